/*
 * Drives a course's assessment screen. When the view is created it either downloads the user's
 * assessment catalogue in a background task or, when offline, shows what the database already
 * holds. The task walks the nested JSON reply and turns each institution self, institution flipped
 * and personal assessment into an AssessmentBean. It writes each bean and any reported answers
 * through ReaderDB, then reloads the list from the database. When the task ends, personal logins
 * get a single list, while other logins get a two-tab Self/Flipped pager. On each resume, the
 * current course's stored results with status "1" are posted to the server, and a finished
 * assessment under a personal login recreates the activity.
 */
package com.valvora.SirCRReddyCollege.fragment;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.valvora.SirCRReddyCollege.BookActivity;
import com.valvora.SirCRReddyCollege.R;
import com.valvora.SirCRReddyCollege.adapter.AssessmentDetailsListAdapter;
import com.valvora.SirCRReddyCollege.bean.AssessmentBean;
import com.valvora.SirCRReddyCollege.bean.TabBean;
import com.valvora.SirCRReddyCollege.customviews.PagerSlidingTabStrip;
import com.valvora.SirCRReddyCollege.db.ReaderDB;
import com.valvora.SirCRReddyCollege.net.LektzService;
import com.valvora.SirCRReddyCollege.util.AELUtil;
import com.valvora.SirCRReddyCollege.util.Common;

import java.util.ArrayList;
import java.util.Collections;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 
 *         This class is responsible for controlling the assessment section.
 *         Assessments are categorized in to Self, Flipped
 * 
 */
public class AssessmentFragment extends Fragment {

	/**
	 * Holds the pager's tab titles. ViewPagerAdapter's constructor clears and refills it, and
	 * getCount and the tab views read from it.
	 */
	private ArrayList<TabBean> tabList = new ArrayList<TabBean>();
	public String extractedFolder = "";
	/**
	 * Static, so every instance shares one value; this file only gives it its initial "self".
	 */
	public static String assign_type = "self";
	JSONObject root, output;
	/**
	 * Static list behind the assessment ListView. onCreateView resets it to empty, and
	 * prepareListData replaces it with a new list from the database rather than filling the
	 * existing one, so an adapter built earlier keeps the old list.
	 */
	public static ArrayList<AssessmentBean> assess_db_values;
	/**
	 * Built in onCreateView's offline path or in doInBackground. onPostExecute calls
	 * notifyDataSetChanged on this field, which holds the same adapter the task returns.
	 */
	AssessmentDetailsListAdapter assess_List_Adapter;
	int last_exp_pos = -1;

	/**
	 * Shown when the sync task starts; dismissed three seconds after it finishes or, if sooner,
	 * when the view is destroyed.
	 */
	private ProgressDialog progressDialog;
	JSONObject result, settings, asSettings;

	/**
	 * Created only in onPostExecute and only for a login that is not personal.
	 */
	ViewPagerAdapter myPagerAdapter;
	public PagerSlidingTabStrip tabs;
	private ViewPager viewPager;
	TextView no_assessment;
	/**
	 * Refilled by synchAssessment with the current course's stored assessments each time it runs.
	 */
	ArrayList<AssessmentBean> dbValue;

	ListView assess_listview;

