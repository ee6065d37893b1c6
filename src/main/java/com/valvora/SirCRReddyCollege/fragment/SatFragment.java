/*
 * Downloads a timetable and shows it in a RecyclerView, reloading on pull-to-refresh or when the
 * scroll view reaches its bottom. Depending on val, DownloadJSON fetches a faculty timetable by
 * templateId or a student one by Common.clsId and Common.dpt_id. It parses the period count, break
 * positions and time rows into static lists. onPostExecute then merges periods and breaks into
 * mperiodlist and builds TimeTableFragmentAdapter from them. Each start arms a 15-second timer
 * that shows a slow-connection toast if the task is still running.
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

public class SatFragment extends Fragment implements SwipeRefreshLayout.OnRefreshListener {


    /**
     * These statics hold the state shared by the background task, onPostExecute and the adapter.
     * They outlive any one view; onDestroyView clears only recyclerView and mAdapter.
     */
    public static String val="";
    public static String clsId="";
    public static String DptId="";
    public static ArrayList<String> mSatlist;
    public static ArrayList<String> mtimelist;
    public static  ArrayList<String> mbreaklist;
    public static  ArrayList<String> mperiodlist;
    public static String noofperiods="",noofhalfperiods="";
    private ImageView imgNoMembers;
    private TextView tvNoMembers;
    public static TimeTableFragmentAdapter mAdapter;
    public static String mResponse="";
    public static int currentPeriod;
    public  static int total_period;
    public static String templateId="";

    private Handler book_sync_handler;
    private SwipeRefreshLayout swipeRefreshLayout;
    public static String error_status="";

    public static int type;
    public static RecyclerView recyclerView ;
    public static String id="";
    public static String day="";
    public static  String title = "";
    DownloadJSON SyncBooks = null;

    NestedScrollView nestedScrollView;
    public SatFragment() {
    }

    /**
     * The assignments go through this to static fields, so creating another SatFragment overwrites
     * the day, template, ids and role that every instance reads.
     */
    public  SatFragment( String day,String templateId,String clsId,String DptId,String val){
        this.day=day;
        this.templateId=templateId;
        this.clsId=clsId;
        this.DptId=DptId;
        this.val=val;
    }






    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootview = inflater.inflate(R.layout.timetablefragment, container, false);
        tvNoMembers = (TextView) rootview.findViewById(R.id.tvNoMembers);
        imgNoMembers = (ImageView) rootview.findViewById(R.id.imgNoMembers);

        recyclerView = (RecyclerView)rootview.findViewById(R.id.recycler_view) ;
        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(getActivity().getApplicationContext());
        recyclerView.setLayoutManager(mLayoutManager);
        // row divider between recyclerview items
        recyclerView.addItemDecoration(new DividerItemDecoration(getActivity(), 1));
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        // mAdapter is null on a first creation and after onDestroyView, so the list stays empty
        // until a download finishes.
        recyclerView.setAdapter(mAdapter);
        recyclerView.setNestedScrollingEnabled(false);
        // The lists are created here before any download starts; each download then replaces them
        // with new ones.
        mtimelist = new ArrayList<>();
        mSatlist = new ArrayList<String>();
        mbreaklist = new ArrayList<String>();
        mperiodlist =new ArrayList<String>();

        nestedScrollView = (NestedScrollView)rootview.findViewById(R.id.main_scroll_view);
        nestedScrollView.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                // on scroll change we are checking when users scroll as bottom.
                // A new download starts only when none is running.
                if (scrollY == ( v.getChildAt(0).getMeasuredHeight() - v.getMeasuredHeight())
                        && (SyncBooks == null || SyncBooks.getStatus() == AsyncTask.Status.FINISHED)) {
                    onRefresh();
                }
            }
        });
        swipeRefreshLayout = (SwipeRefreshLayout) rootview.findViewById(R.id.swipe_refresh_layout);
        swipeRefreshLayout.setColorSchemeResources(R.color.app_colour);
        /*
         * Sets up a SwipeRefreshLayout.OnRefreshListener that is invoked when the user
         * performs a swipe-to-refresh gesture.
         */
        swipeRefreshLayout.setOnRefreshListener(this);
        // Posted so the spinner is set once the layout is attached. Unlike onRefresh, this first
        // start does not remove earlier pending timeouts.
        swipeRefreshLayout.post(new Runnable() {
            @Override
            public void run() {
                swipeRefreshLayout.setRefreshing(true);
                SyncBooks = new DownloadJSON();
                if (book_sync_handler == null) {
                    book_sync_handler = new Handler();
                }

                // Calling onCancelled directly only runs its toast logic. The task is not
                // cancelled, so onPostExecute still runs when the download ends.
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
        return rootview;
    }
    @Override
    public void onRefresh() {
        swipeRefreshLayout.setRefreshing(true);
        // A new task is created each time because an AsyncTask instance can be executed only once.
        SyncBooks = new DownloadJSON();
        if (book_sync_handler == null) {
            book_sync_handler = new Handler();
        }
        // A timeout still pending from an earlier sync is removed first.
        book_sync_handler.removeCallbacksAndMessages(null);

        book_sync_handler.postDelayed(new Runnable() {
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
        if (book_sync_handler != null) {
            book_sync_handler.removeCallbacksAndMessages(null);
        }
        // The static view references are dropped with the view; the lists, counts and response
        // stay in place for the next view.
        recyclerView = null;
        mAdapter = null;
        super.onDestroyView();
    }
    // DownloadJSON AsyncTask
    private class DownloadJSON extends AsyncTask<Void, Void, Void> {

        /**
         * The getView() check keeps the toast from appearing once the fragment's view is gone.
         */
        protected void onCancelled() {
            if (getView() != null) {
                Toast.makeText(getActivity(), "You may have slow internet connection. Please check your internet and start Sync..", Toast.LENGTH_SHORT).show();
            }
            super.onCancelled();
        }

        @Override
        protected Void doInBackground(Void... params) {
            try {

                mtimelist = new ArrayList<String>();
                mSatlist = new ArrayList<String>();
                mbreaklist = new ArrayList<String>();
                mperiodlist = new ArrayList<String>();
                // When val matches neither role, no request is made and the previous mResponse,
                // kept in the static field, is parsed again.
                if (val.equalsIgnoreCase("Faculty")) {
                    mResponse = new LektzService(getActivity()).getTimeTable(templateId);

                }else if (val.equalsIgnoreCase("Student")) {
                    mResponse = new LektzService(getActivity()).viewstudenttimetable(Common.clsId, Common.dpt_id);

                }
                // output and Result are read as strings and parsed again, so the server may send
                // them either as nested objects or as JSON text.
                JSONObject jobj = new JSONObject(mResponse);
                String output1 = jobj.getString("output");
                JSONObject output_object1 = new JSONObject(output1);
                String Result = output_object1.getString("Result");
                JSONObject result_object = new JSONObject(Result);
                // A missing status becomes empty, which onPostExecute treats like success. Any
                // exception below overwrites it with "error".
                if (result_object.has("status")) {
                    error_status = result_object.getString("status");
                } else {
                    error_status = "";
                }
                 noofperiods = result_object.getString("no_of_period");
                 noofhalfperiods = result_object.getString("no_of_half_period");
                String breakarray = result_object.getString("breakArr");

                JSONArray mbreakarray = new JSONArray(breakarray);
                for (int i = 0; i < mbreakarray.length(); i++) {
                    mbreaklist.add(mbreakarray.getString(i));
                }
                String mTimeTables = result_object.getString("timetable");
                JSONArray mTimeTableArray = new JSONArray(mTimeTables);
                // A non-numeric no_of_period throws here, and the run ends as an error.
                for (int i=0;i<Integer.valueOf(noofperiods);i++) {
                    String datas = mTimeTableArray.getString(0);
                    // A row string like ["9:00","9:50"] loses its brackets and quotes and is split
                    // on commas into 9:00 and 9:50. The index-6 row below also has its backslashes
                    // removed.
                    String newstr = datas.replace("[\"", "");
                    newstr = newstr.replace("\"]", "");
                    newstr = newstr.replace("\"", "");
                    String[] items = newstr.split(",");
                    for (int j = 0; j < items.length; j++) {
                        mtimelist.add(items[j]);
                    }
                String sat_data = mTimeTableArray.getString(6);
                String satstr = sat_data.replace("[\"", "");
                satstr = satstr.replace("\"]", "");
                satstr = satstr.replace("\"", "");
                satstr = satstr.replace("\\", "");
                String[] satitems = satstr.split(",");
                for (int j = 0; j < satitems.length; j++) {
                    mSatlist.add(satitems[j]);
                }
            }

        } catch(Exception e){
            e.printStackTrace();
            error_status = "error";
        }
        return null;

    }

    protected
    void onPostExecute(Void result) {
        // Returns before touching any view once the fragment's view is gone, since the static
        // recyclerView may already be null then.
        if (getView() == null) return;
        try {
            if (error_status.equalsIgnoreCase("error")) {
                swipeRefreshLayout.setRefreshing(false);
                recyclerView.setVisibility(View.GONE);
                imgNoMembers.setVisibility(View.VISIBLE);
                tvNoMembers.setVisibility(View.VISIBLE);
            } else {


                // Builds one label per period, then inserts each break at its 1-based position, in
                // list order. For example, 3 periods with breakArr ["2"] give Period 1, Break,
                // Period 2, Period 3, and total_period becomes 4.
                for (int i=0;i<Integer.valueOf(noofperiods);i++){
                        currentPeriod = i+1;
                    mperiodlist.add(i,"Period"+" "+currentPeriod);
                }
                for(int k=0;k<mbreaklist.size();k++){
                    int breakdata=Integer.valueOf(mbreaklist.get(k));
                    // A break position of zero, or one greater than the current list size plus
                    // one, throws IndexOutOfBoundsException, and the catch below shows the empty
                    // state.
                    mperiodlist.add(breakdata-1,"Break");

                }




                total_period= mbreaklist.size()+Integer.valueOf(noofperiods);
                swipeRefreshLayout.setRefreshing(false);


                // The adapter gets the list instances this run filled. The next download creates
                // new lists instead of clearing these, so this adapter keeps its data until it is
                // replaced.
                mAdapter = new TimeTableFragmentAdapter(mSatlist, mtimelist,mbreaklist,mperiodlist,total_period,getActivity());
                recyclerView.setAdapter(mAdapter);
                recyclerView.setVisibility(View.VISIBLE);
            }

        }catch (Exception e){
            e.printStackTrace();
            swipeRefreshLayout.setRefreshing(false);
            recyclerView.setVisibility(View.GONE);
            imgNoMembers.setVisibility(View.VISIBLE);
            tvNoMembers.setVisibility(View.VISIBLE);
        }
    }
}

}
