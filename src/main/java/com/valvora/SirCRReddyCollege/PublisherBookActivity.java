/*
 * Shows the books or collection items for one collection, whose id comes from the launching
 * intent. Rows are read from the local reader database into the static list arrayLibraryBean, and
 * a new BookLibraryListAdapter is built over it on each load. When
 * Commons.myclassfacultybooksclicked is set, onCreate also starts SyncAsyncTask. That task calls a
 * web service, clears the user_books and collections_books tables, refills them from the JSON
 * response and then reloads the list. Public getters hand out the footer views. Leaving the screen
 * is blocked while a running DownloadAsyncTask exists. Two more nested tasks store update paths
 * and chart data.
 */
package com.valvora.SirCRReddyCollege;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Configuration;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.NetworkOnMainThreadException;
import android.os.StrictMode;
import android.provider.Settings;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.valvora.SirCRReddyCollege.adapter.BookLibraryListAdapter;
import com.valvora.SirCRReddyCollege.asyntask.DownloadAsyncTask;
import com.valvora.SirCRReddyCollege.bean.BookBean;
import com.valvora.SirCRReddyCollege.bean.CollectionBean;
import com.valvora.SirCRReddyCollege.bean.LibraryBean;
import com.valvora.SirCRReddyCollege.db.DBHelper;
import com.valvora.SirCRReddyCollege.db.ReaderDB;
import com.valvora.SirCRReddyCollege.fragment.AssessmentFragment;
import com.valvora.SirCRReddyCollege.fragment.BookFragment;
import com.valvora.SirCRReddyCollege.net.LektzService;
import com.valvora.SirCRReddyCollege.util.AELUtil;
import com.valvora.SirCRReddyCollege.util.AddToList;
import com.valvora.SirCRReddyCollege.util.Common;
import com.valvora.SirCRReddyCollege.util.Commons;
import com.valvora.SirCRReddyCollege.util.StoreDownloadInfo;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * arrayLibraryBean, book_name and collection_main_id are static, so every instance and any other
 * class share them. Each onCreate replaces the list and reassigns the id, so a newly opened screen
 * overwrites what an earlier one left there.
 */
public class PublisherBookActivity  extends AppCompatActivity {
    private ImageView ivBack, ivSync;
    /**
     * Null until startDownloadProcess runs. The back icon, onBackPressed and CancelDownloadProcess
     * all read its status to decide what to do.
     */
    public DownloadAsyncTask downloadAsyncTask;
    private TextView tvTitle, tvSyncInfo, no_books;
    /**
     * Set to true only by CancelDownloadProcess, and only when it actually cancels a running
     * download. Nothing in this class clears it again.
     */
    public boolean flag;
    private BookLibraryListAdapter libraryListAdapter;
    /**
     * Backs the list adapter. FetchData appends to it rather than replacing it, so every caller
     * clears it first; otherwise rows would appear twice. updateLibraryList and refreshBookList
     * swap in a new list object, and any adapter built earlier keeps pointing at the old one.
     */
    public static ArrayList<Object> arrayLibraryBean;
    private ListView mBookList;
    private TextView mShowingBooksCount;
    private Handler book_sync_handler;
    private ProgressDialog progressDialog;
    public static String book_name = "";
    public static String collection_main_id;
    private String[] tabs = {"Books", "Assessments"};
    /**
     * Created only on the faculty-books path of onCreate. An AsyncTask instance can be executed
     * once, so it is never reused.
     */
    private SyncAsyncTask SyncBooks = null;
    /**
     * Starts true. The 15-second timeout sets it true while the sync is still running, and
     * onCancelled turns it false.
     */
    private boolean cancel_status = true;
    private TextView mDownloadCount;
    private TextView mDownloadPercent;
    private ProgressBar mDownloadProgress;
    private RelativeLayout rlFooter;
    /**
     * Filled at the start of SyncAsyncTask.doInBackground and passed to the book details service
     * call.
     */
    String inst_id="", role_user="";
    /**
     * Passed as the last argument to every ReaderDB.getCollections call in this class.
     */
    String book_type = "collection";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            // density is a scale against 160 dpi, so a density of 2.0 logs 320. A failure here
            // only prints a stack trace and never stops the screen from opening.
            DisplayMetrics metrics = getResources().getDisplayMetrics();
            AELUtil.log("DPI : " + metrics.density + " : " + (metrics.density * 160f));
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The intent must carry extras: getString on a null Bundle would throw
        // NullPointerException when the collection id is read.
        Bundle arg_extras = getIntent().getExtras();

        setContentView(R.layout.publisher_book_activity);
        // Installs a VM policy built with no detections or penalties, replacing whatever VM policy
        // was active in the process.
        StrictMode.setVmPolicy(new StrictMode.VmPolicy.Builder().build());
        // Must run before getMenuOptionType, because that method uses tvSyncInfo and ivSync, which
        // are bound here.
        initUI();
        getMenuOptionType();
        Common.is_book_store = true;
        Common.is_book_sub=false;
        Common.is_book_expab=false;
        // initUI already created a fresh list; it is replaced once more so loading always starts
        // from an empty list.
        arrayLibraryBean = new ArrayList<Object>();
        // The "book_id" extra wins. "col_id" is read only when "book_id" is absent; if both are
        // absent the id stays null and is passed on as null.
        collection_main_id= arg_extras.getString("book_id");

