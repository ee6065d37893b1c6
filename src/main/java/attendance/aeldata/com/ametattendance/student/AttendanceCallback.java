/*
 * Receives a filtered student list, once for each change to the search text.
 */
package attendance.aeldata.com.ametattendance.student;

import java.util.ArrayList;

public interface AttendanceCallback {
    void searchResults(ArrayList<AttendanceModel> attendanceModels);
}
