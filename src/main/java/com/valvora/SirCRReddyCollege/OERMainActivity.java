/*
 * Shows a list of open educational videos fetched as JSON from a search endpoint, and hosts the
 * app's navigation: a left expandable menu, a right drawer of app sections, and two bottom bars.
 * Loading starts in onCreate. A posted runnable runs DownloadJSON, which parses the returned
 * documents into OerBean objects off the main thread, then replaces oer_doList and sets a new
 * OER_ListViewAdapter. The menus are driven by label strings: menuListData fills the header,
 * child, icon and description maps, the adapters read those activity fields directly, and redirect
 * maps a clicked label to the screen to open. Most destinations check the stored UserId and send
 * logged-out users to LoginActivity instead. Several destinations also set static flags on Common
 * before starting the next activity.
 */
package com.valvora.SirCRReddyCollege;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.text.style.UnderlineSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.BaseExpandableListAdapter;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.IdRes;
import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.widget.NestedScrollView;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import bottombar.BottomBar;
import bottombar.OnTabSelectListener;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.squareup.picasso.Picasso;
import com.valvora.SirCRReddyCollege.adapter.OER_ListViewAdapter;
import com.valvora.SirCRReddyCollege.bean.BannerBean;
import com.valvora.SirCRReddyCollege.bean.OerBean;
import com.valvora.SirCRReddyCollege.exceptionHandler.ExceptionHandler;
import com.valvora.SirCRReddyCollege.net.LektzService;
import com.valvora.SirCRReddyCollege.util.AELUtil;
import com.valvora.SirCRReddyCollege.util.Common;
import com.valvora.SirCRReddyCollege.util.Common_Preference;
import com.valvora.SirCRReddyCollege.util.Commons;
import com.valvora.SirCRReddyCollege.util.HttpHandler;
import com.valvora.SirCRReddyCollege.util.RoundedImageView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Itself handles clicks on the back/menu icon (ivBack) and pull-to-refresh, so both listeners are
 * registered with this instead of an anonymous class.
 */
