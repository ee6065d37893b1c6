/*
 * Shows a list of store books fetched from the server and lets the user switch category from a
 * spinner or narrow the list with a search box. onCreate reads flags and indexes that other
 * screens leave in Common, then starts one of two background loads. A category load fills the
 * spinner, and a book load (publisherContent) builds the book list and the shared collection list
 * that feed the list adapter. Spinner picks and search-box changes trigger reloads or text
 * filtering. AddtoLibraryAsync sends one book to the user's library and stores it, its collection
 * items and any assessments in ReaderDB.
 */
package com.valvora.SirCRReddyCollege;

import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.Html;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.Filter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.core.view.MenuItemCompat;

import com.valvora.SirCRReddyCollege.adapter.StoreListAdapter;
import com.valvora.SirCRReddyCollege.bean.AssessmentBean;
import com.valvora.SirCRReddyCollege.bean.BookBean;
import com.valvora.SirCRReddyCollege.bean.CollectionBean;
import com.valvora.SirCRReddyCollege.bean.LibraryBean;
import com.valvora.SirCRReddyCollege.db.ReaderDB;
import com.valvora.SirCRReddyCollege.exceptionHandler.ExceptionHandler;
import com.valvora.SirCRReddyCollege.net.LektzService;
import com.valvora.SirCRReddyCollege.util.AELUtil;
import com.valvora.SirCRReddyCollege.util.Common;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Screen state lives partly in fields set by the background tasks and partly in static Common
 * fields, so the tasks must run on this activity's UI-thread lifecycle callbacks to update views.
 */
public class CategoryActivity extends AppCompatActivity {

