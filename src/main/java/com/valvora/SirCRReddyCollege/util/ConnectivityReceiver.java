/*
 * Forwards each connectivity broadcast's online state, as computed by Common.isOnline, to one
 * static listener, and remembers the application context so the static isConnected() can check the
 * state at any time. Before any broadcast has arrived, isConnected() reaches the Application
 * through reflection on ActivityThread, and it reports offline if that fails.
 */
package com.valvora.SirCRReddyCollege.util;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Passes connectivity changes to the registered listener; isConnected() asks the system for the
 * current state.
 */
public class ConnectivityReceiver extends BroadcastReceiver {

    /**
     * Static, so there is one listener for the whole process and setting a new one replaces the
     * old; while it is null, broadcasts are computed but dropped.
     */
    public static ConnectivityReceiverListener connectivityReceiverListener;
    private static Context appContext;

    @Override
    public void onReceive(Context context, Intent intent) {
        // Kept so isConnected() works outside a broadcast; the application context outlives the
        // receiver's context.
        appContext = context.getApplicationContext();
        boolean connected = Common.isOnline(context);
        if (connectivityReceiverListener != null) {
            connectivityReceiverListener.onNetworkConnectionChanged(connected);
        }
    }

    public static boolean isConnected() {
        Context context = appContext;
        if (context == null) {
            try {
                // The process's Application, for when no broadcast has arrived yet.
                context = (Context) Class.forName("android.app.ActivityThread")
                        .getMethod("currentApplication").invoke(null);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // A null context, from a failed reflective lookup, gives false instead of throwing.
        return context != null && Common.isOnline(context);
    }

    public interface ConnectivityReceiverListener {
        void onNetworkConnectionChanged(boolean isConnected);
    }
}
