/*
 * Shows the library books returned by ReaderDB in a list. Tapping a row saves the book id shown in
 * that row to the "BookID" preference. The action bar is replaced by a custom layout titled
 * "Planner List", and its menu icon closes the screen. A failure while setting up the action bar
 * is printed, and the list is still built.
 */
package com.valvora.SirCRReddyCollege;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.valvora.SirCRReddyCollege.adapter.LibraryListAdapter1;
import com.valvora.SirCRReddyCollege.db.ReaderDB;
import com.valvora.SirCRReddyCollege.exceptionHandler.ExceptionHandler;
import com.valvora.SirCRReddyCollege.util.AELUtil;

import java.util.ArrayList;
import java.util.Locale;

public class PlannerListActivity extends FragmentActivity {

	ListView list_book;
	LibraryListAdapter1 list_adapter;
	ArrayList<Object> arrayLibraryBean;
	private RelativeLayout rlSearch;
	private RelativeLayout rlMain;
	ImageView ivMenu;
	EditText etSearch;
	ImageView ivSync;
	@SuppressLint("InflateParams")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		 // requestFeature must run before setContentView; Android throws if a window feature is
		 // requested after content is set.
		 getWindow().requestFeature(Window.FEATURE_ACTION_BAR);
		setContentView(R.layout.activity_planner_list);
		
		try {
			
			
			// This changes the default locale for the whole process, so later formatting anywhere
			// in the app uses US rules.
			Locale.setDefault(Locale.US);
			getActionBar().setDisplayShowHomeEnabled(false);

			getActionBar().setDisplayShowTitleEnabled(false);
			LayoutInflater mInflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			View mCustomView = mInflater.inflate(R.layout.actionbar_main,
					null);
			getActionBar().setCustomView(mCustomView);
			getActionBar().setDisplayShowCustomEnabled(true);
			
			
			
			ImageView ivMenu = (ImageView) findViewById(R.id.ivMenu);
			ImageView ivSearch = (ImageView) findViewById(R.id.ivSearch);
			TextView tvTitle = (TextView) findViewById(R.id.tvTitle);
			ivSearch.setVisibility(View.INVISIBLE);
			tvTitle.setText("Planner List");
			ivMenu.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					finish();
				}
			});
			
			
			
			
		} catch (Exception e) {
			e.printStackTrace();
		}
		list_book=(ListView) findViewById(R.id.listView1);
		
		arrayLibraryBean = new ArrayList<Object>();
		// The empty list is passed in, and the returned list replaces the field; the adapter is
		// given whatever ReaderDB returns.
		arrayLibraryBean = ReaderDB.getLibraryBooks(PlannerListActivity.this,
				arrayLibraryBean);
		
		
		
		
		list_adapter=new LibraryListAdapter1(getApplicationContext(),arrayLibraryBean);
		list_book.setAdapter(list_adapter);
		
		try{
		list_book.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// The id is read from the tapped row's text_bookID view, not looked up by position
				// in arrayLibraryBean, so it is whatever the adapter put in that row.
				String tag_id=((TextView)view.findViewById(R.id.text_bookID)).getText().toString();
				
				AELUtil.setPreference(getApplicationContext(), "BookID", tag_id);
				
			}
		});
		}catch (Exception e) {
			e.printStackTrace();
		}
		try {
			// Any exception while installing the handler is ignored, so the screen opens without
			// it.
			Thread.setDefaultUncaughtExceptionHandler(new ExceptionHandler(
					this.getApplicationContext()));
		} catch (Exception e) {

		}
	}
	@Override
	public void onBackPressed() {
		super.onBackPressed();
		finish();
	}



}
