/*
 * Gives typed access to the views of the activity_attendance_entry layout and holds the EntryModel
 * and EntryListener variables that the layout binds to. The static inflate overloads create the
 * layout through DataBindingUtil, with or without a parent and a custom DataBindingComponent,
 * while bind wraps a view that was already inflated from that layout. Every overload without a
 * component delegates to one that passes DataBindingUtil's default component. setModel and
 * setListener are left to a concrete subclass, while getModel and getListener simply return the
 * protected fields.
 */
package attendance.aeldata.com.ametattendance.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.Barrier;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import attendance.aeldata.com.ametattendance.R;
import attendance.aeldata.com.ametattendance.entry.EntryListener;
import attendance.aeldata.com.ametattendance.entry.EntryModel;

/**
 * Abstract: the concrete subclass supplies setModel and setListener and does the actual view
 * updates.
 */
public abstract class ActivityAttendanceEntryBinding extends ViewDataBinding {
  @NonNull
  public final Barrier barrier3;

  @NonNull
  public final Button cancelBtn;

  @NonNull
  public final CheckBox checkBox;

  @NonNull
  public final Spinner spinner;

  @NonNull
  public final Spinner spinner2;

  @NonNull
  public final Button submitBtn;

  @NonNull
  public final Toolbar tbActAttendanceEntry;

  @NonNull
  public final TextView textView15;

  @NonNull
  public final TextView textView16;

  @NonNull
  public final TextView textView17;

  @NonNull
  public final TextView textView18;

  @NonNull
  public final TextView textView19;

  @NonNull
  public final TextView textView2;

  @NonNull
  public final TextView textView20;

  @NonNull
  public final TextView textView21;

  @NonNull
  public final TextView textView22;

  @NonNull
  public final TextView textView23;

  @NonNull
  public final TextView textView24;

  @NonNull
  public final TextView textView25;

  @NonNull
  public final TextView textView26;

  @NonNull
  public final TextView textView27;

  @NonNull
  public final TextView tvContinuousHour;

  /**
   * The EntryModel behind the layout expressions; getModel returns it, and it stays null until it
   * is assigned.
   */
  @Bindable
  protected EntryModel mModel;

  /**
   * The EntryListener used by the layout's event bindings; getListener returns it, and it is null
   * until it is assigned.
   */
  @Bindable
  protected EntryListener mListener;

  /**
   * Receives views that have already been looked up in the inflated layout; _localFieldCount is
   * passed straight to ViewDataBinding.
   */
  protected ActivityAttendanceEntryBinding(DataBindingComponent _bindingComponent, View _root,
      int _localFieldCount, Barrier barrier3, Button cancelBtn, CheckBox checkBox, Spinner spinner,
      Spinner spinner2, Button submitBtn, Toolbar tbActAttendanceEntry, TextView textView15,
      TextView textView16, TextView textView17, TextView textView18, TextView textView19,
      TextView textView2, TextView textView20, TextView textView21, TextView textView22,
      TextView textView23, TextView textView24, TextView textView25, TextView textView26,
      TextView textView27, TextView tvContinuousHour) {
    // The superclass constructor must run first, as Java requires, before the view fields are
    // assigned.
    super(_bindingComponent, _root, _localFieldCount);
    this.barrier3 = barrier3;
    this.cancelBtn = cancelBtn;
    this.checkBox = checkBox;
    this.spinner = spinner;
    this.spinner2 = spinner2;
    this.submitBtn = submitBtn;
    this.tbActAttendanceEntry = tbActAttendanceEntry;
    this.textView15 = textView15;
    this.textView16 = textView16;
    this.textView17 = textView17;
    this.textView18 = textView18;
    this.textView19 = textView19;
    this.textView2 = textView2;
    this.textView20 = textView20;
    this.textView21 = textView21;
    this.textView22 = textView22;
    this.textView23 = textView23;
    this.textView24 = textView24;
    this.textView25 = textView25;
    this.textView26 = textView26;
    this.textView27 = textView27;
    this.tvContinuousHour = tvContinuousHour;
  }

  /**
   * Implemented by the subclass; getModel only reflects a value that the implementation stores in
   * mModel.
   */
  public abstract void setModel(@Nullable EntryModel model);

  @Nullable
  public EntryModel getModel() {
    return mModel;
  }

  /**
   * Implemented by the subclass; getListener only reflects a value that the implementation stores
   * in mListener.
   */
  public abstract void setListener(@Nullable EntryListener listener);

  @Nullable
  public EntryListener getListener() {
    return mListener;
  }

  @NonNull
  public static ActivityAttendanceEntryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityAttendanceEntryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent component) {
    // DataBindingUtil.inflate returns a generic binding, hence the cast. When attachToRoot is
    // true, the inflated view is added to root.
    return (ActivityAttendanceEntryBinding)DataBindingUtil.<ActivityAttendanceEntryBinding>inflate(inflater, R.layout.activity_attendance_entry, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityAttendanceEntryBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so layout parameters that depend on a parent are not applied to the root
    // view; the caller attaches the view, for example with setContentView.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityAttendanceEntryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent component) {
    // Same as the parent-aware overload, with a null root and no attaching.
    return (ActivityAttendanceEntryBinding)DataBindingUtil.<ActivityAttendanceEntryBinding>inflate(inflater, R.layout.activity_attendance_entry, null, false, component);
  }

  public static ActivityAttendanceEntryBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static ActivityAttendanceEntryBinding bind(@NonNull View view,
      @Nullable DataBindingComponent component) {
    // Uses ViewDataBinding's static bind helper, with the layout id telling it which layout the
    // view is expected to come from.
    return (ActivityAttendanceEntryBinding)bind(component, view, R.layout.activity_attendance_entry);
  }
}
