/*
 * Edits the signed-in user's profile through its edit screens and checks the result three ways: in
 * the toast or dialog, in the profile row stored on the device, and on the profile screen after a
 * pause and resume. The forms' checks are covered too: a To year before the From year, and each
 * empty header field. Tests share the profile, open, type, text and count helpers from the base
 * class.
 */
package com.valvora.SirCRReddyCollege;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;

import androidx.appcompat.widget.Toolbar;

import com.valvora.SirCRReddyCollege.bean.ProfileBean;
import com.valvora.SirCRReddyCollege.db.ReaderDB;

import org.junit.Test;
import org.robolectric.android.controller.ActivityController;

import java.io.ByteArrayOutputStream;
import java.io.FileOutputStream;
import java.util.function.Function;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Editing the profile's sections and header; the forms' checks. */
public class EditProfileTest extends ProfileArea {

    /** Waits until the profile row stored on the device has the value. */
    static void stored(Function<ProfileBean, String> field, String value) {
        await(() -> {
            // Queries the device database afresh on each check, so it sees rows written after the
            // edit. An empty result counts as not yet stored, and only the first row is compared.
            java.util.List<ProfileBean> rows = new ReaderDB().newProfileDetails(app(), "801");
            return !rows.isEmpty() && value.equals(field.apply(rows.get(0)));
        });
    }

    @Test
    public void addedEducationShowsOnProfile() {
        ActivityController<ProfileActivity> c = profile(PRIYA, PRIYA_PASSWORD);
        // Counts the education rows before the edit, so the test can expect exactly one more
        // afterwards.
        int before = count(c.get(), R.id.pro_edu_listview);
        c.get().findViewById(R.id.pro_add_edu).performClick();
        UpdateProfile edit = open(c.get(), UpdateProfile.class).get();
        type(edit, R.id.pro_edu_class, "UG");
        type(edit, R.id.pro_edu_branch, "B.Sc Computer Science");
        type(edit, R.id.pro_edu_grade, "Percentage");
        type(edit, R.id.pro_edu_score, "81");
        type(edit, R.id.pro_edu_university, "Andhra University");
        type(edit, R.id.pro_edu_from, "2022");
        type(edit, R.id.pro_edu_to, "2025");
        edit.findViewById(R.id.submit_btn1).performClick();
        toast("Profile updated successfully");
        assertTrue(edit.isFinishing());
        // The test relies on pause and resume to make the profile screen show the saved education.
        c.pause().resume();
        await(() -> count(c.get(), R.id.pro_edu_listview) == before + 1);
        assertTrue(shows(c.get().getWindow().getDecorView(), "UG, B.Sc Computer Science"));
    }

    @Test
    public void pickedPhotoIsUploaded() throws Exception {
        ActivityController<ProfileActivity> c = profile(PRIYA, PRIYA_PASSWORD);
        c.get().findViewById(R.id.pro_image).performClick();
        Intent pick = shadowOf(c.get()).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
        // A 2×2 bitmap compressed to JPEG gives real image bytes for the picker result.
        Bitmap.createBitmap(2, 2, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, jpeg);
        byte[] photo = jpeg.toByteArray();
        // The picker intent's output extra names the file the app reads the photo from. The bytes
        // are written there before the result is delivered.
        try (FileOutputStream out = new FileOutputStream(((Uri) pick.getParcelableExtra("output")).getPath())) {
            out.write(photo);
        }
        shadowOf(c.get()).receiveResult(pick, Activity.RESULT_OK, new Intent());
        c.pause().resume();
        // The stored profile_image preference must become an https URL that matches the pattern,
        // ending in digits and .jpg.
        await(() -> pref("profile_image").matches("https://.*/files/profile/801-\\d+\\.jpg"));
    }

    @Test
    public void toYearBeforeFromYearIsRefused() {
        ActivityController<ProfileActivity> c = profile(STUDENT, STUDENT_PASSWORD);
        c.get().findViewById(R.id.pro_add_edu).performClick();
        UpdateProfile edit = open(c.get(), UpdateProfile.class).get();
        type(edit, R.id.pro_edu_class, "UG");
        type(edit, R.id.pro_edu_from, "2024");
        // To year 2020 comes before From year 2024, so the form must refuse it with a toast and
        // stay open.
        type(edit, R.id.pro_edu_to, "2020");
        edit.findViewById(R.id.submit_btn1).performClick();
        toast("Please check To year");
        assertFalse(edit.isFinishing());
    }

