package com.valvora.SirCRReddyCollege;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import androidx.appcompat.app.AppCompatActivity;
import com.valvora.SirCRReddyCollege.adapter.StoreLandingAdapterNew;
import com.valvora.SirCRReddyCollege.util.AELUtil;
import com.valvora.SirCRReddyCollege.util.ClassNameInterface;
import com.valvora.SirCRReddyCollege.util.Common;
import com.valvora.SirCRReddyCollege.util.Common_Preference;
import com.valvora.SirCRReddyCollege.util.Commons;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Dashboard screen that turns menu labels into screen launches. Most entries need a signed-in
 * user, and the institution entries also need a matching joined college. It also handles taking or
 * picking a profile photo.
 */
public class DashboardTabs extends AppCompatActivity implements View.OnClickListener, ClassNameInterface {

    private List<String> listDataHeader = new ArrayList<String>();
    private HashMap<String, List<String>> listDataChild = new HashMap<String, List<String>>();
    private HashMap<String, Integer> menu_icons;
    private HashMap<String, String> menu_description;
    private MenuAdapter menu_adapter;
    private StoreLandingAdapterNew storeLandingPage_cardAdapter;
    private ProgressDialog progressDialog;
    private int REQUEST_CAMERA = 0, SELECT_FILE = 1;
    public static Uri selectedImageUri;
    private boolean logoutclicked;
    /**
     * Static, so the value is shared by every instance and outlives this activity. The "My Tests"
     * branch writes its current value to general.json.
     */
    public static String mResponse = "", stream;
    public File dir;


