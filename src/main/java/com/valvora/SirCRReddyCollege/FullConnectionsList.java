/*
 * Shows a scrolling list of recommended member profiles fetched from a Solr select query. onCreate
 * wires the views and the adapter, then starts a FetchResults task. The task builds the query from
 * the user's saved profile preferences (city, specialization, school, company, headline),
 * downloads JSON on a background thread or reads a cached recommend.json when offline, and turns
 * each returned doc into a SearchStudentsMessageBean. onPostExecute appends those beans to the
 * list shared with the adapter, refreshes it and saves the whole list as JSON in a preference.
 * CustomScrollListener asks for further pages when the list hits bottom, held back by
 * fetchInProgress and reachedtotheend.
 */
package com.valvora.SirCRReddyCollege;

import android.app.SearchManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.util.TypedValue;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.core.view.MenuItemCompat;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.gson.Gson;
import com.valvora.SirCRReddyCollege.adapter.StudentsFragmentAdapter;
import com.valvora.SirCRReddyCollege.bean.SearchStudentsMessageBean;
import com.valvora.SirCRReddyCollege.util.AELUtil;
import com.valvora.SirCRReddyCollege.util.Common;
import com.valvora.SirCRReddyCollege.util.Commons;
import com.valvora.SirCRReddyCollege.util.HttpHandler;

