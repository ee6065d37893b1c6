/*
 * Receives a broadcast and posts two notifications. The first appears at once with the app's short
 * name and opens the launcher screen. A background thread then fetches an image over the network
 * and posts a second, big-picture notification that opens PersonalActivity in the package named by
 * Common.PACKAGE_NAME. The thread reads the context stored by onReceive, so pic_notify works only
 * after onReceive has run.
 */
package com.valvora.SirCRReddyCollege.util;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.RingtoneManager;
import android.os.Build;
import android.os.StrictMode;
import android.util.Log;

import androidx.core.app.NotificationCompat;

import com.valvora.SirCRReddyCollege.R;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

public class ValvoraNotification extends BroadcastReceiver {
	/**
	 * Set on each broadcast and read later by the background thread.
	 */
	Context mContext;

	@Override
	public void onReceive(Context context, Intent intent) {
		mContext = context;
		showNotification(context);
	}

	private void showNotification(Context context) {
		Log.i("notification", "visible");
		NotificationManager notificationManager;
		// A tap opens the app's launcher screen. Since Android 12 a PendingIntent must say whether
		// it is mutable, so both here are immutable.
		PendingIntent notificationIntent = PendingIntent.getActivity(context,
				0, context.getPackageManager().getLaunchIntentForPackage(context.getPackageName()), PendingIntent.FLAG_IMMUTABLE);

		NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(
				context).setSmallIcon(R.drawable.ap_icon)
				.setContentTitle(Common.APP_SHORT_NAME)
				.setContentText("This is create by ValvoRa Application");

		notificationBuilder.setContentIntent(notificationIntent);

		/** Adding media player default sound */
		notificationBuilder.setDefaults(Notification.DEFAULT_SOUND);

		/** Cancels a notification from  notification drawer */
		notificationBuilder.setAutoCancel(true);

		notificationManager = (NotificationManager) context
				.getSystemService(Context.NOTIFICATION_SERVICE);

		// The id is the current time cut to an int, keeping its low 32 bits, so posts made in
		// different milliseconds get separate entries instead of replacing each other.
		notificationManager.notify((int) System.currentTimeMillis(),
				notificationBuilder.build());
		// The picture is fetched over the network, so it runs off the receiver's main thread.
		new Thread(new Runnable() {
			@Override
			public void run() {
				pic_notify();
			}
		}).start();
	}

	public void pic_notify() {

		// Every thread check is lifted for the thread that runs this, where the picture below is
		// fetched.
		if (Build.VERSION.SDK_INT > Build.VERSION_CODES.GINGERBREAD) {
			StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder()
					.permitAll().build();
			StrictMode.setThreadPolicy(policy);
		}

		Bitmap bitmap = null;

		// Taken before the download, so the id reflects when the thread started, not when the
		// picture arrived.
		int messageId = (int) System.currentTimeMillis();
		

		NotificationCompat.BigPictureStyle big = new NotificationCompat.BigPictureStyle();
		big.setSummaryText("This is create by ValvoRa Application");

		URL url = null;
		try {
			url = new URL("https://fdstat.com/ii/000/016/023/16023765.jpg");
			bitmap = BitmapFactory.decodeStream((InputStream) url.getContent());
		} catch (IOException e) {
			e.printStackTrace();
		}
		// If the fetch fails, the bitmap stays null and the notification is still posted.
		big.bigPicture(bitmap);

		NotificationManager notificationManager = (NotificationManager) mContext
				.getSystemService(Context.NOTIFICATION_SERVICE);

		Intent intent = new Intent();
		intent.setClassName(mContext, Common.PACKAGE_NAME + ".PersonalActivity");
		// The request code is a random whole number from 0 to 99.
		PendingIntent pendingIntent = PendingIntent.getActivity(mContext,
				(int) (Math.random() * 100), intent, 0x8000000 | PendingIntent.FLAG_IMMUTABLE);

		// The builder keeps only the last style given, so the big-picture style is the one
		// applied.
		Notification notif = new NotificationCompat.Builder(mContext)
				.setSmallIcon(R.drawable.ap_icon).setTicker("Reload.in")
				.setWhen(0).setAutoCancel(true).setContentTitle("Reload.in")
				.setStyle(new NotificationCompat.BigTextStyle().bigText("This is create by ValvoRa Application"))
				.setContentIntent(pendingIntent)
				.setSound(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION))
				.setContentText("This is create by ValvoRa Application")
				.setStyle(big).build();

		// Assigning replaces all flags built so far with only the auto-cancel flag.
		notif.flags = Notification.FLAG_AUTO_CANCEL;

		notificationManager.notify(messageId, notif);
	}
}
