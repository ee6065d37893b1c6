/*
 * Imports book files from the device into the personal library, then opens them. Files are written
 * under external storage first. The personal library's "+" button opens the file manager, which is
 * walked folder by folder down to the book folder. Files are picked by tapping their rows, and
 * uploading closes the file manager. A freshly started library then lists the imported books.
 * tapRow scrolls row by row because ListView only creates views for rows on screen.
 */
package com.valvora.SirCRReddyCollege;

import android.content.Intent;
import android.os.Environment;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Books on the device's storage are imported into the personal library, where they open in the readers. */
public class SideloadTest extends JobTest {

    /** A book file saved on the device's storage (fetched from the stand-in's files). */
    static File onDevice(String folder, String name, String as) throws Exception {
        // The local path is external storage plus folder plus as. name picks the remote file, and
        // as is the name it is saved under.
        File f = new File(Environment.getExternalStorageDirectory(), folder + as);
        f.getParentFile().mkdirs();
        try (InputStream in = new URL("https://www.campusportal.example/books/" + name).openStream()) {
            // REPLACE_EXISTING lets the same file be written again, so a test can call this more
            // than once.
            Files.copy(in, f.toPath(), StandardCopyOption.REPLACE_EXISTING);
        }
        return f;
    }

    /** Taps the row of a file list whose name is exactly the text. */
    static void tapRow(ListView list, int nameId, String name) {
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            // Selecting row i scrolls it on screen. Idling the main looper lets the layout run,
            // after which the row's view is at child index i minus the first visible position.
            list.setSelection(i);
            shadowOf(android.os.Looper.getMainLooper()).idle();
            View v = list.getChildAt(i - list.getFirstVisiblePosition());
            // A null child means row i is still not laid out, so the loop moves on.
            if (v != null && ((TextView) v.findViewById(nameId)).getText().toString().equals(name)) {
                list.performItemClick(v, i, list.getItemIdAtPosition(i));
                return;
            }
        }
        // Reached only when no row's name matches exactly, which fails the test.
        throw new AssertionError("no row " + name);
    }

    /** The personal library (no screen of the app opens it: it is started as its own screen). */
    static PersonalLibrary personalLibrary() {
        return start(PersonalLibrary.class, new Intent(app(), PersonalLibrary.class));
    }

    /** Personal library "+": the file manager, opened on the folder of the books. */
    static FileManagerActivity fileManager(PersonalLibrary library, File folder) {
        library.findViewById(R.id.btnAddBooks).performClick();
        FileManagerActivity files = follow(library, FileManagerActivity.class);
        ListView list = files.findViewById(R.id.lvFMFileList);
        // The absolute path is split into folder names after dropping the leading slash, and each
        // one is tapped in order from the root. For example, /a/b/Books taps a, then b, then
        // Books.
        for (String part : folder.getAbsolutePath().substring(1).split("/")) tapRow(list, R.id.tvFileName, part);
        return files;
    }

    @Test
    public void booksOnTheDeviceAreImportedAndAnEpubOpens() throws Exception {
        launch();
        File epub = onDevice("Books/", "c-basics.epub", "c-basics.epub");
        onDevice("Books/", "lab-sheet.pdf", "lab-sheet.pdf");
        FileManagerActivity files = fileManager(personalLibrary(), epub.getParentFile());
        ListView list = files.findViewById(R.id.lvFMFileList);
        tapRow(list, R.id.tvFileName, "c-basics.epub");
        // Tapping rows selects both files for the upload.
        tapRow(list, R.id.tvFileName, "lab-sheet.pdf");
        files.findViewById(R.id.bFMUpload).performClick();
        // The file manager finishes once the upload is done, which marks the import as complete.
        await(files::isFinishing);

        // A new library screen is started so that it lists the imported books.
        PersonalLibrary library = personalLibrary();
        ListView books = library.findViewById(R.id.lvCloudBookList);
        MyBooksTest.row(books, "lab-sheet.pdf").performClick();
        PDFReaderActivity pdf = follow(library, PDFReaderActivity.class);
        assertTrue(pdf.getTitle().toString().endsWith("1 / 1"));
        // The PDF is listed under its file name, while the EPUB is listed under its book title.
        MyBooksTest.row(books, "C Basics").performClick();
        EpubReaderActivity reader = follow(library, EpubReaderActivity.class);
        // The reader opens on page 1 of 2.
        assertEquals("1/2", ((TextView) reader.findViewById(R.id.tvPageNumber)).getText().toString());
        assertTrue(ReadEpubTest.shown(reader).contains("A variable names a place in memory"));
    }

    @Test
    public void importWithNoBookChosenIsRefused() throws Exception {
        launch();
        File epub = onDevice("Books/", "c-basics.epub", "c-basics.epub");
        FileManagerActivity files = fileManager(personalLibrary(), epub.getParentFile());
        files.findViewById(R.id.bFMUpload).performClick();
        // Uploading with nothing selected shows the atleastonebook string in an alert dialog, and
        // the file manager stays open.
        assertEquals(files.getString(R.string.atleastonebook), shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        assertFalse(files.isFinishing());
        // MyBooksTest.row returns null when no row matches, which shows that nothing was imported.
        assertNull(MyBooksTest.row(personalLibrary().findViewById(R.id.lvCloudBookList), "C Basics"));
    }
}