import java.io.File;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class FullConnectionsList extends AppCompatActivity implements SwipeRefreshLayout.OnRefreshListener
{
    private String value = "";
    private String classId;
    private String instId;
    private SearchStudentsMessageBean searchStudentsMessageBean;
    private boolean searchtextchanged;
    //create a arraylist of students array list type
    private ArrayList<SearchStudentsMessageBean> searchStudentsMessageBeanArrayList = new ArrayList<>();
    private RecyclerView recyclerView;
    private StudentsFragmentAdapter studentsFragmentAdapter;
    /**
     * Sent as the rows parameter, so each request asks for up to 400 docs.
     */
    private int page_size = 400;
    /**
     * Sent as the start parameter. onScrolledToBottom raises it by 10 per call, so the second
     * request starts at row 10 while still asking for 400 rows.
     */
    private int page = 0;
    private boolean cancel_status = true;
    private SearchView searchView;
    private   SwipeRefreshLayout swipeRefreshLayout;
    private   Bundle bundle;
    private   String half_url;
    private ProgressBar progressBar ;
    private String reponse_output ;
    private String final_url ;
    private String jsonString;
    private String path;
    /**
     * Static query fragment built in doInBackground. Being static, it keeps its value across
     * activity instances, and it is reset only when userId is non-empty.
     */
    public static String concat_value="";
    private boolean instNameAvailable = false;
    /**
     * True from onPreExecute until onPostExecute or onCancelled. onScrolledToBottom returns early
     * while it is set, so only one page fetch runs at a time.
     */
    private boolean fetchInProgress = false;
    /**
     * RoleString and SummaryString are set only for the roles Student, Teacher and HOD. For any
     * other role they keep the value left by the previous document.
     */
    private String RoleString = "",json_val="",recommend_array_val="";
    private String userId = "";
    private String user_city = "";
    private String specialisation_val="";
    private String university_school="";
    public static String college_val = "";
    public static String header_val = "";
    public static FetchResults fetchResults;
    File recommend;
    Gson gson;
    private String SummaryString = "";
    private String loc_val = "";
    private String inst_id = "";
    private Handler handler;
    /**
     * Static, so it survives across instances until onCreate resets it. It is set when a response
     * has no docs and cleared on scroll up, and it blocks further page requests while true.
     */
    private static boolean reachedtotheend;
    private boolean internetfound;
    private String extractedFolder = "";
    public static String type="";
    private String NoofResultsFound;
    File file1 = new File("");
    private Handler invite_sync_handler;
    private FetchResults Syncinvite = null;
    private String color_code = "";
    private String professional_title,academic_s,experience_s,summary;
    private  boolean pagenationactivated;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fullconnectionslist);
        Common.alreadyclicked = false;
        Intent intent = getIntent();
        gson = new Gson();
        type = intent.getStringExtra("type");
        reachedtotheend = false;
        pagenationactivated = false;
        if(!searchStudentsMessageBeanArrayList.isEmpty())
        {
            searchStudentsMessageBeanArrayList.clear();
        }
        // Directory for the cached recommendation file. doInBackground creates it with mkdirs if
        // it is absent.
        recommend = new File(AELUtil.getStoragePathconnections(getApplicationContext()));
        loc_val = AELUtil.getPreference(getApplicationContext(), "user_city","");
        inst_id = AELUtil.getPreference(getApplicationContext(), "InstId","");
        initView();
        basicLoad();
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(mLayoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        // The adapter is attached before the first fetch, so the notifyDataSetChanged in
        // onPostExecute refreshes rows the RecyclerView already knows about.
        recyclerView.setAdapter(studentsFragmentAdapter);
        recyclerView.addOnScrollListener(new CustomScrollListener());
        // java.io.File collapses the doubled separator, so this names recommend.json directly
        // inside the cache directory. The offline branch reads it.
        file1 = new File(recommend+"//recommend.json");
        // A null JSON object and status 2 make doInBackground build the query from preferences and
        // fetch the first page.
        new FetchResults(null,2).execute();
        }
    private void initView() {
        progressBar = (ProgressBar) findViewById(R.id.progressBar1);
        recyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        swipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipe_refresh_layout);
        swipeRefreshLayout.setColorSchemeResources(R.color.app_colour);
        swipeRefreshLayout.setOnRefreshListener(this);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        if(getSupportActionBar() != null){
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
            getSupportActionBar().setTitle("People you may like to connect");
        }
        // The adapter gets the same ArrayList instance that onPostExecute appends to, which is why
        // notifyDataSetChanged alone shows new rows. Assigning a new list to the field would leave
        // the adapter on the old one.
        studentsFragmentAdapter = new StudentsFragmentAdapter(searchStudentsMessageBeanArrayList,FullConnectionsList.this, "Recommend");
    }
    /////////////////////BASIC LOAD METHOD///////////////////////////
    private void basicLoad() {
        swipeRefreshLayout.post(new Runnable() {
                                    @Override
                                    public void run() {
                                    }
                                }
        );
    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        //noinspection SimplifiableIfStatement
        if (id == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
    @Override
    public void onBackPressed() {
        finish();
    }
    /////////////////////MENU GOES HERE/////////////////////////////
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_search, menu);
        final MenuItem searchitem = menu.findItem(R.id.action_search);
        searchView = (SearchView) MenuItemCompat.getActionView(searchitem);
        SearchManager searchManager = (SearchManager) getSystemService(Context.SEARCH_SERVICE);
        searchView.setSearchableInfo(searchManager.getSearchableInfo(getComponentName()));
        // The search text field is found by the AppCompat internal id search_src_text so that its
        // size, colour and padding can be restyled.
        TextView searchplate = (TextView)searchView.findViewById(androidx. appcompat. R.id.search_src_text);
        searchplate.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        searchplate.setTextColor(Color.parseColor("#007ee2"));
        // Starts the search widget collapsed, showing only its icon.
        if (!searchView.isIconified()) {
            searchView.setIconified(true);
        }
        Log.d("isIconified",""+searchView.isIconified());
        searchplate.setHintTextColor(Color.parseColor("#007ee2"));
        searchplate.setPadding(0,0,0,0);
        // Tapping the search icon does not search in place. It opens BookstoreUniversalSearch with
        // value Recommended, sets the Commons search flags and title text, and finishes this
        // activity.
        searchView.setOnSearchClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                Intent intent = new Intent(FullConnectionsList.this,
                        BookstoreUniversalSearch.class);
                intent.putExtra("value","Recommended");
                Commons.memberSearchClicked = true;
                Commons.search_text = "People you may like to connect";
                FullConnectionsList.this.startActivity(intent);
                finish();
            }
        });
        searchView.setOnCloseListener(new SearchView.OnCloseListener() {
            public boolean onClose() {
                // Returning false lets SearchView apply its default close behaviour.
                return false;
            }
        });
        return super.onCreateOptionsMenu(menu);
    }
    /////////////MENU STOPS HERE///////////////////////
    @Override
    public void onRefresh() {
        // Pull-to-refresh only stops the spinner and starts no new fetch.
        swipeRefreshLayout.setRefreshing(false);
    }
    class CustomScrollListener extends RecyclerView.OnScrollListener {
        public CustomScrollListener() {
        }
        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            try {
                // The top and bottom checks run before the direction checks. A list too short to
                // scroll reports canScrollVertically(-1) as false and goes to onScrolledToTop, so
                // it never triggers paging.
                if (!recyclerView.canScrollVertically(-1)) {
                    onScrolledToTop();
                } else if (!recyclerView.canScrollVertically(1)) {
                    onScrolledToBottom();
                } else if (dy < 0) {
                    onScrolledUp();
                } else if (dy > 0) {
                    onScrolledDown();
                }
            }catch(Exception e){e.printStackTrace();}
        }
        public void onScrolledUp() {
            Log.d("onScrolledUp","onScrolledUp");
            // Scrolling back up clears the end flag, so the next bottom hit may request again.
            reachedtotheend = false;
            }
            public void onScrolledDown() {
            }
            public void onScrolledToTop() {
            }
            public void onScrolledToBottom() {
                    // internetfound only records connectivity. The fetch below runs either way,
                    // and doInBackground checks connectivity again to choose between network and
                    // cache.
                    if (Common.isOnline(getApplicationContext())) {
                        internetfound = true;
                    } else {
                        internetfound = false;
                    }
                Log.d("onScrolledToBottom","onScrolledToBottom");
                if (fetchInProgress) {
                    return;
                }
                // page is raised before the reachedtotheend check, so it grows by 10 even when no
                // request follows.
                page = page + 10;
                searchtextchanged = false;
                if( !reachedtotheend) {
                    progressBar.setVisibility(View.VISIBLE);
                    progressBar.setIndeterminate(true);
                    pagenationactivated = true;
                    // Status 3 marks a paging request. doInBackground treats it like status 2
                    // because only status 1 skips query building.
                    new FetchResults(null,3).execute();
                }
            }
        }
    /////////////////ASYNCTASK INNER FETCHRESULTS CLASS//////////////////////////
    public class FetchResults extends AsyncTask<Void, Void, Void> {
        JSONObject jsonObject;
        Integer status = 0;
        /**
         * Beans parsed on the background thread are collected here and merged into the adapter's
         * list only on the UI thread in onPostExecute.
         */
        ArrayList<SearchStudentsMessageBean> fetchedBeans = new ArrayList<>();
        public FetchResults(JSONObject jsonObject1,Integer status1) {
            this.jsonObject = jsonObject1;
            this.status = status1;
        }
        @Override
        public void onCancelled() {
            // cancel_status starts true and is turned false on the first cancellation.
            if (cancel_status) {
                cancel_status = false;
            }
            swipeRefreshLayout.setRefreshing(false);
            progressBar.setVisibility(View.GONE);
            progressBar.setIndeterminate(false);
            // Clearing the flag lets a later bottom scroll start a new fetch.
            fetchInProgress = false;
            super.onCancelled();
        }
        @Override
        protected void onPreExecute() {
            progressBar.setVisibility(View.VISIBLE);
            progressBar.setIndeterminate(true);
            // Set on the UI thread before doInBackground starts, so a second scroll event sees it
            // immediately.
            fetchInProgress = true;
            super.onPreExecute();
        }
        @Override
        protected Void doInBackground(Void... arg0) {
            HttpHandler sh;
            try {
                String name = "",city = "",email = "",created_date = "",setting_profile = null,id = "",mobile ="",img =null,regNo="",profileUrl="",Role="";
                String instName = "";
                String instId = "";
                try {
                    // mkdirs returns false both when the directory already exists and when
                    // creation fails, so the printed message only tells whether it was created
                    // this time.
                    if (recommend.mkdirs()) {
                        System.out.println("Directory created");
                    } else {
                        System.out.println("Directory is not created");
                    }
                }catch (Exception e){
                    e.printStackTrace();
                }
                // Both calls in this class pass a null object with status 2 or 3, so the query is
                // rebuilt on every run. The & operator evaluates both sides, which is harmless for
                // plain booleans.
                Boolean bool1 = this.jsonObject == null;
                Boolean bool2 = status != 1;
                if (bool1 & bool2) {
                    // Spaces in each preference value become %20 so the values can be placed
                    // directly into the query URL.
                    userId = String.valueOf(AELUtil.getPreference(getApplicationContext(), "UserId",0));
                    user_city = String.valueOf(AELUtil.getPreference(getApplicationContext(), "user_city",""))
                                .replaceAll(" ","%20");
                    specialisation_val = AELUtil.getPreference(getApplicationContext(), "specialization","")
                                .replaceAll(" ","%20");
                    university_school = AELUtil.getPreference(getApplicationContext(), "university_school","")
                                .replaceAll(" ","%20");
                    college_val = AELUtil.getPreference(getApplicationContext(), "company_name","")
                                .replaceAll(" ","%20");
                    header_val = AELUtil.getPreference(getApplicationContext(), "profile_headline","")
                                .replaceAll(" ","%20");
                    // With no profile data the query excludes only the user's own id and matches
                    // any professional_title.
                    if( user_city.equalsIgnoreCase("") &&specialisation_val.equalsIgnoreCase("") && university_school.equalsIgnoreCase("")&& college_val.equalsIgnoreCase("")&& header_val.equalsIgnoreCase(""))
                    {
                        final_url = "http://solr.example:8983/solr/collection5/select?q=!id:"+userId + "+AND+((professional_title%3A(**)))&start=" + page + "&rows=" + page_size + "&wt=json&indent=true";
                    }else{
                        if(!userId.equalsIgnoreCase("")){
                            // With userId 42 the fragment restarts as !id:42+AND+(( and the field
                            // clauses below are appended inside the open parentheses.
                            concat_value = "!id:"+userId+"+AND+((";
                        }
                        if(!user_city.equalsIgnoreCase("")){
                            concat_value = concat_value.concat("city%3A(*"+user_city+"*)");
                        }
                        if(!specialisation_val.equalsIgnoreCase("")){
                            if(!user_city.equalsIgnoreCase("")){
                                // Each clause gets a +OR+ prefix only when an earlier field was
                                // non-empty, so the first present field opens the group without a
                                // leading OR.
                                concat_value = concat_value.concat("+OR+specialiation:(*"+specialisation_val+"*)");
                            }else{
                                concat_value = concat_value.concat("specialiation:(*"+specialisation_val+"*)");
                            }
                        }
                        if(!header_val.equalsIgnoreCase("")) {
                            if(!specialisation_val.equalsIgnoreCase("") || !user_city.equalsIgnoreCase("")) {
                                concat_value = concat_value.concat("+OR+professional_title%3A(*"+header_val+"*)");
                            }else{
                                concat_value = concat_value.concat("professional_title%3A(*"+header_val+"*)");
                            }
                        }
                        if(!college_val.equalsIgnoreCase("")) {
                            if(!header_val.equalsIgnoreCase("") || !specialisation_val.equalsIgnoreCase("") || !user_city.equalsIgnoreCase("")) {
                                concat_value = concat_value.concat("+OR+company%3A(*"+college_val+"*)");
                            }else{
                                concat_value = concat_value.concat("company%3A(*"+college_val+"*)");
                            }
                        }
                        if(!university_school.equalsIgnoreCase("")) {
                            if(!college_val.equalsIgnoreCase("") || !header_val.equalsIgnoreCase("") || !specialisation_val.equalsIgnoreCase("") || !user_city.equalsIgnoreCase("")) {
                                concat_value = concat_value.concat("+OR+profileInstName%3A(*"+university_school+"*)");
                            }else{
                                concat_value = concat_value.concat("profileInstName%3A(*"+university_school+"*)");
                            }
                        }
                        // Example: userId 42, city New Delhi, headline Java Dev, others empty
                        // gives the query
                        // !id:42+AND+((city%3A(*New%20Delhi*)+OR+professional_title%3A(*Java%20Dev*)))&start=0&rows=400&wt=json&indent=true.
                        // String.concat returns a new string, so the closing )) is not stored back
                        // into concat_value.
                        final_url = "http://solr.example:8983/solr/collection5/select?q="+concat_value.concat("))&start=" + page + "&rows=" + page_size + "&wt=json&indent=true");
                    }
                    // If the request or parse fails, jsonObject stays null. The getString below
                    // then throws, the outer catch absorbs it, and no beans are added.
                    if (Common.isOnline(getApplicationContext())) {
                        try {
                            sh = new HttpHandler();
                            String jsonStr = sh.makeServiceCall(final_url);
                            jsonObject = new JSONObject(jsonStr);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else {
                        // Offline, the cached recommend.json is read as the response instead of
                        // the network.
                        file1 = new File(recommend + "//recommend.json");
                        if (file1.exists()) {
                            extractedFolder = file1.getParent();
                            try {
                                String readFile = Common.readFile(extractedFolder + "/recommend.json");
                                jsonObject = new JSONObject(readFile);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        } else {
                            // With no cache file, constructing a JSONObject from a null string
                            // throws, so control jumps to the outer catch and the task ends with
                            // no beans.
                            String content = null;
                            jsonObject = new JSONObject(content);
                        }
                    }
                }
                        /////////////response starts from here ///////////////////
                reponse_output = jsonObject.getString("response");
                // The response field is read as a string and reparsed to reach numFound and the
                // docs array.
                String response = reponse_output;
                JSONObject root_nodes = new JSONObject(response);
                NoofResultsFound = root_nodes.getString("numFound");
                String docs = root_nodes.getString("docs");
                JSONArray docs_array = new JSONArray(docs);
                        //////////////doc starts from here //////////////////////
                if (searchtextchanged) {
                    if( !searchStudentsMessageBeanArrayList.isEmpty()) {
                        searchStudentsMessageBeanArrayList.clear();
                    }
                }
                // An empty docs array is the only case that sets reachedtotheend.
                if(docs_array.length() > 0) {
                    // Docs are kept only while the start offset does not exceed numFound. For
                    // example, numFound 25 with page 30 skips this page's docs.
                    if (page <= Integer.parseInt(NoofResultsFound)) {
                        for (int i = 0; i < docs_array.length(); i++) {
                            JSONObject jsonGroupObject = docs_array.getJSONObject(i);
                            // These optional values are reset per doc so one profile's image or
                            // institute cannot carry over to the next.
                            img = null; instId = ""; instName = "";
                            // setting_profile is a JSON array, and the loop leaves only its last
                            // element in setting_profile.
                            String setting_profile_val = jsonGroupObject.getString("setting_profile");
                            JSONArray setting_profile_val_array = new JSONArray(setting_profile_val);
                            for (int j = 0; j < setting_profile_val_array.length(); j++) {
                                setting_profile = setting_profile_val_array.getString(j);
                            }
                            color_code = jsonGroupObject.getString("color_code").toString();
                            regNo = jsonGroupObject.getString("regNo");
                            summary = jsonGroupObject.getString("summary");
                            profileUrl = jsonGroupObject.getString("profileUrl");
                            // img, InstId, instName, academic and experience are optional. Any
                            // other missing key makes getString throw, ending the loop through the
                            // outer catch, while beans already in fetchedBeans are still added in
                            // onPostExecute.
                            if (jsonGroupObject.has("img")) {
                                img = jsonGroupObject.getString("img");
                            }
                            mobile = jsonGroupObject.getString("mobile");
                            Role = jsonGroupObject.getString("Role");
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
                            if (jsonGroupObject.has("InstId")) {
                                instId = jsonGroupObject.getString("InstId");
                            }
                            name = jsonGroupObject.getString("name");
                            city = jsonGroupObject.getString("city");
                            id = jsonGroupObject.getString("id");
                            created_date = jsonGroupObject.getString("created_date");
                            if (jsonGroupObject.has("instName")) {
                                instName = jsonGroupObject.getString("instName");
                            }
                            // instNameAvailable decides whether the role-plus-institute line below
                            // can be used as the subtitle.
                            if (instName.length() > 0) {
                                instNameAvailable = true;
                            } else {
                                instNameAvailable = false;
                            }
                            professional_title = jsonGroupObject.getString("professional_title");
                            email = jsonGroupObject.getString("email");
                            if (jsonGroupObject.has("academic")) {
                                academic_s = jsonGroupObject.getString("academic");
                            } else {
                                academic_s = "";
                            }
                            if (jsonGroupObject.has("experience")) {
                                experience_s = jsonGroupObject.getString("experience");
                            } else {
                                experience_s = "";
                            }
                            // The subtitle is the first non-empty of professional_title,
                            // RoleString plus instName, academic, experience, then SummaryString.
                            // For example, an empty title with Role Teacher and instName ABC gives
                            // "Faculty at ABC ".
                            if (professional_title.length() > 0) {
                                searchStudentsMessageBean = new SearchStudentsMessageBean(city, setting_profile, regNo, img, instId, mobile, name, "", id, created_date, instName, email, false, professional_title,profileUrl,color_code);
                            } else if (instNameAvailable) {
                                searchStudentsMessageBean = new SearchStudentsMessageBean(city, setting_profile, regNo, img, instId, mobile, name, "", id, created_date, instName, email, false, RoleString + instName + " ",profileUrl,color_code);
                            } else if (academic_s.length() > 0) {
                                searchStudentsMessageBean = new SearchStudentsMessageBean(city, setting_profile, regNo, img, instId, mobile, name, "", id, created_date, instName, email, false, academic_s,profileUrl,color_code);
                            } else if (experience_s.length() > 0) {
                                searchStudentsMessageBean = new SearchStudentsMessageBean(city, setting_profile, regNo, img, instId, mobile, name, "", id, created_date, instName, email, false, experience_s,profileUrl,color_code);
                            } else {
                                searchStudentsMessageBean = new SearchStudentsMessageBean(city, setting_profile, regNo, img, instId, mobile, name, "", id, created_date, instName, email, false, SummaryString,profileUrl,color_code);
                            }
                            fetchedBeans.add(searchStudentsMessageBean);
                        }
                    }
                }else{
                    // An empty page marks the end, so onScrolledToBottom stops requesting until
                    // the user scrolls up.
                    Log.d("endofthepagereached","endofthepagereached");
                    reachedtotheend = true;
                }
            } catch (Exception e) {
                try {
                    e.printStackTrace();
                } catch (Exception e1) {
                    e1.printStackTrace();
                }
            }
            return null;
        }
        @Override
        protected void onPostExecute(final Void result) {
            super.onPostExecute(result);
            // fetchedBeans is merged here on the UI thread, so the adapter's list is only changed
            // on that thread.
            searchStudentsMessageBeanArrayList.addAll(fetchedBeans);
            fetchInProgress = false;
            swipeRefreshLayout.setRefreshing(false);
            // While reachedtotheend is set, only the progress bar is hidden. The adapter is not
            // notified and the preference is not rewritten.
            if( reachedtotheend ) {
                progressBar.setVisibility(View.GONE);
                progressBar.setIndeterminate(false);
            }else{
                progressBar.setVisibility(View.GONE);
                progressBar.setIndeterminate(false);
                studentsFragmentAdapter.notifyDataSetChanged();
                // Gson serializes the entire accumulated list, not just this page, into the
                // Full_Recommend_Array preference.
                String recommend_array = gson.toJson(searchStudentsMessageBeanArrayList);
                AELUtil.setPreference(getApplicationContext(),"Full_Recommend_Array",recommend_array);
            }
        }
    }
}
