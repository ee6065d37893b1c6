/*
 * Supplies string rows for a spinner or list. The item count comes from the list passed to the
 * constructor, and each row is a freshly inflated layout whose text view shows the string at that
 * position.
 */
package com.valvora.SirCRReddyCollege.util;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.valvora.SirCRReddyCollege.R;

import java.util.ArrayList;

public class SpinAdapter extends BaseAdapter {
    Context  context;
	LayoutInflater inflter;
	ArrayList<String> options;
	 
	public SpinAdapter(Context context, ArrayList<String> names) {
		this.context = context;
		this.options = names;
		inflter = (LayoutInflater.from(context));
	}
    @Override
    public int getCount() {
        return options.size();
    }

	@Override
	public Object getItem(int i) {
		return null;
	}

	@Override
	public long getItemId(int i) {
		return 0;
	}

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
		view = inflter.inflate(R.layout.spin_adapter, null);
		TextView text = (TextView) view.findViewById(R.id.spin_text);
		text.setText(options.get(i));
		// An entry that is exactly one space collapses its text view, so the row takes up no room.
		if(options.get(i).equals(" ")) {
			text.setVisibility(View.GONE);
		}
		return view;
    }
}
