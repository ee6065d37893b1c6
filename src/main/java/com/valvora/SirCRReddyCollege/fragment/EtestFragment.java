/*
 * Shows a paged list of e-tests for the institution in Common.UNIV_COLL_ID, loading each page from
 * LektzService on a background AsyncTask. A load starts when the view is first laid out, on
 * swipe-to-refresh, and when the scroll view reaches its exact bottom. The first two restart from
 * start_value 0, while a bottom hit asks for the next start_value. Each DownloadJSON parses the
 * reply into its own list, and only the task still held in SyncBooks appends it to the shared
 * mRewardlist on the main thread and rebuilds the adapter. A Handler posts a 15-second check that
 * warns about a slow connection if the task is still running.
 */
package com.valvora.SirCRReddyCollege.fragment;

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
import com.valvora.SirCRReddyCollege.adapter.EtestFragment_Adapter;
import com.valvora.SirCRReddyCollege.bean.EtestBean;
import com.valvora.SirCRReddyCollege.net.LektzService;
import com.valvora.SirCRReddyCollege.util.Common;
import com.valvora.SirCRReddyCollege.util.DividerItemDecoration;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/*This class renders E-Test details
 *recyclerView:view to show E-test details
 *mRewardList:local list to store eTest details
* */
public class EtestFragment extends Fragment implements SwipeRefreshLayout.OnRefreshListener
{
    /**
     * recyclerView, mRewardlist and mAdapter are static and so shared by every instance;
     * onDestroyView nulls the view and adapter, and onCreateView replaces mRewardlist with an
     * empty list.
     */
    public static RecyclerView recyclerView;
    /**
     * Backs only the first adapter made in onCreateView; loaded rows go into mRewardlist, and the
     * adapter is replaced by one over that list once a page arrives.
     */
    private ArrayList<EtestBean> videosfragment_beanList = new ArrayList<>();
    public static ArrayList<EtestBean> mRewardlist;
    public static EtestFragment_Adapter mAdapter;
    RelativeLayout no_book_view;

    private Button btbookstore;

    String id, title;

