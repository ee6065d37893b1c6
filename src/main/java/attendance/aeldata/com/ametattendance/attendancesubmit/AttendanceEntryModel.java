/*
 * Holds the student, present and absent counts as strings, plus a flag, for the attendance submit
 * screen.
 */
package attendance.aeldata.com.ametattendance.attendancesubmit;

public class AttendanceEntryModel {
    public String student = "0";
    public String present = "0";
    public String absent = "0";
    public boolean visibleAbsentLbl;
}
