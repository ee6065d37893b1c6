/*
 * Runs the test-preparation screen. Two tiles open AptitudeActivity with type "Apt" or "Lang", but
 * only for a logged-in user who is online, and a separate panel is shown to users who are not
 * logged in. Two navigation drawers sit beside the content. The left drawer is an expandable menu
 * built by menuListData and drawn by MenuAdapter, and its taps go through redirect to the matching
 * activity. The right drawer lists app sections through Apps_apdater and is handled by an
 * item-click switch. Login state always comes from the "UserId" preference, and any value below 1
 * sends the user to LoginActivity.
 */
package com.valvora.SirCRReddyCollege;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Html;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.text.style.UnderlineSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;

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

public class PrepTest extends AppCompatActivity implements
        View.OnClickListener {

    /**
     * ivBack does not navigate back: its click is routed to onClick, which toggles the left menu
     * drawer.
     */
    ImageView ivBack, search, ivMenu;
    TextView tool_title, tvTitle, Title;
    RelativeLayout ivback_rel, no_test_details, aptitude_details, verbality_details, prep_no_login;
    private ImageView menuRight;
    private DrawerLayout drawer;
    /**
     * Right-drawer labels in display order, filled by initUI. Index 0 is an empty header slot.
     * Each label must match the keys of menu_icons and menu_description and the item-click switch
     * character for character, including the trailing space in "Books ".
     */
    private ArrayList<String> aps_list = new ArrayList<>();
    private Apps_apdater aps_adap;
    RelativeLayout rlFooter;
    /**
     * Set when the right drawer is opened with the menu button, and cleared by the first item
     * click that is handled. This allows one navigation per opening.
     */
    private boolean category_click = false;
    /**
     * Maps a menu label to a drawable resource for both adapters. Because it is a HashMap, a later
     * put for the same label replaces the earlier one.
     */
    private HashMap<String, Integer> menu_icons;
    /**
     * Subtitle shown under each right-drawer row, keyed by the same strings as aps_list.
     */
    private HashMap<String, String> menu_description;
    private ExpandableListView lvMenu;
    /**
     * Group titles of the left menu. A title's index is its group position in lvMenu, and it is
     * also the key into listDataChild.
     */
    private List<String> listDataHeader = new ArrayList<>();
    private MenuAdapter menu_adapter;
    /**
     * While true, the next group expansion leaves the previously expanded group open. The expand
     * listener consumes it by setting it back to false.
     */
    private boolean menu_click = false;
    /**
     * Child labels for each group title. Child order decides which rows get badges in
     * MenuAdapter.getChildView.
     */
    private HashMap<String, List<String>> listDataChild = new HashMap<>();
    private LinearLayout dash_share_earn;
    private String share_msg = "";
    /**
     * These point at views inside the group row that MenuAdapter.getGroupView bound most recently.
     * menu_refresh writes to them, so they are null until a group row has been drawn.
     */
    private TextView menu_profile_hlines,menu_profile_name;
    private ListView rightDrawerListView;
    private RoundedImageView menu_profile_image;
    private RelativeLayout profile_layout, dash_menu_wallet, dash_menu_order;
    /**
     * Folder that etest_fetch writes general.json into. Its path comes from
     * AELUtil.getStoragePathEtest.
     */
    File dir;
    /**
     * Reply text from functions(), written on the etest_fetch background thread and read in
     * onPostExecute. It starts as "", so if neither role branch runs and nothing was fetched
     * earlier, an empty general.json is written.
     */
    private String mResponse = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Every findViewById below depends on this layout, so this call must come first.
        setContentView(R.layout.prep_test);


        // The path is computed once here. The directory itself is only created later, just before
        // an e-test fetch.
        dir = new File(AELUtil.getStoragePathEtest(this));

        ivBack = (ImageView) findViewById(R.id.ivBack);
        search = (ImageView) findViewById(R.id.search);
        tool_title = (TextView) findViewById(R.id.tool_title);
        tvTitle = (TextView) findViewById(R.id.tvTitle);
        // Title and tvTitle point at the same view; onResume hides or shows it through Title.
        Title = (TextView) findViewById(R.id.tvTitle);

        ivMenu = (ImageView)findViewById(R.id.ivMenu);
        no_test_details = (RelativeLayout) findViewById(R.id.no_test_details);
        aptitude_details = (RelativeLayout) findViewById(R.id.aptitude_details);
        verbality_details = (RelativeLayout) findViewById(R.id.verbality_details);
        prep_no_login=(RelativeLayout)findViewById(R.id.prep_no_login);
        ivback_rel=(RelativeLayout)findViewById(R.id.ivback_rel);
        rlFooter = (RelativeLayout) findViewById(R.id.rlFooter);
        lvMenu=(ExpandableListView)findViewById(R.id.lvMenu);
        // Order matters here. lvMenu must be bound before uiActions attaches its adapter, and
        // initUI must run before uiActions because uiActions uses drawer, menuRight,
        // rightDrawerListView and aps_list.
        menuListData();
        initUI();
        uiActions();

        // The toolbar's search icon has no use on this screen. The right-drawer button (the same
        // view as menuRight) stays visible.
        search.setVisibility(View.GONE);
        ivMenu.setVisibility(View.VISIBLE);
        ivBack.setOnClickListener(this);
        // Same gate as the "Aptitude Score" branch of redirect. A user without a login is sent to
        // LoginActivity, and a logged-in user must also be online before AptitudeActivity opens
        // with type "Apt".
        aptitude_details.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The preference defaults to 0, so a missing login counts the same as a logged-out
                // one.
                int uid = AELUtil.getPreference(getApplicationContext(), "UserId", 0);
                if (uid < 1) {
                    // Common.store_select is set to "Profile" before every login redirect in this
                    // class.
                    Common.store_select = "Profile";
                    Intent i = new Intent(getApplicationContext(), LoginActivity.class);
                    startActivity(i);
                } else {

                    if (Common.isOnline(getApplicationContext())) {
                        Intent i = new Intent(PrepTest.this, AptitudeActivity.class);
                        i.putExtra("type", "Apt");
                        startActivity(i);
                    } else {
                        Toast.makeText(getApplicationContext(), "No Internet found. Check your connection or try again", Toast.LENGTH_SHORT).show();
                    }
                }
            }

        });

        // Same as the aptitude tile, except that the extra is "Lang", which picks the
        // verbal-ability variant of AptitudeActivity.
        verbality_details.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int uid = AELUtil.getPreference(getApplicationContext(), "UserId", 0);
                if (uid < 1) {
                    Common.store_select = "Profile";
                    Intent i = new Intent(getApplicationContext(), LoginActivity.class);
                    startActivity(i);
                } else {

                    if (Common.isOnline(getApplicationContext())) {
                        Intent i = new Intent(PrepTest.this, AptitudeActivity.class);
                        i.putExtra("type", "Lang");
                        startActivity(i);
                    } else {
                        Toast.makeText(getApplicationContext(), "No Internet found. Check your connection or try again", Toast.LENGTH_SHORT).show();
                    }
                }
            }

        });
        try {
            // Installs a process-wide handler for uncaught exceptions on threads that have no
            // handler of their own. Any exception while creating it is swallowed, so onCreate
            // still completes.
            Thread.setDefaultUncaughtExceptionHandler(new ExceptionHandler(getApplicationContext()));
        }
        catch (Exception e)
        {

        }
    }

    /**
     * Only ivBack is registered with this listener, so only its case is handled.
     */
    @Override
    public void onClick(View v) {

        switch (v.getId()) {

            case R.id.ivBack:
                // Toggles the left (START) drawer. Closing needs no refresh; opening rebuilds the
                // data first.
                if (drawer.isDrawerOpen(GravityCompat.START)) {
                    drawer.closeDrawer(GravityCompat.START);
                } else {
                    // Refreshes the menu data and profile header before the drawer becomes
                    // visible.
                    menu_refresh();
                    drawer.openDrawer(GravityCompat.START);
                    // menu_click is set again before each expandGroup because the expand listener
                    // clears it on every expansion. For example, expanding group 0 clears the flag
                    // and records previousGroup=0. Without the reset, expanding group 1 would
                    // collapse group 0, and only group 3 would stay open.
                    menu_click = true;
                    lvMenu.expandGroup(0);
                    menu_click = true;
                    lvMenu.expandGroup(1);
                    menu_click = true;
                    lvMenu.expandGroup(2);
                    menu_click = true;
                    lvMenu.expandGroup(3);
                    // Redraws the rows so that the rebuilt lists, header text and badges appear.
                    menu_adapter.notifyDataSetChanged();
                }


                break;
        }
    }

    /**
     * Rebuilds the menu collections, then writes the login state into the profile views of the
     * last bound group row, then redraws. If those views are still null, the exception is caught
     * and printed and the redraw is skipped.
     */
    public void menu_refresh() {


        try {

            // Replaces listDataHeader, listDataChild, menu_icons and menu_description with new
            // objects. The adapter and listeners read them through the activity fields, so they
            // pick up the new objects.
            menuListData();

            int uid;
            uid = AELUtil.getPreference(this, "UserId", 0);
            if (uid > 0) {
                menu_profile_name.setText(AELUtil.getPreference(this, "user_name", ""));
                try {
                    String headline = AELUtil.getPreference(getApplicationContext(), "profile_headline", "");
                    // An empty headline falls back to a role label. For example, an empty
                    // "profile_headline" with "register_role_id" "3" shows "Educator", while "4"
                    // or an empty role shows "Student".
                    if (headline.equalsIgnoreCase("")) {
                        if (AELUtil.getPreference(getApplicationContext(), "register_role_id", "").equals("4")|| AELUtil.getPreference(getApplicationContext(), "register_role_id", "").equals("")) {
                            menu_profile_hlines.setText("Student");
                        } else {
                            menu_profile_hlines.setText("Educator");
                        }


                    } else
                        menu_profile_hlines.setText(headline);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Loads the profile picture from app storage. Picasso shows store_profile_icon if
                // the file cannot be loaded.
                String picturePath = AELUtil.getStoragePathWithinApp(this) + "profile_image.jpg";
                File imgFile = new File(picturePath);
                Picasso.with(this).load(imgFile).error(R.drawable.store_profile_icon).into(menu_profile_image);
            } else {
                // A user without a login gets a fixed greeting, a sign-in prompt and the default
                // icon.
                menu_profile_name.setText("Welcome " + "LearnHub");
                menu_profile_hlines.setText("Login/Signup");
                Picasso.with(this)
                        .load(R.drawable.store_profile_icon).error(R.drawable.store_profile_icon).into(menu_profile_image);

            }

            menu_adapter.notifyDataSetChanged();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Menu titles and icon definition
     */
    private void menuListData() {


        // Each call builds fresh collections, so calling it repeatedly from menu_refresh never
        // piles up duplicate groups or children.
        listDataHeader = new ArrayList<>();
        listDataChild = new HashMap<>();
        menu_icons = new HashMap<>();
        menu_description = new HashMap<>();
        // Group order fixes positions 0 to 3. onClick expands exactly these four positions, and
        // the badge logic relies on position 1.
        listDataHeader.add("My Connections");
        listDataHeader.add("My Profile");
        listDataHeader.add("My Books");
        listDataHeader.add("Settings");

        List<String> connect = new ArrayList<>();
        // The lists are tied to groups by index at the end of this method, not by name: group "My
        // Connections" gets this list, and group "My Profile" gets the next.
        connect.add("My Profile");
        connect.add("My Connections");

        List<String> profile = new ArrayList<>();
        // Children of group 1. Positions 0, 2 and 4 (My Books, My Tests, Notifications) carry the
        // book, e-test and message badges in getChildView.
        profile.add("My Books");
        profile.add("My Videos");
        profile.add("My Tests");
        profile.add("My Calendar");
        profile.add("Notifications");

        List<String> book = new ArrayList<>();

        book.add("My Shopping Cart");
        book.add("My Orders");


        List<String> setting = new ArrayList<>();
        setting.add("Account Settings");
        setting.add("Help");

        // Descriptions are keyed exactly like aps_list entries. The "" key pairs with the empty
        // header row, and "Books " keeps its trailing space.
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
        // Several labels are put more than once, and the last put wins. The right drawer's icons
        // come from the later entries.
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
        // This replaces the earlier dash_evideos entry, so the "Videos" row in the right drawer
        // shows drawer_videos.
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
        // Group title i is mapped to the i-th list above. Reordering either side changes which
        // children appear under which title.
        listDataChild.put(listDataHeader.get(0), connect);
        listDataChild.put(listDataHeader.get(1), profile);
        listDataChild.put(listDataHeader.get(2), book);
        listDataChild.put(listDataHeader.get(3), setting);


    }

    /**
     * UI element xml binding and assign default values
     */
    public void initUI() {

        // Order here is the on-screen order of the right drawer. Position 0 ("") is drawn as the
        // header, and the last entry ("News") carries the support text. Each call appends, and
        // only onCreate calls it.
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
        // Locking closed stops swipe gestures from opening either drawer. The openDrawer calls in
        // the click handlers still work, so the drawers open only from buttons.
        drawer.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
        menuRight = (ImageView) findViewById(R.id.ivMenu);
        rightDrawerListView = (ListView) findViewById(R.id.right_drawer_listview);

    }

    /**
     * UI elements actions
     */
    private void uiActions() {
        // The list arguments are passed but MenuAdapter keeps none of them. It reads the
        // activity's current fields at each call.
        menu_adapter = new MenuAdapter(this, listDataHeader, listDataChild);
        lvMenu.setAdapter(menu_adapter);

        // The application context is used only to inflate rows. Row data comes from aps_list and
        // the two maps.
        aps_adap = new Apps_apdater(getApplicationContext(), aps_list);
        rightDrawerListView.setAdapter(aps_adap);

        //menu right
        menuRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                // Arms the item-click handler for one selection in this drawer opening.
                category_click = true;


                // The support line is rebuilt from HTML on each press. LinkMovementMethod makes
                // its anchor tappable.
                TextView tvhelp = (TextView) findViewById(R.id.right_menu_supporttv);
                tvhelp.setText(Html.fromHtml("For any help or assistance, please contact <a href=\"https://www.learnhub.example/\">support@learnhub.example</a> "));
                tvhelp.setMovementMethod(LinkMovementMethod.getInstance());

                // Toggles the right (END) drawer, so pressing the button while it is open closes
                // it.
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

                // A click that was not preceded by a menu-button press is ignored. For example,
                // after one handled tap the flag is false, and a second tap does nothing until the
                // button is pressed again.
                if (category_click) {
                    category_click = false;
                    // The switch uses exact String equality, so labels must match aps_list
                    // precisely.
                    switch (aps_list.get(position)) {
                        // Home and Campus both set is_login_redirect to 1 before opening
                        // DashboardTabs. Connect uses 2.
                        case "Home":

                            if (Common.isOnline(getApplicationContext())) {
                                Common.is_login_redirect = 1;
                                Intent i2 = new Intent(getApplicationContext(), DashboardTabs.class);
                                startActivity(i2);
                            } else {
                                Toast.makeText(getApplicationContext(), "No Internet found. Check your connection or try again", Toast.LENGTH_SHORT).show();
                            }
                            drawer.closeDrawer(GravityCompat.END);
                            break;
                        // Unlike Home, Connect and Campus open DashboardTabs without a
                        // connectivity check. Connect also sets Common.isconnectionchecked.
                        case "Connect":

                            Common.is_login_redirect = 2;
                            Common.isconnectionchecked = true;
                            // i2 is declared here, and because it lives in the switch block's
                            // scope the Campus case reuses it.
                            Intent i2 = new Intent(getApplicationContext(), DashboardTabs.class);
                            startActivity(i2);
                            drawer.closeDrawer(GravityCompat.END);


                            break;
                        case "Campus":

                            Common.is_login_redirect = 1;
                            i2 = new Intent(getApplicationContext(), DashboardTabs.class);
                            startActivity(i2);
                            drawer.closeDrawer(GravityCompat.END);

                            break;
                        // Common.personal_login is set before the connectivity check, so it
                        // changes even when the user stays offline.
                        case "News":
                            Common.personal_login = true;

                            if (Common.isOnline(getApplicationContext())) {
                                Intent i3 = new Intent(getApplicationContext(), NewsActivity.class);
                                startActivity(i3);
                            } else {
                                Toast.makeText(getApplicationContext(), "No Internet found. Check your connection or try again", Toast.LENGTH_SHORT).show();
                            }
                            drawer.closeDrawer(GravityCompat.END);
                            break;
                        // The trailing space matches the aps_list entry. BookStore receives
                        // "types" = "Book".
                        case "Books ":

                            if (Common.isOnline(getApplicationContext())) {
                                Intent i3 = new Intent(getApplicationContext(), BookStore.class);
                                i3.putExtra("types", "Book");
                                startActivity(i3);

                            } else {
                                Toast.makeText(getApplicationContext(), "No Internet found. Check your connection or try again", Toast.LENGTH_SHORT).show();
                            }
                            drawer.closeDrawer(GravityCompat.END);

                            break;
                        case "Videos":
                            Common.personal_login = true;

                            if (Common.isOnline(getApplicationContext())) {
                                Intent i3 = new Intent(getApplicationContext(), OERMainActivity.class);
                                startActivity(i3);

                            } else {
                                Toast.makeText(getApplicationContext(), "No Internet found. Check your connection or try again", Toast.LENGTH_SHORT).show();
                            }
                            drawer.closeDrawer(GravityCompat.END);

                            break;
                        case "Skills":
                            Common.personal_login = true;


                            if (Common.isOnline(getApplicationContext())) {
                                Intent i3 = new Intent(getApplicationContext(), Skills_MainActivity.class);
                                startActivity(i3);

                            } else {
                                Toast.makeText(getApplicationContext(), "No Internet found. Check your connection or try again", Toast.LENGTH_SHORT).show();
                            }
                            drawer.closeDrawer(GravityCompat.END);


                            break;
                        // Only closes the drawer; no activity is started for this entry.
                        case "Preps":

                            drawer.closeDrawer(GravityCompat.END);

                            break;
                        // Interns and Jobs both open JobMainActivity. The "value" extra
                        // ("internship" or "jobs") tells them apart.
                        case "Interns":
                            Common.personal_login = true;

                            if (Common.isOnline(getApplicationContext())) {

                                Intent i1 = new Intent(getApplicationContext(), JobMainActivity.class);
                                i1.putExtra("value", "internship");
                                Common.assess_intent = true;
                                startActivity(i1);

                            } else {
                                Toast.makeText(getApplicationContext(), "No Internet found. Check your connection or try again", Toast.LENGTH_SHORT).show();
                            }
                            drawer.closeDrawer(GravityCompat.END);
                            break;
                        case "Jobs":
                            Common.personal_login = true;

                            if (Common.isOnline(getApplicationContext())) {
                                Intent i3 = new Intent(getApplicationContext(), JobMainActivity.class);
                                i3.putExtra("value", "jobs");
                                Common.assess_intent = true;
                                startActivity(i3);

                            } else {
                                Toast.makeText(getApplicationContext(), "No Internet found. Check your connection or try again", Toast.LENGTH_SHORT).show();
                            }
                            drawer.closeDrawer(GravityCompat.END);

                            break;
                        // Position 0 (the empty header row) ends up here and only closes the
                        // drawer.
                        default:
                            drawer.closeDrawer(GravityCompat.END);
                            break;
                    }
                }
            }
        });
        // Keeps at most one group open when the user expands groups by tapping. Programmatic
        // expansions made while menu_click is set leave earlier groups open.
        lvMenu.setOnGroupExpandListener(new ExpandableListView.OnGroupExpandListener() {
            // Starts at -1 because no group has been expanded yet.
            int previousGroup = -1;

            @Override
            public void onGroupExpand(int groupPosition) {
                // For example, with previousGroup 0 and menu_click false, expanding group 2
                // collapses group 0 and records 2. With menu_click true, nothing is collapsed and
                // the flag is cleared. Re-expanding the same group also takes the else branch.
                if (groupPosition != previousGroup && !menu_click)
                    lvMenu.collapseGroup(previousGroup);
                else
                    menu_click = false;
                previousGroup = groupPosition;

            }
        });
        // A child tap closes the left drawer and passes the child's label to redirect.
        lvMenu.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
            @Override
            public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {

                drawer.closeDrawer(GravityCompat.START);
                // Looks up the label through the group title, so the result follows the index
                // pairing set in menuListData.
                redirect(listDataChild.get(listDataHeader.get(groupPosition)).get(childPosition));
                return false;
            }
        });
        // Returning false below lets ExpandableListView expand or collapse the group as usual.
        lvMenu.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            @Override
            public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {

                // A user waiting for college approval gets an alert on any group tap. Pressing OK
                // runs join_inst_check, which may clear the waiting flag.
                if (Common_Preference.getis_user_waiting_for_approval(PrepTest.this)) {
                    drawer.closeDrawer(GravityCompat.START);
                    new AlertDialog.Builder(PrepTest.this)
                            .setTitle("Alert")
                            .setMessage("Your College Admin need to approve your join. Please contact LearnHub support")
                            .setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {

                                    new join_inst_check().execute();
                                }
                            }).show();
                } else {
                    // Only a group without children navigates by its own title. Groups with
                    // children just expand.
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
     * Routes a menu label to its activity. Labels are compared ignoring case, in order, and the
     * first match wins. Labels that match none of the named branches reach the final else, which
     * adds approval and institution checks before an exact-match switch.
     */
    public void redirect(String title) {
        // Help and About open without any login check.
        if (title.equalsIgnoreCase("Help")) {
            Intent i = new Intent(this, HelpActivity.class);


            startActivity(i);
        } else if (title.equalsIgnoreCase("About")) {
            Intent i = new Intent(this, StoreLandingNew.class);
            startActivity(i);
        } else if (title.equalsIgnoreCase("My Calendar")) {
            // Most branches repeat one gate: a user without a login goes to LoginActivity, and a
            // logged-in user goes to the target screen.
            int uid = AELUtil.getPreference(this, "UserId", 0);
            if (uid < 1) {
                Common.store_select = "Profile";
                Intent i = new Intent(this, LoginActivity.class);
                startActivity(i);
            } else {
                Intent i = new Intent(this, calendarfacultyall.class);
                startActivity(i);
            }
        } else if (title.equalsIgnoreCase("My Videos")) {
            int uid = AELUtil.getPreference(this, "UserId", 0);
            if (uid < 1) {
                Common.store_select = "Profile";
                Intent i = new Intent(this, LoginActivity.class);
                startActivity(i);
            } else {
                Intent i = new Intent(this, VideoCampus.class);
                startActivity(i);
            }
        } else if (title.equalsIgnoreCase("Notifications")) {
            int uid = AELUtil.getPreference(this, "UserId", 0);
            if (uid < 1) {
                Common.store_select = "Profile";
                Intent i = new Intent(this, LoginActivity.class);
                startActivity(i);
            } else {
                Common.personal_login = false;
                Common.mess_sync = true;
                Intent i = new Intent(this, MessageFragmentMain.class);
                startActivity(i);
            }
        } else if (title.equalsIgnoreCase("My Profile")) {
            int uid = AELUtil.getPreference(this, "UserId", 0);
            if (uid < 1) {
                Common.store_select = "Profile";
                Intent i = new Intent(this, LoginActivity.class);
                startActivity(i);
            } else {
                Intent i = new Intent(this, ProfileActivity.class);
                startActivity(i);
            }
        } else if (title.equalsIgnoreCase("Aptitude Score")) {

            int uid = AELUtil.getPreference(this, "UserId", 0);
            if (uid < 1) {
                Common.store_select = "Profile";
                Intent i = new Intent(this, LoginActivity.class);
                startActivity(i);
            } else {
                // Login is checked first and connectivity second, so a logged-out user offline
                // still reaches the login screen.
                if (Common.isOnline(this)) {
                    Intent i = new Intent(this, AptitudeActivity.class);
                    i.putExtra("type", "Apt");
                    startActivity(i);
                } else
                    Toast.makeText(getApplicationContext(), "No Internet found. Check your connection or try again", Toast.LENGTH_SHORT).show();
            }
        } else if (title.equalsIgnoreCase("Verbal Ability Score")) {

            int uid = AELUtil.getPreference(this, "UserId", 0);
            if (uid < 1) {
                Common.store_select = "Profile";
                Intent i = new Intent(this, LoginActivity.class);
                startActivity(i);
            } else {
                if (Common.isOnline(this)) {
                    Intent i = new Intent(this, AptitudeActivity.class);
                    i.putExtra("type", "Lang");
                    startActivity(i);
                } else
                    Toast.makeText(getApplicationContext(), "No Internet found. Check your connection or try again", Toast.LENGTH_SHORT).show();
            }
        } else if (title.equalsIgnoreCase("Skills Courses")) {
            int uid = AELUtil.getPreference(this, "UserId", 0);
            if (uid < 1) {
                Common.store_select = "Profile";
                Intent i = new Intent(this, LoginActivity.class);
                startActivity(i);
            } else {
                Intent i = new Intent(this, Skills_MainActivity.class);
                // Skills Courses and Job Offers set Common.assess_intent and pass an "empty_value"
                // extra naming the section.
                Common.assess_intent = true;
                i.putExtra("empty_value", "skill");
                startActivity(i);


            }
        } else if (title.equalsIgnoreCase("Job Offers")) {
            int uid = AELUtil.getPreference(this, "UserId", 0);
            if (uid < 1) {
                Common.store_select = "Profile";
                Intent i = new Intent(this, LoginActivity.class);
                startActivity(i);
            } else {
                Intent i = new Intent(this, JobMainActivity.class);
                Common.assess_intent = true;
                i.putExtra("empty_value", "jobs");
                startActivity(i);
            }
        } else if (title.equalsIgnoreCase("My Books")) {
            int uid = AELUtil.getPreference(this, "UserId", 0);
            if (uid < 1) {
                Common.store_select = "Profile";
                Intent i = new Intent(this, LoginActivity.class);
                startActivity(i);
            } else {
                Common.personal_login = false;
                Common.assess_intent = false;
                Intent i = new Intent(this, MainActivity.class);
                i.putExtra("type", "");
                startActivity(i);
            }
        } else if (title.equalsIgnoreCase("My Videos")) {
            int uid = AELUtil.getPreference(this, "UserId", 0);
            if (uid < 1) {
                Common.store_select = "Profile";
                Intent i = new Intent(this, LoginActivity.class);
                startActivity(i);
            } else {
                Intent i = new Intent(this, OERMainActivity.class);
                Common.assess_intent = true;
                startActivity(i);

            }
        } else if (title.equalsIgnoreCase("My Books")) {
            int uid = AELUtil.getPreference(this, "UserId", 0);
            if (uid < 1) {
                Common.store_select = "Profile";
                Intent i = new Intent(this, LoginActivity.class);
                startActivity(i);
            } else {
                Intent i = new Intent(this, MainActivity.class);
                i.putExtra("type", "");
                startActivity(i);

            }
        } else if (title.equalsIgnoreCase("Institution_Library")) {
            int uid = AELUtil.getPreference(this, "UserId", 0);
            if (uid < 1) {
                Common.store_select = "Profile";
                Intent i = new Intent(this, LoginActivity.class);
                startActivity(i);
            } else {
                // An empty "InstId" sends the user to pick an institution (with Common.roldID
                // cleared) instead of the library.
                if (AELUtil.getPreference(this, "InstId", "").equals("")) {
                    Intent i = new Intent(this, JoinInstSelectCategory.class);
                    Common.roldID = "";
                    startActivity(i);
                } else {


                    Intent i = new Intent(this, InstitutionLibrary.class);
                    i.putExtra("values", "dashboard");
                    startActivity(i);
                }

            }
        } else if (title.equalsIgnoreCase("Account Settings")) {
            int uid = AELUtil.getPreference(this, "UserId", 0);
            if (uid < 1) {
                Common.store_select = "Profile";
                Intent i = new Intent(this, LoginActivity.class);
                startActivity(i);
            } else {
                Intent i = new Intent(this, AccountSettings.class);
                startActivity(i);
            }
        } else if (title.equalsIgnoreCase("My Shopping Cart")) {
            // Cart and Orders check connectivity before login, so offline users get the toast even
            // when logged out.
            if (Common.isOnline(this)) {
                int uid = AELUtil.getPreference(this, "UserId", 0);
                if (uid < 1) {
                    Common.store_select = "Profile";
                    Intent i = new Intent(this, LoginActivity.class);
                    startActivity(i);
                } else {
                    Intent i = new Intent(this, CartActivity.class);
                    startActivity(i);
                }
            } else {
                Toast.makeText(getApplicationContext(), "No Internet found. Check your connection or try again", Toast.LENGTH_SHORT).show();
            }
        } else if (title.equalsIgnoreCase("My Tests")) {
            int uid = AELUtil.getPreference(this, "UserId", 0);
            if (uid < 1) {
                Common.store_select = "Profile";
                Intent i = new Intent(this, LoginActivity.class);
                startActivity(i);
            } else {
                // The refresh below happens only when online; etest_fetch then starts
                // ETestActivity. Offline it starts straight away and works from whatever
                // general.json was written before.
                if (Common.isOnline(this)) {

                    try {

                        // mkdirs returns false when the folder already exists, so the second
                        // message also prints on every fetch after the first.
                        if (dir.mkdirs()) {
                            System.out.println("Directory created");
                        } else {
                            System.out.println("Directory is not created");
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // etest_fetch runs functions() off the UI thread, then writes general.json
                    // and starts ETestActivity.
                    new etest_fetch().execute();
                } else {
                    Intent i = new Intent(this, ETestActivity.class);
                    startActivity(i);
                }
            }
        } else if (title.equalsIgnoreCase("My Orders")) {
            if (Common.isOnline(this)) {
                int uid = AELUtil.getPreference(this, "UserId", 0);
                if (uid < 1) {
                    Common.store_select = "Profile";
                    Intent i = new Intent(this, LoginActivity.class);
                    startActivity(i);
                } else {
                    Intent i = new Intent(this, OrderSummary.class);
                    startActivity(i);
                }
            } else {
                Toast.makeText(getApplicationContext(), "No Internet found. Check your connection or try again", Toast.LENGTH_SHORT).show();
            }
        } else if (title.equalsIgnoreCase("My Connections")) {
            // Starts ConnectFullView with the application context and type "connections".
            int uid = AELUtil.getPreference(this, "UserId", 0);
            if (uid < 1) {
                Common.store_select = "Profile";
                Intent i = new Intent(this, LoginActivity.class);
                startActivity(i);
            } else {
                Intent i1 = new Intent(getApplicationContext(), ConnectFullView.class);
                i1.putExtra("type", "connections");
                startActivity(i1);

            }
        } else {
            // Fallback for labels not matched above. The user must be logged in, must not be
            // waiting for approval, and must have an "institution_name" before the switch runs.
            int uid = AELUtil.getPreference(this, "UserId", 0);
            if (uid < 1) {
                Common.store_select = "Profile";
                Intent i = new Intent(this, LoginActivity.class);
                startActivity(i);
            } else {
                if (Common_Preference.getis_user_waiting_for_approval(PrepTest.this)) {
                    new AlertDialog.Builder(PrepTest.this)
                            .setTitle("Alert")
                            .setMessage("Your College Admin need to approve your join. Please contact LearnHub support")
                            .setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {

                                    new join_inst_check().execute();
                                }
                            }).show();
                } else {
                    // An empty "institution_name" sends the user to choose an institution,
                    // whatever the label was.
                    if (AELUtil.getPreference(this, "institution_name", "").equals("")) {
                        Intent i = new Intent(this, JoinInstSelectCategory.class);
                        Common.roldID = "";
                        startActivity(i);
                    } else {
                        // This switch is case-sensitive, unlike the equalsIgnoreCase chain above.
                        // A label matching no case does nothing.
                        switch (title) {
                            case "Institution Library":
                                if (uid < 1) {
                                    Common.store_select = "Profile";
                                    Intent i = new Intent(this, LoginActivity.class);
                                    startActivity(i);
                                } else {
                                    if (AELUtil.getPreference(this, "institution_name", "").equals("")) {
                                        Intent i = new Intent(this, JoinInstSelectCategory.class);
                                        Common.roldID = "";
                                        startActivity(i);
                                    } else {


                                        Intent i = new Intent(this, InstitutionLibrary.class);
                                        i.putExtra("values", "dashboard");
                                        startActivity(i);
                                    }

                                }
                                break;
                            case "Join": {
                                Intent i = new Intent(this, JoinInstSelectCategory.class);
                                Common.roldID = "";
                                startActivity(i);
                            }
                            break;
                            case "Settings": {
                                startActivity(new Intent(this, AccountSettings.class));

                            }
                            break;

                            case "Contact":
                                // Opens WeblinkActivity with the "contact_us" preference as its
                                // link. If the preference is missing, the link is "".
                                Intent i = new Intent(this, WeblinkActivity.class);                                                  i.putExtra("link", AELUtil.getPreference(this, "contact_us", ""));
                                startActivity(i);
                                break;
                            case "Books":
                                Common.personal_login = false;
                                Common.assess_intent = false;
                                 // i was declared in the Contact case. It stays in scope for the
                                 // following cases, and each assigns it before use.
                                 i = new Intent(this, MainActivity.class);
                                i.putExtra("type", "");
                                startActivity(i);
                                break;
                            case "My Books":
                                Common.personal_login = false;
                                Common.assess_intent = false;
                                i = new Intent(this, MainActivity.class);
                                i.putExtra("type", "");
                                startActivity(i);
                                break;
                            case "Videos":
                                Common.personal_login = true;
                                i = new Intent(this, OERMainActivity.class);
                                Common.assess_intent = true;
                                startActivity(i);
                                break;
                            case "Skills":
                                Common.personal_login = true;
                                i = new Intent(this, Skills_MainActivity.class);
                                Common.assess_intent = true;
                                startActivity(i);
                                break;
                            case "Jobs":
                                Common.personal_login = true;
                                i = new Intent(this, JobMainActivity.class);
                                Common.assess_intent = true;
                                startActivity(i);
                                break;
                        }

                    }
                }
            }
        }


    }

    /**
     * Opens NoInternetFragment from the application context.
     */
    public void no_internet_redirect() {
        startActivity(new Intent(getApplicationContext(), NoInternetFragment.class));
    }

    @Override
    public void onResume() {
        // A user who is not logged in sees the prep_no_login panel and the back icon, and the
        // title view is hidden. A logged-in user, also one who logged in while the activity
        // stayed alive, sees the title and no panel.
        if (AELUtil.getPreference(getApplicationContext(), "UserId", 0) < 1) {
            ivBack.setVisibility(View.VISIBLE);
            Title.setVisibility(View.GONE);
            prep_no_login.setVisibility(View.VISIBLE);
        } else {
            Title.setVisibility(View.VISIBLE);
            prep_no_login.setVisibility(View.GONE);
        }
        // The toolbar title is rebuilt on each resume, with an underline spanning its whole
        // length.
        String title = "Preps";
        SpannableString titles = new SpannableString(title);
        titles.setSpan(new UnderlineSpan(), 0, titles.length(), 0);
        tool_title.setVisibility(View.VISIBLE);
        tool_title.setText(titles);
        super.onResume();
    }

    /**
     * Back always finishes the activity, even when a drawer is open, because neither drawer is
     * checked first.
     */
    @Override
    public void onBackPressed() {
        this.finish();
    }

    /**
     * Adapter for the left menu. Every group and child row uses view_side_menu_item: group rows
     * show normal_layout, child rows show child_layout. Group 0's row also hosts the profile
     * header, wallet, share and profile click targets.
     */
    class MenuAdapter  extends BaseExpandableListAdapter {
        private Context _context;

        /**
         * Only the context is kept. All data lookups go through PrepTest.this, so the adapter
         * follows whatever collections menuListData assigned last.
         */
        public MenuAdapter (Context context, List<String> listDataHeader,
                            HashMap<String, List<String>> listChildData) {
            this._context = context;
        }
        @Override
        public Object getChild(int groupPosition, int childPosititon) {
            // Returns the child label by indexing the group's list. That label is also the key
            // used for icons and redirect.
            return PrepTest.this.listDataChild.get(PrepTest.this.listDataHeader.get(groupPosition)).get(childPosititon);
        }
        @Override
        public long getChildId(int groupPosition, int childPosition) {
            return childPosition;
        }
        @Override
        public View getChildView(int groupPosition, int childPosition,
                                 boolean isLastChild, View convertView, ViewGroup parent) {

            final String childText = (String) getChild(groupPosition, childPosition);
            if (convertView == null) {
                LayoutInflater infalInflater = (LayoutInflater) this._context
                        .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                // Row views are recycled, so every visibility and text below is set again on each
                // bind.
                convertView = infalInflater.inflate(R.layout.view_side_menu_item, null);
            }
            TextView txtListChild = (TextView) convertView
                    .findViewById(R.id.chile_title);
            final TextView txtListnotification = (TextView) convertView
                    .findViewById(R.id.tvnotifications);

            ImageView ivChileIcon = (ImageView) convertView
                    .findViewById(R.id.child_icon);

            RelativeLayout rl_child = (RelativeLayout) convertView
                    .findViewById(R.id.child_layout);
            RelativeLayout rl_normal = (RelativeLayout) convertView
                    .findViewById(R.id.normal_layout);
            // Shows the child part of the shared layout and hides the group part.
            rl_child.setVisibility(View.VISIBLE);
            rl_normal.setVisibility(View.GONE);

            if (menu_icons.containsKey(getGroup(groupPosition))) {
                Picasso.with(PrepTest.this)
                        .load(menu_icons.get(getChild(groupPosition, childPosition))).into(ivChileIcon);
            }
            // The icon is loaded only when the child label has an entry in menu_icons. Otherwise
            // the recycled image view keeps whatever it showed before.
            if (menu_icons.containsKey(getChild(groupPosition, childPosition))) {
                Picasso.with(PrepTest.this)
                        .load(menu_icons.get(getChild(groupPosition, childPosition))).into(ivChileIcon);
                ivChileIcon.setVisibility(View.VISIBLE);
            }


            txtListChild.setText(childText);
            // The badge is hidden first so that a recycled row from a badged position does not
            // carry its badge into another row.
            txtListnotification.setVisibility(View.GONE);
            // Badges are tied to fixed child positions 0, 2 and 4 of group 1. They depend on the
            // child order set in menuListData.
            if (groupPosition==1) {
                if (childPosition==0) {
                    if (Commons.new_books_available) {
                        txtListnotification.setVisibility(View.VISIBLE);
                        txtListnotification.setText(Commons.book_count);
                    } else {
                        txtListnotification.setVisibility(View.INVISIBLE);
                    }
                }
                if (childPosition==2) {
                    if (Commons.new_etest_available) {
                        txtListnotification.setVisibility(View.VISIBLE);
                        txtListnotification.setText(Commons.etest_count);
                    } else {
                        txtListnotification.setVisibility(View.INVISIBLE);
                    }
                }
                if (childPosition==4) {
                    if (Commons.new_msgs_available) {
                        txtListnotification.setVisibility(View.VISIBLE);
                        txtListnotification.setText(Commons.msg_count);
                    } else {
                        txtListnotification.setVisibility(View.INVISIBLE);
                    }
                }
            }

            return convertView;
        }
        @Override
        public int getChildrenCount(int groupPosition) {
            return PrepTest.this.listDataChild.get(PrepTest.this.listDataHeader.get(groupPosition)).size();
        }
        @Override
        public Object getGroup(int groupPosition) {
            return PrepTest.this.listDataHeader.get(groupPosition);
        }
        @Override
        public int getGroupCount() {
            return PrepTest.this.listDataHeader.size();
        }
        @Override
        public long getGroupId(int groupPosition) {
            return groupPosition;
        }
        @Override
        public View getGroupView(int groupPosition, boolean isExpanded,
                                 View convertView, ViewGroup parent) {
            // The holder caches the group-part views on first inflation. It is read back from the
            // tag when the row is recycled.
            PrepTest.MenuAdapter.ViewHolder holder;
            if (convertView == null) {
                convertView = ((LayoutInflater) PrepTest.this.getSystemService(Context.LAYOUT_INFLATER_SERVICE))
                        .inflate(R.layout.view_side_menu_item, null);
                holder = new PrepTest.MenuAdapter.ViewHolder();
                holder.tvMenuTitle = (TextView) convertView
                        .findViewById(R.id.tvMenuTitle);
                holder.default_layout = (RelativeLayout) convertView
                        .findViewById(R.id.normal_layout);
                holder.ivMenuIcon = (ImageView) convertView
                        .findViewById(R.id.ivMenuIcon);
                holder.ivExpandIcon = (ImageView) convertView
                        .findViewById(R.id.expand_icon);

                convertView.setTag(holder);


            } else {
                holder = (PrepTest.MenuAdapter.ViewHolder) convertView.getTag();
            }



            // Each group bind points the activity's profile fields at this row's views. After any
            // redraw, they refer to the last group row bound.
            PrepTest.this.profile_layout = (RelativeLayout) convertView
                    .findViewById(R.id.profile_layout);

            PrepTest.this.menu_profile_image = (RoundedImageView) convertView
                    .findViewById(R.id.ivprofileimage);
            PrepTest.this.menu_profile_name = (TextView) convertView
                    .findViewById(R.id.ivprofilename);
            PrepTest.this.menu_profile_hlines = (TextView) convertView
                    .findViewById(R.id.ivprofileheadline);

            dash_menu_wallet = (RelativeLayout) convertView.findViewById(R.id.dash_menu_wallet);

            // A fresh listener is attached on every bind. The wallet opens MyWallet for a
            // logged-in user and the login screen otherwise.
            dash_menu_wallet.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int uid = AELUtil.getPreference(PrepTest.this.getApplicationContext(), "UserId", 0);
                    if (uid < 1) {
                        Common.store_select = "Profile";
                        Intent i = new Intent(getApplicationContext(), LoginActivity.class);
                        startActivity(i);
                    } else {
                        Intent i = new Intent(getApplicationContext(), MyWallet.class);
                        startActivity(i);
                    }
                }
            });

            dash_share_earn = (LinearLayout) convertView.findViewById(R.id.dash_share_earn);

            // Builds a plain-text share message from Common.APP_NAME and
            // Common.PLAYSTORE_BITLY_URL, then shows the system chooser.
            dash_share_earn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    drawer.closeDrawer(GravityCompat.START);
                    share_msg = "Hi, I am using " + Common.APP_NAME + " App. It is interesting and useful. Download and check it out from " + Common.PLAYSTORE_BITLY_URL;
                    final Intent shareIntent = new Intent(Intent.ACTION_SEND);
                    shareIntent.setType("text/plain");
                    shareIntent.putExtra(Intent.EXTRA_TITLE, "FREE MOBILE RECHARGE COUPONS");
                    shareIntent.putExtra(Intent.EXTRA_TEXT, share_msg);
                    startActivity(Intent.createChooser(shareIntent, ""));

                }
            });


            // The profile block opens ProfileActivity for a logged-in user and LoginActivity
            // otherwise.
            PrepTest.this.profile_layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    int uid = AELUtil.getPreference(PrepTest.this, "UserId", 0);
                    if (uid < 1) {
                        Common.store_select = "Profile";
                        Intent i = new Intent(PrepTest.this, LoginActivity.class);
                        startActivity(i);
                    } else {
                        Intent i = new Intent(PrepTest.this, ProfileActivity.class);
                        startActivity(i);
                    }
                }
            });
            // Only group 0 shows the profile header. It fills the same values as menu_refresh but
            // greets with Common.APP_SHORT_NAME.
            if (groupPosition == 0) {
                PrepTest.this.profile_layout.setVisibility(View.VISIBLE);


                int uid;
                uid = AELUtil.getPreference(PrepTest.this, "UserId", 0);
                if (uid > 0) {
                    menu_profile_name.setText(AELUtil.getPreference(PrepTest.this, "user_name", ""));
                    try {
                        String headline = AELUtil.getPreference(getApplicationContext(), "profile_headline", "");
                        if (headline.equalsIgnoreCase("")) {
                            if (AELUtil.getPreference(getApplicationContext(), "register_role_id", "").equals("4")|| AELUtil.getPreference(getApplicationContext(), "register_role_id", "").equals("")) {
                                menu_profile_hlines.setText("Student");
                            } else {
                                menu_profile_hlines.setText("Educator");
                            }

                        } else
                            menu_profile_hlines.setText(headline);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    String picturePath = AELUtil.getStoragePathWithinApp(PrepTest.this) + "profile_image.jpg";
                    File imgFile = new File(picturePath);
                    Picasso.with(PrepTest.this).load(imgFile).error(R.drawable.store_profile_icon).into(menu_profile_image);
                } else {
                    menu_profile_name.setText("Welcome " + Common.APP_SHORT_NAME);
                    menu_profile_hlines.setText("Login/Signup");
                    Picasso.with(PrepTest.this)
                            .load(R.drawable.store_profile_icon).error(R.drawable.store_profile_icon).into(menu_profile_image);

                }
            } else {
                PrepTest.this.profile_layout.setVisibility(View.GONE);
            }
            holder.tvMenuTitle.setText((String) getGroup(groupPosition));

            if (PrepTest.this.menu_icons.containsKey((String) getGroup(groupPosition))) {
                Picasso.with(PrepTest.this)
                        .load(PrepTest.this.menu_icons.get((String) getGroup(groupPosition))).into(holder.ivMenuIcon);
            }
            // Rows of groups with children get the grey background and the expand icon. Leaf
            // groups get the menu icon instead.
            if (PrepTest.this.listDataChild.get((String) getGroup(groupPosition)).size() > 0) {
                holder.ivExpandIcon.setVisibility(View.VISIBLE);
                holder.default_layout.setBackgroundColor(Color
                        .parseColor("#ECECEC"));
                holder.ivMenuIcon.setVisibility(View.GONE);


            } else {
                holder.ivMenuIcon.setVisibility(View.VISIBLE);
                holder.ivExpandIcon.setVisibility(View.GONE);
            }
            // The three GONE calls that follow override the choices above. A group row ends up
            // showing only its layout background and, for group 0, the profile block.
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
        @Override
        public boolean isChildSelectable(int groupPosition, int childPosition) {
            return true;
        }
        private class ViewHolder {
            private RelativeLayout default_layout;
            private TextView tvMenuTitle;
            private ImageView ivMenuIcon, ivExpandIcon;
        }
    }
    /**
     * Adapter for the right drawer. The lint suppression covers inflating a new row on every
     * getView call instead of reusing the recycled view.
     */
    @SuppressLint("ViewHolder")
    public class Apps_apdater extends BaseAdapter {
        LayoutInflater inflter;
        Context context;
        ArrayList<String> cat_list;

        public Apps_apdater(Context ctx, ArrayList<String> conf) {
            context = ctx;
            cat_list = conf;
            inflter = (LayoutInflater.from(ctx));
        }

        @Override
        public int getCount() {
            return cat_list.size();
        }

        /**
         * Returns the position itself, and getItemId always returns 0. The click handler reads
         * aps_list by position instead.
         */
        @Override
        public Object getItem(int i) {
            return i;
        }

        @Override
        public long getItemId(int i) {
            return 0;
        }

        @Override
        public View getView(int position, View view, ViewGroup parent) {

            View v1;

            // A new row is inflated every time, so no state from earlier rows needs resetting.
            v1 = inflter.inflate(R.layout.store_cat_spin_text1, null);

            TextView textView = (TextView) v1.findViewById(R.id.ivDropText);
            ImageView ivIcon = (ImageView) v1.findViewById(R.id.imageView3);
            TextView tvDesc = (TextView) v1.findViewById(R.id.ivDropText1);
            TextView hlines = (TextView) v1.findViewById(R.id.right_menu_header);
            TextView supporttv = (TextView) v1.findViewById(R.id.right_menu_supporttv);
            View viewline = v1.findViewById(R.id.view_1);
            // The first row shows the drawer header and hides its divider line. All other rows
            // hide the header.
            if (position == 0) {
                hlines.setVisibility(View.VISIBLE);
                viewline.setVisibility(View.GONE);
            } else {
                hlines.setVisibility(View.GONE);
            }
            // Only the last row shows the support text. Adding entries after "News" moves it.
            if (position == (cat_list.size() - 1)) {
                supporttv.setVisibility(View.VISIBLE);
            } else {
                supporttv.setVisibility(View.GONE);
            }

            // A non-empty label gets its icon, text and description from the maps. The empty
            // header entry hides all three views.
            if (!aps_list.get(position).equalsIgnoreCase("")) {
                Picasso.with(context)
                        .load(menu_icons.get(aps_list.get(position))).into(ivIcon);
                textView.setText(aps_list.get(position));
                tvDesc.setText(menu_description.get(aps_list.get(position)));
            } else {
                textView.setVisibility(View.GONE);
                ivIcon.setVisibility(View.GONE);
                tvDesc.setVisibility(View.GONE);
            }

            return v1;

        }
    }

    /**
     * Checks whether the user's institution join has been approved and updates the stored flags
     * once the status is "Registered".
     */
    public class join_inst_check extends AsyncTask<Void, Void, Void> {

        String status = "";

        public join_inst_check() {

        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected Void doInBackground(Void... params) {

            JSONObject json;
            LektzService sh = new LektzService(PrepTest.this);

            // The service call runs here on the background thread. Its result is parsed layer by
            // layer below.
            String jsonStr = sh.join_inst_check();
            json = null;
            try {
                json = new JSONObject(jsonStr);
                // Reads "output", parses it again as an object, then does the same with "Result",
                // and finally reads "status". Any missing key, bad JSON or null reply is swallowed
                // and leaves status as "".
                JSONObject rslt = new JSONObject(json.getString("output"));
                JSONObject queryobj = new JSONObject(rslt.getString("Result"));
                status = queryobj.getString("status");
            } catch (Exception e) {
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
            // Only "Registered" changes anything. It clears the join and waiting flags, marks a
            // login sync as needed (both in preferences and in Common) and resets first_menu. The
            // other statuses, and an empty one, leave the state as it was.
            if (status.equalsIgnoreCase("Registered")) {
                Common_Preference.setjoin_status(PrepTest.this, false);
                Common_Preference.setlogin_sync(PrepTest.this, true);
                Common_Preference.setis_user_waiting_for_approval(PrepTest.this, false);
                Common.is_login_sync_needed = true;
                Common_Preference.setfirst_menu(PrepTest.this, false);

            } else if (status.equalsIgnoreCase("Not registered")) {

            } else if (status.equalsIgnoreCase("Waiting for approval")) {


            }

        }
    }

    /**
     * Fetches the e-test list for the user's role, caches it as general.json in dir and then opens
     * the e-test screen.
     */
    public class etest_fetch extends AsyncTask<Void, Void, Void> {

        @Override
        protected Void doInBackground(Void... params) {
            // functions() blocks until mResponse is set. If the role is neither "4" nor "3",
            // mResponse keeps its earlier value.
            functions();
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
            try {
                // The old file is deleted and then rewritten with the whole response, so
                // general.json always holds only the latest response. A failed request (null)
                // leaves the old file. The stream is not closed if write throws; the IOException
                // is only printed.
                if (mResponse != null) {
                    // java.io.File normalizes the doubled separator, so both calls name
                    // general.json inside dir.
                    File deleteproducts = new File(dir + "//general.json");
                    deleteproducts.delete();
                    FileOutputStream fileOutputjsonarray = new FileOutputStream(dir + "//general.json");
                    fileOutputjsonarray.write(mResponse.getBytes());
                    fileOutputjsonarray.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
            // ETestActivity opens even when the write failed, so it may find an older file or
            // none.
            Intent i = new Intent(PrepTest.this, ETestActivity.class);
            startActivity(i);
        }
    }

    /**
     * Chooses the request from the "role_user" preference: "4" asks for Common.UNIV_COLL_ID's
     * e-tests, and "3" asks for the faculty list of the stored "InstId". It runs on etest_fetch's
     * worker thread.
     */
    public void functions() {
        String viewId = AELUtil.getPreference(getApplicationContext(), "InstId", "");
        // The role preference is read again for each comparison, so both lookups see the stored
        // value at call time.
        if (AELUtil.getPreference(getApplicationContext(), "role_user", "").equals("4")) {
            LektzService ls = new LektzService(this);
            mResponse = ls.eTest(Common.UNIV_COLL_ID);
        } else if (AELUtil.getPreference(getApplicationContext(), "role_user", "").equals("3")) {
            LektzService ls = new LektzService(getApplicationContext());
            mResponse = ls.eTestFaculty(viewId);
        }

    }
}
