/*
 * Shows a static Fee Payment screen whose only action is the back icon, which closes the activity;
 * the search icon in the shared header layout is hidden.
 */
package com.valvora.SirCRReddyCollege;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

public class FeePayment extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.feepayment);
        ImageView iv_back=(ImageView)findViewById(R.id.ivBack);
        ImageView ivSearch = (ImageView) findViewById(R.id.search);
        // The header is shared with other screens, so the unused search icon is made invisible
        // while keeping its space.
        ivSearch.setVisibility(View.INVISIBLE);
        TextView tvTitle = (TextView) findViewById(R.id.tvTitle);
        ivSearch.setVisibility(View.INVISIBLE);
        tvTitle.setText("Fee Payment");
        iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                FeePayment.this.finish();
            }
        });
    }
}
