/*
 * Shows the signed-in user's assessments in a list and refreshes a local database copy from a web
 * service when the device is online. When the view is created on an online device, the assess_sync
 * task pulls institution (self and flipped) and personal assessments, clears and refills the
 * assessment_info table, and stores each reported answer through ReaderDB.update_assess. It then
 * reloads every stored row into the static assess_db_values list that backs the adapter. Offline,
 * the list comes straight from the database. On resume, stored results with status "1" are posted
 * back to the server, and a completed personal assessment makes the activity recreate itself.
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

public class StoreDashboardFragment extends Fragment {
	AssessmentDetailsListAdapter assess_List_Adapter;
	public static String assign_type = "self";
	ListView assess_listview;
	ArrayList<AssessmentBean> dbValue;
	/**
	 * Static, so every instance shares it; prepareListData swaps in a new list from the database,
	 * and both the adapter and the empty-state checks read it.
	 */
	public static ArrayList<AssessmentBean> assess_db_values;
	int last_exp_pos = -1;
	JSONObject root, settings, asSettings, output, result;
	TextView no_assessment;
	public PagerSlidingTabStrip tabs;
	ViewPagerAdapter myPagerAdapter;
	private ViewPager viewPager;
	/**
	 * Tab definitions read by ViewPagerAdapter, whose constructor appends to this list.
	 */
	private ArrayList<TabBean> tabList = new ArrayList<>();
	public String extractedFolder = "";
	/**
	 * Shown in onPreExecute and closed either by the delayed runnable in onPostExecute or by
	 * onDestroyView.
	 */
	private ProgressDialog progressDialog;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		View view = inflater.inflate(R.layout.assess_main, container, false);
		// Cleared on each view creation so that onResume, which runs after this, calls
		// synchAssessment while the flag stays false.
		Common.assess_sync_check = false;
		no_assessment = (TextView) view.findViewById(R.id.no_assessment);
		assess_listview = (ListView) view.findViewById(R.id.expandableListView1);
		viewPager = (ViewPager) view.findViewById(R.id.pager);
		tabs = (PagerSlidingTabStrip) view.findViewById(R.id.tabs);
		// Requires the host activity's intent to carry extras with "col_id", because getExtras()
		// returns null when there are none; the id filters synchAssessment's database query.
		Common.courseid = getActivity().getIntent().getExtras().getString("col_id");
		// Pager and tabs are hidden, so the screen shows only the list or the empty-state text.
		viewPager.setVisibility(View.GONE);
		tabs.setVisibility(View.GONE);
		no_assessment.setVisibility(View.INVISIBLE);
		// Reset on each view creation; either the sync task or the offline branch below fills it.
		assess_db_values = new ArrayList<AssessmentBean>();
		// Online, the task refreshes the database and attaches its own adapter; offline, stored
		// rows are shown directly.
		if (Common.isOnline(getActivity())) {
			new assess_sync().execute();
		} else {
			prepareListData();
			// An empty database shows the message instead of attaching an adapter.
			if (assess_db_values.size() < 1) {
				no_assessment.setText("No Assessment Available");
				no_assessment.setVisibility(View.VISIBLE);
			} else {
				assess_List_Adapter = new AssessmentDetailsListAdapter(getActivity(),
						assess_db_values, "", getActivity());
				assess_listview.setAdapter(assess_List_Adapter);
				assess_List_Adapter.notifyDataSetChanged();
				no_assessment.setVisibility(View.INVISIBLE);
			}
		}

		return view;
	}
	/**
	 * Shows a blocking dialog, downloads and stores all assessments off the main thread, then
	 * builds the adapter that onPostExecute attaches.
	 */
	class assess_sync extends AsyncTask<Void, Void, AssessmentDetailsListAdapter> {
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			progressDialog = ProgressDialog.show(getActivity(), "",
					StoreDashboardFragment.this.getResources().getString(R.string.sync));
			// Neither a tap outside nor the back key can close it, so the list can't be used while
			// syncing.
			progressDialog.setCanceledOnTouchOutside(false);
			progressDialog.setCancelable(false);
		}

		@Override
		protected AssessmentDetailsListAdapter doInBackground(Void... arg0) {
			try {
				LektzService serviceAPI = new LektzService(getActivity());
				// The UserId preference defaults to 0 when unset. Each nested level (output,
				// Result, Institution) is read with getString and parsed again, which works
				// whether the server sends it as an object or as a JSON string.
				JSONObject asJson = new JSONObject(
						serviceAPI.userAssesmentApiCall(AELUtil.getPreference(getActivity(),
								"UserId", 0)));
				JSONObject root = new JSONObject(asJson.getString("output"));
				JSONObject obj = new JSONObject(root.getString("Result"));
				// A missing Institution key throws here, and the outer catch then skips the
				// Personal section too.
				JSONObject objInst = new JSONObject(obj.getString("Institution"));
				if (objInst.getString("status").equalsIgnoreCase("success")) {
					// The table is cleared only after a success status, so a failed response keeps
					// the old rows; an exception after this point leaves the table partly
					// refilled.
					new ReaderDB().deleteTable(getActivity(), "assessment_info");
					JSONArray arrInst = objInst.getJSONArray("Assessments");
					// Each institution entry holds a subject id plus two arrays: assmntInfo,
					// stored with assign type "self", and assmntFlipped, stored as "flip".
					for (int inst = 0; inst < arrInst.length(); inst++)
					{
						JSONObject inst_obj = arrInst.getJSONObject(inst);
						JSONArray instar = inst_obj.getJSONArray("assmntInfo");
						for (int j = 0; j < instar.length(); j++) {
							JSONObject js = instar.getJSONObject(j);
							AssessmentBean ass = new AssessmentBean();
							ass.set_Assessment_id(js.getString("Assessement_id"));
							ass.set_Assessment_duration(js.getString("duration"));
							ass.set_Assessment_start_date(js.getString("start_date"));
							ass.set_Assessment_end_date(js.getString("end_date"));
							ass.set_Assessment_no_of_question(js.getString("no_of_questions"));
							// the local zip file name carries the assessment id
							ass.set_Assessment_path(js.getString("path").replace(
									js.getString("path").substring(
											js.getString("path").lastIndexOf("/") + 1,
											js.getString("path").lastIndexOf(".")) + ".zip",
									js.getString("path").substring(
											js.getString("path").lastIndexOf("/") + 1,
											js.getString("path").lastIndexOf(".")) + js.getString("Assessement_id") + ".zip"));
							ass.set_Assessment_name(js.getString("title"));
							ass.set_assess_assign_type("self");
							ass.set_Course_id(inst_obj.getString("subId"));
							ass.set_assess_type("institution");
							ass.set_AttendedCount(js.getString("AttendedCount"));
							ass.set_NotAttendedCount(js.getString("NotAttendedCount"));
							ass.set_OverallMarksPercentage(js.getString("overAllPercentage"));
							// setting_json must contain output.Result as objects, or getJSONObject
							// throws and the outer catch ends the whole sync.
							JSONObject setting_json=js.getJSONObject("setting_json").getJSONObject("output").getJSONObject("Result");
							String toc="";
							// AssessmentSettings is needed only when the status below is "Success".
							JSONObject aset=setting_json.optJSONObject("AssessmentSettings");
							// This status check is case-sensitive "Success", unlike the
							// case-insensitive report check; with any other status, total marks
							// and the TOC stay unset.
							if(setting_json.getString("status").equals("Success"))
							{
							ass.set_Total_marks(aset.getString("totalMarks"));
							try {
								JSONArray toc_array=aset.getJSONArray("tocList");
								ArrayList<String> tcs = new ArrayList<String>();
								for (int i = 0; i < toc_array.length(); i++) {
							        // Exact duplicates are dropped before sorting. Each kept entry carries its own
							        // trailing newline, so the joined string is one title per
							        // line, ending in "\n".
							        if (!tcs.contains(toc_array.getString(i)+"\n")) {
							            tcs.add(toc_array.getString(i)+"\n");
							        }
							    }
								Collections.sort(tcs, String.CASE_INSENSITIVE_ORDER);
								// Example: tocList ["b", "A", "b"] keeps "b\n" and "A\n", sorts
								// them to "A\n", "b\n", and joins them to "A\nb\n".
								for(int k=0;k<tcs.size();k++)
								{
									toc=toc+tcs.get(k);
								}
							} catch (Exception e) {
								e.printStackTrace();
							}
							// Runs even after a failed tocList parse, storing the empty string,
							// since toc is only built after the loop succeeds.
							ass.set_Toc_list(toc);
							}
							// Without a report the status is "error"; a report with a non-success
							// status stores only that status, with no scores.
							if (js.has("report")) {
								JSONObject obj_rep = js.getJSONObject("report");
								if (obj_rep.getString("status").equalsIgnoreCase("Success")) {
									ass.set_Test_status(obj_rep.getString("status"));
									ass.set_Total_correct(obj_rep.getString("Total_correct"));
									ass.set_Total_wrong(obj_rep.getString("Total_wrong"));
									ass.set_Total_spend(obj_rep.getString("Time_spend"));
									ass.set_Total_time(obj_rep.getString("Total_time"));
									ass.set_Marks_obtain(obj_rep.getString("Marks_obtained"));
									ass.set_Total_question(obj_rep.getString("Total_question"));
									ass.set_Total_answered(obj_rep.getString("Total_answered"));
									try {
										// Each index m becomes one stored row for this assessment
										// and subject, flagged "1", with the json_crtans and
										// json_ansIds values at m. A shorter json_ansIds throws at
										// the missing index, and this catch skips the rest.
										JSONArray quesArray = new JSONArray(obj_rep.getString("json_crtans"));
										JSONArray ansArray = new JSONArray(obj_rep.getString("json_ansIds"));
										for (int m = 0; m < quesArray.length(); m++) {
											ReaderDB.update_assess(getActivity(), js.getString("Assessement_id"), inst_obj.getString("subId"), m,"1", quesArray.getString(m), ansArray.getString(m));
										}
									} catch (JSONException e1) {
										e1.printStackTrace();
									}
								} else {
									ass.set_Test_status(obj_rep.getString("status"));
								}
							} else {
								ass.set_Test_status("error");
							}
							// Stored even when settings or report are missing, so every parsed
							// assessment gets a row.
							ReaderDB.add_assessment(getActivity(), ass);
						}
						JSONArray instar_flip = inst_obj.getJSONArray("assmntFlipped");
						for (int j = 0; j < instar_flip.length(); j++) {
							JSONObject js = instar_flip.getJSONObject(j);
							AssessmentBean ass = new AssessmentBean();
							ass.set_Assessment_id(js.getString("Assessement_id"));
							ass.set_Assessment_duration(js.getString("duration"));
							ass.set_Assessment_start_date(js.getString("start_date"));
							ass.set_Assessment_end_date(js.getString("end_date"));
							ass.set_Assessment_no_of_question(js.getString("no_of_questions"));
							// Example: path ".../files/quiz.zip" with id 42 gives the name "quiz",
							// so "quiz.zip" becomes "quiz42.zip". If the name doesn't end in
							// ".zip", the target isn't found and the path is kept. A path whose
							// last "." comes before its last "/" makes substring throw, ending the
							// whole parse in the outer catch.
							ass.set_Assessment_path(js.getString("path").replace(
									js.getString("path").substring(
											js.getString("path").lastIndexOf("/") + 1,
											js.getString("path").lastIndexOf(".")) + ".zip",
									js.getString("path").substring(
											js.getString("path").lastIndexOf("/") + 1,
											js.getString("path").lastIndexOf(".")) + js.getString("Assessement_id") + ".zip"));
							ass.set_Assessment_name(js.getString("title"));
							ass.set_Course_id(inst_obj.getString("subId"));
							// Flipped entries differ from the self loop in assign type "flip" and
							// in where the TOC is stored.
							ass.set_assess_assign_type("flip");
							ass.set_assess_type("institution");
							ass.set_AttendedCount(js.getString("AttendedCount"));
							ass.set_NotAttendedCount(js.getString("NotAttendedCount"));
							ass.set_OverallMarksPercentage(js.getString("overAllPercentage"));
							JSONObject setting_json=js.getJSONObject("setting_json").getJSONObject("output").getJSONObject("Result");
							JSONObject aset=setting_json.optJSONObject("AssessmentSettings");
							if(setting_json.getString("status").equals("Success"))
							{
							ass.set_Total_marks(aset.getString("totalMarks"));
							try {
								JSONArray toc_array=aset.getJSONArray("tocList");
								String toc="";
								ArrayList<String> tcs = new ArrayList<String>();
								for (int i = 0; i < toc_array.length(); i++) {
									if (!tcs.contains(toc_array.getString(i)+"\n")) {
										tcs.add(toc_array.getString(i)+"\n");
									}
								}
								Collections.sort(tcs, String.CASE_INSENSITIVE_ORDER);

								for(int k=0;k<tcs.size();k++)
								{
									toc=toc+tcs.get(k);
								}
								// Set inside the try, so a failed tocList parse leaves the TOC
								// unset rather than empty, unlike the self and personal loops.
								ass.set_Toc_list(toc);
							} catch (Exception e) {
								e.printStackTrace();
							}
							}
							if (js.has("report")) {
								JSONObject obj_rep = js.getJSONObject("report");
								if (obj_rep.getString("status").equalsIgnoreCase("Success")) {
									ass.set_Test_status(obj_rep.getString("status"));
									ass.set_Total_correct(obj_rep.getString("Total_correct"));
									ass.set_Total_wrong(obj_rep.getString("Total_wrong"));
									ass.set_Total_spend(obj_rep.getString("Time_spend"));
									ass.set_Total_time(obj_rep.getString("Total_time"));
									ass.set_Marks_obtain(obj_rep.getString("Marks_obtained"));
									ass.set_Total_question(obj_rep.getString("Total_question"));
									ass.set_Total_answered(obj_rep.getString("Total_answered"));
									try {
										JSONArray quesArray = new JSONArray(obj_rep.getString("json_crtans"));
										JSONArray ansArray = new JSONArray(obj_rep.getString("json_ansIds"));
										for (int m = 0; m < quesArray.length(); m++) {
											ReaderDB.update_assess(getActivity(), js.getString("Assessement_id"), inst_obj.getString("subId"), m, "1", quesArray.getString(m), ansArray.getString(m));
										}
									} catch (JSONException e1) {
										e1.printStackTrace();
									}
								} else {
									ass.set_Test_status(obj_rep.getString("status"));
								}
							} else {
								ass.set_Test_status("error");
							}
							ReaderDB.add_assessment(getActivity(), ass);
						}
					}
				}
				// Personal assessments are processed whether or not Institution reported success,
				// but only if nothing above threw.
				if (obj.has("Personal")) {
					JSONObject objper = new JSONObject(
							obj.getString("Personal"));
					if (objper.getString("status")
							.equalsIgnoreCase("success")) {
						JSONArray Assessments = objper.getJSONArray("Assessments");
						for (int j = 0; j < Assessments.length(); j++) {
							AssessmentBean ass = new AssessmentBean();
							JSONObject js = Assessments.getJSONObject(j);
							ass.set_Assessment_id(js.getString("Assessement_id"));
							ass.set_Assessment_duration(js.getString("duration"));
							// Personal entries carry no date range, so both dates are stored
							// empty.
							ass.set_Assessment_start_date("");
							ass.set_Assessment_end_date("");
							ass.set_Assessment_no_of_question(js.getString("no_of_questions"));
							ass.set_Assessment_path(js.getString("path").replace(
									js.getString("path").substring(
											js.getString("path").lastIndexOf("/") + 1,
											js.getString("path").lastIndexOf(".")) + ".zip",
									js.getString("path").substring(
											js.getString("path").lastIndexOf("/") + 1,
											js.getString("path").lastIndexOf(".")) + js.getString("Assessement_id") + ".zip"));
							ass.set_Assessment_name(js.getString("title"));
							// Personal rows use cntId as the course id instead of the institution
							// subId, and no assign type is set.
							ass.set_Course_id(js.getString("cntId"));
							ass.set_assess_type("personal");
							JSONObject setting_json=js.getJSONObject("setting_json").getJSONObject("output").getJSONObject("Result");
							JSONObject aset=setting_json.optJSONObject("AssessmentSettings");
							if(setting_json.getString("status").equals("Success"))
							{
							// Total marks come from numOfQuestion here, not totalMarks.
							ass.set_Total_marks(aset.getString("numOfQuestion"));
							String toc="";
							try {
								JSONArray toc_array=aset.getJSONArray("tocList");
								ArrayList<String> tcs = new ArrayList<String>();
								for (int i = 0; i < toc_array.length(); i++) {
							        if (!tcs.contains(toc_array.getString(i)+"\n")) {
							            tcs.add(toc_array.getString(i)+"\n");
							        }
							    }
								Collections.sort(tcs, String.CASE_INSENSITIVE_ORDER);

								for(int k=0;k<tcs.size();k++)
								{
									toc=toc+tcs.get(k);
								}
							} catch (Exception e) {
								e.printStackTrace();
							}
							ass.set_Toc_list(toc);
							}
							if (js.has("report")) {
								JSONObject obj_rep = js.getJSONObject("report");
								if (obj_rep.getString("status").equalsIgnoreCase("success")) {
									ass.set_Test_status(obj_rep.getString("status"));
									ass.set_Total_correct(obj_rep.getString("Total_correct"));
									ass.set_Total_wrong(obj_rep.getString("Total_wrong"));
									ass.set_Total_spend(obj_rep.getString("Time_spend"));
									ass.set_Total_time(obj_rep.getString("Total_time"));
									ass.set_Marks_obtain(obj_rep.getString("Marks_obtained"));
									ass.set_Total_question(obj_rep.getString("Total_question"));
									ass.set_Total_answered(obj_rep.getString("Total_answered"));
									try {
										JSONArray quesArray = new JSONArray(obj_rep.getString("json_crtans"));
										JSONArray ansArray = new JSONArray(obj_rep.getString("json_ansIds"));
										for (int m = 0; m < quesArray.length(); m++) {
											ReaderDB.update_assess(getActivity(), js.getString("Assessement_id"), js.getString("cntId"),m, "1", quesArray.getString(m), ansArray.getString(m));
										}
									} catch (JSONException e1) {
										e1.printStackTrace();
									}
								} else {
									ass.set_Test_status(obj_rep.getString("status"));
								}
							} else {
								ass.set_Test_status("error");
							}
							ReaderDB.add_assessment(getActivity(), ass);
						}
					}
				}
			} catch (Exception e) {
				// Any parse or network failure lands here and stops processing; rows already
				// stored stay and are still listed below.
				e.printStackTrace();
			}
			// The fragment may have been detached during the download; returning null makes
			// onPostExecute skip the list update.
			if (getActivity() == null)
				return null;
			// Reads every stored row through get_assess_listForSynch, not only the rows parsed in
			// this run.
			prepareListData();
			// The cast requires the host to be a BookActivity; any other host throws
			// ClassCastException here, outside the try.
			assess_List_Adapter = new AssessmentDetailsListAdapter(getActivity(), assess_db_values, "",(BookActivity) getActivity());
			return assess_List_Adapter;
		}

		@Override
		protected void onPostExecute(AssessmentDetailsListAdapter result) {
			try {
				// Dismissal waits 3000 ms, and the isShowing check skips a dialog that
				// onDestroyView already closed.
				new Handler().postDelayed(new Runnable() {
					@Override
					public void run() {
						if (progressDialog.isShowing())
							progressDialog.dismiss();
					}
				}, 3000);
			} catch (Exception e) {
				e.printStackTrace();
			}
			// The list is attached only when Common.personal_login is set; otherwise the fetched
			// rows stay in the database and the static list without being shown.
			if (Common.personal_login && result != null) {
				assess_listview.setAdapter(result);
				// assess_List_Adapter is the same object as result, because doInBackground stored
				// it in the field before returning it.
				assess_List_Adapter.notifyDataSetChanged();
				if (assess_db_values.size() < 1) {
					no_assessment.setText("No Assessment Available");
					no_assessment.setVisibility(View.VISIBLE);
				} else {
					no_assessment.setVisibility(View.INVISIBLE);
				}
			}
		}

	}

	/**
	 * Supplies the Self and Flipped tabs to the tab strip, with a new BookListFragment for each
	 * page; as the custom view provider, it gives each tab its title layout.
	 */
	public class ViewPagerAdapter extends FragmentPagerAdapter implements
			PagerSlidingTabStrip.TabCustomViewProvider {
		public ViewPagerAdapter(FragmentManager fm) {
			// tabList is not cleared here, so each new adapter appends two more tabs, and getCount
			// grows with it.
			super(fm);
			TabBean tab = new TabBean();
			tab.setId(0);
			tab.setTitle("Self");
			tabList.add(tab);
			TabBean tab1 = new TabBean();
			tab1.setId(1);
			tab1.setTitle("Flipped");
			tabList.add(tab1);
		}

		@Override
		public Fragment getItem(int pos) {
			BookListFragment fragment = null;
			// The position is ignored, so every page gets a fresh BookListFragment with no
			// arguments.
			fragment = new BookListFragment();
			return fragment;
		}

		@Override
		public int getCount() {
			return tabList.size();
		}

		@Override
		public View getPageTabCustomView(int position) {
			LayoutInflater inflater = (LayoutInflater) getActivity()
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			// Inflated without a parent, so layout parameters on the XML root are not applied.
			View view = inflater.inflate(R.layout.viewtabcontent, null);
			TextView title = (TextView) view
					.findViewById(R.id.tvChildName_tab_content);
			title.setText(tabList.get(position).getTitle());
			return view;
		}

	}

	@Override
	public void onDestroyView() {
		// Closes the dialog if the view goes away before the sync ends, so it doesn't outlive the
		// screen.
		if (progressDialog != null && progressDialog.isShowing())
			progressDialog.dismiss();
		super.onDestroyView();
	}

	@Override
	public void onResume() {
		super.onResume();

		// onCreateView clears this flag, so the first resume after each view creation pushes
		// pending results.
		if (!Common.assess_sync_check) {

			synchAssessment();

		}
		// The flag is reset before recreate() so the rebuilt fragment doesn't recreate again;
		// recreation runs onCreateView and its sync again.
		if (Common.asses_complete && Common.personal_login) {

			Common.asses_complete = false;
			getActivity().recreate();

		}

	}


	private void synchAssessment() {
		// Filters by the Common.courseid set in onCreateView, with the other three filters empty.
		dbValue = ReaderDB.get_assess_list(getActivity(), Common.courseid, "",
				"", "");
		for (int i = 0; i < dbValue.size(); i++) {
			AssessmentBean obj = new AssessmentBean();
			obj = dbValue.get(i);

			// Only rows whose test status is "1" are sent, each in its own request with the user
			// id from preferences (default 0).
			if (obj.get_Test_status().equals("1")) {
				try {
					JSONObject jsonObject = new JSONObject();
					jsonObject.put("Assessement_id", obj.get_Assessment_id());
					jsonObject.put("Total_correct", obj.get_Total_correct());
					jsonObject.put("Time_spend", obj.get_Total_spend());
					jsonObject.put("User_id", String.valueOf(AELUtil
							.getPreference(getActivity(), "UserId", 0)));
					jsonObject.put("Marks_obtained", obj.get_Marks_obtain());
					jsonObject.put("Total_question", obj.get_Total_question());
					jsonObject.put("Total_answered", obj.get_Total_answered());
					jsonObject.put("Total_time", obj.get_Total_time());
					jsonObject.put("Total_marks", obj.get_Total_marks());
					LektzService serviceAPI = new LektzService(getActivity());
					serviceAPI.UpdateAssessmentAPI(jsonObject);
				} catch (JSONException e) {
					// A failed JSON put skips only this row; the loop goes on with the rest.
					e.printStackTrace();
				}

			}

		}
	}

	private void prepareListData() {
		// Replaces the static list object rather than refilling it, so an adapter built on the old
		// list keeps the old rows until a new adapter is made.
		assess_db_values = ReaderDB.get_assess_listForSynch(getActivity());
	}
}
