/*
 * Loads people whose name matches a search text from a Solr select endpoint and lists them ten at
 * a time in a RecyclerView. onCreate turns the "type" intent extra into an escaped, URL-encoded
 * wildcard query (type_val) and starts the first FetchResults task. The task fetches and parses on
 * a background thread, then appends the rows to the list behind StudentsFragmentAdapter on the
 * main thread and saves the whole list as JSON in a preference. CustomScrollListener starts the
 * next task when the list bottom is reached. The static page offset, the end flag and
 * fetchInProgress coordinate these repeated requests.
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
import android.widget.Toast;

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
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class Search_recommend extends AppCompatActivity implements SwipeRefreshLayout.OnRefreshListener {


    /**
     * Number of rows asked for per request (the Solr rows parameter). It is static, so onCreate
     * sets it again for each new instance.
     */
    private static int page_size = 10;
    /**
     * Solr start offset in rows, not a page index. It grows by 10 for each bottom scroll, so the
     * third request asks for start=20.
     */
    private static int page;
    /**
     * Set when a request returns no docs, which stops further fetches. An upward scroll clears it
     * again.
     */
    private static boolean reachedtotheend;
    /**
     * type is the raw search text from the intent; type_val is the encoded fragment placed inside
     * name:( ... ) in the request URL.
     */
    public static String type = "", type_val = "";
    Gson gson;
    File recommend;
    private SearchView searchView;
    private StudentsFragmentAdapter studentsFragmentAdapter;
    private SwipeRefreshLayout swipeRefreshLayout;
    private Handler handler;
    private boolean searchtextchanged;
    private boolean pagenationactivated;
    private String value = "";
    private ProgressBar progressBar;
    private boolean internetfound;
    private Bundle bundle;
    private RecyclerView recyclerView;
    private String userId = "", final_url, half_url, reponse_output, summary, RoleString = "", professional_title, academic_s, experience_s;
    private String color_code = "";
    /**
     * Backs the adapter directly. Rows are only added to it in onPostExecute, on the main thread.
     */
    private ArrayList<SearchStudentsMessageBean> searchStudentsMessageBeanArrayList = new ArrayList<>();
    private SearchStudentsMessageBean searchStudentsMessageBean;
    private boolean cancel_status = true;
    private String json_val = "", recommend_array_val = "";
    private String SummaryString = "", loc_val = "", inst_id = "", extractedFolder = "";
    File file1 = new File("");

    public static String astrick = "*";
    private FetchResults Syncinvite = null;
    public static FetchResults fetchResults;
    private Handler invite_sync_handler;

    private String jsonString, path;
    private String instId;
    private String NoofResultsFound;
    private String classId;
    private boolean instNameAvailable = false;
    /**
     * True from onPreExecute until onPostExecute or onCancelled. The scroll listener checks it so
     * only one request runs at a time and the offset is not advanced twice.
     */
    private boolean fetchInProgress = false;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fullconnectionslist);
        Intent i = getIntent();
        gson = new Gson();
        // The launching intent must carry a "type" string, because the split below is called on it
        // without a null check.
        type = i.getStringExtra("type");
        // wrap the search term in wildcards so it also matches across spaces
        String[] terms = type.split(" ", -1);
        StringBuilder termBuilder = new StringBuilder();
        // Split with limit -1 keeps empty pieces, so trailing or doubled spaces still produce
        // separators.
        for (int t = 0; t < terms.length; t++) {
            if (t > 0) {
                termBuilder.append("*%20*");
            }
            termBuilder.append(encodeQueryTerm(terms[t]));
        }
        // For "ravi kumar" the terms give ravi*%20*kumar, and wrapping gives *ravi*%20*kumar*, so
        // each word may be surrounded by any text.
        type_val = astrick.concat(termBuilder.toString()).concat(astrick);

        // The statics outlive earlier instances of this screen, so the offset and end flag must be
        // reset before the first fetch.
        page_size = 10;
        page = 0;
        reachedtotheend = false;
        pagenationactivated = false;
        if (!searchStudentsMessageBeanArrayList.isEmpty()) {
            searchStudentsMessageBeanArrayList.clear();
        }
        recommend = new File(AELUtil.getStoragePathRecommend(getApplicationContext()));
        loc_val = AELUtil.getPreference(getApplicationContext(), "user_city", "");
        inst_id = Common.UNIV_COLL_ID;
        // initView has to run before the RecyclerView setup below, because it looks up
        // recyclerView and creates the adapter.
        initView();
        basicLoad();

        LinearLayoutManager mLayoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(mLayoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setAdapter(studentsFragmentAdapter);
        recyclerView.addOnScrollListener(new CustomScrollListener());
        // First request, at offset 0.
        new FetchResults().execute();
    }

    /**
     * Escapes one search word for the Solr query syntax and then for the URL. For example, "a+b"
     * becomes a\+b and then a%5C%2Bb.
     */
    private static String encodeQueryTerm(String term) {
        StringBuilder sb = new StringBuilder();
        for (char c : term.toCharArray()) {
            // Each query-syntax character in this set, and any whitespace such as a tab (spaces
            // were already split off), gets a backslash so Solr reads it literally instead of as
            // an operator or wildcard.
            if ("\\+-!():^[]\"{}~*?|&;/".indexOf(c) >= 0 || Character.isWhitespace(c)) {
                sb.append('\\');
            }
            sb.append(c);
        }
        try {
            return URLEncoder.encode(sb.toString(), "UTF-8");
        } catch (UnsupportedEncodingException e) {
            // UTF-8 is a charset every Java platform must support, so this branch is not expected
            // to run; the checked exception is only rethrown as an unchecked one.
            throw new IllegalStateException(e);
        }
    }

    private void initView() {
        progressBar = (ProgressBar) findViewById(R.id.progressBar1);
        recyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        swipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipe_refresh_layout);
        swipeRefreshLayout.setColorSchemeResources(R.color.app_colour);
        swipeRefreshLayout.setOnRefreshListener(this);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
            getSupportActionBar().setTitle(Commons.search_text);
        }
        // The adapter holds the same list object the fetch task later appends to, so addAll
        // followed by notifyDataSetChanged is enough to show new rows.
        studentsFragmentAdapter = new StudentsFragmentAdapter(searchStudentsMessageBeanArrayList, this, Commons.Search_type);
    }

    private void basicLoad() {
        swipeRefreshLayout.post(new Runnable() {
            @Override
            public void run() {

            }
        });
    }


    /**
     * The up arrow behaves exactly like back. If Commons.Recommend_search_val is empty, the screen
     * finishes; otherwise the value is cleared, two Common flags are set and DashboardTabs is
     * opened.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        switch (id) {
            case android.R.id.home:
                if (Commons.Recommend_search_val.equalsIgnoreCase("")) {
                    finish();
                } else {
                    // Cleared first so a later back press from a new instance finishes normally.
                    Commons.Recommend_search_val = "";
                    Common.is_login_redirect = 2;
                    Common.isconnectionchecked = true;
                    Intent intent = new Intent(getApplicationContext(), DashboardTabs.class);
                    startActivity(intent);
                }
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Same branching as the up arrow in onOptionsItemSelected; keep the two in step when changing
     * either.
     */
    @Override
    public void onBackPressed() {
        if (Commons.Recommend_search_val.equalsIgnoreCase("")) {
            finish();
        } else {
            Commons.Recommend_search_val = "";
            Common.is_login_redirect = 2;
            Common.isconnectionchecked = true;
            Intent intent = new Intent(getApplicationContext(), DashboardTabs.class);
            startActivity(intent);
        }
    }

    /**
     * Inflates the search menu but hides its SearchView. A click on it does not search here; it
     * opens BookstoreUniversalSearch instead.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        getMenuInflater().inflate(R.menu.menu_search, menu);
        MenuItem searchItem = menu.findItem(R.id.action_search);
        searchView = (SearchView) MenuItemCompat.getActionView(searchItem);
        SearchManager searchManager = (SearchManager) getSystemService(Context.SEARCH_SERVICE);
        searchView.setSearchableInfo(searchManager.getSearchableInfo(getComponentName()));
        TextView searchTextView = (TextView) searchView.findViewById(R.id.search_src_text);
        searchView.setVisibility(View.GONE);
        searchTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        searchTextView.setTextColor(Color.parseColor("#007ee2"));
        // Starts collapsed to the icon so a click triggers the search click listener below.
        if (!searchView.isIconified()) {
            searchView.setIconified(true);
        }
        Log.d("isIconified", "" + searchView.isIconified());
        searchTextView.setHintTextColor(Color.parseColor("#007ee2"));
        searchTextView.setPadding(0, 0, 0, 0);
        // Hands searching to BookstoreUniversalSearch with value "Recommended", sets
        // Commons.memberSearchClicked and finishes this screen, so back from there does not return
        // here.
        searchView.setOnSearchClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent in = new Intent(Search_recommend.this, BookstoreUniversalSearch.class);
                in.putExtra("value", "Recommended");
                Commons.memberSearchClicked = true;
                startActivity(in);
                finish();
            }
        });
        searchView.setOnCloseListener(new SearchView.OnCloseListener() {
            @Override
            public boolean onClose() {
                return false;
            }
        });


        return super.onCreateOptionsMenu(menu);
    }

    /**
     * A pull to refresh only hides the spinner; no new request is made and the list is kept.
     */
    @Override
    public void onRefresh() {
        swipeRefreshLayout.setRefreshing(false);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * One request for one block of results. A new instance is created for each fetch, because an
     * AsyncTask can execute only once.
     */
    public class FetchResults extends AsyncTask<Void, Void, Void> {
        JSONObject jsonObject;
        Integer status = 0;
        boolean failed = false;
        /**
         * Filled on the background thread and merged into the shared list only in onPostExecute,
         * so the adapter's list is never changed off the main thread.
         */
        ArrayList<SearchStudentsMessageBean> fetchedBeans = new ArrayList<>();

        /**
         * Undoes the UI state of onPreExecute and releases fetchInProgress so a later bottom
         * scroll can fetch again.
         */
        @Override
        public void onCancelled() {
            if (cancel_status) {
                cancel_status = false;
            }
            swipeRefreshLayout.setRefreshing(false);
            progressBar.setVisibility(View.GONE);
            progressBar.setIndeterminate(false);
            fetchInProgress = false;
            super.onCancelled();
        }

        @Override
        protected void onPreExecute() {
            progressBar.setVisibility(View.VISIBLE);
            progressBar.setIndeterminate(true);
            fetchInProgress = true;
            super.onPreExecute();
        }

        @Override
        protected Void doInBackground(Void... voids) {
            try {
                String inst_name = "";
                // Reads the user id stored as "UserId" (default 0) so the query can leave the
                // current user out.
                userId = String.valueOf(AELUtil.getPreference(getApplicationContext(), "UserId", 0));
                // The query is !id:<userId> AND name:(type_val), paged by start=page and
                // rows=page_size. With page 10 and page_size 10, rows 10 to 19 of the matches are
                // returned.
                final_url = "http://search.example:8983/solr/collection5/select?q=!id:" + userId + "+AND+(name%3A(" + type_val + "))&start=" + page + "&rows=" + page_size + "&wt=json&indent=true";
                HttpHandler sh = new HttpHandler();
                String jsonStr = sh.makeServiceCall(final_url);
                jsonObject = new JSONObject(jsonStr);
                // Expects a response object holding numFound and a docs array. Any missing key or
                // non-JSON body throws, and the catch below marks the request failed.
                reponse_output = this.jsonObject.getString("response");
                JSONObject jsonObject1 = new JSONObject(reponse_output);
                NoofResultsFound = jsonObject1.getString("numFound");
                String reponse_output_docs = jsonObject1.getString("docs");
                JSONArray jsonArray_docs = new JSONArray(reponse_output_docs);
                // When searchtextchanged is set, earlier rows are dropped so the new results
                // replace them instead of being appended.
                if (searchtextchanged) {
                    if (!searchStudentsMessageBeanArrayList.isEmpty()) {
                        searchStudentsMessageBeanArrayList.clear();
                    }
                }
                // An empty docs array means the offset has passed the last match, so the end flag
                // is set and later bottom scrolls do not fetch.
                if (jsonArray_docs.length() > 0) {
                    if (page <= Integer.parseInt(NoofResultsFound)) {
                        String instIdValue = "";
                        String img = null, city = "", regNo = "", mobile = "", name = "", created_date = "", profileUrl = "", email = "", setting = null;
                        for (int j = 0; j < jsonArray_docs.length(); j++) {
                            JSONObject jObjectelement = jsonArray_docs.getJSONObject(j);
                            // Per-document values are reset so an optional key missing from this
                            // doc does not carry over the previous doc's value.
                            img = null; instIdValue = ""; inst_name = "";
                            String responseNameArray = jObjectelement.getString("setting_profile");
                            JSONArray settingsarray = new JSONArray(responseNameArray);
                            // Only the last entry of setting_profile is kept, because each pass
                            // overwrites setting.
                            for (int i = 0; i < settingsarray.length(); i++) {
                                setting = settingsarray.getString(i);
                            }
                            color_code = jObjectelement.getString("color_code").toString();
                            city = jObjectelement.getString("city");
                            regNo = jObjectelement.getString("regNo");
                            summary = jObjectelement.getString("summary");
                            profileUrl = jObjectelement.getString("profileUrl");
                            if (jObjectelement.has("img")) {
                                img = jObjectelement.getString("img");
                            }
                            mobile = jObjectelement.getString("mobile");
                            String role = jObjectelement.getString("Role");
                            // Maps the known roles to a subtitle prefix and a fallback summary:
                            // Student, Teacher (shown as Faculty) and HOD.
                            if (role.length() > 0) {
                                if (role.equals("Student")) {
                                    RoleString = "Student at ";
                                    SummaryString = "Im a Student";
                                } else if (role.equals("Teacher")) {
                                    RoleString = "Faculty at ";
                                    SummaryString = "Im a Faculty";
                                } else if (role.equals("HOD")) {
                                    RoleString = "HOD at ";
                                    SummaryString = "Im a HOD";
                                }
                            }
                            if (jObjectelement.has("InstId")) {
                                instIdValue = jObjectelement.getString("InstId");
                            }
                            name = jObjectelement.getString("name");
                            String id = jObjectelement.getString("id");
                            created_date = jObjectelement.getString("created_date");
                            if (jObjectelement.has("instName")) {
                                inst_name = jObjectelement.getString("instName");
                            }
                            if (inst_name.length() > 0) {
                                instNameAvailable = true;
                            } else {
                                instNameAvailable = false;
                            }
                            professional_title = jObjectelement.getString("professional_title");
                            email = jObjectelement.getString("email");
                            if (jObjectelement.has("academic")) {
                                academic_s = jObjectelement.getString("academic");
                            } else {
                                academic_s = "";
                            }
                            if (jObjectelement.has("experience")) {
                                experience_s = jObjectelement.getString("experience");
                            } else {
                                experience_s = "";
                            }
                            // Picks the subtitle in priority order: professional_title, then role
                            // with institution, then academic, then experience, then the role
                            // summary. For example, a Teacher with no title and instName "X
                            // College" gets "Faculty at X College ".
                            if (professional_title.length() > 0) {
                                searchStudentsMessageBean = new SearchStudentsMessageBean(city, setting, regNo, img, instIdValue, mobile, name, "", id, created_date, inst_name, email, false, professional_title, profileUrl, color_code);
                            } else if (instNameAvailable) {
                                searchStudentsMessageBean = new SearchStudentsMessageBean(city, setting, regNo, img, instIdValue, mobile, name, "", id, created_date, inst_name, email, false, RoleString + inst_name + " ", profileUrl, color_code);
                            } else if (academic_s.length() > 0) {
                                searchStudentsMessageBean = new SearchStudentsMessageBean(city, setting, regNo, img, instIdValue, mobile, name, "", id, created_date, inst_name, email, false, academic_s, profileUrl, color_code);
                            } else if (experience_s.length() > 0) {
                                searchStudentsMessageBean = new SearchStudentsMessageBean(city, setting, regNo, img, instIdValue, mobile, name, "", id, created_date, inst_name, email, false, experience_s, profileUrl, color_code);
                            } else {
                                searchStudentsMessageBean = new SearchStudentsMessageBean(city, setting, regNo, img, instIdValue, mobile, name, "", id, created_date, inst_name, email, false, SummaryString, profileUrl, color_code);
                            }
                            fetchedBeans.add(searchStudentsMessageBean);
                        }
                    }
                } else {
                    Log.d("endofthepagereached", "endofthepagereached");
                    reachedtotheend = true;
                }
            } catch (Exception e) {
                failed = true;
                try {
                    e.printStackTrace();
                } catch (Exception e1) {
                    e1.printStackTrace();
                }
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
            fetchInProgress = false;
            if (failed) {
                // Rolls the offset back one step so the next bottom scroll asks for the same block
                // again; a failure at offset 20 sets it to 10, and the next scroll goes back to
                // 20.
                page = Math.max(0, page - 10);
                Toast.makeText(getApplicationContext(), "Unable to load results", Toast.LENGTH_SHORT).show();
            } else {
                // Rows are added only after a successful request, so a failed one leaves the list
                // unchanged.
                searchStudentsMessageBeanArrayList.addAll(fetchedBeans);
            }
            swipeRefreshLayout.setRefreshing(false);
            studentsFragmentAdapter.notifyDataSetChanged();
            // Both branches hide the progress bar. The list is saved as JSON under
            // "Full_Recommend_Array" only while the end has not been reached.
            if (reachedtotheend) {
                progressBar.setVisibility(View.GONE);
                progressBar.setIndeterminate(false);
            } else {
                progressBar.setVisibility(View.GONE);
                progressBar.setIndeterminate(false);
                studentsFragmentAdapter.notifyDataSetChanged();
                String json = gson.toJson(searchStudentsMessageBeanArrayList);
                AELUtil.setPreference(getApplicationContext(), "Full_Recommend_Array", json);
            }
        }
    }

    /**
     * Sorts each scroll event into one of four cases. Only the bottom case starts a fetch, and the
     * upward case re-enables fetching after the end was reached.
     */
    class CustomScrollListener extends RecyclerView.OnScrollListener {
        public CustomScrollListener() {
        }

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            try {
                // The top check comes first, so a list short enough to fit on screen counts as at
                // the top and does not trigger a bottom fetch.
                if (!recyclerView.canScrollVertically(-1)) {
                    onScrolledToTop();
                } else if (!(recyclerView.canScrollVertically(1))) {
                    onScrolledToBottom();
                } else if (dy < 0) {
                    onScrolledUp();
                } else if (dy > 0) {
                    onScrolledDown();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        /**
         * Clearing the end flag lets the next bottom scroll try the following offset again.
         */
        public void onScrolledUp() {
            Log.d("onScrolledUp", "onScrolledUp");
            reachedtotheend = false;
        }


        public void onScrolledDown() {

        }

        public void onScrolledToTop() {

        }


        /**
         * Asks for the next block of ten rows when the list can no longer scroll down.
         */
        public void onScrolledToBottom() {
            if (Common.isOnline(getApplicationContext())) {
                internetfound = true;
            } else {
                internetfound = false;
            }
            Log.d("onScrolledToBottom", "onScrolledToBottom");
            // Returning before the offset changes stops repeated scroll events during a running
            // request from skipping blocks.
            if (fetchInProgress) {
                return;
            }
            // The offset advances even when the end flag blocks the request just below.
            page = page + 10;
            searchtextchanged = false;
            if (!reachedtotheend) {
                progressBar.setVisibility(View.VISIBLE);
                progressBar.setIndeterminate(true);
                pagenationactivated = true;
                new FetchResults().execute();
            }
        }
    }
}
