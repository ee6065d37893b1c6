/*
 * Shows the user's reward history, referral code, reward points and cash. A DownloadJSON task
 * fetches reward details from LektzService, unwraps the nested JSON, turns each entry into a
 * BannerBean carrying a running points total, and then fills the header views and the list.
 * Loading starts once the swipe layout is posted and again on each pull-to-refresh. Each start
 * arms a 15-second handler that turns off the refresh indicator if the task is still running.
 * Views, the current task and the parsed data sit in static fields so the task and the callbacks
 * can share them.
 */
package com.valvora.SirCRReddyCollege;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import bottombar.BottomBar;

import com.valvora.SirCRReddyCollege.adapter.Share_Earn_ListViewAdapter;
import com.valvora.SirCRReddyCollege.bean.BannerBean;
import com.valvora.SirCRReddyCollege.exceptionHandler.ExceptionHandler;
import com.valvora.SirCRReddyCollege.net.LektzService;
import com.valvora.SirCRReddyCollege.util.AELUtil;

import java.util.ArrayList;
import java.util.Collections;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Share_EarnActivity extends AppCompatActivity implements SwipeRefreshLayout.OnRefreshListener {

    /**
     * Replaced on every load; the delayed check reads this field when it fires, so it looks at
     * whichever task was started last.
     */
    public static DownloadJSON SyncBooks;
    public static Handler book_sync_handler;
    public static String mResponse;
    /**
     * Filled in the background and read in onPostExecute.
     */
    public static ArrayList<BannerBean> mRewardlist;
    public static SwipeRefreshLayout swipeRefreshLayout;
    public static BottomBar nav_bottom_bar;
    public static CustomFullLengthListView listview;
    public static TextView valvora_pts_val;
    public static TextView valvora_cash_val;
    public static TextView tv_share_code;
    /**
     * Ends up as the last bean built in the parse loop, which also carries the summary fields
     * shown in the header.
     */
    public static BannerBean bean;
    public static Share_Earn_ListViewAdapter mrewardListAdapterView;
    public static Button b_Share_all;
    public static Button click_here;
    public static TextView last_activate_date_value;



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.wallet_new);


        nav_bottom_bar = (BottomBar) findViewById(R.id.bottomBar);
        nav_bottom_bar.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
        // The bottom bar is hidden on this screen.
        nav_bottom_bar.setVisibility(View.GONE);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowHomeEnabled(false);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        tv_share_code = (TextView) findViewById(R.id.tv_share_code);
        valvora_pts_val = (TextView) findViewById(R.id.valvora_pts_val);
        valvora_cash_val = (TextView) findViewById(R.id.valvora_cash_val);
        listview = (CustomFullLengthListView) findViewById(R.id.listview);
        b_Share_all = (Button) findViewById(R.id.b_Share_all);
        click_here = (Button) findViewById(R.id.click_here);
        mRewardlist = new ArrayList<BannerBean>();
        mRewardlist.clear();


        ImageView mBackBtn = (ImageView)findViewById(R.id.ivBack);
        TextView textView=(TextView)findViewById(R.id.tvTitle);
        textView.setText("Transaction History");


        mBackBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                finish();
            }
        });

        uiActions();


        // Default handler for all uncaught errors
        try{
            // Applies to the whole process and replaces any earlier default handler; an exception
            // while installing it is swallowed.
            Thread.setDefaultUncaughtExceptionHandler(new ExceptionHandler(this.getApplicationContext()));
        }catch  (Exception e){}

        click_here.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent frg = new Intent(Share_EarnActivity.this, RewardsDetail.class);
                startActivity(frg);



            }
        });

        b_Share_all.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The code comes from the "user_code" preference, which onPostExecute stores after
                // a load; before any load the default "" goes into the text.
                String shareBody = "I’m using valvoRa." + " Use my Referal Code" + AELUtil.getPreference(getApplicationContext(), "user_code", "") + " to Sign up & get Rs. 200 valvoRa Cash." +
                        " " + "Download now: https://play.google.com/store/apps/details?id=com.valvora.SirCRReddyCollege&hl=en";
                Intent sharingIntent = new Intent(android.content.Intent.ACTION_SEND);
                sharingIntent.setType("text/plain");
                sharingIntent.putExtra(android.content.Intent.EXTRA_TITLE,
                        "FREE MOBILE RECHARGE COUPONS");
                sharingIntent.putExtra(android.content.Intent.EXTRA_TEXT, shareBody);
                startActivity(Intent.createChooser(sharingIntent, ""));
            }
        });

        swipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipe_refresh_layout);
