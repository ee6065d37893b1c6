/*
 * Shows a class's attendance slots for one day, fetched by the "clsId" extra and a yyyy-MM-dd
 * date. onCreate sets today's date and prepares the RecyclerView. Every onResume, and every date
 * picked in the dialog, starts a FetchStudents task. The task clears the static lists, refills
 * five parallel ones in the background, and on the UI thread hands them to
 * StudentAttendenceAdapter, or shows the empty view when nothing was parsed.
 */
package com.valvora.SirCRReddyCollege;

import android.app.DatePickerDialog;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.valvora.SirCRReddyCollege.adapter.StudentAttendenceAdapter;
import com.valvora.SirCRReddyCollege.net.LektzService;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import org.json.JSONObject;

public class StudentAttendenceActivity extends AppCompatActivity {

    private String mResponse = "";
    private String clsId = "";
    private String dateVal = "";
    /**
     * Static lists shared across instances. Index i of mMlist, mtimelist, mperiodlist, mstatus and
     * mfaculty_name all describe the same slot, so each slot must add one value to every list.
     */
    public static ArrayList<String> mtimelist, mstatus;
    public static ArrayList<String> mMlist;
    public static ArrayList<String> mbreaklist;
    public static ArrayList<String> mperiodlist;
    public static ArrayList<String> mfaculty_name;
    private RecyclerView recyclerView;
    RelativeLayout no_book_view;
    private StudentAttendenceAdapter StudentAttendenceAdapter;
    ImageView back, search;
    EditText date_value;
    /**
     * Today's date, captured in onCreate. ShowDatePicker always opens the dialog at this date,
     * because onDateSet updates myCalendar and not these fields.
     */
    public static int year, month, day;
    TextView Title;
    Calendar myCalendar = Calendar.getInstance();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.student_attendence_listview);
        // Sent unchanged with every request; if the extra is missing, getStringExtra leaves it
        // null.
        clsId = getIntent().getStringExtra("clsId");
        mtimelist = new ArrayList<String>();
        mMlist = new ArrayList<>();
        mbreaklist = new ArrayList<>();
        mperiodlist = new ArrayList<>();
        mstatus = new ArrayList<>();
        mfaculty_name = new ArrayList<>();

        back = (ImageView) findViewById(R.id.ivBack);
        search = (ImageView) findViewById(R.id.search);
        date_value = (EditText) findViewById(R.id.date_value);
        date_value.setVisibility(View.VISIBLE);
        Title = (TextView) findViewById(R.id.tvTitle);
        search.setVisibility(View.INVISIBLE);
        Title.setText("Attendance");

        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        Calendar mcurrentDate = Calendar.getInstance();
        StudentAttendenceActivity.year = Calendar.getInstance().get(Calendar.YEAR);
        StudentAttendenceActivity.month = mcurrentDate.get(Calendar.MONTH);
        StudentAttendenceActivity.day = mcurrentDate.get(Calendar.DAY_OF_MONTH);
        // Uses the same yyyy-MM-dd pattern that the picker writes, so the first request and all
        // later ones send the date in one format.
        DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
        Date date = new Date();
        // Today is filled in only when the field is empty; otherwise dateVal stays "". The first
        // fetch does not start here but in onResume, which runs after onCreate.
        if (date_value.getText().toString().equalsIgnoreCase("")) {
            dateVal = String.valueOf(dateFormat.format(date));
            date_value.setText(String.valueOf(dateFormat.format(date)));
        }
        date_value.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ShowDatePicker(v);
            }
        });

        no_book_view = (RelativeLayout) findViewById(R.id.no_book_view);
        recyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(getApplicationContext());
        recyclerView.setLayoutManager(mLayoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
    }

    public void ShowDatePicker(View view) {
        DatePickerDialog datePickerDialog = new DatePickerDialog(StudentAttendenceActivity.this, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                myCalendar.set(Calendar.YEAR, year);
                myCalendar.set(Calendar.MONTH, monthOfYear);
                myCalendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
                String myFormat = "yyyy-MM-dd";
                SimpleDateFormat simpleDateFormat = new SimpleDateFormat(myFormat, Locale.US);
                // The field text and dateVal receive the same formatted string. The fetch then
                // starts at once, so picking a date reloads the list for that day.
                date_value.setText(simpleDateFormat.format(myCalendar.getTime()));
                dateVal = simpleDateFormat.format(myCalendar.getTime());
                new FetchStudents().execute();

            }

        }, year, month, day);

        datePickerDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Caps the picker at the current moment, so future days cannot be chosen.
        datePickerDialog.getDatePicker().setMaxDate(new Date().getTime());
        datePickerDialog.show();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // Respond to the action bar's Up/Home button
            case android.R.id.home:
                finish();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs when the screen first appears and whenever the user returns, so the list reloads
        // for the current dateVal each time.
        new FetchStudents().execute();
    }

    public class FetchStudents extends AsyncTask<String, Void, String> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Disabled while loading. onPostExecute re-enables it on both the filled path and the
            // empty path.
            recyclerView.setEnabled(false);
            recyclerView.setAdapter(null);
        }

        @Override
        protected String doInBackground(String... strings) {
            try {
                // Cleared first so that a reload never appends to the previous day's rows. If
                // parsing fails part way, the lists keep only the slots parsed before the failure.
                mtimelist.clear();
                mMlist.clear();
                mbreaklist.clear();
                mperiodlist.clear();
                mstatus.clear();
                mfaculty_name.clear();
                LektzService lektzService = new LektzService(StudentAttendenceActivity.this);
                mResponse = lektzService.viewstudentattendance(clsId, dateVal);
                JSONObject jsonObject = new JSONObject(mResponse);
                // "output" holds a second JSON document as text, keyed "0", "1" and so on up to
                // length minus one. A gap in that numbering makes getJSONObject throw, which ends
                // parsing at that slot.
                String output = jsonObject.getString("output");
                JSONObject object = new JSONObject(output);
                for (int i = 0; i < object.length(); i++) {
                    // A slot is either a period, carrying subject, periodtiming and period, or a
                    // break, carrying breakName and breakTime. For example,
                    // {"breakName":"Lunch","breakTime":"1-2"} yields "Lunch", "1-2", "Break", ""
                    // and "". A slot with "period":"3" gets the label "Period 3".
                    if (object.getJSONObject(String.valueOf(i)).has("subject")) {
                        mMlist.add(i, object.getJSONObject(String.valueOf(i)).getString("subject"));
                    } else {
                        mMlist.add(i, object.getJSONObject(String.valueOf(i)).getString("breakName"));
                    }
                    if (object.getJSONObject(String.valueOf(i)).has("periodtiming")) {
                        mtimelist.add(i, object.getJSONObject(String.valueOf(i)).getString("periodtiming"));
                    } else {
                        mtimelist.add(i, object.getJSONObject(String.valueOf(i)).getString("breakTime"));
                    }
                    if (object.getJSONObject(String.valueOf(i)).has("period")) {
                        mperiodlist.add(i, "Period " + object.getJSONObject(String.valueOf(i)).getString("period"));
                    } else {
                        mperiodlist.add(i, "Break");
                    }
                    // Status and faculty default to an empty string when absent, so every slot
                    // adds exactly one value to each list and the five lists stay the same length.
                    if (object.getJSONObject(String.valueOf(i)).has("status")) {
                        mstatus.add(i, object.getJSONObject(String.valueOf(i)).getString("status"));
                    } else {
                        mstatus.add(i, "");
                    }
                    if (object.getJSONObject(String.valueOf(i)).has("faculty")) {
                        mfaculty_name.add(i, object.getJSONObject(String.valueOf(i)).getString("faculty"));
                    } else {
                        mfaculty_name.add(i, "");
                    }
                }

            } catch (Exception e) {
                // Any failure, whether from the network or a missing key, is only logged.
                // onPostExecute then works with whatever was added before it.
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            // mMlist receives a value for every parsed slot, so its size alone decides between
            // showing the list and showing the empty view.
            if (mMlist.size() != 0) {
                no_book_view.setVisibility(View.GONE);
                StudentAttendenceAdapter = new StudentAttendenceAdapter(mMlist, mtimelist, mperiodlist, mstatus, mfaculty_name, StudentAttendenceActivity.this);
                recyclerView.setAdapter(StudentAttendenceAdapter);
            } else {
                no_book_view.setVisibility(View.VISIBLE);
            }
            recyclerView.setEnabled(true);
        }
    }
}
