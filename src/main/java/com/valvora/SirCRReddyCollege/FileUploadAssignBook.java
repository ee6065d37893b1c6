/*
 * Shows the departments, classes and subject codes that a file can be assigned to as an expandable
 * list, and sends assign and unassign changes to the server. FetchResults sends request type "1"
 * for file_id and fills the static groupNames and filebean lists that the adapter holds;
 * onPostExecute refreshes the view. The update button sends Common.File_UnAssign_SubCode as type
 * "4" and Common.File_Assign_SubCode as type "3", and each task finishes the activity when it succeeds.
 * All state is in static fields, shared with any other instance.
 */
package com.valvora.SirCRReddyCollege;

import android.app.ExpandableListActivity;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.valvora.SirCRReddyCollege.adapter.FileUploadBookAssignAdapter;
import com.valvora.SirCRReddyCollege.bean.ContentBean;
import com.valvora.SirCRReddyCollege.bean.FileAssignBean;
import com.valvora.SirCRReddyCollege.net.LektzService;
import com.valvora.SirCRReddyCollege.util.AELUtil;
import com.valvora.SirCRReddyCollege.util.Common;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FileUploadAssignBook extends ExpandableListActivity {
    public static String json = "", mResponse = "";
    public static ArrayList<String> groupNames;
    public static ArrayList<ContentBean> mRewardlist,mclassArrlist;
    public static ArrayList<ArrayList<FileAssignBean>> filebean;
    public static ArrayList<FileAssignBean> filebean1;
    /**
     * colon holds a double-quote character, used to quote JSON keys and values when the request
     * body is built by hand.
     */
    public static String file_id = "", sym1 = "[", sym2 = "]", colon = "\"", content_code = "", content_id = "", content_code_val = "", content_id_val = "";
    public static String requestType = "", roleId = "";
    private FileUploadBookAssignAdapter expListAdapter;
    public static ImageView ivBack;
    public static TextView tvTitle;
    Button update_btn,cancel_btn;

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fileassign_list);
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            // file_id is static, so without extras it keeps whatever value an earlier launch left.
            file_id = extras.getString("file_id");
        }
        ivBack = (ImageView) findViewById(R.id.ivBack);
        tvTitle = (TextView) findViewById(R.id.tvTitle);
        tvTitle.setText("Assign / Unassign");
        ivBack.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                // Both ways out, back and cancel, reset Common.sub_code_val to empty before
                // finishing.
                Common.sub_code_val = "";
                finish();
            }
        });
        mRewardlist = new ArrayList<ContentBean>();
        mclassArrlist = new ArrayList<ContentBean>();
        new FetchResults().execute();
        groupNames = new ArrayList<String>();
        filebean = new ArrayList<ArrayList<FileAssignBean>>();
        filebean1 = new ArrayList<FileAssignBean>();
        expListAdapter = new FileUploadBookAssignAdapter(this, groupNames, filebean);
        setListAdapter(expListAdapter);
        update_btn = (Button) findViewById(R.id.update_btn);
        cancel_btn = (Button) findViewById(R.id.cancel_btn);
        update_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each non-empty list starts its own task, and each task finishes the activity
                // when it succeeds. If both lists are empty, nothing is sent and the activity
                // stays open.
                if(Common.File_UnAssign_SubCode.size() > 0)
                {
                    new UpdateUnAssignCode().execute();
                }
                if(Common.File_Assign_SubCode.size() > 0)
                {
                    new UpdateAssignCode().execute();
                }
            }
        });
        cancel_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Common.sub_code_val = "";
                finish();
            }
        });
    }

    @Override
    public void onContentChanged() {
        super.onContentChanged();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (ivBack != null && ivBack.getContext() == this) {
            ivBack = null;
            tvTitle = null;
        }
    }

    @Override
    public boolean onChildClick(ExpandableListView parent, View v, int groupPosition,
                                int childPosition, long id) {

        // Toggles the check box in the tapped row if it has one. Returning false reports the click
        // as unhandled.
        CheckBox checkbox = (CheckBox) v.findViewById(R.id.check1);
        if (checkbox != null)
            checkbox.toggle();
        return false;
    }
    public class FetchResults extends AsyncTask<String, Void, String> {
        private final ArrayList<String> fetchedGroups = new ArrayList<String>();
        private final ArrayList<ArrayList<FileAssignBean>> fetchedBeans = new ArrayList<ArrayList<FileAssignBean>>();

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

        }

        @Override
        protected String doInBackground(String... params) {
            try {
                // The pending assign and unassign lists are cleared on every fetch, so edits
                // always start from an empty set.
                Common.File_Assign_SubCode.clear();
                Common.File_UnAssign_SubCode.clear();
                JSONObject mJsonResponse = new JSONObject();
                JSONObject jsonObject = new JSONObject();
                LektzService backgroundImpl = new LektzService(FileUploadAssignBook.this.getApplicationContext());
                roleId = AELUtil.getPreference(
                        FileUploadAssignBook.this.getApplicationContext(), "role_user", "");

                requestType = "1";
                // The reply is nested: the top object's "output" string parses to an object whose
                // "Result" string parses to the object that holds "status".
                mResponse = backgroundImpl.facultyBookAssign(requestType, roleId, "", file_id);
                mJsonResponse = new JSONObject(mResponse);
                String output = mJsonResponse.getString("output");
                String Result = new JSONObject(output).getString("Result");
                jsonObject = new JSONObject(Result);
                String status = jsonObject.getString("status");
                if (status.equalsIgnoreCase("success")) {
                    // Each Department entry's "name" becomes a group. Its "classes" array holds
                    // "subjectCode" arrays, and each code gives a bean with the class name, the
                    // subject code, the "assigned" value and the department index i as a string.
                    JSONArray dept_arr = new JSONArray(jsonObject.getString("Department"));
                    mRewardlist.clear();
                    for (int i = 0; i < dept_arr.length(); i++) {
                        JSONObject dept_jobj = dept_arr.getJSONObject(i);
                        fetchedGroups.add(dept_jobj.getString("name"));
                        ArrayList<FileAssignBean> deptBeans = new ArrayList<FileAssignBean>();
                        fetchedBeans.add(deptBeans);
                        JSONArray classess_arr = new JSONArray(dept_jobj.getString("classes"));
                        for (int j = 0; j < classess_arr.length(); j++) {
                            JSONObject classess_jobj = classess_arr.getJSONObject(j);
                            JSONArray subject_code_arr = new JSONArray(classess_jobj.getString("subjectCode"));
                            for (int k = 0; k < subject_code_arr.length(); k++) {
                                JSONObject subject_code_jobj = subject_code_arr.getJSONObject(k);

                                deptBeans.add(new FileAssignBean(
                                        classess_jobj.getString("name"),
                                        subject_code_jobj.getString("subject_code"),
                                        subject_code_jobj.getString("assigned"),
                                        String.valueOf(i),
                                        false));
                            }
                        }
                    }

                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(String aVoid) {
            super.onPostExecute(aVoid);
            // Runs on the UI thread; moves the parsed groups into the lists the adapter holds and
            // redraws.
            groupNames.addAll(fetchedGroups);
            filebean.addAll(fetchedBeans);
            expListAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Sends the codes to be unassigned as request type "4" and then closes the screen if it succeeded.
     */
    public class UpdateUnAssignCode extends AsyncTask<String, Void, String> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(String... params) {
            try {
                JSONObject mJsonResponse;
                JSONObject jsonObject;

                LektzService backgroundImpl = new LektzService(FileUploadAssignBook.this.getApplicationContext());
                roleId = AELUtil.getPreference(FileUploadAssignBook.this.getApplicationContext(), "role_user", "");

                requestType = "4";
                content_code = colon.concat("content_code").concat(colon);
                content_code_val = String.valueOf(Common.File_UnAssign_SubCode);
                content_id = colon.concat("content_id").concat(colon);
                content_id_val = colon.concat(file_id).concat(colon);

                // With file_id "12" the body is {"content_code":<list text>,"content_id":"12"}.
                // The list text is inserted as its String.valueOf form without added quotes.
                json = "{".concat(content_code).concat(":").concat(content_code_val).concat(",").concat(content_id).concat(":").concat(content_id_val).concat("}");
                mResponse = backgroundImpl.facultyBookAssign(requestType, roleId, json, "");
                mJsonResponse = new JSONObject(mResponse);
                String output = mJsonResponse.getString("output");
                String Result = new JSONObject(output).getString("Result");
                jsonObject = new JSONObject(Result);
                String status = jsonObject.getString("status");
                // A reply other than success is reported, and onPostExecute then keeps the
                // activity open.
                if (!status.equalsIgnoreCase("success")) {
                    return "error";
                }
            } catch (JSONException e) {
                e.printStackTrace();
                return "error";
            }
            return null;
        }

        @Override
        protected void onPostExecute(String aVoid) {
            super.onPostExecute(aVoid);
            if (aVoid != null) {
                Toast.makeText(getApplicationContext(), "Update failed", Toast.LENGTH_SHORT).show();
                return;
            }
            if (!FileUploadAssignBook.this.isFinishing())
                Toast.makeText(getApplicationContext(),"Updated Successfully",Toast.LENGTH_SHORT).show();
            FileUploadAssignBook.this.finish();

        }
    }

    /**
     * Same steps as UpdateUnAssignCode but with request type "3" and Common.File_Assign_SubCode.
     */
    public class UpdateAssignCode extends AsyncTask<String, Void, String> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(String... params) {
            try {
                JSONObject mJsonResponse;
                JSONObject jsonObject;

                LektzService backgroundImpl = new LektzService(FileUploadAssignBook.this.getApplicationContext());
                roleId = AELUtil.getPreference(FileUploadAssignBook.this.getApplicationContext(), "role_user", "");

                requestType = "3";
                content_code = colon.concat("content_code").concat(colon);
                content_code_val = String.valueOf(Common.File_Assign_SubCode);
                content_id = colon.concat("content_id").concat(colon);
                content_id_val = colon.concat(file_id).concat(colon);

                // Builds the body the same way, so with file_id "12" it reads
                // {"content_code":<assign list text>,"content_id":"12"}.
                json = "{".concat(content_code).concat(":").concat(content_code_val).concat(",").concat(content_id).concat(":").concat(content_id_val).concat("}");
                mResponse = backgroundImpl.facultyBookAssign(requestType, roleId, json, "");
                mJsonResponse = new JSONObject(mResponse);
                String output = mJsonResponse.getString("output");
                String Result = new JSONObject(output).getString("Result");
                jsonObject = new JSONObject(Result);
                String status = jsonObject.getString("status");
                if (!status.equalsIgnoreCase("success")) {
                    return "error";
                }
            } catch (JSONException e) {
                e.printStackTrace();
                return "error";
            }
            return null;
        }

        @Override
        protected void onPostExecute(String aVoid) {
            super.onPostExecute(aVoid);
            if (aVoid != null) {
                Toast.makeText(getApplicationContext(), "Update failed", Toast.LENGTH_SHORT).show();
                return;
            }
            // Finishing here as well means whichever update task succeeds first closes the
            // screen.
            if (!FileUploadAssignBook.this.isFinishing())
                Toast.makeText(getApplicationContext(),"Updated Successfully",Toast.LENGTH_SHORT).show();
            FileUploadAssignBook.this.finish();
        }
    }
}
