/*
 * Shows one page of assessments for the current course, either the "self" or the "flip" type, read
 * from the local ReaderDB store, and rebuilds that store from the server when the page resumes.
 * onCreateView takes the page's type from the static AssessmentDetails.assign_type, fills the
 * list, then switches that static to the other type so the next page created gets it. onResume
 * starts the assess_sync task only while Common.asses_complete is set and the device is online.
 * The task rewrites the assessment rows in the background, and its onPostExecute reloads the list
 * with the saved type and clears the flag. The progress dialog field is shared by the task and
 * onDestroyView.
 */
package com.valvora.SirCRReddyCollege.fragment;

import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.valvora.SirCRReddyCollege.AssessmentDetails;
import com.valvora.SirCRReddyCollege.R;
import com.valvora.SirCRReddyCollege.adapter.AssessmentDetailsListAdapter_INST;
import com.valvora.SirCRReddyCollege.bean.AssessmentBean;
import com.valvora.SirCRReddyCollege.db.ReaderDB;
import com.valvora.SirCRReddyCollege.net.LektzService;
import com.valvora.SirCRReddyCollege.util.AELUtil;
import com.valvora.SirCRReddyCollege.util.Common;

import java.util.ArrayList;
import java.util.Collections;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BookListFragment extends Fragment {

    /**
     * Rows currently shown. Each load replaces the whole list rather than changing it, and each
     * replacement goes to a newly built adapter.
     */
    ArrayList<AssessmentBean> assess_db_values;
    private AssessmentDetailsListAdapter_INST libraryListAdapter;
    private ListView mBookList;
    /**
     * Label shown in place of rows when the query for this page's type returns nothing; hidden
     * (INVISIBLE, so it keeps its space) otherwise.
     */
    private TextView no_assess_msg;
    // The page's own type ("self" or "flip"); AssessmentDetails.assign_type moves on to the next page's.
    private String assign_type;

    /**
     * Set only by assess_sync.onPreExecute, so it is null until a sync first starts; onDestroyView
     * and onPostExecute rely on that when they check it.
     */
    private ProgressDialog progressDialog;

    @Override
    public View onCreateView(LayoutInflater paramLayoutInflater,
                             ViewGroup paramViewGroup, Bundle paramBundle) {


        // attachToRoot is false because the fragment system attaches the returned view to the
        // container itself.
        View rootView = paramLayoutInflater.inflate(
                R.layout.assess_main_fragment, paramViewGroup, false);
        mBookList = (ListView) rootView.findViewById(R.id.listView1);

        // Copied before the toggle below changes the static, so onPostExecute can reload the same
        // type later, after the static has moved on to the next page's type.
        assign_type = AssessmentDetails.assign_type;
        assess_db_values = new ArrayList<AssessmentBean>();
        // Rows are filtered by the shared Common.courseid and this page's type; the two empty
        // strings are passed as they stand.
        assess_db_values = ReaderDB.get_assess_list(getActivity(), Common.courseid, "", AssessmentDetails.assign_type, "");
        libraryListAdapter = new AssessmentDetailsListAdapter_INST(getActivity(), assess_db_values, AssessmentDetails.assign_type);
        no_assess_msg = (TextView) rootView.findViewById(R.id.message_status);
        // Zero rows shows the "No Assessment Available" text; one or more hides it and leaves the
        // list to show them.
        if (assess_db_values.size() < 1) {
            no_assess_msg.setText("No Assessment Available");
            no_assess_msg.setVisibility(View.VISIBLE);
        } else {
            no_assess_msg.setVisibility(View.INVISIBLE);
        }
        mBookList.setAdapter(libraryListAdapter);
        // Alternate the assignment type for the next page
        if (AssessmentDetails.assign_type == "self") {
            // Two pages created one after the other therefore get "self" and then "flip".
            AssessmentDetails.assign_type = "flip";
        } else {
            // Reached whenever the check above fails, including for "flip", so after this block
            // the static holds one of the two literals.
            AssessmentDetails.assign_type = "self";
        }

        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();

        // Both tests must pass. onPostExecute clears asses_complete after a finished sync, so the
        // sync is not repeated on every resume until the flag is set again. If the view was gone
        // when the sync finished, the flag stays set and the next resume syncs again.
        if (Common.asses_complete && Common.isOnline(getActivity())) {
            new assess_sync().execute();
        }
    }

    @Override
    public void onDestroyView() {
        // The dialog is closed before the view goes, so it does not stay on screen over a page
        // that no longer exists.
        if (progressDialog != null && progressDialog.isShowing())
            progressDialog.dismiss();
        super.onDestroyView();
    }

    /**
     * Runs the network call and all database writes in doInBackground, off the main thread;
     * onPreExecute and onPostExecute run on the main thread around it. The response is read as
     * institution assessments, split into self (assmntInfo) and flip (assmntFlipped) lists per
     * subject, followed by optional personal assessments. Each assessment becomes one
     * AssessmentBean row.
     */
    class assess_sync extends AsyncTask<Void, Void, Void> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Neither touching outside nor the back key closes this dialog, so the user cannot use
            // the list while its rows are being deleted and rewritten.
            progressDialog = ProgressDialog.show(getActivity(), "", getResources().getString(R.string.sync));
            progressDialog.setCanceledOnTouchOutside(false);
            progressDialog.setCancelable(false);

        }

        @Override
        protected Void doInBackground(Void... params) {
            try {
                String response1;
                JSONObject reader, output, res, personal_obj, institution_obj;

                AssessmentBean assess_list_value;

                LektzService lektzService = new LektzService(getActivity());
                // The stored user id falls back to 0 when no "UserId" preference exists.
                response1 = lektzService.userAssesmentApiCall(AELUtil.getPreference(getActivity(),
                        "UserId", 0));
                // "output" and "Result" hold JSON text inside JSON, so each is parsed again with
                // new JSONObject. A missing key or unparsable text throws here, and the outer
                // catch ends the sync before the table is touched.
                reader = new JSONObject(response1);
                output = new JSONObject(reader.getString("output"));
                res = new JSONObject(output.getString("Result"));

                // Assessment:Institution
                institution_obj = new JSONObject(res.getString("Institution"));
                // Checked case-insensitively, so "Success" and "SUCCESS" both pass. Only this
                // status clears the table and loads institution rows.
                if (institution_obj.getString("status").equalsIgnoreCase("success")) {
                    ReaderDB rd = new ReaderDB();
                    // Emptied before any row is added, so rows from an earlier sync do not remain
                    // beside the new ones. If a later step throws, the table keeps only the rows
                    // added before the failure.
                    rd.deleteTable(getActivity(), "assessment_info");
                    JSONArray subIdArr = institution_obj.getJSONArray("Assessments");
                    // Each element is one subject. Its subId becomes Course_id for both its self
                    // and flip entries.
                    for (int a = 0; a < subIdArr.length(); a++) {
                        JSONObject subIdJson = subIdArr.getJSONObject(a);
                        JSONArray assmntInfo = subIdJson.getJSONArray("assmntInfo"); // Self
                        for (int b = 0; b < assmntInfo.length(); b++) {
                            JSONObject jsonobject = assmntInfo.getJSONObject(b);
                            assess_list_value = new AssessmentBean();
                            assess_list_value.set_Assessment_id(jsonobject.getString("Assessement_id"));
                            assess_list_value.set_Assessment_duration(jsonobject.getString("duration"));
                            assess_list_value.set_Assessment_start_date(jsonobject.getString("start_date"));
                            assess_list_value.set_Assessment_end_date(jsonobject.getString("end_date"));
                            assess_list_value.set_Assessment_no_of_question(jsonobject.getString(
                                    "no_of_questions"));
                            String assess_path = jsonobject.getString("path");

                            // Append the assessment id to the zip file name
                            assess_path = assess_path.replace(assess_path.substring(jsonobject.getString("path").lastIndexOf("/") + 1, jsonobject.getString("path").lastIndexOf(".")) + ".zip", jsonobject.getString("path").substring(jsonobject.getString("path").lastIndexOf("/") + 1, jsonobject.getString("path").lastIndexOf(".")) + jsonobject.getString("Assessement_id") + ".zip");
                            // For path "media/tests/quiz.zip" and id "42", the base name between
                            // the last "/" and the last "." is "quiz", so "quiz.zip" becomes
                            // "quiz42.zip". String.replace changes every occurrence of "quiz.zip".
                            // A path that does not end in ".zip" is left unchanged because the
                            // search text is not found. A path with no "." after its last "/"
                            // makes substring throw, which ends the sync.
                            assess_list_value.set_Assessment_path(assess_path);

                            assess_list_value.set_Assessment_name(jsonobject.getString("title"));
                            assess_list_value.set_assess_assign_type("self");
                            assess_list_value.set_Course_id(subIdJson.getString("subId"));
                            assess_list_value.set_assess_type("institution");
                            assess_list_value.set_AttendedCount(jsonobject
                                    .getString("AttendedCount"));
                            assess_list_value.set_NotAttendedCount(jsonobject
                                    .getString("NotAttendedCount"));
                            assess_list_value.set_OverallMarksPercentage(jsonobject
                                    .getString("overAllPercentage"));

                            // setting_json must contain output.Result. Any missing level throws
                            // and ends the sync. AssessmentSettings is needed only when the status
                            // below is "Success".
                            JSONObject s_jsn = jsonobject.getJSONObject("setting_json");
                            JSONObject output1 = s_jsn.getJSONObject("output");
                            JSONObject settings_response = output1.getJSONObject("Result");

                            JSONObject assess_sett = settings_response.optJSONObject("AssessmentSettings");
                            // Compared case-sensitively, unlike the report status below, so only
                            // the exact text "Success" stores total marks and the table of
                            // contents.
                            if (settings_response.getString("status").equals("Success")) {
                                assess_list_value.set_Total_marks(assess_sett
                                        .getString("totalMarks"));

                                // Titles are de-duplicated, sorted ignoring case and joined, each
                                // followed by "\n". For ["Unit 2", "unit 1", "Unit 2"] the list
                                // becomes "Unit 2\n", "unit 1\n", is sorted to "unit 1\n", "Unit
                                // 2\n", and is joined to "unit 1\nUnit 2\n".
                                String toclist = "";
                                try {
                                    JSONArray toc = assess_sett.getJSONArray("tocList");

                                    ArrayList<String> toc_list = new ArrayList<String>();

                                    for (int i = 0; i < toc.length(); i++) {
                                        // Stored entries carry a trailing "\n", so a new title is
                                        // skipped only when it repeats an earlier entry exactly.
                                        if (!toc_list.contains(toc.getString(i) + "\n")) {
                                            toc_list.add(toc.getString(i) + "\n");
                                        }
                                    }
                                    Collections.sort(toc_list, String.CASE_INSENSITIVE_ORDER);
                                    for (int i = 0; i < toc_list.size(); i++) {
                                        toclist += toc_list.get(i);
                                    }
                                } catch (Exception e) {
                                    // A missing or malformed tocList is logged here and does not
                                    // end the sync.
                                    e.printStackTrace();
                                }
                                // Outside the try, so a failed tocList still stores the empty
                                // string "" as the table of contents.
                                assess_list_value.set_Toc_list(toclist);

                            }
                            // An assessment without a report is stored with the status "error".
                            if (!jsonobject.has("report")) {
                                assess_list_value.set_Test_status("error");
                            } else {
                                JSONObject server_response = jsonobject
                                        .getJSONObject("report");
                                // The status is stored exactly as the server sent it, for example
                                // "SUCCESS", since this check ignores case.
                                if (server_response.getString("status").equalsIgnoreCase("Success")) {
                                    assess_list_value.set_Test_status(server_response
                                            .getString("status"));


                                    assess_list_value.set_Total_correct(server_response.getString("Total_correct"));
                                    assess_list_value.set_Total_wrong(server_response.getString("Total_wrong"));
                                    assess_list_value.set_Total_spend(server_response.getString("Time_spend"));
                                    assess_list_value.set_Total_time(server_response.getString("Total_time"));
                                    assess_list_value.set_Marks_obtain(server_response.getString("Marks_obtained"));
                                    assess_list_value.set_Total_question(server_response.getString("Total_question"));
                                    assess_list_value.set_Total_answered(server_response.getString("Total_answered"));

                                    try {
                                        // Both arrays arrive as JSON text inside strings. Element
                                        // s of the correct answers is paired with element s of the
                                        // answer ids and saved under index s with the flag "1".
                                        JSONArray c = new JSONArray(server_response
                                                .getString("json_crtans"));
                                        JSONArray u = new JSONArray(server_response
                                                .getString("json_ansIds"));

                                        for (int s = 0; s < c.length(); s++) {
                                            // If json_ansIds is shorter than json_crtans,
                                            // u.getString throws on the first missing index. The
                                            // catch below then stops the loop, but updates already
                                            // made are kept and the bean is still added.
                                            ReaderDB.update_assess(getActivity(), jsonobject.getString(
                                                    "Assessement_id"), subIdJson.getString("subId"), s, "1", c.getString(s),
                                                    u.getString(s));
                                        }

                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }
                                } else {
                                    // Any other report status is stored as the test status without
                                    // scores.
                                    assess_list_value.set_Test_status(server_response
                                            .getString("status"));
                                }
                            }
                            // Saved once for each entry, after its settings and report have been
                            // read.
                            ReaderDB.add_assessment(getActivity(), assess_list_value);

                        }
                        // The flip list follows the same steps as the self list above, but its
                        // rows are tagged "flip".
                        JSONArray assmntFlipped = subIdJson.getJSONArray("assmntFlipped"); // Flip
                        for (int b = 0; b < assmntFlipped.length(); b++) {
                            JSONObject jsonobject = assmntFlipped.getJSONObject(b);
                            assess_list_value = new AssessmentBean();
                            assess_list_value.set_Assessment_id(jsonobject.getString("Assessement_id"));
                            assess_list_value.set_Assessment_duration(jsonobject.getString("duration"));
                            assess_list_value.set_Assessment_start_date(jsonobject.getString("start_date"));
                            assess_list_value.set_Assessment_end_date(jsonobject.getString("end_date"));
                            assess_list_value.set_Assessment_no_of_question(jsonobject.getString(
                                    "no_of_questions"));

                            String assess_path = jsonobject.getString("path");

                            // Same renaming as for self entries: "quiz.zip" with id "7" becomes
                            // "quiz7.zip".
                            assess_path = assess_path.replace(assess_path.substring(jsonobject.getString("path").lastIndexOf("/") + 1, jsonobject.getString("path").lastIndexOf(".")) + ".zip", jsonobject.getString("path").substring(jsonobject.getString("path").lastIndexOf("/") + 1, jsonobject.getString("path").lastIndexOf(".")) + jsonobject.getString("Assessement_id") + ".zip");
                            assess_list_value.set_Assessment_path(assess_path);

                            assess_list_value.set_Assessment_name(jsonobject.getString("title"));
                            assess_list_value.set_Course_id(subIdJson.getString("subId"));
                            assess_list_value.set_assess_assign_type("flip");
                            assess_list_value.set_assess_type("institution");
                            assess_list_value.set_AttendedCount(jsonobject
                                    .getString("AttendedCount"));
                            assess_list_value.set_NotAttendedCount(jsonobject
                                    .getString("NotAttendedCount"));
                            assess_list_value.set_OverallMarksPercentage(jsonobject
                                    .getString("overAllPercentage"));

                            JSONObject s_jsnf = jsonobject.getJSONObject("setting_json");
                            JSONObject output2 = s_jsnf.getJSONObject("output");
                            JSONObject server_response_f = output2.getJSONObject("Result");
                            JSONObject assess_sett_f = server_response_f.optJSONObject("AssessmentSettings");
                            // Again an exact, case-sensitive match on "Success".
                            if (server_response_f.getString("status").equals("Success")) {
                                assess_list_value
                                        .set_Total_marks(assess_sett_f.getString("totalMarks"));

                                try {
                                    JSONArray toc2 = assess_sett_f.getJSONArray("tocList");
                                    String toclist = "";
                                    ArrayList<String> toc_list_f = new ArrayList<String>();

                                    for (int j = 0; j < toc2.length(); j++) {
                                        if (!toc_list_f.contains(toc2.getString(j) + "\n")) {
                                            toc_list_f.add(toc2.getString(j) + "\n");
                                        }
                                    }
                                    Collections.sort(toc_list_f, String.CASE_INSENSITIVE_ORDER);

                                    for (int j = 0; j < toc_list_f.size(); j++) {
                                        toclist += toc_list_f.get(j);
                                    }
                                    // Inside the try here, so a failed tocList leaves the table of
                                    // contents unset on flip rows, rather than set to "" as on
                                    // self rows.
                                    assess_list_value.set_Toc_list(toclist);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                            if (!jsonobject.has("report")) {
                                assess_list_value.set_Test_status("error");
                            } else {
                                JSONObject server_response = jsonobject
                                        .getJSONObject("report");
                                if (server_response.getString("status").equalsIgnoreCase("Success")) {
                                    assess_list_value.set_Test_status(server_response
                                            .getString("status"));


                                    assess_list_value.set_Total_correct(server_response.getString("Total_correct"));
                                    assess_list_value.set_Total_wrong(server_response.getString("Total_wrong"));
                                    assess_list_value.set_Total_spend(server_response.getString("Time_spend"));
                                    assess_list_value.set_Total_time(server_response.getString("Total_time"));
                                    assess_list_value.set_Marks_obtain(server_response.getString("Marks_obtained"));
                                    assess_list_value.set_Total_question(server_response.getString("Total_question"));
                                    assess_list_value.set_Total_answered(server_response.getString("Total_answered"));

                                    try {
                                        JSONArray c = new JSONArray(server_response
                                                .getString("json_crtans"));
                                        JSONArray u = new JSONArray(server_response
                                                .getString("json_ansIds"));

                                        for (int s = 0; s < c.length(); s++) {
                                            ReaderDB.update_assess(getActivity(), jsonobject.getString(
                                                    "Assessement_id"), subIdJson.getString("subId"), s, "1", c.getString(s),
                                                    u.getString(s));
                                        }

                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }
                                } else {
                                    assess_list_value.set_Test_status(server_response
                                            .getString("status"));
                                }
                            }

                            // One row for each flip entry, stored with the same subject's
                            // Course_id as its self entries.
                            ReaderDB.add_assessment(getActivity(), assess_list_value);
                        }

                    }
                }

                // Assessment:Personal
                if (res.has("Personal")) {
                    // Read only when the key exists, and whatever the institution status was. This
                    // branch clears no table itself, so if the institution status was not
                    // "success", personal rows are added to the rows already stored.
                    personal_obj = new JSONObject(res.getString("Personal"));
                    if (personal_obj.getString("status").equalsIgnoreCase("success")) {
                        JSONArray subIdArr = personal_obj.getJSONArray("Assessments");
                        // Unlike the institution part, each element here is a single assessment
                        // rather than a subject holding lists.
                        for (int a = 0; a < subIdArr.length(); a++) {
                            assess_list_value = new AssessmentBean();
                            JSONObject subIdJson = subIdArr.getJSONObject(a);
                            assess_list_value.set_Assessment_id(subIdJson.getString("Assessement_id"));
                            assess_list_value.set_Assessment_duration(subIdJson.getString("duration"));
                            // Personal assessments carry no dates, so both are stored as empty
                            // strings.
                            assess_list_value.set_Assessment_start_date("");
                            assess_list_value.set_Assessment_end_date("");
                            assess_list_value.set_Assessment_no_of_question(subIdJson.getString("no_of_questions"));
                            String assess_path = subIdJson.getString("path");
                            assess_path = assess_path.replace(assess_path.substring(subIdJson.getString("path").lastIndexOf("/") + 1, subIdJson.getString("path").lastIndexOf(".")) + ".zip", subIdJson.getString("path").substring(subIdJson.getString("path").lastIndexOf("/") + 1, subIdJson.getString("path").lastIndexOf(".")) + subIdJson.getString("Assessement_id") + ".zip");
                            assess_list_value.set_Assessment_path(assess_path);
                            assess_list_value.set_Assessment_name(subIdJson.getString("title"));
                            // The course id comes from cntId. No assign type is set on these rows.
                            assess_list_value.set_Course_id(subIdJson.getString("cntId"));
                            assess_list_value.set_assess_type("personal");

                            JSONObject s_jsn = subIdJson.getJSONObject("setting_json");
                            JSONObject output1 = s_jsn.getJSONObject("output");
                            JSONObject settings_response = output1.getJSONObject("Result");
                            JSONObject assess_sett = settings_response.optJSONObject("AssessmentSettings");
                            if (settings_response.getString("status").equals("Success")) {
                                // For personal assessments, Total_marks is taken from
                                // numOfQuestion rather than totalMarks.
                                assess_list_value.set_Total_marks(assess_sett.getString("numOfQuestion"));

                                String toclist = "";
                                try {
                                    JSONArray toc = assess_sett.getJSONArray("tocList");
                                    ArrayList<String> toc_list = new ArrayList<String>();

                                    for (int i = 0; i < toc.length(); i++) {

                                        if (!toc_list.contains(toc.getString(i) + "\n")) {

                                            toc_list.add(toc.getString(i) + "\n");
                                        }
                                    }
                                    Collections.sort(toc_list, String.CASE_INSENSITIVE_ORDER);
                                    for (int i = 0; i < toc_list.size(); i++) {
                                        toclist += toc_list.get(i);
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                assess_list_value.set_Toc_list(toclist);
                            }
                            if (!subIdJson.has("report")) {
                                assess_list_value.set_Test_status("error");
                            } else {
                                JSONObject server_response = subIdJson
                                        .getJSONObject("report");

                                // Compared ignoring case, so this accepts the same values as the
                                // institution checks.
                                if (server_response.getString("status").equalsIgnoreCase("success")) {
                                    assess_list_value.set_Test_status(server_response
                                            .getString("status"));

                                    assess_list_value.set_Total_correct(server_response.getString("Total_correct"));
                                    assess_list_value.set_Total_wrong(server_response.getString("Total_wrong"));
                                    assess_list_value.set_Total_spend(server_response.getString("Time_spend"));
                                    assess_list_value.set_Total_time(server_response.getString("Total_time"));
                                    assess_list_value.set_Marks_obtain(server_response.getString("Marks_obtained"));
                                    assess_list_value.set_Total_question(server_response.getString("Total_question"));
                                    assess_list_value.set_Total_answered(server_response.getString("Total_answered"));

                                    try {
                                        JSONArray c = new JSONArray(server_response
                                                .getString("json_crtans"));
                                        JSONArray u = new JSONArray(server_response
                                                .getString("json_ansIds"));

                                        for (int s = 0; s < c.length(); s++) {
                                            // Answers are keyed by cntId here, matching the
                                            // Course_id stored for this row.
                                            ReaderDB.update_assess(getActivity(), subIdJson.getString(
                                                    "Assessement_id"), subIdJson.getString("cntId"), s, "1", c.getString(s),
                                                    u.getString(s));
                                        }

                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }

                                } else {
                                    assess_list_value.set_Test_status(server_response
                                            .getString("status"));
                                }
                            }
                            // One row for each personal assessment.
                            ReaderDB.add_assessment(getActivity(), assess_list_value);
                        }
                    }
                }

            } catch (Exception ex) {
                // Any exception not caught inside the loops ends the whole sync here. Rows already
                // written stay in the table.
                ex.printStackTrace();

            }

            // Set on every run, whether the sync finished or stopped early.
            Common.assess_sync_check = true;

            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
            // The dialog is closed first, so it closes even when the view is already gone.
            if (progressDialog.isShowing())
                progressDialog.dismiss();
            // The task can finish after the fragment has been detached or its view destroyed. In
            // that case the list and label below belong to a view that no longer exists, so
            // nothing is reloaded.
            if (getActivity() == null || getView() == null)
                return;
            // Cleared only when the list is really reloaded, which stops onResume from starting
            // another sync.
            Common.asses_complete = false;
            assess_db_values = new ArrayList<AssessmentBean>();
            // Uses the saved assign_type, not the static, which has already been switched for the
            // next page.
            assess_db_values = ReaderDB.get_assess_list(getActivity(), Common.courseid, "", assign_type, "");
            libraryListAdapter = new AssessmentDetailsListAdapter_INST(getActivity(), assess_db_values, assign_type);
            if (assess_db_values.size() < 1) {
                no_assess_msg.setText("No Assessment Available");
                no_assess_msg.setVisibility(View.VISIBLE);
            } else {
                no_assess_msg.setVisibility(View.INVISIBLE);
            }
            mBookList.setAdapter(libraryListAdapter);

        }
    }

}
