/*
 * Row actions that a bound item view reports: a row click and a checkbox tap.
 */
package attendance.aeldata.com.ametattendance.student;

public interface AttendanceListener {
    void onItemClick(AttendanceModel attendanceModel);
    void onCheck(AttendanceModel attendanceModel);
}
