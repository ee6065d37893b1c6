/*
 * Fetches one assessment's student attendance from the service on a background thread, sorts the
 * students into attended and not-attended string lists, and then opens the activity class given to
 * the constructor with those lists as extras. A non-cancelable progress dialog covers the whole
 * run, from onPreExecute until onPostExecute dismisses it. doInBackground fills the fields
 * AttendList, nonAttendList and nList, and onPostExecute and getnList read them afterwards. On any
 * parse or network failure both lists are set to null, and onPostExecute then shows a toast
 * instead of opening the next screen.
 */
package com.valvora.SirCRReddyCollege.asyntask;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.widget.Toast;

import com.valvora.SirCRReddyCollege.bean.AssessStudListBean;
import com.valvora.SirCRReddyCollege.net.LektzService;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class AssessmentAttendedList extends
		AsyncTask<Void, Void, ArrayList<AssessStudListBean>> {
	Context mContext;
	String instId, assmntId, userId;
	ArrayList<String> AttendList;
	ArrayList<String> nonAttendList;
	ProgressDialog pd;
	/**
	 * Gets one bean per student in the reply, whatever that student's attendStatus is.
	 */
	ArrayList<AssessStudListBean> nList = new ArrayList<AssessStudListBean>();
	/**
	 * The activity class that onPostExecute starts when loading succeeds.
	 */
	Class<?> nObject;

	public AssessmentAttendedList(Context context, String instId,
			String userId, String assmntId, Class<?> n) {
		this.mContext = context;
		this.instId = instId;
		this.assmntId = assmntId;
		this.userId = userId;
		this.nObject = n;
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		pd = new ProgressDialog(mContext);
		pd.setMessage("Loading....");
		pd.setCancelable(false);
		pd.show();
	}

	@Override
	protected ArrayList<AssessStudListBean> doInBackground(Void... arg0) {
		String requestJSON = new LektzService(mContext).AssessAttendedList(
				instId, userId, assmntId);
		System.out.println("Friday" + requestJSON);
		try {
			JSONObject student = new JSONObject(requestJSON)
					.getJSONObject("output");
			JSONObject result = student.getJSONObject("Result");
			// The lists are created before the status check. A non-Success reply therefore leaves
			// them empty, not null, and is not treated as a failure.
			AttendList = new ArrayList<String>();
			nonAttendList = new ArrayList<String>();
			if (result.getString("status").equalsIgnoreCase("Success")) {
				// Each getString here throws if its key is missing, which sends the whole parse to
				// the catch block and ends in the error toast.
				JSONObject overAll = result.getJSONObject("overAll");
				String userID = overAll.getString("userId");
				String instID = overAll.getString("instId");
				String assamntId = overAll.getString("assmntId");

				JSONArray students = result.getJSONArray("students");
				for (int i = 0; i < students.length(); i++) {
					JSONObject j2 = students.getJSONObject(i);
					String stuId = j2.getString("stuId");
					String name = j2.getString("name");
					String firstName = j2.getString("firstName");
					String lastName = j2.getString("lastName");
					String attendStatus = j2.getString("attendStatus");

					// Example: status "1" with names Ravi and K, marks 40 and percentage 80 gives
					// "Ravi|K|40|80". Status "0" gives "Ravi K". Any other status goes into
					// neither list.
					if (attendStatus.equals("1")) {
						String marksObtained = j2.getString("Marks_obtained");
						String precentage = j2.getString("Percentage");
						AttendList.add(firstName + "|" + lastName + "|"
								+ marksObtained + "|" + precentage);
					} else if (attendStatus.equals("0")) {
						nonAttendList.add(firstName + " " + lastName);
					}
					nList.add(new AssessStudListBean(stuId, name, firstName,
							lastName, attendStatus));
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
			// The nulls are the failure signal for onPostExecute. Beans added before the exception
			// stay in nList.
			AttendList = null;
			nonAttendList = null;
		}
		// The data comes back through fields, so the result passed to onPostExecute is null.
		return null;
	}

	@Override
	protected void onPostExecute(ArrayList<AssessStudListBean> result) {
		super.onPostExecute(result);
		// The next activity is started with empty extras if the reply was not a success.
		if (pd.isShowing()) {
			pd.cancel();
		}
		if (AttendList == null || nonAttendList == null) {
			Toast.makeText(mContext, "Unable to load the student list",
					Toast.LENGTH_LONG).show();
			return;
		}
		Intent p = new Intent(mContext, nObject);
		p.putStringArrayListExtra("Attend", AttendList);
		p.putStringArrayListExtra("nonAttend", nonAttendList);
		mContext.startActivity(p);
	}

	public ArrayList<AssessStudListBean> getnList() {
		return nList;
	}

	public void setnList(ArrayList<AssessStudListBean> nList) {
		this.nList = nList;
	}

}
