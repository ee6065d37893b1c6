/*
 * Lists the files an institution offers for download and saves them to local storage through the
 * system DownloadManager. On start the screen builds the list, makes sure the local download
 * folder exists, and then uses stored preferences to decide whether to wipe the user's saved
 * downloads before fetching again. FetchData reads the service's nested JSON on a background
 * thread and fills the DownloadsBean rows plus a parallel list of file names. It then switches
 * between the list and an empty-state layout. When a download finishes, the completion broadcast
 * is matched back to its row by the file name at the end of the local URI, and that broadcast is
 * handled only between onResume and onPause.
 */
package com.valvora.SirCRReddyCollege;

import android.app.DownloadManager;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.StrictMode;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.NotificationCompat;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.valvora.SirCRReddyCollege.adapter.DownloadsAdapter;
import com.valvora.SirCRReddyCollege.bean.DownloadsBean;
import com.valvora.SirCRReddyCollege.db.ReaderDB;
import com.valvora.SirCRReddyCollege.net.LektzService;
import com.valvora.SirCRReddyCollege.util.AELUtil;
import com.valvora.SirCRReddyCollege.util.ClassNameInterface;
import com.valvora.SirCRReddyCollege.util.Common;
import com.valvora.SirCRReddyCollege.util.Commons;
import com.valvora.SirCRReddyCollege.util.SoapClass;

