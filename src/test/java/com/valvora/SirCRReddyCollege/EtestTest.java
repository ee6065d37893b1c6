/*
 * Drives the e-test screens end to end as a student or a teacher: the campus list and its subject
 * folder, downloading and taking a test, quitting, running out of time, submitting offline, the
 * review and the teacher's report. The static helpers chain together. start downloads a row's test
 * only while its download button shows, then taps take-test. choose taps an option's radio button.
 * folder waits out the list's refresh before opening the subject folder. Marks are read back from
 * the list rows after the exam screen finishes and the test returns to the list.
 */
package com.valvora.SirCRReddyCollege;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.valvora.SirCRReddyCollege.db.ReaderDB;
import com.valvora.SirCRReddyCollege.util.AELUtil;

import org.junit.Test;

import java.io.File;
import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The campus e-tests: the list, taking a test (and its offline queue), the review and the faculty report. */
public class EtestTest extends TestsArea {
    /**
     * QUIZ is a row on the campus list itself; FOLDER is the row text of the subject folder that
     * holds the subject tests.
     */
    static final String QUIZ = "General Awareness Quiz", FOLDER = "CS101-Programming in C";

    /** Picks the option at the position on the question shown. */
    static void choose(Activity exam, int option) {
        rowAt(exam.findViewById(R.id.listView1), option).findViewById(R.id.radio0).performClick();
    }

    /**
     * Returns the drawable resource id that the review screen put on the option's mark image, so a
     * test can compare it with R.drawable.right_button or wrong_button.
     */
    static int mark(ListView options, int option) {
        return shadowOf(((ImageView) rowAt(options, option).findViewById(R.id.imageViewOptions)).getDrawable()).getCreatedFromResId();
    }

    /** Downloads the test of the row, once, and starts it. */
    static void start(ListView list, String test) {
        // Tapping download only while it is visible keeps a second call for the same row from
        // downloading again; an already downloaded test goes straight to take-test.
        if (row(list, test).findViewById(R.id.download).getVisibility() == View.VISIBLE) row(list, test).findViewById(R.id.download).performClick();
        // The row is fetched again on each poll and on the tap rather than kept, as the list can
        // redraw it after the download.
        await(() -> row(list, test).findViewById(R.id.take_test).getVisibility() == View.VISIBLE);
        row(list, test).findViewById(R.id.take_test).performClick();
    }

    /** Opens the subject folder, once the list is not refreshing (it refuses taps while it is). */
    static EtestListActivity folder(ETestActivity tests) {
        SwipeRefreshLayout refresh = tests.findViewById(R.id.swipe_refresh_layout);
        await(() -> !refresh.isRefreshing());
        row(tests.findViewById(R.id.listView1), FOLDER).findViewById(R.id.sub_details).performClick();
        return open(tests, EtestListActivity.class);
    }

    @Test
    public void listShowsTheCampusTestsThenOneFolderPerSubject() {
        ETestActivity tests = card(signIn(STUDENT, STUDENT_PASSWORD), 5, ETestActivity.class);
        View folder = row(tests.findViewById(R.id.listView1), FOLDER);
        assertEquals("B.Sc CS I Year", text(folder, R.id.subject_code));
        assertEquals(View.GONE, folder.findViewById(R.id.rel_lay2).getVisibility());
        EtestListActivity subject = folder(tests);
        assertEquals("Programming in C", text(subject, R.id.tvTitle));
        View later = row(subject.findViewById(R.id.listView1), "Pointers Quiz");
        assertEquals("2099-01-01 09:00", text(later, R.id.start_from_date));
        later.findViewById(R.id.download).performClick();
        ListView list = subject.findViewById(R.id.listView1);
        // This quiz opens only at a start date far ahead, so after download its button reads "Not
        // Yet Started" and tapping it must start no exam screen.
        await(() -> text(row(list, "Pointers Quiz"), R.id.take_test).equals("Not Yet Started"));
        row(list, "Pointers Quiz").findViewById(R.id.take_test).performClick();
        assertNull(shadowOf(subject).getNextStartedActivity());
    }

