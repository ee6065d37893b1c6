/*
 * Fills a list of principal report rows, each showing a name and two arc progress gauges set from
 * the bean's mark and content values. A fresh row layout is inflated on every call, and
 * convertView is not reused.
 */
package com.valvora.SirCRReddyCollege.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.github.lzyzsd.circleprogress.ArcProgress;
import com.valvora.SirCRReddyCollege.R;
import com.valvora.SirCRReddyCollege.bean.PrincipalDataBean;

import java.util.ArrayList;

public class PrincipalListAdapter extends BaseAdapter {
	
	ArrayList<PrincipalDataBean> mPrinData = new ArrayList<PrincipalDataBean>();
	Context mContext;
	LayoutInflater inflater;
	
	public PrincipalListAdapter(Context context, ArrayList<PrincipalDataBean> objArr){
		mPrinData = objArr;
		mContext  = context;
		inflater  = LayoutInflater.from(mContext);
	}

	@Override
	public int getCount(){
		return mPrinData.size();
	}

	@Override
	public Object getItem(int position){
		// Returns null for every position, so rows read their beans directly from mPrinData
		// instead.
		return null;
	}

	@Override
	public long getItemId(int position){
		// The row position doubles as its ID.
		return position;
	}

	
	@SuppressLint("ViewHolder")
	@Override
	public View getView(int position, View convertView, ViewGroup parent){
		
		View view = inflater.inflate(R.layout.principal_list_view, null);
		TextView mName = (TextView)view.findViewById(R.id.mName);
		ArcProgress mPerformance = (ArcProgress)view.findViewById(R.id.mPerfomance);
		ArcProgress mCoverage = (ArcProgress)view.findViewById(R.id.mCoverage);
		
		PrincipalDataBean bean = mPrinData.get(position);
		mName.setText(bean.getmName());
		mPerformance.setProgress(Integer.valueOf(bean.getmMarkData()));
		mCoverage.setProgress(Integer.valueOf((bean.getmContentDta())));
		return view;
	}

}
