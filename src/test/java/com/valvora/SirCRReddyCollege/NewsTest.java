/*
 * A single Robolectric test walks the news feed from the side menu. It waits for the headline
 * view, checks that a refresh keeps the feed's row count, opens one article and likes it. The
 * count is read before onRefresh and compared after settle, so a refresh that added rows instead
 * of replacing them shows as a larger count.
 */
package com.valvora.SirCRReddyCollege;

import android.widget.Button;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

/** The news feed (latest as the headline), one article and its like; a refresh shows the feed once. */
public class NewsTest extends ConnectArea {

    @Test
    public void studentReadsAnArticleFromTheFeedAndLikesIt() {
        NewsActivity news = drawer(signIn(STUDENT, STUDENT_PASSWORD), "News", NewsActivity.class);
        // The headline view is checked separately from the recycler rows.
        await(() -> shows(news.findViewById(R.id.news_single), "College wins inter-university quiz"));
        int rows = recycler(news, R.id.news_recycler).getAdapter().getItemCount();
        news.onRefresh();
        settle();
        assertEquals(rows, recycler(news, R.id.news_recycler).getAdapter().getItemCount());
        row(recycler(news, R.id.news_recycler), "Admissions open for 2024").findViewById(R.id.news_layout).performClick();
        SinglePageNews article = follow(news, SinglePageNews.class);
        // The article screen loads its description after starting, hence the wait.
        await(() -> shows(article.findViewById(R.id.news_description), "Applications for the B.Sc programmes close on 30 April."));
        Button like = view(article, R.id.news_like);
        like.performClick();
        // A like is done once the button reads Liked, and it must then be disabled.
        await(() -> like.getText().toString().equals("Liked"));
        assertFalse(like.isEnabled());
    }
}
