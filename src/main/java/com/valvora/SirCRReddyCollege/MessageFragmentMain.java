/*
 * Hosts the messaging screen. It has a toolbar and a ViewPager with an inbox page. Users whose
 * campus_role_id is neither "4" nor empty also get a sent-messages page, tabs and a compose
 * button. A bottom navigation bar links to other screens. onCreate reads the launch intent, sends
 * users without a stored UserId to login, and then builds the pager. onCreateOptionsMenu adds a
 * search view whose query changes filter the static lists and adapters exposed by the inbox and
 * sent fragments. The static notificationActivity flag, set in onNewIntent, decides whether up and
 * back lead to the dashboard.
 */
package com.valvora.SirCRReddyCollege;

import android.app.SearchManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.view.MenuItemCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import bottombar.BottomViewBehavior;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.tabs.TabLayout;
import com.valvora.SirCRReddyCollege.bean.AnnounceBean;
import com.valvora.SirCRReddyCollege.bean.NewMessageBean;
import com.valvora.SirCRReddyCollege.bean.SentMessageFragmentBean;
import com.valvora.SirCRReddyCollege.bean.videosfragment_bean;
import com.valvora.SirCRReddyCollege.fragment.SentMessageFragment;
import com.valvora.SirCRReddyCollege.net.LektzService;
import com.valvora.SirCRReddyCollege.util.AELUtil;
import com.valvora.SirCRReddyCollege.util.Common;
import com.valvora.SirCRReddyCollege.util.Splash_Activity_Data;

import java.io.File;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

public class MessageFragmentMain extends AppCompatActivity implements SearchView.OnQueryTextListener {


    private TabLayout tabLayout;
    private ViewPager viewPager;
    String id, title, description;
    AnnounceBean bean;
    String author;
    private String msg_response;
    /**
     * Kept for the current tab when the tab listener in onCreateOptionsMenu fires: 0 for inbox, 1
     * for sent.
     */
    String p1 = "", p2 = "";
    String created_date;
    String url_link;
    String image_url;
    String inst_id = "";
    /**
     * Holds the result of the eTest or eTestFaculty call made in functions(); it stays "" when the
     * role matches neither.
     */
    String mResponse = "";
    private int tabselected;
    String oerStatus;
    File dir;
    private List<videosfragment_bean> videosfragment_beanList = new ArrayList<>();
    private FloatingActionButton fab;
    /**
     * Static, so the value outlives this instance and is shared by every MessageFragmentMain until
     * the next onNewIntent call overwrites it.
     */
    private static boolean notificationActivity = false;
    private TextView searchText;
    private Handler handler;
    private String classId;
    private Bundle bundle;
    private Toolbar toolbar;
    private BottomNavigationView bottomNavigationView;
    /**
     * Kept so the previous listener can be removed before a new one is added each time the options
     * menu is rebuilt.
     */
    private TabLayout.OnTabSelectedListener tabSelectedListener;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        //check for notification
        onNewIntent(getIntent());

        int userId = AELUtil.getPreference(getApplicationContext(), "UserId", 0);

        // A UserId below 1 counts as logged out. The login screen is started with NOTIFICATION set
        // to "YES" and this activity is finished.
        if (userId < 1) {
            Common.store_select="Profile";
            Intent intent = new Intent(getApplicationContext(), LoginActivity.class);
            intent.putExtra("NOTIFICATION", "YES");
            startActivity(intent);
            finish();
        }
        setContentView(R.layout.ebooksvideosmain);

        //check from notification
        onNewIntent(getIntent());

        bundle = getIntent().getExtras();
        if (bundle != null) {
            classId = bundle.getString("classId");
        }

        fab = findViewById(R.id.fab);

        toolbar = findViewById(R.id.toolbar);

        bottomNavigationView = findViewById(R.id.bottom_view);
        bottomNavigationView.setVisibility(View.VISIBLE);


        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {

            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
            // ismessagechecked is a one-shot flag: when set, the title becomes "My Messages" and
            // the flag is reset, so the next launch shows "Notifications" unless another screen
            // sets it again.
            if (!Common.ismessagechecked) {
                getSupportActionBar().setTitle("Notifications");
            } else {
                Common.ismessagechecked = false;
                getSupportActionBar().setTitle("My Messages");
            }
        }


        // Role "4" or no stored role hides the compose button. The same test hides the tabs and
        // leaves the sent page out of the pager, so these users see only the inbox.
        if (AELUtil.getPreference(this, "campus_role_id", "").equals("4") || AELUtil.getPreference(this, "campus_role_id", "").equals("")) {
            fab.setVisibility(View.GONE);
        } else {
            fab.setVisibility(View.VISIBLE);
        }

