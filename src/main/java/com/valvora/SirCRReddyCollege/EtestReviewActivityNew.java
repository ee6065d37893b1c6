/*
 * Shows a read-only review of a finished e-test, one question at a time, with the user's stored
 * answer and a right or wrong mark. onCreate reads the test details from the launching intent,
 * builds the views and starts FetchETestData. Its onPostExecute calls functions(), which parses
 * the e-test reply (or the cached general.json when offline) into EtestBean trees held in static
 * lists, then shows the question at index_value. The next, previous and grid controls then move
 * through the questions with basic_click() and basic_click_previous(), which read index_value and
 * current_ques_no as they stand when called. Several public static fields, and fields in Common,
 * hold this state where other classes can reach it.
 */
package com.valvora.SirCRReddyCollege;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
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

import com.valvora.SirCRReddyCollege.adapter.EtestGridAdapter;
import com.valvora.SirCRReddyCollege.adapter.EtestReviewAdapter;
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
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class EtestReviewActivityNew extends AppCompatActivity {
	public ReaderDB reader_db;
	public ArrayList<String> numbers;
	RelativeLayout ans_shown_layout;
	TextView textView5;
	EditText entered_answer_val;
	ArrayList<AptitudeBean> dbValue;
	private  RelativeLayout left_drawer;
	private DrawerLayout mDrawer;
	GridView gridView;
	EtestGridAdapter adapter;
	EtestBean bean;
	Dialog dialog;
	/**
	 * Raw reply from LektzService.eTest. It is written on the background thread in doInBackground
	 * and read on the UI thread by functions() after onPostExecute.
	 */
	String mResponse;
	String mimeType = "text/html";
	String encoding = "UTF-8";
	String h1, pack_id, test_name, test_duration, test_no_of_ques, test_marks;
	public static String extractedFolder = "";
	/**
	 * Each page is this prefix, then the numbered question HTML, then "</html>".
	 */
	String default_load = "<!DOCTYPE html><html> <head> <style>.new{ float:right;margin-right:40px;}</style></head><body>";
	ImageView back, next, prev, imageViewOptions, grid;
	/**
	 * Both are recreated empty in initUI. Being static, they are shared by every instance of this
	 * activity.
	 */
	public static SparseIntArray map, answer;
	Context context;
	public static String totalMarks = "";
	/**
	 * index_value is the 0-based position of the shown question in the current test's assessment
	 * list, and current_ques_no is its 1-based label. They start at 0 and 1, and next and previous
	 * move both by one, so the label stays index_value + 1. test_position picks the test in
	 * mSubjArrList.get(0).TestDetails.
	 */
	int index_value = 0, duration = 0, current_ques_no = 1, no_of_ques, ques_val, test_position = 0, subject_position = 0;
	public static String grid_check = "";
	public static String grid_check_status = "";
	public static String sel_ans_id = "", mOptionId = "";
	public static String status = "";
	Button skip, submit;
	WebView question;
	ListView optionsList;
	TextView tvTitle;
	TextView  answered_val, not_answered_val, visited_val, question_title, time_notifier,
			textView_title1, actionBar_Tit, cur_ques_notifier,crrct_ans_val;
	File dir;
	ProgressBar progressBar;
	RecyclerView recyclerView;
	/**
	 * Only mAnswerOptionByUser gets the inline initializer; the other three stay null until
	 * assigned. functions() replaces questionsId for each test, so afterwards it holds the last
	 * parsed test's ids. answers_id_list and answers_list end up holding the last parsed
	 * question's option ids and texts.
	 */
	public static ArrayList<String> questionsId, answers_id_list, answers_list, mAnswerOptionByUser = new ArrayList<String>();
	ArrayList<String> correct_answ_id;
	/**
	 * Collects question HTML from every test in the reply and is never reset between tests, so its
	 * size is the total question count of the reply.
	 */
	ArrayList<String> questions;
	public static ArrayList<AptitudeBean> mRewardlist;
	/**
	 * mSubjArrList gets one bean per load, and its TestDetails is the list of all tests.
	 * meTestArrlist gets each test's bean, and mReportArrList only those whose Report has an id.
	 * All are recreated in onCreate.
	 */
	public static ArrayList<EtestBean> mSubjArrList, meTestArrlist, mReportArrList;
	/**
	 * answers maps an assessment id to its option texts, and answers_id maps it to the option ids.
	 * Both keep the order of that question's optionIds array.
	 */
	HashMap<String, List<String>> answers, answers_id;
	RelativeLayout ans_val_layout, crrct_ans_val_layout;
	Handler handler = new Handler();
	File file1 = new File("");
	ImageView ivBack;
	/**
	 * The user's answer ids from the report's json_ansIds, in assessment order. This list is
	 * handed to every EtestReviewAdapter.
	 */
	ArrayList<String> mUserAnswerlist;
	ArrayList<String> marks;

	@SuppressLint("NewApi")
	@Override
	protected void onCreate(Bundle saveinstancestate) {
		super.onCreate(saveinstancestate);
		setContentView(R.layout.etest_webview);
		reader_db=new ReaderDB();

		mRewardlist = new ArrayList<AptitudeBean>();
		mSubjArrList = new ArrayList<EtestBean>();
		meTestArrlist = new ArrayList<EtestBean>();
		mReportArrList = new ArrayList<EtestBean>();
		mUserAnswerlist = new ArrayList<String>();
		// The intent must carry extras. test_duration and test_no_of_ques must be integer strings,
		// since parseInt throws NumberFormatException on anything else, including a missing (null)
		// value.
		Bundle extras = getIntent().getExtras();
			test_name = extras.getString("test_name");
			test_duration = extras.getString("test_duration");
			test_no_of_ques = extras.getString("test_no_of_ques");
			test_marks = extras.getString("test_marks");
			pack_id = extras.getString("pack_id");
			test_position = extras.getInt("test_pos", 0);
			subject_position = extras.getInt("sub_pos", 0);
		duration = Integer.parseInt(test_duration);
		no_of_ques = Integer.parseInt(test_no_of_ques);
		dir = new File(AELUtil.getStoragePathEtest(EtestReviewActivityNew.this));
		if (Build.VERSION.SDK_INT > Build.VERSION_CODES.GINGERBREAD) {
			StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder()
					.permitAll().build();
			StrictMode.setThreadPolicy(policy);
		}
		// initUI must come first: it finds the views and creates the lists that actionUI's
		// listeners and functions() use. The fetch is started only after that.
		initUI();
		actionUI();
		timer();
		// FetchETestData fetches off the UI thread and then calls functions(); next stays hidden
		// till then, as there is no question to move to.
		next.setVisibility(View.INVISIBLE);
		// doInBackground runs off the UI thread; onPostExecute, and so functions(), runs on the UI
		// thread, which lets functions() update views directly.
		new FetchETestData().execute();
		try {
			Thread.setDefaultUncaughtExceptionHandler(new ExceptionHandler(getApplicationContext()));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void initUI() {
		gridView = (GridView) findViewById(R.id.grid_id);
		left_drawer = (RelativeLayout) findViewById(R.id.left_drawer);
		mDrawer = (DrawerLayout) findViewById(R.id.drawer_layout);
		// Locked closed stops swipe gestures from opening the drawer, but openDrawer() from the
		// grid button can still open it.
		mDrawer.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
		question = (WebView) findViewById(R.id.webView1);
		skip = (Button) findViewById(R.id.bSkip);
		submit = (Button) findViewById(R.id.bSubmit);
		prev = (ImageView) findViewById(R.id.imageView1);
		next = (ImageView) findViewById(R.id.imageView2);
		imageViewOptions = (ImageView) findViewById(R.id.imageViewOptions);
		optionsList = (ListView) findViewById(R.id.listView1);
		time_notifier = (TextView) findViewById(R.id.textView1);
		textView_title1 = (TextView) findViewById(R.id.textView_title1);
		cur_ques_notifier = (TextView) findViewById(R.id.textView4);
		answered_val = (TextView) findViewById(R.id.answered_val);
		crrct_ans_val=(TextView) findViewById(R.id.crrct_ans_val);
		not_answered_val = (TextView) findViewById(R.id.not_answered_val);
		visited_val = (TextView) findViewById(R.id.visited_val);
		textView5 = (TextView) findViewById(R.id.textView5);
		progressBar = (ProgressBar) findViewById(R.id.progressBar1);
		ans_val_layout = (RelativeLayout) findViewById(R.id.ans_val_layout);
		crrct_ans_val_layout = (RelativeLayout) findViewById(R.id.crrct_ans_val_layout);
		ans_shown_layout = (RelativeLayout) findViewById(R.id.ans_shown_layout);
		entered_answer_val = (EditText) findViewById(R.id.entered_answer_val);
		mUserAnswerlist = new ArrayList<String>();
		// A null key listener leaves the field non-editable, so it only displays the stored
		// answer.
		entered_answer_val.setKeyListener(null);
		questions = new ArrayList<String>();
		questionsId = new ArrayList<String>();
		correct_answ_id = new ArrayList<String>();
		marks = new ArrayList<String>();
		numbers = new ArrayList<String>();
		dbValue = new ArrayList<AptitudeBean>();
		map = new SparseIntArray(0);
		answer = new SparseIntArray(0);
		skip.setVisibility(View.INVISIBLE);
		progressBar.setVisibility(View.GONE);
		ans_val_layout.setVisibility(View.GONE);
		// Reset on every launch; functions() later fills it with pairs of assessment id and the
		// user's answer id.
		Common.sel_answer_list = new HashMap<String, String>();
		answered_val = (TextView) findViewById(R.id.answered_val);
		not_answered_val = (TextView) findViewById(R.id.not_answered_val);
		visited_val = (TextView) findViewById(R.id.visited_val);
		question_title = (TextView) findViewById(R.id.question_title);
		actionBar_Tit = (TextView) findViewById(R.id.tvTitle);
		back = (ImageView) findViewById(R.id.ivBack);
		grid = (ImageView) findViewById(R.id.grid);
		textView_title1.setVisibility(View.GONE);
		actionBar_Tit.setText(test_name);
		question_title.setText("Preps (" + no_of_ques + "Questions)");
		cur_ques_notifier.setText("Question " + current_ques_no + " of "
				+ test_no_of_ques);
		grid.setVisibility(View.INVISIBLE);
		textView5.setVisibility(View.INVISIBLE);
		// In review mode, submit is labelled Close and only finishes the activity.
		submit.setText("Close");

		gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
									int position, long id) {
				grid_check_status = "checked";
				// basic_click() advances by one, so step back first
				if (position == 0) {

					index_value = position;
					grid_check = "yes";
				} else {
					// Trace: tapping cell 3 sets index_value to 2 and current_ques_no to 3, then
					// basic_click() shows the assessment at index 3 labelled "4.".
					index_value = position - 1;
				}

				current_ques_no = position;
				basic_click();
				mDrawer.closeDrawer(left_drawer);
			}
		});

		adapter = new EtestGridAdapter(numbers, this);
		gridView.setAdapter(adapter);
	}

	/**
	 * Back, the system back key and Close all just finish the activity; review mode stores
	 * nothing.
	 */
	public void actionUI() {
		submit.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		grid.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				set_grid_value();

			}
		});
		back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				finish();
			}
		});
		next.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {

				set_grid_value();
				basic_click();

				if(!MyAptitudeList.checked) {
					mOptionId="0";
				}


			}
		});

		// setOnClickListener keeps only the last listener, so this handler replaces the one set on
		// grid above. It refreshes the grid adapter and then toggles the drawer.
		grid.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				set_grid_value();
				adapter.notifyDataSetChanged();

				if (mDrawer.isDrawerOpen(left_drawer)) {
					mDrawer.closeDrawer(left_drawer);
				} else {
					mDrawer.openDrawer(left_drawer);
				}
			}
		});
		// This runs once during onCreate, while index_value is still 0, so prev starts hidden.
		// Navigation updates it afterwards.
		if (index_value == 0) {
			prev.setVisibility(View.INVISIBLE);
		}
		prev.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				set_grid_value();
				basic_click_previous();

			}
		});
	}

	@Override
	public void onBackPressed() {
		finish();
	}

	/**
	 * Moves forward one question. The MCQ check reads index_value + 1 before the increment, so it
	 * tests the question about to be shown. MCQ questions show the option list; other types show
	 * the typed-answer and correct-answer rows. mSubjArrList must already be filled and
	 * index_value + 1 must be within the assessment list, otherwise get() throws outside any try.
	 * next is hidden on the last question, so the button stops at the end.
	 */
	public void basic_click() {
		mOptionId = "0";
		if (mSubjArrList.get(0).TestDetails.get(test_position)
				.getAssessmentDetails().get(index_value + 1).getQuestionType()
				.equalsIgnoreCase("MCQ")) {
			optionsList.setVisibility(View.VISIBLE);
			crrct_ans_val_layout.setVisibility(View.GONE);
			ans_shown_layout.setVisibility(View.GONE);
		} else {
			optionsList.setVisibility(View.GONE);
			crrct_ans_val_layout.setVisibility(View.VISIBLE);
			ans_shown_layout.setVisibility(View.VISIBLE);
		}

		sel_ans_id="";
		grid_check="";
		grid_check_status="";
		current_ques_no++;
		index_value++;

		Common.etest_all_questionId = mSubjArrList.get(0).TestDetails
				.get(test_position)
				.getQuestionIdList();
		cur_ques_notifier.setText("Question " + current_ques_no + " of "
				+ no_of_ques);
		String question = mSubjArrList.get(0).TestDetails.get(test_position)
				.getAssessmentDetails().get(index_value).getQuestion();
		// Example: after moving to index 3, current_ques_no is 4, so the page text is "4."
		// followed by the question HTML.
		question = current_ques_no + "." + question;
		this.question.getSettings().setAllowFileAccess(true);
		this.question.getSettings().setJavaScriptEnabled(true);
		this.question.getSettings().setUseWideViewPort(false);
		this.question.getSettings().setBuiltInZoomControls(true);
		this.question.getSettings().setDisplayZoomControls(false);
		this.question.getSettings().setRenderPriority(WebSettings.RenderPriority.HIGH);
		this.question.loadDataWithBaseURL("",default_load + question + "</html>", mimeType, encoding, "");
		String assesment_id = mSubjArrList.get(0).TestDetails.get(test_position)
				.getAssessmentDetails().get(index_value).getAssesment_id();
		mSubjArrList.get(0).TestDetails.get(test_position)
				.getAssessmentDetails().get(index_value).getAnswers();

		String assesmentId = mSubjArrList.get(0).TestDetails.get(test_position)
				.getAssessmentDetails().get(index_value).getAssesment_id();
		Integer.parseInt(assesmentId);
		String answers = (mSubjArrList.get(0).TestDetails.get(test_position)
						.getAssessmentDetails().get(index_value).getAnswers());

		try {

			mSubjArrList.get(0).TestDetails.get(test_position)
					.getAssessmentDetails().get(index_value).getAnswers();
			// this.answers holds the option texts for this id. With one text "12", List.toString()
			// gives "[12]", and stripping the brackets leaves "12"; two texts "a" and "b" give "a,
			// b". That string is shown as the correct answer and compared with the trimmed
			// json_ans entry at index_value to pick the right or wrong image. If any step throws,
			// for example because no list is stored for the id, the exception is only logged and
			// those views keep their earlier values.
			List<String> nullObject_correctAnswers = this.answers.get(assesmentId);
			String user_ans = nullObject_correctAnswers.toString().replace("[", "").replace("]", "");
			JSONArray  ans1 = (mSubjArrList.get(0).TestDetails
					.get(test_position).getReport_json_ans());
			entered_answer_val.setText(ans1.get(index_value).toString().trim());
			crrct_ans_val.setText("Correct Answer: " + user_ans);
			time_notifier.setText(mSubjArrList.get(0).TestDetails.get(test_position)
					.getTime_spend());
			if(ans1.get(index_value).toString().trim().equals(user_ans)){
				imageViewOptions.setImageResource(R.drawable.right_button);
			}else{
				imageViewOptions.setImageResource(R.drawable.wrong_button);
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
		// A fresh adapter is made for each question. It receives the option maps, the question
		// list, the position and assessment id, the question's own answers field and the user's
		// answer list.
		optionsList.setAdapter(new EtestReviewAdapter(this.answers,
				questions, this, index_value, answers_id, assesment_id, answers,
				mUserAnswerlist));

		// Compares the label with questions.size(), which counts questions across all parsed
		// tests. The flag is set here but never cleared in this class.
		if (current_ques_no == questions.size()) {
			Common.mFinalQuestion = true;
		}
		if (current_ques_no == no_of_ques) {
			next.setVisibility(View.INVISIBLE);
			submit.setVisibility(View.VISIBLE);
		} else {
			next.setVisibility(View.VISIBLE);
			submit.setVisibility(View.VISIBLE);
		}
		if (current_ques_no == 1) {
			prev.setVisibility(View.INVISIBLE);
		} else {
			prev.setVisibility(View.VISIBLE);
		}
	}


	/**
	 * Mirrors basic_click, moving back one. It checks the type at index_value - 1, the question
	 * about to be shown. prev is hidden on question 1, so the button is only usable when
	 * index_value is at least 1. Unlike basic_click, it leaves sel_ans_id, the grid flags and
	 * Common.mFinalQuestion untouched.
	 */
	public void basic_click_previous() {
		mOptionId = "0";
		if (mSubjArrList.get(0).TestDetails.get(test_position)
				.getAssessmentDetails().get(index_value - 1).getQuestionType()
				.equalsIgnoreCase("MCQ")) {
			optionsList.setVisibility(View.VISIBLE);
			crrct_ans_val_layout.setVisibility(View.GONE);
			ans_shown_layout.setVisibility(View.GONE);
		} else {
			optionsList.setVisibility(View.GONE);
			crrct_ans_val_layout.setVisibility(View.VISIBLE);
			ans_shown_layout.setVisibility(View.VISIBLE);
		}

		current_ques_no--;
		index_value--;

		Common.etest_all_questionId = mSubjArrList.get(0).TestDetails
				.get(test_position)
				.getQuestionIdList();
		cur_ques_notifier.setText("Question " + current_ques_no + " of "
				+ no_of_ques);
		String question = mSubjArrList.get(0).TestDetails.get(test_position)
				.getAssessmentDetails().get(index_value).getQuestion();
		question = current_ques_no + "." + question;
		this.question.getSettings().setAllowFileAccess(true);
		this.question.getSettings().setJavaScriptEnabled(true);
		this.question.getSettings().setUseWideViewPort(false);
		this.question.getSettings().setBuiltInZoomControls(true);
		this.question.getSettings().setDisplayZoomControls(false);
		this.question.getSettings().setRenderPriority(WebSettings.RenderPriority.HIGH);
		this.question.loadDataWithBaseURL("",default_load + question + "</html>", mimeType, encoding, "");
		String assesment_id = mSubjArrList.get(0).TestDetails.get(test_position)
				.getAssessmentDetails().get(index_value).getAssesment_id();

		String assesmentId = mSubjArrList.get(0).TestDetails.get(test_position)
				.getAssessmentDetails().get(index_value).getAssesment_id();
		Integer.parseInt(assesmentId);
		String answers = mSubjArrList.get(0).TestDetails.get(test_position)
				.getAssessmentDetails().get(index_value).getAnswers();
		try {

			mSubjArrList.get(0).TestDetails.get(test_position)
					.getAssessmentDetails().get(index_value).getAnswers();
			List<String> nullObject_correctAnswers = this.answers.get(assesmentId);
			String user_ans = nullObject_correctAnswers.toString().replace("[", "").replace("]", "");
			JSONArray  ans1 = (mSubjArrList.get(0).TestDetails
					.get(test_position).getReport_json_ans());
			entered_answer_val.setText(ans1.get(index_value).toString().trim());
			crrct_ans_val.setText("Correct Answer: " + user_ans);
			time_notifier.setText(mSubjArrList.get(0).TestDetails.get(test_position)
					.getTime_spend());
			if(ans1.get(index_value).toString().trim().equals(user_ans)){
				imageViewOptions.setImageResource(R.drawable.right_button);
			}else{
				imageViewOptions.setImageResource(R.drawable.wrong_button);
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
		optionsList.setAdapter(new EtestReviewAdapter(this.answers,
				questions, this, index_value, answers_id, assesment_id,
				answers, mUserAnswerlist));

		if (current_ques_no == no_of_ques) {
			next.setVisibility(View.INVISIBLE);
			submit.setVisibility(View.VISIBLE);
		} else {
			next.setVisibility(View.VISIBLE);
			submit.setVisibility(View.VISIBLE);
		}
		if (current_ques_no == 1) {
			prev.setVisibility(View.INVISIBLE);
		} else {
			prev.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Builds the model and shows the current question on the UI thread. Each of "output" and
	 * "Result" is a JSON string wrapping the next object, so they are unwrapped in turn to reach
	 * status and eTestArr. Each test's assessment_json is unwrapped the same way to reach its
	 * Assessment array. Any failure not caught by an inner handler reaches the outer catch, which
	 * shows "Unable to load test" and hides next and prev.
	 */
	public void functions() {

		try {
			try {

				answers = new HashMap<String, List<String>>();
				answers_id = new HashMap<String, List<String>>();
				String college_id = "";
				JSONObject obj = new JSONObject();
				// Online, mResponse is parsed and written over dir/general.json; offline, that
				// file is parsed instead. If the file is missing, obj stays an empty JSONObject,
				// so getString("output") throws JSONException and mSubjArrList stays empty.
				// mSubjArrList.get(0) below then throws into the outer catch, and the toast
				// appears.
				if (Common.isOnline(getApplicationContext())) {
					college_id = Common.UNIV_COLL_ID;

					// mResponse was fetched by FetchETestData.
					obj = new JSONObject(mResponse);

					// cache the response for offline use
					try {
						File file = new File(dir + "//general.json");
						file.delete();
						file = new File(dir + "//general.json");
						FileOutputStream out = new FileOutputStream(file);
						out.write(mResponse.getBytes());
						out.close();

					} catch (IOException e) {
						// A failed cache write is only logged; the reply already parsed into obj
						// is still used.
						e.printStackTrace();
					}

				} else {
					file1 = new File(dir + "//general.json");
					if (file1.exists()) {
						// extractedFolder is public and static, so this folder path stays visible
						// to other classes after the read.
						extractedFolder = file1.getParent();
						try {
							obj = new JSONObject(Common
									.readFile(extractedFolder + "/general.json"));
						} catch (Exception e) {
							e.printStackTrace();
						}
					} else {
						mResponse = "";
					}

				}
				String final_res = obj.getString("output");
				String str_one = new JSONObject(final_res).getString("Result");
				JSONObject jsonObj = new JSONObject(str_one);

				if (jsonObj.getString("status").equalsIgnoreCase("success")) {

					JSONArray etest = new JSONArray(jsonObj.getString("eTestArr"));
					ArrayList<EtestBean> testList = new ArrayList<EtestBean>();

					// Each test gets a header bean with id, name, duration, question count, mark
					// and path, added to meTestArrlist. The same bean is later completed with its
					// questions and report, then added to testList.
					for (int i = 0; i < etest.length(); i++) {
						JSONObject test = etest.getJSONObject(i);
						bean = new EtestBean();
						bean.setEtest_id(test.getString("id"));
						bean.setName(test.getString("name"));
						bean.setDuration(test.getString("duration"));
						bean.setNo_ques(test.getString("no_ques"));
						bean.setMark(test.getString("mark"));
						bean.setPath(test.getString("path"));
						meTestArrlist.add(bean);
						EtestBean testBean = bean;

						String str_new1 = new JSONObject(
								test.getString("assessment_json"))
								.getString("output");
						String str_new = new JSONObject(str_new1)
								.getString("Result");

						JSONObject assessmentObj = new JSONObject(str_new);
						JSONArray quesAr = new JSONArray(
								assessmentObj.getString("Assessment"));
						ArrayList<EtestBean> assessmentlist = new ArrayList<EtestBean>();
						questionsId = new ArrayList<String>();

						// Option texts are looked up in the options object by the keys listed in
						// optionIds, so option order follows optionIds. For example, optionIds
						// ["7","9"] gives answers_id_list ["7","9"] and answers_list [options "7",
						// options "9"]. A missing key or field throws JSONException and ends the
						// whole parse at that point.
						for (int k = 0; k < quesAr.length(); k++) {
							JSONObject ques = quesAr.getJSONObject(k);
							bean = new EtestBean();

							bean.setSection_name(ques.getString("section_name"));
							bean.setSection_id(ques.getString("section_id"));

							bean.setAssesment_id(ques.getString("id"));

							bean.setQuestion(ques.getString("question"));

							questionsId.add(ques.getString("id"));

							questions.add(ques.getString("question"));

							JSONArray optionIds = new JSONArray(
									ques.getString("optionIds"));

							JSONObject options = new JSONObject(
									ques.getString("options"));

							answers_list = new ArrayList<String>();
							answers_id_list = new ArrayList<String>();

							for (int i2 = 0; i2 < optionIds.length(); i2++) {
								answers_list.add(options.getString(optionIds
										.getString(i2)));
								answers_id_list.add(optionIds.getString(i2));
							}

							answers.put(ques.getString("id"), answers_list);
							answers_id.put(ques.getString("id"),
									answers_id_list);
							correct_answ_id.add(ques.getString("answers"));


							marks.add(ques.getString("mark"));

							bean.setAnswers(ques.getString("answers"));
							bean.setMode(ques.getString("mode"));
							bean.setQuestionType(ques.getString("questionType"));

							bean.setAssesment_mark(ques.getString("mark"));
							bean.setNegative_mark(ques.getString("negative_mark"));
							bean.setExplanation(ques.getString("id"));

							assessmentlist.add(bean);
						}
						// bean is pointed back at the test's header bean because the inner loop
						// reused the field for question beans.
						bean = testBean;
						bean.setQuestionIdList(questionsId);
						bean.setAnswerIdList(answers_id_list);
						bean.setAnswervalueList(answers_list);
						JSONObject report_json = new JSONObject( test.getString("Report"));

						// Only a Report that has an id fills the report fields and joins
						// mReportArrList. Its json_ans and json_ansIds strings are parsed into
						// JSONArrays, which the answer display and functions() read later.
						if	(report_json.has("id")){

							bean.setReport_id(report_json.getString("id"));
							bean.setPack_id(report_json.getString("packId"));
							bean.setReport_title(report_json.getString("title"));
							bean.setTotal_correct(report_json.getString("Total_correct"));
							bean.setTotal_wrong(report_json.getString("Total_wrong"));
							bean.setTotal_marks(report_json.getString("Total_marks"));
							bean.setMarks_obtained(report_json.getString("Marks_obtained"));
							bean.setTotal_time(report_json.getString("Total_time"));
							bean.setTime_spend(report_json.getString("Time_spend"));
							bean.setTotal_question(report_json.getString("Total_question"));
							bean.setTotal_answered(report_json.getString("Total_answered"));
							bean.setJson_ans(report_json.getString("json_ans"));
							bean.setJson_ansIds(report_json.getString("json_ansIds"));
							bean.setReport_json_ans_id(new JSONArray(report_json.getString("json_ansIds")));
							bean.setReport_json_ans(new JSONArray(report_json.getString("json_ans")));
							bean.setJson_crtans(report_json.getString("json_crtans"));
							bean.setJson_quesIds(report_json.getString("json_quesIds"));
							mReportArrList.add(bean);
						}else {
							bean.setReport_id("");
						}
						bean.setAssessmentDetails(assessmentlist);
						testList.add(bean);
					}
					// After the loop, bean is the last test's bean. It receives the full testList
					// and is the single element added to mSubjArrList, which is why readers go
					// through mSubjArrList.get(0).TestDetails.get(test_position). On a first run
					// with an empty eTestArr, bean is still null here, and the
					// NullPointerException reaches the outer catch.
					bean.setTestDetails(testList);
					mSubjArrList.add(bean);
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}

			Common.etest_all_questionId = mSubjArrList.get(0).TestDetails
					.get(test_position)
					.getQuestionIdList();
			cur_ques_notifier.setText("Question " + current_ques_no + " of "
					+ no_of_ques);
			String question = mSubjArrList.get(0).TestDetails.get(test_position)
					.getAssessmentDetails().get(index_value).getQuestion();
			question = current_ques_no + "." + question;

			if (mSubjArrList.get(0).TestDetails.get(test_position)
					.getAssessmentDetails().get(index_value).getQuestionType()
					.equalsIgnoreCase("MCQ")) {
				optionsList.setVisibility(View.VISIBLE);
				crrct_ans_val_layout.setVisibility(View.GONE);
				ans_shown_layout.setVisibility(View.GONE);
			} else {
				optionsList.setVisibility(View.GONE);
				crrct_ans_val_layout.setVisibility(View.VISIBLE);
				ans_shown_layout.setVisibility(View.VISIBLE);
			}

			this.question.getSettings().setAllowFileAccess(true);
			this.question.getSettings().setJavaScriptEnabled(true);
			this.question.getSettings().setUseWideViewPort(false);
			this.question.getSettings().setBuiltInZoomControls(true);
			this.question.getSettings().setDisplayZoomControls(false);
			this.question.getSettings().setRenderPriority(WebSettings.RenderPriority.HIGH);
			this.question.loadDataWithBaseURL("",default_load + question + "</html>", mimeType,
					encoding, "");
			String assesment_id = mSubjArrList.get(0).TestDetails.get(test_position)
					.getAssessmentDetails().get(index_value).getAssesment_id();
			// Copies the user's answer ids into mUserAnswerlist and Common.sel_answer_list,
			// pairing entry j with the assessment at position j. If json_ansIds is longer than the
			// assessment list, get(j) throws and the copy stops early. The same happens if the
			// test has no report array. Either way the error is only logged.
			try {
				JSONArray ans = mSubjArrList.get(0).TestDetails
						.get(test_position).getReport_json_ans_id();
				// The list is cleared first so a repeated load replaces the ids instead of
				// appending to them.
				mUserAnswerlist.clear();
				for (int j = 0; j < ans.length(); j++) {
					String assesment_id1 = mSubjArrList.get(0).TestDetails
							.get(test_position).getAssessmentDetails().get(j)
							.getAssesment_id();

					mUserAnswerlist.add(ans.get(j).toString());

					Common.sel_answer_list.put(assesment_id1, ans.get(j)
							.toString());
						time_notifier.setText(mSubjArrList.get(0).TestDetails.get(test_position)
								.getTime_spend());

				}

        } catch(Exception e){
         e.printStackTrace();
               }

			String assesmentId = mSubjArrList.get(0).TestDetails
					.get(test_position).getAssessmentDetails().get(index_value)
					.getAssesment_id();
			Integer.parseInt(assesmentId);
			String answers = (mSubjArrList.get(0).TestDetails.get(test_position)
							.getAssessmentDetails().get(index_value).getAnswers());

			try {

				mSubjArrList.get(0).TestDetails.get(test_position)
						.getAssessmentDetails().get(index_value).getAnswers();
				List<String> nullObject_correctAnswers = this.answers.get(assesmentId);
				String user_ans = nullObject_correctAnswers.toString().replace("[", "").replace("]", "");
				JSONArray  ans1 = (mSubjArrList.get(0).TestDetails
						.get(test_position).getReport_json_ans());
				entered_answer_val.setText(ans1.get(index_value).toString().trim());
				crrct_ans_val.setText("Correct Answer: " + user_ans);
				time_notifier.setText(mSubjArrList.get(0).TestDetails.get(test_position)
						.getTime_spend());
				if(ans1.get(index_value).toString().trim().equals(user_ans)){
					imageViewOptions.setImageResource(R.drawable.right_button);
				}else{
					imageViewOptions.setImageResource(R.drawable.wrong_button);
				}

			} catch (Exception e) {
				e.printStackTrace();
			}
			optionsList.setAdapter(new EtestReviewAdapter(this.answers,
					questions, this, index_value, answers_id, assesment_id,
					answers, mUserAnswerlist));

			if (current_ques_no == questions.size()) {
				Common.mFinalQuestion = true;

			}
			if (current_ques_no == no_of_ques) {
				next.setVisibility(View.INVISIBLE);
				submit.setVisibility(View.VISIBLE);
			} else {
				next.setVisibility(View.VISIBLE);
				submit.setVisibility(View.VISIBLE);
			}
			if (current_ques_no == 1) {
				prev.setVisibility(View.INVISIBLE);
			} else {
				prev.setVisibility(View.VISIBLE);
			}
		} catch (Exception e) {
			e.printStackTrace();
			Toast.makeText(getApplicationContext(), "Unable to load test", Toast.LENGTH_SHORT).show();
			next.setVisibility(View.INVISIBLE);
			prev.setVisibility(View.INVISIBLE);
		}


	}

	/**
	 * The e-test fetch: the request runs in the background, then functions() shows the review
	 * from its reply, or from general.json when offline.
	 */
	@SuppressLint("StaticFieldLeak")
	public class FetchETestData extends AsyncTask<Void, Void, Void> {

		@Override
		protected Void doInBackground(Void... params) {
			// Only fetches when online. Offline, mResponse keeps its value and functions() falls
			// back to the cached file.
			if (Common.isOnline(getApplicationContext())) {
				LektzService apiService = new LektzService(
						getApplicationContext());
				mResponse = apiService.eTest(Common.UNIV_COLL_ID);
			}
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);
			functions();
		}
	}

	public void set_grid_value() {

	}

	public void timer() {

	}

	/**
	 * A countdown that updates time_notifier on each tick and closes the activity when it ends.
	 */
	public class MyCounter extends CountDownTimer {

		public MyCounter(long millisInFuture, long countDownInterval) {
			super(millisInFuture, countDownInterval);
		}

		@Override
		public void onFinish() {
			finish();
		}

		@Override
		public void onTick(long millisUntilFinished) {
			// Example: 3,725,000 ms left gives hours 1. The remainder 125,000 ms divided by 60,000
			// gives 2 minutes, and 5,000 ms divided by 1,000 gives 5 seconds, shown as "1:2:5"
			// with no zero padding.
			long millis = millisUntilFinished;
			long hours = millis / (1000 * 60 * 60);
			long minutes = (millis % (1000 * 60 * 60));
			long seconds = (millis % (1000 * 60));
			time_notifier.setText(hours + ":" + minutes / (1000 * 60) + ":"
					+ seconds / 1000);
			// Turns the text red once 20 seconds or fewer remain; nothing here sets it back.
			if ((millisUntilFinished / 1000) <= 20) {
				time_notifier.setTextColor(Color.RED);
			}
		}
	}

}
