/*
 * Runs the app's main dashboard: a three-page ViewPager with icon-only tabs, a left drawer menu
 * whose choices go through redirect(), a right drawer of app sections and a bottom bar. onCreate
 * queues background sync tasks, builds the menu data, then calls initUI before uiActions, which
 * wires listeners onto the views initUI finds. The AsyncTask classes call the remote service,
 * parse nested output/Result JSON and pass results on through preferences, ReaderDB, JSON files
 * and shared static fields. By default AsyncTask.execute runs tasks one at a time, so those queued
 * together finish in start order.
 */
package com.valvora.SirCRReddyCollege;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.StrictMode;
import android.view.View;
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import bottombar.BottomViewBehavior;

import chiplibrary.ChipsView;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.tabs.TabLayout;
import com.google.firebase.FirebaseApp;
import com.google.firebase.messaging.FirebaseMessaging;
import com.google.gson.Gson;
import com.valvora.SirCRReddyCollege.adapter.StoreLandingAdapterNew;
import com.valvora.SirCRReddyCollege.bean.AnnounceBean;
import com.valvora.SirCRReddyCollege.bean.CategoryBean;
import com.valvora.SirCRReddyCollege.bean.MyClassFacultyBean;
import com.valvora.SirCRReddyCollege.bean.MyClassStudentsBean;
import com.valvora.SirCRReddyCollege.bean.ProfileBean;
import com.valvora.SirCRReddyCollege.bean.StoreLandingPageCardView;
import com.valvora.SirCRReddyCollege.db.ReaderDB;
import com.valvora.SirCRReddyCollege.exceptionHandler.ExceptionHandler;
import com.valvora.SirCRReddyCollege.util.AELUtil;
import com.valvora.SirCRReddyCollege.util.ClassNameInterface;
import com.valvora.SirCRReddyCollege.util.Common;
import com.valvora.SirCRReddyCollege.util.Commons;
import com.valvora.SirCRReddyCollege.util.RoundedImageView;
import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import android.content.DialogInterface;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.AdapterView;
import android.widget.Toast;
import androidx.annotation.NonNull;
import com.squareup.picasso.Picasso;
import com.valvora.SirCRReddyCollege.util.Common_Preference;
import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.provider.MediaStore;
import java.io.ByteArrayOutputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.util.Base64;
import androidx.core.view.GravityCompat;
import com.valvora.SirCRReddyCollege.fragment.ConnectionNewFragment;
import com.valvora.SirCRReddyCollege.net.LektzService;
import org.json.JSONArray;
import org.json.JSONObject;
import android.util.Log;
import android.view.WindowManager;
import android.widget.EditText;
import chiplibrary.Contact;
import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.pm.ShortcutInfo;
import android.content.pm.ShortcutManager;
import android.database.Cursor;
import android.graphics.drawable.Icon;
import android.os.AsyncTask;
import android.os.Build;
import com.squareup.picasso.MemoryPolicy;
import com.squareup.picasso.NetworkPolicy;
import java.io.BufferedOutputStream;
import java.util.Arrays;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.BaseExpandableListAdapter;
import com.valvora.SirCRReddyCollege.util.HttpHandler;
import org.json.JSONException;

public class DashboardTabs extends AppCompatActivity implements View.OnClickListener, ClassNameInterface {
    /**
     * Raw reply of the recommendation search run by function_retrieve; the same text is written to
     * recommend.json in the connections folder.
     */
    public static String JsonStr = "";
    public static String sem;
    public static String classId;
    public static String className;
    public static String subject_name;
    public static String deptName;
    public static String subject_code;
    public static String subjectId;
    /**
     * Scratch holder reused by Invitation_DownloadJSON: each parsed invitation gets a new
     * CategoryBean assigned here before it is added to invitationList, so afterwards this points
     * at the last entry.
     */
    public static CategoryBean bean;
    /**
     * Static profile section lists, created in onCreate, cleared and refilled by getProfileDetails
     * on each run, and then handed as they are to ReaderDB.insertProfile.
     */
    public static ArrayList<ProfileBean> acad_list, award_list, exp_list, skill_list;
    /**
     * Pending invitations parsed from invitation.json; Invitation_DownloadJSON serializes them
     * with Gson into the invitation_Array preference and stores their count in invitation_count.
     */
    public static ArrayList<CategoryBean> invitationList;
    /**
     * Full recommendation search URL built by function_retrieve from the user's city,
     * specialization, headline, company and institution.
     */
    public static String final_url2 = "";
    public static String inst_name = "";
    public static ArrayList<Object> arrayLibraryBean;
    /**
     * page is sent as the page argument to the connection service and as the start value of the
     * search query; page_size is the rows value. Example: page 1 and page_size 10 give
     * '&start=1&rows=10'.
     */
    public static int page_val, page = 1, page_size = 10;
    /**
     * Nine home cards built by prepareAlbums in a fixed order; the list object is shared with
     * storeLandingPage_cardAdapter, so any change needs notifyDataSetChanged on that adapter.
     */
    public static ArrayList<StoreLandingPageCardView> storelandingcardlist;
    public static String sharedpref_msg;
    public static String sharedpref_book;
    /**
     * Start as '0' so the parseInt calls in NotificationsRetrieve.onPostExecute succeed even when
     * no count was ever fetched; msg_count further down starts the same way.
     */
    public static String book_count = "0";
    public static String etestCount = "0";
    public static String event_count;
    public static String message_count;
    public static String selectedImagePath = "";
    public static String tiny_url = "";
    /**
     * Gallery pick result stored by onSelectFromGalleryResult; picture_sync reads it to find the
     * image file on the device.
     */
    public static Uri selectedImageUri;
    public static File file1 = new File("");
    public static String extractedFolder = "";
    public static AnnounceBean mBean;
    public static String valvora_url = "";
    public static String connectionCount = "";
    public static String pendingCount = "";
    public static String id = "";
    public static String student_count;
    public static String userId = "";
    public static String connectedUserId = "";
    public static String pendingUserId = "";
    public static String ucash = "";
    public static String todayUcash = "";
    /**
     * JSON text of the notification Result object, saved to the jsonResult preference by
     * NotificationsRetrieve.
     */
    public static String ResultString;
    public static String specialisation_val = "";
    public static String status;
    public static String university_school = "";
    public static String likeCount_s = "";
    public static String viewCount_s = "";
    public static String lat_prefs;
    public static String lng_prefs;
    public static String user_city = "";
    /**
     * Cached service replies: mResponse holds the e-test list fetched by functions(), and
     * mResponse1 to mResponse4 hold the connected, viewed, liked and pending-request lists that
     * function_retrieve writes to connected.json, viewed.json, liked.json and invitation.json.
     */
    public static String mResponse = "";
    public static String mResponse1 = "";
    public static String mResponse2 = "";
    public static String mResponse3 = "";
    public static String mResponse4 = "";
    public static String name = "";
    public static String likedUserId = "";
    /**
     * Name and role for the institution whose id is Common.UNIV_COLL_ID, picked in onCreate from
     * the parallel InstitutionNames, InstitutionIds and userRoleIds preference lists and stored
     * back as preferences.
     */
    public static String campus_inst_name = "";
    public static String campus_role_id = "";
    // Sign Out
    public static TextView logout;
    public static String header_val = "";
    public static String share_msg = "";
    public static final String KEY_URL = "url";
    /**
     * Static, so the pager is reachable without an instance of this activity.
     */
    public static ViewPager viewPager;
    /**
     * The 'FirstTime' preferences; only the firstrun flag is used, to decide
     * Commons.firsttime_appopened.
     */
    public static SharedPreferences prefs;
    /**
     * Preferences file in which LoginAsyncTask keeps the raw profile-details reply under the key
     * 'Name'.
     */
    public static String preName = "Report";
    public static String specialisation_string = "";
    public static String specialisation_string_new = "";
    public static String temp = "";
    /**
     * InstitutionIds, userRoleIds and InstitutionNames are comma-joined preference strings;
     * instids, inst_role_id and instname hold their non-empty parts and are read as parallel
     * lists, position by position.
     */
    public static String InstitutionIds = "";
    public static ArrayList<String> instids;
    public static ArrayList<String> instname;
    public static String instId = "";
    public static String instid = "";
    public static String userRoleIds = "";
    public static ArrayList<String> inst_role_id;
    public static String stream;
    /**
     * Query under construction in function_retrieve; restarted on every run because userId is
     * never empty there.
     */
    public static String concat_value = "";
    public static String InstitutionNames = "";
    public static String college_val = "";
    public static TextView dashboard_email_empty_tv;
    public static TextView textView1;
    public static TextView textView2;
    public static TextView textView3;
    public static TextView dialogButtonOk;
    public static TextView btn_close;
    /**
     * msg_response is the raw notifications reply, msg_count the message count text, and
     * msg_display the last ErrorMessage parsed by SavePopUpDetails, compared against the success
     * text in its onPostExecute.
     */
    public static String msg_response;
    public static String msg_count = "0";
    public static String msg_display = "";
    public static File source;

    private AlertDialog alert = null;
    private Dialog dialog;
    private ImageView ivMenu;
    private DrawerLayout drawer;
    private TabLayout tabLayout;
    private TextView textView8;
    private List<String> listDataHeader = new ArrayList<>();
    private Gson gson;
    /**
     * Set before each programmatic expandGroup; the group-expand listener clears it again on its
     * next call.
     */
    private boolean menu_click = false;
    private HashMap<String, List<String>> listDataChild = new HashMap<>();
    private Spinner mCategory;
    /**
     * Set when menuRight opens the right drawer; the right drawer's item listener acts only while
     * it is true and clears it, so one tap is handled per opening.
     */
    private boolean category_click = false;
    /**
     * Labels for the right drawer; position 0 is an empty header row, and the labels double as
     * keys into menu_icons and menu_description and as cases in the item switch.
     */
    private ArrayList<String> aps_list = new ArrayList<>();
    private Apps_apdater aps_adap;
    public ReaderDB reader_db;
    public File dir;
    private StoreLandingAdapterNew storeLandingPage_cardAdapter;
    private ArrayList<AnnounceBean> mreward_detail_list;
    private boolean msgfetchcompleted = false;
    private ReaderDB readerDB;
    private BottomNavigationView bottomNavigationView;
    private boolean calledfrom_oncreate = false;
    private ProgressDialog progressDialog;
    private Handler handler;
    private ListView rightDrawerListView;
    public File connect, connections, invitation;
    private static boolean internetfound;
    /**
     * Request codes for startActivityForResult; onActivityResult uses them to tell a camera
     * capture (0) from a gallery pick (1).
     */
    private int REQUEST_CAMERA = 0, SELECT_FILE = 1;
    private int RESULT_LOAD_IMAGE = 100;
    /**
     * Index of Common.UNIV_COLL_ID within instids, or -1 when absent; used to pick the matching
     * role and institution name at the same position.
     */
    private int pos = 0;
    private LinearLayout dash_share_earn;
    /**
     * myClassFacultyBeanArrayList is filled by FetchDept and becomes Common.fac_classcount;
     * facultyBeanList receives the offline copy from ReaderDB. myClassStudentsBeanArrayList plays
     * both roles for student classes.
     */
    private ArrayList<MyClassFacultyBean> myClassFacultyBeanArrayList = new ArrayList<>();
    private ArrayList<MyClassFacultyBean> facultyBeanList = new ArrayList<>();
    private ArrayList<MyClassStudentsBean> myClassStudentsBeanArrayList = new
            ArrayList<>();
    private RelativeLayout dash_menu_wallet;
    private boolean logoutclicked;
    private DrawerLayout mDrawer;
    private ChipsView mChipsView;
    private ImageView mcate_spin_trigger;
    private ImageView menuLeft;
    private ImageView menuRight;
    private ExpandableListView lvMenu;
    /**
     * Label-to-drawable map built by menuListData and shared by both drawers; MenuAdapter and
     * Apps_apdater look icons up by the visible label, while menu_description is read only by the
     * right drawer.
     */
    private HashMap<String, Integer> menu_icons;
    private HashMap<String, String> menu_description;
    private RelativeLayout profile_layout;
    private RoundedImageView menu_profile_image;
    /**
     * Profile header views reassigned in MenuAdapter.getGroupView each time a group row is bound;
     * they stay null until the left drawer first draws its rows.
     */
    private TextView menu_profile_name, menu_profile_hlines, imgsearchview;
    private MenuAdapter menu_adapter;
    private ViewPagerAdapter viewPagerAdapter;

