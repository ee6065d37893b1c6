/*
 * Opens the messages screen through calendar card 10 and checks a student's inbox. The title, the
 * hidden compose button and tabs, the class messages and the reset unread count are checked. The
 * test then taps an attachment twice: the first tap queues one download into the app's attachment
 * folder, and once the file exists the second tap opens it through a content URI. A second test
 * completes a sent-box download by broadcast and checks the recorded file name. A third opens
 * messages twice and checks the faculty's course list does not grow. lastRequest reads the
 * download manager's shadow to get the newest queued request.
 */
package com.valvora.SirCRReddyCollege;

import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.valvora.SirCRReddyCollege.util.AELUtil;
import com.valvora.SirCRReddyCollege.util.Commons;

import org.junit.Test;
import org.robolectric.shadows.ShadowDownloadManager;

import java.io.File;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A student's inbox shows his class's messages; an attachment is downloaded, then opened through the FileProvider. */
public class MessagesTest extends JobTest {

    static MessageFragmentMain openMessages(String user, String password) {
        DashboardTabs dashboard = signIn(user, password);
        // The dashboard card starts the messages screen, which is taken from the dashboard's
        // started activities.
        CalendarTest.card(10);
        return follow(dashboard, MessageFragmentMain.class);
    }

    /** The download request queued last. */
    static DownloadManager.Request lastRequest() {
        DownloadManager dm = (DownloadManager) app().getSystemService(Context.DOWNLOAD_SERVICE);
        android.database.Cursor c = dm.query(new DownloadManager.Query());
        long id = -1;
        while (c.moveToNext()) id = c.getLong(c.getColumnIndex(DownloadManager.COLUMN_ID));
        return shadowOf(dm).getRequest(id);
    }

    @Test
    public void studentReadsClassMessagesAndOpensTheAttachment() {
        MessageFragmentMain screen = openMessages(STUDENT, STUDENT_PASSWORD);
        assertEquals("My Messages", screen.getSupportActionBar().getTitle());
        assertEquals(View.GONE, screen.findViewById(R.id.fab).getVisibility());
        assertEquals(View.GONE, screen.findViewById(R.id.tabs).getVisibility());
        RecyclerView inbox = view(screen, R.id.recycler_view);
        await(() -> shows(inbox, "Submit assignment 2 by Monday."));
        assertTrue(shows(inbox, "Lakshmi Devi"));
        // Opening the inbox resets msg_count to "0".
        await(() -> pref("msg_count").equals("0"));

        int at = 0;
        while (!MessageActivity.messageBeanArrayList.get(at).getTitle().equals("Lab schedule")) at++;
        inbox.scrollToPosition(at);
        // Idling the main looper lets the RecyclerView lay out the scrolled-to row, so its view
        // holder exists.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        View row = inbox.findViewHolderForAdapterPosition(at).itemView;
        row.findViewById(R.id.linearprofile).performClick();
        row.findViewById(R.id.tvAttachment).performClick();
        DownloadManager dm = (DownloadManager) app().getSystemService(Context.DOWNLOAD_SERVICE);
        ShadowDownloadManager downloads = shadowOf(dm);
        // The first tap queues exactly one download.
        assertEquals(1, downloads.getRequestCount());
        DownloadManager.Request request = lastRequest();
        assertEquals("https://www.campusportal.example/files/inst/1/messages/lab-schedule.pdf", shadowOf(request).getUri().toString());
        File saved = new File(AELUtil.getStoragePathMsgAttachmntsDownloads(app()) + "lab-schedule.pdf");
        // The destination is a file URI in the app's attachment folder, under the file name from
        // the URL.
        assertEquals("file://" + saved.getPath(), shadowOf(request).getDestination().toString());

        // Once the download has written the file, the same tap opens it.
        try {
            // assertTrue fails if the file already existed before this tap.
            assertTrue(saved.createNewFile());
        } catch (java.io.IOException e) {
            throw new AssertionError(e);
        }
        row.findViewById(R.id.tvAttachment).performClick();
        Intent open = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, open.getAction());
        assertEquals("application/pdf", open.getType());
        // Only the first 59 characters are compared: the provider authority and the app_files path
        // prefix; the rest is not checked.
        assertEquals("content://com.valvora.SirCRReddyCollege.provider/app_files/", open.getData().toString().substring(0, 59));
        // Still one request: the second tap opens the local file instead of downloading again.
        assertEquals(1, downloads.getRequestCount());
    }

    @Test
    public void anAttachmentDownloadedFromTheSentBoxIsRecorded() {
        View box = AnnouncementTest.sentBox(signIn(FACULTY, FACULTY_PASSWORD));
        await(() -> shows(box, "C lab moves to Thursday."));
        RecyclerView sent = box.findViewById(R.id.recycler_view);
        View row = BookStoreTest.row(sent, "C lab moves to Thursday.");
        row.findViewById(R.id.tvAttachment).performClick();
        DownloadManager.Request request = lastRequest();
        // The request is marked successful and ACTION_DOWNLOAD_COMPLETE is broadcast with its id,
        // as the system does when a download ends.
        shadowOf(request).setStatus(DownloadManager.STATUS_SUCCESSFUL);
        app().sendBroadcast(new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE).putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, shadowOf(request).getId()));
        // Idling delivers the broadcast before the recorded name and status are checked.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertTrue(Commons.Downloaded_Msg_SubStringArraylist.contains("lab-schedule.pdf"));
        assertTrue(Commons.download_msgattachment_status);
    }

    @Test
    public void facultysCoursesAreListedOnceAfterMessagesAreRefreshed() {
        DashboardTabs dashboard = signIn(FACULTY, FACULTY_PASSWORD);
        openMessagesFrom(dashboard);
        // MessageActivity.mAnnouncement is static and holds the courses; opening messages again
        // must not append to it.
        int courses = MessageActivity.mAnnouncement.size();
        assertTrue(courses > 0);
        openMessagesFrom(dashboard);
        assertEquals(courses, MessageActivity.mAnnouncement.size());
    }

    private static void openMessagesFrom(DashboardTabs dashboard) {
        CalendarTest.card(10);
        follow(dashboard, MessageFragmentMain.class);
        workEnded();
    }
}
