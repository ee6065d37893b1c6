package com.valvora.SirCRReddyCollege.adapter;

import android.content.Context;

import com.valvora.SirCRReddyCollege.bean.CalenderLesssonPlanBean;

import java.util.ArrayList;

/**
 * The day's lesson plans on the student calendar; the same list as CalendarEventAdapter.
 */
public class CustomAdapter extends CalendarEventAdapter {
    public CustomAdapter(Context context, ArrayList<CalenderLesssonPlanBean> plans) {
        super(context, plans);
    }
}
