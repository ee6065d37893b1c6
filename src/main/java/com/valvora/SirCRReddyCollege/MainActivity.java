/*
 * Shows the signed-in user's book library and keeps it in step with the server. onCreate sends
 * users with no stored user id to login, builds the views, and starts a sync only in certain
 * cases: on first open, when a stored book count is above zero, or when launched from a book
 * notification. SyncAsyncTask fetches the book list, clears the local book and collection tables,
 * and refills them from the institution and personal sections of the response. Its onPostExecute
 * reports counts back to the server and calls onResume, which reloads the list from ReaderDB and
 * switches between the list and the empty view. Views and flags are public static fields, so other
 * code and later instances share them.
 */
package com.valvora.SirCRReddyCollege;

import android.annotation.SuppressLint;
import android.app.SearchManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AbsListView;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.core.view.MenuItemCompat;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.valvora.SirCRReddyCollege.adapter.LibraryListAdapter;
import com.valvora.SirCRReddyCollege.bean.BookBean;
import com.valvora.SirCRReddyCollege.bean.CollectionBean;
import com.valvora.SirCRReddyCollege.db.ReaderDB;
import com.valvora.SirCRReddyCollege.net.LektzService;
import com.valvora.SirCRReddyCollege.util.AELUtil;
import com.valvora.SirCRReddyCollege.util.Common;
import com.valvora.SirCRReddyCollege.util.Commons;
import com.valvora.SirCRReddyCollege.util.Splash_Activity_Data;
import com.valvora.SirCRReddyCollege.util.StoreDownloadInfo;

import java.io.File;
import java.lang.reflect.Field;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@SuppressLint("DefaultLocale")
public class MainActivity extends AppCompatActivity implements SwipeRefreshLayout.OnRefreshListener, SearchView.OnQueryTextListener {

    /**
     * Holds the "ACTIVITY" extra copied in onNewIntent. onCreate compares it with the three
     * MY_BOOK values to decide whether to sync when no new books are counted. It stays empty when
     * the extra is absent, so that check then fails.
     */
    private String notificationBookAsy = "";

    public static BottomNavigationView bottomNavigationView;
    @SuppressLint("StaticFieldLeak")
    public static RelativeLayout bottom_layout;
    public static Handler book_sync_handler;


    @SuppressLint("StaticFieldLeak")
    public static RelativeLayout mNoBooksInfo;

    /**
     * Set in onCreate and onResume and cleared in onBackPressed. SyncAsyncTask.onPostExecute
     * returns early while it is null, so a sync that finishes after back was pressed skips the UI
     * work.
     */
    @SuppressLint("StaticFieldLeak")
    public static Context context;
    public static File dir;
    public static FloatingActionButton fab;

    @SuppressLint("StaticFieldLeak")
    public static Toolbar toolbar;
    @SuppressLint("StaticFieldLeak")
    public static Button btbookstore, join_change_inst;
    public static CustomFullLengthListView mBookList;
    @SuppressLint("StaticFieldLeak")
    public static SwipeRefreshLayout swipeRefreshLayout;
    @SuppressLint("StaticFieldLeak")
    public static LibraryListAdapter libraryListAdapter;


    /**
     * role_id comes from the "role_user" preference in initUI and picks the class button label.
     * role_user is overwritten by the sync with "campus_role_id". value holds the
     * "openedforfirsttimeBooks" flag, which both onCreate and onBackPressed read. mResponse is
     * filled by functions().
     */
    public static String instid, inst_id = "", role_id, role_user = "", mResponse = "", text, value, sharedpref_book, sharedpref_msg, msg_response;
    public static boolean flag;
    /**
     * Set true by onNewIntent for the three MY_BOOK actions. Nothing in this class sets it back to
     * false, and it is static, so it stays true for later instances in the same process.
     */
    private static boolean notificationActivity;
    public static boolean sync_refresh;
    /**
     * Set true by the timeout handler when the task is still running. onCancelled turns it back to
     * false.
     */
    public static boolean cancel_status = true;
    /**
     * Holds the task from the latest basicLoad. An AsyncTask can execute only once, so each sync
     * builds a new one. onBackPressed cancels whichever task is stored here.
     */
    public static //Sync AsyncTask Declaration
    SyncAsyncTask SyncBooks;

    /**
     * Backs the list adapter. It is created empty in initUI and refilled from ReaderDB by
     * updateLibrary. Its size decides whether the empty-library view is shown.
     */
    public static ArrayList<Object> arrayLibraryBean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // onNewIntent is called by hand with the launch intent so that notificationBookAsy and
        // notificationActivity are set before the sync decision below reads them.
        super.onCreate(savedInstanceState);

        Intent intent = getIntent();
        onNewIntent(intent);

