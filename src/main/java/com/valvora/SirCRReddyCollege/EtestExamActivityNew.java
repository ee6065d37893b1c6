/*
 * Runs one timed e-test: it fetches the test set for Common.UNIV_COLL_ID in the background, or
 * reads the cached general.json when offline, parses it into nested EtestBean lists, and shows the
 * test at test_position one question at a time in a WebView, with either an option list or a
 * typed-answer box. Each move by next, previous or the question grid first records the state of
 * the question being left in shared Common lists (grid status, answer text, answer ids, visited
 * ids) and then loads the target question. After every move index_value (0-based) equals
 * current_ques_no − 1. A CountDownTimer started in onCreate shows the time left; on expiry, or on
 * a confirmed submit, submit_test sends the collected lists as JSON, or stores them in ReaderDB
 * when offline. Many fields are public statics, so other classes can read them and their contents
 * outlive one screen.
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
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.valvora.SirCRReddyCollege.adapter.EtestAnswerAdapter;
import com.valvora.SirCRReddyCollege.adapter.EtestGridAdapter;
import com.valvora.SirCRReddyCollege.adapter.MyAptitudeList;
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
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class EtestExamActivityNew extends AppCompatActivity {

    /**
     * Receives index → 0 for each question left without a picked option during a move; replaced
     * with a new empty array in initUI.
     */
    public static SparseIntArray map;

    public static SparseIntArray answer;

    public ReaderDB reader_db;

    public static ArrayList<String> mUserAnswerlist;

    public static ArrayList<AptitudeBean> mRewardlist;

    public static ArrayList<EtestBean> mSubjArrList;

    private DrawerLayout mDrawer;

    EditText answer_val;

    private RelativeLayout left_drawer;

    TextView actionBar_Tit, answered_val, not_answered_val, visited_val, question_title;

    ImageView back, grid, prev, next;

    public static ArrayList<String> mAnswerOptionByUser = new ArrayList<>();

    ListView optionsList;

    /**
     * extractedFolder is set to the folder of the cached general.json, and only when the test is
     * loaded offline.
     */
    public static String extractedFolder = "", totalMarks = "", display_name = "";

    ArrayList<AptitudeBean> dbValue;

    WebView question;

    Button skip, submit;

    String h1;

    int hh;

    TextView time_notifier, textView_title1, cur_ques_notifier;

    Dialog dialog;

    Calendar calander;

    String Date;

    SimpleDateFormat simpledateformat;

    Context context;

    EtestBean bean;

    /**
     * grid_check_status is "checked" from a grid tap until grid_basic_click clears it; grid_check
     * is "yes" only when the tapped cell is the first one.
     */
    public static String grid_check = "", grid_check_status = "";

    /**
     * Question ids of one test, rebuilt for each test during parsing, so after parsing it holds
     * the ids of the last test in the reply.
     */
    public static
    ArrayList<String> questionsId;

    /**
     * answers maps a question id to its option texts and answers_id maps it to the option ids,
     * both in the order of that question's optionIds and keyed across all tests.
     */
    HashMap<String, List<String>> QuestionId, answers, answersOption, answers_id, nat_ans;

    /**
     * Filled by functions(); the move methods read correct_answ_id at index_value and hand that
     * entry to each new EtestAnswerAdapter.
     */
    ArrayList<String> questions, correct_answ_id, marks;
    /**
     * Grid labels "1" to no_of_ques, built in initUI before the test data arrives.
     */
    public ArrayList<String> numbers;
    /**
     * Reassigned for each parsed question, so after parsing they hold the option texts and ids of
     * the last question of the last test.
     */
    public static ArrayList<String> answers_list, answers_id_list;
    /**
     * meTestArrlist gets one bean per test with its header fields; mReportArrList gets the bean
     * standing for each test whose Report carries an id.
     */
    public static ArrayList<EtestBean> meTestArrlist, mReportArrList;

    public static String noques;

    static int counter = 0;

    String mimeType = "text/html", encoding = "UTF-8";

    /**
     * HTML prefix for every question page; the question number and text follow it and the page
     * ends with </html>.
     */
    String default_load = "<!DOCTYPE html><html> <head> <style>.new{ float:right;margin-right:40px;}" + "" + "</style></head><body>";

    /**
     * current_ques_no is the 1-based number shown on screen; test_position picks which entry of
     * eTestArr is taken, from the test_pos extra.
     */
    int progressStatus = 100, current_ques_no = 1, test_position = 0, subject_position = 0;

    ProgressBar progressBar;

    Handler handler = new Handler();

    MyCounter timer;

    public static String correct_ans = "wrong", sel_ans_id = "";

    int mTotalAttend = 0, mNotAttend = 0;

    /**
     * mResponse holds the raw reply body; FetchETestData sets it only when online, so offline it
     * stays "".
     */
    String mResponse = "", test_name = "", test_duration = "", test_no_of_ques = "", test_marks = "", test_pos = "", sub_pos = "", pack_id = "", sub_id = "", test_id = "";
    ImageView ivBack;
    TextView tvTitle;
    /**
     * Typed answer restored into answer_val when a question is shown.
     */
    public static String nat_value = "";
    RecyclerView recyclerView;
    /**
     * index_value is the 0-based position of the question on screen; duration is in minutes and
     * no_of_ques is the question count, both parsed from the extras.
     */
    int ques_val, index_value = 0, duration = 0, no_of_ques;
    /**
     * mOptionId becomes "1" when the question being left had an option picked and "0" otherwise;
     * status holds the last grid status written, "not_ans" or "attend".
     */
    public static String mOptionId = "", status = "";
    /**
     * JSON text of a submission, kept here only on the offline path before it goes to ReaderDB.
     */
    String submit_test = "";
    /**
     * file1 points at the cached general.json once the offline load runs; dir is the e-test
     * storage folder.
     */
    File file1 = new File(""), dir;
    EtestGridAdapter adapter;
    GridView gridView;
    RelativeLayout ans_val_layout, ans_shown_layout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.etest_webview);
        reader_db = new ReaderDB();
        mRewardlist = new ArrayList<>();
        mSubjArrList = new ArrayList<>();
        meTestArrlist = new ArrayList<>();
        mReportArrList = new ArrayList<>();
        // get each intent from position

        Bundle extras = getIntent().getExtras();
        // get the values passed in the extras
        test_name = extras.getString("test_name");
        test_duration = extras.getString("test_duration");
        test_no_of_ques = extras.getString("test_no_of_ques");
        test_marks = extras.getString("test_marks");
        pack_id = extras.getString("pack_id");
        // test_pos and sub_pos default to 0 when absent, so test_position then selects the first
        // entry of eTestArr.
        test_position = extras.getInt("test_pos", 0);
        subject_position = extras.getInt("sub_pos", 0);
        sub_id = extras.getString("sub_id");
        test_id = extras.getString("test_id");
        // test_duration and test_no_of_ques must be decimal integer strings; a missing key gives
        // null, and parseInt throws NumberFormatException for null or non-numeric text before
        // initUI runs.
        duration = Integer.parseInt(test_duration);
        no_of_ques = Integer.parseInt(test_no_of_ques);

        // functions() writes and reads general.json inside this folder.
        dir = new File(AELUtil.getStoragePathEtest(EtestExamActivityNew.this));
        // This allows disk work on the main thread: functions() writes and reads the cache file.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.GINGERBREAD) {
            StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
            StrictMode.setThreadPolicy(policy);
        }
        // initUI must run before actionUI and before the fetch finishes: it finds the views and
        // creates the lists and the Common status slots that the listeners and functions() index
        // into.
        initUI();
        actionUI();

        // The countdown starts before the test data arrives, so loading time counts against the
        // test.
        timer();
        // FetchETestData fetches off the UI thread and then calls functions(); next stays hidden
        // till then, as there is no question to move to.
        next.setVisibility(View.INVISIBLE);
        new FetchETestData().execute();
        try {
            // Thread.setDefaultUncaughtExceptionHandler is process-wide, so this handler covers
            // every thread of the app, not only this screen.
            Thread.setDefaultUncaughtExceptionHandler(new ExceptionHandler(getApplicationContext()));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void initUI() {

        gridView = findViewById(R.id.grid_id);

        left_drawer = findViewById(R.id.left_drawer);

        mDrawer = findViewById(R.id.drawer_layout);

        // Locked closed, so the grid drawer opens only through openDrawer from the grid button,
        // not by a swipe.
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

        ans_val_layout = findViewById(R.id.ans_val_layout);

        ans_shown_layout = findViewById(R.id.ans_shown_layout);

        answer_val = findViewById(R.id.answer_val);

        mUserAnswerlist = new ArrayList<>();

        nat_ans = new HashMap<>();

        questions = new ArrayList<>();

        questionsId = new ArrayList<>();

        correct_answ_id = new ArrayList<>();

        marks = new ArrayList<>();

        numbers = new ArrayList<>();

        dbValue = new ArrayList<>();

        map = new SparseIntArray(0);

        answer = new SparseIntArray(0);

        skip.setVisibility(View.INVISIBLE);

        submit.setText("Submit Test");

        // Replaced with a new empty map each time this screen starts.
        Common.sel_answer_list = new HashMap<>();

        answered_val = findViewById(R.id.answered_val);
        not_answered_val = findViewById(R.id.not_answered_val);
        visited_val = findViewById(R.id.visited_val);
        question_title = findViewById(R.id.question_title);
        actionBar_Tit = findViewById(R.id.tvTitle);
        back = findViewById(R.id.ivBack);
        grid = findViewById(R.id.grid);
        textView_title1.setText(test_name);
        actionBar_Tit.setText("E-Test");
        // no_of_ques comes from the extras, not from the parsed test, and sets how many grid cells
        // and status slots exist.
        question_title.setText("Preps (" + no_of_ques + "Questions)");
        cur_ques_notifier.setText("Question " + current_ques_no + " of " + test_no_of_ques);


        // One grid label and one "not_visited" status per question; from here on
        // Common.etest_check_grid is indexed by 0-based question position, which lines up only if
        // these Common lists were empty before the loops.
        for (int i = 0; i < no_of_ques; i++) {
            ques_val = i + 1;
            ques_val1 = String.valueOf(ques_val);
            numbers.add(ques_val1);
            mOptionId = "0";
            Common.etest_check_grid.add("not_visited");
        }

        // Each slot starts as the two-character string '' (a quoted empty value); later code
        // compares against exactly "''" to tell unanswered slots from answered ones.
        for (int k = 0; k < no_of_ques; k++) {
            Common.etest_json_ans.add("'" + "" + "'");
        }

        for (int k = 0; k < no_of_ques; k++) {
            Common.etest_json_ansIds.add("'" + "" + "'");
        }

        // On submit, quesno_review slots receive the ids of answered questions and
        // quesno_notans_review slots the ids of unanswered ones.
        for (int k = 0; k < no_of_ques; k++) {
            Common.etest_quesno_review.add("'" + "" + "'");
        }

        for (int k = 0; k < no_of_ques; k++) {
            // Receives the quoted question id of each slot whose answer id is no longer "''".
            Common.etest_visited_ans_ques.add("'" + "" + "'");
        }

        for (int k = 0; k < no_of_ques; k++) {
            Common.etest_quesno_notans_review.add("'" + "" + "'");
        }

        // etest_nat_ans holds raw typed answers by position, so its empty value is "" rather than
        // "''".
        for (int i = 0; i < no_of_ques; i++) {
            Common.etest_nat_ans.add("");
        }

        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Set before grid_basic_click so that its grid-move checks apply; grid_basic_click
                // resets it to "" at the end of the move.
                grid_check_status = "checked";
                // Only position 0 sets grid_check, which grid_basic_click clears afterwards.
                if (position == 0) {
                    grid_check = "yes";
                }
                // grid_basic_click saves the question being left, then moves index_value to
                // current_ques_no and increments current_ques_no, so the displayed number becomes
                // position + 1.
                current_ques_no = position;
                grid_basic_click();
                mDrawer.closeDrawer(left_drawer);
            }
        });

        // Built once from the labels; the grid button calls notifyDataSetChanged so cells redraw
        // after statuses change.
        adapter = new EtestGridAdapter(numbers, EtestExamActivityNew.this);
        gridView.setAdapter(adapter);
    }

    public void actionUI() {

        grid.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                set_grid_value();
            }
        });

        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Leaving needs a confirmation, the same dialog as the system back key.
                quit_assessment();

            }
        });

        next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // set_grid_value runs before basic_click, so the counters reflect the statuses as
                // they stood before this move.
                set_grid_value();
                basic_click();
                if (!MyAptitudeList.checked) {
                    mOptionId = "0";
                }

            }
        });

        // notifyDataSetChanged comes before the drawer opens, so the cells show the latest
        // statuses when the grid appears.
        grid.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                set_grid_value();

                adapter.notifyDataSetChanged();
                if (mDrawer.isDrawerOpen(left_drawer)) {
                    mDrawer.closeDrawer(left_drawer);
                } else {
                    mDrawer.openDrawer(left_drawer);
                }
            }
        });

        // actionUI runs from onCreate before any move, so index_value is still 0 here and previous
        // starts hidden.
        if (index_value == 0) {
            prev.setVisibility(View.INVISIBLE);
        }

        prev.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                set_grid_value();
                basic_click_previous();

            }
        });


        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Every question still marked not_ans in the grid gets its id in the not-answered
                // review list; this reads Common.etest_all_questionId, which functions() sets once
                // the test has loaded.
                for (int i = 0; i < Common.etest_check_grid.size(); i++) {
                    if (Common.etest_check_grid.get(i).equalsIgnoreCase("not_ans")) {
                        Common.etest_quesno_notans_review.set(i, "'" + Common.etest_all_questionId.get(i) + "'");
                    }
                }

                    // The typed answer of the question on screen is saved here as well, because no
                    // move happens between typing it and pressing submit.
                    if (mSubjArrList.get(0).getTestDetails().get(test_position).getAssessmentDetails().get(index_value).getQuestionType().equalsIgnoreCase("MCQ"))              /* Answer adapter layout */
                    {
                        optionsList.setVisibility(View.VISIBLE);

                        ans_val_layout.setVisibility(View.GONE);

                    } else {
                        optionsList.setVisibility(View.GONE);

                        ans_val_layout.setVisibility(View.VISIBLE);


                        // Whitespace-only text trims to "" and counts as not answered.
                        if (!answer_val.getText().toString().trim().equals("")) {
                            status = "attend";
                            Common.etest_check_grid.set(index_value, status);
                            String assesment_id = mSubjArrList.get(0).getTestDetails().get(test_position).getAssessmentDetails().get(index_value).getAssessmentDetails().get(index_value).getAssesment_id();
                            String id = answers_id.get(assesment_id).get(0);
                            String optionId = String.valueOf(1);
                            for (int i = 0; i < Common.etest_all_questionId.size(); i++) {
                                if (Common.etest_all_questionId.get(i).equalsIgnoreCase(assesment_id)) {
                                    Common.etest_json_ans.set(i, "'" + answer_val.getText().toString().trim() + "'");
                                }
                            }

                            for (int i = 0; i < Common.etest_all_questionId.size(); i++) {
                                if (Common.etest_all_questionId.get(i).equalsIgnoreCase(assesment_id)) {
                                    Common.etest_json_ansIds.set(i, "'" + answer_val.getText().toString().trim() + "'");
                                }
                            }

                            for (int i = 0; i < Common.etest_json_ansIds.size(); i++) {
                                // Slots start as "''", so only answered slots get their question
                                // id copied into the visited list.
                                if (!Common.etest_json_ansIds.get(i).equalsIgnoreCase("''")) {
                                    Common.etest_visited_ans_ques.set(i, "'" + Common.etest_all_questionId.get(i) + "'");
                                }
                            }

                            // Cleared after saving; the value lives on in etest_json_ans and
                            // etest_json_ansIds.
                            answer_val.setText("");
                        } else if (answer_val.getText().toString().trim().equals("")) {
                            status = "not_ans";
                            Common.etest_check_grid.set(index_value, status);
                        }
                    }

                // A slot whose answer id differs from "''" counts as answered and its question id
                // goes to the review list.
                for (int i = 0; i < Common.etest_json_ansIds.size(); i++) {
                    if (!Common.etest_json_ansIds.get(i).equalsIgnoreCase("''")) {
                        Common.etest_quesno_review.set(i, "'" + Common.etest_all_questionId.get(i) + "'");
                    }
                }

                // This loop only adds ids; it never clears a slot that the grid loop above already
                // filled.
                for (int i = 0; i < Common.etest_json_ansIds.size(); i++) {
                    if (Common.etest_json_ansIds.get(i).equalsIgnoreCase("''")) {
                        Common.etest_quesno_notans_review.set(i, "'" + Common.etest_all_questionId.get(i) + "'");
                    }
                }

                // Nothing is sent until the user confirms; No leaves the test open with the timer
                // still running.
                new AlertDialog.Builder(EtestExamActivityNew.this).setMessage(getResources().getString(R.string.submitetest)).setPositiveButton(getResources().getString(R.string.yes), new
                        DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                submit_test();
                            }
                        }).setNegativeButton(getResources().getString(R.string.no), null).show();


            }
        });

    }

    public void submit_test() {
        try {
            // Cancelled first so onFinish will not fire once submission has begun.
            timer.cancel();
            progressBar.setVisibility(View.VISIBLE);
            progressBar.setIndeterminate(true);
            JSONObject j1 = new JSONObject();
            j1.put("package_id", pack_id);
            // Time_spend is the test length in seconds (duration × 60) minus what
            // Common.time_conversion returns for the remaining time shown in time_notifier,
            // formatted by Common.sec_to_time.
            j1.put("Time_spend", Common.sec_to_time((duration * 60) - (Common.time_conversion(time_notifier.getText().toString()))));
            // The user id comes from preferences with 0 passed as the default, and is sent as a
            // string.
            j1.put("User_id", String.valueOf(AELUtil.getPreference(getApplicationContext(),"UserId",0)));
            j1.put("json_ans", Common.etest_json_ans);
            // Only json_ansIds is converted to its string form here; the other lists are put as
            // list objects.
            j1.put("json_ansIds", Common.etest_json_ansIds.toString());
            // json_quesIds and visited_ques both carry the same list, the ids of answered
            // questions.
            j1.put("json_quesIds", Common.etest_visited_ans_ques);
            j1.put("visited_ques", Common.etest_visited_ans_ques);
            j1.put("quesno_review", Common.etest_quesno_review);
            j1.put("quesno_notans_review", Common.etest_quesno_notans_review);
            if (Common.isOnline(getApplicationContext())) {
                // Sent off the UI thread; the reply is not read. Tasks run in turn, so a list
                // load started after this one sees the answers.
                new AsyncTask<Void, Void, Void>() {
                    @Override
                    protected Void doInBackground(Void... params) {
                        new LektzService(EtestExamActivityNew.this).submitEtestApi(j1);
                        return null;
                    }
                }.execute();
            } else {
                // Offline, the JSON text is stored in ReaderDB together with sub_id, test_id and
                // the local time formatted as dd-MM-yyyy HH:mm:ss.
                calander = Calendar.getInstance();
                simpledateformat = new SimpleDateFormat("dd-MM-yyyy HH:mm:ss");

                Date = simpledateformat.format(calander.getTime());
                submit_test = j1.toString();
                ReaderDB.insert_etestsubmitjson(EtestExamActivityNew.this, sub_id, test_id, submit_test, Date);
            }
            if (!j1.equals("")) {
                progressBar.setVisibility(View.INVISIBLE);
                progressBar.setIndeterminate(false);
                // The dialog cannot be dismissed; OK closes the screen on both the online and the
                // offline path.
                AlertDialog.Builder builder = new AlertDialog.Builder(EtestExamActivityNew.this);
                builder.setCancelable(false);
                builder.setMessage(getResources().getString(R.string.submitassesment)).setNegativeButton(getResources().getString(R.string.ok), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        finish();
                    }
                }).show();


            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onBackPressed() {
        // Back goes through the same confirmation as the toolbar back icon instead of closing at
        // once.
        quit_assessment();
    }

    @Override
    protected void onDestroy() {
        // A CountDownTimer keeps running after the activity finishes; cancelling stops onTick and
        // onFinish from touching a destroyed screen. timer is null when onCreate failed before
        // timer() ran.
        if (timer != null) {
            timer.cancel();
        }
        super.onDestroy();
    }

    /**
     * Text form of each grid label while initUI builds them; ends as the highest question number.
     */
    public static String ques_val1;

    public void quit_assessment() {
        // Yes finishes without submitting; nothing collected in Common is sent from here.
        new AlertDialog.Builder(EtestExamActivityNew.this).setMessage(getResources().getString(R.string.quitetest)).setPositiveButton(getResources().getString(R.string.yes), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                finish();
            }
        }).setNegativeButton(getResources().getString(R.string.no), null).show();
    }

    /**
     * Counts Common.etest_check_grid by status. For [attend, not_ans, not_visited, not_visited]
     * visited_val shows 2, not_answered_val 1 and answered_val 1.
     */
    public void set_grid_value() {
        try {
            List<String> matched = new ArrayList<>();

            for (String string : Common.etest_check_grid) {
                // Each pattern is a case-insensitive prefix match; "not_visited" does not start
                // with "not_ans", so the three counts never overlap.
                if (string.matches("(?i)(not_visited).*")) {
                    matched.add(string);
                }
            }

            String not_answered = String.valueOf(matched.size());
            // visited_val receives the count of "not_visited" entries.
            visited_val.setText(not_answered);

            List<String> matched1 = new ArrayList<>();

            for (String string : Common.etest_check_grid) {
                if (string.matches("(?i)(not_ans).*")) {
                    matched1.add(string);
                }
            }

            String answered = String.valueOf(matched1.size());
            // not_answered_val receives the count of "not_ans" entries.
            not_answered_val.setText(answered);

            List<String> matched2 = new ArrayList<>();

            for (String string : Common.etest_check_grid) {
                if (string.matches("(?i)(attend).*")) {
                    matched2.add(string);
                }
            }

            String some_answered = String.valueOf(matched2.size());
            // answered_val receives the count of "attend" entries.
            answered_val.setText(some_answered);

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * index_value still points at the question being left. The status checks below act on it
     * before index_value moves to the tapped question.
     */
    public void grid_basic_click() {
        try {
            mOptionId = "0";
             /*............................ If not answered............................*/

            if (!(EtestAnswerAdapter.checked) && !(grid_check_status.equalsIgnoreCase("checked"))) {
                map.put(index_value, 0);
                mOptionId = "0";
                status = "not_ans";
                 /*Condition if visited and answered:*/
                if (!Common.etest_check_grid.get(index_value).equalsIgnoreCase("attend")) {
                    Common.etest_check_grid.set(index_value, status);
                }
            }

            // A question left without a picked option becomes not_ans, but an earlier attend is
            // kept, so returning to an answered question and leaving it untouched keeps it
            // answered.
            if (!(EtestAnswerAdapter.checked) && grid_check_status.equalsIgnoreCase("checked")) {
                map.put(index_value, 0);
                mOptionId = "0";
                status = "not_ans";

                 /*Condition if visited and answered:*/
                if (!Common.etest_check_grid.get(index_value).equalsIgnoreCase("attend")) {
                    Common.etest_check_grid.set(index_value, status);
                }

            }

            /*............................ If answered............................*/
            if (EtestAnswerAdapter.checked) {
                // Cleared so that one pick counts only for the question being left.
                EtestAnswerAdapter.checked = false;
                mOptionId = "1";
                status = "attend";
                Common.etest_check_grid.set(index_value, status);
            }

            // The type of the question being left decides whether its typed text must be saved
            // before the move.
            if (mSubjArrList.get(0).getTestDetails().get(test_position).getAssessmentDetails().get(index_value).getQuestionType().equalsIgnoreCase("MCQ"))              /* Answer adapter layout */
            {
                optionsList.setVisibility(View.VISIBLE);

                ans_val_layout.setVisibility(View.GONE);

                ans_shown_layout.setVisibility(View.GONE);

            } else {
                optionsList.setVisibility(View.GONE);

                ans_val_layout.setVisibility(View.VISIBLE);

                ans_shown_layout.setVisibility(View.VISIBLE);

                // Text is trimmed before saving, so surrounding spaces are never stored in the
                // answer slots.
                if (!answer_val.getText().toString().trim().equals("")) {
                    status = "attend";
                    Common.etest_check_grid.set(index_value, status);
                    String assesment_id = mSubjArrList.get(0).getTestDetails().get(test_position).getAssessmentDetails().get(index_value).getAssesment_id();
                    // answers_id must hold at least one option id for this question; an empty list
                    // throws here and the catch stops the move with the status already written.
                    String id = answers_id.get(assesment_id).get(0);
                    String optionId = String.valueOf(1);

                    // etest_nat_ans is found by position and restores the text when the question
                    // is shown again; the answer slots below are found by matching the question
                    // id.
                    Common.etest_nat_ans.set(index_value, answer_val.getText().toString().trim());

                    // All slots are scanned, so a question id listed twice gets the same answer in
                    // each slot.
                    for (int i = 0; i < Common.etest_all_questionId.size(); i++) {
                        if (Common.etest_all_questionId.get(i).equalsIgnoreCase(assesment_id)) {
                            Common.etest_json_ans.set(i, "'" + answer_val.getText().toString().trim() + "'");
                        }
                    }

                    // For a typed answer the id slot holds the text itself, quoted like the answer
                    // slot.
                    for (int i = 0; i < Common.etest_all_questionId.size(); i++) {
                        if (Common.etest_all_questionId.get(i).equalsIgnoreCase(assesment_id)) {
                            Common.etest_json_ansIds.set(i, "'" + answer_val.getText().toString().trim() + "'");
                        }
                    }

                    for (int i = 0; i < Common.etest_json_ansIds.size(); i++) {
                        if (!Common.etest_json_ansIds.get(i).equalsIgnoreCase("''")) {
                            Common.etest_visited_ans_ques.set(i, "'" + Common.etest_all_questionId.get(i) + "'");
                        }
                    }
                } else if (answer_val.getText().toString().trim().equals("")) {
                    status = "not_ans";
                    Common.etest_check_grid.set(index_value, status);
                }
            }

            // Per-move state is cleared before the target question loads.
            sel_ans_id = "";
            grid_check = "";
            grid_check_status = "";
            // Tapping the third cell: position 2 gives index_value 2 and current_ques_no 3, so the
            // screen reads "Question 3 of n".
            index_value = current_ques_no;
            current_ques_no++;
            // Re-read on each move from the selected test's id list.
            Common.etest_all_questionId = mSubjArrList.get(0).getTestDetails().get(test_position).getQuestionIdList();

            cur_ques_notifier.setText("Question " + current_ques_no + " of " + no_of_ques);

            String ques_title = mSubjArrList.get(0).getTestDetails().get(test_position).getAssessmentDetails().get(index_value).getQuestion();


            String content = current_ques_no + "." + ques_title;

            nat_value = Common.etest_nat_ans.get(index_value);

            // A single space stands in for no answer: it trims to "", so leaving the question
            // again still counts as not answered.
            if (!nat_value.equals("")) {
                answer_val.setText(nat_value);
            } else {
                answer_val.setText(" ");
            }

            // JavaScript and file access are turned on for the question HTML; zoom works by pinch
            // while the on-screen zoom buttons stay hidden.
            question.getSettings().setAllowFileAccess(true);
            question.getSettings().setJavaScriptEnabled(true);
            question.getSettings().setUseWideViewPort(false);
            question.getSettings().setBuiltInZoomControls(true);
            question.getSettings().setDisplayZoomControls(false);
            question.getSettings().setRenderPriority(WebSettings.RenderPriority.HIGH);
            question.loadDataWithBaseURL("", default_load + content + "</html>", mimeType, encoding, "");

            String assesment_id = mSubjArrList.get(0).getTestDetails().get(test_position).getAssessmentDetails().get(index_value).getAssesment_id();

            // correct_answ_id is indexed by index_value and holds only the selected test's
            // answers.
            optionsList.setAdapter(new EtestAnswerAdapter(answers, questions, EtestExamActivityNew.this, index_value, answers_id, assesment_id, correct_answ_id.get(index_value)));

            if (current_ques_no == questions.size()) {
                Common.mFinalQuestion = true;
            }

            // On the last question Submit takes the place of Next.
            if (current_ques_no == no_of_ques) {

                next.setVisibility(View.INVISIBLE);
                submit.setVisibility(View.VISIBLE);
            } else {
                next.setVisibility(View.VISIBLE);
                submit.setVisibility(View.INVISIBLE);
            }
            // Previous is hidden on question 1, so index_value cannot step below 0 through the
            // button.
            if (current_ques_no == 1) {
                prev.setVisibility(View.INVISIBLE);
            } else {
                prev.setVisibility(View.VISIBLE);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    /**
     * Saves the state of the question on screen and then shows the next one. Next is hidden on the
     * last question, so through the button index_value is below no_of_ques − 1 on entry.
     */
    public void basic_click() {
        try {
            mOptionId = "0";
             /*............................ If not answered............................*/

            if (!(EtestAnswerAdapter.checked) && !(grid_check_status.equalsIgnoreCase("checked"))) {
                map.put(index_value, 0);
                mOptionId = "0";
                status = "not_ans";
                 /*Condition if visited and answered:*/
                if (!Common.etest_check_grid.get(index_value).equalsIgnoreCase("attend")) {
                    Common.etest_check_grid.set(index_value, status);
                }
            }

            if (!(EtestAnswerAdapter.checked) && grid_check_status.equalsIgnoreCase("checked")) {
                // With grid_check_status "checked", the not_ans mark goes to the following
                // question instead; index_value steps forward and back and ends unchanged.
                index_value++;
                map.put(index_value, 0);
                mOptionId = "0";
                status = "not_ans";

                 /*Condition if visited and answered:*/
                if (!Common.etest_check_grid.get(index_value).equalsIgnoreCase("attend")) {
                    Common.etest_check_grid.set(index_value, status);
                }

                index_value--;
            }

            /*............................ If answered............................*/
            if (EtestAnswerAdapter.checked) {
                // One pick counts for one question only, so the flag is reset before the next
                // question's adapter is built.
                EtestAnswerAdapter.checked = false;
                mOptionId = "1";
                status = "attend";
                Common.etest_check_grid.set(index_value, status);
            }

            if (mSubjArrList.get(0).getTestDetails().get(test_position).getAssessmentDetails().get(index_value).getQuestionType().equalsIgnoreCase("MCQ"))              /* Answer adapter layout */
            {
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
                    String assesment_id = mSubjArrList.get(0).getTestDetails().get(test_position).getAssessmentDetails().get(index_value).getAssesment_id();
                    String id = answers_id.get(assesment_id).get(0);
                    String optionId = String.valueOf(1);

                    // Unlike the answer slots, this list is read back by position when the
                    // question is shown again.
                    Common.etest_nat_ans.set(index_value, answer_val.getText().toString().trim());

                    for (int i = 0; i < Common.etest_all_questionId.size(); i++) {
                        if (Common.etest_all_questionId.get(i).equalsIgnoreCase(assesment_id)) {
                            Common.etest_json_ans.set(i, "'" + answer_val.getText().toString().trim() + "'");
                        }
                    }

                    for (int i = 0; i < Common.etest_all_questionId.size(); i++) {
                        if (Common.etest_all_questionId.get(i).equalsIgnoreCase(assesment_id)) {
                            Common.etest_json_ansIds.set(i, "'" + answer_val.getText().toString().trim() + "'");
                        }
                    }

                    for (int i = 0; i < Common.etest_json_ansIds.size(); i++) {
                        if (!Common.etest_json_ansIds.get(i).equalsIgnoreCase("''")) {
                            Common.etest_visited_ans_ques.set(i, "'" + Common.etest_all_questionId.get(i) + "'");
                        }
                    }
                } else if (answer_val.getText().toString().trim().equals("")) {
                    status = "not_ans";
                    Common.etest_check_grid.set(index_value, status);
                }
            }

            sel_ans_id = "";
            grid_check = "";
            grid_check_status = "";
            // Both counters step forward together, keeping index_value one below current_ques_no.
            current_ques_no++;
            index_value++;
            Common.etest_all_questionId = mSubjArrList.get(0).getTestDetails().get(test_position).getQuestionIdList();

            cur_ques_notifier.setText("Question " + current_ques_no + " of " + no_of_ques);

            String ques_title = mSubjArrList.get(0).getTestDetails().get(test_position).getAssessmentDetails().get(index_value).getQuestion();


            String content = current_ques_no + "." + ques_title;

            // Restores any earlier typed answer for the target question, using the same blank
            // placeholder as grid_basic_click.
            nat_value = Common.etest_nat_ans.get(index_value);

            if (!nat_value.equals("")) {
                answer_val.setText(nat_value);
            } else {
                answer_val.setText(" ");
            }

            question.getSettings().setAllowFileAccess(true);
            question.getSettings().setJavaScriptEnabled(true);
            question.getSettings().setUseWideViewPort(false);
            question.getSettings().setBuiltInZoomControls(true);
            question.getSettings().setDisplayZoomControls(false);
            question.getSettings().setRenderPriority(WebSettings.RenderPriority.HIGH);
            question.loadDataWithBaseURL("", default_load + content + "</html>", mimeType, encoding, "");

            String assesment_id = mSubjArrList.get(0).getTestDetails().get(test_position).getAssessmentDetails().get(index_value).getAssesment_id();

            // The adapter is rebuilt for the target question with its index and correct answer
            // entry.
            optionsList.setAdapter(new EtestAnswerAdapter(answers, questions, EtestExamActivityNew.this, index_value, answers_id, assesment_id, correct_answ_id.get(index_value)));

            if (current_ques_no == questions.size()) {
                Common.mFinalQuestion = true;
            }

            // Reaching the last question swaps Next for Submit.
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

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Saves the state of the question on screen and steps back one. Previous is hidden on question
     * 1, so through the button index_value is at least 1 on entry.
     */
    public void basic_click_previous() {
        try {
            mOptionId = "0";
             /*............................ If not answered............................*/

            if (!(EtestAnswerAdapter.checked) && !(grid_check_status.equalsIgnoreCase("checked"))) {
                map.put(index_value, 0);
                mOptionId = "0";
                status = "not_ans";
                 /*Condition if visited and answered:*/
                if (!Common.etest_check_grid.get(index_value).equalsIgnoreCase("attend")) {
                    Common.etest_check_grid.set(index_value, status);
                }
            }

            if (!(EtestAnswerAdapter.checked) && grid_check_status.equalsIgnoreCase("checked")) {
                // Like basic_click, a "checked" grid status puts the not_ans mark on the following
                // question; index_value ends where it began.
                index_value++;
                map.put(index_value, 0);
                mOptionId = "0";
                status = "not_ans";

                 /*Condition if visited and answered:*/
                if (!Common.etest_check_grid.get(index_value).equalsIgnoreCase("attend")) {
                    Common.etest_check_grid.set(index_value, status);
                }

                index_value--;
            }

            /*............................ If answered............................*/
            if (EtestAnswerAdapter.checked) {
                EtestAnswerAdapter.checked = false;
                mOptionId = "1";
                status = "attend";
                Common.etest_check_grid.set(index_value, status);
            }

            if (mSubjArrList.get(0).getTestDetails().get(test_position).getAssessmentDetails().get(index_value).getQuestionType().equalsIgnoreCase("MCQ"))              /* Answer adapter layout */
            {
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
                    String assesment_id = mSubjArrList.get(0).getTestDetails().get(test_position).getAssessmentDetails().get(index_value).getAssesment_id();
                    String id = answers_id.get(assesment_id).get(0);
                    String optionId = String.valueOf(1);

                    // This stores the untrimmed text, while the answer slots below get the trimmed
                    // text.
                    Common.etest_nat_ans.set(index_value, answer_val.getText().toString());

                    for (int i = 0; i < Common.etest_all_questionId.size(); i++) {
                        if (Common.etest_all_questionId.get(i).equalsIgnoreCase(assesment_id)) {
                            Common.etest_json_ans.set(i, "'" + answer_val.getText().toString().trim() + "'");
                        }
                    }

                    for (int i = 0; i < Common.etest_all_questionId.size(); i++) {
                        if (Common.etest_all_questionId.get(i).equalsIgnoreCase(assesment_id)) {
                            Common.etest_json_ansIds.set(i, "'" + answer_val.getText().toString().trim() + "'");
                        }
                    }

                    for (int i = 0; i < Common.etest_json_ansIds.size(); i++) {
                        if (!Common.etest_json_ansIds.get(i).equalsIgnoreCase("''")) {
                            Common.etest_visited_ans_ques.set(i, "'" + Common.etest_all_questionId.get(i) + "'");
                        }
                    }

                    // The box is emptied after saving; the target question's text is put back from
                    // etest_nat_ans below.
                    answer_val.setText("");
                } else if (answer_val.getText().toString().trim().equals("")) {
                    status = "not_ans";
                    Common.etest_check_grid.set(index_value, status);
                }
            }

            // Both counters step back together, keeping index_value one below current_ques_no.
            current_ques_no--;
            index_value--;
            Common.etest_all_questionId = mSubjArrList.get(0).getTestDetails().get(test_position).getQuestionIdList();

            cur_ques_notifier.setText("Question " + current_ques_no + " of " + no_of_ques);

            String ques_title = mSubjArrList.get(0).getTestDetails().get(test_position).getAssessmentDetails().get(index_value).getQuestion();


            String content = current_ques_no + "." + ques_title;

            nat_value = Common.etest_nat_ans.get(index_value);

            if (!nat_value.equals("")) {
                answer_val.setText(nat_value);
            } else {
                answer_val.setText(" ");
            }

            question.getSettings().setAllowFileAccess(true);
            question.getSettings().setJavaScriptEnabled(true);
            question.getSettings().setUseWideViewPort(false);
            question.getSettings().setBuiltInZoomControls(true);
            question.getSettings().setDisplayZoomControls(false);
            question.getSettings().setRenderPriority(WebSettings.RenderPriority.HIGH);
            question.loadDataWithBaseURL("", default_load + content + "</html>", mimeType, encoding, "");

            String assesment_id = mSubjArrList.get(0).getTestDetails().get(test_position).getAssessmentDetails().get(index_value).getAssesment_id();

            optionsList.setAdapter(new EtestAnswerAdapter(answers, questions, EtestExamActivityNew.this, index_value, answers_id, assesment_id, correct_answ_id.get(index_value)));

            // Moving back from the last question brings Next back and hides Submit.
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

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Parses the e-test reply, live or cached, into mSubjArrList and shows the first question. It
     * runs on the UI thread from onPostExecute, once per screen.
     */
    public void functions() {
        try {
            JSONObject obj = new JSONObject();
            try {
                // answers and answers_id are made fresh here; questions, marks and correct_answ_id
                // come from initUI and are only appended to.
                answers = new HashMap<>();
                answers_id = new HashMap<>();
                if (Common.isOnline(getApplicationContext())) {
                    // mResponse was fetched by FetchETestData.
                    obj = new JSONObject(mResponse);
                    try {
                        // Only a reply that parses as a JSON object reaches this point, and it
                        // replaces the cache whether or not its status is success.
                        File file = new File(dir + "//" + "general.json");
                        file.delete();
                        // getBytes() uses the platform default charset; Common.readFile reads the
                        // file back on the offline path.
                        FileOutputStream fOut = new FileOutputStream(dir + "//" + "general.json");

                        fOut.write(mResponse.getBytes());
                        fOut.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                } else {
                    // offline: fall back to the last cached response
                    file1 = new File(dir + "//" + "general.json");
                    if (file1.exists()) {
                        extractedFolder = file1.getParent();
                        try {
                            obj = new JSONObject(Common.readFile(extractedFolder + "/" + "general.json"));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else {
                        // With no cached file, obj stays empty. getString("output") then throws a
                        // JSONException, caught below. mSubjArrList is then empty, so get(0)
                        // throws and the outer catch closes the screen.
                        mResponse = "";
                    }
                }
                // Each nested level is read with getString and parsed again; this works whether
                // the server sends that level as an object or as JSON text inside a string.
                String output = obj.getString("output");
                JSONObject output1 = new JSONObject(output);

                String jobj = output1.getString("Result");
                JSONObject result = new JSONObject(jobj);
                // Any status other than success leaves mSubjArrList empty, which the catch at the
                // end turns into a closed screen.
                if (result.getString("status").equalsIgnoreCase("success")) {
                    JSONArray eTestArr = new JSONArray(result.getString("eTestArr"));
                    ArrayList<EtestBean> testDetailsList = new ArrayList<>();
                    // Each entry of eTestArr is one test; its questions sit in a second reply of
                    // the same nested shape under assessment_json.
                    for (int i = 0; i < eTestArr.length(); i++) {
                        JSONObject isActive = eTestArr.getJSONObject(i);

                        bean = new EtestBean();
                        bean.setEtest_id(isActive.getString("id"));
                        bean.setName(isActive.getString("name"));
                        bean.setDuration(isActive.getString("duration"));
                        bean.setNo_ques(isActive.getString("no_ques"));
                        bean.setMark(isActive.getString("mark"));
                        bean.setPath(isActive.getString("path"));

                        // The header bean goes to meTestArrlist; bean is reassigned per question
                        // below, so the header bean is not the one that ends up in
                        // testDetailsList.
                        meTestArrlist.add(bean);

                        JSONObject assessmentjson = new JSONObject(isActive.getString("assessment_json"));

                        String output2 = assessmentjson.getString("output");
                        JSONObject output3 = new JSONObject(output2);

                        String jobj2 = output3.getString("Result");
                        JSONObject result2 = new JSONObject(jobj2);

                        JSONArray assessmentdetails = new JSONArray(result2.getString("Assessment"));

                        ArrayList<EtestBean> assessmentDetailsList = new ArrayList<>();
                        // questionsId is rebuilt per test. correct_answ_id holds only the selected
                        // test. questions and marks keep appending across all tests, so their
                        // indexes equal question positions only for the first test.
                        questionsId = new ArrayList<>();
                        for (int j = 0; j < assessmentdetails.length(); j++) {
                            JSONObject assessment_json = assessmentdetails.getJSONObject(j);
                            bean = new EtestBean();
                            bean.setSection_name(assessment_json.getString("section_name"));
                            bean.setSection_id(assessment_json.getString("section_id"));
                            bean.setAssesment_id(assessment_json.getString("id"));
                            bean.setQuestion(assessment_json.getString("question"));

                            questionsId.add(assessment_json.getString("id"));
                            questions.add(assessment_json.getString("question"));


                            // optionIds gives the order and options maps each id to its text:
                            // optionIds ["a","b"] with options {"a":"x","b":"y"} gives
                            // answers_list [x, y] and answers_id_list [a, b]. An id missing from
                            // options throws JSONException.
                            JSONArray answersids = new JSONArray(assessment_json.getString("optionIds"));

                            JSONObject answersid = new JSONObject(assessment_json.getString("options"));

                            answers_list = new ArrayList<>();
                            answers_id_list = new ArrayList<>();
                            for (int b = 0; b < answersids.length(); b++) {
                                answers_list.add(answersid.getString(answersids.getString(b)));
                                answers_id_list.add(answersids.getString(b));
                            }

                            // Keyed by question id across all tests; a repeated id in a later test
                            // replaces the earlier lists.
                            answers.put(assessment_json.getString("id"), answers_list);
                            answers_id.put(assessment_json.getString("id"), answers_id_list);
                            // Only questions of the selected test add a correct answer, so
                            // correct_answ_id is indexed by that test's question positions.
                            if (i == test_position) {
                                correct_answ_id.add(assessment_json.getString("answers"));
                            }
                            marks.add(assessment_json.getString("mark"));

                            bean.setAnswers(assessment_json.getString("answers"));
                            bean.setMode(assessment_json.getString("mode"));
                            bean.setQuestionType(assessment_json.getString("questionType"));
                            bean.setAssesment_mark(assessment_json.getString("mark"));
                            bean.setNegative_mark(assessment_json.getString("negative_mark"));
                            bean.setExplanation(assessment_json.getString("id"));

                            assessmentDetailsList.add(bean);
                        }
                        // bean now refers to the test's last question and is reused as the
                        // test-level entry, so one object is last in assessmentDetailsList and
                        // also in testDetailsList. A test with no questions keeps its header bean
                        // instead.
                        bean.setQuestionIdList(questionsId);
                        // These are the option lists of that last question.
                        bean.setAnswerIdList(answers_id_list);
                        bean.setAnswervalueList(answers_list);

                        JSONObject report = new JSONObject(isActive.getString("Report"));
                        // A Report without an id counts as no report: report_id is set to "" and
                        // the test is not added to mReportArrList.
                        if (report.has("id")) {
                            bean.setReport_id(report.getString("id"));
                            bean.setPack_id(report.getString("packId"));
                            bean.setReport_title(report.getString("title"));
                            bean.setTotal_correct(report.getString("Total_correct"));
                            bean.setTotal_wrong(report.getString("Total_wrong"));
                            bean.setTotal_marks(report.getString("Total_marks"));
                            bean.setMarks_obtained(report.getString("Marks_obtained"));
                            bean.setTotal_time(report.getString("Total_time"));
                            bean.setTime_spend(report.getString("Time_spend"));
                            bean.setTotal_question(report.getString("Total_question"));
                            bean.setTotal_answered(report.getString("Total_answered"));
                            bean.setJson_ans(report.getString("json_ans"));
                            bean.setJson_ansIds(report.getString("json_ansIds"));
                            bean.setJson_crtans(report.getString("json_crtans"));
                            bean.setJson_quesIds(report.getString("json_quesIds"));
                            mReportArrList.add(bean);
                        } else {
                            bean.setReport_id("");
                        }

                        bean.setAssessmentDetails(assessmentDetailsList);

                        testDetailsList.add(bean);
                    }
                    // bean is now the last test's entry; it becomes the only subject and holds all
                    // tests, so mSubjArrList.get(0).getTestDetails().get(test_position) selects
                    // the chosen test. An empty eTestArr leaves bean null, and the
                    // NullPointerException reaches the outer catch.
                    bean.setTestDetails(testDetailsList);

                    mSubjArrList.add(bean);

                }

            } catch (JSONException je) {
                je.printStackTrace();
            }

            // Set before any move, because the submit handler and the save loops match answers
            // against this list.
            Common.etest_all_questionId = mSubjArrList.get(0).getTestDetails().get(test_position).getQuestionIdList();
            Common.etest_all_questionId = mSubjArrList.get(0).getTestDetails().get(test_position).getQuestionIdList();

            cur_ques_notifier.setText("Question " + current_ques_no + " of " + no_of_ques);

            // index_value is 0 and current_ques_no is 1 here, so the first question of the
            // selected test is shown.
            String ques_title = mSubjArrList.get(0).getTestDetails().get(test_position).getAssessmentDetails().get(index_value).getQuestion();

            String content = current_ques_no + "." + ques_title;

            if (mSubjArrList.get(0).getTestDetails().get(test_position).getAssessmentDetails().get(index_value).getQuestionType().equalsIgnoreCase("MCQ"))              /* Answer adapter layout */
            {
                optionsList.setVisibility(View.VISIBLE);

                ans_val_layout.setVisibility(View.GONE);

                ans_shown_layout.setVisibility(View.GONE);

            } else {
                optionsList.setVisibility(View.GONE);

                ans_val_layout.setVisibility(View.VISIBLE);

                ans_shown_layout.setVisibility(View.VISIBLE);

                // On first load a typed-answer question with an empty box is marked not_ans
                // straight away.
                if (!answer_val.getText().toString().trim().equals("")) {
                    status = "attend";
                    Common.etest_check_grid.set(index_value, status);
                    String assesment_id = mSubjArrList.get(0).getTestDetails().get(test_position).getAssessmentDetails().get(index_value).getAssesment_id();
                    String id = answers_id.get(assesment_id).get(0);
                    String optionId = String.valueOf(1);

                    Common.etest_nat_ans.set(index_value, answer_val.getText().toString().trim());

                    for (int i = 0; i < Common.etest_all_questionId.size(); i++) {
                        if (Common.etest_all_questionId.get(i).equalsIgnoreCase(assesment_id)) {
                            Common.etest_json_ans.set(i, "'" + answer_val.getText().toString().trim() + "'");
                        }
                    }

                    for (int i = 0; i < Common.etest_all_questionId.size(); i++) {
                        if (Common.etest_all_questionId.get(i).equalsIgnoreCase(assesment_id)) {
                            Common.etest_json_ansIds.set(i, "'" + answer_val.getText().toString().trim() + "'");
                        }
                    }

                    for (int i = 0; i < Common.etest_json_ansIds.size(); i++) {
                        if (!Common.etest_json_ansIds.get(i).equalsIgnoreCase("''")) {
                            Common.etest_visited_ans_ques.set(i, "'" + Common.etest_all_questionId.get(i) + "'");
                        }
                    }
                    answer_val.setText("");
                } else if (answer_val.getText().toString().trim().equals("")) {
                    status = "not_ans";
                    Common.etest_check_grid.set(index_value, status);
                }
            }

            question.getSettings().setAllowFileAccess(true);
            question.getSettings().setJavaScriptEnabled(true);
            question.getSettings().setUseWideViewPort(false);
            question.getSettings().setBuiltInZoomControls(true);
            question.getSettings().setDisplayZoomControls(false);
            question.getSettings().setRenderPriority(WebSettings.RenderPriority.HIGH);
            question.loadDataWithBaseURL("", default_load + content + "</html>", mimeType, encoding, "");

            String assesment_id = mSubjArrList.get(0).getTestDetails().get(test_position).getAssessmentDetails().get(index_value).getAssesment_id();
            // The option list is built for the first question; for a typed-answer question it is
            // hidden above.
            optionsList.setAdapter(new EtestAnswerAdapter(answers, questions, EtestExamActivityNew.this, index_value, answers_id, assesment_id, correct_answ_id.get(index_value)));

            nat_value = Common.etest_nat_ans.get(index_value);

            if (!nat_value.equals("")) {
                answer_val.setText(nat_value);
            } else {
                answer_val.setText(" ");
            }

            if (current_ques_no == questions.size()) {
                Common.mFinalQuestion = true;
            }

            // A one-question test shows Submit at once and never shows Next.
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

        } catch (Exception e) {
            e.printStackTrace();
            // No subject was parsed (a failed, refused or malformed reply, or no cached copy
            // offline), so there is no test to take: the screen says so and closes.
            if (mSubjArrList.isEmpty()) {
                Toast.makeText(getApplicationContext(), "Unable to load test", Toast.LENGTH_SHORT).show();
                finish();
            }
        }
    }

    /**
     * The e-test fetch: the request runs in the background, then functions() shows the test from
     * its reply, or from general.json when offline.
     */
    public class FetchETestData extends AsyncTask<Void, Void, Void> {

        @Override
        protected Void doInBackground(Void... params) {
            if (Common.isOnline(getApplicationContext())) {
                // The network call runs on the AsyncTask worker thread; its result reaches
                // functions() through the mResponse field.
                mResponse = new LektzService(getApplicationContext()).eTest(Common.UNIV_COLL_ID);
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
            // functions() runs here on the UI thread, since it updates views.
            functions();
        }
    }

    public void timer() {
        try {
            // duration * 60 * 1000 is int arithmetic done before widening to long: 90 minutes
            // gives 5,400,000 ms, and anything above 35,791 minutes overflows.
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
                            Thread.sleep(((duration) * 60 * 1000) / 100);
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
     * Counts down the test length in one-second ticks, writing the time left into time_notifier.
     */
    public class MyCounter extends CountDownTimer {
        public MyCounter(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        /**
         * When time runs out, the test is submitted after OK.
         */
        @Override
        public void onFinish() {
            AlertDialog.Builder builder = new AlertDialog.Builder(EtestExamActivityNew.this);
            // The dialog cannot be dismissed, so the test ends only through OK.
            builder.setCancelable(false);
            builder.setMessage(getResources().getString(R.string.time_completed)).setNegativeButton(getResources().getString(R.string.ok), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    submit_test();
                }
            }).show();

        }

        @Override
        public void onTick(long millisUntilFinished) {
            // remaining time shown as h:m:s, turning red in the last 20 seconds
            long h = millisUntilFinished / (1000 * 60 * 60);
            long min = millisUntilFinished % (1000 * 60 * 60);
            long s = millisUntilFinished % (1000 * 60);
            time_notifier.setText(h + ":" + min / 60000 + ":" + s / 1000);
            // Whole seconds are compared, so red starts once 20,999 ms or less remain; nothing
            // resets the colour afterwards.
            if ((millisUntilFinished / 1000) <= 20) {
                time_notifier.setTextColor(Color.RED);
            }
        }
    }

}
