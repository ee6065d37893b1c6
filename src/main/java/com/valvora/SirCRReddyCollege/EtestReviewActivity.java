/*
 * Rebuilds the review state for one taken subject test and shows its first question. functions
 * reads the e-test listing and parses only the chosen test with parseTest. When online the listing
 * is fetched and cached to general.json; offline it is read from that cache. parseTest fills the
 * inherited question, option and answer collections. functions then pairs the user's saved answer
 * ids with the question ids parseTest produced and passes the first question to show, which sets
 * the inherited views the way the parent screen does.
 */
package com.valvora.SirCRReddyCollege;

import android.view.View;
import android.webkit.WebSettings;

import com.valvora.SirCRReddyCollege.adapter.EtestReviewAdapter;
import com.valvora.SirCRReddyCollege.bean.EtestBean;
import com.valvora.SirCRReddyCollege.net.LektzService;
import com.valvora.SirCRReddyCollege.util.Common;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Review of a taken subject e-test (EtestListAdapter). The screen is EtestReviewActivityNew's; only
 * the data differs: the test is test_pos of the subject at sub_pos, where, as in EtestListActivity,
 * the top-level eTestArr entries come before the SubjectArr subjects.
 */
public class EtestReviewActivity extends EtestReviewActivityNew {

	@Override
	public void functions() {
		// Fresh maps keyed by question id; parseTest fills them with option texts and option ids,
		// and show and the adapter read them.
		answers = new HashMap<String, List<String>>();
		answers_id = new HashMap<String, List<String>>();
		mSubjArrList.clear();
		try {
			JSONObject obj;
			if (Common.isOnline(getApplicationContext())) {
				mResponse = new LektzService(getApplicationContext()).eTest(Common.UNIV_COLL_ID);
				obj = new JSONObject(mResponse);
				// The response is cached before it is parsed, so the offline branch can read the
				// same listing later.
				dir.mkdirs();
				FileOutputStream out = new FileOutputStream(new File(dir, "general.json"));
				out.write(mResponse.getBytes());
				out.close();
			} else {
				obj = new JSONObject(Common.readFile(dir + "/general.json"));
			}
			// output and Result arrive as JSON strings inside JSON, so each level is parsed again
			// from its string.
			JSONObject result = new JSONObject(new JSONObject(obj.getString("output")).getString("Result"));
			if (!result.getString("status").equalsIgnoreCase("success")) {
				return;
			}
			// The SubjectArr index is subject_position minus the count of top-level tests; with 2
			// top-level tests and subject_position 5, the subject is SubjectArr[3].
			int subject = subject_position - new JSONArray(result.getString("eTestArr")).length();
			JSONArray tests = new JSONArray(new JSONArray(result.getString("SubjectArr"))
					.getJSONObject(subject).getString("eTestArr"));
			ArrayList<EtestBean> testList = new ArrayList<EtestBean>();
			for (int i = 0; i < tests.length(); i++) {
				// Only the chosen test is parsed; the others are empty beans, so test_position
				// still indexes the right entry of the list.
				testList.add(i == test_position ? parseTest(tests.getJSONObject(i)) : new EtestBean());
			}
			EtestBean subjectBean = new EtestBean();
			subjectBean.setTestDetails(testList);
			mSubjArrList.add(subjectBean);

			// This must follow parseTest, which replaces questionsId; the loop below pairs answer
			// ids with those question ids by position and stops at the shorter of the two lists.
			EtestBean test = testList.get(test_position);
			mUserAnswerlist.clear();
			JSONArray ansIds = test.getReport_json_ans_id();
			// An absent answer-id array skips the loop, so no answers are preselected.
			for (int j = 0; ansIds != null && j < ansIds.length() && j < questionsId.size(); j++) {
				mUserAnswerlist.add(ansIds.get(j).toString());
				Common.sel_answer_list.put(questionsId.get(j), ansIds.get(j).toString());
			}
			// Review always starts at the first question: index 0, shown as number 1.
			index_value = 0;
			current_ques_no = 1;
			show(test.getAssessmentDetails().get(0));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/** One test with its questions; the report fields are copied onto every question. */
	private EtestBean parseTest(JSONObject test) throws Exception {
		EtestBean bean = new EtestBean();
		bean.setEtest_id(test.getString("id"));
		bean.setName(test.getString("name"));
		bean.setDuration(test.getString("duration"));
		bean.setNo_ques(test.getString("no_ques"));
		bean.setMark(test.getString("mark"));
		JSONObject report = new JSONObject(test.getString("Report"));
		// The questions sit at output.Result.Assessment inside the assessment_json string, and
		// each level is again a string to parse.
		JSONArray quesAr = new JSONArray(new JSONObject(new JSONObject(new JSONObject(
				test.getString("assessment_json")).getString("output")).getString("Result")).getString("Assessment"));
		// A new list on each call, shared by reference with the bean and every question below;
		// questions, correct_answ_id and marks are appended to instead.
		questionsId = new ArrayList<String>();
		ArrayList<EtestBean> assessmentlist = new ArrayList<EtestBean>();
		for (int k = 0; k < quesAr.length(); k++) {
			JSONObject ques = quesAr.getJSONObject(k);
			EtestBean q = new EtestBean();
			q.setAssesment_id(ques.getString("id"));
			q.setQuestion(ques.getString("question"));
			q.setAnswers(ques.getString("answers"));
			q.setQuestionType(ques.getString("questionType"));
			q.setAssesment_mark(ques.getString("mark"));
			questionsId.add(ques.getString("id"));
			questions.add(ques.getString("question"));
			correct_answ_id.add(ques.getString("answers"));
			marks.add(ques.getString("mark"));
			JSONArray optionIds = new JSONArray(ques.getString("optionIds"));
			JSONObject options = new JSONObject(ques.getString("options"));
			answers_list = new ArrayList<String>();
			answers_id_list = new ArrayList<String>();
			// optionIds gives the order and options maps each id to its text, so ids [a, b] give
			// [text of a, text of b] and [a, b].
			for (int i = 0; i < optionIds.length(); i++) {
				answers_list.add(options.getString(optionIds.getString(i)));
				answers_id_list.add(optionIds.getString(i));
			}
			answers.put(ques.getString("id"), answers_list);
			answers_id.put(ques.getString("id"), answers_id_list);
			// A report with an id means the test was taken; only then are the time spent and the
			// answers copied onto each question.
			if (report.has("id")) {
				q.setTime_spend(report.getString("Time_spend"));
				q.setReport_json_ans(new JSONArray(report.getString("json_ans")));
			}
			assessmentlist.add(q);
		}
		for (EtestBean q : assessmentlist) {
			q.setQuestionIdList(questionsId);
		}
		bean.setQuestionIdList(questionsId);
		bean.setAssessmentDetails(assessmentlist);
		if (report.has("id")) {
			bean.setReport_id(report.getString("id"));
			bean.setReport_json_ans_id(new JSONArray(report.getString("json_ansIds")));
			bean.setReport_json_ans(new JSONArray(report.getString("json_ans")));
			mReportArrList.add(bean);
		} else {
			// Untaken tests get an empty report id and are not added to mReportArrList.
			bean.setReport_id("");
		}
		return bean;
	}

	/** Shows the question at index_value the way basic_click does after it has moved on. */
	private void show(EtestBean q) {
		// Non-MCQ questions hide the option list and show the typed answer and the correct value
		// instead.
		boolean mcq = q.getQuestionType().equalsIgnoreCase("MCQ");
		optionsList.setVisibility(mcq ? View.VISIBLE : View.GONE);
		crrct_ans_val_layout.setVisibility(mcq ? View.GONE : View.VISIBLE);
		ans_shown_layout.setVisibility(mcq ? View.GONE : View.VISIBLE);
		Common.etest_all_questionId = q.getQuestionIdList();
		cur_ques_notifier.setText("Question " + current_ques_no + " of " + no_of_ques);
		question.getSettings().setAllowFileAccess(true);
		question.getSettings().setJavaScriptEnabled(true);
		question.getSettings().setUseWideViewPort(false);
		question.getSettings().setBuiltInZoomControls(true);
		question.getSettings().setDisplayZoomControls(false);
		question.getSettings().setRenderPriority(WebSettings.RenderPriority.HIGH);
		question.loadDataWithBaseURL("", default_load + current_ques_no + "." + q.getQuestion() + "</html>",
				mimeType, encoding, "");
		try {
			// The option texts' list string without brackets, so options [4, 5] give "4, 5"; it is
			// compared as text with the entered answer to pick the right or wrong icon.
			String correct = answers.get(q.getAssesment_id()).toString().replace("[", "").replace("]", "");
			// The entered answer is taken by index_value from the report's answer array.
			String entered = q.getReport_json_ans().get(index_value).toString().trim();
			entered_answer_val.setText(entered);
			crrct_ans_val.setText("Correct Answer: " + correct);
			time_notifier.setText(q.getTime_spend());
			imageViewOptions.setImageResource(entered.equals(correct) ? R.drawable.right_button : R.drawable.wrong_button);
		} catch (Exception e) {
			e.printStackTrace();
		}
		// The adapter is built even if the block above failed, so the options still show.
		optionsList.setAdapter(new EtestReviewAdapter(answers, questions, this, index_value, answers_id,
				q.getAssesment_id(), q.getAnswers(), mUserAnswerlist));
		// Next is hidden on the last question; prev stays hidden because review starts on the
		// first.
		next.setVisibility(current_ques_no == no_of_ques ? View.INVISIBLE : View.VISIBLE);
		submit.setVisibility(View.VISIBLE);
		prev.setVisibility(View.INVISIBLE);
	}
}
