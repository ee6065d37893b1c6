/*
 * Shows a full-screen offline notice: the back arrow and the back key close it, and the retry
 * button closes it only after Common.isOnline reports a connection, otherwise showing a short
 * toast and staying open. It also installs ExceptionHandler as the process-wide default
 * uncaught-exception handler.
 */
package com.valvora.SirCRReddyCollege;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.valvora.SirCRReddyCollege.exceptionHandler.ExceptionHandler;
import com.valvora.SirCRReddyCollege.util.Common;

/**
 * Extends AppCompatActivity, so this is a standalone screen with its own layout and toolbar rather
 * than a fragment hosted inside another activity.
 */
public class NoInternetFragment extends AppCompatActivity {
    View rootView;
    Button try_again;

    @SuppressLint({"SetJavaScriptEnabled", "SimpleDateFormat"})
    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.no_internet_fragment);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        // Hiding the home icon and the built-in title leaves tvTitle as the only visible heading.
        getSupportActionBar().setDisplayShowHomeEnabled(false);
        getSupportActionBar().setDisplayShowTitleEnabled(false);

        ImageView ivBack = (ImageView) findViewById(R.id.ivBack);
        ImageView search = (ImageView) findViewById(R.id.search);
        search.setVisibility(View.INVISIBLE);
        TextView tvTitle = (TextView) findViewById(R.id.tvTitle);
        try_again =(Button)findViewById(R.id.no_inter_again);
        search.setVisibility(View.INVISIBLE);


        tvTitle.setText("No Internet");
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        try_again.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Connectivity is re-checked on every tap, so the user can retry as often as
                // needed; finishing reveals whatever screen lies beneath in the back stack.
                final boolean isInternet = Common.isOnline(getApplicationContext());
                if (isInternet) {
                    finish();

                } else{
                    Toast.makeText(getApplicationContext(), "No Internet connection detected", Toast.LENGTH_SHORT ).show();

                }
            }
        });

        // This replaces the default handler for every thread in the process, not only this screen;
        // any exception while building it is swallowed so the screen still opens.
        try{
            Thread.setDefaultUncaughtExceptionHandler(new ExceptionHandler(getApplicationContext()));
        }catch (Exception e){}


    }

    /**
     * Back always just closes the screen, whatever the connection state.
     */
    @Override
    public void onBackPressed() {
        finish();
    }
}
