/*
 * An adapter for a RecyclerView that shows one card per department id in dpmntList, labelled from
 * dpmntNameList at the same index. Only the first row shows an extra panel with three actions:
 * take attendance, view attendance and the attendance report. Each action opens its screen only
 * when Common.isOnline passes, and shows a toast otherwise. Tapping a card writes the static
 * Common.role_check and Common.department_id before starting FacultyAttendenceListActivity, so
 * that screen depends on this shared static state being set first. The constructor's Type goes
 * into the static field type, shared by all instances.
 */
package com.valvora.SirCRReddyCollege.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.valvora.SirCRReddyCollege.Attendence_report;
import com.valvora.SirCRReddyCollege.Attendence_sel_catagory;
import com.valvora.SirCRReddyCollege.FacultyAttendenceListActivity;
import com.valvora.SirCRReddyCollege.R;
import com.valvora.SirCRReddyCollege.bean.ManagementClassBean;
import com.valvora.SirCRReddyCollege.util.Common;

import java.util.ArrayList;
import java.util.LinkedHashMap;

public class HodMgntAttendenceAdapter extends
RecyclerView.Adapter<HodMgntAttendenceAdapter.MyViewHolder> {
	private ArrayList<String> dpmntList = new ArrayList<>();
	private ArrayList<String> dpmntNameList = new ArrayList<>();
	private ArrayList<String> classCountList = new ArrayList<>();
	private LinkedHashMap<String, ArrayList<ManagementClassBean>> managementHashMap;
	private Context context;
	/**
	 * Static, so every instance and every reader see the Type from the most recent constructor
	 * call.
	 */
	public static String type="";

	public HodMgntAttendenceAdapter(Context context,
			ArrayList<String> dpmntList,
			LinkedHashMap<String, ArrayList<ManagementClassBean>> managementHashMap,
			ArrayList<String> dpmntNameList,ArrayList<String> classCountList,String Type) {
		super();
		this.dpmntList = dpmntList;
		this.context = context;
		this.managementHashMap = managementHashMap;
		this.dpmntNameList = dpmntNameList;
		this.classCountList=classCountList;
		HodMgntAttendenceAdapter.type=Type;
	}

	public class MyViewHolder extends RecyclerView.ViewHolder {
		public TextView tvDpmntName;
		public CardView card_view;
		public ImageView img1;
		public LinearLayout layout1,layouta,layoutb,layoutc;


		public MyViewHolder(View view) {
			super(view);
			tvDpmntName = (TextView) view.findViewById(R.id.tvDpmntName);
			card_view=(CardView) view.findViewById(R.id.card_view);
			img1=(ImageView)view.findViewById(R.id.img1);
			layout1= (LinearLayout) view.findViewById(R.id.layout1);
			layouta=(LinearLayout) view.findViewById(R.id.layouta);
			layoutb=(LinearLayout) view.findViewById(R.id.layoutb);
			layoutc=(LinearLayout) view.findViewById(R.id.layoutc);
		}
	}

	@Override
	public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		View view = LayoutInflater.from(parent.getContext()).inflate(
				R.layout.hod_mangement_listitem, parent, false);
		
		return new MyViewHolder(view);
	}

	@Override
	public void onBindViewHolder(final MyViewHolder holder, final int position) {

		// Both branches are needed because holders are recycled: without the GONE, a holder reused
		// from row 0 would keep the action panel showing on another row.
		if(position==0){
			holder.layout1.setVisibility(View.VISIBLE);
		}
		else{
			holder.layout1.setVisibility(View.GONE);
		}
		// dpmntNameList is read at the same position as dpmntList, so it must have at least
		// getItemCount() entries.
		holder.tvDpmntName.setText(dpmntNameList.get(position));
		// A new listener is set on every bind and captures this bind's position, which picks the
		// department id on tap.
		holder.card_view.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				if (Common.isOnline(context)) {
					Intent intent = new Intent(context, FacultyAttendenceListActivity.class);
					// These statics must be set before startActivity, because the started screen
					// reads them instead of intent extras.
					Common.role_check="hod";
					Common.department_id = dpmntList.get(position);
					context.startActivity(intent);
					}else {
					Toast.makeText(context, "please Check ur internet connecton..!", Toast.LENGTH_SHORT).show();

				}
				
			}
		});

		holder.layouta.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (Common.isOnline(context)) {
				Intent intent = new Intent(context, Attendence_sel_catagory.class);
				// "take" and "view" share one screen and differ only in this extra; subject_name
				// and className are passed empty.
				intent.putExtra("type", "take");
					intent.putExtra("subject_name","");
					intent.putExtra("className","");
				context.startActivity(intent);
				}else {
					Toast.makeText(context, "please Check ur internet connecton..!", Toast.LENGTH_SHORT).show();

				}

			}
		});
		holder.layoutb.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (Common.isOnline(context)) {
				Intent intent = new Intent(context, Attendence_sel_catagory.class);
				intent.putExtra("type", "view");
					intent.putExtra("subject_name","");
					intent.putExtra("className","");
				context.startActivity(intent);
				}else {
					Toast.makeText(context, "please Check ur internet connecton..!", Toast.LENGTH_SHORT).show();

				}

			}
		});
		holder.layoutc.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				if (Common.isOnline(context)) {
				Intent intent = new Intent(context, Attendence_report.class);
				context.startActivity(intent);
				}else {
					Toast.makeText(context, "please Check ur internet connecton..!", Toast.LENGTH_SHORT).show();

				}

			}
		});
		// The colour is set by position: 0 to 4 give blue, yellow, red, blue, yellow, and every
		// later row is red, so position 7 gets img_red.
		if(position==0){
			holder.img1.setImageResource(R.drawable.img_blue);
		}else if(position==1) {
			holder.img1.setImageResource(R.drawable.img_yellow);
		}else if(position==2){
			holder.img1.setImageResource(R.drawable.img_red);
			}else if(position==3){
			holder.img1.setImageResource(R.drawable.img_blue);
		}else if(position==4){
			holder.img1.setImageResource(R.drawable.img_yellow);
		}else {
			holder.img1.setImageResource(R.drawable.img_red);
		}

	}

	@Override
	public int getItemCount() {
		// The row count comes only from dpmntList.
		return dpmntList.size();
	}

}
