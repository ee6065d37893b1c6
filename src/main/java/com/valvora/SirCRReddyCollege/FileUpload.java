/*
 * Lets the user pick a local file, upload it to the server behind a progress dialog, then submit a
 * title, description, file type and category for it, and finally reload the user's library into
 * the local database before closing. onCreate starts two background tasks that fill the file-type
 * and category spinners from server responses into parallel name and id lists, and the spinner
 * listeners turn a selected position into a numeric key. A picked file comes back through
 * onActivityResult, which checks its extension against the type names and starts UploadFile.
 * Submit validates the form and starts UpdateTheBookDetails, whose success starts SyncAsyncTask,
 * which rebuilds the book and collection tables and finishes the activity. When the shared flag
 * Common.file_update equals "Update", every step switches to editing an existing record, prefilled
 * from the launching intent's extras.
 */
package com.valvora.SirCRReddyCollege;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Paint;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.webkit.MimeTypeMap;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.nbsp.materialfilepicker.MaterialFilePicker;
import com.valvora.SirCRReddyCollege.bean.BookBean;
import com.valvora.SirCRReddyCollege.bean.CollectionBean;
import com.valvora.SirCRReddyCollege.db.ReaderDB;
import com.valvora.SirCRReddyCollege.net.LektzService;
import com.valvora.SirCRReddyCollege.util.AELUtil;
import com.valvora.SirCRReddyCollege.util.Common;
import com.valvora.SirCRReddyCollege.util.Commons;
import com.valvora.SirCRReddyCollege.util.StoreDownloadInfo;

