/*
 * Shows one of four lists of user profiles: invitations, connections, views or likes. The list is
 * chosen by a "type" extra, or by a notification action handled in onNewIntent. onCreate reads the
 * type first, builds the views, shows any list cached in preferences under type + "_Array", and
 * then starts a background download through basicLoad. The download task fetches JSON from
 * LektzService when online and saves it to a per-type file in the connections folder, or reads
 * that file back when offline. It then parses the nested "output" / "Result" / "User" strings into
 * CategoryBean objects in the static invitationList. onPostExecute writes that list back to
 * preferences, installs a new adapter and shows an empty-state message when nothing came back;
 * swipe-to-refresh, the 15-second timeout and scrolling to the bottom all run the same task.
 */
package com.valvora.SirCRReddyCollege;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import bottombar.BottomViewBehavior;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.valvora.SirCRReddyCollege.adapter.ConnectNewFragmentAdapter;
import com.valvora.SirCRReddyCollege.bean.CategoryBean;
import com.valvora.SirCRReddyCollege.net.LektzService;
import com.valvora.SirCRReddyCollege.util.AELUtil;
import com.valvora.SirCRReddyCollege.util.Common;
import com.valvora.SirCRReddyCollege.util.Splash_Activity_Data;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.Type;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as its own swipe-refresh listener, so a pull on the list calls onRefresh, which restarts
 * the same download that onCreate started.
 */
public class ConnectFullView extends AppCompatActivity implements SwipeRefreshLayout.OnRefreshListener{

    ProgressBar progressBar;
    ConnectNewFragmentAdapter  adapter2;
    private RecyclerView recyclerView;
    LinearLayout linearlayoutnodata;
    private SwipeRefreshLayout swipeRefreshLayout;
    /**
     * Static, so every instance of this activity shares one list. A first-page download refills
     * it and a later page's adds to it in onPostExecute, which hands it to the new adapter and
     * serializes it into preferences.
     */
    public static ArrayList<CategoryBean> invitationList;
    CategoryBean bean;
    private Gson gson;
    private BottomNavigationView bottomNavigationView;
    private int page_size = 10;
    private int page = 0;
    /**
     * Page number sent as text with every userConnection request.
     */
    private int page_val = 1;
    TextView no_text_found;

    /**
     * type selects the list and is compared case-insensitively against "invitations",
     * "connections", "viewed" and "liked". It stays empty when the intent carries no "type" extra.
     * It also prefixes the preference key that caches the list.
     */
    private String mResponse = "", type = "";

    ImageView empty_image;

    /**
     * Set to true when a download returns an empty User array, which makes onPostExecute show the
     * end-of-page toast. Each download sets it back to false when it starts.
     */
    private static boolean reachedtotheend;
    /**
     * Set by onNewIntent for the notification actions, so that Up and Back open DashboardTabs
     * before finishing. onCreate sets it back to false before reading the launching intent, and
     * being static it outlives this instance.
     */
    private static boolean notificationActivity;

    private String extractedFolder = "";
    private String loc_val = "";
    private String inst_id = "";
    private String json_val = "";
    private String key = "";
    /**
     * connections is the folder that holds one cached response file per list type
     * (invitation.json, connected.json, viewed.json, liked.json).
     */
    File dir, connections, file1 = new File("");
    /**
     * Gates the slow-connection toast in onCancelled. It starts true, the toast clears it, and the
     * timeout sets it again when the task is still running.
     */
    private boolean cancel_status = true;
    private Handler invite_sync_handler;
    /**
     * The task started by basicLoad; the timeout runnable checks its status after 15 seconds.
     */
    private Invitation_DownloadJSON Syncinvite = null;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        notificationActivity = false;
        // Called directly so that type and notificationActivity are set from the launching intent
        // before initView picks the title and before the cache key is built below.
        onNewIntent(getIntent());
        // A stored UserId below 1 means no user is logged in. In that case the login screen is
        // opened with a NOTIFICATION extra and this activity is finished.
        if (AELUtil.getPreference(getApplicationContext(), "UserId", 0) < 1) {
            Common.store_select = "Profile";
            Intent intent = new Intent(getApplicationContext(), LoginActivity.class);
            intent.putExtra("NOTIFICATION", "YES");
            startActivity(intent);
            finish();
            return;
        }
        setContentView(R.layout.fullconnectionslist);
        Common.alreadyclicked = false;
        page_size = 10;
        page = 0;

