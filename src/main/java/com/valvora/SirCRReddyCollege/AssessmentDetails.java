/*
 * Shows the user's assessments either as a flat list (when Common.personal_login is true) or as a
 * two-tab pager. In personal mode with a network connection, the assess_sync task downloads the
 * user's assessments through LektzService and rebuilds the local assessment_info table from the
 * reply. It then reads the stored rows back into the shared static assess_db_values list and binds
 * them to the list view. Offline, the stored rows are shown directly. On resume, completed results
 * for Common.courseid are sent to the server, and when Common.asses_complete is set in personal
 * mode the activity recreates itself so the list is fetched again.
 */
package com.valvora.SirCRReddyCollege;

import android.app.ActionBar;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.valvora.SirCRReddyCollege.adapter.AssessmentDetailsListAdapter_INST;
import com.valvora.SirCRReddyCollege.bean.AssessmentBean;
import com.valvora.SirCRReddyCollege.bean.TabBean;
import com.valvora.SirCRReddyCollege.customviews.PagerSlidingTabStrip;
import com.valvora.SirCRReddyCollege.db.ReaderDB;
import com.valvora.SirCRReddyCollege.exceptionHandler.ExceptionHandler;
import com.valvora.SirCRReddyCollege.fragment.BookListFragment;
import com.valvora.SirCRReddyCollege.net.LektzService;
import com.valvora.SirCRReddyCollege.util.AELUtil;
import com.valvora.SirCRReddyCollege.util.Common;

import java.util.ArrayList;
import java.util.Collections;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Activity whose layout holds both a list view and a tab pager; onCreate shows one and hides the
 * other according to Common.personal_login.
 */
public class AssessmentDetails extends FragmentActivity {
	/**
	 * Created by assess_sync.onPreExecute and closed in its onPostExecute.
	 */
	private ProgressDialog progressDialog;
	private ViewPager viewPager;
	public PagerSlidingTabStrip tabs;
	/**
	 * Tab entries for the pager; ViewPagerAdapter's constructor appends the Self and Flipped
	 * entries, and getCount and getPageTabCustomView read them by position.
	 */
	private ArrayList<TabBean> tabList = new ArrayList<TabBean>();
	ViewPagerAdapter myPagerAdapter;
	public String extractedFolder = "";
	JSONObject root, result, output, settings, asSettings;

	ListView assess_listview;
	TextView no_assessment;
	/**
	 * Adapter over assess_db_values, built in onCreate's offline branch or in
	 * assess_sync.doInBackground; onPostExecute notifies this field, which is the same object the
	 * task returns.
	 */
	AssessmentDetailsListAdapter_INST assess_List_Adapter;
	/**
	 * Rows for Common.courseid read by synchAssessment, replaced on each call.
	 */
	ArrayList<AssessmentBean> dbValue;
	int last_exp_pos = -1;

