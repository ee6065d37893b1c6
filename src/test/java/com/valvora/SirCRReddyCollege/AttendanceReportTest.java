/*
 * Covers the faculty attendance report: picking a subject's report for a date, downloading a
 * period's sheet and opening it, and narrowing the report by subject. A separate test covers a
 * head of department drilling from a department down to its subjects. report() is the shared
 * entry: it signs in, opens the attendance card, picks a subject and a date, and returns the
 * report screen.
 */
package com.valvora.SirCRReddyCollege;

import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDownloadManager;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Attendance reports of a date, their downloaded sheet opened through the app's file provider; the HOD's departments. */
public class AttendanceReportTest extends CampusArea {

    private static Attendence_report report() {
        // Reaches the attendance list through the dashboard card at index 6.
        FacultyAttendenceListActivity list = card(signIn(FACULTY, FACULTY_PASSWORD), 6, FacultyAttendenceListActivity.class);
        row(view(list, R.id.listview), "Programming in C").findViewById(R.id.layoutc).performClick();
        Attendence_report report = follow(list, Attendence_report.class);
        // Opens the date picker, and the next line chooses the date.
        report.findViewById(R.id.date_value).performClick();
        pickDate(2024, 2, 5);
        return report;
    }

    @Test
    public void facultyDownloadsAReportAndOpensTheSheet() throws Exception {
        View period1 = row(view(report(), R.id.listview), "Period 1");
        // The period's row must show one absentee before the download.
        assertTrue(shows(period1.findViewById(R.id.absent_count), "1"));
        period1.findViewById(R.id.download).performClick();
        // the system's download service: fetch the queued report into the destination the app chose
        DownloadManager manager = (DownloadManager) app().getSystemService(Context.DOWNLOAD_SERVICE);
        ShadowDownloadManager downloads = shadowOf(manager);
        // The request is queued by the app's download call, so the test waits until the download
        // manager has recorded one.
        await(() -> downloads.getRequestCount() > 0);
        DownloadManager.Request request = null;
        // Scans ids from 0 up to the count inclusive and keeps the last request found. This covers
        // numbering that starts at 0 as well as at 1.
        for (long id = 0; id <= downloads.getRequestCount(); id++) if (downloads.getRequest(id) != null) request = downloads.getRequest(id);
        File sheet = new File(shadowOf(request).getDestination().getPath());
        try (InputStream in = new URL(shadowOf(request).getUri().toString()).openStream()) {
            Files.copy(in, sheet.toPath(), StandardCopyOption.REPLACE_EXISTING);
        }
        // With the sheet now at its destination, the same button opens it instead of queuing a
        // download.
        period1.findViewById(R.id.download).performClick();
        Intent open = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, open.getAction());
        // The viewer gets a content URI from the app's file provider, with the spreadsheet MIME
        // type.
        assertEquals("com.valvora.SirCRReddyCollege.provider", open.getData().getAuthority());
        assertEquals("application/vnd.ms-excel", open.getType());
    }

    @Test
    public void aSubjectPickedNarrowsTheReport() {
        Attendence_report report = report();
        ListView rows = view(report, R.id.listview);
        // Finding the period row first shows that the unfiltered report had loaded.
        row(rows, "Period 1");
        choose(view(report, R.id.subject_val), "Data Structures");
        // After the subject is chosen, the report must empty out.
        await(() -> rows.getAdapter() != null && rows.getAdapter().getCount() == 0);
    }

    @Test
    public void hodOpensTheSubjectsOfADepartment() {
        HodMangementAttendence hod = card(signIn(HOD, HOD_PASSWORD), 6, HodMangementAttendence.class);
        row(view(hod, R.id.recycler_view), "Computer Science").findViewById(R.id.card_view).performClick();
        // A subject row's title joins the subject and the class with a tilde.
        row(view(follow(hod, FacultyAttendenceListActivity.class), R.id.listview), "Programming in C ~ B.Sc CS I Year");
    }
}
