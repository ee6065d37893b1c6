/*
 * Shows a paged list of e-tests for the institution in Common.UNIV_COLL_ID, filtered by
 * Commons.Recommend_search_val. Each load runs a DownloadJSON task. The task sends start_value and
 * end_value to LektzService.Inst_etest off the UI thread and parses the nested reply into
 * EtestBean items, which it appends to the static mRewardlist. The adapter is then rebuilt from
 * that whole list. Loads start once after layout, again on a swipe refresh, and again whenever the
 * scroll view reaches its bottom. Each sync started from onCreate or onRefresh has a 15-second
 * timer that shows a slow-connection toast if the task is still running.
 */
package com.valvora.SirCRReddyCollege;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import bottombar.BottomBar;

import com.valvora.SirCRReddyCollege.adapter.EtestFragment_Adapter;
import com.valvora.SirCRReddyCollege.bean.EtestBean;
import com.valvora.SirCRReddyCollege.bean.OthersFragmentBean;
import com.valvora.SirCRReddyCollege.net.LektzService;
import com.valvora.SirCRReddyCollege.util.Common;
import com.valvora.SirCRReddyCollege.util.Commons;
import com.valvora.SirCRReddyCollege.util.DividerItemDecoration;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class EtestFragmentSearch extends AppCompatActivity implements SwipeRefreshLayout
        .OnRefreshListener {
    /**
     * Page value sent first. The first load sends 0, each scroll to the bottom adds one, and a
     * refresh sets it back to 0.
     */
    public int start_value = 0;
    /**
     * Second paging value. Nothing here changes it, so every request sends "48".
     */
    public int end_value = 48;
    /**
     * String forms of start_value and end_value, rebuilt at the start of every background load.
     */
    public String p1 = "";
    public String p2 = "";
    public static RecyclerView recyclerView;
    EtestBean bean;
    /**
     * inst_id is copied from Common.UNIV_COLL_ID, and mResponse holds the raw reply of the latest
     * request.
     */
    String inst_id, value, mResponse;
    private boolean noMoreVideos;
    private Handler book_sync_handler;
    DownloadJSON SyncBooks = null;
    TextView no_books;
    Context context;
    private SwipeRefreshLayout swipeRefreshLayout;
    private ArrayList<EtestBean> videosfragment_beanList = new ArrayList<>();
    /**
     * Static, so it outlives this activity instance. After each non-empty load it is replaced by
     * an adapter over mRewardlist.
     */
    public static EtestFragment_Adapter mAdapter;
    NestedScrollView nest;
    /**
     * Static list that collects every page loaded. Pages are appended here on the UI thread and
     * removed on a refresh.
     */
    public static ArrayList<EtestBean> mRewardlist;
    public static ArrayList<OthersFragmentBean> othersFragmentBeanArrayList;
    NestedScrollView nestedScrollView;
    private Button btbookstore;
    /**
     * Set when a reply's status is not success and reset on a refresh. While set, scrolling loads
     * nothing more and a finished load only shows the end-of-page toast.
     */
    private boolean noMoreBooks;
    RelativeLayout no_book_view;
    BottomBar nav_bottom_bar;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.videosfragment);
        nav_bottom_bar = findViewById(R.id.bottomBar);
        nav_bottom_bar.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
        no_book_view = (RelativeLayout) findViewById(R.id.no_book_view);
        btbookstore = (Button) findViewById(R.id.btbookstore);
        recyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        // The first adapter wraps the empty videosfragment_beanList, so the list has an adapter
        // before any data arrives.
        mAdapter = new EtestFragment_Adapter(videosfragment_beanList, this);
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(mLayoutManager);
        recyclerView.addItemDecoration(new DividerItemDecoration(this,
                LinearLayoutManager.VERTICAL));
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setAdapter(mAdapter);
        // Scrolling is left to the enclosing NestedScrollView, whose scroll listener drives
        // paging.
        recyclerView.setNestedScrollingEnabled(false);
        inst_id = Common.UNIV_COLL_ID;
        mRewardlist = new ArrayList<>();
        btbookstore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(EtestFragmentSearch.this, OERMainActivity.class);
                startActivity(i);

                finish();
            }
        });
        nestedScrollView = (NestedScrollView) findViewById(R.id.main_scroll_view);
        nestedScrollView.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                // Load the next page once the bottom of the scroll view is reached
                if (scrollY == ((v.getChildAt(0).getMeasuredHeight() - v.getMeasuredHeight()))) {
                    // Bottom means scrollY equals child height minus viewport height. For example,
                    // a 2000px child in an 800px view hits this at scrollY 1200.
                    if (noMoreBooks || (SyncBooks != null && SyncBooks.getStatus() != AsyncTask.Status.FINISHED)) {
                        return;
                    }
                    start_value += 1;
                    noMoreVideos = false;
                    SyncBooks = new DownloadJSON();
                    SyncBooks.execute();
                }
            }
        });

        swipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipe_refresh_layout);
        swipeRefreshLayout.setColorSchemeResources(R.color.app_colour);
        swipeRefreshLayout.setOnRefreshListener(this);
        // Posted so the first load starts after the view is attached, which lets the refresh
        // spinner show.
        swipeRefreshLayout.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        // Only the placeholder list is cleared here; mRewardlist
                                        // keeps whatever it already holds.
                                        videosfragment_beanList.clear();
                                        swipeRefreshLayout.setRefreshing(true);
                                        SyncBooks = new DownloadJSON();
                                        // Reports a slow connection if the sync is still running after 15 seconds
                                        book_sync_handler = new Handler();
                                        book_sync_handler.postDelayed(new Runnable() {
                                            public void run() {
                                                // onCancelled is called directly on the task, which
                                                // shows the slow-connection toast. The status check
                                                // keeps it silent once the load has finished.
                                                if (SyncBooks.getStatus() == AsyncTask.Status.RUNNING) {
                                                    SyncBooks.onCancelled();
                                                }
                                            }
                                        }, 15000);
                                        SyncBooks.execute();
                                    }
                                }
        );
        // Runs before the posted runnable, so the first task fills this fresh list.
        inst_id = Common.UNIV_COLL_ID;
        mRewardlist = new ArrayList<>();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // The toolbar home button closes this screen; any other item gets the default handling.
        if (id == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Opens NoInternetFragment as a new screen on top of this one.
     */
    public void no_internet_redirect() {
        Intent i = new Intent(this, NoInternetFragment.class);
        startActivity(i);
    }

    @Override
    public void onRefresh() {
        if (othersFragmentBeanArrayList != null) {
            othersFragmentBeanArrayList.clear();
        }
        mRewardlist.clear();
        mAdapter.notifyDataSetChanged();
        noMoreBooks = false;
        swipeRefreshLayout.setRefreshing(true);
        // Paging restarts at 0 on refresh, as on the first load.
        start_value = 0;
        SyncBooks = new DownloadJSON();
        book_sync_handler = new Handler();
        // Same 15-second slow-connection check as the first load, using a new handler for the new
        // task.
        book_sync_handler.postDelayed(new Runnable() {
            public void run() {
                if (SyncBooks.getStatus() == AsyncTask.Status.RUNNING) SyncBooks.onCancelled();
            }
        }, 15000);
        SyncBooks.execute();
    }


//Download AsyncTask
    private class DownloadJSON extends AsyncTask<Void, Void, Void> {
        private final ArrayList<EtestBean> pageList = new ArrayList<>();

        /**
         * Also called directly by the 15-second timers. In that case the toast appears while the
         * request itself goes on.
         */
        @Override
        protected void onCancelled() {
            Toast.makeText(EtestFragmentSearch.this,
                    "You may have slow internet connection. " +
                            "Please check your internet and start Sync..", Toast.LENGTH_SHORT).show();
            super.onCancelled();
        }

        @Override
        protected Void doInBackground(Void... params) {
            try {
                // Paging values are read when the task runs, so they reflect start_value at that
                // moment.
                p1 = String.valueOf(start_value);
                p2 = String.valueOf(end_value);

                LektzService service = new LektzService(EtestFragmentSearch.this);
                mResponse = service.Inst_etest(p1, p2, inst_id, Commons.Recommend_search_val);

                // The reply nests three levels, each read as a string and parsed again: output,
                // then Result, then status and the eTest array.
                JSONObject object = new JSONObject(mResponse);
                String output = object.getString("output");
                JSONObject object1 = new JSONObject(output);
                String resultArray = object1.getString("Result");
                JSONObject e_test_object = new JSONObject(resultArray);
                String status = e_test_object.getString("status");
                // Any status other than success, compared ignoring case, is treated as no more
                // results.
                if (status.equalsIgnoreCase("success")) {
                    JSONArray j_Array = new JSONArray(e_test_object.getString("eTest"));
                    for (int i = 0; i < j_Array.length(); i++) {
                        JSONObject jsonObject = j_Array.getJSONObject(i);
                        String eTest_id = jsonObject.getString("id");
                        String name = jsonObject.getString("name");
                        String duration = jsonObject.getString("duration");
                        String no_ques = jsonObject.getString("no_ques");
                        String mark = jsonObject.getString("mark");
                        String status1 = jsonObject.getString("status");
                        bean = new EtestBean();
                        bean.setId(eTest_id);
                        bean.setName(name);
                        bean.setDuration(duration);
                        bean.setNo_ques(no_ques);
                        bean.setMark(mark);
                        bean.setStatus(status1);

                        // Items are collected for this page and appended to the earlier ones on
                        // the UI thread.
                        pageList.add(bean);
                    }
                } else {
                    noMoreBooks = true;
                }

            } catch (JSONException e) {
                // A malformed or failed reply leaves mRewardlist and noMoreBooks as they were, so
                // the screen shows whatever was loaded before.
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {

            // Runs on the UI thread, and the spinner stops whatever the outcome.
            swipeRefreshLayout.setRefreshing(false);
            mRewardlist.addAll(pageList);
            if (!noMoreBooks) {
                // The size counts all pages so far, so the empty view appears only if nothing has
                // loaded yet.
                if (mRewardlist.size() > 0) {
                    // Each time, a new adapter over the whole accumulated list replaces the
                    // previous one.
                    mAdapter = new EtestFragment_Adapter(mRewardlist, EtestFragmentSearch.this);
                    recyclerView.setAdapter(mAdapter);
                    mAdapter.notifyDataSetChanged();
                    no_book_view.setVisibility(View.GONE);
                } else {
                    no_book_view.setVisibility(View.VISIBLE);
                }
            } else {
                Toast.makeText(EtestFragmentSearch.this,
                        "You are at the end of the Page", Toast.LENGTH_SHORT).show();
            }
        }
    }
}
