/*
 * Checks the My Profile screen for three users: a student, a faculty user and the profile test
 * user. Each is reached by signing in and opening "My Profile" from the drawer, then waiting until
 * the city field reads "city, country". Tests check header fields, the role badge, which sections
 * each role hides, and that a skill deleted through UpdateProfile is gone once the profile
 * resumes.
 */
package com.valvora.SirCRReddyCollege;

import android.app.Dialog;
import android.view.View;
import android.widget.ListView;

import com.valvora.SirCRReddyCollege.util.AELUtil;

import org.junit.Test;
import org.robolectric.android.controller.ActivityController;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The signed-in user's profile, opened from the drawer; a section entry deleted through its edit screen. */
public class ProfileTest extends ProfileArea {

    @Test
    public void studentSeesProfileFromDrawer() {
        // profile() returns only after the server refresh has filled the city, so every field read
        // below holds server data.
        ProfileActivity p = profile(STUDENT, STUDENT_PASSWORD).get();
        View root = p.getWindow().getDecorView();
        assertEquals("Ravi", text(p, R.id.pro_name));
        assertEquals("Eluru, India", text(p, R.id.pro_city));
        assertEquals("eduportal.example/s/ravi-kumar", text(p, R.id.pro_hdr_link));
        assertEquals("62%", text(p, R.id.card_score_l1_value));
        assertEquals(" Role: S ", text(p, R.id.role_popup));
        assertEquals("Suresh Kumar", text(p, R.id.pro_fathername));
        // shows() searches the whole decor view, so these texts may sit in any section's list.
        assertTrue(shows(root, "Intermediate, MPC") && shows(root, "Python Basics"));
        assertEquals(View.VISIBLE, p.findViewById(R.id.card_score_l1).getVisibility());
    }

    @Test
    public void profileWithoutAStoredRoleShowsStudentBadge() {
        DashboardTabs d = signIn(STUDENT, STUDENT_PASSWORD);
        // Clearing register_role_id between sign-in and opening the profile checks that the badge
        // still reads "S" with no stored role.
        AELUtil.getSharedPrefrenceInstance(app()).edit().remove("register_role_id").commit();
        menu(d, "My Profile");
        ActivityController<ProfileActivity> c = open(d, ProfileActivity.class);
        // Same wait as profile(), repeated here because the preference has to be removed before
        // the screen opens.
        await(() -> text(c.get(), R.id.pro_city).contains(", "));
        assertEquals(" Role: S ", text(c.get(), R.id.role_popup));
    }

    @Test
    public void facultyProfileHasNoScoresOrGuardian() {
        ProfileActivity p = profile(FACULTY, FACULTY_PASSWORD).get();
        assertEquals(" Role: T ", text(p, R.id.role_popup));
        // GONE, not INVISIBLE: the score card and guardian block take up no space for faculty.
        assertEquals(View.GONE, p.findViewById(R.id.card_score_l1).getVisibility());
        assertEquals(View.GONE, p.findViewById(R.id.parent_guardian_layout).getVisibility());
        assertTrue(shows(p.getWindow().getDecorView(), "Best Teacher"));
    }

    @Test
    public void deletingSkillRemovesItFromProfile() {
        ActivityController<ProfileActivity> c = profile(PRIYA, PRIYA_PASSWORD);
        ListView skills = c.get().findViewById(R.id.pro_skill_listview);
        // Exactly one skill to start with, so an empty list afterwards proves the deletion.
        assertEquals(1, skills.getAdapter().getCount());
        // getChildAt(0) is the first visible row; with a single skill that is the skill itself.
        skills.getChildAt(0).findViewById(R.id.sp_pro_edit).performClick();
        UpdateProfile edit = open(c.get(), UpdateProfile.class).get();
        assertEquals("Delete Skill", text(edit, R.id.pro_delete));
        // The confirmation dialog must be answered with its positive button before anything is
        // deleted.
        edit.findViewById(R.id.pro_delete).performClick();
        ((androidx.appcompat.app.AlertDialog) dialog("Are you sure")).getButton(Dialog.BUTTON_POSITIVE).performClick();
        toast("Skill deleted successfully");
        // A successful delete finishes the edit screen on its own.
        assertTrue(edit.isFinishing());
        // Resuming the profile makes it show the server's list again; the wait ends once the skill
        // list holds 0 rows.
        c.pause().resume();
        await(() -> count(c.get(), R.id.pro_skill_listview) == 0);
    }
}
