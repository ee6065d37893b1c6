/*
 * Shows the e-tests list for the signed-in user, using the stored "role_user" preference to choose
 * the data source. Role "4" loads the student feed through DownloadJSON, a blank role shows the
 * no-tests panel, and any other role loads the faculty subject feed through DownloadJSON1. Each
 * task fetches JSON through LektzService when online and caches the reply as general.json in a
 * role-specific folder, or reads that file when offline. It parses the reply into EtestBean
 * objects and fills the shared static lists and Common.etest_array_list, then binds a fresh
 * ETestAdapter in onPostExecute. Back, the toolbar back icon and onPause stop the spinner and mark
 * the current tasks cancelled.
 */
package com.valvora.SirCRReddyCollege;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import bottombar.BottomViewBehavior;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.valvora.SirCRReddyCollege.adapter.ETestAdapter;
import com.valvora.SirCRReddyCollege.bean.EtestBean;
import com.valvora.SirCRReddyCollege.exceptionHandler.ExceptionHandler;
import com.valvora.SirCRReddyCollege.net.LektzService;
import com.valvora.SirCRReddyCollege.util.AELUtil;
import com.valvora.SirCRReddyCollege.util.Common;
import com.valvora.SirCRReddyCollege.util.Commons;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implementing OnRefreshListener lets the swipe gesture call onRefresh, which starts the same
 * role-based load as basicLoad and onResume.
 */
public class ETestActivity  extends AppCompatActivity implements SwipeRefreshLayout.OnRefreshListener {

    /**
     * DownloadJSON disables this list in onPreExecute and re-enables it in onPostExecute; both
     * tasks set a new adapter on it after a load that found tests.
     */
    CustomFullLengthListView listview;
    /**
     * inst_id is set from Common.UNIV_COLL_ID in onCreate and sent with both feed requests;
     * mResponse holds the raw reply that gets written to the cache file; extractedFolder is the
     * cache file's parent folder, used to read it back offline.
     */
    String inst_id = "", mResponse = "", userId = "", extractedFolder = "";
    /**
     * One shared field that the parse loops of both tasks reassign for each entry, so it only
     * means "the bean currently being filled" while a task is running.
     */
    EtestBean bean;
    /**
     * DownloadJSON adds both test and subject beans here, and DownloadJSON1 adds subject beans;
     * both tasks clear it on their background thread before parsing.
     */
    public static ArrayList<EtestBean> mSubjArrList;
    /**
     * Only DownloadJSON replaces this list, with the beans that carry a report; both tasks pass it
     * to the adapter.
     */
    public static ArrayList<EtestBean> mReportArrList;
    public static ArrayList<EtestBean> meTestArrlist;
    /**
     * Holds the "etestCount" preference: onCreate reads it with default "0" to pick a branch, and
     * the notification task reads it with default "" and sends it to the server.
     */
    String sharedpref_etest = "";
    /**
     * value holds the "openedforfirsttimeetest" flag, which stays "False" until a task's
     * doInBackground sets it to "True"; msg_response keeps the notification-update reply.
     */
    String value = "", msg_response = "";
    /**
     * Counts from 0 to 100 in progress_functions; the worker thread writes it and the posted UI
     * runnables read it.
     */
    public static int progressStatus = 0;
    /**
     * Each load puts a new instance here before calling execute, because an AsyncTask instance can
     * be executed only once; back and pause act on whichever instance is current.
     */
    DownloadJSON SyncBooks = null;
    DownloadJSON1 SyncBooks1 = null;
    private BottomNavigationView bottomNavigationView;
    /**
     * These views are static so the static progress_functions can reach them without an activity
     * instance.
     */
    public static TextView tvDownloadPercent;
    public static ProgressBar pbDownloadProgress;
    public static  RelativeLayout rlFooter, no_test_details, aptitude_details, verbality_details;
    /**
     * Rebuilt after each load that finds tests; progress_functions calls notifyDataSetChanged on
     * it when its count reaches 100, so a load must have set it by then.
     */
    public static ETestAdapter mrewardListAdapterView;
    /**
     * NoofTest is the largest assessment count over all tests from the last DownloadJSON result;
     * NoofTestResult is the test count of the last subject parsed by either task.
     */
    public static int NoofTest, NoofTestResult;
    /**
     * progress_functions posts its view updates through this handler from its worker thread.
     */
    public static Handler handler = new Handler();
    /**
     * Each load that starts online creates these new handlers; back and pause call removeCallbacks
     * on them with the matching runnable.
     */
    private Handler book_sync_handler, book_sync_handler1;
    /**
     * dir is the student cache folder and dir1 the faculty cache folder, each holding a
     * general.json; file1 points at the cache file during an offline read.
     */
    File dir, dir1, file1 = new File("");
    private SwipeRefreshLayout swipeRefreshLayout;
    private Button btetest;
    /**
     * Each runnable cancels its task, then re-posts itself with a 15000 ms delay on its handler.
     */
    Runnable etest_runnable, etest_runnable1;

