/*
 * Builds category rows from BannerBean objects, each inflated fresh on every getView call without
 * reusing the recycled view. The first entry is hidden and shows no label. Tapping any other row
 * opens OERSearchActivity with the fixed search text from Commons and the chosen category's id and
 * name.
 */
package com.valvora.SirCRReddyCollege.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.valvora.SirCRReddyCollege.OERSearchActivity;
import com.valvora.SirCRReddyCollege.R;
import com.valvora.SirCRReddyCollege.bean.BannerBean;
import com.valvora.SirCRReddyCollege.util.Commons;

import java.util.ArrayList;

@SuppressLint("ViewHolder")
public class OerFilterAdapter extends BaseAdapter {
    Context context;
    ArrayList<BannerBean> categories;
    LayoutInflater inflter;

    @Override
    public int getCount() {
        // The count includes the hidden first entry, so a list of five categories shows four
        // labels.
        return categories.size();
    }

    @Override
    public Object getItem(int i) {
        return categories.get(i);
    }


    public OerFilterAdapter(Context applicationContext, ArrayList<BannerBean> category_beans) {
        this.context = applicationContext;
        this.categories = category_beans;
        inflter = (LayoutInflater.from(applicationContext));
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(final int i, View view, ViewGroup viewGroup) {
        // The passed-in view is ignored and a new row is inflated each time, which the ViewHolder
        // lint suppression on the class allows.
        view = inflter.inflate(R.layout.oer_catergory_spin_list_item, null);
        TextView names = (TextView) view.findViewById(R.id.textView);
        if (i == 0) {
            // The first entry's text is hidden with GONE, so it takes no space and cannot be
            // tapped, though it still gets a listener below.
            names.setVisibility(View.GONE);
        } else {
            names.setText(categories.get(i).getCategory_name());
        }
        names.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent ini = new Intent(context, OERSearchActivity.class);
                ini.putExtra("oersearchvalue", Commons.SearchText_OER_SKILLS);
                // The category index i is captured from this getView call, so each row sends its
                // own category id and name.
                ini.putExtra("category_value", categories.get(i).getCategory_Id());
                ini.putExtra("category_name", categories.get(i).getCategory_name());
                context.startActivity(ini);
            }
        });
        return view;
    }
}
