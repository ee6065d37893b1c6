/*
 * Lists the books that were side-loaded onto the device. It reads every row of the downloadedbook
 * table and keeps rows whose book_id contains "sideload". It filters those by the "Main_Group_5"
 * preference and passes each one as a map to AddToList, which fills the static list bound to the
 * adapter. onCreate builds the views, the adapter and the empty-state panel. onResume clears and
 * reloads the same list, then notifies the adapter, so books added through FileManagerActivity
 * (opened by the add button) appear on return.
 */
package com.valvora.SirCRReddyCollege;

import android.app.Activity;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.valvora.SirCRReddyCollege.adapter.profileLocalBookAdapter;
import com.valvora.SirCRReddyCollege.db.DBHelper;
import com.valvora.SirCRReddyCollege.exceptionHandler.ExceptionHandler;
import com.valvora.SirCRReddyCollege.util.AELUtil;
import com.valvora.SirCRReddyCollege.util.AddToList;

import java.util.ArrayList;
import java.util.HashMap;

public class PersonalLibrary extends Activity {
	/**
	 * Shared with the adapter. sideLoadBooks only appends to it, so callers must clear it first,
	 * as onResume does, or rows are duplicated.
	 */
	public static ArrayList<Object> arrayLibraryBean;
	private static profileLocalBookAdapter libraryListAdapter;
	public static Boolean status_check = false;
	static ListView list;
	public static TextView mShowingBooksCount;
	static Context fin = null;
	static Activity activity;
	Uri uri;
	/**
	 * Holds the last scroll state the list reported; it is public and static so code outside the
	 * activity can read it.
	 */
	public static int mScrollState = 0;
	private RelativeLayout NoBooksLayout;
	private ImageView ivSync;
	private Cursor cursor;
	private String prefName = "Report";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.myprofilefragment_new);
		AELUtil.setPreference(getApplicationContext(), "ShowLibraryBooks",
				"local");
		// The adapter created below keeps this same instance, and onResume clears it in place
		// rather than replacing it, so the adapter keeps seeing the current rows.
		arrayLibraryBean = new ArrayList<Object>();
		getActionBar().setDisplayShowHomeEnabled(false);
		getActionBar().setDisplayShowTitleEnabled(false);
		LayoutInflater mInflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View mCustomView = mInflater.inflate(R.layout.actionbar_main, null);
		getActionBar().setCustomView(mCustomView);
		getActionBar().setDisplayShowCustomEnabled(true);

		NoBooksLayout = (RelativeLayout) findViewById(R.id.NoBooksLayout);
		ImageView ivMenu = (ImageView) findViewById(R.id.ivMenu);
		ImageView ivSearch = (ImageView) findViewById(R.id.ivSearch);
		TextView tvTitle = (TextView) findViewById(R.id.tvTitle);
		ivSearch.setVisibility(View.INVISIBLE);
		tvTitle.setText("Personal Library");
		ivMenu.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
		mShowingBooksCount = (TextView) findViewById(R.id.tvShowingBooksCount);
		ImageButton mRefreshButton = (ImageButton) findViewById(R.id.btnAddBooks);
		mRefreshButton.setVisibility(View.VISIBLE);
		list = (ListView) findViewById(R.id.lvCloudBookList);
		ivSync = (ImageView) findViewById(R.id.ivInfo);
		ivSync.setVisibility(View.INVISIBLE);
		mRefreshButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				AELUtil.startIntent(PersonalLibrary.this,
						FileManagerActivity.class);
			}
		});

		list.setOnScrollListener(new AbsListView.OnScrollListener() {

			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				mScrollState = scrollState;
			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem,
					int visibleItemCount, int totalItemCount) {
			}
		});

		// Runs before the adapter exists. onResume, which always follows onCreate, clears and
		// reloads the list again before the screen shows.
		sideLoadBooks();

		libraryListAdapter = new profileLocalBookAdapter(PersonalLibrary.this,
				arrayLibraryBean);
		list.setAdapter(libraryListAdapter);
		if (arrayLibraryBean.size() > 0) {
			NoBooksLayout.setVisibility(View.INVISIBLE);
		} else {
			NoBooksLayout.setVisibility(View.VISIBLE);
		}
		try {
			Thread.setDefaultUncaughtExceptionHandler(new ExceptionHandler(
					this.getApplicationContext()));
		} catch (Exception e) {

		}

	}

	/**
	 * Returns true when any side-loaded row exists, even if the format filter then adds none of
	 * them.
	 */
	public boolean sideLoadBooks() {
		String book_id;
		String book_type;
		Boolean isBook = false;

		DBHelper newDB = new DBHelper(getApplicationContext(), "AELULektz",
				null, 33);
		SQLiteDatabase db = newDB.getReadableDatabase();

		try {
			cursor = db.rawQuery("SELECT * FROM downloadedbook", null);
			// The label counts every row in the table, not only the side-loaded or filtered ones.
			// For example, 5 rows with 2 side-loaded pdfs and filter 2 give "5 Books", an empty
			// list, and a return of true.
			mShowingBooksCount.setText(cursor.getCount() + " " + "Books");
			if (cursor.getCount() > 0) {
				isBook = false;
				cursor.moveToFirst();
				do {
					book_type = cursor.getString(cursor
							.getColumnIndex("book_type"));
					book_id = cursor.getString(cursor.getColumnIndex("book_id"));
					// Rows whose id lacks "sideload" are skipped entirely; isBook is set before
					// the filter is checked.
					if (book_id.contains("sideload")) {
						isBook = true;

						// Main_Group_5 filter: 0 = all, 1 = pdf only, 2 = epub only
						if (AELUtil.getSharedPrefrenceValue(
								getApplicationContext(), "Main_Group_5", 0) == 0) {
							// The adapter reads these keys. Category and Description are not
							// stored in the table, so they are left blank.
							HashMap<String, Object> bookObject = new HashMap<String, Object>();

							bookObject.put(
									"Book_id",
									cursor.getString(cursor
											.getColumnIndex("book_id")));
							bookObject.put(
									"Author",
									cursor.getString(cursor
											.getColumnIndex("book_author")));

							bookObject.put("Category", "");
							bookObject.put(
									"title",
									cursor.getString(cursor
											.getColumnIndex("book_name")));
							bookObject.put("Description", "");
							bookObject.put(
									"ThumbnailUrl",
									cursor.getString(cursor
											.getColumnIndex("book_thumbnail_path")));
							bookObject.put(
									"FilePath",
									cursor.getString(cursor
											.getColumnIndex("extracted_path")));
							bookObject.put(
									"FileType",
									cursor.getString(cursor
											.getColumnIndex("book_type")));

							AddToList.addToLibraryList(bookObject,
									arrayLibraryBean);
						} else if (AELUtil.getSharedPrefrenceValue(
								getApplicationContext(), "Main_Group_5", 0) == 1) {
							// book_type is compared without regard to case, so "PDF" also passes.
							// A filter value other than 0, 1 or 2 adds no rows.
							if (book_type.equalsIgnoreCase("pdf")) {
								HashMap<String, Object> bookObject = new HashMap<String, Object>();

								bookObject.put(
										"Book_id",
										cursor.getString(cursor
												.getColumnIndex("book_id")));
								bookObject.put(
										"Author",
										cursor.getString(cursor
												.getColumnIndex("book_author")));

								bookObject.put("Category", "");
								bookObject.put(
										"title",
										cursor.getString(cursor
												.getColumnIndex("book_name")));
								bookObject.put("Description", "");
								bookObject.put(
										"ThumbnailUrl",
										cursor.getString(cursor
												.getColumnIndex("book_thumbnail_path")));
								bookObject.put(
										"FilePath",
										cursor.getString(cursor
												.getColumnIndex("extracted_path")));
								bookObject.put(
										"FileType",
										cursor.getString(cursor
												.getColumnIndex("book_type")));

								AddToList.addToLibraryList(bookObject,
										arrayLibraryBean);
							}
						} else if (AELUtil.getSharedPrefrenceValue(
								getApplicationContext(), "Main_Group_5", 0) == 2) {
							// Same map as the other branches, built only for epub rows when the
							// filter is 2.
							if (book_type.equalsIgnoreCase("epub")) {
								HashMap<String, Object> bookObject = new HashMap<String, Object>();
								bookObject.put(
										"Book_id",
										cursor.getString(cursor
												.getColumnIndex("book_id")));
								bookObject.put(
										"Author",
										cursor.getString(cursor
												.getColumnIndex("book_author")));

								bookObject.put("Category", "");
								bookObject.put(
										"title",
										cursor.getString(cursor
												.getColumnIndex("book_name")));
								bookObject.put("Description", "");
								bookObject.put(
										"ThumbnailUrl",
										cursor.getString(cursor
												.getColumnIndex("book_thumbnail_path")));
								bookObject.put(
										"FilePath",
										cursor.getString(cursor
												.getColumnIndex("extracted_path")));

								bookObject.put(
										"FileType",
										cursor.getString(cursor
												.getColumnIndex("book_type")));

								AddToList.addToLibraryList(bookObject,
										arrayLibraryBean);
							}
						}

					}
				} while (cursor.moveToNext());

			}

		} catch (Exception e) {
			// On failure the cursor and database are closed and whatever rows were already
			// added stay in the list.
			e.printStackTrace();
			try {
				if (cursor != null) {
					cursor.close();
				}
				db.close();
			} catch (Exception closeException) {
				closeException.printStackTrace();
			}
			return isBook;
		}
		// On the normal path the cursor and database are closed here; a failure while closing is
		// only printed.
		try {
			cursor.close();
			db.close();

		} catch (Exception e) {
			e.printStackTrace();
		}
		return isBook;

	}

	@Override
	public void onResume() {

		super.onResume();

		// Clearing before reloading stops sideLoadBooks from appending a second copy of every
		// book.
		arrayLibraryBean.clear();
		sideLoadBooks();
		if (arrayLibraryBean.size() > 0) {
			NoBooksLayout.setVisibility(View.INVISIBLE);
		} else {
			NoBooksLayout.setVisibility(View.VISIBLE);
		}
		// The list was changed in place, so the adapter must be told to redraw.
		PersonalLibrary.libraryListAdapter.notifyDataSetChanged();

	}

	/**
	 * Returns the shared static count label that sideLoadBooks updates.
	 */
	public TextView getShwoingBooksCount() {
		return mShowingBooksCount;

	}

}
