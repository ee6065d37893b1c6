/*
 * Job or internship search form. "value" (jobs|internship) comes from JobMainActivity and is
 * passed on with the typed keywords and location (job_search_value, location_value) to
 * JobSearchResultActivity.
 */
package com.valvora.SirCRReddyCollege;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.valvora.SirCRReddyCollege.util.AELUtil;
import com.valvora.SirCRReddyCollege.util.Common;

/**
 * Reads its mode once in onCreate. Every successful search starts a new JobSearchActivity result
 * screen and closes this form, so the form never stays on the back stack behind its results.
 */
public class JobSearchActivity extends AppCompatActivity {

    private String value;
    private EditText job_search_text, job_location_text;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.job_search_activity);
        value = getIntent().getStringExtra("value");
        // The results screen starts this one without "value"; its own search is a job search.
        if (value == null) value = "jobs";
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            // Any value other than "jobs" (ignoring case), such as "internship", gets the
            // internships title; the same string is passed on unchanged to the results screen.
            getSupportActionBar().setTitle(value.equalsIgnoreCase("jobs") ? "Search Jobs" : "Search Internships");
        }
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        job_search_text = (EditText) findViewById(R.id.job_search_text);
        job_location_text = (EditText) findViewById(R.id.job_location_text);
        // The location starts as the saved user_city preference, or empty when none is stored.
        job_location_text.setText(AELUtil.getPreference(getApplicationContext(), "user_city", ""));
        findViewById(R.id.job_search_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Keywords are trimmed, so input made only of spaces counts as empty and shows the
                // first toast.
                String keywords = job_search_text.getText().toString().trim();
                if (keywords.equals("")) {
                    Toast.makeText(getApplicationContext(), "Enter the text to be searched.!!", Toast.LENGTH_SHORT).show();
                } else if (!Common.isOnline(getApplicationContext())) {
                    Toast.makeText(getApplicationContext(), "No Internet found. Check your connection or try again", Toast.LENGTH_SHORT).show();
                } else {
                    Intent intent = new Intent(JobSearchActivity.this, JobSearchResultActivity.class);
                    intent.putExtra("job_search_value", keywords);
                    // The location is optional: an empty trimmed string is still sent as
                    // location_value.
                    intent.putExtra("location_value", job_location_text.getText().toString().trim());
                    intent.putExtra("value", value);
                    startActivity(intent);
                    finish();
                }
            }
        });
    }
}
