/*
 * Shows a month grid of lesson-plan dates and, below it, the plans for one chosen day, read from a
 * local DB that a background task refreshes from a remote service. onCreate builds the views with
 * initUI, wires month arrows, grid taps and today's list in actionUI, routes bottom tabs in
 * uiActions, and then starts a UserLessonPlan sync under the swipe-refresh spinner. The sync
 * parses lesson plans from JSON, rewrites the DB on a Success status, and onPostExecute calls
 * initUI and actionUI again so the grid and the list are rebuilt from the DB. The static
 * events_date list is cleared by the server parsers and appended by the DB loops, and every write
 * to it locks the list.
 */
package com.valvora.SirCRReddyCollege;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.StrictMode;
import android.text.format.DateFormat;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.IdRes;
import androidx.appcompat.app.AppCompatActivity;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import bottombar.BottomBar;
import bottombar.OnTabSelectListener;

import com.valvora.SirCRReddyCollege.adapter.CalendarAdapter;
import com.valvora.SirCRReddyCollege.adapter.CustomAdapter;
import com.valvora.SirCRReddyCollege.bean.CalenderLesssonPlanBean;
import com.valvora.SirCRReddyCollege.db.ReaderDB;
import com.valvora.SirCRReddyCollege.exceptionHandler.ExceptionHandler;
import com.valvora.SirCRReddyCollege.net.LektzService;
import com.valvora.SirCRReddyCollege.util.AELUtil;
import com.valvora.SirCRReddyCollege.util.Common;
import com.valvora.SirCRReddyCollege.util.Utility;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The SimpleDateFormat lint warning is suppressed; the one formatter here uses the fixed pattern
 * "yyyy-MM-dd", and initUI sets the default locale to US before any formatting.
 */
@SuppressLint("SimpleDateFormat")
public class CalendarView extends AppCompatActivity implements SwipeRefreshLayout.OnRefreshListener {

    public static final int progress_bar_type = 0;
    /**
     * Plan dates as the raw planDate strings. It is static, so it outlives this activity. The
     * worker threads clear and refill it and the UI thread appends to it, so each write here
     * synchronizes on the list itself.
     */
    public static ArrayList<String> events_date = new ArrayList<String>();
    /**
     * File paths of supplementary content, one entry per DB plan row, appended each time a day's
     * list is built; it is not filtered by the selected date.
     */
    public static ArrayList<String> suppli_list = new ArrayList<String>();
    /**
     * Raw response text from the most recent calendar_load call.
     */
    String results = "";
    /**
     * month drives the grid and the title. The same object is passed to CalendarAdapter in initUI,
     * and the arrow buttons change it in place instead of replacing it.
     */
    public GregorianCalendar month, itemmonth;
    public CalendarAdapter adapter;
    public Handler handler;
    String book_url = "";
    /**
     * items is created in initUI; only dataItems is initialised here.
     */
    public ArrayList<String> items, dataItems = new ArrayList<String>();
    public ArrayList<String> date;
    public ArrayList<String> event;
    public ArrayList<String> desc;
    TextView event_status;
    ReaderDB mDb;
    ReaderDB mLessonDb;
    /**
     * Plans parsed by the sync task on its worker thread and then handed to the DB in one insert.
     */
    ArrayList<CalenderLesssonPlanBean> mLessonList;
    ListView list;
    /**
     * mPlanList holds every DB row; prgmNameList holds the copies that match the selected day and
     * backs the day list.
     */
    ArrayList<CalenderLesssonPlanBean> mPlanList = new ArrayList<>();
    ArrayList<CalenderLesssonPlanBean> prgmNameList = new ArrayList<>();
    CalenderLesssonPlanBean mPlanBean;
    CalenderLesssonPlanBean mLesssonPlanBean;
    /**
     * The task started by onCreate or by a pull to refresh. The 15-second guard reads this field
     * when it fires, so a newer refresh replaces what it checks.
     */
    UserLessonPlan SyncBooks = null;
    GridView gridview;
    private ProgressDialog progressDialog;
    private SwipeRefreshLayout swipeRefreshLayout;

