/*
 * Runs the book store home screen: a banner slideshow advanced by a timer, a horizontal strip of
 * categories, a list of book card sections, a left expandable account drawer and a right drawer of
 * app sections. onCreate fills placeholder rows, wires the listeners and queues four AsyncTasks
 * whose background work parses nested JSON into shared lists and static fields. Their callbacks
 * set readiness flags, and imagedata reveals the content once all four are set. Menu labels are
 * routed by redirect and menu_select, which gate most targets on the UserId preference and
 * connectivity. Logout wipes stored user data and recreates the activity.
 */
package com.valvora.SirCRReddyCollege;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.GradientDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Html;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.text.style.UnderlineSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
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
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.daimajia.slider.library.SliderLayout;
import com.daimajia.slider.library.SliderTypes.BaseSliderView;
import com.daimajia.slider.library.Tricks.ViewPagerEx;
import com.squareup.picasso.Picasso;
import com.valvora.SirCRReddyCollege.adapter.BookstoreAdapter;
import com.valvora.SirCRReddyCollege.adapter.FirstCardAdapter;
import com.valvora.SirCRReddyCollege.adapter.ViewPagerAdapter;
import com.valvora.SirCRReddyCollege.bean.Bookstore_CategoriesBean;
import com.valvora.SirCRReddyCollege.bean.FirstCardBean;
import com.valvora.SirCRReddyCollege.db.ReaderDB;
import com.valvora.SirCRReddyCollege.net.LektzService;
import com.valvora.SirCRReddyCollege.util.AELUtil;
import com.valvora.SirCRReddyCollege.util.CallfromButtonClick;
import com.valvora.SirCRReddyCollege.util.ClassNameInterface;
import com.valvora.SirCRReddyCollege.util.Common;
import com.valvora.SirCRReddyCollege.util.Common_Preference;
import com.valvora.SirCRReddyCollege.util.Commons;
import com.valvora.SirCRReddyCollege.util.ConnectivityReceiver;
import com.valvora.SirCRReddyCollege.util.DataFetchcompletedInterface;
import com.valvora.SirCRReddyCollege.util.RoundedImageView;
import com.valvora.SirCRReddyCollege.util.SectionDataModel;
import com.valvora.SirCRReddyCollege.util.SingleItemModel;
import com.valvora.SirCRReddyCollege.util.SoapClass;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Besides being the activity, this class serves as the listener for several interfaces, so the
 * drawers, slider, pager, connectivity receiver and data-fetch callbacks all report back here.
 * Most state lives in fields that the nested AsyncTasks read and write directly, so those tasks
 * only work as inner classes bound to a live instance.
 */
