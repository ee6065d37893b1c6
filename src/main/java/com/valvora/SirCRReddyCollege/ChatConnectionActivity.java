/*
 * Shows the user's connections, titled "My Messages" when the type is "connections", in a
 * pull-to-refresh RecyclerView filled from a locally stored JSON file. onCreate reads the intent's
 * "type" and shows any list saved earlier in preferences under type + "_Array", then basicLoad
 * starts an Invitation_DownloadJSON task. The task parses the file on a background thread. On the
 * main thread it then copies the result into the shared static invitationList, saves that list back to the same
 * preference key and swaps in a new adapter. Swipe-to-refresh and reaching the bottom of the list
 * both start another load.
 */
package com.valvora.SirCRReddyCollege;

import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.valvora.SirCRReddyCollege.adapter.ChatConnectionAdapter;
import com.valvora.SirCRReddyCollege.bean.CategoryBean;
import com.valvora.SirCRReddyCollege.util.AELUtil;
import com.valvora.SirCRReddyCollege.util.Common;

import java.io.File;
import java.lang.reflect.Type;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ChatConnectionActivity extends AppCompatActivity implements  SwipeRefreshLayout.OnRefreshListener {
    ProgressBar progressBar;
    /**
     * Static, so one list is shared by every instance. onPostExecute clears and refills it, and
     * hands this same instance to the adapter.
     */
    public static ArrayList<CategoryBean> invitationList;
    ChatConnectionAdapter adapter2;
    private RecyclerView recyclerView;
    private  SwipeRefreshLayout swipeRefreshLayout;
    /**
     * page and page_size are changed only by onScrolledToBottom, which adds 1 and 10 to them each
     * time the bottom is reached.
     */
    private int page_size = 10;
    private int page = 0;
    private int page_val = 1;
    private String mResponse = "";
    private String type = "";
    private String extractedFolder = "";
    private String loc_val = "";
    private String inst_id = "";
    private String json_val = "";
    private String key = "";
    private Handler invite_sync_handler;
    /**
     * Static and read by onPostExecute: when true, the end-of-page toast is shown after a load.
     */
    private static boolean reachedtotheend = false;
    /**
     * connections is set in onCreate to the storage folder. file1 is replaced on every load that
     * reads the file.
     */
    File connections, file1 = new File("");
    private Gson gson;
    private boolean cancel_status = true;
    /**
     * Holds the task most recently started by basicLoad.
     */
    private Invitation_DownloadJSON Syncinvite = null;
    LinearLayout linearlayoutnodata;
    CategoryBean bean;
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fullconnectionslist);
        // initView, the preference key and doInBackground all call methods on this value, so the
        // intent must carry a "type" extra.
        type = getIntent().getStringExtra("type");
        page_size = 10;
        page = 0;
        gson = new Gson();
        invitationList = new ArrayList<>();
        connections = new File(AELUtil.getStoragePathconnections(getApplicationContext()));
        loc_val = AELUtil.getPreference(getApplicationContext(), "user_city", "");
        inst_id = AELUtil.getPreference(getApplicationContext(), "InstId", "");
        initView();
        basicLoad();
        final LinearLayoutManager mLayoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(mLayoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        // adapter2 has not been created yet at this point. The saved list below, or onPostExecute,
        // sets a real adapter later.
        recyclerView.setAdapter(adapter2);
        String type_from_adapter = "Recommended";
        CustomScrollListener scrollListener = new CustomScrollListener(type_from_adapter);
        recyclerView.addOnScrollListener(scrollListener);
        // For example, type "connections" gives key "connections_Array", the same key
        // onPostExecute writes.
        key = type.concat("_Array");
        json_val = AELUtil.getPreference(getApplicationContext(), key, "");
        Type listType = new TypeToken<ArrayList<CategoryBean>>() {
        }.getType();
        // Gson rebuilds the CategoryBean list from the stored text. An empty stored string yields
        // null.
        ArrayList<CategoryBean> savedlist = gson.fromJson(json_val, listType);

        // The adapter is replaced only when something was saved before and the value is not the
        // literal "null". The load's onPostExecute runs on the main thread after onCreate returns,
        // so this saved list always shows first.
        if (!json_val.equalsIgnoreCase("") && !json_val.equalsIgnoreCase("null")) {
            adapter2 = new ChatConnectionAdapter(savedlist,
                    ChatConnectionActivity.this, type);
            recyclerView.setAdapter(adapter2);
        }
    }

    private void initView() {
        progressBar = findViewById(R.id.progressBar1);
        recyclerView = findViewById(R.id.recycler_view);
        linearlayoutnodata = findViewById(R.id.linearlayoutnodata);
        swipeRefreshLayout = findViewById(R.id.swipe_refresh_layout);
        swipeRefreshLayout.setColorSchemeResources(R.color.app_colour);
        swipeRefreshLayout.setOnRefreshListener(this);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
            // Only the "connections" type gets a custom title. Other types keep the default one.
            if (type.equalsIgnoreCase("connections")) {
                getSupportActionBar().setTitle("My Messages");
            }
        }
    }

    private void basicLoad() {
        // Posting to the view delays the work until the view's message queue runs it, so
        // setRefreshing shows the spinner. A new task is built each time because an AsyncTask
        // instance can execute only once.
        swipeRefreshLayout.post(new Runnable() {
            @Override
            public void run() {
                swipeRefreshLayout.setRefreshing(true);
                Syncinvite = new Invitation_DownloadJSON();
                final Invitation_DownloadJSON task = Syncinvite;
                invite_sync_handler = new Handler();
                // After 15 seconds this calls the task's onCancelled directly, which only stops
                // the spinner and hides progressBar. The task itself keeps running, and
                // onPostExecute still fires when it ends.
                invite_sync_handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (task.getStatus() == AsyncTask.Status.RUNNING) {
                            cancel_status = true;
                        }
                        task.onCancelled();
                    }
                }, 15000); // 15 seconds
                Syncinvite.execute();
            }
        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public void onBackPressed() {
        finish();
    }

    @Override
    public void onRefresh() {
        // basicLoad sets refreshing again inside its posted runnable.
        swipeRefreshLayout.setRefreshing(true);
        basicLoad();
    }
    private class Invitation_DownloadJSON extends AsyncTask<Void, Void, Void> {
        /**
         * Starts as null for every new task. It stays null when the type is not "connections", so
         * the parse below is skipped.
         */
        JSONObject main_response;
        ArrayList<CategoryBean> loadedList = new ArrayList<>();
        boolean loadFailed = false;
        @Override
        public void onCancelled() {
            // Clears the flag that the timeout sets, then resets both loading indicators on the
            // main thread.
            if(cancel_status) {
                cancel_status = false;
            }
            swipeRefreshLayout.setRefreshing(false);
            progressBar.setVisibility(View.GONE);
            progressBar.setIndeterminate(false);
            super.onCancelled();
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // The progress bar stays hidden while loading. Only the swipe spinner shows progress.
            progressBar.setVisibility(View.GONE);
            progressBar.setIndeterminate(true);
        }

        @Override
        protected Void doInBackground(Void... params) {
            try {
                if (type.equalsIgnoreCase("connections")) {
                    file1 = new File(connections + "//connected.json");
                    // A read failure is printed and marks the load as failed, which leaves
                    // main_response null, so the early return below ends the load and the shown
                    // and saved list stay as they were.
                    if (file1.exists()) {
                        extractedFolder = file1.getParent();
                        try {
                            main_response = new JSONObject(Common.readFile(extractedFolder + "/connected.json"));
                        } catch (Exception e) {
                            e.printStackTrace();
                            loadFailed = true;
                        }
                    } else {
                        // A missing file gives an empty string, and parsing it throws a
                        // JSONException. The catch below ends the load with an empty list.
                        mResponse = "";
                        main_response = new JSONObject(mResponse);
                    }
                }

                // nothing could be read from the cached file
                if (main_response == null) {
                    return null;
                }

                // try parse the string to a JSON object
                String output = main_response.getString("output");
                JSONObject json = new JSONObject(output);
                String event_r = json.getString("Result");
                JSONObject json_event = new JSONObject(event_r);
                JSONArray jarray = new JSONArray(json_event.getString("User"));

                // getString throws if any key is missing from an entry. That ends the loop and
                // marks the load as failed, so the partial list is not used.
                for (int i = 0; i < jarray.length(); i++) {
                    JSONObject object = jarray.getJSONObject(i);
                    bean = new CategoryBean();
                    bean.setId(object.getString("id"));
                    bean.setRegNo(object.getString("regNo"));
                    bean.setSummary(object.getString("summary_s"));
                    bean.setProfile_url(object.getString("profileUrl_s"));
                    bean.setImg(object.getString("img"));
                    bean.setCity_s(object.getString("city_s"));
                    bean.setMobile(object.getString("mobile"));
                    bean.setRole(object.getString("Role"));
                    bean.setSpecialiation_s(object.getString("specialiation_s"));
                    bean.setInstId(object.getString("InstId"));
                    bean.setProfile_percent_s(object.getString("profile_percent_s"));
                    bean.setName(object.getString("name"));
                    bean.setCreated_date(object.getString("created_date"));
                    bean.setInstName(object.getString("instName"));
                    bean.setProfessional_title_s(object.getString("professional_title_s"));
                    bean.setEmail(object.getString("email"));
                    bean.setAcademic_s(object.getString("academic_s"));
                    bean.setExperience_s(object.getString("experience_s"));
                    loadedList.add(bean);

                }
            } catch (JSONException e) {
                e.printStackTrace();
                if (main_response != null) {
                    loadFailed = true;
                }
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
            swipeRefreshLayout.setRefreshing(false);
            if (loadFailed) {
                // The shown and saved list stay as they were when the file could not be read in full.
                progressBar.setVisibility(View.GONE);
                progressBar.setIndeterminate(false);
                return;
            }
            // Clearing first means each load replaces the list rather than adding to it. For
            // example, a second refresh of 5 entries leaves 5 items, not 10.
            invitationList.clear();
            invitationList.addAll(loadedList);

            // An empty list is saved too, as "[]". This overwrites the previous saved list, and
            // onCreate shows it on the next open.
            String json = gson.toJson(invitationList);
            String key = type.concat("_Array");
            AELUtil.setPreference(getApplicationContext(), key, json);
            // The no-data view is shown only when the load gives an empty list.
            if (invitationList.size() == 0)
                linearlayoutnodata.setVisibility(View.VISIBLE);
            else
                linearlayoutnodata.setVisibility(View.GONE);

            if (reachedtotheend) {
                progressBar.setVisibility(View.GONE);
                progressBar.setIndeterminate(false);
                Toast.makeText(getApplicationContext(), "You are at the end of the page", Toast.LENGTH_LONG).show();


            } else {
                progressBar.setVisibility(View.GONE);
                progressBar.setIndeterminate(false);

            }
            // A new adapter is built for every load instead of updating the old one.
            adapter2 = new ChatConnectionAdapter(
                    invitationList,
                    ChatConnectionActivity.this,
                    type);
            recyclerView.setAdapter(adapter2);


        }
    }

    /**
     * Sends each scroll event to a single handler. The type_from_adapter value is stored but not
     * read in this class.
     */
    public class CustomScrollListener extends RecyclerView.OnScrollListener {
        public String type_from_adapter;

        public CustomScrollListener(String type_from_adapters) {

            type_from_adapter = type_from_adapters;

        }

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            // The checks run in order, and the first match wins. Scroll limits (-1 toward the
            // start, 1 toward the end) are tested before the sign of dy decides up or down.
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

        public void onScrolledToBottom() {
            // A new download task starts on every bottom event while online, each one rereading
            // the whole file.
            page = page + 1;
            page_size = page_size + 10;
            if (Common.isOnline(getApplicationContext())) {
                new Invitation_DownloadJSON().execute();

            } else {
                Toast.makeText(getApplicationContext(), "Please check your internet and start Sync..", Toast.LENGTH_SHORT).show();
            }

        }

    }
}
