/*
 * Screen where staff confirm a class period and submit it. It reads an EntryModel and a user id
 * from the launching intent, stamps today's date on the model, and binds the model and an
 * EntryViewModel to the layout. Submitting asks the view model to check the server, and the result
 * comes back here through onComplete or onError. Depending on that result, it opens the student
 * attendance list for a new entry, offers to review an entry already taken, or shows the status
 * message.
 */
package attendance.aeldata.com.ametattendance.entry;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import attendance.aeldata.com.ametattendance.R;
import attendance.aeldata.com.ametattendance.databinding.ActivityAttendanceEntryBinding;
import attendance.aeldata.com.ametattendance.dialog.LoadingDialog;
import attendance.aeldata.com.ametattendance.dialog.UserConfirmationDialogCallback;
import attendance.aeldata.com.ametattendance.dialog.UserConfirmationModel;
import attendance.aeldata.com.ametattendance.student.AttendanceListActivity;
import attendance.aeldata.com.ametattendance.utils.CheckInternetConnection;
import attendance.aeldata.com.ametattendance.utils.NetworkCallback;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class AttendanceEntryActivity extends AppCompatActivity implements NetworkCallback<EntryStatusModel>, UserConfirmationDialogCallback {
    private ActivityAttendanceEntryBinding binding;
    private EntryViewModel entryViewModel;
    private LoadingDialog loadingDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityAttendanceEntryBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        setToolBar();
        setData();
    }

    /**
     * The spinner value must be stored before onSubmit, because the status check loops over
     * continuousHour periods. The loading dialog stays up until onComplete or onError dismisses
     * it.
     */
    public void submitClick(View view) {
        if(CheckInternetConnection.isNetworkAvailable(this)) {
            entryViewModel.setContinuousHour(binding.spinner.getSelectedItem());
            loadingDialog.show();
            entryViewModel.onSubmit();
        }else{
            new AlertDialog.Builder(this)
                    .setMessage(R.string.noInternetConnection)
                    .setPositiveButton("ok",null)
                    .show();
        }
    }

    public void cancelClick(View view) {
        finish();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar's up arrow closes this screen. Other items fall through to the default
        // handling.
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    private void setToolBar(){
        Toolbar toolbar = findViewById(R.id.tb_act_attendance_entry);
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null){
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setTitle("Attendance Entry");
        }
    }

    private void setData(){
        // The launching intent must carry a Serializable EntryModel under this key, or the date
        // assignment below fails.
        EntryModel entryModel = (EntryModel) getIntent().getSerializableExtra("EntryModel");
        // Locale.ENGLISH keeps the yyyy-MM-dd text in ASCII digits whatever the device language
        // is.
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH);
        entryModel.date = dateFormat.format(new Date());
        binding.setModel(entryModel);
        entryViewModel = new EntryViewModel(entryModel,getIntent().getStringExtra("UserId"),this);
        binding.setListener(entryViewModel);
        loadingDialog = new LoadingDialog(this);
    }

    @Override
    public void onComplete(EntryStatusModel model) {
        loadingDialog.dissmiss();
        // None of the checked periods is taken yet, so the list opens for a new entry with
        // reviewStatus false.
        if (!model.takenStatus){
            Intent intent = new Intent(this, AttendanceListActivity.class);
            EntryModel model1 = entryViewModel.getEntryModel();
            intent.putExtra("EntryModel",model1);
            intent.putExtra("UserId",getIntent().getStringExtra("UserId"));
            intent.putExtra("facultyName",getIntent().getStringExtra("facultyName"));
            intent.putExtra("continuousHour",model1.continuousHour);
            intent.putExtra("reviewStatus",false);
            startActivity(intent);
        }else if (model.reviewStatus && model.staffStatus){
            entryViewModel.reviewConfirmation(this, this);
        }else {
            Toast.makeText(this, model.message,Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onError(Object o) {
        loadingDialog.dissmiss();
        Toast.makeText(this,getString(R.string.wifi_error),Toast.LENGTH_LONG).show();
    }

    @Override
    public void userAcceptConfirmation(UserConfirmationModel model) {
        Intent intent = new Intent(this, AttendanceListActivity.class);
        EntryModel entryModel = entryViewModel.getEntryModel();
        intent.putExtra("EntryModel",entryModel);
        intent.putExtra("UserId",entryViewModel.userId);
        intent.putExtra("continuousHour",entryModel.continuousHour);
        intent.putExtra("facultyName",getIntent().getStringExtra("facultyName"));
        intent.putExtra("reviewStatus",true);
        startActivity(intent);
    }

    @Override
    public void userCancelConfirmation(UserConfirmationModel model) {
    }
}
