/*
 * Hands MyFirebaseMessagingService a message carrying a notification block and reads the
 * notification it posts under id 555. push() returns the intent saved in that notification's
 * content PendingIntent, so tests can check where a tap leads without firing it. For a signed-in
 * student the tap opens the connections list, and the test starts it to find a row. For a user who
 * is not signed in, the tap opens the sign-in screen.
 */
package com.valvora.SirCRReddyCollege;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.google.firebase.messaging.RemoteMessage;

import org.junit.Test;
import org.robolectric.Robolectric;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** A push notification, and where a tap on it leads. */
public class PushTest extends ConnectArea {

    /** Delivers a push with a notification block, as Firebase hands it to the service; the intent its tap starts. */
    private static Intent push(String title, String action) {
        // The "gcm.n." keys are the form RemoteMessage reads notification fields from, so the
        // service receives this as a notification message.
        Bundle data = new Bundle();
        data.putString("gcm.n.e", "1");
        data.putString("gcm.n.title", title);
        data.putString("gcm.n.body", title + " - open the app to see it");
        data.putString("gcm.n.click_action", action);
        data.putString("userId", "1");
        Robolectric.setupService(MyFirebaseMessagingService.class).onMessageReceived(new RemoteMessage(data));
        NotificationManager manager = (NotificationManager) app().getSystemService(Context.NOTIFICATION_SERVICE);
        // If the service posted under any other id this returns null, and the title check fails.
        Notification shown = shadowOf(manager).getNotification(555);
        assertEquals(title, shown.extras.getString(Notification.EXTRA_TITLE));
        // getSavedIntent exposes the Intent wrapped in the PendingIntent, which is what a tap
        // would start.
        return shadowOf(shown.contentIntent).getSavedIntent();
    }

    @Test
    public void connectionRequestOpensTheConnectionsList() {
        signIn(STUDENT, STUDENT_PASSWORD);
        Intent tap = push("New connection request", "MY_CONNECTION_REQUEST");
        assertEquals(ConnectFullView.class.getName(), tap.getComponent().getClassName());
        // start() builds ConnectFullView from the tap intent itself, so its extras reach the
        // screen.
        ConnectFullView list = start(ConnectFullView.class, tap);
        row(recycler(list, R.id.recycler_view), "Anitha Varma");
    }

    @Test
    public void signedOutUserIsSentToSignIn() {
        // launch() opens the app without signing in, which is the case this test covers.
        launch();
        Intent tap = push("A new book was assigned", "MY_BOOK_ASSIGN");
        assertEquals(LoginActivity.class.getName(), tap.getComponent().getClassName());
    }
}