    /**
     * Matching is case-insensitive and the first matching branch wins. Any label not named here
     * falls to the final else, which also checks join approval and the college before its own
     * case-sensitive switch. A "UserId" preference below 1 (unset reads as 0) means nobody is
     * signed in. Those branches set Common.store_select to "Profile" and open LoginActivity
     * instead of the target.
     */
    public void redirect(String name) {

        if (name.equalsIgnoreCase("Help")) {

            startActivity(new Intent(DashboardTabs.this, HelpActivity.class));
        } else if (name.equalsIgnoreCase("Logout")) {

            AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(DashboardTabs.this)
                    .setTitle(getResources().getString(R.string.app_name))
                    .setMessage(getResources().getString(R.string.deletelogoutLektz))
                    .setPositiveButton(R.string.yes,
                            new DialogInterface.OnClickListener() {

                                @Override
                                public void onClick(DialogInterface dialog,
                                                    int id) {
                                    if (Common.isOnline(DashboardTabs.this)) {

                                        // Set before the task starts, so code that reads this flag
                                        // sees the logout in progress.
                                        logoutclicked = true;
                                        new LogoutAsyncTask().execute();
                                        // Resetting UserId to 0 makes every "UserId < 1" guard in
                                        // this class send the user to LoginActivity from now on.
                                        // The role is reset to "0", so neither role check ("3" or
                                        // "4") passes.
                                        AELUtil.setPreference(DashboardTabs.this, "UserId", 0);
                                        AELUtil.setPreference(DashboardTabs.this, "role_user", "0");
                                    } else {
                                        no_internet_redirect();
                                    }
                                }
                            });

            alertDialogBuilder.setNegativeButton(getResources().getString(R.string.no),
                    null);

            alertDialogBuilder.show();

        } else if (name.equalsIgnoreCase("About")) {

            startActivity(new Intent(DashboardTabs.this, AboutUs.class));
        } else if (name.equalsIgnoreCase("My Calendar")) {
            if (AELUtil.getPreference(DashboardTabs.this, "UserId", 0) < 1) {
                Common.store_select = "Profile";
                startActivity(new Intent(DashboardTabs.this,
                        LoginActivity.class));
            } else {

                startActivity(new Intent(DashboardTabs.this, calendarfacultyall.class));
            }

        } else if (name.equalsIgnoreCase("My Profile")) {

            if (AELUtil.getPreference(DashboardTabs.this, "UserId", 0) < 1) {
                Common.store_select = "Profile";
                startActivity(new Intent(DashboardTabs.this,
                        LoginActivity.class));
            } else {
                startActivity(new Intent(DashboardTabs.this,
                        ProfileActivity.class));
            }
        } else if (name.equalsIgnoreCase("My Videos")) {
            if (AELUtil.getPreference(DashboardTabs.this, "UserId", 0) < 1) {
                Common.store_select = "Profile";
                startActivity(new Intent(DashboardTabs.this,
                        LoginActivity.class));
            } else {
                startActivity(new Intent(DashboardTabs.this, VideoCampus.class));
            }

        } else if (name.equalsIgnoreCase("Notifications")) {
            if (AELUtil.getPreference(DashboardTabs.this, "UserId", 0) < 1) {
                Common.store_select = "Profile";
                startActivity(new Intent(DashboardTabs.this,
                        LoginActivity.class));
            } else {
                Common.personal_login = false;
                Common.mess_sync = true;
                startActivity(new Intent(DashboardTabs.this, MessageFragmentMain.class));
            }
        } else if (name.equalsIgnoreCase("My Profile")) {

            if (AELUtil.getPreference(DashboardTabs.this, "UserId", 0) < 1) {
                Common.store_select = "Profile";
                startActivity(new Intent(DashboardTabs.this,
                        LoginActivity.class));
            } else {

                // Only roles "4" and "3" open the profile here. Other signed-in roles get no
                // screen.
                if (AELUtil.getPreference(DashboardTabs.this, "role_user", "").equals("4") || AELUtil.getPreference(DashboardTabs.this, "role_user", "").equals("3")) {
                    startActivity(new Intent(DashboardTabs.this,
                            ProfileActivity.class));
                }
            }
        } else if (name.equalsIgnoreCase("Aptitude Score")) {

            if (AELUtil.getPreference(DashboardTabs.this, "UserId", 0) < 1) {
                Common.store_select = "Profile";
                startActivity(new Intent(DashboardTabs.this,
                        LoginActivity.class));
            } else {

                // Aptitude and verbal scores load only when online. The same AptitudeActivity is
                // told which one to show by the "type" extra ("Apt" or "Lang").
                if (Common.isOnline(DashboardTabs.this)) {
                    Intent intent = new Intent(DashboardTabs.this,
                            AptitudeActivity.class);
                    intent.putExtra("type", "Apt");
                    startActivity(intent);
                } else {
                    no_internet_redirect();
                }
            }
        } else if (name.equalsIgnoreCase("Verbal Ability Score")) {

            if (AELUtil.getPreference(DashboardTabs.this, "UserId", 0) < 1) {
                Common.store_select = "Profile";
                startActivity(new Intent(DashboardTabs.this,
                        LoginActivity.class));
            } else {

                if (Common.isOnline(DashboardTabs.this)) {
                    Intent intent = new Intent(DashboardTabs.this,
                            AptitudeActivity.class);
                    intent.putExtra("type", "Lang");
                    startActivity(intent);
                } else {
                    no_internet_redirect();
                }
            }
        } else if (name.equalsIgnoreCase("Skills Courses")) {
            if (AELUtil.getPreference(DashboardTabs.this, "UserId", 0) < 1) {
                Common.store_select = "Profile";
                startActivity(new Intent(DashboardTabs.this,
                        LoginActivity.class));
            } else {
                Intent intent = new Intent(DashboardTabs.this,
                        Skills_MainActivity.class);
                Common.assess_intent = true;
                intent.putExtra("empty_value", "skill");
                startActivity(intent);

            }
        } else if (name.equalsIgnoreCase("Job Offers")) {

            if (AELUtil.getPreference(DashboardTabs.this, "UserId", 0) < 1) {
                Common.store_select = "Profile";
                startActivity(new Intent(DashboardTabs.this,
                        LoginActivity.class));
            } else {
                Intent intent = new Intent(DashboardTabs.this,
                        JobMainActivity.class);
                intent.putExtra("empty_value", "jobs");
                Common.assess_intent = true;
                startActivity(intent);
            }
        } else if (name.equalsIgnoreCase("My Books")) {

            if (AELUtil.getPreference(DashboardTabs.this, "UserId", 0) < 1) {
                Common.store_select = "Profile";
                startActivity(new Intent(DashboardTabs.this,
                        LoginActivity.class));
            } else {
                Common.personal_login = false;
                Common.assess_intent = false;
                Intent intent = new Intent(DashboardTabs.this,
                        MainActivity.class);
                intent.putExtra("type", "");
                startActivity(intent);
            }
        } else if (name.equalsIgnoreCase("Videos")) {

            if (AELUtil.getPreference(DashboardTabs.this, "UserId", 0) < 1) {
                Common.store_select = "Profile";
                startActivity(new Intent(DashboardTabs.this,
                        LoginActivity.class));
            } else {
                Intent intent = new Intent(DashboardTabs.this,
                        OERMainActivity.class);
                Common.assess_intent = true;
                startActivity(intent);
            }
        } else if (name.equalsIgnoreCase("Books")) {

            if (AELUtil.getPreference(DashboardTabs.this, "UserId", 0) < 1) {
                Common.store_select = "Profile";
                startActivity(new Intent(DashboardTabs.this,
                        LoginActivity.class));
            } else {
                Intent intent = new Intent(DashboardTabs.this,
                        MainActivity.class);
                intent.putExtra("type", "");
                startActivity(intent);
            }
        } else if (name.equalsIgnoreCase("Institution_Library")) {

            if (AELUtil.getPreference(DashboardTabs.this, "UserId", 0) < 1) {
                Common.store_select = "Profile";
                startActivity(new Intent(DashboardTabs.this,
                        LoginActivity.class));
            } else {

                // An empty "InstId" means no institution has been joined, so the join flow opens.
                // It resets Common.roldID first.
                if (AELUtil.getPreference(DashboardTabs.this, "InstId", "").equals("")) {
                    Intent intent = new Intent(
                            DashboardTabs.this,
                            JoinInstSelectCategory.class);
                    Common.roldID = "";
                    startActivity(intent);
                } else {
                    // Passes when the stored institution name is found inside Common.COLLEGE_NAME.
                    // The final else branch tests the other way round, so the two checks can give
                    // different results for the same names.
                    if (!Common.COLLEGE_NAME.contains(AELUtil.getPreference(DashboardTabs.this, "institution_name", ""))) {
                        startActivity(new Intent(DashboardTabs.this, JoinRedirect.class));
                    } else {

                        Intent intent = new Intent(DashboardTabs.this,
                                InstitutionLibrary.class);
                        intent.putExtra("values", "dashboard");
                        startActivity(intent);

                    }
                }
            }
        } else if (name.equalsIgnoreCase("Account Settings")) {

            if (AELUtil.getPreference(DashboardTabs.this, "UserId", 0) < 1) {
                Common.store_select = "Profile";
                startActivity(new Intent(DashboardTabs.this,
                        LoginActivity.class));
            } else {
                startActivity(new Intent(DashboardTabs.this,
                        AccountSettings.class));
            }
        } else if (name.equalsIgnoreCase("My Shopping Cart")) {

            // Here the online check comes before the sign-in check. Offline users get the
            // no-internet screen even when signed out.
            if (Common.isOnline(DashboardTabs.this)) {

                if (AELUtil.getPreference(DashboardTabs.this, "UserId", 0) < 1) {
                    Common.store_select = "Profile";
                    startActivity(new Intent(DashboardTabs.this,
                            LoginActivity.class));
                } else {
                    startActivity(new Intent(DashboardTabs.this,
                            CartActivity.class));
                }
            } else {

                no_internet_redirect();
            }

        } else if (name.equalsIgnoreCase("My Tests")) {

            if (AELUtil.getPreference(DashboardTabs.this, "UserId", 0) < 1) {
                Common.store_select = "Profile";
                startActivity(new Intent(DashboardTabs.this,
                        LoginActivity.class));
            } else {
                if (Common.isOnline(DashboardTabs.this)) {
                    try {

                        // mkdirs() also returns false when the directory already exists, so "not
                        // created" is not an error. Either way the code goes on to write the file.
                        // A null dir would throw, but the catch absorbs it.
                        if (this.dir.mkdirs()) {
                            System.out.println("Directory created");
                        } else {
                            System.out.println("Directory is not created");
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    // Runs before the write, so general.json holds mResponse as it stands after
                    // this call.
                    functions();

                    try {
                        // Deletes the old copy first. FileOutputStream would truncate it anyway.
                        // getBytes() uses the platform default charset.
                        new File(this.dir + "//general.json").delete();
                        FileOutputStream os = new FileOutputStream(this.dir + "//general.json");
                        // If write throws, close is skipped and the stream stays open until it is
                        // collected.
                        os.write(mResponse.getBytes());
                        os.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }

                }
                // Opened whether or not the device is online. Offline, ETestActivity gets whatever
                // general.json was last written.
                startActivity(new Intent(DashboardTabs.this,
                        ETestActivity.class));
            }
        } else if (name.equalsIgnoreCase("My Orders")) {
            if (Common.isOnline(DashboardTabs.this)) {
                if (AELUtil.getPreference(DashboardTabs.this, "UserId", 0) < 1) {
                    Common.store_select = "Profile";
                    startActivity(new Intent(DashboardTabs.this,
                            LoginActivity.class));
                } else {
                    startActivity(new Intent(DashboardTabs.this,
                            OrderSummary.class));
                }
            } else {

                no_internet_redirect();
            }


        } else {
            // Only labels that matched none of the branches above reach here.
            if (AELUtil.getPreference(DashboardTabs.this, "UserId", 0) < 1) {
                Common.store_select = "Profile";
                startActivity(new Intent(DashboardTabs.this,
                        LoginActivity.class));
            } else if (Common_Preference.getis_user_waiting_for_approval(DashboardTabs.this)) {

                // Shown while the join request is still pending. Pressing OK runs join_inst_check
                // again so the status can refresh.
                AlertDialog.Builder practiceTheme = new AlertDialog.Builder(DashboardTabs.this)
                        .setTitle("Alert")
                        .setMessage("Your College Admin need to approve your join. Please contact Valvora support")
                        .setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {

                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                new join_inst_check().execute();
                            }
                        });

                practiceTheme.show();
            } else if (AELUtil.getPreference(DashboardTabs.this, "institution_name", "").equals("")) {
                Intent intent = new Intent(
                        DashboardTabs.this,
                        JoinInstSelectCategory.class);
                Common.roldID = "";
                startActivity(intent);
            } else {
                // Needs the stored institution name to contain Common.COLLEGE_NAME. Otherwise
                // JoinRedirect opens.
                if (!AELUtil.getPreference(DashboardTabs.this, "institution_name", "").contains(Common.COLLEGE_NAME)) {
                    startActivity(new Intent(DashboardTabs.this, JoinRedirect.class));
                } else {

                    // Unlike the chain above, this switch is case-sensitive. A label must match a
                    // case exactly, or nothing opens.
                    switch (name) {
                        case "Join":
                            Intent intent = new Intent(
                                    DashboardTabs.this,
                                    JoinInstSelectCategory.class);
                            Common.roldID = "";
                            startActivity(intent);
                            break;

                        case "Institution Library":
                            if (AELUtil.getPreference(DashboardTabs.this, "UserId", 0) < 1) {
                                Common.store_select = "Profile";
                                startActivity(new Intent(DashboardTabs.this,
                                        LoginActivity.class));
                            } else {

                                if (AELUtil.getPreference(DashboardTabs.this, "institution_name", "").equals("")) {
                                    Intent intent1 = new Intent(
                                            DashboardTabs.this,
                                            JoinInstSelectCategory.class);
                                    Common.roldID = "";
                                    startActivity(intent1);
                                } else {
                                    if (!AELUtil.getPreference(DashboardTabs.this, "institution_name", "").contains(Common.COLLEGE_NAME)) {
                                        startActivity(new Intent(DashboardTabs.this, JoinRedirect.class));
                                    } else {

                                        Intent intent2 = new Intent(DashboardTabs.this,
                                                InstitutionLibrary.class);
                                        intent2.putExtra("values", "dashboard");
                                        startActivity(intent2);

                                    }
                                }
                            }
                            break;

                        case "Settings":
                            startActivity(new Intent(DashboardTabs.this,
                                    SettingActivity.class));
                            break;

                        case "Contact":
                            Intent intent2 = new Intent(DashboardTabs.this, WeblinkActivity.class);
                            intent2.putExtra("link", AELUtil.getPreference(DashboardTabs.this, "contact_us", ""));
                            startActivity(intent2);
                            break;

                        case "My Books":
                            Common.personal_login = false;
                            Common.assess_intent = false;
                            Intent intent3 = new Intent(DashboardTabs.this,
                                    MainActivity.class);
                            intent3.putExtra("type", "");
                            startActivity(intent3);
                            break;

                        case "Books":
                            Common.personal_login = false;
                            Common.assess_intent = false;
                            Intent intent4 = new Intent(DashboardTabs.this,
                                    MainActivity.class);
                            intent4.putExtra("type", "");
                            startActivity(intent4);
                            break;

                        case "Videos":
                            // Videos, Skills and Jobs set personal_login to true here. The book
                            // entries set it to false.
                            Common.personal_login = true;
                            Intent intent8 = new Intent(DashboardTabs.this,
                                    OERMainActivity.class);
                            Common.assess_intent = true;
                            startActivity(intent8);
                            break;

                        case "Skills":
                            Common.personal_login = true;
                            Intent intent7 = new Intent(DashboardTabs.this,
                                    Skills_MainActivity.class);
                            Common.assess_intent = true;
                            startActivity(intent7);
                            break;

                        case "Jobs":
                            Common.personal_login = true;
                            Intent intent5 = new Intent(DashboardTabs.this,
                                    JobMainActivity.class);
                            Common.assess_intent = true;
                            startActivity(intent5);
                            break;
                    }
                }
            }
        }
    }

