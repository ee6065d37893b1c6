/*
 * Fills one list row per string in nInfo. When the report type is "TestTaken", each string is read
 * as pipe-separated fields giving a two-part name, a score and a percentage shown on an arc. For
 * any other type, the whole string is shown as the name and the score and arc views are hidden.
 */
package com.valvora.SirCRReddyCollege.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.github.lzyzsd.circleprogress.ArcProgress;
import com.valvora.SirCRReddyCollege.R;

import java.util.ArrayList;

public class AverageMarklistAdapter extends BaseAdapter {


	Context context;
	LayoutInflater inflater;
	ArrayList<String> nInfo;
	String ListReportType;



	public AverageMarklistAdapter(Context context, ArrayList<String> nInfo,String ListReportType) {
		this.context = context;
		this.nInfo = nInfo;
		this.ListReportType = ListReportType;
		inflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		return nInfo.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns the position itself, not the string at that position.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@SuppressLint({ "ViewHolder", "InflateParams" })
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Inflates a new row on every call and ignores convertView, so views are never reused.
		View view = inflater.inflate(R.layout.people_mark_list, null, true);
		TextView mStudentName = (TextView) view.findViewById(R.id.mStudentName);
		ImageView mphoto = (ImageView) view.findViewById(R.id.mphoto);
		TextView mDateandTime = (TextView) view.findViewById(R.id.mDateandTime);
		TextView studentsScore = (TextView) view
				.findViewById(R.id.studentsScore);

		ArcProgress m_ArcProgress = (ArcProgress) view
				.findViewById(R.id.total_ArcProgress);
		TextView mAnouncement = (TextView) view
				.findViewById(R.id.mAnouncement);
		Log.i("ASS", "E: " +  nInfo.size());
		String mString = nInfo.get(position);
		if (ListReportType.equals("TestTaken")) {
			// The pipe is escaped because split takes a regex. Four fields are expected: for
			// example, "A|B|45|88.6" shows "A B", "Marks Scored: 45" and arc progress 89.
			String[] mStrArray = mString.split("\\|");

			if (mStrArray.length > 0) {
				mStudentName.setText(mStrArray[0] + " " + mStrArray[1]);
				studentsScore.setText("Marks Scored: " + mStrArray[2]);
				// Rounded to the nearest whole number because the arc takes an int; for example,
				// 88.4 gives 88.
				int sd=(int)Math.round(Double.parseDouble(mStrArray[3]));
				m_ArcProgress.setProgress(sd);
			}
		} else {
			// The raw string is the whole label, with no parsing.
			mStudentName.setText(mString);
			studentsScore.setVisibility(View.GONE);
			m_ArcProgress.setVisibility(View.GONE);
		}

		return view;
	}

}
