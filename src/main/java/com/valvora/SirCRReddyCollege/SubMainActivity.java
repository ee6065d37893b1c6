/*
 * Shows one subject's items as a list built from two local database queries, merged into one list
 * behind BookSubLibAdapter, and hands its progress and sync views to download code through public
 * getters. onCreate reads the "subjcode" and "col_id" extras and wires the views and listeners.
 * onResume then reloads the list and shows or hides the empty-state panel by its size. The static
 * collection_main_id and the Common flags are state that other classes read. A floating button,
 * hidden for some campus roles, opens the uploaded-files screen.
 */
package com.valvora.SirCRReddyCollege;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.StrictMode;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.valvora.SirCRReddyCollege.adapter.BookSubLibAdapter;
import com.valvora.SirCRReddyCollege.asyntask.DownloadAsyncTask;
import com.valvora.SirCRReddyCollege.db.ReaderDB;
import com.valvora.SirCRReddyCollege.exceptionHandler.ExceptionHandler;
import com.valvora.SirCRReddyCollege.util.AELUtil;
import com.valvora.SirCRReddyCollege.util.Common;

import java.util.ArrayList;

@SuppressLint("DefaultLocale")
public class SubMainActivity extends AppCompatActivity {

	private ListView mBookList;

	private RelativeLayout mNoBooksInfo, rlFooter, bottom_layout;

	private TextView mNoBooksInfoTitle, mShowingBooksCount, no_books,mDownloadPercent,mDownloadCount, tvTitle,tvSyncInfo;

	private ProgressBar mDownloadProgress;

	private ImageView ivBack, ivSync;

	private BookSubLibAdapter libraryListAdapter;

	public DownloadAsyncTask downloadAsyncTask;

	public boolean flag;

	/**
	 * Holds the merged rows; the adapter is constructed over this list, and refreshBookList
	 * refills it before notifying the adapter.
	 */
	ArrayList<Object> arrayLibraryBean;
	/**
	 * Static, so it is shared by all instances; each onCreate overwrites it with the "col_id"
	 * extra.
	 */
	public static String collection_main_id;
	/**
	 * book_type is the fixed category passed to the uploaded-collections query; subCode is set
	 * from the "subjcode" extra in onCreate.
	 */
	private String book_type = "teachcount",subCode;

