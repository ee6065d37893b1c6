/*
 * Lists a faculty member's subject and class rows from a StoreBean list, each with buttons that
 * open AttendenceCategory to take or view attendance. The first row also shows the layout1 header
 * with three shortcuts: layouta takes, layoutb views and layoutc opens the report. Every click
 * first calls Common.isOnline and shows a toast when offline. period_list is static, so each new
 * adapter replaces it for all instances, and it is forwarded to AttendenceCategory. Any exception
 * while binding is printed and the row is returned as it stands.
 */
package com.valvora.SirCRReddyCollege.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.valvora.SirCRReddyCollege.AttendenceCategory;
import com.valvora.SirCRReddyCollege.Attendence_report;
import com.valvora.SirCRReddyCollege.Attendence_sel_catagory;
import com.valvora.SirCRReddyCollege.R;
import com.valvora.SirCRReddyCollege.bean.StoreBean;
import com.valvora.SirCRReddyCollege.util.Common;

import java.util.ArrayList;

public class FacultyAttendenceAdapter extends BaseAdapter {
	private ArrayList<StoreBean> ArrayList;
	private Context context;
	public View itemView;
	/**
	 * Shared by binding and every click handler; each handler reloads it from its captured
	 * position, because by click time it holds whichever row was bound last.
	 */
	public StoreBean mBean;
	public static ArrayList<String> period_list;
	public static class ViewHolder {
		TextView subject_name;
		TextView subject_code;
		TextView student_no_val;
		Button take_attendence;
		Button view_attendence;
		LinearLayout layout1, layouta, layoutb, layoutc;
	}

	public FacultyAttendenceAdapter(ArrayList<StoreBean> modalArrayList2,
			ArrayList<String> period_list2, Context context) {
		this.ArrayList = modalArrayList2;
		this.context = context;
		// Static assignment, so the most recently built adapter decides the period list every row
		// sends.
		period_list = period_list2;
	}

	@Override
	public int getCount() {
		return ArrayList.size();
	}

	@Override
	public Object getItem(int jumbotron) {
		return ArrayList.get(jumbotron);
	}

