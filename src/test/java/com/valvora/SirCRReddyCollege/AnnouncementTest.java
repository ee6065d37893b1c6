/*
 * Exercises faculty messaging. compose opens the send screen under an ActivityController. pick
 * opens the student search from it, ticks a student, confirms with the tick menu item, then pauses
 * and resumes compose. send fills the title and text and taps send. sentBox opens the messages
 * screen, selects the second tab and returns the SentMessageFragment's view. withBrokenConnections
 * makes HTTPS fail so that error handling and the offline sent box can be checked.
 */
package com.valvora.SirCRReddyCollege;

import android.view.View;
import android.widget.EditText;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.valvora.SirCRReddyCollege.fragment.SentMessageFragment;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.security.KeyStore;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManagerFactory;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Faculty pick students from the search, one after the other, and send them a message, which the sent box then lists. */
public class AnnouncementTest extends JobTest {

    /** The compose screen the messages screen's button opens, kept under a controller so it can be resumed. */
    static ActivityController<SendStudentsMessage> compose(MessageFragmentMain screen) {
        screen.findViewById(R.id.fab).performClick();
        // Building the started intent with Robolectric keeps a controller, so the test can pause
        // and resume the screen later.
        return Robolectric.buildActivity(SendStudentsMessage.class, started(screen, SendStudentsMessage.class)).setup().visible();
    }

    /** The compose screen's student picker: the student ticked and confirmed; the compose screen resumes. */
    static void pick(ActivityController<SendStudentsMessage> controller, String student) {
        controller.get().findViewById(R.id.imgcontacts).performClick();
        SearchStudentsMessage search = follow(controller.get(), SearchStudentsMessage.class);
        RecyclerView found = view(search, R.id.recycler_view);
        // Search results arrive asynchronously; the test waits until the row exists before ticking
        // it.
        await(() -> BookStoreTest.row(found, student) != null);
        BookStoreTest.row(found, student).findViewById(R.id.checkbox).performClick();
        shadowOf(search).clickMenuItem(R.id.tick_symbol);
        // Confirming with the tick item finishes the search screen.
        assertTrue(search.isFinishing());
        // Pausing and resuming runs compose's resume path, as when the user returns from the
        // search screen.
        controller.pause().resume();
    }

    static void send(SendStudentsMessage send, String title, String text) {
        ((EditText) view(send, R.id.etTitle)).setText(title);
        ((EditText) view(send, R.id.etComposeMsg)).setText(text);
        send.findViewById(R.id.btSendMessage).performClick();
    }

    /** Runs the steps with every HTTPS connection failing, as on a broken network, then puts it right. */
    static void withBrokenConnections(Runnable steps) throws Exception {
        // The working factory is saved so the finally block restores it, and later tests connect
        // normally even if the steps throw.
        SSLSocketFactory working = HttpsURLConnection.getDefaultSSLSocketFactory();
        KeyStore none = KeyStore.getInstance("PKCS12");
        none.load(null, null);
        TrustManagerFactory trust = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
        // A PKCS12 store loaded from null is empty, so trust managers built from it accept no
        // server certificate and every TLS handshake fails.
        trust.init(none);
        SSLContext tls = SSLContext.getInstance("TLS");
        tls.init(null, trust.getTrustManagers(), null);
        // The default factory is static for the whole JVM and is used by each HttpsURLConnection
        // created afterwards.
        HttpsURLConnection.setDefaultSSLSocketFactory(tls.getSocketFactory());
        try {
            steps.run();
        } finally {
            HttpsURLConnection.setDefaultSSLSocketFactory(working);
        }
    }

    /** The sent box of a messages screen opened from the dashboard. */
    static View sentBox(DashboardTabs dashboard) {
        CalendarTest.card(10);
        MessageFragmentMain screen = follow(dashboard, MessageFragmentMain.class);
        ((TabLayout) view(screen, R.id.tabs)).getTabAt(1).select();
        // Returns the first attached SentMessageFragment's view, or null if none is attached.
        for (Fragment f : screen.getSupportFragmentManager().getFragments())
            if (f instanceof SentMessageFragment) return f.getView();
        return null;
    }

    @Test
    public void aFailedSentBoxFetchKeepsTheMessagesForOfflineUse() throws Exception {
        DashboardTabs dashboard = signIn(FACULTY, FACULTY_PASSWORD);
        View first = sentBox(dashboard);
        // A successful first load gives the screen messages to keep.
        await(() -> shows(first, "C lab moves to Thursday."));
        withBrokenConnections(() -> {
            sentBox(dashboard);
            // The failure toast shows that this fetch really failed, rather than reusing earlier
            // results.
            await(() -> "Could not load sent messages..Please try after sometime..!!".equals(ShadowToast.getTextOfLatestToast()));
        });
        TestsArea.online(false);
        // After online(false), the reopened sent box must still show the message from the first
        // load.
        View offline = sentBox(dashboard);
        await(() -> shows(offline, "C lab moves to Thursday."));
    }

