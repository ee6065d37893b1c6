/*
 * Sets app-wide values when constructed. It reads the saved contact sync status into a static
 * field and opens the shared preferences. It then copies thirteen entries of a string array
 * resource into static fields of Common, so code that reads those fields must run after this
 * constructor.
 */
package com.valvora.SirCRReddyCollege.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.valvora.SirCRReddyCollege.R;
import com.valvora.SirCRReddyCollege.db.ReaderDB;

public class Splash_Activity_Data {
	private ReaderDB readerDB;
	String[] App_details;
	static String value, contact_sync_check = "";
	SharedPreferences prefs_Common;
	SharedPreferences.Editor edit_Common;
	public Splash_Activity_Data(Context c) {

		AELUtil.userFonts();
		contact_sync_check = AELUtil.getPreference(c, "contact_sync_status", "");

		prefs_Common = AELUtil.getSharedPrefrenceInstance(c);
		edit_Common = prefs_Common.edit();
		readerDB = new ReaderDB();

		c.getResources().getString(R.string.app_name);
		// The array is looked up by name at run time. If it is absent the id is 0 and
		// getStringArray throws, and an array with fewer than thirteen entries fails below.
		int resId = c.getResources().getIdentifier("Sir_C_R_Reddy_College_Aided_and_Autonomous_Eluru", "array", c.getPackageName());
		App_details = c.getResources().getStringArray(resId);
		Common.APP_NAME = App_details[0];
		Common.APP_SHORT_NAME = App_details[1];
		Common.UNIV_NAME = App_details[2];
		Common.COLLEGE_NAME = App_details[3];
		Common.UNIV_ID = App_details[4];
		Common.UNIV_COLL_ID = App_details[5];
		Common.PACKAGE_NAME = App_details[6];
		Common.BASEPATH = App_details[7];
		Common.STANDARDPATH = App_details[8];
		Common.STANDARDNODRMPATH = App_details[9];
		Common.ABT_PUBLISHER_HEADING = App_details[10];
		Common.ABT_INSTITUTION = App_details[11];
		Common.PLAYSTORE_BITLY_URL = App_details[12];
	}
}