public class BookStore extends AppCompatActivity implements View.OnClickListener, BaseSliderView.OnSliderClickListener, ViewPagerEx.OnPageChangeListener, CallfromButtonClick,
        SearchView.OnQueryTextListener, ConnectivityReceiver.ConnectivityReceiverListener, ClassNameInterface, DataFetchcompletedInterface {


    public static int page_size = 19;
    private static boolean internetfound, exclude, reachedtotheend;
    /**
     * Static scratch fields that the parsing loops in FetchHeadingData and fetchPaginationData
     * overwrite for every JSON book record, just before copying them into a new SingleItemModel.
     * Because they are static, they hold whatever record any task parsed last, so a value here
     * only means something inside the loop that has just set it.
     */
    private static String Expiry_status, cntId, BookType, publisherId, publisherName, purchaseType, cntCode, cntName, type, univName, cntCatName, cntAuthorName, cntPrice, cntDesc, discountInPrice, discountInPercentage, DiscountTotal, ThumbImage, cntAddedDate;
    /**
     * More static scratch values: the head_ fields are set per card section in FetchHeadingData,
     * catId and catName per category in FetchCateData, and Image per slide in FetchImagesForSlide.
     */
    private static String head_id, head_title, head_subtitle, Image, catId, catName, appended_url;
    private static int tempcount;
    /**
     * Raw text of the most recent network response from any fetch task or from functions().
     */
    private static String mResponse;
    HashMap<String, String> Hash_file_maps;
    /**
     * Backing list for FirstCardAdapter. Each SectionDataModel is one titled row of books;
     * FetchHeadingData fills a new one on its background thread and attaches it in onPostExecute.
     */
    ArrayList<SectionDataModel> allSampleData;
    /**
     * Folder returned by AELUtil.getStoragePathEtest; the "My Tests" branch of redirect creates it
     * on demand and overwrites general.json inside it.
     */
    File dir;
    ViewPagerAdapter viewPagerAdapter;
    SliderLayout sliderLayout;
    private DrawerLayout drawer;
    private ExpandableListView lvMenu;
    private TextView title, tool_title, store_app_logo, Tvnointernet;
    private EditText skillsearch;
    private Button bt_no_internet;
    private RoundedImageView menu_profile_image;
    private ImageView nointernetimg, imgdefault, ivsearch, ivMenu, viewpager_empty, menuRight;
    private RecyclerView horizontalRecyclerView;
    private List<String> listDataHeader;
    private MenuAdapter menu_adapter;
    private HashMap<String, List<String>> listDataChild;
    private RelativeLayout profile_layout, ivback_rel, dash_menu_wallet, dash_menu_order;
    private LinearLayout dash_share_earn;
    private TextView menu_profile_name, menu_profile_hlines;
    private SoapClass soapClass;
    /**
     * Categories shown in the horizontal strip. It starts with ten empty beans from dummydata as
     * placeholders, and FetchCateData then replaces them with the sections whose top_navigation is
     * "true".
     */
    private ArrayList<Bookstore_CategoriesBean> bookstore_categoriesBeanArrayList = new ArrayList<>();
    private BookstoreAdapter bookstoreAdapter;
    private RecyclerView firstcardhorizontalRecyclerView;
    private FirstCardAdapter firstCardAdapter;
    private ArrayList<FirstCardBean> firstCardBeanArrayList = new ArrayList<>();
    private ViewPager viewPager;
    /**
     * Slide image strings taken from the "slider" array of the card data; ViewPagerAdapter
     * displays them one per page.
     */
    private ArrayList<String> Slideshowimages = new ArrayList<>();
    private String typefromcategory, topNavigation;
    /**
     * The two result counts hold the size of the last parsed "content" or "BookInfo" array and are
     * only compared against zero.
     */
    private int count = 0, pagination_NoofResultsFound, NoofResultsFound;
    private String h1 = "";
    /**
     * isConnected is filled by checkConnection for the retry button. retryclicked and
     * nwconnectionchangefetchstarted keep the retry button and the connectivity callback from both
     * restarting the fetches. The other three flags record which background fetches have reported
     * to the callbacks.
     */
    private boolean isConnected, retryclicked = false, nwconnectionchangefetchstarted = false, imgfetch, headingfetch, catefetch;
    private String ResultString, status, sharedpref_book, sharedpref_msg, book_count, msg_count, msg_response, event_count;
    private ProgressDialog progressDialog;
    /**
     * menu_click is raised before each programmatic expandGroup so the group-expand listener does
     * not collapse the group opened just before it.
     */
    private boolean logoutclicked, menu_click = false, msgfetchcompleted = false;
    private String share_msg = "";
    SharedPreferences prefs = null;
    private boolean calledfrom_oncreate = false;
    // The one slide show timer; a new slide list restarts it and destroy cancels it.
    private Timer timer;

    /**
     * Labels for the right drawer rows. Index 0 is an empty row that Apps_apdater draws as the
     * header. "Books " keeps its trailing space because the same exact string is the key in
     * menu_icons and menu_description and the case label in the item-click switch.
     */
    private ArrayList<String> aps_list = new ArrayList<>();
    private ProgressBar progressBar;
    private Apps_apdater aps_adap;
    /**
     * Set when the right drawer is toggled open by menuRight. An item click is acted on only while
     * it is true and clears it, so a second click before the drawer is reopened is ignored.
     */
    private boolean category_click = false;
    private ListView rightDrawerListView;
    /**
     * Maps a menu label to a drawable resource id; prepareListData rebuilds it each time. When a
     * key is put twice, the later value wins, so "Videos" ends up mapped to drawer_videos.
     */
    private HashMap<String, Integer> menu_icons;
    /**
     * One-line descriptions for the right drawer rows, keyed by the exact labels in aps_list,
     * including the empty header label.
     */
    private HashMap<String, String> menu_description;


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        calledfrom_oncreate = true;
        setContentView(R.layout.bookstore);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        // The "firstrun" flag lives in a private preferences file named "FirstTime". commit()
        // writes it synchronously, so Commons.firsttime_appopened is true only on the very first
        // launch and false on every later one.
        prefs = getSharedPreferences("FirstTime", MODE_PRIVATE);
        if (prefs.getBoolean("firstrun", true)) {
            prefs.edit().putBoolean("firstrun", false).commit();
            Commons.firsttime_appopened = true;
        } else {
            Commons.firsttime_appopened = false;
        }

        h1 = AELUtil.getPreference(getApplicationContext(), "InstId", "");
        dir = new File(AELUtil.getStoragePathEtest(BookStore.this));
        progressBar = findViewById(R.id.progressBar1);
        // Stores "BookStore" in Commons.classname; onNetworkConnectionChanged ignores connectivity
        // events unless that static name still matches.
        classnameset();
        // Clearing these static flags lets a later connectivity callback start the fetches again
        // until one of the tasks reports that it received images or card data.
        Commons.imagefetched = false;
        Commons.datafeteched = false;
        Commons.bookstorebackpressed = false;
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        nointernetimg = findViewById(R.id.no_inter_img);
        Tvnointernet = findViewById(R.id.no_inter_text);
        bt_no_internet = findViewById(R.id.bt_no_internet);
        bt_no_internet = findViewById(R.id.bt_no_internet);
        imgdefault = findViewById(R.id.imgdefault);
        exclude = false;
        ivback_rel = findViewById(R.id.ivback_rel);
        skillsearch = findViewById(R.id.skillsearch);
        ivsearch = findViewById(R.id.ivsearch);
        tool_title = findViewById(R.id.tool_title);
        title = findViewById(R.id.title);


        // Must run before the MenuAdapter is built below, because the adapter reads
        // listDataHeader, listDataChild and menu_icons from the activity's fields and not from its
        // constructor arguments.
        prepareListData();
        drawer = findViewById(R.id.drawer_layout);
        // Locking the drawer closed stops swipes from opening it; ivMenu and menuRight still open
        // it programmatically through openDrawer.
        drawer.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
        lvMenu = findViewById(R.id.lvMenu);
        ivMenu = findViewById(R.id.ivMenu);
        menuRight = findViewById(R.id.ivMenu_right);
        rightDrawerListView = findViewById(R.id.right_drawer_listview);

        // Row order here is the order shown in the right drawer, and each label must match a case
        // in the item-click switch below to do anything beyond closing the drawer.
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


        menu_adapter = new MenuAdapter(this, listDataHeader, listDataChild);
        lvMenu.setAdapter(menu_adapter);
        allSampleData = new ArrayList<SectionDataModel>();
        horizontalRecyclerView = findViewById(R.id.horizontal_recycler_view);
        firstcardhorizontalRecyclerView = findViewById(R.id.firstcardview);
        // The strip's adapter is bound to the same list object that dummydata and FetchCateData
        // fill, so notifyDataSetChanged on it reflects whatever that list holds.
        bookstoreAdapter = new BookstoreAdapter(bookstore_categoriesBeanArrayList, BookStore.this);
        LinearLayoutManager horizontalLayoutManager = new LinearLayoutManager(BookStore.this, LinearLayoutManager.HORIZONTAL, false);
        horizontalRecyclerView.setLayoutManager(horizontalLayoutManager);
        horizontalRecyclerView.setItemAnimator(new DefaultItemAnimator());
        horizontalRecyclerView.setAdapter(bookstoreAdapter);
        dummydata();
        Hash_file_maps = new HashMap<>();
        viewPager = findViewById(R.id.viewpager);
        // Slideshowimages is still empty at this point; FetchImagesForSlide later attaches a new
        // adapter once the slide images are parsed.
        viewPagerAdapter = new ViewPagerAdapter(BookStore.this, Slideshowimages);
        viewPager.setAdapter(viewPagerAdapter);


        timer = new Timer();
        // The first tick comes after 3000 ms and later ticks every 5000 ms. SetTimer runs on the
        // Timer's own thread and posts its page change to the UI thread.
        timer.scheduleAtFixedRate(new SetTimer(), 3000, 5000);


        firstcardhorizontalRecyclerView = (RecyclerView) findViewById(R.id.firstcardview);
        firstcardhorizontalRecyclerView.setHasFixedSize(true);
        // FirstCardAdapter is bound to allSampleData until FetchHeadingData attaches a new list of
        // card sections.
        firstCardAdapter = new FirstCardAdapter(BookStore.this, allSampleData);
        firstcardhorizontalRecyclerView.setLayoutManager(new LinearLayoutManager(BookStore.this, LinearLayoutManager.HORIZONTAL, false));
        firstcardhorizontalRecyclerView.setAdapter(firstCardAdapter);
        firstcardhorizontalRecyclerView.setNestedScrollingEnabled(false);
        // This listener has an empty tag and no adapter, so reaching the end of the list only
        // raises its page counter; fetchPaginationData is started only when an adapter was
        // supplied.
        firstcardhorizontalRecyclerView.addOnScrollListener(new CustomScrollListener("", null));


        // execute() places the four tasks on AsyncTask's default serial executor, so their
        // background parts run one after another in this order while each onPostExecute runs on
        // the main thread.
        new FetchCateData().execute();
        new FetchHeadingData().execute();
        new NotificationsRetrieve().execute();
        new FetchImagesForSlide().execute();


        // The fetches above are queued whatever the result; this check only decides whether the
        // no-internet image, text and retry button are shown. When offline it also clears the
        // fetch flags and stops the progress bar.
        if (Common.isOnline(getApplicationContext())) {
            nointernetimg.setVisibility(View.GONE);
            Tvnointernet.setVisibility(View.GONE);
            bt_no_internet.setVisibility(View.GONE);
        } else {
            nointernetimg.setVisibility(View.VISIBLE);
            Tvnointernet.setVisibility(View.VISIBLE);
            bt_no_internet.setVisibility(View.VISIBLE);
            bt_no_internet.setFocusable(true);
            bt_no_internet.setClickable(true);
            Commons.imagefetched = false;
            Commons.datafeteched = false;
            progressBar.setVisibility(View.GONE);
            progressBar.setIndeterminate(false);
        }


        // Retry re-reads connectivity, and only when connected and no connectivity-triggered fetch
        // has started does it hide the offline views and run all four fetches again. Setting
        // retryclicked also stops onNetworkConnectionChanged from starting a second round later.
        bt_no_internet.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                checkConnection();
                if (isConnected) {
                    if (!nwconnectionchangefetchstarted) {
                        retryclicked = true;
                        nointernetimg.setVisibility(View.GONE);
                        Tvnointernet.setVisibility(View.GONE);
                        bt_no_internet.setVisibility(View.GONE);
                        viewPager.setVisibility(View.VISIBLE);
                        new FetchCateData().execute();
                        new FetchHeadingData().execute();
                        new NotificationsRetrieve().execute();
                        new FetchImagesForSlide().execute();

                    }

                }
            }
        });


        ivMenu.setOnClickListener(this);


        // The search field works as a button: a tap opens BookstoreUniversalSearch with "value"
        // set to "books", and nothing is typed on this screen.
        skillsearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(BookStore.this, BookstoreUniversalSearch.class);
                intent.putExtra("value", "books");
                startActivity(intent);
            }
        });

        aps_adap = new Apps_apdater(getApplicationContext(), aps_list);
        rightDrawerListView.setAdapter(aps_adap);

        // Each tap arms category_click, fills the support line from HTML with LinkMovementMethod
        // so its link can be tapped, and toggles the right drawer open or shut.
        menuRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                category_click = true;
                TextView support_tv = findViewById(R.id.right_menu_supporttv);
                support_tv.setText(Html.fromHtml("For any help or assistance, please contact <a href=\"https://www.campusreads.example/\">support@campusreads.example</a> "));
                support_tv.setMovementMethod(LinkMovementMethod.getInstance());
                if (drawer.isDrawerOpen(GravityCompat.END)) {
                    drawer.closeDrawer(GravityCompat.END);
                } else {
                    drawer.openDrawer(GravityCompat.END);
                }
            }
        });

        // Dispatches on the exact label at the tapped position. "Home" and "Campus" both set
        // Common.is_login_redirect to 1 for DashboardTabs, "Connect" sets it to 2, and several
        // sections are opened only when Common.isOnline succeeds. "Books " only closes the drawer,
        // and the empty header row falls to default.
        rightDrawerListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (category_click) {
                    category_click = false;
                    switch (aps_list.get(position)) {
                        case "Home":
                            if (Common.isOnline(getApplicationContext())) {
                                Common.is_login_redirect = 1;
                                Intent intent = new Intent(getApplicationContext(), DashboardTabs.class);
                                startActivity(intent);
                            } else {
                                Toast.makeText(getApplicationContext(), "No Internet found. Check your connection or try again", Toast.LENGTH_SHORT).show();
                            }
                            drawer.closeDrawer(GravityCompat.END);
                            break;
                        case "Connect":
                            Common.is_login_redirect = 2;
                            Common.isconnectionchecked = true;
                            Intent intent = new Intent(getApplicationContext(), DashboardTabs.class);
                            startActivity(intent);
                            drawer.closeDrawer(GravityCompat.END);
                            break;
                        case "Campus":
                            Common.is_login_redirect = 1;
                            intent = new Intent(getApplicationContext(), DashboardTabs.class);
                            startActivity(intent);
                            drawer.closeDrawer(GravityCompat.END);
                            break;
                        case "News":
                            Common.personal_login = true;
                            if (Common.isOnline(getApplicationContext())) {
                                intent = new Intent(getApplicationContext(), NewsActivity.class);
                                startActivity(intent);
                            } else {
                                Toast.makeText(getApplicationContext(), "No Internet found. Check your connection or try again", Toast.LENGTH_SHORT).show();
                            }
                            drawer.closeDrawer(GravityCompat.END);
                            break;
                        case "Books ":
                            drawer.closeDrawer(GravityCompat.END);
                            break;
                        case "Videos":
                            Common.personal_login = true;
                            if (Common.isOnline(getApplicationContext())) {
                                intent = new Intent(getApplicationContext(), OERMainActivity.class);
                                startActivity(intent);
                            } else {
                                Toast.makeText(getApplicationContext(), "No Internet found. Check your connection or try again", Toast.LENGTH_SHORT).show();
                            }
                            drawer.closeDrawer(GravityCompat.END);
                            break;
                        case "Skills":
                            Common.personal_login = true;
                            if (Common.isOnline(getApplicationContext())) {
                                intent = new Intent(getApplicationContext(), Skills_MainActivity.class);
                                startActivity(intent);
                            } else {
                                Toast.makeText(getApplicationContext(), "No Internet found. Check your connection or try again", Toast.LENGTH_SHORT).show();
                            }
                            drawer.closeDrawer(GravityCompat.END);
                            break;
                        case "Preps":
                            Common.personal_login = true;
                            if (Common.isOnline(getApplicationContext())) {
                                intent = new Intent(getApplicationContext(), PrepTest.class);
                                startActivity(intent);
                            } else {
                                Toast.makeText(getApplicationContext(), "No Internet found. Check your connection or try again", Toast.LENGTH_SHORT).show();
                            }
                            drawer.closeDrawer(GravityCompat.END);
                            break;
                        case "Interns":
                            Common.personal_login = true;
                            if (Common.isOnline(getApplicationContext())) {
                                intent = new Intent(getApplicationContext(), JobMainActivity.class);
                                intent.putExtra("value", "internship");
                                Common.assess_intent = true;
                                startActivity(intent);
                            } else {
                                Toast.makeText(getApplicationContext(), "No Internet found. Check your connection or try again", Toast.LENGTH_SHORT).show();
                            }
                            drawer.closeDrawer(GravityCompat.END);
                            break;
                        case "Jobs":
                            Common.personal_login = true;
                            if (Common.isOnline(getApplicationContext())) {
                                intent = new Intent(getApplicationContext(), JobMainActivity.class);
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
                    }
                }
            }
        });


        //This method will allow only one group to expand at a time
        lvMenu.setOnGroupExpandListener(new ExpandableListView.OnGroupExpandListener() {
            // previousGroup lives in this anonymous listener and starts at -1. A user tap on a new
            // group collapses the previous one so only one stays open. When menu_click is set, as
            // during the programmatic expands in onClick, the collapse is skipped and the flag is
            // cleared instead.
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


        // The child's label, looked up through its header key, is handed to redirect after the
        // drawer starts closing. Returning false leaves the default child-click handling in place.
        lvMenu.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {

            @Override
            public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {

                drawer.closeDrawer(GravityCompat.START);
                redirect(listDataChild.get(listDataHeader.get(groupPosition)).get(childPosition));

                return false;
            }
        });


        // While the user awaits approval, any group tap closes the drawer and shows an alert whose
        // OK button runs join_inst_check to refresh that status. Otherwise only a group without
        // children is treated as a menu item and redirected by its header label. Returning false
        // keeps the default expand and collapse behaviour.
        lvMenu.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            @Override
            public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
                if (Common_Preference.getis_user_waiting_for_approval(BookStore.this)) {
                    drawer.closeDrawer(GravityCompat.START);

                    new android.app.AlertDialog.Builder(BookStore.this)

                            .setTitle("Alert")

                            .setMessage("Your College Admin need to approve your join. Please contact Campusreads support")

                            .setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {

                                public void onClick(DialogInterface dialog, int which) {
                                    new join_inst_check().execute();
                                }
                            })

                            .show();
                } else {
                    if (listDataChild.get(listDataHeader.get(groupPosition)).size() < 1) {
                        redirect(listDataHeader.get(groupPosition));
                        drawer.closeDrawer(GravityCompat.START);
                    }
                }
                return false;
            }
        });


    }

    /**
     * Routes a menu label to a screen. Labels are compared ignoring case, and the branches are
     * tested from top to bottom, so the first match wins. Almost every branch treats a UserId
     * preference below 1 as logged out, sets Common.store_select to "Profile" and opens
     * LoginActivity instead of the target.
     */
    public void redirect(String str) {
        if (str.equalsIgnoreCase("Help")) {
            Intent intent = new Intent(BookStore.this, HelpActivity.class);
            startActivity(intent);
        } else if (str.equalsIgnoreCase("Logout")) {
            // The logout confirmation runs LogoutAsyncTask only when online. UserId and role_user
            // are reset on the main thread right after the task is queued, so checks made while
            // the task is running already see a logged-out user.
            new android.app.AlertDialog.Builder(BookStore.this)
                    .setTitle(getResources().getString(R.string.app_name))
                    .setMessage(getResources().getString(R.string.deletelogoutLektz))
                    .setPositiveButton(R.string.yes, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            if (Common.isOnline(BookStore.this)) {
                                logoutclicked = true;
                                Common.inst_join_popup_check = "yes";
                                new LogoutAsyncTask().execute();
                                AELUtil.setPreference(BookStore.this, "UserId", 0);
                                AELUtil.setPreference(BookStore.this, "role_user", "0");
                            } else
                                Toast.makeText(getApplicationContext(), "No Internet found. Check your connection or try again", Toast.LENGTH_SHORT).show();
                        }
                    })
                    .setNegativeButton(getResources().getString(R.string.no), null)
                    .show();

        } else if (str.equalsIgnoreCase("About")) {
            startActivity(new Intent(BookStore.this, StoreLandingNew.class));
        } else if (str.equalsIgnoreCase("My Calendar")) {

            if (AELUtil.getPreference(BookStore.this, "UserId", 0) < 1) {
                Common.store_select = "Profile";
                startActivity(new Intent(BookStore.this, LoginActivity.class));
            } else {
                startActivity(new Intent(BookStore.this, calendarfacultyall.class));
            }

        } else if (str.equalsIgnoreCase("My Videos")) {
            if (AELUtil.getPreference(BookStore.this, "UserId", 0) < 1) {
                Common.store_select = "Profile";
                startActivity(new Intent(BookStore.this, LoginActivity.class));
            } else {
                startActivity(new Intent(BookStore.this, VideoCampus.class));
            }

        } else if (str.equalsIgnoreCase("Notifications")) {
            if (AELUtil.getPreference(BookStore.this, "UserId", 0) < 1) {
                Common.store_select = "Profile";
                startActivity(new Intent(BookStore.this, LoginActivity.class));
            } else {
                Common.personal_login = false;
                Common.mess_sync = true;
                startActivity(new Intent(BookStore.this, MessageFragmentMain.class));
            }

        } else if (str.equalsIgnoreCase("My Profile")) {

            if (AELUtil.getPreference(BookStore.this, "UserId", 0) < 1) {
                Common.store_select = "Profile";
                startActivity(new Intent(BookStore.this, LoginActivity.class));
            } else {
                startActivity(new Intent(BookStore.this, ProfileActivity.class));
            }

        } else if (str.equalsIgnoreCase("Aptitude Score")) {

            if (AELUtil.getPreference(BookStore.this, "UserId", 0) < 1) {
                Common.store_select = "Profile";
                startActivity(new Intent(BookStore.this, LoginActivity.class));
            } else {

                if (Common.isOnline(BookStore.this)) {
                    Intent intent = new Intent(BookStore.this, AptitudeActivity.class);
                    intent.putExtra("type", "Apt");
                    startActivity(intent);
                } else {
                    Toast.makeText(getApplicationContext(), "No Internet found. Check your connection or try again", Toast.LENGTH_SHORT).show();
                }
            }

        } else if (str.equalsIgnoreCase("Verbal Ability Score")) {
            if (AELUtil.getPreference(BookStore.this, "UserId", 0) < 1) {
                Common.store_select = "Profile";
                startActivity(new Intent(BookStore.this, LoginActivity.class));
            } else {

                if (Common.isOnline(BookStore.this)) {

                    Intent intent = new Intent(BookStore.this, AptitudeActivity.class);
                    intent.putExtra("type", "Lang");
                    startActivity(intent);
                } else {

                    Toast.makeText(getApplicationContext(), "No Internet found. Check your connection or try again", Toast.LENGTH_SHORT).show();
                }
            }

        } else if (str.equalsIgnoreCase("Skills Courses")) {
            if (AELUtil.getPreference(BookStore.this, "UserId", 0) < 1) {
                Common.store_select = "Profile";
                startActivity(new Intent(BookStore.this, LoginActivity.class));
            } else {

                Intent intent = new Intent(BookStore.this, Skills_MainActivity.class);
                Common.assess_intent = true;
                intent.putExtra("empty_value", "skill");
                startActivity(intent);
            }

        } else if (str.equalsIgnoreCase("Job Offers")) {
            if (AELUtil.getPreference(BookStore.this, "UserId", 0) < 1) {
                Common.store_select = "Profile";
                startActivity(new Intent(BookStore.this, LoginActivity.class));
            } else {
                Intent intent = new Intent(BookStore.this, JobMainActivity.class);
                Common.assess_intent = true;
                intent.putExtra("empty_value", "jobs");
                startActivity(intent);

            }
        } else if (str.equalsIgnoreCase("My Books")) {
            if (AELUtil.getPreference(BookStore.this, "UserId", 0) < 1) {
                Common.store_select = "Profile";
                startActivity(new Intent(BookStore.this, LoginActivity.class));
            } else {
                Common.personal_login = false;
                Common.assess_intent = false;
                Intent intent = new Intent(BookStore.this, MainActivity.class);
                intent.putExtra("type", "");
                startActivity(intent);
            }

        } else if (str.equalsIgnoreCase("My Videos")) {

            if (AELUtil.getPreference(BookStore.this, "UserId", 0) < 1) {
                Common.store_select = "Profile";
                startActivity(new Intent(BookStore.this, LoginActivity.class));
            } else {
                Intent intent = new Intent(BookStore.this, OERMainActivity.class);
                Common.assess_intent = true;
                startActivity(intent);
            }

        } else if (str.equalsIgnoreCase("My Books")) {

            if (AELUtil.getPreference(BookStore.this, "UserId", 0) < 1) {
                Common.store_select = "Profile";
                startActivity(new Intent(BookStore.this, LoginActivity.class));
            } else {
                Intent intent = new Intent(BookStore.this, MainActivity.class);
                intent.putExtra("type", "");
                startActivity(intent);
            }

        } else if (str.equalsIgnoreCase("Institution_Library")) {
            if (AELUtil.getPreference(BookStore.this, "UserId", 0) < 1) {
                Common.store_select = "Profile";
                startActivity(new Intent(BookStore.this, LoginActivity.class));
            } else {
                Intent intent;
                if (AELUtil.getPreference(BookStore.this, "InstId", "").equals("")) {
                    intent = new Intent(this, JoinInstSelectCategory.class);
                    Common.roldID = "";
                    startActivity(intent);
                } else {
                    intent = new Intent(BookStore.this, InstitutionLibrary.class);
                    intent.putExtra("values", "dashboard");
                    startActivity(intent);
                }
            }

        } else if (str.equalsIgnoreCase("Account Settings")) {
            if (AELUtil.getPreference(BookStore.this, "UserId", 0) < 1) {
                Common.store_select = "Profile";
                startActivity(new Intent(BookStore.this, LoginActivity.class));
            } else {
                startActivity(new Intent(BookStore.this, AccountSettings.class));
            }
        } else if (str.equalsIgnoreCase("My Shopping Cart")) {
            // Connectivity is checked before login here, so an offline user gets the toast even
            // when logged out.
            if (Common.isOnline(BookStore.this)) {
                if (AELUtil.getPreference(BookStore.this, "UserId", 0) < 1) {
                    Common.store_select = "Profile";
                    startActivity(new Intent(BookStore.this, LoginActivity.class));
                } else {
                    startActivity(new Intent(BookStore.this, CartActivity.class));
                }
            } else {
                Toast.makeText(getApplicationContext(), "No Internet found. Check your connection or try again", Toast.LENGTH_SHORT).show();
            }
        } else if (str.equalsIgnoreCase("My Tests")) {
            if (AELUtil.getPreference(BookStore.this, "UserId", 0) < 1) {
                Common.store_select = "Profile";
                startActivity(new Intent(BookStore.this, LoginActivity.class));
            } else {
                // When online, the e-test folder is created first. mkdirs also returns false when
                // the folder already exists, so "Directory is not created" does not by itself mean
                // a failure. FetchETestData then loads the e-test JSON off the UI thread, writes it
                // to general.json and starts ETestActivity. Offline, ETestActivity is started
                // straight away.
                if (Common.isOnline(BookStore.this)) {
                    try {
                        if (dir.mkdirs()) {
                            System.out.println("Directory created");
                        } else {
                            System.out.println("Directory is not created");
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    new FetchETestData().execute();
                } else {
                    startActivity(new Intent(BookStore.this, ETestActivity.class));
                }
            }

        } else if (str.equalsIgnoreCase("My Orders")) {
            if (Common.isOnline(BookStore.this)) {
                if (AELUtil.getPreference(BookStore.this, "UserId", 0) < 1) {
                    Common.store_select = "Profile";
                    startActivity(new Intent(BookStore.this, LoginActivity.class));
                } else {
                    startActivity(new Intent(BookStore.this, OrderSummary.class));
                }
            } else {
                Toast.makeText(getApplicationContext(), "No Internet found. Check your connection or try again", Toast.LENGTH_SHORT).show();
            }
        } else if (str.equalsIgnoreCase("My Connections")) {
            if (AELUtil.getPreference(BookStore.this, "UserId", 0) < 1) {
                Common.store_select = "Profile";
                startActivity(new Intent(BookStore.this, LoginActivity.class));
            } else {
                Intent intent = new Intent(getApplicationContext(), ConnectFullView.class);
                intent.putExtra("type", "connections");
                startActivity(intent);
            }
        } else {
            // Any label not matched above passes three gates in turn: login, the approval wait (an
            // alert with a status check), and a non-empty institution_name (otherwise
            // JoinInstSelectCategory). Only after all three does the exact-case switch below run.
            if (AELUtil.getPreference(BookStore.this, "UserId", 0) < 1) {
                Common.store_select = "Profile";
                startActivity(new Intent(BookStore.this, LoginActivity.class));
            } else if (Common_Preference.getis_user_waiting_for_approval(BookStore.this)) {
                new android.app.AlertDialog.Builder(BookStore.this)

                        .setTitle("Alert")

                        .setMessage("Your College Admin need to approve your join. Please contact Campusreads support")

                        .setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {

                            public void onClick(DialogInterface dialog, int which) {
                                new join_inst_check().execute();
                            }
                        })

                        .show();
            } else if (AELUtil.getPreference(BookStore.this, "institution_name", "").equals("")) {
                Intent intent = new Intent(BookStore.this, JoinInstSelectCategory.class);
                Common.roldID = "";
                startActivity(intent);
            } else {
                // Unlike the equalsIgnoreCase chain above, this switch matches labels
                // case-sensitively, and a label with no case here does nothing.
                switch (str) {
                    case "Institution Library":
                        if (AELUtil.getPreference(BookStore.this, "UserId", 0) < 1) {
                            Common.store_select = "Profile";
                            startActivity(new Intent(BookStore.this, LoginActivity.class));
                        } else {
                            Intent intent;
                            if (AELUtil.getPreference(BookStore.this, "institution_name", "").equals("")) {
                                intent = new Intent(this, JoinInstSelectCategory.class);
                                Common.roldID = "";
                                startActivity(intent);
                            } else {
                                intent = new Intent(BookStore.this, InstitutionLibrary.class);
                                intent.putExtra("values", "dashboard");
                                startActivity(intent);
                            }

                        }
                        break;
                    case "Join":
                        Intent intent = new Intent(this, JoinInstSelectCategory.class);
                        Common.roldID = "";
                        startActivity(intent);
                        break;
                    case "Settings":
                        intent = new Intent(BookStore.this, AccountSettings.class);
                        startActivity(intent);
                        break;
                    case "Contact":
                        intent = new Intent(BookStore.this, WeblinkActivity.class);
                        intent.putExtra("link", AELUtil.getPreference(this, "contact_us", ""));
                        startActivity(intent);
                        break;
                    case "Books":
                        Common.personal_login = false;
                        Common.assess_intent = false;
                        intent = new Intent(BookStore.this, MainActivity.class);
                        intent.putExtra("type", "");
                        startActivity(intent);
                        break;
                    case "My Books":
                        Common.personal_login = false;
                        Common.assess_intent = false;
                        intent = new Intent(BookStore.this, MainActivity.class);
                        intent.putExtra("type", "");
                        startActivity(intent);
                        break;
                    case "Videos":
                        Common.personal_login = true;
                        intent = new Intent(BookStore.this, OERMainActivity.class);
                        Common.assess_intent = true;
                        startActivity(intent);
                        break;
                    case "Skills":
                        Common.personal_login = true;
                        intent = new Intent(BookStore.this, Skills_MainActivity.class);
                        Common.assess_intent = true;
                        startActivity(intent);
                        break;
                    case "Jobs":
                        Common.personal_login = true;
                        intent = new Intent(BookStore.this, JobMainActivity.class);
                        Common.assess_intent = true;
                        startActivity(intent);
                        break;
                }
            }
        }


    }

    @Override
    public void onClick(View v) {
        // Only ivMenu is registered with this listener. Closing is a plain toggle, while opening
        // first refreshes the menu data and profile header and then expands all four groups.
        // menu_click is raised before each expandGroup so the expand listener leaves the previous
        // group open.
        switch (v.getId()) {
            case R.id.ivMenu:
                if (drawer.isDrawerOpen(GravityCompat.START)) {
                    drawer.closeDrawer(GravityCompat.START);
                } else {
                    menu_refresh();
                    drawer.openDrawer(GravityCompat.START);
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
     * Rebuilds the menu lists and refreshes the profile block at the top of the left drawer. The
     * profile views are assigned in getGroupView, so the refresh only reaches them after the group
     * rows have been drawn. Any exception here is only printed, and the lists rebuilt by
     * prepareListData stay in place.
     */
    public void menu_refresh() {
        try {
            prepareListData();
            if (AELUtil.getPreference(this, "UserId", 0) > 0) {
                menu_profile_name.setText(AELUtil.getPreference(this, "user_name", ""));
                menu_profile_hlines.setText(AELUtil.getPreference(this, "profile_headline", ""));

                String storagePathName = AELUtil.getStoragePathWithinApp(this);
                String imageApplicationFile = storagePathName + "profile_image.jpg";

                File file = new File(imageApplicationFile);

                // The profile picture is read from profile_image.jpg in the app's storage folder,
                // and store_profile_icon is shown if that file cannot be loaded.
                Picasso.with(this)
                        .load(file)
                        .error(R.drawable.store_profile_icon)
                        .into(menu_profile_image);
            } else {
                menu_profile_name.setText("Welcome Campusreads");
                menu_profile_hlines.setText("Login/Signup");
                Picasso.with(this)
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
     * Builds two placeholder sections of five empty SingleItemModel entries each and notifies the
     * card adapter after each section is added.
     */
    private void dummycarddata() {

        for (int i = 0; i < 2; i++) {

            SectionDataModel dm = new SectionDataModel("");

            dm.setHeaderTitle("");

            ArrayList<SingleItemModel> singleItem = new ArrayList<SingleItemModel>();
            for (int j = 0; j < 5; j++) {
                singleItem.add(new SingleItemModel("", "", "", "", "", "", "", "", "", "", "", "", ""));
            }

            dm.setAllItemsInSection(singleItem);

            allSampleData.add(dm);
            firstCardAdapter.notifyDataSetChanged();

        }
    }


    /**
     * Ten blank beans give the category strip placeholder items to draw until FetchCateData
     * replaces them.
     */
    private void dummydata() {
        for (int i = 0; i < 10; i++) {
            Bookstore_CategoriesBean obj = new Bookstore_CategoriesBean("", "", "");
            bookstore_categoriesBeanArrayList.add(obj);
        }
        bookstoreAdapter.notifyDataSetChanged();
    }

    /**
     * Recreates the header list, the child map and both lookup maps as new objects. MenuAdapter
     * reads these fields directly, so it switches to the new objects at its next refresh.
     */
    private void prepareListData() {
        listDataHeader = new ArrayList<>();


        listDataHeader.add("My Connections");
        listDataHeader.add("My Profile");
        listDataHeader.add("My Books");
        listDataHeader.add("Settings");


        listDataChild = new HashMap<>();
        menu_icons = new HashMap<>();
        menu_description = new HashMap<>();

        // Keys here must match aps_list exactly, including the empty header label and the trailing
        // space in "Books ", because Apps_apdater looks descriptions up by those strings.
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


        // Adding child data
        List<String> profile = new ArrayList<>();
        profile.add("My Profile");
        profile.add("My Connections");

        List<String> myaccount = new ArrayList<>();
        myaccount.add("My Books");
        myaccount.add("My Videos");
        myaccount.add("My Tests");
        myaccount.add("My Calendar");
        myaccount.add("Notifications");

        List<String> shopping = new ArrayList<>();
        shopping.add("My Shopping Cart");
        shopping.add("My Orders");

        List<String> settings1 = new ArrayList<>();
        settings1.add("Account Settings");
        settings1.add("Help");

        // Header, Child data
        listDataChild.put(listDataHeader.get(0), profile);
        listDataChild.put(listDataHeader.get(1), myaccount);
        listDataChild.put(listDataHeader.get(2), shopping);
        listDataChild.put(listDataHeader.get(3), settings1);

        // Labels from both drawers share this map. Repeated puts for a key keep the later
        // drawable, for example "Videos" ends at drawer_videos and "Aptitude Score" stays at
        // dash_menu_aptitude.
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


    }

    /**
     * Another label router, matched case-sensitively. "Skills Courses", "Job Offers" and "Help"
     * open without a login check, and every other label needs a UserId of at least 1, else
     * LoginActivity opens without setting store_select. "Profile" opens ProfileActivity only for
     * role_user "4" or "3".
     */
    public void menu_select(String str) {
        switch (str) {
            case "Skills Courses":
                Intent intent = new Intent(BookStore.this, Skills_MainActivity.class);
                startActivity(intent);
                break;
            case "Job Offers":
                intent = new Intent(BookStore.this, JobMainActivity.class);
                intent.putExtra("value", "jobs");
                startActivity(intent);
                break;
            case "Help":
                intent = new Intent(BookStore.this, HelpActivity.class);
                startActivity(intent);
                break;
            default:
                if (AELUtil.getPreference(getApplicationContext(), "UserId", 0) < 1) {
                    startActivity(new Intent(getApplicationContext(), LoginActivity.class));
                } else {
                    switch (str) {
                        case "Profile":
                            if (AELUtil.getPreference(getApplicationContext(), "UserId", 0) < 1) {
                                Common.store_select = "Profile";
                                startActivity(new Intent(getApplicationContext(), LoginActivity.class));
                            } else if ((AELUtil.getPreference(getApplicationContext(), "role_user", "").equals("4"))
                                    || AELUtil.getPreference(getApplicationContext(), "role_user", "").equals("3")) {
                                startActivity(new Intent(BookStore.this, ProfileActivity.class));
                            }
                            break;
                        case "Video":
                        case "My Videos":
                            Common.personal_login = true;
                            intent = new Intent(BookStore.this, OERMainActivity.class);
                            Common.assess_intent = true;
                            startActivity(intent);
                            break;
                        // institution_join_check decides between the college screens and
                        // InstitutionJoin; role_user "4" gets MyCollege and any other role gets
                        // FacultyProfile.
                        case "My College":
                            if (institution_join_check()) {
                                if (AELUtil.getPreference(this, "role_user", "").equals("4"))
                                    startActivity(new Intent(BookStore.this, MyCollege.class));
                                else
                                    startActivity(new Intent(BookStore.this, FacultyProfile.class));
                            } else {
                                startActivity(new Intent(BookStore.this, InstitutionJoin.class));
                            }
                            break;
                        case "Jobs":
                            Common.personal_login = true;
                            intent = new Intent(BookStore.this, JobMainActivity.class);
                            intent.putExtra("value", "jobs");
                            Common.assess_intent = true;
                            startActivity(intent);
                            break;
                        case "Skills":
                            Common.personal_login = true;
                            intent = new Intent(BookStore.this, Skills_MainActivity.class);
                            Common.assess_intent = true;
                            startActivity(intent);
                            break;
                        case "My Books":
                            Common.personal_login = false;
                            Common.assess_intent = false;
                            startActivity(new Intent(getApplicationContext(), MainActivity.class));
                            break;
                        case "Calendar":
                            startActivity(new Intent(BookStore.this, CalendarView.class));
                            break;
                        case "Settings":
                            startActivity(new Intent(BookStore.this, AccountSettings.class));
                            break;
                        case "Messages":
                            startActivity(new Intent(BookStore.this, MessageFragmentMain.class));
                            break;
                        case "Aptitude Score":
                            if (AELUtil.getPreference(getApplicationContext(), "UserId", 0) < 1) {
                                Common.store_select = "Profile";
                                startActivity(new Intent(getApplicationContext(), LoginActivity.class));
                            } else {

                                if (Common.isOnline(getApplicationContext())) {
                                    intent = new Intent(BookStore.this, AptitudeActivity.class);
                                    intent.putExtra("type", "Apt");
                                    startActivity(intent);
                                } else {
                                    Toast.makeText(getApplicationContext(), "No Internet found. Check your connection or try again", Toast.LENGTH_SHORT).show();
                                }
                            }
                            break;
                        case "Verbal Ability Score":
                            if (AELUtil.getPreference(getApplicationContext(), "UserId", 0) < 1) {
                                Common.store_select = "Profile";
                                startActivity(new Intent(getApplicationContext(), LoginActivity.class));
                            } else {
                                if (Common.isOnline(getApplicationContext())) {
                                    intent = new Intent(BookStore.this, AptitudeActivity.class);
                                    intent.putExtra("type", "Lang");
                                    startActivity(intent);
                                } else {
                                    Toast.makeText(getApplicationContext(), "No Internet found. Check your connection or try again", Toast.LENGTH_SHORT).show();
                                }
                            }
                            break;
                        case "Account Settings":
                            Common.personal_login = true;
                            intent = new Intent(BookStore.this, AccountSettings.class);
                            Common.assess_intent = true;
                            startActivity(intent);
                            break;
                        case "My Shopping Cart":
                            if (AELUtil.getPreference(getApplicationContext(), "UserId", 0) < 1) {
                                Common.store_select = "Profile";
                                startActivity(new Intent(getApplicationContext(), LoginActivity.class));
                            } else {
                                startActivity(new Intent(getApplicationContext(), CartActivity.class));
                            }
                            break;
                        case "My Orders":
                            if (AELUtil.getPreference(getApplicationContext(), "UserId", 0) < 1) {
                                Common.store_select = "Profile";
                                startActivity(new Intent(getApplicationContext(), LoginActivity.class));
                            } else {
                                startActivity(new Intent(getApplicationContext(), OrderSummary.class));
                            }
                            break;
                        case "Order Summary":
                            startActivity(new Intent(BookStore.this, OrderSummary.class));
                            break;

                        // Wallet checks connectivity before login, and a logged-out user is sent
                        // to login with Common.store_select set to "Rewards" instead of "Profile".
                        case "Wallet":
                            if (Common.isOnline(getApplicationContext())) {
                                if (AELUtil.getPreference(getApplicationContext(), "UserId", 0) > 0) {
                                    startActivity(new Intent(BookStore.this, MyWallet.class));
                                } else {
                                    Common.store_select = "Rewards";
                                    startActivity(new Intent(BookStore.this, LoginActivity.class));
                                }
                            } else {
                                Toast.makeText(getApplicationContext(), "No Internet found. Check your connection or try again", Toast.LENGTH_SHORT).show();
                            }
                            break;

                        case "Assessments":
                            if (institution_join_check()) {
                                Common.personal_login = false;
                                intent = new Intent(BookStore.this, MainActivity.class);
                                Common.assess_intent = true;
                                startActivity(intent);
                            } else {
                                startActivity(new Intent(BookStore.this, InstitutionJoin.class));
                            }
                            break;
                        // After the institution check, role_user "7" does nothing here, while
                        // every other role opens MainActivity with an empty "type" extra.
                        case "Books":
                            if (institution_join_check()) {
                                Common.personal_login = false;
                                if (!AELUtil.getPreference(this, "role_user", "").equals("7")) {
                                    intent = new Intent(getApplicationContext(), MainActivity.class);
                                    intent.putExtra("type", "");
                                    startActivity(intent);
                                }
                            } else {
                                startActivity(new Intent(BookStore.this, InstitutionJoin.class));
                            }
                            break;
                        // Same confirm-then-logout flow as in redirect, except that logoutclicked
                        // and Common.inst_join_popup_check are left untouched.
                        case "Logout":

                            new androidx.appcompat.app.AlertDialog.Builder(BookStore.this)
                                    .setTitle(getResources().getString(R.string.lektz))
                                    .setMessage(getResources().getString(R.string.deletelogoutLektz))
                                    .setPositiveButton(R.string.yes, new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            if (Common.isOnline(getApplicationContext())) {
                                                new LogoutAsyncTask().execute();
                                                AELUtil.setPreference(getApplicationContext(), "UserId", 0);
                                                AELUtil.setPreference(BookStore.this, "role_user", "0");
                                            } else
                                                Toast.makeText(getApplicationContext(), "No Internet found. Check your connection or try again", Toast.LENGTH_SHORT).show();
                                        }
                                    })
                                    .setNegativeButton(getResources().getString(R.string.no), null)
                                    .show();
                            break;
                    }
                }
        }
    }

    /**
     * Returns true only when no refresh is started and neither first_time_login nor join_status is
     * set. When online with first_menu set, it queues join_inst_check and falls through to return
     * false at once without waiting for the result. Once that check reports "Registered", it
     * clears first_menu and join_status, so a later call can return true.
     */
    public boolean institution_join_check() {
        if (Common.isOnline(getApplicationContext()) && (Common_Preference.getfirst_menu(getApplicationContext()))) {
            new join_inst_check().execute();
        } else if (Common_Preference.getfirst_time_login(getApplicationContext())) {
            return false;
        } else if (Common_Preference.getjoin_status(getApplicationContext())) {
            return false;
        } else {
            return true;
        }
        return false;
    }


    /**
     * Sends the user to the NoInternetFragment screen.
     */
    public void no_internet_redirect() {
        Intent intent = new Intent(this, NoInternetFragment.class);
        startActivity(intent);
    }

    @Override
    public void onSliderClick(BaseSliderView slider) {
        // Shows the "extra" entry of the tapped slide's bundle as a toast.
        Toast.makeText(this, slider.getBundle().get("extra") + "", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        Log.d("Slider Demo", "Page Changed: " + position);
    }

    @Override
    public void onPageSelected(int position) {

    }


    @Override
    public void onPageScrollStateChanged(int state) {

    }


    @Override
    public void positivebt(Boolean value) {

    }


    @Override
    public void withparam(String title, String name) {

    }

    /**
     * Copies ConnectivityReceiver's current state into the isConnected field that the retry
     * listener reads, and toasts "It is" followed by true or false.
     */
    private void checkConnection() {
        isConnected = ConnectivityReceiver.isConnected();
        Toast.makeText(this, "It is" + String.valueOf(isConnected), Toast.LENGTH_SHORT).show();
    }

    /**
     * The parameter shadows the isConnected field, so only the callback's value is used. Fetches
     * restart only while Commons.classname still says this screen is current, neither images nor
     * card data have been fetched, and retry has not already been pressed. Setting
     * nwconnectionchangefetchstarted then makes the retry button a no-op.
     */
    @Override
    public void onNetworkConnectionChanged(boolean isConnected) {

        if (Commons.classname.equals("BookStore")) {

            if (isConnected) {
                if (!Commons.imagefetched && !Commons.datafeteched && !retryclicked) {
                    nwconnectionchangefetchstarted = true;
                    nointernetimg.setVisibility(View.GONE);
                    Tvnointernet.setVisibility(View.GONE);
                    bt_no_internet.setVisibility(View.GONE);
                    viewPager.setVisibility(View.VISIBLE);
                    new FetchCateData().execute();
                    new FetchHeadingData().execute();
                    new NotificationsRetrieve().execute();
                    new FetchImagesForSlide().execute();

                }
            }
        }

    }

    @Override
    public void classnameset() {
        // getSimpleName gives "BookStore", the exact string onNetworkConnectionChanged compares
        // against.
        Commons.classname = this.getClass().getSimpleName();
    }


    @Override
    public void imagedata(boolean bool_value) {
        imgfetch = bool_value;
        if (imgfetch && headingfetch && catefetch && msgfetchcompleted) {
            progressBar.setVisibility(View.GONE);
            progressBar.setIndeterminate(false);
            imgdefault.setVisibility(View.GONE);
            viewPager.setVisibility(View.VISIBLE);
            firstcardhorizontalRecyclerView.setVisibility(View.VISIBLE);
            horizontalRecyclerView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void headingdata(boolean bool_value) {
        headingfetch = bool_value;
    }

    @Override
    public void catedata(boolean bool_value) {
        catefetch = bool_value;
    }

    @Override
    public void NotifMessages(boolean bool_value) {
        msgfetchcompleted = bool_value;
    }

    /**
     * Static adapter for one horizontal row of book cards. itemsList is public so
     * fetchPaginationData can append a fetched page straight to it before notifying.
     */
    public static class SectionListDataAdapter extends RecyclerView.Adapter<SectionListDataAdapter.SingleItemRowHolder> {


        public ArrayList<SingleItemModel> itemsList;
        private Context mContext;


        public SectionListDataAdapter(Context context, ArrayList<SingleItemModel> itemsList) {
            this.itemsList = itemsList;
            this.mContext = context;
        }

        @Override
        public SingleItemRowHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_single_card, null);
            SingleItemRowHolder mh = new SingleItemRowHolder(v);
            return mh;
        }

        /**
         * The price fields are strings compared with "0", so a value such as "0.00" counts as
         * non-zero. The badge and final price are set first, and three later checks override them
         * in order. Example: price 500, discount_price 0, percent 20, total 400 gives badge "20%
         * off", struck-through "Rs. 500" and final "Rs.400".
         */
        @Override
        public void onBindViewHolder(SingleItemRowHolder holder, int i) {

            SingleItemModel singleItem = itemsList.get(i);

            holder.tvTitle.setText(singleItem.getName());
            GradientDrawable myGrad = new GradientDrawable();
            myGrad.setCornerRadius(5);
            myGrad.setStroke(2, 0xFF66B1ED);
            holder.discount_book_perce.setBackgroundDrawable(myGrad);
            holder.original_price.setText("Rs. " + singleItem.getPrice());
            // OR-ing the flag keeps the view's existing paint flags and only adds the
            // strike-through.
            holder.original_price.setPaintFlags(holder.original_price.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
            if (singleItem.getDiscount_price().equals("0")) {
                holder.discount_book_perce.setText(singleItem.getDiscount_percent() + "% off");
                holder.discount_book_perce.setVisibility(View.VISIBLE);
                holder.original_price.setVisibility(View.VISIBLE);
            } else {
                holder.discount_book_perce.setText("Rs. " + singleItem.getDiscount_price() + " off");
                holder.discount_book_perce.setVisibility(View.VISIBLE);
                holder.original_price.setVisibility(View.VISIBLE);
            }

            if (singleItem.getTotal_amt().equals("0")) {
                holder.final_price.setText("Rs." + singleItem.getPrice());
                holder.discount_book_perce.setVisibility(View.VISIBLE);
                holder.original_price.setVisibility(View.VISIBLE);
            } else {
                holder.final_price.setText("Rs." + singleItem.getTotal_amt());
                holder.discount_book_perce.setVisibility(View.VISIBLE);
                holder.original_price.setVisibility(View.VISIBLE);
            }

            // When total, price and discount price are all "0", the card reads "FREE" and hides
            // both the badge and the struck-through price.
            if (singleItem.getTotal_amt().equals("0") && singleItem.getPrice().equals("0") && singleItem.getDiscount_price().equals("0")) {
                holder.final_price.setText("FREE");
                holder.discount_book_perce.setVisibility(View.GONE);
                holder.original_price.setVisibility(View.GONE);
            }

            // A priced book with no discount at all, for example price 300 with the other three
            // fields "0", shows plain "Rs.300" with no badge or strike-through.
            if (singleItem.getTotal_amt().equals("0") && singleItem.getDiscount_price().equals("0") && singleItem.getDiscount_percent().equals("0") && !singleItem.getPrice().equals("0")) {
                holder.final_price.setText("Rs." + singleItem.getPrice());
                holder.discount_book_perce.setVisibility(View.GONE);
                holder.original_price.setVisibility(View.GONE);
            }

            // A 100 percent discount on a priced book forces the final price to "Rs.0" while
            // keeping the badge and the struck-through original price visible.
            if (singleItem.getDiscount_percent().equals("100") && !singleItem.getPrice().equals("0")) {
                holder.final_price.setText("Rs.0");
                holder.discount_book_perce.setVisibility(View.VISIBLE);
                holder.original_price.setVisibility(View.VISIBLE);
            }

            Picasso.with(mContext).load(singleItem.getAppended_url()).placeholder(R.drawable.book_thumbnail).into(holder.itemImage);

        }

        @Override
        public int getItemCount() {
            // Returns 0 for a null list so the RecyclerView can be bound before data exists.
            return (null != itemsList ? itemsList.size() : 0);
        }

        public class SingleItemRowHolder extends RecyclerView.ViewHolder {
            protected TextView tvTitle;
            protected ImageView itemImage;
            protected TextView final_price, original_price, discount_book_perce;

            public SingleItemRowHolder(View view) {
                super(view);

                this.tvTitle = (TextView) view.findViewById(R.id.tvTitle);
                this.itemImage = (ImageView) view.findViewById(R.id.itemImage);
                this.final_price = (TextView) view.findViewById(R.id.bd_book_amount);
                this.original_price = (TextView) view.findViewById(R.id.original_price);
                this.discount_book_perce = (TextView) view.findViewById(R.id.discount_book_perce);

                // The click handler looks up the item at the holder's current adapter position.
                // Book details open only when online, with "book_expiry" and "book_desc" passed as
                // empty strings; offline, a toast is shown instead.
                view.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        SingleItemModel singleItem = itemsList.get(getAdapterPosition());
                        Log.d("theadapter", String.valueOf(getAdapterPosition()));
                        if (Common.isOnline(mContext)) {

                            Intent intent = new Intent(mContext, StoreBookDetail.class);

                            intent.putExtra("book_id", singleItem.getId());
                            intent.putExtra("book_name", singleItem.getName());
                            intent.putExtra("book_author", singleItem.getAuthorName());
                            intent.putExtra("subject_code", singleItem.getContent_code());
                            intent.putExtra("book_image", singleItem.getAppended_url());
                            intent.putExtra("book_expiry", "");
                            intent.putExtra("book_category", singleItem.getCatName());
                            intent.putExtra("book_university", singleItem.getUnivName());
                            intent.putExtra("book_desc", "");
                            intent.putExtra("publisher_name", singleItem.getPublisherName());
                            intent.putExtra("price", singleItem.getPrice());
                            intent.putExtra("discount_price", singleItem.getDiscount_price());
                            intent.putExtra("discount_total", singleItem.getTotal_amt());
                            intent.putExtra("discount_percentage", singleItem.getDiscount_percent());
                            intent.putExtra("book_read_type", singleItem.getType());
                            mContext.startActivity(intent);
                        } else {
                            Toast.makeText(mContext, "Sorry..!!No Internet connection found", Toast.LENGTH_SHORT).show();
                        }


                    }
                });


            }

        }

    }


    // Advances the slide show by one page on each tick
    private class SetTimer extends TimerTask {

        @Override
        public void run() {

            BookStore.this.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Each tick moves one page forward, and after leaving page 2 it jumps back to
                    // page 0. Trace: 0 to 1, 1 to 2, then 2 to 3 and straight on to 0, so the
                    // timer cycles through the first three slides only.
                    int currentItem = viewPager.getCurrentItem();
                    if (currentItem >= 0) {
                        viewPager.setCurrentItem(currentItem + 1);
                    }
                    if (currentItem == 2) {
                        viewPager.setCurrentItem(0);
                    }
                }
            });

        }
    }


    public class FetchCateData extends AsyncTask<String, Void, String> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

        }

        @Override
        protected String doInBackground(String... params) {


            try {
                soapClass = new SoapClass();
                // The publisher id comes from a string resource. The category list sits three JSON
                // levels down: the "output" string holds a "Result" string, which holds the
                // "slider_sections" array.
                mResponse = soapClass.viewappdata(getResources().getString(R.string.publisher_id));
                JSONObject job_parent = new JSONObject(mResponse);
                if (mResponse != null) {
                    String output = job_parent.getString("output");
                    String response_message = new JSONObject(output).getString("Result");

                    JSONObject jobj1 = new JSONObject(response_message);
                    JSONArray jsonArray = jobj1.getJSONArray("slider_sections");


                    // A new list for each run replaces the placeholders or earlier categories; the
                    // strip's adapter keeps its own list until onPostExecute attaches this one.
                    bookstore_categoriesBeanArrayList = new ArrayList<>();
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject jobj = jsonArray.getJSONObject(i);

                        catId = jobj.getString("id");
                        catName = jobj.getString("title");
                        typefromcategory = jobj.getString("type");
                        topNavigation = jobj.getString("top_navigation");
                        // Only sections flagged with top_navigation "true" become category beans;
                        // the rest are parsed but dropped.
                        if (topNavigation.equals("true")) {
                            Bookstore_CategoriesBean bookstore_categoriesBean = new Bookstore_CategoriesBean(catId, catName, typefromcategory);

                            bookstore_categoriesBeanArrayList.add(bookstore_categoriesBean);


                        }

                    }

                    catedata(true);
                }

                Log.d("catId", catId);
                Log.d("catName", catName);

            } catch (Exception e) {
                e.printStackTrace();
            }


            return null;
        }


        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);

            // A fresh BookstoreAdapter over the category list is attached, and the strip gets a
            // new horizontal layout manager and item animator on the main thread.
            bookstoreAdapter = new BookstoreAdapter(bookstore_categoriesBeanArrayList, getApplicationContext());
            horizontalRecyclerView.setAdapter(bookstoreAdapter);

            LinearLayoutManager horizontalLayoutManager = new LinearLayoutManager(BookStore.this, LinearLayoutManager.HORIZONTAL, false);
            horizontalRecyclerView.setLayoutManager(horizontalLayoutManager);
            horizontalRecyclerView.setItemAnimator(new DefaultItemAnimator());
        }
    }


    public class FetchHeadingData extends AsyncTask<String, Void, String> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // onPreExecute runs on the main thread, so the indeterminate progress bar can be shown
            // here; imagedata hides it again later.
            progressBar.setVisibility(View.VISIBLE);
            progressBar.setIndeterminate(true);

        }

        @Override
        protected String doInBackground(String... params) {


            try {
                soapClass = new SoapClass();
                // Card sections use the same response layout as categories: output, then Result,
                // then slider_sections. Each section carries its own "content" array of books.
                mResponse = soapClass.viewcarddata();
                JSONObject job_parent = new JSONObject(mResponse);

                String output = job_parent.getString("output");
                String response_message = new JSONObject(output).getString("Result");

                JSONObject jobj1 = new JSONObject(response_message);
                JSONArray jsonArray = jobj1.getJSONArray("slider_sections");

                allSampleData = new ArrayList<>();
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject jobj = jsonArray.getJSONObject(i);

                    head_id = jobj.getString("id");
                    head_title = jobj.getString("title");
                    head_subtitle = jobj.getString("subtitle");
                    type = jobj.getString("type");

                    // The section keeps the outer "type". The type field is overwritten for every
                    // book inside the loop below, but only after this model has been built.
                    SectionDataModel dm = new SectionDataModel(type);
                    dm.setHeaderTitle(head_title);


                    ArrayList<SingleItemModel> singleItem = new ArrayList<>();
                    JSONArray jsonArray1 = jobj.getJSONArray("content");

                    NoofResultsFound = jsonArray1.length();
                    if (NoofResultsFound > 0) {
                        for (int j = 0; j < jsonArray1.length(); j++) {

                            // Every listed key is read with getString, so a book missing any one
                            // of them throws. The catch then ends the whole parse, allSampleData
                            // keeps only the sections finished before it, and the failure is
                            // reported to onPostExecute.
                            JSONObject jobj2 = jsonArray1.getJSONObject(j);

                            Expiry_status = jobj2.getString("Expiry_status");
                            type = jobj2.getString("type");
                            cntId = jobj2.getString("cntId");
                            BookType = jobj2.getString("BookType");
                            publisherId = jobj2.getString("publisherId");
                            publisherName = jobj2.getString("publisherName");
                            purchaseType = jobj2.getString("purchaseType");
                            cntCode = jobj2.getString("cntCode");
                            cntName = jobj2.getString("cntName");
                            univName = jobj2.getString("univName");
                            cntCatName = jobj2.getString("cntCatName");
                            cntAuthorName = jobj2.getString("cntAuthorName");
                            cntPrice = jobj2.getString("cntPrice");
                            cntDesc = jobj2.getString("cntDesc");
                            discountInPrice = jobj2.getString("discountInPrice");
                            discountInPercentage = jobj2.getString("discountInPercentage");
                            DiscountTotal = jobj2.getString("DiscountTotal");
                            ThumbImage = jobj2.getString("ThumbImage");
                            cntAddedDate = jobj2.getString("cntAddedDate");

                            singleItem.add(new SingleItemModel(cntId, cntName, cntAuthorName, cntCode, ThumbImage, cntCatName, univName, publisherName, cntPrice, discountInPrice, DiscountTotal, discountInPercentage, type));
                        }
                        // Set only when at least one section has books, which is one of the
                        // conditions that stops onNetworkConnectionChanged from starting another
                        // fetch.
                        Commons.datafeteched = true;
                    }

                    dm.setAllItemsInSection(singleItem);

                    allSampleData.add(dm);
                    headingdata(true);

                }

            } catch (Exception e) {
                return "failed";
            }


            return null;
        }


        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            // A failed fetch stops the progress bar and shows the retry views, as when offline.
            if (s != null) {
                nointernetimg.setVisibility(View.VISIBLE);
                Tvnointernet.setVisibility(View.VISIBLE);
                bt_no_internet.setVisibility(View.VISIBLE);
                progressBar.setVisibility(View.GONE);
                progressBar.setIndeterminate(false);
            }
            // A new FirstCardAdapter over allSampleData is attached, and the card list is given a
            // vertical LinearLayoutManager.
            firstCardAdapter = new FirstCardAdapter(BookStore.this, allSampleData);
            firstcardhorizontalRecyclerView.setAdapter(firstCardAdapter);
            LinearLayoutManager horizontalLayoutManager = new LinearLayoutManager(BookStore.this, LinearLayoutManager.VERTICAL, false);
            firstcardhorizontalRecyclerView.setLayoutManager(horizontalLayoutManager);
            firstcardhorizontalRecyclerView.setItemAnimator(new DefaultItemAnimator());
        }
    }


    /**
     * Loads one more page of books for a single card row. The caller supplies the row's adapter,
     * its type tag and the page number, and the new items are appended to that adapter's list.
     */
    public class fetchPaginationData extends AsyncTask<String, Void, String> {

        private SectionListDataAdapter itemListDataAdapters;
        private int page;
        private String gettype;

        public fetchPaginationData(SectionListDataAdapter itemListDataAdapter, String type, int page) {
            this.itemListDataAdapters = itemListDataAdapter;
            this.gettype = type;
            this.page = page;
        }


        @Override
        protected String doInBackground(String... params) {


            try {
                soapClass = new SoapClass();
                // The pagination response nests differently from the section fetches: the
                // "BookInfo" array sits directly inside "output", with no "Result" level.
                mResponse = soapClass.fetchforpagination(page, gettype);
                JSONObject job_parent = new JSONObject(mResponse);

                if (mResponse != null) {
                    String output = job_parent.getString("output");
                    JSONArray jsonArray = new JSONObject(output).getJSONArray("BookInfo");

                    ArrayList<SingleItemModel> newList = new ArrayList<>();

                    pagination_NoofResultsFound = jsonArray.length();
                    if (pagination_NoofResultsFound > 0) {
                        Commons.paginationdatafetched = true;
                        for (int i = 0; i < jsonArray.length(); i++) {

                            JSONObject jobj2 = jsonArray.getJSONObject(i);

                            Expiry_status = jobj2.getString("Expiry_status");
                            type = jobj2.getString("type");
                            cntId = jobj2.getString("cntId");
                            BookType = jobj2.getString("BookType");
                            publisherId = jobj2.getString("publisherId");
                            publisherName = jobj2.getString("publisherName");
                            purchaseType = jobj2.getString("purchaseType");
                            cntCode = jobj2.getString("cntCode");
                            cntName = jobj2.getString("cntName");
                            univName = jobj2.getString("univName");
                            cntCatName = jobj2.getString("cntCatName");
                            cntAuthorName = jobj2.getString("cntAuthorName");
                            cntPrice = jobj2.getString("cntPrice");
                            cntDesc = jobj2.getString("cntDesc");
                            discountInPrice = jobj2.getString("discountInPrice");
                            discountInPercentage = jobj2.getString("discountInPercentage");
                            DiscountTotal = jobj2.getString("DiscountTotal");
                            ThumbImage = jobj2.getString("ThumbImage");
                            cntAddedDate = jobj2.getString("cntAddedDate");

                            newList.add(new SingleItemModel(cntId, cntName, cntAuthorName, cntCode, ThumbImage, cntCatName, univName, publisherName, cntPrice, discountInPrice, DiscountTotal, discountInPercentage, type));

                        }


                    }
                    // An empty page adds nothing, and the notify in onPostExecute then runs on the
                    // main thread without any visible change.
                    itemListDataAdapters.itemsList.addAll(newList);


                }

            } catch (Exception e) {
            }
            return null;
        }


        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            itemListDataAdapters.notifyDataSetChanged();
        }
    }

    /**
     * Watches a card row's horizontal scrolling and asks for the next page when the row reaches
     * its end. The tag is also written to the static Commons.typeofbook, where the last listener
     * constructed wins.
     */
    public class CustomScrollListener extends RecyclerView.OnScrollListener {

        public String type_from_adapter;
        SectionListDataAdapter itemListDataAdapter;
        int page = 1;

        public CustomScrollListener(String tag, SectionListDataAdapter itemListDataAdapter) {
            this.type_from_adapter = tag;
            Commons.typeofbook = tag;
            this.itemListDataAdapter = itemListDataAdapter;
            Log.d("thetypeis", type_from_adapter);

        }

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            // Edge checks come first: canScrollHorizontally(-1) being false means the row is at
            // its start, and canScrollHorizontally(1) being false means it is at its end. Only
            // mid-list scrolls reach the dy branches.
            if (!recyclerView.canScrollHorizontally(-1)) {

                onScrolledToTop();
            } else if (!recyclerView.canScrollHorizontally(1)) {

                onScrolledToBottom();
            } else if (dy < 0) {
                onScrolledUp();
            } else if (dy > 0) {
                onScrolledDown();
            }
        }


        public void onScrolledUp() {
            Log.d("onScrolledUp", "onScrolledUp");
        }

        public void onScrolledDown() {
            Log.d("onScrolledDown", "onScrolledDown");

        }

        public void onScrolledToTop() {

        }

        /**
         * page starts at 1, so the first request asks for page 2. Every onScrolled callback that
         * finds the row at its end raises the counter again.
         */
        public void onScrolledToBottom() {

            Log.d("ttyhasdfa", type);
            page = page + 1;
            if (itemListDataAdapter != null) {
                new fetchPaginationData(itemListDataAdapter, type_from_adapter, page).execute();
            }

        }

    }

    public class FetchImagesForSlide extends AsyncTask<String, Void, String> {


        @Override
        protected String doInBackground(String... strings) {

            // This is the same viewcarddata call used by FetchHeadingData, but this task reads the
            // "slider" array of image strings instead of the sections.
            soapClass = new SoapClass();
            mResponse = soapClass.viewcarddata();

            try {

                JSONObject job_parent = new JSONObject(mResponse);
                String output = job_parent.getString("output");
                String response_message = new JSONObject(output).getString("Result");

                JSONObject jobj1 = new JSONObject(response_message);
                JSONArray jsonArray = jobj1.getJSONArray("slider");

                Slideshowimages = new ArrayList<>();

                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject jobj = jsonArray.getJSONObject(i);
                    Image = jobj.getString("image");
                    Slideshowimages.add(Image);
                    Log.d("theimageis22", Image);
                    // The flag is set inside the loop, so it becomes true only when at least one
                    // slide image was parsed.
                    Commons.imagefetched = true;


                }


            } catch (Exception e) {
            }


            return null;
        }


        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            // A new adapter is attached instead of notifying the old one, which makes the pager
            // pick up the new image list.
            ViewPagerAdapter adapter = new ViewPagerAdapter(BookStore.this, Slideshowimages);

            viewPager.setAdapter(adapter);

            // The running slide show timer is replaced by one with the same 3 s delay and 5 s
            // period, unless the screen is already gone, before imagedata checks whether all four
            // fetches have reported.
            timer.cancel();
            if (!isDestroyed()) {
                timer = new Timer();
                timer.scheduleAtFixedRate(new SetTimer(), 3000, 5000);
            }

            imagedata(true);

        }
    }

    @Override
    protected void onDestroy() {
        timer.cancel();
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Clearing the shared search text each time the screen returns stops an earlier query from
        // carrying over to the search screen.
        Commons.SearchText = "";

        // The span covers the whole word, so the toolbar title is shown fully underlined.
        SpannableString content = new SpannableString("Books");
        content.setSpan(new UnderlineSpan(), 0, content.length(), 0);
        tool_title.setVisibility(View.VISIBLE);
        tool_title.setText(content);
        // For a logged-out user the plain title is hidden and the menu icon shown; nothing is
        // changed when a user is logged in.
        if (AELUtil.getPreference(getApplicationContext(), "UserId", 0) < 1) {
            title.setVisibility(View.GONE);
            ivMenu.setVisibility(View.VISIBLE);
        }

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onQueryTextSubmit(String s) {
        return false;
    }

    @Override
    public boolean onQueryTextChange(String s) {
        return false;
    }


    /**
     * Expandable adapter for the left drawer. It ignores its constructor lists and reads the
     * activity's listDataHeader, listDataChild and menu_icons, so the lists rebuilt by
     * prepareListData appear after notifyDataSetChanged.
     */
    class MenuAdapter extends BaseExpandableListAdapter {
        private Context _context;

        public MenuAdapter(Context context, List<String> listDataHeader,
                           HashMap<String, List<String>> listChildData) {
            this._context = context;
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
         * Child rows reuse the same layout as group rows, showing child_layout and hiding
         * normal_layout. The icon is loaded from menu_icons when the child's label has an entry.
         */
        @Override
        public View getChildView(int groupPosition, final int childPosition,
                                 boolean isLastChild, View convertView, ViewGroup parent) {

            final String childText = (String) getChild(groupPosition, childPosition);

            if (convertView == null) {
                LayoutInflater infalInflater = (LayoutInflater) this._context
                        .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                convertView = infalInflater.inflate(R.layout.view_side_menu_item, null);
            }

            TextView txtListChild = convertView
                    .findViewById(R.id.chile_title);
            final TextView tvnoti = convertView.findViewById(R.id.tvnotifications);

            final ImageView child_icon = convertView.findViewById(R.id.child_icon);
            final RelativeLayout child_layout = convertView.findViewById(R.id.child_layout);
            final RelativeLayout normal_layout = convertView.findViewById(R.id.normal_layout);


            child_layout.setVisibility(View.VISIBLE);
            normal_layout.setVisibility(View.GONE);

            if (menu_icons.containsKey(getGroup(groupPosition))) {
                Picasso.with(BookStore.this)
                        .load(menu_icons.get(getChild(groupPosition, childPosition)))
                        .into(child_icon);
            }


            if (menu_icons.containsKey(getChild(groupPosition, childPosition))) {
                Picasso.with(BookStore.this)
                        .load(menu_icons.get(getChild(groupPosition, childPosition)))
                        .into(child_icon);
                child_icon.setVisibility(View.VISIBLE);
            }

            txtListChild.setText(childText);

            // The badge is hidden first so a recycled row never keeps a count from the row it
            // showed before.
            tvnoti.setVisibility(View.GONE);


            // Badge counts come from the static Commons fields that NotificationsRetrieve fills.
            // INVISIBLE keeps the badge's space in the row, while GONE above removes it.
            if (groupPosition == 1) {
                if (childPosition == 0) {


                    if (Commons.new_books_available) {
                        tvnoti.setVisibility(View.VISIBLE);
                        tvnoti.setText(Commons.book_count);
                    } else {
                        tvnoti.setVisibility(View.INVISIBLE);
                    }
                }


                if (childPosition == 2) {
                    if (Commons.new_etest_available) {
                        tvnoti.setVisibility(View.VISIBLE);
                        tvnoti.setText(Commons.etest_count);
                    } else {
                        tvnoti.setVisibility(View.INVISIBLE);
                    }
                }
                if (childPosition == 4) {

                    if (Commons.new_msgs_available) {
                        tvnoti.setVisibility(View.VISIBLE);
                        tvnoti.setText(Commons.msg_count);
                    } else {
                        tvnoti.setVisibility(View.INVISIBLE);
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
         * Group rows use a ViewHolder cached in the view's tag. The profile header views are
         * re-read from whichever row is bound and stored in activity fields, so menu_refresh
         * updates the most recently bound header. Click listeners are re-attached on every bind.
         */
        @Override
        public View getGroupView(int groupPosition, boolean isExpanded,
                                 View convertView, ViewGroup parent) {


            ViewHolder holder = null;
            if (convertView == null) {
                LayoutInflater infalInflater = (LayoutInflater) BookStore.this.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                convertView = infalInflater.inflate(R.layout.view_side_menu_item, null);

                holder = new ViewHolder();
                holder.tvMenuTitle = convertView.findViewById(R.id.tvMenuTitle);
                holder.default_layout = convertView.findViewById(R.id.normal_layout);
                holder.ivMenuIcon = convertView.findViewById(R.id.ivMenuIcon);
                holder.ivExpandIcon = convertView.findViewById(R.id.expand_icon);


                convertView.setTag(holder);

            } else {
                holder = (ViewHolder) convertView.getTag();
            }


            profile_layout = convertView.findViewById(R.id.profile_layout);
            menu_profile_image = convertView.findViewById(R.id.ivprofileimage);
            menu_profile_name = convertView.findViewById(R.id.ivprofilename);
            menu_profile_hlines = convertView.findViewById(R.id.ivprofileheadline);
            dash_menu_wallet = convertView.findViewById(R.id.dash_menu_wallet);
            dash_menu_wallet.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (AELUtil.getPreference(getApplicationContext(), "UserId", 0) < 1) {
                        Common.store_select = "Profile";
                        Intent intent = new Intent(getApplicationContext(), LoginActivity.class);
                        startActivity(intent);
                    } else {


                        Intent intent = new Intent(getApplicationContext(), MyWallet.class);
                        startActivity(intent);
                    }
                }
            });


            dash_share_earn = convertView.findViewById(R.id.dash_share_earn);
            dash_share_earn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    drawer.closeDrawer(GravityCompat.START);
                    // The share text is built from Common.APP_NAME and Common.PLAYSTORE_BITLY_URL
                    // and sent through a chooser, so the user picks which app receives it.
                    share_msg = "Hi, I am using " + Common.APP_NAME + " App. It is " +
                            "interesting and useful. Download and " +
                            "check it out from " + Common.PLAYSTORE_BITLY_URL;

                    Intent shareIntent = new Intent(Intent.ACTION_SEND);
                    shareIntent.setType("text/plain");
                    shareIntent.putExtra(android.content.Intent.EXTRA_TITLE, "FREE MOBILE RECHARGE COUPONS");
                    shareIntent.putExtra(android.content.Intent.EXTRA_TEXT, share_msg);
                    startActivity(Intent.createChooser(shareIntent, ""));

                }
            });
            profile_layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (AELUtil.getPreference(BookStore.this, "UserId", 0) < 1) {
                        Common.store_select = "Profile";
                        Intent intent = new Intent(BookStore.this, LoginActivity.class);
                        startActivity(intent);
                    } else {
                        Intent intent = new Intent(BookStore.this, ProfileActivity.class);
                        startActivity(intent);
                    }
                }
            });


            // The profile block is shown only above the first group. For a logged-in user it shows
            // the stored name, headline and cached photo; otherwise a welcome line with
            // Common.APP_SHORT_NAME and a Login/Signup prompt.
            if (groupPosition == 0) {
                profile_layout.setVisibility(View.VISIBLE);
                if (AELUtil.getPreference(BookStore.this, "UserId", 0) > 0) {
                    menu_profile_name.setText(AELUtil.getPreference(BookStore.this, "user_name", ""));
                    try {
                        String profile_headlline = AELUtil.getPreference(getApplicationContext(), "profile_headline", "");
                        // With no saved headline, the role decides the text. A register_role_id
                        // that is neither "4" nor empty gives "Educator", so "3" gives Educator
                        // while "4" or "" gives Student.
                        if (profile_headlline.equalsIgnoreCase("")) {
                            if (!(AELUtil.getPreference(getApplicationContext(), "register_role_id", "").equals("4"))
                                    && !(AELUtil.getPreference(getApplicationContext(), "register_role_id", "").equals(""))) {
                                menu_profile_hlines.setText("Educator");
                            } else {
                                menu_profile_hlines.setText("Student");
                            }
                        } else {
                            menu_profile_hlines.setText(profile_headlline);
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    String storagePathName = AELUtil.getStoragePathWithinApp(BookStore.this);
                    String imageApplicationFile = storagePathName + "profile_image.jpg";

                    File file = new File(imageApplicationFile);

                    Picasso.with(BookStore.this)
                            .load(file)
                            .error(R.drawable.store_profile_icon)
                            .into(menu_profile_image);
                } else {
                    menu_profile_name.setText("Welcome " + Common.APP_SHORT_NAME);
                    menu_profile_hlines.setText("Login/Signup");
                    Picasso.with(BookStore.this)
                            .load(R.drawable.store_profile_icon)
                            .error(R.drawable.store_profile_icon)
                            .into(menu_profile_image);
                }
            } else {
                profile_layout.setVisibility(View.GONE);
            }


            holder.tvMenuTitle.setText((String) getGroup(groupPosition));

            if (menu_icons.containsKey((String) getGroup(groupPosition))) {
                Picasso.with(BookStore.this)
                        .load(menu_icons.get((String) getGroup(groupPosition)))
                        .into(holder.ivMenuIcon);

            }
            // Groups with children get the expand arrow and a grey background. A group without
            // children would show its icon instead.
            if (listDataChild.get((String) getGroup(groupPosition)).size() > 0) {
                holder.ivExpandIcon.setVisibility(View.VISIBLE);
                holder.default_layout.setBackgroundColor(Color.parseColor("#ECECEC"));
                holder.ivMenuIcon.setVisibility(View.GONE);
            } else {
                holder.ivMenuIcon.setVisibility(View.VISIBLE);
                holder.ivExpandIcon.setVisibility(View.GONE);
            }

            // These settings run last, so every group row ends with its title and both icons
            // hidden. Only the background and the profile block set above stay visible.
            holder.default_layout.setVisibility(View.VISIBLE);
            holder.tvMenuTitle.setVisibility(View.GONE);
            holder.ivMenuIcon.setVisibility(View.GONE);
            holder.ivExpandIcon.setVisibility(View.GONE);


            return convertView;
        }

        @Override
        public boolean hasStableIds() {
            return false;
        }

        /**
         * Returning true keeps child rows enabled, which the child-click listener needs in order
         * to receive taps.
         */
        @Override
        public boolean isChildSelectable(int groupPosition, int childPosition) {
            return true;
        }

        private class ViewHolder {

            private TextView tvMenuTitle;
            private ImageView ivMenuIcon, ivExpandIcon;
            private RelativeLayout default_layout;
        }
    }

    /**
     * Logs the user out in the background behind a dialog that cannot be cancelled, then recreates
     * the activity so onCreate runs again with the logged-out state.
     */
    class LogoutAsyncTask extends AsyncTask<Void, Void, Void> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressDialog = ProgressDialog.show(BookStore.this, "", getResources().getString(R.string.logout));
            progressDialog.show();
            progressDialog.setCancelable(false);
            progressDialog.setCanceledOnTouchOutside(false);
        }

        @Override
        protected Void doInBackground(Void... params) {

            // Local reader data is deleted through ReaderDB, and the static download state in
            // Common is reset so no download looks active for the next user.
            new ReaderDB().Delete_On_Logout_Valvora(getApplicationContext());

            Common.arrayListDownloadedBooks.clear();
            Common.downloading = false;
            Common.progressing = false;
            Common.DownloadComplete = 0;

            AELUtil.setPreference(getApplicationContext(), "Epub_Group_5", 0);
            AELUtil.setPreference(getApplicationContext(), "Epub_Group_6", 0);
            AELUtil.setPreference(getApplicationContext(), "Epub_Group_7", 0);
            AELUtil.setPreference(getApplicationContext(), "Epub_Group_8", 0);

            // Clears the user and institution preferences. inst_first_check is set to true so the
            // institution check runs again at the next login.
            AELUtil.setPreference(getApplicationContext(), "UserId", 0);
            AELUtil.setPreference(getApplicationContext(), "logo", "");
            AELUtil.setPreference(getApplicationContext(), "personal", "");
            AELUtil.setPreference(getApplicationContext(), "InstId", "");
            AELUtil.setPreference(getApplicationContext(), "inst_website", "");
            AELUtil.setPreference(getApplicationContext(), "inst_city", "");
            AELUtil.setPreference(getApplicationContext(), "Insti_img", "");
            AELUtil.setPreference(getApplicationContext(), "institution_name", "");
            AELUtil.setPreference(getApplicationContext(), "inst_logo", "");
            AELUtil.setPreference(BookStore.this, "role_user", "");
            AELUtil.setPreference(BookStore.this, "user_name", "");
            AELUtil.setPreference(BookStore.this, "user_email", "");
            AELUtil.setPreference(BookStore.this, "Password", "");
            AELUtil.setPreference(BookStore.this, "user_password", "");
            AELUtil.setPreference(BookStore.this, "Username", "");
            AELUtil.setPreference(BookStore.this, "profile_headline", "");
            AELUtil.setPreference(getApplicationContext(), "inst_first_check", true);
            AELUtil.setPreference(BookStore.this, "user_code", "");
            AELUtil.setPreference(BookStore.this, "user_city", "");


            // clear profile image
            String storagePath = AELUtil.getStoragePathWithinApp(BookStore.this);
            // The cached profile photo and institution logo are deleted only if they exist, so a
            // user who never had them passes through without error.
            String ImageFile = storagePath + "profile_image.jpg";
            File file = new File(ImageFile);
            if (file.exists()) {
                file.delete();
            }

            String institutionlogo_path = storagePath + "Institution_logo.png";
            File file1 = new File(institutionlogo_path);
            if (file1.exists()) {
                file1.delete();
            }


            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            if (progressDialog.isShowing())
                progressDialog.dismiss();

            // recreate() rebuilds the activity, so the drawer header, menu and fetches start over
            // as for a logged-out user.
            recreate();
        }
    }

    /**
     * Fetches e-test data synchronously on the calling thread, choosing the call by role: "4" uses
     * eTest and "3" uses eTestFaculty, both with the InstId preference. Returns the reply, or null
     * for any other role.
     */
    public String functions() {
        String reply = null;

        String inst_code = AELUtil.getPreference(getApplicationContext(), "InstId", "");


        if (AELUtil.getPreference(getApplicationContext(), "role_user", "").equals("4")) {
            LektzService lektzService = new LektzService(this);
            mResponse = reply = lektzService.eTest(inst_code);
        } else if (AELUtil.getPreference(getApplicationContext(), "role_user", "").equals("3")) {
            LektzService lektzService = new LektzService(getApplicationContext());
            mResponse = reply = lektzService.eTestFaculty(inst_code);
        }
        return reply;
    }

    /**
     * The "My Tests" refresh: functions() runs in the background and returns its own reply, so a
     * fetch task that sets mResponse meanwhile cannot change what is written.
     */
    public class FetchETestData extends AsyncTask<String, Void, String> {

        @Override
        protected String doInBackground(String... params) {
            return functions();
        }

        @Override
        protected void onPostExecute(String response) {
            super.onPostExecute(response);
            try {
                // When the reply is there, the old general.json is deleted and the file is
                // rewritten in full with its bytes; a failed fetch leaves the old file in place.
                if (response != null) {
                    File file = new File(dir + "//general.json");
                    file.delete();
                    FileOutputStream os = new FileOutputStream(dir + "//general.json");
                    try {
                        os.write(response.getBytes());
                    } finally {
                        os.close();
                    }
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
            startActivity(new Intent(BookStore.this, ETestActivity.class));
        }
    }

    /**
     * Asks the server for the user's institution join status. status starts as "" so a failed or
     * unparsable call matches none of the branches in onPostExecute.
     */
    public class join_inst_check extends AsyncTask<Void, Void, Void> {
        String status = "";

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected Void doInBackground(Void... voids) {
            LektzService lektzService = new LektzService(BookStore.this);
            String response = lektzService.join_inst_check();
            try {
                // The status sits three levels deep, output then Result, each a JSON string that
                // has to be parsed again.
                JSONObject jsonObject = new JSONObject(response);
                String output = jsonObject.getString("output");
                JSONObject job_output = new JSONObject(output);
                String result = job_output.getString("Result");
                JSONObject job_result = new JSONObject(result);
                status = job_result.getString("status");
            } catch (Exception e) {

            }
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            // Only "Registered" changes anything. It clears join_status, the approval wait and
            // first_menu, and sets login_sync, which lets institution_join_check return true from
            // then on. The other two statuses leave the preferences as they are.
            if (status.equalsIgnoreCase("Registered")) {
                Common_Preference.setjoin_status(getApplicationContext(), false);
                Common_Preference.setlogin_sync(getApplicationContext(), true);
                Common_Preference.setis_user_waiting_for_approval(getApplicationContext(), false);
                Common_Preference.setfirst_menu(getApplicationContext(), false);

            } else if (status.equalsIgnoreCase("Not registered")) {
            } else if (status.equalsIgnoreCase("Waiting for approval")) {
            }
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // super.onBackPressed() has already started finishing this activity. A non-empty
        // Common.zero_pay is cleared and a fresh BookStore is started instead, so the next back
        // press takes the plain exit path.
        if (Common.zero_pay.equalsIgnoreCase("")) {
            finish();
        } else {
            Common.zero_pay = "";
            startActivity(new Intent(BookStore.this, BookStore.class));
        }
    }

    /**
     * Adapter for the right drawer list. It inflates a new row for every position without using
     * convertView, which is what the ViewHolder lint suppression covers.
     */
    @SuppressLint("ViewHolder")
    public class Apps_apdater extends BaseAdapter {

        Context context;
        LayoutInflater inflter;
        ArrayList<String> cat_list;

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
            return i;
        }

        @Override
        public long getItemId(int i) {
            return 0;
        }

        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            view = inflter.inflate(R.layout.store_cat_spin_text1, null);
            TextView names = view.findViewById(R.id.ivDropText);
            ImageView imageView = view.findViewById(R.id.imageView3);
            TextView drawer_letter = view.findViewById(R.id.ivDropText1);
            View view1 = view.findViewById(R.id.view_1);
            TextView menu_header = view.findViewById(R.id.right_menu_header);

            TextView support_tv = view.findViewById(R.id.right_menu_supporttv);

            // Row 0 shows the drawer header and hides its divider, and only the last row shows the
            // support line.
            if (i == 0) {
                menu_header.setVisibility(View.VISIBLE);
                view1.setVisibility(View.GONE);
            } else {
                menu_header.setVisibility(View.GONE);
            }

            if (i == (cat_list.size() - 1)) {
                support_tv.setVisibility(View.VISIBLE);
            } else {
                support_tv.setVisibility(View.GONE);
            }

            // Labels are read from aps_list and used as keys into menu_icons and menu_description.
            // The empty header label hides the name, icon and description of its row.
            if (!aps_list.get(i).equalsIgnoreCase("")) {
                Picasso.with(context)
                        .load(menu_icons.get(aps_list.get(i)))
                        .into(imageView);
                names.setText(aps_list.get(i));
                drawer_letter.setText(menu_description.get(aps_list.get(i)));
            } else {
                names.setVisibility(View.GONE);
                imageView.setVisibility(View.GONE);
                drawer_letter.setVisibility(View.GONE);
            }


            return view;
        }
    }


    /**
     * Fetches unread counts and decides whether the drawer shows new-book and new-message badges,
     * comparing each count from the server with the value saved in preferences.
     */
    public class NotificationsRetrieve extends AsyncTask<String, Void, String> {

        @Override
        protected String doInBackground(String... strings) {

            try {

                LektzService lektzService = new LektzService(getApplicationContext());
                msg_response = lektzService.fetchnotifications();
                JSONObject jobj = new JSONObject(msg_response);
                String output = jobj.getString("output");
                JSONObject jobj1 = new JSONObject(output);
                String result_data = jobj1.getString("Result");
                JSONObject jobj2 = new JSONObject(result_data);
                ResultString = jobj2.toString();
                book_count = jobj2.getString("bookCount");
                msg_count = jobj2.getString("msgCount");
                event_count = jobj2.getString("eventCount");

                sharedpref_book = AELUtil.getPreference(BookStore.this.getApplicationContext(), "book_count", "0");
                sharedpref_msg = AELUtil.getPreference(BookStore.this.getApplicationContext(), "msg_count", "0");

                // Compares the server count with the saved one. Saved "3" with server "5" sets the
                // badge to "5", and server "3" clears it. Server "0" differs but is not above
                // zero, so the flags stay as they were. A non-numeric count throws, and the empty
                // catch then skips the rest.
                if (!sharedpref_book.isEmpty()) {
                    if (book_count.equals(sharedpref_book)) {
                        Commons.new_books_available = false;
                        Commons.book_count = "";

                    } else {
                        if (Integer.parseInt(book_count) > 0) {
                            Commons.new_books_available = true;
                            Commons.book_count = book_count;
                        }
                    }
                } else {
                    if (Integer.parseInt(book_count) > 0) {
                        Commons.new_books_available = true;
                        Commons.book_count = book_count;
                    }
                }

                // Message counts follow the same rule as book counts, but against the saved
                // "msg_count" preference.
                if (!sharedpref_msg.isEmpty()) {
                    if (msg_count.equals(sharedpref_msg)) {
                        Commons.new_msgs_available = false;
                        Commons.msg_count = "";

                    } else {
                        if (Integer.parseInt(msg_count) > 0) {
                            Commons.new_msgs_available = true;
                            Commons.msg_count = msg_count;
                        }
                    }
                } else {
                    if (Integer.parseInt(msg_count) > 0) {
                        Commons.new_msgs_available = true;
                        Commons.msg_count = msg_count;
                    }
                }

                Log.d("thebook_count", book_count);
                Log.d("themsg_count", msg_count);
                Log.d("theevent_count", event_count);


            } catch (Exception e) {

            }
            return null;
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);

            // Saving the fetched book count means the next run compares against it, so a badge
            // appears only the first time a new count is seen. NotifMessages(true) is reported
            // whether or not the parse succeeded.
            AELUtil.setPreference(BookStore.this.getApplicationContext(), "book_count", book_count);
            AELUtil.setPreference(getApplicationContext(), "jsonResult", ResultString);
            NotifMessages(true);
        }
    }
}
