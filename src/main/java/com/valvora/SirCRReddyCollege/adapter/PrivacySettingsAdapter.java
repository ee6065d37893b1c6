/*
 * A RecyclerView adapter that lists privacy questions, each with its current answer shown as
 * readable text. Binding turns each bean's stored answer code into an option index with
 * SelectedOptions, then into a label for that question with AnswerRetrieve. It then sets the
 * answer's visibility from shared lists in Commons. Tapping the edit button or the row while
 * online puts the question, row position and raw answer into static Commons fields and starts
 * PrivacySettingsOptions.
 */
package com.valvora.SirCRReddyCollege.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.valvora.SirCRReddyCollege.PrivacySettingsOptions;
import com.valvora.SirCRReddyCollege.R;
import com.valvora.SirCRReddyCollege.bean.PrivacySettingsBean;
import com.valvora.SirCRReddyCollege.util.Common;
import com.valvora.SirCRReddyCollege.util.Commons;

import java.util.ArrayList;

public class PrivacySettingsAdapter extends RecyclerView.Adapter<PrivacySettingsAdapter.MyViewHolder> {

    private ArrayList<PrivacySettingsBean> privacySettingsBeanArrayList =  new ArrayList<PrivacySettingsBean>();
    private Context context;


    /**
     * Holds the views found once per inflated item, so binding does no lookups.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {

        private ImageButton imgbtEdit;
        private TextView tvQuestion;
        private TextView tvAnswer;
        private RelativeLayout privacy_settings1;


        public MyViewHolder(View view) {
            super(view);

            tvQuestion = (TextView)view.findViewById(R.id.tvQuestion);
            tvAnswer = (TextView)view.findViewById(R.id.tvAnswer);
            imgbtEdit = (ImageButton)view.findViewById(R.id.imgbtEdit);
            privacy_settings1 = (RelativeLayout) view.findViewById(R.id.privacy_settings1);

        }

    }


    public PrivacySettingsAdapter(Context context, ArrayList<PrivacySettingsBean> privacySettingsBeanArrayList) {
        this.privacySettingsBeanArrayList = privacySettingsBeanArrayList;
        this.context = context;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Passing the parent with false takes layout params from the RecyclerView without
        // attaching the view; the RecyclerView attaches it itself.
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.privacysettings_singleitem, parent, false);

        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        // The bean and position are final so the click listeners below can capture them. The
        // listeners are set again on every bind, so a recycled holder always acts on its current
        // row.
        final PrivacySettingsBean privacySettingsBean = privacySettingsBeanArrayList.get(position);
        holder.tvQuestion.setText(privacySettingsBean.getQuestion());
        holder.tvAnswer.setText(SelectedOptions(privacySettingsBean.getQuestion(),privacySettingsBean.getAnswer()));

        // Visibility is set on every path because a recycled holder would otherwise keep the
        // previous row's setting.
        if (Commons.privacySettingsBackPressed) {
            if (Commons.optionsSelectedList.contains(position))
                holder.tvAnswer.setVisibility(View.VISIBLE);
            else
                holder.tvAnswer.setVisibility(View.VISIBLE);
        }else {
            // With a non-empty list, rows not listed hide their answer; an empty list hides all
            // answers.
            if(!Commons.answerAvailableList.isEmpty()){
                if (Commons.answerAvailableList.contains(position))
                    holder.tvAnswer.setVisibility(View.VISIBLE);
                else
                    holder.tvAnswer.setVisibility(View.GONE);
            }
            else {
                holder.tvAnswer.setVisibility(View.GONE);
            }
        }

        holder.imgbtEdit.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {

                // When offline, a toast is shown and the Commons fields are left unchanged.
                if(Common.isOnline(context)){
                    Commons.privacyCheckBoxQuestion = privacySettingsBean.getQuestion();
                    // The position is stored as text, so row 2 becomes "2".
                    Commons.privacySelectedOptionPos = String.valueOf(position);
                    Commons.privacySelectedAnswer = privacySettingsBean.getAnswer();
                    Intent intent = new Intent(context,PrivacySettingsOptions.class);
                    context.startActivity(intent);
                }
                else{
                    Toast.makeText(context,"No Internet found. Check your connection or try again", Toast.LENGTH_SHORT).show();
                }

            }
        });

        // The whole row does the same as the edit button.
        holder.privacy_settings1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(Common.isOnline(context)){
                    Commons.privacyCheckBoxQuestion = privacySettingsBean.getQuestion();
                    Commons.privacySelectedOptionPos = String.valueOf(position);
                    Commons.privacySelectedAnswer = privacySettingsBean.getAnswer();
                    Intent intent = new Intent(context,PrivacySettingsOptions.class);
                    context.startActivity(intent);
                }
                else{
                    Toast.makeText(context,"No Internet found. Check your connection or try again", Toast.LENGTH_SHORT).show();
                }

            }
        });

    }

    /**
     * Maps the answer code to an option index: "all" to 0, "student" to 1, "academician" to 2,
     * "no" to 3. Any other code falls back to 0, the same as "all". A switch on a null String
     * throws NullPointerException. For example, "student" for "Select who can send you messages"
     * gives index 1, which becomes "Only Connected Students".
     */
    public String SelectedOptions(String question,String answer){

        String selOption = "";

        switch (answer) {
            case "all":
                selOption = AnswerRetrieve(question,0);
                break;

            case "student":
                selOption =AnswerRetrieve(question,1);
                break;

            case "academician":
                selOption = AnswerRetrieve(question,2);
                break;

            case "no":
                selOption = AnswerRetrieve(question,3);
                break;

            default:
                selOption = AnswerRetrieve(question,0);
                break;
        }
       return selOption;
    }

