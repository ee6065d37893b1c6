/*
 * Shows a checkable list of universities fetched from the server, filters it as the user types,
 * and passes the checked ones back to FilterActivity through static collections in Commons.
 * onCreate starts LoginAsync. Its background step parses the nested JSON reply into
 * UnivClickCheckBoxDOList, refills Commons.filterdeschighlight with titles, puts title-to-desc
 * pairs into Commons.lhmap, and pads Commons.newcheck with false flags up to the row count.
 * onPostExecute binds the adapter. The button reads Commons.newcheck by position against the
 * loaded rows, so flag i selects the i-th university of UnivClickCheckBoxDOList.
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

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.core.view.MenuItemCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.valvora.SirCRReddyCollege.adapter.UnivClickCheckBoxAdapter;
import com.valvora.SirCRReddyCollege.bean.DataObject;
import com.valvora.SirCRReddyCollege.bean.UnivClickCheckBoxDO;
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
 * Acts as its own SearchView query listener, registered in onCreateOptionsMenu.
 */
public class UnivClickCheckBox extends AppCompatActivity implements SearchView.OnQueryTextListener{
    private RecyclerView mRecyclerView;
    private RecyclerView.LayoutManager mLayoutManager;
    /**
     * Rows in server order, filled by LoginAsync on the background thread and passed whole to
     * every adapter created here.
     */
    List<UnivClickCheckBoxDO> UnivClickCheckBoxDOList  ;
    private UnivClickCheckBoxAdapter mAdapter;
    private Button btnSelection;
    /**
     * Shared with every adapter built here, alongside noresultsfound.
     */
    public TextView tvnofoselected;
    Toolbar toolbar;
    /**
     * Static, so the last lowercased query outlives this instance and is readable through
     * getSearchString.
     */
    private static String searchString=  "";

    SoapClass soapClass ;
    String mResponse;
    /**
     * Collects the desc and title of each checked university, newline-separated, across button
     * presses.
     */
    String data = "";

    List<DataObject> namearray;
    private TextView noresultsfound;
    /**
     * Replaced by a new map for each array element, so after parsing it holds only the name and id
     * of the last university.
     */
    HashMap<String, String> contact;

