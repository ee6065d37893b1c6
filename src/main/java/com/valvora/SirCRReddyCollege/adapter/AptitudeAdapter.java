/*
 * Shows a grid of question numbers coloured by each question's status. The item count and the
 * statuses come from the shared static Common.mRewardlist, while the labels come from the numbers
 * list passed in. numbers must therefore have at least as many entries as mRewardlist. The
 * statuses "ans" and "not_ans" each get their own colour, and anything else uses a third.
 */
package com.valvora.SirCRReddyCollege.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.valvora.SirCRReddyCollege.R;
import com.valvora.SirCRReddyCollege.bean.AptitudeBean;
import com.valvora.SirCRReddyCollege.db.ReaderDB;
import com.valvora.SirCRReddyCollege.util.Common;

import java.util.ArrayList;

@SuppressLint("ViewHolder")
public class AptitudeAdapter extends BaseAdapter {
	AptitudeBean bean;
	Context contxt;
	/**
	 * Labels indexed by grid position; this list does not set the count.
	 */
	ArrayList<String> numbers;
	public ReaderDB reader_db;
	AptitudeBean apt_bean;

	public AptitudeAdapter(ArrayList<String> string, Context context) {

		this.numbers = string;
		this.contxt = context;
	}

	@Override
	public int getCount() {

		// The count follows Common.mRewardlist, not numbers, so both lists must line up by index.
		return Common.mRewardlist.size();
	}

	@Override
	public Object getItem(int position) {

		return Common.mRewardlist.get(position);
	}

	public static class ViewHolder {
		TextView textView;
	}

	@Override
	public long getItemId(int position) {

		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		reader_db = new ReaderDB();

		ViewHolder holder = null;
		{
			// Inflates a row only when none is recycled; the holder in the tag then supplies the
			// TextView.
			if (convertView == null) {
				holder = new ViewHolder();
				LayoutInflater vi = (LayoutInflater) contxt
						.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
				convertView = vi.inflate(R.layout.grid_item, null);
				holder.textView = (TextView) convertView
						.findViewById(R.id.textView_id);

				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}

			// colour each question number by its status:
			// answered, not answered or not attempted
			bean = Common.mRewardlist.get(position);
			// equals is case-sensitive, so a status such as "ANS" falls to the default colour.
			if (bean.getFinal_status().equals("ans")) {
				holder.textView.setBackgroundColor(Color.parseColor("#d2fdae"));
			} else if (bean.getFinal_status().equals("not_ans")) {
				holder.textView.setBackgroundColor(Color.parseColor("#f8b7b8"));
			} else {
				holder.textView.setBackgroundColor(Color.parseColor("#e5e5e5"));
			}
			holder.textView.setText(numbers.get(position));

		}

		return convertView;
	}

}
