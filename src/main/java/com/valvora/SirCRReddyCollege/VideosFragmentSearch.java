/*
 * Shows a paged, pull-to-refresh list of videos that match a search term taken from the launching
 * intent, with a bottom bar that sends the user to the library, cart or profile screens, or to
 * login when no user id is stored. VideosRetrieve fetches one page in the background, parses it
 * into videosfragment_bean items and appends them to the shared videosfragment_beanList, which the
 * adapter renders. Three things start a fetch: the first layout, a swipe refresh and reaching the
 * bottom of the scroll view. The noMoreVideos flag and start_value are the state these paths
 * share. A refresh resets the list and start_value, while a scroll to the bottom advances
 * start_value and keeps the rows already loaded.
 */
package com.valvora.SirCRReddyCollege;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.annotation.IdRes;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import bottombar.BottomBar;
import bottombar.OnTabSelectListener;

import com.valvora.SirCRReddyCollege.adapter.VideosFragmentAdapter;
import com.valvora.SirCRReddyCollege.bean.videosfragment_bean;
import com.valvora.SirCRReddyCollege.net.LektzService;
import com.valvora.SirCRReddyCollege.util.AELUtil;
import com.valvora.SirCRReddyCollege.util.Common;
import com.valvora.SirCRReddyCollege.util.DividerItemDecoration;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class VideosFragmentSearch extends AppCompatActivity implements SwipeRefreshLayout.OnRefreshListener {

    private Button btbookstore;
    private LinearLayout linearlayoutnodownloads;
    /**
     * Backing list handed to mAdapter; it is filled in onPostExecute and only redrawn once
     * notifyDataSetChanged runs there.
     */
    private List<videosfragment_bean> videosfragment_beanList = new ArrayList<>();
    private Handler book_sync_handler;
    private String msg_response;
    /**
     * Holds the task started by the first load, a refresh or a scroll, so the 15-second watchdog
     * can check its status and a scroll starts no fetch while one runs.
     */
    VideosRetrieve SyncBooks = null;
    public static VideosFragmentAdapter mAdapter;
    public static RecyclerView recyclerView;
    private SwipeRefreshLayout swipeRefreshLayout;
    /**
     * Sent to the service as a string together with end_value. It starts at 1, grows by one on
     * each bottom-of-scroll event and returns to 1 on refresh; for example, after two bottom
     * scrolls the request carries "3" and "49".
     */
    public int start_value = 1;
    public int end_value = 49;
    private String searchValue;
    /**
     * Set to true when the response status is not "success"; onPostExecute uses it to choose
     * between the empty view and the end-of-page toast.
     */
    private boolean noMoreVideos;
    private int listVersion;
    NestedScrollView nestedScrollView;
    BottomBar nav_bottom_bar;
    RelativeLayout no_book_view;
    String id,title,author,description,url_link,image_url,oerStatus,created_date,status;
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.videosfragment);

        linearlayoutnodownloads = findViewById(R.id.linearlayoutnodownloads);

        // The search term is sent with every request and also used as the toolbar title.
        searchValue = getIntent().getStringExtra("videosSearchValue");

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        toolbar.setVisibility(View.VISIBLE);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
            getSupportActionBar().setTitle(searchValue);
        }

        nav_bottom_bar = findViewById(R.id.bottomBar);
        nav_bottom_bar.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);

        no_book_view = findViewById(R.id.no_book_view);
        btbookstore = findViewById(R.id.btbookstore);

        recyclerView = findViewById(R.id.recycler_view);
        mAdapter = new VideosFragmentAdapter(videosfragment_beanList, VideosFragmentSearch.this);
        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(VideosFragmentSearch.this);
        recyclerView.setLayoutManager(mLayoutManager);
        recyclerView.addItemDecoration(new DividerItemDecoration(this, LinearLayoutManager.VERTICAL));
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setAdapter(mAdapter);
        // Nested scrolling is turned off so the outer NestedScrollView does the scrolling, and its
        // scroll listener is what detects the bottom of the list.
        recyclerView.setNestedScrollingEnabled(false);

        uiActions();
        nestedScrollView = findViewById(R.id.main_scroll_view);
        nestedScrollView.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {

            // detect bottom of the scrollview.
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                // v represents the scrollview
                if (scrollY == (v.getChildAt(0).getMeasuredHeight() - v.getMeasuredHeight())
                        && (SyncBooks == null || SyncBooks.getStatus() == AsyncTask.Status.FINISHED)) {
                    // This fires only when scrollY exactly equals the content height minus the
                    // viewport height, e.g. content 3000 and viewport 1200 fire at scrollY 1800.
                    // It requests the next start_value and appends the results to the rows already
                    // shown.
                    start_value++;
                    noMoreVideos = false;
                    // The finished fetch's 15-second check is removed so it does not report on
                    // this one.
                    if (book_sync_handler != null)
                        book_sync_handler.removeCallbacksAndMessages(null);
                    SyncBooks = new VideosRetrieve();
                    SyncBooks.execute();
                }

            }
        });

        swipeRefreshLayout = findViewById(R.id.swipe_refresh_layout);
        swipeRefreshLayout.setColorSchemeResources(R.color.app_colour);
        swipeRefreshLayout.setOnRefreshListener(this);

        // Posting defers the first load until the layout is attached, so the refresh spinner can
        // be shown.
        swipeRefreshLayout.post(new Runnable() {
            public void run() {
                videosfragment_beanList.clear();
                swipeRefreshLayout.setRefreshing(true);
                SyncBooks = new VideosRetrieve();
                book_sync_handler = new Handler();
                book_sync_handler.postDelayed(new Runnable() {

                    @Override
                    public void run() {
                        // Watchdog: 15 seconds after the task starts, if it is still running, its
                        // onCancelled hook is invoked.
                        if (SyncBooks.getStatus() == AsyncTask.Status.RUNNING) {
                            SyncBooks.onCancelled();
                        }


                    }
                }, 15000);
                // The task is executed after the watchdog is scheduled, so both timings start
                // together.
                SyncBooks.execute();
            }
        });
    }
    private void uiActions() {
        nav_bottom_bar.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelected(@IdRes int tabId) {
                switch (tabId) {
                    case R.id.tab_library:
                        // A stored UserId below 1, with 0 as the default when none is saved,
                        // counts as not logged in and routes to LoginActivity with store_select
                        // set to "Profile".
                        if (AELUtil.getPreference(VideosFragmentSearch.this, "UserId", 0) < 1) {
                            Common.store_select = "Profile";
                            Intent intent = new Intent(VideosFragmentSearch.this, LoginActivity.class);
                            startActivity(intent);
                        } else {
                            Common.personal_login = false;
                            Common.assess_intent = false;
                            Intent intent = new Intent(VideosFragmentSearch.this, MainActivity.class);
                            intent.putExtra("type", "");
                            startActivity(intent);
                        }
                        break;
                    case R.id.tab_cart:
                        if (AELUtil.getPreference(VideosFragmentSearch.this, "UserId", 0) < 1) {
                            Common.store_select = "Profile";
                            Intent intent = new Intent(VideosFragmentSearch.this, LoginActivity.class);
                            startActivity(intent);
                        } else {
                            Intent intent = new Intent(VideosFragmentSearch.this, CartActivity.class);
                            startActivity(intent);
                        }

                        break;
                    case R.id.tab_profile:
                        if (AELUtil.getPreference(VideosFragmentSearch.this, "UserId", 0) < 1) {
                            Common.store_select = "Profile";
                            Intent intent = new Intent(VideosFragmentSearch.this, LoginActivity.class);
                            startActivity(intent);
                        } else {
                            // Only campus_role_id "4" or "3" opens ProfileActivity; for any other
                            // role, tapping the profile tab does nothing.
                            if (AELUtil.getPreference(VideosFragmentSearch.this, "campus_role_id", "").equals("4")
                                    || AELUtil.getPreference(VideosFragmentSearch.this, "campus_role_id", "").equals("3")) {
                                Intent intent = new Intent(VideosFragmentSearch.this, ProfileActivity.class);
                                startActivity(intent);
                            }
                        }
                        break;
                    default:
                        break;
                }
            }
        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                // The toolbar's up arrow closes this screen.
                finish();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public void onRefresh() {

        // Clearing the list and setting start_value back to 1 makes a refresh reload from the
        // first page instead of appending.
        videosfragment_beanList.clear();
        listVersion++;
        mAdapter.notifyDataSetChanged();
        swipeRefreshLayout.setRefreshing(true);
        start_value = 1;
        SyncBooks = new VideosRetrieve();
        book_sync_handler = new Handler();
        book_sync_handler.postDelayed(new Runnable() {

            @Override
            public void run() {
                if (SyncBooks.getStatus() == AsyncTask.Status.RUNNING) {
                    SyncBooks.onCancelled();
                }
            }
        }, 15000);
        // The flag is reset so a previous end-of-results state does not hide the refreshed rows.
        noMoreVideos = false;
        SyncBooks.execute();
    }

    /**
     * Runs one page request; the shared fields are written in doInBackground, and the list and
     * views are touched only in onPostExecute.
     */
    public class VideosRetrieve extends AsyncTask<String, Void, String> {

        private final int version = listVersion;
        private final List<videosfragment_bean> fetched = new ArrayList<>();
        private boolean reachedEnd, failed;

        @Override
        protected void onCancelled() {
            super.onCancelled();
            swipeRefreshLayout.setRefreshing(false);
        }

        @Override
        protected String doInBackground(String... strings) {

            try {
                LektzService service = new LektzService(VideosFragmentSearch.this);
                String uniId = Common.UNIV_COLL_ID;
                // The start and end values are read at run time, so a scroll event that has
                // already incremented start_value is reflected here.
                msg_response = service.getVideosList(String.valueOf(start_value), String.valueOf(end_value),searchValue,uniId);
                // The reply is nested: "output" holds a JSON string that is parsed again, and its
                // "Result" object carries the status and the "oer" array.
                JSONObject object = new JSONObject(msg_response);
                String outputObj = object.getString("output");
                JSONObject jsonObject = new JSONObject(outputObj);
                JSONObject objectEbook = jsonObject.getJSONObject("Result");
                status = objectEbook.getString("status");
                // Any status other than "success" is treated as having no more results.
                if (status.equals("success")) {
                    JSONArray jsonArray = objectEbook.getJSONArray("oer");

                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject js = jsonArray.getJSONObject(i);
                        id = js.getString("id");
                        title = js.getString("title");
                        author = js.getString("author");
                        description = js.getString("description");
                        url_link = js.getString("url_link");
                        image_url = js.getString("image_url");
                        created_date = js.getString("created_date");
                        oerStatus = js.getString("oerStatus");

                        // Each entry in "oer" becomes one bean built from title, author,
                        // image_url, oerStatus, id and url_link, appended to the end of the list.
                        videosfragment_bean beanVideos = new videosfragment_bean(title, author, image_url, oerStatus, id, url_link);
                        fetched.add(beanVideos);
                    }
                }  else {
                    reachedEnd = true;
                }

            } catch (Exception e) {
                failed = true;
            }

            return null;
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);

            if (version != listVersion) {
                return;
            }
            videosfragment_beanList.addAll(fetched);
            if (reachedEnd) {
                noMoreVideos = true;
            }
            // For a current request the spinner is stopped whatever the outcome.
            swipeRefreshLayout.setRefreshing(false);
            // A failed request shows the empty-state layout when nothing is loaded, keeps earlier
            // rows otherwise, and tells the user.
            if (failed) {
                if (videosfragment_beanList.size() == 0) {
                    linearlayoutnodownloads.setVisibility(View.VISIBLE);
                    recyclerView.setVisibility(View.GONE);
                } else {
                    mAdapter.notifyDataSetChanged();
                }
                Toast.makeText(VideosFragmentSearch.this, "Unable to load videos", Toast.LENGTH_SHORT).show();
                return;
            }
            // When more results may follow, the list is redrawn only if it holds rows; an empty
            // success reply leaves the views as they are.
            if (!noMoreVideos) {
                if (videosfragment_beanList.size() > 0) {
                    mAdapter.notifyDataSetChanged();
                    linearlayoutnodownloads.setVisibility(View.GONE);
                    recyclerView.setVisibility(View.VISIBLE);
                }
            } else {
                // No results at all shows the empty-state layout; otherwise rows already exist, so
                // the user is told the end has been reached.
                if (videosfragment_beanList.size() == 0) {
                    linearlayoutnodownloads.setVisibility(View.VISIBLE);
                    recyclerView.setVisibility(View.GONE);
                } else {
                    Toast.makeText(VideosFragmentSearch.this, "You are at the end of the Page", Toast.LENGTH_SHORT).show();
                }
            }

        }
    }
}
