/*
 * Shows a single web page under a titled toolbar, with the page address chosen by the "type"
 * extra. A "Profile" type reads the stored profile address, and every other type uses the "url"
 * extra. The same type string also picks the title through title(). The WebView is kept in a field
 * so that onBackPressed can walk back through its history before the activity closes.
 */
package com.valvora.SirCRReddyCollege;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.valvora.SirCRReddyCollege.util.AELUtil;

/**
 * Opens a page in the app: extra url (job, course, policy or help-chat page) and extra type, which
 * names the title; type "Profile" comes without url and shows the user's public profile page
 * (preference profile_url).
 */
public class SkillJobsWebview extends AppCompatActivity {
    private WebView webView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_skill_jobs_webview);
        // A missing "type" becomes "", so the equals checks below cannot fail on null, and title()
        // falls through to "Jobs".
        String type = getIntent().getStringExtra("type") == null ? "" : getIntent().getStringExtra("type");
        // For "Profile" any "url" extra is ignored and the stored preference is used, which is ""
        // when none has been saved.
        String url = type.equals("Profile") ? AELUtil.getPreference(this, "profile_url", "") : getIntent().getStringExtra("url");
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(title(type));
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        webView = (WebView) findViewById(R.id.webView);
        // With no address the WebView is left blank and only the toast is shown, so the screen
        // still opens.
        if (url == null || url.isEmpty()) {
            Toast.makeText(this, "No url available", Toast.LENGTH_SHORT).show();
        } else {
            webView.getSettings().setJavaScriptEnabled(true);
            // A plain WebViewClient keeps clicked links inside this WebView instead of handing
            // them to an outside browser.
            webView.setWebViewClient(new WebViewClient());
            webView.loadUrl(url);
        }
    }

    /**
     * Only exact, case-sensitive matches get their own title, so "Skill" or "" both give "Jobs".
     */
    private static String title(String type) {
        switch (type) {
            case "skill":
                return "Skills";
            case "help":
                return "Help";
            case "Profile":
                return "Profile";
            case "termsofservice":
                return "Terms Of Services";
            case "privacy":
                return "Privacy Policy";
            case "takedown":
                return "Take Down Policy";
            default:
                return "Jobs";
        }
    }

    @Override
    public void onBackPressed() {
        // Back first steps through the pages visited inside the WebView and leaves the activity
        // only when there is no earlier page.
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackPressed();
        }
    }
}
