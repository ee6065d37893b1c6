/*
 * Lists the options of the question at current_ques_no for review, marking the correct option and
 * the user's wrong pick. Option texts and answer ids are looked up by the question id taken from
 * questions. correct_ans and mUserAnswerlist are indexed directly by the question number, so all
 * these collections must be in the same question order. Each row is inflated anew, and its HTML
 * image paths are pointed at a locally extracted folder.
 */
package com.valvora.SirCRReddyCollege.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.valvora.SirCRReddyCollege.AssessmentExam;
import com.valvora.SirCRReddyCollege.R;
import com.valvora.SirCRReddyCollege.ReviewActivity;
import com.valvora.SirCRReddyCollege.util.AELUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class MyReviewAdapter extends BaseAdapter {

	private Context context;
    private HashMap<String, List<String>> answers_list;
    private HashMap<String, List<String>> answers_ids;
    private int current_ques_no;
    private ImageView optionsImage;
    private WebView optionsWeb;
    ArrayList<String> questions ;
    ArrayList<String> correct_ans;
    ArrayList<String> mUserAnswerlist;

	public MyReviewAdapter(
			HashMap<String, List<String>> answers_list,
			ReviewActivity reviewActivity, ArrayList<String> questions, int current_ques_no, HashMap<String,List<String>> answers_ids,
            ArrayList<String> correct_ans,ArrayList<String> mUserAnswerlist) {

        this.context = reviewActivity;
        this.answers_list = answers_list;

         this.answers_ids = answers_ids;

        this.current_ques_no = current_ques_no;
        this.questions = questions;
        this.correct_ans = correct_ans;

        this.mUserAnswerlist = mUserAnswerlist;

    }


	@Override
	public int getCount() {
		// The row count is the number of options stored for the current question's id.
		return answers_list.get(questions.get(current_ques_no)).size();
	}


	@Override
	public Object getItem(int position) {
		return position;
	}


	@Override
	public long getItemId(int position) {
		return position;
	}

	@SuppressLint("NewApi")
	@Override
	public View getView(final int position, View convertView, final ViewGroup parent) {

        // Inflates a new row on every call instead of reusing convertView, so no icon from an
        // earlier row can carry over.
        convertView = ((LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.reviewlist, null, false);
        optionsWeb= (WebView) convertView.findViewById(R.id.webViewOptions);
        optionsImage = (ImageView) convertView.findViewById(R.id.imageViewOptions);
        String op = answers_list.get(questions.get(current_ques_no)).get(position);
        // Removes a leading "Ans: " prefix; the second pass removes one more if the text began
        // with it twice.
        String noSlash = op.replaceAll("^Ans\\: ", "");
        noSlash = noSlash.replaceAll("^Ans\\: ", "");
        String head  = null;
        if (AELUtil.getPreference(context, "mDifference",true)) {
            noSlash = noSlash.replaceAll("images/", "file://"+ReviewActivity.extractedFolder +"/images/");
            head = "<html><body>"+noSlash+"</body></html>";
        }
        else{

            noSlash = noSlash.replaceAll("images/", "file://"+ AssessmentExam.extractedFolder +"/images/");
            head = "<html><body>"+noSlash+"</body></html>";
        }
        optionsWeb.getSettings().setAllowFileAccess(true);
        optionsWeb.getSettings().setJavaScriptEnabled(true);
        optionsWeb.getSettings().setAllowContentAccess(true);
        optionsWeb.getSettings().setBuiltInZoomControls(true);
        optionsWeb.getSettings().setDisplayZoomControls(false);
        optionsWeb.setVerticalScrollBarEnabled(false);
        optionsWeb.getSettings().setUseWideViewPort(false);
        optionsWeb.getSettings().setAllowUniversalAccessFromFileURLs(false);
        optionsWeb.getSettings().setAllowFileAccessFromFileURLs(false);
        optionsWeb.loadDataWithBaseURL("",head, "text/html", "UTF-8", "");
        String ans_id  = answers_ids.get(questions.get(current_ques_no)).get(position);
        String correct = correct_ans.get(current_ques_no);
        // A correct option always gets the right icon, even when the user chose it.
        if(ans_id.equals(correct))
        {
            optionsImage.setImageResource(R.drawable.right_button);

        }else{
            // Otherwise the wrong icon appears only on the option whose id matches the user's
            // answer for this question. An empty list leaves the row without an icon, and an index
            // error is caught and printed.
            if (mUserAnswerlist.size()>0) {
                try {
                    String myans_id = mUserAnswerlist.get(current_ques_no);
                    if (myans_id.equals(ans_id)) {
                        optionsImage.setImageResource(R.drawable.wrong_button);
                    }
                } catch (Exception e) {

                    e.printStackTrace();
                }
            }
        }


		return convertView;
	}

}
