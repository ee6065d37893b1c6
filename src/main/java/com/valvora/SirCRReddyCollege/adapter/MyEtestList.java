/*
 * Shows the answer options of one e-test question as rows, each an HTML WebView beside a radio
 * button, and records the chosen option in shared exam state. The constructor builds a per-option
 * selection list from the options stored under qn_id. getView draws each row from that list and
 * from Common.sel_answer_list, so an earlier answer is checked again when a new adapter is built
 * for the same question. A radio click updates that list, several parallel lists in Common, static
 * fields of the exam activities and the static mQuestionAnsId map. It then redraws every row so
 * only one stays checked.
 */
package com.valvora.SirCRReddyCollege.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.BaseAdapter;
import android.widget.RadioButton;
import android.widget.RelativeLayout;

import com.valvora.SirCRReddyCollege.AptitudeExamActivity;
import com.valvora.SirCRReddyCollege.EtestExamActivity;
import com.valvora.SirCRReddyCollege.R;
import com.valvora.SirCRReddyCollege.bean.AptitudeSelectedAnswer;
import com.valvora.SirCRReddyCollege.db.ReaderDB;
import com.valvora.SirCRReddyCollege.util.Common;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class MyEtestList extends BaseAdapter {

	Context context;
	ViewHolder holder;
	/**
	 * Maps a question id to its option HTML; ans_id maps the same id to answer ids in the same
	 * order, so index n of both lists is the same option.
	 */
	HashMap<String, List<String>> subOp;
	ArrayList<String> quest;
	int index_value;
	HashMap<String, List<String>> ans_id;

	String qn_id;
	String crrct_ans;
	/**
	 * Static, so every instance shares it, and it stays true after the first click in any of them.
	 */
	public static boolean checked;
	public ReaderDB reader_db;
	int mSelectedPosition = -1;
	String correct_ans = "";
    String status;
	/**
	 * Static map from the question index, as text, to the chosen 1-based option number, kept
	 * across adapter instances.
	 */
	public static HashMap<String, String> mQuestionAnsId = new HashMap<String, String>();

	ArrayList<AptitudeSelectedAnswer> mAnswers = new ArrayList<AptitudeSelectedAnswer>();



	String selected_val;

	public MyEtestList(HashMap<String, List<String>> subOp,
                       ArrayList<String> asList, Context context, int i,
                       HashMap<String, List<String>> ans_ids, String qn_id,
                       String crrct_ans) {
		this.context = context;
		this.subOp = subOp;
		this.quest = asList;
		this.index_value = i;
		this.ans_id = ans_ids;
		this.qn_id = qn_id;
		this.crrct_ans = crrct_ans;
		// Adds one unselected entry per option; subOp and ans_id must hold qn_id, or this loop and
		// getCount throw a NullPointerException.
		for (int j = 0; j < this.subOp.get(qn_id).size(); j++) {
			AptitudeSelectedAnswer ans = new AptitudeSelectedAnswer();
			ans.setSelected(false);
			mAnswers.add(ans);

		}
	}

	@Override
	public int getCount() {
		return subOp.get(qn_id).size();
	}

	@Override
	public Object getItem(int position) {
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}
	public static class ViewHolder {

		WebView wv;
		RadioButton rb;
        RelativeLayout answers_field;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		holder = null;
		if (convertView == null) {



			holder = new ViewHolder();
            convertView = ((LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.activity_item_assessmentexam, null, false);
			reader_db = new ReaderDB();

			holder.wv = (WebView) convertView.findViewById(R.id.webView1);
			holder.rb = (RadioButton) convertView.findViewById(R.id.radio0);

            holder.answers_field = (RelativeLayout) convertView.findViewById(R.id.answer_field);

			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		holder.rb.setTag(position);
		// Restores the radio state from mAnswers on every bind, because a recycled row may still
		// show the check of the row it last held.
		holder.rb.setChecked(mAnswers.get(position).isSelected());
		String op = subOp.get(qn_id).get(position);

		holder.wv.getSettings().setAllowFileAccess(true);
        holder.wv.getSettings().setJavaScriptEnabled(true);
        holder.wv.getSettings().setBuiltInZoomControls(true);
		holder.wv.getSettings().setDisplayZoomControls(false);
        holder.wv.getSettings().setUseWideViewPort(false);
        holder.wv.setVerticalScrollBarEnabled(false);
        // The option text is wrapped in a bare HTML body and loaded with an empty base URL.
        holder.wv.loadDataWithBaseURL("", "<html><body>"+op+"</body></html>", "text/html", "utf-8", "");

			holder.rb.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					checked = true;
					int i1 = (Integer) v.getTag();
					// Clears every entry except the clicked index, so at most one option is
					// selected; the index comes from the view tag set at bind time.
					for (int i = 0; i < mAnswers.size(); i++)
						if (i1 == i)
							mAnswers.get(i).setSelected(true);
						else
							mAnswers.get(i).setSelected(false);

					 ((RadioButton) v).setChecked(mAnswers.get(i1).isSelected());
					// Stores the 1-based option number: the third option, at position 2, is saved
					// as 3.
					EtestExamActivity.map.put(index_value, position + 1);
					EtestExamActivity.sel_ans_id = ans_id.get(qn_id).get(position);
					selected_val = ans_id.get(qn_id).get(position);
					String pos_value = String.valueOf(position+1);

					int i = 0;
					// Every index whose question id equals qn_id, ignoring case, gets the quoted
					// number, e.g. '3'; the Common lists are indexed in parallel with
					// etest_all_questionId.
					while (i < Common.etest_all_questionId.size()) {
						if (Common.etest_all_questionId.get(i).equalsIgnoreCase(qn_id)) {

							Common.etest_json_ans.set(i, "'"+pos_value+"'");
						}
						i++;
					}

					int j = 0;
					while (j < Common.etest_all_questionId.size()) {
						if (Common.etest_all_questionId.get(j).equalsIgnoreCase(qn_id)) {
							Common.etest_json_ansIds.set(j, "'"
									+ selected_val.trim() + "'");

						}

						j++;
					}
					int k = 0;
					// Marks each question with a non-empty answer id as visited, reading
					// etest_all_questionId at the same index, so that list must be at least as
					// long as etest_json_ansIds.
					while (k < Common.etest_json_ansIds.size()) {
						if (!Common.etest_json_ansIds.get(k).equalsIgnoreCase("")) {
							Common.etest_visited_ans_ques.set(k, "'"+Common.etest_all_questionId.get(k)+"'");
						}
						k++;
					}

					if (checked)
						Common.sel_answer_list.put(qn_id, selected_val);


					mSelectedPosition = position + 1;
					mQuestionAnsId.put(String.valueOf(index_value),
							String.valueOf(mSelectedPosition));
					// Walks the whole map, but only the entry keyed by index_value sets mOptionId,
					// to the number just stored.
					for (String key : mQuestionAnsId.keySet()) {
						String s = String.valueOf(mQuestionAnsId.get(key));
						if (key.equals(String.valueOf(index_value)))
							AptitudeExamActivity.mOptionId = s;
					}
					// Redraws all rows so the previously checked radio button is cleared from
					// mAnswers.
					notifyDataSetChanged();
				}
			});

			// Runs after the mAnswers state is applied and only ever checks, so a saved answer in
			// Common.sel_answer_list wins when mAnswers says unselected.
			if (Common.sel_answer_list.containsKey(qn_id)) {

					if (ans_id.get(qn_id).get(position)
							.equals(Common.sel_answer_list.get(qn_id)))
						holder.rb.setChecked(true);

			}
		return convertView;
	}
}