    private Handler book_sync_handler;
    private BottomBar nav_bottom_bar;
    /**
     * Copies Utility.startDates into items as strings and hands them to the adapter. It needs
     * initUI to have run first, because items, itemmonth and adapter are created there.
     */
    public Runnable calendarUpdater = new Runnable() {

        @Override
        public void run() {
            items.clear();
            event = Utility.readCalendarEvent(CalendarView.this);

            for (int i = 0; i < Utility.startDates.size(); i++) {
                itemmonth.add(GregorianCalendar.DATE, 1);
                items.add(Utility.startDates.get(i).toString());
            }
            adapter.setItems(items);
            adapter.notifyDataSetChanged();

        }
    };
    LinearLayout rLayout;
    String position;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Permits network and disk work on the main thread. actionUI reads the local DB on the UI
        // thread and would otherwise be flagged by StrictMode.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.GINGERBREAD) {
            StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder()
                    .permitAll().build();
            StrictMode.setThreadPolicy(policy);
        }
        super.onCreate(savedInstanceState);
        setContentView(R.layout.calendar);
        final ImageView search = (ImageView) findViewById(R.id.search);
        final ImageView iv_back = (ImageView) findViewById(R.id.ivBack);
        final TextView tv_title = (TextView) findViewById(R.id.tvTitle);
        search.setVisibility(View.GONE);
        nav_bottom_bar = (BottomBar) findViewById(R.id.bottomBar);
        nav_bottom_bar.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
        tv_title.setText("Calender");
        iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        try {
            Thread.setDefaultUncaughtExceptionHandler(new ExceptionHandler(
                    this.getApplicationContext()));
        } catch (Exception e) {
        }

        // initUI must run before actionUI, which uses month, gridview, list, event_status and
        // adapter; uiActions needs nav_bottom_bar, found above.
        mLessonDb = new ReaderDB();
        mLessonList = new ArrayList<CalenderLesssonPlanBean>();
        mDb = new ReaderDB();
        initUI();
        actionUI();
        uiActions();

        swipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipe_refresh_layout);
        swipeRefreshLayout.setColorSchemeResources(R.color.app_colour);
        swipeRefreshLayout.setOnRefreshListener(this);

        // Posting to the view defers this until the layout is attached, so the spinner is actually
        // drawn when setRefreshing(true) is called.
        swipeRefreshLayout.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        swipeRefreshLayout.setRefreshing(true);
                                        SyncBooks = new UserLessonPlan(getApplicationContext());
                                        book_sync_handler = new Handler();
                                        // Stop the refresh indicator if the sync is still running after 15 seconds
                                        book_sync_handler.postDelayed(new Runnable() {
                                            @Override
                                            public void run() {
                                                // Calling onCallled directly only runs the override
                                                // below, which hides the spinner; the task itself
                                                // keeps running and still reaches onPostExecute.
                                                if (SyncBooks.getStatus() == AsyncTask.Status.RUNNING) {
                                                    SyncBooks.onCancelled();
                                                }
                                            }
                                        }, 15000);
                                        // An AsyncTask instance can be executed only once, so each
                                        // start builds a new UserLessonPlan.
                                        SyncBooks.execute();
                                    }
                                }
        );
        try {
            Thread.setDefaultUncaughtExceptionHandler(new ExceptionHandler(this.getApplicationContext()));
        } catch (Exception e) {
        }
    }

    /**
     * Makes a blocking network call, so it runs on the thread started in actionUI. It reads
     * output.Result.status, and on "Success" (any case) it copies each lessonPlan's planDate into
     * events_date.
     */
    public void calendar_load() {
        try {
            results = LektzService.UserLessonPlan(CalendarView.this);
            JSONObject jsonRootObject = new JSONObject(results);

            JSONObject jsonObject = jsonRootObject.getJSONObject("output");
            // The list is cleared before the status check. A non-Success status leaves it empty, a
            // parse failure inside the loop leaves it partly filled, and a failure before this
            // lock leaves it untouched.
            synchronized (events_date) {
            events_date.clear();
            if (jsonObject.getJSONObject("Result").getString("status").equalsIgnoreCase("Success")) {
                JSONArray jsonArray = jsonObject.getJSONObject("Result").getJSONArray("lessonPlan");
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject jsonObject1 = jsonArray.getJSONObject(i);
                    events_date.add(jsonObject1.getString("planDate"));
                }

            }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void actionUI() {
        ((TextView) findViewById(R.id.title)).setText(DateFormat.format(
                "MMMM yyyy", month));
        // actionUI runs from onCreate and again after each sync, so these listeners are reassigned
        // and another server thread is started each time.
        ImageView previous = (ImageView) findViewById(R.id.cal_prev_month);
        previous.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                // Each arrow only moves month; refreshCalendar then recomputes the days and the
                // title from it.
                setPreviousMonth();
                refreshCalendar();

            }
        });

        ImageView next = (ImageView) findViewById(R.id.cal_next_month);
        next.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                setNextMonth();
                refreshCalendar();
            }
        });

        // A tap filters the DB plans by the tapped cell's item; see load_event.
        gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                                            @Override
                                            public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                                                load_event(parent, v, position);
                                            }
                                        }
        );

        // Fetches server dates on a background thread. On success it replaces events_date,
        // including the dates that the local DB loop below appends, and the grid is redrawn.
        new Thread(new Runnable() {
            @Override
            public void run() {
                calendar_load();
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        adapter.notifyDataSetChanged();
                    }
                });
            }
        }).start();

        // SetListView items
        System.out.println("Start ServiceService Started");

        // Today is formatted as yyyy-MM-dd, so a stored plan date matches only when it is in
        // exactly that form, with no time part.
        Calendar c = Calendar.getInstance();
        SimpleDateFormat simpleDate = new SimpleDateFormat("yyyy-MM-dd");
        String datetime1;
        try {


            prgmNameList.clear();
            suppli_list.clear();
            // Every call reloads all plan rows from the DB.
            mPlanList = mDb.getLessonPlan(getApplicationContext());
            for (CalenderLesssonPlanBean mBean : mPlanList) {
                datetime1 = mBean.getmPlanDate();
                synchronized (events_date) {
                    // Dates are appended without a duplicate check, so each rebuild adds the same
                    // dates again until a server parse clears the list.
                    events_date.add(datetime1);
                }
                if (datetime1.equals(simpleDate.format(c.getTime()))) {
                    mPlanBean = new CalenderLesssonPlanBean();
                    mPlanBean.setmFacultyName(mBean.getmFacultyName());
                    mPlanBean.setmContentName(mBean.getmContentName());
                    mPlanBean.setmDesc(mBean.getmDesc());
                    mPlanBean.setmTocName(mBean.getmTocName());
                    prgmNameList.add(mPlanBean);
                }
                // Every row's path is added, whether or not its date matched.
                suppli_list.add(mBean.getmSfilePath());
            }

            // With matches, the status label is hidden and the list shows them; with none, the
            // label reads "No Events for this day".
            if (prgmNameList.size() > 0) {
                event_status.setVisibility(View.GONE);
                list.setAdapter(new CustomAdapter(this, prgmNameList));
                CustomAdapter cusAdapt = new CustomAdapter(this, prgmNameList);
                cusAdapt.notifyDataSetChanged();
            } else if (prgmNameList.size() == 0) {
                event_status.setVisibility(View.VISIBLE);
                event_status.setText("No Events for this day");

            }
            // With no match, an empty adapter is set as well, so rows from an earlier selection
            // are cleared.
            if (prgmNameList.size() < 1) {
                event_status.setText("No Events for this day");
                list.setAdapter(new CustomAdapter(this, prgmNameList));
                CustomAdapter cusAdapt = new CustomAdapter(this, prgmNameList);
                cusAdapt.notifyDataSetChanged();

            }

        } catch (Exception e) {
            e.printStackTrace();
        }


    }

    private void uiActions() {
        nav_bottom_bar.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelected(@IdRes int tabId) {
                switch (tabId) {
                    case R.id.tab_library:
                        // A stored UserId below 1, with 0 as the default when none is stored,
                        // sends the user to LoginActivity with store_select set to "Profile". The
                        // same check guards each tab.
                        if (AELUtil.getPreference(getApplicationContext(), "UserId", 0) < 1) {
                            Common.store_select = "Profile";
                            Intent ii = new Intent(getApplicationContext(), LoginActivity.class);
                            startActivity(ii);
                        } else {
                            // Both flags are reset before MainActivity opens with an empty "type"
                            // extra.
                            Common.personal_login = false;
                            Common.assess_intent = false;
                            Intent i = new Intent(getApplicationContext(), MainActivity.class);
                            i.putExtra("type", "");
                            startActivity(i);
                        }
                        break;
                    case R.id.tab_cart:
                        if (AELUtil.getPreference(getApplicationContext(), "UserId", 0) < 1) {
                            Common.store_select = "Profile";
                            Intent ii = new Intent(getApplicationContext(), LoginActivity.class);
                            startActivity(ii);
                        } else {
                            // The cart opens only when Common.isOnline reports a connection;
                            // otherwise the user is sent to the no-internet screen.
                            if (Common.isOnline(getApplicationContext())) {
                                Intent ii = new Intent(getApplicationContext(), CartActivity.class);
                                startActivity(ii);
                            } else {
                                no_internet_redirect();
                            }
                        }

                        break;
                    case R.id.tab_profile:
                        if (AELUtil.getPreference(getApplicationContext(), "UserId", 0) < 1) {
                            Common.store_select = "Profile";
                            Intent ii = new Intent(getApplicationContext(), LoginActivity.class);
                            startActivity(ii);
                        } else {
                            // Only role_user values "4" or "3" open the profile; for any other
                            // logged-in role the tap does nothing.
                            if (AELUtil.getPreference(getApplicationContext(), "role_user", "").equals("4") ||
                                    AELUtil.getPreference(getApplicationContext(), "role_user", "").equals("3")) {
                                Intent ii = new Intent(CalendarView.this, ProfileActivity.class);
                                startActivity(ii);
                            }
                        }
                        break;
                }
            }
        });
    }


    public void no_internet_redirect() {
        // NoInternetFragment is started through an Intent here, so it is launched as an activity.
        Intent intent = new Intent(this, NoInternetFragment.class);
        startActivity(intent);
    }

    /**
     * Rebuilds the day list for the tapped grid cell. It works like the list-building part of
     * actionUI, but it compares each plan date with the adapter's item at position instead of with
     * today.
     */
    public void load_event(AdapterView<?> parent, View v, int position) {

        try {
            prgmNameList.clear();
            suppli_list.clear();
            // Every tap rereads the whole plan table and appends all dates to events_date again.
            mPlanList = mDb.getLessonPlan(getApplicationContext());
            for (CalenderLesssonPlanBean mBean : mPlanList) {
                String datetime = mBean.getmPlanDate();
                synchronized (events_date) {
                    events_date.add(datetime);
                }
                // The cast requires the grid's adapter to be a CalendarAdapter. The match holds
                // only when the adapter returns an equal String for this position.
                if (datetime.equals(((CalendarAdapter) parent.getAdapter()).getItem(position))) {

                    mPlanBean = new CalenderLesssonPlanBean();
                    mPlanBean.setmFacultyName(mBean.getmFacultyName());
                    mPlanBean.setmContentName(mBean.getmContentName());
                    mPlanBean.setmDesc(mBean.getmDesc());
                    mPlanBean.setmTocName(mBean.getmTocName());
                    prgmNameList.add(mPlanBean);
                }
                suppli_list.add(mBean.getmSfilePath());
            }


            if (prgmNameList.size() > 0) {
                event_status.setVisibility(View.GONE);
                list.setAdapter(new CustomAdapter(this, prgmNameList));
                CustomAdapter cusAdapt = new CustomAdapter(this, prgmNameList);
                cusAdapt.notifyDataSetChanged();
            } else if (prgmNameList.size() == 0) {
                event_status.setVisibility(View.VISIBLE);
                event_status.setText("No Events for this day");

            }
            if (prgmNameList.size() < 1) {
                event_status.setText("No Events for this day");
                list.setAdapter(new CustomAdapter(this, prgmNameList));
                CustomAdapter cusAdapt = new CustomAdapter(this, prgmNameList);
                cusAdapt.notifyDataSetChanged();

            }
        } catch (Exception e) {
            // Any failure, such as a DB error or a failed cast, shows a dialog with the
            // unabletoconnect message, and its OK button only dismisses it.
            AlertDialog.Builder alert = new AlertDialog.Builder(this);
            alert.setTitle(getResources().getString(R.string.app_name))
                    .setMessage(
                            getResources().getString(R.string.unabletoconnect))
                    .setPositiveButton(R.string.ok,
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {

                                }
                            }).show();
        }
    }


    @Override
    public void onResume() {
        // onResume also runs right after onCreate, so the first launch starts this sync alongside
        // the one posted in onCreate. This one has no spinner and no timeout, and its
        // onPostExecute rebuilds the UI as well.
        if (Common.isOnline(getApplicationContext())) {
            new UserLessonPlan(getApplicationContext()).execute();
        }
        super.onResume();
    }


    public void initUI() {
        // Locale.setDefault is process-wide, so month names from DateFormat and all later
        // default-locale formatting in the app use US English.
        Locale.setDefault(Locale.US);
        // The cast holds because the default locale was just set to US, for which getInstance
        // returns a GregorianCalendar.
        month = (GregorianCalendar) GregorianCalendar.getInstance();
        itemmonth = (GregorianCalendar) month.clone();
        event_status = (TextView) findViewById(R.id.titleeretr);
        items = new ArrayList<String>();
        // A new adapter replaces the old one each call, built around the new month, which is the
        // current date.
        adapter = new CalendarAdapter(this, month);


        gridview = (GridView) findViewById(R.id.gridview);
        gridview.setAdapter(adapter);
        list = (ListView) findViewById(R.id.listView);

    }

    @Override
    public void onBackPressed() {
        finish();
    }

    protected void setNextMonth() {
        // In December, month 11 is the actual maximum, so this moves to January 1 of the next
        // year. Otherwise it steps the month. For example, June becomes July. In the else branch
        // the day of month is kept, or clamped to the last day of the new month.
        if (month.get(GregorianCalendar.MONTH) == month
                .getActualMaximum(GregorianCalendar.MONTH)) {
            month.set((month.get(GregorianCalendar.YEAR) + 1), month
                            .getActualMinimum(GregorianCalendar.MONTH),
                    1);
        } else {
            month.add(GregorianCalendar.MONTH, 1);
        }

    }

    /**
     * Mirror of setNextMonth. In January, month 0 is the actual minimum, so it moves to December 1
     * of the previous year. Otherwise it steps back one month: March 31 becomes February 28, or
     * February 29 in a leap year, because add clamps the day.
     */
    protected void setPreviousMonth() {
        if (month.get(GregorianCalendar.MONTH) == month
                .getActualMinimum(GregorianCalendar.MONTH)) {
            month.set((month.get(GregorianCalendar.YEAR) - 1), month
                            .getActualMaximum(GregorianCalendar.MONTH),
                    1);
        } else {
            month.add(GregorianCalendar.MONTH, -1);
        }

    }

    /**
     * The adapter recomputes its day cells before being notified, and the title is then set from
     * the same month.
     */
    public void refreshCalendar() {
        TextView title = (TextView) findViewById(R.id.title);
        adapter.refreshDays();
        adapter.notifyDataSetChanged();
        title.setText(DateFormat.format("MMMM yyyy", month));
    }

    @Override
    public void onRefresh() {
        // Follows the same path as the startup sync: spinner on, a 15-second guard, then a fresh
        // task.
        swipeRefreshLayout.setRefreshing(true);
        SyncBooks = new UserLessonPlan(getApplicationContext());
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


    /**
     * Fetches the user's lesson plans on a worker thread, replaces the stored plans on success,
     * then rebuilds the screen on the UI thread.
     */
    public class UserLessonPlan extends AsyncTask<Void, Void, Void> {

        Context mContext;
        String mUserId;
        ProgressDialog mDialog;

        public UserLessonPlan(Context pContext) {
            super();
            this.mContext = pContext;
        }

        @Override
        protected void onCancelled() {
            swipeRefreshLayout.setRefreshing(false);
            super.onCancelled();
        }

        @Override
        protected Void doInBackground(Void... pParams) {

            try {
                // Blocking network call; it runs here on the worker thread.
                String response = LektzService.UserLessonPlan(CalendarView.this.getApplicationContext());
                JSONObject jsonRootObject = new JSONObject(response);
                JSONObject jsonObject = jsonRootObject.getJSONObject("output");
                // Both lists are emptied before the status check, so a non-Success status or a
                // parse failure leaves them empty or partly filled.
                synchronized (events_date) {
                    events_date.clear();
                }
                mLessonList.clear();
                if (jsonObject.getJSONObject("Result").getString("status").equalsIgnoreCase("Success")) {
                    JSONArray jsonArray = jsonObject.getJSONObject("Result").getJSONArray("lessonPlan");

                    // getString and getJSONArray throw on a missing key, so one incomplete entry
                    // aborts the parse before the DB is written.
                    for (int i = 0; i < jsonArray.length(); i++) {
                        mLesssonPlanBean = new CalenderLesssonPlanBean();
                        JSONObject jsonObject1 = jsonArray.getJSONObject(i);
                        if (!jsonObject1.getString("id").equals("")) {

                        }

                        mLesssonPlanBean.setmFacultyName(jsonObject1.getString("faculty_name"));
                        mLesssonPlanBean.setmContentName(jsonObject1.getString("content_name"));
                        mLesssonPlanBean.setmId(jsonObject1.getString("id"));
                        mLesssonPlanBean.setmPlanDate(jsonObject1.getString("planDate"));
                        mLesssonPlanBean.setmDesc(jsonObject1.getString("desc"));
                        mLesssonPlanBean.setmTitle(jsonObject1.getString("title"));
                        String tocName = "";
                        // Each tocName is followed by the line separator. For entries "A" and "B"
                        // the result is "A", separator, "B", separator; an empty toc gives "".
                        JSONArray jsonArray1 = jsonObject1.getJSONArray("toc");
                        for (int j = 0; j < jsonArray1.length(); j++) {
                            JSONObject jsonObject2 = jsonArray1.getJSONObject(j);
                            tocName = tocName + jsonObject2.getString("tocName") + System.getProperty("line.separator");
                        }
                        // The TOC id is set from the plan's own id, not from any toc entry.
                        mLesssonPlanBean.setmTocId(jsonObject1.getString("id"));
                        mLesssonPlanBean.setmTocName(tocName);
                        // Each supplementary item overwrites the previous one, so only the last id
                        // and path are kept; with none, both stay unset.
                        JSONArray jsonArray2 = jsonObject1.getJSONArray("supplimentaryCOntent");
                        for (int k = 0; k < jsonArray2.length(); k++) {
                            JSONObject jsonObject3 = jsonArray2.getJSONObject(k);
                            mLesssonPlanBean.setmSid(jsonObject3.getString("id"));
                            mLesssonPlanBean.setmSfilePath(jsonObject3.getString("file_path"));
                        }
                        mLessonList.add(mLesssonPlanBean);
                    }

                    System.out.println("SizeOf" + mLessonList.size());
                    for (int j = 0; j < mLessonList.size(); j++) {
                        mLessonList.get(j).getmFacultyName();
                    }
                    // These DB calls run only after a Success status and a full parse, so a failed
                    // or malformed response leaves the stored plans as they were.
                    mLessonDb.truncCalender(mContext);
                    mLessonDb.deleteLessonPlan(getApplicationContext());
                    mLessonDb.insertLessonPlan(getApplicationContext(), mLessonList);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void pResult) {
            // The worker catches its own exceptions, so this runs after every completed task,
            // including failed fetches; it is skipped for a task cancelled with cancel().
            swipeRefreshLayout.setRefreshing(false);
            super.onPostExecute(pResult);
            // Rebuilds the adapter and month back to the current date and reloads from the DB. Any
            // month the user navigated to is lost. actionUI also repeats the server call on a
            // background thread.
            initUI();
            actionUI();
            // The shared sync flag is cleared only after the screen has been rebuilt.
            Common.cal_sync=false;
        }

    }

}
