/*
 * Drives one profile-editing screen. The launching intent's type extra picks which form section is
 * shown, and an edit flag with a position picks which stored entry to pre-fill. Submitting writes
 * the form back into in-memory lists taken from the locally stored profile row. sync_profile then
 * turns every section into one JSON payload and uploads it through SyncProfileAsyncTask, and
 * ProfileDetailSync fetches the server profile again to rewrite the local database row and
 * preferences. Deletion runs through a confirmation dialog, del_item and DelProfileAsyncTask. The
 * specialisations section instead collects comma-separated entries as chips, tracked in static
 * lists on Commons, and saves them from the toolbar menu.
 */
package com.valvora.SirCRReddyCollege;

import android.annotation.SuppressLint;
import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.StrictMode;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import chiplibrary.ChipsView;
import chiplibrary.Contact;

import com.valvora.SirCRReddyCollege.bean.ProfileBean;
import com.valvora.SirCRReddyCollege.db.ReaderDB;
import com.valvora.SirCRReddyCollege.net.LektzService;
import com.valvora.SirCRReddyCollege.util.AELUtil;
import com.valvora.SirCRReddyCollege.util.Common;
import com.valvora.SirCRReddyCollege.util.Commons;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.text.DateFormatSymbols;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Keeps all screen state in instance fields for one editing session. The form widgets, the lists
 * loaded from ReaderDB and the inner background tasks all read and write these same fields, and
 * the inner task classes reach them through the enclosing activity instance.
 */
public class UpdateProfile extends AppCompatActivity {

    /**
     * Section containers. For a known type, onCreate shows one of them and hides the others; the
     * FatherDetails and ContactDetails branches leave their own container untouched, so those two
     * keep the visibility the layout gives them.
     */
    private LinearLayout li_education, li_skill, li_achievement, li_experience, li_personal, fatherdetails_layout, pro_contact_layout,
            li_summary, specialisationLayout, spiecial;
    /**
     * submit_btn saves the visible form. delete_from_tb is a toolbar icon that opens the same
     * delete confirmation as the pro_delete text.
     */
    private ImageView submit_btn, delete_from_tb;

    private Toolbar toolbar;
    private Bundle bundle;
    private AutoCompleteTextView pro_edu_grade_tv, pro_edu_from_tv, pro_edu_to_tv;
    /**
     * Option lists behind the drop-down fields. certificate_list is filled from the server by
     * UniversityAsync, and onCreate builds the year and month lists before setValues wraps them in
     * adapters.
     */
    private ArrayList<String> certificate_list, from_years, to_years, monthsList;
    private ArrayList<String> grade;
    /**
     * The first four are the very lists held by the stored ProfileBean, so adding, replacing or
     * removing during submit or delete changes what sync_profile serialises. The last three start
     * empty in each onCreate, and only their size matters, because sync_profile builds those
     * sections straight from the text fields.
     */
    private ArrayList<ProfileBean> academic_list, skill_list, award_list, experience_list, personaldetail_list, fatherdetail_list, contactdetail_list;
    private EditText pro_edu_class_et, pro_edu_branch_et, pro_skill_course_et, pro_edu_score_et, pro_edu_description_et;
    private EditText pro_edu_university_et, pro_edu_location_et;
    private EditText pro_skill_institution_et, pro_skill_location_et, pro_skill_grade_et, pro_skill_desc_et;
    private AutoCompleteTextView pro_skill_from_tv, pro_skill_to_tv;
    private AutoCompleteTextView pro_achievement_from_tv, pro_achievement_to_tv;
    private EditText pro_achivevements_grade_tv;
    private EditText pro_achievements_course_et, pro_achievements_institution_et, pro_achievements_location_et, pro_achievements_description_et;
    private EditText pro_exp_title_et, pro_exp_company_et, pro_exp_location_et, pro_exp_description_et;
    private AutoCompleteTextView pro_exp_from_tv, pro_exp_to_tv, pro_exp_frommonth_tv, pro_exp_tomonth_tv;
    private CheckBox pro_exp_curt_working_cb;
    private AutoCompleteTextView pro_gender_tv, pro_relationshipstatus;
    private EditText pro_dob_et, pro_religion, pro_fathername, pro_fatheroccupation, pro_fatheremail, pro_fathermobile, pro_fatheraddress;
    private EditText pro_aadhar, pro_summary_et, pro_hobbies, pro_primaryemail, pro_secondaryemail, pro_primarycontact, pro_secondarycontact, pro_contactaddress;
    private Button cancel_btn;
    /**
     * Section key from the intent's type extra, always compared case-insensitively. It stays empty
     * when the extra is absent; then no type branch matches, the title stays empty and no section
     * visibility is changed.
     */
    private String pro_type = "";
    private String title = "";
    private String user_id = "";
    /**
     * Two separate ReaderDB instances. readerDB reads the profile in setValues and sync_profile,
     * and reader_db performs the delete-and-reinsert in ProfileDetailSync.
     */
    public ReaderDB reader_db;
    /**
     * isEdit decides whether submit replaces the entry at pos or appends a new one. pos also
     * selects the entry that is pre-filled and the one del_item removes, and it stays 0 when the
     * intent has no pos extra.
     */
    private boolean isEdit = false;
    private int pos;
    private ReaderDB readerDB;
    private String temp = "";
    /**
     * Holds the last picked birth date. It starts at the current time and seeds the date picker
     * each time it opens, so reopening the picker shows the previous choice.
     */
    private Calendar myCalendar = Calendar.getInstance();
    /**
     * Assigned in setValues before any click can reach setDOB. setDOB passes it to the picker and
     * also calls it directly from the custom OK button.
     */
    private DatePickerDialog.OnDateSetListener date = null;
    String edu_temp = "";
    private ArrayList<String> gender;
    private ArrayList<String> relationshipStatus;
    private ArrayAdapter<String> gender_adapter;
    /**
     * Each adapter wraps one option list by reference. fromDate_adapter and toDate_adapter are
     * each shared by several year fields, and month_adapter by both experience month fields, so a
     * filter set on one field applies to all fields that share the adapter.
     */
    private ArrayAdapter<String> degree_adapter, fromDate_adapter, toDate_adapter;
    private ArrayAdapter<String> grade_adapter, month_adapter, relationship_adapter;
    private TextView pro_delete, tvaddspecialisations, delete_tv;
    private String classId = "";
    private String splittedString;
    /**
     * Recycler View adapter for specialisations
     */
    private ContactsAdapter mAdapter;
    /**
     * Chip field for specialisations. Chips are added from the text box, from the stored
     * comma-separated value when editing, and from checkable rows; deletions reach the listener
     * set in chipLibrarySetup.
     */
    private ChipsView mChipsView;
    private EditText etaddspecialisations;
    /**
     * Holds the pieces of the latest comma split. It is replaced on each add and when stored
     * specialisations are loaded.
     */
    private ArrayList<String> SpecialArray;
    /**
     * Static, so the joined specialisation string outlives the activity instance. The save menu
     * handler rebuilds specialisation_string_new right before sync_profile reads it, and
     * specialisation_string only holds the first element of that join.
     */
    private static String specialisation_string = "", specialisation_string_new = "";

