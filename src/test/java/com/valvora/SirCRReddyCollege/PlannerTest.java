/*
 * Robolectric tests of the faculty course planner, its new-assessment dialog and the pre/post
 * assessment form. planner signs a faculty in, keeps the dashboard in the static home and sets
 * Common.courseid. It then starts PlannerActivity directly. The form tests then set the BookID
 * preference and start PrePostAssesmentActivity with AssValue and date extras. Dialog fields are
 * reached through PlannerActivity's static pre_assess_dialog, so field works only after a tap has
 * opened that dialog.
 */
package com.valvora.SirCRReddyCollege;

import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.valvora.SirCRReddyCollege.util.AELUtil;
import com.valvora.SirCRReddyCollege.util.Common;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The faculty course planner and its pre/post assessments. The college hub's Calendar button opens the planner
 * list, but nothing in the app opens the hub (its only caller, BookStore.menu_select, is never called), the planner
 * or the pre/post form, so each test starts them with what they read: the course the library last opened
 * (Common.courseid, BookID) and, for the pre/post form, the extras it reads.
 */
public class PlannerTest extends TestsArea {

    /**
     * Static so the form tests can pass it to AssessmentTest.book after posting; set by planner or
     * by the hub test.
     */
    static DashboardTabs home;

    static PlannerActivity planner() {
        home = signIn(FACULTY, FACULTY_PASSWORD);
        // 6101 is the same id the hub test expects as BookID and the form tests set.
        Common.courseid = "6101";
        return begin(PlannerActivity.class, new Intent(app(), PlannerActivity.class));
    }

    static int status(View row) {
        // Reads the drawable resource the status background was created from, so completed and
        // pending can be told apart.
        return shadowOf(row.findViewById(R.id.status_image).getBackground()).getCreatedFromResId();
    }

    static void pickDate(int field, int year, int month, int day) {
        // The explicit type argument is needed because field is generic only in its return type.
        PlannerTest.<View>field(field).performClick();
        await(() -> ShadowDialog.getLatestDialog() instanceof DatePickerDialog && ShadowDialog.getLatestDialog().isShowing());
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // DatePickerDialog months count from 0, so month 3 (March) is passed as 2.
        picker.updateDate(year, month - 1, day);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // settle lets the chosen date reach the field before the next step.
        settle();
    }

    /** A view of the planner's new-assessment dialog. */
    static <V extends View> V field(int id) {
        return PlannerActivity.pre_assess_dialog.findViewById(id);
    }

    @Test
    public void collegeHubOpensThePlannerListAndAPickIsTheCourse() {
        home = signIn(FACULTY, FACULTY_PASSWORD);
        MyBooksTest.openMyBooks(home, "Programming in C Course Pack");
        FacultyProfile hub = begin(FacultyProfile.class, new Intent(app(), FacultyProfile.class));
        hub.findViewById(R.id.calendar).performClick();
        ListView books = open(hub, PlannerListActivity.class).findViewById(R.id.listView1);
        View pick = row(books, "Programming in C Course Pack");
        // getPositionForView maps the row back to its adapter position; the pick must store 6101
        // as BookID.
        books.performItemClick(pick, books.getPositionForView(pick), 0);
        assertEquals("6101", pref("BookID"));
    }

    @Test
    public void plannerListsTheTopicsAndATopicIsMarkedDone() {
        ListView list = planner().findViewById(R.id.listView1);
        View done = row(list, "Planned On 2024-02-05");
        assertEquals("Chapter 1 Introduction\nChapter 2 Variables\n", text(done, R.id.text_toc_view));
        assertEquals(R.drawable.completed, status(done));
        assertEquals(R.drawable.pending, status(row(list, "Planned On 2024-02-26")));
        // Tapping a pending status marks the topic done. A newly started planner must show it
        // completed, so the change was saved and not only drawn.
        row(list, "Planned On 2024-02-26").findViewById(R.id.status_image).performClick();
        ListView again = begin(PlannerActivity.class, new Intent(app(), PlannerActivity.class)).findViewById(R.id.listView1);
        assertEquals(R.drawable.completed, status(row(again, "Planned On 2024-02-26")));
    }

