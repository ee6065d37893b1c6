/*
 * Shows an institution's members in a paged list, combining pending join requests and search-index
 * results into one list. When online, onCreate starts DownloadJSON, which adds join requests that
 * are not approved, and then runs the first FetchResults task, which queries the index at offset 0
 * for 10 rows. CustomScrollListener starts a new FetchResults for each later page when the list
 * hits bottom. The flags reachedtotheend and pagenationactivated control when paging may run. Both
 * tasks fill searchStudentsMessageBeanArrayList, the list the adapter holds. The back button and
 * the home button go to DashboardTabs, and tapping search opens BookstoreUniversalSearch.
 */
package com.valvora.SirCRReddyCollege;

import android.app.SearchManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.util.TypedValue;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.core.view.MenuItemCompat;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.valvora.SirCRReddyCollege.adapter.StudentsFragmentAdapter;
import com.valvora.SirCRReddyCollege.bean.SearchStudentsMessageBean;
import com.valvora.SirCRReddyCollege.net.LektzService;
import com.valvora.SirCRReddyCollege.util.AELUtil;
import com.valvora.SirCRReddyCollege.util.Common;
import com.valvora.SirCRReddyCollege.util.Commons;
import com.valvora.SirCRReddyCollege.util.HttpHandler;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Members extends AppCompatActivity {
    /**
     * Static so other code can reach it. It is hidden in initView and set to null in onDestroy, so
     * it can be null after the activity is gone.
     */
    public static FloatingActionButton fab;
    /**
     * Holds only the first-page task created in initView. Later pages run as new unreferenced
     * instances, so onDestroy can cancel only this one.
     */
    public static FetchResults fetchResults;
    /**
     * Static, so it outlives the activity and must be reset in onCreate. It becomes true when a
     * page returns no docs, and from then on onScrolledToBottom starts no more requests.
     */
    private static boolean reachedtotheend;
    private RecyclerView recyclerView;
    private StudentsFragmentAdapter studentsFragmentAdapter;
    private ProgressBar progressBar;
    /**
     * NoofResultsFound keeps the numFound string from the last parsed response. onPostExecute
     * reads it, so after a failed request it still holds the earlier count.
     */
    private String jsonString, half_url, final_url, path, value = "", summary, instId, color_code = "", reponse_output, NoofResultsFound, settings = "";
    /**
     * The single list the adapter shows. DownloadJSON and FetchResults both append to it, and it
     * is cleared in onCreate.
     */
    private ArrayList<SearchStudentsMessageBean> searchStudentsMessageBeanArrayList = new ArrayList<>();
    /**
     * page is a row offset, not a page number: each bottom scroll adds page_size, giving 0, 10, 20
     * and so on.
     */
    private int page_size = 10, page = 0;
    /**
     * pagenationactivated is true while a page request is running, which blocks more requests. It
     * is cleared in onPostExecute and onCancelled. searchtextchanged is only ever set to false in
     * the shown code.
     */
    private boolean internetfound, cancel_status = true, instNameAvailable = false, searchtextchanged, pagenationactivated;
    private String classId;
    private Handler handler;
    private Bundle bundle;
    private TextView tvNoMembers;
    private ImageView imgNoMembers;
    private Toolbar toolbar;
    private SearchView searchView;
    private String RoleString = "", SummaryString = "", professional_title, experience_s, academic_s;
    private SearchStudentsMessageBean searchStudentsMessageBean;
    private String mResponse = "";
    private String inst_id = "", role_user = "";

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.members);
        // The institution id goes into the query filter. An empty value skips the query and shows
        // the empty-state views.
        instId = Common.UNIV_COLL_ID;
        // Resets the static end flag, which would otherwise keep its value from an earlier
        // instance and block paging.
        reachedtotheend = false;
        pagenationactivated = false;
        if (searchStudentsMessageBeanArrayList.isEmpty() == false) {
            searchStudentsMessageBeanArrayList.clear();
        }

        if (Common.isOnline(getApplicationContext())) {
            // Runs before initView, but its onPostExecute is posted to the main thread, so it runs
            // after onCreate returns and the views and adapter exist.
            new DownloadJSON().execute();
        }
        // Must come before setAdapter, because initView creates the adapter and fetchResults that
        // the lines below use.
        initView();
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setAdapter(studentsFragmentAdapter);
        recyclerView.addOnScrollListener(new CustomScrollListener());
        if (!instId.equals("")) {
            if (Common.isOnline(getApplicationContext())) {
                // An AsyncTask instance can execute only once, which is why later pages create new
                // FetchResults objects instead of reusing this field.
                fetchResults.execute();
                imgNoMembers.setVisibility(View.GONE);
                tvNoMembers.setVisibility(View.GONE);
            } else {
                imgNoMembers.setVisibility(View.VISIBLE);
                tvNoMembers.setVisibility(View.VISIBLE);
            }
        } else {
            imgNoMembers.setVisibility(View.VISIBLE);
            tvNoMembers.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Binds the views, hides the floating button, sets the toolbar title and back arrow, and
     * builds the adapter over the shared list.
     */
    private void initView() {
        fetchResults = new FetchResults();

        progressBar = (ProgressBar) findViewById(R.id.progressBar1);

        recyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        tvNoMembers = (TextView) findViewById(R.id.tvNoMembers);
        imgNoMembers = (ImageView) findViewById(R.id.imgNoMembers);

        fab = (FloatingActionButton) findViewById(R.id.fab);
        fab.setVisibility(View.GONE);

        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
            getSupportActionBar().setTitle("Members");
        }

        // The adapter receives the same list object, so later addAll calls followed by
        // notifyDataSetChanged show the new rows.
        studentsFragmentAdapter = new StudentsFragmentAdapter(searchStudentsMessageBeanArrayList, Members.this, "Recommend");


    }

    @Override
    public void onBackPressed() {
        // Sets the same redirect flag as the home button before going to DashboardTabs, then
        // finishes this screen.
        Common.is_login_redirect = 1;
        Intent intent = new Intent(getApplicationContext(), DashboardTabs.class);
        startActivity(intent);
        finish();


    }

    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {
        switch (item.getItemId()) {
            // The toolbar back arrow acts like onBackPressed. Other items fall through to the
            // superclass.
            case android.R.id.home:
                Common.is_login_redirect = 1;
                Intent intent = new Intent(getApplicationContext(), DashboardTabs.class);
                startActivity(intent);
                finish();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        if (fetchResults != null) {
            // cancel(true) means onCancelled runs instead of onPostExecute, so the task does not
            // touch views after destruction.
            fetchResults.cancel(true);
        }
        fetchResults = null;
        fab = null;
        super.onDestroy();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        // Styles the search field with 14sp blue text and hint, and collapses it if it is
        // expanded.
        getMenuInflater().inflate(R.menu.menu_search, menu);
        MenuItem menuItem = menu.findItem(R.id.action_search);
        searchView = (SearchView) MenuItemCompat.getActionView(menuItem);
        SearchManager searchManager = (SearchManager) getSystemService(Context.SEARCH_SERVICE);
        searchView.setSearchableInfo(searchManager
                .getSearchableInfo(getComponentName()));
        EditText searchText = (EditText) searchView.findViewById(R.id.search_src_text);
        searchText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14F);
        searchText.setTextColor(Color.parseColor("#007ee2"));

        if (!searchView.isIconified()) {

            searchView.setIconified(true);

        }

        searchText.setHintTextColor(Color.parseColor("#007ee2"));
        searchText.setPadding(0, 0, 0, 0);
        // Searching opens the universal search screen for members.
        searchView.setOnSearchClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Sets the static Commons flags that the search screen reads, then finishes this
                // activity, so members are searched only on that screen.
                Intent intent = new Intent(Members.this, BookstoreUniversalSearch.class);
                intent.putExtra("value", "Members");
                Commons.memberSearchClicked = true;
                Commons.search_text = "Members";
                startActivity(intent);
                finish();
            }
        });

        searchView.setOnCloseListener(new SearchView.OnCloseListener() {
            @Override
            public boolean onClose() {
                // Returning false keeps the default SearchView close behaviour.
                return false;
            }
        });


        return super.onCreateOptionsMenu(menu);
    }

    /**
     * The checks run in order, so a list too short to scroll either way counts as "at top" and
     * never triggers onScrolledToBottom. Only the bottom case does any work.
     */
    class CustomScrollListener extends RecyclerView.OnScrollListener {
        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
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
        }

        public void onScrolledDown() {
        }

        public void onScrolledToTop() {
        }

        // Loads the next page of members when the list reaches its end.
        public void onScrolledToBottom() {

            if (Common.isOnline(Members.this)) {
                // The result is kept in a field, though it is only read in the guard below.
                internetfound = true;
            } else {
                internetfound = false;
            }

            searchtextchanged = false;
            // Paging needs three things: the end has not been reached, the device is online, and
            // no request is running. This stops repeated onScrolled calls at the bottom from
            // starting duplicate requests.
            if (!reachedtotheend && internetfound && !pagenationactivated) {
                // Moves the offset by one page, for example from 0 to 10, so the next query asks
                // for rows 10 to 19.
                page = page + page_size;
                progressBar.setVisibility(View.VISIBLE);
                progressBar.setIndeterminate(true);
                // Set before execute, so scroll events that arrive while the request runs are
                // ignored.
                pagenationactivated = true;
                new FetchResults().execute();
            }
        }
    }

    /**
     * Fetches one page of members at the current page offset. Beans are built off the main thread
     * and merged into the shared list in onPostExecute.
     */
    public class FetchResults extends AsyncTask<Void, Void, Void> {
        JSONObject jsonObject;
        /**
         * A per-task buffer. Beans are added to the shared list only on the main thread in
         * onPostExecute.
         */
        ArrayList<SearchStudentsMessageBean> fetchedBeans = new ArrayList<>();

        @Override
        public void onCancelled() {
            if (cancel_status == true) {
                cancel_status = false;
            }
            pagenationactivated = false;
            progressBar.setVisibility(View.GONE);
            progressBar.setIndeterminate(false);
            super.onCancelled();
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressBar.setVisibility(View.VISIBLE);
            progressBar.setIndeterminate(true);
        }

        @Override
        protected Void doInBackground(Void... voids) {
            try {
                // The query filters by the institution id, alumini_status_s 0 and any name, and
                // asks for page_size rows starting at offset page as JSON.
                final_url = "http://solr-host.example:8983/solr/collection5/select?q=InstId%3A" + instId + "+AND+alumini_status_s%3A0+AND+name:**&start=" + page + "&rows=" + page_size + "&wt=json&indent=true";
                HttpHandler httpHandler = new HttpHandler();
                jsonString = httpHandler.makeServiceCall(final_url);
                // The reply is unwrapped in two steps: first the "response" object, then numFound
                // and the docs array inside it.
                jsonObject = new JSONObject(jsonString);
                reponse_output = jsonObject.getString("response");
                jsonObject = new JSONObject(reponse_output);
                NoofResultsFound = jsonObject.getString("numFound");
                JSONArray jsonArray = new JSONArray(jsonObject.getString("docs"));

                // The local settings and path hide the fields of the same name, so the beans get
                // these per-document values.
                String city, regNo, InstId = "", mobile, Role, name, id, created_date, instName = "", email, profileUrl, settings = null, path = null;


                if (searchtextchanged) {
                    if (!searchStudentsMessageBeanArrayList.isEmpty())
                        searchStudentsMessageBeanArrayList.clear();

                }
                // An empty docs array marks the end. This is the only place that sets
                // reachedtotheend.
                if (jsonArray.length() > 0) {
                    // For example, with numFound 25 the offsets 0, 10 and 20 pass this check.
                    if (page <= Integer.parseInt(NoofResultsFound)) {
                        for (int i = 0; i < jsonArray.length(); i++) {
                            jsonObject = jsonArray.getJSONObject(i);
                            // After the loop, settings holds the last entry of setting_profile. An
                            // empty array leaves the value from the previous document, or null for
                            // the first one.
                            JSONArray jsonArraysettings = new JSONArray(jsonObject.getString("setting_profile"));
                            for (int j = 0; j < jsonArraysettings.length(); j++) {
                                settings = jsonArraysettings.getString(j);
                            }

                            // Documents without color_code get a grey default.
                            if (jsonObject.has("color_code")) {
                                color_code = jsonObject.getString("color_code");
                            } else {
                                color_code = "#C0C0C0";
                            }

                            city = jsonObject.getString("city");
                            regNo = jsonObject.getString("regNo");
                            summary = jsonObject.getString("summary");
                            profileUrl = jsonObject.getString("profileUrl");
                            // A missing img key gives a null path rather than an exception.
                            if (jsonObject.has("img")) {
                                path = jsonObject.getString("img");
                            } else {
                                path = null;
                            }
                            mobile = jsonObject.getString("mobile");
                            Role = jsonObject.getString("Role");
                            // RoleString and SummaryString are fields, set only for Student,
                            // Teacher and HOD. Any other role keeps the values from the previous
                            // document.
                            if (Role.length() > 0) {
                                if (Role.equals("Student")) {
                                    RoleString = "Student at ";
                                    SummaryString = "Im a Student";

                                } else if (Role.equals("Teacher")) {
                                    RoleString = "Faculty at ";
                                    SummaryString = "Im a Faculty";

                                } else if (Role.equals("HOD")) {
                                    RoleString = "HOD at ";
                                    SummaryString = "Im a HOD";
                                }
                            }



                            // When InstId is absent, the value from the previous document is kept,
                            // starting from "".
                            if (jsonObject.has("InstId")) {
                                InstId = jsonObject.getString("InstId");
                            }
                            name = jsonObject.getString("name");
                            id = jsonObject.getString("id");
                            created_date = jsonObject.getString("created_date");

                            if (jsonObject.has("instName")) {
                                instName = jsonObject.getString("instName");
                            } else {
                                instName = "";
                            }

                            // instNameAvailable decides the second subtitle fallback below.
                            if (instName.length() > 0) {
                                instNameAvailable = true;
                            } else {
                                instNameAvailable = false;
                            }

                            professional_title = jsonObject.getString("professional_title");
                            email = jsonObject.getString("email");
                            if (jsonObject.has("academic")) {
                                academic_s = jsonObject.getString("academic");
                            } else {
                                academic_s = "";
                            }
                            if (jsonObject.has("experience")) {
                                experience_s = jsonObject.getString("experience");
                            } else {
                                experience_s = "";
                            }


                            // The subtitle falls back from title to institution, academic, experience and role summary.
                            if (professional_title.length() > 0) {
                                // For example, with an empty professional_title, instName "X" and
                                // Role "Teacher", the next branch gives the subtitle "Faculty at X
                                // ".
                                searchStudentsMessageBean = new SearchStudentsMessageBean(city, settings, regNo, path, InstId, mobile, name, "Pending", id, created_date, instName, email, false, professional_title, profileUrl, color_code);
                            } else if (instNameAvailable) {
                                searchStudentsMessageBean = new SearchStudentsMessageBean(city, settings, regNo, path, InstId, mobile, name, "Pending", id, created_date, instName, email, false, RoleString + instName + " ", profileUrl, color_code);

                            } else if (academic_s.length() > 0) {
                                searchStudentsMessageBean = new SearchStudentsMessageBean(city, settings, regNo, path, InstId, mobile, name, "Pending", id, created_date, instName, email, false, academic_s, profileUrl, color_code);

                            } else if (experience_s.length() > 0) {
                                searchStudentsMessageBean = new SearchStudentsMessageBean(city, settings, regNo, path, InstId, mobile, name, "Pending", id, created_date, instName, email, false, experience_s, profileUrl, color_code);
                            } else {
                                searchStudentsMessageBean = new SearchStudentsMessageBean(city, settings, regNo, path, InstId, mobile, name, "Pending", id, created_date, instName, email, false, SummaryString, profileUrl, color_code);

                            }

                            // Any missing required key makes getString throw, which ends the loop.
                            // Beans added before that point are still merged.
                            fetchedBeans.add(searchStudentsMessageBean);
                        }

                    }
                } else {
                    reachedtotheend = true;
                }
            } catch (Exception e) {
                // Network, JSON and number-parse failures are all caught and printed, so
                // onPostExecute still runs with whatever was fetched.
                try {
                    e.printStackTrace();
                } catch (Exception e1) {
                    e1.printStackTrace();
                }
            }


            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            // Clears the in-flight flag first, so a scroll can start the next page even when this
            // page produced nothing.
            pagenationactivated = false;
            searchStudentsMessageBeanArrayList.addAll(fetchedBeans);
            // The empty-state views appear when no count was ever parsed or the index reports zero
            // matches.
            if (NoofResultsFound == null || Integer.parseInt(NoofResultsFound) == 0) {
                tvNoMembers.setVisibility(View.VISIBLE);
                tvNoMembers.setText("No Members available to Display");
                imgNoMembers.setVisibility(View.VISIBLE);

            } else {
                // In the end case the docs were empty, so no new rows exist, and the adapter is
                // not notified.
                if (reachedtotheend) {
                    progressBar.setVisibility(View.GONE);
                    progressBar.setIndeterminate(false);
                    tvNoMembers.setVisibility(View.GONE);
                    imgNoMembers.setVisibility(View.GONE);

                } else {
                    progressBar.setVisibility(View.GONE);
                    progressBar.setIndeterminate(false);
                    studentsFragmentAdapter.notifyDataSetChanged();
                    tvNoMembers.setVisibility(View.GONE);
                    imgNoMembers.setVisibility(View.GONE);

                }
            }
        }
    }

    /**
     * Loads the institution's join requests through LektzService, using the campus role stored in
     * preferences, and adds those that are not approved to the shared list.
     */
    private class DownloadJSON extends AsyncTask<Void, Void, Void> {


        @Override
        protected void onCancelled() {
            // Shows a slow-connection message when the task is cancelled.
            Toast.makeText(getApplicationContext(), "You may have slow internet connection. Please check your internet and start Sync..", Toast.LENGTH_SHORT).show();

            super.onCancelled();
        }

        @Override
        protected Void doInBackground(Void... args0) {

            try {

                inst_id = Common.UNIV_COLL_ID;
                role_user = AELUtil.getPreference(getApplicationContext(), "campus_role_id", "");
                LektzService service = new LektzService(Members.this);
                mResponse = service.InstJoinRequestDetail(inst_id, role_user);
                // The reply is nested three levels deep: output, then Result, then status and the
                // user array. Only a status of "success", in any letter case, is handled.
                JSONObject jsonobject = new JSONObject(mResponse);
                String output = jsonobject.getString("output");
                String result = new JSONObject(output).getString("Result");
                JSONObject JO = new JSONObject(result);
                String status = JO.getString("status");
                if (status.equalsIgnoreCase("success")) {

                    JSONArray JA = new JSONArray(JO.getString("user"));
                    String id, InstSignUpId, FN, mobile_no, email, profile_image, created_date, Role, Status;
                    for (int i = 0; i < JA.length(); i++) {
                        JSONObject json = JA.getJSONObject(i);
                        id = json.getString("id");
                        InstSignUpId = json.getString("instSignUpId");
                        // The value is thrown away, but getString still throws if register_no is
                        // missing, which ends the loop. The same holds for className.
                        json.getString("register_no");
                        FN = json.getString("first_name");

                        json.getString("className");

                        mobile_no = json.getString("mobile_no");
                        email = json.getString("email");

                        profile_image = json.getString("profile_image");
                        color_code = json.getString("color_code");

                        created_date = json.getString("approve_date");
                        Role = json.getString("role");

                        Status = json.getString("status");

                        // Join requests that are not yet approved are listed as well.
                        if (!Status.equalsIgnoreCase("Approved")) {


                            // Each join-request bean gets a fixed settings JSON and "Join_List" in
                            // the regNo slot. The sign-up id goes in the institution id slot, and
                            // the role becomes the subtitle.
                            searchStudentsMessageBean = new SearchStudentsMessageBean("", "{\"connection_request\":\"no\",\"like_request\":\"no\",\"message_request\":\"no\",\"contact_details\":\"no\",\"personal_details\":\"no\",\"photo\":\"all\"}", "Join_List", profile_image, InstSignUpId, mobile_no, FN, Status, id, created_date, "", email, false, Role, "", color_code);
                            searchStudentsMessageBeanArrayList.add(searchStudentsMessageBean);
                        }

                    }
                }

            } catch (JSONException e) {
                // Only JSONException is caught here. Rows added before the failing entry stay in
                // the list.
                e.printStackTrace();
            }


            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            // Hides the spinner and empty-state views, and notifies the adapter only when the end
            // has not been reached.
            if (reachedtotheend) {
                progressBar.setVisibility(View.GONE);
                progressBar.setIndeterminate(false);
                tvNoMembers.setVisibility(View.GONE);
                imgNoMembers.setVisibility(View.GONE);

            } else {
                progressBar.setVisibility(View.GONE);
                progressBar.setIndeterminate(false);
                studentsFragmentAdapter.notifyDataSetChanged();
                tvNoMembers.setVisibility(View.GONE);
                imgNoMembers.setVisibility(View.GONE);

            }
        }

    }

}
