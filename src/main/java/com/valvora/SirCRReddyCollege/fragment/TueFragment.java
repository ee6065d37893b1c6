/*
 * Shows one day's timetable in a RecyclerView, fetched from the server for either a faculty
 * template or a student's class and department. Creating the view posts the first sync, and pull
 * to refresh or scrolling to the bottom starts later ones. Each sync pairs a DownloadJSON task
 * with a 15-second timer that shows a slow-connection toast if the task is still running. The task
 * parses the nested response into static lists off the main thread, then onPostExecute turns the
 * period count and break positions into row labels and builds the adapter. All data fields are
 * static, so every instance of the class shares them.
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

public class TueFragment extends Fragment implements SwipeRefreshLayout.OnRefreshListener {
    /**
     * Static, so the constructor's assignments overwrite these for every instance, and the last
     * fragment constructed decides what all of them load.
     */
    public static String day = "";
    public static String templateId = "";
    public static String clsId = "";
    public static String DptId = "";
    /**
     * Picks the request in doInBackground and is compared case-insensitively with "Faculty" and
     * "Student"; any other value sends no request.
     */
    public static String val = "";
    /**
     * Set to "error" when the download or parsing throws. Otherwise it holds the server's status
     * field, or is cleared when there is none.
     */
    public static String error_status = "";
    public static String title = "";
    public static String id = "";
    private Handler book_sync_handler;
    private SwipeRefreshLayout swipeRefreshLayout;
    /**
     * currentPeriod ends as the 1-based number of the last period label built in onPostExecute.
     */
    public static int type, currentPeriod;
    public static RecyclerView recyclerView;
    public static TimeTableFragmentAdapter mAdapter;
    /**
     * Replaced with empty lists in onCreateView and again at the start of each download, so the
     * adapter gets the lists filled by the last finished download.
     */
    public static ArrayList<String> mTuelist,mtimelist, mbreaklist,mperiodlist;
    public static String mResponse = "";
    /**
     * Numeric text from the server, parsed with Integer.valueOf in the parse loop; a non-numeric
     * value throws inside doInBackground's try and marks error_status.
     */
    public static String noofhalfperiods="";
    public static String noofperiods="";
    /**
     * Break count plus period count, which equals the size of mperiodlist once the breaks are
     * inserted.
     */
    public static int total_period;
    NestedScrollView nestedScrollView;
    private TextView tvNoMembers;
    private ImageView imgNoMembers;
    /**
     * The current download task; the scroll listener reads its status so a bottom-scroll refresh
     * starts only when no task is running.
     */
    DownloadJSON SyncBooks = null;

    /**
     * Writes through this to static fields, so the values outlive this instance and apply to every
     * TueFragment.
     */
    public TueFragment(String day, String templateId, String clsId, String DptId, String val) {
        this.day = day;
        this.templateId = templateId;
        this.clsId = clsId;
        this.DptId = DptId;
        this.val = val;
    }

    public TueFragment() {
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
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(getActivity().getApplicationContext());
        recyclerView.setLayoutManager(mLayoutManager);
        recyclerView.addItemDecoration(new DividerItemDecoration(getActivity(), LinearLayoutManager.VERTICAL));
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        // mAdapter is static and is cleared when the view is destroyed, so the list usually has no
        // adapter until a download finishes.
        recyclerView.setAdapter(mAdapter);
        recyclerView.setNestedScrollingEnabled(false);
        mtimelist = new ArrayList<>();
        mTuelist = new ArrayList<>();
        mbreaklist = new ArrayList<>();
        mperiodlist = new ArrayList<>();
        nestedScrollView = (NestedScrollView) view.findViewById(R.id.main_scroll_view);
        nestedScrollView.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {

            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {

                // Fires each time the scroll reaches the exact bottom and, when no download is
                // running, syncs again the same way as a pull to refresh.
                if (scrollY == (v.getChildAt(0).getMeasuredHeight() - v.getMeasuredHeight())) {

                    if (SyncBooks == null || SyncBooks.getStatus() == AsyncTask.Status.FINISHED) {
                        onRefresh();
                    }

                }

            }
        });
        swipeRefreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.swipe_refresh_layout);
        swipeRefreshLayout.setColorSchemeResources(R.color.app_colour);
        swipeRefreshLayout.setOnRefreshListener(this);
        // Posted to the view's queue, so the spinner is turned on and the first sync starts only
        // after onCreateView has returned the view.
        swipeRefreshLayout.post(new Runnable() {
            @Override
            public void run() {
                swipeRefreshLayout.setRefreshing(true);
                SyncBooks = new TueFragment.DownloadJSON();
                book_sync_handler = new Handler();
                // The timer only calls onCancelled, which shows the toast; it does not call
                // cancel, so the download keeps going and onPostExecute still fills the list when
                // it ends.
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
    public void onDestroyView() {
        // Drops a pending timeout so no toast fires after the view is gone.
        if (book_sync_handler != null) {
            book_sync_handler.removeCallbacksAndMessages(null);
        }
        // Clearing the static fields lets the destroyed view and its adapter be released;
        // onPostExecute returns early once getView is null, so it never touches the cleared
        // recyclerView.
        recyclerView = null;
        mAdapter = null;
        super.onDestroyView();
    }

    @Override
    public void onRefresh() {
        // swipe refresh is performed, fetch the timetable again
        swipeRefreshLayout.setRefreshing(true);
        // Replaces SyncBooks, so a timeout still pending from an earlier sync is removed first.
        if (book_sync_handler != null) {
            book_sync_handler.removeCallbacksAndMessages(null);
        }
        // execute uses AsyncTask's serial executor, so a task started by a swipe while another
        // runs waits for that one to finish.
        SyncBooks = new TueFragment.DownloadJSON();
        book_sync_handler = new Handler();
        // The timer reads the SyncBooks field when it fires, which is the task created just above
        // because the earlier timer was removed.
        book_sync_handler.postDelayed(new Runnable() {
            public void run() {
                if (SyncBooks.getStatus() == AsyncTask.Status.RUNNING) {
                    SyncBooks.onCancelled();
                }

            }
        }, 15000);
        SyncBooks.execute();
    }

    // download the timetable json and show it in the recycler view
    private class DownloadJSON extends AsyncTask<Void, Void, Void> {
        @Override
        protected void onCancelled() {
            // Also called directly by the 15-second timer; it leaves the spinner on, which stops
            // only when onPostExecute runs.
            Toast.makeText(getActivity(), "You may have slow internet connection. Please check your internet and start Sync..", Toast.LENGTH_SHORT).show();
            super.onCancelled();
        }

        /**
         * Runs off the main thread. A JSONException sets error_status to "error", so the partly
         * filled lists are not shown.
         */
        protected Void doInBackground(Void... arg0) {
            try {
                mtimelist = new ArrayList<>();
                mTuelist = new ArrayList<>();
                mbreaklist = new ArrayList<>();
                mperiodlist = new ArrayList<>();

                // With any other val, mResponse keeps its value from an earlier download, and that
                // value is parsed again.
                if(val.equalsIgnoreCase("Faculty"))
                {
                    mResponse = new LektzService(getActivity()).getTimeTable(templateId);
                }
                else if(val.equalsIgnoreCase("Student"))
                {
                    // The student request reads the class and department from Common, not from
                    // clsId and DptId set by the constructor.
                    mResponse = new LektzService(getActivity()).viewstudenttimetable(Common.clsId,Common.dpt_id);
                }



                // The response nests three levels: the top object's "output" holds an object whose
                // "Result" holds the timetable object. Android's getString returns the text of a
                // nested value, so each level parses whether it was sent as a string or as an
                // object.
                JSONObject jObj = new JSONObject(mResponse);
                String output = jObj.getString("output");

                JSONObject json = new JSONObject(output);
                String res = json.getString("Result");

                JSONObject jsonobj = new JSONObject(res);
                // A status field alone does not stop the display; only a value of "error" leads
                // onPostExecute to the empty view.
                if(jsonobj.has("status")){
                    error_status=jsonobj.getString("status");
                }
                else{
                    error_status="";
                }
                noofperiods=jsonobj.getString("no_of_period");
                noofhalfperiods=jsonobj.getString("no_of_half_period");
                // breakArr holds the 1-based row positions where a "Break" row goes, kept as
                // strings and parsed in onPostExecute.
                JSONArray jsonArray = new JSONArray(jsonobj.getString("breakArr"));
                for (int i=0; i<jsonArray.length();i++)
                {
                    mbreaklist.add(jsonArray.getString(i));
                }

                // Each timetable entry is itself an array of strings: index 0 holds the time slots
                // and index 2 this day's subjects.
                JSONArray jsonArray1 = new JSONArray(jsonobj.getString("timetable"));

                for (int i=0; i<Integer.valueOf(noofperiods);i++) {

                    String test = jsonArray1.getString(0);

                    // Strips the array's brackets and quotes and splits on commas, so
                    // ["9:00-9:50","9:50-10:40"] becomes the two entries 9:00-9:50 and 9:50-10:40.
                    // A comma inside a value would split it in two.
                    test = test.replace("[\"", "");
                    test = test.replace("\"]", "");
                    test = test.replace("\"", "");
                    String words[] = test.split(",");
                    for (int j = 0; j < words.length; j++) {
                        mtimelist.add(words[j]);
                    }
                    test = jsonArray1.getString(2);

                    test = test.replace("[\"", "");
                    test = test.replace("\"]", "");
                    test = test.replace("\"", "");
                    // Also removes the backslashes the array's JSON text adds when it escapes
                    // characters in a subject.
                    test = test.replace("\\", "");
                    String words1[] = test.split(",");
                    for (int j = 0; j < words1.length; j++) {
                        mTuelist.add(words1[j]);
                    }
                }


            } catch (Exception e) {
                // Any failure lands here, including a missing key, an empty or non-JSON response,
                // or a non-numeric period count.
                error_status = "error";
                e.printStackTrace();
            }

            return null;
        }


        protected void onPostExecute(Void args) {
            // The task can finish after the view is destroyed, and without this check it would
            // touch the nulled recyclerView.
            if (getView() == null) return;
            try {
                if(error_status.equalsIgnoreCase("error")){
                    swipeRefreshLayout.setRefreshing(false);
                    recyclerView.setVisibility(View.GONE);
                    imgNoMembers.setVisibility(View.VISIBLE);
                    tvNoMembers.setVisibility(View.VISIBLE);
                }
                else{
                    // Builds the labels "Period 1" to "Period n" in order, before any break is
                    // inserted.
                    for(int i=0;i<Integer.valueOf(noofperiods);i++)
                    {
                        currentPeriod= i+1;
                        mperiodlist.add(i,"Period "+currentPeriod);

                    }
                    // Breaks are inserted in breakArr order, and each insert shifts the later
                    // rows, so a position counts the breaks already added. With 3 periods and
                    // breaks ["2","4"] the list becomes Period 1, Break, Period 2, Break, Period
                    // 3.
                    for(int i=0;i<mbreaklist.size();i++)
                    {
                        int bk=Integer.valueOf(mbreaklist.get(i));
                        // A break number of 0 or beyond size+1 throws IndexOutOfBounds. The catch
                        // below stops the adapter from being set and stops the spinner.
                        mperiodlist.add(bk-1,"Break");
                    }

                    total_period=mbreaklist.size()+Integer.valueOf(noofperiods);
                    swipeRefreshLayout.setRefreshing(false);
                    // The adapter gets the day's subjects, the times, the breaks and the labels
                    // together with total_period.
                    mAdapter = new TimeTableFragmentAdapter(mTuelist,mtimelist,mbreaklist,mperiodlist,total_period,getActivity());
                    recyclerView.setAdapter(mAdapter);
                    recyclerView.setVisibility(View.VISIBLE);
                }
            } catch(Exception e) {
                // Only stops the spinner, and the list keeps whatever it showed before.
                swipeRefreshLayout.setRefreshing(false);
                e.printStackTrace();
            }
        }
    }
}
