/*
 * Runs a timed multiple-choice aptitude test inside one Activity. functions() parses question
 * HTML, option texts, option ids, correct answer ids and marks from general.json in the extracted
 * folder; each question shows in a WebView with its options in a ListView. Next, Previous and the
 * question grid all go through basic_click or basic_click_previous: these first save the question
 * being left into ReaderDB rows keyed by aptitude id and question id, then draw the new question.
 * Submit, or the countdown running out, writes the final rows, reads back counts and marks,
 * confirms, posts a JSON report and shows a result dialog. Much state is shared through static
 * fields here and in Common and MyAptitudeList, so call order matters.
 */
package com.valvora.SirCRReddyCollege;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.StrictMode;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.github.lzyzsd.circleprogress.ArcProgress;
import com.valvora.SirCRReddyCollege.adapter.AptitudeAdapter;
import com.valvora.SirCRReddyCollege.adapter.MyAptitudeList;
import com.valvora.SirCRReddyCollege.bean.AptitudeBean;
import com.valvora.SirCRReddyCollege.db.ReaderDB;
import com.valvora.SirCRReddyCollege.exceptionHandler.ExceptionHandler;
import com.valvora.SirCRReddyCollege.net.LektzService;
import com.valvora.SirCRReddyCollege.util.AELUtil;
import com.valvora.SirCRReddyCollege.util.Common;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AptitudeExamActivity extends Activity {

    private RelativeLayout left_drawer;
    private DrawerLayout mDrawer;
    WebView question;
    Button skip, submit;
    ImageView prev, next, grid, back;
    /**
     * Each map is keyed by question text: answers holds the option texts, answers_id the option
     * ids in the same order, and QuestionId the whole question id list. Two questions with
     * identical text share one entry.
     */
    HashMap<String, List<String>> answers, QuestionId, answers_id, answersOption;
    /**
     * questions, correct_answ_id and marks are parallel to questionsId, so entry i of each belongs
     * to the i-th question in general.json.
     */
    ArrayList<String> questions, final_calculations, correct_answ_id, marks;
    ArrayList<String> jsonQuesAnsId_value = new ArrayList<String>();
    ListView optionsList;
    TextView time_notifier, textView_title1, cur_ques_notifier, answered_val;
    TextView not_answered_val, visited_val, actionBar_Tit;
    String not_visited_qnid, not_ans_qnid, ans_qnid, mimeType = "text/html", encoding = "UTF-8";
    String default_load = "<!DOCTYPE html><html> <head> <style>" + ".new{ float:right;margin-right:40px;}" + "</style></head><body>";
    public static String noques;
    GridView gridView;
    public ArrayList<String> numbers;
    /**
     * index_value is the zero-based position of the question on screen and current_ques_no its
     * one-based number, so outside a grid jump current_ques_no equals index_value + 1.
     * grid_from_index keeps the index shown before a grid tap, and progressStatus runs from 0 to
     * 100 on the progress thread.
     */
    int no_of_ques, index_value = 0, ques_val, duration = 0, progressStatus = 0, current_ques_no = 1, grid_from_index;
    public static String ques_val1;
    public ReaderDB reader_db;
    /**
     * map gets a 0 at a question's index each time that question is left with no option picked.
     */
    public static SparseIntArray map, answer;
    RecyclerView recyclerView;
    LinearLayoutManager recyclerViewLayoutManager;
    public static String display_name = "";
    public static ArrayList<AptitudeBean> mRewardlist;
    AptitudeBean apt_bean, apt_bean1, apt_bean2, apt_bean3;
    public static String status = "";
    boolean back_press_status = false;
    Handler handler = new Handler();
    ProgressBar progressBar;
    public static String extractedFolder = "", totalMarks = "";
    static int counter = 0;
    public static String sel_ans_id = "";
    public static String correct_ans = "wrong";
    public static String mQuestionIdByOption = "", mOptionId = "", final_status;
    public static String grid_check = "", grid_check_status = "", Differentiate = "";
    public static ArrayList<String> mUserAnswerlist;

    public static ArrayList<String> mAnswerOptionByUser = new ArrayList<String>();

    MyCounter timer;
    ArrayList<AptitudeBean> dbValue;
    Context context;
    Dialog dialog;
    /**
     * Count of rows AptLangMark returns for "right", used as the mark total in the result dialog
     * and in the posted payload.
     */
    int hh;
    public static ArrayList<String> questionsId;
    String h1, h2, h3;

    /**
     * Counts of zero and non-zero entries of mAnswerOptionByUser, filled in update_aptitudetest
     * and read by report for the completion figures.
     */
    int mTotalAttend = 0, mNotAttend = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.aptitude_webview);
        reader_db = new ReaderDB();
        mRewardlist = new ArrayList<AptitudeBean>();
        // StrictMode's thread checks are lifted, so the file reads and database work below can run
        // on the main thread without StrictMode violations.
        if (android.os.Build.VERSION.SDK_INT > android.os.Build.VERSION_CODES.GINGERBREAD) {
            StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
            StrictMode.setThreadPolicy(policy);
        }
        // Order matters here. initUI finds the views and reads the intent extras everything else
        // uses. functions fills questionsId before insert_package reads it. fetch_value sets h1
        // before fetch_value1 parses it. The countdown starts before the questions are loaded.
        initUI();
        actionUI();
        timer();
        functions();
        fetch_value();
        fetch_value1();
        insert_package();

        try {
            // As the default handler, it receives uncaught exceptions from every thread in the
            // process, including the progress thread started in timer().
            Thread.setDefaultUncaughtExceptionHandler(new ExceptionHandler(getApplicationContext()));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Shows the size of the list AptLangDetails1 returns for status "not_ans" and keeps that count
     * as text in h1 for fetch_value1; it also leaves the shared status field at "not_ans".
     */
    public void fetch_value() {
        status = "not_ans";
        h1 = String.valueOf(reader_db.AptLangDetails1(AptitudeExamActivity.this, Common.aptitude_id, status).size());
        not_answered_val.setText(h1);
    }

    /**
     * Shows the "ans" count, then shows 25 minus both counts in visited_val (h1 = 3 and h2 = 10
     * gives 12). It then refills Common.mRewardlist and Common.Selected_ans_list from the
     * AptLangFinal rows for this aptitude id. It must run after fetch_value, because h1 is parsed
     * here.
     */
    public void fetch_value1() {
        status = "ans";
        h2 = String.valueOf(reader_db.AptLangDetails2(AptitudeExamActivity.this, Common.aptitude_id, status).size());
        answered_val.setText(h2);
        String visited = String.valueOf(25 - (Integer.parseInt(h1) + Integer.parseInt(h2)));
        visited_val.setText(visited);
        ArrayList<AptitudeBean> arraylist = reader_db.AptLangFinal(AptitudeExamActivity.this, Common.aptitude_id);
        // Clearing first keeps a single copy of the current rows in the list each time the grid is
        // opened.
        Common.mRewardlist.clear();
        for (int i = 0; i < arraylist.size(); i++) {
            apt_bean = arraylist.get(i);
            apt_bean.setFinal_status(apt_bean.getFinal_status());
            Common.mRewardlist.add(apt_bean);
        }
        ArrayList<AptitudeBean> arraylist1 = reader_db.AptLangFinal(AptitudeExamActivity.this, Common.aptitude_id);
        Common.Selected_ans_list.clear();
        for (int i = 0; i < arraylist1.size(); i++) {
            apt_bean = arraylist.get(i);
            apt_bean.setAttend_ans_id(apt_bean.getAttend_ans_id());
            Common.Selected_ans_list.add(apt_bean);
        }
    }

    /*initializing variables*/
    public void initUI() {
        // Views are looked up first, since every later method touches them. The drawer is locked
        // closed, so it cannot be swiped open, and only the grid button opens it from code.
        gridView = (GridView) findViewById(R.id.grid_id);
        left_drawer = (RelativeLayout) findViewById(R.id.left_drawer);
        mDrawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        mDrawer.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
        question = (WebView) findViewById(R.id.webView1);
        skip = (Button) findViewById(R.id.bSkip);
        submit = (Button) findViewById(R.id.bSubmit);
        prev = (ImageView) findViewById(R.id.imageView1);
        next = (ImageView) findViewById(R.id.imageView2);
        optionsList = (ListView) findViewById(R.id.listView1);
        time_notifier = (TextView) findViewById(R.id.textView1);
        textView_title1 = (TextView) findViewById(R.id.textView_title1);
        cur_ques_notifier = (TextView) findViewById(R.id.textView4);
        answered_val = (TextView) findViewById(R.id.answered_val);
        not_answered_val = (TextView) findViewById(R.id.not_answered_val);
        visited_val = (TextView) findViewById(R.id.visited_val);
        progressBar = (ProgressBar) findViewById(R.id.progressBar1);
        mUserAnswerlist = new ArrayList<String>();
        answers = new HashMap<String, List<String>>();
        questions = new ArrayList<String>();
        questionsId = new ArrayList<String>();
        numbers = new ArrayList<String>();
        dbValue = new ArrayList<AptitudeBean>();
        QuestionId = new HashMap<String, List<String>>();
        answers_id = new HashMap<String, List<String>>();
        answersOption = new HashMap<String, List<String>>();
        final_calculations = new ArrayList<String>();
        correct_answ_id = new ArrayList<String>();
        marks = new ArrayList<String>();
        map = new SparseIntArray(0);
        answer = new SparseIntArray(0);
        skip.setVisibility(View.INVISIBLE);
        // no_of_ques and duration come from string extras and pass through Integer.parseInt, so a
        // missing or non-numeric extra throws NumberFormatException and the Activity fails to
        // start.
        noques = getIntent().getStringExtra("no_of_ques");
        no_of_ques = Integer.parseInt(noques);
        display_name = getIntent().getStringExtra("display_name");
        extractedFolder = getIntent().getStringExtra("extractedFolder");
        duration = Integer.parseInt(getIntent().getStringExtra("duration"));
        totalMarks = getIntent().getStringExtra("totalMarks");
        Common.sel_answer_list = new HashMap<String, String>();

        // numbers holds the tile labels "1" to "n" for the grid, for example "1" through "5" when
        // no_of_ques is 5.
        for (int i = 0; i < no_of_ques; i++) {
            ques_val = i + 1;
            ques_val1 = String.valueOf(ques_val);
            numbers.add(ques_val1);
            mOptionId = "0";
        }

        // position is the zero-based tile. For any tile above zero, index_value is set one short
        // and current_ques_no to position, so basic_click's usual step forward lands on that tile.
        // Tapping the fourth tile (position 3) gives index 2 and number 3, which become 3 and 4.
        // Tile zero instead sets grid_check to "yes", which tells basic_click not to advance the
        // index, while the number still goes from 0 to 1.
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                grid_check_status = "checked";
                // Keeps the question being left, so basic_click can save a pick under it rather
                // than under the tapped target.
                grid_from_index = index_value;
                if (position == 0) {
                    index_value = position;
                    grid_check = "yes";
                } else {
                    index_value = position - 1;
                }
                current_ques_no = position;
                basic_click();
                mDrawer.closeDrawer(left_drawer);
            }
        });
        adapter = new AptitudeAdapter(numbers, this);
        gridView.setAdapter(adapter);

        // The action bar shows the inflated custom view instead of the home icon and title; its
        // back and grid images are taken from that view at the end of this method and wired in
        // actionUI.
        LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View customNav = inflater.inflate(R.layout.actionbar_grouppublishers, null);
        getActionBar().setDisplayShowHomeEnabled(false);
        getActionBar().setDisplayShowTitleEnabled(false);
        getActionBar().setCustomView(customNav);
        getActionBar().setDisplayShowCustomEnabled(true);
        question.getSettings().setAllowFileAccess(true);
        question.getSettings().setJavaScriptEnabled(true);
        question.getSettings().setUseWideViewPort(false);
        question.getSettings().setBuiltInZoomControls(true);
        question.getSettings().setDisplayZoomControls(false);
        question.getSettings().setRenderPriority(WebSettings.RenderPriority.HIGH);
        question.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);

        // The WebView uses a hardware layer from KitKat up and a software layer below it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            question.setLayerType(View.LAYER_TYPE_HARDWARE, null);
        } else {
            question.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        }

        actionBar_Tit = (TextView) customNav.findViewById(R.id.tvTitle);
        back = (ImageView) customNav.findViewById(R.id.ivMenu);
        grid = (ImageView) customNav.findViewById(R.id.grid);
        grid.setVisibility(View.VISIBLE);
        textView_title1.setText(display_name);
    }

    /**
     * Writes a "not_visited" row with an empty selection for each of the first no_of_ques question
     * ids, so each question has a status row before navigation starts updating it. It reads
     * questionsId.get(i), so functions() must have parsed at least no_of_ques questions, or
     * IndexOutOfBoundsException is thrown.
     */
    public void insert_package() {
        ArrayList<AptitudeBean> value = reader_db.AptLangFinal(AptitudeExamActivity.this, Common.aptitude_id);
        status = "not_visited";
        sel_ans_id = "";
        if (value.size() >= 0) {
            for (int i = 0; i < no_of_ques; i++) {
                reader_db.insert_AptLangStatus(AptitudeExamActivity.this, Common.user_id, Common.aptitude_id, questionsId.get(i), status, sel_ans_id);
            }
        }
    }


    /*Action bar and navigation button listeners*/
    public void actionUI() {
        // A View keeps only its last click listener, so the grid listener set further down
        // replaces this empty one.
        grid.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });

        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                quit_assessment();
            }
        });

        // basic_click leaves MyAptitudeList.checked false on every path, so this puts mOptionId
        // back to "0" after each move.
        next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                basic_click();
                if (MyAptitudeList.checked == false) {
                    mOptionId = "0";
                }
            }
        });


        // The three counters and the grid tiles are refreshed from the database before the drawer
        // is toggled, so the figures are current when it opens.
        grid.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                fetch_value();
                fetch_value1();
                adapter.notifyDataSetChanged();

                if (mDrawer.isDrawerOpen(left_drawer)) {
                    mDrawer.closeDrawer(left_drawer);
                } else {
                    mDrawer.openDrawer(left_drawer);
                }
            }
        });

        // index_value is still 0 when actionUI runs, so Previous starts hidden on question 1.
        if (index_value == 0) {
            prev.setVisibility(View.INVISIBLE);
        }

        prev.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                basic_click_previous();
            }
        });

        // The status lists are collected into Common before submit_report, because
        // update_aptitudetest puts them into the payload once the confirm dialog's OK is pressed.
        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                visitedMobQuesId();
                NotVisitedQuestion();
                NotAnsweredQuestion();
                AnsweredQuestion();
                submit_report();
            }
        });
    }

    /**
     * Back opens the same quit confirmation as the action bar back image instead of leaving at
     * once.
     */
    @Override
    public void onBackPressed() {
        quit_assessment();
    }

    public void quit_assessment() {
        // Choosing no only closes the dialog; the test and the countdown carry on.
        new AlertDialog.Builder(this)
                .setMessage(getResources().getString(R.string.quitassesment))
                .setPositiveButton(getResources().getString(R.string.yes),
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // Quitting deletes the status rows for this aptitude_id, so a
                                // later attempt starts from fresh rows, and cancels the timer so
                                // that its onFinish cannot submit the quit test.
                                reader_db.delete_applang(AptitudeExamActivity.this, Common.aptitude_id);
                                if (timer != null) {
                                    timer.cancel();
                                    timer = null;
                                }
                                finish();
                            }
                        }).setNegativeButton(getResources().getString(R.string.no), null).show();

    }

    /**
     * Moves forward one question. The question being left is saved in one of three cases, chosen
     * by MyAptitudeList.checked and grid_check_status. Then sel_ans_id is cleared, the index and
     * number advance, and the option list, WebView and buttons are redrawn for the new question.
     */
    public void basic_click() {
        mOptionId = "0";

        // No pick on a plain Next. The question becomes "ans" if AptLang_ans already finds an
        // "ans" row for it, so an earlier answer is kept. Otherwise it is written as "not_ans" and
        // "wrong" with the current sel_ans_id.
        if (MyAptitudeList.checked == false && !grid_check_status.equalsIgnoreCase("checked")) {
            map.put(index_value, 0);
            mOptionId = "0";
            status = "ans";
            ArrayList<AptitudeBean> arraylist = reader_db.AptLang_ans(AptitudeExamActivity.this, Common.aptitude_id, questionsId.get(index_value), status);
            if (arraylist.size() > 0) {
                status = "ans";
                reader_db.update_AptLang_status1(AptitudeExamActivity.this, Common.user_id, Common.aptitude_id, questionsId.get(index_value), status);
            } else {
                status = "not_ans";
                correct_ans = "wrong";
                reader_db.update_AptLang(AptitudeExamActivity.this, Common.user_id, Common.aptitude_id, questionsId.get(index_value), status, sel_ans_id, correct_ans);
            }
        }

        // No pick on a grid jump. index_value is stepped up by one for the lookup and update and
        // then back again, so the row touched is the one at index_value + 1. For any tapped
        // position above zero, that is the tapped tile.
        if (MyAptitudeList.checked == false && grid_check_status.equalsIgnoreCase("checked")) {
            index_value = index_value + 1;
            map.put(index_value, 0);
            mOptionId = "0";
            status = "ans";
            ArrayList<AptitudeBean> arraylist = reader_db.AptLang_ans(AptitudeExamActivity.this, Common.aptitude_id, questionsId.get(index_value), status);
            if (arraylist.size() > 0) {
                status = "ans";
                reader_db.update_AptLang_status1(AptitudeExamActivity.this, Common.user_id, Common.aptitude_id, questionsId.get(index_value), status);
            } else {
                status = "not_ans";
                reader_db.update_AptLang(AptitudeExamActivity.this, Common.user_id, Common.aptitude_id, questionsId.get(index_value), status, sel_ans_id, correct_ans);
            }
            index_value = index_value - 1;
        }

        // A pick was made. checked is reset first so the next question starts unpicked, and
        // mOptionId "1" goes into the aptitudetest row.
        if (MyAptitudeList.checked) {
            MyAptitudeList.checked = false;
            mOptionId = "1";
            status = "ans";
            // On a grid jump, index_value and current_ques_no already point near the target, so
            // the pick is saved under the question being left and the target restored after.
            int target_index = index_value, target_ques_no = current_ques_no;
            if (grid_check_status.equalsIgnoreCase("checked")) {
                index_value = grid_from_index;
                current_ques_no = grid_from_index + 1;
            }

            // The pick is saved only when AptLang finds a row for the question. It is stored in
            // Common.sel_answer_list and written to the aptitudetest row with mark "1", then the
            // status row is marked right or wrong.
            ArrayList<AptitudeBean> arraylist = reader_db.AptLang(AptitudeExamActivity.this, Common.aptitude_id, questionsId.get(index_value));
            if (arraylist.size() > 0) {
                Common.sel_answer_list.put(questionsId.get(index_value), sel_ans_id);

                ReaderDB.update_aptitudetest(AptitudeExamActivity.this, Common.aptitude_id, current_ques_no, "1", correct_answ_id.get(index_value), sel_ans_id, questionsId.get(index_value), mOptionId);

                // The comparison ignores case: a pick "12" against a correct id "12" marks the row
                // "right", and any other pick marks it "wrong".
                if (sel_ans_id.equalsIgnoreCase(correct_answ_id.get(index_value))) {
                    correct_ans = "right";
                    reader_db.update_AptLang(AptitudeExamActivity.this, Common.user_id, Common.aptitude_id, questionsId.get(index_value), status, sel_ans_id, correct_ans);
                } else {
                    correct_ans = "wrong";
                    reader_db.update_AptLang(AptitudeExamActivity.this, Common.user_id, Common.aptitude_id, questionsId.get(index_value), status, sel_ans_id, correct_ans);
                }
            }
            index_value = target_index;
            current_ques_no = target_ques_no;
        }
        // Cleared so that a pick on the question just left is not carried over to the next one.
        sel_ans_id = "";
        current_ques_no = current_ques_no + 1;
        // grid_check is "yes" only after tapping tile zero, where index_value already points at
        // the target. Both grid flags are cleared so the next move is handled as a plain one.
        if (grid_check.equalsIgnoreCase("yes")) {

        } else {
            index_value = index_value + 1;
        }
        grid_check = "";
        grid_check_status = "";
        cur_ques_notifier.setText("Question " + current_ques_no + " of " + questions.size());
        // MyAptitudeList gets the full option maps plus the new question's index, id and correct
        // answer id.
        optionsList.setAdapter(new MyAptitudeList(answers, questions, AptitudeExamActivity.this, index_value, answers_id, questionsId.get(index_value), correct_answ_id.get(index_value)));
        String question_text = questions.get(index_value).replaceAll("images/", "file://" + extractedFolder + "/images/");
        question.loadDataWithBaseURL("", default_load + question_text + "</html>", mimeType, encoding, "");

        // Common.mFinalQuestion is set once the last question is reached and is not cleared
        // anywhere in this class, so submit_report takes its last-question branch from then on.
        if (current_ques_no == questions.size()) {
            Common.mFinalQuestion = true;
        }
        // Submit replaces Next on the last question, whatever the question count.
        if (current_ques_no == questions.size()) {
            next.setVisibility(View.INVISIBLE);
            submit.setVisibility(View.VISIBLE);
        } else {
            next.setVisibility(View.VISIBLE);
            submit.setVisibility(View.INVISIBLE);
        }
        // Previous is hidden on question 1, because basic_click_previous steps index_value down
        // and questionsId.get(-1) would throw.
        if (current_ques_no == 1) {
            prev.setVisibility(View.INVISIBLE);
        } else {
            prev.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Moves back one question. It saves the question being left the way basic_click's plain-Next
     * cases do, with no grid handling, then steps index_value and current_ques_no down by one and
     * redraws. It needs index_value of at least 1, which hiding Previous on question 1 keeps.
     */
    public void basic_click_previous() {
        mOptionId = "0";
        if (MyAptitudeList.checked == false) {
            map.put(index_value, 0);
            mOptionId = "0";
            status = "ans";
            ArrayList<AptitudeBean> arraylist = reader_db.AptLang_ans(AptitudeExamActivity.this, Common.aptitude_id, questionsId.get(index_value), status);
            if (arraylist.size() > 0) {
                status = "ans";
                reader_db.update_AptLang_status1(AptitudeExamActivity.this, Common.user_id, Common.aptitude_id, questionsId.get(index_value), status);
            } else {
                status = "not_ans";
                correct_ans = "wrong";
                reader_db.update_AptLang(AptitudeExamActivity.this, Common.user_id, Common.aptitude_id, questionsId.get(index_value), status, sel_ans_id, correct_ans);
            }
        }
        if (MyAptitudeList.checked) {
            MyAptitudeList.checked = false;
            mOptionId = "1";
            status = "ans";

            ArrayList<AptitudeBean> arraylist = reader_db.AptLang(AptitudeExamActivity.this, Common.aptitude_id, questionsId.get(index_value));
            if (arraylist.size() > 0) {
                Common.sel_answer_list.put(questionsId.get(index_value), sel_ans_id);

                ReaderDB.update_aptitudetest(AptitudeExamActivity.this, Common.aptitude_id, current_ques_no, "1", correct_answ_id.get(index_value), sel_ans_id, questionsId.get(index_value), mOptionId);

                if (sel_ans_id.equalsIgnoreCase(correct_answ_id.get(index_value))) {
                    correct_ans = "right";
                    reader_db.update_AptLang(AptitudeExamActivity.this, Common.user_id, Common.aptitude_id, questionsId.get(index_value), status, sel_ans_id, correct_ans);
                } else {
                    correct_ans = "wrong";
                    reader_db.update_AptLang(AptitudeExamActivity.this, Common.user_id, Common.aptitude_id, questionsId.get(index_value), status, sel_ans_id, correct_ans);
                }
            }
        }
        current_ques_no = current_ques_no - 1;
        index_value = index_value - 1;

        cur_ques_notifier.setText("Question " + current_ques_no + " of " + questions.size());
        optionsList.setAdapter(new MyAptitudeList(answers, questions, AptitudeExamActivity.this, index_value, answers_id, questionsId.get(index_value), correct_answ_id.get(index_value)));
        // As on forward navigation, "images/" paths point into the extracted folder.
        String question_text = questions.get(index_value).trim().replaceAll("images/", "file://" + extractedFolder + "/images/");
        question.loadDataWithBaseURL("", default_load + question_text + "</html>", mimeType, encoding, "");

        // Button visibility is set by the same rules as on forward moves, so Submit reappears only
        // on the last question.
        if (current_ques_no == questions.size()) {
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
     * Appends the question id of each row still "not_visited" to Common.visitedQuesId, which is
     * sent under the visitedQuesId key.
     */
    public void NotVisitedQuestion() {
        status = "not_visited";
        ArrayList<AptitudeBean> arraylist = reader_db.AptLangStatusCheck(AptitudeExamActivity.this, Common.aptitude_id, status);
        for (int i = 0; i < arraylist.size(); i++) {
            apt_bean1 = arraylist.get(i);
            not_visited_qnid = apt_bean1.getAttend_ques_id();
            Common.visitedQuesId.add(not_visited_qnid);
        }
    }

    /**
     * Appends the final status of each row for this aptitude id, rather than a question id, to
     * Common.visitedMobQuesId, which is sent under visitedMobQuesId.
     */
    public void visitedMobQuesId() {
        ArrayList<AptitudeBean> arraylist = reader_db.AptLangFinal(AptitudeExamActivity.this, Common.aptitude_id);
        for (int i = 0; i < arraylist.size(); i++) {
            apt_bean1 = arraylist.get(i);
            notvisitedqns = apt_bean1.getFinal_status();
            Common.visitedMobQuesId.add(notvisitedqns);
        }
    }

    String notvisitedqns;

    /**
     * Appends the question id of each "not_ans" row to Common.reviewNotAttendedQueNo.
     */
    public void NotAnsweredQuestion() {
        status = "not_ans";
        ArrayList<AptitudeBean> arraylist = reader_db.AptLangStatusCheck(AptitudeExamActivity.this, Common.aptitude_id, status);
        for (int i = 0; i < arraylist.size(); i++) {
            apt_bean2 = arraylist.get(i);
            apt_bean2.setAttend_ques_id(apt_bean2.getAttend_ques_id());
            not_ans_qnid = apt_bean2.getAttend_ques_id();
            Common.reviewNotAttendedQueNo.add(not_ans_qnid);
        }
    }

    /**
     * Appends the question id of each "ans" row to Common.reviewAttendedQueNo. Like the other
     * three collectors, it only appends to whatever the Common list already holds.
     */
    public void AnsweredQuestion() {
        status = "ans";
        ArrayList<AptitudeBean> arraylist = reader_db.AptLangStatusCheck(AptitudeExamActivity.this, Common.aptitude_id, status);
        for (int i = 0; i < arraylist.size(); i++) {
            apt_bean3 = arraylist.get(i);
            apt_bean3.setAttend_ques_id(apt_bean3.getAttend_ques_id());
            ans_qnid = apt_bean3.getAttend_ques_id();
            Common.reviewAttendedQueNo.add(ans_qnid);
        }
    }

    AptitudeAdapter adapter;

    /**
     * Called from the Submit button and from the timer's onFinish. It writes the final
     * aptitudetest rows, works out hh and the summary figures, stores them with setAptitude_temp,
     * and shows a confirm dialog whose OK runs update_aptitudetest and then report. The
     * mDifference preference is set to true first, then read back and passed to get_marks and
     * GetCorrectList.
     */
    public void submit_report() {
        AELUtil.setPreference(getApplicationContext(), "mDifference", true);
        final_calculations.clear();
        // Once the last question is reached, only the question on screen still needs its
        // aptitudetest row, written with its own mark from marks.
        if (Common.mFinalQuestion) {
            if (MyAptitudeList.checked == false) {
                mOptionId = "0";
            }
            ReaderDB.update_aptitudetest(AptitudeExamActivity.this, Common.aptitude_id, current_ques_no, marks.get(index_value), correct_answ_id.get(index_value), sel_ans_id, questionsId.get(index_value), mOptionId);
            // The pick on screen is also marked right or wrong, as basic_click does when leaving
            // a question, so that hh below counts it.
            if (MyAptitudeList.checked) {
                correct_ans = sel_ans_id.equalsIgnoreCase(correct_answ_id.get(index_value)) ? "right" : "wrong";
                reader_db.update_AptLang(AptitudeExamActivity.this, Common.user_id, Common.aptitude_id, questionsId.get(index_value), "ans", sel_ans_id, correct_ans);
            }
        } else if (current_ques_no <= questions.size()) {
            if (current_ques_no < questions.size()) {
                for (int i = 0; i < (questions.size() - current_ques_no); i++) {
                    mAnswerOptionByUser.add(String.valueOf(0));
                }
            }
            // Record every remaining question as unanswered
            int remaining = questions.size() - current_ques_no;
            for (int i = 0; i < remaining; i++) {
                if (MyAptitudeList.checked == false) {
                    mOptionId = "0";
                }
                // ++index_value moves to the next question first, so its correct answer id and its
                // question id go in one row, with no selection. current_ques_no++ passes the
                // number before it is increased.
                ReaderDB.update_aptitudetest(AptitudeExamActivity.this, Common.aptitude_id, current_ques_no++, String.valueOf(0), correct_answ_id.get(++index_value), "", questionsId.get(index_value), "0");
            }

        }
        correct_ans = "right";
        // hh counts the rows marked "right" across all questions of this aptitude id.
        hh = reader_db.AptLangMark(AptitudeExamActivity.this, Common.aptitude_id, correct_ans).size();
        final_calculations = ReaderDB.get_marks(AptitudeExamActivity.this, AELUtil.getPreference(getApplicationContext(), "mDifference", false));
        int totalQuestions = questions.size();
        // Element 2 of get_marks' result serves both as the attempted count here and as
        // mNumCorrect below, and element 1 as the marks obtained. The wrong count is the total
        // minus element 2: 10 questions and 7 gives 3.
        int totalAttemptedQue = Integer.valueOf(final_calculations.get(2));
        int totalMisAnsQue = totalQuestions - totalAttemptedQue;


        AptitudeBean aptitudeTemp = new AptitudeBean();
        aptitudeTemp.setmNumCorrect(final_calculations.get(2));
        aptitudeTemp.setmTotalMark(getIntent().getStringExtra("totalMarks"));
        aptitudeTemp.setmMarkObtain(final_calculations.get(1));
        // duration * 60 is the allotted seconds. The remaining countdown text is converted by
        // Common.time_conversion and subtracted; if 0:12:30 gives 750, a 30-minute test passes
        // 1800 - 750 = 1050 to sec_to_time.
        aptitudeTemp.setmTotalTimeSpend(Common.sec_to_time((duration * 60) - Common.time_conversion(time_notifier.getText().toString())));
        aptitudeTemp.setmDuration(String.valueOf(duration));
        aptitudeTemp.setmNumWrong(String.valueOf(totalMisAnsQue));
        aptitudeTemp.setmNo_ques(String.valueOf(totalQuestions));
        ReaderDB.setAptitude_temp(AptitudeExamActivity.this, aptitudeTemp);

        // update_aptitudetest and report both read row 0 of dbValue, so get_aptitudelist must
        // return at least one row for this id.
        dbValue = ReaderDB.get_aptitudelist(getApplicationContext(), Common.aptitude_id);

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        // The dialog cannot be cancelled, so the user has to press OK, which posts the report and
        // opens the result dialog.
        builder.setCancelable(false);
        builder.setMessage(getResources().getString(R.string.submitassesment))
                .setNegativeButton(getResources().getString(R.string.ok), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        update_aptitudetest();
                        report();
                    }
                }).show();

        // Cancelling here stops a later onFinish from submitting a second time. When this call
        // comes from onFinish itself, there is nothing left to stop.
        try {
            if (timer != null) {
                timer.cancel();
                timer = null;
            }
        } catch (Exception e) {
        }
    }

    /**
     * Builds and posts the submission JSON from dbValue row 0, the answer lists and the Common
     * status lists, then bumps Common.test_taken_count and clears mAnswerOptionByUser. A
     * JSONException skips the post and leaves the count and the list unchanged.
     */
    public void update_aptitudetest() {

        AptitudeBean item = new AptitudeBean();

        item = dbValue.get(0);
        mUserAnswerlist = ReaderDB.GetCorrectList(getApplicationContext(), AELUtil.getPreference(getApplicationContext(), "mDifference", false));

        System.out.println("SIZE" + mUserAnswerlist.size());

        // The options picked, held as values in MyAptitudeList.mQuestionAnsId, are appended after
        // any "0" entries added by an early submit, in that map's key order.
        if (MyAptitudeList.mQuestionAnsId != null && MyAptitudeList.mQuestionAnsId.size() > 0) {
            for (String s : MyAptitudeList.mQuestionAnsId.keySet())
                mAnswerOptionByUser.add(MyAptitudeList.mQuestionAnsId.get(s));
        }

        System.out.println("Size" + mAnswerOptionByUser.size());

        String totalAttempted = item.getmNumWrong();

        if (totalAttempted == "") {
            totalAttempted = String.valueOf(0);
        }

        // Entries equal to 0 count as not attended and all others as attended, so ["0","3","5"]
        // adds 1 and 2. Integer.valueOf throws NumberFormatException on any entry that is not a
        // number.
        for (int i = 0; i < mAnswerOptionByUser.size(); i++) {

            if (Integer.valueOf(mAnswerOptionByUser.get(i)) == 0) {
                mNotAttend++;
            } else {
                mTotalAttend++;
            }
        }

        // jsonQuesAnsId is a plain string that pairs each question id with the answer at the same
        // index of mUserAnswerlist. Ids 11 and 12 with answers ["5"] give ['11:5','12:'], because
        // indexExists yields "" past the end of the list.
        String jsonQuesAnsId = "[";
        for (int i = 0; i < questionsId.size(); i++) {
            jsonQuesAnsId = jsonQuesAnsId + "'"
                    + questionsId.get(i) + ":"
                    + indexExists(mUserAnswerlist, i) + "'";
            if (i != questionsId.size() - 1) {
                jsonQuesAnsId = jsonQuesAnsId + ",";
            }
        }
        jsonQuesAnsId = jsonQuesAnsId.concat("]");

        try {
            JSONObject assessmentSubmit = new JSONObject();
            assessmentSubmit.put("packageId", item.getmPackageId());
            // The student id is the stored UserId preference, read with a default of 0 and sent as
            // a string.
            assessmentSubmit.put("stuId", String.valueOf(AELUtil.getPreference(getApplicationContext(), "UserId", 0)));
            assessmentSubmit.put("totalcorrect", item.getmNumCorrect());
            assessmentSubmit.put("totalWrong", totalAttempted);
            assessmentSubmit.put("totalMark", hh);
            assessmentSubmit.put("timeSpend", item.getmTotalTimeSpend());
            assessmentSubmit.put("jsonQuesAnsId", jsonQuesAnsId);
            assessmentSubmit.put("visitedQuesId", Common.visitedQuesId);
            assessmentSubmit.put("reviewAttendedQueNo", Common.reviewAttendedQueNo);
            assessmentSubmit.put("reviewNotAttendedQueNo", Common.reviewNotAttendedQueNo);
            assessmentSubmit.put("json_ans", mAnswerOptionByUser);
            assessmentSubmit.put("json_ansIds", mUserAnswerlist);
            assessmentSubmit.put("json_quesIds", questionsId);
            // total_Answered is the full size of mAnswerOptionByUser, including its "0" entries.
            assessmentSubmit.put("total_Answered", mAnswerOptionByUser.size());
            assessmentSubmit.put("visitedMobQuesId", Common.visitedMobQuesId);
            new LektzService(AptitudeExamActivity.this).submitAptitudeApi(assessmentSubmit);

            Common.test_taken_count++;
            // mAnswerOptionByUser is static, so it is cleared after posting to keep its entries
            // out of the next test in the same process.
            mAnswerOptionByUser.clear();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns the element's string form, or "" when the index lies outside the list, so a short
     * answer list leaves the remaining ids paired with empty answers.
     */
    public String indexExists(List mList, int index) {

        if (index >= 0 && index < mList.size()) {
            return mList.get(index).toString();
        }

        return "";
    }

    /**
     * Shows the result dialog from dbValue row 0, hh and mTotalAttend. Percentages use integer
     * division and round down: with 10 questions, 7 right gives 70% marks and 6 attended gives 60%
     * completed.
     */
    public void report() {
        AptitudeBean item = new AptitudeBean();
        item = dbValue.get(0);
        dialog = new Dialog(AptitudeExamActivity.this);

        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

        dialog.setContentView(R.layout.activity_result_assessment);

        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        lp.copyFrom(dialog.getWindow().getAttributes());
        lp.width = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        dialog.getWindow().setAttributes(lp);
        dialog.setCancelable(false);
        dialog.show();
        TextView question_completed = (TextView) dialog.findViewById(R.id.question_completed);
        TextView marks_earned = (TextView) dialog.findViewById(R.id.marks_earned);
        TextView total_time_taken = (TextView) dialog.findViewById(R.id.total_time_taken);
        TextView total_percentage_text = (TextView) dialog.findViewById(R.id.total_percentage_text);
        TextView question_completed_text = (TextView) dialog.findViewById(R.id.question_completed_text);
        TextView marks_earned_text = (TextView) dialog.findViewById(R.id.marks_earned_text);
        TextView total_time_taken_text = (TextView) dialog.findViewById(R.id.total_time_taken_text);

        int totQues = Integer.parseInt(item.getmNo_ques());
        int marksEarned = hh;
        // The divisor is the question count, so the percentage is hh*100/n. Example:
        // 10 right out of 10 gives 1000/10 = 100.
        int mOut_Tq = Integer.valueOf(item.getmNo_ques());

        String timeSpent = item.getmTotalTimeSpend();

        String timeAlloted = item.getmDuration();
        Button close_scroe = (Button) dialog.findViewById(R.id.review);
        Button result_alert_close = (Button) dialog.findViewById(R.id.result_alert_close);
        ProgressBar question_completed_progress = (ProgressBar) dialog.findViewById(R.id.question_completed_progress);
        ProgressBar marks_earned_progress = (ProgressBar) dialog.findViewById(R.id.marks_earned_progress);
        ProgressBar total_time_taken_progress = (ProgressBar) dialog.findViewById(R.id.total_time_taken_progress);
        ProgressBar total_percentage_progress = (ProgressBar) dialog.findViewById(R.id.total_percentage_progress);
        ArcProgress total_ArcProgress = (ArcProgress) dialog.findViewById(R.id.total_ArcProgress);
        int per;
        int timeSpend = marksEarned * 100;
        try {

            // per falls back to 0 when the question count is 0 and the division throws
            // ArithmeticException.
            per = timeSpend / mOut_Tq;
        } catch (Exception e) {
            e.printStackTrace();
            per = 0;
        }
        // Any exception in this block, such as a zero count or an unparsable time, stops the
        // remaining labels and bars from being set, and the dialog stays partly filled.
        try {
            question_completed.setText(mTotalAttend + "/" + totQues + " " + "Questions Completed");
            marks_earned.setText(marksEarned + "/" + totQues + " " + "Marks Earned");
            total_time_taken.setText("Total Time Taken  " + timeSpent);

            total_percentage_text.setText(timeSpend / mOut_Tq + "%");
            question_completed_text.setText((mTotalAttend * 100) / totQues + "%");
            marks_earned_text.setText(timeSpend / mOut_Tq + "%");
            // Time used as a percentage of time allotted. The allotted minutes go through
            // Common.min_to_time and both values through Common.time_conversion; if they come to
            // 900 and 1800, the result is 50%.
            int timeTaken = (Common.time_conversion(timeSpent) * 100) / Common.time_conversion(Common.min_to_time(Integer.parseInt(timeAlloted)));
            total_time_taken_text.setText(timeTaken + "%");


            question_completed_progress.setProgress((mTotalAttend * 100) / totQues);
            marks_earned_progress.setProgress(per);
            // A 0% time is shown as 1 so that the bar is not drawn empty.
            if (timeTaken == 0) {
                total_time_taken_progress.setProgress(1);
            } else {

                total_time_taken_progress.setProgress(timeTaken);
            }

            total_percentage_progress.setProgress(timeSpend / totQues);
            total_ArcProgress.setProgress(timeSpend / Integer.valueOf(item.getmNo_ques()));
        } catch (Exception e) {
        }
        // Review closes the dialog and this Activity, then opens ReviewActivity with the question
        // count, the test name, a fixed type and the extracted folder. Both buttons set
        // Common.aptitude_complete.
        close_scroe.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                dialog.dismiss();

                Common.aptitude_complete = true;
                finish();

                AptitudeBean bean = new AptitudeBean();
                bean = dbValue.get(0);
                Intent intent = new Intent(AptitudeExamActivity.this, ReviewActivity.class);
                intent.putExtra("numQuestions", bean.getmNo_ques());
                intent.putExtra("title", Common.aptitude_name);
                intent.putExtra("type", "InstantcheckTestTaken");
                intent.putExtra("extractedFolder", extractedFolder);
                startActivity(intent);
            }
        });

        result_alert_close.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dialog.dismiss();

                Common.aptitude_complete = true;
                finish();

            }
        });
    }

    /**
     * Parses general.json. output.Result.Aptitude is a string holding the question array. In each
     * entry, optionIds is a string holding an array of ids and options is a string holding an
     * object from option id to option text. After parsing, the first question is shown.
     */
    public void functions() {
        JSONObject jsonobj;
        try {
            jsonobj = new JSONObject(Common.readFile(extractedFolder + "/general.json"));
            JSONArray out = new JSONArray(jsonobj.getJSONObject("output")
                    .getJSONObject("Result").getString("Aptitude"));
            questions.clear();
            answers.clear();
            for (int i = 0; i < out.length(); i++) {
                JSONObject object2 = out.getJSONObject(i);
                questionsId.add(object2.getString("id"));
                questions.add(object2.getString("question"));
                correct_answ_id.add(object2.getString("answers"));
                marks.add(object2.getString("mark"));

                JSONArray optionIds_arr = new JSONArray(object2.getString("optionIds"));

                JSONObject options_arr = new JSONObject(object2.getString("options"));

                List<String> tempans = new ArrayList<String>();
                List<String> tempans1 = new ArrayList<String>();
                // Option texts follow the order of optionIds, so tempans[j] is the text for the id
                // in tempans1[j]. getString throws JSONException when an id has no text, which
                // stops parsing at that question.
                for (int j = 0; j < optionIds_arr.length(); j++) {
                    tempans.add(options_arr.getString(optionIds_arr.getString(j)));
                    tempans1.add(optionIds_arr.getString(j));
                }
                QuestionId.put(questions.get(i), questionsId);
                answers.put(questions.get(i), tempans);
                answers_id.put(questions.get(i), tempans1);
                if (!MyAptitudeList.checked) {
                    mOptionId = "0";
                }

                Common.func_questionsId.addAll(questionsId);

            }
        } catch (IOException e) {
            e.printStackTrace();
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // A read or parse failure above is only logged. The display here needs at least
        // index_value + 1 parsed questions, or get throws IndexOutOfBoundsException.
        cur_ques_notifier.setText("Question " + current_ques_no + " of " + questions.size());
        optionsList.setAdapter(new MyAptitudeList(answers, questions, AptitudeExamActivity.this, index_value, answers_id, questionsId.get(index_value), correct_answ_id.get(index_value)));
        String question_text = questions.get(index_value).replaceAll("images/", "file://" + extractedFolder + "/images/");
        question.getSettings().setAllowFileAccess(true);
        question.getSettings().setJavaScriptEnabled(true);
        question.getSettings().setUseWideViewPort(false);
        question.getSettings().setBuiltInZoomControls(true);
        question.getSettings().setDisplayZoomControls(false);
        question.getSettings().setRenderPriority(WebSettings.RenderPriority.HIGH);
        question.loadDataWithBaseURL("", default_load + question_text + "</html>", mimeType, encoding, "");
    }

    /**
     * Starts a countdown of duration minutes ticking once a second. A background thread raises
     * progressStatus by one every hundredth of the duration and posts it to the progress bar on
     * the main thread through handler. A 30-minute test sleeps 18000 ms per step.
     */
    public void timer() {
        try {

            timer = new MyCounter(duration * 60 * 1000, 1000);
            timer.start();

            // Advances the progress bar in 100 steps over the exam duration
            new Thread(new Runnable() {
                @Override
                public void run() {

                    while (progressStatus < 100) {
                        progressStatus++;

                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                // progressStatus is read when the posted Runnable runs on the main
                                // thread, so the bar may show a value later than the one in force
                                // when the post was made.
                                progressBar.setProgress(progressStatus);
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
     * The countdown behind the time display. When it runs out, onFinish submits the test through
     * submit_report, the same report path the Submit button uses.
     */
    public class MyCounter extends CountDownTimer {

        public MyCounter(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {

            submit_report();


        }

        @Override
        public void onTick(long millisUntilFinished) {

            // Splits the remaining milliseconds into hours, minutes and seconds with no zero
            // padding: 3,725,000 ms gives 1 hour, 125,000 % 3,600,000 / 60,000 = 2 minutes and
            // 5000 / 1000 = 5 seconds, shown as "1:2:5".
            long hrs = millisUntilFinished / (3600000);
            long hourRemainder = millisUntilFinished % (3600000);
            long minuteRemainder = millisUntilFinished % (60000);

            time_notifier.setText(hrs + ":" + hourRemainder / (60 * 1000) + ":"
                    + minuteRemainder / 1000);
            // The text turns red once 20 seconds or fewer remain and stays red for the rest of the
            // countdown.
            if (millisUntilFinished / 1000 <= 20) {
                time_notifier.setTextColor(Color.RED);
            }
        }
    }
}