    private Handler book_sync_handler;
    private SwipeRefreshLayout swipeRefreshLayout;
    /**
     * Set when the reply's status is not "success"; onPostExecute then shows the end-of-page toast
     * instead of updating the list. The first load and a refresh reset it.
     */
    private boolean noMoreBooks;
    private boolean noMoreVideos;
    EtestBean bean;
    /**
     * start_value is sent as p1 and end_value as p2 with every request; only start_value changes,
     * going 0, 1, 2 as the user scrolls to the bottom, and back to 0 on a refresh.
     */
    public int start_value = 0;
    public int end_value = 49;
    public String page = "";
    public String size = "";
    public String p1 = "";
    public String p2 = "";
    public String mResponse = "";
    public String inst_id="";
    BottomBar nav_bottom_bar;
    NestedScrollView nestedScrollView;
    /**
     * The most recent load; onPostExecute compares itself against this to drop results from tasks
     * that were replaced.
     */
    DownloadJSON SyncBooks = null;

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.videosfragment, container, false);

        //bottom nav bar
        nav_bottom_bar = (BottomBar) view.findViewById(R.id.bottomBar);
        nav_bottom_bar.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);

        no_book_view = (RelativeLayout) view.findViewById(R.id.no_book_view);
        btbookstore = (Button) view.findViewById(R.id.btbookstore);

        recyclerView = (RecyclerView) view.findViewById(R.id.recycler_view);
        // This first adapter is over videosfragment_beanList, which nothing here fills, so the
        // list starts empty until the first page arrives.
        mAdapter = new EtestFragment_Adapter(videosfragment_beanList, getActivity());
        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(getActivity().getApplicationContext());
        recyclerView.setLayoutManager(mLayoutManager);
        recyclerView.addItemDecoration(new DividerItemDecoration(getActivity(), LinearLayoutManager.VERTICAL));
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setAdapter(mAdapter);
        recyclerView.setNestedScrollingEnabled(false);

        uiActions();

        // Read once per view; every request made by this view sends this institution id.
        inst_id=Common.UNIV_COLL_ID;

        // A new view starts with an empty shared list, so rows from an earlier view are not
        // appended to.
        mRewardlist = new ArrayList<>();
        btbookstore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v)
            {
                Intent i = new Intent(getActivity().getApplicationContext(), OERMainActivity.class);
                startActivity(i);
                getActivity().finish();
            }
        });

        nestedScrollView = (NestedScrollView) view.findViewById(R.id.main_scroll_view);
        nestedScrollView.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {

            @Override
            public void onScrollChange(NestedScrollView nested, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {

                // Fires only when scrollY equals the scroll range exactly, the child's height
                // minus the scroll view's height; e.g. a 2400 px child in an 800 px view fires at
                // scrollY 1600.
                if(scrollY == (nestedScrollView.getChildAt(0).getMeasuredHeight()-nestedScrollView.getMeasuredHeight())){
                    // your pagination code
                    // A bottom hit is ignored while an earlier load is still running, so the same
                    // page is not requested twice.
                    if (SyncBooks == null || SyncBooks.getStatus() == AsyncTask.Status.FINISHED) {
                        // The finished load's 15-second check is removed, so it does not report
                        // on this one.
                        if (book_sync_handler != null)
                            book_sync_handler.removeCallbacksAndMessages(null);
                        // Moves on to the next page; scroll loads post no 15-second check of their
                        // own.
                        start_value = start_value+1;

                        noMoreVideos = false;
                        SyncBooks = new DownloadJSON();
                        SyncBooks.execute();
                    }
                }
            }
        });
        swipeRefreshLayout=(SwipeRefreshLayout)view.findViewById(R.id.swipe_refresh_layout);
        swipeRefreshLayout.setColorSchemeResources(R.color.app_colour);
        swipeRefreshLayout.setOnRefreshListener(this);
        // Posted so it runs once the layout is attached, which lets the refresh spinner show; this
        // starts the first page load.
        swipeRefreshLayout.post(new Runnable() {
            @Override
            public void run() {
                videosfragment_beanList.clear();
                // A new view starts again from the first page.
                start_value = 0;
                noMoreBooks = false;
                swipeRefreshLayout.setRefreshing(true);
                SyncBooks = new DownloadJSON();
                book_sync_handler = new Handler();
                // After 15000 ms, a task that is still running gets onCancelled called directly,
                // which hides the spinner and shows the slow-connection toast; the task itself
                // goes on, and its onPostExecute still runs when the reply arrives.
                book_sync_handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (SyncBooks.getStatus() == AsyncTask.Status.RUNNING) {
                            SyncBooks.onCancelled();
                        }
                    }
                }, 15000);
                SyncBooks.execute();
            }
        });
        return view;
    }


    private void uiActions() {
        nav_bottom_bar.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelected(@IdRes int tabId) {

            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        recyclerView = null;
        mAdapter = null;
    }

    @Override
    public void onRefresh() {
        // The shared list is cleared and the adapter told, so the old rows disappear before the
        // reload starts.
        mRewardlist.clear();
        if (mAdapter != null)
            mAdapter.notifyDataSetChanged();
        swipeRefreshLayout.setRefreshing(true);
        start_value = 0;
        // A 15-second check still pending from an earlier load is removed first.
        if (book_sync_handler != null)
            book_sync_handler.removeCallbacksAndMessages(null);
        SyncBooks = new DownloadJSON();
        book_sync_handler = new Handler();
        book_sync_handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (SyncBooks.getStatus() == AsyncTask.Status.RUNNING) {
                    SyncBooks.onCancelled();
                }
            }
        }, 15000);
        noMoreBooks = false;
        SyncBooks.execute();
    }

    //downloads etest details
    private class DownloadJSON extends AsyncTask<Void, Void, Void> {
        /**
         * Rows parsed by this task only; they reach mRewardlist in onPostExecute, so a replaced
         * task never touches the shared list.
         */
        private final ArrayList<EtestBean> loaded = new ArrayList<>();
        /**
         * Set when the request or the parsing throws; rows added to loaded before the exception
         * are still kept and shown.
         */
        private boolean failed;
        @Override
        protected void onCancelled() {
            // Also called directly by the 15-second check, on the main thread, while the task
            // keeps running.
            swipeRefreshLayout.setRefreshing(false);
            if (getActivity() != null)
                Toast.makeText(getActivity(), "You may have slow internet connection. Please check your internet and start Sync..", Toast.LENGTH_SHORT).show();
            super.onCancelled();
        }
        @Override
        protected Void doInBackground(Void... voids)
        {
            try
            {
                // These are read on the background thread at the moment the task runs.
                p1 = String.valueOf(start_value);
                p2 = String.valueOf(end_value);

                // Blocking network call. The reply nests JSON inside strings: "output" holds JSON
                // whose "Result" string holds the object with "status" and the "eTest" array.
                mResponse = new LektzService(getActivity())
                        .Inst_etest(p1, p2, inst_id,"");

                JSONObject json = new JSONObject(mResponse);
                String output = json.getString("output");
                JSONObject json1 = new JSONObject(output);
                String result = json1.getString("Result");

                JSONObject json12 = new JSONObject(result);
                String status = json12.getString("status");

                // Any status other than "success" (case ignored) marks the end of the list and
                // adds no rows.
                if (status.equalsIgnoreCase("success")) {
                    JSONArray jarray = new JSONArray(json12.getString("eTest"));
                    for (int i = 0; i < jarray.length(); i++) {
                        // All six keys must be present; a missing one throws JSONException, which
                        // ends the loop and sets failed, with the rows parsed so far kept.
                        JSONObject jobj = jarray.getJSONObject(i);
                        String str_id = jobj.getString("id");
                        String str_name = jobj.getString("name");
                        String str_duration = jobj.getString("duration");
                        String str_no_ques = jobj.getString("no_ques");
                        String str_mark = jobj.getString("mark");
                        String str_status = jobj.getString("status");

                        bean = new EtestBean();
                        bean.setId(str_id);
                        bean.setName(str_name);
                        bean.setDuration(str_duration);
                        bean.setNo_ques(str_no_ques);
                        bean.setMark(str_mark);
                        bean.setStatus(str_status);

                        loaded.add(bean);
                    }
                } else {
                    noMoreBooks = true;
                }
            }
            catch (JSONException e)
            {
                failed = true;
                e.printStackTrace();
            }
            catch (Exception e) {
                failed = true;
                e.printStackTrace();

            }
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            // A task that a refresh or a new view has replaced adds nothing.
            if (SyncBooks != this)
                return;
            try{
                swipeRefreshLayout.setRefreshing(false);
                // Pages accumulate: e.g. a first page of 10 rows and a second of 5 leave 15 rows,
                // and the new adapter shows all of them.
                mRewardlist.addAll(loaded);
                if (failed) {
                    Toast.makeText(getActivity(), "Unable to load tests. Please try again.", Toast.LENGTH_SHORT).show();
                }
                if (!noMoreBooks) {
                    if (mRewardlist.size() > 0) {
                        // Each arriving page replaces the previous adapter with a fresh one over
                        // the whole shared list.
                        mAdapter = new EtestFragment_Adapter(mRewardlist, getActivity());
                        recyclerView.setAdapter(mAdapter);
                        mAdapter.notifyDataSetChanged();
                        no_book_view.setVisibility(View.GONE);
                    } else if (!failed) {
                        no_book_view.setVisibility(View.VISIBLE);
                    }
                }else {
                    Toast.makeText(getActivity(),"You are at the end of the Page",Toast.LENGTH_SHORT).show();
                }
            }
            catch (Exception e)
            {
                // Exceptions here, for example when the view fields have already been cleared, are
                // printed and otherwise ignored.
                e.printStackTrace();
            }
        }
    }
}
