/*
 * Tests the book files of My Books and of the store-bought course pack. openCoursePack goes from
 * the My Books row through the subject screen to the book's file list, and download taps a file
 * and waits until it reads "Read Book". Several tests tap two files back to back so the second one
 * waits in the queue. They then bend the first one through shared static state (the file's URL in
 * PublisherBookActivity.arrayLibraryBean, or Common.book_update_check) and check what the reader
 * database and Common record afterwards. The last test goes through the book screen instead, which
 * syncs the library before listing the files.
 */
package com.valvora.SirCRReddyCollege;

import android.view.View;
import android.widget.ListView;

import com.valvora.SirCRReddyCollege.bean.LibraryBean;
import com.valvora.SirCRReddyCollege.db.ReaderDB;
import com.valvora.SirCRReddyCollege.fragment.BookFragment;
import com.valvora.SirCRReddyCollege.util.AELUtil;
import com.valvora.SirCRReddyCollege.util.Common;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

import static com.valvora.SirCRReddyCollege.MyBooksTest.row;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/** A subject of My Books lists its books and the teachers' files; a book's file downloads, unzips and is recorded; the book screen of a book bought in the store syncs and lists its files, and opens one in its publisher's reader. */
public class BookContentsTest extends JobTest {

    /** My Books, a subject row, then the book of that subject: the book's files. */
    static PublisherBookActivity openCoursePack(MainActivity books, String subject) {
        // The first tap uses the row's rel child, and the second uses the subject row itself.
        row(books.findViewById(R.id.lvBookList), subject).findViewById(R.id.rel).performClick();
        SubMainActivity sub = follow(books, SubMainActivity.class);
        row(sub.findViewById(R.id.lvBookList), subject).performClick();
        return follow(sub, PublisherBookActivity.class);
    }

    /** Taps a file that is not on the device yet and waits until it reads "Read Book"; the file's row. */
    static View download(PublisherBookActivity book, String file) {
        ListView files = book.findViewById(R.id.book_list);
        // Requires that the file is not on the device yet; otherwise the wait below could pass at
        // once.
        assertTrue(shows(row(files, file), "Download"));
        row(files, file).performClick();
        // Polls the row again each time, since its label changes only when the download has been
        // unzipped.
        await(() -> shows(row(files, file), "Read Book"));
        return row(files, file);
    }

    @Test
    public void subjectListsItsBookAndTeacherFilesAndAFileDownloadsToTheDevice() {
        MainActivity books = MyBooksTest.openMyBooks(signIn(STUDENT, STUDENT_PASSWORD), "Programming in C Course Pack");
        row(books.findViewById(R.id.lvBookList), "Programming in C Course Pack").findViewById(R.id.rel).performClick();
        SubMainActivity sub = follow(books, SubMainActivity.class);
        ListView subject = sub.findViewById(R.id.lvBookList);
        // The subject lists the teachers' files next to the book.
        assertNotNull(row(subject, "Pointers Lab Sheet"));
        row(subject, "Programming in C Course Pack").performClick();
        PublisherBookActivity pack = follow(sub, PublisherBookActivity.class);

        download(pack, "C Basics");
        // The extracted path recorded under id 8101 is the one the "C Basics" download fills.
        File folder = new File(new ReaderDB().getExtractedPath(app(), "8101"));
        assertTrue(new File(folder, "OEBPS/ch1.xhtml").exists());
        // The download also records the device's MAC address from AELUtil for that book id.
        assertEquals(AELUtil.getMacAddress(app()), new ReaderDB().getMacId(app(), "8101"));
    }

    @Test
    public void fileGoneFromTheServerFailsAloneAndTheFileQueuedAfterItDownloads() {
        MainActivity books = MyBooksTest.openMyBooks(signIn(STUDENT, STUDENT_PASSWORD), "Programming in C Course Pack");
        PublisherBookActivity pack = openCoursePack(books, "Programming in C Course Pack");
        ListView files = pack.findViewById(R.id.book_list);
        // The server has dropped the file that the synced list still names.
        for (Object b : PublisherBookActivity.arrayLibraryBean)
            if (((LibraryBean) b).getBook_name().equals("C Flow Charts"))
                ((LibraryBean) b).setFilepath("https://www.campusportal.example/books/c-charts-old.epub");
        // Keeps both views from before the taps, so the second file is tapped while the first is
        // still in progress.
        View gone = row(files, "C Flow Charts"), basics = row(files, "C Basics");
        gone.performClick();
        basics.performClick();
        await(() -> shows(row(files, "C Basics"), "Read Book"));
        // The dead file reports "File Not Found", goes back to "Download" and has no extracted
        // path. The file queued behind it still unzips.
        assertEquals("File Not Found", ShadowToast.getTextOfLatestToast());
        assertTrue(shows(row(files, "C Flow Charts"), "Download"));
        assertEquals("", new ReaderDB().getExtractedPath(app(), "8111"));
        assertTrue(new File(new ReaderDB().getExtractedPath(app(), "8101"), "OEBPS/ch1.xhtml").exists());
    }

