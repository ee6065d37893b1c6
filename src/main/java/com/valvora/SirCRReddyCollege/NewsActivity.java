/*
 * Shows a paged news feed with one large header article, a left profile drawer and a right drawer
 * of app sections, and routes taps from each to other screens. On start and on pull-to-refresh a
 * newsUpdate task fetches page 1 off the main thread: its first row fills the header fields (id,
 * title, image, permalink, date) and the other rows are appended to news_list, which News_adapter
 * displays. Scrolling the NestedScrollView to its bottom loads the next page until a short or
 * empty page sets reachedtotheend. The left drawer is an expandable menu built by menuListData and
 * drawn by MenuAdapter, and its items pass their titles to redirect, which checks login, approval
 * and institution state before starting a screen.
 */
package com.valvora.SirCRReddyCollege;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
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
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.BaseExpandableListAdapter;
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.widget.NestedScrollView;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.squareup.picasso.Picasso;
import com.valvora.SirCRReddyCollege.adapter.News_adapter;
import com.valvora.SirCRReddyCollege.bean.NewsBean;
import com.valvora.SirCRReddyCollege.net.LektzService;
import com.valvora.SirCRReddyCollege.util.AELUtil;
import com.valvora.SirCRReddyCollege.util.Common;
import com.valvora.SirCRReddyCollege.util.Common_Preference;
import com.valvora.SirCRReddyCollege.util.Commons;
import com.valvora.SirCRReddyCollege.util.RoundedImageView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The activity is itself the click listener for the back/menu icon (ivBack) and the
 * pull-to-refresh listener; every other view gets an anonymous listener in action_ui.
 */
public class NewsActivity extends AppCompatActivity implements View.OnClickListener,SwipeRefreshLayout.OnRefreshListener {

    private RecyclerView recyclerView;
    private News_adapter news_adapter;
    ListView list;
    private ListView rightDrawerListView;
    /**
     * Rows shown below the header, handed to News_adapter in onCreate; onRefresh clears it and
     * each finished page appends to it on the main thread.
     */
    private ArrayList<NewsBean> news_list;
    /**
     * Right-drawer entries in display order; index 0 is an empty entry that Apps_apdater draws as
     * the header row, and "Books " keeps its trailing space because the click switch, menu_icons
     * and menu_description all use that exact key.
     */
    private ArrayList<String> aps_list;
    private RelativeLayout sample_layout;
    private ExpandableListView lvMenu;
    RelativeLayout ivback_rel;
    private RelativeLayout profile_layout, dash_menu_wallet,dash_menu_order;
    private Toolbar toolbar;
    private DrawerLayout drawer;
    private ImageView menuRight, back;
    ImageView imageView;
    private MenuAdapter menu_adapter;
    /**
     * Number of the page being requested; it starts at 1, is incremented before each bottom-scroll
     * load and is reset to 1 by onRefresh.
     */
    int page = 1;
    /**
     * Rows asked for per page; doInBackground treats a reply of fewer than 10 rows as the last
     * page, which matches this value.
     */
    final int size = 10;
    /**
     * E-test folder from AELUtil, set in onCreate; redirect creates it for "My Tests" and
     * etest_save writes general.json into it.
     */
    File dir;
    /**
     * E-test list text set by functions and written to disk by etest_save; a role other than 3 or
     * 4 leaves it as it was.
     */
    String mResponse = "";
    /**
     * nid, ntitle, nimage, nurl and ndate hold the first row of page 1; they are written on the
     * background thread and read in onPostExecute and by the header click and share handlers.
     * share_msg is rebuilt by the left drawer's share item.
     */
    String share_msg = "",nid,ntitle,nimage,nurl,ndate;
    ArrayList<HashMap<String, String>> menuItems;
    /**
     * category_click gates the right-drawer item handler: the menu icon sets it and the first item
     * tap clears it. firsttime stays true until onPostExecute has filled the header from page 1.
     */
    private boolean category_click,firsttime;
    private TextView menu_profile_name, menu_profile_hlines;
    TextView tool_title,news_single,news_date;
    private RoundedImageView menu_profile_image;
    /**
     * Drawable ids keyed by item title, used for icons in both drawers; menuListData rebuilds it.
     */
    private HashMap<String, Integer> menu_icons;
    /**
     * Subtitles keyed by right-drawer title; each non-empty aps_list entry has one.
     */
    private HashMap<String, String> menu_description;
    /**
     * Left-drawer group titles; MenuAdapter reads this field and listDataChild directly, so when
     * menuListData replaces them the adapter uses the new lists from its next notify.
     */
    private List<String> listDataHeader = new ArrayList<String>();
    /**
     * menu_click tells the group-expand listener that an expansion is programmatic, so it keeps
     * the previous group open; reachedtotheend stops further page loads once a short or empty page
     * has arrived.
     */
    private boolean menu_click = false,reachedtotheend;
    private HashMap<String, List<String>> listDataChild = new HashMap<String, List<String>>();
    SwipeRefreshLayout swipeRefreshLayout;
    /**
     * Posts the one-second check that hides the refresh spinner when the first page is slow.
     */
    private Handler book_sync_handler;
    /**
     * The page-1 task started by onCreate or onRefresh, which that check inspects.
     */
    newsUpdate news;
    /**
     * Scratch beans, one made per row and added to the task's list; the fields are overwritten on
     * each row.
     */
    NewsBean newsBean;
    NewsBean newsBean1;
    LinearLayout dash_share_earn;
    NestedScrollView nestedScrollView;
    FloatingActionButton news_fab;
    Button share_news;
    FrameLayout new_layout;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The order matters: init_ui finds the views, menuListData fills the title and icon maps,
        // and action_ui then attaches listeners and adapters to those views.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_news);
        init_ui();
        menuListData();
        action_ui();
        // Only the path is built here; the folder itself is created when "My Tests" is chosen.
        dir = new File(AELUtil.getStoragePathEtest(NewsActivity.this));
        news_list = new ArrayList<>();
        // A fresh screen starts with paging open and the header still to be filled.
        reachedtotheend = false;
        firsttime=true;
        // post runs the runnable after onCreate returns, so news_list and news_adapter below
        // already exist when the task's onPostExecute appends and notifies.
        swipeRefreshLayout.post(new Runnable() {
                                    @Override
                                    public void run() {

                                        swipeRefreshLayout.setRefreshing(true);
                                        news = new newsUpdate(page, size);
                                        // stop the refresh indicator if the load is still running after a second
                                        book_sync_handler = new Handler();
                                        book_sync_handler.postDelayed(new Runnable() {
                                            @Override
                                            public void run() {
                                                // Calling onCancelled directly runs only this
                                                // class's override, which hides the spinner; the
                                                // task keeps running and onPostExecute still appends
                                                // its rows when the reply arrives.
                                                if (news.getStatus() == AsyncTask.Status.RUNNING)
                                                    news.onCancelled();
                                            }
                                        }, 1000);
                                        // The check is posted before execute, so it fires about
                                        // one second after the request starts.
                                        news.execute();
                                    }
                                }
        );