        if (collection_main_id==null){
            collection_main_id= arg_extras.getString("col_id");

        }
        // The first load uses whatever is already stored locally, so cached rows show before any
        // sync finishes.
        FetchData();
        if (Commons.myclassfacultybooksclicked) {
             Handler sync_book_handler=new Handler();
             SyncBooks=new SyncAsyncTask();
             // Queued before execute, so the 15000 ms (15 s) timer starts with the sync. When it
             // fires, it calls onCancelled on the task directly, which re-enables the list even if
             // the sync has not finished. It does not call cancel(), so isCancelled() in
             // doInBackground stays false.
             sync_book_handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                book_sync_handler = new Handler();
                if (SyncBooks.getStatus() == AsyncTask.Status.RUNNING) {
                    cancel_status = true;
                }
                SyncBooks.onCancelled();
            }
        }, 15000);
             // The background sync starts here. Its onPostExecute clears and reloads the list once
             // the database has been refilled.
             SyncBooks.execute();
            // This reload runs right after execute, before the sync has written anything, so it
            // shows the same local rows again.
            if (!arrayLibraryBean.isEmpty()) {
                arrayLibraryBean.clear();
            }
            FetchData();
        }
        // The extras are read again for the title. book_name is also kept in the static field,
        // where it can be read after this screen is gone.
        Bundle arg = getIntent().getExtras();
        tvTitle.setText(arg.getString("book_name"));
        book_name = arg.getString("book_name");
    }
    /**
     * On the faculty-books path, rows come from ReaderDB.getPublisher1; otherwise they come from
     * ReaderDB.getCollections filtered by book_type. Both are keyed by collection_main_id and the
     * stored UserId preference, which defaults to 0. Each returned item is appended to
     * arrayLibraryBean. A new adapter is then attached, and the empty-state views are updated from
     * the final size.
     */
    private void FetchData() {
        ArrayList<Object> temp_collections;
        ArrayList<Object> temp_books;
        if (Commons.myclassfacultybooksclicked) {
            temp_books = ReaderDB.getPublisher1(getThis(), arrayLibraryBean, collection_main_id, AELUtil.getPreference(getThis(), "UserId", 0));
            for (int k = 0; k < temp_books.size(); k++) {
                arrayLibraryBean.add(temp_books.get(k));
            }
        }
        else {
                temp_collections = ReaderDB.getCollections(getThis(), arrayLibraryBean, collection_main_id, AELUtil.getPreference(getThis(), "UserId", 0), book_type);
                for (int k = 0; k < temp_collections.size(); k++) {
                    arrayLibraryBean.add(temp_collections.get(k));
                }
            }
        // A new adapter is built on every load instead of notifying the old one, so the list
        // always shows the current contents of arrayLibraryBean.
        libraryListAdapter = new BookLibraryListAdapter(this, arrayLibraryBean);
        mBookList.setAdapter(libraryListAdapter);
        setNoBookViewVisibility(arrayLibraryBean.size());
    }
    @Override
    protected void onStart() {
        super.onStart();
        // The system brightness is stored again each time the screen becomes visible, so the
        // preference holds the latest value.
        getSystemBrightness();
    }

    public TextView getShwoingBooksCount() {
        return mShowingBooksCount;
    }

    /**
     * Clears the list, then replaces the static reference with the result of getCollections. It is
     * called only from sortLibraryList, which then calls updateLibraryList; that method starts yet
     * another list and rebuilds the adapter.
     */
    private void refreshBookList() {
        arrayLibraryBean.clear();
        if (AELUtil.getPreference(getThis(), "Main_Group_2", 0) != 0) {
            AELUtil.getPreference(getThis(), "Main_Group_2", 0);
        }
        arrayLibraryBean = ReaderDB.getCollections(getThis(), arrayLibraryBean, collection_main_id, AELUtil.getPreference(getThis(), "UserId", 0), book_type);
    }

    public ImageView getInfo() {
        return ivSync;
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * Starts a DownloadAsyncTask for the first entry of Common.arrayListDownloadedBooks, so that
     * list must be non-empty or get(0) throws IndexOutOfBoundsException. The Context parameter,
     * despite its name, is passed straight to the task. The task is kept in downloadAsyncTask so
     * that back handling and cancelling can see its status.
     */
    public void startDownloadProcess(Context position, BookLibraryListAdapter libraryListAdapter) {
        downloadAsyncTask = new DownloadAsyncTask(position, libraryListAdapter);
        downloadAsyncTask.execute(Common.arrayListDownloadedBooks.get(0));
    }

    public TextView getSyncInfo() {
        return tvSyncInfo;
    }

    public TextView getDownloadPercent() {
        return mDownloadPercent;
    }

    /**
     * Acts only on a RUNNING task. cancel(true) also asks for the worker thread to be interrupted.
     * A task that is pending or already finished is left alone, and flag keeps its value.
     */
    public void CancelDownloadProcess() {
        if (downloadAsyncTask != null)
            if (downloadAsyncTask
                    .getStatus() == AsyncTask.Status.RUNNING) {
                downloadAsyncTask.cancel(true);
                flag = true;
            }
    }

    public ProgressBar getPbDownload() {
        return mDownloadProgress;
    }

    public TextView getDownloadCount() {
        return mDownloadCount;
    }

    /**
     * Scans every row of the downloadedbook table and keeps rows whose book_id contains
     * "sideload". The Main_Group_4 preference filters them: 0 adds all of them, 1 only "pdf" and 2
     * only "epub", compared case-insensitively, while any other value adds none. Each kept row
     * becomes a map passed to AddToList.addToLibraryList. The result is true as soon as any
     * sideload row exists, even if the filter rejected it. For example, with filter 1 and only
     * epub sideloads, nothing is added but true is returned.
     */
    public boolean sideLoadBooks() {

        Cursor cursor = null;
        boolean isRecordFound = false;
        // Opens the database through DBHelper with the name and version given here and asks for a
        // readable handle.
        DBHelper dbHelper = new DBHelper(this, "AELULektz", null, 33);
        SQLiteDatabase myDataBase = dbHelper.getReadableDatabase();

        try {
            cursor = myDataBase.rawQuery("SELECT * FROM " + "downloadedbook", null);
            HashMap<String, Object> hashBookBean;
            // An empty table skips the loop and leaves the result false. moveToFirst is needed
            // because a do-while reads the current row before it advances.
            if (cursor.getCount() > 0) {
                cursor.moveToFirst();
                do {

                    // The type is read once per row and is used only by the pdf and epub filters.
                    String fileType = cursor.getString(cursor.getColumnIndex("book_type"));
                    if (cursor.getString(cursor.getColumnIndex("book_id")).contains("sideload")) {
                        try {
                            //All
                            if (AELUtil.getSharedPrefrenceValue(this, "Main_Group_4", 0) == 0) {
                                hashBookBean = new HashMap<>();
                                hashBookBean.put("Book_id", cursor.getString(cursor.getColumnIndex("book_id")));
                                hashBookBean.put("Author", cursor.getString(cursor.getColumnIndex("book_author")));
                                // Category and Description are set to empty strings because this
                                // table provides no columns for them.
                                hashBookBean.put("Category", "");
                                hashBookBean.put("title", cursor.getString(cursor.getColumnIndex("book_name")));
                                hashBookBean.put("Description", "");
                                hashBookBean.put("ThumbnailUrl", cursor.getString(cursor.getColumnIndex("book_thumbnail_path")));
                                hashBookBean.put("FilePath", cursor.getString(cursor.getColumnIndex("book_path")));
                                hashBookBean.put("FileType", cursor.getString(cursor.getColumnIndex("book_type")));
                                AddToList.addToLibraryList(hashBookBean, arrayLibraryBean);
                            }
                            //PDF
                            else if (AELUtil.getSharedPrefrenceValue(this, "Main_Group_4", 0) == 1) {
                                if (fileType.equalsIgnoreCase("pdf")) {
                                    hashBookBean = new HashMap<>();
                                    hashBookBean.put("Book_id", cursor.getString(cursor.getColumnIndex("book_id")));
                                    hashBookBean.put("Author", cursor.getString(cursor.getColumnIndex("book_author")));
                                    hashBookBean.put("Category", "");
                                    hashBookBean.put("title", cursor.getString(cursor.getColumnIndex("book_name")));
                                    hashBookBean.put("Description", "");
                                    hashBookBean.put("ThumbnailUrl", cursor.getString(cursor.getColumnIndex("book_thumbnail_path")));
                                    hashBookBean.put("FilePath", cursor.getString(cursor.getColumnIndex("book_path")));
                                    hashBookBean.put("FileType", cursor.getString(cursor.getColumnIndex("book_type")));
                                    AddToList.addToLibraryList(hashBookBean, arrayLibraryBean);
                                }
                            }
                            //ePUB
                            else if (AELUtil.getSharedPrefrenceValue(this, "Main_Group_4", 0) == 2) {
                                if (fileType.equalsIgnoreCase("epub")) {
                                    hashBookBean = new HashMap<>();
                                    hashBookBean.put("Book_id", cursor.getString(cursor.getColumnIndex("book_id")));
                                    hashBookBean.put("Author", cursor.getString(cursor.getColumnIndex("book_author")));
                                    hashBookBean.put("Category", "");
                                    hashBookBean.put("title", cursor.getString(cursor.getColumnIndex("book_name")));
                                    hashBookBean.put("Description", "");
                                    hashBookBean.put("ThumbnailUrl", cursor.getString(cursor.getColumnIndex("book_thumbnail_path")));
                                    hashBookBean.put("FilePath", cursor.getString(cursor.getColumnIndex("book_path")));
                                    hashBookBean.put("FileType", cursor.getString(cursor.getColumnIndex("book_type")));
                                    AddToList.addToLibraryList(hashBookBean, arrayLibraryBean);
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            // An error while building one row ends the whole scan at once and
                            // returns true, whatever state the rows read so far left.
                            return true;
                        }
                        // Marked for every sideload row that reached this point, whether or not
                        // the filter added it.
                        isRecordFound = true;
                    }
                } while (cursor.moveToNext());
            }
            cursor.close();
            myDataBase.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return isRecordFound;
    }

    /**
     * Rebuilds the list from getCollections into a brand-new list object and attaches a new
     * adapter. It then sets the count label: for example, 12 rows gives "12 " followed by the
     * books string, and an empty list gives a blank label. It does not call
     * setNoBookViewVisibility, so the empty-state view is left as it was.
     */
    public void updateLibraryList() {
        // Assigning a new list means any adapter or class still holding the previous reference
        // keeps seeing the old rows.
        arrayLibraryBean = new ArrayList<Object>();
        ArrayList<Object> temp_collections;
        temp_collections = ReaderDB.getCollections(getThis(), arrayLibraryBean, collection_main_id, AELUtil.getPreference(getThis(), "UserId", 0), book_type);
        for (int k = 0; k < temp_collections.size(); k++) {
            arrayLibraryBean.add(temp_collections.get(k));
        }
        libraryListAdapter = new BookLibraryListAdapter(this, arrayLibraryBean);
        mBookList.setAdapter(libraryListAdapter);
        if (arrayLibraryBean.size() > 0)
            mShowingBooksCount.setText(arrayLibraryBean.size() + " " + getResources().getString(R.string.books));
        else mShowingBooksCount.setText("");
        libraryListAdapter.notifyDataSetChanged();
    }

    /**
     * Binds the views, installs the toolbar as the action bar with its title and home icon hidden,
     * and wires the back icon. That icon follows the same rule as onBackPressed: it finishes
     * unless a download task exists and is RUNNING.
     */
    private void initUI() {
        arrayLibraryBean = new ArrayList<Object>();
        setSupportActionBar((Toolbar) findViewById(R.id.toolbar));
        getSupportActionBar().setDisplayShowHomeEnabled(false);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        ivSync = (ImageView) findViewById(R.id.ivInfo);
        tvTitle = (TextView) findViewById(R.id.tvTitle);
        tvSyncInfo = (TextView) findViewById(R.id.tvSyncInfo);
        no_books = (TextView) findViewById(R.id.no_books);
        rlFooter = (RelativeLayout) findViewById(R.id.rlFooter);
        mDownloadCount = (TextView) findViewById(R.id.tvDownloadCount);
        mDownloadPercent = (TextView) findViewById(R.id.tvDownloadPercent);
        mDownloadProgress = (ProgressBar) findViewById(R.id.pbDownloadProgress);
        mBookList = (ListView) findViewById(R.id.book_list);
        mShowingBooksCount = (TextView) findViewById(R.id.tvShowingBooksCount);
        tvTitle = (TextView) findViewById(R.id.tvTitle);
        ivBack = (ImageView) findViewById(R.id.ivBack);
        // A running download blocks leaving. The alert cannot be dismissed by touching outside it,
        // and its OK button only closes the dialog, so the user stays on the screen.
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (downloadAsyncTask != null)
                    if (downloadAsyncTask
                            .getStatus() == AsyncTask.Status.RUNNING) {
                        AlertDialog.Builder alert = new AlertDialog.Builder(PublisherBookActivity.this);
                        alert.setTitle("Alert");
                        alert.setMessage("Please Wait..Untill download completes");
                        alert.setCancelable(false);
                        alert.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.cancel();
                            }
                        });
                        alert.create().show();
                    } else {
                        finish();
                    }
                else {
                    finish();
                }
            }
        });
        if (AELUtil.getPreference(getApplicationContext(), "personal", "").equals("personal") || Common.personal_login) {
            tvSyncInfo = (TextView) findViewById(R.id.tvSyncInfo);
        } else {
            tvSyncInfo = (TextView) findViewById(R.id.tvSyncInfo);
        }

    }
    /**
     * super is not called, so this method alone decides whether the screen closes. It finishes
     * unless downloadAsyncTask is non-null and RUNNING, in which case a non-cancelable alert is
     * shown instead.
     */
    @Override
    public void onBackPressed() {
        if (downloadAsyncTask != null)
            if (downloadAsyncTask
                    .getStatus() == AsyncTask.Status.RUNNING) {
                AlertDialog.Builder alert = new AlertDialog.Builder(this);
                alert.setTitle("Alert");
                alert.setMessage("Please Wait..Until download completes");
                alert.setCancelable(false);
                alert.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.cancel();
                    }
                });
                alert.create().show();
            } else {
                finish();
            }
        else {
            finish();
        }
    }

    /**
     * A stored UserId above 0 shows the sync text with the value from Common.getSyncDateTime.
     * Otherwise the sync text and the sync icon are both hidden but keep their layout space. Any
     * exception, such as views that are not yet bound, is only printed.
     */
    private void getMenuOptionType() {
        try {
            if (AELUtil.getPreference(getThis(), "UserId", 0) > 0) {
                tvSyncInfo.setVisibility(View.VISIBLE);
                tvSyncInfo.setText(Common.getSyncDateTime(getThis()));
            } else {
                tvSyncInfo.setVisibility(View.INVISIBLE);
                ivSync.setVisibility(View.INVISIBLE);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * A count of 0 shows the no-books text and hides the list. Any other count shows the list but
     * leaves the no-books text at whatever visibility it already had.
     */
    public void setNoBookViewVisibility(int bookcount) {
        if (bookcount == 0) {
            no_books.setVisibility(View.VISIBLE);
            mBookList.setVisibility(View.INVISIBLE);
        } else mBookList.setVisibility(View.VISIBLE);
    }
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        Common.setLanguage(getThis());
    }

    /**
     * Reads the SCREEN_BRIGHTNESS system setting and stores it under "Originalbrightness". If the
     * setting cannot be read, the exception is printed and the stored value is left unchanged.
     */
    private void getSystemBrightness() {

        try {
            int currentSystemBrightness = Settings.System.getInt(getContentResolver(), Settings.System.SCREEN_BRIGHTNESS);
            AELUtil.setPreference(getThis(), "Originalbrightness", currentSystemBrightness);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Runs refreshBookList and then updateLibraryList. The rows finally shown come from
     * updateLibraryList, which starts its own fresh list.
     */
    public void sortLibraryList() {
        arrayLibraryBean.clear();

        refreshBookList();
        updateLibraryList();
    }

    /**
     * progressDialog is dismissed if it is assigned and showing. The activity then relaunches
     * itself and finishes, so the screen is rebuilt from scratch.
     */
    public void dismissProcessDialog() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        arrayLibraryBean.clear();
        AELUtil.startIntent(this, PublisherBookActivity.class);
        finish();

    }
    /**
     * Returns the activity itself. Inside the nested task classes it resolves to the enclosing
     * activity, so it can be used as a Context there.
     */
    private PublisherBookActivity getThis() {
        return this;
    }
    /**
     * Provides two pages: index 0 is a BookFragment and index 1 an AssessmentFragment. Each
     * receives the "col_id" and "book_name" extras from this activity's intent. getCount is 2, so
     * the pager asks only for those two indexes; any other index would return null.
     */
    public class TabsPagerAdapter extends FragmentPagerAdapter {
        public TabsPagerAdapter(FragmentManager fm) {
            super(fm);
        }
        @Override
        public Fragment getItem(int index) {
            switch (index) {
                case 0:
                    Bundle bundle_book = new Bundle();
                    Bundle arg = getIntent().getExtras();
                    bundle_book.putString("col_id", arg.getString("col_id"));
                    bundle_book.putString("book_name", arg.getString("book_name"));
                    BookFragment topRatedFragment = new BookFragment();
                    topRatedFragment.setArguments(bundle_book);
                    return topRatedFragment;
                case 1:
                    Bundle bundle_asses = new Bundle();
                    Bundle arg2 = getIntent().getExtras();
                    bundle_asses.putString("col_id", arg2.getString("col_id"));
                    bundle_asses.putString("book_name", arg2.getString("book_name"));
                    AssessmentFragment topRatedFragment2 = new AssessmentFragment();
                    topRatedFragment2.setArguments(bundle_asses);
                    return topRatedFragment2;

            }
            return null;
        }

        @Override
        public int getCount() {
            return 2;
        }
    }
    @SuppressLint("StaticFieldLeak")
    class SyncAsyncTask extends AsyncTask<JSONObject, JSONObject, JSONObject> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            mBookList.setEnabled(false);
        }
        @Override
        protected void onCancelled() {
            // The guard only turns cancel_status from true to false. The list is re-enabled
            // whether the method is called by the timeout or by the framework.
            if (cancel_status) {
                cancel_status = false;
            }
            mBookList.setEnabled(true);
            super.onCancelled();
        }

        @Override
        protected JSONObject doInBackground(JSONObject... arg0) {
            JSONObject jsonBook = null;
            // Set to "True" at the start of every sync run, before the network call, whether or
            // not the call succeeds.
            AELUtil.setPreference(getApplicationContext(), "openedforfirsttimeBooks", "True");
            try {
                // inst_id comes from Common.UNIV_COLL_ID and the role from the "campus_role_id"
                // preference, which defaults to an empty string.
                inst_id = Common.UNIV_COLL_ID;
                role_user = AELUtil.getPreference(getApplicationContext(), "campus_role_id", "");
                String responseString = new LektzService(getApplicationContext()).bookDetailsServicesApiCall(inst_id,role_user);
                jsonBook = new JSONObject(responseString);
                // The cancellation check happens only once the network call and parse are done, so
                // a cancelled task still waits for the whole request.
                if (isCancelled()) {
                    return null;
                }
            } catch (JSONException e) {
                e.printStackTrace();
            } catch (Exception ex) {
                ex.printStackTrace();
            }
            try {
                // The numeric user id becomes the string stored with every row: for example, a
                // stored 42 becomes "42".
                String userId = String.valueOf(AELUtil.getPreference(getApplicationContext(), "UserId", 0));
                // Each level of the response is a JSON string that has to be parsed again:
                // "output" holds "Result", whose "status" decides whether anything is written.
                // "output" also holds "Library" and "Personal", and each of those holds a
                // "BookInfo" array string.
                String output = jsonBook.getString("output");
                JSONObject Jsonoutput = new JSONObject(output);
                String result = Jsonoutput.getString("Result");
                JSONObject ResultJson = new JSONObject(result);
                // The status match ignores case. Any other status leaves the local tables exactly
                // as they were.
                if (ResultJson.getString("status").equalsIgnoreCase("Success")) {
                    try {

                        // The existing rows are deleted before the Library data is parsed. If
                        // parsing fails afterwards, the tables keep only what was written before
                        // the failure until the next successful sync.
                        ReaderDB readerDB = null;
                        StoreDownloadInfo.deleteAllInfo(getThis());
                        readerDB = new ReaderDB();
                        readerDB.deleteTable(getThis(), "user_books");
                        readerDB.deleteTable(getThis(), "collections_books");
                        readerDB = null;
                    } catch (Exception ex){
                        ex.printStackTrace();
                    }
                    String Library = Jsonoutput.getString("Library");
                    JSONObject JsonLibrary = new JSONObject(Library);
                    Library = JsonLibrary.getString("BookInfo");
                    JSONArray JsonBookinfo = new JSONArray(Library);
                    // Each Library entry becomes a "cloud" book whose library type is "Library".
                    // cntId is used as the book id and inst_name as the author.
                    for (int i = 0; i < JsonBookinfo.length(); i++) {
                        JSONObject thisinstBook = JsonBookinfo.getJSONObject(i);
                        BookBean bookBean = new BookBean();
                        bookBean.setUserId(userId);
                        bookBean.setBookId(thisinstBook.getString("cntId"));
                        bookBean.setBookType("cloud");
                        bookBean.setBookTitle(thisinstBook.getString("name"));
                        bookBean.setBookThumbnailUrl(thisinstBook.getString("image_path"));
                        bookBean.setBookAuthor(thisinstBook.getString("inst_name"));
                        bookBean.setBookDescription(thisinstBook.getString("content_name"));
                        bookBean.setBookLibraryType("Library");
                        bookBean.setSubjectCode(thisinstBook.getString("content_code"));
                        bookBean.setClass_name(thisinstBook.getString("class_name"));
                        bookBean.setImportQuest(thisinstBook.getString("important_question"));
                        // book_differ is optional for Library entries. Personal entries read it
                        // with getString, so a missing key there throws and stops the rest of the
                        // Personal loop.
                        if (thisinstBook.has("book_differ")) {
                            bookBean.setBook_differ(thisinstBook.getString("book_differ"));
                        }
                        // Category count: 3 when teachCnt and content are both non-empty, 2 when
                        // just one is, and 1 when both keys exist but are empty. If either key is
                        // missing the count is 0. Example: a teachCnt of length 2 with an empty
                        // content gives 2.
                        if (thisinstBook.has("teachCnt")  && thisinstBook.has("content") ) {
                            if (thisinstBook.getJSONArray("teachCnt").length() > 0 && thisinstBook.getJSONArray("content").length() > 0) {
                                bookBean.setBook_cat_count(3);
                            } else if (thisinstBook.getJSONArray("teachCnt").length() > 0 || thisinstBook.getJSONArray("content").length() > 0) {
                                bookBean.setBook_cat_count(2);
                            } else  {
                                bookBean.setBook_cat_count(1);
                            }
                        }else {
                            bookBean.setBook_cat_count(0);
                        }
                        // The book row is written before its child rows. Errors in the child block
                        // are caught for each book, so the book row stays and the loop moves on to
                        // the next entry.
                        ReaderDB.addBookToLibrary(getApplicationContext(), bookBean);
                        try {
                            // All three arrays are parsed up front. If "teachCnt" or "content" is
                            // missing, getString throws and none of this book's child rows are
                            // written, including its plain collection rows.
                            JSONArray jsonArrayCollection = new JSONArray(thisinstBook.getString("collection"));
                            JSONArray jsonArrayTutor = new JSONArray(thisinstBook.getString("teachCnt"));
                            JSONArray contentJsonArray = new JSONArray(thisinstBook.getString("content"));

                            // Plain collection items are tagged "collection" and linked to their
                            // parent through the parent's cntId.
                            for(int j=0;j<jsonArrayCollection.length();j++){
                                JSONObject colloboration = jsonArrayCollection.getJSONObject(j);
                                CollectionBean collectionBean = new CollectionBean();
                                collectionBean.setUserId(userId);
                                collectionBean.setCollectionId(thisinstBook.getString("cntId"));
                                collectionBean.setBookID(colloboration.getString("id"));
                                collectionBean.setFileType(colloboration.getString("file_type"));
                                collectionBean.setBookName(colloboration.getString("name"));
                                collectionBean.setSubCode(thisinstBook.getString("content_code"));
                                collectionBean.setBookThumbnailUrl(colloboration.getString("file_path"));
                                collectionBean.setBookDescription(colloboration.getString("file_desc"));
                                collectionBean.setImageThumbnailUrl(colloboration.getString("image_path"));
                                collectionBean.setBookCatTypeName("collection");
                                if (thisinstBook.has("cntId")) {
                                    collectionBean.setContentId(thisinstBook.getString("cntId"));
                                }
                                ReaderDB.addCollections(getApplicationContext(), collectionBean);
                            }
                            // Teacher items are tagged "teachcount". They also store teacher_id
                            // and keep the item's subjectCode as Tech_CntID.
                            for(int k=0;k<jsonArrayTutor.length();k++){
                                JSONObject tutor = jsonArrayTutor.getJSONObject(k);
                                CollectionBean collectionBean = new CollectionBean();
                                collectionBean.setUserId(userId);
                                collectionBean.setCollectionId(thisinstBook.getString("cntId"));
                                collectionBean.setBookID(tutor.getString("id"));
                                collectionBean.setTeacher_id(tutor.getString("teacher_id"));
                                collectionBean.setFileType(tutor.getString("file_type"));
                                collectionBean.setBookName(tutor.getString("name"));
                                collectionBean.setBookThumbnailUrl(tutor.getString("file_path"));
                                collectionBean.setSubCode(thisinstBook.getString("content_code"));
                                collectionBean.setBookDescription(tutor.getString("file_desc"));
                                collectionBean.setImageThumbnailUrl(tutor.getString("image_path"));
                                collectionBean.setBookCatTypeName("teachcount");
                                collectionBean.setTech_CntID(tutor.getString("subjectCode"));
                                if (thisinstBook.has("cntId")) {
                                    collectionBean.setContentId(thisinstBook.getString("cntId"));
                                }
                                ReaderDB.addCollections(getApplicationContext(), collectionBean);
                            }
                            // Each content group has its own collection array. Its rows are tagged
                            // "contentcount" plus the group index, so the third group gives
                            // "contentcount2" and groups stay apart in the table.
                            for(int s=0;s<contentJsonArray.length();s++){
                                JSONObject content1 = contentJsonArray.getJSONObject(s);
                                JSONArray content_sub = new JSONArray(content1.getString("collection"));
                                for(int c=0;c<content_sub.length();c++){
                                    JSONObject content_col = content_sub.getJSONObject(c);
                                    CollectionBean collectionBean = new CollectionBean();
                                    collectionBean.setUserId(userId);
                                    collectionBean.setCollectionId(thisinstBook.getString("cntId"));
                                    collectionBean.setBookID(content_col.getString("id"));
                                    collectionBean.setFileType(content_col.getString("file_type"));
                                    collectionBean.setBookName(content_col.getString("name"));
                                    collectionBean.setSubCode(thisinstBook.getString("content_code"));
                                    collectionBean.setBookThumbnailUrl(content_col.getString("file_path"));
                                    collectionBean.setBookDescription(content_col.getString("file_desc"));
                                    collectionBean.setImageThumbnailUrl(content_col.getString("image_path"));
                                    collectionBean.setBookCatTypeName("contentcount"+ s);
                                    if (thisinstBook.has("cntId")) {
                                        collectionBean.setContentId(thisinstBook.getString("cntId"));
                                    }
                                    ReaderDB.addCollections(getApplicationContext(), collectionBean);
                                }
                            }
                        }catch (Exception ex){
                            ex.printStackTrace();
                        }
                    }

                    // The Personal section is read only once the Library loop has finished. A
                    // missing key in a Library entry outside the inner try, such as "name", jumps
                    // to the outer catch and skips the Personal section completely.
                    String PersonalObject = Jsonoutput.getString("Personal");
                    JSONObject JsonPersonal = new JSONObject(PersonalObject);
                    PersonalObject = JsonPersonal.getString("BookInfo");
                    Log.i("ding",PersonalObject);
                    JSONArray JsonPersonalinfo = new JSONArray(PersonalObject);
                    // Personal entries are keyed by "id", typed "cloud" with library type
                    // "Personal", and also store expiry_status.
                    for (int i = 0; i < JsonPersonalinfo.length(); i++) {
                        JSONObject thisPersonal = JsonPersonalinfo.getJSONObject(i);
                        BookBean bookBean = new BookBean();
                        bookBean.setUserId(userId);
                        bookBean.setBookId(thisPersonal.getString("id"));
                        bookBean.setBookType("cloud");
                        bookBean.setBookTitle(thisPersonal.getString("name"));
                        bookBean.setBookThumbnailUrl(thisPersonal.getString("image_path"));
                        // An empty image_path falls back to the image_path of the first collection
                        // item, if there is one. For example, "" with a collection of
                        // [{"image_path":"a.png"}] gives "a.png".
                        if (thisPersonal.getString("image_path").equalsIgnoreCase("")) {
                            if (thisPersonal.has("collection")) {
                                JSONArray thisinstFileTypes = new JSONArray(thisPersonal.getString("collection"));
                                if (thisinstFileTypes.length() > 0)
                                    bookBean.setBookThumbnailUrl(thisinstFileTypes.getJSONObject(0).getString("image_path"));
                            }
                        } else
                            bookBean.setBookThumbnailUrl(thisPersonal.getString("image_path"));
                        bookBean.setBookAuthor(thisPersonal.getString("author_name"));
                        bookBean.setBookDescription(thisPersonal.getString("content_desc"));
                        bookBean.setBookLibraryType("Personal");
                        bookBean.setSubjectCode(thisPersonal.getString("content_code"));
                        bookBean.setExpiryStatus(thisPersonal.getString("expiry_status"));
                        bookBean.setImportQuest(thisPersonal.getString("important_question"));
                        bookBean.setBook_differ(thisPersonal.getString("book_differ"));
                        ReaderDB.addBookToLibrary(getApplicationContext(), bookBean);
                        // Personal child rows link to the parent's "id", not to cntId. An item
                        // with an empty image_path takes the parent's original image_path, which
                        // may itself be empty.
                        if (thisPersonal.has("collection")) {
                            JSONArray thisinstFileTypes = new JSONArray(thisPersonal.getString("collection"));
                            for (int j = 0; j < thisinstFileTypes.length(); j++) {
                                JSONObject fileType = thisinstFileTypes.getJSONObject(j);
                                CollectionBean collectionBean = new CollectionBean();
                                collectionBean.setUserId(userId);
                                collectionBean.setCollectionId(thisPersonal.getString("id"));
                                collectionBean.setBookID(fileType.getString("id"));
                                collectionBean.setFileType(fileType.getString("file_type"));
                                collectionBean.setBookName(fileType.getString("name"));
                                collectionBean.setBookThumbnailUrl(fileType.getString("file_path"));
                                if (fileType.getString("image_path").equalsIgnoreCase("")) {
                                    collectionBean.setImageThumbnailUrl(thisPersonal.getString("image_path"));
                                } else collectionBean.setImageThumbnailUrl(fileType.getString("image_path"));
                                collectionBean.setSubCode(thisPersonal.getString("content_code"));
                                collectionBean.setBookDescription(fileType.getString("file_desc"));
                                if (thisPersonal.has("cntId")) {
                                    collectionBean.setContentId(thisPersonal.getString("cntId"));
                                }
                                Log.i("tester", "test7");
                                ReaderDB.addCollections(getApplicationContext(), collectionBean);
                            }
                        }
                    }
                }

            } catch (JSONException e) {
                e.printStackTrace();
            } catch (Exception ex) {
                ex.printStackTrace();
            }
            // Returns the parsed response even after a partial failure. onPostExecute does not use
            // it.
            return jsonBook;
        }

        @Override
        protected void onPostExecute(JSONObject jsonObject) {
            super.onPostExecute(null);
            // If no application context is available, the list stays disabled and nothing is
            // reloaded.
            if (getApplicationContext() == null)
                return;
            mBookList.setEnabled(true);

            // Resets the shared sync flags in Common and clears the cached book count string in
            // Commons.
            Common.books_sync = false;
            Common.welcome_kit_sync = false;
            Commons.book_count="";
            // Calls onResume directly, then reloads the list so rows written by this sync appear.
            onResume();
            // Cleared first because FetchData appends, and the list still holds the rows loaded in
            // onCreate.
            arrayLibraryBean.clear();
            FetchData();
        }

    }
    @SuppressLint("StaticFieldLeak")
    public class GetUpdataBookAsync extends AsyncTask<Void, Void, Void> {
        String mBundleId;
        Context mContext;

        public GetUpdataBookAsync(Context context, String bundleId) {
            mBundleId = bundleId;
            mContext = context;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected Void doInBackground(Void... params) {
            try {
                String response = new LektzService(getApplicationContext()).getupdateContentData(mBundleId);
                JSONObject jsonObject = new JSONObject(response);
                String output = jsonObject.getString("output");
                JSONObject jsonObject_output = new JSONObject(output);
                String Result = jsonObject_output.getString("Result");
                JSONObject Result_Json = new JSONObject(Result);
                // The map is recreated only once the response has parsed. A failed parse leaves
                // the previous map in place, while a non-"success" status, matched
                // case-sensitively here, leaves it empty.
                Common.book_update_check = new HashMap<>();
                if (Result_Json.getString("status").equals("success")) {
                    JSONArray BookInfo_Json = jsonObject_output.getJSONArray("BookInfo");
                    for (int i = 0; i < BookInfo_Json.length(); i++) {
                        JSONObject Bookinfo = BookInfo_Json.getJSONObject(i);
                        // Pairing is by position. If the server returns more entries than the list
                        // holds, get(i) throws IndexOutOfBoundsException, which the
                        // RuntimeException catch handles, and entries recorded before that point
                        // are kept.
                        if (((LibraryBean) arrayLibraryBean.get(i)).getBookid().equals(Bookinfo.getString("id"))) {
                            if (!ReaderDB.getpathfromdb(mContext, Bookinfo.getString("id")).equals(Bookinfo.getString("file_path"))) {
                                Common.book_update_check.put(Bookinfo.getString("id"), Bookinfo.getString("file_path"));
                            }
                        }
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            } catch (NetworkOnMainThreadException e) {
                e.printStackTrace();
            } catch (RuntimeException e) {
                e.printStackTrace();

            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            // Runs on the main thread after the scan, so the adapter and the empty-state views
            // reflect the current list.
            libraryListAdapter.notifyDataSetChanged();
            setNoBookViewVisibility(arrayLibraryBean.size());
        }
    }

    @SuppressLint("StaticFieldLeak")
    public class getGraphDataAsync extends AsyncTask<Void, Void, Void> {
        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
        }

        @Override
        protected Void doInBackground(Void... values) {
            if (Common.isOnline(PublisherBookActivity.this)) {
                ReaderDB.Delete_User_GraphData(PublisherBookActivity.this);
                try {
                    String response = new LektzService(PublisherBookActivity.this).getinst_user_graph_data(AELUtil.getPreference(getApplicationContext(), "UserId", 0));

                    // Any non-empty response passes this test; only an empty string skips parsing.
                    if (!response.equals("") || response.length() > 3) {
                        JSONObject jsonObject = new JSONObject(response);
                        String output = jsonObject.getString("output");
                        JSONObject output_json = new JSONObject(output);
                        String Result;
                        Result = output_json.getString("Result");
                        JSONObject result_json = new JSONObject(Result);

                        JSONObject self = result_json.getJSONObject("Self");
                        JSONObject flip = result_json.getJSONObject("Flip");

                        // The Flip report is read only when the Self status is success. Self rows
                        // store assmntCount and percentage, while Flip rows store coverage and
                        // pectInst together with assmntType.
                        if (self.getString("status").equalsIgnoreCase("success")) {
                            JSONArray report = new JSONArray(self.getString("report"));
                            for (int i = 0; i < report.length(); i++) {
                                JSONObject data = report.getJSONObject(i);
                                ReaderDB.add_graph_1(PublisherBookActivity.this, data.getString("codeName"), "#438AAA", data.getString("assmntCount"), "institution", "self", "", data.getString("clsName"));
                                ReaderDB.add_graph_2(PublisherBookActivity.this, data.getString("codeName"), "#FF0000", data.getString("percentage"), "institution", "self", "", data.getString("clsName"));
                            }

                            JSONArray report_flip = new JSONArray(flip.getString("report"));
                            for (int i = 0; i < report_flip.length(); i++) {
                                JSONObject data = report_flip.getJSONObject(i);
                                ReaderDB.add_graph_1(getApplicationContext(), data.getString("codeName"), "#438AAA", data.getString("coverage"), "institution", "flip", data.getString("assmntType"), data.getString("clsName"));
                                ReaderDB.add_graph_2(getApplicationContext(), data.getString("codeName"), "#FF0000", data.getString("pectInst"), "institution", "flip", data.getString("assmntType"), data.getString("clsName"));
                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // The personal chart request runs after the institution block whether or not that
                // block failed. It sits outside that block's try.
                String response = new LektzService(PublisherBookActivity.this).getpersonalchartdata(AELUtil.getPreference(getApplicationContext(), "UserId", 0));

                if (!response.equals("") || response.length() > 3) {
                    try {
                        JSONObject jsonObject = new JSONObject(response);
                        String output = jsonObject.getString("output");
                        JSONObject output_json = new JSONObject(output);
                        String Result;
                        Result = output_json.getString("Result");
                        JSONObject result_json = new JSONObject(Result);
                        // Personal rows store assmntCount and the value under the "precentage" key
                        // as spelled, with empty strings for the type, subtype and class fields.
                        if (result_json.getString("status").equalsIgnoreCase("success")) {
                            JSONArray report = new JSONArray(result_json.getString("report"));
                            for (int i = 0; i < report.length(); i++) {
                                JSONObject data = report.getJSONObject(i);
                                ReaderDB.add_graph_1(PublisherBookActivity.this, data.getString("codeName"), "#438AAA", data.getString("assmntCount"), "personal", "", "", "");
                                ReaderDB.add_graph_2(PublisherBookActivity.this, data.getString("codeName"), "#FF0000", data.getString("precentage"), "personal", "", "", "");
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
            return null;
        }
    }

}
