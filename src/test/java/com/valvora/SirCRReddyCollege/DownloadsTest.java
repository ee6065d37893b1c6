/*
 * Opens the downloads list through the dashboard's static download button, starts a system
 * download for a file item, simulates its completion, then opens the saved file and a link item.
 * The DownloadManager request is captured through MessagesTest.lastRequest. Completion is
 * simulated by creating the file, marking the shadow request successful and broadcasting
 * ACTION_DOWNLOAD_COMPLETE with the request's id.
 */
package com.valvora.SirCRReddyCollege;

import android.app.DownloadManager;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.valvora.SirCRReddyCollege.util.AELUtil;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.IOException;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The institution's files are listed; a file is downloaded, marked "Open" when done and opened; a link opens as is. */
public class DownloadsTest extends JobTest {

    static String label(RecyclerView list, int position) {
        // Reads the label of the item at an adapter position. findViewHolderForAdapterPosition
        // gives null for items that are not laid out, so only visible positions can be read.
        return ((TextView) list.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.tvdownload)).getText().toString();
    }

    @Test
    public void studentDownloadsAFileAndOpensIt() throws IOException {
        signIn(STUDENT, STUDENT_PASSWORD);
        StoreLandingNew.download.performClick();
        // The dashboard is taken from the static button's context, since the test holds no other
        // reference to it.
        Downloads screen = follow((DashboardTabs) StoreLandingNew.download.getContext(), Downloads.class);
        RecyclerView list = view(screen, R.id.recycler_view);
        await(() -> shows(list, "Academic calendar 2024"));
        // Exactly two items: position 0 is a link already labelled Open, and position 1 is a file
        // still labelled Download.
        assertEquals(2, list.getAdapter().getItemCount());
        // Newest first: the results link, then the calendar file.
        assertEquals("Open", label(list, 0));
        assertEquals("Download", label(list, 1));

        View file = list.findViewHolderForAdapterPosition(1).itemView;
        file.performClick();
        assertEquals("Downloading..", ShadowToast.getTextOfLatestToast());
        DownloadManager.Request request = MessagesTest.lastRequest();
        assertEquals("https://www.campusportal.example/files/inst/1/downloads/academic-calendar-2024.pdf", shadowOf(request).getUri().toString());
        File saved = new File(AELUtil.getStoragePathDownloads(app()) + "academic-calendar-2024.pdf");
        // The destination is the app's downloads path plus the file name, given as a file URI.
        assertEquals("file://" + saved.getPath(), shadowOf(request).getDestination().toString());

        // The system's download finishes: the file is written and the completion is broadcast.
        assertTrue(saved.createNewFile());
        shadowOf(request).setStatus(DownloadManager.STATUS_SUCCESSFUL);
        app().sendBroadcast(new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE).putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, shadowOf(request).getId()));
        // Idling the main looper delivers the broadcast, so the receiver's toast and relabelling
        // happen before the asserts.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals("Download successful", ShadowToast.getTextOfLatestToast());
        assertEquals("Open", label(list, 1));

        list.findViewHolderForAdapterPosition(1).itemView.performClick();
        // The finished file opens with the PDF type and its file URI. The link item opens its URL
        // as it is.
        Intent open = shadowOf(screen).getNextStartedActivity();
        assertEquals("application/pdf", open.getType());
        assertEquals("file://" + saved.getPath(), open.getData().toString());
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        assertEquals("https://www.campusportal.example/results", shadowOf(screen).getNextStartedActivity().getData().toString());
    }
}
