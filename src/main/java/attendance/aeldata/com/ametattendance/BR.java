/*
 * Integer constants for _all, checkStatus, listener, model and visibleCheck, numbered from zero.
 */
package attendance.aeldata.com.ametattendance;

public class BR {
  public static final int _all = 0;

  public static final int checkStatus = 1;

  public static final int listener = 2;

  public static final int model = 3;

  public static final int visibleCheck = 4;
}
