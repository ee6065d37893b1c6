/*
 * Declares the typed view holder for the user confirmation dialog layout: one message TextView,
 * two buttons, a UserConfirmationModel to display and a UserConfirmationDialogCallback to notify.
 * Static inflate and bind methods reach DataBindingUtil with R.layout.dialog_user_confirmation and
 * cast the result to this type. The subclass implements both setters and decides when each value
 * reaches the views.
 */
package attendance.aeldata.com.ametattendance.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import attendance.aeldata.com.ametattendance.R;
import attendance.aeldata.com.ametattendance.dialog.UserConfirmationDialogCallback;
import attendance.aeldata.com.ametattendance.dialog.UserConfirmationModel;

public abstract class DialogUserConfirmationBinding extends ViewDataBinding {
  @NonNull
  public final Button button;

  @NonNull
  public final Button button2;

  @NonNull
  public final TextView textView;

  /**
   * Read by the subclass's click handling at the moment a button is pressed, not when it is set;
   * null is allowed.
   */
  @Bindable
  protected UserConfirmationDialogCallback mListener;

  /**
   * Supplies the message and the two button captions; may be null.
   */
  @Bindable
  protected UserConfirmationModel mModel;

  protected DialogUserConfirmationBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount,
      Button button, Button button2, TextView textView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.button = button;
    this.button2 = button2;
    this.textView = textView;
  }

  public abstract void setListener(@Nullable UserConfirmationDialogCallback listener);

  @Nullable
  public UserConfirmationDialogCallback getListener() {
    return mListener;
  }

  public abstract void setModel(@Nullable UserConfirmationModel model);

  @Nullable
  public UserConfirmationModel getModel() {
    return mModel;
  }

  @NonNull
  public static DialogUserConfirmationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates with DataBindingUtil's default component, so both overloads behave alike unless a
    // custom component is installed.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static DialogUserConfirmationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent component) {
    return (DialogUserConfirmationBinding) DataBindingUtil.inflate(inflater, R.layout.dialog_user_confirmation, root, attachToRoot, component);
  }

  @NonNull
  public static DialogUserConfirmationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static DialogUserConfirmationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent component) {
    // Inflates with no parent and without attaching, so the caller must place the returned root
    // view itself.
    return (DialogUserConfirmationBinding) DataBindingUtil.inflate(inflater, R.layout.dialog_user_confirmation, null, false, component);
  }

  public static DialogUserConfirmationBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static DialogUserConfirmationBinding bind(@NonNull View view, @Nullable DataBindingComponent component) {
    // The cast relies on the binding class registered for dialog_user_confirmation extending this
    // type.
    return (DialogUserConfirmationBinding)bind(component, view, R.layout.dialog_user_confirmation);
  }
}
