/*
 * Signs a faculty member in to the attendance service and hands off to the subject list. A click
 * on the login button checks the fields and the network, then posts a JSON body with functionName
 * "login" through ApiClient. The reply is handled on the main thread: on success it is saved to
 * preferences and the subject list is opened with the user id and name as extras; otherwise the
 * server's message is shown as a toast. A loading dialog is shown for the duration of the request
 * and dismissed on every outcome.
 */
package attendance.aeldata.com.ametattendance;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import attendance.aeldata.com.ametattendance.dialog.LoadingDialog;
import attendance.aeldata.com.ametattendance.utils.ApiClient;
import attendance.aeldata.com.ametattendance.utils.CheckInternetConnection;

import com.google.gson.JsonObject;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.http.Body;
import retrofit2.http.POST;

/**
 * Sign-in to the attendance service. A successful reply ({status, userid, name, message}) is kept
 * in the "Attendance" preferences (attendanceLoginStatus, attendanceUserId,
 * attendanceFacultyName), which send later visits straight to the subject list.
 */
public class Attendence_LoginActivity extends AppCompatActivity {
    /**
     * Read in login() each time, so the values sent are the ones on screen at the moment of the
     * click.
     */
    private EditText username, password;
    private LoadingDialog loadingDialog;

    /**
     * Retrofit interface whose endpoint path is resolved against the base address ApiClient builds
     * from the stored preference.
     */
    interface LoginService {
        @POST("login")
        Call<JsonObject> login(@Body RequestBody requestBody);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.attendence_login_activity);
        username = findViewById(R.id.et_attendance_username);
        password = findViewById(R.id.et_attendance_password);
        loadingDialog = new LoadingDialog(this);
        findViewById(R.id.ivBack).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        findViewById(R.id.btn_attendance_login).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                login();
            }
        });
    }

    /**
     * Validates input, checks connectivity, then sends the request asynchronously; returns before
     * the reply arrives, and the callbacks finish the work.
     */
    private void login() {
        // The username is trimmed before the check and before sending, but the password is checked
        // and sent exactly as typed, so a password of spaces passes this check.
        if (username.getText().toString().trim().isEmpty() || password.getText().toString().isEmpty()) {
            Toast.makeText(this, "Please enter username and password", Toast.LENGTH_SHORT).show();
            return;
        }
        // Without a network, no request is built and the dialog is never shown, so nothing needs
        // dismissing.
        if (!CheckInternetConnection.isNetworkAvailable(this)) {
            new AlertDialog.Builder(this).setMessage(R.string.noInternetConnection).setPositiveButton("ok", null).show();
            return;
        }
        try {
            JSONObject object = new JSONObject();
            object.put("functionName", "login");
            object.put("token", "YOUR_API_TOKEN");
            object.put("username", username.getText().toString().trim());
            object.put("password", password.getText().toString());
            // Request body is the JSON object's text sent as UTF-8 JSON, not form fields.
            RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), object.toString());
            // Shown only after the body is built; every path after this point (both callbacks and
            // the catch) dismisses it.
            loadingDialog.show();
            ApiClient.getClient().create(LoginService.class).login(body).enqueue(new Callback<JsonObject>() {
                @Override
                public void onResponse(@NonNull Call<JsonObject> call, @NonNull Response<JsonObject> response) {
                    // Dismissed first so the spinner goes away whether the reply succeeds or not.
                    loadingDialog.dissmiss();
                    JsonObject reply = response.body();
                    // Success needs a parsed body with a "status" field that is true; a non-2xx
                    // reply gives a null body and falls to the else branch.
                    if (reply != null && reply.has("status") && reply.get("status").getAsBoolean()) {
                        String userId = reply.get("userid").getAsString();
                        // "name" is optional; when absent an empty string is stored and passed on.
                        String name = reply.has("name") ? reply.get("name").getAsString() : "";
                        SharedPreferences.Editor editor = getSharedPreferences("Attendance", Context.MODE_PRIVATE).edit();
                        editor.putBoolean("attendanceLoginStatus", true);
                        editor.putString("attendanceUserId", userId);
                        editor.putString("attendanceFacultyName", name);
                        // apply() writes the preferences asynchronously, so the next screen does
                        // not wait on disk.
                        editor.apply();
                        Intent intent = new Intent(Attendence_LoginActivity.this, Attendence_SubjectslistActivity.class);
                        intent.putExtra("facultyName", name);
                        intent.putExtra("userId", userId);
                        startActivity(intent);
                        // Finishing removes the login screen, so pressing back from the subject
                        // list does not return here.
                        finish();
                    } else {
                        // Uses the server's "message" when present, else a fixed text, covering
                        // both a false status and an empty body.
                        String message = reply != null && reply.has("message") ? reply.get("message").getAsString() : "Invalid username or password";
                        Toast.makeText(Attendence_LoginActivity.this, message, Toast.LENGTH_SHORT).show();
                    }
                }

                @Override
                public void onFailure(@NonNull Call<JsonObject> call, @NonNull Throwable t) {
                    // Called for network errors or a body that cannot be parsed, not for HTTP
                    // error codes.
                    loadingDialog.dissmiss();
                    Toast.makeText(Attendence_LoginActivity.this, getString(R.string.wifi_error), Toast.LENGTH_LONG).show();
                }
            });
        } catch (Exception e) {
            // Reached if building the JSON or the request throws; the dialog may not be showing
            // yet, which dissmiss() allows for.
            loadingDialog.dissmiss();
            Toast.makeText(this, getString(R.string.wifi_error), Toast.LENGTH_LONG).show();
        }
    }
}
