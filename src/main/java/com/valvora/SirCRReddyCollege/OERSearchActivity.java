/*
 * Shows the results of a video search by building a Solr select URL from the search text and
 * category in the launching Intent. DownloadJSON fetches that URL off the main thread, parses each
 * returned doc into an OerBean and binds the list to OER_ListViewAdapter. A swipe-to-refresh or a
 * category pick from the spinner starts a new DownloadJSON. Each task collects into its own list,
 * which is merged into oer_doList only in onPostExecute on the main thread. The bottom bar and the
 * right-hand drawer open other screens, several of them only when the stored UserId preference is
 * at least 1.
 */
package com.valvora.SirCRReddyCollege;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.IdRes;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.view.GravityCompat;
import androidx.core.widget.NestedScrollView;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import bottombar.BottomBar;
import bottombar.OnTabSelectListener;

import com.squareup.picasso.Picasso;
import com.valvora.SirCRReddyCollege.adapter.OER_ListViewAdapter;
import com.valvora.SirCRReddyCollege.bean.BannerBean;
import com.valvora.SirCRReddyCollege.bean.OerBean;
import com.valvora.SirCRReddyCollege.exceptionHandler.ExceptionHandler;
import com.valvora.SirCRReddyCollege.util.AELUtil;
import com.valvora.SirCRReddyCollege.util.Common;
import com.valvora.SirCRReddyCollege.util.Commons;
import com.valvora.SirCRReddyCollege.util.HttpHandler;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Implements the refresh listener so that a pull on the swipe layout calls onRefresh.
 */
public class OERSearchActivity extends AppCompatActivity implements SwipeRefreshLayout.OnRefreshListener {
    String category_name = "";
    Spinner spin;
    /**
     * Static and recreated in each onCreate; the spinner listener indexes it by spinner position,
     * so it must hold one entry per spinner item.
     */
    public static ArrayList<BannerBean> categories;
    public static ArrayList<BannerBean> mRewardlist;
    String category_name_value = "";
    /**
     * Rows shown by the list adapter; cleared before a first load or refresh and filled only by
     * onPostExecute.
     */
    private ArrayList<OerBean> oer_doList;
    private Handler book_sync_handler;
    String mResponse;

    CustomFullLengthListView listview;
    OER_ListViewAdapter mrewardListAdapterView;
    /**
     * Holds the task started by the first load or the latest refresh; the 15-second watchdog
     * checks the status of whichever task is stored here.
     */
    DownloadJSON SyncBooks = null;
    // Progress Dialog
    private ProgressDialog mProgressDialog;
    String author, description, id, url_link, image_url, oerCatName, oerCatId, oerId;
    // building a full url for listview
    String full_data_url;
    Button btfilter;
    /**
     * The "**" default is overwritten in onCreate by the "oersearchvalue" extra.
     */
    String search_txt = "**", catagory_value, cat_id = "", size_value = "", page = "", page_value = "";
    TextView tvnumofresults;
    TextView Title;

    String oerAuthor, oerStatus, oerTitle, urlLink;
    int total;

    private SwipeRefreshLayout swipeRefreshLayout;
    // Banner bean
    BannerBean bean1;

    String category_val, created_date, title, total_value, tot_page, curr_page,
            imageUrl;

    private DrawerLayout drawer;
    OerBean bean;
    private BottomBar nav_bottom_bar;
    private ImageView menuRight;
    private ListView rightDrawerListView;
    private Apps_apdater aps_adap;
    private ImageView oersearch;
    private ArrayList<String> aps_list = new ArrayList<String>();
    /**
     * Set when the menu button opens the drawer; drawer row clicks act only while it is set and
     * clear it.
     */
    private boolean category_click = false;
    ImageView store_cate_drop_down;
    private HashMap<String, Integer> menu_icons;
    private HashMap<String, String> menu_description;

