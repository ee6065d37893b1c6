/*
 * Lets a faculty member add a class through four chained spinners. onCreate links each spinner to
 * the next with onPick and starts a FacultyAddClass task for the department list. Every pick
 * reloads the next spinner and empties the ones after it, so a subject can only be chosen after
 * department, semester and class. The ids map holds the ids behind each spinner's names, and
 * picked reads them back. Saving sends the four ids with type "save"; on success the class list is
 * opened with FLAG_ACTIVITY_CLEAR_TOP.
 */
package com.valvora.SirCRReddyCollege;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.valvora.SirCRReddyCollege.net.LektzService;
import com.valvora.SirCRReddyCollege.util.AELUtil;
import com.valvora.SirCRReddyCollege.util.Common;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Adds a class to the faculty's classes: department, semester, class and subject are picked in
 * turn, each list fetched with facultyAddClass for the picks above it (requestType "department",
 * "semester", "class", "subject"), and "save" adds the chosen subject of the class.
 */
public class AddClassFaculty extends AppCompatActivity {
	/**
	 * Read from the intent but not used in the shown code.
	 */
	String check_val = "";
	Spinner dept, sem, klass, subject;
	/**
	 * Per spinner, index i holds the id of the name at spinner position i + 1, since position 0 is
	 * "Select".
	 */
	HashMap<Spinner, ArrayList<String>> ids = new HashMap<Spinner, ArrayList<String>>();
	/**
	 * Last position handled per spinner, used to drop a selection event that repeats the current
	 * position.
	 */
	HashMap<Spinner, Integer> loaded = new HashMap<Spinner, Integer>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.add_class_faculty);
		check_val = getIntent().getStringExtra("check_val");
		((TextView) findViewById(R.id.tvTitle)).setText("Add Class");
		dept = (Spinner) findViewById(R.id.spinner_dept);
		sem = (Spinner) findViewById(R.id.spinner_sem);
		klass = (Spinner) findViewById(R.id.spinner_class);
		subject = (Spinner) findViewById(R.id.spinner_subject);
		findViewById(R.id.ivBack).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		// Only the first three spinners get listeners; subject has no next spinner to load.
		onPick(dept, "semester", sem);
		onPick(sem, "class", klass);
		onPick(klass, "subject", subject);
		findViewById(R.id.join_submit).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// picked returns "" until a real subject is chosen, and subject is emptied
				// whenever an earlier spinner changes.
				if (picked(subject).equals("")) {
					Common.ShowAlertDialog(AddClassFaculty.this, "Please choose Department, Semester, Class and Subject");
				} else if (Common.isOnline(getApplicationContext())) {
					new FacultyAddClass("save", picked(dept), picked(sem), picked(klass), picked(subject), null).execute();
				} else {
					AELUtil.showAlert(AddClassFaculty.this, "Please check internet connection");
				}
			}
		});
		if (Common.isOnline(this)) {
			// Only the first list is loaded at start; each later one loads after its parent is
			// picked.
			new FacultyAddClass("department", "", "", "", "", dept).execute();
		} else {
			AELUtil.showAlert(this, "Please check internet connection");
		}
	}

	/** The id of the spinner's pick, "" while its first ("Select") entry is shown. */
	String picked(Spinner spinner) {
		int pos = spinner.getSelectedItemPosition();
		ArrayList<String> list = ids.get(spinner);
		// Example: position 2 gives ids.get(spinner).get(1); position 0 or a spinner never filled
		// gives "".
		return list == null || pos < 1 ? "" : list.get(pos - 1);
	}

	void fill(Spinner spinner, ArrayList<String> names, ArrayList<String> idList) {
		// Inserting "Select" at 0 shifts names by one against idList, which picked undoes with pos
		// - 1.
		names.add(0, "Select");
		ids.put(spinner, idList);
		// Forgetting the position means the new adapter's first selection, at position 0, is
		// handled and empties the spinners after it.
		loaded.remove(spinner);
		spinner.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_spinner_dropdown_item, names));
	}

	/** A pick on one spinner reloads the next one; the ones below it are emptied. A pick reported twice loads once. */
	void onPick(final Spinner spinner, final String nextType, final Spinner next) {
		spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
				// Map.put returns the previous value, so a position equal to the one already
				// stored returns early. Example: dept at 2 reported again returns 2 and nothing
				// reloads.
				if (Integer.valueOf(position).equals(loaded.put(spinner, position))) {
					return;
				}
				Spinner[] chain = {dept, sem, klass, subject};
				boolean below = false;
				// below turns true only after the picked spinner is passed, so only the spinners
				// after it are reset; picking klass empties subject.
				for (Spinner s : chain) {
					if (below) {
						fill(s, new ArrayList<String>(), new ArrayList<String>());
					}
					below |= s == spinner;
				}
				// Position 0 is "Select", which leaves the next spinner empty instead of loading
				// it.
				if (position > 0) {
					// The list requests send the parent picks made so far and an empty subject id.
					new FacultyAddClass(nextType, picked(dept), picked(sem), picked(klass), "", next).execute();
				}
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {
			}
		});
	}

	/**
	 * Sends one facultyAddClass request. With a spinner, the reply's Result.List ({id, name}) fills
	 * it; without one ("save"), Result.ErrorMessage is shown and a success opens the class list.
	 */
	public class FacultyAddClass extends AsyncTask<Void, Void, Void> {
		/**
		 * Created and shown in onPreExecute, on the main thread, before the background call.
		 */
		ProgressDialog sync_dialog;
		/**
		 * status and mMessage default to "", so a missing reply field leaves a failed save
		 * toasting an empty message.
		 */
		String reqType, deptId, semName, classId, subId, mMessage = "", status = "";
		Spinner mSpinner;
		ArrayList<String> names = new ArrayList<String>(), idList = new ArrayList<String>();
		boolean failed;

		public FacultyAddClass(String reqType, String deptId, String semName, String classId, String subId,
				Spinner mSpinner) {
			this.reqType = reqType;
			this.deptId = deptId;
			this.semName = semName;
			this.classId = classId;
			this.subId = subId;
			this.mSpinner = mSpinner;
		}

		@Override
		protected void onPreExecute() {
			sync_dialog = new ProgressDialog(AddClassFaculty.this);
			sync_dialog.setCancelable(false);
			sync_dialog.setMessage("Loading...");
			sync_dialog.show();
		}

		@Override
		protected Void doInBackground(Void... voids) {
			try {
				String response = new LektzService(AddClassFaculty.this).FacultyAddClassApi(reqType, deptId, semName, classId, subId);
				// The reply nests JSON inside strings: "output" is a JSON string whose "Result" is
				// again a JSON string, each parsed in turn.
				JSONObject result = new JSONObject(new JSONObject(new JSONObject(response).getString("output")).getString("Result"));
				status = result.optString("status");
				mMessage = result.optString("ErrorMessage");
				JSONArray list = result.optJSONArray("List");
				// A missing "List", as for "save", skips the loop and leaves both lists empty.
				for (int i = 0; list != null && i < list.length(); i++) {
					idList.add(list.getJSONObject(i).getString("id"));
					names.add(list.getJSONObject(i).getString("name"));
				}
			} catch (Exception e) {
				e.printStackTrace();
				failed = true;
				mMessage = "Something went wrong, please try again";
			}
			return null;
		}

		@Override
		protected void onPostExecute(Void aVoid) {
			if (sync_dialog.isShowing()) {
				sync_dialog.dismiss();
			}
			// The spinner is refilled even on failure, so it always ends with at least the
			// "Select" entry.
			if (mSpinner != null) {
				if (failed) {
					Toast.makeText(getApplicationContext(), mMessage, Toast.LENGTH_LONG).show();
				}
				fill(mSpinner, names, idList);
				return;
			}
			// For "save" the server's message, or the failure text, is always shown.
			Toast.makeText(getApplicationContext(), mMessage, Toast.LENGTH_LONG).show();
			if (status.equalsIgnoreCase("success")) {
				Intent intent = new Intent(AddClassFaculty.this, MyClassFaculty.class);
				// If MyClassFaculty is already in the back stack, the screens above it are cleared
				// instead of a second copy being stacked.
				intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(intent);
				finish();
			}
		}
	}
}
