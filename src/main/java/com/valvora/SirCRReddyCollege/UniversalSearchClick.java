/*
 * Shows search results for a text term as a two-column grid of catalog items fetched from a
 * Solr-style search server, and grows the grid as the user scrolls. onCreate reads how the screen
 * was launched: a typed search, a return from the filter screen, or a plain list open. It sets the
 * shared filter flags in Commons and assembles one query URL into Commons.Filtered_Url_With_Univ
 * from the publisher id, the chosen filter values and the escaped term. GetUniversities then
 * appends paging and optional sort parameters, downloads the JSON and adds the parsed items to the
 * list the adapter displays. Reaching the bottom widens the page and refetches, the sort dialog's
 * positivebt callback resets paging and refetches, and typing in the toolbar search view filters
 * the loaded items locally. The paging values and the end-of-results flags are static, so they
 * outlive one instance, and onCreate resets only some of them.
 */
package com.valvora.SirCRReddyCollege;

import android.app.ProgressDialog;
import android.app.SearchManager;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.RelativeLayout;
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
import com.valvora.SirCRReddyCollege.adapter.UniversalSearchClickAdapter;
import com.valvora.SirCRReddyCollege.bean.UniversalSearchClickDO;
import com.valvora.SirCRReddyCollege.util.AELUtil;
import com.valvora.SirCRReddyCollege.util.CallfromButtonClick;
import com.valvora.SirCRReddyCollege.util.Common;
import com.valvora.SirCRReddyCollege.util.Commons;
import com.valvora.SirCRReddyCollege.util.HttpHandler;

import java.io.UnsupportedEncodingException;
import java.lang.reflect.Field;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Acts as the search view's text listener and as the CallfromButtonClick receiver for the sort
 * dialog, so that dialog's positive button reaches positivebt here.
 */
public class UniversalSearchClick extends AppCompatActivity implements SearchView.OnQueryTextListener, CallfromButtonClick {

    private static int count = 1;
    /**
     * Counts the server responses parsed since onCreate zeroed it; GetUniversities uses it to tell
     * the first response apart from later pages.
     */
    private static int tempcount;
    /**
     * True only when the first response already holds every match (page_size at least numFound),
     * which stops the end-of-results check from firing on that first load.
     */
    private static boolean exclude;
    /**
     * Written by onScrolledToBottom from a fresh connectivity check just before it decides whether
     * to fetch the next page.
     */
    private static boolean internetfound;
    /**
     * Once set by GetUniversities, it blocks further page loads and makes onPostExecute show a
     * toast instead of refreshing; positivebt and onCreate clear it.
     */
    private static boolean reachedtotheend;
    private RecyclerView recyclerView;
    private Toolbar toolbar;
    private UniversalSearchClickAdapter universalSearchClickAdapter;
    /**
     * The same list instance is handed to the adapter, so items GetUniversities appends show up
     * after notifyDataSetChanged without passing a new list.
     */
    private List<UniversalSearchClickDO> universalSearchClickDoList;
    private BottomBar nav_bottom_bar;
    private Button btfilter,btsort;
    private String NoofResultsFound;
    private String authorName, catId, image_path, catName, publisherName, univName, version, id, name, univId, content_code;
    private String total_amt, price, discount_price, discount_percent, purchase_type, publisher_id;
    /**
     * Sent as the Solr rows parameter; it starts at 48 and grows by 48 on each bottom reach, so
     * each fetch asks for more rows than the one before.
     */
    public static int page_size = 48;
    /**
     * Sent as the start parameter; it is reset to 0 by the filter button and by positivebt and
     * goes up by one on each bottom reach.
     */
    public static int page = 0;
    static boolean dragging;
    String New_URL, appended_url;
    RecyclerView.LayoutManager layoutManager;
    int firstVisibleItem;
    int totalItemCount ;
    int visibleItemCount ;

    private String uniqueid, listid, SortValue;
    /**
     * Holds the last lowercased text typed into the search view, stored by filter() and exposed
     * through the static accessors.
     */
    private static String searchString = "";
    private String publisher_code_from_String;
    boolean userScrolled=false;
    private ProgressDialog mProgressDialog;
    private static String Search_Url;
    /**
     * Holds the joined university ids, e.g. "3 OR univId:7", that go inside the univId clause of
     * the query.
     */
    private String filter_val="";
    /**
     * Each holds one joined clause body for its filter kind, built the same way as filter_val with
     * its own field prefix (catId, cntType, fileType).
     */
    private  String filter_publisher_val="",filter_category_val="",filter_type_val="",filter_filetype_val="";
    /**
     * The id lists the filter screen passes back in the intent; onCreate copies in only the lists
     * whose marker reads "notempty".
     */
    private ArrayList<String> filteruniv=new ArrayList<>();
    private ArrayList<String> filterpublisher=new ArrayList<>();
    private ArrayList<String> filtercategory=new ArrayList<>();
    private ArrayList<String> filtertype=new ArrayList<>();
    private ArrayList<String> filterfiletype=new ArrayList<>();
    /**
     * Marker strings from the filter screen's intent, each expected to read "empty" or "notempty";
     * their combination picks which filter lists onCreate reads.
     */
    private String univfilter="", publishfilter="", categoryfilter="", typefilter="", filetypefilter="";

    private int previousTotal = 0;
    private boolean loading = true;
    private int visibleThreshold = 5;
    /**
     * Exactly one of sortapplied (price high to low), LowTohigh_Sort_Applied and
     * New_Rel_Sort_Applied is set by positivebt; somesortclicked tells GetUniversities to append a
     * sort at all.
     */
    private Boolean sortapplied=false,New_Rel_Sort_Applied=false,LowTohigh_Sort_Applied=false,somesortclicked=false;
    /**
     * Appended as the sort parameter; GetUniversities replaces the space with %20 before the
     * request is sent.
     */
    private String HightoLowConcat="&sort=price desc";
    private String LowtoHighConcat="&sort=price asc";
    private String NewRelConcat="&sort=id desc";
    /**
     * The header text that shows the result count, or "No Result Found" after a local filter with
     * no match.
     */
    TextView tvNoofresults;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // These statics survive from any earlier instance, so they are cleared before this screen
        // starts its first fetch; otherwise an old end flag would block loading.
        reachedtotheend=false;
        tempcount=0;
        exclude=false;
        setContentView(R.layout.universal_search_click);
        // The publisher id from resources is the first clause of every query this screen builds,
        // so all results are limited to that publisher.
        publisher_code_from_String =getResources().getString(R.string.publisher_id);
        tvNoofresults=findViewById(R.id.tvnumofresults);
        nav_bottom_bar = findViewById(R.id.bottomBar);
        nav_bottom_bar.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
        toolbar =  findViewById(R.id.toolbar);
        TextView toolbar_title = toolbar.findViewById(R.id.tvtoolbar_title);
        // The visible title is the search text kept in Commons; the action bar's own title is
        // blanked below so only this custom TextView shows.
        toolbar_title.setText(Commons.SearchText);
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle(" ");
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        // The up arrow arrives as android.R.id.home in onOptionsItemSelected, which goes back to
        // UniversalSearch.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // Must run after nav_bottom_bar is looked up above, because uiActions sets its tab
        // listener.
        uiActions();
        filteruniv=new ArrayList<>();
        filterpublisher=new ArrayList<>();
        filtercategory=new ArrayList<>();
        Bundle extras = getIntent().getExtras();
        // Not cancelable, so the grid cannot be used until GetUniversities dismisses it once its
        // fetch ends.
        mProgressDialog = new ProgressDialog(this);
        mProgressDialog.setTitle("Please wait..");
        mProgressDialog.setCancelable(false);
        // Three launch modes: "dummy" comes from a keyboard search in this screen (see
        // onEditorAction), "filterdummy" from the filter screen, and anything else is treated as a
        // list open carrying list_id and univ_name.
        if (getIntent().hasExtra("dummy") && extras!=null) {
            Log.d("dummyhot","hot");
            Commons.univfilterapplied=false;
            Commons.catefilterapplied=false;
            Commons.typefilterapplied=false;
            Commons.filetypefilterapplied=false;
            Commons.univ_name=extras.getString("univ_name");
            Log.d("dummyuniv",Commons.univ_name);
        }
        else if (getIntent().hasExtra("filterdummy") && extras!=null) {
            // Each marker decides whether the matching list extra is read; getString returns null
            // if a marker extra is absent, and the equals calls below would then throw.
            univfilter=extras.getString("univ");
            categoryfilter=extras.getString("category");
            typefilter=extras.getString("type");
            filetypefilter=extras.getString("filetype");
            // Every branch tests one combination of the four markers, copies the lists marked
            // "notempty" and sets the four Commons flags to match. For example univ "notempty",
            // category "empty", type "empty", filetype "notempty" reads filterlist and
            // filterfiletypelist and sets univ and filetype applied, with the others false.
            if(univfilter.equals("empty") && categoryfilter.equals("empty") && typefilter.equals("empty") && filetypefilter.equals("notempty")) {
                filterfiletype = extras.getStringArrayList("filterfiletypelist");
                Commons.catefilterapplied=false;
                Commons.typefilterapplied=false;
                Commons.filetypefilterapplied=true;
                Commons.univfilterapplied=false;
                Log.d("cameinside","cameinside");
            }
            else if (univfilter.equals("notempty") && categoryfilter.equals("notempty") && typefilter.equals("notempty") && filetypefilter.equals("notempty")) {
                filteruniv = extras.getStringArrayList("filterlist");
                filtercategory = extras.getStringArrayList("filtercategorylist");
                filtertype = extras.getStringArrayList("filtertypelist");
                filterfiletype = extras.getStringArrayList("filterfiletypelist");
                Commons.typefilterapplied=true;
                Commons.univfilterapplied=true;
                Commons.catefilterapplied=true;
                Commons.filetypefilterapplied=true;
                Log.d("univfilter3asd", univfilter);
                Log.d("publishfiltwerer", publishfilter);
                Log.d("catefilterapplied", categoryfilter);
            }

            else if (univfilter.equals("empty") && categoryfilter.equals("notempty") && typefilter.equals("notempty") && filetypefilter.equals("notempty")) {
                filtertype = extras.getStringArrayList("filtertypelist");
                filtercategory = extras.getStringArrayList("filtercategorylist");
                filterfiletype = extras.getStringArrayList("filterfiletypelist");
                Commons.catefilterapplied=true;
                Commons.typefilterapplied=true;
                Commons.univfilterapplied=false;
                Commons.filetypefilterapplied=true;
                Log.d("pubcatea", "oubacaer");
            }
            else if (univfilter.equals("empty") && categoryfilter.equals("empty") && typefilter.equals("notempty") && filetypefilter.equals("notempty")) {
                filterfiletype = extras.getStringArrayList("filterfiletypelist");
                filtertype = extras.getStringArrayList("filtertypelist");
                Commons.catefilterapplied=false;
                Commons.univfilterapplied=false;
                Commons.typefilterapplied=true;
                Commons.filetypefilterapplied=true;
            }
            else if (univfilter.equals("notempty") && categoryfilter.equals("empty") && typefilter.equals("notempty") && filetypefilter.equals("notempty")) {
                filterfiletype = extras.getStringArrayList("filterfiletypelist");
                filtertype = extras.getStringArrayList("filtertypelist");
                filteruniv= extras.getStringArrayList("filterlist");
                Commons.catefilterapplied=false;
                Commons.univfilterapplied=true;
                Commons.typefilterapplied=true;
                Commons.filetypefilterapplied=true;
            }
            else if (univfilter.equals("empty") && categoryfilter.equals("notempty") && typefilter.equals("empty") && filetypefilter.equals("notempty")) {
                filtercategory = extras.getStringArrayList("filtercategorylist");
                filterfiletype = extras.getStringArrayList("filterfiletypelist");
                Commons.catefilterapplied=true;
                Commons.typefilterapplied=false;
                Commons.filetypefilterapplied=true;
                Commons.univfilterapplied=false;
                Log.d("pubcatea", "oubacaer");
            }
            else if (univfilter.equals("notempty") && categoryfilter.equals("notempty") && typefilter.equals("empty") && filetypefilter.equals("notempty")) {
                Commons.univfilterapplied=true;
                Commons.filetypefilterapplied=true;
                Commons.typefilterapplied=false;
                Commons.catefilterapplied=true;
                filteruniv = extras.getStringArrayList("filterlist");
                filtercategory = extras.getStringArrayList("filtercategorylist");
                filterfiletype = extras.getStringArrayList("filterfiletypelist");
            }
            else if (univfilter.equals("notempty") && categoryfilter.equals("empty") && typefilter.equals("empty") && filetypefilter.equals("notempty")) {
                filteruniv = extras.getStringArrayList("filterlist");
                filterfiletype = extras.getStringArrayList("filterfiletypelist");
                Commons.univfilterapplied=true;
                Commons.catefilterapplied=false;
                Commons.typefilterapplied=false;
                Commons.filetypefilterapplied=true;
            }
            else if (univfilter.equals("notempty") && categoryfilter.equals("notempty") && typefilter.equals("notempty") && filetypefilter.equals("empty")) {
                filteruniv = extras.getStringArrayList("filterlist");
                filtercategory = extras.getStringArrayList("filtercategorylist");
                filtertype = extras.getStringArrayList("filtertypelist");
                Commons.univfilterapplied=true;
                Commons.typefilterapplied=true;
                Commons.filetypefilterapplied=false;
                Commons.catefilterapplied=true;
                Log.d("univfilter3asd", univfilter);
                Log.d("publishfiltwerer", publishfilter);
                Log.d("catefilterapplied", categoryfilter);
            }
            else if (univfilter.equals("empty") && categoryfilter.equals("notempty") && typefilter.equals("notempty") && filetypefilter.equals("empty")) {
                Commons.univfilterapplied=false;
                Commons.filetypefilterapplied=false;
                Commons.catefilterapplied=true;
                Commons.typefilterapplied=true;
                filtertype = extras.getStringArrayList("filtertypelist");
                filtercategory = extras.getStringArrayList("filtercategorylist");
                Log.d("pubcatea", "oubacaer");
            }
            else if (univfilter.equals("empty") && categoryfilter.equals("empty") && typefilter.equals("notempty") && filetypefilter.equals("empty")){
                Commons.univfilterapplied=false;
                Commons.filetypefilterapplied=false;
                Commons.catefilterapplied=false;
                Commons.typefilterapplied=true;
                filtertype = extras.getStringArrayList("filtertypelist");
            }
            else if (univfilter.equals("notempty") && categoryfilter.equals("empty") && typefilter.equals("notempty") && filetypefilter.equals("empty")){
                Commons.univfilterapplied=true;
                Commons.filetypefilterapplied=false;
                Commons.catefilterapplied=false;
                Commons.typefilterapplied=true;
                filtertype = extras.getStringArrayList("filtertypelist");
                filteruniv = extras.getStringArrayList("filterlist");
            }
            else if (univfilter.equals("empty") && categoryfilter.equals("notempty") && typefilter.equals("empty") && filetypefilter.equals("empty")){
                Commons.univfilterapplied=false;
                Commons.filetypefilterapplied=false;
                Commons.catefilterapplied=true;
                Commons.typefilterapplied=false;
                filtercategory = extras.getStringArrayList("filtercategorylist");
                Log.d("pubcatea", "oubacaer");
            }
            else if (univfilter.equals("empty") && categoryfilter.equals("empty") && typefilter.equals("empty") && filetypefilter.equals("empty")){
                Commons.univfilterapplied=false;
                Commons.filetypefilterapplied=false;
                Commons.catefilterapplied=false;
                Commons.typefilterapplied=false;
            }
            else if (univfilter.equals("notempty") && categoryfilter.equals("notempty") && typefilter.equals("empty") && filetypefilter.equals("empty")){
                Commons.univfilterapplied=true;
                Commons.catefilterapplied=true;
                Commons.filetypefilterapplied=false;
                Commons.typefilterapplied=false;
                filteruniv = extras.getStringArrayList("filterlist");
                filtercategory = extras.getStringArrayList("filtercategorylist");
            }
            else if (univfilter.equals("notempty") && categoryfilter.equals("empty") && typefilter.equals("empty") && filetypefilter.equals("empty")){
                Commons.univfilterapplied=true;
                Commons.filetypefilterapplied=false;
                Commons.catefilterapplied=false;
                Commons.typefilterapplied=false;
                filteruniv= extras.getStringArrayList("filterlist");
            }
            else if (univfilter.equals("empty") && categoryfilter.equals("empty") && typefilter.equals("empty") && filetypefilter.equals("empty")){
                Commons.univfilterapplied=false;
                Commons.filetypefilterapplied=false;
                Commons.catefilterapplied=false;
                Commons.typefilterapplied=false;
                filteruniv= extras.getStringArrayList("filterlist");
            }
        }
        else if (extras != null) {
            uniqueid = extras.getString("list_id");
            Commons.univ_name=extras.getString("univ_name");
            Log.d("uniqueidis", uniqueid);
            Log.d("univ_name", Commons.univ_name);
        } else {
            Log.d("erroeowhilere","error");
        }
        // Debug output only; the loop runs zero times when no category list was passed.
        for(String fil:filtercategory){
            Log.d("filtercategoradfy",fil);
        }

