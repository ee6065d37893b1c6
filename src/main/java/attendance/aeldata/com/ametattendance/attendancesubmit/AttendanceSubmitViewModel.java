/*
 * Turns the student list handed to the submit screen into an absent subset, summary counts and a
 * saveAttendance JSON request. getAbsentList rescans the students on every call, and getEntryModel
 * counts through it, so each reflects the check states at the moment it is called.
 * submitAttendance sends one row per student through SubmitService. It reports back asynchronously
 * through NetworkCallback: onComplete with the reply's integer "msg", or onError with null when
 * there is no body or the call fails.
 */
package attendance.aeldata.com.ametattendance.attendancesubmit;

import androidx.annotation.NonNull;

import attendance.aeldata.com.ametattendance.entry.EntryModel;
import attendance.aeldata.com.ametattendance.student.AttendanceModel;
import attendance.aeldata.com.ametattendance.utils.ApiClient;
import attendance.aeldata.com.ametattendance.utils.NetworkCallback;

import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONArray;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class AttendanceSubmitViewModel {
    private ArrayList<AttendanceModel> studentList;
    private int continuousHour;

    /**
     * A null list is replaced with an empty one, so every loop and count below can run without
     * null checks; an empty list gives zero counts and an empty "arr".
     */
    AttendanceSubmitViewModel(ArrayList<AttendanceModel> studentList, int continuousHour) {
        this.studentList = studentList;
        this.continuousHour = continuousHour;
        if (this.studentList == null)
            this.studentList = new ArrayList<>();
    }

    //Absent List
    public ArrayList<AttendanceModel> getAbsentList() {
        // A student whose getCheckStatus is false counts as absent. Each call builds a new list
        // holding the same model objects.
        ArrayList<AttendanceModel> absentList = new ArrayList<>();
        for (AttendanceModel cModel : studentList) {
            if (!cModel.getCheckStatus()) {
                absentList.add(cModel);
            }
        }
        return absentList;
    }

    //Summary counts for the submit screen
    public AttendanceEntryModel getEntryModel() {
        AttendanceEntryModel submitModel = new AttendanceEntryModel();
        // Example: 30 students with 4 unchecked gives student "30", present "26", absent "4" and
        // visibleAbsentLbl false.
        int absent = getAbsentList().size();
        int student = studentList.size();
        submitModel.student = "" + student;
        submitModel.present = "" + (student - absent);
        submitModel.absent = "" + absent;
        // True only when nobody is absent.
        submitModel.visibleAbsentLbl = absent <= 0;
        return submitModel;
    }

    //Student List
    public ArrayList<AttendanceModel> getStudentList() {
        // Returns the held list itself, so changes made through it affect later counts and
        // submissions.
        return studentList;
    }

    public void submitAttendance(EntryModel entryModel, String userId, NetworkCallback<Integer> callback) {
        try {
            // The English locale keeps the yyyy-MM-dd date in ASCII digits whatever the device
            // locale is; the date is taken from the device clock at submit time.
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH);
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("functionName", "saveAttendance");
            jsonObject.put("token", "YOUR_API_TOKEN");
            //Setting Object
            JSONObject settingObj = new JSONObject();
            // The continuous-period count is sent under the key "setings", spelled exactly as the
            // code writes it.
            settingObj.put("no_of_continuous_period", continuousHour);
            jsonObject.put("setings", settingObj);
            JSONArray jsonArray = new JSONArray();
            // The array is attached before it is filled; org.json keeps the reference, so the rows
            // added below appear in the request.
            jsonObject.put("arr", jsonArray);
            // Every student gets a row, present or absent. The course, batch, semester, subject,
            // period, group and staff fields are repeated in each row, and aflag is 1 for checked
            // students and 0 for the rest.
            for (AttendanceModel model : studentList) {
                JSONObject jsonStudent = new JSONObject();
                jsonStudent.put("coursesno", entryModel.coursesno);
                jsonStudent.put("batchsno", entryModel.batchsno);
                jsonStudent.put("semsno", entryModel.semester);
                jsonStudent.put("studsno", model.rollNo);
                jsonStudent.put("subjectsno", entryModel.subjectNo);
                jsonStudent.put("periodsno", entryModel.period);
                jsonStudent.put("adate", sdf.format(new Date()));
                jsonStudent.put("staffsno", userId);
                jsonStudent.put("isno", 1);
                jsonStudent.put("groupno", entryModel.group);
                jsonStudent.put("aflag", model.getCheckStatus() ? 1 : 0);
                jsonStudent.put("dcsno", userId);
                jsonArray.put(jsonStudent);
            }
            RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), jsonObject.toString());
            ApiClient.getClient().create(SubmitService.class).submitAttendance(body).enqueue(new Callback<JsonObject>() {
                @Override
                public void onResponse(@NonNull Call<JsonObject> call, @NonNull Response<JsonObject> response) {
                    // Retrofit leaves the body null for unsuccessful HTTP responses, and that case
                    // is reported as an error.
                    JsonObject obj = response.body();
                    if (obj != null) {
                        // The reply's "msg" field is read as an int; the activity treats 1 as
                        // success.
                        callback.onComplete(obj.get("msg").getAsInt());
                    } else {
                        callback.onError(null);
                    }
                }

                @Override
                public void onFailure(@NonNull Call<JsonObject> call, @NonNull Throwable t) {
                    // Transport failures such as no connection or a timeout also end in onError
                    // with null.
                    callback.onError(null);
                }
            });
        } catch (Exception e) {
        }
    }
}
