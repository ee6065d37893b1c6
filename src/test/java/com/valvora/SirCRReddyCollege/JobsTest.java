/*
 * Drives the jobs screens in Robolectric as a signed-in student. It opens the jobs list from the
 * drawer, runs a keyword search through to the results list and a job page, and checks the filter
 * by the stored city. It also checks that neither refreshing nor scrolling to the end lists a job
 * twice. Each test reaches a screen by clicking, then takes the activity that the previous screen
 * started, so the steps follow the app's own navigation order.
 */
package com.valvora.SirCRReddyCollege;

import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import androidx.core.widget.NestedScrollView;

import com.valvora.SirCRReddyCollege.util.AELUtil;

import org.junit.Test;

import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** Jobs for freshers, a job search and the job's page. */
public class JobsTest extends ConnectArea {

    @Test
    public void studentSearchesJobsAndOpensOne() {
        JobMainActivity jobs = drawer(signIn(STUDENT, STUDENT_PASSWORD), "Jobs", JobMainActivity.class);
        // The row that is found is thrown away; the lookup only makes sure the list holds jobs
        // before the search is opened.
        row(view(jobs, R.id.listview), "Junior Java Developer");
        jobs.findViewById(R.id.skillsearch).performClick();
        JobSearchActivity search = follow(jobs, JobSearchActivity.class);
        ((EditText) view(search, R.id.job_search_text)).setText("Python");
        search.findViewById(R.id.job_search_btn).performClick();
        JobSearchResultActivity results = follow(search, JobSearchResultActivity.class);
        ListView list = view(results, R.id.listview);
        View job = row(list, "Python Developer");
        // performItemClick needs the row's adapter position, so it is read from the row's view
        // rather than assumed.
        list.performItemClick(job, list.getPositionForView(job), 0);
        SkillJobsWebview page = follow(results, SkillJobsWebview.class);
        // The job page is checked by the "url" extra it was started with, not by what its web view
        // loads.
        assertEquals("http://api.indeed.com/viewjob?jk=j107", page.getIntent().getStringExtra("url"));
    }

    @Test
    public void onlyJobsInTheUsersCityAreListedWhenItsNameHasASpace() {
        DashboardTabs home = signIn(STUDENT, STUDENT_PASSWORD);
        // Once the sign-in's own loads, which store the profile's city, have ended.
        workEnded();
        // The city name contains a space, which is the case under test; every job then listed must
        // carry that same city under KEY_CITY.
        AELUtil.setPreference(app(), "user_city", "New Delhi");
        JobMainActivity jobs = drawer(home, "Jobs", JobMainActivity.class);
        ListView list = view(jobs, R.id.listview);
        row(list, "Graduate Trainee");
        // Every item the adapter holds is checked, not only the rows drawn on screen.
        for (int i = 0; i < list.getAdapter().getCount(); i++)
            assertEquals("New Delhi", ((Map<?, ?>) list.getAdapter().getItem(i)).get(JobMainActivity.KEY_CITY));
    }

    @Test
    public void searchWithoutKeywordsIsRefused() {
        JobMainActivity jobs = drawer(signIn(STUDENT, STUDENT_PASSWORD), "Interns", JobMainActivity.class);
        row(view(jobs, R.id.listview), "Android Development Internship");
        jobs.findViewById(R.id.skillsearch).performClick();
        JobSearchActivity search = follow(jobs, JobSearchActivity.class);
        // The search button is pressed with the keyword field left empty.
        search.findViewById(R.id.job_search_btn).performClick();
        toast("Enter the text to be searched.!!");
        // No started activity means the results screen was never opened.
        assertNull(shadowOf(search).getNextStartedActivity());
    }

    @Test
    public void pullingToRefreshShowsEachJobOnce() {
        JobMainActivity jobs = drawer(signIn(STUDENT, STUDENT_PASSWORD), "Jobs", JobMainActivity.class);
        ListView list = view(jobs, R.id.listview);
        row(list, "Junior Java Developer");
        workEnded();
        // The count is taken only after background work has ended, so it covers the whole first
        // load.
        int shown = list.getAdapter().getCount();
        // onRefresh is called directly, in place of a swipe gesture.
        jobs.onRefresh();
        workEnded();
        assertEquals(shown, list.getAdapter().getCount());
    }

    @Test
    public void scrollingToTheBottomAddsNoJobTwice() {
        JobMainActivity jobs = drawer(signIn(STUDENT, STUDENT_PASSWORD), "Jobs", JobMainActivity.class);
        ListView list = view(jobs, R.id.listview);
        row(list, "Junior Java Developer");
        workEnded();
        int shown = list.getAdapter().getCount();
        // A viewport shorter than the list, scrolled past its end: the scroll view stops at its exact bottom.
        NestedScrollView scroll = view(jobs, R.id.main_scroll_view);
        // Measuring and laying out by hand gives the scroll view an exact 480 by 100 size, so its
        // scroll range is known.
        scroll.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.EXACTLY));
        scroll.layout(0, 0, 480, 100);
        // The offset is far beyond any content height here; scrollTo clamps it, so the view rests
        // at its bottom edge.
        scroll.scrollTo(0, 100000);
        workEnded();
        // Jobs are told apart by KEY_URL: if any job appears twice, the set holds fewer entries
        // than the adapter has items.
        Set<Object> jobsShown = new HashSet<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++)
            jobsShown.add(((Map<?, ?>) list.getAdapter().getItem(i)).get(JobMainActivity.KEY_URL));
        assertEquals(jobsShown.size(), list.getAdapter().getCount());
        // Matching the earlier count shows that scrolling added no jobs at all, not merely no
        // duplicates.
        assertEquals(shown, jobsShown.size());
    }
}
