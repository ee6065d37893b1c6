/*
 * Shows a paged list of video entries fetched from a web service, with swipe-to-refresh and an
 * empty-state view whose button opens another activity. A reset, on first layout or by swipe,
 * clears the shared list, sets the page to 1, bumps a generation counter and starts a
 * VideosRetrieve task. Scrolling to the bottom starts the next page when no task is running. Each
 * task parses its page off the main thread into its own list, and its onPostExecute appends that
 * list only if its generation still matches and the view still exists.
 */
package com.valvora.SirCRReddyCollege.util;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.annotation.IdRes;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import bottombar.BottomBar;
import bottombar.OnTabSelectListener;

import com.valvora.SirCRReddyCollege.OERMainActivity;
import com.valvora.SirCRReddyCollege.R;
import com.valvora.SirCRReddyCollege.adapter.VideosFragmentAdapter;
import com.valvora.SirCRReddyCollege.bean.videosfragment_bean;
import com.valvora.SirCRReddyCollege.net.LektzService;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class VideosFragment extends Fragment implements SwipeRefreshLayout.OnRefreshListener {
    RelativeLayout no_book_view;
    NestedScrollView nestedScrollView;
    /**
     * Static references are set in onCreateView and nulled in onDestroyView, so any later use must
     * check for null, as the adapter checks below do.
     */
    public static RecyclerView recyclerView;
    /**
     * Backing list handed to the adapter. It is changed only on the main thread, by clears on
     * reset and appends in onPostExecute, and the adapter must be notified after each change.
     */
    private List<videosfragment_bean> videosfragment_beanList = new ArrayList<>();
    private SwipeRefreshLayout swipeRefreshLayout;
    VideosRetrieve SyncBooks = null;
    public static VideosFragmentAdapter mAdapter;
    BottomBar nav_bottom_bar;
    private Handler book_sync_handler;
    private Button btbookstore;
    private String msg_response;

    String status, id, title, description, image_url, author, created_date, url_link, oerStatus;
    /**
     * start_value is the page number sent to the service, starting at 1. end_value is sent as the
     * page size, 49 items.
     */
    public int start_value = 1, end_value = 49;
    public String page = "", size = "";
    /**
     * Copied from the last accepted task's endReached, which is set when the service reports a
     * status other than "success".
     */
    private boolean noMoreVideos;
    /**
     * Incremented on every reset. A task captures it when created and drops its result if the
     * value has changed. For example, a task created at generation 2 that finishes after a swipe
     * has moved the counter to 3 returns early, so an old page is never appended to the cleared
     * list.
     */
    private int listGeneration;

    public VideosFragment() {
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.videosfragment, container, false);

        nav_bottom_bar = (BottomBar) view.findViewById(R.id.bottomBar);
        nav_bottom_bar.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
        no_book_view = (RelativeLayout) view.findViewById(R.id.no_book_view);
        btbookstore = (Button) view.findViewById(R.id.btbookstore);

        recyclerView = (RecyclerView) view.findViewById(R.id.recycler_view);

        // The adapter wraps this same list instance, so later addAll calls become visible after
        // notifyDataSetChanged.
        mAdapter = new VideosFragmentAdapter(videosfragment_beanList, getActivity());
        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(getActivity().getApplicationContext());
        recyclerView.setLayoutManager(mLayoutManager);
        recyclerView.addItemDecoration(new DividerItemDecoration(getActivity(), LinearLayoutManager.VERTICAL));
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setAdapter(mAdapter);
        // The list lays out fully inside the NestedScrollView, whose scroll position drives paging
        // below.
        recyclerView.setNestedScrollingEnabled(false);

        uiActions();

        btbookstore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Finishing the host activity after starting the other one means Back does not
                // return to this screen.
                Intent intent = new Intent(getActivity().getApplicationContext(), OERMainActivity.class);
                startActivity(intent);
                getActivity().finish();
            }
        });

        nestedScrollView = (NestedScrollView) view.findViewById(R.id.main_scroll_view);
        nestedScrollView.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                // The bottom is reached when scrollY equals the content height minus the viewport
                // height. For example, with 3000 px of content and a 1200 px viewport, this
                // happens at scrollY 1800.
                if (scrollY == (v.getChildAt(0).getMeasuredHeight() - v.getMeasuredHeight())
                        && (SyncBooks == null || SyncBooks.getStatus() == AsyncTask.Status.FINISHED)) {
                    // Each bottom-reached scroll asks for the following page, so two scrolls after
                    // a reset request pages 2 and then 3.
                    start_value = start_value + 1;
                    noMoreVideos = false;
                    // A new page is requested only when no fetch is running, and the finished
                    // fetch's 15-second check is removed so it does not report on this one.
                    if (book_sync_handler != null)
                        book_sync_handler.removeCallbacksAndMessages(null);
                    // A scroll-started task gets no 15-second check of its own.
                    SyncBooks = new VideosRetrieve();
                    SyncBooks.execute();
                }
            }
        });

        /**
         * Showing Swipe Refresh animation when the view is created
         */
        swipeRefreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.swipe_refresh_layout);
        swipeRefreshLayout.setColorSchemeResources(R.color.app_colour);
        swipeRefreshLayout.setOnRefreshListener(this);

        // Posting runs the first load from the message queue after the current setup finishes, so
        // the refresh spinner is shown on the attached layout.
        swipeRefreshLayout.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        videosfragment_beanList.clear();
                                        if (mAdapter != null)
                                            mAdapter.notifyDataSetChanged();
                                        start_value = 1;
                                        listGeneration++;
                                        swipeRefreshLayout.setRefreshing(true);
                                        SyncBooks = new VideosRetrieve();
                                        // The handler is made on the main thread, so its delayed
                                        // runnable runs there. After 15 seconds it acts only if
                                        // the task is still RUNNING, and then only through
                                        // onCancelled's slow-connection toast.
                                        book_sync_handler = new Handler();
                                        book_sync_handler.postDelayed(new Runnable() {
                                            @Override
                                            public void run() {
                                                if (SyncBooks.getStatus() == AsyncTask.Status.RUNNING) {
                                                    SyncBooks.onCancelled();
                                                }
                                            }
                                        }, 15000);
                                        // An AsyncTask instance can execute only once, which is
                                        // why every fetch builds a new VideosRetrieve.
                                        SyncBooks.execute();
                                    }
                                }
        );
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clearing the static references stops them from holding the destroyed view, and
        // onPostExecute checks getView() before touching any views.
        recyclerView = null;
        mAdapter = null;
    }

    private void uiActions() {
        nav_bottom_bar.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelected(@IdRes int tabId) {

            }
        });
    }


    /**
     * Swipe Refresh
     */

    @Override
    public void onRefresh() {
        // Same reset as the initial load, but this path also clears noMoreVideos so a fresh list
        // can page again.
        videosfragment_beanList.clear();
        if (mAdapter != null)
            mAdapter.notifyDataSetChanged();
        swipeRefreshLayout.setRefreshing(true);
        start_value = 1;
        listGeneration++;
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
        noMoreVideos = false;
        SyncBooks.execute();
    }


    /**
     * Fetches one page. All parsed items go into the task's own list on the background thread, and
     * the shared list and views are touched only in onPostExecute on the main thread.
     */
    public class VideosRetrieve extends AsyncTask<String, Void, String> {
        /**
         * Captured at construction on the main thread, before execute is called.
         */
        private final int generation = listGeneration;
        private final List<videosfragment_bean> fetched = new ArrayList<>();
        /**
         * failed is set by any exception, whether from the network, the JSON parsing or a missing
         * key. Items parsed before the failure stay in fetched and are still appended.
         */
        private boolean endReached, failed;

        /**
         * Here this is reached only through the 15-second check, and it shows the toast only while
         * the fragment is attached.
         */
        @Override
        protected void onCancelled() {
            if (getActivity() != null) {
                Toast.makeText(getActivity().getApplicationContext(), "You may have slow internet connection. Please check your internet and start Sync..", Toast.LENGTH_SHORT).show();
            }
            super.onCancelled();
        }

        @Override
        protected String doInBackground(String... voids) {
            try {
                // The page number is read when the background work starts, not when the task was
                // created.
                page = String.valueOf(start_value);
                size = String.valueOf(end_value);

                LektzService service = new LektzService(getActivity().getApplicationContext());
                String params = "";
                String oer_type = Common.UNIV_COLL_ID;
                msg_response = service.getVideosList(page, size, params, oer_type);
                // The response's "output" field holds JSON text that is parsed a second time. Its
                // "Result" object carries the status and, on success, the "oer" array.
                JSONObject jsonObject = new JSONObject(msg_response);
                String Outputresult = jsonObject.getString("output");
                JSONObject jsonObject_ResultMain = new JSONObject(Outputresult);
                JSONObject jsonObject_Result = jsonObject_ResultMain.getJSONObject("Result");
                status = jsonObject_Result.getString("status");

                if (status.equals("success")) {
                    JSONArray jsonArray_OfferList = jsonObject_Result.getJSONArray("oer");
                    for (int p = 0; p < jsonArray_OfferList.length(); p++) {
                        JSONObject jsonobj_Offerdetails = jsonArray_OfferList.getJSONObject(p);
                        id = jsonobj_Offerdetails.getString("id");
                        title = jsonobj_Offerdetails.getString("title");
                        author = jsonobj_Offerdetails.getString("author");
                        description = jsonobj_Offerdetails.getString("description");
                        url_link = jsonobj_Offerdetails.getString("url_link");
                        image_url = jsonobj_Offerdetails.getString("image_url");
                        created_date = jsonobj_Offerdetails.getString("created_date");
                        oerStatus = jsonobj_Offerdetails.getString("oerStatus");

                        // Each array element becomes one bean, kept in array order.
                        videosfragment_bean oer_status = new videosfragment_bean(title, author, image_url, oerStatus, id, url_link);

                        fetched.add(oer_status);
                    }
                } else {
                    endReached = true;
                }

            } catch (Exception e) {
                e.printStackTrace();
                failed = true;
            }
            // The return value is unused. The outcome reaches onPostExecute through fetched,
            // endReached and failed.
            return null;
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            // A stale or detached result is dropped, and the refresh spinner is left untouched in
            // that case.
            if (generation != listGeneration || getView() == null) {
                return;
            }
            swipeRefreshLayout.setRefreshing(false);
            // Appended rather than replaced, so earlier pages stay in the list.
            videosfragment_beanList.addAll(fetched);
            noMoreVideos = endReached;
            if (failed && getActivity() != null) {
                Toast.makeText(getActivity(), "Unable to load videos. Please check your internet connection.", Toast.LENGTH_SHORT).show();
            }
            // An end-of-list page adds nothing, because items are collected only on success. In
            // that case only a toast is shown and the adapter is not notified.
            if (!noMoreVideos) {
                if (videosfragment_beanList.size() > 0) {
                    if (mAdapter != null)
                        mAdapter.notifyDataSetChanged();
                    no_book_view.setVisibility(View.GONE);
                } else if (!failed) {
                    // The empty-state view appears only when no item has been loaded at all across
                    // pages and the fetch did not fail.
                    no_book_view.setVisibility(View.VISIBLE);
                }
            } else if (getActivity() != null) {
                Toast.makeText(getActivity(), "You are at the end of the Page", Toast.LENGTH_SHORT).show();
            }
        }
    }
}
