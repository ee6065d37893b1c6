package com.valvora.SirCRReddyCollege.service;

import android.app.IntentService;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;
import android.util.Log;
import android.widget.Toast;

import androidx.annotation.Nullable;

import com.valvora.SirCRReddyCollege.R;
import com.valvora.SirCRReddyCollege.StoreLandingNew;
import com.valvora.SirCRReddyCollege.util.Common;

/**
 * Posts a notification on creation and removes it on destruction. onHandleIntent does no work.
 */
public class LoginService extends IntentService {

    /**
     * Creates an IntentService.  Invoked by your subclass's constructor.
     *
     * @param name Used to name the worker thread, important only for debugging.
     */
    public LoginService(String name) {
        super(name);
    }

    public LoginService() {
        super("LoginService");
    }

    @Override
    protected void onHandleIntent(@Nullable Intent intent) {

    }

    /**
     * The notification is posted in onCreate, so it appears whether the service is started or
     * bound.
     */
    @Override
    public void onCreate() {
        //set notification
        mNM = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        showNotification();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        Log.i("LocalService", "Received start id " + startId + ": " + intent);
        // onStartCommand is overridden without calling super, so onHandleIntent is never reached.
        // START_NOT_STICKY means the system will not restart the service after it is killed.
        return START_NOT_STICKY;
    }

    @Override
    public void onDestroy() {
        // Cancel the persistent notification.
        mNM.cancel(NOTIFICATION);
        // Tell the user we stopped.
        Toast.makeText(this, "Stopped", Toast.LENGTH_SHORT).show();
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Binding returns a LocalBinder, so in-process clients can reach this service directly.
        return mBinder;
    }


    public class LocalBinder extends Binder {
        LoginService getService() {
            return LoginService.this;
        }
    }
    /**
     * mNM is set in onCreate and used in onDestroy, so onCreate must have run first.
     */
    private NotificationManager mNM;
    // Unique Identification Number for the Notification.
    // We use it on Notification start, and to cancel it.
    private int NOTIFICATION = 11;
    // This is the object that receives interactions from clients.
    private final IBinder mBinder = new LocalBinder();

    private void showNotification() {

        // The PendingIntent to launch our activity if the user selects this notification
        PendingIntent contentIntent = PendingIntent.getActivity(this, 0, new Intent(this, StoreLandingNew.class), 0);

        // Set the info for the views that show in the notification panel.
              Notification notification = new Notification.Builder(this)
                    .setSmallIcon(R.drawable.add_icon) // the status icon
                    .setTicker("Ticker Text") // the status text
                    .setWhen(System.currentTimeMillis()) // the time stamp
                    .setContentTitle(Common.APP_SHORT_NAME) // the label of the entry
                    .setContentText("Content text") // the contents of the entry
                    .setContentIntent(contentIntent) // The intent to send when the entry is clicked
                    .build();

        // Send the notification.
        mNM.notify(NOTIFICATION, notification);
    }
}
