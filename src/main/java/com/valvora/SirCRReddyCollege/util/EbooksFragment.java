/*
 * Shows an institution's e-book list as a three-column grid and fills it page by page from a
 * remote service. The view is built in onCreateView, which then starts the first fetch. onRefresh
 * restarts from the first page. Reaching the bottom of the scroll view asks for the next page.
 * Each fetch runs in a DownloadJSON task that parses the nested JSON reply off the main thread and
 * hands the parsed books back to onPostExecute. onPostExecute appends them to the shared list and
 * switches between the grid, the empty-list view and an end-of-list toast.
 */
package com.valvora.SirCRReddyCollege.util;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.IdRes;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import bottombar.BottomBar;
import bottombar.OnTabSelectListener;

import com.valvora.SirCRReddyCollege.BookStore;
import com.valvora.SirCRReddyCollege.NoInternetFragment;
import com.valvora.SirCRReddyCollege.R;
import com.valvora.SirCRReddyCollege.adapter.Institution_LibraryAdapter;
import com.valvora.SirCRReddyCollege.bean.AnnounceBean;
import com.valvora.SirCRReddyCollege.exceptionHandler.ExceptionHandler;
import com.valvora.SirCRReddyCollege.net.LektzService;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class EbooksFragment extends Fragment implements SwipeRefreshLayout.OnRefreshListener {

    BottomBar nav_bottom_bar;
    String mResponse;
    /**
     * Page counter sent as the first request parameter; it starts at 1, onRefresh resets it to 1
     * and each bottom-of-scroll event adds 1.
     */
    public int start_value = 1;
    /**
     * Sent unchanged as the second request parameter; nothing in this class changes it from 9.
     */
    public int end_value = 9;
    public String p1 = "";
    public String p2 = "";
    Context context;
    public static RecyclerView recyclerView;
    LinearLayoutManager recyclerViewLayoutManager;
    /**
     * The list, adapter and RecyclerView are static, so every instance shares them and each
     * onCreateView replaces them.
     */
    public static Institution_LibraryAdapter inst_libadapter;
    public static ArrayList<AnnounceBean> mRewardlist;
    AnnounceBean bean;
    DownloadJSON SyncBooks = null;
    private Handler book_sync_handler;
    private SwipeRefreshLayout swipeRefreshLayout;
    /**
     * Set by a fetch whose reply status is not "success"; onPostExecute then shows the end-of-list
     * toast instead of updating the grid.
     */
    private boolean noMoreBooks;
    RelativeLayout no_book_view;
    private Button btbookstore;
    NestedScrollView nest;
    TextView no_books;
    String value,inst_id;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View rootView = inflater.inflate(R.layout.institution_lib_listitem,container,false);

        nav_bottom_bar = (BottomBar)rootView.findViewById(R.id.bottomBar);
        nav_bottom_bar.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
        recyclerView = (RecyclerView) rootView.findViewById(R.id.recyclerView);
        recyclerView.setNestedScrollingEnabled(false);
        recyclerViewLayoutManager = new GridLayoutManager(context, 3);
        recyclerView.setLayoutManager(recyclerViewLayoutManager);
        mRewardlist = new ArrayList<>();

        btbookstore = (Button)rootView.findViewById(R.id.btbookstore);
        no_book_view = (RelativeLayout)rootView.findViewById(R.id.no_book_view);
        // Opens BookStore with "types" set to "Book" and finishes the host activity, so going back
        // does not return to this screen.
        btbookstore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent b = new Intent(getActivity().getApplicationContext(), BookStore.class);
                b.putExtra("types","Book");
                startActivity(b);
                getActivity().finish();
            }
        });
        try
        {
            // Installs a process-wide handler for uncaught exceptions; any failure while getting
            // the application context is silently ignored.
            Thread.setDefaultUncaughtExceptionHandler(new ExceptionHandler(getActivity().getApplicationContext()));
        }catch(Exception e){

        }

        nest = (NestedScrollView)rootView.findViewById(R.id.main_scroll_view);
        nest.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                // Load the next page once the bottom of the scroll view is reached
                if (scrollY == (v.getChildAt(0).getMeasuredHeight() - v.getMeasuredHeight())) {
                    start_value++;
                    noMoreBooks = false;
                    // This task is not stored in SyncBooks, so the 15-second check below does not
                    // watch it.
                    new DownloadJSON().execute();

                }
            }
        });

        inst_id = Common.UNIV_COLL_ID;

        uiActions();
        inst_libadapter = new Institution_LibraryAdapter(mRewardlist, R.layout.institution_library, getActivity());
        recyclerView.setAdapter(inst_libadapter);

        swipeRefreshLayout = (SwipeRefreshLayout) rootView.findViewById(R.id.swipe_refresh_layout);
        swipeRefreshLayout.setColorSchemeResources(R.color.app_colour);

        swipeRefreshLayout.setOnRefreshListener(this);

        // Posting defers the first load until the layout has run, so the refresh spinner can be
        // shown.
        swipeRefreshLayout.post(new Runnable() {
            @Override
            public void run() {
                mRewardlist.clear();
                swipeRefreshLayout.setRefreshing(true);
                // Fetching data from server
                SyncBooks = new DownloadJSON();
                book_sync_handler = new Handler();
                book_sync_handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // Show the slow-connection notice if the sync is still running
                        if (SyncBooks.getStatus() == AsyncTask.Status.RUNNING) {
                            // This calls onCancelled() directly, which only shows the
                            // slow-connection toast; cancel() is not called, so the task keeps
                            // running and onPostExecute still fires.
                            SyncBooks.onCancelled();
                        }
                    }
                }, 15000);

                SyncBooks.execute();
            }
        });


        return rootView;
    }

    private void uiActions() {

        nav_bottom_bar.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelected(@IdRes int tabId) {
            }
        });
    }
    public void no_internet_redirect()
    {

        // Starts NoInternetFragment through an Intent from the host activity.
        startActivity(new Intent(getActivity(),NoInternetFragment.class));
    }

    @Override
    public void onRefresh() {
        // Clears the list and notifies the adapter before the reload, so old items disappear at
        // once instead of mixing with page 1.
        mRewardlist.clear();
        inst_libadapter.notifyDataSetChanged();
        swipeRefreshLayout.setRefreshing(true);
        start_value = 1;

        // Fetching data from server
        SyncBooks = new DownloadJSON();
        book_sync_handler = new Handler();
        book_sync_handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // Show the slow-connection notice if the sync is still running
                if(SyncBooks.getStatus()== AsyncTask.Status.RUNNING){
                    SyncBooks.onCancelled();
                }
            }
        },15000);
        noMoreBooks = false;
        SyncBooks.execute();
    }


    private class DownloadJSON extends AsyncTask<Void, Void, Void> {

        /**
         * Collects the parsed books on the background thread; they are added to the shared list
         * only in onPostExecute on the main thread.
         */
        private final ArrayList<AnnounceBean> fetched = new ArrayList<>();

        @Override
        protected void onCancelled() {
            if (getActivity() != null)
                Toast.makeText(getActivity().getApplicationContext(),"You may have slow internet connection. Please check your internet and start Sync..",Toast.LENGTH_SHORT).show();
            super.onCancelled();
        }

        @Override
        protected Void doInBackground(Void... arg0) {

            try {

                // The page parameters are read from the fragment fields when the task runs, not
                // when it is created.
                p1 = String.valueOf(start_value);
                p2 = String.valueOf(end_value);

                LektzService service = new LektzService(getActivity());
                mResponse =  service.Inst_libraryBooks(p1, p2, inst_id, "");

                // The reply is nested three levels deep as JSON strings: "output" holds a JSON
                // string with "Result", which holds "status" and "BookDet".
                JSONObject jObject = new JSONObject(mResponse);
                String output = jObject.getString("output");

                JSONObject jObject1 = new JSONObject(output);
                String Result = jObject1.getString("Result");

                JSONObject jObject2 = new JSONObject(Result);
                String status = jObject2.getString("status");

                if(status.equalsIgnoreCase("success")) {
                    String BookDet = jObject2.getString("BookDet");
                    JSONArray jArray = new JSONArray(BookDet);

                    // If an element lacks a key, getString throws and the loop stops; books parsed
                    // before that element stay in fetched.
                    for (int i = 0; i < jArray.length(); i++) {
                        JSONObject jsonobject = jArray.getJSONObject(i);
                        String id = jsonobject.getString("id");
                        String content_type = jsonobject.getString("content_type");
                        String content_code = jsonobject.getString("content_code");
                        String name = jsonobject.getString("name");
                        String image_path = jsonobject.getString("image_path");
                        String file_type = jsonobject.getString("file_type");
                        String Checkusr_status = jsonobject.getString("status");
                        bean = new AnnounceBean();
                        bean.setId(id);
                        bean.setContent_type(content_type);
                        bean.setContent_code(content_code);
                        bean.setName(name);
                        bean.setImage_path(image_path);
                        bean.setStatus(Checkusr_status);
                        bean.setFiletype(file_type);
                        fetched.add(bean);
                    }
                }else
                    noMoreBooks = true;

            } catch (JSONException e) {
                e.printStackTrace();
            } catch (Exception e){
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void args) {

                // Returns early if the fragment is no longer attached; in that case the spinner is
                // not stopped and nothing is added to the list.
                if (getActivity() == null)
                    return;
                swipeRefreshLayout.setRefreshing(false);
                // Appends rather than replaces, so later pages add to earlier ones. For example, 9
                // books from page 1 plus 9 from page 2 give a list of 18.
                mRewardlist.addAll(fetched);

            if(!noMoreBooks){
                if (mRewardlist.size() > 0) {
                // A new adapter is built over the same shared list each time, so the grid redraws
                // from the full accumulated list.
                inst_libadapter = new Institution_LibraryAdapter(mRewardlist, R.layout.institution_library, getActivity());
                recyclerView.setAdapter(inst_libadapter);
                inst_libadapter.notifyDataSetChanged();
                no_book_view.setVisibility(View.GONE);
            }

            else {
                // Shown only when no page has produced any book, such as a first fetch that failed
                // with an exception.
                no_book_view.setVisibility(View.VISIBLE);
            }
        }
            else
                Toast.makeText(getActivity(),"You are at the end of the Page",Toast.LENGTH_SHORT).show();
        }

    }
}
