/*
 * Shows the students returned for a class entry and lets the user search them by name or roll
 * code. The user can tick attendance row by row or with a select-all menu item, then open the
 * submit screen with the full list. onCreate wires the views, then prepareData reads the intent
 * extras, creates the StudentViewModel around the shared searchKey and starts the fetch, and
 * onComplete builds the adapter. changeSelectAllStatus is shared with the adapter, and the menu
 * item's title and icon follow every change to it. In review mode the menu is not inflated and the
 * bottom button only closes the screen.
 */
package attendance.aeldata.com.ametattendance.student;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.databinding.Observable;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import attendance.aeldata.com.ametattendance.R;
import attendance.aeldata.com.ametattendance.attendancesubmit.AttendanceSubmitActivity;
import attendance.aeldata.com.ametattendance.entry.EntryModel;
import attendance.aeldata.com.ametattendance.utils.NetworkCallback;

import java.util.ArrayList;

public class AttendanceListActivity extends AppCompatActivity implements View.OnClickListener, NetworkCallback<ArrayList<AttendanceModel>>, TextWatcher, AttendanceCallback, TextView.OnEditorActionListener {

    private EntryModel entryModel;
    private String userId;
    private boolean reviewStatus;
    private ProgressDialog progressDialog;
    /**
     * Text shared with StudentViewModel. Setting it runs the filter there, which reports back
     * through searchResults.
     */
    private ObservableField<String> searchKey = new ObservableField<>("");
    private EditText searchET;
    private TextView noDataTV;
    private StudentViewModel studentViewModel;
    private int continuousHour;
    /**
     * Null until the menu is inflated, and it stays null in review mode, so setSelectAll checks
     * for this.
     */
    private MenuItem selectAllMI;
    /**
     * True means every listed student is checked, so the menu offers Unselect All. setUI
     * overwrites the starting value once data arrives.
     */
    private ObservableBoolean changeSelectAllStatus = new ObservableBoolean(true);
    /**
     * Null until a non-empty list is loaded, so every use is guarded.
     */
    private AttendanceListAdapter listAdapter;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.attendance_list_activity);
        setToolBar();
        // actionUI must run before prepareData, because prepareData shows the progressDialog that
        // actionUI creates.
        actionUI();
        prepareData();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // reviewStatus is set by prepareData from the intent. In review mode no select-all item
        // exists.
        if (!reviewStatus) {
            getMenuInflater().inflate(R.menu.menu_attendance, menu);
            selectAllMI = menu.findItem(R.id.mi_attendance_check);
        }
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.mi_attendance_check:
                // The current title decides the action. "Select All" gives true, which checks
                // everyone; any other title gives false, which clears every check.
                boolean changeStatus = item.getTitle().equals("Select All");
                if (listAdapter != null) {
                    // Only the models change here. Rows bound to them refresh through the property
                    // notification in AttendanceModel.
                    listAdapter.selectAll(changeStatus);
                }
                // Setting the shared flag fires the observer from actionUI. For example, a "Select
                // All" tap gives true, and the title becomes "Unselect All".
                changeSelectAllStatus.set(changeStatus);
                break;
            case android.R.id.home:
                finish();
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Emptying the text also runs the filter through afterTextChanged. The adapter is then
            // pointed at the full fetched list and the menu state is recomputed.
            case R.id.img_act_attendance_list_clear:
                closeKeyBoard();
                searchET.setText("");
                searchET.clearFocus();
                if (listAdapter != null) {
                    listAdapter.updateData(studentViewModel.attendanceModels);
                    setSelectAll(listAdapter.checkSelectAll(), selectAllMI);
                }
                break;
            case R.id.btn_act_attendance_list:
                // In review mode the button, which prepareData relabelled, only closes the screen.
                if(reviewStatus){
                    finish();
                }else {
                    Intent intent = new Intent(this, AttendanceSubmitActivity.class);
                    // The full fetched list is sent, not the filtered one. Filtered lists hold the
                    // same model objects, so checks made while searching are kept.
                    intent.putExtra("StudentList", studentViewModel.attendanceModels);
                    intent.putExtra("EntryModel", entryModel);
                    intent.putExtra("UserId", userId);
                    intent.putExtra("ContinuousHour", continuousHour);
                    // The faculty name is passed through unchanged from this screen's own intent.
                    intent.putExtra("facultyName", getIntent().getStringExtra("facultyName"));
                    startActivity(intent);
                }
                break;
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // Every edit pushes the whole text into searchKey, and StudentViewModel filters on it.
        searchKey.set(s.toString());
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // Returning false leaves the event unconsumed, so the default editor action still runs
        // after the keyboard is hidden.
        closeKeyBoard();
        return false;
    }

    @Override
    public void searchResults(ArrayList<AttendanceModel> searchResult) {
        // An empty match still reaches the adapter below, so the list clears while the no-data
        // text shows.
        if (searchResult.size() > 0) {
            noDataTV.setVisibility(View.GONE);
        } else {
            noDataTV.setVisibility(View.VISIBLE);
        }
        // The adapter only exists once a non-empty list has been loaded
        if (listAdapter != null) {
            listAdapter.updateData(searchResult);
            // Select-all is recomputed for the visible subset only. An empty subset counts as all
            // checked.
            setSelectAll(listAdapter.checkSelectAll(), selectAllMI);
        }
    }

    @Override
    public void onComplete(ArrayList<AttendanceModel> attendanceModels) {
        progressDialog.dismiss();
        setUI(attendanceModels);
    }

    @Override
    public void onError(Object response) {
        // The dialog is dismissed on both outcomes. On failure no adapter is created and the menu
        // reverts to Select All.
        progressDialog.dismiss();
        Toast.makeText(this, getString(R.string.wifi_error), Toast.LENGTH_LONG).show();
        setSelectAll(false, selectAllMI);
        noDataTV.setVisibility(View.VISIBLE);
    }

    private void setToolBar() {
        setSupportActionBar(findViewById(R.id.tb_act_attendance_list));
    }

    private void setUI(ArrayList<AttendanceModel> attendanceModels) {
        // An empty list creates no adapter, so listAdapter stays null and search updates skip it.
        if (attendanceModels.size() == 0) {
            noDataTV.setVisibility(View.VISIBLE);
        } else {
            noDataTV.setVisibility(View.GONE);
            RecyclerView attendanceListRV = findViewById(R.id.rv_act_attendance_list);
            // Checkboxes are shown only outside review mode.
            listAdapter = new AttendanceListAdapter(attendanceModels, changeSelectAllStatus, !reviewStatus);
            attendanceListRV.setLayoutManager(new LinearLayoutManager(this));
            attendanceListRV.setAdapter(listAdapter);
            // Pushes the loaded data's select-all state into the shared flag. The observer updates
            // the menu only when the value actually changes.
            changeSelectAllStatus.set(listAdapter.checkSelectAll());
        }
    }

    private void actionUI() {
        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("Loading...");
        progressDialog.setCancelable(true);
        noDataTV = findViewById(R.id.tv_noSearch);
        findViewById(R.id.img_act_attendance_list_clear).setOnClickListener(this);
        searchET = findViewById(R.id.et_act_attendance_list_search);
        searchET.addTextChangedListener(this);
        searchET.setOnEditorActionListener(this);
        // This is the single place where the menu item follows the shared flag, whether the menu,
        // setUI or the adapter's row taps set it.
        changeSelectAllStatus.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                setSelectAll(changeSelectAllStatus.get(), selectAllMI);
            }
        });
    }

    /**
     * Does nothing while the item is null, which happens before the menu exists and in review
     * mode.
     */
    private void setSelectAll(boolean changeStatus, MenuItem selectAllMI) {
        if (selectAllMI != null) {
            if (changeStatus) {
                selectAllMI.setTitle("Unselect All");
                selectAllMI.setIcon(R.drawable.outline_check_box_white_24);
            } else {
                selectAllMI.setTitle("Select All");
                selectAllMI.setIcon(R.drawable.outline_check_box_outline_blank_white_24);
            }
        }
    }

    private void prepareData() {
        // Created first so that searchKey is already observed before any text arrives.
        studentViewModel = new StudentViewModel(searchKey, this);
        entryModel = (EntryModel) getIntent().getSerializableExtra("EntryModel");
        userId = getIntent().getStringExtra("UserId");
        // Defaults to 1 when the intent carries no value.
        continuousHour = getIntent().getIntExtra("continuousHour", 1);
        reviewStatus = getIntent().getBooleanExtra("reviewStatus", false);
        if (reviewStatus) {
            ((Button) findViewById(R.id.btn_act_attendance_list)).setText("Close");
        }
        progressDialog.show();
        // The result comes back through onComplete or onError, and both dismiss the dialog.
        studentViewModel.getStudents(entryModel, userId, this);
    }

    private void closeKeyBoard() {
        InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        if (inputMethodManager != null) {
            inputMethodManager.hideSoftInputFromWindow(searchET.getWindowToken(), 0);
        }
    }

}
