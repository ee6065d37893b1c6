/*
 * Shows the signed-in user's referral code and reward totals, and lets the user redeem a friend's
 * referral code or share an invite text. onCreate reads the user id and referral_used_status
 * preferences, starts rewardDetail when online, then binds views in init_ui and wires listeners in
 * action_ui. rewardDetail fills the string fields from the reward service off the main thread, and
 * its onPostExecute calls update_ui. onResume also calls update_ui, so the screen first shows
 * empty values until the fetch ends. addRewards sends an entered code and shows the server's
 * message.
 */
package com.valvora.SirCRReddyCollege;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.FacebookSdk;
import com.facebook.appevents.AppEventsLogger;
import com.facebook.share.Sharer;
import com.facebook.share.widget.ShareDialog;
import com.valvora.SirCRReddyCollege.net.LektzService;
import com.valvora.SirCRReddyCollege.util.AELUtil;
import com.valvora.SirCRReddyCollege.util.Common;

import org.json.JSONException;
import org.json.JSONObject;

public class MyWallet extends AppCompatActivity {
    TextView my_ref_code;
    TextView invite, valvora_cash, valvora_points, upoints, ucash, ucash_spend, ref_text, upoints_spend;
    EditText friend_ref;
    String ref_code = "";
    /**
     * Value of the referral_used_status preference; "true" in any case hides the referral input.
     */
    String status = "";
    String referral_code = "";
    /**
     * Reward values start as empty strings and stay empty if the fetch fails or the status is not
     * success, so update_ui then shows blanks and the cash label shows just "₹ ".
     */
    String reward_cash = "";
    String today_reward_cash = "";
    String today_reward_points = "";
    String today_spending_cash = "";
    String today_spending_points = "";
    String tot_reward_points = "";
    String user_id;
    Button trans_history, fb_like, fb_share, share_earn;
    ShareDialog shareDialog;
    /**
     * Receives Facebook share results for the ShareDialog callback registered in init_ui.
     */
    CallbackManager callbackManager;
    Toolbar wallet_toolbar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The Facebook SDK is initialised before the CallbackManager is made and before init_ui
        // creates the ShareDialog that uses it.
        FacebookSdk.sdkInitialize(getApplicationContext());
        callbackManager = CallbackManager.Factory.create();
        AppEventsLogger.activateApp(this);
        setContentView(R.layout.activity_my_wallet);
        // Kept as text; it is "0" when no user id is saved.
        user_id = String.valueOf(AELUtil.getPreference(getApplicationContext(), "UserId", 0));
        status = AELUtil.getPreference(getApplicationContext(), "referral_used_status", "");
        if (Common.isOnline(getApplicationContext())) {
            // Started before the views are bound. This works because onPostExecute is posted to
            // the main thread and cannot run until onCreate has returned.
            new rewardDetail().execute();
        }
        // init_ui must run before action_ui, which sets listeners on the views init_ui finds.
        init_ui();
        action_ui();
    }

    public void init_ui() {
        wallet_toolbar = (Toolbar) findViewById(R.id.wallet_toolbar);
        setSupportActionBar(wallet_toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
            getSupportActionBar().setTitle("My Wallet");
        }
        trans_history = (Button) findViewById(R.id.trans_histroy);
        friend_ref = (EditText) findViewById(R.id.friend_ref);
        my_ref_code = (TextView) findViewById(R.id.my_ref_code);
        invite = (TextView) findViewById(R.id.invite);
        valvora_cash = (TextView) findViewById(R.id.valvora_cash);
        valvora_points = (TextView) findViewById(R.id.valvora_points);
        ucash = (TextView) findViewById(R.id.ucash);
        share_earn = (Button) findViewById(R.id.share_earn);
        upoints = (TextView) findViewById(R.id.upoints);
        ucash_spend = (TextView) findViewById(R.id.ucash_spend);
        ref_text = (TextView) findViewById(R.id.ref_text);
        upoints_spend = (TextView) findViewById(R.id.upoints_spend);
        shareDialog = new ShareDialog(this);
        // onSuccess toasts the result object's text, onCancel toasts "Closed", and onError gives
        // no feedback.
        shareDialog.registerCallback(callbackManager, new FacebookCallback<Sharer.Result>() {
            @Override
            public void onSuccess(Sharer.Result result) {
                Toast.makeText(MyWallet.this, result.toString(), Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onCancel() {
                Toast.makeText(MyWallet.this, "Closed", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onError(FacebookException error) {

            }
        });
    }

    public void action_ui() {
        // A user who already used a referral code cannot enter another. The field turns invisible
        // but keeps its space, while the label is removed from the layout.
        if (status.equalsIgnoreCase("true")) {
            friend_ref.setVisibility(View.INVISIBLE);
            ref_text.setVisibility(View.GONE);
        }
        wallet_toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MyWallet.this.finish();
            }
        });
        // Opens the system share chooser with the uShare text; share_earn below does the same.
        invite.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent shareIntent = new Intent(Intent.ACTION_SEND);
                shareIntent.setType("text/plain");
                shareIntent.putExtra(Intent.EXTRA_TITLE, "FREE MOBILE RECHARGE COUPONS");
                shareIntent.putExtra(Intent.EXTRA_TEXT, getString(R.string.uShare));
                startActivity(Intent.createChooser(shareIntent, ""));
            }
        });

        trans_history.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(MyWallet.this, Share_EarnActivity.class);
                startActivity(intent);
            }
        });

        // Fires on any editor action, whatever actionId is. A blank field is ignored; otherwise it
        // sends the field's current text and hides the input at once, before the server replies,
        // and addRewards shows it again if the code is not accepted. Returning false lets the
        // IME's default handling go on.
        friend_ref.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                ref_code = friend_ref.getText().toString();
                if (ref_code.trim().isEmpty()) {
                    return false;
                }
                new addRewards(MyWallet.this, ref_code).execute();
                friend_ref.setVisibility(View.INVISIBLE);
                ref_text.setVisibility(View.GONE);
                return false;
            }
        });

        share_earn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent shareIntent = new Intent(Intent.ACTION_SEND);
                shareIntent.setType("text/plain");
                shareIntent.putExtra(Intent.EXTRA_TITLE, "FREE MOBILE RECHARGE COUPONS");
                shareIntent.putExtra(Intent.EXTRA_TEXT, getString(R.string.uShare));
                startActivity(Intent.createChooser(shareIntent, ""));

            }
        });

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Shows only the code, total cash, total points, and today's earned and spent points; runs
     * from onResume and again after the fetch.
     */
    public void update_ui() {
        my_ref_code.setText(referral_code);
        valvora_cash.setText("₹ " + reward_cash);
        valvora_points.setText(tot_reward_points);
        upoints.setText(today_reward_points);
        upoints_spend.setText(today_spending_points);
    }

    @Override
    protected void onResume() {
        super.onResume();
        update_ui();
        AppEventsLogger.activateApp(this);

    }

    /**
     * Fetches reward details on a background thread into the activity's fields, then refreshes the
     * views on the main thread.
     */
    public class rewardDetail extends AsyncTask<Void, Void, Void> {
        JSONObject json;

        @Override
        protected void onCancelled() {
            // Runs instead of onPostExecute, and only when the task is cancelled.
            Toast.makeText(getApplicationContext(), "You may have slow internet connection. Please check your internet and start Sync..", Toast.LENGTH_SHORT).show();

            super.onCancelled();
        }

        @Override
        protected Void doInBackground(Void... params) {
            try {
                String response = new LektzService(MyWallet.this).userRewardDetails();
                JSONObject jsonObject0 = new JSONObject(response);
                // getString returns a nested object's JSON text, so re-parsing works whether
                // output and Result arrive as objects or as JSON strings.
                JSONObject jsonObject1 = new JSONObject(jsonObject0.getString("output"));
                JSONObject jsonObject = new JSONObject(jsonObject1.getString("Result"));

                // The fields are overwritten only when status is "success"; any exception keeps
                // their earlier values.
                if (jsonObject.getString("status").equals("success")) {
                    referral_code = jsonObject.getString("referral_code");
                    reward_cash = jsonObject.getString("reward_cash");
                    today_reward_cash = jsonObject.getString("today_reward_cash");
                    today_reward_points = jsonObject.getString("today_reward_points");
                    today_spending_cash = jsonObject.getString("today_spending_cash");
                    today_spending_points = jsonObject.getString("today_spending_points");
                    tot_reward_points = jsonObject.getString("tot_reward_points");
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            update_ui();
        }
    }

    /**
     * Submits one referral code and shows the server's ErrorMessage in an alert.
     */
    public class addRewards extends AsyncTask<Void, Void, String> {
        Context context;
        String mResponse = "";
        String status_val = "";
        String ErrorMessage = "";
        String code = "";

        private addRewards(Context context, String code) {
            this.context = context;
            this.code = code;
        }

        @Override
        protected String doInBackground(Void... params) {
            try {
                // The response nests output, then Result, and each level is parsed from its text;
                // only JSONException is caught here.
                mResponse = new LektzService(getApplicationContext()).addReferral(code);
                JSONObject response = new JSONObject(mResponse);
                String op = response.getString("output");
                JSONObject res = new JSONObject(op);
                String result = res.getString("Result");
                res = new JSONObject(result);
                status_val = res.getString("status");
                ErrorMessage = res.getString("ErrorMessage");

            } catch (JSONException e) {
                e.printStackTrace();
                ErrorMessage = "Unable to apply the referral code. Please try again.";
            }

            return null;
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            // The alert appears whatever status_val holds; if parsing failed, ErrorMessage holds
            // a general failure text. The input is shown again when the code was not accepted.
            AELUtil.showAlert(context, ErrorMessage);
            if (!status_val.equals("success")) {
                friend_ref.setVisibility(View.VISIBLE);
                ref_text.setVisibility(View.VISIBLE);
            }

        }
    }
}
