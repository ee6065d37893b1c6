/*
 * Shows a checkable list of content types fetched from the server, narrows it as the user types in
 * the toolbar search, and passes the checked ones back to FilterActivity through static lists in
 * Commons. onCreate wires the views and starts FetchCategoryData. Its background step parses the
 * nested JSON reply into rows and seeds Commons.checkedtypebooleanlist with one
 * false per row when that list is empty. onPostExecute then adds the rows to TypeClickCheckBoxDOList
 * and binds the adapter. Each keystroke runs
 * onQueryTextChange and filter, which rebuild the adapter and push the matches to it; the button
 * copies checked rows into Commons, while Up returns without copying.
 */
package com.valvora.SirCRReddyCollege;

import android.app.SearchManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.core.view.MenuItemCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.valvora.SirCRReddyCollege.adapter.TypeClickClickBoxAdapter;
import com.valvora.SirCRReddyCollege.bean.TypeClickCheckBoxDO;
import com.valvora.SirCRReddyCollege.util.Commons;
import com.valvora.SirCRReddyCollege.util.DividerItemDecoration;
import com.valvora.SirCRReddyCollege.util.SoapClass;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Registers itself as the SearchView's query listener in onCreateOptionsMenu, so every edit of the
 * search text reaches onQueryTextChange.
 */
public class TypeClickCheckBox extends AppCompatActivity implements  SearchView.OnQueryTextListener{
    private RecyclerView mRecyclerView;
    private RecyclerView.LayoutManager mLayoutManager;
    /**
     * Rows in server order, filled on the main thread from FetchCategoryData's results and handed whole
     * to every adapter built here; a row's position is the index the button uses in
     * Commons.checkedtypebooleanlist.
     */
    List<TypeClickCheckBoxDO> TypeClickCheckBoxDOList  ;

    private TypeClickClickBoxAdapter mAdapter;
    private Button btnSelection;
    private TextView tvnofoselected;
    private TextView noresultsfound;
    Toolbar toolbar;

    /**
     * Replaced by a new map for every array element, so after parsing it holds only the TypeName
     * and TypeId of the last type.
     */
    HashMap<String, String> publisher;
    /**
     * Static, so the last lowercased query outlives this activity instance and stays readable
     * through getSearchString.
     */
    private static String searchString=  "";

    SoapClass soapClass ;
    String mResponse;