    @Test
    public void preAssessmentNeedsEveryFieldThenIsCreated() {
        ListView list = planner().findViewById(R.id.listView1);
        row(list, "Planned On 2024-02-19").findViewById(R.id.preassessment).performClick();
        // Pressing OK on the empty dialog must be refused with a toast.
        PlannerTest.<View>field(R.id.pre_assess_popup_ok).performClick();
        assertEquals("All the Fields Are Mandotary", ShadowToast.getTextOfLatestToast());
        PlannerTest.<EditText>field(R.id.editTextDialogUserInput).setText("Pointers warm-up");
        PlannerTest.<EditText>field(R.id.editText3).setText("1");
        // Start and end dates, with months given from 1 as pickDate expects.
        pickDate(R.id.editText1, 2024, 3, 4);
        pickDate(R.id.editText2, 2024, 3, 5);
        PlannerTest.<View>field(R.id.pre_assess_popup_ok).performClick();
        // Success is reported in the dialog that follows, not by a toast.
        await(() -> dialog() != null && message(dialog()).equals("Assesment Created Succesfully"));
    }

    @Test
    public void postAssessmentWaitsTillTheTopicIsDone() {
        ListView list = planner().findViewById(R.id.listView1);
        // Post assessment on a topic that is not done must be refused with this dialog.
        row(list, "Planned On 2024-02-19").findViewById(R.id.post_assessment).performClick();
        assertEquals("Cannot Create Post Assessment", message(dialog()));
    }

    /** The pre/post form of the topic planned on 2024-02-26, sent asking for more questions than its bank holds. */
    private PrePostAssesmentActivity prePostFormAskingTooMany() {
        // Opening the planner and waiting for the row sets up the signed-in faculty and course
        // before the form starts.
        row(planner().findViewById(R.id.listView1), "Planned On 2024-02-26");
        AELUtil.setPreference(app(), "BookID", "6101");
        PrePostAssesmentActivity form = begin(PrePostAssesmentActivity.class, new Intent(app(), PrePostAssesmentActivity.class)
                .putExtra("AssValue", "1").putExtra("date", "2024-03-01"));
        ((EditText) form.findViewById(R.id.editTextDialogUserInput)).setText("Variables check");
        ((EditText) form.findViewById(R.id.editText2)).setText("2024-03-08");
        ((EditText) form.findViewById(R.id.editText3)).setText("2");
        ((EditText) form.findViewById(R.id.edit_duration)).setText("10");
        form.findViewById(R.id.pre_assess_popup_ok).performClick();
        // The wait ends only on the shortage message, so callers get the form in that state.
        await(() -> dialog() != null && message(dialog()).equals("NO SUFFICIENT DATA AVAILABLE!"));
        return form;
    }

    @Test
    public void prePostFormDrawsTheQuestionsFromTheTopicsBank() {
        PrePostAssesmentActivity form = prePostFormAskingTooMany();
        // Dismisses the shortage dialog through its neutral button, then asks for one question,
        // which the bank can supply.
        press(DialogInterface.BUTTON_NEUTRAL);
        ((EditText) form.findViewById(R.id.editText3)).setText("1");
        form.findViewById(R.id.pre_assess_popup_ok).performClick();
        // A Posted toast together with no open dialog marks the post as done.
        await(() -> "Posted".equals(ShadowToast.getTextOfLatestToast()) && dialog() == null);
        BookActivity book = AssessmentTest.book(home);
        // The posted assessment must appear on the course book's Flipped page.
        assertTrue(shows(AssessmentTest.page(book, "Flipped", "Variables check"), "Variables check"));
    }

    @Test
    public void prePostFormRefusedForTooFewQuestionsIsNotReportedPosted() {
        PrePostAssesmentActivity form = prePostFormAskingTooMany();
        // A refused form must not have shown the Posted toast.
        assertNotEquals("Posted", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void prePostFormWithOnlyATitleAsksForEveryFieldAndPostsNothing() {
        row(planner().findViewById(R.id.listView1), "Planned On 2024-02-26");
        AELUtil.setPreference(app(), "BookID", "6101");
        PrePostAssesmentActivity form = begin(PrePostAssesmentActivity.class, new Intent(app(), PrePostAssesmentActivity.class)
                .putExtra("AssValue", "1").putExtra("date", "2024-03-01"));
        ((EditText) form.findViewById(R.id.editTextDialogUserInput)).setText("Variables check");
        form.findViewById(R.id.pre_assess_popup_ok).performClick();
        // workEnded lets the submit's work finish before the dialog and toast are read.
        workEnded();
        assertEquals("All Fileds Are Mandatory!", message(dialog()));
        // Only the mandatory-fields dialog may follow; nothing is posted.
        assertNotEquals("Posted", ShadowToast.getTextOfLatestToast());
    }
}
