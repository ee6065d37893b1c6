/*
 * Robolectric tests of the notice board: opening it from a campus card, how rows show long
 * descriptions and attachments, and an attachment's path from DownloadManager request to view
 * intent. The shadow DownloadManager only records requests. The tests therefore create the
 * destination file themselves, and the second test marks the request successful and broadcasts the
 * completion by hand.
 */
package com.valvora.SirCRReddyCollege;

import android.app.DownloadManager;
import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.valvora.SirCRReddyCollege.util.AELUtil;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.IOException;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The notice board lists the institution's notices, opens one on a tap and fetches, then opens, its attachment. */
public class NoticeBoardTest extends JobTest {

    /** Opens the notice board from the campus card and waits for its notices. */
    private static NoticeBoard board(DashboardTabs dashboard) {
        CalendarTest.card(11);
        // The board is reached through CalendarTest.card, and follow picks up the activity the
        // dashboard then started.
        NoticeBoard board = follow(dashboard, NoticeBoard.class);
        await(() -> shows(view(board, R.id.recycler_view), "Semester examinations"));
        return board;
    }

    @Test
    public void studentReadsTheNoticesAndOpensTheAttachment() throws IOException {
        NoticeBoard board = board(signIn(STUDENT, STUDENT_PASSWORD));
        RecyclerView list = view(board, R.id.recycler_view);
        // Two notices. The first has an attachment and no dotted preview; the second has no
        // attachment and a collapsed description.
        assertEquals(2, list.getAdapter().getItemCount());
        View first = list.findViewHolderForAdapterPosition(0).itemView, second = list.findViewHolderForAdapterPosition(1).itemView;
        assertEquals(View.GONE, first.findViewById(R.id.textViewDescWithDots).getVisibility());
        assertEquals(View.GONE, second.findViewById(R.id.tvAttachment).getVisibility());
        assertEquals(View.VISIBLE, second.findViewById(R.id.textViewDescWithDots).getVisibility());
        // Tapping the text expands the second notice: the dotted preview hides and the full
        // description shows.
        second.findViewById(R.id.textview).performClick();
        assertEquals(View.GONE, second.findViewById(R.id.textViewDescWithDots).getVisibility());
        assertTrue(shows(second, "Annual sports day on 20 February at the college ground."));

        first.findViewById(R.id.tvAttachment).performClick();
        // lastRequest returns the latest DownloadManager request, the one the attachment tap
        // queued.
        DownloadManager.Request request = MessagesTest.lastRequest();
        assertEquals("https://www.campusportal.example/files/inst/1/notices/exam-timetable.pdf", shadowOf(request).getUri().toString());
        // The destination is the notice-board storage path plus the file name from the URL's last
        // segment, exam-timetable.pdf.
        File saved = new File(AELUtil.getStoragePathNoticeBoard(app()) + "exam-timetable.pdf");
        assertEquals("file://" + saved.getPath(), shadowOf(request).getDestination().toString());
        // createNewFile must return true, so the file did not exist before this; creating it gives
        // the image tap a file to open as PDF.
        assertTrue(saved.createNewFile());
        first.findViewById(R.id.imgAttachment).performClick();
        Intent open = shadowOf(board).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, open.getAction());
        assertEquals("application/pdf", open.getType());
        assertEquals("file://" + saved.getPath(), open.getData().toString());
    }

    @Test
    public void aDownloadFinishingAfterTheBoardIsOpenedAgainIsReported() throws IOException {
        DashboardTabs dashboard = signIn(STUDENT, STUDENT_PASSWORD);
        NoticeBoard board = board(dashboard);
        ((RecyclerView) view(board, R.id.recycler_view)).findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tvAttachment).performClick();
        DownloadManager.Request request = MessagesTest.lastRequest();

        // While the file downloads, the student leaves the board and opens it again.
        board.onBackPressed();
        // Reopening creates a new NoticeBoard. The completion broadcast comes only after this, and
        // its toast is still expected.
        board(dashboard);
        assertTrue(new File(AELUtil.getStoragePathNoticeBoard(app()) + "exam-timetable.pdf").createNewFile());
        shadowOf(request).setStatus(DownloadManager.STATUS_SUCCESSFUL);
        // Marks the shadow request successful and broadcasts ACTION_DOWNLOAD_COMPLETE with its id;
        // idling the looper delivers it before the toast is read.
        app().sendBroadcast(new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE).putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, shadowOf(request).getId()));
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals("Download successful", ShadowToast.getTextOfLatestToast());
    }
}
