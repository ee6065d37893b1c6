/*
 * Shows one day's timetable by loading the whole timetable from LektzService on a background
 * AsyncTask and keeping the time row and the sixth row of the reply. The constructor stores the
 * request parameters in static fields. val chooses between a faculty request by template id and a
 * student request by the class and department ids held in Common. A load starts on first layout,
 * on swipe-to-refresh and when the scroll view reaches its exact bottom, and each load is watched
 * by a 15-second slow-connection check. onPostExecute publishes the parsed lists to static fields,
 * builds the period labels with breaks inserted, and sets a new TimeTableFragmentAdapter.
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

public class FriFragment extends Fragment implements SwipeRefreshLayout.OnRefreshListener {
    /**
     * These fields are static, so every FriFragment instance sees the values left by the most
     * recent constructor call or load.
     */
    public static RecyclerView recyclerView;
    public static TimeTableFragmentAdapter mAdapter;
    private Handler book_sync_handler;
    NestedScrollView nestedScrollView;
    private SwipeRefreshLayout swipeRefreshLayout;
    public static String title = "";
    public static ArrayList<String> mtimelist, mFrilist, mbreaklist, mperiodlist;
    public static String day = "";
    public static String val = "";
    public static String templateId = "";
    public static String DptId = "";
    public static String clsId = "";
    public static String id = "";
    public static String mResponse = "";
    /**
     * Holds the reply's optional "status", "" when it is absent, or "error" after any exception
     * during the load; onPostExecute shows the empty view when it equals "error", case ignored.
     */
    public static String error_status = "";
    public static String noofperiods = "";
    public static String noofhalfperiods = "";
    /**
     * Number of rows the adapter is given: the periods plus the breaks.
     */
    public static int total_period;
    public static int type;
    public static int periodNumber;
    private TextView tvNoMembers;
    private ImageView imgNoMembers;
    DownloadJSON SyncBooks = null;

    /**
     * Writes static fields, so creating another FriFragment overwrites these values for all
     * instances; the no-argument constructor leaves them as they were.
     */
    public FriFragment(String pos, String tempId, String classId, String dId, String value) {
        day = pos;
        templateId = tempId;
        clsId = classId;
        DptId = dId;
        val = value;
    }

    public FriFragment() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.timetablefragment, container, false);
        tvNoMembers = (TextView) view.findViewById(R.id.tvNoMembers);
        imgNoMembers = (ImageView) view.findViewById(R.id.imgNoMembers);
        recyclerView = (RecyclerView) view.findViewById(R.id.recycler_view);
        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(getActivity().getApplicationContext());
        recyclerView.setLayoutManager(mLayoutManager);
        recyclerView.addItemDecoration(new DividerItemDecoration(getActivity(), LinearLayoutManager.VERTICAL));
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        // mAdapter is static and is cleared when the view is destroyed, so the list usually has no
        // adapter until the download finishes.
        recyclerView.setAdapter(mAdapter);
        recyclerView.setNestedScrollingEnabled(false);
        mtimelist = new ArrayList<>();
        mFrilist = new ArrayList<>();
        mbreaklist = new ArrayList<>();
        mperiodlist = new ArrayList<>();

        nestedScrollView = (NestedScrollView) view.findViewById(R.id.main_scroll_view);
        nestedScrollView.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView nested, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                // Reaching the exact bottom reloads the whole timetable. Each load builds fresh
                // lists, so the reload replaces the data rather than adding to it.
                // It starts only when no load is running.
                if (scrollY == (nestedScrollView.getChildAt(0).getMeasuredHeight() - nestedScrollView.getMeasuredHeight())
                        && (SyncBooks == null || SyncBooks.getStatus() == AsyncTask.Status.FINISHED)) {
                    onRefresh();

                }
            }
        });
        swipeRefreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.swipe_refresh_layout);
        swipeRefreshLayout.setColorSchemeResources(R.color.app_colour);
        swipeRefreshLayout.setOnRefreshListener(this);
        swipeRefreshLayout.post(new Runnable() {
            @Override
            public void run() {
                swipeRefreshLayout.setRefreshing(true);
                SyncBooks = new DownloadJSON();
                book_sync_handler = new Handler();
                // After 15000 ms, a task that is still running gets onCancelled called directly,
                // which only shows the slow-connection toast; the task goes on, and its
                // onPostExecute still runs.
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

    @Override
    public void onRefresh() {
        // A swipe does not check for a running load, so it can start a second task; each task's
        // onPostExecute applies its own lists, and the task that finishes last decides what is
        // shown.
        swipeRefreshLayout.setRefreshing(true);

        // A timeout still pending from an earlier sync is removed first.
        if (book_sync_handler != null) {
            book_sync_handler.removeCallbacksAndMessages(null);
        }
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
        SyncBooks.execute();
    }

    @Override
    public void onDestroyView() {
        // The pending timeout is removed before the views are cleared, so its toast does not fire
        // after the view is destroyed.
        if (book_sync_handler != null) {
            book_sync_handler.removeCallbacksAndMessages(null);
        }
        recyclerView = null;
        mAdapter = null;
        super.onDestroyView();
    }



    private class DownloadJSON extends AsyncTask<Void, Void, Void> {
        /**
         * Per-task lists, so one task's results are never mixed with another's; they replace the
         * static lists in onPostExecute.
         */
        private final ArrayList<String> times = new ArrayList<>(), fri = new ArrayList<>(), breaks = new ArrayList<>();

        @Override
        protected void onCancelled() {
            Toast.makeText(getActivity(), "You may have slow internet connection. Please check your internet and start Sync..", Toast.LENGTH_SHORT).show();
            super.onCancelled();
        }

        @Override
        protected Void doInBackground(Void... voids) {
            try {
                // Each load fills its own lists; they are handed to the shared fields in
                // onPostExecute on the main thread.
                // When val is neither "Faculty" nor "Student", mResponse keeps its last value, so
                // the previous reply is parsed again.
                if (val.equalsIgnoreCase("Faculty")) {
                    LektzService erService = new LektzService(getActivity());
                    mResponse = erService.getTimeTable(templateId);
                } else if (val.equalsIgnoreCase("Student")) {
                    LektzService erService = new LektzService(getActivity());
                    mResponse = erService.viewstudenttimetable(Common.clsId, Common.dpt_id);
                }
                // The reply nests JSON in strings: "output" holds JSON whose "Result" holds the
                // object with no_of_period, no_of_half_period, breakArr and timetable. A missing
                // key throws and sets error_status to "error".
                JSONObject json = new JSONObject(mResponse);
                String output = json.getString("output");
                JSONObject json1 = new JSONObject(output);
                String result = json1.getString("Result");
                JSONObject json12 = new JSONObject(result);
                if (json12.has("status")) {
                    error_status = json12.getString("status");
                } else {
                    error_status = "";
                }

                // Kept as strings and parsed with Integer.valueOf where they are used; a
                // non-numeric value throws NumberFormatException.
                noofperiods = json12.getString("no_of_period");
                noofhalfperiods = json12.getString("no_of_half_period");

                JSONArray arraybreaks = new JSONArray(json12.getString("breakArr"));
                for (int i = 0; i < arraybreaks.length(); i++) {
                    String a = arraybreaks.getString(i);
                    breaks.add(a);
                }


                JSONArray arraytimetable = new JSONArray(json12.getString("timetable"));


                // The body runs once per period and rereads rows 0 and 5 each time, so each list
                // gets that row's entries noofperiods times; e.g. 3 periods and a row 0 holding 4
                // times give 12 entries in times.
                for (int i = 0; i < Integer.valueOf(noofperiods); i++) {
                    // row 0 holds the period times
                    String timearray = arraytimetable.getString(0);

                    // A nested row comes back as its JSON text, e.g. ["9:00","10:00"]; stripping
                    // the brackets and quotes leaves 9:00,10:00, which splits into two entries. A
                    // value that itself contains a comma becomes two entries.
                    timearray = timearray.replace("[\"", "");
                    timearray = timearray.replace("\"]", "");
                    timearray = timearray.replace("\"", "");

                    String[] timearray1 = timearray.split(",");
                    for (int j = 0; j < timearray1.length; j++) {
                        times.add(timearray1[j]);
                    }

                    // row 5 holds Friday's entries
                    String holidayarray = arraytimetable.getString(5);
                    holidayarray = holidayarray.replace("[\"", "");
                    holidayarray = holidayarray.replace("\"]", "");
                    holidayarray = holidayarray.replace("\"", "");
                    // Backslashes are removed from this row only, not from the time row.
                    holidayarray = holidayarray.replace("\\", "");
                    String[] holidayarray1 = holidayarray.split(",");
                    for (int j = 0; j < holidayarray1.length; j++) {
                        fri.add(holidayarray1[j]);
                    }
                }


            } catch (Exception e) {
                e.printStackTrace();
                error_status = "error";
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            // A task that finishes after the view is gone does nothing, since its views are no
            // longer shown.
            if (getView() == null) return;

            try {
                // The task's lists replace the static ones here, on the main thread, so nothing
                // reads them while they are still being filled.
                mtimelist = times;
                mFrilist = fri;
                mbreaklist = breaks;
                mperiodlist = new ArrayList<>();
                if (error_status.equalsIgnoreCase("error")) {
                    swipeRefreshLayout.setRefreshing(false);
                    recyclerView.setVisibility(View.GONE);
                    imgNoMembers.setVisibility(View.VISIBLE);
                    tvNoMembers.setVisibility(View.VISIBLE);
                } else {

                    // Labels start as "Period 1" to "Period n", and breaks are then inserted at
                    // their 1-based positions, each shifting the later labels back; e.g. 4 periods
                    // and breakArr ["3"] give Period 1, Period 2, Break, Period 3, Period 4.
                    for (int i1 = 0; i1 < Integer.valueOf(noofperiods); i1++) {
                        periodNumber = i1 + 1;
                        mperiodlist.add(i1, "Period " + periodNumber);
                    }


                    // Breaks are inserted in breakArr order, and each position counts the breaks
                    // already inserted; a position below 1 or beyond the list size plus one throws
                    // IndexOutOfBoundsException, which the catch turns into the empty view.
                    for (int j = 0; j < mbreaklist.size(); j++) {
                        int position = Integer.valueOf(mbreaklist.get(j));
                        mperiodlist.add((position - 1), "Break");
                    }


                    // In the example above, total_period is 1 + 4 = 5, which matches the number of
                    // labels.
                    total_period = mbreaklist.size() + Integer.valueOf(noofperiods);

                    swipeRefreshLayout.setRefreshing(false);
                    mAdapter = new TimeTableFragmentAdapter(mFrilist, mtimelist, mbreaklist, mperiodlist, total_period, getActivity());
                    recyclerView.setAdapter(mAdapter);
                    recyclerView.setVisibility(View.VISIBLE);
                }

            } catch (Exception e) {
                // Any failure while building the labels or the adapter, such as a non-numeric
                // period count or break position, shows the empty view instead of the list.
                e.printStackTrace();
                swipeRefreshLayout.setRefreshing(false);
                recyclerView.setVisibility(View.GONE);
                imgNoMembers.setVisibility(View.VISIBLE);
                tvNoMembers.setVisibility(View.VISIBLE);
            }

        }
    }


}
