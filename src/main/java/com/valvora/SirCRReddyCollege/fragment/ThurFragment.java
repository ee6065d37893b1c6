/*
 * Shows one day's timetable in a list. It downloads the timetable JSON on a background task and
 * builds time, entry, break and label lists for TimeTableFragmentAdapter. onCreateView sets up the
 * list, the swipe spinner and a bottom-edge scroll listener, then posts the first download, and
 * onRefresh starts every later one. Every download gets a 15-second handler timeout, armed before
 * execute. The fields are static, so all ThurFragment instances share the same data, and the
 * background task writes it before the UI thread reads it in onPostExecute.
 */
package com.valvora.SirCRReddyCollege.fragment;

import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.valvora.SirCRReddyCollege.R;
import com.valvora.SirCRReddyCollege.adapter.TimeTableFragmentAdapter;
import com.valvora.SirCRReddyCollege.net.LektzService;
import com.valvora.SirCRReddyCollege.util.Common;
import com.valvora.SirCRReddyCollege.util.DividerItemDecoration;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ThurFragment extends Fragment implements SwipeRefreshLayout.OnRefreshListener {
    /**
     * Static, so it survives the view; onCreateView attaches it even when it is null, and the list
     * stays empty until a download finishes.
     */
    public static TimeTableFragmentAdapter mAdapter;
    public static RecyclerView recyclerView;
    /**
     * o holds the last 1-based period number written, and total_period is the row count passed to
     * the adapter.
     */
    public static int o, total_period, type;
    /**
     * error_status becomes "error" after a failed parse or a matching server status. noofperiods
     * is text and is parsed again each time it is read.
     */
    public static String error_status = "", noofhalfperiods = "", noofperiods = "", title = "", id = "", day = "", templateId = "",
            clsId = "", DptId = "", val = "", mResponse = "";
    /**
     * The download fills the time, entry and break lists, and onPostExecute fills mperiodlist; all
     * four go to the adapter together.
     */
    public static ArrayList<String> mThurlist, mbreaklist, mperiodlist, mtimelist;
    NestedScrollView nestedScrollView;
    private ImageView imgNoMembers;
    private TextView tvNoMembers;
    private Handler book_sync_handler;
    private SwipeRefreshLayout swipeRefreshLayout;
    /**
     * The running task, whose status the scroll listener and the timeouts check. It is replaced on
     * each refresh because an AsyncTask executes only once.
     */
    DownloadJSON SyncBooks = null;

    public ThurFragment() {
    }

    /**
     * Stores the arguments in static fields, so each new ThurFragment overwrites them for all
     * instances, and the no-argument constructor keeps the last values.
     */
    public ThurFragment(String day, String templateId, String clsId, String DptId, String val) {
        ThurFragment.day = day;
        ThurFragment.templateId = templateId;
        ThurFragment.clsId = clsId;
        ThurFragment.DptId = DptId;
        ThurFragment.val = val;

    }

    @Override

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.timetablefragment, container, false);
        tvNoMembers = view.findViewById(R.id.tvNoMembers);
        imgNoMembers = view.findViewById(R.id.imgNoMembers);
        recyclerView = view.findViewById(R.id.recycler_view);

        //Creating an instance of LinearLayoutManager
        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(getActivity().getApplicationContext());
        recyclerView.setLayoutManager(mLayoutManager);
        recyclerView.addItemDecoration(new DividerItemDecoration(getActivity(), 1));
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        // May attach null, which leaves the list empty until onPostExecute supplies an adapter.
        recyclerView.setAdapter(mAdapter);
        // The list scrolls as part of the NestedScrollView, so the offset the listener checks
        // covers every row.
        recyclerView.setNestedScrollingEnabled(false);
        // Placeholder lists for the time before the first download finishes; doInBackground swaps
        // in new ones.
        mtimelist = new ArrayList<String>();
        mThurlist = new ArrayList<String>();
        mbreaklist = new ArrayList<String>();
        mperiodlist = new ArrayList<String>();
        nestedScrollView = (NestedScrollView) view.findViewById(R.id.main_scroll_view);
        nestedScrollView.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                // Fires whenever the scroll offset reaches the bottom edge. It starts another
                // download only when none is already running.
                if (scrollY == v.getChildAt(0).getMeasuredHeight() - v.getMeasuredHeight()
                        && (SyncBooks == null || SyncBooks.getStatus() == AsyncTask.Status.FINISHED)) {
                    onRefresh();
                }
            }
        });

        swipeRefreshLayout = view.findViewById(R.id.swipe_refresh_layout);
        swipeRefreshLayout.setColorSchemeResources(R.color.app_colour);
        swipeRefreshLayout.setOnRefreshListener(this);

        // Queued on the view so the first download starts with the same spinner and timeout steps
        // onRefresh uses.
        swipeRefreshLayout.post(
                new Runnable() {
                    @Override
                    public void run() {
                        swipeRefreshLayout.setRefreshing(true);
                        SyncBooks = new DownloadJSON();
                        book_sync_handler = new Handler();
                        book_sync_handler.postDelayed(new Runnable() {
                            public void run() {
                                // Calling onCancelled directly only shows the toast, and the
                                // spinner is cleared here. The task keeps running and still posts
                                // its result.
                                if (SyncBooks.getStatus() == AsyncTask.Status.RUNNING) {
                                    SyncBooks.onCancelled();
                                    swipeRefreshLayout.setRefreshing(false);
                                }
                            }
                        }, 15000); //15 sec timeout for the sync

                        SyncBooks.execute();
                    }
                }
        );
        return view;
    }

    @Override
    public void onDestroyView() {
        // The pending timeout is removed so it cannot act on the spinner of a destroyed view.
        if (book_sync_handler != null) {
            book_sync_handler.removeCallbacksAndMessages(null);
        }
        // The static references are dropped before super.onDestroyView; a task still running
        // returns early because getView() is null.
        recyclerView = null;
        mAdapter = null;
        super.onDestroyView();
    }

    @Override
    public void onRefresh() {
        swipeRefreshLayout.setRefreshing(true);
        // A timeout still pending from an earlier sync is removed first.
        if (book_sync_handler != null) {
            book_sync_handler.removeCallbacksAndMessages(null);
        }
        SyncBooks = new DownloadJSON();
        book_sync_handler = new Handler();
        book_sync_handler.postDelayed(new Runnable() {
            public void run() {
                if (SyncBooks.getStatus() == AsyncTask.Status.RUNNING) {
                    SyncBooks.onCancelled();
                    swipeRefreshLayout.setRefreshing(false);
                }
            }
        }, 15000); //15 sec timeout for the sync

        SyncBooks.execute();
    }

    /**
     * Fetches and parses in doInBackground off the UI thread, then onPostExecute updates the views
     * on the UI thread. Data moves through the static fields rather than the AsyncTask result.
     */
    private class DownloadJSON extends AsyncTask<Void, Void, Void> {
        @Override
        protected void onCancelled() {
            // Shows the slow-connection toast, whether a timeout runnable calls this or the
            // framework does after a cancel.
            Toast.makeText(getActivity(), "You may have slow internet connection. Please check your internet and start Sync..", Toast.LENGTH_SHORT).show();
            super.onCancelled();
        }

        @Override
        protected Void doInBackground(Void... voids) {
            try {
                String result = "", outputs = "", timetables = "";
                // Fresh lists are made for each run, so the adapter keeps reading the previous
                // ones until it is replaced.
                mtimelist = new ArrayList<String>();
                mThurlist = new ArrayList<String>();
                mbreaklist = new ArrayList<String>();
                mperiodlist = new ArrayList<String>();

                // mResponse is not reset first, so when val matches neither role, the reply stored
                // by an earlier run is parsed again. Students use the Common class and department
                // values, not the constructor's.
                if (val.equalsIgnoreCase("Faculty")) {
                    LektzService lektzService = new LektzService(getActivity());
                    mResponse = lektzService.getTimeTable(templateId);
                } else if (val.equalsIgnoreCase("Student")) {
                    LektzService lektzService = new LektzService(getActivity());
                    mResponse = lektzService.viewstudenttimetable(Common.clsId, Common.dpt_id);
                }

                // Two levels of wrapping: "output" is parsed as an object, and its "Result" value
                // is parsed again before the timetable keys are read.
                JSONObject jobj = new JSONObject(mResponse);
                outputs = jobj.getString("output");
                JSONObject jobj1 = new JSONObject(outputs);
                result = jobj1.getString("Result");

                JSONObject jobj2 = new JSONObject(result);

                // Only a status of "error", ignoring case, leads to the empty view later; other
                // values still build the list.
                if (jobj2.has("status")) {
                    error_status = jobj2.getString("status");
                } else {
                    error_status = "";
                }

                // A missing key makes getString throw, which the catch records as "error".
                noofperiods = jobj2.getString("no_of_period");
                noofhalfperiods = jobj2.getString("no_of_half_period");

                // Break positions are stored as strings and parsed as 1-based numbers in
                // onPostExecute.
                JSONArray jarr = new JSONArray(jobj2.getString("breakArr"));

                for (int i = 0; i < jarr.length(); i++) {
                    mbreaklist.add(jarr.getString(i));
                }

                JSONArray jarr1 = new JSONArray(jobj2.getString("timetable"));

                // Each pass appends the same index-0 and index-4 values again, so 3 periods with
                // two times in the index-0 entry leave mtimelist with 6 items. A non-numeric count
                // throws and ends the run as an error.
                for (int i = 0; i < Integer.valueOf(noofperiods); i++) {
                    // Removes the brackets and quotes, then splits on commas, so ["9:00","10:00"]
                    // yields 9:00 and 10:00.
                    String times = jarr1.getString(0).replace("[\"", "").replace("\"]", "").replace("\"", "");
                    String[] times1 = times.split(",");
                    for (int j = 0; j < times1.length; j++) {
                        mtimelist.add(times1[j]);
                    }

                    // Reads index 4 of the timetable array, which needs at least 5 entries or
                    // getString throws. Backslashes are stripped too.
                    timetables = jarr1.getString(4).replace("[\"", "").replace("\"]", "").replace("\"", "").replace("\\","");
                    String[] timetables1 = timetables.split(",");
                    for (int j = 0; j < timetables1.length; j++) {
                        mThurlist.add(timetables1[j]);
                    }
                }

            } catch (Exception e) {
                // Every parse or network failure ends here as an error, with the lists holding
                // whatever was added before the throw.
                e.printStackTrace();
                error_status = "error";
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            // The view is gone, so the UI is not touched even though the statics hold the new
            // data.
            if (getView() == null) return;
            try {
                if (error_status.equalsIgnoreCase("error")) {
                    swipeRefreshLayout.setRefreshing(false);
                    // Hiding the list keeps an older timetable from showing next to the empty
                    // view.
                    recyclerView.setVisibility(View.GONE);
                    imgNoMembers.setVisibility(View.VISIBLE);
                    tvNoMembers.setVisibility(View.VISIBLE);
                } else {
                    // Numbered from 1, so noofperiods "2" gives Period 1 and Period 2 before
                    // breaks are inserted.
                    for (int i = 0; i < Integer.valueOf(noofperiods); i++) {
                        o = i + 1;
                        mperiodlist.add(i, "Period " + o);
                    }

                    for (int j = 0; j < mbreaklist.size(); j++) {
                        // Each break number is 1-based and is inserted before that position,
                        // shifting later labels down. With 3 periods and breaks [2], the list
                        // becomes Period 1, Break, Period 2, Period 3. The order of breakArr
                        // matters, and an out-of-range number throws, which the catch handles by
                        // showing the empty view.
                        int breaks = Integer.valueOf(mbreaklist.get(j));
                        int breaks1 = breaks - 1;
                        mperiodlist.add(breaks1, "Break");
                    }

                    // With 3 periods and two breaks this is 5, the size of mperiodlist after the
                    // inserts.
                    total_period = mbreaklist.size() + Integer.valueOf(noofperiods);
                    swipeRefreshLayout.setRefreshing(false);
                    // A fresh adapter over this run's lists replaces the old one instead of
                    // refreshing it.
                    mAdapter = new TimeTableFragmentAdapter(mThurlist, mtimelist, mbreaklist, mperiodlist, total_period, getActivity());
                    recyclerView.setAdapter(mAdapter);
                    recyclerView.setVisibility(View.VISIBLE);
                    imgNoMembers.setVisibility(View.GONE);
                    tvNoMembers.setVisibility(View.GONE);
                }
            } catch (Exception e) {
                // Label or adapter setup threw, so the spinner stops, the list is hidden and the
                // empty state is shown, the same as the error branch.
                e.printStackTrace();
                swipeRefreshLayout.setRefreshing(false);
                recyclerView.setVisibility(View.GONE);
                imgNoMembers.setVisibility(View.VISIBLE);
                tvNoMembers.setVisibility(View.VISIBLE);
            }
        }
    }
}