	/**
	 * Shared list of stored assessments; prepareListData replaces the reference rather than
	 * filling it, and onCreate starts it empty so the size checks work before any load.
	 */
	public static ArrayList<AssessmentBean> assess_db_values;
	public static String assign_type = "self";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.assess_main);
		// Cleared at each creation, so the onResume that follows creation sends completed results
		// through synchAssessment.
		Common.assess_sync_check = false;
		/*
		 * Global Menu bar Initialisation
		 */
		LayoutInflater inflator = (LayoutInflater) this
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE); // Layout
																	// inflator
		View v = inflator.inflate(R.layout.actionbar_main, null);
		// Disable the default and enable the custom
		ActionBar actionbar = getActionBar();
		actionbar.setDisplayShowHomeEnabled(false);
		actionbar.setDisplayShowTitleEnabled(false);
		actionbar.setCustomView(v);
		actionbar.setDisplayShowCustomEnabled(true);
		viewPager = (ViewPager) findViewById(R.id.pager);
		tabs = (PagerSlidingTabStrip) findViewById(R.id.tabs);
		/**
		 * Menu Bar Initialisation
		 */
		ImageView iv_pressed = (ImageView) findViewById(R.id.ivMenu);
		ImageView iv_search = (ImageView) findViewById(R.id.ivSearch);
		TextView viewName = (TextView) findViewById(R.id.tvTitle);
		no_assessment = (TextView) findViewById(R.id.no_assessment);
		/**
		 * List View Initialisation
		 */
		assess_listview = (ListView) findViewById(R.id.expandableListView1);

		// With no extras, getExtras() returns null and the next call throws; the catch then sets
		// the default title, and Common.courseid keeps the value it held before.
		try {
			Bundle extras = getIntent().getExtras();
			Common.courseid = extras.getString("courseid");
			viewName.setText(extras.getString("assessment_name"));

		} catch (Exception e) {
			viewName.setText("Assessments");
		}
		// Shown by default; the branches below hide it only once a non-empty list is bound.
		no_assessment.setVisibility(View.VISIBLE);
		iv_search.setVisibility(View.INVISIBLE);
		assess_db_values = new ArrayList<AssessmentBean>();
		// The menu icon closes this screen, the same as the back key.
		iv_pressed.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				finish();
			}
		});

		// Personal logins get the flat list with pager and tabs hidden; other logins get the
		// two-tab pager.
		if (Common.personal_login) {

			viewPager.setVisibility(View.GONE);
			tabs.setVisibility(View.GONE);

			// Online, the list is bound only after the server sync finishes in
			// assess_sync.onPostExecute; offline, the rows already in the local database are shown
			// at once.
			if (Common.isOnline(AssessmentDetails.this)) {
				new assess_sync().execute();
			} else {

				prepareListData();
				// An empty read from the database keeps the placeholder visible with the "No
				// Assessment Available" text.
				if (assess_db_values.size() < 1) {
					no_assessment.setText("No Assessment Available");
					no_assessment.setVisibility(View.VISIBLE);
				} else {
					assess_List_Adapter = new AssessmentDetailsListAdapter_INST(
							AssessmentDetails.this, assess_db_values, "");

					assess_listview.setAdapter(assess_List_Adapter);
					assess_List_Adapter.notifyDataSetChanged();
					no_assessment.setVisibility(View.INVISIBLE);
				}
			}
		} else {

			// Builds the Self and Flipped tabs; every page is a new BookListFragment, and the tab
			// strip is attached once the pager has its adapter.
			myPagerAdapter = new ViewPagerAdapter(getSupportFragmentManager());

			viewPager.setAdapter(myPagerAdapter);
			viewPager.setCurrentItem(0);
			tabs.setViewPager(viewPager);
			viewPager.setOffscreenPageLimit(1);
			tabs.setShouldExpand(true);
			viewPager.setVisibility(View.VISIBLE);
			tabs.setVisibility(View.VISIBLE);

		}
		// Installs ExceptionHandler as the default handler for uncaught exceptions on every thread
		// that has no handler of its own; each creation of this activity installs a new one.
		try {
			// initialize the default exception catcher:

			Thread.setDefaultUncaughtExceptionHandler(new ExceptionHandler(
					getApplicationContext()));
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * Back only finishes this activity, with no other handling.
	 */
	@Override
	public void onBackPressed() {
		finish();
	}

	/**
	 * Runs after onCreate as well as on return from another screen. The upload calls in
	 * synchAssessment are issued before the recreate check, so completed results go out before a
	 * recreated activity fetches the list again.
	 */
	@Override
	protected void onResume() {
		super.onResume();
		if (!Common.assess_sync_check) {
			synchAssessment();
		}
		// Common.asses_complete is cleared before recreate() so the new instance's onResume does
		// not recreate once more; outside personal mode the flag is left set.
		if (Common.asses_complete) {
			if (Common.personal_login) {
				Common.asses_complete = false;
				recreate();
			}
		}
	}

	/**
	 * Assessment Details Update To server Based on complete the assessment
	 */

	private void synchAssessment() {
		AssessmentBean bean;

		// Reads every stored row for Common.courseid, passing the three empty strings as given,
		// and makes one UpdateAssessmentAPI call for each row whose Test_status is exactly "1".
		// Rows with any other status, such as the "Success" or "error" values that assess_sync
		// stores, are not sent.
		dbValue = ReaderDB.get_assess_list(getApplicationContext(),
				Common.courseid, "", "", "");
		for (int i = 0; i < dbValue.size(); i++) {
			bean = new AssessmentBean();
			bean = dbValue.get(i);
			if (bean.get_Test_status().equals("1")) {
				try {
					JSONObject object = new JSONObject();
					// These keys, including the "Assessement_id" spelling, match the field names
					// read from the server reply in assess_sync. The user id comes from the UserId
					// preference, 0 when unset, and is sent as a string.
					object.put("Assessement_id", bean.get_Assessment_id());
					object.put("Total_correct", bean.get_Total_correct());
					object.put("Time_spend", bean.get_Total_spend());
					object.put(
							"User_id",
							String.valueOf(AELUtil.getPreference(
									getApplicationContext(), "UserId", 0)));
					object.put("Marks_obtained", bean.get_Marks_obtain());
					object.put("Total_question", bean.get_Total_question());
					object.put("Total_answered", bean.get_Total_answered());
					object.put("Total_time", bean.get_Total_time());
					object.put("Total_marks", bean.get_Total_marks());
					new LektzService(AssessmentDetails.this)
							.UpdateAssessmentAPI(object);

				} catch (JSONException e) {
					e.printStackTrace();
				}

			}
		}

	}

	/**
	 * Preparing the assessment list data for all
	 */

	private void prepareListData() {
		// Replaces the static reference with the list from get_assess_listForSynch, so both
		// callers build a new adapter afterwards. In assess_sync it runs on the background thread.
		assess_db_values = ReaderDB
				.get_assess_listForSynch(getApplicationContext());

	}

	/*
	 * View Pager Adapter (using FragmentPagerAdapter)
	 */
	public class ViewPagerAdapter extends FragmentPagerAdapter implements
			PagerSlidingTabStrip.TabCustomViewProvider {

		/**
		 * Adds the Self (id 0) and Flipped (id 1) entries to the activity's tabList, which
		 * getCount and the tab views read.
		 */
		public ViewPagerAdapter(FragmentManager fm) {
			super(fm);
			TabBean tBean1 = new TabBean();
			tBean1.setId(0);
			tBean1.setTitle("Self");
			tabList.add(tBean1);

			TabBean tBean2 = new TabBean();
			tBean2.setId(1);
			tBean2.setTitle("Flipped");
			tabList.add(tBean2);

		}

		@Override
		public int getCount() {
			return tabList.size();
		}

		@Override
		public Fragment getItem(int index) {
			// Every position, Self or Flipped, gets a new BookListFragment with no arguments; the
			// index is not passed on.
			BookListFragment fr = null;
			fr = new BookListFragment();
			return fr;
		}


		@Override
		public View getPageTabCustomView(int position) {
			// Inflates the tab layout with no parent and puts the title of that position's tabList
			// entry in it.
			LayoutInflater inflater = (LayoutInflater) AssessmentDetails.this
					.getApplicationContext().getSystemService(
							Context.LAYOUT_INFLATER_SERVICE);
			View v = inflater.inflate(R.layout.viewtabcontent, null);

			TextView text = (TextView) v
					.findViewById(R.id.tvChildName_tab_content);
			text.setText(tabList.get(position).getTitle());

			return v;
		}

	}

	/**
	 * Shows a blocking progress dialog, downloads and stores the user's assessments off the main
	 * thread, then binds the returned adapter on the main thread.
	 */
	class assess_sync extends AsyncTask<Void, Void, AssessmentDetailsListAdapter_INST> {

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			// The dialog cannot be closed by touch or by the back key, so the user waits until
			// onPostExecute dismisses it.
			progressDialog = ProgressDialog.show(AssessmentDetails.this, "",
					AssessmentDetails.this.getResources().getString(R.string.sync));
			progressDialog.setCanceledOnTouchOutside(false);
			progressDialog.setCancelable(false);

		}

		@Override
		protected AssessmentDetailsListAdapter_INST doInBackground(Void... params) {
			try {
				// The reply is nested JSON in which output, Result and Institution are each read
				// as strings and parsed again. Any failure in this chain falls to the outer catch,
				// leaves the table as it was, and the list is still reloaded from the database
				// below.
				String userAssesmentReturn = new LektzService(AssessmentDetails.this)
						.userAssesmentApiCall(AELUtil.getPreference(
								AssessmentDetails.this, "UserId", 0));
				JSONObject object = new JSONObject(userAssesmentReturn);
				String output = object.getString("output");

				String result = new JSONObject(output).getString("Result");
				JSONObject result1 = new JSONObject(result);
				String Institution = result1.getString("Institution");
				JSONObject InstitutionObj = new JSONObject(Institution);

				// The assessment table is cleared only when the institution status is "success"
				// (any case). From here on, rows are rebuilt from the server copy. An entry that
				// fails to parse is left out; if parsing throws outside an entry, the table keeps
				// only the rows added so far.
				if (InstitutionObj.getString("status").equalsIgnoreCase(
						"success")) {
					// delete Assessment table
					new ReaderDB().deleteTable(AssessmentDetails.this,
							"assessment_info");
					// Institution List add to DB
					JSONArray assmntDialyInfo = InstitutionObj
							.getJSONArray("Assessments");
					// Each Assessments entry is one subject, and its subId is stored as the course
					// id for all of its tests. A missing assmntInfo or assmntFlipped array throws
					// outside the per-test try and goes to the outer catch, so the Personal
					// section is skipped as well.
					for (int i = 0; i < assmntDialyInfo.length(); i++) {

						JSONObject assmnt = assmntDialyInfo.getJSONObject(i);

						JSONArray assmntInfodailyArr = assmnt
								.getJSONArray("assmntInfo");
						for (int j = 0; j < assmntInfodailyArr.length(); j++) {
							// Any exception in one test entry, such as a missing key, drops that
							// entry alone; it is not added to the table.
							try {
							JSONObject assmntBean = assmntInfodailyArr
									.getJSONObject(j);
							AssessmentBean assessBean = new AssessmentBean();
							assessBean.set_Assessment_id(assmntBean
									.getString("Assessement_id"));
							assessBean.set_Assessment_duration(assmntBean
									.getString("duration"));
							assessBean.set_Assessment_start_date(assmntBean
									.getString("start_date"));
							assessBean.set_Assessment_end_date(assmntBean
									.getString("end_date"));
							assessBean
									.set_Assessment_no_of_question(assmntBean
											.getString("no_of_questions"));

							// Puts the id before ".zip" in the file name. Example: path
							// "dir/quiz.zip" with id "42" gives "quiz" as the text between the
							// last "/" and the last ".", then "quiz.zip" is replaced by
							// "quiz42.zip", giving "dir/quiz42.zip". A path that does not contain
							// that name plus ".zip" is kept unchanged. A path whose last "." comes
							// before its last "/", or that has no ".", makes substring throw, and
							// the entry is dropped.
							String original_path = assmntBean
									.getString("path");
							String assess_path = assmntBean
									.getString("path")
									.substring(
											assmntBean.getString("path")
													.lastIndexOf("/") + 1,
											assmntBean.getString("path")
													.lastIndexOf("."));
							assess_path = original_path.replace(assess_path
									+ ".zip", assess_path
									+ assmntBean.getString("Assessement_id")
									+ ".zip");

							assessBean.set_Assessment_path(assess_path);
							assessBean.set_Assessment_name(assmntBean
									.getString("title"));

							// Tests from assmntInfo are tagged "self" and those from assmntFlipped
							// are tagged "flip"; both carry the "institution" type, which
							// separates them from the Personal section.
							assessBean.set_assess_assign_type("self");
							assessBean.set_Course_id(assmnt
									.getString("subId"));
							assessBean.set_assess_type("institution");

							
							assessBean.set_AttendedCount(assmntBean.getString("AttendedCount"));
							assessBean.set_NotAttendedCount(assmntBean.getString("NotAttendedCount"));
							assessBean.set_OverallMarksPercentage(assmntBean.getString("overAllPercentage"));
							

							// setting_json is read as nested objects, unlike the string-wrapped
							// levels of the outer reply; a missing level throws and drops the
							// entry.
							JSONObject settingsOutputObj = assmntBean
									.getJSONObject("setting_json");
							settingsOutputObj = settingsOutputObj
									.getJSONObject("output");

							JSONObject settingResObj = settingsOutputObj
									.getJSONObject("Result");
							// optJSONObject returns null when AssessmentSettings is absent; with a
							// "Success" status, that null makes the totalMarks read throw, and the
							// entry is dropped.
							JSONObject asSettings = settingResObj
									.optJSONObject("AssessmentSettings");
							// Unlike the other status checks in this task, this one is
							// case-sensitive and needs exactly "Success"; otherwise Total_marks
							// and the TOC list are left unset.
							if (settingResObj.getString("status").equals(
									"Success")) {
								assessBean.set_Total_marks(asSettings
										.getString("totalMarks"));

								/******* Adding chapter list (TOC list) **********/
								
								String tocList = "";
								// Builds a de-duplicated chapter list, one name per line, sorted
								// without regard to case. Example: ["b", "A", "b"] keeps "b\n" and
								// "A\n", sorts them to "A\n", "b\n" and joins them into "A\nb\n".
								// A failure here leaves tocList empty, and that empty string is
								// still stored.
								try {
									JSONArray tocListArray = asSettings.getJSONArray("tocList");
									ArrayList<String> l = new ArrayList<String>();
									for (int tocListArrayCount = 0; tocListArrayCount < tocListArray.length(); tocListArrayCount++) {
										// Stored entries carry a trailing "\n", so the test adds
										// it before comparing. Only an exact repeat is skipped.
										if (!l.contains(tocListArray.getString(tocListArrayCount)+"\n"))
											l.add(tocListArray.getString(tocListArrayCount)+"\n");
									}
									Collections.sort(l, String.CASE_INSENSITIVE_ORDER);
									for(int i1=0; i1<l.size();i1++){
										tocList = tocList + l.get(i1);
									}
								} catch (Exception e1) {
									e1.printStackTrace();
								}
								assessBean.set_Toc_list(tocList);
							}

							// A report whose status matches "Success" in any case has its totals
							// copied and each answer written through update_assess. Any other
							// report status is stored as the test status as it stands, and an
							// entry with no report at all stores "error".
							if (assmntBean.has("report")) {
								JSONObject assReport = assmntBean
										.getJSONObject("report");
								if (assReport.getString("status")
										.equalsIgnoreCase("Success")) { // if
																		// user
																		// attend
																		// test
																		// once
																		// add
																		// the
																		// report
																		// value
									assessBean.set_Test_status(assReport
											.getString("status"));

									assessBean
											.set_Total_correct(assReport
													.getString("Total_correct"));
									assessBean
											.set_Total_wrong(assReport
													.getString("Total_wrong"));
									assessBean.set_Total_spend(assReport
											.getString("Time_spend"));
									assessBean.set_Total_time(assReport
											.getString("Total_time"));
									assessBean.set_Marks_obtain(assReport
											.getString("Marks_obtained"));
									assessBean
											.set_Total_question(assReport
													.getString("Total_question"));
									assessBean
											.set_Total_answered(assReport
													.getString("Total_answered"));
									// update the answers crt wrg and qtn
									// media
									try {
										// Both arrays arrive as strings and are matched by
										// position: call k passes answer k and id k, along with k
										// itself and the fixed value "1". If json_ansIds is
										// shorter, getString throws, the remaining answers are
										// skipped, and the bean is still added below.
										JSONArray eachQuestionCrtAnswers = new JSONArray(
												assReport
														.getString("json_crtans"));
										JSONArray questionId = new JSONArray(
												assReport
														.getString("json_ansIds"));

										for (int k = 0; k < eachQuestionCrtAnswers
												.length(); k++) {
											ReaderDB.update_assess(
													AssessmentDetails.this,
													assmntBean.getString("Assessement_id"),
													assmnt.getString("subId"),
													k,
													"1",
													eachQuestionCrtAnswers
															.getString(k),
													questionId
															.getString(k));
										}
									} catch (JSONException e) {
										e.printStackTrace();
									}
								} else {
									assessBean.set_Test_status(assReport
											.getString("status"));
								}
							} else {
								assessBean.set_Test_status("error");
							}

							// Reached only when nothing above threw for this entry, so every
							// stored row has its id, dates, path, name and attendance counts
							// filled.
							ReaderDB.add_assessment(
									AssessmentDetails.this,
									assessBean);
							} catch (Exception e) {
								e.printStackTrace();
							}
						}

						JSONArray assmntFlippedinfodailyArr = assmnt
								.getJSONArray("assmntFlipped");

						// Flipped tests are parsed the same way as the self tests above, except
						// that they are tagged "flip".
						for (int j = 0; j < assmntFlippedinfodailyArr.length(); j++) {
							try {
							JSONObject assmntBeanFlipped = assmntFlippedinfodailyArr
									.getJSONObject(j);
							AssessmentBean assessBean = new AssessmentBean();

							assessBean.set_Assessment_id(assmntBeanFlipped
									.getString("Assessement_id"));
							assessBean.set_Assessment_duration(assmntBeanFlipped
									.getString("duration"));

							assessBean
									.set_Assessment_start_date(assmntBeanFlipped
											.getString("start_date"));
							assessBean.set_Assessment_end_date(assmntBeanFlipped
									.getString("end_date"));

							assessBean
									.set_Assessment_no_of_question(assmntBeanFlipped
											.getString("no_of_questions"));

							String original_path = assmntBeanFlipped
									.getString("path");
							String assess_path = assmntBeanFlipped.getString(
									"path").substring(
									assmntBeanFlipped.getString("path")
											.lastIndexOf("/") + 1,
									assmntBeanFlipped.getString("path")
											.lastIndexOf("."));
							assess_path = original_path.replace(assess_path
									+ ".zip", assess_path
									+ assmntBeanFlipped
											.getString("Assessement_id")
									+ ".zip");
							assessBean.set_Assessment_path(assess_path);
							assessBean.set_Assessment_name(assmntBeanFlipped
									.getString("title"));
							assessBean.set_Course_id(assmnt
									.getString("subId"));
							assessBean.set_assess_assign_type("flip");
							assessBean.set_assess_type("institution");

							assessBean.set_AttendedCount(assmntBeanFlipped.getString("AttendedCount"));
							assessBean.set_NotAttendedCount(assmntBeanFlipped.getString("NotAttendedCount"));
							assessBean.set_OverallMarksPercentage(assmntBeanFlipped.getString("overAllPercentage"));
							

							JSONObject settingsOutputObj = assmntBeanFlipped
									.getJSONObject("setting_json");
							settingsOutputObj = settingsOutputObj
									.getJSONObject("output");

							JSONObject settingResObj = settingsOutputObj
									.getJSONObject("Result");
							JSONObject asSettings = settingResObj
									.optJSONObject("AssessmentSettings");
							if (settingResObj.getString("status").equals(
									"Success")) {
								assessBean.set_Total_marks(asSettings
										.getString("totalMarks"));

								/******* Adding chapter list (TOC list) **********/
								
								try {
									JSONArray tocListArray = asSettings.getJSONArray("tocList");
									String tocList = "";ArrayList<String> l = new ArrayList<String>();
									for (int tocListArrayCount = 0; tocListArrayCount < tocListArray.length(); tocListArrayCount++) {
										if (!l.contains(tocListArray.getString(tocListArrayCount)+"\n"))
											l.add(tocListArray.getString(tocListArrayCount)+"\n");
									}
									Collections.sort(l, String.CASE_INSENSITIVE_ORDER);
									for(int i1=0; i1<l.size();i1++){
										tocList = tocList + l.get(i1);
									}
									// Here set_Toc_list is inside the try, so a failure leaves the
									// bean's TOC value unset instead of storing an empty string as
									// the self branch does.
									assessBean.set_Toc_list(tocList);
								} catch (Exception e1) {
									e1.printStackTrace();
								}
							}

							if (assmntBeanFlipped.has("report")) {
								JSONObject assReport = assmntBeanFlipped
										.getJSONObject("report");
								if (assReport.getString("status")
										.equalsIgnoreCase("Success")) { // if
																		// user
																		// attend
																		// test
																		// once
																		// add
																		// the
																		// report
																		// value
									assessBean.set_Test_status(assReport
											.getString("status"));

									assessBean
											.set_Total_correct(assReport
													.getString("Total_correct"));
									assessBean
											.set_Total_wrong(assReport
													.getString("Total_wrong"));
									assessBean.set_Total_spend(assReport
											.getString("Time_spend"));
									assessBean.set_Total_time(assReport
											.getString("Total_time"));
									assessBean.set_Marks_obtain(assReport
											.getString("Marks_obtained"));
									assessBean
											.set_Total_question(assReport
													.getString("Total_question"));
									assessBean
											.set_Total_answered(assReport
													.getString("Total_answered"));
									try {
										JSONArray eachQuestionCrtAnswers = new JSONArray(
												assReport
														.getString("json_crtans"));
										JSONArray questionId = new JSONArray(
												assReport
														.getString("json_ansIds"));
										for (int k = 0; k < eachQuestionCrtAnswers
												.length(); k++) {
											ReaderDB.update_assess(
													AssessmentDetails.this,
													assmntBeanFlipped
															.getString("Assessement_id"),
													assmnt.getString("subId"),
													k,
													"1",
													eachQuestionCrtAnswers
															.getString(k),
													questionId
															.getString(k));
										}
									} catch (JSONException e) {
										e.printStackTrace();
									}

								} else {
									assessBean.set_Test_status(assReport
											.getString("status"));
								}
							} else {
								assessBean.set_Test_status("error");
							}

							ReaderDB.add_assessment(
									AssessmentDetails.this,
									assessBean);
							} catch (Exception e) {
								e.printStackTrace();
							}
						}
					}
				}
				// Personal List add to DB

				try {
					// The Personal section is read whatever the institution status was, so when
					// that status was not success, its rows are added without the table having
					// been cleared. A failure outside a single entry is caught just below and ends
					// only this section.
					if (result1.has("Personal")) {
						String PersonalReject = result1.getString("Personal");
						JSONObject Personal = new JSONObject(PersonalReject);
						if (Personal.getString("status").equalsIgnoreCase(
								"success")) {
							JSONArray PersonalAssesObjArry = Personal
									.getJSONArray("Assessments");
							for (int m = 0; m < PersonalAssesObjArry.length(); m++) {
								try {
								AssessmentBean assessBean = new AssessmentBean();
								JSONObject personalJsonObj = PersonalAssesObjArry
										.getJSONObject(m);
								assessBean.set_Assessment_id(personalJsonObj
										.getString("Assessement_id"));
								assessBean.set_Assessment_duration(personalJsonObj
										.getString("duration"));
								// Personal tests have no schedule, so the start and end dates are
								// stored empty, the course id comes from cntId, and no assign type
								// is set.
								assessBean.set_Assessment_start_date("");
								assessBean.set_Assessment_end_date("");
								assessBean
										.set_Assessment_no_of_question(personalJsonObj
												.getString("no_of_questions"));
								String original_path = personalJsonObj
										.getString("path");
								String assess_path = personalJsonObj.getString(
										"path").substring(
										personalJsonObj.getString("path")
												.lastIndexOf("/") + 1,
										personalJsonObj.getString("path")
												.lastIndexOf("."));
								assess_path = original_path.replace(assess_path
										+ ".zip", assess_path
										+ personalJsonObj
												.getString("Assessement_id")
										+ ".zip");
								assessBean.set_Assessment_path(assess_path);
								assessBean.set_Assessment_name(personalJsonObj
										.getString("title"));
								assessBean.set_Course_id(personalJsonObj
										.getString("cntId"));
								assessBean.set_assess_type("personal");
								JSONObject settingsOutputObj = personalJsonObj
										.getJSONObject("setting_json");
								settingsOutputObj = settingsOutputObj
										.getJSONObject("output");

								JSONObject settingResObj = settingsOutputObj
										.getJSONObject("Result");

								JSONObject asSettings = settingResObj
										.optJSONObject("AssessmentSettings");

								if (settingResObj.getString("status").equals(
										"Success")) {
									// For personal tests, Total_marks is taken from numOfQuestion
									// rather than from totalMarks.
									assessBean.set_Total_marks(asSettings
											.getString("numOfQuestion"));

									/******* Adding chapter list (TOC list) **********/
									String tocList = "";
									try {
										JSONArray tocListArray = asSettings.getJSONArray("tocList");
										ArrayList<String> l = new ArrayList<String>();
										for (int tocListArrayCount = 0; tocListArrayCount < tocListArray.length(); tocListArrayCount++) {
											if (!l.contains(tocListArray.getString(tocListArrayCount)+"\n"))
												l.add(tocListArray.getString(tocListArrayCount)+"\n");
										}
										Collections.sort(l, String.CASE_INSENSITIVE_ORDER);
										for(int i1=0; i1<l.size();i1++){
											tocList = tocList + l.get(i1);
										}
									} catch (Exception e1) {
										e1.printStackTrace();
									}
									assessBean.set_Toc_list(tocList);
								}

								if (personalJsonObj.has("report")) {
									JSONObject assReport = personalJsonObj
											.getJSONObject("report");
									// Report handling matches the institution branches, except
									// that the answer updates use cntId where those use subId.
									if (assReport
											.getString("status")
											.equalsIgnoreCase("success")) { // if
																			// user
																			// attend
																			// test
																			// once
																			// add
																			// the
																			// report
																			// value

										assessBean
												.set_Test_status(assReport
														.getString("status"));
										assessBean
												.set_Total_correct(assReport
														.getString("Total_correct"));
										assessBean
												.set_Total_wrong(assReport
														.getString("Total_wrong"));
										assessBean
												.set_Total_spend(assReport
														.getString("Time_spend"));
										assessBean
												.set_Total_time(assReport
														.getString("Total_time"));
										assessBean
												.set_Marks_obtain(assReport
														.getString("Marks_obtained"));
										assessBean
												.set_Total_question(assReport
														.getString("Total_question"));
										assessBean
												.set_Total_answered(assReport
														.getString("Total_answered"));

										try {
											JSONArray eachQuestionCrtAnswers = new JSONArray(
													assReport
															.getString("json_crtans"));
											JSONArray questionId = new JSONArray(
													assReport
															.getString("json_ansIds"));

											for (int k = 0; k < eachQuestionCrtAnswers
													.length(); k++) {
												ReaderDB.update_assess(
														AssessmentDetails.this,
														personalJsonObj
																.getString("Assessement_id"),
														personalJsonObj
																.getString("cntId"),
														k,
														"1",
														eachQuestionCrtAnswers
																.getString(k),
														questionId
																.getString(k));
											}
										} catch (JSONException e) {
											e.printStackTrace();
										}

									} else {
										assessBean.set_Test_status(assReport
												.getString("status"));
									}
								} else {
									assessBean.set_Test_status("error");
								}

								ReaderDB.add_assessment(
										AssessmentDetails.this,
										assessBean);
								} catch (Exception e) {
									e.printStackTrace();
								}
							}
						}
					}
				} catch (Exception e1) {
					e1.printStackTrace();
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			// Runs even after a failed download, so the list shows whatever the table now holds;
			// the adapter is built here on the background thread and handed to onPostExecute.
			prepareListData();

			assess_List_Adapter = new AssessmentDetailsListAdapter_INST(
					AssessmentDetails.this, assess_db_values, "");
			return assess_List_Adapter;
		}

		@Override
		protected void onPostExecute(AssessmentDetailsListAdapter_INST result) {
			try {
				// A failure while dismissing is only logged, so the binding below still runs.
				if (progressDialog.isShowing()) {
					progressDialog.dismiss();
				}
			} catch (Exception e) {
				e.printStackTrace();
			}

			// In personal mode the new adapter replaces the list's adapter, and the placeholder
			// follows the size of assess_db_values; otherwise the pager is rebuilt with a new
			// ViewPagerAdapter.
			if (Common.personal_login) {
				assess_listview.setAdapter(result);
				assess_List_Adapter.notifyDataSetChanged();

				if (assess_db_values.size() < 1) {
					no_assessment.setText("No Assessment Available");
					no_assessment.setVisibility(View.VISIBLE);
				} else {
					no_assessment.setVisibility(View.INVISIBLE);
				}
			} else {
				myPagerAdapter = new ViewPagerAdapter(
						getSupportFragmentManager());

				viewPager.setAdapter(myPagerAdapter);
				viewPager.setCurrentItem(0);
				tabs.setViewPager(viewPager);
				viewPager.setOffscreenPageLimit(1);
				tabs.setShouldExpand(true);
				viewPager.setVisibility(View.VISIBLE);
				tabs.setVisibility(View.VISIBLE);
				myPagerAdapter.notifyDataSetChanged();
			}

		}
	}

}
