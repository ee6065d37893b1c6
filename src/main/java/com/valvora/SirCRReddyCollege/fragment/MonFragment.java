/*
 * Shows one day's timetable as a list that is loaded in the background from LektzService and
 * rebuilt on each load. The constructor stores the day, template, class and role values in static
 * fields. onCreateView wires up the list, swipe refresh and scroll listener, then starts the first
 * load once layout is done. DownloadJSON parses the nested response into static time, subject and
 * break lists, and onPostExecute builds the period labels and installs a new
 * TimeTableFragmentAdapter. A 15-second Handler callback shows a slow-connection toast if the task
 * is still running, and all list and response state is shared by every instance.
 */
package com.valvora.SirCRReddyCollege.fragment;

import android.annotation.SuppressLint;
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
import java.util.Arrays;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MonFragment extends Fragment implements SwipeRefreshLayout.OnRefreshListener {

    /**
     * The view and adapter references are static, so every instance shares them, and onDestroyView
     * sets both to null.
     */
    public static RecyclerView recyclerView;
    @SuppressLint("StaticFieldLeak")
    public static TimeTableFragmentAdapter mAdapter;
    /**
     * Each load replaces these lists with new objects rather than clearing them, so an adapter
     * built earlier keeps its own lists.
     */
    public static ArrayList<String> mtimelist;
    public static ArrayList<String> mperiodlist;
    private static String mResponse = "";
    private static ArrayList<String> mMonlist;
    private static ArrayList<String> mbreaklist;
    /**
     * breakPeriod and periodNumber are scratch values for the label loops; total_period is the row
     * count handed to the adapter, periods plus breaks.
     */
    private static int breakPeriod, periodNumber, total_period;
    private static String noofperiods = "", noofhalfperiods = "";
    private static String day = "", templateId = "", clsId = "", error_status = "";
    private static String DptId = "";

    private static String val = "";
    NestedScrollView nestedScrollView;
    private static int type;
    private static String id = "", title = "";
    DownloadJSON SyncBooks = null;
    private Handler book_sync_handler;
    private SwipeRefreshLayout swipeRefreshLayout;
    private TextView tvNoMembers;
    private ImageView imgNoMembers;

    /**
     * Every argument goes into a static field, so the most recent construction sets the values
     * that all MonFragment instances load with. val picks the request and is compared with Faculty
     * or Student, ignoring case.
     */
    public MonFragment(String day, String templateId, String clsId, String DptId,String val) {
        this.day = day;
        this.templateId = templateId;
        this.clsId = clsId;
        this.DptId = DptId;
        this.val = val;
    }

    public MonFragment() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.timetablefragment, container, false);

        tvNoMembers = v.findViewById(R.id.tvNoMembers);
        imgNoMembers = v.findViewById(R.id.imgNoMembers);
        recyclerView = (RecyclerView) v.findViewById(R.id.recycler_view);
        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(getActivity().getApplicationContext());
        recyclerView.setLayoutManager(mLayoutManager);
        recyclerView.addItemDecoration(new DividerItemDecoration(getActivity(), LinearLayoutManager.VERTICAL));
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        // mAdapter may still be null here, or may hold the previous load's adapter; onPostExecute
        // installs a new one after each successful load.
        recyclerView.setAdapter(mAdapter);
        recyclerView.setNestedScrollingEnabled(false);
        mtimelist = new ArrayList<String>();
        mMonlist = new ArrayList<String>();
        mbreaklist = new ArrayList<String>();
        mperiodlist = new ArrayList<String>();
        mtimelist.clear();
        mMonlist.clear();
        mbreaklist.clear();
        mperiodlist.clear();

        nestedScrollView = (NestedScrollView) v.findViewById(R.id.main_scroll_view);
        nestedScrollView.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                // The scroll has reached the bottom when scrollY equals the content height minus
                // the viewport height. Each arrival starts another full download unless one is
                // still running.
                if (scrollY == (v.getChildAt(0).getMeasuredHeight() - v.getMeasuredHeight())
                        && (SyncBooks == null || SyncBooks.getStatus() == AsyncTask.Status.FINISHED)) {
                        onRefresh();
                }
            }
        });

        swipeRefreshLayout = (SwipeRefreshLayout) v.findViewById(R.id.swipe_refresh_layout);
        swipeRefreshLayout.setColorSchemeResources(R.color.app_colour);
        swipeRefreshLayout.setOnRefreshListener(this);
        // Posting waits until the layout is attached, so the spinner set here is shown. The start
        // matches onRefresh, except that no earlier timeout is removed.
        swipeRefreshLayout.post(new Runnable() {
            @Override
            public void run() {
                swipeRefreshLayout.setRefreshing(true);
                SyncBooks = new DownloadJSON();
                book_sync_handler = new Handler();
                // Fifteen seconds later, if the task is still running, its onCancelled is called
                // and shows the slow-connection toast.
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

        return v;
    }

    @Override
    public void onDestroyView() {
        // Removing pending callbacks keeps a queued timeout from showing its toast after the view
        // is gone.
        if (book_sync_handler != null) {
            book_sync_handler.removeCallbacksAndMessages(null);
        }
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
        // An AsyncTask can run only once, so each refresh makes a new DownloadJSON.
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

    @SuppressLint("StaticFieldLeak")
    private class DownloadJSON extends AsyncTask<Void, Void, Void> {

        @Override
        protected void onCancelled() {
            Toast.makeText(getActivity(), "You may have slow internet connection. Please check your internet and start Sync..", Toast.LENGTH_SHORT).show();
            super.onCancelled();
        }

        @Override
        protected Void doInBackground(Void... params) {
            try {

                // Fresh lists are made on the background thread, so the adapter keeps the lists
                // from the previous load untouched.
                mtimelist = new ArrayList<String>();
                mMonlist = new ArrayList<String>();
                mbreaklist = new ArrayList<String>();
                mperiodlist = new ArrayList<String>();

                // If val is neither Faculty nor Student, mResponse keeps the previous load's
                // static value, or the initial empty string, which the JSON parse below rejects.
                if(val.equalsIgnoreCase("Faculty"))
                {
                    mResponse = new LektzService(getActivity()).getTimeTable(templateId);
                }else if(val.equalsIgnoreCase("Student"))
                {
                    mResponse = new LektzService(getActivity()).viewstudenttimetable(Common.clsId,Common.dpt_id);
                }


                // The response nests JSON inside strings: the top-level output string is itself an
                // object, and its Result string holds status, no_of_period, no_of_half_period,
                // breakArr and timetable.
                JSONObject json = new JSONObject(mResponse);
                String OutPut = json.getString("output");
                String result = new JSONObject(OutPut).getString("Result");
                JSONObject json2 = new JSONObject(result);
                // A server status is kept as it is; only the value error, in any case, makes
                // onPostExecute show the empty view.
                if (json2.has("status"))
                    error_status = json2.getString("status");
                else
                    error_status = "";

                noofperiods = json2.getString("no_of_period");
                noofhalfperiods = json2.getString("no_of_half_period");

                JSONArray breakArr = new JSONArray(json2.getString("breakArr"));

                for (int a = 0; a < breakArr.length(); a++) {
                    mbreaklist.add(breakArr.getString(a));
                }

                JSONArray jstime_MonArray = new JSONArray(json2.getString("timetable"));

                // Integer.valueOf throws NumberFormatException on a non-numeric count, and the
                // catch below turns that into the error state. The body runs once per period and
                // reads elements 0 and 1 of timetable on each pass.
                for (int i = 0; i < Integer.valueOf(noofperiods); i++) {

                    // Element 0 is array text; stripping the bracket-quote pairs and the remaining
                    // quotes leaves a comma list. For example, ["9:00-9:50","9:50-10:40"] becomes
                    // 9:00-9:50,9:50-10:40, which splits into two entries. A comma inside a value
                    // would split it as well.
                    String time = jstime_MonArray.getString(0)
                            .replace("[\"", "")
                            .replace("\"]", "")
                            .replace("\"", "");

                    String[] bits = time.split(",");

                    mtimelist.addAll(Arrays.asList(bits));

                    // Subjects come from element 1 the same way, with backslashes also removed, so
                    // escape characters in the array text do not reach the list.
                    String mon = jstime_MonArray.getString(1)
                            .replace("[\"", "")
                            .replace("\"]", "")
                            .replace("\"", "")
                            .replace("\\","");

                    String[] bits1 = mon.split(",");
                    mMonlist.addAll(Arrays.asList(bits1));
                }

            } catch (Exception e) {
                e.printStackTrace();
                // Any failure, in the network call or in parsing, marks the load as error, and
                // onPostExecute then ignores whatever the new lists hold.
                error_status = "error";
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            // With the view gone the results are dropped, and the spinner is left untouched.
            if (getView() == null) return;

            try {
                if (error_status.equalsIgnoreCase("error")) {

                    swipeRefreshLayout.setRefreshing(false);
                    recyclerView.setVisibility(View.GONE);
                    imgNoMembers.setVisibility(View.VISIBLE);
                    tvNoMembers.setVisibility(View.VISIBLE);
                } else {


                    // Labels are appended in order: for 3 periods the list is Period 1, Period 2,
                    // Period 3.
                    for (int i = 0; i < Integer.valueOf(noofperiods); i++) {
                        periodNumber = i + 1;
                        mperiodlist.add(i, "Period" + " " + periodNumber);
                    }

                    // Each break entry is a 1-based position where Break is inserted, which pushes
                    // later labels down. For example, 3 periods with breaks [2] give Period 1,
                    // Break, Period 2, Period 3. Later breaks index into a list that already holds
                    // the earlier ones. A position below 1 or above size+1 throws
                    // IndexOutOfBoundsException, which the catch below handles.
                    for (int i = 0; i < mbreaklist.size(); i++) {
                        breakPeriod = Integer.valueOf(mbreaklist.get(i));
                        mperiodlist.add(breakPeriod - 1, "Break");
                    }

                    imgNoMembers.setVisibility(View.GONE);
                    tvNoMembers.setVisibility(View.GONE);

                    // For the example above, total_period is 1 + 3 = 4, which equals the number of
                    // labels.
                    total_period = mbreaklist.size() + Integer.valueOf(noofperiods);

                    swipeRefreshLayout.setRefreshing(false);
                    // The new adapter is built over this load's lists, so the previous adapter's
                    // data is never changed in place.
                    mAdapter = new TimeTableFragmentAdapter(mMonlist, mtimelist, mbreaklist, mperiodlist, total_period, getActivity());
                    recyclerView.setAdapter(mAdapter);
                    recyclerView.setVisibility(View.VISIBLE);

                }
            } catch (Exception e) {
                // On a failure here the spinner stops, but the previous adapter and the visibility
                // of the views stay as they were.
                e.printStackTrace();
                swipeRefreshLayout.setRefreshing(false);
            }
        }
    }
}
