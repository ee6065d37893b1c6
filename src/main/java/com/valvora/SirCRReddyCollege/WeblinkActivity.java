/*
 * Shows the page given by the "link" extra in a WebView, with JavaScript enabled, under a toolbar
 * titled "Contact" whose back arrow closes the screen.
 */
package com.valvora.SirCRReddyCollege;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

/**
 * The menus' "Contact" entry: shows the institution's contact page, the extra link (preference
 * contact_us).
 */
public class WeblinkActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_weblink);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle("Contact");
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        String link = getIntent().getStringExtra("link");
        // A missing or empty link leaves the WebView unloaded and only shows a toast.
        if (link == null || link.isEmpty()) {
            Toast.makeText(this, "No url available", Toast.LENGTH_SHORT).show();
        } else {
            WebView webView = (WebView) findViewById(R.id.webView);
            webView.getSettings().setJavaScriptEnabled(true);
            // Keeps followed links inside this WebView instead of opening an outside browser.
            webView.setWebViewClient(new WebViewClient());
            webView.loadUrl(link);
        }
    }
}