        Log.d("isCommo",Commons.univfilterapplied+"");
        Log.d("isCom",Commons.catefilterapplied+"");
        Log.d("issortapplied", String.valueOf(sortapplied));

        Log.d("isCoassammo",Commons.typefilterapplied+"");
        Log.d("isCaaaom",Commons.filetypefilterapplied+"");
        // The term is escaped and URL-encoded once and reused in every field clause. A null
        // Commons.univ_name yields null here, and the String.concat calls below throw on a null
        // argument, so univ_name is expected to be set by this point.
        String searchTerm = escapeQueryTerm(Commons.univ_name);

        // The flag combination picks which filter clauses join the query. Each query has the form
        // (publisher_id:P)AND(filter clauses)AND((name:T)+OR+(authorName:T)+OR+...), where each
        // "+" becomes a space when the server decodes the URL and T is the escaped term.
        if(!Commons.univfilterapplied && !Commons.catefilterapplied && !Commons.typefilterapplied && Commons.filetypefilterapplied){
            // The URL is rebuilt only when the needed list has entries; otherwise
            // Commons.Filtered_Url_With_Univ keeps the value it already held.
            if(!filterfiletype.isEmpty()){
                if(filterfiletype.size()==1){
                    filter_filetype_val=filterfiletype.get(0);
                }else{
                    for(int i=0;i<filterfiletype.size();i++){
                        if(i==0){
                            filter_filetype_val+=(filterfiletype.get(i));
                        }else{
                            filter_filetype_val+=" OR fileType:"+(filterfiletype.get(i));
                        }

                    }
                }
                Log.d("newfiltertypeval",filter_filetype_val);
                // The leading space is removed later by trim() in GetUniversities, before the
                // remaining spaces are turned into %20.
                Commons.Filtered_Url_With_Univ=" http://search.example:8983/solr/collection1/select?q=(publisher_id:";
                Commons.Filtered_Url_With_Univ=Commons.Filtered_Url_With_Univ.concat(publisher_code_from_String).concat(")");
                // For file types ["pdf","epub"] this adds "AND (fileType:pdf OR fileType:epub)",
                // with the first value left unprefixed because the clause opens with fileType:.
                Commons.Filtered_Url_With_Univ=Commons.Filtered_Url_With_Univ.concat("AND (fileType:").concat(filter_filetype_val).concat(")");
                Commons.Filtered_Url_With_Univ=Commons.Filtered_Url_With_Univ.concat("AND").concat("((name:").concat(searchTerm).concat(")");
                Commons.Filtered_Url_With_Univ=Commons.Filtered_Url_With_Univ.concat("+OR+(authorName:").concat(searchTerm).concat(")");
                Commons.Filtered_Url_With_Univ=Commons.Filtered_Url_With_Univ.concat("+OR+(univName:").concat(searchTerm).concat(filter_val).concat(")");
                Commons.Filtered_Url_With_Univ=Commons.Filtered_Url_With_Univ.concat("+OR+(publisherName:").concat(searchTerm).concat(")");
                Commons.Filtered_Url_With_Univ=Commons.Filtered_Url_With_Univ.concat("+OR+(catName:").concat(searchTerm).concat(")");
                Commons.Filtered_Url_With_Univ=Commons.Filtered_Url_With_Univ.concat("+OR+(content_code:").concat(searchTerm).concat(")").concat(")");
                // Asks the server for a JSON response, which GetUniversities parses; paging and
                // sort parameters are appended later, per request.
                Commons.Filtered_Url_With_Univ=Commons.Filtered_Url_With_Univ.concat("&wt=json&indent=true");
                Log.d("Filtered_UrlFULLNOsss",Commons.Filtered_Url_With_Univ);
            }
        }
        else if(Commons.univfilterapplied && !Commons.catefilterapplied && !Commons.typefilterapplied && Commons.filetypefilterapplied){
            if(!filteruniv.isEmpty() ){
                if(filteruniv.size()==1){
                    filter_val=filteruniv.get(0);
                }else{
                    // Worked case: ids ["3","7"] give "3" on the first pass, then "3 OR univId:7",
                    // which sits inside "(univId:" ... ")".
                    for(int i=0;i<filteruniv.size();i++){
                        if(i==0){
                            filter_val=(filteruniv.get(i));
                        }else{
                            filter_val=filter_val+" OR univId:"+(filteruniv.get(i));
                        }
                    }
                }
                if(filterfiletype.size()==1){
                    filter_filetype_val=filterfiletype.get(0);
                }else{
                    for(int i=0;i<filterfiletype.size();i++){
                        if(i==0){
                            filter_filetype_val=(filterfiletype.get(i));
                        }else{
                            filter_filetype_val=filter_filetype_val+" OR fileType:"+(filterfiletype.get(i));
                        }
                    }
                }
                Commons.Filtered_Url_With_Univ=" http://search.example:8983/solr/collection1/select?q=(publisher_id:";
                Commons.Filtered_Url_With_Univ=Commons.Filtered_Url_With_Univ.concat(publisher_code_from_String).concat(")");
                Commons.Filtered_Url_With_Univ=Commons.Filtered_Url_With_Univ.concat("AND").concat("(univId:").concat(filter_val).concat(" OR univId:14 ").concat(")");
                Commons.Filtered_Url_With_Univ=Commons.Filtered_Url_With_Univ.concat("AND (fileType:").concat(filter_filetype_val).concat(")");
                Commons.Filtered_Url_With_Univ=Commons.Filtered_Url_With_Univ.concat("AND").concat("((name:").concat(searchTerm).concat(")");
                Commons.Filtered_Url_With_Univ=Commons.Filtered_Url_With_Univ.concat("+OR+(authorName:").concat(searchTerm).concat(")");
                Commons.Filtered_Url_With_Univ=Commons.Filtered_Url_With_Univ.concat("+OR+(univName:").concat(searchTerm).concat(")");
                Commons.Filtered_Url_With_Univ=Commons.Filtered_Url_With_Univ.concat("+OR+(publisherName:").concat(searchTerm).concat(")");
                Commons.Filtered_Url_With_Univ=Commons.Filtered_Url_With_Univ.concat("+OR+(catName:").concat(searchTerm).concat(")");
                Commons.Filtered_Url_With_Univ=Commons.Filtered_Url_With_Univ.concat("+OR+(content_code:").concat(searchTerm).concat(")").concat(")");
                Commons.Filtered_Url_With_Univ=Commons.Filtered_Url_With_Univ.concat("&wt=json&indent=true");
                Log.d("Filtered_ith_univnotye",Commons.Filtered_Url_With_Univ);
            }
        }
        else if(!Commons.univfilterapplied && Commons.catefilterapplied && !Commons.typefilterapplied && Commons.filetypefilterapplied){
            if(!filtercategory.isEmpty()) {

                if (filtercategory.size()==1){
                    filter_category_val=filtercategory.get(0);
                }else {
                    for(int i=0;i<filtercategory.size();i++){
                        if(i==0){
                            filter_category_val=(filtercategory.get(i));
                        }else{
                            filter_category_val=filter_category_val+" OR catId:"+(filtercategory.get(i));
                        }
                    }
                }
                if(filterfiletype.size()==1){
                    filter_filetype_val=filterfiletype.get(0);
                }else{
                    for(int i=0;i<filterfiletype.size();i++){
                        if(i==0){
                            filter_filetype_val=(filterfiletype.get(i));
                        }else{
                            filter_filetype_val=filter_filetype_val+" OR fileType:"+(filterfiletype.get(i));
                        }
                    }
                }
                Commons.Filtered_Url_With_Univ=" http://search.example:8983/solr/collection1/select?q=(publisher_id:";
                Commons.Filtered_Url_With_Univ=Commons.Filtered_Url_With_Univ.concat(publisher_code_from_String).concat(")");
                Commons.Filtered_Url_With_Univ=Commons.Filtered_Url_With_Univ.concat("AND (catId:").concat(filter_category_val).concat(")");
                Commons.Filtered_Url_With_Univ=Commons.Filtered_Url_With_Univ.concat("AND (fileType:").concat(filter_filetype_val).concat(")");
                Commons.Filtered_Url_With_Univ=Commons.Filtered_Url_With_Univ.concat("AND").concat("((name:").concat(searchTerm).concat(")");
                Commons.Filtered_Url_With_Univ=Commons.Filtered_Url_With_Univ.concat("+OR+(authorName:").concat(searchTerm).concat(")");
                Commons.Filtered_Url_With_Univ=Commons.Filtered_Url_With_Univ.concat("+OR+(univName:").concat(searchTerm).concat(")");
                Commons.Filtered_Url_With_Univ=Commons.Filtered_Url_With_Univ.concat("+OR+(publisherName:").concat(searchTerm).concat(")");
                Commons.Filtered_Url_With_Univ=Commons.Filtered_Url_With_Univ.concat("+OR+(catName:").concat(searchTerm).concat(")");
                Commons.Filtered_Url_With_Univ=Commons.Filtered_Url_With_Univ.concat("+OR+(content_code:").concat(searchTerm).concat(")").concat(")");
                Commons.Filtered_Url_With_Univ=Commons.Filtered_Url_With_Univ.concat("&wt=json&indent=true");
                Log.d("Filt_PUBandcatenotype",Commons.Filtered_Url_With_Univ);
            }
        }
        else if(Commons.univfilterapplied && Commons.catefilterapplied && !Commons.typefilterapplied && Commons.filetypefilterapplied) {
            if (!filteruniv.isEmpty() && !filtercategory.isEmpty()) {
                if (filteruniv.size() == 1) {
                    filter_val = filteruniv.get(0);
                } else {
                    for (int i = 0; i < filteruniv.size(); i++) {
                        if (i == 0) {
                            filter_val = (filteruniv.get(i));
                        } else {
                            filter_val = filter_val + " OR univId:" + (filteruniv.get(i));
                        }
                    }
                }
                if (filtercategory.size() == 1) {
                    filter_category_val = filtercategory.get(0);
                } else {
                    for (int i = 0; i < filtercategory.size(); i++) {
                        if (i == 0) {
                            filter_category_val = (filtercategory.get(i));
                        } else {
                            filter_category_val = filter_category_val + " OR catId:" + (filtercategory.get(i));
                        }
                    }
                }
                if(filterfiletype.size()==1){
                    filter_filetype_val=filterfiletype.get(0);
                }else{
                    for(int i=0;i<filterfiletype.size();i++){
                        if(i==0){
                            filter_filetype_val=(filterfiletype.get(i));
                        }else{
                            filter_filetype_val=filter_filetype_val+" OR fileType:"+(filterfiletype.get(i));
                        }
                    }
                }
                Commons.Filtered_Url_With_Univ=" http://search.example:8983/solr/collection1/select?q=(publisher_id:";
                Commons.Filtered_Url_With_Univ=Commons.Filtered_Url_With_Univ.concat(publisher_code_from_String).concat(")");
                Commons.Filtered_Url_With_Univ=Commons.Filtered_Url_With_Univ.concat("AND").concat("(univId:").concat(filter_val).concat(" OR univId:14 ").concat(")");
                Commons.Filtered_Url_With_Univ=Commons.Filtered_Url_With_Univ.concat("AND (catId:").concat(filter_category_val).concat(")");
                Commons.Filtered_Url_With_Univ=Commons.Filtered_Url_With_Univ.concat("AND (fileType:").concat(filter_filetype_val).concat(")");
                Commons.Filtered_Url_With_Univ=Commons.Filtered_Url_With_Univ.concat("AND").concat("((name:").concat(searchTerm).concat(")");
                Commons.Filtered_Url_With_Univ=Commons.Filtered_Url_With_Univ.concat("+OR+(authorName:").concat(searchTerm).concat(")");
                Commons.Filtered_Url_With_Univ=Commons.Filtered_Url_With_Univ.concat("+OR+(univName:").concat(searchTerm).concat(")");
                Commons.Filtered_Url_With_Univ=Commons.Filtered_Url_With_Univ.concat("+OR+(publisherName:").concat(searchTerm).concat(")");
                Commons.Filtered_Url_With_Univ=Commons.Filtered_Url_With_Univ.concat("+OR+(catName:").concat(searchTerm).concat(")");
                Commons.Filtered_Url_With_Univ=Commons.Filtered_Url_With_Univ.concat("+OR+(content_code:").concat(searchTerm).concat(")").concat(")");
                Commons.Filtered_Url_With_Univ=Commons.Filtered_Url_With_Univ.concat("&wt=json&indent=true");
                Log.d("Filtered_Url_FULLNOTYPE",Commons.Filtered_Url_With_Univ);
            }

        }
        else if(!Commons.univfilterapplied && !Commons.catefilterapplied && Commons.typefilterapplied && Commons.filetypefilterapplied){
            if(!filtertype.isEmpty()){
                if(filtertype.size()==1){
                    filter_type_val=filtertype.get(0);
                }else{
                    for(int i=0;i<filtertype.size();i++){
                        if(i==0){
                            filter_type_val=(filtertype.get(i));
                        }else{
                            filter_type_val=filter_type_val+" OR cntType:"+(filtertype.get(i));
                        }
                    }
                }
                if(filterfiletype.size()==1){
                    filter_filetype_val=filterfiletype.get(0);
                }else{
                    for(int i=0;i<filterfiletype.size();i++){
                        if(i==0){
                            filter_filetype_val=(filterfiletype.get(i));
                        }else{
                            filter_filetype_val=filter_filetype_val+" OR fileType:"+(filterfiletype.get(i));
                        }
                    }
                }

                Commons.Filtered_Url_With_Univ=" http://search.example:8983/solr/collection1/select?q=(publisher_id:";
                Commons.Filtered_Url_With_Univ=Commons.Filtered_Url_With_Univ.concat(publisher_code_from_String).concat(")");
                Commons.Filtered_Url_With_Univ=Commons.Filtered_Url_With_Univ.concat("AND (cntType:").concat(filter_type_val).concat(")");
                Commons.Filtered_Url_With_Univ=Commons.Filtered_Url_With_Univ.concat("AND (fileType:").concat(filter_filetype_val).concat(")");
                Commons.Filtered_Url_With_Univ=Commons.Filtered_Url_With_Univ.concat("AND").concat("((name:").concat(searchTerm).concat(")");
                Commons.Filtered_Url_With_Univ=Commons.Filtered_Url_With_Univ.concat("+OR+(authorName:").concat(searchTerm).concat(")");
                Commons.Filtered_Url_With_Univ=Commons.Filtered_Url_With_Univ.concat("+OR+(univName:").concat(searchTerm).concat(")");
                Commons.Filtered_Url_With_Univ=Commons.Filtered_Url_With_Univ.concat("+OR+(publisherName:").concat(searchTerm).concat(")");
                Commons.Filtered_Url_With_Univ=Commons.Filtered_Url_With_Univ.concat("+OR+(catName:").concat(searchTerm).concat(filter_category_val).concat(")");
                Commons.Filtered_Url_With_Univ=Commons.Filtered_Url_With_Univ.concat("+OR+(content_code:").concat(searchTerm).concat(")").concat(")");
                Commons.Filtered_Url_With_Univ=Commons.Filtered_Url_With_Univ.concat("&wt=json&indent=true");
                Log.d("Filtered_Url_cate",Commons.Filtered_Url_With_Univ);
            }
        }
        else if(Commons.univfilterapplied && !Commons.catefilterapplied && Commons.typefilterapplied && Commons.filetypefilterapplied){
            if(!filteruniv.isEmpty()){
                if(filteruniv.size()==1){
                    filter_val=filteruniv.get(0);
                }else{
                    for(int i=0;i<filteruniv.size();i++){
                        if(i==0){
                            filter_val=(filteruniv.get(i));
                        }else{
                            filter_val=filter_val+" OR univId:"+(filteruniv.get(i));
                        }
                    }
                }
                if(filtertype.size()==1){
                    filter_type_val=filtertype.get(0);
                }else{
                    for(int i=0;i<filtertype.size();i++){
                        if(i==0){
                            filter_type_val=(filtertype.get(i));
                        }else{
                            filter_type_val=filter_type_val+" OR cntType:"+(filtertype.get(i));
                        }
                    }
                }
                if(filterfiletype.size()==1){
                    filter_filetype_val=filterfiletype.get(0);
                }else{
                    for(int i=0;i<filterfiletype.size();i++){
                        if(i==0){
                            filter_filetype_val=(filterfiletype.get(i));
                        }else{
                            filter_filetype_val=filter_filetype_val+" OR fileType:"+(filterfiletype.get(i));
                        }
                    }
                }
                Commons.Filtered_Url_With_Univ=" http://search.example:8983/solr/collection1/select?q=(publisher_id:";
                Commons.Filtered_Url_With_Univ=Commons.Filtered_Url_With_Univ.concat(publisher_code_from_String).concat(")");
                Commons.Filtered_Url_With_Univ=Commons.Filtered_Url_With_Univ.concat("AND").concat("(univId:").concat(filter_val).concat(" OR univId:14 ").concat(")");
                Commons.Filtered_Url_With_Univ=Commons.Filtered_Url_With_Univ.concat("AND (cntType:").concat(filter_type_val).concat(")");
                Commons.Filtered_Url_With_Univ=Commons.Filtered_Url_With_Univ.concat("AND (fileType:").concat(filter_filetype_val).concat(")");
                Commons.Filtered_Url_With_Univ=Commons.Filtered_Url_With_Univ.concat("AND").concat("((name:").concat(searchTerm).concat(")");
                Commons.Filtered_Url_With_Univ=Commons.Filtered_Url_With_Univ.concat("+OR+(authorName:").concat(searchTerm).concat(")");
                Commons.Filtered_Url_With_Univ=Commons.Filtered_Url_With_Univ.concat("+OR+(univName:").concat(searchTerm).concat(")");
                Commons.Filtered_Url_With_Univ=Commons.Filtered_Url_With_Univ.concat("+OR+(publisherName:").concat(searchTerm).concat(")");
                Commons.Filtered_Url_With_Univ=Commons.Filtered_Url_With_Univ.concat("+OR+(catName:").concat(searchTerm).concat(")");
                Commons.Filtered_Url_With_Univ=Commons.Filtered_Url_With_Univ.concat("+OR+(content_code:").concat(searchTerm).concat(")").concat(")");
                Commons.Filtered_Url_With_Univ=Commons.Filtered_Url_With_Univ.concat("&wt=json&indent=true");
                Log.d("Filtered_Url_With_univ",Commons.Filtered_Url_With_Univ);
            }

        }
        else if(!Commons.univfilterapplied && Commons.catefilterapplied && Commons.typefilterapplied && Commons.filetypefilterapplied){
            if(!filtercategory.isEmpty()){
                if (filtercategory.size()==1){
                    filter_category_val=filtercategory.get(0);
                }else {
                    for(int i=0;i<filtercategory.size();i++){
                        if(i==0){
                            filter_category_val=(filtercategory.get(i));
                        }else{
                            filter_category_val=filter_category_val+" OR catId:"+(filtercategory.get(i));
                        }
                    }
                }
                if(filtertype.size()==1){
                    filter_type_val=filtertype.get(0);
                }else{
                    for(int i=0;i<filtertype.size();i++){
                        if(i==0){
                            filter_type_val=(filtertype.get(i));
                        }else{
                            filter_type_val=filter_type_val+" OR cntType:"+(filtertype.get(i));
                        }
                    }
                }
                if(filterfiletype.size()==1){
                    filter_filetype_val=filterfiletype.get(0);
                }else{
                    for(int i=0;i<filterfiletype.size();i++){
                        if(i==0){
                            filter_filetype_val=(filterfiletype.get(i));
                        }else{
                            filter_filetype_val=filter_filetype_val+" OR fileType:"+(filterfiletype.get(i));
                        }
                    }
                }
                Commons.Filtered_Url_With_Univ=" http://search.example:8983/solr/collection1/select?q=(publisher_id:";
                Commons.Filtered_Url_With_Univ=Commons.Filtered_Url_With_Univ.concat(publisher_code_from_String).concat(")");
                Commons.Filtered_Url_With_Univ=Commons.Filtered_Url_With_Univ.concat("AND (catId:").concat(filter_category_val).concat(")");
                Commons.Filtered_Url_With_Univ=Commons.Filtered_Url_With_Univ.concat("AND (cntType:").concat(filter_type_val).concat(")");
                Commons.Filtered_Url_With_Univ=Commons.Filtered_Url_With_Univ.concat("AND (fileType:").concat(filter_filetype_val).concat(")");
                Commons.Filtered_Url_With_Univ=Commons.Filtered_Url_With_Univ.concat("AND").concat("((name:").concat(searchTerm).concat(")");
                Commons.Filtered_Url_With_Univ=Commons.Filtered_Url_With_Univ.concat("+OR+(authorName:").concat(searchTerm).concat(")");
                Commons.Filtered_Url_With_Univ=Commons.Filtered_Url_With_Univ.concat("+OR+(univName:").concat(searchTerm).concat(")");
                Commons.Filtered_Url_With_Univ=Commons.Filtered_Url_With_Univ.concat("+OR+(publisherName:").concat(searchTerm).concat(")");
                Commons.Filtered_Url_With_Univ=Commons.Filtered_Url_With_Univ.concat("+OR+(catName:").concat(searchTerm).concat(")");
                Commons.Filtered_Url_With_Univ=Commons.Filtered_Url_With_Univ.concat("+OR+(content_code:").concat(searchTerm).concat(")").concat(")");
                Commons.Filtered_Url_With_Univ=Commons.Filtered_Url_With_Univ.concat("&wt=json&indent=true");
                Log.d("Filtered_Url_PUBandcate",Commons.Filtered_Url_With_Univ);
            }
        }
        else if(Commons.univfilterapplied && Commons.catefilterapplied && Commons.typefilterapplied && Commons.filetypefilterapplied){
            if(!filteruniv.isEmpty() && !filtercategory.isEmpty()) {
                if (filteruniv.size()==1){
                    filter_val=filteruniv.get(0);
                }else {
                    for(int i=0;i<filteruniv.size();i++){
                        if(i==0){
                            filter_val=(filteruniv.get(i));
                        }else{
                            filter_val=filter_val+" OR univId:"+(filteruniv.get(i));
                        }
                    }
                }
                if (filtercategory.size()==1){
                    filter_category_val=filtercategory.get(0);
                }else {
                    for(int i=0;i<filtercategory.size();i++){
                        if(i==0){
                            filter_category_val=(filtercategory.get(i));
                        }else{
                            filter_category_val=filter_category_val+" OR catId:"+(filtercategory.get(i));
                        }
                    }
                }
                if (filtertype.size()==1){
                    filter_type_val=filtertype.get(0);
                }else {
                    for(int i=0;i<filtertype.size();i++){
                        if(i==0){
                            filter_type_val=(filtertype.get(i));
                        }else{
                            filter_type_val=filter_type_val+" OR cntType:"+(filtertype.get(i));
                        }
                    }
                }
                if(filterfiletype.size()==1){
                    filter_filetype_val=filterfiletype.get(0);
                }else{
                    for(int i=0;i<filterfiletype.size();i++){
                        if(i==0){
                            filter_filetype_val=(filterfiletype.get(i));
                        }else{
                            filter_filetype_val=filter_filetype_val+" OR fileType:"+(filterfiletype.get(i));
                        }
                    }
                }
                Commons.Filtered_Url_With_Univ=" http://search.example:8983/solr/collection1/select?q=(publisher_id:";
                Commons.Filtered_Url_With_Univ=Commons.Filtered_Url_With_Univ.concat(publisher_code_from_String).concat(")");
                Commons.Filtered_Url_With_Univ=Commons.Filtered_Url_With_Univ.concat("AND").concat("(univId:").concat(filter_val).concat(" OR univId:14 ").concat(")");
                Commons.Filtered_Url_With_Univ=Commons.Filtered_Url_With_Univ.concat("AND (catId:").concat(filter_category_val).concat(")");
                Commons.Filtered_Url_With_Univ=Commons.Filtered_Url_With_Univ.concat("AND (cntType:").concat(filter_type_val).concat(")");
                Commons.Filtered_Url_With_Univ=Commons.Filtered_Url_With_Univ.concat("AND (fileType:").concat(filter_filetype_val).concat(")");
                Commons.Filtered_Url_With_Univ=Commons.Filtered_Url_With_Univ.concat("AND").concat("((name:").concat(searchTerm).concat(")");
                Commons.Filtered_Url_With_Univ=Commons.Filtered_Url_With_Univ.concat("+OR+(authorName:").concat(searchTerm).concat(")");
                Commons.Filtered_Url_With_Univ=Commons.Filtered_Url_With_Univ.concat("+OR+(univName:").concat(searchTerm).concat(")");
                Commons.Filtered_Url_With_Univ=Commons.Filtered_Url_With_Univ.concat("+OR+(publisherName:").concat(searchTerm).concat(")");
                Commons.Filtered_Url_With_Univ=Commons.Filtered_Url_With_Univ.concat("+OR+(catName:").concat(searchTerm).concat(")");
                Commons.Filtered_Url_With_Univ=Commons.Filtered_Url_With_Univ.concat("+OR+(content_code:").concat(searchTerm).concat(")").concat(")");
                Commons.Filtered_Url_With_Univ=Commons.Filtered_Url_With_Univ.concat("&wt=json&indent=true");
                Log.d("Filtered_Url_FULL",Commons.Filtered_Url_With_Univ);
            }
        }
        else if(Commons.univfilterapplied && Commons.catefilterapplied && Commons.typefilterapplied && !Commons.filetypefilterapplied){
            if(!filteruniv.isEmpty() && !filtercategory.isEmpty()) {
                if (filteruniv.size()==1){
                    filter_val=filteruniv.get(0);
                }else {
                    for(int i=0;i<filteruniv.size();i++){
                        if(i==0){
                            filter_val=(filteruniv.get(i));
                        }else{
                            filter_val=filter_val+" OR univId:"+(filteruniv.get(i));
                        }
                    }
                }
                if (filtercategory.size()==1){
                    filter_category_val=filtercategory.get(0);
                }else {
                    for(int i=0;i<filtercategory.size();i++){
                        if(i==0){
                            filter_category_val=(filtercategory.get(i));
                        }else{
                            filter_category_val=filter_category_val+" OR catId:"+(filtercategory.get(i));
                        }
                    }
                }
                if (filtertype.size()==1){
                    filter_type_val=filtertype.get(0);
                }else {
                    for(int i=0;i<filtertype.size();i++){
                        if(i==0){
                            filter_type_val=(filtertype.get(i));
                        }else{
                            filter_type_val=filter_type_val+" OR cntType:"+(filtertype.get(i));
                        }
                    }
                }
                Commons.Filtered_Url_With_Univ=" http://search.example:8983/solr/collection1/select?q=(publisher_id:";
                Commons.Filtered_Url_With_Univ=Commons.Filtered_Url_With_Univ.concat(publisher_code_from_String).concat(")");
                Commons.Filtered_Url_With_Univ=Commons.Filtered_Url_With_Univ.concat("AND").concat("(univId:").concat(filter_val).concat(" OR univId:14 ").concat(")");
                Commons.Filtered_Url_With_Univ=Commons.Filtered_Url_With_Univ.concat("AND (catId:").concat(filter_category_val).concat(")");
                Commons.Filtered_Url_With_Univ=Commons.Filtered_Url_With_Univ.concat("AND (cntType:").concat(filter_type_val).concat(")");
                Commons.Filtered_Url_With_Univ=Commons.Filtered_Url_With_Univ.concat("AND").concat("((name:").concat(searchTerm).concat(")");
                Commons.Filtered_Url_With_Univ=Commons.Filtered_Url_With_Univ.concat("+OR+(authorName:").concat(searchTerm).concat(")");
                Commons.Filtered_Url_With_Univ=Commons.Filtered_Url_With_Univ.concat("+OR+(univName:").concat(searchTerm).concat(")");
                Commons.Filtered_Url_With_Univ=Commons.Filtered_Url_With_Univ.concat("+OR+(publisherName:").concat(searchTerm).concat(")");
                Commons.Filtered_Url_With_Univ=Commons.Filtered_Url_With_Univ.concat("+OR+(catName:").concat(searchTerm).concat(")");
                Commons.Filtered_Url_With_Univ=Commons.Filtered_Url_With_Univ.concat("+OR+(content_code:").concat(searchTerm).concat(")").concat(")");
                Commons.Filtered_Url_With_Univ=Commons.Filtered_Url_With_Univ.concat("&wt=json&indent=true");
                Log.d("Filtered_Url_FULL",Commons.Filtered_Url_With_Univ);
            }
        }
        else if(!Commons.univfilterapplied && !Commons.catefilterapplied && Commons.typefilterapplied && !Commons.filetypefilterapplied){
            if(!filtertype.isEmpty()){
                if(filtertype.size()==1){
                    filter_type_val=filtertype.get(0);
                }else{
                    for(int i=0;i<filtertype.size();i++){
                        if(i==0){
                            filter_type_val=(filtertype.get(i));
                        }else{
                            filter_type_val=filter_type_val+" OR cntType:"+(filtertype.get(i));
                        }
                    }
                }
                Commons.Filtered_Url_With_Univ=" http://search.example:8983/solr/collection1/select?q=(publisher_id:";
                Commons.Filtered_Url_With_Univ=Commons.Filtered_Url_With_Univ.concat(publisher_code_from_String).concat(")");
                Commons.Filtered_Url_With_Univ=Commons.Filtered_Url_With_Univ.concat("AND (cntType:").concat(filter_type_val).concat(")");
                Commons.Filtered_Url_With_Univ=Commons.Filtered_Url_With_Univ.concat("AND").concat("((name:").concat(searchTerm).concat(")");
                Commons.Filtered_Url_With_Univ=Commons.Filtered_Url_With_Univ.concat("+OR+(authorName:").concat(searchTerm).concat(")");
                Commons.Filtered_Url_With_Univ=Commons.Filtered_Url_With_Univ.concat("+OR+(univName:").concat(searchTerm).concat(")");
                Commons.Filtered_Url_With_Univ=Commons.Filtered_Url_With_Univ.concat("+OR+(publisherName:").concat(searchTerm).concat(")");
                Commons.Filtered_Url_With_Univ=Commons.Filtered_Url_With_Univ.concat("+OR+(catName:").concat(searchTerm).concat(filter_category_val).concat(")");
                Commons.Filtered_Url_With_Univ=Commons.Filtered_Url_With_Univ.concat("+OR+(content_code:").concat(searchTerm).concat(")").concat(")");
                Commons.Filtered_Url_With_Univ=Commons.Filtered_Url_With_Univ.concat("&wt=json&indent=true");
                Log.d("Filtered_Url_cate",Commons.Filtered_Url_With_Univ);
            }
        }
        else if(Commons.univfilterapplied && !Commons.catefilterapplied && Commons.typefilterapplied && !Commons.filetypefilterapplied){
            if(!filteruniv.isEmpty()){
                if(filteruniv.size()==1){
                    filter_val=filteruniv.get(0);
                }else{
                    for(int i=0;i<filteruniv.size();i++){
                        if(i==0){
                            filter_val=(filteruniv.get(i));
                        }else{
                            filter_val=filter_val+" OR univId:"+(filteruniv.get(i));
                        }
                    }
                }
                if(filtertype.size()==1){
                    filter_type_val=filtertype.get(0);
                }else{
                    for(int i=0;i<filtertype.size();i++){
                        if(i==0){
                            filter_type_val=(filtertype.get(i));
                        }else{
                            filter_type_val=filter_type_val+" OR cntType:"+(filtertype.get(i));
                        }
                    }
                }
                Commons.Filtered_Url_With_Univ=" http://search.example:8983/solr/collection1/select?q=(publisher_id:";
                Commons.Filtered_Url_With_Univ=Commons.Filtered_Url_With_Univ.concat(publisher_code_from_String).concat(")");
                Commons.Filtered_Url_With_Univ=Commons.Filtered_Url_With_Univ.concat("AND").concat("(univId:").concat(filter_val).concat(" OR univId:14 ").concat(")");
                Commons.Filtered_Url_With_Univ=Commons.Filtered_Url_With_Univ.concat("AND (cntType:").concat(filter_type_val).concat(")");
                Commons.Filtered_Url_With_Univ=Commons.Filtered_Url_With_Univ.concat("AND").concat("((name:").concat(searchTerm).concat(")");
                Commons.Filtered_Url_With_Univ=Commons.Filtered_Url_With_Univ.concat("+OR+(authorName:").concat(searchTerm).concat(")");
                Commons.Filtered_Url_With_Univ=Commons.Filtered_Url_With_Univ.concat("+OR+(univName:").concat(searchTerm).concat(")");
                Commons.Filtered_Url_With_Univ=Commons.Filtered_Url_With_Univ.concat("+OR+(publisherName:").concat(searchTerm).concat(")");
                Commons.Filtered_Url_With_Univ=Commons.Filtered_Url_With_Univ.concat("+OR+(catName:").concat(searchTerm).concat(")");
                Commons.Filtered_Url_With_Univ=Commons.Filtered_Url_With_Univ.concat("+OR+(content_code:").concat(searchTerm).concat(")").concat(")");
                Commons.Filtered_Url_With_Univ=Commons.Filtered_Url_With_Univ.concat("&wt=json&indent=true");
                Log.d("Filtered_Url_With_univ",Commons.Filtered_Url_With_Univ);
            }
        }
        else if(!Commons.univfilterapplied && Commons.catefilterapplied && Commons.typefilterapplied && !Commons.filetypefilterapplied){
            if(!filtercategory.isEmpty()){
                if (filtercategory.size()==1){
                    filter_category_val=filtercategory.get(0);
                }else {
                    for(int i=0;i<filtercategory.size();i++){
                        if(i==0){
                            filter_category_val=(filtercategory.get(i));
                        }else{
                            filter_category_val=filter_category_val+" OR catId:"+(filtercategory.get(i));
                        }
                    }
                }
                if(filtertype.size()==1){
                    filter_type_val=filtertype.get(0);
                }else{
                    for(int i=0;i<filtertype.size();i++){
                        if(i==0){
                            filter_type_val=(filtertype.get(i));
                        }else{
                            filter_type_val=filter_type_val+" OR cntType:"+(filtertype.get(i));
                        }
                    }
                }
                Commons.Filtered_Url_With_Univ=" http://search.example:8983/solr/collection1/select?q=(publisher_id:";
                Commons.Filtered_Url_With_Univ=Commons.Filtered_Url_With_Univ.concat(publisher_code_from_String).concat(")");
                Commons.Filtered_Url_With_Univ=Commons.Filtered_Url_With_Univ.concat("AND (catId:").concat(filter_category_val).concat(")");
                Commons.Filtered_Url_With_Univ=Commons.Filtered_Url_With_Univ.concat("AND (cntType:").concat(filter_type_val).concat(")");
                Commons.Filtered_Url_With_Univ=Commons.Filtered_Url_With_Univ.concat("AND").concat("((name:").concat(searchTerm).concat(")");
                Commons.Filtered_Url_With_Univ=Commons.Filtered_Url_With_Univ.concat("+OR+(authorName:").concat(searchTerm).concat(")");
                Commons.Filtered_Url_With_Univ=Commons.Filtered_Url_With_Univ.concat("+OR+(univName:").concat(searchTerm).concat(")");
                Commons.Filtered_Url_With_Univ=Commons.Filtered_Url_With_Univ.concat("+OR+(publisherName:").concat(searchTerm).concat(")");
                Commons.Filtered_Url_With_Univ=Commons.Filtered_Url_With_Univ.concat("+OR+(catName:").concat(searchTerm).concat(")");
                Commons.Filtered_Url_With_Univ=Commons.Filtered_Url_With_Univ.concat("+OR+(content_code:").concat(searchTerm).concat(")").concat(")");
                Commons.Filtered_Url_With_Univ=Commons.Filtered_Url_With_Univ.concat("&wt=json&indent=true");
                Log.d("Filtered_Url_PUBandcate",Commons.Filtered_Url_With_Univ);
            }
        }
        else if(Commons.univfilterapplied && Commons.catefilterapplied && !Commons.typefilterapplied && !Commons.filetypefilterapplied) {
            if (!filteruniv.isEmpty() && !filtercategory.isEmpty()) {
                if (filteruniv.size()==1){
                    filter_val=filteruniv.get(0);
                }else {
                    for(int i=0;i<filteruniv.size();i++){
                        if(i==0){
                            filter_val=(filteruniv.get(i));
                        }else{
                            filter_val=filter_val+" OR univId:"+(filteruniv.get(i));
                        }
                    }
                }
                if (filtercategory.size()==1){
                    filter_category_val=filtercategory.get(0);
                }else {
                    for(int i=0;i<filtercategory.size();i++){
                        if(i==0){
                            filter_category_val=(filtercategory.get(i));
                        }else{
                            filter_category_val=filter_category_val+" OR catId:"+(filtercategory.get(i));
                        }
                    }
                }
                Commons.Filtered_Url_With_Univ=" http://search.example:8983/solr/collection1/select?q=(publisher_id:";
                Commons.Filtered_Url_With_Univ=Commons.Filtered_Url_With_Univ.concat(publisher_code_from_String).concat(")");
                Commons.Filtered_Url_With_Univ=Commons.Filtered_Url_With_Univ.concat("AND").concat("(univId:").concat(filter_val).concat(" OR univId:14 ").concat(")");
                Commons.Filtered_Url_With_Univ=Commons.Filtered_Url_With_Univ.concat("AND (catId:").concat(filter_category_val).concat(")");
                Commons.Filtered_Url_With_Univ=Commons.Filtered_Url_With_Univ.concat("AND").concat("((name:").concat(searchTerm).concat(")");
                Commons.Filtered_Url_With_Univ=Commons.Filtered_Url_With_Univ.concat("+OR+(authorName:").concat(searchTerm).concat(")");
                Commons.Filtered_Url_With_Univ=Commons.Filtered_Url_With_Univ.concat("+OR+(univName:").concat(searchTerm).concat(")");
                Commons.Filtered_Url_With_Univ=Commons.Filtered_Url_With_Univ.concat("+OR+(publisherName:").concat(searchTerm).concat(")");
                Commons.Filtered_Url_With_Univ=Commons.Filtered_Url_With_Univ.concat("+OR+(catName:").concat(searchTerm).concat(")");
                Commons.Filtered_Url_With_Univ=Commons.Filtered_Url_With_Univ.concat("+OR+(content_code:").concat(searchTerm).concat(")").concat(")");
                Commons.Filtered_Url_With_Univ=Commons.Filtered_Url_With_Univ.concat("&wt=json&indent=true");
                Log.d("Filtered_Url_FULLNOTYPE",Commons.Filtered_Url_With_Univ);
            }
        }
        else if(Commons.univfilterapplied && !Commons.catefilterapplied && !Commons.typefilterapplied && !Commons.filetypefilterapplied){
            if(!filteruniv.isEmpty()){
                if(filteruniv.size()==1){
                    filter_val=filteruniv.get(0);
                }else{
                    for(int i=0;i<filteruniv.size();i++){
                        if(i==0){
                            filter_val=(filteruniv.get(i));
                        }else{
                            filter_val=filter_val+" OR univId:"+(filteruniv.get(i));
                        }
                    }
                }
                Commons.Filtered_Url_With_Univ=" http://search.example:8983/solr/collection1/select?q=(publisher_id:";
                Commons.Filtered_Url_With_Univ=Commons.Filtered_Url_With_Univ.concat(publisher_code_from_String).concat(")");
                Commons.Filtered_Url_With_Univ=Commons.Filtered_Url_With_Univ.concat("AND").concat("(univId:").concat(filter_val).concat(" OR univId:14 ").concat(")");
                Commons.Filtered_Url_With_Univ=Commons.Filtered_Url_With_Univ.concat("AND").concat("((name:").concat(searchTerm).concat(")");
                Commons.Filtered_Url_With_Univ=Commons.Filtered_Url_With_Univ.concat("+OR+(authorName:").concat(searchTerm).concat(")");
                Commons.Filtered_Url_With_Univ=Commons.Filtered_Url_With_Univ.concat("+OR+(univName:").concat(searchTerm).concat(")");
                Commons.Filtered_Url_With_Univ=Commons.Filtered_Url_With_Univ.concat("+OR+(publisherName:").concat(searchTerm).concat(")");
                Commons.Filtered_Url_With_Univ=Commons.Filtered_Url_With_Univ.concat("+OR+(catName:").concat(searchTerm).concat(")");
                Commons.Filtered_Url_With_Univ=Commons.Filtered_Url_With_Univ.concat("+OR+(content_code:").concat(searchTerm).concat(")").concat(")");
                Commons.Filtered_Url_With_Univ=Commons.Filtered_Url_With_Univ.concat("&wt=json&indent=true");
                Log.d("Filtered_ith_univnotye",Commons.Filtered_Url_With_Univ);
            }
        }
        else if(!Commons.univfilterapplied && Commons.catefilterapplied && !Commons.typefilterapplied && !Commons.filetypefilterapplied){
            if(!filtercategory.isEmpty()) {

                if (filtercategory.size()==1){
                    filter_category_val=filtercategory.get(0);
                }else {
                    for(int i=0;i<filtercategory.size();i++){
                        if(i==0){
                            filter_category_val=(filtercategory.get(i));
                        }else{
                            filter_category_val=filter_category_val+" OR catId:"+(filtercategory.get(i));
                        }
                    }
                }
                Commons.Filtered_Url_With_Univ=" http://search.example:8983/solr/collection1/select?q=(publisher_id:";
                Commons.Filtered_Url_With_Univ=Commons.Filtered_Url_With_Univ.concat(publisher_code_from_String).concat(")");
                Commons.Filtered_Url_With_Univ=Commons.Filtered_Url_With_Univ.concat("AND (catId:").concat(filter_category_val).concat(")");
                Commons.Filtered_Url_With_Univ=Commons.Filtered_Url_With_Univ.concat("AND").concat("((name:").concat(searchTerm).concat(")");
                Commons.Filtered_Url_With_Univ=Commons.Filtered_Url_With_Univ.concat("+OR+(authorName:").concat(searchTerm).concat(")");
                Commons.Filtered_Url_With_Univ=Commons.Filtered_Url_With_Univ.concat("+OR+(univName:").concat(searchTerm).concat(")");
                Commons.Filtered_Url_With_Univ=Commons.Filtered_Url_With_Univ.concat("+OR+(publisherName:").concat(searchTerm).concat(")");
                Commons.Filtered_Url_With_Univ=Commons.Filtered_Url_With_Univ.concat("+OR+(catName:").concat(searchTerm).concat(")");
                Commons.Filtered_Url_With_Univ=Commons.Filtered_Url_With_Univ.concat("+OR+(content_code:").concat(searchTerm).concat(")").concat(")");
                Commons.Filtered_Url_With_Univ=Commons.Filtered_Url_With_Univ.concat("&wt=json&indent=true");
                Log.d("Filt_PUBandcatenotype",Commons.Filtered_Url_With_Univ);
            }
        }
        else {
            Commons.Filtered_Url_With_Univ=" http://search.example:8983/solr/collection1/select?q=(publisher_id:";
            Commons.Filtered_Url_With_Univ=Commons.Filtered_Url_With_Univ.concat(publisher_code_from_String).concat(")").concat("AND").concat("((name:").concat(searchTerm).concat(")+OR+(authorName:").concat(searchTerm).concat(")+OR+(univName:").concat(searchTerm).concat(")+OR+(publisherName:").concat(searchTerm).concat(")+OR+(catName:").concat(searchTerm).concat(")+OR+(content_code:").concat(searchTerm).concat("))").concat("&wt=json&indent=true");
            Log.d("finalstringis",Commons.Filtered_Url_With_Univ);
        }



