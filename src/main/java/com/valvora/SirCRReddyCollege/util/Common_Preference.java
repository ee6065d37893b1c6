/*
 * Reads and writes individual user and app flags through AELUtil.setPreference and
 * AELUtil.getPreference, with each setter and getter pair sharing one fixed key string. Callers
 * use the getters for current values and the setters to change them, and this class holds no other
 * state.
 */
package com.valvora.SirCRReddyCollege.util;

import android.content.Context;

public class Common_Preference 
{ 
	  
	public static void setuserid(Context context,String value)
	{  
	  AELUtil.setPreference(context, "UserId", value);  
	 } 
	
	public static void setfirst_time_login(Context context,Boolean value)
	{  
	  AELUtil.setPreference(context, "first_time_login", value);  
	 }  
	
	/**
	 * The key differs from the method name, so setjoin_status and getjoin_status must keep using
	 * the same "institution_join" string.
	 */
	public static void setjoin_status(Context context,Boolean value)
	{  
	  AELUtil.setPreference(context, "institution_join", value);  
	 }
	public static void setlogin_sync(Context context,Boolean value)
	{  
	  AELUtil.setPreference(context, "login_sync", value);  
	 } 
	public static void setfirst_menu(Context context,Boolean value)
	{  
	  AELUtil.setPreference(context, "inst_first_check", value);  
	 }
	public static void setcrash(Context context,Boolean value)
	{  
	  AELUtil.setPreference(context, "crash", value);  
	 } 
	/**
	 * Passes the int default 0 and converts the returned value to a String with String.valueOf.
	 */
	public static String getuserid(Context context)
	{  
		return String.valueOf(AELUtil.getPreference(context, "UserId", 0));

	}
	public static boolean getfirst_time_login(Context context)
	{  
		return AELUtil.getPreference(context, "first_time_login", false);

	}
	public static boolean getjoin_status(Context context)
	{  
		return AELUtil.getPreference(context, "institution_join", false);

	}
	public static boolean getlogin_sync(Context context)
	{  
		return AELUtil.getPreference(context, "login_sync", false);

	}
	
	/**
	 * Unlike the other boolean getters, this one defaults to true, under the "inst_first_check"
	 * key it shares with setfirst_menu.
	 */
	public static boolean getfirst_menu(Context context)
	{  
		return AELUtil.getPreference(context, "inst_first_check", true);

	}
	public static boolean getcrash(Context context)
	{  
		return AELUtil.getPreference(context, "crash", false);

	}
	//setting boolean for waiting approval for user
	public static void setis_user_waiting_for_approval(Context context,Boolean value)
	{  
	  AELUtil.setPreference(context, "is_user_waiting_for_approval", value);  
	 }
	public static boolean getis_user_waiting_for_approval(Context context)
	{  
		return AELUtil.getPreference(context, "is_user_waiting_for_approval", false);

	}
}