    @Test
    public void facultySendsTwoStudentsAMessageThatTheSentBoxLists() {
        DashboardTabs dashboard = signIn(FACULTY, FACULTY_PASSWORD);
        CalendarTest.card(10);
        MessageFragmentMain screen = follow(dashboard, MessageFragmentMain.class);
        assertEquals(View.VISIBLE, screen.findViewById(R.id.tabs).getVisibility());
        ActivityController<SendStudentsMessage> controller = compose(screen);
        SendStudentsMessage send = controller.get();
        pick(controller, "Ravi Kumar");
        assertTrue(shows(view(send, R.id.cv_contacts), "Ravi Kumar"));
        pick(controller, "Anitha Varma");
        // The second pick adds to the recipients; the first one stays.
        assertTrue(shows(view(send, R.id.cv_contacts), "Ravi Kumar") && shows(view(send, R.id.cv_contacts), "Anitha Varma"));
        send(send, "Project review", "Bring your project report on Friday.");
        // Sending is asynchronous, so the test waits for the toast.
        await(() -> "Message sent successfully".equals(ShadowToast.getTextOfLatestToast()));

        View box = sentBox(dashboard);
        await(() -> shows(box, "Bring your project report on Friday."));
        assertTrue(shows(box, "Ravi Kumar") && shows(box, "Anitha Varma"));
    }

    @Test
    public void aContactTickedInTheLocalListStaysWhenAStudentIsPicked() {
        DashboardTabs dashboard = signIn(FACULTY, FACULTY_PASSWORD);
        CalendarTest.card(10);
        ActivityController<SendStudentsMessage> controller = compose(follow(dashboard, MessageFragmentMain.class));
        SendStudentsMessage send = controller.get();
        // A contact from the local list is ticked before any student is picked.
        BookStoreTest.row(view(send, R.id.rv_contacts), "john@doe.com").findViewById(R.id.cb_contact_selection).performClick();
        pick(controller, "Ravi Kumar");
        assertTrue(shows(view(send, R.id.cv_contacts), "john@doe.com") && shows(view(send, R.id.cv_contacts), "Ravi Kumar"));
        int chips = 0;
        android.view.ViewGroup shown = view(send, R.id.cv_contacts);
        for (int i = 0; i < shown.getChildCount(); i++) if (shows(shown.getChildAt(i), "john@doe.com")) chips++;
        // Exactly one chip shows the contact, so picking a student did not add it twice.
        assertEquals(1, chips);
    }

    @Test
    public void aMessageIsNotSentAgainToARemovedRecipient() {
        DashboardTabs dashboard = signIn(FACULTY, FACULTY_PASSWORD);
        CalendarTest.card(10);
        ActivityController<SendStudentsMessage> controller = compose(follow(dashboard, MessageFragmentMain.class));
        SendStudentsMessage send = controller.get();
        pick(controller, "Ravi Kumar");
        send(send, "Lab slot", "Your lab slot moves to Thursday.");
        await(() -> "Message sent successfully".equals(ShadowToast.getTextOfLatestToast()));
        ((android.view.ViewGroup) view(send, R.id.cv_contacts)).getChildAt(0).performClick();
        assertFalse(shows(view(send, R.id.cv_contacts), "Ravi Kumar"));
        send(send, "Lab slot", "Your lab slot moves to Thursday.");
        // With no recipient left, the second send ends in the error toast instead of reaching the
        // removed student again.
        await(() -> "Sorry..Error in sending message".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void emptyFieldsAndAMessageWithNoRecipientAreRefused() {
        DashboardTabs dashboard = signIn(FACULTY, FACULTY_PASSWORD);
        CalendarTest.card(10);
        SendStudentsMessage send = compose(follow(dashboard, MessageFragmentMain.class)).get();
        send(send, "", "Bring your project report on Friday.");
        // An empty title is refused at once, without waiting.
        assertEquals("Fields can't be empty", ShadowToast.getTextOfLatestToast());
        send(send, "Project review", "Bring your project report on Friday.");
        // Both fields are filled but there is no recipient, so the send fails asynchronously with
        // the error toast.
        await(() -> "Sorry..Error in sending message".equals(ShadowToast.getTextOfLatestToast()));
    }
}
