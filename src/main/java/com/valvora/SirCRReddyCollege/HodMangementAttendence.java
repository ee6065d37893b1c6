/*
 * Lists a HOD's or management user's departments for attendance. onCreate starts FetchDepartments,
 * which fills four collections in the background. Three are parallel id, name and class-count
 * lists indexed alike; the fourth maps each department id to its classes. The data comes from the
 * server when online, or from the ReaderDB cache when offline or when the online fetch fails.
 * onPostExecute then hands all four collections to HodMgntAttendenceAdapter.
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
import com.google.gson.reflect.TypeToken;
import com.valvora.SirCRReddyCollege.adapter.HodMgntAttendenceAdapter;
import com.valvora.SirCRReddyCollege.bean.IdandArrayListBean;
import com.valvora.SirCRReddyCollege.bean.ManagementClassBean;
import com.valvora.SirCRReddyCollege.db.ReaderDB;
import com.valvora.SirCRReddyCollege.net.LektzService;
import com.valvora.SirCRReddyCollege.util.Common;

import java.util.ArrayList;
import java.util.LinkedHashMap;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Attendance home of a HOD or management user: the departments (classListByDept, or offline the
 * departments ManagementDpmnt cached) through HodMgntAttendenceAdapter, whose first row also
 * offers take, view and report attendance.
 */
public class HodMangementAttendence extends AppCompatActivity {
	/**
	 * Parallel lists: entry i of each describes the same department, and class counts are kept as
	 * strings.
	 */
	ArrayList<String> dpmntIdList = new ArrayList<String>(), dpmntNameList = new ArrayList<String>(),
			classCountList = new ArrayList<String>();
	/**
	 * A LinkedHashMap keeps the departments in insertion order, matching the lists.
	 */
	LinkedHashMap<String, ArrayList<ManagementClassBean>> managementHashMap = new LinkedHashMap<String, ArrayList<ManagementClassBean>>();
	RecyclerView recyclerView;
	ProgressBar progressBar;
	TextView no_dept;
	String type;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.hod_mangement_attendence);
		// A missing type extra becomes an empty string and is passed unchanged to the adapter.
		type = getIntent().getStringExtra("type") == null ? "" : getIntent().getStringExtra("type");
		((TextView) findViewById(R.id.tvTitle)).setText("Attendance");
		progressBar = (ProgressBar) findViewById(R.id.progressBar1);
		no_dept = (TextView) findViewById(R.id.no_dept);
		recyclerView = (RecyclerView) findViewById(R.id.recycler_view);
		recyclerView.setLayoutManager(new LinearLayoutManager(this));
		findViewById(R.id.ivBack).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		new FetchDepartments().execute();
	}

	class FetchDepartments extends AsyncTask<Void, Void, Void> {
		@Override
		protected void onPreExecute() {
			progressBar.setVisibility(View.VISIBLE);
		}

		@Override
		protected Void doInBackground(Void... params) {
			boolean online = false;
			try {
				online = Common.isOnline(HodMangementAttendence.this);
				if (online) {
					String response = new LektzService(HodMangementAttendence.this).FetchClassListByDepmnt();
					// output and Result arrive as JSON strings, so each is parsed again.
					JSONObject result = new JSONObject(new JSONObject(new JSONObject(response).getString("output")).getString("Result"));
					JSONArray departments = result.getJSONArray("Department");
					for (int i = 0; i < departments.length(); i++) {
						JSONObject d = departments.getJSONObject(i);
						JSONArray classArr = d.getJSONArray("Class");
						ArrayList<ManagementClassBean> classes = new ArrayList<ManagementClassBean>();
						for (int j = 0; j < classArr.length(); j++) {
							JSONObject c = classArr.getJSONObject(j);
							classes.add(new ManagementClassBean(c.getString("classId"), c.getString("className"),
									c.getString("student_count"), c.getString("message_count"), c.getString("book_count")));
						}
						dpmntIdList.add(d.getString("id"));
						dpmntNameList.add(d.getString("name"));
						// The class count is the size of the Class array, so 3 classes give "3".
						classCountList.add(String.valueOf(classArr.length()));
						managementHashMap.put(d.getString("id"), classes);
					}
				} else {
					loadCachedDepartments();
				}
			} catch (Exception e) {
				e.printStackTrace();
				// After a failed online fetch the partly filled collections are emptied and the
				// cache is used, so server and cached rows never mix; a failure while offline is
				// only logged.
				if (online) {
					dpmntIdList.clear();
					dpmntNameList.clear();
					classCountList.clear();
					managementHashMap.clear();
					try {
						loadCachedDepartments();
					} catch (Exception ex) {
						ex.printStackTrace();
					}
				}
			}
			return null;
		}

		private void loadCachedDepartments() throws Exception {
			for (IdandArrayListBean d : ReaderDB.getManagementList(HodMangementAttendence.this, new ArrayList<IdandArrayListBean>())) {
				dpmntIdList.add(d.getDepmntId());
				dpmntNameList.add(d.getDepmntName());
				classCountList.add(d.getClassCount());
				// Each cached department stores its classes as a JSON string; Gson decodes it into
				// the same bean list the online path builds.
				ArrayList<ManagementClassBean> classes = new Gson().fromJson(d.getArrayListString(),
						new TypeToken<ArrayList<ManagementClassBean>>() {
						}.getType());
				managementHashMap.put(d.getDepmntId(), classes);
			}
		}

		@Override
		protected void onPostExecute(Void result) {
			progressBar.setVisibility(View.GONE);
			// The adapter is set even when there are no departments, and no_dept is shown in that
			// case.
			recyclerView.setAdapter(new HodMgntAttendenceAdapter(HodMangementAttendence.this, dpmntIdList,
					managementHashMap, dpmntNameList, classCountList, type));
			no_dept.setVisibility(dpmntIdList.isEmpty() ? View.VISIBLE : View.GONE);
		}
	}
}
