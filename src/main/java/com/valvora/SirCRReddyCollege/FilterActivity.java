/*
 * Builds and runs a filter screen whose rows stand for university, publisher (only when
 * Commons.bookstoreclicked is set), category, type and format. Each row shows either a default
 * line of fixed options or the group's selected text plus a few other suggestions. All checked
 * state lives in static members of Commons: boolean lists record checks, name lists carry the
 * selections out, and display and highlight lists supply the text. onResume derives a not-empty
 * flag for each group and joins the selected text into fields. prepareMovieData then rebuilds the
 * rows and notifies the adapter. Apply sends the five name lists, plus an empty or notempty flag
 * for each group, to BookstoreUniversalSearchClick; Clear empties the boolean lists and rebuilds
 * every row with defaults.
 */
package com.valvora.SirCRReddyCollege;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.valvora.SirCRReddyCollege.adapter.FilterAdapter;
import com.valvora.SirCRReddyCollege.bean.FilterDO;
import com.valvora.SirCRReddyCollege.util.Commons;
import com.valvora.SirCRReddyCollege.util.DividerItemDecoration;

import java.util.ArrayList;
import java.util.Collections;

/**
 * Keeps no checked state of its own beyond the text fields below. What it shows depends on the
 * static members of Commons at the moment onCreate, onResume or a button handler runs, so changes
 * to those members change this screen.
 */
public class FilterActivity extends AppCompatActivity {

    private Toolbar toolbar;
    /**
     * Rows handed to FilterAdapter. prepareMovieData empties and refills it in a fixed order:
     * University, Publisher when Commons.bookstoreclicked is set, Category, Type, Format. After
     * each rebuild it holds four or five FilterDO items.
     */
    private ArrayList<FilterDO> filterDOArrayList = new ArrayList<>();
    private RecyclerView recyclerView;
    private FilterAdapter filterAdapter;
    private Button applyfilter,btclear;
    /**
     * Selected university text, rebuilt in onResume by joining Commons.filterunivdisplay with one
     * space before every entry. prepareMovieData reads it only when the University row takes its
     * selection branch.
     */
    private String university_value = "";
    /**
     * Default option text for each group. It is recomputed on every prepareMovieData call and
     * shown when a group has nothing selected or Clear has just been pressed.
     */
    private String default_value = "";
    private String default_value_publisher = "";
    private String default_value_category = "";
    private String default_value_type = "";
    private String default_value_filetype = "";
    /**
     * Suggestion text for rows that show a selection. prepareMovieData empties each field before
     * appending to it. unique_value_filetype is instead assigned whole each time.
     */
    private String unique_value_univ = "";
    private String unique_value_publisher = "";
    private String unique_value_category = "";
    private String unique_value_type = "";
    private String unique_value_filetype = "";
    /**
     * Same joining scheme as university_value for the other four groups. filetype_value must keep
     * its exact leading-space form, such as " pdf", because prepareMovieData compares it with
     * equals to pick the other format.
     */
    private String publisher_value = "";
    private String category_value = "";
    private String type_value = "";
    private String filetype_value = "";
    private String randomunivlist = "";
    private ArrayList<String> fitlerintersection = new ArrayList<>();
    private int count = 1;
    private String finalString;
    /**
     * Built by the Apply handler and kept as a field, so the long chain of checks after it is
     * created can keep adding extras to the same object before it is started.
     */
    Intent i;

    /**
     * Static, so these values outlive one FilterActivity instance and are seen by the next
     * instance in the same process. clearclicked forces prepareMovieData into every default
     * branch. Each calldefault flag is raised by onResume when its boolean list has entries but
     * none is true, and later makes onResume rebuild the rows. created is part of every clause of
     * the selection test in onResume.
     */
    private static boolean clearclicked ,created ,calldefaultuniv,calldefaultpublisher,calldefaultcategory,
    calldefaulttype,calldefaultfiletype;

    /**
     * Passed to each FilterDO as its last argument. prepareMovieData sets it to true just before
     * building a default row and to false just before building a selection row.
     */
    Boolean colourless = false;


    /**
     * Holds the most recent default row. The selection branches of prepareMovieData declare a
     * local FilterDO with this same name instead of writing to this field.
     */
    FilterDO movie;

