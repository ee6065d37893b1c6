/*
 * The userid extra feeds both the profile fetch and the three action buttons. action wires each
 * button to start a ProfileAction with its verb when online, and result unwraps the nested
 * output/Result JSON both tasks receive. FetchProfile passes Result on only when its status is
 * success, then fills the views with optString so missing fields show blank, or "0" for the
 * counts. ProfileAction picks the service call by verb and toasts Result's ErrorMessage when it is
 * non-empty.
 */
package com.valvora.SirCRReddyCollege;

import android.os.AsyncTask;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.squareup.picasso.Picasso;
import com.valvora.SirCRReddyCollege.net.LektzService;
import com.valvora.SirCRReddyCollege.util.Common;
import com.valvora.SirCRReddyCollege.util.Common_Preference;

import org.json.JSONObject;

/**
 * Another user's profile ("userid"), read with profileDetails: photo, name, title, place, the
 * like, view and connection counts and the summary. The buttons like the profile
 * (profileLikeView "like"), remove the connection or report it; each shows the server's message.
 */
public class PublicProfile extends AppCompatActivity {
	ProgressBar progressBar;
	String userid;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.public_profile);
		Toolbar toolbar = findViewById(R.id.toolbar);
		setSupportActionBar(toolbar);
		if (getSupportActionBar() != null) {
			getSupportActionBar().setDisplayHomeAsUpEnabled(true);
			getSupportActionBar().setTitle("Profile");
		}
		// May be null if the extra is missing; it is passed on unchanged.
		userid = getIntent().getStringExtra("userid");
		progressBar = (ProgressBar) findViewById(R.id.progressBar1);
		// The verb strings are the ones ProfileAction matches: "like", "remove", anything else
		// reports.
		action(R.id.pp_like, "like");
		action(R.id.pp_remove, "remove");
		action(R.id.pp_report, "report");
		if (Common.isOnline(this)) {
			new FetchProfile().execute();
		} else {
			Toast.makeText(this, "No Internet found. Check your connection or try again.!", Toast.LENGTH_SHORT).show();
		}
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		if (item.getItemId() == android.R.id.home) {
			finish();
			return true;
		}
		return super.onOptionsItemSelected(item);
	}

	/**
	 * Each tap starts a new task, so repeated taps send repeated requests.
	 */
	void action(int buttonId, final String what) {
		findViewById(buttonId).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (Common.isOnline(PublicProfile.this)) {
					new ProfileAction(what).execute();
				} else {
					Toast.makeText(PublicProfile.this, "No Internet found. Check your connection or try again.!", Toast.LENGTH_SHORT).show();
				}
			}
		});
	}

	/**
	 * Each level holds the next as a string: response, then output, then Result.
	 */
	static JSONObject result(String response) throws Exception {
		return new JSONObject(new JSONObject(new JSONObject(response).getString("output")).getString("Result"));
	}

	class FetchProfile extends AsyncTask<Void, Void, JSONObject> {
		@Override
		protected void onPreExecute() {
			progressBar.setVisibility(View.VISIBLE);
		}

		@Override
		protected JSONObject doInBackground(Void... params) {
			try {
				JSONObject p = result(new LektzService(PublicProfile.this).profileDetails(userid));
				// A non-success status is handled like an error: null, and the "Profile not
				// available" toast.
				return p.getString("status").equalsIgnoreCase("success") ? p : null;
			} catch (Exception e) {
				e.printStackTrace();
				return null;
			}
		}

		@Override
		protected void onPostExecute(JSONObject p) {
			progressBar.setVisibility(View.GONE);
			if (p == null) {
				Toast.makeText(PublicProfile.this, "Profile not available", Toast.LENGTH_SHORT).show();
				return;
			}
			((TextView) findViewById(R.id.pp_name)).setText((p.optString("first_name") + " " + p.optString("last_name")).trim());
			((TextView) findViewById(R.id.pp_title)).setText(p.optString("professional_title"));
			((TextView) findViewById(R.id.pp_city)).setText(p.optString("city"));
			((TextView) findViewById(R.id.pp_summary)).setText(p.optString("summary"));
			((TextView) findViewById(R.id.pp_counts)).setText(p.optString("LikeCount", "0") + " Likes   "
					+ p.optString("ViewCount", "0") + " Views   " + p.optString("ConnectionCount", "0") + " Connections");
			// optString gives "" when the key is missing. Both "" and the text "null" mean no
			// image, and the placeholder in the layout stays.
			String image = p.optString("profile_image");
			if (!image.equals("") && !image.equals("null")) {
				// Values not starting with "http" are treated as paths and prefixed with the
				// site's base address.
				Picasso.with(PublicProfile.this).load(image.startsWith("http") ? image : "https://www.campusportal.example/" + image)
						.placeholder(R.drawable.studentuser).error(R.drawable.studentuser)
						.into((ImageView) findViewById(R.id.pp_image));
			}
		}
	}

	class ProfileAction extends AsyncTask<Void, Void, String> {
		String what;

		ProfileAction(String what) {
			this.what = what;
		}

		@Override
		protected String doInBackground(Void... params) {
			try {
				LektzService service = new LektzService(PublicProfile.this);
				// The logged-in user's id. Remove and report send both ids, while like sends only
				// the viewed id.
				String me = Common_Preference.getuserid(PublicProfile.this);
				String response = what.equals("like") ? service.profilelikeview(userid, "like")
						: what.equals("remove") ? service.removeconnection(me, userid) : service.reportconnection(me, userid);
				// optString gives "" when no ErrorMessage is present, which onPostExecute treats
				// as nothing to show.
				return result(response).optString("ErrorMessage");
			} catch (Exception e) {
				e.printStackTrace();
				// An error returns "", so a failed action shows no toast.
				return "";
			}
		}

		@Override
		protected void onPostExecute(String message) {
			if (!message.equals("")) {
				Toast.makeText(PublicProfile.this, message, Toast.LENGTH_SHORT).show();
			}
		}
	}
}