    /**
     * Startup order matters: stored-login checks and the sync tasks come first, then the card
     * list, menu data, views and listeners, and last the class lists and shortcuts. Network work
     * is only queued on AsyncTask's background thread, so the code after each execute() call runs
     * at once and sees preference values from before those tasks finish.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dashboardtabs);
        // FirebaseApp is initialised explicitly before FirebaseMessaging is used; enabling
        // auto-init lets the messaging library create its registration token on its own.
        FirebaseApp.initializeApp(this);
        FirebaseMessaging.getInstance().setAutoInitEnabled(true);

        // Stays true until classnameset refreshes the adapters for a logged-in user, which happens
        // when NotificationsRetrieve finishes.
        Commons.calledfrom_oncreate = true;
        instid = Common.UNIV_COLL_ID;
        // tiny_url is written by LoginAsyncTask from the joined institution's record;
        // preparePopUpDailog opens it when non-empty and falls back to valvora_url otherwise.
        // onResume reloads both values.
        tiny_url = AELUtil.getPreference(getApplicationContext(), "tiny_url", "");
        valvora_url = "https://play.google.com/store/apps/details?id=com.valvora.SirCRReddyCollege&hl=en";
        inst_name = AELUtil.getPreference(getApplicationContext(), "institution_name", "");
        // Dialog instance that preparePopUpDailog fills in; onResume swaps in a new one on every
        // resume, and LogoutAsyncTask cancels whichever one is current.
        dialog = new Dialog(DashboardTabs.this);
        invitationList = new ArrayList<CategoryBean>();
        // Folder handles only; nothing is created here. function_retrieve calls mkdirs on
        // connections before writing its JSON files, and Invitation_DownloadJSON reads
        // invitation.json back from it.
        connect = new File(AELUtil.getStoragePathConnect(DashboardTabs.this));
        connections = new File(AELUtil.getStoragePathconnections(DashboardTabs.this));
        gson = new Gson();
        try {
            // The whole block needs a connection plus a stored username and password; otherwise
            // campus_role_id and campus_inst_name keep their previous preference values. An
            // exception anywhere below skips the rest of the block without stopping onCreate.
            if (Common.isOnline(DashboardTabs.this)) {

                if (!AELUtil.getPreference(DashboardTabs.this, "Username", "").equals("") && !AELUtil.getPreference(DashboardTabs.this, "user_password", "").equals("")) {

                    // These five tasks join AsyncTask's default serial queue and run one after
                    // another in this order, followed later by NotificationsRetrieve and the
                    // class-list tasks. So function_retrieve has rewritten invitation.json before
                    // Invitation_DownloadJSON reads it, and getProfileDetails runs after
                    // LoginAsyncTask has stored the profile it also fetches.
                    new function_retrieve().execute();
                    new userConnect_Details().execute();
                    new Invitation_DownloadJSON().execute();
                    new LoginAsyncTask(DashboardTabs.this, AELUtil.getPreference(DashboardTabs.this, "Username", ""), AELUtil.getPreference(DashboardTabs.this, "user_password", "")).execute();
                    new getProfileDetails().execute();

                    // execute() returns at once, so the InstitutionIds, userRoleIds and
                    // InstitutionNames read here are those saved by the previous login, not by the
                    // one just queued. Empty parts are dropped: '12,,34' gives instids [12, 34].
                    InstitutionIds = AELUtil.getPreference(getApplicationContext(), "InstitutionIds", "");
                    instids = new ArrayList<String>();
                    instname = new ArrayList<String>();
                    String[] ids_list = InstitutionIds.split(",");
                    for (String ids : ids_list) {
                        if (!ids.equalsIgnoreCase("")) {
                            instids.add(ids);
                        }
                    }

                    // Same split for role ids. Positions must line up with instids, because the
                    // role at the index of this college's id is taken as campus_role_id.
                    userRoleIds = AELUtil.getPreference(getApplicationContext(), "userRoleIds", "");
                    inst_role_id = new ArrayList<String>();
                    String[] userRole_list = userRoleIds.split(",");
                    for (String ids : userRole_list) {
                        if (!ids.equalsIgnoreCase("")) {
                            inst_role_id.add(ids);
                        }
                    }
                    // pos is the index of Common.UNIV_COLL_ID in instids, -1 when absent. A
                    // negative pos leaves the role empty; pos 0 or above takes the role at pos.
                    // Example: InstitutionIds '5,9', userRoleIds '3,4' and UNIV_COLL_ID '9' give
                    // pos 1 and campus_role_id '4'. inst_role_id needs at least pos + 1 entries,
                    // or get throws and the catch below skips the name lookup too.
                    if (instids.size() != 0) {
                        pos = instids.indexOf(Common.UNIV_COLL_ID);
                        if (pos < 0 && pos != 0) {

                            campus_role_id = "";
                        } else {
                            if (pos == 0) {
                                campus_role_id = inst_role_id.get(pos);
                            } else {
                                if (pos > 0) {
                                    campus_role_id = inst_role_id.get(pos);
                                }
                            }

                        }
                    } else {
                        campus_role_id = "";
                    }
                    // Stored as the campus_role_id preference; an empty value means this college's
                    // id was not in the stored list.
                    AELUtil.setPreference(getApplicationContext(), "campus_role_id", campus_role_id);

                    // Names are split the same way and indexed by the same pos. Continuing the
                    // example, InstitutionNames 'A,B' gives campus_inst_name 'B'; with no names
                    // stored the name is empty.
                    InstitutionNames = AELUtil.getPreference(getApplicationContext(), "InstitutionNames", "");
                    String[] inams_list = InstitutionNames.split(",");

                    for (String inam : inams_list) {
                        if (!inam.equalsIgnoreCase("")) {
                            instname.add(inam);
                        }
                    }
                    if (instname.size() != 0) {
                        if (pos < 0 && pos != 0) {
                            campus_inst_name = "";
                        } else {
                            if (pos == 0) {
                                campus_inst_name = instname.get(pos);
                            } else {
                                if (pos > 0) {
                                    campus_inst_name = instname.get(pos);
                                }
                            }
                        }
                    } else {
                        campus_inst_name = "";
                    }
                    AELUtil.setPreference(getApplicationContext(), "campus_inst_name", campus_inst_name);
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

        // get stored notification count
        try {
            Intent intent = getIntent();

            intent.getExtras();


            int msg_count = AELUtil.getPreference(DashboardTabs.this, "notification_count", 0);
            // The count is an int preference; any positive value opens the new-message dialog
            // below. It is zeroed before the resource lookups, so the dialog is offered once per
            // stored count even if a later step throws.
            if (msg_count > 0) {
                // reset the stored count
                AELUtil.setPreference(DashboardTabs.this, "notification_count", 0);

                String app_name = getResources().getString(R.string.app_name);
                // Turns the app_name string into a resource name by mapping separators to
                // underscores. Example: 'A & B (C)' becomes 'A   B  C' after the character swaps
                // and then 'A___B__C' once spaces become underscores; the string array with that
                // name is then looked up.
                app_name = app_name.replace("&", " ").replace(",", " ").replace("-", " ").replace("(", " ").replace(")", "").replace(",", "_").replace(" ", "_").replace(".", "_");


                // getIdentifier returns 0 when no array of that name exists; getStringArray(0)
                // then throws, and the catch below skips the dialog and leaves the Common values
                // unchanged.
                int resID = getResources().getIdentifier(app_name, "array", getPackageName());

                // The array is read by position and must have at least 13 entries, indices 0 to
                // 12; a shorter array throws before the dialog is built. Overwriting
                // Common.UNIV_COLL_ID here changes the id that FetchStudents later sends to the
                // service.
                String[] config_array = getResources().getStringArray(resID);

                Common.APP_NAME = config_array[0];
                Common.APP_SHORT_NAME = config_array[1];
                Common.UNIV_NAME = config_array[2];
                Common.COLLEGE_NAME = config_array[3];

                Common.UNIV_ID = config_array[4];
                Common.UNIV_COLL_ID = config_array[5];

                Common.PACKAGE_NAME = config_array[6];
                Common.BASEPATH = config_array[7];
                Common.STANDARDPATH = config_array[8];
                Common.STANDARDNODRMPATH = config_array[9];
                Common.ABT_PUBLISHER_HEADING = config_array[10];
                Common.ABT_INSTITUTION = config_array[11];
                Common.PLAYSTORE_BITLY_URL = config_array[12];


                // A local dialog, separate from the dialog field that preparePopUpDailog uses; its
                // search_mini button opens messages and search_mini_cancel closes it.
                final Dialog dialog = new Dialog(DashboardTabs.this);
                dialog.setContentView(R.layout.newmess_alert);
                dialog.setTitle("New Message");

                Button dcb = (Button) dialog.findViewById(R.id.search_mini);
                Button db = (Button) dialog.findViewById(R.id.search_mini_cancel);
                TextView title = (TextView) dialog.findViewById(R.id.textView1);

                title.setText("Test");
                // open the messages screen
                dcb.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // CLEAR_TOP with NEW_TASK brings MessageFragmentMain to the front, and
                        // finish() removes this dashboard, so it is not left underneath the
                        // messages screen.
                        Intent i = new Intent(DashboardTabs.this, MessageFragmentMain.class);
                        i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(i);
                        finish();
                    }
                });
                db.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.cancel();
                    }
                });
                dialog.show();

            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // The card list and its adapter must exist before prepareAlbums, which adds to that list
        // and notifies that adapter.
        storelandingcardlist = new ArrayList<StoreLandingPageCardView>();
        mreward_detail_list = new ArrayList<AnnounceBean>();
        storeLandingPage_cardAdapter = new StoreLandingAdapterNew(DashboardTabs.this, storelandingcardlist);
        dir = new File(AELUtil
                .getStoragePathEtest(DashboardTabs.this));
        prepareAlbums();
        reader_db = new ReaderDB();
        arrayLibraryBean = new ArrayList<Object>();
        award_list = new ArrayList<ProfileBean>();
        skill_list = new ArrayList<ProfileBean>();
        acad_list = new ArrayList<ProfileBean>();
        exp_list = new ArrayList<ProfileBean>();
        // Queued for every user, logged in or not; it lands behind the startup tasks on the serial
        // queue and, when done, calls classnameset so the badge counts are redrawn.
        new NotificationsRetrieve().execute();
        prefs = this.getSharedPreferences(
                "FirstTime", MODE_PRIVATE);

        if (prefs.getBoolean("firstrun", true)) {
            // commit() writes synchronously, so the flag is already false on disk when this
            // returns; firsttime_appopened is therefore true only on the first launch after
            // install or after the app data is cleared.
            prefs.edit().putBoolean("firstrun", false).commit(); // Very first time when app is installed
            Commons.firsttime_appopened = true;
        } else {
            Commons.firsttime_appopened = false;
        }


        // permitAll turns off StrictMode's checks for the main thread, so disk and network calls
        // made there, such as the file writes in some listeners, are neither flagged nor blocked.
        StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
        StrictMode.setThreadPolicy(policy);
        // Order matters: menuListData fills listDataHeader and listDataChild, initUI finds the
        // views and builds the pager, and uiActions then creates the adapters and attaches
        // listeners to those views. Calling uiActions earlier would touch null views.
        menuListData();

        initUI();

        uiActions();

        // class data: from the local database when offline, otherwise fetched
        if (!Common.isOnline(getApplicationContext())) {
            facultyBeanList = ReaderDB.getMyClassFacultyData(getApplicationContext(), facultyBeanList);
            Common.fac_classcount.addAll(facultyBeanList);
        } else {
            FetchDept fetchDept = new FetchDept();
            fetchDept.execute();
        }
        if (!Common.isOnline(getApplicationContext())) {
            myClassStudentsBeanArrayList = ReaderDB.getMyClassStudentsData(getApplicationContext(), myClassStudentsBeanArrayList);
            Common.stud_classcount.addAll(myClassStudentsBeanArrayList);
        } else {
            FetchStudents fetchStudents = new FetchStudents();
            fetchStudents.execute();
        }
        // initUI installs an ExceptionHandler too; this later call replaces it with another one
        // bound to this activity as the default handler for uncaught exceptions.
        Thread.setDefaultUncaughtExceptionHandler(new ExceptionHandler(this));
        // ShortcutManager exists from API 25 (N_MR1), so the shortcuts are published only on that
        // level and later.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N_MR1) createShorcut();

    }

    /**
     * Builds a non-cancelable popup. Back does not close it, so only the close button dismisses
     * it. The open button launches tiny_url when one is stored, otherwise the store link in
     * valvora_url.
     */
    private void preparePopUpDailog() {
        dialog.setContentView(R.layout.app_check_popup);
        dialog.setTitle(getResources().getString(R.string.app_name));
        dialog.setCancelable(false);
        textView1 = (TextView) dialog.findViewById(R.id.textView1);
        textView2 = (TextView) dialog.findViewById(R.id.textView2);
        textView3 = (TextView) dialog.findViewById(R.id.textView3);

        dialogButtonOk = (TextView) dialog.findViewById(R.id.open_app);
        btn_close = (TextView) dialog.findViewById(R.id.btn_close);
        // Shows Common.InstitutionNames as set elsewhere; an empty value leaves only the prefix
        // text.
        textView1.setText("You already joined in " + Common.InstitutionNames);
        textView2.setText(Common.APP_SHORT_NAME);
        // The message chosen here matches the link the open button picks below: with a tiny_url
        // the institution's own app is named, otherwise the generic text is shown.
        if (!tiny_url.equalsIgnoreCase("")) {
            textView3.setText("Please use '" + Common.InstitutionNames + "' app to access your institution’s resources");
        } else {
            textView3.setText("Please use valvoRa app to access your institution’s resources");
        }

        dialogButtonOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!tiny_url.equalsIgnoreCase("")) {
                    Intent i = new Intent(Intent.ACTION_VIEW);
                    i.setData(Uri.parse(tiny_url));
                    startActivity(i);
                    textView3.setText("Please use '" + Common.InstitutionNames + "' app to access your institution’s resources");
                } else {
                    Intent i = new Intent(Intent.ACTION_VIEW);
                    i.setData(Uri.parse(valvora_url));
                    startActivity(i);
                    textView3.setText("Please use valvoRa app to access your institution’s resources");
                }
            }
        });


        // Besides closing, clearing Common.InstitutionIds and Common.logoutcheck makes both
        // onResume tests that open this popup false: the first needs InstitutionIds non-empty and
        // the second needs logoutcheck equal to 'yes'. So the popup does not reopen on the next
        // resume.
        btn_close.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dialog.dismiss();
                dialog.cancel();
                Common.InstitutionIds = "";
                Common.logoutcheck = "";
                Common.InstitutionNames = "";
            }
        });

        dialog.show();
    }

    /**
     * Fills storelandingcardlist with nine cards in a fixed order; covers[k] is the icon of the
     * k-th card, so adding a card means adding its drawable at the matching index and a matching
     * add call.
     */
    private void prepareAlbums() {
        int[] covers = new int[]{R.drawable.campus_library_icon,
                R.drawable.campus_my_class_icon,
                R.drawable.campus_books_icon,
                R.drawable.campus_videos_icon, R.drawable.campus_calendar_icon,
                R.drawable.campus_message_icon, R.drawable.e_test,
                R.drawable.campus_emergency_icon, R.drawable.campus_notice_board_icon
        };

        StoreLandingPageCardView sb = new StoreLandingPageCardView("E-Library", covers[0]);
        storelandingcardlist.add(sb);
        sb = new StoreLandingPageCardView("My class", covers[1]);
        storelandingcardlist.add(sb);
        sb = new StoreLandingPageCardView("My Books", covers[2]);
        storelandingcardlist.add(sb);

        sb = new StoreLandingPageCardView("My Videos", covers[3]);
        storelandingcardlist.add(sb);

        sb = new StoreLandingPageCardView("Calendar", covers[4]);
        storelandingcardlist.add(sb);
        sb = new StoreLandingPageCardView("Message", covers[5]);
        storelandingcardlist.add(sb);

        sb = new StoreLandingPageCardView("E-Tests", covers[6]);
        storelandingcardlist.add(sb);

        sb = new StoreLandingPageCardView("Emergency", covers[7]);
        storelandingcardlist.add(sb);
        sb = new StoreLandingPageCardView("Notice Board", covers[8]);
        storelandingcardlist.add(sb);


        storeLandingPage_cardAdapter.notifyDataSetChanged();
    }

    /**
     * Finds the views, fills the right drawer labels, builds the pager and tabs and sets up the
     * bottom bar. It only links the pager to the tabs; click and selection listeners are attached
     * later in uiActions.
     */
    public void initUI() {
        readerDB = new ReaderDB();
        // Position 0 is an empty label that Apps_apdater renders as the drawer's header row, and
        // the last label gets the support text. Each label must match a case in the right drawer's
        // item switch and a key in menu_icons and menu_description, which is why 'Books ' keeps
        // its trailing space.
        aps_list.add("");
        aps_list.add("Home");
        aps_list.add("Connect");
        aps_list.add("Campus");
        aps_list.add("Books ");

        aps_list.add("Videos");

        aps_list.add("Skills");
        aps_list.add("Preps");
        aps_list.add("Interns");
        aps_list.add("Jobs");
        aps_list.add("News");
        // mDrawer and drawer both refer to the same drawer_layout view. LOCKED_CLOSED stops the
        // user swiping either drawer open, while openDrawer and closeDrawer calls from code still
        // work; that is how the menu buttons open them.
        mDrawer = (DrawerLayout) findViewById(R.id.drawer_layout); // initiate a DrawerLayout

        ivMenu = (ImageView) findViewById(R.id.ivMenu);

        mDrawer.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
        drawer = (DrawerLayout) findViewById(R.id.drawer_layout); // initiate a DrawerLayout
        drawer.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);

        // menuLeft and ivMenu are the same view, as are menuRight and mcate_spin_trigger;
        // listeners are attached through menuLeft and menuRight in uiActions.
        menuLeft = (ImageView) findViewById(R.id.ivMenu);

        menuRight = (ImageView) findViewById(R.id.store_cate_drop_down);


        imgsearchview = (TextView) findViewById(R.id.imgsearchview);

        lvMenu = (ExpandableListView) findViewById(R.id.lvMenu);
        mcate_spin_trigger = (ImageView) findViewById(R.id.store_cate_drop_down);

        mCategory = (Spinner) findViewById(R.id.mSpinnerCat);

        rightDrawerListView = (ListView) findViewById(R.id.right_drawer_listview);
        viewPager = (ViewPager) findViewById(R.id.viewpager);
        // The pager's adapter must be set before setupWithViewPager, which creates one tab per
        // page; setupTabIcons then needs exactly the three pages added by setupViewPager.
        setupViewPager(viewPager);
        tabLayout = (TabLayout) findViewById(R.id.tabs);

        tabLayout.setupWithViewPager(viewPager);
        textView8 = (TextView) findViewById(R.id.textView8);
        textView8.setText(Common.APP_SHORT_NAME);
        //bottom bar
        bottomNavigationView =(BottomNavigationView) findViewById(R.id.bottom_view);

        // Common.user_id becomes '0' when no user is stored, because UserId defaults to 0.
        Common.user_id = String.valueOf(AELUtil.getPreference(this, "UserId", 0));


        // Must follow setupWithViewPager, so that getTabAt finds the three tabs instead of
        // returning null.
        setupTabIcons();
        //CRASH LOG

        Thread.setDefaultUncaughtExceptionHandler(new ExceptionHandler(
                this));

        // Making the items non-checkable stops the bar from drawing any item as selected.
        setCheckable(bottomNavigationView,false);

        BottomNavigationView bottomNavigationView = findViewById (R.id.bottom_view);
        BottomNavigationViewHelper.disableShiftMode(bottomNavigationView);

        // The cast requires bottom_view to be a direct child of a CoordinatorLayout; any other
        // parent makes it throw ClassCastException. The BottomViewBehavior attached through these
        // params then governs the bar inside that layout.
        CoordinatorLayout.LayoutParams layoutParams =(CoordinatorLayout.LayoutParams) bottomNavigationView.getLayoutParams();

        layoutParams.setBehavior(new BottomViewBehavior());
    }

    /**
     * Gives the three tabs their icons from tabIcons and tints the first green and the other two
     * white. Tab 0 is tinted green even when setupViewPager opened another page; onTabSelected
     * later tints whichever tab is chosen.
     */
    private void setupTabIcons() {
        tabLayout.getTabAt(0).setIcon(tabIcons[0]);
        tabLayout.getTabAt(1).setIcon(tabIcons[1]);
        tabLayout.getTabAt(2).setIcon(tabIcons[2]);

        tabLayout.getTabAt(0).getIcon().setColorFilter(Color.GREEN, PorterDuff.Mode.SRC_IN);
        tabLayout.getTabAt(1).getIcon().setColorFilter(Color.WHITE, PorterDuff.Mode.SRC_IN);
        tabLayout.getTabAt(2).getIcon().setColorFilter(Color.WHITE, PorterDuff.Mode.SRC_IN);

    }

    /**
     * Icons for pages 0 to 2 in setupViewPager order: StoreLandingNew, CareerWheelFragment,
     * ConnectionNewFragment. The field is set when the activity object is constructed, so it is
     * ready before onCreate reaches setupTabIcons.
     */
    private int[] tabIcons = {
            R.drawable.tabs_home,
            R.drawable.tabs_360,
            R.drawable.tabs_connect
    };


    /**
     * Serves the fragments added through addFragment, by position. mFragmentList order is the page
     * order, which onResume relies on when it casts the current page's fragment.
     */
    class ViewPagerAdapter extends FragmentPagerAdapter{
        private final List<Fragment> mFragmentList = new ArrayList<>();
        private final List<String> mFragmentTitleList = new ArrayList<>();

        public ViewPagerAdapter(FragmentManager fragmentManager) {
            super(fragmentManager);
        }

        @Override
        public Fragment getItem(int i) {
            return mFragmentList.get(i);
        }

        @Override
        public int getCount() {
            return mFragmentList.size();
        }

        public void addFragment(Fragment fragment,String title){
            mFragmentList.add(fragment);
            mFragmentTitleList.add(title);
        }
        /**
         * No title text is returned, so the tabs show only the icons from setupTabIcons; the
         * titles passed to addFragment are kept but not displayed.
         */
        @Override
        public CharSequence getPageTitle(int i) {
            return null;
        }

    }


    /**
     * Applies the checkable flag to every item in the bar's menu, whatever the item count.
     */
    public static void setCheckable(BottomNavigationView navigationView, boolean checkable) {
        final Menu menu = navigationView.getMenu();
        for (int i = 0, size = menu.size(); i < size; i++) {
            final MenuItem item = menu.getItem(i);
            item.setCheckable(checkable);
        }
    }

    /**
     * Handles the left menu button, the only view registered with this listener. If the left
     * drawer is open it closes; otherwise the menu data is rebuilt, the drawer opened and all
     * three groups expanded.
     */
    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.ivMenu) {
            if (drawer.isDrawerOpen(Gravity.START)) {
                drawer.closeDrawer(Gravity.START);
            } else {
                menu_refresh();
                drawer.openDrawer(Gravity.START);
                // menu_click keeps the expand listener from collapsing the previously expanded group
                menu_click = true;
                lvMenu.expandGroup(0);
                menu_click = true;
                lvMenu.expandGroup(1);
                menu_click = true;
                lvMenu.expandGroup(2);
                menu_adapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * Rebuilds the menu data and fills the profile header: name, headline and the saved
     * profile_image.jpg when a user is stored, or a welcome text and the default icon otherwise.
     * Any failure is printed and ignored.
     */
    public void menu_refresh() {
        try {
            // menuListData assigns new list and map objects to the fields; MenuAdapter reads those
            // fields directly rather than the lists given to its constructor, so it picks up the
            // new data on notifyDataSetChanged.
            menuListData();
            // The header views used below are set only once MenuAdapter has bound a group row;
            // before that they are null, and the resulting exception goes to the catch below.
            if (AELUtil.getPreference(this, "UserId", 0) > 0) {
                menu_profile_name.setText(AELUtil.getPreference(this, "user_name", ""));
                menu_profile_hlines.setText(AELUtil.getPreference(this, "profile_headline", ""));
                // Picasso shows the store_profile_icon placeholder when the file is missing or
                // cannot be decoded.
                String imagePath = AELUtil.getStoragePathWithinApp(this) + "profile_image.jpg";
                File file = new File(imagePath);
                Picasso.with(this).load(file).error(R.drawable.store_profile_icon).into(menu_profile_image);
            } else {
                menu_profile_name.setText("Welcome " + Common.APP_SHORT_NAME);
                menu_profile_hlines.setText("Login/Signup");
                Picasso.with(this).load(R.drawable.store_profile_icon).error(R.drawable.store_profile_icon)
                        .into(menu_profile_image);
            }
            menu_adapter.notifyDataSetChanged();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // Sets up adapters and listeners for drawers, bottom navigation, tabs and search
    private void uiActions() {
        // This activity's onClick handles only menuLeft; every other control below gets its own
        // anonymous listener.
        menuLeft.setOnClickListener(this);
        // The adapter keeps a reference to aps_list, so the labels added in initUI are the rows it
        // shows.
        aps_adap=new Apps_apdater(DashboardTabs.this,aps_list);
        rightDrawerListView.setAdapter(aps_adap);
        // The two lists passed in are not kept; MenuAdapter always reads the current
        // listDataHeader and listDataChild fields.
        menu_adapter = new MenuAdapter(this, listDataHeader, listDataChild);
        lvMenu.setAdapter(menu_adapter);
        menuRight.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Arms the right drawer's item listener for exactly one tap; the listener clears
                // the flag when it handles an item.
                category_click=true;
                TextView right_menu_support=(TextView)findViewById(R.id.right_menu_supporttv);
                right_menu_support.setText(Html.fromHtml("For any help or assistance, please contact <a href=\"https://www.learnhub.example/\">support@learnhub.example</a> "));
                right_menu_support.setMovementMethod(LinkMovementMethod.getInstance());
                // Toggles the right (END) drawer; the drawers are locked closed, so this button is
                // how the user opens it.
                if(drawer.isDrawerOpen(Gravity.END))
                {
                    drawer.closeDrawer(Gravity.END);
                }else{
                    drawer.openDrawer(Gravity.END);
                }
            }
        });

        // Each bottom item other than Home checks for a stored user and sends logged-out users to
        // LoginActivity with store_select set to 'Profile'. Returning true reports the item as
        // handled; an unknown id returns false.
        bottomNavigationView.setOnNavigationItemSelectedListener(
                new BottomNavigationView.OnNavigationItemSelectedListener() {
                    @Override
                    public boolean onNavigationItemSelected(@NonNull MenuItem item) {
                        switch (item.getItemId()) {

                            // Home is this screen, so nothing is launched.
                            case R.id.home:
                                return true;
                            case R.id.books:
                                if (AELUtil.getPreference(DashboardTabs.this, "UserId", 0) < 1) {
                                    Common.store_select = "Profile";
                                    Intent login = new Intent(DashboardTabs.this, LoginActivity.class);
                                    startActivity(login);
                                } else {
                                    // The Common flags are set before startActivity so they are
                                    // already in place when the next screen starts.
                                    Common.bottombar_check = true;
                                    Common.personal_login = false;
                                    Common.assess_intent = false;
                                    Intent intent = new Intent(DashboardTabs.this, MainActivity.class);
                                    intent.putExtra("type", "");
                                    startActivity(intent);
                                }
                                return true;
                            case R.id.connection:
                                if (AELUtil.getPreference(DashboardTabs.this, "UserId", 0) < 1) {
                                    Common.store_select = "Profile";
                                    Intent login = new Intent(DashboardTabs.this, LoginActivity.class);
                                    startActivity(login);
                                } else {
                                    Common.bottombar_check = true;
                                    Intent connectIntent = new Intent(DashboardTabs.this, ConnectFullView.class);
                                    connectIntent.putExtra("type", "connections");
                                    startActivity(connectIntent);
                                    // Unlike the other items, Connections finishes this activity,
                                    // so Back from that screen does not return to this instance.
                                    finish();
                                }
                                return true;
                                 case R.id.messages:
                                if (AELUtil.getPreference(DashboardTabs.this, "UserId", 0) < 1) {
                                    Common.store_select = "Profile";
                                    Intent login = new Intent(DashboardTabs.this, LoginActivity.class);
                                    startActivity(login);
                                } else {
                                    Common.bottombar_check = true;
                                    Common.personal_login = false;
                                    Common.mess_sync = true;
                                    Intent dis = new Intent(DashboardTabs.this, MessageFragmentMain.class);
                                    startActivity(dis);
                                }
                                return true;

                        }

                        return false;
                    }
                });

        // Acts only right after menuRight opened the drawer, as tracked by category_click. Each
        // label either switches the pager page or starts an activity; the online-only labels show
        // a toast when offline. The drawer is closed on every path.
        rightDrawerListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if(category_click) {
                    category_click=false;
                    // A String switch compares exactly, so 'Books ' with its trailing space and
                    // the case of each label must match aps_list; the empty header row at position
                    // 0 falls to default.
                    switch (aps_list.get(position)) {
                        case "Campus":
                            // Campus and Home both show page 0 (StoreLandingNew); Connect shows
                            // page 2 (ConnectionNewFragment).
                            viewPager.setCurrentItem(0);
                            drawer.closeDrawer(Gravity.END);
                            break;
                        case "Home":
                            viewPager.setCurrentItem(0);
                            drawer.closeDrawer(Gravity.END);
                            break;
                        case "Connect":
                            viewPager.setCurrentItem(2);
                            drawer.closeDrawer(Gravity.END);
                            break;

                        case "Books ":
                            if (Common.isOnline(getApplicationContext())) {
                                Intent book = new Intent(getApplicationContext(), BookStore.class);
                                book.putExtra("types", "Book");
                                startActivity(book);
                            } else {
                                Toast toast = Toast.makeText(getApplicationContext(), "No Internet found. Check your connection or try again", Toast.LENGTH_SHORT);
                                toast.show();
                            }
                            drawer.closeDrawer(Gravity.END);
                            break;
                        // Videos, Preps, Interns, Jobs and Skills set Common.personal_login to
                        // true before the online check, so the flag changes even when the screen
                        // is not opened.
                        case "Videos":
                        Common.personal_login = true;
                        if (Common.isOnline(getApplicationContext())) {
                            Intent assessment_intent = new Intent(getApplicationContext(), OERMainActivity.class);
                            startActivity(assessment_intent);
                        } else {
                            Toast toast = Toast.makeText(getApplicationContext(), "No Internet found. Check your connection or try again", Toast.LENGTH_SHORT);
                            toast.show();
                        }
                        drawer.closeDrawer(Gravity.END);
                        break;
                        case "Preps":
                        Common.personal_login = true;
                        if (Common.isOnline(getApplicationContext())) {
                            Intent assess = new Intent(getApplicationContext(), PrepTest.class);
                            startActivity(assess);
                        } else {
                            Toast toast = Toast.makeText(getApplicationContext(), "No Internet found. Check your connection or try again", Toast.LENGTH_SHORT);
                            toast.show();
                        }
                        drawer.closeDrawer(Gravity.END);
                        break;
                        // Interns and Jobs open the same JobMainActivity and differ only in the
                        // 'value' extra, 'internship' or 'jobs', and both set Common.assess_intent
                        // first.
                        case "Interns":
                            Common.personal_login = true;
                            if (Common.isOnline(getApplicationContext())) {
                                Intent job = new Intent(getApplicationContext(), JobMainActivity.class);
                                job.putExtra("value", "internship");
                                Common.assess_intent = true;
                                startActivity(job);
                            } else {
                                Toast toast = Toast.makeText(getApplicationContext(), "No Internet found. Check your connection or try again", Toast.LENGTH_SHORT);
                                toast.show();
                            }
                            drawer.closeDrawer(Gravity.END);
                            break;
                        case "Jobs":
                            Common.personal_login = true;
                            if (Common.isOnline(getApplicationContext())) {
                                Intent job = new Intent(getApplicationContext(), JobMainActivity.class);
                                job.putExtra("value", "jobs");
                                Common.assess_intent = true;
                                startActivity(job);
                            } else {
                                Toast toast = Toast.makeText(getApplicationContext(), "No Internet found. Check your connection or try again", Toast.LENGTH_SHORT);
                                toast.show();
                            }
                            drawer.closeDrawer(Gravity.END);
                            break;
                        case "Skills":
                            Common.personal_login = true;
                            if (Common.isOnline(getApplicationContext())) {
                                Intent skill_main = new Intent(getApplicationContext(), Skills_MainActivity.class);
                                startActivity(skill_main);

                            } else {
                                Toast toast = Toast.makeText(getApplicationContext(), "No Internet found. Check your connection or try again", Toast.LENGTH_SHORT);
                                toast.show();
                            }
                            drawer.closeDrawer(Gravity.END);

                            break;
                        case "News":
                            if (Common.isOnline(getApplicationContext())) {
                                Intent skill_main = new Intent(getApplicationContext(), NewsActivity.class);
                                startActivity(skill_main);

                            } else {
                                Toast toast = Toast.makeText(getApplicationContext(), "No Internet found. Check your connection or try again", Toast.LENGTH_SHORT);
                                toast.show();
                            }
                            drawer.closeDrawer(Gravity.END);
                            break;
                        default:
                            drawer.closeDrawer(Gravity.END);
                            break;
                    }
                }
            }
        });
        // Keeps at most one group open when the user expands groups. Example: with group 0 open
        // and menu_click false, expanding group 2 collapses group 0. When menu_click is true, the
        // collapse is skipped and the flag cleared, which the drawer button relies on to open all
        // three groups.
        lvMenu.setOnGroupExpandListener(new ExpandableListView.OnGroupExpandListener() {
            // Remembered per listener instance; -1 until the first expansion.
            int previousGroup = -1;
            @Override
            public void onGroupExpand(int groupPosition) {
                if (groupPosition != previousGroup && !menu_click) {
                    lvMenu.collapseGroup(previousGroup);
                } else {
                    menu_click=false;
                }
                previousGroup = groupPosition;

            }

        });
        // Looks up the tapped child's label and passes it to redirect, so child labels must match
        // redirect's names. The drawer is closed first; returning false keeps the default click
        // handling.
        lvMenu.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
                 @Override
                    public boolean onChildClick(ExpandableListView arg0, View arg1, final int groupPosition, int childPosition, long id) {
                        drawer.closeDrawer(Gravity.START);
                        redirect(listDataChild.get(listDataHeader.get(groupPosition)).get(childPosition));
                        return false;
                    }
                });
        // While the user awaits approval, any group tap closes the drawer and shows an alert whose
        // OK starts join_inst_check, which clears the waiting flag when the status comes back
        // 'Registered'. Otherwise only a group with no children is redirected by its own label;
        // the three groups built by menuListData all have children. Returning false lets the list
        // expand or collapse as usual.
        lvMenu.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            @Override
            public boolean onGroupClick(ExpandableListView parent, View v,int groupPosition, long id) {
                if (Common_Preference.getis_user_waiting_for_approval(DashboardTabs.this)) {
                    drawer.closeDrawer(Gravity.START);
                    new AlertDialog.Builder(DashboardTabs.this)
                            .setTitle("Alert")
                            .setMessage("Your College Admin need to approve your join. Please contact Learnhub support")
                            .setPositiveButton(R.string.ok, new DialogInterface.OnClickListener()
                            {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    join_inst_check join_insti_check_task = new join_inst_check();
                                    join_insti_check_task.execute();

                                }
                            })
                            .show();

                } else if (listDataChild.get(listDataHeader.get(groupPosition)).size() < 1) {
                    redirect(listDataHeader.get(groupPosition));
                    drawer.closeDrawer(Gravity.START);
                }
                return false;
            }
        });

        // Tints the chosen tab's icon green and clears the tint of the one left. Choosing page 2
        // also runs Connection_popup, which asks for missing profile details, and resets
        // Commons.membersClicked.
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                tab.getIcon().setColorFilter(Color.GREEN, PorterDuff.Mode.SRC_IN);
                if (tab.getPosition() == 2) {

                    Connection_popup();
                    imgsearchview.setVisibility(View.GONE);
                    Commons.membersClicked = false;

                } else {
                    imgsearchview.setVisibility(View.GONE);
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                tabLayout.getTabAt(0).getIcon().clearColorFilter();
                tab.getIcon().clearColorFilter();
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
        // Opens the universal book search with the 'value' extra set to 'Dashboard'.
        imgsearchview.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent searchUniversalBook = new Intent(DashboardTabs.this, BookstoreUniversalSearch.class);
                searchUniversalBook.putExtra("value", "Dashboard");
                startActivity(searchUniversalBook);

            }
        });

    }

    /**
     * Opens NoInternetFragment as an activity; redirect and the logout dialog use it when there is
     * no connection.
     */
    public void no_internet_redirect() {
        startActivity(new Intent(this, NoInternetFragment.class));
    }

    /**
     * Maps a menu label to an action. The if-chain compares case-insensitively and the first match
     * wins; most branches send a logged-out user (UserId below 1) to LoginActivity with
     * store_select 'Profile'. Labels not in the chain reach the final else, which adds approval
     * and institution checks before a case-sensitive switch.
     */
    public void redirect(String name) {

        if (name.equalsIgnoreCase("Help")) {

            startActivity(new Intent(DashboardTabs.this, HelpActivity.class));
        } else if (name.equalsIgnoreCase("Logout")) {

            // Logout asks for confirmation first; the negative button has no listener, so it only
            // closes the dialog.
            AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(DashboardTabs.this)
                    .setTitle(getResources().getString(R.string.app_name))
                    .setMessage(getResources().getString(R.string.deletelogoutLektz))
                    .setPositiveButton(R.string.yes,
                            new DialogInterface.OnClickListener() {

                                @Override
                                public void onClick(DialogInterface dialog,
                                                    int id) {
                                    if (Common.isOnline(DashboardTabs.this)) {

                                        // logoutclicked makes the next onResume refresh the
                                        // visible page's fragment. UserId and role_user are reset
                                        // here on the UI thread as well as inside LogoutAsyncTask,
                                        // so code running before the task finishes already sees a
                                        // logged-out user. Offline, nothing is cleared.
                                        logoutclicked = true;
                                        new LogoutAsyncTask().execute();
                                        AELUtil.setPreference(DashboardTabs.this, "UserId", 0);
                                        AELUtil.setPreference(DashboardTabs.this, "role_user", "0");
                                    } else {
                                        no_internet_redirect();
                                    }
                                }
                            });

            alertDialogBuilder.setNegativeButton(getResources().getString(R.string.no),
                    null);

            alertDialogBuilder.show();

        } else if (name.equalsIgnoreCase("About")) {

            startActivity(new Intent(DashboardTabs.this, AboutUs.class));
        } else if (name.equalsIgnoreCase("My Calendar")) {
            if (AELUtil.getPreference(DashboardTabs.this, "UserId", 0) < 1) {
                Common.store_select = "Profile";
                startActivity(new Intent(DashboardTabs.this,
                        LoginActivity.class));
            } else {

                startActivity(new Intent(DashboardTabs.this, calendarfacultyall.class));
            }

        } else if (name.equalsIgnoreCase("My Profile")) {

            if (AELUtil.getPreference(DashboardTabs.this, "UserId", 0) < 1) {
                Common.store_select = "Profile";
                startActivity(new Intent(DashboardTabs.this,
                        LoginActivity.class));
            } else {
                startActivity(new Intent(DashboardTabs.this,
                        ProfileActivity.class));
            }
        } else if (name.equalsIgnoreCase("My Videos")) {
            if (AELUtil.getPreference(DashboardTabs.this, "UserId", 0) < 1) {
                Common.store_select = "Profile";
                startActivity(new Intent(DashboardTabs.this,
                        LoginActivity.class));
            } else {
                startActivity(new Intent(DashboardTabs.this, VideoCampus.class));
            }

        } else if (name.equalsIgnoreCase("Notifications")) {
            if (AELUtil.getPreference(DashboardTabs.this, "UserId", 0) < 1) {
                Common.store_select = "Profile";
                startActivity(new Intent(DashboardTabs.this,
                        LoginActivity.class));
            } else {
                // These flags are set before MessageFragmentMain starts, the same way the bottom
                // bar's Messages item sets them.
                Common.personal_login = false;
                Common.mess_sync = true;
                startActivity(new Intent(DashboardTabs.this, MessageFragmentMain.class));
            }
        } else if (name.equalsIgnoreCase("My Profile")) {

            if (AELUtil.getPreference(DashboardTabs.this, "UserId", 0) < 1) {
                Common.store_select = "Profile";
                startActivity(new Intent(DashboardTabs.this,
                        LoginActivity.class));
            } else {

                if (AELUtil.getPreference(DashboardTabs.this, "role_user", "").equals("4") || AELUtil.getPreference(DashboardTabs.this, "role_user", "").equals("3")) {
                    startActivity(new Intent(DashboardTabs.this,
                            ProfileActivity.class));
                }
            }
        } else if (name.equalsIgnoreCase("Aptitude Score")) {

            if (AELUtil.getPreference(DashboardTabs.this, "UserId", 0) < 1) {
                Common.store_select = "Profile";
                startActivity(new Intent(DashboardTabs.this,
                        LoginActivity.class));
            } else {

                // AptitudeActivity serves both scores; the 'type' extra is 'Apt' here and 'Lang'
                // for the verbal score.
                if (Common.isOnline(DashboardTabs.this)) {
                    Intent intent = new Intent(DashboardTabs.this,
                            AptitudeActivity.class);
                    intent.putExtra("type", "Apt");
                    startActivity(intent);
                } else {
                    no_internet_redirect();
                }
            }
        } else if (name.equalsIgnoreCase("Verbal Ability Score")) {

            if (AELUtil.getPreference(DashboardTabs.this, "UserId", 0) < 1) {
                Common.store_select = "Profile";
                startActivity(new Intent(DashboardTabs.this,
                        LoginActivity.class));
            } else {

                if (Common.isOnline(DashboardTabs.this)) {
                    Intent intent = new Intent(DashboardTabs.this,
                            AptitudeActivity.class);
                    intent.putExtra("type", "Lang");
                    startActivity(intent);
                } else {
                    no_internet_redirect();
                }
            }
        } else if (name.equalsIgnoreCase("Skills Courses")) {
            if (AELUtil.getPreference(DashboardTabs.this, "UserId", 0) < 1) {
                Common.store_select = "Profile";
                startActivity(new Intent(DashboardTabs.this,
                        LoginActivity.class));
            } else {
                Intent intent = new Intent(DashboardTabs.this,
                        Skills_MainActivity.class);
                Common.assess_intent = true;
                intent.putExtra("empty_value", "skill");
                startActivity(intent);

            }
        } else if (name.equalsIgnoreCase("Job Offers")) {

            if (AELUtil.getPreference(DashboardTabs.this, "UserId", 0) < 1) {
                Common.store_select = "Profile";
                startActivity(new Intent(DashboardTabs.this,
                        LoginActivity.class));
            } else {
                Intent intent = new Intent(DashboardTabs.this,
                        JobMainActivity.class);
                intent.putExtra("empty_value", "jobs");
                Common.assess_intent = true;
                startActivity(intent);
            }
        } else if (name.equalsIgnoreCase("My Books")) {

            if (AELUtil.getPreference(DashboardTabs.this, "UserId", 0) < 1) {
                Common.store_select = "Profile";
                startActivity(new Intent(DashboardTabs.this,
                        LoginActivity.class));
            } else {
                Common.personal_login = false;
                Common.assess_intent = false;
                Intent intent = new Intent(DashboardTabs.this,
                        MainActivity.class);
                intent.putExtra("type", "");
                startActivity(intent);
            }
        } else if (name.equalsIgnoreCase("Videos")) {

            if (AELUtil.getPreference(DashboardTabs.this, "UserId", 0) < 1) {
                Common.store_select = "Profile";
                startActivity(new Intent(DashboardTabs.this,
                        LoginActivity.class));
            } else {
                Intent intent = new Intent(DashboardTabs.this,
                        OERMainActivity.class);
                Common.assess_intent = true;
                startActivity(intent);
            }
        } else if (name.equalsIgnoreCase("Books")) {

            if (AELUtil.getPreference(DashboardTabs.this, "UserId", 0) < 1) {
                Common.store_select = "Profile";
                startActivity(new Intent(DashboardTabs.this,
                        LoginActivity.class));
            } else {
                Intent intent = new Intent(DashboardTabs.this,
                        MainActivity.class);
                intent.putExtra("type", "");
                startActivity(intent);
            }
        } else if (name.equalsIgnoreCase("Institution_Library")) {

            if (AELUtil.getPreference(DashboardTabs.this, "UserId", 0) < 1) {
                Common.store_select = "Profile";
                startActivity(new Intent(DashboardTabs.this,
                        LoginActivity.class));
            } else {

                // An empty InstId preference means no institution was joined, so the join category
                // screen opens with Common.roldID cleared.
                if (AELUtil.getPreference(DashboardTabs.this, "InstId", "").equals("")) {
                    Intent intent = new Intent(
                            DashboardTabs.this,
                            JoinInstSelectCategory.class);
                    Common.roldID = "";
                    startActivity(intent);
                } else {
                    // Here Common.COLLEGE_NAME must contain the stored institution name. Example:
                    // COLLEGE_NAME 'X College' with institution_name 'X' opens InstitutionLibrary,
                    // 'Y' opens JoinRedirect, and an empty name also counts as contained.
                    if (!Common.COLLEGE_NAME.contains(AELUtil.getPreference(DashboardTabs.this, "institution_name", ""))) {
                        startActivity(new Intent(DashboardTabs.this, JoinRedirect.class));
                    } else {

                        Intent intent = new Intent(DashboardTabs.this,
                                InstitutionLibrary.class);
                        intent.putExtra("values", "dashboard");
                        startActivity(intent);

                    }
                }
            }
        } else if (name.equalsIgnoreCase("Account Settings")) {

            if (AELUtil.getPreference(DashboardTabs.this, "UserId", 0) < 1) {
                Common.store_select = "Profile";
                startActivity(new Intent(DashboardTabs.this,
                        LoginActivity.class));
            } else {
                startActivity(new Intent(DashboardTabs.this,
                        AccountSettings.class));
            }
        } else if (name.equalsIgnoreCase("My Shopping Cart")) {

            // Here the connection is checked before the login, so an offline user reaches
            // NoInternetFragment even when logged out.
            if (Common.isOnline(DashboardTabs.this)) {

                if (AELUtil.getPreference(DashboardTabs.this, "UserId", 0) < 1) {
                    Common.store_select = "Profile";
                    startActivity(new Intent(DashboardTabs.this,
                            LoginActivity.class));
                } else {
                    startActivity(new Intent(DashboardTabs.this,
                            CartActivity.class));
                }
            } else {

                no_internet_redirect();
            }

        } else if (name.equalsIgnoreCase("My Tests")) {

            if (AELUtil.getPreference(DashboardTabs.this, "UserId", 0) < 1) {
                Common.store_select = "Profile";
                startActivity(new Intent(DashboardTabs.this,
                        LoginActivity.class));
            } else {
                if (Common.isOnline(DashboardTabs.this)) {
                    try {

                        // mkdirs returns false when the folder already exists as well as on
                        // failure, so 'Directory is not created' is also printed on every later
                        // visit.
                        if (this.dir.mkdirs()) {
                            System.out.println("Directory created");
                        } else {
                            System.out.println("Directory is not created");
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    // The fetch and the write run off the UI thread. ETestActivity opens after the
                    // write, so general.json holds mResponse as it stands after this call.
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                    functions();

                    try {
                        // Deletes the old copy first, only when a reply came; a failed fetch
                        // (null) leaves the old file. FileOutputStream would truncate it anyway.
                        // getBytes() uses the platform default charset.
                        if (mResponse != null) {
                        new File(dir + "//general.json").delete();
                        FileOutputStream os = new FileOutputStream(dir + "//general.json");
                        os.write(mResponse.getBytes());
                        os.close();
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    startActivity(new Intent(DashboardTabs.this,
                                            ETestActivity.class));
                                }
                            });
                        }
                    }).start();

                } else {
                // Offline, ETestActivity gets whatever general.json was last written.
                startActivity(new Intent(DashboardTabs.this,
                        ETestActivity.class));
                }
            }
        } else if (name.equalsIgnoreCase("My Orders")) {
            if (Common.isOnline(DashboardTabs.this)) {
                if (AELUtil.getPreference(DashboardTabs.this, "UserId", 0) < 1) {
                    Common.store_select = "Profile";
                    startActivity(new Intent(DashboardTabs.this,
                            LoginActivity.class));
                } else {
                    startActivity(new Intent(DashboardTabs.this,
                            OrderSummary.class));
                }
            } else {

                no_internet_redirect();
            }


        } else {
            // Remaining labels: a logged-out user is sent to login, a user awaiting approval gets
            // an alert whose OK reruns join_inst_check, and a user with no institution name goes
            // to the join screen.
            if (AELUtil.getPreference(DashboardTabs.this, "UserId", 0) < 1) {
                Common.store_select = "Profile";
                startActivity(new Intent(DashboardTabs.this,
                        LoginActivity.class));
            } else if (Common_Preference.getis_user_waiting_for_approval(DashboardTabs.this)) {

                AlertDialog.Builder practiceTheme = new AlertDialog.Builder(DashboardTabs.this)
                        .setTitle("Alert")
                        .setMessage("Your College Admin need to approve your join. Please contact Valvora support")
                        .setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {

                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                new join_inst_check().execute();
                            }
                        });

                practiceTheme.show();
            } else if (AELUtil.getPreference(DashboardTabs.this, "institution_name", "").equals("")) {
                Intent intent = new Intent(
                        DashboardTabs.this,
                        JoinInstSelectCategory.class);
                Common.roldID = "";
                startActivity(intent);
            } else {
                // Here the stored name must contain COLLEGE_NAME, the opposite direction from the
                // Institution_Library test above. Example: institution_name 'X College, City' with
                // COLLEGE_NAME 'X College' passes; 'X' does not, and JoinRedirect opens.
                if (!AELUtil.getPreference(DashboardTabs.this, "institution_name", "").contains(Common.COLLEGE_NAME)) {
                    startActivity(new Intent(DashboardTabs.this, JoinRedirect.class));
                } else {

                    // A String switch is exact and case-sensitive, unlike the equalsIgnoreCase
                    // chain above; a label matching no case does nothing.
                    switch (name) {
                        case "Join":
                            Intent intent = new Intent(
                                    DashboardTabs.this,
                                    JoinInstSelectCategory.class);
                            Common.roldID = "";
                            startActivity(intent);
                            break;

                        case "Institution Library":
                            if (AELUtil.getPreference(DashboardTabs.this, "UserId", 0) < 1) {
                                Common.store_select = "Profile";
                                startActivity(new Intent(DashboardTabs.this,
                                        LoginActivity.class));
                            } else {

                                if (AELUtil.getPreference(DashboardTabs.this, "institution_name", "").equals("")) {
                                    Intent intent1 = new Intent(
                                            DashboardTabs.this,
                                            JoinInstSelectCategory.class);
                                    Common.roldID = "";
                                    startActivity(intent1);
                                } else {
                                    if (!AELUtil.getPreference(DashboardTabs.this, "institution_name", "").contains(Common.COLLEGE_NAME)) {
                                        startActivity(new Intent(DashboardTabs.this, JoinRedirect.class));
                                    } else {

                                        Intent intent2 = new Intent(DashboardTabs.this,
                                                InstitutionLibrary.class);
                                        intent2.putExtra("values", "dashboard");
                                        startActivity(intent2);

                                    }
                                }
                            }
                            break;

                        case "Settings":
                            startActivity(new Intent(DashboardTabs.this,
                                    AccountSettings.class));
                            break;

                        // contact_us is saved by LoginAsyncTask from the institution record and
                        // cleared on logout; WeblinkActivity receives it as the 'link' extra.
                        case "Contact":
                            Intent intent2 = new Intent(DashboardTabs.this, WeblinkActivity.class);
                            intent2.putExtra("link", AELUtil.getPreference(DashboardTabs.this, "contact_us", ""));
                            startActivity(intent2);
                            break;

                        case "My Books":
                            Common.personal_login = false;
                            Common.assess_intent = false;
                            Intent intent3 = new Intent(DashboardTabs.this,
                                    MainActivity.class);
                            intent3.putExtra("type", "");
                            startActivity(intent3);
                            break;

                        case "Books":
                            Common.personal_login = false;
                            Common.assess_intent = false;
                            Intent intent4 = new Intent(DashboardTabs.this,
                                    MainActivity.class);
                            intent4.putExtra("type", "");
                            startActivity(intent4);
                            break;

                        case "Videos":
                            Common.personal_login = true;
                            Intent intent8 = new Intent(DashboardTabs.this,
                                    OERMainActivity.class);
                            Common.assess_intent = true;
                            startActivity(intent8);
                            break;

                        case "Skills":
                            Common.personal_login = true;
                            Intent intent7 = new Intent(DashboardTabs.this,
                                    Skills_MainActivity.class);
                            Common.assess_intent = true;
                            startActivity(intent7);
                            break;

                        case "Jobs":
                            Common.personal_login = true;
                            Intent intent5 = new Intent(DashboardTabs.this,
                                    JobMainActivity.class);
                            Common.assess_intent = true;
                            startActivity(intent5);
                            break;
                    }
                }
            }
        }
    }

    /**
     * ClassNameInterface callback; NotificationsRetrieve calls it when counts arrive. For a
     * logged-in user it redraws the cards and menu so the new badge counts show, and clears
     * Commons.calledfrom_oncreate.
     */
    @Override
    public void classnameset() {
        try {
            if (AELUtil.getPreference(DashboardTabs.this, "UserId", 0) > 0) {

                storeLandingPage_cardAdapter.notifyDataSetChanged();
                menu_adapter.notifyDataSetChanged();
                Commons.calledfrom_oncreate = false;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns true only when no join check was started, first_time_login is unset and join_status
     * is false. Online with first_menu set, it starts join_inst_check and returns false without
     * waiting for it. Example: offline, first_time_login false and join_status false give true.
     */
    public boolean institution_join_check() {
        if (Common.isOnline(DashboardTabs.this) && Common_Preference.getfirst_menu(DashboardTabs.this)) {
            new join_inst_check().execute();

            return false;
        } else if (Common_Preference.getfirst_time_login(DashboardTabs.this)) {
            return false;
        }
        if (!Common_Preference.getjoin_status(DashboardTabs.this)) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Rebuilds the left menu's data from scratch: three group labels, each mapped to its child
     * labels, plus the icon and description maps. New objects are assigned on each call, which
     * MenuAdapter sees because it reads these fields directly.
     */
    private void menuListData() {

        listDataHeader = new ArrayList<String>();
        listDataChild = new HashMap<String, List<String>>();
        menu_icons = new HashMap<String, Integer>();
        menu_description = new HashMap<String, String>();

        // Group labels are also the keys of listDataChild; MenuAdapter calls get(header).size(),
        // so every header needs an entry.
        listDataHeader.add("My Profile");
        listDataHeader.add("My Books");
        listDataHeader.add("Settings");

        // Child order matters: getChildView places badges by position in group 0, index 1 (My
        // Books), 3 (My Tests) and 5 (Notifications). Each label must also be handled by redirect.
        List<String> profile = new ArrayList<String>();
        profile.add("My Profile");
        profile.add("My Books");
        profile.add("My Videos");
        profile.add("My Tests");
        profile.add("My Calendar");
        profile.add("Notifications");

        List<String> orders = new ArrayList<String>();
        orders.add("My Shopping Cart");
        orders.add("My Orders");

        List<String> settings = new ArrayList<String>();
        settings.add("Account Settings");
        settings.add("Help");

        // Descriptions for the right drawer, keyed by the aps_list labels including the empty
        // header and 'Books '.
        menu_description.put("", "");

        menu_description.put("Home", "");
        menu_description.put("Connect", "Connect with your peers and expert faculties worldwide");
        menu_description.put("Campus", "Get updates and access resources from your institution");
        menu_description.put("Books ", "Find and buy ebooks for any university, course or subject");
        menu_description.put("Videos", "Easy to understand curated quality videos from OERs");
        menu_description.put("Skills", "Industry-required latest skill courses with certifications");
        menu_description.put("Preps", "Prepare, self-assess and practice for various exams");
        menu_description.put("Interns", "Find and apply for internships to gain industry experience");
        menu_description.put("Jobs", "Find & apply for jobs specific to your academics & interests");
        menu_description.put("News", "Latest Educational News and Articles");


        // A later put replaces an earlier one for the same key. Example: 'Videos' is first mapped
        // to dash_evideos and then to drawer_videos, so drawer_videos is what both drawers show;
        // keys repeated with the same drawable change nothing.
        menu_icons.put("Aptitude Score", R.drawable.dash_menu_aptitude);
        menu_icons.put("Verbal Ability Score", R.drawable.dash_menu_verbal);

        menu_icons.put("About", R.drawable.dash_menu_about);
        menu_icons.put("Contact", R.drawable.dash_menu_contact);
        menu_icons.put("Videos", R.drawable.dash_evideos);
        menu_icons.put("Skill Courses", R.drawable.dash_menu_skills);
        menu_icons.put("Job Offers", R.drawable.dash_menu_jobs);
        menu_icons.put("My College", R.drawable.dash_menu_campus);

        menu_icons.put("Books ", R.drawable.dash_books);
        menu_icons.put("Calendar", R.drawable.dash_menu_calendar);
        menu_icons.put("Messages", R.drawable.dash_menu_messages);
        menu_icons.put("Logout", R.drawable.menu_logout);
        menu_icons.put("Resume", R.drawable.dash_menu_resume);
        menu_icons.put("Aptitude Score", R.drawable.dash_menu_aptitude);
        menu_icons.put("Verbal Ability Score", R.drawable.dash_menu_verbal);

        menu_icons.put("About", R.drawable.dash_menu_about);
        menu_icons.put("Contact", R.drawable.dash_menu_contact);
        menu_icons.put("Profile", R.drawable.dash_menu_profile);
        menu_icons.put("Videos", R.drawable.drawer_videos);
        menu_icons.put("Skills Courses", R.drawable.dash_menu_skills);
        menu_icons.put("Skills", R.drawable.drawer_skills);
        menu_icons.put("Job Offers", R.drawable.dash_menu_jobs);
        menu_icons.put("Jobs", R.drawable.drawer_jobs);
        menu_icons.put("My College", R.drawable.dash_menu_campus);
        menu_icons.put("Bookstore", R.drawable.bookstore);
        menu_icons.put("My Books", R.drawable.dash_books);
        menu_icons.put("Account Settings", R.drawable.settings2_side_menu);
        menu_icons.put("Profile", R.drawable.dash_menu_profile);
        menu_icons.put("Help", R.drawable.menu_help);
        menu_icons.put("Logout", R.drawable.menu_logout);

        menu_icons.put("Campus", R.drawable.drawer_campus);
        menu_icons.put("Test Preps", R.drawable.testprep);
        menu_icons.put("Internships", R.drawable.internships);
        menu_icons.put("Interns", R.drawable.drawer_intern);
        menu_icons.put("Scholarships", R.drawable.scholarship);

        menu_icons.put("Connect", R.drawable.drawer_connect);
        menu_icons.put("Preps", R.drawable.drawer_preps);
        menu_icons.put("My Connections", R.drawable.my_connections);

        menu_icons.put("My Profile", R.drawable.dash_menu_profile);
        menu_icons.put("My Videos", R.drawable.dash_evideos);
        menu_icons.put("My Tests", R.drawable.e_test);
        menu_icons.put("My Calendar", R.drawable.dash_mleft_mycalander);
        menu_icons.put("Notifications", R.drawable.notification_color);
        menu_icons.put("My Shopping Cart", R.drawable.my_shopping_cart);
        menu_icons.put("My Orders", R.drawable.my_orders);
        menu_icons.put("Account Settings", R.drawable.settings2_side_menu);
        menu_icons.put("Help", R.drawable.menu_help);
        menu_icons.put("Home", R.drawable.home_right);
        menu_icons.put("News", R.drawable.home_news);

        // Adding child data

        listDataChild.put(listDataHeader.get(0), profile); // Header, Child data
        // Groups 1 and 2 are labelled 'My Books' and 'Settings' but hold the cart/orders list and
        // the settings/help list respectively.
        listDataChild.put(listDataHeader.get(1), orders);
        listDataChild.put(listDataHeader.get(2), settings);

    }

    /**
     * Downloads and decodes an image synchronously, so it must run off the main thread unless
     * StrictMode is relaxed as onCreate does. Returns null on an IOException, and decodeStream
     * also returns null when the bytes are not an image.
     */
    public static Bitmap getBitmapFromURL(String src) {
        try {
            java.net.URL url = new java.net.URL(src);
            HttpURLConnection connection = (HttpURLConnection) url
                    .openConnection();
            connection.setDoInput(true);
            connection.connect();
            InputStream input = connection.getInputStream();
            Bitmap myBitmap = BitmapFactory.decodeStream(input);
            input.close();
            connection.disconnect();
            return myBitmap;
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Shows a blocking progress dialog, saves the camera thumbnail as profile_image.jpg at JPEG
     * quality 50, then calls sync_profile to upload it. The dialog is dismissed when
     * SyncProfileAsyncTask finishes or when sync_profile catches an error.
     */
    private void onCaptureImageResult(Intent data) {

        progressDialog = ProgressDialog.show(DashboardTabs.this, "",
                "Profile Updating..Please wait..");
        progressDialog.show();
        progressDialog.setCancelable(false);
        progressDialog.setCanceledOnTouchOutside(false);

        // Without EXTRA_OUTPUT the capture intent returns only a small thumbnail Bitmap in the
        // 'data' extra; that thumbnail is what gets saved.
        Bitmap thumbnail = (Bitmap) data.getExtras().get("data");


        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        thumbnail.compress(Bitmap.CompressFormat.JPEG, 50, bytes);

        File destination = new File(AELUtil.getStoragePathWithinApp(DashboardTabs.this), "profile_image.jpg");

        FileOutputStream fo;
        try {
            // createNewFile does nothing if the file exists; FileOutputStream then truncates it,
            // so the old picture is replaced. Write errors are only printed, and sync_profile
            // still runs with whatever file is there.
            destination.createNewFile();
            fo = new FileOutputStream(destination);
            fo.write(bytes.toByteArray());
            fo.close();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }


        sync_profile();

    }

    /**
     * Offers camera, gallery or cancel. The choice is matched by its label text, and the two
     * request codes route the result to onCaptureImageResult or onSelectFromGalleryResult.
     */
    private void selectImage() {
        final CharSequence[] items = {"Take Photo", "Choose from Library",
                "Cancel"};

        androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(
                DashboardTabs.this);
        builder.setTitle("Add Photo!");
        builder.setItems(items, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int item) {
                if (items[item].equals("Take Photo")) {

                    Intent intent = new Intent(
                            MediaStore.ACTION_IMAGE_CAPTURE);
                    startActivityForResult(intent, REQUEST_CAMERA);

                } else if (items[item].equals("Choose from Library")) {
                    Intent intent = new Intent();
                    intent.setType("image/*");
                    intent.setAction(Intent.ACTION_PICK);
                    intent.putExtra(MediaStore.EXTRA_OUTPUT, AELUtil.getStoragePathWithinApp(DashboardTabs.this)
                            + "profile_image.jpg");
                    intent.putExtra("outputFormat",
                            Bitmap.CompressFormat.JPEG.toString());
                    startActivityForResult(intent, SELECT_FILE);


                } else if (items[item].equals("Cancel")) {
                    dialog.dismiss();
                }
            }

        });
        builder.show();
    }


    /**
     * Only successful results are handled; a cancelled pick or capture changes nothing. Either
     * handled path marks Common.is_profile_sync_completed false.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == SELECT_FILE) {
                onSelectFromGalleryResult(data);
                Common.is_profile_sync_completed = false;
            } else if (requestCode == REQUEST_CAMERA) {
                onCaptureImageResult(data);
                Common.is_profile_sync_completed = false;
            }
        }
    }

    /**
     * Shows the progress dialog and keeps the picked URI in the static selectedImageUri, where
     * picture_sync reads it to find and re-encode the image.
     */
    private void onSelectFromGalleryResult(Intent data) {

        progressDialog = ProgressDialog.show(DashboardTabs.this, "",
                "Profile Updating..Please wait..");
        progressDialog.show();
        progressDialog.setCancelable(false);
        progressDialog.setCanceledOnTouchOutside(false);
        selectedImageUri = data.getData();
    }

	/**
	 * Reads the EXIF orientation and converts it to degrees. If the file cannot be read, exif
	 * stays null and 0 is returned, so the image is used as stored.
	 */
	private static int getImageRotation(File imageFile) {

		ExifInterface exif = null;
		int orientation;

		try {
			exif = new ExifInterface(imageFile.getPath());
			orientation = exif.getAttributeInt(
					ExifInterface.TAG_ORIENTATION,
					ExifInterface.ORIENTATION_NORMAL
			);
		} catch (IOException e) {
			e.printStackTrace();
			orientation = 0;
		}

		if (exif == null) {
			return 0;
		}
		return exifToDegrees(orientation);
	}



	/**
	 * Rotates through a matrix into a new bitmap, with filtering on. For 90 or 270 degrees width
	 * and height swap: a 400x300 bitmap comes back 300x400.
	 */
	private static Bitmap getBitmapRotatedByDegree(Bitmap bitmap, int rotationDegree) {
		Matrix matrix = new Matrix();
		matrix.preRotate(rotationDegree);

		Bitmap rotatedBitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);

		return rotatedBitmap;
	}

	/**
	 * Loads the image, turns it upright from its EXIF orientation, recompresses it as JPEG at
	 * quality 50 and returns the bytes as Base64. Any failure, such as a missing file making
	 * decodeFile return null, is caught and '' is returned.
	 */
	private String encodeFileToBase64Binary(String imgPath) {
		String encodedString = "";

		try {

			File imgFile = new File(imgPath);
			Bitmap bm = BitmapFactory.decodeFile(imgFile.getAbsolutePath());

			ByteArrayOutputStream baos = new ByteArrayOutputStream();

			int rotationDegree = getImageRotation(imgFile);

			if (rotationDegree != 0)
			{
				bm = getBitmapRotatedByDegree(bm, rotationDegree);
			}
			bm.compress(Bitmap.CompressFormat.JPEG, 50, baos);

			byte[] b = baos.toByteArray();

			// NO_WRAP leaves out line breaks, so the string fits in a single JSON value.
			encodedString = Base64.encodeToString(b, Base64.NO_WRAP);
			return encodedString;

		} catch (Exception e) {
			e.printStackTrace();
			return encodedString;
		}
	}

	/**
	 * Builds the profile-update JSON from the locally stored profile and uploads it. One request
	 * is built per ProfileBean returned for Common.user_id; with no stored row nothing is sent.
	 */
	public void sync_profile(){

		ArrayList<ProfileBean> profileBeans = reader_db.newProfileDetails(this,Common.user_id);

		for(int p=0; p<profileBeans.size(); p++)
		{
			ProfileBean tempBean = profileBeans.get(p);
			tempBean.getDob();
			try {
				JSONObject student = new JSONObject();
				JSONArray academics_json_array = new JSONArray();
				JSONArray skill_json_array = new JSONArray();
				JSONArray award_json_array = new JSONArray();
				JSONArray experience_json_array = new JSONArray();

				ArrayList<ProfileBean> academic_list = tempBean.getAcademic_list();
				ArrayList<ProfileBean> skill_list = tempBean.getSkill_list();
				ArrayList<ProfileBean> award_list = tempBean.getAward_list();
				ArrayList<ProfileBean> experience_list = tempBean.getExperience_list();

				// The same image file is re-encoded for each row; the result becomes imageData
				// below.
				temp = this.encodeFileToBase64Binary(AELUtil.getStoragePathWithinApp(this) + "profile_image.jpg");

				for (int i = 0; i < academic_list.size(); i++) {
					JSONObject academic_json = new JSONObject();
					ProfileBean profileObj = academic_list.get(i);
					academic_json.put("location", profileObj.getAca_location());
					academic_json.put("type", profileObj.getAca_type());
					academic_json.put("from_date", profileObj.getAca_from_year());
					academic_json.put("to_date", profileObj.getAca_to_year());
					// Key names are sent as written; 'precentage' matches the spelling that
					// LoginAsyncTask and getProfileDetails read back from the profile service.
					academic_json.put("precentage", profileObj.getAca_percentage());
					academic_json.put("percentage_type", profileObj.getAca_percentage_type());
					academic_json.put("university", profileObj.getAca_university());
					academic_json.put("stream", profileObj.getAca_stream());
					academic_json.put("description", profileObj.getAca_description());
					academics_json_array.put(academic_json);
				}


				for (int i = 0; i < skill_list.size(); i++) {
					JSONObject skill_json = new JSONObject();
					ProfileBean profileObj = skill_list.get(i);

					skill_json.put("course_name", profileObj.getSkill_course_name());
					skill_json.put("inst_org_name", profileObj.getSkill_inst_name());
					skill_json.put("from_year", profileObj.getSkill_from_year());
					skill_json.put("to_year", profileObj.getSkill_to_year());
					skill_json.put("grade", profileObj.getSkill_grade());
					skill_json.put("description", profileObj.getSkill_description());
					skill_json.put("location", profileObj.getSkill_location());
					skill_json_array.put(skill_json);
				}

				for (int i = 0; i < experience_list.size(); i++) {
					JSONObject experience_json = new JSONObject();
					ProfileBean profileObj = experience_list.get(i);
					experience_json.put("title", profileObj.getExp_title());
					experience_json.put("company", profileObj.getExp_company());
					experience_json.put("location", profileObj.getExp_location());
					experience_json.put("from_year", profileObj.getExp_from_year());
					experience_json.put("to_year", profileObj.getExp_to_year());
					experience_json.put("currently_working", profileObj.getExp_currently_working());
					experience_json.put("description", profileObj.getExp_description());
					experience_json.put("from_month", profileObj.getExp_from_month());
					experience_json.put("to_month", profileObj.getExp_to_month());
					experience_json_array.put(experience_json);
				}


				for (int i = 0; i < award_list.size(); i++)
				{
					JSONObject awards_json = new JSONObject();
					ProfileBean profileObj = award_list.get(i);
					awards_json.put("award_name", profileObj.getAward_name());
					awards_json.put("grade", profileObj.getAward_grade());
					awards_json.put("inst_org_name", profileObj.getAward_inst_name());
					awards_json.put("from_year", profileObj.getAward_from_year());
					awards_json.put("to_year", profileObj.getAward_to_year());
					awards_json.put("percentage", profileObj.getAward_percentage());
					awards_json.put("description", profileObj.getAward_description());
					awards_json.put("location", profileObj.getAward_location());
					award_json_array.put(awards_json);
				}


				student.put("Academic", academics_json_array);
				student.put("Skill", skill_json_array);
				student.put("Award", award_json_array);
				student.put("Experience", experience_json_array);


				student.put("user_id", Common.user_id);
				student.put("first_name", tempBean.getFirst_name());
				// last_name, department and ClassName are always sent as empty strings.
				student.put("last_name", "");
				student.put("dob", tempBean.getDob());
				student.put("department", "");
				student.put("ClassName", "");
				student.put("permanent_address", tempBean.getPermanent_address());
				student.put("father_name", tempBean.getFather_name());
				student.put("father_profession", tempBean.getFather_profession());
				student.put("gender", tempBean.getGender());
				student.put("professional_title", tempBean.getProfessional_title());
				student.put("summary", tempBean.getSummary());
				student.put("language", tempBean.getLanguage_known());
				student.put("city", tempBean.getCity());
				student.put("secondary_email", tempBean.getSecondary_email());
				// for image
				student.put("imageExt", "jpg");
				// imageData is the Base64 JPEG from encodeFileToBase64Binary, or '' if encoding
				// failed; imageExt and imageType describe it.
				student.put("imageData", temp);
				student.put("imageType", "image");

				// Sent only when online; SyncProfileAsyncTask.onPostExecute then dismisses the
				// progress dialog.
				if(Common.isOnline(this))
				{
					new SyncProfileAsyncTask(student).execute();
				}

			}
			catch (Exception e)
			{
				e.printStackTrace();

				// On a build error the dialog is dismissed here, since no upload task was started
				// to do it.
				if ((progressDialog != null) && progressDialog.isShowing())
				{
					progressDialog.dismiss();
				}

				menu_adapter.notifyDataSetChanged();
			}
		}
	}


    /**
     * Runs on every return to the dashboard: resets shared navigation and selection flags, reruns
     * the login, profile and notification sync when credentials are stored, reloads institution
     * values, may show the institution popup, and after a logout refreshes the visible page.
     */
    @Override
    public void onResume() {

        try {
            // Reselects Home in the bottom bar; Home's handler launches nothing.
            bottomNavigationView.setSelectedItemId(R.id.home);

			Common.bottombar_check = false;

			// Set here and cleared by LoginAsyncTask.onPostExecute, so it stays true until a login
			// sync finishes.
			Common.is_login_sync_needed = true;

			Commons.searchstudentsclicked = false;
			Commons.myclassfacultyclicked = false;
			Commons.myclassfacultybooksclicked = false;
			Commons.searchClicked = false;
			// Empties shared selection lists, including the one Connection_popup uses for its
			// chips, so entries do not carry over between visits.
			if (!Commons.studentsIdCheckboxlist.isEmpty()) {
				Commons.studentsIdCheckboxlist.clear();
			}
			if (!Commons.studentsNameCheckboxlist.isEmpty()) {
				Commons.studentsNameCheckboxlist.clear();
			}
			if (!Commons.searchStudentsMessageBeanArrayList.isEmpty()) {
				Commons.searchStudentsMessageBeanArrayList.clear();

			}


			// The same three tasks as in onCreate, queued on every resume while a username and
			// password are stored.
			if(!AELUtil.getPreference(this, "Username", "").equals("") && !AELUtil.getPreference(this, "user_password", "").equals("")) {
				new LoginAsyncTask(this, AELUtil.getPreference(this, "Username", ""), AELUtil.getPreference(this, "user_password", "")).execute();
				new getProfileDetails().execute();
				new NotificationsRetrieve().execute();
			}

            instid = Common.UNIV_COLL_ID;
			tiny_url = AELUtil.getPreference(getApplicationContext(), "tiny_url", "");
			valvora_url = "https://play.google.com/store/apps/details?id=com.valvora.SirCRReddyCollege&hl=en";
            inst_name = AELUtil.getPreference(getApplicationContext(), "institution_name", "");

            Common.user_id = String.valueOf(AELUtil.getPreference(getApplicationContext() ,"UserId", 0));
            // A fresh Dialog replaces the one from onCreate, so preparePopUpDailog below builds on
            // an unused instance.
            dialog = new Dialog(DashboardTabs.this);
            dialog.dismiss();

            InstitutionIds = AELUtil.getPreference(getApplicationContext(), "InstitutionIds","");
            instids = new ArrayList<>() ;
            // Same empty-skipping split as onCreate; instids is rebuilt from the preference each
            // time.
            String instidsarray[] = InstitutionIds.split(",");
            for (String KeyVal:instidsarray)
                       if(!KeyVal.equalsIgnoreCase("")) {
                           instids.add(KeyVal);
                       }
            try {
                // Shows the popup when Common.InstitutionIds is set, the stored InstitutionIds
                // string does not contain this college's id, and instid and both credentials are
                // non-empty. contains is a substring test on the comma-joined string: '5,9'
                // contains '9'.
                if(!Common.InstitutionIds.equalsIgnoreCase("") && !InstitutionIds.contains(Common.UNIV_COLL_ID)&& !instid.equalsIgnoreCase("") && !AELUtil.getPreference(this, "Username", "").equals("") && !AELUtil.getPreference(this, "user_password", "").equals(""))
                preparePopUpDailog();
            } catch (Exception e) {
                e.printStackTrace();
            }

            try {
                // Also shows it when Common.InstitutionIds lacks this college's id and
                // Common.logoutcheck is 'yes'.
                if (!Common.InstitutionIds.contains(Common.UNIV_COLL_ID) && Common.logoutcheck.equalsIgnoreCase("yes")) {
                    preparePopUpDailog();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

			// After a logout, the visible page's fragment is asked to refresh. The casts follow
			// setupViewPager's page order, 0 StoreLandingNew, 1 CareerWheelFragment and 2
			// ConnectionNewFragment, so changing that order means changing these cases.
			if(logoutclicked) {
				Fragment fragment = viewPagerAdapter.getItem(viewPager.getCurrentItem());

				if (fragment != null) {
					switch (viewPager.getCurrentItem()) {
						case 0:
							StoreLandingNew current_frag0 = (StoreLandingNew) fragment;
							current_frag0.CalledFromActivity();
							break;
						case 1:
							CareerWheelFragment current_frag1 = (CareerWheelFragment) fragment;
							current_frag1.CalledFromActivity();
							break;
						case 2:
							ConnectionNewFragment current_frag2 = (ConnectionNewFragment) fragment;
							current_frag2.CalledFromActivity();
							break;
					}

				}
			}


			super.onResume();
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }

    }

	/**
	 * Back first closes an open left drawer. Otherwise the default handling runs, the Common
	 * institution fields are cleared so the popup tests in onResume fail next time, and the task
	 * is moved to the background.
	 */
	@Override
	public void onBackPressed()
	{
		if (drawer.isDrawerOpen(GravityCompat.START))
		{
			drawer.closeDrawer(GravityCompat.START);
		}
		else
		{
			super.onBackPressed();
			Common.InstitutionIds = "";
			Common.logoutcheck = "";
			Common.InstitutionNames = "";
			moveTaskToBack(true);

		}
	}


    /**
     * Adds the three fragments in page order and picks the starting page. Common.is_login_redirect
     * 1 and 3 open page 0, 2 opens page 2 and 4 opens page 1, and the value is reset to 0 after
     * use. Example: 4 shows CareerWheelFragment once; the next call falls through to the later
     * tests.
     */
    private void setupViewPager(ViewPager viewPager)
    {
        viewPagerAdapter = new ViewPagerAdapter(getSupportFragmentManager());

        viewPagerAdapter.addFragment(new StoreLandingNew(), "ONE");
        viewPagerAdapter.addFragment(new CareerWheelFragment(), "TWO");
        viewPagerAdapter.addFragment(new ConnectionNewFragment(), "THREE");

        viewPager.setAdapter(viewPagerAdapter);

        if(Common.is_login_redirect == 1)
		{
			Common.is_login_redirect = 0;
			viewPager.setCurrentItem(0);
		}
		else if(Common.is_login_redirect == 2)
		{
			Common.is_login_redirect = 0;
			viewPager.setCurrentItem(2);
		}
		else if(Common.is_login_redirect == 3)
		{
			Common.is_login_redirect = 0;
			viewPager.setCurrentItem(0);
		}
		else if(Common.is_login_redirect == 4)
		{
			Common.is_login_redirect = 0;
			viewPager.setCurrentItem(1);
		}

		else if(Common.join_tab.equalsIgnoreCase("yes"))
		{
			viewPager.setCurrentItem(0);
		}

		else if(Common.isconnectionchecked)
		{
			// isconnectionchecked and ishomechecked are one-shot: each is cleared once it has
			// picked its page.
			Common.isconnectionchecked=false;
			viewPager.setCurrentItem(2);
		}
		else if(Common.ishomechecked)
		{
			Common.ishomechecked=false;
			viewPager.setCurrentItem(0);
		}
		else
		{
			viewPager.setCurrentItem(0);
		}
	}

	/**
	 * Blocking service call that stores the e-test list for Common.UNIV_COLL_ID in the static
	 * mResponse; redirect runs it on a worker thread before writing general.json.
	 */
	public void functions(){
	    LektzService lektzService = new LektzService(this);
         mResponse = lektzService.eTest(Common.UNIV_COLL_ID);
    }

	/**
	 * POP Up method
	 */
	public void Connection_popup(){

        // Runs only with stored credentials; it builds a non-cancelable dialog that asks for the
        // missing specialization, institution and city, one step at a time, saving each through
        // SavePopUpDetails.
        if (!AELUtil.getPreference(DashboardTabs.this, "Username", "").equals("") && !AELUtil.getPreference(DashboardTabs.this, "user_password", "").equals("")){
            try {

                // Reads the three fields; user_city here is a local that hides the static field of
                // the same name.
                specialisation_val = AELUtil.getPreference(getApplicationContext(), "specialization", "");
                university_school = AELUtil.getPreference(getApplicationContext(), "university_school", "");
				String user_city = AELUtil.getPreference(getApplicationContext(), "user_city", "");
				// show the popup only while a profile detail is missing
                if (specialisation_val.equalsIgnoreCase("") || university_school.equalsIgnoreCase("") || user_city.equalsIgnoreCase("")) {
                    // Create custom dialog object
                    final Dialog dialog = new Dialog(DashboardTabs.this);
                    // Neither Back nor outside taps close it; only the close, skip and final OK
                    // controls do.
                    dialog.setCancelable(false);
                    dialog.setCanceledOnTouchOutside(false);
                    dialog.setContentView(R.layout.connection_popup);
                    // Set dialog title
                    dialog.setTitle(getResources().getString(R.string.app_name));

                    // size the dialog window
                    WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
                    // Copying the window's attributes and changing only width and height keeps the
                    // rest of the dialog's window settings.
                    lp.copyFrom(dialog.getWindow().getAttributes());
                    lp.width = WindowManager.LayoutParams.MATCH_PARENT;
                    lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
                    dialog.getWindow().setAttributes(lp);

                    final RelativeLayout specialisation_layout = (RelativeLayout) dialog.findViewById(R.id.specialisation_layout);
                    final RelativeLayout location_layout = (RelativeLayout) dialog.findViewById(R.id.location_layout);
                    final RelativeLayout inst_layout = (RelativeLayout) dialog.findViewById(R.id.inst_layout);

                    final EditText etaddspecialisations = (EditText) dialog.findViewById(R.id.etaddspecialisations);
                    final EditText etaddlocation = (EditText) dialog.findViewById(R.id.etaddlocation);
                    final EditText etaddinst = (EditText) dialog.findViewById(R.id.etaddinst);
                    final ImageView add_specialisation = (ImageView) dialog.findViewById(R.id.add_specialisation);
                    final ImageView specialisationclose = (ImageView) dialog.findViewById(R.id.specialisationclose);
                    final ImageView locationclose = (ImageView) dialog.findViewById(R.id.locationclose);
                    final ImageView instclose = (ImageView) dialog.findViewById(R.id.instclose);
                    final TextView specialisationnext = (TextView) dialog.findViewById(R.id.specialisationnext);
                    final TextView locationskip = (TextView) dialog.findViewById(R.id.locationskip);
                    final TextView locationnext = (TextView) dialog.findViewById(R.id.locationnext);
                    final TextView instskip = (TextView) dialog.findViewById(R.id.instskip);
                    final TextView instnext = (TextView) dialog.findViewById(R.id.instnext);

                    // Picks the first step. Missing specialization shows that step, with NEXT if
                    // institution or city is also missing and OK otherwise. With specialization
                    // present, a missing institution shows the institution step, NEXT if city is
                    // also missing and OK if not; only a missing city shows the location step with
                    // OK. Example: specialization 'CS', institution '', city 'Y' gives the
                    // institution step with OK.
                    if (specialisation_val.equalsIgnoreCase("") && (university_school.equalsIgnoreCase("") || user_city.equalsIgnoreCase(""))) {

                        specialisation_layout.setVisibility(View.VISIBLE);
                        dialog.setTitle(getResources().getString(R.string.spec));
                        location_layout.setVisibility(View.GONE);
                        inst_layout.setVisibility(View.GONE);
                        specialisationnext.setText("NEXT");
                        specialisationnext.setVisibility(View.VISIBLE);
                    } else if (specialisation_val.equalsIgnoreCase("") && !university_school.equalsIgnoreCase("") && !user_city.equalsIgnoreCase("")) {

                        specialisation_layout.setVisibility(View.VISIBLE);
                        location_layout.setVisibility(View.GONE);
                        inst_layout.setVisibility(View.GONE);
                        specialisationnext.setText("OK");
                        specialisationnext.setVisibility(View.VISIBLE);
                    } else if (!specialisation_val.equalsIgnoreCase("") && university_school.equalsIgnoreCase("") && user_city.equalsIgnoreCase("")) {

                        specialisation_layout.setVisibility(View.GONE);
                        inst_layout.setVisibility(View.VISIBLE);
                        location_layout.setVisibility(View.GONE);
                        instnext.setText("NEXT");
                        instskip.setVisibility(View.VISIBLE);
                        instnext.setVisibility(View.VISIBLE);
                    } else if (!specialisation_val.equalsIgnoreCase("") && university_school.equalsIgnoreCase("") && !user_city.equalsIgnoreCase("")) {

                        specialisation_layout.setVisibility(View.GONE);
                        inst_layout.setVisibility(View.VISIBLE);
                        location_layout.setVisibility(View.GONE);
                        instnext.setText("OK");
                        instskip.setVisibility(View.VISIBLE);
                        instnext.setVisibility(View.VISIBLE);
                    } else if (!specialisation_val.equalsIgnoreCase("") && university_school.equalsIgnoreCase("") && user_city.equalsIgnoreCase("")) {

                        specialisation_layout.setVisibility(View.GONE);
                        inst_layout.setVisibility(View.VISIBLE);
                        location_layout.setVisibility(View.GONE);
                        instnext.setText("NEXT");
                        instskip.setVisibility(View.VISIBLE);
                        instnext.setVisibility(View.VISIBLE);
                    } else if (specialisation_val.equalsIgnoreCase("") && university_school.equalsIgnoreCase("") && user_city.equalsIgnoreCase("")) {

                        specialisation_layout.setVisibility(View.GONE);
                        inst_layout.setVisibility(View.VISIBLE);
                        location_layout.setVisibility(View.GONE);
                        instnext.setText("NEXT");
                        instskip.setVisibility(View.VISIBLE);
                        instnext.setVisibility(View.VISIBLE);
                    } else if (specialisation_val.equalsIgnoreCase("") && university_school.equalsIgnoreCase("") && !user_city.equalsIgnoreCase("")) {

                        specialisation_layout.setVisibility(View.GONE);
                        inst_layout.setVisibility(View.VISIBLE);
                        location_layout.setVisibility(View.GONE);
                        instnext.setText("OK");
                        instskip.setVisibility(View.VISIBLE);
                        instnext.setVisibility(View.VISIBLE);
                    } else if (!specialisation_val.equalsIgnoreCase("") && !university_school.equalsIgnoreCase("") && user_city.equalsIgnoreCase("")) {

                        specialisation_layout.setVisibility(View.GONE);
                        inst_layout.setVisibility(View.GONE);
                        location_layout.setVisibility(View.VISIBLE);
                        locationnext.setText("OK");
                        locationnext.setVisibility(View.VISIBLE);
                        locationskip.setVisibility(View.VISIBLE);

                    } else if (specialisation_val.equalsIgnoreCase("") && university_school.equalsIgnoreCase("") && user_city.equalsIgnoreCase("")) {

                        specialisation_layout.setVisibility(View.GONE);
                        inst_layout.setVisibility(View.GONE);
                        location_layout.setVisibility(View.VISIBLE);
                        locationnext.setText("OK");
                        locationnext.setVisibility(View.VISIBLE);
                        locationskip.setVisibility(View.VISIBLE);
                    } else if (!specialisation_val.equalsIgnoreCase("") && university_school.equalsIgnoreCase("") && user_city.equalsIgnoreCase("")) {

                        specialisation_layout.setVisibility(View.GONE);
                        inst_layout.setVisibility(View.GONE);
                        location_layout.setVisibility(View.VISIBLE);
                        locationnext.setText("OK");
                        locationnext.setVisibility(View.VISIBLE);
                        locationskip.setVisibility(View.VISIBLE);
                    } else if (specialisation_val.equalsIgnoreCase("") && !university_school.equalsIgnoreCase("") && user_city.equalsIgnoreCase("")) {

                        specialisation_layout.setVisibility(View.GONE);
                        inst_layout.setVisibility(View.GONE);
                        location_layout.setVisibility(View.VISIBLE);
                        locationnext.setText("OK");
                        locationnext.setVisibility(View.VISIBLE);
                        locationskip.setVisibility(View.VISIBLE);
                    }
                    // Skipping the location step dismisses the dialog; skipping the institution
                    // step cancels it.
                    locationskip.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialog.dismiss();
                        }
                    });


                    // handler is a field, replaced each time the popup is built.
                    handler = new Handler();
                    // the chips view is set up once the dialog has been laid out
                    Runnable getContactsRunnable = new Runnable() {
                        @Override
                        public void run() {
                            mChipsView = (ChipsView) dialog.findViewById(R.id.cv_contacts);
                            mChipsView.getEditText().setCursorVisible(false);
                            mChipsView.setSelected(true);
                            chipLibrarySetup();
                        }
                    };
                    // add_specialisation uses mChipsView, which this runnable assigns one second
                    // after this point.
                    handler.postDelayed(getContactsRunnable, 1000);


                    specialisationclose.setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View arg0) {
                            dialog.cancel();
                        }
                    });
                    locationclose.setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View arg0) {
                            dialog.cancel();
                        }
                    });
                    instclose.setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View arg0) {
                            dialog.cancel();
                        }
                    });

                    instskip.setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View arg0) {
                            dialog.cancel();
                        }
                    });
                    // Saves the typed city locally at once and sends it to the service;
                    // SavePopUpDetails saves it again only on the success message. Offline, the
                    // dialog stays open and a toast is shown.
                    locationnext.setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View arg0) {
                            if (Common.isOnline(getApplicationContext())) {
                                dialog.cancel();
                                AELUtil.setPreference(DashboardTabs.this, "user_city", etaddlocation.getText().toString());
                                new SavePopUpDetails("city", etaddlocation.getText().toString()).execute();
                            } else {
                                Toast.makeText(getApplicationContext(), "No Internet found. Check your connection or try again", Toast.LENGTH_SHORT).show();
                            }

                        }
                    });

                    // Adds the typed specialization as a chip. studentsNameCheckboxlist is cleared
                    // so it holds just this entry, which becomes the chip, while
                    // studentsDupNameCheckboxlist keeps every entry added; specialisationnext
                    // joins that second list when the text field is empty.
                    add_specialisation.setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View arg0) {

                            if (!Commons.studentsNameCheckboxlist.isEmpty()) {
                                Commons.studentsNameCheckboxlist.clear();
                            }
                            Commons.studentsNameCheckboxlist.add(etaddspecialisations.getText().toString());
                            Commons.studentsDupNameCheckboxlist.add(etaddspecialisations.getText().toString());
                            mChipsView.setVisibility(View.VISIBLE);
                            Uri sampleAvatar = Uri.parse("android.resource://" + getPackageName() + "/drawable/students_user");
                            final Contact contact = new Contact(null, null, null, Commons.studentsNameCheckboxlist.get(0), sampleAvatar);
                            mChipsView.addChip(Commons.studentsNameCheckboxlist.get(0), sampleAvatar, contact, false);
                            Commons.contactlist.add(contact);
                            etaddspecialisations.setText("");
                            etaddspecialisations.performClick();
                            etaddspecialisations.requestFocus();

                        }

                    });

                    // Saves the specialization, then moves to the next missing step or closes the
                    // dialog. Offline, only a toast is shown.
                    specialisationnext.setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View arg0) {

                            if (Common.isOnline(getApplicationContext())) {


                                // Text still in the field wins; the chips are used only when the
                                // field is empty.
                                if (!etaddspecialisations.getText().toString().equalsIgnoreCase("")) {
                                    specialisation_string_new = etaddspecialisations.getText().toString();
                                    AELUtil.setPreference(DashboardTabs.this, "specialization", specialisation_string_new);
                                    new SavePopUpDetails("specialization", specialisation_string_new).execute();
                                } else {

                                    // Joins the chip entries with commas. Example: entries 'Math'
                                    // and 'Physics' give 'Math,Physics'. With no entries and an
                                    // empty field the loop does not run, and
                                    // specialisation_string_new keeps its earlier static value, ''
                                    // on first use.
                                    for (int i = 0; i < Commons.studentsDupNameCheckboxlist.size(); i++) {
                                        if (i == 0) {
                                            specialisation_string = Commons.studentsDupNameCheckboxlist.get(i);
                                            specialisation_string_new = specialisation_string;
                                        } else {
                                            specialisation_string_new += "," + Commons.studentsDupNameCheckboxlist.get(i);
                                            specialisation_string_new = specialisation_string_new.trim();
                                        }

                                    }
                                    AELUtil.setPreference(DashboardTabs.this, "specialization", specialisation_string_new);
                                    new SavePopUpDetails("specialization", specialisation_string_new).execute();
                                }
                                // The preference was just written, so specialisation_val reflects
                                // the saved value; institution and city are re-read to pick the
                                // next step.
                                specialisation_val = AELUtil.getPreference(DashboardTabs.this.getApplicationContext(), "specialization", "");
								university_school = AELUtil.getPreference(DashboardTabs.this.getApplicationContext(), "university_school", "");
								String user_city = AELUtil.getPreference(DashboardTabs.this.getApplicationContext(), "user_city", "");

								if (specialisation_val.equalsIgnoreCase("") && (university_school.equalsIgnoreCase("") || user_city.equalsIgnoreCase(""))) {

                                    specialisation_layout.setVisibility(View.VISIBLE);
                                    location_layout.setVisibility(View.GONE);
                                    inst_layout.setVisibility(View.GONE);
                                    specialisationnext.setVisibility(View.VISIBLE);
                                    specialisationnext.setText("NEXT");
                                } else if (specialisation_val.equalsIgnoreCase("") && !university_school.equalsIgnoreCase("") && !user_city.equalsIgnoreCase("")) {

                                    specialisation_layout.setVisibility(View.VISIBLE);
                                    location_layout.setVisibility(View.GONE);
                                    inst_layout.setVisibility(View.GONE);
                                    specialisationnext.setVisibility(View.VISIBLE);
                                    specialisationnext.setText("OK");
                                } else if (!specialisation_val.equalsIgnoreCase("") && university_school.equalsIgnoreCase("") && user_city.equalsIgnoreCase("")) {

                                    specialisation_layout.setVisibility(View.GONE);
                                    inst_layout.setVisibility(View.VISIBLE);
                                    location_layout.setVisibility(View.GONE);
                                    instskip.setVisibility(View.VISIBLE);
                                    instnext.setVisibility(View.VISIBLE);
                                    instnext.setText("NEXT");
                                } else if (!specialisation_val.equalsIgnoreCase("") && university_school.equalsIgnoreCase("") && !user_city.equalsIgnoreCase("")) {

                                    specialisation_layout.setVisibility(View.GONE);
                                    inst_layout.setVisibility(View.VISIBLE);
                                    location_layout.setVisibility(View.GONE);
                                    instskip.setVisibility(View.VISIBLE);
                                    instnext.setVisibility(View.VISIBLE);
                                    instnext.setText("OK");
                                } else if (!specialisation_val.equalsIgnoreCase("") && university_school.equalsIgnoreCase("") && user_city.equalsIgnoreCase("")) {

                                    specialisation_layout.setVisibility(View.GONE);
                                    inst_layout.setVisibility(View.VISIBLE);
                                    location_layout.setVisibility(View.GONE);
                                    instskip.setVisibility(View.VISIBLE);
                                    instnext.setVisibility(View.VISIBLE);
                                    instnext.setText("NEXT");

                                } else if (specialisation_val.equalsIgnoreCase("") && university_school.equalsIgnoreCase("") && user_city.equalsIgnoreCase("")) {

                                    specialisation_layout.setVisibility(View.GONE);
                                    inst_layout.setVisibility(View.VISIBLE);
                                    location_layout.setVisibility(View.GONE);
                                    instskip.setVisibility(View.VISIBLE);
                                    instnext.setVisibility(View.VISIBLE);
                                    instnext.setText("NEXT");
                                } else if (specialisation_val.equalsIgnoreCase("") && university_school.equalsIgnoreCase("") && !user_city.equalsIgnoreCase("")) {

                                    specialisation_layout.setVisibility(View.GONE);
                                    inst_layout.setVisibility(View.VISIBLE);
                                    location_layout.setVisibility(View.GONE);
                                    instskip.setVisibility(View.VISIBLE);
                                    instnext.setVisibility(View.VISIBLE);
                                    instnext.setText("OK");
                                } else if (!specialisation_val.equalsIgnoreCase("") && !university_school.equalsIgnoreCase("") && user_city.equalsIgnoreCase("")) {

                                    specialisation_layout.setVisibility(View.GONE);
                                    inst_layout.setVisibility(View.GONE);
                                    location_layout.setVisibility(View.VISIBLE);
                                    locationnext.setVisibility(View.VISIBLE);
                                    locationskip.setVisibility(View.VISIBLE);
                                    locationnext.setText("OK");

                                }
                                // This second chain runs after the first and looks only at
                                // institution and city, so it sets the final step: the institution
                                // step with NEXT when both are missing, with OK when only the
                                // institution is, the location step when only the city is, and
                                // otherwise the dialog closes.
                                if (university_school.equalsIgnoreCase("") && user_city.equalsIgnoreCase("")) {
                                    location_layout.setVisibility(View.GONE);
                                    specialisation_layout.setVisibility(View.GONE);
                                    inst_layout.setVisibility(View.VISIBLE);
                                    instskip.setVisibility(View.VISIBLE);
                                    instnext.setVisibility(View.VISIBLE);
                                    instnext.setText("NEXT");


                                } else if (university_school.equalsIgnoreCase("") && !user_city.equalsIgnoreCase("")) {
                                    location_layout.setVisibility(View.GONE);
                                    specialisation_layout.setVisibility(View.GONE);
                                    inst_layout.setVisibility(View.VISIBLE);
                                    instskip.setVisibility(View.VISIBLE);
                                    instnext.setVisibility(View.VISIBLE);
                                    instnext.setText("OK");


                                } else if (user_city.equalsIgnoreCase("")) {
                                    location_layout.setVisibility(View.VISIBLE);
                                    specialisation_layout.setVisibility(View.GONE);
                                    inst_layout.setVisibility(View.GONE);
                                    locationnext.setVisibility(View.VISIBLE);
                                    locationskip.setVisibility(View.VISIBLE);
                                    locationnext.setText("OK");
                                } else
                                    dialog.cancel();
                            } else {
                                Toast.makeText(getApplicationContext(), "No Internet found. Check your connection or try again", Toast.LENGTH_SHORT).show();
                            }


                        }
                    });

                    // Saves the institution, then shows the location step unless a city is already
                    // stored, in which case the dialog closes. Offline, a toast is shown and
                    // nothing is saved.
                    instnext.setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View arg0) {
                            if (Common.isOnline(getApplicationContext())) {

                                // Saved locally at once; SavePopUpDetails writes university_school
                                // again only when the service reports success.
                                AELUtil.setPreference(DashboardTabs.this, "university_school", etaddinst.getText().toString());
                                new SavePopUpDetails("collegeName", etaddinst.getText().toString()).execute();
                                specialisation_layout.setVisibility(View.GONE);
                                inst_layout.setVisibility(View.GONE);
                                location_layout.setVisibility(View.VISIBLE);
                                locationnext.setText("OK");
                                locationnext.setVisibility(View.VISIBLE);
                                locationskip.setVisibility(View.VISIBLE);
								String user_city = AELUtil.getPreference(getApplicationContext(), "user_city", "");
								if (user_city.equalsIgnoreCase("")) {
                                    location_layout.setVisibility(View.VISIBLE);
                                    specialisation_layout.setVisibility(View.GONE);
                                    inst_layout.setVisibility(View.GONE);
                                } else
                                    dialog.cancel();
                            } else {
                                Toast.makeText(getApplicationContext(), "No Internet found. Check your connection or try again", Toast.LENGTH_SHORT).show();
                            }

                        }
                    });
                    dialog.show();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }


	/***
	 * Chip library Contacts
	 */
	private void chipLibrarySetup() {

		// Configures the chips view: one fixed display name is rejected by the validator and every
		// other contact is valid. The listener only logs chip changes, except that deleting a chip
		// also updates the shared specialization list.
		mChipsView.setChipsValidator(new ChipsView.ChipValidator() {
			@Override
			public boolean isValid(Contact contact) {
				if (contact.getDisplayName().equals("asd@qwe.de")) {
					return false;
				}
				return true;
			}

		});

		mChipsView.getEditText().setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

			}
		});

		mChipsView.setChipsListener(new ChipsView.ChipsListener() {

			@Override
			public void onChipAdded(ChipsView.Chip chip) {
				for (ChipsView.Chip chip1 : mChipsView.getChips()) {
					Log.d("ChipList", "chip: " + chip1.toString());
					Log.d("thecheckedlistisview", "" + Commons.studentsIdCheckboxlist);
				}
				for (String boys: Commons.studentsNameCheckboxlist){
					Log.d("studentsNameCheckbox", boys);
				}
			}

			@Override
			public void onChipDeleted(ChipsView.Chip chip) {
				// Removes, by value, the entry equal to the deleted chip contact's email address
				// from studentsDupNameCheckboxlist, the list specialisationnext joins.
				Log.d("deletedchipis", "" + chip.getContact().getEmailAddress().toString());
				Commons.studentsDupNameCheckboxlist.remove(chip.getContact().getEmailAddress().toString());
				for (String boys: Commons.studentsNameCheckboxlist){
					Log.d("studentsNameCheckbox", boys);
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

	}

    /**
     * Second ClassNameInterface callback; this screen does nothing with it.
     */
    @Override
    public void withparam(String classname, String filename) {

    }

    /**
     * Publishes three dynamic shortcuts, for books, messages and videos. Each launches two
     * intents: DashboardTabs with CLEAR_TASK at the bottom of the stack and SplashActivity on top,
     * carrying a SHORTCUT extra that names the target.
     */
    @TargetApi(Build.VERSION_CODES.N_MR1)
    private void createShorcut() {
        ShortcutManager shortcutManager = getSystemService(ShortcutManager.class);
        // for book activity
        Intent in = new Intent(getApplicationContext(), SplashActivity.class);

        // Shortcut intents must carry an action, or ShortcutInfo.Builder rejects them; the target
        // receives ACTION_MAIN here and ACTION_VIEW for the other two.
        in.setAction(Intent.ACTION_MAIN);
        in.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        in.putExtra("SHORTCUT", "BookActivity");
        ShortcutInfo info = new ShortcutInfo.Builder(this, "BookActivity")
                .setIntents(new Intent[]{
                            new Intent(Intent.ACTION_MAIN, Uri.EMPTY, this, DashboardTabs.class)
                                    .setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK),
                    in
                })
                .setLongLabel("Book Activity")
                .setShortLabel("Book Activity")
                .setDisabledMessage("MyBook Activity Disable")
                .setIcon(Icon.createWithResource(this, R.drawable.dash_books))
                .build();

        // for message activity
        Intent in1 = new Intent(getApplicationContext(), SplashActivity.class);

        in1.setAction(Intent.ACTION_VIEW);
        in1.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        in1.putExtra("SHORTCUT", "MessageActivity");
        ShortcutInfo info1 = new ShortcutInfo.Builder(this, "MessageActivity")
                .setIntents(new Intent[]{
                            new Intent(Intent.ACTION_MAIN, Uri.EMPTY, this, DashboardTabs.class)
                                    .setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK),
                    in1
                })
                .setLongLabel("Message Activity")
                .setShortLabel("Message Activity")
                .setDisabledMessage("Message Activity Disable")
                .setIcon(Icon.createWithResource(this, R.drawable.dash_messages))
                .build();

        // for video activity
        Intent in2 = new Intent(getApplicationContext(), SplashActivity.class);

        in2.setAction(Intent.ACTION_VIEW);
        in2.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        in2.putExtra("SHORTCUT", "VideoActivity");
        ShortcutInfo info2 = new ShortcutInfo.Builder(this, "VideoActivity")
                .setIntents(new Intent[]{
                            new Intent(Intent.ACTION_MAIN, Uri.EMPTY, this, DashboardTabs.class)
                                    .setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK),
                    in2
                })
                .setLongLabel("Video Activity")
                .setShortLabel("Video Activity")
                .setDisabledMessage("Video Activity Disable")
                .setIcon(Icon.createWithResource(this, R.drawable.drawer_videos))
                .build();

        // setDynamicShortcuts replaces the whole dynamic set, so calling this on every onCreate
        // leaves the same three shortcuts rather than adding more.
        shortcutManager.setDynamicShortcuts(Arrays.asList(info, info1, info2));
    }

    /**
     * Maps the three rotation tags to 90, 180 and 270; every other orientation, including flipped
     * and transposed ones, gives 0 and is left unrotated.
     */
    private static int exifToDegrees(int exifOrientation) {
        if (exifOrientation == ExifInterface.ORIENTATION_ROTATE_90) {
            return 90;
        } else if (exifOrientation == ExifInterface.ORIENTATION_ROTATE_180) {
            return 180;
        } else if (exifOrientation == ExifInterface.ORIENTATION_ROTATE_270) {
            return 270;
        }
        return 0;
    }


    //For updating the Contact Details
    @SuppressLint("StaticFieldLeak")
    private class SavePopUpDetails extends AsyncTask<Void, Void, Void> {
        /**
         * ContactType picks the field sent to the service and the preference saved on success:
         * 'specialization' to specialization, 'city' to user_city, 'collegeName' to
         * university_school. Value is the text sent and stored.
         */
        String ContactType = "";
        String Value = "";

        public SavePopUpDetails(String contacttype, String value) {
            ContactType = contacttype;
            Value = value;
        }

        @Override
        protected Void doInBackground(Void... params) {
            // Parses output, then Result, then ErrorMessage into the static msg_display; any
            // failure is printed and msg_display keeps its earlier value.
            try {
                LektzService Lservice = new LektzService(DashboardTabs.this.getApplicationContext());
                String response = Lservice.UpdateConactDetails(ContactType, Value);
                JSONObject JResult = new JSONObject(response);
                String obj = JResult.getString("output"); // Get json from the service
                JSONObject JObtResult = new JSONObject(obj);
                JSONObject JObtValue = new JSONObject(JObtResult.getString("Result"));
                msg_display = JObtValue.getString("ErrorMessage");
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {

            // The preference is written only when the reply text equals 'Details updated
            // successfully', compared case-insensitively.
            if (ContactType.equalsIgnoreCase("specialization") && msg_display.equalsIgnoreCase("Details updated successfully")) {
                AELUtil.setPreference(DashboardTabs.this, "specialization", Value);
            }

            if (ContactType.equalsIgnoreCase("city") && msg_display.equalsIgnoreCase("Details updated successfully")) {
                AELUtil.setPreference(DashboardTabs.this, "user_city", Value);
            }

            if (ContactType.equalsIgnoreCase("collegeName") && msg_display.equalsIgnoreCase("Details updated successfully")) {
                AELUtil.setPreference(DashboardTabs.this, "university_school", Value);
            }
        }
    }


    /**
     * Loads the student's class list for this college: clears the shared Common.stud_classcount,
     * fetches and parses the classes, keeps each as a MyClassStudentsBean and in ReaderDB, then
     * publishes the list.
     */
    @SuppressLint("StaticFieldLeak")
    public class FetchStudents extends AsyncTask<String, Void, String> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(String... params) {
            try {
                // Runs on the background thread, so the shared list is empty while the fetch is in
                // flight.
                if (!Common.stud_classcount.isEmpty()) {
                    Common.stud_classcount.clear();
                }
                LektzService Lservice = new LektzService(DashboardTabs.this);
                String unionId = Common.UNIV_COLL_ID;
                String mResponse = Lservice.studentClassList(unionId, "", "list");

                JSONObject jsObject = new JSONObject(mResponse);

                String output = jsObject.getString("output"); // Get json from the service
                JSONObject JObtResult = new JSONObject(output);
                String Resultdata = JObtResult.getString("Result");
                JSONObject jresultObject = new JSONObject(Resultdata);

                // The instance list is cleared before parsing, so a repeated run replaces its rows
                // rather than appending.
                if (!myClassStudentsBeanArrayList.isEmpty()) {
                    myClassStudentsBeanArrayList.clear();
                }
                // Classes are read only when the status is 'success'; otherwise the list stays
                // empty.
                if (jresultObject.getString("status").equalsIgnoreCase("success")) {
                    JSONArray jClassArray = new JSONArray(jresultObject.getString("classList"));
                    for (int i = 0; i < jClassArray.length(); i++) {
                        JSONObject classobject = jClassArray.getJSONObject(i);
                        String id = classobject.getString("id");
                        String className = classobject.getString("name");
                        String depName = classobject.getString("departmentName");
                        String status = classobject.getString("status");

                        MyClassStudentsBean myClassStudentsBean = new MyClassStudentsBean(className, depName,
                                "", id, status);

                        myClassStudentsBeanArrayList.add(myClassStudentsBean);
                        // Each class is also added to ReaderDB, which onCreate reads back when
                        // offline.
                        ReaderDB.addMyClassStudentsData(DashboardTabs.this.getApplicationContext(), myClassStudentsBean);
                    }

                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            // Common.stud_classcount is pointed at this activity's list itself, so later changes
            // to that list are visible through Common.
            Common.stud_classcount = myClassStudentsBeanArrayList;
        }
    }


    // For retrieving the count of books, messages and e-tests
    @SuppressLint("StaticFieldLeak")
    public class NotificationsRetrieve extends AsyncTask<String, Void, String> {
        /**
         * Fetches book, message, event and e-test counts, saves three of them as preferences, and
         * sets the Commons 'new ... available' flags and counts. A non-numeric count makes
         * parseInt throw, and the empty catch then leaves the remaining counts as they were.
         */
        @Override
        protected String doInBackground(String... params) {
            try {
                LektzService Lservice = new LektzService(DashboardTabs.this);
                msg_response = Lservice.fetchnotifications(); //Fetching the json from the service
                JSONObject JObt = new JSONObject(msg_response);

                String Value = JObt.getString("output"); // Get json from the service

                JSONObject JObtValues = new JSONObject(Value);
                JSONObject JObj = JObtValues.getJSONObject("Result");
                ResultString = JObj.toString();
                book_count = JObj.getString("bookCount");
                msg_count = JObj.getString("msgCount");
                event_count = JObj.getString("eventCount");
                etestCount = JObj.getString("etestCount");
                AELUtil.setPreference(DashboardTabs.this, "book_count", book_count);
                AELUtil.setPreference(DashboardTabs.this, "msg_count", msg_count);
                AELUtil.setPreference(DashboardTabs.this, "etestCount", etestCount);

                if (Integer.parseInt(book_count) > 0) {
                    Commons.new_books_available = true;
                    Commons.book_count = book_count;
                } else {
                    Commons.new_books_available = false;
                    Commons.book_count = "0";
                }

                if (Integer.parseInt(msg_count) > 0) {
                    Commons.new_msgs_available = true;
                    Commons.msg_count = msg_count;
                } else {
                    Commons.new_msgs_available = false;
                    Commons.msg_count = "0";
                }

                if (Integer.parseInt(etestCount) > 0) {
                    Commons.new_etest_available = true;
                    Commons.etest_count = etestCount;
                } else {
                    Commons.new_etest_available = false;
                    Commons.etest_count = "0";
                }


            } catch (Exception ex) {

            }
            return null;
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            // Re-normalises each flag and count pair: a flag is kept only when its count parses
            // above 0; otherwise the count becomes '0' and the flag false. Example: msgCount '3'
            // keeps new_msgs_available true with count '3', while '0' clears it. jsonResult is
            // saved even when the fetch failed, holding the previous ResultString.
            AELUtil.setPreference(DashboardTabs.this, "jsonResult", ResultString);
            if (Commons.new_msgs_available && Integer.parseInt(msg_count) > 0) {
                Commons.msg_count = msg_count;
            } else {
                Commons.msg_count = "0";
                Commons.new_msgs_available = false;
            }
            if (Commons.new_books_available && Integer.parseInt(book_count) > 0) {
                Commons.book_count = book_count;
            } else {
                Commons.book_count = "0";
                Commons.new_books_available = false;
            }
            if (Commons.new_etest_available && Integer.parseInt(etestCount) > 0) {
                Commons.etest_count = etestCount;
            } else {
                Commons.etest_count = "0";
                Commons.new_etest_available = false;
            }
            // classnameset then redraws the cards and menu so the badges use these counts.
            classnameset();
        }
    }

    // Uploads the profile details

    @SuppressLint("StaticFieldLeak")
    public class SyncProfileAsyncTask extends AsyncTask<Void, Void, Void> {

        /**
         * Uploads the profile JSON built by sync_profile, then dismisses the activity's
         * progressDialog, the one shown while the picture was prepared, and redraws the menu.
         */
        JSONObject json;
        ProgressDialog sync_dialog;

        public SyncProfileAsyncTask(JSONObject json) {
            this.json = json;
        }

        @Override
        protected Void doInBackground(Void... params) {
            LektzService Lservice = new LektzService(DashboardTabs.this);
            // The service's reply is not read; onPostExecute runs either way.
            Lservice.userProfileUpdate(json.toString()); //Upload profile details
            return null;
        }


        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
            try {
                if (progressDialog != null && progressDialog.isShowing())
                    progressDialog.dismiss();
                menu_adapter.notifyDataSetChanged();
            } catch (Exception ex) {
                ex.printStackTrace();
                if (progressDialog != null && progressDialog.isShowing())
                    progressDialog.dismiss();
                menu_adapter.notifyDataSetChanged();
            }
        }

    }


    /**
     * Resolves the gallery URI in selectedImageUri to a file path, re-encodes that image upright
     * at JPEG quality 50 into profile_image.jpg, and after a short delay reloads it into the
     * menu's profile view.
     */
    public class picture_sync extends AsyncTask<Void, Void, Void> {

        protected Void doInBackground(Void... unused) {
            boolean isContentUri = selectedImageUri.toString().contains("content://");
            try {
                if (isContentUri) {
                    source = new File(selectedImageUri.toString());
                    selectedImagePath = selectedImageUri.toString();

                    Cursor cursor = getContentResolver().query(selectedImageUri,
                            new String[]{android.provider.MediaStore.Images.ImageColumns.DATA}, null, null, null);
                    cursor.moveToFirst();
                    selectedImagePath = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA));

                    cursor.close();
                } else {
                    Cursor cursor = getContentResolver().query(selectedImageUri,
                            new String[]{android.provider.MediaStore.Images.ImageColumns.DATA}, null, null, null);
                    cursor.moveToFirst();
                    selectedImagePath = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA));
                    cursor.close();
                }
            } catch (Exception e) {
            }
            try {
                // Makes sure the app's storage folder exists before the file is written into it.
                if (!(new File(AELUtil.getStoragePathWithinApp(DashboardTabs.this)).exists())) {
                    new File(AELUtil.getStoragePathWithinApp(DashboardTabs.this)).mkdirs();
                }

                if (!(new File(AELUtil.getStoragePathWithinApp(DashboardTabs.this)).exists())) {
                    new File(AELUtil.getStoragePathWithinApp(DashboardTabs.this), "profile_image.jpg").createNewFile();
                }
                // Re-encode the picked image, upright, as the local profile image
                File f = new File(selectedImagePath);
                Bitmap bitmap = BitmapFactory.decodeFile(f.getAbsolutePath());
                ByteArrayOutputStream bos = new ByteArrayOutputStream();
                int rotationInPreviewCallback = getImageRotation(f);

                if (rotationInPreviewCallback != 0) {
                    bitmap = getBitmapRotatedByDegree(bitmap, rotationInPreviewCallback);
                }
                bitmap.compress(Bitmap.CompressFormat.JPEG, 50, bos);
                byte[] bitmapdata = bos.toByteArray();
                BufferedOutputStream btmpOut = new BufferedOutputStream(new FileOutputStream(new File(AELUtil.getStoragePathWithinApp(DashboardTabs.this), "profile_image.jpg")));
                btmpOut.write(bitmapdata);
                btmpOut.flush();
                btmpOut.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }


        @Override
        protected void onPostExecute(Void text) {
            super.onPostExecute(text);

            // Posted 800 ms later on the main thread. The cache entry for the file URI is dropped
            // and the load skips memory and disk caches, so the new picture shows rather than the
            // old one cached under the same path.
            final Handler handler = new Handler();
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    try {

                        Picasso.with(DashboardTabs.this)
                                .invalidate("file://" + AELUtil.getStoragePathWithinApp(DashboardTabs.this) + "profile_image.jpg");
                        Picasso.with(DashboardTabs.this)
                                .load("file://" + AELUtil.getStoragePathWithinApp(DashboardTabs.this) + "profile_image.jpg")
                                .memoryPolicy(MemoryPolicy.NO_CACHE)
                                .networkPolicy(NetworkPolicy.NO_CACHE)
                                .error(R.drawable.store_profile_icon)
                                .into(menu_profile_image);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }
            }, 800);
        }

    }

    /**
     * Expandable adapter for the left menu. It reads listDataHeader, listDataChild and menu_icons
     * from the activity on each call, so menuListData's rebuilt data shows after
     * notifyDataSetChanged. Group and child rows share the view_side_menu_item layout and switch
     * between its normal and child sections.
     */
    class MenuAdapter extends BaseExpandableListAdapter {
        private final Context _context;

        public MenuAdapter(Context context, List<String> listDataHeader,
                           HashMap<String, List<String>> listChildData) {
            // Only the context is kept; the list arguments are not stored.
            this._context = context;
        }
        @Override
        public boolean isChildSelectable(int groupPosition, int childPosition) {
            return true;
        }
        @Override
        public boolean hasStableIds() {
            return false;
        }

        @Override
        public Object getChild(int groupPosition, int childPosititon) {
            return listDataChild.get(listDataHeader.get(groupPosition))
                    .get(childPosititon);
        }

        @Override
        public long getChildId(int groupPosition, int childPosition) {
            return childPosition;
        }

        /**
         * Binds a child row: shows the child section, loads the icon mapped to the child label,
         * sets the text, and in group 0 shows count badges.
         */
        @Override
        public View getChildView(int groupPosition, int childPosition,
                                 boolean isLastChild, View convertView, ViewGroup parent) {

            final String childText = (String) getChild(groupPosition, childPosition);

            if (convertView == null) {
                LayoutInflater infalInflater = (LayoutInflater) this._context
                        .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                convertView = infalInflater.inflate(R.layout.view_side_menu_item, null);
            }
            TextView txtListChild = convertView
                    .findViewById(R.id.chile_title);

            TextView txttitle1 = convertView.findViewById(R.id.tvnotifications);
            ImageView ivExpand_Icon = convertView.findViewById(R.id.child_icon);
            RelativeLayout child_layout = convertView.findViewById(R.id.child_layout);
            RelativeLayout default_layout = convertView.findViewById(R.id.normal_layout);
            child_layout.setVisibility(View.VISIBLE);
            default_layout.setVisibility(View.GONE);

            // When the group label has an icon, the child's icon is loaded here; the next check
            // loads it again and also makes the view visible.
            if (menu_icons.containsKey((String) getGroup(groupPosition))) {
                Picasso.with(DashboardTabs.this).load(menu_icons.get((String) getChild(groupPosition, childPosition))).into(ivExpand_Icon);
            }

            if (menu_icons.containsKey((String) getChild(groupPosition, childPosition))) {
                Picasso.with(DashboardTabs.this)
                        .load(menu_icons.get((String) getChild(groupPosition, childPosition)))
                        .into(ivExpand_Icon);
                ivExpand_Icon.setVisibility(View.VISIBLE);
            }

            txtListChild.setText(childText);

            // The badge is hidden by default and shown only at positions 1 and 5 of group 0, tied
            // to the child order in menuListData. Example: Commons.new_books_available true with
            // book_count '4' shows '4' beside My Books.
            txttitle1.setVisibility(View.GONE);
            if (groupPosition == 0) {
                if (childPosition == 1) {
                    if (Commons.new_books_available) {
                        txttitle1.setVisibility(View.VISIBLE);
                        txttitle1.setText(Commons.book_count);
                    } else {
                        txttitle1.setVisibility(View.INVISIBLE);
                    }
                }
                if (childPosition == 3) {
                    if (Commons.new_etest_available) {
                        // The My Tests badge stays invisible either way; only its text is updated.
                        txttitle1.setVisibility(View.INVISIBLE);
                        txttitle1.setText(Commons.etest_count);
                    } else {
                        txttitle1.setVisibility(View.INVISIBLE);
                    }
                }
                if (childPosition == 5) {
                    if (Commons.new_msgs_available) {
                        txttitle1.setVisibility(View.VISIBLE);
                        txttitle1.setText(Commons.msg_count);
                    } else {
                        txttitle1.setVisibility(View.INVISIBLE);
                    }
                }
            }

            return convertView;
        }

        @Override
        public int getChildrenCount(int groupPosition) {
            return listDataChild.get(listDataHeader.get(groupPosition))
                    .size();
        }

        @Override
        public Object getGroup(int groupPosition) {
            return listDataHeader.get(groupPosition);
        }

        @Override
        public int getGroupCount() {
            return listDataHeader.size();
        }

        @Override
        public long getGroupId(int groupPosition) {
            return groupPosition;
        }

        /**
         * Binds a group row using a ViewHolder for the title and icons. Every call also re-finds
         * the profile header views and stores them in the activity fields, so those fields refer
         * to the views of the most recently bound group row.
         */
        @Override
        public View getGroupView(int groupPosition, boolean isExpanded,
                                 View convertView, ViewGroup parent) {
            ViewHolder holder;
            if (convertView == null) {
                LayoutInflater infalInflater = (LayoutInflater) DashboardTabs.this
                        .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                convertView = infalInflater.inflate(R.layout.view_side_menu_item,
                        null);
                holder = new ViewHolder();
                holder.tvMenuTitle = convertView.findViewById(R.id.tvMenuTitle);
                holder.default_layout = convertView.findViewById(R.id.normal_layout);
                holder.ivMenuIcon = convertView.findViewById(R.id.ivMenuIcon);
                holder.ivExpandIcon = convertView.findViewById(R.id.expand_icon);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            // These are looked up again even for recycled rows, and the click listeners below are
            // reattached each time.
            profile_layout = convertView.findViewById(R.id.profile_layout);
            menu_profile_image = convertView.findViewById(R.id.ivprofileimage);
            menu_profile_name = convertView.findViewById(R.id.ivprofilename);
            menu_profile_hlines = convertView.findViewById(R.id.ivprofileheadline);
            dash_menu_wallet = convertView.findViewById(R.id.dash_menu_wallet);
            dash_menu_wallet.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (AELUtil.getPreference(DashboardTabs.this.getApplicationContext(), "UserId", 0) < 1) {
                        Common.store_select = "Profile";
                        Intent i = new Intent(DashboardTabs.this.getApplicationContext(), LoginActivity.class);
                        startActivity(i);
                    } else {
                        Intent i = new Intent(DashboardTabs.this.getApplicationContext(), MyWallet.class);
                        startActivity(i);
                    }
                }
            });

            dash_share_earn = convertView.findViewById(R.id.dash_share_earn);
            dash_share_earn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    drawer.closeDrawer(GravityCompat.START);
                    // The share text is built on tap, so it uses the Common app name and link
                    // current at that moment.
                    share_msg = "Hi, I am using " + Common.APP_NAME + " App. It is interesting and useful. Download and check it out from " + Common.PLAYSTORE_BITLY_URL;
                    Intent intent = new Intent(Intent.ACTION_SEND);
                    intent.setType("text/plain");
                    intent.putExtra(Intent.EXTRA_TITLE, "FREE MOBILE RECHARGE COUPONS");
                    intent.putExtra(Intent.EXTRA_TEXT, share_msg);
                    startActivity(Intent.createChooser(intent, ""));
                }
            });

            profile_layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (AELUtil.getPreference(DashboardTabs.this, "UserId", 0) < 1) {
                        Common.store_select = "Profile";
                        Intent i = new Intent(DashboardTabs.this, LoginActivity.class);
                        startActivity(i);
                    } else {
                        Intent i = new Intent(DashboardTabs.this, ProfileActivity.class);
                        startActivity(i);
                    }
                }
            });
            // Only group 0 shows the profile header; the other groups hide it.
            if (groupPosition == 0) {
                profile_layout.setVisibility(View.VISIBLE);
                if (AELUtil.getPreference(DashboardTabs.this, "UserId", 0) > 0) {
                    menu_profile_name.setText(AELUtil.getPreference(DashboardTabs.this, "user_name", ""));
                    try {
                        String headline = AELUtil.getPreference(DashboardTabs.this.getApplicationContext(), "profile_headline", "");
                        if (headline.equalsIgnoreCase("")) {
                            // With no headline saved, register_role_id '4' or an empty value shows
                            // 'Student' and any other value 'Educator'.
                            if (AELUtil.getPreference(DashboardTabs.this.getApplicationContext(), "register_role_id", "").equals("4") ||
                                    AELUtil.getPreference(DashboardTabs.this.getApplicationContext(), "register_role_id", "").equals("")) {
                                menu_profile_hlines.setText("Student");
                            } else {
                                menu_profile_hlines.setText("Educator");
                            }
                        } else {
                            menu_profile_hlines.setText(headline);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    String path = AELUtil.getStoragePathWithinApp(DashboardTabs.this) + "profile_image.jpg";
                    File imgFile = new File(path);

                    Picasso.with(DashboardTabs.this).load(imgFile).error(R.drawable.store_profile_icon).into(menu_profile_image);
                } else {
                    menu_profile_name.setText("Welcome " + Common.APP_SHORT_NAME);
                    menu_profile_hlines.setText("Login/Signup");
                    Picasso.with(DashboardTabs.this).load(R.drawable.store_profile_icon).error(R.drawable.store_profile_icon).into(menu_profile_image);
                }
            } else {
                profile_layout.setVisibility(View.GONE);
            }
            holder.tvMenuTitle.setText((String) getGroup(groupPosition));
            if (menu_icons.containsKey((String) getGroup(groupPosition))) {
                Picasso.with(DashboardTabs.this).load(menu_icons.get((String) getGroup(groupPosition))).into(holder.ivMenuIcon);
            }
            // listDataChild must hold the group's label, or get returns null and size throws.
            if (listDataChild.get((String) getGroup(groupPosition)).size() > 0) {
                holder.ivExpandIcon.setVisibility(View.VISIBLE);
                holder.default_layout.setBackgroundColor(Color.parseColor("#ECECEC"));
                holder.ivMenuIcon.setVisibility(View.GONE);
            } else {
                holder.ivMenuIcon.setVisibility(View.VISIBLE);
                holder.ivExpandIcon.setVisibility(View.GONE);
            }
            // These last four lines run after every branch above, so each group row ends with the
            // normal section visible and the title, menu icon and expand icon hidden.
            holder.default_layout.setVisibility(View.VISIBLE);
            holder.tvMenuTitle.setVisibility(View.GONE);
            holder.ivMenuIcon.setVisibility(View.GONE);
            holder.ivExpandIcon.setVisibility(View.GONE);
            return convertView;
        }

        private class ViewHolder {
            private RelativeLayout default_layout;
            private TextView tvMenuTitle;
            private ImageView ivMenuIcon;
            private ImageView ivExpandIcon;
        }
    }

    /**
     * Adapter for the right drawer's label list. A new row is inflated on every call, with no view
     * reuse.
     */
    @SuppressLint("ViewHolder")
    public class Apps_apdater extends BaseAdapter {
        Context context;
        ArrayList<String> cat_list;
        LayoutInflater inflter;

        public Apps_apdater(Context context, ArrayList<String> cat_list) {
            this.context = context;
            this.cat_list = cat_list;
            inflter = (LayoutInflater.from(this.context));
        }

        @Override
        public int getCount() {
            return cat_list.size();
        }

        @Override
        public Object getItem(int i) {
            return i;
        }

        @Override
        public long getItemId(int i) {
            return 0;
        }

        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            view = inflter.inflate(R.layout.store_cat_spin_text1, null);
            TextView textView = view.findViewById(R.id.ivDropText);
            ImageView imageView = view.findViewById(R.id.imageView3);
            TextView desc = view.findViewById(R.id.ivDropText1);
            View v2 = view.findViewById(R.id.view_1);
            TextView headerTV = view.findViewById(R.id.right_menu_header);
            TextView supportTV = view.findViewById(R.id.right_menu_supporttv);

            // Row 0 shows the header and hides its divider; the last row shows the support text.
            // Empty labels hide text, icon and description, which is how the header row stays
            // blank.
            if (i == 0) {
                headerTV.setVisibility(View.VISIBLE);
                v2.setVisibility(View.GONE);
            } else {
                headerTV.setVisibility(View.GONE);
            }

            if (i == (cat_list.size() - 1)) {
                supportTV.setVisibility(View.VISIBLE);
            } else {
                supportTV.setVisibility(View.GONE);
            }

            // Reads aps_list through the activity field rather than cat_list; in this class both
            // refer to the same list.
            if (!aps_list.get(i).equalsIgnoreCase("")) {
                Picasso.with(context).load(menu_icons.get(aps_list.get(i))).into(imageView);
                textView.setText(aps_list.get(i));
                desc.setText(menu_description.get(aps_list.get(i)));
            } else {
                textView.setVisibility(View.GONE);
                imageView.setVisibility(View.GONE);
                desc.setVisibility(View.GONE);
            }
            return view;
        }
    }

    /**
     * Logs the user out locally: shows a progress dialog, clears downloaded and class data in
     * ReaderDB, resets many preferences and shared Common values, deletes the saved profile and
     * institution images, then refreshes the screen.
     */
    @SuppressLint("StaticFieldLeak")
    class LogoutAsyncTask extends AsyncTask<Void, Void, Void> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressDialog = ProgressDialog.show(DashboardTabs.this, "", getResources().getString(R.string.logout));
            progressDialog.show();
            progressDialog.setCancelable(false);
            progressDialog.setCanceledOnTouchOutside(false);
        }

        @Override
        protected Void doInBackground(Void... params) {
            // The ReaderDB deletions and preference writes all run on the background thread.
            readerDB.deletedownloaddata(DashboardTabs.this);
            readerDB.deleteemergencycontact(DashboardTabs.this);
            readerDB.deleteMyClassFaculty(DashboardTabs.this);
            readerDB.deleteMyClassStudents(DashboardTabs.this);
            readerDB.deleteMyClassFacultyStudents(DashboardTabs.this);
            // Several keys are written more than once below; the last value written is the one
            // kept.
            AELUtil.setPreference(DashboardTabs.this, "UserId", 0);
            AELUtil.setPreference(DashboardTabs.this, "role_user", "0");
            Common.arrayListDownloadedBooks.clear();
            Common.downloading = false;
            Common.progressing = false;
            Common.DownloadComplete = 0;
            AELUtil.setPreference(DashboardTabs.this, "Epub_Group_5", 0);
            AELUtil.setPreference(DashboardTabs.this, "Epub_Group_6", 0);
            AELUtil.setPreference(DashboardTabs.this, "Epub_Group_7", 0);
            AELUtil.setPreference(DashboardTabs.this, "Epub_Group_8", 0);

            AELUtil.setPreference(DashboardTabs.this, "UserId", 0);
            AELUtil.setPreference(DashboardTabs.this, "logo", "");
            AELUtil.setPreference(DashboardTabs.this, "personal", "");
            AELUtil.setPreference(DashboardTabs.this, "InstId", "");
            AELUtil.setPreference(DashboardTabs.this, "inst_website", "");
            AELUtil.setPreference(DashboardTabs.this, "inst_city", "");
            AELUtil.setPreference(DashboardTabs.this, "Insti_img", "");
            AELUtil.setPreference(DashboardTabs.this, "inst_logo", "");
            AELUtil.setPreference(DashboardTabs.this, "role_user", "");
            AELUtil.setPreference(DashboardTabs.this, "user_name", "");
            AELUtil.setPreference(DashboardTabs.this, "user_email", "");
            AELUtil.setPreference(DashboardTabs.this, "Password", "");
            AELUtil.setPreference(DashboardTabs.this, "Password", "");
            AELUtil.setPreference(DashboardTabs.this, "user_password", "");
            AELUtil.setPreference(DashboardTabs.this, "Username", "");
            AELUtil.setPreference(DashboardTabs.this, "profile_headline", "");
            AELUtil.setPreference(DashboardTabs.this, "inst_first_check", true);
            AELUtil.setPreference(DashboardTabs.this, "user_code", "");
            AELUtil.setPreference(DashboardTabs.this, "user_city", "");
            AELUtil.setPreference(DashboardTabs.this, "about_us", "");
            AELUtil.setPreference(DashboardTabs.this, "contact_us", "");

            AELUtil.setPreference(DashboardTabs.this, "Username", "");
            AELUtil.setPreference(DashboardTabs.this, "user_password", "");
            AELUtil.setPreference(DashboardTabs.this, "mobile_no", "");
            AELUtil.setPreference(DashboardTabs.this, "user_name", "");
            AELUtil.setPreference(DashboardTabs.this, "profile_headline", "");
            AELUtil.setPreference(DashboardTabs.this, "user_city", "");
            AELUtil.setPreference(DashboardTabs.this, "user_email", "");

            AELUtil.setPreference(DashboardTabs.this, "book_count", "0");
            AELUtil.setPreference(DashboardTabs.this, "msg_count", "0");
            AELUtil.setPreference(DashboardTabs.this, "etestCount", "0");

            AELUtil.setPreference(DashboardTabs.this, "downloads", "Nojsondefined");
            AELUtil.setPreference(DashboardTabs.this, "emergency", "Nojsondefined");
            AELUtil.setPreference(DashboardTabs.this, "InstIdforDownloads", "");
            AELUtil.setPreference(DashboardTabs.this, "InstIdforEmergency", "");
            AELUtil.setPreference(DashboardTabs.this, "openedforfirsttime_emergency", "False");
            AELUtil.setPreference(DashboardTabs.this, "openedforfirsttimeBooks", "False");
            AELUtil.setPreference(DashboardTabs.this, "openedforfirsttimeetest", "False");
            AELUtil.setPreference(DashboardTabs.this, "ClassIdforMessage", "");
            AELUtil.setPreference(DashboardTabs.this, "openedforfirsttime", "True");
            AELUtil.setPreference(DashboardTabs.this, "class_id", "");
            AELUtil.setPreference(DashboardTabs.this, "is_device_regs", false);


            AELUtil.setPreference(DashboardTabs.this, "openedfirsttimeMyClassStud", "False");
            AELUtil.setPreference(DashboardTabs.this, "InstIdforMyClassStud", "");
            AELUtil.setPreference(DashboardTabs.this, "openedfirsttimeMyClassFac", "False");
            AELUtil.setPreference(DashboardTabs.this, "InstIdforMyClassFac", "");
            AELUtil.setPreference(DashboardTabs.this, "InstitutionNames", "");
            AELUtil.setPreference(DashboardTabs.this, "instJoinStatus", "");
            AELUtil.setPreference(DashboardTabs.this, "InstitutionIds", "");
            AELUtil.setPreference(DashboardTabs.this, "InstNamePref", "");
            AELUtil.setPreference(DashboardTabs.this, "connectioncount", "");
            AELUtil.setPreference(DashboardTabs.this, "viewcount", "");
            AELUtil.setPreference(DashboardTabs.this, "likecount", "");
            AELUtil.setPreference(DashboardTabs.this, "invitation_count", "");
            AELUtil.setPreference(DashboardTabs.this, "invitation_Array", "");
            AELUtil.setPreference(DashboardTabs.this, "recommend_Array", "");
            AELUtil.setPreference(DashboardTabs.this, "like_profile_image0", "");
            AELUtil.setPreference(DashboardTabs.this, "like_profile_image1", "");
            AELUtil.setPreference(DashboardTabs.this, "like_profile_image2", "");
            AELUtil.setPreference(DashboardTabs.this, "view_profile_image0", "");
            AELUtil.setPreference(DashboardTabs.this, "view_profile_image1", "");
            AELUtil.setPreference(DashboardTabs.this, "view_profile_image2", "");
            AELUtil.setPreference(DashboardTabs.this, "invitation_Array", "");
            AELUtil.setPreference(DashboardTabs.this, "RecommendList", "");
            AELUtil.setPreference(DashboardTabs.this, "recommend_Array", "");
            AELUtil.setPreference(DashboardTabs.this, "institution_name", "");

            // Deleting the local profile picture and institution logo makes the menu fall back to
            // the default icon.
            String path = AELUtil.getStoragePathWithinApp(DashboardTabs.this);
            try {
                ReaderDB readerDB = new ReaderDB();
                readerDB.Delete_On_Logout_Valvora(DashboardTabs.this);
                File imgFile = new File(path + "profile_image.jpg");
                if (imgFile.exists()) {
                    imgFile.delete();
                }
                imgFile = new File(path + "Institution_logo.png");
                if (imgFile.exists()) {
                    imgFile.delete();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }

        /**
         * The Commons counts become ''. If inst_join_popup_check is 'yes' it is cleared and a new
         * DashboardTabs is started; otherwise onResume is called directly to refresh this screen,
         * and its logoutclicked branch refreshes the current page.
         */
        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
            if (progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
            Commons.book_count = "";
            Commons.etest_count = "";
            Commons.msg_count = "";
            storeLandingPage_cardAdapter.notifyDataSetChanged();
            dialog.cancel();
            if (Common.inst_join_popup_check.equalsIgnoreCase("yes")) {
                Common.inst_join_popup_check = "";
                Intent intent = new Intent(DashboardTabs.this, DashboardTabs.class);
                startActivity(intent);
            } else {
                onResume();
            }
        }
    }

    /**
     * Logs in again with the stored username and password and refreshes stored data: institution
     * details when none is recorded, user info and the profile image, then the full profile, which
     * is saved to preferences and ReaderDB. Every step runs in one background call, and failures
     * are printed.
     */
    @SuppressLint("StaticFieldLeak")
    public class LoginAsyncTask extends AsyncTask<Void, Void, Void> {
        private Context context;
        private String strLoginUName;
        private String strLoginPWord;
        private String strLoginResult;
        private String strJSONResponse;
        ProgressDialog pd;

        public LoginAsyncTask(Context c, String strLoginUName, String strLoginPWord) {
            this.strLoginUName = strLoginUName;
            this.strLoginPWord = strLoginPWord;
            this.context = c;
        }


        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected Void doInBackground(Void... params) {
            try {


                // Read into the static field before the request; the per-institution loop below
                // uses it to decide whether to store institution details.
                InstitutionNames = AELUtil.getPreference(getApplicationContext(),
                        "InstitutionNames", "");


                LektzService objLektzServices = new LektzService(context);
                strLoginResult = objLektzServices
                        .loginServicesApiCall_Lektz(strLoginUName, strLoginPWord);
                String root = AELUtil.getStoragePathWithinApp(getApplicationContext());

                JSONObject json = new JSONObject(strLoginResult);
                String strOutput = json.getString("output");
                JSONObject objLoginResult = new JSONObject(strOutput);
                strJSONResponse = objLoginResult.getString("Result");
                JSONObject objResultMsg = objLoginResult
                        .getJSONObject("Result");

                String status = objResultMsg.getString("status");

                // 'Success' is compared exactly here; any other status sets Common.wrong_password.
                if (status.equals("Success")) {

                    JSONArray jsonarray = objLoginResult
                            .getJSONArray("institution");

                    try {
                        for (int i = 0; i < jsonarray.length(); i++) {

                            String institution_name = AELUtil.getPreference(getApplicationContext(), "InstNamePref", "");
                            // Institution details are stored only while no InstitutionNames are
                            // saved and InstNamePref is 'Join Institution'. Every institution in
                            // the array writes the same keys, so with two institutions the second
                            // one's values are kept.
                            if (InstitutionNames.equalsIgnoreCase("") && institution_name.equalsIgnoreCase("Join Institution")) {
                                JSONObject jsonobject = jsonarray.getJSONObject(i);
                                String instId = jsonobject.getString("instId");
                                String jsonlat = jsonobject.getString("lat");
                                String jsonlng = jsonobject.getString("lng");
                                String address1 = jsonobject.getString("address1");
                                String address2 = jsonobject.getString("address2");
                                String logo = jsonobject.getString("logo");
                                String user_role = jsonobject.getString("user_role");
                                AELUtil.setPreference(getApplicationContext(), "role_user", user_role);
                                AELUtil.setPreference(getApplicationContext(), "lat", jsonlat);
                                AELUtil.setPreference(getApplicationContext(), "lng", jsonlng);
                                AELUtil.setPreference(getApplicationContext(), "InstId", instId);
                                AELUtil.setPreference(getApplicationContext(), "Inst_Address1", address1);
                                AELUtil.setPreference(getApplicationContext(), "Inst_Address2", address2);
                                AELUtil.setPreference(getApplicationContext(), "logo", logo);
                                AELUtil.setPreference(getApplicationContext(), "inst_website", jsonobject.getString("website_url"));
                                AELUtil.setPreference(getApplicationContext(), "institution_name", jsonobject.getString("name"));
                                AELUtil.setPreference(getApplicationContext(), "inst_city", jsonobject.getString("city"));
                                AELUtil.setPreference(getApplicationContext(), "about_us", jsonobject.getString("aboutUs"));
                                AELUtil.setPreference(getApplicationContext(), "contact_us", jsonobject.getString("contact_url"));
                                AELUtil.setPreference(getApplicationContext(), "tiny_url", jsonobject.getString("tiny_url"));
                                AELUtil.setPreference(context,
                                        "Insti_img", jsonobject.getString("logo"));
                                AELUtil.setPreference(getApplicationContext(), "inst_logo", jsonobject.getString("logo"));
                                try {
                                    String img_string = AELUtil
                                            .getPreference(context, "Insti_img", "");
                                    // The logo download and save are best effort: any failure,
                                    // such as a null bitmap, is dropped by the empty catch and
                                    // only the logo file is missing.
                                    Bitmap image = AELUtil
                                            .getBitmapFromURL(img_string);
                                    ByteArrayOutputStream stream = new ByteArrayOutputStream();

                                    image.compress(Bitmap.CompressFormat.PNG, 40,
                                            stream);
                                    String root_large = root;
                                    File sdImageMainDirectory = new File(
                                            root_large);
                                    if (!sdImageMainDirectory.exists()) {
                                        sdImageMainDirectory.mkdirs();
                                    }

                                    File file1 = new File(root_large + "Institution_logo.png");
                                    file1.createNewFile();

                                    FileOutputStream fos_large = new FileOutputStream(
                                            file1);
                                    fos_large.write(stream.toByteArray());
                                    fos_large.close();
                                } catch (Exception e) {

                                }

                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }


                    JSONObject objResult = new JSONObject(strJSONResponse);
                    String result = objResult.getString("status");

                    if (result.equalsIgnoreCase("Success")) {
                        String strUserInfo = objLoginResult
                                .getString("userInfo");
                        getPreferences(Context.MODE_PRIVATE);

                        JSONObject json_userdata = new JSONObject(strUserInfo);
                        try {
                            // Each key below is read with getString, which throws when the key is
                            // missing; the catch then skips the remaining preferences and the
                            // image save.
                            Common.user_id = json_userdata.getString("user_id");
                            AELUtil.setPreference(getApplicationContext(), "UserId", (Integer.parseInt(json_userdata.getString("user_id"))));
                            AELUtil.setPreference(getApplicationContext(), "personal", json_userdata.getString("loginType"));
                            AELUtil.setPreference(getApplicationContext(), "couponUsdStus", json_userdata.getBoolean("couponUsdStus"));
                            AELUtil.setPreference(getApplicationContext(), "register_role_id", json_userdata.getString("register_role_id"));
                            Commons.privacySettingJson = json_userdata.getString("setting_profile");
                            AELUtil.setPreference(getApplicationContext(), "oer_ids", json_userdata.getString("addedOerId"));
                            AELUtil.setPreference(getApplicationContext(), "InstitutionNames", json_userdata.getString("InstitutionNames"));
                            AELUtil.setPreference(getApplicationContext(), "InstitutionIds", json_userdata.getString("InstitutionIds"));

                            AELUtil.setPreference(getApplicationContext(), "instJoinStatus", json_userdata.getString("instJoinStatus"));
                            AELUtil.setPreference(getApplicationContext(), "userRoleIds", json_userdata.getString("userRoleIds"));
                            AELUtil.setPreference(getApplicationContext(), "userInstLogos", json_userdata.getString("userInstLogos"));
                            AELUtil.setPreference(getApplicationContext(), "instAddress", json_userdata.getString("instAddress"));
                            AELUtil.setPreference(getApplicationContext(), "referral_used_status", json_userdata.getString("referral_used_status"));
                            AELUtil.setPreference(getApplicationContext(), "pending_inst_ids", json_userdata.getString("pending_inst_ids"));

                            // Stores the login's image URL once the image is saved. The
                            // profile-service check further down compares against this value, so it
                            // downloads again only when the two services report different URLs.
                            Bitmap image = AELUtil.getBitmapFromURL(json_userdata.getString("profile_image"));
                            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
                            image.compress(Bitmap.CompressFormat.JPEG, 40, bytes);
                            String root_large = root;
                            File sdImageMainDirectory = new File(root_large);
                            if (!sdImageMainDirectory.exists()) {
                                sdImageMainDirectory.mkdirs();

                            }
                            File file = new File(root_large + "profile_image.jpg");
                            file.createNewFile();

                            FileOutputStream fos_large = new FileOutputStream(file);
                            fos_large.write(bytes.toByteArray());
                            fos_large.close();
                            AELUtil.setPreference(context, "profile_image", json_userdata.getString("profile_image"));

                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        // user_id is read again outside the inner try, so a missing key here fails
                        // the rest of the task through the outer catch.
                        String strUserId = json_userdata.getString("user_id");

                        if (strUserId.length() > 0) {
                            AELUtil.setPreference(getApplicationContext(), "UserId", (Integer.parseInt(strUserId)));


                            AELUtil.setPreference(getApplicationContext(), "role_user_info", json_userdata.getString("role_id"));
                            AELUtil.setPreference(getApplicationContext(), "user_name", json_userdata.getString("first_name"));

                            LektzService objProfileService = new LektzService(getApplicationContext());
                            String ans = "";
                            // Second request, for the full profile. The raw reply is also kept in
                            // the 'Report' preferences under 'Name'.
                            ans = objProfileService.userProfileDetails();
                            SharedPreferences pref = getApplicationContext().getSharedPreferences(preName, MODE_PRIVATE);
                            SharedPreferences.Editor editor = pref.edit();
                            editor.putString("Name", ans);
                            editor.commit();
                            json = new JSONObject(ans);
                            objResult = new JSONObject(json.getString("output"));
                            objResult = new JSONObject(objResult.getString("Result"));

                            result = objResult.getString("status");

                            // The profile status is compared in lower case, 'success', unlike the
                            // login status.
                            if (result.equals("success")) {
                                AELUtil.setPreference(getApplicationContext(), "user_name", objResult.getString("first_name"));
                                AELUtil.setPreference(getApplicationContext(), "user_email", objResult.getString("email"));
                                String profile_headline = objResult.getString("professional_title");
                                String user_city = objResult.getString("city");
                                AELUtil.setPreference(getApplicationContext(), "profile_headline", profile_headline);
                                AELUtil.setPreference(getApplicationContext(), "user_city", user_city);


                                System.out.println("INSERTEDINSERTED");

                            }

                            ArrayList<ProfileBean> awardlist = new ArrayList<ProfileBean>();
                            ArrayList<ProfileBean> skilllist = new ArrayList<ProfileBean>();
                            ArrayList<ProfileBean> acalist = new ArrayList<ProfileBean>();
                            ArrayList<ProfileBean> explist = new ArrayList<ProfileBean>();

                            // Each section is parsed only when its status is 'success'; the four
                            // lists feed insertProfile below.
                            if (objResult.getString("AcadamicStatus")
                                    .equalsIgnoreCase("success")) {
                                JSONArray jsonarray1 = new JSONArray(
                                        objResult.getString("Academic"));

                                for (int i = 0; i < jsonarray1.length(); i++) {
                                    ProfileBean aca_bean;
                                    JSONObject jsonobject = jsonarray1
                                            .getJSONObject(i);

                                    aca_bean = new ProfileBean();
                                    aca_bean.setAca_type(jsonobject
                                            .getString("type"));
                                    aca_bean.setAca_from_year(jsonobject
                                            .getString("from_date"));
                                    aca_bean.setAca_to_year(jsonobject
                                            .getString("to_date"));
                                    aca_bean.setAca_percentage(jsonobject
                                            .getString("precentage"));
                                    aca_bean.setAca_stream(jsonobject
                                            .getString("stream"));
                                    aca_bean.setAca_university(jsonobject
                                            .getString("university"));

                                    // university_school is overwritten for each academic entry, so
                                    // the last entry's university is kept; Connection_popup and
                                    // the recommendation query both read it.
                                    AELUtil.setPreference(DashboardTabs.this, "university_school", jsonobject
                                            .getString("university"));
                                    aca_bean.setAca_percentage_type(jsonobject
                                            .getString("percentage_type"));
                                    aca_bean.setAca_description(jsonobject
                                            .getString("description"));
                                    aca_bean.setAca_id(jsonobject.getString("id"));
                                    aca_bean.setAca_location(jsonobject
                                            .getString("location"));
                                    acalist.add(aca_bean);

                                }
                            }

                            if (objResult.getString("ExperienceStatus")
                                    .equalsIgnoreCase("success")) {
                                JSONArray jsonarray2 = new JSONArray(
                                        objResult.getString("Experience"));

                                for (int i = 0; i < jsonarray2.length(); i++) {
                                    ProfileBean exp_bean;
                                    JSONObject jsonobject = jsonarray2
                                            .getJSONObject(i);

                                    exp_bean = new ProfileBean();
                                    exp_bean.setExp_title(jsonobject
                                            .getString("title"));
                                    exp_bean.setExp_from_year(jsonobject
                                            .getString("from_year"));
                                    exp_bean.setExp_to_year(jsonobject
                                            .getString("to_year"));
                                    exp_bean.setExp_company(jsonobject
                                            .getString("company"));

                                    // company_name likewise keeps the last experience entry's
                                    // company; function_retrieve uses it in the search query.
                                    AELUtil.setPreference(DashboardTabs.this, "company_name", jsonobject
                                            .getString("company"));

                                    exp_bean.setExp_currently_working(jsonobject
                                            .getString("currently_working"));
                                    exp_bean.setExp_description(jsonobject
                                            .getString("description"));
                                    exp_bean.setExp_location(jsonobject
                                            .getString("location"));
                                    exp_bean.setExp_id(jsonobject
                                            .getString("id"));
                                    exp_bean.setExp_from_month(jsonobject
                                            .getString("from_month"));
                                    exp_bean.setExp_to_month(jsonobject
                                            .getString("to_month"));
                                    explist.add(exp_bean);
                                }
                            }
                            if (objResult.getString("SkillStatus")
                                    .equalsIgnoreCase("success")) {
                                JSONArray jsonarray2 = new JSONArray(
                                        objResult.getString("Skill"));

                                for (int i = 0; i < jsonarray2.length(); i++) {
                                    ProfileBean bean1;
                                    JSONObject jsonobject = jsonarray2
                                            .getJSONObject(i);

                                    bean1 = new ProfileBean();
                                    bean1.setSkill_course_name(jsonobject
                                            .getString("course_name"));
                                    bean1.setSkill_from_year(jsonobject
                                            .getString("from_year"));
                                    bean1.setSkill_to_year(jsonobject
                                            .getString("to_year"));

                                    bean1.setSkill_inst_name(jsonobject
                                            .getString("inst_org_name"));

                                    bean1.setSkill_description(jsonobject.getString("description"));

                                    bean1.setSkill_id(jsonobject.getString("id"));

                                    bean1.setSkill_grade(jsonobject
                                            .getString("grade"));
                                    bean1.setSkill_location(jsonobject
                                            .getString("location"));


                                    skilllist.add(bean1);
                                }
                            }
                            if (objResult.getString("AwardStatus")
                                    .equalsIgnoreCase("success")) {
                                JSONArray jsonarray2 = new JSONArray(
                                        objResult.getString("Award"));

                                for (int i = 0; i < jsonarray2.length(); i++) {
                                    ProfileBean bean;
                                    JSONObject jsonobject = jsonarray2
                                            .getJSONObject(i);

                                    bean = new ProfileBean();
                                    bean.setAward_location(jsonobject
                                            .getString("location"));
                                    bean.setAward_name(jsonobject.getString("award_name"));
                                    bean.setAward_from_year(jsonobject
                                            .getString("from_year"));
                                    bean.setAward_inst_name(jsonobject
                                            .getString("inst_org_name"));
                                    bean.setAward_percentage(jsonobject
                                            .getString("percentage"));
                                    bean.setAward_description(jsonobject
                                            .getString("description"));
                                    bean.setAward_grade(jsonobject
                                            .getString("grade"));
                                    bean.setAward_id(jsonobject.getString("id"));
                                    awardlist.add(bean);
                                }
                            }
                            // The old profile row is deleted before the new one is inserted; when
                            // secondary_email is empty, the stored user_email is passed in its
                            // place in the first secondary-email slot.
                            readerDB.DeleteTable(getApplicationContext(),
                                    "profile", strUserId);
                            readerDB.insertProfile(getApplicationContext(),
                                    strUserId,
                                    objResult.getString("email"),
                                    objResult.getString("username"),
                                    objResult.getString("first_name"),
                                    objResult.getString("last_name"),
                                    objResult.getString("mobile_no"),
                                    objResult.getString("dob"),
                                    objResult.getString("gender"),
                                    objResult.getString("permanent_address"),
                                    objResult.getString("father_name"),
                                    objResult.getString("father_profession"),
                                    objResult.getString("department"),
                                    objResult.getString("professional_title"),
                                    objResult.getString("summary"),
                                    objResult.getString("language"),
                                    acalist, skilllist, explist, awardlist,
                                    objResult.getString("city"),
                                    objResult.getString("secondary_email").equals("")?AELUtil.getPreference(getApplicationContext(),"user_email","")
                                            :objResult.getString("secondary_email"),
                                    objResult.getString("aadhar_no"),
                                    objResult.getString("relationship"),
                                    objResult.getString("religion"),
                                    objResult.getString("hobbies"),
                                    objResult.getString("father_email"),
                                    objResult.getString("father_mobile"),
                                    objResult.getString("father_communication_address"),
                                    objResult.getString("email"),
                                    objResult.getString("secondary_email"),
                                    objResult.getString("mobile_no"),
                                    objResult.getString("secondary_mobile_no"),
                                    objResult.getString("permanent_address"),
                                    objResult.getString("specialization"));

                            // The image is fetched again only when its URL differs from the one
                            // saved with the last successful write.
                            String profile_image = objResult.getString("profile_image");
                            String presentImage = AELUtil.getPreference(getApplicationContext(), "profile_image", "");
                            // Re-download the profile picture only when its URL changed
                            if (!profile_image.equals(presentImage)) {
                                Bitmap image = AELUtil.getBitmapFromURL(profile_image);
                                ByteArrayOutputStream bytes = new ByteArrayOutputStream();
                                image.compress(Bitmap.CompressFormat.JPEG, 40, bytes);
                                String root_large = AELUtil.getStoragePathWithinApp(getApplicationContext());
                                File sdImageMainDirectory = new File(root_large);
                                if (!sdImageMainDirectory.exists()) {
                                    sdImageMainDirectory.mkdirs();

                                }
                                File file = new File(root_large + "profile_image.jpg");
                                if(file.exists())
                                {
                                    file.delete();
                                }
                                file.createNewFile();

                                FileOutputStream fos_large = new FileOutputStream(file);
                                fos_large.write(bytes.toByteArray());
                                fos_large.close();
                                AELUtil.setPreference(getApplicationContext(), "profile_image", profile_image);
                            }


                        }

                    } else {
                        if (pd != null && pd.isShowing())
                            pd.dismiss();
                        Common.wrong_password = true;

                    }
                } else // failure
                {
                    if (pd != null && pd.isShowing())
                        pd.dismiss();
                    Common.wrong_password = true;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
            // is_login_sync_needed is cleared even when the login failed.
            Common.is_login_sync_needed = false;
            lat_prefs = AELUtil.getPreference(DashboardTabs.this, "lat", "Nojsondefined");
            lng_prefs = AELUtil.getPreference(DashboardTabs.this, "lng", "Nojsondefined");

            // 'Nojsondefined' is the default meaning no value was saved; the Commons coordinates
            // are updated only when both were stored.
            if (!lat_prefs.equals("Nojsondefined") && !lng_prefs.equals("Nojsondefined")) {
                Commons.latitude = lat_prefs;
                Commons.longitude = lng_prefs;
            }
        }
    }

    /**
     * Refreshes connection lists and recommendations into files: four userConnection replies go to
     * connected.json, viewed.json, liked.json and invitation.json in the connections folder, then
     * a profile-based search query is built and its reply saved to recommend.json.
     */
    @SuppressLint("StaticFieldLeak")
    private class function_retrieve extends AsyncTask<Void, Void, Void> {

        JSONObject main_response;

        @Override
        protected Void doInBackground(Void... params) {
            try {
                // Creates the folder if needed; mkdirs only returns false when it already exists.
                connections.mkdirs();

                if (Common.isOnline(getApplicationContext())) {
                    // The connected list always asks for page '1', while the other three use the
                    // current page value.
                    mResponse1 = new LektzService(getApplicationContext()).userConnection("1","connected");

                    FileOutputStream stream = null;
                    try {
                        // Each file is deleted then rewritten. A null reply makes getBytes throw a
                        // NullPointerException, which the inner IOException catch does not take;
                        // the outer catch then ends the task and the later files keep their old
                        // contents.
                        File f1 = new File(connections + "//connected.json");
                        f1.delete();
                        stream = new FileOutputStream(connections + "//connected.json");
                        stream.write(mResponse1.getBytes());
                        stream.close();
                    } catch (IOException e1) {
                        e1.printStackTrace();
                    }

                    mResponse2 = new LektzService(getApplicationContext()).userConnection(String.valueOf(page),"viewed");

                    FileOutputStream stream2 = null;
                    try {
                        File f1 = new File(connections + "//viewed.json");
                        f1.delete();
                        stream2 = new FileOutputStream(connections + "//viewed.json");
                        stream2.write(mResponse2.getBytes());
                        stream2.close();
                    } catch (IOException e1) {
                        e1.printStackTrace();
                    }

                    mResponse3 = new LektzService(getApplicationContext()).userConnection(String.valueOf(page),"liked");
                    FileOutputStream stream3 = null;
                    try {
                        File f1 = new File(connections + "//liked.json");
                        f1.delete();
                        stream3 = new FileOutputStream(connections + "//liked.json");
                        stream3.write(mResponse3.getBytes());
                        stream3.close();
                    } catch (IOException e1) {
                        e1.printStackTrace();
                    }

                    mResponse4 = new LektzService(getApplicationContext()).userConnection(String.valueOf(page),"pendingRqst");
                    FileOutputStream stream4 = null;
                    try {
                        File f1 = new File(connections + "//invitation.json");
                        f1.delete();
                        stream4 = new FileOutputStream(connections + "//invitation.json");
                        stream4.write(mResponse4.getBytes());
                        stream4.close();
                    } catch (IOException e1) {
                        e1.printStackTrace();
                    }

                    userId = String.valueOf(AELUtil.getPreference(getApplicationContext(), "UserId", 0));

                    // Spaces become %20 so the values can go straight into the query URL. Example:
                    // 'New Delhi' becomes 'New%20Delhi'.
                    user_city = String.valueOf(AELUtil.getPreference(getApplicationContext(),"user_city","")).replaceAll(" ", "%20");
                    specialisation_val = AELUtil.getPreference(getApplicationContext(),"specialization","").replaceAll(" ", "%20");
                    university_school = AELUtil.getPreference(getApplicationContext(),"university_school","").replaceAll(" ", "%20");
                    college_val = AELUtil.getPreference(getApplicationContext(),"company_name","").replaceAll(" ", "%20");
                    header_val = AELUtil.getPreference(getApplicationContext(),"profile_headline","").replaceAll(" ", "%20");

                    // Build the recommendation search query from the user's profile fields
                    if (user_city.equalsIgnoreCase("") && specialisation_val.equalsIgnoreCase("") && university_school.equalsIgnoreCase("") && college_val.equalsIgnoreCase("") && header_val.equalsIgnoreCase("")) {
                        // With no profile field set, the query only excludes the user and asks for
                        // a professional_title. Example with userId '7': q is
                        // '!id:7+AND+((professional_title%3A(**)))'.
                        final_url2 = "http://search-host.example:8983/solr/collection5/select?q=!id:" + userId + "+AND+((professional_title%3A(**))" + ")" + "&start=" + page + "&rows=" + page_size + "&wt=json&indent=true";
                    } else {
                        // userId comes from String.valueOf of an int, so it is never empty and
                        // concat_value restarts on every run.
                        if (!userId.equalsIgnoreCase("")) {
                            concat_value = "!id:" + userId + "+AND+((";
                        }
                        // Each present field adds a wildcard clause; '+OR+' is added only when an
                        // earlier field was present, so the first clause has no leading OR.
                        if (!user_city.equalsIgnoreCase("")) {
                            concat_value = concat_value.concat("city%3A(*" + user_city + "*)");
                        }
                        if (!specialisation_val.equalsIgnoreCase("")) {
                            if (!user_city.equalsIgnoreCase("")) {
                                concat_value = concat_value.concat("+OR+specialiation:(*" + specialisation_val + "*)");
                            } else {
                                concat_value = concat_value.concat("specialiation:(*" + specialisation_val + "*)");
                            }
                        }
                        if (!header_val.equalsIgnoreCase("")) {
                            if (!specialisation_val.equalsIgnoreCase("") || !user_city.equalsIgnoreCase("")) {
                                concat_value = concat_value.concat("+OR+professional_title%3A(*" + header_val + "*)");
                            } else {
                                concat_value = concat_value.concat("professional_title%3A(*" + header_val + "*)");
                            }
                        }
                        if (!college_val.equalsIgnoreCase("")) {
                            if (!header_val.equalsIgnoreCase("") || !specialisation_val.equalsIgnoreCase("") || !user_city.equalsIgnoreCase("")) {
                                concat_value = concat_value.concat("+OR+company%3A(*" + college_val + "*)");
                            } else {
                                concat_value = concat_value.concat("company%3A(*" + college_val + "*)");
                            }
                        }
                        if (!university_school.equalsIgnoreCase("")) {
                            if (!college_val.equalsIgnoreCase("") || !header_val.equalsIgnoreCase("") || !specialisation_val.equalsIgnoreCase("") || !user_city.equalsIgnoreCase("")) {
                                concat_value = concat_value.concat("+OR+profileInstName%3A(*" + university_school + "*)");
                            } else {
                                concat_value = concat_value.concat("profileInstName%3A(*" + university_school + "*)");
                            }
                        }

                        // Closes the two open parentheses and adds paging. Example: userId '7',
                        // city 'Pune', headline 'Dev' and the rest empty give
                        // '!id:7+AND+((city%3A(*Pune*)+OR+professional_title%3A(*Dev*)))' followed
                        // by '&start=1&rows=10&wt=json&indent=true'.
                        final_url2 = "http://search-host.example:8983/solr/collection5/select?q=" + concat_value.concat(")" + ")" + "&start=" + page + "&rows=" + page_size + "&wt=json&indent=true");
                    }

                    // The recommendation request is a synchronous call on this background thread.
                    HttpHandler sh = new HttpHandler();
                    JsonStr = sh.makeServiceCall(final_url2);

                    FileOutputStream stream5 = null;
                    try {
                        File f1 = new File(connections + "//recommend.json");
                        f1.delete();
                        stream5 = new FileOutputStream(connections + "//recommend.json");
                        stream5.write(JsonStr.getBytes());
                        stream5.close();
                    } catch (IOException e1) {
                        e1.printStackTrace();
                    }
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {

            }
        }


    /**
     * Fetches the user's connection summary and stores the counts, id lists, ucash values and the
     * returned liked and viewed profile thumbnails as preferences.
     */
    @SuppressLint("StaticFieldLeak")
    private class userConnect_Details extends AsyncTask<Void, Void, Void> {

        @Override
        protected Void doInBackground(Void... params) {
            try {
                String mResponse = new LektzService(DashboardTabs.this).userConnection(String.valueOf(page),"connectionDetail");

                JSONObject objs = new JSONObject(mResponse);

                String output = objs.getString("output");

                JSONObject objs1 = new JSONObject(output);

                String result = objs1.getString("Result");
                JSONObject obj1 = new JSONObject(result);

                likeCount_s = obj1.getString("likeCount");
                viewCount_s = obj1.getString("viewCount");
                connectionCount = obj1.getString("connectionCount");
                connectedUserId = obj1.getString("connectedUserId");
                pendingCount = obj1.getString("pendingCount");
                pendingUserId = obj1.getString("pendingUserId");
                likedUserId = obj1.getString("likedUserId");

                // Entry i is saved as like_profile_image<i> and like_profile_name<i>; logout
                // clears the image keys for indices 0 to 2.
                JSONArray man_array = new JSONArray(obj1.getString("likeDashBoardImg"));

                for (int i = 0; i < man_array.length(); i++) {
                    JSONObject obj = man_array.getJSONObject(i);

                    AELUtil.setPreference(getApplicationContext(),"like_profile_image" + i,obj.getString("profile_image"));
                    AELUtil.setPreference(getApplicationContext(),"like_profile_name" + i,obj.getString("first_name"));
                }

                JSONArray man_array2 = new JSONArray(obj1.getString("viewDashBoardImg"));

                for (int i = 0; i < man_array2.length(); i++) {
                    JSONObject obj2 = man_array2.getJSONObject(i);

                    AELUtil.setPreference(getApplicationContext(),"view_profile_image" + i,obj2.getString("profile_image"));
                    AELUtil.setPreference(getApplicationContext(),"view_profile_name" + i,obj2.getString("first_name"));
                }

                ucash = obj1.getString("ucash");
                todayUcash = obj1.getString("todayUcash");

                AELUtil.setPreference(getApplicationContext(),"likecount",likeCount_s);
                AELUtil.setPreference(getApplicationContext(),"viewcount",viewCount_s);
                AELUtil.setPreference(getApplicationContext(),"connectioncount",connectionCount);
                AELUtil.setPreference(getApplicationContext(),"connectedUserId",connectedUserId);
                AELUtil.setPreference(getApplicationContext(),"pendingCount", pendingCount);
                AELUtil.setPreference(getApplicationContext(),"pendingUserId", pendingUserId);
                AELUtil.setPreference(getApplicationContext(),"ucash",ucash);
                AELUtil.setPreference(getApplicationContext(),"todayUcash",todayUcash);
                AELUtil.setPreference(getApplicationContext(),"likedUserId",likedUserId);

            } catch (JSONException e) {
                e.printStackTrace();
            }
            return null;
        }

        protected void onPostExecute(Void result) {

        }
    }

    /**
     * Loads the faculty class list: clears Common.fac_classcount, fetches the 'Class' array,
     * builds a MyClassFacultyBean per class, and when done publishes the activity's list as
     * Common.fac_classcount. Any failure is silently dropped.
     */
    @SuppressLint("StaticFieldLeak")
    public class FetchDept extends AsyncTask<String, Void, String> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

        }

        @Override
        protected String doInBackground(String... args) {
            try {
                if(!Common.fac_classcount.isEmpty())
                    Common.fac_classcount.clear();
                String mResponse = new LektzService(getApplicationContext()).FetchClassList("classList");
                JSONObject object = new JSONObject(mResponse);
                String output = object.getString("output");
                JSONObject object2 = new JSONObject(output);
                String Result = object2.getString("Result");
                JSONObject jsonObject = new JSONObject(Result);
                JSONArray jsonarray = jsonObject.getJSONArray("Class");

                if (jsonarray.length() > 0) {

                    for (int i = 0; i < jsonarray.length(); i++) {
                        JSONObject obj3 = jsonarray.getJSONObject(i);
                        // The static fields are used as temporaries, so afterwards they hold the
                        // last class in the reply.
                        classId = obj3.getString("classId");
                        className = obj3.getString("className");
                        deptName = obj3.getString("deptName");
                        subjectId = obj3.getString("subjectId");
                        stream = obj3.getString("stream");
                        sem = obj3.getString("sem");
                        subject_code = obj3.getString("subject_code");
                        subject_name = obj3.getString("subject_name");
                        student_count = obj3.getString("student_count");
                        message_count = obj3.getString("message_count");
                        String book_count = obj3.getString("book_count");


                        // book_count here is a local string, separate from the static book_count
                        // field.
                        MyClassFacultyBean s = new MyClassFacultyBean(classId,className,subjectId,stream,sem,subject_code,subject_name,student_count,message_count,book_count,deptName);
                        myClassFacultyBeanArrayList.add(s);
                    }
                }


            } catch (Exception e) {
            }
            return null;
        }

        protected void onPostExecute(String result) {
            super.onPostExecute(result);

            // Publishes the list object itself; the shared list and this activity's list are the
            // same object after this.
            Common.fac_classcount = myClassFacultyBeanArrayList;
        }
    }

    /**
     * Parses invitation.json into CategoryBean entries in invitationList, then stores the list as
     * Gson JSON in invitation_Array and its size in invitation_count.
     */
    @SuppressLint("StaticFieldLeak")
    private class Invitation_DownloadJSON extends AsyncTask<Void, Void, Void> {

        JSONObject main_response;

        protected Void doInBackground(Void... params) {
            try {
                invitationList.clear();
                // The file comes from function_retrieve, which runs earlier on the same serial
                // AsyncTask queue at startup.
                file1 = new File(connections + "//invitation.json");
                if (file1.exists()) {
                    extractedFolder = file1.getParent();

                    try {
                        main_response = new JSONObject(Common.readFile(extractedFolder + "/" + "invitation" + ".json"));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    try {
                        String mResponse = "";

                        // With no file, parsing an empty string throws, main_response stays null
                        // and the next block fails and is caught; invitationList stays empty, so
                        // invitation_count becomes '0'.
                        main_response = new JSONObject(mResponse);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                try {
                    // The path is output, then Result, then the User array; a missing key stops
                    // parsing and keeps the entries read so far.
                    String userArray_output = main_response.getString("output");
                    JSONObject object = new JSONObject(userArray_output);
                    String get_result = object.getString("Result");

                    JSONObject obj = new JSONObject(get_result);
                    JSONArray man_array = new JSONArray(obj.getString("User"));

                    for (int i = 0; i < man_array.length(); i++) {
                        JSONObject obj3 = man_array.getJSONObject(i);
                        bean = new CategoryBean();

                        bean.setId(obj3.getString("id"));
                        bean.setRegNo(obj3.getString("regNo"));
                        bean.setSummary(obj3.getString("summary_s"));
                        bean.setProfile_url(obj3.getString("profileUrl_s"));
                        bean.setColor_code_s(obj3.getString("color_code_s"));
                        bean.setImg(obj3.getString("img"));
                        bean.setCity_s(obj3.getString("city_s"));
                        bean.setMobile(obj3.getString("mobile"));
                        bean.setRole(obj3.getString("Role"));
                        bean.setSpecialiation_s(obj3.getString("specialiation_s"));
                        bean.setInstId(obj3.getString("InstId"));
                        bean.setProfile_percent_s(obj3.getString("profile_percent_s"));
                        bean.setName(obj3.getString("name"));
                        bean.setCreated_date(obj3.getString("created_date"));
                        bean.setInstName(obj3.getString("instName"));
                        bean.setProfessional_title_s(obj3.getString("professional_title_s"));
                        bean.setEmail(obj3.getString("email"));
                        bean.setAcademic_s(obj3.getString("academic_s"));
                        bean.setExperience_s(obj3.getString("experience_s"));

                        invitationList.add(bean);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }

        protected void onPostExecute(Void result) {
            // Runs on the UI thread; an empty list is stored as '[]'.
            String convertedJsonVal = gson.toJson(invitationList);

            AELUtil.setPreference(getApplicationContext(), "invitation_Array", convertedJsonVal);


            int invitationListSize = invitationList.size();

            AELUtil.setPreference(getApplicationContext(), "invitation_count", String.valueOf(invitationListSize));
        }
    }

    /**
     * Fetches the profile, stores name, email, headline, city, scores, completion, profile URL,
     * mobile and specialization as preferences, refills the static profile lists, rewrites the
     * ReaderDB profile row, and downloads the profile image again when its URL changed.
     */
    @SuppressLint("StaticFieldLeak")
    public class getProfileDetails extends AsyncTask<Void, Void, Void> {

        JSONObject json, jProfile_result;
        ProgressDialog sync_dialog;

        @Override
        protected Void doInBackground(Void... unused) {

            try {

                LektzService service = new LektzService(DashboardTabs.this);

                String response = service.userProfileDetails();
                JSONObject json = new JSONObject(response);
                JSONObject jResponse = new JSONObject(json.getString("output"));
                jProfile_result = new JSONObject(jResponse.getString("Result"));

                // Nothing is stored unless the status is exactly 'success'.
                if (jProfile_result.getString("status").equals("success")) {
                    AELUtil.setPreference(DashboardTabs.this, "user_name", jProfile_result.getString("first_name"));
                    AELUtil.setPreference(DashboardTabs.this, "user_email", jProfile_result.getString("email"));
                    AELUtil.setPreference(DashboardTabs.this, "profile_headline", jProfile_result.getString("professional_title"));
                    AELUtil.setPreference(DashboardTabs.this, "user_city", jProfile_result.getString("city"));
                    System.out.println("INSERTEDINSERTED");

                    // An empty score is stored as '0'.
                    if (jProfile_result.getString("aptitude_score").equals("")) {
                        AELUtil.setPreference(DashboardTabs.this, "aptitude_score", "0");
                    } else {
                        try {
                            AELUtil.setPreference(DashboardTabs.this, "aptitude_score", jProfile_result.getString("aptitude_score"));
                        } catch (Exception e) {
                            AELUtil.setPreference(DashboardTabs.this, "aptitude_score", "");
                        }
                    }

                    if (jProfile_result.getString("language_score").equals("")) {
                        AELUtil.setPreference(DashboardTabs.this, "language_score", "0");
                    } else {
                        try {
                            AELUtil.setPreference(DashboardTabs.this, "language_score", jProfile_result.getString("language_score"));
                        } catch (Exception e) {
                            AELUtil.setPreference(DashboardTabs.this, "language_score", "0");
                        }

                    }

                    // profile_completion is stored as an int: '' or a non-numeric value gives 0,
                    // while '75' gives 75.
                    if (jProfile_result.getString("profile_completion").equals("")) {
                        AELUtil.setPreference(DashboardTabs.this, "profile_completion", 0);
                    } else {
                        try {
                            AELUtil.setPreference(DashboardTabs.this, "profile_completion", Integer.parseInt(jProfile_result
                                    .getString("profile_completion")));
                        } catch (Exception e) {
                            AELUtil.setPreference(DashboardTabs.this, "profile_completion", 0);
                        }

                    }


                    if (jProfile_result.getString("profile_url").equals("")) {
                        AELUtil.setPreference(DashboardTabs.this, "profile_url", "");
                    } else {
                        AELUtil.setPreference(DashboardTabs.this, "profile_url", jProfile_result.getString("profile_url"));
                    }

                    //for mobile number
                    if (jProfile_result.getString("mobile_no").equals("")) {
                        AELUtil.setPreference(DashboardTabs.this, "mobile_no", "");
                    } else {
                        AELUtil.setPreference(DashboardTabs.this, "mobile_no", jProfile_result.getString("mobile_no"));
                    }

                    //for specialization
                    if (jProfile_result.getString("specialization").equals("") || jProfile_result.getString("specialization").equals("null")) {
                        // Both '' and the text 'null' are treated as no specialization.
                        AELUtil.setPreference(DashboardTabs.this, "specialization", "");
                    } else {
                        AELUtil.setPreference(DashboardTabs.this, "specialization", jProfile_result.getString("specialization"));
                    }

                    acad_list.clear();
                    exp_list.clear();
                    skill_list.clear();
                    award_list.clear();
                    if (jProfile_result.getString("AcadamicStatus").equalsIgnoreCase("success")) {

                        JSONArray jArry = new JSONArray(jProfile_result.getString("Academic"));
                        // The loop appends to the static list, which is cleared above on each
                        // run. The list must be non-null before the task runs, or the clear
                        // throws and aborts the rest of the sync.
                        for (int i = 0; i < jArry.length(); i++) {
                            JSONObject jObject = jArry.getJSONObject(i);

                            ProfileBean bean = new ProfileBean();
                            bean.setAca_type(jObject.getString("type"));
                            bean.setAca_from_year(jObject.getString("from_date"));
                            bean.setAca_to_year(jObject.getString("to_date"));
                            bean.setAca_percentage(jObject.getString("precentage"));
                            bean.setAca_stream(jObject.getString("stream"));
                            bean.setAca_university(jObject.getString("university"));
                            bean.setAca_percentage_type(jObject.getString("percentage_type"));
                            bean.setAca_description(jObject.getString("description"));
                            bean.setAca_id(jObject.getString("id"));
                            bean.setAca_location(jObject.getString("location"));

                            acad_list.add(bean);

                        }
                    }

                    // Experience entries are appended to exp_list.
                    if (jProfile_result.getString("ExperienceStatus").equalsIgnoreCase("success")) {

                        JSONArray jArry = new JSONArray(jProfile_result.getString("Experience"));
                        for (int i = 0; i < jArry.length(); i++) {
                            JSONObject jObject = jArry.getJSONObject(i);

                            ProfileBean bean = new ProfileBean();
                            bean.setExp_title(jObject.getString("title"));
                            bean.setExp_from_year(jObject.getString("from_year"));
                            bean.setExp_to_year(jObject.getString("to_year"));
                            bean.setExp_company(jObject.getString("company"));
                            bean.setExp_currently_working(jObject.getString("currently_working"));
                            bean.setExp_description(jObject.getString("description"));
                            bean.setExp_location(jObject.getString("location"));
                            bean.setExp_id(jObject.getString("id"));
                            bean.setExp_from_month(jObject.getString("from_month"));
                            bean.setExp_to_month(jObject.getString("to_month"));

                            exp_list.add(bean);
                        }
                    }

                    if (jProfile_result.getString("SkillStatus").equalsIgnoreCase("success")) {

                        JSONArray jArry = new JSONArray(jProfile_result.getString("Skill"));
                        for (int i = 0; i < jArry.length(); i++) {
                            JSONObject jObject = jArry.getJSONObject(i);

                            ProfileBean bean = new ProfileBean();
                            bean.setSkill_course_name(jObject.getString("course_name"));
                            bean.setSkill_from_year(jObject.getString("from_year"));
                            bean.setSkill_to_year(jObject.getString("to_year"));
                            bean.setSkill_inst_name(jObject.getString("inst_org_name"));
                            bean.setSkill_description(jObject.getString("description"));
                            bean.setSkill_id(jObject.getString("id"));
                            bean.setSkill_grade(jObject.getString("grade"));
                            bean.setSkill_location(jObject.getString("location"));

                            skill_list.add(bean);

                        }
                    }

                    if (jProfile_result.getString("AwardStatus").equalsIgnoreCase("success")) {

                        JSONArray jArry = new JSONArray(jProfile_result.getString("Award"));
                        for (int i = 0; i < jArry.length(); i++) {
                            JSONObject jObject = jArry.getJSONObject(i);

                            ProfileBean bean = new ProfileBean();
                            bean.setAward_name(jObject.getString("award_name"));
                            bean.setAward_from_year(jObject.getString("from_year"));
                            bean.setAward_inst_name(jObject.getString("inst_org_name"));
                            bean.setAward_percentage(jObject.getString("percentage"));
                            bean.setAward_description(jObject.getString("description"));
                            bean.setAward_grade(jObject.getString("grade"));
                            bean.setAward_id(jObject.getString("id"));
                            bean.setAward_location(jObject.getString("location"));

                            award_list.add(bean);
                        }
                    }


                    // These four lists are not passed to insertProfile; the static lists holding
                    // the parsed academic, skill, experience and award entries are passed instead.
                    ArrayList<ProfileBean> experienceList = new ArrayList<>();
                    ArrayList<ProfileBean> awardList = new ArrayList<>();
                    ArrayList<ProfileBean> skillList = new ArrayList<>();
                    ArrayList<ProfileBean> academicList = new ArrayList<>();

                    // readerDB deletes the old row and reader_db inserts the new one; both are
                    // ReaderDB instances created in this class.
                    readerDB.DeleteTable(DashboardTabs.this, "profile", Common.user_id);
                    reader_db.insertProfile(DashboardTabs.this, Common.user_id,
                            jProfile_result.getString("email"),
                            jProfile_result.getString("username"),
                            jProfile_result.getString("first_name"),
                            jProfile_result.getString("last_name"),
                            jProfile_result.getString("mobile_no"),
                            jProfile_result.getString("dob"),
                            jProfile_result.getString("gender"),
                            jProfile_result.getString("permanent_address"),
                            jProfile_result.getString("father_name"),
                            jProfile_result.getString("father_profession"),
                            jProfile_result.getString("department"),
                            jProfile_result.getString("professional_title"),
                            jProfile_result.getString("summary"),
                            jProfile_result.getString("language"),
                            acad_list, skill_list, exp_list, award_list,
                            jProfile_result.getString("city"), jProfile_result.getString("secondary_email").equals("") ?
                                    AELUtil.getPreference(getApplicationContext(), "user_email", "") :
                                    jProfile_result.getString("secondary_email"),
                            jProfile_result.getString("aadhar_no"),
                            jProfile_result.getString("relationship"),
                            jProfile_result.getString("religion"),
                            jProfile_result.getString("hobbies"),
                            jProfile_result.getString("father_email"),
                            jProfile_result.getString("father_mobile"),
                            jProfile_result.getString("father_communication_address"),
                            jProfile_result.getString("email"),
                            jProfile_result.getString("secondary_email"),
                            jProfile_result.getString("mobile_no"),
                            jProfile_result.getString("secondary_mobile_no"),
                            jProfile_result.getString("permanent_address"),
                            jProfile_result.getString("specialization")
                    );

                    // Re-download and cache the profile image only when its URL changed
                    if (!jProfile_result.getString("profile_image").equals(AELUtil.getPreference(DashboardTabs.this, "profile_image", ""))) {
                        // If getBitmapFromURL returns null, compress throws and the outer catch
                        // swallows it. The other preferences and the database row are already
                        // written; profile_image is not, so the download is retried.
                        Bitmap bitmap = getBitmapFromURL(jProfile_result.getString("profile_image"));

                        ByteArrayOutputStream out = new ByteArrayOutputStream();
                        bitmap.compress(Bitmap.CompressFormat.JPEG, 40, out);


                        String file_path = AELUtil.getStoragePathWithinApp(DashboardTabs.this);
                        File dir = new File(file_path);
                        if (!dir.exists()) {
                            dir.mkdirs();
                        }
                        File file1 = new File(file_path + "profile_image.jpg");

                        if (file1.exists()) {
                            file1.delete();
                        }

                        file1.createNewFile();
                        FileOutputStream output = new FileOutputStream(file1);
                        output.write(out.toByteArray());
                        output.close();
                        AELUtil.setPreference(DashboardTabs.this, "profile_image", jProfile_result.getString("profile_image"));

                    }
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
        protected void onPostExecute(Void aVoid) {
            // onPostExecute already runs on the UI thread, so runOnUiThread executes the block at
            // once.
            super.onPostExecute(aVoid);

            DashboardTabs.this.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    try {
                        AELUtil.getPreference(getApplicationContext(), "profile_headline", "");

                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    try {
                        // The empty-email notice depends only on the cached user_email preference.
                        // It therefore reflects the last successful sync, not necessarily this
                        // one. The notice is the home tab's (StoreLandingNew) view.
                        if (AELUtil.getPreference(getApplicationContext(), "user_email", "").equalsIgnoreCase("")) {

                            StoreLandingNew.dashboard_email_empty_tv.setVisibility(View.VISIBLE);

                        } else {

                            StoreLandingNew.dashboard_email_empty_tv.setVisibility(View.GONE);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }


                }
            });
        }
    }

    /**
     * Asks the service whether the join request was accepted. Only 'Registered' changes anything:
     * the join status and waiting flag are cleared, a login sync is requested and first_menu is
     * turned off. 'Not registered', 'Waiting for approval' and a failed call, which leaves status
     * '', change nothing.
     */
    @SuppressLint("StaticFieldLeak")
    public class join_inst_check extends AsyncTask<Void, Void, Void> {

        String status = "";

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

        }

        @Override
        protected Void doInBackground(Void... voids) {
            try {
                LektzService service = new LektzService(DashboardTabs.this);
                String str_response = service.join_inst_check();

                JSONObject jResponse = new JSONObject(str_response);
                JSONObject json_output = new JSONObject(jResponse.getString("output"));
                JSONObject jsonObject = new JSONObject(json_output.getString("Result"));
                status = jsonObject.getString("status");

            } catch (Exception e) {

            }

            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);

            if (status.equalsIgnoreCase("Registered")) {

                Common_Preference.setjoin_status(DashboardTabs.this, false);
                Common_Preference.setlogin_sync(DashboardTabs.this, true);
                Common_Preference.setis_user_waiting_for_approval(DashboardTabs.this, false);

                Common.is_login_sync_needed = true;
                Common_Preference.setfirst_menu(DashboardTabs.this, false);

            } else if (status.equalsIgnoreCase("Not registered")) {

            } else if (status.equalsIgnoreCase("Waiting for approval")) {


            }
        }
    }
}
