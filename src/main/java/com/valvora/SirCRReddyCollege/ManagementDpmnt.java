/*
 * Shows the institution's departments in a list, each with its classes and their student, message
 * and book counts, and lets the user open AddClassHod to add a class. The adapter is built over
 * four shared collections: department ids, department names, class counts, and a map from
 * department id to its classes. FetchManagementData refills these collections from the service and
 * mirrors each department into ReaderDB, while updateLibrary refills them from that cache.
 * prefsData uses two preferences to choose between the cache and the network, and onResume starts
 * another fetch each time the screen comes back.
 */
package com.valvora.SirCRReddyCollege;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.valvora.SirCRReddyCollege.adapter.ManagementDpmntAdapter;
import com.valvora.SirCRReddyCollege.bean.IdandArrayListBean;
import com.valvora.SirCRReddyCollege.bean.ManagementClassBean;
import com.valvora.SirCRReddyCollege.db.ReaderDB;
import com.valvora.SirCRReddyCollege.net.LektzService;
import com.valvora.SirCRReddyCollege.util.AELUtil;
import com.valvora.SirCRReddyCollege.util.Common;
import com.valvora.SirCRReddyCollege.util.Commons;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class ManagementDpmnt extends AppCompatActivity {
    private RecyclerView recyclerView;
    private ProgressBar progressBar;
    private String mResponse, deptName, classId, id, className, studentCount, messageCount, bookCount,
            sem, name, subjectId, subject_name, subject_code, stream;
    private Gson gson;
    private Button add_class;
    private ManagementDpmntAdapter managementDpmntAdapter;
    /**
     * Keyed by department id and kept in insertion order, so iteration follows the order of
     * departments in the response; each value is that department's list of classes.
     */
    private LinkedHashMap<String, ArrayList<ManagementClassBean>> managementHashMap =
            new LinkedHashMap<>();
    private ArrayList<String> dpmntIdList = new ArrayList<>();
    private ArrayList<String> dpmntNameList = new ArrayList<>();
    /**
     * Each department's class count as a string, index-aligned with dpmntIdList and dpmntNameList.
     */
    private ArrayList<String> classCountList = new ArrayList<>();
    private String value, inst_id, instid_stored;
    private String prefsvalue = "";
    private ArrayList<IdandArrayListBean> idandArrayListBeanArrayList = new ArrayList<>();
    private boolean internetfound;
    private List<String> stringList = new ArrayList<>();
    private List<Object> objectList;
    private List<ManagementClassBean> mgmntBeanList = new ArrayList<>();
    private String student_count, message_count, book_count, emergencyjsonfile;
    private ArrayList<ManagementClassBean>managementClassBeanArrayList = new ArrayList<>();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.myclassfaculty);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

