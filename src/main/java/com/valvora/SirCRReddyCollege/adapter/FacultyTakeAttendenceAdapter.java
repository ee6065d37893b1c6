/*
 * Binds a searchable student list with a presence checkbox and keeps Common.absent_ids,
 * student_name and student_email as three parallel absent lists in step with the boxes. The
 * constructor copies the given students into arraylist, so filter can rebuild student_doList, the
 * caller's own list, changed in place. value chooses how rows bind: "" follows each student's
 * aFlag and selection, "check" marks everyone present, "uncheck" marks everyone absent. The header
 * box FacultyTakeAttendence.chkSelected1 is unchecked whenever a student becomes absent. Positions
 * given to func_add and func_remove index the filtered list.
 */
package com.valvora.SirCRReddyCollege.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import com.valvora.SirCRReddyCollege.FacultyTakeAttendence;
import com.valvora.SirCRReddyCollege.R;
import com.valvora.SirCRReddyCollege.bean.StoreBean;
import com.valvora.SirCRReddyCollege.util.Common;

import java.util.ArrayList;
import java.util.Locale;

@SuppressLint("ViewHolder")
public class FacultyTakeAttendenceAdapter extends BaseAdapter {
	private Context mContext;
	private ArrayList<StoreBean> student_doList;
	LayoutInflater inflater;
	String img;
	private StoreBean mBean;
	private ArrayList<StoreBean> arraylist;
	/**
	 * Static, replaced by each new adapter; getView reads it only for students whose flag is "1".
	 */
	public static ArrayList<StoreBean> modelArrayList;
	String value = "";
	String attendance_faculty_id_val = "";
	String attendance_status = "";
	String type = "";

	public static class ViewHolder {
		TextView name;
		TextView email;
		CheckBox chkSelected;
	}

	public FacultyTakeAttendenceAdapter(Context context,
			ArrayList<StoreBean> facultyList, ArrayList<StoreBean> modalArrayList,
			String value, String attendance_faculty_id_val,
			String attendance_status, String type) {
		student_doList = facultyList;
		mContext = context;
		// Snapshot of the starting students; filter refills the visible list from it, so later
		// filters do not compound.
		this.arraylist = new ArrayList<StoreBean>();
		this.arraylist.addAll(student_doList);
		FacultyTakeAttendenceAdapter.modelArrayList = modalArrayList;
		this.value = value;
		this.attendance_faculty_id_val = attendance_faculty_id_val;
		this.attendance_status = attendance_status;
		this.type = type;
	}

	@Override
	public int getCount() {
		return student_doList.size();
	}

	@Override
	public Object getItem(int arg0) {
		return student_doList.get(arg0);
	}

	@Override
	public long getItemId(int arg0) {
		// Every row reports id 0.
		return 0;
	}

	@SuppressWarnings("static-access")
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		if (convertView == null) {
			holder = new ViewHolder();
			LayoutInflater mInflater = (LayoutInflater) mContext
					.getSystemService(mContext.LAYOUT_INFLATER_SERVICE);
			convertView = mInflater.inflate(R.layout.take_attendance_listitem,
					null);
			holder.name = (TextView) convertView.findViewById(R.id.name);
			holder.email = (TextView) convertView
					.findViewById(R.id.email);
			holder.chkSelected = (CheckBox) convertView
					.findViewById(R.id.chkSelected);
			convertView.setTag(holder);
		}