	@Override
	public View onCreateView(final LayoutInflater inflater,
			final ViewGroup container, final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		View rootView = inflater.inflate(R.layout.assess_main, container,
				false);
		// Cleared at every view creation so that the following onResume uploads stored results;
		// this file never sets the flag back to true.
		Common.assess_sync_check = false;
		no_assessment = (TextView) rootView
				.findViewById(R.id.no_assessment);
		assess_listview = (ListView) rootView
				.findViewById(R.id.expandableListView1);

		viewPager = (ViewPager) rootView.findViewById(R.id.pager);
		tabs = (PagerSlidingTabStrip) rootView.findViewById(R.id.tabs);
		// The host activity's intent must carry extras with a "col_id" string; with no extras this
		// line throws a NullPointerException.
		Bundle cntIntent = getActivity()
				.getIntent().getExtras();
		// Stored in a static Common field that synchAssessment later reads to choose which rows to
		// upload.
		Common.courseid = cntIntent.getString("col_id");
		// Pager and tabs stay hidden until an online sync finishes for a login that is not
		// personal; the offline path never shows them.
		viewPager.setVisibility(View.GONE);

		tabs.setVisibility(View.GONE);

		// INVISIBLE rather than GONE keeps the message's space in the layout while it is hidden.
		no_assessment.setVisibility(View.INVISIBLE);

		assess_db_values = new ArrayList<>();

		// Online, the list is filled only after the background task has rewritten the local
		// tables. Offline, whatever the database already holds is shown at once.
		if (Common.isOnline(getActivity())) {
			new assess_sync().execute();
		} else {

			prepareListData();

			// An empty database result shows the text message instead of an empty list.
			if (assess_db_values.size() < 1) {

				no_assessment.setText("No Assessment Available");
				no_assessment.setVisibility(View.VISIBLE);

			} else {
				// The host activity is passed here without a cast, unlike the background task,
				// which casts it to BookActivity.
				assess_List_Adapter = new AssessmentDetailsListAdapter(
						getActivity(), assess_db_values, "", getActivity());
				assess_listview.setAdapter(assess_List_Adapter);
				assess_List_Adapter.notifyDataSetChanged();

				no_assessment.setVisibility(View.INVISIBLE);

			}

		}

		return rootView;
	}

	@Override
	public void onDestroyView() {
		// Dismissing here stops the dialog from outliving the view when the fragment is torn down
		// mid-sync. The delayed dismissal in onPostExecute then finds it no longer showing.
		if (progressDialog != null && progressDialog.isShowing())
			progressDialog.dismiss();
		super.onDestroyView();
	}

	@Override
	public void onResume() {
		super.onResume();
		// onCreateView has just cleared this flag, so each new view leads to an upload of the
		// course's finished results.
		if (!Common.assess_sync_check)
			synchAssessment();

		// Both flags must be true. The completion flag is reset before recreate, so the recreated
		// activity does not take this branch again on its next resume.
		if (Common.asses_complete) {

			if (Common.personal_login) {

				Common.asses_complete = false;
				getActivity().recreate();

			}
		}
	}

	/**
	 * Uploads the results of locally completed assessments (status "1").
	 */
	private void synchAssessment() {
		// Reads the stored assessments for Common.courseid, which onCreateView took from the
		// intent; each row is then checked on its own.
		dbValue = ReaderDB.get_assess_list(getActivity(),
				Common.courseid, "", "", "");
		for (int i = 0; i < dbValue.size(); i++) {
			AssessmentBean item = new AssessmentBean();
			item = dbValue.get(i);

			// A null status throws here. Rows with any other status are not uploaded, including
			// the report status string stored during sync.
			if (item.get_Test_status().equals("1")) {
				try {
					JSONObject updateAssess = new JSONObject();
					// These keys, including the "Assessement_id" spelling, are what the update
					// call sends. The user id goes as a string, read from the "UserId" preference
					// with default 0.
					updateAssess.put("Assessement_id",
							item.get_Assessment_id());
					updateAssess.put("Total_correct",
							item.get_Total_correct());
					updateAssess.put("Time_spend", item.get_Total_spend());
					updateAssess.put("User_id",
							String.valueOf(AELUtil.getPreference(
									getActivity(), "UserId", 0)));
					updateAssess.put("Marks_obtained",
							item.get_Marks_obtain());
					updateAssess.put("Total_question",
							item.get_Total_question());
					updateAssess.put("Total_answered",
							item.get_Total_answered());
					updateAssess.put("Total_time", item.get_Total_time());
					updateAssess.put("Total_marks", item.get_Total_marks());

					// One update call is made per finished row, in database order; an exception
					// while building one row's JSON skips only that row.
					new LektzService(getActivity())
							.UpdateAssessmentAPI(updateAssess);

				} catch (JSONException e) {
					e.printStackTrace();
				}
			}

		}
	}

