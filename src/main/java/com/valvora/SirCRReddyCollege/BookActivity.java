/*
 * Shows the books and assessments of one collection as two action-bar tabs over a ViewPager,
 * taking the collection id and display name from the intent extras "col_id" and "book_name". It
 * keeps one static list of library entries. The search, sort and side-load helpers refill that
 * list and then pass it to updateLibraryList, which wraps it in a new adapter. When the device is
 * online and Common.need_book_sync is set, onCreate starts two background tasks. One refreshes the
 * stored chart data. The other rewrites the local book, collection and assessment tables from the
 * server and then recreates the activity. While a download task is running, the back key and the
 * menu button show a dialog instead of finishing the screen.
 */
package com.valvora.SirCRReddyCollege;

import android.app.ActionBar;
import android.app.AlertDialog;
import android.app.FragmentTransaction;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.NetworkOnMainThreadException;
import android.provider.Settings;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.valvora.SirCRReddyCollege.adapter.BookLibraryListAdapter;
import com.valvora.SirCRReddyCollege.asyntask.DownloadAsyncTask;
import com.valvora.SirCRReddyCollege.bean.AssessmentBean;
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
import com.valvora.SirCRReddyCollege.util.StoreDownloadInfo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BookActivity extends FragmentActivity implements
		ActionBar.TabListener {

	/**
	 * Kept in step with the action-bar tabs in both directions: swiping selects the matching tab,
	 * and tapping a tab moves the pager.
	 */
	private ViewPager viewPager;
	private TabsPagerAdapter mAdapter;
	private ActionBar actionBar;
	private TextView tvTitle, mShowingBooksCount, no_books;
	private ImageView book_store, ivBack, ivSearch, ivSync, ivBack2;
	private ListView mBookList;
	private RelativeLayout rlMain, rlSearch, rlFooter;
	private EditText etSearch;
	/**
	 * Static, so the list outlives any one activity instance. searchBook and sortLibraryList
	 * assign a new list to it, so a reference taken earlier no longer sees later changes. initUI
	 * also replaces it on every creation.
	 */
	public static ArrayList<Object> arrayLibraryBean;
	private BookLibraryListAdapter libraryListAdapter;
	private ProgressDialog progressDialog;
	private TextView mDownloadCount, mDownloadPercent, tvSyncInfo;
	private ProgressBar mDownloadProgress;
	/**
	 * Null until startDownloadProcess runs. onBackPressed and the menu button read its status to
	 * decide whether leaving is allowed.
	 */
	public DownloadAsyncTask downloadAsyncTask;
	/**
	 * Static copy of the "book_name" extra, set in onCreate.
	 */
	public static String book_name = "";
	/**
	 * Value of the "col_id" extra. refreshBookList loads the sub-collections of this id.
	 */
	String collection_main_id;
	public boolean deleteOnLogOut;
	/**
	 * The order fixes the tab positions: index 0 is Books and index 1 is Assessments, matching the
	 * cases in TabsPagerAdapter.getItem. getCount returns this length.
	 */
	private String[] tabs = { "Books", "Assessments" };
	/**
	 * Set to true only when CancelDownloadProcess cancels a running download. Nothing in this
	 * class resets it.
	 */
	public boolean flag;
	/**
	 * Static values written by SyncAsyncTask just before the book-details request that sends them.
	 */
	public static String inst_id = "",role_user="";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		try {
			DisplayMetrics metrics = BookActivity.this.getResources()
					.getDisplayMetrics();
			float density = metrics.density;
			// Android defines density relative to a 160 dpi baseline, so a density of 2.0 logs
			// 320. Any failure is only printed.
			float dpi = (metrics.density * 160f);
			AELUtil.log("DPI : " + density + " : " + dpi);
		} catch (Exception e) {
			e.printStackTrace();
		}
		getIntent().getExtras();
		// Runs before setContentView, so whatever language it applies is already in effect when
		// the layout is inflated.
		Common.setLanguage(getThis());

		setContentView(R.layout.book_activity);
		// Must precede getMenuOptionType, which uses tvSyncInfo and ivSync found here. It must
		// also precede the sync tasks, because SyncAsyncTask adds to the list that initUI creates.
		initUI();
		getMenuOptionType();
		Common.is_book_store = false;
		Common.is_book_expab = false;
		// Both tasks run off the UI thread. The flag is cleared as soon as they start, so a later
		// creation, including the recreate at the end of the sync, does not sync again.
		if (Common.isOnline(getApplicationContext())
				&& Common.need_book_sync) {
			new getGraphDataAsync().execute();
			new SyncAsyncTask().execute();
			Common.need_book_sync = false;
		}
		// Neither the extras bundle nor its keys are checked, so the caller must supply
		// "book_name" and "col_id".
		Bundle extr = getIntent().getExtras();
		tvTitle.setText(extr.getString("book_name"));
		book_name = extr.getString("book_name");
		collection_main_id = extr.getString("col_id");
		viewPager = (ViewPager) findViewById(R.id.pager);
		actionBar = getActionBar();
		mAdapter = new TabsPagerAdapter(getSupportFragmentManager());
		viewPager.setAdapter(mAdapter);
		actionBar.setHomeButtonEnabled(false);
		// In tab navigation mode this activity is the listener for every tab, so onTabSelected
		// receives each tab change.
		actionBar.setNavigationMode(ActionBar.NAVIGATION_MODE_TABS);
		// Adding Tabs
		for (String tab_name : tabs) {
			actionBar
					.addTab(actionBar.newTab().setText(tab_name)
							.setTabListener(this));
		}
		// on swiping the viewpager make respective tab selected
		viewPager
				.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

					@Override
					public void onPageSelected(int position) {

						// Position n selects tab n. This works because the adapter pages and the
						// tabs are built from the same array in the same order.
						actionBar.setSelectedNavigationItem(position);
					}

					@Override
					public void onPageScrolled(int position,
							float positionOffset, int positionOffsetPixels) {

					}

					@Override
					public void onPageScrollStateChanged(int state) {

					}
				});

	}

	@Override
	public void onTabReselected(ActionBar.Tab tab, FragmentTransaction ft) {

	}

	@Override
	public void onTabSelected(ActionBar.Tab tab, FragmentTransaction ft) {
		// A tab's position is its index in tabs, which is also its page index in the adapter.
		viewPager.setCurrentItem(tab.getPosition());
	}

	@Override
	public void onTabUnselected(ActionBar.Tab tab, FragmentTransaction ft) {
	}

	@Override
	protected void onStart() {
		super.onStart();
		// Records the current system brightness every time the activity becomes visible, not only
		// on first creation.
		getSystemBrightness();
	}

	public TextView getShwoingBooksCount() {
		// Returns the label that updateLibraryList writes the "N books" count into.
		return mShowingBooksCount;
	}

	/**
	 * Empties the shared list and reloads the entries under collection_main_id for the stored
	 * UserId. The id is 0 when no user is stored.
	 */
	private void refreshBookList() {
		arrayLibraryBean.clear();
		int sortType = AELUtil.getPreference(getThis(), "Main_Group_2", 0);
		if(sortType == 0){
			arrayLibraryBean = ReaderDB.getCollections_sub(getThis(),
					arrayLibraryBean, collection_main_id,
					AELUtil.getPreference(getThis(), "UserId", 0));
		}else{
			arrayLibraryBean = ReaderDB.getCollections_sub(getThis(),
					arrayLibraryBean, collection_main_id,
					AELUtil.getPreference(getThis(), "UserId", 0));
		}
	}

	public ImageView getInfo() {
		return ivSync;
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	/**
	 * Common.arrayListDownloadedBooks must hold at least one entry. Only its first item is passed
	 * to the new task, and the task is also given the adapter to report to.
	 */
	public void startDownloadProcess(final Context context,
			final BookLibraryListAdapter libraryListAdapter) {
		downloadAsyncTask = new DownloadAsyncTask(context, libraryListAdapter);
		downloadAsyncTask.execute(Common.arrayListDownloadedBooks.get(0));

	}

	public TextView getSyncInfo() {
		return tvSyncInfo;
	}

	public TextView getDownloadPercent() {
		return mDownloadPercent;
	}

	/**
	 * Does nothing unless the task is running. cancel(true) also interrupts the worker thread, and
	 * flag records that a cancel happened.
	 */
	public void CancelDownloadProcess() {

		if (downloadAsyncTask != null
				&& downloadAsyncTask.getStatus() == AsyncTask.Status.RUNNING) {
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
	 * Scans every row of the downloadedbook table, opened through DBHelper as "AELULektz" at
	 * version 33, and considers only rows whose book_id contains "sideload". The "Main_Group_4"
	 * value filters which of those rows are added to the list: 0 adds all, 1 adds only pdf and 2
	 * adds only epub, ignoring case, while any other value adds none. The result is true if any
	 * side-loaded row exists, even when the filter added nothing. For example, a row "sideload_3"
	 * of type EPUB with filter 1 is skipped but still makes the result true.
	 */
	public boolean sideLoadBooks() {
		SQLiteDatabase myDataBase = new DBHelper(this, "AELULektz", null,
				33).getReadableDatabase();
		Cursor cursor = null;
		boolean sideLoad = false;
		try {
			cursor = myDataBase.rawQuery("SELECT * FROM downloadedbook", null);
			// An empty table skips the loop, and the method returns false.
			if (cursor.getCount() > 0) {
				if (cursor.moveToFirst()) {
					do {
						String book_type = cursor.getString(cursor
								.getColumnIndex("book_type"));
						String bookId = cursor.getString(cursor
								.getColumnIndex("book_id"));
						// The marker may appear anywhere in the id, not only as a prefix.
						if (bookId.contains("sideload")) {
							if (AELUtil.getSharedPrefrenceValue(getThis(),
									"Main_Group_4", 0) == 0) {
								HashMap<String, Object> libraryMap = new HashMap<String, Object>();
								libraryMap.put("Book_id", cursor
										.getString(cursor
												.getColumnIndex("book_id")));
								libraryMap.put("Author", cursor
										.getString(cursor
												.getColumnIndex("book_author")));
								// The downloadedbook row gives no category or description, so both
								// are set to empty strings.
								libraryMap.put("Category", "");
								libraryMap.put("title", cursor.getString(cursor
										.getColumnIndex("book_name")));
								libraryMap.put("Description", "");
								libraryMap.put("ThumbnailUrl", cursor
										.getString(cursor
												.getColumnIndex("book_thumbnail_path")));
								libraryMap.put("FilePath", cursor.getString(cursor
										.getColumnIndex("book_path")));
								libraryMap.put("FileType", cursor.getString(cursor
										.getColumnIndex("book_type")));
								// All three filter branches build the same map from the same
								// columns. They differ only in which book types they let through.
								AddToList.addToLibraryList(libraryMap,
										arrayLibraryBean);
							} else if (AELUtil.getSharedPrefrenceValue(getThis(),
									"Main_Group_4", 0) == 1) {
								if (book_type.equalsIgnoreCase("pdf")) {
									HashMap<String, Object> libraryMap = new HashMap<String, Object>();
									libraryMap.put("Book_id", cursor
											.getString(cursor
													.getColumnIndex("book_id")));
									libraryMap.put("Author", cursor
											.getString(cursor
													.getColumnIndex("book_author")));
									libraryMap.put("Category", "");
									libraryMap.put("title", cursor.getString(cursor
											.getColumnIndex("book_name")));
									libraryMap.put("Description", "");
									libraryMap.put("ThumbnailUrl", cursor
											.getString(cursor
													.getColumnIndex("book_thumbnail_path")));
									libraryMap.put("FilePath", cursor.getString(cursor
											.getColumnIndex("book_path")));
									libraryMap.put("FileType", cursor.getString(cursor
											.getColumnIndex("book_type")));
									AddToList.addToLibraryList(libraryMap,
											arrayLibraryBean);
								}
							} else if (AELUtil.getSharedPrefrenceValue(getThis(),
									"Main_Group_4", 0) == 2) {
								if (book_type.equalsIgnoreCase("epub")) {
									HashMap<String, Object> libraryMap = new HashMap<String, Object>();
									libraryMap.put("Book_id", cursor
											.getString(cursor
													.getColumnIndex("book_id")));
									libraryMap.put("Author", cursor
											.getString(cursor
													.getColumnIndex("book_author")));
									libraryMap.put("Category", "");
									libraryMap.put("title", cursor.getString(cursor
											.getColumnIndex("book_name")));
									libraryMap.put("Description", "");
									libraryMap.put("ThumbnailUrl", cursor
											.getString(cursor
													.getColumnIndex("book_thumbnail_path")));
									libraryMap.put("FilePath", cursor.getString(cursor
											.getColumnIndex("book_path")));
									libraryMap.put("FileType", cursor.getString(cursor
											.getColumnIndex("book_type")));
									AddToList.addToLibraryList(libraryMap,
											arrayLibraryBean);
								}
							}
							// Set for every side-loaded row, whether or not the filter added it.
							sideLoad = true;
						}
					} while (cursor.moveToNext());
				}
			}
			cursor.close();
			myDataBase.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return sideLoad;
	}

	/**
	 * A new adapter is built around the current list object on every call. This is needed because
	 * searchBook and sortLibraryList replace the list rather than changing it in place.
	 */
	public void updateLibraryList() {
		this.libraryListAdapter = new BookLibraryListAdapter(this,
				arrayLibraryBean);
		mBookList.setAdapter(libraryListAdapter);

		if (arrayLibraryBean.size() > 0) {
			// For example, three entries give "3 " followed by the localized R.string.books text.
			// An empty list clears the label.
			mShowingBooksCount.setText(arrayLibraryBean.size()

					+ " "
					+ getResources().getString(R.string.books));
		} else {
			mShowingBooksCount.setText("");
		}
	}

	private void initUI() {
		// Replaces whatever list an earlier instance left in the static field, so each creation
		// starts empty.
		arrayLibraryBean = new ArrayList<Object>();
		getActionBar().setDisplayShowHomeEnabled(false);
		getActionBar().setDisplayShowTitleEnabled(false);
		LayoutInflater mInflater = (LayoutInflater) this
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// The custom action-bar view is inflated without a parent. The search, back, menu and
		// store controls are looked up inside it, while the remaining views come from the
		// activity's own layout.
		View view = mInflater.inflate(R.layout.actionbar_book, null);
		getActionBar().setCustomView(view);
		getActionBar().setDisplayShowCustomEnabled(true);
		ivSync = (ImageView) findViewById(R.id.ivInfo);
		tvTitle = (TextView) findViewById(R.id.tvTitle);
		ivBack = (ImageView) view.findViewById(R.id.ivBack);
		ivBack2 = (ImageView) view.findViewById(R.id.ivMenu);
		rlMain = (RelativeLayout) view.findViewById(R.id.rlMain);
		rlSearch = (RelativeLayout) view.findViewById(R.id.rlSearch);
		tvSyncInfo = (TextView) findViewById(R.id.tvSyncInfo);
		no_books = (TextView) findViewById(R.id.no_books);
		rlFooter = (RelativeLayout) findViewById(R.id.rlFooter);
		book_store=(ImageView) view.findViewById(R.id.book_store);
		mDownloadCount = (TextView) findViewById(R.id.tvDownloadCount);
		mDownloadPercent = (TextView) findViewById(R.id.tvDownloadPercent);
		mDownloadProgress = (ProgressBar) findViewById(R.id.pbDownloadProgress);
		ivSearch = (ImageView) view.findViewById(R.id.ivSearch);
		etSearch = (EditText) view.findViewById(R.id.etSearch);
		// The search icon starts hidden, but its click listener is still set further down.
		ivSearch.setVisibility(View.INVISIBLE);
		mBookList = (ListView) findViewById(R.id.book_list);
		mShowingBooksCount = (TextView) findViewById(R.id.tvShowingBooksCount);
		// If view SearchBar
		ivBack.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				rlSearch.setVisibility(View.INVISIBLE);
				rlMain.setVisibility(View.VISIBLE);
				etSearch.setText("");
				AELUtil.hideSoftKeyboard(getThis());
			}
		});
		book_store.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// The store screen opens only when online. Otherwise an "unable to connect" alert
				// is shown and nothing else happens.
				if (Common.isOnline(getApplicationContext())) {
					Intent intent = new Intent(BookActivity.this, CategoryActivity.class);
					startActivity(intent);
				}else{
					AELUtil.showAlert(BookActivity.this, getResources()
							.getString(R.string.unabletoconnect));
				}
			}
		});
		ivBack2.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Applies the same rule as onBackPressed: finishing is blocked while a download
				// task is running.
				if (downloadAsyncTask != null
						&& downloadAsyncTask.getStatus() == AsyncTask.Status.RUNNING) {
					AlertDialog.Builder alertDialog = new AlertDialog.Builder(
							BookActivity.this);
					alertDialog.setTitle("Alert");
					alertDialog
							.setMessage("Please Wait..Untill download completes");
					alertDialog.setCancelable(false);
					alertDialog
							.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog,
										int which) {
									dialog.cancel();
								}
							});
					alertDialog.create().show();
				} else {
					finish();
				}
			}
		});

		// Live filtering is attached only when the stored "personal" preference is not "personal"
		// and Common.personal_login is false. In the other branch the icon still opens the search
		// bar, but typing filters nothing.
		if (!AELUtil.getPreference(getApplicationContext(), "personal", "")
				.equals("personal")
				&& !Common.personal_login) {
			tvSyncInfo = (TextView) findViewById(R.id.tvSyncInfo);
			ivSearch.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					rlSearch.setVisibility(View.VISIBLE);
					rlMain.setVisibility(View.INVISIBLE);
					etSearch.requestFocus();
				}
			});
			etSearch.addTextChangedListener(new TextWatcher() {

				public void onTextChanged(CharSequence s, int start,
						int before, int count) {

					// Every text change reloads the list from the database and filters it again.
					// The toast appears only when nothing matches a non-empty query.
					BookActivity.this.searchBook();
					if (arrayLibraryBean.size() == 0
							&& etSearch.getText().toString().length() > 0) {
						AELUtil.showToast(
								getThis(),
								getResources().getString(
										R.string.no_books_found));
					}
				}

				public void beforeTextChanged(CharSequence s, int start,
						int count, int after) {

				}

				public void afterTextChanged(Editable s) {

				}
			});
		} else {
			tvSyncInfo = (TextView) findViewById(R.id.tvSyncInfo);
			ivSearch.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					rlSearch.setVisibility(View.VISIBLE);
					rlMain.setVisibility(View.INVISIBLE);
					etSearch.requestFocus();
				}
			});
		}

	}

	@Override
	public void onBackPressed() {
		// While a download is running, the non-cancelable dialog keeps the activity open; its only
		// button just closes the dialog. Otherwise the activity finishes.
		if (downloadAsyncTask != null
				&& downloadAsyncTask.getStatus() == AsyncTask.Status.RUNNING) {
			AlertDialog.Builder alertDialog = new AlertDialog.Builder(this);
			alertDialog.setTitle("Alert");
			alertDialog.setMessage("Please Wait..Until download completes");
			alertDialog.setCancelable(false);
			alertDialog.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					dialog.cancel();
				}
			});
			alertDialog.create().show();
		} else {
			finish();
		}
	}

	/**
	 * Orders entries by book name after lowercasing both, so "apple" comes before "Banana". Every
	 * list item must be a LibraryBean with a non-null name, or the cast or toLowerCase throws.
	 */
	class LibraryByTitleComparator implements Comparator<Object> {
		@Override
		public int compare(Object openObj0, Object openObj1) {
			LibraryBean userBean0 = (LibraryBean) openObj0;
			LibraryBean userBean1 = (LibraryBean) openObj1;
			String username0 = (userBean0).getBook_name().toLowerCase();
			String username1 = userBean1.getBook_name().toLowerCase();
			return username0.compareTo(username1);
		}
	}

	class LibraryByAuthorComparator implements Comparator<Object> {
		@Override
		public int compare(Object openObj0, Object openObj1) {
			LibraryBean userBean0 = (LibraryBean) openObj0;
			LibraryBean userBean1 = (LibraryBean) openObj1;
			String username0 = (userBean0).getBook_name().toLowerCase();
			String username1 = userBean1.getBook_name().toLowerCase();
			return username0.compareTo(username1);
		}
	}

	/**
	 * Reloads the full list, then keeps entries whose lowercased name contains the lowercased
	 * query. For example, "ch" matches both "Chemistry" and "Zoo Chart". If an exception stops the
	 * loop partway, the matches found so far still become the new list.
	 */
	private void searchBook() {
		ArrayList<Object> searchBookList = new ArrayList<Object>();
		refreshBookList();
		try {
			String bookName = etSearch.getText().toString();
			for (Object book : arrayLibraryBean) {
				if (((LibraryBean) book).getBook_name().toLowerCase()
						.contains(bookName.toLowerCase())) {
					searchBookList.add(book);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		// The old list is emptied and then the field is pointed at the filtered copy, which
		// updateLibraryList shows.
		arrayLibraryBean.clear();
		arrayLibraryBean = searchBookList;
		updateLibraryList();

	}

	private void getMenuOptionType() {
		try {
			// A stored UserId greater than 0 counts as logged in and shows the last sync time.
			// Otherwise both the sync label and the sync icon are hidden.
			if (AELUtil.getPreference(getThis(), "UserId", 0) > 0) {
				tvSyncInfo.setVisibility(View.VISIBLE);
				tvSyncInfo.setText(Common.getSyncDateTime(getThis()));
			} else {
				tvSyncInfo.setVisibility(View.INVISIBLE);
				ivSync.setVisibility(View.INVISIBLE);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Downloads the user's library and assessments and replaces the local tables with them. A
	 * modal dialog is shown for the whole run, and the activity is recreated at the end.
	 */
	class SyncAsyncTask extends AsyncTask<Void, Void, Void> {
		/**
		 * Becomes true only when the book-details response reports Success and both book sections
		 * parse to the end. The sync time is saved only in that case.
		 */
		private boolean synced;
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			progressDialog = ProgressDialog.show(BookActivity.this, "", getResources().getString(R.string.sync));
			progressDialog.setCanceledOnTouchOutside(false);
			// The dialog cannot be dismissed by touch or by the back key, so the user waits until
			// onPostExecute closes it.
			progressDialog.setCancelable(false);
		}

		@Override
		protected Void doInBackground(Void... params) {
			// The stored numeric UserId as text, which is "0" when none is stored. It is written
			// into every book and collection row.
			String userId = String.valueOf(AELUtil.getPreference(
					getApplicationContext(), "UserId", 0));
			try {
				inst_id = Common.UNIV_COLL_ID;
				role_user = AELUtil
						.getPreference(getApplicationContext(), "campus_role_id", "");
				// Nested values are read with getString and parsed again. org.json's getString
				// turns a nested object into its JSON text, so the server may send either an
				// object or a JSON-encoded string.
				JSONObject json_body = new JSONObject(new LektzService(BookActivity.this)
						.bookDetailsServicesApiCall(inst_id,role_user));
				JSONObject output = new JSONObject(
						json_body.getString("output"));
				JSONObject Result = new JSONObject(
						output.getString("Result"));

				// The comparison ignores case. Any other status leaves the existing tables
				// untouched and synced false.
				if (Result.getString("status").equalsIgnoreCase("Success")) {
					try {
						ReaderDB db = new ReaderDB();
						// The old rows are removed before any inserts, so the tables end up
						// holding only this response. A deletion failure is printed, and parsing
						// continues anyway.
						StoreDownloadInfo.deleteAllInfo(BookActivity.this);
						db.deleteTable(BookActivity.this, "user_books");
						db.deleteTable(BookActivity.this, "collections_books");
						db.deleteTable(BookActivity.this, "assessment_info");
					} catch (Exception e) {
						e.printStackTrace();
					}
					String Library = output.getString("Library");
					JSONObject book_info_json = new JSONObject(Library);
					String book_info = book_info_json.getString("BookInfo");
					JSONArray jsonArray = new JSONArray(book_info);

					// Each Library book is stored with type "cloud" and library type "Library",
					// with the institution name as author, and is also added to the in-memory
					// list. A missing field read before the inner try throws to the outer handler,
					// which ends the whole sync with synced still false.
					for (int i = 0; i < jsonArray.length(); i++) {
						JSONObject obj = jsonArray.getJSONObject(i);
						BookBean bookBean = new BookBean();
						bookBean.setUserId(userId);
						bookBean.setBookId(obj.getString("id"));
						bookBean.setBookType("cloud");
						bookBean.setBookTitle(obj.getString("name"));
						bookBean.setBookThumbnailUrl(obj.getString("image_path"));
						bookBean.setBookAuthor(obj.getString("inst_name"));
						bookBean.setBookDescription(obj.getString("content_desc"));
						bookBean.setBookLibraryType("Library");
						bookBean.setClass_name(obj.getString("class_name"));
						bookBean.setImportQuest(obj.getString("important_question"));
						ReaderDB.addBookToLibrary(getApplicationContext(),
								bookBean);	
						// A failure inside this block skips the rest of this book's collection
						// items. The book row is already stored, and the loop moves on to the next
						// book.
						try {
							HashMap<String, Object> library = new HashMap<String, Object>();
							library.put("Collection_id", obj.getString("id"));
							library.put("Book_id", obj.getString("id"));
							library.put("Author", obj.getString("inst_name"));
							library.put("title", obj.getString("name"));
							library.put("Description",
									obj.getString("content_desc"));
							library.put("ThumbnailUrl",
									obj.getString("image_path"));

							AddToList.addToLibraryList(library,
									arrayLibraryBean);
							JSONArray collectionArray = new JSONArray(
									obj.getString("collection"));
							for (int j = 0; j < collectionArray.length(); j++) {
								JSONObject cobj = collectionArray
										.getJSONObject(j);
								CollectionBean collectionBean = new CollectionBean();
								collectionBean.setUserId(userId);
								// A collection row takes its collection id from the parent book
								// and its book id from the item. The content id is copied from the
								// parent only when the parent has cntId.
								collectionBean.setCollectionId(obj.getString("id"));
								collectionBean.setBookID(cobj.getString("id"));
								collectionBean.setFileType(cobj.getString("file_type"));
								collectionBean.setBookName(cobj.getString("name"));
								collectionBean.setBookThumbnailUrl(cobj
										.getString("file_path"));
								collectionBean.setBookDescription(cobj.getString("file_desc"));
								collectionBean.setImageThumbnailUrl(cobj.getString("image_path"));
								if (obj.has("cntId"))
									collectionBean.setContentId(obj.getString("cntId"));
								Log.i("tester","test3");
								ReaderDB.addCollections(getApplicationContext(),
										collectionBean);
								HashMap<String, Object> collectionMap = new HashMap<String, Object>();
								
								collectionMap.put("User_id", userId);
								collectionMap.put("Collection_id", obj.getString("id"));
								collectionMap.put("Book_id", cobj.getString("id"));
								collectionMap.put("Book_name", cobj.getString("name"));
								collectionMap.put("Book_type", cobj.getString("file_type"));
								collectionMap.put("File_Desc", cobj.getString("file_desc"));
								collectionMap.put("File_path",cobj.getString("file_path"));
								collectionMap.put("Image_path",cobj.getString("image_path"));
								Log.i("tester","test4");
								AddToList.collectionList(
										collectionMap, arrayLibraryBean);
							}
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
					// The Personal section has no inner try, so a missing field in any personal
					// book or item stops the sync there with synced false. The Library rows
					// already inserted remain.
					String personal_book_info = output.getString("Personal");
					JSONObject personal_json = new JSONObject(
							personal_book_info);
					String personal_main_json = personal_json.getString("BookInfo");
					Log.i("ding",personal_main_json);
					JSONArray personal_array = new JSONArray(personal_main_json);

					for (int i = 0; i < personal_array.length(); i++) {
						JSONObject obj = personal_array.getJSONObject(i);
						BookBean bookBean = new BookBean();
						bookBean.setUserId(userId);
						bookBean.setBookId(obj.getString("id"));
						bookBean.setBookType("cloud");
						bookBean.setBookTitle(obj.getString("name"));
						bookBean.setBookThumbnailUrl(obj.getString("image_path"));
						// Personal books use author_name as author and also carry a subject code
						// and an expiry status.
						bookBean.setBookAuthor(obj.getString("author_name"));
						bookBean.setBookDescription(obj.getString("content_desc"));
						bookBean.setBookLibraryType("Personal");
						bookBean.setSubjectCode(obj.getString("content_code"));
						bookBean.setExpiryStatus(obj.getString("expiry_status"));
						bookBean.setImportQuest(obj.getString("important_question"));
						ReaderDB.addBookToLibrary(getApplicationContext(),
								bookBean);

						HashMap<String, Object> library = new HashMap<String, Object>();
						library.put("Collection_id", obj.getString("id"));
						library.put("Book_id", obj.getString("id"));
						library.put("Author", obj.getString("author_name"));
						library.put("title", obj.getString("name"));
						library.put("Description",
								obj.getString("content_desc"));
						library.put("ThumbnailUrl",
								obj.getString("image_path"));
						library.put("FilePath", "");
						library.put("FileType", "");
						library.put("SideLoad", false);
						Log.i("tester","test6");
						AddToList.addToLibraryList(library,
								arrayLibraryBean);
						JSONArray PersonalCollectionArray = new JSONArray(
								obj.getString("collection"));
						for (int k = 0; k < PersonalCollectionArray.length(); k++) {
							JSONObject Pobj = PersonalCollectionArray
									.getJSONObject(k);
							CollectionBean collectionBean = new CollectionBean();
							collectionBean.setUserId(userId);
							collectionBean.setCollectionId(obj.getString("id"));
							collectionBean.setBookID(Pobj.getString("id"));
							collectionBean.setFileType(Pobj.getString("file_type"));
							collectionBean.setBookName(Pobj.getString("name"));
							collectionBean.setBookThumbnailUrl(Pobj
									.getString("file_path"));
							// Unlike Library items, the image URL of a personal collection item
							// comes from the parent book.
							collectionBean
									.setImageThumbnailUrl(obj.getString("image_path"));
							collectionBean.setBookDescription(Pobj.getString("file_desc"));
							if (obj.has("cntId"))
								collectionBean.setContentId(obj.getString("cntId"));
							Log.i("tester","test7");
							ReaderDB.addCollections(getApplicationContext(),
									collectionBean);
							HashMap<String, Object> collectionMap = new HashMap<String, Object>();
							collectionMap.put("User_id", userId);
							collectionMap.put("Collection_id", obj.getString("id"));
							collectionMap.put("Book_id", Pobj.getString("id"));
							collectionMap.put("Book_name", Pobj.getString("name"));
							collectionMap.put("Book_type", Pobj.getString("file_type"));
							collectionMap
									.put("File_Desc", Pobj.getString("file_desc"));
							collectionMap
									.put("File_path", Pobj.getString("file_path"));
							collectionMap.put("image_path", obj.getString("image_path"));
							Log.i("tester","test8");
							AddToList.collectionList(collectionMap,
									arrayLibraryBean);
						}
					}
					// Getting Assessments
					try {
						String response = new LektzService(BookActivity.this)
								.userAssesmentApiCall(AELUtil.getPreference(BookActivity.this,"UserId",0));
						JSONObject body = new JSONObject(response);
						JSONObject output_json = new JSONObject(
								body.getString("output"));
						JSONObject result = new JSONObject(
								output_json.getString("Result"));
						// Both the Institution and Personal objects are parsed before either is
						// used, so if either is missing, no assessments are stored.
						JSONObject assessment = new JSONObject(
								result.getString("Institution"));
						JSONObject assessment_P = new JSONObject(
								result.getString("Personal"));

						if (assessment.getString("status").equalsIgnoreCase(
								"success")) {

							// Each institution entry holds two arrays. assmntInfo entries are
							// stored as "self" and assmntFlipped entries as "flip", both taking
							// the course id from the entry's subId.
							JSONArray assessment_data = assessment
									.getJSONArray("Assessments");

							for (int i = 0; i < assessment_data.length(); i++) {
								JSONObject obj = assessment_data
										.getJSONObject(i);
								JSONArray assmntInfo = obj
										.getJSONArray("assmntInfo");

								for (int j = 0; j < assmntInfo.length(); j++) {
									JSONObject obj_in = assmntInfo
											.getJSONObject(j);
									AssessmentBean assessmentBean = new AssessmentBean();
									assessmentBean.set_Assessment_id(obj_in
											.getString("Assessement_id"));
									assessmentBean.set_Assessment_duration(obj_in
											.getString("duration"));
									assessmentBean.set_Assessment_start_date(obj_in
											.getString("start_date"));
									assessmentBean.set_Assessment_end_date(obj_in
											.getString("end_date"));
									assessmentBean
											.set_Assessment_no_of_question(obj_in
													.getString("no_of_questions"));
									
									// The file name between the last '/' and the last '.' gets the
									// assessment id appended before ".zip". For example,
									// ".../quiz.zip" with id 42 becomes ".../quiz42.zip". If the
									// path has no "name.zip" text, replace changes nothing. A path
									// with no '.' makes substring throw, which ends the assessment
									// section.
									String path=obj_in.getString("path");
									String middle_path=obj_in.getString("path").substring(obj_in.getString("path").lastIndexOf("/") + 1,
											obj_in.getString("path").lastIndexOf("."));
									String path_name=path.replace(middle_path+".zip", middle_path +obj_in.getString("Assessement_id")+".zip");
									assessmentBean.set_Assessment_path(path_name);
									assessmentBean.set_Assessment_name(obj_in
											.getString("title"));
									assessmentBean.set_assess_assign_type("self");
									assessmentBean.set_Course_id(obj
											.getString("subId"));
									assessmentBean.set_assess_type("institution");
									assessmentBean.set_AttendedCount(obj_in
											.getString("AttendedCount"));
									assessmentBean.set_NotAttendedCount(obj_in
											.getString("NotAttendedCount"));
									assessmentBean
											.set_OverallMarksPercentage(obj_in
													.getString("overAllPercentage"));
									JSONObject settings = obj_in.getJSONObject(
											"setting_json").getJSONObject(
											"output");
									JSONObject settings_result = settings
											.getJSONObject("Result");
									// optJSONObject returns null when the key is absent. The
									// settings data is read only after the status check below.
									JSONObject settings_data = settings_result
											.optJSONObject("AssessmentSettings");
									// This match is case-sensitive ("Success"), unlike the report
									// status check, which ignores case. On a mismatch, total marks
									// and the TOC list stay unset.
									if (settings_result.getString("status")
											.equals("Success")) {
										assessmentBean
												.set_Total_marks(settings_data
														.getString("totalMarks"));
										JSONArray toc = settings_data
												.getJSONArray("tocList");
										// Collects unique TOC entries, one per line. The check
										// matches whole lines, so only an exact repeat is skipped.
										String list = "";
										for (int k = 0; k < toc.length(); k++) {

											if (!("\n" + list).contains("\n" + toc
													.getString(k) + "\n")) {
												list = list
														+ toc.getString(k)
														+ "\n";
											}
										}
										assessmentBean.set_Toc_list(list);
									}

									// A successful report copies all the totals. Any other report
									// status is stored as it is, and an assessment with no report
									// is stored as "error".
									if (obj_in.has("report")) {
										JSONObject result_report = obj_in
												.getJSONObject("report");
										if (result_report.getString("status")
												.equalsIgnoreCase("Success")) {
											assessmentBean
													.set_Test_status(result_report
															.getString("status"));

											assessmentBean
													.set_Total_correct(result_report
															.getString("Total_correct"));
											assessmentBean
													.set_Total_wrong(result_report
															.getString("Total_wrong"));
											assessmentBean
													.set_Total_spend(result_report
															.getString("Time_spend"));
											assessmentBean
													.set_Total_time(result_report
															.getString("Total_time"));
											assessmentBean
													.set_Marks_obtain(result_report
															.getString("Marks_obtained"));
											assessmentBean
													.set_Total_question(result_report
															.getString("Total_question"));
											assessmentBean
													.set_Total_answered(result_report
															.getString("Total_answered"));
										} else {
											assessmentBean
													.set_Test_status(result_report
															.getString("status"));
										}

									} else {
										assessmentBean.set_Test_status("error");
									}
									Log.i("tester","test9");
									ReaderDB.add_assessment(BookActivity.this,
											assessmentBean);
								}
								
								// Processed after all assmntInfo entries of the same subject. An
								// entry without this key throws and ends the assessment section.
								JSONArray assmntFlipped = obj
										.getJSONArray("assmntFlipped");

								for (int l = 0; l < assmntFlipped.length(); l++) {
									JSONObject obj_in = assmntFlipped
											.getJSONObject(l);
									AssessmentBean assessmentBean = new AssessmentBean();
									assessmentBean.set_Assessment_id(obj_in
											.getString("Assessement_id"));
									assessmentBean.set_Assessment_duration(obj_in
											.getString("duration"));
									assessmentBean.set_Assessment_start_date(obj_in
											.getString("start_date"));
									assessmentBean.set_Assessment_end_date(obj_in
											.getString("end_date"));
									assessmentBean
											.set_Assessment_no_of_question(obj_in
													.getString("no_of_questions"));
									
									String path=obj_in.getString("path");
									String middle_path=obj_in.getString("path").substring(obj_in.getString("path").lastIndexOf("/") + 1,
											obj_in.getString("path").lastIndexOf("."));
									String path_name=path.replace(middle_path+".zip", middle_path +obj_in.getString("Assessement_id")+".zip");
									assessmentBean.set_Assessment_path(path_name);
									assessmentBean.set_Assessment_name(obj_in
											.getString("title"));
									assessmentBean.set_Course_id(obj
											.getString("subId"));
									assessmentBean.set_assess_assign_type("flip");
									assessmentBean.set_assess_type("institution");
									assessmentBean.set_AttendedCount(obj_in
											.getString("AttendedCount"));
									assessmentBean.set_NotAttendedCount(obj_in
											.getString("NotAttendedCount"));
									assessmentBean
											.set_OverallMarksPercentage(obj_in
													.getString("overAllPercentage"));
									JSONObject settings = obj_in.getJSONObject(
											"setting_json").getJSONObject(
											"output");
									JSONObject settings_result = settings
											.getJSONObject("Result");
									JSONObject settings_data = settings_result
											.optJSONObject("AssessmentSettings");
									if (settings_result.getString("status")
											.equals("Success")) {
										assessmentBean
												.set_Total_marks(settings_data
														.getString("totalMarks"));
										JSONArray toc = settings_data
												.getJSONArray("tocList");
										String list = "";
										for (int k = 0; k < toc.length(); k++) {

											// With a tocList of ["A","B","A"], the result is
											// "A\nB\n". The leading "\n" lets the first line match
											// as a whole line too.
											if (!("\n" + list).contains("\n" + toc
													.getString(k) + "\n")) {
												list = list
														+ toc.getString(k)
														+ "\n";
											}
										}
										assessmentBean.set_Toc_list(list);
									}

									if (obj_in.has("report")) {
										JSONObject result_report = obj_in
												.getJSONObject("report");
										if (result_report.getString("status")
												.equalsIgnoreCase("Success")) {
											assessmentBean
													.set_Test_status(result_report
															.getString("status"));

											assessmentBean
													.set_Total_correct(result_report
															.getString("Total_correct"));
											assessmentBean
													.set_Total_wrong(result_report
															.getString("Total_wrong"));
											assessmentBean
													.set_Total_spend(result_report
															.getString("Time_spend"));
											assessmentBean
													.set_Total_time(result_report
															.getString("Total_time"));
											assessmentBean
													.set_Marks_obtain(result_report
															.getString("Marks_obtained"));
											assessmentBean
													.set_Total_question(result_report
															.getString("Total_question"));
											assessmentBean
													.set_Total_answered(result_report
															.getString("Total_answered"));
										} else {
											assessmentBean
													.set_Test_status(result_report
															.getString("status"));
										}

									} else {
										assessmentBean.set_Test_status("error");
									}
									Log.i("tester","test10");
									ReaderDB.add_assessment(BookActivity.this,
											assessmentBean);
								}
							}
						}
						// Personal assessments have no dates, so both are stored empty. The course
						// id comes from cntId, and total marks come from numOfQuestion instead of
						// totalMarks.
						if (assessment_P.getString("status").equalsIgnoreCase(
								"success")) {
							JSONArray assessment_Personal_data = assessment_P
									.getJSONArray("Assessments");
							for (int i = 0; i < assessment_Personal_data
									.length(); i++) {
								AssessmentBean assessmentBean = new AssessmentBean();
								JSONObject obj_in = assessment_Personal_data
										.getJSONObject(i);
								assessmentBean.set_Assessment_id(obj_in
										.getString("Assessement_id"));
								assessmentBean.set_Assessment_duration(obj_in
										.getString("duration"));
								assessmentBean.set_Assessment_start_date("");
								assessmentBean.set_Assessment_end_date("");
								assessmentBean
										.set_Assessment_no_of_question(obj_in
												.getString("no_of_questions"));
								
								String path=obj_in.getString("path");
								String middle_path=obj_in.getString("path").substring(obj_in.getString("path").lastIndexOf("/") + 1,
										obj_in.getString("path").lastIndexOf("."));
								String path_name=path.replace(middle_path+".zip", middle_path +obj_in.getString("Assessement_id")+".zip");
								assessmentBean.set_Assessment_path(path_name);
								assessmentBean.set_Assessment_name(obj_in
										.getString("title"));
								assessmentBean.set_Course_id(obj_in
										.getString("cntId"));
								assessmentBean.set_assess_type("personal");
								JSONObject settings = obj_in.getJSONObject(
										"setting_json")
										.getJSONObject("output");
								JSONObject settings_result = settings
										.getJSONObject("Result");
								JSONObject settings_data = settings_result
										.optJSONObject("AssessmentSettings");
								if (settings_result.getString("status").equals(
										"Success")) {
									assessmentBean.set_Total_marks(settings_data
											.getString("numOfQuestion"));
									JSONArray toc = settings_data
											.getJSONArray("tocList");
									String list = "";
									for (int k = 0; k < toc.length(); k++) {

										if (!("\n" + list).contains("\n" + toc.getString(k) + "\n")) {
											list = list + toc.getString(k)
													+ "\n";
										}
									}
									assessmentBean.set_Toc_list(list);
								}
								if (obj_in.has("report")) {
									JSONObject result_report = obj_in
											.getJSONObject("report");
									if (result_report.getString("status")
											.equalsIgnoreCase("success")) {
										assessmentBean
												.set_Test_status(result_report
														.getString("status"));

										assessmentBean
												.set_Total_correct(result_report
														.getString("Total_correct"));
										assessmentBean
												.set_Total_wrong(result_report
														.getString("Total_wrong"));
										assessmentBean
												.set_Total_spend(result_report
														.getString("Time_spend"));
										assessmentBean
												.set_Total_time(result_report
														.getString("Total_time"));
										assessmentBean
												.set_Marks_obtain(result_report
														.getString("Marks_obtained"));
										assessmentBean
												.set_Total_question(result_report
														.getString("Total_question"));
										assessmentBean
												.set_Total_answered(result_report
														.getString("Total_answered"));
									} else {
										assessmentBean
												.set_Test_status(result_report
														.getString("status"));
									}

								} else {
									assessmentBean.set_Test_status("error");

								}
								Log.i("tester","test11");
								ReaderDB.add_assessment(BookActivity.this,
										assessmentBean);
							}
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
					// Reached only when the book-details status was Success, even if the
					// assessment part failed.
					synced = true;
				}
			} catch (JSONException e) {
				e.printStackTrace();
			} catch (Exception e) {
				e.printStackTrace();
			}
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);
			// Called on the UI thread after doInBackground returns, so the dialog from
			// onPreExecute is always created by this point.
			if (progressDialog.isShowing()) {
				progressDialog.dismiss();
			}
			Common.books_sync=false;
			Common.welcome_kit_sync=false;
			if (synced) {
				Common.setSyncDateTime(getThis());
			}
			// The label is refreshed even after a failed sync; it then still shows the previous
			// sync time.
			tvSyncInfo.setText(Common.getSyncDateTime(getThis()));
			// Recreating runs onCreate again. need_book_sync is now false, so no second sync
			// starts, and initUI replaces the shared list with an empty one.
			BookActivity.this.recreate();

		}
	}

	/**
	 * Replaces the stored chart data with the institution and personal data from the server. The
	 * old data is deleted only after a response has been read, so a failed fetch keeps it.
	 */
	public class getGraphDataAsync extends AsyncTask<Void, Void, Void> {

		@Override
		protected void onPostExecute(Void result) {

			super.onPostExecute(result);

		}

		public getGraphDataAsync() {
		}

		@Override
		protected Void doInBackground(Void... params) {
			// Connectivity is checked again on the worker thread. When offline, nothing is fetched
			// or deleted.
			if (Common.isOnline(BookActivity.this)) {
				boolean cleared = false;
				try {

					JSONObject json_body, output, json_result, json_graph;
					String json_chartdata_ins_response = new LektzService(
							BookActivity.this)
							.getinst_user_graph_data(AELUtil.getPreference(
									getApplicationContext(), "UserId", 0));

					if (!json_chartdata_ins_response.equals("") || json_chartdata_ins_response
							.length() > 3) {
						json_body = new JSONObject(
								json_chartdata_ins_response);
						output = new JSONObject(
								json_body.getString("output"));
						json_result = new JSONObject(
								output.getString("Result"));

						// Both the Self and Flip objects must be present before the old chart rows
						// are deleted.
						json_graph = json_result.getJSONObject("Self");
						JSONObject json_graph_coverage = json_result
								.getJSONObject("Flip");
						ReaderDB.Delete_User_GraphData(BookActivity.this);
						cleared = true;

						// Flip rows are stored only when the Self status is success. Each row
						// writes two series: the "#438AAA" series holds a count or coverage, and
						// the "#FF0000" series holds a percentage.
						if (json_graph.getString("status").equalsIgnoreCase(
								"success")) {
							JSONArray json_graph_data = new JSONArray(
									json_graph.getString("report"));

							for (int i = 0; i < json_graph_data.length(); i++) {
								JSONObject obj_data = json_graph_data
										.getJSONObject(i);
								// Self rows are stored as institution/self with an empty
								// assessment type and the row's class name.
								ReaderDB.add_graph_1(BookActivity.this,
										obj_data.getString("codeName"),
										"#438AAA", obj_data.getString("assmntCount"),
										"institution", "self", "", obj_data
												.getString("clsName"));
								ReaderDB.add_graph_2(BookActivity.this,
										obj_data.getString("codeName"),
										"#FF0000", obj_data
												.getString("percentage"),
										"institution", "self", "", obj_data
												.getString("clsName"));
							}
							JSONArray F_json_graph_info = new JSONArray(
									json_graph_coverage.getString("report"));

							for (int i = 0; i < F_json_graph_info.length(); i++) {
								JSONObject obj = F_json_graph_info
										.getJSONObject(i);
								// Flip rows use coverage and pectInst as their values and carry
								// their own assmntType.
								ReaderDB.add_graph_1(
										getApplicationContext(),
										obj.getString("codeName"), "#438AAA",
										obj.getString("coverage"),
										"institution", "flip",
										obj.getString("assmntType"),
										obj.getString("clsName"));
								ReaderDB.add_graph_2(
										getApplicationContext(),
										obj.getString("codeName"), "#FF0000",
										obj.getString("pectInst"),
										"institution", "flip",
										obj.getString("assmntType"),
										obj.getString("clsName"));
							}
						}
					}
				} catch (Exception e) {
					e.printStackTrace();
				}

				// For Personal get chart data
				String json_chartdata_personal_response = new LektzService(
						BookActivity.this)
						.getpersonalchartdata(AELUtil.getPreference(
								getApplicationContext(), "UserId", 0));
				if (!json_chartdata_personal_response.equals("") || json_chartdata_personal_response
						.length() > 3) {
					try {
						JSONObject json_per, json_per_output, json_per_result;
						JSONArray json_per_result_data;
						json_per = new JSONObject(
								json_chartdata_personal_response);
						json_per_output = new JSONObject(
								json_per.getString("output"));
						json_per_result = new JSONObject(
								json_per_output.getString("Result"));
						if (json_per_result.getString("status")
								.equalsIgnoreCase("success")) {
							// Deletes only when the institution step did not already, so the
							// institution rows inserted above are not wiped.
							if (!cleared) {
								ReaderDB.Delete_User_GraphData(BookActivity.this);
							}
							json_per_result_data = new JSONArray(
									json_per_result.getString("report"));
							for (int i = 0; i < json_per_result_data.length(); i++) {
								JSONObject obj = json_per_result_data
										.getJSONObject(i);
								// Personal rows have no class, mode or assessment type; each of
								// these is stored as an empty string.
								ReaderDB.add_graph_1(BookActivity.this,
										obj.getString("codeName"),
										"#438AAA",
										obj.getString("assmntCount"),
										"personal", "", "", "");
								ReaderDB.add_graph_2(BookActivity.this,
										obj.getString("codeName"),
										"#FF0000",
										obj.getString("precentage"),
										"personal", "", "", "");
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

	/**
	 * A zero size shows the empty-state view. A non-zero size shows the list and hides
	 * no_books again.
	 */
	public void setNoBookViewVisibility(int sizeBoolean) {
		if (sizeBoolean == 0) {
			no_books.setVisibility(View.VISIBLE);
			mBookList.setVisibility(View.INVISIBLE);
		} else {
			no_books.setVisibility(View.INVISIBLE);
			mBookList.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * FragmentPagerAdapter asks getItem for a page only when it first needs that page's fragment.
	 * Each fragment receives "col_id" and "book_name" copied from the current intent.
	 */
	public class TabsPagerAdapter extends FragmentPagerAdapter {

		public TabsPagerAdapter(FragmentManager fm) {
			super(fm);
		}

		@Override
		public Fragment getItem(int index) {
			Bundle b;
			switch (index) {
			case 0:
				b = new Bundle();
				b.putString("col_id", getIntent().getExtras().getString("col_id"));
				b.putString("book_name", getIntent().getExtras().getString("book_name"));
				BookFragment bookFragment = new BookFragment();
				bookFragment.setArguments(b);
				return bookFragment;

			case 1:
				b = new Bundle();
				b.putString("col_id", getIntent().getExtras().getString("col_id"));
				b.putString("book_name", getIntent().getExtras().getString("book_name"));
				AssessmentFragment libraryFragment = new AssessmentFragment();
				libraryFragment.setArguments(b);

				return libraryFragment;
			}
			// getCount is 2, so the pager only asks for indexes 0 and 1 and never reaches this
			// return.
			return null;
		}

		@Override
		public int getCount() {
			return tabs.length;
		}

	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		// Reapplies the app language whenever a configuration change is delivered to this activity
		// instead of recreating it.
		Common.setLanguage(getThis());
	}

	private void getSystemBrightness() {
		try {
			// Reading without a default throws when the setting is missing. The exception is
			// printed and the stored "Originalbrightness" is left as it was.
			int brightness = Settings.System.getInt(getContentResolver(),
					Settings.System.SCREEN_BRIGHTNESS);
			AELUtil.setPreference(getThis(), "Originalbrightness", brightness);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Asks the server for the current files of a bundle. It records in Common.book_update_check
	 * each book whose stored path differs from the server's file_path, then refreshes the list
	 * display.
	 */
	public class GetUpdataBookAsync extends AsyncTask<Void, Void, Void> {
		String bundleId;
		Context context;

		public GetUpdataBookAsync(Context context, String b_id) {
			this.bundleId = b_id;
			this.context = context;
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}

		@Override
		protected Void doInBackground(Void... params) {
			try {

				JSONObject json_body, output, json_result;
				JSONArray jsonArray;
				String json_update_response = new LektzService(
						BookActivity.this.getApplicationContext())
						.getupdateContentData(bundleId);

				json_body = new JSONObject(json_update_response);
				output = new JSONObject(json_body.getString("output"));
				json_result = new JSONObject(output.getString("Result"));
				// The map is replaced only after the response parses. A parse failure keeps the
				// previous results, while a non-success status leaves the map empty.
				Common.book_update_check = new HashMap<String, String>();
				if (json_result.getString("status").equals("success")) {
					// BookInfo is read from output, not from Result.
					jsonArray = output.getJSONArray("BookInfo");
					for (int i = 0; i < jsonArray.length(); i++) {
						JSONObject obj = jsonArray.getJSONObject(i);
						// Server entry i is compared only with list entry i, so a match needs both
						// lists in the same order. If the server lists more entries than the
						// shared list holds, get(i) throws, and the RuntimeException handler ends
						// the loop, keeping the entries already recorded.
						if (((LibraryBean) arrayLibraryBean.get(i)).getBookid()
								.equals((obj).getString("id"))) {
							if (!ReaderDB.getpathfromdb(context,
									obj.getString("id")).equals(
											obj.getString("file_path"))) {
								Common.book_update_check.put(
										obj.getString("id"),
										obj.getString("file_path"));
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
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);
			// Relies on updateLibraryList having created libraryListAdapter beforehand.
			libraryListAdapter.notifyDataSetChanged();
			setNoBookViewVisibility(BookActivity.arrayLibraryBean.size());
		}
	}

	/**
	 * Reloads the list, then orders it by the "Main_Group_3" value. 0 uses the title comparator
	 * and 1 uses LibraryByAuthorComparator. 2 keeps only recently read books, in the recent list's
	 * order, and any other value leaves the list as loaded.
	 */
	public void sortLibraryList() {
		arrayLibraryBean.clear();
		refreshBookList();
		if (AELUtil.getSharedPrefrenceValue(getThis(), "Main_Group_3", 0) == 0) {
			Collections.sort(arrayLibraryBean, new LibraryByTitleComparator());
		} else if (AELUtil.getSharedPrefrenceValue(getThis(), "Main_Group_3", 0) == 1) {
			Collections.sort(arrayLibraryBean, new LibraryByAuthorComparator());
		} else if (AELUtil.getSharedPrefrenceValue(getThis(), "Main_Group_3", 0) == 2) {
			try {
				ArrayList<String> collect = Common
						.getRecentlyReadBook(BookActivity.this);
				ArrayList<Object> empty = new ArrayList<Object>();

				// Names are matched exactly, including case, and entries never read are dropped.
				// For example, a recent list ["B","A"] applied to [A, B, C] gives [B, A]. Two
				// entries with the same name are both kept.
				for (String s : collect) {
					for (Object lb : arrayLibraryBean) {
						if (((LibraryBean) lb).getBook_name().equals(s)) {
							empty.add(lb);
						}
					}
				}
				arrayLibraryBean.clear();
				arrayLibraryBean = empty;
			} catch (Exception e) {
				e.printStackTrace();
			}

		}
		updateLibraryList();
	}

	/**
	 * Restarts this activity with a cleared list. progressDialog is dismissed if a sync created it.
	 */
	public void dismissProcessDialog() {
		if (progressDialog != null && progressDialog.isShowing()) {
			progressDialog.dismiss();
		}
		arrayLibraryBean.clear();
		// The new instance is started before finish, so the user goes straight to a fresh copy of
		// this screen.
		AELUtil.startIntent(this, BookActivity.class);
		finish();
	}

	private BookActivity getThis() {
		// Gives the outer activity inside anonymous listeners and inner tasks, where plain this
		// would mean the listener or task.
		return BookActivity.this;
	}

}
