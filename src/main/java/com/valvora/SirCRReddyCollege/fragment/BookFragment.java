/*
 * Shows the books of one collection, loaded from the local database using the collection id from
 * the activity's intent extras, in a list backed by the static arrayLibraryBean. When the device
 * is online, a background task fetches update data for that collection and records in
 * Common.book_update_check each local book whose server file path differs from the stored path,
 * then refreshes the list. Sorting reloads the list from the database and reorders it according to
 * the "Main_Group_3" preference, and sideLoadBooks adds rows from the downloadedbook table
 * filtered by "Main_Group_4". Downloads are started and cancelled through downloadAsyncTask, whose
 * views are exposed by the getters.
 */
package com.valvora.SirCRReddyCollege.fragment;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.res.Configuration;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.NetworkOnMainThreadException;
import android.provider.Settings;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.valvora.SirCRReddyCollege.R;
import com.valvora.SirCRReddyCollege.adapter.BookLibraryListAdapter;
import com.valvora.SirCRReddyCollege.asyntask.DownloadAsyncTask;
import com.valvora.SirCRReddyCollege.bean.LibraryBean;
import com.valvora.SirCRReddyCollege.db.DBHelper;
import com.valvora.SirCRReddyCollege.db.ReaderDB;
import com.valvora.SirCRReddyCollege.exceptionHandler.ExceptionHandler;
import com.valvora.SirCRReddyCollege.net.LektzService;
import com.valvora.SirCRReddyCollege.util.AELUtil;
import com.valvora.SirCRReddyCollege.util.AddToList;
import com.valvora.SirCRReddyCollege.util.Common;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BookFragment extends Fragment {

    private ListView mBookList;
    public boolean flag;

    private RelativeLayout rlFooter;
    private TextView mDownloadCount;
    private TextView mDownloadPercent;
    private ProgressBar mDownloadProgress;
    public boolean deleteOnLogOut;
    /**
     * Static and set from the "book_name" intent extra each time the view is created.
     */
    public static String book_name = "";
    private TextView mShowingBooksCount;
    /**
     * Shared static list that the adapter, the sorting code, the sideload scan and the update task
     * all read; each element is cast to LibraryBean wherever it is inspected, and initUI replaces
     * it with a new empty list on every view creation.
     */
    public static ArrayList<Object> arrayLibraryBean;
    private ImageView ivSync;
    private TextView tvSyncInfo;
    /**
     * Collection id from the "col_id" extra, reused by the first load, by refreshBookList and by
     * the update task.
     */
    String collection_main_id;
    private BookLibraryListAdapter libraryListAdapter;

    private TextView no_books;

    private ProgressDialog progressDialog;

    /**
     * Holds only the most recent task started by startDownloadProcess, so CancelDownloadProcess
     * can reach it.
     */
    public DownloadAsyncTask downloadAsyncTask;

    /**
     * Order matters here: initUI must run first because getMenuOptionType, the adapter setup and
     * setNoBookViewVisibility all use the views it finds, and the database load fills the empty
     * list that initUI creates.
     */
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {


        super.onCreate(savedInstanceState);


        try {
            DisplayMetrics metrics = getResources().getDisplayMetrics();
            // Logs the density and its dpi equivalent, for example a density of 2.0 logs 2.0 * 160
            // = 320.0.
            AELUtil.log("DPI : " + metrics.density + " : " + metrics.density * 160);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // The activity must be started with extras, because b is read without a check when the
        // collection id is taken.
        Bundle b = getActivity().getIntent().getExtras();
        // Initialization
        Common.setLanguage(getActivity());

        View v = inflater.inflate(R.layout.book_activity, container,
                false);

        initUI(v);
        getMenuOptionType();


        collection_main_id = b.getString("col_id");
        // A UserId of 0 is passed when the preference is unset.
        arrayLibraryBean = ReaderDB.getCollections_sub(getActivity(), arrayLibraryBean, collection_main_id, AELUtil.getPreference(getActivity(), "UserId", 0));

        libraryListAdapter = new BookLibraryListAdapter(getActivity(), arrayLibraryBean);
        mBookList.setAdapter(libraryListAdapter);
        // A count of 0 shows the no-books text and hides the list.
        setNoBookViewVisibility(arrayLibraryBean.size());

        if (Common.isOnline(getActivity())) {

            // The task is started only after the adapter is attached, because its onPostExecute
            // notifies libraryListAdapter.
            GetUpdataBookAsync getBookasync = new GetUpdataBookAsync(getActivity(), collection_main_id);
            getBookasync.execute();
        }

        book_name = getActivity().getIntent().getExtras().getString("book_name");

        try {
            // Installs ExceptionHandler as the default handler for uncaught exceptions on every
            // thread of the process; any failure while creating it is ignored.
            Thread.setDefaultUncaughtExceptionHandler(new ExceptionHandler(getActivity()));
        } catch (Exception e) {
            //no implemented
        }
        return v;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Runs on each start, storing the current system brightness under "Originalbrightness".
        getSystemBrightness();

    }

    public TextView getShwoingBooksCount() {
        return mShowingBooksCount;
    }

    private void refreshBookList() {
        // The list is cleared before the reload so that the database rows are not appended to the
        // old entries; the returned list is then assigned back to the shared field.
        arrayLibraryBean.clear();
        if (AELUtil.getPreference(getActivity(), "Main_Group_2", 0) != 0) {
            AELUtil.getPreference(getActivity(), "Main_Group_2", 0);
        }
        arrayLibraryBean = ReaderDB.getCollections_sub(getActivity(), arrayLibraryBean, collection_main_id, AELUtil.getPreference(getActivity(), "UserId", 0));
    }

    public ImageView getInfo() {
        return ivSync;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    public void startDownloadProcess(Context context, BookLibraryListAdapter adapter) {
        // Common.arrayListDownloadedBooks must hold at least one entry, since only index 0 is
        // passed to the task; calling this again replaces the stored task reference.
        downloadAsyncTask = new DownloadAsyncTask(context, adapter);
        downloadAsyncTask.execute(Common.arrayListDownloadedBooks.get(0));

    }

    public TextView getSyncInfo() {
        return this.tvSyncInfo;
    }

    public TextView getDownloadPercent() {
        return this.mDownloadPercent;
    }

    public void CancelDownloadProcess() {
        // Only a task in the RUNNING state is cancelled, so a pending or finished task leaves flag
        // unchanged; cancel(true) also asks the worker thread to stop by interrupting it.
        if (downloadAsyncTask != null && downloadAsyncTask.getStatus() == AsyncTask.Status.RUNNING) {
            downloadAsyncTask.cancel(true);
            flag = true;
        }
    }

    public ProgressBar getPbDownload() {
        return this.mDownloadProgress;
    }

    public TextView getDownloadCount() {
        return this.mDownloadCount;
    }


    // Returns true if at least one sideloaded book was found
    public boolean sideLoadBooks() {
        // Opens the database through DBHelper with the name "AELULektz" and version 33, then scans
        // every downloadedbook row.
        SQLiteDatabase db = (new DBHelper(getActivity(), "AELULektz", null, 33)).getReadableDatabase();
        boolean found = false;
        try {

            String book_ext0 = "";

            Cursor cursor = db.rawQuery("SELECT * FROM downloadedbook", null);
            // moveToFirst is needed before the do-while reads the first row; an empty table closes
            // the cursor and database and returns false.
            if (cursor.getCount() > 0) {
                cursor.moveToFirst();
            } else {
                cursor.close();
                db.close();
                return false;
            }
            do {
                book_ext0 = cursor.getString(cursor
                        .getColumnIndex("book_type"));

                String bookid = "";
                bookid = cursor.getString(cursor
                        .getColumnIndex("book_id"));
                // Any id containing "sideload" counts, for example "sideload_12". found becomes
                // true even when the filter below adds nothing.
                if (bookid.contains("sideload")) {
                    found = true;
                    // "Main_Group_4" selects the filter: 0 adds every sideloaded row, 1 adds only
                    // rows whose book_type is "pdf" in any case (so "PDF" is added and "epub" is
                    // skipped), and 2 adds only "epub" rows; any other value adds nothing.
                    if (AELUtil.getSharedPrefrenceValue(getActivity(), "Main_Group_4", 0) == 0) {
                        final HashMap<String, Object> item = new HashMap<String, Object>();
                        item.put("Book_id", cursor.getString(cursor
                                .getColumnIndex("book_id")));
                        item.put("Author", cursor.getString(cursor
                                .getColumnIndex("book_author")));
                        item.put("Category", "");
                        item.put("title", cursor.getString(cursor
                                .getColumnIndex("book_name")));
                        item.put("Description", "");
                        item.put("ThumbnailUrl", cursor.getString(cursor
                                .getColumnIndex("book_thumbnail_path")));
                        item.put("FilePath", cursor.getString(cursor
                                .getColumnIndex("book_path")));
                        item.put("FileType", cursor.getString(cursor
                                .getColumnIndex("book_type")));

                        // The map keys are the ones AddToList reads to build a library entry,
                        // which is then appended to the shared list.
                        AddToList.addToLibraryList(item, arrayLibraryBean);
                    } else if (AELUtil.getSharedPrefrenceValue(getActivity(), "Main_Group_4", 0) == 1) {

                        if (book_ext0.equalsIgnoreCase("pdf")) {
                            final HashMap<String, Object> item = new HashMap<String, Object>();
                            item.put("Book_id", cursor.getString(cursor
                                    .getColumnIndex("book_id")));
                            item.put("Author", cursor.getString(cursor
                                    .getColumnIndex("book_author")));
                            item.put("Category", "");
                            item.put("title", cursor.getString(cursor
                                    .getColumnIndex("book_name")));
                            item.put("Description", "");
                            item.put("ThumbnailUrl", cursor.getString(cursor
                                    .getColumnIndex("book_thumbnail_path")));
                            item.put("FilePath", cursor.getString(cursor
                                    .getColumnIndex("book_path")));
                            item.put("FileType", cursor.getString(cursor
                                    .getColumnIndex("book_type")));
                            AddToList.addToLibraryList(item, arrayLibraryBean);
                        }

                    } else if (AELUtil.getSharedPrefrenceValue(getActivity(), "Main_Group_4", 0) == 2) {
                        if (book_ext0.equalsIgnoreCase("epub")) {
                            final HashMap<String, Object> item = new HashMap<String, Object>();
                            item.put("Book_id", cursor.getString(cursor
                                    .getColumnIndex("book_id")));
                            item.put("Author", cursor.getString(cursor
                                    .getColumnIndex("book_author")));
                            item.put("Category", "");
                            item.put("title", cursor.getString(cursor
                                    .getColumnIndex("book_name")));
                            item.put("Description", "");
                            item.put("ThumbnailUrl", cursor.getString(cursor
                                    .getColumnIndex("book_thumbnail_path")));
                            item.put("FilePath", cursor.getString(cursor
                                    .getColumnIndex("book_path")));
                            item.put("FileType", cursor.getString(cursor
                                    .getColumnIndex("book_type")));
                            AddToList.addToLibraryList(item, arrayLibraryBean);
                        }

                    }
                }

            } while (cursor.moveToNext());

            cursor.close();
            db.close();
        } catch (Exception e) {
            // On an exception the method logs it and returns whatever found held so far.
            e.printStackTrace();
        }
        return found;
    }

    public void updateLibraryList() {

        // A new adapter is built so that the list view shows the list arrayLibraryBean currently
        // refers to, including a new list assigned by sortLibraryList.
        libraryListAdapter = new BookLibraryListAdapter(getActivity(), arrayLibraryBean);
        mBookList.setAdapter(libraryListAdapter);

        if (arrayLibraryBean.size() > 0) {
            // For example, 12 entries show "12 " followed by the localized books string, and an
            // empty list shows blank text.
            mShowingBooksCount.setText(arrayLibraryBean.size() + " " + getResources().getString(R.string.books));
        } else {
            mShowingBooksCount.setText("");
        }
    }

    /**
     * Linear scan comparing each entry's book id with equals; returns false for an empty list.
     */
    private boolean hasLocalBook(String bookId) {
        for (Object item : arrayLibraryBean) {
            if (((LibraryBean) item).getBookid().equals(bookId)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Fetches update data for one collection off the UI thread and records in
     * Common.book_update_check the ids whose file path has changed on the server.
     */
    public class GetUpdataBookAsync extends AsyncTask<Void, Void, Void> {
        String bundleId;
        Context context;

        public GetUpdataBookAsync(Context context, String bundleId) {

            this.bundleId = bundleId;
            this.context = context;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected Void doInBackground(Void... args) {
            String serverresp = "";

            try {
                LektzService service = new LektzService(getActivity());
                serverresp = service.getupdateContentData(bundleId);
                // Both "output" and "Result" hold JSON text, so each is read as a string and
                // parsed again.
                JSONObject jsonObjectResponse = new JSONObject(serverresp);
                JSONObject output = new JSONObject(
                        jsonObjectResponse.getString("output"));
                JSONObject Result = new JSONObject(
                        output.getString("Result"));

                // The map is replaced before the status check, so a non-success status leaves it
                // empty; a failure before this line keeps the previous map.
                Common.book_update_check = new HashMap<String, String>();

                if (Result.getString("status").equals("success")) {


                    JSONArray bookInfo = output.getJSONArray("BookInfo");

                    for (int i = 0; bookInfo.length() > i; i++) {
                        JSONObject jsonObject = bookInfo.getJSONObject(i);


                        // Server entries are matched to local entries by id anywhere in the local
                        // list, so a book is checked whenever the local list holds that id. Any
                        // exception ends the loop and is only logged.
                        if (hasLocalBook(jsonObject.getString("id"))) {

                            String path = "";

                            // The locally stored path for the same id is read from the database so
                            // it can be compared with the server's file_path.
                            path = ReaderDB.getpathfromdb(context, jsonObject.getString("id"));


                            if (!path.equals(jsonObject.getString("file_path"))) {
                                // Maps the book id to the server path, for example id "42" stored
                                // with "a/old.epub" while the server sends "a/new.epub" records
                                // "42" to "a/new.epub"; equal paths add nothing.
                                Common.book_update_check.put(jsonObject.getString("id"), jsonObject.getString("file_path"));
                            }
                        }

                    }
                }
            } catch (JSONException e) {
                // Every failure, including a JSON parse error or a network failure, is only
                // logged, and the task still returns null.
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
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);

            // Runs on the UI thread after the fetch; the task does not change the list itself, so
            // this only redraws the existing rows.
            libraryListAdapter.notifyDataSetChanged();
            setNoBookViewVisibility(arrayLibraryBean.size());
        }
    }

    private void initUI(View v) {

        // Creates a new shared list every time the view is built, which discards entries from an
        // earlier instance of this fragment.
        arrayLibraryBean = new ArrayList<Object>();

        ivSync = (ImageView) v.findViewById(R.id.ivInfo);
        tvSyncInfo = (TextView) v.findViewById(R.id.tvSyncInfo);

        no_books = (TextView) v.findViewById(R.id.no_books);


        rlFooter = (RelativeLayout) v.findViewById(R.id.rlFooter);
        mDownloadCount = (TextView) v.findViewById(R.id.tvDownloadCount);
        mDownloadPercent = (TextView) v.findViewById(R.id.tvDownloadPercent);
        mDownloadProgress = (ProgressBar) v.findViewById(R.id.pbDownloadProgress);

        mBookList = (ListView) v.findViewById(R.id.book_list);
        mShowingBooksCount = (TextView) v.findViewById(R.id.tvShowingBooksCount);

        if (AELUtil.getPreference(getActivity(), "personal", "").equals("personal") || Common.personal_login) {
            tvSyncInfo = (TextView) v.findViewById(R.id.tvSyncInfo);
        } else {
            tvSyncInfo = (TextView) v.findViewById(R.id.tvSyncInfo);
        }
    }

    private void getMenuOptionType() {
        try {
            // A UserId above 0 shows the last sync time; otherwise both the sync text and the sync
            // icon are hidden but keep their space.
            if (AELUtil.getPreference(getActivity(), "UserId", 0) > 0) {
                tvSyncInfo.setVisibility(View.VISIBLE);
                tvSyncInfo.setText(Common.getSyncDateTime(getActivity()));
            } else {
                tvSyncInfo.setVisibility(View.INVISIBLE);
                ivSync.setVisibility(View.INVISIBLE);
            }
        } catch (Exception e) {
            // Any exception here, such as from reading the sync time, is logged and leaves the
            // views as they were.
            e.printStackTrace();
        }
    }

    /**
     * Shows the no-books text and hides the list when count is 0; any other count only makes the
     * list visible.
     */
    public void setNoBookViewVisibility(int count) {
        if (count == 0) {
            no_books.setVisibility(View.VISIBLE);
            mBookList.setVisibility(View.INVISIBLE);
        } else {
            mBookList.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        // The language is applied again on each configuration change, so resources that are loaded
        // later keep the chosen locale.
        Common.setLanguage(getActivity());
    }

    private void getSystemBrightness() {
        try {
            // Reads the "screen_brightness" system setting; if the setting is missing, the
            // exception is caught and no value is stored.
            int currentBrightness = Settings.System.getInt(getActivity().getContentResolver(), "screen_brightness");
            AELUtil.setPreference(getActivity(), "Originalbrightness", currentBrightness);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Orders entries by lower-cased book name, so "apple" sorts before "Banana"; every element
     * must be a LibraryBean with a non-null name.
     */
    class LibraryByTitleComparator implements Comparator<Object> {

        @Override
        public int compare(Object left, Object right) {
            LibraryBean one = (LibraryBean) left;
            LibraryBean other = (LibraryBean) right;

            return one.getBook_name().toLowerCase().compareTo(other.getBook_name().toLowerCase());
        }
    }

    /**
     * Compares lower-cased book names in the same way as the title comparator.
     */
    class LibraryByAuthorComparator implements Comparator<Object> {

        @Override
        public int compare(Object left, Object right) {
            LibraryBean one = (LibraryBean) left;
            LibraryBean other = (LibraryBean) right;

            return one.getBook_name().toLowerCase().compareTo(other.getBook_name().toLowerCase());
        }
    }

    /**
     * Reloads the list from the database, then orders it by "Main_Group_3": 0 and 1 use the
     * comparators, 2 uses recent reading order, and any other value keeps database order; the
     * adapter is rebuilt in every case.
     */
    public void sortLibraryList() {
        arrayLibraryBean.clear();
        refreshBookList();
        if (AELUtil.getSharedPrefrenceValue(getActivity(), "Main_Group_3", 0) == 0) {
            Collections.sort(arrayLibraryBean, new LibraryByTitleComparator());
        } else if (AELUtil.getSharedPrefrenceValue(getActivity(), "Main_Group_3", 0) == 1) {
            Collections.sort(arrayLibraryBean, new LibraryByAuthorComparator());
        } else if (AELUtil.getSharedPrefrenceValue(getActivity(), "Main_Group_3", 0) == 2) {
            try {
                // Example: with recent names ["B", "A"] and the list [A, B, C], the first loop
                // gives [B, A] and the second loop appends C, giving [B, A, C].
                ArrayList<String> list = Common.getRecentlyReadBook(getActivity());
                ArrayList<Object> new_list = new ArrayList<Object>();
                // The recent list's order drives the result, and items are matched by book name.
                // Books not in the recent list follow in their existing order, and each item is
                // added only once.
                for (String orderedID : list) {
                    for (Object item : arrayLibraryBean) {
                        if (((LibraryBean) item).getBook_name().equals(orderedID) && !new_list.contains(item)) {
                            new_list.add(item);
                        }
                    }
                }
                for (Object item : arrayLibraryBean) {
                    if (!new_list.contains(item)) {
                        new_list.add(item);
                    }
                }
                // Clearing empties the old list object before the shared field points to new_list.
                arrayLibraryBean.clear();
                arrayLibraryBean = new_list;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        updateLibraryList();
    }

    /**
     * Besides closing the dialog, this clears the shared list and restarts the screen by recreating
     * the current activity.
     */
    public void dismissProcessDialog() {
        // Dismisses the dialog only when one exists and is showing, so the call does not fail when
        // there is no dialog.
        if (progressDialog != null && progressDialog.isShowing())
            progressDialog.dismiss();
        arrayLibraryBean.clear();
        getActivity().recreate();
    }

}
