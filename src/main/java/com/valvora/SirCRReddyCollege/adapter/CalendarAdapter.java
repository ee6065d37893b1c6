package com.valvora.SirCRReddyCollege.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.valvora.SirCRReddyCollege.CalendarView;
import com.valvora.SirCRReddyCollege.R;
import com.valvora.SirCRReddyCollege.calendarfacultyall;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.Locale;

/**
 * Month grid of the calendar screens: one cell per day (yyyy-MM-dd) in whole weeks, with the days
 * of the neighbouring months greyed, today highlighted and a dot on days that have events.
 */
public class CalendarAdapter extends BaseAdapter {
    private static final SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
    private static View previousView;
    private static String selectedDate = "";
    private Context context;
    // The activity's own calendar: its month changes are picked up by refreshDays.
    private GregorianCalendar month;
    private ArrayList<String> items = new ArrayList<String>();
    private List<String> dayString = new ArrayList<String>();
    private String monthKey;

    public CalendarAdapter(Context context, GregorianCalendar month) {
        this.context = context;
        this.month = month;
        refreshDays();
    }

    public void setItems(ArrayList<String> items) {
        this.items = new ArrayList<String>(items);
    }

    /** Rebuilds the cells: from the week of the month's 1st to the end of the week of its last day. */
    public void refreshDays() {
        dayString.clear();
        GregorianCalendar day = (GregorianCalendar) month.clone();
        day.set(GregorianCalendar.DAY_OF_MONTH, 1);
        monthKey = df.format(day.getTime()).substring(0, 7);
        int lead = day.get(GregorianCalendar.DAY_OF_WEEK) - day.getFirstDayOfWeek();
        if (lead < 0) lead += 7;
        int cells = (int) Math.ceil((lead + day.getActualMaximum(GregorianCalendar.DAY_OF_MONTH)) / 7.0) * 7;
        day.add(GregorianCalendar.DATE, -lead);
        for (int i = 0; i < cells; i++) {
            dayString.add(df.format(day.getTime()));
            day.add(GregorianCalendar.DATE, 1);
        }
    }

    @Override
    public int getCount() {
        return dayString.size();
    }

    @Override
    public Object getItem(int position) {
        return dayString.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View v = convertView;
        if (v == null) {
            v = LayoutInflater.from(context).inflate(R.layout.row_calendar_adapter, parent, false);
        }
        TextView dayView = (TextView) v.findViewById(R.id.calendar_date);
        ImageView eventDot = (ImageView) v.findViewById(R.id.calendar_event_dot);
        String date = dayString.get(position);
        v.setTag(date);
        dayView.setText(String.valueOf(Integer.parseInt(date.substring(8))));
        dayView.setTextColor(date.startsWith(monthKey) ? Color.parseColor("#212121") : Color.parseColor("#BDBDBD"));
        // Device events (setItems) and the screen's lesson-plan dates get the dot.
        boolean hasEvent = items.contains(date) || (context instanceof CalendarView ? CalendarView.events_date
                : calendarfacultyall.events_date).contains(date);
        eventDot.setVisibility(hasEvent ? View.VISIBLE : View.INVISIBLE);
        paint(v, date);
        if (date.equals(selectedDate)) previousView = v;
        return v;
    }

    /** Marks the tapped cell as the chosen day and clears the mark on the cell chosen before. */
    public static void setSelected(View view, boolean today, String date) {
        selectedDate = date;
        if (previousView != null && previousView != view && previousView.getTag() instanceof String) {
            paint(previousView, (String) previousView.getTag());
        }
        view.setBackgroundColor(today ? Color.parseColor("#1E88E5") : Color.parseColor("#90CAF9"));
        previousView = view;
    }

    private static void paint(View v, String date) {
        boolean today = date.equals(df.format(new Date()));
        if (date.equals(selectedDate)) {
            v.setBackgroundColor(today ? Color.parseColor("#1E88E5") : Color.parseColor("#90CAF9"));
        } else {
            v.setBackgroundColor(today ? Color.parseColor("#D6EAF8") : Color.TRANSPARENT);
        }
    }
}