    /**
     * Builds the views and listeners, installs the crash handler, then calls basicLoad; onResume
     * runs right after and starts another load of the same kind.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.etest_listview);
        Toolbar toolbar = findViewById(R.id.toolbar);
        // Set the support action bar
        setSupportActionBar(toolbar);
        // getSupportActionBar returns the toolbar set on the line above, so these calls hide its
        // home icon and title.
        getSupportActionBar().setDisplayShowHomeEnabled(false);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        // New lists replace any static lists left by an earlier instance of this activity.
        mSubjArrList = new ArrayList<>();
        meTestArrlist = new ArrayList<>();
        mReportArrList = new ArrayList<>();
        listview=  findViewById(R.id.listView1);
        pbDownloadProgress = findViewById(R.id.pbDownloadProgress);
        tvDownloadPercent = findViewById(R.id.tvDownloadPercent);
        ImageView ivBack = findViewById(R.id.ivBack);
        TextView tvTitle = findViewById(R.id.tvTitle);
        ImageView search = findViewById(R.id.search);
        no_test_details = findViewById(R.id.no_test_details);
        aptitude_details = findViewById(R.id.aptitude_details);
        verbality_details = findViewById(R.id.verbality_details);
        rlFooter = findViewById(R.id.rlFooter);
        btetest = findViewById(R.id.btetest);
        //bottom view
        bottomNavigationView = findViewById(R.id.bottom_view);
        // Initial instances let the back and pause code act on non-null tasks before any load has
        // run.
        SyncBooks = new DownloadJSON();
        SyncBooks1 = new DownloadJSON1();

        //for search option not visible
        search.setVisibility(View.GONE);

        aptitude_details.setVisibility(View.GONE);
        verbality_details.setVisibility(View.GONE);


        // Both branches set the same title.
        if (AELUtil.getPreference(getApplicationContext(), "role_user", "").equals("4")) {
            tvTitle.setText("My Tests");
        } else {
            tvTitle.setText("My Tests");
        }
        // Runs the same steps as onBackPressed for the toolbar back icon.
        ivBack.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {



                // Stops the spinner first, so a load that is still running no longer shows as in
                // progress.
                if (swipeRefreshLayout != null)
                    swipeRefreshLayout.setRefreshing(false);
                if (SyncBooks != null) {
                    SyncBooks.onCancelled();
                }
                if (book_sync_handler != null) {
                    book_sync_handler.removeCallbacks(etest_runnable);
                }
                if (SyncBooks1 != null) {
                    SyncBooks1.onCancelled();
                }
                if (book_sync_handler1 != null) {
                    book_sync_handler1.removeCallbacks(etest_runnable1);
                }
                // When Common.bottombar_check is true, DashboardTabs is opened and this activity
                // is not finished; otherwise the activity just finishes.
                if (Common.bottombar_check == true) {
                    Intent intent = new Intent(getApplicationContext(), DashboardTabs.class);
                    startActivity(intent);
                } else {
                    finish();
                }
            }
        });

        //starting of PrepTest
        btetest.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Intent intent = new Intent(getApplicationContext(), PrepTest.class);
                startActivity(intent);
                // Finishing after starting PrepTest removes this screen from the back stack.
                finish();
            }
        });
        // Set before basicLoad, whose tasks send it with the request.
        inst_id = Common.UNIV_COLL_ID;
        // The two folders keep the student and faculty caches apart, so switching roles does not
        // read the other feed's general.json.
        dir = new File(AELUtil.getStoragePathEtest(ETestActivity.this));
        dir1 = new File(AELUtil.getStoragePathEtestFaculty(ETestActivity.this));

        //starting of Aptitude
        aptitude_details.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {

                // A stored UserId below 1, including the default 0 when none is saved, sends the
                // user to LoginActivity with Common.store_select set to "Profile" instead of
                // opening the test.
                if (AELUtil.getPreference(getApplicationContext(), "UserId", 0) < 1) {
                    Common.store_select = "Profile";
                    Intent intent = new Intent(getApplicationContext(), LoginActivity.class);
                    startActivity(intent);
                } else {
                    Intent mainIntent = new Intent(ETestActivity.this, AptitudeActivity.class);
                    // The same AptitudeActivity serves both panels; only the "type" extra differs,
                    // "Apt" here and "Lang" in the other listener.
                    mainIntent.putExtra("type", "Apt");
                    startActivity(mainIntent);
                }


            }
        });

        //starting of Verbality
        verbality_details.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {


                if (AELUtil.getPreference(getApplicationContext(), "UserId", 0) < 1) {

                    Common.store_select = "Profile";
                    Intent intent = new Intent(getApplicationContext(), LoginActivity.class);
                    startActivity(intent);
                } else {
                    Intent mainIntent = new Intent(ETestActivity.this, AptitudeActivity.class);
                    mainIntent.putExtra("type", "Lang");
                    startActivity(mainIntent);
                }
            }
        });
        try {
            // Sets ExceptionHandler as the default handler for uncaught exceptions on every thread
            // in the process; a failure while setting it is ignored.
            Thread.setDefaultUncaughtExceptionHandler(new ExceptionHandler(getApplicationContext()));
        } catch (Exception ex) {

        }

        // Must be assigned before basicLoad below, which calls setRefreshing on it in both online
        // branches.
        swipeRefreshLayout = findViewById(R.id.swipe_refresh_layout);
        swipeRefreshLayout.setColorSchemeResources(R.color.app_colour);

        swipeRefreshLayout.setOnRefreshListener(this);

        // Defaults to "False" until a task's doInBackground has run once and stored "True".
        value = AELUtil.getPreference(getApplicationContext(), "openedforfirsttimeetest", "False");

        sharedpref_etest = AELUtil.getPreference(getApplicationContext(),
                "etestCount", "0");
        try {


        // All three branches call basicLoad. If value is "True" and etestCount is not a number,
        // parseInt throws, the catch below logs the error and basicLoad is skipped; onResume still
        // starts a load.
        if (value.equals("False")) {

            basicLoad();
        } else if (Integer.parseInt(sharedpref_etest) > 0) {

            basicLoad();

        } else {
            basicLoad();


        }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // The cast needs the bottom view's parent to be a CoordinatorLayout; otherwise it throws
        // ClassCastException. BottomViewBehavior is then attached to the view's layout params.
        CoordinatorLayout.LayoutParams layoutParams = (CoordinatorLayout.LayoutParams) bottomNavigationView.getLayoutParams();
        layoutParams.setBehavior(new BottomViewBehavior());



    }

    /**
     * Starts the load that matches the stored role and then starts the notification-count update,
     * which runs for every role, even a blank one.
     */
    public void basicLoad() {

        // Role "4" takes the student feed through DownloadJSON; a blank role and all other roles
        // are handled by the branches below.
        if (AELUtil.getPreference(getApplicationContext(), "role_user", "").equals("4")) {
            if (Common.isOnline(getApplicationContext())) {
                // The refresh spinner is shown only on the online path. The offline path runs the
                // task silently, and the task then reads the cached general.json, if any.
                swipeRefreshLayout.setRefreshing(true);
                // The flag stays "yes" until an onPostExecute that shows the list sets it to "no".
                Common.etest_swipe_check = "yes";
                // A new task object is needed for each run because an AsyncTask can be executed
                // once only.
                SyncBooks = new ETestActivity.DownloadJSON();

                book_sync_handler = new Handler();
                // The runnable cancels the current SyncBooks and schedules itself again every
                // 15000 ms on book_sync_handler.
                etest_runnable = new Runnable() {
                    @Override
                    public void run() {
                        if (SyncBooks.getStatus() == AsyncTask.Status.RUNNING) {
                            SyncBooks.onCancelled();
                        }
                        SyncBooks.cancel(true);

                        book_sync_handler.postDelayed(this, 15000);
                    }
                };
                SyncBooks.execute();
            } else {
                SyncBooks = new ETestActivity.DownloadJSON();
                SyncBooks.execute();
            }
        } else if(AELUtil.getPreference(getApplicationContext(), "role_user", "").equals(" ") || AELUtil.getPreference(getApplicationContext(), "role_user", "").equals("")){

            no_test_details.setVisibility(View.VISIBLE);
        }
        else{
            // Any other non-blank role loads the faculty subject feed through DownloadJSON1.
            if (Common.isOnline(getApplicationContext())) {
                swipeRefreshLayout.setRefreshing(true);
                Common.etest_swipe_check = "yes";
                SyncBooks1 = new ETestActivity.DownloadJSON1();
                book_sync_handler1 = new Handler();
                etest_runnable1 = new Runnable() {
                    @Override
                    public void run() {
                        if (SyncBooks1.getStatus() == AsyncTask.Status.RUNNING) {
                            SyncBooks1.onCancelled();
                        }
                        SyncBooks1.cancel(true);
                        book_sync_handler1.postDelayed(this, 15000);
                    }
                };
                SyncBooks1.execute();
            } else {
                SyncBooks1 = new ETestActivity.DownloadJSON1();
                SyncBooks1.execute();
            }
        }
        // After a load is started, the unread e-test count is sent to the server, and the stored
        // etestCount is then reset to "0".
        FollowingNotificationsRetrieve myTask = new FollowingNotificationsRetrieve();
        myTask.execute();


    }
    /**
     * Runs the same role dispatch as basicLoad, without the notification update, each time the
     * user swipes down.
     */
    @Override
    public void onRefresh() {
        if (AELUtil.getPreference(getApplicationContext(), "role_user", "").equals("4")) {
            if (Common.isOnline(getApplicationContext())) {
                swipeRefreshLayout.setRefreshing(true);
                Common.etest_swipe_check = "yes";
                SyncBooks = new ETestActivity.DownloadJSON();

                book_sync_handler = new Handler();
                etest_runnable = new Runnable() {
                    @Override
                    public void run() {
                        if (SyncBooks.getStatus() == AsyncTask.Status.RUNNING) {
                            SyncBooks.onCancelled();
                        }
                        SyncBooks.cancel(true);

                        book_sync_handler.postDelayed(this, 15000);
                    }
                };
                SyncBooks.execute();
            } else {
                SyncBooks = new ETestActivity.DownloadJSON();
                SyncBooks.execute();
            }
        } else if(AELUtil.getPreference(getApplicationContext(), "role_user", "").equals(" ") || AELUtil.getPreference(getApplicationContext(), "role_user", "").equals("")){
            no_test_details.setVisibility(View.VISIBLE);

        }
        else{
            if (Common.isOnline(getApplicationContext())) {
                swipeRefreshLayout.setRefreshing(true);
                Common.etest_swipe_check = "yes";
                SyncBooks1 = new ETestActivity.DownloadJSON1();
                book_sync_handler1 = new Handler();
                etest_runnable1 = new Runnable() {
                    @Override
                    public void run() {
                        if (SyncBooks1.getStatus() == AsyncTask.Status.RUNNING) {
                            SyncBooks1.onCancelled();
                        }
                        SyncBooks1.cancel(true);

                        book_sync_handler1.postDelayed(this, 15000);
                    }
                };
                SyncBooks1.execute();
            } else {
                SyncBooks1 = new ETestActivity.DownloadJSON1();
                SyncBooks1.execute();
            }
        }
    }

