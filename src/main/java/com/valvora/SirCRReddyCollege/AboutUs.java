/*
 * Shows an About screen with a back arrow, the app's short name, an HTML body built from
 * Common.ABT_INSTITUTION, and a footer button whose label and click action depend on the user's
 * institution join state. onCreate reads the current institution id from Common.UNIV_COLL_ID and
 * the join status and pending ids from preferences, then picks one of three states: join, pending
 * or exit. onResume recomputes only the label from the same inputs. When the label differs from
 * the one shown before, it recreates the activity so onCreate binds the matching click action
 * again.
 */
package com.valvora.SirCRReddyCollege;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.valvora.SirCRReddyCollege.net.LektzService;
import com.valvora.SirCRReddyCollege.util.AELUtil;
import com.valvora.SirCRReddyCollege.util.Common;
import com.valvora.SirCRReddyCollege.util.Commons;

import java.util.ArrayList;

public class AboutUs extends AppCompatActivity {

	TextView about_title;
	WebView view;
	LinearLayout rlFooter;
	Button join_change_inst;
	/**
	 * Comma-separated institution ids read from the "pending_inst_ids" preference, split into
	 * Common.pending_inst_ids.
	 */
	String pending_inst_ids = "";
	/**
	 * Compared case-insensitively with "Not Joined" and "Waiting for Approval"; any other value
	 * falls through to the Exit state.
	 */
	String instJoinStatus = "";
	String instid = "";
	String response ="";
	String text =  "";
	String inst_name ="";