    /**
     * Callback from ClassNameInterface. It refreshes both adapters only when a user is signed in.
     * Any exception, such as an adapter not yet built, is caught and only printed.
     */
    @Override
    public void classnameset() {
        try {
            if (AELUtil.getPreference(DashboardTabs.this, "UserId", 0) > 0) {

                storeLandingPage_cardAdapter.notifyDataSetChanged();
                menu_adapter.notifyDataSetChanged();
                Commons.calledfrom_oncreate = false;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns true only when no join check is started, this is not the first login, and the stored
     * join status is false. When online on the first menu load, it starts join_inst_check and
     * returns false right away, before that check finishes.
     */
    public boolean institution_join_check() {
        if (Common.isOnline(DashboardTabs.this) && Common_Preference.getfirst_menu(DashboardTabs.this)) {
            new join_inst_check().execute();

            return false;
        } else if (Common_Preference.getfirst_time_login(DashboardTabs.this)) {
            return false;
        }
        if (!Common_Preference.getjoin_status(DashboardTabs.this)) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Builds new lists and maps each time, so earlier contents are thrown away and not merged.
     * Each header at index i gets the child list in the same order. Header 0 "My Profile" gets
     * profile, 1 "My Books" gets orders, 2 "Settings" gets settings. Reordering the header adds
     * without changing the puts below would mismatch them.
     */
    private void menuListData() {

        listDataHeader = new ArrayList<String>();
        listDataChild = new HashMap<String, List<String>>();
        menu_icons = new HashMap<String, Integer>();
        menu_description = new HashMap<String, String>();

        listDataHeader.add("My Profile");
        listDataHeader.add("My Books");
        listDataHeader.add("Settings");

        List<String> profile = new ArrayList<String>();
        profile.add("My Profile");
        profile.add("My Books");
        profile.add("My Videos");
        profile.add("My Tests");
        profile.add("My Calendar");
        profile.add("Notifications");

        List<String> orders = new ArrayList<String>();
        orders.add("My Shopping Cart");
        orders.add("My Orders");

        List<String> settings = new ArrayList<String>();
        settings.add("Account Settings");
        settings.add("Help");

        // Map keys must match labels exactly, spaces included. "Books " has a trailing space, so a
        // lookup of "Books" finds no description or icon.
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


        menu_icons.put("Aptitude Score", R.drawable.dash_menu_aptitude);
        menu_icons.put("Verbal Ability Score", R.drawable.dash_menu_verbal);

        // Several keys are put more than once. The last put wins. For example, "Videos" ends as
        // drawer_videos, not dash_evideos, and "Skill Courses" and "Skills Courses" are separate
        // keys.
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

        // Adding child data

        listDataChild.put(listDataHeader.get(0), profile); // Header, Child data
        listDataChild.put(listDataHeader.get(1), orders);
        listDataChild.put(listDataHeader.get(2), settings);

    }

    /**
     * Blocking network read. Android throws NetworkOnMainThreadException if this runs on the main
     * thread, so call it from a background thread. Returns null on IOException, and also when
     * BitmapFactory cannot decode the stream.
     */
    public static Bitmap getBitmapFromURL(String src) {
        try {
            java.net.URL url = new java.net.URL(src);
            HttpURLConnection connection = (HttpURLConnection) url
                    .openConnection();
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

    /**
     * Handles the camera result. With no EXTRA_OUTPUT set, ACTION_IMAGE_CAPTURE returns only a
     * small thumbnail Bitmap in the "data" extra. That thumbnail is what gets saved.
     */
    private void onCaptureImageResult(Intent data) {

        // ProgressDialog.show already displays the dialog, so the second show() does nothing new.
        // It cannot be cancelled, so it stays up until code outside this method dismisses it.
        progressDialog = ProgressDialog.show(DashboardTabs.this, "",
                "Profile Updating..Please wait..");
        progressDialog.show();
        progressDialog.setCancelable(false);
        progressDialog.setCanceledOnTouchOutside(false);

        Bitmap thumbnail = (Bitmap) data.getExtras().get("data");


        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        // JPEG at quality 50 of 100 keeps the upload small.
        thumbnail.compress(Bitmap.CompressFormat.JPEG, 50, bytes);

        File destination = new File(AELUtil.getStoragePathWithinApp(DashboardTabs.this), "profile_image.jpg");

        FileOutputStream fo;
        try {
            // createNewFile() returns false when the file exists, which is fine here.
            // FileOutputStream then overwrites it. A failed write is only printed, and
            // sync_profile still runs.
            destination.createNewFile();
            fo = new FileOutputStream(destination);
            fo.write(bytes.toByteArray());
            fo.close();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }


        sync_profile();

    }

    /**
     * Option matching compares the item text, so changing a label string also needs the matching
     * equals() below changed.
     */
    private void selectImage() {
        final CharSequence[] items = {"Take Photo", "Choose from Library",
                "Cancel"};

        androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(
                DashboardTabs.this);
        builder.setTitle("Add Photo!");
        builder.setItems(items, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int item) {
                if (items[item].equals("Take Photo")) {

                    Intent intent = new Intent(
                            MediaStore.ACTION_IMAGE_CAPTURE);
                    // REQUEST_CAMERA (0) and SELECT_FILE (1) are how onActivityResult tells the
                    // two results apart. They must stay different.
                    startActivityForResult(intent, REQUEST_CAMERA);

                } else if (items[item].equals("Choose from Library")) {
                    Intent intent = new Intent();
                    intent.setType("image/*");
                    intent.setAction(Intent.ACTION_PICK);
                    // Here EXTRA_OUTPUT is a String built by joining the path and
                    // "profile_image.jpg" with no separator. The picker result is read from
                    // data.getData(), not from this extra.
                    intent.putExtra(MediaStore.EXTRA_OUTPUT, AELUtil.getStoragePathWithinApp(DashboardTabs.this)
                            + "profile_image.jpg");
                    intent.putExtra("outputFormat",
                            Bitmap.CompressFormat.JPEG.toString());
                    startActivityForResult(intent, SELECT_FILE);


                } else if (items[item].equals("Cancel")) {
                    dialog.dismiss();
                }
            }

        });
        builder.show();
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed results are ignored, and no progress dialog is shown for them.
        // Common.is_profile_sync_completed is cleared only after the handler has run.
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
     * Shows the same non-cancellable progress dialog, but only keeps the picked Uri. Unlike the
     * camera path, it neither saves the file nor calls sync_profile.
     */
    private void onSelectFromGalleryResult(Intent data) {

        progressDialog = ProgressDialog.show(DashboardTabs.this, "",
                "Profile Updating..Please wait..");
        progressDialog.show();
        progressDialog.setCancelable(false);
        progressDialog.setCanceledOnTouchOutside(false);
        // Kept in a static field, so the Uri can be read outside this instance. A later pick
        // replaces it.
        selectedImageUri = data.getData();
    }
}
