/*
 * Runs the app's home dashboard fragment: a three-column grid of feature cards, a profile header
 * whose panels depend on login and institution-join state, a left expandable side menu and a right
 * drawer of app sections. onCreateView builds the cards and menu data and starts
 * NotificationsRetrieve, then binds views in initUI and attaches listeners in uiActions; onResume
 * and the task callbacks re-read shared preferences and redraw the header. State is kept in static
 * fields and in the Common and Commons holders, so adapters, background tasks and click handlers
 * read the same lists and views instead of passing them around. Profile photos flow from the
 * camera or gallery through onCaptureImageResult or picture_sync into one file, profile_image.jpg,
 * which sync_profile then Base64-encodes and posts through SyncProfileAsyncTask.
 */
package com.valvora.SirCRReddyCollege;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.StrictMode;
import android.provider.MediaStore;
import android.text.Html;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.util.Base64;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.BaseExpandableListAdapter;
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import attendance.aeldata.com.ametattendance.Attendence_LoginActivity;
import attendance.aeldata.com.ametattendance.Attendence_SubjectslistActivity;

import com.facebook.FacebookSdk;
import com.squareup.picasso.MemoryPolicy;
import com.squareup.picasso.NetworkPolicy;
import com.squareup.picasso.Picasso;
import com.valvora.SirCRReddyCollege.adapter.StoreLandingAdapterNew;
import com.valvora.SirCRReddyCollege.bean.AnnounceBean;
import com.valvora.SirCRReddyCollege.bean.MyClassFacultyBean;
import com.valvora.SirCRReddyCollege.bean.ProfileBean;
import com.valvora.SirCRReddyCollege.bean.StoreLandingPageCardView;
import com.valvora.SirCRReddyCollege.db.ReaderDB;
import com.valvora.SirCRReddyCollege.exceptionHandler.ExceptionHandler;
import com.valvora.SirCRReddyCollege.net.LektzService;
import com.valvora.SirCRReddyCollege.util.AELUtil;
import com.valvora.SirCRReddyCollege.util.ClassNameInterface;
import com.valvora.SirCRReddyCollege.util.Common;
import com.valvora.SirCRReddyCollege.util.Common_Preference;
import com.valvora.SirCRReddyCollege.util.Commons;
import com.valvora.SirCRReddyCollege.util.RoundedImageView;

import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements View.OnClickListener for the left menu button and the attendance tile, and
 * ClassNameInterface so classnameset can refresh both adapters once notification counts arrive.
 * Because the views and lists are static, a newly created instance overwrites whatever an earlier
 * instance left in them.
 */
public class StoreLandingNew extends Fragment implements View.OnClickListener, ClassNameInterface {
    public static final String KEY_URL = "url";
    public static String instId = "";
    public static String requestType = "";
    /**
     * The grid, its adapter and storelandingcardlist are reassigned on every onCreateView; the
     * list is created first, handed to the adapter, and only then filled by prepareAlbums, so that
     * order must be kept.
     */
    public static RecyclerView recyclerView;
    public static StoreLandingAdapterNew storeLandingPage_cardAdapter;
    public static ArrayList<StoreLandingPageCardView> storelandingcardlist;
    public static DrawerLayout drawer, mDrawer;
    public static String ResultString = "";
    /**
     * Holds the "FirstTime" preference file once onCreateView has run; its "firstrun" flag is
     * written to false on the first launch and never set back here.
     */
    public static SharedPreferences prefs = null;
    public static String preName = "Report";
    public static File source;
    public static RelativeLayout relativelayout, relativelayout1, relativelayout1_join;
    public static LinearLayout linearsignup, phone_layout, email_layout, user_details, dashboard_url_layout;
    public static Button btdashboardsignup, btdashboardsignin, join_now, join_pending;
    public static boolean calledfrom_oncreate = false;
    public static boolean internetfound = false;
    public static ExpandableListView lvMenu;
    public static RelativeLayout profile_layout;
    public static RoundedImageView menu_profile_image;
    public static TextView menu_profile_name, menu_profile_hlines;
    public static ImageView ivMenu, menuLeft, menuRight;
    public static ListView rightDrawerListView;
    public static Spinner mCategory;
    /**
     * Created in uiActions; menu_refresh, classnameset and the profile sync tasks call
     * notifyDataSetChanged on it, so they depend on uiActions having run first.
     */
    public static MenuAdapter menu_adapter;
    public static Apps_apdater aps_adap;
    /**
     * listDataHeader and listDataChild are replaced with new objects by menuListData. MenuAdapter
     * reads these static fields directly instead of its constructor arguments, so a rebuild shows
     * up on its next notifyDataSetChanged.
     */
    public static List<String> listDataHeader = new ArrayList<String>();
    /**
     * Set just before each programmatic expandGroup so the group-expand listener leaves the other
     * groups open; that listener resets it to false after every expand.
     */
    public static boolean menu_click = false;
    public static HashMap<String, List<String>> listDataChild = new HashMap<String, List<String>>();
    /**
     * menu_icons maps a visible label to a drawable resource and menu_description maps a
     * right-drawer label to its subtitle; menuListData rebuilds both, and lookups are by exact
     * label text.
     */
    public static HashMap<String, Integer> menu_icons;
    public static HashMap<String, String> menu_description;
    /**
     * Arms the right drawer's item listener: menuRight sets it, and the first handled item click
     * clears it, so further item clicks are ignored until menuRight is tapped again.
     */
    public static boolean category_click = false;
    /**
     * Shared by Apps_apdater, which reads labels from it directly in getView, and by the right
     * drawer's item listener, which maps a tapped position back to its label.
     */
    public static ArrayList<String> aps_list = new ArrayList<String>();
    public static AnnounceBean mBean;
    public static String msg_response = "";
    public static String event_count = "";
    public static String msg_count = "";
    public static String etestCount = "";
    public static boolean msgfetchcompleted = false;
    public static String sharedpref_book = "";
    public static String sharedpref_msg = "";
    public static Button share, share_close;
    public static LinearLayout dash_share_earn;
    public static String status;
    public static ArrayList<AnnounceBean> mreward_detail_list;
    public static ArrayList<Object> arrayLibraryBean;
    /**
     * Used by sync_profile to read the locally stored profile rows and by getProfileDetails to
     * replace them; created in onCreateView before either can run.
     */
    public static ReaderDB reader_db;
    /**
     * Loaded in initUI and played on the invite_frnds banner by the scroll listener.
     */
    public static Animation slide_down, slide_up;
    public static String temp = "";
    public static TextView textView8;
    public static ReaderDB readerDB;
    public static ImageView mcate_spin_trigger;
    public static AlertDialog alert;
    // profile variables
    public static NestedScrollView scroller;
    public static RelativeLayout invite_frnds;
    public static TextView dashboard_username, dashboard_headline, dashboard_location, dashboard_header_phoneno, dashboard_header_emailId, dashboard_email_emptytext, dashboard_phone_emptytext, dashboard_email_empty_tv, dashboard_phone_empty_tv;
    public static TextView dashboard_resumeurl_text, dashboard_resumeurl, dashboard_profile_strength;
    public static ProgressBar dashboard_progressbar;
    public static RoundedImageView dashboard_profile_image;
    public static ImageView help, help1, help2, help3, dashboard_phone_empty, dashboard_email_empty, store_logo;
    public static RelativeLayout abt_instituion, download;
    /**
     * Filled by getProfileDetails from the server response; sync_profile instead uses the section
     * lists carried by each ProfileBean read from the local database.
     */
    public static ArrayList<ProfileBean> acad_list, award_list, skill_list, exp_list;

    public static String mResponse = "", mResponse1, share_msg = "";
    /**
     * Overwritten once per class entry by FetchDept, so after its loop they hold the last class's
     * values. book_count on the next line is also written by NotificationsRetrieve, so the two
     * tasks share it.
     */
    public static String id = "", classId = "", className = "", subjectId = "", stream = "";
    public static String sem = "", subject_code = "", subject_name = "", message_count = "", student_count = "", book_count = "";
    public static String deptName = "";

    /**
     * Shared by LogoutAsyncTask and the photo update paths; whichever showed it last owns it, and
     * the photo path dismisses it in SyncProfileAsyncTask or in the error branch of sync_profile.
     */
    public static ProgressDialog progressDialog;

    /**
     * FetchDept appends to this list and then hands it to Common.fac_classcount; it is created
     * once with the class, not per fragment instance.
     */
    public static ArrayList<MyClassFacultyBean> myClassFacultyBeanArrayList = new ArrayList<MyClassFacultyBean>();

    /**
     * Handoff from onSelectFromGalleryResult to picture_sync: the field is set before the task
     * starts, and the task reads it on its background thread.
     */
    public static Uri selectedImageUri;
    public static int REQUEST_CAMERA = 0, SELECT_FILE = 1, RESULT_LOAD_IMAGE = 100;
    /**
     * Filesystem path resolved by picture_sync from the MediaStore data column; the photo is
     * decoded from this path.
     */
    public static String selectedImagePath = "";

    /**
     * pending_inst_ids holds the comma-separated preference string; each refresh splits it into
     * Common.pending_inst_ids, and whether that holds Common.UNIV_COLL_ID decides between the Join
     * Now and pending buttons.
     */
    public static String pending_inst_ids = "", instJoinStatus = "";
    public static String lat_prefs = "";
    public static String lng_prefs = "";


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * Builds the dashboard in a fixed order: cards, the notification fetch, the first-run flag, a
     * permissive StrictMode policy, the crash handler, menu data, then views and listeners.
     * menuListData must run before uiActions because uiActions hands its lists to MenuAdapter, and
     * initUI must run before uiActions because uiActions sets listeners on the views initUI binds.
     */
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        View v = inflater.inflate(R.layout.storelandingnew_listview, container, false);
        // Marks the first fetch as in progress, so the onResume that follows view creation does
        // not start a second NotificationsRetrieve; classnameset clears the flag when the fetch
        // finishes.
        Commons.calledfrom_oncreate = true;

        recyclerView = v.findViewById(R.id.recycler_view);

        storelandingcardlist = new ArrayList<>();

        mreward_detail_list = new ArrayList<AnnounceBean>();

        storeLandingPage_cardAdapter = new StoreLandingAdapterNew(getActivity(), storelandingcardlist);

        // Three columns, so the fifteen cards added by prepareAlbums fill five rows.
        GridLayoutManager mLayoutManager = new GridLayoutManager(getActivity(), 3);
        recyclerView.setLayoutManager(mLayoutManager);

        RecyclerView.ItemAnimator itemAnimator = new DefaultItemAnimator();
        recyclerView.setItemAnimator(itemAnimator);

        recyclerView.setAdapter(storeLandingPage_cardAdapter);

        // Runs after setAdapter on purpose: prepareAlbums adds to the very list the adapter
        // already holds and then notifies it once.
        prepareAlbums();

        reader_db = new ReaderDB();
        arrayLibraryBean = new ArrayList<Object>();
        award_list = new ArrayList<ProfileBean>();
        skill_list = new ArrayList<ProfileBean>();
        acad_list = new ArrayList<ProfileBean>();
        exp_list = new ArrayList<ProfileBean>();

        // Fetches the notification counts in the background; its onPostExecute writes them into
        // Commons and redraws both adapters through classnameset.
        NotificationsRetrieve notificationsRetrieve = new NotificationsRetrieve();
        notificationsRetrieve.execute();

        //For setting first time app opened or not.
        prefs = getActivity().getSharedPreferences("FirstTime", Context.MODE_PRIVATE);

        // A missing key reads as true, so only the very first launch sees firstrun true; commit
        // writes false synchronously before Commons.firsttime_appopened is set for the rest of the
        // app.
        Boolean firstrun = prefs.getBoolean("firstrun", true);

        if (firstrun) {

            prefs.edit().putBoolean("firstrun", false).commit();
            Commons.firsttime_appopened = true;

        } else {

            Commons.firsttime_appopened = false;
        }

        // On any API level above Gingerbread this replaces the thread policy with one that permits
        // everything, so disk and network calls made on the main thread run without StrictMode
        // penalties.
        if (android.os.Build.VERSION.SDK_INT > android.os.Build.VERSION_CODES.GINGERBREAD) {

            StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();

            StrictMode.setThreadPolicy(policy);
        }

        // Replaces the process-wide handler for uncaught exceptions on every thread with an
        // ExceptionHandler bound to the current activity; each onCreateView installs a fresh one.
        Thread.setDefaultUncaughtExceptionHandler(new ExceptionHandler(getActivity()));

        // Must come before uiActions, which passes listDataHeader and listDataChild to the new
        // MenuAdapter.
        menuListData();

        initUI(v);
        uiActions(v);

