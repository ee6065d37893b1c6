/*
 * Loads the members of one class once, on creation, in a background task. Each fetched member is
 * turned into a bean through bean(), and students are also saved to ReaderDB. When offline, or
 * when the request fails, a student list falls back to the database cache; a faculty list has no
 * fallback and stays empty. The adapter is built in onPostExecute, only after members has been
 * filled.
 */
package com.valvora.SirCRReddyCollege;

import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.valvora.SirCRReddyCollege.adapter.MyClassFacultyStudentsAdapter;
import com.valvora.SirCRReddyCollege.bean.MyClassFacultyStudentsBean;
import com.valvora.SirCRReddyCollege.db.ReaderDB;
import com.valvora.SirCRReddyCollege.net.LektzService;
import com.valvora.SirCRReddyCollege.util.Common;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The students ("FacultyOrStudent" = "studentList") or the faculty ("facultyList") of class
 * "classId", fetched with studentList; the reply's Result holds them under the requestType's name.
 * Students are cached so that the list also shows offline.
 */
public class MyClassFacultyStudents extends AppCompatActivity {
	RecyclerView recyclerView;
	ProgressBar progressBar;
	TextView no_members;
	String classId, type;
	/**
	 * Filled only on the background thread and handed to the adapter in onPostExecute, after the
	 * filling is done.
	 */
	ArrayList<MyClassFacultyStudentsBean> members = new ArrayList<MyClassFacultyStudentsBean>();
	Gson gson = new Gson();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.my_class_faculty_students);
		classId = getIntent().getStringExtra("classId");
		type = getIntent().getStringExtra("FacultyOrStudent");
		((TextView) findViewById(R.id.tvTitle)).setText("facultyList".equals(type) ? "Faculty" : "Students");
		progressBar = (ProgressBar) findViewById(R.id.progressBar1);
		no_members = (TextView) findViewById(R.id.no_members);
		recyclerView = (RecyclerView) findViewById(R.id.recycler_view);
		recyclerView.setLayoutManager(new LinearLayoutManager(this));
		findViewById(R.id.ivBack).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		new FetchMembers().execute();
	}

	/** Beans are built from the reply's JSON; cached rows get an empty summary and image. */
	MyClassFacultyStudentsBean bean(JSONObject o) throws Exception {
		// Missing keys get "" so the bean gets empty strings instead of nulls. classId is always
		// set to this screen's class, for fetched and cached rows alike.
		if (!o.has("summary")) o.put("summary", "");
		if (!o.has("profile_image") || o.isNull("profile_image")) o.put("profile_image", "");
		o.put("classId", classId);
		return gson.fromJson(o.toString(), MyClassFacultyStudentsBean.class);
	}

	class FetchMembers extends AsyncTask<Void, Void, Void> {
		@Override
		protected void onPreExecute() {
			progressBar.setVisibility(View.VISIBLE);
		}

		@Override
		protected Void doInBackground(Void... params) {
			try {
				if (Common.isOnline(MyClassFacultyStudents.this)) {
					String response = new LektzService(MyClassFacultyStudents.this).FetchStudentList(classId, "100", "1", type);
					JSONObject result = new JSONObject(new JSONObject(new JSONObject(response).getString("output")).getString("Result"));
					// The array's key is the request type, for example Result.studentList. It
					// holds a string, which is parsed as its own array.
					JSONArray array = new JSONArray(result.getString(type));
					for (int i = 0; i < array.length(); i++) {
						MyClassFacultyStudentsBean b = bean(array.getJSONObject(i));
						members.add(b);
						if ("studentList".equals(type)) {
							ReaderDB.addStudentListToLib(MyClassFacultyStudents.this, b);
						}
					}
				} else if ("studentList".equals(type)) {
					loadCached();
				}
			} catch (Exception e) {
				e.printStackTrace();
				if ("studentList".equals(type)) {
					// Rows added before the failure are dropped, so the cached rows don't end up
					// next to partial fetched ones.
					members.clear();
					try {
						loadCached();
					} catch (Exception e1) {
						e1.printStackTrace();
					}
				}
			}
			return null;
		}

		/** Adds the class's students as cached in the database. */
		void loadCached() throws Exception {
			for (MyClassFacultyStudentsBean b : ReaderDB.getStudents(MyClassFacultyStudents.this,
					new ArrayList<MyClassFacultyStudentsBean>(), classId)) {
				// Each cached bean goes through JSON and bean() again, so it gets the same
				// defaults and classId as fetched rows.
				members.add(bean(new JSONObject(gson.toJson(b))));
			}
		}

		@Override
		protected void onPostExecute(Void result) {
			progressBar.setVisibility(View.GONE);
			// A new adapter is set once the load is done, with whatever members holds, even an
			// empty list.
			recyclerView.setAdapter(new MyClassFacultyStudentsAdapter(members, MyClassFacultyStudents.this));
			no_members.setVisibility(members.isEmpty() ? View.VISIBLE : View.GONE);
		}
	}
}
