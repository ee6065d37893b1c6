/*
 * A background task gets the faculty e-test reply, from the network when online (saving it as
 * general.json) or from that saved file otherwise. It parses the reply into three lists: subjects
 * holding their tests and each test's student results, a flat list of every test, and a flat list
 * of every student result. On completion, the subject and test at the positions from the intent
 * are checked, and the list is shown only when that test has at least one result; otherwise the
 * no-report text is shown.
 */
package com.valvora.SirCRReddyCollege;

import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.valvora.SirCRReddyCollege.adapter.EtestFacultyAdapter;
import com.valvora.SirCRReddyCollege.bean.EtestBean;
import com.valvora.SirCRReddyCollege.net.LektzService;
import com.valvora.SirCRReddyCollege.util.AELUtil;
import com.valvora.SirCRReddyCollege.util.Common;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Faculty report of one e-test: every student who took test test_pos of subject sub_pos, with the
 * percentage scored. The faculty e-test reply is cached as general.json in the faculty folder.
 */
public class EtestFacultyActivity extends AppCompatActivity {
	/**
	 * Only FacultyReport fills these lists; meTestArrlist and mReportArrList hold every test and
	 * result of every subject in parse order, not just the chosen test.
	 */
	ArrayList<EtestBean> mSubjArrList = new ArrayList<EtestBean>(), meTestArrlist = new ArrayList<EtestBean>(),
			mReportArrList = new ArrayList<EtestBean>();
	int sub_pos, test_pos;
	String sub_id;
	ListView listView;
	TextView no_report;
	ProgressDialog progressDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.etest_faculty_activity);
		Bundle extras = getIntent().getExtras();
		// Both positions default to 0; onPostExecute checks them against the parsed lists before
		// indexing.
		sub_pos = extras.getInt("sub_pos", 0);
		test_pos = extras.getInt("test_pos", 0);
		sub_id = extras.getString("sub_id");
		((TextView) findViewById(R.id.tvTitle)).setText(extras.getString("test_name"));
		((TextView) findViewById(R.id.test_details)).setText(extras.getString("test_no_of_ques") + " Questions   "
				+ extras.getString("test_marks") + " Marks   " + extras.getString("test_duration") + " Minutes");
		listView = (ListView) findViewById(R.id.listView1);
		no_report = (TextView) findViewById(R.id.no_report);
		((ImageView) findViewById(R.id.ivBack)).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		new FacultyReport().execute();
	}

	class FacultyReport extends AsyncTask<Void, Void, Void> {
		@Override
		protected void onPreExecute() {
			progressDialog = ProgressDialog.show(EtestFacultyActivity.this, "", getResources().getString(R.string.loading));
			// Not cancelable, so the screen stays blocked until the task finishes.
			progressDialog.setCancelable(false);
		}

		@Override
		protected Void doInBackground(Void... params) {
			File file = new File(AELUtil.getStoragePathEtestFaculty(getApplicationContext()), "general.json");
			try {
				String response;
				// When online the reply is always fetched again and overwrites the saved file;
				// when offline the last saved copy is read instead.
				if (Common.isOnline(getApplicationContext())) {
					response = new LektzService(getApplicationContext()).eTestFaculty(Common.UNIV_COLL_ID);
					// Creates the faculty folder on first use so the FileOutputStream can open the
					// file.
					file.getParentFile().mkdirs();
					FileOutputStream out = new FileOutputStream(file);
					out.write(response.getBytes());
					out.close();
				} else {
					response = Common.readFile(file.getPath());
				}
				// "output" and "Result" are JSON held in strings, so each level is parsed again
				// from its string value.
				JSONObject result = new JSONObject(new JSONObject(new JSONObject(response).getString("output")).getString("Result"));
				// A status other than success leaves every list empty, which leads to the
				// no-report text.
				if (!result.getString("status").equalsIgnoreCase("success")) {
					return null;
				}
				JSONArray subjects = new JSONArray(result.getString("SubjectArr"));
				for (int i = 0; i < subjects.length(); i++) {
					JSONObject subject = subjects.getJSONObject(i);
					EtestBean subjectBean = new EtestBean();
					subjectBean.setId(subject.getString("id"));
					subjectBean.setSubjectCode(subject.getString("subjectCode"));
					subjectBean.setSubjectName(subject.getString("subjectName"));
					JSONArray tests = new JSONArray(subject.getString("eTestArr"));
					ArrayList<EtestBean> testList = new ArrayList<EtestBean>();
					for (int j = 0; j < tests.length(); j++) {
						JSONObject eTest = tests.getJSONObject(j);
						EtestBean test = new EtestBean();
						test.setEtest_id(eTest.getString("id"));
						test.setName(eTest.getString("name"));
						// Every test goes into the flat list, including tests with no results.
						meTestArrlist.add(test);
						JSONArray report = new JSONArray(eTest.getString("Report"));
						ArrayList<EtestBean> students = new ArrayList<EtestBean>();
						for (int k = 0; k < report.length(); k++) {
							JSONObject stud = report.getJSONObject(k);
							EtestBean student = new EtestBean();
							student.setStud_id(stud.getString("id"));
							student.setStud_name(stud.getString("name"));
							student.setStud_email(stud.getString("email"));
							student.setStud_mobile_no(stud.getString("mobile_no"));
							student.setStud_profile_image(stud.getString("profile_image"));
							student.setStud_percentage(stud.getString("percentage"));
							students.add(student);
							mReportArrList.add(student);
						}
						test.setAssessmentDetails(students);
						testList.add(test);
					}
					subjectBean.setTestDetails(testList);
					mSubjArrList.add(subjectBean);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			if (progressDialog.isShowing()) {
				progressDialog.dismiss();
			}
			// Example: sub_pos 1 and test_pos 2 need at least two subjects, at least three tests
			// in the second subject and at least one result in that test; otherwise the no-report
			// text shows.
			if (sub_pos < mSubjArrList.size() && test_pos < mSubjArrList.get(sub_pos).getTestDetails().size()
					&& mSubjArrList.get(sub_pos).getTestDetails().get(test_pos).getAssessmentDetails().size() > 0) {
				listView.setAdapter(new EtestFacultyAdapter(EtestFacultyActivity.this, mSubjArrList, meTestArrlist,
						mReportArrList, sub_pos, sub_id, test_pos));
				no_report.setVisibility(View.GONE);
			} else {
				no_report.setVisibility(View.VISIBLE);
			}
		}
	}
}
