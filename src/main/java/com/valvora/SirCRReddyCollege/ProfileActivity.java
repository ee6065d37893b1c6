/*
 * Shows the signed-in user's profile screen: header details, contact state, role badge, the
 * personal, father, contact and specialisation sections, and four lists (academic, skill,
 * experience, award) drawn by the inner ProfileAdapter. Data flows from the server through
 * ProfileDetailSync into shared preferences and the local ReaderDB profile table, and retrieve()
 * then paints the views from there. onResume repaints from the current bean and the static lists,
 * and starts a new sync when online. Edits happen in other screens opened from the edit and add
 * icons. Deleting a row removes it locally, calls the delete service, then re-syncs; a newly
 * picked photo is written to app storage and uploaded with the whole profile by sync_profile.
 */
package com.valvora.SirCRReddyCollege;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.text.Html;
import android.util.Base64;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.webkit.WebView;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.IdRes;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import bottombar.BottomBar;
import bottombar.OnTabSelectListener;

import collapsebar.HeaderView;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.textfield.TextInputLayout;
import com.squareup.picasso.MemoryPolicy;
import com.squareup.picasso.NetworkPolicy;
import com.squareup.picasso.Picasso;
import com.valvora.SirCRReddyCollege.bean.ProfileBean;
import com.valvora.SirCRReddyCollege.db.ReaderDB;
import com.valvora.SirCRReddyCollege.net.LektzService;
import com.valvora.SirCRReddyCollege.util.AELUtil;
import com.valvora.SirCRReddyCollege.util.Common;
import com.valvora.SirCRReddyCollege.util.Commons;
import com.valvora.SirCRReddyCollege.util.RoundedImageView;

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
import java.util.Calendar;
import java.util.Date;
import java.util.Objects;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements the AppBarLayout offset listener so onOffsetChanged receives the collapsing header's
 * scroll position; collapseinitUi registers this activity as that listener.
 */
public class ProfileActivity extends AppCompatActivity implements AppBarLayout.OnOffsetChangedListener {

    /**
     * Local profile store: retrieve and sync_profile read the user's rows through it, and
     * ProfileDetailSync replaces the stored profile after each fetch.
     */
    public ReaderDB reader_db;
    /**
     * Numeric UserId preference turned into a string in onCreate, so an absent preference becomes
     * "0". It keys every ReaderDB read, delete and insert, and is sent as user_id in the upload
     * JSON.
     */
    private String user_id;
    /**
     * Parsed from the register_role_id preference in retrieve; it only selects the role badge
     * letter, description and colour.
     */
    int role_id;
    private RoundedImageView profile_logo;
    private TextView pro_name, pro_healines, pro_location, tv_apt_score, tv_lang_score, tv_pro_comple,
            tv_pro_link, pro_header_emailId, pro_header_phoneno,pro_phone_emptytext,pro_email_emptytext;
    /**
     * Request code given to startActivityForResult for the photo picker; onActivityResult acts
     * only when the returned requestCode equals it.
     */
    private int RESULT_LOAD_IMAGE = 100;
    /**
     * Filled from the ViewCount, LikeCount and ConnectionCount values of the profile response
     * inside ProfileDetailSync.
     */
    private String ConnectionCount, LikeCount, ViewCount;
    private TextView tvLikes, tvViews, tvConnections;
    private SwipeRefreshLayout swipeRefreshLayout;
    private WebView webView;
    private Handler book_sync_handler;
    private String KEY_URL = "", url = "";
    /**
     * Rows returned by ReaderDB for this user; retrieve uses only the first one.
     */
    private ArrayList<ProfileBean> profile_list;
    /**
     * First stored profile row, set in retrieve. Every populate method reads from it, so they can
     * only run after retrieve has found at least one row.
     */
    private ProfileBean profile_bean;
    private Toolbar toolbar;
    /**
     * Base64 text of the saved profile image, rebuilt by sync_profile before each upload and sent
     * under the imageData key.
     */
    String temp = "";
    ProfileDetailSync SyncBooks = null;   //Async Task
    private String gender = "";
    /**
     * Flipped by onOffsetChanged each time the header crosses the fully collapsed point, so each
     * crossing is handled once rather than on every scroll event.
     */
    private boolean isHideToolbarView = false;
    private ImageView pro_email_empty,pro_phone_empty;
    private LinearLayout parent_guardian_layout,phone_layout,email_layout,pro_personal_inner_layout,pro_father_inner_layout,
        pro_contact_inner_layout;
    private EditText pro_fathername,pro_religion,pro_aadhar,pro_dob_et,pro_gender_et,pro_relationshipstatus,pro_address_et,pro_fatheraddress,
        pro_fatheroccu,pro_fatheremail,pro_fathermob;
    private TextInputLayout pro_fathername_tl,pro_religion_tl,pro_aadhar_tl,pro_dob_tl,pro_gender_tl,pro_relationshipstatus_tl,
            pro_address_tl, pro_fatheraddress_tl,pro_fathermob_tl,pro_fatheremail_tl,pro_fatheroccu_tl;
    private EditText pro_primaryemail,pro_secondaryemail,pro_primarymobile,pro_secondarymobile;
    private TextInputLayout pro_primaryemail_tl,pro_secondaryemail_tl,pro_primarymobile_tl,pro_secondarymobile_tl,pro_contactaddr_tl;
    private ImageView pro_edit_contact,pro_edit_father;
    private EditText pro_contactaddr;
    private ImageView pro_edit_summary_iv;
    EditText pro_summary_edit;
    private TextView pro_country;
    private CardView pro_specialisation_layout;
    private EditText etaddspecialisations;
    private RelativeLayout relativespecialisation;
    private ImageView pro_edit_specialisation, pro_image_edit,pro_edit_personal_iv;
    BottomBar nav_bottom_bar;
    public AppBarLayout appBarLayout;
    public CollapsingToolbarLayout collapsingToolbarLayout;
    public HeaderView toolbarHeaderView;
    public HeaderView floatHeaderView;
    private ImageView pro_main_edit;
    private EditText role_popup;
    HeaderView floatLinear;
    private CardView card_score_l1, card_score_l2;
    RelativeLayout card_score_l1_inter, card_score_l2_inter;
    private String popup_role, popup_content;
    private CustomFullLengthListView pro_skill_listview, pro_edu_listview, pro_achievements_listview, pro_exp_listview;
    private String TAG = this.getClass().getName();
    private ImageView pro_add_skill_iv, pro_add_edu_iv, pro_add_achievement_iv, pro_add_exp_iv;
    private ProgressBar pro_progress_bar;
    /**
     * Position of the list row whose edit icon was tapped last; the click handler overwrites it
     * before sending it as the pos extra.
     */
    private int sel_pos = 1250;

    /**
     * Shared static lists behind the four list sections. initUI starts them empty, retrieve points
     * them at the lists held by the profile bean, ProfileAdapter.del_item removes entries from
     * them, and sync_profile serialises them. Being static, every instance of this screen sees the
     * same lists.
     */
    public static ArrayList<ProfileBean> skill_list;
    public static ArrayList<ProfileBean> academic_list;
    public static ArrayList<ProfileBean> award_list;
    public static ArrayList<ProfileBean> experience_list;

