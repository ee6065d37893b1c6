/*
 * Supplies list rows for NewProfileBean entries, each row showing institution name, branch with
 * attendance dates, score and course type. Four constructors take the same activity, data list and
 * status string, plus one group of form fields and a container view for skills, projects,
 * achievements or education. Each constructor sets only its own group, and the fields of the other
 * groups stay null. getView reads only the data list and the activity, not the stored form fields.
 * The list is kept by reference, so entries the caller adds or removes show once the list view is
 * told the data changed.
 */
package com.valvora.SirCRReddyCollege.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.valvora.SirCRReddyCollege.R;
import com.valvora.SirCRReddyCollege.bean.NewProfileBean;

import java.util.ArrayList;

public class ProfileAdapter extends BaseAdapter {

	 /**
	  * Skill form fields, set only by the first constructor; profile_coll_name is set only by the
	  * education constructor.
	  */
	 EditText skill_score,skill_desc
		 ,skill_course_et,skill_insti_et,profile_coll_name;
		 
		
		
		/**
		 * Status string passed to every constructor; getView does not read it.
		 */
		String status="";
		Spinner skill_d_from,skill_d_to,edu_score_grade,edu_certificate,edu_date_from,edu_date_to;

				 
//project things
		EditText proj_desc,proj_name;
		Spinner proj_d_from,proj_d_to;
		View proj_layout;
		
//achievement things...
		EditText achi_desc,achi_name;
		Spinner achi_d_from,achi_d_to;
		View achi_layout;
		
//education things..
		EditText edu_score,edu_board_univ,edu_branch,edu_desc;
		View edu_layout;

		View skill_layout;
		ArrayList<NewProfileBean> data;
        Activity context;
        /**
         * Static, so one inflater is shared by every instance; getView fetches it again from its
         * own activity on each call.
         */
        private static LayoutInflater inflater = null;
        public class Holder
        {
            TextView title,sub_title,pro_3rd_line ,pro_4rd_line;
             
        }
        int[] imageId;
        /**
         * Overwritten by every getView call, so it holds the position of the row built most
         * recently, not a selected row.
         */
        int pos=0;
        
        /**
         * Skill variant: keeps the skill form fields, and the project, achievement and education
         * fields stay null.
         */
        public ProfileAdapter(Activity context, ArrayList<NewProfileBean> data,String status,EditText skill_course_et,EditText skill_insti_et,Spinner skill_d_from,Spinner skill_d_to,EditText skill_score,EditText skill_desc,View skill_layout) {
            this.data=data;
            this.context=context;
            this.status=status;
            this.skill_course_et=skill_course_et;
            this.skill_insti_et=skill_insti_et;
            this.skill_d_from=skill_d_from;
            this.skill_d_to=skill_d_to;
            this.skill_score=skill_score;
            this.skill_desc=skill_desc;
            this.skill_layout=skill_layout;
        }
               
        
        //project
        
public ProfileAdapter(Activity context, ArrayList<NewProfileBean> data,String status,EditText proj_name,Spinner proj_d_from,Spinner proj_d_to,EditText proj_desc,View proj_layout,int position) {
  
            // Project variant: keeps the project form fields, and the skill, achievement and
            // education fields stay null.
            this.data=data;
            this.context=context;
            this.status=status;
            this.proj_name=proj_name;
            this.proj_d_from=proj_d_from;
            this.proj_d_to=proj_d_to;
            this.proj_desc=proj_desc;
            this.proj_layout=proj_layout;
        }
 //achievement (the last parameter only tells this constructor apart)

public ProfileAdapter(Activity context, ArrayList<NewProfileBean> data,String status,EditText achi_name,Spinner achi_d_from,Spinner achi_d_to,EditText achi_desc,View achi_layout,Object o) {
            // Achievement variant: keeps the achievement form fields, and every other group stays
            // null.
            this.data=data;
            this.context=context;
            this.status=status;
            this.achi_name=achi_name;
            this.achi_d_from=achi_d_from;
            this.achi_d_to=achi_d_to;
            this.achi_desc=achi_desc;
            this.achi_layout=achi_layout;
        }
//education
  

public ProfileAdapter(Activity context, ArrayList<NewProfileBean> data,String status,EditText profile_coll_name,Spinner edu_date_from,Spinner edu_date_to,EditText edu_score,Spinner edu_score_grade,Spinner edu_certificate,EditText edu_board_univ,EditText edu_branch,EditText edu_desc,View edu_layout) {
	// Education variant: keeps the college name field and the education date, score, grade,
	// certificate and text fields.
	this.data=data;
    this.context=context;
    this.status=status;
    this.profile_coll_name=profile_coll_name;
    this.edu_date_from=edu_date_from;
    this.edu_date_to=edu_date_to;
    this.edu_score=edu_score;
    this.edu_score_grade=edu_score_grade;
    this.edu_certificate=edu_certificate;
    this.edu_board_univ=edu_board_univ;
    this.edu_branch=edu_branch;
    this.edu_desc=edu_desc;
    this.edu_layout=edu_layout;
}
	
		@Override
        public int getCount() {
            // One row per bean in the list.
            return data.size();
        }
 
        @Override
        public Object getItem(int position) {
            // Returns the position boxed as an Integer, not the bean, so a caller wanting the item
            // must index data itself.
            return position;
        }
 
        @Override
        public long getItemId(int position) {
            return position;
        }
        
        @SuppressLint("ViewHolder")
		@Override
        public View getView(final int pos, View convertView, ViewGroup parent) {
           
        	 // A new Holder and a new row are built on every call and convertView is not used, so
        	 // nothing from an earlier row carries over.
        	 final Holder holder = new Holder();
             inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
             final View rowView;
              
                  // With a null parent, the layout_ attributes on the XML root are not applied to
                  // the row.
                  rowView = inflater.inflate(R.layout.profile_adapter, null);
                  holder.title = (TextView) rowView.findViewById(R.id.pro_title);
                  holder.sub_title = (TextView) rowView.findViewById(R.id.pro_sub_title); 
                  
                  holder.pro_3rd_line=(TextView) rowView.findViewById(R.id.pro_3_line);
                  holder.pro_4rd_line=(TextView) rowView.findViewById(R.id.pro_4_line);

                 
                  
                  this.pos=pos;
                  // The row text is read from the bean at this position in the shared list.
                  NewProfileBean mNewProfileBean=data.get(pos);
                  holder.title.setText(mNewProfileBean.getinsti_name());
                  // Example: branch "CSE", from "2015", to "2019" gives "CSE (2015 - 2019)".
                  holder.sub_title.setText(mNewProfileBean.getBranch()+" ("+mNewProfileBean.getdate_attended_from()+" - "+mNewProfileBean.getdate_attended_to()+")");
                  // Score goes on the third line and course type on the fourth.
                  holder.pro_3rd_line.setText(mNewProfileBean.getscore());
                  holder.pro_4rd_line.setText(mNewProfileBean.getcoursetype());
                  
          return rowView;
            
        }
}
