/*
 * Shows a search screen whose toolbar SearchView narrows a list of bookstore results. On the
 * keyboard search action, it sends the typed text to a different search screen chosen by the mode
 * string passed in the launching Intent. onCreate stores that mode in the static value, sets up
 * the RecyclerView and starts FetchUniversalResults. That task downloads a JSON result set on a
 * background thread, turns each doc into a BookstoreUniversalSearchDO and hands the list to a new
 * adapter in onPostExecute. As the user types, onQueryTextChange runs filter over that downloaded
 * list and swaps in an adapter holding only the matches. The same mode string also picks the
 * search hint and, through recall, the screen opened on back or home, while several Commons static
 * fields carry search text and flags between screens.
 */
package com.valvora.SirCRReddyCollege;

import android.app.SearchManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AutoCompleteTextView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.core.view.MenuItemCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.valvora.SirCRReddyCollege.adapter.BookstoreUniversalSearchAdapter;
import com.valvora.SirCRReddyCollege.bean.BookstoreUniversalSearchDO;
import com.valvora.SirCRReddyCollege.util.Common;
import com.valvora.SirCRReddyCollege.util.Commons;
import com.valvora.SirCRReddyCollege.util.DividerItemDecoration;
import com.valvora.SirCRReddyCollege.util.HttpHandler;
import com.valvora.SirCRReddyCollege.util.SpacesItemDecoration;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class BookstoreUniversalSearch extends AppCompatActivity implements SearchView.OnQueryTextListener {

    /**
     * Query URL with the search terms already fixed in it, so the download returns the same result
     * set whatever the user types; typing only narrows that set locally in filter.
     */
    private static String Universal_Url = "http://bookstore.example:8983/solr/collection1/select?q=(name:civil%20engineering)+OR+(authorName:civil%20engineering)+OR+(univName:civil%20engineering)+OR+(publisherName:civil%20engineering)+OR+(catName:civil%20engineering)+OR+(content_code:civil%20engineering)&wt=json&indent=true";
    /**
     * Replaced, not updated, by onPostExecute and by every filter call, and each replacement is
     * attached right away, so it refers to the adapter currently on recyclerView.
     */
    BookstoreUniversalSearchAdapter myRecAdapter;
    public String universityid;
    /**
     * Scratch fields overwritten for each JSON doc inside doInBackground, on the background
     * thread; these six are the values passed to each BookstoreUniversalSearchDO.
     */
    String univName, catName, name, id, authorName, publisherName;
    String publisher_id, purchase_type, discount_price, univId, catId, total_amt, image_path,
            price, price_c, discount_percent, content_code, version;

    /**
     * Full downloaded list; filter reads it but never changes it, so clearing the query brings
     * every downloaded result back.
     */
    ArrayList<BookstoreUniversalSearchDO> bookstore_universalSearch_doArrayList;
    RecyclerView recyclerView;
    private final View.OnLayoutChangeListener _searchExpandHandler = new View.OnLayoutChangeListener() {
        @Override
        public void onLayoutChange(View v, int left, int top, int right, int bottom,
                                   int oldLeft, int oldTop, int oldRight, int oldBottom) {
            SearchView sv = ((SearchView) v);
            if (sv.isIconfiedByDefault()) {
                boolean isIconified = sv.isIconified();
            }
        }
    };
    /**
     * Last lower-cased query that went through filter, kept static and exposed through the static
     * getter and setter below.
     */
    private static String univsearchString = "";
    /**
     * Mode string from the launching Intent's value extra. It is static, so a newer instance of
     * this screen overwrites it. The hint choice, the submit routing and recall all call
     * equalsIgnoreCase on it, so the extra must be present before the menu is built.
     */
    private static String value = "";

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.universal_search);
        Commons.backpressed=true;
        value = getIntent().getStringExtra("value");
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
            getSupportActionBar().setDisplayShowTitleEnabled(false);
            // The mode doubles as the action bar title, though setDisplayShowTitleEnabled(false)
            // above keeps the title from showing.
            getSupportActionBar().setTitle(value);
        }
        // Created before the fetch starts because doInBackground appends to this same list.
        bookstore_universalSearch_doArrayList = new ArrayList<BookstoreUniversalSearchDO>();
        recyclerView = (RecyclerView) findViewById(R.id.recyclerview);
        recyclerView.setHasFixedSize(true);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(linearLayoutManager);

        FetchUniversalResults getUri = new FetchUniversalResults();
        // The download starts only after the list and layout manager exist. The adapter is
        // attached when onPostExecute runs, so any typing before then goes through filter, which
        // builds its own adapter.
        getUri.execute();

        int spacingInPixels = getResources().getDimensionPixelSize(R.dimen.margin_cardview);
        /*
         * HERE WE ARE ADDING SPACE BETWEEN THE CARD VIEWS
         */
        recyclerView.addItemDecoration(new SpacesItemDecoration(spacingInPixels));
        recyclerView.setVisibility(View.INVISIBLE);
    }

    /**
     * Static read of the last lower-cased filter query.
     */
    public static String getUnivsearchString() {
        return univsearchString;
    }

    /**
     * Lets callers set the stored query directly; filter overwrites it on the next text change.
     */
    public static void setUnivsearchString(String univsearchString) {
        BookstoreUniversalSearch.univsearchString = univsearchString;
    }

    // method for filter textchanged and add the values in array list
    private List<BookstoreUniversalSearchDO> filter(List<BookstoreUniversalSearchDO> models, String query) {
        // Lower-casing both the query and each field makes the match case-insensitive. The lowered
        // query is also saved in univsearchString. An empty query is contained in every string, so
        // it keeps every model.
        query = query.toLowerCase();
        univsearchString = query;

        final List<BookstoreUniversalSearchDO> filterList = new ArrayList<>();
        // A model is kept if any of its five names contains the query. For example, "Civil"
        // becomes "civil" and keeps a model whose category name is "Civil Engineering" even when
        // no other field matches.
        for (BookstoreUniversalSearchDO model : models) {

            final String univ_name = model.getUniv_Name().toLowerCase();
            final String eng_name = model.getEngg_Name().toLowerCase();
            final String author_name = model.getAuthor_Name().toLowerCase();
            final String publisher_name = model.getPublisher_Name().toLowerCase();
            final String cate_name = model.getCate_Name().toLowerCase();

            if (univ_name.contains(query) || eng_name.contains(query)
                    || author_name.contains(query) || publisher_name.contains(query)
                    || cate_name.contains(query)) {
                filterList.add(model);
            }
        }
        // A fresh adapter and layout manager are attached on every call, so the list shows exactly
        // filterList, including an empty list when nothing matches.
        myRecAdapter = new BookstoreUniversalSearchAdapter(filterList, BookstoreUniversalSearch.this);
        recyclerView.setLayoutManager(new LinearLayoutManager(BookstoreUniversalSearch.this));
        recyclerView.setAdapter(myRecAdapter);
        myRecAdapter.notifyDataSetChanged();
        return filterList;
    }

    /**
     * Calling While text changed
     */
    @Override
    public boolean onQueryTextChange(String newText) {
        // filter has already attached an adapter holding the matches, and setFilter is then
        // applied to that new adapter. With no matches this returns false, and the empty adapter
        // from filter stays on screen.
        final List<BookstoreUniversalSearchDO> filteredModelList = filter(bookstore_universalSearch_doArrayList, newText);
        if (filteredModelList.size() > 0) {
            myRecAdapter.setFilter(filteredModelList);
            return true;
        } else {
            return false;
        }
    }

    // method for done click event
    @Override
    public boolean onQueryTextSubmit(String query) {
        // Returning false leaves submit to the SearchView's own handling; the keyboard search
        // action is taken over by the editor listener set in onCreateOptionsMenu.
        return false;
    }

    /**
     * Builds the search field each time the options menu is created. It inflates the search item
     * and expands it at once, styles the text box and picks a hint from value. It also restores
     * earlier text and wires both the live filter and the keyboard search action.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {


        getMenuInflater().inflate(R.menu.menu_search, menu);
        MenuItem searchItem = menu.findItem(R.id.action_search);

        SearchView searchView = (SearchView) MenuItemCompat.getActionView(searchItem);
        SearchManager searchManager = (SearchManager) getSystemService(Context.SEARCH_SERVICE);
        // Gives the SearchView this activity's searchable configuration from the system
        // SearchManager.
        searchView.setSearchableInfo(searchManager.getSearchableInfo(getComponentName()));

        AutoCompleteTextView searchTextView = (AutoCompleteTextView) searchView.findViewById(R.id.search_src_text);
        // Uses reflection to point the text box's private cursor drawable field at cursor_blue. If
        // the field cannot be found or set, the exception is swallowed and the default cursor
        // stays.
        try {
            Field mCursorDrawableRes = TextView.class.getDeclaredField("mCursorDrawableRes");
            mCursorDrawableRes.setAccessible(true);
            mCursorDrawableRes.set(searchTextView, R.drawable.cursor_blue);
        } catch (Exception e) {
        }
        // Expanding the action view and clearing the iconified state open the field straight away,
        // so the user can type without tapping the search icon first.
        searchItem.expandActionView();      // opening in search view
        searchView.setIconified(false);
        // Same view as searchTextView, looked up again as a TextView for styling and for the
        // editor action listener below.
        TextView et = (TextView) searchView.findViewById(R.id.search_src_text);
        et.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14f);
        et.setTextColor(Color.parseColor("#007ee2"));
        et.setHintTextColor(Color.parseColor("#007ee2"));
        et.requestFocus();
        et.setCursorVisible(true);
        et.setPadding(0, 0, 0, 0);
        // The hint depends on the mode in value, compared ignoring case; any mode not listed gets
        // the general bookstore hint.
        if (value.equalsIgnoreCase("skill")) {
            et.setHint("Search by skill");
        } else if (value.equalsIgnoreCase("videos")) {
            et.setHint("Search curated videos");
        } else if (value.equalsIgnoreCase("Ebooks")) {
            et.setHint("Search Books");
        }else if (value.equalsIgnoreCase("E_Videos_Search")) {
            et.setHint("Search Videos");
        }else if (value.equalsIgnoreCase("E_Others_Search")) {
            et.setHint("Search Other Books");
        }else if (value.equalsIgnoreCase("Dashboard")) {
            et.setHint("Search for Students..");
        }else if (value.equalsIgnoreCase("Recommended")) {
            et.setHint("Search recommended people");
        }else if (value.equalsIgnoreCase("Members")) {
            et.setHint("Search Members");
        }else if (value.equalsIgnoreCase("E_test_Search")) {
            et.setHint("Search Test");
        }else {
            et.setHint("Search for Books, Universities or more...");
        }

        // From here on, every text change calls onQueryTextChange and so refilters the downloaded
        // list.
        searchView.setOnQueryTextListener(this);
        searchView.setOnCloseListener(new SearchView.OnCloseListener() {
            @Override
            public boolean onClose() {
                return false;
            }
        });
        // restore the previous search text
        if(!Commons.SearchText.equals("")) {
            Log.d("searchtextis",""+Commons.SearchText);
            // Posting delays setQuery until the SearchView has handled the expand above. Because
            // submit is false, it only fires onQueryTextChange and refilters. Commons.SearchText
            // is set in the default branch below before the results screen opens, which is how
            // coming back refills the box.
            searchView.post(new Runnable() {
                @Override
                public void run() {
                    searchView.setQuery(Commons.SearchText, false);
                }
            });
        }

        et.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the keyboard's search action is handled here; any other action falls
                // through to return false.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    Log.d("list_idis", v.getText().toString());
                    // Wraps each whitespace-separated word in asterisks and adds a trailing space,
                    // so "civil engg" becomes "*civil* *engg* ". Leading spaces make the first
                    // piece empty, giving "** " at the start. The result is sent only by the
                    // default branch, as the univ_name extra.
                    String[] stringvalues = v.getText().toString().split("\\s+");
                    String univ_name = "";
                    for (int i = 0; i < stringvalues.length; i++) {
                        if (i == 0) {
                            univ_name = "*".concat(stringvalues[0]).concat("*").concat(" ");
                        } else {
                            univ_name = univ_name.concat("*").concat(stringvalues[i]).concat("*").concat(" ");
                        }
                    }
                    // Both tests reduce to "text is not empty", so text made only of spaces
                    // passes, and the branches that trim then pass an empty value on.
                    if (!v.getText().toString().isEmpty() || !v.getText().toString().equals("")) {
                        // Each mode opens its own search screen only when Common.isOnline reports
                        // a connection; offline it shows a toast and stays on this screen.
                        if (value.equalsIgnoreCase("skill")) {
                            if(Common.isOnline(getApplicationContext())) {
                                String aand_value = v.getText().toString().trim();
                                Intent skill_aand_intent = new Intent(BookstoreUniversalSearch.this, SkillSearchActivity.class);
                                skill_aand_intent.putExtra("skillsearchvalue", aand_value);
                                skill_aand_intent.putExtra("category_value", "");
                                startActivity(skill_aand_intent);
                            }else{
                                Toast.makeText(getApplicationContext(), "No Internet found. Check your connection or try again", Toast.LENGTH_SHORT).show();
                            }
                        } else if (value.equalsIgnoreCase("videos")) {
                            if(Common.isOnline(getApplicationContext())) {
                                String aand_value = v.getText().toString().trim();
                                Intent oers_aand_intent = new Intent(BookstoreUniversalSearch.this, OERSearchActivity.class);
                                oers_aand_intent.putExtra("oersearchvalue", aand_value);
                                oers_aand_intent.putExtra("category_value", "");
                                oers_aand_intent.putExtra("category_name", "");
                                startActivity(oers_aand_intent);
                            }else{
                                Toast.makeText(getApplicationContext(), "No Internet found. Check your connection or try again", Toast.LENGTH_SHORT).show();
                            }
                        } else if (value.equalsIgnoreCase("Ebooks")) {
                            if(Common.isOnline(getApplicationContext())) {
                                String search_value = v.getText().toString().trim();
                                Intent myIntent = new Intent(BookstoreUniversalSearch.this, EbooksFragmentSearch.class);
                                myIntent.putExtra("ebooksSearchValue", search_value);
                                startActivity(myIntent);
                            }else{
                                Toast.makeText(getApplicationContext(), "No Internet found. Check your connection or try again", Toast.LENGTH_SHORT).show();
                            }
                        }
                        else if (value.equalsIgnoreCase("E_Videos_Search")) {
                            if(Common.isOnline(getApplicationContext())) {
                                String search_value = v.getText().toString().trim();
                                Intent myIntent = new Intent(BookstoreUniversalSearch.this, VideosFragmentSearch.class);
                                myIntent.putExtra("videosSearchValue", search_value);
                                startActivity(myIntent);
                            }else{
                                Toast.makeText(getApplicationContext(), "No Internet found. Check your connection or try again", Toast.LENGTH_SHORT).show();
                            }
                        }
                        else if (value.equalsIgnoreCase("E_Others_Search")) {
                            if(Common.isOnline(getApplicationContext())) {
                                String search_value = v.getText().toString().trim();
                                Intent myIntent = new Intent(BookstoreUniversalSearch.this, OthersFragmentSearch.class);
                                myIntent.putExtra("othersSearchValue", search_value);
                                startActivity(myIntent);
                            }else{
                                Toast.makeText(getApplicationContext(), "No Internet found. Check your connection or try again", Toast.LENGTH_SHORT).show();
                            }
                        }
                        else if (value.equalsIgnoreCase("Dashboard")) {
                            if(Common.isOnline(getApplicationContext())) {
                                String search_value = v.getText().toString().trim();
                                Intent myIntent = new Intent(BookstoreUniversalSearch.this, StudentsFragmentSearch.class);
                                myIntent.putExtra("DashboardSearchValue", search_value);
                                // Dashboard and Members open the same StudentsFragmentSearch with
                                // the same extra key; only Dashboard also raises
                                // Commons.searchClicked before starting it.
                                Commons.searchClicked = true;
                                startActivity(myIntent);
                            }else{
                                Toast.makeText(getApplicationContext(), "No Internet found. Check your connection or try again", Toast.LENGTH_SHORT).show();
                            }
                        }
                        else if (value.equalsIgnoreCase("Members")) {
                            if(Common.isOnline(getApplicationContext())) {
                                String search_value = v.getText().toString().trim();
                                Intent myIntent = new Intent(BookstoreUniversalSearch.this, StudentsFragmentSearch.class);
                                myIntent.putExtra("DashboardSearchValue", search_value);
                                startActivity(myIntent);
                            }else{
                                Toast.makeText(getApplicationContext(), "No Internet found. Check your connection or try again", Toast.LENGTH_SHORT).show();
                            }
                        }
                        else if (value.equalsIgnoreCase("Recommended")) {
                            if(Common.isOnline(getApplicationContext())) {
                                String search_value = v.getText().toString().trim();

                                // The text travels twice, as the type extra and through
                                // Commons.Recommend_search_val. It goes along with a heading in
                                // Commons.search_text and Search_type set to Recommend.
                                Commons.search_text = "People you may like to connect";

                                Commons.Recommend_search_val = search_value;
                                Commons.Search_type = "Recommend";
                                Intent myIntent = new Intent(BookstoreUniversalSearch.this, Search_recommend.class);
                                myIntent.putExtra("type", search_value);
                                startActivity(myIntent);
                            }else{
                                Toast.makeText(getApplicationContext(), "No Internet found. Check your connection or try again", Toast.LENGTH_SHORT).show();
                            }
                        }
                        else if (value.equalsIgnoreCase("E_test_Search")) {
                            if(Common.isOnline(getApplicationContext())) {
                                String search_value = v.getText().toString().trim();

                                // Same Commons setup as the Recommended branch, with a different
                                // heading, before EtestFragmentSearch opens.
                                Commons.search_text = "Search by title";

                                Commons.Recommend_search_val = search_value;
                                Commons.Search_type = "Recommend";
                                Intent myIntent = new Intent(BookstoreUniversalSearch.this, EtestFragmentSearch.class);
                                myIntent.putExtra("type", search_value);
                                startActivity(myIntent);
                            }
                            else{
                                Toast.makeText(getApplicationContext(), "No Internet found. Check your connection or try again", Toast.LENGTH_SHORT).show();
                            }
                        }



                        else {
                            if(Common.isOnline(getApplicationContext())) {
                                // General bookstore search: the starred univ_name goes as an
                                // extra. The raw text is saved in Commons.SearchText so the box is
                                // refilled when this screen's menu is built again.
                                Intent list_intent = new Intent(BookstoreUniversalSearch.this, BookstoreUniversalSearchClick.class);
                                list_intent.putExtra("dummy", "dummy");
                                list_intent.putExtra("univ_name", univ_name);
                                Commons.SearchText=v.getText().toString();
                                startActivity(list_intent);
                            }else{
                                Toast.makeText(getApplicationContext(), "No Internet found. Check your connection or try again", Toast.LENGTH_SHORT).show();
                            }
                        }
                        // True is returned for any non-empty text, even offline when nothing was
                        // started, so the keyboard action counts as consumed.
                        return true;
                    } else {
                        // Empty text only gets a toast and then reaches return false below.
                        Toast.makeText(BookstoreUniversalSearch.this,"Enter the text to be searched.!!",Toast.LENGTH_SHORT).show();
                    }
                }

                return false;
            }
        });

        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // The toolbar's up arrow goes through recall, the same route that back takes.
        switch (item.getItemId()) {
            case android.R.id.home:
                recall();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }

    }


    @Override
    public void onBackPressed() {
        // super finishes this screen first; recall then opens the screen that matches value.
        super.onBackPressed();
        recall();
    }

    /**
     * Sets two Commons flags, then opens the parent screen for the current mode. Every branch
     * finishes this screen except Members, which leaves it on the back stack. Modes with no branch
     * of their own only finish.
     */
    public void recall() {
        Commons.bookstorebackpressed = true;
        Commons.calledfromoncreate = false;
        if (value.equalsIgnoreCase("skill")) {
            startActivity(new Intent(BookstoreUniversalSearch.this, Skills_MainActivity.class));
            finish();
        } else if (value.equalsIgnoreCase("videos")) {
            startActivity(new Intent(BookstoreUniversalSearch.this, OERMainActivity.class));
            finish();
        } else if (value.equalsIgnoreCase("Books")) {
            Intent bookstore = new Intent(BookstoreUniversalSearch.this,BookStore.class);
            bookstore.putExtra("types","");
            startActivity(bookstore); // Back_press
            finish();
        }else if (value.equalsIgnoreCase("Dashboard")) {
            startActivity(new Intent(BookstoreUniversalSearch.this,DashboardTabs.class));
            finish();
        }else if (value.equalsIgnoreCase("Members")) {
            Intent mem_intent = new Intent(BookstoreUniversalSearch.this,Members.class);
            Commons.membersClicked = true;
            startActivity(mem_intent);
        }else if (value.equalsIgnoreCase("Recommended")) {
            Intent recommend_intent = new Intent(BookstoreUniversalSearch.this,FullConnectionsList.class);
            recommend_intent.putExtra("type", "Recommended");
            startActivity(recommend_intent); // Back_press
            finish();
        }
        else {
            finish();   // other search types just close this screen
        }
    }

    /**
     * Downloads the fixed query on a background thread and appends to
     * bookstore_universalSearch_doArrayList; onPostExecute then shows that list on the main
     * thread. The String result is always null and onPostExecute does not use it.
     */
    public class FetchUniversalResults extends AsyncTask<String, Void, String> {
        @Override
        protected String doInBackground(String... arg0) {
            try {

                String url = Universal_Url;

                HttpHandler httpHandler = new HttpHandler();
                // A null response skips parsing and leaves the list empty. Any network or JSON
                // exception is caught below, which ends the loop but keeps the docs already added.
                String jsonString = httpHandler.makeServiceCall(url);

                Log.e("resposnse", "Response from url: " + jsonString);
                if (jsonString != null) {

                    // The expected shape is an object whose response field holds a docs array.
                    // Each level is read with getString and parsed again, so nested values pass
                    // through text on the way.
                    JSONObject jo = new JSONObject(jsonString);
                    String getRess = jo.getString("response");
                    JSONObject docsObj = new JSONObject(getRess);
                    String gets = docsObj.getString("docs");
                    JSONArray jsonarray = new JSONArray(gets);
                    Log.d("thelen", "" + jsonarray.length());
                    for (int a = 0; a < jsonarray.length(); a++) {
                        JSONObject leadsjsonobject = jsonarray.getJSONObject(a);
                        // Most doc fields arrive as JSON arrays; each loop copies elements into
                        // the matching field in turn, so the field ends up holding the last one
                        // read.
                        JSONArray jUniv_Name = new JSONArray(leadsjsonobject.getString("publisher_id"));
                        for (int j = 0; j < jUniv_Name.length(); j++) {
                            publisher_id = jUniv_Name.getString(j);

                        }

                        JSONArray jUniv_Name1 = new JSONArray(leadsjsonobject.getString("purchase_type"));
                        for (int j = 0; j < jUniv_Name.length(); j++) {
                            purchase_type = jUniv_Name1.getString(j);

                        }

                        JSONArray jUniv_Name2 = new JSONArray(leadsjsonobject.getString("discount_price"));
                        for (int j = 0; j < jUniv_Name.length(); j++) {
                            discount_price = jUniv_Name2.getString(j);

                        }

                        JSONArray jUniv_Name3 = new JSONArray(leadsjsonobject.getString("univId"));
                        for (int j = 0; j < jUniv_Name.length(); j++) {
                            univId = jUniv_Name3.getString(j);

                        }

                        JSONArray jUniv_Name4 = new JSONArray(leadsjsonobject.getString("catId"));
                        for (int j = 0; j < jUniv_Name.length(); j++) {
                            catId = jUniv_Name4.getString(j);

                        }

                        JSONArray jUniv_Name5 = new JSONArray(leadsjsonobject.getString("total_amt"));
                        for (int j = 0; j < jUniv_Name.length(); j++) {
                            total_amt = jUniv_Name5.getString(j);

                        }

                        JSONArray jUniv_Name6 = new JSONArray(leadsjsonobject.getString("image_path"));
                        for (int j = 0; j < jUniv_Name.length(); j++) {
                            image_path = jUniv_Name6.getString(j);

                        }

                        // price, price_c, name, id and _version_ are read as plain strings, not
                        // arrays, so getString returns them as they stand.
                        price = leadsjsonobject.getString("price");
                        price_c = leadsjsonobject.getString("price_c");


                        JSONArray jUniv_Name7 = new JSONArray(leadsjsonobject.getString("authorName"));
                        for (int j = 0; j < jUniv_Name.length(); j++) {
                            authorName = jUniv_Name7.getString(j);

                        }

                        JSONArray jUniv_Name8 = new JSONArray(leadsjsonobject.getString("univName"));
                        for (int j = 0; j < jUniv_Name.length(); j++) {
                            univName = jUniv_Name8.getString(j);

                        }

                        JSONArray jUniv_Name9 = new JSONArray(leadsjsonobject.getString("publisherName"));
                        for (int j = 0; j < jUniv_Name.length(); j++) {
                            publisherName = jUniv_Name9.getString(j);

                        }

                        JSONArray jUniv_Name10 = new JSONArray(leadsjsonobject.getString("catName"));
                        for (int j = 0; j < jUniv_Name.length(); j++) {
                            catName = jUniv_Name10.getString(j);

                        }

                        name = leadsjsonobject.getString("name");
                        id = leadsjsonobject.getString("id");

                        JSONArray jUniv_Name11 = new JSONArray(leadsjsonobject.getString("discount_percent"));
                        for (int j = 0; j < jUniv_Name.length(); j++) {
                            discount_percent = jUniv_Name11.getString(j);

                        }

                        JSONArray jUniv_Name12 = new JSONArray(leadsjsonobject.getString("content_code"));
                        for (int j = 0; j < jUniv_Name.length(); j++) {
                            content_code = jUniv_Name12.getString(j);

                        }

                        version = leadsjsonobject.getString("_version_");

                        // Only the university, name, author, publisher and category values plus id
                        // go into the model that filter searches and the adapter shows.
                        BookstoreUniversalSearchDO bookstore_univSearchDO = new BookstoreUniversalSearchDO(univName, name, authorName,
                                publisherName, catName, id);
                        bookstore_universalSearch_doArrayList.add(bookstore_univSearchDO);

                    }
                }
            } catch (Exception e) {
            }
            return null;
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            // Runs on the main thread after the download. It hands the whole list to a new adapter
            // built with the application context, replacing any adapter filter attached while
            // loading, and adds a divider on top of the spacing from onCreate.
            myRecAdapter = new BookstoreUniversalSearchAdapter(bookstore_universalSearch_doArrayList, getApplicationContext());
            recyclerView.addItemDecoration(new DividerItemDecoration(getApplicationContext(), LinearLayoutManager.VERTICAL));
            recyclerView.setAdapter(myRecAdapter);
        }
    }
}
