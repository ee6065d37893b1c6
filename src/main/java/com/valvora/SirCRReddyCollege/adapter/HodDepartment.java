/*
 * An adapter that turns a list of Faculty_bean into list rows, using one of two panels chosen by
 * the current_position fixed at construction. Positions 0 and 2 show the first panel with the
 * bean's username. Position 1 shows the second panel with the class name, its first letter and a
 * colour drawn at random from a resource array. Each row view keeps its child views in a
 * ViewHolder stored as its tag, so a recycled view skips the lookups.
 */
package com.valvora.SirCRReddyCollege.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.valvora.SirCRReddyCollege.R;
import com.valvora.SirCRReddyCollege.bean.Faculty_bean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Random;

@SuppressLint("ViewHolder")
public class HodDepartment extends BaseAdapter {
	LayoutInflater inflater;
	private ArrayList<Faculty_bean> mStoreBean;
	private Faculty_bean mBean;
	private Context mContext;
	/**
	 * Picks the row style for every row. Any value other than 0, 1 or 2 sets no visibility and no
	 * text, so a row keeps whatever its inflated or recycled view already had.
	 */
	private int current_position;

	ArrayList<HashMap<String, String>> data;
	HashMap<String, String> resultp = new HashMap<String, String>();
	Context context;
	SharedPreferences pref;
	
	public HodDepartment(Context context,ArrayList<Faculty_bean> mStoreBean, int current_position) {
		this.mStoreBean=mStoreBean;
		this.mContext=context;
		this.current_position=current_position;		
	}

	public int getCount() {
		int cnt = mStoreBean.size();
		return cnt;
	}

	public Object getItem(int position) {
		return mStoreBean.get(position);
	}

	public long getItemId(int position) {
		// Every row reports id 0, so ids cannot tell rows apart.
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		final ViewHolder holder;
		LayoutInflater mInflater = (LayoutInflater) mContext
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// Child views are looked up only when a view is first inflated; a recycled convertView
		// brings back its ViewHolder through getTag.
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = mInflater.inflate(R.layout.hod_depart_list_item, null);


			holder.nametext = (TextView) convertView
					.findViewById(R.id.nametext);

			holder.nametext1 = (TextView) convertView
					.findViewById(R.id.nametext1);

			holder.name = (TextView) convertView
					.findViewById(R.id.name);

			holder.name1 = (TextView) convertView
					.findViewById(R.id.name1);
			holder.name_img = (ImageView) convertView.findViewById(R.id.name_img);
			holder.view1=(RelativeLayout)convertView.findViewById(R.id.view1);
			holder.view2=(RelativeLayout)convertView.findViewById(R.id.view2);

			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// mBean is a shared field that each call overwrites; it holds only the bean of the row
		// being bound.
		mBean=mStoreBean.get(position);


		if(current_position == 0){
			//type1
			holder.view1.setVisibility(View.VISIBLE);
			holder.view2.setVisibility(View.INVISIBLE);
			holder.nametext.setText(mBean.getUsername());
		}
		if(current_position == 1){
			//type2
			holder.view1.setVisibility(View.INVISIBLE);
			holder.view2.setVisibility(View.VISIBLE);
			String department=mBean.getClassName();
			// The class name must be non-empty, since substring(0,1) on "" throws; for example
			// "CSE" shows "C".
			holder.name1.setText(department.substring(0,1));
			// The colour is drawn again on every bind, so a row can change colour when it scrolls
			// out and back.
			holder.name_img.setBackgroundColor(randomColor());
			holder.nametext1.setText(mBean.getClassName());



		}
		if(current_position== 2){
			//type1
			holder.view1.setVisibility(View.VISIBLE);
			holder.view2.setVisibility(View.INVISIBLE);
			holder.nametext.setText(mBean.getUsername());


		}
		return convertView;
	}

	/**
	 * Draws a new Random on each call and picks uniformly from R.array.androidcolors; the array
	 * must be non-empty, because nextInt(0) throws.
	 */
	public int randomColor() {
		int[] colors = mContext.getResources().getIntArray(R.array.androidcolors);
		int randomAndroidColor = colors[new Random().nextInt(colors.length)];
		return randomAndroidColor;
	}
	public static class ViewHolder {
		View ruler;
		TextView name,nametext,nametext1,name1;
		ImageView name_img;
		RelativeLayout view1,view2;

	}
}
