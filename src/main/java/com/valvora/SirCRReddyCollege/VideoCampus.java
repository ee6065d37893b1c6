/*
 * Activity that lists videos fetched through LektzService for Common.UNIV_COLL_ID, with
 * pull-to-refresh, a search box that filters the list adapter, and a bottom navigation bar that
 * opens other screens. onCreate checks the stored UserId, builds the toolbar, menu tables and
 * listeners, then posts a DownloadJSON task. That task parses the response on a worker thread and,
 * back on the main thread, replaces oer_doList and installs a new VideoCampusAdapter. Back and
 * home navigation open DashboardTabs first when the activity was started with one of the video
 * notification actions, which onNewIntent records in a static flag.
 */
package com.valvora.SirCRReddyCollege;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.app.SearchManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AutoCompleteTextView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.core.view.MenuItemCompat;
import androidx.core.widget.NestedScrollView;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import bottombar.BottomBar;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.squareup.picasso.Picasso;
import com.valvora.SirCRReddyCollege.adapter.VideoCampusAdapter;
import com.valvora.SirCRReddyCollege.bean.BannerBean;
import com.valvora.SirCRReddyCollege.bean.OerBean;
import com.valvora.SirCRReddyCollege.exceptionHandler.ExceptionHandler;
import com.valvora.SirCRReddyCollege.net.LektzService;
import com.valvora.SirCRReddyCollege.util.AELUtil;
import com.valvora.SirCRReddyCollege.util.Common;
import com.valvora.SirCRReddyCollege.util.Commons;
import com.valvora.SirCRReddyCollege.util.Splash_Activity_Data;

import java.io.File;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONObject;

public class VideoCampus extends AppCompatActivity implements SwipeRefreshLayout.OnRefreshListener, SearchView.OnQueryTextListener {
    /**
     * Static, so once onNewIntent sets it to true, it keeps that value for every later instance in
     * the same process; nothing shown here resets it.
     */
    private static boolean notificationActivity;
    String title, full_data_url, oerId, oerAuthor, mResponse;
    String urlLink, videoType, catagory_value, imageUrl, oerCatId, oerTitle, oerCatName, total_value, curr_page, tot_page;
    String category_val,h1 = "", oerStatus;
    Spinner spin;
    String id, created_date, image_url, cat_id = "", search_txt = "**", size_value = "", url_link, page = "";
    String page_value = "", description, author;
    EditText oersearch;
    int total;
    OerBean bean;
    private String msg_response;
    /**
     * The most recently started fetch. The watchdog posted in onCreate reads this field only when
     * its delay runs out, so it checks whichever task is stored here at that moment.
     */
    DownloadJSON SyncBooks = null;
    Boolean ischeck = false;
    File dir;
    public static ArrayList<BannerBean> categories;
    BannerBean bean1;
    public static ArrayList<BannerBean> mRewardlist;
    /**
     * Replaced as a whole by each finished DownloadJSON. While it is non-empty,
     * mrewardListAdapterView has been built from it, which is why the search callbacks check its
     * size before they call filter.
     */
    private ArrayList<OerBean> oer_doList;
    VideoCampusAdapter mrewardListAdapterView;
    CustomFullLengthListView listview;
    private Toolbar toolbar;
    private SwipeRefreshLayout swipeRefreshLayout;
    private ListView rightDrawerListView;
    private BottomNavigationView bottomNavigationView;
    private HashMap<String, Integer> menu_icons;
    private HashMap<String, String> menu_description;
    private ProgressDialog mProgressDialog;
    /**
     * Rows for Apps_apdater. The empty first entry becomes the header row, and every other entry
     * must be a key in menu_icons and menu_description.
     */
    private ArrayList<String> aps_list = new ArrayList<>();
    private boolean category_click = false;

    private Handler book_sync_handler;

