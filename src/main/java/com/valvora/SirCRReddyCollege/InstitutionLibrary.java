/*
 * Loads the institution's books into a three-column grid, one page at a time. onCreate sets up the
 * grid and calls onRefresh, which empties the list and requests the first page; scrolling to the
 * end calls load for the next page. load and DownloadJSON share the page, loading and lastPage
 * fields. loading blocks overlapping requests, page counts the pages received, and lastPage stops
 * further requests once a short page arrives.
 */
package com.valvora.SirCRReddyCollege;

import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.valvora.SirCRReddyCollege.adapter.Institution_LibraryAdapter;
import com.valvora.SirCRReddyCollege.bean.AnnounceBean;
import com.valvora.SirCRReddyCollege.net.LektzService;
import com.valvora.SirCRReddyCollege.util.AELUtil;
import com.valvora.SirCRReddyCollege.util.Common;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;

/**
 * The book store of the user's institution (LektzService.Inst_library, the "bookStore" operation,
 * for the InstId preference), a page at a time as the grid reaches its end; the cells
 * (Institution_LibraryAdapter) add a book to My Books.
 */
public class InstitutionLibrary extends AppCompatActivity implements SwipeRefreshLayout.OnRefreshListener {
    /**
     * Books requested per page; a page with fewer books than this ends loading.
     */
    private static final int PAGE_SIZE = 48;
    private final ArrayList<AnnounceBean> books = new ArrayList<>();
    private Institution_LibraryAdapter adapter;
    private SwipeRefreshLayout swipeRefreshLayout;
    private TextView tvNoBooks;
    /**
     * Pages received so far; each request asks for page + 1, so the first request is for page 1.
     */
    private int page = 0;
    private boolean loading, lastPage;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_institution_library);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle("Institution Library");
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        tvNoBooks = (TextView) findViewById(R.id.tvNoBooks);
        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new GridLayoutManager(this, 3));
        adapter = new Institution_LibraryAdapter(books, R.layout.institution_library, this);
        recyclerView.setAdapter(adapter);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // Loads only on a downward scroll that has reached the bottom, where the grid
                // cannot scroll further down.
                if (dy > 0 && !recyclerView.canScrollVertically(1))
                    load();
            }
        });
        swipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipe_refresh_layout);
        swipeRefreshLayout.setColorSchemeResources(R.color.app_colour);
        swipeRefreshLayout.setOnRefreshListener(this);
        onRefresh();
    }

    @Override
    public void onRefresh() {
        // A pull during a running request only hides the spinner; the list is not reset, so that
        // request's books do not mix with a fresh first page.
        if (loading) {
            swipeRefreshLayout.setRefreshing(false);
            return;
        }
        books.clear();
        // The adapter is told right away, so the grid empties before the new first page arrives.
        adapter.notifyDataSetChanged();
        page = 0;
        lastPage = false;
        load();
    }

    private void load() {
        if (loading || lastPage)
            return;
        // Offline, loading is not set, so a later scroll or pull tries again.
        if (!Common.isOnline(this)) {
            swipeRefreshLayout.setRefreshing(false);
            Toast.makeText(this, "No Internet found. Check your connection or try again", Toast.LENGTH_SHORT).show();
            return;
        }
        loading = true;
        swipeRefreshLayout.setRefreshing(true);
        new DownloadJSON(AELUtil.getPreference(this, "InstId", "")).execute();
    }

    /** One page: output.Result{status, BookDet[{id, content_type, content_code, name, image_path, file_type, status}]}. */
    private class DownloadJSON extends AsyncTask<Void, Void, ArrayList<AnnounceBean>> {
        private final String instId;

        DownloadJSON(String instId) {
            this.instId = instId;
        }

        @Override
        protected ArrayList<AnnounceBean> doInBackground(Void... params) {
            ArrayList<AnnounceBean> list = new ArrayList<>();
            try {
                // page is read on the background thread; it cannot change meanwhile, because
                // loading blocks new requests until onPostExecute.
                String response = new LektzService(InstitutionLibrary.this).Inst_library(String.valueOf(page + 1), String.valueOf(PAGE_SIZE), instId);
                JSONObject result = new JSONObject(new JSONObject(new JSONObject(response).getString("output")).getString("Result"));
                // A non-success status yields an empty list, which onPostExecute treats as the
                // last page.
                if (result.getString("status").equalsIgnoreCase("success")) {
                    JSONArray array = new JSONArray(result.getString("BookDet"));
                    for (int i = 0; i < array.length(); i++) {
                        JSONObject o = array.getJSONObject(i);
                        AnnounceBean bean = new AnnounceBean();
                        bean.setId(o.getString("id"));
                        bean.setContent_type(o.getString("content_type"));
                        bean.setContent_code(o.getString("content_code"));
                        bean.setName(o.getString("name"));
                        bean.setImage_path(o.getString("image_path"));
                        bean.setFiletype(o.getString("file_type"));
                        bean.setStatus(o.getString("status"));
                        list.add(bean);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
                // null marks a failed request, as distinct from an empty page.
                return null;
            }
            return list;
        }

        @Override
        protected void onPostExecute(ArrayList<AnnounceBean> list) {
            swipeRefreshLayout.setRefreshing(false);
            if (list == null) {
                // After a failure page and lastPage stay as they were, so the next scroll asks for
                // the same page again.
                loading = false;
                Toast.makeText(InstitutionLibrary.this, "Could not load books. Please try again", Toast.LENGTH_SHORT).show();
                return;
            }
            books.addAll(list);
            adapter.notifyDataSetChanged();
            page++;
            // For example, 100 books arrive as 48, 48 and 4, and the page of 4 ends loading; with
            // exactly 96 books a third request returns 0 and ends it.
            lastPage = list.size() < PAGE_SIZE;
            loading = false;
            // The empty message shows only while no page has returned any book.
            tvNoBooks.setVisibility(books.isEmpty() ? View.VISIBLE : View.GONE);
        }
    }
}
