package com.valvora.SirCRReddyCollege.util;

import android.content.Context;
import android.database.Cursor;
import android.provider.CalendarContract;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

/**
 * Reads the device calendar's events. startDates is filled in the same order as the returned
 * event names, with dates as yyyy-MM-dd.
 */
public class Utility {
    public static ArrayList<String> nameOfEvent = new ArrayList<String>();
    public static ArrayList<String> startDates = new ArrayList<String>();

    public static ArrayList<String> readCalendarEvent(Context context) {
        nameOfEvent.clear();
        startDates.clear();
        Cursor cursor = null;
        try {
            cursor = context.getContentResolver().query(CalendarContract.Events.CONTENT_URI,
                    new String[]{CalendarContract.Events.TITLE, CalendarContract.Events.DTSTART},
                    null, null, CalendarContract.Events.DTSTART);
            if (cursor != null) {
                SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
                while (cursor.moveToNext()) {
                    nameOfEvent.add(cursor.getString(0));
                    startDates.add(format.format(new Date(cursor.getLong(1))));
                }
            }
        } catch (Exception e) {
            // No calendar provider or no READ_CALENDAR permission: no events.
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return nameOfEvent;
    }
}
