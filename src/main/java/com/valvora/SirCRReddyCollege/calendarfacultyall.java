/*
 * Shows a month grid with a list of the lesson-plan events for one chosen day, backed by a local
 * database that is refilled from a web service. Each resume or pull-to-refresh starts a
 * UserLessonPlan task that parses the JSON response, replaces the stored plans, and on the UI
 * thread calls cal_load to list today's events. Tapping a grid cell calls load_event, which
 * rereads the database and filters on that cell's date. Both paths rebuild the static suppli_list
 * and append to the static events_date. A delayed handler invokes the task's onCancelled hook if
 * the task still runs after 15 seconds.
 */
package com.valvora.SirCRReddyCollege;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.StrictMode;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.valvora.SirCRReddyCollege.adapter.CalendarAdapter;
import com.valvora.SirCRReddyCollege.adapter.CalendarEventAdapter;
import com.valvora.SirCRReddyCollege.bean.CalenderLesssonPlanBean;
import com.valvora.SirCRReddyCollege.db.ReaderDB;
import com.valvora.SirCRReddyCollege.exceptionHandler.ExceptionHandler;
import com.valvora.SirCRReddyCollege.net.LektzService;
import com.valvora.SirCRReddyCollege.util.AELUtil;
import com.valvora.SirCRReddyCollege.util.Common;
import com.valvora.SirCRReddyCollege.util.Splash_Activity_Data;
import com.valvora.SirCRReddyCollege.util.Utility;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Implements OnRefreshListener so a pull-to-refresh gesture reruns the same sync that onResume
 * starts.
 */
public class calendarfacultyall extends Activity implements SwipeRefreshLayout.OnRefreshListener {

    /**
     * month decides which month the grid and title show; itemmonth starts as a copy so that
     * calendarUpdater can step it day by day without moving month.
     */
    public GregorianCalendar month, itemmonth;// calendar instances.
    /**
     * Static, so it is shared by every instance; each cal_load or load_event clears it and then
     * adds the file path of every stored plan, not only those on the shown date.
     */
    static public ArrayList<String> suppli_list = new ArrayList<>();

    String results = "";
    String book_url = "";
    public CalendarAdapter adapter;// adapter instance
    public Handler handler;
    public ArrayList<String> items; // container to store calendar items
    public ArrayList<String> dataItems = new ArrayList<>();
    private Handler book_sync_handler;
    public ArrayList<String> date;
    public ArrayList<String> event;
    public ArrayList<String> desc;
    private SwipeRefreshLayout swipeRefreshLayout;