	@Override
	public long getItemId(int jumbotron) {
		// Every row reports id 0.
		return 0;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		try {
			if (convertView == null) {
				holder = new ViewHolder();
				LayoutInflater vi = (LayoutInflater) context
						.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
				convertView = vi.inflate(R.layout.attendence_listview, null);
				holder.subject_name = (TextView) convertView
						.findViewById(R.id.subject_name);
				holder.subject_code = (TextView) convertView
						.findViewById(R.id.subject_code);
				holder.student_no_val = (TextView) convertView
						.findViewById(R.id.student_no_val);

				holder.take_attendence = (Button) convertView
						.findViewById(R.id.take_attendence);
				holder.view_attendence = (Button) convertView
						.findViewById(R.id.view_attendence);
				holder.layout1 = (LinearLayout) convertView
						.findViewById(R.id.layout1);
				holder.layouta = (LinearLayout) convertView
						.findViewById(R.id.layouta);
				holder.layoutb = (LinearLayout) convertView
						.findViewById(R.id.layoutb);
				holder.layoutc = (LinearLayout) convertView
						.findViewById(R.id.layoutc);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			// Both branches are needed because rows are recycled: a view first used for row 0 must
			// hide layout1 when reused for a later row.
			if (position == 0) {
				holder.layout1.setVisibility(View.VISIBLE);
			} else {
				holder.layout1.setVisibility(View.GONE);
			}
			mBean = ArrayList.get(position);
			holder.subject_name.setText(mBean.getSubject_name() + " ~ "
					+ mBean.getClassName());
			holder.subject_code.setText(mBean.getSubject_code());
			holder.student_no_val.setText(mBean.getStudent_count());
			// Listeners are set again on each bind so a recycled button captures the current
			// position rather than the one it was created for.
			holder.take_attendence.setOnClickListener(new View.OnClickListener() {

				public void onClick(View v) {
					if (Common.isOnline(context)) {
						Intent take_attendence = new Intent(context,
								AttendenceCategory.class);
						// Reloaded here so the extras describe the clicked row, not the last bound
						// one.
						mBean = ArrayList.get(position);
						take_attendence.putExtra("classId", mBean.getClassId());
						take_attendence.putExtra("className",
								mBean.getClassName());
						take_attendence.putExtra("subject_name",
								mBean.getSubject_name());
						take_attendence.putExtra("period_list", period_list);
						take_attendence.putExtra("subject_id",
								mBean.getSubjectId());
						take_attendence.putExtra("dept_name",
								mBean.getDeptName());
						take_attendence.putExtra("course_name",
								mBean.getCourseName());
						// The "type" extra is the only difference between the take and view
						// intents; both carry the same class, subject, department, course and
						// period data.
						take_attendence.putExtra("type", "take");
						context.startActivity(take_attendence);
					} else {
						Toast.makeText(context,
								"please Check ur internet connecton..!",
								Toast.LENGTH_SHORT).show();
					}
				}
			});

			holder.view_attendence.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					if (Common.isOnline(context)) {
						Intent view_attendence = new Intent(context,
								AttendenceCategory.class);
						mBean = ArrayList.get(position);
						view_attendence.putExtra("classId", mBean.getClassId());
						view_attendence.putExtra("className",
								mBean.getClassName());
						view_attendence.putExtra("subject_name",
								mBean.getSubject_name());
						view_attendence.putExtra("period_list", period_list);
						view_attendence.putExtra("subject_id",
								mBean.getSubjectId());
						view_attendence.putExtra("dept_name",
								mBean.getDeptName());
						view_attendence.putExtra("course_name",
								mBean.getCourseName());
						view_attendence.putExtra("type", "view");

						context.startActivity(view_attendence);
					} else {
						Toast.makeText(context,
								"please Check ur internet connecton..!",
								Toast.LENGTH_SHORT).show();
					}
				}
			});

			// layouta is only visible in row 0, so in practice this shortcut sends only the first
			// row's subject and class name plus the type, without ids or periods.
			holder.layouta.setOnClickListener(new View.OnClickListener() {

				public void onClick(View v) {
					if (Common.isOnline(context)) {
						mBean = ArrayList.get(position);
						Intent intent = new Intent(context,
								Attendence_sel_catagory.class);
						intent.putExtra("type", "take");
						intent.putExtra("subject_name", mBean.getSubject_name());
						intent.putExtra("className", mBean.getClassName());
						context.startActivity(intent);
					} else {
						Toast.makeText(context,
								"please Check ur internet connecton..!",
								Toast.LENGTH_SHORT).show();
					}
				}
			});

			holder.layoutb.setOnClickListener(new View.OnClickListener() {

				public void onClick(View v) {
					if (Common.isOnline(context)) {
						mBean = ArrayList.get(position);
						Intent intent = new Intent(context,
								Attendence_sel_catagory.class);
						intent.putExtra("type", "view");
						intent.putExtra("subject_name", mBean.getSubject_name());
						intent.putExtra("className", mBean.getClassName());
						context.startActivity(intent);
					} else {
						Toast.makeText(context,
								"please Check ur internet connecton..!",
								Toast.LENGTH_SHORT).show();
					}
				}
			});

			// The report shortcut starts Attendence_report with no extras.
			holder.layoutc.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {

					if (Common.isOnline(context)) {
						Intent intent = new Intent(context,
								Attendence_report.class);
						context.startActivity(intent);
					} else {
						Toast.makeText(context,
								"please Check ur internet connecton..!",
								Toast.LENGTH_SHORT).show();
					}

				}
			});
		} catch (Exception e) {
			// The exception is only printed; the partly bound view is still returned below.
			e.printStackTrace();
		}
		return convertView;

	}
}
