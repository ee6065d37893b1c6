/*
 * Lists notice-board entries fetched from the server and downloads their attachments through the
 * system DownloadManager. onCreate sends users with no stored UserId to LoginActivity, builds the
 * toolbar and list, and starts FetchData when online; FetchData parses the nested JSON off the
 * main thread into Item objects in items, then onPostExecute shows either the list or the no-data
 * panel. withparam queues a download into the notice-board storage folder, and downloadReceiver,
 * registered only between onResume and onPause, records finished downloads in the Commons lists.
 * The static notificationActivity flag, set by the MY_NOTICE_BOARD action, makes every exit path
 * open DashboardTabs first.
 */
package com.valvora.SirCRReddyCollege;

import android.annotation.SuppressLint;
import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.valvora.SirCRReddyCollege.adapter.MyAdapter;
import com.valvora.SirCRReddyCollege.bean.Item;
import com.valvora.SirCRReddyCollege.bean.NoticeBoardBean;
import com.valvora.SirCRReddyCollege.net.LektzService;
import com.valvora.SirCRReddyCollege.util.AELUtil;
import com.valvora.SirCRReddyCollege.util.ClassNameInterface;
import com.valvora.SirCRReddyCollege.util.Common;
import com.valvora.SirCRReddyCollege.util.Commons;
import com.valvora.SirCRReddyCollege.util.Splash_Activity_Data;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class NoticeBoard extends AppCompatActivity implements ClassNameInterface{

    private ArrayList<NoticeBoardBean> noticeBoardBeanArrayList = new ArrayList<>();
    private ProgressBar progressBar;
    /**
     * These hold the entry currently being parsed and are overwritten for each array element, so
     * after the loop they reflect the last notice only.
     */
    private String mResponse,id,title,description,attachment,fileName,created;
    private RecyclerView recyclerView;
    /**
     * hasdata alone decides which view onPostExecute shows; it stays false if the fetch or parsing
     * throws before any item is added.
     */
    private boolean hasdata,attachmentexists;
    /**
     * Static and only ever set to true in this class, so once one launch carried the
     * MY_NOTICE_BOARD action, later instances in the same process also return to DashboardTabs on
     * exit.
     */
    private static boolean notificationActivity;
    private LinearLayout linearlayoutnodata;


    String uriString ,substring_uri;

    MyAdapter myAdapter;
    List<Item> items = new ArrayList<>();
    private ArrayList<String> filenamelist = new ArrayList<String>();

    private String path;

    /**
     * list collects every enqueued download id, while reference holds only the most recent one.
     */
    private ArrayList<Long> list= new ArrayList<>();
    private Long reference;

    public DownloadManager downloadManager;
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        onNewIntent(getIntent());
        // A stored UserId of 1 or more counts as logged in; the default 0, as when nothing was
        // saved, sends the user to LoginActivity.
        int  getStatus = AELUtil.getPreference(getApplicationContext(), "UserId", 0);
        if (getStatus>=1){

        }else {
            Common.store_select ="Profile";
            Intent i = new Intent(getApplicationContext(), LoginActivity.class);
            i.putExtra("NOTIFICATION","YES");
            startActivity(i);
            finish();
        }
        setContentView(R.layout.noticeboard);

        // Reads the launching intent's action so notificationActivity is set before any exit
        // handler consults it.
        onNewIntent(getIntent());
        initView();

        LinearLayoutManager mLayoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(mLayoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        // The adapter starts on its own empty list; onPostExecute swaps in a new adapter on items
        // once data arrives.
        recyclerView.setAdapter(myAdapter);

        // When offline the fetch is skipped entirely and only the no-data panel is shown.
        if (Common.isOnline(getApplicationContext())){
            FetchData fetchData = new FetchData();
            fetchData.execute();
        }
        else{
            linearlayoutnodata.setVisibility(View.VISIBLE);
        }
    }
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // super.onBackPressed already finishes this activity; DashboardTabs is started afterwards
        // only for notification launches.
        if (notificationActivity){
            Intent i=new Intent(getApplicationContext(),DashboardTabs.class);
            startActivity(i);
            finish();
        }else {
            finish();
        }
    }
    private void initView(){

        final Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
            getSupportActionBar().setTitle("Notice Board");
        }
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (NoticeBoard.notificationActivity){
                    Intent i=new Intent(getApplicationContext(), DashboardTabs.class);
                    startActivity(i);
                    finish();
                 }else {
                    finish();
                }
            }
        });
        progressBar = (ProgressBar) findViewById(R.id.progressBar1);
        recyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        myAdapter = new MyAdapter(new ArrayList<Item>());
        // path serves both as the DownloadManager destination prefix and as the base checked by
        // isInsideDownloadFolder; creating it here ensures the destination directory exists before
        // any download.
        path = AELUtil.getStoragePathNoticeBoard(this);
        linearlayoutnodata =(LinearLayout)findViewById(R.id.linearlayoutnodata) ;
        File dwnloadfile = new File(path);
        if (!dwnloadfile.exists())
            dwnloadfile.mkdirs();
    }
    @Override
    public void withparam(String url, String filename) {
        // Filenames that would resolve outside the notice-board folder are silently ignored and
        // nothing is queued.
        if (!isInsideDownloadFolder(filename)) {
            return;
        }
        downloadManager = (DownloadManager) getSystemService(DOWNLOAD_SERVICE);
        Uri Download_Uri = Uri.parse(url);

        DownloadManager.Request request = new DownloadManager.Request(Download_Uri);

        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE);

        // The destination is path + filename with no separator inserted, matching exactly how
        // isInsideDownloadFolder builds the target it validated.
        request.setDestinationUri(Uri.parse("file://" + path + filename));

        request.setTitle(filename);

         // enqueue returns the system id of the new download, kept both in reference and in list.
         reference = downloadManager.enqueue(request);
        list.add(reference);

    }

    /**
     * Resolves both paths canonically and requires the target to lie strictly below the base; for
     * path "/x/nb/", "a.pdf" gives "/x/nb/a.pdf" and passes, while "../a.pdf" gives "/x/a.pdf" and
     * fails. Null names and resolution errors also fail.
     */
    private boolean isInsideDownloadFolder(String filename) {
        if (filename == null) {
            return false;
        }
        try {
            String base = new File(path).getCanonicalPath();
            String target = new File(path + filename).getCanonicalPath();
            return target.startsWith(base + File.separator);
        } catch (IOException e) {
            return false;
        }
    }

    private BroadcastReceiver downloadReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {

            long downloadId = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1);

             DownloadManager.Query query = new DownloadManager.Query();
            // The query uses the id carried by the broadcast, so the status shown is that of the
            // download whose completion triggered it.
            query.setFilterById(downloadId);

            Cursor cursor = ((DownloadManager) getSystemService(DOWNLOAD_SERVICE)).query(query);
            // An empty cursor skips everything below, including the toast.
            if(cursor.moveToFirst()){
                int columnIndex = cursor.getColumnIndex(DownloadManager.COLUMN_STATUS);
                int status = cursor.getInt(columnIndex);

                // Statuses other than failed or successful leave statusText as the empty string,
                // yet the toast below still shows.
                String statusText = "";

                switch(status){
                    case DownloadManager.STATUS_FAILED:
                        statusText = "Download failed";
                        Commons.download_noticeboard_status = false;


                        break;
                    case DownloadManager.STATUS_SUCCESSFUL:
                        statusText = "Download successful";
                        uriString = cursor.getString(
                                cursor.getColumnIndex(DownloadManager.COLUMN_LOCAL_URI));
                        Log.d("downloadscucess",""+uriString);

                        substring_uri = uriString.substring(uriString.lastIndexOf("/") + 1,uriString.length());
                        Commons.Downloaded_Noticeboard_SubStringArraylist.add(substring_uri);
                        Commons.Downloaded_Noticeboard_ArrayList.add(uriString);
                        Commons.download_noticeboard_status = true;
                        break;
                }

                Toast.makeText(NoticeBoard.this,statusText,Toast.LENGTH_SHORT).show();

                // AdapterMethod(true, i) is called for each index whose file name equals the last
                // downloaded file name.
                for (int i = 0; i < filenamelist.size(); i++) {
                    if(filenamelist.get(i).equals(substring_uri)){
                        myAdapter.AdapterMethod(true,i);
                    }
                }



            }
            cursor.close();
        }
    };

    //register receiver when activity resumes
    @Override
    protected void onResume() {
        super.onResume();
        // Registering here and unregistering in onPause keeps the pair balanced; completions while
        // paused are not delivered to this instance.
        IntentFilter filter = new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE);
        registerReceiver(downloadReceiver, filter);
    }

    //unregister receiver when activity pauses
    @Override
    protected void onPause() {
        super.onPause();
        unregisterReceiver(downloadReceiver);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                // Same exit behaviour as the toolbar navigation listener and the back key.
                if (NoticeBoard.notificationActivity){
                    Intent i=new Intent(getApplicationContext(),DashboardTabs.class);
                    startActivity(i);
                    finish();
                }
                finish();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }
    @Override
        public void onNewIntent(Intent intent) {
        // Only an action equal to MY_NOTICE_BOARD, ignoring case, sets the flag; intents without
        // an action leave it unchanged.
        if (intent.getAction()!=null){
            if (intent.getAction().equalsIgnoreCase("MY_NOTICE_BOARD")){
                notificationActivity=true;
                // Splash_Activity_Data is constructed with this activity and the reference is not
                // kept.
                Splash_Activity_Data checkTimeStampValue=new Splash_Activity_Data(NoticeBoard.this);
            }
        }
    }
    @SuppressLint("StaticFieldLeak")
    public class FetchData extends AsyncTask<String, Void, String> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // An indeterminate spinner stays visible until onPostExecute hides it.
            progressBar.setVisibility(View.VISIBLE);
            progressBar.setIndeterminate(true);
        }

        @Override
        protected String doInBackground(String... params) {

            try {
                final String unicollid= Common.UNIV_COLL_ID;

                LektzService lektzService = new LektzService(getApplicationContext());
                // The response is nested three deep: "output" holds a JSON string whose "Result"
                // holds another JSON string containing the "notice" array, each level parsed again
                // from text.
                mResponse = lektzService.FetchNoticeBoardData(unicollid);
                JSONObject jjo = new JSONObject(mResponse);
                // The raw response is saved under "emergency" as soon as its top level parses,
                // before the nested fields are checked.
                AELUtil.setPreference(getApplicationContext(),"emergency",mResponse);

                String response = jjo.getString("output");
                JSONObject jjosresult = new JSONObject(response);
                String Result = jjosresult.getString("Result");
                JSONObject jjosArr = new JSONObject(Result);
                JSONArray noticeboardArray = jjosArr.getJSONArray("notice");

                if (noticeboardArray.length()>0) {
                    for (int i = 0; i < noticeboardArray.length(); i++) {
                        final JSONObject item_emergency = noticeboardArray.getJSONObject(i);

                        // getString throws if any key is missing, which ends the loop through the
                        // catch below; items added earlier remain.
                        id = item_emergency.getString("id");
                        title = item_emergency.getString("title");
                        description = item_emergency.getString("description");
                        attachment = item_emergency.getString("attachment");
                        fileName = item_emergency.getString("fileName");
                        created = item_emergency.getString("created");

                        // attachmentexists is false exactly when the attachment field is an empty
                        // string.
                        if(attachment.equals("")){
                            attachmentexists = false;
                        }
                        else{
                            attachmentexists = true;
                        }
                        final Item item = new Item(  title,description,created,attachment,fileName, true, false,attachmentexists);
                        // items is not bound to any adapter yet, so entries accumulate there
                        // before onPostExecute binds it.
                        items.add(item);
                        filenamelist.add(fileName);
                        hasdata = true;
                    }
                }
                else{
                    hasdata= false;
                }


                Log.d("namearead", id);
                Log.d("addressaered", title);
                Log.d("citysd", description);
            } catch (Exception e) {

            }
            // The result is always null; onPostExecute relies on hasdata and items instead.
            return null;
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            progressBar.setVisibility(View.INVISIBLE);
            progressBar.setIndeterminate(false);
            // With no notices, or a failed fetch, the list is hidden and the no-data panel shown.
            if (!hasdata){
                linearlayoutnodata.setVisibility(View.VISIBLE);
                recyclerView.setVisibility(View.GONE);
            }
            else {
                linearlayoutnodata.setVisibility(View.GONE);
                recyclerView.setVisibility(View.VISIBLE);
                // The new adapter replaces the one set in onCreate, and the myAdapter field now
                // points to it, so downloadReceiver updates the adapter actually displayed.
                myAdapter=new MyAdapter(items);
                recyclerView.setAdapter(myAdapter);

            }

        }

    }

    /**
     * ClassNameInterface requires this method; it performs no work here.
     */
    @Override
    public void classnameset() {

    }
}
