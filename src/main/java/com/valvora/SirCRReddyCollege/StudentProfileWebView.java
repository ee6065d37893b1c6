/*
 * Loads the page given in the "url" extra into a WebView with JavaScript enabled, under a fixed
 * "Downloads" title. When no address comes with the intent, it shows a short toast instead.
 */
package com.valvora.SirCRReddyCollege;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

public class StudentProfileWebView extends AppCompatActivity {
    private WebView mWebView = null;
    private Bundle bundle;
    private String url = "";

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        bundle = getIntent().getExtras();
        // Without extras, url keeps "". A bundle without the key returns null. The check below
        // catches both cases.
        if (bundle != null) {
            url = bundle.getString("url");
        }
        setContentView(R.layout.studentprofilewebview);
        mWebView = (WebView) findViewById(R.id.webView);
        ImageView back = (ImageView) findViewById(R.id.ivBack);
        ImageView search = (ImageView) findViewById(R.id.search);
        search.setVisibility(View.INVISIBLE);
        TextView title = (TextView) findViewById(R.id.tvTitle);
        search.setVisibility(View.INVISIBLE);
        title.setText("Downloads");
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        if (url == null || url.isEmpty()) {
            Toast.makeText(this, "No url available", Toast.LENGTH_SHORT).show();
        } else {
            // JavaScript is switched on before loading, so scripts on the first page run.
            mWebView.getSettings().setJavaScriptEnabled(true);
            mWebView.loadUrl(url);
        }

    }

    @Override
    public void onBackPressed() {
        // The default super call already finishes the activity, so the finish call after it adds
        // no further effect.
        super.onBackPressed();
        finish();
    }
}
