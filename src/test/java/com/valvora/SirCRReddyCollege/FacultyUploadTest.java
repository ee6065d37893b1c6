/*
 * Walks a teacher through My Books' uploads: the uploads list, the upload form, picking a device
 * file through the file picker, assigning an upload to another subject, and deleting. pickFile
 * drives the picker screen itself and hands its result back to the form as the system would, then
 * waits for the chosen name on the form. The delete test opens two uploads lists on the same file,
 * so the second delete meets a file already gone. Empty title and missing file are checked to keep
 * the form open.
 */
package com.valvora.SirCRReddyCollege;

import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.nbsp.materialfilepicker.ui.FilePickerActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A teacher uploads a file with its details, which then lists among the uploads, and assigns a file to a subject; a missing title or file is refused, and a delete the server refuses is reported. */
public class FacultyUploadTest extends JobTest {

    /** My Books' upload button: the teacher's uploaded files. */
    static FilesUploadedListActivity uploads(MainActivity books) {
        books.findViewById(R.id.fab).performClick();
        return follow(books, FilesUploadedListActivity.class);
    }

    /** The uploads' add button: the upload form, once its file types and categories have loaded. */
    static FileUpload form(FilesUploadedListActivity uploads) {
        // The uploads list has its own fab with the same id as My Books' one; here it leads to the
        // form.
        uploads.findViewById(R.id.fab).performClick();
        FileUpload form = follow(uploads, FileUpload.class);
        await(() -> form.findViewById(R.id.dropdown).getVisibility() == View.VISIBLE && form.findViewById(R.id.dropdown1).getVisibility() == View.VISIBLE);
        return form;
    }