    /**
     * Builds the screen in a fixed order: layout, database helper and user id first, then all view
     * lookups in initUI before any listener wiring in actionUI and uiActions, then retrieve paints
     * from local data so something shows even offline. A network sync follows only when online,
     * and its onPostExecute calls retrieve again with fresh data. Because onResume runs right
     * after onCreate, it starts a second sync on launch as well.
     */
    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_profile);
        reader_db = new ReaderDB();
        user_id = String.valueOf(AELUtil.getPreference(getApplicationContext(), "UserId", 0));
        initUI();
        actionUI();
        uiActions();
        retrieve();

        if (Common.isOnline(getApplicationContext())) {
            new ProfileDetailSync().execute();
        }
    }

    /**
     * Sets up the collapsing app bar: the toolbar becomes the action bar with an up arrow and no
     * default title, this activity listens to its offsets, the header texts are bound, and the
     * collapsed state uses blue scrims. initUI calls this first, before any other view lookup.
     */
    private void collapseinitUi() {
        collapsingToolbarLayout = (CollapsingToolbarLayout) findViewById(R.id.collapsing_toolbar);
        toolbarHeaderView = (HeaderView) findViewById(R.id.toolbar_header_view);
        floatHeaderView = (HeaderView) findViewById(R.id.float_header_view);
        appBarLayout = (AppBarLayout) findViewById(R.id.appbar);
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbarHeaderView = (HeaderView) findViewById(R.id.toolbar_header_view);
        floatLinear = (HeaderView) findViewById(R.id.float_header_view);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        // Registers onOffsetChanged so the toolbar header text reacts as the bar scrolls.
        appBarLayout.addOnOffsetChangedListener(this);
        toolbarHeaderView.bindTo("Profile");
        floatHeaderView.bindTo("");
        Bitmap bitmap= BitmapFactory.decodeResource(getResources(),R.drawable.profile_bg_new);
        getDominantColor(bitmap);
        collapsingToolbarLayout.setContentScrimColor(getResources().getColor(R.color.blue));

        collapsingToolbarLayout.setStatusBarScrimColor(getResources().getColor(R.color.blue));
        // Window.setStatusBarColor exists only from API 21, hence the check; older devices keep
        // their default status bar. The colour is the toolbar blue with each channel scaled to 80
        // percent by darker.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.setStatusBarColor(darker (getResources().getColor(R.color.blue), 0.8f));
        }
    }

    /**
     * Scales red, green and blue by factor while keeping alpha unchanged; the int cast truncates.
     * Example: channels 200, 100, 50 with factor 0.8 become 160, 80, 40. Callers keep factor
     * between 0 and 1 (0.8 here), which keeps every channel within 0 to 255.
     */
    public static int darker (int color, float factor) {
        int a = Color.alpha( color );
        int r = Color.red( color );
        int g = Color.green( color );
        int b = Color.blue( color );

        return Color.argb( a,
                Math.max( (int)(r * factor), 0 ),
                Math.max( (int)(g * factor), 0 ),
                Math.max( (int)(b * factor), 0 ) );
    }

    /**
     * Approximates an average colour by scaling the whole bitmap down to a single pixel with
     * filtering on, then reading that pixel. The temporary 1×1 bitmap is recycled before
     * returning; the input bitmap is left untouched.
     */
    public static int getDominantColor(Bitmap bitmap) {
        Bitmap newBitmap = Bitmap.createScaledBitmap(bitmap, 1, 1, true);
        final int color = newBitmap.getPixel(0, 0);
        newBitmap.recycle();
        return color;
    }

    /**
     * The toolbar up arrow arrives as android.R.id.home and simply closes this screen; every other
     * item falls through to the default handling.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == android.R.id.home) {
            Log.i(TAG, "I'M CALL ON BACK==>>");
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * percentage is how far the header has collapsed, since verticalOffset runs from 0 down to
     * minus the total scroll range. Example: offset -300 with range 600 gives 0.5, and offset -600
     * gives 1.0. The flag makes each branch fire once per crossing of the fully collapsed point.
     */
    @Override
    public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
        int maxScroll = appBarLayout.getTotalScrollRange();
        float percentage = (float) Math.abs(verticalOffset) / (float) maxScroll;


        if (percentage == 1f && isHideToolbarView) {
            toolbarHeaderView.setVisibility(View.VISIBLE);
            isHideToolbarView = !isHideToolbarView;


        } else if (percentage < 1f && !isHideToolbarView) {
            toolbarHeaderView.setVisibility(View.VISIBLE);
            isHideToolbarView = !isHideToolbarView;
        }
    }

    /**
     * Looks up every view the other methods touch, so it must run before actionUI, uiActions and
     * retrieve. It also resets the four static lists to new empty lists, dropping whatever a
     * previous instance left in them.
     */
    public void initUI() {
        collapseinitUi();
        pro_name = (TextView) findViewById(R.id.pro_name);
        pro_healines = (TextView) findViewById(R.id.pro_headline);
        pro_main_edit = (ImageView) findViewById(R.id.pro_main_edit);
        pro_location = (TextView) findViewById(R.id.pro_city);
        pro_image_edit = (ImageView) findViewById(R.id.pro_image_edit);
        tvLikes = (TextView) findViewById(R.id.tvLikes);
        tvViews = (TextView) findViewById(R.id.tvViews);
        tvConnections = (TextView) findViewById(R.id.tvConnections);
        webView = (WebView) findViewById(R.id.webView1);
        profile_logo = (RoundedImageView) findViewById(R.id.pro_image);
        card_score_l1 = (CardView) findViewById(R.id.card_score_l1);
        card_score_l2 = (CardView) findViewById(R.id.card_score_l2);
        role_popup = (EditText) findViewById(R.id.role_popup);
        card_score_l1_inter = (RelativeLayout) findViewById(R.id.card_score_l1_inter);
        card_score_l2_inter = (RelativeLayout) findViewById(R.id.card_score_l2_inter);
        nav_bottom_bar = (BottomBar)findViewById(R.id.bottomBar);
        // The bottom bar is anchored at the bottom and opens with the profile tab selected;
        // onResume reselects that tab whenever the screen returns.
        nav_bottom_bar.setGravity(Gravity.BOTTOM | Gravity.CENTER);
        nav_bottom_bar.setDefaultTab(R.id.tab_profile);
        pro_progress_bar = (ProgressBar) findViewById(R.id.pro_strength_pgrBar);
        tv_apt_score = (TextView) findViewById(R.id.card_score_l1_value);
        tv_lang_score = (TextView) findViewById(R.id.card_score_l2_value);
        tv_pro_comple = (TextView) findViewById(R.id.pro_hdr_strength_val);
        tv_pro_link = (TextView) findViewById(R.id.pro_hdr_link);
        pro_header_emailId = (TextView) findViewById(R.id.pro_header_emailId);
        pro_header_phoneno = (TextView) findViewById(R.id.pro_header_phoneno);
        pro_summary_edit = (EditText) findViewById(R.id.pro_summary_edit);
        pro_skill_listview = (CustomFullLengthListView) findViewById(R.id.pro_skill_listview);
        pro_edu_listview = (CustomFullLengthListView) findViewById(R.id.pro_edu_listview);
        pro_achievements_listview = (CustomFullLengthListView) findViewById(R.id.pro_achievements_listview);
        pro_exp_listview = (CustomFullLengthListView) findViewById(R.id.pro_exp_listview);
        pro_add_achievement_iv = (ImageView) findViewById(R.id.pro_add_achievement);
        pro_add_skill_iv = (ImageView) findViewById(R.id.pro_add_skill);
        pro_add_edu_iv = (ImageView) findViewById(R.id.pro_add_edu);
        pro_edit_personal_iv=(ImageView)findViewById(R.id.pro_edit_personal);
        pro_edit_contact=(ImageView)findViewById(R.id.pro_edit_contact);
        pro_edit_father=(ImageView)findViewById(R.id.pro_edit_father);
        pro_edit_contact=(ImageView)findViewById(R.id.pro_edit_contact);
        pro_edit_summary_iv = (ImageView) findViewById(R.id.pro_edit_summary);
        pro_add_exp_iv = (ImageView) findViewById(R.id.pro_add_exp);

        pro_aadhar=(EditText)findViewById(R.id.pro_aadhar);
        pro_religion=(EditText)findViewById(R.id.pro_religion);
        pro_dob_et=(EditText)findViewById(R.id.pro_dob);
        pro_gender_et=(EditText)findViewById(R.id.pro_gender);
        pro_relationshipstatus=(EditText)findViewById(R.id.pro_relationshipstatus);
        pro_address_et=(EditText)findViewById(R.id.pro_address);
        pro_phone_empty=(ImageView)findViewById(R.id.profile_phone_empty);
        pro_email_empty=(ImageView)findViewById(R.id.profile_email_empty);
        parent_guardian_layout=(LinearLayout)findViewById(R.id.parent_guardian_layout);
        phone_layout=(LinearLayout)findViewById(R.id.pro_header_phone);
        email_layout=(LinearLayout)findViewById(R.id.pro_header_email);
        pro_personal_inner_layout=(LinearLayout)findViewById(R.id.pro_personal_inner_layout);
        pro_father_inner_layout=(LinearLayout)findViewById(R.id.pro_father_inner_layout);
        pro_contact_inner_layout=(LinearLayout)findViewById(R.id.pro_contact_inner_layout);
        pro_email_emptytext=(TextView)findViewById(R.id.pro_email_emptytext);
        pro_phone_emptytext=(TextView)findViewById(R.id.pro_phone_emptytext);

        pro_aadhar_tl=(TextInputLayout)findViewById(R.id.pro_aadhar_tl) ;
        pro_religion_tl=(TextInputLayout)findViewById(R.id.pro_religion_tl);
        pro_dob_tl=(TextInputLayout)findViewById(R.id.pro_dob_tl);
        pro_gender_tl=(TextInputLayout)findViewById(R.id.pro_gender_tl);
        pro_relationshipstatus_tl=(TextInputLayout)findViewById(R.id.pro_relationshipstatus_tl);
        pro_address_tl=(TextInputLayout)findViewById(R.id.pro_address_tl);

        pro_fatheroccu=(EditText)findViewById(R.id.pro_fatheroccu);
        pro_fatheremail=(EditText)findViewById(R.id.pro_fatheremail);
        pro_fathermob=(EditText)findViewById(R.id.pro_fathermob);
        pro_primaryemail_tl=(TextInputLayout)findViewById(R.id.pro_primaryemail_tl);
        pro_secondaryemail_tl=(TextInputLayout)findViewById(R.id.pro_secondaryemail_tl);
        pro_primarymobile_tl=(TextInputLayout)findViewById(R.id.pro_primarymobile_tl);
        pro_secondarymobile_tl=(TextInputLayout)findViewById(R.id.pro_secondarymobile_tl);
        pro_contactaddr=(EditText)findViewById(R.id.pro_contactaddr);
        pro_primaryemail=(EditText)findViewById(R.id.pro_primaryemail);
        pro_secondaryemail=(EditText)findViewById(R.id.pro_secondaryemail);
        pro_primarymobile=(EditText)findViewById(R.id.pro_primarymobile);
        pro_secondarymobile=(EditText)findViewById(R.id.pro_secondarymobile);
        pro_contactaddr_tl=(TextInputLayout)findViewById(R.id.pro_contactaddr_tl);

        pro_fatheraddress=(EditText)findViewById(R.id.pro_fatheraddress);
        pro_fatheroccu_tl=(TextInputLayout)findViewById(R.id.pro_fatheroccu_tl);
        pro_fatheremail_tl=(TextInputLayout)findViewById(R.id.pro_fatheremail_tl);
        pro_fathermob_tl=(TextInputLayout)findViewById(R.id.pro_fathermob_tl);
        pro_fatheraddress_tl=(TextInputLayout)findViewById(R.id.pro_fatheraddress_tl);
        pro_fathername_tl=(TextInputLayout)findViewById(R.id.pro_fathername_tl);
        pro_fathername=(EditText)findViewById(R.id.pro_fathername);

        pro_specialisation_layout=(CardView)findViewById(R.id.pro_specialisation_layout);
        etaddspecialisations=(EditText)findViewById(R.id.etaddspecialisations);
        relativespecialisation=(RelativeLayout)findViewById(R.id.relativespecialisation);
        pro_edit_specialisation=(ImageView)findViewById(R.id.pro_edit_specialisation);

        academic_list = new ArrayList<ProfileBean>();
        skill_list = new ArrayList<ProfileBean>();
        experience_list = new ArrayList<ProfileBean>();
        award_list = new ArrayList<ProfileBean>();

    }

    /**
     * Wires click handlers that open other screens. The like, view and connection counters all
     * open ConnectFullView with a type extra naming the list. The edit and add icons open
     * UpdateProfile with a type extra naming the section, plus edit=true when an existing section
     * is being changed rather than a new entry added.
     */
    public void actionUI() {

        tvViews.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Intent intent = new Intent(getApplicationContext(), ConnectFullView.class);
                intent.putExtra("type", "viewed");
                startActivity(intent);
            }
        });

        tvLikes.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Intent intent = new Intent(getApplicationContext(), ConnectFullView.class);
                intent.putExtra("type", "liked");
                startActivity(intent);
            }
        });

        tvConnections.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Intent intent = new Intent(getApplicationContext(), ConnectFullView.class);
                intent.putExtra("type", "connections");
                startActivity(intent);
            }
        });

        // The score cards and the parent/guardian section appear only when the stored
        // register_role_id is exactly "4"; an absent preference reads as "" and hides them.
        if (AELUtil.getPreference(getApplicationContext(), "register_role_id", "").equals("4")) {
            card_score_l1.setVisibility(View.VISIBLE);
            card_score_l2.setVisibility(View.VISIBLE);
        } else {
            card_score_l1.setVisibility(View.GONE);
            card_score_l2.setVisibility(View.GONE);
        }

        if(AELUtil.getPreference(getApplicationContext(),"register_role_id","").equalsIgnoreCase("4")){
            parent_guardian_layout.setVisibility(View.VISIBLE);
        }else{
            parent_guardian_layout.setVisibility(View.GONE);
        }

        // Both score cards open AptitudeActivity and differ only in the type extra: "Apt" for the
        // first card, "Lang" for the second.
        card_score_l1_inter.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Intent intent = new Intent(ProfileActivity.this, AptitudeActivity.class);
                intent.putExtra("type", "Apt");
                startActivity(intent);
            }
        });
        card_score_l2_inter.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Intent intent = new Intent(ProfileActivity.this, AptitudeActivity.class);
                intent.putExtra("type", "Lang");
                startActivity(intent);
            }
        });
        // Tapping the phone or email header opens Change_mobileno with type naming the field and
        // from set to "Profile".
        phone_layout.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Intent intent = new Intent(ProfileActivity.this, Change_mobileno.class);
                intent.putExtra("type", "Mobile");
                intent.putExtra("from","Profile");
                startActivity(intent);
            }
        });
        email_layout.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Intent intent = new Intent(ProfileActivity.this, Change_mobileno.class);
                intent.putExtra("type", "Email");
                intent.putExtra("from","Profile");
                startActivity(intent);
            }
        });
        pro_add_edu_iv.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Intent intent = new Intent(ProfileActivity.this, UpdateProfile.class);
                intent.putExtra("type", "Education");
                startActivity(intent);
            }
        });
        pro_add_skill_iv.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Intent intent = new Intent(ProfileActivity.this, UpdateProfile.class);
                intent.putExtra("type", "Skill");
                startActivity(intent);
            }
        });

        pro_add_achievement_iv.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Intent intent = new Intent(ProfileActivity.this, UpdateProfile.class);
                intent.putExtra("type", "Awards");
                startActivity(intent);
            }
        });

        pro_edit_summary_iv.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Intent intent = new Intent(ProfileActivity.this, UpdateProfile.class);
                intent.putExtra("type", "Summary");
                intent.putExtra("edit",true);
                startActivity(intent);
            }
        });
        pro_edit_personal_iv.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Intent intent = new Intent(ProfileActivity.this, UpdateProfile.class);
                intent.putExtra("type", "Personal");
                intent.putExtra("edit",true);
                startActivity(intent);
            }
        });
        pro_edit_contact.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Intent intent = new Intent(ProfileActivity.this, UpdateProfile.class);
                intent.putExtra("type", "ContactDetails");
                intent.putExtra("edit",true);
                startActivity(intent);
            }
        });
        pro_edit_father.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Intent intent = new Intent(ProfileActivity.this, UpdateProfile.class);
                intent.putExtra("type", "FatherDetails");
                intent.putExtra("edit",true);
                startActivity(intent);
            }
        });

        // Sets the shared Commons.specialisationClicked flag before opening the editor; onResume
        // clears it again when this screen comes back.
        pro_specialisation_layout.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Intent intent = new Intent(ProfileActivity.this, UpdateProfile.class);
                intent.putExtra("type", "Specialisations");
                intent.putExtra("edit",true);
                Commons.specialisationClicked=true;
                startActivity(intent);
            }
        });
        pro_add_exp_iv.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Intent intent = new Intent(ProfileActivity.this, UpdateProfile.class);
                intent.putExtra("type", "Experience");
                startActivity(intent);
            }
        });

        // The main edit icon opens UpdateProfileDetails with no extras.
        pro_main_edit.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Intent intent = new Intent(ProfileActivity.this, UpdateProfileDetails.class);
                startActivity(intent);
            }
        });

        // Starts a gallery pick for a new profile photo. The storage directory is created first so
        // the output file path exists. The crop extras ask for a 160×160 square JPEG written
        // straight to profile_image.jpg in app storage, the same path onActivityResult later
        // loads.
        profile_logo.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                File fileDir = new File(AELUtil.getStoragePathWithinApp(getApplicationContext()));
                if (!fileDir.exists()) {
                    fileDir.mkdirs();
                }
                File f = new File(AELUtil.getStoragePathWithinApp(getApplicationContext()) + "profile_image.jpg");

                final Intent galleryIntent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                galleryIntent.setType("image/*");

                galleryIntent.putExtra("crop", "true");
                galleryIntent.putExtra("outputX", 160);
                galleryIntent.putExtra("outputY", 160);
                galleryIntent.putExtra("aspectX", 1);
                galleryIntent.putExtra("aspectY", 1);
                galleryIntent.putExtra("scale", true);
                galleryIntent.putExtra("output", Uri.fromFile(f));
                galleryIntent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
                startActivityForResult(galleryIntent, RESULT_LOAD_IMAGE);
            }
        });

        // Opens a title-less dialog describing the role set in retrieve through popup_role and
        // popup_content. The role_change view only cancels the dialog; role_submit opens
        // AccountSettings and then cancels it.
        role_popup.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // custom dialog
                final Dialog dialog = new Dialog(ProfileActivity.this);
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dialog.setContentView(R.layout.profile_role_update);
                // The width is set after setContentView so the dialog spans the screen width while
                // its height wraps the content.
                dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                TextView text = (TextView) dialog.findViewById(R.id.popup_role);
                TextView text1 = (TextView) dialog.findViewById(R.id.popup_content);
                TextView button_change = (TextView) dialog.findViewById(R.id.role_change);
                TextView button_submit = (TextView) dialog.findViewById(R.id.role_submit);
                text.setText(" Role: " + popup_role);
                text1.setText(" Registered as a" + popup_content);
                button_change.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View v) {
                        dialog.cancel();
                    }
                });
                button_submit.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View v) {
                        startActivity(new Intent(ProfileActivity.this, AccountSettings.class));
                        dialog.cancel();
                    }
                });
                dialog.show();
            }
        });

    }

    /**
     * Bottom bar routing. Home always opens DashboardTabs. Library and cart first check the UserId
     * preference: below 1 (0 when absent) means not signed in, so Common.store_select is set to
     * "Profile" and LoginActivity opens; otherwise MainActivity or CartActivity opens. The profile
     * tab has no case, so selecting it does nothing.
     */
    private void uiActions(){
        nav_bottom_bar.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelected(@IdRes int tabId) {
                switch (tabId) {
                    case R.id.tab_home:
                        Intent store = new Intent(ProfileActivity.this, DashboardTabs.class);
                        startActivity(store);
                        break;
                    case R.id.tab_library:
                        if (AELUtil.getPreference(getApplicationContext(), "UserId", 0) < 1) {
                            Common.store_select = "Profile";
                            Intent i1 = new Intent(getApplicationContext(), LoginActivity.class);
                            startActivity(i1);
                        } else {
                            // Both Common flags are cleared before MainActivity starts, and its
                            // type extra is an empty string.
                            Common.personal_login = false;
                            Common.assess_intent = false;
                            Intent intent = new Intent(getApplicationContext(), MainActivity.class);
                            intent.putExtra("type", "");
                            startActivity(intent);
                        }
                        break;
                    case R.id.tab_cart:
                        if (AELUtil.getPreference(getApplicationContext(), "UserId", 0) < 1) {
                            Common.store_select = "Profile";
                            Intent i1 = new Intent(getApplicationContext(), LoginActivity.class);
                            startActivity(i1);
                        } else {
                            Intent i1 = new Intent(getApplicationContext(), CartActivity.class);
                            startActivity(i1);
                        }
                        break;
                }
            }
        });
    }

    /**
     * Paints the screen from the local profile table and shared preferences, using only the first
     * stored row. With a row it sets the role badge, header texts, scores, contact states and each
     * section, then points the four static lists at the bean's lists and builds fresh adapters
     * over them. With no row, the personal, father and contact sections are hidden and their icons
     * switch to the add drawable. ProfileDetailSync.onPostExecute calls this again after each
     * fetch.
     */
    public void retrieve() {
        profile_list = reader_db.newProfileDetails(ProfileActivity.this, user_id);
        // A blank role (absent or empty preference) counts as student, as elsewhere in the app;
        // any other non-numeric value still throws NumberFormatException.
        String role = AELUtil.getPreference(getApplicationContext(), "register_role_id", "");
        role_id = role.isEmpty() ? 4 : Integer.parseInt(role);
        if (profile_list.size()>0) {
            // The freshly created bean is replaced at once by the stored first row.
            profile_bean = new ProfileBean();
            profile_bean = profile_list.get(0);

            pro_summary_edit.setText(profile_bean.getSummary());

            // Role ids map to a badge letter, a description used by the role dialog, and a colour:
            // 3, 6 and 12 show T, 4 shows S, 13 shows M, 14 shows P, 15 shows O, and every other
            // id falls to A.
            switch (role_id) {
                case 3:
                    popup_role = "T ";
                    popup_content = "  Faculty ";
                    role_popup.setText(" Role: " + popup_role);
                    role_popup.setBackgroundColor(getResources().getColor(R.color.role_T));
                    break;
                case 4:
                    popup_role = "S ";
                    popup_content = " Student (S)";
                    role_popup.setText(" Role: " + popup_role);
                    role_popup.setBackgroundColor(getResources().getColor(R.color.role_S));
                    break;
                case 6:
                    popup_role = "T ";
                    popup_content = "  Teacher (T)";
                    role_popup.setText(" Role: " + popup_role);
                    role_popup.setBackgroundColor(getResources().getColor(R.color.role_T));
                    break;
                case 12:
                    popup_role = "T ";
                    popup_content = "  Teacher (T)";
                    role_popup.setText(" Role: " + popup_role);
                    role_popup.setBackgroundColor(getResources().getColor(R.color.role_T));
                    break;
                case 13:
                    popup_role = "M ";
                    popup_content = " Management (M)";
                    role_popup.setText(" Role: " + popup_role);
                    role_popup.setBackgroundColor(getResources().getColor(R.color.role_M));
                    break;
                case 14:
                    popup_role = "P ";
                    popup_content = " Industry Professional (P)";
                    role_popup.setText(" Role: " + popup_role);
                    role_popup.setBackgroundColor(getResources().getColor(R.color.role_P));
                    break;
                case 15:
                    popup_role = "O ";
                    popup_content = " Other Educators (O)";
                    role_popup.setText(" Role: " + popup_role);
                    role_popup.setBackgroundColor(getResources().getColor(R.color.role_O));
                    break;
                default:
                    popup_role = "A ";
                    popup_content = " Alumni (A)";
                    role_popup.setText(" Role: " + popup_role);
                    role_popup.setBackgroundColor(getResources().getColor(R.color.role_A));
                    break;
            }
            try {
                // Headline fallback: an empty profile_headline shows "Student" when role_user is
                // "4" or a single space, otherwise "Faculty"; a non-empty headline is shown as
                // stored.
                String headline = AELUtil.getPreference(getApplicationContext(), "profile_headline", "");
                if (headline.equalsIgnoreCase("")) {
                    if (AELUtil.getPreference(getApplicationContext(), "role_user", "").equals("4") || AELUtil.getPreference(getApplicationContext(), "role_user", "").equals(" ")) {
                        pro_healines.setText("Student");
                    } else {
                        pro_healines.setText("Faculty");
                    }
                } else {
                    pro_healines.setText(headline);
                }

                pro_name.setText(AELUtil.getPreference(getApplicationContext(), "user_name", ""));
                // Location shows the city alone when no country is stored, otherwise "city,
                // country"; for example city A with country B shows "A, B".
                if(AELUtil.getPreference(getApplicationContext(),"user_country","").equalsIgnoreCase("")){
                    pro_location.setText(AELUtil.getPreference(getApplicationContext(), "user_city", ""));
                }else{
                    pro_location.setText(""+AELUtil.getPreference(getApplicationContext(), "user_city", "")+", "+
                        AELUtil.getPreference(getApplicationContext(), "user_country", ""));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            // The score preferences are strings and completion is an int; each is shown with a
            // percent sign, so absent values show "0%".
            tv_apt_score.setText(AELUtil.getPreference(getApplicationContext(), "aptitude_score", "0") + "%");
            tv_lang_score.setText(AELUtil.getPreference(getApplicationContext(), "language_score", "0") + "%");
            tv_pro_comple.setText(AELUtil.getPreference(getApplicationContext(), "profile_completion", 0) + "%");
            try {
                // An empty mobile number hides the number text and shows the empty-state icon and
                // caption instead; a stored number reverses all three. The email block below
                // follows the same rule.
                if(AELUtil.getPreference(getApplicationContext(),"mobile_no","").equalsIgnoreCase("")){
                    pro_header_phoneno.setVisibility(View.GONE);
                    pro_phone_empty.setVisibility(View.VISIBLE);
                    pro_phone_emptytext.setVisibility(View.VISIBLE);
                }else{
                    pro_header_phoneno.setText(AELUtil.getPreference(getApplicationContext(), "mobile_no", ""));
                    pro_phone_empty.setVisibility(View.GONE);
                    pro_header_phoneno.setVisibility(View.VISIBLE);
                    pro_phone_emptytext.setVisibility(View.GONE);
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                if(AELUtil.getPreference(getApplicationContext(),"user_email","").equalsIgnoreCase("")){
                    pro_header_emailId.setVisibility(View.GONE);
                    pro_email_empty.setVisibility(View.VISIBLE);
                    pro_email_emptytext.setVisibility(View.VISIBLE);
                }
                else{
                    pro_header_emailId.setText(AELUtil.getPreference(getApplicationContext(), "user_email", ""));
                    pro_email_empty.setVisibility(View.GONE);
                    pro_header_emailId.setVisibility(View.VISIBLE);
                    pro_email_emptytext.setVisibility(View.GONE);
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                String profile_link = AELUtil.getPreference(getApplicationContext(), "profile_url", "");
                if (profile_link.contains("https://")) {
                    profile_link = profile_link.replace("https://", "");
                }
                tv_pro_link.setText(profile_link);
            } catch (Exception e) {
                e.printStackTrace();
            }
            // The section painters dereference profile_bean, so they are called only inside this
            // branch where it has been set.
            populatePersonalDetailsData();
            populateFatherDetailsData();
            populateContactDetailsData();
            populateSpecialisationDetailsData();
            // The progress bar takes the same integer completion value shown in the header text.
            pro_progress_bar.setProgress(AELUtil.getPreference(getApplicationContext(), "profile_completion", 0));

            // The static lists become the very list objects held by the bean, so the adapters
            // built below and ProfileAdapter.del_item all work on the same lists.
            academic_list = profile_bean.getAcademic_list();
            skill_list = profile_bean.getSkill_list();
            experience_list = profile_bean.getExperience_list();
            award_list = profile_bean.getAward_list();

            // Reads profile_url at click time, so a value refreshed by a later sync is used;
            // ACTION_VIEW hands the parsed Uri to whichever app handles it.
            tv_pro_link.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    url = AELUtil.getPreference(getApplicationContext(), "profile_url", "");
                    Uri targetUrl = Uri.parse(url);

                    startActivity(new Intent(Intent.ACTION_VIEW, targetUrl));
                }
            });
            try {
                // An all-zero date string is replaced with an empty string so it does not display;
                // any other date is shown as stored.
                String dob_string = profile_bean.getDob();
                dob_string = dob_string.replace("0000-00-00", "");

                pro_dob_et.setText(dob_string);
            } catch (Exception e) {
                e.printStackTrace();
            }

            // Each list gets a new adapter on every call; the status string selects the getView
            // branch and the list that del_item edits.
            ProfileAdapter academicAdapter = new ProfileAdapter(this, academic_list, "ACADEMIC");
            pro_edu_listview.setAdapter(academicAdapter);
            academicAdapter.notifyDataSetChanged();

            ProfileAdapter skillAdapter = new ProfileAdapter(this, skill_list, "SKILL");
            pro_skill_listview.setAdapter(skillAdapter);
            skillAdapter.notifyDataSetChanged();

            ProfileAdapter experienceAdapter = new ProfileAdapter(this, experience_list, "EXPERIENCE");
            pro_exp_listview.setAdapter(experienceAdapter);
            experienceAdapter.notifyDataSetChanged();

            ProfileAdapter awardAdapter = new ProfileAdapter(this, award_list, "AWARDS");
            pro_achievements_listview.setAdapter(awardAdapter);
            awardAdapter.notifyDataSetChanged();
        } else {
            // No local profile row yet: the detail sections are hidden and their icons show the
            // add drawable so the user starts by adding data.
            pro_personal_inner_layout.setVisibility(View.GONE);
            pro_edit_personal_iv.setImageDrawable(getResources().getDrawable(R.drawable.ic_add_blue_24dp));
            pro_father_inner_layout.setVisibility(View.GONE);
            pro_edit_father.setImageDrawable(getResources().getDrawable(R.drawable.ic_add_blue_24dp));
            pro_contact_inner_layout.setVisibility(View.GONE);
            pro_edit_contact.setImageDrawable(getResources().getDrawable(R.drawable.ic_add_blue_24dp));
            pro_edit_specialisation.setImageDrawable(getResources().getDrawable(R.drawable.ic_add_blue_24dp));
            etaddspecialisations.setVisibility(View.GONE);
        }
    }

    /**
     * Shows the specialisation line. The specialization preference text is set first, then the
     * bean decides: a null value shows the add icon and hides the field; an empty value or the
     * literal string "null" hides it, the latter also clearing the text; any other value is shown
     * with the edit icon. Requires profile_bean to be set.
     */
    private void populateSpecialisationDetailsData(){
        etaddspecialisations.setText(AELUtil.getPreference(getApplicationContext(),"specialization",""));
        if(profile_bean.getSpecialisation()==null){
            pro_edit_specialisation.setImageDrawable(getResources().getDrawable(R.drawable.ic_add_blue_24dp));
            etaddspecialisations.setVisibility(View.GONE);
        }else{
            pro_edit_specialisation.setImageDrawable(getResources().getDrawable(R.drawable.ic_edit_blue_24dp));

            if(profile_bean.getSpecialisation().equalsIgnoreCase("")){
                etaddspecialisations.setVisibility(View.GONE);
            }else if(profile_bean.getSpecialisation().equalsIgnoreCase("null")){
                etaddspecialisations.setVisibility(View.GONE);
                etaddspecialisations.setText("");
            }
            else{
                etaddspecialisations.setVisibility(View.VISIBLE);
                etaddspecialisations.setText(profile_bean.getSpecialisation());
            }
        }
    }

    /**
     * Paints the personal section. Only when relationship status, Aadhar, religion and date of
     * birth are all null is the section hidden behind the add icon. Otherwise each field and its
     * TextInputLayout are hidden when the value is empty and shown with text when not. The whole
     * pass sits in one try, so an exception at any field leaves the fields after it unchanged.
     */
    private void populatePersonalDetailsData(){
        if(profile_bean.getRelationshipStatus()==null&&profile_bean.getAadhar()==null&&profile_bean.getReligion()==null&&profile_bean.getDob()==null){
            pro_personal_inner_layout.setVisibility(View.GONE);
            pro_edit_personal_iv.setImageDrawable(getResources().getDrawable(R.drawable.ic_add_blue_24dp));
        }else {
            try {
                pro_edit_personal_iv.setImageDrawable(getResources().getDrawable(R.drawable.ic_edit_blue_24dp));
                pro_personal_inner_layout.setVisibility(View.VISIBLE);
                if (profile_bean.getGender().equalsIgnoreCase("")) {
                    pro_gender_et.setVisibility(View.GONE);
                    pro_gender_tl.setVisibility(View.GONE);
                } else {
                    pro_gender_tl.setVisibility(View.VISIBLE);
                    pro_gender_et.setVisibility(View.VISIBLE);
                    // Upper-cases only the first letter, so "male" becomes "Male". This branch is
                    // reached only for a non-empty gender, so substring(0, 1) always has a
                    // character to take.
                    gender = profile_bean.getGender().substring(0, 1).toUpperCase() + profile_bean.getGender().substring(1);
                    pro_gender_et.setText(gender);
                }
                if (profile_bean.getRelationshipStatus().equalsIgnoreCase("")) {
                    pro_relationshipstatus.setVisibility(View.GONE);
                    pro_relationshipstatus_tl.setVisibility(View.GONE);
                } else {
                    pro_relationshipstatus_tl.setVisibility(View.VISIBLE);
                    pro_relationshipstatus.setVisibility(View.VISIBLE);
                    pro_relationshipstatus.setText(profile_bean.getRelationshipStatus());
                }
                if (profile_bean.getAadhar().equalsIgnoreCase("")) {
                    pro_aadhar.setVisibility(View.GONE);
                    pro_aadhar_tl.setVisibility(View.GONE);
                } else {
                    pro_aadhar_tl.setVisibility(View.VISIBLE);
                    pro_aadhar.setVisibility(View.VISIBLE);
                    pro_aadhar.setText(profile_bean.getAadhar());
                }
                if (profile_bean.getReligion().equalsIgnoreCase("")) {
                    pro_religion.setVisibility(View.GONE);
                    pro_religion_tl.setVisibility(View.GONE);
                } else {
                    pro_religion_tl.setVisibility(View.VISIBLE);
                    pro_religion.setVisibility(View.VISIBLE);
                    pro_religion.setText(profile_bean.getReligion());
                }
                // The pro_address field and its layout display the bean's hobbies value.
                if (profile_bean.getHobbies().equalsIgnoreCase("")) {
                    pro_address_et.setVisibility(View.GONE);
                    pro_address_tl.setVisibility(View.GONE);
                } else {
                    pro_address_tl.setVisibility(View.VISIBLE);
                    pro_address_et.setVisibility(View.VISIBLE);
                    pro_address_et.setText(profile_bean.getHobbies());
                }
                if (profile_bean.getDob().equalsIgnoreCase("")) {
                    pro_dob_et.setVisibility(View.GONE);
                    pro_dob_tl.setVisibility(View.GONE);
                } else {
                    pro_dob_et.setVisibility(View.VISIBLE);
                    pro_dob_tl.setVisibility(View.VISIBLE);
                    try {
                        String dob_string = profile_bean.getDob();
                        // Same blanking of the all-zero date string as in retrieve.
                        dob_string = dob_string.replace("0000-00-00", "");

                        pro_dob_et.setText(dob_string);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }


            }catch (Exception e){
                e.printStackTrace();
            }
        }
    }

    /**
     * Paints the father section. If name, profession, qualification, contact and email are all
     * null the section is hidden behind the add icon. Otherwise each field is null-checked, then
     * hidden when empty or shown with its text; a field whose value is null keeps whatever
     * visibility and text it had.
     */
    private void populateFatherDetailsData(){
        if(profile_bean.getFather_name()==null&&profile_bean.getFather_profession()==null&&profile_bean.getFather_qualification()==null
                &&profile_bean.getFather_contact()==null&&profile_bean.getFather_email()==null){
            pro_father_inner_layout.setVisibility(View.GONE);
            pro_edit_father.setBackgroundResource(R.drawable.ic_add_blue_24dp);
        }else{
            pro_edit_father.setBackgroundResource(R.drawable.ic_edit_blue_24dp);
            pro_father_inner_layout.setVisibility(View.VISIBLE);
            if(profile_bean.getFather_name()!=null){
                if(profile_bean.getFather_name().equalsIgnoreCase("")){
                    pro_fathername_tl.setVisibility(View.GONE);
                    pro_fathername.setVisibility(View.GONE);
                }else{
                    pro_fathername_tl.setVisibility(View.VISIBLE);
                    pro_fathername.setVisibility(View.VISIBLE);
                    pro_fathername.setText(profile_bean.getFather_name());
                }
            }
            if(profile_bean.getOccupation()!=null){
                if(profile_bean.getOccupation().equalsIgnoreCase("")){
                    pro_fatheroccu_tl.setVisibility(View.GONE);
                    pro_fatheroccu.setVisibility(View.GONE);
                }else{
                    pro_fatheroccu_tl.setVisibility(View.VISIBLE);
                    pro_fatheroccu.setVisibility(View.VISIBLE);
                    pro_fatheroccu.setText(profile_bean.getOccupation());
                }
            }
            if(profile_bean.getFather_email()!=null){
                if(profile_bean.getFather_email().equalsIgnoreCase("")){
                    pro_fatheremail_tl.setVisibility(View.GONE);
                    pro_fatheremail.setVisibility(View.GONE);
                }else{
                    pro_fatheremail_tl.setVisibility(View.VISIBLE);
                    pro_fatheremail.setVisibility(View.VISIBLE);
                    pro_fatheremail.setText(profile_bean.getFather_email());
                }
            }
            if(profile_bean.getFather_contact()!=null){
                if(profile_bean.getFather_contact().equalsIgnoreCase("")){
                    pro_fathermob_tl.setVisibility(View.GONE);
                    pro_fathermob.setVisibility(View.GONE);
                }else{
                    pro_fathermob_tl.setVisibility(View.VISIBLE);
                    pro_fathermob.setVisibility(View.VISIBLE);
                    pro_fathermob.setText(profile_bean.getFather_contact());
                }
            }
            // Runs after the bean's occupation check and overrides it: the occupation preference,
            // which ProfileDetailSync fills from father_profession, decides the final text and
            // visibility of the occupation field.
            if(AELUtil.getPreference(this,"occupation","").equalsIgnoreCase("")){
                pro_fatheroccu_tl.setVisibility(View.GONE);
                pro_fatheroccu.setVisibility(View.GONE);
            }else{
                pro_fatheroccu_tl.setVisibility(View.VISIBLE);
                pro_fatheroccu.setVisibility(View.VISIBLE);
                pro_fatheroccu.setText(AELUtil.getPreference(this,"occupation",""));
            }
            if(profile_bean.getFather_address()!=null){
                if(profile_bean.getFather_address().equalsIgnoreCase("")){
                    pro_fatheraddress_tl.setVisibility(View.GONE);
                    pro_fatheraddress.setVisibility(View.GONE);
                }else{
                    pro_fatheraddress_tl.setVisibility(View.VISIBLE);
                    pro_fatheraddress.setVisibility(View.VISIBLE);
                    pro_fatheraddress.setText(profile_bean.getFather_address());
                }
            }

        }
    }

    /**
     * Paints the contact section. All five values null hides it behind the add icon; otherwise
     * primary and secondary email, primary and secondary mobile, and address are each hidden when
     * empty or shown with text. Each value is dereferenced directly here, so this branch assumes
     * none of the five is null.
     */
    private void populateContactDetailsData(){
        if(profile_bean.getPrimaryemail()==null&&profile_bean.getSecondary_email()==null&&profile_bean.getPrimarycontact()==null
                &&profile_bean.getSecondarycontact()==null&&profile_bean.getContactaddress()==null){
            pro_contact_inner_layout.setVisibility(View.GONE);
            pro_edit_contact.setBackgroundResource(R.drawable.ic_add_blue_24dp);
        }else{
            pro_edit_contact.setImageDrawable(getResources().getDrawable(R.drawable.ic_edit_blue_24dp));
            pro_contact_inner_layout.setVisibility(View.VISIBLE);
            if(profile_bean.getPrimaryemail().equalsIgnoreCase("")){
                pro_primaryemail_tl.setVisibility(View.GONE);
                pro_primaryemail.setVisibility(View.GONE);
            }else{
                pro_primaryemail_tl.setVisibility(View.VISIBLE);
                pro_primaryemail.setVisibility(View.VISIBLE);
                pro_primaryemail.setText(profile_bean.getPrimaryemail());
            }
            if(profile_bean.getSecondary_email().equalsIgnoreCase("")){
                pro_secondaryemail_tl.setVisibility(View.GONE);
                pro_secondaryemail.setVisibility(View.GONE);
            }else{
                pro_secondaryemail_tl.setVisibility(View.VISIBLE);
                pro_secondaryemail.setVisibility(View.VISIBLE);
                pro_secondaryemail.setText(profile_bean.getSecondary_email());
            }
            if(profile_bean.getPrimarycontact().equalsIgnoreCase("")){
                pro_primarymobile_tl.setVisibility(View.GONE);
                pro_primarymobile.setVisibility(View.GONE);
            }else{
                pro_primarymobile_tl.setVisibility(View.VISIBLE);
                pro_primarymobile.setVisibility(View.VISIBLE);
                pro_primarymobile.setText(profile_bean.getPrimarycontact());
            }
            if(profile_bean.getSecondarycontact().equalsIgnoreCase("")){
                pro_secondarymobile_tl.setVisibility(View.GONE);
                pro_secondarymobile.setVisibility(View.GONE);
            }else{
                pro_secondarymobile_tl.setVisibility(View.VISIBLE);
                pro_secondarymobile.setVisibility(View.VISIBLE);
                pro_secondarymobile.setText(profile_bean.getSecondarycontact());
            }
            if(profile_bean.getContactaddress().equalsIgnoreCase("")){
                pro_contactaddr_tl.setVisibility(View.GONE);
                pro_contactaddr.setVisibility(View.GONE);
            }else{
                pro_contactaddr_tl.setVisibility(View.VISIBLE);
                pro_contactaddr.setVisibility(View.VISIBLE);
                pro_contactaddr.setText(profile_bean.getContactaddress());
            }
        }
    }

    /**
     * Repaints from in-memory state every time the screen returns, for example after an
     * UpdateProfile screen closes. When online it also starts ProfileDetailSync, whose completion
     * calls retrieve with fresh data. The section painters sit in a try because profile_bean stays
     * null until retrieve has found a row.
     */
    @Override
    protected void onResume() {
        if(Common.isOnline(getApplicationContext())){
            new ProfileDetailSync().execute();
        }
        try{

            populatePersonalDetailsData();
            populateFatherDetailsData();
            populateContactDetailsData();
            populateSpecialisationDetailsData();

            ProfileAdapter academicAdapter = new ProfileAdapter(this, academic_list, "ACADEMIC");
            pro_edu_listview.setAdapter(academicAdapter);
            academicAdapter.notifyDataSetChanged();

            ProfileAdapter skillAdapter = new ProfileAdapter(this, skill_list, "SKILL");
            pro_skill_listview.setAdapter(skillAdapter);
            skillAdapter.notifyDataSetChanged();

            ProfileAdapter experienceAdapter = new ProfileAdapter(this, experience_list, "EXPERIENCE");
            pro_exp_listview.setAdapter(experienceAdapter);
            experienceAdapter.notifyDataSetChanged();

            ProfileAdapter awardAdapter = new ProfileAdapter(this, award_list, "AWARDS");
            pro_achievements_listview.setAdapter(awardAdapter);
            awardAdapter.notifyDataSetChanged();

            // The counters come from the likecount, connectioncount and viewcount preferences; an
            // absent key shows empty text.
            tvLikes.setText(AELUtil.getPreference(getApplicationContext(),"likecount",""));
            tvConnections.setText(AELUtil.getPreference(getApplicationContext(),"connectioncount",""));
            tvViews.setText(AELUtil.getPreference(getApplicationContext(),"viewcount",""));
            etaddspecialisations.setText(AELUtil.getPreference(getApplicationContext(),"specialization",""));
        }catch (Exception e){
            e.printStackTrace();
        }
        try {
            // Dropping Picasso's cached entry for this path and loading with neither memory nor
            // network cache forces the file to be read again, because both a sync and a new pick
            // rewrite profile_image.jpg at the same path. A failed load shows the default
            // studentuser drawable.
            Picasso.with(getApplicationContext()).invalidate("file://" + AELUtil.getStoragePathWithinApp(this) + "profile_image.jpg");
            Picasso.with(getApplicationContext()).load("file://" + AELUtil.getStoragePathWithinApp(this) + "profile_image.jpg").
                    memoryPolicy(MemoryPolicy.NO_CACHE )
                    .networkPolicy(NetworkPolicy.NO_CACHE).error(R.drawable.studentuser).into(profile_logo);
        } catch (Exception e) {
            profile_logo.setImageResource(R.drawable.studentuser);
        }

        try{
            String headline=AELUtil.getPreference(getApplicationContext(), "profile_headline", "");
            if(headline.equalsIgnoreCase("")){
                if(AELUtil.getPreference(getApplicationContext(),"role_user","").equals("4")||AELUtil.getPreference(getApplicationContext(),"role_user","").equals(" ")){
                    pro_healines.setText("Student");
                }else{
                    pro_healines.setText("Faculty");
                }
            }else{
                pro_healines.setText(AELUtil.getPreference(getApplicationContext(), "profile_headline", ""));
            }
            pro_name.setText(AELUtil.getPreference(getApplicationContext(), "user_name", ""));
            if(AELUtil.getPreference(getApplicationContext(),"user_country","").equalsIgnoreCase("")){
                pro_location.setText(AELUtil.getPreference(getApplicationContext(), "user_city", ""));
            }else{
                pro_location.setText(""+AELUtil.getPreference(getApplicationContext(), "user_city", "")+", "+
                        AELUtil.getPreference(getApplicationContext(), "user_country", ""));
            }
        }catch (Exception e){
            e.printStackTrace();
        }

        // Reselects the profile tab so the bottom bar matches this screen after returning from
        // another tab, and clears the specialisation flag set when the specialisation card was
        // opened.
        nav_bottom_bar.setDefaultTab(R.id.tab_profile);
        Commons.specialisationClicked=false;
        super.onResume();
    }

    /**
     * Builds the full-profile upload JSON and sends it through SyncProfileAsyncTask when online.
     * One JSON object is built per stored row, but the four section arrays always come from the
     * shared static lists, and the image is the current profile_image.jpg as Base64, or an empty
     * string if the file cannot be read. last_name, department and ClassName are sent empty.
     */
    public void sync_profile() {
        ArrayList<ProfileBean> profile_sync_list;
        // Rows are read from the database at call time, so the upload carries the most recently
        // stored profile values.
        profile_sync_list = reader_db.newProfileDetails(ProfileActivity.this, user_id);
        for (int i = 0; i < profile_sync_list.size(); i++) {
            ProfileBean profile_bean = profile_sync_list.get(i);
            profile_bean.getDob();
            try {
                JSONObject json_sync = new JSONObject();
                JSONArray json_sync_aca_list = new JSONArray();
                JSONArray json_sync_skill_list = new JSONArray();
                JSONArray json_sync_award_list = new JSONArray();
                JSONArray json_sync_exp_list = new JSONArray();
                temp = encodeFileToBase64Binary(AELUtil.getStoragePathWithinApp(getApplicationContext()) + "profile_image.jpg");
                // The keys written for each entry match the keys ProfileDetailSync reads back,
                // including the spelling "precentage", so renaming on one side alone breaks the
                // round trip.
                for (int j = 0; j < academic_list.size(); j++) {
                    JSONObject json = new JSONObject();
                    ProfileBean profile_sync_aca_bean = academic_list.get(j);
                    json.put("location", profile_sync_aca_bean.getAca_location());
                    json.put("type", profile_sync_aca_bean.getAca_type());
                    json.put("from_date", profile_sync_aca_bean.getAca_from_year());
                    json.put("to_date", profile_sync_aca_bean.getAca_to_year());
                    json.put("precentage", profile_sync_aca_bean.getAca_percentage());
                    json.put("percentage_type", profile_sync_aca_bean.getAca_percentage_type());
                    json.put("university", profile_sync_aca_bean.getAca_university());
                    json.put("stream", profile_sync_aca_bean.getAca_stream());
                    json.put("description", profile_sync_aca_bean.getAca_description());

                    json_sync_aca_list.put(json);
                }
                for (int j = 0; j < skill_list.size(); j++) {
                    JSONObject json = new JSONObject();
                    ProfileBean profile_sync_skill_bean = skill_list.get(j);
                    json.put("course_name", profile_sync_skill_bean.getSkill_course_name());
                    json.put("inst_org_name", profile_sync_skill_bean.getSkill_inst_name());
                    json.put("from_year", profile_sync_skill_bean.getSkill_from_year());
                    json.put("to_year", profile_sync_skill_bean.getSkill_to_year());
                    json.put("grade", profile_sync_skill_bean.getSkill_grade());
                    json.put("description", profile_sync_skill_bean.getSkill_description());
                    json.put("location", profile_sync_skill_bean.getSkill_location());

                    json_sync_skill_list.put(json);
                }
                for (int j = 0; j < experience_list.size(); j++) {
                    JSONObject json = new JSONObject();
                    ProfileBean profile_sync_exp_bean = experience_list.get(j);
                    json.put("title", profile_sync_exp_bean.getExp_title());
                    json.put("company", profile_sync_exp_bean.getExp_company());
                    json.put("location", profile_sync_exp_bean.getExp_location());
                    json.put("from_year", profile_sync_exp_bean.getExp_from_year());
                    json.put("to_year", profile_sync_exp_bean.getExp_to_year());
                    // Experience entries also carry from_month and to_month, which getView uses
                    // for the date range and duration lines.
                    json.put("currently_working", profile_sync_exp_bean.getExp_currently_working());
                    json.put("description", profile_sync_exp_bean.getExp_description());
                    json.put("from_month", profile_sync_exp_bean.getExp_from_month());
                    json.put("to_month", profile_sync_exp_bean.getExp_to_month());

                    json_sync_exp_list.put(json);
                }

                for (int j = 0; j < award_list.size(); j++) {
                    JSONObject json = new JSONObject();
                    ProfileBean profile_sync_award_bean = award_list.get(j);
                    json.put("award_name", profile_sync_award_bean.getAward_name());
                    json.put("grade", profile_sync_award_bean.getAward_grade());
                    json.put("inst_org_name", profile_sync_award_bean.getAward_inst_name());
                    json.put("from_year", profile_sync_award_bean.getAward_from_year());
                    json.put("to_year", profile_sync_award_bean.getAward_to_year());
                    json.put("percentage", profile_sync_award_bean.getAward_percentage());
                    json.put("description", profile_sync_award_bean.getAward_description());
                    json.put("location", profile_sync_award_bean.getAward_location());

                    json_sync_award_list.put(json);
                }

                // Section arrays are keyed Academic, Skill, Award and Experience, the same names
                // the fetch in ProfileDetailSync reads.
                json_sync.put("Academic", json_sync_aca_list);
                json_sync.put("Skill", json_sync_skill_list);
                json_sync.put("Award", json_sync_award_list);
                json_sync.put("Experience", json_sync_exp_list);

                json_sync.put("user_id", user_id);
                json_sync.put("first_name", profile_bean.getFirst_name());
                json_sync.put("last_name", "");
                json_sync.put("dob", profile_bean.getDob());
                json_sync.put("department", "");
                json_sync.put("ClassName", "");
                json_sync.put("permanent_address", profile_bean.getPermanent_address());
                json_sync.put("father_name", profile_bean.getFather_name());
                json_sync.put("father_profession", profile_bean.getFather_profession());
                json_sync.put("gender", profile_bean.getGender());
                json_sync.put("professional_title", profile_bean.getProfessional_title());
                json_sync.put("summary", profile_bean.getSummary());
                json_sync.put("language", profile_bean.getLanguage_known());
                json_sync.put("city", profile_bean.getCity());
                json_sync.put("country", profile_bean.getCountry());
                json_sync.put("secondary_email", profile_bean.getSecondary_email());
                json_sync.put("specialiation", profile_bean.getSpecialisation());
                // The image travels as three fields: its extension, its Base64 data and a type
                // tag.
                json_sync.put("imageExt", "jpg");
                json_sync.put("imageData", temp);
                json_sync.put("imageType", "image");
                // Checked for each row; when offline the JSON is built and then discarded.
                if (Common.isOnline(getApplicationContext())) {
                    new SyncProfileAsyncTask(json_sync).execute();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Acts only on a successful photo pick with non-null data. The picker was told to write
     * profile_image.jpg, so the image is loaded from that path with a circular transform and
     * skipMemoryCache so an older cached copy is not shown, then sync_profile uploads the profile
     * with the new image.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == RESULT_LOAD_IMAGE && resultCode == RESULT_OK && null != data) {
            Picasso.with(ProfileActivity.this).load("file://" + AELUtil.getStoragePathWithinApp(this) + "profile_image.jpg").
                    transform(new CircleTransform()).placeholder(R.drawable.studentuser).skipMemoryCache().error(R.drawable.studentuser).into(profile_logo);
            sync_profile();
        }
    }

    /**
     * Reads the file in 8 KB chunks into memory and Base64-encodes it with NO_WRAP, so the result
     * has no line breaks. The string is recomputed after every chunk, and the value left after the
     * last read covers the whole file. Returns "" when the file is missing or unreadable, and also
     * for an empty file since the loop body never runs.
     */
    private String encodeFileToBase64Binary(String fileName) {
        String encodedString = "";
        try {
            InputStream imageStream = new FileInputStream(fileName);
            int bytesRead = 0;
            byte[] buffer = new byte[8192];
            ByteArrayOutputStream bos = new ByteArrayOutputStream();
            while ((bytesRead = imageStream.read(buffer)) != -1) {
                bos.write(buffer, 0, bytesRead);
                encodedString = Base64.encodeToString(bos.toByteArray(), Base64.NO_WRAP);
                System.out.println("Picture" + encodedString);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return encodedString;
    }

    /**
     * Fetches the profile off the main thread, stores header fields in preferences and the full
     * profile with its four lists in ReaderDB, and rewrites the cached profile image when its URL
     * changes. onPostExecute then repaints through retrieve. The annotation silences the lint
     * warning about an inner AsyncTask holding the activity.
     */
    @SuppressLint("StaticFieldLeak")
    public class ProfileDetailSync extends AsyncTask<Void, Void, Void> {

        ProgressDialog sync_dialog;
        JSONObject json;

        /**
         * Runs on the main thread when the task is cancelled and shows a toast asking the user to
         * check the connection.
         */
        @Override
        protected void onCancelled() {
            Toast.makeText(getApplicationContext(), "You may have slow internet connection. Please check your internet and start Sync..", Toast.LENGTH_SHORT).show();
            swipeRefreshLayout.setRefreshing((false));
            super.onCancelled();
        }

        /**
         * Parsed Result object, kept as a field so every later step of doInBackground reads from
         * it.
         */
        JSONObject jProfile_result;

        /**
         * The response nests JSON inside strings: the top-level output value is itself JSON text,
         * and its Result value is parsed once more. getString throws JSONException for any absent
         * key, which jumps to the catch and skips every later step, including the database write
         * and the image download.
         */
        @Override
        protected Void doInBackground(Void... arg0) {
            try {
                LektzService s = new LektzService(ProfileActivity.this);
                String profile = s.userProfileDetails();
                JSONObject json = new JSONObject(profile);
                JSONObject jProfile = new JSONObject(json.getString("output"));
                jProfile_result = new JSONObject(jProfile.getString("Result"));
                // Preference writes happen only when status is success. Empty score strings are
                // stored as "0"; completion is stored as an int, with 0 for an empty or
                // non-numeric value, so "75" becomes 75 and "abc" becomes 0.
                if (jProfile_result.getString("status").equals("success")) {
                    // father_profession is stored under the occupation key, which
                    // populateFatherDetailsData later uses for the occupation field.
                    AELUtil.setPreference(ProfileActivity.this, "occupation", jProfile_result.getString("father_profession"));
                    AELUtil.setPreference(ProfileActivity.this, "user_name", jProfile_result.getString("first_name"));
                    AELUtil.setPreference(ProfileActivity.this, "user_email", jProfile_result.getString("email"));
                    AELUtil.setPreference(ProfileActivity.this, "user_country", jProfile_result.getString("country"));
                    AELUtil.setPreference(ProfileActivity.this, "profile_headline", jProfile_result.getString("professional_title"));
                    AELUtil.setPreference(ProfileActivity.this, "user_city", jProfile_result.getString("city"));
                    AELUtil.setPreference(ProfileActivity.this, "user_country", jProfile_result.getString("country"));
                    System.out.println("INSERTEDINSERTED");
                    ViewCount = jProfile_result.getString("ViewCount");
                    LikeCount = jProfile_result.getString("LikeCount");
                    ConnectionCount = jProfile_result.getString("ConnectionCount");
                    if (jProfile_result.getString("aptitude_score").equals("")) {
                        AELUtil.setPreference(ProfileActivity.this, "aptitude_score", "0");
                    } else {
                        try {
                            AELUtil.setPreference(ProfileActivity.this, "aptitude_score", jProfile_result.getString("aptitude_score"));
                        } catch (Exception e) {
                            AELUtil.setPreference(ProfileActivity.this, "aptitude_score", "");
                        }
                    }
                    if (jProfile_result.getString("language_score").equals("")) {
                        AELUtil.setPreference(ProfileActivity.this, "language_score", "0");
                    } else {
                        try {
                            AELUtil.setPreference(ProfileActivity.this, "language_score", jProfile_result.getString("language_score"));
                        } catch (Exception e) {
                            AELUtil.setPreference(ProfileActivity.this, "language_score", "0");
                        }
                    }
                    if (jProfile_result.getString("profile_completion").equals("")) {
                        AELUtil.setPreference(ProfileActivity.this, "profile_completion", 0);
                    } else {
                        try {
                            AELUtil.setPreference(ProfileActivity.this, "profile_completion", Integer.parseInt(jProfile_result.getString("profile_completion")));
                        } catch (Exception e) {
                            AELUtil.setPreference(ProfileActivity.this, "profile_completion", 0);
                        }
                    }
                    if (jProfile_result.getString("profile_url").equals("")) {
                        AELUtil.setPreference(ProfileActivity.this, "profile_url", "");
                    } else {
                        AELUtil.setPreference(ProfileActivity.this, "profile_url", jProfile_result.getString("profile_url"));

                    }
                    if (jProfile_result.getString("mobile_no").equals("")) {
                        AELUtil.setPreference(ProfileActivity.this, "mobile_no", "");
                    } else {
                        AELUtil.setPreference(ProfileActivity.this, "mobile_no", jProfile_result.getString("mobile_no"));
                    }
                }
                // These local lists shadow the static ones of the same names; they only feed
                // insertProfile, and the screen's lists change when retrieve next reads the bean
                // from the database.
                ArrayList<ProfileBean> award_list = new ArrayList<ProfileBean>();
                ArrayList<ProfileBean> skill_list = new ArrayList<ProfileBean>();
                ArrayList<ProfileBean> academic_list = new ArrayList<ProfileBean>();
                ArrayList<ProfileBean> experience_list = new ArrayList<ProfileBean>();

                // Each section is parsed only when its own status key reads success; the skill
                // list is gated by CertificateStatus and the academic list by AcadamicStatus, keys
                // used exactly as written here.
                if (jProfile_result.getString("AcadamicStatus").equalsIgnoreCase("success")) {
                    JSONArray json_aca_list = new JSONArray(jProfile_result.getString("Academic"));
                    for (int i = 0; i < json_aca_list.length(); i++) {
                        JSONObject json_aca_bean = json_aca_list.getJSONObject(i);
                        ProfileBean bean = new ProfileBean();
                        bean.setAca_type(json_aca_bean.getString("type"));
                        bean.setAca_from_year(json_aca_bean.getString("from_date"));
                        bean.setAca_to_year(json_aca_bean.getString("to_date"));
                        bean.setAca_percentage(json_aca_bean.getString("precentage"));
                        bean.setAca_stream(json_aca_bean.getString("stream"));
                        bean.setAca_university(json_aca_bean.getString("university"));
                        bean.setAca_percentage_type(json_aca_bean.getString("percentage_type"));
                        bean.setAca_description(json_aca_bean.getString("description"));
                        bean.setAca_id(json_aca_bean.getString("id"));
                        bean.setAca_location(json_aca_bean.getString("location"));
                        academic_list.add(bean);
                    }
                }
                if (jProfile_result.getString("ExperienceStatus").equalsIgnoreCase("success")) {
                    JSONArray json_exp_list = new JSONArray(jProfile_result.getString("Experience"));
                    for (int i = 0; i < json_exp_list.length(); i++) {
                        JSONObject json_exp_bean = json_exp_list.getJSONObject(i);
                        ProfileBean bean = new ProfileBean();
                        bean.setExp_title(json_exp_bean.getString("title"));
                        bean.setExp_from_year(json_exp_bean.getString("from_year"));
                        bean.setExp_to_year(json_exp_bean.getString("to_year"));
                        bean.setExp_company(json_exp_bean.getString("company"));
                        bean.setExp_currently_working(json_exp_bean.getString("currently_working"));
                        bean.setExp_description(json_exp_bean.getString("description"));
                        bean.setExp_location(json_exp_bean.getString("location"));
                        bean.setExp_id(json_exp_bean.getString("id"));
                        bean.setExp_from_month(json_exp_bean.getString("from_month"));
                        bean.setExp_to_month(json_exp_bean.getString("to_month"));
                        experience_list.add(bean);
                    }
                }
                if (jProfile_result.getString("CertificateStatus").equalsIgnoreCase("success")) {
                    JSONArray json_skill_list = new JSONArray(jProfile_result.getString("Skill"));
                    for (int i = 0; i < json_skill_list.length(); i++) {
                        JSONObject json_skill_bean = json_skill_list.getJSONObject(i);
                        ProfileBean bean = new ProfileBean();
                        bean.setSkill_course_name(json_skill_bean.getString("course_name"));
                        bean.setSkill_from_year(json_skill_bean.getString("from_year"));
                        bean.setSkill_to_year(json_skill_bean.getString("to_year"));
                        bean.setSkill_inst_name(json_skill_bean.getString("inst_org_name"));
                        bean.setSkill_description(json_skill_bean.getString("description"));
                        bean.setSkill_id(json_skill_bean.getString("id"));
                        bean.setSkill_grade(json_skill_bean.getString("grade"));
                        bean.setSkill_location(json_skill_bean.getString("location"));
                        skill_list.add(bean);
                    }


                }
                if (jProfile_result.getString("AwardStatus").equalsIgnoreCase("success")) {
                    JSONArray json_award_list = new JSONArray(jProfile_result.getString("Award"));
                    for (int i = 0; i < json_award_list.length(); i++) {
                        JSONObject json_award_bean = json_award_list.getJSONObject(i);
                        ProfileBean bean = new ProfileBean();
                        bean.setAward_name(json_award_bean.getString("award_name"));
                        bean.setAward_from_year(json_award_bean.getString("from_year"));
                        bean.setAward_inst_name(json_award_bean.getString("inst_org_name"));
                        bean.setAward_percentage(json_award_bean.getString("percentage"));
                        bean.setAward_description(json_award_bean.getString("description"));
                        bean.setAward_grade(json_award_bean.getString("grade"));
                        bean.setAward_id(json_award_bean.getString("id"));
                        bean.setAward_location(json_award_bean.getString("location"));
                        award_list.add(bean);
                    }
                }
                // The stored profile for this user is deleted before the insert, so retrieve's
                // first-row read picks up the fetched data.
                reader_db.DeleteTable(getApplicationContext(), "profile", user_id);
                // The secondary email argument falls back to the stored user_email preference when
                // the response value is empty; for example an empty secondary_email with
                // user_email X stores X in that position. The raw secondary_email is passed again
                // further down the argument list.
                reader_db.insertProfile(ProfileActivity.this, user_id, jProfile_result.getString("email"), jProfile_result.getString("username"),
                        jProfile_result.getString("first_name"), jProfile_result.getString("last_name"), jProfile_result.getString("mobile_no"),
                        jProfile_result.getString("dob"), jProfile_result.getString("gender"), jProfile_result.getString("permanent_address"),
                        jProfile_result.getString("father_name"), jProfile_result.getString("father_profession"), jProfile_result.getString("department"), jProfile_result.getString("professional_title"),
                        jProfile_result.getString("summary"), jProfile_result.getString("language"), academic_list, skill_list, experience_list, award_list,
                        jProfile_result.getString("city"), (jProfile_result.getString("secondary_email").equals("")?AELUtil.getPreference(getApplicationContext(), "user_email", ""):jProfile_result.getString("secondary_email")),
                        jProfile_result.getString("aadhar_no"),jProfile_result.getString("religion"),jProfile_result.getString("relationship"),
                        jProfile_result.getString("hobbies"),jProfile_result.getString("father_email"),jProfile_result.getString("father_mobile"),
                        jProfile_result.getString("father_communication_address"),jProfile_result.getString("email"),jProfile_result.getString("secondary_email"),jProfile_result.getString("mobile_no"),
                        jProfile_result.getString("secondary_mobile_no"),jProfile_result.getString("permanent_address"),jProfile_result.getString("specialization"));


                // The image is downloaded only when its URL differs from the stored profile_image
                // preference, so an unchanged photo is not fetched again. The bitmap is
                // downloaded, compressed to JPEG at quality 40 and written to profile_image.jpg in
                // app storage; the new URL is saved only after the write.
                if (!jProfile_result.getString("profile_image").equals(AELUtil.getPreference(ProfileActivity.this.getApplicationContext(), "profile_image", ""))) {
                    Bitmap b = getBitmapFromURL(jProfile_result.getString("profile_image"));
                    ByteArrayOutputStream bytes = new ByteArrayOutputStream();
                    b.compress(Bitmap.CompressFormat.JPEG, 40, bytes);
                    String path = AELUtil.getStoragePathWithinApp(ProfileActivity.this);
                    File fileDir = new File(path);
                    if (!fileDir.exists()) {
                        fileDir.mkdirs();
                    }
                    File f = new File(path + "profile_image.jpg");
                    // An existing file is deleted and recreated so the write starts from an empty
                    // file.
                    if (f.exists()) {
                        f.delete();
                    }
                    f.createNewFile();
                    FileOutputStream fileout = new FileOutputStream(f);
                    fileout.write(bytes.toByteArray());
                    fileout.close();
                    AELUtil.setPreference(getApplicationContext(), "profile_image", jProfile_result.getString("profile_image"));
                }
            } catch (JSONException e1) {
                e1.printStackTrace();
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }


            return null;
        }

        /**
         * Runs on the main thread, so it may touch views: the counters are read from preferences,
         * and retrieve repaints everything from the database just written. retrieve is wrapped so
         * an exception there does not crash the callback.
         */
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
            tvLikes.setText(AELUtil.getPreference(getApplicationContext(), "likecount", ""));
            tvConnections.setText(AELUtil.getPreference(getApplicationContext(),"connectioncount",""));
            tvViews.setText(AELUtil.getPreference(getApplicationContext(),"viewcount",""));
            try{
                retrieve();
            }catch (Exception e){
                e.printStackTrace();
            }
        }

    }

    /**
     * Blocking download and decode of an image over HTTP, so it must be called off the main
     * thread, as doInBackground does. Returns null when connecting or reading throws IOException;
     * BitmapFactory.decodeStream also returns null for data it cannot decode.
     */
    public static Bitmap getBitmapFromURL(String src) {
        return AELUtil.getBitmapFromURL(src);
    }

    /**
     * An ArrayAdapter whose reported count is one less than the base count, so the last entry is
     * never shown.
     */
    public class HintAdapter extends ArrayAdapter<Objects> {
        public HintAdapter(Context theContext, String[] objects, int txt_view_res) {
            super(theContext, txt_view_res, objects.length);
        }

        /**
         * Example: a base count of 5 reports 4, while a count of 0 stays 0 so the result is never
         * negative.
         */
        @Override
        public int getCount() {
            int count = super.getCount();

            // Hides the last entry
            return count > 0 ? count - 1 : count;
        }
    }

    /**
     * Posts the JSON built by sync_profile to the update service on a background thread. Nothing
     * is read back and onPostExecute does no UI work, so the screen changes only on a later sync.
     */
    @SuppressLint("StaticFieldLeak")
    public class SyncProfileAsyncTask extends AsyncTask<Void, Void, Void> {
        ProgressDialog sync_dialog;
        JSONObject json;

        public SyncProfileAsyncTask(JSONObject json) {
            this.json = json;
        }

        @Override
        protected Void doInBackground(Void... arg0) {
            LektzService s = new LektzService(getApplicationContext());
            s.userProfileUpdate(json.toString());
            return null;
        }

        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
        }
    }

    /**
     * One adapter class serves all four list sections. status ("ACADEMIC", "SKILL", "EXPERIENCE"
     * or "AWARDS") picks which bean fields getView shows, which UpdateProfile type the edit icon
     * opens, and which static list del_item edits.
     */
    public class ProfileAdapter extends BaseAdapter {
        Activity context;
        TextView sp_del;
        ArrayList<ProfileBean> data = new ArrayList<ProfileBean>();
        int[] imageId;
        ImageView sp_edit;
        String status = "";

        /**
         * Keeps the passed list itself rather than a copy, so removals made on the static list it
         * came from show up after notifyDataSetChanged.
         */
        ProfileAdapter(Activity context, ArrayList<ProfileBean> data, String status) {
            this.data = data;
            this.context = context;
            this.status = status;
        }

        /**
         * Removes the entry at pos from the static list matching this adapter's status, refreshes,
         * then asks the server to delete the record by its id and section type. When data is that
         * same list object, as retrieve and onResume arrange, the row disappears at once;
         * DelProfileAsyncTask then re-syncs the whole profile. An unknown status sends an empty id
         * and type.
         */
        public void del_item(int pos) {
            String record_id = "";
            String  type="";
            if (status.equalsIgnoreCase("ACADEMIC")) {
                type = "Academic";
                record_id = academic_list.get(pos).getAca_id();
                academic_list.remove(pos);
            } else if (status.equalsIgnoreCase("SKILL")) {
                type = "Skill";
                record_id = skill_list.get(pos).getSkill_id();
                skill_list.remove(pos);
            } else if (status.equalsIgnoreCase("EXPERIENCE")) {
                type = "Experience";
                record_id = experience_list.get(pos).getExp_id();
                experience_list.remove(pos);
            } else if (status.equalsIgnoreCase("AWARDS")) {
                type = "Award";
                record_id = award_list.get(pos).getAward_id();
                award_list.remove(pos);
            }
            notifyDataSetChanged();
            new DelProfileAsyncTask(record_id, type).execute();
        }

        @Override
        public int getCount() {
            return data.size();
        }

        /**
         * Returns the position itself rather than the bean; code that needs the bean reads data
         * directly.
         */
        @Override
        public Object getItem(int pos) {
            return pos;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        /**
         * Inflates a new row on every call instead of reusing convertView, so each row starts from
         * the layout's default visibility and the branches only hide or fill what applies. The
         * edit icon's listener captures position. At the end of each section branch, the bottom
         * divider is hidden on the last row only.
         */
        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // Passing null as parent means the inflater applies no layout params from the row's
            // XML root.
            View rowView = inflater.inflate(R.layout.profile_adapter_new, null);
            TextView title = (TextView) rowView.findViewById(R.id.pro_title);
            TextView sub_title = (TextView) rowView.findViewById(R.id.pro_sub_title);

            TextView separate_line = (TextView) rowView.findViewById(R.id.divider_line);
            TextView line_no_4 = (TextView) rowView.findViewById(R.id.pro_4_line);
            TextView line_no_5 = (TextView) rowView.findViewById(R.id.pro_5_line);
            TextView line_no_6 = (TextView) rowView.findViewById(R.id.pro_6_line);
            TextView line_no_7 = (TextView) rowView.findViewById(R.id.pro_7_line);
            TextView test = (TextView) rowView.findViewById(R.id.test);
            View view_line = rowView.findViewById(R.id.pro_view_line);
            TextView line_no_4_skill = (TextView) rowView.findViewById(R.id.pro_7_line);
            TextView apti_score = (TextView) rowView.findViewById(R.id.tv_pro_apti_score);
            TextView lang_score = (TextView) rowView.findViewById(R.id.tv_pro_lang_score);

            LinearLayout ly_view = (LinearLayout) rowView.findViewById(R.id.ly_pro_title);
            RelativeLayout ly_apti = (RelativeLayout) rowView.findViewById(R.id.rly_pro_apti_score);
            RelativeLayout ly_lang = (RelativeLayout) rowView.findViewById(R.id.rly_pro_lang_score);
            sp_edit = (ImageView) rowView.findViewById(R.id.sp_pro_edit);
            // Records the tapped position in sel_pos and opens UpdateProfile with the matching
            // type (Education, Skill, Experience or Awards), edit=true and pos, so the editor
            // receives the list index of the row.
            sp_edit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    sel_pos = position;
                    if (status.equalsIgnoreCase("ACADEMIC")) {
                        Intent intent = new Intent(ProfileActivity.this, UpdateProfile.class);
                        intent.putExtra("type", "Education");
                        intent.putExtra("edit", true);
                        intent.putExtra("pos", sel_pos);
                        startActivity(intent);
                    } else if (status.equalsIgnoreCase("SKILL")) {
                        Intent intent = new Intent(ProfileActivity.this, UpdateProfile.class);
                        intent.putExtra("type", "Skill");
                        intent.putExtra("edit", true);
                        intent.putExtra("pos", sel_pos);
                        startActivity(intent);
                    } else if (status.equalsIgnoreCase("EXPERIENCE")) {
                        Intent intent = new Intent(ProfileActivity.this, UpdateProfile.class);
                        intent.putExtra("type", "Experience");
                        intent.putExtra("edit", true);
                        intent.putExtra("pos", sel_pos);
                        startActivity(intent);
                    } else if (status.equalsIgnoreCase("AWARDS")) {
                        Intent intent = new Intent(ProfileActivity.this, UpdateProfile.class);
                        intent.putExtra("type", "Awards");
                        intent.putExtra("edit", true);
                        intent.putExtra("pos", sel_pos);
                        startActivity(intent);
                    }
                }
            });

            if (status.equalsIgnoreCase("ACADEMIC")) {
                try {
                    ProfileBean bean = new ProfileBean();
                    bean = data.get(position);
                    // Title is the type alone when stream is empty, hidden when type is also
                    // empty, otherwise "type, stream"; for example type "BSc" with stream
                    // "Physics" shows "BSc, Physics".
                    if (bean.getAca_stream().equals("")) {
                        if (bean.getAca_type().equalsIgnoreCase("")) {
                            title.setVisibility(View.GONE);
                        } else {
                            title.setText(bean.getAca_type());
                        }
                    } else {
                        String tit = bean.getAca_type() + ", " + bean.getAca_stream();
                        title.setText(tit);
                    }
                    String perc_type;
                    String stream = "";

                    if (!bean.getAca_stream().equalsIgnoreCase("")) {
                        stream = "-" + bean.getAca_stream();
                    }

                    // The score suffix is " CGPA" when percentage_type is CGPA in any letter case,
                    // otherwise " %"; for example 8.2 with CGPA shows "Score: 8.2 CGPA".
                    if (bean.getAca_percentage_type().equalsIgnoreCase("CGPA")) {
                        perc_type = " CGPA";
                    } else {
                        perc_type = " %";
                    }
                    line_no_4.setVisibility(View.GONE);
                    if (bean.getAca_from_year().equalsIgnoreCase("")) {
                        line_no_5.setVisibility(View.GONE);
                        separate_line.setVisibility(View.GONE);
                    } else {
                        // Html.fromHtml colours the label gray and leaves the value in the default
                        // colour; the line shows "from - to".
                        line_no_5.setText(Html.fromHtml("<font color='Gray'>Year: </font>" + bean.getAca_from_year() + " - " + bean.getAca_to_year()), TextView.BufferType.SPANNABLE);
                    }

                    if (bean.getAca_percentage().equalsIgnoreCase("")) {
                        line_no_6.setVisibility(View.GONE);
                        separate_line.setVisibility(View.GONE);


                    } else {
                        line_no_6.setText(Html.fromHtml("<font color='Gray'>Score: </font>" + bean.getAca_percentage() + perc_type), TextView.BufferType.SPANNABLE);
                    }

                    // Subtitle combines university and location: both present gives "university,
                    // location", only one shows that one, and neither hides the subtitle. The
                    // skill, award and experience branches follow the same pattern with their own
                    // fields.
                    if (bean.getAca_location().equalsIgnoreCase("")) {
                        if (bean.getAca_university().equalsIgnoreCase("")) {
                            sub_title.setVisibility(View.GONE);
                        } else {
                            sub_title.setText(bean.getAca_university());

                        }
                    } else {
                        if (bean.getAca_university().equalsIgnoreCase("")) {
                            sub_title.setText(bean.getAca_location());
                        } else {
                            String univ = bean.getAca_university() + ", " + bean.getAca_location();
                            sub_title.setText(univ);
                        }
                    }
                    // The description line is shown only for a non-empty description and hidden
                    // otherwise, so a recycled layout state never matters.
                    if (!bean.getAca_description().isEmpty()) {
                        line_no_7.setVisibility(View.VISIBLE);
                        line_no_7.setText(bean.getAca_description());
                    } else {
                        line_no_7.setVisibility(View.GONE);
                    }
                    if (position == data.size() - 1) {
                        view_line.setVisibility(View.GONE);
                    } else {
                        view_line.setVisibility(View.VISIBLE);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else if (status.equalsIgnoreCase("SKILL")) {

                ProfileBean bean = new ProfileBean();
                bean = data.get(position);

                if (bean.getSkill_course_name().equalsIgnoreCase("")) {
                    title.setVisibility(View.GONE);
                } else {
                    title.setText(bean.getSkill_course_name());
                }
                if (bean.getSkill_location().equalsIgnoreCase("")) {
                    if (bean.getSkill_inst_name().equalsIgnoreCase("")) {
                        sub_title.setVisibility(View.GONE);
                    } else {
                        sub_title.setText(bean.getSkill_inst_name());
                    }
                } else {
                    if (bean.getSkill_inst_name().equalsIgnoreCase("")) {
                        sub_title.setText(bean.getSkill_location());
                    } else {
                        String inst = bean.getSkill_inst_name() + ", " + bean.getSkill_location();
                        sub_title.setText(inst);
                    }
                }
                line_no_4.setVisibility(View.GONE);
                // The year line is hidden only when both years are empty; with one side empty it
                // still shows, for example "Year: 2019 - ".
                if (bean.getSkill_from_year().equalsIgnoreCase("") && bean.getSkill_to_year().equalsIgnoreCase("")) {
                    line_no_5.setVisibility(View.GONE);
                } else {
                    line_no_5.setText(Html.fromHtml("<font color='Gray'>Year: </font>" + bean.getSkill_from_year() + " - " + bean.getSkill_to_year()), TextView.BufferType.SPANNABLE);
                    line_no_5.setVisibility(View.VISIBLE);

                }
                // An empty grade hides both the grade line and the divider.
                if (bean.getSkill_grade().equalsIgnoreCase("")) {
                    line_no_6.setVisibility(View.GONE);
                    separate_line.setVisibility(View.GONE);

                } else {
                    line_no_6.setText(Html.fromHtml("<font color='Gray'>Grade/Level: </font>" + bean.getSkill_grade()), TextView.BufferType.SPANNABLE);
                    line_no_6.setVisibility(View.VISIBLE);
                }
                if (bean.getSkill_description().equalsIgnoreCase("")) {
                    line_no_7.setVisibility(View.GONE);
                } else {
                    line_no_7.setText(bean.getSkill_description());
                    line_no_7.setVisibility(View.VISIBLE);
                }


                if (position == data.size() - 1) {
                    view_line.setVisibility(View.GONE);
                } else {
                    view_line.setVisibility(View.VISIBLE);
                }
            } else if (status.equalsIgnoreCase("AWARDS")) {
                ProfileBean bean = new ProfileBean();
                bean = data.get(position);
                if (bean.getAward_name().equalsIgnoreCase("")) {
                    title.setVisibility(View.GONE);
                } else {
                    title.setText(bean.getAward_name());

                }
                if (bean.getAward_location().equalsIgnoreCase("")) {
                    if (bean.getAward_inst_name().equalsIgnoreCase("")) {
                        sub_title.setVisibility(View.GONE);
                    } else {
                        sub_title.setText(bean.getAward_inst_name());
                    }
                } else {
                    if (bean.getAward_inst_name().equalsIgnoreCase("")) {
                        sub_title.setText(bean.getAward_location());
                    } else {
                        String award = bean.getAward_inst_name() + ", " + bean.getAward_location();
                        sub_title.setText((award));
                    }
                }
                line_no_4.setVisibility(View.GONE);
                // Award rows show only the from year.
                if (bean.getAward_from_year().equalsIgnoreCase("")) {
                    line_no_5.setVisibility(View.GONE);
                } else {
                    line_no_5.setText(Html.fromHtml("<font color='Gray'>Year:  </font>" + bean.getAward_from_year()), TextView.BufferType.SPANNABLE);
                    line_no_5.setVisibility(View.VISIBLE);
                }
                if (bean.getAward_grade().equalsIgnoreCase("")) {
                    line_no_6.setVisibility(View.GONE);
                    separate_line.setVisibility(View.GONE);
                } else {
                    line_no_6.setText(Html.fromHtml("<font color='Gray'>Grade / Level:  </font>" + bean.getAward_grade()), TextView.BufferType.SPANNABLE);
                    line_no_6.setVisibility(View.VISIBLE);
                }
                if (bean.getAward_description().equalsIgnoreCase("")) {
                    line_no_7.setVisibility(View.GONE);
                } else {
                    line_no_7.setText(bean.getAward_description());
                    line_no_7.setVisibility(View.VISIBLE);
                }

                if (position == data.size() - 1) {
                    view_line.setVisibility(View.GONE);
                } else {
                    view_line.setVisibility(View.VISIBLE);
                }
            } else if (status.equalsIgnoreCase("EXPERIENCE")) {
                ProfileBean bean = new ProfileBean();
                bean = data.get(position);
                // In experience rows a non-empty title hides the divider line.
                if (bean.getExp_title().equalsIgnoreCase("")) {
                    title.setVisibility(View.GONE);
                } else {
                    title.setText(bean.getExp_title());
                    separate_line.setVisibility(View.GONE);
                }
                if (bean.getExp_location().equalsIgnoreCase("")) {
                    if (bean.getExp_company().equalsIgnoreCase("")) {
                        sub_title.setVisibility(View.GONE);
                    } else {
                        sub_title.setText(bean.getExp_company());
                    }
                } else {
                    if (bean.getExp_company().equalsIgnoreCase("")) {
                        sub_title.setText(bean.getExp_location());
                    } else {
                        String company_loc = bean.getExp_company() + ", " + bean.getExp_location();
                        sub_title.setText(company_loc);
                    }
                }
                line_no_4.setVisibility(View.GONE);


                if (bean.getExp_from_year().equalsIgnoreCase("")) {
                    line_no_5.setVisibility(View.GONE);
                } else {
                    try {
                        // Date range: a current job ends with "present", and month names are cut
                        // to three upper-case letters, so "March" 2020 gives "MAR 2020 - present".
                        // For a past job each side shows its month only when present, so an empty
                        // from_month with to_month "June" gives "2018 - JUN 2020". A month name
                        // shorter than three characters makes substring throw, and the catch
                        // leaves the line at its layout default.
                        if(bean.getExp_currently_working().equalsIgnoreCase("yes")){
                            if(bean.getExp_from_month().equalsIgnoreCase("")) {
                                line_no_5.setText(bean.getExp_from_year() + " - " + "present");
                                line_no_5.setVisibility(View.VISIBLE);
                            }else{
                                line_no_5.setText(bean.getExp_from_month().substring(0, 3).toUpperCase() + " " + bean.getExp_from_year() + " - " + "present");
                                line_no_5.setVisibility(View.VISIBLE);
                            }
                        }else {

                            if (bean.getExp_from_month().equalsIgnoreCase("") && bean.getExp_to_month().equalsIgnoreCase("")) {
                                line_no_5.setText(bean.getExp_from_year() + " - " + bean.getExp_to_year());
                                line_no_5.setVisibility(View.VISIBLE);
                            } else if (bean.getExp_to_month().equalsIgnoreCase("")) {
                                line_no_5.setText(bean.getExp_from_month().substring(0, 3).toUpperCase() + " " + bean.getExp_from_year() + " - " + bean.getExp_to_year());
                                line_no_5.setVisibility(View.VISIBLE);
                            } else if (bean.getExp_from_month().equalsIgnoreCase("")) {
                                line_no_5.setText(bean.getExp_from_year() + " - " + bean.getExp_to_month().substring(0, 3).toUpperCase() + " " + bean.getExp_to_year());
                                line_no_5.setVisibility(View.VISIBLE);
                            } else {
                                line_no_5.setText(bean.getExp_from_month().substring(0, 3).toUpperCase() + " " + bean.getExp_from_year() + " - " + bean.getExp_to_month().substring(0, 3).toUpperCase() + " " + bean.getExp_to_year());
                                line_no_5.setVisibility(View.VISIBLE);
                            }
                        }
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                }

                // Duration line: hidden along with the divider when currently_working is empty.
                // Otherwise it measures to the current month for a current job, or between the two
                // dates for a past one.
                if (bean.getExp_currently_working().equalsIgnoreCase("")) {
                    line_no_6.setVisibility(View.GONE);
                    separate_line.setVisibility(View.GONE);
                } else {
                    line_no_6.setVisibility(View.VISIBLE);
                    // This pattern and getShortMonths both use the default locale, so the current
                    // month name built below parses with the same pattern.
                    SimpleDateFormat sdf = new SimpleDateFormat("MMM yyyy");
                    Calendar calendar = Calendar.getInstance();
                    if (bean.getExp_currently_working().equalsIgnoreCase("yes")) {
                        if (!bean.getExp_from_year().equals("")) {
                            long age_years;
                            long age_months;
                            try {

                                int cur_year = calendar.get(Calendar.YEAR);
                                int cur_month = calendar.get(Calendar.MONTH) + 1;
                                // Calendar.MONTH is zero-based, so cur_month runs 1 to 12 and the
                                // array index subtracts one again; March gives MONTH 2, cur_month
                                // 3 and index 2.
                                String cur_month_name = new DateFormatSymbols().getShortMonths()[cur_month - 1];
                                Date birthDate = sdf.parse(bean.getExp_from_month().substring(0, 3) + " " + bean.getExp_from_year());
                                Date current_date = sdf.parse(cur_month_name + " " + cur_year);
                                long diffInMs = current_date.getTime() - birthDate.getTime();
                                long diffInDays = TimeUnit.MILLISECONDS.toDays(diffInMs);

                                // Months are approximated as 30 days and years as 12 such months.
                                // Example: Jan 2019 to Jan 2021 is 731 days, 731 / 30 = 24, giving
                                // 2 years and 0 months. Any parse failure yields 0 and 0.
                                age_years = diffInDays / 30 / 12;
                                age_months = (diffInDays / 30) % 12;
                            } catch (Exception e) {
                                e.printStackTrace();
                                age_years = 0;
                                age_months = 0;
                            }
                            // A value of 0 or 1 takes the singular word and anything above 1 the
                            // plural, so 2 years and 0 months prints "2 years 0 month".
                            if (age_years <= 1 && age_months <= 1) {
                                line_no_6.setText(age_years + " year " + age_months + " month");
                            } else if (age_years > 1 && age_months <= 1) {
                                line_no_6.setText(age_years + " years " + age_months + " month");
                            } else if (age_years <= 1 && age_months > 1) {
                                line_no_6.setText(age_years + " year " + age_months + " months");
                            } else if (age_years > 1 && age_months > 1) {
                                line_no_6.setText(age_years + " years " + age_months + " months");
                            }
                        } else {
                            line_no_6.setText("-");
                        }
                    }else {
                        try {
                            if (!bean.getExp_from_year().equals("") && !bean.getExp_to_year().equals("")) {
                                long age_years;
                                long age_months;
                                try {
                                    Date birthDate;
                                    // A missing month on either side defaults to January of that
                                    // year; 2018 to 2020 with no months becomes Jan 2018 to Jan
                                    // 2020, 730 days, giving "2 years 0 month".
                                    if (bean.getExp_from_month().equals("")) {
                                        birthDate = sdf.parse("Jan" + " " + bean.getExp_from_year());
                                    } else {
                                        birthDate = sdf.parse(bean.getExp_from_month().substring(0, 3) + " " + bean.getExp_from_year());
                                    }
                                    Date current_date;
                                    if (bean.getExp_to_month().equals("")) {
                                        current_date = sdf.parse("Jan" + " " + bean.getExp_to_year());
                                    } else {
                                        current_date = sdf.parse(bean.getExp_to_month().substring(0, 3) + " " + bean.getExp_to_year());
                                    }
                                    long diffInMs = current_date.getTime() - birthDate.getTime();
                                    long diffInDays = TimeUnit.MILLISECONDS.toDays(diffInMs);

                                    age_years = diffInDays / 30 / 12;
                                    age_months = (diffInDays / 30) % 12;
                                } catch (Exception e) {
                                    e.printStackTrace();
                                    age_years = 0;
                                    age_months = 0;
                                }
                                if (age_years <= 1 && age_months <= 1) {
                                    line_no_6.setText(age_years + " year " + age_months + " month");
                                } else if (age_years > 1 && age_months <= 1) {
                                    line_no_6.setText(age_years + " years " + age_months + " month");
                                } else if (age_years <= 1 && age_months > 1) {
                                    line_no_6.setText(age_years + " year " + age_months + " months");
                                } else if (age_years > 1 && age_months > 1) {
                                    line_no_6.setText(age_years + " years " + age_months + " months");
                                }
                            } else {
                                // When either year is empty the duration shows "-".
                                line_no_6.setText("-");
                            }
                        }catch (Exception e){
                            e.printStackTrace();
                        }
                    }

                }

                // The description line shows only when the experience description is non-empty.
                if (bean.getExp_description().isEmpty()) {
                    line_no_7.setVisibility(View.GONE);
                } else {
                    line_no_7.setText(bean.getExp_description());
                    line_no_7.setVisibility(View.VISIBLE);
                }

                if (position == data.size() - 1) {
                    view_line.setVisibility(View.GONE);
                } else {
                    view_line.setVisibility(View.VISIBLE);
                }
            }

            return rowView;
        }

    }


    /**
     * Calls the delete service for one record of the given section type in the background, then
     * starts a full ProfileDetailSync so the local database and screen reflect the server after
     * the removal.
     */
    @SuppressLint("StaticFieldLeak")
    public class DelProfileAsyncTask extends AsyncTask<Void, Void, Void> {
        ProgressDialog sync_dialog;
        String r_id;
        String type;

        public DelProfileAsyncTask(String r_id,String type) {
            this.r_id = r_id;
            this.type = type;
        }

        @Override
        protected Void doInBackground(Void... arg0) {
            LektzService s = new LektzService(getApplicationContext());
            s.userProfileDelete(r_id,type);
            return null;
        }

        /**
         * Starting the sync here keeps the order delete first, fetch second; the try keeps a
         * failure to start it from crashing the callback.
         */
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
            try {
                new ProfileDetailSync().execute();
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }

}
