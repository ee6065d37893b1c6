/*
 * Lets the user pick file types for a filter screen and narrow the choices with a live search. A
 * background task builds two fixed entries, seeds the shared Commons checked-flags list once, and
 * onPostExecute binds the entries to the adapter. Typing in the search view runs
 * onQueryTextChange, which filters by title and narrows the adapter. The show button copies the
 * checked entries into Commons lists by index and returns to FilterActivity, as the Up arrow also
 * does. Selections live in static Commons lists, so they outlast this activity.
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

import com.valvora.SirCRReddyCollege.adapter.FileType_Click_CheckBox_Adapter;
import com.valvora.SirCRReddyCollege.bean.FileTypClickCheckBoxDO;
import com.valvora.SirCRReddyCollege.util.Commons;
import com.valvora.SirCRReddyCollege.util.SoapClass;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class FileTypeClickCheckBox extends AppCompatActivity implements SearchView.OnQueryTextListener {


    private RecyclerView mRecyclerView;
    private FileType_Click_CheckBox_Adapter mAdapter;
    private RecyclerView.LayoutManager mLayoutManager;
    Toolbar toolbar;
    private Button btnSelection;
    String data = "";

    private TextView tvnofoselected,noresultsfound;
    List<FileTypClickCheckBoxDO> FileType_Click_CheckBox_DOList;
    String mResponse;
    SoapClass soapClass;
    /**
     * Rebuilt on each pass of the fetch loop, so after the fetch it holds only the last type name
     * and id.
     */
    HashMap<String, String> publisher;


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.filetype_click_checkbox);
        toolbar =findViewById(R.id.toolbar);
        noresultsfound=findViewById(R.id.tvshownoresults);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
            getSupportActionBar().setTitle("Type");
        }
        btnSelection = findViewById(R.id.btnShow);
        tvnofoselected=findViewById(R.id.tvnofoselected);


        FileType_Click_CheckBox_DOList = new ArrayList<>();

        mRecyclerView = findViewById(R.id.my_recycler_view);
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        // The fetch starts before any adapter exists; mAdapter stays null until onPostExecute runs
        // on the UI thread.
        new FetchCategoryData().execute();
        mRecyclerView.addItemDecoration(new com.valvora.SirCRReddyCollege.util.DividerItemDecoration(this, LinearLayoutManager.VERTICAL));


        btnSelection.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Both output lists are emptied first so they hold only this press's choices and
                // not entries left from an earlier visit.
                Commons.checkedfiletypenamelist.clear();
                Commons.filterfiletypedisplay.clear();

                List<FileTypClickCheckBoxDO> studentist = mAdapter.getStudentist();
                for(int i=0;i< Commons.checkedfiletypebooleanlist.size();i++)
                {
                    Log.d("commonsdderfa ",""+i);
                    Log.d("commonscheckis",""+String.valueOf(Commons.checkedfiletypebooleanlist.get(i)));
                }

                // Entry i of the adapter list is paired with flag i of
                // Commons.checkedfiletypebooleanlist, so the flag list must be at least as long.
                // With flags [false, true], only the second entry's desc goes to
                // checkedfiletypenamelist and its title to filterfiletypedisplay.
                for (int i = 0; i < studentist.size(); i++) {
                    final FileTypClickCheckBoxDO students = studentist.get(i);

                    if (Commons.checkedfiletypebooleanlist.get(i) == true) {
                        Commons.checkedfiletypenamelist.add(students.getDesc().toString());
                        data += "\n" + students.getDesc().toString();
                        Log.d("checkedpublishername", students.getDesc().toString());
                        Commons.filterfiletypedisplay.add(students.getTitle().toString());
                    }


                }

                for (String s : Commons.checkedfiletypenamelist) {
                    Log.d("checkedpublishernam11", s);
                }

                Intent in=new Intent(FileTypeClickCheckBox.this,FilterActivity.class);


                // CLEAR_TOP with SINGLE_TOP reuses an existing FilterActivity in the task and
                // drops the activities above it, so no second copy is stacked.
                in.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP|Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(in);
                finish();


            }
        });

        Log.d("thetitleos", "" + data);



    }

    /**
     * Builds the choices in memory without a network call; its result is always null.
     */
    public class FetchCategoryData extends AsyncTask<String, Void, String> {


        @Override
        protected String doInBackground(String... jsonResult) {

            try {
                String typename = null;
                String typeid = null;
                // Two passes create the two entries: s = 0 gives id "1" and "epub", s = 1 gives id
                // "2" and "pdf".
                for (int s = 0; s < 2; s++) {
                    if (s == 0) {
                        typeid = "1";
                        typename = "epub";
                        Log.d("typename", typename);

                    }
                    if (s == 1) {
                        typeid = "2";
                        typename = "pdf";
                    }
                    publisher = new HashMap<String, String>();

                    publisher.put("FileTypeName", typename);
                    publisher.put("FileTypeId", typeid);

                    FileTypClickCheckBoxDO student = new FileTypClickCheckBoxDO(typename, typeid, true);

                    FileType_Click_CheckBox_DOList.add(student);

                }
                // Flags are seeded false only when the shared list is empty. Entries are always
                // built in the same order, so flags kept from an earlier visit still line up by
                // index.
                if (Commons.checkedfiletypebooleanlist.isEmpty()) {
                    for (int i = 0; i < FileType_Click_CheckBox_DOList.size(); i++) {
                        Commons.checkedfiletypebooleanlist.add(i, false);


                    }

                }
                for (FileTypClickCheckBoxDO d : FileType_Click_CheckBox_DOList) {
                    Log.d("univtitles", d.getTitle());
                    Log.d("univdesc", d.getDesc());
                    Commons.filterfiletypehighlight.add(d.getTitle());

                }

                Log.d("cotnactsize", "" + publisher.size());
                Iterator iterator = publisher.entrySet().iterator();
                Log.d("HashMap Key-Value Pairs", "");

                while (iterator.hasNext()) {

                    Map.Entry pair = (Map.Entry) iterator.next();
                    Log.d("Keyis:" + pair.getKey() + " & ", " valueis:" + pair.getValue());

                }


            } catch (Exception e) {
                Log.e("theexetptions", "" + e);


            }


            return null;
        }

        @Override
        protected void onPostExecute(String catlist) {
            super.onPostExecute(catlist);
            mAdapter = new FileType_Click_CheckBox_Adapter(FileType_Click_CheckBox_DOList,tvnofoselected);

            // Shows the count of all entries, for example "Showing Result 2 items" after both
            // passes.
            noresultsfound.setText("Showing Result "+FileType_Click_CheckBox_DOList.size() + " items");

            mRecyclerView.setAdapter(mAdapter);
            if (mRecyclerView.getItemDecorationCount() == 0) {
                mRecyclerView.addItemDecoration(new com.valvora.SirCRReddyCollege.util.DividerItemDecoration(getApplicationContext(), LinearLayoutManager.VERTICAL));
            }

        }

    }

    @Override
    public boolean onQueryTextSubmit(String query) {
        return false;
    }

    @Override
    public boolean onQueryTextChange(String newText) {
        // Set on every text change, clearing included, and the shared filtered lists are rebuilt
        // from empty each time.
        Commons.filetypesearchenabled = true;

        Commons.filteredfiletypelist.clear();
        Commons.filteredfiletypeintlist.clear();
        // If there is at least one match, the views hidden by filter are shown again and the
        // adapter is narrowed. With no match, the views stay hidden and the count line reads "No
        // Result Found".
        List<FileTypClickCheckBoxDO> filteredModelList = filter(FileType_Click_CheckBox_DOList, newText);
        if(filteredModelList.size()>0)
        {
            mRecyclerView.setVisibility(View.VISIBLE);
            btnSelection.setVisibility(View.VISIBLE);
            tvnofoselected.setVisibility(View.VISIBLE);
            mAdapter.setFilter(filteredModelList);
            return true;
        }
        else
        {

            noresultsfound.setText("No Result Found");
        }

        return false;
    }

    /**
     * Matches are found by a case-insensitive substring test on titles, and the lowered query is
     * stored in searchString. With titles "epub" and "pdf", the query "PDF" becomes "pdf". "epub"
     * fails, which hides the list, button and counter. "pdf" matches and sets "Showing Result 1
     * items". The caller then shows the views again because one model matched.
     */
    private List<FileTypClickCheckBoxDO> filter(List<FileTypClickCheckBoxDO> models, String query) {
        query = query.toLowerCase();
        setSearchString(query);


        final List<FileTypClickCheckBoxDO> filteredModelList = new ArrayList<>();
        for (FileTypClickCheckBoxDO model : models) {
            final String text = model.getTitle().toLowerCase();



            if (text.contains(query)) {
                filteredModelList.add(model);

                Commons.filteredfiletypelist.add(text);
                noresultsfound.setText("Showing Result "+filteredModelList.size() + " items");


            } else {

                Log.d("notfoundd", "nptjndfa");
                mRecyclerView.setVisibility(View.GONE);
                btnSelection.setVisibility(View.GONE);
                tvnofoselected.setVisibility(View.GONE);

            }

        }
        // A fresh adapter over the full list is bound here. This is the adapter the caller then
        // narrows with setFilter.
        mAdapter = new FileType_Click_CheckBox_Adapter(FileType_Click_CheckBox_DOList,tvnofoselected);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.setAdapter(mAdapter);



        return filteredModelList;
    }



    @Override
    public boolean onCreateOptionsMenu(final Menu menu) {
        getMenuInflater().inflate(R.menu.menu_search, menu);
        // The menu's search item must host a SearchView, and the activity's searchable info comes
        // from the search service.
        final SearchView searchView = (SearchView) MenuItemCompat.getActionView(menu.findItem(R.id.action_search));
        SearchManager searchManager = (SearchManager) getSystemService(Context.SEARCH_SERVICE);

        searchView.setSearchableInfo(searchManager.getSearchableInfo(this.getComponentName()));
        AutoCompleteTextView searchTextView = (AutoCompleteTextView) searchView.findViewById(R.id.search_src_text);
        // Any failure of the reflective cursor change is ignored, so the search box keeps the
        // default cursor.
        try {
            Field mCursorDrawableRes = TextView.class.getDeclaredField("mCursorDrawableRes");
            mCursorDrawableRes.setAccessible(true);
            mCursorDrawableRes.set(searchTextView, R.drawable.cursor); // Swaps in the custom cursor drawable via reflection
        } catch (Exception e) {
        }
        TextView searchAutoCompleteTextView = (TextView) searchView.findViewById(R.id.search_src_text);
        searchAutoCompleteTextView.setTextColor(Color.parseColor("#FFFFFF"));
        searchAutoCompleteTextView.setHintTextColor(Color.parseColor("#FFFFFF"));

        searchAutoCompleteTextView.setHint("Search for Categories...");
        searchView.setOnQueryTextListener(this);

        // Consuming the keyboard's search action means pressing it does nothing more; filtering
        // happens only through text changes.
        searchAutoCompleteTextView.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {

                if(actionId == EditorInfo.IME_ACTION_SEARCH) {
                    return true;
                }
                return false;
            }
        });
        return super.onCreateOptionsMenu(menu);
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        switch (id) {
            // The Up arrow leaves the same way as the show button but does not touch the Commons
            // selection lists.
            case android.R.id.home:
                Intent in=new Intent(FileTypeClickCheckBox.this,FilterActivity.class);


                in.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP|Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(in);
                finish();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    public static String getSearchString() {
        return searchString;
    }

    public static void setSearchString(String searchString) {
        FileTypeClickCheckBox.searchString = searchString;
    }
    /**
     * Static, so the last lowered query is shared by all instances and stays after the activity
     * finishes.
     */
    private static String searchString = "";


}
