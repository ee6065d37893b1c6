/*
 * Runs a screen where a user joins an institution by picking a department, then a semester, then a
 * class, each list loaded from the server after the previous pick, and then submits the choice. A
 * single AsyncTask type does every step. The shared field current_select tells doInBackground
 * which request to send and tells onPostExecute which dropdown to refill. Each level keeps a name
 * list and an id list filled in step, so the index of a chosen name is also the index of its id.
 * University and college are only shown as text; their ids come from Common. A second task resets
 * stored user data and closes the screen.
 */
package com.valvora.SirCRReddyCollege;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.valvora.SirCRReddyCollege.exceptionHandler.ExceptionHandler;
import com.valvora.SirCRReddyCollege.net.LektzService;
import com.valvora.SirCRReddyCollege.util.AELUtil;
import com.valvora.SirCRReddyCollege.util.Common;
import com.valvora.SirCRReddyCollege.util.Common_Preference;

import java.io.File;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class InstitutionJoin extends AppCompatActivity {
	AutoCompleteTextView join_university, join_college, join_depart, join_semester, join_class;
	/**
	 * Display names for each dropdown level; the id lists below hold the matching ids at the same
	 * indexes.
	 */
	ArrayList<String> join_univ_list, join_col_list, join_dep_list, join_sem_list, join_class_list;
	ArrayList<String> join_univ_id_list, join_col_id_list, join_dep_id_list, join_sem_id_list, join_class_id_list;
	/**
	 * Step selector read by UserRegistrationResponse: 1 loads departments, 2 semesters, 3 classes,
	 * 4 saves the join; -1 and 0 pick the university and college branches. It must be set before
	 * execute() is called.
	 */
	int current_select = 1;
	Button join_submit;
	/**
	 * Shared by both task types; each onPreExecute assigns a new dialog here and onPostExecute
	 * closes whatever this field holds.
	 */
	ProgressDialog progressDialog;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.join_institution);
		Toolbar tool = (Toolbar) findViewById(R.id.toolbar);
		setSupportActionBar(tool);
		// Turns off the toolbar's own title so only the layout's tvTitle text is shown.
		getSupportActionBar().setDisplayShowHomeEnabled(false);
		getSupportActionBar().setDisplayShowTitleEnabled(false);
		TextView title = (TextView) findViewById(R.id.tvTitle);
		ImageView navimage = (ImageView) findViewById(R.id.ivBack);

		title.setText("Institution Join");
		join_university = (AutoCompleteTextView) findViewById(R.id.join_university_name);
		join_college = (AutoCompleteTextView) findViewById(R.id.join_college_name);
		join_depart = (AutoCompleteTextView) findViewById(R.id.join_department);
		join_semester = (AutoCompleteTextView) findViewById(R.id.join_semester);
		join_class = (AutoCompleteTextView) findViewById(R.id.join_class);
		join_submit = (Button) findViewById(R.id.join_submit_register);
		join_univ_list = new ArrayList<>();
		join_col_list = new ArrayList<>();
		join_dep_list = new ArrayList<>();
		join_sem_list = new ArrayList<>();
		join_class_list = new ArrayList<>();

		join_univ_id_list = new ArrayList<>();
		join_col_id_list = new ArrayList<>();
		join_dep_id_list = new ArrayList<>();
		join_sem_id_list = new ArrayList<>();
		join_class_id_list = new ArrayList<>();

		// With a threshold of 1, suggestions appear once a single character is typed.
		join_university.setThreshold(1);
		join_college.setThreshold(1);
		join_depart.setThreshold(1);
		join_semester.setThreshold(1);
		join_class.setThreshold(1);

		// Only the names are shown here; the ids sent to the server are Common.UNIV_ID and
		// Common.UNIV_COLL_ID.
		join_university.setText(Common.UNIV_NAME);
		join_college.setText(Common.COLLEGE_NAME);

// Load the department list first; later selections load the next lists one by one
		UserRegistrationResponse UserRegistrationResponse = new UserRegistrationResponse();
		// current_select starts at 1, so this first run fetches departments.
		UserRegistrationResponse.execute();

