/*
 * Shows the aptitude or language test packages chosen by the "type" extra, loading them either
 * from the server or from the local ReaderDB tables. On each resume, pending local results with
 * status "1" are uploaded first, unless a fetch has already finished since onCreate. Then the
 * campus role preference, Common.personal_login and connectivity decide between two paths: a
 * background userAptitudeAysnc fetch with a swipe spinner and a 15 second timer, or a fill
 * straight from the database. The fetch rewrites the local table and per-question answers, and
 * onPostExecute swaps the rows into a new adapter. Swipe-to-refresh reruns the same fetch, and the
 * bottom bar routes to library, cart or profile, sending users without a stored UserId to login.
 */
package com.valvora.SirCRReddyCollege;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.IdRes;
import androidx.appcompat.app.AppCompatActivity;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import bottombar.BottomBar;
import bottombar.OnTabSelectListener;

import com.valvora.SirCRReddyCollege.adapter.AptitudeListAdapter;
import com.valvora.SirCRReddyCollege.bean.AptitudeBean;
import com.valvora.SirCRReddyCollege.db.ReaderDB;
import com.valvora.SirCRReddyCollege.exceptionHandler.ExceptionHandler;
import com.valvora.SirCRReddyCollege.net.LektzService;
import com.valvora.SirCRReddyCollege.util.AELUtil;
import com.valvora.SirCRReddyCollege.util.Common;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Registers itself as the swipe listener in onCreate, so a pull gesture ends up in onRefresh.
 */
public class AptitudeActivity extends AppCompatActivity implements SwipeRefreshLayout.OnRefreshListener {

    /**
     * List shown by the adapter. initUI creates it empty, prepareListData replaces the reference
     * with a fresh database list, and onPostExecute clears it and refills it in place.
     */
    private ArrayList<AptitudeBean> mAptitudeBeanList;
    private CustomFullLengthListView mAptitudeListView;
    private AptitudeListAdapter mAptitudeListAdapter;
    /**
     * Answer, question and option id lists for one aptitude package. synchAptitude reassigns them
     * for each completed package, so after its loop they hold the last such package's data.
     */
    public ArrayList<String> mUserAnswerlist = new ArrayList<String>();
    public ArrayList<String> mQuestionIdlist = new ArrayList<String>();
    public ArrayList<String> mOptionItlist = new ArrayList<String>();
    /**
     * Same per-package lists as above, but for the language table. They are also reassigned for
     * each completed language package in synchAptitude.
     */
    public ArrayList<String> mUserAnswerlistforLang = new ArrayList<String>();
    public ArrayList<String> mQuestionIdlistforLang = new ArrayList<String>();
    public ArrayList<String> mOptionItlistforLang = new ArrayList<String>();
    /**
     * Snapshots of the aptitude and language tables, read at the start of each loop in
     * synchAptitude.
     */
    ArrayList<AptitudeBean> mAptitudeDB;
    ArrayList<AptitudeBean> mLanguageDB;
    private TextView Title;
    /**
     * Set from the "type" extra in onCreate and also sent to the server by the fetch. The caller
     * must supply it: initUI calls equalsIgnoreCase on it, so a null ends in a
     * NullPointerException.
     */
    String type = "";
    private ImageView back;
    private ImageView Search;
    private ImageView aptitute_banner;
    private BottomBar nav_bottom_bar;
    private TextView title;


    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        setContentView(R.layout.aptitude_listview);


        nav_bottom_bar = (BottomBar) findViewById(R.id.bottomBar);
        nav_bottom_bar.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
        // Copied into Common.test_type right after, so other code reading that static field sees
        // the same test kind.
        type = getIntent().getStringExtra("type");

        Common.test_type = type;

        // Cleared on every creation so the next onResume uploads pending local results once.
        // onPostExecute sets it back to true.
        Common.aptitude_sync_check = false;


