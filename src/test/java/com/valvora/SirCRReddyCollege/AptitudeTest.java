/*
 * Drives the aptitude and verbal preparation screens through the UI and checks what the app shows
 * and stores. The static helpers build on each other: packages signs in and reaches the package
 * list through preps, download fetches a package and starts it, and answerQuant runs a whole
 * 25-question quantitative test. The test methods then submit, quit, time out or navigate that
 * exam and check the report dialog, the list row, the review screen, the stored answers and the
 * loaded question page. Automatic time is switched on in packages before each run because one test
 * shows that downloads stop when it is off.
 */
package com.valvora.SirCRReddyCollege;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;

import com.valvora.SirCRReddyCollege.db.ReaderDB;
import com.valvora.SirCRReddyCollege.util.Common;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Aptitude and verbal preparation: the package list, the downloaded package, the test, its report and review. */
public class AptitudeTest extends TestsArea {
    /**
     * Row titles that download and row look up in the package list.
     */
    static final String QUANT = "Quantitative Aptitude", VERBAL = "Verbal Ability";

    /** The dashboard's apps drawer (its top-right button), its "Preps" entry, then the aptitude or the verbal card. */
    static AptitudeActivity packages(int card) {
        return packages(card, STUDENT, STUDENT_PASSWORD);
    }

    static AptitudeActivity packages(int card, String user, String password) {
        // Switches automatic device time on before signing in. With it off, a download only opens
        // the date settings, as aTestStartsOnlyWithTheDeviceOnAutomaticTime shows.
        Settings.System.putString(app().getContentResolver(), Settings.System.AUTO_TIME, "1");
        PrepTest prep = preps(signIn(user, password));
        prep.findViewById(card).performClick();
        // The card tap starts the package list, which open returns from the preps screen.
        return open(prep, AptitudeActivity.class);
    }

    /** The dashboard's apps drawer (its top-right button) and its "Preps" entry. */
    static PrepTest preps(DashboardTabs home) {
        home.findViewById(R.id.store_cate_drop_down).performClick();
        // Checks every view in the window that carries the drawer list's id and uses the first one
        // with a "Preps" child.
        for (View v : all(home.getWindow().getDecorView(), R.id.right_drawer_listview)) {
            ListView apps = (ListView) v;
            // Lays the list out first so getChildCount sees its rows.
            layout(apps);
            for (int i = 0; i < apps.getChildCount(); i++)
                if (shows(apps.getChildAt(i), "Preps")) {
                    // Passes the child index as both the position and the id of the click.
                    apps.performItemClick(apps.getChildAt(i), i, i);
                    return open(home, PrepTest.class);
                }
        }
        // Reached only when no laid-out drawer row shows "Preps".
        throw new AssertionError("no Preps in the apps drawer");
    }

    /** Downloads the package of the row, then taps it again to take the test. */
    static void download(ListView list, String name) {
        row(list, name).findViewById(R.id.apt_download_img).performClick();
        // Waits for any progress dialog to close. The next line then waits until the row's icon
        // has turned into the take-test drawable.
        await(() -> dialog() == null || !dialog().isShowing());
        // Looks the row up again on each poll instead of keeping the first view, so the check
        // reads whatever view the list shows for that name now.
        await(() -> shadowOf(((ImageView) row(list, name).findViewById(R.id.apt_download_img)).getDrawable()).getCreatedFromResId() == R.drawable.take_test);
        // This second tap on the same icon asks to start the test, and callers answer that with
        // press(YES).
        row(list, name).findViewById(R.id.apt_download_img).performClick();
    }

    /** Takes QUANT: the first 20 questions answered with option 0 and the last 5 with option 1. */
    static AptitudeExamActivity answerQuant(AptitudeActivity packages, ListView list) {
        download(list, QUANT);
        press(YES);
        AptitudeExamActivity exam = open(packages, AptitudeExamActivity.class);
        // Over 25 questions this makes 20 picks of option 0 and 5 of option 1, which the first
        // test scores as 20/25, or 80%.
        for (int q = 1; q <= 25; q++) {
            rowAt(exam.findViewById(R.id.listView1), q <= 20 ? 0 : 1).findViewById(R.id.radio0).performClick();
            // Leaves out the next tap after question 25, so the exam stays on the last question
            // for the submit.
            if (q < 25) exam.findViewById(R.id.imageView2).performClick();
        }
        return exam;
    }

    /**
     * Returns the resource id of the drawable on an option's mark image, for comparison with
     * right_button or wrong_button.
     */
    static int mark(ListView options, int option) {
        return shadowOf(((ImageView) rowAt(options, option).findViewById(R.id.imageViewOptions)).getDrawable()).getCreatedFromResId();
    }