//Back image click closes this screen
		navimage.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				finish();
			}
		});

		//Department auto complete text view click listener
		join_depart.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Index of the chosen name in the list, -1 if not found
				int pos;
				// Searches by text because the clicked position is a position in the filtered
				// dropdown, not in the full list. For example, with [CSE, ECE, MECH] and "E"
				// typed, ECE shows at position 0, but the search gives index 1, which matches its
				// id.
				for (pos=0; pos<join_dep_list.size(); pos++) {
					if (join_dep_list.get(pos).equals((String) parent.getItemAtPosition(position)) ) {
						break;
					}
				}
				if (pos >= join_dep_list.size()) {
					pos = -1;
				}
				// The step is set before execute() so the task fetches semesters for this
				// department. The semester and class picks are reset because they belonged to the
				// previous department.
				current_select = 2;
				c_sel_depid=pos;
				join_semester.setText("");
				join_class.setText("");
				c_sel_semid = -1;
				c_sel_classid = -1;
				UserRegistrationResponse UserRegistrationResponse = new UserRegistrationResponse();
				UserRegistrationResponse.execute();
			}
		});
		join_depart.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				join_depart.showDropDown();

			}
		});

		//Semester auto complete text view click listener
		join_semester.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Index of the chosen name in the list, -1 if not found
				int pos;
				for (pos=0; pos<join_sem_list.size(); pos++) {
					if (join_sem_list.get(pos).equals((String) parent.getItemAtPosition(position)) ) {
						break;
					}
				}
				if (pos >= join_sem_list.size()) {
					pos = -1;
				}
				// A semester pick loads the class list for the current department index and this
				// semester index.
				current_select = 3;
				c_sel_semid=pos;
				UserRegistrationResponse UserRegistrationResponse = new UserRegistrationResponse();
				UserRegistrationResponse.execute();
			}
		});
		join_semester.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				join_semester.showDropDown();

			}
		});

		//Class Auto complete text view click listener
		join_class.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Index of the chosen name in the list, -1 if not found
				int pos;
				for (pos=0; pos<join_class_list.size(); pos++) {
					if (join_class_list.get(pos).equals((String) parent.getItemAtPosition(position)) ) {
						break;
					}
				}
				if (pos >= join_class_list.size()) {
					pos = -1;
				}
				// Choosing a class only records its index; the id is sent on submit.
				c_sel_classid=pos;
			}
		});
		join_class.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				join_class.showDropDown();

			}
		});

		//Join Submit button listener
		join_submit.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The checks run from the outside in, and the first one that fails shows its
				// alert. Minimum lengths: college 5 characters, department 2, semester 3, class 1.
				// Text typed without choosing from a list passes these checks but does not change
				// the stored indexes.
				if(!(join_college.getText().toString().equals("")) && join_college.length()>=5) {
					if(!(join_college.getText().toString().equals("")) && join_college.length()>=5) {
						if(! (join_depart.getText().toString().equals("")) && join_depart.length()>=2) {
							if(!(join_semester.getText().toString().equals("")) && join_semester.length()>=3) {
								if(!(join_class.getText().toString().equals("")) && join_class.length()>=1) {
									// Step 4 makes the task send the save request with the three
									// selected ids.
									current_select = 4;
									UserRegistrationResponse UserRegistrationResponse = new UserRegistrationResponse();
									UserRegistrationResponse.execute();
								} else  {
									Common.ShowAlertDialog(InstitutionJoin.this,
											"Please enter valid Class");
								}
							} else {
								Common.ShowAlertDialog(InstitutionJoin.this,
										"Please enter valid Semester");
							}
						} else {
							Common.ShowAlertDialog(InstitutionJoin.this,
									"Please enter valid Department");
						}
					} else {
						Common.ShowAlertDialog(InstitutionJoin.this,
								"Please enter valid college name");
					}
				} else {
					Common.ShowAlertDialog(InstitutionJoin.this,
							"Please enter valid University name");
				}
			}
		});

		// Replaces the process-wide default handler for uncaught exceptions; any exception thrown
		// while setting it is ignored.
		try {
			Thread.setDefaultUncaughtExceptionHandler(new ExceptionHandler(
					this.getApplicationContext()));
		} catch (Exception e) {

		}

	}
	/**
	 * Selection indexes into the id lists; -1 marks a name that was not found in its list or not
	 * yet chosen.
	 */
	int c_sel_univid=0, c_sel_colid=0, c_sel_depid=0, c_sel_semid=0, c_sel_classid=0;

	/**
	 * doInBackground runs on a worker thread and the pre and post hooks run on the UI thread. Both
	 * read the shared current_select field when they run, so each branches on the field's value at
	 * that moment. An AsyncTask instance can run only once, which is why every step creates a new
	 * one.
	 */
	public class UserRegistrationResponse extends AsyncTask<Void, Void, Void> {

		/**
		 * Result marker for onPostExecute. It is set to "error" only when loading departments
		 * fails, and to "success" only when the save succeeds; otherwise it stays empty.
		 */
		String resp = "";
		@Override
		protected void onPreExecute() {
			progressDialog = new ProgressDialog(InstitutionJoin.this);
			progressDialog.setMessage("Loading");
			progressDialog.setCancelable(false);
			progressDialog.show();
			super.onPreExecute();
		}

		@Override
		protected Void doInBackground(Void... params) {
			// Each case calls Joinsignup with a kind string and the ids chosen so far. It then
			// unwraps the reply in two layers: the top object's "output" string is parsed as JSON,
			// that object's "Result" string is parsed again, and the named array or status is read
			// from the result.
			switch(current_select) {
				case -1: {
					LektzService obj = new LektzService(InstitutionJoin.this);
					String college = obj
							.Joinsignup("university", "", "", "", "", "", "");

					try {
						JSONObject obje = new JSONObject(college);
						String jsonstr = obje.getString("output");
						JSONObject json = new JSONObject(jsonstr);
						String rslt = json.getString("Result");

						json = new JSONObject(rslt);
						JSONArray list = json.getJSONArray("University");

						// The lists are cleared only after the reply has been parsed down to the
						// array, so a failed or malformed reply leaves the previous entries in
						// place.
						join_univ_list.clear();
						join_univ_id_list.clear();

						for (int i = 0; i < list.length(); i++) {
							JSONObject univlist = list.getJSONObject(i);
							join_univ_list.add(univlist.getString("name").toString());
							join_univ_id_list.add(univlist.getString("id").toString());
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
					break;
				} case 0: {
					LektzService obj = new LektzService(InstitutionJoin.this);
					String college = obj
							.Joinsignup("college", Common.UNIV_ID, "", "", "", "", "");

					try {
						JSONObject obje = new JSONObject(college);
						String jsonstr = obje.getString("output");
						JSONObject json = new JSONObject(jsonstr);
						String rslt = json.getString("Result");

						json = new JSONObject(rslt);
						JSONArray list = json.getJSONArray("College");

						join_col_list.clear();
						join_col_id_list.clear();

						for (int i = 0; i < list.length(); i++) {
							JSONObject univlist = list.getJSONObject(i);
							join_col_list.add(univlist.getString("name").toString());
							join_col_id_list.add(univlist.getString("id").toString());
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
					break;
				} case 1: {
					LektzService obj = new LektzService(InstitutionJoin.this);
					String department = obj.Joinsignup("dept", Common.UNIV_ID,
							Common.UNIV_COLL_ID, "", "", "", "");

					try {
						JSONObject obje = new JSONObject(department);
						String jsonstr = obje.getString("output");
						JSONObject json = new JSONObject(jsonstr);

						String rslt = json.getString("Result");

						json = new JSONObject(rslt);
						JSONArray list = json.getJSONArray("Department");

						// Same rebuild as the other levels; here a parse failure also sets resp to
						// "error" so the UI can report it.
						join_dep_list.clear();
						join_dep_id_list.clear();

						for (int i = 0; i < list.length(); i++) {
							JSONObject univlist = list.getJSONObject(i);
							join_dep_list.add(univlist.getString("name").toString());
							join_dep_id_list.add(univlist.getString("id").toString());
						}
					} catch (Exception e) {
						e.printStackTrace();
						resp = "error";
					}
					break;
				} case 2: {
					LektzService obj = new LektzService(InstitutionJoin.this);
					// The department id is taken from the index stored by the department click
					// handler.
					String semester = obj.Joinsignup("sem", Common.UNIV_ID,
							Common.UNIV_COLL_ID, join_dep_id_list.get(c_sel_depid), "", "", "");

					try {
						JSONObject obje = new JSONObject(semester);
						String jsonstr = obje.getString("output");
						JSONObject json = new JSONObject(jsonstr);
						String rslt = json.getString("Result");

						json = new JSONObject(rslt);

						JSONArray list = json.getJSONArray("Semester");

						join_sem_list.clear();
						join_sem_id_list.clear();

						for (int i = 0; i < list.length(); i++) {
							JSONObject semlist = list.getJSONObject(i);
							join_sem_list.add(semlist.getString("name").toString());
							join_sem_id_list.add(semlist.getString("id").toString());

						}
					} catch (Exception e) {
						e.printStackTrace();
					}
					break;
				} case 3: {
					LektzService obj = new LektzService(InstitutionJoin.this);
					String classlist = obj.Joinsignup("class", Common.UNIV_ID,
							Common.UNIV_COLL_ID, join_dep_id_list.get(c_sel_depid),
							join_sem_id_list.get(c_sel_semid), "", "");

					try {
						JSONObject obje = new JSONObject(classlist);
						String jsonstr = obje.getString("output");
						JSONObject json = new JSONObject(jsonstr);
						String rslt = json.getString("Result");

						json = new JSONObject(rslt);
						JSONArray list = json.getJSONArray("Class");

						join_class_list.clear();
						join_class_id_list.clear();

						for (int i = 0; i < list.length(); i++) {
							JSONObject classs = list.getJSONObject(i);
							join_class_list.add(classs.getString("name").toString());
							join_class_id_list.add(classs.getString("id").toString());
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
					break;
				} case 4: {
					// Saves only when all three indexes point inside their id lists. Otherwise no
					// request is sent, resp stays empty, and onPostExecute shows the failure
					// alert.
					if (c_sel_depid < 0 || c_sel_depid >= join_dep_id_list.size()
							|| c_sel_semid < 0 || c_sel_semid >= join_sem_id_list.size()
							|| c_sel_classid < 0 || c_sel_classid >= join_class_id_list.size()) {
						break;
					}
					LektzService obj = new LektzService(InstitutionJoin.this);
					String save_req = obj.Joinsignup("save", Common.UNIV_ID,
							Common.UNIV_COLL_ID, join_dep_id_list.get(c_sel_depid),
							join_sem_id_list.get(c_sel_semid), join_class_id_list.get(c_sel_classid), "");

					try {
						JSONObject obje = new JSONObject(save_req);
						String jsonstr = obje.getString("output");
						JSONObject json = new JSONObject(jsonstr);
						String rslt = json.getString("Result");

						json = new JSONObject(rslt);
						String result = json.getString("status");

						// The status is compared without regard to case. Only a match records the
						// "institution_join" preference and marks resp as successful.
						if (result.equalsIgnoreCase("Success")) {
							AELUtil.setPreference(
									InstitutionJoin.this.getApplicationContext(), "institution_join", true);
							resp = "success";
						}

					} catch (Exception e) {
						e.printStackTrace();
					}

					break;
				}
			}
			return null;
		}
		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);
			// The dialog is closed first, so the alerts below are not hidden behind it.
			if (progressDialog.isShowing()) {
				progressDialog.cancel();
			}
			switch(current_select) {
				case -1: {
					// A new adapter wraps the same list object each time, so the dropdown shows
					// whatever doInBackground just put in it.
					ArrayAdapter adp = new ArrayAdapter(getApplicationContext(),
							R.layout.custom_item_list, R.id.ivDropText, join_univ_list);
					join_university.setAdapter(adp);
					adp.notifyDataSetChanged();
					break;
				} case 0: {
					ArrayAdapter adp = new ArrayAdapter(getApplicationContext(),
							R.layout.custom_item_list, R.id.ivDropText, join_col_list);
					join_college.setAdapter(adp);
					adp.notifyDataSetChanged();
					break;
				} case 1: {
					ArrayAdapter adp = new ArrayAdapter(getApplicationContext(),
							R.layout.custom_item_list, R.id.ivDropText, join_dep_list);
					join_depart.setAdapter(adp);
					adp.notifyDataSetChanged();
					// Only the department step reports a load failure; failures at the other steps
					// leave the old dropdown contents in place.
					if (resp.equals("error")) {
						Common.ShowAlertDialog(InstitutionJoin.this,
								"Unable to load departments. Please try again");
					}
					break;
				} case 2: {
					ArrayAdapter adp = new ArrayAdapter(getApplicationContext(),
							R.layout.custom_item_list, R.id.ivDropText, join_sem_list);
					join_semester.setAdapter(adp);
					adp.notifyDataSetChanged();
					break;
				} case 3: {
					ArrayAdapter adp = new ArrayAdapter(getApplicationContext(),
							R.layout.custom_item_list, R.id.ivDropText, join_class_list);
					join_class.setAdapter(adp);
					adp.notifyDataSetChanged();
					break;
				} case 4: {
					// On success, the OK button updates the login preferences and closes the
					// screen. On failure, the dialog is only dismissed and the user can try again.
					if (resp.equalsIgnoreCase("success")) {
						final AlertDialog alert = new AlertDialog.Builder(InstitutionJoin.this)
								.create();
						alert.setTitle("Alert");
						alert.setMessage("Thank you for registering with institution.");
						alert.setButton("Ok", new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int which) {
								// finish() does not end this method, so the statements after it
								// still run and set the waiting-for-approval flag and the sync
								// flag.
								Common_Preference.setfirst_time_login(getApplicationContext(), false);
								Common_Preference.setjoin_status(getApplicationContext(), true);
								alert.dismiss();
								finish();

								Common_Preference.setis_user_waiting_for_approval(getApplicationContext(), true);
								Common.is_login_sync_needed = true;
							}
						});
						alert.show();
					} else {
						final AlertDialog alert = new AlertDialog.Builder(InstitutionJoin.this)
								.create();
						alert.setTitle("Alert");
						alert.setMessage("Problem in registering institution. Please enter valid data and try again !");
						alert.setButton("Ok", new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int which) {
								alert.dismiss();
							}
						});
						alert.show();
					}
					break;
				}
			}
		}
	}

	/**
	 * Resets the in-memory download state in Common and clears stored user and institution
	 * preferences. It also deletes the cached profile image and institution logo, then closes the
	 * screen after dismissing its dialog.
	 */
	class LogoutAsyncTask extends AsyncTask<Void, Void, Void> {
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			// ProgressDialog.show creates and shows the dialog in one call, and the result is
			// stored in the shared field so onPostExecute can dismiss it.
			progressDialog = ProgressDialog.show(InstitutionJoin.this, "",
					getResources().getString(R.string.logout));
			progressDialog.show();
			progressDialog.setCancelable(false);
			progressDialog.setCanceledOnTouchOutside(false);
		}

		@Override
		protected Void doInBackground(Void... params) {

			Common.arrayListDownloadedBooks.clear();
			Common.downloading = false;
			Common.progressing = false;
			Common.DownloadComplete = 0;

			AELUtil.setPreference(
					getApplicationContext(), "Epub_Group_5", 0);

			AELUtil.setPreference(
					getApplicationContext(), "Epub_Group_6", 0);
			AELUtil.setPreference(
					getApplicationContext(), "Epub_Group_7", 0);
			AELUtil.setPreference(
					getApplicationContext(), "Epub_Group_8", 0);
			// UserId is reset to the number 0 while the other identity fields are reset to empty
			// strings.
			AELUtil.setPreference(getApplicationContext(), "UserId", 0);
			AELUtil.setPreference(getApplicationContext(), "logo", "");
			AELUtil.setPreference(getApplicationContext(), "personal", "");
			AELUtil.setPreference(getApplicationContext(), "InstId", "");
			AELUtil.setPreference(getApplicationContext(), "inst_website", "");
			AELUtil.setPreference(getApplicationContext(), "inst_city", "");
			AELUtil.setPreference(getApplicationContext(), "Insti_img", "");
			AELUtil.setPreference(getApplicationContext(), "inst_logo", "");
			AELUtil.setPreference(InstitutionJoin.this, "role_user", "");
			AELUtil.setPreference(InstitutionJoin.this, "user_name", "");
			AELUtil.setPreference(InstitutionJoin.this, "user_email", "");
			AELUtil.setPreference(InstitutionJoin.this, "Password", "");
			AELUtil.setPreference(InstitutionJoin.this, "profile_headline", "");
			// Unlike the cleared fields, this flag is set back to true.
			AELUtil.setPreference(getApplicationContext(), "inst_first_check",
					true);
			AELUtil.setPreference(InstitutionJoin.this, "user_code", "");
			AELUtil.setPreference(InstitutionJoin.this, "user_city", "");

			// The file names are appended directly to root, so the paths are correct only if root
			// ends with a separator. For example, "/data/app/" gives
			// "/data/app/profile_image.jpg".
			String root = AELUtil.getStoragePathWithinApp(InstitutionJoin.this);
			File imgFile = null;
			try {
				imgFile = new File((root + "profile_image" + ".jpg"));
				// Each file is deleted only if it exists; the result of delete() is not checked.
				if (imgFile.exists()) {
					imgFile.delete();
				}
				imgFile = new File((root + "Institution_logo" + ".png"));
				if (imgFile.exists()) {
					imgFile.delete();

				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);
			if (progressDialog.isShowing()) {
				progressDialog.dismiss();
			}

			finish();
		}
	}
}