    /**
     * Opens NoInternetFragment as an activity through an Intent.
     */
    public void no_internet_redirect() {
        Intent intent = new Intent(getApplicationContext(), NoInternetFragment.class);
        startActivity(intent);
    }
    /**
     * Runs the same role dispatch on every return to the screen, so each resume reloads the feed.
     * With the serial execute, this task queues behind any task from basicLoad, and the fields
     * then point only at the newer task.
     */
    @Override
    public void onResume() {

        if (AELUtil.getPreference(getApplicationContext(), "role_user", "").equals("4")) {
            if (Common.isOnline(getApplicationContext())) {
                swipeRefreshLayout.setRefreshing(true);
                Common.etest_swipe_check = "yes";
                SyncBooks = new ETestActivity.DownloadJSON();

                book_sync_handler = new Handler();
                etest_runnable = new Runnable() {
                    @Override
                    public void run() {
                        if (SyncBooks.getStatus() == AsyncTask.Status.RUNNING) {
                            SyncBooks.onCancelled();
                        }
                        SyncBooks.cancel(true);

                        book_sync_handler.postDelayed(this, 15000);
                    }
                };
                SyncBooks.execute();
            } else {
                SyncBooks = new ETestActivity.DownloadJSON();
                SyncBooks.execute();
            }
        } else if(AELUtil.getPreference(getApplicationContext(), "role_user", "").equals(" ") || AELUtil.getPreference(getApplicationContext(), "role_user", "").equals("")){
            no_test_details.setVisibility(View.VISIBLE);

        }
        else{
            if (Common.isOnline(getApplicationContext())) {
                swipeRefreshLayout.setRefreshing(true);
                Common.etest_swipe_check = "yes";
                SyncBooks1 = new ETestActivity.DownloadJSON1();
                book_sync_handler1 = new Handler();
                etest_runnable1 = new Runnable() {
                    @Override
                    public void run() {
                        if (SyncBooks1.getStatus() == AsyncTask.Status.RUNNING) {
                            SyncBooks1.onCancelled();
                        }
                        SyncBooks1.cancel(true);

                        book_sync_handler1.postDelayed(this, 15000);
                    }
                };
                SyncBooks1.execute();
            } else {
                SyncBooks1 = new ETestActivity.DownloadJSON1();
                SyncBooks1.execute();
            }
        }
        // super.onResume is called only after the load has been started.
        super.onResume();
    }

