/*
 * Lists departments for selection and passes the choice back to AddClassHod through static fields
 * in Common. With the "dept" extra, onCreate starts DownloadJSON2, which fetches a "list" request
 * on a background thread and fills the parallel dept_name and dept_id lists. Its onPostExecute
 * wraps dept_name in an ArrayAdapter shown by the ListView, or shows "No department found". Typing
 * in editsearch filters that adapter. Tapping a row maps the name back to its id, stores both in
 * Common and starts a fresh AddClassHod. Back navigation in "dept" mode also starts AddClassHod,
 * with check_val "stop".
 */
package com.valvora.SirCRReddyCollege;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.valvora.SirCRReddyCollege.net.LektzService;
import com.valvora.SirCRReddyCollege.util.Common;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class AddClassHodRetrieve extends AppCompatActivity {
    public static EditText editsearch, editsearch_val;
    TextView available_text;
    ListView list;
    String instId = "";
    String response = "";
    public static ArrayList<String> class_id;
    public static ArrayList<String> class_name;
    /**
     * dept_id and dept_name are parallel lists: index i in each belongs to the same department, as
     * added together in DownloadJSON2.
     */
    public static ArrayList<String> dept_id;
    public static ArrayList<String> dept_name;
    public static ArrayList<String> subject_className;
    public static ArrayList<String> subject_classId;

    public static ArrayList<String> coursename_value;
    public static ArrayList<String> courseid_val;
    public static ArrayList<String> subject_code;
    public static ArrayList<String> course_name;
    public static ArrayList<String> course_id;
    /**
     * Created only in DownloadJSON2.onPostExecute, and only when at least one department was
     * loaded; it stays null before that.
     */
    ArrayAdapter<String> adapter;
    private ProgressDialog mProgressDialog;
    String value;
    TextView title;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Keeps the soft keyboard closed when the screen opens, even though it has search fields.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        setContentView(R.layout.institution_autocompletelistview);
        // The intent must carry "value": the equalsIgnoreCase calls below dereference it, and only
        // "dept" triggers a download or a selection.
        value = getIntent().getStringExtra("value");
        final Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowHomeEnabled(false);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        final ImageView ivBack = findViewById(R.id.ivBack);
        final ImageView search = findViewById(R.id.search);
        final TextView tvTitle = findViewById(R.id.tvTitle);
        search.setVisibility(View.GONE);

        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(AddClassHodRetrieve.this,
                        AddClassHod.class);
                i.putExtra("check_val", "stop");
                // This screen closes first, and a new AddClassHod is started with check_val
                // "stop".
                finish();
                startActivity(i);
            }
        });

        available_text = findViewById(R.id.available_text);
        list = findViewById(R.id.listview);
        editsearch = findViewById(R.id.editsearch);
        editsearch_val = findViewById(R.id.editsearch_val);
        title = findViewById(R.id.title);

        // The lists are created before the download starts, so DownloadJSON2 can clear and fill
        // them.
        dept_id = new ArrayList<>();
        dept_name = new ArrayList<>();
        if (value.equalsIgnoreCase("dept")) {
            new DownloadJSON2().execute();
            tvTitle.setText("Select Department");
        }

        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // getItem reads from the adapter's current filtered view, so position refers to
                // the visible row, not the index in the full list.
                editsearch.setText(adapter.getItem(position).toString());
                if (value.equalsIgnoreCase("dept")) {
                    // The shown name is mapped back to its id through indexOf on dept_name. For
                    // example, names [CSE, ECE] with ids [4, 7] filtered by "EC" show ECE at
                    // position 0; indexOf gives 1, so dep_id becomes "7". With duplicate names the
                    // first match's id is used.
                    Common.dep_id = String.valueOf(dept_id.get(dept_name.indexOf(adapter.getItem(position).toString())));
                    Common.stream_value = adapter.getItem(position).toString();
                    // This picker closes, and a fresh AddClassHod picks up the department from
                    // Common.stream_value.
                    finish();
                    Intent i = new Intent(AddClassHodRetrieve.this,
                            AddClassHod.class);
                    i.putExtra("check_val", "");
                    startActivity(i);
                }
            }
        });

        editsearch.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence cs, int arg1, int arg2, int arg3) {
                // adapter is only set once departments have loaded; until then there is nothing
                // to filter.
                if (AddClassHodRetrieve.this.adapter != null) {
                    AddClassHodRetrieve.this.adapter.getFilter().filter(cs);
                }
            }

            @Override
            public void beforeTextChanged(CharSequence arg0, int arg1, int arg2,
                                          int arg3) {

            }

            @Override
            public void afterTextChanged(Editable arg0) {

            }
        });

        // This second field filters the same adapter, but only while Common.sub_code_size is above
        // zero.
        editsearch_val.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence cs, int arg1, int arg2, int arg3) {
                if (Common.sub_code_size > 0) {
                    AddClassHodRetrieve.this.adapter.getFilter().filter(cs);
                }

            }

            @Override
            public void beforeTextChanged(CharSequence arg0, int arg1, int arg2,
                                          int arg3) {

            }

            @Override
            public void afterTextChanged(Editable arg0) {

            }
        });
    }

    @Override
    public void onBackPressed() {
        // super.onBackPressed closes this screen; in "dept" mode a new AddClassHod is then started
        // with check_val "stop".
        super.onBackPressed();
        if (value.equalsIgnoreCase("dept")) {
            Intent i = new Intent(AddClassHodRetrieve.this,
                    AddClassHod.class);
            i.putExtra("check_val", "stop");
            startActivity(i);
        }
    }

    private class DownloadJSON2 extends AsyncTask<Void, Void, Void> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            mProgressDialog = new ProgressDialog(
                    AddClassHodRetrieve.this);
            mProgressDialog.setTitle("Please wait");
            mProgressDialog.setMessage("Loading...");
            mProgressDialog.setIndeterminate(false);
            mProgressDialog.setCancelable(false);
            mProgressDialog.show();
        }

        @Override
        protected Void doInBackground(Void... params) {
            instId = Common.UNIV_COLL_ID;
            final LektzService service = new LektzService(
                    AddClassHodRetrieve.this);
            final String reqObj = "list";
            // The list request sends an empty department id; only the save request in AddClassHod
            // sends a real one.
            final String dep_id = "";

            final String response = service.HodAddDept(reqObj, dep_id);

            try {
                JSONObject obj = new JSONObject(response);
                final String output = obj.getString("output");
                final String output2 = new JSONObject(output).getString("Result");
                JSONArray jobjct = new JSONObject(output2).getJSONArray("Department");
                // Both lists are cleared before filling, so a repeated download replaces the
                // entries instead of adding duplicates.
                dept_name.clear();
                dept_id.clear();
                for (int i = 0; i < jobjct.length(); i++) {
                    JSONObject objects = jobjct.getJSONObject(i);
                    dept_name.add(objects.getString("name"));
                    dept_id.add(objects.getString("id"));
                }
            } catch (Exception e) {
                // On a parse error the lists keep only the departments added before the failure.
                // If none were added, onPostExecute shows the empty message.
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {

            // Close the progressdialog
            if (mProgressDialog.isShowing()) {
                mProgressDialog.dismiss();
            }
            // The adapter wraps dept_name itself, so filtering and row lookups work on the names
            // loaded by the download.
            if (dept_name.size() > 0) {
                adapter = new ArrayAdapter<>(
                        AddClassHodRetrieve.this,
                        R.layout.joininst_listitem, R.id.textView_id,
                        dept_name);

                // Binds the Adapter to the ListView
                list.setAdapter(adapter);

            }else
                available_text.setText("No department found");

        }
    }


}
