/*
 * Covers the skill-course screens reached from the drawer's Skills entry. The first test filters
 * courses by category and opens one, checking the web page address handed on. The second test runs
 * a search with no matches and waits for the no-data view.
 */
package com.valvora.SirCRReddyCollege;

import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

/** Skill courses from the course service, by category and by search. */
public class SkillsTest extends ConnectArea {

    @Test
    public void studentFiltersCoursesByCategoryAndOpensOne() {
        // Opens the Skills screen through the navigation drawer after signing in.
        Skills_MainActivity skills = drawer(signIn(STUDENT, STUDENT_PASSWORD), "Skills", Skills_MainActivity.class);
        View java = row(recycler(skills, R.id.recycler_view), "Java Programming for Beginners");
        // Prices are shown with an "Rs." prefix.
        assertEquals("Rs.455", ((TextView) java.findViewById(R.id.price)).getText().toString());
        skills.findViewById(R.id.btFilter).performClick();
        SkillFilter filter = follow(skills, SkillFilter.class);
        // Clicks the label inside the Business row, not the row itself.
        text(row(view(filter, R.id.category_list), "Business"), "Business").performClick();
        SkillSearchActivity business = follow(filter, SkillSearchActivity.class);
        RecyclerView list = recycler(business, R.id.recycler_view);
        row(list, "Accounting Basics").performClick();
        // The category results contain no course from another category.
        assertFalse(shows(list, "Java Programming for Beginners"));
        SkillJobsWebview page = follow(business, SkillJobsWebview.class);
        // Opening a course passes its address to the web view in the "url" extra.
        assertEquals("https://www.udemy.com/course/accounting-basics/", page.getIntent().getStringExtra("url"));
    }

    @Test
    public void searchWithoutMatchesSaysSo() {
        // No sign-in is needed: the Skills screen is reachable from the launched dashboard.
        Skills_MainActivity skills = drawer(launch(), "Skills", Skills_MainActivity.class);
        skills.findViewById(R.id.skillsearch).performClick();
        BookstoreUniversalSearch search = follow(skills, BookstoreUniversalSearch.class);
        TextView box = search.findViewById(R.id.search_src_text);
        box.setText("Quantum computing");
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        SkillSearchActivity found = follow(search, SkillSearchActivity.class);
        // The search result arrives in the background, so the test waits for the skill_nodata view
        // to become visible.
        await(() -> found.findViewById(R.id.skill_nodata).getVisibility() == View.VISIBLE);
    }
}
