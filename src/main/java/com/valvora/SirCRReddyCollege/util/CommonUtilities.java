package com.valvora.SirCRReddyCollege.util;

import android.content.Context;
import android.content.Intent;

public final class CommonUtilities 
{

    // Google project id
    public static final String SENDER_ID = "YOUR_GCM_SENDER_ID";

    /**
     * Receivers must register for this exact action string to get the broadcasts sent by
     * displayMessage.
     */
    public static final String DISPLAY_MESSAGE_ACTION =
            Common.PACKAGE_NAME + ".DISPLAY_MESSAGE";

    public static final String EXTRA_MESSAGE = "message";

	public static final String TAG = "Valvora";
	
    /**
     * Notifies UI to display a message.
     *
     * @param context application's context.
     * @param message message to be displayed.
     */
    public static void displayMessage(Context context, String message) 
    {
        Intent intent = new Intent(DISPLAY_MESSAGE_ACTION);
        intent.putExtra(EXTRA_MESSAGE, message);
        // The message travels as the EXTRA_MESSAGE extra of an implicit broadcast.
        context.sendBroadcast(intent);
    }
}
