/*
 * Shows a paged list of job or internship listings pulled as XML from a remote search API, with a
 * left expandable account menu, a right category drawer and a bottom tab bar. The launching
 * intent's "value" extra picks jobs or internships and sets the query, banner and titles.
 * DownloadJSON fetches the page that URL names, turns each result into a map and adds it to
 * menuItems, which a SimpleAdapter shows. The first load and a pull to refresh replace the rows,
 * while reaching the bottom advances start_value and end_value, rewrites URL through pageUrl and
 * appends. Menu taps go through redirect, which sends signed-out users to the login screen.
 */
package com.valvora.SirCRReddyCollege;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.text.style.UnderlineSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.BaseExpandableListAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.SimpleAdapter;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.IdRes;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.view.GravityCompat;
import androidx.core.widget.NestedScrollView;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import bottombar.BottomBar;
import bottombar.OnTabSelectListener;

import com.squareup.picasso.Picasso;
import com.valvora.SirCRReddyCollege.exceptionHandler.ExceptionHandler;
import com.valvora.SirCRReddyCollege.net.LektzService;
import com.valvora.SirCRReddyCollege.util.AELUtil;
import com.valvora.SirCRReddyCollege.util.Common;
import com.valvora.SirCRReddyCollege.util.Common_Preference;
import com.valvora.SirCRReddyCollege.util.Commons;
import com.valvora.SirCRReddyCollege.util.RoundedImageView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * Holds all screen state in fields shared by the listeners, the adapters and the three AsyncTask
 * inner classes. List rows and views are changed only on the main thread, in onPostExecute,
 * listeners and lifecycle methods. Background work writes only task-local data and the xml and
 * mResponse fields.
 */
public class JobMainActivity extends AppCompatActivity implements View.OnClickListener, SwipeRefreshLayout.OnRefreshListener {
    /**
     * Job rows list, placed inside main_scroll_view. It gets its SimpleAdapter from the first
     * DownloadJSON to finish and has none before that, so its item clicks can only happen after a
     * load.
     */
    CustomFullLengthListView lv;
    /**
     * Last address to open: the internship banner sets it to the web form and a row tap sets it to
     * the row's url text, and each then passes it on in an Intent.
     */
    String url="";
    /**
     * Search request address. DownloadJSON reads it inside doInBackground, so a task uses the
     * value current when it starts running, not the value at the time execute was called.
     */
    String URL;
    String URL1;
    //node to get Attributes
    static final String KEY_TITLE = "results";
    static final String KEY_TITLE1 = "result";
    static final String KEY_JOBTITLE = "jobtitle";
    static final String KEY_COMPANY = "company";
    static final String KEY_CITY = "city";
    /**
     * This key reads the <snippet> element; its text is stored with a "Skills:" prefix and bound
     * to the skills view of each row.
     */
    static final String KEY_STATE = "snippet";
    /**
     * Used as an Intent extra key, not as a tag: row taps send it to SkillJobsWebview with an
     * empty string as its value.
     */
    static final String type ="type";
    static final String KEY_URL = "url";
    /**
     * Rows behind the list adapter, one map per job. It is created in onCreate before the first
     * load can finish, and only DownloadJSON.onPostExecute changes it, clearing it for the first
     * load or a refresh and appending for later pages.
     */
    ArrayList<HashMap<String, String>> menuItems;
    TextView title, job_no_title, job_no_desc, no_job, job_list, tool_title;
    Button job_n_login, job_n_reg, job_n_inter;
    ImageView back, jobs_banner, job_no_log_ban;
    RelativeLayout ivback_rel, job_no_login;
    EditText search;
    File dir;


    BaseAdapter adapter;


    private Apps_apdater aps_adap;

    private LinearLayout dash_share_earn;
    private BottomBar nav_bottom_bar;
    private DrawerLayout drawer;
    private ExpandableListView lvMenu;
    private ImageView menuRight;
    private ListView rightDrawerListView;
    private SwipeRefreshLayout swipeRefreshLayout;
    String h1 = "";

    /**
     * Outer scroll container. Its scroll listener, not the list's, detects the bottom edge that
     * loads the next page.
     */
    NestedScrollView nest;

    private RoundedImageView menu_profile_image;
    private TextView menu_profile_name;
    private TextView menu_profile_hlines;
    private RelativeLayout profile_layout, dash_menu_wallet, dash_menu_order;

    /**
     * Copy of the launching intent's "value" extra. "jobs" in any case selects the job search, and
     * any other string selects internships. onCreate, onResume and the drawer handlers call
     * equalsIgnoreCase on it, so the launching intent has to carry this extra.
     */
    String value="";


