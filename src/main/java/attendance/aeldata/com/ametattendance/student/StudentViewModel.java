/*
 * Fetches the student list for a class entry and filters it as the search text changes.
 * getStudents posts a JSON request, stores the parsed list in attendanceModels and hands it to the
 * caller's NetworkCallback. Separately, an observer on searchKey rebuilds a filtered list from
 * attendanceModels on every text change and sends it to the AttendanceCallback. Before the fetch
 * completes, the filter reports an empty list.
 */
package attendance.aeldata.com.ametattendance.student;

import androidx.annotation.NonNull;
import androidx.databinding.Observable;
import androidx.databinding.ObservableField;

import attendance.aeldata.com.ametattendance.entry.EntryModel;
import attendance.aeldata.com.ametattendance.utils.ApiClient;
import attendance.aeldata.com.ametattendance.utils.NetworkCallback;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class StudentViewModel {
    private ObservableField<String> searchKey;
    /**
     * Public so the activity can restore or submit the full, unfiltered list. It is null until a
     * response arrives.
     */
    public ArrayList<AttendanceModel> attendanceModels;
    private AttendanceCallback attendanceCallback;

    StudentViewModel(ObservableField<String> searchKey, AttendanceCallback attendanceCallback) {
        this.searchKey = searchKey;
        this.attendanceCallback = attendanceCallback;
        // The search observer is registered here, so it is active as soon as the object exists.
        setAction();
    }

    public void getStudents(EntryModel entryModel, String userId, final NetworkCallback<ArrayList<AttendanceModel>> networkCallback){
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("functionName", "attendanceList");
            jsonObject.put("token", "YOUR_API_TOKEN");
            jsonObject.put("userid", userId);
            jsonObject.put("coursesno", entryModel.coursesno);
            jsonObject.put("batchsno", entryModel.batchsno);
            jsonObject.put("periodsno", entryModel.period);
            jsonObject.put("groupno", entryModel.group);
            // Writes today's date into the entry itself, so the same EntryModel object carries it
            // afterwards. The English locale keeps the digits ASCII whatever the device language.
            entryModel.date = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH).format(new Date());
            jsonObject.put("adate", entryModel.date);
            jsonObject.put("subjectsno", entryModel.subjectNo);

            RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), jsonObject.toString());
            StudentService studentService = ApiClient.getClient().create(StudentService.class);
            studentService.getStudents(requestBody).enqueue(new Callback<ArrayList<AttendanceModel>>() {
                @Override
                public void onResponse(@NonNull Call<ArrayList<AttendanceModel>> call, @NonNull Response<ArrayList<AttendanceModel>> response) {
                    if (!response.isSuccessful()) {
                        networkCallback.onError(null);
                        return;
                    }
                    // Kept for filtering, since every later search reads this list.
                    attendanceModels = response.body();
                    networkCallback.onComplete(attendanceModels);
                }

                @Override
                public void onFailure(@NonNull Call<ArrayList<AttendanceModel>> call, @NonNull Throwable t) {
                    // No detail from the Throwable is passed on, so the caller only learns that
                    // the call failed.
                    networkCallback.onError(null);
                }
            });
        } catch (Exception e) { }
    }

    private void setAction(){
        searchKey.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                // A fresh list on every change, so filtering never alters the fetched list.
                ArrayList<AttendanceModel> searchResult = new ArrayList<>();
                String search = searchKey.get();
                // With null text or no fetched list yet, the result stays empty.
                if (search != null && attendanceModels != null) {
                    // Case-insensitive match on name or roll number code
                    search = search.toLowerCase();
                    for (AttendanceModel student: attendanceModels) {
                        // For example, text "CS1" becomes "cs1" and matches roll code "21CS105".
                        // Empty text matches everyone, because every string contains "".
                        if (student.name.toLowerCase().contains(search) || student.rollNoCode.toLowerCase().contains(search)){
                            searchResult.add(student);
                        }
                    }
                }
                // Reported on every change, even when the result is empty.
                attendanceCallback.searchResults(searchResult);
            }
        });

    }
}
