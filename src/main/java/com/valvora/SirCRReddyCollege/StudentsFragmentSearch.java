/*
 * Shows a paged, searchable list of one institution's members in a RecyclerView, loading them from
 * a Solr select endpoint. onCreate reads the search text from the launching intent, connects the
 * list to an adapter built over searchStudentsMessageBeanArrayList, and starts the first
 * FetchResults task. CustomScrollListener starts another FetchResults, with the start offset
 * advanced by ten, when the list hits bottom while online, no fetch is running and the end has not
 * been reached. Each task builds the query, parses the JSON into beans on a background thread, and
 * merges them into the shared list on the UI thread.
 */
package com.valvora.SirCRReddyCollege;

import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.valvora.SirCRReddyCollege.adapter.StudentsFragmentAdapter;
import com.valvora.SirCRReddyCollege.bean.SearchStudentsMessageBean;
import com.valvora.SirCRReddyCollege.util.Common;
import com.valvora.SirCRReddyCollege.util.Commons;
import com.valvora.SirCRReddyCollege.util.HttpHandler;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class StudentsFragmentSearch extends AppCompatActivity {
    /**
     * doInBackground only sends the request when this is non-null. It starts as an empty string.
     */
    private String value = "";
    private String classId;
    private String path, summary, profileUrl, color_code = "";

    private RecyclerView recyclerView;
    private StudentsFragmentAdapter studentsFragmentAdapter;
    private Handler handler;
    private ArrayList<SearchStudentsMessageBean> searchStudentsMessageBeanArrayList = new ArrayList<>();
    private SearchStudentsMessageBean SearchStudentsMessageBean;
    /**
     * Number of rows asked for per request. It matches the step of 10 that onScrolledToBottom adds
     * to page.
     */
    private int page_size = 10;
    /**
     * This is the Solr start offset, not a page index. For example, the third request sends
     * start=20&rows=10 and gets items 21 to 30.
     */
    private int page = 0;
    private boolean cancel_status = true;
    private Bundle mBundle;
    /**
     * Value matched against the InstId field in every query. onCreate sets it from
     * Common.UNIV_COLL_ID.
     */
    private String instId = "";
    private ProgressBar progressBar;
    /**
     * Search text from the intent extra. toSolrTerm escapes it, and the query wraps it in
     * wildcards so names containing it match.
     */
    private String DashboardSearchValue = "";
    /**
     * Worked out again for each parsed doc. It decides whether the subtitle becomes RoleString
     * plus the institution name.
     */
    private boolean instNameAvailable = false;
    /**
     * Set from the doc's Role. If a doc's role matches none of the known values, the value left by
     * an earlier doc remains.
     */
    private String RoleString = "";
    private String SummaryString = "";
    private String professional_title, academic_s, experience_s;
    /**
     * When true, the next task replaces the list instead of appending to it. onScrolledToBottom
     * sets it false before paging.
     */
    private boolean searchtextchanged;
    private String final_url;
    private String jsonString;
    private String half_url;
    private String NoofResultsFound;
    private String reponse_output;
    /**
     * Static, so it is shared by every instance of the activity, which is why onCreate resets it.
     * It is set when a response has no docs and cleared by scrolling up.
     */
    private static boolean reachedtotheend;
    /**
     * Once true, later tasks stop copying Commons.searchStudentsMessageBeanArrayList into their
     * results.
     */
    private boolean pagenationactivated;
    private SearchStudentsMessage.FetchResults fetchResults;
    private boolean internetfound;
    /**
     * True from onPreExecute until onPostExecute or onCancelled. It keeps a bottom scroll from
     * starting a second overlapping fetch.
     */
    private boolean fetching;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fullconnectionslist);
        instId = Common.UNIV_COLL_ID;
        // Reset here because a static value can remain from an earlier instance and would block
        // paging.
        reachedtotheend = false;
        pagenationactivated = false;

        // If the extra is absent this is null, and toSolrTerm then searches for the literal text
        // "null".
        DashboardSearchValue = getIntent().getStringExtra("DashboardSearchValue");

        // Has to run before the lines below, because it finds recyclerView and creates the adapter
        // they use.
        initView();
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setAdapter(studentsFragmentAdapter);
        recyclerView.addOnScrollListener(new CustomScrollListener());
        // First request, with page still 0.
        new FetchResults().execute();

    }

    /**
     * Puts a backslash before every Solr query special character and before whitespace, then
     * URL-encodes the result as UTF-8 so it can sit inside the q parameter. For example, "a b+c"
     * becomes a\ b\+c, which encodes to a%5C+b%5C%2Bc.
     */
    private static String toSolrTerm(String text) {
        // String.valueOf turns a null argument into the four-character text "null".
        String source = String.valueOf(text);
        StringBuilder escaped = new StringBuilder();
        for (int i = 0; i < source.length(); i++) {
            char c = source.charAt(i);
            // The backslash is itself in the set, so it is escaped like any other special
            // character. Two-character operators such as && are escaped one character at a time.
            if ("\\+-!():^[]\"{}~*?|&;/".indexOf(c) >= 0 || Character.isWhitespace(c)) {
                escaped.append('\\');
            }
            escaped.append(c);
        }
        // Every Java platform supports UTF-8, so the checked exception is not expected here. It is
        // rethrown unchecked.
        try {
            return URLEncoder.encode(escaped.toString(), "UTF-8");
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }

    private void initView() {
        final Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
            getSupportActionBar().setTitle("Members");
        }
        progressBar = (ProgressBar) findViewById(R.id.progressBar1);
        recyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        // The adapter is given the activity's list. onPostExecute changes that list and then calls
        // notifyDataSetChanged.
        studentsFragmentAdapter = new StudentsFragmentAdapter(searchStudentsMessageBeanArrayList, this,"");
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                // The toolbar's up arrow closes this screen.
                StudentsFragmentSearch.this.finish();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    /**
     * Only the scroll-up and bottom cases do any work. The other hooks are empty.
     */
    class CustomScrollListener extends RecyclerView.OnScrollListener {

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            // The top check runs first. A list too short to scroll either way counts as being at
            // the top, so it never triggers paging.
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
            // Clearing the end flag lets a later bottom scroll try the next offset again.
            reachedtotheend = false;
        }

        public void onScrolledDown() {

        }

        public void onScrolledToTop() {

        }

        public void onScrolledToBottom() {

            // Connectivity is checked on every bottom scroll. When offline, nothing is requested
            // and page is left unchanged.
            if (Common.isOnline(StudentsFragmentSearch.this)) {
                internetfound = true;
            } else {
                internetfound = false;
            }
            Log.d("onScrolledToBottom", "onScrolledToBottom");
            // Set false so that a paged result is appended to the list rather than replacing it.
            searchtextchanged = false;
            if (!reachedtotheend && !fetching) {
                if (internetfound) {
                    // Moves the Solr start offset to the next block of page_size rows.
                    page = page + 10;
                    progressBar.setVisibility(View.VISIBLE);
                    progressBar.setIndeterminate(true);
                    // Paged requests stop adding the Commons list again, since it is already at
                    // the head of the list.
                    pagenationactivated = true;
                    new FetchResults().execute();
                }
            }
        }
    }


    /**
     * Collects beans in its own fetched list on the background thread. The shared list is only
     * changed in onPostExecute on the UI thread.
     */
    public class FetchResults extends AsyncTask<Void, Void, Void> {
        private final ArrayList<SearchStudentsMessageBean> fetched = new ArrayList<>();
        private boolean clearList;
        private boolean failed;

        /**
         * Hides the progress bar and clears fetching, so a later bottom scroll can start a new
         * fetch.
         */
        protected void onCancelled() {
            if (cancel_status) {
                cancel_status = false;
            }

            progressBar.setVisibility(View.GONE);
            progressBar.setIndeterminate(false);
            fetching = false;
            super.onCancelled();
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Set on the UI thread before the background work starts, so scroll events that follow
            // see it at once.
            fetching = true;
            progressBar.setVisibility(View.VISIBLE);
            progressBar.setIndeterminate(true);
        }

        @Override
        protected Void doInBackground(Void... arg0) {

            // The query requires InstId equal to instId and a name containing the escaped search
            // text. It asks for page_size rows starting at offset page, in JSON.
            final_url = "http://search.example:8983/solr/collection3/select?" + "q=" + "InstId%3A" + instId + "+AND+name:*" + toSolrTerm(DashboardSearchValue) + "*&" + "start=" + page +
                    "&" + "rows=" + page_size + "&" + "wt=json&indent=true";
            if (value != null) {
                    JSONObject jobj = null;
                    try {
                        HttpHandler sh = new HttpHandler();
                        // Any exception from this call or from the parsing below is caught at the
                        // end. That sets failed, and the rest of the page is skipped.
                        String jsonStr = sh.makeServiceCall(final_url);
                        jobj = new JSONObject(jsonStr);
                        // The response object and its docs array are read as strings and parsed
                        // again into a JSONObject and a JSONArray.
                        reponse_output = jobj.getString("response");
                        JSONObject obj1 = new JSONObject(reponse_output);
                        NoofResultsFound = obj1.getString("numFound");
                        String numArray = obj1.getString("docs");
                        JSONArray solrStudents = new JSONArray(numArray);
                        if (searchtextchanged) {
                            clearList = true;
                        }
                        // On a request that is not paging, beans held in the Commons list go first
                        // in fetched, ahead of the new search results.
                        if (!Commons.searchStudentsMessageBeanArrayList.isEmpty() && !pagenationactivated) {
                            for (int v = 0; v < Commons.searchStudentsMessageBeanArrayList.size(); v++) {
                                fetched.add(Commons.searchStudentsMessageBeanArrayList.get(v));
                            }
                        }
                        // A docs array with no entries marks the end of the results.
                        if (solrStudents.length() > 0) {
                            // parseInt throws on a numFound that is not an integer. The catch
                            // below handles that as a failure.
                            if (page <= Integer.parseInt(NoofResultsFound)) {
                                // Declared outside the loop. img, categoriesId and instName are
                                // reset for each doc. regNo, Role, mobile, created_date and email
                                // keep the previous doc's value when a doc's array is empty.
                                String regNo=null,Role=null,img=null,city="",mobile=null,name,categoriesId="",id,created_date=null,instName="",email=null;
                                for (int q = 0; q < solrStudents.length(); q++) {
                                    JSONObject rollobj = solrStudents.getJSONObject(q);
                                    img = null;
                                    categoriesId = "";
                                    instName = "";
                                    // getString throws if the field is missing, which stops the
                                    // loop. Beans already added to fetched for this page are still
                                    // merged in onPostExecute.
                                    String reg_no = rollobj.getString("regNo");
                                    JSONArray solrregno = new JSONArray(reg_no);
                                    // Multi-valued Solr fields come back as JSON arrays, and each
                                    // such loop keeps only the last element.
                                    for (int i = 0; i < solrregno.length(); i++) {
                                        regNo = solrregno.getString(i);
                                        Log.d("regNo", regNo);
                                    }

                                    city = rollobj.getString("city");
                                    String setting_profile_s = rollobj.getString("setting_profile_s").toString();
                                    color_code = rollobj.getString("color_code_s").toString();
                                    summary = rollobj.getString("summary_s");
                                    profileUrl = rollobj.getString("profileUrl_s");
                                    // img and InstId are read only when present, unlike regNo,
                                    // mobile or Role, whose absence fails the page.
                                    if(rollobj.has("img")) {
                                        String solr_images = rollobj.getString("img");
                                        JSONArray solrImages = new JSONArray(solr_images);
                                        for (int i = 0; i < solrImages.length(); i++) {
                                            img = solrImages.getString(i);
                                            Log.d("Role", img);
                                        }
                                    }
                                        String solr_mobile = rollobj.getString("mobile");
                                        JSONArray solrmobile = new JSONArray(solr_mobile);
                                        for (int i = 0; i < solrmobile.length(); i++) {
                                            mobile = solrmobile.getString(i);
                                            Log.d("mobile", mobile);
                                        }

                                        String solrRole = rollobj.getString("Role");
                                        JSONArray RoleArray = new JSONArray(solrRole);
                                        for (int i = 0; i < RoleArray.length(); i++) {
                                            Role = RoleArray.getString(i);
                                            Log.d("Role", Role);
                                        }
                                    // Only the values "Student", "Teacher" and "HOD" change
                                    // RoleString and SummaryString.
                                    if (Role != null && Role.length() > 0) {
                                        if (Role.equals("Student")) {
                                            RoleString = "Student at ";
                                            SummaryString = "Im a Student";
                                        } else if (Role.equals("Teacher") ) {
                                            RoleString = "Faculty at ";
                                            SummaryString = "Im a Faculty";
                                        }else if(Role.equals("HOD")){
                                            RoleString = "HOD at ";
                                            SummaryString = "Im a HOD";
                                        }
                                    }
                                    if(rollobj.has("InstId")) {
                                        String sInstId = rollobj.getString("InstId");
                                        JSONArray instIdArray = new JSONArray(sInstId);
                                        for (int i = 0; i < instIdArray.length(); i++) {
                                            // InstId values are stored into instName. When the
                                            // instName field is present below, it overwrites them.
                                            instName = instIdArray.getString(i);
                                            Log.d("instName", instName);
                                            instNameAvailable = true;
                                        }
                                    }
                                        name = rollobj.getString("name");


                                        if(rollobj.has("categoriesId")){
                                            String sCategirtresId = rollobj.getString("categoriesId");
                                            JSONArray categoriesIdArray = new JSONArray(sCategirtresId);
                                            for (int i = 0; i < categoriesIdArray.length(); i++) {
                                                categoriesId = categoriesIdArray.getString(i);
                                                Log.d("categoriesId", categoriesId);
                                            }
                                    }
                                        id = rollobj.getString("id");

                                        String screated_date = rollobj.getString("created_date");
                                        JSONArray created_dateArray = new JSONArray(screated_date);
                                        for (int i = 0; i < created_dateArray.length(); i++) {
                                            created_date = created_dateArray.getString(i);
                                            Log.d("created_date", created_date);
                                        }

                                        if(rollobj.has("instName")) {
                                            String pinStName = rollobj.getString("instName");
                                            JSONArray instNameArray = new JSONArray(pinStName);
                                            for (int i = 0; i < instNameArray.length(); i++) {
                                                instName = instNameArray.getString(i);
                                                Log.d("instName", instName);
                                            }
                                        }
                                    // This decides the flag from the final instName, replacing the
                                    // value set in the InstId loop.
                                    if(instName.length()>0){
                                        instNameAvailable = true;
                                    }else{
                                        instNameAvailable = false;
                                    }
                                        professional_title = rollobj.getString("professional_title_s");
                                        String sEmail = rollobj.getString("email");
                                        JSONArray emailArray = new JSONArray(sEmail);
                                        for (int i = 0; i < emailArray.length(); i++) {
                                            email = emailArray.getString(i);
                                            Log.d("email", email);
                                        }

                                    academic_s = rollobj.getString("academic_s");
                                    experience_s = rollobj.getString("experience_s");
                                    // The subtitle is chosen in this order: professional title,
                                    // then role plus institution, then academic, then experience,
                                    // then SummaryString. For example, a doc with an empty title,
                                    // Role "Teacher" and instName "X College" gets "Faculty at X
                                    // College ".
                                    if(professional_title.length()>0) {
                                        SearchStudentsMessageBean = new SearchStudentsMessageBean(city, setting_profile_s, regNo
                                                , img, "", mobile, name, categoriesId, id, created_date, instName,
                                                email, false, professional_title,profileUrl,color_code);
                                    }else if(instNameAvailable){
                                            SearchStudentsMessageBean = new SearchStudentsMessageBean(city, setting_profile_s, regNo
                                                    , img, "", mobile, name, categoriesId, id, created_date, instName,
                                                     email, false, RoleString+instName+" ",profileUrl,color_code);
                                    }else if(academic_s.length()>0){
                                        SearchStudentsMessageBean = new SearchStudentsMessageBean(city, setting_profile_s, regNo
                                                , img, "", mobile, name, categoriesId, id, created_date, instName,
                                                email, false, academic_s,profileUrl,color_code);
                                    }else if(experience_s.length()>0) {
                                        SearchStudentsMessageBean = new SearchStudentsMessageBean(city, setting_profile_s, regNo
                                                , img, "", mobile, name, categoriesId, id, created_date, instName,
                                                 email, false, experience_s,profileUrl,color_code);
                                    }else{
                                        SearchStudentsMessageBean = new SearchStudentsMessageBean(city, setting_profile_s, regNo
                                                , img, "", mobile, name, categoriesId, id, created_date, instName,
                                                email, false, SummaryString,profileUrl,color_code);
                                    }
                                    // Docs whose id is already in Commons.studentsIdCheckboxlist
                                    // are left out of the results.
                                    if (!Commons.studentsIdCheckboxlist.contains(id)) {
                                        fetched.add(SearchStudentsMessageBean);
                                    }


                                }
                            }
                        } else {
                            Log.d("endofthepagereached", "endofthepagereached");
                            // This flag makes onPostExecute show the end toast and blocks further
                            // bottom-scroll fetches until the user scrolls up.
                            reachedtotheend = true;

                        }

                    } catch (Exception e) {
                        Log.e("FetchResults", "search request failed", e);
                        failed = true;
                    }

            }
            return null;
        }

        /**
         * Runs on the UI thread, so it is the only place where the adapter's list is changed.
         */
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
            fetching = false;
            // Clearing before adding means a new search replaces the old rows instead of appending
            // to them.
            if (clearList) {
                searchStudentsMessageBeanArrayList.clear();
            }
            // The beans gathered before a failure are still added, so a page that fails partway
            // shows its first rows.
            searchStudentsMessageBeanArrayList.addAll(fetched);
            if (failed) {
                Toast.makeText(StudentsFragmentSearch.this, "Unable to load results", Toast.LENGTH_LONG).show();
            }
            // Both branches hide the progress bar and refresh the adapter. Only the end case also
            // tells the user that no more results exist.
            if (reachedtotheend) {
                progressBar.setVisibility(View.GONE);
                progressBar.setIndeterminate(false);
                Toast.makeText(StudentsFragmentSearch.this, "You are at the end of the page", Toast.LENGTH_LONG).show();
                studentsFragmentAdapter.notifyDataSetChanged();
            } else {
                progressBar.setVisibility(View.GONE);
                progressBar.setIndeterminate(false);

                studentsFragmentAdapter.notifyDataSetChanged();
            }


        }
    }

}
