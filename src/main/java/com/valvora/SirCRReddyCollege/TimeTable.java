/*
 * Shows the logged-in faculty user's time-table classes. Users with no stored UserId are first
 * sent to login, and users with campus role "4" are sent to StudentTimeTableAttendence. Class data
 * comes from LektzService.viewtimetableclass and is cached as general.json in a local folder.
 * onResume shows the cache via OfflineJSON when it exists, which then refreshes the file if
 * online; otherwise FetchData downloads it in the background. Both paths parse the same nested
 * JSON into three parallel static lists that feed TimeTableAdapter.
 */
package com.valvora.SirCRReddyCollege;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.valvora.SirCRReddyCollege.adapter.TimeTableAdapter;
import com.valvora.SirCRReddyCollege.bean.GroupBean;
import com.valvora.SirCRReddyCollege.net.LektzService;
import com.valvora.SirCRReddyCollege.util.AELUtil;
import com.valvora.SirCRReddyCollege.util.Common;
import com.valvora.SirCRReddyCollege.util.Splash_Activity_Data;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TimeTable extends AppCompatActivity {

	private String mResponse = "";

	private TimeTableAdapter Adapter;
	private ProgressBar progressBar;
	RelativeLayout no_class_view;
	private RecyclerView recyclerView;
	/**
	 * Static, so once a notification intent sets it, later instances in the same process also
	 * route back and up to DashboardTabs. The code here only ever sets it to true.
	 */
	private static boolean notificationActivity;

	GroupBean bean;
	File dir;
	private Button add_class;
	/**
	 * Parallel lists: index i in each holds the id, name and template of the same class. They are
	 * public static, shared by all instances, and cleared together before each load.
	 */
	public static ArrayList<String> mlist_id = null;
	public static ArrayList<String> mlist_name = null;
	public static ArrayList<String> mlist_template = null;

	private String id = "";
	private String name = "";
	private String template = "";
	private String extractedFolder = "";
	File file1 = new File("");

	@Override
	protected void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The launch intent is passed through onNewIntent so that a notification launch sets
		// notificationActivity.
		onNewIntent(getIntent());
		// A UserId below 1 means no user is logged in.
		if(AELUtil.getPreference(getApplicationContext(), "UserId", 0) <1 ) {
			Common.store_select = "Profile";
			Intent verify_otp = new Intent(getApplicationContext(), LoginActivity.class);
			verify_otp.putExtra("NOTIFICATION", "YES");
			startActivity(verify_otp);
			finish();
		}
		else {

			// For role "4", Common.clsId and Common.dpt_id are cleared before the student screen
			// opens.
			if (AELUtil.getPreference(this,"campus_role_id","").equals("4")) {

				Common.clsId = "";
				Common.dpt_id = "";

				Intent intent = new Intent(TimeTable.this,StudentTimeTableAttendence.class);
				intent.putExtra("val","TimeTable");
				startActivity(intent);
				finish();
			}
		}
		setContentView(R.layout.myclassfaculty);
		Toolbar toolbar = findViewById(R.id.toolbar);
		setSupportActionBar(toolbar);
		if (getSupportActionBar() != null) {
			getSupportActionBar().setDisplayHomeAsUpEnabled(true);
			getSupportActionBar().setDisplayShowHomeEnabled(true);
			getSupportActionBar().setTitle("Time Table");
		}
		// Folder for general.json; mkdirs is called before each write, so it need not exist yet.
		dir = new File(AELUtil.getStoragePathtimetablefac(this));
		mlist_id = new ArrayList<>();
		mlist_name = new ArrayList<>();
		mlist_template = new ArrayList<>();
		no_class_view = findViewById(R.id.no_class_view);
		progressBar = findViewById(R.id.progressBar1);
		recyclerView = findViewById(R.id.recycler_view);
		add_class = findViewById(R.id.add_class);
		add_class.setVisibility(View.VISIBLE);
		LinearLayoutManager llm = new LinearLayoutManager(getApplicationContext());
		recyclerView.setLayoutManager(llm);
		recyclerView.setItemAnimator(new DefaultItemAnimator());
		// Adapter is still null at this point; a real adapter is set only after data has been
		// parsed.
		recyclerView.setAdapter(Adapter);
		
		add_class.setVisibility(View.GONE);
		// Opens AddClassFaculty with an empty check_val extra.
		add_class.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				Intent intent = new Intent(TimeTable.this, AddClassFaculty.class);
				intent.putExtra("check_val", "");
				startActivity(intent);

			}
		});
	}


	/**
	 * Runs on the calling thread (RefreshData's background thread) and rewrites only the cache
	 * file, not the lists or the screen, so new data appears on the next OfflineJSON. Any failure
	 * is printed and leaves the old file in place.
	 */
	public void  LoadData() {
		try {
			dir.mkdirs();
			LektzService service = new LektzService(getApplicationContext());
			mResponse = service.viewtimetableclass();
			// parsing validates the response before it replaces the cached file
			JSONObject json = new JSONObject(mResponse);
			// The old file is deleted only after the response has parsed.
			File fileToDelete = new File(dir + "//general.json");
			fileToDelete.delete();
			FileOutputStream out = new FileOutputStream(dir + "//general.json");
			out.write(mResponse.getBytes());
			out.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void  OfflineJSON() {
		try {
				mlist_id.clear();
				mlist_name.clear();
				mlist_template.clear();
				file1 = new File(dir + "//general.json");
				if (file1.exists()) {
					extractedFolder = file1.getParent();
					try {
						// The JSON is nested as strings: "output" holds a JSON string, its
						// "Result" holds another, and that one's "class" is an array of objects
						// with id, name and template. Each level is parsed again from its string.
						JSONObject json = new JSONObject(Common.readFile(extractedFolder + "/general.json"));
						String output = json.getString("output");
						JSONObject json1 = new JSONObject(output);
						String result = json1.getString("Result");
						JSONObject json2 = new JSONObject(result);
						JSONArray array = new JSONArray(json2.getString("class"));
						// A missing key in any element throws JSONException, which ends the loop
						// with the earlier classes already added.
						for (int i = 0; i < array.length(); i++) {
							JSONObject json3 = array.getJSONObject(i);
							id = json3.getString("id");
							name = json3.getString("name");
							template = json3.getString("template");
							mlist_id.add(id);
							mlist_name.add(name);
							mlist_template.add(template);
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}
				} else {
					mResponse = "";
			}

		} catch (Exception e) {
			e.printStackTrace();
		}

		// The progress bar is hidden whether or not a class was parsed; with none, the no-classes
		// view is shown.
		progressBar.setVisibility(View.GONE);
		progressBar.setIndeterminate(false);
		if (mlist_id.size() > 0) {
			Adapter = new TimeTableAdapter(this, mlist_id, mlist_name,mlist_template);
			recyclerView.setAdapter(Adapter);
			no_class_view.setVisibility(View.GONE);

		} else {
			no_class_view.setVisibility(View.VISIBLE);
		}
		// The refresh runs in the background after the cached list is on screen, so what is shown
		// here is the previous cache.
		if (Common.isOnline(this)){
			new RefreshData().execute();
		}
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		if (item.getItemId() == android.R.id.home) {
			// Up returns to DashboardTabs after a notification launch; otherwise it just closes
			// the screen.
			if (notificationActivity) {
				startActivity(new Intent(getApplicationContext(), DashboardTabs.class));
				finish();
			} else {
				finish();
			}
			return true;
		}
		return super.onOptionsItemSelected(item);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// The cache decides the path: if it exists, show it and refresh when online; if not, fetch
		// in the background.
		file1 = new File(dir + "//general.json");
		if (file1.exists()) {
			OfflineJSON();
		} else {
			FetchData dlTask = new FetchData();
			dlTask.execute();
		}
	}


	/** Rewrites the cache file through LoadData off the main thread. */
	@SuppressLint("StaticFieldLeak")
	private class RefreshData extends AsyncTask<Void, Void, Void> {
		@Override
		protected Void doInBackground(Void... arg0) {
			LoadData();
			return null;
		}
	}

	/**
	 * Downloads, caches and parses the class list off the main thread, then binds the adapter in
	 * onPostExecute.
	 */
	@SuppressLint("StaticFieldLeak")
	private class FetchData extends AsyncTask<Void, Void, Void> {
		JSONObject main_response;

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			progressBar.setVisibility(View.VISIBLE);
			progressBar.setIndeterminate(true);
			recyclerView.setEnabled(false);
		}

		@Override
		protected Void doInBackground(Void... arg0) {

			try {

				// The static lists are cleared and filled on the background thread and then read
				// in onPostExecute.
				mlist_id.clear();
				mlist_name.clear();
				mlist_template.clear();
					try {
						dir.mkdirs();
						LektzService service = new LektzService(getApplicationContext());
						mResponse = service.viewtimetableclass();
						// The response is parsed before the cache is replaced, so the file is only
						// overwritten with valid JSON.
						main_response = new JSONObject(mResponse);
						File fileToDelete = new File(dir + "//general.json");
						fileToDelete.delete();
						FileOutputStream out = new FileOutputStream(dir + "//general.json");
						out.write(mResponse.getBytes());
						out.close();
					} catch (Exception e) {
						e.printStackTrace();
					}
					// main_response stays null when the request or parse failed. The lists then
					// stay empty, and onPostExecute shows the no-classes view.
					if (main_response == null) {
						return null;
					}
					String output = main_response.getString("output");
					JSONObject json1 = new JSONObject(output);
					String result = json1.getString("Result");
					JSONObject json2 = new JSONObject(result);
					JSONArray array = new JSONArray(json2.getString("class"));
					for (int i = 0; i < array.length(); i++) {
						JSONObject json3 = array.getJSONObject(i);
						id = json3.getString("id");
						name = json3.getString("name");
						template = json3.getString("template");
						mlist_id.add(id);
						mlist_name.add(name);
						mlist_template.add(template);
					}
			} catch (JSONException e) {
				e.printStackTrace();
			}
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			// The fetch has ended, failed or not, so the bar stops and the list takes touches again.
			progressBar.setVisibility(View.GONE);
			progressBar.setIndeterminate(false);
			recyclerView.setEnabled(true);
			if (mlist_id.size() > 0) {
				Adapter = new TimeTableAdapter(TimeTable.this, mlist_id, mlist_name,mlist_template);
				recyclerView.setAdapter(Adapter);
				no_class_view.setVisibility(View.GONE);
			} else {
				no_class_view.setVisibility(View.VISIBLE);
			}
		}
	}

	@Override
	public void onBackPressed() {
		// super.onBackPressed already finishes the activity; a notification launch also opens
		// DashboardTabs.
		super.onBackPressed();
		if (notificationActivity) {
			startActivity(new Intent(getApplicationContext(), DashboardTabs.class));
			finish();
		} else {
			finish();
		}
	}

	@Override
	public void onNewIntent(Intent intent) {
		// Only the MY_TIME_TABLE_ASSIGN action marks a notification launch and builds
		// Splash_Activity_Data with this activity; any other intent changes nothing.
		if (intent.getAction() != null && intent.getAction().equalsIgnoreCase("MY_TIME_TABLE_ASSIGN")) {
			notificationActivity = true;
			new Splash_Activity_Data(this);
		}
	}
}