        // The adapter starts empty; rows appear when a page task appends to news_list and
        // notifies.
        news_adapter = new News_adapter(NewsActivity.this, news_list);
        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(getApplicationContext());
        recyclerView.setLayoutManager(mLayoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        // Nested scrolling is off so the NestedScrollView scrolls header and list together and
        // reports the scroll position to the listener below.
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setAdapter(news_adapter);
        news_adapter.notifyDataSetChanged();
        nestedScrollView.setOnScrollChangeListener(new  NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {

                // on scroll change we are checking when users scroll as bottom.
                if (scrollY == v.getChildAt(0).getMeasuredHeight() - v.getMeasuredHeight()) {
                    // in this method we are incrementing page number
                    // and loading the next page.
                    if (reachedtotheend){

                        // Once the last page has arrived, every later bottom hit only shows this
                        // message.
                        Toast.makeText(NewsActivity.this, "You have reached end of the page...", Toast.LENGTH_SHORT).show();

                    }else {

                        // page advances before the request, so the first bottom hit asks for page
                        // 2, the next for page 3.
                        page++;
                        // Later pages run without the one-second spinner check, since they do not
                        // show the spinner.
                        new newsUpdate(page, size).execute();

                    }
                }

            }


        });
    }

    /**
     * Collects the views and sets up toolbar, back icon and pull-to-refresh; action_ui relies on
     * these fields being set first.
     */
    private void init_ui()
    {
        aps_list = new ArrayList<>();
        // The empty first entry becomes the right drawer's header row and opens nothing.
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
        sample_layout=findViewById(R.id.sample_layout);
        lvMenu=findViewById(R.id.lvMenu);
        ivback_rel=findViewById(R.id.ivback_rel);
        back=findViewById(R.id.ivBack);
        tool_title=findViewById(R.id.tool_title);
        menuRight=findViewById(R.id.ivMenu);
        rightDrawerListView=findViewById(R.id.right_drawer_listview);
        drawer=findViewById(R.id.drawer_layout);
        // Locked closed so swipes cannot open either drawer; the icons still open them in code,
        // which this lock mode allows.
        drawer.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
        toolbar=findViewById(R.id.toolbar);
        recyclerView=findViewById(R.id.news_recycler);
        imageView = findViewById(R.id.news1_bg);
        news_single=findViewById(R.id.news_single);
        news_date=findViewById(R.id.news_date);

        nestedScrollView = findViewById(R.id.nestedScroll);
        news_fab=findViewById(R.id.news_fab);
        share_news=findViewById(R.id.share_news);
        new_layout=findViewById(R.id.new_layout);


        // The toolbar must be installed here before getSupportActionBar below can return it.
        setSupportActionBar(toolbar);
        back.setOnClickListener(this);
        swipeRefreshLayout = findViewById(R.id.swipe_refresh_layout);
        swipeRefreshLayout.setColorSchemeResources(R.color.app_colour);
        // A pull-down calls onRefresh, which restarts the feed from page 1.
        swipeRefreshLayout.setOnRefreshListener(this);

        if (getSupportActionBar() != null) {
            getSupportActionBar().setTitle("News");
        }
    }

    /**
     * Wires the header, share and popup buttons and both drawers, including their adapters and
     * item handlers.
     */
    private void action_ui(){
        imageView.setOnClickListener(new View.OnClickListener(){

            @Override
            public void onClick(View view) {
                // Opens the full article for the header row; nid is null until a page-1 reply has
                // set it.
                Intent intent=new Intent(NewsActivity.this,SinglePageNews.class);
                intent.putExtra("id",nid);
                startActivity(intent);
            }
        });
        news_single.setOnClickListener(new View.OnClickListener(){

            @Override
            public void onClick(View view) {
                Intent intent=new Intent(NewsActivity.this,SinglePageNews.class);
                intent.putExtra("id",nid);
                startActivity(intent);
            }
        });
        share_news.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                // Shares the permalink of the header article, taken from page 1.
                String share_msg = nurl;
                Intent sendIntent = new Intent();
                sendIntent.setAction(Intent.ACTION_SEND);
                sendIntent.setType("text/plain");
                sendIntent.putExtra(Intent.EXTRA_TITLE, "FREE MOBILE RECHARGE COUPONS");
                sendIntent.putExtra(Intent.EXTRA_TEXT, share_msg);
                startActivity(Intent.createChooser(sendIntent, ""));
            }
        });
        news_fab.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {

                // A title-less dialog with the news_popup layout, stretched to full width; the
                // close icon cancels it.
                Dialog dialog=new Dialog(NewsActivity.this);
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dialog.setContentView(R.layout.news_popup);
                Window window = dialog.getWindow();
                // The size is set after setContentView, once the dialog's window holds the layout.
                window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                ImageView close=dialog.findViewById(R.id.close_popup);
                close.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        dialog.cancel();
                    }
                });
                dialog.show();

            }
        });
        // The right drawer lists aps_list through Apps_apdater, which also reads menu_icons and
        // menu_description.
        aps_adap=new Apps_apdater(getApplicationContext(),aps_list);
        rightDrawerListView.setAdapter(aps_adap);

        menuRight.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                // Arms the item handler for one tap; without this flag taps on the right list do
                // nothing.
                category_click = true;
                TextView supporttv = findViewById(R.id.right_menu_supporttv);
                // fromHtml turns the anchor into a link span, and LinkMovementMethod makes that
                // span respond to taps.
                supporttv.setText(Html.fromHtml("For any help or assistance, please contact <a href=\"https://www.campusly.example/\">support@campusly.example</a> "));
                supporttv.setMovementMethod(LinkMovementMethod.getInstance());
                // The same icon opens the right drawer when closed and closes it when open.
                if (drawer.isDrawerOpen(Gravity.END)) {
                    drawer.closeDrawer(Gravity.END);
                }else {
                    drawer.openDrawer(Gravity.END);

                }
            }
        });
        rightDrawerListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Only the first tap after the menu icon is acted on, because the flag is cleared
                // at once.
                if (category_click) {
                    category_click=false;
                    // Chooses by the tapped entry's text, not its position, so order changes in
                    // aps_list need no change here.
                    switch (aps_list.get(position)) {
                        case "Connect":
                            break;
                        case "Campus":
                            // Sets shared flags in Common before DashboardTabs starts, then closes
                            // the drawer.
                            Common.personal_login = true;
                            Common.join_tab = "yes";
                            Intent join_included = new Intent(getApplicationContext(), DashboardTabs.class);
                            startActivity(join_included);
                            drawer.closeDrawer(Gravity.END);
                            return;
                        case "Videos":
                            Common.personal_login = true;
                            // Each online-only entry shows a toast when offline and leaves the
                            // drawer open.
                            if (Common.isOnline(NewsActivity.this)) {
                                Intent video = new Intent(NewsActivity.this, OERMainActivity.class);
                                startActivity(video);
                                drawer.closeDrawer(Gravity.END);
                            } else {
                                Toast.makeText(getApplicationContext(), "No Internet found. Check your connection or try again", Toast.LENGTH_SHORT).show();
                            }
                            return;
                        case "Home":
                            if (Common.isOnline(NewsActivity.this)) {
                                Common.is_login_redirect = 3;
                                Intent join_included1 = new Intent(NewsActivity.this, DashboardTabs.class);
                                startActivity(join_included1);
                                drawer.closeDrawer(Gravity.END);
                            } else {
                                Toast.makeText(getApplicationContext(), "No Internet found. Check your connection or try again", Toast.LENGTH_SHORT).show();
                            }
                            return;
                        case "News":
                            Common.personal_login = true;
                            if (Common.isOnline(getApplicationContext())) {
                                Intent news = new Intent(getApplicationContext(), NewsActivity.class);
                                startActivity(news);
                                drawer.closeDrawer(Gravity.END);
                            } else {
                                Toast.makeText(getApplicationContext(), "No Internet found. Check your connection or try again", Toast.LENGTH_SHORT).show();
                            }
                            return;
                        case "Skills":
                            Common.personal_login = true;
                            if (Common.isOnline(NewsActivity.this)) {
                                Intent skills = new Intent(NewsActivity.this, Skills_MainActivity.class);
                                startActivity(skills);
                                drawer.closeDrawer(Gravity.END);
                            } else {
                                Toast.makeText(getApplicationContext(), "No Internet found. Check your connection or try again", Toast.LENGTH_SHORT).show();
                            }
                            return;
                        case "Jobs":
                            Common.personal_login = true;
                            if (Common.isOnline(getApplicationContext())) {
                                Intent job = new Intent(getApplicationContext(), JobMainActivity.class);
                                job.putExtra("value", "jobs");
                                Common.assess_intent = true;
                                startActivity(job);
                                drawer.closeDrawer(Gravity.END);
                            } else {
                                Toast.makeText(getApplicationContext(), "No Internet found. Check your connection or try again", Toast.LENGTH_SHORT).show();
                            }
                            return;
                        case "Interns":
                            Common.personal_login = true;
                            if (Common.isOnline(getApplicationContext())) {
                                Intent intern = new Intent(getApplicationContext(), JobMainActivity.class);
                                intern.putExtra("value", "internship");
                                Common.assess_intent = true;
                                startActivity(intern);
                                drawer.closeDrawer(Gravity.END);
                            } else {
                                Toast.makeText(getApplicationContext(), "No Internet found. Check your connection or try again", Toast.LENGTH_SHORT).show();
                            }
                            return;

                        // The label keeps the trailing space so it matches the aps_list entry
                        // "Books " exactly.
                        case "Books ":
                            if (Common.isOnline(NewsActivity.this)) {
                                Intent book_store = new Intent(NewsActivity.this, BookStore.class);
                                book_store.putExtra("types", "Book");
                                startActivity(book_store);
                                drawer.closeDrawer(Gravity.END);
                            } else {
                                Toast.makeText(getApplicationContext(), "No Internet found. Check your connection or try again", Toast.LENGTH_SHORT).show();
                            }
                            return;

                        case "Preps":
                            Common.personal_login = true;
                            if (Common.isOnline(NewsActivity.this)) {
                                Intent tests = new Intent(NewsActivity.this, PrepTest.class);
                                startActivity(tests);
                                drawer.closeDrawer(Gravity.END);
                            } else {
                                Toast.makeText(getApplicationContext(), "No Internet found. Check your connection or try again", Toast.LENGTH_SHORT).show();
                            }
                            return;

                        // Index 0, the empty header entry, lands here and only closes the drawer.
                        default:
                            drawer.closeDrawer(Gravity.END);
                            return;
                    }
                    // Only the "Connect" case breaks out of the switch, so only it reaches these
                    // lines and opens DashboardTabs.
                    Common.personal_login = true;
                    Common.isconnectionchecked = true;
                    Intent home_intent = new Intent(getApplicationContext(), DashboardTabs.class);
                    startActivity(home_intent);
                    drawer.closeDrawer(Gravity.END);
                }
            }
        });
        // The list arguments are not stored by MenuAdapter; it reads listDataHeader and
        // listDataChild from the activity when it draws.
        menu_adapter = new MenuAdapter(NewsActivity.this, listDataHeader, listDataChild);
        lvMenu.setAdapter(menu_adapter);

        lvMenu.setOnGroupExpandListener(new ExpandableListView.OnGroupExpandListener() {
            // Last expanded group, kept across calls by this listener instance; -1 before any
            // expansion.
            int previousGroup = -1;

            @Override
            public void onGroupExpand(int groupPosition) {
                // A user expanding group 2 while group 1 is open collapses group 1; when
                // menu_click was set first, the else branch only clears the flag, so the open
                // group stays.
                if ((groupPosition != previousGroup) && !menu_click)
                    lvMenu.collapseGroup(previousGroup);
                else
                    menu_click = false;
                previousGroup = groupPosition;
            }
        });

        lvMenu.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
            @Override
            public boolean onChildClick(ExpandableListView parent, View v,
                                        int groupPosition, int childPosition, long id) {
                // Closes the left drawer and hands the child's title to redirect, which decides
                // the screen.
                drawer.closeDrawer(Gravity.START);
                redirect(listDataChild.get(listDataHeader.get(groupPosition))
                        .get(childPosition));
                // false lets ExpandableListView carry on with its default child-click handling.
                return false;
            }
        });

        lvMenu.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            @Override
            public boolean onGroupClick(ExpandableListView parent, View v,
                                        int groupPosition, long id) {
                // While the join request awaits approval, group taps close the drawer and show
                // this alert; OK starts join_inst_check.
                if (Common_Preference.getis_user_waiting_for_approval(NewsActivity.this)) {
                    drawer.closeDrawer(Gravity.START);
                    AlertDialog.Builder builder = new AlertDialog.Builder(NewsActivity.this)
                            .setTitle("Alert")
                            .setMessage("Your College Admin need to approve your join. Please contact Campusly support")
                            .setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {

                                @Override
                                public void onClick(DialogInterface dialogInterface, int i) {
                                    new join_inst_check().execute();
                                }
                            });
                    builder.show();
                } else if (listDataChild.get(listDataHeader.get(groupPosition)).size() < 1) {
                    // A group with no children acts as a plain link, passing its own title to
                    // redirect.
                    redirect(listDataHeader.get(groupPosition));
                    drawer.closeDrawer(Gravity.START);
                }
                // false keeps the default expand or collapse on group taps.
                return false;
            }
        });
    }

    @Override
    public void onBackPressed() {
        // Back first closes the left drawer; only with it closed does it leave the screen.
        if (drawer.isDrawerOpen(Gravity.START)) {
            drawer.closeDrawer(Gravity.START);
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onRefresh() {
        swipeRefreshLayout.setRefreshing(true);
        // Pull-to-refresh starts the feed again from page 1, as the first load does.
        page = 1;
        reachedtotheend = false;
        firsttime = true;
        // Old rows are removed and the adapter told at once, so the list is empty until page 1
        // comes back.
        news_list.clear();
        news_adapter.notifyDataSetChanged();
        // The one-second spinner check follows the same pattern as onCreate.
        news = new newsUpdate(page, size);
        book_sync_handler = new Handler();
        book_sync_handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (news.getStatus() == AsyncTask.Status.RUNNING)
                    news.onCancelled();
            }
        }, 1000);
        news.execute();
    }

    /**
     * Loads one page of news off the main thread; as an inner class it reads and sets the
     * activity's firsttime, reachedtotheend and header fields, collects rows in its own list and
     * appends them in onPostExecute.
     */
    @SuppressLint("StaticFieldLeak")
    public   class newsUpdate extends AsyncTask<Void, Void, Void> {
        String pg;
        String nw;
        Bitmap bitmap;
        // This page's rows, filled off the main thread and appended to news_list in onPostExecute.
        ArrayList<NewsBean> loaded = new ArrayList<>();

        /**
         * The numbers are turned into strings because the service call takes them as text.
         */
        private newsUpdate(int page, int size) {
            pg = String.valueOf(page);
            nw = String.valueOf(size);


        }

        @Override
        protected void onCancelled() {

            swipeRefreshLayout.setRefreshing(false);
            super.onCancelled();
        }


        @Override
        protected void onPreExecute() {
            super.onPreExecute();

        }

        @Override
        protected Void doInBackground(Void... params) {

            try {

                // Blocking network call; it is safe here only because doInBackground runs on a
                // worker thread.
                LektzService ls = new LektzService(NewsActivity.this);
                String response = ls.getnewsupdate(pg,nw);


                // The reply nests JSON as text: an object whose "output" string holds an object
                // whose "news" string holds the array of rows.
                JSONObject jObj = new JSONObject(response);
                JSONObject obj = new JSONObject(jObj.getString("output"));

                // Any parse failure above or below jumps to the outer catch, leaving loaded with
                // whatever rows were added before it.
                if (!jObj.getString("output").equalsIgnoreCase("")) {

                    JSONArray jarray = new JSONArray(obj.getString("news"));
                    // isNull is true for a missing index too, so an empty array ends paging here
                    // without adding rows.
                    if(jarray.isNull(0)){

                        reachedtotheend =true;
                    }else {

                        // A page of 7 rows is taken as the last one: the flag is set, the 7 rows
                        // are still added, and the next bottom hit only shows the toast.
                        if(jarray.length()<10){
                            reachedtotheend=true;
                        }

                        // On page 1, row 0 fills the header and rows 1 onward fill the list, so 10
                        // rows give one header and 9 list items.
                        if(firsttime) {
                            JSONObject ojb = null;
                            try {
                                nid = jarray.getJSONObject(0).get("id").toString();
                                ntitle= jarray.getJSONObject(0).get("news_title").toString();
                                nimage= jarray.getJSONObject(0).get("news_photo").toString();
                                // Spaces would break the URL used to download the image, so "a
                                // b.jpg" becomes "a%20b.jpg".
                                nimage = nimage.replace(" ", "%20");
                                nurl= jarray.getJSONObject(0).get("permalink").toString();
                                ndate=jarray.getJSONObject(0).get("old_date_format").toString();
                                // The loop starts at 1 because index 0 was already used for the
                                // header. Any exception here is caught by the inner catch, so rows
                                // added before the failure stay in loaded.
                                for (int i = 1; i < jarray.length(); i++) {
                                    ojb = jarray.getJSONObject(i);
                                    newsBean = new NewsBean();
                                    newsBean.setId(ojb.getString("id"));
                                    String nimage = ojb.getString("news_photo");
                                    nimage = nimage.replace(" ", "%20");
                                    newsBean.setImage(nimage);
                                    newsBean.setTitle(ojb.getString("news_title"));
                                    newsBean.setUrl(ojb.getString("permalink"));
                                    newsBean.setContent(ojb.getString("news_description"));
                                    newsBean.setDate(ojb.getString("old_date_format"));
                                    loaded.add(newsBean);
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }

                        else {

                            // After page 1 every row, from index 0, goes into the list.
                            for (int i = 0; i < jarray.length(); i++) {
                                JSONObject object = jarray.getJSONObject(i);
                                newsBean1 = new NewsBean();
                                newsBean1.setId(object.getString("id"));
                                String nimage1 = object.getString("news_photo");
                                nimage1 = nimage1.replace(" ", "%20");
                                newsBean1.setImage(nimage1);
                                newsBean1.setTitle(object.getString("news_title"));
                                newsBean1.setUrl(object.getString("permalink"));
                                newsBean1.setContent(object.getString("news_description"));
                                newsBean1.setDate(object.getString("old_date_format"));
                                loaded.add(newsBean1);
                            }




                        }

                    }



                }
            } catch (Exception e) {
                // A failed request or parse leaves loaded empty, and onPostExecute still hides the
                // spinner and placeholder.
                e.printStackTrace();
            }
            // The header image is downloaded here, on the worker thread, from the nimage set
            // above.
            if(firsttime) {
                bitmap=getBitmapFromURL(nimage);
            }

            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
            // The spinner is hidden whether or not rows arrived.
            swipeRefreshLayout.setRefreshing(false);

            // The header widgets are filled from the fields set while firsttime was true. Clearing
            // the flag here means later pages never replace the header.
            if(firsttime) {
                new_layout.setVisibility(View.VISIBLE);
                // The downloaded bitmap becomes the header view's background.
                BitmapDrawable ob = new BitmapDrawable(getResources(), bitmap);
                imageView.setBackground(ob);

                news_single.setText(ntitle);
                news_date.setText(ndate);
                firsttime=false; }

            // The placeholder layout is hidden after the first finished load and stays hidden.
            sample_layout.setVisibility(View.GONE);
            // The adapter holds news_list, so the page's rows are appended here on the main thread
            // and this notify is what makes them appear.
            news_list.addAll(loaded);
            news_adapter.notifyDataSetChanged();



        }

    }

    /**
     * Downloads and decodes an image with a blocking HTTP request, so it must be called off the
     * main thread; an IOException is printed and gives null.
     */
    public static Bitmap getBitmapFromURL(String src) {
        try {

            URL url = new URL(src);
            HttpURLConnection connection = (HttpURLConnection) url.openConnection();
            connection.setDoInput(true);
            connection.connect();
            InputStream input = connection.getInputStream();
            Bitmap myBitmap = BitmapFactory.decodeStream(input);
            return myBitmap;

        } catch (IOException e) {
            e.printStackTrace();

            return null;
        }
    }

    @Override
    public void onClick(View v) {
        // ivBack is the only view that uses the activity as its listener.
        if (v.getId() == R.id.ivBack){
            if (drawer.isDrawerOpen(Gravity.START)) {
                drawer.closeDrawer(Gravity.START);
            } else {
                // Refreshes the menu data and profile texts before the drawer is shown.
                menu_refresh();
                drawer.openDrawer(Gravity.START);
                // menu_click is set before each expandGroup so the expand listener keeps every
                // earlier group open; this leaves all four groups expanded.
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

        }
    }
    /**
     * Draws the right drawer rows from a list of titles, with a header on the first row and
     * support text on the last.
     */
    public class Apps_apdater extends BaseAdapter {
        Context context;
        ArrayList<String> cat_list;
        LayoutInflater inflter;

        public Apps_apdater(Context applicationContext, ArrayList<String> result2) {
            this.context = applicationContext;
            cat_list = result2;
            inflter = (LayoutInflater.from(applicationContext));
        }

        @Override
        public int getCount() {
            return cat_list.size();
        }

        @Override
        public Object getItem(int i) {
            // Returns the position itself, not the title; the click handler reads aps_list
            // instead.
            return i;
        }

        @Override
        public long getItemId(int i) {
            return 0;
        }

        @Override
        public View getView(final int i, View view, ViewGroup viewGroup) {
            // A fresh row is inflated on every call, so each row starts from the layout's default
            // visibility.
            view = inflter.inflate(R.layout.store_cat_spin_text1, null);
            TextView names = view.findViewById(R.id.ivDropText);
            ImageView imageView = view.findViewById(R.id.imageView3);
            TextView descri = view.findViewById(R.id.ivDropText1);
            View strip=view.findViewById(R.id.view_1);
            TextView right_menu_header = view.findViewById(R.id.right_menu_header);
            TextView supportext = view.findViewById(R.id.right_menu_supporttv);

            // Row 0 shows the header and hides its divider strip.
            if (i == 0) {
                right_menu_header.setVisibility(View.VISIBLE);
                strip.setVisibility(View.GONE);
            } else {
                right_menu_header.setVisibility(View.GONE);
            }

            // Only the last row shows the support text.
            if (i == cat_list.size() - 1) {
                supportext.setVisibility(View.VISIBLE);
            } else {
                supportext.setVisibility(View.GONE);
            }
            // The lookups read aps_list rather than cat_list, which is the same list here; each
            // non-empty entry has keys in both maps.
            if (!aps_list.get(i).equalsIgnoreCase("")) {
                Picasso.with(context).load(menu_icons.get(aps_list.get(i))).into(imageView);
                names.setText(aps_list.get(i));
                descri.setText(menu_description.get(aps_list.get(i)));


            } else {
                names.setVisibility(View.GONE);
                imageView.setVisibility(View.GONE);
                descri.setVisibility(View.GONE);
            }
            return view;
        }
    }

    private Apps_apdater aps_adap;

    /**
     * Rebuilds the menu data and refills the profile texts in the left drawer; every failure is
     * caught and printed.
     */
    public void menu_refresh() {
        try {
            // The profile views come from getGroupView, so they are updated only once the drawer
            // list has bound a row; before that the outer catch absorbs the failure.
            menuListData();
            // A saved UserId above 0 means a logged-in user; otherwise a login prompt is shown in
            // place of the profile.
            if (AELUtil.getPreference(NewsActivity.this, "UserId", 0) > 0) {
                menu_profile_name.setText(AELUtil.getPreference(NewsActivity.this, "user_name", ""));
                try {
                    String prof_headline = AELUtil.getPreference(getApplicationContext(), "profile_headline", "");
                    if (prof_headline.equalsIgnoreCase("")) {
                        // With no headline, role id "4" or no role id gives "Student" and any
                        // other role id gives "Educator".
                        if (AELUtil.getPreference(getApplicationContext(), "register_role_id", "").equals("4") || AELUtil.getPreference(getApplicationContext(), "register_role_id", "").equals(""))

                            menu_profile_hlines.setText("Student");
                        else
                            menu_profile_hlines.setText("Educator");
                    } else {
                        menu_profile_hlines.setText(prof_headline);
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
                // The profile picture is read from a file in app storage; Picasso shows the
                // default icon if it cannot load it.
                String filep = AELUtil.getStoragePathWithinApp(NewsActivity.this) + "profile_image.jpg";
                File imgFile = new File(filep);
                Picasso.with(NewsActivity.this).load(imgFile).error(R.drawable.store_profile_icon).into(menu_profile_image);
            } else {
                menu_profile_name.setText("Welcome Campusly");
                menu_profile_hlines.setText("Login/Signup");
                Picasso.with(NewsActivity.this).load(R.drawable.store_profile_icon).error(R.drawable.store_profile_icon).into(menu_profile_image);
            }
            menu_adapter.notifyDataSetChanged();
        } catch (Exception e) {

            e.printStackTrace();
        }


    }

    /**
     * Maps a menu title to a screen: named titles are matched first, case-insensitively, and any
     * other title goes through the login, approval and institution checks at the end before the
     * final switch.
     */
    public void redirect(String type) {
        if (type.equalsIgnoreCase("Help")) {
            Intent intent = new Intent(NewsActivity.this, HelpActivity.class);
            startActivity(intent);
        } else if (type.equalsIgnoreCase("About")) {
            Intent intent = new Intent(NewsActivity.this, StoreLandingNew.class);
            startActivity(intent);
        } else if (type.equalsIgnoreCase("My Calendar")) {
            // The login guard repeated in most branches: without a UserId it sets
            // Common.store_select to "Profile" and opens LoginActivity instead.
            if (AELUtil.getPreference(NewsActivity.this, "UserId", 0) < 1) {
                Common.store_select = "Profile";
                Intent signup = new Intent(NewsActivity.this, LoginActivity.class);
                startActivity(signup);
            } else {
                Intent calander = new Intent(NewsActivity.this, calendarfacultyall.class);
                startActivity(calander);
            }
        } else if (type.equalsIgnoreCase("My Videos")) {
            if (AELUtil.getPreference(NewsActivity.this, "UserId", 0) < 1) {
                Common.store_select = "Profile";
                Intent signup = new Intent(NewsActivity.this, LoginActivity.class);
                startActivity(signup);
            } else {
                Intent calander = new Intent(NewsActivity.this, VideoCampus.class);
                startActivity(calander);
            }
        } else if (type.equalsIgnoreCase("Notifications")) {
            if (AELUtil.getPreference(NewsActivity.this, "UserId", 0) < 1) {
                Common.store_select = "Profile";
                Intent signup = new Intent(NewsActivity.this, LoginActivity.class);
                startActivity(signup);
            } else {
                // Sets the shared flags that the messages screen starts with.
                Common.personal_login = false;
                Common.mess_sync = true;
                Intent calander = new Intent(NewsActivity.this, MessageFragmentMain.class);
                startActivity(calander);
            }
        }

        else if (type.equalsIgnoreCase("My Profile")) {
            if (AELUtil.getPreference(NewsActivity.this, "UserId", 0) < 1) {
                Common.store_select = "Profile";
                Intent signup = new Intent(NewsActivity.this, LoginActivity.class);
                startActivity(signup);
            } else {
                Intent profile = new Intent(NewsActivity.this, ProfileActivity.class);
                startActivity(profile);
            }
        } else if (type.equalsIgnoreCase("Aptitude Score")) {
            if (AELUtil.getPreference(NewsActivity.this, "UserId", 0) < 1) {
                Common.store_select = "Profile";
                Intent signup = new Intent(NewsActivity.this, LoginActivity.class);
                startActivity(signup);
            } else if (Common.isOnline(NewsActivity.this)) {
                Intent apt = new Intent(NewsActivity.this, AptitudeActivity.class);
                apt.putExtra("type", "Apt");
                startActivity(apt);
            } else {
                Toast.makeText(getApplicationContext(), "No Internet found. Check your connection or try again", Toast.LENGTH_SHORT).show();
            }
        } else if (type.equalsIgnoreCase("Verbal Ability Score")) {
            if (AELUtil.getPreference(NewsActivity.this, "UserId", 0) < 1) {
                Common.store_select = "Profile";
                Intent signup = new Intent(NewsActivity.this, LoginActivity.class);
                startActivity(signup);
            } else if (Common.isOnline(NewsActivity.this)) {
                Intent apt = new Intent(NewsActivity.this, AptitudeActivity.class);
                apt.putExtra("type", "Lang");
                startActivity(apt);
            } else {
                Toast.makeText(getApplicationContext(), "No Internet found. Check your connection or try again", Toast.LENGTH_SHORT).show();
            }
        } else if (type.equalsIgnoreCase("Skills Courses")) {
            if (AELUtil.getPreference(NewsActivity.this, "UserId", 0) < 1) {
                Common.store_select = "Profile";
                Intent signup = new Intent(NewsActivity.this, LoginActivity.class);
                startActivity(signup);
            } else {
                Intent skills = new Intent(NewsActivity.this, Skills_MainActivity.class);
                Common.assess_intent = true;
                skills.putExtra("empty_value", "skill");
                startActivity(skills);
            }
        } else if (type.equalsIgnoreCase("Job Offers")) {
            if (AELUtil.getPreference(NewsActivity.this, "UserId", 0) < 1) {
                Common.store_select = "Profile";
                Intent signup = new Intent(NewsActivity.this, LoginActivity.class);
                startActivity(signup);
            } else {
                Intent jobs = new Intent(NewsActivity.this, JobMainActivity.class);
                Common.assess_intent = true;
                jobs.putExtra("empty_value", "jobs");
                startActivity(jobs);
            }
        } else if (type.equalsIgnoreCase("My Books")) {
            if (AELUtil.getPreference(NewsActivity.this, "UserId", 0) < 1) {
                Common.store_select = "Profile";
                Intent signup = new Intent(NewsActivity.this, LoginActivity.class);
                startActivity(signup);
            } else {
                Common.personal_login = false;
                Common.assess_intent = false;
                Intent books = new Intent(NewsActivity.this, MainActivity.class);
                books.putExtra("type", "");
                startActivity(books);
            }
        } else if (type.equalsIgnoreCase("My Videos")) {
            if (AELUtil.getPreference(NewsActivity.this, "UserId", 0) < 1) {
                Common.store_select = "Profile";
                Intent signup = new Intent(NewsActivity.this, LoginActivity.class);
                startActivity(signup);
            } else {
                Intent videos = new Intent(NewsActivity.this, OERMainActivity.class);
                Common.assess_intent = true;
                startActivity(videos);
            }
        } else if (type.equalsIgnoreCase("My Books")) {
            if (AELUtil.getPreference(NewsActivity.this, "UserId", 0) < 1) {
                Common.store_select = "Profile";
                Intent signup = new Intent(NewsActivity.this, LoginActivity.class);
                startActivity(signup);
            } else {
                Intent books = new Intent(NewsActivity.this, MainActivity.class);
                books.putExtra("type", "");
                startActivity(books);
            }
        } else if (type.equalsIgnoreCase("Institution_Library")) {
            if (AELUtil.getPreference(NewsActivity.this, "UserId", 0) < 1) {
                Common.store_select = "Profile";
                Intent signup = new Intent(NewsActivity.this, LoginActivity.class);
                startActivity(signup);
            } else if (AELUtil.getPreference(NewsActivity.this, "InstId", "").equals("")) {
                Intent intent = new Intent(NewsActivity.this, JoinInstSelectCategory.class);
                Common.roldID = "";
                startActivity(intent);
            } else {
                Intent book_in = new Intent(NewsActivity.this, InstitutionLibrary.class);
                book_in.putExtra("values", "dashboard");
                startActivity(book_in);
            }
        } else if (type.equalsIgnoreCase("Account Settings")) {
            if (AELUtil.getPreference(NewsActivity.this, "UserId", 0) < 1) {
                Common.store_select = "Profile";
                Intent signup = new Intent(NewsActivity.this, LoginActivity.class);
                startActivity(signup);
            } else {
                Intent intent = new Intent(NewsActivity.this, AccountSettings.class);
                startActivity(intent);
            }
        } else if (type.equalsIgnoreCase("My Shopping Cart")) {

            // Cart and orders check connectivity before login, so an offline user gets the toast
            // even when logged out.
            if (Common.isOnline(NewsActivity.this)) {
                if (AELUtil.getPreference(NewsActivity.this, "UserId", 0) < 1) {
                    Common.store_select = "Profile";
                    Intent signup = new Intent(NewsActivity.this, LoginActivity.class);
                    startActivity(signup);
                } else {
                    Intent cart = new Intent(NewsActivity.this, CartActivity.class);
                    startActivity(cart);
                }
            } else {
                Toast.makeText(getApplicationContext(), "No Internet found. Check your connection or try again", Toast.LENGTH_SHORT).show();
            }

        } else if (type.equalsIgnoreCase("My Tests")) {
            if (AELUtil.getPreference(NewsActivity.this, "UserId", 0) < 1) {
                Common.store_select = "Profile";
                Intent signup = new Intent(NewsActivity.this, LoginActivity.class);
                startActivity(signup);
            } else {

                if (Common.isOnline(NewsActivity.this)) {
                    try {
                        // mkdirs returns false when the folder already exists, so the "not
                        // created" message alone does not mean failure.
                        if (dir.mkdirs()) {
                            System.out.println("Directory created");
                        } else {
                            System.out.println("Directory is not created");
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // general.json is fetched and rewritten off the UI thread; ETestActivity opens
                    // once it is written.
                    new etest_save().execute();
                } else {
                    // Offline, ETestActivity opens at once, using whatever file is already there.
                    Intent intent = new Intent(NewsActivity.this, ETestActivity.class);
                    startActivity(intent);
                }

            }
        } else if (type.equalsIgnoreCase("My Orders")) {
            if (Common.isOnline(NewsActivity.this)) {
                if (AELUtil.getPreference(NewsActivity.this, "UserId", 0) < 1) {
                    Common.store_select = "Profile";
                    Intent signup = new Intent(NewsActivity.this, LoginActivity.class);
                    startActivity(signup);
                } else {
                    Intent orderintent = new Intent(NewsActivity.this, OrderSummary.class);
                    startActivity(orderintent);
                }
            } else {
                Toast.makeText(getApplicationContext(), "No Internet found. Check your connection or try again", Toast.LENGTH_SHORT).show();
            }

        }else if (type.equalsIgnoreCase("My Connections")) {
            if (AELUtil.getPreference(NewsActivity.this, "UserId", 0) < 1) {
                Common.store_select = "Profile";
                Intent signup = new Intent(NewsActivity.this, LoginActivity.class);
                startActivity(signup);
            } else {
                Intent intent = new Intent(getApplicationContext(), ConnectFullView.class);
                intent.putExtra("type", "connections");
                startActivity(intent);

            }
        } else if (AELUtil.getPreference(NewsActivity.this, "UserId", 0) < 1) {
            Common.store_select = "Profile";
            Intent signup = new Intent(NewsActivity.this, LoginActivity.class);
            startActivity(signup);
        } else if (Common_Preference.getis_user_waiting_for_approval(NewsActivity.this)) {
            AlertDialog.Builder builder = new AlertDialog.Builder(NewsActivity.this)
                    .setTitle("Alert")
                    .setMessage("Your College Admin need to approve your join. Please contact Campusly support")
                    .setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {

                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            new join_inst_check().execute();
                        }
                    });
            builder.show();
        } else if (AELUtil.getPreference(NewsActivity.this, "institution_name", "").equals("")) {

            Intent intent = new Intent(NewsActivity.this, JoinInstSelectCategory.class);
            Common.roldID = "";
            startActivity(intent);
        } else {

            // Unlike the chain above, this switch is case-sensitive and titles that match no case
            // do nothing.
            switch (type) {
                case "Books":
                    Common.personal_login = false;
                    Common.assess_intent = false;
                    Intent books = new Intent(NewsActivity.this, MainActivity.class);
                    books.putExtra("type", "");
                    startActivity(books);
                    break;
                case "Videos":
                    Common.personal_login = true;
                    Intent videos = new Intent(NewsActivity.this, OERMainActivity.class);
                    Common.assess_intent = true;
                    startActivity(videos);
                    break;
                case "Skills":
                    Common.personal_login = true;
                    Intent skill = new Intent(NewsActivity.this, Skills_MainActivity.class);
                    Common.assess_intent = true;
                    startActivity(skill);
                    break;
                case "Jobs":
                    Common.personal_login = true;
                    Intent job = new Intent(NewsActivity.this, JobMainActivity.class);
                    Common.assess_intent = true;
                    startActivity(job);
                    break;
                case "Contact":
                    Intent contact_page = new Intent(NewsActivity.this, WeblinkActivity.class);
                    contact_page.putExtra("link", AELUtil.getPreference(NewsActivity.this, "contact_us", ""));
                    startActivity(contact_page);
                    break;
                case "Settings":
                    Intent intent = new Intent(NewsActivity.this, AccountSettings.class);
                    startActivity(intent);
                    break;
                case "Join":
                    Intent intent1 = new Intent(NewsActivity.this, JoinInstSelectCategory.class);
                    Common.roldID = "";
                    startActivity(intent1);
                    break;
                case "My Books":
                    Common.personal_login = false;
                    Common.assess_intent = false;
                    Intent mybooks = new Intent(NewsActivity.this, MainActivity.class);
                    mybooks.putExtra("type", "");
                    startActivity(mybooks);
                    break;
                // Repeats the login and institution checks inside the case; the checks above have
                // already passed them.
                case "Institution Library":
                    if (AELUtil.getPreference(NewsActivity.this, "UserId", 0) < 1) {
                        Common.store_select = "Profile";
                        Intent signup = new Intent(NewsActivity.this, LoginActivity.class);
                        startActivity(signup);
                    } else if (AELUtil.getPreference(NewsActivity.this, "institution_name", "").equals("")) {

                        Intent intent2 = new Intent(NewsActivity.this, JoinInstSelectCategory.class);
                        Common.roldID = "";
                        startActivity(intent2);
                    } else {
                        Intent book_in = new Intent(NewsActivity.this, InstitutionLibrary.class);
                        book_in.putExtra("values", "dashboard");
                        startActivity(book_in);
                    }
                    break;
            }
        }
    }
    /**
     * Asks the service for the user's join state and stores the reply's output.Result.status in
     * status.
     */
    @SuppressLint("StaticFieldLeak")
    public class join_inst_check extends AsyncTask<Void, Void, Void> {
        String status="";

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

        }

        @Override
        protected Void doInBackground(Void... params) {

            try {
                LektzService ls = new LektzService(NewsActivity.this);
                String response = ls.join_inst_check();


                // Three nested levels of JSON text are parsed in turn; any failure is printed and
                // leaves status empty.
                JSONObject jObj = new JSONObject(response);
                JSONObject obj = new JSONObject(jObj.getString("output"));
                JSONObject obj1 = new JSONObject(obj.getString("Result"));
                status = obj1.getString("status");
            } catch (Exception e) {
                e.printStackTrace();
            }

            return null;
        }

    }

    /**
     * Fetches the e-test list, rewrites general.json with it, then opens ETestActivity.
     */
    @SuppressLint("StaticFieldLeak")
    public class etest_save extends AsyncTask<Void, Void, Void> {

        @Override
        protected Void doInBackground(Void... params) {
            // functions performs the network call on this worker thread and leaves the reply in
            // mResponse.
            functions();
            try {
                // general.json is deleted and rewritten on each visit when a reply came; a failed
                // fetch (null) leaves the old file, as in the other screens' My Tests.
                if (mResponse != null) {
                    // The path joins dir with a double slash before the file name.
                    File file = new File(dir + "//general.json");
                    file.delete();
                    FileOutputStream out = null;
                    out = new FileOutputStream(dir + "//general.json");
                    out.write(mResponse.getBytes());
                    out.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            // ETestActivity opens after the write attempt, whether or not it succeeded.
            Intent intent = new Intent(NewsActivity.this, ETestActivity.class);
            startActivity(intent);
        }

    }


    /**
     * Draws the left drawer's groups and children from the activity's listDataHeader and
     * listDataChild, with the profile block on group 0 and count badges on group 1.
     */
    class MenuAdapter extends BaseExpandableListAdapter {

        private Context _context;

        /**
         * Only the context is kept; the list parameters are not stored, and the methods below read
         * the activity's fields.
         */
        public MenuAdapter(Context context, List<String> listDataHeader,
                           HashMap<String, List<String>> menuItems) {
            _context = context;

        }

        @Override
        public Object getChild(int groupPosition, int childPosititon) {
            // Children are looked up by group title, so each title in listDataHeader needs an
            // entry in listDataChild.
            return listDataChild.get(listDataHeader.get(groupPosition))
                    .get(childPosititon);
        }

        @Override
        public long getChildId(int groupPosition, int childPosition) {
            return childPosition;
        }

        @Override
        public View getChildView(int groupPosition, final int childPosition,
                                 boolean isLastChild, View convertView, ViewGroup parent) {
            final String childText = (String) getChild(groupPosition,
                    childPosition);

            // Recycled rows are reused; otherwise a new row is inflated from the shared menu item
            // layout.
            if (convertView == null) {
                LayoutInflater infalInflater = (LayoutInflater) _context
                        .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                convertView = infalInflater.inflate(R.layout.view_side_menu_item, null);
            }
            TextView chile_title = convertView.findViewById(R.id.chile_title);
            TextView no_of_books=convertView.findViewById(R.id.tvnotifications);
            ImageView child_icon = convertView.findViewById(R.id.child_icon);
            RelativeLayout child_layout = convertView.findViewById(R.id.child_layout);
            RelativeLayout default_layout = convertView.findViewById(R.id.normal_layout);
            // The shared layout holds both row kinds, so a child row shows child_layout and hides
            // the group layout.
            child_layout.setVisibility(View.VISIBLE);
            default_layout.setVisibility(View.GONE);
            if(menu_icons.containsKey(getGroup(groupPosition))){
                Picasso.with(NewsActivity.this).load(menu_icons.get((String) getChild(groupPosition, childPosition))).into(child_icon);
            }
            // An icon is loaded only when the child's title has an entry in menu_icons, for
            // example "My Tests" maps to e_test.
            if(menu_icons.containsKey(getChild(groupPosition, childPosition))){
                Picasso.with(NewsActivity.this).load(menu_icons.get((String) getChild(groupPosition, childPosition))).into(child_icon);
                child_icon.setVisibility(View.VISIBLE);
            }

            chile_title.setText(childText);
            no_of_books.setVisibility(View.GONE);

            // Badge slots are fixed positions in group 1: child 0 for books, 2 for e-tests and 4
            // for messages.
            // The counts must be strings, because an int would be read as a resource id by
            // setText.
            if(groupPosition==1) {
                if (childPosition==0) {
                    if (Commons.new_books_available) {
                        no_of_books.setVisibility(View.VISIBLE);
                        no_of_books.setText(Commons.book_count);
                    } else {
                        no_of_books.setVisibility(View.INVISIBLE);
                    }
                }
                if (childPosition==2) {
                    if (Commons.new_etest_available) {
                        no_of_books.setVisibility(View.VISIBLE);
                        no_of_books.setText(Commons.etest_count);
                    } else {
                        no_of_books.setVisibility(View.INVISIBLE);
                    }
                }
                if (childPosition==4) {
                    if (Commons.new_msgs_available) {
                        no_of_books.setVisibility(View.VISIBLE);
                        no_of_books.setText(Commons.msg_count);
                    } else {
                        no_of_books.setVisibility(View.INVISIBLE);
                    }
                }
            }

            return convertView;
        }

        @Override
        public int getChildrenCount(int groupPosition) {
            // Children count is the size of the list under the group's title.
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

        @Override
        public View getGroupView(final int groupPosition, boolean isExpanded,
                                 View convertView, ViewGroup parent) {
            // The holder keeps the group-row views found once per inflated row, so recycled rows
            // skip those lookups.
            ViewHolder holder;
            if (convertView == null) {
                LayoutInflater infalInflater = (LayoutInflater) NewsActivity.this
                        .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                convertView = infalInflater.inflate(R.layout.view_side_menu_item, null);
                holder = new ViewHolder();
                holder.tvMenuTitle = (TextView) convertView.findViewById(R.id.tvMenuTitle);
                holder.default_layout = (RelativeLayout) convertView.findViewById(R.id.normal_layout);
                holder.ivMenuIcon = (ImageView) convertView.findViewById(R.id.ivMenuIcon);
                holder.ivExpandIcon = (ImageView) convertView.findViewById(R.id.expand_icon);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            // These activity fields are reassigned on every group row drawn, so menu_refresh
            // writes into the views of the row bound last.
            profile_layout = (RelativeLayout) convertView.findViewById(R.id.profile_layout);
            menu_profile_image = (RoundedImageView) convertView
                    .findViewById(R.id.ivprofileimage);
            menu_profile_name = (TextView) convertView.findViewById(R.id.ivprofilename);
            menu_profile_hlines = (TextView) convertView.findViewById(R.id.ivprofileheadline);
            dash_menu_wallet = (RelativeLayout) convertView.findViewById(R.id.dash_menu_wallet);
            // The wallet entry needs a login; without a UserId it opens LoginActivity instead.
            dash_menu_wallet.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {

                    if (AELUtil.getPreference(getApplicationContext(), "UserId", 0) < 1) {
                        Common.store_select = "Profile";
                        Intent signup = new Intent(getApplicationContext(), LoginActivity.class);
                        startActivity(signup);
                    } else {
                        Intent myWallet = new Intent(getApplicationContext(), MyWallet.class);
                        startActivity(myWallet);
                    }
                }


            });

            dash_share_earn = (LinearLayout) convertView.findViewById(R.id.dash_share_earn);
            dash_share_earn.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    drawer.closeDrawer(Gravity.START);
                    // Shares the app name and store link as plain text through the system chooser.
                    share_msg = "Hi, I am using " + Common.APP_NAME + " App. It is interesting and useful. Download and check it out from " + Common.PLAYSTORE_BITLY_URL;
                    Intent sendIntent = new Intent();
                    sendIntent.setAction(Intent.ACTION_SEND);
                    sendIntent.setType("text/plain");
                    sendIntent.putExtra(Intent.EXTRA_TITLE, "FREE MOBILE RECHARGE COUPONS");
                    sendIntent.putExtra(Intent.EXTRA_TEXT, share_msg);
                    startActivity(Intent.createChooser(sendIntent, ""));
                }
            });
            profile_layout.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    if (AELUtil.getPreference(NewsActivity.this, "UserId", 0) < 1) {
                        Common.store_select = "Profile";
                        Intent signup = new Intent(NewsActivity.this, LoginActivity.class);
                        startActivity(signup);
                    } else {
                        Intent profile = new Intent(NewsActivity.this, ProfileActivity.class);
                        startActivity(profile);
                    }
                }
            });
            // Only group 0 shows the profile block; it is hidden on the other groups' rows.
            if (groupPosition == 0) {
                profile_layout.setVisibility(View.VISIBLE);
                if (AELUtil.getPreference(NewsActivity.this, "UserId", 0) > 0) {
                    menu_profile_name.setText(AELUtil.getPreference(NewsActivity.this, "user_name", ""));
                    try {
                        String prof_headline = AELUtil.getPreference(getApplicationContext(), "profile_headline", "");
                        if (prof_headline.equalsIgnoreCase("")) {
                            if (AELUtil.getPreference(getApplicationContext(), "register_role_id", "").equals("4") || AELUtil.getPreference(getApplicationContext(), "register_role_id", "").equals(""))

                                menu_profile_hlines.setText("Student");
                            else
                                menu_profile_hlines.setText("Educator");
                        } else {
                            menu_profile_hlines.setText(prof_headline);
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    String filep = AELUtil.getStoragePathWithinApp(NewsActivity.this) + "profile_image.jpg";
                    File imgFile = new File(filep);
                    Picasso.with(NewsActivity.this).load(imgFile).error(R.drawable.store_profile_icon).into(menu_profile_image);
                } else {
                    // A logged-out user sees a welcome line with the short app name and a login
                    // prompt.
                    menu_profile_name.setText("Welcome " + Common.APP_SHORT_NAME);
                    menu_profile_hlines.setText("Login/Signup");
                    Picasso.with(NewsActivity.this).load(R.drawable.store_profile_icon).error(R.drawable.store_profile_icon).into(menu_profile_image);
                }
            } else {

                profile_layout.setVisibility(View.GONE);
            }

            // The group title is also the key into menu_icons and listDataChild.
            String lblListHeader = (String) getGroup(groupPosition);
            holder.tvMenuTitle.setText(lblListHeader);
            if(menu_icons.containsKey(getGroup(groupPosition))){
                Picasso.with(NewsActivity.this).load(menu_icons.get((String) getGroup(groupPosition))).into(holder.ivMenuIcon);
            }
            if (listDataChild.get(getGroup(groupPosition))
                    .size() > 0) {
                holder.ivExpandIcon.setVisibility(View.VISIBLE);
                holder.default_layout.setBackgroundColor(Color.parseColor("#ECECEC"));
                holder.ivMenuIcon.setVisibility(View.GONE);
            } else {
                holder.ivMenuIcon.setVisibility(View.VISIBLE);
                holder.ivExpandIcon.setVisibility(View.GONE);
            }

            holder.default_layout.setVisibility(View.VISIBLE);
            holder.tvMenuTitle.setVisibility(View.GONE);
            holder.ivMenuIcon.setVisibility(View.GONE);
            holder.ivExpandIcon.setVisibility(View.GONE);
            return convertView;
        }

        @Override
        public boolean hasStableIds() {
            // Ids are positions, so they are not stable when the lists change.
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
     * Rebuilds the drawer lists and maps from scratch; adapters see the new data on their next
     * notify.
     */
    private void menuListData() {
        listDataHeader = new ArrayList<>();;
        listDataChild = new HashMap<>();
        menu_icons = new HashMap<>();
        menu_description = new HashMap<>();

        listDataHeader.add("My Connections");
        listDataHeader.add("My Profile");
        listDataHeader.add("My Books");
        listDataHeader.add("Settings");
        // Child lists by group: group 0 gets My Profile and My Connections, group 1 the five items
        // from My Books to Notifications, group 2 cart and orders, group 3 Account Settings and
        // Help.
        List<String> top250 = new ArrayList<String>();
        top250.add("My Profile");
        top250.add("My Connections");
        List<String> upcoming = new ArrayList<String>();
        upcoming.add("My Books");
        upcoming.add("My Videos");
        upcoming.add("My Tests");
        upcoming.add("My Calendar");
        upcoming.add("Notifications");
        List<String> now_showing = new ArrayList<String>();
        now_showing.add("My Shopping Cart");
        now_showing.add("My Orders");
        List<String> setting_lt = new ArrayList<String>();
        setting_lt.add("Account Settings");
        setting_lt.add("Help");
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

        // Several keys are put twice; the later put wins, so "Videos" ends with drawer_videos
        // instead of dash_evideos.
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



        // Children are keyed by header title in index order, which puts My Books at child 0, My
        // Tests at 2 and Notifications at 4 of group 1, the badge slots MenuAdapter uses.
        listDataChild.put(listDataHeader.get(0), top250); // Header, Child data
        listDataChild.put(listDataHeader.get(1), upcoming);
        listDataChild.put(listDataHeader.get(2), now_showing);
        listDataChild.put(listDataHeader.get(3), setting_lt);


    }


    /**
     * Fetches the e-test list for the saved institution: role "4" uses eTest and role "3" uses
     * eTestFaculty.
     */
    public void functions(){

        String inst_id = AELUtil.getPreference(getApplicationContext(), "InstId", "");
        if (AELUtil.getPreference(getApplicationContext(), "role_user", "").equals("4")){

            LektzService ls=new LektzService(NewsActivity.this);
            // This call runs on the thread that calls functions, which from redirect is
            // etest_save's background thread.
            mResponse=ls.eTest(inst_id);	}
        else if(AELUtil.getPreference(getApplicationContext(), "role_user", "").equals("3")){
            // Faculty path; the reply replaces mResponse just as in the role "4" branch.
            LektzService ls = new LektzService(getApplicationContext());
            mResponse = ls.eTestFaculty(inst_id);

        }
    }
    /**
     * Each return to the screen sets the toolbar title to an underlined "News".
     */
    @Override
    protected void onResume() {
        SpannableString spantitle = new SpannableString("Campusly");
        SpannableString content = new SpannableString("News");
        // The underline spans the whole word, from index 0 to its length.
        content.setSpan(new UnderlineSpan(), 0, content.length(), 0);
        tool_title.setVisibility(View.VISIBLE);
        tool_title.setText(content);
        super.onResume();

    }

}