    @Test
    public void studentTakesACampusTestAndTheListShowsTheMarks() {
        ETestActivity tests = card(signIn(STUDENT, STUDENT_PASSWORD), 5, ETestActivity.class);
        ListView list = tests.findViewById(R.id.listView1);
        start(list, QUIZ);
        EtestExamActivityNew exam = open(tests, EtestExamActivityNew.class);
        assertEquals("Question 1 of 2", text(exam, R.id.textView4));
        choose(exam, 1);
        // imageView2 moves to the second question, where option 0 is picked.
        exam.findViewById(R.id.imageView2).performClick();
        choose(exam, 0);
        exam.findViewById(R.id.bSubmit).performClick();
        // The first dialog confirms the submit and the second is declined; after both, the exam
        // screen is expected to be finishing.
        press(YES);
        press(NO);
        assertTrue(exam.isFinishing());
        back(tests);
        await(() -> row(list, QUIZ).findViewById(R.id.rel_lay1).getVisibility() == View.VISIBLE);
        // With option 1 and then option 0 picked, the row reports one mark of the two questions.
        assertEquals("1/2 Marks", text(row(list, QUIZ), R.id.mark_val));
    }

    @Test
    public void aTestThatCannotBeFetchedClosesAndSaysSo() throws Exception {
        ETestActivity tests = card(signIn(STUDENT, STUDENT_PASSWORD), 5, ETestActivity.class);
        start(tests.findViewById(R.id.listView1), QUIZ);
        // While connections fail, the exam screen's load of the test fails, so it finishes by
        // itself and leaves the toast read below.
        AnnouncementTest.withBrokenConnections(() -> await(open(tests, EtestExamActivityNew.class)::isFinishing));
        assertEquals("Unable to load test", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aSubjectTestThatCannotBeFetchedCloses() throws Exception {
        EtestListActivity subject = folder(card(signIn(STUDENT, STUDENT_PASSWORD), 5, ETestActivity.class));
        start(subject.findViewById(R.id.listView1), "C Basics Quiz");
        // The subject test opens EtestExamActivity rather than EtestExamActivityNew; here only its
        // closing is checked, not a toast.
        AnnouncementTest.withBrokenConnections(() -> await(open(subject, EtestExamActivity.class)::isFinishing));
    }

    @Test
    public void quittingATestSubmitsNothing() {
        ETestActivity tests = card(signIn(STUDENT, STUDENT_PASSWORD), 5, ETestActivity.class);
        ListView list = tests.findViewById(R.id.listView1);
        start(list, "Number Sense Quiz");
        EtestExamActivityNew exam = open(tests, EtestExamActivityNew.class);
        choose(exam, 1);
        exam.findViewById(R.id.ivBack).performClick();
        press(YES);
        assertTrue(exam.isFinishing());
        back(tests);
        // A discarded test has no visible end, so the looper runs for a fixed while; take-test
        // still visible means no marks were recorded.
        settle();
        assertEquals(View.VISIBLE, row(list, "Number Sense Quiz").findViewById(R.id.take_test).getVisibility());
    }

    @Test
    public void whenTheTimeRunsOutTheAnswersAreSubmitted() {
        ETestActivity tests = card(signIn("anitha.student@crreddy.example", "Student@456"), 5, ETestActivity.class);
        ListView list = tests.findViewById(R.id.listView1);
        start(list, "Number Sense Quiz");
        EtestExamActivityNew exam = open(tests, EtestExamActivityNew.class);
        choose(exam, 1);
        // Five minutes of main-looper time pass at once so the quiz timer runs out and submits by
        // itself; the two dialogs that follow are both declined.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(5));
        press(NO);
        press(NO);
        assertTrue(exam.isFinishing());
        back(tests);
        await(() -> row(list, "Number Sense Quiz").findViewById(R.id.rel_lay1).getVisibility() == View.VISIBLE);
        assertEquals("1/1 Marks", text(row(list, "Number Sense Quiz"), R.id.mark_val));
    }

    @Test
    public void answersGivenOfflineAreQueuedAndSentOnceOnline() {
        DashboardTabs home = signIn(STUDENT, STUDENT_PASSWORD);
        ETestActivity tests = card(home, 5, ETestActivity.class);
        EtestListActivity subject = folder(tests);
        ListView list = subject.findViewById(R.id.listView1);
        start(list, "C Basics Quiz");
        EtestExamActivity exam = open(subject, EtestExamActivity.class);
        choose(exam, 0);
        exam.findViewById(R.id.imageView2).performClick();
        choose(exam, 0);
        // Connectivity drops just before submit, so the answers are queued locally: the database
        // then holds one entry for the two ids checked below.
        online(false);
        exam.findViewById(R.id.bSubmit).performClick();
        press(YES);
        press(NO);
        assertEquals(1, ReaderDB.getetestsubmitjson_Details(app(), null, "501", "702").size());
        back(subject);
        // result_summary_view2 is the row's state while the answers wait in the queue.
        await(() -> row(list, "C Basics Quiz").findViewById(R.id.result_summary_view2).getVisibility() == View.VISIBLE);
        // Back online, the folder is left and reopened twice; only the last reopening is expected
        // to show result_summary_view1 with the sent answers' 2/2.
        online(true);
        subject.onBackPressed();
        back(tests);
        EtestListActivity again = folder(tests);
        row(again.findViewById(R.id.listView1), "C Basics Quiz");
        again.onBackPressed();
        back(tests);
        ListView fresh = folder(tests).findViewById(R.id.listView1);
        await(() -> row(fresh, "C Basics Quiz").findViewById(R.id.result_summary_view1).getVisibility() == View.VISIBLE);
        assertEquals("2/2 Marks", text(row(fresh, "C Basics Quiz"), R.id.mark_val));
    }

    @Test
    public void offlineTheListIsLoadedFromTheTestsCachedOnline() throws Exception {
        row(card(signIn(STUDENT, STUDENT_PASSWORD), 5, ETestActivity.class).findViewById(R.id.listView1), QUIZ);
        // The first, online visit caches the list; its background work must end before
        // connectivity drops and the process restarts.
        workEnded();
        online(false);
        // The program starts anew offline: of the list it showed, only the cached general.json is left.
        freshProcessStatics();
        ETestActivity tests = card(launch(), 5, ETestActivity.class);
        row(tests.findViewById(R.id.listView1), QUIZ);
    }

    @Test
    public void reviewMarksTheChosenAndTheRightAnswers() {
        ETestActivity tests = card(signIn("anitha.student@crreddy.example", "Student@456"), 5, ETestActivity.class);
        row(tests.findViewById(R.id.listView1), QUIZ).findViewById(R.id.review_button).performClick();
        EtestReviewActivityNew review = open(tests, EtestReviewActivityNew.class);
        ListView options = review.findViewById(R.id.listView1);
        assertEquals(R.drawable.right_button, mark(options, 1));
        review.findViewById(R.id.imageView2).performClick();
        // On the second question the chosen option 0 carries the wrong mark and option 1 the right
        // one, so both the choice and the answer show.
        assertEquals(R.drawable.wrong_button, mark(options, 0));
        assertEquals(R.drawable.right_button, mark(options, 1));
    }

    @Test
    public void facultyReportListsTheStudentsWhoTookATest() {
        ETestActivity tests = card(signIn(FACULTY, FACULTY_PASSWORD), 5, ETestActivity.class);
        EtestListActivity subject = folder(tests);
        row(subject.findViewById(R.id.listView1), "C Basics Quiz").findViewById(R.id.report_img).performClick();
        EtestFacultyActivity report = open(subject, EtestFacultyActivity.class);
        View student = row(report.findViewById(R.id.listView1), "Anitha Varma");
        // shows matches any visible text containing 50, so the score is matched as a substring of
        // the row.
        assertTrue(shows(student, "50"));
    }

    @Test
    public void theReportTapSavesTheTestsInTheFolderOfTheTappedTest() {
        ETestActivity tests = card(signIn(FACULTY, FACULTY_PASSWORD), 5, ETestActivity.class);
        EtestListActivity subject = folder(tests);
        // The list binds "Pointers Quiz" (CS101 + 703) after "C Basics Quiz" (CS101 + 702).
        row(subject.findViewById(R.id.listView1), "C Basics Quiz").findViewById(R.id.report_img).performClick();
        // The report saves under a folder named by the subject code and test id joined, CS101 +
        // 702 giving CS101702, so this file proves the tap used its own row.
        File saved = new File(AELUtil.getStoragePathEtestFaculty(app()) + "/CS101702/general.json");
        await(saved::exists);
    }
}