        // dir points at the storage path from getStoragePathEtest, while the list files use
        // connections.
        dir = new File(AELUtil.getStoragePathEtest(getApplicationContext()));

        gson = new Gson();
        reachedtotheend = false;
        invitationList = new ArrayList<CategoryBean>();
        connections = new File(AELUtil.getStoragePathconnections(getApplicationContext()));
        loc_val = AELUtil.getPreference(getApplicationContext(), "user_city", "");
        inst_id = AELUtil.getPreference(getApplicationContext(), "InstId", "");
        initView();
        basicLoad();
        RecyclerView.LayoutManager mLayoutmrg = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(mLayoutmrg);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setAdapter(adapter2);
        // Scroll callbacks may start more downloads, see CustomScrollListener.onScrolledToBottom.
        recyclerView.addOnScrollListener(new CustomScrollListener("Recommended"));
        // For example, type "liked" gives the key "liked_Array", the same key onPostExecute writes
        // after each download.
        key = type.concat("_Array");
        json_val = AELUtil.getPreference(getApplicationContext(), key, "");
        // Gson needs the full generic type through a TypeToken because of erasure. With a plain
        // ArrayList class the elements would come back as maps instead of CategoryBean objects.
        Type full = new TypeToken<ArrayList<CategoryBean>>() {
        }.getType();
        ArrayList<CategoryBean> ucarray_details = gson.fromJson(json_val, full);

