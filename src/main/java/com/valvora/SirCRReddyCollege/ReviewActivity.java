/*
 * Reads every question of the extracted test from general.json into lists parallel by question
 * index and maps keyed by question text, picks the user's answers from the exam just finished or
 * from the local database, and then shows one question at a time. show(index) is the only way
 * between questions: next, prev and the number grid all call it, and it rebuilds the WebView page
 * and a new MyReviewAdapter for that index, recording the position in current.
 */
package com.valvora.SirCRReddyCollege;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.valvora.SirCRReddyCollege.adapter.AptitudeReviewAdapter;
import com.valvora.SirCRReddyCollege.adapter.MyReviewAdapter;
import com.valvora.SirCRReddyCollege.db.ReaderDB;
import com.valvora.SirCRReddyCollege.util.AELUtil;
import com.valvora.SirCRReddyCollege.util.Common;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Review of a taken aptitude test or, when the preference "mDifference" is false, of a course
 * assessment: each question of extractedFolder/general.json with its options, the right one
 * ticked and the user's wrong choice crossed (MyReviewAdapter). Right after a test (type
 * "InstantcheckTestTaken") the answers are the ones just submitted; otherwise they come from the
 * stored results.
 */
public class ReviewActivity extends Activity {
	/**
	 * Static; set from the intent in onCreate and used to rewrite relative image paths in the
	 * question HTML.
	 */
	public static String extractedFolder = "";
	/**
	 * questions, correct_answ_id and numbers share one index per question; mUserAnswerlist is
	 * passed to MyReviewAdapter as it stands.
	 */
	ArrayList<String> questions = new ArrayList<String>(), correct_answ_id = new ArrayList<String>(),
			mUserAnswerlist = new ArrayList<String>(), numbers = new ArrayList<String>();
	/**
	 * Keyed by question text: answers holds option texts, answers_id their ids in the same order.
	 * Two questions with identical text share one entry, and the later one wins.
	 */
	HashMap<String, List<String>> answers = new HashMap<String, List<String>>(),
			answers_id = new HashMap<String, List<String>>();
	int current = 0;
	WebView question;
	ListView optionsList;
	GridView gridView;
	ImageView prev, next;
	TextView cur_ques_notifier;
	String default_load = "<!DOCTYPE html><html><body>";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.review_activity);
		extractedFolder = getIntent().getStringExtra("extractedFolder");
		// Defaults to true, so an unset preference is treated as an aptitude review.
		boolean aptitude = AELUtil.getPreference(this, "mDifference", true);
		if (!aptitude) {
			// For a course assessment the folder is also published on AssessmentExam's static
			// field.
			AssessmentExam.extractedFolder = extractedFolder;
		}
		((TextView) findViewById(R.id.tvTitle)).setText(getIntent().getStringExtra("title"));
		question = (WebView) findViewById(R.id.webView1);
		question.getSettings().setAllowFileAccess(true);
		question.getSettings().setJavaScriptEnabled(true);
		optionsList = (ListView) findViewById(R.id.listView1);
		gridView = (GridView) findViewById(R.id.grid_id);
		prev = (ImageView) findViewById(R.id.imageView1);
		next = (ImageView) findViewById(R.id.imageView2);
		cur_ques_notifier = (TextView) findViewById(R.id.textView4);
		try {
			JSONObject result = new JSONObject(Common.readFile(extractedFolder + "/general.json"))
					.getJSONObject("output").getJSONObject("Result");
			// Questions come from "Aptitude" when present, else "Assessment"; the array is stored
			// as a string and parsed again.
			JSONArray out = new JSONArray(result.getString(result.has("Aptitude") ? "Aptitude" : "Assessment"));
			for (int i = 0; i < out.length(); i++) {
				JSONObject q = out.getJSONObject(i);
				questions.add(q.getString("question"));
				correct_answ_id.add(q.getString("answers"));
				// optionIds gives the display order and options maps each id to its text; ids
				// ["a","b"] with {"b":"No","a":"Yes"} give texts ["Yes","No"].
				JSONArray optionIds = new JSONArray(q.getString("optionIds"));
				JSONObject options = new JSONObject(q.getString("options"));
				List<String> text = new ArrayList<String>(), ids = new ArrayList<String>();
				for (int j = 0; j < optionIds.length(); j++) {
					text.add(options.getString(optionIds.getString(j)));
					ids.add(optionIds.getString(j));
				}
				answers.put(q.getString("question"), text);
				answers_id.put(q.getString("question"), ids);
				numbers.add(String.valueOf(i + 1));
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Just-submitted answers are copied from AptitudeExamActivity's static list; otherwise
		// aptitude answers come from ReaderDB for Common.aptitude_id and assessment answers from
		// ReaderDB.GetCorrectList.
		if ("InstantcheckTestTaken".equals(getIntent().getStringExtra("type")) && AptitudeExamActivity.mUserAnswerlist != null) {
			mUserAnswerlist.addAll(AptitudeExamActivity.mUserAnswerlist);
		} else if (aptitude) {
			mUserAnswerlist = ReaderDB.GetCorrectListforaptitude(this, Common.aptitude_id);
		} else {
			mUserAnswerlist = ReaderDB.GetCorrectList(this);
		}

		final ImageView grid = (ImageView) findViewById(R.id.grid);
		// The number grid shows only for an aptitude review with at least one question and with
		// Common.visitedMobQuesId holding at least as many entries as questions; ret_val is
		// cleared before each new adapter.
		if (aptitude && !numbers.isEmpty() && Common.visitedMobQuesId.size() >= numbers.size()) {
			AptitudeReviewAdapter.ret_val.clear();
			gridView.setAdapter(new AptitudeReviewAdapter(numbers, this));
			grid.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					gridView.setVisibility(gridView.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
				}
			});
			gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
					gridView.setVisibility(View.GONE);
					show(position);
				}
			});
		} else {
			// Without a grid its toggle button is hidden but keeps its layout space.
			grid.setVisibility(View.INVISIBLE);
		}
		findViewById(R.id.ivBack).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		findViewById(R.id.bSubmit).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		// No bounds check is needed: show hides next on the last question and prev on the first.
		next.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				show(current + 1);
			}
		});
		prev.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				show(current - 1);
			}
		});
		// show(0) would fail on an empty list, so an empty test gets a message and no arrows
		// instead.
		if (questions.size() > 0) {
			show(0);
		} else {
			cur_ques_notifier.setText("No questions to review");
			prev.setVisibility(View.INVISIBLE);
			next.setVisibility(View.INVISIBLE);
		}
	}

	/**
	 * Records index as current, then updates the counter, page and options; index 2 of 10 shows
	 * "Question 3 of 10", a "3. " prefix and both arrows.
	 */
	void show(int index) {
		current = index;
		cur_ques_notifier.setText("Question " + (index + 1) + " of " + questions.size());
		// Relative "images/" paths become file URLs under extractedFolder, which the WebView can
		// load because file access is enabled above.
		String text = questions.get(index).replaceAll("images/", "file://" + extractedFolder + "/images/");
		question.loadDataWithBaseURL("", default_load + (index + 1) + ". " + text + "</body></html>", "text/html", "UTF-8", "");
		// A new adapter per question receives all the lists plus the index.
		optionsList.setAdapter(new MyReviewAdapter(answers, this, questions, index, answers_id, correct_answ_id, mUserAnswerlist));
		prev.setVisibility(index == 0 ? View.INVISIBLE : View.VISIBLE);
		next.setVisibility(index == questions.size() - 1 ? View.INVISIBLE : View.VISIBLE);
	}
}
