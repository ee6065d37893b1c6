/*
 * Shows a confirmation dialog whose layout is bound to a UserConfirmationModel, with this object
 * as the click listener. A button press dismisses the dialog and then passes the same event on to
 * the caller's callback.
 */
package attendance.aeldata.com.ametattendance.dialog;

import android.content.Context;
import android.view.LayoutInflater;

import androidx.appcompat.app.AlertDialog;

import attendance.aeldata.com.ametattendance.databinding.DialogUserConfirmationBinding;

public class UserConfirmationDialog implements UserConfirmationDialogCallback {
    private Context context;
    private UserConfirmationDialogCallback callback;
    private UserConfirmationModel model;
    private AlertDialog alertDialog;

    public UserConfirmationDialog(Context context, UserConfirmationDialogCallback callback, UserConfirmationModel model) {
        this.context = context;
        this.callback = callback;
        this.model = model;
    }

    /**
     * Builds a new dialog on each call. The accept and cancel handlers dismiss the dialog from the
     * latest call, so they cannot run before show.
     */
    public void show() {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        DialogUserConfirmationBinding binding = DialogUserConfirmationBinding.inflate(LayoutInflater.from(context), null, false);
        builder.setView(binding.getRoot());
        binding.setListener(this);
        binding.setModel(model);
        alertDialog = builder.create();
        alertDialog.show();
    }

    @Override
    public void userAcceptConfirmation(UserConfirmationModel model) {
        alertDialog.dismiss();
        callback.userAcceptConfirmation(model);
    }

    @Override
    public void userCancelConfirmation(UserConfirmationModel model) {
        alertDialog.dismiss();
        callback.userCancelConfirmation(model);
    }
}
