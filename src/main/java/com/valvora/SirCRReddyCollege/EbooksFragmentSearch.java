/*
 * Searches the institution's library for books matching a term passed in the launching intent, and
 * shows the results in a three-column grid that loads more pages. A DownloadJSON task calls the
 * library service with the current start and end values and the search term, reads the nested
 * JSON, and appends AnnounceBean entries to the static list behind the adapter. The first load
 * starts once the swipe layout is posted, pull-to-refresh reloads from page one, and reaching the
 * bottom of the scroll view fetches the next batch. onPostExecute picks between the grid, an
 * empty-state layout and an end-of-results toast.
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
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import bottombar.BottomBar;

import com.valvora.SirCRReddyCollege.adapter.Institution_LibraryAdapter;
import com.valvora.SirCRReddyCollege.bean.AnnounceBean;
import com.valvora.SirCRReddyCollege.exceptionHandler.ExceptionHandler;
import com.valvora.SirCRReddyCollege.net.LektzService;
import com.valvora.SirCRReddyCollege.util.Common;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class EbooksFragmentSearch extends AppCompatActivity implements SwipeRefreshLayout.OnRefreshListener {
    public static ArrayList<AnnounceBean> mRewardlist;
    public static Institution_LibraryAdapter inst_libadapter;
    public static RecyclerView recyclerView;
    /**
     * start_value begins at 1, goes back to 1 on refresh and rises by one at each scroll to the
     * bottom; end_value never changes. Both are sent to the service as strings.
     */
    public int start_value = 1;
    public int end_value = 49;
    AnnounceBean bean;
    Context context;
    LinearLayoutManager recyclerViewLayoutManager;
    BottomBar nav_bottom_bar;
    RelativeLayout no_book_view;
    TextView no_books;
    NestedScrollView nest;
    String inst_id;
    DownloadJSON SyncBooks = null;
    private SwipeRefreshLayout swipeRefreshLayout;
    private Button btbookstore;
    private Handler book_sync_handler;
    /**
     * Set when the service reports a status other than success, and read by onPostExecute to
     * choose what to show.
     */
    private boolean noMoreBooks;
    private LinearLayout linearlayoutnodownloads;
    private String searchValue;
    private TextView tvresultcount;
    String mResponse;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The search term comes from the "ebooksSearchValue" extra and is used as both the toolbar
        // title and the query.
        searchValue = getIntent().getStringExtra("ebooksSearchValue");
        setContentView(R.layout.institution_lib_listitem);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        toolbar.setVisibility(View.VISIBLE);

        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
            getSupportActionBar().setTitle(searchValue);
        }

        tvresultcount = (TextView) findViewById(R.id.tvresultcount);

        nav_bottom_bar = findViewById(R.id.bottomBar);

        nav_bottom_bar.setGravity(Gravity.CENTER | Gravity.BOTTOM);

        linearlayoutnodownloads = (LinearLayout) findViewById(R.id.linearlayoutnodownloads);


        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        recyclerView.setNestedScrollingEnabled(false);
        // Results are laid out three per row.
        recyclerViewLayoutManager = new GridLayoutManager(context, 3);
        recyclerView.setLayoutManager(recyclerViewLayoutManager);
        recyclerView.setNestedScrollingEnabled(false);
        mRewardlist = new ArrayList<>();
        btbookstore = (Button) findViewById(R.id.btbookstore);

        no_book_view = (RelativeLayout)findViewById(R.id.no_book_view);

        /*Exception Handling*/

        try {
            // Replaces the process-wide default uncaught exception handler; any failure while
            // setting it is ignored.
            Thread.setDefaultUncaughtExceptionHandler(new ExceptionHandler( this ));

        } catch (Exception e) {

        }


        nest = (NestedScrollView) findViewById(R.id.main_scroll_view);

            nest.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
                @Override
                public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                    // Fires only when the scroll position exactly equals content height minus
                    // viewport height; for example a 3000px child in a 1200px view triggers at
                    // scrollY 1800.
                    if (scrollY == (v.getChildAt(0).getMeasuredHeight() - v.getMeasuredHeight())
                            && !noMoreBooks
                            && (SyncBooks == null || SyncBooks.getStatus() == AsyncTask.Status.FINISHED)) {
                        start_value = start_value + 1;
                        // Cleared so the outcome of the new page alone decides whether the
                        // end-of-results branch runs.
                        noMoreBooks = false;
                        SyncBooks = new DownloadJSON();
                        SyncBooks.execute();
                    }
                }
            });

        inst_id = Common.UNIV_COLL_ID;
        inst_libadapter = new Institution_LibraryAdapter(mRewardlist, R.layout.institution_library, EbooksFragmentSearch.this);
        recyclerView.setAdapter(inst_libadapter);


        //swipe refresh
        swipeRefreshLayout = findViewById(R.id.swipe_refresh_layout);
        swipeRefreshLayout.setColorSchemeResources(R.color.app_colour);
        swipeRefreshLayout.setOnRefreshListener(this);
        // Posting defers the first load until the layout is attached, so the refresh spinner can
        // be shown while it runs.
        swipeRefreshLayout.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        mRewardlist.clear();
                                        swipeRefreshLayout.setRefreshing(true);
                                        SyncBooks = new DownloadJSON();
                                        book_sync_handler = new Handler();
                                        // After 15 seconds, a task that is still running gets
                                        // onCancelled called directly; that stops the spinner
                                        // while the request goes on.
                                        book_sync_handler.postDelayed(new Runnable() {
                                            @Override
                                            public void run() {

                                                if (SyncBooks.getStatus() == AsyncTask.Status.RUNNING) {
                                                    SyncBooks.onCancelled();
                                                }
                                            }
                                        }, 15000);//15 sec
                                        SyncBooks.execute();
                                    }
                                }
        );

    }

    /**
     * Opens the NoInternetFragment activity on top of this one.
     */
    public void no_internet_redirect() {
        Intent no_internet = new Intent(this,NoInternetFragment.class);
        startActivity(no_internet);
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Resets to the first page and clears the list so fresh results are not appended to old ones;
     * this repeats the same 15-second check as the first load.
     */
    @Override
    public void onRefresh() {
        start_value = 1;
        mRewardlist.clear();
        inst_libadapter.notifyDataSetChanged();
        swipeRefreshLayout.setRefreshing(true);
        SyncBooks = new DownloadJSON();
        book_sync_handler = new Handler();
        book_sync_handler.postDelayed(new Runnable() {
            @Override
            public void run() {

                if (SyncBooks.getStatus() == AsyncTask.Status.RUNNING) {
                    SyncBooks.onCancelled();
                }
            }
        }, 15000);//15 sec

        noMoreBooks = false;

        SyncBooks.execute();

    }


    /**
     * Fetches one page of search results and appends it to mRewardlist once the task completes.
     */
    private class DownloadJSON extends AsyncTask<Void, Void, Void> {
        private final ArrayList<AnnounceBean> loaded = new ArrayList<>();
        private boolean failed;

        @Override
        protected void onCancelled() {
            super.onCancelled();
            swipeRefreshLayout.setRefreshing(false);
        }

        @Override
        protected Void doInBackground(Void... arg0) {
            try {


                LektzService lektzService = new LektzService(EbooksFragmentSearch.this);
                // Sends the current page values, the institution id taken from Common and the
                // search term.
                mResponse = lektzService.Inst_libraryBooks(String.valueOf(start_value), String.valueOf(end_value), inst_id,searchValue);

                JSONObject response = new JSONObject(mResponse);

                String outputresult = response.getString("output");

                JSONObject jsonObject1 = new JSONObject(outputresult);
                String result = jsonObject1.getString("Result");

                JSONObject jsonObject2 = new JSONObject(result);

                // The status is compared ignoring case; any other value marks the end of results,
                // and "BookDet" is itself a JSON string that is parsed into the array.
                if (jsonObject2.getString("status").equalsIgnoreCase("success")) {
                    JSONArray array = new JSONArray(jsonObject2.getString("BookDet"));

                    for (int i = 0; i < array.length(); i++) {
                        JSONObject Details = array.getJSONObject(i);
                        String id = Details.getString("id");
                        String content_type = Details.getString("content_type");
                        String content_code = Details.getString("content_code");
                        String subject_name = Details.getString("name");
                        String image_path = Details.getString("image_path");
                        String file_type = Details.getString("file_type");
                        String status = Details.getString("status");

                        bean = new AnnounceBean();
                        bean.setId(id);
                        bean.setContent_type(content_type);
                        bean.setContent_code(content_code);
                        bean.setName(subject_name);
                        bean.setImage_path(image_path);
                        bean.setStatus(status);
                        bean.setFiletype(file_type);
                        loaded.add(bean);
                    }
                } else {
                    noMoreBooks = true;
                }

            } catch (JSONException e) {
                failed = true;
                e.printStackTrace();
            }

            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            if (DownloadJSON.this != SyncBooks) {
                return;
            }
            // The spinner stops whatever the outcome.
            swipeRefreshLayout.setRefreshing(false);
            mRewardlist.addAll(loaded);
            if (failed) {
                if (mRewardlist.size() == 0) {
                    linearlayoutnodownloads.setVisibility(View.VISIBLE);
                    recyclerView.setVisibility(View.GONE);
                } else {
                    inst_libadapter.notifyDataSetChanged();
                }
                Toast.makeText(EbooksFragmentSearch.this, "Unable to load books", Toast.LENGTH_SHORT).show();
                return;
            }
            if (!noMoreBooks) {
                if (mRewardlist.size() > 0) {
                    // A new adapter is built over the same shared list each time, and the count
                    // shows the running total; for example 12 results from page one plus 5 from
                    // page two give "Showing Results of 17 items".
                    inst_libadapter = new Institution_LibraryAdapter(mRewardlist, R.layout.institution_library, EbooksFragmentSearch.this);
                    recyclerView.setAdapter(inst_libadapter);
                    inst_libadapter.notifyDataSetChanged();

                    tvresultcount.setVisibility(View.VISIBLE);
                    tvresultcount.setText("Showing Results of " + mRewardlist.size() + " items");

                    linearlayoutnodownloads.setVisibility(View.GONE);
                    recyclerView.setVisibility(View.VISIBLE);

                }
            } else {
                // A non-success status with nothing loaded shows the empty state; if earlier pages
                // loaded, the user is instead told they reached the end.
                if (mRewardlist.size() == 0) {
                    linearlayoutnodownloads.setVisibility(View.VISIBLE);
                    recyclerView.setVisibility(View.GONE);

                } else {
                    Toast.makeText(EbooksFragmentSearch.this, "You are at the end of the Page", Toast.LENGTH_SHORT).show();
                }
            }
        }
    }

}
