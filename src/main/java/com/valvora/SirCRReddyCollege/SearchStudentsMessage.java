/*
 * Searches a college's students through a Solr-style select query over HTTP and lists the matches,
 * ten rows at a time, in a RecyclerView. Three triggers start a FetchResults task: onCreate runs
 * it with empty search text, submitting text in the toolbar SearchView starts a new search from
 * offset zero, and reaching the bottom of the list loads the next offset. The task builds the URL
 * and parses the JSON off the UI thread into its own list, then merges that list into the
 * adapter's backing list on the UI thread. The activity fields value, page, searchtextchanged,
 * pagenationactivated and reachedtotheend carry state between these triggers and the task, and the
 * scroll listener starts a task only after the previous one has finished.
 */
package com.valvora.SirCRReddyCollege;

import android.app.SearchManager;
import android.content.Context;
import android.graphics.Color;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AutoCompleteTextView;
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

import com.valvora.SirCRReddyCollege.adapter.SearchStudentsMessageAdapter;
import com.valvora.SirCRReddyCollege.bean.SearchStudentsMessageBean;
import com.valvora.SirCRReddyCollege.util.Common;
import com.valvora.SirCRReddyCollege.util.Commons;
import com.valvora.SirCRReddyCollege.util.HttpHandler;

import java.lang.reflect.Field;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class SearchStudentsMessage extends AppCompatActivity {
private RecyclerView recyclerView;
    private String summary;

    private String value="";
    private Bundle bundle;

    private String reponse_output,NoofResultsFound;
    /**
     * Static, so it keeps its value across instances of this activity; onCreate resets it. It is
     * set once a request returns no documents, and it stops further bottom-of-list loads until the
     * user scrolls up or submits a new search.
     */
    private static boolean reachedtotheend;

    private ProgressBar progressBar;
    private Handler handler;
    /**
     * page holds a start offset counted in rows, not a page index, and rises in steps of 10 to
     * match page_size. For example, page 20 with page_size 10 requests rows 20 to 29.
     */
    private int page_size=10;
    private int page = 0;
    /**
     * pagenationactivated marks a fetch started by scrolling, and searchtextchanged marks a fetch
     * started by a new search. FetchResults reads both flags to decide whether to clear or extend
     * the list.
     */
    private boolean pagenationactivated,searchtextchanged;
    private String half_url;
    private boolean cancel_status = true,internetfound;
    private String path;
    private  String final_url;
    private  String jsonString;
    private String classId;
    private String color_code = "";


    private SearchStudentsMessageAdapter searchStudentsMessageAdapter;
    /**
     * The backing list for the adapter. It changes only in onPostExecute on the UI thread, always
     * before notifyDataSetChanged.
     */
    private ArrayList<SearchStudentsMessageBean> searchStudentsMessageBeanArrayList =  new ArrayList<>();

    /**
     * Holds the most recently started task. The scroll listener checks its status, so only one
     * request can be in flight from scrolling.
     */
    FetchResults fetchResults;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        bundle = getIntent().getExtras();
        if (bundle != null) {
            classId = bundle .getString("classId");
        }

        setContentView(R.layout.searchstudentsmessage);
        // The flag is static, so it is reset here; otherwise an end-of-results state left by an
        // earlier instance would block paging.
        reachedtotheend= false;
        pagenationactivated=false;
        initView();
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        // initView must run first because it creates the adapter assigned here.
        recyclerView.setAdapter(searchStudentsMessageAdapter);
        recyclerView.addOnScrollListener(new CustomScrollListener());
        fetchResults = new FetchResults();
        // The first fetch runs while value is still empty, so the query is built from empty search
        // text.
        fetchResults.execute();
    }

    /**
     * Puts a backslash before each query-syntax character and each whitespace character, then
     * URL-encodes the result. For example, "a b" becomes "a\ b", which encodes to "a%5C%20b".
     */
    private static String toQueryTerm(String text) {
        StringBuilder sb = new StringBuilder();
        for (char c : text.toCharArray()) {
            if ("\\+-!():^[]\"{}~*?|&;/".indexOf(c) >= 0 || Character.isWhitespace(c)) {
                sb.append('\\');
            }
            sb.append(c);
        }
        return Uri.encode(sb.toString());
    }

    private void initView() {
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
            getSupportActionBar().setTitle("Search Students");
        }
        progressBar =  findViewById(R.id.progressBar1);
        recyclerView =  findViewById(R.id.recycler_view);
        searchStudentsMessageAdapter = new SearchStudentsMessageAdapter(searchStudentsMessageBeanArrayList, this);
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                // App icon in action bar clicked; go home
                finish();
                return true;
            case R.id.tick_symbol:
                Commons.searchstudentsclicked = true;
                finish();
            default:
                return super.onOptionsItemSelected(item);
        }
    }
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate menu to add items to action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_checkboxmsg, menu);
        final MenuItem searchitem = menu.findItem(R.id.action_search);
        final MenuItem item = menu.findItem(R.id.tick_symbol);
        final SearchView searchView = (SearchView) MenuItemCompat.getActionView(searchitem);
        // Get the search manager
        SearchManager searchManager = (SearchManager) getSystemService(Context.SEARCH_SERVICE);
        // The search service supplies this activity's searchable configuration to the SearchView.
        searchView.setSearchableInfo(searchManager.getSearchableInfo(getComponentName()));
        AutoCompleteTextView searchAutoCompleteTextView = searchView.findViewById(R.id.search_src_text);

        // Swap the cursor drawable through reflection; failures are ignored
        try {
            // Changes the cursor drawable through a private TextView field. The catch block leaves
            // the default cursor whenever the field cannot be found or set.
            Field mCursorDrawableRes = TextView.class.getDeclaredField("mCursorDrawableRes");
            mCursorDrawableRes.setAccessible(true);
            mCursorDrawableRes.set(searchAutoCompleteTextView, R.drawable.cursor);
        } catch (Exception e) {

        }
        final TextView searchTextView = searchView.findViewById(R.id.search_src_text);
        searchTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        searchTextView.setTextColor(Color.parseColor("#FFFFFF"));
        searchTextView.setHintTextColor(Color.parseColor("#FFFFFF"));
        searchTextView.requestFocus();
        searchTextView.setCursorVisible(true);
        searchTextView.setPadding(0,0,0,0);
        searchTextView.setHint("Search for Students");
        searchView.setOnCloseListener(new SearchView.OnCloseListener() {
            @Override
            public boolean onClose() {
                return false;
            }
        });

        // Restores the text held in Commons.SearchText. The call is posted so setQuery runs after
        // this menu setup has finished, and false means the query is not submitted.
        if(!Commons.SearchText.equals("")){
            Log.d("searchtextis",""+Commons.SearchText);
            searchView.post(new Runnable() {
                @Override
                public void run() {
                    searchView.setQuery(Commons.SearchText,false);
                }
            });
        }
        searchTextView.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if(actionId == EditorInfo.IME_ACTION_SEARCH){
                    Log.d("list_idis",v.getText().toString());
                    if(v.getText().toString().isEmpty() || v.getText().toString().equals("")){
                        Toast.makeText(SearchStudentsMessage.this, "Enter the text to be searched.!!", Toast.LENGTH_SHORT).show();
                    }else{
                        // A new search resets the offset to 0 and clears reachedtotheend.
                        // searchtextchanged makes the task replace the list instead of appending,
                        // and pagenationactivated false lets the shared Commons list be added
                        // again first.
                        value=v.getText().toString();
                        recyclerView.setVisibility(View.VISIBLE);
                        page_size=10;
                        page=0;
                        searchtextchanged=true;
                        pagenationactivated=false;
                        reachedtotheend=false;
                        // Collapses the search field and shows the tick item once a search is
                        // submitted.
                        searchitem.collapseActionView();
                        searchView.setIconified(true);
                        item.setVisible(true);
                        fetchResults = new FetchResults();
                        fetchResults.execute();
                        // Returning true consumes the search action. Empty text and any other
                        // action fall through to false.
                        return true;
                    }
                }
                return false;
            }
        });

        return super.onCreateOptionsMenu(menu);
    }
    /**
     * Loads the next page of results when the list is scrolled to the bottom.
     */
    class CustomScrollListener extends RecyclerView.OnScrollListener {
        public CustomScrollListener() {
        }

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            // The top check comes first, so a list short enough to fit on screen reports as being
            // at the top and never triggers a bottom load.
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
            // Scrolling up clears the end flag, so a later arrival at the bottom can request the
            // next offset again.
            reachedtotheend=false;
        }

        public void onScrolledDown() {

        }

        public void onScrolledToTop() {

        }
        public void onScrolledToBottom() {

            if(Common.isOnline(getApplicationContext())){
                internetfound =true;
            }else{
                internetfound=false;
            }

            Log.d("onScrolledToBottom", "onScrolledToBottom");
            // A load starts only when the end has not been reached, the device is online, and the
            // previous task has finished. For example, page moves from 10 to 20, which requests
            // start=20 with rows=10.
            if(!reachedtotheend && internetfound && fetchResults.getStatus() == AsyncTask.Status.FINISHED)        {
                page=page+10;
                // Clearing this flag makes the task append to the list instead of replacing it.
                searchtextchanged=false;
                progressBar.setVisibility(View.VISIBLE);
                progressBar.setIndeterminate(true);
                pagenationactivated=true;
                fetchResults = new FetchResults();
                fetchResults.execute();

            }
        }
    }
    public class FetchResults extends AsyncTask<Void,Void,Void>{
        /**
         * Results are gathered here on the background thread and only moved into the adapter's
         * list in onPostExecute.
         */
        private final ArrayList<SearchStudentsMessageBean> newItems = new ArrayList<>();
        /**
         * clearList is set when the fetch belongs to a new search. failed is set when anything in
         * the request or parse throws.
         */
        private boolean clearList;
        private boolean failed;

        @Override
        protected void onCancelled() {
            // The first cancellation clears cancel_status, and later cancellations leave it false.
            // Either way the progress bar is hidden.
            if ( cancel_status){
                cancel_status =false;

            }
            progressBar.setVisibility(View.GONE);
            progressBar.setIndeterminate(false);
            super.onCancelled();
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            getSupportActionBar().setTitle(value);
            // Rebuilding the options menu runs onCreateOptionsMenu again.
            invalidateOptionsMenu();
            progressBar.setVisibility(View.VISIBLE);
            progressBar.setIndeterminate(true);
        }
        @Override
        protected Void doInBackground(Void... voids) {
            // When Commons.myclassfacultyclicked is set, the query adds a categoriesId clause for
            // classId. If no classId extra was passed, String.valueOf turns the null into the text
            // "null". For example, value "ram" at page 10 gives q=*ram*+AND+(InstId%3A…) followed
            // by &start=10&rows=10&wt=json&indent=true.
            if(!Commons.myclassfacultyclicked){
                half_url = "http://search-host.example:8983/solr/collection3/select?q=*";
                final_url = half_url.concat(toQueryTerm(value)).concat("*+AND+(InstId%3A"+Common.UNIV_COLL_ID+")").concat("&start="+page+"&rows="+page_size+"&wt=json&indent=true");
            }else{
                half_url = "http://search-host.example:8983/solr/collection3/select?q=*";
                final_url = half_url.concat(toQueryTerm(value)).concat("*+AND+(InstId%3A"+Common.UNIV_COLL_ID+")").concat("+AND+(categoriesId%3A"+toQueryTerm(String.valueOf(classId))).concat(")&start="+page+"&rows="+page_size+"&wt=json&indent=true");
            }

            Log.d("thefinalurlis",""+final_url);

            if (value != null) {

                try {
                    String response ;
                    HttpHandler httpHandler = new HttpHandler();
                    response = httpHandler.makeServiceCall(final_url);
                    String regNo = null;
                    String city,role;

                    // Reads the response object, then its numFound count and its docs array.
                    JSONObject json = new JSONObject(response);
                    reponse_output =  json.getString("response");
                    JSONObject json1 = new JSONObject(reponse_output);
                    NoofResultsFound = json1.getString("numFound");
                    JSONArray docs = new JSONArray(json1.getString("docs")) ;
                    if(searchtextchanged) {
                        clearList = true;
                    }
                    // On any fetch not started by scrolling, the entries already in
                    // Commons.searchStudentsMessageBeanArrayList are placed ahead of the fetched
                    // documents.
                    if(!Commons.searchStudentsMessageBeanArrayList.isEmpty() && !pagenationactivated) {
                        for (int k = 0; k< Commons.searchStudentsMessageBeanArrayList.size(); k++)
                        newItems.add(Commons.searchStudentsMessageBeanArrayList.get(k));
                    }
                    // An empty docs array marks the end of results. When documents do arrive, they
                    // are parsed only while the offset does not exceed numFound.
                    if(docs.length()>0 ) {
                        if (page<=Integer.parseInt(NoofResultsFound)) {
                            for (int p = 0; p < docs.length(); p++) {
                                String phone_number = null;
                                String user_image = null;
                                String DOJ = null;
                                String Email = null;
                                regNo = null;
                                JSONObject json9 = docs.getJSONObject(p);
                                // Multi-valued fields arrive as JSON arrays, and each loop keeps
                                // only the last element. regNo, summary_s, color_code_s, Role,
                                // name, mobile, id, created_date and email must all be present,
                                // because getString throws on a missing key and the whole page
                                // then counts as failed. Only city and img are optional.
                                JSONArray regNoArray = new JSONArray(json9.getString("regNo"));
                                for (int k = 0; k < regNoArray.length(); k++) {
                                    regNo = regNoArray.getString(k);
                                    Log.d("regNo", regNo);
                                }
                                if (json9.has("city")) {
                                    city = json9.getString("city");
                                } else {
                                    city = "";
                                }
                                // summary and color_code are activity fields, so they are
                                // overwritten for each document before being copied into its bean.
                                summary = json9.getString("summary_s");
                                color_code = json9.getString("color_code_s").toString();
                                JSONArray roleArray = new JSONArray(json9.getString("Role"));
                                for (int k = 0; k < roleArray.length(); k++) {
                                    role = roleArray.getString(k);
                                    Log.d("Role", role);
                                }
                                if (json9.has("img")) {
                                    JSONArray user_imageArray = new JSONArray(json9.getString("img"));
                                    for (int k = 0; k < user_imageArray.length(); k++) {
                                        user_image = user_imageArray.getString(k);
                                        Log.d("Role", user_image);
                                    }
                                }

                                String name = json9.getString("name");
                                JSONArray phone_numberArray = new JSONArray(json9.getString("mobile"));
                                for (int k = 0; k < phone_numberArray.length(); k++) {
                                    phone_number = phone_numberArray.getString(k);
                                    Log.d("mobile", phone_number);
                                }

                                String UserId = json9.getString("id");
                                JSONArray DOJArray = new JSONArray(json9.getString("created_date"));
                                for (int k = 0; k < DOJArray.length(); k++) {
                                    DOJ = DOJArray.getString(k);
                                    Log.d("created_date", DOJ);
                                }
                                JSONArray EmailArray = new JSONArray(json9.getString("email"));
                                for (int k = 0; k < EmailArray.length(); k++) {
                                    Email = EmailArray.getString(k);
                                    Log.d("email", Email);
                                }

                                SearchStudentsMessageBean itemSchedule;

                                itemSchedule = new SearchStudentsMessageBean(city,
                                        null, regNo, user_image,
                                        "", phone_number,
                                        name, "",
                                        UserId, DOJ, "", Email,
                                        false, summary, "", color_code);
                                // Documents whose id is already in Commons.studentsIdCheckboxlist
                                // are left out of the list.
                                if (!Commons.studentsIdCheckboxlist.contains(UserId) ) {
                                    newItems.add(itemSchedule);
                                }
                            }
                        }
                    }
                    else{
                        Log.d("endofthepagereached","endofthepagereached");
                        reachedtotheend=true;
                    }

                } catch (Exception e) {
                    // Any parse or network exception lands here. The items gathered so far are
                    // then discarded by onPostExecute.
                    failed = true;
                    e.printStackTrace();
                }
            }

            return null;
        }


        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            if (failed) {
                // After a scroll-triggered failure the offset is rolled back, so the next bottom
                // scroll asks for the same rows again. For example, a failed load at 20 returns
                // page to 10, and the next load retries 20.
                if (!searchtextchanged && page >= 10) {
                    page = page - 10;
                }
                progressBar.setVisibility(View.GONE);
                progressBar.setIndeterminate(false);
                Toast.makeText(SearchStudentsMessage.this, "Unable to load results, please try again", Toast.LENGTH_LONG).show();
                return;
            }
            // The list is cleared only for a new search, so a scroll-triggered load appends its
            // rows to the existing ones.
            if (clearList) {
                searchStudentsMessageBeanArrayList.clear();
            }
            searchStudentsMessageBeanArrayList.addAll(newItems);
            // Either branch hides the progress bar and refreshes the adapter. The end branch also
            // tells the user that no more results remain.
            if(reachedtotheend){
                progressBar.setVisibility(View.GONE);
                progressBar.setIndeterminate(false);
                searchStudentsMessageAdapter.notifyDataSetChanged();
                Toast.makeText(SearchStudentsMessage.this, "You are at the end of the page", Toast.LENGTH_LONG).show();

            }
            else{
                progressBar.setVisibility(View.GONE);
                progressBar.setIndeterminate(false);
                searchStudentsMessageAdapter.notifyDataSetChanged();
            }
        }
    }
}