    /**
     * super.onBackPressed is not called: the screen either finishes or opens DashboardTabs,
     * depending on Common.bottombar_check.
     */
    @Override
    public void onBackPressed() {
        if (swipeRefreshLayout != null)
            swipeRefreshLayout.setRefreshing(false);
        if (SyncBooks != null) {
            // Calling onCancelled directly runs the override on this thread. It stops the spinner
            // and sets is_cancel, so that task's onPostExecute skips the list and panel updates,
            // while its background work still runs to the end.
            SyncBooks.onCancelled();
        }
        if (book_sync_handler != null) {
            book_sync_handler.removeCallbacks(etest_runnable);
        }
        if (SyncBooks1 != null) {
            SyncBooks1.onCancelled();
        }
        if (book_sync_handler1 != null) {
            book_sync_handler1.removeCallbacks(etest_runnable1);
        }
        if (Common.bottombar_check == true) {
            startActivity(new Intent(getApplicationContext(), DashboardTabs.class));
        } else {
            finish();
        }

    }


    /**
     * Stops the spinner and marks the current tasks cancelled when the screen loses focus;
     * onResume later creates new tasks whose is_cancel is false.
     */
    @Override
    public void onPause() {
        if (swipeRefreshLayout != null)
            swipeRefreshLayout.setRefreshing(false);
        if (SyncBooks != null) {
            SyncBooks.onCancelled();
        }
        if (book_sync_handler != null) {
            book_sync_handler.removeCallbacks(etest_runnable);
        }
        if (SyncBooks1 != null) {
            SyncBooks1.onCancelled();
        }
        if (book_sync_handler1 != null) {
            book_sync_handler1.removeCallbacks(etest_runnable1);
        }
        super.onPause();
    }


