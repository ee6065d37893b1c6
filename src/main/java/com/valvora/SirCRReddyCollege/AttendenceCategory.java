/*
 * Lets a faculty member pick a date and a period for one class and subject, then opens the screen
 * for taking or viewing attendance. Class, subject, department, course and a "take"/"view" mode
 * come from the launching Intent and are shown in fields, and the date starts as today in
 * yyyy-MM-dd form. Every date change runs getperiodlist, which asks LektzService for the periods
 * on that date and fills the drop-down with "Period <id>" labels plus a matching list of ids. The
 * submit or view button runs DownloadJSON, which loads the students into the static mlist and
 * attendance details, then starts FacultyTakeAttendence with the chosen values. Most state lives
 * in public static fields, so it is reachable without a reference to this activity.
 */
package com.valvora.SirCRReddyCollege;

import android.app.DatePickerDialog;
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
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.valvora.SirCRReddyCollege.bean.StoreBean;
import com.valvora.SirCRReddyCollege.net.LektzService;
import com.valvora.SirCRReddyCollege.util.Common;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONObject;

public class AttendenceCategory extends AppCompatActivity {

    public static EditText etTitle, etdept, etcourse,subject_val;
    /**
     * type selects take or view mode, mResponse keeps the raw text of the last response from
     * either task, and the attendance_*, date and faculty_name values are filled by DownloadJSON.
     */
    public static String type = "", selectedItemKey = "", classId = "", mResponse = "", className = "",attendance_status = "",date = "",attendance_faculty_id = "";
    public static Toolbar toolbar;
    /**
     * The two lists are kept index-aligned: the label at index n in period_list belongs to the id
     * at index n in period_list_id, which is how a picked label is turned back into an id.
     */
    ArrayList<String> period_list = new ArrayList<>();
    ArrayList<String> period_list_id = new ArrayList<>();
    public static LinearLayout layout11;
    TextView date_value;
    public static String Period = "", Date = "", periodPos = "",subject_id= "", subject_name = "", faculty_name = "";
    Button btSubmit, btview;
    AutoCompleteTextView period_val;
    /**
     * dateVal is the date sent with the attendance request; datetxt is the date sent with the
     * period request, copied from the date text view.
     */
    public static String dateVal = "", datetxt = "", SelectedItemFromDropDown = "";
    /**
     * Filled with today's date in onCreate and used as the opening date of ShowDatePicker; month
     * is zero-based as Calendar returns it.
     */
    public static int year, month, day, y;
    public static String  dept_name = "" , course_name = "";
    /**
     * Holds the last date chosen in a picker and is the date setDOB's dialog opens at.
     */
    Calendar myCalendar = Calendar.getInstance();
    /**
     * Never assigned here; an int field starts at 0. The attendance request sends periodPos.
     */
    public static int selectedItemPos;
    /**
     * One StoreBean per student from DownloadJSON; being static, the list outlives this activity
     * instance.
     */
    public static ArrayList<StoreBean> mlist;
    public static StoreBean bean;
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.attendence_category);

        // Extras that are absent come back null; "type" must be present because equalsIgnoreCase
        // is called on it below.
        Intent i = getIntent();
        classId = i.getStringExtra("classId");
        className = i.getStringExtra("className");

        subject_name = i.getStringExtra("subject_name");
        subject_id = i.getStringExtra("subject_id");
        dept_name = i.getStringExtra("dept_name");
        course_name = i.getStringExtra("course_name");

        type = i.getStringExtra("type");


        // Fresh lists are created per onCreate, so labels from an earlier instance are not reused.
        period_list = new ArrayList<>();
        period_list_id = new ArrayList<>();

        toolbar = (Toolbar) findViewById(R.id.toolbar);
        etTitle = (EditText) findViewById(R.id.etTitle);
        subject_val = (EditText) findViewById(R.id.subject_val);
        etdept = (EditText) findViewById(R.id.etdept);
        etcourse = (EditText) findViewById(R.id.etcourse);
        layout11 = (LinearLayout)findViewById(R.id.layout11);
        date_value = (TextView) findViewById(R.id.date_value);
        btSubmit = (Button) findViewById(R.id.btSubmit);
        btview = (Button) findViewById(R.id.btview);
        period_val = (AutoCompleteTextView) findViewById(R.id.period_val);

        // The first period load starts at once; the task itself puts today's date into date_value
        // if the field is still empty.
        new getperiodlist().execute();

        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
            if (type.equalsIgnoreCase("view")) {
                getSupportActionBar().setTitle("View / Edit Attendance");
            } else {
                getSupportActionBar().setTitle("Take Attendance");
            }
        }

        // Today's parts are saved for ShowDatePicker; Calendar.MONTH counts from 0, so the first
        // month gives 0, which is the form DatePickerDialog expects.
        final Calendar c = Calendar.getInstance();
        year = Calendar.getInstance().get(Calendar.YEAR);
        month = c.get(Calendar.MONTH);
        day = c.get(Calendar.DAY_OF_MONTH);
        mlist = new ArrayList<>();

        // Only "take" shows the submit button; any other type, "view" included, shows the view
        // button, and both buttons run the same DownloadJSON.
        if(type.equalsIgnoreCase("take")){
            btSubmit.setVisibility(View.VISIBLE);
            btview.setVisibility(View.GONE);
        }else{
            btSubmit.setVisibility(View.GONE);
            btview.setVisibility(View.VISIBLE);
        }

        etTitle.setText(className);
        subject_val.setText(subject_name);
        etdept.setText(dept_name);
        etcourse.setText(course_name);

        // The pattern pads month and day to two digits, so picker month 0 and day 5 become
        // "-01-05"; this format has no Locale, so the device default applies.
        DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
        Date date = new Date();

        // Today is filled in only when the field is empty, so text already present is kept.
        if(date_value.getText().toString().equalsIgnoreCase("")){
            dateVal = String.valueOf(dateFormat.format(date));
            date_value.setText(String.valueOf(dateFormat.format(date)));
        }


        // Turns the picked label back into a period id by finding its index in period_list.
        period_val.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> arg0, android.view.View arg1, int arg2, long arg3) {

                // getting selected position
                int pp = -1;
                // A linear search by equal text; the first match wins, so duplicate labels resolve
                // to the first id.
                for (int n = 0; n < period_list.size(); n++) {
                    if (period_list.get(n).equals((String) arg0.getItemAtPosition(arg2))) {
                        pp = n;
                        break;
                    }
                }

                // periodPos is the id string passed on as "periodPos" to the next screen.
                periodPos = period_list_id.get(pp);

                DateFormat dateFormat1 = new SimpleDateFormat("yyyy-MM-dd");
                Date date1 = new Date();

                // Periods are reloaded here only when the date field has become empty.
                if(date_value.getText().toString().equalsIgnoreCase("")){
                    dateVal = String.valueOf(dateFormat1.format(date1));
                    date_value.setText(String.valueOf(dateFormat1.format(date1)));
                    new getperiodlist().execute();
                }
            }
        });



        // Tapping the field opens the whole list without typing.
        period_val.setOnClickListener(new android.view.View.OnClickListener() {
            @Override
            public void onClick(android.view.View v) {
                period_val.showDropDown();
            }
        });

        // Tapping the date row opens the dialog from setDOB.
        layout11.setOnClickListener(new android.view.View.OnClickListener() {
            @Override
            public void onClick(android.view.View v) {
                setDOB();
            }
        });

        btSubmit.setOnClickListener(new android.view.View.OnClickListener() {
            @Override
            public void onClick(android.view.View v) {

                // Only empty text blocks the request; any non-empty text passes, whether or not it
                // came from the list.
                if(period_val.getText().toString().equalsIgnoreCase("")){
                    Toast.makeText(getApplicationContext(), "Please select period", Toast.LENGTH_SHORT).show();
                }else{
                    // The request is made only when Common.isOnline reports a connection;
                    // otherwise a toast is shown and nothing runs.
                    if (Common.isOnline(getApplicationContext())) {
                        new DownloadJSON().execute();
                    }else {
                        Toast.makeText(getApplicationContext(),
                                "please Check ur internet connecton..!", Toast.LENGTH_SHORT).show();
                    }


                }

            }
        });

        btview.setOnClickListener(new android.view.View.OnClickListener() {
            @Override
            public void onClick(android.view.View v) {
                if(period_val.getText().toString().equalsIgnoreCase("")){
                    Toast.makeText(getApplicationContext(), "Please select period", Toast.LENGTH_SHORT).show();
                }else{
                    if (Common.isOnline(getApplicationContext())) {
                        new DownloadJSON().execute();
                    }else {
                        Toast.makeText(getApplicationContext(),
                                "please Check ur internet connecton..!", Toast.LENGTH_SHORT).show();
                    }

                }
            }
        });


        // Assigned at the end of onCreate, so setDOB works only after onCreate. It stores the
        // picked date in myCalendar, formats it with Locale.US so the digits are ASCII, updates
        // both the view and dateVal, and reloads periods for that date.
        Ddate = new DatePickerDialog.OnDateSetListener() {

            @Override
            public void onDateSet(DatePicker datePicker, int year, int month, int day) {
                myCalendar.set(Calendar.YEAR, year);
                myCalendar.set(Calendar.MONTH, month);
                myCalendar.set(Calendar.DAY_OF_MONTH, day);
                String myFormat = "yyyy-MM-dd";
                SimpleDateFormat sdf = new SimpleDateFormat(myFormat, Locale.US);
                date_value.setText(sdf.format(myCalendar.getTime()));
                dateVal = sdf.format(myCalendar.getTime());
                new getperiodlist().execute();
            }

        };
    }

    /**
     * Starts null and is set in onCreate.
     */
    private DatePickerDialog.OnDateSetListener Ddate = null;
    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar's up arrow closes this screen.
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Opens a picker at myCalendar's date whose latest selectable day is today.
     */
    private void setDOB() {

        try {
            final DatePickerDialog date11 = new DatePickerDialog(this, Ddate, myCalendar.get(Calendar.YEAR),
                    myCalendar.get(Calendar.MONTH), myCalendar.get(Calendar.DAY_OF_MONTH));


            // The OK button is replaced by a listener that reads the picker's current values and
            // hands them to Ddate itself, then formats and reloads again.
            date11.setButton(DatePickerDialog.BUTTON_POSITIVE, "Ok", new DialogInterface.OnClickListener() {

                public void onClick(DialogInterface dialog, int which) {

                    if (which == DialogInterface.BUTTON_POSITIVE) {

                        DatePicker dpd = date11.getDatePicker();
                        Ddate.onDateSet(dpd, dpd.getYear(),
                                dpd.getMonth(), dpd.getDayOfMonth());
                        period_val.setText("");
                            String myFormat = "yyyy-MM-dd";
                            SimpleDateFormat sdf = new SimpleDateFormat(myFormat, Locale.US);
                            date_value.setText(sdf.format(myCalendar.getTime()));
                            dateVal = sdf.format(myCalendar.getTime());
                            new getperiodlist().execute();

                    }
                }
            });

            // Cancel only dismisses, leaving the date and period list as they were.
            date11.setButton(DatePickerDialog.BUTTON_NEGATIVE, "Cancel", new DialogInterface.OnClickListener() {

                public void onClick(DialogInterface dialog, int which) {

                    if (which == DialogInterface.BUTTON_NEGATIVE) {

                        date11.dismiss();

                    }

                }

            });

            // The dialog can't be closed with back or an outside tap, only with its two buttons.
            date11.setCancelable(false);
            date11.getDatePicker().setMaxDate(new Date().getTime());
            date11.show();
        }catch (Exception e){e.printStackTrace();}
    }





    /**
     * Loads the period list for classId, subject_id and the shown date off the main thread, then
     * binds it to the drop-down.
     */
    public class getperiodlist extends AsyncTask<Void, Void, Void> {

        private final ArrayList<String> loadedIds = new ArrayList<>();
        private final ArrayList<String> loadedLabels = new ArrayList<>();
        private String requestDate = "";

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // On the UI thread the shown date is copied into datetxt, first putting today's date
            // in the field if it is empty.
            DateFormat dateFormat1 = new SimpleDateFormat("yyyy-MM-dd");
            Date date1 = new Date();

            if(date_value.getText().toString().equalsIgnoreCase("")){
                dateVal = String.valueOf(dateFormat1.format(date1));
                date_value.setText(String.valueOf(dateFormat1.format(date1)));
            }

            datetxt = date_value.getText().toString();
            requestDate = datetxt;
        }

        @Override
        protected Void doInBackground(Void... params) {

            try {
                // The request uses the class, the subject and the date read in onPreExecute.
                mResponse = new LektzService(AttendenceCategory.this).viewperiodlist(classId,subject_id,requestDate);

                // The response is nested: a JSON object whose "output" string is itself JSON with
                // a "Result" string holding an array. Each element's period_id becomes both an id
                // and a label, so period_id 3 gives id "3" and label "Period 3".
                JSONObject obj = new JSONObject(mResponse);
                String output = obj.getString("output");
                JSONObject obj2 = new JSONObject(output);
                String result = obj2.getString("Result");
                JSONArray json = new JSONArray(result);
                for (int counter = 0; counter < json.length(); counter++) {

                    loadedIds.add(counter,String.valueOf(json.getJSONObject(counter).get("period_id")));
                    loadedLabels.add(counter, "Period " + json.getJSONObject(counter).get("period_id"));

                }
            } catch (Exception e) {
                e.printStackTrace();

            }

            return null;
        }
        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
            period_list.clear();
            period_list.addAll(loadedLabels);
            period_list_id.clear();
            period_list_id.addAll(loadedIds);
            // Runs on the UI thread; the adapter wraps period_list directly and shows each label
            // in ivDropText inside the custom_item_list row.
            ArrayAdapter<String> listAdapter = new ArrayAdapter<String>(getApplicationContext(), R.layout.custom_item_list, R.id.ivDropText, period_list);
            period_val.setAdapter(listAdapter);
            listAdapter.notifyDataSetChanged();


        }
    }

    /**
     * Takes a View, the form an android:onClick layout attribute calls. It opens at the stored
     * year, month and day, no later than today, and clears the chosen period because the new date
     * may have different periods.
     */
    public void ShowDatePicker(android.view.View view) {
        DatePickerDialog dp = new DatePickerDialog(this, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker datePicker, int year, int month, int day) {
                myCalendar.set(Calendar.YEAR, year);
                myCalendar.set(Calendar.MONTH, month);
                myCalendar.set(Calendar.DAY_OF_MONTH, day);
                String myFormat = "yyyy-MM-dd";
                SimpleDateFormat sdf = new SimpleDateFormat(myFormat, Locale.US);
                date_value.setText(sdf.format(myCalendar.getTime()));
                dateVal = sdf.format(myCalendar.getTime());
                period_val.setText("");
                new getperiodlist().execute();



            }
        }, year, month, day);
        // The dialog is shown without a title bar and with today as the latest date.
        dp.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dp.getDatePicker().setMaxDate(new Date().getTime());
        dp.show();
    }

    /**
     * Fetches the students and attendance details for the class, subject and date, then opens
     * FacultyTakeAttendence when the response was read completely.
     */
    public class DownloadJSON extends AsyncTask<Void, Void, Void> {
        private boolean loaded = false;
        @Override
        protected Void doInBackground(Void... params) {
            try {
                // Empties Common's student lists, the absent ids and mlist before new data is
                // loaded.
                Common.student_name.clear();
                Common.student_email.clear();
                Common.absent_ids.clear();
                mlist.clear();
                // Arguments are the class, the subject, an empty string, dateVal and
                // the picked period id periodPos.
                mResponse = new LektzService(getApplicationContext()).facultyClassAttendanceMark(classId,
                        String.valueOf(subject_id), "",dateVal,String.valueOf(periodPos));

                JSONObject obj = new JSONObject(mResponse);

                String output = obj.getString("output");
                JSONObject obj2 = new JSONObject(output);
                String result = obj2.getString("Result");

                // Here "Result" is an object, not an array: a "Student" array plus
                // attendance_status, faculty_id, faculty_name and date. A missing key throws and
                // lands in the catch, keeping the students added so far.
                JSONObject jobject = new JSONObject(result);
                JSONArray json = jobject.getJSONArray("Student");

                    for (int counter = 0; counter < json.length(); counter++) {
                        JSONObject o = json.getJSONObject(counter);
                        bean = new StoreBean();
                        bean.setId(o.getString("id"));
                        bean.setEmail(o.getString("email"));
                        bean.setRoleId(o.getString("roleId"));
                        bean.setFirstName(o.getString("firstName"));
                        bean.setRegisterNo(o.getString("registerNo"));
                        bean.setaFlagStatus(o.getString("aFlagStatus"));
                        bean.setaFlag(o.getString("aFlag"));
                        mlist.add(bean);
                    }

                    // Read after the loop, so if parsing fails earlier these keep their earlier
                    // values.
                    attendance_status = jobject.getString("attendance_status");
                    attendance_faculty_id  = jobject.getString("faculty_id");
                    faculty_name = jobject.getString("faculty_name");
                    date = jobject.getString("date");
                    loaded = true;

            } catch (Exception e) {
               e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);

                    if (!loaded) {
                        Toast.makeText(getApplicationContext(),
                                "Unable to load students, please try again", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    // Runs only after a complete response;
                    // "Period" carries selectedItemKey and "periodPos" carries the picked period
                    // id.
                    Intent i = new Intent(AttendenceCategory.this, FacultyTakeAttendence.class);
                    i.putExtra("Period", selectedItemKey);
                    i.putExtra("Date", dateVal);
                    i.putExtra("classId", classId);
                    i.putExtra("periodPos", String.valueOf(periodPos));
                    i.putExtra("subject_id", String.valueOf(subject_id));
                    i.putExtra("faculty_name", String.valueOf(faculty_name));
                    i.putExtra("attendance_faculty_id", String.valueOf(attendance_faculty_id));
                    i.putExtra("type", type);
                    i.putExtra("subject_name", subject_name);
                    i.putExtra("className", className);
                    i.putExtra("deptName", dept_name);
                    startActivity(i);
                }


    }

}
