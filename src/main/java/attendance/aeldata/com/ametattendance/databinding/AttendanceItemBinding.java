/*
 * Declares the view fields and bindable variables of the attendance_item layout and leaves the
 * setters to a subclass, which stores each value and schedules a rebind. The static inflate and
 * bind helpers go through DataBindingUtil with R.layout.attendance_item and cast the result to
 * this type. The overloads without a component use DataBindingUtil's default component.
 */
package attendance.aeldata.com.ametattendance.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import attendance.aeldata.com.ametattendance.R;
import attendance.aeldata.com.ametattendance.student.AttendanceListener;
import attendance.aeldata.com.ametattendance.student.AttendanceModel;

public abstract class AttendanceItemBinding extends ViewDataBinding {
  @NonNull
  public final CheckBox cbAttendance;

  @NonNull
  public final TextView tvAttendanceName;

  @NonNull
  public final TextView tvRollNo;

  @NonNull
  public final TextView tvRoolNoLabel;

  @Bindable
  protected AttendanceListener mListener;

  /**
   * Boxed, so it can be null; the subclass treats null as false.
   */
  @Bindable
  protected Boolean mVisibleCheck;

  @Bindable
  protected AttendanceModel mModel;

  /**
   * _localFieldCount is the number of observables the subclass watches. The four views are stored
   * exactly as passed in.
   */
  protected AttendanceItemBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount,
      CheckBox cbAttendance, TextView tvAttendanceName, TextView tvRollNo,
      TextView tvRoolNoLabel) {
    super(_bindingComponent, _root, _localFieldCount);
    this.cbAttendance = cbAttendance;
    this.tvAttendanceName = tvAttendanceName;
    this.tvRollNo = tvRollNo;
    this.tvRoolNoLabel = tvRoolNoLabel;
  }

  public abstract void setListener(@Nullable AttendanceListener listener);

  @Nullable
  public AttendanceListener getListener() {
    return mListener;
  }

  public abstract void setVisibleCheck(@Nullable Boolean visibleCheck);

  @Nullable
  public Boolean getVisibleCheck() {
    return mVisibleCheck;
  }

  public abstract void setModel(@Nullable AttendanceModel model);

  @Nullable
  public AttendanceModel getModel() {
    return mModel;
  }

  /**
   * root supplies the layout parameters, and when attachToRoot is true it also becomes the
   * inflated view's parent.
   */
  @NonNull
  public static AttendanceItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static AttendanceItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent component) {
    return (AttendanceItemBinding)DataBindingUtil.inflate(inflater, R.layout.attendance_item, root, attachToRoot, component);
  }

  @NonNull
  public static AttendanceItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Inflates with no parent and attachToRoot false, so the caller must attach the view itself.
   */
  @NonNull
  public static AttendanceItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent component) {
    return (AttendanceItemBinding)DataBindingUtil.inflate(inflater, R.layout.attendance_item, null, false, component);
  }

  /**
   * Wraps a view already inflated from attendance_item instead of inflating a new one.
   */
  public static AttendanceItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static AttendanceItemBinding bind(@NonNull View view, @Nullable DataBindingComponent component) {
    return (AttendanceItemBinding)bind(component, view, R.layout.attendance_item);
  }
}