		else {
			holder = (ViewHolder) convertView.getTag();
		}
		mBean = student_doList.get(position);
		holder.name.setText(mBean.getFirstName());
		holder.email.setText(mBean.getEmail());
		try {
			mBean = student_doList.get(position);
			// When viewing attendance that was already taken, the box is disabled so the record
			// cannot be changed from this screen.
			if (type.equalsIgnoreCase("view")
					&& attendance_status.equalsIgnoreCase("taken")) {

				holder.chkSelected.setEnabled(false);
			} 
			// Example for "": a flag of "1" with id 7 not among the absent ids binds as checked
			// and calls func_remove, which does nothing for an id that is not there. A flag of "0"
			// that was never clicked binds as unchecked, clears the header box and adds the
			// student to the absent lists.
			if (value.equalsIgnoreCase("")) {
				if (mBean.getaFlag().equalsIgnoreCase("1")) {
					holder.chkSelected.setChecked(modelArrayList.get(position)
							.getSelected());
					// The checked state from modelArrayList is overwritten straight away; a flag
					// of "1" shows checked unless the student is already in the absent ids.
					if (Common.absent_ids.contains(mBean.getId())) {
						holder.chkSelected.setChecked(false);
					} else {
						holder.chkSelected.setChecked(true);
						func_remove(position);
					}
				} else if (mBean.getaFlag().equalsIgnoreCase("0")) {
					// A student checked by hand stays present when the row is bound again.
					if (mBean.getSelected()) {
						holder.chkSelected.setChecked(true);
					} else {
						holder.chkSelected.setChecked(false);
						FacultyTakeAttendence.chkSelected1.setChecked(false);
						func_add(position);
					}
				}
			} else if (value.equalsIgnoreCase("check")) {
				holder.chkSelected.setChecked(true);
				FacultyTakeAttendence.chkSelected1.setChecked(true);
				func_remove(position);
			} else if (value.equalsIgnoreCase("uncheck")) {
				holder.chkSelected.setChecked(false);
				FacultyTakeAttendence.chkSelected1.setChecked(false);
				func_add(position);
			} else {
				// Any other value shows the box unchecked without touching the absent lists.
				holder.chkSelected.setChecked(false);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Binding also changes the absent lists; with "check" or "uncheck" from the header box,
		// scrolling applies that rule again and overrides earlier manual clicks.
		holder.chkSelected.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// The click state is stored on the bean in the filtered list, which is where the
				// flag "0" branch reads it back.
				student_doList.get(position).setSelected(((CheckBox) arg0).isChecked());
				if (((CheckBox) arg0).isChecked()) {
					func_remove(position);
				} else {
					// Unchecking any single student also clears the header select-all box.
					FacultyTakeAttendence.chkSelected1.setChecked(false);
					func_add(position);
				}
			}
		});
		return convertView;
	}

	@SuppressWarnings("static-access")
	public void filter(String newText) {
		try {
			// Both the query and each first name are lowercased with the default locale, so
			// matching ignores case; "ra" matches both "Ravi" and "Kiran".
			newText = newText.toLowerCase(Locale.getDefault());
			// Cleared before refilling; an empty query restores every student from the snapshot.
			student_doList.clear();
			if (newText.length() == 0) {
				student_doList.addAll(arraylist);
			} else {
				for (int i = 0; i < arraylist.size(); i++) {
					mBean = arraylist.get(i);
					if (mBean.getFirstName()
							.toLowerCase(Locale.getDefault()).contains(newText)) {
						student_doList.add(mBean);
					}
				}
			}
			// Redraws the list from the refilled data; a null query throws before this point and
			// is only printed.
			notifyDataSetChanged();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Adds the student at this position of the filtered list to each absent list, skipping a
	 * student whose id is already present.
	 */
	public void func_add(int position) {
		mBean = student_doList.get(position);
		if (!Common.absent_ids.contains(mBean.getId())) {
			Common.student_name.add(mBean.getFirstName());
			Common.student_email.add(mBean.getEmail());
			Common.absent_ids.add(mBean.getId());
		}

	}

	/**
	 * Entries are removed at the student's index in the absent ids, so the name and email lists
	 * stay in line with the ids even when values are shared.
	 */
	public void func_remove(int position) {
		mBean = student_doList.get(position);
		// indexOf gives -1 for a student who is not absent, so the guard below leaves the lists
		// unchanged.
		int i = Common.absent_ids.indexOf(mBean.getId());
		if (i >= 0) {
			Common.student_name.remove(i);
			Common.student_email.remove(i);
			Common.absent_ids.remove(i);
		}

	}

}