    @Test
    public void fileServerRefusingTheConnectionLeavesLaterDownloadsWorking() {
        MainActivity books = MyBooksTest.openMyBooks(signIn(STUDENT, STUDENT_PASSWORD), "Programming in C Course Pack");
        PublisherBookActivity pack = openCoursePack(books, "Programming in C Course Pack");
        ListView files = pack.findViewById(R.id.book_list);
        // The server of this file refuses the connection.
        for (Object b : PublisherBookActivity.arrayLibraryBean)
            if (((LibraryBean) b).getBook_name().equals("C Flow Charts"))
                ((LibraryBean) b).setFilepath("https://www.campusportal.example:9/books/c-charts.epub");
        row(files, "C Flow Charts").performClick();
        // Waits for the alert about the refused connection, then for the background work to
        // finish.
        await(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        workEnded();
        assertTrue(shows(row(files, "C Flow Charts"), "Download"));
        // A later download in the same screen must still complete.
        download(pack, "C Basics");
    }

    @Test
    public void updatesOfTwoQueuedFilesAreBothRecordedAsDone() {
        MainActivity books = MyBooksTest.openMyBooks(signIn(STUDENT, STUDENT_PASSWORD), "Programming in C Course Pack");
        PublisherBookActivity pack = openCoursePack(books, "Programming in C Course Pack");
        ListView files = pack.findViewById(R.id.book_list);
        // The server has an update of both files.
        Common.book_update_check.put("8111", "https://www.campusportal.example/books/c-charts.epub");
        // Puts pending updates for both ids into the shared map. Each finished download must clear
        // its own entry, so the map ends empty.
        Common.book_update_check.put("8101", "https://www.campusportal.example/books/c-basics.epub");
        View charts = row(files, "C Flow Charts"), basics = row(files, "C Basics");
        charts.performClick();
        basics.performClick();
        await(() -> shows(row(files, "C Basics"), "Read Book"));
        workEnded();
        assertTrue(Common.book_update_check.isEmpty());
    }

    @Test
    public void cancellingTheDownloadsStopsTheFilesStillQueued() {
        MainActivity books = MyBooksTest.openMyBooks(signIn(STUDENT, STUDENT_PASSWORD), "Programming in C Course Pack");
        PublisherBookActivity pack = openCoursePack(books, "Programming in C Course Pack");
        ListView files = pack.findViewById(R.id.book_list);
        View charts = row(files, "C Flow Charts"), basics = row(files, "C Basics");
        charts.performClick();
        basics.performClick();
        // Cancels while both files are in flight or queued. Neither one gets an extracted path,
        // and the downloading flag ends false.
        pack.CancelDownloadProcess();
        workEnded();
        assertEquals("", new ReaderDB().getExtractedPath(app(), "8111"));
        assertEquals("", new ReaderDB().getExtractedPath(app(), "8101"));
        assertFalse(Common.downloading);
    }

    @Test
    public void bookScreenSyncsTheLibraryAndListsTheBooksFiles() {
        BookActivity book = AssessmentTest.coursePack();
        // The book screen fills BookFragment's list only after its library sync, so the test waits
        // for that.
        await(() -> BookFragment.arrayLibraryBean != null && !BookFragment.arrayLibraryBean.isEmpty());
        assertTrue(MyBooksTest.stored("Programming in C Course Pack"));
        // A fresh sync leaves no pending updates.
        assertTrue(Common.book_update_check.isEmpty());
        ListView files = (ListView) TestsArea.listWith(book.getWindow().getDecorView(), R.id.book_list, "C Workbook");
        row(files, "C Workbook").performClick();
        await(() -> shows(row(files, "C Workbook"), "Read Book"));
        // Once the file is on the device, a second tap opens it in the publisher's reader,
        // starting on page 1 of 2.
        row(files, "C Workbook").performClick();
        TechmaxActivity workbook = follow(book, TechmaxActivity.class);
        assertEquals("1/2", ((android.widget.TextView) workbook.findViewById(R.id.tvPageNumber)).getText().toString());
    }
}
