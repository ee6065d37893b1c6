/*
 * Shows a summary of the attendance about to be sent, with counts and the absent students, then
 * submits it and returns to the subject list. onCreate builds the view model from the
 * "StudentList" and "ContinuousHour" intent extras before setUI reads the absent list and counts
 * from it. The submit button passes this activity to the view model as its NetworkCallback. The
 * server reply then arrives in onComplete or onError, and both dismiss the loading dialog that
 * onClick showed. The "EntryModel", "UserId" and "facultyName" extras are read from the launching
 * intent each time they are needed.
 */
package attendance.aeldata.com.ametattendance.attendancesubmit;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import attendance.aeldata.com.ametattendance.Attendence_SubjectslistActivity;
import attendance.aeldata.com.ametattendance.R;
import attendance.aeldata.com.ametattendance.databinding.AttendanceSubmitActivityBinding;
import attendance.aeldata.com.ametattendance.dialog.LoadingDialog;
import attendance.aeldata.com.ametattendance.entry.EntryModel;
import attendance.aeldata.com.ametattendance.student.AttendanceListAdapter;
import attendance.aeldata.com.ametattendance.student.AttendanceModel;
import attendance.aeldata.com.ametattendance.utils.CheckInternetConnection;
import attendance.aeldata.com.ametattendance.utils.NetworkCallback;

import java.util.ArrayList;

public class AttendanceSubmitActivity extends AppCompatActivity implements
        View.OnClickListener,
        NetworkCallback<Integer> {

    /**
     * Created in getData, so it must exist before setUI and any click handling run.
     */
    private AttendanceSubmitViewModel viewModel;
    /**
     * Created at the end of setUI, shown before each submit and dismissed in both onComplete and
     * onError.
     */
    private LoadingDialog loadingDialog;
    private AttendanceSubmitActivityBinding binding;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = AttendanceSubmitActivityBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        setToolBar();
        // getData must run before setUI, because setUI calls viewModel.getAbsentList and
        // viewModel.getEntryModel and would hit a null view model otherwise.
        getData();
        setUI();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar's up arrow closes this screen and returns to the one that launched it.
        if (item.getItemId() == android.R.id.home)
            finish();
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // Closes the screen without submitting, so the user goes back to the previous screen
            // to change the marks.
            case R.id.btn_act_attendance_submit_modify:
                finish();
                break;
            case R.id.btn_act_attendance_absent:
                // Nothing is sent while offline; the user only sees an alert and the loading
                // dialog is never shown.
                if (CheckInternetConnection.isNetworkAvailable(this)) {
                    // The EntryModel and user id come from the launching intent's extras, under
                    // the keys "EntryModel" and "UserId".
                    EntryModel entryModel = (EntryModel) getIntent().getSerializableExtra("EntryModel");
                    String userId = getIntent().getStringExtra("UserId");
                    loadingDialog.show();
                    // The request runs asynchronously, and the outcome comes back to this activity
                    // through onComplete or onError.
                    viewModel.submitAttendance(entryModel, userId, this);
                } else {
                    new android.app.AlertDialog.Builder(this)
                            .setMessage(R.string.noInternetConnection)
                            .setPositiveButton("ok", null)
                            .show();
                }
                break;
        }
    }

    private void setToolBar() {
        Toolbar toolbar = findViewById(R.id.tb_act_attendance_absent);
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setTitle("Attendance Submit");
        }
    }

    private void setUI() {
        RecyclerView rvAbsent = findViewById(R.id.rv_act_attendance_absent);
        // The adapter shows only the students whose check status is false when this line runs; the
        // list's membership is fixed at that moment.
        AttendanceListAdapter attendanceAdapter = new AttendanceListAdapter(viewModel.getAbsentList(), null, false);
        rvAbsent.setLayoutManager(new LinearLayoutManager(this));
        rvAbsent.setAdapter(attendanceAdapter);
        // The counts are computed once from the view model and bound to the layout; they are not
        // recomputed later.
        binding.setModel(viewModel.getEntryModel());
        loadingDialog = new LoadingDialog(this);
    }

    private void getData() {
        //noinspection unchecked
        viewModel = new AttendanceSubmitViewModel((ArrayList<AttendanceModel>) getIntent().getSerializableExtra("StudentList"), getIntent().getIntExtra("ContinuousHour", 1));
    }

    @Override
    public void onComplete(Integer data) {
        loadingDialog.dissmiss();
        // A server "msg" of 1 counts as success; any other number only shows a short "Network
        // Error" toast.
        if (data == 1) {
            EntryModel entryModel = (EntryModel) getIntent().getSerializableExtra("EntryModel");

            AlertDialog.Builder alertDialog = new AlertDialog.Builder(this);
            if (entryModel.checkContinuous.get()) {
                // The last period covered is the start period plus the hour count minus one. For
                // example, period "3" with continuousHour 2 gives 4. The period string must parse
                // as an integer.
                int continuousPeriodTo = Integer.parseInt(entryModel.period) + entryModel.continuousHour - 1;
                alertDialog.setMessage(getString(R.string.attendanceSubmittedContinuous, entryModel.continuousHour, entryModel.period, continuousPeriodTo, entryModel.course, entryModel.subject));
            } else
                alertDialog.setMessage(getString(R.string.attendanceSubmitted, entryModel.period, entryModel.course, entryModel.subject));
            // The dialog cannot be cancelled, so the user has to press OK, which leaves this
            // screen.
            alertDialog.setCancelable(false)
                    .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            EntryModel entryModel = (EntryModel) getIntent().getSerializableExtra("EntryModel");
                            String userId = getIntent().getStringExtra("UserId");
                            Intent intent = new Intent(AttendanceSubmitActivity.this, Attendence_SubjectslistActivity.class);
                            // With CLEAR_TOP, if the subject list activity is already in the back
                            // stack, the activities above it are removed rather than a new copy
                            // being stacked. The user id is passed on under the lower-case key
                            // "userId".
                            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            intent.putExtra("userId", userId);
                            intent.putExtra("facultyName", getIntent().getStringExtra("facultyName"));
                            startActivity(intent);
                            // This screen is finished as well, so back navigation from the subject
                            // list does not return here.
                            finish();
                        }
                    }).show();
        } else {
            Toast.makeText(this, "Network Error", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onError(Object data) {
        // Any transport failure or empty response body lands here, and the dialog is dismissed so
        // the screen is usable again.
        loadingDialog.dissmiss();
        Toast.makeText(this, getString(R.string.wifi_error), Toast.LENGTH_LONG).show();
    }
}
