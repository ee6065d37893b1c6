/*
 * Shows question numbers for review, coloured by status read from the shared
 * Common.visitedMobQuesId. If that list's first entry is blank, every cell gets the default
 * colour. Otherwise each bind splits entries 0 through the bound position on commas, strips
 * brackets and collects the pieces into the static ret_val. It then colours the cell by the piece
 * at the bound position. numbers supplies both the labels and the count.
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
public class AptitudeReviewAdapter extends BaseAdapter {
	String checked_value, checked_value1,Str;
	AptitudeBean bean;
	Context contxt;
	/**
	 * The list is static and is cleared and rebuilt on every bind from the entries up to the
	 * bound position.
	 */
	public static ArrayList<String> ret_val = new ArrayList<String>();
	ArrayList<String> numbers;
	public ReaderDB reader_db;

	public AptitudeReviewAdapter(ArrayList<String> string, Context context) {

		this.numbers = string;
		this.contxt = context;

	}

	@Override
	public int getCount() {

		return numbers.size();
	}

	@Override
	public Object getItem(int position) {

		// Returns the whole numbers list, whatever the position.
		return numbers;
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
			// Only the first entry chooses between plain and status-coloured cells, so
			// visitedMobQuesId must not be empty.
			Str = Common.visitedMobQuesId.get(0);
			if (Str.trim().equalsIgnoreCase("")) {
				holder.textView.setText(numbers.get(position));
				holder.textView.setBackgroundColor(Color.parseColor("#e5e5e5"));
			} else {
				ret_val.clear();
				// visitedMobQuesId needs at least position + 1 entries. If entry 0 is "[ans,
				// not_ans]", binding position 1 collects "ans" and " not_ans" from it, then
				// whatever entry 1 holds, and reads " not_ans".
				for (int i = 0; i <= position; i++) {
				checked_value = Common.visitedMobQuesId.get(i);
				String[] items = checked_value.split(",");
				for (String item : items) {
					item = item.replace("[", "");
					item = item.replace("]", "");
					ret_val.add(item);
				}
				}
				// Reads by position from the list rebuilt above, so the colour does not depend on
				// earlier binds.
				checked_value1 = ret_val.get(position);
				// trim is needed because a piece after a comma can keep a leading space, as in "
				// not_ans".
				if (checked_value1.trim().equals("ans")) {
					holder.textView.setBackgroundColor(Color
							.parseColor("#d2fdae"));
				} else if (checked_value1.trim().equals("not_ans")) {
					holder.textView.setBackgroundColor(Color
							.parseColor("#f8b7b8"));
				} else {
					holder.textView.setBackgroundColor(Color
							.parseColor("#e5e5e5"));
				}
				holder.textView.setText(numbers.get(position));
			}

		}

		return convertView;
	}

}