    /**
     * Order matters here: the URL is built before the first load is posted, and isfirst is set so
     * that the first finished load builds the adapter. The posted runnable runs only after
     * onCreate returns, by which time menuItems and lv, assigned further down, exist for
     * onPostExecute to use.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A window feature has to be requested before setContentView, which is why this comes
        // first.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Starts with the soft keyboard hidden; the search field is only a tap target that opens
        // JobSearchActivity.
        this.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        setContentView(R.layout.job_listview);
        // Test storage directory. The "My Tests" menu entry creates it, and FetchETestData writes
        // general.json into it.
        dir = new File(AELUtil.getStoragePathEtest(this));
        value=getIntent().getStringExtra("value");
        // The stored city is percent-encoded for the query string, so "New Delhi" becomes
        // "New%20Delhi". With no stored city the query gets an empty location.
        loc_val = Uri.encode(AELUtil.getPreference(getApplicationContext(), "user_city", ""));



        if(value.equalsIgnoreCase("jobs")){
            // The location comes from the stored user_city preference, and the paging comes from
            // start_value and end_value. The URL is built here with the first page; scrolling to
            // the bottom rewrites its start and limit for the next page, and a pull to refresh
            // for the first page again.
            URL = "http://api.indeed.com/ads/apisearch?publisher=YOUR_PUBLISHER_ID&q=fresher&l=" + loc_val + "&sort=&radius=&st=&jt=&start=" + start_value + "&limit=" + end_value + "&fromage=&filter=&latlong=1&co=india&chnl=&v=2&userip=1.2.3.4&useragent=Mozilla//4.0(Firefox)";
        }else {
            // Same request as the jobs branch except for the search term. Both start with
            // start_value 1 and end_value 50, the field defaults.
            URL = "http://api.indeed.com/ads/apisearch?publisher=YOUR_PUBLISHER_ID&q=internship&l=" + loc_val + "&sort=&radius=&st=&jt=&start=" + start_value + "&limit=" + end_value + "&fromage=&filter=&latlong=1&co=india&chnl=&v=2&userip=1.2.3.4&useragent=Mozilla//4.0(Firefox)";
        }

        // Tells the first DownloadJSON to finish that it must create and attach the SimpleAdapter;
        // without it onPostExecute would take the notify branch before any adapter exists.
        isfirst = true;
        swipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipe_refresh_layout);
        swipeRefreshLayout.setColorSchemeResources(R.color.app_colour);
        swipeRefreshLayout.setOnRefreshListener(this);
        // Posting defers the work until the layout is attached, so setRefreshing(true) shows the
        // spinner. The first task is kept in SyncBooks, which marks it as the load whose rows
        // replace the list.
        swipeRefreshLayout.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        swipeRefreshLayout.setRefreshing(true);
                                        SyncBooks = new DownloadJSON();
                                        book_sync_handler = new Handler();
                                        // Fifteen seconds after start, a task still running gets
                                        // onCancelled called directly. That only hides the refresh
                                        // spinner through the override in DownloadJSON; the task
                                        // keeps running, and its onPostExecute still adds rows
                                        // when it ends.
                                        book_sync_handler.postDelayed(new Runnable() {
                                            @Override
                                            public void run() {
                                                if (SyncBooks.getStatus() == AsyncTask.Status.RUNNING) {
                                                    SyncBooks.onCancelled();
                                                }
                                            }
                                        }, 15000);
                                        // execute runs on AsyncTask's serial executor, so this
                                        // load, later page loads and the other tasks in this class
                                        // run one after another, not at the same time.
                                        SyncBooks.execute();
                                    }
                                }
        );

        lvMenu = (ExpandableListView) findViewById(R.id.lvMenu);
        ivback_rel = (RelativeLayout) findViewById(R.id.ivback_rel);
        tool_title = (TextView) findViewById(R.id.tool_title);
        search = (EditText) findViewById(R.id.skillsearch);
        jobs_banner = (ImageView) findViewById(R.id.jobs_banner);
        job_no_log_ban = (ImageView) findViewById(R.id.job_no_log_ban);
        back = (ImageView) findViewById(R.id.ivBack);
        title = (TextView) findViewById(R.id.tvTitle);
        no_job = (TextView) findViewById(R.id.no_job);
        job_list = (TextView) findViewById(R.id.job_list);

        nav_bottom_bar = (BottomBar) findViewById(R.id.bottomBar);

        job_no_title = (TextView) findViewById(R.id.job_no_title);
        job_no_desc = (TextView) findViewById(R.id.job_no_desc);
        job_n_login = (Button) findViewById(R.id.job_n_login);
        job_n_reg = (Button) findViewById(R.id.job_n_reg);
        job_n_inter = (Button) findViewById(R.id.job_n_inter);
        job_no_login = (RelativeLayout) findViewById(R.id.job_no_login);

        nav_bottom_bar.setGravity(Gravity.BOTTOM | Gravity
                .CENTER_HORIZONTAL);
        title.setVisibility(View.GONE);
        // Banner image, search hint and list heading follow value. Only the internship banner gets
        // a click handler.
        if(value.equalsIgnoreCase("jobs")) {
            jobs_banner.setBackgroundResource(R.drawable.jobs_banner);
            search.setHint("Search Jobs");
            job_list.setText("List of Jobs");
        }else {
            jobs_banner.setBackgroundResource(R.drawable.internship_banner);
            search.setHint("Search Internships");
            job_list.setText("List of Internships");
            jobs_banner.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    // The banner opens a web form through ACTION_VIEW, so whichever app on the
                    // device handles the link shows it.
                    url="https://docs.google.com/forms/d/YOUR_FORM_ID/viewform?edit_requested=true";
                    Uri uri = Uri.parse(url);
                    Intent webintent= new Intent(Intent.ACTION_VIEW, uri);
                    startActivity(webintent);
                }
            });
        }


        back.setOnClickListener(this);

        try {

            // Installs ExceptionHandler as the default for uncaught exceptions on every thread of
            // the process, replacing whatever handler was set before. The catch only prints if
            // construction throws.
            Thread.setDefaultUncaughtExceptionHandler(new ExceptionHandler(
                    getApplicationContext()));
        } catch (Exception e) {
            e.printStackTrace();
        }

        h1 = AELUtil.getPreference(getApplicationContext(), "InstId", "");

        // menuListData must fill the menu lists and icon maps, and initUI must assign the drawer
        // views and fill aps_list, before uiActions builds the two adapters that read them.
        menuListData();
        initUI();
        uiActions();



        // The search field works as a button: a tap opens JobSearchActivity with the same value,
        // so a search stays within jobs or within internships.
        search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                Intent intent=new Intent(JobMainActivity.this,JobSearchActivity.class);
                intent.putExtra("value",value);
                startActivity(intent);
            }
        });

        menuItems = new ArrayList<HashMap<String, String>>();
        lv = (CustomFullLengthListView) findViewById(R.id.listview);
        nest = (NestedScrollView) findViewById(R.id.main_scroll_view);

        // When the outer scroll view reaches its bottom edge, the next page is requested. From
        // start 1 and end 50, start becomes 51 and end 100, then 101 and 150, and so on. end_value
        // is what is sent as the limit parameter.
        nest.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                // Fires only at the exact bottom offset, the content height minus the visible
                // height. Every scroll event that lands there starts another load.
                if (scrollY == (v.getChildAt(0).getMeasuredHeight() - v.getMeasuredHeight())) {
                    start_value = end_value + 1;
                    end_value = end_value + 50;
                    pageUrl();
                    // This task is not stored in SyncBooks, so its onPostExecute appends its rows
                    // to those shown instead of clearing the list.
                    new DownloadJSON().execute();

                }
            }
        });


        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {

                // The url view is filled from KEY_URL by the SimpleAdapter binding, so the url
                // column must stay in that binding for a tap to find the link.
                TextView urltv = (TextView) view.findViewById(R.id.url);
                url = urltv.getText().toString();

                Intent intent = new  Intent(getApplicationContext(), SkillJobsWebview.class);
                intent.putExtra("url", url);
                intent.putExtra(type, "");
                startActivity(intent);
            }
        });
    }

    /**
     * Only the back icon is handled, and it toggles the left drawer instead of leaving the screen.
     * initUI locks the drawer closed against swipes, so this tap is how the left drawer opens.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ivBack:
                if (drawer.isDrawerOpen(GravityCompat.START)) {
                    drawer.closeDrawer(GravityCompat.START);
                } else {
                    // Rebuilds the menu data and profile header before the drawer is shown.
                    menu_refresh();
                    drawer.openDrawer(GravityCompat.START);
                    // The group-expand listener collapses the previously open group unless
                    // menu_click is true, and it resets the flag to false on each expansion. So
                    // the flag is set again before every expandGroup call, leaving all four groups
                    // open.
                    menu_click = true;
                    lvMenu.expandGroup(0);
                    menu_click = true;
                    lvMenu.expandGroup(1);
                    menu_click = true;
                    lvMenu.expandGroup(2);
                    menu_click = true;
                    lvMenu.expandGroup(3);




                    // Rebinds the group rows so the profile header shows the values menu_refresh
                    // set.
                    menu_adapter.notifyDataSetChanged();
                }
                break;
        }
    }


    /**
     * Maps a menu title to a screen. Named titles are matched case-insensitively in order, and the
     * first match wins. With the children that menuListData builds, every child title matches one
     * of these named branches. Any other title falls through to the sign-in, approval and
     * institution checks and then to the exact-case switch at the end.
     */
    public void redirect(String title) {
        if (title.equalsIgnoreCase("Help")) {
            Intent intent = new Intent(JobMainActivity.this, HelpActivity.class);
            startActivity(intent);
        } else if (title.equalsIgnoreCase("About")) {
            Intent about_intent = new Intent(JobMainActivity.this, StoreLandingNew.class);
            startActivity(about_intent);
        } else if (title.equalsIgnoreCase("My Calendar")) {
            // A UserId preference below 1, including the default 0, leads to LoginActivity with
            // Common.store_select set to "Profile" instead of the requested screen. Most branches
            // below repeat this check.
            if (AELUtil.getPreference(JobMainActivity.this, "UserId", 0) < 1) {
                Common.store_select = "Profile";
                Intent loginIntent = new Intent(JobMainActivity.this, LoginActivity.class);
                startActivity(loginIntent);
            } else {
                Intent calendar_intent = new Intent(JobMainActivity.this, calendarfacultyall.class);
                startActivity(calendar_intent);
            }
        } else if (title.equalsIgnoreCase("My Videos")) {

            if (AELUtil.getPreference(JobMainActivity.this, "UserId", 0) < 1) {
                Common.store_select = "Profile";
                Intent loginIntent = new Intent(JobMainActivity.this, LoginActivity.class);
                startActivity(loginIntent);
            } else {

                Intent video_intent = new Intent(JobMainActivity.this, VideoCampus.class);
                startActivity(video_intent);
            }
        } else if (title.equalsIgnoreCase("Notifications")) {

            if (AELUtil.getPreference(JobMainActivity.this, "UserId", 0) < 1) {
                Common.store_select = "Profile";
                Intent loginIntent = new Intent(JobMainActivity.this, LoginActivity.class);
                startActivity(loginIntent);
            } else {
                Common.personal_login= false;
                Common.mess_sync=true;
                Intent msg_intent = new Intent(JobMainActivity.this, MessageFragmentMain.class);
                startActivity(msg_intent);
            }
        } else if (title.equalsIgnoreCase("My Profile")) {
            if (AELUtil.getPreference(JobMainActivity.this, "UserId", 0) < 1) {
                Common.store_select = "Profile";
                Intent loginIntent = new Intent(JobMainActivity.this, LoginActivity.class);
                startActivity(loginIntent);
            } else {
                Intent moveToProfile = new Intent(JobMainActivity.this, ProfileActivity.class);
                startActivity(moveToProfile);
            }
        } else if (title.equalsIgnoreCase("Aptitude Score")) {
            if (AELUtil.getPreference(JobMainActivity.this, "UserId", 0) < 1) {
                Common.store_select = "Profile";
                Intent loginIntent = new Intent(JobMainActivity.this, LoginActivity.class);
                startActivity(loginIntent);
            } else {
                // Signed-in users also need a connection here; offline they get a toast and stay
                // on this screen. The type extras "Apt" and "Lang" are the only difference between
                // the two score entries.
                if (Common.isOnline(JobMainActivity.this)) {
                    Intent aptitude_score = new Intent(JobMainActivity.this, AptitudeActivity.class);
                    aptitude_score.putExtra("type", "Apt");
                    startActivity(aptitude_score);
                } else {
                    Toast.makeText(getApplicationContext(), "No Internet found. Check your connection or try again", Toast.LENGTH_SHORT).show();
                }
            }
        } else if (title.equalsIgnoreCase("Verbal Ability Score")) {
            if (AELUtil.getPreference(JobMainActivity.this, "UserId", 0) < 1) {
                Common.store_select = "Profile";
                Intent loginIntent = new Intent(JobMainActivity.this, LoginActivity.class);
                startActivity(loginIntent);
            } else {
                if (Common.isOnline(JobMainActivity.this)) {
                    Intent aptitude_score = new Intent(JobMainActivity.this, AptitudeActivity.class);
                    aptitude_score.putExtra("type", "Lang");
                    startActivity(aptitude_score);
                } else {
                    Toast.makeText(getApplicationContext(), "No Internet found. Check your connection or try again", Toast.LENGTH_SHORT).show();
                }
            }
        } else if (title.equalsIgnoreCase("Skills Courses")) {
            if (AELUtil.getPreference(JobMainActivity.this, "UserId", 0) < 1) {
                Common.store_select = "Profile";
                Intent loginIntent = new Intent(JobMainActivity.this, LoginActivity.class);
                startActivity(loginIntent);

            } else {
                Intent skillscourse_intent = new Intent(JobMainActivity.this, Skills_MainActivity.class);
                Common.assess_intent=true;
                skillscourse_intent.putExtra("empty_value","skill");
                startActivity(skillscourse_intent);
            }
        } else if (title.equalsIgnoreCase("Job Offers")) {
            if (AELUtil.getPreference(JobMainActivity.this, "UserId", 0) < 1) {
                Common.store_select = "Profile";
                Intent loginIntent = new Intent(JobMainActivity.this, LoginActivity.class);
                startActivity(loginIntent);
            } else {
                Intent jobofferintent = new Intent(JobMainActivity.this, JobMainActivity.class);
                Common.assess_intent=true;
                jobofferintent.putExtra("empty_value","jobs");
                startActivity(jobofferintent);
            }
        } else if (title.equalsIgnoreCase("My Books")) {
            if (AELUtil.getPreference(JobMainActivity.this, "UserId", 0) < 1) {
                Common.store_select = "Profile";
                Intent loginIntent = new Intent(JobMainActivity.this, LoginActivity.class);
                startActivity(loginIntent);
            } else {
                Common.personal_login= false;
                Common.assess_intent = false;
                Intent book_intent = new Intent(JobMainActivity.this, MainActivity.class);
                book_intent.putExtra("type", "");
                startActivity(book_intent);
            }
        } else if (title.equalsIgnoreCase("My Videos")) {
            if (AELUtil.getPreference(JobMainActivity.this, "UserId", 0) < 1) {
                Common.store_select = "Profile";
                Intent loginIntent = new Intent(JobMainActivity.this, LoginActivity.class);
                startActivity(loginIntent);
            } else {
                Intent ers = new Intent(JobMainActivity.this, OERMainActivity.class);
                Common.assess_intent = true;
                startActivity(ers);
            }
        } else if (title.equalsIgnoreCase("My Books")) {
            if (AELUtil.getPreference(JobMainActivity.this, "UserId", 0) < 1) {
                Common.store_select = "Profile";
                Intent loginIntent = new Intent(JobMainActivity.this, LoginActivity.class);
                startActivity(loginIntent);
            } else {
                Intent book_intent = new Intent(JobMainActivity.this, MainActivity.class);
                book_intent.putExtra("type", "");
                startActivity(book_intent);
            }
        } else if (title.equalsIgnoreCase("Institution_Library")) {
            if (AELUtil.getPreference(JobMainActivity.this, "UserId", 0) < 1) {
                Common.store_select = "Profile";
                Intent loginIntent = new Intent(JobMainActivity.this, LoginActivity.class);
                startActivity(loginIntent);
            } else {
                // An empty InstId preference sends the user to institution selection with
                // Common.roldID cleared. Otherwise the institution library opens with "values" set
                // to "dashboard".
                if (AELUtil.getPreference(JobMainActivity.this, "InstId", "").equals("")) {
                    Intent join_insts_select = new Intent(JobMainActivity.this, JoinInstSelectCategory.class);
                    Common.roldID = "";
                    startActivity(join_insts_select);
                } else {
                    Intent inst_intent = new Intent(JobMainActivity.this, InstitutionLibrary.class);
                    inst_intent.putExtra("values", "dashboard");
                    startActivity(inst_intent);
                }
            }
        } else if (title.equalsIgnoreCase("Account Settings")) {
            if (AELUtil.getPreference(JobMainActivity.this, "UserId", 0) < 1) {
                Common.store_select = "Profile";
                Intent loginIntent = new Intent(JobMainActivity.this, LoginActivity.class);
                startActivity(loginIntent);
            } else {
                Intent moveToProfile = new Intent(JobMainActivity.this, AccountSettings.class);
                startActivity(moveToProfile);
            }
        } else if (title.equalsIgnoreCase("My Shopping Cart")) {
            // Here connectivity is checked before sign-in, so an offline user sees the toast even
            // when signed out. The aptitude branches check sign-in first.
            if (Common.isOnline(JobMainActivity.this)) {
                if (AELUtil.getPreference(JobMainActivity.this, "UserId", 0) < 1) {
                    Common.store_select = "Profile";
                    Intent loginIntent = new Intent(JobMainActivity.this, LoginActivity.class);
                    startActivity(loginIntent);
                } else {
                    Intent cart_intent = new Intent(JobMainActivity.this, CartActivity.class);
                    startActivity(cart_intent);
                }

            } else {
                Toast.makeText(getApplicationContext(), "No Internet found. Check your connection or try again", Toast.LENGTH_SHORT).show();

            }
        } else if (title.equalsIgnoreCase("My Tests")) {
            if (AELUtil.getPreference(JobMainActivity.this, "UserId", 0) < 1) {
                Common.store_select = "Profile";
                Intent loginIntent = new Intent(JobMainActivity.this, LoginActivity.class);
                startActivity(loginIntent);
            } else {
                if (Common.isOnline(JobMainActivity.this)) {
                    try {
                        // Create the storage directory if it does not exist
                        if(dir.mkdirs()) {
                            System.out.println("Directory created");
                        } else {
                            System.out.println("Directory is not created");
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // FetchETestData fetches off the UI thread, writes general.json and then
                    // opens the test screen.
                    new FetchETestData().execute();
                } else {
                    // Offline, the test screen opens at once with whatever general.json holds.
                    Intent tests_intent = new Intent(JobMainActivity.this, ETestActivity.class);
                    startActivity(tests_intent);
                }
            }
        } else if (title.equalsIgnoreCase("My Orders")) {
            if (Common.isOnline(JobMainActivity.this)) {
                if (AELUtil.getPreference(JobMainActivity.this, "UserId", 0) < 1) {
                    Common.store_select = "Profile";
                    Intent loginIntent = new Intent(JobMainActivity.this, LoginActivity.class);
                    startActivity(loginIntent);
                } else {
                    Intent order_list = new Intent(JobMainActivity.this, OrderSummary.class);
                    startActivity(order_list);
                }

            } else {
                Toast.makeText(getApplicationContext(), "No Internet found. Check your connection or try again", Toast.LENGTH_SHORT).show();
            }
        } else if (title.equalsIgnoreCase("My Connections")) {
            if (AELUtil.getPreference(JobMainActivity.this, "UserId", 0) < 1) {
                Common.store_select = "Profile";
                Intent loginIntent = new Intent(JobMainActivity.this, LoginActivity.class);
                startActivity(loginIntent);
            } else {
                Intent connect_view = new Intent(getApplicationContext(), ConnectFullView.class);
                connect_view.putExtra("type", "connections");
                startActivity(connect_view);
            }
        } else if (AELUtil.getPreference(JobMainActivity.this, "UserId", 0) < 1) {
            Common.store_select = "Profile";
            Intent loginIntent = new Intent(JobMainActivity.this, LoginActivity.class);
            startActivity(loginIntent);
        } else if (Common_Preference.getis_user_waiting_for_approval(JobMainActivity.this)) {

            new AlertDialog.Builder(JobMainActivity.this)
                    .setTitle("Alert")
                    .setMessage("Your College Admin need to approve your join. Please contact Edunova support")
                    .setPositiveButton(R.string.ok,
                            new DialogInterface.OnClickListener() {

                                @Override
                                public void onClick(DialogInterface dialog, int which) {

                                    // The OK button starts join_inst_check, which reads the join
                                    // status through LektzService and clears the waiting state
                                    // when it reports "Registered".
                                    new  join_inst_check().execute();
                                }

                            }).show();

        } else if (AELUtil.getPreference(JobMainActivity.this, "institution_name", "").equals("")) {
            Intent join_insts_select = new Intent(JobMainActivity.this, JoinInstSelectCategory.class);
            Common.roldID = "";
            startActivity(join_insts_select);
        } else {
            // Unlike the if chain above, this switch compares titles exactly, including case.
            switch (title) {
                case "Institution Library": {
                    if (AELUtil.getPreference(JobMainActivity.this, "UserId", 0) < 1) {
                        Common.store_select = "Profile";
                        Intent loginIntent = new Intent(JobMainActivity.this, LoginActivity.class);
                        startActivity(loginIntent);
                        break;
                    }
                    if (AELUtil.getPreference(JobMainActivity.this, "institution_name", "").equals("")) {
                        Intent join_insts_select = new Intent(JobMainActivity.this, JoinInstSelectCategory.class);
                        Common.roldID = "";
                        startActivity(join_insts_select);
                        break;
                    }
                    Intent inst_intent = new Intent(JobMainActivity.this, InstitutionLibrary.class);
                    inst_intent.putExtra("values", "dashboard");
                    startActivity(inst_intent);
                    break;
                }
                case "Join": {
                    Intent join_insts_select = new Intent(JobMainActivity.this, JoinInstSelectCategory.class);
                    Common.roldID = "";
                    startActivity(join_insts_select);
                    break;
                }
                case "Settings":
                    startActivity(new Intent(JobMainActivity.this, AccountSettings.class));
                    break;
                case "Contact": {
                    Intent contact_intent = new Intent(JobMainActivity.this, WeblinkActivity.class);
                    contact_intent.putExtra("link", AELUtil.getPreference(JobMainActivity.this, "contact_us", ""));
                    startActivity(contact_intent);
                    break;
                }
                case "Books": {
                    Common.personal_login = false;
                    Common.assess_intent = false;
                    Intent book_intent = new Intent(JobMainActivity.this, MainActivity.class);
                    book_intent.putExtra("type", "");
                    startActivity(book_intent);
                    break;
                }
                case "My Books": {
                    Common.personal_login = false;
                    Common.assess_intent = false;
                    Intent book_intent = new Intent(JobMainActivity.this, MainActivity.class);
                    book_intent.putExtra("type", "");
                    startActivity(book_intent);
                    break;
                }
                case "Videos": {
                    Common.personal_login = true;
                    Intent ers = new Intent(JobMainActivity.this, OERMainActivity.class);
                    Common.assess_intent = true;
                    startActivity(ers);
                    break;
                }
                case "Skills": {
                    Common.personal_login = true;
                    Intent skills_intent = new Intent(JobMainActivity.this, Skills_MainActivity.class);
                    Common.assess_intent = true;
                    startActivity(skills_intent);
                    break;
                }
                case "Jobs": {
                    Common.personal_login = true;
                    Intent job_intent = new Intent(JobMainActivity.this, JobMainActivity.class);
                    Common.assess_intent = true;
                    startActivity(job_intent);
                    break;
                }
                default:
                    break;
            }
        }
    }

    /**
     * Rebuilds the menu lists and rewrites the profile header. MenuAdapter reads the activity's
     * listDataHeader and listDataChild fields, so the new lists take effect on the next
     * notifyDataSetChanged. The header views are assigned in MenuAdapter.getGroupView, and any
     * exception here is caught and printed by the outer catch.
     */
    public void menu_refresh() {

        try {
            menuListData();
            if (AELUtil.getPreference(this, "UserId", 0) > 0) {
                menu_profile_name.setText(AELUtil.getPreference(this, "user_name", ""));
                try {
                    String profile_headline_menu = AELUtil.getPreference(getApplicationContext(), "profile_headline", "");
                    if (profile_headline_menu.equalsIgnoreCase("")) {
                        // An empty headline falls back to the role: register_role_id "4" or no
                        // stored role shows "Student", and any other role, such as "3", shows
                        // "Educator".
                        if (AELUtil.getPreference(getApplicationContext(), "register_role_id", "").equals("4") || AELUtil.getPreference(getApplicationContext(), "register_role_id", "").equals("")) {
                            menu_profile_hlines.setText("Student");
                        } else {
                            menu_profile_hlines.setText("Educator");
                        }
                    } else {
                        menu_profile_hlines.setText(profile_headline_menu);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                // The profile photo is read from a file in app storage; if it is missing or cannot
                // be decoded, error() shows the default profile icon instead.
                String _path = AELUtil.getStoragePathWithinApp(this) + "profile_image.jpg";
                File file = new File(_path);
                Picasso.with(this).load(file).error(R.drawable.store_profile_icon).into(menu_profile_image);
            } else {
                menu_profile_name.setText("Welcome Edunova");
                menu_profile_hlines.setText("Login/Signup");
                Picasso.with(this).load(R.drawable.store_profile_icon).error(R.drawable.store_profile_icon).into(menu_profile_image);
            }
            menu_adapter.notifyDataSetChanged();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }
    private MenuAdapter menu_adapter;

    private List<String> listDataHeader = new ArrayList<>();
    /**
     * One-shot flag read by the group-expand listener: while it is true the next expansion keeps
     * the previous group open, and the listener clears it.
     */
    private boolean menu_click = false;
    private HashMap<String, List<String>> listDataChild = new HashMap<>();
    /**
     * Title-to-drawable map shared by both drawers. MenuAdapter and Apps_apdater unbox its values
     * for Picasso.load(int), so every title they draw needs an entry.
     */
    private HashMap<String, Integer> menu_icons;
    private HashMap<String, String> menu_description;

    /**
     * Replaces all four menu structures with new objects on each call, so repeated calls from
     * menu_refresh do not add duplicates. Children are attached by header position, not by name:
     * header 0 "My Connections" gets profile and connections, header 1 "My Profile" the five
     * library entries, header 2 "My Books" cart and orders, and header 3 "Settings" account
     * settings and help.
     */
    private void menuListData() {
        listDataHeader = new ArrayList<>();
        listDataChild = new HashMap<>();
        menu_icons = new HashMap<>();
        menu_description = new HashMap<>();
        listDataHeader.add("My Connections");
        listDataHeader.add("My Profile");
        listDataHeader.add("My Books");
        listDataHeader.add("Settings");
        List<String> connect_sub = new ArrayList<>();
        connect_sub.add("My Profile");
        connect_sub.add("My Connections");
        List<String> library_sub = new ArrayList<>();
        library_sub.add("My Books");
        library_sub.add("My Videos");
        library_sub.add("My Tests");
        library_sub.add("My Calendar");
        library_sub.add("Notifications");
        List<String> store_sub = new ArrayList<>();
        store_sub.add("My Shopping Cart");
        store_sub.add("My Orders");
        List<String> settings_sub = new ArrayList<>();
        settings_sub.add("Account Settings");
        settings_sub.add("Help");
        // Descriptions are looked up with the exact strings in aps_list, so "Books " must keep its
        // trailing space here, in aps_list, in menu_icons and in the right-drawer switch.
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
        // A key put more than once keeps its last value: "Videos" ends with drawer_videos, not
        // dash_evideos, while "Profile" and "Help" are simply put again with the same drawable.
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
        // Header index decides which list each group shows. MenuAdapter's badge logic also depends
        // on header 1 getting library_sub.
        listDataChild.put(listDataHeader.get(0), connect_sub);
        listDataChild.put(listDataHeader.get(1), library_sub);
        listDataChild.put(listDataHeader.get(2), store_sub);
        listDataChild.put(listDataHeader.get(3), settings_sub);
    }

    private ArrayList<String> aps_list = new ArrayList<>();
    /**
     * aps_list is appended on every call, so a second call would double the right drawer; onCreate
     * calls initUI once. Entry 0 is an empty string, which Apps_apdater draws as the drawer header
     * with no icon or text.
     */
    public void initUI() {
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
        // Locked closed, the drawers cannot be swiped open; only the back icon and the menu icon
        // open them, through openDrawer.
        drawer.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
        nav_bottom_bar = (BottomBar) findViewById(R.id.bottomBar);

        nav_bottom_bar.setGravity(Gravity.BOTTOM | Gravity
                .CENTER_HORIZONTAL);
        menuRight = (ImageView) findViewById(R.id.ivMenu);
        rightDrawerListView = (ListView) findViewById(R.id.right_drawer_listview);
    }

    /**
     * Wires the bottom tab bar, the right category drawer and the left expandable menu. It reads
     * drawer, menuRight, rightDrawerListView and aps_list from initUI and the menu data from
     * menuListData.
     */
    private void uiActions() {

        nav_bottom_bar.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelected(@IdRes int tabId) {
                // Only the cart, library and profile tabs act here; other tab ids, including the
                // home tab that onResume selects, fall through. The profile tab opens
                // ProfileActivity only when role_user is "4" or "3".
                switch (tabId) {
                    case R.id.tab_cart:
                        if (AELUtil.getPreference(getApplicationContext(), "UserId", 0) < 1) {
                            Common.store_select = "Profile";
                            Intent loginIntent = new Intent(getApplicationContext(), LoginActivity.class);
                            startActivity(loginIntent);
                        } else {
                            if (Common.isOnline(getApplicationContext())) {
                                Intent cart_intent = new Intent(getApplicationContext(), CartActivity.class);
                                startActivity(cart_intent);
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
                            Common.personal_login= false;
                            Common.assess_intent = false;
                            Intent book_intent = new Intent(getApplicationContext(), MainActivity.class);
                            book_intent.putExtra("type", "");
                            startActivity(book_intent);
                        }
                        break;
                    case R.id.tab_profile:
                        if (AELUtil.getPreference(getApplicationContext(), "UserId", 0) < 1) {
                            Common.store_select = "Profile";
                            Intent loginIntent = new Intent(getApplicationContext(), LoginActivity.class);
                            startActivity(loginIntent);

                        } else {
                            if (AELUtil.getPreference(getApplicationContext(), "role_user", "").equals("4") || AELUtil.getPreference(getApplicationContext(), "role_user", "").equals("3")) {
                                Intent intent = new Intent(JobMainActivity.this, ProfileActivity.class);

                                startActivity(intent);
                            }
                        }
                        break;
                }
            }
        });
        aps_adap = new Apps_apdater(getApplicationContext(), aps_list);
        rightDrawerListView.setAdapter(aps_adap);
        menuRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Arms category_click for one item tap. The item handler clears it, so after one
                // selection later taps do nothing until the menu icon is tapped again.
                category_click = true;
                TextView supporttv = (TextView) findViewById(R.id.right_menu_supporttv);
                supporttv.setText(Html.fromHtml("For any help or assistance, please contact <a href=\"https://www.edunova.example/\">support@edunova.example</a> "));
                // LinkMovementMethod makes the anchor in the HTML text respond to taps.
                supporttv.setMovementMethod(LinkMovementMethod.getInstance());

                if (drawer.isDrawerOpen(GravityCompat.END)) {
                    drawer.closeDrawer(GravityCompat.END);
                } else {
                    drawer.openDrawer(GravityCompat.END);
                }
            }
        });
        rightDrawerListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (category_click) {
                    category_click = false;
                    // The tapped position indexes aps_list directly, so the case labels must match
                    // its entries exactly, including "Books " with its space. The empty entry at
                    // position 0 reaches the default case and only closes the drawer.
                    String title = aps_list.get(position);
                    switch (title) {
                        case "Home":

                            if (Common.isOnline(getApplicationContext())) {
                                Common.is_login_redirect=1;
                                Intent dsb_intent = new Intent(getApplicationContext(), DashboardTabs.class);
                                startActivity(dsb_intent);
                            } else {
                                Toast.makeText(getApplicationContext(), "No Internet found. Check your connection or try again", Toast.LENGTH_SHORT).show();
                            }
                            drawer.closeDrawer(GravityCompat.END);
                            break;
                        case "Connect":
                            Common.is_login_redirect=2;
                            Common.isconnectionchecked=true;
                            Intent connect_intent = new Intent(getApplicationContext(), DashboardTabs.class);
                            startActivity(connect_intent);
                            drawer.closeDrawer(GravityCompat.END);
                            break;
                        case "Campus":
                            Common.is_login_redirect=1;
                            Intent intent_campus = new Intent(getApplicationContext(), DashboardTabs.class);
                            startActivity(intent_campus);
                            drawer.closeDrawer(GravityCompat.END);
                            break;
                        case "News":
                            Common.personal_login = true;
                            if (Common.isOnline(getApplicationContext())) {
                                Intent newsintent = new Intent(getApplicationContext(), NewsActivity.class);
                                startActivity(newsintent);


                            } else {
                                Toast.makeText(getApplicationContext(), "No Internet found. Check your connection or try again", Toast.LENGTH_SHORT).show();
                            }
                            drawer.closeDrawer(GravityCompat.END);
                            break;
                        case "Books ":
                            if (Common.isOnline(JobMainActivity.this)) {
                                Intent book_intent = new Intent(JobMainActivity.this, BookStore.class);
                                book_intent.putExtra("types", "Book");
                                startActivity(book_intent);
                            } else {
                                Toast.makeText(getApplicationContext(), "No Internet found. Check your connection or try again", Toast.LENGTH_SHORT).show();
                            }
                            drawer.closeDrawer(GravityCompat.END);
                            break;
                        case "Videos":
                            Common.personal_login = true;
                            if (Common.isOnline(JobMainActivity.this)) {
                                Intent ers = new Intent(JobMainActivity.this, OERMainActivity.class);

                                startActivity(ers);
                            } else {
                                Toast.makeText(getApplicationContext(), "No Internet found. Check your connection or try again", Toast.LENGTH_SHORT).show();
                            }
                            drawer.closeDrawer(GravityCompat.END);
                            break;
                        case "Skills":
                            Common.personal_login = true;
                            if (Common.isOnline(JobMainActivity.this)) {
                                Intent ebook_intent = new Intent(JobMainActivity.this, Skills_MainActivity.class);
                                startActivity(ebook_intent);
                            } else {
                                Toast.makeText(getApplicationContext(), "No Internet found. Check your connection or try again", Toast.LENGTH_SHORT).show();
                            }
                            drawer.closeDrawer(GravityCompat.END);
                            break;
                        case "Preps":
                            Common.personal_login = true;
                            if (Common.isOnline(JobMainActivity.this)) {
                                Intent ebook_intent = new Intent(JobMainActivity.this, PrepTest.class);
                                startActivity(ebook_intent);
                            } else {
                                Toast.makeText(getApplicationContext(), "No Internet found. Check your connection or try again", Toast.LENGTH_SHORT).show();
                            }
                            drawer.closeDrawer(GravityCompat.END);
                            break;
                        case "Interns":
                            // Interns opens a new internship instance only from the jobs screen;
                            // on an internship screen it only closes the drawer. The Jobs case
                            // below is the mirror of this.
                            if(!value.equalsIgnoreCase("jobs")) {
                                drawer.closeDrawer(GravityCompat.END);
                                break;

                            }

                             if (Common.isOnline(JobMainActivity.this)) {
                                 Common.personal_login= true;

                                Intent intent = new Intent(JobMainActivity.this, JobMainActivity.class);
                                intent.putExtra("value","internship");
                                    Common.assess_intent = true;
                                    startActivity(intent);
                             } else {
                                 Toast.makeText(getApplicationContext(), "No Internet found. Check your connection or try again", Toast.LENGTH_SHORT).show();
                             }
                                    drawer.closeDrawer(GravityCompat.END);
                                    break;

                        case "Jobs":
                            Common.personal_login = true;
                            if(value.equalsIgnoreCase("jobs")) {

                                drawer.closeDrawer(GravityCompat.END);
                                break;
                            }

                            if (Common.isOnline(JobMainActivity.this)) {
                                Intent intent = new Intent(JobMainActivity.this, JobMainActivity.class);
                                intent.putExtra("value", "jobs");
                                Common.assess_intent = true;
                                startActivity(intent);
                            } else {
                                Toast.makeText(getApplicationContext(), "No Internet found. Check your connection or try again", Toast.LENGTH_SHORT).show();
                            }
                            drawer.closeDrawer(GravityCompat.END);
                            break;
                        default:
                            drawer.closeDrawer(GravityCompat.END);
                            break;
                    }
                }
            }
        });

        menu_adapter = new MenuAdapter(this, listDataHeader, listDataChild);
        lvMenu.setAdapter(menu_adapter);
        // Keeps one group open at a time: after group 2 is expanded, expanding group 0 collapses
        // group 2. previousGroup lives in this listener and starts at -1.
        lvMenu.setOnGroupExpandListener(new ExpandableListView.OnGroupExpandListener() {
            int previousGroup = -1;

            @Override
            public void onGroupExpand(int groupPosition) {


                if (groupPosition != previousGroup && !menu_click)
                    lvMenu.collapseGroup(previousGroup);
                else {
                    menu_click = false;
                }
                // previousGroup is updated even when menu_click kept the old group open, so after
                // the back icon expands groups 0 to 3 it holds 3.
                previousGroup = groupPosition;
            }
        });
        lvMenu.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
            @Override
            public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
                drawer.closeDrawer(GravityCompat.START);
                // The title is looked up through listDataHeader and listDataChild, so a tap on
                // group 1, child 2 resolves to "My Tests".
                redirect(listDataChild.get(listDataHeader.get(groupPosition)).get(childPosition));
                return false;
            }
        });
        lvMenu.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            @Override
            public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
                // A pending institution approval answers every group tap with a dialog. Otherwise
                // only groups with no children redirect by their header title; all four groups
                // built by menuListData have children, so they just expand or collapse. Returning
                // false lets that default handling run.
                if (Common_Preference.getis_user_waiting_for_approval(JobMainActivity.this)) {
                    drawer.closeDrawer(GravityCompat.START);

                    new AlertDialog.Builder(JobMainActivity.this)
                            .setTitle("Alert")
                            .setMessage("Your College Admin need to approve your join. Please contact Edunova support")
                            .setPositiveButton(R.string.ok,
                                    new DialogInterface.OnClickListener() {

                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {

                                            new  join_inst_check().execute();
                                        }

                                    }).show();

                } else if (listDataChild.get(listDataHeader.get(groupPosition)).size() < 1) {
                    redirect(listDataHeader.get(groupPosition));
                    drawer.closeDrawer(GravityCompat.START);
                }
                return false;
            }
        });


    }

    private boolean category_click = false;

    /** Rewrites the URL's start and limit to start_value and end_value; the host stays as written. */
    private void pageUrl() {
        // replaceFirst changes only the first start and limit pair: with start_value 51 and
        // end_value 100, "&start=1&limit=50" becomes "&start=51&limit=100". If the pattern is not
        // found, URL stays as it was.
        URL = URL.replaceFirst("&start=\\d+&limit=\\d+", "&start=" + start_value + "&limit=" + end_value);
    }

    @Override
    public void onRefresh() {
        // Pull to refresh starts a fresh DownloadJSON from the first page, with the same 15000 ms
        // indicator timeout used on first load. Its rows replace those shown, in onPostExecute.
        swipeRefreshLayout.setRefreshing(true);
        // Back to the first page, so the next bottom-edge load asks for 51 to 100 again instead of
        // continuing from the old position.
        start_value = 1;
        end_value = 50;
        pageUrl();
        // The new task replaces SyncBooks, so it is this task whose rows clear the list; an older
        // task that finishes later appends its rows.
        SyncBooks = new DownloadJSON();
        book_sync_handler = new Handler();
        book_sync_handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (SyncBooks.getStatus() == AsyncTask.Status.RUNNING) {
                    SyncBooks.onCancelled();
                }
            }
        }, 15000);
        SyncBooks.execute();
    }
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

        @Override
        public Object getItem(int i) {
            // Returns the position, not the title; the click handler reads aps_list by position
            // instead.
            return i;
        }

        @Override
        public long getItemId(int i) {
            return 0;
        }

        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            view = inflter.inflate(R.layout.store_cat_spin_text1, null);
            TextView ivDropText = (TextView) view.findViewById(R.id.ivDropText);
            ImageView im = (ImageView) view.findViewById(R.id.imageView3);
            TextView ivDropText1 = (TextView) view.findViewById(R.id.ivDropText1);
            View v1 = view.findViewById(R.id.view_1);
            TextView tv = (TextView) view.findViewById(R.id.right_menu_header);
            TextView supporttv = (TextView) view.findViewById(R.id.right_menu_supporttv);
            // Row 0 shows the drawer header and hides its divider. Only the last row shows the
            // support text, which in the 11-entry list is position 10, "News".
            if (i == 0) {
                tv.setVisibility(View.VISIBLE);
                v1.setVisibility(View.GONE);
            } else {
                tv.setVisibility(View.GONE);
            }
            if (i == cat_list.size() - 1) {
                supporttv.setVisibility(View.VISIBLE);
            } else {
                supporttv.setVisibility(View.GONE);
            }
            // Every non-empty title in aps_list has a menu_icons entry, and a new title needs one
            // too, since the Integer is unboxed for Picasso.load(int). Position 4, "Books ", gets
            // dash_books and the ebooks description.
            if (!aps_list.get(i).equalsIgnoreCase("")) {
                Picasso.with(context).load(menu_icons.get(aps_list.get(i))).into(im);
                ivDropText.setText(aps_list.get(i));
                ivDropText1.setText(menu_description.get(aps_list.get(i)));
            } else {
                ivDropText.setVisibility(View.GONE);
                im.setVisibility(View.GONE);
                ivDropText1.setVisibility(View.GONE);
            }
            return view;
        }

    }
    public void no_internet_redirect() {
        Intent no_interbnet_intent = new Intent(this, NoInternetFragment.class);
        startActivity(no_interbnet_intent);
    }

    /**
     * Runs on every return to the screen. Signed-out users see the login prompt in place of the
     * list: its login button finishes this screen, and its register button opens
     * RegistrationActivity with the same value. The listeners are set again on each resume, and
     * signed-in users keep the list because nothing here hides it for them.
     */
    @Override
    protected void onResume() {
        // Puts the bottom bar back on the home tab on each resume.
        nav_bottom_bar.setDefaultTab(R.id.tab_home);

        if (AELUtil.getPreference(getApplicationContext(), "UserId", 0) < 1) {
            back.setVisibility(View.VISIBLE);

            job_n_login.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    finish();
                }
            });
            job_n_reg.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    Intent intent=new Intent(JobMainActivity.this,RegistrationActivity.class);
                    intent.putExtra("value",value);
                    startActivity(intent);
                }
            });

            swipeRefreshLayout.setVisibility(View.GONE);
            job_no_login.setVisibility(View.VISIBLE);
            title.setVisibility(View.GONE);
        }
        SpannableString hint;

        SpannableString name = new SpannableString("Edunova");

        // The logged-out banner and texts follow value; in internship mode job_n_inter is made
        // visible as well.
        if(value.equalsIgnoreCase("jobs")){

            hint = new SpannableString("Jobs");
            job_no_log_ban.setImageResource(R.drawable.jobs_banner);
            job_no_title.setText("Exclusively for fresh Graduates and Undergraduates");
            job_no_desc.setText("Get exciting job opportunities specific to your academics, interests and location");
        }else {
            hint = new SpannableString("Internship");
            job_no_log_ban.setImageResource(R.drawable.internships_banner);
            job_n_inter.setVisibility(View.VISIBLE);
        }
        // The span runs from 0 to the text length, so the underline covers the whole title, "Jobs"
        // or "Internship".
        hint.setSpan(new UnderlineSpan(), 0, hint.length(), 0);

        tool_title.setVisibility(View.VISIBLE);
        tool_title.setText(hint);
        super.onResume();
    }

    /**
     * finish() runs in every case, so back leaves the screen even with a drawer open; the
     * closeDrawer call runs only when the left drawer is open.
     */
    @Override
    public void onBackPressed() {

        if (drawer.isDrawerOpen(GravityCompat.START)) {
            drawer.closeDrawer(GravityCompat.END);
        }
        finish();
    }


    /**
     * Picks the test request by role_user: "4" calls eTest with Common.UNIV_COLL_ID, and "3" calls
     * eTestFaculty with the stored InstId. Any other role leaves mResponse as it was. It runs on
     * FetchETestData's background thread and waits there for the call's returned string.
     */
    public void  functions(){
        String h2 = AELUtil.getPreference(getApplicationContext(), "InstId", "");
        if (AELUtil.getPreference(getApplicationContext(), "role_user", "").equals("4")) {
            mResponse = new LektzService(JobMainActivity.this).eTest(Common.UNIV_COLL_ID);
        } else if (AELUtil.getPreference(getApplicationContext(), "role_user", "").equals("3")) {
            mResponse = new LektzService(getApplicationContext()).eTestFaculty(h2);
        }
    }

    /**
     * The "My Tests" refresh: functions() runs in the background, then general.json is rewritten
     * and the test screen opens.
     */
    @SuppressLint("StaticFieldLeak")
    public class FetchETestData extends AsyncTask<Void, Void, Void> {

        @Override
        protected Void doInBackground(Void... params) {
            // Fills mResponse with test data for the current role. It leaves mResponse unchanged
            // for roles other than "4" or "3".
            functions();
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
            try {
                // When a reply came, any existing general.json is removed and then rewritten with
                // it; a failed fetch (null) leaves the old file.
                if (mResponse != null) {
                    File obj=new File(dir + "//general.json");
                    obj.delete();
                    FileOutputStream output = new FileOutputStream(dir + "//general.json");
                    output.write(mResponse.getBytes());
                    output.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
            // The test screen opens whether or not the write succeeded; an IOException is only
            // printed.
            Intent tests_intent = new Intent(JobMainActivity.this, ETestActivity.class);
            startActivity(tests_intent);
        }
    }

    String loc_val = "";
    /**
     * The task whose rows replace the list: it is set for the first load and each refresh,
     * compared by identity in onPostExecute, and checked by the 15-second timeout.
     */
    DownloadJSON SyncBooks = null;
    /**
     * A new Handler is made for each load; created on the main thread, it runs the timeout check
     * there.
     */
    private Handler book_sync_handler;
    /**
     * True until the first DownloadJSON finishes and builds the adapter.
     */
    Boolean isfirst = false;
    int preLast = 0;
    /**
     * Page bounds: start_value is sent as the start parameter and end_value as the limit. Paging
     * moves start to end plus one and raises end by 50.
     */
    int start_value = 1;
    int end_value = 50;

    /**
     * Raw response text, written by DownloadJSON on its background thread.
     */
    String xml;
    String result;

    //Downloading data asynchronously
    private class DownloadJSON extends AsyncTask<Void, Void, Void> {
        // This page's rows, filled off the main thread and appended to menuItems in onPostExecute.
        ArrayList<HashMap<String, String>> loaded = new ArrayList<HashMap<String, String>>();

        @Override
        protected void onCancelled() {
            swipeRefreshLayout.setRefreshing(false);
            super.onCancelled();
        }

        @Override
        protected Void doInBackground(Void... arg0) {

            // Any exception ends parsing. Maps added before it stay in loaded and are still shown,
            // so a failed or broken response yields a partial page or no rows.
            try {
                XMLParser parser = new XMLParser();
                xml = parser.getXmlFromUrl(URL);




                Document doc = parser.getDomElement(xml); // getting DOM element

                // Walks every <results> element and every <result> inside it; each <result>
                // becomes one map.
                NodeList nl = doc.getElementsByTagName(KEY_TITLE);
                // looping through all <results> nodes
                for (int i = 0; i < nl.getLength(); i++) {


                    NodeList nl_in = ((Element) nl.item(i)).getElementsByTagName(KEY_TITLE1);
                    for (int i1 = 0; i1 < nl_in.getLength(); i1++) {
                        // creating new HashMap
                        HashMap<String, String> map = new HashMap<String, String>();

                        Element e = (Element) nl_in.item(i1);
                        // adding each child node to HashMap key => value

                        map.put(KEY_JOBTITLE, parser.getValue(e, KEY_JOBTITLE));
                        map.put(KEY_COMPANY, parser.getValue(e, KEY_COMPANY));
                        map.put(KEY_CITY, parser.getValue(e, KEY_CITY));
                        // A snippet of "Java, SQL" is stored as "Skills:Java, SQL".
                        map.put(KEY_STATE, "Skills:" + parser.getValue(e, KEY_STATE));
                        map.put(KEY_URL, parser.getValue(e, KEY_URL));

                        // adding HashList to ArrayList
                        loaded.add(map);
                    }
                }
            } catch (Exception e) {

                e.printStackTrace();

            }


            return null;
        }

        @Override
        protected void onPostExecute(Void args) {
            //Loading the arraylist with details.

            swipeRefreshLayout.setRefreshing(false);
            // The page's rows are appended here on the main thread, before the adapter is built
            // or notified. The first load's or a refresh's rows (SyncBooks) replace those shown.
            if (DownloadJSON.this == SyncBooks) {
                menuItems.clear();
            }
            menuItems.addAll(loaded);
            // The first completion creates the SimpleAdapter that binds each key to its row view,
            // including url into the view that a row tap reads. Later completions only notify it.
            if (isfirst) {

                //calling of Adapter class
                adapter = new SimpleAdapter(JobMainActivity.this, menuItems,
                        R.layout.jobviewdetails, new String[]{
                        KEY_JOBTITLE, KEY_COMPANY, KEY_CITY, KEY_STATE, KEY_URL}, new int[]{
                        R.id.job_title, R.id.company_name, R.id.location, R.id.skills, R.id.url});

                lv.setAdapter(adapter);

                isfirst = false;

            } else {
                adapter.notifyDataSetChanged();
                // Scrolls the list toward start_value, which is 51 after the second page and 1
                // after a refresh.
                lv.smoothScrollToPosition(start_value);
            }

        }
    }



    /**
     * Left-drawer adapter. It ignores the lists passed to its constructor and reads the activity's
     * listDataHeader, listDataChild and menu_icons fields directly, so menuListData's new lists
     * take effect on the next notify. Group and child rows inflate the same layout, and each shows
     * a different part of it.
     */
    class MenuAdapter extends BaseExpandableListAdapter {

        private Context _context;

        /**
         * Caches group-row views through setTag, so a recycled group row skips the findViewById
         * lookups.
         */
        private class ViewHolder {
            private TextView tvMenuTitle;
            private ImageView ivMenuIcon;
            private ImageView ivExpandIcon;
            private RelativeLayout default_layout;
        }

        public MenuAdapter(Context context, List<String> listDataHeader,
                           HashMap<String, List<String>> listChildData) {
            this._context = context;
        }

        @Override
        public Object getChild(int groupPosition, int childPosititon) {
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

            // Child rows reuse convertView when the list offers one; the badge is set back to GONE
            // on each bind before the per-position checks.
            if (convertView == null) {
                LayoutInflater infalInflater = (LayoutInflater) this._context
                        .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                convertView = infalInflater.inflate(R.layout.view_side_menu_item, null);
            }

            TextView chile_title = (TextView) convertView.findViewById(R.id.chile_title);
            TextView tvMenu_count = (TextView) convertView.findViewById(R.id.tvnotifications);
            ImageView ivMenuIconS = (ImageView) convertView.findViewById(R.id.child_icon);
            RelativeLayout child_layout = (RelativeLayout) convertView.findViewById(R.id.child_layout);
            RelativeLayout default_layout = (RelativeLayout) convertView.findViewById(R.id.normal_layout);

            child_layout.setVisibility(View.VISIBLE);
            default_layout.setVisibility(View.GONE);

            // Both checks load the child's icon, so every child title needs a menu_icons entry;
            // all eleven child titles from menuListData have one.
            if (menu_icons.containsKey(getGroup(groupPosition))) {
                Picasso.with(JobMainActivity.this).load(menu_icons.get(getChild(groupPosition, childPosition))).into(ivMenuIconS);
            }
            if (menu_icons.containsKey(getChild(groupPosition, childPosition))) {
                Picasso.with(JobMainActivity.this).load(menu_icons.get(getChild(groupPosition, childPosition))).into(ivMenuIconS);
                ivMenuIconS.setVisibility(View.VISIBLE);
            }
            chile_title.setText(childText);
            // In group 1, rows 0, 2 and 4 ("My Books", "My Tests" and "Notifications") switch the
            // badge to VISIBLE with a count or to INVISIBLE, which keeps its space; the other rows
            // keep it GONE.
            tvMenu_count.setVisibility(View.GONE);
            // Count badges depend on child positions within the second group. Reordering that
            // group's children changes which badge appears on which row.
            if (groupPosition == 1) {
                if (childPosition == 0) {
                    if (Commons.new_books_available) {
                        tvMenu_count.setVisibility(View.VISIBLE);
                        tvMenu_count.setText(Commons.book_count);
                    } else {
                        tvMenu_count.setVisibility(View.INVISIBLE);
                    }
                }
                if (childPosition == 2) {
                    if (Commons.new_etest_available) {


                        tvMenu_count.setVisibility(View.VISIBLE);
                        tvMenu_count.setText(Commons.etest_count);


                    } else {
                        tvMenu_count.setVisibility(View.INVISIBLE);
                    }
                }
                if (childPosition == 4) {
                    if (Commons.new_msgs_available) {
                        tvMenu_count.setVisibility(View.VISIBLE);
                        tvMenu_count.setText(Commons.msg_count);
                    } else {
                        tvMenu_count.setVisibility(View.INVISIBLE);
                    }
                }
            }
            return convertView;
        }




        @Override
        public int getChildrenCount(int groupPosition) {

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

        /**
         * Every bind points the activity's profile header fields at this row's views, so
         * menu_refresh writes to the views of the group row bound most recently. The header is
         * shown only in group 0, and the click listeners are set again on each bind.
         */
        @Override
        public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {

            ViewHolder viewHolder;
            if (convertView == null) {
                LayoutInflater infalInflater = (LayoutInflater) getSystemService
                        (Context.LAYOUT_INFLATER_SERVICE);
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
            dash_menu_wallet = (RelativeLayout) convertView.findViewById(R.id.dash_menu_wallet);
            dash_menu_wallet.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (AELUtil.getPreference(getApplicationContext(), "UserId", 0) < 1) {
                        Common.store_select = "Profile";
                        Intent loginIntent = new Intent(getApplicationContext(), LoginActivity.class);
                        startActivity(loginIntent);

                    } else {
                        Intent intent = new Intent(getApplicationContext(), MyWallet.class);
                        startActivity(intent);
                    }
                }
            });

            dash_share_earn = (LinearLayout) convertView.findViewById(R.id.dash_share_earn);
            dash_share_earn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    drawer.closeDrawer(GravityCompat.START);
                    // The message is built from Common.APP_NAME and a link field in Common; the
                    // chooser lets the user pick the app that sends it.
                    share_msg = "Hi, I am using " + Common.APP_NAME + " App. It is interesting and useful. Download and check it out from " + Common.PLAYSTORE_BITLY_URL;

                    Intent shareIntent = new Intent(Intent.ACTION_SEND);
                    shareIntent.setType("text/plain");
                    shareIntent.putExtra(Intent.EXTRA_TITLE, "FREE MOBILE RECHARGE COUPONS");
                    shareIntent.putExtra(Intent.EXTRA_TEXT, share_msg);
                    startActivity(Intent.createChooser(shareIntent, ""));
                }
            });
            profile_layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (AELUtil.getPreference(JobMainActivity.this, "UserId", 0) < 1) {
                        Common.store_select = "Profile";
                        Intent loginIntent = new Intent(JobMainActivity.this, LoginActivity.class);
                        startActivity(loginIntent);

                    } else {
                        Intent intent = new Intent(JobMainActivity.this, ProfileActivity.class);
                        startActivity(intent);
                    }
                }
            });
            if (groupPosition == 0) {
                profile_layout.setVisibility(View.VISIBLE);
                // Same header logic as menu_refresh, except that the signed-out greeting uses
                // Common.APP_SHORT_NAME.
                if (AELUtil.getPreference(JobMainActivity.this, "UserId", 0) > 0) {
                    menu_profile_name.setText(AELUtil.getPreference(JobMainActivity.this, "user_name", ""));
                    try {
                        String profile_headline_menu = AELUtil.getPreference(getApplicationContext(), "profile_headline", "");
                        if (profile_headline_menu.equalsIgnoreCase("")) {
                            if (AELUtil.getPreference(getApplicationContext(), "register_role_id", "").equals("4") || AELUtil.getPreference(getApplicationContext(), "register_role_id", "").equals("")) {
                                menu_profile_hlines.setText("Student");
                            } else {
                                menu_profile_hlines.setText("Educator");
                            }
                        } else {
                            menu_profile_hlines.setText(profile_headline_menu);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    String _path = AELUtil.getStoragePathWithinApp(JobMainActivity.this) + "profile_image.jpg";
                    File file = new File(_path);
                    Picasso.with(JobMainActivity.this).load(file).error(R.drawable.store_profile_icon).into(menu_profile_image);
                } else {
                    menu_profile_name.setText("Welcome " + Common.APP_SHORT_NAME);
                    menu_profile_hlines.setText("Login/Signup");
                    Picasso.with(JobMainActivity.this).load(R.drawable.store_profile_icon).error(R.drawable.store_profile_icon).into(menu_profile_image);
                }
            } else {
                profile_layout.setVisibility(View.GONE);
            }
            viewHolder.tvMenuTitle.setText((String) getGroup(groupPosition));
            if (menu_icons.containsKey((String) getGroup(groupPosition))) {
                Picasso.with(JobMainActivity.this).load(menu_icons.get((String) getGroup(groupPosition))).into(viewHolder.ivMenuIcon);
            }
            // Groups with children get the expand icon and a light grey background. The four lines
            // after this block then set the title, menu icon and expand icon GONE for every group,
            // leaving default_layout visible.
            if (listDataChild.get((String) getGroup(groupPosition)).size() > 0) {
                viewHolder.ivExpandIcon.setVisibility(View.VISIBLE);
                viewHolder.default_layout.setBackgroundColor(Color.parseColor("#ECECEC"));
                viewHolder.ivMenuIcon.setVisibility(View.GONE);
            } else {
                viewHolder.ivMenuIcon.setVisibility(View.VISIBLE);
                viewHolder.ivExpandIcon.setVisibility(View.GONE);
            }
            viewHolder.default_layout.setVisibility(View.VISIBLE);
            viewHolder.tvMenuTitle.setVisibility(View.GONE);
            viewHolder.ivMenuIcon.setVisibility(View.GONE);
            viewHolder.ivExpandIcon.setVisibility(View.GONE);

            return convertView;
        }

        @Override
        public boolean hasStableIds() {
            // Ids are positions, which change meaning when menuListData rebuilds the lists, so
            // they are not declared stable.
            return false;
        }

        @Override
        public boolean isChildSelectable(int groupPosition, int childPosition) {
            return true;
        }

    }
    private ProgressDialog mProgressDialog;


    /**
     * Test-data reply shared by functions() and FetchETestData.onPostExecute; a null reply skips
     * the file write. join_inst_check uses its own local variable of the same name.
     */
    String mResponse = "";

    String share_msg = "";



    /**
     * Reads the institution-join status through LektzService and, when it is "Registered", clears
     * the waiting-for-approval state. The reply is nested as output, then Result, then status;
     * getString followed by new JSONObject accepts each level whether it arrives as an object or
     * as a JSON-encoded string.
     */
    public class join_inst_check extends AsyncTask<Void, Void, Void> {

        String status = "";

        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected Void doInBackground(Void... params) {
            LektzService lektzService = new LektzService(JobMainActivity.this);
            String mResponse = lektzService.join_inst_check();
            try {
                JSONObject jObj = new JSONObject(mResponse);
                JSONObject check = new JSONObject(jObj.getString("output"));
                JSONObject Result = new JSONObject(check.getString("Result"));
                // Any network or parse failure leaves status at its initial value, so
                // onPostExecute matches none of its cases.
                status = Result.getString("status");

            } catch (Exception e) {

            }
            return null;
        }

        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
            // Only "Registered" changes state: the join and waiting flags are cleared, a login
            // sync is requested through both the preference and Common.is_login_sync_needed, and
            // first_menu is reset. "Not registered" and "Waiting for approval" change nothing.
            if (status.equalsIgnoreCase("Registered")) {
                Common_Preference.setjoin_status(JobMainActivity.this, false);
                Common_Preference.setlogin_sync(JobMainActivity.this, true);
                Common_Preference.setis_user_waiting_for_approval(JobMainActivity.this, false);
                Common.is_login_sync_needed = true;
                Common_Preference.setfirst_menu(JobMainActivity.this, false);
            } else if (status.equalsIgnoreCase("Not registered")) {

            } else if (status.equalsIgnoreCase("Waiting for approval")) {

            }
        }

    }

}