    /**
     * Shows the footer and counts from 0 to 100 on a new thread, one step every 100 ms, which
     * takes about 10 seconds. At 100 it hides the footer and refreshes the adapter.
     */
    public static void progress_functions() {
        rlFooter.setVisibility(View.VISIBLE);
        // Resetting to zero makes each call start the bar from empty.
        progressStatus = 0;
        // set the progress status zero on each button click

        new Thread(new Runnable() {
            @Override
            public void run() {
                // Start long running operation in a background thread
                while (progressStatus < 100) {
                    // Each posted runnable reads progressStatus when it runs, not when it was
                    // posted, so the shown value can skip numbers if the main thread lags.
                    progressStatus += 1;
                    // Update the progress status
                    try {
                        // Sleep for 100 milliseconds.
                        //Just to display the progress slowly
                        Thread.sleep(100);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                    // View updates are posted to the handler because Android views may only be
                    // changed on the thread that created them.
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            // Update the progress status

                            pbDownloadProgress.setProgress(progressStatus);
                            // For example, a count of 42 shows "42%" next to the bar.
                            tvDownloadPercent.setText(progressStatus + "%");
                            // If task execution completed
                            if (progressStatus == 100) {

                                rlFooter.setVisibility(View.GONE);
                                // notify the adapter that data has been changed
                                mrewardListAdapterView.notifyDataSetChanged();
                            }
                        }
                    });
                }
            }
        }).start(); // Start the operation

    }

    /***********
     * ASYNC TASK TO GET THE STUDENT E-TESTS
     ********************/
    private class DownloadJSON extends AsyncTask<Void, Void, Void> {
        /**
         * Parsed top-level reply; it comes from the network or from the cached general.json.
         */
        private JSONObject main_response;
        /**
         * Set by onCancelled, including the direct calls from the activity, so onPostExecute knows
         * not to update the list and panel.
         */
        private boolean is_cancel = false;
        /**
         * Both stay null when the task is neither online nor able to find a cache, and
         * onPostExecute then keeps the shared lists as they were.
         */
        private ArrayList<EtestBean> loaded, reports;
        /**
         * Largest Assessment array length seen over the tests in this reply; it becomes NoofTest.
         */
        private int tests = 0;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Disabled while the load runs; onCancelled only sets it clickable, and onPostExecute
            // enables it again.
            listview.setEnabled(false);
        }

        @Override
        protected void onCancelled() {
            if (swipeRefreshLayout != null)
                swipeRefreshLayout.setRefreshing(false);
            // Restores clickability only; the enabled state comes back in onPostExecute.
            listview.setClickable(true);
            is_cancel = true;
            super.onCancelled();
        }

        @Override
        protected Void doInBackground(Void... params) {
            // Only JSONException is caught. A missing key ends the parse at that point, and loaded
            // and reports keep the beans added so far, so a partial list can be shown.
            try {
                // Offline, the list is loaded from the cached general.json; with no cache the task
                // returns at once and the lists keep whatever they already held.
                if (Common.isOnline(getApplicationContext()) || new File(dir + "//" + "general.json").exists()) {
                    // The first-run flag is set as soon as a load begins, before any reply
                    // has arrived.
                    AELUtil.setPreference(getApplicationContext(),
                            "openedforfirsttimeetest", "True");
                    // Cleared on the background thread before the request, so other code that
                    // reads this list meanwhile sees it empty.
                    if (!mSubjArrList.isEmpty())
                        mSubjArrList.clear();
                    // The entries are collected here on the background thread and copied into
                    // Common.etest_array_list in onPostExecute; the adapter shows a copy of it.
                    loaded = new ArrayList<>();
                    // Holds the beans whose Report has an id; onPostExecute copies them into
                    // mReportArrList.
                    reports = new ArrayList<>();
                    if (Common.isOnline(getApplicationContext())) {
                        // Blocking network request, run here on the task's worker thread.
                        mResponse = new LektzService(getApplicationContext())
                                .eTest(inst_id);
                        main_response = new JSONObject(mResponse);

                        try {
                            // The old cache is removed and rewritten with the raw reply, so an
                            // offline load later reads the latest online reply. A failed write is
                            // only logged, and parsing goes on from the copy in memory.
                            new File(dir + "//" + "general.json").delete();
                            FileOutputStream out = new FileOutputStream(dir
                                    + "//" + "general.json");
                            // getBytes uses the platform default charset.
                            out.write(mResponse.getBytes());
                            out.close();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else {
                        file1 = new File(dir + "//" + "general.json");
                        if (file1.exists()) {
                            // The parent is dir itself, so the read below opens the same
                            // general.json that was just found.
                            extractedFolder = file1.getParent();
                            try {
                                main_response = new JSONObject(
                                        Common.readFile(extractedFolder
                                                + "/general.json"));
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        } else {
                            mResponse = "";
                        }

                    }

                    // Each level is a JSON string parsed again: the top object holds "output",
                    // that holds "Result", and "Result" holds "status", "eTestArr" and
                    // "SubjectArr".
                    String json_output = main_response.getString("output");
                    String json_result = new JSONObject(json_output)
                            .getString("Result");

                    JSONObject job = new JSONObject(json_result);
                    String status = job.getString("status");
                    // The status check ignores case. Any other status leaves loaded and reports
                    // empty and tests at 0, so onPostExecute clears the shared lists and shows the
                    // no-tests panel.
                    if (status.equalsIgnoreCase("success")) {


                String json_assessment="";
                // Each element is one test with id, name, duration, no_ques, mark, a nested
                // assessment_json and a Report string.
                JSONArray job1 = new JSONArray(job.getString("eTestArr"));
                ArrayList<EtestBean> list = new ArrayList<>();

                for (int i = 0; i < job1.length(); i++) {
                    JSONObject jobj = job1.getJSONObject(i);


                    // Each test gets its own bean object, so the shared field points to a fresh
                    // instance on every pass.
                    bean = new EtestBean();
                    bean.setEtest_id(jobj.getString("id"));
                    bean.setName(jobj.getString("name"));
                    bean.setDuration(jobj.getString("duration"));
                    bean.setNo_ques(jobj.getString("no_ques"));
                    bean.setMark(jobj.getString("mark"));


                    // Every test bean goes into mSubjArrList and the displayed list. Beans that
                    // have a report are also collected for mReportArrList, which is replaced in
                    // onPostExecute.
                    mSubjArrList.add(bean);
                    // Test beans go into loaded first; subject beans are added after this loop
                    // ends.
                    loaded.add(bean);

                    // assessment_json has the same output/Result nesting as the top reply, and its
                    // Result holds the "Assessment" array.
                    json_assessment = new JSONObject(jobj.getString("assessment_json")).getString("output");
                    String json_assessment1 = new JSONObject(json_assessment).getString("Result");
                    JSONObject sjon = new JSONObject(json_assessment1);
                    JSONArray sjon1 = new JSONArray(sjon.getString("Assessment"));


                    // This keeps the largest assessment count over all tests; NoofTest is set
                    // from it in onPostExecute.
                    tests = Math.max(tests, sjon1.length());

                    // Report is a JSON string. An "id" key marks a completed report; without it,
                    // the report id is set to "" below.
                    JSONObject details = new JSONObject(jobj.getString("Report"));


                    if ( details.has("id")) {
                        bean.setReport_id(details.getString("id"));
                        bean.setPack_id(details.getString("packId"));
                        bean.setReport_title(details.getString("title"));
                        bean.setTotal_correct(details.getString("Total_correct"));
                        bean.setTotal_wrong(details.getString("Total_wrong"));
                        bean.setTotal_marks(details.getString("Total_marks"));
                        bean.setMarks_obtained(details.getString("Marks_obtained"));
                        bean.setTotal_time(details.getString("Total_time"));
                        bean.setTime_spend(details.getString("Time_spend"));
                        bean.setTotal_question(details.getString("Total_question"));
                        bean.setTotal_answered(details.getString("Total_answered"));
                        bean.setJson_ans(details.getString("json_ans"));
                        bean.setJson_ansIds(details.getString("json_ansIds"));
                        bean.setJson_crtans(details.getString("json_crtans"));
                        bean.setJson_quesIds(details.getString("json_quesIds"));
                        // The same bean object is in both loaded and reports, so the adapter sees
                        // the report fields on the entries it lists.
                        reports.add(bean);
                    }else {
                        // An empty report id marks a test that has no report.
                        bean.setReport_id("");
                    }
                    list.add(bean);

                }
                        // Subject beans follow the tests in loaded; for example, 2 tests and 3
                        // subjects give 5 entries, with the two tests first.
                        JSONArray result = new JSONArray(job.getString("SubjectArr"));
                        for (int i = 0; i < result.length(); i++) {
                            JSONObject jobject = result.getJSONObject(i);
                            bean = new EtestBean();
                            bean.setId(jobject.getString("id"));
                            bean.setCatName(jobject.getString("catName"));
                            bean.setSubjectCode(jobject.getString("subjectCode"));
                            bean.setSubjectName(jobject.getString("subjectName"));

                            json_assessment = jobject.getString("eTestArr");
                            JSONArray sjon1 = new JSONArray(json_assessment);
                            // Overwritten for each subject, so after the loop it holds the last
                            // subject's test count.
                            NoofTestResult = sjon1.length();
                            bean.setTest_length(String.valueOf(NoofTestResult));
                            mSubjArrList.add(bean);
                            loaded.add(bean);
                        }
                    }
                }

            } catch (JSONException e) {
                e.printStackTrace();
            }

            return null;
        }

        /**
         * Runs on the main thread and moves the background results into the shared lists before
         * deciding what to show.
         */
        @Override
        protected void onPostExecute(Void result) {
            listview.setClickable(true);
            listview.setEnabled(true);
            // A null loaded means nothing was read, and the shared lists and NoofTest keep their
            // earlier values.
            if (loaded != null) {
                Common.etest_array_list.clear();
                Common.etest_array_list.addAll(loaded);
                mReportArrList.clear();
                mReportArrList.addAll(reports);
                // For example, tests with assessment counts 3, 0 and 5 give NoofTest 5.
                NoofTest = tests;
            }
            if (!is_cancel) {
                try {
                    if (swipeRefreshLayout != null)
                        swipeRefreshLayout.setRefreshing(false);
                    // The list is shown only when some test in the feed has a non-zero
                    // assessment count.
                    if (NoofTest != 0) {
                        // Cleared to "no" only when the list is shown; after an empty result it
                        // stays "yes".
                        Common.etest_swipe_check = "no";
                        // The adapter receives a copy of Common.etest_array_list, so later changes
                        // to that list reach the screen only when an adapter is built again.
                        mrewardListAdapterView = new ETestAdapter(getApplicationContext(), new ArrayList<>(Common.etest_array_list), mReportArrList);
                        listview.setAdapter(mrewardListAdapterView);
                        no_test_details.setVisibility(View.GONE);
                    } else {
                        no_test_details.setVisibility(View.VISIBLE);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            // Cleared whether or not the task was cancelled.
            Commons.etest_count="";

        }

    }


    /**
     * Sends the stored e-test count to the server through Notification_Update_TheRead, then resets
     * the stored count to "0".
     */
    public class FollowingNotificationsRetrieve extends AsyncTask<String, Void, String> {


        @Override
        protected String doInBackground(String... params) {
            try {
                ///creating a json object to send in the request

                sharedpref_etest = AELUtil.getPreference(getApplicationContext(),
                        "etestCount", "");
                JSONObject jobject = new JSONObject();
                // The book, message and event counts are always sent as "0"; only etestCount
                // carries a stored value.
                jobject.put("bookCount", "0");
                jobject.put("msgCount", "0");
                jobject.put("eventCount", "0");
                jobject.put("etestCount", sharedpref_etest);

                LektzService service = new LektzService(getApplicationContext());
                msg_response = service.Notification_Update_TheRead(jobject);
                // The reply is logged and kept in msg_response.
                Log.d("themsessabger", msg_response);

            } catch (Exception e) {
                e.printStackTrace();
            }

            return null;
        }

        @Override
        protected void onPostExecute(String result) {
            //called after doinbackground

            super.onPostExecute(result);

            // Reset even if the request failed, because doInBackground catches every exception and
            // still returns normally.
            AELUtil.setPreference(getApplicationContext(),
                    "etestCount", "0");

        }

    }

    /**
     * Loads the faculty feed, which has only SubjectArr entries. It has no onPreExecute, so the
     * list stays enabled while it runs, and it never touches mReportArrList.
     */
    private class DownloadJSON1 extends AsyncTask<Void, Void, Void> {
        private JSONObject main_response;
        private boolean is_cancel = false;
        /**
         * Largest eTestArr length over the subjects in this load.
         */
        private int tests = 0;

        /**
         * Same as DownloadJSON.onCancelled: stops the spinner, sets the list clickable and sets
         * is_cancel so onPostExecute skips the update.
         */
        @Override
        protected void onCancelled() {
            if (swipeRefreshLayout != null)
                swipeRefreshLayout.setRefreshing(false);
            listview.setClickable(true);
            is_cancel = true;
            super.onCancelled();
        }

        @Override
        protected Void doInBackground(Void... params) {
            try {
                // Uses dir1, the faculty cache folder, for both the existence check and the cache
                // file.
                if (Common.isOnline(getApplicationContext()) || new File(dir1 + "//" + "general.json").exists()) {
                    AELUtil.setPreference(getApplicationContext(),
                            "openedforfirsttimeetest", "True");
                    // These lists and Common.etest_array_list are cleared before any data arrives,
                    // so a failed parse leaves them empty or holding only the subjects read so
                    // far.
                    meTestArrlist.clear();
                    if (!mSubjArrList.isEmpty())
                        mSubjArrList.clear();
                    if (!meTestArrlist.isEmpty())
                        meTestArrlist.clear();

                    Common.etest_array_list.clear();
                    if (Common.isOnline(getApplicationContext())) {
                        mResponse = new LektzService(getApplicationContext())
                                .eTestFaculty(inst_id);
                        main_response = new JSONObject(mResponse);
                        try {
                            // The old faculty cache is removed and rewritten with the new raw
                            // reply.
                            new File(dir1 + "//" + "general.json").delete();
                            FileOutputStream out = new FileOutputStream(dir1
                                    + "//" + "general.json");
                            out.write(mResponse.getBytes());
                            out.close();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    } else {
                        file1 = new File(dir1 + "//" + "general.json");
                        if (file1.exists()) {
                            extractedFolder = file1.getParent();
                            try {
                                main_response = new JSONObject(
                                        Common.readFile(extractedFolder
                                                + "/general.json"));
                                main_response = new JSONObject(mResponse);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        } else {
                            mResponse = "";
                        }

                    }

                    // Uses the same output/Result/status nesting as the student feed.
                    String json_output = main_response.getString("output");
                    String json_result = new JSONObject(json_output)
                            .getString("Result");

                    JSONObject job = new JSONObject(json_result);
                    String status = job.getString("status");
                    if (status.equalsIgnoreCase("success")) {
                        // Each subject records its id, category, code and name, plus how many
                        // tests its eTestArr holds.
                        JSONArray result = new JSONArray(job.getString("SubjectArr"));
                        for (int i = 0; i < result.length(); i++) {
                            JSONObject jobject = result.getJSONObject(i);
                            bean = new EtestBean();
                            bean.setId(jobject.getString("id"));
                            bean.setCatName(jobject.getString("catName"));
                            bean.setSubjectCode(jobject.getString("subjectCode"));
                            bean.setSubjectName(jobject.getString("subjectName"));

                            String etest_arr = jobject.getString("eTestArr");
                            JSONArray job1 = new JSONArray(etest_arr);
                            NoofTestResult = job1.length();
                            // For example, subjects with 0, 4 and 2 tests give tests 4, and
                            // NoofTestResult ends as 2.
                            tests = Math.max(tests, NoofTestResult);
                            bean.setTest_length(String.valueOf(NoofTestResult));
                            mSubjArrList.add(bean);
                            // Beans go straight into the shared Common.etest_array_list from this
                            // background thread, with no staging list.
                            Common.etest_array_list.add(bean);
                        }
                    }

                }

            } catch (JSONException e) {
                e.printStackTrace();
            }
            return null;
        }

        /**
         * Runs on the main thread; the nested catches log any failure while showing the result.
         */
        @Override
        protected void onPostExecute(Void result) {
            try {
                if (!is_cancel) {
                    try {
                        if (swipeRefreshLayout != null)
                            swipeRefreshLayout.setRefreshing(false);
                        // Visibility depends on whether any subject in this load has tests; when
                        // nothing was loaded, the last stored count decides.
                        if (tests != 0 || NoofTestResult!= 0) {
                            // mReportArrList is passed as DownloadJSON last left it, because this
                            // task never changes it.
                            Common.etest_swipe_check = "no";
                            //set the adapter again to get the newly added values for the particular list
                            mrewardListAdapterView = new ETestAdapter(getApplicationContext(), new ArrayList<>(Common.etest_array_list), mReportArrList);
                            listview.setAdapter(mrewardListAdapterView);
                            no_test_details.setVisibility(View.GONE);
                        } else {
                            no_test_details.setVisibility(View.VISIBLE);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Cleared whether or not the task was cancelled.
            Commons.etest_count = "";

        }
    }
}
