/*
 * Fills a grid with question labels from numbers and colours each cell by the entry of
 * Common.etest_check_grid at the same position.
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
import com.valvora.SirCRReddyCollege.util.Common;

import java.util.ArrayList;

@SuppressLint("ViewHolder")
public class EtestGridAdapter extends BaseAdapter {
    ArrayList<String> numbers;
    Context contxt;
    String check_value = "";

    public EtestGridAdapter(ArrayList<String> ques_pick, Context contxt) {
        this.numbers = ques_pick;
        this.contxt = contxt;



    }

    @Override
    public int getCount() {
        return numbers.size();
    }

    @Override
    public Object getItem(int position) {
        return this.numbers.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        ViewHolder holder;

        if (view == null) {
            holder = new ViewHolder();
            LayoutInflater mInflater = (LayoutInflater) contxt.getSystemService(
                    Context.LAYOUT_INFLATER_SERVICE);
            // Inflates only when nothing recycled is offered; otherwise the stored TextView comes
            // back from the tag.
            view = mInflater.inflate(R.layout.grid_item, null);
            holder.textView = (TextView) view.findViewById(R.id.textView_id);
            view.setTag(holder);

        } else {
            holder = (ViewHolder) view.getTag();
        }
        // Common.etest_check_grid must have at least as many entries as numbers, or get throws for
        // the later cells.
        check_value = Common.etest_check_grid.get(position);
        // Exactly "attend" and "not_ans" get their own colours; any other value, including empty,
        // falls to the third, so a grid entry "not_ans" at position 4 colours the fifth cell with
        // the second colour.
        if(check_value.equals("attend")){
            holder.textView.setBackgroundColor(Color.parseColor("#d2fdae"));
        }else if(check_value.equals("not_ans")){
            holder.textView.setBackgroundColor(Color.parseColor("#f8b7b8"));
        }else {
            holder.textView.setBackgroundColor(Color.parseColor("#e5e5e5"));
        }

        holder.textView.setText(numbers.get(position));
        return view;
    }

    public static class ViewHolder {
        TextView textView;
    }


}