    /**
     * Replaced wholesale by each successful book load; stays null until the first one finishes,
     * which onPostExecute treats the same as an empty list.
     */
    private ArrayList<BookBean> mBookList;
    private ListView mList;
    private TextView message_status, category_name;
    private Spinner mCategory;
    Toolbar toolbar;
    /**
     * Static and public, so it outlives this activity; AddtoLibraryAsync reads it to find the
     * collection items that belong to the book being added.
     */
    public static ArrayList<CollectionBean> mColletionList;
    public static BookBean bookBeant;
    StoreListAdapter Adapter;
    Filter filter;
    TextView tool_title;
    ImageView ivMenu;
/**
 * Stays false until the first touch or key event reaches the activity, which lets the spinner
 * listener tell a user pick from the selections the widget fires on its own when an adapter or
 * selection is set.
 */
private boolean userIsInteracting;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.announcement_main);
        // A failure to install the handler is only logged, so the screen still loads.
        try {
            Thread.setDefaultUncaughtExceptionHandler(new ExceptionHandler(getApplicationContext()));
        } catch (Exception e) {
            e.printStackTrace();
        }
        initUI();

        // Search mode is chosen by the caller through Common; onCreateOptionsMenu clears the flag
        // once the search field has been expanded.
        if (Common.is_search_enabled) {
            if (Common.isOnline(getApplicationContext())) {
                // An index of -1 means no category was picked, so the dashboard is loaded by the
                // stored main category name and the spinner is hidden.
                if (Common.store_cat_select_id == -1) {
                    mCategory.setVisibility(View.GONE);
                    new publisherContent("dash",Common.store_main_sel_cat_name).execute();
                } else {
                    mCategory.setVisibility(View.VISIBLE);
                    category_name.setVisibility(View.VISIBLE);
                    // With a category index present in search mode, the dashboard is loaded with
                    // "0" as its category argument and the spinner is still filled, without
                    // preselecting anything.
                    new publisherContent("dash","0").execute();
                    spinner_load(Common.store_cat_list, 0);
                }
            } else {
                AELUtil.showAlert(getApplicationContext(), "No internet available");
            }
        } else {
            if (Common.isOnline(getApplicationContext())) {
                if (Common.is_store_cat_select) {
                    // Assumes store_cat_select_id is a valid index into store_cat_list; mode 1 in
                    // spinner_load then shows that same category as selected.
                    new publisherContent(Common.store_cat_list.get(Common.store_cat_select_id).getmCatId(), "").execute();
                    spinner_load(Common.store_cat_list, 1);
                } else {
                    // With no preselected category only the spinner is filled, from the server's
                    // categories. Its automatic first selection is ignored (see onItemSelected), so
                    // the list stays empty until the user picks a category.
                    new categoryContent().execute();
                }

            } else {
                AELUtil.showAlert(getApplicationContext(), "No internet available");
            }

        }


    }

    private void initUI() {
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setDisplayHomeAsUpEnabled(false);
        tool_title = (TextView)findViewById(R.id.toolbar_title);
        tool_title.setText("Book Store");
        mList = (ListView) findViewById(R.id.listView1);
        ivMenu = (ImageView)findViewById(R.id.ivMenu);
        message_status = (TextView) findViewById(R.id.message_status);
        category_name = (TextView) findViewById(R.id.category_name);
        category_name.setVisibility(View.VISIBLE);
        mCategory = (Spinner) findViewById(R.id.mSpinnerCat);
        mCategory.setVisibility(View.VISIBLE);
        // Lets the search box filter the list through setFilterText, which goes through the
        // adapter's Filter.
        mList.setTextFilterEnabled(true);
        // The menu icon acts as a back button and just closes this screen.
        ivMenu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();

            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
    }



    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.searchview_in_menu, menu);

        // Expanding the search field switches the toolbar to white; collapsing it restores the
        // blue toolbar and rebuilds the spinner.
        MenuItemCompat.OnActionExpandListener onActionExpandListener = new MenuItemCompat.OnActionExpandListener() {

            @Override
            public boolean onMenuItemActionExpand(MenuItem item) {
                toolbar.setBackgroundColor(Color.parseColor("#ffffff"));
                return true;
            }

            @Override
            public boolean onMenuItemActionCollapse(MenuItem item) {
                // Rebuilding the spinner resets its selection, but with no user pick behind it the
                // listener does not start a new load unless the user has already interacted.
                spinner_load(Common.store_cat_list, 0);
                toolbar.setBackgroundColor(Color.parseColor("#007ee2"));
                return true;
            }

        };

        MenuItem menuItem = menu.findItem(R.id.menu_search);
        MenuItemCompat.setOnActionExpandListener(menuItem, onActionExpandListener);
        // When the screen was opened for searching, the field is opened at once and the category
        // controls are hidden.
        if (Common.is_search_enabled) {
            menuItem.expandActionView();

            category_name.setVisibility(View.GONE);
            mCategory.setVisibility(View.GONE);

            // Cleared here so that a later menu rebuild does not force the search field open
            // again.
            Common.is_search_enabled = false;
        }
        SearchView searchView = (SearchView) menu.findItem(R.id.menu_search).getActionView();
        EditText edtSearch = (EditText) searchView.findViewById(R.id.search_src_text); // inner
        // EditText
        edtSearch.setTextColor(Color.parseColor("#808080"));
        searchView.setQueryHint(Html.fromHtml("<font color = #B8B8B8 >" + "Search by title, course code or university" + "</font>"));
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextChange(final String newText) {

                // Filtering and spinner changes are posted to the main looper so they run after
                // the current text-change callback has returned.
                Handler handler = new Handler(Looper.getMainLooper());

                handler.post(new Runnable() {

                    @Override
                    public void run() {
                        // Clearing the query removes the filter and rebuilds the spinner from the
                        // current category list.
                        if (TextUtils.isEmpty(newText)) {
                            mList.clearTextFilter();
                            spinner_load(Common.store_cat_list, 0);
                        } else {
                            // For example, typing "phy" passes "phy" to the adapter's Filter, and
                            // the list shows whatever entries that filter keeps.
                            mList.setFilterText(newText);
                        }

                    }
                });

                return true;
            }

            @Override
            public boolean onQueryTextSubmit(String query) {
                // Returning false leaves the submit to SearchView's default handling; filtering
                // already happens on each text change.
                return false;
            }
        });
        return true;
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        return super.onPrepareOptionsMenu(menu);
    }

