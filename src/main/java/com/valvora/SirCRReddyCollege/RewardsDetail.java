/*
 * Fetches the user's reward summary once when the screen opens, if the device is online, and fills
 * eight text views from it. The two static arrays pair each JSON key with a view id by position,
 * so the task writes all values in one loop. Offline, only a toast is shown and no request starts.
 */
package com.valvora.SirCRReddyCollege;

import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.valvora.SirCRReddyCollege.net.LektzService;
import com.valvora.SirCRReddyCollege.util.Common;

import org.json.JSONObject;

/**
 * Opened from Share_EarnActivity's "click here": the user's reward summary from userRewardDetails
 * (referral code, wallet cash, points, today's earnings and spending, last activity).
 */
public class RewardsDetail extends AppCompatActivity {
    /**
     * KEYS[i] is written into VIEWS[i], so both arrays must keep the same length and order.
     */
    private static final String[] KEYS = {"referral_code", "reward_cash", "tot_reward_points", "today_reward_cash",
            "today_reward_points", "today_spending_cash", "today_spending_points", "last_activate_date"};
    private static final int[] VIEWS = {R.id.tv_referral_code, R.id.tv_reward_cash, R.id.tv_tot_reward_points, R.id.tv_today_reward_cash,
            R.id.tv_today_reward_points, R.id.tv_today_spending_cash, R.id.tv_today_spending_points, R.id.tv_last_activate_date};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_rewards_detail);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle("Reward Details");
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        if (Common.isOnline(this)) {
            new RewardDetail().execute();
        } else {
            Toast.makeText(this, "No Internet found. Check your connection or try again", Toast.LENGTH_SHORT).show();
        }
    }

    private class RewardDetail extends AsyncTask<Void, Void, JSONObject> {
        private ProgressDialog mDialog;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Not cancelable, so the screen stays blocked until onPostExecute dismisses the
            // dialog.
            mDialog = new ProgressDialog(RewardsDetail.this);
            mDialog.setCancelable(false);
            mDialog.setMessage("Please wait..");
            mDialog.show();
        }

        @Override
        protected JSONObject doInBackground(Void... params) {
            try {
                String response = new LektzService(RewardsDetail.this).userRewardDetails();
                // output and Result are each read as strings and parsed again.
                JSONObject result = new JSONObject(new JSONObject(new JSONObject(response).getString("output")).getString("Result"));
                // Only an exact lowercase "success" counts; any other status, or any network or
                // parse error, yields null.
                if (result.getString("status").equals("success")) {
                    return result;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(JSONObject result) {
            super.onPostExecute(result);
            if (mDialog.isShowing()) {
                mDialog.dismiss();
            }
            // null covers both a failed request and a non-success status, which share one toast.
            if (result == null) {
                Toast.makeText(RewardsDetail.this, "Sorry! Unable to connect with server.", Toast.LENGTH_SHORT).show();
                return;
            }
            // optString returns an empty string for a missing key, so an absent field blanks its
            // view instead of failing.
            for (int i = 0; i < KEYS.length; i++) {
                ((TextView) findViewById(VIEWS[i])).setText(result.optString(KEYS[i]));
            }
        }
    }
}