        // A fresh list and adapter for this instance; the adapter holds this same list object,
        // which GetUniversities fills.
        universalSearchClickDoList = new ArrayList<>();
        recyclerView = findViewById(R.id.recycler_view);
        recyclerView.setHasFixedSize(true);
        // Two columns; the decoration below uses the same span count of 2 so its spacing maths
        // lines up with the grid.
        layoutManager = new GridLayoutManager(this, 2);
        recyclerView.setLayoutManager(layoutManager);
        // 7dp is turned into pixels for this screen's density, and includeEdge adds spacing on the
        // outer edges as well as between the columns.
        recyclerView.addItemDecoration(new GridSpacingItemDecoration(2, dpToPx(7), true));
        universalSearchClickAdapter = new UniversalSearchClickAdapter(getApplicationContext(),universalSearchClickDoList);
        recyclerView.setAdapter(universalSearchClickAdapter);
        // This listener drives the header hiding and loads the next page when the bottom is
        // reached.
        recyclerView.addOnScrollListener(new CustomScrollListener());
        // The dialog is shown before the task starts and is dismissed inside GetUniversities once
        // its fetch ends.
        mProgressDialog.show();
        new GetUniversities().execute();
        btsort=findViewById(R.id.btSort);
        btfilter=findViewById(R.id.btFilter);
        btfilter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Paging is put back to its first-page values before opening the filter screen,
                // because these statics would otherwise carry the grown values into the next
                // search.
                page=0;
                page_size=48;
                startActivity(new Intent(UniversalSearchClick.this,FilterActivity.class));
            }
        });
        for (String univ:filteruniv){
            Log.d("thefilterunivos",univ);
        }

        // The sort dialog reports the user's choice back through positivebt, which reads
        // Commons.selectedval.
        btsort.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SortActivity sortdialog=new SortActivity();
                sortdialog.show(UniversalSearchClick.this.getFragmentManager(),"sort_dialog");
            }
        });
    }


    /**
     * Opens the offline screen; the cart tab calls this when Common.isOnline reports no
     * connection.
     */
    public void no_internet_redirect() {
        startActivity(new Intent(getApplicationContext(), NoInternetFragment.class));
    }

    /**
     * Shows the app name in the collapsing toolbar only while the app bar is fully collapsed, and
     * blanks it otherwise.
     */
    private void initCollapsingToolbar() {
        final CollapsingToolbarLayout collapsingToolbar =
                findViewById(R.id.collapsing_toolbar);
        collapsingToolbar.setTitle(" ");
        AppBarLayout appBarLayout = findViewById(R.id.appbar);
        appBarLayout.setExpanded(true);
        appBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            boolean isShow = false;
            int scrollRange = -1;
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                // The scroll range is read once, on the first callback, when the layout has been
                // measured.
                if (scrollRange == -1) {
                    scrollRange = appBarLayout.getTotalScrollRange();
                }
                // verticalOffset runs from 0 down to minus the range, e.g. range 300 and offset
                // -300 sum to 0, which is the fully collapsed state.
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

    @Override
    protected void onResume() {
        super.onResume();
    }


    /**
     * Returning false leaves a submitted query to the search view's default handling; the keyboard
     * search action is handled in onEditorAction instead.
     */
    @Override
    public boolean onQueryTextSubmit(String query) {
        return false;
    }

    /**
     * Filters only the items already loaded; nothing is fetched from the server while typing.
     */
    @Override
    public boolean onQueryTextChange(String newText) {
        final List<UniversalSearchClickDO> filteredModelList = filter(universalSearchClickDoList, newText);
        // Any match makes the grid visible again, undoing the hiding that filter() does for
        // non-matching items, and hands the matches to the adapter.
        if (filteredModelList.size()>0){
            recyclerView.setVisibility(View.VISIBLE);
            universalSearchClickAdapter.setFilter(filteredModelList);
            return true;
        }
        tvNoofresults.setText("No Result Found");
        return false;
    }

    /**
     * Matches the lowercased query as a substring of each item's name, price, image url, discount
     * price or discount percent. For query "45", an item priced "450" matches. The input list
     * itself is left unchanged.
     */
    private List<UniversalSearchClickDO> filter(List<UniversalSearchClickDO> models, String query) {
        final String lowerCaseQuery = query.toLowerCase();
        // Stored in the static field so getSearchString returns the last typed query.
        searchString = lowerCaseQuery;
        final List<UniversalSearchClickDO> filteredModelList = new ArrayList<>();
        for (UniversalSearchClickDO model : models) {
            final String text = model.getName().toLowerCase();
            final String price = model.getPrice().toLowerCase();
            final String appended_url = model.getAppended_url().toLowerCase();
            final  String Dur_Price1=model.getDiscount_price().toLowerCase();
            final  String Dur_Price2=model.getDiscount_percent().toLowerCase();

            if (text.contains(lowerCaseQuery) || price.contains(lowerCaseQuery) || appended_url.contains(lowerCaseQuery) || Dur_Price1.contains(lowerCaseQuery) || Dur_Price2.contains(lowerCaseQuery)) {
                filteredModelList.add(model);
                // Rewritten on each match, so after the loop it shows the final match count.
                tvNoofresults.setText("Showing Result "+filteredModelList.size() + " items");
            }else {
                Log.d("notfoundd","nptjndfa");
                // Any single non-match hides the grid; onQueryTextChange shows it again only when
                // at least one item matched.
                recyclerView.setVisibility(View.GONE);
            }
        }
        universalSearchClickAdapter.notifyDataSetChanged();
        return filteredModelList;
    }
    /**
     * Fetches one page for the current query and appends its items to universalSearchClickDoList.
     * Every fetch reads the static page, page_size and Commons.Filtered_Url_With_Univ, so those
     * must be set before execute() is called.
     */
    public class GetUniversities extends AsyncTask<Void, Void, Void> {
        private final List<UniversalSearchClickDO> fetchedItems = new ArrayList<>();
        private final int startOffset = page;
        @Override
        protected Void doInBackground(Void... arg0) {
            try {
                HttpHandler sh = new HttpHandler();
                String jsonStr;
                // With no filter flag set (publisher included), a sort suffix is added only after
                // the sort dialog was used; the branches below handle the filtered cases the same
                // way.
                if(!Commons.univfilterapplied && !Commons.catefilterapplied && !Commons.pubfilterapplied && !Commons.typefilterapplied && !Commons.filetypefilterapplied){
                    if (somesortclicked == true) {
                        if (sortapplied == true) {
                            // Example: start 0, rows 48 and price high to low give
                            // "...&start=0&rows=48&sort=price desc" before encoding.
                            New_URL = Commons.Filtered_Url_With_Univ+"&start="+page+"&rows="+page_size+HightoLowConcat;
                        } else if (LowTohigh_Sort_Applied == true) {
                            New_URL = Commons.Filtered_Url_With_Univ+"&start="+page+"&rows="+page_size+LowtoHighConcat;
                        } else if (New_Rel_Sort_Applied == true) {
                            New_URL = Commons.Filtered_Url_With_Univ+"&start="+page+"&rows="+page_size+NewRelConcat;
                        }
                        // trim() drops the leading space of the stored query, and every remaining
                        // space, such as those in "price desc" or " OR univId:", is sent as %20.
                        String UrlENcoding = New_URL.trim().replaceAll(" ", "%20");
                        jsonStr = sh.makeServiceCall(UrlENcoding);
                        Log.d("jsonstrfiltersortains", New_URL);
                    } else {
                        String searchUrl = Commons.Filtered_Url_With_Univ+"&start="+page+"&rows="+page_size;
                        String UrlENcoding = searchUrl.trim().replaceAll(" ", "%20");
                        jsonStr = sh.makeServiceCall(UrlENcoding);
                        Log.d("CFiltered_Url_WithUniv", searchUrl);
                    }
                }
                else if (somesortclicked == false) {
                    String searchUrl = Commons.Filtered_Url_With_Univ+"&start="+page+"&rows="+page_size;
                    String UrlENcoding = searchUrl.trim().replaceAll(" ", "%20");
                    jsonStr = sh.makeServiceCall(UrlENcoding);
                    Log.d("jsonstrfilterca;ledc", searchUrl);
                } else {
                    if (sortapplied == true) {
                        New_URL = Commons.Filtered_Url_With_Univ+"&start="+page+"&rows="+page_size+HightoLowConcat;
                    } else if (LowTohigh_Sort_Applied == true) {
                        New_URL = Commons.Filtered_Url_With_Univ+"&start="+page+"&rows="+page_size+LowtoHighConcat;
                    } else if (New_Rel_Sort_Applied == true) {
                        New_URL = Commons.Filtered_Url_With_Univ+"&start="+page+"&rows="+page_size+NewRelConcat;
                    }
                    String UrlENcoding = New_URL.trim().replaceAll(" ", "%20");
                    jsonStr = sh.makeServiceCall(UrlENcoding);
                    Log.d("jsonstrfiltersorta", New_URL);
                }
                Log.d("resposnse", "Response from url: " + jsonStr);
                // A null response skips all parsing, so the list keeps what it had; onPostExecute
                // still closes the dialog.
                if (jsonStr != null) {
                    JSONObject jsonObj = new JSONObject(jsonStr);
                    String jobj = jsonObj.getString("response");
                    Log.d("reponse_outputads", jobj);
                    JSONObject jsonObj2 = new JSONObject(jobj);
                    // numFound is the server's total match count for the query, not the size of
                    // this page; it is also what the header text shows.
                    NoofResultsFound = jsonObj2.getString("numFound");
                    Log.d("numFoundis", NoofResultsFound);
                    int TotalNoRes=Integer.parseInt(NoofResultsFound);
                    tempcount++;
                    // Example: rows 48 and numFound 30 on the first response set exclude, so the
                    // end check below cannot stop this first page from being parsed.
                    if(page_size>=TotalNoRes && tempcount==1){
                        exclude=true;
                    }else {
                        exclude=false;
                    }

                    if (mProgressDialog.isShowing()) {
                        mProgressDialog.dismiss();
                    }
                    // The end is declared when rows exceed numFound by more than 50. With numFound
                    // 100, rows of 48, 96 and 144 still parse docs, and 192 sets the end flag,
                    // after which no docs are added.
                    if (page_size>TotalNoRes+50 && exclude==false){
                        Log.d("endofthepagereached","endofthepagereached");
                        reachedtotheend = true;
                    }
                    else {
                        // Each doc field below comes back as a JSON array of values; each loop
                        // leaves only the last value in the field.
                        JSONArray jsonArray = new JSONArray(jsonObj2.getString("docs"));
                        Log.d("thelen", "" + jsonArray.length());
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject jsonPrimarysubobject = jsonArray.getJSONObject(i);
                            JSONArray pyblusihnerid = new JSONArray(jsonPrimarysubobject.getString("publisher_id"));
                            for (int k = 0; k < pyblusihnerid.length(); k++) {
                                publisher_id = pyblusihnerid.getString(k);
                                Log.d("pyblusihnerid111", publisher_id);
                            }
                            JSONArray purchsetypearray = new JSONArray(jsonPrimarysubobject.getString("purchase_type"));
                            for (int k = 0; k < purchsetypearray.length(); k++) {
                                purchase_type = purchsetypearray.getString(k);
                                Log.d("purchase_type111", purchase_type);
                            }
                            JSONArray disccountpricearray = new JSONArray(jsonPrimarysubobject.getString("discount_price"));
                            for (int k = 0; k < disccountpricearray.length(); k++) {
                                discount_price = disccountpricearray.getString(k);
                                Log.d("discount_price", discount_price);
                            }
                            JSONArray univarray = new JSONArray(jsonPrimarysubobject.getString("univId"));
                            for (int k = 0; k < univarray.length(); k++) {
                                univId = univarray.getString(k);
                                Log.d("univId1111", univId);
                            }
                            JSONArray cateidarray = new JSONArray(jsonPrimarysubobject.getString("catId"));
                            for (int k = 0; k < cateidarray.length(); k++) {
                                catId = cateidarray.getString(k);
                                Log.d("catId1111", catId);
                            }
                            JSONArray totalamtarray = new JSONArray(jsonPrimarysubobject.getString("total_amt"));
                            for (int k = 0; k < totalamtarray.length(); k++) {
                                total_amt = totalamtarray.getString(k);
                                Log.d("total_amt1111", total_amt);
                            }
                            // image_s is a single string, as BookstoreUniversalSearchClick reads
                            // it from the same collection.
                            image_path = jsonPrimarysubobject.getString("image_s");
                            Log.d("image_path1111", image_path);
                            // price and name are read as plain strings, unlike the array-valued
                            // fields around them.
                            price = jsonPrimarysubobject.getString("price");
                            JSONArray authorNamearray = new JSONArray(jsonPrimarysubobject.getString("authorName"));
                            for (int k = 0; k < authorNamearray.length(); k++) {
                                authorName = authorNamearray.getString(k);
                                Log.d("authorName1111", authorName);
                            }
                            // univName is read only when the doc has it, and its presence sets
                            // Commons.univvalavailable for other screens to read.
                            univName = "";
                            if (jsonPrimarysubobject.has("univName")) {
                                JSONArray univnamearray = new JSONArray(jsonPrimarysubobject.getString("univName"));
                                for (int k = 0; k < univnamearray.length(); k++) {
                                    univName = univnamearray.getString(k);
                                    Log.d("univName1111", univName);
                                }
                                Commons.univvalavailable=true;
                            }
                            JSONArray publishNamearray = new JSONArray(jsonPrimarysubobject.getString("publisherName"));
                            for (int k = 0; k < publishNamearray.length(); k++) {
                                publisherName = publishNamearray.getString(k);
                                Log.d("publisherName1111", publisherName);
                            }
                            JSONArray catnamearray = new JSONArray(jsonPrimarysubobject.getString("catName"));
                            for (int k = 0; k < catnamearray.length(); k++) {
                                catName = catnamearray.getString(k);
                                Log.d("catNam1111e", catName);
                            }
                            name = jsonPrimarysubobject.getString("name");
                            id = jsonPrimarysubobject.getString("id");
                            JSONArray disccountpercentarray = new JSONArray(jsonPrimarysubobject.getString("discount_percent"));
                            for (int k = 0; k < disccountpercentarray.length(); k++) {
                                discount_percent = disccountpercentarray.getString(k);
                                Log.d("discount_percent1111", discount_percent);
                            }
                            JSONArray contentcodearray = new JSONArray(jsonPrimarysubobject.getString("content_code"));
                            for (int k = 0; k < contentcodearray.length(); k++) {
                                content_code = contentcodearray.getString(k);
                                Log.d("content_code1111", content_code);
                            }
                            version = jsonPrimarysubobject.getString("_version_");
                            // The image path is what the adapter receives as the item's url, and
                            // it is also one of the fields filter() searches.
                            appended_url=image_path;
                            Log.d("appendedurlis",appended_url);
                            // The constructor argument order has to match UniversalSearchClickDO's
                            // parameters; swapping two String arguments would compile but show the
                            // wrong data.
                            UniversalSearchClickDO universalSearchClickDO = new UniversalSearchClickDO(id, name, authorName, content_code, appended_url, catName, univName, publisherName, price, discount_price, total_amt, discount_percent);
                            // Collected on the background thread and moved into the shared list
                            // in onPostExecute on the UI thread.
                            fetchedItems.add(universalSearchClickDO);
                        }
                    }
                }
            } catch (Exception e) {
                Log.e("GetUniversities", "Failed to load results", e);
            }

            return null;
        }

        /**
         * Runs on the UI thread: it either reports the end of the results or refreshes the grid
         * and the count from the numFound just read.
         */
        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
            // Only rows past those already shown are added, since each fetch starts at or before
            // the end of the loaded items.
            for (int i = Math.max(0, universalSearchClickDoList.size() - startOffset); i < fetchedItems.size(); i++) {
                universalSearchClickDoList.add(fetchedItems.get(i));
            }
            if (mProgressDialog.isShowing()) {
                mProgressDialog.dismiss();
            }
            if (reachedtotheend){
                Toast.makeText(UniversalSearchClick.this, "You are at the end of the page", Toast.LENGTH_LONG).show();
            }
            else {
                universalSearchClickAdapter.notifyDataSetChanged();
                tvNoofresults.setText("Showing Result "+NoofResultsFound + " items");
            }

        }

    }
    /**
     * Puts a backslash before each query-syntax character and then URL-encodes the result as
     * UTF-8. Example: "c++" becomes "c\+\+", which is encoded to "c%5C%2B%5C%2B", while a space
     * becomes "+".
     */
    private static String escapeQueryTerm(String term) {
        if (term == null) {
            return null;
        }
        StringBuilder sb = new StringBuilder();
        for (char c : term.toCharArray()) {
            if ("\\+-!():^[]\"{}~*?|&;/".indexOf(c) >= 0) {
                sb.append('\\');
            }
            sb.append(c);
        }
        try {
            // UTF-8 is a charset every Java runtime must support, so the fallback below is reached
            // only if that guarantee fails.
            return URLEncoder.encode(sb.toString(), "UTF-8");
        } catch (UnsupportedEncodingException e) {
            return sb.toString();
        }
    }
    /**
     * Converts density-independent pixels to whole pixels, e.g. 7dp at density 2.0 gives 14px.
     */
    private int dpToPx(int dp) {
        Resources r = getResources();
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, r.getDisplayMetrics()));
    }
    /**
     * Gives every grid cell equal gaps by splitting the spacing between the two sides of each
     * column, so all columns end up the same width.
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
            int column = position % spanCount; // item column

            if (includeEdge) {
                // Worked case with spanCount 2 and spacing 14: column 0 gets left 14 and right 7,
                // and column 1 gets left 7 and right 14, so both outer edges and the middle gap
                // (7+7) are 14.
                outRect.left = spacing - column * spacing / spanCount; // spacing - column * ((1f / spanCount) * spacing)
                outRect.right = (column + 1) * spacing / spanCount; // (column + 1) * ((1f / spanCount) * spacing)

                // Only the first row gets a top margin; the rows below are separated by the bottom
                // margin each cell gets.
                if (position < spanCount) { // top edge
                    outRect.top = spacing;
                }
                outRect.bottom = spacing; // item bottom
            } else {
                // Without edges, column 0 gets left 0 and right 7, and column 1 gets left 7 and
                // right 0 (spacing 14), so spacing falls only between the cells.
                outRect.left = column * spacing / spanCount; // column * ((1f / spanCount) * spacing)
                outRect.right = spacing - (column + 1) * spacing / spanCount; // spacing - (column + 1) * ((1f /    spanCount) * spacing)
                // Rows after the first get a top margin, which separates them from the row above
                // without a gap at the top of the grid.
                if (position >= spanCount) {
                    outRect.top = spacing; // item top
                }
            }
        }
    }
    /**
     * Sets up the toolbar search view: its searchable config, white text and hint, live filtering
     * through this activity, and a keyboard search action that starts a new search.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_search, menu);
        SearchView searchView = (SearchView) MenuItemCompat.getActionView(menu.findItem(R.id.action_search));
        SearchManager searchManager = (SearchManager) getSystemService(Context.SEARCH_SERVICE);
        searchView.setSearchableInfo(searchManager.getSearchableInfo(getComponentName()));
        AutoCompleteTextView searchPlate = (AutoCompleteTextView) searchView.findViewById(R.id.search_src_text);
        // Sets the cursor drawable through a private TextView field by reflection; if that field
        // cannot be reached, the exception is printed and the default cursor stays.
        try {
            Field mCursorDrawableRes = TextView.class.getDeclaredField("mCursorDrawableRes");
            mCursorDrawableRes.setAccessible(true);
            mCursorDrawableRes.set(searchPlate, R.drawable.cursor);
        } catch (Exception e) {
            e.printStackTrace();
        }
        final TextView tv = (TextView) searchView.findViewById(R.id.search_src_text);
        tv.setTextColor(Color.parseColor("#FFFFFF"));
        tv.setHintTextColor(Color.parseColor("#FFFFFF"));
        tv.setHint("Search for Books,Universities or more...");
        // Each keystroke now reaches onQueryTextChange, which filters the loaded items.
        searchView.setOnQueryTextListener(this);
        tv.setOnEditorActionListener (new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // The keyboard's search key reopens this activity with the typed text as univ_name
                // and the "dummy" marker, so the new onCreate takes its first launch branch.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {

                    Log.d("list_idis", v.getText().toString());
                    Intent intent = new Intent(UniversalSearchClick.this, UniversalSearchClick.class);
                    Log.d("list_idis", v.getText().toString());
                    intent.putExtra("dummy","dummy");
                    intent.putExtra("univ_name", v.getText().toString());
                    startActivity(intent);
                    return true;
                }
                return false;
            }
        });
        return super.onCreateOptionsMenu(menu);
    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        //handle the action bar menu clicks here
        switch (item.getItemId()) {
            case android.R.id.home:
                // CLEAR_TOP removes the activities above an existing UniversalSearch in the task,
                // and finish() closes this one.
                Intent i = new Intent(this, UniversalSearch.class);
                i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(i);
                finish();
                return true;

        }
        return super.onOptionsItemSelected(item);
    }
    public static String getSearchString() {
        return searchString;
    }

    public static void setSearchString(String searchString) {
        UniversalSearchClick.searchString = searchString;
    }


    /**
     * Routes the bottom tabs; a stored UserId below 1, where 0 is the default when none is saved,
     * sends the user to login first and records "Profile" in Common.store_select.
     */
    private void uiActions(){
        nav_bottom_bar.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelected(@IdRes int tabId) {
                switch (tabId) {
                    case R.id.tab_library:
                        if (AELUtil.getPreference(getApplicationContext(), "UserId", 0) < 1) {
                            Common.store_select = "Profile";
                            Intent i = new Intent(getApplicationContext(), LoginActivity.class);
                            startActivity(i);
                        } else {
                            Common.personal_login =true;
                            Intent i = new Intent(getApplicationContext(), MainActivity.class);
                            i.putExtra("type", "");
                            startActivity(i);
                        }
                        break;
                    case R.id.tab_cart:
                        if (AELUtil.getPreference(getApplicationContext(), "UserId", 0) < 1) {
                            Common.store_select = "Profile";
                            Intent j = new Intent(getApplicationContext(), LoginActivity.class);
                            startActivity(j);
                        } else {
                            Common.personal_login =true;
                            // The cart opens only when Common.isOnline reports a connection;
                            // otherwise the offline screen is shown.
                            if (Common.isOnline(getApplicationContext())) {
                                Intent c = new Intent(getApplicationContext(), CartActivity.class);
                                startActivity(c);
                            } else {
                                no_internet_redirect();
                            }
                        }
                        break;
                    case R.id.tab_profile:
                        if (AELUtil.getPreference(getApplicationContext(), "UserId", 0) < 1) {
                            Common.store_select = "Profile";
                            Intent k = new Intent(getApplicationContext(), LoginActivity.class);
                            startActivity(k);
                        } else {
                            // Only role_user "4" or "3" opens the profile; any other signed-in
                            // role makes the tab do nothing.
                            if(AELUtil.getPreference(getApplicationContext(),"role_user","").equals("4") || AELUtil.getPreference(getApplicationContext(),"role_user","").equals("3")){
                                Intent profile = new Intent(UniversalSearchClick.this, ProfileActivity.class);
                                startActivity(profile);
                            }
                        }
                        break;

                }
            }
        });

    }
    @Override
    public void onBackPressed() {
        // After the default back handling, UniversalSearch is brought up with CLEAR_TOP and this
        // activity is finished.
        super.onBackPressed();
        Intent i=new Intent(this, UniversalSearch.class);
        i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(i);
        finish();
    }
    /**
     * Receives the sort dialog's choice through Commons.selectedval: 2 sorts by price high to low,
     * 1 by price low to high, 0 by id descending. It then restarts paging from the first page and
     * refetches.
     */
    @Override
    public void positivebt(Boolean positive) {
        Log.d("onPositiveButtonClick", ":onPositiveButtonClick");
        Log.d("Commons.selctedval", String.valueOf(Commons.selectedval));
        somesortclicked = true;
        // Paging is reset so the sorted results start again at the first page of 48 rows, and the
        // end flag is cleared so the fetch is not blocked.
        page = 0;
        page_size = 48;
        reachedtotheend=false;

        if (Commons.selectedval == 2) {
            sortapplied = true;
            LowTohigh_Sort_Applied = false;
            New_Rel_Sort_Applied = false;
        } else if (Commons.selectedval == 1) {
            LowTohigh_Sort_Applied = true;
            New_Rel_Sort_Applied = false;
            sortapplied = false;
        } else if (Commons.selectedval == 0) {
            New_Rel_Sort_Applied = true;
            LowTohigh_Sort_Applied = false;
            sortapplied = false;
        }
        // The old items are removed on the UI thread before the new fetch appends its sorted page.
        if (!universalSearchClickDoList.isEmpty()) {
            universalSearchClickDoList.clear();
        }
        // No progress dialog is shown for this fetch, unlike the first load and the load-more
        // fetches.
        new GetUniversities().execute();
    }

    /**
     * Picks one scroll case per event in a fixed order: top first, then bottom, then direction.
     * When the content fits on screen and cannot scroll either way, the top case wins, so the
     * bottom load never fires.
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
            Log.d("onScrolledUp","onScrolledUp");
        }

        /**
         * Hides the result-count header while scrolling down to give the grid more room;
         * onScrolledToTop shows it again.
         */
        public void onScrolledDown() {
            Log.d("onScrolledDown","onScrolledDown");
            RelativeLayout resultLayout = findViewById(R.id.Result_relative_layout);
            resultLayout.setVisibility(View.GONE);
            Log.d("thetextvewis", tvNoofresults.getText().toString());
            tvNoofresults.setVisibility(View.GONE);
        }

        public void onScrolledToTop() {
            RelativeLayout resultLayout = findViewById(R.id.Result_relative_layout);
            resultLayout.setVisibility(View.VISIBLE);
            Log.d("thetextvewis", tvNoofresults.getText().toString());
            tvNoofresults.setVisibility(View.VISIBLE);
            Log.d("onScrolledToTop","onScrolledToTop");
        }

        // loads the next page when the list end is reached
        public void onScrolledToBottom() {
            // Connectivity is checked at every bottom reach, so a connection lost mid-session
            // blocks the fetch and shows the toast instead.
            if (Common.isOnline(getApplicationContext())) {
                internetfound = true;
            } else {
                internetfound = false;
            }
            Log.d("onScrolledToBottom","onScrolledToBottom");
            // The paging values move on every bottom reach, even when no fetch follows. Example:
            // after the first load, start 0 and rows 48 become start 1 and rows 96.
            page_size += 48;
            page++;
            // Fetches only while the end has not been reached and a connection exists; either
            // condition failing shows the connection toast instead.
            if (!reachedtotheend && internetfound) {
                mProgressDialog.show();
                new GetUniversities().execute();
            } else {
                Toast.makeText(UniversalSearchClick.this, "Loading Failed.!!Please check your Internet Connection.!", Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Records that the user dragged the list and logs when the last item comes into view.
     */
    class RecyclerViewListener extends RecyclerView.OnScrollListener {

        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            switch(newState){
                case RecyclerView.SCROLL_STATE_IDLE:
                    break;
                // userScrolled is set only on a finger drag, not on a fling settling or going
                // idle.
                case RecyclerView.SCROLL_STATE_DRAGGING:
                    userScrolled = true;
                    break;
                case RecyclerView.SCROLL_STATE_SETTLING:
                    break;
            }

        }

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            GridLayoutManager linearLayoutManager = (GridLayoutManager)recyclerView.getLayoutManager();
            int currentFirstVisible = linearLayoutManager.findLastVisibleItemPosition();
            int currentLastVisible = linearLayoutManager.findLastVisibleItemPosition();

            int visibleItemCount = linearLayoutManager.getChildCount();
            int totalItemCount = linearLayoutManager.getItemCount();
            int firstVisibleItemPosition = linearLayoutManager.findFirstVisibleItemPosition();

            // Example: 6 visible cells starting at position 42 of 48 items gives 48 >= 48, so the
            // last item is on screen.
            if (visibleItemCount + firstVisibleItemPosition >= totalItemCount) {
                Log.v("...","Last Item Wow !");
            }

        }
    }



}
