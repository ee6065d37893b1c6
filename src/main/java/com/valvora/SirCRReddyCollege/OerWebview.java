/*
 * Checks that the url extra is not blank, configures the WebView and loads the trimmed url once.
 * The pause, resume, destroy and back events are then forwarded to the WebView. The view is looked
 * up before the early return for a missing url, so the forwarding methods always have a non-null
 * view, even when nothing was loaded.
 */
package com.valvora.SirCRReddyCollege;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

/**
 * Plays a video page (extra url; videoType and video_id come along from the video lists) in a
 * WebView with JavaScript and media playback; the page is paused with the screen.
 */
public class OerWebview extends AppCompatActivity {
    private WebView webView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_oer_webview);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle("Videos");
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        final ProgressBar pbLoading = (ProgressBar) findViewById(R.id.pbLoading);
        webView = (WebView) findViewById(R.id.webView);
        String url = getIntent().getStringExtra("url");
        if (url == null || url.trim().isEmpty()) {
            pbLoading.setVisibility(View.GONE);
            Toast.makeText(this, "No url available", Toast.LENGTH_SHORT).show();
            // Returns before any settings or load. The spinner is already hidden and the toast
            // explains the empty screen.
            return;
        }
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        // Lets page media start without a tap on the view.
        webView.getSettings().setMediaPlaybackRequiresUserGesture(false);
        webView.setWebChromeClient(new WebChromeClient());
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                pbLoading.setVisibility(View.GONE);
            }
        });
        // Trimmed, matching the blank check above.
        webView.loadUrl(url.trim());
    }

    @Override
    protected void onPause() {
        // Pauses the page, including any playing media, before the activity itself pauses.
        webView.onPause();
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        webView.onResume();
    }

    @Override
    public void onBackPressed() {
        // Back walks the page's own history first and only leaves the activity when there is none.
        if (webView.canGoBack())
            webView.goBack();
        else
            super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        // Releases the WebView before the activity goes away.
        webView.destroy();
        super.onDestroy();
    }
}