// Add back arrow (up button)
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
            getSupportActionBar().setTitle("Departments");}

        // A default of "False" marks the first opening of this screen; prefsData sets it to "True"
        // once the first online fetch has been started.
        prefsvalue = AELUtil.getPreference(getApplicationContext(), "openedforfirsttime_mgmnt", "False");
        inst_id = Common.UNIV_COLL_ID;
        // The institution id the cache was last filled for; it is compared with inst_id to tell
        // whether the cached departments belong to the current institution.
        instid_stored = AELUtil.getPreference(getApplicationContext(), "InstIdforMgmnt","");
        progressBar = (ProgressBar) findViewById(R.id.progressBar1);
        add_class = (Button) findViewById(R.id.add_class);
        add_class.setVisibility(View.VISIBLE);
        recyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        // The adapter holds these same list and map instances, so a fetch can refill them on the
        // main thread and then only call notifyDataSetChanged.
        managementDpmntAdapter = new ManagementDpmntAdapter(this,dpmntIdList,managementHashMap,
                dpmntNameList,classCountList);
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(getApplicationContext());
        recyclerView.setLayoutManager(mLayoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setAdapter(managementDpmntAdapter);
        gson = new Gson();

        prefsData();


        add_class.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(ManagementDpmnt.this, AddClassHod.class);
                intent.putExtra("check_val","");
                startActivity(intent);
            }
        });
    }

    private void prefsData() {
        if (Common.isOnline(getApplicationContext())){
            internetfound = true;
        }else {
            internetfound = false;
        }

        // On the first opening with a connection, this records the institution, marks the screen
        // as opened and fetches.
        if (prefsvalue.equals("False") && internetfound){
            AELUtil.setPreference(getApplicationContext(),"InstIdforMgmnt",Common.UNIV_COLL_ID);
            AELUtil.setPreference(getApplicationContext(), "openedforfirsttime_mgmnt", "True");
            new FetchManagementData().execute();

        }else {

            // Otherwise the cache is shown only when it was stored for the current institution; a
            // different institution needs a fresh fetch, so when offline a toast is shown and the
            // list stays empty.
            if (instid_stored.equals(inst_id)){
                updateLibrary();

            }else {
                if (Common.isOnline(getApplicationContext())){
                    new FetchManagementData().execute();

                }else {
                    Toast.makeText(ManagementDpmnt.this, "No Internet found..Please try after sometime..!!",Toast.LENGTH_SHORT).show();
                }

            }

        }

    }



    /**
     * Rebuilds the shown list from the ReaderDB cache, then refreshes from the network when
     * online. The map is not cleared here: put replaces the classes of any department id seen
     * again, and ids that are no longer cached keep their old entries.
     */
    public void updateLibrary() {
        //to refresh adapter data
        if (!dpmntIdList.isEmpty()) {
            dpmntIdList.clear();
        }

        if (!dpmntNameList.isEmpty()) {
            dpmntNameList.clear();
        }

        if (!classCountList.isEmpty()) {
            classCountList.clear();
        }


        if (!idandArrayListBeanArrayList.isEmpty()) {
            idandArrayListBeanArrayList.clear();
        }


        // Each cached row carries a department's id, name and class count, plus its classes as the
        // Gson JSON string written by FetchManagementData.
        idandArrayListBeanArrayList = ReaderDB.getManagementList(getApplicationContext(), idandArrayListBeanArrayList);
        for (int i = 0; i < idandArrayListBeanArrayList.size(); i++) {
            dpmntIdList.add(idandArrayListBeanArrayList.get(i).getDepmntId());
            dpmntNameList.add(idandArrayListBeanArrayList.get(i).getDepmntName());
            classCountList.add(idandArrayListBeanArrayList.get(i).getClassCount());

            try {
                Type type = new TypeToken<ArrayList<ManagementClassBean>>() {
                }.getType();
                // This is a local list, separate from the field of the same name. A row whose JSON
                // fails to parse is skipped by the empty catch, so its department stays in the
                // three lists but gets no fresh map entry.
                ArrayList<ManagementClassBean>managementClassBeanArrayList = gson.fromJson(idandArrayListBeanArrayList.get(i).getArrayListString(), type);
                managementHashMap.put(idandArrayListBeanArrayList.get(i).getDepmntId(), managementClassBeanArrayList);

            }catch (Exception e){

            }

        }

        // A new adapter over the same collections replaces the old one, so the RecyclerView
        // rebinds every row.
        managementDpmntAdapter = new ManagementDpmntAdapter(this, dpmntIdList, managementHashMap,
                dpmntNameList,classCountList);

        recyclerView.setAdapter(managementDpmntAdapter);

        if (Common.isOnline(getApplicationContext())) {
            new FetchManagementData().execute();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar's up arrow closes this screen.
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }


    /**
     * Downloads the departments with their classes and replaces both the in-memory collections and
     * the ReaderDB cache; the list is redrawn only in onPostExecute, on the main thread.
     */
    public class FetchManagementData extends AsyncTask<String, Void, String> {

        // Filled off the main thread and moved into the shown collections by onPostExecute, so
        // the RecyclerView never lays out rows that a fetch is changing.
        private final LinkedHashMap<String, ArrayList<ManagementClassBean>> managementHashMap = new LinkedHashMap<>();
        private final ArrayList<String> dpmntIdList = new ArrayList<>(), dpmntNameList = new ArrayList<>(),
                classCountList = new ArrayList<>();
        private boolean fetched;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressBar.setVisibility(View.VISIBLE);
            progressBar.setIndeterminate(true);
        }

        @Override
        protected String doInBackground(String... params) {
            try {
                LektzService lektzService = new LektzService(getApplicationContext());
                mResponse = lektzService.FetchClassListByDepmnt();
                // The response nests JSON inside strings: the top object's "output" string is
                // parsed again, and its "Result" string once more, to reach the object holding the
                // "Department" array.
                JSONObject obj = (new JSONObject(mResponse));

                String outputstring = obj.getString("output");
                JSONObject resultobject = new JSONObject(outputstring);
                JSONObject json = new JSONObject(resultobject.getString("Result"));
                fetched = true;
                // The cache is marked and wiped only once the reply has parsed, so a failed request
                // (offline, say) keeps the cached departments; a later parse error leaves the
                // cache empty or partly written until a later fetch succeeds.
                AELUtil.setPreference(getApplicationContext(),"InstIdforMgmnt",Common.UNIV_COLL_ID);
                ReaderDB.deleteManagementData(getApplicationContext());



                if (!managementClassBeanArrayList.isEmpty()){
                    managementClassBeanArrayList.clear();
                }

                if (!dpmntIdList.isEmpty()) {
                    dpmntIdList.clear();
                }

                if (!dpmntNameList.isEmpty()) {
                    dpmntNameList.clear();
                }

                if (!classCountList.isEmpty()) {
                    classCountList.clear();
                }

                // Every collection is emptied before filling, so repeated fetches from onCreate,
                // updateLibrary and onResume do not duplicate rows.
                if (!managementHashMap.isEmpty()) {
                    managementHashMap.clear();
                }

                JSONArray jsonArray = json.getJSONArray("Department");
                int dptsize = jsonArray.length();

                if (dptsize>0){

                    for (int i=0;i<dptsize;i++){
                        // A fresh list is made for each department because the map keeps a
                        // reference to it.
                        ArrayList<ManagementClassBean>managementClassBeanArrayList = new ArrayList<>();
                        if (!managementClassBeanArrayList.isEmpty()) {
                            managementClassBeanArrayList.clear();
                        }
                        JSONObject currentobject = jsonArray.getJSONObject(i);
                        id = currentobject.getString("id");
                        name = currentobject.getString("name");

                        JSONArray classobject  = currentobject.getJSONArray("Class");
                        int classsize = classobject.length();
                        if (classsize>0){
                            for (int j=0;j<classsize;j++){
                                JSONObject jsonObject = classobject.getJSONObject(j);
                                classId=  jsonObject.getString("classId");
                                className = jsonObject.getString("className");
                                studentCount = jsonObject.getString("student_count");
                                messageCount = jsonObject.getString("message_count");
                                bookCount = jsonObject.getString("book_count");

                                // Builds a URL-encoded query fragment in
                                // Commons.concatenatedClassId, where %3A is an encoded colon; for
                                // class ids 5 and then 7 it becomes
                                // "+AND+(categoriesId%3A5+OR+categoriesId%3A7". It restarts at
                                // each department's first class, so after the loop it holds only
                                // the ids of the last department that had classes.
                                if (j==0){
                                    Commons.concatenatedClassId = "+AND+(categoriesId%3A".concat(classId);
                                }else {
                                    Commons.concatenatedClassId = Commons.concatenatedClassId + ("+OR+categoriesId%3A").concat(classId);
                                }

                                managementClassBeanArrayList.add(new ManagementClassBean(classId,className,studentCount,messageCount,bookCount));


                            }
                        }

                        dpmntIdList.add(id);
                        dpmntNameList.add(name);
                        // The count is the length of the "Class" array, which is 0 for a
                        // department with no classes.
                        classCountList.add(String.valueOf(classsize));
                        managementHashMap.put(id, managementClassBeanArrayList);
                        String inputString = gson.toJson(managementClassBeanArrayList);

                        Log.d("inputString","" + inputString);

                        // Persists the department with its classes serialized by Gson, the form
                        // that updateLibrary reads back.
                        IdandArrayListBean idandArrayListBean = new IdandArrayListBean(id, inputString,name,
                                String.valueOf(classsize));
                        ReaderDB.addManagementListToDb(getApplicationContext(), idandArrayListBean);
                    }

                }

            } catch (Exception e) {
                // A failure is only logged; collections filled before it are kept and are still
                // shown by onPostExecute.
                e.printStackTrace();
            }
            // The result is unused, because onPostExecute relies only on the shared collections.
            return null;
        }


        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            progressBar.setVisibility(View.GONE);
            progressBar.setIndeterminate(false);
            if (fetched) {
                ManagementDpmnt.this.dpmntIdList.clear();
                ManagementDpmnt.this.dpmntIdList.addAll(dpmntIdList);
                ManagementDpmnt.this.dpmntNameList.clear();
                ManagementDpmnt.this.dpmntNameList.addAll(dpmntNameList);
                ManagementDpmnt.this.classCountList.clear();
                ManagementDpmnt.this.classCountList.addAll(classCountList);
                ManagementDpmnt.this.managementHashMap.clear();
                ManagementDpmnt.this.managementHashMap.putAll(managementHashMap);
            }
            managementDpmntAdapter.notifyDataSetChanged();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Fetches on every resume, including the one right after onCreate and the return from
        // AddClassHod, so newly added classes appear.
        new FetchManagementData().execute();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }
}