    /**
     * Matches the question against six fixed texts, ignoring case, and returns that question's
     * label for option 0 to 3. An unmatched question or an option outside 0 to 3 falls through to
     * the initial "All".
     */
    public String AnswerRetrieve(String question,int option){
        String text = "All";
        // The first two questions share member-based labels, while the next three use labels about
        // connections.
        if(question.equalsIgnoreCase("Select who can send you connection requests")){
            switch (option) {
                case 0:
                   text = "All";
                   return text;
                case 1:
                    text = "Only Students";
                    return text;
                case 2:
                    text = "All Except Students";
                    return text;
                case 3:
                    text = "No One";
                    return text;
            }

        }
        else if(question.equalsIgnoreCase("Select who can see your Likes, Views and Connections")){
            switch (option) {
                case 0:
                    text = "All";
                    return text;
                case 1:
                    text = "Only Students";
                    return text;
                case 2:
                    text = "All Except Students";
                    return text;
                case 3:
                    text = "No One";
                    return text;
            }

        }
        else if(question.equalsIgnoreCase("Select who can send you messages")){
            switch (option) {
                case 0:
                    text = "All Connections";
                    return text;
                case 1:
                    text = "Only Connected Students";
                    return text;
                case 2:
                    text = "Only Connected Members Except Students";
                    return text;
                case 3:
                    text = "No One";
                    return text;
            }

        }
        else if(question.equalsIgnoreCase("Select who can see your contact details")) {
            switch (option) {
                case 0:
                    text = "All Connections";
                    return text;
                case 1:
                    text = "Only Connected Students";
                    return text;
                case 2:
                    text = "Only Connected Members Except Students";
                    return text;
                case 3:
                    text = "No One";
                    return text;
            }

        }
        else if(question.equalsIgnoreCase("Select who can see your personal details")){
            switch (option) {
                case 0:
                    text = "All Connections";
                    return text;
                case 1:
                    text = "Only Connected Students";
                    return text;
                case 2:
                    text = "Only Connected Members Except Students";
                    return text;
                case 3:
                    text = "No One";
                    return text;
            }

        }

        else if(question.equalsIgnoreCase("Select who can see your photos"))
        {
            // Option 2 here reads "All members except students", worded differently from the other
            // member-based questions.
            switch (option) {
                case 0:
                    text = "All";
                    return text;
                case 1:
                    text = "Only Students";
                    return text;
                case 2:
                    text = "All members except students";
                    return text;
                case 3:
                    text = "No One";
                    return text;
            }

        }

        // Reached only when no question matched or the option was outside 0 to 3.
        return text;
    }

    public void viewVisibility(){

    }


    @Override
    public int getItemCount() {
        // Counts the list passed to the constructor, which is kept without copying.
        return privacySettingsBeanArrayList.size();
    }


}
