package com.valvora.SirCRReddyCollege;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.tabs.TabLayout;
import com.squareup.picasso.Picasso;
import com.valvora.SirCRReddyCollege.util.AELUtil;
import com.valvora.SirCRReddyCollege.util.ClassNameInterface;
import com.valvora.SirCRReddyCollege.util.Common;
import com.valvora.SirCRReddyCollege.util.Common_Preference;
import com.valvora.SirCRReddyCollege.util.Commons;
import com.valvora.SirCRReddyCollege.util.RoundedImageView;
import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DashboardTabs extends AppCompatActivity implements View.OnClickListener, ClassNameInterface {
    private List<String> listDataHeader=new ArrayList<String>();
    private HashMap<String,List<String>> listDataChild=new HashMap<String,List<String>>();
    private MenuAdapter menu_adapter;
    private BottomNavigationView bottomNavigationView;
    private ImageView menuLeft;
    private ImageView menuRight;
    private Apps_apdater aps_adap;
    private DrawerLayout drawer;
    private ArrayList<String> aps_list = new ArrayList<String>();
    private ListView rightDrawerListView;
    private boolean category_click=false;
    private boolean menu_click=false;
    private ExpandableListView lvMenu;
    private TextView menu_profile_name,menu_profile_hlines;
    private RoundedImageView menu_profile_image;
    private TextView imgsearchview;
    private TabLayout tabLayout;

    /**
     * These static fields are shared across instances, so viewPager points at the pager of the
     * most recently set up dashboard.
     */
    public static String id = "";
    public static ViewPager viewPager;



    /**
     * Sets checkability on every item of the bottom navigation menu; an empty menu is left
     * unchanged.
     */
    public static void setCheckable(BottomNavigationView navigationView, boolean checkable) {
        final Menu menu = navigationView.getMenu();
        for (int i = 0, size = menu.size(); i < size; i++) {
            final MenuItem item = menu.getItem(i);
            item.setCheckable(checkable);
        }
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.ivMenu) {
            if (drawer.isDrawerOpen(Gravity.START)) {
                drawer.closeDrawer(Gravity.START);
            } else {
                // Menu data and profile header are rebuilt before the drawer opens, so a login or
                // logout since the last opening shows up without restarting the activity.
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

    public void menu_refresh() {
        try {
            menuListData();
            // A stored UserId of 0 or less means no one is logged in; the bottom navigation uses
            // the same test as "< 1".
            if (AELUtil.getPreference(this, "UserId", 0) > 0) {
                menu_profile_name.setText(AELUtil.getPreference(this, "user_name", ""));
                menu_profile_hlines.setText(AELUtil.getPreference(this, "profile_headline", ""));
                String imagePath = AELUtil.getStoragePathWithinApp(this) + "profile_image.jpg";
                File file = new File(imagePath);
                // If the cached profile image file is missing or unreadable, the default profile
                // icon is shown instead.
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
        menuLeft.setOnClickListener(this);
        aps_adap=new Apps_apdater(DashboardTabs.this,aps_list);
        rightDrawerListView.setAdapter(aps_adap);
        menu_adapter = new MenuAdapter(this, listDataHeader, listDataChild);
        lvMenu.setAdapter(menu_adapter);
        menuRight.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The right drawer list only reacts to a tap after this button set the flag, and
                // the flag is cleared on the first handled tap, so a second tap in the same
                // opening of the drawer does nothing until the button is pressed again.
                category_click=true;
                TextView right_menu_support=(TextView)findViewById(R.id.right_menu_supporttv);
                right_menu_support.setText(Html.fromHtml("For any help or assistance, please contact <a href=\"https://www.learnhub.example/\">support@learnhub.example</a> "));
                right_menu_support.setMovementMethod(LinkMovementMethod.getInstance());
                if(drawer.isDrawerOpen(Gravity.END))
                {
                    drawer.closeDrawer(Gravity.END);
                }else{
                    drawer.openDrawer(Gravity.END);
                }
            }
        });

        bottomNavigationView.setOnNavigationItemSelectedListener(
                new BottomNavigationView.OnNavigationItemSelectedListener() {
                    @Override
                    public boolean onNavigationItemSelected(@NonNull MenuItem item) {
                        // Returning true marks the item as selected; home needs no action because
                        // this activity is already the home screen.
                        switch (item.getItemId()) {

                            case R.id.home:
                                return true;
                            case R.id.books:
                                // Logged-out users are sent to login with store_select set to
                                // "Profile", and nothing else about the tapped destination is
                                // kept.
                                if (AELUtil.getPreference(DashboardTabs.this, "UserId", 0) < 1) {
                                    Common.store_select = "Profile";
                                    Intent login = new Intent(DashboardTabs.this, LoginActivity.class);
                                    startActivity(login);
                                } else {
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
                                    // Only the connections path finishes this activity, so back
                                    // from that screen does not return to the dashboard, unlike
                                    // books and messages.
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

                        // Unknown item ids return false so the bottom bar does not show them as
                        // selected.
                        return false;
                    }
                });

        rightDrawerListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Entries are matched by their exact text, including the trailing space in "Books
                // "; a label without it falls through to default and only closes the drawer.
                if(category_click) {
                    category_click=false;
                    switch (aps_list.get(position)) {
                        case "Campus":
                            // "Campus" and "Home" both go to page 0 and "Connect" to page 2, which
                            // must match the page order of the shared viewPager.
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
                            // Online-only destinations show a short toast instead when there is no
                            // connection; the drawer is closed in both cases.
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
        lvMenu.setOnGroupExpandListener(new ExpandableListView.OnGroupExpandListener() {
            int previousGroup = -1;
            @Override
            public void onGroupExpand(int groupPosition) {
                // The first expand after menu_click is set only clears the flag, so the opening
                // sequence leaves groups 0, 1 and 2 all expanded; any later user expand collapses
                // the group expanded before it. With previousGroup still -1 on the very first
                // expand, collapseGroup(-1) is called when menu_click is false.
                if (groupPosition != previousGroup && !menu_click) {
                    lvMenu.collapseGroup(previousGroup);
                } else {
                    menu_click=false;
                }
                previousGroup = groupPosition;

            }

        });
        lvMenu.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
                 @Override
                    public boolean onChildClick(ExpandableListView arg0, View arg1, final int groupPosition, int childPosition, long id) {
                        drawer.closeDrawer(Gravity.START);
                        // The tapped child is looked up by its group's header text as key into
                        // listDataChild, so headers must be unique and every header needs a list
                        // entry.
                        redirect(listDataChild.get(listDataHeader.get(groupPosition)).get(childPosition));
                        return false;
                    }
                });
        lvMenu.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            @Override
            public boolean onGroupClick(ExpandableListView parent, View v,int groupPosition, long id) {
                // While the user is waiting for approval every group tap closes the drawer and
                // shows this dialog instead of navigating; pressing OK starts a new join check
                // task each time.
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

        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // The selected tab's icon is tinted green; getIcon() must be non-null, so every
                // tab needs an icon.
                tab.getIcon().setColorFilter(Color.GREEN, PorterDuff.Mode.SRC_IN);
                // Tab 2 opens the connection popup and resets Commons.membersClicked; the search
                // view is hidden on every tab.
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
                // Tab 0 is cleared as well as the unselected tab, which covers tab 0's icon if it
                // was tinted separately from normal selection.
                tabLayout.getTabAt(0).getIcon().clearColorFilter();
                tab.getIcon().clearColorFilter();
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
        imgsearchview.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent searchUniversalBook = new Intent(DashboardTabs.this, BookstoreUniversalSearch.class);
                searchUniversalBook.putExtra("value", "Dashboard");
                startActivity(searchUniversalBook);

            }
        });

    }

    public void no_internet_redirect() {
        startActivity(new Intent(this, NoInternetFragment.class));
    }

}
