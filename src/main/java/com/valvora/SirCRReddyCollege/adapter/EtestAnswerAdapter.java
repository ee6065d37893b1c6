/*
 * Lists the answer options of one exam question, each row pairing a radio button with a WebView
 * that renders the option's HTML. The option texts and option ids come from subOp and ans_id, both
 * looked up by the question id qn_id, and each option's selected flag lives in mAnswers. A radio
 * click clears every other flag, then writes the choice into static state shared with the exam
 * screens: the question-index map, the Common answer lists indexed like
 * Common.etest_all_questionId, and Common.sel_answer_list. That last map is read back on every
 * bind, so a saved answer stays checked.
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
import com.valvora.SirCRReddyCollege.EtestExamActivityNew;
import com.valvora.SirCRReddyCollege.R;
import com.valvora.SirCRReddyCollege.bean.AptitudeSelectedAnswer;
import com.valvora.SirCRReddyCollege.db.ReaderDB;
import com.valvora.SirCRReddyCollege.util.Common;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class EtestAnswerAdapter extends BaseAdapter {

    /**
     * Static and shared across every instance; each option click sets it to true and nothing in
     * this class clears it.
     */
    public static boolean checked;
    ArrayList<String> quest;
    HashMap<String, List<String>> subOp;
    HashMap<String, List<String>> ans_id;
    Context context;
    int index_value;
    String qn_id;
    public ReaderDB reader_db;
    /**
     * Shared field reassigned on every getView call, so it only points at the row bound most
     * recently.
     */
    MyEtestList.ViewHolder holder;
    String status, selected_val, crrct_ans = "";
    /**
     * Static map from the question index, as a string, to the 1-based chosen option; it outlives
     * this adapter, so choices for earlier questions stay in it.
     */
    public static HashMap<String, String> mQuestionAnsId = new HashMap<String, String>();
    /**
     * Stays -1 until a click, then holds the chosen option 1-based, as position + 1.
     */
    int mSelectedPosition = -1;
    ArrayList<AptitudeSelectedAnswer> mAnswers = new ArrayList<AptitudeSelectedAnswer>();

    public EtestAnswerAdapter(HashMap<String, List<String>> subOp, ArrayList<String> quest, Context context, int t, HashMap<String, List<String>> ans_id, String qn_id, String crrct_ans) {
        this.context = context;
        this.subOp = subOp;
        this.quest = quest;
        this.index_value = t;
        this.ans_id = ans_id;
        this.qn_id = qn_id;
        this.crrct_ans = crrct_ans;

        // qn_id must be a key of subOp, else the constructor throws; one unselected flag is made
        // per option, so mAnswers lines up with the rows by position.
        for (int i = 0; i < this.subOp.get(qn_id).size(); i++) {
            AptitudeSelectedAnswer mAptitudeList = new AptitudeSelectedAnswer();
            mAptitudeList.setSelected(false);
            mAnswers.add(mAptitudeList);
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

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        holder = null;
        if (convertView == null) {
            holder = new MyEtestList.ViewHolder();
            LayoutInflater mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = mInflater.inflate(R.layout.activity_item_assessmentexam, null, false);
            reader_db = new ReaderDB();
            holder.wv = (WebView) convertView.findViewById(R.id.webView1);
            holder.rb = (RadioButton) convertView.findViewById(R.id.radio0);
            holder.answers_field = (RelativeLayout) convertView.findViewById(R.id.answer_field);
            convertView.setTag(holder);
        } else {
            holder = (MyEtestList.ViewHolder) convertView.getTag();
        }
        // The row index is stored on the button because the click handler reads it back from the
        // view to know which flag to set.
        holder.rb.setTag(Integer.valueOf(position));
        // Recycled rows keep their old checked state, so it is reset from mAnswers on every bind.
        holder.rb.setChecked(mAnswers.get(position).isSelected());
        String answer_values = this.subOp.get(qn_id).get(position);
        holder.wv.getSettings().setAllowFileAccess(true);
        holder.wv.getSettings().setJavaScriptEnabled(true);
        holder.wv.getSettings().setBuiltInZoomControls(true);
        holder.wv.getSettings().setDisplayZoomControls(false);
        holder.wv.getSettings().setUseWideViewPort(false);
        holder.wv.setVerticalScrollBarEnabled(false);
        holder.wv.loadDataWithBaseURL("", "<html><body>" + answer_values + "</body></html>", "text/html", "utf-8", "");

        holder.rb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    checked = true;
                    int tagPosition = (Integer) view.getTag();
                    // Sets only the clicked flag, giving single-choice behaviour; clicking row 2
                    // of four leaves the flags false, false, true, false.
                    for (int i = 0; i < mAnswers.size(); i++) {
                        if (tagPosition == i) {
                            mAnswers.get(i).setSelected(true);
                        } else {
                            mAnswers.get(i).setSelected(false);
                        }
                    }
                    ((RadioButton) view).setChecked(mAnswers.get(tagPosition).isSelected());
                    // Options are stored 1-based, so the third option (position 2) is saved as 3
                    // here and as the string '3', quotes included, in etest_json_ans.
                    EtestExamActivityNew.map.put(index_value, position + 1);
                    EtestExamActivityNew.sel_ans_id = ans_id.get(qn_id).get(position);
                    selected_val = ans_id.get(qn_id).get(position);
                    String sVal = String.valueOf(position + 1);
                    for (int i = 0; i < Common.etest_all_questionId.size(); i++) {
                        if (Common.etest_all_questionId.get(i).equalsIgnoreCase(qn_id)) {
                            Common.etest_json_ans.set(i, "'" + sVal + "'");
                        }
                    }
                    for (int i = 0; i < Common.etest_all_questionId.size(); i++) {
                        if (Common.etest_all_questionId.get(i).equalsIgnoreCase(qn_id)) {
                            Common.etest_json_ansIds.set(i, "'" + selected_val.trim() + "'");
                        }
                    }

                    // Treats etest_json_ansIds and etest_visited_ans_ques as parallel to
                    // etest_all_questionId: any index whose answer id is non-empty is marked
                    // visited with its quoted question id.
                    for (int i = 0; i < Common.etest_json_ansIds.size(); i++) {
                        if (!Common.etest_json_ansIds.get(i).equalsIgnoreCase("")) {
                            Common.etest_visited_ans_ques.set(i, "'" + Common.etest_all_questionId.get(i) + "'");
                        }
                    }
                    if (checked) {
                        Common.sel_answer_list.put(qn_id, selected_val);
                    }

                    mSelectedPosition = position + 1;
                    EtestAnswerAdapter.mQuestionAnsId.put(String.valueOf(index_value), String.valueOf(mSelectedPosition));
                    // This leaves mOptionId holding the option just chosen for this question.
                    for (String key : EtestAnswerAdapter.mQuestionAnsId.keySet()) {
                        AptitudeExamActivity.mOptionId = String.valueOf(EtestAnswerAdapter.mQuestionAnsId.get(String.valueOf(index_value)));
                    }
                    // Redraws all rows so the other radio buttons pick up their cleared flags from
                    // mAnswers.
                    notifyDataSetChanged();
                } catch (Exception e) {
                    e.printStackTrace();

                }
            }
        });

        // Runs after the mAnswers state is applied, so an answer saved earlier in sel_answer_list
        // for this question checks its row even when this adapter was just built with all flags
        // false.
        if (Common.sel_answer_list.containsKey(qn_id)) {
            if (this.ans_id.get(qn_id).get(position).equals(Common.sel_answer_list.get(qn_id))) {

                holder.rb.setChecked(true);
            }
        }
        return convertView;
    }


    public static class ViewHolder {
        WebView wv;
        RelativeLayout answers_field;
        RadioButton rb;
    }
}