	/**
	 * Static list, replaced by a new empty list every time onCreate runs.
	 */
	public static ArrayList<Object> arrayLibraryBean;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.about);

		arrayLibraryBean = new ArrayList<Object>();

		/*****************************************/
		Toolbar toolbar = findViewById(R.id.toolbar);
		setSupportActionBar(toolbar);
		getSupportActionBar().setDisplayShowHomeEnabled(false);
		getSupportActionBar().setDisplayShowTitleEnabled(false);


		ImageView ivBack = (ImageView) findViewById(R.id.ivBack);
		ImageView ivProfile = (ImageView) findViewById(R.id.search);
		ivProfile.setVisibility(View.INVISIBLE);
		TextView tvTitle = (TextView) findViewById(R.id.tvTitle);

		tvTitle.setText("About");


		ivBack.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				finish();
			}
		});
		/*****************************************/

		join_change_inst = (Button) findViewById(R.id.join_change_inst);

		view = (WebView) findViewById(R.id.about_values);
		about_title = (TextView) findViewById(R.id.about_title);
		rlFooter = (LinearLayout) findViewById(R.id.rlFooter);
		about_title.setText(Common.APP_SHORT_NAME);
		// Posted to the handler of the thread running onCreate, so the HTML is loaded on a later
		// pass of its message queue.
		new Handler().post(new Runnable() {
			String abt_ul = "";

			@Override
			public void run() {

				String tab_data = "<html><body><p align=\"justify\">";
				String footer = "</p></body></html>";
				abt_ul = "<p align=\"justify\">";
				abt_ul += Common.ABT_INSTITUTION;
				// With body text T the page becomes <html><body><p align="justify"><p
				// align="justify">T</p></body></html>.
				String abt_content = tab_data + abt_ul + footer;
				view.loadData(abt_content, "text/html", "utf-8");
			}
		});
		// The footer is hidden for role id "11", the empty string or a single space; any other
		// role, such as "5", shows it.
		if (AELUtil.getPreference(this, "campus_role_id", "").equals(
				"11") || (AELUtil.getPreference(this, "campus_role_id", "").equals(
				"")) || (AELUtil.getPreference(this, "campus_role_id", "").equals(" ")))
		{
			rlFooter.setVisibility(View.GONE);
		} else
		{
			rlFooter.setVisibility(View.VISIBLE);
		}

		instid = Common.UNIV_COLL_ID;
		instJoinStatus = AELUtil.getPreference(getApplicationContext(), "instJoinStatus", "");
		pending_inst_ids = AELUtil.getPreference(getApplicationContext(), "pending_inst_ids", "");
		// For "12,15" this gives ["12","15"]; an empty preference gives one empty element, so an
		// empty entry is added to the list.
		String not_join_inst[]=pending_inst_ids.split(",");

		for(int i=0;i<not_join_inst.length;i++)
			Common.pending_inst_ids.add(not_join_inst[i]);

		text =  "Join  "+Common.APP_SHORT_NAME;
		// Join needs an empty institution id and "Not Joined"; waiting needs an empty id and
		// "Waiting for Approval". Any non-empty id or other status leads to Exit.
		if(instid.equalsIgnoreCase("") && instJoinStatus.equalsIgnoreCase("Not Joined"))
		{
			/////Join college
			join_change_inst.setText(text);
			join_change_inst.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					// A stored UserId below 1, including the default 0, sends the user to login
					// with store_select set to "Profile". Otherwise the category picker opens with
					// roldID cleared.
					if (AELUtil.getPreference(getApplicationContext(), "UserId", 0)<1) {
						Common.store_select = "Profile";
						Intent i = new Intent(getApplicationContext(),
								LoginActivity.class);
						startActivity(i);
					} else {
						Intent profile = new Intent(
								getApplicationContext(),
								JoinInstSelectCategory.class);
						Common.roldID = "";
						startActivity(profile);
					}
				}
			});

		}else if(instid.equalsIgnoreCase("") && instJoinStatus.equalsIgnoreCase("Waiting for Approval"))
		{
			// current institution is not in the pending list: offer to join
			if(!Common.pending_inst_ids.contains(Common.UNIV_COLL_ID))
			{
				// Here Common.UNIV_COLL_ID is the empty string, since instid was copied from it
				// and tested empty. The contains check therefore looks for an empty entry, like
				// the one the split adds.
				join_change_inst.setText(text);
				join_change_inst.setOnClickListener(new View.OnClickListener() {
					public void onClick(View v) {
						if (AELUtil.getPreference(getApplicationContext(), "UserId", 0)<1) {
							Common.store_select = "Profile";
							Intent i = new Intent(getApplicationContext(),
									LoginActivity.class);
							startActivity(i);
						} else {
							Intent profile = new Intent(getApplicationContext(),
									JoinInstSelectCategory.class);
							Common.roldID = "";
							startActivity(profile);
						}
					}
				});
			} else {
				join_change_inst.setText("Instituton Pending");
				join_change_inst.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// The dialog cannot be cancelled by back or outside taps, so only the
						// ok_text view closes it.
						final Dialog myCustomDialog = new Dialog(AboutUs.this);
						myCustomDialog.setContentView(R.layout.join_popup);
						myCustomDialog.setTitle("Custom Dialog Example");
						myCustomDialog.setCancelable(false);

						RelativeLayout relativeLayout2 = (RelativeLayout) myCustomDialog.findViewById(R.id.relativeLayout2);
						ImageView ok_mark = (ImageView) myCustomDialog.findViewById(R.id.value_mini);
						TextView title_textView = (TextView) myCustomDialog.findViewById(R.id.textView2);
						TextView des_textView = (TextView) myCustomDialog.findViewById(R.id.textView1);
						TextView ok_text = (TextView) myCustomDialog.findViewById(R.id.search_mini);

						des_textView.setText("Your request to join  " + Common.COLLEGE_NAME + "  has been sent. \n\n You may contact your institution's management or wait for the approval.\n\n Alternatively, you can contact support@helpdesk.example.");
						title_textView.setText(getResources().getString(R.string.approval_pending));
						ok_mark.setBackgroundResource(R.drawable.pending_white);
						relativeLayout2.setBackgroundColor(getResources().getColor(R.color.etest_orange));
						ok_text.setOnClickListener(new View.OnClickListener() {

							@Override
							public void onClick(View v) {
								myCustomDialog.cancel();
							}
						});
						myCustomDialog.show();
					}
				});


			}
		}else {
			//Exit
			inst_name = AELUtil.getPreference(getApplicationContext(),"campus_inst_name","");
			// Label is "Exit  " followed by the "campus_inst_name" preference, which is empty when
			// that preference is missing.
			join_change_inst.setText("Exit  " +inst_name);
			join_change_inst.setOnClickListener(new View.OnClickListener() {

				public void onClick(View v) {
					new AlertDialog.Builder(AboutUs.this)
							// set message and title
							.setTitle(getResources().getString(R.string.conform))
							.setMessage(getResources().getString(R.string.inst_delete))
							.setPositiveButton(R.string.yes,new DialogInterface.OnClickListener()
							{
								public void onClick(DialogInterface dialog,
													int whichButton) {
									// Offline, the yes button does nothing beyond closing the
									// dialog. Online, Joinsignup runs synchronously in this
									// handler, then InstId is cleared and a login sync is flagged
									// whatever the response holds.
									if(Common.isOnline(getApplicationContext()))
									{ response = new LektzService(AboutUs.this).Joinsignup("change","","","","","","");
										AELUtil.setPreference(getApplicationContext(), "InstId", "");
										Common.is_login_sync_needed = true;
										Intent changeInst=new Intent(getApplicationContext(), JoinInstSelectCategory.class);
										Common.roldID = "";
										startActivity(changeInst);
									}
								}
							})

							.setNegativeButton(getResources().getString(R.string.no),null).show();
				}
			});


		}
	}


	@Override
	public void onResume() {
		// Same state choice as onCreate, but only the button text is set here, not its listener.
		instid = Common.UNIV_COLL_ID;
		instJoinStatus = AELUtil.getPreference(getApplicationContext(), "instJoinStatus", "");
		pending_inst_ids = AELUtil.getPreference(getApplicationContext(), "pending_inst_ids", "");
		String not_join_inst[]=pending_inst_ids.split(",");

		for(int i=0;i<not_join_inst.length;i++)
			Common.pending_inst_ids.add(not_join_inst[i]);

		text =  "Join  "+Common.APP_SHORT_NAME;
		// Captured before the recompute so a change of state can be detected after it.
		String label = join_change_inst.getText().toString();
		if (instid.equalsIgnoreCase("") && instJoinStatus.equalsIgnoreCase("Not Joined")) {
			/////Join college
			join_change_inst.setText(text);


		} else if (instid.equalsIgnoreCase("") && instJoinStatus.equalsIgnoreCase("Waiting for Approval") && Common.pending_inst_ids.contains(Common.UNIV_COLL_ID)
				) {


			join_change_inst.setText("Instituton Pending");
		}
		else if (instid.equalsIgnoreCase("") && instJoinStatus.equalsIgnoreCase("Waiting for Approval")  &&!Common.pending_inst_ids.contains(Common.UNIV_COLL_ID)
				) {

			join_change_inst.setText(text);
		}
		else {
			//Exit

			inst_name = AELUtil.getPreference(getApplicationContext(), "campus_inst_name", "");
			join_change_inst.setText("Exit  " +inst_name);
		}


		// The label comparison below relies on the text set above, so the recompute must come
		// first.
		super.onResume();
		// The join state changed while away: onCreate sets the button's label and action together.
		if (!label.equals(join_change_inst.getText().toString())) recreate();

	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
			case android.R.id.home:
				// Finishes, then resets Commons.calledfrom_oncreate; other items go to the
				// superclass.
				finish();
				Commons.calledfrom_oncreate = false;
				return true;
		}
		return super.onOptionsItemSelected(item);
	}

}
