package com.valvora.SirCRReddyCollege;

import org.junit.Test;

/** The college's alumni (campus card "Alumni"), found by the institution they studied at. */
public class AlumniTest extends CampusArea {

    @Test
    public void alumniOfTheCollegeAreListed() {
        AluminiActivity alumni = card(signIn(STUDENT, STUDENT_PASSWORD), 12, AluminiActivity.class);
        row(view(alumni, R.id.recycler_view), "Sunil Naidu");
        noRow(view(alumni, R.id.recycler_view), "Ravi Kumar");
    }
}
