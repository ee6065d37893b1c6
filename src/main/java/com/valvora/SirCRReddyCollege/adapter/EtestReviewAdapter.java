/*
 * Shows the answer options of one question, qn_id, for review. Each option's HTML is drawn in a
 * WebView, and an icon marks it by comparing the option's id with the correct answer id and with
 * the user's stored choice in Common.sel_answer_list. Option texts come from subOp and their ids
 * from ans_id. Both maps are keyed by the question id and read at the same position, so the two
 * lists must share order and length.
 */
package com.valvora.SirCRReddyCollege.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.valvora.SirCRReddyCollege.R;
import com.valvora.SirCRReddyCollege.bean.AptitudeSelectedAnswer;
import com.valvora.SirCRReddyCollege.db.ReaderDB;
import com.valvora.SirCRReddyCollege.util.Common;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class EtestReviewAdapter extends BaseAdapter {
	public static boolean checked;
	String selected_val;
	public static HashMap<String, String> mQuestionAnsId = new HashMap<String, String>();
	
	HashMap<String, List<String>> subOp;
	ArrayList<String> quest;
	int index_value;
	ArrayList<String> correct_ans;
	HashMap<String, List<String>> ans_id;
	String qn_id, status, crrct_ans;
	public ReaderDB reader_db;
	ArrayList<String> mUserAnswerlist;
	int mSelectedPosition = -1;
	ViewHolder holder;
	ArrayList<AptitudeSelectedAnswer> mAnswers = new ArrayList<AptitudeSelectedAnswer>();

	Context context;
	public EtestReviewAdapter(HashMap<String, List<String>> subOp, ArrayList<String> quest, Context context, int index_value,
			HashMap<String, List<String>> ans_id, String qn_id,
			String crrct_ans,ArrayList<String> mUserAnswerlist) {
		this.context = context;
		this.subOp = subOp;
		this.quest = quest;
		this.index_value = index_value;
		this.ans_id = ans_id;
		this.qn_id = qn_id;
		this.crrct_ans = crrct_ans;
		this.mUserAnswerlist=mUserAnswerlist;
		// Builds one unselected AptitudeSelectedAnswer per option, so mAnswers has as many entries
		// as getCount returns; qn_id must be a key of subOp or this loop throws.
		for (int i = 0; i < this.subOp.get(qn_id).size(); i++) {
			AptitudeSelectedAnswer mObj = new AptitudeSelectedAnswer();
			mObj.setSelected(false);
			mAnswers.add(mObj);
		}
	}

	@Override
	public int getCount() {
		return subOp.get(qn_id).size();
	}

	@Override
	public Object getItem(int position) {
		// The item is the position itself, not the option text.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		// The holder field is reassigned on every call and only refers to the row being bound.
		holder = null;
		if (convertView == null) {
			holder = new ViewHolder();
			LayoutInflater inflater = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			convertView = inflater.inflate(R.layout.reviewlist, null, false);
			reader_db = new ReaderDB();
			holder.wv = (WebView) convertView.findViewById(R.id.webViewOptions);
			holder.optionsImage = (ImageView) convertView
					.findViewById(R.id.imageViewOptions);
			
			holder.answers_field=(RelativeLayout)(convertView.findViewById(R.id.answer_field));
			
			
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		String ans_options = subOp.get(qn_id).get(position);
		// WebView settings are applied on every bind, so recycled rows get the same configuration
		// as new ones.
		holder.wv.getSettings().setAllowFileAccess(false);
		holder.wv.getSettings().setJavaScriptEnabled(true);
		holder.wv.getSettings().setBuiltInZoomControls(true);
		holder.wv.getSettings().setDisplayZoomControls(false);
		holder.wv.getSettings().setUseWideViewPort(false);
		holder.wv.setVerticalScrollBarEnabled(false);
		// The option fragment is wrapped in a minimal HTML document and loaded with an empty base
		// URL.
		holder.wv.loadDataWithBaseURL("",
				"<html><body>" + ans_options + "</body></html>", "text/html",
				"utf-8", "");
		
		// Example: the option ids are a, b and c, the correct id is b and the user chose c; then b
		// gets right_button, c gets wrong_button and a gets radio. If the stored choice is "", no
		// branch matches and every option shows radio.
		if (ans_id.get(qn_id).get(position).equals(crrct_ans)
				&& ans_id.get(qn_id).get(position)
						.equals(Common.sel_answer_list.get(qn_id))&&!Common.sel_answer_list.get(qn_id).equals("")) {
			
			holder.optionsImage.setImageResource(R.drawable.right_button);
		}else if(ans_id.get(qn_id).get(position).equals(crrct_ans)&&!Common.sel_answer_list.get(qn_id).equals("")){
			
			// The correct option is marked right whenever some answer was stored, whether or not
			// the user picked it.
			holder.optionsImage.setImageResource(R.drawable.right_button);
		} else if (ans_id.get(qn_id).get(position)
				.equals(Common.sel_answer_list.get(qn_id))
				&& !ans_id.get(qn_id).get(position).equals(crrct_ans)&&!Common.sel_answer_list.get(qn_id).equals("")) {
			holder.optionsImage.setImageResource(R.drawable.wrong_button);
		} 
		 
		else {
			// Always set in the fallback, so a recycled row never keeps an earlier right or wrong
			// icon.
			holder.optionsImage.setImageResource(R.drawable.radio);
		}
		
		return convertView;
	}

	public static class ViewHolder {
		WebView wv;
		ImageView optionsImage;
		RelativeLayout answers_field;
	}
}
