/*
 * Loads one weekday's timetable into a RecyclerView from the server, for a faculty template or a
 * student's class and department. The first sync is posted when the view is created, and later
 * ones start from pull to refresh or from scrolling to the exact bottom. Each sync runs a
 * DownloadJSON task, and a 15-second timer stops the spinner and shows a slow-connection toast
 * while the task still runs. The task parses the nested JSON into static lists in the background,
 * and onPostExecute builds period and break labels, then the adapter. Because the fields are
 * static, every WedFragment instance reads and writes the same data.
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

public class WedFragment extends Fragment implements SwipeRefreshLayout.OnRefreshListener {
    /**
     * Static, so each constructor call overwrites these for every WedFragment, and the most recent
     * values drive all later downloads.
     */
    public static String day = "";
    public static String templateId = "";
    public static String clsId = "";
    public static String DptId = "";
    /**
     * Compared case-insensitively with "Faculty" and "Student" to choose the request; any other
     * value sends no request.
     */
    public static String val = "";
    /**
     * "error" after a failed download or parse. Otherwise it holds the server's status value, or
     * is emptied when the response has none.
     */
    public static String error_status = "";
    public static String title = "";
    public static String id = "";
    private Handler book_sync_handler;
    private SwipeRefreshLayout swipeRefreshLayout;
    public static int type, currentPeriod;
    public static RecyclerView recyclerView;
    public static TimeTableFragmentAdapter mAdapter;
    public static ArrayList<String> mtimelist,mWedlist, mbreaklist,mperiodlist;
    public static String mResponse = "";
    /**
     * Parsed with Integer.valueOf both in the parse loop and when building labels, so it must be
     * numeric text.
     */
    public static String noofperiods="";
    public static String noofhalfperiods="";
    /**
     * Equals the size of mperiodlist after the labels and breaks are built.
     */
    public static int total_period;
    NestedScrollView nestedScrollView;
    private TextView tvNoMembers;
    private ImageView imgNoMembers;
    /**
     * Tracks the running task so the scroll listener does not start a second one while it is still
     * running.
     */
    DownloadJSON SyncBooks = null;

    public WedFragment() {
    }

    /**
     * Assigns through this to the static fields, so the values persist beyond this instance.
     */
    public WedFragment(String day, String templateId, String clsId, String DptId, String val) {
        this.day = day;
        this.templateId = templateId;
        this.clsId = clsId;
        this.DptId = DptId;
        this.val = val;

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onDestroyView() {
        // Pending timers are removed so the toast cannot fire for a view that is gone.
        super.onDestroyView();
        if (book_sync_handler != null) {
            book_sync_handler.removeCallbacksAndMessages(null);
        }
        // The static references would otherwise keep the destroyed view and its adapter reachable.
        recyclerView = null;
        mAdapter = null;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.timetablefragment, container, false);
        tvNoMembers = (TextView) view.findViewById(R.id.tvNoMembers);
        imgNoMembers = (ImageView) view.findViewById(R.id.imgNoMembers);
        recyclerView = (RecyclerView) view.findViewById(R.id.recycler_view);
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(getActivity().getApplicationContext());
        recyclerView.setLayoutManager(mLayoutManager);
        recyclerView.addItemDecoration(new DividerItemDecoration(getActivity(), LinearLayoutManager.VERTICAL));
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setAdapter(mAdapter);
        recyclerView.setNestedScrollingEnabled(false);
        // Empty until a download finishes and replaces them.
        mtimelist = new ArrayList<>();
        mWedlist = new ArrayList<>();
        mbreaklist = new ArrayList<>();
        mperiodlist = new ArrayList<>();

        nestedScrollView = (NestedScrollView) view.findViewById(R.id.main_scroll_view);
        nestedScrollView.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {

            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {

                // Each time the scroll reaches the exact bottom, the timetable syncs again the same
                // way as a pull to refresh, unless a download is still running.
                if (scrollY == (v.getChildAt(0).getMeasuredHeight() - v.getMeasuredHeight())
                        && (SyncBooks == null || SyncBooks.getStatus() == AsyncTask.Status.FINISHED)) {

                    onRefresh();

                }

            }
        });
        swipeRefreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.swipe_refresh_layout);
        swipeRefreshLayout.setColorSchemeResources(R.color.app_colour);
        swipeRefreshLayout.setOnRefreshListener(this);
        // Runs on the view's queue after onCreateView returns, then shows the spinner and starts
        // the first sync.
        swipeRefreshLayout.post(new Runnable() {
            @Override
            public void run() {
                swipeRefreshLayout.setRefreshing(true);
                SyncBooks = new WedFragment.DownloadJSON();
                book_sync_handler = new Handler();
                // It calls onCancelled directly rather than cancel, so the download continues and
                // onPostExecute can still fill the list afterwards.
                book_sync_handler.postDelayed(new Runnable() {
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
        // swipe refresh is performed, fetch the timetable again
        swipeRefreshLayout.setRefreshing(true);
        // AsyncTask cannot be executed twice, so each refresh creates a new task. A pending
        // timeout from an earlier refresh is removed first.
        if (book_sync_handler != null) {
            book_sync_handler.removeCallbacksAndMessages(null);
        }
        SyncBooks = new WedFragment.DownloadJSON();
        book_sync_handler = new Handler();
        // Reads the SyncBooks field when it fires, which is this refresh's task since the older
        // timer was removed.
        book_sync_handler.postDelayed(new Runnable() {
            public void run() {
                if (SyncBooks.getStatus() == AsyncTask.Status.RUNNING) {
                    SyncBooks.onCancelled();
                }

            }
        }, 15000);
        // execute uses AsyncTask's serial executor, so a task started by a swipe during another
        // run waits its turn.
        SyncBooks.execute();
    }

    // download the timetable json and show it in the recycler view
    private class DownloadJSON extends AsyncTask<Void, Void, Void> {
        @Override
        protected void onCancelled() {
            // Called by the timer as well, so the spinner stops even though the task may still
            // finish later.
            swipeRefreshLayout.setRefreshing(false);
            Toast.makeText(getActivity(), "You may have slow internet connection. Please check your internet and start Sync..", Toast.LENGTH_SHORT).show();
            super.onCancelled();
        }

        @Override
        protected Void doInBackground(Void... arg0) {
            try {
                // Fresh lists are made on the background thread, so the adapter keeps the lists
                // from the previous load untouched.
                mtimelist = new ArrayList<>();
                mWedlist = new ArrayList<>();
                mbreaklist = new ArrayList<>();
                mperiodlist = new ArrayList<>();

                // For any other val, mResponse stays as the previous download left it and is
                // parsed again.
                if(val.equalsIgnoreCase("Faculty"))
                {
                    mResponse = new LektzService(getActivity()).getTimeTable(templateId);
                }
                else if(val.equalsIgnoreCase("Student"))
                {
                    // The class and department come from Common rather than from the values given
                    // to the constructor.
                    mResponse = new LektzService(getActivity()).viewstudenttimetable(Common.clsId,Common.dpt_id);
                }



                // Three nested levels: the top object's "output", then "Result", then the
                // timetable object. Android's getString gives the JSON text of a nested value, so
                // each level parses as a string or as an object.
                JSONObject jObj = new JSONObject(mResponse);
                String output = jObj.getString("output");

                JSONObject json = new JSONObject(output);
                String res = json.getString("Result");

                JSONObject jsonobj = new JSONObject(res);
                // Only a status of "error" makes onPostExecute show the empty view; any other
                // status still shows the list.
                if(jsonobj.has("status")){
                    error_status=jsonobj.getString("status");
                }
                else{
                    error_status="";
                }
                noofperiods=jsonobj.getString("no_of_period");
noofhalfperiods=jsonobj.getString("no_of_half_period");
                // 1-based row positions for the "Break" rows, stored as strings.
                JSONArray jsonArray = new JSONArray(jsonobj.getString("breakArr"));
                for (int i=0; i<jsonArray.length();i++)
                {
                    mbreaklist.add(jsonArray.getString(i));
                }

                // Each entry is an array of strings; index 0 gives the time slots and index 3 this
                // day's subjects.
                JSONArray jsonArray1 = new JSONArray(jsonobj.getString("timetable"));
for (int i=0; i<Integer.valueOf(noofperiods);i++) {
    String test = jsonArray1.getString(0);

    // Removing brackets and quotes and splitting on commas turns ["10:40-11:30","11:30-12:20"]
    // into the entries 10:40-11:30 and 11:30-12:20; a value containing a comma becomes two
    // entries.
    test = test.replace("[\"", "");
    test = test.replace("\"]", "");
    test = test.replace("\"", "");
    String words[] = test.split(",");
    for (int j = 0; j < words.length; j++) {
        mtimelist.add(words[j]);
    }
    test = jsonArray1.getString(3);

    test = test.replace("[\"", "");
    test = test.replace("\"]", "");
    test = test.replace("\"", "");
    // Drops the backslashes left in the JSON text by escaped characters in subject names.
    test = test.replace("\\", "");
    String words1[] = test.split(",");
    for (int j = 0; j < words1.length; j++) {
        mWedlist.add(words1[j]);
    }
}

            } catch (Exception e) {
                // Reached on any missing key, response that is not JSON, or non-numeric period
                // count, and onPostExecute then shows the empty view.
                e.printStackTrace();
                error_status = "error";
            }

            return null;
        }


        protected void onPostExecute(Void args) {
            // Skips all view work when the task ends after onDestroyView cleared recyclerView.
            if (getView() == null) return;
            try {
                if(error_status.equalsIgnoreCase("error")){
                    swipeRefreshLayout.setRefreshing(false);
                    recyclerView.setVisibility(View.GONE);
                    imgNoMembers.setVisibility(View.VISIBLE);
                    tvNoMembers.setVisibility(View.VISIBLE);
                }
                else{
                    // Labels start as "Period 1" to "Period n" before breaks are added.
                    for(int i=0;i<Integer.valueOf(noofperiods);i++)
                    {
                        currentPeriod= i+1;
                        mperiodlist.add(i,"Period "+currentPeriod);

                    }
                    // Each break is inserted at its position minus one, and in breakArr order, so
                    // later positions count earlier breaks. With 4 periods and breaks ["3"] the
                    // rows are Period 1, Period 2, Break, Period 3, Period 4.
                    for(int i=0;i<mbreaklist.size();i++)
                    {
                        int bk=Integer.valueOf(mbreaklist.get(i));
                        // A break position outside 1..size+1 throws an exception. The catch below
                        // prints it, stops the spinner and shows the empty view.
                        mperiodlist.add(bk-1,"Break");
                    }

                    total_period=mbreaklist.size()+Integer.valueOf(noofperiods);
                    swipeRefreshLayout.setRefreshing(false);
                    // The adapter receives this day's subjects, the times, the breaks and the
                    // labels along with total_period.
                    mAdapter = new TimeTableFragmentAdapter(mWedlist,mtimelist,mbreaklist,mperiodlist,total_period,getActivity());
                    recyclerView.setAdapter(mAdapter);
                    recyclerView.setVisibility(View.VISIBLE);
                }
            } catch(Exception e) {
                e.printStackTrace();
                swipeRefreshLayout.setRefreshing(false);
                if (recyclerView != null) {
                    recyclerView.setVisibility(View.GONE);
                }
                // Shows the empty view, so a failed label or adapter build looks the same as a
                // failed download.
                imgNoMembers.setVisibility(View.VISIBLE);
                tvNoMembers.setVisibility(View.VISIBLE);
            }
        }
    }
}