        // initUI must run before onResume because it binds no_aptitude and the list view and
        // creates mAptitudeBeanList, which every onResume branch uses.
        initUI();
        uiActions();
     // Bound here, before onResume runs, because onResume posts work to this view.
     swipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipe_refresh_layout);
     swipeRefreshLayout.setColorSchemeResources(R.color.app_colour);
      swipeRefreshLayout.setOnRefreshListener(this);

    }

    /**
     * Replaces the list reference rather than filling it, so an adapter built on the old list no
     * longer reflects it. Every caller therefore builds a new adapter right after this call.
     */
    private void prepareListData() {
        mAptitudeBeanList = ReaderDB.get_aptitude(AptitudeActivity.this);


    }


    private SwipeRefreshLayout swipeRefreshLayout;
    private ProgressDialog progressDialog;



    /**
     * Timer handler and the most recent fetch task. Each new fetch overwrites both, so a timer
     * checks the task stored at the moment it fires.
     */
    private Handler book_sync_handler;
    userAptitudeAysnc SyncBooks=null;

    /**
     * Path taken depends on campus_role_id "3", then on Common.personal_login, then on
     * connectivity. Every online branch runs the same fetch sequence.
     */
    @Override
    protected void onResume() {

        super.onResume();


        // Pending local results are handed to the upload calls before any fetch below empties and
        // rebuilds the local aptitude table.
        if (!Common.aptitude_sync_check)
        {
            synchAptitude();
        }
       if(AELUtil.getPreference(getApplicationContext(),"campus_role_id", "").equals("3"))
    {
if(Common.isOnline(this))
{

    // Posting to the view's queue runs the block after the view is attached, so setRefreshing
    // shows the spinner.
    swipeRefreshLayout.post(new Runnable() {
        public void run() {

            mAptitudeBeanList.clear();

            swipeRefreshLayout.setRefreshing(true);

            // A new task object is needed each time because an AsyncTask instance can be executed
            // only once.
            SyncBooks = new userAptitudeAysnc();
            book_sync_handler = new Handler();
            // After 15000 ms, a task still RUNNING gets onCancelled called directly, which only
            // stops the spinner. cancel is never called, so doInBackground continues and
            // onPostExecute still fills the list when it finishes.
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
}
       else
{

    // Offline with role "3": rows come from the database, and an empty result shows the no-data
    // message.
    prepareListData();

    // The empty message is made visible here and in onPostExecute; onPostExecute hides it again
    // when rows arrive.
    if(mAptitudeBeanList.size()<1)
    {

        no_aptitude.setVisibility(View.VISIBLE);

    }

    mAptitudeListAdapter = new AptitudeListAdapter(this,mAptitudeBeanList);

    mAptitudeListView.setAdapter(mAptitudeListAdapter);
    mAptitudeListAdapter.notifyDataSetChanged();
}
    }

    else {

           // Reached for any role other than "3". Users with personal login fall back to the
           // database when offline.
           if (Common.personal_login == true ) {


               if (Common.isOnline(this)) {
                   // The list is cleared here and again inside the posted block, so it is empty
                   // both before and when the fetch starts.
                   mAptitudeBeanList.clear();
                   swipeRefreshLayout.post(new Runnable() {
                       public void run() {

                           mAptitudeBeanList.clear();

                           swipeRefreshLayout.setRefreshing(true);

                           SyncBooks = new userAptitudeAysnc();
                           book_sync_handler = new Handler();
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
               }

               else{



                   // Both branches reset Common.aptitude_complete and reload from the database.
                   // Only the else branch also clears the current list before reading.
                   if (Common.aptitude_complete) {

                       if (Common.personal_login == true) {

                           Common.aptitude_complete = false;
                           prepareListData();
                           mAptitudeListAdapter = new AptitudeListAdapter(this, mAptitudeBeanList);

                           mAptitudeListView.setAdapter(mAptitudeListAdapter);
                           mAptitudeListAdapter.notifyDataSetChanged();
                       }
                   }
                   else{

                       mAptitudeBeanList.clear();
                       Common.aptitude_complete = false;
                       prepareListData();
                       mAptitudeListAdapter = new AptitudeListAdapter(this, mAptitudeBeanList);

                       mAptitudeListView.setAdapter(mAptitudeListAdapter);
                       mAptitudeListAdapter.notifyDataSetChanged();

                   }

               }


           }
           else
           {

               // Neither role "3" nor personal login. Only the online fetch exists here, so when
               // offline nothing is loaded and the list keeps whatever it held.
               if (Common.isOnline(this)) {
                   mAptitudeBeanList.clear();
                   swipeRefreshLayout.post(new Runnable() {
                       public void run() {

                           mAptitudeBeanList.clear();

                           swipeRefreshLayout.setRefreshing(true);

                           SyncBooks = new userAptitudeAysnc();
                           book_sync_handler = new Handler();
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
               }
           }


        }
    }
    /**
     * Uploads every aptitude row, then every language row, whose test status is "1". Each upload
     * builds one JSON body from the row's totals plus its answer, question and option id lists
     * read from ReaderDB by package id.
     */
    private void synchAptitude() {

        mAptitudeDB = ReaderDB.get_aptitude(getApplicationContext());

        for(int i=0;i<mAptitudeDB.size();i++)
        {

            AptitudeBean assessdb_bean = new AptitudeBean();

            assessdb_bean =mAptitudeDB.get(i);

            if(assessdb_bean.getmTestStatus().equals("1")) {

                mUserAnswerlist = ReaderDB.GetCorrectListforaptitude(getApplicationContext(), assessdb_bean.getmPackageId());
                mQuestionIdlist = ReaderDB.getQuestionList(getApplicationContext(), assessdb_bean.getmPackageId());
                mOptionItlist = ReaderDB.getOptionIdList(getApplicationContext(), assessdb_bean.getmPackageId());


                try {

                    JSONObject jsonObj_aptitude = new JSONObject();

                    jsonObj_aptitude.put("Package_Id", assessdb_bean.getmPackageId());
                    jsonObj_aptitude.put("Total_correct", assessdb_bean.getmNumCorrect());
                    jsonObj_aptitude.put("Time_spend", assessdb_bean.getmTotalTimeSpend());
                    // UserId is read with a default of 0 and sent as a string, so a user without a
                    // stored id is reported as "0".
                    jsonObj_aptitude.put("User_id", String.valueOf(AELUtil.getPreference(getApplicationContext(), "UserId", 0)));
                    jsonObj_aptitude.put("Marks_obtained", assessdb_bean.getmMarkObtain());
                    jsonObj_aptitude.put("Total_time", assessdb_bean.getmDuration());
                    jsonObj_aptitude.put("Total_answered", assessdb_bean.getmTotalAnswer());
                    jsonObj_aptitude.put("Total_marks", assessdb_bean.getmTotalMark());
                    jsonObj_aptitude.put("TotalWrong", assessdb_bean.getmNumWrong());
                    jsonObj_aptitude.put("json_ans", mOptionItlist);
                    jsonObj_aptitude.put("json_ansIds", mUserAnswerlist);
                    jsonObj_aptitude.put("json_quesIds", mQuestionIdlist);
                    LektzService lektzService = new LektzService(AptitudeActivity.this);
                    lektzService.submitAptitudeApi(jsonObj_aptitude);


                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        }

        // Same flow as the aptitude loop, but it reads the language tables and calls
        // submitlanguageApi.
        mLanguageDB = ReaderDB.get_language(getApplicationContext());

        for(int i=0;i<mLanguageDB.size();i++)
        {

            AptitudeBean assessdb_bean = new AptitudeBean();

            assessdb_bean =mLanguageDB.get(i);

            if(assessdb_bean.getmTestStatus().equals("1")) {

                mUserAnswerlistforLang = ReaderDB.GetCorrectListforLang(getApplicationContext(), assessdb_bean.getmPackageId());
                mQuestionIdlistforLang = ReaderDB.getQuestionListforLang(getApplicationContext(), assessdb_bean.getmPackageId());
                mOptionItlistforLang= ReaderDB.getOptionIdListforLang(getApplicationContext(), assessdb_bean.getmPackageId());


                try {

                    JSONObject jsonObj_aptitude = new JSONObject();

                    jsonObj_aptitude.put("Package_Id", assessdb_bean.getmPackageId());
                    jsonObj_aptitude.put("Total_correct", assessdb_bean.getmNumCorrect());
                    jsonObj_aptitude.put("Time_spend", assessdb_bean.getmTotalTimeSpend());
                    jsonObj_aptitude.put("User_id", String.valueOf(AELUtil.getPreference(getApplicationContext(), "UserId", 0)));
                    jsonObj_aptitude.put("Marks_obtained", assessdb_bean.getmMarkObtain());
                    jsonObj_aptitude.put("Total_time", assessdb_bean.getmDuration());
                    jsonObj_aptitude.put("Total_answered", assessdb_bean.getmTotalAnswer());
                    jsonObj_aptitude.put("Total_marks", assessdb_bean.getmTotalMark());
                    jsonObj_aptitude.put("TotalWrong", assessdb_bean.getmNumWrong());
                    jsonObj_aptitude.put("json_ans", mOptionItlistforLang);
                    jsonObj_aptitude.put("json_ansIds", mUserAnswerlistforLang);
                    jsonObj_aptitude.put("json_quesIds", mQuestionIdlistforLang);
                    LektzService lektzService = new LektzService(AptitudeActivity.this);
                    lektzService.submitlanguageApi(jsonObj_aptitude);


                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        }



    }

    private TextView no_aptitude;


    private void initUI() {
        no_aptitude=(TextView)findViewById(R.id.message_status);


        mAptitudeListView = (CustomFullLengthListView) findViewById(R.id.listView1);

        aptitute_banner = (ImageView) findViewById(R.id.aptitute_banner);

        back = (ImageView) findViewById(R.id.ivBack);

        Title = (TextView) findViewById(R.id.tvTitle);

        Search = (ImageView) findViewById(R.id.search);

        Search.setVisibility(View.GONE);
        // "Apt" in any letter case selects the aptitude title and banner. Any other value gets the
        // language ones.
        if (type.equalsIgnoreCase("Apt")) {
            Title.setText("Aptitude");
            aptitute_banner.setBackgroundResource(R.drawable.aptitute_banner);

        }
        else{
            Title.setText("Language");
            aptitute_banner.setBackgroundResource(R.drawable.verbal_ability_banner);


        }

        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                finish();
            }
        });



        try {
            // Installs ExceptionHandler as the default handler for uncaught exceptions on every
            // thread of the process, not only this screen.
            Thread.setDefaultUncaughtExceptionHandler(new ExceptionHandler(getApplicationContext()));

        } catch (Exception e) {

            e.printStackTrace();
        }


        // Created empty here so onResume can clear it before any load has happened.
        mAptitudeBeanList = new ArrayList<AptitudeBean>();

    }

    private void uiActions() {

        // Each tab treats a stored UserId below 1 as signed out, sets Common.store_select to
        // "Profile" and opens LoginActivity.
        nav_bottom_bar.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelected(@IdRes int selectedMenuItemId) {
                switch (selectedMenuItemId) {
                    case R.id.tab_library: {

                        if (AELUtil.getPreference(getApplicationContext(), "UserId", 0) < 1) {

                            Common.store_select = "Profile";
                            Intent intent = new Intent(getApplicationContext(), LoginActivity.class);

                            startActivity(intent);

                        } else {
                            // Resets both shared flags before opening MainActivity with an empty
                            // "type". onResume branches on personal_login.
                            Common.personal_login=false;
                            Common.assess_intent=false;

                            Intent intent = new Intent(getApplicationContext(), MainActivity.class);
                            intent.putExtra("type", "");
                            startActivity(intent);

                        }


                    }
                    break;
                    case R.id.tab_cart: {

                        if (AELUtil.getPreference(getApplicationContext(), "UserId", 0) < 1) {

                            Common.store_select = "Profile";
                            Intent intent = new Intent(getApplicationContext(), LoginActivity.class);

                            startActivity(intent);

                        } else {
                            // Cart opens only with connectivity; otherwise the no-internet screen
                            // is started.
                            if(Common.isOnline(getApplicationContext())) {
                                Intent intent = new Intent(getApplicationContext(), CartActivity.class);

                                startActivity(intent);
                            }
                            else{
                                no_internet_redirect();
                            }


                        }
                    }
                    break;
                    case R.id.tab_profile: {

                        if (AELUtil.getPreference(getApplicationContext(), "UserId", 0) < 1) {

                            Common.store_select = "Profile";
                            Intent intent = new Intent(getApplicationContext(), LoginActivity.class);

                            startActivity(intent);


                        } else {

                            // Profile opens only for roles "4" or "3". For other signed-in roles
                            // the tab does nothing.
                            if(AELUtil.getPreference(getApplicationContext(),"campus_role_id", "").equals("4")||AELUtil.getPreference(getApplicationContext(),"campus_role_id", "").equals("3")) {
                                Intent intent = new Intent(AptitudeActivity.this, ProfileActivity.class);

                                startActivity(intent);
                            }


                        }


                    }
                    break;

                }
            }
        });
    }

    public void no_internet_redirect()
    {
        // NoInternetFragment is started through an Intent, that is, as an activity.
        Intent intent =new Intent(AptitudeActivity.this,NoInternetFragment.class);
        startActivity(intent);

    }


    public class userAptitudeAysnc extends AsyncTask<Void, Void, Void> {
        /**
         * Running sum of statusTaken over parsed rows, copied to Common.test_taken_count after
         * each row. For example, rows with "1", "0" and "1" leave it at 2.
         */
        int mCount = 0;
        /**
         * Filled on the background thread and read in onPostExecute on the UI thread. The list
         * shown on screen is not touched until then.
         */
        private final ArrayList<AptitudeBean> mResultList = new ArrayList<AptitudeBean>();
        @Override
        protected void onCancelled() {
            swipeRefreshLayout.setRefreshing(false);

            super.onCancelled();
        }

        @Override
        protected Void doInBackground(Void... params) {



            // Clears the shared Common review and visited collections before new data arrives.
            Common.visitedMobQuesId.clear();
            Common.visitedQuesId.clear();
            Common.reviewAttendedQueNo.clear();
            Common.reviewNotAttendedQueNo.clear();




            ReaderDB db = new ReaderDB();
            LektzService lektzService = new LektzService(getApplicationContext());
            String resultJson = lektzService.generalAptLangTest(type);
            try
            {
                JSONObject jsonRootobj = new JSONObject(resultJson);

                // Rows are read from output.Result.AptLang. A missing key throws before the table
                // is emptied, so the catch below leaves the local table as it was and
                // onPostExecute sees no rows.
                JSONArray jsonArray = jsonRootobj.getJSONObject("output").getJSONObject("Result").getJSONArray("AptLang");
                // The local table is emptied only once the response has been read and parsed.
                db.deleteaptitudeTable(getApplicationContext());
                int size = jsonArray.length();

                for (int i = 0; i < size; i++) {
                    JSONObject obj = jsonArray.getJSONObject(i);

                    AptitudeBean mAptitudeBean = new AptitudeBean();
                    mAptitudeBean.setmPackageId(obj.getString("packageId"));
                    mAptitudeBean.setmPackageName(obj.getString("packageName"));
                    mAptitudeBean.setMdisplayName(obj.getString("displayName"));
                    mAptitudeBean.setmMarks(obj.getString("marks"));
                    mAptitudeBean.setmDuration(obj.getString("duration"));
                    mAptitudeBean.setmNo_ques(obj.getString("no_ques"));
                    // These four counters are optional and default to an empty string when the key
                    // is absent.
                    if (obj.has("numCorrect"))
                        mAptitudeBean.setmNumCorrect(obj.getString("numCorrect"));
                    else
                        mAptitudeBean.setmNumCorrect("");
                    if (obj.has("numWrong"))
                        mAptitudeBean.setmNumWrong(obj.getString("numWrong"));
                    else
                        mAptitudeBean.setmNumWrong("");
                    if (obj.has("totalMark"))
                        mAptitudeBean.setmTotalMark(obj.getString("totalMark"));
                    else
                        mAptitudeBean.setmTotalMark("");
                    if (obj.has("totalTime"))
                        mAptitudeBean.setmTotalTimeSpend(obj.getString("totalTime"));
                    else
                        mAptitudeBean.setmTotalTimeSpend("");
                    // These keys are required. A missing one throws out of the whole loop, so rows
                    // handled before it stay in the table and the result list, and later rows are
                    // dropped.
                    mAptitudeBean.setAttendedQueAndAnsId(obj.getString("attendedQueAndAnsId"));
                    mAptitudeBean.setVisitedQues(obj.getString("visitedMobQuesId"));
                    mAptitudeBean.setVisitedQuesId_val(obj.getString("visitedQuesId"));
                    mAptitudeBean.setReviewAttendedQueNo_val(obj.getString("reviewAttendedQueNo"));
                    mAptitudeBean.setReviewNotAttendedQueNo_val(obj.getString("reviewNotAttendedQueNo"));

                    String apt_path = obj.getString("path");

                    // Takes the file name between the last "/" and the last ".", then appends the
                    // package id before ".zip". For example, ".../quant.zip" with packageId "12"
                    // gives "quant", and the stored path becomes ".../quant12.zip".
                    String aptitude_name = obj.getString("path").substring(obj.getString("path").lastIndexOf("/") + 1, obj.getString("path").lastIndexOf("."));

                    mAptitudeBean.setmAptitudePath(apt_path.replace(aptitude_name+".zip", aptitude_name+obj.getString("packageId")+".zip"));
                    mAptitudeBean.setmTestStatus(obj.getString("statusTaken"));
                    mAptitudeBean.setmJsonAnsIds(obj.getString("json_ans"));

                    ArrayList<String> answerArray = new ArrayList<String>();

                    try {

                        // The three arrays come from string fields and are walked by index over
                        // the option array. A shorter answer or question array throws here, caught
                        // below, after earlier rows were already written.
                        JSONArray jsonOptionArray = new JSONArray(obj.getString("json_ans"));
                        JSONArray jsonAnswerArray = new JSONArray(obj.getString("json_ansIds"));
                        JSONArray jsonquestionArray = new JSONArray(obj.getString("json_quesIds"));

                        int length = jsonOptionArray.length();

                        for (int v = 0; v < length; v++) {
                            // Writes one row per question index v with the package marks, passing
                            // the option value twice.
                            ReaderDB.update_aptitudetest(AptitudeActivity.this,obj.getString("packageId"), v, obj.getString("marks"), jsonOptionArray.getString(v), jsonAnswerArray.getString(v), jsonquestionArray.getString(v), jsonOptionArray.getString(v));
                            // Adds the whole json_ans string, not element v. Three options
                            // therefore give three identical copies of that string.
                            answerArray.add(obj.getString("json_ans"));
                        }


                    } catch (JSONException e) {

                        e.printStackTrace();
                    }

                    mAptitudeBean.setmAnswerId(answerArray);

                    mCount = mCount +Integer.valueOf(obj.getString("statusTaken"));
                    Common.test_taken_count = mCount;
                    mResultList.add(mAptitudeBean);
                    // Stored in the table that was emptied above, so after a full parse the table
                    // matches the server response.
                    ReaderDB.add_aptitude(AptitudeActivity.this, mAptitudeBean);


                }
            }
            catch (JSONException e) {
                e.printStackTrace();
            }

            return null;
        }


        /**
         * Sets aptitude_sync_check so later resumes skip the upload step. It then replaces the
         * list contents with the fetched rows, even when the fetch got none.
         */
        @Override
        protected void onPostExecute(final Void result) {
            super.onPostExecute(result);

            Common.aptitude_sync_check = true;

            mAptitudeBeanList.clear();
            mAptitudeBeanList.addAll(mResultList);

            // An empty result only shows the message and keeps the previous adapter. A non-empty
            // one hides the message and builds a new adapter.
            if(mAptitudeBeanList.size()<1)
            {

                no_aptitude.setVisibility(View.VISIBLE);

            }
            else
            {

                no_aptitude.setVisibility(View.GONE);
                mAptitudeListAdapter = new AptitudeListAdapter(AptitudeActivity.this, mAptitudeBeanList);

                mAptitudeListView.setAdapter(mAptitudeListAdapter);

                mAptitudeListAdapter.notifyDataSetChanged();

            }

            // Stops the spinner for every finished fetch, whether or not the timer already did.
            swipeRefreshLayout.setRefreshing(false);


        }



    }

    @Override
    public void onBackPressed() {

        // Closes the screen without the default back handling.
        finish();
    }



    /**
     * Same fetch sequence as onResume, run directly since the view is already on screen. The list
     * is emptied first, and a new task is created because each can run only once.
     */
    @Override
    public void onRefresh() {

        mAptitudeBeanList.clear();

        swipeRefreshLayout.setRefreshing(true);

        SyncBooks = new userAptitudeAysnc();
        book_sync_handler = new Handler();
        book_sync_handler.postDelayed(new Runnable() {


            public void run() {

                if (SyncBooks.getStatus() == AsyncTask.Status.RUNNING) {
                    SyncBooks.onCancelled();
                }


            }
        }, 15000);
        SyncBooks.execute();

    }


}