        // Show the cached list until the fresh download finishes
        if (!json_val.equalsIgnoreCase("") && !json_val.equalsIgnoreCase("null")) {
            adapter2 = new ConnectNewFragmentAdapter(ucarray_details, ConnectFullView.this, type);
            recyclerView.setAdapter(adapter2);
        }
        // The bottom bar appears only on the connections list; the other three types hide it.
        if (type.equalsIgnoreCase("connections")) {
            bottomNavigationView.setVisibility(View.VISIBLE);
        } else {
            bottomNavigationView.setVisibility(View.GONE);
        }
    }


    /**
     * Binds the views, wires the toolbar and the bottom bar, and sets the title from type. type
     * must already be set, and an unrecognised or empty type leaves the toolbar's default title.
     */
    private void initView() {
        progressBar = findViewById(R.id.progressBar1);
        recyclerView = findViewById(R.id.recycler_view);
        linearlayoutnodata = findViewById(R.id.linearlayoutnodata);
        no_text_found = findViewById(R.id.no_text_found);
        bottomNavigationView = findViewById(R.id.bottom_view);

        empty_image=findViewById(R.id.empty_image);

        swipeRefreshLayout = findViewById(R.id.swipe_refresh_layout);
        swipeRefreshLayout.setColorSchemeResources(R.color.app_colour);
        swipeRefreshLayout.setOnRefreshListener(this);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
            if (type.equalsIgnoreCase("invitations")) {
                getSupportActionBar().setTitle("Invitations");
            }
            else if (type.equalsIgnoreCase("connections")) {
                getSupportActionBar().setTitle("My Connections");
            }
            else if (type.equalsIgnoreCase("viewed")) {
                getSupportActionBar().setTitle("Views");
            }
            else if (type.equalsIgnoreCase("liked")) {
                getSupportActionBar().setTitle("Likes");
            }
        }
        // The cast requires the bottom bar's parent in the layout to be a CoordinatorLayout;
        // otherwise it throws ClassCastException.
        CoordinatorLayout.LayoutParams layoutParams = (CoordinatorLayout.LayoutParams) bottomNavigationView.getLayoutParams();
        layoutParams.setBehavior(new BottomViewBehavior());

        // Returning true marks the tapped item as selected. Returning false, for ids not listed,
        // leaves the selection unchanged.
        bottomNavigationView.setOnNavigationItemSelectedListener(new BottomNavigationView.OnNavigationItemSelectedListener() {
            @Override
            public boolean onNavigationItemSelected(@NonNull MenuItem item) {
                switch (item.getItemId()) {
                    // Connections is the screen already shown, so the item is only accepted.
                    // onResume relies on this when it re-selects the item.
                    case R.id.connection:
                        return true;

                    // Messages needs a logged-in user. Otherwise it sets the Common flags read by
                    // the next screens and opens MessageFragmentMain.
                    case R.id.messages:
                        if (AELUtil.getPreference(ConnectFullView.this.getApplicationContext(), "UserId", 0) < 1) {
                            Common.store_select = "Profile";
                            Intent in = new Intent(ConnectFullView.this.getApplicationContext(), LoginActivity.class);
                            startActivity(in);
                        } else {
                            Common.bottombar_check=true;
                            Common.personal_login=false;
                            Common.mess_sync=true;
                            Intent intent_messages = new Intent(ConnectFullView.this.getApplicationContext(),MessageFragmentMain.class);
                            startActivity(intent_messages);
                        }
                        return true;

                    // Books follows the same login check and opens MainActivity with an empty
                    // "type" extra after clearing assess_intent.
                    case R.id.books:
                        if (AELUtil.getPreference(ConnectFullView.this.getApplicationContext(), "UserId", 0) < 1) {
                            Common.store_select = "Profile";
                            Intent in = new Intent(ConnectFullView.this.getApplicationContext(), LoginActivity.class);
                            startActivity(in);
                        } else {
                            Common.bottombar_check=true;
                            Common.personal_login=false;
                            Common.assess_intent=false;
                            Intent intent_assessment = new Intent(ConnectFullView.this.getApplicationContext(), MainActivity.class);
                            intent_assessment.putExtra("type", "");
                            startActivity(intent_assessment);
                        }
                        return true;
                    // Home opens the dashboard without any login check and without finishing this
                    // activity.
                    case R.id.home:
                        Intent in = new Intent(ConnectFullView.this.getApplicationContext(), DashboardTabs.class);
                        startActivity(in);
                        return true;

                }
                return false;
            }
        });
    }

    /**
     * Posting to the SwipeRefreshLayout runs the block after the view is attached, so
     * setRefreshing(true) shows the spinner. A new task and Handler are made on every call because
     * an AsyncTask instance can be executed only once.
     */
    private void basicLoad() {
        swipeRefreshLayout.post(new Runnable() {
            @Override
            public void run() {
                swipeRefreshLayout.setRefreshing(true);
                Syncinvite = new Invitation_DownloadJSON();
                invite_sync_handler = new Handler();
                // Stop the refresh indicator after a 15 second timeout
                invite_sync_handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // If the download is still running after 15 seconds, cancel_status is
                        // re-armed so the slow-connection toast appears again.
                        if (Syncinvite.getStatus() == AsyncTask.Status.RUNNING) {
                            cancel_status = true;
                            // Called as a plain method, onCancelled only resets the progress bar and
                            // spinner and may show the toast. The background work keeps going, and its
                            // onPostExecute still runs when it finishes.
                            Syncinvite.onCancelled();
                        }
                    }
                }, 15000);
                // The timeout is scheduled before execute, so it counts from the start of the
                // download.
                Syncinvite.execute();
            }
        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == android.R.id.home) {
            if (notificationActivity) {
                startActivity(new Intent(getApplicationContext(), DashboardTabs.class));
                finish();
            } else {
                if (Common.bottombar_check) {
                    startActivity(new Intent(getApplicationContext(), DashboardTabs.class));
                } else {
                    finish();
                }
            }
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        if (Common.bottombar_check) {
            startActivity(new Intent(getApplicationContext(), DashboardTabs.class));
        }
        if (notificationActivity) {
            startActivity(new Intent(getApplicationContext(), DashboardTabs.class));
            finish();
        } else {
            finish();
        }
    }

    @Override
    protected void onResume() {
        // Re-selects the connections item each time the screen resumes, so the bar highlights this
        // screen after returning from another one. The listener accepts that item without
        // navigating.
        bottomNavigationView.setSelectedItemId(R.id.connection);
        super.onResume();
    }

    @Override
    public void onRefresh() {
        swipeRefreshLayout.setRefreshing(true);
        // A refresh starts again from the first page.
        page_val = 1;
        basicLoad();
    }

    @Override
    public void onNewIntent(Intent intent) {
        Bundle extras = intent.getExtras();

        if (extras != null && extras.getString("type") != null) {
            type = extras.getString("type");
        }
        if (intent.getAction() != null && (intent.getAction().equalsIgnoreCase("MY_CONNECTION_RESPONSE") || intent.getAction().equalsIgnoreCase("MY_CONNECTION_REQUEST") || intent.getAction().equalsIgnoreCase("MY_CONNECTION_MESSAGE"))) {
            notificationActivity = true;
            type = "connections";
            new Splash_Activity_Data(ConnectFullView.this);
        }
    }

    /**
     * Scroll listener that starts a further download when the list reaches its end. The type
     * string given to the constructor is kept in type_from_adapter.
     */
    public class CustomScrollListener extends RecyclerView.OnScrollListener {

        String type_from_adapter;

        public CustomScrollListener(String type) {
            this.type_from_adapter = type;
        }

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            // The first matching case wins, so the top and bottom checks take priority over the dy
            // direction checks.
            if (!recyclerView.canScrollVertically(-1)) {
                onScrolledToTop();
            } else if (!recyclerView.canScrollVertically(1)) {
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
         * Increments page, page_size and the page number sent, then starts a download of that
         * page when online, whose rows are added to those shown.
         */
        public void onScrolledToBottom() {
            ConnectFullView.this.page = ConnectFullView.this.page + 1;
            ConnectFullView.this.page_size = ConnectFullView.this.page_size + 10;
            ConnectFullView.this.page_val = ConnectFullView.this.page_val + 1;
            if (Common.isOnline(ConnectFullView.this.getApplicationContext())) {
                new Invitation_DownloadJSON().execute();
            } else {
                Toast.makeText(ConnectFullView.this.getApplicationContext(), "Please check your internet and start Sync..", Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Loads a test response into mResponse based on the stored role. Role "4" queries with
     * Common.UNIV_COLL_ID, role "3" with the InstId preference, and any other role leaves
     * mResponse unchanged.
     */
    public void functions() {
        String inst_id=AELUtil.getPreference(getApplicationContext(),"InstId","");
        if (AELUtil.getPreference(getApplicationContext(), "role_user","").equals("4")) {
            LektzService service = new LektzService(ConnectFullView.this);
            mResponse = service.eTest(Common.UNIV_COLL_ID);
        } else if (AELUtil.getPreference(getApplicationContext(), "role_user", "").equals("3")) {
            LektzService service = new LektzService(getApplicationContext());
            mResponse = service.eTestFaculty(inst_id);
        }
    }

    /**
     * Background download of one page of a list. It parses into loadedList off the UI thread,
     * then refills or extends invitationList and updates views, preferences and the adapter in
     * onPostExecute.
     */
    private class Invitation_DownloadJSON extends AsyncTask<Void, Void, Void> {
        /**
         * Holds the parsed response for this run only; each run is a new instance.
         */
        JSONObject main_response;
        /**
         * Items parsed by this run; copied into invitationList on the UI thread.
         */
        ArrayList<CategoryBean> loadedList = new ArrayList<CategoryBean>();

        @Override
        public void onCancelled() {
            if (cancel_status == true) {
                Toast.makeText(getApplicationContext(), "You may have slow internet connection. Please check your internet and start Sync..", Toast.LENGTH_SHORT).show();
                cancel_status = false;
            }
            progressBar.setVisibility(View.GONE);
            progressBar.setIndeterminate(false);
            swipeRefreshLayout.setRefreshing(false);
            super.onCancelled();
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // The progress bar stays hidden; the swipe spinner is the visible loading sign.
            progressBar.setVisibility(View.GONE);
            progressBar.setIndeterminate(true);
        }

        @Override
        protected Void doInBackground(Void... params) {
            try {
                reachedtotheend = false;
                // Cleared first so that the list holds only the items from this response.
                loadedList.clear();
                if (type.equalsIgnoreCase("invitations")) {
                    if (Common.isOnline(getApplicationContext())) {
                        // Each type is paired with a server filter and a cache file: invitations
                        // with pendingRqst and invitation.json, connections with connected and
                        // connected.json, viewed and liked with their own names.
                        mResponse = new LektzService(getApplicationContext()).userConnection(String.valueOf(page_val), "pendingRqst");
                        main_response = new JSONObject(mResponse);

                        try {
                            // The old file is deleted and rewritten so the offline branch later
                            // reads the latest response. The bytes use the platform default
                            // charset.
                            new File(connections + "//invitation.json").delete();
                            FileOutputStream out = new FileOutputStream(connections + "//invitation.json");
                            try {
                                out.write(mResponse.getBytes());
                            } finally {
                                out.close();
                            }
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    } else {
                        // Offline, the last saved response for this type is read from the
                        // connections folder.
                        file1 = new File(connections + "//invitation.json");
                        if (file1.exists()) {
                            extractedFolder = file1.getParent();
                            try {
                                main_response = new JSONObject(Common.readFile(extractedFolder + "/invitation.json"));
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        } else {
                            // With no saved file, new JSONObject("") throws JSONException, which
                            // the outer catch absorbs. The list stays empty and reachedtotheend is
                            // not set.
                            mResponse = "";
                            main_response = new JSONObject(mResponse);
                        }
                    }
                } else if (type.equalsIgnoreCase("connections")) {
                    // Same online/offline pattern as invitations, using the connected filter and
                    // connected.json.
                    if (Common.isOnline(getApplicationContext())) {
                        mResponse = new LektzService(getApplicationContext()).userConnection(String.valueOf(page_val), "connected");
                        main_response = new JSONObject(mResponse);

                        try {
                            new File(connections + "//connected.json").delete();
                            FileOutputStream out = new FileOutputStream(connections + "//connected.json");
                            try {
                                out.write(mResponse.getBytes());
                            } finally {
                                out.close();
                            }
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    } else {
                        file1 = new File(connections + "//connected.json");
                        if (file1.exists()) {
                            extractedFolder = file1.getParent();
                            try {
                                main_response = new JSONObject(Common.readFile(extractedFolder + "/connected.json"));
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        } else {
                            mResponse = "";
                            main_response = new JSONObject(mResponse);
                        }
                    }
                } else if (type.equalsIgnoreCase("viewed")) {
                    // Same pattern for profile views, using the viewed filter and viewed.json.
                    if (Common.isOnline(getApplicationContext())) {
                        mResponse = new LektzService(getApplicationContext()).userConnection(String.valueOf(page_val), "viewed");
                        main_response = new JSONObject(mResponse);

                        try {
                            new File(connections + "//viewed.json").delete();
                            FileOutputStream out = new FileOutputStream(connections + "//viewed.json");
                            try {
                                out.write(mResponse.getBytes());
                            } finally {
                                out.close();
                            }
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    } else {
                        file1 = new File(connections + "//viewed.json");
                        if (file1.exists()) {
                            extractedFolder = file1.getParent();
                            try {
                                main_response = new JSONObject(Common.readFile(extractedFolder + "/viewed.json"));
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        } else {
                            mResponse = "";
                            main_response = new JSONObject(mResponse);
                        }
                    }
                } else if (type.equalsIgnoreCase("liked")) {
                    // Same pattern for likes, using the liked filter and liked.json.
                    if (Common.isOnline(getApplicationContext())) {
                        mResponse = new LektzService(getApplicationContext()).userConnection(String.valueOf(page_val), "liked");
                        main_response = new JSONObject(mResponse);

                        try {
                            new File(connections + "//liked.json").delete();
                            FileOutputStream out = new FileOutputStream(connections + "//liked.json");
                            try {
                                out.write(mResponse.getBytes());
                            } finally {
                                out.close();
                            }
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    } else {
                        file1 = new File(connections + "//liked.json");
                        if (file1.exists()) {
                            extractedFolder = file1.getParent();
                            try {
                                main_response = new JSONObject(Common.readFile(extractedFolder + "/liked.json"));
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        } else {
                            mResponse = "";
                            main_response = new JSONObject(mResponse);
                        }
                    }
                }
                // The response nests JSON inside strings: "output" holds a JSON string, its
                // "Result" holds another, and that one's "User" holds the array, so each level is
                // parsed again. A missing key at any level throws JSONException and leaves the
                // list empty.
                if (main_response == null) {
                    return null;
                }
                String output = main_response.getString("output");
                JSONObject output_object = new JSONObject(output);
                String Result = output_object.getString("Result");
                JSONObject resultObject = new JSONObject(Result);
                JSONArray resultArray = new JSONArray(resultObject.getString("User"));
                // An empty User array is taken as the end of the available pages and sets
                // reachedtotheend.
                if (resultArray.length() > 0) {
                    for (int i = 0; i < resultArray.length(); i++) {
                        JSONObject pic_object = resultArray.getJSONObject(i);
                        // A new bean is made for each item, and all of these keys must be present.
                        // If one is missing, getString throws, and the beans already added stay in
                        // the list while the rest are skipped.
                        bean = new CategoryBean();
                        bean.setId(pic_object.getString("id"));
                        bean.setSettings_pro(pic_object.getString("setting_profile_s"));
                        bean.setRegNo(pic_object.getString("regNo"));
                        bean.setSummary(pic_object.getString("summary_s"));
                        bean.setProfile_url(pic_object.getString("profileUrl_s"));
                        bean.setColor_code_s(pic_object.getString("color_code_s"));
                        bean.setImg(pic_object.getString("img"));
                        bean.setCity_s(pic_object.getString("city_s"));
                        bean.setMobile(pic_object.getString("mobile"));
                        bean.setRole(pic_object.getString("Role"));
                        bean.setSpecialiation_s(pic_object.getString("specialiation_s"));
                        bean.setInstId(pic_object.getString("InstId"));
                        bean.setProfile_percent_s(pic_object.getString("profile_percent_s"));
                        bean.setName(pic_object.getString("name"));
                        bean.setCreated_date(pic_object.getString("created_date"));
                        bean.setInstName(pic_object.getString("instName"));
                        bean.setProfessional_title_s(pic_object.getString("professional_title_s"));
                        bean.setEmail(pic_object.getString("email"));
                        bean.setAcademic_s(pic_object.getString("academic_s"));
                        bean.setExperience_s(pic_object.getString("experience_s"));
                        // The server key action_date is stored through setActive_date.
                        bean.setActive_date(pic_object.getString("action_date"));
                        loadedList.add(bean);
                    }
                } else {
                    Log.d("endofthepagereached", "endofthepagereached");
                    reachedtotheend = true;
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            try {
                super.onPostExecute(result);
                swipeRefreshLayout.setRefreshing(false);
                // The first page replaces the rows shown; a later page adds to them.
                if (page_val == 1) {
                    invitationList.clear();
                }
                invitationList.addAll(loadedList);
                // Even an empty list is saved, as "[]", so a later launch shows an empty cached
                // list rather than nothing.
                String json_val = gson.toJson(invitationList);
                String key = type.concat("_Array");
                AELUtil.setPreference(getApplicationContext(), key, json_val);
                if (invitationList.size() == 0) {
                    linearlayoutnodata.setVisibility(View.VISIBLE);
                    if (type.equalsIgnoreCase("viewed")) {
                        no_text_found.setText("Currently, there are no views for your profile");
                        empty_image.setBackgroundResource(R.drawable.empty_no_views);
                    }
                    else if (type.equalsIgnoreCase("liked")) {
                        no_text_found.setText("Currently, there are no likes for your profile");
                        empty_image.setBackgroundResource(R.drawable.empty_like);
                    }
                    else if (type.equalsIgnoreCase("connections")) {
                        no_text_found.setText("Currently, you are not connected to anyone");
                        empty_image.setBackgroundResource(R.drawable.empty_my_connections);
                    }
                    else if (type.equalsIgnoreCase("invitations")){
                        no_text_found.setText("Currently, no invitations found");
                        empty_image.setBackgroundResource(R.drawable.empty_my_connections);
                    }
                    else{
                        // Fallback for any other type; for example an empty type produces "No
                        // Found".
                        no_text_found.setText("No " + type + " Found");
                        empty_image.setBackgroundResource(R.drawable.empty_my_connections);
                    }
                } else {
                    linearlayoutnodata.setVisibility(View.GONE);
                }
                // Both branches hide the progress bar; only the end-of-page toast differs. Because
                // reachedtotheend is reset when each download starts, the toast shows only after
                // an empty response.
                if (reachedtotheend) {
                    progressBar.setVisibility(View.GONE);
                    progressBar.setIndeterminate(false);
                    Toast.makeText(getApplicationContext(), "You are at the end of the page", Toast.LENGTH_LONG).show();
                } else {
                    progressBar.setVisibility(View.GONE);
                    progressBar.setIndeterminate(false);
                }
                // A new adapter is built over the shared list on every download instead of
                // notifying the old one.
                adapter2 = new ConnectNewFragmentAdapter(invitationList, ConnectFullView.this, type);
                recyclerView.setAdapter(adapter2);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
