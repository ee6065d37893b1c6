package com.valvora.SirCRReddyCollege;

import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** Jobs for freshers, a job search and the job's page. */
public class JobsTest extends ConnectArea {

    @Test
    public void studentSearchesJobsAndOpensOne() {
        JobMainActivity jobs = drawer(signIn(STUDENT, STUDENT_PASSWORD), "Jobs", JobMainActivity.class);
        row(view(jobs, R.id.listview), "Junior Java Developer");
        jobs.findViewById(R.id.skillsearch).performClick();
        JobSearchActivity search = follow(jobs, JobSearchActivity.class);
        ((EditText) view(search, R.id.job_search_text)).setText("Python");
        search.findViewById(R.id.job_search_btn).performClick();
        JobSearchResultActivity results = follow(search, JobSearchResultActivity.class);
        ListView list = view(results, R.id.listview);
        View job = row(list, "Python Developer");
        list.performItemClick(job, list.getPositionForView(job), 0);
        SkillJobsWebview page = follow(results, SkillJobsWebview.class);
        assertEquals("http://api.indeed.com/viewjob?jk=j107", page.getIntent().getStringExtra("url"));
    }

    @Test
    public void searchWithoutKeywordsIsRefused() {
        JobMainActivity jobs = drawer(signIn(STUDENT, STUDENT_PASSWORD), "Interns", JobMainActivity.class);
        row(view(jobs, R.id.listview), "Android Development Internship");
        jobs.findViewById(R.id.skillsearch).performClick();
        JobSearchActivity search = follow(jobs, JobSearchActivity.class);
        search.findViewById(R.id.job_search_btn).performClick();
        toast("Enter the text to be searched.!!");
        assertNull(shadowOf(search).getNextStartedActivity());
    }
}