//      Theme Color
        swipeRefreshLayout.setColorSchemeResources(R.color.app_colour);
        //        Refresh listener
        swipeRefreshLayout.setOnRefreshListener(this);

        // Posting defers the first load until the layout is attached, so setRefreshing(true) takes
        // effect on screen.
        swipeRefreshLayout.post(new Runnable() {
                                    @Override
                                    public void run() {


                                        //                initializing Asynctask class
                                        mRewardlist.clear();
                                        swipeRefreshLayout.setRefreshing(true);

                                        SyncBooks = new DownloadJSON();

                                        book_sync_handler = new Handler();

                                        //               Runnable to check "Refresh" is not processed over 15 seconds
                                        book_sync_handler.postDelayed(new Runnable() {
                                            @Override
                                            public void run() {

                                                // Calling onCancelled directly only hides the
                                                // refresh indicator; the task keeps running and its
                                                // onPostExecute still runs when it finishes.
                                                if (SyncBooks.getStatus() == AsyncTask.Status.RUNNING) {

                                                    SyncBooks.onCancelled();
                                                }
                                            }
                                        }, 15000);

                                        //                Calling Asynctask class to get json and parse & load to listview
                                        SyncBooks.execute();
                                    }
                                }
        );
    }


    @Override
    public void onRefresh() {
        // Same steps as the first load, except mRewardlist is not cleared here; doInBackground
        // clears it only on a success status.
        swipeRefreshLayout.setRefreshing(true);
        SyncBooks = new DownloadJSON();
        if (book_sync_handler != null) {
            book_sync_handler.removeCallbacksAndMessages(null);
        }
        book_sync_handler = new Handler();

        //        Runnable to check Refresh is not processed over 15 seconds
        book_sync_handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (SyncBooks.getStatus() == AsyncTask.Status.RUNNING) {

                    SyncBooks.onCancelled();
                }
            }
        }, 15000);

        // A new task each time, because an AsyncTask can execute only once.
        SyncBooks.execute();

    }


    @Override
    protected void onDestroy() {
        // Static fields are released only while they still belong to this screen.
        if (swipeRefreshLayout != null && swipeRefreshLayout == findViewById(R.id.swipe_refresh_layout)) {
            if (book_sync_handler != null) {
                book_sync_handler.removeCallbacksAndMessages(null);
            }
            if (SyncBooks != null) {
                SyncBooks.cancel(true);
            }
            SyncBooks = null;
            book_sync_handler = null;
            swipeRefreshLayout = null;
            nav_bottom_bar = null;
            listview = null;
            valvora_pts_val = null;
            valvora_cash_val = null;
            tv_share_code = null;
            mrewardListAdapterView = null;
            b_Share_all = null;
            click_here = null;
            last_activate_date_value = null;
        }
        super.onDestroy();
    }

    private void uiActions() {


    }

    public void no_internet_redirect() {
        // Starts NoInternetFragment as an activity through an explicit Intent.
        Intent i = new Intent(this, NoInternetFragment.class);
        startActivity(i);
    }


    private class DownloadJSON extends AsyncTask<Void, Void, Void> {

        private boolean loaded;

        @Override
        protected void onCancelled() {

            // Only the task started last drives the indicator.
            if (SyncBooks == this) {
                swipeRefreshLayout.setRefreshing(false);
            }
            super.onCancelled();
        }

        @Override
        protected Void doInBackground(Void... params) {
            Integer tempSum = 0;
            LektzService service = new LektzService(Share_EarnActivity.this);
            mResponse = service.userRewardDetails();
            try {
                // "output" holds JSON text whose "Result" holds the reward object with "status",
                // the "reward" array and the summary fields.
                JSONObject jsonObject = new JSONObject(mResponse);
                String jsontag = jsonObject.getString("output");
                JSONObject jsonObject1 = new JSONObject(jsontag);
                String jsonResult = jsonObject1.getString("Result");
                JSONObject rewardObject = new JSONObject(jsonResult);

                String status = rewardObject.getString("status");

                // On any other status, mRewardlist and bean keep their earlier contents.
                if (status.equalsIgnoreCase("success")) {
                    JSONArray mrewardjsonarray = new JSONArray(rewardObject.getString("reward"));

                    mRewardlist.clear();

                    // Walk from the oldest entry so each bean carries the running points total
                    for (int i = mrewardjsonarray.length() - 1; i >= 0; i--) {
                        JSONObject jsonObject2 = mrewardjsonarray.getJSONObject(i);

                        bean = new BannerBean();

                        // Example: points 5, 10, 20 at indexes 0, 1, 2 give totals 20 at index 2,
                        // 30 at index 1 and 35 at index 0, added to the list in that order.
                        tempSum = tempSum + Integer.parseInt(jsonObject2.getString("points"));

                        bean.setReward_id(jsonObject2.getString("reward_id"));
                        bean.setReward_identifier_id(jsonObject2.getString("reward_identifier_id"));
                        bean.setReward_type(jsonObject2.getString("reward_type"));
                        bean.setLabel_name(jsonObject2.getString("label_name"));
                        bean.setPoints(Integer.toString(tempSum));
                        bean.setDate(jsonObject2.getString("date"));
                        mRewardlist.add(bean);

                    }
                    loaded = true;
                    if (bean == null) {
                        bean = new BannerBean();
                    }
                    // After the loop, bean is the entry from index 0, so the summary fields are
                    // stored on it. With an empty array, bean keeps whatever it held before, or a
                    // new one is made if it was never set.
                    String last_activate_date = rewardObject.getString("last_activate_date");
                    String referral_code = rewardObject.getString("referral_code");
                    String reward_cash = rewardObject.getString("reward_cash");
                    String tot_reward_points = rewardObject.getString("tot_reward_points");

                    bean.setLast_activate_date(last_activate_date);
                    bean.setReferral_code(referral_code);
                    bean.setReward_cash(reward_cash);
                    bean.setTot_reward_points(tot_reward_points);
                }
            } catch (JSONException e) {
                // A parse error is only printed; the task still completes normally and
                // onPostExecute runs with the current bean.
                e.printStackTrace();
            }

            return null;
        }


        @Override
        protected void onPostExecute(Void args) {

            swipeRefreshLayout.setRefreshing(false);
            if (bean != null) {
                // Header values are read from bean, not from the list.
                tv_share_code.setText(bean.getReferral_code());
                valvora_pts_val.setText(bean.getTot_reward_points());
                valvora_cash_val.setText("Rs." + bean.getReward_cash());

                // Stored so the share button can include the referral code in its text.
                AELUtil.setPreference(Share_EarnActivity.this.getApplicationContext(), "user_code", bean.getReferral_code());
            }


            if (loaded && mRewardlist.size() > 0) {

                // Undoes the backward walk: continuing the example, the list becomes 35, 30, 20,
                // back in the server's order.
                Collections.reverse(mRewardlist);
                // A new adapter is built for each successful load, so the list shows the data from
                // the latest one.
                mrewardListAdapterView = new Share_Earn_ListViewAdapter(Share_EarnActivity.this, mRewardlist);
                listview.setAdapter(mrewardListAdapterView);

            }
        }
    }
}
