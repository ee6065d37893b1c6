/*
 * Checks the help paths. The drawer's Help screen loads the chat page in its WebView, and its
 * support button starts an intent wrapping a mail to support. The contact page URL from
 * preferences loads in a web screen. The dashboard's help icon opens a web screen titled Help on
 * the same chat page.
 */
package com.valvora.SirCRReddyCollege;

import android.content.Intent;
import android.webkit.WebView;

import org.junit.Test;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** Help from the drawer (help chat page, support mail) and the dashboard's help icons. */
public class HelpTest extends ProfileArea {

    static final String CHAT = "https://www.learnhub.example/Home/appChat";

    /**
     * Reads the URL last given to the screen's WebView, as the shadow records it.
     */
    static String loaded(android.app.Activity a) {
        return shadowOf((WebView) a.findViewById(R.id.webView)).getLastLoadedUrl();
    }

    @Test
    public void helpShowsChatAndMailsSupport() {
        DashboardTabs d = signIn(STUDENT, STUDENT_PASSWORD);
        menu(d, "Help");
        HelpActivity help = open(d, HelpActivity.class).get();
        assertEquals(CHAT, loaded(help));
        help.findViewById(R.id.help_support).performClick();
        // The mail intent sits in the started intent's EXTRA_INTENT, as a chooser holds it, so it
        // is unwrapped before checking.
        Intent mail = shadowOf(help).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, mail.getAction());
        assertArrayEquals(new String[]{"support@helpdesk.example"}, mail.getStringArrayExtra(Intent.EXTRA_EMAIL));
    }

    @Test
    public void contactPageShowsInstitutionContactUrl() {
        signIn(STUDENT, STUDENT_PASSWORD);
        // No menu lists "Contact" any more; this is the intent DashboardTabs builds for it.
        Intent contact = new Intent(app(), WeblinkActivity.class).putExtra("link", pref("contact_us"));
        assertEquals("https://www.campusportal.example/crreddy/contact", loaded(start(WeblinkActivity.class, contact)));
    }

    @Test
    public void dashboardHelpIconOpensChat() {
        DashboardTabs d = launch();
        d.findViewById(R.id.help1).performClick();
        SkillJobsWebview page = open(d, SkillJobsWebview.class).get();
        assertEquals("Help", page.getSupportActionBar().getTitle());
        assertEquals(CHAT, loaded(page));
    }
}
