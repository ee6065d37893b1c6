/*
 * Emergency contacts of the institution (campus card 13). The list shown first is the one kept in
 * the emergency_contacts table when it was saved for this institution; when online, FetchData
 * reads the helpline list with LektzService.FetchEmergencyContactList, stores it in the table and
 * shows it. Tapping a row opens the dialer (EmergencyAdapter).
 */
package com.valvora.SirCRReddyCollege;

import android.annotation.SuppressLint;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.valvora.SirCRReddyCollege.adapter.EmergencyAdapter;
import com.valvora.SirCRReddyCollege.bean.EmergencyBean;
import com.valvora.SirCRReddyCollege.db.ReaderDB;
import com.valvora.SirCRReddyCollege.net.LektzService;
import com.valvora.SirCRReddyCollege.util.AELUtil;
import com.valvora.SirCRReddyCollege.util.Common;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class Emergency extends AppCompatActivity {

    /**
     * Holds the stored rows when they qualify and is later replaced as a whole by the fetched
     * list; showList always builds its adapter from this field.
     */
    private ArrayList<EmergencyBean> emergencyBeanArrayList = new ArrayList<>();
    private RecyclerView recyclerView;
    private ProgressBar progressBar;
    private LinearLayout linearlayoutnodata;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.emergency);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setTitle("Emergency Contacts");
        }
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        progressBar = (ProgressBar) findViewById(R.id.progressBar1);
        linearlayoutnodata = (LinearLayout) findViewById(R.id.linearlayoutnodata);
        recyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));

        // The saved list belongs to the institution it was fetched for.
        if (AELUtil.getPreference(this, "openedforfirsttime_emergency", "False").equals("True")
                && AELUtil.getPreference(this, "InstIdforEmergency", "").equals(Common.UNIV_COLL_ID)) {
            // Both preferences are written only at the end of a fetch that succeeded, so the table
            // is read only after such a fetch for the current Common.UNIV_COLL_ID. After switching
            // institutions the list starts empty until the fetch returns.
            ReaderDB.getEmergencyContacts(this, emergencyBeanArrayList);
        }
        // Shown before any fetch, so offline users see the stored list or the no-data view
        // straight away.
        showList();
        if (Common.isOnline(getApplicationContext())) {
            new FetchData().execute();
        }
    }

    private void showList() {
        // A new adapter is built on each call, so the view follows the field even after
        // onPostExecute assigns a new list object to it.
        recyclerView.setAdapter(new EmergencyAdapter(this, emergencyBeanArrayList));
        // Exactly one of the no-data view and the list is visible at a time.
        linearlayoutnodata.setVisibility(emergencyBeanArrayList.isEmpty() ? View.VISIBLE : View.GONE);
        recyclerView.setVisibility(emergencyBeanArrayList.isEmpty() ? View.GONE : View.VISIBLE);
    }

    @SuppressLint("StaticFieldLeak")
    private class FetchData extends AsyncTask<Void, Void, ArrayList<EmergencyBean>> {

        @Override
        protected void onPreExecute() {
            progressBar.setVisibility(View.VISIBLE);
        }

        @Override
        protected ArrayList<EmergencyBean> doInBackground(Void... params) {
            try {
                String mResponse = new LektzService(getApplicationContext()).FetchEmergencyContactList();
                // The reply nests JSON in strings: "output" holds a string that parses to an
                // object whose "Result" is another string, which parses to the object that holds
                // "helpline".
                JSONObject result = new JSONObject(new JSONObject(new JSONObject(mResponse).getString("output")).getString("Result"));
                // The raw reply is saved only after "output" and "Result" have parsed, so a reply
                // that fails there is not stored.
                AELUtil.setPreference(getApplicationContext(), "emergency", mResponse);
                JSONArray helpline = new JSONArray(result.getString("helpline"));
                ArrayList<EmergencyBean> list = new ArrayList<>();
                // An item missing any of the four keys throws, which fails the whole fetch before
                // the table is touched.
                for (int i = 0; i < helpline.length(); i++) {
                    JSONObject item = helpline.getJSONObject(i);
                    EmergencyBean bean = new EmergencyBean();
                    bean.setId(item.getString("id"));
                    bean.setTitle(item.getString("title"));
                    bean.setPhone(item.getString("contact"));
                    bean.setCreated(item.getString("created"));
                    list.add(bean);
                }
                // Delete-then-insert replaces the table contents; it runs only after every item
                // has parsed.
                ReaderDB.deleteemergencycontact(getApplicationContext());
                for (EmergencyBean bean : list) {
                    ReaderDB.addEmergencyContactsToLib(getApplicationContext(), bean);
                }
                // These two preferences are written last, after the table has been rewritten, so
                // they mark a finished save that onCreate checks against the current institution.
                AELUtil.setPreference(getApplicationContext(), "InstIdforEmergency", Common.UNIV_COLL_ID);
                AELUtil.setPreference(getApplicationContext(), "openedforfirsttime_emergency", "True");
                return list;
            } catch (Exception e) {
                e.printStackTrace();
                // null tells onPostExecute that the fetch failed, so the list already on screen
                // stays.
                return null;
            }
        }

        @Override
        protected void onPostExecute(ArrayList<EmergencyBean> list) {
            progressBar.setVisibility(View.GONE);
            if (list != null) {
                // The field is replaced, not appended to, so stored and fetched rows never appear
                // twice.
                emergencyBeanArrayList = list;
                showList();
            }
        }
    }
}
