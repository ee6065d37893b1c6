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

public class DashboardTabs extends AppCompatActivity implements View.OnClickListener, ClassNameInterface {
    public static String JsonStr = "";
    public static String sem;
    public static String classId;
    public static String className;
    public static String subject_name;
    public static String deptName;
    public static String subject_code;
    public static String subjectId;
    public static CategoryBean bean;
    public static ArrayList<ProfileBean> acad_list, award_list, exp_list, skill_list;
    public static ArrayList<CategoryBean> invitationList;
    public static String final_url2 = "";
    public static String inst_name = "";
    public static ArrayList<Object> arrayLibraryBean;
    public static int page_val, page = 1, page_size = 10;
    public static ArrayList<StoreLandingPageCardView> storelandingcardlist;
    public static String sharedpref_msg;
    public static String sharedpref_book;
    public static String book_count = "0";
    public static String etestCount = "0";
    public static String event_count;
    public static String message_count;
    public static String selectedImagePath = "";
    public static String tiny_url = "";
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
    public static String ResultString;
    public static String specialisation_val = "";
    public static String status;
    public static String university_school = "";
    public static String likeCount_s = "";
    public static String viewCount_s = "";
    public static String lat_prefs;
    public static String lng_prefs;
    public static String user_city = "";
    public static String mResponse = "";
    public static String mResponse1 = "";
    public static String mResponse2 = "";
    public static String mResponse3 = "";
    public static String mResponse4 = "";
    public static String name = "";
    public static String likedUserId = "";
    public static String campus_inst_name = "";
    public static String campus_role_id = "";
    public static TextView logout;
    public static String header_val = "";
    public static String share_msg = "";
    public static final String KEY_URL = "url";
    public static ViewPager viewPager;
    public static SharedPreferences prefs;
    public static String preName = "Report";
    public static String specialisation_string = "";
    public static String specialisation_string_new = "";
    public static String temp = "";
    public static String InstitutionIds = "";
    public static ArrayList<String> instids;
    public static ArrayList<String> instname;
    public static String instId = "";
    public static String instid = "";
    public static String userRoleIds = "";
    public static ArrayList<String> inst_role_id;
    public static String stream;
    public static String concat_value = "";
    public static String InstitutionNames = "";
    public static String college_val = "";
    public static TextView dashboard_email_empty_tv;
    public static TextView textView1;
    public static TextView textView2;
    public static TextView textView3;
    public static TextView dialogButtonOk;
    public static TextView btn_close;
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
    private boolean menu_click = false;
    private HashMap<String, List<String>> listDataChild = new HashMap<>();
    private Spinner mCategory;
    private boolean category_click = false;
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
    private int REQUEST_CAMERA = 0, SELECT_FILE = 1;
    private int RESULT_LOAD_IMAGE = 100;
    private int pos = 0;
    private LinearLayout dash_share_earn;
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
    private HashMap<String, Integer> menu_icons;
    private HashMap<String, String> menu_description;
    private RelativeLayout profile_layout;
    private RoundedImageView menu_profile_image;
    private TextView menu_profile_name, menu_profile_hlines, imgsearchview;
    private MenuAdapter menu_adapter;
    private ViewPagerAdapter viewPagerAdapter;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dashboardtabs);
        FirebaseApp.initializeApp(this);
        FirebaseMessaging.getInstance().setAutoInitEnabled(true);

        // Set before any task starts, so code reading Commons.calledfrom_oncreate sees it during
        // this first launch.
        Commons.calledfrom_oncreate = true;
        instid = Common.UNIV_COLL_ID;
        tiny_url = AELUtil.getPreference(getApplicationContext(), "tiny_url", "");
        valvora_url = "https://play.google.com/store/apps/details?id=com.valvora.SirCRReddyCollege&hl=en";
        inst_name = AELUtil.getPreference(getApplicationContext(), "institution_name", "");
        // This single Dialog is reused by preparePopUpDailog(), which replaces its content view.
        dialog = new Dialog(DashboardTabs.this);
        invitationList = new ArrayList<CategoryBean>();
        connect = new File(AELUtil.getStoragePathConnect(DashboardTabs.this));
        connections = new File(AELUtil.getStoragePathconnections(DashboardTabs.this));
        gson = new Gson();
        try {
            if (Common.isOnline(DashboardTabs.this)) {

                // The background tasks run only when both a username and a password are stored.
                // They are started together, and nothing here orders their completion.
                if (!AELUtil.getPreference(DashboardTabs.this, "Username", "").equals("") && !AELUtil.getPreference(DashboardTabs.this, "user_password", "").equals("")) {

                    new function_retrieve().execute();
                    new userConnect_Details().execute();
                    new Invitation_DownloadJSON().execute();
                    new LoginAsyncTask(DashboardTabs.this, AELUtil.getPreference(DashboardTabs.this, "Username", ""), AELUtil.getPreference(DashboardTabs.this, "user_password", "")).execute();
                    new getProfileDetails().execute();

                    InstitutionIds = AELUtil.getPreference(getApplicationContext(), "InstitutionIds", "");
                    instids = new ArrayList<String>();
                    instname = new ArrayList<String>();
                    // Comma-separated ids with empty entries dropped, so "a,,b" gives [a, b]. The
                    // same position pos is later used in inst_role_id and instname, so the three
                    // stored lists must line up entry for entry.
                    String[] ids_list = InstitutionIds.split(",");
                    for (String ids : ids_list) {
                        if (!ids.equalsIgnoreCase("")) {
                            instids.add(ids);
                        }
                    }

                    userRoleIds = AELUtil.getPreference(getApplicationContext(), "userRoleIds", "");
                    inst_role_id = new ArrayList<String>();
                    String[] userRole_list = userRoleIds.split(",");
                    for (String ids : userRole_list) {
                        if (!ids.equalsIgnoreCase("")) {
                            inst_role_id.add(ids);
                        }
                    }
                    if (instids.size() != 0) {
                        // indexOf gives -1 when the current institution is not among the stored
                        // ids.
                        pos = instids.indexOf(Common.UNIV_COLL_ID);
                        if (pos < 0 && pos != 0) {

                            campus_role_id = inst_role_id.get(pos);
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
                    // Written even when no ids are stored, so the preference is reset to "" rather
                    // than keeping an older value.
                    AELUtil.setPreference(getApplicationContext(), "campus_role_id", campus_role_id);

                    InstitutionNames = AELUtil.getPreference(getApplicationContext(), "InstitutionNames", "");
                    String[] inams_list = InstitutionNames.split(",");

                    for (String inam : inams_list) {
                        if (!inam.equalsIgnoreCase("")) {
                            instname.add(inam);
                        }
                    }
                    if (instname.size() != 0) {
                        if (pos < 0 && pos != 0) {
                            campus_inst_name = instname.get(pos);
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


            // Defaults to 0, so a missing preference shows no dialog.
            int msg_count = AELUtil.getPreference(DashboardTabs.this, "notification_count", 0);
            if (msg_count > 0) {
                // reset the stored count
                AELUtil.setPreference(DashboardTabs.this, "notification_count", 0);

                String app_name = getResources().getString(R.string.app_name);
                // Turns the app name into a resource identifier: "&", ",", "-" and "(" become
                // spaces, ")" is dropped, then spaces and dots become underscores. For example, "A
                // & B (C)" becomes "A___B__C". The string array with that exact name must exist in
                // the resources.
                app_name = app_name.replace("&", " ").replace(",", " ").replace("-", " ").replace("(", " ").replace(")", "").replace(",", "_").replace(" ", "_").replace(".", "_");


                // getIdentifier returns 0 when no array matches. getStringArray(0) then throws,
                // and the catch below ends this block without showing the dialog. The stored count
                // has already been reset to 0 by then.
                int resID = getResources().getIdentifier(app_name, "array", getPackageName());

                String[] config_array = getResources().getStringArray(resID);

                // The config array is read by fixed position, so it must hold at least 13 entries
                // in this order. A shorter array throws ArrayIndexOutOfBoundsException, which the
                // catch below absorbs.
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
                        Intent i = new Intent(DashboardTabs.this, MessageFragmentMain.class);
                        // CLEAR_TOP plus NEW_TASK, then finish(), leaves the messages screen
                        // without this dashboard beneath it.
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

        // The list and adapter must exist before prepareAlbums(), which fills the list and
        // notifies this adapter.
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
        new NotificationsRetrieve().execute();
        prefs = this.getSharedPreferences(
                "FirstTime", MODE_PRIVATE);

        // The "firstrun" flag starts as true and is committed as false on the first launch, so
        // Commons.firsttime_appopened is true only once per install.
        if (prefs.getBoolean("firstrun", true)) {
            prefs.edit().putBoolean("firstrun", false).commit(); // Very first time when app is installed
            Commons.firsttime_appopened = true;
        } else {
            Commons.firsttime_appopened = false;
        }


        // permitAll lifts every StrictMode check for the main thread from here on, including
        // network and disk access on the UI thread.
        StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
        StrictMode.setThreadPolicy(policy);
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
        // The uncaught-exception handler is also installed in initUI(). This later call replaces
        // it with an equal handler, so either one alone gives the same result.
        Thread.setDefaultUncaughtExceptionHandler(new ExceptionHandler(this));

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
        textView1.setText("You already joined in " + Common.InstitutionNames);
        textView2.setText(Common.APP_SHORT_NAME);
        // An empty tiny_url selects the generic message and link in both places, so the text and
        // the opened link stay consistent.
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


        btn_close.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Closing also clears Common.InstitutionIds, Common.logoutcheck and
                // Common.InstitutionNames, so later checks of those fields see empty values.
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
     * The covers array is positional. Each card takes the icon at the same index, so reordering
     * cards means reordering covers too.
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


        // The adapter was built on storelandingcardlist beforehand, so it must be told that items
        // were added.
        storeLandingPage_cardAdapter.notifyDataSetChanged();
    }

    /**
     * Sets up views and the tab bar. viewPager must have its adapter before
     * tabLayout.setupWithViewPager, because the tabs are created from the adapter's pages.
     */
    public void initUI() {
        readerDB = new ReaderDB();
        // The first entry is an empty placeholder, so real entries start at index 1.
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
        mDrawer = (DrawerLayout) findViewById(R.id.drawer_layout); // initiate a DrawerLayout

        ivMenu = (ImageView) findViewById(R.id.ivMenu);

        // The same drawer_layout view is fetched twice, into mDrawer and drawer. Both lock it
        // closed, so swipe gestures never open it.
        mDrawer.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
        drawer = (DrawerLayout) findViewById(R.id.drawer_layout); // initiate a DrawerLayout
        drawer.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);

        menuLeft = (ImageView) findViewById(R.id.ivMenu);

        menuRight = (ImageView) findViewById(R.id.store_cate_drop_down);


        imgsearchview = (TextView) findViewById(R.id.imgsearchview);

        lvMenu = (ExpandableListView) findViewById(R.id.lvMenu);
        mcate_spin_trigger = (ImageView) findViewById(R.id.store_cate_drop_down);

        mCategory = (Spinner) findViewById(R.id.mSpinnerCat);

        rightDrawerListView = (ListView) findViewById(R.id.right_drawer_listview);
        viewPager = (ViewPager) findViewById(R.id.viewpager);
        // Must run before setupWithViewPager below and before setupTabIcons(). Both rely on the
        // pages added here.
        setupViewPager(viewPager);
        tabLayout = (TabLayout) findViewById(R.id.tabs);

        tabLayout.setupWithViewPager(viewPager);
        textView8 = (TextView) findViewById(R.id.textView8);
        textView8.setText(Common.APP_SHORT_NAME);
        //bottom bar
        bottomNavigationView =(BottomNavigationView) findViewById(R.id.bottom_view);

        // UserId is read as an int with default 0, so a missing id becomes the string "0".
        Common.user_id = String.valueOf(AELUtil.getPreference(this, "UserId", 0));


        // setupTabIcons() calls getTabAt(0..2) directly. It needs at least three pages, otherwise
        // getTabAt returns null and the call throws.
        setupTabIcons();
        //CRASH LOG

        Thread.setDefaultUncaughtExceptionHandler(new ExceptionHandler(
                this));

        setCheckable(bottomNavigationView,false);

        // This local variable hides the field of the same name and points to the same view.
        BottomNavigationView bottomNavigationView = findViewById (R.id.bottom_view);
        BottomNavigationViewHelper.disableShiftMode(bottomNavigationView);

        // The cast requires bottom_view's parent to be a CoordinatorLayout, otherwise it throws
        // ClassCastException.
        CoordinatorLayout.LayoutParams layoutParams =(CoordinatorLayout.LayoutParams) bottomNavigationView.getLayoutParams();

        layoutParams.setBehavior(new BottomViewBehavior());
    }

    /**
     * Tab order follows tabIcons. The first tab is tinted green as the selected one and the others
     * white. SRC_IN recolors the icon while keeping its shape.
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
     * Must have at least as many entries as the tabs given icons in setupTabIcons().
     */
    private int[] tabIcons = {
            R.drawable.tabs_home,
            R.drawable.tabs_360,
            R.drawable.tabs_connect
    };


    /**
     * Holds pages and titles in two parallel lists. addFragment keeps them the same length.
     * getPageTitle returns null, so the tabs show icons only and the stored titles are never
     * displayed.
     */
    class ViewPagerAdapter extends FragmentPagerAdapter{
        private final List<Fragment> mFragmentList = new ArrayList<>();
        private final List<String> mFragmentTitleList = new ArrayList<>();

        public ViewPagerAdapter(FragmentManager fragmentManager) {
            super(fragmentManager);
        }

        @Override
        public Fragment getItem(int i) {
            // i must be below getCount(), otherwise get throws IndexOutOfBoundsException.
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
        @Override
        public CharSequence getPageTitle(int i) {
            return null;
        }

    }

}