	private void prepareListData() {
		// Swaps in a new list from get_assess_listForSynch instead of adding to the current one.
		assess_db_values = ReaderDB.get_assess_listForSynch(getActivity());
	}

	/**
	 * Downloads the user's assessments off the main thread, rewrites the local tables from the
	 * reply and returns an adapter over the reloaded list. onPostExecute then picks between that
	 * list and the tab pager.
	 */
	class assess_sync extends AsyncTask<Void, Void, AssessmentDetailsListAdapter> {

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			progressDialog = ProgressDialog.show(getActivity(), "",
					getResources().getString(R.string.sync));
			progressDialog.setCanceledOnTouchOutside(false);
			// The user cannot dismiss the dialog, so it stays until the delayed dismissal in
			// onPostExecute or until onDestroyView.
			progressDialog.setCancelable(false);

		}

		@Override
		protected AssessmentDetailsListAdapter doInBackground(Void... params) {

			try {

				// The user id comes from the "UserId" preference, 0 when unset.
				String assessmentDetails = new LektzService(getActivity())
						.userAssesmentApiCall(AELUtil.getPreference(
								getActivity(), "UserId", 0));

				// The reply is nested: "output" holds a JSON string whose "Result" holds another,
				// whose "Institution" holds a third. Each level is therefore parsed again from a
				// string, and a missing key at any level jumps to the outer catch.
				JSONObject obj = new JSONObject(assessmentDetails);

				String output = obj.getString("output");

				JSONObject jobj = new JSONObject(output);

				JSONObject Result = new JSONObject(jobj.getString("Result"));

				JSONObject institution = new JSONObject(
						Result.getString("Institution"));

				// Only a case-insensitive "success" clears assessment_info. With any other status
				// the old rows are kept, and the personal rows below are still added.
				if (institution.getString("status").equalsIgnoreCase(
						"success")) {

					new ReaderDB().deleteTable(getActivity(),
							"assessment_info");

					// Each element is one subject, and its "subId" becomes the course id of every
					// self and flipped assessment under it.
					JSONArray course_id = institution
							.getJSONArray("Assessments");
					for (int i = 0; i < course_id.length(); i++) {
						JSONObject courseid = course_id.getJSONObject(i);

						JSONArray assessMentObject = courseid
								.getJSONArray("assmntInfo");
						for (int j = 0; j < assessMentObject.length(); j++) {
							JSONObject detailsasses = assessMentObject
									.getJSONObject(j);
							// Each self assessment becomes one bean. A missing key throws out of
							// both loops to the outer catch, so beans already stored stay and
							// later ones are never read.
							AssessmentBean bean = new AssessmentBean();
							bean.set_Assessment_id(detailsasses
									.getString("Assessement_id"));
							bean.set_Assessment_duration(detailsasses
									.getString("duration"));
							bean.set_Assessment_start_date(detailsasses
									.getString("start_date"));
							bean.set_Assessment_end_date(detailsasses
									.getString("end_date"));
							bean.set_Assessment_no_of_question(detailsasses
									.getString("no_of_questions"));

							// The zip name gets the assessment id appended
							bean.set_Assessment_path(detailsasses
									.getString("path")
									.replace(
											detailsasses
													.getString("path")
													.substring(
															detailsasses
																	.getString("path")
																	.lastIndexOf(
																			"/") + 1,
															detailsasses
																	.getString("path")
																	.lastIndexOf(".")) + ".zip",
											detailsasses
													.getString("path")
													.substring(
															detailsasses
																	.getString("path")
																	.lastIndexOf(
																			"/") + 1,
															detailsasses
																	.getString("path")
																	.lastIndexOf("."))
													+ detailsasses
															.getString("Assessement_id")
													+ ".zip"));

							// Self assessments are tagged "self" here and flipped ones "flip"
							// below; both are stored as "institution".
							bean.set_assess_assign_type("self");
							bean.set_Course_id(courseid
									.getString("subId"));

							/**
							 * Assessment type: "institution" or "personal"
							 */
							bean.set_assess_type("institution");

							// getString also turns numeric JSON values into text, so these counts
							// are stored as strings whatever their JSON type.
							bean.set_AttendedCount(detailsasses
									.getString("AttendedCount"));
							bean.set_NotAttendedCount(detailsasses
									.getString("NotAttendedCount"));
							bean.set_OverallMarksPercentage(detailsasses
									.getString("overAllPercentage"));

							bean.set_Assessment_name(detailsasses
									.getString("title"));
							// The settings sit three levels down, in setting_json, output and
							// Result, and here they are already JSON objects rather than strings.
							JSONObject detailsasses_obj = detailsasses
									.getJSONObject("setting_json");
							JSONObject detailsasses_jobj = detailsasses_obj
									.getJSONObject("output");

							String total_marks = "";
							String toc_list = "";

							JSONObject detailsasses_Result_obj = detailsasses_jobj
									.getJSONObject("Result");

							// optJSONObject gives null when the key is absent or is not an object.
							// With status "Success", that null reaches getString below, outside
							// the inner try, and ends the whole parse.
							JSONObject asSettings = detailsasses_Result_obj
									.optJSONObject("AssessmentSettings");

							// This status must equal "Success" exactly, case included, while
							// report statuses below match case-insensitively. Any other status
							// leaves total marks and the TOC unset on the bean.
							if (detailsasses_Result_obj
									.getString("status").equals("Success")) {
								total_marks = asSettings
										.getString("totalMarks");
								bean.set_Total_marks(total_marks);
								try {
									JSONArray Init_array = asSettings
											.getJSONArray("tocList");

									// Each tocList entry is kept with a trailing newline,
									// duplicates are dropped, and the rest are sorted ignoring
									// case and joined: ["B", "a", "B"] yields "a\nB\n".
									ArrayList<String> tocValues = new ArrayList<String>();

									for (int k = 0; k < Init_array
											.length(); k++) {

										// An entry is skipped only when it is an exact duplicate
										// of an entry already kept.
										if (!tocValues.contains(
												Init_array.getString(k)
														+ "\n"))
											tocValues
													.add(Init_array
															.getString(k)
															+ "\n");
									}

									Collections
											.sort(tocValues,
													String.CASE_INSENSITIVE_ORDER);

									// The empty check matters only for the first entry; appending
									// it to "" would give the same text.
									for (int m = 0; m < tocValues.size(); m++) {
										if (toc_list.equals(""))
											toc_list = tocValues
													.get(m);
										else
											toc_list = toc_list
													+ tocValues
															.get(m);
									}

								} catch (Exception e) {
									// A tocList failure is swallowed here, so the bean keeps its
									// total marks and gets an empty TOC.
									e.printStackTrace();
								}

								bean.set_Toc_list(toc_list);

							}

							// With no "report" object the test status becomes "error". With one,
							// only a case-insensitive "success" copies the result figures;
							// otherwise only its status string is stored.
							if (detailsasses.has("report")) {
								JSONObject report = detailsasses
										.getJSONObject("report");

								if (report.getString("status")
										.equalsIgnoreCase("success")) {

									// The stored status is the report's own string, so it is
									// "success" in whatever casing the report used, not "1".
									bean.set_Test_status(report
											.getString("status"));
									bean.set_Total_correct(report
											.getString("Total_correct"));
									bean.set_Total_wrong(report
											.getString("Total_wrong"));
									bean.set_Total_spend(report
											.getString("Time_spend"));
									bean.set_Total_time(report
											.getString("Total_time"));
									bean.set_Marks_obtain(report
											.getString("Marks_obtained"));
									bean.set_Total_question(report
											.getString("Total_question"));
									bean.set_Total_answered(report
											.getString("Total_answered"));
									try {
										// Both arrays arrive as JSON text inside string fields.
										// Entry p of each is written as question index p with flag
										// "1"; if the id array is shorter, getString throws, the
										// remaining answers are skipped and the bean is still
										// stored.
										JSONArray crtAnswer = new JSONArray(
												report.getString("json_crtans"));
										JSONArray ans_mains_Ids = new JSONArray(
												report.getString("json_ansIds"));
										for (int p = 0; p < crtAnswer
												.length(); p++) {
											ReaderDB.update_assess(
													getActivity(),
													detailsasses
															.getString("Assessement_id"),
													courseid.getString("subId"),
													p,
													"1",
													crtAnswer
															.getString(p),
													ans_mains_Ids
															.getString(p));
										}
									} catch (JSONException e) {
										e.printStackTrace();
									}
								} else {
									bean.set_Test_status(report
											.getString("status"));
								}

							} else {
								bean.set_Test_status("error");
							}
							// Answers are written through update_assess before the bean itself is
							// added.
							ReaderDB.add_assessment(getActivity(),
									bean);
						}

						// The same subject's flipped assessments are parsed the same way as the
						// self ones.
						JSONArray flip_array = courseid
								.getJSONArray("assmntFlipped");

						for (int m = 0; m < flip_array.length(); m++) {
							JSONObject flip = flip_array.getJSONObject(m);

							AssessmentBean bean = new AssessmentBean();
							bean.set_Assessment_id(flip
									.getString("Assessement_id"));
							bean.set_Assessment_duration(flip
									.getString("duration"));
							bean.set_Assessment_start_date(flip
									.getString("start_date"));
							bean.set_Assessment_end_date(flip
									.getString("end_date"));
							bean.set_Assessment_no_of_question(flip
									.getString("no_of_questions"));

							// The name between the last "/" and the last "." gets the id inserted
							// before ".zip", everywhere it occurs in the path: "a/b/quiz.zip" with
							// id "42" becomes "a/b/quiz42.zip". A path with another extension,
							// such as "quiz.pdf", stays unchanged. A path with no dot, or whose
							// last dot comes before its last slash, throws and ends the parse.
							bean.set_Assessment_path(flip
									.getString("path")
									.replace(
											flip.getString(
													"path")
													.substring(
															flip.getString(
																	"path")
																	.lastIndexOf(
																			"/") + 1,
															flip.getString(
																	"path")
																	.lastIndexOf(
																			".")) + ".zip",
											flip.getString(
													"path")
													.substring(
															flip.getString(
																	"path")
																	.lastIndexOf(
																			"/") + 1,
															flip.getString(
																	"path")
																	.lastIndexOf(
																			"."))
													+ flip.getString("Assessement_id")
													+ ".zip"));
							bean.set_Assessment_name(flip
									.getString("title"));

							bean.set_Course_id(courseid
									.getString("subId"));
							bean.set_assess_assign_type("flip");

							/**
							 * Assessment type: "institution" or "personal"
							 */
							bean.set_assess_type("institution");

							bean.set_AttendedCount(flip
									.getString("AttendedCount"));
							bean.set_NotAttendedCount(flip
									.getString("NotAttendedCount"));
							bean.set_OverallMarksPercentage(flip
									.getString("overAllPercentage"));

							JSONObject flip_setting_obj = flip
									.getJSONObject("setting_json");
							JSONObject flip_jobj = flip_setting_obj
									.getJSONObject("output");

							String total_marks = "";
							String toc_list = "";

							JSONObject flip_Result_obj = flip_jobj
									.getJSONObject("Result");
							JSONObject flip_Assessment_Settings = flip_Result_obj
									.optJSONObject("AssessmentSettings");

							// Same case-sensitive "Success" check as the self branch; total marks
							// are again read outside the inner try.
							if (flip_Result_obj.getString("status")
									.equals("Success")) {

								total_marks = flip_Assessment_Settings
										.getString("totalMarks");
								bean.set_Total_marks(total_marks);

								try {
									JSONArray Init_array = flip_Assessment_Settings
											.getJSONArray("tocList");

									ArrayList<String> tocValues = new ArrayList<String>();

									for (int k = 0; k < Init_array
											.length(); k++) {

										if (!tocValues.contains(
												Init_array.getString(k)
														+ "\n"))
											tocValues
													.add(Init_array
															.getString(k)
															+ "\n");
									}

									Collections
											.sort(tocValues,
													String.CASE_INSENSITIVE_ORDER);

									for (int q = 0; q < tocValues.size(); q++) {

										if (toc_list.equals(""))
											toc_list = tocValues
													.get(q);
										else
											toc_list = toc_list
													+ tocValues
															.get(q);

									}

									// Set inside the try, unlike the self branch, so a tocList
									// failure leaves the TOC unset instead of empty.
									bean.set_Toc_list(toc_list);

								} catch (Exception e) {
									e.printStackTrace();
								}

							}

							// Report handling is the same as in the self branch: "error" without a
							// report, full figures and answers only for a success status.
							if (flip.has("report")) {
								JSONObject report = flip
										.getJSONObject("report");

								if (report.getString("status")
										.equalsIgnoreCase("success")) {

									bean.set_Test_status(report
											.getString("status"));
									bean.set_Total_correct(report
											.getString("Total_correct"));
									bean.set_Total_wrong(report
											.getString("Total_wrong"));
									bean.set_Total_spend(report
											.getString("Time_spend"));
									bean.set_Total_time(report
											.getString("Total_time"));
									bean.set_Marks_obtain(report
											.getString("Marks_obtained"));
									bean.set_Total_question(report
											.getString("Total_question"));
									bean.set_Total_answered(report
											.getString("Total_answered"));
									try {
										JSONArray crtAnswer = new JSONArray(
												report.getString("json_crtans"));
										JSONArray ans_mains_Ids = new JSONArray(
												report.getString("json_ansIds"));
										for (int p = 0; p < crtAnswer
												.length(); p++) {
											// Flipped answers are keyed by the flipped
											// assessment's id and the subject's subId.
											ReaderDB.update_assess(
													getActivity(),
													flip.getString("Assessement_id"),
													courseid.getString("subId"),
													p,
													"1",
													crtAnswer
															.getString(p),
													ans_mains_Ids
															.getString(p));
										}
									} catch (JSONException e) {
										e.printStackTrace();
									}
								} else {
									bean.set_Test_status(report
											.getString("status"));
								}

							} else {
								bean.set_Test_status("error");
							}
							ReaderDB.add_assessment(getActivity(),
									bean);
						}
					}
				}

				/**
				 * To get Personal List
				 */

				if (Result.has("Personal")) {
					// Personal assessments are read whatever the institution status was; the
					// "Personal" value is again a JSON string parsed into an object.
					JSONObject personal = new JSONObject(
							Result.getString("Personal"));

					if (personal.getString("status").equalsIgnoreCase(
							"success")) {
						// Here each array element is an assessment itself, not a subject, and its
						// course id comes from its own "cntId".
						JSONArray course_id = personal
								.getJSONArray("Assessments");

						for (int k = 0; k < course_id.length(); k++) {

							AssessmentBean bean = new AssessmentBean();

							JSONObject assessment = course_id
									.getJSONObject(k);

							bean.set_Assessment_id(assessment
									.getString("Assessement_id"));
							bean.set_Assessment_duration(assessment
									.getString("duration"));
							// No dates, assign type or attendance figures are read for personal
							// assessments: the dates are set empty and the rest are not set.
							bean.set_Assessment_start_date("");
							bean.set_Assessment_end_date("");
							bean.set_Assessment_no_of_question(assessment
									.getString("no_of_questions"));

							// Same zip renaming as the flipped branch, with the same limits on the
							// path's shape.
							bean.set_Assessment_path(assessment
									.getString("path")
									.replace(
											assessment.getString(
													"path")
													.substring(
															assessment
																	.getString("path")
																	.lastIndexOf(
																			"/") + 1,
															assessment
																	.getString("path")
																	.lastIndexOf(
																			".")) + ".zip",
											assessment
													.getString(
															"path")
													.substring(
															assessment
																	.getString(
																			"path")
																	.lastIndexOf(
																			"/") + 1,
															assessment
																	.getString(
																			"path")
																	.lastIndexOf(
																			"."))
													+ assessment
															.getString("Assessement_id")
													+ ".zip"));
							bean.set_Assessment_name(assessment
									.getString("title"));
							bean.set_Course_id(assessment
									.getString("cntId"));

							/**
							 * Assessment type: "institution" or "personal"
							 */
							bean.set_assess_type("personal");

							JSONObject personal_setting_obj = assessment
									.getJSONObject("setting_json");
							JSONObject personalAssessment_jobj = personal_setting_obj
									.getJSONObject("output");

							String total_marks = "";
							String toc_list = "";

							JSONObject personalAssessment_Result_obj = personalAssessment_jobj
									.getJSONObject("Result");
							JSONObject personalAssessment_Settings = personalAssessment_Result_obj
									.optJSONObject("AssessmentSettings");

							if (personalAssessment_Result_obj
									.getString("status").equals("Success")) {

								// A personal assessment's total marks come from "numOfQuestion",
								// not "totalMarks".
								total_marks = personalAssessment_Settings
										.getString("numOfQuestion");
								bean.set_Total_marks(total_marks);

								try {
									JSONArray Init_array = personalAssessment_Settings
											.getJSONArray("tocList");

									ArrayList<String> tocValues = new ArrayList<String>();

									for (int p = 0; p < Init_array.length(); p++) {

										if (!tocValues.contains(
												Init_array.getString(p) + "\n"))
											tocValues.add(Init_array
													.getString(p) + "\n");
									}

									Collections.sort(tocValues,
											String.CASE_INSENSITIVE_ORDER);

									for (int q = 0; q < tocValues.size(); q++) {

										if (toc_list.equals(""))
											toc_list = tocValues.get(q);
										else
											toc_list = toc_list
													+ tocValues.get(q);

									}

								} catch (Exception e) {
									e.printStackTrace();
								}

								// As in the self branch, set outside the try, so a tocList failure
								// stores an empty TOC.
								bean.set_Toc_list(toc_list);

							}

							if (assessment.has("report")) {
								JSONObject report = assessment
										.getJSONObject("report");

								if (report.getString("status")
										.equalsIgnoreCase("success")) {

									bean.set_Test_status(report
											.getString("status"));
									bean.set_Total_correct(report
											.getString("Total_correct"));
									bean.set_Total_wrong(report
											.getString("Total_wrong"));
									bean.set_Total_spend(report
											.getString("Time_spend"));
									bean.set_Total_time(report
											.getString("Total_time"));
									bean.set_Marks_obtain(report
											.getString("Marks_obtained"));
									bean.set_Total_question(report
											.getString("Total_question"));
									bean.set_Total_answered(report
											.getString("Total_answered"));
									try {
										JSONArray crtAnswer = new JSONArray(
												report.getString("json_crtans"));
										JSONArray ans_mains_Ids = new JSONArray(
												report.getString("json_ansIds"));
										// Personal answers are keyed by the assessment id and its
										// cntId.
										for (int p = 0; p < crtAnswer.length(); p++) {
											ReaderDB.update_assess(
													getActivity(),
													assessment.getString("Assessement_id"),
													assessment.getString("cntId"),
													p,
													"1",
													crtAnswer.getString(p),
													ans_mains_Ids.getString(p));
										}
									} catch (JSONException e) {
										e.printStackTrace();
									}
								} else {
									bean.set_Test_status(report
											.getString("status"));
								}

							} else {
								bean.set_Test_status("error");
							}

							ReaderDB.add_assessment(getActivity(), bean);

						}

					}

				}

			} catch (Exception e) {
				// Any exception in the parse lands here; the list below is still reloaded from
				// whatever the database then holds.
				e.printStackTrace();
			}

			// Must run before the adapter is built, since it swaps in a new list object that the
			// adapter then wraps.
			prepareListData();

			// The host activity must be a BookActivity, or this cast throws on the background
			// thread.
			assess_List_Adapter = new AssessmentDetailsListAdapter(
					getActivity(), assess_db_values, "",  (BookActivity) getActivity());

			return assess_List_Adapter;

		}

