/*
 * Receives the user's accept or cancel choice together with the model that was shown.
 */
package attendance.aeldata.com.ametattendance.dialog;

public interface UserConfirmationDialogCallback {
    void userAcceptConfirmation(UserConfirmationModel model);
    void userCancelConfirmation(UserConfirmationModel model);
}
