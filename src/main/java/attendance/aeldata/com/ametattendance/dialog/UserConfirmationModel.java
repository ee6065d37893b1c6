/*
 * Holds a confirmation dialog's message and button labels, plus a key chosen by the caller.
 */
package attendance.aeldata.com.ametattendance.dialog;

public class UserConfirmationModel {
    public String message,okBtnText,cancelBtnText, key;
}