    ReaderDB mDb;
    LinearLayout rLayout;
    private TextView cal_date_title;
    CalenderLesssonPlanBean mPlanBean;
    ArrayList<CalenderLesssonPlanBean> mLessonList;
    /**
     * mPlanList holds every plan read from the database, while prgmNameList holds only the copies
     * whose date matches the day currently listed.
     */
    ArrayList<CalenderLesssonPlanBean> mPlanList = new ArrayList<>(), prgmNameList = new ArrayList<>();
    /**
     * Set to a new task on each resume or refresh, because an AsyncTask instance can be executed
     * only once.
     */
    UserLessonPlan SyncBooks = null;
    CardView no_events;
    /**
     * Static and filled from both the UI thread and the background task, so every access locks on
     * the list itself; dates are appended without removing duplicates, and only doInBackground
     * clears it.
     */
    static public ArrayList<String> events_date = new ArrayList<>();
    public static final int progress_bar_type = 0;
    FloatingActionButton addEventbtn;
    CalenderLesssonPlanBean mLesssonPlanBean;
    ListView list;
    GridView gridview;
    String position;
    /**
     * Becomes true when the activity is opened with the MY_CALENDAR action; back navigation then
     * opens DashboardTabs instead of only finishing. Being static, the value is shared by later
     * instances.
     */
    private static boolean notificationActivity = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
         onNewIntent(getIntent());
        // A stored UserId below 1, including the default 0 when none is saved, counts as not
        // logged in, so the login screen is opened and this activity finishes.
        if (AELUtil.getPreference(getApplicationContext(), "UserId", 0) < 1) {
            Intent mProfile_activity = new Intent(getApplicationContext(), LoginActivity.class);
            Common.store_select = "Profile";
            mProfile_activity.putExtra("NOTIFICATION", "YES");
            startActivity(mProfile_activity);
            finish();
        }
        setContentView(R.layout.calendar_faculty_all);
         onNewIntent(getIntent());
        ImageView back_iv = (ImageView) findViewById(R.id.ivBack);
        TextView title_tv = (TextView) findViewById(R.id.tvTitle);
        ImageView search_iv = (ImageView) findViewById(R.id.search);
        search_iv.setVisibility(View.GONE);
        title_tv.setText("Calendar");
        // The on-screen back arrow follows the same rule as onBackPressed: after a notification
        // launch it opens DashboardTabs before finishing.
        back_iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (notificationActivity) {
                    Intent mHome = new Intent(getApplicationContext(), DashboardTabs.class);
                    startActivity(mHome);
                    finish();

                } else
                    finish();
            }
        });
        // permitAll turns off StrictMode's thread checks for the main thread.
        StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
        StrictMode.setThreadPolicy(policy);
        try {
            // Installs ExceptionHandler as the process-wide default for uncaught exceptions; any
            // failure while installing it is ignored.
            Thread.setDefaultUncaughtExceptionHandler(new ExceptionHandler(calendarfacultyall.this));
        } catch (Exception e) {
        }
        mLessonList = new ArrayList<>();
        mDb = new ReaderDB();
        cal_date_title = (TextView) findViewById(R.id.cal_date_title);
        swipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipe_refresh_layout);
        // initUI must run before actionUI, because actionUI formats month and attaches a listener
        // to gridview, both of which initUI creates; the reverse order throws a
        // NullPointerException.
        initUI();
        actionUI();
        try {

            Thread.setDefaultUncaughtExceptionHandler(new ExceptionHandler(calendarfacultyall.this));
        } catch (Exception e) {
        }
    }

    /**
     * Wires the add, previous-month, next-month and day-cell controls, and hides the add controls
     * for some role values.
     */
    public void actionUI() {


        {

            addEventbtn = (FloatingActionButton) findViewById(R.id.fab);

            // A campus_role_id of "4", a single space, or an empty string (also the default when
            // none is stored) hides both add controls; any other role keeps them visible.
            if (AELUtil.getPreference(this, "campus_role_id", "").equals("4") || (AELUtil.getPreference(this, "campus_role_id", "").equals(" ") |
                    (AELUtil.getPreference(this, "campus_role_id", "").equals("")))) {
                addEventbtn.setVisibility(View.GONE);
                TextView add_button = (TextView) findViewById(R.id.cal_add_btn);
                add_button.setVisibility(View.GONE);
            }

            final TextView title = (TextView) findViewById(R.id.title);
            // The header shows the full month name followed by the four-digit year of month.
            title.setText(android.text.format.DateFormat.format("MMMM yyyy", month));
            ImageView previous = (ImageView) findViewById(R.id.cal_prev_month);


            addEventbtn.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    System.out.println("add button event");
                    Intent i = new Intent(calendarfacultyall.this, CalendarAddEvent.class);
                    startActivity(i);
                }
            });

            previous.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The month is shifted first, so that refreshCalendar rebuilds the days and
                    // the title for the new month.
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

            // A tap on a day cell passes the adapter view and position on, so load_event can read
            // that cell's date string from CalendarAdapter.
            gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View v,
                                        int position, long id) {
                    load_event(parent, v, position);
                }
            });


        }
    }


    /**
     * Lists today's events: today is formatted as yyyy-MM-dd and compared as a string with each
     * stored plan date, so only plans saved in exactly that form match.
     */
    public void cal_load() {
        Calendar c = Calendar.getInstance();
        SimpleDateFormat df0 = new SimpleDateFormat("yyyy-MM-dd");


        try {

            // Both lists are cleared first, so repeated calls rebuild them instead of adding to
            // them.
            prgmNameList.clear();
            suppli_list.clear();
            mPlanList = mDb.getLessonPlan(calendarfacultyall.this);
            SimpleDateFormat df00 = new SimpleDateFormat("yyyy-MM-dd");
            SimpleDateFormat df000 = new SimpleDateFormat("dd-MM-yyyy");
            String formattedDate = df0.format(c.getTime());
            // Today's date is formatted as year-month-day, parsed back, and written as
            // day-month-year for the header.
            String formattedDate_format = df000.format(df00.parse(formattedDate));
            cal_date_title.setText("Events (" + formattedDate_format + ")");
            for (CalenderLesssonPlanBean calBean : mPlanList) {

                String cal_date = calBean.getmPlanDate();
                synchronized (events_date) {
                    events_date.add(cal_date);
                }

                // Matching plans are copied into new beans with faculty, content, description,
                // topic name, date and title; id and file path are not carried over.
                if (cal_date.equals(df0.format(c.getTime()))) {
                    mPlanBean = new CalenderLesssonPlanBean();
                    mPlanBean.setmFacultyName(calBean.getmFacultyName());
                    mPlanBean.setmContentName(calBean.getmContentName());
                    mPlanBean.setmDesc(calBean.getmDesc());
                    mPlanBean.setmTocName(calBean.getmTocName());
                    mPlanBean.setmPlanDate(calBean.getmPlanDate());
                    mPlanBean.setmTitle(calBean.getmTitle());
                    prgmNameList.add(mPlanBean);
                }
                suppli_list.add(calBean.getmSfilePath());
            }

            // When there is at least one event, the "no events" card is hidden and the list gets
            // an adapter over the filtered plans; otherwise the card is shown.
            if (prgmNameList.size() > 0) {
                no_events.setVisibility(View.GONE);
                System.out.print("laod caldedner 487");
                list.setAdapter(new CalendarEventAdapter(calendarfacultyall.this, prgmNameList));
                new CalendarEventAdapter(calendarfacultyall.this, prgmNameList).notifyDataSetChanged();

            } else if (prgmNameList.size() == 0) {
                no_events.setVisibility(View.VISIBLE);

            }
            // With no events, an adapter over the empty list is still set so rows from the
            // previous day disappear.
            if (prgmNameList.size() < 1) {
                list.setAdapter(new CalendarEventAdapter(calendarfacultyall.this, prgmNameList));
                new CalendarEventAdapter(calendarfacultyall.this, prgmNameList).notifyDataSetChanged();
            }


        } catch (Exception e) {
            e.printStackTrace();
        }


    }

    public void no_internet_redirect() {
        Intent intent = new Intent(this, NoInternetFragment.class);
        startActivity(intent);
    }

    /**
     * Works like cal_load but uses the tapped cell's date; that value must be a yyyy-MM-dd string,
     * or the parse below throws and the catch block shows a dialog.
     */
    public void load_event(AdapterView<?> parent, View v, int position) {
        try {


            prgmNameList.clear();
            suppli_list.clear();
            mPlanList = mDb.getLessonPlan(calendarfacultyall.this);
            SimpleDateFormat df00 = new SimpleDateFormat("yyyy-MM-dd");

            SimpleDateFormat df000 = new SimpleDateFormat("dd-MM-yyyy");
            String formattedDate_format = df000.format(df00.parse(((CalendarAdapter) parent.getAdapter()).getItem(position).toString()));
            cal_date_title.setText("Events (" + formattedDate_format + ")");

            for (CalenderLesssonPlanBean calBean : mPlanList) {

                String cal_date = calBean.getmPlanDate();
                synchronized (events_date) {
                    events_date.add(cal_date);
                }

                // String.equals matches only when getItem returns a String with the same
                // characters as the stored plan date.
                if (cal_date.equals(((CalendarAdapter) parent.getAdapter()).getItem(position))) {
                    mPlanBean = new CalenderLesssonPlanBean();
                    mPlanBean.setmFacultyName(calBean.getmFacultyName());
                    mPlanBean.setmContentName(calBean.getmContentName());
                    mPlanBean.setmDesc(calBean.getmDesc());
                    mPlanBean.setmTocName(calBean.getmTocName());
                    mPlanBean.setmPlanDate(calBean.getmPlanDate());
                    mPlanBean.setmTitle(calBean.getmTitle());
                    prgmNameList.add(mPlanBean);
                }
                suppli_list.add(calBean.getmSfilePath());
            }


            Calendar c = Calendar.getInstance();
            SimpleDateFormat df0 = new SimpleDateFormat("yyyy-MM-dd");


            String formattedDate = df0.format(c.getTime());
            // The cell is marked with true when the tapped date is today and with false otherwise,
            // and the date string is passed along in both cases.
            if (formattedDate.equalsIgnoreCase(((CalendarAdapter) parent.getAdapter()).getItem(position).toString())) {


                CalendarAdapter.setSelected(v, true, ((CalendarAdapter) parent.getAdapter()).getItem(position).toString());

            } else {
                CalendarAdapter.setSelected(v, false, ((CalendarAdapter) parent.getAdapter()).getItem(position).toString());
            }
            if (prgmNameList.size() > 0) {
                no_events.setVisibility(View.GONE);
                System.out.println("cal calendar 3234");
                list.setAdapter(new CalendarEventAdapter(calendarfacultyall.this, prgmNameList));
                new CalendarEventAdapter(calendarfacultyall.this, prgmNameList).notifyDataSetChanged();

            } else if (prgmNameList.size() == 0) {
                no_events.setVisibility(View.VISIBLE);

            }
            if (prgmNameList.size() < 1) {
                list.setAdapter(new CalendarEventAdapter(calendarfacultyall.this, prgmNameList));
                new CalendarEventAdapter(calendarfacultyall.this, prgmNameList).notifyDataSetChanged();
            }


        } catch (Exception e) {
            new AlertDialog.Builder(calendarfacultyall.this)
                    .setTitle(getResources().getString(R.string.app_name))
                    .setMessage(getResources().getString(R.string.unabletoconnect))
                    .setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {

                        public void onClick(DialogInterface arg0, int arg1) {
                        }
                    }).show();

        }
    }

    /**
     * Every return to the foreground starts a new sync. The work is posted to the refresh layout,
     * so it runs once the view is attached, which lets the spinner appear.
     */
    public void onResume() {
        swipeRefreshLayout.setColorSchemeResources(R.color.app_colour);
        swipeRefreshLayout.setOnRefreshListener(this);
        swipeRefreshLayout.post(new Runnable() {
            @Override
            public void run() {
                swipeRefreshLayout.setRefreshing(true);

                SyncBooks = new UserLessonPlan(calendarfacultyall.this);
                book_sync_handler = new Handler();
                // After 15000 ms, that is 15 seconds, a task still reporting RUNNING has its
                // onCancelled hook called directly, which stops the spinner.
                book_sync_handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (SyncBooks.getStatus() == AsyncTask.Status.RUNNING) {
                            //Cancel the Async Task.
                            SyncBooks.onCancelled();
                        }
                    }
                }, 15000L);
                SyncBooks.execute();
            }
        });
        super.onResume();
    }

    public void initUI() {


        // Sets the process-wide default locale; the SimpleDateFormat objects here, built without a
        // locale, then format and parse with US conventions.
        Locale.setDefault(Locale.US);
        month = (GregorianCalendar) GregorianCalendar.getInstance();
        itemmonth = (GregorianCalendar) month.clone();

        no_events = (CardView) findViewById(R.id.no_events);

        items = new ArrayList<>();


        // The grid adapter is built from month; refreshCalendar later calls refreshDays after
        // month has been shifted.
        adapter = new CalendarAdapter(this, month);

        gridview = (GridView) findViewById(R.id.gridview);
        gridview.setAdapter(adapter);
        list = (ListView) findViewById(R.id.listView);

    }

    /**
     * When the month is the calendar's actual maximum, for example month 11 (December), the date
     * becomes month 0 of the next year on day 1; otherwise one month is added, and
     * GregorianCalendar.add then lowers the day of month if the new month is shorter.
     */
    protected void setNextMonth() {
        if (month.get(GregorianCalendar.MONTH) == month.getActualMaximum(GregorianCalendar.MONTH)) {
            month.set((month.get(GregorianCalendar.YEAR) + 1), month
                    .getActualMinimum(GregorianCalendar.MONTH), 1);
        } else {
            month.add(GregorianCalendar.MONTH, 1);
        }

    }

    /**
     * Mirror of setNextMonth: at month 0 the date becomes the last month of the previous year on
     * day 1; otherwise one month is subtracted.
     */
    protected void setPreviousMonth() {
        if (month.get(GregorianCalendar.MONTH) == month
                .getActualMinimum(GregorianCalendar.MONTH)) {
            month.set((month.get(GregorianCalendar.YEAR) - 1), month
                    .getActualMaximum(GregorianCalendar.MONTH), 1);
        } else {
            month.add(GregorianCalendar.MONTH, -1);
        }

    }


    /**
     * Recomputes the grid days for the current month, redraws the grid, and then updates the
     * header text.
     */
    public void refreshCalendar() {
        TextView title = (TextView) findViewById(R.id.title);

        adapter.refreshDays();
        adapter.notifyDataSetChanged();
        title.setText(android.text.format.DateFormat.format("MMMM yyyy", month));

    }

    /**
     * Reads calendar events through Utility, then rebuilds items from Utility.startDates, moving
     * itemmonth one day forward for each entry, and hands the list to the grid adapter.
     */
    public Runnable calendarUpdater = new Runnable() {


        public void run() {
            items.clear();
            event = Utility.readCalendarEvent(calendarfacultyall.this);
            for (int i = 0; i < Utility.startDates.size(); i++) {
                itemmonth.add(GregorianCalendar.DATE, 1);


                items.add(Utility.startDates.get(i).toString());
            }


            adapter.setItems(items);
            adapter.notifyDataSetChanged();

        }

    };


    /**
     * Same sync as in onResume but started right away, since the layout is already shown when the
     * user pulls to refresh.
     */
    @Override
    public void onRefresh() {
        swipeRefreshLayout.setRefreshing(true);
        SyncBooks = new UserLessonPlan(calendarfacultyall.this);
        book_sync_handler = new Handler();
        book_sync_handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (SyncBooks.getStatus() == AsyncTask.Status.RUNNING) {
                    //Cancel the Async Task.
                    SyncBooks.onCancelled();
                }
            }
        }, 15000L);
        SyncBooks.execute();

    }

    /**
     * An inner, non-static class, so it can reach the activity's fields and views; the lint
     * warning about holding the activity is suppressed.
     */
    @SuppressLint("StaticFieldLeak")
    public class UserLessonPlan extends AsyncTask<Void, Void, Void> {
        String mUserId;
        Context mContext;

        public UserLessonPlan(Context context) {
            this.mContext = context;
        }

        protected void onPreExecute() {
            super.onPreExecute();

        }

        @Override
        protected void onCancelled() {

            swipeRefreshLayout.setRefreshing(false);
            super.onCancelled();
        }

        /**
         * Expects output.Result.status equal to "Success", ignoring case, and an
         * output.Result.lessonPlan array whose entries each have id, planDate, desc and title. A
         * missing key throws, and the exception is printed with the stored plans left as they
         * were.
         */
        protected Void doInBackground(Void... params) {


            try {

                String json = LektzService.UserLessonPlan(calendarfacultyall.this);


                JSONObject jsonObj = new JSONObject(json);
                JSONObject jsonoutObj = jsonObj.getJSONObject("output");

                // The date list and the plan list are cleared before the status is checked, so a
                // response without "Success" leaves both empty.
                synchronized (events_date) {
                    events_date.clear();
                }
                mLessonList.clear();

                if (jsonoutObj.getJSONObject("Result").getString("status").equalsIgnoreCase("Success")) {
                    JSONArray jsonResults = jsonoutObj.getJSONObject("Result").getJSONArray("lessonPlan");

                    for (int i = 0; i < jsonResults.length(); i++) {
                        mLesssonPlanBean = new CalenderLesssonPlanBean();
                        JSONObject jsonObject = jsonResults.getJSONObject(i);
                        jsonObject.getString("id").equals("");


                        synchronized (events_date) {
                            events_date.add(jsonObject.getString("planDate"));
                        }

                        // Faculty, content, topic name, sid and file path are not read from the
                        // response and are stored as empty strings.
                        mLesssonPlanBean.setmFacultyName("");

                        mLesssonPlanBean.setmContentName("");
                        mLesssonPlanBean.setmId(jsonObject.getString("id"));
                        mLesssonPlanBean.setmPlanDate(jsonObject.getString("planDate"));
                        mLesssonPlanBean.setmDesc(jsonObject.getString("desc"));


                        mLesssonPlanBean.setmTitle(jsonObject.getString("title"));
                        // The topic id is filled with the same value as the plan id.
                        mLesssonPlanBean.setmTocId(jsonObject.getString("id"));
                        mLesssonPlanBean.setmTocName("");
                        mLesssonPlanBean.setmSid("");
                        mLesssonPlanBean.setmSfilePath("");
                        mLessonList.add(mLesssonPlanBean);
                    }

                    for (int k = 0; k < mLessonList.size(); k++) {
                        mLessonList.get(k).getmFacultyName();
                    }
                    // The stored calendar data is replaced only after the whole array has parsed
                    // without error: the calendar and lesson-plan tables are cleared first, then
                    // the new list is inserted.
                    mDb = new ReaderDB();
                    mDb.truncCalender(mContext);
                    mDb.deleteLessonPlan(calendarfacultyall.this);
                    mDb.insertLessonPlan(calendarfacultyall.this, mLessonList);


                }


            } catch (Exception e) {
                e.printStackTrace();

            }


            return null;
        }

        /**
         * Runs on the UI thread whether or not the sync succeeded: it stops the spinner, resets
         * Common.cal_sync, and reloads today's events from the database.
         */
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);

            swipeRefreshLayout.setRefreshing(false);
            Common.cal_sync = false;
            cal_load();
            // Notifies the grid adapter so the day cells are redrawn after the new plan data.
            adapter.notifyDataSetChanged();

        }
    }


    @Override
    public void onNewIntent(Intent intent) {
        if (intent.getAction() != null) {
            if (intent.getAction().equalsIgnoreCase("MY_CALENDAR")) {
                notificationActivity = true;
                new Splash_Activity_Data(this);

            }
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        if (notificationActivity) {
            Intent mHome = new Intent(getApplicationContext(), DashboardTabs.class);
            startActivity(mHome);
            finish();

        } else {
            finish();
        }
    }

}
