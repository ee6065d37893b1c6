/*
 * Turns a layout resource id plus the root view of an inflated layout into the data-binding class
 * for one of this module's four binding layouts. getDataBinder first maps the resource id to a
 * small local id through a sparse table, then checks the view's tag against the one tag that
 * layout variant carries before constructing its binding. getLayoutId goes the other way, from tag
 * to resource id, and convertBrIdToString names binding variable ids. The base-adapters mapper is
 * returned from collectDependencies so a merging mapper can consult it as well.
 */
package attendance.aeldata.com.ametattendance;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import attendance.aeldata.com.ametattendance.databinding.ActivityAttendanceEntryBindingImpl;
import attendance.aeldata.com.ametattendance.databinding.AttendanceItemBindingImpl;
import attendance.aeldata.com.ametattendance.databinding.AttendanceSubmitActivityBindingImpl;
import attendance.aeldata.com.ametattendance.databinding.DialogUserConfirmationBindingImpl;

/** Maps this module's data-binding layouts to their binding classes. */
public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Local ids start at 1 because SparseIntArray.get returns 0 for a missing key, and the `> 0`
   * test below uses 0 to mean "not ours".
   */
  private static final int LAYOUT_ACTIVITYATTENDANCEENTRY = 1;
  private static final int LAYOUT_ATTENDANCEITEM = 2;
  private static final int LAYOUT_ATTENDANCESUBMITACTIVITY = 3;
  private static final int LAYOUT_DIALOGUSERCONFIRMATION = 4;

  /**
   * Sized for the four layouts this mapper knows.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(4);

  static {
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_attendance_entry, LAYOUT_ACTIVITYATTENDANCEENTRY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.attendance_item, LAYOUT_ATTENDANCEITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.attendance_submit_activity, LAYOUT_ATTENDANCESUBMITACTIVITY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_user_confirmation, LAYOUT_DIALOGUSERCONFIRMATION);
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // Example: R.layout.attendance_item gives 2; a resource id from another module gives 0.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if (localizedLayoutId > 0) {
      // Binding layouts carry their tag on the root view; the tag picks the variant of the layout.
      final Object tag = view.getTag();
      if (tag == null) {
        // A known layout whose root has no tag cannot be bound, so this fails instead of returning
        // null.
        throw new RuntimeException("view must have a tag");
      }
      switch (localizedLayoutId) {
        case LAYOUT_ACTIVITYATTENDANCEENTRY:
          // The "_0" suffix is the only variant accepted; any other tag for this layout throws
          // below.
          if ("layout/activity_attendance_entry_0".equals(tag)) {
            return new ActivityAttendanceEntryBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_attendance_entry is invalid. Received: " + tag);
        case LAYOUT_ATTENDANCEITEM:
          if ("layout/attendance_item_0".equals(tag)) {
            return new AttendanceItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for attendance_item is invalid. Received: " + tag);
        case LAYOUT_ATTENDANCESUBMITACTIVITY:
          if ("layout/attendance_submit_activity_0".equals(tag)) {
            return new AttendanceSubmitActivityBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for attendance_submit_activity is invalid. Received: " + tag);
        case LAYOUT_DIALOGUSERCONFIRMATION:
          if ("layout/dialog_user_confirmation_0".equals(tag)) {
            return new DialogUserConfirmationBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_user_confirmation is invalid. Received: " + tag);
      }
    }
    // Null tells a merging caller that this mapper does not own the layout, so other mappers can
    // be tried.
    return null;
  }

  /**
   * Multi-root bindings are never produced here, so this always returns null.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // No layout here has a merge root.
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    // A null tag returns 0, the "no layout" value, instead of letting the map lookup run.
    if (tag == null) {
      return 0;
    }
    // Example: "layout/attendance_item_0" returns R.layout.attendance_item; an unknown tag returns
    // 0.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // SparseArray.get returns null for an id not in the table.
    return InnerBrLookup.sKeys.get(localId);
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }

  private static class InnerBrLookup {
    /**
     * Capacity five, one entry for each binding variable id registered below.
     */
    static final SparseArray<String> sKeys = new SparseArray<String>(5);

    static {
      sKeys.put(BR._all, "_all");
      sKeys.put(BR.checkStatus, "checkStatus");
      sKeys.put(BR.listener, "listener");
      sKeys.put(BR.model, "model");
      sKeys.put(BR.visibleCheck, "visibleCheck");
    }
  }

  private static class InnerLayoutIdLookup {
    /**
     * Reverse of the tag check in getDataBinder: each accepted tag maps to its layout resource id.
     */
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(4);

    static {
      sKeys.put("layout/activity_attendance_entry_0", R.layout.activity_attendance_entry);
      sKeys.put("layout/attendance_item_0", R.layout.attendance_item);
      sKeys.put("layout/attendance_submit_activity_0", R.layout.attendance_submit_activity);
      sKeys.put("layout/dialog_user_confirmation_0", R.layout.dialog_user_confirmation);
    }
  }
}
