/*
 * Asks the server whether attendance is already recorded for a run of consecutive periods, and
 * folds the answer for each period into one EntryStatusModel. It fills the model with starting
 * values, posts a JSON request through the Retrofit EntryService, and on a response walks the
 * periods from start to start+continuousHour-1. The finished model goes to callback.onComplete. A
 * missing body or a transport failure goes to callback.onError with null.
 */
package attendance.aeldata.com.ametattendance.entry;

import androidx.annotation.NonNull;

import attendance.aeldata.com.ametattendance.utils.ApiClient;
import attendance.aeldata.com.ametattendance.utils.NetworkCallback;

import com.google.gson.JsonObject;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class EntryRepository {

    public void getAttendanceTakenStatus(EntryStatusModel statusModel, EntryModel entryModel, NetworkCallback<EntryStatusModel> callback){
        try {
            // Starting values: any period that fails a check clears reviewStatus or staffStatus,
            // and any period that is taken sets takenStatus.
            statusModel.message = "Attendance already taken for Period ";
            statusModel.reviewStatus = true;
            statusModel.staffStatus = true;
            statusModel.takenStatus = false;

            final int start = Integer.parseInt(entryModel.period);
            int continuousHours = entryModel.continuousHour;

            EntryService service = ApiClient.getClient().create(EntryService.class);
            MediaType JSON = MediaType.parse("application/json; charset=utf-8");
            JSONObject object = new JSONObject();
            object.put("functionName", "checkAttendanceTaken");
            object.put("token","YOUR_API_TOKEN");
            object.put("userid",statusModel.userId);
            object.put("coursesno",entryModel.coursesno);
            object.put("batchsno",entryModel.batchsno);
            object.put("periodsno",entryModel.period);
            object.put("subjectsno",entryModel.subjectNo);
            object.put("adate",entryModel.date);
            object.put("groupno",entryModel.group);
            object.put("no_of_continuous_period",entryModel.continuousHour);
            service.getAttendanceTakenStatus(RequestBody.create(JSON, object.toString())).enqueue(new Callback<JsonObject>() {
                @Override
                public void onResponse(@NonNull Call<JsonObject> call, @NonNull Response<JsonObject> response) {
                    JsonObject jsonObject = response.body();
                    if (jsonObject != null){
                        // For period "3" with continuousHour 2, this reads the response keys "3"
                        // and "4". Each key must map to an object with boolean staff_status and
                        // taken_status fields.
                        for (int i = start; i < start+continuousHours; i++) {
                            JsonObject object1 = jsonObject.get(""+i).getAsJsonObject();
                            if (!object1.get("staff_status").getAsBoolean()){
                                statusModel.staffStatus = false;
                            }
                            if (object1.get("taken_status").getAsBoolean()){
                                statusModel.takenStatus = true;
                                statusModel.message +=i+",";
                            }else {
                                // One untaken period clears reviewStatus, so it stays true only
                                // when every period in the run is taken.
                                statusModel.reviewStatus = false;
                            }
                        }
                        // The starting message has no comma, so a comma appears only if some
                        // period was taken. The trailing comma is cut, turning "...Period 3,4,"
                        // into "...Period 3,4".
                        if (statusModel.message.contains(",")){
                            statusModel.message = statusModel.message.substring(0, statusModel.message.length()-1);
                        }
                        callback.onComplete(statusModel);
                    }else{
                        callback.onError(null);
                    }
                }

                @Override
                public void onFailure(@NonNull Call<JsonObject> call, @NonNull Throwable t) {
                    callback.onError(null);
                }
            });
        }catch (Exception ignored){ }
    }
}
