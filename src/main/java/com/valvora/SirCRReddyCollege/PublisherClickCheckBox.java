/*
 * FetchPublisherData loads the publishers once in onCreate. shown holds the positions left after a
 * search, and the adapter maps each row through shown to an index into both publishers and
 * Commons.checkedpublishedbooleanlist. Checks therefore stay tied to the publisher, not the row,
 * while a search narrows the list. showCount recounts every flag after each load and toggle and
 * stores the total in Commons.countofselectedforpub. Both the Show button and the toolbar home
 * return to FilterActivity, but only the button rewrites the selected id and name lists.
 */
package com.valvora.SirCRReddyCollege;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.core.view.MenuItemCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.valvora.SirCRReddyCollege.util.Commons;
import com.valvora.SirCRReddyCollege.util.DividerItemDecoration;
import com.valvora.SirCRReddyCollege.util.SoapClass;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Publisher filter of the book store search, like its siblings TypeClickCheckBox and
 * CategoryClickCheckBox: the publishers of SoapClass.viewcategories (output.Result.publisher[{id,
 * name}]) with a check each, kept in Commons.checkedpublishedbooleanlist by list position; the
 * button copies the checked ids to Commons.checkedpublishernamelist (FilterActivity passes them on
 * as the publisher_id filter) and their names to Commons.filterpubdisplay.
 */