    /**
     * Reads the type, edit and pos extras, binds every view, shows the section for the type and
     * builds the option lists. It then calls setValues, setAction and chipLibrarySetup in that
     * order.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.add_or_editprofile);
        Intent intent = getIntent();
        // Absent extras leave the defaults in place: an empty type, not editing, and position 0.
        if (getIntent().getStringExtra("type") != null) {
            pro_type = intent.getExtras().getString("type");
        }
        if (getIntent().hasExtra("edit")) {
            isEdit = getIntent().getExtras().getBoolean("edit");
        }
        if (getIntent().hasExtra("pos")) {
            pos = getIntent().getExtras().getInt("pos");
        }

        // permitAll turns off StrictMode thread checks for the main thread, so disk or network
        // work done on it is not flagged. Every API level above 9 takes this branch.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.GINGERBREAD) {
            StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
            StrictMode.setThreadPolicy(policy);
        }

        // Commons.studentsDupNameCheckboxlist is static and outlives earlier screens. Clearing it
        // before any chip is added means it holds only the specialisations entered or loaded in
        // this session, which the save menu then joins.
        if (!Commons.studentsDupNameCheckboxlist.isEmpty()) {
            Commons.studentsDupNameCheckboxlist.clear();
        }

        // The stored user id is read as an int with default 0 and kept as a string, so a missing
        // preference gives "0". The same string is used for the profile query and in the upload
        // payload.
        user_id = String.valueOf(AELUtil.getPreference(getApplicationContext(), "UserId", 0));
        reader_db = new ReaderDB();
        readerDB = new ReaderDB();
        certificate_list = new ArrayList<>();
        // Board and university options are fetched only when online; offline, certificate_list
        // stays empty.
        if (Common.isOnline(this)) {
            new UniversityAsync().execute();
        }
        pro_delete = findViewById(R.id.pro_delete);
        toolbar = (Toolbar) findViewById(R.id.toolbar);

        specialisationLayout = findViewById(R.id.specialisationLayout);
        li_education = (LinearLayout) findViewById(R.id.edu_layout);
        li_skill = (LinearLayout) findViewById(R.id.skill_layout);
        li_achievement = (LinearLayout) findViewById(R.id.achievement_layout);
        li_personal = (LinearLayout) findViewById(R.id.pro_personal_layout);
        li_summary = (LinearLayout) findViewById(R.id.pro_summary_layout);
        li_experience = (LinearLayout) findViewById(R.id.experience_layout);

        pro_edu_class_et = (EditText) findViewById(R.id.pro_edu_class);
        pro_edu_branch_et = (EditText) findViewById(R.id.pro_edu_branch);
        pro_edu_grade_tv = (AutoCompleteTextView) findViewById(R.id.pro_edu_grade);
        pro_edu_score_et = (EditText) findViewById(R.id.pro_edu_score);
        pro_edu_university_et = (EditText) findViewById(R.id.pro_edu_university);
        pro_edu_location_et = (EditText) findViewById(R.id.pro_edu_location);
        pro_edu_description_et = (EditText) findViewById(R.id.pro_edu_description);
        pro_edu_from_tv = (AutoCompleteTextView) findViewById(R.id.pro_edu_from);
        pro_edu_to_tv = (AutoCompleteTextView) findViewById(R.id.pro_edu_to);

        pro_achievements_course_et = (EditText) findViewById(R.id.pro_achievements_course);
        pro_achievements_institution_et = (EditText) findViewById(R.id.pro_achievements_institution);
        pro_achievements_location_et = (EditText) findViewById(R.id.pro_achievements_location);
        pro_achievements_description_et = (EditText) findViewById(R.id.pro_achievements_description);
        pro_achievement_from_tv = (AutoCompleteTextView) findViewById(R.id.pro_achievement_from);
        pro_achivevements_grade_tv = (EditText) findViewById(R.id.pro_achievements_grade);

        pro_relationshipstatus = (AutoCompleteTextView) findViewById(R.id.pro_relationshipstatus);

        pro_skill_course_et = (EditText) findViewById(R.id.pro_skill_course);
        pro_skill_institution_et = (EditText) findViewById(R.id.pro_skill_institution);
        pro_skill_location_et = (EditText) findViewById(R.id.pro_skill_location);
        pro_skill_desc_et = (EditText) findViewById(R.id.pro_skill_desc);
        pro_skill_from_tv = (AutoCompleteTextView) findViewById(R.id.pro_skill_from);
        pro_skill_to_tv = (AutoCompleteTextView) findViewById(R.id.pro_skill_to);
        pro_skill_grade_et = (EditText) findViewById(R.id.pro_skill_grade);

        pro_exp_title_et = (EditText) findViewById(R.id.pro_exp_title);
        pro_exp_company_et = (EditText) findViewById(R.id.pro_exp_company);
        pro_exp_location_et = (EditText) findViewById(R.id.pro_exp_location);
        pro_exp_description_et = (EditText) findViewById(R.id.pro_exp_description);
        pro_exp_curt_working_cb = (CheckBox) findViewById(R.id.pro_exp_crnt_wrking);
        pro_exp_from_tv = (AutoCompleteTextView) findViewById(R.id.pro_exp_from);
        pro_exp_to_tv = (AutoCompleteTextView) findViewById(R.id.pro_exp_to);
        pro_exp_frommonth_tv = (AutoCompleteTextView) findViewById(R.id.pro_exp_from_month);
        pro_exp_tomonth_tv = (AutoCompleteTextView) findViewById(R.id.pro_exp_to_month);

        pro_dob_et = (EditText) findViewById(R.id.pro_dob);
        pro_religion = (EditText) findViewById(R.id.pro_religion);
        pro_gender_tv = (AutoCompleteTextView) findViewById(R.id.pro_gender);

        pro_fathername = (EditText) findViewById(R.id.pro_fathername);
        pro_fatheroccupation = (EditText) findViewById(R.id.pro_fatheroccupation);
        pro_fatheremail = (EditText) findViewById(R.id.pro_fatheremail);
        pro_fathermobile = (EditText) findViewById(R.id.pro_fathermobile);
        pro_fatheraddress = (EditText) findViewById(R.id.pro_fatheraddress);
        fatherdetails_layout = (LinearLayout) findViewById(R.id.fatherdetails_layout);
        pro_contact_layout = (LinearLayout) findViewById(R.id.pro_contact_layout);

        pro_aadhar = (EditText) findViewById(R.id.pro_aadhar);
        pro_summary_et = (EditText) findViewById(R.id.pro_summary);
        pro_hobbies = (EditText) findViewById(R.id.pro_hobbies);
        pro_primaryemail = (EditText) findViewById(R.id.pro_primaryemail);
        pro_secondaryemail = (EditText) findViewById(R.id.pro_secondaryemail);
        pro_primarycontact = (EditText) findViewById(R.id.pro_primarycontact);
        pro_secondarycontact = (EditText) findViewById(R.id.pro_secondarycontact);
        pro_contactaddress = (EditText) findViewById(R.id.pro_contactaddress);
        cancel_btn = (Button) findViewById(R.id.cancel_btn);
        submit_btn = (ImageView) findViewById(R.id.submit_btn1);
        delete_tv = findViewById(R.id.pro_delete);
        tvaddspecialisations = findViewById(R.id.tvaddspecialisations);
        mChipsView = (ChipsView) findViewById(R.id.cv_contacts);
        // The chip field's own text box never shows a cursor, because entries are typed into
        // etaddspecialisations and turned into chips by the add button.
        mChipsView.getEditText().setCursorVisible(false);
        mChipsView.setSelected(true);
        etaddspecialisations = findViewById(R.id.etaddspecialisations);
        delete_from_tb = findViewById(R.id.delete_from_tb);
        mChipsView = (ChipsView) findViewById(R.id.cv_contacts);
        mChipsView.getEditText().setCursorVisible(false);
        personaldetail_list = new ArrayList<>();
        fatherdetail_list = new ArrayList<>();
        contactdetail_list = new ArrayList<>();
        // This first title is replaced once the toolbar is installed as the action bar further
        // down.
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
            getSupportActionBar().setTitle("Specialisation");
        }

        // At most one branch runs. It sets the toolbar title, shows one section and hides the
        // others. A type that matches none of these strings leaves the title empty and every
        // section as the layout declares it.
        if (pro_type.equalsIgnoreCase("Education")) {
            title = "Education";
            li_education.setVisibility(View.VISIBLE);
            li_skill.setVisibility(View.GONE);
            li_achievement.setVisibility(View.GONE);
            li_personal.setVisibility(View.GONE);
            li_summary.setVisibility(View.GONE);
            li_experience.setVisibility(View.GONE);
            pro_contact_layout.setVisibility(View.GONE);
            fatherdetails_layout.setVisibility(View.GONE);
            specialisationLayout.setVisibility(View.GONE);
        } else if (pro_type.equalsIgnoreCase("Skill")) {
            title = "Skill / Projects";
            li_skill.setVisibility(View.VISIBLE);
            li_education.setVisibility(View.GONE);
            li_achievement.setVisibility(View.GONE);
            li_personal.setVisibility(View.GONE);
            li_summary.setVisibility(View.GONE);
            li_experience.setVisibility(View.GONE);
            fatherdetails_layout.setVisibility(View.GONE);
            pro_contact_layout.setVisibility(View.GONE);
            specialisationLayout.setVisibility(View.GONE);
        } else if (pro_type.equalsIgnoreCase("Awards")) {
            title = "Achievements / Awards";
            li_achievement.setVisibility(View.VISIBLE);
            li_skill.setVisibility(View.GONE);
            li_education.setVisibility(View.GONE);
            li_personal.setVisibility(View.GONE);
            li_summary.setVisibility(View.GONE);
            pro_contact_layout.setVisibility(View.GONE);
            li_experience.setVisibility(View.GONE);
            fatherdetails_layout.setVisibility(View.GONE);
            specialisationLayout.setVisibility(View.GONE);
        } else if (pro_type.equalsIgnoreCase("Personal")) {
            title = "Personal Details";
            li_personal.setVisibility(View.VISIBLE);
            li_achievement.setVisibility(View.GONE);
            li_skill.setVisibility(View.GONE);
            li_education.setVisibility(View.GONE);
            li_summary.setVisibility(View.GONE);
            li_experience.setVisibility(View.GONE);
            fatherdetails_layout.setVisibility(View.GONE);
            pro_contact_layout.setVisibility(View.GONE);
            specialisationLayout.setVisibility(View.GONE);
        } else if (pro_type.equalsIgnoreCase("Summary")) {
            title = "Summary";
            li_summary.setVisibility(View.VISIBLE);
            li_personal.setVisibility(View.GONE);
            li_achievement.setVisibility(View.GONE);
            li_skill.setVisibility(View.GONE);
            li_education.setVisibility(View.GONE);
            li_experience.setVisibility(View.GONE);
            fatherdetails_layout.setVisibility(View.GONE);
            pro_contact_layout.setVisibility(View.GONE);
            specialisationLayout.setVisibility(View.GONE);
        } else if (pro_type.equalsIgnoreCase("Experience")) {
            title = "Experience";
            li_experience.setVisibility(View.VISIBLE);
            li_summary.setVisibility(View.GONE);
            li_personal.setVisibility(View.GONE);
            li_achievement.setVisibility(View.GONE);
            li_skill.setVisibility(View.GONE);
            li_education.setVisibility(View.GONE);
            fatherdetails_layout.setVisibility(View.GONE);
            pro_contact_layout.setVisibility(View.GONE);
            specialisationLayout.setVisibility(View.GONE);
        } else if (pro_type.equalsIgnoreCase("FatherDetails")) {
            title = "Father/Guardian Details";
            pro_contact_layout.setVisibility(View.GONE);
            li_summary.setVisibility(View.GONE);
            li_personal.setVisibility(View.GONE);
            li_achievement.setVisibility(View.GONE);
            li_skill.setVisibility(View.GONE);
            li_education.setVisibility(View.GONE);
            li_experience.setVisibility(View.GONE);
            specialisationLayout.setVisibility(View.GONE);
        } else if (pro_type.equalsIgnoreCase("ContactDetails")) {
            title = "Contact Details";
            fatherdetails_layout.setVisibility(View.GONE);
            li_summary.setVisibility(View.GONE);
            li_personal.setVisibility(View.GONE);
            li_achievement.setVisibility(View.GONE);
            li_skill.setVisibility(View.GONE);
            li_education.setVisibility(View.GONE);
            li_experience.setVisibility(View.GONE);
            specialisationLayout.setVisibility(View.GONE);
        } else if (pro_type.equalsIgnoreCase("Specialisations")) {
            title = "Specialisations";
            li_summary.setVisibility(View.GONE);
            fatherdetails_layout.setVisibility(View.GONE);
            pro_contact_layout.setVisibility(View.GONE);
            li_personal.setVisibility(View.GONE);
            li_achievement.setVisibility(View.GONE);
            li_skill.setVisibility(View.GONE);
            li_education.setVisibility(View.GONE);
            li_experience.setVisibility(View.GONE);
            specialisationLayout.setVisibility(View.VISIBLE);
            submit_btn.setVisibility(View.GONE);
            cancel_btn.setVisibility(View.GONE);
            pro_delete.setVisibility(View.GONE);
            delete_from_tb.setVisibility(View.GONE);
        }


        // The toolbar becomes the action bar only here, so the title chosen by the type branch is
        // applied after this call.
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
            getSupportActionBar().setTitle(title);
        }

        // Map each board or university type name to its universities and to its streams.
        // UniversityAsync writes to both, keyed by the same type string it appends to
        // certificate_list.
        boardoruniv_list = new HashMap<String, ArrayList<String>>();
        boardoruniv_stream_list = new HashMap<String, ArrayList<String>>();

        from_years = new ArrayList<String>();
        to_years = new ArrayList<String>();
        int curt_year = Calendar.getInstance().get(Calendar.YEAR);
        // From years run from 1986 to the current year, to years three years further
        for (int year = 1986; year <= curt_year; year++) {
            from_years.add(Integer.toString(year));
        }
        for (int year = 1986; year <= curt_year + 3; year++) {
            to_years.add(Integer.toString(year));
        }

        monthsList = new ArrayList<>();
        // getMonths returns month names in the default locale. For a twelve-month calendar the
        // array has a thirteenth, empty entry, and the loop copies every entry, including that
        // one.
        DateFormatSymbols symbols = new DateFormatSymbols();
        String[] monthNames = symbols.getMonths();
        for (int j = 0; j < monthNames.length; j++) {
            monthsList.add(monthNames[j]);
        }

        // These two labels are the spellings that setValues restores from a stored percentage
        // type. isValidScore treats CGPA in any case as a 0–10 scale and any other value as a
        // percentage.
        grade = new ArrayList<String>();
        grade.add("CGPA");
        grade.add("Percentage");

        gender = new ArrayList<String>();
        gender.add("Male");
        gender.add("Female");

        relationshipStatus = new ArrayList<String>();
        relationshipStatus.add("Single");
        relationshipStatus.add("Married");

        // setValues needs the option lists built above for its adapters and relies on user_id and
        // pro_type. setAction then attaches listeners to views that setValues may already have
        // filled.
        setValues();
        setAction();
        chipLibrarySetup();
    }

    /////////////////////Chip View Library
    private void chipLibrarySetup() {
        // Sets up the chip field: a validator, a listener that removes deleted chips from
        // Commons.studentsDupNameCheckboxlist, and the add button that splits typed text into
        // chips. The validator returns false for one fixed display name and true for every other
        // contact.
        mChipsView.setChipsValidator(new ChipsView.ChipValidator() {
            @Override
            public boolean isValid(Contact contact) {
                //Simple example of custom validator
                return !contact.getDisplayName().equals("asd@qwe.de");
            }
        });
        // An empty click handler on the chip field's text box, so tapping it triggers nothing
        // extra.
        mChipsView.getEditText().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        });
        // Added chips are only logged here; the shared list is filled by the add button and by the
        // stored-value loader, while deletions are removed from it in onChipDeleted.
        mChipsView.setChipsListener(new ChipsView.ChipsListener() {
            @Override
            public void onChipAdded(ChipsView.Chip chip) {
                for (ChipsView.Chip ccc : mChipsView.getChips()) {
                    Log.d("ChipList", "chip: " + ccc.toString());
                    Log.d("thecheckedlistisview", Commons.studentsIdCheckboxlist + "");
                }
                for (String theseids : Commons.studentsNameCheckboxlist) {
                    Log.d("studentsNameCheckbox", theseids);
                }
            }

            @Override
            public void onChipDeleted(ChipsView.Chip chip) {
                Log.d("deletedchipis", chip.getContact().getEmailAddress().toString());

                // List.remove(Object) drops only the first equal entry, so when a specialisation
                // appears twice, one deletion removes one copy. The value compared is the deleted
                // chip contact's getEmailAddress string.
                Commons.studentsDupNameCheckboxlist.remove(chip.getContact().getEmailAddress().toString());

                for (String theseids : Commons.studentsNameCheckboxlist) {
                    Log.d("studentsNameCheckbox", theseids);
                }
            }

            @Override
            public void onTextChanged(CharSequence text) {
            }

            @Override
            public boolean onInputNotRecognized(String text) {
                return false;
            }
        });

        // Adds the typed specialisations as chips. Empty text shows a toast and adds nothing;
        // otherwise the text is split on commas and each piece becomes its own chip.
        tvaddspecialisations.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (etaddspecialisations.getText().toString().equalsIgnoreCase("")) {
                    Toast.makeText(getApplicationContext(), "Please enter something", Toast.LENGTH_SHORT).show();
                } else {
                    // studentsNameCheckboxlist is reset so its only element is the raw text just
                    // typed. con below is built from that element.
                    if (!Commons.studentsNameCheckboxlist.isEmpty()) {
                        Commons.studentsNameCheckboxlist.clear();
                    }
                    Commons.studentsNameCheckboxlist.add(etaddspecialisations.getText().toString());
                    Uri imgurl = Uri.parse("android.resource://" + getPackageName() + "/drawable/students_user");
                    Log.i("GET IMGURL==>> ", String.valueOf(imgurl));
                    Contact con = new Contact(null, null, null, Commons.studentsNameCheckboxlist.get(0), imgurl);
                    Log.i("GET arraysize==>> ", String.valueOf(Commons.studentsNameCheckboxlist.size()));
                    String text = etaddspecialisations.getText().toString().trim();
                    // Only the whole string is trimmed before the split, so "Maths, Physics"
                    // yields "Maths" and " Physics", the second keeping its leading space. Each
                    // piece becomes a chip and a shared-list entry exactly as split. Text with no
                    // comma gives one piece.
                    String[] pieces = text.split(",");

                    SpecialArray = new ArrayList<String>(Arrays.asList(pieces));
                    for (int i = 0; i < SpecialArray.size(); i++) {
                        Uri imgurl1 = Uri.parse("android.resource://" + getPackageName() + "/drawable/students_user");
                        Contact con1 = new Contact(null, null, null, SpecialArray.get(i), imgurl1);

                        // Each chip is added as valid (last argument false), with the same
                        // drawable resource as its image.
                        mChipsView.addChip(SpecialArray.get(i), imgurl1, con1, false);
                        Commons.contactlist.add(con1);

                    }
                    // The pieces are appended to the shared list that the save menu later joins
                    // with commas, so adding twice in one session keeps both sets.
                    Commons.studentsDupNameCheckboxlist.addAll(SpecialArray);
                    // Clearing the box lets the next entry start empty; otherwise the same text
                    // would be split and added again on the next tap.
                    etaddspecialisations.setText("");
                }


            }
        });
    }
    /////////////////////Chip View Library


    private void setValues() {
        // Attaches the option adapters and installs the birth-date listener. It then loads the
        // stored profile and, in edit mode, copies either the selected list entry or the
        // single-valued fields for the current type into the form.
        fromDate_adapter = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, from_years);
        toDate_adapter = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, to_years);
        grade_adapter = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, grade);
        gender_adapter = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, gender);
        month_adapter = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, monthsList);
        degree_adapter = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, certificate_list);
        relationship_adapter = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, relationshipStatus);
        // A threshold of 1 makes suggestions appear after one typed character. The touch listeners
        // in setAction open the full lists without any typing.
        pro_edu_from_tv.setThreshold(1);
        pro_edu_from_tv.setAdapter(fromDate_adapter);
        pro_edu_to_tv.setThreshold(1);
        pro_edu_to_tv.setAdapter(toDate_adapter);
        pro_skill_from_tv.setThreshold(1);
        pro_skill_from_tv.setAdapter(fromDate_adapter);
        pro_skill_to_tv.setThreshold(1);
        pro_skill_to_tv.setAdapter(toDate_adapter);
        pro_achievement_from_tv.setThreshold(1);
        pro_achievement_from_tv.setAdapter(fromDate_adapter);
        pro_edu_grade_tv.setThreshold(1);
        pro_edu_grade_tv.setAdapter(grade_adapter);
        pro_exp_from_tv.setThreshold(1);
        pro_exp_from_tv.setAdapter(fromDate_adapter);
        pro_exp_to_tv.setThreshold(1);
        pro_exp_to_tv.setAdapter(toDate_adapter);
        pro_gender_tv.setThreshold(1);
        pro_gender_tv.setAdapter(gender_adapter);
        pro_relationshipstatus.setThreshold(1);
        pro_relationshipstatus.setAdapter(relationship_adapter);
        pro_exp_frommonth_tv.setThreshold(1);
        pro_exp_frommonth_tv.setAdapter(month_adapter);
        pro_exp_tomonth_tv.setThreshold(1);
        pro_exp_tomonth_tv.setAdapter(month_adapter);
        // Receives the picked year, zero-based month and day, stores them in myCalendar and writes
        // the date as yyyy-MM-dd in Locale.US. For example, month index 2 is shown as 03 and day 7
        // as 07.
        date = new DatePickerDialog.OnDateSetListener() {

            @Override
            public void onDateSet(DatePicker view, int year, int monthOfYear,
                                  int dayOfMonth) {
                myCalendar.set(Calendar.YEAR, year);
                myCalendar.set(Calendar.MONTH, monthOfYear);
                myCalendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
                String myFormat = "yyyy-MM-dd";
                SimpleDateFormat sdf = new SimpleDateFormat(myFormat, Locale.US);
                pro_dob_et.setText(sdf.format(myCalendar.getTime()));
            }

        };
        pro_dob_et.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                setDOB();
            }
        });

        // Reads the stored profile for user_id and uses only the first row. When nothing is
        // stored, the section lists stay null and no form field is pre-filled.
        ArrayList<ProfileBean> profiledetail_list = readerDB.newProfileDetails(UpdateProfile.this, user_id);
        if (!profiledetail_list.isEmpty()) {
            ProfileBean profileBean_edit = profiledetail_list.get(0);
            academic_list = profileBean_edit.getAcademic_list();
            skill_list = profileBean_edit.getSkill_list();
            experience_list = profileBean_edit.getExperience_list();
            award_list = profileBean_edit.getAward_list();
            // Pre-filling happens only in edit mode. When not editing, both delete controls are
            // hidden because there is no stored entry to delete.
            if (isEdit) {
                if (pro_type.equalsIgnoreCase("Skill")) {
                    // pos indexes the list loaded from the database, so it must lie within that
                    // list's bounds; an out-of-range position throws IndexOutOfBoundsException
                    // here.
                    ProfileBean bean = skill_list.get(pos);
                    pro_skill_desc_et.setText(bean.getSkill_description());
                    pro_skill_course_et.setText(bean.getSkill_course_name());
                    pro_skill_institution_et.setText(bean.getSkill_inst_name());
                    pro_skill_location_et.setText(bean.getSkill_location());
                    pro_skill_grade_et.setText(bean.getSkill_grade());
                    if (!bean.getSkill_from_year().equals(null)) {
                        pro_skill_from_tv.setText(bean.getSkill_from_year());
                    }
                    if (!bean.getSkill_to_year().equals(null)) {
                        pro_skill_to_tv.setText(bean.getSkill_to_year());
                    }
                    ///////////////////////////////////////DELETE ICONS
                    delete_tv.setVisibility(View.VISIBLE);
                    delete_from_tb.setVisibility(View.VISIBLE);
                    delete_tv.setText("Delete Skill");
                } else if (pro_type.equalsIgnoreCase("Education")) {
                    ProfileBean bean = academic_list.get(pos);
                    pro_edu_class_et.setText(bean.getAca_type());
                    pro_edu_branch_et.setText(bean.getAca_stream());
                    pro_edu_score_et.setText(bean.getAca_percentage());
                    pro_edu_university_et.setText(bean.getAca_university());
                    pro_edu_location_et.setText(bean.getAca_location());
                    pro_edu_description_et.setText(bean.getAca_description());
                    // The stored percentage type is normalised to the drop-down's spelling:
                    // "percentage" in any case shows Percentage, "cgpa" shows CGPA, and anything
                    // else clears the field.
                    if (bean.getAca_percentage_type().equalsIgnoreCase("percentage")) {
                        pro_edu_grade_tv.setText("Percentage");
                    } else if (bean.getAca_percentage_type().equalsIgnoreCase("cgpa")) {
                        pro_edu_grade_tv.setText("CGPA");
                    } else {
                        pro_edu_grade_tv.setText("");
                    }
                    if (!bean.getAca_from_year().equals(null)) {
                        pro_edu_from_tv.setText(bean.getAca_from_year());
                    }
                    if (!bean.getAca_to_year().equals(null)) {
                        pro_edu_to_tv.setText(bean.getAca_to_year());
                    }
                    ///////////////////////////////////////DELETE ICONS
                    delete_tv.setVisibility(View.VISIBLE);
                    delete_from_tb.setVisibility(View.VISIBLE);
                    delete_tv.setText("Delete Education");



                } else if (pro_type.equalsIgnoreCase("Personal")) {
                    // Gender gets its first letter upper-cased, so a stored "female" shows as
                    // "Female". An empty value skips the substring calls, which would throw on an
                    // empty string, and the field stays empty.
                    String strName = "";
                    if (!profileBean_edit.getGender().equalsIgnoreCase("")) {
                        strName = profileBean_edit.getGender().substring(0, 1).toUpperCase() + profileBean_edit.getGender().substring(1);
                    }
                    pro_dob_et.setText(profileBean_edit.getDob());
                    pro_gender_tv.setText(strName);
                    pro_religion.setText(profileBean_edit.getReligion());
                    pro_hobbies.setText(profileBean_edit.getHobbies());
                    pro_relationshipstatus.setText(profileBean_edit.getRelationshipStatus());
                    pro_aadhar.setText(profileBean_edit.getAadhar());
                    ///////////////////////////////////////DELETE ICONS
                    delete_tv.setVisibility(View.GONE);
                    delete_from_tb.setVisibility(View.GONE);
                } else if (pro_type.equalsIgnoreCase("FatherDetails")) {
                    // Father details are single fields on the profile row, not list entries, so
                    // pos plays no part here.
                    pro_fathername.setText(profileBean_edit.getFather_name());
                    pro_fatheroccupation.setText(profileBean_edit.getFather_profession());
                    pro_fatheremail.setText(profileBean_edit.getFather_email());
                    pro_fathermobile.setText(profileBean_edit.getFather_contact());
                    pro_fatheraddress.setText(profileBean_edit.getFather_address());

                }else if (pro_type.equalsIgnoreCase("ContactDetails")) {
                    // Contact details are also single fields on the profile row, copied directly
                    // without using pos.
                    pro_primaryemail.setText(profileBean_edit.getPrimaryemail());
                    pro_secondaryemail.setText(profileBean_edit.getSecondary_email());
                    pro_primarycontact.setText(profileBean_edit.getPrimarycontact());
                    pro_secondarycontact.setText(profileBean_edit.getSecondarycontact());
                    pro_contactaddress.setText(profileBean_edit.getContactaddress());

                } else if (pro_type.equalsIgnoreCase("Specialisations")) {
                    submit_btn.setVisibility(View.GONE);
                    cancel_btn.setVisibility(View.GONE);
                    pro_delete.setVisibility(View.GONE);
                    delete_from_tb.setVisibility(View.GONE);
                    // The stored value is one comma-separated string. Each piece becomes a chip
                    // and a shared-list entry, so saving without changes joins the same pieces
                    // back into the same string.
                    String str = profileBean_edit.getSpecialisation();
                    if (!str.equals("") || !str.isEmpty()) {
                        String[] str_arr1 = str.split(",");
                        SpecialArray = new ArrayList<String>(Arrays.asList(str_arr1));
                        for (int i = 0; i < SpecialArray.size(); i++) {
                            Uri img1 = Uri.parse("android.resource://" + getPackageName() + "/drawable/students_user");
                            Contact con1 = new Contact(null, null, null, SpecialArray.get(i), img1);
                            mChipsView.addChip(SpecialArray.get(i), img1, con1, false);
                            Commons.contactlist.add(con1);
                        }
                        Commons.studentsDupNameCheckboxlist.addAll(SpecialArray);
                    }
                } else if (pro_type.equalsIgnoreCase("Summary")) {
                    ///////////////////////////////////////DELETE ICONS
                    delete_tv.setVisibility(View.GONE);
                    delete_from_tb.setVisibility(View.GONE);
                    // The summary is a single text on the profile, so it is copied directly and no
                    // delete is offered.
                    pro_summary_et.setText(profileBean_edit.getSummary());

                } else if (pro_type.equalsIgnoreCase("Awards")) {
                    ProfileBean bean = award_list.get(pos);
                    pro_achievements_location_et.setText(bean.getAward_location());
                    pro_achivevements_grade_tv.setText(bean.getAward_grade());
                    pro_achievements_course_et.setText(bean.getAward_name());
                    pro_achievements_institution_et.setText(bean.getAward_inst_name());
                    pro_achievements_description_et.setText(bean.getAward_description());
                    if (!bean.getAward_from_year().equals(null)) {
                        pro_achievement_from_tv.setText(bean.getAward_from_year());
                    }
                    ///////////////////////////////////////DELETE ICONS
                    delete_tv.setVisibility(View.VISIBLE);
                    delete_from_tb.setVisibility(View.VISIBLE);
                    delete_tv.setText("Delete Award");
                } else if (pro_type.equalsIgnoreCase("Experience")) {
                    ProfileBean bean = experience_list.get(pos);
                    pro_exp_location_et.setText(bean.getExp_location());
                    pro_exp_company_et.setText(bean.getExp_company());
                    pro_exp_title_et.setText(bean.getExp_title());
                    // An entry marked "yes" in any case clears and disables the end month and
                    // year, as a tap on the checkbox does. Otherwise they are enabled and filled
                    // from the entry.
                    if (bean.getExp_currently_working().equalsIgnoreCase("yes")) {
                        pro_exp_curt_working_cb.setChecked(true);
                        pro_exp_tomonth_tv.setText("");
                        pro_exp_to_tv.setText("");
                        pro_exp_tomonth_tv.setEnabled(false);
                        pro_exp_to_tv.setEnabled(false);
                    } else {
                        pro_exp_curt_working_cb.setChecked(false);
                        pro_exp_tomonth_tv.setEnabled(true);
                        pro_exp_to_tv.setEnabled(true);
                        if (!bean.getExp_to_month().equals(null)) {
                            pro_exp_tomonth_tv.setText(bean.getExp_to_month());
                        }
                        if (!bean.getExp_to_year().equals(null)) {
                            pro_exp_to_tv.setText(bean.getExp_to_year());
                        }

                    }
                    pro_exp_description_et.setText(bean.getExp_description());
                    if (!bean.getExp_from_month().equals(null)) {
                        pro_exp_frommonth_tv.setText(bean.getExp_from_month());
                    }
                    if (!bean.getExp_from_year().equals(null)) {
                        pro_exp_from_tv.setText(bean.getExp_from_year());
                    }
                    ///////////////////////////////////////DELETE ICONS
                    delete_tv.setVisibility(View.VISIBLE);
                    delete_from_tb.setVisibility(View.VISIBLE);
                    delete_tv.setText("Delete Experience");
                }
            } else {
                ///////////////////////////////////////DELETE ICONS
                delete_tv.setVisibility(View.GONE);
                delete_from_tb.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Opens a date picker seeded from myCalendar, with future dates blocked. The keyboard is
     * hidden first because pro_dob_et is an editable field whose keyboard would otherwise stay
     * open behind the dialog.
     */
    private void setDOB() {
        InputMethodManager imm2 = (InputMethodManager) getSystemService(
                Context.INPUT_METHOD_SERVICE);
        imm2.hideSoftInputFromWindow(pro_dob_et.getWindowToken(), 0);
        final DatePickerDialog picker = new DatePickerDialog(UpdateProfile.this, date, myCalendar
                .get(Calendar.YEAR), myCalendar.get(Calendar.MONTH),
                myCalendar.get(Calendar.DAY_OF_MONTH));
        // The OK button is replaced by a custom listener, so the date callback is called by hand
        // below with the picker's current values. Before that, if gender is still empty, its
        // drop-down opens to prompt for the next field.
        picker.setButton(DialogInterface.BUTTON_POSITIVE, "Ok",
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (which == DialogInterface.BUTTON_POSITIVE) {
                            if (pro_gender_tv.getText().toString().equals("")) {
                                InputMethodManager imm = (InputMethodManager) getSystemService(
                                        Context.INPUT_METHOD_SERVICE);
                                imm.hideSoftInputFromWindow(pro_gender_tv
                                        .getWindowToken(), 0);
                                if (gender.size() > 0) {
                                    if (!pro_gender_tv.getText().toString().equals("")) {
                                        gender_adapter.getFilter().filter(null);
                                    }
                                    pro_gender_tv.showDropDown();
                                }
                            }

                            DatePicker datePicker = picker.getDatePicker();
                            date.onDateSet(datePicker, datePicker
                                    .getYear(), datePicker.getMonth(),
                                    datePicker.getDayOfMonth());
                        }
                    }
                });
        // Cancel closes the picker without changing the date and, like OK, opens the gender list
        // when gender is empty.
        picker.setButton(DialogInterface.BUTTON_NEGATIVE, "Cancel",
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (which == DialogInterface.BUTTON_NEGATIVE) {
                            picker.dismiss();

                            if (pro_gender_tv.getText().toString().equals("")) {
                                InputMethodManager imm = (InputMethodManager) getSystemService(
                                        Context.INPUT_METHOD_SERVICE);
                                imm.hideSoftInputFromWindow(pro_gender_tv
                                        .getWindowToken(), 0);
                                if (gender.size() > 0) {
                                    if (!pro_gender_tv.getText().toString().equals("")) {
                                        gender_adapter.getFilter().filter(null);
                                    }
                                    pro_gender_tv.showDropDown();
                                }
                            }
                        }
                    }
                });
        // Not cancelable, so back presses and outside taps cannot close it; only the two buttons
        // can.
        picker.setCancelable(false);
        // The maximum date is the current time, so no future birth date can be picked.
        picker.getDatePicker().setMaxDate(new Date().getTime());
        picker.show();
    }

    private HashMap<String, ArrayList<String>> boardoruniv_list, boardoruniv_stream_list;

    /**
     * Fetches board and university options in the background. On a "success" Status it clears
     * certificate_list and, for each entry, appends its type and records that type's universities
     * and streams in the two maps. Any exception at any step is printed and stops parsing,
     * keeping whatever was added up to that point.
     */
    public class UniversityAsync extends AsyncTask<Void, Void, Void> {
        ProgressDialog sync_dialog;

        @Override
        protected Void doInBackground(final Void... unused) {

            try {
                LektzService service = new LektzService(getApplicationContext());

                String result = service.ProfileBoardUniver();
                JSONObject json = new JSONObject(result);
                // The response wraps the payload twice: output holds a JSON string whose Result
                // field is itself a JSON string, so each level is parsed from getString.
                JSONObject json_output = new JSONObject(json.getString("output"));


                JSONObject json_Result = new JSONObject(json_output.getString("Result"));
                if (json_Result.getString("Status").equals("success")) {
                    JSONArray university_array = json_Result.getJSONArray("BoardUniversity");
                    // Clearing before the loop stops repeated runs from duplicating types. The
                    // list is the same object that degree_adapter wraps.
                    certificate_list.clear();
                    for (int i = 0; i < university_array.length(); i++) {
                        JSONObject jsonobject = university_array.getJSONObject(i);
                        certificate_list.add(jsonobject.getString("type"));
                        JSONArray universitylist_arr = jsonobject.getJSONArray("university");
                        ArrayList<String> universitylist = new ArrayList<String>();
                        for (int j = 0; j < universitylist_arr.length(); j++) {
                            universitylist.add(universitylist_arr.getString(j));
                        }
                        // A type repeated in the response appears twice in certificate_list but
                        // only once in each map, where the later entry replaces the earlier one.
                        boardoruniv_list.put(jsonobject.getString("type"), universitylist);
                        JSONArray streamlist_arr = jsonobject.getJSONArray("stream");
                        ArrayList<String> streamlist = new ArrayList<String>();
                        for (int j = 0; j < streamlist_arr.length(); j++) {
                            streamlist.add(streamlist_arr.getString(j));
                        }
                        boardoruniv_stream_list.put(jsonobject.getString("type"), streamlist);

                    }

                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(final Void unused) {
            super.onPostExecute(unused);
        }

    }

    /**
     * Registers every click, touch, editor-action and item-click listener. The drop-down listeners
     * walk the user through empty date fields in order, and the submit and delete handlers lead to
     * sync_profile, ProfileDetailSync and deleteProfile.
     */
    private void setAction() {
        cancel_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UpdateProfile.this.finish();
            }
        });

        // A touch hides the keyboard and opens the full option list. filter(null) clears any
        // filter left by typed text, so every option shows even when the field already has a
        // value.
        pro_gender_tv.setOnTouchListener(new View.OnTouchListener() {

            @SuppressLint("ClickableViewAccessibility")
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                InputMethodManager imm = (InputMethodManager) getSystemService(
                        Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(pro_gender_tv
                        .getWindowToken(), 0);
                if (gender.size() > 0) {
                    if (!pro_gender_tv.getText().toString().equals("")) {
                        gender_adapter.getFilter().filter(null);
                    }
                    pro_gender_tv.showDropDown();
                }

                // Returning false lets the touch continue to the view's normal handling, so focus
                // and text selection still work.
                return false;
            }
        });

        // Same pattern as gender, over the relationship options.
        pro_relationshipstatus.setOnTouchListener(new View.OnTouchListener() {

            @SuppressLint("ClickableViewAccessibility")
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                InputMethodManager imm = (InputMethodManager) getSystemService(
                        Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(pro_relationshipstatus
                        .getWindowToken(), 0);
                if (relationshipStatus.size() > 0) {
                    if (!pro_relationshipstatus.getText().toString().equals("")) {
                        relationship_adapter.getFilter().filter(null);
                    }
                    pro_relationshipstatus.showDropDown();
                }

                return false;
            }
        });

        // Same pattern over the CGPA and Percentage options.
        pro_edu_grade_tv.setOnTouchListener(new View.OnTouchListener() {

            @SuppressLint("ClickableViewAccessibility")
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                InputMethodManager imm = (InputMethodManager) getSystemService(
                        Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(pro_edu_grade_tv
                        .getWindowToken(), 0);
                if (grade.size() > 0) {
                    if (!pro_edu_grade_tv.getText().toString().equals("")) {
                        grade_adapter.getFilter().filter(null);
                    }
                    pro_edu_grade_tv.showDropDown();
                }

                return false;
            }
        });
        // The year fields of the education, skill, award and experience sections share
        // fromDate_adapter or toDate_adapter, so clearing the filter here clears it for every
        // field that uses the same adapter.
        pro_edu_from_tv.setOnTouchListener(new View.OnTouchListener() {

            @SuppressLint("ClickableViewAccessibility")
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                InputMethodManager imm = (InputMethodManager) getSystemService(
                        Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(pro_edu_from_tv
                        .getWindowToken(), 0);
                if (from_years.size() > 0) {
                    if (!pro_edu_from_tv.getText().toString().equals("")) {
                        fromDate_adapter.getFilter().filter(null);
                    }
                    pro_edu_from_tv.showDropDown();
                }

                return false;
            }
        });
        pro_edu_to_tv.setOnTouchListener(new View.OnTouchListener() {

            @SuppressLint("ClickableViewAccessibility")
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                InputMethodManager imm = (InputMethodManager) getSystemService(
                        Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(pro_edu_to_tv
                        .getWindowToken(), 0);
                if (to_years.size() > 0) {
                    if (!pro_edu_to_tv.getText().toString().equals("")) {
                        toDate_adapter.getFilter().filter(null);
                    }
                    pro_edu_to_tv.showDropDown();
                }

                return false;
            }
        });
        pro_skill_from_tv.setOnTouchListener(new View.OnTouchListener() {

            @SuppressLint("ClickableViewAccessibility")
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                InputMethodManager imm = (InputMethodManager) getSystemService(
                        Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(pro_skill_from_tv
                        .getWindowToken(), 0);
                if (from_years.size() > 0) {
                    if (!pro_skill_from_tv.getText().toString().equals("")) {
                        fromDate_adapter.getFilter().filter(null);
                    }
                    pro_skill_from_tv.showDropDown();
                }

                return false;
            }
        });
        pro_skill_to_tv.setOnTouchListener(new View.OnTouchListener() {

            @SuppressLint("ClickableViewAccessibility")
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                InputMethodManager imm = (InputMethodManager) getSystemService(
                        Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(pro_skill_to_tv
                        .getWindowToken(), 0);
                if (to_years.size() > 0) {
                    if (!pro_skill_to_tv.getText().toString().equals("")) {
                        toDate_adapter.getFilter().filter(null);
                    }
                    pro_skill_to_tv.showDropDown();
                }

                return false;
            }
        });
        pro_achievement_from_tv.setOnTouchListener(new View.OnTouchListener() {

            @SuppressLint("ClickableViewAccessibility")
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                InputMethodManager imm = (InputMethodManager) getSystemService(
                        Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(pro_achievement_from_tv
                        .getWindowToken(), 0);
                if (from_years.size() > 0) {
                    if (!pro_achievement_from_tv.getText().toString().equals("")) {
                        fromDate_adapter.getFilter().filter(null);
                    }
                    pro_achievement_from_tv.showDropDown();
                }

                return false;
            }
        });

        pro_exp_from_tv.setOnTouchListener(new View.OnTouchListener() {

            @SuppressLint("ClickableViewAccessibility")
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                InputMethodManager imm = (InputMethodManager) getSystemService(
                        Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(pro_exp_from_tv
                        .getWindowToken(), 0);
                if (from_years.size() > 0) {
                    if (!pro_exp_from_tv.getText().toString().equals("")) {
                        fromDate_adapter.getFilter().filter(null);
                    }
                    pro_exp_from_tv.showDropDown();
                }

                return false;
            }
        });
        pro_exp_to_tv.setOnTouchListener(new View.OnTouchListener() {

            @SuppressLint("ClickableViewAccessibility")
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                InputMethodManager imm = (InputMethodManager) getSystemService(
                        Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(pro_exp_to_tv
                        .getWindowToken(), 0);
                if (to_years.size() > 0) {
                    if (!pro_exp_to_tv.getText().toString().equals("")) {
                        toDate_adapter.getFilter().filter(null);
                    }
                    pro_exp_to_tv.showDropDown();
                }

                return false;
            }
        });

        // Both experience month fields share month_adapter, including the empty trailing month
        // entry copied in onCreate.
        pro_exp_frommonth_tv.setOnTouchListener(new View.OnTouchListener() {

            @SuppressLint("ClickableViewAccessibility")
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                InputMethodManager imm = (InputMethodManager) getSystemService(
                        Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(pro_exp_frommonth_tv
                        .getWindowToken(), 0);
                if (monthsList.size() > 0) {
                    if (!pro_exp_frommonth_tv.getText().toString().equals("")) {
                        month_adapter.getFilter().filter(null);
                    }
                    pro_exp_frommonth_tv.showDropDown();
                }

                return false;
            }
        });

        pro_exp_tomonth_tv.setOnTouchListener(new View.OnTouchListener() {

            @SuppressLint("ClickableViewAccessibility")
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                InputMethodManager imm = (InputMethodManager) getSystemService(
                        Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(pro_exp_tomonth_tv
                        .getWindowToken(), 0);
                if (monthsList.size() > 0) {
                    if (!pro_exp_tomonth_tv.getText().toString().equals("")) {
                        month_adapter.getFilter().filter(null);
                    }
                    pro_exp_tomonth_tv.showDropDown();
                }

                return false;
            }
        });
        // Pressing Next on the branch field opens the grade list when no grade has been chosen
        // yet. Returning false keeps the default Next behaviour.
        pro_edu_branch_et.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_NEXT) {
                    if (pro_edu_grade_tv.getText()
                            .toString().equals("")) {
                        InputMethodManager imm = (InputMethodManager) getSystemService(
                                Context.INPUT_METHOD_SERVICE);
                        imm.hideSoftInputFromWindow(pro_edu_grade_tv
                                .getWindowToken(), 0);
                        if (grade.size() > 0) {
                            if (!pro_edu_grade_tv.getText().toString().equals("")) {
                                grade_adapter.getFilter().filter(null);
                            }
                            pro_edu_grade_tv.showDropDown();
                        }
                    }
                }
                return false;
            }
        });

        // On Next from the education location, the first empty field of from-year and to-year has
        // its list opened, so the dates are filled in order. When both are filled, nothing opens.
        pro_edu_location_et.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_NEXT) {
                    if (pro_edu_from_tv.getText()
                            .toString().equals("")) {
                        InputMethodManager imm = (InputMethodManager) getSystemService(
                                Context.INPUT_METHOD_SERVICE);
                        imm.hideSoftInputFromWindow(pro_edu_from_tv
                                .getWindowToken(), 0);
                        if (from_years.size() > 0) {
                            if (!pro_edu_from_tv.getText().toString().equals("")) {
                                fromDate_adapter.getFilter().filter(null);
                            }
                            pro_edu_from_tv.showDropDown();
                        }
                    } else {
                        if (pro_edu_to_tv.getText()
                                .toString().equals("")) {
                            InputMethodManager imm = (InputMethodManager) getSystemService(
                                    Context.INPUT_METHOD_SERVICE);
                            imm.hideSoftInputFromWindow(pro_edu_to_tv
                                    .getWindowToken(), 0);
                            if (to_years.size() > 0) {
                                if (!pro_edu_to_tv.getText().toString().equals("")) {
                                    toDate_adapter.getFilter().filter(null);
                                }
                                pro_edu_to_tv.showDropDown();
                            }
                        }
                    }
                }
                return false;
            }
        });
        // Picking an education from-year opens the to-year list if it is still empty.
        pro_edu_from_tv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (pro_edu_to_tv.getText()
                        .toString().equals("")) {
                    InputMethodManager imm = (InputMethodManager) getSystemService(
                            Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(pro_edu_to_tv
                            .getWindowToken(), 0);
                    if (to_years.size() > 0) {
                        if (!pro_edu_to_tv.getText().toString().equals("")) {
                            toDate_adapter.getFilter().filter(null);
                        }
                        pro_edu_to_tv.showDropDown();
                    }
                }
            }
        });

        // Same chain for the skill section: from-year first, then to-year, and nothing when both
        // are filled.
        pro_skill_location_et.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_NEXT) {
                    if (pro_skill_from_tv.getText()
                            .toString().equals("")) {
                        InputMethodManager imm = (InputMethodManager) getSystemService(
                                Context.INPUT_METHOD_SERVICE);
                        imm.hideSoftInputFromWindow(pro_skill_from_tv
                                .getWindowToken(), 0);
                        if (from_years.size() > 0) {
                            if (!pro_skill_from_tv.getText().toString().equals("")) {
                                fromDate_adapter.getFilter().filter(null);
                            }
                            pro_skill_from_tv.showDropDown();
                        }
                    } else {
                        if (pro_skill_to_tv.getText()
                                .toString().equals("")) {
                            InputMethodManager imm = (InputMethodManager) getSystemService(
                                    Context.INPUT_METHOD_SERVICE);
                            imm.hideSoftInputFromWindow(pro_skill_to_tv
                                    .getWindowToken(), 0);
                            if (to_years.size() > 0) {
                                if (!pro_skill_to_tv.getText().toString().equals("")) {
                                    toDate_adapter.getFilter().filter(null);
                                }
                                pro_skill_to_tv.showDropDown();
                            }
                        }
                    }
                }
                return false;
            }
        });

        // Picking a skill from-year opens the skill to-year list if it is still empty.
        pro_skill_from_tv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (pro_skill_to_tv.getText()
                        .toString().equals("")) {
                    InputMethodManager imm = (InputMethodManager) getSystemService(
                            Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(pro_skill_to_tv
                            .getWindowToken(), 0);
                    if (to_years.size() > 0) {
                        if (!pro_skill_to_tv.getText().toString().equals("")) {
                            toDate_adapter.getFilter().filter(null);
                        }
                        pro_skill_to_tv.showDropDown();
                    }
                }
            }
        });

        // The award section has only a from-year, so Next from its location opens just that list
        // when it is empty.
        pro_achievements_location_et.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_NEXT) {
                    if (pro_achievement_from_tv.getText()
                            .toString().equals("")) {
                        InputMethodManager imm = (InputMethodManager) getSystemService(
                                Context.INPUT_METHOD_SERVICE);
                        imm.hideSoftInputFromWindow(pro_achievement_from_tv
                                .getWindowToken(), 0);
                        if (from_years.size() > 0) {
                            if (!pro_achievement_from_tv.getText().toString().equals("")) {
                                fromDate_adapter.getFilter().filter(null);
                            }
                            pro_achievement_from_tv.showDropDown();
                        }
                    }
                }
                return false;
            }
        });

        // On Next from the experience location, the first empty field in the order from-month,
        // from-year, to-month, to-year has its list opened. Because of the nesting, a later field
        // is checked only when every earlier one is filled.
        pro_exp_location_et.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_NEXT) {
                    if (pro_exp_frommonth_tv.getText()
                            .toString().equals("")) {
                        InputMethodManager imm = (InputMethodManager) getSystemService(
                                Context.INPUT_METHOD_SERVICE);
                        imm.hideSoftInputFromWindow(pro_exp_frommonth_tv
                                .getWindowToken(), 0);
                        if (monthsList.size() > 0) {
                            if (!pro_exp_frommonth_tv.getText().toString().equals("")) {
                                month_adapter.getFilter().filter(null);
                            }
                            pro_exp_frommonth_tv.showDropDown();
                        }
                    } else {
                        if (pro_exp_from_tv.getText()
                                .toString().equals("")) {
                            InputMethodManager imm = (InputMethodManager) getSystemService(
                                    Context.INPUT_METHOD_SERVICE);
                            imm.hideSoftInputFromWindow(pro_exp_from_tv
                                    .getWindowToken(), 0);
                            if (from_years.size() > 0) {
                                if (!pro_exp_from_tv.getText().toString().equals("")) {
                                    fromDate_adapter.getFilter().filter(null);
                                }
                                pro_exp_from_tv.showDropDown();
                            }
                        } else {
                            if (pro_exp_tomonth_tv.getText()
                                    .toString().equals("")) {
                                InputMethodManager imm = (InputMethodManager) getSystemService(
                                        Context.INPUT_METHOD_SERVICE);
                                imm.hideSoftInputFromWindow(pro_exp_tomonth_tv
                                        .getWindowToken(), 0);
                                if (monthsList.size() > 0) {
                                    if (!pro_exp_tomonth_tv.getText().toString().equals("")) {
                                        month_adapter.getFilter().filter(null);
                                    }
                                    pro_exp_tomonth_tv.showDropDown();
                                }
                            } else {
                                if (pro_exp_to_tv.getText()
                                        .toString().equals("")) {
                                    InputMethodManager imm = (InputMethodManager) getSystemService(
                                            Context.INPUT_METHOD_SERVICE);
                                    imm.hideSoftInputFromWindow(pro_exp_to_tv
                                            .getWindowToken(), 0);
                                    if (to_years.size() > 0) {
                                        if (!pro_exp_to_tv.getText().toString().equals("")) {
                                            toDate_adapter.getFilter().filter(null);
                                        }
                                        pro_exp_to_tv.showDropDown();
                                    }
                                }
                            }
                        }
                    }
                }
                return false;
            }
        });
        // After a from-month is picked, the chain continues with the first empty field among
        // from-year, to-month and to-year.
        pro_exp_frommonth_tv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (pro_exp_from_tv.getText()
                        .toString().equals("")) {
                    InputMethodManager imm = (InputMethodManager) getSystemService(
                            Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(pro_exp_from_tv
                            .getWindowToken(), 0);
                    if (from_years.size() > 0) {
                        if (!pro_exp_from_tv.getText().toString().equals("")) {
                            fromDate_adapter.getFilter().filter(null);
                        }
                        pro_exp_from_tv.showDropDown();
                    }
                } else {
                    if (pro_exp_tomonth_tv.getText()
                            .toString().equals("")) {
                        InputMethodManager imm = (InputMethodManager) getSystemService(
                                Context.INPUT_METHOD_SERVICE);
                        imm.hideSoftInputFromWindow(pro_exp_tomonth_tv
                                .getWindowToken(), 0);
                        if (monthsList.size() > 0) {
                            if (!pro_exp_tomonth_tv.getText().toString().equals("")) {
                                month_adapter.getFilter().filter(null);
                            }
                            pro_exp_tomonth_tv.showDropDown();
                        }
                    } else {
                        if (pro_exp_to_tv.getText()
                                .toString().equals("")) {
                            InputMethodManager imm = (InputMethodManager) getSystemService(
                                    Context.INPUT_METHOD_SERVICE);
                            imm.hideSoftInputFromWindow(pro_exp_to_tv
                                    .getWindowToken(), 0);
                            if (to_years.size() > 0) {
                                if (!pro_exp_to_tv.getText().toString().equals("")) {
                                    toDate_adapter.getFilter().filter(null);
                                }
                                pro_exp_to_tv.showDropDown();
                            }
                        }
                    }
                }
            }
        });

        // After a from-year is picked, the to-month list opens if empty, otherwise the to-year
        // list if that is empty.
        pro_exp_from_tv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (pro_exp_tomonth_tv.getText()
                        .toString().equals("")) {
                    InputMethodManager imm = (InputMethodManager) getSystemService(
                            Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(pro_exp_tomonth_tv
                            .getWindowToken(), 0);
                    if (monthsList.size() > 0) {
                        if (!pro_exp_tomonth_tv.getText().toString().equals("")) {
                            month_adapter.getFilter().filter(null);
                        }
                        pro_exp_tomonth_tv.showDropDown();
                    }
                } else {
                    if (pro_exp_to_tv.getText()
                            .toString().equals("")) {
                        InputMethodManager imm = (InputMethodManager) getSystemService(
                                Context.INPUT_METHOD_SERVICE);
                        imm.hideSoftInputFromWindow(pro_exp_to_tv
                                .getWindowToken(), 0);
                        if (to_years.size() > 0) {
                            if (!pro_exp_to_tv.getText().toString().equals("")) {
                                toDate_adapter.getFilter().filter(null);
                            }
                            pro_exp_to_tv.showDropDown();
                        }
                    }
                }
            }
        });

        // After a to-month is picked, the to-year list opens if it is still empty.
        pro_exp_tomonth_tv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (pro_exp_to_tv.getText()
                        .toString().equals("")) {
                    InputMethodManager imm = (InputMethodManager) getSystemService(
                            Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(pro_exp_to_tv
                            .getWindowToken(), 0);
                    if (to_years.size() > 0) {
                        if (!pro_exp_to_tv.getText().toString().equals("")) {
                            toDate_adapter.getFilter().filter(null);
                        }
                        pro_exp_to_tv.showDropDown();
                    }
                }
            }
        });

        // The toolbar's up arrow finishes the screen, dropping unsaved edits just like the cancel
        // button.
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                finish();
            }
        });


        // Checking clears and disables the end month and year, so a current job carries no end
        // date. Unchecking only re-enables them, leaving them empty.
        pro_exp_curt_working_cb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (pro_exp_curt_working_cb.isChecked()) {
                    pro_exp_tomonth_tv.setText("");
                    pro_exp_to_tv.setText("");
                    pro_exp_tomonth_tv.setEnabled(false);
                    pro_exp_to_tv.setEnabled(false);
                } else {
                    pro_exp_tomonth_tv.setEnabled(true);
                    pro_exp_to_tv.setEnabled(true);
                }
            }
        });

        // Saves the visible section. Every path needs a connection: the entry is added or replaced
        // in its list, sync_profile uploads the whole profile, and ProfileDetailSync then
        // refreshes the stored copy.
        submit_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (Common.isOnline(getApplicationContext())) {
                    if (pro_type.equalsIgnoreCase("Education")) {
                        // In edit mode the rebuilt bean replaces the entry at pos through remove
                        // followed by add at the same index, so the entry keeps its place among
                        // the others.
                        if (isEdit) {
                            ProfileBean bean = new ProfileBean();
                            bean.setAca_type(pro_edu_class_et.getText().toString().trim());
                            bean.setAca_stream(pro_edu_branch_et.getText().toString().trim());
                            bean.setAca_university(pro_edu_university_et.getText().toString().trim());
                            bean.setAca_from_year(pro_edu_from_tv.getText().toString().trim());
                            bean.setAca_to_year(pro_edu_to_tv.getText().toString().trim());
                            bean.setAca_percentage_type(pro_edu_grade_tv.getText().toString().trim());
                            bean.setAca_percentage(pro_edu_score_et.getText().toString().trim());
                            bean.setAca_description(pro_edu_description_et.getText().toString().trim());
                            bean.setAca_location(pro_edu_location_et.getText().toString().trim());

                            // Both years must parse as integers, with from no later than to. An
                            // empty or non-numeric year fails, shows the toast and leaves the list
                            // unchanged.
                            if (!isValidYear(pro_edu_from_tv.getText().toString().trim(), pro_edu_to_tv.getText().toString().trim())) {
                                Toast.makeText(UpdateProfile.this, "Please check To year", Toast.LENGTH_SHORT).show();
                            } else {
                                academic_list.remove(pos);
                                academic_list.add(pos, bean);
                                // sync_profile starts SyncProfileAsyncTask before
                                // ProfileDetailSync is executed. AsyncTask.execute runs tasks one
                                // at a time in the order they were submitted, so the upload
                                // finishes before the refresh fetch begins.
                                sync_profile();
                                if (Common.isOnline(getApplicationContext())) {
                                    new ProfileDetailSync().execute();
                                }
                            }
                        } else {

                            ProfileBean bean = new ProfileBean();
                            bean.setAca_type(pro_edu_class_et.getText().toString().trim());
                            bean.setAca_stream(pro_edu_branch_et.getText().toString().trim());
                            bean.setAca_university(pro_edu_university_et.getText().toString().trim());
                            bean.setAca_from_year(pro_edu_from_tv.getText().toString().trim());
                            bean.setAca_to_year(pro_edu_to_tv.getText().toString().trim());
                            bean.setAca_percentage_type(pro_edu_grade_tv.getText().toString().trim());
                            bean.setAca_percentage(pro_edu_score_et.getText().toString().trim());
                            bean.setAca_description(pro_edu_description_et.getText().toString().trim());
                            bean.setAca_location(pro_edu_location_et.getText().toString().trim());

                            if (!isValidYear(pro_edu_from_tv.getText().toString().trim(), pro_edu_to_tv.getText().toString().trim())) {
                                Toast.makeText(UpdateProfile.this, "Please check To year", Toast.LENGTH_SHORT).show();
                            } else {
                                // A new entry is appended at the end of the education list.
                                academic_list.add(bean);
                                sync_profile();
                                if (Common.isOnline(getApplicationContext())) {
                                    new ProfileDetailSync().execute();
                                }
                            }
                        }
                    } else if (pro_type.equalsIgnoreCase("Skill")) {
                        if (isEdit) {
                            ProfileBean bean = new ProfileBean();
                            bean.setSkill_course_name(pro_skill_course_et.getText().toString().trim());
                            bean.setSkill_inst_name(pro_skill_institution_et.getText().toString().trim());
                            bean.setSkill_grade(pro_skill_grade_et.getText().toString().trim());
                            bean.setSkill_from_year(pro_skill_from_tv.getText().toString().trim());
                            bean.setSkill_to_year(pro_skill_to_tv.getText().toString().trim());
                            bean.setSkill_location(pro_skill_location_et.getText().toString().trim());
                            bean.setSkill_description(pro_skill_desc_et.getText().toString().trim());

                            // Skills use the same year rule as education: both years numeric, with
                            // from no later than to.
                            if (!isValidYear(pro_skill_from_tv.getText().toString().trim(), pro_skill_to_tv.getText().toString().trim())) {
                                Toast.makeText(UpdateProfile.this, "Please check To year", Toast.LENGTH_SHORT).show();
                            } else {
                                skill_list.remove(pos);
                                skill_list.add(pos, bean);
                                sync_profile();
                                if (Common.isOnline(getApplicationContext())) {
                                    new ProfileDetailSync().execute();
                                }
                            }

                        } else {


                            ProfileBean bean = new ProfileBean();
                            bean.setSkill_course_name(pro_skill_course_et.getText().toString().trim());
                            bean.setSkill_inst_name(pro_skill_institution_et.getText().toString().trim());
                            bean.setSkill_grade(pro_skill_grade_et.getText().toString().trim());
                            bean.setSkill_from_year(pro_skill_from_tv.getText().toString().trim());
                            bean.setSkill_to_year(pro_skill_to_tv.getText().toString().trim());
                            bean.setSkill_location(pro_skill_location_et.getText().toString().trim());
                            bean.setSkill_description(pro_skill_desc_et.getText().toString().trim());

                            if (!isValidYear(pro_skill_from_tv.getText().toString().trim(), pro_skill_to_tv.getText().toString().trim())) {
                                Toast.makeText(UpdateProfile.this, "Please check To year", Toast.LENGTH_SHORT).show();
                            } else {
                                skill_list.add(bean);
                                sync_profile();
                                if (Common.isOnline(getApplicationContext())) {
                                    new ProfileDetailSync().execute();
                                }
                            }

                        }
                    } else if (pro_type.equalsIgnoreCase("Awards")) {
                        // Awards and experience skip the year check. The entry at pos is removed
                        // first, and the rebuilt bean is inserted back at the same index.
                        if (isEdit) {
                            award_list.remove(pos);
                            ProfileBean bean = new ProfileBean();
                            bean.setAward_name(pro_achievements_course_et.getText().toString().trim());
                            bean.setAward_inst_name(pro_achievements_institution_et.getText().toString().trim());
                            bean.setAward_grade(pro_achivevements_grade_tv.getText().toString().trim());
                            bean.setAward_from_year(pro_achievement_from_tv.getText().toString().trim());
                            bean.setAward_location(pro_achievements_location_et.getText().toString().trim());
                            bean.setAward_description(pro_achievements_description_et.getText().toString().trim());
                            award_list.add(pos, bean);
                            sync_profile();
                            if (Common.isOnline(getApplicationContext())) {
                                new ProfileDetailSync().execute();
                            }
                        } else {
                            ProfileBean bean = new ProfileBean();
                            bean.setAward_name(pro_achievements_course_et.getText().toString().trim());
                            bean.setAward_inst_name(pro_achievements_institution_et.getText().toString().trim());
                            bean.setAward_grade(pro_achivevements_grade_tv.getText().toString().trim());
                            bean.setAward_from_year(pro_achievement_from_tv.getText().toString().trim());
                            bean.setAward_location(pro_achievements_location_et.getText().toString().trim());
                            bean.setAward_description(pro_achievements_description_et.getText().toString().trim());
                            award_list.add(bean);
                            sync_profile();
                            if (Common.isOnline(getApplicationContext())) {
                                new ProfileDetailSync().execute();
                            }
                        }
                    } else if (pro_type.equalsIgnoreCase("Experience")) {
                        if (isEdit) {

                            experience_list.remove(pos);
                            ProfileBean bean = new ProfileBean();
                            bean.setExp_title(pro_exp_title_et.getText().toString().trim());
                            bean.setExp_company(pro_exp_company_et.getText().toString().trim());
                            bean.setExp_location(pro_exp_location_et.getText().toString().trim());
                            bean.setExp_from_year(pro_exp_from_tv.getText().toString().trim());
                            bean.setExp_to_year(pro_exp_to_tv.getText().toString().trim());
                            bean.setExp_to_month(pro_exp_tomonth_tv.getText().toString().trim());
                            bean.setExp_from_month(pro_exp_frommonth_tv.getText().toString().trim());
                            // The checkbox is stored as the string "yes" or "no", the values
                            // setValues compares when reloading an entry.
                            if (pro_exp_curt_working_cb.isChecked()) {
                                bean.setExp_currently_working("yes");
                            } else {
                                bean.setExp_currently_working("no");
                            }
                            bean.setExp_description(pro_exp_description_et.getText().toString().trim());
                            experience_list.add(pos, bean);
                            sync_profile();
                            if (Common.isOnline(getApplicationContext())) {
                                new ProfileDetailSync().execute();
                            }
                        } else {
                            ProfileBean bean = new ProfileBean();
                            bean.setExp_title(pro_exp_title_et.getText().toString().trim());
                            bean.setExp_company(pro_exp_company_et.getText().toString().trim());
                            bean.setExp_location(pro_exp_location_et.getText().toString().trim());
                            bean.setExp_from_year(pro_exp_from_tv.getText().toString().trim());
                            bean.setExp_to_year(pro_exp_to_tv.getText().toString().trim());
                            bean.setExp_to_month(pro_exp_tomonth_tv.getText().toString().trim());
                            bean.setExp_from_month(pro_exp_frommonth_tv.getText().toString().trim());
                            if (pro_exp_curt_working_cb.isChecked()) {
                                bean.setExp_currently_working("yes");
                            } else {
                                bean.setExp_currently_working("no");
                            }
                            bean.setExp_description(pro_exp_description_et.getText().toString().trim());
                            experience_list.add(bean);
                            sync_profile();
                            if (Common.isOnline(getApplicationContext())) {
                                new ProfileDetailSync().execute();
                            }
                        }
                    }else if (pro_type.equalsIgnoreCase("Summary")) {
                        // Summary changes no list; sync_profile reads the summary text field
                        // directly when the type is Summary.
                        sync_profile();
                        if (Common.isOnline(getApplicationContext())) {
                            new ProfileDetailSync().execute();
                        }
                    }
                     else if (pro_type.equalsIgnoreCase("Personal")) {
                            // personaldetail_list starts empty in onCreate, so the remove runs
                            // only on a repeat submit in the same session. Afterwards the list
                            // holds one bean, and sync_profile emits one personal-details object
                            // built from the text fields, not from this bean.
                            if(!personaldetail_list.isEmpty()){
                                personaldetail_list.remove(pos);
                            }
                            ProfileBean bean = new ProfileBean();
                            bean.setAadhar(pro_aadhar.getText().toString().trim());
                            bean.setDob(pro_dob_et.getText().toString().trim());
                            bean.setGender(pro_gender_tv.getText().toString().trim());
                            bean.setReligion(pro_religion.getText().toString().trim());
                            bean.setHobbies(pro_hobbies.getText().toString().trim());
                            bean.setRelationshipStatus(pro_relationshipstatus.getText().toString().trim());
                            personaldetail_list.add(bean);
                            sync_profile();
                            if (Common.isOnline(getApplicationContext())) {
                                new ProfileDetailSync().execute();
                            }
                    }
                    else if (pro_type.equalsIgnoreCase("FatherDetails")) {
                        // As with personal details, only the list's size reaches the payload;
                        // sync_profile writes the father section from the father text fields
                        // themselves.
                        if(!fatherdetail_list.isEmpty()){
                            fatherdetail_list.remove(pos);
                        }
                            ProfileBean fatherbean = new ProfileBean();
                            fatherbean.setFather_email(pro_fatheremail.getText().toString().trim());
                            fatherbean.setFather_email(pro_fathermobile.getText().toString().trim());
                            fatherbean.setFather_address(pro_fatheraddress.getText().toString().trim());
                            fatherbean.setFather_name(pro_fathername.getText().toString().trim());
                            fatherbean.setFather_profession(pro_fatheroccupation.getText().toString().trim());
                            fatherdetail_list.add(fatherbean);
                            sync_profile();
                            if (Common.isOnline(getApplicationContext())) {
                                new ProfileDetailSync().execute();
                            }
                    }
                    else if (pro_type.equalsIgnoreCase("ContactDetails")) {
                        // The contact section is likewise written by sync_profile from the contact
                        // text fields; the bean added here only makes the list non-empty so one
                        // contact object is sent.
                        if(!contactdetail_list.isEmpty()){
                            contactdetail_list.remove(pos);
                        }
                            ProfileBean bean = new ProfileBean();
                            bean.setFather_email(pro_fatheremail.getText().toString().trim());
                            bean.setFather_email(pro_fathermobile.getText().toString().trim());
                            bean.setFather_address(pro_fatheraddress.getText().toString().trim());
                            bean.setFather_name(pro_fathername.getText().toString().trim());
                            bean.setFather_profession(pro_fatheroccupation.getText().toString().trim());
                            contactdetail_list.add(bean);
                            sync_profile();
                            if (Common.isOnline(getApplicationContext())) {
                                new ProfileDetailSync().execute();
                            }
                    }

                } else {
                    // When offline, nothing is changed and only a toast is shown.
                    Toast.makeText(getApplicationContext(), "No Internet found. Check your connection or try again", Toast.LENGTH_SHORT).show();
                }
            }
        });
        // The toolbar icon and the delete text both open the same confirmation dialog.
        delete_from_tb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                deleteProfile();
            }
        });

        delete_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                deleteProfile();
            }
        });
    }

    /**
     * Asks for confirmation. Yes deletes the entry at pos when online and shows an alert when
     * offline; No only closes the dialog.
     */
    private void deleteProfile() {
        AlertDialog.Builder builder = new AlertDialog.Builder(UpdateProfile.this);
        builder.setMessage("Are you sure , You want to delete this item");
        builder.setPositiveButton("yes", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                if (Common.isOnline(getApplicationContext())) {
                    del_item(pos);
                } else {
                    AELUtil.showAlert(getApplicationContext(), "No Internet Connection");
                }
            }
        });
        builder.setNegativeButton("No", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {

            }
        });
        AlertDialog alert = builder.create();
        alert.show();
    }

    /**
     * Maps the section to the server's type name, takes the entry's server id, removes the entry
     * from the local list and then sends the delete. Education is sent as "Academic" and Awards as
     * "Award"; for any other type both strings stay empty.
     */
    public void del_item(int pos) {
        String type = "", del_id = "";
        if (pro_type.equalsIgnoreCase("Education")) {
            type = "Academic";
            del_id = academic_list.get(pos).getAca_id();
            // The local list changes before the request is sent. The request's completion finishes
            // the activity, so this in-memory list is not used again on this screen.
            academic_list.remove(pos);
        } else if (pro_type.equalsIgnoreCase("Skill")) {
            type = "Skill";
            del_id = skill_list.get(pos).getSkill_id();
            skill_list.remove(pos);
        } else if (pro_type.equalsIgnoreCase("Awards")) {
            type = "Award";
            del_id = award_list.get(pos).getAward_id();
            award_list.remove(pos);
        } else if (pro_type.equalsIgnoreCase("Experience")) {
            type = "Experience";
            del_id = experience_list.get(pos).getExp_id();
            experience_list.remove(pos);
        }

        new DelProfileAsyncTask(del_id, type).execute();
    }

    /**
     * Sends one delete request with the id and type while a blocking progress dialog is shown. On
     * completion it toasts the server's message and finishes the activity.
     */
    public class DelProfileAsyncTask extends AsyncTask<Void, Void, Void> {

        JSONObject reg_output;
        ProgressDialog sync_dialog;
        String r_id, type;

        public DelProfileAsyncTask(String r_id, String type) {
            this.r_id = r_id;
            this.type = type;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Dialog creation is wrapped so a failure here does not stop the task; onPostExecute
            // checks isShowing before cancelling.
            try {
                sync_dialog = new ProgressDialog(UpdateProfile.this);
                sync_dialog.setCancelable(false);
                sync_dialog.setMessage("Deleting....");
                sync_dialog.show();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        protected Void doInBackground(final Void... unused) {
            // The delete call runs on the background thread, and its text response is parsed
            // below.
            String result = new LektzService(getApplicationContext()).userProfileDelete(r_id, type);

            try {
                JSONObject json = new JSONObject(result);
                JSONObject json_output = new JSONObject(json.getString("output"));
                // Result is parsed from a JSON string nested inside output. If any step fails,
                // reg_output stays null, the lookup in onPostExecute throws, the exception is
                // printed, and the activity stays open.
                reg_output = new JSONObject(json_output.getString("Result"));
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(final Void unused) {
            super.onPostExecute(unused);
            try {
                if (sync_dialog.isShowing()) {
                    sync_dialog.cancel();
                }

                // The status value does not change the outcome: both branches toast the server's
                // message field and close the screen.
                if (reg_output.getString("status").equalsIgnoreCase("Success")) {
                    Toast.makeText(getApplicationContext(), reg_output.getString("message"), Toast.LENGTH_SHORT).show();
                    UpdateProfile.this.finish();
                } else {
                    Toast.makeText(getApplicationContext(), reg_output.getString("message"), Toast.LENGTH_SHORT).show();
                    UpdateProfile.this.finish();
                }


            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }

    /**
     * Accepts a score parsed as a float within 0 to 10 for CGPA in any case, and 0 to 100 for any
     * other grade type, both ends inclusive. For example, "8.5" with CGPA passes, "85" with CGPA
     * fails and "85" with Percentage passes. Unparsable text or a null grade is caught and gives
     * false.
     */
    private boolean isValidScore(String grade, String temp) {
        try {
            float tempValue = Float.parseFloat(temp);
            if (grade.equalsIgnoreCase("CGPA")) {
                if (tempValue >= 0.0 && tempValue <= 10.0) {
                    return true;
                } else {
                    return false;
                }
            } else {
                if (tempValue >= 0.0 && tempValue <= 100.0) {
                    return true;
                } else {
                    return false;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }

    }

    /**
     * Parses both years as ints and passes when from is not after to: "2015" to "2019" and equal
     * years pass, "2019" to "2015" fails. Empty, null or non-numeric text throws
     * NumberFormatException, which is caught and returns false.
     */
    private boolean isValidYear(String from, String to) {
        try {
            int from_year = Integer.parseInt(from);
            int to_year = Integer.parseInt(to);

            if (from_year <= to_year) {
                return true;
            } else {
                return false;
            }
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }


    }


    /**
     * Checks the experience dates. A ticked currently-working box passes at once; otherwise both
     * end fields must be filled, the years must pass isValidYear, and when the years are equal the
     * start month must come strictly before the end month.
     */
    private boolean isExpWorking() {
        try {

            if (pro_exp_curt_working_cb.isChecked()) {
                return true;
            } else {
                if (pro_exp_to_tv.getText().toString().equalsIgnoreCase("")) {
                    return false;
                } else if (pro_exp_tomonth_tv.getText().toString().equalsIgnoreCase("")) {
                    return false;
                } else {

                    if (isValidYear(pro_exp_from_tv.getText().toString(), pro_exp_to_tv.getText().toString())) {
                        SimpleDateFormat format = new SimpleDateFormat("MMM");
                        // Only the first three letters of each month name are upper-cased and
                        // parsed with the MMM pattern in the default locale. Month text shorter
                        // than three characters, or a failed parse, throws, and the catch returns
                        // false.
                        Date date = format.parse(pro_exp_frommonth_tv.getText().toString().substring(0, 3).toUpperCase());
                        Date date1 = format.parse(pro_exp_tomonth_tv.getText().toString().substring(0, 3).toUpperCase());
                        // Example: March to May of the same year passes, March to March fails.
                        // Different years pass whatever the months, since isValidYear has already
                        // ensured from is earlier.
                        if (pro_exp_from_tv.getText().toString().equalsIgnoreCase(pro_exp_to_tv.getText().toString())) {
                            if (date.getMonth() < date1.getMonth()) {
                                return true;
                            } else {
                                return false;
                            }
                        } else {
                            return true;
                        }

                    } else {
                        return false;
                    }

                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }

    }

    /**
     * Builds the full profile payload and starts one SyncProfileAsyncTask for each stored profile
     * row. List sections come from the in-memory lists, the personal, father and contact sections
     * from the text fields, and first name, summary and specialisation from the stored row unless
     * the current type supplies them.
     */
    public void sync_profile() {
        // With no stored row the loop body never runs and nothing is sent.
        ArrayList<ProfileBean> profileBean_list = readerDB.newProfileDetails(this, user_id);

        for (int k = 0; k < profileBean_list.size(); k++) {
            ProfileBean bean = profileBean_list.get(k);

            // Any exception while building is printed and skips sending that row's payload.
            try {
                JSONObject json_param = new JSONObject();
                JSONArray json_academic = new JSONArray();
                JSONArray json_skill = new JSONArray();
                JSONArray json_awards = new JSONArray();
                JSONArray json_experience = new JSONArray();
                JSONArray json_personaldetail = new JSONArray();
                JSONArray json_fatherdetail = new JSONArray();
                JSONArray json_contactdetail = new JSONArray();
                for (int i = 0; i < academic_list.size(); i++) {
                    JSONObject json_acad_obj = new JSONObject();
                    ProfileBean aca_bean = academic_list.get(i);
                    json_acad_obj.put("location", aca_bean.getAca_location());
                    json_acad_obj.put("type", aca_bean.getAca_type());
                    json_acad_obj.put("from_date", aca_bean.getAca_from_year());
                    json_acad_obj.put("to_date", aca_bean.getAca_to_year());
                    // Keys are sent exactly as spelled, including "precentage". ProfileDetailSync
                    // reads the same key back into the percentage, so the two spellings must
                    // match.
                    json_acad_obj.put("precentage", aca_bean.getAca_percentage());
                    json_acad_obj.put("percentage_type", aca_bean.getAca_percentage_type());
                    json_acad_obj.put("university", aca_bean.getAca_university());
                    json_acad_obj.put("stream", aca_bean.getAca_stream());
                    json_acad_obj.put("description", aca_bean.getAca_description());
                    json_academic.put(json_acad_obj);
                }

                for (int i = 0; i < skill_list.size(); i++) {
                    JSONObject json_skill_obj = new JSONObject();
                    ProfileBean skill_bean = skill_list.get(i);
                    json_skill_obj.put("course_name", skill_bean.getSkill_course_name());
                    json_skill_obj.put("inst_org_name", skill_bean.getSkill_inst_name());
                    json_skill_obj.put("from_year", skill_bean.getSkill_from_year());
                    json_skill_obj.put("to_year", skill_bean.getSkill_to_year());
                    json_skill_obj.put("grade", skill_bean.getSkill_grade());
                    json_skill_obj.put("description", skill_bean.getSkill_description());
                    json_skill_obj.put("location", skill_bean.getSkill_location());
                    json_skill.put(json_skill_obj);
                }

                for (int i = 0; i < experience_list.size(); i++) {
                    JSONObject json_exp_obj = new JSONObject();
                    ProfileBean json_exp_bean = experience_list.get(i);
                    json_exp_obj.put("title", json_exp_bean.getExp_title());
                    json_exp_obj.put("company", json_exp_bean.getExp_company());
                    json_exp_obj.put("location", json_exp_bean.getExp_location());
                    json_exp_obj.put("from_year", json_exp_bean.getExp_from_year());
                    json_exp_obj.put("to_year", json_exp_bean.getExp_to_year());
                    json_exp_obj.put("currently_working", json_exp_bean.getExp_currently_working());
                    json_exp_obj.put("description", json_exp_bean.getExp_description());
                    json_exp_obj.put("from_month", json_exp_bean.getExp_from_month());
                    json_exp_obj.put("to_month", json_exp_bean.getExp_to_month());
                    json_experience.put(json_exp_obj);
                }
                for (int i = 0; i < award_list.size(); i++) {
                    JSONObject json_award_obj = new JSONObject();
                    ProfileBean award_bean = award_list.get(i);
                    json_award_obj.put("award_name", award_bean.getAward_name());
                    json_award_obj.put("grade", award_bean.getAward_grade());
                    json_award_obj.put("inst_org_name", award_bean.getAward_inst_name());
                    json_award_obj.put("from_year", award_bean.getAward_from_year());
                    json_award_obj.put("to_year", award_bean.getAward_to_year());
                    json_award_obj.put("percentage", award_bean.getAward_percentage());
                    json_award_obj.put("description", award_bean.getAward_description());
                    json_award_obj.put("location", award_bean.getAward_location());
                    json_awards.put(json_award_obj);
                }
                // One object is written per list element, but each one carries the same text-field
                // values. With the usual single element, the section holds the form's current
                // personal details; an empty list sends an empty array.
                for (int i = 0; i < personaldetail_list.size(); i++) {
                    JSONObject json_personaldetail_obj = new JSONObject();
                    json_personaldetail_obj.put("aadhar_no", pro_aadhar.getText().toString().trim());
                    json_personaldetail_obj.put("dob", pro_dob_et.getText().toString().trim());
                    json_personaldetail_obj.put("gender", pro_gender_tv.getText().toString().trim());
                    json_personaldetail_obj.put("religion", pro_religion.getText().toString().trim());
                    json_personaldetail_obj.put("hobbies", pro_hobbies.getText().toString().trim());
                    json_personaldetail_obj.put("relationship", pro_relationshipstatus.getText().toString().trim());
                    json_personaldetail.put(json_personaldetail_obj);
                }
                for (int i = 0; i < fatherdetail_list.size(); i++) {
                    JSONObject json_fatherdetail_obj = new JSONObject();
                    json_fatherdetail_obj.put("father_email", pro_fatheremail.getText().toString().trim());
                    json_fatherdetail_obj.put("father_mobile", pro_fathermobile.getText().toString().trim());
                    json_fatherdetail_obj.put("father_communication_address", pro_fatheraddress.getText().toString().trim());
                    json_fatherdetail_obj.put("father_name", pro_fathername.getText().toString().trim());
                    json_fatherdetail_obj.put("father_profession", pro_fatheroccupation.getText().toString().trim());
                    json_fatherdetail.put(json_fatherdetail_obj);
                }

                for (int i = 0; i < contactdetail_list.size(); i++) {
                    JSONObject json_contactdetail_obj = new JSONObject();
                    json_contactdetail_obj.put("primary_email", pro_primaryemail.getText().toString().trim());
                    json_contactdetail_obj.put("secondary_email", pro_secondaryemail.getText().toString().trim());
                    json_contactdetail_obj.put("primary_mobile", pro_primarycontact.getText().toString().trim());
                    json_contactdetail_obj.put("secondary_mobile", pro_secondarycontact.getText().toString().trim());
                    json_contactdetail_obj.put("communication_address", pro_contactaddress.getText().toString().trim());
                    json_contactdetail.put(json_contactdetail_obj);
                }
                json_param.put("Academic", json_academic);
                json_param.put("Skill", json_skill);
                json_param.put("Award", json_awards);
                json_param.put("Experience", json_experience);
                json_param.put("PersonalDet", json_personaldetail);
                json_param.put("FatherDet", json_fatherdetail);
                json_param.put("ContactDet", json_contactdetail);
                json_param.put("user_id", user_id);
                // last_name is always sent empty. The professional title and city come from
                // preferences that ProfileDetailSync rewrites after each save, while country is
                // only read here.
                json_param.put("first_name", bean.getFirst_name());
                json_param.put("last_name", "");
                json_param.put("professional_title", AELUtil.getPreference(getApplicationContext(), "profile_headline", ""));
                json_param.put("city", AELUtil.getPreference(getApplicationContext(), "user_city", ""));
                json_param.put("country", AELUtil.getPreference(getApplicationContext(), "user_country", ""));
                // When the summary is being edited, the typed text is sent. For any other type the
                // stored summary is sent and also copied into the hidden summary field.
                if (pro_type.equalsIgnoreCase("Summary")) {
                    json_param.put("summary", pro_summary_et.getText().toString().trim());
                } else {
                    json_param.put("summary", bean.getSummary());
                    pro_summary_et.setText(bean.getSummary());
                }
                // For the Specialisations type, the string comes from the static field the save
                // menu has just built; otherwise it comes from the stored row.
                if (pro_type.equalsIgnoreCase("Specialisations")) {
                    Log.i("GET SPECIAL==>> ", specialisation_string_new);
                    json_param.put("specialization", specialisation_string_new);
                } else {
                    json_param.put("specialization", bean.getSpecialisation());
                }
                System.out.println("JSONPROFILERESPONSE" + json_param);
                // Each payload is sent only if still online at this point; otherwise it is built
                // and dropped.
                if (Common.isOnline(getApplicationContext())) {
                    new SyncProfileAsyncTask(json_param).execute();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Reads the file in 8192-byte chunks into a growing buffer and, after each chunk, encodes the
     * whole buffer so far as unwrapped Base64, so the value left after the last chunk encodes the
     * full file. A 20000-byte file takes reads of 8192, 8192 and 3616 bytes. An empty, missing or
     * unreadable file leaves the empty string.
     */
    private String encodeFileToBase64Binary(String path) {

        String encodedBase64 = "";
        try {
            InputStream inputStream = new FileInputStream(path);
            byte[] bytes;
            byte[] buffer = new byte[8192];
            int bytesRead;
            ByteArrayOutputStream output = new ByteArrayOutputStream();

            try {
                while ((bytesRead = inputStream.read(buffer)) != -1) {
                    output.write(buffer, 0, bytesRead);
                    bytes = output.toByteArray();
                    encodedBase64 = Base64.encodeToString(bytes, Base64.NO_WRAP);
                    System.out.println("Picture" + encodedBase64);
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        } catch (IOException e1) {
            e1.printStackTrace();
        }

        return encodedBase64;
    }

    /**
     * Opens the URL, blocks until the image is read and decodes it. It is called from
     * ProfileDetailSync's background work. An IOException returns null, and data that
     * BitmapFactory cannot decode also yields null.
     */
    public static Bitmap getBitmapFromURL(String src) {
        return AELUtil.getBitmapFromURL(src);
    }

    /**
     * Inflates the save menu. While online, the save item gets a click handler only for
     * Specialisations and is hidden for every other type; if offline when the menu is created,
     * neither step runs.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.menu_save, menu);
        MenuItem sync_btn = menu.findItem(R.id.btsave);
        if (Common.isOnline(this)) {
            if (pro_type.equalsIgnoreCase("Specialisations")) {
                sync_btn.setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {
                    @Override
                    public boolean onMenuItemClick(MenuItem item) {
                        if (Common.isOnline(getApplicationContext())) {
                            // Joins the shared list with commas. For ["Maths", " Physics"], the
                            // first element starts the string and each later one is appended after
                            // a comma, giving "Maths, Physics"; trim affects only the ends. An
                            // empty list gives an empty string.
                            if (!(Commons.studentsDupNameCheckboxlist.size() == (0))) {
                                Log.i("GETsize==>> ", String.valueOf(Commons.studentsDupNameCheckboxlist.size()));
                                for (int i = 0; i < Commons.studentsDupNameCheckboxlist.size(); i++) {
                                    Log.i("GETDUPP==>> ", Commons.studentsDupNameCheckboxlist.get(i));
                                    if (i == 0) {
                                        specialisation_string = Commons.studentsDupNameCheckboxlist.get(i);
                                        specialisation_string_new = specialisation_string;
                                    } else {
                                        specialisation_string_new = specialisation_string_new.concat(",").concat(Commons.studentsDupNameCheckboxlist.get(i)).trim();
                                        Log.i("GET11 STRING===>> ", specialisation_string_new);

                                    }

                                }
                            } else {
                                specialisation_string_new = "";
                            }
                            // The joined value is saved to preferences and left in the static
                            // field that sync_profile reads for this type.
                            AELUtil.setPreference(UpdateProfile.this, "specialization", specialisation_string_new);
                            sync_profile();
                            // The refresh is queued after the upload that sync_profile has just
                            // started, so it runs once the upload completes.
                            new ProfileDetailSync().execute();
                        } else {
                            Toast.makeText(getApplicationContext(), "No Internet found. Check your connection or try again", Toast.LENGTH_SHORT).show();
                        }
                        // Returning false does not consume the click, so normal menu dispatch
                        // continues after this handler.
                        return false;
                    }
                });
            } else {
                sync_btn.setVisible(false);
            }
        }
        return super.onCreateOptionsMenu(menu);
    }

    /**
     * Fetches the server profile after a save and mirrors it locally. On success it updates the
     * name, email, headline, city, score, completion, URL and mobile preferences, then rebuilds
     * the academic, skill and award lists, replaces the stored profile row, and refreshes the
     * cached profile image when its URL has changed.
     */
    public class ProfileDetailSync extends AsyncTask<Void, Void, Void> {

        JSONObject json, jProfile_result;

        ProgressDialog sync_dialog;

        /**
         * Shown only if the task is cancelled, pointing the user to a slow connection.
         */
        @Override
        protected void onCancelled() {
            Toast.makeText(getApplicationContext(), "You may have slow internet connection. Please check your internet and start Sync..", Toast.LENGTH_SHORT).show();
            super.onCancelled();
        }

        @Override
        protected Void doInBackground(final Void... unused) {
            try {
                LektzService service = new LektzService(UpdateProfile.this);
                String result = service.userProfileDetails();
                JSONObject json = new JSONObject(result);
                JSONObject json_output = new JSONObject(json.getString("output"));
                // Result is parsed from a JSON string nested inside output, the same double
                // wrapping as the other responses.
                jProfile_result = new JSONObject(json_output.getString("Result"));

                // The status test is a case-sensitive match on "success". When it fails, the
                // preferences are left alone, but the lists, database row and image below are
                // still processed from the same result.
                if (jProfile_result.getString("status").equals("success")) {
                    AELUtil.setPreference(UpdateProfile.this, "user_name", jProfile_result.getString("first_name"));
                    AELUtil.setPreference(UpdateProfile.this, "user_email", jProfile_result.getString("email"));
                    AELUtil.setPreference(UpdateProfile.this, "profile_headline", jProfile_result.getString("professional_title"));
                    AELUtil.setPreference(UpdateProfile.this, "user_city", jProfile_result.getString("city"));
                    System.out.println("INSERTEDINSERTED");
                    // An empty aptitude or language score is stored as "0". profile_completion is
                    // stored as an int, so "75" becomes 75, and empty or non-numeric text becomes
                    // 0.
                    if (jProfile_result.getString("aptitude_score").equals("")) {
                        AELUtil.setPreference(UpdateProfile.this, "aptitude_score", "0");
                    } else {
                        try {
                            AELUtil.setPreference(UpdateProfile.this, "aptitude_score", jProfile_result.getString("aptitude_score"));
                        } catch (Exception e) {
                            AELUtil.setPreference(UpdateProfile.this, "aptitude_score", "");
                        }
                    }
                    if (jProfile_result.getString("language_score").equals("")) {
                        AELUtil.setPreference(UpdateProfile.this, "language_score", "0");
                    } else {
                        try {
                            AELUtil.setPreference(UpdateProfile.this, "language_score", jProfile_result.getString("language_score"));
                        } catch (Exception e) {
                            AELUtil.setPreference(UpdateProfile.this, "language_score", "0");
                        }
                    }
                    if (jProfile_result.getString("profile_completion").equals("")) {
                        AELUtil.setPreference(UpdateProfile.this, "profile_completion", 0);
                    } else {
                        try {
                            AELUtil.setPreference(UpdateProfile.this, "profile_completion", Integer.parseInt(jProfile_result.getString("profile_completion")));
                        } catch (Exception e) {
                            AELUtil.setPreference(UpdateProfile.this, "profile_completion", 0);
                        }
                    }
                    if (jProfile_result.getString("profile_url").equals("")) {
                        AELUtil.setPreference(UpdateProfile.this, "profile_url", "");
                    } else {
                        AELUtil.setPreference(UpdateProfile.this, "profile_url", jProfile_result.getString("profile_url"));
                    }
                    if (jProfile_result.getString("mobile_no").equals("")) {
                        AELUtil.setPreference(UpdateProfile.this, "mobile_no", "");
                    } else {
                        AELUtil.setPreference(UpdateProfile.this, "mobile_no", jProfile_result.getString("mobile_no"));
                    }
                }

                // profile2list collects academic entries, profile1list skills and profilelist
                // awards. profile3list stays empty and is passed in the third list position of
                // insertProfile.
                ArrayList<ProfileBean> profile1list = new ArrayList<>();
                ArrayList<ProfileBean> profilelist = new ArrayList<>();
                ArrayList<ProfileBean> profile2list = new ArrayList<>();
                ArrayList<ProfileBean> profile3list = new ArrayList<>();

                // Each section is parsed only when its own status field says success in any case.
                // Every entry keeps its server id, which del_item later sends. A missing key
                // throws JSONException and abandons the rest of the refresh.
                if (jProfile_result.getString("AcadamicStatus").equalsIgnoreCase("success")) {
                    JSONArray acad_jarr = new JSONArray(jProfile_result.getString("Academic"));
                    for (int i = 0; i < acad_jarr.length(); i++) {
                        JSONObject acad_jobj = acad_jarr.getJSONObject(i);
                        ProfileBean profilebean = new ProfileBean();
                        profilebean.setAca_type(acad_jobj.getString("type"));
                        profilebean.setAca_from_year(acad_jobj.getString("from_date"));
                        profilebean.setAca_to_year(acad_jobj.getString("to_date"));
                        profilebean.setAca_percentage(acad_jobj.getString("precentage"));
                        profilebean.setAca_stream(acad_jobj.getString("stream"));
                        profilebean.setAca_university(acad_jobj.getString("university"));
                        profilebean.setAca_percentage_type(acad_jobj.getString("percentage_type"));
                        profilebean.setAca_description(acad_jobj.getString("description"));
                        profilebean.setAca_id(acad_jobj.getString("id"));
                        profilebean.setAca_location(acad_jobj.getString("location"));
                        profile2list.add(profilebean);
                    }
                }
                if (jProfile_result.getString("CertificateStatus").equalsIgnoreCase("success")) {
                    JSONArray skill_jarr = new JSONArray(jProfile_result.getString("Skill"));
                    for (int i = 0; i < skill_jarr.length(); i++) {
                        JSONObject skill_jobj = skill_jarr.getJSONObject(i);
                        ProfileBean profilebean = new ProfileBean();
                        profilebean.setSkill_course_name(skill_jobj.getString("course_name"));
                        profilebean.setSkill_from_year(skill_jobj.getString("from_year"));
                        profilebean.setSkill_to_year(skill_jobj.getString("to_year"));
                        profilebean.setSkill_inst_name(skill_jobj.getString("inst_org_name"));
                        profilebean.setSkill_description(skill_jobj.getString("description"));
                        profilebean.setSkill_id(skill_jobj.getString("id"));
                        profilebean.setSkill_grade(skill_jobj.getString("grade"));
                        profilebean.setSkill_location(skill_jobj.getString("location"));
                        profile1list.add(profilebean);
                    }
                }
                if (jProfile_result.getString("AwardStatus").equalsIgnoreCase("success")) {
                    JSONArray award_jarr = new JSONArray(jProfile_result.getString("Award"));
                    for (int i = 0; i < award_jarr.length(); i++) {
                        JSONObject award_jobj = award_jarr.getJSONObject(i);
                        ProfileBean profilebean = new ProfileBean();
                        profilebean.setAward_name(award_jobj.getString("award_name"));
                        profilebean.setAward_from_year(award_jobj.getString("from_year"));
                        profilebean.setAward_inst_name(award_jobj.getString("inst_org_name"));
                        profilebean.setAward_percentage(award_jobj.getString("percentage"));
                        profilebean.setAward_description(award_jobj.getString("description"));
                        profilebean.setAward_grade(award_jobj.getString("grade"));
                        profilebean.setAward_id(award_jobj.getString("id"));
                        profilebean.setAward_location(award_jobj.getString("location"));
                        profilelist.add(profilebean);
                    }
                }

                // The old row is deleted before the new one is inserted, so the table ends with
                // one fresh row for this user.
                reader_db.DeleteTable(getApplicationContext(), "profile", user_id);
                // An empty secondary_email is replaced, for this argument only, by the user_email
                // preference; the raw secondary_email is passed again later in the argument list.
                reader_db.insertProfile(UpdateProfile.this, user_id, jProfile_result.getString("email"),
                        jProfile_result.getString("username"), jProfile_result.getString("first_name"), jProfile_result.getString("last_name"), jProfile_result.getString("mobile_no"), jProfile_result.getString("dob"), jProfile_result.getString("gender"), jProfile_result.getString("permanent_address"), jProfile_result.getString("father_name"), jProfile_result.getString("father_profession"), jProfile_result.getString("department"), jProfile_result.getString("professional_title"), jProfile_result.getString("summary"), jProfile_result.getString("language"), profile2list, profile1list, profile3list, profilelist, jProfile_result.getString("city"), jProfile_result.getString("secondary_email").equals("") ? AELUtil.getPreference(getApplicationContext(), "user_email", "") : jProfile_result.getString("secondary_email"), jProfile_result.getString("aadhar_no"), jProfile_result.getString("religion"), jProfile_result.getString("relationship"), jProfile_result.getString("hobbies"), jProfile_result.getString("father_email"), jProfile_result.getString("father_mobile"), jProfile_result.getString("father_communication_address"), jProfile_result.getString("email"), jProfile_result.getString("secondary_email"), jProfile_result.getString("mobile_no"), jProfile_result.getString("secondary_mobile_no"), jProfile_result.getString("permanent_address"), jProfile_result.getString("specialization"));

                // The image is downloaded only when its URL differs from the stored preference.
                // The decoded bitmap is re-encoded as JPEG at quality 40, and the preference is
                // updated only after the image file has been written.
                if (!jProfile_result.getString("profile_image").equals(AELUtil.getPreference(getApplicationContext(), "profile_image", ""))) {
                    Bitmap bm = getBitmapFromURL(jProfile_result.getString("profile_image"));
                    ByteArrayOutputStream baos = new ByteArrayOutputStream();
                    bm.compress(Bitmap.CompressFormat.JPEG, 40, baos);
                    String path = AELUtil.getStoragePathWithinApp(UpdateProfile.this);

                    File f = new File(path);
                    if (!f.exists()) {
                        // The directory is created when missing so the image file can be created
                        // inside it.
                        f.mkdirs();
                    }
                    // The path is joined to the file name with no separator added, so the storage
                    // path string must already end with one. Any earlier image file is deleted and
                    // replaced.
                    File fi = new File(path + "profile_image.jpg");
                    if (fi.exists()) {
                        fi.delete();
                    }
                    fi.createNewFile();
                    FileOutputStream fos = new FileOutputStream(fi);
                    fos.write(baos.toByteArray());
                    fos.close();
                    AELUtil.setPreference(getApplicationContext(), "profile_image", jProfile_result.getString("profile_image"));
                }
            } catch (JSONException e) {
                e.printStackTrace();
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }

            return null;
        }

        @Override
        protected void onPostExecute(final Void unused) {
            super.onPostExecute(unused);
        }

    }

    /**
     * Uploads one profile payload as JSON text while a blocking progress dialog is shown.
     * Afterwards it toasts the server's ErrorMessage field and finishes the activity on either
     * status.
     */
    public class SyncProfileAsyncTask extends AsyncTask<Void, Void, Void> {

        JSONObject reg_output, json;
        ProgressDialog sync_dialog;

        public SyncProfileAsyncTask(JSONObject json) {
            this.json = json;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            try {
                sync_dialog = new ProgressDialog(UpdateProfile.this);
                sync_dialog.setCancelable(false);
                sync_dialog.setMessage("Loading");
                sync_dialog.show();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        protected Void doInBackground(final Void... unused) {
            // The payload field is sent as JSON text; the local json declared in the try shadows
            // the field only inside that block.
            String result = new LektzService(getApplicationContext()).userProfileUpdate(json.toString());

            try {
                JSONObject json = new JSONObject(result);
                JSONObject json_output = new JSONObject(json.getString("output"));
                reg_output = new JSONObject(json_output.getString("Result"));
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(final Void unused) {
            super.onPostExecute(unused);
            try {
                if (sync_dialog.isShowing()) {
                    sync_dialog.cancel();
                }


                // A missing or unparsable Result leaves reg_output null. The exception is caught
                // and printed, and the activity stays open.
                if (reg_output.getString("status").equalsIgnoreCase("Success")) {
                    Toast.makeText(getApplicationContext(), reg_output.getString("ErrorMessage"), Toast.LENGTH_SHORT).show();
                    UpdateProfile.this.finish();
                } else {
                    Toast.makeText(getApplicationContext(), reg_output.getString("ErrorMessage"), Toast.LENGTH_SHORT).show();
                    UpdateProfile.this.finish();
                }


            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }

    /**
     * RecyclerView adapter over a fixed array of sample strings with substring filtering. Each row
     * is bound through CheckableContactViewHolder, which turns checked rows into chips.
     */
    public class ContactsAdapter extends RecyclerView.Adapter<CheckableContactViewHolder> {

        /**
         * The fixed source list; filteredList is the view of it that the adapter actually
         * displays.
         */
        private String[] data = new String[]{
                "john@doe.com",
                "at@doodle.com",
                "asd@qwe.de",
                "verylongaddress@verylongserver.com",
                "thisIsMyEmail@address.com",
                "test@testeration.de",
                "short@short.com",
        };

        private List<String> filteredList = new ArrayList<>();

        /**
         * Starts unfiltered, with every entry shown.
         */
        public ContactsAdapter() {
            Collections.addAll(filteredList, data);
        }

        @Override
        public CheckableContactViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            final View itemView = LayoutInflater.from(UpdateProfile.this).inflate(R.layout.item_checkable_contact, parent, false);
            return new CheckableContactViewHolder(itemView);
        }

        @Override
        public void onBindViewHolder(CheckableContactViewHolder holder, int position) {
            final String contact = filteredList.get(position);
            holder.name.setText(contact);
        }

        /**
         * Each distinct string gets its own view type from its hash, so rows are recycled only
         * between equal strings.
         */
        @Override
        public int getItemViewType(int position) {
            final String item = filteredList.get(position);
            return Math.abs(item.hashCode());
        }

        @Override
        public int getItemCount() {
            return filteredList.size();
        }

        /**
         * Rebuilds filteredList from the fixed data. Empty or null text restores every entry;
         * otherwise only entries containing the text as a case-sensitive substring remain, and the
         * whole list is redrawn.
         */
        public void filterItems(CharSequence filterString) {
            filteredList.clear();
            if (TextUtils.isEmpty(filterString)) {
                Collections.addAll(filteredList, data);
            } else {
                for (String email : data) {
                    if (email.contains(filterString)) {
                        filteredList.add(email);
                    }
                }
            }
            notifyDataSetChanged();
        }
    }

    /**
     * Row holder whose checkbox adds or removes a chip for the row's text and keeps
     * Commons.studentsNameCheckboxlist in step.
     */
    public class CheckableContactViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        public final CheckBox selection;
        public final TextView name, tvuserid;


        public CheckableContactViewHolder(View itemView) {
            super(itemView);
            name = (TextView) itemView.findViewById(R.id.tv_contact_name);
            tvuserid = (TextView) itemView.findViewById(R.id.tvuserid);
            selection = (CheckBox) itemView.findViewById(R.id.cb_contact_selection);
            selection.setOnClickListener(this);

            // Tapping anywhere on the row toggles the checkbox through performClick, which then
            // runs onClick below with the new checked state.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(final View view) {
                    selection.performClick();
                }
            });

        }

        /**
         * Uses the row's text as both chip label and contact name, with the same drawable resource
         * image used elsewhere.
         */
        @Override
        public void onClick(final View view) {
            final String title = name.getText().toString();
            final Uri image = Uri.parse("android.resource://" + getPackageName() + "/drawable/students_user");
            final Contact contact = new Contact(null, null, null, title, image);

            // Checked adds a chip and appends the text to the shared list; unchecked removes the
            // chip for an equal contact and the first equal entry in the list.
            if (selection.isChecked()) {
                final boolean invalid = Math.random() > .8f;
                mChipsView.addChip(title, image, contact, invalid);
                Commons.studentsNameCheckboxlist.add(title);

            } else {
                mChipsView.removeChipBy(contact);

                Commons.studentsNameCheckboxlist.remove(title);
            }


        }
    }

}