    @Test
    public void studentTakesAnAptitudeTestAndReviewsIt() {
        AptitudeActivity packages = packages(R.id.aptitude_details);
        ListView list = packages.findViewById(R.id.listView1);
        AptitudeExamActivity exam = answerQuant(packages, list);
        // Confirms the loop stopped on the last question.
        assertEquals("Question 25 of 25", text(exam, R.id.textView4));
        exam.findViewById(R.id.bSubmit).performClick();
        // Answers No to the dialog raised by the submit. After that, the report is the latest
        // dialog.
        press(NO);
        Dialog report = ShadowDialog.getLatestDialog();
        assertEquals("20/25 Marks Earned", text(report.getWindow().getDecorView(), R.id.marks_earned));
        assertEquals("80%", text(report.getWindow().getDecorView(), R.id.marks_earned_text));
        assertEquals("80%", text(report.getWindow().getDecorView(), R.id.total_percentage_text));
        report.findViewById(R.id.result_alert_close).performClick();
        back(packages);
        // The row's marks text, with its two spaces, updates only after the list is back in front,
        // so this waits for it.
        await(() -> text(row(list, QUANT), R.id.mark_val).equals("20  Marks"));
        row(list, QUANT).findViewById(R.id.review_button).performClick();
        assertEquals("25/25 Questions Completed", text(ShadowDialog.getLatestDialog().getWindow().getDecorView(), R.id.question_completed));
        ShadowDialog.getLatestDialog().findViewById(R.id.review).performClick();
        ReviewActivity review = open(packages, ReviewActivity.class);
        // Twenty next taps move from question 1 to question 21. That is the first question
        // answered with option 1, so option 0 should show as right and option 1 as wrong.
        for (int q = 1; q <= 20; q++) review.findViewById(R.id.imageView2).performClick();
        assertEquals("Question 21 of 25", text(review, R.id.textView4));
        ListView options = review.findViewById(R.id.listView1);
        assertEquals(R.drawable.right_button, mark(options, 0));
        assertEquals(R.drawable.wrong_button, mark(options, 1));
    }

    @Test
    public void theReportLeftWithBackCountsTheAnsweredQuestionsOnceWhenOpenedAgain() {
        // Uses a second student account so the test starts with no earlier answers.
        AptitudeActivity packages = packages(R.id.aptitude_details, "anitha.student@crreddy.example", "Student@456");
        ListView list = packages.findViewById(R.id.listView1);
        answerQuant(packages, list).findViewById(R.id.bSubmit).performClick();
        press(NO);
        ShadowDialog.getLatestDialog().findViewById(R.id.result_alert_close).performClick();
        back(packages);
        await(() -> text(row(list, QUANT), R.id.mark_val).equals("20  Marks"));
        row(list, QUANT).findViewById(R.id.review_button).performClick();
        // Closes the review dialog with back and then opens it again. The count must still read
        // 25/25 and not add the answers a second time.
        ShadowDialog.getLatestDialog().onBackPressed();
        row(list, QUANT).findViewById(R.id.review_button).performClick();
        assertEquals("25/25 Questions Completed", text(ShadowDialog.getLatestDialog().getWindow().getDecorView(), R.id.question_completed));
    }

    @Test
    public void theLastQuestionAnsweredRightCountsInTheMarksEarned() {
        // All 25 questions get option 0, including question 25, which has no next tap after it.
        // The expected full marks show that the final pick is counted.
        AptitudeActivity packages = packages(R.id.verbality_details, "harini.student@crreddy.example", "Harini@123");
        ListView list = packages.findViewById(R.id.listView1);
        download(list, VERBAL);
        press(YES);
        AptitudeExamActivity exam = open(packages, AptitudeExamActivity.class);
        for (int q = 1; q <= 25; q++) {
            // Picks option 0 on the question currently shown.
            rowAt(exam.findViewById(R.id.listView1), 0).findViewById(R.id.radio0).performClick();
            if (q < 25) exam.findViewById(R.id.imageView2).performClick();
        }
        exam.findViewById(R.id.bSubmit).performClick();
        press(NO);
        assertEquals("25/25 Marks Earned", text(ShadowDialog.getLatestDialog().getWindow().getDecorView(), R.id.marks_earned));
    }

    @Test
    public void anAnswerPickedBeforeAGridJumpCountsForTheQuestionItWasPickedOn() {
        AptitudeActivity packages = packages(R.id.verbality_details, "anitha.student@crreddy.example", "Student@456");
        ListView list = packages.findViewById(R.id.listView1);
        download(list, VERBAL);
        press(YES);
        AptitudeExamActivity exam = open(packages, AptitudeExamActivity.class);
        rowAt(exam.findViewById(R.id.listView1), 0).findViewById(R.id.radio0).performClick();
        // Opens the question grid. Item 2 is the third question, as the next assertion shows.
        exam.findViewById(R.id.grid).performClick();
        GridView grid = exam.findViewById(R.id.grid_id);
        grid.performItemClick(rowAt(grid, 2), 2, 2);
        assertEquals("Question 3 of 25", text(exam, R.id.textView4));
        // Questions 1 and 3 through 25 make 1 + 23 = 24 picks.
        for (int q = 3; q <= 25; q++) {
            rowAt(exam.findViewById(R.id.listView1), 0).findViewById(R.id.radio0).performClick();
            if (q < 25) exam.findViewById(R.id.imageView2).performClick();
        }
        exam.findViewById(R.id.bSubmit).performClick();
        press(NO);
        // The right first option is picked on every question but question 2, which the jump skipped.
        assertEquals("24/25 Marks Earned", text(ShadowDialog.getLatestDialog().getWindow().getDecorView(), R.id.marks_earned));
    }

