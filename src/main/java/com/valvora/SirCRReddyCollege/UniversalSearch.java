/*
 * Bookstore search box in front of UniversalSearchClick: the keyboard's search key opens the
 * results for the typed text (extras "dummy" and "univ_name", text kept in Commons.SearchText),
 * the same way UniversalSearchClick searches again from its own box.
 */
package com.valvora.SirCRReddyCollege;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.valvora.SirCRReddyCollege.util.Common;
import com.valvora.SirCRReddyCollege.util.Commons;

/**
 * The search box starts with the last text searched from here, and that shared text changes only
 * when a search is actually started.
 */
public class UniversalSearch extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.universal_search_activity);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setTitle("Search");
        }
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        EditText search = (EditText) findViewById(R.id.universal_search_text);
        search.setText(Commons.SearchText);
        search.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Returning false lets the system handle any other editor action in its default
                // way.
                if (actionId != EditorInfo.IME_ACTION_SEARCH) {
                    return false;
                }
                // The text is trimmed, so input made only of spaces counts as empty and is
                // refused.
                String text = v.getText().toString().trim();
                if (text.equals("")) {
                    Toast.makeText(UniversalSearch.this, "Enter the text to be searched.!!", Toast.LENGTH_SHORT).show();
                } else if (!Common.isOnline(getApplicationContext())) {
                    Toast.makeText(getApplicationContext(), "No Internet found. Check your connection or try again", Toast.LENGTH_SHORT).show();
                } else {
                    // The trimmed text is saved to Commons.SearchText only once the search is
                    // started, so an empty or offline attempt leaves the earlier text in place.
                    Commons.SearchText = text;
                    Intent intent = new Intent(UniversalSearch.this, UniversalSearchClick.class);
                    intent.putExtra("dummy", "dummy");
                    intent.putExtra("univ_name", text);
                    startActivity(intent);
                }
                // The search key is consumed even when the search is refused, so the keyboard
                // stays up for another try.
                return true;
            }
        });
    }
}