    static int numselected;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.univ_click_checkbox);
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
            getSupportActionBar().setTitle("University");
        }
        btnSelection = (Button) findViewById(R.id.btnShow);
        tvnofoselected = (TextView) findViewById(R.id.tvnofoselected);
        namearray = new ArrayList<>();
        noresultsfound = (TextView) findViewById(R.id.tvshownoresults);
        UnivClickCheckBoxDOList = new ArrayList<>();
        mRecyclerView = (RecyclerView) findViewById(R.id.my_recycler_view);
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        // The fetch runs off the main thread; mAdapter is assigned only in onPostExecute or
        // filter, so it is null until one of them runs.
        new LoginAsync().execute();
        mRecyclerView.addItemDecoration(new DividerItemDecoration(this, LinearLayoutManager.VERTICAL));

        btnSelection.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mAdapter == null) {
                    return;
                }
                // Clearing first makes each press replace the earlier selection instead of
                // appending to it.
                Commons.checkedlist.clear();
                Commons.filterunivdisplay.clear();
                List<UnivClickCheckBoxDO> stList = mAdapter.getStudentist();

                for(int i = 0 ; i < Commons.newcheck.size() ; i++) {
                    Log.d("commonsdderfa ", i + "");
                    Log.d("commonscheckis", Commons.newcheck.get(i)+"");
                }
                for(int i = 0 ; i < Commons.filterdeschighlight.size() ; i++) {
                    Log.d("filterdeschighlight ", i + "");
                    Log.d("filterdeschighlight", Commons.filterdeschighlight.get(i)+"");
                }
                for (Map.Entry entry : Commons.lhmap.entrySet()) {
                    Log.d("Key is: ", entry.getKey() + "");
                    Log.d("Value is: ", entry.getValue() + "\n");
                }
                Log.d("lshmapsioze", Commons.lhmap.size()+"");
                Log.d("lsfilterdeschighlight", Commons.filterdeschighlight.size()+"");
                // The loop bound is the title count in filterdeschighlight, and index i pairs
                // newcheck.get(i) with the i-th loaded row. With newcheck [false, true] and rows
                // A→1 then B→2, only i = 1 passes, adding 2 to checkedlist and B to
                // filterunivdisplay.
                for (int i = 0; i < Commons.filterdeschighlight.size() ; i++) {
                     Log.d("stList.size()", stList.size()+"");

                    if(Commons.newcheck.get(i)){
                        String getDesc = UnivClickCheckBoxDOList.get(i).getDesc();
                        String getTitle = UnivClickCheckBoxDOList.get(i).getTitle();

                        Commons.checkedlist.add(getDesc);
                        data = data + "\n" + getDesc;
                        Log.d("getDescis", getDesc);
                        Commons.filterunivdisplay.add(getTitle);

                        data = data + "\n" + getTitle;
                        Log.d("singleStudent.getTi", getTitle);
                    }
                }

                for (String data : Commons.checkedlist) {

                    Log.d("thedatais", data);
                }

               // CLEAR_TOP removes activities above an existing FilterActivity instead of stacking
               // a new one; finish keeps Back from returning here.
               Intent applyFilter = new Intent(UnivClickCheckBox.this, FilterActivity.class);
               applyFilter.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                       | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(applyFilter);
                finish();
            }
        });

        Log.d("thetitleos", data+"");
    }


    public static String getSearchString(){
        return searchString;
    }

    @Override
    public boolean onQueryTextSubmit(String query) {
        // Returning false leaves submit to the SearchView's default handling; matching already
        // runs per keystroke.
        return false;
    }

    @Override
    public boolean onQueryTextChange(String newText) {
        if (mAdapter == null) {
            return false;
        }
        // Flags that a search has run and empties the per-query lists before filter refills them.
        Commons.searchenabled = true;
        Commons.filteredlist.clear();
        Commons.filteredintlist.clear();

        final List<UnivClickCheckBoxDO> filteredModelList = filter(UnivClickCheckBoxDOList, newText);
        for (String data : Commons.filteredlist) {

            Log.d("theonquerytext", data);
        }
        Log.d("theonquer33ytextsize", Commons.filteredlist.size()+"");

        // filter hides the list, button and label whenever any title misses, so they are shown
        // again when at least one row matched; with no matches only the label text changes.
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
     * Case-insensitive substring match on titles. For query "an" with "Anna University" and
     * "Osmania", "anna university" and "osmania" both contain "an" and are kept. Each match is
     * recorded in Commons.filteredlist and updates the count label; any miss hides the list views.
     * An empty query keeps every row.
     */
    private List<UnivClickCheckBoxDO> filter(List<UnivClickCheckBoxDO> models, String query) {
        query = query.toLowerCase();
        searchString = query;
        final List<UnivClickCheckBoxDO> filteredModelList = new ArrayList<>();

        for (UnivClickCheckBoxDO model : models) {
            final String text = model.getTitle().toLowerCase();
            final Boolean getcheck = model.isSelected();
            if (text.contains(query)) {
                filteredModelList.add(model);
                Commons.filteredlist.add(text);
                noresultsfound.setText("Showing Result " +  filteredModelList.size() + " items");

            }
            else {
                    Log.d("notfoundd","nptjndfa");
                    mRecyclerView.setVisibility(View.GONE);
                    btnSelection.setVisibility(View.GONE);
                    tvnofoselected.setVisibility(View.GONE);
            }
        }
        // A fresh adapter over the full list replaces mAdapter on each call; onQueryTextChange
        // then narrows this new instance with setFilter.
        mAdapter = new UnivClickCheckBoxAdapter(UnivClickCheckBoxDOList,tvnofoselected,noresultsfound);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.setAdapter(mAdapter);

        return filteredModelList;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Called by the framework to build the toolbar menu; the SearchView only gets its
        // listeners here, so searching depends on this having run.
        getMenuInflater().inflate(R.menu.menu_search, menu);

        SearchManager searchManager = (SearchManager) getSystemService(Context.SEARCH_SERVICE);
        MenuItem searchMenuItem = menu.findItem(R.id.action_search);
        final SearchView searchView = (SearchView) MenuItemCompat.getActionView(searchMenuItem);
        // Attaches this activity's searchable configuration from SearchManager.
        searchView.setSearchableInfo(searchManager.getSearchableInfo(getComponentName()));

        AutoCompleteTextView searchTextView = (AutoCompleteTextView) searchView.findViewById(R.id.search_src_text);

        // Use the app's cursor drawable in the search field
        try {
            // TextView keeps its cursor drawable id in this private field; reflection sets it to
            // R.drawable.cursor, and any failure, such as the field being absent, is ignored and
            // the default cursor stays.
            Field mCursorDrawableRes = TextView.class.getDeclaredField("mCursorDrawableRes");
            mCursorDrawableRes.setAccessible(true);
            mCursorDrawableRes.set(searchTextView, R.drawable.cursor);
        } catch (Exception e) {}

        TextView textView = (TextView) searchView.findViewById(R.id.search_src_text);

        textView.setTextColor(Color.parseColor("#FFFFFF"));
        textView.setHintTextColor(Color.parseColor("#FFFFFF"));

        textView.setHint("Search for Universities..");

        searchView.setOnQueryTextListener(this);

        // Closing only logs; returning false keeps the SearchView's default close behaviour of
        // clearing the query.
        searchView.setOnCloseListener(new SearchView.OnCloseListener() {

            @Override
            public boolean onClose() {
                Log.d("searchviewclosecd","searchview");
                return false;
            }
        });

        textView.setOnEditorActionListener( new TextView.OnEditorActionListener(){
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event)
            {
                // Returning true marks the keyboard's search action as handled here; other actions
                // fall through with false.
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

            // Returns to FilterActivity with the same flags as the button but leaves the Commons
            // selection collections unchanged.
            case android.R.id.home:
                Intent applyFilter = new Intent(UnivClickCheckBox.this, FilterActivity.class);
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
     * doInBackground always returns null; results reach onPostExecute only through
     * UnivClickCheckBoxDOList and the Commons collections.
     */
    public class LoginAsync extends AsyncTask<String, Void, String> {
        @Override
        protected String doInBackground(String... params) {

            try
            {
                Log.d("insideponcre232w34", "asdfadf");
                soapClass = new SoapClass();
                // The reply nests JSON inside strings: output is parsed again to reach Result,
                // which is parsed again to reach the university array.
                mResponse = soapClass.viewcart();
                JSONObject json = new JSONObject(mResponse);
                String object = json.getString("output");
                JSONObject json2 = new JSONObject(object);
                String object2 = json2.getString("Result");
                JSONObject obj3 = new JSONObject(object2);
                JSONArray arr = new JSONArray(obj3.getString("university"));
                Log.d("thelen", arr.length()+"");

                // Emptied before refilling so its size, which bounds the button's loop, equals
                // this load's row count.
                if(!Commons.filterdeschighlight.isEmpty()){
                    Commons.filterdeschighlight.clear();
                }
                for(int i = 0 ;i<arr.length();i++) {
                    JSONObject subObj22 = arr.getJSONObject(i);
                    String name = subObj22.getString("name");
                    String id = subObj22.getString("id");
                    Log.d("thename",name);

                    contact = new HashMap<>();
                    contact.put("name", name);
                    contact.put("id", id);

                    // Each row takes the name as its title and the id as its second value, with
                    // the flag set to true.
                    UnivClickCheckBoxDO univ = new UnivClickCheckBoxDO(name, id, true);
                    UnivClickCheckBoxDOList.add(univ);
                }

                // Padded with false flags up to the row count, so flags from an earlier visit survive
                // reopening this screen; a first load of 3 universities gives [false, false, false].
                if (Commons.newcheck.size() < UnivClickCheckBoxDOList.size()) {
                    for (int i = Commons.newcheck.size(); i < UnivClickCheckBoxDOList.size(); i++) {
                        Commons.newcheck.add(i, false);
                    }
                }

                for (UnivClickCheckBoxDO itemobject : UnivClickCheckBoxDOList) {
                    Log.d("univtitles", itemobject.getTitle());
                    Log.d("univdesc", itemobject.getDesc());

                    Commons.filterdeschighlight.add(itemobject.getTitle());
                    // lhmap maps title to desc; a repeated title keeps one key holding the later
                    // desc, so the map can end up shorter than filterdeschighlight.
                    Commons.lhmap.put(itemobject.getTitle(), itemobject.getDesc());
                }

                // If the array was empty, contact is still null here and the resulting exception
                // is caught below.
                Log.d("cotnactsize",contact.size()+"");
                Iterator<Map.Entry<String, String>> entries = contact.entrySet().iterator();
                Log.d("HashMap Key-Value Pairs", "");
                while (entries.hasNext()) {
                    Map.Entry<String, String> entry = entries.next();
                    Log.d("Keyis:" +entry.getKey() + " & ", " valueis:" + entry.getValue());
                }
            }catch( Exception e){
                // Any network or parse failure is only logged, keeping whatever rows and Commons
                // entries were added before it.
                Log.e("theexetptions", e+"");
            }

            return null;
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            // Runs on the main thread, so views are updated only here; with 3 rows the label reads
            // "Showing Result 3 items" before the adapter is bound.
            noresultsfound.setText("Showing Result " +  UnivClickCheckBoxDOList.size() + " items");

            mAdapter = new UnivClickCheckBoxAdapter(UnivClickCheckBoxDOList,tvnofoselected,noresultsfound);
            mRecyclerView.setAdapter(mAdapter);

            if (mRecyclerView.getItemDecorationCount() == 0) {
                mRecyclerView.addItemDecoration(new DividerItemDecoration(getApplicationContext(), LinearLayoutManager.VERTICAL));
            }
        }
    }
}
