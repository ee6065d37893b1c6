/*
 * Shows a summary of attendance just taken for a class, with a list of students below it. onCreate
 * copies the counts, date and faculty details from the launching Intent into static fields and
 * writes them into the header views. initView starts a DownloadJSON task that fetches student
 * records on a background thread, parses them into the shared static mlist and then binds an
 * adapter to the list view. Pull-to-refresh reruns the same task, and onDestroy drops pending
 * handler callbacks and the static list reference.
 */
package com.valvora.SirCRReddyCollege;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.valvora.SirCRReddyCollege.adapter.ViewAttendenceAdapter;
import com.valvora.SirCRReddyCollege.bean.StoreBean;
import com.valvora.SirCRReddyCollege.net.LektzService;
import com.valvora.SirCRReddyCollege.util.Common;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class ViewTakenAttendence extends AppCompatActivity implements SwipeRefreshLayout.OnRefreshListener{
	public static CustomFullLengthListView listview;
	/**
	 * Static, so one list is shared by every instance of this screen; each DownloadJSON run clears
	 * and refills it on its background thread.
	 */
	public static ArrayList<StoreBean> mlist;
	ViewAttendenceAdapter adapter;
	public static String mResponse = "";
	public static StoreBean bean;
	public Button modify;
	public Button submit;
	/**
	 * These static strings keep the values from the previous launch until onCreate overwrites them
	 * from the new Intent.
	 */
	public static String total_val = "";
	public static String present = "";
	public static String absent = "";
	public static String date = "";
	ImageView back;
	EditText date1;
	public TextView date_value;
	public TextView taken;
	public TextView Title;
	public TextView total_count;
	public TextView total;
	public TextView present_count;
	public TextView absent_count;
	public TextView date_taken;
	public TextView name;
	public TextView subject;
	RelativeLayout layout_11;
	public static String attendance_date = "";
	public static String attendance_status = "";
	public static String attendance_faculty_id = "";
	public static String faculty_name = "";
	private SwipeRefreshLayout swipeRefreshLayout;
	LinearLayout rlFooter,rlFooter1;
	@Override
	protected void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
		setContentView(R.layout.viewattendence);
		mlist=new ArrayList<StoreBean>();
		back=(ImageView)findViewById(R.id.ivBack);
		Title = (TextView)findViewById(R.id.tvTitle);
		date1 =(EditText)findViewById(R.id.date_value);
		layout_11 =(RelativeLayout)findViewById(R.id.layout_11);
		rlFooter =(LinearLayout)findViewById(R.id.rlFooter);
		rlFooter1 =(LinearLayout)findViewById(R.id.rlFooter1);
		total_count =(TextView)findViewById(R.id.total_count);
		subject =(TextView)findViewById(R.id.subject);

		date1.setVisibility(View.VISIBLE);
		date1.setText(date);
		Title.setText("View Attendence");
		back.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				finish();
			}
		});
		initView();
		// getStringExtra returns null for a missing key, and string concatenation at the "Total :
		// " line turns that null into the text "null".
		Intent intent = getIntent();
		total_val = intent.getStringExtra("total");
		present = intent.getStringExtra("present");
		absent = intent.getStringExtra("absent");
		date = intent.getStringExtra("date");
		attendance_status = intent.getStringExtra("attendance_status");
		attendance_faculty_id = intent.getStringExtra("attendance_faculty_id");
		faculty_name = intent.getStringExtra("faculty_name");
		attendance_date = intent.getStringExtra("attendance_date");

		total =(TextView)findViewById(R.id.total);
		present_count =(TextView)findViewById(R.id.present_count);
		absent_count =(TextView)findViewById(R.id.absent_count);
		modify =(Button)findViewById(R.id.modify);
		submit =(Button)findViewById(R.id.submit);
		date_value =(TextView)findViewById(R.id.date_value);
		taken =(TextView)findViewById(R.id.taken);
		name =(TextView)findViewById(R.id.name);
		date_taken =(TextView)findViewById(R.id.date_taken);

		total.setText("Total : " +total_val +" ");
		total_count.setText(total_val);
		present_count.setText(present);
		absent_count.setText(absent);
		date_value.setText(date);
		name.setText(faculty_name);
		date_taken.setText(attendance_date);

		// Modify only closes this screen, returning to whatever screen launched it.
		modify.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();

			}

		});

		// Finishing after starting the list activity removes this screen from the back stack, so
		// pressing back there does not return here.
		submit.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent i = new Intent(ViewTakenAttendence.this, FacultyAttendenceListActivity.class);
				startActivity(i);
				finish();
			}

		});
	}

		private void initView() {
			try {
				listview= (CustomFullLengthListView) findViewById(R.id.listview);
				swipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipe_refresh_layout);
				// Set the color scheme of the SwipeRefreshLayout
				swipeRefreshLayout.setColorSchemeResources(R.color.app_colour);
				swipeRefreshLayout.setOnRefreshListener(this);
				// Posting defers the work until the layout is attached, so setRefreshing(true)
				// visibly shows the spinner before the download starts.
				swipeRefreshLayout.post(new Runnable() {
					@Override public void run() {
						swipeRefreshLayout.setRefreshing(true);
						// Fetching data from server
						SyncStudent = new DownloadJSON();
						Student_sync_handler = new Handler();
						// Stop the refresh indicator if the download is still running after 15 seconds
						Student_sync_handler.postDelayed(new Runnable() {
							public void run() {
								if (SyncStudent.getStatus() == AsyncTask.Status.RUNNING) {
									SyncStudent.onCancelled();
								}
							}
						}, 15000);
						SyncStudent.execute();
					}
				});
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

	DownloadJSON SyncStudent = null;
	private Handler Student_sync_handler;
	public class DownloadJSON extends AsyncTask<Void, Void, Void> {
		/**
		 * Set on the background thread when fetching or parsing throws, and read on the main
		 * thread in onPostExecute to show the error toast.
		 */
		private boolean failed;

		@Override
		protected void onCancelled() {
			swipeRefreshLayout.setRefreshing(false);
			super.onCancelled();
		}

		@Override
		protected Void doInBackground(Void... arg0) {
			try {
				ViewTakenAttendence.mlist.clear();
				LektzService lektzService = new LektzService(getApplicationContext());
				// The response nests JSON inside strings: the top object's "output" is a string
				// holding an object whose "Result" is another string holding the "Student" array,
				// so each level is parsed with its own JSONObject.
				ViewTakenAttendence.mResponse = lektzService.facultyClassAttendanceMark("","","","","");
				JSONObject joutput = new JSONObject(mResponse);
				String output = joutput.getString("output");
				JSONObject jResult = new JSONObject(output);
				String result = jResult.getString("Result");

				JSONObject jStudent = new JSONObject(result);
				JSONArray jresultarray = jStudent.getJSONArray("Student");

				// Every entry must carry all five keys, because getString throws on a missing one;
				// that ends the loop, sets failed, and leaves the beans parsed so far in mlist.
				for (int i = 0; i < jresultarray.length(); i++) {

					JSONObject jobj = jresultarray.getJSONObject(i);
					// The static bean always ends up holding the last student parsed.
					bean = new StoreBean();
					bean.setId(jobj.getString("id"));
					bean.setEmail(jobj.getString("email"));
					bean.setRoleId(jobj.getString("roleId"));
					bean.setFirstName(jobj.getString("firstName"));
					bean.setRegisterNo(jobj.getString("registerNo"));
					mlist.add(bean);
				}
			} catch (Exception e) {
				e.printStackTrace();
				failed = true;
			}
			return null;
			}


				@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);
			// Runs on the main thread, so the spinner is hidden whether or not parsing failed.
			swipeRefreshLayout.setRefreshing(false);
			if (failed) {
				Toast.makeText(ViewTakenAttendence.this, "Unable to load students", Toast.LENGTH_SHORT).show();
			}
			// listview is null once onDestroy has cleared it, so a task that finishes after the
			// screen is gone returns here without touching any views.
			if (listview == null) {
				return;
			}
			// The adapter is built from Common.student_name rather than from mlist.
			adapter = new ViewAttendenceAdapter(
					ViewTakenAttendence.this, Common.student_name);
			listview.setAdapter(adapter);
		}
	}
	@Override
	public void onBackPressed() {
		// Back simply finishes this screen, the same as the back icon.
		finish();
	}

	@Override
	public void onRefresh() {
				// No 15-second timeout is posted on this path, so the spinner stays on until
				// onPostExecute runs.
				SyncStudent = new DownloadJSON();
				SyncStudent.execute();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onDestroy() {
		// Removes the pending timeout runnable so it cannot run after the activity is destroyed.
		if (Student_sync_handler != null) {
			Student_sync_handler.removeCallbacksAndMessages(null);
		}
		// The static listview is cleared only if it still points at this activity's view, so a
		// newer instance that has already replaced it keeps its own reference.
		if (listview == findViewById(R.id.listview)) {
			listview = null;
		}
		super.onDestroy();
	}
}
