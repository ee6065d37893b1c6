/*
 * Converts the exam's maps, which are keyed by question text, into single-entry maps keyed by
 * question id, and hands them to MyEtestList. It reuses MyEtestList's row building, then replaces
 * the radio button's click listener. The new listener records the pick in AptitudeExamActivity's
 * static fields and in the shared mQuestionAnsId instead.
 */
package com.valvora.SirCRReddyCollege.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;

import com.valvora.SirCRReddyCollege.AptitudeExamActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * The answer options of an aptitude question: MyEtestList (sharing its static checked and
 * mQuestionAnsId), but a pick is recorded in AptitudeExamActivity. The exam keys the options by
 * question text; MyEtestList looks them up by question id.
 */
public class MyAptitudeList extends MyEtestList {

	public MyAptitudeList(HashMap<String, List<String>> subOp, ArrayList<String> asList, Context context, int i,
						  HashMap<String, List<String>> ans_ids, String qn_id, String crrct_ans) {
		// Both the options and the answer ids for the question text asList.get(i) are re-keyed
		// under qn_id. If that text is missing from a map, the new map holds qn_id mapped to null.
		super(byId(subOp, asList.get(i), qn_id), asList, context, i, byId(ans_ids, asList.get(i), qn_id), qn_id, crrct_ans);
	}

	/**
	 * For example, byText {"What is 2+2?" → [a, b, c]} with text "What is 2+2?" and id "q7" gives
	 * {"q7" → [a, b, c]}.
	 */
	static HashMap<String, List<String>> byId(HashMap<String, List<String>> byText, String text, String id) {
		HashMap<String, List<String>> m = new HashMap<String, List<String>>();
		m.put(id, byText.get(text));
		return m;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		View view = super.getView(position, convertView, parent);
		holder.rb.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				checked = true;
				int i1 = (Integer) v.getTag();
				// Clears every other option so only the tapped one stays selected.
				for (int i = 0; i < mAnswers.size(); i++)
					mAnswers.get(i).setSelected(i1 == i);
				((RadioButton) v).setChecked(mAnswers.get(i1).isSelected());
				// Positions are stored 1-based. Tapping the third option (position 2) records 3
				// here, in mQuestionAnsId and in mOptionId, while sel_ans_id takes the answer id
				// at index 2.
				AptitudeExamActivity.map.put(index_value, position + 1);
				AptitudeExamActivity.sel_ans_id = ans_id.get(qn_id).get(position);
				mSelectedPosition = position + 1;
				mQuestionAnsId.put(String.valueOf(index_value), String.valueOf(mSelectedPosition));
				AptitudeExamActivity.mOptionId = String.valueOf(mSelectedPosition);
				// Redraws all rows so the radio buttons of the other options uncheck.
				notifyDataSetChanged();
			}
		});
		return view;
	}
}
