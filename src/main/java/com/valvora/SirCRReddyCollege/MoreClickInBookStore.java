/*
 * Shows an endless two-column grid of books. The one list, books, is shared by the activity, the
 * adapter and FetchPage, and a null entry at its end marks the loading row. loadNextPage is called
 * once at start and again whenever the grid reaches its bottom. Its loading and lastPage flags
 * allow only one fetch at a time and stop fetching after an empty page. page counts the pages
 * received, so each request asks for the one after it.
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

import com.valvora.SirCRReddyCollege.adapter.MoreClickInbookAdapter;
import com.valvora.SirCRReddyCollege.bean.BookStoreUniversalSearchClickDO;
import com.valvora.SirCRReddyCollege.util.Common;
import com.valvora.SirCRReddyCollege.util.SoapClass;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;

/**
 * "See all" of one book store card row (extras typeformorebutton and SectionTitle from
 * FirstCardAdapter) or of the slide show (extra viewpager): every book of that type, fetched page
 * by page with SoapClass.fetchforpagination as the grid is scrolled to its end. A tap opens
 * StoreBookDetail (MoreClickInbookAdapter).
 */
public class MoreClickInBookStore extends AppCompatActivity {
    /**
     * The adapter holds this same list, so it is only changed in place and each change is followed
     * by a notify call.
     */
    private final ArrayList<BookStoreUniversalSearchClickDO> books = new ArrayList<>();
    private MoreClickInbookAdapter adapter;
    private TextView tvNoResults;
    private String type;
    /**
     * Pages already added; the request asks for page + 1, so the first page requested is 1.
     */
    private int page = 0;
    /**
     * loading is true while a FetchPage runs. lastPage becomes true once a page comes back empty.
     */
    private boolean loading, lastPage;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_more_click_in_book_store);
        Bundle extras = getIntent().getExtras() == null ? new Bundle() : getIntent().getExtras();
        // typeformorebutton wins when present; viewpager is used only if it is absent, and "" if
        // neither is given.
        type = extras.getString("typeformorebutton", extras.getString("viewpager", ""));
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(extras.getString("SectionTitle", "Books"));
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        tvNoResults = (TextView) findViewById(R.id.tvNoResults);
        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        final GridLayoutManager layoutManager = new GridLayoutManager(this, 2);
        // The loading row (a null entry) spans the whole width.
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // Example: with three books and the loading row, positions 0 to 2 take one column
                // each and position 3 takes both.
                return books.get(position) == null ? 2 : 1;
            }
        });
        recyclerView.setLayoutManager(layoutManager);
        adapter = new MoreClickInbookAdapter(this, books);
        recyclerView.setAdapter(adapter);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // This fires on every scroll event at the bottom, so repeated calls rely on the
                // guard in loadNextPage to avoid duplicate requests.
                if (!recyclerView.canScrollVertically(1))
                    loadNextPage();
            }
        });
        loadNextPage();
    }

    private void loadNextPage() {
        if (loading || lastPage)
            return;
        // Offline, loading stays false, so a later scroll to the bottom tries again.
        if (!Common.isOnline(this)) {
            Toast.makeText(this, "Sorry..!!No Internet connection found", Toast.LENGTH_SHORT).show();
            return;
        }
        loading = true;
        new FetchPage().execute();
    }

    /** Fetches the next page (output.BookInfo[…], the keys BookStore reads) behind a loading row. */
    private class FetchPage extends AsyncTask<Void, Void, ArrayList<BookStoreUniversalSearchClickDO>> {
        @Override
        protected void onPreExecute() {
            // Runs on the UI thread before the request, so the loading row shows while the page is
            // fetched.
            books.add(null);
            adapter.notifyItemInserted(books.size() - 1);
        }

        @Override
        protected ArrayList<BookStoreUniversalSearchClickDO> doInBackground(Void... params) {
            ArrayList<BookStoreUniversalSearchClickDO> list = new ArrayList<>();
            try {
                String response = new SoapClass().fetchforpagination(page + 1, type);
                JSONArray array = new JSONObject(new JSONObject(response).getString("output")).getJSONArray("BookInfo");
                for (int i = 0; i < array.length(); i++) {
                    JSONObject b = array.getJSONObject(i);
                    list.add(new BookStoreUniversalSearchClickDO(b.getString("cntId"), b.getString("cntName"),
                            b.getString("cntAuthorName"), b.getString("cntCode"), b.getString("ThumbImage"),
                            b.getString("cntCatName"), b.getString("univName"), b.getString("publisherName"),
                            b.getString("cntPrice"), b.getString("discountInPrice"), b.getString("DiscountTotal"),
                            b.getString("discountInPercentage")));
                }
            } catch (Exception e) {
                e.printStackTrace();
                // null marks a failure, as distinct from an empty list, which marks the last page.
                return null;
            }
            return list;
        }

        @Override
        protected void onPostExecute(ArrayList<BookStoreUniversalSearchClickDO> list) {
            // The loading row is always the last element, because only one fetch runs at a time.
            books.remove(books.size() - 1);
            if (list == null) {
                // On failure page is not advanced, so the next attempt asks for the same page
                // again.
                adapter.notifyDataSetChanged();
                loading = false;
                Toast.makeText(MoreClickInBookStore.this, "Could not load books. Please try again.", Toast.LENGTH_SHORT).show();
                return;
            }
            books.addAll(list);
            adapter.notifyDataSetChanged();
            page++;
            // Example: pages 1 and 2 return books and page 3 returns none, so page ends at 3,
            // lastPage is true and no further request is made.
            lastPage = list.isEmpty();
            loading = false;
            // The no-results text shows only when nothing at all has been loaded, i.e. when the
            // very first page was empty.
            tvNoResults.setVisibility(books.isEmpty() ? View.VISIBLE : View.GONE);
        }
    }
}