@Override
    public void onUserInteraction() {
        super.onUserInteraction();
        this.userIsInteracting = true;
    }
    /**
     * Fills the spinner with category names in the same order as mFinal, so a spinner position
     * maps straight back to a LibraryBean. selectMode 1 also selects Common.store_cat_select_id
     * and shows its name; any other value leaves the widget's default selection.
     */
    public void spinner_load(final ArrayList<LibraryBean> mFinal, final int selectMode) {

        ArrayList<String> final_list = new ArrayList<String>();

        for (LibraryBean bean : mFinal) {
            final_list.add(bean.getmCatName());
        }

        ArrayAdapter<String> arrayAdapter = new ArrayAdapter<String>(CategoryActivity.this, android.R.layout.simple_spinner_item, final_list);
        arrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        mCategory.setAdapter(arrayAdapter);
        mCategory.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            @Override
            public void onItemSelected(AdapterView<?> adapterview, View view, int position, long id) {
    // Selections fired before any user interaction are skipped, including the ones caused by
    // setAdapter and setSelection in onCreate.
    if(userIsInteracting) {
                ((TextView) view).setText(null);


                // The picked category's name goes into the separate label and its id starts a
                // category book load, which replaces the list when it finishes.
                LibraryBean localBean = mFinal.get(position);
                String category_id = localBean.getmCatId();
                category_name.setText(localBean.getmCatName());
                new publisherContent(category_id, "").execute();
            }

            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterview) {

            }
        });

        // Relies on store_cat_select_id being a valid index into Common.store_cat_list, which the
        // mode-1 caller passes as mFinal.
        if (selectMode == 1) {
            mCategory.setSelection(Common.store_cat_select_id);
            category_name.setVisibility(View.VISIBLE);
            category_name.setText(Common.store_cat_list.get(Common.store_cat_select_id).getmCatName());
        }

    }
    /**
     * Loads the store's categories off the UI thread into Common.store_cat_list, then fills the
     * spinner from them.
     */
    public class categoryContent extends AsyncTask<Void, Void, ArrayList<LibraryBean>> {

        @Override
        protected ArrayList<LibraryBean> doInBackground(Void... params) {
            ArrayList<LibraryBean> categories = new ArrayList<LibraryBean>();
            try {
                // Only an "output" object whose Result.status is "success" yields categories; any
                // parse or network error is logged and leaves the list empty.
                JSONObject mObject = new JSONObject(new LektzService(getApplicationContext()).getCategoryData()).getJSONObject("output");
                if (mObject.getJSONObject("Result").getString("status").equalsIgnoreCase("success")) {
                    JSONArray catArray = mObject.getJSONArray("BookInfo");
                    for (int i = 0; i < catArray.length(); i++) {
                        LibraryBean bean = new LibraryBean();
                        bean.setmCatId(catArray.getJSONObject(i).getString("catId"));
                        bean.setmCatName(catArray.getJSONObject(i).getString("CatName"));
                        categories.add(bean);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return categories;
        }

        @Override
        protected void onPostExecute(ArrayList<LibraryBean> categories) {
            // The global list is replaced even when empty, so later spinner rebuilds through the
            // search callbacks also use the loaded categories.
            Common.store_cat_list = categories;
            spinner_load(Common.store_cat_list, 0);
        }
    }

    /**
     * Loads books either from the publisher dashboard or for one category, behind a modal progress
     * dialog, then shows them in the list or shows a "No Books Available" message.
     */
    public class publisherContent extends AsyncTask<Void, Void, Void> {
        String mId;
        ProgressDialog mDialog;
        String dash_cate_type;
        /**
         * An id of "dash" picks the dashboard call, with dash_cate_type as its category argument;
         * any other id is sent as a category id and dash_cate_type is not used.
         */
        public publisherContent(String trim,String dash_cate_type) {
            mId = trim;
            this.dash_cate_type = dash_cate_type;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            mDialog = new ProgressDialog(CategoryActivity.this);
            mDialog.setCancelable(false);
            mDialog.setMessage("Please wait..");
            mDialog.show();
        }

        @Override
        protected Void doInBackground(Void... params) {
            try {
                String mJsonData = null;
                if (mId.equals("dash")) {
                    // The second dashboard argument is passed as the fixed string "1000".
                    mJsonData = new LektzService(getApplicationContext()).publisherdashboard(dash_cate_type,"1000");
                } else {
                    mJsonData = new LektzService(getApplicationContext()).publisherContentData(mId);
                }

                // A null response leaves mBookList as it was before this load, so an earlier
                // result can stay on screen.
                if (null != mJsonData) {
                    JSONObject mObject = new JSONObject(mJsonData).getJSONObject("output");
                    JSONObject result = mObject.getJSONObject("Result");
                    String status = result.getString("status");

                    if (status.equalsIgnoreCase("success")) {

                        // Both lists are built fresh before the loop, so books parsed before a
                        // failing entry are kept and shown.
                        mBookList = new ArrayList<BookBean>();
                        mColletionList = new ArrayList<CollectionBean>();
                        JSONArray bookArray = mObject.getJSONArray("BookInfo");
                        for (int i = 0; i < bookArray.length(); i++) {

                            JSONObject bookObject = bookArray.getJSONObject(i);

                            BookBean bean = new BookBean();

                            // The user id comes from preferences with 0 as the default.
                            bean.setUserId(String.valueOf(AELUtil.getPreference(getApplicationContext(), "UserId", 0)));
                            bean.setBookId(bookObject.getString("cntId"));
                            bean.setBookType("cloud");
                            bean.setBookTitle(bookObject.getString("cntName"));
                            bean.setBookThumbnailUrl(bookObject.getString("ThumbImage"));
                            bean.setBookAuthor(bookObject.getString("cntAuthorName"));
                            bean.setBookDescription(bookObject.getString("cntDesc"));
                            bean.setCntPrice(bookObject.getString("cntPrice"));

                            bean.setBookLibraryType("Personal");
                            bean.setBookCategory(bookObject.getString("cntCatName"));

                            // Optional fields use has() so a missing key gives an empty string or
                            // leaves the bean field unset instead of throwing; required keys such
                            // as cntId and cntName throw and end the parse.
                            if (bookObject.has("univName")) {
                                bean.setUniversityName(bookObject.getString("univName"));
                            } else {
                                bean.setUniversityName("");
                            }
                            bean.setSubjectCode(bookObject.getString("cntCode"));

                            if (bookObject.has("Expiry_status"))
                                bean.setExpiryStatus(bookObject.getString("Expiry_status"));
                            if (bookObject.has("discountInPercentage"))
                                bean.setdiscountPerc(bookObject.getString("discountInPercentage"));
                            if (bookObject.has("discountInPrice"))
                                bean.setdiscountPrice(bookObject.getString("discountInPrice"));
                            if (bookObject.has("DiscountTotal"))
                                bean.setdiscountTotal(bookObject.getString("DiscountTotal"));
                            if (bookObject.has("publisherId"))
                                bean.setpublisherId(bookObject.getString("publisherId"));
                            else
                                bean.setpublisherId("");

                            if (bookObject.has("publisherName"))
                                bean.setpublisherName(bookObject.getString("publisherName"));
                            else
                                bean.setpublisherName("");

                            if (bookObject.has("purchaseType"))
                                bean.setpurchaseType(bookObject.getString("purchaseType"));
                            else
                                bean.setpurchaseType("");
                            if(bookObject.has("BookType"))
                                bean.setbookReadType(bookObject.getString("BookType"));
                            if(bookObject.has("DeviceId"))
                                bean.setDeviceId(bookObject.getString("DeviceId"));
                            mBookList.add(bean);

                            // The "collection" value is read as a string and then parsed as a JSON
                            // array of that book's files.
                            JSONArray subArray = new JSONArray(bookObject.getString("collection"));
                            for (int j = 0; j < subArray.length(); j++) {

                                JSONObject subobject = subArray.getJSONObject(j);
                                CollectionBean subbean = new CollectionBean();

                                subbean.setUserId(String.valueOf(AELUtil.getPreference(getApplicationContext(), "UserId", 0)));
                                // Each collection item stores its parent book's cntId as its
                                // collection id, which is how AddtoLibraryAsync later matches
                                // items to a book.
                                subbean.setCollectionId(bookObject.getString("cntId"));
                                subbean.setBookID(subobject.getString("id"));
                                subbean.setFileType(subobject.getString("file_type"));
                                subbean.setBookName(subobject.getString("name"));
                                subbean.setBookThumbnailUrl(subobject.getString("file_path"));
                                subbean.setBookDescription(subobject.getString("file_desc"));

                                subbean.setImageThumbnailUrl(bookObject.getString("ThumbImage"));
                                mColletionList.add(subbean);
                            }

                        }
                    } else {
                        // A non-success status sets an empty list so the screen shows "No Books
                        // Available" instead of keeping older results.
                        mBookList = new ArrayList<BookBean>();
                    }
                }
            } catch (Exception e) {
                // Errors are only logged, and onPostExecute still runs and dismisses the dialog.
                e.printStackTrace();
            }

            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
            if (mDialog.isShowing())
                mDialog.dismiss();

            if ((mBookList == null) || (mBookList.isEmpty())) {

                message_status.setText("No Books Available");
                message_status.setVisibility(View.VISIBLE);
                mList.setVisibility(View.GONE);

            } else {
                mList.setVisibility(View.VISIBLE);
                message_status.setVisibility(View.INVISIBLE);
                Adapter = new StoreListAdapter(CategoryActivity.this, mBookList, mColletionList);
                mList.setAdapter(Adapter);
                // The filter is taken from each new adapter, since every load creates a new
                // StoreListAdapter.
                filter = Adapter.getFilter();
            }

        }
    }

    /**
     * Adds one book to the user's library on the server and, on success, saves the book, its
     * collection items and its assessments in ReaderDB.
     */
    public class AddtoLibraryAsync extends AsyncTask<Void, Void, Void> {
        ProgressDialog progressDialog;
        String mCntId = "";
        String status = "";
        BookBean bean = null;
        JSONObject mResult = null;
        View view = null;
        /**
         * Only the content id and the book bean are used by the task; the view is kept in a field.
         */
        public AddtoLibraryAsync(Context applicationContext, String mCntid, BookBean onlineDataBean, View view) {
            mCntId = mCntid;
            bean = onlineDataBean;
            this.view = view;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressDialog = new ProgressDialog(CategoryActivity.this);
            progressDialog.setCancelable(false);
            progressDialog.setCanceledOnTouchOutside(false);
            progressDialog.setMessage("Adding book..Please wait");
            progressDialog.show();
        }

        @Override
        protected Void doInBackground(Void... params) {

            try {

                String mJsonData = new LektzService(CategoryActivity.this).userAddLibrary(mCntId, "");
                JSONObject output = new JSONObject(mJsonData).getJSONObject("output");
                mResult = output.getJSONObject("Result");

                // status is set before orderId is read, so a reply without orderId still reports
                // the server's status but skips the local saves.
                status = mResult.getString("status");
                // The value is discarded; the call only requires the key to be present, because
                // getString throws when it is missing.
                mResult.getString("orderId");

                if (status.equals("success")) {
                    // The stored expiry flag becomes "true" for a book whose status is "Expired"
                    // (case-insensitive) and "false" for any other value.
                    if (bean.getExpiryStatus().equalsIgnoreCase("Expired")) {
                        bean.setExpiryStatus("true");
                    } else {
                        bean.setExpiryStatus("false");
                    }

                    ReaderDB.addstorebooks(getApplicationContext(), bean);

                    // Scans the whole shared collection list from the last book load and stores
                    // only the items whose collection id equals this book's id.
                    for (int i = 0; i < mColletionList.size(); i++) {

                        CollectionBean subbean = mColletionList.get(i);
                        if (TextUtils.equals(subbean.getCollectionId(), bean.getBookId())) {
                            ReaderDB.addstorecollections(getApplicationContext(), subbean);
                        }
                    }

                    // for Add assessment details
                    JSONArray assessmentArray = null;
                    try {
                        // A missing "Personal" array throws a JSONException that is caught below,
                        // so the book and its collection items stay saved with no assessments.
                        assessmentArray = mResult.getJSONArray("Personal");
                        for (int i = 0; i < assessmentArray.length(); i++) {
                            AssessmentBean assessmentBean = new AssessmentBean();

                            JSONObject jobject = assessmentArray.getJSONObject(i);
                            JSONObject object = new JSONObject(String.valueOf(jobject.getJSONObject("Assessment")));


                            assessmentBean.set_Assessment_id(object.getString("assId"));
                            assessmentBean.set_Assessment_duration(object.getString("duration"));
                            assessmentBean.set_Assessment_no_of_question(object.getString("totalQuestions"));
                            assessmentBean.set_Total_marks(object.getString("totalmark"));
                            String path = object.getString("filePath");
                            // Takes the file name between the last "/" and the last "." of
                            // filePath; a path without a "." makes substring fail, and the outer
                            // catch ends the save.
                            String temp = object.getString("filePath").substring(path.lastIndexOf("/") + 1, path.lastIndexOf("."));

                            // Adds the assessment id to the zip name: filePath ".../quiz.zip" with
                            // assId "12" gives temp "quiz" and the stored path ".../quiz12.zip".
                            assessmentBean.set_Assessment_path(path.replace(temp + ".zip", temp + object.getString("assId") + ".zip"));
                            assessmentBean.set_Assessment_name(object.getString("title"));
                            assessmentBean.set_Course_id(object.getString("cntId"));
                            assessmentBean.set_Test_status("error");

                            JSONArray tmp = object.getJSONArray("tocList");
                            String toc_tmp = "";

                            // Joins the table-of-contents entries with a newline after each, so
                            // ["A","B"] becomes "A\nB\n".
                            for (int j = 0; j < tmp.length(); j++) {
                                String strtmp = tmp.getString(j);
                                toc_tmp = toc_tmp + strtmp + "\n";
                            }
                            assessmentBean.set_Toc_list(toc_tmp);
                            ReaderDB.add_assessment(getApplicationContext(), assessmentBean);

                        }
                    } catch (JSONException e1) {
                        // Assessment parse errors are logged here and do not change status, so the
                        // success message still shows.
                        e1.printStackTrace();
                    }

                }

            } catch (Exception e) {

            }

            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
            if (progressDialog.isShowing())
                progressDialog.dismiss();
            // Only the exact status "success" counts as added; the status compare here and in
            // doInBackground is case-sensitive.
            if (status.equals("success")) {
                Toast.makeText(getApplicationContext(), "Successfully added to Library", Toast.LENGTH_SHORT).show();
            }
            else
            {
                // Any other result shows this message, including the empty status left behind when
                // the request or parsing fails.
                Toast.makeText(getApplicationContext(), "Already in Library", Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Returns true for every item without acting on it, so selecting any menu item does
        // nothing.
        return true;
    }

}
