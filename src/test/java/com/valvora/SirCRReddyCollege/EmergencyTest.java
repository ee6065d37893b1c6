/*
 * Signs a student in, opens the emergency screen from the dashboard, and checks that both its list
 * and the local database hold two contacts. A tap on the second row's call icon must start a dial
 * intent for that row's number, not place a call.
 */
package com.valvora.SirCRReddyCollege;

import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.valvora.SirCRReddyCollege.bean.EmergencyBean;
import com.valvora.SirCRReddyCollege.db.ReaderDB;

import org.junit.Test;

import java.util.ArrayList;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** The institution's emergency contacts are listed, kept in the database, and a tap opens the dialer. */
public class EmergencyTest extends JobTest {

    @Test
    public void studentSeesTheHelplinesAndDialsOne() {
        DashboardTabs dashboard = signIn(STUDENT, STUDENT_PASSWORD);
        CalendarTest.card(13);
        Emergency screen = follow(dashboard, Emergency.class);
        RecyclerView list = view(screen, R.id.recycler_view);
        // The list fills from a background load, so rows are counted only once a known number
        // shows on screen.
        await(() -> shows(list, "08812230456"));
        assertEquals(2, list.getAdapter().getItemCount());
        ArrayList<EmergencyBean> saved = new ArrayList<>();
        ReaderDB.getEmergencyContacts(app(), saved);
        assertEquals(2, saved.size());

        list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.imgcall).performClick();
        Intent dial = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:108", dial.getData().toString());
    }
}
