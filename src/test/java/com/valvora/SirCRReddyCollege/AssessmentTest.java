package com.valvora.SirCRReddyCollege;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;

import androidx.viewpager.widget.ViewPager;

import com.google.android.material.bottomnavigation.BottomNavigationView;

import org.junit.Test;

import static com.valvora.SirCRReddyCollege.BookStoreTest.openBook;
import static com.valvora.SirCRReddyCollege.BookStoreTest.openStore;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A course's assessments (self and flipped): the list, the downloaded package, the test, its result and review. */
public class AssessmentTest extends TestsArea {

    /**
     * The book screen of the course pack the student bought in the store (its publisher is the app's own): the book's
     * detail, "Read Book"; the screen syncs the user's books, then opens anew.
     */
    static BookActivity coursePack() {
        StoreBookDetail detail = openBook(openStore(signIn(STUDENT, STUDENT_PASSWORD)), "Programming in C Course Pack");
        await(() -> text(detail, R.id.db_trial).equals("Read Book"));
        detail.findViewById(R.id.db_trial).performClick();
        return openSynced(detail, BookActivity.class);
    }

    /** The Assessments page of the course pack's book screen. */
    static BookActivity course() {
        BookActivity book = coursePack();
        ((ViewPager) book.findViewById(R.id.pager)).setCurrentItem(1);
        return book;
    }

    /**
     * The Assessments page of the course pack's book screen, after the user went to My Books (the dashboard's Books tab).
     * No tap leads there for a faculty member's course pack, so the test starts it with the intent the store's book
     * detail builds.
     */
    static BookActivity book(DashboardTabs home) {
        BottomNavigationView nav = home.findViewById(R.id.bottom_view);
        nav.findViewById(R.id.books).performClick();
        open(home, MainActivity.class);
        BookActivity book = begin(BookActivity.class, new Intent(app(), BookActivity.class)
                .putExtra("col_id", "6101").putExtra("book_name", "Programming in C Course Pack"));
        ((ViewPager) book.findViewById(R.id.pager)).setCurrentItem(1);
        return book;
    }

    /** Taps the tab of the Self / Flipped strip; the list of its page. */
    static ListView page(BookActivity book, String tab, String assessment) {
        View strip = all(book.getWindow().getDecorView(), R.id.tabs).get(0);
        await(() -> row((ViewGroup) ((ViewGroup) strip).getChildAt(0), tab) != null);
        row((ViewGroup) ((ViewGroup) strip).getChildAt(0), tab).performClick();
        return (ListView) listWith(book.getWindow().getDecorView(), R.id.listView1, assessment);
    }

    static int mark(ListView options, int option) {
        return shadowOf(((ImageView) rowAt(options, option).findViewById(R.id.imageViewOptions)).getDrawable()).getCreatedFromResId();
    }

    /** Downloads the assessment of the row; its row once the package is on the device. */
    static View download(ListView list, String name) {
        row(list, name).findViewById(R.id.assess_action).performClick();
        await(() -> !text(row(list, name), R.id.assess_action).equals("Download"));
        return row(list, name);
    }

    @Test
    public void studentTakesAFlippedAssessmentAndReviewsIt() {
        BookActivity book = course();
        ListView flipped = page(book, "Flipped", "Post class quiz");
        download(flipped, "Post class quiz").findViewById(R.id.assess_action).performClick();
        press(YES);
        AssessmentExam exam = open(book, AssessmentExam.class);
        rowAt(exam.findViewById(R.id.listView1), 1).findViewById(R.id.radio0).performClick();
        exam.findViewById(R.id.imageView2).performClick();
        rowAt(exam.findViewById(R.id.listView1), 1).findViewById(R.id.radio0).performClick();
        exam.findViewById(R.id.bSubmit).performClick();
        press(YES);
        assertTrue(message(dialog()).contains("1/2 Marks Earned"));
        press(YES);
        ReviewActivity review = open(exam, ReviewActivity.class);
        ListView options = review.findViewById(R.id.listView1);
        assertEquals(R.drawable.right_button, mark(options, 1));
        review.findViewById(R.id.imageView2).performClick();
        assertEquals(R.drawable.right_button, mark(options, 0));
        assertEquals(R.drawable.wrong_button, mark(options, 1));
        review.finish();
        back(book);
        await(() -> text(row(flipped, "Post class quiz"), R.id.assess_result).startsWith("Marks 1/2"));
        assertEquals("Review", text(row(flipped, "Post class quiz"), R.id.assess_action));
    }

    @Test
    public void anAssessmentPastItsEndDateCannotBeTaken() {
        BookActivity book = course();
        ListView self = page(book, "Self", "Unit Test 3");
        assertTrue(shows(row(self, "Unit Test 1"), "Marks 2/2"));
        download(self, "Unit Test 3").findViewById(R.id.assess_action).performClick();
        assertEquals("This Assessment date is Expired", message(dialog()));
        assertTrue(shadowOf(book).getNextStartedActivity() == null);
    }
}