public class PublisherClickCheckBox extends AppCompatActivity implements SearchView.OnQueryTextListener {
    /** {name, id} in server order. */
    private final List<String[]> publishers = new ArrayList<>();
    /** Positions in publishers of the rows shown. */
    private final List<Integer> shown = new ArrayList<>();
    /**
     * Typed to RowHolder so onBindViewHolder gets the holder's fields directly.
     */
    private RecyclerView.Adapter<RowHolder> mAdapter;
    private TextView tvnofoselected, noresultsfound;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_publisher_click_checkbox);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle("Publisher");
        tvnofoselected = (TextView) findViewById(R.id.tvnofoselected);
        noresultsfound = (TextView) findViewById(R.id.tvshownoresults);
        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.my_recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.addItemDecoration(new DividerItemDecoration(this, LinearLayoutManager.VERTICAL));
        // Bound before the data arrives; it shows nothing until shown is filled.
        mAdapter = new PublisherAdapter();
        recyclerView.setAdapter(mAdapter);
        findViewById(R.id.btnShow).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both lists are rebuilt from the flags, so unchecked publishers drop out.
                Commons.checkedpublishernamelist.clear();
                Commons.filterpubdisplay.clear();
                for (int i = 0; i < publishers.size(); i++) {
                    // Only positions of the loaded publishers are read. If the load failed,
                    // publishers is empty and both lists end up empty.
                    if (Commons.checkedpublishedbooleanlist.get(i)) {
                        Commons.checkedpublishernamelist.add(publishers.get(i)[1]);
                        Commons.filterpubdisplay.add(publishers.get(i)[0]);
                    }
                }
                backToFilter();
            }
        });
        new FetchPublisherData().execute();
    }

    private void backToFilter() {
        Intent applyFilter = new Intent(this, FilterActivity.class);
        // CLEAR_TOP brings back an existing FilterActivity in the task by clearing what sits above
        // it, and finish ends this screen too.
        applyFilter.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(applyFilter);
        finish();
    }

    private void showCount() {
        int count = 0;
        // Counts every flag in the shared list, including any kept from an earlier visit.
        for (Boolean checked : Commons.checkedpublishedbooleanlist)
            if (checked) count++;
        Commons.countofselectedforpub = count;
        tvnofoselected.setText(count + " Selected");
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_search, menu);
        // The search view comes from menu_search's action_search item.
        SearchView searchView = (SearchView) MenuItemCompat.getActionView(menu.findItem(R.id.action_search));
        searchView.setQueryHint("Search for Publishers...");
        searchView.setOnQueryTextListener(this);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            backToFilter();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onQueryTextSubmit(String query) {
        // false leaves submit to the SearchView; filtering already happens on each change.
        return false;
    }

    /** Case-insensitive substring match on the names; an empty query shows every publisher. */
    @Override
    public boolean onQueryTextChange(String newText) {
        // Sets a shared flag; nothing here resets it.
        Commons.publishersearchenabled = true;
        // Both sides are lowercased with the default locale, so the match ignores case.
        String query = newText.toLowerCase();
        shown.clear();
        for (int i = 0; i < publishers.size(); i++)
            if (publishers.get(i)[0].toLowerCase().contains(query)) shown.add(i);
        mAdapter.notifyDataSetChanged();
        noresultsfound.setText(shown.isEmpty() ? "No Result Found" : "Showing Result " + shown.size() + " items");
        // true only when at least one publisher matched.
        return !shown.isEmpty();
    }

    private class FetchPublisherData extends AsyncTask<Void, Void, List<String[]>> {
        @Override
        protected List<String[]> doInBackground(Void... params) {
            List<String[]> list = new ArrayList<>();
            try {
                String response = new SoapClass().viewcategories();
                JSONObject result = new JSONObject(new JSONObject(new JSONObject(response).getString("output")).getString("Result"));
                JSONArray arr = new JSONArray(result.getString("publisher"));
                for (int i = 0; i < arr.length(); i++)
                    list.add(new String[]{arr.getJSONObject(i).getString("name"), arr.getJSONObject(i).getString("id")});
            } catch (Exception e) {
                e.printStackTrace();
                // null tells onPostExecute that the load failed, as opposed to an empty publisher
                // array.
                return null;
            }
            return list;
        }

        @Override
        protected void onPostExecute(List<String[]> list) {
            // On failure the list stays empty, but the count of kept flags is still shown.
            if (list == null) {
                noresultsfound.setText("Unable to load publishers");
                showCount();
                return;
            }
            // The task runs once per onCreate into an empty list, so this holds exactly the server
            // list.
            publishers.addAll(list);
            // Checks from an earlier visit are kept; new rows start unchecked.
            while (Commons.checkedpublishedbooleanlist.size() < publishers.size())
                Commons.checkedpublishedbooleanlist.add(false);
            // Every publisher is shown until the first search.
            for (int i = 0; i < publishers.size(); i++) shown.add(i);
            mAdapter.notifyDataSetChanged();
            noresultsfound.setText("Showing Result " + publishers.size() + " items");
            showCount();
        }
    }

    private static class RowHolder extends RecyclerView.ViewHolder {
        final TextView tvName, tvEmailId;
        final CheckBox chkSelected;

        RowHolder(View v) {
            super(v);
            tvName = (TextView) v.findViewById(R.id.tvName);
            tvEmailId = (TextView) v.findViewById(R.id.tvEmailId);
            chkSelected = (CheckBox) v.findViewById(R.id.chkSelected);
        }
    }

    private class PublisherAdapter extends RecyclerView.Adapter<RowHolder> {
        @Override
        public RowHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new RowHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.publisher_click_checkbox_item, parent, false));
        }

        @Override
        public void onBindViewHolder(RowHolder holder, int position) {
            // Row position maps to publisher index, e.g. with shown = [2, 5], row 1 is publisher
            // 5.
            final int index = shown.get(position);
            holder.tvName.setText(publishers.get(index)[0]);
            // The second row text shows the publisher's id.
            holder.tvEmailId.setText(publishers.get(index)[1]);
            // Cleared before setChecked, so a recycled view's old listener cannot write this row's
            // state into another publisher's flag.
            holder.chkSelected.setOnCheckedChangeListener(null);
            holder.chkSelected.setChecked(Commons.checkedpublishedbooleanlist.get(index));
            // index is fixed per bind, so a toggle updates the publisher bound to this row at that
            // time.
            holder.chkSelected.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    Commons.checkedpublishedbooleanlist.set(index, isChecked);
                    showCount();
                }
            });
        }

        @Override
        public int getItemCount() {
            // The count follows the filter, not the full list.
            return shown.size();
        }
    }
}
