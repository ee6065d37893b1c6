/*
 * Callbacks the layout invokes when a period is chosen or the continuous-hours box is toggled.
 */
package attendance.aeldata.com.ametattendance.entry;

public interface EntryListener {
    void onPeriodSelected(int id, EntryModel model);
    void onContinuousHourChecked(boolean checked, EntryModel model);
}