    /**
     * Sets up the toolbar and the list, builds the first rows only when no university state is
     * pending, then wires the Apply and Clear buttons. Any later rebuild happens in onResume,
     * which always runs after this.
     */
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.filter_layout);
        // Reset on every creation because the flag is static. Otherwise a Clear pressed in an
        // earlier instance would keep forcing every row to its defaults.
        clearclicked = false;

        toolbar = findViewById(R.id.toolbar);
        TextView tvtoolbar_title = toolbar.findViewById(R.id.tvtoolbar_title);
        tvtoolbar_title.setText("Filter");
        // The TextView inside the toolbar carries the visible "Filter" title, so the action bar's
        // own title is set blank and hidden. Home-as-up shows the back arrow that
        // onOptionsItemSelected handles.
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle(" ");
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);



        recyclerView = findViewById(R.id.recyclerview);
        applyfilter = findViewById(R.id.btapplyfilter);
        btclear = findViewById(R.id.btclear);
        // The adapter is created before any rows exist. Rows are added later by prepareMovieData,
        // which calls notifyDataSetChanged once every row is in place.
        filterAdapter = new FilterAdapter(FilterActivity.this,filterDOArrayList);
        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(getApplicationContext());
        recyclerView.setLayoutManager(mLayoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.addItemDecoration(new DividerItemDecoration(FilterActivity.this, LinearLayoutManager.VERTICAL));
        recyclerView.setAdapter(filterAdapter);
        recyclerView.invalidate();

        // The field starts as a new empty list, so on a fresh instance this finds nothing to
        // clear. prepareMovieData clears the list again on its own.
        if(!filterDOArrayList.isEmpty())
        {
            filterDOArrayList.clear();
        }


            // The two ifs nest without braces, so rows are built here only when
            // Commons.listnotempty and calldefaultuniv are both false. On a first visit both are
            // false and every row shows its defaults. Otherwise the build is left to onResume,
            // whose checks decide whether rows are rebuilt and which branch each row takes.
            if(!Commons.listnotempty)
            if(!calldefaultuniv)
            prepareMovieData();

        // Logging only: prints each checked university name, or a fixed marker when none is
        // checked. Nothing here changes state.
        if(!Commons.checkedlist.isEmpty())
        {
            for(String checkedlist :Commons.checkedlist)
            {
                Log.d("theaaadfr3",checkedlist);
            }

        }else
        {
            Log.d("theaaadfradf23","falaerw3er");
        }

        // Logging only for the checked publisher and category names. Each for loop is the body of
        // a braceless if, so an empty list skips it.
        if(!Commons.checkedpublishernamelist.isEmpty())
            for(String checkedpublishername : Commons.checkedpublishernamelist) {

                Log.d("checkedpublishername",checkedpublishername);
        }



        if(!Commons.checkedcatenamelist.isEmpty())
            for(String checkedcatenamelist : Commons.checkedcatenamelist) {

                Log.d("checkedcatenamelist",checkedcatenamelist);
            }

        // Apply builds an intent for BookstoreUniversalSearchClick carrying the five selected-name
        // lists and one flag per group. It then finishes this screen and starts the search screen.
        applyfilter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Both branches build the same intent with the same extras, so
                // Commons.bookstoreclicked does not change what Apply sends.
                if(!Commons.bookstoreclicked)
                {
                    i = new Intent(FilterActivity.this, BookstoreUniversalSearchClick.class);
                    i.putExtra("filterdummy", "dummy");
                    // Key to group mapping that the receiving screen reads: filterlist holds
                    // universities, then filterpublisherlist, filtercategorylist, filtertypelist
                    // and filterfiletypelist hold the other groups. filterdummy is always the
                    // literal "dummy".
                    i.putStringArrayListExtra("filterlist", Commons.checkedlist);
                    i.putStringArrayListExtra("filterpublisherlist", Commons.checkedpublishernamelist);
                    i.putStringArrayListExtra("filtercategorylist", Commons.checkedcatenamelist);
                    i.putStringArrayListExtra("filtertypelist", Commons.checkedtypenamelist);
                    i.putStringArrayListExtra("filterfiletypelist", Commons.checkedfiletypenamelist);
                }else
                {
                    i = new Intent(FilterActivity.this, BookstoreUniversalSearchClick.class);
                    i.putExtra("filterdummy", "dummy");
                    i.putStringArrayListExtra("filterlist", Commons.checkedlist);
                    i.putStringArrayListExtra("filterpublisherlist", Commons.checkedpublishernamelist);
                    i.putStringArrayListExtra("filtercategorylist", Commons.checkedcatenamelist);
                    i.putStringArrayListExtra("filtertypelist", Commons.checkedtypenamelist);
                    i.putStringArrayListExtra("filterfiletypelist", Commons.checkedfiletypenamelist);
                }



                // Logging only: the checked university names and the sizes of four of the name
                // lists.
                for(String checklist : Commons.checkedlist)
                {
                    Log.d("checklist",checklist);
                }


                Log.d("sizeofone",""+Commons.checkedlist.size());
                Log.d("sizeoftwo",""+Commons.checkedpublishernamelist.size());


                Log.d("sizeoftypoe",""+Commons.checkedtypenamelist.size());
                Log.d("sscoftypoe",""+Commons.checkedfiletypenamelist.size());

                // Mark each filter group (university, file type, category, type, publisher) as empty or not
                if(Commons.checkedlist.size()!= 0 && Commons.checkedfiletypenamelist.size() != 0
                && Commons.checkedcatenamelist.size() != 0 && Commons.checkedtypenamelist.size() != 0
                && Commons.checkedpublishernamelist.size() != 0) {

                    Log.d("sizeofone",""+Commons.checkedlist.size());
                    i.putExtra("univ", "notempty");
                    i.putExtra("category", "notempty");
                    i.putExtra("type", "notempty");
                    i.putExtra("filetype", "notempty");
                    i.putExtra("publisher", "notempty");

                    Log.d("univnotempty","univnotempty");
                }

                if(Commons.checkedlist.size()== 0 && Commons.checkedfiletypenamelist.size() != 0
                        && Commons.checkedcatenamelist.size() != 0 && Commons.checkedtypenamelist.size() != 0
                        && Commons.checkedpublishernamelist.size() != 0) {

                    // Puts Commons.checkedlist under filterlist a second time, replacing that
                    // key's value with the same list. Some blocks repeat this line and some leave
                    // it out; in both cases filterlist carries the checked universities.
                    i.putExtra("filterlist", Commons.checkedlist);

                    Log.d("sizeoftwo",""+Commons.checkedpublishernamelist.size());
                    i.putExtra("univ", "empty");
                    i.putExtra("filetype", "notempty");
                    i.putExtra("category", "notempty");
                    i.putExtra("type", "notempty");
                    i.putExtra("publisher", "notempty");

                    Log.d("publishnotempty","publishnotempty");
                }

                // Only type and publisher are checked, so the other three keys are sent as
                // "empty".
                if(Commons.checkedlist.size()== 0 && Commons.checkedfiletypenamelist.size() == 0
                        && Commons.checkedcatenamelist.size() == 0 && Commons.checkedtypenamelist.size() != 0
                        && Commons.checkedpublishernamelist.size() != 0) {

                    i.putExtra("filterlist", Commons.checkedlist);

                    Log.d("sizeoftwo",""+Commons.checkedpublishernamelist.size());
                    i.putExtra("univ", "empty");
                    i.putExtra("filetype", "empty");
                    i.putExtra("category", "empty");
                    i.putExtra("type", "notempty");
                    i.putExtra("publisher", "notempty");

                    Log.d("publishnotempty","publishnotempty");
                }

                if(Commons.checkedlist.size()== 0 && Commons.checkedfiletypenamelist.size() != 0
                        && Commons.checkedcatenamelist.size() == 0 && Commons.checkedtypenamelist.size() != 0
                        && Commons.checkedpublishernamelist.size() != 0) {

                    i.putExtra("filterlist", Commons.checkedlist);

                    Log.d("sizeoftwo",""+Commons.checkedpublishernamelist.size());
                    i.putExtra("univ", "empty");
                    i.putExtra("filetype", "notempty");
                    i.putExtra("category", "empty");
                    i.putExtra("type", "notempty");
                    i.putExtra("publisher", "notempty");

                    Log.d("publishnotempty","publishnotempty");
                }

                // Universities checked together with type and publisher. The loop at the end of
                // the block only logs each checked university.
                if(Commons.checkedlist.size()!= 0 && Commons.checkedfiletypenamelist.size() == 0
                        && Commons.checkedcatenamelist.size() == 0 && Commons.checkedtypenamelist.size() != 0
                        && Commons.checkedpublishernamelist.size() != 0) {

                    i.putExtra("filterlist", Commons.checkedlist);

                    Log.d("sizeoftwo",""+Commons.checkedpublishernamelist.size());
                    i.putExtra("univ", "notempty");
                    i.putExtra("filetype", "empty");
                    i.putExtra("category", "empty");
                    i.putExtra("type", "notempty");
                    i.putExtra("publisher", "notempty");

                    Log.d("publishnotuniv","publishnotempty");


                    for(String checklist : Commons.checkedlist)
                    {
                        Log.d("Commons.check",checklist);
                    }

                }

                if(Commons.checkedlist.size()!= 0 && Commons.checkedfiletypenamelist.size() == 0
                        && Commons.checkedcatenamelist.size() != 0 && Commons.checkedtypenamelist.size() != 0
                        && Commons.checkedpublishernamelist.size() != 0) {

                    i.putExtra("filterlist", Commons.checkedlist);

                    Log.d("sizeoftwo",""+Commons.checkedpublishernamelist.size());
                    i.putExtra("univ", "notempty");
                    i.putExtra("filetype", "empty");
                    i.putExtra("category", "notempty");
                    i.putExtra("type", "notempty");
                    i.putExtra("publisher", "notempty");

                    Log.d("publishnotempty","publishnotempty");
                }

                if(Commons.checkedlist.size()!= 0 && Commons.checkedfiletypenamelist.size() != 0
                        && Commons.checkedcatenamelist.size() == 0 && Commons.checkedtypenamelist.size() != 0
                        && Commons.checkedpublishernamelist.size() != 0) {

                    i.putExtra("filterlist", Commons.checkedlist);

                    Log.d("sizeoftwo",""+Commons.checkedpublishernamelist.size());
                    i.putExtra("univ", "notempty");
                    i.putExtra("filetype", "notempty");
                    i.putExtra("category", "empty");
                    i.putExtra("type", "notempty");
                    i.putExtra("publisher", "notempty");

                    Log.d("publishnotempty","publishnotempty");
                }

                if(Commons.checkedlist.size()== 0 && Commons.checkedfiletypenamelist.size() == 0
                        && Commons.checkedcatenamelist.size() != 0 && Commons.checkedtypenamelist.size() != 0
                        && Commons.checkedpublishernamelist.size() != 0) {

                    i.putExtra("filterlist", Commons.checkedlist);

                    Log.d("sizeoftwo",""+Commons.checkedpublishernamelist.size());
                    i.putExtra("univ", "empty");
                    i.putExtra("filetype", "empty");
                    i.putExtra("category", "notempty");
                    i.putExtra("type", "notempty");
                    i.putExtra("publisher", "notempty");

                    Log.d("publishnotempty","publishnotempty");
                }

                // The next eight blocks all have type empty and publisher non-empty, again varying
                // university, format and category.
                if(Commons.checkedlist.size()!= 0 && Commons.checkedfiletypenamelist.size() != 0
                        && Commons.checkedcatenamelist.size() != 0 && Commons.checkedtypenamelist.size() == 0
                        && Commons.checkedpublishernamelist.size() != 0) {

                    Log.d("sizeofone",""+Commons.checkedlist.size());
                    i.putExtra("univ", "notempty");
                    i.putExtra("filetype", "notempty");
                    i.putExtra("category", "notempty");
                    i.putExtra("type", "empty");
                    i.putExtra("publisher", "notempty");

                    Log.d("univnotempty","univnotempty");
                }

                if(Commons.checkedlist.size()== 0 && Commons.checkedfiletypenamelist.size() != 0
                        && Commons.checkedcatenamelist.size() != 0 && Commons.checkedtypenamelist.size() == 0
                        && Commons.checkedpublishernamelist.size() != 0) {

                    i.putExtra("filterlist", Commons.checkedlist);

                    Log.d("sizeoftwo",""+Commons.checkedpublishernamelist.size());
                    i.putExtra("univ", "empty");
                    i.putExtra("filetype", "notempty");
                    i.putExtra("category", "notempty");
                    i.putExtra("type", "empty");
                    i.putExtra("publisher", "notempty");

                    Log.d("publishnotempty","publishnotempty");
                }

                // Only publisher is checked; every other key is "empty".
                if(Commons.checkedlist.size()== 0 && Commons.checkedfiletypenamelist.size() == 0
                        && Commons.checkedcatenamelist.size() == 0 && Commons.checkedtypenamelist.size() == 0
                        && Commons.checkedpublishernamelist.size() != 0) {

                    i.putExtra("filterlist", Commons.checkedlist);

                    Log.d("sizeoftwo",""+Commons.checkedpublishernamelist.size());
                    i.putExtra("univ", "empty");
                    i.putExtra("filetype", "empty");
                    i.putExtra("category", "empty");
                    i.putExtra("type", "empty");
                    i.putExtra("publisher", "notempty");

                    Log.d("publishnotempty","publishnotempty");
                }

                if(Commons.checkedlist.size()== 0 && Commons.checkedfiletypenamelist.size() != 0
                        && Commons.checkedcatenamelist.size() == 0 && Commons.checkedtypenamelist.size() == 0
                        && Commons.checkedpublishernamelist.size() != 0) {

                    i.putExtra("filterlist", Commons.checkedlist);

                    Log.d("sizeoftwo",""+Commons.checkedpublishernamelist.size());
                    i.putExtra("univ", "empty");
                    i.putExtra("filetype", "notempty");
                    i.putExtra("category", "empty");
                    i.putExtra("type", "empty");
                    i.putExtra("publisher", "notempty");

                    Log.d("publishnotempty","publishnotempty");
                }

                // Example: universities and publishers checked, the other three lists empty. That
                // reaches this block, which sends univ=notempty, filetype=empty, category=empty,
                // type=empty, publisher=notempty and logs each checked university.
                if(Commons.checkedlist.size()!= 0 && Commons.checkedfiletypenamelist.size() == 0
                        && Commons.checkedcatenamelist.size() == 0 && Commons.checkedtypenamelist.size() == 0
                        && Commons.checkedpublishernamelist.size() != 0) {

                    i.putExtra("filterlist", Commons.checkedlist);

                    Log.d("sizeoftwo",""+Commons.checkedpublishernamelist.size());
                    i.putExtra("univ", "notempty");
                    i.putExtra("filetype", "empty");
                    i.putExtra("category", "empty");
                    i.putExtra("type", "empty");
                    i.putExtra("publisher", "notempty");

                    Log.d("publishnotuniv","publishnotempty");


                    for(String checklist : Commons.checkedlist)
                    {
                        Log.d("Commons.check",checklist);
                    }

                }

                if(Commons.checkedlist.size()!= 0 && Commons.checkedfiletypenamelist.size() == 0
                        && Commons.checkedcatenamelist.size() != 0 && Commons.checkedtypenamelist.size() == 0
                        && Commons.checkedpublishernamelist.size() != 0) {

                    i.putExtra("filterlist", Commons.checkedlist);

                    Log.d("sizeoftwo",""+Commons.checkedpublishernamelist.size());
                    i.putExtra("univ", "notempty");
                    i.putExtra("filetype", "empty");
                    i.putExtra("category", "notempty");
                    i.putExtra("type", "empty");
                    i.putExtra("publisher", "notempty");

                    Log.d("publishnotempty","publishnotempty");
                }

                if(Commons.checkedlist.size()!= 0 && Commons.checkedfiletypenamelist.size() != 0
                        && Commons.checkedcatenamelist.size() == 0 && Commons.checkedtypenamelist.size() == 0
                        && Commons.checkedpublishernamelist.size() != 0) {

                    i.putExtra("filterlist", Commons.checkedlist);

                    Log.d("sizeoftwo",""+Commons.checkedpublishernamelist.size());
                    i.putExtra("univ", "notempty");
                    i.putExtra("filetype", "notempty");
                    i.putExtra("category", "empty");
                    i.putExtra("type", "empty");
                    i.putExtra("publisher", "notempty");

                    Log.d("publishnotempty","publishnotempty");
                }

                if(Commons.checkedlist.size()== 0 && Commons.checkedfiletypenamelist.size() == 0
                        && Commons.checkedcatenamelist.size() != 0 && Commons.checkedtypenamelist.size() == 0
                        && Commons.checkedpublishernamelist.size() != 0) {

                    i.putExtra("filterlist", Commons.checkedlist);

                    Log.d("sizeoftwo",""+Commons.checkedpublishernamelist.size());
                    i.putExtra("univ", "empty");
                    i.putExtra("filetype", "empty");
                    i.putExtra("category", "notempty");
                    i.putExtra("type", "empty");
                    i.putExtra("publisher", "notempty");

                    Log.d("publishnotempty","publishnotempty");
                }

                // The next eight blocks all have type non-empty and publisher empty.
                if(Commons.checkedlist.size()!= 0 && Commons.checkedfiletypenamelist.size() != 0
                        && Commons.checkedcatenamelist.size() != 0 && Commons.checkedtypenamelist.size() != 0
                        && Commons.checkedpublishernamelist.size() == 0) {

                    Log.d("sizeofone",""+Commons.checkedlist.size());
                    i.putExtra("univ", "notempty");
                    i.putExtra("category", "notempty");
                    i.putExtra("type", "notempty");
                    i.putExtra("filetype", "notempty");
                    i.putExtra("publisher", "empty");

                    Log.d("univnotempty","univnotempty");
                }

                if(Commons.checkedlist.size()== 0 && Commons.checkedfiletypenamelist.size() != 0
                        && Commons.checkedcatenamelist.size() != 0 && Commons.checkedtypenamelist.size() != 0
                        && Commons.checkedpublishernamelist.size() == 0) {

                    i.putExtra("filterlist", Commons.checkedlist);

                    Log.d("sizeoftwo",""+Commons.checkedpublishernamelist.size());
                    i.putExtra("univ", "empty");
                    i.putExtra("filetype", "notempty");
                    i.putExtra("category", "notempty");
                    i.putExtra("type", "notempty");
                    i.putExtra("publisher", "empty");

                    Log.d("publishnotempty","publishnotempty");
                }

                // Only type is checked, so only the type key is "notempty".
                if(Commons.checkedlist.size()== 0 && Commons.checkedfiletypenamelist.size() == 0
                        && Commons.checkedcatenamelist.size() == 0 && Commons.checkedtypenamelist.size() != 0
                        && Commons.checkedpublishernamelist.size() == 0) {

                    i.putExtra("filterlist", Commons.checkedlist);

                    Log.d("sizeoftwo",""+Commons.checkedpublishernamelist.size());
                    i.putExtra("univ", "empty");
                    i.putExtra("filetype", "empty");
                    i.putExtra("category", "empty");
                    i.putExtra("type", "notempty");
                    i.putExtra("publisher", "empty");

                    Log.d("publishnotempty","publishnotempty");
                }

                if(Commons.checkedlist.size()== 0 && Commons.checkedfiletypenamelist.size() != 0
                        && Commons.checkedcatenamelist.size() == 0 && Commons.checkedtypenamelist.size() != 0
                        && Commons.checkedpublishernamelist.size() == 0) {

                    i.putExtra("filterlist", Commons.checkedlist);

                    Log.d("sizeoftwo",""+Commons.checkedpublishernamelist.size());
                    i.putExtra("univ", "empty");
                    i.putExtra("filetype", "notempty");
                    i.putExtra("category", "empty");
                    i.putExtra("type", "notempty");
                    i.putExtra("publisher", "empty");

                    Log.d("publishnotempty","publishnotempty");
                }

                if(Commons.checkedlist.size()!= 0 && Commons.checkedfiletypenamelist.size() == 0
                        && Commons.checkedcatenamelist.size() == 0 && Commons.checkedtypenamelist.size() != 0
                        && Commons.checkedpublishernamelist.size() == 0) {

                    i.putExtra("filterlist", Commons.checkedlist);

                    Log.d("sizeoftwo",""+Commons.checkedpublishernamelist.size());
                    i.putExtra("univ", "notempty");
                    i.putExtra("filetype", "empty");
                    i.putExtra("category", "empty");
                    i.putExtra("type", "notempty");
                    i.putExtra("publisher", "empty");

                    Log.d("publishnotuniv","publishnotempty");


                    for(String checklist : Commons.checkedlist)
                    {
                        Log.d("Commons.check",checklist);
                    }

                }

                if(Commons.checkedlist.size()!= 0 && Commons.checkedfiletypenamelist.size() == 0
                        && Commons.checkedcatenamelist.size() != 0 && Commons.checkedtypenamelist.size() != 0
                        && Commons.checkedpublishernamelist.size() == 0) {

                    i.putExtra("filterlist", Commons.checkedlist);

                    Log.d("sizeoftwo",""+Commons.checkedpublishernamelist.size());
                    i.putExtra("univ", "notempty");
                    i.putExtra("filetype", "empty");
                    i.putExtra("category", "notempty");
                    i.putExtra("type", "notempty");
                    i.putExtra("publisher", "empty");

                    Log.d("publishnotempty","publishnotempty");
                }

                if(Commons.checkedlist.size()!= 0 && Commons.checkedfiletypenamelist.size() != 0
                        && Commons.checkedcatenamelist.size() == 0 && Commons.checkedtypenamelist.size() != 0
                        && Commons.checkedpublishernamelist.size() == 0) {

                    i.putExtra("filterlist", Commons.checkedlist);

                    Log.d("sizeoftwo",""+Commons.checkedpublishernamelist.size());
                    i.putExtra("univ", "notempty");
                    i.putExtra("filetype", "notempty");
                    i.putExtra("category", "empty");
                    i.putExtra("type", "notempty");
                    i.putExtra("publisher", "empty");

                    Log.d("publishnotempty","publishnotempty");
                }

                if(Commons.checkedlist.size()== 0 && Commons.checkedfiletypenamelist.size() == 0
                        && Commons.checkedcatenamelist.size() != 0 && Commons.checkedtypenamelist.size() != 0
                        && Commons.checkedpublishernamelist.size() == 0) {

                    i.putExtra("filterlist", Commons.checkedlist);

                    Log.d("sizeoftwo",""+Commons.checkedpublishernamelist.size());
                    i.putExtra("univ", "empty");
                    i.putExtra("filetype", "empty");
                    i.putExtra("category", "notempty");
                    i.putExtra("type", "notempty");
                    i.putExtra("publisher", "empty");

                    Log.d("publishnotempty","publishnotempty");
                }

                // The last eight blocks have both type and publisher empty.
                if(Commons.checkedlist.size()!= 0 && Commons.checkedfiletypenamelist.size() != 0
                        && Commons.checkedcatenamelist.size() != 0 && Commons.checkedtypenamelist.size() == 0
                        && Commons.checkedpublishernamelist.size() == 0) {

                    Log.d("sizeofone",""+Commons.checkedlist.size());
                    i.putExtra("univ", "notempty");
                    i.putExtra("category", "notempty");
                    i.putExtra("type", "empty");
                    i.putExtra("filetype", "notempty");
                    i.putExtra("publisher", "empty");

                    Log.d("univnotempty","univnotempty");
                }

                if(Commons.checkedlist.size()== 0 && Commons.checkedfiletypenamelist.size() != 0
                        && Commons.checkedcatenamelist.size() != 0 && Commons.checkedtypenamelist.size() == 0
                        && Commons.checkedpublishernamelist.size() == 0) {

                    i.putExtra("filterlist", Commons.checkedlist);

                    Log.d("sizeoftwo",""+Commons.checkedpublishernamelist.size());
                    i.putExtra("univ", "empty");
                    i.putExtra("filetype", "notempty");
                    i.putExtra("category", "notempty");
                    i.putExtra("type", "empty");
                    i.putExtra("publisher", "empty");

                    Log.d("publishnotempty","publishnotempty");
                }

                // Nothing checked in any group: all five keys are "empty" and every list sent is
                // empty.
                if(Commons.checkedlist.size()== 0 && Commons.checkedfiletypenamelist.size() == 0
                        && Commons.checkedcatenamelist.size() == 0 && Commons.checkedtypenamelist.size() == 0
                        && Commons.checkedpublishernamelist.size() == 0) {

                    i.putExtra("filterlist", Commons.checkedlist);

                    Log.d("sizeoftwo",""+Commons.checkedpublishernamelist.size());
                    i.putExtra("univ", "empty");
                    i.putExtra("filetype", "empty");
                    i.putExtra("category", "empty");
                    i.putExtra("type", "empty");
                    i.putExtra("publisher", "empty");

                    Log.d("publishnotempty","publishnotempty");
                }

                if(Commons.checkedlist.size()== 0 && Commons.checkedfiletypenamelist.size() != 0
                        && Commons.checkedcatenamelist.size() == 0 && Commons.checkedtypenamelist.size() == 0
                        && Commons.checkedpublishernamelist.size() == 0) {

                    i.putExtra("filterlist", Commons.checkedlist);

                    Log.d("sizeoftwo",""+Commons.checkedpublishernamelist.size());
                    i.putExtra("univ", "empty");
                    i.putExtra("filetype", "notempty");
                    i.putExtra("category", "empty");
                    i.putExtra("type", "empty");
                    i.putExtra("publisher", "empty");

                    Log.d("publishnotempty","publishnotempty");
                }

                // Only universities checked. The block also logs each university name.
                if(Commons.checkedlist.size()!= 0 && Commons.checkedfiletypenamelist.size() == 0
                        && Commons.checkedcatenamelist.size() == 0 && Commons.checkedtypenamelist.size() == 0
                        && Commons.checkedpublishernamelist.size() == 0) {

                    i.putExtra("filterlist", Commons.checkedlist);

                    Log.d("sizeoftwo",""+Commons.checkedpublishernamelist.size());
                    i.putExtra("univ", "notempty");
                    i.putExtra("filetype", "empty");
                    i.putExtra("category", "empty");
                    i.putExtra("type", "empty");
                    i.putExtra("publisher", "empty");

                    Log.d("publishnotuniv","publishnotempty");


                    for(String checklist : Commons.checkedlist)
                    {
                        Log.d("Commons.check",checklist);
                    }
                }

                if(Commons.checkedlist.size()!= 0 && Commons.checkedfiletypenamelist.size() == 0
                        && Commons.checkedcatenamelist.size() != 0 && Commons.checkedtypenamelist.size() == 0
                        && Commons.checkedpublishernamelist.size() == 0) {

                    i.putExtra("filterlist", Commons.checkedlist);

                    Log.d("sizeoftwo",""+Commons.checkedpublishernamelist.size());
                    i.putExtra("univ", "notempty");
                    i.putExtra("filetype", "empty");
                    i.putExtra("category", "notempty");
                    i.putExtra("type", "empty");
                    i.putExtra("publisher", "empty");

                    Log.d("publishnotempty","publishnotempty");
                }

                if(Commons.checkedlist.size()!= 0 && Commons.checkedfiletypenamelist.size() != 0
                        && Commons.checkedcatenamelist.size() == 0 && Commons.checkedtypenamelist.size() == 0
                        && Commons.checkedpublishernamelist.size() == 0) {

                    i.putExtra("filterlist", Commons.checkedlist);

                    Log.d("sizeoftwo",""+Commons.checkedpublishernamelist.size());
                    i.putExtra("univ", "notempty");
                    i.putExtra("filetype", "notempty");
                    i.putExtra("category", "empty");
                    i.putExtra("type", "empty");
                    i.putExtra("publisher", "empty");

                    Log.d("publishnotempty","publishnotempty");
                }

                // Only category is checked; this is the last combination, completing the set of
                // 32.
                if(Commons.checkedlist.size()== 0 && Commons.checkedfiletypenamelist.size() == 0
                        && Commons.checkedcatenamelist.size() != 0 && Commons.checkedtypenamelist.size() == 0
                        && Commons.checkedpublishernamelist.size() == 0) {

                    i.putExtra("filterlist", Commons.checkedlist);

                    Log.d("sizeoftwo",""+Commons.checkedpublishernamelist.size());
                    i.putExtra("univ", "empty");
                    i.putExtra("filetype", "empty");
                    i.putExtra("category", "notempty");
                    i.putExtra("type", "empty");
                    i.putExtra("publisher", "empty");

                    Log.d("publishnotempty","publishnotempty");
                }
                // NEW_TASK together with CLEAR_TOP: if a BookstoreUniversalSearchClick is already
                // in the task, the activities above it are closed. The search screen then ends up
                // on top with these extras instead of another copy being stacked over this one.
                i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);


                // finish only marks this activity to close, so the startActivity call below still
                // runs from a valid context. The filter screen is not left behind on the back
                // stack.
                finish();
                startActivity(i);


            }
        });
        // Clear empties the five Commons boolean lists and lowers every group flag. It sets
        // clearclicked so that prepareMovieData rebuilds all rows from default text straight away.
        btclear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                Commons.newcheck.clear();
                Commons.checkedpublishedbooleanlist.clear();
                Commons.checkedcatebooleanlist.clear();
                Commons.checkedtypebooleanlist.clear();
                Commons.checkedfiletypebooleanlist.clear();
                Commons.checkedlist.clear();
                Commons.checkedpublishernamelist.clear();
                Commons.checkedcatenamelist.clear();
                Commons.checkedtypenamelist.clear();
                Commons.checkedfiletypenamelist.clear();

                // Must be set before prepareMovieData runs. Every selection branch there also
                // requires clearclicked to be false, so this alone forces defaults even if a group
                // flag were still true.
                clearclicked = true;
                Commons.listnotempty = false;
                Commons.publisherlistnotempty = false;
                Commons.categorylistnotempty = false;
                Commons.typelistnotempty = false;
                Commons.filetypelistnotempty = false;
                prepareMovieData();
                Log.d("clearcalled","ca");

                // Each per-group count restarts at 1. They live on Commons, so any code reading
                // them after this sees the reset. prepareMovieData does not read them, so
                // resetting them after the rebuild does not change the rows.
                Commons.countofselectedforuniv = 1;
                Commons.countofselectedforcate = 1;
                Commons.countofselectedforpub = 1;
                Commons.countofselectedfortype = 1;
                Commons.countofselectedforfiletype = 1;

            }
        });


    }


    /**
     * Runs after onCreate and on every return to this screen. It derives each group's not-empty
     * flag from its boolean list and, when some group has a check, rebuilds the selected text and
     * the rows. Otherwise it rebuilds only if some group's checks were all turned off.
     */
    @Override
    protected void onResume() {
        super.onResume();

        // All five Commons search-enabled flags are forced off whenever the filter screen comes to
        // the front.
        Commons.searchenabled = false;
        Commons.publishersearchenabled = false;
        Commons.categorysearchenabled = false;
        Commons.typesearchenabled = false;
        Commons.filetypesearchenabled = false;


        // Each group has three cases. A true entry sets the group flag. Entries that are all false
        // clear the flag and raise the group's calldefault flag. An empty list leaves both
        // unchanged. Example: newcheck [false, false] sets listnotempty false and calldefaultuniv
        // true, so the University row falls back to its defaults when rows are rebuilt.
        if(Commons.newcheck.contains(true))
        {
            Commons.listnotempty = true;
            Log.d("containstrye","true");
        }else if(!Commons.newcheck.isEmpty())
        {
            Commons.listnotempty = false;
            calldefaultuniv =true;
        }

        // Same three cases for publisher, using Commons.publisherlistnotempty and
        // calldefaultpublisher.
        if(Commons.checkedpublishedbooleanlist.contains(true))
        {
            Commons.publisherlistnotempty = true;
        }else if(!Commons.checkedpublishedbooleanlist.isEmpty())
            {
                Commons.publisherlistnotempty = false;
                calldefaultpublisher =true;
            }

        // Same three cases for category, with each boolean logged when any is true.
        if(Commons.checkedcatebooleanlist.contains(true))
        {

            Commons.categorylistnotempty = true;
            Log.d("categorylistnotemasd","categorylistnotempty");
            for(Boolean boo : Commons.checkedcatebooleanlist)
            {
                Log.d("categorylistnoteaaa",""+boo);
            }
        }else if(!Commons.checkedcatebooleanlist.isEmpty())
        {
            Commons.categorylistnotempty = false;
            calldefaultcategory =true;
            Log.d("categorylistnotfalse","categorylistnotfalse");
        }

        // Same three cases for type, driving Commons.typelistnotempty and calldefaulttype.
        if(Commons.checkedtypebooleanlist.contains(true))
        {

            Commons.typelistnotempty = true;
            Log.d("categorylistnotemasd","categorylistnotempty");
            for(Boolean boo : Commons.checkedtypebooleanlist)
            {
                Log.d("checkedtypebooleanlist",""+boo);
            }
        }else if(!Commons.checkedtypebooleanlist.isEmpty())
        {
            Commons.typelistnotempty = false;
            calldefaulttype =true;
            Log.d("categorylistnotfalse","categorylistnotfalse");
        }

        // Same three cases for format, driving Commons.filetypelistnotempty and
        // calldefaultfiletype.
        if(Commons.checkedfiletypebooleanlist.contains(true))
        {

            Commons.filetypelistnotempty = true;
            Log.d("categorylistnotemasd","categorylistnotempty");
            for(Boolean boo : Commons.checkedfiletypebooleanlist)
            {
                Log.d("checkedtypebooleanlist",""+boo);
            }
        }else if(!Commons.checkedfiletypebooleanlist.isEmpty())
        {
            Commons.filetypelistnotempty = false;
            calldefaultfiletype =true;
            Log.d("categorylistnotfalse","categorylistnotfalse");
        }

        // Each clause pairs a true entry in one boolean list with created being false. The text is
        // rebuilt when at least one group has a check and created is false. With created true no
        // clause holds, and only the calldefault path below can rebuild rows.
        if((Commons.checkedpublishedbooleanlist.contains(true) && !created) ||
                (Commons.newcheck.contains(true) && !created)  ||
        (Commons.checkedcatebooleanlist.contains(true) && !created) ||
                (Commons.checkedtypebooleanlist.contains(true) && !created)
                || (Commons.checkedfiletypebooleanlist.contains(true) && !created)

                ) {
            // Emptied before joining, so the text reflects only the current display lists and not
            // what an earlier resume built.
            university_value = "";
            publisher_value = "";
            category_value = "";
            type_value = "";
            filetype_value = "";

            // Each entry is appended with one leading space. For example, filterunivdisplay ["JNTU
            // Kakinada", "Anna University,Tamil Nadu"] gives " JNTU Kakinada Anna University,Tamil
            // Nadu". An empty display list leaves the value as an empty string.
            for (int countcheck = 0; countcheck < Commons.filterunivdisplay.size(); countcheck++) {
                Log.d("thecheckedlist1111"+"sdf", Commons.filterunivdisplay.get(countcheck));

                university_value = university_value + " " + Commons.filterunivdisplay.get(countcheck);

                Log.d("university_value", university_value);
            }

            // Same scheme for publishers, read from Commons.filterpubdisplay.
            for (int countcheck = 0; countcheck < Commons.filterpubdisplay.size(); countcheck++) {


                Log.d("checkedpublishername", Commons.filterpubdisplay.get(countcheck));

                publisher_value = publisher_value + " " + Commons.filterpubdisplay.get(countcheck);

                Log.d("publisher_value", publisher_value);
            }

            // Same scheme for categories, read from Commons.filtercatedisplay.
            for (int countcheck = 0; countcheck < Commons.filtercatedisplay.size(); countcheck++) {


                Log.d("checkedcatenamelist", Commons.filtercatedisplay.get(countcheck));

                category_value = category_value + " " + Commons.filtercatedisplay.get(countcheck);

                Log.d("category_value", category_value);
            }

            // Same scheme for types, read from Commons.filtertypedisplay.
            for (int countcheck = 0; countcheck < Commons.filtertypedisplay.size(); countcheck++) {


                Log.d("filtertypedisplaylist", Commons.filtertypedisplay.get(countcheck));

                type_value = type_value + " " + Commons.filtertypedisplay.get(countcheck);

                Log.d("category_value", type_value);
            }
            // Format uses the same scheme. A lone "epub" gives " epub", the exact string
            // prepareMovieData tests for before suggesting pdf. Both formats give " epub pdf" or "
            // pdf epub", depending on list order, and neither matches those tests.
            for (int countcheck = 0; countcheck < Commons.filterfiletypedisplay.size(); countcheck++) {


                Log.d("filtertypedisplaylist", Commons.filterfiletypedisplay.get(countcheck));

                filetype_value = filetype_value + " " + Commons.filterfiletypedisplay.get(countcheck);

                Log.d("category_value", type_value);
            }
            // Lowered so that a Clear from earlier in this instance cannot hide the new selection.
            // prepareMovieData uses the selection branches only while clearclicked is false.
            clearclicked = false;
            prepareMovieData();
        }else
            {
                // Reached when no group has a true entry, or when created is set. Rows are rebuilt
                // only if some calldefault flag is raised. This file never sets those static flags
                // back to false, so once raised they keep causing a rebuild on every later resume.
                if(calldefaultuniv || calldefaultcategory || calldefaultpublisher || calldefaulttype || calldefaultfiletype) {
                    clearclicked = false;
                    prepareMovieData();
                }


            }

    }


    /**
     * Rebuilds the row list from scratch, then notifies the adapter. For each group it picks
     * either a default row listing the fixed options or a selection row built from the group's
     * joined text plus suggestions. The choice depends on the group's Commons flag and
     * clearclicked. Selection rows show the text fields onResume last filled, so those must be
     * built before this runs.
     */
    private void prepareMovieData()

    {

        // Emptied first so that repeated calls, from onResume or Clear, replace the rows instead
        // of adding a second set.
        if(!filterDOArrayList.isEmpty())
        {
            filterDOArrayList.clear();
        }

        // Defaults are recomputed on every call. Without this reset the loops below would append
        // the options again onto the previous text.
        default_value = "";
        default_value_publisher = "";
        default_value_category = "";
        default_value_type = "";
        default_value_filetype = "";


        ArrayList<String> Arrays_Univlist = new ArrayList<>();
        ArrayList<String> Arrays_publisherlist = new ArrayList<>();
        ArrayList<String> Arrays_category = new ArrayList<>();
        ArrayList<String> Arrays_type = new ArrayList<>();

        ArrayList<String> newlist = new ArrayList<String>();
        ArrayList<String> random_filetype_list = new ArrayList<>();
        ArrayList<String> Arrays_random_filetype_list = new ArrayList<>();

        ArrayList<String> newlistrandom = new ArrayList<String>();
        ArrayList<String> newlistrandompublisherlist = new ArrayList<String>();
        ArrayList<String> newlistrandomcatelist = new ArrayList<String>();
        ArrayList<String> newlistrandomtypelist = new ArrayList<String>();
        ArrayList<String> newlistrandomfiletypelist = new ArrayList<String>();

        ArrayList<String> randomlist = new ArrayList<>();
        ArrayList<String> uniquelist = new ArrayList<>();
        ArrayList<String> randompublisherlist = new ArrayList<>();
        ArrayList<String> uniquepublisherlist = new ArrayList<>();
        ArrayList<String> randomcatelist = new ArrayList<>();
        ArrayList<String> uniquecatelist = new ArrayList<>();
        ArrayList<String> randomtypelist = new ArrayList<>();
        ArrayList<String> uniquetypelist = new ArrayList<>();
        ArrayList<String> randomfiletypelist = new ArrayList<>();
        ArrayList<String> uniquefiletypelist = new ArrayList<>();


        // Fixed option lists for the default rows. The loops below index them with hard-coded
        // bounds of 5, 5, 5, 4 and 2, which must match these list sizes or get throws
        // IndexOutOfBoundsException.
        Arrays_Univlist.add("Anna University,Tamil Nadu");
        Arrays_Univlist.add("Bharath University,Tamil Nadu (BU)");
        Arrays_Univlist.add("JNTU Kakinada");
        Arrays_Univlist.add("Visvesvaraya Technological University,Karnataka (VTU)");
        Arrays_Univlist.add("Kalasalingam University,Tamil Nadu");

        Arrays_publisherlist.add("Northwind Learning");
        Arrays_publisherlist.add("Ravi Sharma");
        Arrays_publisherlist.add("Vijay Nicole Imprints Pvt Ltd");
        Arrays_publisherlist.add("Yes Dee Publications");
        Arrays_publisherlist.add("SIA Publishing");

        Arrays_category.add("Computer Science");
        Arrays_category.add("Information Technology");
        Arrays_category.add("Electronics & Communication");
        Arrays_category.add("Mechanical");
        Arrays_category.add("Civil");

        Arrays_type.add("Syllabus");
        Arrays_type.add("eBook");
        Arrays_type.add("Notes");
        Arrays_type.add("Important Questions");

        Arrays_random_filetype_list.add("epub");
        Arrays_random_filetype_list.add("pdf");


        // Puts a space before the first option and "; " before each later one. After two passes
        // default_value is " Anna University,Tamil Nadu; Bharath University,Tamil Nadu (BU)".
        for (int j = 0; j < 5; j++) {

            if (j == 0) {
                default_value = default_value + " " + Arrays_Univlist.get(j);
            } else {
                default_value = default_value + "; " + Arrays_Univlist.get(j);
                Log.d("defaultsaae", default_value);
            }


        }

        // Publishers are joined the same way, with a single space after each semicolon.
        for (int j = 0; j < 5; j++) {

            if (j == 0) {
                default_value_publisher = default_value_publisher + " " + Arrays_publisherlist.get(j);
            } else {
                default_value_publisher = default_value_publisher + "; " + Arrays_publisherlist.get(j);
                Log.d("default_value_publisher", default_value_publisher);
            }


        }

        // Category, type and format use ";  " with two spaces, so default_value_category begins "
        // Computer Science;  Information Technology".
        for (int f = 0; f < 5; f++) {

            if (f == 0) {
                default_value_category = default_value_category + " " + Arrays_category.get(f);
            } else {
                default_value_category = default_value_category + ";  " + Arrays_category.get(f);
                Log.d("default_value_publisher", default_value_category);
            }


        }

        for (int f = 0; f < 4; f++) {

            if (f == 0) {
                default_value_type = default_value_type + " " + Arrays_type.get(f);
            } else {
                default_value_type = default_value_type + ";  " + Arrays_type.get(f);
                Log.d("default_value_type", default_value_type);
            }
        }

        for (int f = 0; f < 2; f++) {

            if (f == 0) {
                default_value_filetype = default_value_filetype + " " + Arrays_random_filetype_list.get(f);
            } else {
                default_value_filetype = default_value_filetype + ";  " + Arrays_random_filetype_list.get(f);
                Log.d("default_value_filetype", default_value_filetype);
            }
        }

        // The University row shows the selection only when Commons.listnotempty is true and Clear
        // was not just pressed. Otherwise it shows every default university on one line with no
        // suggestions.
        if (Commons.listnotempty && !clearclicked) {

            colourless = false;

            // Copied into a local list before shuffling, so Commons.filterdeschighlight keeps its
            // own order.
            for (String checklist : Commons.filterdeschighlight) {
                randomlist.add(checklist);
            }

            Collections.shuffle(randomlist);

            // Takes the first five shuffled entries, so filterdeschighlight must hold at least
            // five items. With fewer, get throws IndexOutOfBoundsException.
            for (int i = 0; i < 5; i++) {
                System.out.println(randomlist.get(i));
                newlist.add(randomlist.get(i));
            }

            // Keep only the shuffled entries that are not already selected
            for (String individualList : newlist) {

                // A candidate already among the displayed selection goes to newlistrandom and is
                // not suggested again. Every other candidate becomes a suggestion.
                if (Commons.filterunivdisplay.contains(individualList)) {
                    newlistrandom.add(individualList);

                } else {

                    uniquelist.add(individualList);
                }


            }

            // Suggestions are appended with no separator between them, into an emptied field. The
            // first also gets a space put in front. ["X", "Y"] gives " X" and then " XY".
            unique_value_univ = "";
            for (int i = 0; i < uniquelist.size(); i++) {
                Log.d("uniquelist", uniquelist.get(i));

                if (i == 0) {
                    unique_value_univ = " " + unique_value_univ + uniquelist.get(i);
                } else {
                    unique_value_univ = unique_value_univ + uniquelist.get(i);
                }

            }


            // Selection row: the title, the selected text joined in onResume, the suggestion text,
            // and colourless false.
            FilterDO movie = new FilterDO("University", university_value, unique_value_univ, colourless);
            Log.d("thelistbnotemoty", "" + Commons.listnotempty);
            Log.d("newcateval", university_value);
            filterDOArrayList.add(movie);

        } else {
            // Default row: all universities, an empty suggestion string, and colourless true.
            colourless = true;
            movie = new FilterDO("University", default_value, "", colourless);
            filterDOArrayList.add(movie);
        }
        // The Publisher row exists only when Commons.bookstoreclicked is set. Without it the list
        // has four rows, and Category, Type and Format each sit one position earlier.
        if (Commons.bookstoreclicked) {

            if (Commons.publisherlistnotempty && !clearclicked) {
                colourless = false;

                // Same shuffle-and-pick scheme as universities. Commons.filterpubhighlight must
                // hold at least five entries for the five reads below.
                for (String checklist : Commons.filterpubhighlight) {
                    randompublisherlist.add(checklist);
                }

                Collections.shuffle(randompublisherlist);

                for (int i = 0; i < 5; i++) {
                    System.out.println(randompublisherlist.get(i));
                    newlistrandompublisherlist.add(randompublisherlist.get(i));
                }

                for (String individualList : newlistrandompublisherlist) {

                    // Candidates already shown in Commons.filterpubdisplay are kept out of
                    // uniquepublisherlist, and so out of the suggestions.
                    if (Commons.filterpubdisplay.contains(individualList)) {
                        randompublisherlist.add(individualList);

                    } else {

                        uniquepublisherlist.add(individualList);
                    }


                }

                // Same no-separator joining as the university suggestions, into an emptied
                // unique_value_publisher.
                unique_value_publisher = "";
                for (int i = 0; i < uniquepublisherlist.size(); i++) {
                    if (i == 0) {
                        unique_value_publisher = " " + unique_value_publisher + uniquepublisherlist.get(i);
                    } else {
                        unique_value_publisher = unique_value_publisher + uniquepublisherlist.get(i);
                    }
                }

                FilterDO movie = new FilterDO("Publisher", publisher_value, unique_value_publisher, colourless);
                Log.d("thelistbnotemoty", "" + Commons.publisherlistnotempty);
                filterDOArrayList.add(movie);

            } else {
                colourless = true;
                // Default publisher row, with an empty suggestion string and colourless true.
                movie = new FilterDO("Publisher", default_value_publisher, "", colourless);
                filterDOArrayList.add(movie);
            }
        }

        if (Commons.categorylistnotempty && !clearclicked) {
            colourless = false;

            // Same scheme for categories. Commons.filtercategoryhighlight must hold at least five
            // entries for the five reads below.
            for (String checklist : Commons.filtercategoryhighlight) {
                randomcatelist.add(checklist);
            }

            Collections.shuffle(randomcatelist);

            for (int i = 0; i < 5; i++) {
                System.out.println(randomcatelist.get(i));
                newlistrandomcatelist.add(randomcatelist.get(i));
            }

            for (String individualList : newlistrandomcatelist) {

                // Categories already shown in Commons.filtercatedisplay are left out of the
                // suggestions.
                if (Commons.filtercatedisplay.contains(individualList)) {
                    randomcatelist.add(individualList);

                } else {

                    uniquecatelist.add(individualList);
                }


            }

            // Same joining as the other groups, into an emptied unique_value_category.
            unique_value_category = "";
            for (int i = 0; i < uniquecatelist.size(); i++) {
                if (i == 0) {
                    unique_value_category = " " + unique_value_category + uniquecatelist.get(i);
                } else {
                    unique_value_category = unique_value_category + uniquecatelist.get(i);
                }


            }


            FilterDO movie = new FilterDO("category", category_value, unique_value_category, colourless);
            Log.d("thelistbnotemoty", "" + Commons.publisherlistnotempty);
            filterDOArrayList.add(movie);
        } else {
            colourless = true;
            // Default category row listing all five categories, with colourless true.
            movie = new FilterDO("Category", default_value_category, "", colourless);
            filterDOArrayList.add(movie);
        }

        // Unlike the other groups, every entry of Commons.filtertypehighlight is used after
        // shuffling, with no minimum count. An empty list adds no suggestion text.
        if (Commons.typelistnotempty && !clearclicked) {

            colourless = false;

            for (String checklist : Commons.filtertypehighlight) {
                Log.d("thetypeis", checklist);

                randomtypelist.add(checklist);
            }

            for (String checklist : Commons.filtertypehighlight) {
                Log.d("filtertypehighlightse", checklist);
            }

            // newlistrandomtypelist is still empty at this point, so this loop logs nothing.
            for (String checklist : newlistrandomtypelist) {
                Log.d("typechecklistsss", checklist);
            }

            Collections.shuffle(randomtypelist);

            // Copies all shuffled entries. This loop reads randomtypelist and writes another list,
            // and the next loop reads newlistrandomtypelist while adding to randomtypelist, so no
            // list is changed while it is being iterated.
            for (int i = 0; i < randomtypelist.size(); i++) {
                System.out.println(randomtypelist.get(i));
                newlistrandomtypelist.add(randomtypelist.get(i));
            }

            for (String individualList : newlistrandomtypelist) {

                // Types already shown in Commons.filtertypedisplay are left out of uniquetypelist
                // and so not suggested.
                if (Commons.filtertypedisplay.contains(individualList)) {
                    randomtypelist.add(individualList);

                } else {

                    uniquetypelist.add(individualList);
                }


            }

            // Same joining as the other groups, into an emptied unique_value_type.
            unique_value_type = "";
            for (int i = 0; i < uniquetypelist.size(); i++) {
                if (i == 0) {
                    unique_value_type = " " + unique_value_type + uniquetypelist.get(i);
                } else {
                    unique_value_type = unique_value_type + uniquetypelist.get(i);
                }


            }


            FilterDO movie = new FilterDO("Type", type_value, unique_value_type, colourless);
            Log.d("thelistbnotemoty", "" + Commons.typelistnotempty);
            filterDOArrayList.add(movie);
        } else {
            colourless = true;
            // Default type row listing all four types, with colourless true.
            movie = new FilterDO("Type", default_value_type, "", colourless);
            filterDOArrayList.add(movie);
        }

        if (Commons.filetypelistnotempty && !clearclicked) {

            // Only two formats exist, so the unselected one is shown as the remaining option
            if(filetype_value.equals(" epub"))
            {
                // Worked case: onResume built " epub" from a lone epub check, so the suggestion is
                // ", pdf". " pdf" gives ", epub". Anything else, such as both formats checked,
                // gives a single space.
                unique_value_filetype = ", pdf";
            }else
            if(filetype_value.equals(" pdf"))
            {
                unique_value_filetype = ", epub";
            }else
            {
                unique_value_filetype = " ";
            }


            Log.d("filetype_value",filetype_value);
            Log.d("theuniquetypevalueis",unique_value_filetype);

            colourless = false;
            // Selection row built from the joined format text and the opposite-format suggestion,
            // with colourless false.
            FilterDO  movie = new FilterDO("Format", filetype_value, unique_value_filetype, colourless);
            Log.d("thelistbnotemoty", "" + Commons.filetypelistnotempty);
            filterDOArrayList.add(movie);
        } else {
            colourless = true;
            // The default format row uses its own literal text rather than default_value_filetype.
            movie = new FilterDO("Format", "epub, pdf", "", colourless);
            filterDOArrayList.add(movie);
        }
        // A single notification after every row is added. The whole list is redrawn, which matters
        // because the row count can change between four and five.
        filterAdapter.notifyDataSetChanged();




    }

    /**
     * Handles the toolbar back arrow by opening BookstoreUniversalSearchClick and closing this
     * screen. Every other menu item goes to the default handling.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        switch (item.getItemId()) {

            case android.R.id.home:

                // Unlike Apply, no name lists or empty/notempty flags are attached, and finish
                // comes after startActivity. CLEAR_TOP again closes anything above an existing
                // search screen in the task.
                Intent intent = new Intent(FilterActivity.this,BookstoreUniversalSearchClick.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
                finish();

                // Returning true marks the home event as handled, so the superclass does not
                // process it as well.
                return true;

            default:
                return super.onOptionsItemSelected(item);
        }


    }


}
