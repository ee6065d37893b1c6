/*
 * Shows a three-column grid of library items matching a search value passed in the intent, loading
 * them page by page from a web service. onCreate wires the views and, through a posted runnable,
 * starts the first DownloadJSON task. Scrolling to the exact bottom of the NestedScrollView starts
 * the next page, and a swipe refresh cancels the current task and restarts from page one. Each
 * task collects a page on a background thread, then on the main thread appends it to the shared
 * static list, rebuilds the adapter and switches between the grid and the empty view. The loading
 * flag stops scrolling from starting a page while one is pending, and an empty page sets lastPage
 * so scrolling requests no more.
 */
package com.valvora.SirCRReddyCollege;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import bottombar.BottomBar;

import com.valvora.SirCRReddyCollege.adapter.OthersLibraryAdapter;
import com.valvora.SirCRReddyCollege.bean.OthersFragmentBean;
import com.valvora.SirCRReddyCollege.exceptionHandler.ExceptionHandler;
import com.valvora.SirCRReddyCollege.net.LektzService;
import com.valvora.SirCRReddyCollege.util.Common;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class OthersFragmentSearch extends AppCompatActivity implements SwipeRefreshLayout.OnRefreshListener{
    /**
     * These three are static and are replaced each time a new instance runs onCreate; the view
     * and adapter are cleared when that instance is destroyed.
     */
    public static RecyclerView recyclerView;
    public static ArrayList<OthersFragmentBean> othersFragmentBeanArrayList;
    public static OthersLibraryAdapter  othersLibraryAdapter;
    LinearLayoutManager recyclerViewLayoutManager;
    BottomBar nav_bottom_bar;
    RelativeLayout no_book_view;
    TextView no_books;
    String inst_id;
    private LinearLayout linearlayoutnodownloads;
    private Button btbookstore;
    private Handler book_sync_handler;
    Context context;
    /**
     * start_value goes up by one for each load started by scrolling and returns to 1 on refresh,
     * while end_value stays at 48; a task sends both to the service as strings when it runs.
     */
    public int start_value=1;
    public int end_value=48;
    public String p1 = "";
    public String p2 = "";
    DownloadJSON SyncBooks = null;
    /**
     * Set when a task is created and cleared by that task's onPostExecute, or by its onCancelled
     * while it is still the current task; the scroll listener reads it.
     */
    private boolean loading = false;
    /**
     * Set when a page comes back empty and cleared by onRefresh, so after an empty page only a
     * refresh loads again.
     */
    private boolean lastPage = false;
    /**
     * Search text from the "othersSearchValue" extra; it is the toolbar title and a service
     * argument.
     */
    String value;
    NestedScrollView nest;
    String mResponse;
    OthersFragmentBean bean;
    private SwipeRefreshLayout swipeRefreshLayout;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.institution_lib_listitem);
        linearlayoutnodownloads=(LinearLayout)findViewById(R.id.linearlayoutnodownloads);
        nav_bottom_bar = (BottomBar) findViewById(R.id.bottomBar);
        nav_bottom_bar.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
        value = getIntent().getStringExtra("othersSearchValue");
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        toolbar.setVisibility(android.view.View.VISIBLE);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
            getSupportActionBar().setTitle(value);
        }
        recyclerView = (RecyclerView)findViewById(R.id.recyclerView);
        recyclerView.setNestedScrollingEnabled(false);
        // Three items per row.
        recyclerViewLayoutManager = new GridLayoutManager(context,3);
        recyclerView.setLayoutManager(recyclerViewLayoutManager);
        // A new list for each instance; it is shared through the static field with the adapter and
        // every task.
        othersFragmentBeanArrayList = new ArrayList<>();

        btbookstore=(Button) findViewById(R.id.btbookstore);
        no_book_view=(RelativeLayout) findViewById(R.id.no_book_view);
        // Opens the store with types "Book" and closes this screen.
        btbookstore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final Intent intent = new Intent(OthersFragmentSearch.this, BookStore.class);
                intent.putExtra("types", "Book");
                startActivity(intent);
                finish();
            }
        });
        try {
            // Replaces the process-wide default handler; any exception from building it is
            // swallowed so the screen still opens.
            Thread.setDefaultUncaughtExceptionHandler(new ExceptionHandler(
                    OthersFragmentSearch.this));
        } catch (Exception e) {
        }
        nest=(NestedScrollView)findViewById(R.id.main_scroll_view);
        nest.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {

                // Reached the bottom of the list: load the next page
                if (!loading && !lastPage && scrollY == ( v.getChildAt( 0 ).getMeasuredHeight() - v.getMeasuredHeight() )){
                    // Each time the scroll lands exactly on the bottom while no page is loading
                    // and the last page has not been reached, the page number goes up by one and
                    // a new task starts.
                    start_value=start_value+1;
                    loading = true;
                    SyncBooks = new DownloadJSON();
                    SyncBooks.execute();
                }
            }

        });
        // Copied once here; later changes to Common.UNIV_COLL_ID do not reach tasks of this
        // screen.
        inst_id = Common.UNIV_COLL_ID;
        uiActions();
        // Attaches an adapter over the still-empty list so the grid has one before data arrives;
        // onPostExecute replaces it.
        othersLibraryAdapter = new OthersLibraryAdapter(othersFragmentBeanArrayList,R.layout.institution_library, OthersFragmentSearch.this);
        recyclerView.setAdapter(othersLibraryAdapter);
        swipeRefreshLayout = (SwipeRefreshLayout)findViewById(R.id.swipe_refresh_layout);
        swipeRefreshLayout.setColorSchemeResources(R.color.app_colour);
        swipeRefreshLayout.setOnRefreshListener(this);
        // Posting defers the first load until the layout is attached, so the spinner turned on
        // inside is shown.
        swipeRefreshLayout.post(new Runnable() {
                                   @Override
                                   public void run() {
                                       othersFragmentBeanArrayList.clear();
                                       swipeRefreshLayout.setRefreshing(true);
                                       SyncBooks = new DownloadJSON();
                                       loading = true;
                                       book_sync_handler = new Handler();
                                       // After 15 seconds a still-running task only has its
                                       // onCancelled callback invoked directly, which stops the
                                       // spinner; a late page is still added.
                                       book_sync_handler.postDelayed(new Runnable() {
                                           @Override
                                           public void run() {
                                               if (SyncBooks.getStatus() == AsyncTask.Status.RUNNING) {
                                                   SyncBooks.onCancelled();
                                               }
                                           }
                                       }, 15000);
                                       // Started only after the timeout is scheduled, so the
                                       // timeout check always has this task to look at.
                                       SyncBooks.execute();
                                   }
                               }
        );
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // The toolbar's up arrow closes the screen like back.
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                return true;

            default:
                return super.onOptionsItemSelected(item);
        }
    }
    /**
     * Opens the no-connection screen and leaves this one on the back stack.
     */
    public void no_internet_redirect(){
        Intent intent = new Intent(OthersFragmentSearch.this, NoInternetFragment.class);
        startActivity(intent);
    }
    /**
     * Loads one page; an AsyncTask runs only once, so every load creates a new instance.
     */
    private class DownloadJSON extends AsyncTask<Void, Void, Void> {
        /**
         * Per-task buffer, so background parsing never touches the list the adapter is reading.
         */
        private final ArrayList<OthersFragmentBean> page = new ArrayList<>();
        @Override
        protected void onCancelled()
        {
            super.onCancelled();
            // A task replaced by onRefresh gets this callback after SyncBooks already points to
            // the new task, so the check keeps it from clearing the new task's loading flag and
            // spinner.
            if (SyncBooks == this) {
                loading = false;
                swipeRefreshLayout.setRefreshing(false);
            }
        }
        @Override
        protected Void doInBackground(Void... arg0) {
            try {
                String st = String.valueOf(start_value);
                String et = String.valueOf(end_value);
                LektzService request_Json = new LektzService(OthersFragmentSearch.this);
                // Reads start_value when the task runs rather than when it was created.
                mResponse = request_Json.Inst_libraryOthers(st, et, inst_id, value);
                JSONObject mainObjet = new JSONObject(mResponse);
                String output = mainObjet.getString("output");
                JSONObject outObj = new JSONObject(output);
                String result = outObj.getString("Result");
                JSONObject outputObj = new JSONObject(result);
                String responseStatus = outputObj.getString("status");
                // Any other status leaves the page empty, which onPostExecute treats as the last
                // page.
                if (responseStatus.equalsIgnoreCase("success")) {
                    String BookDet = outputObj.getString("BookDet");
                    JSONArray BookDetobj = new JSONArray(BookDet);
                    for (int i = 0; i < BookDetobj.length(); i++) {
                        JSONObject explrObject = BookDetobj.getJSONObject(i);
                        bean = new OthersFragmentBean();
                        String bookId = explrObject.getString("id");
                        String BookType = explrObject.getString("content_type");
                        String code = explrObject.getString("content_code");
                        String title = explrObject.getString("name");
                        String image_name = explrObject.getString("image_path");
                        String filetype = explrObject.getString("file_type");
                        String downloadstatus = explrObject.getString("status");
                        bean.setId(bookId);
                        bean.setContent_type(BookType);
                        bean.setContent_code(code);
                        bean.setName(title);
                        bean.setImage_path(image_name);
                        bean.setFiletype(filetype);
                        bean.setStatus(downloadstatus);
                        // Collected on the background thread; onPostExecute adds the page to the
                        // list the adapter reads.
                        page.add(bean);
                    }
                }
            } catch (JSONException e) {
                // Items parsed before the bad element stay in the page; if none were parsed, the
                // empty page ends paging.
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            // Not called for a task stopped with cancel(), so a refreshed task adds nothing.
            swipeRefreshLayout.setRefreshing(false);
            loading = false;
            // A page of 0 items sets lastPage, and the scroll listener then starts no more loads
            // until a refresh.
            lastPage = page.isEmpty();
            othersFragmentBeanArrayList.addAll(page);
            // Judged on the whole list, not this page: an empty later page keeps the grid shown.
            if (othersFragmentBeanArrayList.size() > 0) {
                // A new adapter over the same list replaces the one set in onCreate each time a
                // page arrives.
                othersLibraryAdapter = new OthersLibraryAdapter(othersFragmentBeanArrayList, R.layout.institution_library, OthersFragmentSearch.this);
                recyclerView.setAdapter(othersLibraryAdapter);
                othersLibraryAdapter.notifyDataSetChanged();
                linearlayoutnodownloads.setVisibility(View.GONE);
                recyclerView.setVisibility(View.VISIBLE);
            } else {
                linearlayoutnodownloads.setVisibility(View.VISIBLE);
                recyclerView.setVisibility(View.GONE);
            }

        }
    }


    @Override
    public void onRefresh() {
        // cancel(false) lets the background call finish but stops onPostExecute, so the old page
        // is not appended after the list is cleared.
        if (SyncBooks != null) SyncBooks.cancel(false);
        // Drops the old task's timeout; left in place, one posted 10 seconds earlier would fire 5
        // seconds into the new task and stop its spinner.
        if (book_sync_handler != null) book_sync_handler.removeCallbacksAndMessages(null);
        othersFragmentBeanArrayList.clear();
        if (othersLibraryAdapter != null) othersLibraryAdapter.notifyDataSetChanged();
        swipeRefreshLayout.setRefreshing(true);
        // Back to the first page.
        start_value=1;
        lastPage = false;
        loading = true;
        SyncBooks = new DownloadJSON();
        book_sync_handler = new Handler();
        book_sync_handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (SyncBooks.getStatus() == AsyncTask.Status.RUNNING) {
                    SyncBooks.onCancelled();
                }
            }
        }, 15000);
        SyncBooks.execute();
    }

    @Override
    protected void onDestroy() {
        // Stops the pending task and timeout so nothing touches this screen's views after it is
        // gone.
        if (SyncBooks != null) SyncBooks.cancel(false);
        if (book_sync_handler != null) book_sync_handler.removeCallbacksAndMessages(null);
        // findViewById returns this instance's view, so the statics are cleared only if a newer
        // instance's onCreate has not already replaced them.
        if (recyclerView == findViewById(R.id.recyclerView)) {
            recyclerView = null;
            othersLibraryAdapter = null;
        }
        super.onDestroy();
    }
    private void uiActions() {
    }
}
