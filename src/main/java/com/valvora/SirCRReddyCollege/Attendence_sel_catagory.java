/*
 * Lets a faculty user pick department, course, class, subject, date and period, then asks the
 * server whether attendance exists for that slot and opens FacultyTakeAttendence to take it or to
 * view it. Each dropdown choice sets current_select and the chosen id, and getdata then fetches
 * the next level's names and ids in the background and binds them to the next field. Choosing a
 * subject, a period or a date runs getperiodlist, which builds period labels for the class,
 * subject and shown date. The submit and view buttons run checkAttendanceTaken, and its status
 * together with the "type" extra decides whether DownloadJSON loads the student list and starts
 * the next screen. Selections, lists and server results live in public static fields, so every
 * task shares them and they outlive one instance of the screen.
 */
package com.valvora.SirCRReddyCollege;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.valvora.SirCRReddyCollege.bean.StoreBean;
import com.valvora.SirCRReddyCollege.net.LektzService;
import com.valvora.SirCRReddyCollege.util.AELUtil;
import com.valvora.SirCRReddyCollege.util.Common;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Hosts the selection form; its AsyncTask inner classes read and write the activity's static
 * fields directly, and each task's UI-thread callback uses the values its background step stored.
 */
public class Attendence_sel_catagory extends AppCompatActivity {
    /**
     * The five pickers in selection order: etdept, etcourse, etTitle (which holds the class),
     * subject_val, then period_val.
     */
    AutoCompleteTextView etdept, etcourse, etTitle, subject_val, period_val;
    ProgressDialog progressDialog;
    /**
     * Period labels shown in period_val; getperiodlist replaces its content on the UI thread, and
     * the period click handler maps a label back to its index here.
     */
    ArrayList<String> period_list = new ArrayList<>();