        viewPager = findViewById(R.id.viewpager);
        setupViewPager(viewPager);

        tabLayout = findViewById(R.id.tabs);
        tabLayout.setupWithViewPager(viewPager);


        if (AELUtil.getPreference(this, "campus_role_id", "").equals("4") || AELUtil.getPreference(this, "campus_role_id", "").equals("")) {
            tabLayout.setVisibility(View.GONE);
        } else {
            tabLayout.setVisibility(View.VISIBLE);
        }


        fab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(MessageFragmentMain.this, SendStudentsMessage.class);
                intent.putExtra("clicked_from_message_activity", "true");
                // classId comes from the launch extras and is null when there were no extras or no
                // such key.
                intent.putExtra("classId", classId);
                startActivity(intent);
            }
        });

        CoordinatorLayout.LayoutParams layoutParams = (CoordinatorLayout.LayoutParams) bottomNavigationView.getLayoutParams();
        layoutParams.setBehavior(new BottomViewBehavior());
        bottomNavigationView.setOnNavigationItemSelectedListener(new BottomNavigationView.OnNavigationItemSelectedListener() {
            @Override
            public boolean onNavigationItemSelected(@NonNull MenuItem item) {

                // The books and connection items both check UserId again and send logged-out users
                // to login. Only the connection item finishes this activity; home and books leave
                // it on the back stack.
                switch (item.getItemId()) {
                    case R.id.books:
                        if (AELUtil.getPreference(getApplicationContext(), "UserId", 0) < 1) {
                            Common.store_select="Profile";
                            Intent intent = new Intent(getApplicationContext(), LoginActivity.class);
                            startActivity(intent);
                        } else {

                            Common.bottombar_check=true;
                            Common.personal_login=false;
                            Common.assess_intent=false;
                            Intent intent = new Intent(getApplicationContext(), MainActivity.class);
                            intent.putExtra("type", "");
                            startActivity(intent);
                        }

                        return true;
                    case R.id.messages:

                        // Messages is this screen, so selecting it does nothing. This also makes
                        // the setSelectedItemId call in onResume harmless.
                        return true;
                    case R.id.home:
                        Intent intent = new Intent(getApplicationContext(), DashboardTabs.class);
                        startActivity(intent);
                        return true;
                    case R.id.connection:

                        if (AELUtil.getPreference(getApplicationContext(), "UserId", 0) < 1) {
                            Common.store_select="Profile";
                            Intent intent1 = new Intent(getApplicationContext(), LoginActivity.class);
                            startActivity(intent1);
                        } else {
                            Common.bottombar_check=true;
                            Intent intent1 = new Intent(getApplicationContext(), ConnectFullView.class);
                            intent1.putExtra("type", "connections");
                            startActivity(intent1);
                            finish();
                        }

                        return true;
                }
                return false;
            }
        });
    }

    @Override
    public boolean onQueryTextChange(String newText) {

        // The position matches the pager order set up in setupViewPager: 0 is the inbox and 1 is
        // the sent page, which exists only for roles other than "4" or empty.
        int pos = tabLayout.getSelectedTabPosition();

        if (pos == 0) {

            List<NewMessageBean> filteredList = filter(MessageActivity.messageBeanArrayList, newText);
            // With no match the adapter still gets the empty list, so the inbox shows no rows.
            // false is returned in that case and true when something matched.
            if (filteredList.size() > 0) {
                MessageActivity.newMessageAdapter.setFilter(filteredList);
                return true;

            } else {
                if (!filteredList.isEmpty()) {
                    filteredList.clear();
                }
                MessageActivity.newMessageAdapter.setFilter(filteredList);
                return false;
            }

        } else if (pos == 1) {
            // Filters the static list owned by SentMessageFragment and pushes the result into its
            // static adapter, the same way as the inbox branch.
            List<SentMessageFragmentBean> filteredList = sentmessagefilter(SentMessageFragment.sentMessageFragmentBeanArrayList, newText);
            if (filteredList.size() > 0) {
                SentMessageFragment.sentMessageFragmentAdapter.setFilter(filteredList);
                return true;

            } else {
                if (!filteredList.isEmpty()) {
                    filteredList.clear();
                }

                SentMessageFragment.sentMessageFragmentAdapter.setFilter(filteredList);
                return false;
            }

        } else {

            return true;
        }

    }

    private List<SentMessageFragmentBean> sentmessagefilter(List<SentMessageFragmentBean> sentMessageFragmentBeanList, String query) {
        // A row matches when the lowercased query appears in the first name, push message or
        // title. An empty query matches every row because contains("") is true. For example,
        // "Exam" becomes "exam" and matches a title of "Mid Exam Schedule".
        query = query.toLowerCase();
        // Stores the lowercased query in the static searchString read through getSearchString.
        searchString = query;
        final List<SentMessageFragmentBean> filteredList = new ArrayList<>();
        for (SentMessageFragmentBean sentMessageFragmentBean : sentMessageFragmentBeanList) {
            final String text = sentMessageFragmentBean.getFname().toLowerCase();
            final String text1 = sentMessageFragmentBean.getPush_msg().toLowerCase();
            final String text2 = sentMessageFragmentBean.getTitle().toLowerCase();

            if (text.contains(query) || text1.contains(query) || text2.contains(query)) {
                filteredList.add(sentMessageFragmentBean);
            }
        }
        return filteredList;
    }


    @Override
    public boolean onQueryTextSubmit(String newText) {

        return false;
    }

    private List<NewMessageBean> filter(List<NewMessageBean> messageBeanList, String query) {
        // Same matching as sentmessagefilter, but against sender name, push message and title of
        // inbox beans.
        query = query.toLowerCase();
        searchString = query;
        final List<NewMessageBean> filteredList = new ArrayList<>();
        for (NewMessageBean messageBean : messageBeanList) {
            final String text = messageBean.getmSenderName().toLowerCase();
            final String text1 = messageBean.getmPush_msg().toLowerCase();
            final String text2 = messageBean.getTitle().toLowerCase();

            if (text.contains(query) || text1.contains(query) || text2.contains(query)) {
                filteredList.add(messageBean);
            }
        }

        return filteredList;
    }

    @Override
    public boolean onCreateOptionsMenu(final Menu menu) {

        getMenuInflater().inflate(R.menu.menu_search, menu);
        final SearchView searchView = (SearchView) MenuItemCompat.getActionView(menu.findItem(R.id.action_search));
        SearchManager searchManager = (SearchManager) getSystemService(Context.SEARCH_SERVICE);
        searchView.setSearchableInfo(searchManager.getSearchableInfo(getComponentName()));

        final AutoCompleteTextView searchTextView = searchView.findViewById(R.id.search_src_text);
        // Reflection on TextView's private mCursorDrawableRes sets the cursor drawable of the
        // search field. Any exception, for example when the field is absent, is swallowed and the
        // default cursor stays.
        try {
            Field mCursorDrawableRes = TextView.class.getDeclaredField("mCursorDrawableRes");
            mCursorDrawableRes.setAccessible(true);
            mCursorDrawableRes.set(searchTextView, R.drawable.cursor);
        } catch (Exception e) {
            //ignore
        }
        final TextView searchText = searchView.findViewById(R.id.search_src_text);
        searchText.setTextColor(Color.parseColor("#FFFFFF"));
        searchText.setHintTextColor(Color.parseColor("#FFFFFF"));
        searchView.setOnQueryTextListener(this);
        // invalidateOptionsMenu in the listener causes this method to run again. Removing the old
        // listener first keeps listeners from piling up on the TabLayout.
        if (tabSelectedListener != null) {
            tabLayout.removeOnTabSelectedListener(tabSelectedListener);
        }
        tabSelectedListener = new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // setupWithViewPager already links tabs to pages. This call keeps the pager in
                // step when this listener runs.
                viewPager.setCurrentItem(tab.getPosition());
                if (tab.getPosition() == 0) {
                    invalidateOptionsMenu();
                    searchText.setHint("Search Inbox");
                    tabselected = 0;

                } else if (tab.getPosition() == 1) {
                    invalidateOptionsMenu();
                    searchText.setHint("Search Sent Messages");
                    tabselected = 1;

                }
                // Non-empty search text is cleared 800 ms later on the main thread. Through the
                // query listener this reruns the filter with an empty query, which matches every
                // item and restores the full list.
                if (searchText.getText().toString().length() > 0) {
                    handler = new Handler();
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            searchText.setText("");
                        }
                    }, 800);
                }

            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        };
        tabLayout.addOnTabSelectedListener(tabSelectedListener);

        return super.onCreateOptionsMenu(menu);
    }

    /**
     * Written by both filter methods with the lowercased query.
     */
    private static String searchString = "";

    public static String getSearchString() {
        return searchString;
    }

    /**
     * Writes MessageActivity's static searchString, not the field above that getSearchString
     * reads.
     */
    public static void setSearchString(String searchString) {
        MessageActivity.searchString = searchString;
    }

    private void setupViewPager(ViewPager viewPager) {
        ViewPagerAdapter adapter = new ViewPagerAdapter(getSupportFragmentManager());
        adapter.addFragment(new MessageActivity(), "INBOX");
        // The sent page is added only for roles other than "4" or empty. Otherwise the adapter
        // holds one fragment and tab position 1 never occurs.
        if (AELUtil.getPreference(this, "campus_role_id", "").equals("4") || AELUtil.getPreference(this, "campus_role_id", "").equals("")) {

        } else {
            adapter.addFragment(new SentMessageFragment(), "SENT");
        }
        viewPager.setAdapter(adapter);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        final int id = item.getItemId();

        if (id == android.R.id.home) {

            // notificationActivity is static and is true only while the last intent received was
            // MY_MESSAGE. Then the up press here goes to the dashboard.
            if (notificationActivity) {

                // When the last intent was MY_MESSAGE, up opens the dashboard and finishes this
                // screen.
                startActivity(new Intent(getApplicationContext(), DashboardTabs.class));
                finish();
                return true;
            }
            //return back
            if (Common.bottombar_check) {
                startActivity(new Intent(getApplicationContext(), DashboardTabs.class));
            } else {
                finish();
            }



            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Keeps the messages item highlighted when returning from screens opened by the bottom
        // bar.
        bottomNavigationView.setSelectedItemId(R.id.messages);
    }

    @Override
    public void onBackPressed() {
        // The default back handling runs first. The checks below can then start the dashboard on
        // top, or call finish again.
        super.onBackPressed();

        if (notificationActivity) {

            startActivity(new Intent(getApplicationContext(), DashboardTabs.class));
            finish();
        }

        // Only non-"4", non-empty roles have SentMessageFragment in the pager. Only those cancel
        // its static fetchSentMessageData task.
        if (AELUtil.getPreference(this, "campus_role_id", "").equals("4") || AELUtil.getPreference(this, "campus_role_id", "").equals("")) {

            if (Common.bottombar_check && !notificationActivity) {
                startActivity(new Intent(getApplicationContext(), DashboardTabs.class));
            } else {
                finish();
            }

        } else {
            SentMessageFragment.fetchSentMessageData.onCancelled();
            //return back
            if (Common.bottombar_check && !notificationActivity) {
                startActivity(new Intent(getApplicationContext(), DashboardTabs.class));
            } else {
                finish();
            }
        }
    }

    /**
     * class to  show tab fragments according scroll
     */
    class ViewPagerAdapter extends FragmentPagerAdapter {
        /**
         * Parallel lists: index i of the titles list labels the fragment at index i. addFragment
         * always appends to both together to keep them aligned.
         */
        private final List<Fragment> mFragmentList = new ArrayList<>();
        private final List<String> mFragmentTitleList = new ArrayList<>();

        ViewPagerAdapter(FragmentManager manager) {
            super(manager);
        }

        @Override
        public Fragment getItem(int position) {
            // Returns the same fragment instance that was added. No new fragment is created per
            // position.
            return mFragmentList.get(position);
        }

        @Override
        public int getCount() {
            return mFragmentList.size();
        }

        void addFragment(Fragment fragment, String title) {
            mFragmentList.add(fragment);
            mFragmentTitleList.add(title);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // TabLayout reads these titles through setupWithViewPager for its tab labels.
            return mFragmentTitleList.get(position);
        }
    }


    public void no_internet_redirect() {
        // Starts NoInternetFragment through an Intent, so it is launched as an activity.
        Intent intent = new Intent(this,
                NoInternetFragment.class);
        startActivity(intent);
    }

    public void functions() {
        //eTest

        String instId = AELUtil.getPreference(getApplicationContext(), "InstId", "");
        // A role_user of "4" calls eTest with this activity as context. "3" calls eTestFaculty
        // with the application context. Any other role leaves mResponse unchanged.
        if (AELUtil.getPreference(getApplicationContext(),
                "role_user", "").equals("4")) {
            mResponse = new LektzService(this).eTest(instId);
        } else if (AELUtil.getPreference(getApplicationContext(),
                "role_user", "").equals("3")) {
            mResponse = new LektzService(getApplicationContext()).eTestFaculty(instId);

        }


    }



    @Override
    public void onNewIntent(Intent intent) {
        // The action is compared ignoring case. Any other intent, including one with no action as
        // in ordinary launches, clears the notification flag.
        if (intent.getAction() != null && intent.getAction().equalsIgnoreCase("MY_MESSAGE")) {
            notificationActivity = true;
            // Constructed with this activity as context; the instance is not kept here.
            new Splash_Activity_Data(this);
        } else {
            notificationActivity = false;
        }
    }

}