    /**
     * Grows by one newline-separated desc per checked row on each button press; the log at the end
     * of onCreate runs before any press, so it prints the initial empty value.
     */
    String data = "";

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.type_click_checkbox);
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        noresultsfound = (TextView)findViewById(R.id.tvshownoresults);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
            getSupportActionBar().setTitle("Type");
        }
        btnSelection = (Button) findViewById(R.id.btnShow);
        tvnofoselected = (TextView) findViewById(R.id.tvnofoselected);
        TypeClickCheckBoxDOList = new ArrayList<>();
        mRecyclerView = (RecyclerView) findViewById(R.id.my_recycler_view);
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));

        // The fetch runs off the main thread and mAdapter is first assigned in onPostExecute, so
        // it is null until the load completes or filter runs.
        new FetchCategoryData().execute();
        mRecyclerView.addItemDecoration(new DividerItemDecoration(this, LinearLayoutManager.VERTICAL));

        btnSelection.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mAdapter == null) {
                    return;
                }
                // Both result lists are cleared first, so repeated presses replace the earlier
                // selection instead of appending to it.
                Commons.checkedtypenamelist.clear();
                Commons.filtertypedisplay.clear();
                List<TypeClickCheckBoxDO> stList = mAdapter.getStudentist();

                for (int i = 0; i < Commons.checkedtypebooleanlist.size(); i++) {
                    Log.d("commonsdderfa ", i + "");
                    Log.d("commonscheckis", Commons.checkedtypebooleanlist.get(i) + "");
                }
                // Row i is matched to Commons.checkedtypebooleanlist by position i: if entry 2 is
                // true, the third row's desc goes to checkedtypenamelist and its title to
                // filtertypedisplay.
                for (int i = 0; i < stList.size(); i++) {
                    TypeClickCheckBoxDO singleStudent = stList.get(i);
                    if (Commons.checkedtypebooleanlist.get(i)) {
                        Commons.checkedtypenamelist.add(singleStudent.getDesc().toString());

                        data = data + "\n" + singleStudent.getDesc().toString();
                        Log.d("checkedpublishername", singleStudent.getDesc().toString());

                        Commons.filtertypedisplay.add(singleStudent.getTitle().toString());
                    }
                }

                for (String data : Commons.checkedtypenamelist) {

                    Log.d("checkedpublishernam11", data);
                }

                // CLEAR_TOP removes activities above an existing FilterActivity instead of
                // stacking a new one, and finish drops this screen so Back does not return here.
                Intent applyFilter = new Intent(com.valvora.SirCRReddyCollege.TypeClickCheckBox.this, FilterActivity.class);
                applyFilter.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                        | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(applyFilter);
                finish();
            }
        });

        Log.d("thetitleos", data + "");

    }


    public static String getSearchString(){
        return searchString;
    }

    /**
     * Lets other code preset or reset the stored query; filter overwrites it on every keystroke.
     */
    public static void setSearchString(String searchString) {
        TypeClickCheckBox.searchString = searchString;
    }

    @Override
    public boolean onQueryTextSubmit(String query) {
        // Returning false leaves submit to the SearchView's default handling; matching already
        // happens per keystroke in onQueryTextChange.
        return false;
    }

    @Override
    public boolean onQueryTextChange(String newText) {
        // Flags that a search has run and empties the per-query result lists before filter refills
        // them.
        Commons.typesearchenabled = true;
        Commons.filteredtypelist.clear();
        Commons.filteredtypeintlist.clear();

        final List<TypeClickCheckBoxDO> filteredModelList = filter(TypeClickCheckBoxDOList, newText);

        // filter hides the list, label and button whenever any title misses, so they are shown
        // again here when at least one row matched; with no matches they stay hidden and only the
        // label text changes.
        if(filteredModelList.size() >0 ) {
            mRecyclerView.setVisibility(View.VISIBLE);
            btnSelection.setVisibility(View.VISIBLE);
            tvnofoselected.setVisibility(View.VISIBLE);
            mAdapter.setFilter(filteredModelList);
            return true;
        }
        else{
            noresultsfound.setText("No Result Found");
        }
        return false;
    }
    /**
     * Case-insensitive substring match on titles. For query "Bo" with titles "Book" and "Journal",
     * "book" contains "bo" and is kept, while "journal" misses and hides the list views. Each
     * match goes into Commons.filteredtypelist and updates the count label. An empty query matches
     * every title.
     */
    private List<TypeClickCheckBoxDO> filter(List<TypeClickCheckBoxDO> models, String query) {
        query = query.toLowerCase();
        searchString = query;
        final List<TypeClickCheckBoxDO> filteredModelList = new ArrayList<>();

        for (TypeClickCheckBoxDO model : models) {
            final String text = model.getTitle().toLowerCase();
            if (text.contains(query)) {
                filteredModelList.add(model);
                Commons.filteredtypelist.add(text);
                noresultsfound.setText("Showing Result " +  filteredModelList.size() + " items");

            }
            else {
                Log.d("notfoundd","nptjndfa");
                mRecyclerView.setVisibility(View.GONE);
                tvnofoselected.setVisibility(View.GONE);
                btnSelection.setVisibility(View.GONE);
            }
        }

        // A fresh adapter over the full list replaces mAdapter on every call; onQueryTextChange
        // then narrows this new instance with setFilter.
        mAdapter = new TypeClickClickBoxAdapter(TypeClickCheckBoxDOList,tvnofoselected);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.setAdapter(mAdapter);

        return filteredModelList;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Called by the framework to build the toolbar menu; this is where the SearchView gets its
        // listener, so searching works only after the menu exists.
        getMenuInflater().inflate(R.menu.menu_search, menu);

        SearchManager searchManager = (SearchManager) getSystemService(Context.SEARCH_SERVICE);
        MenuItem searchMenuItem = menu.findItem(R.id.action_search);
        final SearchView searchView = (SearchView) MenuItemCompat.getActionView(searchMenuItem);
        // Attaches this activity's searchable configuration from SearchManager to the SearchView.
        searchView.setSearchableInfo(searchManager.getSearchableInfo(getComponentName()));

        AutoCompleteTextView searchTextView = (AutoCompleteTextView) searchView.findViewById(R.id.search_src_text);

        // Use the app's cursor drawable in the search field
        try {
            // TextView keeps its cursor drawable id in this private field; setting it by
            // reflection applies R.drawable.cursor, and any failure, such as the field being
            // absent, is ignored and the default cursor stays.
            Field mCursorDrawableRes = TextView.class.getDeclaredField("mCursorDrawableRes");
            mCursorDrawableRes.setAccessible(true);
            mCursorDrawableRes.set(searchTextView, R.drawable.cursor);
        } catch (Exception e) {}

        TextView textView = (TextView) searchView.findViewById(R.id.search_src_text);

        textView.setTextColor(Color.parseColor("#FFFFFF"));
        textView.setHintTextColor(Color.parseColor("#FFFFFF"));

        textView.setHint("Search for Categories...");

        searchView.setOnQueryTextListener(this);

        textView.setOnEditorActionListener( new TextView.OnEditorActionListener(){
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event)
            {
                // Returning true marks the keyboard's search action as handled here; every other
                // action returns false and falls through.
                if( actionId == EditorInfo.IME_ACTION_SEARCH )
                    return true;
                return false;
            }
        });

        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        switch (item.getItemId()) {

            // Goes back to FilterActivity with the same flags as the button but leaves the Commons
            // selection lists untouched.
            case android.R.id.home:
                Intent applyFilter = new Intent(com.valvora.SirCRReddyCollege.TypeClickCheckBox.this, FilterActivity.class);
                applyFilter.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                        | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(applyFilter);

                finish();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }



    /**
     * doInBackground always returns null; parsed rows reach onPostExecute only through
     * the task's loaded list and the Commons lists.
     */
    public class FetchCategoryData extends AsyncTask<String, Void, String> {
        private final List<TypeClickCheckBoxDO> loaded = new ArrayList<>();

        @Override
        protected String doInBackground(String... params) {

            try
            {
                Log.d("insideponcre232w34", "asdfadf");
                soapClass = new SoapClass();
                // The reply nests JSON inside strings: output holds text parsed again to reach
                // Result, which is parsed again to reach the contentType array.
                mResponse = soapClass.viewcategories();
                JSONObject json = new JSONObject(mResponse);
                String object = json.getString("output");
                JSONObject json2 = new JSONObject(object);
                String object2 = json2.getString("Result");
                JSONObject obj3 = new JSONObject(object2);
                JSONArray arr = new JSONArray(obj3.getString("contentType"));
                Log.d("thelen", arr.length()+"");

                for(int i = 0 ;i<arr.length();i++) {
                    JSONObject subObj22 = arr.getJSONObject(i);
                    String id = subObj22.getString("id");
                    String name = subObj22.getString("name");
                    Log.d("typename",name);

                    publisher = new HashMap<>();
                    publisher.put("TypeName", name);
                    publisher.put("TypeId", id);

                    // Each row takes the name as its title and the id as its second value, with
                    // the flag set to true.
                    TypeClickCheckBoxDO univ = new TypeClickCheckBoxDO(name, id, true);
                    loaded.add(univ);
                }
                // Seeded only when empty, so checks kept in Commons from an earlier visit survive
                // reopening this screen; on a first visit with 5 types it becomes five false
                // values at indexes 0 to 4.
                if (Commons.checkedtypebooleanlist.isEmpty()) {
                    for (int i = 0; i < loaded.size(); i++) {
                        Commons.checkedtypebooleanlist.add(i, false);
                    }
                }

                for (TypeClickCheckBoxDO itemobject : loaded) {
                    Log.d("univtitles", itemobject.getTitle());
                    Log.d("univdesc", itemobject.getDesc());
                    // Titles are appended to Commons.filtertypehighlight on every load; nothing in
                    // this class clears it.
                    Commons.filtertypehighlight.add(itemobject.getTitle());
                }

                // If the array was empty, publisher is still null here and the resulting exception
                // is caught below.
                Log.d("cotnactsize",publisher.size()+"");
                Iterator<Map.Entry<String, String>> entries = publisher.entrySet().iterator();
                Log.d("HashMap Key-Value Pairs", "");
                while (entries.hasNext()) {
                    Map.Entry<String, String> entry = entries.next();
                    Log.d("Keyis:" +entry.getKey() + " & ", " valueis:" + entry.getValue());
                }

            }catch( Exception e){
                // Any network or parse failure is only logged, keeping whatever rows were added
                // before it.
                Log.e("theexetptions", e+"");
            }

            return null;
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);

            // Runs on the main thread, so the views are updated only here: the adapter is bound to
            // the loaded list and the label reads, for 4 rows, "Showing Result 4 items".
            TypeClickCheckBoxDOList.addAll(loaded);
            mAdapter = new TypeClickClickBoxAdapter(TypeClickCheckBoxDOList,tvnofoselected);
            noresultsfound.setText("Showing Result " +  TypeClickCheckBoxDOList.size() + " items");
            mRecyclerView.setAdapter(mAdapter);
            if (mRecyclerView.getItemDecorationCount() == 0) {
                mRecyclerView.addItemDecoration(new DividerItemDecoration(getApplicationContext(), LinearLayoutManager.VERTICAL));
            }
        }
    }
}
