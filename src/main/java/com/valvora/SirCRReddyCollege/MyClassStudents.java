/*
 * Seeds the screen with the shared Common.stud_classcount list, then refreshes it from the server
 * on every resume while online. FetchClasses parses the reply off the main thread, rewrites the
 * local cache one class at a time and hands the list to onPostExecute. onPostExecute refills the
 * adapter's list in place and replaces the shared list. The empty-state label is recomputed after
 * every refresh, and on an offline resume.
 */
package com.valvora.SirCRReddyCollege;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.valvora.SirCRReddyCollege.adapter.MyClassStudentsAdapter;
import com.valvora.SirCRReddyCollege.bean.MyClassStudentsBean;
import com.valvora.SirCRReddyCollege.db.ReaderDB;
import com.valvora.SirCRReddyCollege.net.LektzService;
import com.valvora.SirCRReddyCollege.util.Common;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The student's classes (Common.stud_classcount) through MyClassStudentsAdapter, which opens the
 * class's students or faculty and removes a class. Online, the list is fetched again and cached.
 */
public class MyClassStudents extends AppCompatActivity {
	RecyclerView recyclerView;
	ProgressBar progressBar;
	TextView no_class;
	/**
	 * Only cleared and refilled, never reassigned, so the instance given to the adapter in
	 * onCreate stays the one shown; notifyDataSetChanged follows each refill.
	 */
	ArrayList<MyClassStudentsBean> classes = new ArrayList<MyClassStudentsBean>();
	MyClassStudentsAdapter adapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.my_class_students);
		((TextView) findViewById(R.id.tvTitle)).setText("My Class");
		progressBar = (ProgressBar) findViewById(R.id.progressBar1);
		no_class = (TextView) findViewById(R.id.no_class);
		recyclerView = (RecyclerView) findViewById(R.id.recycler_view);
		recyclerView.setLayoutManager(new LinearLayoutManager(this));
		// Gives the screen something to show before, or without, a successful fetch.
		classes.addAll(Common.stud_classcount);
		adapter = new MyClassStudentsAdapter(classes, this);
		recyclerView.setAdapter(adapter);
		findViewById(R.id.ivBack).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		findViewById(R.id.add_class).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(MyClassStudents.this, AddClassStudent.class);
				intent.putExtra("check_val", "");
				startActivity(intent);
			}
		});
	}

	@Override
	protected void onResume() {
		super.onResume();
		// onResume also runs when returning from AddClassStudent, so the list is fetched again
		// each time the screen comes back.
		if (Common.isOnline(this)) {
			new FetchClasses().execute();
		} else {
			// Offline, the label reflects only what was seeded from the shared list.
			no_class.setVisibility(classes.isEmpty() ? View.VISIBLE : View.GONE);
		}
	}

	class FetchClasses extends AsyncTask<Void, Void, ArrayList<MyClassStudentsBean>> {
		@Override
		protected void onPreExecute() {
			progressBar.setVisibility(View.VISIBLE);
		}

		@Override
		protected ArrayList<MyClassStudentsBean> doInBackground(Void... params) {
			ArrayList<MyClassStudentsBean> list = new ArrayList<MyClassStudentsBean>();
			try {
				String response = new LektzService(MyClassStudents.this).studentClassList(Common.UNIV_COLL_ID, "", "list");
				// The reply nests each level as a string, so it is parsed three times: response,
				// then output, then Result.
				JSONObject result = new JSONObject(new JSONObject(new JSONObject(response).getString("output")).getString("Result"));
				// The cache is cleared before the status is checked. A non-success reply therefore
				// leaves the cache empty and returns an empty list, which also empties the screen.
				ReaderDB.deleteMyClassStudents(MyClassStudents.this);
				if (result.getString("status").equalsIgnoreCase("success")) {
					JSONArray array = new JSONArray(result.getString("classList"));
					for (int i = 0; i < array.length(); i++) {
						JSONObject c = array.getJSONObject(i);
						MyClassStudentsBean bean = new MyClassStudentsBean(c.getString("name"), c.getString("departmentName"),
								c.optString("dept_id"), c.getString("id"), c.getString("status"));
						list.add(bean);
						ReaderDB.addMyClassStudentsData(MyClassStudents.this, bean);
					}
				}
				return list;
			} catch (Exception e) {
				e.printStackTrace();
				// null tells onPostExecute that the fetch failed, so the current list is kept
				// unchanged.
				return null;
			}
		}

		@Override
		protected void onPostExecute(ArrayList<MyClassStudentsBean> list) {
			progressBar.setVisibility(View.GONE);
			if (list != null) {
				classes.clear();
				classes.addAll(list);
				// A separate copy, so later clear/addAll calls on classes do not change the shared
				// list.
				Common.stud_classcount = new ArrayList<MyClassStudentsBean>(list);
				adapter.notifyDataSetChanged();
			}
			// Also runs on failure, so the label matches whatever list is still shown.
			no_class.setVisibility(classes.isEmpty() ? View.VISIBLE : View.GONE);
		}
	}
}
