/*
 * Receives Firebase Cloud Messaging pushes and turns their notification part into a system
 * notification. onMessageReceived first stores the data payload's userId and extra_information in
 * fields. Only when the message carries a notification block does it pass the title, body and
 * click action to sendNotification. sendNotification picks the screen to open from the click
 * action and from whether a user id above zero is stored in preferences. It wraps that screen in a
 * one-shot PendingIntent and posts on the channel named by default_notification_channel_id, and
 * every post reuses one notification id, so a new push replaces the one already shown.
 */
package com.valvora.SirCRReddyCollege;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;

import androidx.annotation.RequiresApi;
import androidx.core.app.NotificationCompat;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.valvora.SirCRReddyCollege.util.AELUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class MyFirebaseMessagingService extends FirebaseMessagingService {

    public static final String notify = "refresh";
    private static final String TAG = "valvoRaFirebaseService";
    /**
     * Bundle keys that sendNotification uses for the title, the body, the click action and the
     * fixed "book" value.
     */
    public static final String FCM_MESSAGE = "message";
    public static final String FCM_ACTION = "click_action";
    public static final String FCM_TITLE = "title";
    public static final String FCM_ACTION_INTENT = "data";
    /**
     * Content intent of the latest notification, kept across calls; if building a new one throws,
     * the earlier intent (null on the first call) is attached instead.
     */
    PendingIntent pendingIntent;

    public String msg_id = "";
    String jsonMessage = "";
    String click_action = "";
    /**
     * Static counter, raised once per posted notification and passed to setNumber; it lasts as
     * long as the process, not the service instance.
     */
    private static int id = 0;
    /**
     * Fixed id passed to notify, so each new notification replaces the previous one instead of
     * stacking.
     */
    private final int NOTIFICATION_ID = 555;

    private String NOTIFICATION_GROUP_ID = "groupData";

    @RequiresApi(api = Build.VERSION_CODES.M)
    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        try {
            // Reads userId from the data map's toString text; any failure is only logged, and
            // msg_id keeps its previous value.
            msg_id = new JSONObject(remoteMessage.getData().toString()).get("userId").toString();
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (remoteMessage.getData().size() > 0) {
            Log.d(TAG, "Message data payload: " + remoteMessage.getData());
            Log.d(TAG, "Message data inform==>> " + remoteMessage.getData().get("extra_information"));
            try {
                // Builds JSON straight from the data map; a missing extra_information key throws
                // JSONException, which is logged and leaves jsonMessage unchanged.
                JSONObject reader = new JSONObject(remoteMessage.getData());
                jsonMessage = reader.getString("extra_information");
                Log.d(TAG, "onMessageReceived: " + "\n" +
                        "Extra Information: " + jsonMessage);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        // Check if message contains a notification payload.
        if (remoteMessage.getNotification() != null) {
            // Only messages with a notification block produce a visible notification; data-only
            // messages stop once the fields above are set.
            String title = remoteMessage.getNotification().getTitle();
            String msg = remoteMessage.getNotification().getBody();
            click_action = remoteMessage.getNotification().getClickAction();

            Log.d(TAG, "Message Notification Title: " + title);
            Log.d(TAG, "Message Notification Body: " + msg);
            Log.d(TAG, "Message Notification click_action: " + click_action);

            sendNotification(title, msg, click_action);
        }
    }

    @RequiresApi(api = Build.VERSION_CODES.M)
    private void sendNotification(String title, String msg, String action) {
        Bundle bundle = new Bundle();
        bundle.putString(FCM_TITLE, title);
        bundle.putString(FCM_MESSAGE, msg);
        bundle.putString(FCM_ACTION, action);
        bundle.putString(FCM_ACTION_INTENT, "book");

        try {
            Intent notificationIntent;
            // A stored UserId above 0 routes by click action; with the default 0 a tap always
            // opens LoginActivity. The comparisons ignore case, so "my_message" matches
            // MY_MESSAGE. A null action is treated as empty and so opens the splash screen.
            if (action == null) action = "";
            if (AELUtil.getPreference(getApplicationContext(), "UserId", 0) > 0) {
                if (action.equalsIgnoreCase("MY_BOOK_ADD") || action.equalsIgnoreCase("MY_BOOK_ASSIGN") || action.equalsIgnoreCase("MY_BOOK_PURCHASE")) {
                    notificationIntent = new Intent(this, MainActivity.class);
                    notificationIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    notificationIntent.putExtra("ACTIVITY", action);
                } else if (action.equalsIgnoreCase("MY_CONNECTION_RESPONSE") || action.equalsIgnoreCase("MY_CONNECTION_REQUEST") || action.equalsIgnoreCase("MY_CONNECTION_MESSAGE")) {
                    // Connection actions also pass type=connections alongside the ACTIVITY extra.
                    notificationIntent = new Intent(this, ConnectFullView.class);
                    notificationIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    notificationIntent.putExtra("ACTIVITY", action);
                    notificationIntent.putExtra("type", "connections");
                } else if (action.equalsIgnoreCase("MY_MESSAGE")) {
                    notificationIntent = new Intent(this, MessageFragmentMain.class);
                    notificationIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    notificationIntent.putExtra("ACTIVITY", action);
                } else if (action.equalsIgnoreCase("MY_NOTICE_BOARD")) {
                    notificationIntent = new Intent(this, NoticeBoard.class);
                    notificationIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    notificationIntent.putExtra("ACTIVITY", action);
                } else if (action.equalsIgnoreCase("MY_CALENDAR")) {
                    notificationIntent = new Intent(this, calendarfacultyall.class);
                    notificationIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    notificationIntent.putExtra("ACTIVITY", action);
                } else if (action.equalsIgnoreCase("MY_VIDEO_ADD") || action.equalsIgnoreCase("MY_VIDEO_ASSIGN")) {
                    notificationIntent = new Intent(this, VideoCampus.class);
                    notificationIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    notificationIntent.putExtra("ACTIVITY", action);
                } else if (action.equalsIgnoreCase("MY_TIME_TABLE_ASSIGN")) {
                    notificationIntent = new Intent(this, TimeTable.class);
                    notificationIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    notificationIntent.putExtra("ACTIVITY", action);
                } else {
                    // An unrecognised action falls back to the splash screen with no ACTIVITY
                    // extra.
                    notificationIntent = new Intent(this, SplashActivity.class);
                    notificationIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                }
            } else {
                notificationIntent = new Intent(this, LoginActivity.class);
                notificationIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            // Request code 0 with FLAG_ONE_SHOT means the PendingIntent can be sent only once, so
            // the tap works a single time.
            pendingIntent = PendingIntent.getActivity(this, 0, notificationIntent, PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        } catch (Exception e) {
            e.printStackTrace();
        }

        Uri defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        String NOTIFICATION_CHANNEL_ID = this.getString(R.string.default_notification_channel_id);

        NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(this, NOTIFICATION_CHANNEL_ID);
        NotificationCompat.InboxStyle inboxStyle = new NotificationCompat.InboxStyle();
        inboxStyle.addLine(msg);

        // From Lollipop on, a separate notification icon tinted with app_colour is used; older
        // versions use ap_icon.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            notificationBuilder.setSmallIcon(R.drawable.notification_icon_144);
            notificationBuilder.setColor(getResources().getColor(R.color.app_colour));
        } else {
            notificationBuilder.setSmallIcon(R.drawable.ap_icon);
        }

        // The later setStyle call replaces the inbox style, so the BigTextStyle with the full
        // message is the one shown.
        notificationBuilder.setLargeIcon(BitmapFactory.decodeResource(this.getResources(), R.drawable.ap_icon))
                .setNumber(id)
                .setContentTitle(title)
                .setContentText(msg)
                .setAutoCancel(true)
                .setStyle(inboxStyle)
                .setSound(defaultSoundUri)
                .setGroup(NOTIFICATION_GROUP_ID)
                .setCategory(NotificationCompat.CATEGORY_MESSAGE)
                .setStyle(new NotificationCompat.BigTextStyle()
                        .bigText(msg)
                )
                .setBadgeIconType(NotificationCompat.BADGE_ICON_SMALL)
                .setContentIntent(pendingIntent);


        NotificationManager notificationManager =
                (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

        // From Android O a notification shows only on an existing channel, so the channel is
        // created before notify, using the same id given to the builder.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel notificationChannel = new NotificationChannel(NOTIFICATION_CHANNEL_ID, "valvoRa", NotificationManager.IMPORTANCE_DEFAULT);
            notificationChannel.setShowBadge(true);
            notificationChannel.enableLights(true);
            notificationChannel.setLightColor(Color.RED);
            notificationChannel.enableVibration(true);
            notificationChannel.setVibrationPattern(new long[]{100, 200, 300, 400, 500, 400, 300, 200, 400});
            notificationManager.createNotificationChannel(notificationChannel);
        }
        // id rises after setNumber has already read it, so the first notification carries number 0
        // and the next one 1.
        id++;
        notificationManager.notify(NOTIFICATION_ID, notificationBuilder.build());

    }
}
