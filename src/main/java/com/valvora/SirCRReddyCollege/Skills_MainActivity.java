/*
 * Skill courses (right drawer "Skills"). Courses come page by page from the course API through
 * net.ApiInterface (Retrofit) and are shown with SkillsAdapter; reaching the end of the list loads
 * the next page. The search box opens BookstoreUniversalSearch ("skill") and the filter button
 * SkillFilter, both of which lead to SkillSearchActivity. Started with the extras skillsearchvalue
 * and category_value ("Skills" = every category), the list is limited to that search.
 */
package com.valvora.SirCRReddyCollege;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.valvora.SirCRReddyCollege.adapter.SkillsAdapter;
import com.valvora.SirCRReddyCollege.bean.Skill_Bean;
import com.valvora.SirCRReddyCollege.net.ApiInterface;
import com.valvora.SirCRReddyCollege.util.Common;
import com.valvora.SirCRReddyCollege.util.Commons;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Paging state lives in the fields below, and SkillSearchActivity reuses all of it unchanged, so
 * any change here affects both screens.
 */
public class Skills_MainActivity extends AppCompatActivity {

    static final String BASE_URL = "https://www.udemy.com/api-2.0/";
    static final String API_TOKEN = "Basic YOUR_API_TOKEN";
    /**
     * Static, so one Retrofit client is shared by every instance of this screen and its subclass,
     * and it is built on the first getApi() call.
     */
    private static ApiInterface apiInterface;

    /**
     * The same list object is handed to SkillsAdapter, so adding to it and then calling
     * notifyDataSetChanged is how new rows appear, and it must never be replaced.
     */
    private final ArrayList<Skill_Bean> courses = new ArrayList<>();
    private SkillsAdapter adapter;
    private ProgressBar progressBar;
    private TextView skill_nodata;
    private String search, category;
    /**
     * The 1-based page last requested. It is raised before a request and lowered again when that
     * request cannot be made or fails.
     */
    private int page = 1;
    /**
     * loading blocks a second request while one is in flight, and reachedtotheend stops paging for
     * good once a page comes back empty.
     */
    private boolean loading, reachedtotheend;

    static ApiInterface getApi() {
        if (apiInterface == null) {
            // Callbacks on the main thread, as Retrofit does by default on a device.
            apiInterface = new Retrofit.Builder().baseUrl(BASE_URL).callbackExecutor(new Handler(Looper.getMainLooper())::post)
                    .addConverterFactory(GsonConverterFactory.create()).build().create(ApiInterface.class);
        }
        return apiInterface;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.skills_main_activity);
        search = getIntent().getStringExtra("skillsearchvalue");
        category = getIntent().getStringExtra("category_value");
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            // The title is worked out before the normalisation below, so a category of "Skills"
            // still shows as the title even though it is then dropped from the query.
            getSupportActionBar().setTitle(search != null && !search.equals("") ? search
                    : category != null && !category.equals("") ? category : "Skill Courses");
        }
        // "Skills" stands for every category.
        if (category != null && (category.equals("") || category.equalsIgnoreCase("Skills"))) category = null;
        // An empty search is passed to the API as null, the same value used when no search was
        // given at all.
        if (search != null && search.equals("")) search = null;
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        progressBar = (ProgressBar) findViewById(R.id.progressBar1);
        skill_nodata = (TextView) findViewById(R.id.skill_nodata);
        findViewById(R.id.skillsearch).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Resets the shared search text before the search screen opens.
                Commons.SearchText = "";
                Intent intent = new Intent(Skills_MainActivity.this, BookstoreUniversalSearch.class);
                intent.putExtra("value", "skill");
                startActivity(intent);
            }
        });
        findViewById(R.id.btFilter).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Skills_MainActivity.this, SkillFilter.class);
                intent.putExtra("filter_value", "skill");
                startActivity(intent);
            }
        });
        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new SkillsAdapter(courses, R.layout.skills_main_activity_item, this);
        recyclerView.setAdapter(adapter);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView rv, int dx, int dy) {
                // Fires only while scrolling down (dy > 0) once the list can no longer scroll
                // further down. For example, after page 1 is shown, reaching its last row raises
                // page to 2 and requests it, while the flags stop repeats during the request and
                // after the end.
                if (dy > 0 && !rv.canScrollVertically(1) && !loading && !reachedtotheend) {
                    page++;
                    loadCourses();
                }
            }
        });
        // The first page (page = 1) is requested as soon as the screen is built.
        loadCourses();
    }

    private void loadCourses() {
        // When offline, the page number is rolled back (page 3 goes back to 2, page 1 stays 1), so
        // the next scroll to the bottom asks for the same page again.
        if (!Common.isOnline(getApplicationContext())) {
            Toast.makeText(this, "No Internet found. Check your connection or try again", Toast.LENGTH_SHORT).show();
            skill_nodata.setVisibility(courses.isEmpty() ? View.VISIBLE : View.GONE);
            if (page > 1) page--;
            return;
        }
        loading = true;
        progressBar.setVisibility(View.VISIBLE);
        // Passes the page number as text, a page size of "20", the optional search and category,
        // and the fixed "highest-rated" and "en" values. Results arrive on the main thread, so the
        // views can be touched in the callbacks.
        getApi().getTopRatedMovies(API_TOKEN, "application/json", String.valueOf(page), "20", search, category,
                "highest-rated", "en", null).enqueue(new Callback<Skill_Bean>() {
            @Override
            public void onResponse(Call<Skill_Bean> call, Response<Skill_Bean> response) {
                loading = false;
                progressBar.setVisibility(View.GONE);
                // A response without a body is handled like an empty page.
                ArrayList<Skill_Bean> results = response.body() == null ? null : response.body().getResults();
                if (results == null || results.isEmpty()) {
                    // An empty or missing page ends paging and does not roll the page number back,
                    // so no later scroll will ask again.
                    reachedtotheend = true;
                } else {
                    courses.addAll(results);
                    adapter.notifyDataSetChanged();
                }
                // The no-data text shows only when nothing has been collected on any page, not
                // when just the latest page was empty.
                skill_nodata.setVisibility(courses.isEmpty() ? View.VISIBLE : View.GONE);
            }

            @Override
            public void onFailure(Call<Skill_Bean> call, Throwable t) {
                loading = false;
                // On failure the page is rolled back the same way as when offline, so a later
                // scroll retries it.
                if (page > 1) page--;
                progressBar.setVisibility(View.GONE);
                skill_nodata.setVisibility(courses.isEmpty() ? View.VISIBLE : View.GONE);
            }
        });
    }
}