		@Override
		protected void onPostExecute(AssessmentDetailsListAdapter result) {

			try {
				// onPostExecute runs on the main thread, so this Handler posts the dismissal there
				// three seconds later. If onDestroyView has already dismissed the dialog,
				// isShowing is false and nothing happens.
				new Handler().postDelayed(new Runnable() {
					public void run() {
						if (progressDialog.isShowing())
							progressDialog.dismiss();
					}
				}, 3000);
			} catch (Exception e) {
				e.printStackTrace();
			}

			// A personal login gets the list of every stored assessment; other logins get this
			// course's assessments on the Self and Flipped pages, while the screen still shows
			// this fragment.
			if (Common.personal_login) {

				// result and assess_List_Adapter are the same object built in doInBackground, so
				// notifying the field refreshes the list just set.
				assess_listview.setAdapter(result);
				assess_List_Adapter.notifyDataSetChanged();

				if (assess_db_values.size() < 1) {

					no_assessment.setText("No Assessment Available");
					no_assessment.setVisibility(View.VISIBLE);

				} else {

					no_assessment.setVisibility(View.INVISIBLE);
				}

			} else if (isAdded()) {
				// isAdded guards getChildFragmentManager, which throws once the fragment is no
				// longer attached. A new adapter also resets tabList to its two tabs.
				myPagerAdapter = new ViewPagerAdapter(getChildFragmentManager());
				viewPager.setAdapter(myPagerAdapter);
				tabs.setViewPager(viewPager);
				tabs.setShouldExpand(true);
				viewPager.setVisibility(View.VISIBLE);
				tabs.setVisibility(View.VISIBLE);
			}

		}

	}

	/**
	 * Class for controlling the View pager.
	 * 
	 */
	public class ViewPagerAdapter extends FragmentPagerAdapter implements
			PagerSlidingTabStrip.TabCustomViewProvider {

		/**
		 * Each time this is constructed, the shared tabList is reset to the two tabs, so
		 * getCount stays the same for every instance.
		 */
		public ViewPagerAdapter(FragmentManager fm) {
			super(fm);
			// Clearing first stops repeated constructions from piling up duplicate tabs.
			tabList.clear();

			TabBean tb1 = new TabBean();
			tb1.setId(0);
			tb1.setTitle("Self");
			tabList.add(tb1);

			TabBean tb2 = new TabBean();
			tb2.setId(1);
			tb2.setTitle("Flipped");
			tabList.add(tb2);

		}

		@Override
		public int getCount() {
			// The size of the shared tabList, which is two after the constructor runs.
			return tabList.size();
		}

		@Override
		public Fragment getItem(int position) {

			// Both positions return a new BookListFragment with no arguments; the position is not
			// passed to it.
			return new BookListFragment();

		}

		// Returns the custom view holding the title of a tab in the tab strip

		@Override
		public View getPageTabCustomView(int position) {

			// Inflates a new tab view with no parent on each call and takes its title from tabList
			// at the same position, so position must be below getCount.
			final LayoutInflater li = (LayoutInflater) (getActivity())
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			View contentView = li.inflate(R.layout.viewtabcontent, null);
			TextView title = (TextView) contentView
					.findViewById(R.id.tvChildName_tab_content);
			title.setText(tabList.get(position).getTitle());

			return contentView;
		}

	}
}