    @Test
    public void personalDetailsAreStoredAndShown() {
        ActivityController<ProfileActivity> c = profile(PRIYA, PRIYA_PASSWORD);
        c.get().findViewById(R.id.pro_edit_personal).performClick();
        UpdateProfile edit = open(c.get(), UpdateProfile.class).get();
        assertEquals("2004-09-02", text(edit, R.id.pro_dob));
        type(edit, R.id.pro_religion, "Hindu");
        type(edit, R.id.pro_relationshipstatus, "Single");
        type(edit, R.id.pro_hobbies, "Chess");
        edit.findViewById(R.id.submit_btn1).performClick();
        toast("Profile updated successfully");
        stored(ProfileBean::getReligion, "Hindu");
        stored(ProfileBean::getRelationshipStatus, "Single");
        c.pause().resume();
        await(() -> text(c.get(), R.id.pro_religion).equals("Hindu"));
        assertEquals("Chess", text(c.get(), R.id.pro_address));
    }

    @Test
    public void headerDetailsAreUpdated() {
        ActivityController<ProfileActivity> c = profile(PRIYA, PRIYA_PASSWORD);
        c.get().findViewById(R.id.pro_main_edit).performClick();
        UpdateProfileDetails edit = open(c.get(), UpdateProfileDetails.class).get();
        assertEquals("Priya", text(edit, R.id.input_username));
        workEnded();
        type(edit, R.id.input_title, "Final Year Student");
        type(edit, R.id.input_location, "Vijayawada");
        edit.findViewById(R.id.update_btn).performClick();
        // Tapping the success dialog's search_mini view is what finishes the edit screen.
        dialog("Profile updated successfully").findViewById(R.id.search_mini).performClick();
        assertTrue(edit.isFinishing());
        c.pause().resume();
        stored(ProfileBean::getProfessional_title, "Final Year Student");
        // The city is shown as the entered location followed by ", India".
        assertEquals("Vijayawada, India", text(c.get(), R.id.pro_city));
        assertEquals("Final Year Student", text(c.get(), R.id.pro_headline));
    }

    @Test
    public void emptyHeaderFieldsAreRefused() {
        ActivityController<ProfileActivity> c = profile(STUDENT, STUDENT_PASSWORD);
        c.get().findViewById(R.id.pro_main_edit).performClick();
        UpdateProfileDetails edit = open(c.get(), UpdateProfileDetails.class).get();
        int[] fields = {R.id.input_username, R.id.input_title, R.id.input_location, R.id.input_country};
        String[] alerts = {"Please enter User Name", "Please enter Professional Title", "Please enter Location", "Please enter Country"};
        // Each field in turn is cleared, submitted, its alert dismissed, and then restored. This
        // way every check is reached with the other fields filled. The two arrays pair each field
        // with its alert by index.
        for (int i = 0; i < fields.length; i++) {
            String kept = text(edit, fields[i]);
            type(edit, fields[i], "");
            edit.findViewById(R.id.update_btn).performClick();
            dialog(alerts[i]).dismiss();
            type(edit, fields[i], kept);
        }
        assertFalse(edit.isFinishing());
    }

    @Test
    public void specialisationsAreSavedFromChips() {
        ActivityController<ProfileActivity> c = profile(PRIYA, PRIYA_PASSWORD);
        c.get().findViewById(R.id.pro_specialisation_layout).performClick();
        UpdateProfile edit = open(c.get(), UpdateProfile.class).get();
        type(edit, R.id.etaddspecialisations, "Java, Android");
        edit.findViewById(R.id.tvaddspecialisations).performClick();
        // Adding turns the typed text into chips and clears the box.
        assertEquals("", text(edit, R.id.etaddspecialisations));
        ((Toolbar) edit.findViewById(R.id.toolbar)).getMenu().performIdentifierAction(R.id.btsave, 0);
        toast("Profile updated successfully");
        c.pause().resume();
        stored(ProfileBean::getSpecialisation, "Java, Android");
        // On the profile, the saved specialisations appear in an etaddspecialisations view once it
        // becomes visible.
        await(() -> c.get().findViewById(R.id.etaddspecialisations).getVisibility() == View.VISIBLE);
        assertEquals("Java, Android", text(c.get(), R.id.etaddspecialisations));
    }
}