    /** The form's browse button: the file picked on the device. */
    static void pickFile(FileUpload form, String name) {
        form.findViewById(R.id.btBrowse).performClick();
        // started waits until the browse tap starts the picker and returns that intent, which both
        // launches the picker and carries its result back.
        Intent pick = started(form, FilePickerActivity.class);
        FilePickerActivity picker = start(FilePickerActivity.class, pick);
        // The picker lists files in a ListView, the first child of its content view; the row whose
        // text1 equals the name is tapped.
        SideloadTest.tapRow((ListView) ((ViewGroup) picker.findViewById(android.R.id.content)).getChildAt(0), android.R.id.text1, name);
        // The picker's result code and intent reach the form against the same request, as
        // onActivityResult would get them.
        shadowOf(form).receiveResult(pick, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        // The form shows the picked name only once it has handled the result.
        await(() -> ((TextView) form.findViewById(R.id.tvfileName)).getText().toString().equals(name));
    }

    @Test
    public void uploadedFileIsListedAmongTheTeachersUploads() throws Exception {
        // Two PDF files are placed on the device so the picker has rows to list.
        SideloadTest.onDevice("", "lab-sheet.pdf", "linked-lists.pdf");
        MainActivity books = MyBooksTest.openMyBooks(signIn(FACULTY, FACULTY_PASSWORD), "Programming in C Course Pack");
        FilesUploadedListActivity uploads = uploads(books);
        await(() -> ELibraryTest.item(uploads.findViewById(R.id.recycler_view), "Pointers Lab Sheet") != null);
        FileUpload form = form(uploads);

        pickFile(form, "linked-lists.pdf");

        ((EditText) form.findViewById(R.id.etTitle)).setText("Linked List Notes");
        form.findViewById(R.id.btSubmit).performClick();
        await(form::isFinishing);
        // A fresh uploads screen is opened from My Books, so the new file must come from a new
        // load of the list.
        FilesUploadedListActivity again = uploads(books);
        await(() -> ELibraryTest.item(again.findViewById(R.id.recycler_view), "Linked List Notes") != null);
    }

    @Test
    public void fileAssignedToASubjectIsListedInThatSubject() {
        MainActivity books = MyBooksTest.openMyBooks(signIn(FACULTY, FACULTY_PASSWORD), "Data Structures Course Pack");
        FilesUploadedListActivity uploads = uploads(books);
        await(() -> ELibraryTest.item(uploads.findViewById(R.id.recycler_view), "Pointers Lab Sheet") != null);
        ELibraryTest.item(uploads.findViewById(R.id.recycler_view), "Pointers Lab Sheet").findViewById(R.id.assign_unassign).performClick();
        FileUploadAssignBook assign = follow(uploads, FileUploadAssignBook.class);
        ExpandableListView codes = assign.getExpandableListView();
        await(() -> codes.getExpandableListAdapter().getGroupCount() > 0);
        // Group 0 is expanded so its child rows, the subject codes, exist as views to find and
        // tick.
        codes.expandGroup(0);
        await(() -> MyBooksTest.row(codes, "CS201") != null);
        // CS101 is already ticked for this file; ticking CS201 too and updating assigns it to a
        // second subject.
        assertTrue(((CheckBox) MyBooksTest.row(codes, "CS101").findViewById(R.id.check1)).isChecked());
        MyBooksTest.row(codes, "CS201").findViewById(R.id.check1).performClick();
        assign.findViewById(R.id.update_btn).performClick();
        await(assign::isFinishing);

        books.onRefresh(); // pull to refresh: the library is synced again
        await(() -> !MainActivity.swipeRefreshLayout.isRefreshing());
        // After the refresh, the Data Structures pack must list the file just assigned to CS201.
        MyBooksTest.row(books.findViewById(R.id.lvBookList), "Data Structures Course Pack").findViewById(R.id.rel).performClick();
        SubMainActivity subject = follow(books, SubMainActivity.class);
        assertNotNull(MyBooksTest.row(subject.findViewById(R.id.lvBookList), "Pointers Lab Sheet"));
    }

    @Test
    public void deleteTheServerRefusesIsReportedAsFailed() throws Exception {
        SideloadTest.onDevice("", "lab-sheet.pdf", "linked-lists.pdf");
        MainActivity books = MyBooksTest.openMyBooks(signIn(FACULTY, FACULTY_PASSWORD), "Programming in C Course Pack");
        FileUpload form = form(uploads(books));
        pickFile(form, "linked-lists.pdf");
        ((EditText) form.findViewById(R.id.etTitle)).setText("Stack Notes");
        form.findViewById(R.id.btSubmit).performClick();
        await(form::isFinishing);

        // Two uploads screens list the file; the first deletes it, so the server refuses the second's delete.
        FilesUploadedListActivity first = uploads(books), second = uploads(books);
        await(() -> ELibraryTest.item(first.findViewById(R.id.recycler_view), "Stack Notes") != null
                && ELibraryTest.item(second.findViewById(R.id.recycler_view), "Stack Notes") != null);
        ELibraryTest.item(first.findViewById(R.id.recycler_view), "Stack Notes").findViewById(R.id.delete_btn).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        await(() -> "Deleted Successfully".equals(ShadowToast.getTextOfLatestToast()));
        // The success toast is kept so the wait below ends only when a newer toast appears,
        // whatever its text.
        Toast deleted = ShadowToast.getLatestToast();
        ELibraryTest.item(second.findViewById(R.id.recycler_view), "Stack Notes").findViewById(R.id.delete_btn).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        await(() -> ShadowToast.getLatestToast() != deleted);
        assertEquals("Delete failed", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void detailsWithoutTitleOrFileAreRefused() {
        FileUpload form = form(uploads(MyBooksTest.openMyBooks(signIn(FACULTY, FACULTY_PASSWORD), "Programming in C Course Pack")));
        form.findViewById(R.id.btSubmit).performClick();
        // An empty form is refused for its title first, so the file check is reached only after a
        // title is typed; the form stays open throughout.
        assertEquals("Please add a Title/Name", ShadowToast.getTextOfLatestToast());
        ((EditText) form.findViewById(R.id.etTitle)).setText("Notes");
        form.findViewById(R.id.btSubmit).performClick();
        assertEquals("Please Select a File", ShadowToast.getTextOfLatestToast());
        assertFalse(form.isFinishing());
    }
}
