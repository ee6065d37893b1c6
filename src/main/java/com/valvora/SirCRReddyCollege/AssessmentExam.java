/*
 * Runs a timed multiple-choice test read from general.json in the extracted folder. onCreate
 * parses the questions into parallel lists by index, shows question 0 and starts a countdown when
 * the duration is at least one minute. Moving between questions calls keepAnswer before show, so
 * the pick made through MyCustomList is saved under the question being left. submit, run by the
 * submit button or when the timer ends, stores each answer with ReaderDB, reads the totals back,
 * saves them as the result and, when online, uploads them in the background. The submitted flag
 * keeps submit from running twice, and the timer is cancelled on submit, quit and destroy.
 */
package com.valvora.SirCRReddyCollege;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.valvora.SirCRReddyCollege.adapter.MyCustomList;
import com.valvora.SirCRReddyCollege.bean.AssessmentBean;
import com.valvora.SirCRReddyCollege.db.ReaderDB;
import com.valvora.SirCRReddyCollege.net.LektzService;
import com.valvora.SirCRReddyCollege.util.AELUtil;
import com.valvora.SirCRReddyCollege.util.Common;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Take-test screen of a course assessment (Common.assessment_id in course Common.courseid), read
 * from extractedFolder/general.json. On submit every answer is stored with ReaderDB.update_assess,
 * the result is written with setassess_temp and sent with UpdateAssessmentAPI.
 */