	private ProgressDialog progressDialog;
	private FloatingActionButton fab;
	private ArrayList<Object> arrayList;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_sub_main);
		// These Common flags mark this screen as the active one; onResume sets the first two again
		// because other screens may change them while this one is paused.
		Common.is_book_sub = true;
		Common.is_book_store = false;
		Common.is_book_expab = false;
		// A VmPolicy built with no detections enabled replaces any earlier VM policy with one that
		// checks nothing.
		StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
		StrictMode.setVmPolicy(builder.build());
		// The views must exist before actionUI attaches listeners and before getMenuOptionType
		// touches tvSyncInfo and ivSync.
		initUI();
		actionUI();
		// The launching intent must carry extras, because getExtras() is dereferenced without a
		// null check.
		subCode = getIntent().getExtras().getString("subjcode");
		collection_main_id = getIntent().getExtras().getString("col_id");
		getMenuOptionType();
		try {
			// Replaces the process-wide handler for uncaught exceptions, not just this activity's.
			Thread.setDefaultUncaughtExceptionHandler(new ExceptionHandler(getApplicationContext()));
		} catch (Exception e){

		}
	}

	@Override
	public void onBackPressed() {
			finish();
	}

	/**
	 * The sync time is shown only for a logged-in user, meaning a stored UserId above 0. Otherwise
	 * the sync text and icon become INVISIBLE, which keeps their layout space.
	 */
	private void getMenuOptionType() {
        try {
            int userId = AELUtil.getPreference(this, "UserId",0);
			if (userId > 0) {
                tvSyncInfo.setVisibility(View.VISIBLE);
				tvSyncInfo.setText(Common.getSyncDateTime(this));
			} else {
                tvSyncInfo.setVisibility(View.INVISIBLE);
                ivSync.setVisibility(View.INVISIBLE);
			}
		} catch (Exception e) {
			e.printStackTrace();

		}
	}

	/**
	 * refresh the library list after the download/delete process
	 */
	private void refreshBookList() {
		// Clearing first stops rows from piling up, since every onResume rebuilds the list.
		// Publisher rows for the subject come first, then uploaded collections are appended.
		arrayLibraryBean.clear();
		ArrayList<Object> tCount = new ArrayList<>();
		arrayLibraryBean = ReaderDB.getPublisher(this,arrayLibraryBean,getIntent().getExtras().getString("subjcode"));
		// With no stored user the UserId defaults to 0 and is passed to the query as is.
		tCount = ReaderDB.getCollections_techuploaded(this, tCount,subCode, AELUtil.getPreference(this,"UserId", 0), book_type);
		// For example, 3 publisher rows and 2 uploaded rows give 5 items, with the uploads at
		// positions 3 and 4.
		for(int k=0; k< tCount.size();k++){
			arrayLibraryBean.add(tCount.get(k));

			Log.i("gets",tCount.get(k)+"");
		}

		// The adapter is notified once, after all appends, so it redraws a single time.
		libraryListAdapter.notifyDataSetChanged();
	}

	/**
	 * Public so code outside this activity can trigger a full reload from the database.
	 */
	public void updateLibraryList() {

		refreshBookList();

	}

	/**
	 * Initiate all the views in library activity screen
	 */
	private void initUI() {
		// Created before the adapter so the adapter never receives a null list.
		arrayLibraryBean = new ArrayList<>();

		Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
		setSupportActionBar(toolbar);
		getSupportActionBar().setDisplayShowHomeEnabled(true);
		getSupportActionBar().setDisplayShowTitleEnabled(false);


		mBookList = (ListView) findViewById(R.id.lvBookList);
		mNoBooksInfo = (RelativeLayout) findViewById(R.id.no_book_view);
		bottom_layout = (RelativeLayout) findViewById(R.id.main_rl_layout);
		mNoBooksInfoTitle = (TextView) findViewById(R.id.no_book_view_title);
		tvTitle = (TextView) findViewById(R.id.tvTitle);
		ivBack = (ImageView) findViewById(R.id.ivBack);
		fab = (FloatingActionButton) findViewById(R.id.fab);
		rlFooter = (RelativeLayout) findViewById(R.id.rlFooter);
		mDownloadCount = (TextView) findViewById(R.id.tvDownloadCount);
		mDownloadPercent = (TextView) findViewById(R.id.tvDownloadPercent);
		mDownloadProgress = (ProgressBar) findViewById(R.id.pbDownloadProgress);
		mShowingBooksCount = (TextView) findViewById(R.id.tvShowingBooksCount);
        ivSync = (ImageView) findViewById(R.id.ivInfo);
		tvSyncInfo = (TextView) findViewById(R.id.tvSyncInfo);

		mBookList.setVisibility(View.VISIBLE);
		libraryListAdapter = new BookSubLibAdapter(this, arrayLibraryBean);
		mBookList.setAdapter(libraryListAdapter);

		libraryListAdapter = new BookSubLibAdapter(this, arrayLibraryBean);
		mBookList.setAdapter(libraryListAdapter);

		tvTitle.setText(getIntent().getExtras().getString("book_name"));

		// The upload button is hidden when the stored campus_role_id is "4", "11", empty (the
		// default when unset) or a single space, and shown for any other value.
		if (AELUtil.getPreference(this,"campus_role_id","").equals("4")
				|| AELUtil.getPreference(this,"campus_role_id","").equals(" ")
				|| AELUtil.getPreference(this,"campus_role_id","").equals("")
				|| AELUtil.getPreference(this,"campus_role_id","").equals("11")) {
			fab.setVisibility(View.GONE);
		} else {
			fab.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * start the download process
	 * 
	 * @param pContext
	 *            context for the download task
	 * @param pLibraryListAdapter
	 *            adapter of the book list
	 */
	public void startDownloadProcess(Context pContext, BookSubLibAdapter pLibraryListAdapter) {

		// A new task is made on each call and the field keeps only the latest one. It always
		// starts with the first entry of Common.arrayListDownloadedBooks, so that list must be
		// non-empty or get(0) throws.
		downloadAsyncTask = new DownloadAsyncTask(pContext, pLibraryListAdapter);
		downloadAsyncTask.execute(Common.arrayListDownloadedBooks.get(0));

	}

	/**
	 * Set the no books view visibility depending on count.If the no of books
	 * are 0 then the no books view is visible otherwise its invisible
	 * 
	 * @param count
	 *            number of books in the books list adapter.
	 */
	public void setNoBookViewVisibility(int count) {
		// The message depends on the stored Main_Group_4 value. 0 picks the assessment or generic
		// text by Common.assess_intent, and 1 and 2 have their own strings. Any other value keeps
		// the previous text. The list stays visible in both branches.
		if (count == 0) {
			mNoBooksInfo.setVisibility(View.VISIBLE);
			if(AELUtil.getSharedPrefrenceValue(this, "Main_Group_4", 0) == 0)
			{
				if (Common.assess_intent) {
					mNoBooksInfoTitle.setText(getResources().getString(R.string.noassessment));
				} else {
					mNoBooksInfoTitle.setText("No content Available");
				}
			} else if(AELUtil.getSharedPrefrenceValue(this, "Main_Group_4", 0) == 1)
			{
				mNoBooksInfoTitle.setText(getResources().getString(R.string.nobooksinlibrary2));
			} else if(AELUtil.getSharedPrefrenceValue(this, "Main_Group_4", 0) == 2)
			{
				mNoBooksInfoTitle.setText(getResources().getString(R.string.nobooksinlibrary3));
			}
			mBookList.setVisibility(View.VISIBLE);
		} else {
			mNoBooksInfo.setVisibility(View.INVISIBLE);
			mBookList.setVisibility(View.VISIBLE);
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// onResume runs after onCreate and again on every return to this screen, so the list
		// always reflects the current database.
		Common.is_book_sub = true;
		Common.is_book_store = false;
		refreshBookList();
		// This must follow the refresh so the empty-state panel matches the new size.
		setNoBookViewVisibility(arrayLibraryBean.size());
	}

	/**
	 * implement the click events of the views in the screen
	 */
	private void actionUI() {
		ivBack.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
		fab.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				Intent i = new Intent(SubMainActivity.this,FilesUploadedListActivity.class);
				startActivity(i);
			}
		});
	}


	/**
	 * @return progress bar for download process
	 */
	public ProgressBar getPbDownload() {
		return mDownloadProgress;
	}

	/**
	 * @return textview for display the count of file which are included to the
	 *         download queue
	 */
	public TextView getDownloadCount() {
		return mDownloadCount;
	}

	/**
	 * @return textview for display the sync info
	 */
	public TextView getSyncInfo() {
		return tvSyncInfo;
	}


	/**
	 * @return textview for display the percentage of file which are downloaded
	 *         currently
	 */
	public TextView getDownloadPercent() {
		return mDownloadPercent;
	}

	/**
	 * @return image view for the sync info
	 */
	public ImageView getInfo() {
		return ivSync;
	}

	/**
	 * @return textview for displaying the number of total items in library
	 *         list;
	 */
	public TextView getShwoingBooksCount() {
		return mShowingBooksCount;
	}

	/**
	 * The dialog is checked because it may be null or already closed. The activity then starts a
	 * fresh instance of itself and finishes this one, and the new instance's onResume rebuilds the
	 * list.
	 */
	public void dismissProcessDialog() {
		if(progressDialog != null && progressDialog.isShowing()){
			progressDialog.dismiss();
		}
		arrayLibraryBean.clear();
		AELUtil.startIntent(this, SubMainActivity.class);
		finish();
	}

	/**
	 * Both calls end in refreshBookList, which clears and reloads the list, so the result is the
	 * same as after a single reload.
	 */
	public void sortLibraryList() {
		refreshBookList();
		updateLibraryList();
	}

}
