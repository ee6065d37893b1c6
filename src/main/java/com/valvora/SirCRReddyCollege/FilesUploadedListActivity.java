/*
 * Shows the list of files fetched from the server for the user's stored role, reloads it each time
 * the screen resumes, and offers a button that opens FileUpload for a new upload. onCreate wires
 * the views and creates the shared list. onResume starts FetchResults, which shows a spinner and
 * parses the records into its own list on a background thread. Back on the main thread it copies
 * them into mRewardlist and either installs a fresh adapter or shows the empty-state image and
 * text. mRewardlist must exist before the first fetch completes, and the onCreate-then-onResume
 * order ensures that.
 */
package com.valvora.SirCRReddyCollege;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.valvora.SirCRReddyCollege.adapter.FilesUploadedListAdapter;
import com.valvora.SirCRReddyCollege.bean.FileExplorerBean;
import com.valvora.SirCRReddyCollege.net.LektzService;
import com.valvora.SirCRReddyCollege.util.AELUtil;
import com.valvora.SirCRReddyCollege.util.Common;
import com.valvora.SirCRReddyCollege.util.Commons;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class FilesUploadedListActivity extends AppCompatActivity {
    private RecyclerView recyclerView;
    private FilesUploadedListAdapter Adapter;
    private ProgressBar progressBar;
    private TextView tvNobook;
    private ImageView imgNobook;
    /**
     * roleId, requestType and mResponse are written by each background fetch rather than passed
     * in, so they hold the values of the latest request.
     */
    private String instId = "",mResponse="",roleId="",requestType="";
    private Toolbar toolbar;
    /**
     * Public and static so they can be reached without a reference to the activity; bean ends up
     * pointing at the last record parsed, and mRewardlist is replaced whenever onCreate runs.
     */
    public static FloatingActionButton fab;
    public static com.valvora.SirCRReddyCollege.bean.FileExplorerBean bean;
    public static ArrayList<FileExplorerBean> mRewardlist;
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.members);
        instId = Common.UNIV_COLL_ID;
        initView();
        LinearLayoutManager manager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(manager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        // Adapter has not been built yet here; the adapter that actually shows rows is created and
        // set in FetchResults.onPostExecute once records arrive.
        recyclerView.setAdapter(Adapter);
        // Created here, before onResume can start a fetch, because onPostExecute clears and
        // refills this list.
        mRewardlist = new ArrayList<>();
    }

    private void initView() {
        try {
            progressBar = findViewById(R.id.progressBar1);
            recyclerView = findViewById(R.id.recycler_view);
            toolbar = findViewById(R.id.toolbar);
            tvNobook = findViewById(R.id.tvNobook);
            imgNobook = findViewById(R.id.imgNobook);
            fab = findViewById(R.id.fab);
            // The floating button starts FileUpload with every extra set to an empty string, and
            // the static flag in Commons is reset to false before launching.
            fab.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent=new Intent(FilesUploadedListActivity.this,FileUpload.class);
                    intent.putExtra("file_id","");
                    intent.putExtra("subcode","");
                    intent.putExtra("categories","");
                    intent.putExtra("content_name","");
                    intent.putExtra("content_desc","");
                    intent.putExtra("file_type","");
                    Commons.fileuploadedfromElib=false;
                    startActivity(intent);
                }
            });

            setSupportActionBar(toolbar);
            if (getSupportActionBar() != null) {
                getSupportActionBar().setDisplayHomeAsUpEnabled(true);
                getSupportActionBar().setDisplayShowHomeEnabled(true);
                getSupportActionBar().setTitle("eBooks");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onBackPressed() {
        finish();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    @Override
    protected void onResume() {
        // Fetch files uploaded by faculty from server
        FetchResults fetchResults=new FetchResults();
        // Runs on every resume, not only the first, so returning from FileUpload reloads the list;
        // a new task is built each time because an AsyncTask instance can execute only once.
        fetchResults.execute();
        super.onResume();
    }
    @SuppressLint("StaticFieldLeak")
    public class FetchResults extends AsyncTask<Void,Void,Void>{
        /**
         * Records are collected here off the main thread and copied into the shared mRewardlist
         * only in onPostExecute, so the list handed to the adapter is not modified from the
         * background thread.
         */
        private final ArrayList<FileExplorerBean> fetched = new ArrayList<>();
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressBar.setVisibility(View.VISIBLE);
            progressBar.setIndeterminate(true);
        }

        @Override
        protected Void doInBackground(Void... voids) {
            try {
                fetched.clear();
                roleId  = AELUtil.getPreference(getApplicationContext(), "role_user", "");
                requestType = "2";
                LektzService lektzService=new LektzService(getApplicationContext());
                // The response is nested three levels deep: the top object's output value is
                // parsed again as JSON, then its Result value, and Result holds the BookInfo
                // array. Request type "2" is sent with the stored role, and an empty role when the
                // preference is missing.
                mResponse = lektzService.facultyBookAssign(requestType, roleId, "", "");
                JSONObject jObject = new JSONObject(mResponse);
                final String output	= jObject.getString("output");
                JSONObject jObject2 = new JSONObject(output);
                final String Result			= jObject2.getString("Result");
                JSONObject jsonObject3=new JSONObject(Result);
                JSONArray jsonArray=jsonObject3.getJSONArray("BookInfo");
                // Each array element must carry all seven keys; getString throws on a missing one,
                // which ends the loop at that element, keeps the records added before it in
                // fetched, and is only logged below.
                for(int i=0;i<jsonArray.length();i++){
                    JSONObject jsonObject4=jsonArray.getJSONObject(i);
                    bean = new FileExplorerBean();
                    bean.setId(jsonObject4.getString("id"));
                    bean.setName(jsonObject4.getString("name"));
                    bean.setContent_code(jsonObject4.getString("content_code"));
                    bean.setFile_desc(jsonObject4.getString("file_desc"));
                    bean.setCatName(jsonObject4.getString("catName"));
                    bean.setFileType(jsonObject4.getString("fileType"));
                    bean.setFilePath(jsonObject4.getString("filePath"));
                    fetched.add(bean);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Returns null either way; onPostExecute judges the outcome by whether fetched is
            // empty.
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            progressBar.setVisibility(View.GONE);
            mRewardlist.clear();
            mRewardlist.addAll(fetched);
            // A non-empty result hides the empty-state views and builds a new adapter over
            // mRewardlist on every successful fetch.
            if (mRewardlist.size() > 0) {
                imgNobook.setVisibility(View.GONE);
                tvNobook.setVisibility(View.GONE);
                Adapter = new FilesUploadedListAdapter(mRewardlist, FilesUploadedListActivity.this);
                recyclerView.setAdapter(Adapter);
            } else {
                imgNobook.setVisibility(View.VISIBLE);
                tvNobook.setVisibility(View.VISIBLE);
                tvNobook.setText("No books available to display.");
                // With no records the empty-state message is shown and an adapter left from an
                // earlier fetch is told to refresh; Adapter is still null if no fetch has yet
                // returned rows.
                if (Adapter != null) {
                    Adapter.notifyDataSetChanged();
                }
            }
        }
    }
}
