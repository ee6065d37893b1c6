/*
 * Declares the POST to the attendanceList endpoint, which sends a prebuilt request body and
 * expects a JSON array of students.
 */
package attendance.aeldata.com.ametattendance.student;

import java.util.ArrayList;

import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

public interface StudentService {
    @POST("attendanceList")
    Call<ArrayList<AttendanceModel>> getStudents(@Body RequestBody requestBody);
}
