/*
 * Declares the typed view holder for the attendance submit layout. Final fields expose the
 * toolbar, list, buttons, card, barrier and text views found in that layout, and mModel holds the
 * AttendanceEntryModel the screen shows. Callers get an instance only through the static inflate
 * or bind methods, which all reach DataBindingUtil with R.layout.attendance_submit_activity and
 * cast the result to this type. A concrete subclass supplies setModel and decides how the model's
 * values reach the views.
 */
package attendance.aeldata.com.ametattendance.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.Barrier;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import attendance.aeldata.com.ametattendance.R;
import attendance.aeldata.com.ametattendance.attendancesubmit.AttendanceEntryModel;

/**
 * The class is abstract so that setModel, its one abstract member, is implemented where the
 * dirty-flag tracking lives; getModel just reads the field that setter writes.
 */
public abstract class AttendanceSubmitActivityBinding extends ViewDataBinding {
  @NonNull
  public final Barrier barrier2;

  @NonNull
  public final Button btnActAttendanceAbsent;

  @NonNull
  public final Button btnActAttendanceSubmitModify;

  @NonNull
  public final CardView cardView;

  @NonNull
  public final RecyclerView rvActAttendanceAbsent;

  @NonNull
  public final Toolbar tbActAttendanceAbsent;

  @NonNull
  public final TextView textView10;

  @NonNull
  public final TextView textView11;

  @NonNull
  public final TextView textView12;

  @NonNull
  public final TextView textView13;

  @NonNull
  public final TextView textView14;

  @NonNull
  public final TextView textView7;

  @NonNull
  public final TextView textView9;

  /**
   * Written only through setModel in the subclass; getModel returns it unchanged, and it may be
   * null.
   */
  @Bindable
  protected AttendanceEntryModel mModel;

  protected AttendanceSubmitActivityBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount,
      Barrier barrier2, Button btnActAttendanceAbsent, Button btnActAttendanceSubmitModify,
      CardView cardView, RecyclerView rvActAttendanceAbsent, Toolbar tbActAttendanceAbsent,
      TextView textView10, TextView textView11, TextView textView12, TextView textView13,
      TextView textView14, TextView textView7, TextView textView9) {
    // Each view argument is stored once; because the fields are final, the binding keeps the same
    // view objects for its whole lifetime.
    super(_bindingComponent, _root, _localFieldCount);
    this.barrier2 = barrier2;
    this.btnActAttendanceAbsent = btnActAttendanceAbsent;
    this.btnActAttendanceSubmitModify = btnActAttendanceSubmitModify;
    this.cardView = cardView;
    this.rvActAttendanceAbsent = rvActAttendanceAbsent;
    this.tbActAttendanceAbsent = tbActAttendanceAbsent;
    this.textView10 = textView10;
    this.textView11 = textView11;
    this.textView12 = textView12;
    this.textView13 = textView13;
    this.textView14 = textView14;
    this.textView7 = textView7;
    this.textView9 = textView9;
  }

  public abstract void setModel(@Nullable AttendanceEntryModel model);

  @Nullable
  public AttendanceEntryModel getModel() {
    return mModel;
  }

  @NonNull
  public static AttendanceSubmitActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Falls back to DataBindingUtil's default component, so this overload and the four-argument
    // one give the same binding unless a custom component is installed.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static AttendanceSubmitActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent component) {
    return (AttendanceSubmitActivityBinding) DataBindingUtil.inflate(inflater, R.layout.attendance_submit_activity, root, attachToRoot, component);
  }

  @NonNull
  public static AttendanceSubmitActivityBinding inflate(@NonNull LayoutInflater inflater) {
    // Example: inflate(inflater) passes here with the default component, and the next overload
    // inflates with a null parent and attachToRoot false, which leaves the caller to attach the
    // returned root view.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static AttendanceSubmitActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent component) {
    return (AttendanceSubmitActivityBinding) DataBindingUtil.inflate(inflater, R.layout.attendance_submit_activity, null, false, component);
  }

  public static AttendanceSubmitActivityBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static AttendanceSubmitActivityBinding bind(@NonNull View view, @Nullable DataBindingComponent component) {
    // Passes the layout id so the library picks the binding class registered for
    // attendance_submit_activity; the cast relies on that class extending this one.
    return (AttendanceSubmitActivityBinding)bind(component, view, R.layout.attendance_submit_activity);
  }
}
