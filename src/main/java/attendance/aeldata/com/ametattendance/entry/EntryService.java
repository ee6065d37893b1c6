/*
 * Retrofit endpoint that posts a prebuilt JSON body to checkAttendanceTaken and returns the reply
 * as a Gson JsonObject.
 */
package attendance.aeldata.com.ametattendance.entry;

import com.google.gson.JsonObject;

import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

public interface EntryService {

    @POST("checkAttendanceTaken")
    Call<JsonObject> getAttendanceTakenStatus(@Body RequestBody requestBody);
}