        // A stored user id of 0 or less opens login. finish() only schedules the close, so the
        // rest of onCreate still runs and the layout is still set.
        if (AELUtil.getPreference(this.getApplicationContext(), "UserId", 0) < 1) {

            Common.store_select = "Profile";
            Intent loginIntent = new Intent(this.getApplicationContext(), LoginActivity.class);
            loginIntent.putExtra("NOTIFICATION", "YES");
            startActivity(loginIntent);
            finish();
        }
        context = MainActivity.this;
        try {

            DisplayMetrics metrics = getResources().getDisplayMetrics();

            // Density times 160 gives the screen dpi. For example, a density of 2.0 is logged as
            // 320.
            AELUtil.log("DPI : " + metrics.density + " : " + (metrics.density * 160));
        } catch (Exception e) {
            e.printStackTrace();
        }
        setContentView(R.layout.activity_main);
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
            getSupportActionBar().setTitle("My Books");
        }
        // initUI must run first because actionUI uses instid, role_id, join_change_inst and
        // swipeRefreshLayout, which initUI assigns.
        initUI();
        actionUI();
        // The book count is stored as a string and parsed below. A non-numeric value throws
        // NumberFormatException, which is caught further down and leaves the screen without a
        // sync.
        sharedpref_book = AELUtil.getPreference(getApplicationContext(), "book_count", "0");
        value = AELUtil.getPreference(this.getApplicationContext(), "openedforfirsttimeBooks", "False");
        try {

            // A sync starts when the first-open flag is still "False", when book_count is above
            // zero, when ACTIVITY is one of the three MY_BOOK values, or when notificationActivity
            // is set. For example, with the flag "True", count "0" and no extra, no sync runs and
            // onResume shows whatever is already in the database.
            if (value.equals("False")) //set as open
            {
                basicLoad();
            } else {
                if (Integer.parseInt(sharedpref_book) > 0) {
                    basicLoad();
                } else {
                    if (notificationBookAsy.equalsIgnoreCase("MY_BOOK_ADD") || notificationBookAsy.equalsIgnoreCase("MY_BOOK_ASSIGN") || notificationBookAsy.equalsIgnoreCase("MY_BOOK_PURCHASE")) {
                        basicLoad();
                    } else {
                        if (notificationActivity) {
                            basicLoad();
                        }
                    }
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }

    }

    public void basicLoad() {
        // Posting to the refresh layout runs the block on the main thread once the view is
        // attached. This lets the spinner show and satisfies AsyncTask's rule that execute is
        // called on the main thread. onRefresh also calls this.
        swipeRefreshLayout.post(new Runnable() {
            @Override
            public void run() {
                swipeRefreshLayout.setRefreshing(true);
                //Async Task Initialization
                SyncBooks = new SyncAsyncTask();
                //Handler to Cancel the Async Task
                book_sync_handler = new Handler();
                // After 15000 ms the handler calls onCancelled directly. That re-enables the list
                // and hides the spinner whether or not the task has finished. It does not call
                // cancel, so isCancelled stays false, the background work continues, and
                // onPostExecute can still run later.
                book_sync_handler.postDelayed(new Runnable() {
                    public void run() {
                        //Stopping the Async Manually
                        if (SyncBooks.getStatus() == AsyncTask.Status.RUNNING) {
                            cancel_status = true;
                        }
                        SyncBooks.onCancelled();
                    }
                }, 15000);
                //Asynk Executed Here
                SyncBooks.execute();
            }
        });
    }

    @Override
    public void onBackPressed() {
        // Clearing context makes any sync still in flight skip its UI updates in onPostExecute.
        context = null;
        // For notification launches, the dashboard opens and this activity finishes, but the rest
        // of the method still runs.
        if (notificationActivity) {
            startActivity(new Intent(getApplicationContext(), DashboardTabs.class));
            finish();
        }
        Common.check_swipe_status = "";
        Common.is_login_sync_needed = true;

        //Stopping the Async Thread when press back button pressed
        if (Common.zero_pay.equalsIgnoreCase("")) {
            // The sync is cancelled only in the two cases where onCreate itself starts one on this
            // path: first open, or a positive book count. cancel(true) makes AsyncTask deliver
            // onCancelled instead of onPostExecute.
            if (value.equals("False")) {
                SyncBooks.cancel(true);
            } else if (Integer.parseInt(sharedpref_book) > 0) {
                SyncBooks.cancel(true);
            }
            // bottombar_check is set when the user leaves through the bottom bar. In that case the
            // dashboard is opened instead of finishing this activity.
            if (Common.bottombar_check && !notificationActivity) {
                Intent intent = new Intent(getApplicationContext(), DashboardTabs.class);
                startActivity(intent);
            } else {
                finish();
            }
        } else {
            Common.zero_pay = "";
            Intent intent = new Intent(this, DashboardTabs.class);
            startActivity(intent);
        }


    }

    @Override
    protected void onResume() {
        super.onResume();
        // context is restored here because onBackPressed clears it. The sync task also calls
        // onResume directly to reload the list after it finishes.
        context = MainActivity.this;
        try {
            // setSelectedItemId triggers the navigation listener. For the books item the listener
            // returns true and does nothing, so no new screen starts.
            bottomNavigationView.setSelectedItemId(R.id.books);
            updateLibrary();
            setNoBookViewVisibility(arrayLibraryBean.size());
            bottomNavigationView.setSelectedItemId(R.id.books);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void updateLibrary() {

        // The shared list is cleared and then replaced by the list ReaderDB returns. A new adapter
        // is set each time, so the search callbacks always filter the most recent one.
        arrayLibraryBean.clear();
        arrayLibraryBean = ReaderDB.getLibraryBooks(getApplicationContext(), arrayLibraryBean);
        libraryListAdapter = new LibraryListAdapter(this, arrayLibraryBean);
        mBookList.setAdapter(libraryListAdapter);
    }


    private void initUI() {

        // Created here, before any lookup, because onResume reads its size and updateLibrary
        // clears it.
        arrayLibraryBean = new ArrayList<Object>();
        // Label for the class button when the user has no institution id. actionUI applies it.
        text = "Join Institution";
        join_change_inst = (Button) findViewById(R.id.join_change_inst);
        mBookList = (CustomFullLengthListView) findViewById(R.id.lvBookList);
        mNoBooksInfo = (RelativeLayout) findViewById(R.id.no_book_view);
        bottom_layout = (RelativeLayout) findViewById(R.id.main_rl_layout);
        fab = (FloatingActionButton) findViewById(R.id.fab);
        btbookstore = (Button) findViewById(R.id.btbookstore);

        bottomNavigationView = (BottomNavigationView) findViewById(R.id.bottom_view);

        mBookList.setVisibility(View.VISIBLE);

        instid = AELUtil.getPreference(getApplicationContext(), "InstId", "");


        role_id = AELUtil.getPreference(this.getApplicationContext(), "role_user", "");

        btbookstore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getApplicationContext(), BookStore.class);
                intent.putExtra("types", "");
                startActivity(intent);
                // Finishes after opening the store with an empty "types" extra. The toolbar store
                // action sends "Book" instead.
                finish();
            }
        });
        // The upload button is hidden when campus_role_id is "4" or empty, and shown for every
        // other value.
        if (AELUtil.getPreference(getApplicationContext(), "campus_role_id", "").equals("4") || AELUtil.getPreference(getApplicationContext(), "campus_role_id", "").equals("")) {
            fab.setVisibility(View.GONE);
        } else {
            fab.setVisibility(View.VISIBLE);
        }

        fab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                Intent intent = new Intent(getApplicationContext(), FilesUploadedListActivity.class);
                startActivity(intent);
            }
        });
        bottomNavigationView.setOnNavigationItemSelectedListener(new BottomNavigationView.OnNavigationItemSelectedListener() {
            @Override
            public boolean onNavigationItemSelected(@NonNull MenuItem item) {

                switch (item.getItemId()) {
                    case R.id.books:

                        return true;
                    // The connections and messages tabs open login when no user id is stored.
                    // Otherwise they set bottombar_check, so back later goes to the dashboard.
                    // Only the connections tab also finishes this activity.
                    case R.id.connection:

                        if (AELUtil.getPreference(getApplicationContext(), "UserId", 0) < 1) {
                            Common.store_select = "Profile";
                            Intent loginIntent = new Intent(getApplicationContext(), LoginActivity.class);
                            startActivity(loginIntent);
                        } else {
                            Common.bottombar_check = true;
                            Intent intent = new Intent(getApplicationContext(), ConnectFullView.class);
                            intent.putExtra("type", "connections");
                            startActivity(intent);
                            finish();
                        }
                        return true;
                    case R.id.messages:
                        if (AELUtil.getPreference(getApplicationContext(), "UserId", 0) < 1) {
                            Common.store_select = "Profile";
                            Intent loginIntent = new Intent(getApplicationContext(), LoginActivity.class);
                            startActivity(loginIntent);
                        } else {
                            Common.bottombar_check = true;
                            Common.personal_login = false;
                            Common.mess_sync = true;
                            Intent commonIntent = new Intent(getApplicationContext(), MessageFragmentMain.class);
                            startActivity(commonIntent);
                        }
                        return true;

                    // Home opens the dashboard without finishing this screen or setting
                    // bottombar_check.
                    case R.id.home:
                        Intent dashboardIntent = new Intent(getApplicationContext(), DashboardTabs.class);
                        startActivity(dashboardIntent);
                        return true;

                    default:

                        return false;
                }
            }
        });
        // Assigned at the end of initUI. basicLoad posts to it, which is safe because onCreate
        // calls basicLoad only after initUI.
        swipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipe_refresh_layout);
        swipeRefreshLayout.setColorSchemeResources(R.color.app_colour);

    }

    /**
     * flag is the number of books. At 0 the empty view and store button are shown and the list is
     * hidden. Any other value does the reverse. Pull-to-refresh stays enabled in both cases, so an
     * empty library can still be synced.
     */
    public void setNoBookViewVisibility(int flag) {

        if (flag == 0) {
            mNoBooksInfo.setVisibility(View.VISIBLE);
            mNoBooksInfo.setEnabled(true);
            swipeRefreshLayout.setEnabled(true);
            mBookList.setEnabled(false);
            btbookstore.setFocusable(true);
            btbookstore.setClickable(true);
            btbookstore.setEnabled(true);
            mBookList.setVisibility(View.GONE);
        } else {
            swipeRefreshLayout.setEnabled(true);
            mBookList.setEnabled(true);
            mNoBooksInfo.setVisibility(View.GONE);
            mBookList.setVisibility(View.VISIBLE);
        }

    }


    private void actionUI() {
        swipeRefreshLayout.setOnRefreshListener(this);
        mBookList.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView absListView, int i) {
            }

            @Override
            public void onScroll(AbsListView absListView, int i, int i1, int i2) {
            }
        });

        // An empty institution id means the button offers joining an institution. Otherwise it
        // opens class screens.
        if (instid.equalsIgnoreCase("")) {

            join_change_inst.setText(text);
            join_change_inst.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (Common.isOnline(MainActivity.this)) {
                        if (AELUtil.getPreference(getApplicationContext(), "UserId", 0) < 1) {
                            Common.store_select = "Profile";
                            Intent loginIntent = new Intent(getApplicationContext(), LoginActivity.class);
                            startActivity(loginIntent);
                        } else {
                            Intent Categoryintent_category = new Intent(getApplicationContext(), JoinInstSelectCategory.class);
                            Common.roldID = "";
                            startActivity(Categoryintent_category);
                        }
                    } else {
                        AELUtil.showAlert(MainActivity.this, "No Internet connection");
                    }
                }
            });
        } else {

            // The label depends on the "role_user" preference, but the click handler routes on
            // "campus_role_id", which is a separate preference.
            if (role_id.equals("3")) {
                join_change_inst.setText("View Class");
            } else {
                join_change_inst.setText("View / Add Class");
            }

            join_change_inst.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (Common.isOnline(MainActivity.this)) {
                        if (AELUtil.getPreference(MainActivity.this, "UserId", 0) < 1) {
                            Common.store_select = "Profile";
                            Intent loginIntent = new Intent(MainActivity.this, LoginActivity.class);
                            startActivity(loginIntent);
                        } else if (AELUtil.getPreference(MainActivity.this, "campus_role_id", "").equals("3")) {
                            if (!(Common.fac_classcount.equals(null)) || !(Common.fac_classcount == null)) {
                                if (AELUtil.getPreference(MainActivity.this, "InstId", "").equals("")) {
                                    Intent Categoryintent_category = new Intent(MainActivity.this, JoinInstSelectCategory.class);
                                    Common.roldID = "";
                                    startActivity(Categoryintent_category);
                                } else if (Common.fac_classcount.size() > 0) {
                                    Intent classintent = new Intent(MainActivity.this, MyClassFaculty.class);
                                    Commons.facultylogin = true;
                                    startActivity(classintent);
                                } else {
                                    Intent Categoryintent_category = new Intent(MainActivity.this, AddClassFaculty.class);
                                    Categoryintent_category.putExtra("check_val", "");
                                    startActivity(Categoryintent_category);
                                }
                            }
                        } else if (AELUtil.getPreference(MainActivity.this, "campus_role_id", "").equals("4")) {
                            if (!(Common.stud_classcount.equals(null)) || !(Common.stud_classcount == null)) {
                                if (AELUtil.getPreference(MainActivity.this, "InstId", "").equals("")) {
                                    Intent Categoryintent_category = new Intent(MainActivity.this, JoinInstSelectCategory.class);
                                    Common.roldID = "";
                                    startActivity(Categoryintent_category);
                                } else if (Common.stud_classcount.size() > 0) {
                                    Intent classintent = new Intent(MainActivity.this, MyClassStudents.class);
                                    Commons.facultylogin = false;
                                    startActivity(classintent);
                                } else {
                                    Intent Categoryintent_category = new Intent(MainActivity.this, AddClassStudent.class);
                                    Categoryintent_category.putExtra("check_val", "");
                                    startActivity(Categoryintent_category);
                                }
                            }
                        }
                    } else {

                        AELUtil.showAlert(MainActivity.this, "No Internet connection");
                    }
                }
            });
        }

    }


    @Override
    public void onRefresh() {
        // book_count is read again before syncing so that onBackPressed later compares against the
        // current value.
        swipeRefreshLayout.setRefreshing(true);
        sharedpref_book = AELUtil.getPreference(getApplicationContext(), "book_count", "0");
        basicLoad();
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // Mirrors onBackPressed but does not clear context or cancel the sync. It also resets
            // calledfrom_oncreate and opens the dashboard whenever bottombar_check is set.
            case android.R.id.home:
                if (notificationActivity) {
                    startActivity(new Intent(getApplicationContext(), DashboardTabs.class));
                    finish();
                }
                Commons.calledfrom_oncreate = false;
                if (Common.zero_pay.equalsIgnoreCase("")) {
                    if (Common.bottombar_check) {
                        Intent intent = new Intent(getApplicationContext(), DashboardTabs.class);
                        startActivity(intent);
                    } else {
                        finish();
                    }
                } else {
                    Common.zero_pay = "";
                    Intent intent = new Intent(this, DashboardTabs.class);
                    startActivity(intent);
                }
                break;
            // The store needs connectivity. Without it only a toast is shown and this screen stays
            // open.
            case R.id.bookstore:
                if (Common.isOnline(getApplicationContext())) {
                    Commons.calledfrom_oncreate = false;

                    Intent bookinent = new Intent(getApplicationContext(), BookStore.class);
                    bookinent.putExtra("types", "Book");
                    startActivity(bookinent);
                    finish();
                } else {
                    Toast.makeText(getApplicationContext(), "No Internet found. Check your connection or try again", Toast.LENGTH_SHORT).show();
                }
                break;
            default:
                return super.onOptionsItemSelected(item);
        }
        return true;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu resource
        getMenuInflater().inflate(R.menu.search_mybooks, menu);

        final MenuItem searchItem = menu.findItem(R.id.action_search);
        final SearchView searchView = (SearchView) MenuItemCompat.getActionView(searchItem);
        SearchManager searchManager = (SearchManager) getSystemService(Context.SEARCH_SERVICE);
        searchView.setSearchableInfo(searchManager.getSearchableInfo(getComponentName()));

        //Set Cursor Color
        AutoCompleteTextView searchTextView = (AutoCompleteTextView) searchView.findViewById(R.id.search_src_text);
        // Reflection sets TextView's private cursor drawable field on the search box. If the field
        // is missing or blocked, the exception is printed and the default cursor stays.
        try {
            Field mCursorDrawableRes = TextView.class.getDeclaredField("mCursorDrawableRes");
            mCursorDrawableRes.setAccessible(true);
            mCursorDrawableRes.set(searchTextView, R.drawable.cursor);
        } catch (Exception e) {
            e.printStackTrace();
        }
        TextView textView = (TextView) searchView.findViewById(R.id.search_src_text);
        textView.setTextColor(Color.parseColor("#FFFFFF"));
        textView.setHintTextColor(Color.parseColor("#FFFFFF"));
        textView.setHint("Search Books");
        searchView.setOnQueryTextListener(this);
        // The keyboard search action filters the current adapter directly and returns true to
        // consume the action.
        textView.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    libraryListAdapter.filter(v.getText().toString());
                    return true;
                }
                return false;
            }
        });

        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onQueryTextSubmit(String query) {
        // Returning false leaves submit to SearchView's default handling. Filtering already
        // happens on every text change.
        return false;
    }

    @Override
    public boolean onQueryTextChange(String newText) {
        // Filters on every keystroke. An empty string is passed through unchanged to the adapter's
        // filter.
        libraryListAdapter.filter(newText);
        return false;
    }

    /**
     * Opens the no-internet screen on top of this one without finishing this activity.
     */
    public void no_internet_redirect() {
        Intent intent = new Intent(this, NoInternetFragment.class);
        startActivity(intent);
    }

    /**
     * Reports the stored book count to the server, sending an empty message count and "0" for
     * events and e-tests. Afterwards book_count is reset to "0". A failed call is printed and the
     * reset still happens.
     */
    @SuppressLint("StaticFieldLeak")
    public class FollowingNotificationsRetrieve extends AsyncTask<String, Void, String> {

        @Override
        protected String doInBackground(String... notificationString) {
            try {

                sharedpref_book = AELUtil.getPreference(getApplicationContext(), "book_count", "0");
                sharedpref_msg = AELUtil.getPreference(getApplicationContext(), "msg_count", "0");

                JSONObject notobj = new JSONObject();

                notobj.put("bookCount", sharedpref_book);
                notobj.put("msgCount", "");
                notobj.put("eventCount", "0");
                notobj.put("etestCount", "0");
                LektzService service = new LektzService(getApplicationContext());
                msg_response = service.Notification_Update_TheRead(notobj);

            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            // The reset runs whatever the server replied. For example, once a sync ends, the next
            // launch with the first-open flag "True" and count "0" skips syncing unless a book
            // notification started it.
            AELUtil.setPreference(getApplicationContext(), "book_count", "0");
        }

    }

    /**
     * Fetches e-test data by the "role_user" preference. Role "4" passes UNIV_COLL_ID and role "3"
     * passes InstId. Other roles leave mResponse unchanged. The request runs on the calling
     * thread.
     */
    public void functions() {

        String check_status = AELUtil.getPreference(getApplicationContext(), "InstId", "");
        if (AELUtil.getPreference(getApplicationContext(), "role_user", "").equals("4")) {
            mResponse = new LektzService(this).eTest(Common.UNIV_COLL_ID);
        } else if (AELUtil.getPreference(getApplicationContext(), "role_user", "").equals("3")) {

            mResponse = new LektzService(getApplicationContext()).eTestFaculty(check_status);
        }
    }

    @Override
    public void onNewIntent(Intent intent) {
        if (intent != null && intent.hasExtra("ACTIVITY"))
            notificationBookAsy = intent.getStringExtra("ACTIVITY");

        if (intent.getAction() != null) {
            // Any of the three book actions, in any letter case, marks this as a notification
            // launch and builds Splash_Activity_Data with this activity.
            if (intent.getAction().equalsIgnoreCase("MY_BOOK_ADD") || intent.getAction().equalsIgnoreCase("MY_BOOK_ASSIGN") || intent.getAction().equalsIgnoreCase("MY_BOOK_PURCHASE")) {
                notificationActivity = true;
                new Splash_Activity_Data(this);
            }
        }
    }

    // Book Sync from API
    @SuppressLint("StaticFieldLeak")
    class SyncAsyncTask extends AsyncTask<JSONObject, JSONObject, JSONObject> {

        /**
         * The list is disabled while syncing. Both onCancelled and onPostExecute enable it again.
         */
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            mBookList.setEnabled(false);
        }

        /**
         * Runs after cancel(true) and also when the 15-second handler calls it directly. Either
         * way the end state is cancel_status false, the list enabled and the spinner stopped.
         */
        @Override
        protected void onCancelled() {
            if (cancel_status) {
                cancel_status = false;
            }
            mBookList.setEnabled(true);
            swipeRefreshLayout.setRefreshing(false);
            super.onCancelled();
        }

        @Override
        protected JSONObject doInBackground(JSONObject... sJSONObjects) {
            JSONObject jsonAllObject = null;
            JSONObject jsonOutObject = null;

            try {
                // The first-open flag is set before the request succeeds. Later launches therefore
                // sync only on a positive book count or a notification.
                AELUtil.setPreference(getApplicationContext(), "openedforfirsttimeBooks", "True");
                inst_id = Common.UNIV_COLL_ID;
                role_user = AELUtil.getPreference(getApplicationContext(), "campus_role_id", "");
                // The server reply is parsed as JSON. If the call or the parse throws, the error
                // is printed and jsonAllObject stays null.
                jsonAllObject = new JSONObject(new LektzService(MainActivity.this).bookDetailsServicesApiCall(inst_id, role_user));
                // After cancel(true) the task returns early. AsyncTask then calls onCancelled
                // instead of onPostExecute.
                if (isCancelled())
                    return null;

            } catch (JSONException e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                String userId = String.valueOf(AELUtil.getPreference(getApplicationContext(), "UserId", 0));
                // The response must nest output, then Result, then status, and output and Result
                // are themselves JSON strings. A null jsonAllObject throws here and is caught at
                // the end, so the tables are left untouched and null is returned.
                jsonOutObject = new JSONObject(jsonAllObject.getString("output"));
                JSONObject resultObject = new JSONObject(jsonOutObject.getString("Result"));
                // The local tables are wiped and refilled only for a "Success" status, in any
                // letter case. Any other status keeps the existing rows.
                if (resultObject.getString("status").equalsIgnoreCase("Success")) {
                    try {
                        ReaderDB rd = new ReaderDB();
                        // Download records and both tables are cleared before the refill, so books
                        // the server no longer lists disappear. A failed delete is printed and the
                        // refill still goes ahead.
                        StoreDownloadInfo.deleteAllInfo(MainActivity.this);
                        rd.deleteTable(MainActivity.this, "user_books");
                        rd.deleteTable(MainActivity.this, "collections_books");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    String libraryResponse = jsonOutObject.getString("Library");
                    JSONObject libraryObject = new JSONObject(libraryResponse);
                    //Institution Books parsing Dump
                    String bookInfo = libraryObject.getString("BookInfo");
                    JSONArray allBooks = new JSONArray(bookInfo);
                    // Each institution book needs every key read with getString. A missing key
                    // throws out of the whole outer try, so later books and the personal section
                    // are not stored.
                    for (int i = 0; i < allBooks.length(); i++) {
                        JSONObject book = allBooks.getJSONObject(i);
                        BookBean bbean = new BookBean();
                        bbean.setUserId(userId);
                        bbean.setBookId(book.getString("cntId"));
                        bbean.setBookType("cloud");
                        bbean.setBookTitle(book.getString("name"));
                        bbean.setBookThumbnailUrl(book.getString("image_path"));
                        bbean.setBookAuthor(book.getString("inst_name"));
                        bbean.setBookDescription(book.getString("content_name"));
                        bbean.setBookLibraryType("Library");
                        bbean.setSubjectCode(book.getString("content_code"));
                        bbean.setClass_name(book.getString("class_name"));
                        bbean.setImportQuest(book.getString("important_question"));
                        if (book.has("book_differ")) {
                            bbean.setBook_differ(book.getString("book_differ"));
                        }
                        // 3: teaching and content items, 2: only one kind, 1: neither, 0: fields missing
                        if (book.has("teachCnt") && book.has("content")) {
                            if (book.getJSONArray("teachCnt").length() > 0 && book.getJSONArray("content").length() > 0) {
                                bbean.setBook_cat_count(3);
                            } else if (book.getJSONArray("teachCnt").length() > 0 || book.getJSONArray("content").length() > 0) {
                                bbean.setBook_cat_count(2);
                            } else {
                                bbean.setBook_cat_count(1);
                            }
                        } else {
                            bbean.setBook_cat_count(0);
                        }
                        // The book row is written before its items. An error while parsing items
                        // is caught below and keeps the book itself.
                        ReaderDB.addBookToLibrary(getApplicationContext(), bbean);
                        try {
                            // Items come from three places: the book's own collection, teachCnt
                            // (tagged "teachcount"), and the collection inside each content entry.
                            // All of them are keyed by the book's cntId. For example, 2 collection
                            // items, 1 teachCnt item and one content entry holding 3 items add 6
                            // rows.
                            JSONArray bookInformation = new JSONArray(book.getString("collection"));
                            JSONArray teachCount = new JSONArray(book.getString("teachCnt"));
                            JSONArray contents = new JSONArray(book.getString("content"));
                            for (int j = 0; j < bookInformation.length(); j++) {
                                JSONObject bookObject = bookInformation.getJSONObject(j);
                                CollectionBean cbean = new CollectionBean();
                                cbean.setUserId(userId);
                                cbean.setCollectionId(book.getString("cntId"));
                                cbean.setBookID(bookObject.getString("id"));
                                cbean.setFileType(bookObject.getString("file_type"));
                                cbean.setBookName(bookObject.getString("name"));
                                cbean.setSubCode(book.getString("content_code"));
                                cbean.setBookThumbnailUrl(bookObject.getString("file_path"));
                                cbean.setBookDescription(bookObject.getString("file_desc"));
                                cbean.setImageThumbnailUrl(bookObject.getString("image_path"));
                                cbean.setBookCatTypeName("collection");
                                if (book.has("cntId"))
                                    cbean.setContentId(book.getString("cntId"));
                                ReaderDB.addCollections(getApplicationContext(), cbean);
                            }

                            for (int j = 0; j < teachCount.length(); j++) {
                                JSONObject bookObject = teachCount.getJSONObject(j);
                                CollectionBean cbean = new CollectionBean();
                                cbean.setUserId(userId);
                                cbean.setCollectionId(book.getString("cntId"));
                                cbean.setBookID(bookObject.getString("id"));
                                cbean.setFileType(bookObject.getString("file_type"));
                                cbean.setBookName(bookObject.getString("name"));
                                cbean.setBookThumbnailUrl(bookObject.getString("file_path"));
                                cbean.setSubCode(book.getString("content_code"));
                                cbean.setBookDescription(bookObject.getString("file_desc"));
                                cbean.setImageThumbnailUrl(bookObject.getString("image_path"));
                                cbean.setBookCatTypeName("teachcount");
                                if (book.has("cntId"))
                                    cbean.setContentId(book.getString("cntId"));
                                ReaderDB.addCollections(getApplicationContext(), cbean);
                            }
                            // Each content entry carries its own collection array. Its items are
                            // flattened under the parent book and tagged "collection", the same as
                            // direct items.
                            for (int j = 0; j < contents.length(); j++) {

                                JSONObject newBook = contents.getJSONObject(j);
                                JSONArray content_array = new JSONArray(newBook.getString("collection"));

                                for (int k1 = 0; k1 < content_array.length(); k1++) {
                                    JSONObject bookObject = content_array.getJSONObject(k1);
                                    CollectionBean cbean = new CollectionBean();
                                    cbean.setUserId(userId);
                                    cbean.setCollectionId(book.getString("cntId"));
                                    cbean.setBookID(bookObject.getString("id"));
                                    cbean.setFileType(bookObject.getString("file_type"));
                                    cbean.setBookName(bookObject.getString("name"));
                                    cbean.setSubCode(book.getString("content_code"));
                                    cbean.setBookThumbnailUrl(bookObject.getString("file_path"));
                                    cbean.setBookDescription(bookObject.getString("file_desc"));
                                    cbean.setImageThumbnailUrl(bookObject.getString("image_path"));
                                    cbean.setBookCatTypeName("collection");
                                    if (book.has("cntId"))
                                        cbean.setContentId(book.getString("cntId"));
                                    ReaderDB.addCollections(getApplicationContext(), cbean);
                                }

                            }

                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    //Personal Books parsing Dump
                    String pLibrary = jsonOutObject.getString("Personal");
                    JSONObject personalObject = new JSONObject(pLibrary);
                    String ubookInfo = personalObject.getString("BookInfo");
                    Log.i("ding", ubookInfo);
                    allBooks = new JSONArray(ubookInfo);
                    for (int i = 0; i < allBooks.length(); i++) {
                        JSONObject book = allBooks.getJSONObject(i);
                        BookBean bbean = new BookBean();
                        bbean.setUserId(userId);
                        bbean.setBookId(book.getString("id"));
                        bbean.setBookType("cloud");
                        bbean.setBookTitle(book.getString("name"));
                        bbean.setBookThumbnailUrl(book.getString("image_path"));
                        // An empty image_path falls back to the first collection item's image. For
                        // example, "" with collection[0].image_path "a.png" gives "a.png". With no
                        // items, the empty path stays.
                        if (!book.getString("image_path").equalsIgnoreCase("")) {
                            bbean.setBookThumbnailUrl(book.getString("image_path"));
                        } else if (book.has("collection")) {
                            JSONArray bookInformation = new JSONArray(book.getString("collection"));
                            if (bookInformation.length() > 0) {
                                JSONObject bookObject = bookInformation.getJSONObject(0);
                                bbean.setBookThumbnailUrl(bookObject.getString("image_path"));
                            }
                        }
                        bbean.setBookAuthor(book.getString("author_name"));
                        bbean.setBookDescription(book.getString("content_desc"));
                        bbean.setBookLibraryType("Personal");
                        // Appends the id to content_code, so "ENG" and "12" give "ENG12". This
                        // keeps personal books with the same code distinct.
                        bbean.setSubjectCode(book.getString("content_code").concat(book.getString("id")));
                        bbean.setExpiryStatus(book.getString("expiry_status"));
                        bbean.setImportQuest(book.getString("important_question"));
                        // Here book_differ and expiry_status are required. A missing one aborts
                        // the remaining parsing, whereas institution books treat book_differ as
                        // optional.
                        bbean.setBook_differ(book.getString("book_differ"));
                        ReaderDB.addBookToLibrary(getApplicationContext(), bbean);
                        if (book.has("collection")) {
                            JSONArray bookInformation = new JSONArray(book.getString("collection"));
                            for (int j = 0; j < bookInformation.length(); j++) {
                                JSONObject bookObject = bookInformation.getJSONObject(j);
                                CollectionBean cbean = new CollectionBean();
                                cbean.setUserId(userId);
                                cbean.setCollectionId(book.getString("id"));
                                cbean.setBookID(bookObject.getString("id"));
                                cbean.setFileType(bookObject.getString("file_type"));
                                cbean.setBookName(bookObject.getString("name"));
                                cbean.setBookThumbnailUrl(bookObject.getString("file_path"));
                                // An item with an empty image_path takes the parent book's
                                // image_path instead.
                                if (!bookObject.getString("image_path").equalsIgnoreCase("")) {
                                    cbean.setImageThumbnailUrl(bookObject.getString("image_path"));
                                } else {
                                    cbean.setImageThumbnailUrl(book.getString("image_path"));
                                }
                                cbean.setBookCatTypeName("collection");
                                cbean.setSubCode(book.getString("content_code"));
                                cbean.setBookDescription(bookObject.getString("file_desc"));
                                // contentId is filled only when the personal book carries a cntId.
                                // The collection id always comes from "id".
                                if (book.has("cntId"))
                                    cbean.setContentId(book.getString("cntId"));
                                Log.i("tester", "test7");
                                ReaderDB.addCollections(getApplicationContext(), cbean);
                            }
                        }
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Returns the raw response, or null. onPostExecute ignores the value and always passes
            // null to super.
            return jsonAllObject;
        }

        @Override
        protected void onPostExecute(JSONObject task) {
            try {
                super.onPostExecute(null);
                // A null context means the user has pressed back, so the UI updates and follow-up
                // calls below are skipped.
                if (MainActivity.context == null)
                    return;
                mBookList.setEnabled(true);
                swipeRefreshLayout.setRefreshing(false);
                // The shared sync flags and book_count are cleared once the sync ends, whether or
                // not the response held "Success".
                Common.books_sync = false;
                Common.welcome_kit_sync = false;
                Commons.book_count = "";
                new FollowingNotificationsRetrieve().execute();
                // onResume is called directly to reload arrayLibraryBean from the refreshed tables
                // and update the empty-library view.
                onResume();
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }


}