    RelativeLayout no_book_view;
    ImageView store_cate_drop_down;
    private BottomBar nav_bottom_bar;
    private DrawerLayout drawer;
    private Apps_apdater aps_adap;
    NestedScrollView nest;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The launching intent goes through the same action check as later intents, so a
        // notification launch sets notificationActivity before any navigation can happen.
        onNewIntent(getIntent());
        // A stored UserId below 1 means no user is signed in. The user is sent to LoginActivity
        // with the NOTIFICATION extra, and this activity finishes.
        if (AELUtil.getPreference(getApplicationContext(), "UserId", 0) < 1) {
            Common.store_select = "Profile";
            Intent i = new Intent(getApplicationContext(), LoginActivity.class);
            i.putExtra("NOTIFICATION", "YES");
            startActivity(i);
            finish();
        }
       requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        setContentView(R.layout.videocampus_listview);
        toolbar = findViewById(R.id.toolbar);
        bottomNavigationView = findViewById(R.id.bottom_view);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
            getSupportActionBar().setTitle("My Videos");
        }
        oer_doList = new ArrayList<>();
        categories = new ArrayList<>();
        no_book_view = findViewById(R.id.no_book_view);
        nav_bottom_bar = findViewById(R.id.bottomBar);
        nav_bottom_bar.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);

        h1 = Common.UNIV_COLL_ID;
        full_data_url = "http://search.example:8983/solr/collection2/select?q=" + search_txt + "&start=1&rows=100&wt=json&indent=true";
        swipeRefreshLayout = findViewById(R.id.swipe_refresh_layout);
        swipeRefreshLayout.setColorSchemeResources(R.color.app_colour);
        swipeRefreshLayout.setOnRefreshListener(this);
        // Posting defers the fetch until after onCreate returns and the layout is attached. By
        // then listview has been assigned (after this call), so onPostExecute can use it, and the
        // refresh spinner can show.
        swipeRefreshLayout.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        swipeRefreshLayout.setRefreshing(true);
                                        SyncBooks = new DownloadJSON();
                                        book_sync_handler = new Handler();
                                        book_sync_handler.postDelayed(new Runnable() {
                                            @Override
                                            public void run() {
                                                // Calling onCancelled directly only runs that
                                                // method's body, which hides the spinner. The task
                                                // itself keeps going, and its onPostExecute still
                                                // delivers results whenever it finishes. A task that
                                                // has already finished is left alone.
                                                if (SyncBooks.getStatus() == AsyncTask.Status.RUNNING) {
                                                    SyncBooks.onCancelled();
                                                }
                                            }
                                        }, 15000); // stop the refresh indicator if the sync is still running after 15 seconds
                                        SyncBooks.execute();
                                    }
                                }
        );


        // menuListData has to run before any Apps_apdater row is drawn, because getView looks up
        // icons and descriptions in the maps it fills.
        menuListData();
        initUI();
        uiActions();

        listview = findViewById(R.id.listview);
        try {
            // This replaces the handler for every thread in the process, not just this screen, and
            // it is set again on each onCreate.
            Thread.setDefaultUncaughtExceptionHandler(new ExceptionHandler(getApplicationContext()));
        } catch (Exception e) {

        }
    }

    private void hideKeyboard(EditText oersearch) {
        InputMethodManager imm = (InputMethodManager) getSystemService(Activity.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(oersearch.getWindowToken(), 0);
    }

    /**
     * Builds the lookup tables that Apps_apdater uses, keyed by the exact display strings in
     * aps_list. HashMap lookups are case-sensitive, so a renamed entry needs matching keys here.
     * The "Profile" icon is put twice with the same value, so the second put changes nothing.
     */
    private void menuListData() {
        menu_icons = new HashMap();
        menu_description = new HashMap<>();
        // The empty key matches the header entry in aps_list, although getView never looks that
        // entry up.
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
        menu_icons.put("Profile", R.drawable.dash_menu_profile);
        menu_icons.put("Help", R.drawable.menu_help);
        menu_icons.put("Logout", R.drawable.menu_logout);
        menu_icons.put("Campus", R.drawable.campus);
    }

    /**
     * Appends the drawer rows in display order. A second call would append the five entries again,
     * giving duplicate rows.
     */
    public void initUI() {
        aps_list.add("");
        aps_list.add("Bookstore");
        aps_list.add("Campus");
        aps_list.add("Skills");
        aps_list.add("Jobs");

        drawer = findViewById(R.id.drawer_layout);
        // The drawer stays closed and cannot be opened with a swipe.
        drawer.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
        nav_bottom_bar = findViewById(R.id.bottomBar);
        nav_bottom_bar.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
    }

    /**
     * Wires the bottom navigation. Each handled item first checks the stored UserId and sends a
     * signed-out user to LoginActivity. Otherwise it sets the shared Common flags that the target
     * screen reads, then starts that screen.
     */
    private void uiActions() {

        bottomNavigationView.setOnNavigationItemSelectedListener(
                new BottomNavigationView.OnNavigationItemSelectedListener() {
                    @Override
                    public boolean onNavigationItemSelected(@NonNull MenuItem menuItem) {
                        switch (menuItem.getItemId()) {
                            case R.id.books:
                                if (AELUtil.getPreference(getApplicationContext(), "UserId", 0) < 1) {
                                    Common.store_select = "Profile";
                                    Intent i = new Intent(getApplicationContext(), LoginActivity.class);
                                    startActivity(i);
                                } else {
                                    Common.bottombar_check = true;
                                    Common.personal_login = false;
                                    Common.assess_intent = false;
                                    Intent intent = new Intent(getApplicationContext(), MainActivity.class);
                                    intent.putExtra("type", "");
                                    startActivity(intent);
                                }
                                break;
                            case R.id.messages:
                                if (AELUtil.getPreference(getApplicationContext(), "UserId", 0) < 1) {
                                    Common.store_select = "Profile";
                                    Intent i = new Intent(getApplicationContext(), LoginActivity.class);
                                    startActivity(i);
                                } else {
                                    Common.bottombar_check = true;
                                    Common.personal_login = false;
                                    Common.mess_sync = true;
                                    Intent intent = new Intent(getApplicationContext(), MessageFragmentMain.class);
                                    startActivity(intent);
                                }
                                break;
                            case R.id.connection:
                                if (AELUtil.getPreference(VideoCampus.this, "UserId", 0) < 1) {
                                    Common.store_select = "Profile";
                                    Intent i = new Intent(VideoCampus.this, LoginActivity.class);
                                    startActivity(i);
                                } else {
                                    Common.bottombar_check = true;
                                    Intent intent = new Intent(VideoCampus.this, ConnectFullView.class);
                                    intent.putExtra("type", "connections");
                                    startActivity(intent);
                                    // Only this branch finishes VideoCampus, so returning from
                                    // connections does not come back here. Books and messages
                                    // leave it on the back stack.
                                    finish();
                                }
                                break;
                            default:
                                // Returning false for an unhandled item tells BottomNavigationView
                                // not to show it as selected.
                                return false;
                        }
                        return true;
                    }
                }
        );
    }

    /**
     * Picks the request by the stored role_user value. "4" calls eTest with the college id, and
     * "3" calls eTestFaculty with the stored institution id. Any other role, including an empty
     * preference, leaves mResponse unchanged.
     */
    public void functions() {
        String institutionid = AELUtil.getPreference(getApplicationContext(), "InstId", "");
        String role_user = AELUtil.getPreference(getApplicationContext(), "role_user", "");
        if (role_user.equals("4")) {
            mResponse = new LektzService(this).eTest(Common.UNIV_COLL_ID);
        } else if (role_user.equals("3")) {
            mResponse = new LektzService(getApplicationContext()).eTestFaculty(institutionid);
        }
    }

    public void no_internet_redirect() {
        startActivity(new Intent(this, NoInternetFragment.class));
    }

    /**
     * Starts a new fetch with no watchdog. A task that is still running is not cancelled, so two
     * tasks can run at once and the last to finish sets oer_doList.
     */
    @Override
    public void onRefresh() {

        // Because the field is overwritten, a watchdog still pending from onCreate will check this
        // new task rather than the first one. For example, a refresh 5 seconds after launch is the
        // task inspected when the 15 seconds are up.
        SyncBooks = new DownloadJSON();
        SyncBooks.execute();
    }


    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public void onBackPressed() {

        // Cleared on both exit paths, back and home, before the activity finishes.
        Commons.calledfrom_oncreate = false;
        // For a notification launch, the dashboard opens so the user lands on DashboardTabs
        // instead of leaving the app. The finish call below runs in both cases.
        if (notificationActivity) {
            Intent startIntent = new Intent(getApplicationContext(), DashboardTabs.class);
            startActivity(startIntent);

            finish();
        }
        finish();
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar up arrow follows the same exit path as onBackPressed.
        if (item.getItemId() == android.R.id.home) {

            if (notificationActivity) {
                Intent startIntent = new Intent(getApplicationContext(), DashboardTabs.class);
                startActivity(startIntent);

                finish();
            }
            Commons.calledfrom_oncreate = false;
            finish();

            return true;
        }
        return super.onOptionsItemSelected(item);

    }

    ////SEARCH Functionality///////
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_search, menu);

        MenuItem searchMenuItem = menu.findItem(R.id.action_search);
        SearchView searchView = (SearchView) MenuItemCompat.getActionView(searchMenuItem);
        SearchManager searchManager = (SearchManager) getSystemService(Context.SEARCH_SERVICE);
        searchView.setSearchableInfo(searchManager.getSearchableInfo(getComponentName()));
        AutoCompleteTextView searchTextView = searchView.findViewById(R.id.search_src_text);
        try {
            // mCursorDrawableRes is a private TextView field reached by reflection. If the lookup
            // or the set throws, the exception is swallowed and the default cursor stays.
            Field mCursorDrawableRes = TextView.class.getDeclaredField("mCursorDrawableRes");

            mCursorDrawableRes.setAccessible(true);

            mCursorDrawableRes.set(searchTextView, R.drawable.cursor);

            // Use the custom cursor drawable in the search field
        } catch (Exception e) {
        }


        try {
            // A failure anywhere in this block is only printed. In that case the query listener
            // below is never attached either, so typing would not filter the list.
            EditText searchEditText = (EditText) searchView.findViewById(R.id.search_src_text);
            searchEditText.setTextColor(Color.parseColor("#FFFFFF"));
            searchEditText.setHintTextColor(Color.parseColor("#FFFFFF"));
            searchEditText.setHint("Search Video");
            searchView.setOnQueryTextListener(this);

            searchEditText.setOnEditorActionListener(new EditText.OnEditorActionListener() {
                @Override
                public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                    // Search from the keyboard filters with the raw text, without the lowercasing
                    // that onQueryTextChange applies. Returning true consumes the action, so the
                    // SearchView's own submit does not run for it.
                    if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                        // mrewardListAdapterView only exists once a fetch has returned at least
                        // one video, so this guard avoids calling filter on a null adapter.
                        if (oer_doList.size()>0) {
                            String text = v.getText().toString();
                            mrewardListAdapterView.filter(text);
                        }
                        return true;
                    }
                    return false;
                }
            });

        } catch (Exception e) {
            e.printStackTrace();
        }
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onQueryTextSubmit(String s) {
        // Returning false leaves the submit to the SearchView's default handling.
        return false;
    }

    @Override
    public boolean onQueryTextChange(String newText) {
        // Filters on every keystroke with text lowercased in the default locale. For example,
        // typing "Math" filters with "math".
        if(oer_doList.size()>0) {
            String text = newText;
            mrewardListAdapterView.filter(text.toLowerCase(Locale.getDefault()));
        }
        // Clearing the box starts a fresh fetch, which rebuilds the adapter with the full list.
        // For example, deleting "math" back to "" first filters with "", then calls onRefresh.
        if (newText.equalsIgnoreCase("")) {
            onRefresh();
        }
        return false;
    }

    @SuppressLint("ViewHolder")
    public class Apps_apdater extends BaseAdapter {
        Context context;
        ArrayList<String> cat_list;
        LayoutInflater inflter;

        public Apps_apdater(Context applicationContext, ArrayList<String> objects) {
            this.context = applicationContext;
            this.cat_list = objects;
            inflter = (LayoutInflater.from(applicationContext));
        }

        @SuppressLint("InflateParams")
        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            // A new row view is inflated for every call, and the recycled view passed in is not
            // reused.
            view = inflter.inflate(R.layout.store_cat_spin_text1, null);
            TextView names = (TextView) view.findViewById(R.id.ivDropText);
            ImageView icon = (ImageView) view.findViewById(R.id.imageView3);
            TextView ivdrop_1 = (TextView) view.findViewById(R.id.ivDropText1);
            View view_1 = view.findViewById(R.id.view_1);
            TextView header = (TextView) view.findViewById(R.id.right_menu_header);
            TextView tv_support_free = (TextView) view.findViewById(R.id.right_menu_supporttv);
            // Row 0 is the header: the header text is shown and the divider view_1 is hidden.
            if (i == 0) {
                header.setVisibility(View.VISIBLE);
                view_1.setVisibility(View.GONE);
            } else {
                header.setVisibility(View.GONE);
            }
            // Only the last row shows the support text. With the five entries from initUI, that is
            // row 4, "Jobs".
            if (i == cat_list.size() - 1) {
                tv_support_free.setVisibility(View.VISIBLE);
            } else {
                tv_support_free.setVisibility(View.GONE);
            }


            // Labels come from the outer aps_list while the row count comes from cat_list, so the
            // adapter must be given aps_list or a list of the same length. The Integer from
            // menu_icons is unboxed for Picasso's resource-id load, so a missing key would throw
            // here.
            if (!aps_list.get(i).equalsIgnoreCase("")) {
                Picasso.with(context).load(menu_icons.get(aps_list.get(i))).into(icon);
                names.setText(aps_list.get(i));
                ivdrop_1.setText(menu_description.get(aps_list.get(i)));
            } else {
                names.setVisibility(View.GONE);
                icon.setVisibility(View.GONE);
                ivdrop_1.setVisibility(View.GONE);
            }

            return view;
        }

        @Override
        public int getCount() {
            return cat_list.size();
        }

        @Override
        public Object getItem(int position) {
            // Returns the position itself rather than a row object, and getItemId is 0 for every
            // row.
            return position;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

    }

    @SuppressLint("ViewHolder")
    public class CustomAdapter extends BaseAdapter {
        Context context;
        ArrayList<BannerBean> categories;
        LayoutInflater inflter;

        public CustomAdapter(Context applicationContext, ArrayList<BannerBean> objects) {
            this.context = applicationContext;
            this.categories = objects;
            inflter = (LayoutInflater.from(applicationContext));
        }

        @Override
        public int getCount() {
            return categories.size();
        }

        @Override
        public Object getItem(int position) {
            return categories.get(position);
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @SuppressLint("InflateParams")
        @Override
        public View getView(int position, View view, ViewGroup parent) {
            view = inflter.inflate(R.layout.oer_catergory_spin_list_item, null);
            TextView names = (TextView) view.findViewById(R.id.textView);
            if (position == 0) {
                names.setVisibility(View.GONE);
            } else {
                names.setText(categories.get(position).getCategory_name() + "   (" + categories.get(position).getOerCount() + ")");
            }
            return view;
        }
    }



    /**
     * Fetches the video list for Common.UNIV_COLL_ID. The parsing runs on a worker thread into a
     * list of its own; oer_doList and the adapter are set from the main thread in onPostExecute.
     */
    public class DownloadJSON extends AsyncTask<String, Void, String> {
        /**
         * Each task parses into its own list, and onPostExecute hands that list over as
         * oer_doList. The list is not shared with the adapter that is currently on screen.
         */
        private final ArrayList<OerBean> fetched = new ArrayList<>();
        @Override
        protected void onCancelled() {
            swipeRefreshLayout.setRefreshing(false);
            super.onCancelled();
        }

        @Override
        protected String doInBackground(String... arg0) {
            try {
                if(!fetched.isEmpty()){
                    // Only this task's own list is touched here; the list the current adapter
                    // holds is left alone until onPostExecute.
                    fetched.clear();
                }
                String clg_id=Common.UNIV_COLL_ID;
                LektzService lektzService = new LektzService(getApplicationContext());
                msg_response = lektzService.getAddinLibVideoList(clg_id);
                // The response is nested. The top-level object carries "output" as a string, which
                // is parsed again as JSON to reach Result.oer.
                JSONObject jobj = new JSONObject(msg_response);
                String output = jobj.getString("output");

                JSONObject mainObject1 = new JSONObject(output);
                JSONObject responseJObj = mainObject1.getJSONObject("Result");
                JSONArray oerArray = responseJObj.getJSONArray("oer");
                if (oerArray.length() > 0) {
                    for (int i = 0; i < oerArray.length(); i++) {
                        // getString throws JSONException when any of these keys is missing. The
                        // catch below then ends the loop, so earlier items are kept and later ones
                        // are dropped. For example, if the third item lacks "author", only the
                        // first two are listed.
                        JSONObject mainObject = oerArray.getJSONObject(i);
                        oerId = mainObject.getString("oerId");
                        oerCatId = mainObject.getString("oerCatId");
                        oerCatName = mainObject.getString("oerCatName");
                        id = mainObject.getString("id");
                        title = mainObject.getString("title");
                        author = mainObject.getString("author");
                        description = mainObject.getString("description");
                        videoType = mainObject.getString("videoType");
                        url_link = mainObject.getString("url_link");
                        image_url = mainObject.getString("image_url");
                        created_date = mainObject.getString("created_date");
                        OerBean bean = new OerBean(image_url, description, oerCatName, id, oerCatId, oerId, author, title, url_link, videoType);
                        fetched.add(bean);
                    }
                }else{
                    // A Toast needs the main thread's looper, so the message is posted there
                    // rather than shown from this worker thread.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Toast.makeText(VideoCampus.this, "No Videos Found", Toast.LENGTH_LONG).show();
                        }
                    });
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            // The result is always null; onPostExecute ignores it and reads the fetched list
            // instead.
            return null;
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            swipeRefreshLayout.setRefreshing(false);
            // This runs on the main thread, so the search callbacks never see a half-filled list.
            oer_doList = fetched;
            if (oer_doList.size() > 0) {
                no_book_view.setVisibility(View.GONE);
                // A new adapter is built for each non-empty result, so any filter typed earlier is
                // not applied to the new list.
                mrewardListAdapterView = new VideoCampusAdapter(VideoCampus.this, oer_doList);
                listview.setAdapter(mrewardListAdapterView);
            } else {
                // When a fetch returns no videos, the placeholder is shown, and nothing here
                // replaces the adapter already set on listview.
                no_book_view.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void onNewIntent(Intent intent) {
        if (intent.getAction() != null) {
            // The action is compared ignoring case. Either video action marks the activity as
            // opened from a notification and constructs Splash_Activity_Data with this activity,
            // discarding the instance.
            if (intent.getAction().equalsIgnoreCase("MY_VIDEO_ADD") || intent.getAction().equalsIgnoreCase("MY_VIDEO_ASSIGN")) {
                notificationActivity = true;
                new Splash_Activity_Data(this);
            }
        }
    }

}