    @Test
    public void aTestStartsOnlyWithTheDeviceOnAutomaticTime() {
        AptitudeActivity packages = packages(R.id.verbality_details);
        // Turns automatic time off after the sign-in, which needed it on.
        Settings.System.putString(app().getContentResolver(), Settings.System.AUTO_TIME, "0");
        download(packages.findViewById(R.id.listView1), VERBAL);
        Intent settings = shadowOf(packages).getNextStartedActivity();
        assertEquals(Settings.ACTION_DATE_SETTINGS, settings.getAction());
        // No download dialog appears; the date settings screen is started instead.
        assertTrue(dialog() == null);
    }

    @Test
    public void quittingAnAptitudeTestLeavesItUntaken() {
        AptitudeActivity packages = packages(R.id.verbality_details);
        ListView list = packages.findViewById(R.id.listView1);
        download(list, VERBAL);
        press(YES);
        AptitudeExamActivity exam = open(packages, AptitudeExamActivity.class);
        rowAt(exam.findViewById(R.id.listView1), 0).findViewById(R.id.radio0).performClick();
        // Quits with back and confirms with Yes. The row must still look untaken, with its review
        // button invisible and its time limit still "20  Minutes".
        exam.onBackPressed();
        press(YES);
        assertTrue(exam.isFinishing());
        back(packages);
        settle();
        assertEquals(View.INVISIBLE, row(list, VERBAL).findViewById(R.id.review_button).getVisibility());
        assertEquals("20  Minutes", text(row(list, VERBAL), R.id.min_val));
    }

    @Test
    public void aQuitTestIsNotSubmittedWhenItsTimeRunsOut() {
        AptitudeActivity packages = packages(R.id.verbality_details);
        ListView list = packages.findViewById(R.id.listView1);
        download(list, VERBAL);
        press(YES);
        AptitudeExamActivity exam = open(packages, AptitudeExamActivity.class);
        exam.onBackPressed();
        press(YES);
        // Runs the main looper 21 minutes, past the 20 minutes the row shows. A quit test must
        // raise no dialog when that time is over.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(21));
        assertTrue(dialog() == null);
        back(packages);
        settle();
        assertEquals(View.INVISIBLE, row(list, VERBAL).findViewById(R.id.review_button).getVisibility());
    }

    @Test
    public void aTestWhoseTimeRunsOutOnItsFirstQuestionSavesNoAnswerForTheOthers() {
        AptitudeActivity packages = packages(R.id.aptitude_details, "harini.student@crreddy.example", "Harini@123");
        download(packages.findViewById(R.id.listView1), QUANT);
        press(YES);
        open(packages, AptitudeExamActivity.class);
        // Lets the test's time run out while question 1 is still showing.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(21));
        List<String> picks = ReaderDB.GetCorrectListforaptitude(app(), Common.aptitude_id);
        // The stored list has 24 entries, and each must be empty.
        assertEquals(24, picks.size());
        for (String pick : picks) assertEquals("", pick);
    }

    @Test
    public void aQuestionsPictureStillShowsWhenTheTestComesBackToIt() {
        AptitudeActivity packages = packages(R.id.aptitude_details, "harini.student@crreddy.example", "Harini@123");
        download(packages.findViewById(R.id.listView1), QUANT);
        press(YES);
        AptitudeExamActivity exam = open(packages, AptitudeExamActivity.class);
        WebView question = exam.findViewById(R.id.webView1);
        // The image path in the first question's HTML is built from the exam's extraction folder.
        String picture = "file://" + AptitudeExamActivity.extractedFolder + "/images/q2101.png";
        assertTrue(shadowOf(question).getLastLoadDataWithBaseURL().data.contains(picture));
        exam.findViewById(R.id.imageView2).performClick();
        // Taps next and then previous to come back to the first question. Its reloaded HTML must
        // still carry the picture.
        exam.findViewById(R.id.imageView1).performClick();
        assertTrue(shadowOf(question).getLastLoadDataWithBaseURL().data.contains(picture));
    }

    @Test
    public void aGuestWhoSignsInFromPrepsSeesThePrepsOnComingBack() {
        // Starts as a guest from the launched dashboard, so tapping the aptitude card leads to the
        // login screen.
        PrepTest prep = preps(launch());
        prep.findViewById(R.id.aptitude_details).performClick();
        LoginActivity login = open(prep, LoginActivity.class);
        ((EditText) login.findViewById(R.id.etLektzId)).setText(STUDENT);
        ((EditText) login.findViewById(R.id.etPassword)).setText(STUDENT_PASSWORD);
        login.findViewById(R.id.bLogin).performClick();
        open(login, DashboardTabs.class).onBackPressed();
        // Goes back from the dashboard reached after login to the preps screen. It must now hide
        // the no-login panel and show its title.
        back(prep);
        assertEquals(View.GONE, prep.findViewById(R.id.prep_no_login).getVisibility());
        assertEquals(View.VISIBLE, prep.findViewById(R.id.tvTitle).getVisibility());
    }
}
