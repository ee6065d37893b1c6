/*
 * Lets a user build a calendar event, either personal or linked to one or more classes, and posts
 * it to the server. initUI fills the time spinner and starts a background load of the class list
 * into calBean; actionUI then wires the listeners. The radio group sets type, and the class dialog
 * fills classId from calBean. The Add button checks the fields before setEvent turns the inputs
 * into JSON, which AddEvent posts before reading the reply's status. Until the class load
 * finishes, the class dialog has no rows to show.
 */
package com.valvora.SirCRReddyCollege;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.IdRes;
import androidx.appcompat.app.AppCompatActivity;

import com.valvora.SirCRReddyCollege.bean.CalendarAddBean;
import com.valvora.SirCRReddyCollege.exceptionHandler.ExceptionHandler;
import com.valvora.SirCRReddyCollege.net.LektzService;
import com.valvora.SirCRReddyCollege.util.AELUtil;
import com.valvora.SirCRReddyCollege.util.Common;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashSet;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CalendarAddEvent extends AppCompatActivity {

    EditText eventDate, calendar_title, calendar_event_notes;
    Spinner eventTime;
    Button calendar_add_btn, calendar_cancel_btn;
    Calendar myCalendar;
    ImageView back, search;
    TextView title, calendar_class;
    RadioButton calendar_rb_class, calendar_rb_personal;
    RadioGroup calendar_rb;
    /**
     * time holds the chosen slot label and stays empty until a real slot is picked; type starts as
     * personal and the radio group switches it between class and personal.
     */
    String time = "", type = "personal";
    /**
     * Class choices in the order the server sent them; the dialog rows and its OK handler both
     * index this list by the same position.
     */
    private ArrayList<CalendarAddBean> calBean;
    /**
     * Ids of the checked classes; as a set it holds no duplicates, and sending iterates it in no
     * fixed order.
     */
    private HashSet<String> classId;

    public CalendarAddEvent() {
        // Starts at the current moment, so the first date picker opens on today; onDateSet later
        // overwrites its year, month and day.
        myCalendar = Calendar.getInstance();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.calendar_addevent);
        // initUI must run first, because actionUI attaches listeners to the views it looks up.
        initUI();
        actionUI();
    }

    public void initUI() {

        classId = new HashSet<>();
        calBean = new ArrayList<>();
        eventDate = findViewById(R.id.calendar_event_date);
        eventTime = findViewById(R.id.calendar_event_time);
        calendar_add_btn = findViewById(R.id.calendar_add_btn);
        calendar_cancel_btn = findViewById(R.id.calendar_cancel_btn);
        calendar_title = findViewById(R.id.calendar_title);
        calendar_event_notes = findViewById(R.id.calendar_event_notes);
        calendar_rb_class = findViewById(R.id.calendar_radio_class);
        calendar_rb_personal = findViewById(R.id.calendar_radio_personal);
        calendar_rb = findViewById(R.id.calendar_radio_btn);
        calendar_class = findViewById(R.id.calendar_class);

        back = findViewById(R.id.ivBack);
        title = findViewById(R.id.tvTitle);
        search = findViewById(R.id.search);


        title.setText("Add Events");
        search.setVisibility(View.GONE);
        calendar_class.setVisibility(View.GONE);
        // Entry 0 is a placeholder label and 48 half-hour slots follow, so the spinner has 49
        // entries and the listener ignores position 0.
        ArrayList<String> listTime = new ArrayList<String>();
        listTime.add("Time");
        listTime.add("12.00am");
        listTime.add("12.30am");
        listTime.add("1.00am");
        listTime.add("1.30am");
        listTime.add("2.00am");
        listTime.add("2.30am");
        listTime.add("3.00am");
        listTime.add("3.30am");
        listTime.add("4.00am");
        listTime.add("4.30am");
        listTime.add("5.00am");
        listTime.add("5.30am");
        listTime.add("6.00am");
        listTime.add("6.30am");
        listTime.add("7.00am");
        listTime.add("7.30am");
        listTime.add("8.00am");
        listTime.add("8.30am");
        listTime.add("9.00am");
        listTime.add("9.30am");
        listTime.add("10.00am");
        listTime.add("10.30am");
        listTime.add("11.00am");
        listTime.add("11.30am");

        listTime.add("12.00pm");
        listTime.add("12.30pm");
        listTime.add("1.00pm");
        listTime.add("1.30pm");
        listTime.add("2.00pm");
        listTime.add("2.30pm");
        listTime.add("3.00pm");
        listTime.add("3.30pm");
        listTime.add("4.00pm");
        listTime.add("4.30pm");
        listTime.add("5.00pm");
        listTime.add("5.30pm");
        listTime.add("6.00pm");
        listTime.add("6.30pm");
        listTime.add("7.00pm");
        listTime.add("7.30pm");
        listTime.add("8.00pm");
        listTime.add("8.30pm");
        listTime.add("9.00pm");
        listTime.add("9.30pm");
        listTime.add("10.00pm");
        listTime.add("10.30pm");
        listTime.add("11.00pm");
        listTime.add("11.30pm");


        ArrayAdapter<String> adapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, listTime);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        eventTime.setAdapter(adapter);
        eventTime.setSelection(0);

        // The class list is fetched only when online; offline, calBean stays empty and the class
        // dialog opens with no rows.
        if (Common.isOnline(getApplicationContext())) {
            new FacultyCalendarAddEvent().executeOnExecutor(AsyncTask.SERIAL_EXECUTOR);
        }
        try {
            // Installs a handler for uncaught exceptions on every thread of the process, replacing
            // any earlier default.
            Thread.setDefaultUncaughtExceptionHandler(new ExceptionHandler(getApplicationContext()));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    public void actionUI() {


        back.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                finish();
            }
        });


        calendar_cancel_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                finish();
            }
        });


        final DatePickerDialog.OnDateSetListener date = new DatePickerDialog.OnDateSetListener() {

            @Override
            public void onDateSet(DatePicker view, int year, int monthOfYear,
                                  int dayOfMonth) {

                // monthOfYear is zero-based, as Calendar.MONTH expects, so day 5 with month index
                // 2 shows as 05-03 followed by the year.
                myCalendar.set(Calendar.YEAR, year);
                myCalendar.set(Calendar.MONTH, monthOfYear);
                myCalendar.set(Calendar.DATE, dayOfMonth);

                String myFormat = "dd-MM-yyyy";
                SimpleDateFormat sdf = new SimpleDateFormat(myFormat, Locale.US);
                eventDate.setText(sdf.format(myCalendar.getTime()));
            }

        };

        eventDate.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {


                // The picker opens on the last chosen date, or on today before any choice, because
                // it reads myCalendar.
                new DatePickerDialog(CalendarAddEvent.this, date, myCalendar
                        .get(Calendar.YEAR), myCalendar.get(Calendar.MONTH),
                        myCalendar.get(Calendar.DAY_OF_MONTH)).show();
            }
        });

        calendar_add_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // A length under 3 already covers empty text. The time is not checked, so an
                // untouched spinner sends an empty from_time.
                if (eventDate.getText().toString().length() < 3 || eventDate.getText().toString().equals("")){
                    AELUtil.showAlert(CalendarAddEvent.this, "Please select the Event Date");
                } else if (calendar_title.getText().toString().equals("")){
                    AELUtil.showAlert(CalendarAddEvent.this, "Please Enter the Title");
                } else if (calendar_event_notes.getText().toString().equals("")){
                    AELUtil.showAlert(CalendarAddEvent.this, "Please Enter the Notes");
                } else {
                    // Only class events need a class. The check reads classId, not the label text.
                    if (type.equalsIgnoreCase("class")) {
                        if (classId.isEmpty()) {
                            AELUtil.showAlert(CalendarAddEvent.this, "Please select the Class");
                        } else {
                            setEvent();
                        }
                    } else {
                        setEvent();
                    }
                }
            }
        });

        eventTime.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> arg0, View arg1, int position, long arg3) {
                // Position 0 is the placeholder; picking it after a real slot leaves the earlier
                // time in place.
                if (position != 0) {

                    time = eventTime.getSelectedItem().toString();
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> arg0) {

                eventTime.setSelection(0);
            }
        });

        calendar_class.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setCheckbox();
            }
        });
        // Choosing class only shows the class label and keeps any earlier selection; choosing
        // personal drops the selection so no class ids go out with a personal event.
        calendar_rb.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, @IdRes int checkedId) {

                if (checkedId == R.id.calendar_radio_class) {

                    calendar_class.setVisibility(View.VISIBLE);
                    type = "class";
                } else if (checkedId == R.id.calendar_radio_personal) {

                    classId.clear();
                    calendar_class.setText("Select Class");
                    calendar_class.setVisibility(View.GONE);
                    type = "personal";
                }
            }
        });

    }


    private void setEvent() {
        String date = "";

        // writedf parses the on-screen dd-MM-yyyy text and readdf writes the yyyy-MM-dd form sent
        // as date, so 05-03 plus year becomes year plus -03-05.
        SimpleDateFormat writedf = new SimpleDateFormat("dd-MM-yyyy");
        SimpleDateFormat readdf = new SimpleDateFormat("yyyy-MM-dd");
        try {
            date = readdf.format(writedf.parse(eventDate.getText().toString().trim()));
        } catch (Exception e) {
            e.printStackTrace();
        }
        JSONObject eventObject;
        try {
            eventObject = new JSONObject();
            JSONArray categoryArray = new JSONArray();
            // For a personal event classId is empty, so cat_id goes out as an empty array.
            for (String Id : classId) {
                categoryArray.put(Id);
            }
            // The stored user id is sent as a string, with 0 passed as the default when the
            // preference is absent.
            eventObject.put("userId", String.valueOf(AELUtil.getPreference(getApplicationContext(), "UserId", 0)));
            eventObject.put("instId", Common.UNIV_COLL_ID);
            eventObject.put("title", calendar_title.getText().toString().trim());
            eventObject.put("from_time", time);
            eventObject.put("date", date);
            eventObject.put("description", calendar_event_notes.getText().toString().trim());

            eventObject.put("type", type);
            eventObject.put("cat_id", categoryArray);

            // Offline, nothing is sent and no message is shown; the screen stays open.
            if (Common.isOnline(getApplicationContext())) {
                new AddEvent(eventObject.toString()).executeOnExecutor(AsyncTask.SERIAL_EXECUTOR);
            }
            try {
                Thread.setDefaultUncaughtExceptionHandler(new ExceptionHandler(getApplicationContext()));
            } catch (Exception e) {
                e.printStackTrace();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void setCheckbox() {

        // Both arrays mirror calBean by index, so the dialog opens with the checks left by the
        // last OK or Cancel.
        String[] classesitem = new String[calBean.size()];
        boolean[] classArray = new boolean[calBean.size()];

        for (int i = 0; i < calBean.size(); i++) {

            classesitem[i] = calBean.get(i).getName();
            classArray[i] = calBean.get(i).isSelected();
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("Select Class");
        // No per-click work is needed, because the OK handler reads the final checked rows from
        // the dialog's ListView.
        builder.setMultiChoiceItems(classesitem, classArray, new DialogInterface.OnMultiChoiceClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which, boolean isChecked) {


            }
        });

        builder.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

                ListView lv = ((AlertDialog) dialog).getListView();
                // Inside this listener the name builder refers to this StringBuilder, not the
                // AlertDialog.Builder.
                StringBuilder builder = new StringBuilder();
                // classId is rebuilt on each OK, so classes unchecked this time drop out.
                classId.clear();
                // Row i and calBean entry i are the same class, since the rows were built from
                // calBean in order; each checked row adds its name to the comma-joined label, such
                // as A,B, and its id to classId.
                for (int i = 0; i < lv.getCount(); i++) {

                    if (lv.isItemChecked(i)) {

                        if (builder.length() > 0) {
                            builder.append(",");
                        }
                        builder.append(lv.getItemAtPosition(i));
                        calBean.get(i).setSelected(true);
                        classId.add(calBean.get(i).getId());

                    } else {

                        calBean.get(i).setSelected(false);
                    }
                }

                // With nothing checked, the label keeps its old text while classId is now empty.
                // The Add check looks at classId, so it stops an event with no classes.
                if (builder.toString().trim().equals("")) {

                    builder.setLength(0);
                } else {

                    calendar_class.setText(builder);
                }
            }
        });

        // "Cancel" clears the class selection
        builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {

                classId.clear();
                // Unchecks every class so the next dialog opens with no rows checked.
                for (int i = 0; i < calBean.size(); i++) {

                    calBean.get(i).setSelected(false);
                }
                calendar_class.setText("Select Class");
            }
        });

        AlertDialog alert = builder.create();
        alert.show();
    }


    public class AddEvent extends AsyncTask<Void, Void, String> {

        /**
         * mResponse carries the raw reply from doInBackground to onPostExecute; status and
         * error_msg start empty for each task.
         */
        ProgressDialog mDialog;
        String mResponse;
        String status = "";
        String error_msg = "";
        String eventJson;

        public AddEvent(String eventJson) {

            this.eventJson = eventJson;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            mDialog = new ProgressDialog(CalendarAddEvent.this);
            // Not cancelable, so the user waits on this screen until the reply arrives.
            mDialog.setCancelable(false);
            mDialog.setMessage("Please wait..");
            mDialog.show();

        }

        @Override
        protected String doInBackground(Void... params) {

            LektzService service = new LektzService(CalendarAddEvent.this);
            mResponse = service.addCalendarEvent(eventJson);
            // The reply travels through the mResponse field rather than the return value, which is
            // always null.
            return null;
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            if (mDialog.isShowing()) {

                mDialog.dismiss();
            }
            try {
                // A reply that is null or malformed leaves status empty, so the failure branch
                // runs with a general message.
                JSONObject jmain = new JSONObject(mResponse);
                // Expects the reply shaped as output.Result holding status and ErrorMessage
                // strings.
                JSONObject jobj = jmain.getJSONObject("output").getJSONObject("Result");
                status = jobj.getString("status");
                error_msg = jobj.getString("ErrorMessage");
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Both branches show the server's ErrorMessage text, or a general message when there is
            // none on failure. Only success closes the screen.
            if (status.equalsIgnoreCase("success")) {

                AELUtil.showAlert(CalendarAddEvent.this, "Add Events", error_msg);
                finish();
            } else {

                AELUtil.showAlert(CalendarAddEvent.this, "Add Events", error_msg.equals("") ? "Unable to add the event. Please try again." : error_msg);

            }

        }
    }

    /**
     * Loads the class choices for the class dialog; initUI starts it at most once per screen.
     */
    public class FacultyCalendarAddEvent extends AsyncTask<Void, Void, Void> {
        ProgressDialog sync_dialog;
        ArrayList<CalendarAddBean> loaded = new ArrayList<>();

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected Void doInBackground(Void... args) {
            // Any exception, including a parse error partway through the array, is caught and
            // printed; beans added before it stay in loaded and still reach calBean.
            try {
                LektzService requestHandler = new LektzService(getApplicationContext());
                // Expects output.Result with a status and, on success, a class array of objects
                // carrying id and name strings.
                String facultyJson = requestHandler.getCalendarAddClass();
                JSONObject jmain = new JSONObject(facultyJson);
                JSONObject jObject = jmain.getJSONObject("output").getJSONObject("Result");
                System.out.println("print result  " + jmain.toString());
                // A missing status or any value other than success leaves loaded empty, so the
                // dialog shows no classes.
                if (jObject.has("status")) {
                    if (jObject.getString("status").equalsIgnoreCase("success")) {
                        JSONArray jArray = jObject.getJSONArray("class");
                        for (int i = 0; i < jArray.length(); i++) {

                            JSONObject classObj = jArray.getJSONObject(i);
                            CalendarAddBean calBeans = new CalendarAddBean();
                            calBeans.setId(classObj.getString("id"));
                            calBeans.setName(classObj.getString("name"));
                            calBeans.setSelected(false);
                            // The beans are gathered off the main thread and handed to calBean
                            // on the main thread when the load ends.
                            loaded.add(calBeans);
                        }
                    }
                }


            } catch (JSONException e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
            // Appends rather than replaces; since the task runs at most once per screen, calBean
            // holds one copy of each class.
            calBean.addAll(loaded);

        }
    }
}
