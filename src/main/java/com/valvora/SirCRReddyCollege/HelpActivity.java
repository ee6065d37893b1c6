/*
 * Shows the help screen: a toolbar whose back arrow closes it, an underlined support link that
 * opens a mail chooser, and the help chat page in a WebView, loaded only when online.
 */
package com.valvora.SirCRReddyCollege;

import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.valvora.SirCRReddyCollege.util.Common;

/**
 * The drawers' "Help": the help chat page that the dashboard's help icons open, and the support
 * mail that RegistrationActivity offers.
 */
public class HelpActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_help);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle("Help");
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        TextView support = (TextView) findViewById(R.id.help_support);
        // The underline makes the support text read as a link; tapping it fills in the recipient,
        // subject and greeting of a plain-text mail.
        support.setPaintFlags(support.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
        support.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent email = new Intent(Intent.ACTION_SEND);
                email.setType("text/plain");
                email.putExtra(Intent.EXTRA_EMAIL, new String[]{"support@helpdesk.example"});
                email.putExtra(Intent.EXTRA_SUBJECT, "Technical Queries");
                email.putExtra(Intent.EXTRA_TEXT, "Hi Team" + ",");
                // The chooser lets the user pick any app that handles a plain-text ACTION_SEND.
                startActivity(Intent.createChooser(email, "Send Email"));
            }
        });
        if (Common.isOnline(this)) {
            WebView webView = (WebView) findViewById(R.id.webView);
            webView.getSettings().setJavaScriptEnabled(true);
            // A plain WebViewClient keeps link navigation inside this WebView instead of handing
            // it to a browser.
            webView.setWebViewClient(new WebViewClient());
            webView.loadUrl("https://www.learnhub.example/Home/appChat");
        } else {
            // Offline the WebView is left empty, and only the toast explains why.
            Toast.makeText(this, "No Internet Connection found..!!", Toast.LENGTH_SHORT).show();
        }
    }
}
