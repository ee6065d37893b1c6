/*
 * Binds plans to the platform's two-line row layout and reuses recycled rows. No holder is kept,
 * so each bind looks up text1 and text2 again.
 */
package com.valvora.SirCRReddyCollege.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.valvora.SirCRReddyCollege.bean.CalenderLesssonPlanBean;

import java.util.ArrayList;

/**
 * The lesson plans of the selected calendar day: the topic (or the plan's title), then the content,
 * faculty and description that are given.
 */
public class CalendarEventAdapter extends BaseAdapter {
    private final Context context;
    private final ArrayList<CalenderLesssonPlanBean> plans;

    public CalendarEventAdapter(Context context, ArrayList<CalenderLesssonPlanBean> plans) {
        this.context = context;
        this.plans = plans;
    }

    @Override
    public int getCount() {
        return plans.size();
    }

    @Override
    public Object getItem(int position) {
        return plans.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(android.R.layout.simple_list_item_2, parent, false);
        }
        CalenderLesssonPlanBean plan = plans.get(position);
        // A null topic counts as empty, so it falls back to the title just as an empty topic does.
        String toc = plan.getmTocName() == null ? "" : plan.getmTocName();
        ((TextView) convertView.findViewById(android.R.id.text1)).setText(toc.length() > 0 ? toc : plan.getmTitle());
        String detail = "";
        // Newlines go only between parts that are present. Content "Ch 1", no faculty and
        // description "Intro" give the two lines "Ch 1" and "Intro".
        for (String part : new String[]{plan.getmContentName(), plan.getmFacultyName(), plan.getmDesc()}) {
            if (part != null && part.length() > 0) detail += (detail.length() > 0 ? "\n" : "") + part;
        }
        ((TextView) convertView.findViewById(android.R.id.text2)).setText(detail);
        // The same view is returned whether it was inflated here or recycled.
        return convertView;
    }
}
