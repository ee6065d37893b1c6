/*
 * Builds list rows for principal-view records, showing a name with a performance arc and, only
 * when the flag is "Faculty", a second coverage arc. Each row is inflated fresh from the bean at
 * its position. getItem and getItemId both return the position itself.
 */
package com.valvora.SirCRReddyCollege.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.github.lzyzsd.circleprogress.ArcProgress;
import com.valvora.SirCRReddyCollege.R;
import com.valvora.SirCRReddyCollege.bean.PrincipalDataBean;

import java.util.List;

public class StudentListAdapter extends BaseAdapter{


	LayoutInflater inflater;
	Context context;
	List<PrincipalDataBean> mMessage;
	/**
	 * Compared with "Faculty" using exact, case-sensitive equals; a null flag throws in getView.
	 */
	String mFLAG;


	public StudentListAdapter(Context c, List<PrincipalDataBean> mMsgLst,String mFLAG) {
		context = c;
		mMessage = mMsgLst;
		inflater = LayoutInflater.from(c);
		this.mFLAG = mFLAG;
	}

	public int getCount() {
		return mMessage.size();
	}

	public Object getItem(int position) {
		return position;
	}

	public long getItemId(int position) {
		return position;
	}
	@SuppressLint({ "InflateParams", "ViewHolder" })
	public View getView(final int position, View convertView, ViewGroup parent) {
		View view = inflater.inflate(R.layout.student_list_view, null);
		TextView mName = view.findViewById(R.id.mMessages);
		ImageView mphot = view.findViewById(R.id.mphoto);
        TextView mDateandTime = view.findViewById(R.id.mDateandTime);
        TextView mDesignation = view.findViewById(R.id.mDesignation);
		ArcProgress mPerfomance = view.findViewById(R.id.mPerfomance);
		ArcProgress mCoverage = view.findViewById(R.id.mCoverage);
		PrincipalDataBean bean = mMessage.get(position);
		if (mFLAG.equals("Faculty")) {
			mCoverage.setVisibility(View.VISIBLE);
			// Bean values are strings parsed with Integer.valueOf, so "75" sets the arc to 75,
			// while a non-numeric or empty value throws NumberFormatException.
			mCoverage.setProgress(Integer.valueOf(bean.getmContentDta()));
            mCoverage.setTextSize(23);
            mCoverage.setSuffixTextSize(14);
            mCoverage.setSuffixTextPadding(-1);
			mPerfomance.setProgress(Integer.valueOf(bean.getmMarkData()));
            mPerfomance.setTextSize(23);
            mPerfomance.setSuffixTextSize(14);
            mPerfomance.setSuffixTextPadding(-1);
		}else {
			// Rows for any other flag hide the coverage arc and show performance only.
			mCoverage.setVisibility(View.GONE);
			mPerfomance.setProgress(Integer.valueOf(bean.getmMarkData()));
            mPerfomance.setTextSize(23);
            mPerfomance.setSuffixTextSize(14);
            mPerfomance.setSuffixTextPadding(-1);
		}
        mName.setText(bean.getmName());
		return view;

	}
}
