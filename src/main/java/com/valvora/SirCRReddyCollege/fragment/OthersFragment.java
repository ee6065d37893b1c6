/*
 * Shows the institution's library items in a three-column grid, loaded page by page from
 * LektzService. The first load and each swipe refresh clear the shared list and fetch with
 * start_value 1. Reaching the bottom of the scroll raises start_value by one and fetches again,
 * appending the results. Each DownloadJSON gathers items into its own list in the background,
 * merges them into the static list on the main thread and binds a new adapter. All fields are
 * static, so every instance reads and replaces the same views, list and task.
 */
package com.valvora.SirCRReddyCollege.fragment;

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
import com.valvora.SirCRReddyCollege.adapter.OthersLibraryAdapter;
import com.valvora.SirCRReddyCollege.bean.OthersFragmentBean;
import com.valvora.SirCRReddyCollege.exceptionHandler.ExceptionHandler;
import com.valvora.SirCRReddyCollege.net.LektzService;
import com.valvora.SirCRReddyCollege.util.Common;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class OthersFragment extends Fragment implements SwipeRefreshLayout.OnRefreshListener {

    public static RecyclerView recyclerView;
    public static RelativeLayout no_book_view;
    public static LinearLayoutManager recyclerViewLayoutManager;
    public static ArrayList<OthersFragmentBean> othersFragmentBeanArrayList;
    public static OthersLibraryAdapter othersLibraryAdapter;
    /**
     * start_value is sent as the start argument and goes up by one for each scroll load; end_value
     * stays 48 in every request here.
     */
    public static int start_value = 1;
    public static int end_value = 48;
    public static String mResponse, inst_id;
    public static NestedScrollView nest;
    /**
     * Holds the latest task. onPostExecute compares itself with this field to drop replaced
     * results, and each timeout reads it when it fires.
     */
    public static DownloadJSON SyncBooks = null;
    public static Handler book_sync_handler;
    public static SwipeRefreshLayout swipeRefreshLayout;
    public static String p1 = "", p2 = "";
    public static OthersFragmentBean bean;
    public static String value;
    public static TextView no_books;
    public static BottomBar nav_bottom_bar;
    public static Button btbookstore;
    public static Context context;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.institution_lib_listitem, container, false);
        //initialize the bottom navigation bar
        nav_bottom_bar = view.findViewById(R.id.bottomBar);
        nav_bottom_bar.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
        recyclerView = view.findViewById(R.id.recyclerView);
        recyclerView.setNestedScrollingEnabled(false);
        recyclerViewLayoutManager = new GridLayoutManager(context,3);
        recyclerView.setLayoutManager(recyclerViewLayoutManager);
        othersFragmentBeanArrayList = new ArrayList<>();

        btbookstore = view.findViewById(R.id.btbookstore);

        no_book_view = view.findViewById(R.id.no_book_view);

        // Opens BookStore with types set to Book, then finishes the host activity, so pressing
        // back does not return to it.
        btbookstore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent i = new Intent(getActivity().getApplicationContext(), BookStore.class);
                i.putExtra("types", "Book");
                startActivity(i);
                getActivity().finish();
            }
        });

        try {
            // Installs a process-wide handler for uncaught exceptions on every thread; any
            // exception thrown while installing it is ignored.
            Thread.setDefaultUncaughtExceptionHandler(new ExceptionHandler(getActivity().getApplicationContext()));
        } catch (Exception e) {
        }

        nest = view.findViewById(R.id.main_scroll_view);

        nest.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {

                // Reaching the bottom of the scroll requests the next page. Results are appended
                // to the shared list, and a new page is requested only when no fetch is running.
                if (scrollY == (v.getChildAt(0).getMeasuredHeight() - v.getMeasuredHeight())) {

                    if (SyncBooks == null || SyncBooks.getStatus() == AsyncTask.Status.FINISHED) {
                        // The finished load's 15-second check is removed, so it does not report
                        // on this one.
                        if (book_sync_handler != null) {
                            book_sync_handler.removeCallbacksAndMessages(null);
                        }
                        // start_value is raised before the task starts, and doInBackground reads
                        // it when the task runs. Scroll loads set no spinner and schedule no
                        // 15-second timeout.
                        start_value++;
                        SyncBooks = new DownloadJSON();
                        SyncBooks.execute();
                    }

                }
            }
        });


        inst_id = Common.UNIV_COLL_ID;

        uiActions();


        // The adapter starts over the empty list, so the grid has an adapter before the first load
        // completes.
        othersLibraryAdapter = new OthersLibraryAdapter(othersFragmentBeanArrayList, R.layout.institution_library,getActivity());
        recyclerView.setAdapter(othersLibraryAdapter);

        swipeRefreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.swipe_refresh_layout);
        swipeRefreshLayout.setColorSchemeResources(R.color.app_colour);
        swipeRefreshLayout.setOnRefreshListener(this);
        swipeRefreshLayout.post(new Runnable() {
            @Override
            public void run() {

                // The first load starts from an empty list and from page 1.
                othersFragmentBeanArrayList.clear();
                start_value = 1;

                swipeRefreshLayout.setRefreshing(true);

                SyncBooks = new DownloadJSON();

                book_sync_handler = new Handler();
                // After 15 seconds the runnable reads SyncBooks as it is at that moment; if that
                // task is still running, its onCancelled shows the slow-connection toast.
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
        });

        return view;
    }

    private void uiActions() {


        nav_bottom_bar.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelected(@IdRes int tabId) {
            }
        });

    }

    public void no_internet_redirect() {
        startActivity(new Intent(getActivity(), NoInternetFragment.class));
    }

    @Override
    public void onDestroyView() {
        // Removes any queued timeout and drops the static view references, so a task that finishes
        // later finds swipeRefreshLayout null and returns early.
        if (book_sync_handler != null) {
            book_sync_handler.removeCallbacksAndMessages(null);
        }
        recyclerView = null;
        no_book_view = null;
        recyclerViewLayoutManager = null;
        othersLibraryAdapter = null;
        nest = null;
        swipeRefreshLayout = null;
        no_books = null;
        nav_bottom_bar = null;
        btbookstore = null;
        super.onDestroyView();
    }

    @Override
    public void onRefresh() {

        // The views are static: when another instance's onDestroyView has cleared them, there is
        // nothing to refresh here, and only this view's spinner is stopped.
        if (swipeRefreshLayout == null) {
            ((SwipeRefreshLayout) getView().findViewById(R.id.swipe_refresh_layout)).setRefreshing(false);
            return;
        }
        // The list is emptied and the adapter notified first, so the grid goes blank at once
        // instead of after the fetch.
        othersFragmentBeanArrayList.clear();
        if (othersLibraryAdapter != null) {
            othersLibraryAdapter.notifyDataSetChanged();
        }

        swipeRefreshLayout.setRefreshing(true);

        start_value = 1;

        SyncBooks = new DownloadJSON();

        // The old handler is replaced without removing its callbacks, so an older timeout that
        // fires checks the current SyncBooks rather than its own task.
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




    private class DownloadJSON extends AsyncTask<Void, Void, Void> {

        /**
         * Each task fills its own list on the background thread; only onPostExecute, on the main
         * thread, adds it to the shared list the adapter is bound to.
         */
        private final ArrayList<OthersFragmentBean> fetched = new ArrayList<>();

        @Override
        protected void onCancelled() {
            if (getActivity() != null) {
                Toast.makeText(getActivity(), "You may have slow internet connection. Please check your internet and start Sync..", Toast.LENGTH_SHORT).show();
            }
            super.onCancelled();
        }

        @Override
        protected Void doInBackground(Void... params) {
            try {

                // The page values are read when the task runs, not when it was created. inst_id is
                // Common.UNIV_COLL_ID, copied in onCreateView.
                String START = String.valueOf(start_value);
                String END = String.valueOf(end_value);
                mResponse = new LektzService(getActivity()).Inst_libraryOthers(START, END, inst_id, "");

                // The response nests JSON inside strings: output holds an object whose Result
                // string holds status and BookDet.
                JSONObject json = new JSONObject(mResponse);
                String OutPut = json.getString("output");

                String Result = new JSONObject(OutPut).getString("Result");


                JSONObject json2 = new JSONObject(Result);

                String status = json2.getString("status");

                // Any status other than success, in any case, leaves fetched empty, and
                // onPostExecute then adds nothing.
                if (status.equalsIgnoreCase("success")) {

                    JSONArray jsonArray = new JSONArray(json2.getString("BookDet"));

                    for (int a = 0; a < jsonArray.length(); a++) {

                        JSONObject jsonobj = jsonArray.getJSONObject(a);

                        bean = new OthersFragmentBean();

                        String id, content_type, content_code, name, image_path, file_type, statuss;
                        // getString throws when a key is missing, which ends the loop; items
                        // already in fetched are kept and are still merged in onPostExecute.
                        id = jsonobj.getString("id");
                        content_type = jsonobj.getString("content_type");
                        content_code = jsonobj.getString("content_code");
                        name = jsonobj.getString("name");
                        image_path = jsonobj.getString("image_path");
                        file_type = jsonobj.getString("file_type");
                        statuss = jsonobj.getString("status");

                        bean.setId(id);
                        bean.setContent_type(content_type);
                        bean.setContent_code(content_code);
                        bean.setName(name);
                        bean.setImage_path(image_path);
                        bean.setFiletype(file_type);
                        bean.setStatus(statuss);

                        fetched.add(bean);

                    }


                }


            } catch (JSONException e) {
                // Only JSONException is caught here; after a failed parse, fetched holds whatever
                // was added before the failure.
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {

            // A task that a refresh has replaced adds nothing.
            if (swipeRefreshLayout == null || SyncBooks != this) {
                return;
            }
            // Appending keeps the earlier pages; a refresh has already cleared the list before its
            // task started.
            othersFragmentBeanArrayList.addAll(fetched);

            swipeRefreshLayout.setRefreshing(false);

            // A non-empty list gets a new adapter over the same shared list. An empty later page
            // leaves the earlier items showing, while an empty list after a refresh shows
            // no_book_view.
            if (othersFragmentBeanArrayList.size() > 0) {
                othersLibraryAdapter = new OthersLibraryAdapter(othersFragmentBeanArrayList, R.layout.institution_library,getActivity());
                recyclerView.setAdapter(othersLibraryAdapter);
                othersLibraryAdapter.notifyDataSetChanged();
                no_book_view.setVisibility(View.GONE);
            } else {
                no_book_view.setVisibility(View.VISIBLE);
            }
        }
    }

}
