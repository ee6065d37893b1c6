/*
 * When online on create, PlannerTopics fetches the planner for the stored user, Common.courseid
 * and the stored institution, maps plannerList with Gson and shows it through PlannerAdapter. The
 * static fields link this activity to the adapter. onCreateDialog builds the date pickers 1003 and
 * 1004, stores the picked day in date1 or date2 and writes its text into PlannerAdapter's static
 * mStartDate or mEndDate. Those views must therefore exist before a date is set.
 */
package com.valvora.SirCRReddyCollege;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.DatePicker;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.valvora.SirCRReddyCollege.adapter.PlannerAdapter;
import com.valvora.SirCRReddyCollege.bean.PlannerBean;
import com.valvora.SirCRReddyCollege.net.LektzService;
import com.valvora.SirCRReddyCollege.util.AELUtil;
import com.valvora.SirCRReddyCollege.util.Common;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import org.json.JSONObject;

/**
 * The faculty course planner of course Common.courseid: the planned topics with their pre- and
 * post-assessment buttons (PlannerAdapter). The adapter's assessment dialog is kept in
 * pre_assess_dialog; its start and end date fields open dialogs 1003 and 1004, whose picks are
 * kept in date1 and date2 for the adapter's check.
 */
public class PlannerActivity extends Activity {
	/**
	 * Static, so PlannerAdapter can reach the dialog it opens; it outlives the activity instance.
	 */
	public static Dialog pre_assess_dialog;
	/**
	 * date1 comes from dialog 1003 and date2 from 1004. Both stay null until a date is picked, and
	 * keep their value across visits because they are static.
	 */
	public static Date date1, date2;
	ListView listView;
	TextView no_planner;
	ProgressDialog progressDialog;
	/**
	 * Replaced wholesale by the Gson result on success. Otherwise it stays the initial empty list.
	 */
	ArrayList<PlannerBean> planner_list = new ArrayList<PlannerBean>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.planner_activity);
		listView = (ListView) findViewById(R.id.listView1);
		no_planner = (TextView) findViewById(R.id.no_planner);
		findViewById(R.id.ivBack).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		if (Common.isOnline(this)) {
			new PlannerTopics().execute();
		} else {
			// No task runs offline, so the list gets no adapter and no_planner keeps its layout
			// visibility.
			AELUtil.showAlert(this, "Please check internet connection");
		}
	}

	@Override
	protected Dialog onCreateDialog(final int id) {
		// Only the two date dialogs are built here; any other id goes to the default handling.
		if (id != 1003 && id != 1004) {
			return super.onCreateDialog(id);
		}
		// The picker opens on the current day at the time the dialog is built.
		Calendar c = Calendar.getInstance();
		return new DatePickerDialog(this, new DatePickerDialog.OnDateSetListener() {
			@Override
			public void onDateSet(DatePicker view, int year, int month, int day) {
				Calendar picked = Calendar.getInstance();
				// Time fields are zeroed so the two dates can be compared by day. DatePicker's
				// month is 0-based, like Calendar's, so month 2 is formatted as "-03-".
				picked.set(year, month, day, 0, 0, 0);
				// Locale.ENGLISH keeps the yyyy-MM-dd text in ASCII digits whatever the device
				// locale.
				String text = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH).format(picked.getTime());
				if (id == 1003) {
					date1 = picked.getTime();
					PlannerAdapter.mStartDate.setText(text);
				} else {
					date2 = picked.getTime();
					PlannerAdapter.mEndDate.setText(text);
				}
			}
		}, c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH));
	}

	/** coursePlannerInfo: output.Result.plannerList holds the planned entries as PlannerBean fields. */
	class PlannerTopics extends AsyncTask<Void, Void, Void> {
		boolean loadFailed;

		@Override
		protected void onPreExecute() {
			progressDialog = ProgressDialog.show(PlannerActivity.this, "", getResources().getString(R.string.loading));
			progressDialog.setCancelable(false);
		}

		@Override
		protected Void doInBackground(Void... params) {
			try {
				String response = new LektzService(PlannerActivity.this).userPlannerTopics(
						String.valueOf(AELUtil.getPreference(PlannerActivity.this, "UserId", 0)), Common.courseid,
						AELUtil.getPreference(PlannerActivity.this, "InstId", ""));
				JSONObject result = new JSONObject(new JSONObject(new JSONObject(response).getString("output")).getString("Result"));
				if (result.getString("status").equalsIgnoreCase("success")) {
					// Gson fills PlannerBean fields by matching JSON names; a non-success status
					// leaves planner_list as it was.
					planner_list = new Gson().fromJson(result.getString("plannerList"),
							new TypeToken<ArrayList<PlannerBean>>() {
							}.getType());
				}
			} catch (Exception e) {
				e.printStackTrace();
				// Flags any network or parse error so onPostExecute shows an alert instead of an
				// empty planner.
				loadFailed = true;
			}
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			// Dismissed first on every outcome, since it is not cancelable.
			if (progressDialog.isShowing()) {
				progressDialog.dismiss();
			}
			if (loadFailed) {
				AELUtil.showAlert(PlannerActivity.this, "Unable to load planner. Please try again.");
				return;
			}
			// Set even when the status was not success, in which case the empty list shows
			// no_planner.
			listView.setAdapter(new PlannerAdapter(PlannerActivity.this, planner_list));
			no_planner.setVisibility(planner_list.isEmpty() ? View.VISIBLE : View.GONE);
		}
	}
}
