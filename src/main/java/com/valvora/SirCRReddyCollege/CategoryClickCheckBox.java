/*
 * Shows a checkable list of categories fetched from a SOAP service and hands the user's picks to
 * FilterActivity through shared lists on Commons. onCreate wires the views and starts LoginAsync,
 * whose background step fills Category_Click_Checkbox_DOList and the Commons category lists, and
 * whose onPostExecute creates mAdapter. The toolbar search view calls onQueryTextChange, which
 * narrows the list with filter. Pressing the show button reads the per-position flags in
 * Commons.checkedcatebooleanlist, copies the matching category names and keys into Commons lists,
 * and returns to FilterActivity.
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

import com.valvora.SirCRReddyCollege.adapter.CategoryClickCheckBoxAdapter;
import com.valvora.SirCRReddyCollege.bean.CategoryClickCheckboxDO;
import com.valvora.SirCRReddyCollege.bean.DataObject;
import com.valvora.SirCRReddyCollege.util.Commons;
import com.valvora.SirCRReddyCollege.util.DividerItemDecoration;
import com.valvora.SirCRReddyCollege.util.SoapClass;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class CategoryClickCheckBox extends AppCompatActivity implements SearchView.OnQueryTextListener {
    private Button btnSelection;
    /**
     * Every checked value and key is appended here, each after a newline, on each press of the
     * show button.
     */
    String data = "";
    public TextView tvnofoselected;
    HashMap<String, String> contact;
    static int numselected;
    List<CategoryClickCheckboxDO> Category_Click_Checkbox_DOList;
    List<DataObject> namearray;
    private TextView noresultsfound;
    SoapClass soapClass;
    String mResponse;
    /**
     * Last lowercased query passed to filter, read back statically through getSearchString.
     */
    private static String searchString = "";
    private RecyclerView mRecyclerView;
    Toolbar toolbar;
    private CategoryClickCheckBoxAdapter mAdapter;
    private RecyclerView.LayoutManager mLayoutManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.category_click_checkbox);

        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
            getSupportActionBar().setTitle("Category");
        }
        btnSelection = (Button) findViewById(R.id.btnShow);
        tvnofoselected = (TextView) findViewById(R.id.tvnofoselected);
        namearray = new ArrayList<>();
        noresultsfound = findViewById(R.id.tvshownoresults);
        Category_Click_Checkbox_DOList = new ArrayList<>();
        mRecyclerView = findViewById(R.id.my_recycler_view);
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        // The fetch runs off the UI thread, and mAdapter stays null until its onPostExecute or
        // filter assigns it. The button handler does nothing until then, and the search callback
        // relies on the load having finished.
        new LoginAsync().execute();
        mRecyclerView.addItemDecoration(new DividerItemDecoration(this, LinearLayoutManager.VERTICAL));
        btnSelection.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mAdapter == null) {
                    return;
                }
                // Both output lists are cleared first, so each press rebuilds them from the
                // current flags rather than adding to an earlier run.
                Commons.checkedcatenamelist.clear();
                Commons.filtercatedisplay.clear();
                mAdapter.getStudentist();

                for (int i = 0; i < Commons.checkedcatebooleanlist.size(); i++) {
                    Log.d("commonsdderfa ", "" + Commons.checkedcatebooleanlist.get(i));
                    Log.d("commonscheckis", "" + String.valueOf(Commons.checkedcatebooleanlist.get(i)));
                }
                for (int p = 0; p < Commons.filtercategoryhighlight.size(); p++) {
                    Log.d("dddd ", p + "");
                    Log.d("filtercategoryhighlight", "" + Commons.filtercategoryhighlight.get(p));
                }

                for (Map.Entry<String, String> entry : Commons.lhmapcategory.entrySet()) {
                    Log.d("Key is: ", "" + entry.getKey());
                    Log.d("Value is: ", entry.getValue() + "\n");
                }
                Log.d("lshmapsioze", Commons.lhmapcategory.size() + "");
                Log.d("ssss", Commons.filtercategoryhighlight.size() + "");


                // Position s indexes checkedcatebooleanlist and also Category_Click_Checkbox_DOList.
                // Both must list categories in the same order, and the
                // boolean list must hold at least as many entries as filtercategoryhighlight.
                // Example: flags [false, true] with keys [A, B] add only B's value and key.
                for (int s = 0; s < Commons.filtercategoryhighlight.size(); s++) {


                    if (Commons.checkedcatebooleanlist.get(s)) {
                        // The key and value are read from the loaded item at that position.
                        String entryValue = Category_Click_Checkbox_DOList.get(s).getDesc();

                        String entryKey = Category_Click_Checkbox_DOList.get(s).getTitle();


                        Commons.checkedcatenamelist.add(entryValue);

                        data = data + "\n" + entryValue;
                        Commons.filtercatedisplay.add(entryKey);
                        data = data + "\n" + entryKey;

                    }
                }

                for (String data : Commons.checkedcatenamelist) {
                    Log.d("thedatais", data);
                }

                // CLEAR_TOP brings back an existing FilterActivity if one is on the back stack,
                // and finish removes this screen.
                Intent intent = new Intent(CategoryClickCheckBox.this, FilterActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
                finish();

            }
        });

    }

    /**
     * Downloads the category list and fills both the activity list and the Commons lists. Any
     * exception is printed and reported through the result, so onPostExecute shows an error
     * message instead of an item count.
     */
    public class LoginAsync extends AsyncTask<String, Void, String> {
        @Override
        protected String doInBackground(String... strings) {
            try {


                soapClass = new SoapClass();
                mResponse = soapClass.viewcategories();
                // The reply nests JSON as strings: "output" holds a JSON text whose "Result" holds
                // another JSON text, whose "categories" is the text of an array. Each level is
                // therefore parsed again from a string.
                JSONObject rootObj = new JSONObject(mResponse);
                String jsonObj = rootObj.getString("output");
                String obj = new JSONObject(jsonObj).getString("Result");
                JSONObject json = new JSONObject(obj);
                JSONArray jsonArray = new JSONArray(json.getString("categories"));
                // Titles are cleared before the refill so repeated loads don't duplicate them.
                if (!Commons.filtercategoryhighlight.isEmpty()) {
                    Commons.filtercategoryhighlight.clear();
                }
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject c = jsonArray.getJSONObject(i);
                    String id = c.getString("catId");
                    String category = c.getString("CatName");
                    Log.d("CategoryName", category);

                    contact = new HashMap<String, String>();
                    contact.put("name", category);
                    contact.put("id", id);
                    // Every item is built with true as its third argument.
                    CategoryClickCheckboxDO obj_Category = new CategoryClickCheckboxDO(category, id, true);
                    Category_Click_Checkbox_DOList.add(obj_Category);

                }
                // Flags are added, all false, for categories beyond the current flag count. Flags
                // left from an earlier visit are kept, so earlier choices survive a reload.
                if (Commons.checkedcatebooleanlist.size() < Category_Click_Checkbox_DOList.size()) {
                    for (int j = Commons.checkedcatebooleanlist.size(); j < Category_Click_Checkbox_DOList.size(); j++) {

                        Commons.checkedcatebooleanlist.add(j, false);
                    }

                }
                for (CategoryClickCheckboxDO hotel : Category_Click_Checkbox_DOList) {
                    Commons.filtercategoryhighlight.add(hotel.getTitle());
                    // Titles are the keys in lhmapcategory, so a repeated title overwrites the
                    // earlier entry's value while filtercategoryhighlight still lists that title
                    // twice.
                    Commons.lhmapcategory.put(hotel.getTitle(), hotel.getDesc());

                }

                // contact holds only the last category built in the loop, so this logs just its
                // name and id.
                for (Map.Entry<String, String> e : contact.entrySet()) {
                    Log.d("Keyis:" + e.getKey() + " & ", "" + " valueis:" + e.getValue());
                }

            } catch (Exception e) {
                e.printStackTrace();
                return "error";
            }
            return null;
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            if (result != null) {
                noresultsfound.setText("Could not load categories");
                return;
            }
            // The count shown is the full list size, before any search.
            noresultsfound.setText("Showing Result " + Category_Click_Checkbox_DOList.size() + " items");
            mAdapter = new CategoryClickCheckBoxAdapter(Category_Click_Checkbox_DOList, tvnofoselected, noresultsfound);
            mRecyclerView.setAdapter(mAdapter);
            if (mRecyclerView.getItemDecorationCount() == 0) {
                mRecyclerView.addItemDecoration(new DividerItemDecoration(getApplicationContext(), LinearLayoutManager.VERTICAL));
            }
        }
    }

    public static String getSearchString() {
        return searchString;
    }

    @Override
    public boolean onQueryTextSubmit(String s) {

        return false;
    }

    @Override
    public boolean onQueryTextChange(String query) {
        // Setting categorysearchenabled marks that a search is in progress. Clearing
        // filteredcategorylist lets filter rebuild it for this query; filteredcategoryintlist is
        // only cleared here.
        Commons.categorysearchenabled = true;
        Commons.filteredcategorylist.clear();
        Commons.filteredcategoryintlist.clear();

        final List<CategoryClickCheckboxDO> filteredModelList = filter(Category_Click_Checkbox_DOList, query);

        for (String data : Commons.filteredcategorylist) {
            Log.d("theonquerytext", data);
        }
        // If at least one title matches, the views that filter may have hidden are shown again and
        // the adapter is narrowed to the matches. Otherwise they stay hidden and the label reports
        // no result. An empty query matches every title, because every string contains "".
        if (filteredModelList.size() > 0) {
            mRecyclerView.setVisibility(View.VISIBLE);
            btnSelection.setVisibility(View.VISIBLE);
            tvnofoselected.setVisibility(View.VISIBLE);

            mAdapter.setFilter(filteredModelList);
            return true;
        } else {


            noresultsfound.setText("No Result Found");
            return false;
        }
    }

    /**
     * Matching is a case-insensitive substring test on titles. Each hit goes into the result and
     * into Commons.filteredcategorylist, and the label is updated so it ends showing the match
     * count. Any miss hides the list, button and counter until onQueryTextChange shows them again.
     * Example: query "Sci" over "Science" and "Arts" keeps Science, and the label reads "Showing
     * Result 1 items".
     */
    private List<CategoryClickCheckboxDO> filter(List<CategoryClickCheckboxDO> rl, String query) {
        query = query.toLowerCase();
        searchString = query.toLowerCase();

        final List<CategoryClickCheckboxDO> list = new ArrayList<>();
        for (CategoryClickCheckboxDO model : rl) {
            final String text = model.getTitle().toLowerCase();
            Boolean selected = model.isSelected();

            if (text.contains(query)) {


                list.add(model);
                Commons.filteredcategorylist.add(text);
                noresultsfound.setText("Showing Result " + list.size() + " items");
            } else {

                mRecyclerView.setVisibility(View.GONE);
                btnSelection.setVisibility(View.GONE);
                tvnofoselected.setVisibility(View.GONE);
            }


        }
        // A fresh adapter over the whole list replaces the old one before returning;
        // onQueryTextChange then calls setFilter on this new adapter with the matches.
        mAdapter = new CategoryClickCheckBoxAdapter(Category_Click_Checkbox_DOList, tvnofoselected, noresultsfound);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.setAdapter(mAdapter);

        return list;
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_search, menu);
        SearchView searchView = (SearchView) MenuItemCompat.getActionView(menu.findItem(R.id.action_search));
        searchView.setSearchableInfo(((SearchManager) getSystemService(Context.SEARCH_SERVICE)).getSearchableInfo(getComponentName()));
        AutoCompleteTextView searchTextView = (AutoCompleteTextView) searchView.findViewById(R.id.search_src_text);
        // Reflection on a private TextView field can fail; the exception is only printed, and the
        // default cursor stays.
        try {
            // Sets the custom cursor drawable on the search field via reflection
            Field mCursorDrawableRes = TextView.class.getDeclaredField("mCursorDrawableRes");
            mCursorDrawableRes.setAccessible(true);
            mCursorDrawableRes.set(searchTextView, R.drawable.cursor);
        } catch (Exception e) {
            e.printStackTrace();
        }
        TextView searchEditText = (TextView) searchView.findViewById(R.id.search_src_text);
        searchEditText.setTextColor(Color.parseColor("#FFFFFF"));
        searchEditText.setHintTextColor(Color.parseColor("#FFFFFF"));
        searchEditText.setHint("Search for Universities..");

        searchView.setOnQueryTextListener(this);
        searchView.setOnCloseListener(new SearchView.OnCloseListener() {
            @Override
            public boolean onClose() {
                return false;
            }
        });
        // Consuming IME_ACTION_SEARCH stops the keyboard's search key from doing anything more,
        // since filtering already follows each text change.
        searchEditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {

            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    return true;
                }
                return false;
            }

        });

        return super.onCreateOptionsMenu(menu);

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // The up arrow goes to FilterActivity without touching the Commons lists, so choices
            // made on this screen are not copied.
            case android.R.id.home:
                Intent intent = new Intent(this, FilterActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
                finish();
                return true;

        }

        return super.onOptionsItemSelected(item);
    }


}