import io.github.lizhangqu.coreprogress.ProgressHelper;
import io.github.lizhangqu.coreprogress.ProgressUIListener;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FileUpload extends AppCompatActivity {

    /**
     * linearlayoutfile holds the uploaded-file row: it is shown after a successful upload and
     * hidden again by a delete or by the retry alert. linearlayoutfile1 shows the existing file
     * name in update mode.
     */
    private LinearLayout linearlayoutfile, linearlayoutfile1;
    private Button btBrowse, btSubmit, btCancel;
    private EditText etTitle;
    private EditText etcategory_description;
    private TextView tvfileName, tvfileName1, tvRemoveFile;
    /**
     * One dialog instance created in onCreate and reused by every UploadFile run, including runs
     * started from the Retry button.
     */
    private ProgressDialog progressDialog;
    private int progress;
    private Spinner dropdown, dropdown1;
    /**
     * The picker result is kept here so the Retry button in ShowUpAlertDialog can start UploadFile
     * again on the same file without asking the user to pick it again.
     */
    private Intent data;
    /**
     * subCode comes from the "subcode" extra and is sent as content_code. The two table names are
     * the local tables that SyncAsyncTask empties before it rebuilds them.
     */
    private String subCode = "", TABLE_USER_BOOKS = "user_books";
    private String TABLE_Collections = "collections_books", inst_id = "", role_user = "";
    /**
     * mResponse is written by every background task in turn. json holds the body built by
     * UpdateTheBookDetails.
     */
    private String mResponse = "", json = "";
    private ProgressBar progressBar;
    /**
     * Index i of booktypenamelist is shown at spinner position i, and index i of booktypeidlist
     * holds that type's server id. The index-0 insertions in update mode keep the current type
     * first in both lists.
     */
    private ArrayList<String> booktypenamelist = new ArrayList<String>(); //ArrayList for Spinner Items
    private ArrayList<String> booktypeidlist = new ArrayList<String>();
    private ArrayAdapter<String> dataAdapter;

    /**
     * The category lists follow the same pairing: position i in the second spinner maps to the id
     * at index i of Categoryid.
     */
    private ArrayList<String> Categoryname = new ArrayList<String>(); //ArrayList for Spinner Category Items
    private ArrayList<String> Categoryid = new ArrayList<String>();
    private ArrayAdapter<String> CategoryAdapter;
    /**
     * filebrowsed becomes true once the picker returns a file and is not cleared again.
     * extensionsame is recomputed on every Submit press.
     */
    private boolean filebrowsed = false, extensionsame = false;
    /**
     * Numeric ids of the selected file type and category. Both stay 0 until a spinner fires its
     * first selection callback.
     */
    private int selectedItemKey, selectedItemKey1;

    /**
     * filename is the last path segment of the picked file and stays "" until a file is picked.
     * alertMeessage is the text that ShowUpAlertDialog displays.
     */
    private String SelectedItemFromDropDown = "", filename = "", alertMeessage = "";
    private boolean fileTypeExists = false, fileUploaded = false;
    /**
     * Written by both UpdateTheBookDetails and DeleteFile, so it holds the status of whichever of
     * them parsed a response last.
     */
    private String status = "";
    private int progressuploaded;
    /**
     * Counts successful submit responses for this screen. Only the first one (count == 1)
     * triggers the library sync; later submits show "already uploaded".
     */
    private int count;
    /**
     * These five values come from the launching intent and are used only when Common.file_update
     * is "Update": they prefill the form and mark the current type and category.
     */
    private String categories = "";
    private String content_name = "";
    private String content_desc = "";
    private String file_type = "";
    private String file_id = "";
    /**
     * Sent as LibraryUpload: "1" when Commons.fileuploadedfromElib is set, otherwise "0".
     */
    private String LibraryUploadValue = "";
    private String message = "";
    /**
     * Hold the last category entry read by CategoryDropDown while it builds the lists.
     */
    private String catId = "";
    private String CatName = "";


    /**
     * Wires the views, reads the edit-mode extras, starts both spinner-loading tasks and installs
     * the Browse, Submit, Cancel and Remove handlers.
     */
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fileupload);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
            getSupportActionBar().setTitle("Upload eBook");
        }
        progressDialog = new ProgressDialog(FileUpload.this);
        progressBar = (ProgressBar) findViewById(R.id.progressBar1);
        dropdown = (Spinner) findViewById(R.id.dropdown);
        dropdown1 = (Spinner) findViewById(R.id.dropdown1);

        // Without extras the edit-mode fields keep their "" defaults.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            subCode = bundle.getString("subcode");
            categories = bundle.getString("categories");
            content_name = bundle.getString("content_name");
            content_desc = bundle.getString("content_desc");
            file_type = bundle.getString("file_type");
            file_id = bundle.getString("file_id");
        }
        btBrowse = (Button) findViewById(R.id.btBrowse);
        tvfileName = (TextView) findViewById(R.id.tvfileName);
        tvfileName1 = (TextView) findViewById(R.id.tvfileName1);
        tvRemoveFile = (TextView) findViewById(R.id.tvRemoveFile);
        btSubmit = (Button) findViewById(R.id.btSubmit);
        btCancel = (Button) findViewById(R.id.btCancel);
        etTitle = (EditText) findViewById(R.id.etTitle);
        etcategory_description = (EditText) findViewById(R.id.etcategory_description);

        linearlayoutfile = (LinearLayout) findViewById(R.id.linearlayoutfile);
        linearlayoutfile1 = (LinearLayout) findViewById(R.id.linearlayoutfile1);

        tvRemoveFile.setPaintFlags(tvRemoveFile.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);

        // Browse requires a connection because a picked file is uploaded at once in
        // onActivityResult. Request code 10 must match the check there.
        btBrowse.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (Common.isOnline(getApplicationContext())) {
                    new MaterialFilePicker()
                            .withActivity(FileUpload.this)
                            .withRequestCode(10)
                            .start();
                } else {
                    Toast.makeText(FileUpload.this, "No Internet Connection Found..!! Please try again later!!", Toast.LENGTH_LONG).show();
                }
            }
        });
        try {
            // Both spinners stay hidden until their loading task's onPostExecute makes them
            // visible.
            dropdown.setVisibility(View.GONE);
            dropdown.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                    SelectedItemFromDropDown = parent.getItemAtPosition(position).toString();
                    // The position indexes the parallel id list, and the server id string is
                    // parsed to an int for the submit body.
                    selectedItemKey = Integer.parseInt(booktypeidlist.get(position));
                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {

                }
            });
            dropdown1.setVisibility(View.GONE);
            dropdown1.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                    // Same position-to-id lookup for the category spinner.
                    selectedItemKey1 = Integer.parseInt(Categoryid.get(position));
                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {

                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }

        // In update mode the form is prefilled, and the existing file is shown as name plus type;
        // for example "Notes" and "pdf" give "Notes.pdf".
        if (Common.file_update.equalsIgnoreCase("Update")) {
            etTitle.setText(content_name);
            etcategory_description.setText(content_desc);
            linearlayoutfile1.setVisibility(View.VISIBLE);
            tvfileName1.setText(content_name.concat(".").concat(file_type));
        }
        if (Commons.fileuploadedfromElib) {
            LibraryUploadValue = "1";
        } else {
            LibraryUploadValue= "0";
        }

        // Each adapter is bound to the same list object its task fills. The lists only gain
        // entries in the background, and each task's onPostExecute calls notifyDataSetChanged on
        // the main thread, after the adapter has been set here.
        new FillUpDataInDropDown().execute();
        dataAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, booktypenamelist);
        dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        dropdown.setAdapter(dataAdapter);

        new CategoryDropDown().execute();
        CategoryAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, Categoryname);
        CategoryAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        dropdown1.setAdapter(CategoryAdapter);

        btSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (Common.isOnline(getApplicationContext())) {
                    // Takes the text after the last dot, so "notes.PDF" gives "PDF". With no file
                    // picked, filename is "", lastIndexOf returns -1, and the result is "". A name
                    // without a dot gives the whole name.
                    String newString = filename.substring(filename.lastIndexOf(".") + 1, filename.length());

                    // The extension matches when it equals the selected type name ignoring case,
                    // or when the lowercased type name contains it. With no file picked the
                    // extension is "", which every string contains, so extensionsame becomes true
                    // and filebrowsed alone blocks the first branch.
                    if (!(newString.equalsIgnoreCase(SelectedItemFromDropDown))) {
                        if (!(SelectedItemFromDropDown.toLowerCase().contains(newString.toLowerCase()))) {
                            extensionsame = false;
                        } else {
                            extensionsame = true;
                        }
                    } else {
                        extensionsame = true;
                    }

                    // The branches run in order: a valid new file submits; a missing title warns;
                    // a type mismatch warns in new mode, and in update mode only when a new file
                    // was picked; a missing file warns in new mode. Otherwise it submits. For
                    // example, update mode with no new file gives an extension of "", so both
                    // mismatch checks fail, the missing-file check is skipped, and the final else
                    // submits with the existing file.
                    if (filebrowsed && !etTitle.getText().toString().isEmpty() && extensionsame) {
                        new UpdateTheBookDetails().execute();
                    } else if (etTitle.getText().toString().isEmpty()) {
                        Toast.makeText(FileUpload.this, "Please add a Title/Name", Toast.LENGTH_SHORT).show();
                    } else if (!String.valueOf(dropdown.getSelectedItem()).toLowerCase().contains(newString) && !Common.file_update.equalsIgnoreCase("Update")) {
                        Toast.makeText(FileUpload.this, "Please select the correct type of file ", Toast.LENGTH_SHORT).show();
                    } else if (!String.valueOf(dropdown.getSelectedItem()).toLowerCase().contains(newString) && Common.file_update.equalsIgnoreCase("Update") && !filename.equalsIgnoreCase("")) {
                        Toast.makeText(FileUpload.this, "Please select the correct type of file ", Toast.LENGTH_SHORT).show();
                    } else if (filename.equalsIgnoreCase("") && !Common.file_update.equalsIgnoreCase("Update")) {
                        Toast.makeText(FileUpload.this, "Please Select a File", Toast.LENGTH_SHORT).show();
                    } else {
                        new UpdateTheBookDetails().execute();
                    }
                } else {
                    Toast.makeText(FileUpload.this, "No Internet Connection Found..!! Please try again later!!", Toast.LENGTH_LONG).show();
                }
            }
        });

        // Cancel closes the screen without submitting anything.
        btCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();

            }
        });


        ProgressUIListener progressUIListener = new ProgressUIListener() {
            @Override
            public void onUIProgressChanged(long numBytes, long totalBytes, float percent, float speed) {
            }
        };

        // A fresh screen starts with no counted submits, so its first successful submit triggers
        // the sync.
        count = 0;

        // Remove asks the server to delete the file whose name is shown in tvfileName.
        tvRemoveFile.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new DeleteFile().execute();
            }
        });
    }


    /**
     * Handles the picker result for request code 10: it records the file name and Intent, checks
     * the extension against the loaded type names and, when online, uploads at once.
     */
    @Override
    protected void onActivityResult(final int requestCode, final int resultCode, final Intent data) {

        if (requestCode == 10 && resultCode == RESULT_OK) {

            // The picker returns the chosen path in the "result_file_path" extra.
            String path = new File(data.getStringExtra("result_file_path")).getAbsolutePath();

            // For example "/storage/Download/a.pdf" gives "a.pdf".
            filename = path.substring(path.lastIndexOf("/") + 1);
            this.data = data;
            filebrowsed = true;

            String extension = filename.substring(filename.lastIndexOf(".") + 1, filename.length());
            // Uses the same rule as Submit: an exact match ignoring case or containment in a type
            // name counts. The loop stops at the first match. fileTypeExists is assigned only
            // while the list has entries.
            for (String ext : booktypenamelist) {
                if (ext.equalsIgnoreCase(extension) || ext.toLowerCase().contains(extension.toLowerCase())) {
                    fileTypeExists = true;
                    break;
                } else {
                    fileTypeExists = false;
                }
            }
            setUpIconsForFiles();
            if (Common.isOnline(getApplicationContext())) {
                if (fileTypeExists) {
                    new FileUpload.UploadFile(data).execute();
                } else {
                    Toast.makeText(FileUpload.this, "You can only upload file formats which are in the drop down..!!", Toast.LENGTH_LONG).show();
                }
            } else {
                Toast.makeText(FileUpload.this, "No Internet Connection Found..!! Can't Upload the File.!!", Toast.LENGTH_LONG).show();
            }
        }
    }

    private void setUpIconsForFiles() {

    }

    /**
     * Reads the extension from the path and looks it up in the platform MIME table. The result is
     * null for an extension the table does not know. UploadFile uses it both as a form field and
     * as the body's media type.
     */
    private String getMimeType(String path) {
        String extension = path.substring(path.lastIndexOf(".") + 1);
        return MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension);
    }

    /**
     * Hides the file row and shows a dialog that cannot be dismissed by tapping outside it. Retry
     * starts a new UploadFile on the stored picker Intent; Cancel only closes the dialog.
     */
    private void ShowUpAlertDialog() {
        linearlayoutfile.setVisibility(View.GONE);
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage(alertMeessage)
                .setCancelable(false)
                .setPositiveButton("Retry", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        new UploadFile(data).execute();
                    }
                })
                .setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.cancel();
                    }
                });
        AlertDialog alert = builder.create();
        alert.show();
    }

    /**
     * The toolbar's up arrow closes the screen the same way Cancel does.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Sends the form to the server as a hand-built JSON string. The update variant carries
     * cntFileId with the file_id from the intent. The response's status and the count field decide
     * in onPostExecute whether the library sync runs.
     */
    public class UpdateTheBookDetails extends AsyncTask<String, Void, String> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(String... params) {
            try {
                LektzService mService = new LektzService(getApplicationContext());
                // Each key and plain value is wrapped in double quotes by concatenation; for
                // example subCode "CS101" yields "content_code":"CS101" in the body.
                String content_code = "\"" + "content_code" + "\"";
                String content_code_value = "\"" + subCode + "\"";
                String content_name = "\"" + "content_name" + "\"";
                // JSONObject.quote adds the surrounding quotes and escapes quotes and backslashes,
                // so a title such as He said "hi" stays valid JSON. Only the title and description
                // are passed through it.
                String content_name_value = JSONObject.quote(etTitle.getText().toString());
                String file_type = "\"" + "file_type" + "\"";
                String file_type_value = "\"" + String.valueOf(selectedItemKey) + "\"";
                String cat_id = "\"" + "cat_id" + "\"";
                String cat_id_value = "\"" + String.valueOf(selectedItemKey1) + "\"";
                String file_path = "\"" + "file_path" + "\"";
                String file_path_value = "\"" + filename + "\"";
                String user_id = "\"" + "user_id" + "\"";
                // The user id comes from the "UserId" preference, which defaults to 0.
                String user_id_value = "\"" + String.valueOf(AELUtil.getPreference(getApplicationContext(), "UserId", 0)) + "\"";
                String cntFileId = "\"" + "cntFileId" + "\"";
                String LibraryUpload = "\"" + "LibraryUpload" + "\"";
                String LibraryUploadValue1 = "\"" + LibraryUploadValue + "\"";
                String instId = "\"" + "instId" + "\"";
                String instIdValue = "\"" + Common.UNIV_COLL_ID + "\"";
                String content_desc = "\"" + "content_desc" + "\"";
                String content_desc_value = JSONObject.quote(etcategory_description.getText().toString());
                String cntFileIdUpdate = "\"" + "cntFileId" + "\"";
                String cntFileIdValue = "\"" + file_id + "\"";

                if (Common.file_update.equalsIgnoreCase("Update")) {
                    json = "{".concat(content_code).concat(":").concat(content_code_value).concat(",").concat(content_name).concat(":").concat(content_name_value)
                            .concat(",").concat(file_type).concat(":").concat(file_type_value).concat(",").concat(file_path).concat(":").concat(file_path_value)
                            .concat(",").concat(user_id).concat(":").concat(user_id_value).concat(",").concat(LibraryUpload).concat(":").concat(LibraryUploadValue1)
                            .concat(",").concat(instId).concat(":").concat(instIdValue).concat(",").concat(cat_id).concat(":").concat(cat_id_value)
                            .concat(",").concat(content_desc).concat(":").concat(content_desc_value)
                            .concat(",").concat(cntFileIdUpdate).concat(":").concat(cntFileIdValue).concat("}");
                } else {
                    json = "{".concat(content_code).concat(":").concat(content_code_value).concat(",").concat(content_name).concat(":").concat(content_name_value)
                            .concat(",").concat(file_type).concat(":").concat(file_type_value).concat(",").concat(file_path).concat(":").concat(file_path_value)
                            .concat(",").concat(user_id).concat(":").concat(user_id_value).concat(",").concat(LibraryUpload).concat(":").concat(LibraryUploadValue1)
                            .concat(",").concat(cntFileId).concat(":").concat("\"\"")
                            .concat(",").concat(instId).concat(":").concat(instIdValue).concat(",").concat(cat_id).concat(":").concat(cat_id_value)
                            .concat(",").concat(content_desc).concat(":").concat(content_desc_value).concat("}");
                }
                // The response nests JSON inside strings: the "output" field is a string holding
                // an object whose "Result" field is another string holding an object with status
                // and ErrorMessage. Each level is therefore parsed again.
                mResponse = mService.UpdateBookDetailsToServer(json);
                JSONObject jsonObject = new JSONObject(mResponse);
                String output = jsonObject.getString("output");
                JSONObject jsonObject2 = new JSONObject(output);
                String result = jsonObject2.getString("Result");
                JSONObject jsonObject3 = new JSONObject(result);
                status = jsonObject3.getString("status");
                String message = jsonObject3.getString("ErrorMessage");
                // Reached only after every level parsed. Any exception skips this line, leaving
                // count and possibly status unchanged.
                if (status.equals("success")) {
                    count += 1;
                }


            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            // Only the first successful submit starts the sync, which later closes the screen. A
            // count above 1 only warns. A failed parse shows nothing.
            if (status.equals("success") && count == 1) {
                new SyncAsyncTask().execute();
                if (Common.file_update.equalsIgnoreCase("Update")) {
                    Toast.makeText(FileUpload.this, "Details Updated Successfully", Toast.LENGTH_SHORT).show();

                } else {
                    Toast.makeText(FileUpload.this, "Details Uploaded Successfully", Toast.LENGTH_SHORT).show();
                }
            } else if (count > 1) {
                Toast.makeText(FileUpload.this, "Details already uploaded", Toast.LENGTH_SHORT).show();
            }
        }
    }


    /**
     * Loads the selectable file types into the first spinner's name and id lists and reveals the
     * spinner when done.
     */
    public class FillUpDataInDropDown extends AsyncTask<String, Void, String> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressBar.setVisibility(View.VISIBLE);
            progressBar.setIndeterminate(true);
        }

        @Override
        protected String doInBackground(String... params) {
            try {
                // In update mode the current type name goes first, so the spinner opens on it.
                if (Common.file_update.equalsIgnoreCase("Update")) {
                    booktypenamelist.add(0, file_type);
                }
                LektzService mService = new LektzService(getApplicationContext());
                // An empty body is sent, and the reply is expected to hold a "fileArr" array of id
                // and name objects under the same nested output and Result strings.
                mResponse = mService.UpdateBookDetailsToServer("");
                JSONObject jsonObject = new JSONObject(mResponse);
                String output = jsonObject.getString("output");
                JSONObject jsonObject2 = new JSONObject(output);
                String result = jsonObject2.getString("Result");
                JSONObject jsonObject3 = new JSONObject(result);
                JSONArray jsonarray = jsonObject3.getJSONArray("fileArr");
                for (int i = 0; i < jsonarray.length(); i++) {
                    JSONObject jsonObject4 = jsonarray.getJSONObject(i);
                    String file_id = jsonObject4.getString("id");
                    String file_name = jsonObject4.getString("name");
                    // In update mode the entry whose name equals the current type puts only its id
                    // at index 0, pairing it with the name inserted earlier and avoiding a
                    // duplicate name. For example, with file_type "pdf" and a reply of [1 epub, 2
                    // pdf], the names become [pdf, epub] and the ids [2, 1].
                    if (file_type.equalsIgnoreCase(file_name) && Common.file_update.equalsIgnoreCase("Update")) {
                        booktypeidlist.add(0, file_id);
                    } else {
                        booktypenamelist.add(file_name); //adding Spinner items programatically to booktypenamelist arraylist
                        booktypeidlist.add(file_id);
                    }
                }
                for (String s : booktypeidlist) {
                    Log.d("booktypeidlist", s);
                }


            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }

        /**
         * Refreshes the adapter on the main thread and shows the spinner. The progress bar is
         * shared with CategoryDropDown, so whichever task finishes first hides it.
         */
        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            if (booktypenamelist.size() > booktypeidlist.size()) {
                booktypenamelist.remove(0);
            }
            dataAdapter.notifyDataSetChanged();
            dropdown.setVisibility(View.VISIBLE);
            progressBar.setVisibility(View.GONE);
            progressBar.setIndeterminate(false);

        }
    }

    /**
     * Loads the content categories into the second spinner's name and id lists, with the same
     * current-item-first rule in update mode.
     */
    public class CategoryDropDown extends AsyncTask<String, Void, String> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressBar.setVisibility(View.VISIBLE);
            progressBar.setIndeterminate(true);
        }

        @Override
        protected String doInBackground(String... params) {
            try {
                if (Common.file_update.equalsIgnoreCase("Update")) {
                    Categoryname.add(0, categories);
                }
                LektzService mService = new LektzService(getApplicationContext());
                mResponse = mService.publisherContentCategories();
                JSONObject jsonObject = new JSONObject(mResponse);
                String output = jsonObject.getString("output");
                JSONObject jsonObject2 = new JSONObject(output);
                String result = jsonObject2.getString("Result");
                JSONObject jsonObject3 = new JSONObject(result);
                // Entries are read only when Result's status is "success", ignoring case. The
                // "BookInfo" array is taken from the output-level object, not from Result.
                if (jsonObject3.getString("status").equalsIgnoreCase("success")) {
                    JSONArray jsonarray = jsonObject2.getJSONArray("BookInfo");
                    for (int i = 0; i < jsonarray.length(); i++) {
                        JSONObject jsonObject4 = jsonarray.getJSONObject(i);
                        catId = jsonObject4.getString("catId");
                        CatName = jsonObject4.getString("CatName");
                        // The current category's id goes to index 0 to pair with the name inserted
                        // at index 0, and its name is not added a second time.
                        if (categories.equalsIgnoreCase(CatName) && Common.file_update.equalsIgnoreCase("Update")) {
                            Categoryid.add(0, catId);
                        } else {

                            Categoryname.add(CatName);
                            Categoryid.add(catId);
                        }
                    }
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            CategoryAdapter.notifyDataSetChanged();
            dropdown1.setVisibility(View.VISIBLE);
            progressBar.setVisibility(View.GONE);
            progressBar.setIndeterminate(false);

        }
    }

    /**
     * Asks the server to delete the uploaded file named in tvfileName, then hides the file row on
     * success.
     */
    private class DeleteFile extends AsyncTask<String, Void, String> {

        @Override
        protected String doInBackground(String... params) {
            LektzService mService = new LektzService(getApplicationContext());
            // Builds a body of the form {"file_name":"a.pdf"} from the shown file name.
            String json = "{".concat("\"").concat("file_name").concat("\"").concat(":").concat("\"").concat(tvfileName.getText().toString()).concat("\"").concat("}");
            mResponse = mService.UpdateBookDetailsToServer(json);
            try {
                JSONObject jsonObject = new JSONObject(mResponse);
                String output = jsonObject.getString("output");
                JSONObject jsonObject2 = new JSONObject(output);
                String result = jsonObject2.getString("Result");
                JSONObject jsonObject3 = new JSONObject(result);
                // The shared status and message fields carry the result to onPostExecute.
                status = jsonObject3.getString("status");
                message = jsonObject3.getString("ErrorMessage");
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            // On success the server's message is shown as a toast and the file row is hidden.
            if (status.equals("success")) {
                Toast.makeText(FileUpload.this, message, Toast.LENGTH_SHORT).show();
                linearlayoutfile.setVisibility(View.GONE);
            }
        }
    }


    /**
     * Uploads the picked file as a multipart form while a horizontal progress dialog is shown. It
     * sets fileUploaded, which onPostExecute uses to report success or offer a retry.
     */
    public class UploadFile extends AsyncTask<Void, Integer, Void> {
        private Intent data;

        public UploadFile(Intent data) {
            this.data = data;
        }

        /**
         * The dialog runs from 0 to 100 as a percentage and cannot be cancelled while the upload
         * runs.
         */
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressDialog.setTitle("File is uploading..Please Wait..");
            progressDialog.setCancelable(false);
            progressDialog.setMax(100);
            progressDialog.setProgress(0);
            progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
            progressDialog.setIndeterminate(false);
            progressDialog.show();
            progress = 0;
        }

        @Override
        protected Void doInBackground(Void... params) {
            try {
                // Connectivity is checked again, because the task can run later from the Retry
                // button. When offline nothing is sent, and onPostExecute shows the no-connection
                // alert.
                if (Common.isOnline(getApplicationContext())) {
                    // pushing the file to server
                    OkHttpClient client = new OkHttpClient();
                    File file = new File(data.getStringExtra("result_file_path"));
                    String mime = getMimeType(file.getPath());
                    final String pathOfFile = file.getAbsolutePath();
                    new OkHttpClient();
                    MediaType MEDIA_TYPE = MediaType.parse(mime);
                    RequestBody body = RequestBody.create(MEDIA_TYPE, file);
                    Request.Builder builder = new Request.Builder();
                    builder.url("https://files.example/fileuploadMobile/uploadFile.php");
                    // The client that performs the reported upload uses 50-second connect and
                    // write timeouts and a 60-second read timeout.
                    OkHttpClient client1 = new OkHttpClient.Builder().connectTimeout(50, TimeUnit.SECONDS).writeTimeout(50, TimeUnit.SECONDS).readTimeout(60, TimeUnit.SECONDS).build();
                    // The form carries two parts: "type" with the MIME string, and "uploaded_file"
                    // with the file's last path segment as its file name and the file contents as
                    // its body.
                    final MultipartBody multipartBody = new MultipartBody.Builder()
                            .setType(MultipartBody.FORM)
                            .addFormDataPart("type", mime)
                            .addFormDataPart("uploaded_file", pathOfFile.substring(pathOfFile.lastIndexOf("/") + 1), body)
                            .build();
                    final Request request = new Request.Builder()
                            .url("https://files.example/fileuploadMobile/uploadFile.php")
                            .post(multipartBody)
                            .build();


                    // The progress-wrapped body converts bytes sent into a percentage; for example
                    // 512000 of 2048000 bytes gives 512000 * 100 / 2048000 = 25. The long
                    // arithmetic avoids int overflow for files over about 21 MB.
                    builder.post(ProgressHelper.withProgress(multipartBody, new ProgressUIListener() {
                        @Override
                        public void onUIProgressStart(long numBytes) {
                            super.onUIProgressStart(numBytes);
                            progressDialog.setProgress(0);
                        }

                        @Override
                        public void onUIProgressChanged(final long numBytes, final long totalBytes, float percent, float speed) {

                            Handler mainHandler = new Handler();

                            mainHandler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    progressuploaded = (int) (numBytes * 100 / totalBytes);
                                    publishProgress(progressuploaded);
                                    Log.d("TAG", "numBytes:" + numBytes);
                                    progressDialog.setProgress(progressuploaded);
                                }
                            }, 100);
                        }

                        @Override
                        public void onUIProgressFinish() {
                            super.onUIProgressFinish();
                        }
                    }));

                    client.newCall(builder.build()).enqueue(new okhttp3.Callback() {
                        @Override
                        public void onFailure(okhttp3.Call call, IOException e) {

                        }

                        @Override
                        public void onResponse(okhttp3.Call call, Response response) throws IOException {

                        }
                    });

                    try {
                        // The synchronous call blocks this background thread until the response
                        // arrives. A non-2xx reply sets fileUploaded to false and throws, and the
                        // local catch lets the task finish normally.
                        fileUploaded = false;
                        Response response = client1.newCall(request).execute();
                        response.close();
                        if (!response.isSuccessful()) {
                            fileUploaded = false;
                            throw new IOException("Error" + response);
                        } else {
                            fileUploaded = true;
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }

        /**
         * The branches are: offline shows a retry alert; success reveals the file row and name;
         * anything else shows the failure alert with Retry. The dialog is dismissed in every
         * branch.
         */
        @Override
        protected void onPostExecute(Void s) {
            super.onPostExecute(s);
            if (!Common.isOnline(getApplicationContext())) {
                alertMeessage = "No Internet Connection..Please try again";
                ShowUpAlertDialog();
                progressDialog.dismiss();
            } else if (fileUploaded) {
                Toast.makeText(FileUpload.this, "File Uploaded Successfully", Toast.LENGTH_SHORT).show();
                progressDialog.dismiss();
                linearlayoutfile.setVisibility(View.VISIBLE);
                // Stores the extension including the dot in the shared Common.extension; for
                // example "a.pdf" gives ".pdf".
                Common.extension = filename.substring(filename.lastIndexOf("."));
                tvfileName.setText(filename);
            } else {
                alertMeessage = "File Uploading Failed. Please try again..!!";
                ShowUpAlertDialog();
                progressDialog.dismiss();
            }
        }

        /**
         * Receives the percentages passed to publishProgress and shows them in the dialog.
         */
        @Override
        protected void onProgressUpdate(Integer... values) {
            progressDialog.setProgress(values[0]);
        }
    }

    /**
     * After a successful submit, downloads the user's library and personal books, replaces the
     * local book and collection tables with them, and then closes the screen.
     */
    class SyncAsyncTask extends AsyncTask<JSONObject, JSONObject, JSONObject> {
        String userId;
        JSONObject jsonResult = null;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected JSONObject doInBackground(final JSONObject... params) {
            try {
                // Sets the "openedforfirsttimeBooks" preference to "True" before the library
                // request.
                AELUtil.setPreference(getApplicationContext(), "openedforfirsttimeBooks", "True");
                inst_id = Common.UNIV_COLL_ID;
                role_user = AELUtil.getPreference(getApplicationContext(), "campus_role_id", "");

                // The request is keyed by the institution id and the "campus_role_id" preference.
                // If it fails, jsonResult stays null, the getString call below throws inside the
                // second try, and no table is touched.
                jsonResult = new JSONObject(new LektzService(FileUpload.this).bookDetailsServicesApiCall(inst_id, role_user));
                if (isCancelled())
                    return null;
            } catch (JSONException e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                int user_id = AELUtil.getPreference(getApplicationContext(), "UserId", 0);
                userId = String.valueOf(user_id);
                JSONObject json = new JSONObject(jsonResult.getString("output"));
                String result_string = json.getString("Result");
                JSONObject jo_result = new JSONObject(result_string);
                String status = jo_result.getString("status");

                // The local data is wiped only when the server reports success ignoring case, so a
                // failed reply keeps the previous library. Wiping first makes the inserts below
                // replace entries rather than add to them.
                if (status.equalsIgnoreCase("Success")) {

                    try {
                        ReaderDB rDb = new ReaderDB();
                        StoreDownloadInfo.deleteAllInfo(FileUpload.this);
                        rDb.deleteTable(FileUpload.this, TABLE_USER_BOOKS);
                        rDb.deleteTable(FileUpload.this, TABLE_Collections);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    // Library books come from output.Library.BookInfo, and each one is stored as a
                    // "cloud" book of library type "Library", keyed by cntId.
                    String library = json.getString("Library");
                    String bookinfo = new JSONObject(library).getString("BookInfo");
                    JSONArray bookinfoarr = new JSONArray(bookinfo);
                    for (int i = 0; i < bookinfoarr.length(); i++) {

                        JSONObject bookinfojo = bookinfoarr.getJSONObject(i);

                        BookBean bean = new BookBean();

                        bean.setUserId(userId);
                        bean.setBookId(bookinfojo.getString("cntId"));
                        bean.setBookType("cloud");
                        bean.setBookTitle(bookinfojo.getString("name"));
                        bean.setBookThumbnailUrl(bookinfojo.getString("image_path"));
                        bean.setBookAuthor(bookinfojo.getString("inst_name"));
                        bean.setBookDescription(bookinfojo.getString("content_name"));
                        bean.setBookLibraryType("Library");
                        bean.setSubjectCode(bookinfojo.getString("content_code"));
                        bean.setClass_name(bookinfojo.getString("class_name"));
                        bean.setImportQuest(bookinfojo.getString("important_question"));
                        if (bookinfojo.has("book_differ")) {
                            bean.setBook_differ(bookinfojo.getString("book_differ"));
                        }

                        // book_cat_count is 3 when both teachCnt and content are non-empty, 2 when
                        // exactly one is, 1 when both keys exist but are empty, and 0 when either
                        // key is missing. For example teachCnt [x] with content [] gives 2.
                        if (bookinfojo.has("teachCnt") && bookinfojo.has("content")){
                            if (bookinfojo.getJSONArray("teachCnt").length() > 0 && bookinfojo.getJSONArray("content").length() > 0){
                                bean.setBook_cat_count(3);
                            }else if (bookinfojo.getJSONArray("teachCnt").length() > 0 || bookinfojo.getJSONArray("content").length() > 0){
                                bean.setBook_cat_count(2);
                            }else {
                                bean.setBook_cat_count(1);
                            }
                        }else {
                            bean.setBook_cat_count(0);
                        }

                        // The book row is saved before its collections. Collection parsing has its
                        // own try, so a bad collection entry skips only the rest of that book's
                        // collections and the loop moves on to the next book.
                        ReaderDB.addBookToLibrary(getApplicationContext(), bean);

                        try {
                            String collection_books = bookinfojo.getString("collection");
                            JSONArray collection_books_arr = new JSONArray(collection_books);

                            String collections_teach = bookinfojo.getString("teachCnt");
                            JSONArray collections_teach_arr = new JSONArray(collections_teach);

                            String collection_content = bookinfojo.getString("content");
                            JSONArray collection_content_arr = new JSONArray(collection_content);

                            // Entries of "collection" are stored with category name "collection"
                            // under the book's cntId.
                            for (int j = 0; j < collection_books_arr.length(); j++) {
                                JSONObject collections_jo = collection_books_arr.getJSONObject(j);

                                CollectionBean collections = new CollectionBean();

                                collections.setUserId(userId);
                                collections.setCollectionId(bookinfojo.getString("cntId"));

                                collections.setBookID(collections_jo.getString("id"));
                                collections.setFileType(collections_jo.getString("file_type"));
                                collections.setBookName(collections_jo.getString("name"));
                                collections.setSubCode(bookinfojo.getString("content_code"));
                                collections.setBookThumbnailUrl(collections_jo.getString("file_path"));
                                collections.setBookDescription(collections_jo.getString("file_desc"));
                                collections.setImageThumbnailUrl(collections_jo.getString("image_path"));
                                collections.setBookCatTypeName("collection"); //FOR DIFFERENTIATION PURPOSES
                                if (bookinfojo.has("cntId")) {
                                    collections.setContentId(bookinfojo.getString("cntId"));
                                }

                                ReaderDB.addCollections(getApplicationContext(), collections);
                            }

                            // Entries of "teachCnt" are stored the same way but tagged
                            // "teachcount".
                            for (int j = 0; j < collections_teach_arr.length(); j++) {
                                JSONObject collections_jo = collections_teach_arr.getJSONObject(j);

                                CollectionBean collections = new CollectionBean();

                                collections.setUserId(userId);
                                collections.setCollectionId(bookinfojo.getString("cntId"));

                                collections.setBookID(collections_jo.getString("id"));
                                collections.setFileType(collections_jo.getString("file_type"));
                                collections.setBookName(collections_jo.getString("name"));
                                collections.setBookThumbnailUrl(collections_jo.getString("file_path"));
                                collections.setSubCode(bookinfojo.getString("content_code"));
                                collections.setBookDescription(collections_jo.getString("file_desc"));
                                collections.setImageThumbnailUrl(collections_jo.getString("image_path"));
                                collections.setBookCatTypeName("teachcount"); //FOR DIFFERENTIATION PURPOSES
                                if (bookinfojo.has("cntId")) {
                                    collections.setContentId(bookinfojo.getString("cntId"));
                                }

                                ReaderDB.addCollections(getApplicationContext(), collections);
                            }

                            // Each "content" entry holds its own "collection" array, and those
                            // inner items are flattened into rows tagged "collection".
                            for (int j = 0; j < collection_content_arr.length(); j++) {
                                JSONObject collections_jo = collection_content_arr.getJSONObject(j);

                                String collection_content_ind = collections_jo.getString("collection");
                                JSONArray collection_content_ind_arr = new JSONArray(collection_content_ind);

                                for (int k = 0; k < collection_content_ind_arr.length(); k++) {
                                    JSONObject collections_inner_jo = collection_content_ind_arr.getJSONObject(k);

                                    CollectionBean collections = new CollectionBean();

                                    collections.setUserId(userId);
                                    collections.setCollectionId(bookinfojo.getString("cntId"));

                                    collections.setBookID(collections_inner_jo.getString("id"));
                                    collections.setFileType(collections_inner_jo.getString("file_type"));
                                    collections.setBookName(collections_inner_jo.getString("name"));
                                    collections.setSubCode(bookinfojo.getString("content_code"));
                                    collections.setBookThumbnailUrl(collections_inner_jo.getString("file_path"));
                                    collections.setBookDescription(collections_inner_jo.getString("file_desc"));
                                    collections.setImageThumbnailUrl(collections_inner_jo.getString("image_path"));
                                    collections.setBookCatTypeName("collection"); //FOR DIFFERENTIATION PURPOSES
                                    if (bookinfojo.has("cntId")) {
                                        collections.setContentId(bookinfojo.getString("cntId"));
                                    }

                                    ReaderDB.addCollections(getApplicationContext(), collections);
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    }

                    // Personal books come from output.Personal.BookInfo and are keyed by "id"
                    // rather than "cntId". Any missing key here ends the remaining personal books,
                    // because they share the outer try.
                    String personal = json.getString("Personal");
                    String personal_bookinfo = new JSONObject(personal).getString("BookInfo");
                    Log.i("ding", personal_bookinfo);
                    JSONArray personal_bookinfoarr = new JSONArray(personal_bookinfo);
                    for (int i = 0; i < personal_bookinfoarr.length(); i++) {

                        JSONObject personal_bookinfojo = personal_bookinfoarr.getJSONObject(i);

                        BookBean bean = new BookBean();

                        bean.setUserId(userId);
                        bean.setBookId(personal_bookinfojo.getString("id"));
                        bean.setBookType("cloud");
                        bean.setBookTitle(personal_bookinfojo.getString("name"));
                        bean.setBookThumbnailUrl(personal_bookinfojo.getString("image_path"));
                        // An empty image_path falls back to the first collection item's image_path
                        // when the book has a non-empty collection array.
                        if (!personal_bookinfojo.getString("image_path").equalsIgnoreCase("")){
                            bean.setBookThumbnailUrl(personal_bookinfojo.getString("image_path"));
                        }else {
                            if (personal_bookinfojo.has("collection")){
                                JSONArray collectionArr = new JSONArray(personal_bookinfojo.getString("collection"));
                                if (collectionArr.length() > 0){
                                    bean.setBookThumbnailUrl(collectionArr.getJSONObject(0).getString("image_path"));
                                }
                            }
                        }
                        bean.setBookAuthor(personal_bookinfojo.getString("author_name"));
                        bean.setBookDescription(personal_bookinfojo.getString("content_desc"));
                        bean.setBookLibraryType("Personal");
                        bean.setSubjectCode(personal_bookinfojo.getString("content_code"));
                        bean.setExpiryStatus(personal_bookinfojo.getString("expiry_status"));
                        bean.setImportQuest(personal_bookinfojo.getString("important_question"));
                        bean.setBook_differ(personal_bookinfojo.getString("book_differ"));

                        ReaderDB.addBookToLibrary(getApplicationContext(), bean);

                        if (personal_bookinfojo.has("collection")){
                            // insert data into collection table
                            JSONArray collectionArr = new JSONArray(personal_bookinfojo.getString("collection"));
                            for (int k = 0; k < collectionArr.length(); k++){
                                JSONObject collectionjo = collectionArr.getJSONObject(k);
                                CollectionBean collections = new CollectionBean();
                                collections.setUserId(userId);
                                collections.setCollectionId(personal_bookinfojo.getString("id"));
                                collections.setBookID(collectionjo.getString("id"));
                                collections.setFileType(collectionjo.getString("file_type"));
                                collections.setBookName(collectionjo.getString("name"));
                                collections.setBookThumbnailUrl(collectionjo.getString("file_path"));
                                // A collection item without an image uses its parent book's
                                // image_path instead.
                                if (!collectionjo.getString("image_path").equalsIgnoreCase("")){
                                    collections.setImageThumbnailUrl(collectionjo.getString("image_path"));
                                }else {
                                    collections.setImageThumbnailUrl(personal_bookinfojo.getString("image_path"));
                                }
                                collections.setBookCatTypeName("collection"); //FOR DIFFERENTIATION PURPOSES
                                collections.setSubCode(personal_bookinfojo.getString("content_code"));
                                collections.setBookDescription(collectionjo.getString("file_desc"));
                                if (personal_bookinfojo.has("cntId")) {
                                    collections.setContentId(personal_bookinfojo.getString("cntId"));
                                }
                                Log.i("tester","test7");
                                ReaderDB.addCollections(getApplicationContext(), collections);
                            }
                        }
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }

            return jsonResult;
        }

        /**
         * Clears the update flag so the next time the screen opens it starts in new-upload mode,
         * then closes the screen whether or not the sync succeeded.
         */
        @Override
        protected void onPostExecute(JSONObject jsonObject) {
            super.onPostExecute(null);
            Common.file_update = "";
            finish();
        }
    }
}
