/*
 * Supplies the answer options of one question in AssessmentExam to a list. ques_no picks the
 * question text from quest, and that text keys subOp, for option HTML, and ans_id, for option ids,
 * with lists in the same order. Each option is drawn in a WebView next to a RadioButton, and
 * selection is tracked in mAnswers so only one option is checked. A click records the choice, as a
 * 1-based option number keyed by question number, in static maps of AssessmentExam and of this
 * class.
 */
package com.valvora.SirCRReddyCollege.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.BaseAdapter;
import android.widget.RadioButton;
import android.widget.RelativeLayout;

import com.valvora.SirCRReddyCollege.AssessmentExam;
import com.valvora.SirCRReddyCollege.R;
import com.valvora.SirCRReddyCollege.bean.AptitudeSelectedAnswer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class MyCustomList extends BaseAdapter {

	/**
	 * Static, so it is shared by every instance and outlives each question; the key is the
	 * question index as text and the value is the chosen 1-based option number as text.
	 */
	static public HashMap<String,String> mQuestionAnsId=new HashMap<String, String>();
	/**
	 * Static flag set to true by any option click; nothing in this class resets it.
	 */
	public static boolean checked;
    Context context; 
    /**
     * mSelectedPosition stays -1 until a click, then holds the 1-based option number.
     */
    int ques_no,mSelectedPosition=-1;
	HashMap<String, List<String>> subOp;
	HashMap<String, List<String>> ans_id;
	ArrayList<String> quest=null;	

	
	RadioButton mSelectedRB;
	/**
	 * One entry per option, kept in step by index with the option list for this question.
	 */
	ArrayList<AptitudeSelectedAnswer>mAnswers =new ArrayList<AptitudeSelectedAnswer>();
	
	
	public MyCustomList(HashMap<String, List<String>> subOp,ArrayList<String> quest,
				AssessmentExam context, int ques_no, HashMap<String, List<String>> ans_ids) {
		
    	 this.context=context;
    	 this.subOp=subOp;
    	 this.quest=quest;    	
    	 this.ques_no=ques_no;
    	 ans_id = ans_ids;
    	 // Creates one unselected entry per option; subOp must hold a list for this question's
    	 // text or the size lookup fails.
    	 for(int i=0;i<this.subOp.get(this.quest.get(this.ques_no)).size();i++)
	        {
	        	AptitudeSelectedAnswer mAnswersObj =new AptitudeSelectedAnswer();
	        	mAnswersObj.setSelected(false);
	        	mAnswers.add(mAnswersObj);
	        }
	}

    @Override
    public int getCount() {
        // Reads the same list whose size the constructor used, so it matches mAnswers.
        return subOp.get(quest.get(ques_no)).size();
    }
 
    @Override
    public Object getItem(int location) {
        // The position itself serves as the item.
        return location;
    }
 
    @Override
    public long getItemId(int position) {
        return position;
    }

    @SuppressLint("SetJavaScriptEnabled")
	@Override
    public View getView(int position, View convertView, ViewGroup viewGroup) {
        ViewHolder holder = null;
        LayoutInflater mInflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
 
        // A new view gets its children looked up once and stored in the tag; a recycled view
        // reuses them.
        if (convertView == null) {
        	holder = new ViewHolder();
            convertView = mInflater.inflate(R.layout.activity_item_assessmentexam, null,false);
            holder.wv = (WebView) convertView.findViewById(R.id.webView1);
            holder.rb = (RadioButton) (convertView.findViewById(R.id.radio0));
			holder.answers_field = (RelativeLayout)convertView.findViewById(R.id.answer_field);
            convertView.setTag(holder);
        } 
        else { holder = (ViewHolder) convertView.getTag();
        }
        
        // The tag carries this row's position to the click listener and is rewritten on reuse.
        holder.rb.setTag(position);
        // Checked state comes from mAnswers, not the RadioButton, because a recycled button keeps
        // the last row's state.
        holder.rb.setChecked(mAnswers.get(position).isSelected());
        
        String opValue = subOp.get(quest.get(ques_no)).get(position).replaceAll("^Ans\\: ", "").replaceAll("^Ans\\: ", "")
 				.replaceAll("images/", "file://" + AssessmentExam.extractedFolder + "/images/");

        
        holder.wv.getSettings().setAllowFileAccess(true);
		holder.wv.getSettings().setJavaScriptEnabled(true);
    	holder.wv.getSettings().setBuiltInZoomControls(true);
    	holder.wv.getSettings().setDisplayZoomControls(false);
    	holder.wv.getSettings().setUseWideViewPort(false);
		holder.wv.setVerticalScrollBarEnabled(false);
		holder.wv.loadDataWithBaseURL("", "<html><body>" + opValue + "</body></html>",
				"text/html", "utf-8", "");

        holder.rb.setOnClickListener(new View.OnClickListener() {

            public void onClick(View v) {
                MyCustomList.checked = true;
                int clickedPos = ((Integer) v.getTag());
                // Marks only the clicked index as selected and clears all others.
                for (int i = 0; i < mAnswers.size(); i++) {

                    if (clickedPos == i) {
                        mAnswers.get(i).setSelected(true);
                    } else {
                        mAnswers.get(i).setSelected(false);
                    }
                }
                ((RadioButton) v).setChecked(mAnswers.get(clickedPos).isSelected());
                // Clicking the third option (position 2) of question 4 stores 4 → 3 here and "4" →
                // "3" in mQuestionAnsId, and sel_ans_id takes the answer id at index 2.
                AssessmentExam.selected_position.put(ques_no, position + 1);
                AssessmentExam.sel_ans_id= ans_id.get(quest.get(ques_no)).get(position);
                mSelectedPosition = position + 1;
                mQuestionAnsId.put((String.valueOf(ques_no)), String.valueOf(mSelectedPosition));
                // Rebinds every row so the previously checked button is cleared from mAnswers.
                notifyDataSetChanged();

            }
        });


        return convertView;
    }
    public static class ViewHolder { WebView wv; RadioButton rb;
	RelativeLayout answers_field;
	}
}