    NestedScrollView nest;
    String h1 = "";
 /**
  * Set when the dropdown arrow opens the spinner, so that choosing "Select Category" then triggers
  * a reload.
  */
 Boolean ischeck=false;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The no-title feature has to be requested before setContentView, otherwise the window
        // rejects it.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        setContentView(R.layout.oersearchresult);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowHomeEnabled(false);
        getSupportActionBar().setDisplayShowTitleEnabled(false);

        oer_doList = new ArrayList<>();
        categories = new ArrayList<BannerBean>();
        spin = (Spinner) findViewById(R.id.search_spin);
        nav_bottom_bar = (BottomBar) findViewById(R.id.bottomBar);
        nav_bottom_bar.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
        store_cate_drop_down = (ImageView) findViewById(R.id.store_cate_drop_down);

        oersearch = (ImageView) findViewById(R.id.search);
        store_cate_drop_down.setVisibility(View.INVISIBLE);
        store_cate_drop_down.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ischeck=true;
                spin.performClick();
            }
        });

        Intent intent = getIntent();
        // The Intent must carry "category_name", because equalsIgnoreCase is called on it
        // unguarded; the "oersearchvalue" extra is likewise dereferenced when the title is chosen.
        search_txt = intent.getStringExtra("oersearchvalue");
        cat_id = intent.getStringExtra("category_value");
        category_name = intent.getStringExtra("category_name");
        if (!category_name.equalsIgnoreCase("")) {
            // Only spaces are escaped, for example "Computer Science" becomes
            // "Computer%20Science"; the search text is escaped with Uri.encode instead.
            category_name_value = category_name.replace(" ", "%20");
        } else {
            category_name_value = category_name;
        }

        // Kept in a shared static so that other screens read the same search text.
        Commons.SearchText_OER_SKILLS = search_txt;
        // Quotes the category name and the search text, joins them with AND and asks for rows 0 to
        // 999 as JSON, so at most 1000 docs are listed with no paging. The URL is built once, and
        // every later load reuses it.
        full_data_url = "http://portal.example:8983/solr/collection2/select?q=(oerCatName:" + "'" + category_name_value + "')%20AND%20" + "'" + Uri.encode(Commons.SearchText_OER_SKILLS) + "'%20&f1=oerCatName&start=0&rows=1000&wt=json&indent=true";


        swipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipe_refresh_layout);
        swipeRefreshLayout.setColorSchemeResources(R.color.app_colour);
        swipeRefreshLayout.setOnRefreshListener(this);

        // Posting defers the first load until the layout is attached; by then onCreate has
        // finished and listview is assigned before onPostExecute can use it.
        swipeRefreshLayout.post(new Runnable() {
            @Override
            public void run() {
                oer_doList.clear();
                swipeRefreshLayout.setRefreshing(true);
                SyncBooks = new DownloadJSON();

                // Watchdog that runs once, 15 seconds after the first load starts. It calls
                // onCancelled directly, which only hides the refresh indicator; doInBackground
                // keeps running, and its onPostExecute still fills the list.
                book_sync_handler = new Handler();
                book_sync_handler.postDelayed(new Runnable() {

                    @Override
                    public void run() {
                        if (SyncBooks.getStatus() == AsyncTask.Status.RUNNING) {
                            SyncBooks.onCancelled();
                        }

                    }
                }, 15000); // 15 seconds

                // Started after the watchdog is scheduled, so the 15 seconds count from roughly
                // the start of the request.
                SyncBooks.execute();

            }
        });


        // menuListData must run first because the drawer adapter looks up both maps, and initUI
        // finds the drawer views that uiActions wires up.
        menuListData();
        initUI();
        uiActions();

        listview = (CustomFullLengthListView) findViewById(R.id.listview);
        ImageView back = (ImageView) findViewById(R.id.ivBack);
        TextView tvtitle = (TextView) findViewById(R.id.tvTitle);
        // Title precedence is search text, then category name, then the fixed label "Videos".
        if (!search_txt.equalsIgnoreCase("")) {
            tvtitle.setText(search_txt);
        } else if (!category_name.equalsIgnoreCase("")) {
            tvtitle.setText(category_name);
        } else {
            tvtitle.setText("Videos");
        }

        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        tvnumofresults = (TextView) findViewById(R.id.tvnumofresults);
        btfilter = (Button) findViewById(R.id.btFilter);
        btfilter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Opens the filter screen in "videos" mode and finishes this one, so Back does not
                // return to these results.
                Intent intent = new Intent(getApplicationContext(), SkillFilter.class);
                intent.putExtra("filter_value", "videos");
                startActivity(intent);
                finish();
            }
        });

        oersearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (Common.isOnline(getApplicationContext())) {
                    // Clears the shared general search text before opening universal search in
                    // "videos" mode.
                    Commons.SearchText = "";
                    Intent store_intent = new Intent(OERSearchActivity.this, BookstoreUniversalSearch.class);
                    store_intent.putExtra("value", "videos");
                    startActivity(store_intent);
                } else {
                    no_internet_redirect();
                }
            }
        });

        // Catagory dropdown based on text
        spin.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {




                // Position maps straight into the static categories list, so an empty list cannot
                // serve any selection.
                bean1 = categories.get(position);
                category_val = bean1.getCategory_name();
                cat_id = bean1.getCategory_Id();
                // The placeholder entry reloads only after the dropdown arrow set ischeck, so a
                // selection of "Select Category" that was not opened through the arrow fetches
                // nothing.
                if (category_val.equals("Select Category")) {
                    if (ischeck) {
                        cat_id = bean1.getCategory_Id();

                        new DownloadJSON().execute();
                        ischeck=false;

                    }

                } else {

                    // Any real category clears the search text and both static lists, then starts
                    // a new task. That task still requests full_data_url built in onCreate, and
                    // because oer_doList is not cleared here, its results are added after the rows
                    // already shown.
                    cat_id = bean1.getCategory_Id();
                    search_txt = "";
                    mRewardlist.clear();
                    categories.clear();
                    new DownloadJSON().execute();

                }

            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });

        try {
            // Installs a process-wide handler for uncaught exceptions; each creation of this
            // activity replaces it, and any exception thrown while installing it is ignored.
            Thread.setDefaultUncaughtExceptionHandler(new ExceptionHandler(getApplicationContext()));
        } catch (Exception e) {
        }

    }
    private void hideKeyboard(EditText edt) {
        // Hides the keyboard through the window token of the given field, with no extra flags.
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(edt.getWindowToken(), 0);
    }
    private void menuListData() {

        // Both maps are keyed by the exact labels in aps_list; getView looks up the icon and the
        // description for each non-blank row.
        menu_icons = new HashMap<String, Integer>();
        menu_description = new HashMap<String, String>();

        // Gives the blank first drawer row an entry.
        menu_description.put("", "");
        menu_description.put("Bookstore", "Find and buy eBooks for any college, course or subject");
        menu_description.put("Campus", "Join your institution. Connect with your classmates & faculty");
        menu_description.put("Videos", "Easy to understand free educational videos from IIT, NPTEL, etc.");
        menu_description.put("Skills", "Industry-required latest skill courses with certification - MOOCs");
        menu_description.put("Jobs", "Find and apply for jobs& internships specific to your interest");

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
        // Repeats the key "Profile" with the same drawable, so the map is unchanged.
        menu_icons.put("Profile", R.drawable.dash_menu_profile);
        menu_icons.put("Help", R.drawable.menu_help);
        menu_icons.put("Logout", R.drawable.menu_logout);
        menu_icons.put("Campus", R.drawable.campus);
    }
    public void initUI() {
        // Order sets the drawer rows and the positions the click handler reads; the blank first
        // entry renders only the header row.
        aps_list.add("");
        aps_list.add("Bookstore");
        aps_list.add("Campus");
        aps_list.add("Skills");
        aps_list.add("Jobs");


        drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        // Locked closed so that a swipe cannot open the drawer; openDrawer from the menu button
        // still opens it.
        drawer.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
        nav_bottom_bar = (BottomBar) findViewById(R.id.bottomBar);
        nav_bottom_bar.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
        menuRight = (ImageView) findViewById(R.id.ivMenu);
        rightDrawerListView = (ListView) findViewById(R.id.right_drawer_listview);


    }
    private void uiActions() {

        // The drawer adapter, menu button and row listeners are attached inside this tab callback,
        // so they exist only after the bottom bar reports a selection, and each selection rebuilds
        // them.
        nav_bottom_bar.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelected(@IdRes int tabId) {
                switch (tabId) {

                    case R.id.tab_cart:
                        // A UserId preference below 1 (0 when absent) sends the user to login with
                        // store_select set to "Profile".
                        if (AELUtil.getPreference(getApplicationContext(), "UserId", 0) < 1) {
                            Common.store_select = "Profile";
                            Intent profile_intent = new Intent(getApplicationContext(), LoginActivity.class);
                            startActivity(profile_intent);
                        } else {
                            Intent cart_intent = new Intent(getApplicationContext(), CartActivity.class);
                            startActivity(cart_intent);

                        }
                        break;

                    case R.id.tab_library:
                        if (AELUtil.getPreference(getApplicationContext(), "UserId", 0) < 1) {
                            Common.store_select = "Profile";
                            Intent profile_intent = new Intent(getApplicationContext(), LoginActivity.class);
                            startActivity(profile_intent);
                        } else {

                            // Resets both shared flags before opening the main screen with an
                            // empty "type".
                            Common.personal_login = false;
                            Common.assess_intent = false;
                            Intent store_intent = new Intent(getApplicationContext(), MainActivity.class);
                            store_intent.putExtra("type", "");
                            startActivity(store_intent);
                        }
                        break;




                    case R.id.tab_profile:
                        if (AELUtil.getPreference(getApplicationContext(), "UserId", 0) < 1) {
                            Common.store_select = "Profile";
                            Intent profile_intent = new Intent(getApplicationContext(), LoginActivity.class);
                            startActivity(profile_intent);
                        } else if (AELUtil.getPreference(getApplicationContext(), "campus_role_id", "").equals("4") || AELUtil.getPreference(getApplicationContext(), "campus_role_id", "").equals("3")) {
                            Intent profile_intent = new Intent(OERSearchActivity.this, ProfileActivity.class);
                            startActivity(profile_intent);
                        }
                        break;
                }
                aps_adap = new Apps_apdater(getApplicationContext(), aps_list);
                rightDrawerListView.setAdapter(aps_adap);
                menuRight.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        category_click = true;
                        TextView right_menu_supporttv = (TextView) findViewById(R.id.right_menu_supporttv);
                        // The support line is looked up from the activity layout and made
                        // clickable each time the menu is tapped.
                        right_menu_supporttv.setText(Html.fromHtml("For any help or assistance, please contact <a href=\"https://www.portal.example/\">support@portal.example</a> "));
                        right_menu_supporttv.setMovementMethod(LinkMovementMethod.getInstance());
                        // The menu button toggles the end-side drawer.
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

                        // The flag is cleared before the switch, so only the first row click after
                        // each menu open acts.
                        if (category_click) {
                            category_click = false;
                            // Labels with no case here, such as "Campus" or the blank row, only
                            // clear the flag.
                            switch (aps_list.get(position)) {

                                case "Bookstore":
                                    if (Common.isOnline(getApplicationContext())) {
                                        Intent store_intent = new Intent(getApplicationContext(), BookStore.class);
                                        store_intent.putExtra("types", "");
                                        startActivity(store_intent);
                                        drawer.closeDrawer(GravityCompat.END);
                                    } else {
                                        no_internet_redirect();
                                    }
                                    break;

                                case "Skills":
                                    // The shared flag is set before the online check, so it stays
                                    // set even when the user is redirected offline.
                                    Common.personal_login = true;
                                    if (Common.isOnline(getApplicationContext())) {
                                        Intent store_intent = new Intent(getApplicationContext(), Skills_MainActivity.class);
                                        Common.assess_intent = true;
                                        startActivity(store_intent);
                                        drawer.closeDrawer(GravityCompat.END);
                                    } else {
                                        no_internet_redirect();
                                    }
                                    break;

                                case "Jobs":
                                    Common.personal_login = true;
                                    if (Common.isOnline(getApplicationContext())) {
                                        Intent store_intent = new Intent(getApplicationContext(), JobMainActivity.class);
                                        store_intent.putExtra("value","jobs");
                                        Common.assess_intent = true;
                                        startActivity(store_intent);
                                        drawer.closeDrawer(GravityCompat.END);
                                    } else {
                                        no_internet_redirect();
                                    }
                                    break;

                                case "Connect":
                                    Common.personal_login = true;
                                    if (Common.isOnline(getApplicationContext())) {
                                        // Connections need a logged-in user; otherwise the same
                                        // login redirect as the bottom bar is used.
                                        if (AELUtil.getPreference(getApplicationContext(), "UserId", 0) < 1) {
                                            Common.store_select = "Profile";
                                            Intent profile_intent = new Intent(getApplicationContext(), LoginActivity.class);
                                            startActivity(profile_intent);
                                        } else {
                                            Intent store_intent = new Intent(getApplicationContext(), FullConnectionsList.class);
                                            startActivity(store_intent);
                                            drawer.closeDrawer(GravityCompat.END);
                                        }
                                    } else {
                                        no_internet_redirect();
                                    }
                                    break;
                            }
                        }

                    }
                });

            }
        });
    }
    public void no_internet_redirect() {

        // Shown when any online check fails; it is started as an activity.
        Intent noInternet_Intent = new Intent(this, NoInternetFragment.class);
        startActivity(noInternet_Intent);
    }

    @Override
    public void onRefresh() {
        // Clearing first makes a refresh replace the rows instead of appending to them.
        oer_doList.clear();
        SyncBooks = new DownloadJSON();
        SyncBooks.execute();
    }

    // Subclass for AsyncTask
    public class DownloadJSON extends AsyncTask<Void, Void, Void> {
        /**
         * Filled only on the background thread and handed to oer_doList in onPostExecute, so the
         * shown list is never touched off the main thread.
         */
        private final ArrayList<OerBean> results = new ArrayList<>();
        private boolean failed = false;

        @Override
        protected void onCancelled() {
            swipeRefreshLayout.setRefreshing(false);

            super.onCancelled();
        }

        @Override

        protected Void doInBackground(Void... params) {
            try {
                HttpHandler sh = new HttpHandler();
                // The "response" value is read as a string and parsed again to reach its "docs"
                // array.
                String jsonStr = sh.makeServiceCall(full_data_url);
                JSONObject jsonObj = new JSONObject(jsonStr);
                String response = jsonObj.getString("response");
                jsonObj = new JSONObject(response);

                JSONArray array_dt = new JSONArray(jsonObj.getString("docs"));
                OerBean bean = null;
                for (int i = 0; i < array_dt.length(); i++) {
                    jsonObj = array_dt.getJSONObject(i);
                    // Every doc must carry all nine keys read below; a missing key makes getString
                    // throw, which ends the loop with failed set, while the docs parsed before it
                    // stay in results.
                    String oerAuthor = jsonObj.getString("oerAuthor");
                    String oerTitle = jsonObj.getString("oerTitle");
                    // These activity fields are overwritten for each doc from the background
                    // thread, so after the loop they hold the values of the last doc.
                    oerId = jsonObj.getString("oerId");
                    oerCatId = jsonObj.getString("oerCatId");
                    oerCatName = jsonObj.getString("oerCatName");
                    id = jsonObj.getString("id");
                    // title and author arrive wrapped in quotes; keep the text between them
                    String[] val1 = oerTitle.split("\"");
                    // For "\"Intro to Java\"" the split gives ["", "Intro to Java"], so the second
                    // piece is kept; text without quotes splits into one piece and is used
                    // unchanged.
                    title = val1.length > 1 ? val1[1] : oerTitle;
                    String[] val2 = oerAuthor.split("\"");
                    author = val2.length > 1 ? val2[1] : oerAuthor;
                    description = jsonObj.getString("description");
                    url_link = jsonObj.getString("urlLink");
                    image_url = jsonObj.getString("imageUrl");
                    // The last constructor argument is always an empty string.
                    bean = new OerBean(image_url, description, oerCatName, id, oerCatId, oerId, author, title, url_link, "");
                    results.add(bean);
                }
            } catch (Exception e) {
                e.printStackTrace();
                failed = true;
            }

            return null;
        }

        @SuppressWarnings("deprecation")
        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
            // Runs on the main thread, so the swipe layout and list can be updated here.
            swipeRefreshLayout.setRefreshing(false);
            // Rows are appended even when failed is set, so a partial parse is still shown
            // alongside the error toast.
            oer_doList.addAll(results);
            if (failed) {
                Toast.makeText(OERSearchActivity.this, "Unable to load results", Toast.LENGTH_SHORT).show();
            }
            // The count is taken from the whole shown list, including any rows kept from an
            // earlier load.
            tvnumofresults.setText("Showing results "
                    + oer_doList.size()
                    + " items");

            // A new adapter is built for each completed load rather than notifying the existing
            // one.
            mrewardListAdapterView = new OER_ListViewAdapter(OERSearchActivity.this, oer_doList);
            // Binds the Adapter to the ListView
            listview.setAdapter(mrewardListAdapterView);


        }

    }
    @Override
    public void onBackPressed() {


        // Finishing without calling super closes this screen and never closes an open drawer
        // first.
        finish();

    }
    @SuppressLint("ViewHolder")
    public class Apps_apdater extends BaseAdapter {
        Context context;
        ArrayList<String> cat_list;
        LayoutInflater inflter;

        public Apps_apdater(Context applicationContext,
                            ArrayList<String> cat_name_list) {
            this.context = applicationContext;
            this.cat_list = cat_name_list;
            inflter = (LayoutInflater.from(applicationContext));
        }

        @Override
        public int getCount() {
            return cat_list.size();
        }

        @Override
        public Object getItem(int i) {
            // Returns the position rather than the label; click handling reads aps_list by
            // position instead.
            return i;
        }

        @Override
        public long getItemId(int i) {
            return 0;
        }

        @Override
        public View getView(int position, View view, ViewGroup viewGroup) {
            // A fresh row is inflated on every call, and the recycled view argument is
            // overwritten.
            view = inflter.inflate(R.layout.store_cat_spin_text1, null);
            TextView textView = (TextView) view.findViewById(R.id.ivDropText);
            ImageView catImg = (ImageView) view.findViewById(R.id.imageView3);
            TextView des = (TextView) view.findViewById(R.id.ivDropText1);
            View v1 = view.findViewById(R.id.view_1);
            TextView right_menu_header = (TextView) view.findViewById(R.id.right_menu_header);
            TextView support_txt_view = (TextView) view.findViewById(R.id.right_menu_supporttv);
            // Only the first row shows the drawer header and hides the divider view.
            if (position == 0) {
                right_menu_header.setVisibility(View.VISIBLE);
                v1.setVisibility(View.GONE);
            } else {
                right_menu_header.setVisibility(View.GONE);
            }
            // Only the last row shows the support text; with the five labels from initUI, that is
            // position 4, "Jobs".
            if (position == cat_list.size() - 1) {
                support_txt_view.setVisibility(View.VISIBLE);
            } else {
                support_txt_view.setVisibility(View.GONE);
            }
            // Reads aps_list rather than cat_list; uiActions passes aps_list in, so both index the
            // same entries. Non-blank labels load their icon resource through Picasso, while the
            // blank row hides its text, icon and description.
            if (!aps_list.get(position).equalsIgnoreCase("")) {
                Picasso.with(context).load(menu_icons.get(aps_list.get(position))).into(catImg);
                textView.setText(aps_list.get(position));
                des.setText(menu_description.get(aps_list.get(position)));
            } else {
                textView.setVisibility(View.GONE);
                catImg.setVisibility(View.GONE);
                des.setVisibility(View.GONE);
            }

            return view;
        }
    }

}