public class OERMainActivity extends AppCompatActivity implements View.OnClickListener,
        SwipeRefreshLayout.OnRefreshListener {
    ImageView back;
    TextView title;
    CustomFullLengthListView listview;
    /**
     * Backing list of the video list adapter. It is created once in onCreate, and each finished
     * DownloadJSON clears it and refills it with that run's results.
     */
    private ArrayList<OerBean> oer_doList;
    public static ArrayList<BannerBean> mRewardlist;
    private ProgressDialog mProgressDialog;
    BannerBean bean1;
    OER_ListViewAdapter mrewardListAdapterView;
    private BottomNavigationView bottomNavigationView;
    OerBean bean;
    Spinner spin;
    ImageView store_cate_drop_down;
    String id, oerCatName, oerCatId, oerAuthor, oerTitle, description, imageUrl, urlLink, catagory_value;
    String oerId;
    RelativeLayout ivback_rel;
    EditText oersearch;
    String cat_id = "", category_val;
    /**
     * Static, so every instance of this activity shares it, and onCreate replaces it with an empty
     * list. The spinner listener reads the chosen row from it by position, so its order must match
     * the spinner rows.
     */
    public static ArrayList<BannerBean> categories;
    String search_txt = "*:*";
    String size_value = "", curr_page, page = "", page_value = "", h1 = "";
    private DrawerLayout drawer;
    private BottomBar nav_bottom_bar;
    private ImageView menuRight;
    ImageView ivMenu;
    private ListView rightDrawerListView;
    private Apps_apdater aps_adap;
    /**
     * Labels of the right drawer rows. The first entry is empty and becomes the header row in
     * Apps_apdater. "Books " keeps its trailing space because the same string is the key in
     * menu_icons and menu_description and a case in the drawer's switch.
     */
    private ArrayList<String> aps_list = new ArrayList<>();
    NestedScrollView nest;


    private ExpandableListView lvMenu;
    /**
     * Group labels of the left menu. Their order fixes the group positions used by
     * expandGroup(0..3) and by the counters for group 1 in MenuAdapter.
     */
    private List<String> listDataHeader = new ArrayList<>();
    /**
     * Maps each group label to its child labels. menuListData builds a new map each call, and
     * MenuAdapter always reads this field instead of keeping its own copy.
     */
    private HashMap<String, List<String>> listDataChild = new HashMap<>();
    private MenuAdapter menu_adapter;

    File dir;
    String mResponse;

    String total_value, full_data_url;

    /**
     * Icon resources keyed by label. Both the left menu (group and child labels) and the right
     * drawer (aps_list labels) look icons up here.
     */
    private HashMap<String, Integer> menu_icons;
    private HashMap<String, String> menu_description;
    private RoundedImageView menu_profile_image;
    private TextView menu_profile_name, menu_profile_hlines;
    private RelativeLayout profile_layout;
    private RelativeLayout dash_menu_order, dash_menu_wallet;
    TextView tool_title;
    private LinearLayout dash_share_earn;


    int total;
    String tot_page;

    String share_msg = "";

    /**
     * The most recent DownloadJSON. The 15-second timeout runnable reads this field when it fires,
     * so it checks whichever task was assigned last.
     */
    DownloadJSON SyncBooks = null;
    private Handler book_sync_handler;
    private SwipeRefreshLayout swipeRefreshLayout;
    /**
     * category_click is set when the right drawer is opened with menuRight, and one item click
     * uses it up. menu_click is set just before each programmatic expandGroup, so the expand
     * listener does not collapse the previously open group.
     */
    private boolean category_click = false, menu_click = false;

    /**
     * Set only by the drop-down icon. It lets choosing the "Select Category" row start a reload,
     * which a selection made any other way does not do.
     */
    Boolean ischeck = false;

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature must be called before setContentView, or the framework throws, so
        // this line has to stay above the layout call.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);

        setContentView(R.layout.oer_listview);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        ivback_rel = (RelativeLayout) findViewById(R.id.ivback_rel);
        tool_title = (TextView) findViewById(R.id.tool_title);

        bottomNavigationView = (BottomNavigationView) findViewById(R.id.bottom_view);
        // getSupportActionBar returns the toolbar only after setSupportActionBar has run, so these
        // two calls depend on the line above.
        getSupportActionBar().setDisplayShowHomeEnabled(false);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        oer_doList = new ArrayList<OerBean>();


        // Reassigning the static list here drops categories loaded by any earlier instance.
        categories = new ArrayList<BannerBean>();
        spin = (Spinner) findViewById(R.id.search_spin);
        lvMenu = (ExpandableListView) findViewById(R.id.lvMenu);

        nav_bottom_bar = (BottomBar) findViewById(R.id.bottomBar);
        nav_bottom_bar.setGravity(Gravity.BOTTOM | Gravity.CENTER);

        oersearch = (EditText) findViewById(R.id.skillsearch);

        store_cate_drop_down = (ImageView) findViewById(R.id.store_cate_drop_down);
        store_cate_drop_down.setVisibility(View.INVISIBLE);

        store_cate_drop_down.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The flag is raised before performClick opens the spinner, so the selection
                // listener knows the drop-down icon started this selection.
                ischeck = true;
                spin.performClick();
            }
        });



        // The stored institution id, or an empty string when none is saved.
        h1 = AELUtil.getPreference(getApplicationContext(), "InstId", "");

        full_data_url = search_txt;

        // The query asks for the first 100 rows. search_txt "*:*" matches all documents. Later
        // changes to search_txt or cat_id are not part of this URL.
        full_data_url = "http://oer-search.example:8983/solr/collection2/select?q=" + full_data_url + "&start=0&rows=100&wt=json&indent=true";

        // Directory for general.json, which FetchETestData writes and ETestActivity uses.
        dir = new File(com.valvora.SirCRReddyCollege.util.AELUtil.getStoragePathEtest(this.getApplicationContext()));



        swipeRefreshLayout = findViewById(R.id.swipe_refresh_layout);
        swipeRefreshLayout.setColorSchemeResources(R.color.app_colour);
        // Pull-to-refresh calls this activity's onRefresh, which starts another DownloadJSON.
        swipeRefreshLayout.setOnRefreshListener(this);

        // Show the refresh animation and start loading once the layout is ready
        swipeRefreshLayout.post(new Runnable() {
                                    @Override
                                    public void run() {

                                        // The indicator is switched on before the task starts.
                                        // onPostExecute and onCancelled both switch it off.
                                        swipeRefreshLayout.setRefreshing(true);

                                        // SyncBooks is assigned before the timeout is scheduled,
                                        // so the delayed check sees this task unless a refresh
                                        // replaces it first.
                                        SyncBooks = new OERMainActivity.DownloadJSON();
                                        book_sync_handler = new Handler();
                                        // Stop the refresh indicator if loading still runs after 15 seconds
                                        book_sync_handler.postDelayed(new Runnable() {
                                            @Override
                                            public void run() {
                                                // Calling onCancelled directly only runs its body,
                                                // which hides the refresh indicator. The task keeps
                                                // running, and its onPostExecute still replaces the
                                                // list when it finishes.
                                                if (SyncBooks.getStatus() == AsyncTask.Status.RUNNING) {
                                                    SyncBooks.onCancelled();
                                                }
                                            }
                                        }, 15000);
                                        // execute uses AsyncTask's default serial executor, so any
                                        // DownloadJSON started later waits until this one
                                        // finishes.
                                        SyncBooks.execute();
                                    }
                                }
        );

        // The menu maps must be filled before MenuAdapter is created and drawn, because the
        // adapter reads listDataHeader, listDataChild and menu_icons directly.
        menuListData();

        // initUI must run before uiActions. The tab callback in uiActions uses drawer, menuRight,
        // rightDrawerListView and aps_list, which initUI sets or fills.
        initUI();
        uiActions();


        // This lookup runs before the posted runnable, which runs only after onCreate returns, so
        // listview is set by the time DownloadJSON.onPostExecute uses it.
        listview = (CustomFullLengthListView) findViewById(R.id.listview);

        back = (ImageView) findViewById(R.id.ivBack);
        title = (TextView) findViewById(R.id.tvTitle);

        title.setText("");


        back.setOnClickListener(this);
        // The constructor arguments are ignored: the adapter reads the activity fields each time,
        // so lists replaced later by menuListData show up after notifyDataSetChanged.
        menu_adapter = new MenuAdapter(this, listDataHeader, listDataChild);
        lvMenu.setAdapter(menu_adapter);

        // The search field acts as a button. It clears the shared search text and opens the search
        // screen with the "videos" extra, or shows a toast when offline.
        oersearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (Common.isOnline(getApplicationContext())) {
                    Commons.SearchText_OER_SKILLS = "";
                    Intent intent = new Intent(OERMainActivity.this, BookstoreUniversalSearch.class);
                    intent.putExtra("value", "videos");
                    startActivity(intent);
                } else {
                    Toast.makeText(getApplicationContext(), "No Internet found. Check your connection or try again", Toast.LENGTH_SHORT).show();
                }

            }
        });

        // Fires with the position of the chosen spinner row, and that position indexes categories.
        spin.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View v, int pos, long id) {

                bean1 = categories.get(pos);

                category_val = bean1.getCategory_name();

                cat_id = bean1.getCategory_Id();


                // "Select Category" is the placeholder row. Choosing it reloads only when the
                // drop-down icon raised ischeck, and the flag is lowered so the next placeholder
                // selection does nothing.
                if (category_val.equals("Select Category")) {
                    if (ischeck) {
                        cat_id = bean1.getCategory_Id();


                        new DownloadJSON().execute();
                        ischeck = false;
                    }

                } else {
                    cat_id = bean1.getCategory_Id();
                    // A real category clears the search text and the field, and clears both lists
                    // before loading. The loader still requests full_data_url as built in
                    // onCreate.
                    search_txt = "";
                    oersearch.setText("");

                    mRewardlist.clear();
                    categories.clear();

                    new DownloadJSON().execute();
                }

            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });

        // Each of the three items sends a logged-out user (UserId below 1) to LoginActivity with
        // store_select "Profile". Otherwise it sets the Common flags the target screen reads and
        // starts that screen. Returning true marks the item as handled.
        bottomNavigationView.setOnNavigationItemSelectedListener(new BottomNavigationView.OnNavigationItemSelectedListener() {
            @Override
            public boolean onNavigationItemSelected(@NonNull MenuItem menuItem) {
                switch (menuItem.getItemId()) {
                    case R.id.messages:
                        if (AELUtil.getPreference(getApplicationContext(), "UserId", 0) < 1) {
                            Common.store_select = "Profile";
                            Intent loginIntent = new Intent(getApplicationContext(), LoginActivity.class);
                            startActivity(loginIntent);
                        } else {

                            // bottombar_check set here makes onBackPressed open DashboardTabs.
                            // Nothing in this class sets it back to false.
                            Common.bottombar_check = true;
                            Common.personal_login = false;
                            Common.mess_sync = true;
                            Intent in = new Intent(getApplicationContext(), MessageFragmentMain.class);
                            startActivity(in);
                        }
                        return true;

                    case R.id.books:
                        if (AELUtil.getPreference(getApplicationContext(), "UserId", 0) < 1) {
                            Common.store_select = "Profile";
                            Intent loginIntent = new Intent(getApplicationContext(), LoginActivity.class);
                            startActivity(loginIntent);
                        } else {
                            Common.bottombar_check = true;
                            Common.personal_login = false;
                            Common.assess_intent=false;
                            Intent in = new Intent(getApplicationContext(), MainActivity.class);
                            in.putExtra("type", "");
                            startActivity(in);
                        }
                        return true;

                    case R.id.connection:
                        if (AELUtil.getPreference(OERMainActivity.this, "UserId", 0) < 1) {
                            Common.store_select = "Profile";
                            Intent intent = new Intent(OERMainActivity.this, LoginActivity.class);
                            startActivity(intent);
                        } else {

                            Common.bottombar_check = true;
                            Intent intent = new Intent(OERMainActivity.this, ConnectFullView.class);
                            intent.putExtra("type", "connections");
                            startActivity(intent);
                            // The connections item also finishes this activity, so going back from
                            // ConnectFullView does not return here.
                            finish();
                        }
                        return true;
                }
                return false;
            }
        });

        lvMenu.setOnGroupExpandListener(new ExpandableListView.OnGroupExpandListener() {

            // The group expanded last. Each listener instance keeps its own copy, starting at -1
            // (no group).
            int previousGroup = -1;

            @Override
            public void onGroupExpand(int groupPosition) {
                // Trace from onClick: menu_click is true, so expanding group 0 only lowers the
                // flag. The same happens for groups 1, 2 and 3, and all four stay open. A later
                // user tap on group 2, with previousGroup 3 and the flag false, collapses group 3.
                if (groupPosition != previousGroup) {
                    if(menu_click){
                        menu_click = false;
                    }else{
                        lvMenu.collapseGroup(previousGroup);
                    }

                }
                else{
                    // Expanding the same group again only lowers the flag.
                    menu_click = false;
                }
                previousGroup = groupPosition;

            }
        });

        lvMenu.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
            @Override
            public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
                // The drawer closes first, then redirect opens the screen named by the child's
                // label.
                drawer.closeDrawer(Gravity.START);
                // The child label comes from header label, then child list, then index. A header
                // missing from listDataChild would make get return null.
                redirect(listDataChild.get(listDataHeader.get(groupPosition)).get(childPosition));
                return false;
            }
        });

        lvMenu.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {

            @Override
            public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
                // While the join is waiting for approval, every group click shows this alert
                // instead of navigating. Pressing OK queries the join status again in the
                // background.
                if (Common_Preference.getis_user_waiting_for_approval(OERMainActivity.this)) {
                    drawer.closeDrawer(Gravity.START);
                    new AlertDialog.Builder(OERMainActivity.this)
                            .setTitle("Alert")
                            .setMessage("Your College Admin need to approve your join. Please contact EduApp support")
                            .setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface arg0, int arg1) {
                                    new join_inst_check().execute();
                                }
                            }).show();
                } else {
                    // A header with no children works as a link and goes to redirect with the
                    // header label.
                    if (listDataChild.get(listDataHeader.get(groupPosition)).size() < 1) {
                        redirect(listDataHeader.get(groupPosition));
                        drawer.closeDrawer(Gravity.START);
                    }
                }

                // Returning false lets the list run its own expand or collapse for the tapped
                // group.
                return false;
            }
        });



        try {
            // Setting handler to uncaught exceptions
            Thread.setDefaultUncaughtExceptionHandler(new ExceptionHandler(getApplicationContext()));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onClick(View v) {
        // Only ivBack is registered with this listener. It toggles the left drawer.
        switch (v.getId()) {

            case R.id.ivBack:
                if (drawer.isDrawerOpen(Gravity.START)) {
                    drawer.closeDrawer(Gravity.START);
                } else {

                    // The menu is rebuilt before opening, and menu_click is raised before each
                    // expandGroup so all four groups open together. Expanding group 3 requires at
                    // least four headers.
                    menu_refresh();
                    drawer.openDrawer(Gravity.START);
                    menu_click = true;
                    lvMenu.expandGroup(0);
                    menu_click = true;
                    lvMenu.expandGroup(1);
                    menu_click = true;
                    lvMenu.expandGroup(2);
                    menu_click = true;
                    lvMenu.expandGroup(3);
                    menu_adapter.notifyDataSetChanged();
                }
                break;
        }
    }


    /**
     * Returns true only when the join check is not started (offline, or first_menu unset), this is
     * not the first login, and join_status is false. Starting the background check returns false,
     * because its answer arrives later in onPostExecute.
     */
    public boolean institution_join_check() {
        if (Common.isOnline(OERMainActivity.this) && Common_Preference.getfirst_menu(OERMainActivity.this)) {
            new join_inst_check().execute();
        } else if (Common_Preference.getfirst_time_login(OERMainActivity.this)) {

        } else if (!Common_Preference.getjoin_status(OERMainActivity.this)) {
            return true;
        }

        return false;
    }

    /**
     * Labels are compared case-insensitively from top to bottom, and the first match wins. mItem
     * must not be null, or the first comparison throws. Unmatched labels fall to the final else,
     * which uses a case-sensitive switch.
     */
    public void redirect(String mItem) {
        if (mItem.equalsIgnoreCase("Help")) {
            Intent intent = new Intent(OERMainActivity.this, HelpActivity.class);
            startActivity(intent);
        } else if (mItem.equalsIgnoreCase("About")) {

            startActivity(new Intent(this, StoreLandingNew.class));
        } else if (mItem.equalsIgnoreCase("My Calendar")) {
            // The same login gate is repeated in most branches. UserId defaults to 0, so a user
            // who never logged in always goes to LoginActivity, with store_select set to
            // "Profile".
            if (AELUtil.getPreference(this, "UserId", 0) < 1) {
                Common.store_select = "Profile";
                Intent intent = new Intent(this, LoginActivity.class);
                startActivity(intent);
            } else {
                startActivity(new Intent(this, calendarfacultyall.class));
            }
        } else if (mItem.equalsIgnoreCase("My Videos")) {
            if (AELUtil.getPreference(this, "UserId", 0) < 1) {
                Common.store_select = "Profile";
                Intent intent = new Intent(this, LoginActivity.class);
                startActivity(intent);
            } else {
                startActivity(new Intent(this, VideoCampus.class));
            }
        } else if (mItem.equalsIgnoreCase("Notifications")) {
            if (AELUtil.getPreference(this, "UserId", 0) < 1) {
                Common.store_select = "Profile";
                Intent intent = new Intent(this, LoginActivity.class);
                startActivity(intent);
            } else {
                Common.personal_login = false;
                Common.mess_sync = true;
                startActivity(new Intent(this, MessageFragmentMain.class));
            }
        } else if (mItem.equalsIgnoreCase("My Profile")) {
            if (AELUtil.getPreference(this, "UserId", 0) < 1) {
                Common.store_select = "Profile";
                Intent intent = new Intent(this, LoginActivity.class);
                startActivity(intent);
            } else {
                startActivity(new Intent(this, ProfileActivity.class));
            }
        } else if (mItem.equalsIgnoreCase("Aptitude Score")) {

            if (AELUtil.getPreference(this, "UserId", 0) < 1) {
                Common.store_select = "Profile";
                Intent intent = new Intent(this, LoginActivity.class);
                startActivity(intent);
            } else {
                // Both score screens are AptitudeActivity and differ only in the "type" extra:
                // "Apt" here and "Lang" for verbal ability. Offline users get a toast instead.
                if (Common.isOnline(OERMainActivity.this)) {
                    Intent i1 = new Intent(this, AptitudeActivity.class);
                    i1.putExtra("type", "Apt");
                    startActivity(i1);
                } else {
                    Toast.makeText(getApplicationContext(), "No Internet found. Check your connection or try again", Toast.LENGTH_SHORT).show();
                }
            }
        } else if (mItem.equalsIgnoreCase("Verbal Ability Score")) {

            if (AELUtil.getPreference(this, "UserId", 0) < 1) {
                Common.store_select = "Profile";
                Intent intent = new Intent(this, LoginActivity.class);
                startActivity(intent);
            } else {
                if (Common.isOnline(OERMainActivity.this)) {
                    Intent i1 = new Intent(this, AptitudeActivity.class);
                    i1.putExtra("type", "Lang");
                    startActivity(i1);
                } else {
                    Toast.makeText(getApplicationContext(), "No Internet found. Check your connection or try again", Toast.LENGTH_SHORT).show();
                }
            }
        } else if (mItem.equalsIgnoreCase("Skills Courses")) {
            if (AELUtil.getPreference(this, "UserId", 0) < 1) {
                Common.store_select = "Profile";
                Intent intent = new Intent(this, LoginActivity.class);
                startActivity(intent);
            } else {
                Intent ib = new Intent(this, Skills_MainActivity.class);
                // assess_intent is set before starting skills or jobs and cleared for the books
                // screen. Target screens read this static flag.
                Common.assess_intent=true;
                ib.putExtra("empty_value", "skill");
                startActivity(ib);
            }
        } else if (mItem.equalsIgnoreCase("Job Offers")) {

            if (AELUtil.getPreference(this, "UserId", 0) < 1) {
                Common.store_select = "Profile";
                Intent intent = new Intent(this, LoginActivity.class);
                startActivity(intent);
            } else {
                Intent ib = new Intent(this, JobMainActivity.class);
                Common.assess_intent=true;
                ib.putExtra("empty_value", "jobs");
                startActivity(ib);
            }
        } else if (mItem.equalsIgnoreCase("My Books")) {

            if (AELUtil.getPreference(this, "UserId", 0) < 1) {
                Common.store_select = "Profile";
                Intent intent = new Intent(this, LoginActivity.class);
                startActivity(intent);
            } else {
                Common.personal_login = false;
                Common.assess_intent=false;
                Intent intent = new Intent(this, MainActivity.class);
                intent.putExtra("type", "");
                startActivity(intent);
            }
        }

        else if(mItem.equalsIgnoreCase("My Videos")){
            if(AELUtil.getPreference(this,"UserId",0)<1){
                Common.store_select="Profile";
                Intent intent=new Intent(this,LoginActivity.class);
                startActivity(intent);
            }else{
                Intent ib=new Intent(this,OERMainActivity.class);
                Common.assess_intent=true;
                startActivity(ib);
            }
        }else if(mItem.equalsIgnoreCase("My Books")){
            if(AELUtil.getPreference(this,"UserId",0)<1){
                Common.store_select="Profile";
                Intent intent=new Intent(this,LoginActivity.class);
                startActivity(intent);
            }else{
                Intent intent = new Intent(this, MainActivity.class);

                intent.putExtra("type", "");
                startActivity(intent);
            }
        }

        else if (mItem.equalsIgnoreCase("Institution_Library")) {
            if (AELUtil.getPreference(this, "UserId", 0) < 1) {
                Common.store_select = "Profile";
                Intent intent = new Intent(this, LoginActivity.class);
                startActivity(intent);
            } else {
                // An empty stored InstId means no institution has been joined, so the join flow
                // opens instead, with the static roldID reset first.
                if (AELUtil.getPreference(this, "InstId", "").equals("")) {
                    Intent intent = new Intent(this, JoinInstSelectCategory.class);
                    Common.roldID = "";
                    startActivity(intent);
                } else {
                    Intent in = new Intent(this, InstitutionLibrary.class);
                    in.putExtra("values", "dashboard");
                    startActivity(in);
                }
            }
        } else if (mItem.equalsIgnoreCase("Account Settings")) {

            if (AELUtil.getPreference(this, "UserId", 0) < 1) {
                Common.store_select = "Profile";

                Intent intent = new Intent(this, LoginActivity.class);
                startActivity(intent);
            } else {
                startActivity(new Intent(this, AccountSettings.class));
            }
        } else if (mItem.equalsIgnoreCase("My Shopping Cart")) {
            // Unlike most branches, the shopping cart and orders check connectivity before login,
            // so an offline user sees the toast even when logged out.
            if (Common.isOnline(OERMainActivity.this)) {
                if (AELUtil.getPreference(this, "UserId", 0) < 1) {
                    Common.store_select = "Profile";
                    Intent intent = new Intent(this, LoginActivity.class);
                    startActivity(intent);
                } else {
                    startActivity(new Intent(this, CartActivity.class));
                }
            } else {
                Toast.makeText(getApplicationContext(), "No Internet found. Check your connection or try again", Toast.LENGTH_SHORT).show();
            }

        } else if (mItem.equalsIgnoreCase("My Tests")) {
            if (AELUtil.getPreference(this, "UserId", 0) < 1) {
                Common.store_select = "Profile";
                Intent intent = new Intent(this, LoginActivity.class);
                startActivity(intent);
            } else {
                if (Common.isOnline(OERMainActivity.this)) {
                    try {
                        // mkdirs also returns false when the directory already exists, so "not
                        // created" is printed on every run after the first.
                        if (dir.mkdirs())
                            System.out.println("Directory created");
                        else
                            System.out.println("Directory is not created");

                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    // FetchETestData fetches off the main thread, writes general.json and then
                    // opens ETestActivity.
                    new FetchETestData().execute();

                } else {
                    // Offline, ETestActivity opens directly and uses whatever general.json an
                    // earlier online run left in dir.
                    startActivity(new Intent(this, ETestActivity.class));
                }

            }
        } else if (mItem.equalsIgnoreCase("My Orders")) {
            if (Common.isOnline(OERMainActivity.this)) {
                if (AELUtil.getPreference(this, "UserId", 0) < 1) {
                    Common.store_select = "Profile";
                    Intent intent = new Intent(this, LoginActivity.class);
                    startActivity(intent);
                } else {
                    startActivity(new Intent(this, OrderSummary.class));
                }
            } else {
                Toast.makeText(getApplicationContext(), "No Internet found. Check your connection or try again", Toast.LENGTH_SHORT).show();
            }
        } else if (mItem.equalsIgnoreCase("My Connections")) {
            if (AELUtil.getPreference(this, "UserId", 0) < 1) {
                Common.store_select = "Profile";
                Intent intent = new Intent(this, LoginActivity.class);
                startActivity(intent);
            } else {
                Intent in = new Intent(getApplicationContext(), ConnectFullView.class);
                in.putExtra("type", "connections");
                startActivity(in);
            }

        } else {
            // Labels that no branch above matched (the group headers, for example) go through
            // login, then approval wait, then the institution check, and only then reach the
            // switch.
            if (AELUtil.getPreference(this, "UserId", 0) < 1) {
                Common.store_select = "Profile";
                Intent intent = new Intent(this, LoginActivity.class);
                startActivity(intent);
            } else {
                if (Common_Preference.getis_user_waiting_for_approval(this)) {
                    new AlertDialog.Builder(this)
                            .setTitle("Alert")
                            .setMessage("Your College Admin need to approve your join. Please contact EduApp support")
                            .setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface arg0, int arg1) {
                                    new join_inst_check().execute();
                                }
                            }).show();
                } else if (AELUtil.getPreference(this, "institution_name", "").equals("")) {

                    Intent intent = new Intent(this, JoinInstSelectCategory.class);
                    Common.roldID = "";
                    startActivity(intent);
                } else {
                    // A String switch compares with equals, so here case and spacing must match
                    // exactly, unlike the equalsIgnoreCase chain above.
                    switch (mItem) {
                        case "Institution Library":
                            if (AELUtil.getPreference(this, "UserId", 0) < 1) {
                                Common.store_select = "Profile";
                                Intent intent = new Intent(this, LoginActivity.class);
                                startActivity(intent);
                            } else {
                                if (AELUtil.getPreference(this, "institution_name", "").equals("")) {
                                    Intent intent = new Intent(this, JoinInstSelectCategory.class);
                                    Common.roldID = "";
                                    startActivity(intent);
                                } else {
                                    Intent in = new Intent(this, InstitutionLibrary.class);
                                    in.putExtra("values", "dashboard");
                                    startActivity(in);
                                }
                            }
                            break;

                        case "Books":
                            Common.personal_login = false;
                            Common.assess_intent=false;
                            Intent intent1 = new Intent(this, MainActivity.class);
                            intent1.putExtra("type", "");
                            startActivity(intent1);
                            break;
                        case "My Books":
                            Common.personal_login = false;
                            Common.assess_intent=false;
                            Intent intent12 = new Intent(this, MainActivity.class);
                            intent12.putExtra("type", "");
                            startActivity(intent12);
                            break;
                        case "Videos":
                            Common.personal_login = true;
                            // "Videos" starts a new instance of this same activity on top of the
                            // current one.
                            Intent intv = new Intent(this, OERMainActivity.class);
                            Common.assess_intent=true;
                            startActivity(intv);
                            break;

                        case "Skills":
                            Common.personal_login = true;
                            Intent inta = new Intent(this, Skills_MainActivity.class);
                            Common.assess_intent=true;
                            startActivity(inta);
                            break;

                        case "Jobs":
                            Common.personal_login = true;
                            Intent inj = new Intent(this, JobMainActivity.class);
                            Common.assess_intent=true;
                            startActivity(inj);
                            break;

                        case "Contact":
                            Intent intent = new Intent(this, WeblinkActivity.class);
                            // The link is read from the stored contact_us preference and is empty
                            // when none is saved.
                            intent.putExtra("link", AELUtil.getPreference(this, "contact_us", ""));
                            startActivity(intent);
                            break;
                        case "Join":
                            Intent intentJoin = new Intent(this, JoinInstSelectCategory.class);
                            Common.roldID = "";
                            startActivity(intentJoin);
                            break;

                        case "Settings":
                            Intent intent13 = new Intent(this, AccountSettings.class);
                            startActivity(intent13);
                            break;

                    }
                }

            }
        }
    }

    //-------------------sidemenu navigation-----------------------------

    public void menu_refresh() {

        // The profile views are looked up in MenuAdapter.getGroupView, so they are null until
        // group 0 has been drawn. The outer catch then absorbs the exception, which skips the
        // header update and notifyDataSetChanged.
        try {
            menuListData();
            if (AELUtil.getPreference(this, "UserId", 0) > 0) {
                menu_profile_name.setText(AELUtil.getPreference(this, "user_name", ""));

                try {
                    String first_name = AELUtil.getPreference(getApplicationContext(), "profile_headline", "");

                    if (first_name.equalsIgnoreCase("")) {
                        // A user without a headline gets a label from the role: "4" or no stored
                        // role shows "Student", and any other value shows "Educator".
                        if (AELUtil.getPreference(getApplicationContext(), "register_role_id", "").equals("4") || (AELUtil.getPreference(getApplicationContext(), "register_role_id", "").equals(""))) {
                            menu_profile_hlines.setText("Student");
                        } else {
                            menu_profile_hlines.setText("Educator");
                        }
                    } else {
                        menu_profile_hlines.setText(first_name);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                // The profile picture is read from app storage, and Picasso shows the default icon
                // when the file is missing or cannot be decoded.
                String path = AELUtil.getStoragePathWithinApp(OERMainActivity.this) + "profile_image.jpg";
                File file = new File(path);
                Picasso.with(OERMainActivity.this).load(file).error(R.drawable.store_profile_icon).into(menu_profile_image);
            } else {
                // Logged out (UserId 0), the header shows a welcome line and a login prompt in
                // place of the name and headline.
                menu_profile_name.setText("Welcome EduApp");
                menu_profile_hlines.setText("Login/Signup");
                Picasso.with(OERMainActivity.this).load(R.drawable.store_profile_icon).error(R.drawable.store_profile_icon).into(menu_profile_image);
            }
            menu_adapter.notifyDataSetChanged();
        } catch (Exception e) {
            e.printStackTrace();
        }


    }

    private void hideKeyboard(EditText mEdittext) {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(mEdittext.getWindowToken(), 0);
    }


    private void menuListData() {
        // New collections are created instead of clearing the old ones. This is picked up because
        // MenuAdapter and the listeners read these fields at use time.
        listDataHeader = new ArrayList<String>();
        listDataChild = new HashMap<String, List<String>>();
        menu_icons = new HashMap<String, Integer>();
        menu_description = new HashMap<>();

        // The order here sets the group positions: 0 My Connections, 1 My Profile, 2 My Books, 3
        // Settings.
        listDataHeader.add("My Connections");
        listDataHeader.add("My Profile");
        listDataHeader.add("My Books");
        listDataHeader.add("Settings");


        List<String> Account_list = new ArrayList<>();
        Account_list.add("My Profile");
        Account_list.add("My Connections");

        List<String> lifestyle = new ArrayList<String>();
        lifestyle.add("My Books");
        lifestyle.add("My Videos");
        lifestyle.add("My Tests");
        lifestyle.add("My Calendar");
        lifestyle.add("Notifications");


        List<String> shop_cart = new ArrayList<String>();
        shop_cart.add("My Shopping Cart");
        shop_cart.add("My Orders");

        List<String> bk_list = new ArrayList<String>();
        bk_list.add("Account Settings");
        bk_list.add("Help");


        // Descriptions are keyed by the right drawer labels, including the empty header label and
        // "Books " with its trailing space, so Apps_apdater can look each row up directly.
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


        // HashMap.put replaces an existing key, so the last put for a label decides its icon. For
        // example, "Videos" is set to dash_evideos here, and the later put changes it to
        // drawer_videos.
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


        // Child lists attach to headers by index, so Account_list belongs to "My Connections" and
        // lifestyle to "My Profile". Reordering either side changes which children a header shows.
        listDataChild.put(listDataHeader.get(0), Account_list);
        listDataChild.put(listDataHeader.get(1), lifestyle);
        listDataChild.put(listDataHeader.get(2), shop_cart);
        listDataChild.put(listDataHeader.get(3), bk_list);
    }


    public void initUI() {

        // Each call appends eleven more entries without clearing, and onCreate calls it once. The
        // empty first entry becomes Apps_apdater's header row.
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

        drawer = (DrawerLayout) findViewById(R.id.drawer_layout);

        // LOCK_MODE_LOCKED_CLOSED stops swipe gestures from opening either drawer, so they open
        // only through the openDrawer calls in the click handlers.
        drawer.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
        nav_bottom_bar = (BottomBar) findViewById(R.id.bottomBar);
        nav_bottom_bar.setGravity(Gravity.BOTTOM | Gravity.CENTER);
        menuRight = (ImageView) findViewById(R.id.ivMenu);

        // ivMenu and back (set later in onCreate) refer to the same ivBack view.
        ivMenu = (ImageView) findViewById(R.id.ivBack);
        rightDrawerListView = (ListView) findViewById(R.id.right_drawer_listview);
    }

    private void uiActions() {

        // The right drawer's adapter and both of its listeners are set inside this callback, so
        // they exist only after the bottom bar has reported a tab selection. Each later selection
        // creates them again.
        nav_bottom_bar.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelected(@IdRes int tabId) {
                switch (tabId) {

                    case R.id.tab_cart:
                        if (AELUtil.getPreference(getApplicationContext(), "UserId", 0) < 1) {
                            Common.store_select = "Profile";
                            Intent loginIntent = new Intent(getApplicationContext(), LoginActivity.class);
                            startActivity(loginIntent);
                        } else {

                            if (Common.isOnline(getApplicationContext())) {
                                Intent in = new Intent(getApplicationContext(), CartActivity.class);
                                startActivity(in);
                            } else {

                                Toast.makeText(getApplicationContext(), "No Internet found. Check your connection or try again", Toast.LENGTH_SHORT).show();
                            }

                        }


                        break;

                    case R.id.tab_library:
                        if (AELUtil.getPreference(getApplicationContext(), "UserId", 0) < 1) {
                            Common.store_select = "Profile";
                            Intent loginIntent = new Intent(getApplicationContext(), LoginActivity.class);
                            startActivity(loginIntent);
                        } else {
                            Common.personal_login = false;
                            Common.assess_intent=false;
                            Intent in = new Intent(getApplicationContext(), MainActivity.class);
                            in.putExtra("type", "");
                            startActivity(in);
                        }
                        break;

                    case R.id.tab_profile:
                        if (AELUtil.getPreference(getApplicationContext(), "UserId", 0) < 1) {
                            Common.store_select = "Profile";
                            Intent loginIntent = new Intent(getApplicationContext(), LoginActivity.class);
                            startActivity(loginIntent);
                        } else {
                            // The profile tab opens ProfileActivity only for role_user "4" or "3".
                            // Any other stored role makes the tap do nothing.
                            if (AELUtil.getPreference(getApplicationContext(), "role_user", "").equals("4") || (AELUtil.getPreference(getApplicationContext(), "role_user", "").equals("3"))) {

                                Intent inj = new Intent(OERMainActivity.this, ProfileActivity.class);
                                startActivity(inj);
                            }
                        }
                        break;
                }
                aps_adap = new OERMainActivity.Apps_apdater(OERMainActivity.this.getApplicationContext(),aps_list);
                rightDrawerListView.setAdapter(aps_adap);
                menuRight.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {


                        // Opening the drawer through this button lets exactly one row click
                        // through. The item listener acts only while category_click is true and
                        // then clears it.
                        category_click = true;
                        TextView supportTv_right = findViewById(R.id.right_menu_supporttv);

                        supportTv_right.setText(Html.fromHtml("For any help or assistance, please contact <a href=\"https://www.learning-portal.example/\">support@learning-portal.example</a> "));

                        // LinkMovementMethod makes the anchor in the HTML text tappable. Without
                        // it the link renders but does not respond.
                        supportTv_right.setMovementMethod(LinkMovementMethod.getInstance());


                        if (drawer.isDrawerOpen(Gravity.END)) {
                            drawer.closeDrawer(Gravity.END);
                        } else {
                            drawer.openDrawer(Gravity.END);
                        }

                    }
                });

                rightDrawerListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                        if (category_click) {
                            category_click = false;


                            // Matching is by exact label, so "Books " needs its trailing space.
                            // Home and Campus both set is_login_redirect to 1 for DashboardTabs,
                            // and Connect sets 2 plus isconnectionchecked.
                            switch (aps_list.get(position)) {

                                case "Home":
                                    if (Common.isOnline(getApplicationContext())) {

                                        Common.is_login_redirect = 1;
                                        Intent intent = new Intent(getApplicationContext(), DashboardTabs.class);
                                        startActivity(intent);
                                    } else {

                                        Toast.makeText(getApplicationContext(), "No Internet found. Check your connection or try again", Toast.LENGTH_SHORT).show();
                                    }
                                    drawer.closeDrawer(Gravity.END);

                                    break;

                                case "Connect":


                                    Common.is_login_redirect = 2;
                                    Common.isconnectionchecked = true;
                                    Intent intent3 = new Intent(getApplicationContext(), DashboardTabs.class);
                                    startActivity(intent3);
                                    drawer.closeDrawer(Gravity.END);

                                    break;

                                case "Campus":
                                    Common.is_login_redirect = 1;
                                    Intent intent7 = new Intent(getApplicationContext(), DashboardTabs.class);
                                    startActivity(intent7);
                                    drawer.closeDrawer(Gravity.END);
                                    break;
                                case "News":

                                    Common.personal_login = true;
                                    if (Common.isOnline(getApplicationContext())) {
                                        Intent iNw = new Intent(getApplicationContext(), NewsActivity.class);
                                        startActivity(iNw);
                                    } else {
                                        Toast.makeText(getApplicationContext(), "No Internet found. Check your connection or try again", Toast.LENGTH_SHORT).show();
                                    }

                                    drawer.closeDrawer(Gravity.END);
                                    break;
                                case "Books ":
                                    if (Common.isOnline(getApplicationContext())) {
                                        Intent intent9 = new Intent(getApplicationContext(), BookStore.class);
                                        intent9.putExtra("types", "Book");
                                        startActivity(intent9);
                                    } else {
                                        Toast.makeText(getApplicationContext(), "No Internet found. Check your connection or try again", Toast.LENGTH_SHORT).show();
                                    }
                                    drawer.closeDrawer(Gravity.END);

                                    break;
                                case "Videos":

                                    // Selecting "Videos" only closes the drawer, because no
                                    // activity is started for it.
                                    drawer.closeDrawer(Gravity.END);
                                    break;
                                case "Skills":
                                    Common.personal_login = true;
                                    if (Common.isOnline(getApplicationContext())) {
                                        Intent iS = new Intent(getApplicationContext(), Skills_MainActivity.class);
                                        startActivity(iS);
                                    } else {
                                        Toast.makeText(getApplicationContext(), "No Internet found. Check your connection or try again", Toast.LENGTH_SHORT).show();
                                    }
                                    drawer.closeDrawer(Gravity.END);
                                    break;
                                case "Preps":
                                    Common.personal_login = true;
                                    if (Common.isOnline(getApplicationContext())) {
                                        Intent iSc = new Intent(getApplicationContext(), PrepTest.class);
                                        startActivity(iSc);
                                    } else {
                                        Toast.makeText(getApplicationContext(), "No Internet found. Check your connection or try again", Toast.LENGTH_SHORT).show();
                                    }
                                    drawer.closeDrawer(Gravity.END);
                                    break;

                                case "Interns":
                                    Common.personal_login = true;


                                    if (Common.isOnline(getApplicationContext())) {
                                        Intent iT = new Intent(getApplicationContext(), JobMainActivity.class);
                                        iT.putExtra("value", "internship");
                                        Common.assess_intent=true;
                                        startActivity(iT);

                                    } else {
                                        Toast.makeText(getApplicationContext(), "No Internet found. Check your connection or try again", Toast.LENGTH_SHORT).show();
                                    }
                                    drawer.closeDrawer(Gravity.END);
                                    break;

                                case "Jobs":

                                    Common.personal_login = true;

                                    if (Common.isOnline(getApplicationContext())) {
                                        Intent iJ = new Intent(getApplicationContext(), JobMainActivity.class);
                                        iJ.putExtra("value", "jobs");
                                        Common.assess_intent=true;
                                        startActivity(iJ);
                                    } else {
                                        Toast.makeText(getApplicationContext(), "No Internet found. Check your connection or try again", Toast.LENGTH_SHORT).show();
                                    }
                                    drawer.closeDrawer(Gravity.END);
                                    break;
                                default:

                                    // The empty header label and any label without a case just
                                    // close the drawer.
                                    drawer.closeDrawer(Gravity.END);
                                    break;

                            }

                        }
                    }
                });
            }

        });

    }


    public void no_internet_redirect() {


        // NoInternetFragment is started as an activity through an explicit intent.
        Intent intent6 = new Intent(OERMainActivity.this, NoInternetFragment.class);
        startActivity(intent6);

    }


    /**
     * Starts a fresh download. A task that is already running is not cancelled, and each task
     * replaces the contents of oer_doList when it finishes.
     */
    @Override
    public void onRefresh() {
        // Replacing SyncBooks also changes which task the 15-second check from onCreate inspects,
        // if it has not fired yet.
        SyncBooks = new OERMainActivity.DownloadJSON();
        // With the serial executor, this task starts only after a running DownloadJSON finishes.
        // Its results then replace that task's results.
        SyncBooks.execute();

    }


    /**
     * Reads group and child data straight from the activity's listDataHeader and listDataChild.
     * The constructor stores only the context, so the menu always reflects the current fields.
     */
    class MenuAdapter extends BaseExpandableListAdapter {

        private Context _context;

        public MenuAdapter(Context context, List<String> listDataHeader, HashMap<String, List<String>> listDataChild) {
            this._context = context;
        }

        @Override
        public Object getChild(int groupPosition, int childPosititon) {
            // Looks up the header label, then its child list, then the entry at childPosititon.
            // Out-of-range positions throw from List.get.
            return listDataChild.get(listDataHeader.get(groupPosition)).get(childPosititon);
        }

        @Override
        public long getChildId(int groupPosition, int childPosition) {
            return childPosition;
        }

        @Override
        public View getChildView(int groupPosition, final int childPosition,
                                 boolean isLastChild, View convertView, ViewGroup parent) {

            final String childText = (String) getChild(groupPosition, childPosition);

            if (convertView == null) {
                LayoutInflater infalInflater = (LayoutInflater) this._context
                        .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                // Inflating with a null parent means the layout's root parameters are not applied.
                // Recycled views skip this step.
                convertView = infalInflater.inflate(R.layout.view_side_menu_item, null);
            }

            TextView txtListChild = (TextView) convertView
                    .findViewById(R.id.chile_title);

            TextView tvNotifications = (TextView) convertView
                    .findViewById(R.id.tvnotifications);
            RelativeLayout child_layout = (RelativeLayout) convertView
                    .findViewById(R.id.child_layout);
            RelativeLayout normal_layout= (RelativeLayout) convertView
                    .findViewById(R.id.normal_layout);
            ImageView ivIcon = convertView.findViewById(R.id.child_icon);
            // The group rows use the same layout, so each child row shows its child section and
            // hides the group section.
            child_layout.setVisibility(View.VISIBLE);
            normal_layout.setVisibility(View.GONE);

            // Both checks load the icon for the child label. The first runs when the group label
            // is an icon key, the second when the child label is, and only the second also makes
            // the icon visible.
            if (menu_icons.containsKey(getGroup(groupPosition))) {
                Picasso.with(OERMainActivity.this).load(menu_icons.get((String) getChild(groupPosition, childPosition))).into(ivIcon);
            }

            if (menu_icons.containsKey(getChild(groupPosition, childPosition))) {
                Picasso.with(OERMainActivity.this).load(menu_icons.get((String) getChild(groupPosition, childPosition))).into(ivIcon);
                ivIcon.setVisibility(View.VISIBLE);
            }

            txtListChild.setText(childText);

            tvNotifications.setVisibility(View.GONE);

            // The counters are keyed by child index in group 1, which lists My Books, My Tests
            // and Notifications at 0, 2 and 4.
            if(groupPosition==1) {

                // INVISIBLE keeps the badge's space in the row when there is nothing new, while
                // rows outside group 1 use GONE and drop it.
                if (childPosition == 0) {

                    if (com.valvora.SirCRReddyCollege.util.Commons.new_books_available) {
                        tvNotifications.setVisibility(View.VISIBLE);
                        tvNotifications.setText(com.valvora.SirCRReddyCollege.util.Commons.book_count);
                    } else {
                        tvNotifications.setVisibility(View.INVISIBLE);
                    }

                }

                if (childPosition == 2) {

                    if (com.valvora.SirCRReddyCollege.util.Commons.new_etest_available) {
                        tvNotifications.setVisibility(View.VISIBLE);
                        tvNotifications.setText(com.valvora.SirCRReddyCollege.util.Commons.etest_count);
                    } else {
                        tvNotifications.setVisibility(View.INVISIBLE);
                    }

                }

                if (childPosition == 4) {

                    if (com.valvora.SirCRReddyCollege.util.Commons.new_msgs_available) {
                        tvNotifications.setVisibility(View.VISIBLE);
                        tvNotifications.setText(com.valvora.SirCRReddyCollege.util.Commons.msg_count);
                    } else {
                        tvNotifications.setVisibility(View.INVISIBLE);
                    }

                }
            }else{
                tvNotifications.setVisibility(View.GONE);
            }

            return convertView;
        }

        @Override
        public int getChildrenCount(int groupPosition) {
            // Counts through the header label. The result must match the child lists because
            // getChild indexes the same lists.
            return listDataChild.get(listDataHeader.get(groupPosition)).size();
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

        @Override
        public View getGroupView(int groupPosition, boolean isExpanded,
                                 View convertView, ViewGroup parent) {
            ViewHolder holder;
            // The holder is stored in the view's tag on first inflation, so recycled group views
            // skip the four findViewById calls.
            if (convertView == null) {
                convertView = ((LayoutInflater) OERMainActivity.this.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.view_side_menu_item, null);
                holder = new ViewHolder();
                holder.tvMenuTitle = (TextView) convertView.findViewById(R.id.tvMenuTitle);
                holder.default_layout = (RelativeLayout) convertView.findViewById(R.id.normal_layout);
                holder.ivMenuIcon = (ImageView) convertView.findViewById(R.id.ivMenuIcon);
                holder.ivExpandIcon = (ImageView) convertView.findViewById(R.id.expand_icon);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            // The activity's profile fields are repointed at this row's views on every bind.
            // menu_refresh then updates whichever row was bound last.
            profile_layout = (RelativeLayout) convertView.findViewById(R.id.profile_layout);
            menu_profile_image = (RoundedImageView) convertView.findViewById(R.id.ivprofileimage);
            menu_profile_name = (TextView) convertView.findViewById(R.id.ivprofilename);
            menu_profile_hlines = (TextView) convertView.findViewById(R.id.ivprofileheadline);
            dash_menu_wallet= (RelativeLayout) convertView.findViewById(R.id.dash_menu_wallet);

            // The wallet click needs a logged-in user. Otherwise it opens LoginActivity with
            // store_select "Profile".
            dash_menu_wallet.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    if (AELUtil.getPreference(getApplicationContext(), "UserId", 0) < 1) {
                        Common.store_select = "Profile";
                        Intent intent = new Intent(OERMainActivity.this.getApplicationContext(), LoginActivity.class);
                        startActivity(intent);
                    } else {
                        Intent intent = new Intent(OERMainActivity.this.getApplicationContext(), MyWallet.class);
                        startActivity(intent);
                    }

                }
            });
            dash_share_earn= (LinearLayout) convertView.findViewById(R.id.dash_share_earn);

            dash_share_earn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    drawer.closeDrawer(Gravity.START);
                    // The share text is built from the app-name and store-link constants in Common
                    // and handed to the system chooser as plain text.
                    share_msg="Hi, I am using "+ Common.APP_NAME +" App. It is interesting and useful. Download and check it out from "+Common.PLAYSTORE_BITLY_URL;
                    Intent sendIntent = new Intent();
                    sendIntent.setAction(Intent.ACTION_SEND);
                    sendIntent.setType("text/plain");
                    sendIntent.putExtra(Intent.EXTRA_TITLE, "FREE MOBILE RECHARGE COUPONS");
                    sendIntent.putExtra(Intent.EXTRA_TEXT, share_msg);
                    Intent shareIntent = Intent.createChooser(sendIntent, "");
                    startActivity(shareIntent);

                }
            });
            profile_layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (AELUtil.getPreference(OERMainActivity.this, "UserId", 0) < 1) {
                        Common.store_select = "Profile";
                        Intent intent = new Intent(OERMainActivity.this, LoginActivity.class);
                        startActivity(intent);
                    } else {
                        Intent intent = new Intent(OERMainActivity.this, ProfileActivity.class);
                        startActivity(intent);
                    }
                }
            });

            // Only group 0 shows the profile header. Other groups hide it, which also resets
            // recycled views that once showed group 0.
            if (groupPosition == 0) {
                profile_layout.setVisibility(View.VISIBLE);
                if (AELUtil.getPreference(OERMainActivity.this, "UserId", 0) > 0) {
                    menu_profile_name.setText(AELUtil.getPreference(OERMainActivity.this, "user_name", ""));
                    try {
                        String first_name = AELUtil.getPreference(getApplicationContext(), "profile_headline", "");

                        if (first_name.equalsIgnoreCase("")) {
                            // Uses the same role rule as menu_refresh: "4" or no stored role shows
                            // "Student", and anything else shows "Educator".
                            if (AELUtil.getPreference(getApplicationContext(), "register_role_id", "").equals("4") || (AELUtil.getPreference(getApplicationContext(), "register_role_id", "").equals(""))) {
                                menu_profile_hlines.setText("Student");
                            } else {
                                menu_profile_hlines.setText("Educator");
                            }
                        } else {
                            menu_profile_hlines.setText(first_name);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    String path = AELUtil.getStoragePathWithinApp(OERMainActivity.this) + "profile_image.jpg";
                    File file = new File(path);
                    Picasso.with(OERMainActivity.this).load(file).error(R.drawable.store_profile_icon).into(menu_profile_image);
                } else {

                    menu_profile_name.setText("Welcome " + Common.APP_SHORT_NAME);
                    menu_profile_hlines.setText("Login/Signup");
                    Picasso.with(OERMainActivity.this)
                            .load(R.drawable.store_profile_icon).error(R.drawable.store_profile_icon).into(menu_profile_image);
                }
            } else {
                profile_layout.setVisibility(View.GONE);
            }

            holder.tvMenuTitle.setText((String) getGroup(groupPosition));

            if (menu_icons.containsKey(getGroup(groupPosition))) {
                Picasso.with(OERMainActivity.this).load(menu_icons.get((String) getGroup(groupPosition))).into(holder.ivMenuIcon);
            }

            // Groups that have children get a grey background.
            if (listDataChild.get((String) getGroup(groupPosition)).size() > 0) {

                holder.ivExpandIcon.setVisibility(View.VISIBLE);
                holder.default_layout.setBackgroundColor(Color.parseColor("#ECECEC"));
                holder.ivMenuIcon.setVisibility(View.GONE);
            } else {
                holder.ivMenuIcon.setVisibility(View.VISIBLE);
                holder.ivExpandIcon.setVisibility(View.GONE);

            }

            // These lines run last, so whatever the branches above set, each group row ends with
            // the title and both icons hidden and only the row section visible.
            holder.default_layout.setVisibility(View.VISIBLE);
            holder.tvMenuTitle.setVisibility(View.GONE);
            holder.ivMenuIcon.setVisibility(View.GONE);
            holder.ivExpandIcon.setVisibility(View.GONE);

            return convertView;
        }

        @Override
        public boolean hasStableIds() {
            // Ids are plain positions, so the list cannot keep an expanded group tied to its data
            // after the headers change.
            return false;
        }

        @Override
        public boolean isChildSelectable(int groupPosition, int childPosition) {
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
     * Spinner adapter over a category list. It inflates a new row on every call and returns 0 as
     * every item id.
     */
    @SuppressLint("ViewHolder")
    public class CustomAdapter extends BaseAdapter {
        Context context;
        ArrayList<BannerBean> categories;


        LayoutInflater inflter;

        public CustomAdapter(Context applicationContext, ArrayList<BannerBean> cat) {
            this.context = applicationContext;
            this.categories = cat;
            inflter = (LayoutInflater.from(applicationContext));
        }

        @Override
        public int getCount() {
            return categories.size();
        }

        @Override
        public Object getItem(int i) {
            return categories.get(i);
        }

        @Override
        public long getItemId(int i) {
            return 0;
        }

        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {

            view = inflter.inflate(R.layout.oer_catergory_spin_list_item, null);


            final TextView names1 = (TextView) view.findViewById(R.id.textView);


            // Row 0 is the placeholder and its text is hidden. Other rows show the name plus a
            // count, so a category "Physics" with 12 items reads "Physics   (12)".
            if (i == 0) {
                names1.setVisibility(View.GONE);

            } else {
                names1.setText(categories.get(i).getCategory_name() + "   (" + categories.get(i).getOerCount() + ")");
            }
            return view;
        }
    }


    /**
     * Right-drawer adapter over the aps_list labels. getItem returns the position itself, so click
     * handlers read the label from aps_list by position.
     */
    public class Apps_apdater extends BaseAdapter {
        Context context;
        ArrayList<String> cat_list;

        LayoutInflater inflter;

        public Apps_apdater(Context applicationContext, ArrayList<String> cat) {
            this.context = applicationContext;
            this.cat_list = cat;
            inflter = (LayoutInflater.from(applicationContext));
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

        @SuppressLint("ViewHolder")
        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {

            view = inflter.inflate(R.layout.store_cat_spin_text1, null);



            TextView campus_name = (TextView) view.findViewById(R.id.ivDropText);
            ImageView campus_image = (ImageView) view.findViewById(R.id.imageView3);
            TextView campus_desc = (TextView) view.findViewById(R.id.ivDropText1);
            View view_one = view.findViewById(R.id.view_1);
            TextView titleTv = (TextView) view.findViewById(R.id.right_menu_header);
            TextView supportTv = (TextView) view.findViewById(R.id.right_menu_supporttv);

            // The first row carries the drawer title and hides its divider. The last row, position
            // size-1, carries the support text.
            if(i==0){
                titleTv.setVisibility(View.VISIBLE);
                view_one.setVisibility(View.GONE);
            }else{
                titleTv.setVisibility(View.GONE);
            }

            if(i==(cat_list.size()-1)){

                supportTv.setVisibility(View.VISIBLE);
            }else{
                supportTv.setVisibility(View.GONE);

            }

            // The empty label hides the name, icon and description, leaving row 0 with only its
            // title. Other labels are looked up in menu_icons and menu_description by exact text.
            if(!aps_list.get(i).equalsIgnoreCase("")) {

                Picasso.with(context).load(menu_icons.get(aps_list.get(i))).into(campus_image);
                campus_name.setText(aps_list.get(i));
                campus_desc.setText(menu_description.get(aps_list.get(i)));
            }else{

                campus_name.setVisibility(View.GONE);
                campus_image.setVisibility(View.GONE);
                campus_desc.setVisibility(View.GONE);

            }
            return view;
        }
    }


    @Override
    protected void onResume() {

        // Every resume resets the bottom bar to the home tab.
        nav_bottom_bar.setDefaultTab(R.id.tab_home);

        // Logged-out users see the back/menu icon and no title text. Nothing here hides the icon
        // again once it is shown.
        if (AELUtil.getPreference(getApplicationContext(), "UserId", 0) < 1) {

            back.setVisibility(View.VISIBLE);
            title.setVisibility(View.GONE);
        }


        SpannableString content = new SpannableString("Videos");
        // The span covers the whole string, from 0 to its length, so the full title is underlined.
        content.setSpan(new UnderlineSpan(), 0, content.length(), 0);
        tool_title.setVisibility(View.VISIBLE);
        tool_title.setText(content);

        super.onResume();
    }

    @Override
    public void onBackPressed() {

        // Once bottombar_check is true, back opens DashboardTabs instead of closing the drawer or
        // this screen, and this activity stays on the stack.
        if (Common.bottombar_check) {
            Intent intent=new Intent(getApplicationContext(), DashboardTabs.class);
            startActivity(intent);
        } else if (drawer.isDrawerOpen(Gravity.START)) {
            drawer.closeDrawer(Gravity.START);
        } else {
            super.onBackPressed();
        }
    }

    /**
     * The "My Tests" refresh: functions() runs in the background, then general.json is rewritten
     * and ETestActivity opens.
     */
    @SuppressLint("StaticFieldLeak")
    public class FetchETestData extends AsyncTask<Void, Void, Void> {

        @Override
        protected Void doInBackground(Void... params) {
            // mResponse stays null when role_user is neither "4" nor "3", and then no file is
            // written.
            functions();
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
            try {
                // When a reply came, the old general.json is deleted first so the reply replaces it; a
                // failed fetch (null) leaves the old file.
                if (mResponse != null) {
                    // java.io.File drops the doubled separator, so this resolves to general.json
                    // inside dir. Deleting first means the new reply is written to a fresh file.
                    File file = new File(dir + "//" + "general" + ".json");
                    file.delete();
                    FileOutputStream fos = new FileOutputStream(dir + "//" + "general" + ".json");
                    try {
                        // getBytes uses the platform default charset, which is UTF-8 on Android.
                        fos.write(mResponse.getBytes());
                    } finally {
                        fos.close();
                    }
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
            // ETestActivity opens even when no reply came or the write failed. It then uses
            // whatever general.json is on disk.
            startActivity(new Intent(OERMainActivity.this, ETestActivity.class));
        }
    }

    /**
     * Loads OER videos from the search URL built in onCreate. Each run replaces the contents of
     * oer_doList with the documents it loaded. Because
     * full_data_url is fixed in onCreate, every run asks for the same query.
     */
    public class DownloadJSON extends AsyncTask<Void, Void, Void> {

        /**
         * Each task collects into its own list, so two runs never mix entries before onPostExecute
         * copies them.
         */
        private final ArrayList<OerBean> loaded = new ArrayList<OerBean>();
        /**
         * Written in doInBackground and read in onPostExecute. AsyncTask makes the background
         * writes visible on the main thread. The two flags are never both set: a null body raises
         * no exception.
         */
        private boolean noBody = false, failed = false;



        @Override
        protected void onCancelled() {
            // Runs both when the framework cancels the task and when the timeout calls it
            // directly. Either way it only stops the refresh indicator.
            swipeRefreshLayout.setRefreshing(false);
            super.onCancelled();
        }

        @Override
        protected Void doInBackground(Void... arg0) {

            try {

                // A null result is treated as an empty reply and sets noBody rather than failed.
                String json = new HttpHandler().makeServiceCall(full_data_url);

                if (json != null) {
                    JSONObject jsonObj = new JSONObject(json);
                    // The "response" value is read as a string and parsed again. Its "docs" array
                    // holds one JSON object per video.
                    JSONObject object = new JSONObject(jsonObj.getString("response"));

                    JSONArray features = new JSONArray(object.getString("docs"));

                    for (int i = 0; i < features.length(); i++) {
                        // getString throws when a document lacks any of the keys read below. The
                        // catch then stops the loop and keeps the documents parsed so far.
                        JSONObject object1 = features.getJSONObject(i);

                        // The author and title come from the split on double quotes, and only
                        // element 1 is kept. A value like ["Smith"] splits into "[", "Smith", "]".
                        // A value with no quote is kept whole.
                        String[] result = object1.getString("oerAuthor").split("\"");
                        String[] result2 = object1.getString("oerTitle").split("\"");

                        bean = new OerBean();

                        bean.setImageUrl(object1.getString("imageUrl"));
                        bean.setDescription(object1.getString("description"));
                        bean.setOerCatName(object1.getString("oerCatName"));
                        // setOerId is called with "id" and then with "oerId", so the bean keeps
                        // the oerId value.
                        bean.setOerId(object1.getString("id"));
                        bean.setOerCatId(object1.getString("oerCatId"));
                        bean.setOerId(object1.getString("oerId"));
                        bean.setOerAuthor(result.length > 1 ? result[1] : object1.getString("oerAuthor"));
                        bean.setOerTitle(result2.length > 1 ? result2[1] : object1.getString("oerTitle"));
                        bean.setUrlLink(object1.getString("urlLink"));
                        loaded.add(bean);

                    }

                } else {

                    // The message is shown from onPostExecute on the main thread.
                    noBody = true;
                }


            } catch (final Exception e) {
                failed = true;
                e.printStackTrace();
            }

            // A parse or network failure is reported in onPostExecute. Items added before the
            // failure are still shown.
            return null;


        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);

            // A new adapter is set each time, and the list shows only the entries from this run.
            swipeRefreshLayout.setRefreshing(false);
            // The existing list object is refilled rather than replaced, and the adapter is built
            // from the refilled list.
            oer_doList.clear();
            oer_doList.addAll(loaded);
            // An empty "docs" array sets neither flag, so the list is cleared with no toast.
            if (noBody) {
                Toast.makeText(OERMainActivity.this, "No Videos Found", Toast.LENGTH_LONG).show();
            } else if (failed) {
                Toast.makeText(OERMainActivity.this, "Unable to load videos. Please try again", Toast.LENGTH_LONG).show();
            }
            mrewardListAdapterView = new OER_ListViewAdapter(OERMainActivity.this, oer_doList);
            listview.setAdapter(mrewardListAdapterView);
        }
    }

    public class join_inst_check extends AsyncTask<Void, Void, Void> {
        /**
         * Starts empty, so a failed request or parse matches none of the statuses in onPostExecute
         * and changes nothing.
         */
        String status = "";

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected Void doInBackground(Void... params) {
            try {


                // The service call runs on the background thread. The reply nests string-encoded
                // JSON: output, then Result, then status.
                String output = new LektzService(OERMainActivity.this).join_inst_check();
                JSONObject object = new JSONObject(output);

                JSONObject Output_obj = new JSONObject(object.getString("output"));
                JSONObject Result_obj = new JSONObject(Output_obj.getString("Result"));

                status = Result_obj.getString("status");


            } catch (Exception e) {

                e.printStackTrace();

            }
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);


            // Only "Registered" changes state. It clears join_status and the waiting flag, turns
            // off first_menu, and requests a login sync. "Not registered" and "Waiting for
            // approval" change nothing.
            if (status.equalsIgnoreCase("Registered")) {
                Common_Preference.setjoin_status(OERMainActivity.this, false);
                Common_Preference.setlogin_sync(OERMainActivity.this, true);
                Common_Preference.setis_user_waiting_for_approval(OERMainActivity.this, false);
                Common.is_login_sync_needed = true;
                Common_Preference.setfirst_menu(OERMainActivity.this, false);

            } else if (status.equalsIgnoreCase("Not registered")) {

            } else if (status.equalsIgnoreCase("Waiting for approval")) {

            }


        }
    }

    /**
     * Called from FetchETestData.doInBackground, so these service calls run off the main thread.
     * Role "4" fetches by Common.UNIV_COLL_ID, and role "3" fetches the faculty data for the
     * stored InstId.
     */
    public void functions(){
        String h1 = AELUtil.getPreference(getApplicationContext(), "InstId", "");

        if(AELUtil.getPreference(this.getApplicationContext(),"role_user","").equals("4")){
            mResponse = new LektzService(this).eTest(com.valvora.SirCRReddyCollege.util.Common.UNIV_COLL_ID);
        }else if(AELUtil.getPreference(this.getApplicationContext(),"role_user","").equals("3")){
            mResponse = new LektzService(getApplicationContext()).eTestFaculty(h1);
        }
    }
}
