/*
 * Tells a member of another institution, named by the stored institution_name preference (or "" if
 * none is stored), that these features belong to Common.COLLEGE_NAME, and offers a button that
 * starts the join flow at the role pick.
 */
package com.valvora.SirCRReddyCollege;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.valvora.SirCRReddyCollege.util.AELUtil;
import com.valvora.SirCRReddyCollege.util.Common;

/**
 * Shown instead of a campus feature when the joined institution (preference institution_name) is
 * not this app's college; offers the join flow for Common.COLLEGE_NAME.
 */
public class JoinRedirect extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_join_redirect);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(Common.APP_NAME);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        ((TextView) findViewById(R.id.join_redirect_text)).setText("You are a member of "
                + AELUtil.getPreference(this, "institution_name", "") + ". These features are available to members of "
                + Common.COLLEGE_NAME + " only.");
        TextView join = (TextView) findViewById(R.id.join_redirect_button);
        join.setText("Join " + Common.COLLEGE_NAME);
        join.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The role is cleared before the role pick, so a role chosen earlier is not
                // carried into the roldID that Join sends. finish keeps back navigation from
                // returning to this notice.
                Common.roldID = "";
                startActivity(new Intent(JoinRedirect.this, JoinInstSelectCategory.class));
                finish();
            }
        });
    }
}