        return v;
    }


    /**
     * Each time the fragment becomes visible, detaching and re-attaching it destroys and rebuilds
     * its view, so onCreateView runs again: cards, menu data and every static view field are
     * recreated and a new notification fetch starts.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {

        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {

            //container fragment is used again on displaying the fragment to user

            FragmentTransaction ft = getFragmentManager().beginTransaction();
            ft.detach(this).attach(this).commit();

        }
    }

    /**
     * Fills the dashboard cards.
     */
    private void prepareAlbums() {

        // Cards pick from this array by index, not in array order; for example "Attendence" uses
        // covers[12], the attendance drawable, and "Members" uses covers[10]. Adding a card image
        // means extending the array and referencing the new index.
        int[] covers = new int[]{
                R.drawable.dash_elibrary,
                R.drawable.dash_class,
                R.drawable.dash_books,
                R.drawable.dash_evideos,
                R.drawable.dash_calander,
                R.drawable.dash_messages,
                R.drawable.dash_test,
                R.drawable.dash_emergency,
                R.drawable.dash_noticeboard,
                R.drawable.dash_alumn,
                R.drawable.dash_members,
                R.drawable.dash_reports,
                R.drawable.attendance,
                R.drawable.timetable,
                R.drawable.feepayment,
        };

        // campus_role_id "6" or "11" titles the first card "My Departments"; any other value,
        // including the empty default when no role is stored, gives "My class". Both use
        // covers[1].
        if (!AELUtil.getPreference(getActivity(), "campus_role_id", "").equals("6") && !AELUtil.getPreference(getActivity(), "campus_role_id", "").equals("11")) {
            StoreLandingPageCardView a = new StoreLandingPageCardView("My class", covers[1]);
            storelandingcardlist.add(a);
        } else {
            StoreLandingPageCardView a = new StoreLandingPageCardView("My Departments", covers[1]);
            storelandingcardlist.add(a);
        }

        // Cards are appended in display order, so after the class card come E-Library, Members,
        // the personal items, then the campus items, fifteen cards in all.
        StoreLandingPageCardView a = new StoreLandingPageCardView("E-Library", covers[0]);
        storelandingcardlist.add(a);

        a = new StoreLandingPageCardView("Members", covers[10]);
        storelandingcardlist.add(a);

        a = new StoreLandingPageCardView("My Books", covers[2]);
        storelandingcardlist.add(a);

        a = new StoreLandingPageCardView("My Videos", covers[3]);
        storelandingcardlist.add(a);

        a = new StoreLandingPageCardView("My Tests", covers[6]);
        storelandingcardlist.add(a);

        a = new StoreLandingPageCardView("Attendence", covers[12]);
        storelandingcardlist.add(a);

        a = new StoreLandingPageCardView("Time Table",  covers[13]);
        storelandingcardlist.add(a);

        a = new StoreLandingPageCardView("Fee Payment",  covers[14]);
        storelandingcardlist.add(a);

        a = new StoreLandingPageCardView("Calendar", covers[4]);
        storelandingcardlist.add(a);

        a = new StoreLandingPageCardView("Message", covers[5]);
        storelandingcardlist.add(a);

        a = new StoreLandingPageCardView("Notice Board", covers[8]);
        storelandingcardlist.add(a);

        a = new StoreLandingPageCardView("Alumni", covers[9]);
        storelandingcardlist.add(a);

        a = new StoreLandingPageCardView("Emergency", covers[7]);
        storelandingcardlist.add(a);

        a = new StoreLandingPageCardView("Reports", covers[11]);
        storelandingcardlist.add(a);


        // One notify after all adds, because the adapter was given this list before it was filled.
        storeLandingPage_cardAdapter.notifyDataSetChanged();
    }

    /**
     * Binds every static view field from the freshly inflated layout, refills the right drawer
     * list, rebuilds Common.pending_inst_ids from preferences and chooses which header panel to
     * show, then wires the join, share and scroll handlers. All lookups go through v, so it must
     * be called with the view just inflated in onCreateView.
     */
    public void initUI(View v) {

        readerDB = new ReaderDB();

        // Right drawer entries. The empty first entry becomes the header row in Apps_apdater.
        // aps_list is static, so it is cleared before the five entries are added again.
        aps_list.clear();
        aps_list.add("");
        aps_list.add("Bookstore");
        aps_list.add("Videos");
        aps_list.add("Skills");
        aps_list.add("Jobs");

        help = (ImageView) v.findViewById(R.id.help);
        ivMenu = (ImageView) v.findViewById(R.id.ivMenu);
        // mDrawer and drawer refer to the same DrawerLayout; locking it closed stops swipe
        // gestures from opening it, while the menu buttons still open it through openDrawer.
        mDrawer = (DrawerLayout) v.findViewById(R.id.drawer_layout);
        mDrawer.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
        drawer = (DrawerLayout) v.findViewById(R.id.drawer_layout);
        drawer.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
        // menuLeft is the same view as ivMenu, and menuRight the same view as mcate_spin_trigger.
        menuLeft = (ImageView) v.findViewById(R.id.ivMenu);
        menuRight = (ImageView) v.findViewById(R.id.store_cate_drop_down);
        lvMenu = (ExpandableListView) v.findViewById(R.id.lvMenu);
        mcate_spin_trigger = (ImageView) v.findViewById(R.id.store_cate_drop_down);
        mCategory = (Spinner) v.findViewById(R.id.mSpinnerCat);
        rightDrawerListView = (ListView) v.findViewById(R.id.right_drawer_listview);
        // These two fields are bound to the same view ids as dashboard_email_emptytext and
        // dashboard_phone_emptytext below; onResume toggles one pair and getProfileDetails the
        // other, so both act on the same views.
        dashboard_email_empty_tv = (TextView) v.findViewById(R.id.dashboard_email_emptytext);
        dashboard_phone_empty_tv = (TextView) v.findViewById(R.id.dashboard_phone_emptytext);
        scroller = (NestedScrollView) v.findViewById(R.id.main_scroll);

        invite_frnds = (RelativeLayout) v.findViewById(R.id.invite_frnds);
        // profile page
        relativelayout = (RelativeLayout) v.findViewById(R.id.relativelayout);
        relativelayout1 = (RelativeLayout) v.findViewById(R.id.relativelayout1);
        relativelayout1_join = (RelativeLayout) v.findViewById(R.id.relativelayout1_join);

        dashboard_username = (TextView) v.findViewById(R.id.dashboard_username);
        dashboard_headline = (TextView) v.findViewById(R.id.dashboard_headline);
        dashboard_location = (TextView) v.findViewById(R.id.dashboard_location);
        dashboard_phone_emptytext = (TextView) v.findViewById(R.id.dashboard_phone_emptytext);
        dashboard_header_phoneno = (TextView) v.findViewById(R.id.dashboard_header_phoneno);
        dashboard_email_emptytext = (TextView) v.findViewById(R.id.dashboard_email_emptytext);
        dashboard_header_emailId = (TextView) v.findViewById(R.id.dashboard_header_emailId);
        btdashboardsignup = (Button) v.findViewById(R.id.btdashboardsignup);
        btdashboardsignin = (Button) v.findViewById(R.id.btdashboardsignin);
        join_now = (Button) v.findViewById(R.id.join_now);
        join_pending = (Button) v.findViewById(R.id.join_pending);
        dashboard_resumeurl_text = (TextView) v.findViewById(R.id.dashboard_resumeurl_text);
        dashboard_resumeurl = (TextView) v.findViewById(R.id.dashboard_resumeurl);
        dashboard_profile_strength = (TextView) v.findViewById(R.id.dashboard_profile_strength);
        dashboard_profile_image = (RoundedImageView) v.findViewById(R.id.dashboard_profile_image);
        linearsignup = (LinearLayout) v.findViewById(R.id.linearsignup);
        phone_layout = (LinearLayout) v.findViewById(R.id.phone_layout);
        email_layout = (LinearLayout) v.findViewById(R.id.email_layout);
        user_details = (LinearLayout) v.findViewById(R.id.user_details);

        dashboard_url_layout = (LinearLayout) v.findViewById(R.id.dashboard_url_layout);
        dashboard_phone_empty = (ImageView) v.findViewById(R.id.dashboard_phone_empty);
        dashboard_email_empty = (ImageView) v.findViewById(R.id.dashboard_email_empty);
        help1 = (ImageView) v.findViewById(R.id.help1);
        help2 = (ImageView) v.findViewById(R.id.help2);
        help3 = (ImageView) v.findViewById(R.id.help3);
        store_logo = (ImageView) v.findViewById(R.id.store_logo);
        dashboard_progressbar = (ProgressBar) v.findViewById(R.id.dashboard_progressbar);

        abt_instituion = (RelativeLayout) v.findViewById(R.id.abt_instituion);
        download = (RelativeLayout) v.findViewById(R.id.download);

        textView8 = (TextView) v.findViewById(R.id.textView8);
        textView8.setText(Common.APP_SHORT_NAME);

        // The attendance tile is routed to this fragment's own onClick, which tells it apart from
        // the menu button by view id.
        RelativeLayout abt_attendance = v.findViewById(R.id.abt_attendance);
        abt_attendance.setOnClickListener(this);

        share = (Button) v.findViewById(R.id.share);
        share_close = (Button) v.findViewById(R.id.share_close);

        // UserId is stored as an int; its string form, for example "0" when nobody is logged in,
        // goes to Common.user_id for later service and database calls.
        Common.user_id = String.valueOf(AELUtil.getPreference(getActivity(), "UserId", 0));
        instJoinStatus = AELUtil.getPreference(getActivity(), "instJoinStatus", "");
        pending_inst_ids = AELUtil.getPreference(getActivity(), "pending_inst_ids", "");

        // Splitting on commas turns "12,34" into two ids; an empty preference gives one empty
        // string, which is added too.
        String[] results = pending_inst_ids.split(",");


        for (String ids : results) {
            Common.pending_inst_ids.add(ids);

        }

        // Picks one header panel, testing in order: UserId below 1 shows the sign-up panel; with
        // no InstId stored, status "Not Joined" or "Waiting for Approval" without
        // Common.UNIV_COLL_ID among the pending ids shows the join panel with Join Now; "Waiting
        // for Approval" with that id pending shows the join panel with the pending button;
        // anything else shows the profile panel. Example: UserId 7, empty InstId, status "waiting
        // for approval" and the id pending lands in the fourth branch, since the status test
        // ignores case.
        if (AELUtil.getPreference(getActivity(), "UserId", 0) < 1) {
            relativelayout1.setVisibility(View.VISIBLE);
            relativelayout.setVisibility(View.GONE);
            linearsignup.setVisibility(View.VISIBLE);
            relativelayout1_join.setVisibility(View.GONE);
        } else if (AELUtil.getPreference(getActivity(), "InstId", "").equals("") && instJoinStatus.equalsIgnoreCase("Not Joined") && !Common.pending_inst_ids.contains(Common.UNIV_COLL_ID)) {
            relativelayout1_join.setVisibility(View.VISIBLE);
            join_now.setVisibility(View.VISIBLE);
            join_pending.setVisibility(View.GONE);
            relativelayout1.setVisibility(View.GONE);
            relativelayout.setVisibility(View.GONE);
        } else if (AELUtil.getPreference(getActivity(), "InstId", "").equals("") && instJoinStatus.equalsIgnoreCase("Waiting for Approval") && !Common.pending_inst_ids.contains(Common.UNIV_COLL_ID)) {
            relativelayout1_join.setVisibility(View.VISIBLE);
            join_now.setVisibility(View.VISIBLE);
            join_pending.setVisibility(View.GONE);
            relativelayout1.setVisibility(View.GONE);
            relativelayout.setVisibility(View.GONE);
        } else if (AELUtil.getPreference(getActivity(), "InstId", "").equals("") && instJoinStatus.equalsIgnoreCase("Waiting for Approval") && Common.pending_inst_ids.contains(Common.UNIV_COLL_ID)) {
            relativelayout1_join.setVisibility(View.VISIBLE);
            join_now.setVisibility(View.GONE);
            join_pending.setVisibility(View.VISIBLE);
            relativelayout1.setVisibility(View.GONE);
            relativelayout.setVisibility(View.GONE);
        } else {
            // Reached whenever an InstId is stored, or when the status matches neither string
            // tested above.
            relativelayout.setVisibility(View.VISIBLE);
            relativelayout1.setVisibility(View.GONE);
            relativelayout1_join.setVisibility(View.GONE);
            phone_layout.setVisibility(View.VISIBLE);
            email_layout.setVisibility(View.VISIBLE);
            dashboard_url_layout.setVisibility(View.VISIBLE);
            dashboard_profile_image.setVisibility(View.VISIBLE);
        }


        // Clears Common.roldID before the join flow starts, so the category screen opens with no
        // role chosen.
        join_now.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent a = new Intent(getActivity(), JoinInstSelectCategory.class);
                Common.roldID = "";
                startActivity(a);

            }
        });

        // Shows a non-cancelable dialog from join_popup explaining that the join request is
        // pending; only tapping search_mini closes it, and that tap also sets
        // Common.is_login_sync_needed and sets Common.join_check to "Joined".
        join_pending.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                final Dialog dialog = new Dialog(getActivity());
                dialog.setContentView(R.layout.join_popup);
                dialog.setTitle("Custom Dialog Example");
                dialog.setCancelable(false);
                RelativeLayout relativeLayout = (RelativeLayout) dialog.findViewById(R.id.relativeLayout2);
                ImageView value_mini = (ImageView) dialog.findViewById(R.id.value_mini);
                TextView cancel = (TextView) dialog.findViewById(R.id.textView2);
                TextView textView1 = (TextView) dialog.findViewById(R.id.textView1);
                TextView search_mini = (TextView) dialog.findViewById(R.id.search_mini);
                textView1.setText("Your request to join  " + Common.COLLEGE_NAME + "  has been sent. \n\n You may contact your institution's management or wait for the approval.\n\n Alternatively, you can contact support@learnhub.example.");
                cancel.setText(getResources().getString(R.string.approval_pending));
                value_mini.setBackgroundResource(R.drawable.pending_white);
                relativeLayout.setBackgroundColor(getResources().getColor(R.color.etest_orange));
                search_mini.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Common.is_login_sync_needed = true;
                        Common.join_check = "Joined";
                        dialog.cancel();


                    }
                });
                dialog.show();
            }
        });


        // Builds the share text from Common.APP_NAME and Common.PLAYSTORE_BITLY_URL, keeps it in
        // share_msg, and hands it to a system chooser as plain text.
        share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                share_msg = "Hi, I am using " + Common.APP_NAME + " App. It is interesting and useful. Download and check it out from " + Common.PLAYSTORE_BITLY_URL;
                Intent i = new Intent(Intent.ACTION_SEND);
                i.setType("text/plain");
                i.putExtra(Intent.EXTRA_TITLE, "FREE MOBILE RECHARGE COUPONS");
                i.putExtra(Intent.EXTRA_TEXT, share_msg);
                startActivity(Intent.createChooser(i, ""));
            }
        });

        // Records the dismissal in Common.share_btn_clode, which the scroll listener checks so the
        // banner stops animating.
        share_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Common.share_btn_clode = "yes";
                invite_frnds.setVisibility(View.GONE);
            }
        });

        if (Common.share_btn_clode.equalsIgnoreCase("yes")) {
            invite_frnds.setVisibility(View.GONE);
        } else {
            invite_frnds.setVisibility(View.GONE);
        }

        slide_down = AnimationUtils.loadAnimation(getActivity(), R.anim.slide_down);
        slide_up = AnimationUtils.loadAnimation(getActivity(), R.anim.slide_up);

        // The scroll view is looked up by id and the listener is attached only when it was found.
        if (scroller != null) {
            scroller.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
                @Override
                public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                    // Animates the banner only while Common.share_btn_clode is still empty,
                    // meaning the user has not closed it. Scrolling down plays slide_down;
                    // scrolling up or reaching the top hides it with slide_up, and reaching the
                    // bottom hides it with slide_down. The bottom test compares scrollY with the
                    // child's measured height minus the view's: a 2000-pixel child in an 800-pixel
                    // view is at the bottom when scrollY is 1200.
                    if (Common.share_btn_clode.equalsIgnoreCase("")) {

                        if (scrollY > oldScrollY) {

                            invite_frnds.startAnimation(slide_down);
                        }
                        if (scrollY < oldScrollY) {
                            invite_frnds.setVisibility(View.GONE);
                            invite_frnds.startAnimation(slide_up);
                        }
                        if (scrollY == 0) {
                            invite_frnds.setVisibility(View.GONE);
                            invite_frnds.startAnimation(slide_up);
                        }
                        if (scrollY == (v.getChildAt(0).getMeasuredHeight() - v.getMeasuredHeight())) {
                            invite_frnds.setVisibility(View.GONE);
                            invite_frnds.startAnimation(slide_down);

                        }
                    }

                }
            });
        }
    }

    /**
     * Handles two ids: the menu button toggles the left drawer, refreshing menu data before
     * opening it, and the attendance tile fetches the attendance URL off the main thread and then
     * opens either the attendance login or the subject list.
     */
    @Override
    public void onClick(View view) {

        if (view.getId() == R.id.ivMenu) {

            if (drawer.isDrawerOpen(Gravity.START)) {
                drawer.closeDrawer(Gravity.START);
            } else {
                // Rebuilds the menu data and the drawer's profile header first, so the drawer
                // opens with the current login state and counts.
                menu_refresh();

                drawer.openDrawer(Gravity.START);
                // menu_click must be set again before every expandGroup: the group-expand listener
                // resets it after one expand, and while it is false that listener collapses the
                // previously expanded group. Setting it before each of the three calls keeps
                // groups 0, 1 and 2 all open.
                menu_click = true;
                lvMenu.expandGroup(0);

                menu_click = true;
                lvMenu.expandGroup(1);

                menu_click = true;
                lvMenu.expandGroup(2);

                menu_adapter.notifyDataSetChanged();
            }
        } else if (view.getId() == R.id.abt_attendance) {
            // Disabled until the result is posted back, so repeated taps do not start several
            // fetch threads at once.
            view.setEnabled(false);
            Thread mThread = new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        // The service call runs on this worker thread; an empty result leaves the
                        // stored AttendanceURL as it was.
                        LektzService lektzService = new LektzService(getContext());
                        String ametAttendanceUrl = lektzService.ametAttendance();

                        if (!TextUtils.isEmpty(ametAttendanceUrl)) {
                            AELUtil.setPreference(getContext(), "AttendanceURL", ametAttendanceUrl);
                        }
                        // getActivity returns null once the fragment is detached, in which case
                        // nothing is posted and no screen opens.
                        if (getActivity() != null) {
                            getActivity().runOnUiThread(new Runnable() {
                                                            @Override
                                                            public void run() {
                                                                view.setEnabled(true);
                                                                // The "Attendance" preference file decides the
                                                                // target: unless attendanceLoginStatus is true the
                                                                // login screen opens, otherwise the subject list
                                                                // opens with the stored faculty name and user id as
                                                                // extras.
                                                                SharedPreferences mSharedPreferences = getContext().getSharedPreferences("Attendance", Context.MODE_PRIVATE);
                                                                if (!mSharedPreferences.getBoolean("attendanceLoginStatus", false)) {
                                                                    Intent loginIntent = new Intent(getContext(), Attendence_LoginActivity.class);

                                                                    startActivity(loginIntent);
                                                                } else {

                                                                    Intent subjectsList = new Intent(getContext(), Attendence_SubjectslistActivity.class);
                                                                    subjectsList.putExtra("facultyName", mSharedPreferences.getString("attendanceFacultyName", ""));
                                                                    subjectsList.putExtra("userId", mSharedPreferences.getString("attendanceUserId", ""));
                                                                    startActivity(subjectsList);
                                                                }
                                                            }
                                                        }
                            );
                        }
                    } catch (Exception e) {
                    }


                }
            });
            mThread.start();
        }
    }

    /**
     * Rebuilds the menu lists and fills the drawer's profile header from preferences. The header
     * views are assigned in MenuAdapter.getGroupView, so they belong to whichever group-0 row was
     * bound last; if none has been bound yet, the resulting exception is caught and printed and
     * the rest of the method is skipped.
     */
    public void menu_refresh() {

        try {
            menuListData();

            if (AELUtil.getPreference(getActivity(), "UserId", 0) > 0) {

                menu_profile_name.setText(AELUtil.getPreference(getActivity(), "user_name", ""));
                menu_profile_hlines.setText(AELUtil.getPreference(getActivity(), "profile_headline", ""));

                // The photo is read from profile_image.jpg in the app storage path, the file
                // written by the camera, gallery and profile download steps; if it is missing or
                // cannot be decoded, Picasso shows store_profile_icon.
                String img_menu = AELUtil.getStoragePathWithinApp(getActivity()) + "profile_image.jpg";
                File photo = new File(img_menu);

                Picasso.with(getActivity())
                        .load(photo)
                        .error(R.drawable.store_profile_icon)
                        .into(menu_profile_image);
            } else {
                // A logged-out user sees a welcome line with the short app name and a Login/Signup
                // prompt.
                menu_profile_name.setText("Welcome " + Common.APP_SHORT_NAME);
                menu_profile_hlines.setText("Login/Signup");

                Picasso.with(getActivity())
                        .load(R.drawable.store_profile_icon)
                        .error(R.drawable.store_profile_icon)
                        .into(menu_profile_image);
            }

            menu_adapter.notifyDataSetChanged();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Re-evaluates the header panel, then attaches click handlers to the profile header, help
     * icons and both drawers, and creates the two drawer adapters. Because the adapters are
     * created here, anything that notifies menu_adapter depends on this having run.
     */
    private void uiActions(View v) {


        // Same preference reads and panel choice as in initUI, repeated here and again in
        // onResume, CalledFromActivity and getProfileDetails; each copy reads the preferences
        // afresh, so a change to the rules has to be made in every copy.
        Common.user_id = String.valueOf(AELUtil.getPreference(getActivity(), "UserId", 0));
        instJoinStatus = AELUtil.getPreference(getActivity(), "instJoinStatus", "");
        pending_inst_ids = AELUtil.getPreference(getActivity(), "pending_inst_ids", "");

        String[] results = pending_inst_ids.split(",");


        for (String ids : results) {
            Common.pending_inst_ids.add(ids);

        }
        if (AELUtil.getPreference(getActivity(), "UserId", 0) < 1) {
            relativelayout1.setVisibility(View.VISIBLE);
            relativelayout.setVisibility(View.GONE);
            linearsignup.setVisibility(View.VISIBLE);
            relativelayout1_join.setVisibility(View.GONE);

        } else if (AELUtil.getPreference(getActivity(), "InstId", "").equals("") && instJoinStatus.equalsIgnoreCase("Not Joined") && !Common.pending_inst_ids.contains(Common.UNIV_COLL_ID)) {
            relativelayout1_join.setVisibility(View.VISIBLE);
            join_now.setVisibility(View.VISIBLE);
            join_pending.setVisibility(View.GONE);
            relativelayout1.setVisibility(View.GONE);
            relativelayout.setVisibility(View.GONE);
        } else if (AELUtil.getPreference(getActivity(), "InstId", "").equals("") && instJoinStatus.equalsIgnoreCase("Waiting for Approval") && !Common.pending_inst_ids.contains(Common.UNIV_COLL_ID)) {
            relativelayout1_join.setVisibility(View.VISIBLE);
            join_now.setVisibility(View.VISIBLE);
            join_pending.setVisibility(View.GONE);
            relativelayout1.setVisibility(View.GONE);
            relativelayout.setVisibility(View.GONE);
        } else if (AELUtil.getPreference(getActivity(), "InstId", "").equals("") && instJoinStatus.equalsIgnoreCase("Waiting for Approval") && Common.pending_inst_ids.contains(Common.UNIV_COLL_ID)) {
            relativelayout1_join.setVisibility(View.VISIBLE);
            join_now.setVisibility(View.GONE);
            join_pending.setVisibility(View.VISIBLE);
            relativelayout1.setVisibility(View.GONE);
            relativelayout.setVisibility(View.GONE);
        } else {
            relativelayout.setVisibility(View.VISIBLE);
            relativelayout1.setVisibility(View.GONE);
            relativelayout1_join.setVisibility(View.GONE);
            phone_layout.setVisibility(View.VISIBLE);
            email_layout.setVisibility(View.VISIBLE);
            dashboard_url_layout.setVisibility(View.VISIBLE);
            dashboard_profile_image.setVisibility(View.VISIBLE);
        }

        btdashboardsignup.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getActivity(), RegistrationActivity.class));
            }
        });
        btdashboardsignin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getActivity(), LoginActivity.class));
            }
        });

        // Tapping the profile photo opens the camera-or-gallery chooser; the picked image comes
        // back through onActivityResult.
        dashboard_profile_image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                selectImage();
            }
        });

        // Returning false leaves the touch event unconsumed, so the view's normal handling still
        // runs after SkillJobsWebview is started with type "Profile".
        dashboard_resumeurl.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {

                Intent lafmaintent = new Intent(getActivity(), SkillJobsWebview.class);
                lafmaintent.putExtra("type", "Profile");
                startActivity(lafmaintent);

                return false;
            }
        });


        dashboard_url_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent a = new Intent(getActivity(), ProfileActivity.class);
                startActivity(a);
            }
        });

        // The phone and email rows open the same Change_mobileno screen; the type extra, "Mobile"
        // or "Email", picks the field, and from marks the dashboard as the caller.
        phone_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent a = new Intent(getActivity(), Change_mobileno.class);
                a.putExtra("type", "Mobile");
                a.putExtra("from", "DashBoard");
                startActivity(a);
            }
        });

        email_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent a = new Intent(getActivity(), Change_mobileno.class);
                a.putExtra("type", "Email");
                a.putExtra("from", "DashBoard");
                startActivity(a);
            }
        });


        user_details.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent a = new Intent(getActivity(), UpdateProfileDetails.class);
                startActivity(a);
            }
        });

        abt_instituion.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent a = new Intent(getActivity(), AboutUs.class);
                startActivity(a);
            }
        });

        // Three outcomes: not logged in opens login with Common.store_select set to "Profile";
        // logged in without a campus_role_id opens the join flow; otherwise Downloads opens.
        download.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (AELUtil.getPreference(getActivity(), "UserId", 0) < 1) {
                    Common.store_select = "Profile";
                    Intent a = new Intent(getActivity(), LoginActivity.class);
                    startActivity(a);
                } else {

                    if (AELUtil.getPreference(getActivity(), "campus_role_id", "").equals("")) {
                        Intent a = new Intent(getActivity(), JoinInstSelectCategory.class);
                        startActivity(a);
                    } else {
                        Intent a = new Intent(getActivity(), Downloads.class);
                        startActivity(a);
                    }
                }
            }
        });

        // help1, help2 and help3 all open the same web page in SkillJobsWebview with type "help",
        // or show a toast when Common.isOnline reports no connection.
        help1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (Common.isOnline(getActivity())) {


                    Intent a = new Intent(getActivity(), SkillJobsWebview.class);
                    a.putExtra("url", "https://www.learnhub.example/Home/appChat");
                    a.putExtra("type", "help");
                    startActivity(a);
                } else {

                    Toast.makeText(getActivity(), "No Internet Connection found..!!", Toast.LENGTH_SHORT).show();
                }

            }
        });

        help2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (Common.isOnline(getActivity())) {

                    Intent a = new Intent(getActivity(), SkillJobsWebview.class);
                    a.putExtra("url", "https://www.learnhub.example/Home/appChat");
                    a.putExtra("type", "help");
                    startActivity(a);
                } else {

                    Toast.makeText(getActivity(), "No Internet Connection found..!!", Toast.LENGTH_SHORT).show();
                }

            }
        });

        help3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (Common.isOnline(getActivity())) {

                    Intent a = new Intent(getActivity(), SkillJobsWebview.class);
                    a.putExtra("url", "https://www.learnhub.example/Home/appChat");
                    a.putExtra("type", "help");
                    startActivity(a);
                } else {

                    Toast.makeText(getActivity(), "No Internet Connection found..!!", Toast.LENGTH_SHORT).show();
                }

            }
        });


        //===============================================================================

        menuLeft.setOnClickListener(this);
        // menuLeft was just given this fragment as its listener, so its taps reach the ivMenu
        // branch of onClick. Apps_apdater receives aps_list itself, so the clear-and-refill in
        // initUI changes what the right drawer shows.
        aps_adap = new StoreLandingNew.Apps_apdater(getActivity(), aps_list);
        rightDrawerListView.setAdapter(aps_adap);

        // MenuAdapter does not keep the list arguments; it reads listDataHeader and listDataChild
        // from the enclosing class on every call.
        menu_adapter = new MenuAdapter(getActivity(), listDataHeader, listDataChild);
        lvMenu.setAdapter(menu_adapter);


        //===============================================================================
        // right side apps menu
        menuRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Arms the item listener below for a single click.
                category_click = true;
                // The support text goes through Html.fromHtml with LinkMovementMethod so its
                // anchor can be tapped; v here is the fragment root passed into uiActions.
                TextView right_menu_tv = (TextView) v.findViewById(R.id.right_menu_supporttv);
                right_menu_tv.setText(Html.fromHtml("For any help or assistance, please contact <a href=\"https://www.learnhub.example/\">support@learnhub.example</a> "));
                right_menu_tv.setMovementMethod(LinkMovementMethod.getInstance());
                // Toggles the end-side drawer.
                if (drawer.isDrawerOpen(Gravity.END)) {
                    drawer.closeDrawer(Gravity.END);
                } else {
                    drawer.openDrawer(Gravity.END);
                }
            }
        });

        rightDrawerListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> adapterDrawerLayout, View view, int position, long id) {
                // Maps the tapped label to a fixed action number, then acts on that number.
                // Example: position 2 holds "Videos", so redirect_position becomes 1 and
                // OERMainActivity opens when online. Position 0 holds the empty header entry,
                // matches no case and stays at -1, so only the drawer close at the end runs.
                int redirect_position=-1;
                // Clicks are ignored unless menuRight armed the flag; it is cleared at once so one
                // opening handles one click.
                if (category_click) {
                    category_click = false;

                    String walk_through = aps_list.get(position);

                    switch (walk_through) {
                        case "Bookstore":

                            redirect_position=0;
                            break;

                        case "Videos":

                            redirect_position=1;
                            break;

                        case "Skills":

                            redirect_position=2;
                            break;

                        case "Internships":

                            redirect_position=3;
                            break;

                        case "Jobs":

                            redirect_position=4;
                            break;

                        case "Connect":

                            redirect_position=5;
                            break;

                        default:
                            break;
                    }

                    switch (redirect_position) {
                        case 0:

                            // Each successful launch closes the drawer and returns; the offline
                            // path opens NoInternetFragment and leaves the switch to reach the
                            // shared close below.
                            if (Common.isOnline(getActivity())) {

                                Intent i = new Intent(getActivity(), BookStore.class);
                                i.putExtra("types", "Book");
                                startActivity(i);
                                drawer.closeDrawer(Gravity.END);
                                return;
                            } else {

                                no_internet_redirect();
                            }

                            break;
                        case 1:

                            // Common.personal_login and Common.assess_intent are set before
                            // launching, for the screens that read them.
                            Common.personal_login = true;

                            if (Common.isOnline(getActivity())) {

                                Intent i = new Intent(getActivity(), OERMainActivity.class);
                                Common.assess_intent = true;
                                startActivity(i);
                                drawer.closeDrawer(Gravity.END);
                                return;
                            } else {

                                no_internet_redirect();
                            }

                            break;
                        case 2:
                            Common.personal_login = true;

                            if (Common.isOnline(getActivity())) {

                                Intent i = new Intent(getActivity(), Skills_MainActivity.class);
                                Common.assess_intent = true;
                                startActivity(i);
                                drawer.closeDrawer(Gravity.END);
                                return;
                            } else {

                                no_internet_redirect();
                            }

                            break;

                        case 3:
                            Common.personal_login = true;

                            if (Common.isOnline(getActivity())) {

                                Intent i = new Intent(getActivity(), JobMainActivity.class);
                                i.putExtra("value", "internship");
                                Common.assess_intent = true;
                                startActivity(i);
                                drawer.closeDrawer(Gravity.END);
                                return;
                            } else {

                                no_internet_redirect();

                            }

                            break;
                        case 4:
                            Common.personal_login = true;

                            if (Common.isOnline(getActivity())) {

                                Intent i = new Intent(getActivity(), JobMainActivity.class);
                                i.putExtra("value", "jobs");
                                Common.assess_intent = true;
                                startActivity(i);
                                drawer.closeDrawer(Gravity.END);
                                return;
                            } else {

                                no_internet_redirect();
                            }

                            break;
                        case 5:
                            Common.personal_login = true;

                            // Uses the application context from FacebookSdk for both the online
                            // check and the intent, rather than getActivity.
                            if (Common.isOnline(FacebookSdk.getApplicationContext())) {

                                Intent a = new Intent(FacebookSdk.getApplicationContext(), FullConnectionsList.class);
                                startActivity(a);
                                drawer.closeDrawer(Gravity.END);
                                return;
                            } else {

                                no_internet_redirect();
                            }

                        default:
                            break;
                    }

                    drawer.closeDrawer(Gravity.END);
                }

            }
        });

        // Keeps one group expanded at a time for user taps. previousGroup starts at -1 and records
        // the last expanded group; a new expand collapses it unless menu_click is set, in which
        // case the flag is consumed and nothing collapses. Example: with menu_click false,
        // expanding group 1 after group 0 collapses group 0.
        lvMenu.setOnGroupExpandListener(new ExpandableListView.OnGroupExpandListener() {
            int previousGroup = -1;

            @Override
            public void onGroupExpand(int groupPosition) {
                if (groupPosition != previousGroup && !menu_click) {
                    lvMenu.collapseGroup(previousGroup);
                } else {
                    menu_click = false;
                }
                previousGroup = groupPosition;
            }
        });


        // Closes the left drawer and routes by the child's label; returning false leaves the click
        // to the list's default handling.
        lvMenu.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {

            @Override
            public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {

                drawer.closeDrawer(Gravity.START);

                // The label is found through the header text, so every header needs an entry in
                // listDataChild, which menuListData provides.
                redirect(listDataChild.get(listDataHeader.get(groupPosition)).get(childPosition));
                return false;
            }
        });

        // While Common_Preference reports the user as waiting for approval, any group tap closes
        // the drawer and shows an alert whose OK button rechecks join status through
        // join_inst_check. Otherwise only groups without children are routed directly by their
        // header label; returning false lets groups with children expand and collapse as usual.
        lvMenu.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {

            @Override
            public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {

                if (Common_Preference.getis_user_waiting_for_approval(getActivity())) {

                    drawer.closeDrawer(Gravity.START);

                    new AlertDialog.Builder(getActivity()).setTitle("Alert")
                            .setMessage("Your College Admin need to approve your join. Please contact Learnhub support")
                            .setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {

                                public void onClick(DialogInterface dialog, int which) {

                                    join_inst_check join_inst_check = new join_inst_check();
                                    join_inst_check.execute();

                                }
                            }).show();
                } else {

                    if (listDataChild.get(listDataHeader.get(groupPosition)).size() < 1) {

                        redirect(listDataHeader.get(groupPosition));

                        drawer.closeDrawer(Gravity.START);
                    }
                }

                return false;
            }
        });

        //===============================================================================

    }

    /**
     * Shared fallback for every online-only action when Common.isOnline fails.
     */
    public void no_internet_redirect() {

        startActivity(new Intent(getActivity(), NoInternetFragment.class));
    }

    /**
     * Routes a menu label to a screen. Labels are compared with equalsIgnoreCase in a fixed order
     * and the first match wins; most branches first send a logged-out user (UserId below 1) to
     * LoginActivity with Common.store_select set to "Profile". Labels matching none of the named
     * branches reach the final else, which adds approval and institution checks before a
     * case-sensitive switch.
     */
    public void redirect(String title) {




        if (title.equalsIgnoreCase("Help")) {



            startActivity(new Intent(getActivity(), HelpActivity.class));
        } else if (title.equalsIgnoreCase("Logout")) {



            // Asks for confirmation first; on yes, LogoutAsyncTask clears local data when online,
            // and otherwise the no-internet screen opens and nothing is cleared.
            new AlertDialog.Builder(getActivity())
                    .setTitle(getResources().getString(R.string.app_name))
                    .setMessage(getResources().getString(R.string.deletelogoutLektz))
                    .setPositiveButton(R.string.yes, new DialogInterface.OnClickListener() {

                        public void onClick(DialogInterface dialog, int which) {

                            if (Common.isOnline(getActivity())) {

                                LogoutAsyncTask logoutAsyncTask = new LogoutAsyncTask();
                                logoutAsyncTask.execute();
                            } else {

                                no_internet_redirect();
                            }

                        }
                    }).setNegativeButton(getResources().getString(R.string.no), null).show();
        } else if (title.equalsIgnoreCase("About")) {


            startActivity(new Intent(getActivity(), StoreLandingNew.class));
        } else if (title.equalsIgnoreCase("Calendar")) {


            if (AELUtil.getPreference(getActivity(), "UserId", 0) < 1) {
                Common.store_select = "Profile";
                startActivity(new Intent(getActivity(), LoginActivity.class));
            } else {
                startActivity(new Intent(getActivity(), calendarfacultyall.class));
            }
        } else if (title.equalsIgnoreCase("My Videos")) {


            if (AELUtil.getPreference(getActivity(), "UserId", 0) < 1) {
                Common.store_select = "Profile";
                startActivity(new Intent(getActivity(), LoginActivity.class));
            } else {
                startActivity(new Intent(getActivity(), VideoCampus.class));
            }
        } else if (title.equalsIgnoreCase("Messages")) {


            if (AELUtil.getPreference(getActivity(), "UserId", 0) < 1) {
                Common.store_select = "Profile";
                startActivity(new Intent(getActivity(), LoginActivity.class));
            } else {
                Common.personal_login = false;
                Common.mess_sync = true;
                startActivity(new Intent(getActivity(), MessageFragmentMain.class));
            }
        } else if (title.equalsIgnoreCase("Profile")) {


            if (AELUtil.getPreference(getActivity(), "UserId", 0) < 1) {
                Common.store_select = "Profile";
                startActivity(new Intent(getActivity(), LoginActivity.class));
            } else {

                // Only role_user "4" or "3" opens ProfileActivity; any other role does nothing for
                // this label.
                if (AELUtil.getPreference(getActivity(), "role_user", "").equals("4") || AELUtil.getPreference(getActivity(), "role_user", "").equals(
                        "3")) {
                    startActivity(new Intent(getActivity(), ProfileActivity.class));
                }
            }
        } else if (title.equalsIgnoreCase("Aptitude Score")) {


            if (AELUtil.getPreference(getActivity(), "UserId", 0) < 1) {
                Common.store_select = "Profile";
                startActivity(new Intent(getActivity(), LoginActivity.class));
            } else {

                // Aptitude and verbal scores share AptitudeActivity; the type extra "Apt" or
                // "Lang" selects which one it shows.
                if (Common.isOnline(getActivity())) {

                    Intent a = new Intent(getActivity(), AptitudeActivity.class);
                    a.putExtra("type", "Apt");
                    startActivity(a);
                } else {

                    no_internet_redirect();
                }
            }
        } else if (title.equalsIgnoreCase("Verbal Ability Score")) {


            if (AELUtil.getPreference(getActivity(), "UserId", 0) < 1) {
                Common.store_select = "Profile";
                startActivity(new Intent(getActivity(), LoginActivity.class));
            } else {

                if (Common.isOnline(getActivity())) {

                    Intent a = new Intent(getActivity(), AptitudeActivity.class);
                    a.putExtra("type", "Lang");
                    startActivity(a);
                } else {

                    no_internet_redirect();
                }
            }
        } else if (title.equalsIgnoreCase("Skills Courses")) {


            if (AELUtil.getPreference(getActivity(), "UserId", 0) < 1) {
                Common.store_select = "Profile";
                startActivity(new Intent(getActivity(), LoginActivity.class));
            } else {

                Intent i = new Intent(getActivity(), Skills_MainActivity.class);
                Common.assess_intent = true;
                i.putExtra("empty_value", "skill");
                startActivity(i);
            }
        } else if (title.equalsIgnoreCase("Job Offers")) {


            if (AELUtil.getPreference(getActivity(), "UserId", 0) < 1) {
                Common.store_select = "Profile";
                startActivity(new Intent(getActivity(), LoginActivity.class));
            } else {

                Intent i = new Intent(getActivity(), JobMainActivity.class);
                Common.assess_intent = true;
                i.putExtra("empty_value", "jobs");
                startActivity(i);
            }
        } else if (title.equalsIgnoreCase("My Books")) {


            if (AELUtil.getPreference(getActivity(), "UserId", 0) < 1) {
                Common.store_select = "Profile";
                startActivity(new Intent(getActivity(), LoginActivity.class));
            } else {
                // Both flags are cleared before MainActivity opens with an empty type, for the
                // screens that read them.
                Common.personal_login = false;
                Common.assess_intent = false;
                Intent i = new Intent(getActivity(), MainActivity.class);
                i.putExtra("type", "");
                startActivity(i);
            }
        } else if (title.equalsIgnoreCase("Videos")) {


            if (AELUtil.getPreference(getActivity(), "UserId", 0) < 1) {
                Common.store_select = "Profile";
                startActivity(new Intent(getActivity(), LoginActivity.class));
            } else {
                Intent i = new Intent(getActivity(), OERMainActivity.class);
                Common.assess_intent = true;
                startActivity(i);
            }
        } else if (title.equalsIgnoreCase("Books")) {


            if (AELUtil.getPreference(getActivity(), "UserId", 0) < 1) {
                Common.store_select = "Profile";
                startActivity(new Intent(getActivity(), LoginActivity.class));
            } else {
                Intent i = new Intent(getActivity(), MainActivity.class);
                i.putExtra("type", "");
                startActivity(i);
            }
        } else if (title.equalsIgnoreCase("Institution_Library")) {


            if (AELUtil.getPreference(getActivity(), "UserId", 0) < 1) {
                Common.store_select = "Profile";
                startActivity(new Intent(getActivity(), LoginActivity.class));
            } else {
                // With no InstId stored the user is sent to join an institution; with one stored,
                // the library opens only when institution_name contains Common.COLLEGE_NAME, and
                // JoinRedirect opens otherwise.
                if (AELUtil.getPreference(getActivity(), "InstId", "").equals("")) {
                    Intent a = new Intent(getActivity(), JoinInstSelectCategory.class);
                    Common.roldID = "";
                    startActivity(a);
                } else {

                    if (AELUtil.getPreference(getActivity(), "institution_name", "").contains(Common.COLLEGE_NAME)) {
                        Intent a = new Intent(getActivity(), InstitutionLibrary.class);
                        a.putExtra("values", "dashboard");
                        startActivity(a);
                    } else {

                        Intent a = new Intent(getActivity(), JoinRedirect.class);
                        startActivity(a);
                    }
                }
            }
        } else if (title.equalsIgnoreCase("Account Settings")) {


            if (AELUtil.getPreference(getActivity(), "UserId", 0) < 1) {
                Common.store_select = "Profile";
                startActivity(new Intent(getActivity(), LoginActivity.class));
            } else {
                startActivity(new Intent(getActivity(), AccountSettings.class));
            }
        } else if (title.equalsIgnoreCase("My Shopping Cart")) {


            if (AELUtil.getPreference(getActivity(), "UserId", 0) < 1) {
                Common.store_select = "Profile";
                startActivity(new Intent(getActivity(), LoginActivity.class));
            } else {
                Intent i = new Intent(getActivity(), CartActivity.class);
                startActivity(i);
            }
        } else if (title.equalsIgnoreCase("My Orders")) {


            if (AELUtil.getPreference(getActivity(), "UserId", 0) < 1) {
                Common.store_select = "Profile";
                startActivity(new Intent(getActivity(), LoginActivity.class));
            } else {

                Intent i = new Intent(getActivity(), OrderSummary.class);
                startActivity(i);
            }
        } else {

            // Fallback for labels not named above, checked in order: login, pending approval
            // (alert, then join_inst_check on OK), an empty institution_name (join flow), and
            // institution_name not containing Common.COLLEGE_NAME (JoinRedirect). Only when all
            // pass does the switch below run.
            if (AELUtil.getPreference(getActivity(), "UserId", 0) < 1) {
                Common.store_select = "Profile";
                startActivity(new Intent(getActivity(), LoginActivity.class));
            } else if (Common_Preference.getis_user_waiting_for_approval(getActivity())) {
                new AlertDialog.Builder(getActivity()).setTitle("Alert")
                        .setMessage("Your College Admin need to approve your join. Please contact Learnhub support")
                        .setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {

                            public void onClick(DialogInterface dialog, int which) {

                                join_inst_check join_inst_check = new join_inst_check();
                                join_inst_check.execute();

                            }
                        }).show();
            } else {

                if (AELUtil.getPreference(getActivity(), "institution_name", "").equals("")) {
                    Intent a = new Intent(getActivity(), JoinInstSelectCategory.class);
                    Common.roldID = "";
                    startActivity(a);
                } else {

                    if (AELUtil.getPreference(getActivity(), "institution_name", "").contains(Common.COLLEGE_NAME)) {

                        // Unlike the equalsIgnoreCase chain above, this switch matches exact text;
                        // for example "Contact" opens WeblinkActivity with the stored contact_us
                        // link, and an unmatched label does nothing.
                        switch (title) {
                            case "Institution Library":


                                if (AELUtil.getPreference(getActivity(), "UserId", 0) < 1) {
                                    Common.store_select = "Profile";
                                    startActivity(new Intent(getActivity(), LoginActivity.class));
                                } else {
                                    if (AELUtil.getPreference(getActivity(), "institution_name", "").equals("")) {
                                        Intent a = new Intent(getActivity(), JoinInstSelectCategory.class);
                                        Common.roldID = "";
                                        startActivity(a);
                                    } else {

                                        if (AELUtil.getPreference(getActivity(), "institution_name", "").contains(Common.COLLEGE_NAME)) {
                                            Intent a = new Intent(getActivity(), InstitutionLibrary.class);
                                            a.putExtra("values", "dashboard");
                                            startActivity(a);
                                        } else {

                                            Intent a = new Intent(getActivity(), JoinRedirect.class);
                                            startActivity(a);
                                        }
                                    }
                                }
                                break;

                            case "Join":


                                Intent a = new Intent(getActivity(), JoinInstSelectCategory.class);
                                Common.roldID = "";
                                startActivity(a);
                                break;
                            case "Settings":


                                startActivity(new Intent(getActivity(), AccountSettings.class));
                                break;

                            case "Contact":


                                Intent i = new Intent(getActivity(), WeblinkActivity.class);
                                i.putExtra("link", AELUtil.getPreference(getActivity(), "contact_us", ""));
                                startActivity(i);
                                break;
                            case "Books":
                                Common.personal_login = false;
                                Common.assess_intent = false;
                                Intent b = new Intent(getActivity(), MainActivity.class);
                                b.putExtra("type", "");
                                startActivity(b);
                                break;
                            case "My Books":
                                Common.personal_login = false;
                                Common.assess_intent = false;
                                Intent c = new Intent(getActivity(), MainActivity.class);
                                c.putExtra("type", "");
                                startActivity(c);
                                break;
                            case "Videos":
                                Common.personal_login = true;
                                Intent d = new Intent(getActivity(), OERMainActivity.class);
                                Common.assess_intent = true;
                                startActivity(d);
                                break;
                            case "Skills":
                                Common.personal_login = true;
                                Intent e = new Intent(getActivity(), Skills_MainActivity.class);
                                Common.assess_intent = true;
                                startActivity(e);
                                break;
                            case "Jobs":
                                Common.personal_login = true;
                                Intent f = new Intent(getActivity(), JobMainActivity.class);
                                Common.assess_intent = true;
                                startActivity(f);
                                break;
                            default:
                                break;
                        }
                    } else {


                        Intent adf = new Intent(getActivity(), JoinRedirect.class);
                        startActivity(adf);
                    }
                }
            }
        }
    }

    /**
     * Required by ClassNameInterface; takes no action in this fragment.
     */
    @Override
    public void withparam(String activityname, String param1) {

    }

    /**
     * Called from NotificationsRetrieve.onPostExecute once the counts are in Commons. Notifying
     * both adapters redraws the card and menu badges, and clearing Commons.calledfrom_oncreate
     * lets the next onResume start its own fetch.
     */
    @Override
    public void classnameset() {

        storeLandingPage_cardAdapter.notifyDataSetChanged();
        menu_adapter.notifyDataSetChanged();
        Commons.calledfrom_oncreate = false;
    }

    /**
     * Notifications Retrieve from api
     */

    public class NotificationsRetrieve extends AsyncTask<String, Void, String> {

        /**
         * Reads the counts from a doubly encoded reply: the top object's "output" is a string
         * parsed again as JSON, whose "Result" object carries bookCount, msgCount, eventCount and
         * etestCount as strings. The raw Result is kept in ResultString for onPostExecute to
         * store. Any parse or number error jumps to the catch, leaving the Commons values as they
         * were at that point.
         */
        @Override
        protected String doInBackground(String... urls) {

            try {
                LektzService lektzService = new LektzService(getActivity());
                msg_response = lektzService.fetchnotifications();
                JSONObject edit = new JSONObject(msg_response);
                String result = edit.getString("output");
                JSONObject edit1 = new JSONObject(result);
                JSONObject jResult = edit1.getJSONObject("Result");
                ResultString = jResult.toString();


                book_count = jResult.getString("bookCount");
                msg_count = jResult.getString("msgCount");
                event_count = jResult.getString("eventCount");
                etestCount = jResult.getString("etestCount");


                // Three counts are saved to preferences; eventCount stays only in the static
                // event_count field.
                AELUtil.setPreference(getActivity(), "book_count", book_count);
                AELUtil.setPreference(getActivity(), "msg_count", msg_count);
                AELUtil.setPreference(getActivity(), "etestCount", etestCount);

                // A count above zero sets its flag and copies the count; zero or less clears the
                // flag and stores "0". Example: bookCount "3" makes Commons.new_books_available
                // true and Commons.book_count "3". A non-numeric count throws
                // NumberFormatException, which the catch below absorbs.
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
                return null;
            } catch (Exception e) {
                return null;
            }
        }

        /**
         * Runs on the main thread after the fetch. It stores ResultString under jsonResult, then
         * keeps each count only while its flag is still set and the count still positive,
         * otherwise forcing "0" and false. If anything here throws, classnameset is skipped and
         * only Commons.calledfrom_oncreate is cleared, so the next onResume fetches again.
         */
        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            try {
                AELUtil.setPreference(getActivity(), "jsonResult", ResultString);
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
                classnameset();
            } catch (Exception e) {
                Commons.calledfrom_oncreate = false;
            }
        }
    }

    /**
     * Returns true only when no first-menu check is started, the user is not on first login, and
     * Common_Preference reports no join status. When online with getfirst_menu set, it starts
     * join_inst_check and returns false at once, before that result arrives. Example: offline,
     * first_time_login false and join_status false gives true.
     */
    public boolean institution_join_check() {

        if (Common.isOnline(getActivity()) && Common_Preference.getfirst_menu(getActivity())) {

            join_inst_check join_inst_check = new join_inst_check();
            join_inst_check.execute();

            return false;
        } else if (Common_Preference.getfirst_time_login(getActivity())) {

            return false;
        } else if (!Common_Preference.getjoin_status(getActivity())) {

            return true;
        }

        return false;
    }

    /**
     * Asks the service for the user's join state; when the nested output, then Result, status
     * reads "Registered" in any case, it clears the join and waiting-for-approval flags and marks
     * a login sync as needed. status starts empty, so a failed call or parse leaves every
     * preference as it was.
     */
    public class join_inst_check extends AsyncTask<Void, Void, Void> {
        String status = "";

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected Void doInBackground(Void... voids) {
            LektzService lektzService = new LektzService(getActivity());
            String join_ins_check_result = lektzService.join_inst_check();
            try {
                JSONObject mainObject = new JSONObject(join_ins_check_result);
                JSONObject jsonOutput = new JSONObject(mainObject.getString("output"));
                JSONObject jsonResult = new JSONObject(jsonOutput.getString("Result"));
                status = jsonResult.getString("status");
            } catch (Exception e) {
            }


            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);


            if (status.equalsIgnoreCase("Registered")) {
                Common_Preference.setjoin_status(getActivity(), false);
                Common_Preference.setlogin_sync(getActivity(), true);
                Common_Preference.setis_user_waiting_for_approval(getActivity(), false);
                Common.is_login_sync_needed = true;
                Common_Preference.setfirst_menu(getActivity(), false);
            }


        }
    }

    /**
     * Loads the user's classes and appends one MyClassFacultyBean per entry to
     * myClassFacultyBeanArrayList, then publishes that list to Common.fac_classcount. The reply
     * uses the same output and Result nesting as the other tasks, with entries under "Class". The
     * list is not cleared first, so entries from an earlier run remain, and a parse error stops
     * the loop while keeping the beans already added.
     */
    public class FetchDept extends AsyncTask<String, Void, String> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(String... strings) {

            try {
                LektzService lektzService = new LektzService(getActivity());
                mResponse = lektzService.FetchClassList("classList");
                JSONObject object = new JSONObject(mResponse);
                String getOutput = object.getString("output");
                JSONObject objectOutput = new JSONObject(getOutput);
                String getResult = objectOutput.getString("Result");
                JSONObject objectResult = new JSONObject(getResult);
                JSONArray classObject = objectResult.getJSONArray("Class");

                if (classObject.length() > 0) {

                    for (int j = 0; j < classObject.length(); j++) {
                        JSONObject classChild = classObject.getJSONObject(j);
                        classId = classChild.getString("classId");
                        className = classChild.getString("className");
                        deptName = classChild.getString("deptName");
                        subjectId = classChild.getString("subjectId");
                        stream = classChild.getString("stream");
                        sem = classChild.getString("sem");
                        subject_code = classChild.getString("subject_code");
                        subject_name = classChild.getString("subject_name");
                        student_count = classChild.getString("student_count");
                        message_count = classChild.getString("message_count");
                        book_count = classChild.getString("book_count");


                        MyClassFacultyBean bean = new MyClassFacultyBean(classId, className, subjectId, stream, sem, subject_code, subject_name, student_count, message_count, book_count, deptName);

                        myClassFacultyBeanArrayList.add(bean);
                    }
                }
            } catch (Exception e) {

            }

            return null;
        }

        @Override
        protected void onPostExecute(String aVoid) {
            super.onPostExecute(aVoid);

            Common.fac_classcount = myClassFacultyBeanArrayList;
        }
    }

    /**
     * Rebuilds all four menu structures as new objects, which MenuAdapter and Apps_apdater pick up
     * on their next redraw because they read the static fields. Group 0 "Profile" has five
     * children, group 1 "My Books" holds the two shop entries, and group 2 "Settings" has Account
     * Settings and Help, plus Logout for a logged-in user.
     */
    private void menuListData() {

        listDataHeader = new ArrayList<>();
        listDataChild = new HashMap<String, List<String>>();
        menu_icons = new HashMap<String, Integer>();
        menu_description = new HashMap<String, String>();

        listDataHeader.add("Profile");
        listDataHeader.add("My Books");
        listDataHeader.add("Settings");

        List<String> profilemain = new ArrayList<>();

        profilemain.add("Profile");
        profilemain.add("My Books");
        profilemain.add("My Videos");
        profilemain.add("Calendar");
        profilemain.add("Messages");

        List<String> myshop = new ArrayList<>();

        myshop.add("My Shopping Cart");
        myshop.add("My Orders");

        List<String> settings = new ArrayList<>();

        settings.add("Account Settings");
        settings.add("Help");

        // With UserId 0 the Settings group has only two children, so no Logout entry appears.
        if (AELUtil.getPreference(getActivity(), "UserId", 0) > 0) {
            settings.add("Logout");
        }


        // The empty key matches the header entry at aps_list index 0.
        menu_description.put("", "");
        menu_description.put("Bookstore", "Find and buy eBooks for any college, course or subject");
        menu_description.put("Videos", "Easy to understand free educational videos from IIT, NPTEL, etc.");
        menu_description.put("Skill Courses", "Industry-required latest skill courses with certification - MOOCs");
        menu_description.put("Test Preps", "Join your institution. Connect with your classmates & faculty");
        menu_description.put("Internships", "Find and apply for jobs& internships specific to your interest");
        menu_description.put("Jobs", "Find and apply for jobs& internships specific to your interest");
        menu_description.put("Scholarships", "Find and apply for jobs& internships specific to your interest");
        menu_description.put("Network", "Find and apply for jobs& internships specific to your interest");

        // Two passes of puts: a later put for the same key replaces the earlier value, so the
        // second block decides. For example "Videos" first maps to dash_menu_video and ends as
        // videos. The key "Books " includes a trailing space and only matches that exact string.
        menu_icons.put("Aptitude Score", R.drawable.dash_menu_aptitude);
        menu_icons.put("Verbal Ability Score", R.drawable.dash_menu_verbal);
        menu_icons.put("About", R.drawable.dash_menu_about);
        menu_icons.put("Contact", R.drawable.dash_menu_contact);
        menu_icons.put("Profile", R.drawable.dash_menu_profile);
        menu_icons.put("My Videos", R.drawable.dash_menu_video);
        menu_icons.put("Videos", R.drawable.dash_menu_video);
        menu_icons.put("Skills Courses", R.drawable.dash_menu_skills);
        menu_icons.put("Job Offers", R.drawable.dash_menu_jobs);
        menu_icons.put("My College", R.drawable.dash_menu_campus);
        menu_icons.put("Books ", R.drawable.dash_menu_books);
        menu_icons.put("My Books", R.drawable.dash_menu_library);
        menu_icons.put("Calendar", R.drawable.dash_menu_calendar);
        menu_icons.put("Messages", R.drawable.dash_menu_messages);
        menu_icons.put("My Shopping Cart", R.drawable.my_shopping_cart);
        menu_icons.put("My Orders", R.drawable.my_orders);
        menu_icons.put("Account Settings", R.drawable.settings2_side_menu);
        menu_icons.put("Profile", R.drawable.dash_menu_profile);
        menu_icons.put("Help", R.drawable.menu_help);
        menu_icons.put("Logout", R.drawable.menu_logout);
        menu_icons.put("Resume", R.drawable.dash_menu_resume);

        menu_icons.put("Aptitude Score", R.drawable.dash_menu_aptitude);
        menu_icons.put("Verbal Ability Score", R.drawable.dash_menu_verbal);
        menu_icons.put("About", R.drawable.dash_menu_about);
        menu_icons.put("Contact", R.drawable.dash_menu_contact);
        menu_icons.put("Profile", R.drawable.dash_menu_profile);
        menu_icons.put("Videos", R.drawable.videos);
        menu_icons.put("Skills Courses", R.drawable.dash_menu_skills);
        menu_icons.put("Skills", R.drawable.skill);
        menu_icons.put("Job Offers", R.drawable.dash_menu_jobs);
        menu_icons.put("Jobs", R.drawable.jobs);
        menu_icons.put("My College", R.drawable.dash_menu_campus);
        menu_icons.put("Bookstore", R.drawable.bookstore);
        menu_icons.put("My Books", R.drawable.dash_menu_library);
        menu_icons.put("Calendar", R.drawable.dash_menu_calendar);
        menu_icons.put("Messages", R.drawable.dash_menu_messages);
        menu_icons.put("Account Settings", R.drawable.settings2_side_menu);
        menu_icons.put("Profile", R.drawable.dash_menu_profile);
        menu_icons.put("Help", R.drawable.menu_help);
        menu_icons.put("Logout", R.drawable.menu_logout);

        menu_icons.put("Campus", R.drawable.campus);

        // Children are keyed by header text, so each header string must be unique for the
        // adapters' lookups to find the right list.
        listDataChild.put(listDataHeader.get(0), profilemain);
        listDataChild.put(listDataHeader.get(1), myshop);
        listDataChild.put(listDataHeader.get(2), settings);
    }

    /**
     * Adapter for the right drawer. getCount uses the list it was given while getView reads the
     * static aps_list; uiActions passes aps_list itself, so both are the same list. Row 0 is the
     * header row with no icon or label.
     */
    @SuppressLint("ViewHolder")
    public class Apps_apdater extends BaseAdapter {
        Context context;
        ArrayList<String> cat_list;
        LayoutInflater inflter;

        public Apps_apdater(Context applicationContext, ArrayList<String> cat_list) {
            this.context = applicationContext;
            this.cat_list = cat_list;
            inflter = (LayoutInflater.from(applicationContext));
        }

        @Override
        public int getCount() {
            return cat_list.size();
        }

        /**
         * Returns the position rather than the label; the item listener reads labels from aps_list
         * instead.
         */
        @Override
        public Object getItem(int i) {
            return i;
        }

        @Override
        public long getItemId(int i) {
            return 0;
        }

        /**
         * Inflates a new row on each call instead of reusing view, which the lint suppression on
         * the class permits. Row 0 shows the header text and hides the divider; other rows hide
         * the header. A non-empty label loads its icon from menu_icons and its subtitle from
         * menu_description.
         */
        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            view = inflter.inflate(R.layout.store_cat_spin_text1, null);

            TextView categories = (TextView) view.findViewById(R.id.ivDropText);
            ImageView categories_icon = (ImageView) view.findViewById(R.id.imageView3);
            TextView categories_description = (TextView) view.findViewById(R.id.ivDropText1);
            View dummy = view.findViewById(R.id.view_1);
            TextView headertext = (TextView) view.findViewById(R.id.right_menu_header);

            if (i == 0) {
                headertext.setVisibility(View.VISIBLE);
                dummy.setVisibility(View.GONE);
            } else {
                headertext.setVisibility(View.GONE);

            }
            if (!aps_list.get(i).equalsIgnoreCase("")) {

                Picasso.with(context)
                        .load(menu_icons.get(aps_list.get(i)))
                        .into(categories_icon);

                categories.setText(aps_list.get(i));
                categories_description.setText(menu_description.get(aps_list.get(i)));
            } else {
                categories.setVisibility(View.GONE);
                categories_icon.setVisibility(View.GONE);
                categories_description.setVisibility(View.GONE);
            }
            return view;

        }
    }

    /**
     * Expandable adapter for the left side menu. The constructor keeps only the context: every
     * lookup reads the enclosing class's static listDataHeader and listDataChild, so replacing
     * those fields in menuListData plus a notifyDataSetChanged is enough to show the new menu.
     */
    class MenuAdapter extends BaseExpandableListAdapter {
        private Context context;

        public MenuAdapter(Context context, List<String> listDataHeader, HashMap<String, List<String>> listDataChild) {
            this.context = context;
        }

        /**
         * Resolves a child by header text, then index; for example group 2, child 1 gives "Help".
         */
        @Override
        public Object getChild(int groupPosition, int childPosititon) {
            return listDataChild.get(listDataHeader.get(groupPosition)).get(childPosititon);
        }

        @Override
        public long getChildId(int groupPosition, int childPosition) {
            return childPosition;
        }

        /**
         * Reuses convertView when one is given. Each child row shows the child layout and hides
         * the normal one, sets an icon when the label is in menu_icons, and shows a badge only at
         * the two positions handled below.
         */
        @Override
        public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {

            final String childTitle = (String) getChild(groupPosition, childPosition);

            if (convertView == null) {

                LayoutInflater infalInflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

                convertView = infalInflater.inflate(R.layout.view_side_menu_item, null);

            }

            TextView chile_title = (TextView) convertView.findViewById(R.id.chile_title);
            TextView tvNotification = (TextView) convertView.findViewById(R.id.tvnotifications);
            ImageView childicon = (ImageView) convertView.findViewById(R.id.child_icon);
            RelativeLayout child_layout = (RelativeLayout) convertView.findViewById(R.id.child_layout);
            RelativeLayout normal_layout = (RelativeLayout) convertView.findViewById(R.id.normal_layout);

            child_layout.setVisibility(View.VISIBLE);
            normal_layout.setVisibility(View.GONE);

            if (menu_icons.containsKey(getGroup((groupPosition)))) {

                Picasso.with(getActivity())
                        .load(menu_icons.get(getChild(groupPosition, childPosition)))
                        .into(childicon);
            }

            // A child whose label has a menu_icons entry gets that icon and is made visible; for
            // other labels the icon keeps whatever state the reused row already had.
            if (menu_icons.containsKey(getChild((groupPosition), childPosition))) {

                Picasso.with(getActivity())
                        .load(menu_icons.get(getChild(groupPosition, childPosition)))
                        .into(childicon);

                childicon.setVisibility(View.VISIBLE);
            }

            chile_title.setText(childTitle);
            // The badge is hidden on each bind because rows are reused; only the checks below make
            // it visible again.
            tvNotification.setVisibility(View.GONE);

            // Badge counts are drawn only in group 0. Child 1 (My Books) shows the book count and
            // child 4 (Messages) shows the message count.
            if (groupPosition == 0) {

                if (childPosition == 1) {
                    // Shows Commons.book_count only while NotificationsRetrieve has flagged new
                    // books; otherwise INVISIBLE, which hides the badge but keeps its space in the
                    // row.
                    if (Commons.new_books_available) {
                        tvNotification.setVisibility(View.VISIBLE);
                        tvNotification.setText(Commons.book_count);
                    } else {
                        tvNotification.setVisibility(View.INVISIBLE);
                    }
                }

                if (childPosition == 4) {
                    if (Commons.new_msgs_available) {
                        tvNotification.setVisibility(View.VISIBLE);
                        tvNotification.setText(Commons.msg_count);
                    } else {
                        tvNotification.setVisibility(View.INVISIBLE);
                    }

                }
            }

            return convertView;
        }

        /**
         * Counts children by header text; menuListData gives each of the three headers its own
         * list.
         */
        @Override

        public int getChildrenCount(int arg0) {

            return listDataChild.get(listDataHeader.get(arg0)).size();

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
         * Binds a group row through a ViewHolder cached in the view's tag. It also reassigns the
         * static drawer-profile fields to this row's views and attaches fresh share and profile
         * click handlers on every bind, so menu_refresh writes into the most recently bound row.
         * Only group 0 shows the profile block.
         */
        @Override
        public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {

            ViewHolder viewHolder = null;

            if (convertView == null) {

                LayoutInflater infalInflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);

                convertView = infalInflater.inflate(R.layout.view_side_menu_item, null);

                viewHolder = new ViewHolder();

                viewHolder.tvMenuTitle = (TextView) convertView.findViewById(R.id.tvMenuTitle);
                viewHolder.default_layout = (RelativeLayout) convertView.findViewById(R.id.normal_layout);
                viewHolder.ivMenuIcon = (ImageView) convertView.findViewById(R.id.ivMenuIcon);
                viewHolder.ivExpandIcon = (ImageView) convertView.findViewById(R.id.expand_icon);

                convertView.setTag(viewHolder);
            } else {

                viewHolder = (ViewHolder) convertView.getTag();
            }

            profile_layout = (RelativeLayout) convertView.findViewById(R.id.profile_layout);
            menu_profile_image = (RoundedImageView) convertView.findViewById(R.id.ivprofileimage);
            menu_profile_name = (TextView) convertView.findViewById(R.id.ivprofilename);
            menu_profile_hlines = (TextView) convertView.findViewById(R.id.ivprofileheadline);
            dash_share_earn = (LinearLayout) convertView.findViewById(R.id.dash_share_earn);


            dash_share_earn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    drawer.closeDrawer(Gravity.START);

                    share_msg = "Hi, I am using " + Common.APP_NAME + " App. It is interesting and useful. Download and check it out from " + Common.PLAYSTORE_BITLY_URL;
                    Intent i = new Intent(Intent.ACTION_SEND);
                    i.setType("text/plain");
                    i.putExtra(Intent.EXTRA_TITLE, "FREE MOBILE RECHARGE COUPONS");
                    i.putExtra(Intent.EXTRA_TEXT, share_msg);
                    startActivity(Intent.createChooser(i, ""));

                }
            });

            profile_layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // A logged-out tap goes to login with Common.store_select "Profile"; a
                    // logged-in tap opens ProfileActivity.
                    if (AELUtil.getPreference(getActivity(), "UserId", 0) < 1) {
                        Common.store_select = "Profile";
                        Intent a = new Intent(getActivity(), LoginActivity.class);
                        startActivity(a);
                    } else {
                        Intent a = new Intent(getActivity(), ProfileActivity.class);
                        startActivity(a);
                    }
                }
            });

            if (groupPosition == 0) {
                profile_layout.setVisibility(View.VISIBLE);

                if (AELUtil.getPreference(getActivity(), "UserId", 0) > 0) {

                    menu_profile_name.setText(AELUtil.getPreference(getActivity(), "user_name", ""));
                    menu_profile_hlines.setText(AELUtil.getPreference(getActivity(), "profile_headline", ""));

                    String img_menu = AELUtil.getStoragePathWithinApp(getActivity()) + "profile_image.jpg";
                    File photo = new File(img_menu);

                    Picasso.with(getActivity())
                            .load(photo)
                            .error(R.drawable.store_profile_icon)
                            .into(menu_profile_image);
                } else {
                    menu_profile_name.setText("Welcome " + Common.APP_SHORT_NAME);
                    menu_profile_hlines.setText("Login/Signup");

                    Picasso.with(getActivity())
                            .load(R.drawable.store_profile_icon)
                            .error(R.drawable.store_profile_icon)
                            .into(menu_profile_image);
                }
            } else {
                profile_layout.setVisibility(View.GONE);
            }

            viewHolder.tvMenuTitle.setText((String) getGroup(groupPosition));

            if (menu_icons.containsKey(getGroup(groupPosition))) {

                Picasso.with(getActivity())
                        .load(menu_icons.get(getGroup(groupPosition)))
                        .into(viewHolder.ivMenuIcon);
            }

            // A group with children gets the expand arrow and a light grey background; a childless
            // group shows its menu icon.
            if (listDataChild.get(getGroup(groupPosition)).size() > 0) {

                viewHolder.ivExpandIcon.setVisibility(View.VISIBLE);
                viewHolder.default_layout.setBackgroundColor(Color.parseColor("#ECECEC"));
                viewHolder.ivMenuIcon.setVisibility(View.GONE);
            } else {
                viewHolder.ivMenuIcon.setVisibility(View.VISIBLE);
                viewHolder.ivExpandIcon.setVisibility(View.GONE);
            }

            // These final calls leave the row's layout visible and hide the title and both icons,
            // whichever branch ran above.
            viewHolder.default_layout.setVisibility(View.VISIBLE);

            viewHolder.tvMenuTitle.setVisibility(View.GONE);
            viewHolder.ivMenuIcon.setVisibility(View.GONE);
            viewHolder.ivExpandIcon.setVisibility(View.GONE);

            return convertView;

        }

        @Override
        public boolean hasStableIds() {

            return false;

        }

        /**
         * Every child is selectable, which the child click listener needs in order to receive
         * taps.
         */
        @Override
        public boolean isChildSelectable(int arg0, int arg1) {

            return true;

        }

        private class ViewHolder {

            private TextView tvMenuTitle;
            private RelativeLayout default_layout;
            private ImageView ivMenuIcon;
            private ImageView ivExpandIcon;
        }
    }

    /**
     * Clears local account state off the main thread behind a non-cancelable progress dialog, then
     * redraws the dashboard for a logged-out user.
     */
    class LogoutAsyncTask extends AsyncTask<Void, Void, Void> {

        @Override
        protected void onPreExecute() {

            super.onPreExecute();
            // ProgressDialog.show already displays the dialog; the two flags keep the user from
            // dismissing it while data is being deleted.
            progressDialog = ProgressDialog.show(getActivity(), "", getResources().getString(R.string.logout));
            progressDialog.show();
            progressDialog.setCancelable(false);
            progressDialog.setCanceledOnTouchOutside(false);
        }

        /**
         * Deletes the local download, emergency and class tables, then resets login, institution
         * and cached-data preferences and removes the stored profile and institution images.
         */
        @Override
        protected Void doInBackground(Void... voids) {

            ReaderDB.deletedownloaddata(getActivity());
            ReaderDB.deleteemergencycontact(getActivity());

            ReaderDB.deleteMyClassFaculty(getActivity());
            ReaderDB.deleteMyClassStudents(getActivity());
            new ReaderDB().Delete_On_Logout_Valvora(getActivity());

            // UserId 0 is what every login check in this fragment reads as logged out, since they
            // test for a value below 1.
            AELUtil.setPreference(getActivity(), "UserId", 0);
            AELUtil.setPreference(getActivity(), "role_user", "0");
            Common.arrayListDownloadedBooks.clear();
            Common.downloading = false;
            Common.progressing = false;
            Common.DownloadComplete = 0;
            AELUtil.setPreference(getActivity(), "Epub_Group_5", 0);
            AELUtil.setPreference(getActivity(), "Epub_Group_6", 0);
            AELUtil.setPreference(getActivity(), "Epub_Group_7", 0);
            AELUtil.setPreference(getActivity(), "Epub_Group_8", 0);

            AELUtil.setPreference(getActivity(), "UserId", 0);
            AELUtil.setPreference(getActivity(), "logo", "");
            AELUtil.setPreference(getActivity(), "personal", "");
            AELUtil.setPreference(getActivity(), "InstId", "");
            AELUtil.setPreference(getActivity(), "inst_website", "");
            AELUtil.setPreference(getActivity(), "inst_city", "");
            AELUtil.setPreference(getActivity(), "Insti_img", "");
            AELUtil.setPreference(getActivity(), "inst_logo", "");
            AELUtil.setPreference(getActivity(), "role_user", "");
            AELUtil.setPreference(getActivity(), "user_name", "");
            AELUtil.setPreference(getActivity(), "user_email", "");
            AELUtil.setPreference(getActivity(), "Password", "");
            AELUtil.setPreference(getActivity(), "Password", "");
            AELUtil.setPreference(getActivity(), "user_password", "");
            AELUtil.setPreference(getActivity(), "Username", "");
            AELUtil.setPreference(getActivity(), "profile_headline", "");
            AELUtil.setPreference(getActivity(), "inst_first_check", true);
            AELUtil.setPreference(getActivity(), "user_code", "");
            AELUtil.setPreference(getActivity(), "user_city", "");
            AELUtil.setPreference(getActivity(), "about_us", "");
            AELUtil.setPreference(getActivity(), "contact_us", "");
            AELUtil.setPreference(getActivity(), "Username", "");
            AELUtil.setPreference(getActivity(), "user_password", "");
            AELUtil.setPreference(getActivity(), "mobile_no", "");
            AELUtil.setPreference(getActivity(), "user_name", "");
            AELUtil.setPreference(getActivity(), "profile_headline", "");
            AELUtil.setPreference(getActivity(), "user_city", "");
            AELUtil.setPreference(getActivity(), "user_email", "");
            AELUtil.setPreference(getActivity(), "book_count", "0");
            AELUtil.setPreference(getActivity(), "msg_count", "0");
            AELUtil.setPreference(getActivity(), "etestCount", "0");

            // The cached download and emergency data are replaced with the string "Nojsondefined",
            // and the per-screen first-open flags and institution ids are reset.
            AELUtil.setPreference(getActivity(), "downloads", "Nojsondefined");
            AELUtil.setPreference(getActivity(), "emergency", "Nojsondefined");
            AELUtil.setPreference(getActivity(), "InstIdforDownloads", "");
            AELUtil.setPreference(getActivity(), "InstIdforEmergency", "");
            AELUtil.setPreference(getActivity(), "openedforfirsttime_emergency", "False");
            AELUtil.setPreference(getActivity(), "openedforfirsttimeBooks", "False");
            AELUtil.setPreference(getActivity(), "openedforfirsttimeetest", "False");
            AELUtil.setPreference(getActivity(), "ClassIdforMessage", "");
            AELUtil.setPreference(getActivity(), "openedforfirsttime", "True");
            AELUtil.setPreference(getActivity(), "class_id", "");
            AELUtil.setPreference(getActivity(), "is_device_regs", false);
            AELUtil.setPreference(getActivity(), "openedfirsttimeMyClassStud", "False");
            AELUtil.setPreference(getActivity(), "InstIdforMyClassStud", "");
            AELUtil.setPreference(getActivity(), "openedfirsttimeMyClassFac", "False");
            AELUtil.setPreference(getActivity(), "InstIdforMyClassFac", "");

            // File deletion errors are only printed; the preferences have already been cleared by
            // this point.
            String img_menu1 = AELUtil.getStoragePathWithinApp(getActivity());
            try {

                File oldFile1 = new File(img_menu1 + "profile_image.jpg");
                if (oldFile1.exists()) {
                    oldFile1.delete();
                }

                File oldFile2 = new File(img_menu1 + "Institution_logo.png");
                if (oldFile2.exists()) {
                    oldFile2.delete();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            return null;
        }

        /**
         * Dismisses the dialog and calls onResume directly, which re-reads preferences; with
         * UserId now 0 the sign-up panel is shown and, if Commons.calledfrom_oncreate is clear,
         * the counts are fetched again.
         */
        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);

            if (progressDialog.isShowing())
                progressDialog.dismiss();

            onResume();
        }
    }

    /**
     * Acts only on RESULT_OK, so a cancelled pick does nothing. SELECT_FILE (1) sends the gallery
     * result to onSelectFromGalleryResult and REQUEST_CAMERA (0) sends the camera result to
     * onCaptureImageResult; either way Common.is_profile_sync_completed is cleared while the
     * upload is pending.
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
     * Shows the progress dialog that the sync path dismisses later, stores the chosen Uri in
     * selectedImageUri, then starts picture_sync, which reads that field.
     */
    private void onSelectFromGalleryResult(Intent data) {
        progressDialog = ProgressDialog.show(getActivity(), "", "Profile Updating..Please wait..");
        progressDialog.show();
        progressDialog.setCancelable(false);
        progressDialog.setCanceledOnTouchOutside(false);

        selectedImageUri = data.getData();
        picture_sync picture_sync = new picture_sync();
        picture_sync.execute();

    }

    /**
     * The camera intent was started without an output file, so the result carries a small Bitmap
     * under the "data" extra. It is saved as JPEG at quality 50 into profile_image.jpg, shown at
     * once, and then uploaded by sync_profile, which reads that file back.
     */
    private void onCaptureImageResult(Intent data) {
        progressDialog = ProgressDialog.show(getActivity(), "", "Profile Updating..Please wait..");
        progressDialog.show();
        progressDialog.setCancelable(false);
        progressDialog.setCanceledOnTouchOutside(false);

        Bitmap thumbnail = (Bitmap) data.getExtras().get("data");
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        thumbnail.compress(Bitmap.CompressFormat.JPEG, 50, bytes);

        File destination = new File(AELUtil.getStoragePathWithinApp(getActivity()), "profile_image.jpg");

        FileOutputStream fo;
        try {
            // createNewFile leaves an existing file in place and FileOutputStream then overwrites
            // it from the start; write errors are printed and the upload still runs with whatever
            // file exists.
            destination.createNewFile();
            fo = new FileOutputStream(destination);
            fo.write(bytes.toByteArray());
            fo.close();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        dashboard_profile_image.setImageBitmap(thumbnail);
        sync_profile();
    }

    /**
     * Copies the picked gallery image into profile_image.jpg: resolves the Uri to a file path
     * through MediaStore, decodes it, turns it upright from its EXIF tag, recompresses it as JPEG
     * at quality 50 and writes it. onPostExecute then reloads both profile images and uploads
     * through sync_profile.
     */
    public class picture_sync extends AsyncTask<Void, Void, Void> {

        /** Shows the default profile icon; posted to the main thread from doInBackground. */
        private void showDefaultImage() {
            dashboard_profile_image.post(new Runnable() {
                @Override
                public void run() {
                    Picasso.with(getActivity())
                            .load(R.drawable.profile_icon)
                            .into(dashboard_profile_image);
                }
            });
        }

        @Override
        protected Void doInBackground(Void... voids) {

            // Both branches query the Uri's MediaStore data column for a file path. For content
            // Uris the path is first set to the Uri string, so if the query fails the later decode
            // is tried on that string. A failure in either branch posts the default icon to the
            // dashboard image.
            if (!selectedImageUri.toString().contains("content://")) {

                try {
                    String[] filePathColumn = {MediaStore.Images.Media.DATA};
                    // Get the cursor
                    Cursor cursor = getActivity().getContentResolver().query(selectedImageUri, filePathColumn, null, null, null);
                    // Move to first row

                    cursor.moveToFirst();
                    int columnIndex = cursor.getColumnIndexOrThrow(filePathColumn[0]);
                    selectedImagePath = cursor.getString(columnIndex);
                    cursor.close();
                } catch (Exception e) {
                    showDefaultImage();
                }
            } else {
                try {
                    source = new File(selectedImageUri.toString());
                    selectedImagePath = selectedImageUri.toString();

                    String[] filePathColumn = {MediaStore.Images.Media.DATA};
                    // Get the cursor
                    Cursor cursor = getActivity().getContentResolver().query(selectedImageUri, filePathColumn, null, null, null);
                    // Move to first row

                    cursor.moveToFirst();
                    int columnIndex = cursor.getColumnIndexOrThrow(filePathColumn[0]);
                    selectedImagePath = cursor.getString(columnIndex);
                    cursor.close();
                } catch (Exception e) {
                    showDefaultImage();
                }
            }
            try {
                // Makes sure the app storage directory exists before an output stream is opened
                // inside it.
                if (!new File(AELUtil.getStoragePathWithinApp(getActivity())).exists()) {
                    new File(AELUtil.getStoragePathWithinApp(getActivity())).mkdirs();
                }
                if (!new File(AELUtil.getStoragePathWithinApp(getActivity())).exists()) {
                    new File(AELUtil.getStoragePathWithinApp(getActivity()), "profile_image.jpg").createNewFile();
                }

                File f = new File(selectedImagePath);

                Bitmap bm = BitmapFactory.decodeFile(f.getAbsolutePath());
                ByteArrayOutputStream bytes = new ByteArrayOutputStream();

                // Orientation is read from the source file because BitmapFactory does not apply
                // the EXIF orientation when decoding.
                int rotation = getImageRotation(f);

                if (rotation != 0) {
                    bm = getBitmapRotatedByDegree(bm, rotation);
                }

                bm.compress(Bitmap.CompressFormat.JPEG, 50, bytes);
                byte[] byteArray = bytes.toByteArray();

                // The stream replaces any earlier profile_image.jpg. If decoding failed, bm is
                // null, the compress call above throws, and the old file is left as it was.
                BufferedOutputStream bufferedOutputStream = new BufferedOutputStream(new FileOutputStream(new File(AELUtil.getStoragePathWithinApp(getActivity()), "profile_image.jpg")));
                bufferedOutputStream.write(byteArray);
                bufferedOutputStream.flush();
                bufferedOutputStream.close();
            } catch (Exception e) {
                e.printStackTrace();
            }

            return null;
        }

        /**
         * Waits 800 ms on the main thread before reloading. Picasso caches by path and the path of
         * profile_image.jpg never changes, so the entry is invalidated and the load skips both
         * caches to show the new photo. This runnable also starts sync_profile, whose upload task
         * dismisses the progress dialog.
         */
        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            Handler handler = new Handler();
            handler.postDelayed(new Runnable() {
                public void run() {
                    Picasso.with(getActivity())
                            .invalidate("file://" + AELUtil.getStoragePathWithinApp(getActivity()) + "profile_image.jpg");
                    Picasso.with(getActivity())
                            .load("file://" + AELUtil.getStoragePathWithinApp(getActivity()) + "profile_image.jpg")
                            .memoryPolicy(MemoryPolicy.NO_CACHE)
                            .networkPolicy(NetworkPolicy.NO_CACHE)
                            .error(R.drawable.store_profile_icon)
                            .into(dashboard_profile_image);

                    sync_profile();
                }
            }, 800);

            // The second runnable refreshes the drawer header image; it has its own try because
            // menu_profile_image may not be bound yet.
            handler.postDelayed(new Runnable() {
                public void run() {
                    try {
                        Picasso.with(getActivity())
                                .invalidate("file://" + AELUtil.getStoragePathWithinApp(getActivity()) + "profile_image.jpg");
                        Picasso.with(getActivity())
                                .load("file://" + AELUtil.getStoragePathWithinApp(getActivity()) + "profile_image.jpg")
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
     * Builds the profile upload from the local database rows for Common.user_id: one JSON object
     * per row with the four section arrays, the personal fields and the photo as Base64 JPEG. Each
     * object is posted through SyncProfileAsyncTask only when online, and with no rows nothing is
     * sent. On a build error the progress dialog is dismissed and the menu redrawn here.
     */
    public void sync_profile() {

        ArrayList<ProfileBean> profile_images = reader_db.newProfileDetails(getActivity(), Common.user_id);
        ProfileBean profile_bean = null;

        for (int i = 0; i < profile_images.size(); i++) {

            profile_bean = profile_images.get(i);
            profile_bean.getDob();

            try {
                JSONObject objJson = new JSONObject();

                JSONArray objPro = new JSONArray();
                JSONArray objPro_skill = new JSONArray();
                JSONArray objPro_award = new JSONArray();
                JSONArray objPro_exp = new JSONArray();

                // These locals shadow the static lists of the same names; the upload uses the
                // sections held by the ProfileBean read from the database.
                ArrayList<ProfileBean> acad_list = profile_bean.getAcademic_list();
                ArrayList<ProfileBean> skill_list = profile_bean.getSkill_list();
                ArrayList<ProfileBean> award_list = profile_bean.getAward_list();
                ArrayList<ProfileBean> exp_list = profile_bean.getExperience_list();

                // Re-encoded from the file for each row; an unreadable file yields an empty
                // string, which is still sent as imageData.
                temp = encodeFileToBase64Binary(AELUtil.getStoragePathWithinApp(getActivity()) + "profile_image.jpg");

                for (int j = 0; j < acad_list.size(); j++) {

                    JSONObject jProfileFeed = new JSONObject();

                    ProfileBean acad_temp = acad_list.get(j);

                    // The key names in these objects mirror those getProfileDetails reads from the
                    // server, spelling included, so both directions use the same fields.
                    jProfileFeed.put("location", acad_temp.getAca_location());
                    jProfileFeed.put("type", acad_temp.getAca_type());
                    jProfileFeed.put("from_date", acad_temp.getAca_from_year());
                    jProfileFeed.put("to_date", acad_temp.getAca_to_year());
                    jProfileFeed.put("precentage", acad_temp.getAca_percentage());
                    jProfileFeed.put("percentage_type", acad_temp.getAca_percentage_type());
                    jProfileFeed.put("university", acad_temp.getAca_university());
                    jProfileFeed.put("stream", acad_temp.getAca_stream());
                    jProfileFeed.put("description", acad_temp.getAca_description());

                    objPro.put(jProfileFeed);
                }

                for (int j = 0; j < skill_list.size(); j++) {

                    JSONObject jProfileFeed = new JSONObject();

                    ProfileBean skill_temp = skill_list.get(j);

                    jProfileFeed.put("course_name", skill_temp.getSkill_course_name());
                    jProfileFeed.put("inst_org_name", skill_temp.getSkill_inst_name());
                    jProfileFeed.put("from_year", skill_temp.getSkill_from_year());
                    jProfileFeed.put("to_year", skill_temp.getSkill_to_year());
                    jProfileFeed.put("grade", skill_temp.getSkill_grade());
                    jProfileFeed.put("description", skill_temp.getSkill_description());
                    jProfileFeed.put("location", skill_temp.getSkill_location());

                    objPro_skill.put(jProfileFeed);
                }

                for (int j = 0; j < exp_list.size(); j++) {

                    JSONObject jProfileFeed = new JSONObject();

                    ProfileBean exp_temp = exp_list.get(j);

                    jProfileFeed.put("title", exp_temp.getExp_title());
                    jProfileFeed.put("company", exp_temp.getExp_company());
                    jProfileFeed.put("location", exp_temp.getExp_location());
                    jProfileFeed.put("from_year", exp_temp.getExp_from_year());
                    jProfileFeed.put("to_year", exp_temp.getExp_to_year());
                    jProfileFeed.put("currently_working", exp_temp.getExp_currently_working());
                    jProfileFeed.put("description", exp_temp.getExp_description());
                    jProfileFeed.put("from_month", exp_temp.getExp_from_month());
                    jProfileFeed.put("to_month", exp_temp.getExp_to_month());

                    objPro_exp.put(jProfileFeed);
                }

                for (int j = 0; j < award_list.size(); j++) {

                    JSONObject jProfileFeed = new JSONObject();

                    ProfileBean award_temp = award_list.get(j);

                    jProfileFeed.put("award_name", award_temp.getAward_name());
                    jProfileFeed.put("grade", award_temp.getAward_grade());
                    jProfileFeed.put("inst_org_name", award_temp.getAward_inst_name());
                    jProfileFeed.put("from_year", award_temp.getAward_from_year());
                    jProfileFeed.put("to_year", award_temp.getAward_to_year());
                    jProfileFeed.put("percentage", award_temp.getAward_percentage());
                    jProfileFeed.put("description", award_temp.getAward_description());
                    jProfileFeed.put("location", award_temp.getAward_location());

                    objPro_award.put(jProfileFeed);
                }

                objJson.put("Academic", objPro);
                objJson.put("Skill", objPro_skill);
                objJson.put("Award", objPro_award);
                objJson.put("Experience", objPro_exp);
                // last_name, department and ClassName are always sent empty, while imageExt and
                // imageType describe the encoded photo.
                objJson.put("user_id", Common.user_id);
                objJson.put("first_name", profile_bean.getFirst_name());
                objJson.put("last_name", "");
                objJson.put("dob", profile_bean.getDob());
                objJson.put("department", "");
                objJson.put("ClassName", "");
                objJson.put("permanent_address", profile_bean.getPermanent_address());
                objJson.put("father_name", profile_bean.getFather_name());
                objJson.put("father_profession", profile_bean.getFather_profession());
                objJson.put("gender", profile_bean.getGender());
                objJson.put("professional_title", profile_bean.getProfessional_title());
                objJson.put("summary", profile_bean.getSummary());
                objJson.put("language", profile_bean.getLanguage_known());
                objJson.put("city", profile_bean.getCity());
                objJson.put("secondary_email", profile_bean.getSecondary_email());
                objJson.put("imageExt", "jpg");
                objJson.put("imageData", temp);
                objJson.put("imageType", "image");

                if (Common.isOnline(getActivity())) {

                    SyncProfileAsyncTask syncProfileAsyncTask = new SyncProfileAsyncTask((objJson));
                    syncProfileAsyncTask.execute();
                }
            } catch (Exception e) {
                e.printStackTrace();

                if (progressDialog != null && progressDialog.isShowing())
                    progressDialog.dismiss();

                menu_adapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * Posts one profile JSON string through userProfileUpdate in the background without reading
     * the reply, then dismisses the shared progress dialog and redraws the side menu on the main
     * thread.
     */
    public class SyncProfileAsyncTask extends AsyncTask<Void, Void, Void> {
        JSONObject json;
        ProgressDialog sync_dialog;
        public SyncProfileAsyncTask(JSONObject objJson) {
            this.json = objJson;
        }

        @Override
        protected Void doInBackground(Void... params) {
            LektzService lektzService = new LektzService(getActivity());
            lektzService.userProfileUpdate(json.toString());
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);

            try {
                if (progressDialog != null && progressDialog.isShowing())
                    progressDialog.dismiss();
                menu_adapter.notifyDataSetChanged();

            } catch (Exception e) {
                e.printStackTrace();

                if (progressDialog != null && progressDialog.isShowing())
                    progressDialog.dismiss();

                menu_adapter.notifyDataSetChanged();
            }


        }
    }

    /**
     * Refreshes what may have changed elsewhere: it clears class-search selections and flags in
     * Commons, fetches notification counts unless the first fetch from onCreateView is still
     * marked, re-chooses the header panel, and reloads the profile header from preferences and the
     * stored photo. super.onResume is called last.
     */
    @Override
    public void onResume() {

        // Resets Common.join_check and requests a login sync on every resume.
        Common.join_check = "";
        Common.is_login_sync_needed = true;
        Commons.searchstudentsclicked = false;
        Commons.myclassfacultyclicked = false;
        Commons.myclassfacultybooksclicked = false;
        Commons.facultylogin = false;
        if (!Commons.studentsIdCheckboxlist.isEmpty()) {
            Commons.studentsIdCheckboxlist.clear();
        }
        if (!Commons.studentsNameCheckboxlist.isEmpty()) {
            Commons.studentsNameCheckboxlist.clear();
        }

        if (!Commons.searchStudentsMessageBeanArrayList.isEmpty()) {
            Commons.searchStudentsMessageBeanArrayList.clear();
        }

        // Skipped while Commons.calledfrom_oncreate is true, that is, between onCreateView
        // starting its own fetch and classnameset clearing the flag, which prevents two fetches on
        // first display.
        if (!Commons.calledfrom_oncreate) {

            NotificationsRetrieve notificationsRetrieve = new NotificationsRetrieve();
            notificationsRetrieve.execute();
        }

        Common.user_id = String.valueOf(AELUtil.getPreference(getActivity(), "UserId", 0));
        instJoinStatus = AELUtil.getPreference(getActivity(), "instJoinStatus", "");
        pending_inst_ids = AELUtil.getPreference(getActivity(), "pending_inst_ids", "");

        String[] results = pending_inst_ids.split(",");


        for (String ids : results) {
            Common.pending_inst_ids.add(ids);

        }
        if (AELUtil.getPreference(getActivity(), "UserId", 0) < 1) {
            relativelayout1.setVisibility(View.VISIBLE);
            relativelayout.setVisibility(View.GONE);
            linearsignup.setVisibility(View.VISIBLE);
            relativelayout1_join.setVisibility(View.GONE);

        } else if (AELUtil.getPreference(getActivity(), "InstId", "").equals("") && instJoinStatus.equalsIgnoreCase("Not Joined") && !Common.pending_inst_ids.contains(Common.UNIV_COLL_ID)) {
            relativelayout1_join.setVisibility(View.VISIBLE);
            join_now.setVisibility(View.VISIBLE);
            join_pending.setVisibility(View.GONE);
            relativelayout1.setVisibility(View.GONE);
            relativelayout.setVisibility(View.GONE);
        } else if (AELUtil.getPreference(getActivity(), "InstId", "").equals("") && instJoinStatus.equalsIgnoreCase("Waiting for Approval") && !Common.pending_inst_ids.contains(Common.UNIV_COLL_ID)) {
            relativelayout1_join.setVisibility(View.VISIBLE);
            join_now.setVisibility(View.VISIBLE);
            join_pending.setVisibility(View.GONE);
            relativelayout1.setVisibility(View.GONE);
            relativelayout.setVisibility(View.GONE);
        } else if (AELUtil.getPreference(getActivity(), "InstId", "").equals("") && instJoinStatus.equalsIgnoreCase("Waiting for Approval") && Common.pending_inst_ids.contains(Common.UNIV_COLL_ID)) {
            relativelayout1_join.setVisibility(View.VISIBLE);
            join_now.setVisibility(View.GONE);
            join_pending.setVisibility(View.VISIBLE);
            relativelayout1.setVisibility(View.GONE);
            relativelayout.setVisibility(View.GONE);
        } else {
            relativelayout.setVisibility(View.VISIBLE);
            relativelayout1.setVisibility(View.GONE);
            relativelayout1_join.setVisibility(View.GONE);
            phone_layout.setVisibility(View.VISIBLE);
            email_layout.setVisibility(View.VISIBLE);
            dashboard_url_layout.setVisibility(View.VISIBLE);
            dashboard_profile_image.setVisibility(View.VISIBLE);
        }

        try {
            String profile_headline = AELUtil.getPreference(getActivity(), "profile_headline", "");


            dashboard_location.setText(AELUtil.getPreference(getActivity(), "user_city", ""));

            // An empty headline falls back to a role label: campus_role_id "4", empty or a single
            // space shows "Student"; any other value, for example "6", shows "Faculty".
            if (profile_headline.equalsIgnoreCase("")) {


                if (AELUtil.getPreference(getActivity(), "campus_role_id", "").equals("4") ||
                        AELUtil.getPreference(getActivity(), "campus_role_id", "").equals("") ||
                        AELUtil.getPreference(getActivity(), "campus_role_id", "").equals(" ")) {

                    dashboard_headline.setText("Student");
                } else {

                    dashboard_headline.setText("Faculty");
                }
            } else {

                dashboard_headline.setText(profile_headline);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            String profile_name = AELUtil.getPreference(getActivity(), "user_name", "");

            dashboard_username.setText(profile_name);
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {

            // profile_completion is a stored int used as both text and progress; a value of 65
            // shows "Profile Strength - 65%" and fills the bar to 65.
            dashboard_profile_strength.setText("Profile Strength - " + AELUtil.getPreference(getActivity(), "profile_completion", 0) + "%");
            dashboard_progressbar.setProgress(AELUtil.getPreference(getActivity(), "profile_completion", 0));
        } catch (Exception e) {
            e.printStackTrace();
        }


        try {

            // An empty mobile_no swaps the number for the empty-state icon and prompt; the email
            // block below does the same with user_email.
            if (AELUtil.getPreference(getActivity(), "mobile_no", "").equalsIgnoreCase("")) {
                dashboard_header_phoneno.setVisibility(View.GONE);
                dashboard_phone_empty.setVisibility(View.VISIBLE);
                dashboard_phone_emptytext.setVisibility(View.VISIBLE);
            } else {
                dashboard_header_phoneno.setText(AELUtil.getPreference(getActivity(), "mobile_no", ""));
                dashboard_phone_empty.setVisibility(View.GONE);
                dashboard_phone_emptytext.setVisibility(View.GONE);
                dashboard_header_phoneno.setVisibility(View.VISIBLE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {

            if (AELUtil.getPreference(getActivity(), "user_email", "").equalsIgnoreCase("")) {
                dashboard_header_emailId.setVisibility(View.GONE);
                dashboard_email_empty.setVisibility(View.VISIBLE);
                dashboard_email_emptytext.setVisibility(View.VISIBLE);
            } else {
                dashboard_header_emailId.setText(AELUtil.getPreference(getActivity(), "user_email", ""));
                dashboard_email_empty.setVisibility(View.GONE);
                dashboard_header_emailId.setVisibility(View.VISIBLE);
                dashboard_email_emptytext.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {

            String profile_url = AELUtil.getPreference(getActivity(), "profile_url", "");

            // Only the https scheme prefix is removed for display; a URL with any other scheme is
            // shown as stored.
            if (profile_url.contains("https://")) {
                profile_url = profile_url.replace("https://", "");
            }
            dashboard_resumeurl.setText(profile_url);
        } catch (Exception e) {
            e.printStackTrace();

        }

        try {
            // Loads the saved photo as a circle and skips the memory cache so a just-written file
            // shows; placeholder and error both use profile_image.
            Picasso.with(getActivity())
                    .load("file://" + AELUtil.getStoragePathWithinApp(getActivity()) + "profile_image.jpg")
                    .transform(new CircleTransform())
                    .placeholder(R.drawable.profile_image)
                    .skipMemoryCache()
                    .error(R.drawable.profile_image)
                    .into(dashboard_profile_image);
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onResume();
    }

    /**
     * Entry point for a host to redo only the header panel choice, with the same preference reads
     * and rules as onResume, without reloading texts or the photo.
     */
    public void CalledFromActivity() {


        Common.user_id = String.valueOf(AELUtil.getPreference(getActivity(), "UserId", 0));
        instJoinStatus = AELUtil.getPreference(getActivity(), "instJoinStatus", "");
        pending_inst_ids = AELUtil.getPreference(getActivity(), "pending_inst_ids", "");

        String[] results = pending_inst_ids.split(",");


        for (String ids : results) {
            Common.pending_inst_ids.add(ids);

        }

        if (AELUtil.getPreference(getActivity(), "UserId", 0) < 1) {
            relativelayout1.setVisibility(View.VISIBLE);
            relativelayout.setVisibility(View.GONE);
            linearsignup.setVisibility(View.VISIBLE);
            relativelayout1_join.setVisibility(View.GONE);

        } else if (AELUtil.getPreference(getActivity(), "InstId", "").equals("") && instJoinStatus.equalsIgnoreCase("Not Joined") && !Common.pending_inst_ids.contains(Common.UNIV_COLL_ID)) {
            relativelayout1_join.setVisibility(View.VISIBLE);
            join_now.setVisibility(View.VISIBLE);
            join_pending.setVisibility(View.GONE);
            relativelayout1.setVisibility(View.GONE);
            relativelayout.setVisibility(View.GONE);
        } else if (AELUtil.getPreference(getActivity(), "InstId", "").equals("") && instJoinStatus.equalsIgnoreCase("Waiting for Approval") && !Common.pending_inst_ids.contains(Common.UNIV_COLL_ID)) {
            relativelayout1_join.setVisibility(View.VISIBLE);
            join_now.setVisibility(View.VISIBLE);
            join_pending.setVisibility(View.GONE);
            relativelayout1.setVisibility(View.GONE);
            relativelayout.setVisibility(View.GONE);
        } else if (AELUtil.getPreference(getActivity(), "InstId", "").equals("") && instJoinStatus.equalsIgnoreCase("Waiting for Approval") && Common.pending_inst_ids.contains(Common.UNIV_COLL_ID)) {
            relativelayout1_join.setVisibility(View.VISIBLE);
            join_now.setVisibility(View.GONE);
            join_pending.setVisibility(View.VISIBLE);
            relativelayout1.setVisibility(View.GONE);
            relativelayout.setVisibility(View.GONE);
        } else {
            relativelayout.setVisibility(View.VISIBLE);
            relativelayout1.setVisibility(View.GONE);
            relativelayout1_join.setVisibility(View.GONE);
            phone_layout.setVisibility(View.VISIBLE);
            email_layout.setVisibility(View.VISIBLE);
            dashboard_url_layout.setVisibility(View.VISIBLE);
            dashboard_profile_image.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Returns the image at fileName as Base64 of a quality-50 JPEG, turned upright from its EXIF
     * orientation. NO_WRAP keeps the text on one line so it fits in a JSON string. If the file is
     * missing or not an image, BitmapFactory returns null, compress throws, and the empty string
     * is returned.
     */
    private String encodeFileToBase64Binary(String fileName) {

        String encodedfile = "";
        try {
            File f = new File(fileName);

            Bitmap bm = BitmapFactory.decodeFile(f.getAbsolutePath());
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();

            int rotation = getImageRotation(f);

            if (rotation != 0) {
                bm = getBitmapRotatedByDegree(bm, rotation);
            }

            bm.compress(Bitmap.CompressFormat.JPEG, 50, bytes);
            byte[] byteArray = bytes.toByteArray();

            encodedfile = Base64.encodeToString(byteArray, Base64.NO_WRAP);

        } catch (Exception e) {
            e.printStackTrace();
        }
        return encodedfile;
    }


    /**
     * Reads the EXIF orientation, defaulting to 1 (normal) when the tag is absent, and converts it
     * to degrees. If the file cannot be opened, exif stays null and 0 is returned.
     */
    private static int getImageRotation(File imageFile) {

        ExifInterface exif = null;
        int orientation;
        try {
            exif = new ExifInterface(imageFile.getPath());
            orientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, 1);
        } catch (IOException e) {
            e.printStackTrace();
            orientation = 0;
        }

        if (exif == null) {
            return 0;
        } else {
            return exifToDegrees(orientation);
        }
    }

    /**
     * createBitmap applies the rotation with filtering and shifts the result into positive
     * coordinates, so a 400 by 300 bitmap rotated 90 degrees comes back 300 by 400.
     */
    private static Bitmap getBitmapRotatedByDegree(Bitmap bitmap, int rotationDegree) {
        Matrix matrix = new Matrix();
        matrix.preRotate(rotationDegree);

        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }


    /**
     * Only the three pure rotations map to degrees; normal, flipped and transposed orientations
     * all give 0, so mirrored images are left as decoded.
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

    /**
     * Static entry used by getProfileDetails to fetch the remote photo; the download itself is
     * done in AELUtil.
     */
    public static Bitmap getBitmapFromURL(String src) {
        return AELUtil.getBitmapFromURL(src);
    }

    /**
     * Offers camera, gallery or cancel. The chosen item is matched by its label text, so renaming
     * an entry in items means renaming its test as well. Camera and gallery results return to
     * onActivityResult under REQUEST_CAMERA or SELECT_FILE.
     */
    private void selectImage() {
        final CharSequence[] items = {"Take Photo", "Choose from Library",
                "Cancel"};
        androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(getActivity());
        builder.setTitle("Add Photo!");
        builder.setItems(items, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int item) {
                if (items[item].equals("Take Photo")) {
                    // No EXTRA_OUTPUT is given to the camera, so it returns only a thumbnail
                    // Bitmap in the result intent.
                    Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                    startActivityForResult(intent, REQUEST_CAMERA);
                } else if (items[item].equals("Choose from Library")) {
                    Intent intent = new Intent();
                    intent.setType("image/*");
                    intent.setAction(Intent.ACTION_PICK);
                    intent.putExtra(MediaStore.EXTRA_OUTPUT, AELUtil.getStoragePathWithinApp(getActivity()) + "profile_image.jpg");
                    intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
                    startActivityForResult(intent, SELECT_FILE);
                } else if (items[item].equals("Cancel")) {
                    dialog.dismiss();
                }
            }
        });
        builder.show();
    }

    /**
     * Downloads the user's profile, mirrors its basic fields into preferences, appends the four
     * sections to the static lists, replaces the local database profile row and, when the photo
     * URL has changed, downloads and saves the photo. onPostExecute then redraws the header panel
     * and texts.
     */
    public class getProfileDetails extends AsyncTask<Void, Void, Void> {
        JSONObject json;
        ProgressDialog sync_dialog;

        @Override
        protected Void doInBackground(Void... voids) {

            try {
                LektzService lektzService = new LektzService(getActivity());
                String result_profile = lektzService.userProfileDetails();
                JSONObject jObject = new JSONObject(result_profile);
                JSONObject outObject = new JSONObject(jObject.getString("output"));

                JSONObject jProfile_result = new JSONObject(outObject.getString("Result"));

                // Only a Result status of "success" updates anything; any other status leaves
                // preferences unchanged, though onPostExecute still redraws.
                if (jProfile_result.getString("status").equals("success")) {

                    AELUtil.setPreference(getActivity(), "user_name", jProfile_result.getString("first_name"));
                    AELUtil.setPreference(getActivity(), "user_email", jProfile_result.getString("email"));
                    AELUtil.setPreference(getActivity(), "profile_headline", jProfile_result.getString("professional_title"));
                    AELUtil.setPreference(getActivity(), "user_city", jProfile_result.getString("city"));
                    System.out.println("INSERTEDINSERTED");

                    // Empty scores are stored as "0". The completion value must parse as an int:
                    // "72" stores 72, while an empty or non-numeric value stores 0.
                    if (jProfile_result.getString("aptitude_score").equals("")) {
                        AELUtil.setPreference(getActivity(), "aptitude_score", "0");
                    } else {
                        try {
                            AELUtil.setPreference(getActivity(), "aptitude_score", jProfile_result.getString("aptitude_score"));
                        } catch (Exception e) {

                            AELUtil.setPreference(getActivity(), "aptitude_score", "");
                        }
                    }
                    if (jProfile_result.getString("language_score").equals("")) {
                        AELUtil.setPreference(getActivity(), "language_score", "0");
                    } else {
                        try {
                            AELUtil.setPreference(getActivity(), "language_score", jProfile_result.getString("language_score"));
                        } catch (Exception e) {

                            AELUtil.setPreference(getActivity(), "language_score", "0");
                        }
                    }
                    if (jProfile_result.getString("profile_completion").equals("")) {
                        AELUtil.setPreference(getActivity(), "profile_completion", 0);
                    } else {
                        try {
                            AELUtil.setPreference(getActivity(), "profile_completion", Integer.parseInt(jProfile_result.getString("profile_completion")));
                        } catch (Exception e) {

                            AELUtil.setPreference(getActivity(), "profile_completion", 0);
                        }
                    }
                    if (jProfile_result.getString("profile_url").equals("")) {
                        AELUtil.setPreference(getActivity(), "profile_url", "");
                    } else {
                        AELUtil.setPreference(getActivity(), "profile_url", jProfile_result.getString("profile_url"));
                    }
                    if (jProfile_result.getString("mobile_no").equals("")) {
                        AELUtil.setPreference(getActivity(), "mobile_no", "");
                    } else {
                        AELUtil.setPreference(getActivity(), "mobile_no", jProfile_result.getString("mobile_no"));
                    }

                    if (jProfile_result.getString("AcadamicStatus").equalsIgnoreCase("success")) {

                        // Each section is read only when its own status field says success; the
                        // array arrives as a string and is parsed again. Beans are appended to the
                        // static lists without clearing them first.
                        JSONArray objAcademic = new JSONArray(jProfile_result.getString("Academic"));

                        for (int j = 0; j < objAcademic.length(); j++) {
                            JSONObject prof_acad_list = objAcademic.getJSONObject(j);

                            ProfileBean pBean = new ProfileBean();

                            pBean.setAca_type(prof_acad_list.getString("type"));
                            pBean.setAca_from_year(prof_acad_list.getString("from_date"));
                            pBean.setAca_to_year(prof_acad_list.getString("to_date"));
                            pBean.setAca_percentage(prof_acad_list.getString("precentage"));
                            pBean.setAca_stream(prof_acad_list.getString("stream"));
                            pBean.setAca_university(prof_acad_list.getString("university"));
                            pBean.setAca_percentage_type(prof_acad_list.getString("percentage_type"));
                            pBean.setAca_description(prof_acad_list.getString("description"));
                            pBean.setAca_id(prof_acad_list.getString("id"));
                            pBean.setAca_location(prof_acad_list.getString("location"));
                            acad_list.add(pBean);
                        }
                    }

                    if (jProfile_result.getString("ExperienceStatus").equalsIgnoreCase("success")) {

                        JSONArray objExperience = new JSONArray(jProfile_result.getString("Experience"));

                        for (int j = 0; j < objExperience.length(); j++) {
                            JSONObject prof_exp_list = objExperience.getJSONObject(j);

                            ProfileBean pBean = new ProfileBean();

                            pBean.setExp_title(prof_exp_list.getString("title"));
                            pBean.setExp_from_year(prof_exp_list.getString("from_year"));
                            pBean.setExp_to_year(prof_exp_list.getString("to_year"));
                            pBean.setExp_company(prof_exp_list.getString("company"));
                            pBean.setExp_currently_working(prof_exp_list.getString("currently_working"));
                            pBean.setExp_description(prof_exp_list.getString("description"));
                            pBean.setExp_location(prof_exp_list.getString("location"));
                            pBean.setExp_id(prof_exp_list.getString("id"));
                            pBean.setExp_from_month(prof_exp_list.getString("from_month"));
                            pBean.setExp_to_month(prof_exp_list.getString("to_month"));
                            exp_list.add(pBean);
                        }
                    }

                    if (jProfile_result.getString("SkillStatus").equalsIgnoreCase("success")) {

                        JSONArray objSkill = new JSONArray(jProfile_result.getString("Skill"));

                        for (int j = 0; j < objSkill.length(); j++) {
                            JSONObject prof_skills_list = objSkill.getJSONObject(j);

                            ProfileBean pBean = new ProfileBean();

                            pBean.setSkill_course_name(prof_skills_list.getString("course_name"));
                            pBean.setSkill_from_year(prof_skills_list.getString("from_year"));
                            pBean.setSkill_to_year(prof_skills_list.getString("to_year"));
                            pBean.setSkill_inst_name(prof_skills_list.getString("inst_org_name"));
                            pBean.setSkill_description(prof_skills_list.getString("description"));
                            pBean.setSkill_id(prof_skills_list.getString("id"));
                            pBean.setSkill_grade(prof_skills_list.getString("grade"));
                            pBean.setSkill_location(prof_skills_list.getString("location"));
                            skill_list.add(pBean);
                        }
                    }

                    if (jProfile_result.getString("AwardStatus").equalsIgnoreCase("success")) {

                        JSONArray objAward = new JSONArray(jProfile_result.getString("Award"));

                        for (int j = 0; j < objAward.length(); j++) {
                            JSONObject prof_award_list = objAward.getJSONObject(j);

                            ProfileBean pBean = new ProfileBean();

                            pBean.setAward_name(prof_award_list.getString("award_name"));
                            pBean.setAward_from_year(prof_award_list.getString("from_year"));
                            pBean.setAward_inst_name(prof_award_list.getString("inst_org_name"));
                            pBean.setAward_percentage(prof_award_list.getString("percentage"));
                            pBean.setAward_description(prof_award_list.getString("description"));
                            pBean.setAward_grade(prof_award_list.getString("grade"));
                            pBean.setAward_id(prof_award_list.getString("id"));
                            pBean.setAward_location(prof_award_list.getString("location"));
                            award_list.add(pBean);
                        }
                    }

                    // These empty lists go to insertProfile, so the stored profile row gets no
                    // sections from this call.
                    ArrayList<ProfileBean> skill_temp = new ArrayList<ProfileBean>();
                    ArrayList<ProfileBean> award_temp = new ArrayList<ProfileBean>();
                    ArrayList<ProfileBean> exp_temp = new ArrayList<ProfileBean>();
                    ArrayList<ProfileBean> acad_temp = new ArrayList<ProfileBean>();

                    // The user's old row is deleted before the insert so only one profile row
                    // remains for Common.user_id.
                    reader_db.DeleteTable(FacebookSdk.getApplicationContext(), "profile", Common.user_id);

                    // When the server's secondary_email is empty, the stored user_email is passed
                    // in its place for that argument.
                    reader_db.insertProfile(FacebookSdk.getApplicationContext(),
                            Common.user_id,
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
                            skill_temp,
                            award_temp,
                            exp_temp,
                            acad_temp,
                            jProfile_result.getString("city"),
                            (jProfile_result.getString("secondary_email").equals("")
                                    ? AELUtil.getPreference(FacebookSdk.getApplicationContext(), "user_email", "")
                                    : jProfile_result.getString("secondary_email")),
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
                            jProfile_result.getString("specialization"));

                    // The photo is downloaded only when its URL differs from the one saved under
                    // the profile_image preference; saving the new URL after writing the file lets
                    // the next run skip an unchanged photo. It is compressed at quality 40 and
                    // replaces profile_image.jpg.
                    if (((!jProfile_result.getString("profile_image").equals(AELUtil.getPreference(getActivity(), "profile_image", "")))
                    )) {
                        Bitmap img_bmp = getBitmapFromURL(jProfile_result.getString("profile_image"));

                        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
                        img_bmp.compress(Bitmap.CompressFormat.JPEG, 40, bytes);

                        String img_profile = AELUtil.getStoragePathWithinApp(getActivity());
                        File dir = new File(img_profile);
                        if (!dir.exists())
                            dir.mkdirs();

                        File file = new File(img_profile + "profile_image.jpg");

                        if (file.exists()) {
                            file.delete();
                        }

                        file.createNewFile();
                        FileOutputStream fo = new FileOutputStream(file);
                        fo.write(bytes.toByteArray());
                        fo.close();
                        AELUtil.setPreference(getActivity(), "profile_image", jProfile_result.getString("profile_image"));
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

        /**
         * Runs on the main thread; it re-chooses the header panel with the same rules as onResume,
         * then refreshes name, city, the headline fallback, profile strength, phone, email and
         * profile URL from the preferences just written.
         */
        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);

            Common.user_id = String.valueOf(AELUtil.getPreference(getActivity(), "UserId", 0));
            instJoinStatus = AELUtil.getPreference(getActivity(), "instJoinStatus", "");
            pending_inst_ids = AELUtil.getPreference(getActivity(), "pending_inst_ids", "");

            String[] results = pending_inst_ids.split(",");


            for (String ids : results) {
                Common.pending_inst_ids.add(ids);

            }
            if (AELUtil.getPreference(getActivity(), "UserId", 0) < 1) {
                relativelayout1.setVisibility(View.VISIBLE);
                relativelayout.setVisibility(View.GONE);
                linearsignup.setVisibility(View.VISIBLE);
                relativelayout1_join.setVisibility(View.GONE);

            } else if (AELUtil.getPreference(getActivity(), "InstId", "").equals("") && instJoinStatus.equalsIgnoreCase("Not Joined")  && !Common.pending_inst_ids.contains(Common.UNIV_COLL_ID)) {
                relativelayout1_join.setVisibility(View.VISIBLE);
                join_now.setVisibility(View.VISIBLE);
                join_pending.setVisibility(View.GONE);
                relativelayout1.setVisibility(View.GONE);
                relativelayout.setVisibility(View.GONE);
            } else if (AELUtil.getPreference(getActivity(), "InstId", "").equals("") && instJoinStatus.equalsIgnoreCase("Waiting for Approval")  && !Common.pending_inst_ids.contains(Common.UNIV_COLL_ID)) {
                relativelayout1_join.setVisibility(View.VISIBLE);
                join_now.setVisibility(View.VISIBLE);
                join_pending.setVisibility(View.GONE);
                relativelayout1.setVisibility(View.GONE);
                relativelayout.setVisibility(View.GONE);
            } else if (AELUtil.getPreference(getActivity(), "InstId", "").equals("") && instJoinStatus.equalsIgnoreCase("Waiting for Approval")  && Common.pending_inst_ids.contains(Common.UNIV_COLL_ID)) {
                relativelayout1_join.setVisibility(View.VISIBLE);
                join_now.setVisibility(View.GONE);
                join_pending.setVisibility(View.VISIBLE);
                relativelayout1.setVisibility(View.GONE);
                relativelayout.setVisibility(View.GONE);
            } else {
                relativelayout.setVisibility(View.VISIBLE);
                relativelayout1.setVisibility(View.GONE);
                relativelayout1_join.setVisibility(View.GONE);
                phone_layout.setVisibility(View.VISIBLE);
                email_layout.setVisibility(View.VISIBLE);
                dashboard_url_layout.setVisibility(View.VISIBLE);
                dashboard_profile_image.setVisibility(View.VISIBLE);
            }

            // update UI on the main thread
            getActivity().runOnUiThread(new Runnable() {
                // onPostExecute already runs on the main thread, so runOnUiThread executes this
                // body immediately.
                public void run() {

                    try {
                        String profile_name = AELUtil.getPreference(getActivity(), "user_name", "");

                        dashboard_username.setText(profile_name);

                        dashboard_location.setText(AELUtil.getPreference(getActivity(), "user_city", ""));

                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    try {
                        String profile_headline = AELUtil.getPreference(getActivity(), "profile_headline", "");

                        dashboard_location.setText(AELUtil.getPreference(getActivity(), "user_city", ""));

                        // Only an empty headline is handled here, with the same Student or Faculty
                        // fallback as onResume; a non-empty headline is left as onResume set it.
                        if (profile_headline.equalsIgnoreCase("")) {


                            if (AELUtil.getPreference(getActivity(), "campus_role_id", "").equals("4") ||
                                    AELUtil.getPreference(getActivity(), "campus_role_id", "").equals("") ||
                                    AELUtil.getPreference(getActivity(), "campus_role_id", "").equals(" ")) {

                                dashboard_headline.setText("Student");
                            } else {

                                dashboard_headline.setText("Faculty");
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    try {

                        dashboard_profile_strength.setText("Profile Strength - " + AELUtil.getPreference(getActivity(), "profile_completion", 0) + "%");
                        dashboard_progressbar.setProgress(AELUtil.getPreference(getActivity(), "profile_completion", 0));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    try {

                        if (AELUtil.getPreference(getActivity(), "mobile_no", "").equalsIgnoreCase("")) {
                            dashboard_header_phoneno.setVisibility(View.GONE);
                            dashboard_phone_empty.setVisibility(View.VISIBLE);
                            // The *_empty_tv fields point at the same views that onResume toggles
                            // through dashboard_phone_emptytext and dashboard_email_emptytext.
                            dashboard_phone_empty_tv.setVisibility(View.VISIBLE);
                        } else {
                            dashboard_header_phoneno.setText(AELUtil.getPreference(getActivity(), "mobile_no", ""));
                            dashboard_phone_empty.setVisibility(View.GONE);
                            dashboard_header_phoneno.setVisibility(View.VISIBLE);
                            dashboard_phone_empty_tv.setVisibility(View.GONE);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    try {

                        if (AELUtil.getPreference(getActivity(), "user_email", "").equalsIgnoreCase("")) {
                            dashboard_header_emailId.setVisibility(View.GONE);
                            dashboard_email_empty.setVisibility(View.VISIBLE);
                            dashboard_email_empty_tv.setVisibility(View.VISIBLE);
                        } else {
                            dashboard_header_emailId.setText(AELUtil.getPreference(getActivity(), "user_email", ""));
                            dashboard_email_empty.setVisibility(View.GONE);
                            dashboard_header_emailId.setVisibility(View.VISIBLE);
                            dashboard_email_empty_tv.setVisibility(View.GONE);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    try {

                        String profile_url = AELUtil.getPreference(getActivity(), "profile_url", "");

                        if (profile_url.contains("https://")) {
                            profile_url = profile_url.replace("https://", "");
                        }
                        dashboard_resumeurl.setText(profile_url);
                    } catch (Exception e) {
                        e.printStackTrace();

                    }
                }
            });
        }
    }
}
