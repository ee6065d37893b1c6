/*
 * Takes a signed-in student through My Books into the C course pack and downloads its chapters,
 * checking which reader each one opens. The first test uses EpubReaderActivity, with its
 * "current/total" counter, next button and table-of-contents dialog. The second expects
 * FixedLayoutActivity for one chapter and TechmaxActivity for another. shown() reads the HTML the
 * reader's WebView last received through loadDataWithBaseURL, as Robolectric's WebView shadow
 * records it. The last test starts a video through a page's JavaScript interface and checks that
 * the player dialog is restored after the activity is recreated.
 */
package com.valvora.SirCRReddyCollege;

import android.webkit.WebView;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;

import com.valvora.SirCRReddyCollege.fragment.DoublePageFragment;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A downloaded EPUB opens in the reader, chapter by chapter and through its table of contents. */
public class ReadEpubTest extends JobTest {

    /**
     * Returns the data passed in the most recent loadDataWithBaseURL call, so it reflects the
     * chapter on screen after each turn.
     */
    static String shown(EpubReaderActivity reader) {
        WebView web = reader.findViewById(R.id.webView);
        return shadowOf(web).getLastLoadDataWithBaseURL().data;
    }

    @Test
    public void downloadedEpubOpensInTheReaderAndTurnsChapters() {
        MainActivity books = MyBooksTest.openMyBooks(signIn(STUDENT, STUDENT_PASSWORD), "Programming in C Course Pack");
        PublisherBookActivity pack = BookContentsTest.openCoursePack(books, "Programming in C Course Pack");
        BookContentsTest.download(pack, "C Basics").performClick();
        EpubReaderActivity reader = follow(pack, EpubReaderActivity.class);
        TextView page = reader.findViewById(R.id.tvPageNumber);
        // The counter reads current/total; "1/2" means the first of two chapters.
        assertEquals("1/2", page.getText().toString());
        assertTrue(shown(reader).contains("A variable names a place in memory"));

        // Each next tap advances the counter and loads that chapter's HTML into the WebView.
        reader.findViewById(R.id.btnNext).performClick();
        assertEquals("2/2", page.getText().toString());
        assertTrue(shown(reader).contains("A for loop repeats a block"));

        // The table of contents is an AlertDialog; clicking its item 0, "Variables", returns the
        // counter to "1/2".
        reader.findViewById(R.id.ivToc).performClick();
        ShadowAlertDialog toc = shadowOf(ShadowAlertDialog.getLatestAlertDialog());
        assertEquals("Variables", toc.getItems()[0].toString());
        toc.clickOnItem(0);
        assertEquals("1/2", page.getText().toString());
    }

    @Test
    public void fixedLayoutEpubsOpenInTheFixedLayoutReaderOrTheirPublishersReader() {
        MainActivity books = MyBooksTest.openMyBooks(signIn(STUDENT, STUDENT_PASSWORD), "Programming in C Course Pack");
        PublisherBookActivity pack = BookContentsTest.openCoursePack(books, "Programming in C Course Pack");
        BookContentsTest.download(pack, "C Flow Charts").performClick();
        FixedLayoutActivity charts = follow(pack, FixedLayoutActivity.class);
        assertEquals("C Flow Charts", ((TextView) charts.findViewById(R.id.tvTitle)).getText().toString());
        // Common.arrFixedLayoutTOC is static, so its size of 2 is read straight after the
        // fixed-layout book opens.
        assertEquals(2, com.valvora.SirCRReddyCollege.util.Common.arrFixedLayoutTOC.size());

        // Same download helper as above; this title is expected to lead to TechmaxActivity.
        BookContentsTest.download(pack, "C Workbook").performClick();
        TechmaxActivity workbook = follow(pack, TechmaxActivity.class);
        assertEquals("1/2", ((TextView) workbook.findViewById(R.id.tvPageNumber)).getText().toString());
        assertTrue(shown(workbook).contains("Flow of a program"));
    }

    @Test
    public void aVideoPlayingInTheFixedLayoutReaderIsShownAgainWhenTheScreenTurns() {
        MainActivity books = MyBooksTest.openMyBooks(signIn(STUDENT, STUDENT_PASSWORD), "Programming in C Course Pack");
        PublisherBookActivity pack = BookContentsTest.openCoursePack(books, "Programming in C Course Pack");
        BookContentsTest.download(pack, "C Flow Charts").performClick();
        // Built through its own controller instead of follow(), so the test can call recreate() on
        // it below.
        ActivityController<FixedLayoutActivity> charts = Robolectric.buildActivity(FixedLayoutActivity.class,
                started(pack, FixedLayoutActivity.class)).setup().visible();
        // The cast assumes the first fragment is the DoublePageFragment; any other type fails the
        // test here.
        DoublePageFragment page = (DoublePageFragment) charts.get().getSupportFragmentManager().getFragments().get(0);
        // What the page's script calls when the reader taps a video in it.
        page.new JSInterfaceTwo().startAELVideoPlayer("clip.mp4");
        // Runs posted work so the video DialogFragment has been added before the recreate.
        settle();
        // recreate() tears down and rebuilds the activity as a configuration change does; the
        // fragment manager restores the DialogFragment with its arguments.
        charts.recreate();
        settle();
        String playing = null;
        for (Fragment f : charts.get().getSupportFragmentManager().getFragments())
            if (f instanceof DialogFragment) playing = f.getArguments().getString("videoPath");
        // If no DialogFragment came back, playing stays null and the test fails; endsWith allows a
        // directory prefix on the stored path.
        assertTrue(playing.endsWith("clip.mp4"));
    }
}
