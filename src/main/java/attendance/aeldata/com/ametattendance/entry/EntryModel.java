/*
 * Serializable so a subject can be passed whole as an intent extra from the subject list to
 * AttendanceEntryActivity; the observable fields carry check and hours state that data-binding
 * layouts can watch.
 */
package attendance.aeldata.com.ametattendance.entry;

import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;

import java.io.Serializable;

/** The class, subject and period an attendance entry is taken for. */
public class EntryModel implements Serializable {
    public String batch, batchsno, course, coursesno, date, group, period, semester, subject, subjectNo, year;
    public int continuousHour;
    public ObservableBoolean checkContinuous = new ObservableBoolean();
    public ObservableBoolean visibleCheckContinuous = new ObservableBoolean();
    public ObservableField noOfHours = new ObservableField();
}
