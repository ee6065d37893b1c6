/*
 * Lists the subjects a faculty member teaches and opens attendance entry for the one tapped.
 * onCreate reads the user id and name from the intent, wires a RecyclerView to a SubjectsAdapter
 * that shares the subjects list, then calls loadSubjects. loadSubjects posts functionName
 * "subjectList" with the user id; the Gson converter turns the reply into EntryModel objects that
 * replace the list's contents, after which the adapter is told to redraw. Taps are handled through
 * a child-attach listener that maps the tapped view back to its adapter position and passes that
 * EntryModel on.
 */
package attendance.aeldata.com.ametattendance;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import attendance.aeldata.com.ametattendance.dialog.LoadingDialog;
import attendance.aeldata.com.ametattendance.entry.AttendanceEntryActivity;
import attendance.aeldata.com.ametattendance.entry.EntryModel;
import attendance.aeldata.com.ametattendance.student.SubjectsAdapter;
import attendance.aeldata.com.ametattendance.utils.ApiClient;
import attendance.aeldata.com.ametattendance.utils.CheckInternetConnection;

import java.util.ArrayList;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.http.Body;
import retrofit2.http.POST;

/**
 * The signed-in faculty's subjects ("userId", "facultyName"), each an EntryModel (batch, group,
 * course, year, semester, subject and their numbers) fetched from subjectList. A subject opens
 * AttendanceEntryActivity.
 */
public class Attendence_SubjectslistActivity extends AppCompatActivity {
    /**
     * Shared with the adapter, which is handed this same instance, so it is changed in place and
     * never reassigned.
     */
    private final ArrayList<EntryModel> subjects = new ArrayList<>();
    private RecyclerView recyclerView;
    private TextView noSubjects;
    private LoadingDialog loadingDialog;
    /**
     * Taken from the login screen's extras; userId is sent with the request and passed on to the
     * entry screen.
     */
    private String userId, facultyName;

    interface SubjectService {
        @POST("subjectList")
        Call<ArrayList<EntryModel>> getSubjects(@Body RequestBody requestBody);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.attendence_subjectslist_activity);
        userId = getIntent().getStringExtra("userId");
        facultyName = getIntent().getStringExtra("facultyName");
        ((TextView) findViewById(R.id.tvTitle)).setText(facultyName);
        noSubjects = findViewById(R.id.tv_no_subjects);
        recyclerView = findViewById(R.id.rv_subjects);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // The adapter is built once, before any data arrives, and shows the list as it fills.
        recyclerView.setAdapter(new SubjectsAdapter(subjects));
        // Click handlers are attached as each row view enters the window and removed as it leaves,
        // so recycled views get a fresh handler.
        recyclerView.addOnChildAttachStateChangeListener(new RecyclerView.OnChildAttachStateChangeListener() {
            @Override
            public void onChildViewAttachedToWindow(@NonNull View view) {
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Maps the tapped view to its current adapter position, which remains
                        // valid after rows have been recycled.
                        int position = recyclerView.getChildAdapterPosition(v);
                        // NO_POSITION comes back when the view has no adapter position (for
                        // example while it is being removed), and then the tap is ignored.
                        if (position != RecyclerView.NO_POSITION) {
                            Intent intent = new Intent(Attendence_SubjectslistActivity.this, AttendanceEntryActivity.class);
                            // EntryModel is Serializable, so it travels as a serializable extra;
                            // the key "UserId" differs in case from the "userId" this screen
                            // received.
                            intent.putExtra("EntryModel", subjects.get(position));
                            intent.putExtra("UserId", userId);
                            intent.putExtra("facultyName", facultyName);
                            startActivity(intent);
                        }
                    }
                });
            }

            @Override
            public void onChildViewDetachedFromWindow(@NonNull View view) {
                // Clearing the handler keeps a detached view from opening a stale position.
                view.setOnClickListener(null);
            }
        });
        findViewById(R.id.ivBack).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        loadingDialog = new LoadingDialog(this);
        // Loaded once per creation; the list is not refreshed on return from the entry screen.
        loadSubjects();
    }

    private void loadSubjects() {
        // Without a network the list stays empty and the empty-state text keeps whatever
        // visibility the layout gives it.
        if (!CheckInternetConnection.isNetworkAvailable(this)) {
            new AlertDialog.Builder(this).setMessage(R.string.noInternetConnection).setPositiveButton("ok", null).show();
            return;
        }
        try {
            JSONObject object = new JSONObject();
            object.put("functionName", "subjectList");
            object.put("token", "YOUR_API_TOKEN");
            // Sent under the key "userid"; a missing intent extra puts JSONObject's null handling
            // in effect for this key.
            object.put("userid", userId);
            RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), object.toString());
            loadingDialog.show();
            ApiClient.getClient().create(SubjectService.class).getSubjects(body).enqueue(new Callback<ArrayList<EntryModel>>() {
                @Override
                public void onResponse(@NonNull Call<ArrayList<EntryModel>> call, @NonNull Response<ArrayList<EntryModel>> response) {
                    loadingDialog.dissmiss();
                    // Cleared before adding so the reply replaces the list instead of appending to
                    // it.
                    subjects.clear();
                    // A non-2xx reply or empty body leaves the list empty, which then shows the
                    // empty-state text.
                    if (response.body() != null) {
                        subjects.addAll(response.body());
                    }
                    recyclerView.getAdapter().notifyDataSetChanged();
                    // The empty-state text is shown only when the list ended up with no subjects.
                    noSubjects.setVisibility(subjects.isEmpty() ? View.VISIBLE : View.GONE);
                }

                @Override
                public void onFailure(@NonNull Call<ArrayList<EntryModel>> call, @NonNull Throwable t) {
                    // Failure leaves the list and empty-state text as they were.
                    loadingDialog.dissmiss();
                    Toast.makeText(Attendence_SubjectslistActivity.this, getString(R.string.wifi_error), Toast.LENGTH_LONG).show();
                }
            });
        } catch (Exception e) {
            // Reached if the JSON or request cannot be built.
            loadingDialog.dissmiss();
            Toast.makeText(this, getString(R.string.wifi_error), Toast.LENGTH_LONG).show();
        }
    }
}