    /**
     * type comes from the starting intent, mResponse holds the raw body of the latest period,
     * status or student request, and attendance_status_val holds the status read by
     * checkAttendanceTaken.
     */
    public static String SelectedItemFromDropDown = "", mResponse = "",
            faculty_name = "", attendance_faculty_id = "", type = "", subject_name1 = "", attendance_status_val = "",
            attendance_taken_status = "", status = "", className = "";
    // Dropdown level to load next: -1 department, 0 course, 1 class, 2 subject
    public static int current_select = -1;
    private ArrayAdapter<String> PeriodAdapter;
    /**
     * Student rows filled by DownloadJSON; that task clears this list rather than creating it, so
     * the list has to exist before the task runs.
     */
    public static ArrayList<StoreBean> mlist;
    public static StoreBean bean;
    /**
     * Parallel lists: for each level, the name at index i and the id at index i come from the same
     * server entry, so the two lists of a pair are cleared and filled together.
     */
    public static ArrayList<String> course_name_val, course_id, dept_name_val, dept_id,
            class_name_val, class_id, subject_name_val, subject_id_val;
    /**
     * Ids chosen so far; each request sends the ids of the levels above the list it asks for, and
     * because they are static they keep their last values until a new choice overwrites them.
     */
    public static String c_sel_deptid = "", c_sel_courseid = "", c_sel_classid = "", c_sel_subjectid = "",
            c_sel_periodid = "", response = "", dept_name = "", course_name = "", subject_name = "";
    /**
     * selectedItemPos is the one-based period number sent to the server; year, month and day hold
     * the date taken in onCreate and are the starting date for ShowDatePicker.
     */
    public static int selectedItemPos, year, month, day;
    public static TextView date_value;
    public static LinearLayout layout11;
    public static String date = "", date1 = "";
    public static String classId = "", subject_id = "", periodPos = "", attendance_status = "", selectedItemKey = "";
    public static Button btSubmit, btview;
    public static Toolbar toolbar;
    /**
     * dateVal is the yyyy-MM-dd date sent with the attendance check and the student request; each
     * place that sets the date field sets dateVal to the same text.
     */
    public static String dateVal = "", Period = "", Date = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.attendence_edit_category);
        Intent in = getIntent();
        // type sets the mode for the whole screen: the title, which button is shown, how
        // checkAttendanceTaken reacts, and it is passed on to the next screen.
        type = in.getStringExtra("type");
        subject_name1 = in.getStringExtra("subject_name");
        className = in.getStringExtra("className");
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        etTitle = (AutoCompleteTextView) findViewById(R.id.etTitle);
        subject_val = (AutoCompleteTextView) findViewById(R.id.subject_val);
        etdept = (AutoCompleteTextView) findViewById(R.id.etdept);
        etcourse = (AutoCompleteTextView) findViewById(R.id.etcourse);
        period_val = (AutoCompleteTextView) findViewById(R.id.period_val);
        layout11 = (LinearLayout) findViewById(R.id.layout11);
        date_value = (TextView) findViewById(R.id.date_value);
        btSubmit = (Button) findViewById(R.id.btSubmit);
        btview = (Button) findViewById(R.id.btview);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
            // Only "view" gets the view title, while the buttons below test for "take", so a value
            // other than these two gets the Take title with the view button.
            if (type.equalsIgnoreCase("view")) {
                getSupportActionBar().setTitle("View / Edit Attendance");
            } else {
                getSupportActionBar().setTitle("Take Attendance");
            }
        }
        if (type.equalsIgnoreCase("take")) {
            btSubmit.setVisibility(View.VISIBLE);
            btview.setVisibility(View.GONE);
        } else {
            btSubmit.setVisibility(View.GONE);
            btview.setVisibility(View.VISIBLE);
        }
        // A threshold of one lets a single typed character filter the list; the click handlers
        // below also open the full list without any typing.
        etdept.setThreshold(1);
        etcourse.setThreshold(1);
        subject_val.setThreshold(1);
        etTitle.setThreshold(1);
        Calendar cal = Calendar.getInstance();
        year = Calendar.getInstance().get(Calendar.YEAR);
        month = cal.get(Calendar.MONTH);
        day = cal.get(Calendar.DAY_OF_MONTH);
        // New lists are created each time the screen is created; the tasks later clear and refill
        // these same instances, and the adapters are bound to them.
        dept_name_val = new ArrayList<>();
        dept_id = new ArrayList<>();
        course_name_val = new ArrayList<>();
        course_id = new ArrayList<>();
        class_name_val = new ArrayList<>();
        class_id = new ArrayList<>();
        subject_name_val = new ArrayList<>();
        subject_id_val = new ArrayList<>();
        period_list = new ArrayList<>();
        // Resetting to -1 makes the first getdata load departments even if an earlier instance
        // left a deeper level in this static field.
        current_select = -1;
        new getdata().execute();
        // Locale.US keeps the yyyy-MM-dd text in ASCII digits whatever the device locale, since
        // this same string is sent to the server.
        DateFormat inputFormat1 = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
        Date dateStr1 = new Date();
        // Today's date is filled in only while the field is empty, so the first period and
        // attendance requests have a date before the user picks one.
        if (date_value.getText().toString().equalsIgnoreCase("")) {
            dateVal = String.valueOf(inputFormat1.format(dateStr1));
            date_value.setText(String.valueOf(inputFormat1.format(dateStr1)));
        }
        // Tapping the date row opens setDOB's picker.
        layout11.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setDOB();
            }
        });
        btSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Fields are checked top to bottom and only the first empty one is reported; a
                // missing period is shown as a toast instead of an alert.
                if (etdept.getText().toString().equalsIgnoreCase("")) {
                    AELUtil.showAlert(Attendence_sel_catagory.this, "Please select department");
                } else if (etcourse.getText().toString().equalsIgnoreCase("")) {
                    AELUtil.showAlert(Attendence_sel_catagory.this, "Please select course");
                } else if (etTitle.getText().toString().equalsIgnoreCase("")) {
                    AELUtil.showAlert(Attendence_sel_catagory.this, "Please select class");
                } else if (subject_val.getText().toString().equalsIgnoreCase("")) {
                    AELUtil.showAlert(Attendence_sel_catagory.this, "Please select subject ");
                } else if (period_val.getText().toString().equalsIgnoreCase("")) {
                    Toast.makeText(getApplicationContext(), "Please select period", Toast.LENGTH_SHORT).show();
                } else {
                    // The attendance check starts only when the device is online; its result,
                    // combined with type, decides what happens next.
                    if (Common.isOnline(getApplicationContext())) {
                        new checkAttendanceTaken().execute();
                    } else {
                        Toast.makeText(getApplicationContext(), "please Check ur internet connecton..!", Toast.LENGTH_SHORT).show();
                    }

                }
            }
        });
        btview.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same checks and same next step as the submit button; which of the two buttons is
                // visible depends only on type.
                if (etdept.getText().toString().equalsIgnoreCase("")) {
                    AELUtil.showAlert(Attendence_sel_catagory.this, "Please select department");
                } else if (etcourse.getText().toString().equalsIgnoreCase("")) {
                    AELUtil.showAlert(Attendence_sel_catagory.this, "Please select course");
                } else if (etTitle.getText().toString().equalsIgnoreCase("")) {
                    AELUtil.showAlert(Attendence_sel_catagory.this, "Please select class");
                } else if (subject_val.getText().toString().equalsIgnoreCase("")) {
                    AELUtil.showAlert(Attendence_sel_catagory.this, "Please select subject ");
                } else if (period_val.getText().toString().equalsIgnoreCase("")) {
                    Toast.makeText(getApplicationContext(), "Please select period", Toast.LENGTH_SHORT).show();
                } else {
                    if (Common.isOnline(getApplicationContext())) {
                        new checkAttendanceTaken().execute();
                    } else {
                        Toast.makeText(getApplicationContext(), "please Check ur internet connecton..!", Toast.LENGTH_SHORT).show();
                    }

                }
            }
        });
        etdept.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> arg0, View arg1, int pos, long id) {
                // The clicked text is mapped back to an index by name, because a position in the
                // filtered dropdown need not match the full list; if two names are equal, the
                // first match wins.
                String selectedName = (String) (arg0.getItemAtPosition(pos));
                int position = -1;
                for (int j = 0; j < dept_name_val.size(); j++) {
                    if (dept_name_val.get(j).equals(selectedName)) {
                        position = j;
                        break;
                    }
                }
                // Setting level 0 before execute makes getdata request courses for c_sel_deptid;
                // the lower fields are emptied so no course, class or subject from the previous
                // department stays shown.
                current_select = 0;
                c_sel_deptid = dept_id.get(position);
                etcourse.setText("");
                etTitle.setText("");
                subject_val.setText("");
                new getdata().execute();
            }
        });
        etdept.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                etdept.showDropDown();
            }
        });
        etcourse.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> arg0, View arg1, int pos, long id) {
                String selectedName = (String) (arg0.getItemAtPosition(pos));
                int position = -1;
                for (int j = 0; j < course_name_val.size(); j++) {
                    if (course_name_val.get(j).equals(selectedName)) {
                        position = j;
                        break;
                    }
                }
                // Level 1 makes getdata ask for the classes of the chosen department and course.
                current_select = 1;
                c_sel_courseid = course_id.get(position);
                etTitle.setText("");
                subject_val.setText("");
                new getdata().execute();
            }
        });
        etcourse.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                etcourse.showDropDown();
            }
        });
        etTitle.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> arg0, View arg1, int pos, long id) {
                String selectedName = (String) (arg0.getItemAtPosition(pos));
                int position = -1;
                for (int j = 0; j < class_name_val.size(); j++) {
                    if (class_name_val.get(j).equals(selectedName)) {
                        position = j;
                        break;
                    }
                }
                // Level 2 makes getdata load the subjects for the chosen department, course and
                // class.
                current_select = 2;
                c_sel_classid = class_id.get(position);
                subject_val.setText("");
                new getdata().execute();
            }
        });
        etTitle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                etTitle.showDropDown();
            }
        });
        subject_val.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> arg0, View arg1, int pos, long id) {
                String selectedName = (String) (arg0.getItemAtPosition(pos));
                int position = -1;
                for (int j = 0; j < subject_name_val.size(); j++) {
                    if (subject_name_val.get(j).equals(selectedName)) {
                        position = j;
                        break;
                    }
                }
                // Subject is the last level loaded by getdata, so current_select is left alone;
                // instead the periods for the class, this subject and the shown date are fetched.
                c_sel_subjectid = subject_id_val.get(position);
                new getperiodlist().execute();
            }
        });
        subject_val.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                subject_val.showDropDown();
            }
        });
        period_val.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> arg0, View arg1, int pos, long id) {
                String selectedName = (String) (arg0.getItemAtPosition(pos));
                int position = -1;
                for (int j = 0; j < period_list.size(); j++) {
                    if (period_list.get(j).equals(selectedName)) {
                        position = j;
                        break;
                    }
                }
                // The index becomes a one-based period number: picking "Period 3" at index 2 gives
                // selectedItemPos 3, which checkAttendanceTaken and DownloadJSON send as the
                // period.
                selectedItemPos = position;
                selectedItemPos = selectedItemPos + 1;

                // c_sel_periodid keeps the label text itself, and the period list is requested
                // again for the same class, subject and date.
                c_sel_periodid = period_list.get(position);
                new getperiodlist().execute();
            }
        });
        period_val.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                period_val.showDropDown();
            }
        });

        // Assigned here and used by setDOB; it writes the picked day into myCalendar, shows it in
        // yyyy-MM-dd form, stores it in dateVal and reloads the period list for that date.
        Ddate = new DatePickerDialog.OnDateSetListener() {

            @Override
            public void onDateSet(DatePicker view, int year, int monthOfYear,
                                  int dayOfMonth) {

                // monthOfYear is zero-based as in Calendar, so January arrives as 0 and the MM
                // pattern prints it as 01.
                myCalendar.set(Calendar.YEAR, year);
                myCalendar.set(Calendar.MONTH, monthOfYear);
                myCalendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);


                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.US);

                date_value.setText(sdf.format(myCalendar.getTime()));
                dateVal = sdf.format(myCalendar.getTime());
                new getperiodlist().execute();
            }

        };
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * myCalendar holds the last picked date and is shared by Ddate, setDOB and ShowDatePicker; it
     * starts at the current time, and setDOB opens its dialog on it.
     */
    Calendar myCalendar = Calendar.getInstance();
    private DatePickerDialog.OnDateSetListener Ddate = null;

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                // The home arrow enabled in onCreate closes this screen.
                finish();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    /**
     * Shows a date picker capped at the current moment, with its own Ok and Cancel buttons, where
     * Ok routes the picker's values through Ddate.
     */
    private void setDOB() {
        try {

            final DatePickerDialog datePicker = new DatePickerDialog(Attendence_sel_catagory.this, Ddate, myCalendar.get(Calendar.YEAR),
                    myCalendar.get(Calendar.MONTH), myCalendar.get(Calendar.DAY_OF_MONTH));

            datePicker.setButton(AlertDialog.BUTTON_POSITIVE, "Ok",
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // Setting this button listener replaces the dialog's default positive
                            // handling, so the picked values are read from the picker and passed
                            // to Ddate here; after that call myCalendar holds them for the text
                            // set below.
                            if (which == AlertDialog.BUTTON_POSITIVE) {
                                DatePicker datePickers = datePicker
                                        .getDatePicker();
                                Ddate.onDateSet(datePickers,
                                        datePickers.getYear(),
                                        datePickers.getMonth(),
                                        datePickers.getDayOfMonth());

                                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
                                date_value.setText(sdf.format(myCalendar.getTime()));
                                dateVal = sdf.format(myCalendar.getTime());
                                new getperiodlist().execute();
                            }
                        }
                    });
            datePicker.setButton(AlertDialog.BUTTON_NEGATIVE, "Cancel",
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            if (which == AlertDialog.BUTTON_NEGATIVE) {
                                datePicker.dismiss();
                            }
                        }
                    });
            // With cancelable off, back and outside taps do not close the dialog, so it ends only
            // through Ok or Cancel.
            datePicker.setCancelable(false);
            DatePicker pDatePicker = datePicker.getDatePicker();
            long now = new Date().getTime();
            // Days after today cannot be chosen.
            pDatePicker.setMaxDate(now);
            datePicker.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Second date picker that opens on the date captured in onCreate rather than on myCalendar,
     * hides the title and caps the date at now like setDOB; its listener makes the same updates as
     * Ddate.
     */
    public void ShowDatePicker(View v) {
        DatePickerDialog pickerDialog = new DatePickerDialog(this, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int monthOfYear,
                                  int dayOfMonth) {
                myCalendar.set(Calendar.YEAR, year);
                myCalendar.set(Calendar.MONTH, monthOfYear);
                myCalendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);

                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
                date_value.setText(sdf.format(myCalendar.getTime()));
                dateVal = sdf.format(myCalendar.getTime());
                new getperiodlist().execute();
            }

        }, year, month, day);
        pickerDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        DatePicker pDatePicker = pickerDialog.getDatePicker();
        long now = new Date().getTime();
        pDatePicker.setMaxDate(now);
        pickerDialog.show();

    }

    /**
     * Loads one dropdown level chosen by current_select: it shows a blocking progress dialog,
     * requests the list using the ids chosen so far, refills the matching name and id lists, then
     * binds them to the matching field.
     */
    public class getdata extends AsyncTask<Void, Void, Void> {


        protected void onPreExecute() {
            progressDialog = new ProgressDialog(Attendence_sel_catagory.this);
            // The non-cancelable dialog keeps the form from being used until onPostExecute closes
            // it.
            progressDialog.setMessage("Loading");
            progressDialog.setCancelable(false);
            progressDialog.show();

            super.onPreExecute();
        }

        @Override
        protected Void doInBackground(Void... param) {
            try {
                // The level keyword comes first, and each deeper level adds one more id: course
                // sends the department id, class adds the course id, and subject adds the class
                // id.
                switch (current_select) {
                    case -1:

                        try {
                            LektzService service = new LektzService(Attendence_sel_catagory.this);
                            response = service.attendanceRequestVersion("department", "", "", "", "");
                            JSONObject jsonObject = new JSONObject(response);

                            // output and Result are read as strings and parsed again; because
                            // org.json's getString returns the text of a nested value, this works
                            // whether they arrive as nested objects or as JSON text.
                            JSONObject output2 = new JSONObject(jsonObject.getString("output"));
                            JSONObject output5 = new JSONObject(output2.getString("Result"));
                            JSONArray departmentArray = output5.getJSONArray("department");
                            // Clearing happens only after the array is found, so a failed request
                            // or a missing key leaves the previous entries in place instead of an
                            // empty list.
                            dept_name_val.clear();
                            dept_id.clear();
                            for (int i = 0; i < departmentArray.length(); i++) {
                                JSONObject jB01 = departmentArray.getJSONObject(i);
                                dept_name_val.add(jB01.getString("name"));
                                // Each entry adds its name and its id at the same index, which
                                // keeps the pair aligned for the click handlers.
                                dept_id.add(jB01.getString("id"));
                            }

                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                        break;
                    case 0:

                        try {
                            LektzService service = new LektzService(Attendence_sel_catagory.this);
                            // Courses are scoped by the chosen department id.
                            response = service.attendanceRequestVersion("course", String.valueOf(c_sel_deptid), "", "", "");
                            JSONObject jsonObject = new JSONObject(response);

                            JSONObject output2 = new JSONObject(jsonObject.getString("output"));
                            JSONObject output5 = new JSONObject(output2.getString("Result"));
                            JSONArray departmentArray = output5.getJSONArray("course");
                            course_name_val.clear();
                            course_id.clear();
                            for (int i = 0; i < departmentArray.length(); i++) {
                                JSONObject jB01 = departmentArray.getJSONObject(i);
                                course_name_val.add(jB01.getString("name"));
                                course_id.add(jB01.getString("id"));
                            }

                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                        break;
                    case 1:

                        try {
                            LektzService service = new LektzService(Attendence_sel_catagory.this);
                            // Classes need both the department id and the course id.
                            response = service.attendanceRequestVersion("class", String.valueOf(c_sel_deptid), String.valueOf(c_sel_courseid), "", "");
                            JSONObject jsonObject = new JSONObject(response);

                            JSONObject output2 = new JSONObject(jsonObject.getString("output"));
                            JSONObject output5 = new JSONObject(output2.getString("Result"));
                            JSONArray departmentArray = output5.getJSONArray("class");
                            class_name_val.clear();
                            class_id.clear();
                            for (int i = 0; i < departmentArray.length(); i++) {
                                JSONObject jB01 = departmentArray.getJSONObject(i);
                                class_name_val.add(jB01.getString("name"));
                                class_id.add(jB01.getString("id"));
                            }

                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                        break;
                    case 2:

                        try {
                            LektzService service = new LektzService(Attendence_sel_catagory.this);
                            // Subjects need the department, course and class ids; the fifth
                            // argument stays empty at every level.
                            response = service.attendanceRequestVersion("subject", String.valueOf(c_sel_deptid), String.valueOf(c_sel_courseid), String.valueOf(c_sel_classid), "");
                            JSONObject jsonObject = new JSONObject(response);

                            JSONObject output2 = new JSONObject(jsonObject.getString("output"));
                            JSONObject output5 = new JSONObject(output2.getString("Result"));
                            JSONArray departmentArray = output5.getJSONArray("subject");
                            subject_name_val.clear();
                            subject_id_val.clear();
                            for (int i = 0; i < departmentArray.length(); i++) {
                                JSONObject jB01 = departmentArray.getJSONObject(i);
                                subject_name_val.add(jB01.getString("name"));
                                subject_id_val.add(jB01.getString("id"));
                            }

                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                        break;
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }

            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);

            // The dialog is closed before binding, so it also goes away when the request failed.
            if (progressDialog.isShowing()) {
                progressDialog.cancel();
            }

            // The same current_select value picks which field to bind; a new adapter over the
            // shared list is set each time, so the dropdown shows the refreshed entries.
            switch (current_select) {
                case -1:


                    ArrayAdapter<String> adapter = new ArrayAdapter<>(getApplicationContext(), R.layout.custom_item_list, R.id.ivDropText, dept_name_val);
                    etdept.setAdapter(adapter);
                    adapter.notifyDataSetChanged();

                    break;
                case 0:

                    ArrayAdapter<String> adapter3 = new ArrayAdapter<>(getApplicationContext(), R.layout.custom_item_list, R.id.ivDropText, course_name_val);
                    etcourse.setAdapter(adapter3);
                    adapter3.notifyDataSetChanged();

                    break;
                case 1:


                    ArrayAdapter<String> adapter4 = new ArrayAdapter<>(getApplicationContext(), R.layout.custom_item_list, R.id.ivDropText, class_name_val);
                    etTitle.setAdapter(adapter4);
                    adapter4.notifyDataSetChanged();

                    break;
                case 2:

                    ArrayAdapter<String> adapter5 = new ArrayAdapter<>(getApplicationContext(), R.layout.custom_item_list, R.id.ivDropText, subject_name_val);
                    subject_val.setAdapter(adapter5);
                    adapter5.notifyDataSetChanged();

                    break;
            }
        }
    }


    /**
     * Requests the periods for the chosen class, subject and shown date and turns the number of
     * returned entries into labels; unlike getdata it shows no progress dialog.
     */
    public class getperiodlist extends AsyncTask<Void, Void, Void> {
        private final ArrayList<String> periods = new ArrayList<>();


        @Override
        protected Void doInBackground(Void... param) {
            // Periods are gathered in a separate list and swapped in on the UI thread, so a failed
            // request leaves no periods from an earlier subject or date.
            try {
                Thread thread = new Thread(new Runnable() {
                    @Override
                    public void run() {
                        // date1 is read from the date field on a separate thread, and the request
                        // below waits for it to finish.
                        date1 = date_value.getText().toString();
                    }
                });
                thread.start();
                thread.join();

                LektzService service = new LektzService(getApplicationContext());
                // The date argument is the text of the date field rather than dateVal, although
                // the two are always set together.
                mResponse = service.viewperiodlist(String.valueOf(c_sel_classid), String.valueOf(c_sel_subjectid), date1);
                JSONObject jsonObject = new JSONObject(mResponse);
                String output = jsonObject.getString("output");
                JSONObject jsonObject1 = new JSONObject(output);
                String Result = jsonObject1.getString("Result");

                // Result holds a JSON array, and only its length is used.
                JSONArray jArr = new JSONArray(Result);

                for (int i = 0; i < jArr.length(); i++) {

                    // Labels are numbered from one by position: an array of four entries gives
                    // Period 1 to Period 4, whatever the entries contain.
                    periods.add(i, "Period " + (i + 1));

                }


            } catch (Exception ex)

            {
                ex.printStackTrace();
            }
            return null;
        }

        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
            // The earlier labels are replaced even when the request failed, and a new adapter is
            // bound so the dropdown reflects the new list.
            period_list.clear();
            period_list.addAll(periods);
            ArrayAdapter<String> Period_adapter = new ArrayAdapter<>(getApplicationContext(), R.layout.custom_item_list, R.id.ivDropText, period_list);
            period_val.setAdapter(Period_adapter);
            Period_adapter.notifyDataSetChanged();
        }

    }


    /**
     * Asks the server whether attendance exists for the chosen slot and, together with the
     * screen's type, decides whether to load students, show a warning or ask for confirmation.
     */
    public class checkAttendanceTaken extends AsyncTask<Void, Void, Void> {


        @Override
        protected Void doInBackground(Void... param) {
            try {
                // Cleared first, so a failed request or parse leaves a value that matches none of
                // the branches in onPostExecute, which then does nothing.
                attendance_status_val = "";
                LektzService service = new LektzService(getApplicationContext());
                // Arguments: class id, one-based period number, subject id, the stored
                // campus_role_id preference (empty if unset), department id, the chosen date and
                // the screen type.
                mResponse = service.checkAttendanceTaken(c_sel_classid, String.valueOf(selectedItemPos), c_sel_subjectid, String.valueOf(AELUtil.getPreference(getApplicationContext(), "campus_role_id", "")), String.valueOf(c_sel_deptid), dateVal, type);
                JSONObject jsonObject = new JSONObject(mResponse);
                String output = jsonObject.getString("output");
                JSONObject jsonObject1 = new JSONObject(output);
                String Result = jsonObject1.getString("Result");
                JSONObject jsonObject3 = new JSONObject(Result);
                // status and attendance_taken_status are kept in static fields; only
                // attendance_status decides the branch below.
                status = jsonObject3.getString("status");
                attendance_status_val = jsonObject3.getString("attendance_status");
                attendance_taken_status = jsonObject3.getString("attendance_taken_status");

            } catch (Exception ex)

            {
                ex.printStackTrace();
            }
            return null;
        }

        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
            // Status 0 lets take proceed and blocks view, status 1 blocks take and lets view
            // proceed, and status 2 asks for confirmation in either mode with a message for that
            // mode. Any other status, including the empty reset value, does nothing.
            if (type.equalsIgnoreCase("take") && attendance_status_val.equalsIgnoreCase("0")) {
                new DownloadJSON().execute();
            } else if (!type.equalsIgnoreCase("take") && attendance_status_val.equalsIgnoreCase("0")) {
                AELUtil.showAlert(Attendence_sel_catagory.this, "Attendance not taken for this period to view or edit");
            } else if (type.equalsIgnoreCase("take") && attendance_status_val.equalsIgnoreCase("1")) {
                AELUtil.showAlert(Attendence_sel_catagory.this, "Attendance already taken for this period");
            } else if (!type.equalsIgnoreCase("take") && attendance_status_val.equalsIgnoreCase("1")) {
                new DownloadJSON().execute();
            } else if (type.equalsIgnoreCase("take") && attendance_status_val.equalsIgnoreCase("2")) {
                // Yes continues as if the slot were allowed; No finishes this activity instead of
                // returning to the form.
                new AlertDialog.Builder(Attendence_sel_catagory.this)
                        .setTitle(getString(R.string.conform_assign))
                        .setMessage(getString(R.string.not_assign_class))

                        .setPositiveButton(getString(R.string.yes), new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int whichButton) {
                                new DownloadJSON().execute();
                            }
                        })
                        .setNegativeButton(getString(R.string.no), new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int whichButton) {
                                finish();

                            }
                        })
                        .show();

            } else if (!type.equalsIgnoreCase("take") && attendance_status_val.equalsIgnoreCase("2")) {
                new AlertDialog.Builder(Attendence_sel_catagory.this)
                        .setTitle(getString(R.string.conform_assign))
                        .setMessage(getString(R.string.not_assign_class1))

                        .setPositiveButton(getString(R.string.yes), new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int whichButton) {
                                new DownloadJSON().execute();
                            }
                        })
                        .setNegativeButton(getString(R.string.no), new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int whichButton) {
                                finish();

                            }
                        })
                        .show();
            }
        }
    }


    /**
     * Fetches the students for class, subject, date and period, fills mlist with one StoreBean per
     * student, records faculty and date details in static fields, then starts
     * FacultyTakeAttendence.
     */
    public class DownloadJSON extends AsyncTask<Void, Void, Void> {


        @Override
        protected Void doInBackground(Void... param) {
            try {


                // The shared Common lists and mlist are emptied before the request, so a failed
                // request leaves them empty instead of holding the previous period's students.
                Common.student_name.clear();
                Common.student_email.clear();
                Common.absent_ids.clear();
                mlist.clear();
                LektzService service = new LektzService(getApplicationContext());
                // The third argument is empty; the period is sent as the one-based number in
                // string form.
                mResponse = service.facultyClassAttendanceMark(c_sel_classid, String.valueOf(c_sel_subjectid), "", dateVal, String.valueOf(selectedItemPos));

                JSONObject jsonObject = new JSONObject(mResponse);

                String output = jsonObject.getString("output");
                JSONObject jsonObject1 = new JSONObject(output);
                String Result = jsonObject1.getString("Result");

                JSONObject jsonObject3 = new JSONObject(Result);
                JSONArray jArr = jsonObject3.getJSONArray("Student");
                for (int i = 0; i < jArr.length(); i++) {
                    JSONObject jB01 = jArr.getJSONObject(i);
                    // A new bean is created for each student; the static bean field ends up
                    // pointing at the last one added.
                    bean = new StoreBean();
                    bean.setId(jB01.getString("id"));
                    bean.setEmail(jB01.getString("email"));
                    bean.setRoleId(jB01.getString("roleId"));
                    bean.setFirstName(jB01.getString("firstName"));
                    bean.setRegisterNo(jB01.getString("registerNo"));
                    bean.setaFlagStatus(jB01.getString("aFlagStatus"));
                    bean.setaFlag(jB01.getString("aFlag"));
                    mlist.add(bean);

                }
                // These are read after the loop, so a parse failure in any student row leaves them
                // holding their earlier values.
                attendance_status = jsonObject3.getString("attendance_status");
                attendance_faculty_id = jsonObject3.getString("faculty_id");
                faculty_name = jsonObject3.getString("faculty_name");
                date = jsonObject3.getString("date");

            } catch (Exception ex)

            {
                ex.printStackTrace();
            }
            return null;
        }

        protected void onPostExecute(Void result) {
            // The next screen opens whether or not the students loaded; it receives the ids, the
            // date and the period number, plus display names read from the text fields at this
            // moment.
            super.onPostExecute(result);
            Intent intent = new Intent(Attendence_sel_catagory.this, FacultyTakeAttendence.class);
            intent.putExtra("Period", selectedItemKey);
            intent.putExtra("Date", dateVal);
            intent.putExtra("classId", c_sel_classid);
            intent.putExtra("periodPos", String.valueOf(selectedItemPos));
            intent.putExtra("subject_id", String.valueOf(c_sel_subjectid));
            intent.putExtra("faculty_name", String.valueOf(faculty_name));
            intent.putExtra("attendance_faculty_id", String.valueOf(attendance_faculty_id));
            intent.putExtra("type", type);
            intent.putExtra("subject_name", subject_val.getText().toString());
            intent.putExtra("className", etTitle.getText().toString());
            intent.putExtra("deptName", etdept.getText().toString());
            startActivity(intent);
        }
    }
}
