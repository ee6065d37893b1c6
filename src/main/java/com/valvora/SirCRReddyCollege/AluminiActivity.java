/*
 * Shows a paged list of alumni for the institution ID held in Common.UNIV_COLL_ID, filled from a
 * JSON search service. onCreate wires a RecyclerView to an adapter that wraps
 * searchStudentsMessageBeanArrayList, then starts the first FetchResults task if the ID is
 * non-empty and the device is online. Each task downloads one page in the background, turns the
 * JSON documents into SearchStudentsMessageBean rows, and appends them to the shared list on the
 * UI thread. CustomScrollListener starts the next page when the list hits its bottom, advancing
 * the offset by 10. The reachedtotheend flag and the running-task check keep a request from
 * starting while one is active or after an empty page.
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
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.valvora.SirCRReddyCollege.adapter.StudentsFragmentAdapter;
import com.valvora.SirCRReddyCollege.bean.SearchStudentsMessageBean;
import com.valvora.SirCRReddyCollege.util.Common;
import com.valvora.SirCRReddyCollege.util.HttpHandler;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class  AluminiActivity extends AppCompatActivity {
    private Bundle bundle;
    private Toolbar toolbar;
    private String final_url;
    private TextView tvNoMembers;
    private ImageView imgNoMembers;
    /**
     * Of these, only jsonString is never read in this class; the rest are referenced.
     */
    private String jsonString, value = "", path;
    private String summary;
    public static FloatingActionButton fab;
    private RecyclerView recyclerView;
    /**
     * color_code is overwritten for every parsed document, falling back to a grey hex value when
     * the document's own value is empty.
     */
    private String half_url,color_code="";
    private String instId,classId;
    /**
     * These hold values from the latest parsed response; NoofResultsFound stays null until a
     * response reaches "numFound", which onPostExecute uses to detect failure.
     */
    private String reponse_output,NoofResultsFound,professional_title,experience_s,academic_s;
    private ProgressBar progressBar;
    /**
     * The adapter is built on this same list instance, so onPostExecute only has to append to it
     * and notify the adapter.
     */
    private ArrayList<SearchStudentsMessageBean> searchStudentsMessageBeanArrayList = new ArrayList<>();
    private SearchStudentsMessageBean searchStudentsMessageBean;
    private StudentsFragmentAdapter studentsFragmentAdapter;
    /**
     * page is a result offset, not a page number: it is sent as the start parameter and grows by
     * 10 per scroll-to-bottom, matching the row count of page_size.
     */
    private int page_size = 10, page = 0;
    private SearchView searchView;
    /**
     * Holds the current task; a finished AsyncTask cannot be executed again, so paging replaces it
     * with a new instance instead of re-running it.
     */
    public static FetchResults fetchResults;
    private Handler handler;
    private boolean pagenationactivated, internetfound, searchtextchanged,cancel_status = true;
    /**
     * Static, so its value outlives the activity instance; onCreate resets it to false before the
     * first fetch.
     */
    private static boolean reachedtotheend;
    private boolean instNameAvailable = false;
    /**
     * These are activity fields, not per-document locals, so a document whose Role is empty or not
     * one of the three known values reuses the text set by an earlier document.
     */
    private String RoleString = "",SummaryString="";

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.members);
        instId = Common.UNIV_COLL_ID;
        reachedtotheend = false;
        pagenationactivated = false;
        // Clears rows kept in the field list so a new screen starts from an empty adapter.
        if (!searchStudentsMessageBeanArrayList.isEmpty()) {
            searchStudentsMessageBeanArrayList.clear();
        }
        // initView must run before the RecyclerView setup, because it creates the adapter and the
        // first FetchResults task used below.
        initView();
        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(AluminiActivity.this);
        recyclerView.setLayoutManager(mLayoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setAdapter(studentsFragmentAdapter);
        recyclerView.addOnScrollListener(new CustomScrollListener());
        // With no ID or no network the first fetch is skipped and the empty-state image and text
        // stay visible.
        if (!instId.equals("") && Common.isOnline(getApplicationContext())) {
            fetchResults.execute();
            imgNoMembers.setVisibility(View.GONE);
            tvNoMembers.setVisibility(View.GONE);
            progressBar.setVisibility(View.VISIBLE);
        } else {
            imgNoMembers.setVisibility(View.VISIBLE);
            tvNoMembers.setVisibility(View.VISIBLE);
        }
    }

    private void initView() {
        // The first task is created here and executed in onCreate; later tasks are created by the
        // scroll listener.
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
            getSupportActionBar().setTitle("Alumini");
        }
        // The adapter receives the field list itself, so rows appended later appear after
        // notifyDataSetChanged.
        studentsFragmentAdapter = new StudentsFragmentAdapter(searchStudentsMessageBeanArrayList, AluminiActivity.this, "Recommend");
    }

    @Override
    public void onBackPressed() {
        // Both back paths set this shared flag to 1 before returning to DashboardTabs and
        // finishing this screen.
        Common.is_login_redirect = 1;
        startActivity(new Intent(getApplicationContext(), DashboardTabs.class));
        finish();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        int id = item.getItemId();
        switch (id) {
            // The toolbar up arrow, enabled in initView, behaves the same as the system back
            // button.
            case android.R.id.home:
                Common.is_login_redirect = 1;
                startActivity(new Intent(getApplicationContext(), DashboardTabs.class));
                finish();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    public class FetchResults extends AsyncTask<Void, Void, Void> {
        JSONObject jsonObject;
        ArrayList<SearchStudentsMessageBean> fetchedList = new ArrayList<>();

        @Override
        public void onCancelled() {
            // Clears cancel_status on cancellation and removes the spinner that onPreExecute
            // showed.
            if (cancel_status) {
                cancel_status = false;
            }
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
        protected Void doInBackground(Void... unused) {
            try {
                String Institutedid="";
                String instName = "";
                // Requests the alumni records whose alumini_status matches instId, asking for
                // page_size rows from offset page in JSON; for example, page 10 returns results 11
                // to 20.
                final_url = "http://search.example:8983/solr/collection5/select?q=alumini_status%3A"+instId+"&start="+page+"&rows="+page_size+"&wt=json&indent=true";
                HttpHandler sh = new HttpHandler();
                String jsonStr = sh.makeServiceCall(final_url);
                // Any parse failure here, or a missing required key below, throws a JSONException
                // that the outer catch logs; rows already added to fetchedList are still appended
                // in onPostExecute.
                jsonObject = new JSONObject(jsonStr);
                reponse_output = jsonObject.getString("response");
                JSONObject jsonobject = new JSONObject(reponse_output);
                NoofResultsFound = jsonobject.getString("numFound");
                JSONArray setting_profileArray;
                String reponse_output1 = jsonobject.getString("docs");
                JSONArray areaList = new JSONArray(reponse_output1);
                // An empty docs array marks the end of the data; it sets reachedtotheend, which
                // blocks further page requests until the user scrolls up.
                if (areaList.length() > 0) {
                    // Documents are parsed only when the start offset does not exceed numFound; a
                    // numFound that is not a number throws here and is caught below.
                    if (page <= (Integer.parseInt(NoofResultsFound))) {
                        String attachImg = null, id, url, regNo, name = null, email = null, profileSetting = null;
                        for (int i = 0; i < areaList.length(); i++) {
                            JSONObject obj = areaList.getJSONObject(i);
                            String setting_profile = obj.getString("setting_profile");
                            setting_profileArray = new JSONArray(setting_profile);
                            // Only the last profile setting entry is kept
                            for (int j = 0; j < setting_profileArray.length(); j++) {
                                profileSetting = setting_profileArray.getString(j);
                            }
                            // getString throws when the key is missing, so color_code, regNo,
                            // summary, profileUrl, mobile, Role, city, name, id, created_date,
                            // professional_title and email are all required; img, InstId,
                            // instName, academic and experience are checked with has first.
                            if(!obj.getString("color_code").equalsIgnoreCase("")) {
                                color_code = obj.getString("color_code");
                            }else{
                                color_code="#C0C0C0";
                            }
                            regNo = obj.getString("regNo");
                            summary = obj.getString("summary");
                            url = obj.getString("profileUrl");
                            if (obj.has("img")) {
                                attachImg = obj.getString("img");
                            } else {
                                attachImg = null;
                            }
                            String mobile = obj.getString("mobile");
                            String Role = obj.getString("Role");
                            if(Role.length() > 0)
                            {
                                if(Role.equals("Student"))
                                {
                                    RoleString = "Student at ";
                                    SummaryString = "Im a Student";
                                }else if(Role.equals("Teacher"))
                                {
                                    RoleString = "Faculty at ";
                                    SummaryString = "Im a Faculty";
                                }else if(Role.equals("HOD"))
                                {
                                    RoleString = "HOD at ";
                                    SummaryString = "Im a HOD";
                                }
                            }

                            // A missing InstId becomes an empty string rather than keeping the
                            // previous document's value.
                            if(obj.has("InstId"))
                            {
                                Institutedid = obj.getString("InstId");
                            } else {
                                Institutedid = "";
                            }
                            String location = obj.getString("city");
                            name = obj.getString("name");
                            id = obj.getString("id");
                            String createdDate = obj.getString("created_date");
                            if(obj.has("instName"))
                            {
                                instName = obj.getString("instName");
                            } else {
                                instName = "";
                            }
                            // instNameAvailable decides whether the role-plus-institution subtitle
                            // can be built below.
                            if(instName.length() > 0)
                            {
                                instNameAvailable = true;
                            }else{
                                instNameAvailable = false;
                            }
                            professional_title = obj.getString("professional_title");
                            email = obj.getString("email");
                            if(obj.has("academic"))
                            {
                                academic_s = obj.getString("academic");
                            }else{
                                academic_s = "";
                            }
                            if(obj.has("experience"))
                            {
                                experience_s = obj.getString("experience");
                            }else{
                                experience_s = "";
                            }

                            // Picks the subtitle passed to the bean in priority order:
                            // professional title, then role with institution name, then academic
                            // text, then experience, then the role summary. For example, an empty
                            // title with Role "Student" and instName "ABC" gives "Student at ABC "
                            // with its trailing space.
                            if(professional_title.length() > 0)
                            {
                                searchStudentsMessageBean = new SearchStudentsMessageBean(location, profileSetting, regNo, attachImg, Institutedid, mobile, name, "", id, createdDate, instName,email, false,professional_title,url,color_code);
                            }else if(instNameAvailable)
                            {
                                searchStudentsMessageBean = new SearchStudentsMessageBean(location, profileSetting, regNo, attachImg, Institutedid, mobile, name, "", id, createdDate, instName,email, false, RoleString+instName+" ", url,color_code);
                            }else if(academic_s.length() > 0)
                            {
                                searchStudentsMessageBean = new SearchStudentsMessageBean(location, profileSetting, regNo, attachImg, Institutedid, mobile, name, "", id, createdDate, instName,email, false, academic_s, url,color_code);
                            }else if(experience_s.length() > 0)
                            {
                                searchStudentsMessageBean = new SearchStudentsMessageBean(location, profileSetting, regNo, attachImg, Institutedid, mobile, name, "", id, createdDate, instName,email, false,experience_s, url,color_code);
                            }else{
                                searchStudentsMessageBean = new SearchStudentsMessageBean(location, profileSetting, regNo, attachImg, Institutedid, mobile, name, "", id, createdDate, instName,email, false, SummaryString, url,color_code);
                            }


                            fetchedList.add(searchStudentsMessageBean);
                        }
                    }

                } else {
                    // Reaching this branch leaves fetchedList empty, so the post step adds
                    // nothing.
                    Log.d("endofthepagereached", "endofthepagereached");
                    reachedtotheend = true;
                }
            } catch (Exception e) {
                try {
                    e.printStackTrace();
                } catch (Exception e1) {
                    e1.printStackTrace();
                }
            }
            // The result type is Void; data reaches the UI thread only through fetchedList and the
            // activity fields set above.
            return null;
        }

        @Override
        protected void onPostExecute(Void voids) {
            super.onPostExecute(voids);
            // searchtextchanged is only ever set to false in the shown code, so paging appends to
            // the existing rows instead of replacing them.
            if (searchtextchanged && !searchStudentsMessageBeanArrayList.isEmpty()) {
                searchStudentsMessageBeanArrayList.clear();
            }
            searchStudentsMessageBeanArrayList.addAll(fetchedList);
            // A null count means the request or parse failed before "numFound" was read; together
            // with a zero count it shows the empty-state message instead of the list.
            if (NoofResultsFound == null || Integer.parseInt(NoofResultsFound) == 0) {
                progressBar.setVisibility(View.GONE);
                progressBar.setIndeterminate(false);
                tvNoMembers.setVisibility(View.VISIBLE);
                imgNoMembers.setVisibility(View.VISIBLE);
                tvNoMembers.setText("No Alumini available to Display");
            } else {
                // When an empty page ended the data, nothing new was added, so the adapter is not
                // notified and only the spinner is hidden.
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

    class CustomScrollListener extends RecyclerView.OnScrollListener {
        public CustomScrollListener() {
        }

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            // Checks run in order, so a list too short to scroll at all is treated as being at the
            // top, and the bottom loader never fires for it.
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
            // Scrolling up clears the end flag, so the next scroll to the bottom sends one more
            // request at the next offset.
            reachedtotheend = false;
        }

        public void onScrolledDown() {
        }

        public void onScrolledToTop() {
        }

        public void onScrolledToBottom() {
            // Network state is checked again at each bottom hit, so paging resumes on its own once
            // the device is back online.
            if (Common.isOnline(AluminiActivity.this)) {
                internetfound = true;
            } else {
                internetfound = false;
            }
            Log.d("onScrolledToBottom", "onScrolledToBottom");
            searchtextchanged = false;
            // The status check stops a second request while one is running; without it the offset
            // would jump by 10 more and a page could be skipped.
            if ((!reachedtotheend) && internetfound && fetchResults.getStatus() != AsyncTask.Status.RUNNING) {
                page = page + 10;
                progressBar.setVisibility(View.VISIBLE);
                progressBar.setIndeterminate(true);
                pagenationactivated = true;
                // A new task is needed because the previous AsyncTask instance has already run
                // once.
                fetchResults = new FetchResults();
                fetchResults.execute();
            }
        }
    }




}
