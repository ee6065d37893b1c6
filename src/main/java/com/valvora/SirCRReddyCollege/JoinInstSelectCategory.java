/*
 * Lets the user pick a role for joining the institution, then either opens the Join form or, for
 * management, sends the join request directly. onCreate starts a background fetch of join settings
 * into Common, builds the radio labels, and maps the checked label to a role id held in the static
 * Common.roldID. The Next button reads that id: empty shows an alert, "11" runs SaveJson, and any
 * other id opens Join. SaveJson sends the request off the UI thread and stores the server's
 * ErrorMessage in the static msg_display. Its onPostExecute then picks a result dialog from that
 * message, and every exit from a dialog returns to DashboardTabs.
 */
package com.valvora.SirCRReddyCollege;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Html;
import android.text.Spanned;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.valvora.SirCRReddyCollege.net.LektzService;
import com.valvora.SirCRReddyCollege.util.AELUtil;
import com.valvora.SirCRReddyCollege.util.Common;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * All fields are static, so each onCreate overwrites the views, labels and replies left by any
 * earlier instance of this screen.
 */
public class JoinInstSelectCategory  extends AppCompatActivity{
	public static RadioGroup radioGroup;
	public static RadioButton inst_stud,inst_faculty,inst_hod,inst_alumini,inst_management;
	/**
	 * response holds the raw save reply and mResponse the raw settings reply; both are written on
	 * background threads.
	 */
	public static String response="";
	public static String mResponse="";
	public static Button next;
	public static String msg_display="";
	public static TextView join_inst;
	public static RadioButton rb;
	/**
	 * These Spanned labels are shown on the buttons and also serve as the keys for the role id
	 * lookup in the check listener.
	 */
	public static Spanned text,text1,text2,text3,text4;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	    setContentView(R.layout.join_select_type);
	    Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
		setSupportActionBar(toolbar);
		// The action bar shows neither the home icon nor its own title; the custom tvTitle view
		// carries the title instead.
		getSupportActionBar().setDisplayShowHomeEnabled(false);
		getSupportActionBar().setDisplayShowTitleEnabled(false);
		ImageView back=(ImageView)findViewById(R.id.ivBack);
		findViewById(R.id.search).setVisibility(View.INVISIBLE);
		((TextView)findViewById(R.id.tvTitle)).setText("Join Institution");
		// The back icon and onBackPressed both start DashboardTabs and finish this screen rather
		// than just popping the back stack.
		back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent settings=new Intent(JoinInstSelectCategory.this, DashboardTabs.class);
				startActivity(settings);
				finish();
			}
		});
		// The settings fetch writes only Common fields and no views, so starting it before the
		// view lookups below does not depend on them.
		new getJoinSettingDetails().execute();
		radioGroup = (RadioGroup) findViewById(R.id.join_select_radiogroup);
		// Clearing the group together with the role id means Next reports no selection until the
		// user taps a button on this visit.
		radioGroup.clearCheck();
		Common.roldID="";
		inst_stud=(RadioButton)findViewById(R.id.inst_stud);
		inst_faculty=(RadioButton)findViewById(R.id.inst_faculty);
		inst_hod=(RadioButton)findViewById(R.id.inst_hod);
		inst_management=(RadioButton)findViewById(R.id.inst_management);
		inst_alumini=(RadioButton)findViewById(R.id.inst_alumini);
		next=(Button)findViewById(R.id.next);
		join_inst=(TextView)findViewById(R.id.join_inst);
		text= Html.fromHtml("I'm a <b>Student</b> of this institution");
		inst_stud.setText(text);
		text1= Html.fromHtml("I'm a <b>Faculty</b> of this institution");
		inst_faculty.setText(text1);
		text2= Html.fromHtml("I'm a <b>HOD</b> of this institution");
		inst_hod.setText(text2);
		text3=Html.fromHtml("I'm a <b>Management Member</b> of this institution");
		inst_management.setText(text3);
		text4=Html.fromHtml("I'm a <b>Alumini</b> of this institution");
		inst_alumini.setText(text4);
		join_inst.setText("Join "+Common.APP_NAME);
		radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId){
				// checkedId is -1 when the group is cleared, which gives a null rb; the guard
				// below covers that case.
				rb = (RadioButton) group.findViewById(checkedId);
				Common.roldID = "";
				// Map the selected role label to its role id
				if (rb != null && checkedId > -1) {
					// Role ids come from comparing the button's text with the Spanned labels built
					// above, so the radio buttons must keep exactly those labels. The alumni
					// button has no role id, so picking it leaves Common.roldID empty.
					if (rb.getText().equals(text)) {
						Common.roldID = "4";
					} else if (rb.getText().equals(text1)) {
						// For example, tapping the Faculty button gives a label equal to text1, so
						// roldID becomes "3" and Next opens the Join form.
						Common.roldID = "3";
					} else if (rb.getText().equals(text2)) {
						Common.roldID = "6";
					} else if (rb.getText().equals(text3)) {
						// Only the Management label yields "11", the one id that Next sends
						// straight to SaveJson.
						Common.roldID = "11";
					}

				}
			}
		});
		// event on button click
		next.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0){
				// Common.roldID is static and is cleared in onCreate, so only a role picked on
				// this visit counts here.
				if (Common.roldID.equalsIgnoreCase("")){
					Common.ShowAlertDialog(JoinInstSelectCategory.this,"Please select your role");
				}else if(Common.roldID.equalsIgnoreCase("11")){
					 // Management members skip the Join form: the request is sent at once with
					 // only the college id and role id.
					 new   SaveJson().execute();
				}else{
					// Student, faculty and HOD go to the Join form with check=start; the role id
					// travels through Common.roldID, not the intent.
					Intent start=new Intent(JoinInstSelectCategory.this, Join.class);
					start.putExtra("check","start");
					startActivity(start);
				}
			}
		});
	}
	@Override
	public void onBackPressed() {

		Intent i=new Intent(JoinInstSelectCategory.this, DashboardTabs.class);
		startActivity(i);
		finish();

	}
	/**
	 * Sends the join request for the chosen role while a blocking progress dialog is shown, then
	 * shows a popup chosen from the server's message.
	 */
	private class SaveJson extends AsyncTask<Void, Void, Void> {
		private ProgressDialog mProgressDialog;

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			mProgressDialog = new ProgressDialog(JoinInstSelectCategory.this);
			// Set progressdialog title
			mProgressDialog.setTitle("Please wait");
			// Set progressdialog message
			mProgressDialog.setMessage("Loading...");
			mProgressDialog.setIndeterminate(false);
			// Not cancelable, so the user cannot dismiss the dialog while the request is running.
			mProgressDialog.setCancelable(false);
			// Show progressdialog
			mProgressDialog.show();

		}

		@Override
		protected Void doInBackground(Void... params) {

			msg_display="";
			try {
				// The five empty strings fill the request's other fields, so only the college id
				// and role id carry values on this path.
				response = new LektzService(JoinInstSelectCategory.this).JoinInst("save", Common.UNIV_COLL_ID, "","","","","", Common.roldID);

				// The reply nests JSON inside strings: output is a string holding an object whose
				// Result is again a string holding status and ErrorMessage; any missing key throws
				// and skips the rest.
				JSONObject jsonObject1 = new JSONObject(response);
				JSONObject output = new JSONObject(jsonObject1.getString("output"));
				JSONObject resultobj = new JSONObject(output.getString("Result"));
				String status= resultobj.getString("status");
				// The join preference is set only when status equals Success, ignoring case; the
				// dialog chosen later depends on ErrorMessage, not on status.
				if(status.equalsIgnoreCase("Success")) {
					AELUtil.setPreference(getApplicationContext(), "institution_join", true);
				}
				// msg_display is static and is cleared before the request, so a failed request or
				// parse leaves it empty and shows the generic alert.
				msg_display=resultobj.getString("ErrorMessage");

			} catch (Exception e) {
				// Network, null and JSON failures all land here and are only printed, leaving
				// msg_display empty.
				e.printStackTrace();
			}

			return null;
		}

		@SuppressWarnings("all")
		@Override
		protected void onPostExecute(Void result) {
			if(mProgressDialog.isShowing()){
				mProgressDialog.dismiss();
			}
			// These Common selection fields are cleared on every outcome, before any dialog
			// appears.
			Common.deptId="";
			Common.courseId="";
			Common.classId="";
			Common.reg_no="";
			Common.dept_value="";
			Common.course_value="";
			Common.class_value="";
			// Compared case-insensitively with three fixed server messages; any other text,
			// including an empty one, falls through to the generic alert.
			if(msg_display.equalsIgnoreCase("Already exists")){
				final Dialog dialog = new Dialog(JoinInstSelectCategory.this);
				dialog.setContentView(R.layout.join_popup);
				dialog.setTitle("Custom Dialog Example");
				dialog.setCancelable(false);
				RelativeLayout lay=(RelativeLayout)dialog.findViewById(R.id.relativeLayout2);
				ImageView val=(ImageView)dialog.findViewById(R.id.value_mini);
				TextView txt=(TextView)dialog.findViewById(R.id.textView2);
				TextView txtMsg=(TextView)dialog.findViewById(R.id.textView1);
				// search_mini is the popup's only way out, since the dialog is not cancelable.
				TextView txtback=(TextView)dialog.findViewById(R.id.search_mini);
				// set the custom dialog components - text, image and button
				txtMsg.setText("Your request to join "+Common.COLLEGE_NAME+" has been already sent. \nYou may contact your institution's management or wait for the approval. \nAlternatively, you can contact support@helpdesk.example.");
				txt.setText(getResources().getString(R.string.approval_pending));
				val.setBackgroundResource(R.drawable.pending_white);
				lay.setBackgroundColor(getResources().getColor(R.color.etest_orange));
				txtback.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// Closing the popup marks the user as joined and requests a login sync,
						// then clears the activities above DashboardTabs.
						Common.is_login_sync_needed=true;
						Common.join_check="Joined";
						Intent settings=new Intent(JoinInstSelectCategory.this, DashboardTabs.class);
						settings.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						settings.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
						startActivity(settings);
						finish();
					}
				});
				// show the custom dialog
				dialog.show();
			}
			else if(msg_display.equalsIgnoreCase("Waiting for approval")){
				// Uses the same layout, pending image and orange color as Already exists; only the
				// message text differs.
				final Dialog dialog = new Dialog(JoinInstSelectCategory.this);
				dialog.setContentView(R.layout.join_popup);
				dialog.setTitle("Custom Dialog Example");
				dialog.setCancelable(false);
				RelativeLayout lay=(RelativeLayout)dialog.findViewById(R.id.relativeLayout2);
				ImageView val=(ImageView)dialog.findViewById(R.id.value_mini);
				TextView txt=(TextView)dialog.findViewById(R.id.textView2);
				TextView txtMsg=(TextView)dialog.findViewById(R.id.textView1);
				TextView txtback=(TextView)dialog.findViewById(R.id.search_mini);


				txtback.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						Common.is_login_sync_needed=true;
						Common.join_check="Joined";
						Intent settings=new Intent(JoinInstSelectCategory.this, DashboardTabs.class);
						settings.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						settings.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
						startActivity(settings);
						finish();
					}
				});
				// set the custom dialog components - text, image and button
				txtMsg.setText("Your request to join  "+Common.COLLEGE_NAME+"  has been sent. \nYou may contact your institution's management or wait for the approval. \nAlternatively, you can contact support@helpdesk.example.");
				txt.setText(getResources().getString(R.string.approval_pending));
				val.setBackgroundResource(R.drawable.pending_white);
				lay.setBackgroundColor(getResources().getColor(R.color.etest_orange));
				// show the custom dialog
				dialog.show();
			}
			else if(msg_display.equalsIgnoreCase("Successfully Inserted")){
				// The success popup uses the congrats string, the approved image and a green
				// background.
				final Dialog dialog = new Dialog(JoinInstSelectCategory.this);
				dialog.setContentView(R.layout.join_popup);
				dialog.setTitle("Custom Dialog Example");
				dialog.setCancelable(false);
				RelativeLayout lay=(RelativeLayout)dialog.findViewById(R.id.relativeLayout2);
				ImageView val=(ImageView)dialog.findViewById(R.id.value_mini);
				TextView txt=(TextView)dialog.findViewById(R.id.textView2);
				TextView txtMsg=(TextView)dialog.findViewById(R.id.textView1);
				TextView txtback=(TextView)dialog.findViewById(R.id.search_mini);
				// set the custom dialog components - text, image and button
				txtMsg.setText("Congratulations! Your request to join  "+Common.COLLEGE_NAME+"  has been approved. \nYou can now connect and collaborate with the members of your institution.");
				txt.setText(getResources().getString(R.string.congrats));
				val.setBackgroundResource(R.drawable.approved_white);
				lay.setBackgroundColor(getResources().getColor(R.color.etest_green));
				txtback.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						Common.is_login_sync_needed=true;
						Common.join_check="Joined";
						Intent settings=new Intent(JoinInstSelectCategory.this, DashboardTabs.class);
						settings.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						settings.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
						startActivity(settings);
						finish();
					}
				});
				// show the custom dialog
				dialog.show();
			}
			else{
				AlertDialog alertDialog = new AlertDialog.Builder(JoinInstSelectCategory.this).create();
				alertDialog.setCancelable(false);
				alertDialog.setTitle("Alert");
				alertDialog.setMessage("Problem in registering institution. Please enter valid data and try again !");
				alertDialog.setButton("Ok", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog,int which) {
						// Repeats the clear done at the top of onPostExecute before leaving this
						// screen.
						Common.deptId="";
						Common.courseId="";
						Common.classId="";
						Common.reg_no="";
						Common.dept_value="";
						Common.course_value="";
						Common.class_value="";
						// The generic failure alert sends the user to the dashboard without
						// marking them as joined.
						Intent settings=new Intent(JoinInstSelectCategory.this, DashboardTabs.class);
						settings.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						settings.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
						startActivity(settings);
						finish();
					}});
				alertDialog.show();
			}

		}
	}
	/**
	 * Loads the join settings for the current college and copies seven joinSetting values into
	 * Common fields. A JSONException part way through leaves the later fields with their earlier
	 * values.
	 */
	private class getJoinSettingDetails extends AsyncTask<Void, Void, Void> {
		/**
		 * Starts as an empty object, so mresults is not null even when parsing fails before it is
		 * reassigned.
		 */
		JSONObject mresults = new JSONObject();
		@Override
		protected Void doInBackground(Void... params) {

			try {
				mResponse = new LektzService(JoinInstSelectCategory.this).JoinSettingDetails(Common.UNIV_COLL_ID);
				JSONObject jsonObject = new JSONObject(mResponse);
				String outputval = jsonObject.getString("output");
				JSONObject jsonObject2 = new JSONObject(outputval);
				String resultval = jsonObject2.getString("Result");
				mresults = new JSONObject(resultval);
				JSONObject sign_settings = new JSONObject(mresults.getString("joinSetting"));
				Common.join_set_registration_no=sign_settings.getString("registration_no");
				Common.join_set_aadhar_no=sign_settings.getString("aadhar_no");
				Common.join_set_registration_no_show_hide=sign_settings.getString("registration_no_show_hide");
				Common.join_set_aadhar_no_show_hide=sign_settings.getString("aadhar_no_show_hide");
				Common.join_set_dept_show_hide=sign_settings.getString("dept_show_hide");
				Common.join_set_course_show_hide=sign_settings.getString("course_show_hide");
				Common.join_set_class_show_hide=sign_settings.getString("class_show_hide");
			} catch (JSONException e) {
				e.printStackTrace();
			}
			return null;
		}

		/**
		 * Nothing runs on the UI thread afterwards; the loaded settings are left only in the
		 * Common fields.
		 */
		@Override
		protected void onPostExecute(Void result) {
		}
	}

}