import java.io.File;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class Downloads extends AppCompatActivity implements ClassNameInterface {


    public static final String FIRST_TIME_APPOPEN_PREFS = "MyPrefsFile";
    public static String id = "";
    public static String name = "";
    public static String filepath = "";
    public static String fileName = "";
    public static String fileType = "";
    public static String attachmentType = "";
    public static String created = "";
    public DownloadManager downloadManager;
    int int_id = 1;
    String value;
    private File documentsFolder;
    private File publicFolder;
    private File myDir;
    private boolean downloads;
    private RecyclerView recyclerView;
    private DownloadsAdapter downloadsAdapter;
    /**
     * Id of the most recently enqueued download; it stays null until withparam runs, and the
     * receiver ignores broadcasts until it is set.
     */
    private Long reference;
    private SoapClass soapClass;
    private ArrayList<DownloadsBean> downloadsBeanArrayList = new ArrayList<>();
    private ProgressBar progressBar;
    private String mResponse;
    private boolean jsondatafound;
    private NotificationManager mNotifyManager;
    private NotificationCompat.Builder build;
    private String path;
    private String publicC;
    private String documents;
    private String downloadjsonfile;
    private static boolean firsttimeopened;
    private static boolean internetfound;
    private LinearLayout linearlayoutnodownloads;
    String uriString;
    String substring_uri;
    /**
     * filenamelist is kept index-aligned with downloadsBeanArrayList, so position i in it is also
     * the adapter position the receiver updates.
     */
    private ArrayList<Long> list = new ArrayList<>();
    private ArrayList<String> filenamelist = new ArrayList<>();
    String inst_id,instid_stored;


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.downloads);

        StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
        StrictMode.setVmPolicy(builder.build());

        // initView must run first because it creates recyclerView and the adapter used below, and
        // reads the preference values that prefsData compares.
        initView();

        LinearLayoutManager mLayoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(mLayoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setAdapter(downloadsAdapter);

        prefsData();
    }

    @Override
    public void classnameset() {

    }


    @Override
    public void withparam(final String url, final String Title) {

        downloadManager = (DownloadManager) getSystemService(DOWNLOAD_SERVICE);
        Uri image_uri = Uri.parse(url);
        DownloadManager.Request request = new DownloadManager.Request(
                image_uri);
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE);
        request.setDestinationUri(Uri.parse("file://" + path + Title));
        request.setTitle(Title);
        // Each call overwrites reference, while list keeps every id that was enqueued.
        reference = downloadManager.enqueue(request);

        list.add(reference);

    }

    /**
     * Empties the rows before refetching, so when the device is offline only the toast is shown
     * and no new rows are loaded.
     */
    public void updateLibrary() {
        if (!downloadsBeanArrayList.isEmpty()) {
            downloadsBeanArrayList.clear();
        }
        if (Common.isOnline(getApplicationContext())) {
            new FetchData().execute();
        } else {
            Toast.makeText(this, "No Internet found..Please try after sometime..!!", Toast.LENGTH_SHORT).show();
        }
    }

    private void initView() {

        // A missing preference reads as "False", which prefsData treats as the first opening of
        // this screen.
        value = AELUtil.getPreference(getApplicationContext(), "openedforfirsttime", "False");

        //getting college id ,stored id and comparing with stored values
        inst_id = Common.UNIV_COLL_ID;
        instid_stored = AELUtil.getPreference(getApplicationContext(), "InstIdforDownloads", "");

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
            getSupportActionBar().setTitle("Downloads");
        }

        progressBar = findViewById(R.id.progressBar1);

        recyclerView = findViewById(R.id.recycler_view);
        downloadsAdapter = new DownloadsAdapter(this, downloadsBeanArrayList);

        path = AELUtil.getStoragePathDownloads(this);


        linearlayoutnodownloads = findViewById(R.id.linearlayoutnodownloads);

        // The download folder is created here so later DownloadManager destinations point into an
        // existing directory.
        File file = new File(path);
        if (!file.exists()) {
            file.mkdirs();
        }
    }


    /**
     * Chooses between three paths: a first opening while online, the same stored institution id,
     * or a different one. Example: on the first online run it records the institution id, marks
     * the screen as opened, deletes the user's saved downloads and fetches. On a later run with
     * the same institution it only refetches; with another institution it deletes and fetches when
     * online, or just shows a toast when offline.
     */
    private void prefsData() {
        if (Common.isOnline(getApplicationContext())) {
            internetfound = true;
        } else {
            internetfound = false;
        }
        if (value.equals("False") && internetfound) {

            //if internet is on and app opened for first time

            AELUtil.setPreference(getApplicationContext(), "InstIdforDownloads", Common.UNIV_COLL_ID);
            AELUtil.setPreference(getApplicationContext(), "openedforfirsttime", "True");
            // The user id preference is read with a default of 0 and turned into a string key for
            // the delete.
            ReaderDB.deleteDownloads(this, String.valueOf(AELUtil.getPreference(this, "UserId", 0)));
            new FetchData().execute();

        } else if (instid_stored.equals(inst_id)) {

            // if stored college id and current college id equals

            updateLibrary();

        } else {
            //if stored college id is not equals to current one

            if (Common.isOnline(getApplicationContext())) {
                //if net is on

                ReaderDB.deleteDownloads(this, String.valueOf(AELUtil.getPreference(this, "UserId", 0)));
                new FetchData().execute();


            } else {
                //if net is off
                Toast.makeText(this, "No Internet found..Please try after sometime..!!", Toast.LENGTH_SHORT).show();


            }
        }
        // Read straight after starting FetchData, which writes "downloads" asynchronously, so this
        // may still hold the previously cached response.
        downloadjsonfile = AELUtil.getPreference(getApplicationContext(), "downloads", "Nojsondefined");

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Registration is paired with onPause, so completion broadcasts are handled only while
        // this screen is in the foreground.
        IntentFilter intentFilter = new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE);
        registerReceiver(downloadReceiver, intentFilter);
    }

    @Override
    protected void onPause() {
        super.onPause();
        unregisterReceiver(downloadReceiver);
    }

    private BroadcastReceiver downloadReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {

            long referenceid = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1);
            // nothing has been enqueued from this screen yet, or the id is not one enqueued here
            if (reference == null || !list.contains(referenceid)) {
                return;
            }
            DownloadManager.Query query = new DownloadManager.Query();
            query.setFilterById(referenceid);
            String msg = "";
            Cursor c = downloadManager.query(query);

            if (c.moveToFirst()) {
                int status = c.getInt(c.getColumnIndex(DownloadManager.COLUMN_STATUS));
                if (status == DownloadManager.STATUS_SUCCESSFUL) {
                    msg = "Download successful";

                    uriString = c.getString(c.getColumnIndex(DownloadManager.COLUMN_LOCAL_URI));
                    Log.d("downloadscucess" , ""+uriString);
                    substring_uri = uriString.substring(uriString.lastIndexOf('/') + 1, uriString.length());
                    // Results are recorded in shared static state in Commons, not in this
                    // activity.
                    Commons.DownloadedSubStringArraylist.add(substring_uri);
                    Commons.DownloadedArrayList.add(uriString);
                    Commons.downloadstatus = true;
                } else if (status == DownloadManager.STATUS_FAILED) {
                    msg = "Download failed";
                    Commons.downloadstatus = false;
                }
                Toast.makeText(Downloads.this, msg, Toast.LENGTH_SHORT).show();

                // Every row whose file name equals the downloaded segment is updated, so duplicate
                // names all get marked.
                for (int i = 0; i < filenamelist.size(); i++) {
                    if (filenamelist.get(i).equals(substring_uri)) {
                        downloadsAdapter.AdapterMethod(true, i);
                    }
                }
            }
            c.close();


        }
    };



    /**
     * The toolbar's home arrow closes this screen.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }


    /**
     * Loads the download list; the String params are never read.
     */
    public class FetchData extends AsyncTask<String, Void, String> {

        private ArrayList<DownloadsBean> fetchedBeans;
        private ArrayList<String> fetchedNames;


        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressBar.setVisibility(View.VISIBLE);
            progressBar.setIndeterminate(true);
        }

        @Override
        protected String doInBackground(String... params) {

            try {

                // Storing the current institution id here sends the next opening through the
                // same-institution branch of prefsData.
                AELUtil.setPreference(getApplicationContext(), "InstIdforDownloads", Common.UNIV_COLL_ID);

                LektzService lektzService = new LektzService(getApplicationContext());
                mResponse = lektzService.FetchFilesForDownload();

                JSONObject response = new JSONObject(mResponse);

                // The raw response is cached before any parsing, so it is kept even when parsing
                // below throws.
                AELUtil.setPreference(getApplicationContext(), "downloads", mResponse);

                // The response is nested: "output" holds a JSON string, its "Result" holds another
                // JSON string, and that one contains the "file" array.
                String result = response.getString("output");
                org.json.JSONObject jsonObj1 = new org.json.JSONObject(result);
                String output = jsonObj1.getString("Result");
                org.json.JSONObject jsonObj3 = new org.json.JSONObject(output);

                JSONArray hit = jsonObj3.getJSONArray("file");

                // Rows are collected here and handed to the adapter's lists on the main thread.
                fetchedNames = new ArrayList<>();
                fetchedBeans = new ArrayList<>();

                if (hit.length() > 0) {

                    for (int i = 0; i < hit.length(); i++) {
                        org.json.JSONObject jsonObject = hit.getJSONObject(i);
                        // These static fields are overwritten on each pass and hold the last
                        // entry's values once the loop ends.
                        id = jsonObject.getString("id");
                        name = jsonObject.getString("name");
                        fileName = jsonObject.getString("fileName");
                        filepath = jsonObject.getString("filePath");
                        fileType = jsonObject.getString("fileType");
                        attachmentType = jsonObject.getString("attachmentType");
                        created = jsonObject.getString("created");

                        DownloadsBean downloadsBean = new DownloadsBean(id, name, created, filepath, fileName, fileType, false, attachmentType);
                        fetchedBeans.add(downloadsBean);
                        fetchedNames.add(fileName);
                        downloads = true;
                    }

                } else {
                    downloads = false;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);


            progressBar.setVisibility(View.INVISIBLE);
            progressBar.setIndeterminate(false);
            // Both lists are cleared together so their indexes stay aligned for the receiver.
            if (fetchedBeans != null) {
                if (!filenamelist.isEmpty()) {
                    filenamelist.clear();
                }

                if (!downloadsBeanArrayList.isEmpty()) {
                    downloadsBeanArrayList.clear();
                }
                filenamelist.addAll(fetchedNames);
                downloadsBeanArrayList.addAll(fetchedBeans);
            }
            // An empty "file" array shows the no-downloads layout instead of the list.
            if (!downloads) {
                linearlayoutnodownloads.setVisibility(View.VISIBLE);
                recyclerView.setVisibility(View.GONE);
            } else {
                linearlayoutnodownloads.setVisibility(View.GONE);
                recyclerView.setVisibility(View.VISIBLE);
            }

            downloadsAdapter.notifyDataSetChanged();
        }
    }
}
