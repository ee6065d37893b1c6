/*
 * Signs a student in, opens the fee payment screen from a dashboard card, checks its title and
 * that its search icon stays invisible, then taps the back icon and expects the screen to finish.
 */
package com.valvora.SirCRReddyCollege;

import android.view.View;
import android.widget.TextView;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The fee payment card opens the static Fee Payment screen, which its back icon closes. */
public class FeePaymentTest extends JobTest {

    @Test
    public void feePaymentScreenOpensAndCloses() {
        DashboardTabs dashboard = signIn(STUDENT, STUDENT_PASSWORD);
        CalendarTest.card(8);
        FeePayment screen = follow(dashboard, FeePayment.class);
        assertEquals("Fee Payment", ((TextView) view(screen, R.id.tvTitle)).getText().toString());
        assertEquals(View.INVISIBLE, screen.findViewById(R.id.search).getVisibility());
        screen.findViewById(R.id.ivBack).performClick();
        assertTrue(screen.isFinishing());
    }
}