public class AssessmentExam extends Activity {
	/**
	 * Public static so other classes can reach them; onCreate resets them because they outlive a
	 * previous exam.
	 */
	public static String extractedFolder = "";
	public static String sel_ans_id = "";
	/**
	 * Keyed by question index; read in submit to report the option position chosen for each
	 * answer.
	 */
	public static HashMap<Integer, Integer> selected_position = new HashMap<Integer, Integer>();
	/**
	 * Parallel by question index: entry i of each list belongs to the same question.
	 */
	ArrayList<String> questions = new ArrayList<String>(), questionsId = new ArrayList<String>(),
			correct_answ_id = new ArrayList<String>();
	/**
	 * Keyed by question text; each list holds option text and option ids in the same order.
	 */
	HashMap<String, List<String>> answers = new HashMap<String, List<String>>(),
			answers_id = new HashMap<String, List<String>>();
	/**
	 * One answer id per question, "" when unanswered; sized after parsing.
	 */
	String[] selected;
	/**
	 * secondsLeft counts down from duration * 60 and is used in submit to work out time spent.
	 */
	int index_value = 0, duration = 0, secondsLeft = 0;
	String totalMarks = "";
	WebView question;
	ListView optionsList;
	ImageView prev, next;
	TextView time_notifier, cur_ques_notifier;
	CountDownTimer timer;
	/**
	 * Set on the first submit so the timer and the button cannot both submit.
	 */
	boolean submitted = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.assessment_exam);
		extractedFolder = getIntent().getStringExtra("extractedFolder");
		totalMarks = getIntent().getStringExtra("totalMarks");
		try {
			// A missing or non-numeric duration becomes 0, which later means no timer.
			duration = Integer.parseInt(getIntent().getStringExtra("duration"));
		} catch (Exception e) {
			duration = 0;
		}
		((TextView) findViewById(R.id.tvTitle)).setText(getIntent().getStringExtra("display_name"));
		question = (WebView) findViewById(R.id.webView1);
		question.getSettings().setAllowFileAccess(true);
		question.getSettings().setJavaScriptEnabled(true);
		optionsList = (ListView) findViewById(R.id.listView1);
		prev = (ImageView) findViewById(R.id.imageView1);
		next = (ImageView) findViewById(R.id.imageView2);
		time_notifier = (TextView) findViewById(R.id.textView1);
		cur_ques_notifier = (TextView) findViewById(R.id.textView4);
		// Fresh values so answers or a pick from an earlier exam do not carry over.
		selected_position = new HashMap<Integer, Integer>();
		sel_ans_id = "";
		MyCustomList.checked = false;
		ReaderDB.check_assess_on_start(this, Common.assessment_id, Common.courseid);
		try {
			JSONArray out = new JSONArray(new JSONObject(Common.readFile(extractedFolder + "/general.json"))
					.getJSONObject("output").getJSONObject("Result").getString("Assessment"));
			for (int i = 0; i < out.length(); i++) {
				JSONObject q = out.getJSONObject(i);
				questionsId.add(q.getString("id"));
				questions.add(q.getString("question"));
				correct_answ_id.add(q.getString("answers"));
				// optionIds fixes the order of the options; options maps each id to its text.
				JSONArray optionIds = new JSONArray(q.getString("optionIds"));
				JSONObject options = new JSONObject(q.getString("options"));
				List<String> text = new ArrayList<String>(), ids = new ArrayList<String>();
				for (int j = 0; j < optionIds.length(); j++) {
					text.add(options.getString(optionIds.getString(j)));
					ids.add(optionIds.getString(j));
				}
				answers.put(q.getString("question"), text);
				answers_id.put(q.getString("question"), ids);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Every slot starts as "", so an unanswered question is sent as "".
		selected = new String[questions.size()];
		for (int i = 0; i < selected.length; i++) {
			selected[i] = "";
		}
		findViewById(R.id.ivBack).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				onBackPressed();
			}
		});
		// Returns before any navigation or submit handlers are set; back then finishes at once
		// because questions is empty.
		if (questions.isEmpty()) {
			AELUtil.showAlert(this, "Assessment could not be opened");
			return;
		}
		next.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The pick is saved before index_value changes; reversing these would store it
				// under the next question.
				keepAnswer();
				// No bounds check is needed because next is hidden on the last question and prev
				// on the first.
				show(index_value + 1);
			}
		});
		prev.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				keepAnswer();
				show(index_value - 1);
			}
		});
		findViewById(R.id.bSubmit).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				keepAnswer();
				new AlertDialog.Builder(AssessmentExam.this).setMessage(getResources().getString(R.string.submitassesment))
						.setPositiveButton(getResources().getString(R.string.yes), new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
								submit();
							}
						}).setNegativeButton(getResources().getString(R.string.no), null).show();
			}
		});
		show(0);
		// Example: a 30-minute duration gives 1800 seconds; with no timer it stays at duration *
		// 60.
		secondsLeft = duration * 60;
		if (duration < 1) {
			return;
		}
		// The 1000L makes the product a long: 30 minutes gives 1,800,000 ms.
		timer = new CountDownTimer(duration * 60 * 1000L, 1000) {
			@Override
			public void onTick(long millisUntilFinished) {
				// Whole seconds remaining, used both for the display and for time spent.
				secondsLeft = (int) (millisUntilFinished / 1000);
				time_notifier.setText(Common.sec_to_time(secondsLeft));
				// The display turns red for the last 20 seconds and stays red.
				if (secondsLeft <= 20) {
					time_notifier.setTextColor(Color.RED);
				}
			}

			@Override
			public void onFinish() {
				// Zero so the time spent equals the whole duration.
				secondsLeft = 0;
				// The question on screen has its pick saved before the automatic submit.
				keepAnswer();
				submit();
			}
		}.start();
	}

	/** Keeps the option picked on the question being left. */
	void keepAnswer() {
		// Saves only when the list reports a pick, so an earlier answer survives a visit without a
		// new pick.
		if (MyCustomList.checked) {
			selected[index_value] = sel_ans_id;
			MyCustomList.checked = false;
		}
	}

	void show(int index) {
		index_value = index;
		// Cleared so a pick from the previous question is not saved against this one.
		sel_ans_id = "";
		cur_ques_notifier.setText("Question " + (index + 1) + " of " + questions.size());
		String text = questions.get(index).replaceAll("images/", "file://" + extractedFolder + "/images/");
		question.loadDataWithBaseURL("", "<!DOCTYPE html><html><body>" + (index + 1) + ". " + text + "</body></html>",
				"text/html", "UTF-8", "");
		optionsList.setAdapter(new MyCustomList(answers, questions, this, index, answers_id));
		// INVISIBLE rather than GONE keeps the arrows' layout space.
		prev.setVisibility(index == 0 ? View.INVISIBLE : View.VISIBLE);
		next.setVisibility(index == questions.size() - 1 ? View.INVISIBLE : View.VISIBLE);
	}

	void submit() {
		// Guard against a second call from the button after the timer has submitted, or the
		// reverse.
		if (submitted) {
			return;
		}
		submitted = true;
		if (timer != null) {
			timer.cancel();
		}
		JSONArray ansIds = new JSONArray(), crtAns = new JSONArray(), ans = new JSONArray();
		for (int i = 0; i < questions.size(); i++) {
			// Each question's pick and correct answer are written before get_marks reads the
			// totals back.
			ReaderDB.update_assess(this, Common.assessment_id, Common.courseid, i, "1", correct_answ_id.get(i), selected[i]);
			ansIds.put(selected[i]);
			crtAns.put(correct_answ_id.get(i));
			Integer pos = selected_position.get(i);
			// Reports "0" when the question was unanswered or no option position was recorded for
			// it.
			ans.put(selected[i].equals("") || pos == null ? "0" : String.valueOf(pos));
		}
		ArrayList<String> marks = ReaderDB.get_marks(this);
		// Padding with "0" lets get(0) to get(2) succeed when fewer totals come back.
		while (marks.size() < 3) {
			marks.add("0");
		}
		final AssessmentBean result = new AssessmentBean();
		result.set_Total_answered(marks.get(0));
		result.set_Marks_obtain(marks.get(1));
		result.set_Total_correct(marks.get(2));
		result.set_Total_question(String.valueOf(questions.size()));
		// Time spent is the full time minus what was left: 1800 s minus 600 s left gives 1200 s.
		result.set_Total_spend(Common.sec_to_time(duration * 60 - secondsLeft));
		ReaderDB.setassess_temp(this, result);
		Common.asses_complete = true;
		try {
			final JSONObject submit = new JSONObject();
			submit.put("Assessement_id", Common.assessment_id);
			submit.put("Total_correct", result.get_Total_correct());
			submit.put("Time_spend", result.get_Total_spend());
			// The preference defaults to 0 when no user id is stored.
			submit.put("User_id", String.valueOf(AELUtil.getPreference(this, "UserId", 0)));
			submit.put("Marks_obtained", result.get_Marks_obtain());
			submit.put("Total_question", result.get_Total_question());
			submit.put("Total_answered", result.get_Total_answered());
			submit.put("Total_time", Common.min_to_time(duration));
			submit.put("Total_marks", totalMarks);
			submit.put("package_id", Common.assessment_id);
			submit.put("json_ansIds", ansIds.toString());
			submit.put("json_crtans", crtAns.toString());
			submit.put("json_ans", ans.toString());
			// Offline, nothing is uploaded, but the result is already saved locally through
			// setassess_temp.
			if (Common.isOnline(this)) {
				new AsyncTask<Void, Void, Void>() {
					@Override
					protected Void doInBackground(Void... params) {
						new LektzService(getApplicationContext()).UpdateAssessmentAPI(submit);
						return null;
					}
				}.execute();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Not cancellable, so the user must choose Review or OK, both of which close this screen.
		new AlertDialog.Builder(this).setCancelable(false)
				.setMessage(result.get_Total_answered() + "/" + questions.size() + " Questions Completed\n"
						+ result.get_Marks_obtain() + "/" + totalMarks + " Marks Earned\n"
						+ "Total Time Taken  " + result.get_Total_spend())
				.setPositiveButton("Review", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						AELUtil.setPreference(getApplicationContext(), "mDifference", false);
						Intent intent = new Intent(AssessmentExam.this, ReviewActivity.class);
						intent.putExtra("type", "AfterTestTaken");
						intent.putExtra("numQuestions", String.valueOf(questions.size()));
						intent.putExtra("extractedFolder", extractedFolder);
						intent.putExtra("title", getIntent().getStringExtra("display_name"));
						startActivity(intent);
						finish();
					}
				}).setNegativeButton(getResources().getString(R.string.ok), new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						finish();
					}
				}).show();
	}

	@Override
	public void onBackPressed() {
		// After submitting, or with nothing loaded, back finishes without asking.
		if (submitted || questions.isEmpty()) {
			finish();
			return;
		}
		new AlertDialog.Builder(this).setMessage(getResources().getString(R.string.quitassesment))
				.setPositiveButton(getResources().getString(R.string.yes), new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						// Cancelled so onFinish cannot submit after the user has chosen to quit.
						if (timer != null) {
							timer.cancel();
						}
						finish();
					}
				}).setNegativeButton(getResources().getString(R.string.no), null).show();
	}

	@Override
	protected void onDestroy() {
		// Cancelling here stops onFinish from submitting after the activity is gone.
		if (timer != null) {
			timer.cancel();
		}
		super.onDestroy();
	}
}
