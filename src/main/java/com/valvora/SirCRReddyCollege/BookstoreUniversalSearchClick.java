/*
 * Shows paged catalog search results from a Solr query in a two-column grid, with filter, sort and
 * bottom-tab navigation. onCreate reads the launching Intent's extras and sets the five static
 * filter flags in Commons (university, publisher, category, content type, file type). It then
 * folds the selected id lists and the search text in Commons.univ_name into one query URL, stored
 * in Commons.Filtered_Url_With_Univ. GetUniversities adds start/rows paging and an optional sort
 * to that URL, fetches it off the UI thread, turns each returned doc into a
 * BookStoreUniversalSearchClickDO and appends the batch to the adapter's list. Reaching the bottom
 * of the list advances the static page offset by page_size and fetches again until the offset
 * passes numFound; positivebt restarts from offset 0 with the chosen sort.
 */
package com.valvora.SirCRReddyCollege;

import android.app.FragmentManager;
import android.app.ProgressDialog;
import android.app.SearchManager;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Rect;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.IdRes;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.core.view.MenuItemCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import bottombar.BottomBar;
import bottombar.OnTabSelectListener;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.valvora.SirCRReddyCollege.adapter.BookStoreUniversalSearchClickAdapter;
import com.valvora.SirCRReddyCollege.bean.BookStoreUniversalSearchClickDO;
import com.valvora.SirCRReddyCollege.util.AELUtil;
import com.valvora.SirCRReddyCollege.util.CallfromButtonClick;
import com.valvora.SirCRReddyCollege.util.Common;
import com.valvora.SirCRReddyCollege.util.Commons;
import com.valvora.SirCRReddyCollege.util.HttpHandler;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class BookstoreUniversalSearchClick extends AppCompatActivity implements CallfromButtonClick {
    /**
     * Image path of the doc being parsed, copied from image_path and passed to the DO constructor
     * as its image argument.
     */
    String appended_url;
    private BottomBar nav_bottom_bar;
    private Toolbar toolbar;
    /**
     * Shows the total match count as "Showing Result N items" after each successful load; the
     * scroll listener hides it while scrolling down and shows it again at the top of the list.
     */
    TextView tvNoofresults;
    /**
     * Solr numFound string from the latest response, written in doInBackground and read in
     * onPostExecute for the count label, so it always reflects the most recent fetch.
     */
    private String NoofResultsFound;
    /**
     * This field and the ones down to price_c are scratch slots overwritten for every doc in
     * doInBackground. For multi-valued Solr fields the parse loop leaves the last array element
     * here, so only values of the doc being parsed reach the DO constructor.
     */
    private String univId;
    private String catId;
    private String total_amt;
    private String image_path;
    private String purchase_type;
    private String authorName;
    private String univName;
    private String catName;
    private String content_code;
    private String publisher_id;
    private String publisherName;
    private String discount_percent;
    private String name;
    private String price;
    private String id;
    private String discount_price;
    private String version;
    private String price_c;
    private static String Search_Url;
    /**
     * Paged URL with a sort suffix, rebuilt in doInBackground when a sort has been chosen; it
     * keeps its last value between fetches.
     */
    String New_URL;
    private String listid;
    private String uniqueid;
    private String pagesize_value;
    private String page_value;
    /**
     * Non-cancelable dialog shown before every fetch (first load, bottom-of-list load, sort) and
     * dismissed once the response has been handled.
     */
    private ProgressDialog mProgressDialog;
    private RecyclerView recyclerView;
    /**
     * Backing list handed to the adapter in onCreate. The same instance must stay in place,
     * because onPostExecute appends to it and positivebt clears it, and the adapter sees changes
     * only through this reference.
     */
    private List<BookStoreUniversalSearchClickDO> BookstoreUniversalSearchClick_doList;
    private BookStoreUniversalSearchClickAdapter BookstoreUniversalSearchClick_adapter;
    /**
     * GridLayoutManager with two spans, assigned in onCreate.
     */
    RecyclerView.LayoutManager layoutManager;
    int visibleItemCount, totalItemCount, firstVisibleItem;
    /**
     * Set to true by RecyclerViewListener when a drag gesture starts.
     */
    boolean userScrolled = false;
    /**
     * page is the Solr start offset, not a page number, and page_size is the rows count per
     * request. With 48 rows, successive loads use start=0, 48, 96 and so on. Both are static, so
     * they outlive a single instance of this activity.
     */
    public static int page = 0, page_size = 48;
    /**
     * Result of the connectivity check made at each bottom-of-list event; it decides between
     * fetching the next offset and showing the offline toast.
     */
    private static boolean internetfound;
    /**
     * Search text kept statically behind getSearchString and setSearchString.
     */
    private static String searchString = "";
    private static int count=1;
    /**
     * Becomes true once a response shows the requested offset at or past numFound. It stops
     * further bottom-of-list loads and makes onPostExecute show the end toast; onCreate and
     * positivebt reset it.
     */
    private static boolean reachedtotheend;
    /**
     * Counts parsed responses since onCreate reset it to 0. Together with exclude it marks the
     * first response of this activity instance.
     */
    private static int tempcount;
    /**
     * Joined id strings for each filter clause, for example "3 OR univId:7". They start empty, so
     * a list that is never joined leaves its clause with nothing after the colon.
     */
    private String filter_val="";
    private String filter_publisher_val="";
private  String filter_category_val="";
private String filter_type_val="";
private String filter_filetype_val="";
    private Button btfilter,btsort;
    /**
     * Selected ids for each filter, read from the Intent extras on a filter launch and joined into
     * query clauses in onCreate.
     */
    private ArrayList<String> filteruniv=new ArrayList<>();
    private ArrayList<String> filterpublisher=new ArrayList<>();
    private ArrayList<String> filterfiletype=new ArrayList<>();
    private ArrayList<String> filtercategory=new ArrayList<>();
    private ArrayList<String> filtertype=new ArrayList<>();
    /**
     * Each of these holds "empty" or "notempty" from the extras and tells onCreate which filter
     * lists to read and which Commons flags to raise.
     */
    private String univfilter="";
    private String publishfilter="";
    private String categoryfilter="";
 private String typefilter="";
 private String filetypefilter="";
    /**
     * At most one of the three sort flags is true after positivebt. somesortclicked switches
     * GetUniversities from plain paging URLs to URLs with a sort suffix.
     */
    private Boolean sortapplied = false;
    private Boolean New_Rel_Sort_Applied = false;
    private Boolean LowTohigh_Sort_Applied = false;
    private Boolean somesortclicked = false;
    /**
     * Sort suffixes added after the paging parameters. Their spaces become %20 before the request,
     * giving for example "&sort=price%20desc".
     */
    private String HightoLowConcat = "&sort=price desc";
    private String LowtoHighConcat = "&sort=price asc";
    private String NewRelConcat = "&sort=id desc";
    /**
     * onCreate builds the screen, decides the filter state from the Intent, builds the static
     * query URL and starts the first fetch. The URL must exist before GetUniversities runs,
     * because every later page and sort request reuses Commons.Filtered_Url_With_Univ rather than
     * rebuilding it.
     */
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // These statics survive from any earlier instance, so they are reset before the first
        // response is counted. page and page_size keep whatever the filter button or positivebt
        // last set.
        reachedtotheend=false;
        tempcount=0;
        exclude=false;
        setContentView(R.layout.bookstore_universal_search_click);
        // The result-count label is looked up before any fetch, because onPostExecute and the
        // scroll callbacks write to it.
        tvNoofresults=(TextView)findViewById(R.id.tvnumofresults) ;
        nav_bottom_bar = (BottomBar) findViewById(R.id.bottomBar);
        nav_bottom_bar.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        TextView tv = (TextView) toolbar.findViewById(R.id.tvtoolbar_title);
        // The custom title TextView shows the search text from Commons.SearchText. The ActionBar's
        // own title is blanked and hidden below so it does not duplicate it.
        tv.setText(Commons.SearchText);
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle(" ");
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        // Enabling the up arrow makes taps arrive as android.R.id.home in onOptionsItemSelected,
        // which returns to BookstoreUniversalSearch.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // Hooks the bottom tabs to login, profile, cart and library screens; this needs
        // nav_bottom_bar, which is assigned just above.
        uiActions();

        // Only these three lists are re-created here; filtertype and filterfiletype keep their
        // field initializers until a filter branch below replaces them.
        filteruniv=new ArrayList<>();
        filterpublisher=new ArrayList<>();
        filtercategory=new ArrayList<>();

        Bundle url_Bundle = getIntent().getExtras();
        // The dialog is created before the first fetch and before the scroll listener is attached,
        // because both show it.
        mProgressDialog=new ProgressDialog(this);
        mProgressDialog.setTitle("Please wait..");
        mProgressDialog.setCancelable(false);

        // A "dummy" launch starts a fresh text search. Clearing all five static flags makes the
        // dispatch below fall through to the final else, which matches only the search text.
        if(getIntent().hasExtra("dummy") && url_Bundle != null) {
            Log.d("dummyhot", "hot");
            Commons.univfilterapplied = false;
            Commons.pubfilterapplied = false;
            Commons.catefilterapplied = false;
            Commons.typefilterapplied = false;
            Commons.filetypefilterapplied = false;
            // Commons.univ_name is the search text that every query built below matches against
            // six fields.
            Commons.univ_name = url_Bundle.getString("univ_name");
            Log.d("dummyuniv", Commons.univ_name);
        }
        else if(getIntent().hasExtra("filterdummy") && url_Bundle != null)
        {
            // A "filterdummy" launch carries five markers, each "empty" or "notempty", that choose
            // which id lists to read from the bundle. Two separate if-chains follow: the first
            // needs publisher "notempty" and the second needs publisher "empty", so at most one of
            // them matches.
            univfilter=url_Bundle.getString("univ");
            categoryfilter=url_Bundle.getString("category");
            typefilter=url_Bundle.getString("type");
            filetypefilter=url_Bundle.getString("filetype");
            publishfilter=url_Bundle.getString("publisher");

            if (univfilter.equals("empty") && categoryfilter.equals("empty") && typefilter.equals("empty") && filetypefilter.equals("notempty") && publishfilter.equals("notempty"))
            {
                // Publisher and file type only: flags become univ F, pub T, cat F, type F, file T,
                // and the dispatch builds fileType and publisher_id clauses.
                filterpublisher=url_Bundle.getStringArrayList("filterpublisherlist");
                filterfiletype=url_Bundle.getStringArrayList("filterfiletypelist");
                Commons.catefilterapplied = false;
                Commons.typefilterapplied = false;
                Commons.filetypefilterapplied = true;
                Commons.univfilterapplied = false;
                Commons.pubfilterapplied = true;
                Log.d("cameinside", "cameinside");
            }
            else if(univfilter.equals("notempty") && categoryfilter.equals("notempty") && typefilter.equals("notempty") &&filetypefilter.equals("notempty") && publishfilter.equals("notempty")) {
                // All five markers are "notempty": every list is read and every flag raised, so
                // the dispatch builds univId, catId, cntType, fileType and publisher_id clauses.
                filteruniv = url_Bundle.getStringArrayList("filterlist");
                filtercategory = url_Bundle.getStringArrayList("filtercategorylist");
                filtertype = url_Bundle.getStringArrayList("filtertypelist");
                filterfiletype = url_Bundle.getStringArrayList("filterfiletypelist");
                filterpublisher = url_Bundle.getStringArrayList("filterpublisherlist");
                Commons.typefilterapplied = true;
                Commons.univfilterapplied = true;
                Commons.catefilterapplied = true;
                Commons.filetypefilterapplied = true;
                Commons.pubfilterapplied = true;

                Log.d("univfilter3asd", univfilter);
                Log.d("publishfiltwerer", publishfilter);
                Log.d("catefilterapplied", categoryfilter);
            }
            else if (univfilter.equals("empty") && categoryfilter.equals("notempty") && typefilter.equals("notempty") && filetypefilter.equals("notempty") && publishfilter.equals("notempty"))
            {
                // Category, type, file type and publisher without university. Four lists are read
                // and the dispatch omits only the univId clause.
                filterpublisher=url_Bundle.getStringArrayList("filterpublisherlist");
                filtertype=url_Bundle.getStringArrayList("filtertypelist");
                filtercategory=url_Bundle.getStringArrayList("filtercategorylist");
                filterfiletype=url_Bundle.getStringArrayList("filterfiletypelist");
                Commons.catefilterapplied = true;
                Commons.typefilterapplied = true;
                Commons.univfilterapplied = false;
                Commons.filetypefilterapplied = true;
                Commons.pubfilterapplied = true;
                Log.d("pubcatea", "oubacaer");
            }
            else if (univfilter.equals("empty") && categoryfilter.equals("empty") && typefilter.equals("notempty") && filetypefilter.equals("notempty") && publishfilter.equals("notempty"))
            {
                // Type, file type and publisher. The dispatch builds cntType, fileType and
                // publisher_id clauses.
                filterpublisher=url_Bundle.getStringArrayList("filterpublisherlist");
                filterfiletype=url_Bundle.getStringArrayList("filterfiletypelist");
                filtertype=url_Bundle.getStringArrayList("filtertypelist");
                Commons.catefilterapplied = false;
                Commons.univfilterapplied = false;
                Commons.typefilterapplied = true;
                Commons.filetypefilterapplied = true;
                Commons.pubfilterapplied = true;
            }
            else if (univfilter.equals("notempty") && categoryfilter.equals("empty") && typefilter.equals("notempty") && filetypefilter.equals("notempty") && publishfilter.equals("notempty"))
            {
                // University, type, file type and publisher. filtercategory keeps its fresh empty
                // list and the catId clause is left out.
                filterpublisher=url_Bundle.getStringArrayList("filterpublisherlist");
                filterfiletype=url_Bundle.getStringArrayList("filterfiletypelist");
                filtertype=url_Bundle.getStringArrayList("filtertypelist");
                filteruniv=url_Bundle.getStringArrayList("filterlist");
                Commons.pubfilterapplied = true;
                Commons.catefilterapplied = false;
                Commons.univfilterapplied = true;
                Commons.typefilterapplied = true;
                Commons.filetypefilterapplied = true;
            }
            else if (univfilter.equals("empty") && categoryfilter.equals("notempty") && typefilter.equals("empty") && filetypefilter.equals("notempty") && publishfilter.equals("notempty"))
            {
                // Category, file type and publisher. The dispatch builds catId, fileType and
                // publisher_id clauses.
                filterpublisher=url_Bundle.getStringArrayList("filterpublisherlist");
                filtercategory=url_Bundle.getStringArrayList("filtercategorylist");
                filterfiletype=url_Bundle.getStringArrayList("filterfiletypelist");
                Commons.pubfilterapplied = true;
                Commons.catefilterapplied = true;
                Commons.typefilterapplied = false;
                Commons.filetypefilterapplied = true;
                Commons.univfilterapplied = false;

                Log.d("pubcatea", "oubacaer");
            }
            else if (univfilter.equals("notempty") && categoryfilter.equals("notempty") && typefilter.equals("empty") && filetypefilter.equals("notempty") && publishfilter.equals("notempty"))
            {
                // The flags are set before the lists are read here. The order does not matter,
                // because the dispatch reads both only after this chain ends.
                Commons.pubfilterapplied = true;
                Commons.univfilterapplied = true;
                Commons.filetypefilterapplied = true;
                Commons.typefilterapplied = false;
                Commons.catefilterapplied = true;
                filterpublisher=url_Bundle.getStringArrayList("filterpublisherlist");
                filteruniv=url_Bundle.getStringArrayList("filterlist");
                filtercategory=url_Bundle.getStringArrayList("filtercategorylist");
                filterfiletype=url_Bundle.getStringArrayList("filterfiletypelist");
            }
            else if (univfilter.equals("notempty") && categoryfilter.equals("empty") && typefilter.equals("empty") && filetypefilter.equals("notempty") && publishfilter.equals("notempty"))
            {
                // University, file type and publisher. The dispatch builds univId, fileType and
                // publisher_id clauses.
                filterpublisher=url_Bundle.getStringArrayList("filterpublisherlist");
                filteruniv=url_Bundle.getStringArrayList("filterlist");
                filterfiletype=url_Bundle.getStringArrayList("filterfiletypelist");
                Commons.pubfilterapplied = true;
                Commons.univfilterapplied = true;
                Commons.catefilterapplied = false;
                Commons.typefilterapplied = false;
                Commons.filetypefilterapplied = true;

            }
            else if (univfilter.equals("notempty") && categoryfilter.equals("notempty") && typefilter.equals("notempty") && filetypefilter.equals("empty") && publishfilter.equals("notempty"))
            {
                // Every filter but file type: four lists are read and the file-type flag is
                // cleared, so no fileType clause is built.
                filterpublisher=url_Bundle.getStringArrayList("filterpublisherlist");
                filteruniv=url_Bundle.getStringArrayList("filterlist");
                filtercategory=url_Bundle.getStringArrayList("filtercategorylist");
                filtertype=url_Bundle.getStringArrayList("filtertypelist");
                Commons.pubfilterapplied = true;
                Commons.univfilterapplied = true;
                Commons.typefilterapplied = true;
                Commons.filetypefilterapplied = false;
                Commons.catefilterapplied = true;
                Log.d("univfilter3asd", univfilter);
                Log.d("publishfiltwerer", publishfilter);
                Log.d("catefilterapplied", categoryfilter);
            }
            else if (univfilter.equals("empty") && categoryfilter.equals("notempty") && typefilter.equals("notempty") && filetypefilter.equals("empty") && publishfilter.equals("notempty"))
            {
                // Category, type and publisher. The dispatch builds catId, cntType and
                // publisher_id clauses.
                Commons.univfilterapplied = false;
                Commons.filetypefilterapplied = false;
                Commons.catefilterapplied = true;
                Commons.typefilterapplied = true;
                Commons.pubfilterapplied = true;
                filterpublisher=url_Bundle.getStringArrayList("filterpublisherlist");
                filtertype=url_Bundle.getStringArrayList("filtertypelist");
                filtercategory=url_Bundle.getStringArrayList("filtercategorylist");
                Log.d("pubcatea", "oubacaer");
            }
            else if (univfilter.equals("empty") && categoryfilter.equals("empty") && typefilter.equals("notempty") && filetypefilter.equals("empty") && publishfilter.equals("notempty"))
            {
                // Type and publisher only: the dispatch builds cntType and publisher_id clauses.
                Commons.pubfilterapplied = true;
                Commons.univfilterapplied = false;
                Commons.filetypefilterapplied = false;
                Commons.catefilterapplied = false;
                Commons.typefilterapplied = true;
                filtertype=url_Bundle.getStringArrayList("filtertypelist");
                filterpublisher=url_Bundle.getStringArrayList("filterpublisherlist");
            }
            else if (univfilter.equals("notempty") && categoryfilter.equals("empty") && typefilter.equals("notempty") && filetypefilter.equals("empty") && publishfilter.equals("notempty"))
            {
                // University, type and publisher. The dispatch builds univId, cntType and
                // publisher_id clauses.
                Commons.univfilterapplied = true;
                Commons.filetypefilterapplied = false;
                Commons.catefilterapplied = false;
                Commons.typefilterapplied = true;
                Commons.pubfilterapplied = true;
                filtertype=url_Bundle.getStringArrayList("filtertypelist");
                filteruniv=url_Bundle.getStringArrayList("filterlist");
                filterpublisher=url_Bundle.getStringArrayList("filterpublisherlist");
            }
            else if (univfilter.equals("empty") && categoryfilter.equals("notempty") && typefilter.equals("empty") && filetypefilter.equals("empty") && publishfilter.equals("notempty"))
            {
                // Category and publisher. The dispatch builds catId and publisher_id clauses.
                Commons.pubfilterapplied = true;
                Commons.univfilterapplied = false;
                Commons.filetypefilterapplied = false;
                Commons.catefilterapplied = true;
                Commons.typefilterapplied = false;
                filterpublisher=url_Bundle.getStringArrayList("filterpublisherlist");
                filtercategory=url_Bundle.getStringArrayList("filtercategorylist");
                Log.d("pubcatea", "oubacaer");
            }
            else if (univfilter.equals("empty") && categoryfilter.equals("empty") && typefilter.equals("empty") && filetypefilter.equals("empty") && publishfilter.equals("notempty"))
            {
                // Publisher only: just filterpublisher is read, and the dispatch builds a single
                // publisher_id clause ahead of the text match.
                Commons.pubfilterapplied = true;
                Commons.univfilterapplied = false;
                Commons.filetypefilterapplied = false;
                Commons.catefilterapplied = false;
                Commons.typefilterapplied = false;
                filterpublisher=url_Bundle.getStringArrayList("filterpublisherlist");
            }
            else if (univfilter.equals("notempty") && categoryfilter.equals("notempty") && typefilter.equals("empty") && filetypefilter.equals("empty") && publishfilter.equals("notempty"))
            {
                // University, category and publisher. The dispatch guard then needs both
                // filteruniv and filtercategory to be non-empty.
                Commons.univfilterapplied = true;
                Commons.catefilterapplied = true;
                Commons.filetypefilterapplied = false;
                Commons.typefilterapplied = false;
                Commons.pubfilterapplied = true;
                filteruniv=url_Bundle.getStringArrayList("filterlist");
                filtercategory=url_Bundle.getStringArrayList("filtercategorylist");
                filterpublisher=url_Bundle.getStringArrayList("filterpublisherlist");
            }
            else if (univfilter.equals("notempty") && categoryfilter.equals("empty") && typefilter.equals("empty") && filetypefilter.equals("empty") && publishfilter.equals("notempty"))
            {
                // University and publisher. The dispatch builds univId and publisher_id clauses.
                Commons.univfilterapplied = true;
                Commons.filetypefilterapplied = false;
                Commons.catefilterapplied = false;
                Commons.typefilterapplied = false;
                Commons.pubfilterapplied = true;
                filteruniv=url_Bundle.getStringArrayList("filterlist");
                filterpublisher=url_Bundle.getStringArrayList("filterpublisherlist");
            }
            else if (univfilter.equals("empty") && categoryfilter.equals("empty") && typefilter.equals("empty") && filetypefilter.equals("empty") && publishfilter.equals("notempty"))
            {
            Commons.univfilterapplied = false;
            Commons.filetypefilterapplied = false;
            Commons.catefilterapplied = false;
            Commons.typefilterapplied = false;
            Commons.pubfilterapplied = true;
            filteruniv=url_Bundle.getStringArrayList("filterlist");
            filterpublisher=url_Bundle.getStringArrayList("filterpublisherlist");
            }
            // Second chain, for launches whose publisher marker is "empty". It is a separate if
            // rather than a continuation of the first chain, but its conditions never overlap with
            // the first chain's. Here only file type is set, so the query gets a single fileType
            // clause.
            if (univfilter.equals("empty") && categoryfilter.equals("empty") && typefilter.equals("empty") && filetypefilter.equals("notempty") && publishfilter.equals("empty"))
            {
                filterfiletype=url_Bundle.getStringArrayList("filterfiletypelist");
                Commons.catefilterapplied = false;
                Commons.typefilterapplied = false;
                Commons.filetypefilterapplied = true;
                Commons.univfilterapplied = false;
                Commons.pubfilterapplied = false;
                Log.d("cameinside", "cameinside");
            }
            else if(univfilter.equals("notempty") && categoryfilter.equals("notempty") && typefilter.equals("notempty") &&filetypefilter.equals("notempty") && publishfilter.equals("empty")) {
                // Every filter except publisher: four lists are read and pubfilterapplied is
                // cleared, so no publisher_id clause appears.
                filteruniv = url_Bundle.getStringArrayList("filterlist");
                filtercategory = url_Bundle.getStringArrayList("filtercategorylist");
                filtertype = url_Bundle.getStringArrayList("filtertypelist");
                filterfiletype = url_Bundle.getStringArrayList("filterfiletypelist");
                Commons.typefilterapplied = true;
                Commons.univfilterapplied = true;
                Commons.catefilterapplied = true;
                Commons.filetypefilterapplied = true;
                Commons.pubfilterapplied = false;

                Log.d("univfilter3asd", univfilter);
                Log.d("publishfiltwerer", publishfilter);
                Log.d("catefilterapplied", categoryfilter);
            }
            else if (univfilter.equals("empty") && categoryfilter.equals("notempty") && typefilter.equals("notempty") && filetypefilter.equals("notempty") && publishfilter.equals("empty"))
            {
                // Category, type and file type. The dispatch builds catId, cntType and fileType
                // clauses.
                filtertype=url_Bundle.getStringArrayList("filtertypelist");
                filtercategory=url_Bundle.getStringArrayList("filtercategorylist");
                filterfiletype=url_Bundle.getStringArrayList("filterfiletypelist");
                Commons.catefilterapplied = true;
                Commons.typefilterapplied = true;
                Commons.univfilterapplied = false;
                Commons.filetypefilterapplied = true;
                Commons.pubfilterapplied = false;
                Log.d("pubcatea", "oubacaer");
            }
            else if (univfilter.equals("empty") && categoryfilter.equals("empty") && typefilter.equals("notempty") && filetypefilter.equals("notempty") && publishfilter.equals("empty"))
            {
                // Type and file type only. The dispatch builds cntType and fileType clauses.
                filterfiletype=url_Bundle.getStringArrayList("filterfiletypelist");
                filtertype=url_Bundle.getStringArrayList("filtertypelist");
                Commons.pubfilterapplied = false;
                Commons.catefilterapplied = false;
                Commons.univfilterapplied = false;
                Commons.typefilterapplied = true;
                Commons.filetypefilterapplied = true;
            }
            else if (univfilter.equals("notempty") && categoryfilter.equals("empty") && typefilter.equals("notempty") && filetypefilter.equals("notempty") && publishfilter.equals("empty"))
            {
                // University, type and file type. The dispatch builds univId, cntType and fileType
                // clauses.
                filterfiletype=url_Bundle.getStringArrayList("filterfiletypelist");
                filtertype=url_Bundle.getStringArrayList("filtertypelist");
                filteruniv=url_Bundle.getStringArrayList("filterlist");
                Commons.pubfilterapplied = false;
                Commons.catefilterapplied = false;
                Commons.univfilterapplied = true;
                Commons.typefilterapplied = true;
                Commons.filetypefilterapplied = true;
            }
            else if (univfilter.equals("empty") && categoryfilter.equals("notempty") && typefilter.equals("empty") && filetypefilter.equals("notempty") && publishfilter.equals("empty"))
            {
                // Category and file type. The dispatch builds catId and fileType clauses.
                filtercategory=url_Bundle.getStringArrayList("filtercategorylist");
                filterfiletype=url_Bundle.getStringArrayList("filterfiletypelist");
                Commons.pubfilterapplied = false;
                Commons.catefilterapplied = true;
                Commons.typefilterapplied = false;
                Commons.filetypefilterapplied = true;
                Commons.univfilterapplied = false;
                Log.d("pubcatea", "oubacaer");
            }
            else if (univfilter.equals("notempty") && categoryfilter.equals("notempty") && typefilter.equals("empty") && filetypefilter.equals("notempty") && publishfilter.equals("empty"))
            {
                // University, category and file type. The dispatch guard needs both filteruniv and
                // filtercategory to be non-empty.
                Commons.pubfilterapplied = false;
                Commons.univfilterapplied = true;
                Commons.filetypefilterapplied = true;
                Commons.typefilterapplied = false;
                Commons.catefilterapplied = true;
                filteruniv=url_Bundle.getStringArrayList("filterlist");
                filtercategory=url_Bundle.getStringArrayList("filtercategorylist");
                filterfiletype=url_Bundle.getStringArrayList("filterfiletypelist");
            }
            else if (univfilter.equals("notempty") && categoryfilter.equals("empty") && typefilter.equals("empty") && filetypefilter.equals("notempty") && publishfilter.equals("empty"))
            {
                // University and file type. The dispatch builds univId and fileType clauses.
                filteruniv=url_Bundle.getStringArrayList("filterlist");
                filterfiletype=url_Bundle.getStringArrayList("filterfiletypelist");
                Commons.pubfilterapplied = false;
                Commons.univfilterapplied = true;
                Commons.catefilterapplied = false;
                Commons.typefilterapplied = false;
                Commons.filetypefilterapplied = true;

            }
            else if (univfilter.equals("notempty") && categoryfilter.equals("notempty") && typefilter.equals("notempty") && filetypefilter.equals("empty") && publishfilter.equals("empty"))
            {
                // University, category and type. The dispatch builds univId, catId and cntType
                // clauses.
                filteruniv=url_Bundle.getStringArrayList("filterlist");
                filtercategory=url_Bundle.getStringArrayList("filtercategorylist");
                filtertype=url_Bundle.getStringArrayList("filtertypelist");
                Commons.pubfilterapplied = false;
                Commons.univfilterapplied = true;
                Commons.typefilterapplied = true;
                Commons.filetypefilterapplied = false;
                Commons.catefilterapplied = true;
                Log.d("univfilter3asd", univfilter);
                Log.d("publishfiltwerer", publishfilter);
                Log.d("catefilterapplied", categoryfilter);
            }
            else if (univfilter.equals("empty") && categoryfilter.equals("notempty") && typefilter.equals("notempty") && filetypefilter.equals("empty") && publishfilter.equals("empty"))
            {
                // Category and type. The dispatch builds catId and cntType clauses.
                Commons.univfilterapplied = false;
                Commons.filetypefilterapplied = false;
                Commons.catefilterapplied = true;
                Commons.typefilterapplied = true;
                Commons.pubfilterapplied = false;
                filtertype=url_Bundle.getStringArrayList("filtertypelist");
                filtercategory=url_Bundle.getStringArrayList("filtercategorylist");
                Log.d("pubcatea", "oubacaer");
            }
            else if (univfilter.equals("empty") && categoryfilter.equals("empty") && typefilter.equals("notempty") && filetypefilter.equals("empty") && publishfilter.equals("empty"))
            {
                // Type only: a single cntType clause ahead of the text match.
                Commons.pubfilterapplied = false;
                Commons.univfilterapplied = false;
                Commons.filetypefilterapplied = false;
                Commons.catefilterapplied = false;
                Commons.typefilterapplied = true;
                filtertype=url_Bundle.getStringArrayList("filtertypelist");
            }
            else if (univfilter.equals("notempty") && categoryfilter.equals("empty") && typefilter.equals("notempty") && filetypefilter.equals("empty") && publishfilter.equals("empty"))
            {
                // University and type. The dispatch builds univId and cntType clauses.
                Commons.univfilterapplied = true;
                Commons.filetypefilterapplied = false;
                Commons.catefilterapplied = false;
                Commons.typefilterapplied = true;
                Commons.pubfilterapplied = false;
                filtertype=url_Bundle.getStringArrayList("filtertypelist");
                filteruniv=url_Bundle.getStringArrayList("filterlist");
            }
            else if (univfilter.equals("empty") && categoryfilter.equals("notempty") && typefilter.equals("empty") && filetypefilter.equals("empty") && publishfilter.equals("empty"))
            {
                // Category only: a single catId clause.
                Commons.pubfilterapplied = false;
                Commons.univfilterapplied = false;
                Commons.filetypefilterapplied = false;
                Commons.catefilterapplied = true;
                Commons.typefilterapplied = false;
                filtercategory=url_Bundle.getStringArrayList("filtercategorylist");
                Log.d("pubcatea", "oubacaer");
            }
            else if (univfilter.equals("empty") && categoryfilter.equals("empty") && typefilter.equals("empty") && filetypefilter.equals("empty") && publishfilter.equals("empty"))
            {
            // All markers "empty": every flag is cleared, so the dispatch takes its final else and
            // the query matches only the search text.
            Commons.pubfilterapplied = false;
            Commons.univfilterapplied = false;
            Commons.filetypefilterapplied = false;
            Commons.catefilterapplied = false;
            Commons.typefilterapplied = false;

            }
            else if (univfilter.equals("notempty") && categoryfilter.equals("notempty") && typefilter.equals("empty") && filetypefilter.equals("empty") && publishfilter.equals("empty"))
            {
                // University and category. The dispatch guard needs both lists to be non-empty.
                Commons.univfilterapplied = true;
                Commons.catefilterapplied = true;
                Commons.filetypefilterapplied = false;
                Commons.typefilterapplied = false;
                Commons.pubfilterapplied = false;
                filteruniv=url_Bundle.getStringArrayList("filterlist");
                filtercategory=url_Bundle.getStringArrayList("filtercategorylist");
            }
            else if (univfilter.equals("notempty") && categoryfilter.equals("empty") && typefilter.equals("empty") && filetypefilter.equals("empty") && publishfilter.equals("empty"))
            {
                // University only: a single univId clause ahead of the text match.
                Commons.univfilterapplied = true;
                Commons.filetypefilterapplied = false;
                Commons.catefilterapplied = false;
                Commons.typefilterapplied = false;
                Commons.pubfilterapplied = false;
                filteruniv=url_Bundle.getStringArrayList("filterlist");
            }
            else if (univfilter.equals("empty") && categoryfilter.equals("empty") && typefilter.equals("empty") && filetypefilter.equals("empty") && publishfilter.equals("empty"))
            {
                Commons.univfilterapplied = false;
                Commons.filetypefilterapplied = false;
                Commons.catefilterapplied = false;
                Commons.typefilterapplied = false;
                Commons.pubfilterapplied = false;
                filteruniv=url_Bundle.getStringArrayList("filterlist");
            }
        }
        else if (url_Bundle != null)
        {
            // A plain launch with extras but no marker key: it takes list_id and the search text,
            // and leaves the static Commons flags untouched. Flags left by an earlier visit
            // therefore still choose the query below.
            uniqueid = url_Bundle.getString("list_id");
            Commons.univ_name=url_Bundle.getString("univ_name");
            Log.d("uniqueidis",uniqueid);
            Log.d("univ_name",Commons.univ_name);
        }
        else
        {
            // With no extras at all, nothing is read, and Commons.univ_name and the flags keep
            // their previous static values.
            Log.d("erroeowhilere","error");
        }
        for(String s:filtercategory)
        {
            Log.d("filtercategoradfy",s);
        }

        Log.d("isCommo", ""+Commons.univfilterapplied);
        Log.d("isCom",""+Commons.catefilterapplied);
    Log.d("issortapplied",""+sortapplied);
        Log.d("isCoassammo",""+Commons.typefilterapplied);
        Log.d("isCaaaom", ""+Commons.filetypefilterapplied);
        Log.d("gasd", ""+ Commons.pubfilterapplied);
        // Dispatch on the five static flags. Each branch joins its id lists and concatenates
        // clauses in the order univId, catId, cntType, fileType, publisher_id, then the text
        // group. Branches exist for 31 of the 32 flag combinations; the final else handles all
        // five false. If a branch's emptiness guard fails, Commons.Filtered_Url_With_Univ is not
        // reassigned and keeps the URL from an earlier run.
        if(Commons.univfilterapplied == false && Commons.pubfilterapplied == true && Commons.catefilterapplied == false && Commons.typefilterapplied == false && Commons.filetypefilterapplied == true )
        {
            // Publisher and file type. The guard checks only filterfiletype; an empty
            // filterpublisher skips its loop and leaves filter_publisher_val as it was, initially
            // "".
            if(filterfiletype.isEmpty()==false)
            {
                // A single id is used as-is and needs no " OR field:" joiner.
                if(filterfiletype.size() == 1 )
                {
                    filter_filetype_val = filterfiletype.get(0);
                }
                else
                {
                    filter_filetype_val = filter_filetype_val + filterfiletype.get(0) + " OR fileType:" + filterfiletype.get(1) ;
                }

                if(filterpublisher.size() == 1 )
                {
                    filter_publisher_val = filterpublisher.get(0);
                }
                else
                {
                    // Joining example: ["5","9","12"] gives "5 OR publisher_id:9 OR
                    // publisher_id:12". Wrapped as "(publisher_id:" + value + ")", this makes the
                    // query match any of the ids.
                    for(int ids = 0 ; ids<filterpublisher.size(); ids++)
                    {
                        if(ids == 0)
                        {
                            filter_publisher_val =  filterpublisher.get(ids);
                        }
                        else
                        {
                            filter_publisher_val = filter_publisher_val + " OR publisher_id:" + filterpublisher.get(ids);
                        }
                    }
                }

                Log.d("newfiltertypeval",filter_filetype_val);
                // Built query, for example with file type "pdf", publishers 5 and 9 and search
                // text "math": q=(fileType:pdf)AND (publisher_id:5 OR
                // publisher_id:9)AND((name:math)+OR+(authorName:math)+OR+...+OR+(content_code:math))&wt=json&indent=true.
                // The literal begins with a space, which GetUniversities trims, and "+" reaches
                // Solr as a space in the query string.
                String entirestring = " http://catalog.example:8983/solr/collection1/select?q=".concat("(fileType:").concat(filter_filetype_val).concat(")AND (publisher_id:").concat(filter_publisher_val).concat(")AND((name:").concat(Commons.univ_name).concat(")+OR+(authorName:").concat(Commons.univ_name).concat(")+OR+(univName:").concat(Commons.univ_name).concat(")+OR+(publisherName:").concat(Commons.univ_name).concat(")+OR+(catName:").concat(Commons.univ_name).concat(")+OR+(content_code:").concat(Commons.univ_name).concat(")").concat(")&wt=json&indent=true");
                // Stored statically, so every later fetch in GetUniversities (next page or
                // re-sort) appends paging and sort parameters to this same string.
                Commons.Filtered_Url_With_Univ = entirestring;
                Log.d("Filtered_UrlFULLNOsss",Commons.Filtered_Url_With_Univ);
            }
        }
        else if (Commons.univfilterapplied == true && Commons.pubfilterapplied == true && Commons.catefilterapplied == false && Commons.typefilterapplied == false && Commons.filetypefilterapplied == true )
        {
            // University, publisher and file type. Only filteruniv is guarded; the publisher and
            // file-type loops run even on empty lists and then leave their joined strings
            // unchanged.
            if(filteruniv.isEmpty()==false ) {
                if (filteruniv.size() == 1) {
                    filter_val = filteruniv.get(0);
                } else {
                    for (int uniids = 0; uniids < filteruniv.size(); uniids++) {

                        if (uniids == 0) {
                            filter_val = filteruniv.get(uniids);
                        } else {
                            // Each extra university is appended with its own field prefix, for
                            // example ["3","7"] gives "3 OR univId:7".
                            filter_val = filter_val + " OR univId:" + filteruniv.get(uniids);
                        }
                    }
                }

                if (filterpublisher.size() == 1) {
                    filter_publisher_val = filterpublisher.get(0);
                } else {
                    for (int ids = 0; ids < filterpublisher.size(); ids++) {

                        if (ids == 0) {
                            filter_publisher_val = filterpublisher.get(ids);
                        } else {
                            filter_publisher_val = filter_publisher_val + " OR publisher_id:" + filterpublisher.get(ids);
                        }
                    }
                }

                if(filterfiletype.size() == 1 )
                {
                    filter_filetype_val = filterfiletype.get(0);
                }
                else
                {
                    for(int ids = 0 ; ids<filterfiletype.size(); ids++)
                    {
                        if(ids == 0)
                        {
                            filter_filetype_val = filterfiletype.get(ids);
                        }
                        else
                        {
                            filter_filetype_val = filter_filetype_val + " OR fileType:" + filterfiletype.get(ids);
                        }
                    }
                }

                // The univId clause also carries a fixed " OR univId:14 " alternative inside its
                // parentheses, so matches for that id pass the university filter together with the
                // selected ones. Every branch with a univId clause adds it.
                String entirestring = " http://catalog.example:8983/solr/collection1/select?q=".concat("(univId:").concat(filter_val).concat(" OR univId:14 ").concat(")AND (fileType:").concat(filter_filetype_val).concat(")AND (publisher_id:").concat(filter_publisher_val).concat(")AND((name:").concat(Commons.univ_name).concat(")+OR+(authorName:").concat(Commons.univ_name).concat(")+OR+(univName:").concat(Commons.univ_name).concat(")+OR+(publisherName:").concat(Commons.univ_name).concat(")+OR+(catName:").concat(Commons.univ_name).concat(")+OR+(content_code:").concat(Commons.univ_name).concat(")").concat(")&wt=json&indent=true");
                Commons.Filtered_Url_With_Univ = entirestring;
                Log.d("Filtered_ith_univnotye", Commons.Filtered_Url_With_Univ);
            }
        }
        else if (Commons.univfilterapplied == false && Commons.pubfilterapplied == true && Commons.catefilterapplied == true && Commons.typefilterapplied == false && Commons.filetypefilterapplied == true )
        {
            // Category, publisher and file type. The guard checks only filtercategory; the clause
            // order is catId, fileType, publisher_id, then the text group.
            if(filtercategory.isEmpty()==false) {
                if (filtercategory.size() == 1) {
                    filter_category_val = filtercategory.get(0);
                } else {
                    for (int ids = 0; ids < filtercategory.size(); ids++) {

                        if (ids == 0) {
                            filter_category_val = filtercategory.get(ids);
                        } else {
                            // Category ids join with " OR catId:", for example ["2","4"] gives "2
                            // OR catId:4".
                            filter_category_val = filter_category_val + " OR catId:" + filtercategory.get(ids);
                        }
                    }
                }

                if(filterfiletype.size() == 1 )
                {
                    filter_filetype_val = filterfiletype.get(0);
                }
                else
                {
                    for(int ids = 0 ; ids<filterfiletype.size(); ids++)
                    {
                        if(ids == 0)
                        {
                            filter_filetype_val = filterfiletype.get(ids);
                        }
                        else
                        {
                            filter_filetype_val = filter_filetype_val + " OR fileType:" + filterfiletype.get(ids);
                        }
                    }
                }

                if (filterpublisher.size() == 1) {
                    filter_publisher_val = filterpublisher.get(0);
                } else {
                    for (int ids = 0; ids < filterpublisher.size(); ids++) {

                        if (ids == 0) {
                            filter_publisher_val = filterpublisher.get(ids);
                        } else {
                            filter_publisher_val = filter_publisher_val + " OR publisher_id:" + filterpublisher.get(ids);
                        }
                    }
                }

            String entirestring = " http://catalog.example:8983/solr/collection1/select?q=".concat("(catId:").concat(filter_category_val).concat(")AND (fileType:").concat(filter_filetype_val).concat(")AND (publisher_id:").concat(filter_publisher_val).concat(")AND((name:").concat(Commons.univ_name).concat(")+OR+(authorName:").concat(Commons.univ_name).concat(")+OR+(univName:").concat(Commons.univ_name).concat(")+OR+(publisherName:").concat(Commons.univ_name).concat(")+OR+(catName:").concat(Commons.univ_name).concat(")+OR+(content_code:").concat(Commons.univ_name).concat(")").concat(")&wt=json&indent=true");
                Commons.Filtered_Url_With_Univ = entirestring;
                Log.d("Filt_PUBandcatenotype", Commons.Filtered_Url_With_Univ);
            }
        }
        else if(Commons.univfilterapplied == true && Commons.pubfilterapplied == true && Commons.catefilterapplied == true && Commons.typefilterapplied == false && Commons.filetypefilterapplied == true)
        {
            // University, category, publisher and file type. Both filteruniv and filtercategory
            // must be non-empty, otherwise the stored URL is left untouched.
            if(filteruniv.isEmpty()==false && filtercategory.isEmpty()==false) {
                if (filteruniv.size() == 1) {
                    filter_val = filteruniv.get(0);
                } else {
                    for (int uniids = 0; uniids < filteruniv.size(); uniids++) {

                        if (uniids == 0) {
                            filter_val = filteruniv.get(uniids);
                        } else {
                            filter_val = filter_val + " OR univId:" + filteruniv.get(uniids);
                        }
                    }
                }


                if (filterpublisher.size() == 1) {
                    filter_publisher_val = filterpublisher.get(0);
                } else {
                    for (int ids = 0; ids < filterpublisher.size(); ids++) {

                        if (ids == 0) {
                            filter_publisher_val = filterpublisher.get(ids);
                        } else {
                            filter_publisher_val = filter_publisher_val + " OR publisher_id:" + filterpublisher.get(ids);
                        }
                    }
                }

                if (filtercategory.size() == 1) {
                    filter_category_val = filtercategory.get(0);
                } else {
                    for (int catids = 0; catids < filtercategory.size(); catids++) {

                        if (catids == 0) {
                            filter_category_val = filtercategory.get(catids);
                        } else {
                            filter_category_val = filter_category_val + " OR catId:" + filtercategory.get(catids);
                        }
                    }
                }

                if(filterfiletype.size() == 1 )
                {
                    filter_filetype_val = filterfiletype.get(0);
                }
                else
                {
                    for(int ids = 0 ; ids<filterfiletype.size(); ids++)
                    {
                        if(ids == 0)
                        {
                            filter_filetype_val = filterfiletype.get(ids);
                        }
                        else
                        {
                            filter_filetype_val = filter_filetype_val + " OR fileType:" + filterfiletype.get(ids);
                        }
                    }
                }

            // Four filter clauses ANDed in front of the text group: univId (with its fixed extra
            // id), catId, fileType and publisher_id.
            String entirestring = " http://catalog.example:8983/solr/collection1/select?q=".concat("(univId:").concat(filter_val).concat(" OR univId:14 ").concat(")AND (catId:").concat(filter_category_val).concat(")AND (fileType:").concat(filter_filetype_val).concat(")AND (publisher_id:").concat(filter_publisher_val).concat(")AND((name:").concat(Commons.univ_name).concat(")+OR+(authorName:").concat(Commons.univ_name).concat(")+OR+(univName:").concat(Commons.univ_name).concat(")+OR+(publisherName:").concat(Commons.univ_name).concat(")+OR+(catName:").concat(Commons.univ_name).concat(")+OR+(content_code:").concat(Commons.univ_name).concat(")").concat(")&wt=json&indent=true");
                Commons.Filtered_Url_With_Univ = entirestring;
            Log.d("Filtered_Url_FULLNOTYPE", Commons.Filtered_Url_With_Univ);

            }
        }
        else if (Commons.univfilterapplied == false && Commons.pubfilterapplied == true && Commons.catefilterapplied == false && Commons.typefilterapplied == true && Commons.filetypefilterapplied == true)
        {
            // Type, publisher and file type. Content-type ids join with " OR cntType:"; the guard
            // checks only filtertype.
            if(filtertype.isEmpty()==false) {
                if (filtertype.size() == 1) {
                    filter_type_val = filtertype.get(0);
                } else {
                    for (int cateids = 0; cateids < filtertype.size(); cateids++) {

                        if (cateids == 0) {
                            filter_type_val = filtertype.get(cateids);
                        } else {
                            // Example: ["1","3"] gives "1 OR cntType:3", placed as (cntType:1 OR
                            // cntType:3).
                            filter_type_val = filter_type_val + " OR cntType:" + filtertype.get(cateids);
                        }
                    }
                }

                if(filterfiletype.size() == 1 )
                {
                    filter_filetype_val = filterfiletype.get(0);
                }
                else
                {
                    for(int ids = 0 ; ids<filterfiletype.size(); ids++)
                    {
                        if(ids == 0)
                        {
                            filter_filetype_val = filterfiletype.get(ids);
                        }
                        else
                        {
                            filter_filetype_val = filter_filetype_val + " OR fileType:" + filterfiletype.get(ids);
                        }
                    }
                }

                if (filterpublisher.size() == 1) {
                    filter_publisher_val = filterpublisher.get(0);
                } else {
                    for (int ids = 0; ids < filterpublisher.size(); ids++) {

                        if (ids == 0) {
                            filter_publisher_val = filterpublisher.get(ids);
                        } else {
                            filter_publisher_val = filter_publisher_val + " OR publisher_id:" + filterpublisher.get(ids);
                        }
                    }
                }

                String entirestring = " http://catalog.example:8983/solr/collection1/select?q=".concat("(cntType:").concat(filter_type_val).concat(")AND (fileType:").concat(filter_filetype_val).concat(")AND (publisher_id:").concat(filter_publisher_val).concat(")AND((name:").concat(Commons.univ_name).concat(")+OR+(authorName:").concat(Commons.univ_name).concat(")+OR+(univName:").concat(Commons.univ_name).concat(")+OR+(publisherName:").concat(Commons.univ_name).concat(")+OR+(catName:").concat(Commons.univ_name).concat(filter_category_val).concat(")+OR+(content_code:").concat(Commons.univ_name).concat(")").concat(")&wt=json&indent=true");
                Commons.Filtered_Url_With_Univ = entirestring;
                Log.d("Filtered_Url_cate", Commons.Filtered_Url_With_Univ);
            }
        }
        else if (Commons.univfilterapplied == true && Commons.pubfilterapplied == true && Commons.catefilterapplied == false && Commons.typefilterapplied == true && Commons.filetypefilterapplied == true)
        {
            // University, type, publisher and file type. The guard checks only filteruniv, and no
            // catId clause is built.
            if(filteruniv.isEmpty()==false ) {
                if (filteruniv.size() == 1) {
                    filter_val = filteruniv.get(0);
                } else {
                    for (int uniids = 0; uniids < filteruniv.size(); uniids++) {

                        if (uniids == 0) {
                            filter_val = filteruniv.get(uniids);
                        } else {
                            filter_val = filter_val + " OR univId:" + filteruniv.get(uniids);
                        }
                    }
                }

                if (filtertype.size() == 1) {
                    filter_type_val = filtertype.get(0);
                } else {
                    for (int ids = 0; ids < filtertype.size(); ids++) {

                        if (ids == 0) {
                            filter_type_val = filtertype.get(ids);
                        } else {
                            filter_type_val = filter_type_val + " OR cntType:" + filtertype.get(ids);
                        }
                    }
                }

                if(filterfiletype.size() == 1 )
                {
                    filter_filetype_val = filterfiletype.get(0);
                }
                else
                {
                    for(int ids = 0 ; ids<filterfiletype.size(); ids++)
                    {
                        if(ids == 0)
                        {
                            filter_filetype_val = filterfiletype.get(ids);
                        }
                        else
                        {
                            filter_filetype_val = filter_filetype_val + " OR fileType:" + filterfiletype.get(ids);
                        }
                    }
                }

                if (filterpublisher.size() == 1) {
                    filter_publisher_val = filterpublisher.get(0);
                } else {
                    for (int ids = 0; ids < filterpublisher.size(); ids++) {

                        if (ids == 0) {
                            filter_publisher_val = filterpublisher.get(ids);
                        } else {
                            filter_publisher_val = filter_publisher_val + " OR publisher_id:" + filterpublisher.get(ids);
                        }
                    }
                }
                // Clause order univId, cntType, fileType, publisher_id, then the six-field text
                // group on Commons.univ_name.
                String entirestring = " http://catalog.example:8983/solr/collection1/select?q=".concat("(univId:").concat(filter_val).concat(" OR univId:14 ").concat(")AND (cntType:").concat(filter_type_val).concat(")AND (fileType:").concat(filter_filetype_val).concat(")AND (publisher_id:").concat(filter_publisher_val).concat(")AND((name:").concat(Commons.univ_name).concat(")+OR+(authorName:").concat(Commons.univ_name).concat(")+OR+(univName:").concat(Commons.univ_name).concat(")+OR+(publisherName:").concat(Commons.univ_name).concat(")+OR+(catName:").concat(Commons.univ_name).concat(")+OR+(content_code:").concat(Commons.univ_name).concat(")").concat(")&wt=json&indent=true");
                Commons.Filtered_Url_With_Univ = entirestring;
                Log.d("Filtered_Url_With_univ", Commons.Filtered_Url_With_Univ);
            }
        }
        else if (Commons.univfilterapplied == false && Commons.pubfilterapplied == true && Commons.catefilterapplied == true && Commons.typefilterapplied == true && Commons.filetypefilterapplied == true)
        {
            // Category, type, publisher and file type. The guard checks filtercategory only.
            if(filtercategory.isEmpty()==false) {
                if (filtercategory.size() == 1) {
                    filter_category_val = filtercategory.get(0);
                } else {
                    for (int ids = 0; ids < filtercategory.size(); ids++) {

                        if (ids == 0) {
                            filter_category_val = filtercategory.get(ids);
                        } else {
                            filter_category_val = filter_category_val + " OR catId:" + filtercategory.get(ids);
                        }
                    }
                }

                if (filtertype.size() == 1) {
                    filter_type_val = filtertype.get(0);
                } else {
                    for (int ids = 0; ids < filtertype.size(); ids++) {

                        if (ids == 0) {
                            filter_type_val = filtertype.get(ids);
                        } else {
                            filter_type_val = filter_type_val + " OR cntType:" + filtertype.get(ids);
                        }
                    }
                }

                if(filterfiletype.size() == 1 )
                {
                    filter_filetype_val = filterfiletype.get(0);
                }
                else
                {
                    for(int ids = 0 ; ids<filterfiletype.size(); ids++)
                    {
                        if(ids == 0)
                        {
                            filter_filetype_val = filterfiletype.get(ids);
                        }
                        else
                        {
                            filter_filetype_val = filter_filetype_val + " OR fileType:" + filterfiletype.get(ids);
                        }
                    }
                }

                if (filterpublisher.size() == 1) {
                    filter_publisher_val = filterpublisher.get(0);
                } else {
                    for (int ids = 0; ids < filterpublisher.size(); ids++) {

                        if (ids == 0) {
                            filter_publisher_val = filterpublisher.get(ids);
                        } else {
                            filter_publisher_val = filter_publisher_val + " OR publisher_id:" + filterpublisher.get(ids);
                        }
                    }
                }
            // Four clauses catId, cntType, fileType and publisher_id ahead of the text group.
            String entirestring = " http://catalog.example:8983/solr/collection1/select?q=".concat("(catId:").concat(filter_category_val).concat(")AND (cntType:").concat(filter_type_val).concat(")AND (fileType:").concat(filter_filetype_val).concat(")AND (publisher_id:").concat(filter_publisher_val).concat(")AND((name:").concat(Commons.univ_name).concat(")+OR+(authorName:").concat(Commons.univ_name).concat(")+OR+(univName:").concat(Commons.univ_name).concat(")+OR+(publisherName:").concat(Commons.univ_name).concat(")+OR+(catName:").concat(Commons.univ_name).concat(")+OR+(content_code:").concat(Commons.univ_name).concat(")").concat(")&wt=json&indent=true");
                Commons.Filtered_Url_With_Univ = entirestring;
            Log.d("Filtered_Url_PUBandcate", Commons.Filtered_Url_With_Univ);}
        }
     else if(Commons.univfilterapplied == true && Commons.pubfilterapplied == true && Commons.catefilterapplied == true && Commons.typefilterapplied == true && Commons.filetypefilterapplied == true)
        {
            // All five filters. The guard needs non-empty university and category lists, and all
            // five joined strings are rebuilt before the URL is assembled.
            if(filteruniv.isEmpty()==false && filtercategory.isEmpty()==false) {
                        if (filteruniv.size() == 1) {
                            filter_val = filteruniv.get(0);
                        } else {
                            for (int uniids = 0; uniids < filteruniv.size(); uniids++) {

                                if (uniids == 0) {
                                    filter_val = filteruniv.get(uniids);
                                } else {
                                    filter_val = filter_val + " OR univId:" + filteruniv.get(uniids);
                                }
                            }
                        }

                        if (filtercategory.size() == 1) {
                            filter_category_val = filtercategory.get(0);
                        } else {
                            for (int catids = 0; catids < filtercategory.size(); catids++) {

                                if (catids == 0) {
                                    filter_category_val = filtercategory.get(catids);
                                } else {
                                    filter_category_val = filter_category_val + " OR catId:" + filtercategory.get(catids);
                                }
                            }
                        }

                        if (filtertype.size() == 1) {
                            filter_type_val = filtertype.get(0);
                        } else {
                            for (int ids = 0; ids < filtertype.size(); ids++) {

                                if (ids == 0) {
                                    filter_type_val = filtertype.get(ids);
                                } else {
                                    filter_type_val = filter_type_val + " OR cntType:" + filtertype.get(ids);
                                }
                            }
                        }

                        if(filterfiletype.size() == 1 )
                        {
                            filter_filetype_val = filterfiletype.get(0);
                        }
                        else
                        {
                            for(int ids = 0 ; ids<filterfiletype.size(); ids++)
                            {
                                if(ids == 0)
                                {
                                    filter_filetype_val = filterfiletype.get(ids);
                                }
                                else
                                {
                                    filter_filetype_val = filter_filetype_val + " OR fileType:" + filterfiletype.get(ids);
                                }
                            }
                        }

                        if (filterpublisher.size() == 1) {
                            filter_publisher_val = filterpublisher.get(0);
                        } else {
                            for (int ids = 0; ids < filterpublisher.size(); ids++) {

                                if (ids == 0) {
                                    filter_publisher_val = filterpublisher.get(ids);
                                } else {
                                    filter_publisher_val = filter_publisher_val + " OR publisher_id:" + filterpublisher.get(ids);
                                }
                            }
                        }

                        // Widest query: five ANDed clauses (univId with its fixed extra id, catId,
                        // cntType, fileType, publisher_id) followed by the six-field text match.
                        String entirestring = " http://catalog.example:8983/solr/collection1/select?q=".concat("(univId:").concat(filter_val).concat(" OR univId:14 ").concat(")AND (catId:").concat(filter_category_val).concat(")AND (cntType:").concat(filter_type_val).concat(")AND (fileType:").concat(filter_filetype_val).concat(")AND (publisher_id:").concat(filter_publisher_val).concat(")AND((name:").concat(Commons.univ_name).concat(")+OR+(authorName:").concat(Commons.univ_name).concat(")+OR+(univName:").concat(Commons.univ_name).concat(")+OR+(publisherName:").concat(Commons.univ_name).concat(")+OR+(catName:").concat(Commons.univ_name).concat(")+OR+(content_code:").concat(Commons.univ_name).concat(")").concat(")&wt=json&indent=true");
                        Commons.Filtered_Url_With_Univ = entirestring;
                        Log.d("Filtered_Url_FULL", Commons.Filtered_Url_With_Univ);

            }
        }
        else if (Commons.univfilterapplied == true && Commons.pubfilterapplied == true && Commons.catefilterapplied == true && Commons.typefilterapplied == true && Commons.filetypefilterapplied == false)
        {
            // Every filter except file type. Both university and category lists must be non-empty.
            if(filteruniv.isEmpty()==false && filtercategory.isEmpty()==false)
            {
                if(filteruniv.size() == 1 )
                {
                    filter_val = filteruniv.get(0);
                }
                else
                {
                    for(int uniids = 0 ; uniids<filteruniv.size(); uniids++)
                    {
                        if(uniids == 0)
                        {
                            filter_val = filteruniv.get(uniids);
                        }
                        else
                        {
                            filter_val = filter_val + " OR univId:" + filteruniv.get(uniids);
                        }
                    }
                }

                if(filtercategory.size() == 1 )
                {
                    filter_category_val = filtercategory.get(0);
                }
                else
                {
                    for(int catids = 0 ; catids<filtercategory.size(); catids++)
                    {
                        if(catids == 0)
                        {
                            filter_category_val = filtercategory.get(catids);
                        }
                        else
                        {
                            filter_category_val = filter_category_val + " OR catId:" + filtercategory.get(catids);
                        }
                    }
                }

                if(filtertype.size() == 1 )
                {
                    filter_type_val = filtertype.get(0);
                }
                else
                {
                    for(int ids = 0 ; ids<filtertype.size(); ids++)
                    {
                        if(ids == 0)
                        {
                            filter_type_val = filtertype.get(ids);
                        }
                        else
                        {
                            filter_type_val = filter_type_val + " OR cntType:" + filtertype.get(ids);
                        }
                    }
                }

                if(filterpublisher.size() == 1 )
                {
                    filter_publisher_val = filterpublisher.get(0);
                }
                else
                {
                    for(int ids = 0 ; ids<filterpublisher.size(); ids++)
                    {
                        if(ids == 0)
                        {
                            filter_publisher_val =  filterpublisher.get(ids);
                        }
                        else
                        {
                            filter_publisher_val = filter_publisher_val + " OR publisher_id:" + filterpublisher.get(ids);
                        }
                    }
                }

                // No fileType clause appears, because the file-type flag is false for this
                // combination.
                String entirestring = " http://catalog.example:8983/solr/collection1/select?q=".concat("(univId:").concat(filter_val).concat(" OR univId:14 ").concat(")AND (catId:").concat(filter_category_val).concat(")AND (cntType:").concat(filter_type_val).concat(")AND (publisher_id:").concat(filter_publisher_val).concat(")AND((name:").concat(Commons.univ_name).concat(")+OR+(authorName:").concat(Commons.univ_name).concat(")+OR+(univName:").concat(Commons.univ_name).concat(")+OR+(publisherName:").concat(Commons.univ_name).concat(")+OR+(catName:").concat(Commons.univ_name).concat(")+OR+(content_code:").concat(Commons.univ_name).concat(")").concat(")&wt=json&indent=true");
                Commons.Filtered_Url_With_Univ = entirestring;
                Log.d("Filtered_Url_FULL", Commons.Filtered_Url_With_Univ);
            }
        }
       else if (Commons.univfilterapplied == false && Commons.pubfilterapplied == true && Commons.catefilterapplied == false && Commons.typefilterapplied == true && Commons.filetypefilterapplied == false)
        {
            // Type and publisher. The guard checks filtertype only.
            if(filtertype.isEmpty()==false)
            {
                if(filtertype.size() == 1 )
                {
                    filter_type_val = filtertype.get(0);
                }
                else
                {
                    for(int ids = 0 ; ids<filtertype.size(); ids++)
                    {
                        if(ids == 0)
                        {
                            filter_type_val = filtertype.get(ids);
                        }
                        else
                        {
                            filter_type_val = filter_type_val + " OR cntType:" + filtertype.get(ids);
                        }
                    }
                }

                if(filterpublisher.size() == 1 )
                {
                    filter_publisher_val = filterpublisher.get(0);
                }
                else
                {
                    for(int ids = 0 ; ids<filterpublisher.size(); ids++)
                    {
                        if(ids == 0)
                        {
                            filter_publisher_val =  filterpublisher.get(ids);
                        }
                        else
                        {
                            filter_publisher_val = filter_publisher_val + " OR publisher_id:" + filterpublisher.get(ids);
                        }
                    }
                }

                String entirestring = " http://catalog.example:8983/solr/collection1/select?q=".concat("(cntType:").concat(filter_type_val).concat(")AND (publisher_id:").concat(filter_publisher_val).concat(")AND((name:").concat(Commons.univ_name).concat(")+OR+(authorName:").concat(Commons.univ_name).concat(")+OR+(univName:").concat(Commons.univ_name).concat(")+OR+(publisherName:").concat(Commons.univ_name).concat(")+OR+(catName:").concat(Commons.univ_name).concat(filter_category_val).concat(")+OR+(content_code:").concat(Commons.univ_name).concat(")").concat(")&wt=json&indent=true");
                Commons.Filtered_Url_With_Univ = entirestring;
                Log.d("Filtered_Url_cate", Commons.Filtered_Url_With_Univ);
            }
        }
        else if (Commons.univfilterapplied == true && Commons.pubfilterapplied == true && Commons.catefilterapplied == false && Commons.typefilterapplied == true && Commons.filetypefilterapplied == false)
        {
            // University, type and publisher. The guard checks filteruniv only.
            if(filteruniv.isEmpty()==false )
            {
                if(filteruniv.size() == 1 )
                {
                    filter_val = filteruniv.get(0);
                }
                else
                {
                    for(int uniids = 0 ; uniids<filteruniv.size(); uniids++)
                    {
                        if(uniids == 0)
                        {
                            filter_val = filteruniv.get(uniids);
                        }
                        else
                        {
                            filter_val = filter_val + " OR univId:" + filteruniv.get(uniids);
                        }
                    }
                }

                if(filtertype.size() == 1 )
                {
                    filter_type_val = filtertype.get(0);
                }
                else
                {
                    for(int ids = 0 ; ids<filtertype.size(); ids++)
                    {
                        if(ids == 0)
                        {
                            filter_type_val = filtertype.get(ids);
                        }
                        else
                        {
                            filter_type_val = filter_type_val + " OR cntType:" + filtertype.get(ids);
                        }
                    }
                }

                if(filterpublisher.size() == 1 )
                {
                    filter_publisher_val = filterpublisher.get(0);
                }
                else
                {
                    for(int ids = 0 ; ids<filterpublisher.size(); ids++)
                    {
                        if(ids == 0)
                        {
                            filter_publisher_val =  filterpublisher.get(ids);
                        }
                        else
                        {
                            filter_publisher_val = filter_publisher_val + " OR publisher_id:" + filterpublisher.get(ids);
                        }
                    }
                }

                // Clause order univId, cntType, publisher_id, then the text group.
                String entirestring = " http://catalog.example:8983/solr/collection1/select?q=".concat("(univId:").concat(filter_val).concat(" OR univId:14 ").concat(")AND (cntType:").concat(filter_type_val).concat(")AND (publisher_id:").concat(filter_publisher_val).concat(")AND((name:").concat(Commons.univ_name).concat(")+OR+(authorName:").concat(Commons.univ_name).concat(")+OR+(univName:").concat(Commons.univ_name).concat(")+OR+(publisherName:").concat(Commons.univ_name).concat(")+OR+(catName:").concat(Commons.univ_name).concat(")+OR+(content_code:").concat(Commons.univ_name).concat(")").concat(")&wt=json&indent=true");
                Commons.Filtered_Url_With_Univ = entirestring;
                Log.d("Filtered_Url_With_univ", Commons.Filtered_Url_With_Univ);
            }
        }
        else if (Commons.univfilterapplied == false && Commons.pubfilterapplied == true && Commons.catefilterapplied == true && Commons.typefilterapplied == true && Commons.filetypefilterapplied == false)
        {
            // Category, type and publisher. The guard checks filtercategory only.
            if(filtercategory.isEmpty()==false)
            {
                if(filtercategory.size() == 1 )
                {
                    filter_category_val = filtercategory.get(0);
                }
                else
                {
                    for(int ids = 0 ; ids<filtercategory.size(); ids++)
                    {
                        if(ids == 0)
                        {
                            filter_category_val = filtercategory.get(ids);
                        }
                        else
                        {
                            filter_category_val = filter_category_val + " OR catId:" + filtercategory.get(ids);
                        }
                    }
                }

                if(filtertype.size() == 1 )
                {
                    filter_type_val = filtertype.get(0);
                }
                else
                {
                    for(int ids = 0 ; ids<filtertype.size(); ids++)
                    {
                        if(ids == 0)
                        {
                            filter_type_val = filtertype.get(ids);
                        }
                        else
                        {
                            filter_type_val = filter_type_val + " OR cntType:" + filtertype.get(ids);
                        }
                    }
                }

                if(filterpublisher.size() == 1 )
                {
                    filter_publisher_val = filterpublisher.get(0);
                }
                else
                {
                    for(int ids = 0 ; ids<filterpublisher.size(); ids++)
                    {
                        if(ids == 0)
                        {
                            filter_publisher_val =  filterpublisher.get(ids);
                        }
                        else
                        {
                            filter_publisher_val = filter_publisher_val + " OR publisher_id:" + filterpublisher.get(ids);
                        }
                    }
                }

                // Three clauses catId, cntType and publisher_id ahead of the text match.
                String entirestring = " http://catalog.example:8983/solr/collection1/select?q=".concat("(catId:").concat(filter_category_val).concat(")AND (cntType:").concat(filter_type_val).concat(")AND (publisher_id:").concat(filter_publisher_val).concat(")AND((name:").concat(Commons.univ_name).concat(")+OR+(authorName:").concat(Commons.univ_name).concat(")+OR+(univName:").concat(Commons.univ_name).concat(")+OR+(publisherName:").concat(Commons.univ_name).concat(")+OR+(catName:").concat(Commons.univ_name).concat(")+OR+(content_code:").concat(Commons.univ_name).concat(")").concat(")&wt=json&indent=true");
                Commons.Filtered_Url_With_Univ = entirestring;
                Log.d("Filtered_Url_PUBandcate", Commons.Filtered_Url_With_Univ);
            }
        }
       else if (Commons.univfilterapplied == true && Commons.pubfilterapplied == true && Commons.catefilterapplied == true && Commons.typefilterapplied == false && Commons.filetypefilterapplied == false)
        {
            // University, category and publisher. Both lists must be non-empty before the URL is
            // replaced.
            if(filteruniv.isEmpty()==false && filtercategory.isEmpty()==false)
            {
                if(filteruniv.size() == 1 )
                {
                    filter_val = filteruniv.get(0);
                }
                else
                {
                    for(int uniids = 0 ; uniids<filteruniv.size(); uniids++)
                    {
                        if(uniids == 0)
                        {
                            filter_val = filteruniv.get(uniids);
                        }
                        else
                        {
                            filter_val = filter_val + " OR univId:" + filteruniv.get(uniids);
                        }
                    }
                }

                if(filtercategory.size() == 1 )
                {
                    filter_category_val = filtercategory.get(0);
                }
                else
                {
                    for(int catids = 0 ; catids<filtercategory.size(); catids++)
                    {
                        if(catids == 0)
                        {
                            filter_category_val = filtercategory.get(catids);
                        }
                        else
                        {
                            filter_category_val = filter_category_val + " OR catId:" + filtercategory.get(catids);
                        }
                    }
                }

                if(filterpublisher.size() == 1 )
                {
                    filter_publisher_val = filterpublisher.get(0);
                }
                else
                {
                    for(int ids = 0 ; ids<filterpublisher.size(); ids++)
                    {
                        if(ids == 0)
                        {
                            filter_publisher_val =  filterpublisher.get(ids);
                        }
                        else
                        {
                            filter_publisher_val = filter_publisher_val + " OR publisher_id:" + filterpublisher.get(ids);
                        }
                    }
                }

                // Clauses univId, catId and publisher_id, then the text group.
                String entirestring = " http://catalog.example:8983/solr/collection1/select?q=".concat("(univId:").concat(filter_val).concat(" OR univId:14 ").concat(")AND (catId:").concat(filter_category_val).concat(")AND (publisher_id:").concat(filter_publisher_val).concat(")AND((name:").concat(Commons.univ_name).concat(")+OR+(authorName:").concat(Commons.univ_name).concat(")+OR+(univName:").concat(Commons.univ_name).concat(")+OR+(publisherName:").concat(Commons.univ_name).concat(")+OR+(catName:").concat(Commons.univ_name).concat(")+OR+(content_code:").concat(Commons.univ_name).concat(")").concat(")&wt=json&indent=true");
                Commons.Filtered_Url_With_Univ = entirestring;
                Log.d("Filtered_Url_FULLNOTYPE", Commons.Filtered_Url_With_Univ);
            }
        }
        else if (Commons.univfilterapplied == true && Commons.pubfilterapplied == true && Commons.catefilterapplied == false && Commons.typefilterapplied == false && Commons.filetypefilterapplied == false)
        {
        // University and publisher. The guard checks filteruniv only.
        if(filteruniv.isEmpty()==false)
        {
            if(filteruniv.size() == 1 )
            {
                filter_val = filteruniv.get(0);
            }
            else
            {
                for(int uniids = 0 ; uniids<filteruniv.size(); uniids++)
                {
                    if(uniids == 0)
                    {
                        filter_val = filteruniv.get(uniids);
                    }
                    else
                    {
                        filter_val = filter_val + " OR univId:" + filteruniv.get(uniids);
                    }
                }
            }

            if(filterpublisher.size() == 1 )
            {
                filter_publisher_val = filterpublisher.get(0);
            }
            else
            {
                for(int ids = 0 ; ids<filterpublisher.size(); ids++)
                {
                    if(ids == 0)
                    {
                        filter_publisher_val =  filterpublisher.get(ids);
                    }
                    else
                    {
                        filter_publisher_val = filter_publisher_val + " OR publisher_id:" + filterpublisher.get(ids);
                    }
                }
            }

            // Two clauses, univId (with its fixed extra id) and publisher_id.
            String entirestring = " http://catalog.example:8983/solr/collection1/select?q=".concat("(univId:").concat(filter_val).concat(" OR univId:14 ").concat(")AND (publisher_id:").concat(filter_publisher_val).concat(")AND((name:").concat(Commons.univ_name).concat(")+OR+(authorName:").concat(Commons.univ_name).concat(")+OR+(univName:").concat(Commons.univ_name).concat(")+OR+(publisherName:").concat(Commons.univ_name).concat(")+OR+(catName:").concat(Commons.univ_name).concat(")+OR+(content_code:").concat(Commons.univ_name).concat(")").concat(")&wt=json&indent=true");
            Commons.Filtered_Url_With_Univ = entirestring;
            Log.d("Filtered_ith_univnotye", Commons.Filtered_Url_With_Univ);
        }
        }
        else if (Commons.univfilterapplied == false && Commons.pubfilterapplied == true && Commons.catefilterapplied == true && Commons.typefilterapplied == false && Commons.filetypefilterapplied == false)
        {
            // Category and publisher. The guard checks filtercategory only.
            if(filtercategory.isEmpty()==false)
            {
                if(filtercategory.size() == 1 )
                {
                    filter_category_val = filtercategory.get(0);
                }
                else
                {
                    for(int catids = 0 ; catids<filtercategory.size(); catids++)
                    {
                        if(catids == 0)
                        {
                            filter_category_val = filtercategory.get(catids);
                        }
                        else
                        {
                            filter_category_val = filter_category_val + " OR catId:" + filtercategory.get(catids);
                        }
                    }
                }

                if(filterpublisher.size() == 1 )
                {
                    filter_publisher_val = filterpublisher.get(0);
                }
                else
                {
                    for(int ids = 0 ; ids<filterpublisher.size(); ids++)
                    {
                        if(ids == 0)
                        {
                            filter_publisher_val =  filterpublisher.get(ids);
                        }
                        else
                        {
                            filter_publisher_val = filter_publisher_val + " OR publisher_id:" + filterpublisher.get(ids);
                        }
                    }
                }

                // Two clauses, catId and publisher_id.
                String entirestring = " http://catalog.example:8983/solr/collection1/select?q=".concat("(catId:").concat(filter_category_val).concat(")AND (publisher_id:").concat(filter_publisher_val).concat(")AND((name:").concat(Commons.univ_name).concat(")+OR+(authorName:").concat(Commons.univ_name).concat(")+OR+(univName:").concat(Commons.univ_name).concat(")+OR+(publisherName:").concat(Commons.univ_name).concat(")+OR+(catName:").concat(Commons.univ_name).concat(")+OR+(content_code:").concat(Commons.univ_name).concat(")").concat(")&wt=json&indent=true");
                Commons.Filtered_Url_With_Univ = entirestring;
                Log.d("Filt_PUBandcatenotype", Commons.Filtered_Url_With_Univ);
            }
        }
        else if (Commons.univfilterapplied == false && Commons.pubfilterapplied == true && Commons.catefilterapplied == false && Commons.typefilterapplied == false && Commons.filetypefilterapplied == false)
        {
        // Publisher only. The guard checks filterpublisher, so an empty publisher list leaves the
        // previous URL in place.
        if(filterpublisher.isEmpty()==false)
        {
            if(filterpublisher.size() == 1 )
            {
                filter_publisher_val = filterpublisher.get(0);
            }
            else
            {
                for(int ids = 0 ; ids<filterpublisher.size(); ids++)
                {
                    if(ids == 0)
                    {
                        filter_publisher_val =  filterpublisher.get(ids);
                    }
                    else
                    {
                        filter_publisher_val = filter_publisher_val + " OR publisher_id:" + filterpublisher.get(ids);
                    }
                }
            }

        // A single publisher_id clause ANDed with the six-field text match.
        String entirestring = " http://catalog.example:8983/solr/collection1/select?q=".concat("(publisher_id:").concat(filter_publisher_val).concat(")AND((name:").concat(Commons.univ_name).concat(")+OR+(authorName:").concat(Commons.univ_name).concat(")+OR+(univName:").concat(Commons.univ_name).concat(")+OR+(publisherName:").concat(Commons.univ_name).concat(")+OR+(catName:").concat(Commons.univ_name).concat(")+OR+(content_code:").concat(Commons.univ_name).concat(")").concat(")&wt=json&indent=true");
        Commons.Filtered_Url_With_Univ = entirestring;
            Log.d("Filt_PUBandcatenotype", Commons.Filtered_Url_With_Univ);
        }
        }
        else if (Commons.univfilterapplied == false && Commons.pubfilterapplied == false && Commons.catefilterapplied == false && Commons.typefilterapplied == false && Commons.filetypefilterapplied == true)
        {
            // File type only. The guard checks filterfiletype.
            if(filterfiletype.isEmpty()==false)
            {
                if(filterfiletype.size() == 1 )
                {
                    filter_filetype_val = filterfiletype.get(0);
                }
                else
                {
                    filter_filetype_val = filter_filetype_val + filterfiletype.get(0) + " OR fileType:" + filterfiletype.get(1) ;
                }

                Log.d("newfiltertypeval",filter_filetype_val);
                // A single fileType clause ANDed with the text group.
                String entirestring = " http://catalog.example:8983/solr/collection1/select?q=".concat("(fileType:").concat(filter_filetype_val).concat(")AND((name:").concat(Commons.univ_name).concat(")+OR+(authorName:").concat(Commons.univ_name).concat(")+OR+(univName:").concat(Commons.univ_name).concat(")+OR+(publisherName:").concat(Commons.univ_name).concat(")+OR+(catName:").concat(Commons.univ_name).concat(")+OR+(content_code:").concat(Commons.univ_name).concat(")").concat(")&wt=json&indent=true");
                Commons.Filtered_Url_With_Univ = entirestring;
                Log.d("Filtered_UrlFULLNOsss",Commons.Filtered_Url_With_Univ);
            }
        }
        else if (Commons.univfilterapplied == true && Commons.pubfilterapplied == false && Commons.catefilterapplied == false && Commons.typefilterapplied == false && Commons.filetypefilterapplied == true)
        {
            // University and file type. The guard checks filteruniv only.
            if(filteruniv.isEmpty()==false) {
                if (filteruniv.size() == 1) {
                    filter_val = filteruniv.get(0);
                } else {
                    for (int uniids = 0; uniids < filteruniv.size(); uniids++) {

                        if (uniids == 0) {
                            filter_val = filteruniv.get(uniids);
                        } else {
                            filter_val = filter_val + " OR univId:" + filteruniv.get(uniids);
                        }
                    }
                }

                if (filterfiletype.size() == 1) {
                    filter_filetype_val = filterfiletype.get(0);
                } else {
                    for (int ids = 0; ids < filterfiletype.size(); ids++) {

                        if (ids == 0) {
                            filter_filetype_val = filterfiletype.get(ids);
                        } else {
                            filter_filetype_val = filter_filetype_val + " OR fileType:" + filterfiletype.get(ids);
                        }
                    }
                }

                // Clauses univId and fileType, then the text group.
                String entirestring = " http://catalog.example:8983/solr/collection1/select?q=".concat("(univId:").concat(filter_val).concat(" OR univId:14 ").concat(")AND (fileType:").concat(filter_filetype_val).concat(")AND((name:").concat(Commons.univ_name).concat(")+OR+(authorName:").concat(Commons.univ_name).concat(")+OR+(univName:").concat(Commons.univ_name).concat(")+OR+(publisherName:").concat(Commons.univ_name).concat(")+OR+(catName:").concat(Commons.univ_name).concat(")+OR+(content_code:").concat(Commons.univ_name).concat(")").concat(")&wt=json&indent=true");
                Commons.Filtered_Url_With_Univ = entirestring;
                Log.d("Filtered_ith_univnotye", Commons.Filtered_Url_With_Univ);
            }
        }
        else if (Commons.univfilterapplied == false && Commons.pubfilterapplied == false && Commons.catefilterapplied == true && Commons.typefilterapplied == false && Commons.filetypefilterapplied == true)
        {
            // Category and file type. The guard checks filtercategory only.
            if(filtercategory.isEmpty()==false) {
                if (filtercategory.size() == 1) {
                    filter_category_val = filtercategory.get(0);
                } else {
                    for (int catids = 0; catids < filtercategory.size(); catids++) {

                        if (catids == 0) {
                            filter_category_val = filtercategory.get(catids);
                        } else {
                            filter_category_val = filter_category_val + " OR catId:" + filtercategory.get(catids);
                        }
                    }
                }

                if (filterfiletype.size() == 1) {
                    filter_filetype_val = filterfiletype.get(0);
                } else {
                    for (int ids = 0; ids < filterfiletype.size(); ids++) {

                        if (ids == 0) {
                            filter_filetype_val = filterfiletype.get(ids);
                        } else {
                            filter_filetype_val = filter_filetype_val + " OR fileType:" + filterfiletype.get(ids);
                        }
                    }
                }

                // Clauses catId and fileType, then the text group.
                String entirestring = " http://catalog.example:8983/solr/collection1/select?q=".concat("(catId:").concat(filter_category_val).concat(")AND (fileType:").concat(filter_filetype_val).concat(")AND((name:").concat(Commons.univ_name).concat(")+OR+(authorName:").concat(Commons.univ_name).concat(")+OR+(univName:").concat(Commons.univ_name).concat(")+OR+(publisherName:").concat(Commons.univ_name).concat(")+OR+(catName:").concat(Commons.univ_name).concat(")+OR+(content_code:").concat(Commons.univ_name).concat(")").concat(")&wt=json&indent=true");
                Commons.Filtered_Url_With_Univ = entirestring;
                Log.d("Filt_PUBandcatenotype", Commons.Filtered_Url_With_Univ);
            }
        }
        else if (Commons.univfilterapplied == true && Commons.pubfilterapplied == false && Commons.catefilterapplied == true && Commons.typefilterapplied == false && Commons.filetypefilterapplied == true)
        {
            // University, category and file type. Both university and category lists must be
            // non-empty.
            if(filteruniv.isEmpty()==false && filtercategory.isEmpty()==false) {
                if (filteruniv.size() == 1) {
                    filter_val = filteruniv.get(0);
                } else {
                    for (int uniids = 0; uniids < filteruniv.size(); uniids++) {

                        if (uniids == 0) {
                            filter_val = filteruniv.get(uniids);
                        } else {
                            filter_val = filter_val + " OR univId:" + filteruniv.get(uniids);
                        }
                    }
                }

                if (filtercategory.size() == 1) {
                    filter_category_val = filtercategory.get(0);
                } else {
                    for (int catids = 0; catids < filtercategory.size(); catids++) {

                        if (catids == 0) {
                            filter_category_val = filtercategory.get(catids);
                        } else {
                            filter_category_val = filter_category_val + " OR catId:" + filtercategory.get(catids);
                        }
                    }
                }

                if (filterfiletype.size() == 1) {
                    filter_filetype_val = filterfiletype.get(0);
                } else {
                    for (int ids = 0; ids < filterfiletype.size(); ids++) {

                        if (ids == 0) {
                            filter_filetype_val = filterfiletype.get(ids);
                        } else {
                            filter_filetype_val = filter_filetype_val + " OR fileType:" + filterfiletype.get(ids);
                        }
                    }
                }

                // Clauses univId, catId and fileType ahead of the text match.
                String entirestring = " http://catalog.example:8983/solr/collection1/select?q=".concat("(univId:").concat(filter_val).concat(" OR univId:14 ").concat(")AND (catId:").concat(filter_category_val).concat(")AND (fileType:").concat(filter_filetype_val).concat(")AND((name:").concat(Commons.univ_name).concat(")+OR+(authorName:").concat(Commons.univ_name).concat(")+OR+(univName:").concat(Commons.univ_name).concat(")+OR+(publisherName:").concat(Commons.univ_name).concat(")+OR+(catName:").concat(Commons.univ_name).concat(")+OR+(content_code:").concat(Commons.univ_name).concat(")").concat(")&wt=json&indent=true");
                Commons.Filtered_Url_With_Univ = entirestring;
                Log.d("Filtered_UNOTYPaweE", Commons.Filtered_Url_With_Univ);
            }
        }
        else if (Commons.univfilterapplied == false && Commons.pubfilterapplied == false && Commons.catefilterapplied == false && Commons.typefilterapplied == true && Commons.filetypefilterapplied == true)
        {
            // Type and file type. The guard checks filtertype only.
            if(filtertype.isEmpty()==false) {
                if (filtertype.size() == 1) {
                    filter_type_val = filtertype.get(0);
                } else {
                    for (int ids = 0; ids < filtertype.size(); ids++) {

                        if (ids == 0) {
                            filter_type_val = filtertype.get(ids);
                        } else {
                            filter_type_val = filter_type_val + " OR cntType:" + filtertype.get(ids);
                        }
                    }
                }

                if (filterfiletype.size() == 1) {
                    filter_filetype_val = filterfiletype.get(0);
                } else {
                    for (int ids = 0; ids < filterfiletype.size(); ids++) {

                        if (ids == 0) {
                            filter_filetype_val = filterfiletype.get(ids);
                        } else {
                            filter_filetype_val = filter_filetype_val + " OR fileType:" + filterfiletype.get(ids);
                        }
                    }
                }

                String entirestring = " http://catalog.example:8983/solr/collection1/select?q=".concat("(cntType:").concat(filter_type_val).concat(")AND (fileType:").concat(filter_filetype_val).concat(")AND((name:").concat(Commons.univ_name).concat(")+OR+(authorName:").concat(Commons.univ_name).concat(")+OR+(univName:").concat(Commons.univ_name).concat(")+OR+(publisherName:").concat(Commons.univ_name).concat(")+OR+(catName:").concat(Commons.univ_name).concat(filter_category_val).concat(")+OR+(content_code:").concat(Commons.univ_name).concat(")").concat(")&wt=json&indent=true");
                Commons.Filtered_Url_With_Univ = entirestring;
                Log.d("Filtered_Url_cate", Commons.Filtered_Url_With_Univ);
            }
        }
        else if (Commons.univfilterapplied == true && Commons.pubfilterapplied == false && Commons.catefilterapplied == false && Commons.typefilterapplied == true && Commons.filetypefilterapplied == true)
        {
            // University, type and file type. The guard checks filteruniv only.
            if(filteruniv.isEmpty()==false) {
                if (filteruniv.size() == 1) {
                    filter_val = filteruniv.get(0);
                } else {
                    for (int uniids = 0; uniids < filteruniv.size(); uniids++) {

                        if (uniids == 0) {
                            filter_val = filteruniv.get(uniids);
                        } else {
                            filter_val = filter_val + " OR univId:" + filteruniv.get(uniids);
                        }
                    }
                }

                if (filtertype.size() == 1) {
                    filter_type_val = filtertype.get(0);
                } else {
                    for (int ids = 0; ids < filtertype.size(); ids++) {

                        if (ids == 0) {
                            filter_type_val = filtertype.get(ids);
                        } else {
                            filter_type_val = filter_type_val + " OR cntType:" + filtertype.get(ids);
                        }
                    }
                }

                if (filterfiletype.size() == 1) {
                    filter_filetype_val = filterfiletype.get(0);
                } else {
                    for (int ids = 0; ids < filterfiletype.size(); ids++) {

                        if (ids == 0) {
                            filter_filetype_val = filterfiletype.get(ids);
                        } else {
                            filter_filetype_val = filter_filetype_val + " OR fileType:" + filterfiletype.get(ids);
                        }
                    }
                }

                // Clauses univId, cntType and fileType, then the text group.
                String entirestring = " http://catalog.example:8983/solr/collection1/select?q=".concat("(univId:").concat(filter_val).concat(" OR univId:14 ").concat(")AND (cntType:").concat(filter_type_val).concat(")AND (fileType:").concat(filter_filetype_val).concat(")AND((name:").concat(Commons.univ_name).concat(")+OR+(authorName:").concat(Commons.univ_name).concat(")+OR+(univName:").concat(Commons.univ_name).concat(")+OR+(publisherName:").concat(Commons.univ_name).concat(")+OR+(catName:").concat(Commons.univ_name).concat(")+OR+(content_code:").concat(Commons.univ_name).concat(")").concat(")&wt=json&indent=true");
                Commons.Filtered_Url_With_Univ = entirestring;
                Log.d("Filtered_Url_With_univ", Commons.Filtered_Url_With_Univ);
            }
        }
        else if (Commons.univfilterapplied == false && Commons.pubfilterapplied == false && Commons.catefilterapplied == true && Commons.typefilterapplied == true && Commons.filetypefilterapplied == true)
        {
            // Category, type and file type. The guard checks filtercategory only.
            if(filtercategory.isEmpty()==false) {
                if (filtercategory.size() == 1) {
                    filter_category_val = filtercategory.get(0);
                } else {
                    for (int catids = 0; catids < filtercategory.size(); catids++) {

                        if (catids == 0) {
                            filter_category_val = filtercategory.get(catids);
                        } else {
                            filter_category_val = filter_category_val + " OR catId:" + filtercategory.get(catids);
                        }
                    }
                }

                if (filtertype.size() == 1) {
                    filter_type_val = filtertype.get(0);
                } else {
                    for (int ids = 0; ids < filtertype.size(); ids++) {

                        if (ids == 0) {
                            filter_type_val = filtertype.get(ids);
                        } else {
                            filter_type_val = filter_type_val + " OR cntType:" + filtertype.get(ids);
                        }
                    }
                }

                if (filterfiletype.size() == 1) {
                    filter_filetype_val = filterfiletype.get(0);
                } else {
                    for (int ids = 0; ids < filterfiletype.size(); ids++) {

                        if (ids == 0) {
                            filter_filetype_val = filterfiletype.get(ids);
                        } else {
                            filter_filetype_val = filter_filetype_val + " OR fileType:" + filterfiletype.get(ids);
                        }
                    }
                }

                // Clauses catId, cntType and fileType ahead of the text match.
                String entirestring = " http://catalog.example:8983/solr/collection1/select?q=".concat("(catId:").concat(filter_category_val).concat(")AND (cntType:").concat(filter_type_val).concat(")AND (fileType:").concat(filter_filetype_val).concat(")AND((name:").concat(Commons.univ_name).concat(")+OR+(authorName:").concat(Commons.univ_name).concat(")+OR+(univName:").concat(Commons.univ_name).concat(")+OR+(publisherName:").concat(Commons.univ_name).concat(")+OR+(catName:").concat(Commons.univ_name).concat(")+OR+(content_code:").concat(Commons.univ_name).concat(")").concat(")&wt=json&indent=true");
                Commons.Filtered_Url_With_Univ = entirestring;
                Log.d("Filtered_Url_PUBandcate", Commons.Filtered_Url_With_Univ);
            }
        }
        else if (Commons.univfilterapplied == true && Commons.pubfilterapplied == false && Commons.catefilterapplied == true && Commons.typefilterapplied == true && Commons.filetypefilterapplied == true)
        {
            // University, category, type and file type. Both university and category lists must be
            // non-empty.
            if(filteruniv.isEmpty()==false && filtercategory.isEmpty()==false) {
                if (filteruniv.size() == 1) {
                    filter_val = filteruniv.get(0);
                } else {
                    for (int uniids = 0; uniids < filteruniv.size(); uniids++) {

                        if (uniids == 0) {
                            filter_val = filteruniv.get(uniids);
                        } else {
                            filter_val = filter_val + " OR univId:" + filteruniv.get(uniids);
                        }
                    }
                }

                if (filtercategory.size() == 1) {
                    filter_category_val = filtercategory.get(0);
                } else {
                    for (int catids = 0; catids < filtercategory.size(); catids++) {

                        if (catids == 0) {
                            filter_category_val = filtercategory.get(catids);
                        } else {
                            filter_category_val = filter_category_val + " OR catId:" + filtercategory.get(catids);
                        }
                    }
                }

                if (filtertype.size() == 1) {
                    filter_type_val = filtertype.get(0);
                } else {
                    for (int ids = 0; ids < filtertype.size(); ids++) {

                        if (ids == 0) {
                            filter_type_val = filtertype.get(ids);
                        } else {
                            filter_type_val = filter_type_val + " OR cntType:" + filtertype.get(ids);
                        }
                    }
                }

                if (filterfiletype.size() == 1) {
                    filter_filetype_val = filterfiletype.get(0);
                } else {
                    for (int ids = 0; ids < filterfiletype.size(); ids++) {

                        if (ids == 0) {
                            filter_filetype_val = filterfiletype.get(ids);
                        } else {
                            filter_filetype_val = filter_filetype_val + " OR fileType:" + filterfiletype.get(ids);
                        }
                    }
                }

                // Four clauses univId, catId, cntType and fileType; there is no publisher_id
                // clause, since that flag is false.
                String entirestring = " http://catalog.example:8983/solr/collection1/select?q=".concat("(univId:").concat(filter_val).concat(" OR univId:14 ").concat(")AND (catId:").concat(filter_category_val).concat(")AND (cntType:").concat(filter_type_val).concat(")AND (fileType:").concat(filter_filetype_val).concat(")AND((name:").concat(Commons.univ_name).concat(")+OR+(authorName:").concat(Commons.univ_name).concat(")+OR+(univName:").concat(Commons.univ_name).concat(")+OR+(publisherName:").concat(Commons.univ_name).concat(")+OR+(catName:").concat(Commons.univ_name).concat(")+OR+(content_code:").concat(Commons.univ_name).concat(")").concat(")&wt=json&indent=true");
                Commons.Filtered_Url_With_Univ = entirestring;
                Log.d("Filtered_Url_FULL", Commons.Filtered_Url_With_Univ);
            }
        }
        else if (Commons.univfilterapplied == true && Commons.pubfilterapplied == false && Commons.catefilterapplied == true && Commons.typefilterapplied == true && Commons.filetypefilterapplied == false)
        {
            // University, category and type. Both university and category lists must be non-empty.
            if(filteruniv.isEmpty()==false && filtercategory.isEmpty()==false) {
                if (filteruniv.size() == 1) {
                    filter_val = filteruniv.get(0);
                } else {
                    for (int uniids = 0; uniids < filteruniv.size(); uniids++) {

                        if (uniids == 0) {
                            filter_val = filteruniv.get(uniids);
                        } else {
                            filter_val = filter_val + " OR univId:" + filteruniv.get(uniids);
                        }
                    }
                }

                if (filtercategory.size() == 1) {
                    filter_category_val = filtercategory.get(0);
                } else {
                    for (int catids = 0; catids < filtercategory.size(); catids++) {

                        if (catids == 0) {
                            filter_category_val = filtercategory.get(catids);
                        } else {
                            filter_category_val = filter_category_val + " OR catId:" + filtercategory.get(catids);
                        }
                    }
                }

                if (filtertype.size() == 1) {
                    filter_type_val = filtertype.get(0);
                } else {
                    for (int ids = 0; ids < filtertype.size(); ids++) {

                        if (ids == 0) {
                            filter_type_val = filtertype.get(ids);
                        } else {
                            filter_type_val = filter_type_val + " OR cntType:" + filtertype.get(ids);
                        }
                    }
                }

                // Clauses univId, catId and cntType, then the text group.
                String entirestring = " http://catalog.example:8983/solr/collection1/select?q=".concat("(univId:").concat(filter_val).concat(" OR univId:14 ").concat(")AND (catId:").concat(filter_category_val).concat(")AND (cntType:").concat(filter_type_val).concat(")AND((name:").concat(Commons.univ_name).concat(")+OR+(authorName:").concat(Commons.univ_name).concat(")+OR+(univName:").concat(Commons.univ_name).concat(")+OR+(publisherName:").concat(Commons.univ_name).concat(")+OR+(catName:").concat(Commons.univ_name).concat(")+OR+(content_code:").concat(Commons.univ_name).concat(")").concat(")&wt=json&indent=true");
                Commons.Filtered_Url_With_Univ = entirestring;
                Log.d("Filtered_Url_FULL", Commons.Filtered_Url_With_Univ);
            }
        }
        else if (Commons.univfilterapplied == false && Commons.pubfilterapplied == false && Commons.catefilterapplied == false && Commons.typefilterapplied == true && Commons.filetypefilterapplied == false)
        {
            // Type only. The guard checks filtertype.
            if(filtertype.isEmpty()==false) {
                if (filtertype.size() == 1) {
                    filter_type_val = filtertype.get(0);
                } else {
                    for (int ids = 0; ids < filtertype.size(); ids++) {

                        if (ids == 0) {
                            filter_type_val = filtertype.get(ids);
                        } else {
                            filter_type_val = filter_type_val + " OR cntType:" + filtertype.get(ids);
                        }
                    }
                }

                String entirestring = " http://catalog.example:8983/solr/collection1/select?q=".concat("(cntType:").concat(filter_type_val).concat(")AND((name:").concat(Commons.univ_name).concat(")+OR+(authorName:").concat(Commons.univ_name).concat(")+OR+(univName:").concat(Commons.univ_name).concat(")+OR+(publisherName:").concat(Commons.univ_name).concat(")+OR+(catName:").concat(Commons.univ_name).concat(filter_category_val).concat(")+OR+(content_code:").concat(Commons.univ_name).concat(")").concat(")&wt=json&indent=true");
                Commons.Filtered_Url_With_Univ = entirestring;
                Log.d("Filtered_Url_cate", Commons.Filtered_Url_With_Univ);
            }
        }
        else if (Commons.univfilterapplied == true && Commons.pubfilterapplied == false && Commons.catefilterapplied == false && Commons.typefilterapplied == true && Commons.filetypefilterapplied == false)
        {
            // University and type. The guard checks filteruniv only.
            if(filteruniv.isEmpty()==false) {
                if (filteruniv.size() == 1) {
                    filter_val = filteruniv.get(0);
                } else {
                    for (int uniids = 0; uniids < filteruniv.size(); uniids++) {

                        if (uniids == 0) {
                            filter_val = filteruniv.get(uniids);
                        } else {
                            filter_val = filter_val + " OR univId:" + filteruniv.get(uniids);
                        }
                    }
                }

                if (filtertype.size() == 1) {
                    filter_type_val = filtertype.get(0);
                } else {
                    for (int ids = 0; ids < filtertype.size(); ids++) {

                        if (ids == 0) {
                            filter_type_val = filtertype.get(ids);
                        } else {
                            filter_type_val = filter_type_val + " OR cntType:" + filtertype.get(ids);
                        }
                    }
                }

                // Clauses univId and cntType ahead of the text match.
                String entirestring = " http://catalog.example:8983/solr/collection1/select?q=".concat("(univId:").concat(filter_val).concat(" OR univId:14 ").concat(")AND (cntType:").concat(filter_type_val).concat(")AND((name:").concat(Commons.univ_name).concat(")+OR+(authorName:").concat(Commons.univ_name).concat(")+OR+(univName:").concat(Commons.univ_name).concat(")+OR+(publisherName:").concat(Commons.univ_name).concat(")+OR+(catName:").concat(Commons.univ_name).concat(")+OR+(content_code:").concat(Commons.univ_name).concat(")").concat(")&wt=json&indent=true");
                Commons.Filtered_Url_With_Univ = entirestring;
                Log.d("Filtered_Url_With_univ", Commons.Filtered_Url_With_Univ);
            }
        }
        else if (Commons.univfilterapplied == false && Commons.pubfilterapplied == false && Commons.catefilterapplied == true && Commons.typefilterapplied == true && Commons.filetypefilterapplied == false)
        {
            // Category and type. The guard checks filtercategory only.
            if(filtercategory.isEmpty()==false) {
                if (filtercategory.size() == 1) {
                    filter_category_val = filtercategory.get(0);
                } else {
                    for (int catids = 0; catids < filtercategory.size(); catids++) {

                        if (catids == 0) {
                            filter_category_val = filtercategory.get(catids);
                        } else {
                            filter_category_val = filter_category_val + " OR catId:" + filtercategory.get(catids);
                        }
                    }
                }

                if (filtertype.size() == 1) {
                    filter_type_val = filtertype.get(0);
                } else {
                    for (int ids = 0; ids < filtertype.size(); ids++) {

                        if (ids == 0) {
                            filter_type_val = filtertype.get(ids);
                        } else {
                            filter_type_val = filter_type_val + " OR cntType:" + filtertype.get(ids);
                        }
                    }
                }

                // Clauses catId and cntType, then the text group.
                String entirestring = " http://catalog.example:8983/solr/collection1/select?q=".concat("(catId:").concat(filter_category_val).concat(")AND (cntType:").concat(filter_type_val).concat(")AND((name:").concat(Commons.univ_name).concat(")+OR+(authorName:").concat(Commons.univ_name).concat(")+OR+(univName:").concat(Commons.univ_name).concat(")+OR+(publisherName:").concat(Commons.univ_name).concat(")+OR+(catName:").concat(Commons.univ_name).concat(")+OR+(content_code:").concat(Commons.univ_name).concat(")").concat(")&wt=json&indent=true");
                Commons.Filtered_Url_With_Univ = entirestring;
                Log.d("Filtered_Url_PUBandcate", Commons.Filtered_Url_With_Univ);
            }
        }
        else if (Commons.univfilterapplied == true && Commons.pubfilterapplied == false && Commons.catefilterapplied == true && Commons.typefilterapplied == false && Commons.filetypefilterapplied == false)
        {
            // University and category. Both lists must be non-empty.
            if(filteruniv.isEmpty()==false && filtercategory.isEmpty()==false) {
                if (filteruniv.size() == 1) {
                    filter_val = filteruniv.get(0);
                } else {
                    for (int uniids = 0; uniids < filteruniv.size(); uniids++) {

                        if (uniids == 0) {
                            filter_val = filteruniv.get(uniids);
                        } else {
                            filter_val = filter_val + " OR univId:" + filteruniv.get(uniids);
                        }
                    }
                }

                if (filtercategory.size() == 1) {
                    filter_category_val = filtercategory.get(0);
                } else {
                    for (int catids = 0; catids < filtercategory.size(); catids++) {

                        if (catids == 0) {
                            filter_category_val = filtercategory.get(catids);
                        } else {
                            filter_category_val = filter_category_val + " OR catId:" + filtercategory.get(catids);
                        }
                    }
                }

                // Clauses univId and catId ahead of the text match.
                String entirestring = " http://catalog.example:8983/solr/collection1/select?q=".concat("(univId:").concat(filter_val).concat(" OR univId:14 ").concat(")AND (catId:").concat(filter_category_val).concat(")AND((name:").concat(Commons.univ_name).concat(")+OR+(authorName:").concat(Commons.univ_name).concat(")+OR+(univName:").concat(Commons.univ_name).concat(")+OR+(publisherName:").concat(Commons.univ_name).concat(")+OR+(catName:").concat(Commons.univ_name).concat(")+OR+(content_code:").concat(Commons.univ_name).concat(")").concat(")&wt=json&indent=true");
                Commons.Filtered_Url_With_Univ = entirestring;
                Log.d("Filtered_Url_FULLNOTYPE", Commons.Filtered_Url_With_Univ);
            }
        }
        else if (Commons.univfilterapplied == true && Commons.pubfilterapplied == false && Commons.catefilterapplied == false && Commons.typefilterapplied == false && Commons.filetypefilterapplied == false)
        {
            // University only. The guard checks filteruniv.
            if(filteruniv.isEmpty()==false) {
                if (filteruniv.size() == 1) {
                    filter_val = filteruniv.get(0);
                } else {
                    for (int uniids = 0; uniids < filteruniv.size(); uniids++) {

                        if (uniids == 0) {
                            filter_val = filteruniv.get(uniids);
                        } else {
                            filter_val = filter_val + " OR univId:" + filteruniv.get(uniids);
                        }
                    }
                }

                // A single univId clause (with its fixed extra id) ANDed with the text group.
                String entirestring = " http://catalog.example:8983/solr/collection1/select?q=".concat("(univId:").concat(filter_val).concat(" OR univId:14 ").concat(")AND((name:").concat(Commons.univ_name).concat(")+OR+(authorName:").concat(Commons.univ_name).concat(")+OR+(univName:").concat(Commons.univ_name).concat(")+OR+(publisherName:").concat(Commons.univ_name).concat(")+OR+(catName:").concat(Commons.univ_name).concat(")+OR+(content_code:").concat(Commons.univ_name).concat(")").concat(")&wt=json&indent=true");
                Commons.Filtered_Url_With_Univ = entirestring;
                Log.d("Filtered_ith_univnotye", Commons.Filtered_Url_With_Univ);
            }
        }
        else if (Commons.univfilterapplied == false && Commons.pubfilterapplied == false && Commons.catefilterapplied == true && Commons.typefilterapplied == false && Commons.filetypefilterapplied == false)
        {
            // Category only. The guard checks filtercategory.
            if(filtercategory.isEmpty()==false) {
                if (filtercategory.size() == 1) {
                    filter_category_val = filtercategory.get(0);
                } else {
                    for (int catids = 0; catids < filtercategory.size(); catids++) {

                        if (catids == 0) {
                            filter_category_val = filtercategory.get(catids);
                        } else {
                            filter_category_val = filter_category_val + " OR catId:" + filtercategory.get(catids);
                        }
                    }
                }

                // A single catId clause ANDed with the text group.
                String entirestring = " http://catalog.example:8983/solr/collection1/select?q=".concat("(catId:").concat(filter_category_val).concat(")AND((name:").concat(Commons.univ_name).concat(")+OR+(authorName:").concat(Commons.univ_name).concat(")+OR+(univName:").concat(Commons.univ_name).concat(")+OR+(publisherName:").concat(Commons.univ_name).concat(")+OR+(catName:").concat(Commons.univ_name).concat(")+OR+(content_code:").concat(Commons.univ_name).concat(")").concat(")&wt=json&indent=true");
                Commons.Filtered_Url_With_Univ = entirestring;
                Log.d("Filt_PUBandcatenotype", Commons.Filtered_Url_With_Univ);
            }
        }
        else
        {
            // Reached only when all five flags are false. The query is just the six-field OR match
            // on the search text, for example
            // ((name:math)+OR+(authorName:math)+...+OR+(content_code:math)).
            String entirestring = " http://catalog.example:8983/solr/collection1/select?q=".concat("((name:").concat(Commons.univ_name).concat(")+OR+(authorName:").concat(Commons.univ_name).concat(")+OR+(univName:").concat(Commons.univ_name).concat(")+OR+(publisherName:").concat(Commons.univ_name).concat(")+OR+(catName:").concat(Commons.univ_name).concat(")+OR+(content_code:").concat(Commons.univ_name).concat("))&wt=json&indent=true");
        Commons.Filtered_Url_With_Univ = entirestring;
        Log.d("finalstringis", Commons.Filtered_Url_With_Univ);
    }



        // The list is created empty here and filled only by onPostExecute, so the grid starts
        // blank until the first response arrives.
        BookstoreUniversalSearchClick_doList = new ArrayList<>();
        recyclerView = (RecyclerView) findViewById(R.id.recycler_view);

        // Fixed size tells RecyclerView that item changes do not resize the view itself, which
        // avoids extra layout passes.
        recyclerView.setHasFixedSize(true);
        layoutManager = new GridLayoutManager(BookstoreUniversalSearchClick.this, 2);
        recyclerView.setLayoutManager(layoutManager);

        int spanCount = 2; // 2 columns
        int spacing = 7; // in dp
        boolean includeEdge = true;
        // Spacing is converted from dp to pixels before reaching the decoration, which works in
        // pixels; with includeEdge the outer edges get the same gap as the gap between columns.
        recyclerView.addItemDecoration(new GridSpacingItemDecoration(spanCount, dpToPx(spacing), includeEdge));
        // The adapter keeps a reference to the same list that onPostExecute appends to and
        // positivebt clears.
        BookstoreUniversalSearchClick_adapter = new BookStoreUniversalSearchClickAdapter(getApplicationContext(), BookstoreUniversalSearchClick_doList);
        recyclerView.setAdapter(BookstoreUniversalSearchClick_adapter);


        // CustomScrollListener drives paging: reaching the bottom fetches the next offset, and
        // scrolling shows or hides the result header.
        recyclerView.addOnScrollListener(new CustomScrollListener());
        // Shown before the task starts, because the task dismisses it once a response is handled.
        mProgressDialog.show();

     // First fetch, using the URL built above and the current static page offset.
     new GetUniversities().execute();

        btsort=(Button)findViewById(R.id.btSort);
        btfilter=(Button)findViewById(R.id.btFilter);
        btfilter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // The paging statics are reset before leaving for FilterActivity, so the next
                // filtered launch starts at start=0 with 48 rows.
                page=0;
                page_size=48;
                Intent intent = new Intent(BookstoreUniversalSearchClick.this,FilterActivity.class);
                startActivity(intent);

            }
        });

        for(String str : filteruniv)
        {
            Log.d("thefilterunivos",str);
        }
        btsort.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                FragmentManager fm = getFragmentManager();
                // SortActivity is shown as a dialog on the framework FragmentManager under the tag
                // "sort_dialog"; the chosen order is applied in positivebt.
                new SortActivity().show(fm, "sort_dialog");

            }
        });
    }

    /**
     * Shows the app name only when the app bar is fully collapsed. Example: a total scroll range
     * of 300 and an offset of -300 sum to 0, so the title appears; any other offset after that
     * blanks it again. The range is cached on the first callback, and -1 marks it as not yet read.
     */
    private void initCollapsingToolbar() {
        final CollapsingToolbarLayout collapsingToolbar
                = (CollapsingToolbarLayout) findViewById(R.id.collapsing_toolbar);
        collapsingToolbar.setTitle(" ");
        AppBarLayout appBarLayout = (AppBarLayout) findViewById(R.id.appbar);
        appBarLayout.setExpanded(true);
        // hiding & showing the title when toolbar expanded & collapsed
        appBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {

            // isShow remembers whether the title is currently shown, so the title is blanked only
            // once on leaving the collapsed state instead of on every offset change.
            boolean isShow = false;
            int scrollRange = -1;

            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                if (scrollRange == -1) {
                    scrollRange = appBarLayout.getTotalScrollRange();
                }
                if (scrollRange + verticalOffset == 0) {
                    collapsingToolbar.setTitle(getString(R.string.app_name));
                    isShow = true;
                } else if (isShow) {
                    collapsingToolbar.setTitle(" ");
                    isShow = false;
                }
            }
        });
    }
    /**
     * Adds nothing to the default resume; the list is not reloaded when the activity returns.
     */
    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * Tab handling: a stored "UserId" below 1 (the default is 0) sends the user to LoginActivity
     * with Common.store_select set to "Profile". Logged-in users get the profile screen only when
     * role_user is "3" or "4"; cart and library set Common.personal_login before opening their
     * screens.
     */
    private void uiActions() {
        nav_bottom_bar.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelected(@IdRes final int tabId) {

                switch (tabId) {

                    case R.id.tab_profile:
                        if (AELUtil.getPreference(getApplicationContext(), "UserId", 0) < 1) {
                            Common.store_select = "Profile";
                            final Intent intent = new Intent(getApplicationContext(), LoginActivity.class);
                            startActivity(intent);
                        } else if ((AELUtil.getPreference(getApplicationContext(), "role_user", "").equals("4") || AELUtil.getPreference(getApplicationContext(), "role_user", "").equals("3"))) {
                            final Intent intent = new Intent(BookstoreUniversalSearchClick.this, ProfileActivity.class);
                            startActivity(intent);
                        }
                        break;

                    case R.id.tab_cart:

                        if (AELUtil.getPreference(getApplicationContext(), "UserId", 0) < 1) {
                            Common.store_select = "Profile";
                            final Intent intent8 = new Intent(getApplicationContext(), LoginActivity.class);
                            startActivity(intent8);
                        } else {
                            Common.personal_login = true;
                            final Intent intent8 = new Intent(BookstoreUniversalSearchClick.this, CartActivity.class);
                            startActivity(intent8);
                        }

                        break;
                    case R.id.tab_library:
                        if (AELUtil.getPreference(getApplicationContext(), "UserId", 0) < 1) {
                            Common.store_select = "Profile";
                            final Intent intent8 = new Intent(getApplicationContext(), LoginActivity.class);
                            startActivity(intent8);
                        } else {
                            Common.personal_login = true;
                            final Intent intent8 = new Intent(BookstoreUniversalSearchClick.this, MainActivity.class);
                            startActivity(intent8);
                        }

                        break;

                }
            }
        });

    }

    /**
     * Sort callback. Commons.selectedval 2 gives price descending, 1 price ascending and 0 newest
     * by id descending; any other value changes no sort flag. Paging restarts at offset 0 and the
     * end flag is cleared so loading can continue.
     */
    @Override
    public void positivebt(Boolean isFreeChecked) {
        Log.d("onPositiveButtonClick",":onPositiveButtonClick");
        Log.d("Commons.selctedval",""+Commons.selectedval);
      // From now on GetUniversities always appends a sort suffix instead of fetching plain pages.
      somesortclicked=true;
        page=0;
        page_size=48;
        reachedtotheend=false;
        if (Commons.selectedval == 2) {

            sortapplied=true;
            LowTohigh_Sort_Applied=false;
            New_Rel_Sort_Applied=false;

        }
        else if(Commons.selectedval==1)
        {
            LowTohigh_Sort_Applied=true;
            New_Rel_Sort_Applied=false;
            sortapplied=false;

        }
        else if(Commons.selectedval==0)
        {
            New_Rel_Sort_Applied=true;
            LowTohigh_Sort_Applied=false;
            sortapplied=false;
        }
       // Clearing first makes the sorted results replace the old ones instead of being appended
       // after them.
       if(!BookstoreUniversalSearchClick_doList.isEmpty())
       BookstoreUniversalSearchClick_doList.clear();
        new GetUniversities().execute();
    }
    /**
     * Equal gaps for a grid. Example with 2 columns and 14px spacing, edges included: column 0
     * gets left 14 and right 7, column 1 gets left 7 and right 14, so the outer edges are 14 and
     * the middle gap is 7+7=14. Only the first row gets a top gap, and every item gets a bottom
     * gap.
     */
    public class GridSpacingItemDecoration extends RecyclerView.ItemDecoration {

        private int spanCount;
        private int spacing;
        private boolean includeEdge;

        public GridSpacingItemDecoration(int spanCount, int spacing, boolean includeEdge) {
            this.spanCount = spanCount;
            this.spacing = spacing;
            this.includeEdge = includeEdge;
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            int position = parent.getChildAdapterPosition(view); // item position
            // Column from the adapter position: with 2 spans, positions 0,2,4 map to column 0 and
            // 1,3,5 to column 1.
            int column = position % spanCount; // item column

            if (includeEdge) {
                outRect.left = spacing - column * spacing / spanCount; // spacing - column * ((1f / spanCount) * spacing)
                outRect.right = (column + 1) * spacing / spanCount; // (column + 1) * ((1f / spanCount) * spacing)

                if (position < spanCount) { // top edge
                    outRect.top = spacing;
                }
                outRect.bottom = spacing; // item bottom
            } else {
                // Without edges, the example gives column 0 left 0 and right 7, and column 1 left
                // 7 and right 0, so only the inner gap remains; rows after the first get a top
                // gap.
                outRect.left = column * spacing / spanCount; // column * ((1f / spanCount) * spacing)
                outRect.right = spacing - (column + 1) * spacing / spanCount; // spacing - (column + 1) * ((1f /    spanCount) * spacing)
                if (position >= spanCount) {
                    outRect.top = spacing; // item top
                }
            }
        }
    }
    /**
     * Converting dp to pixel
     */
    private int dpToPx(int dp) {
        // Converts using the display density and rounds to the nearest pixel: 7dp is 14px at
        // density 2.0 and 10.5, rounded to 11px, at density 1.5.
        Resources r = getResources();
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, r.getDisplayMetrics()));
    }

    /**
     * Inflates the search action and links it to this activity's searchable configuration. Tapping
     * the search icon finishes this screen instead of expanding an inline query, and the close
     * listener returns false so the default close behaviour runs.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_search, menu);

        MenuItem searchItem = menu.findItem(R.id.action_search);
        SearchView searchView = (SearchView) MenuItemCompat.getActionView(searchItem);
        SearchManager searchManager = (SearchManager) getSystemService(Context.SEARCH_SERVICE);

        searchView.setSearchableInfo(searchManager.getSearchableInfo(getComponentName()));

        final TextView searchText = (TextView) searchView.findViewById(androidx.appcompat.R.id.search_src_text);

        searchView.setOnSearchClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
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
     * On selecting action bar icons
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Up navigation opens BookstoreUniversalSearch with an empty "value" extra. CLEAR_TOP
        // clears any activities above an existing instance of it, and this screen then finishes.
        switch (item.getItemId()) {
            case android.R.id.home:


                final Intent intent = new Intent(BookstoreUniversalSearchClick.this, BookstoreUniversalSearch.class);
                intent.putExtra("value", "");
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
                finish();
                return true;

            default:
                break;
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * Static accessors for searchString, so another class can read or set it without an instance.
     */
    public static String getSearchString() {
        return searchString;
    }

    public static void setSearchString(String searchString) {
        BookstoreUniversalSearchClick.searchString = searchString;
    }
    /**
     * True only when the first response of this instance fits in a single page (numFound at most
     * page_size); it is false for every later response.
     */
    private static boolean exclude;
    /**
     * The default back handling finishes this screen, and BookstoreUniversalSearch is then opened
     * with the same flags and extra that the up button uses.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        final Intent intent = new Intent(BookstoreUniversalSearchClick.this, BookstoreUniversalSearch.class);
        intent.putExtra("value", "");
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        finish();
    }
    static boolean dragging ;
    /**
     * Scroll listener that reports when the last item is visible. Example: 6 visible children
     * starting at position 18 of 24 items gives 6+18 >= 24.
     */
    class RecyclerViewListener extends RecyclerView.OnScrollListener{

        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {

            // 1 == RecyclerView.SCROLL_STATE_DRAGGING
            if (newState == 1){

                userScrolled = true;
            }
        }

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {

            GridLayoutManager llManager = (GridLayoutManager) recyclerView.getLayoutManager();
            llManager.findLastVisibleItemPosition();
            llManager.findLastVisibleItemPosition();
            int childCount = llManager.getChildCount();
            int itemCount = llManager.getItemCount();

            if (childCount + llManager.findFirstVisibleItemPosition() >= itemCount){
                Log.v("...", "Last Item Wow !");
            }

        }
    }
    /**
     * Checks run in order top, bottom, up, down. A list too short to scroll either way therefore
     * reports "top" and never "bottom", so no further page is fetched from it.
     */
    class CustomScrollListener extends RecyclerView.OnScrollListener {

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {

            if(!recyclerView.canScrollVertically(-1)) {
                onScrolledToTop();
            } else if(!recyclerView.canScrollVertically(1)) {
                onScrolledToBottom();
            } else if(dy < 0) {
                onScrolledUp();
            } else if(dy > 0) {
                onScrolledDown();
            }




        }

        public void onScrolledUp() {
            Log.d("onScrolledUp","onScrolledUp");

        }
        /**
         * Scrolling down hides the results header and count label to free screen space;
         * onScrolledToTop restores both.
         */
        public void onScrolledDown() {
            Log.d("onScrolledDown","onScrolledDown");

              findViewById(R.id.Result_relative_layout).setVisibility(View.GONE);
            Log.d("thetextvewis",""+tvNoofresults.getText().toString());
            tvNoofresults.setVisibility(View.GONE);
        }

        public void onScrolledToTop() {
              findViewById(R.id.Result_relative_layout).setVisibility(View.VISIBLE);
            Log.d("thetextvewis",""+tvNoofresults.getText().toString());
            tvNoofresults.setVisibility(View.VISIBLE);
            Log.d("onScrolledToTop","onScrolledToTop");

        }

        /**
         * Fetches the next offset only while online and before the end has been reached; offline,
         * it shows a toast and keeps the offset unchanged.
         */
        public void onScrolledToBottom() {
            if (Common.isOnline(getApplicationContext()) )
            {
                internetfound =true;
            }
            else
            {
                internetfound =false;
            }
            Log.d("onScrolledToBottom","onScrolledToBottom");
           if(!reachedtotheend && internetfound)
           {
               // Advances by a full page: with page_size 48, start goes 0, 48, 96.
               page = page + page_size;
               mProgressDialog.show();
               new GetUniversities().execute();
           }
           else if(!internetfound)
           {
               Toast.makeText(BookstoreUniversalSearchClick.this,"Loading Failed.!!Please check your Internet Connection.!",Toast.LENGTH_SHORT).show();
           }
        }
    }

    /**
     * Fetch-and-parse task. doInBackground builds the request URL from the static query, offset
     * and sort flags, parses the docs into loadedItems and sets the end and count state.
     * onPostExecute, on the UI thread, then either shows the end toast or appends the batch and
     * refreshes the count label.
     */
    public class GetUniversities extends AsyncTask<Void, Void, Void> {
        /**
         * A per-task buffer keeps the background thread away from the adapter's list; its items
         * are handed over only in onPostExecute.
         */
        private final List<BookStoreUniversalSearchClickDO> loadedItems = new ArrayList<>();

        @Override
        protected Void doInBackground(Void... arg0) {
            try {
                String jsonStr;

                // Creating service handler class instance
                HttpHandler sh = new HttpHandler();
                // Both arms build the same request from Commons.Filtered_Url_With_Univ and differ
                // only in their log tags. Any filtering is already inside that stored URL.
                if (Commons.univfilterapplied == false && Commons.catefilterapplied == false && Commons.pubfilterapplied == false && Commons.typefilterapplied == false && Commons.filetypefilterapplied == false) {

                    if (!somesortclicked) {
                        // Example paged request: the stored URL plus "&start=48&rows=48".
                        String pageUrl = Commons.Filtered_Url_With_Univ + "&start=" + page + "&rows=" + page_size;
                        // trim drops the leading space of the stored URL, and every remaining
                        // space (around OR and AND, and in sort suffixes) becomes %20.
                        jsonStr = sh.makeServiceCall(pageUrl.trim().replaceAll(" ", "%20"));
                        Log.d("CFiltered_Url_WithUniv",pageUrl);

                    } else {
                        // Only one sort flag is true after positivebt; the checks run high-to-low,
                        // then low-to-high, then newest.
                        if (sortapplied) {
                            New_URL = (Commons.Filtered_Url_With_Univ + "&start=" + page + "&rows=" + page_size + HightoLowConcat);
                        } else if (LowTohigh_Sort_Applied) {
                            New_URL = (Commons.Filtered_Url_With_Univ + "&start=" + page + "&rows=" + page_size + LowtoHighConcat);
                        } else if (New_Rel_Sort_Applied) {
                            New_URL = (Commons.Filtered_Url_With_Univ + "&start=" + page + "&rows=" + page_size + NewRelConcat);
                        }
                        jsonStr = sh.makeServiceCall(New_URL.trim().replaceAll(" ", "%20"));
                        Log.d("jsonstrfiltersortains", New_URL);
                    }
                } else {
                    if (!somesortclicked) {
                        String pageUrl = Commons.Filtered_Url_With_Univ + "&start=" + page + "&rows=" + page_size;
                        jsonStr = sh.makeServiceCall(pageUrl.trim().replaceAll(" ", "%20"));
                        Log.d("jsonstrfilterca;ledc", pageUrl);
                    } else {
                        if (sortapplied) {
                            New_URL = (Commons.Filtered_Url_With_Univ + "&start=" + page + "&rows=" + page_size + HightoLowConcat);
                        } else if (LowTohigh_Sort_Applied) {
                            New_URL = (Commons.Filtered_Url_With_Univ + "&start=" + page + "&rows=" + page_size + LowtoHighConcat);
                        } else if (New_Rel_Sort_Applied) {
                            New_URL = (Commons.Filtered_Url_With_Univ + "&start=" + page + "&rows=" + page_size + NewRelConcat);
                        }
                        jsonStr = sh.makeServiceCall(New_URL.trim().replaceAll(" ", "%20"));
                        Log.d("jsonstrfiltersorta", New_URL);
                    }
                }

                Log.d("resposnse", "Response from url: " + jsonStr);

                // A null response skips parsing entirely, so the task adds nothing and leaves the
                // end flag unchanged.
                if (jsonStr != null) {
                    JSONObject jsonObj = new JSONObject(jsonStr);
                    // The Solr "response" object holds numFound, the total number of matches
                    // across all pages, and docs, the rows of this page only.
                    String str = jsonObj.getString("response");
                    Log.d("reponse_outputads", str);
                    JSONObject paramObject = new JSONObject(str);
                    NoofResultsFound=paramObject.getString("numFound");
                    Log.d("numFoundis",NoofResultsFound);
                    int numfounds=Integer.parseInt(NoofResultsFound);
                    // tempcount reaches 1 only on the first parsed response since onCreate, so
                    // exclude can be true only for that response.
                    tempcount++;

                    if (page_size>=numfounds&&tempcount==1)
                    {
                        exclude=true;
                    }
                    else
                    {
                        exclude=false;
                    }
                    if(mProgressDialog.isShowing())
                    mProgressDialog.dismiss();
                    // End check. With numFound 100, starts 0, 48 and 96 load rows, and start 144
                    // is at least 100, so reachedtotheend is set and nothing is parsed. page>0
                    // keeps an empty first page from counting as the end.
                    if (page>0&&page>=numfounds&&!exclude) {
                        Log.d("endofthepagereached","endofthepagereached");
                        reachedtotheend = true;
                    } else {
                        JSONArray docsarr = new JSONArray(paramObject.getString("docs"));
                        Log.d("thelen",""+docsarr.length());
                        for (int i = 0; i < docsarr.length(); i++) {
                            JSONObject itemObject = docsarr.getJSONObject(i);
                            // Multi-valued fields arrive as JSON arrays and are re-parsed from
                            // their string form. Each loop leaves the last element in its field,
                            // for example ["A","B"] leaves "B".
                            JSONArray getdummys = new JSONArray(itemObject.getString("publisher_id"));
                            for (int c = 0; c < getdummys.length(); c++) {
                                publisher_id = getdummys.getString(c);
                                Log.d("pyblusihnerid111", publisher_id);
                            }

                            final JSONArray purchase_types = new JSONArray(itemObject.getString("purchase_type"));
                            for (int d = 0; d < purchase_types.length(); d++) {
                                purchase_type = purchase_types.getString(d);
                                Log.d("purchase_type111", purchase_type);
                            }

                            final JSONArray discount_prices = new JSONArray(itemObject.getString("discount_price"));
                            for (int e = 0; e < discount_prices.length(); e++) {
                                discount_price = discount_prices.getString(e);
                                Log.d("discount_price", discount_price);
                            }

                            final JSONArray univIds = new JSONArray(itemObject.getString("univId"));
                            for (int f = 0; f < univIds.length(); f++) {
                                univId = univIds.getString(f);
                                Log.d("univId1111", univId);
                            }

                            final JSONArray category_ids = new JSONArray(itemObject.getString("catId"));
                            for (int g = 0; g < category_ids.length(); g++) {
                                catId = category_ids.getString(g);
                                Log.d("catId1111", catId);
                            }

                            final JSONArray total_amts = new JSONArray(itemObject.getString("total_amt"));
                            for (int h = 0; h < total_amts.length(); h++) {
                                total_amt = total_amts.getString(h);
                                Log.d("total_amt1111", total_amt);
                            }

                            // image_s, price, name, id and _version_ are read as plain strings. A
                            // missing key throws, which drops the rest of the batch into the
                            // catch.
                            image_path = itemObject.getString("image_s");
                            price = itemObject.getString("price");

                            final JSONArray authorname = new JSONArray(itemObject.getString("authorName"));
                            for (int Y = 0; Y < authorname.length(); Y++) {
                                authorName = authorname.getString(Y);
                                Log.d("authorName1111", authorName);
                            }

                            // univName is optional, so it is reset per doc; without the reset a
                            // doc lacking the key would inherit the previous doc's value.
                            univName = "";
                            if (itemObject.has("univName")) {
                                final JSONArray univname = new JSONArray(itemObject.getString("univName"));
                                for (int z = 0; z < univname.length(); z++) {
                                    univName = univname.getString(z);
                                    Log.d("univName1111", univName);
                                }
                                // The static flag is raised as soon as any parsed doc carries
                                // univName, and nothing here lowers it.
                                Commons.univvalavailable = true;
                            }

                            final JSONArray publishername = new JSONArray(itemObject.getString("publisherName"));
                            for (int p = 0; p < publishername.length(); p++) {
                                publisherName = publishername.getString(p);
                                Log.d("publisherName1111", publisherName);
                            }

                            final JSONArray category = new JSONArray(itemObject.getString("catName"));
                            for (int l = 0; l < category.length(); l++) {
                                catName = category.getString(l);
                                Log.d("catNam1111e", catName);
                            }

                            name = itemObject.getString("name");
                            id = itemObject.getString("id");

                            final JSONArray discount_percenta = new JSONArray(itemObject.getString("discount_percent"));
                            for (int m = 0; m < discount_percenta.length(); m++) {
                                discount_percent = discount_percenta.getString(m);
                                Log.d("discount_percent1111", discount_percent);
                            }

                            final JSONArray content_codes = new JSONArray(itemObject.getString("content_code"));
                            for (int n = 0; n < content_codes.length(); n++) {
                                content_code = content_codes.getString(n);
                                Log.d("content_code1111", content_code);
                            }

                            version = itemObject.getString("_version_");
                            Log.d("pyblusihnerid", publisher_id);
                            Log.d("purchase_type111", purchase_type);
                            Log.d("discount_price1111", discount_price);
                            Log.d("univId1111", univId);
                            Log.d("catId1111", catId);
                            Log.d("total_amt1111", total_amt);
                            Log.d("image_path1111", image_path);
                            Log.d("authorName1111", authorName);
                            Log.d("publisherName1111", publisherName);
                            Log.d("catNam1111e", catName);
                            Log.d("discount_percent1111", discount_percent);
                            Log.d("content_code1111", content_code);
                            Log.d("price", price);
                            Log.d("version", version);
                            Log.d("name", name);

                            appended_url = image_path;
                            Log.d("appendedurlis", appended_url);

                            // The DO is built from the per-doc fields in the constructor's order:
                            // id, name, author, content code, image, category, university,
                            // publisher, price, discount price, total, discount percent.
                            BookStoreUniversalSearchClickDO bssearchdo = new BookStoreUniversalSearchClickDO(id, name, authorName, content_code, appended_url, catName, univName, publisherName, price, discount_price, total_amt, discount_percent);
                            loadedItems.add(bssearchdo);
                        }
                    }
                }
            }
            catch (Exception e) {
                // Any network or JSON error is only logged. Docs parsed before the failure stay in
                // loadedItems and are still appended in onPostExecute.
                Log.e("GetUniversities", "Failed to load results", e);
            }
                return null;

        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
            // The dialog is dismissed here as well, so it closes even when the response was null
            // or parsing failed.
            if(mProgressDialog.isShowing())
                mProgressDialog.dismiss();
            // At the end of the results nothing is appended, the list keeps its current items, and
            // a toast tells the user.
            if(reachedtotheend)
            {
                Toast.makeText(BookstoreUniversalSearchClick.this,"You are at the end of the page",Toast.LENGTH_LONG).show();
            }
            else
            {
                // Appending to the shared list and calling notifyDataSetChanged refreshes the
                // grid, and the label then shows the total from numFound rather than the number of
                // rows loaded.
                BookstoreUniversalSearchClick_doList.addAll(loadedItems);
                BookstoreUniversalSearchClick_adapter.notifyDataSetChanged();
                tvNoofresults.setText("Showing Result "+NoofResultsFound+" items");
            }



        }

    }
}
