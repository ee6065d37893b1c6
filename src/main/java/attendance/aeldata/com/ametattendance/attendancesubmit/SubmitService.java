/*
 * Retrofit endpoint that POSTs the prepared JSON body to the relative path saveAttendance and
 * returns the reply as a Gson JsonObject.
 */
package attendance.aeldata.com.ametattendance.attendancesubmit;

import com.google.gson.JsonObject;

import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

public interface SubmitService {
    @POST("saveAttendance")
    Call<JsonObject> submitAttendance(@Body RequestBody body);
}
