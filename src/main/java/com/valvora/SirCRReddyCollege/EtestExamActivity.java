/*
 * Runs one timed e-test: it fetches the test catalogue, or reads a cached copy when offline, picks
 * the test named by the intent's subject and test positions, and shows its questions one at a time
 * in a WebView with either an option list or a typed-answer field. Per-question state lives in
 * position-indexed lists on Common (grid status, quoted answers, review lists). initUI must fill
 * those lists with placeholders before functions(), the three navigation methods and the submit
 * button write into them by index. Each navigation call first records the state of the question
 * being left at index_value, then moves index_value and the one-based current_ques_no together and
 * redraws. A CountDownTimer shows the time left and, when it runs out, forces submit_test(), which
 * posts the answers to the server or stores them in ReaderDB when offline.
 */
package com.valvora.SirCRReddyCollege;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.StrictMode;
import android.util.SparseIntArray;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.valvora.SirCRReddyCollege.adapter.EtestGridAdapter;
import com.valvora.SirCRReddyCollege.adapter.MyAptitudeList;
import com.valvora.SirCRReddyCollege.adapter.MyEtestList;
import com.valvora.SirCRReddyCollege.bean.AptitudeBean;
import com.valvora.SirCRReddyCollege.bean.EtestBean;
import com.valvora.SirCRReddyCollege.db.ReaderDB;
import com.valvora.SirCRReddyCollege.exceptionHandler.ExceptionHandler;
import com.valvora.SirCRReddyCollege.net.LektzService;
import com.valvora.SirCRReddyCollege.util.AELUtil;
import com.valvora.SirCRReddyCollege.util.Common;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class EtestExamActivity extends AppCompatActivity {

    ListView optionsList;
    Dialog dialog;
    TextView tvTitle;
    ImageView ivBack, grid, next, prev;

    Button submit, skip;
    Calendar calander;
    SimpleDateFormat simpledateformat;
    String Date;
    WebView question;
    Context context;
    private DrawerLayout mDrawer;
    private RelativeLayout left_drawer;
    GridView gridView;
    RecyclerView recyclerView;
    MyCounter timer;
    /**
     * Static and recreated empty by initUI on each launch; no method here adds to it.
     */
    public static ArrayList<String> mUserAnswerlist;
    /**
     * Option texts for each question, keyed by the question's id; rebuilt in functions() and
     * handed to every MyEtestList that is created.
     */
    HashMap<String, List<String>> answers;
    ArrayList<String> questions;
    /**
     * Option ids for each question id, in the same order as the texts in answers; functions()
     * fills it for every test in the reply, not only the chosen one.
     */
    HashMap<String, List<String>> answers_id;
    HashMap<String, List<String>> answersOption;
    HashMap<String, List<String>> QuestionId;
    public static ArrayList<String> answers_id_list;
    public static ArrayList<String> answers_list;
    /**
     * Read at index_value to give MyEtestList the shown question's "answers" value.
     */
    ArrayList<String> correct_answ_id;
    public static ArrayList<String> questionsId;
    ArrayList<String> marks;



    /**
     * Zero-based position of the shown question within the chosen test; after every navigation it
     * is one less than current_ques_no.
     */
    int index_value = 0;
    /**
     * Static SparseIntArrays recreated in initUI; here map only receives a 0 for a question left
     * without a chosen option.
     */
    public static SparseIntArray answer, map;
    int duration = 0;
    public ReaderDB reader_db;
    ProgressBar progressBar;
    TextView question_title;
    int progressStatus = 100;
    Handler handler = new Handler();
    TextView time_notifier, cur_ques_notifier, answered_val, not_answered_val, visited_val;
    /**
     * One-based number shown in "Question n of N"; compared with no_of_ques to swap Next for
     * Submit on the last question.
     */
    int current_ques_no = 1;
    /**
     * Count taken from the intent extra, not from the parsed test; it sizes the grid labels and
     * every Common list in initUI.
     */
    int no_of_ques;
    public static String nat_value = "";

    public static String extractedFolder = "";

    public static String totalMarks = "";
    public static String mOptionId = "";
    int mTotalAttend = 0;
    int mNotAttend = 0;

    public static ArrayList<String> mAnswerOptionByUser = new ArrayList<String>();

    String mResponse = "";
    String mimeType = "text/html";
    String encoding = "UTF-8";
    /**
     * HTML head and opening body placed before each question's text; the style rule applies to any
     * element with class new inside the question markup.
     */
    String default_load = "<!DOCTYPE html><html> <head> <style>.new{ float:right;margin-right:40px;}</style></head><body>";


    public static ArrayList<EtestBean> mSubjArrList;
    public static ArrayList<EtestBean> meTestArrlist;
    public static ArrayList<AptitudeBean> mRewardlist;

    public static ArrayList<EtestBean> mReportArrList;
    public static String display_name = "";
    TextView actionBar_Tit;
    EtestBean bean;

    /**
     * grid_check_status is "checked" only between a grid tap and the end of grid_basic_click,
     * which resets both flags to empty.
     */
    public static String grid_check = "", grid_check_status = "";
    EtestGridAdapter adapter;

    ImageView back;

    static int counter = 0;
    public static String correct_ans = "wrong";
    /**
     * Labels "1" to "N" for the grid adapter, built in initUI.
     */
    public ArrayList<String> numbers;

    public static String sel_ans_id = "";

    RelativeLayout ans_val_layout, ans_shown_layout;
    EditText answer_val;
    public static String noques;
    HashMap<String, List<String>> nat_ans;
    /**
     * Static holder of the last status written; set_grid_value counts the same three values,
     * "attend", "not_ans" and "not_visited".
     */
    public static String status = "";
    ArrayList<AptitudeBean> dbValue;

    public static String ques_val1;
    int ques_val;
    String h1;
    int hh;
    TextView textView_title1;

    /**
     * Indexes from the intent into mSubjArrList and into that entry's test list; subject_position
     * also counts the blank entries functions() adds for the top-level eTestArr before any
     * subject.
     */
    int etest_position = 0;
    int subject_position = 0;
    String test_pos = "";
    String sub_pos = "";
    String packid = "";
    String testid = "";
    String subjectid = "";

    String submit_test = "";
    /**
     * Folder from AELUtil where the catalogue reply is cached as general.json for offline use.
     */
    File dir;
    File file1 = new File("");

    /**
     * Raw extras; test_duration and test_no_of_ques must be integer strings, because onCreate
     * parses them.
     */
    String test_name = "", test_duration = "", test_no_of_ques = "", test_marks = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.etest_webview);
        reader_db = new ReaderDB();
        // These lists are static and replaced here, so a new launch does not see entries parsed by
        // an earlier one.
        mRewardlist = new ArrayList<AptitudeBean>();
        mSubjArrList = new ArrayList<EtestBean>();
        meTestArrlist = new ArrayList<EtestBean>();
        mReportArrList = new ArrayList<EtestBean>();



        // getExtras() is null when the intent carries no extras, and the reads below would then
        // throw, so the launcher must supply every key read here.
        Bundle test_details = getIntent().getExtras();

        test_name = test_details.getString("test_name");
        test_duration = test_details.getString("test_duration");
        test_no_of_ques = test_details.getString("test_no_of_ques");
        test_marks = test_details.getString("test_marks");
        packid = test_details.getString("pack_id");
        etest_position = test_details.getInt("test_pos", 0);
        subject_position = test_details.getInt("sub_pos", 0);
        subjectid = test_details.getString("sub_id");
        testid = test_details.getString("test_id");

        // Integer.parseInt throws NumberFormatException on null or non-numeric text; duration is
        // in minutes, as timer() and submit_test() multiply it by 60.
        duration = Integer.parseInt(test_duration);
        no_of_ques = Integer.parseInt(test_no_of_ques);

        // Resolved once here; functions() writes and reads general.json inside this folder.
        dir = new File(AELUtil.getStoragePathEtest(EtestExamActivity.this));

        // functions() runs from onPostExecute on the main thread and does file reads and writes
        // there; a permit-all thread policy lets such calls pass without StrictMode penalties.
        // StrictMode exists only from this API level on.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.GINGERBREAD) {
            StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
            StrictMode.setThreadPolicy(policy);
        }
        // Order matters: initUI finds the views and sizes the Common lists, actionUI attaches
        // listeners to those views, and timer starts the clock, which therefore also counts the
        // time the fetch takes.
        initUI();
        actionUI();
        timer();
        // FetchETestData fetches off the UI thread and then calls functions(); next stays hidden
        // till then, as there is no question to move to.
        next.setVisibility(View.INVISIBLE);
        new FetchETestData().execute();
        try {
            // The default handler applies to every thread in the process, not just this activity;
            // a failure to install it is only logged.
            Thread.setDefaultUncaughtExceptionHandler(new ExceptionHandler(getApplicationContext()));
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * method to initialise all variables of UI
     */

    public void initUI() {

        gridView = findViewById(R.id.grid_id);
        left_drawer = findViewById(R.id.left_drawer);
        mDrawer = findViewById(R.id.drawer_layout);
        // Locked closed so a swipe cannot open the grid drawer; openDrawer from the grid button
        // still works in this mode.
        mDrawer.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
        question = findViewById(R.id.webView1);
        skip = findViewById(R.id.bSkip);
        submit = findViewById(R.id.bSubmit);
        prev = findViewById(R.id.imageView1);
        next = findViewById(R.id.imageView2);
        optionsList = findViewById(R.id.listView1);
        time_notifier = findViewById(R.id.textView1);
        textView_title1 = findViewById(R.id.textView_title1);
        cur_ques_notifier = findViewById(R.id.textView4);
        answered_val = findViewById(R.id.answered_val);
        not_answered_val = findViewById(R.id.not_answered_val);
        visited_val = findViewById(R.id.visited_val);
        progressBar = findViewById(R.id.progressBar1);
        mUserAnswerlist = new ArrayList<String>();
        nat_ans = new HashMap<String, List<String>>();
        questions = new ArrayList<String>();
        questionsId = new ArrayList<String>();
        correct_answ_id = new ArrayList<String>();
        marks = new ArrayList<String>();
        ans_val_layout = findViewById(R.id.ans_val_layout);
        ans_shown_layout = findViewById(R.id.ans_shown_layout);
        answer_val = findViewById(R.id.answer_val);
        numbers = new ArrayList<String>();
        dbValue = new ArrayList<AptitudeBean>();
        map = new SparseIntArray(0);
        answer = new SparseIntArray(0);
        // Skip is not used in this test; the submit button carries its own label.
        skip.setVisibility(View.INVISIBLE);
        submit.setText("Submit Test");

        // A new empty map of selected answers is placed on Common for this test.
        Common.sel_answer_list = new HashMap<String, String>();
        answered_val = findViewById(R.id.answered_val);
        not_answered_val = findViewById(R.id.not_answered_val);
        visited_val = findViewById(R.id.visited_val);


        question_title = findViewById(R.id.question_title);
        actionBar_Tit = findViewById(R.id.tvTitle);
        back = findViewById(R.id.ivBack);
        grid = findViewById(R.id.grid);

        textView_title1.setText(test_name);
        actionBar_Tit.setText("E-Test");
        // Header count comes from the intent value, so it can differ from the number of questions
        // actually parsed.
        question_title.setText("Preps (" + no_of_ques + "Questions)");
        cur_ques_notifier.setText("Question " + current_ques_no + " of " + test_no_of_ques);
        // Builds the grid labels and one "not_visited" status per question; ques_val starts at 0,
        // so N = 3 adds "1", "2", "3". All Common lists here are appended to, so index i means
        // question i+1 only when a list was empty before this call.
        while (ques_val < no_of_ques) {
            ques_val++;
            ques_val1 = ques_val + "";

            numbers.add(ques_val1);
            mOptionId = "0";
            Common.etest_check_grid.add("not_visited");
        }

        // Answer and review lists get one "''" placeholder per question, a pair of quote marks,
        // the same quoted form later writes use; the submit handler finds never-answered positions
        // by comparing with "''".
        int k = 0;
        while (k < no_of_ques) {

            Common.etest_json_ans.add("'" + "" + "'");
            k++;
        }

        k = 0;
        while (k < no_of_ques) {

            Common.etest_json_ansIds.add("'" + "" + "'");
            k++;
        }

        k = 0;
        while (k < no_of_ques) {

            Common.etest_quesno_review.add("'" + "" + "'");
            k++;
        }

        k = 0;
        while (k < no_of_ques) {

            Common.etest_visited_ans_ques.add("'" + "" + "'");
            k++;
        }

        k = 0;
        while (k < no_of_ques) {

            Common.etest_quesno_notans_review.add("'" + "" + "'");
            k++;
        }

        // Typed-answer store gets plain "" because the navigation methods test it with equals("")
        // to decide whether to put saved text back in the field.
        k = 0;
        while (k < no_of_ques) {

            Common.etest_nat_ans.add("");
            k++;
        }

        // position is zero-based and is stored in current_ques_no because grid_basic_click copies
        // that into index_value and then adds one; tapping cell "3" gives position 2, index_value
        // 2 and the header "Question 3 of N".
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // Set before grid_basic_click so that its grid branch applies; that method clears
                // the flag again when done.
                grid_check_status = "checked";

                if (position == 0) {

                    grid_check = "yes";
                }

                current_ques_no = position;
                grid_basic_click();
                mDrawer.closeDrawer(left_drawer);

            }
        });
        // The adapter shares the numbers list built above; the grid listener below calls
        // notifyDataSetChanged before opening the drawer so cells redraw.
        adapter = new EtestGridAdapter(numbers, EtestExamActivity.this);


        gridView.setAdapter(adapter);


    }

    /**
     * method to initialise all actions of UI
     */

    public void actionUI() {

        // A view holds a single click listener, so this one is replaced by the grid registration
        // further down and only that later one runs.
        grid.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                set_grid_value();
            }
        });

        back.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {

                quit_assessment();
            }
        });

        next.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Counts are refreshed before basic_click saves the current question, so the
                // counters show the state from before this move.
                set_grid_value();
                basic_click();

                // This reads the flag on MyAptitudeList, not the MyEtestList flag that basic_click
                // consumes; when it is false mOptionId is set back to "0".
                if (MyAptitudeList.checked == false) {
                    mOptionId = "0";

                }
            }
        });

        grid.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                // Refreshes the three counts and the grid cells, then toggles the drawer open or
                // closed.
                set_grid_value();
                adapter.notifyDataSetChanged();
                if (mDrawer.isDrawerOpen(left_drawer)) {

                    mDrawer.closeDrawer(left_drawer);
                } else {
                    mDrawer.openDrawer(left_drawer);
                }
            }
        });


        // onCreate calls actionUI before any navigation, so index_value is 0 here and Previous
        // starts hidden.
        if (index_value == 0) {
            prev.setVisibility(View.INVISIBLE);
        }

        prev.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                // As with Next, the counts are updated before the current question is saved.
                set_grid_value();
                basic_click_previous();

            }
        });


        submit.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {

                // Every question still marked not_ans gets its id, quoted, at the same position in
                // etest_quesno_notans_review; for question 4 with id 97 that writes "'97'" at
                // index 3.
                for (int v = 0; v < Common.etest_check_grid.size(); v++) {
                    if (Common.etest_check_grid.get(v).equalsIgnoreCase("not_ans")) {

                        Common.etest_quesno_notans_review.set(v, "'" + Common.etest_all_questionId.get(v) + "'");

                    }
                }


                // Saves the question on screen first, as navigation does, since its typed answer
                // has not been stored yet; unlike the navigation methods this path does not read
                // MyEtestList.checked.
                EtestBean eTestArr = mSubjArrList.get(subject_position).getTestDetails().get(etest_position).getAssessmentDetails().get(index_value);
                String qu_datype = eTestArr.getQuestionType();
                if (qu_datype.equalsIgnoreCase("MCQ")) {
                    optionsList.setVisibility(View.VISIBLE);
                    ans_val_layout.setVisibility(View.GONE);
                } else {
                    optionsList.setVisibility(View.GONE);
                    ans_val_layout.setVisibility(View.VISIBLE);
                    // For a typed-answer question a non-blank field marks it attend and stores the
                    // text; a blank one marks it not_ans.
                    if (!answer_val.getText().toString().trim().equals("")) {

                        status = "attend";
                        Common.etest_check_grid.set(index_value, status);
                        String sel_ques_id = eTestArr.getAssesment_id();

                        String set_ans_id = answers_id.get(sel_ques_id).get(0);
                        String ans_id_set = String.valueOf(1);
                        int i = 0;
                        // The typed text is written, quoted, at each position whose id equals this
                        // question's id, in both answer lists; typing 12 for id 97 stores "'12'"
                        // there.
                        while (i < Common.etest_all_questionId.size()) {
                            if (Common.etest_all_questionId.get(i).equalsIgnoreCase(sel_ques_id)) {
                                Common.etest_json_ans.set(i, "'" + answer_val.getText().toString().trim() + "'");
                            }
                            i++;
                        }

                        i = 0;
                        while (i < Common.etest_all_questionId.size()) {
                            if (Common.etest_all_questionId.get(i).equalsIgnoreCase(sel_ques_id)) {
                                Common.etest_json_ansIds.set(i, "'" + answer_val.getText().toString().trim() + "'");
                            }
                            i++;
                        }

                        i = 0;
                        while (i < Common.etest_json_ansIds.size()) {
                            if (!Common.etest_json_ansIds.get(i).equalsIgnoreCase("")) {


                                Common.etest_visited_ans_ques.set(i, "'" + Common.etest_all_questionId.get(i) + "'");

                            }
                            i++;

                        }

                        // The field is emptied after its text has been copied into the Common
                        // lists.
                        answer_val.setText("");
                    } else if (answer_val.getText().toString().trim().equals("")) {
                        status = "not_ans";
                        Common.etest_check_grid.set(index_value, status);
                    }
                }
                int i = 0;
                while (i < Common.etest_json_ansIds.size()) {
                    if (!Common.etest_json_ansIds.get(i).equalsIgnoreCase("")) {

                        Common.etest_quesno_review.set(i, "'" + Common.etest_all_questionId.get(i) + "'");

                    }
                    i++;

                }


                // Positions whose answer id is still the "''" placeholder from initUI, so never
                // answered, go into the not-answered review list.
                i = 0;
                while (i < Common.etest_json_ansIds.size()) {
                    if (Common.etest_json_ansIds.get(i).equalsIgnoreCase("''")) {

                        Common.etest_quesno_notans_review.set(i, "'" + Common.etest_all_questionId.get(i) + "'");

                    }
                    i++;

                }

                // Nothing is sent until the user confirms; No only closes the dialog and the test
                // goes on with the clock still running.
                AlertDialog.Builder adb2 = new AlertDialog.Builder(EtestExamActivity.this);
                adb2.setMessage(getResources().getString(R.string.submitetest));



                adb2.setPositiveButton(getResources().getString(R.string.yes), new AlertDialog.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                        submit_test();
                    }

                });
                adb2.setNegativeButton(getResources().getString(R.string.no), null);
                adb2.show();

            }
        });
    }

    /**
     * opens dialog when user presses back button to quit
     **/
    @Override
    public void onBackPressed() {
        // Back goes through the same confirmation as the back icon instead of closing the test
        // directly.
        quit_assessment();

    }

    @Override
    protected void onDestroy() {
        // Cancelling stops further ticks and keeps onFinish from opening its submit dialog after
        // the activity is gone.
        if (timer != null) {
            timer.cancel();
        }
        super.onDestroy();
    }

    /*** Sends the answers, or stores them when offline, then closes the test **/
    public void submit_test() {
        // Builds the payload from the shared Common lists, then either posts it in the background
        // or saves it locally, and in both cases shows a dialog whose OK ends the activity.
        JSONObject jsons = new JSONObject();
        try {
            progressBar.setVisibility(View.VISIBLE);
            progressBar.setIndeterminate(true);

            jsons.put("package_id", packid);
            // duration is in minutes, so a 30-minute test gives 1800; the value
            // Common.time_conversion derives from the clock text on screen is subtracted, and
            // Common.sec_to_time formats the difference.
            jsons.put("Time_spend", Common.sec_to_time(((duration * 60) - Common.time_conversion(time_notifier.getText().toString()))));
            // UserId preference read with 0 as default and turned into a string.
            jsons.put("User_id", AELUtil.getPreference(getApplicationContext(), "UserId", 0) + "");
            jsons.put("json_ans", Common.etest_json_ans);
            // json_ansIds is put as the list's text form, so entries "'12'" and "''" become
            // "['12', '']", while the neighbouring lists are put as list objects.
            jsons.put("json_ansIds", Common.etest_json_ansIds.toString());
            // json_quesIds and visited_ques are both taken from the same list.
            jsons.put("json_quesIds", Common.etest_visited_ans_ques);
            jsons.put("visited_ques", Common.etest_visited_ans_ques);
            jsons.put("quesno_review", Common.etest_quesno_review);
            jsons.put("quesno_notans_review", Common.etest_quesno_notans_review);

            // Connectivity is checked at submit time, separately from the check made when the test
            // was loaded.
            if (Common.isOnline(getApplicationContext())) {
                // Sent off the UI thread; the reply is not read. Tasks run in turn, so a list
                // load started after this one sees the answers.
                new AsyncTask<Void, Void, Void>() {
                    @Override
                    protected Void doInBackground(Void... params) {
                        new LektzService(EtestExamActivity.this).submitEtestApi(jsons);
                        return null;
                    }
                }.execute();
            } else {

                calander = Calendar.getInstance();

                // Timestamp uses the device's default locale and time zone; the whole JSON text is
                // saved with the subject and test ids so it can be found and sent later.
                simpledateformat = new SimpleDateFormat("dd-MM-yyyy HH:mm:ss");
                Date = simpledateformat.format(calander.getTime());

                submit_test = jsons.toString();
                ReaderDB.insert_etestsubmitjson(EtestExamActivity.this, subjectid, testid, submit_test, Date);


            }

            if (jsons.equals("")) {

            } else {
                // Shown as soon as the send is started or the row is stored; it does not wait for
                // a server reply. It cannot be cancelled, so OK is the only way out and it
                // finishes the activity.
                progressBar.setVisibility(View.INVISIBLE);
                progressBar.setIndeterminate(false);
                AlertDialog.Builder builder1 = new AlertDialog.Builder(EtestExamActivity.this);
                builder1.setCancelable(false);
                builder1.setMessage(getResources().getString(R.string.submitassesment));
                builder1.setNegativeButton(getResources().getString(R.string.ok), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                        finish();
                    }
                });
                builder1.show();
            }


        } catch (JSONException e) {


            // On a JSONException the progress bar set visible above stays visible and the activity
            // remains open.
            e.printStackTrace();
        }


    }

    /*** Asks the user to confirm leaving the test **/
    public void quit_assessment() {
        // Yes closes the activity without calling submit_test, so nothing entered is sent or
        // stored; onDestroy then cancels the timer.
        new AlertDialog.Builder(this)
                .setMessage(getResources().getString(R.string.quitetest))
                .setPositiveButton(getResources().getString(R.string.yes),
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {

                                EtestExamActivity.this.finish();
                            }
                        })
                .setNegativeButton(getResources().getString(R.string.no), null)

                .show();

    }

    /**
     * Updates the counts of not visited, not answered and answered questions
     */
    public void set_grid_value() {

        // Counts grid statuses by case-insensitive prefix: matches() must cover the whole string,
        // so the trailing .* turns each pattern into a starts-with test. For ["attend", "not_ans",
        // "not_visited", "not_visited"], visited_val shows 2, the number of "not_visited" entries,
        // not_answered_val shows 1 and answered_val shows 1.
        List<String> notAttended1 = new ArrayList<String>();
        Iterator<String> iter1 = Common.etest_check_grid.iterator();
        while (iter1.hasNext()) {
            String eachVal = iter1.next();
            if (eachVal.matches("(?i)(not_visited).*")) {
                notAttended1.add(eachVal);
            }
        }
        String mAttended = String.valueOf(notAttended1.size());
        visited_val.setText(mAttended);

        List<String> notAttended2 = new ArrayList<String>();
        Iterator<String> iter2 = Common.etest_check_grid.iterator();
        while (iter2.hasNext()) {
            String eachVal = iter2.next();
            if (eachVal.matches("(?i)(not_ans).*")) {
                notAttended2.add(eachVal);
            }
        }
        String mAttended2 = String.valueOf(notAttended2.size());
        not_answered_val.setText(mAttended2);

        List<String> notAttended = new ArrayList<String>();
        Iterator<String> iter = Common.etest_check_grid.iterator();
        while (iter.hasNext()) {
            String eachVal = iter.next();
            if (eachVal.matches("(?i)(attend).*")) {
                notAttended.add(eachVal);
            }
        }
        String mAttended1 = String.valueOf(notAttended.size());
        answered_val.setText(mAttended1);
    }

    /**
     * Saves the state of the question at index_value, then shows the question tapped in the grid.
     * The state is updated before the display switches.
     */
    public void grid_basic_click() {

        // The first two branches differ only in grid_check_status and do the same work: with no
        // option chosen, the question being left gets 0 in map and becomes not_ans, but an earlier
        // "attend" is kept.
        mOptionId = "0";
        if (MyEtestList.checked == false && !grid_check_status.equalsIgnoreCase("checked")) {

            map.put(index_value, 0);
            mOptionId = "0";
            status = "not_ans";
            if (!Common.etest_check_grid.get(index_value).equalsIgnoreCase("attend")) {
                Common.etest_check_grid.set(index_value, status);
            }
        }

        if (MyEtestList.checked == false && grid_check_status.equalsIgnoreCase("checked")) {

            map.put(index_value, 0);
            mOptionId = "0";
            status = "not_ans";
            if (!Common.etest_check_grid.get(index_value).equalsIgnoreCase("attend")) {
                Common.etest_check_grid.set(index_value, status);
            }
        }


        // A chosen option marks the question attend even if it was not_ans; the flag is cleared so
        // the next question starts with none chosen.
        if (MyEtestList.checked == true) {

            MyEtestList.checked = false;
            mOptionId = "1";
            status = "attend";
            Common.etest_check_grid.set(index_value, status);
        }
        // This is still the question being left, because index_value has not moved yet.
        EtestBean eTestArr = mSubjArrList.get(subject_position).getTestDetails().get(etest_position).getAssessmentDetails().get(index_value);
        String qu_datype = eTestArr.getQuestionType();
        if (qu_datype.equalsIgnoreCase("MCQ")) {
            optionsList.setVisibility(View.VISIBLE);
            ans_val_layout.setVisibility(View.GONE);
            ans_shown_layout.setVisibility(View.GONE);

        } else {
            optionsList.setVisibility(View.GONE);
            ans_val_layout.setVisibility(View.VISIBLE);
            ans_shown_layout.setVisibility(View.VISIBLE);

            // answer_val is set to a single space whenever a question is shown, and trim() turns
            // that into "", so a field left untouched counts as unanswered.
            if (!answer_val.getText().toString().trim().equals("")) {

                status = "attend";
                Common.etest_check_grid.set(index_value, status);
                String sel_ques_id = eTestArr.getAssesment_id();

                String set_ans_id = answers_id.get(sel_ques_id).get(0);
                String ans_id_set = String.valueOf(1);
                int i = 0;
                // etest_nat_ans keeps the trimmed text by position so it can be put back in the
                // field when this question is shown again.
                Common.etest_nat_ans.set(index_value, answer_val.getText().toString().trim());

                while (i < Common.etest_all_questionId.size()) {
                    if (Common.etest_all_questionId.get(i).equalsIgnoreCase(sel_ques_id)) {
                        Common.etest_json_ans.set(i, "'" + answer_val.getText().toString().trim() + "'");
                    }
                    i++;
                }

                i = 0;
                while (i < Common.etest_all_questionId.size()) {
                    if (Common.etest_all_questionId.get(i).equalsIgnoreCase(sel_ques_id)) {
                        Common.etest_json_ansIds.set(i, "'" + answer_val.getText().toString().trim() + "'");
                    }
                    i++;
                }

                i = 0;
                while (i < Common.etest_json_ansIds.size()) {
                    if (!Common.etest_json_ansIds.get(i).equalsIgnoreCase("")) {


                        Common.etest_visited_ans_ques.set(i, "'" + Common.etest_all_questionId.get(i) + "'");

                    }
                    i++;

                }


            } else if (answer_val.getText().toString().trim().equals("")) {
                status = "not_ans";
                Common.etest_check_grid.set(index_value, status);
            }
        }
        // Per-question flags are cleared before moving, so they do not carry over to the next
        // question.
        sel_ans_id = "";
        grid_check = "";
        grid_check_status = "";
        // current_ques_no holds the tapped position here, so it becomes the new zero-based index
        // and is then raised to the one-based number shown.
        index_value = current_ques_no;
        current_ques_no++;

        // The id list is read again from the chosen test before the next save needs it; the writes
        // above used the list set earlier.
        Common.etest_all_questionId = mSubjArrList.get(subject_position).getTestDetails().get(etest_position).getQuestionIdList();
        cur_ques_notifier.setText("Question " + current_ques_no + " of " + no_of_ques);
        EtestBean eTest = mSubjArrList.get(subject_position).getTestDetails().get(etest_position).getAssessmentDetails().get(index_value);
        String etestQuestion = eTest.getQuestion();
        String aptitudemodeqes = current_ques_no + "." + etestQuestion;

        // Restores a saved typed answer, or a single space when none was saved.
        nat_value = Common.etest_nat_ans.get(index_value);
        if (!nat_value.equals("")) {

            answer_val.setText(nat_value);
        } else {
            answer_val.setText(" ");

        }


        // File access is off and JavaScript on for the question HTML; the same settings are
        // applied on every redraw.
        question.getSettings().setAllowFileAccess(false);
        question.getSettings().setAllowFileAccessFromFileURLs(false);
        question.getSettings().setAllowUniversalAccessFromFileURLs(false);
        question.getSettings().setJavaScriptEnabled(true);
        question.getSettings().setUseWideViewPort(false);
        question.getSettings().setBuiltInZoomControls(true);
        question.getSettings().setDisplayZoomControls(false);
        question.getSettings().setRenderPriority(WebSettings.RenderPriority.HIGH);
        // Uses an empty base URL; for question 3 with text "<p>x</p>" the body holds "3.<p>x</p>"
        // after the default head.
        question.loadDataWithBaseURL("", default_load + aptitudemodeqes + "</html>", mimeType, encoding, "");

        String ques_id = eTest.getAssesment_id();

        // A new MyEtestList is built for every question shown, from the shared answer maps plus
        // this question's id and its correct_answ_id entry.
        optionsList.setAdapter(new MyEtestList(answers, questions, EtestExamActivity.this, index_value, answers_id, ques_id, correct_answ_id.get(index_value)));


        // Set when the shown number equals the count of parsed questions for the chosen test;
        // nothing in this activity sets it back to false.
        if (current_ques_no == questions.size()) {
            Common.mFinalQuestion = true;

        }

        // On question N, Next is hidden and Submit shown; with N = 5, reaching 5 shows Submit and
        // any other number shows Next.
        if (current_ques_no == no_of_ques) {
            next.setVisibility(View.INVISIBLE);
            submit.setVisibility(View.VISIBLE);
        } else {
            next.setVisibility(View.VISIBLE);
            submit.setVisibility(View.INVISIBLE);
        }
        if (current_ques_no == 1) {
            prev.setVisibility(View.INVISIBLE);
        } else {
            prev.setVisibility(View.VISIBLE);
        }

    }


    /**
     * Handles Next: saves the question at index_value the same way as the grid path, then advances
     * both counters by one and shows the next question.
     */
    public void basic_click() {

        mOptionId = "0";
        if (MyEtestList.checked == false && !grid_check_status.equalsIgnoreCase("checked")) {

            map.put(index_value, 0);
            mOptionId = "0";
            status = "not_ans";
            if (!Common.etest_check_grid.get(index_value).equalsIgnoreCase("attend")) {
                Common.etest_check_grid.set(index_value, status);
            }
        }

        // Reached only while grid_check_status is still "checked", which grid_basic_click clears;
        // it updates the status of the question after the current one and then restores
        // index_value.
        if (MyEtestList.checked == false && grid_check_status.equalsIgnoreCase("checked")) {

            index_value++;

            map.put(index_value, 0);
            mOptionId = "0";
            status = "not_ans";
            if (!Common.etest_check_grid.get(index_value).equalsIgnoreCase("attend")) {
                Common.etest_check_grid.set(index_value, status);
            }
            index_value--;
        }

        // The option flag is consumed here, so the following question starts with no option marked
        // as chosen.
        if (MyEtestList.checked == true) {

            MyEtestList.checked = false;
            mOptionId = "1";
            status = "attend";
            Common.etest_check_grid.set(index_value, status);
        }
        EtestBean eTestArr = mSubjArrList.get(subject_position).getTestDetails().get(etest_position).getAssessmentDetails().get(index_value);
        String qu_datype = eTestArr.getQuestionType();
        if (qu_datype.equalsIgnoreCase("MCQ")) {
            optionsList.setVisibility(View.VISIBLE);
            ans_val_layout.setVisibility(View.GONE);
            ans_shown_layout.setVisibility(View.GONE);

        } else {
            optionsList.setVisibility(View.GONE);
            ans_val_layout.setVisibility(View.VISIBLE);
            ans_shown_layout.setVisibility(View.VISIBLE);

            // Same typed-answer save as the grid path: trimmed text into etest_nat_ans and quoted
            // text into both answer lists at the matching id.
            if (!answer_val.getText().toString().trim().equals("")) {

                status = "attend";
                Common.etest_check_grid.set(index_value, status);
                String sel_ques_id = eTestArr.getAssesment_id();

                String set_ans_id = answers_id.get(sel_ques_id).get(0);
                String ans_id_set = String.valueOf(1);
                int i = 0;
                Common.etest_nat_ans.set(index_value, answer_val.getText().toString().trim());

                while (i < Common.etest_all_questionId.size()) {
                    if (Common.etest_all_questionId.get(i).equalsIgnoreCase(sel_ques_id)) {
                        Common.etest_json_ans.set(i, "'" + answer_val.getText().toString().trim() + "'");
                    }
                    i++;
                }

                i = 0;
                while (i < Common.etest_all_questionId.size()) {
                    if (Common.etest_all_questionId.get(i).equalsIgnoreCase(sel_ques_id)) {
                        Common.etest_json_ansIds.set(i, "'" + answer_val.getText().toString().trim() + "'");
                    }
                    i++;
                }

                i = 0;
                while (i < Common.etest_json_ansIds.size()) {
                    if (!Common.etest_json_ansIds.get(i).equalsIgnoreCase("")) {


                        Common.etest_visited_ans_ques.set(i, "'" + Common.etest_all_questionId.get(i) + "'");

                    }
                    i++;

                }


            } else if (answer_val.getText().toString().trim().equals("")) {
                status = "not_ans";
                Common.etest_check_grid.set(index_value, status);
            }
        }
        sel_ans_id = "";
        grid_check = "";
        grid_check_status = "";
        // Both counters move together, e.g. from question 1 at index 0 to question 2 at index 1;
        // Next is hidden on question N.
        current_ques_no++;
        index_value++;

        Common.etest_all_questionId = mSubjArrList.get(subject_position).getTestDetails().get(etest_position).getQuestionIdList();
        cur_ques_notifier.setText("Question " + current_ques_no + " of " + no_of_ques);
        EtestBean eTest = mSubjArrList.get(subject_position).getTestDetails().get(etest_position).getAssessmentDetails().get(index_value);
        String etestQuestion = eTest.getQuestion();
        String aptitudemodeqes = current_ques_no + "." + etestQuestion;

        // Brings back text typed earlier on the new question, or a single space if none.
        nat_value = Common.etest_nat_ans.get(index_value);
        if (!nat_value.equals("")) {

            answer_val.setText(nat_value);
        } else {
            answer_val.setText(" ");

        }


        question.getSettings().setAllowFileAccess(false);
        question.getSettings().setAllowFileAccessFromFileURLs(false);
        question.getSettings().setAllowUniversalAccessFromFileURLs(false);
        question.getSettings().setJavaScriptEnabled(true);
        question.getSettings().setUseWideViewPort(false);
        question.getSettings().setBuiltInZoomControls(true);
        question.getSettings().setDisplayZoomControls(false);
        question.getSettings().setRenderPriority(WebSettings.RenderPriority.HIGH);
        question.loadDataWithBaseURL("", default_load + aptitudemodeqes + "</html>", mimeType, encoding, "");

        String ques_id = eTest.getAssesment_id();

        // The adapter is rebuilt for the new index so the options and answer value match the
        // question now shown.
        optionsList.setAdapter(new MyEtestList(answers, questions, EtestExamActivity.this, index_value, answers_id, ques_id, correct_answ_id.get(index_value)));


        if (current_ques_no == questions.size()) {
            Common.mFinalQuestion = true;

        }

        if (current_ques_no == no_of_ques) {
            next.setVisibility(View.INVISIBLE);
            submit.setVisibility(View.VISIBLE);
        } else {
            next.setVisibility(View.VISIBLE);
            submit.setVisibility(View.INVISIBLE);
        }
        if (current_ques_no == 1) {
            prev.setVisibility(View.INVISIBLE);
        } else {
            prev.setVisibility(View.VISIBLE);
        }

    }

    /**
     * Handles Previous: the same save of the current question as basic_click, then both counters
     * go down by one and the earlier question is shown.
     */
    public void basic_click_previous() {

        mOptionId = "0";
        if (MyEtestList.checked == false && !grid_check_status.equalsIgnoreCase("checked")) {

            map.put(index_value, 0);
            mOptionId = "0";
            status = "not_ans";
            if (!Common.etest_check_grid.get(index_value).equalsIgnoreCase("attend")) {
                Common.etest_check_grid.set(index_value, status);
            }
        }

        if (MyEtestList.checked == false && grid_check_status.equalsIgnoreCase("checked")) {

            index_value++;

            map.put(index_value, 0);
            mOptionId = "0";
            status = "not_ans";
            if (!Common.etest_check_grid.get(index_value).equalsIgnoreCase("attend")) {
                Common.etest_check_grid.set(index_value, status);
            }
            index_value--;
        }


        if (MyEtestList.checked == true) {

            MyEtestList.checked = false;
            mOptionId = "1";
            status = "attend";
            Common.etest_check_grid.set(index_value, status);
        }
        EtestBean eTestArr = mSubjArrList.get(subject_position).getTestDetails().get(etest_position).getAssessmentDetails().get(index_value);
        String qu_datype = eTestArr.getQuestionType();
        if (qu_datype.equalsIgnoreCase("MCQ")) {
            optionsList.setVisibility(View.VISIBLE);
            ans_val_layout.setVisibility(View.GONE);
            ans_shown_layout.setVisibility(View.GONE);

        } else {
            optionsList.setVisibility(View.GONE);
            ans_val_layout.setVisibility(View.VISIBLE);
            ans_shown_layout.setVisibility(View.VISIBLE);
            if (!answer_val.getText().toString().trim().equals("")) {

                status = "attend";
                Common.etest_check_grid.set(index_value, status);
                String sel_ques_id = eTestArr.getAssesment_id();

                String set_ans_id = answers_id.get(sel_ques_id).get(0);
                String ans_id_set = String.valueOf(1);
                int i = 0;
                Common.etest_nat_ans.set(index_value, answer_val.getText().toString());

                while (i < Common.etest_all_questionId.size()) {
                    if (Common.etest_all_questionId.get(i).equalsIgnoreCase(sel_ques_id)) {
                        Common.etest_json_ans.set(i, "'" + answer_val.getText().toString().trim() + "'");
                    }
                    i++;
                }

                i = 0;
                while (i < Common.etest_all_questionId.size()) {
                    if (Common.etest_all_questionId.get(i).equalsIgnoreCase(sel_ques_id)) {
                        Common.etest_json_ansIds.set(i, "'" + answer_val.getText().toString().trim() + "'");
                    }
                    i++;
                }

                i = 0;
                while (i < Common.etest_json_ansIds.size()) {
                    if (!Common.etest_json_ansIds.get(i).equalsIgnoreCase("")) {


                        Common.etest_visited_ans_ques.set(i, "'" + Common.etest_all_questionId.get(i) + "'");

                    }
                    i++;

                }


                // Field cleared after its text is saved; the restore below refills it for the
                // previous question.
                answer_val.setText("");
            } else if (answer_val.getText().toString().trim().equals("")) {
                status = "not_ans";
                Common.etest_check_grid.set(index_value, status);
            }
        }
        // Previous is hidden on question 1, so this button does not take index_value below 0;
        // question 3 at index 2 becomes question 2 at index 1.
        current_ques_no--;
        index_value--;
        Common.etest_all_questionId = mSubjArrList.get(subject_position).getTestDetails().get(etest_position).getQuestionIdList();
        cur_ques_notifier.setText("Question " + current_ques_no + " of " + no_of_ques);
        EtestBean eTest = mSubjArrList.get(subject_position).getTestDetails().get(etest_position).getAssessmentDetails().get(index_value);
        String etestQuestion = eTest.getQuestion();
        String aptitudemodeqes = current_ques_no + "." + etestQuestion;

        nat_value = Common.etest_nat_ans.get(index_value);
        if (!nat_value.equals("")) {

            answer_val.setText(nat_value);
        } else {
            answer_val.setText(" ");

        }


        question.getSettings().setAllowFileAccess(false);
        question.getSettings().setAllowFileAccessFromFileURLs(false);
        question.getSettings().setAllowUniversalAccessFromFileURLs(false);
        question.getSettings().setJavaScriptEnabled(true);
        question.getSettings().setUseWideViewPort(false);
        question.getSettings().setBuiltInZoomControls(true);
        question.getSettings().setDisplayZoomControls(false);
        question.getSettings().setRenderPriority(WebSettings.RenderPriority.HIGH);
        question.loadDataWithBaseURL("", default_load + aptitudemodeqes + "</html>", mimeType, encoding, "");

        String ques_id = eTest.getAssesment_id();

        optionsList.setAdapter(new MyEtestList(answers, questions, EtestExamActivity.this, index_value, answers_id, ques_id, correct_answ_id.get(index_value)));


        // Only the button visibility is recomputed on this path; mFinalQuestion is not touched.
        if (current_ques_no == no_of_ques) {
            next.setVisibility(View.INVISIBLE);
            submit.setVisibility(View.VISIBLE);
        } else {
            next.setVisibility(View.VISIBLE);
            submit.setVisibility(View.INVISIBLE);
        }
        if (current_ques_no == 1) {
            prev.setVisibility(View.INVISIBLE);
        } else {
            prev.setVisibility(View.VISIBLE);
        }

    }

    /**
     * The e-test fetch: the request runs in the background, then functions() shows the test from
     * its reply, or from general.json when offline.
     */
    public class FetchETestData extends AsyncTask<Void, Void, Void> {

        @Override
        protected Void doInBackground(Void... params) {
            // When offline the request is skipped and mResponse keeps its current value;
            // functions() then reads the cache instead.
            if (Common.isOnline(getApplicationContext())) {
                mResponse = new LektzService(getApplicationContext()).eTest(Common.UNIV_COLL_ID);
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
            // onPostExecute runs on the main thread, so functions() can update views directly.
            functions();
        }
    }

    /**
     * basic functions for load question on UI
     */

    public void functions() {


        // Starts as an empty object, so when neither the network nor the cache supplies data,
        // getString("output") below throws JSONException and the catch closes the activity.
        JSONObject JsonObject =new JSONObject();
        // Bounds of the chosen test's questions within the combined questions list; both stay 0 if
        // the chosen test is never met, which leaves both trimmed lists empty.
        int selectedStart = 0, selectedEnd = 0;

        try {
            // Answer maps are rebuilt on each call; questions and correct_answ_id are not, and
            // they keep growing until trimmed after parsing.
            answers = new HashMap<String, List<String>>();
            answers_id = new HashMap<String, List<String>>();
            // Connectivity is asked again here, so a change between the fetch and this call
            // changes which source is parsed.
            if (Common.isOnline(getApplicationContext())) {
                // mResponse was fetched by FetchETestData; null when the fetch failed.
                JsonObject = new JSONObject(mResponse);

                try {

                    // The old cache is deleted and the raw reply written in full, so the offline
                    // path reads the latest reply fetched online; a write failure is only logged
                    // and parsing continues.
                    new File(dir + "//general.json").delete();

                    FileOutputStream fos5 = new FileOutputStream(dir + "//general.json");
                    try {
                        fos5.write(mResponse.getBytes());
                    } finally {
                        fos5.close();
                    }

                } catch (IOException e) {

                    e.printStackTrace();
                }
            } else {

                // Offline path: a missing cache file leaves JsonObject empty, which ends in the
                // catch below.
                file1 = new File(dir + "//general.json");

                if (file1.exists()) {
                    extractedFolder = file1.getParent();
                    {
                        try {
                            // A read or parse failure is logged and JsonObject stays empty.
                            JsonObject = new JSONObject(Common.readFile(extractedFolder + "/general.json"));

                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    }
                } else {
                    mResponse = "";

                }


            }


            // The reply nests JSON: output parses to an object whose Result parses again;
            // getString then re-parse works whether these values are strings or nested objects,
            // because getString returns an object's JSON text.
            String output = JsonObject.getString("output");
            JSONObject Json = new JSONObject(output);
            String Result = Json.getString("Result");
            JSONObject Result_Json = new JSONObject(Result);

            String status = Result_Json.getString("status");

            // Only a "success" status fills the lists; any other status leaves them empty for the
            // size check after the try.
            if (status.equalsIgnoreCase("success")) {

                String eTestArrayRe = Result_Json.getString("eTestArr");
                JSONArray eTestArrayR = new JSONArray(eTestArrayRe);
                // One blank entry per top-level eTestArr element goes into mSubjArrList before any
                // subject, so subject_position must count these; with 2 such elements the first
                // subject lands at index 2.
                for (int i = 0; i < eTestArrayR.length(); i++) {

                    JSONObject etestObject = eTestArrayR.getJSONObject(i);
                    bean = new EtestBean();
                    bean.setEtest_id("");
                    bean.setName("");
                    bean.setDuration("");
                    bean.setNo_ques("");
                    bean.setMark("");
                    bean.setPath("");
                    mSubjArrList.add(bean);
                    // Report must parse as a JSON object; otherwise the exception closes the
                    // activity.
                    String Report_have = etestObject.getString("Report");
                    JSONObject Reportofjson = new JSONObject(Report_have);
                    bean.setReport_id("");

                }

                String SubjectArrStr = Result_Json.getString("SubjectArr");
                JSONArray mSubjectArray = new JSONArray(SubjectArrStr);
                // Each subject holds its own tests, and each test holds its questions in
                // assessment_json.
                for (int i = 0; i < mSubjectArray.length(); i++) {
                    JSONObject mTestSubject = mSubjectArray.getJSONObject(i);
                    bean = new EtestBean();
                    bean.setId(mTestSubject.getString("id"));
                    bean.setSubjectCode(mTestSubject.getString("subjectCode"));
                    bean.setSubjectName(mTestSubject.getString("subjectName"));

                    String myTestArrStr = mTestSubject.getString("eTestArr");
                    JSONArray etestArray = new JSONArray(myTestArrStr);
                    ArrayList<EtestBean> mAptitudeTestArr = new ArrayList<EtestBean>();
                    for (int j = 0; j < etestArray.length(); j++) {
                        JSONObject eTest = etestArray.getJSONObject(j);
                        bean = new EtestBean();
                        bean.setEtest_id(eTest.getString("id"));
                        bean.setName(eTest.getString("name"));
                        bean.setDuration(eTest.getString("duration"));
                        bean.setNo_ques(eTest.getString("no_ques"));
                        bean.setMark(eTest.getString("mark"));
                        bean.setPath(eTest.getString("path"));
                        meTestArrlist.add(bean);
                        String JsonObj = eTest.getString("assessment_json");

                        // assessment_json uses the same nesting as the outer reply: output, then
                        // Result, then the Assessment array.
                        JSONObject assessment_json = new JSONObject(JsonObj);
                        String output2 = assessment_json.getString("output");
                        JSONObject output2_json = new JSONObject(output2);


                        String Result1 = output2_json.getString("Result");
                        JSONObject Result1_json = new JSONObject(Result1);

                        String Assessment_json = Result1_json.getString("Assessment");
                        JSONArray Assessment = new JSONArray(Assessment_json);
                        ArrayList<EtestBean> Assessmentbeandetails = new ArrayList<EtestBean>();
                        // mSubjArrList.size() is the index this subject will take, since the
                        // subject is added only after its tests are parsed; if earlier tests left
                        // 10 questions and this test has 5, the range is 10 to 15.
                        if (mSubjArrList.size() == subject_position && j == etest_position) {
                            selectedStart = questions.size();
                            selectedEnd = selectedStart + Assessment.length();
                        }
                        // A fresh id list per test, so each test keeps only its own question ids.
                        questionsId = new ArrayList<String>();
                        for (int k = 0; k < Assessment.length(); k++) {
                            JSONObject assessment_obj = Assessment.getJSONObject(k);
                            bean = new EtestBean();
                            bean.setSection_name(assessment_obj.getString("section_name"));
                            bean.setSection_id(assessment_obj.getString("section_id"));
                            bean.setAssesment_id(assessment_obj.getString("id"));
                            bean.setQuestion(assessment_obj.getString("question"));
                            questionsId.add(assessment_obj.getString("id"));
                            // questions and correct_answ_id hold every question from every test in
                            // parse order until parsing ends, when only the chosen test's range is
                            // kept so that index_value lines up with it.
                            questions.add(assessment_obj.getString("question"));
                            // optionIds is an array of keys into the options object, and texts and
                            // ids are collected in that order; ids ["a","b"] with options
                            // {"a":"Yes","b":"No"} give ["Yes","No"] and ["a","b"].
                            String optionIds1 = assessment_obj.getString("optionIds");
                            JSONArray optionIds = new JSONArray(optionIds1);
                            String options1 = assessment_obj.getString("options");
                            JSONObject options = new JSONObject(options1);
                            answers_list = new ArrayList<String>();
                            answers_id_list = new ArrayList<String>();
                            for (int l = 0; l < optionIds.length(); l++) {
                                answers_list.add(options.getString(optionIds.getString(l)));
                                answers_id_list.add(optionIds.getString(l));
                            }
                            // Keyed by question id, so a question id repeated across tests
                            // overwrites the earlier entry.
                            answers.put(assessment_obj
                                            .getString("id"),
                                    answers_list);
                            answers_id.put(assessment_obj
                                            .getString("id"),
                                    answers_id_list);

                            // Each question's answers value is collected by position alongside
                            // questions, so both lists stay the same length.
                            correct_answ_id.add(assessment_obj.getString("answers"));
                            marks.add(assessment_obj.getString("mark"));
                            bean.setAnswers(assessment_obj.getString("answers"));
                            bean.setMode(assessment_obj.getString("mode"));
                            bean.setQuestionType(assessment_obj.getString("questionType"));
                            bean.setAssesment_mark(assessment_obj.getString("mark"));
                            bean.setNegative_mark(assessment_obj.getString("negative_mark"));
                            bean.setExplanation(assessment_obj.getString("id"));
                            Assessmentbeandetails.add(bean);

                        }

                        // bean here refers to the object last assigned in the question loop, the
                        // test's own object only when the test has no questions; the lists, report
                        // fields and assessment details set below go on that object, and it is the
                        // entry added for this test.
                        bean.setQuestionIdList(questionsId);
                        bean.setAnswerIdList(answers_id_list);
                        bean.setAnswervalueList(answers_list);
                        String Report_have = eTest.getString("Report");
                        JSONObject Reportofjson = new JSONObject(Report_have);
                        // A report with an id copies its fields and adds the entry to
                        // mReportArrList; without one the report id is left empty.
                        if (Reportofjson.has("id")) {

                            bean.setReport_id(Reportofjson.getString("id"));
                            bean.setPack_id(Reportofjson.getString("packId"));
                            bean.setReport_title(Reportofjson.getString("title"));
                            bean.setTotal_correct(Reportofjson.getString("Total_correct"));
                            bean.setTotal_wrong(Reportofjson.getString("Total_wrong"));
                            bean.setTotal_marks(Reportofjson.getString("Total_marks"));
                            bean.setMarks_obtained(Reportofjson.getString("Marks_obtained"));
                            bean.setTotal_time(Reportofjson.getString("Total_time"));
                            bean.setTime_spend(Reportofjson.getString("Time_spend"));
                            bean.setTotal_question(Reportofjson.getString("Total_question"));
                            bean.setTotal_answered(Reportofjson.getString("Total_answered"));
                            bean.setJson_ans(Reportofjson.getString("json_ans"));
                            bean.setJson_ansIds(Reportofjson.getString("json_ansIds"));
                            bean.setJson_crtans(Reportofjson.getString("json_crtans"));
                            bean.setJson_quesIds(Reportofjson.getString("json_quesIds"));
                            mReportArrList.add(bean);

                        } else {
                            bean.setReport_id("");
                        }
                        bean.setAssessmentDetails(Assessmentbeandetails);
                        mAptitudeTestArr.add(bean);

                    }
                    // As with tests, bean is whatever the loops assigned last, and that object
                    // receives this subject's test list and is added at the subject's index.
                    bean.setTestDetails(mAptitudeTestArr);
                    mSubjArrList.add(bean);
                }
            }

        } catch (JSONException | NullPointerException e) {
            e.printStackTrace();
            finish();
            return;
        }
        // This runs only after parsing succeeded. An unsuccessful status leaves mSubjArrList with
        // no entry at subject_position: there is no test to take either.
        if (mSubjArrList.size() <= subject_position) {
            finish();
            return;
        }
        // subList returns a view, so copying into new lists detaches them from the full lists; a
        // range of 10 to 15 keeps the five questions at positions 10 to 14.
        questions = new ArrayList<String>(questions.subList(selectedStart, selectedEnd));
        correct_answ_id = new ArrayList<String>(correct_answ_id.subList(selectedStart, selectedEnd));
        // Question ids of the chosen test, used by every later save to find the position for a
        // given question id.
        Common.etest_all_questionId = mSubjArrList.get(subject_position).getTestDetails().get(etest_position).getQuestionIdList();
        cur_ques_notifier.setText("Question " + current_ques_no + " of " + no_of_ques);

        // Shows the question at index_value, which is 0 on first load, with current_ques_no 1.
        EtestBean eTest = mSubjArrList.get(subject_position).getTestDetails().get(etest_position).getAssessmentDetails().get(index_value);
        String etestQuestion = eTest.getQuestion();
        String aptitudemodeqes = current_ques_no + "." + etestQuestion;
        String qu_datype = eTest.getQuestionType();
        if (qu_datype.equalsIgnoreCase("MCQ")) {
            optionsList.setVisibility(View.VISIBLE);
            ans_val_layout.setVisibility(View.GONE);
            ans_shown_layout.setVisibility(View.GONE);
        } else {
            optionsList.setVisibility(View.GONE);
            ans_val_layout.setVisibility(View.VISIBLE);
            ans_shown_layout.setVisibility(View.VISIBLE);
            // An empty field marks the first question not_ans; typed text would be saved the same
            // way as in the navigation methods.
            if (!answer_val.getText().toString().trim().equals("")) {

                status = "attend";
                Common.etest_check_grid.set(index_value, status);
                String sel_ques_id = eTest.getAssesment_id();

                String set_ans_id = answers_id.get(sel_ques_id).get(0);
                String ans_id_set = String.valueOf(1);
                int i = 0;

                Common.etest_nat_ans.set(index_value, answer_val.getText().toString().trim());

                while (i < Common.etest_all_questionId.size()) {
                    if (Common.etest_all_questionId.get(i).equalsIgnoreCase(sel_ques_id)) {
                        Common.etest_json_ans.set(i, "'" + answer_val.getText().toString().trim() + "'");
                    }
                    i++;
                }

                i = 0;
                while (i < Common.etest_all_questionId.size()) {
                    if (Common.etest_all_questionId.get(i).equalsIgnoreCase(sel_ques_id)) {
                        Common.etest_json_ansIds.set(i, "'" + answer_val.getText().toString().trim() + "'");
                    }
                    i++;
                }

                i = 0;
                while (i < Common.etest_json_ansIds.size()) {
                    if (!Common.etest_json_ansIds.get(i).equalsIgnoreCase("")) {


                        Common.etest_visited_ans_ques.set(i, "'" + Common.etest_all_questionId.get(i) + "'");

                    }
                    i++;

                }


                answer_val.setText("");
            } else if (answer_val.getText().toString().trim().equals("")) {
                status = "not_ans";
                Common.etest_check_grid.set(index_value, status);
            }
        }

        question.getSettings().setAllowFileAccess(false);
        question.getSettings().setAllowFileAccessFromFileURLs(false);
        question.getSettings().setAllowUniversalAccessFromFileURLs(false);
        question.getSettings().setJavaScriptEnabled(true);
        question.getSettings().setUseWideViewPort(false);
        question.getSettings().setBuiltInZoomControls(true);
        question.getSettings().setDisplayZoomControls(false);
        question.getSettings().setRenderPriority(WebSettings.RenderPriority.HIGH);
        question.loadDataWithBaseURL("", default_load + aptitudemodeqes + "</html>", mimeType, encoding, "");

        String ques_id = eTest.getAssesment_id();

        optionsList.setAdapter(new MyEtestList(answers, questions, EtestExamActivity.this, index_value, answers_id, ques_id, correct_answ_id.get(index_value)));


        // Restores saved typed text for this position, or a single space when none was saved.
        nat_value = Common.etest_nat_ans.get(index_value);
        if (!nat_value.equals("")) {

            answer_val.setText(nat_value);
        } else {
            answer_val.setText(" ");

        }


        // Same final-question and button rules as the navigation methods, applied to the first
        // question shown.
        if (current_ques_no == questions.size()) {
            Common.mFinalQuestion = true;

        }


        if (current_ques_no == no_of_ques) {
            next.setVisibility(View.INVISIBLE);
            submit.setVisibility(View.VISIBLE);
        } else {
            next.setVisibility(View.VISIBLE);
            submit.setVisibility(View.INVISIBLE);
        }
        if (current_ques_no == 1) {
            prev.setVisibility(View.INVISIBLE);
        } else {
            prev.setVisibility(View.VISIBLE);
        }


    }


    /**
     * Counter Timer for Quiz
     **/
    public void timer() {
        try {
            // duration minutes become milliseconds with a one-second tick; 30 gives 1 800 000 ms
            // and about 1800 onTick calls.
            timer = new MyCounter(duration * 60 * 1000, 1000);

            timer.start();

            new Thread(new Runnable() {
                @Override
                public void run() {

                    while (progressStatus < 100) {
                        progressStatus += 1;
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                            }
                        });
                        try {
                            Thread.sleep((duration * 60 * 1000) / 100);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                    }

                }
            }).start();

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Countdown for the whole test. When it ends, a dialog that cannot be cancelled submits the
     * test.
     */
    public class MyCounter extends CountDownTimer {
        public MyCounter(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {
            // The dialog cannot be cancelled, so OK is the only way out and it submits whatever
            // the Common lists hold; onDestroy cancels the timer so this does not run after the
            // activity is gone.
            AlertDialog.Builder dialog = new AlertDialog.Builder(EtestExamActivity.this);
            dialog.setCancelable(false);

            dialog.setMessage(getResources().getString(R.string.time_completed));

            dialog.setNegativeButton(getResources().getString(R.string.ok), new DialogInterface.OnClickListener() {

                @Override
                public void onClick(DialogInterface dialog, int which) {
                    submit_test();

                }
            });

            dialog.show();
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Splits the time left into hours, minutes and seconds; the value held in minutes is
            // the leftover milliseconds within the current minute. For 3 725 000 ms this gives 1,
            // 2 and 5, shown unpadded as "1:2:5".
            long hours = (millisUntilFinished / (1000 * 60 * 60));
            long remainder = (millisUntilFinished % (1000 * 60 * 60));
            long minutes = (millisUntilFinished % (1000 * 60));

            time_notifier.setText(hours + ":" + (remainder / (1000 * 60)) + ":" + (minutes / (1000)));
            // Integer division makes 20 999 ms count as 20, so the text turns red once fewer than
            // 21 whole seconds remain; nothing here sets the colour back.
            if (millisUntilFinished / 1000 <= 20) {
                time_notifier.setTextColor(Color.RED);
            }

        }
    }
}
