/*
 * Builds a landing grid of tiles from the static StoreLandingNew.storelandingcardlist and turns a
 * tap on tiles 0 to 14 into a screen launch, chosen only by the tile's position. Each bind
 * re-reads the join status, the pending institution ids and the e-test folder into fields, and the
 * tap handlers use them later, so a tap sees the values from the most recent bind. Most tiles gate
 * in the same order: a logged-out user goes to LoginActivity, a missing role or an unapproved join
 * goes to JoinInstSelectCategory, and on tiles 0 and 1 a join already pending for this college
 * shows pending_request()'s dialog. Only after these gates does the role-specific screen open.
 * Tile 5 also starts FetchETestData, which calls functions() off the UI thread, caches the reply
 * as general.json, rebinds the grid and can then open ETestActivity.
 */
package com.valvora.SirCRReddyCollege.adapter;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.squareup.picasso.Picasso;
import com.valvora.SirCRReddyCollege.AddClassFaculty;
import com.valvora.SirCRReddyCollege.AddClassStudent;
import com.valvora.SirCRReddyCollege.AluminiActivity;
import com.valvora.SirCRReddyCollege.ETestActivity;
import com.valvora.SirCRReddyCollege.EbooksVideosFragmentMain;
import com.valvora.SirCRReddyCollege.Emergency;
import com.valvora.SirCRReddyCollege.FacultyAttendenceListActivity;
import com.valvora.SirCRReddyCollege.FeePayment;
import com.valvora.SirCRReddyCollege.HodMangementAttendence;
import com.valvora.SirCRReddyCollege.JoinInstSelectCategory;
import com.valvora.SirCRReddyCollege.LoginActivity;
import com.valvora.SirCRReddyCollege.MainActivity;
import com.valvora.SirCRReddyCollege.ManagementDpmnt;
import com.valvora.SirCRReddyCollege.Members;
import com.valvora.SirCRReddyCollege.MessageFragmentMain;
import com.valvora.SirCRReddyCollege.MyClassFaculty;
import com.valvora.SirCRReddyCollege.MyClassStudents;
import com.valvora.SirCRReddyCollege.NoticeBoard;
import com.valvora.SirCRReddyCollege.R;
import com.valvora.SirCRReddyCollege.ReportActivity;
import com.valvora.SirCRReddyCollege.StoreLandingNew;
import com.valvora.SirCRReddyCollege.StudentTimeTableAttendence;
import com.valvora.SirCRReddyCollege.TimeTable;
import com.valvora.SirCRReddyCollege.VideoCampus;
import com.valvora.SirCRReddyCollege.bean.StoreLandingPageCardView;
import com.valvora.SirCRReddyCollege.calendarfacultyall;
import com.valvora.SirCRReddyCollege.net.LektzService;
import com.valvora.SirCRReddyCollege.util.AELUtil;
import com.valvora.SirCRReddyCollege.util.Common;
import com.valvora.SirCRReddyCollege.util.Commons;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;

public class StoreLandingAdapterNew extends RecyclerView.Adapter<StoreLandingAdapterNew.MyViewHolder> {
	
	/**
	 * Used for preferences, intents, Picasso, the pending dialog and LektzService.
	 */
	private Context mContext;
	/**
	 * Written by functions() on the AsyncTask worker thread and read later in onPostExecute on the
	 * UI thread.
	 */
	private String mResponse = "";
	/**
	 * Copied from the "instJoinStatus" preference on every bind; the tap handlers compare it
	 * case-insensitively with "Waiting for Approval".
	 */
	private String instJoinStatus = "";
	/**
	 * Raw comma-separated preference value; each bind splits it into Common.pending_inst_ids.
	 */
	private String pending_inst_ids ="";
	/**
	 * Reassigned on every bind and read again in onPostExecute, so the cache path is whatever the
	 * latest bind set.
	 */
	File dir;

	/**
	 * Views of one tile; relativeLayoutView is the tap target and notifications is the count
	 * badge.
	 */
	public class MyViewHolder extends RecyclerView.ViewHolder {
		public TextView title;
		public ImageView thumbnail;
		public TextView notifications;
		private RelativeLayout relativeLayoutView;
		
		public MyViewHolder(View view) {
			super(view);
			title = (TextView) view.findViewById(R.id.title);
			thumbnail = (ImageView) view.findViewById(R.id.thumbnail);
			notifications = (TextView) view.findViewById(R.id.notifications);
			relativeLayoutView = (RelativeLayout) view
					.findViewById(R.id.relativeLayoutView);
		}
	}
	
	/**
	 * The storelist argument is not kept. Data and the item count both come from
	 * StoreLandingNew.storelandingcardlist, which must be filled before the RecyclerView binds.
	 */
	public StoreLandingAdapterNew(Context mContext,
								  ArrayList<StoreLandingPageCardView> storelist) {
		this.mContext = mContext;

	}

	@Override
	public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		// Inflated with attachToRoot false because the RecyclerView attaches the row itself.
		View itemView = LayoutInflater.from(parent.getContext()).inflate(
                                     R.layout.storelandingnew_listitem, parent, false);
		return new MyViewHolder(itemView);
	}
	
	@Override
	public void onBindViewHolder(MyViewHolder holder, final int position) {
		
		// Indexed by the same static list whose size getItemCount reports, so position is always
		// in range for a normal bind.
		StoreLandingPageCardView storelist = StoreLandingNew.storelandingcardlist.get(position);
		
		// Recomputed on every bind so the position 5 tap and its FetchETestData write into the
		// current e-test storage path.
		dir = new File(AELUtil.getStoragePathEtest(mContext));

		holder.title.setText(storelist.getName());

		// displaying text view data
		holder.notifications.setVisibility(View.INVISIBLE);
		if (position == 3) {
			if (Commons.new_books_available) {
				holder.notifications.setVisibility(View.VISIBLE);
				holder.notifications.setText(Commons.book_count);
			}else{
				holder.notifications.setVisibility(View.INVISIBLE);
			}
		}

		if (position == 10) {
			if (Commons.new_msgs_available) {
				holder.notifications.setVisibility(View.VISIBLE);
				holder.notifications.setText(Commons.msg_count);
			}else{
				holder.notifications.setVisibility(View.INVISIBLE);
			}
		}

		if (position == 5) {
			if (Commons.new_etest_available) {
				holder.notifications.setVisibility(View.INVISIBLE);
				holder.notifications.setText(Commons.etest_count);
			}else{
				holder.notifications.setVisibility(View.INVISIBLE);
			}
		}
		// Re-read on every bind, so a tap after a preference change still sees the old value until
		// the next bind, for example the one that notifyDataSetChanged in FetchETestData triggers.
		instJoinStatus = AELUtil.getPreference(mContext, "instJoinStatus", "");
		pending_inst_ids = AELUtil.getPreference(mContext, "pending_inst_ids", "");

		// Example: "12,34" adds "12" and "34". An empty preference still adds one empty string,
		// because splitting "" yields a single empty element. Each bind adds again, and taps then
		// test whether Common.pending_inst_ids contains Common.UNIV_COLL_ID.
		String[] pending_inst = pending_inst_ids.split(",");
		for (String myStr : pending_inst) {
			Common.pending_inst_ids.add(myStr);
		}
		
		// A new listener replaces the old one on every bind and captures the bind-time position,
		// so a tap dispatches on the tile the holder was last bound to.
		holder.relativeLayoutView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Tile 0 needs a network connection before anything else; offline, the user only
				// sees an alert. It then branches on campus_role_id "3", "4", "6"/"11" and "". Any
				// other role value passes the login check and opens nothing.
				if (position == 0) {

					if (Common.isOnline(mContext)) {
						// A stored UserId below 1, including the default 0 when the key is absent,
						// counts as logged out; Common.store_select is set to "Profile" before
						// LoginActivity opens.
						if(AELUtil.getPreference(mContext, "UserId", 0)<1){
							Common.store_select = "Profile";
							Intent intent = new Intent(mContext,LoginActivity.class);
							mContext.startActivity(intent);
						}else{
							if(AELUtil.getPreference(mContext,"campus_role_id", "").equals("3")) {
								if(!Common.fac_classcount.equals(null) || Common.fac_classcount!=null) {

									// Three-way split. Example: InstId "" and status "waiting for
									// approval" (the case is ignored) with the college absent from
									// the pending list sends the user back to
									// JoinInstSelectCategory. The same state with the college in
									// the list shows the pending dialog. Any other state, such as
									// a non-empty InstId, goes on to the class screens.
									if(AELUtil.getPreference(mContext,"InstId", "").equals("") && instJoinStatus.equalsIgnoreCase("Waiting for Approval") && !Common.pending_inst_ids.contains(Common.UNIV_COLL_ID)) {
										Intent intent = new Intent(mContext, JoinInstSelectCategory.class);
										Common.roldID = "";
										mContext.startActivity(intent);
									}else if(AELUtil.getPreference(mContext,"InstId", "").equals("") && instJoinStatus.equalsIgnoreCase("Waiting for Approval") && Common.pending_inst_ids.contains(Common.UNIV_COLL_ID)) {
										pending_request();
									}else{

										// A non-empty class list opens MyClassFaculty with
										// Commons.facultylogin true; an empty one opens
										// AddClassFaculty with an empty check_val extra.
										if(Common.fac_classcount.size() > 0){

											Intent intent = new Intent(mContext, MyClassFaculty.class);
											Commons.facultylogin = true;
											mContext.startActivity(intent);

										}else{
											Intent intent = new Intent(mContext, AddClassFaculty.class);
											intent.putExtra("check_val", "");
											mContext.startActivity(intent);

										}
									}
								}
							}else if(AELUtil.getPreference(mContext,"campus_role_id", "").equals("4")) {
								// Mirrors the role "3" branch, using stud_classcount,
								// MyClassStudents or AddClassStudent, and facultylogin false.
								if(!Common.stud_classcount.equals(null) || Common.stud_classcount!=null) {

									if (AELUtil.getPreference(mContext, "InstId", "").equals("") && instJoinStatus.equalsIgnoreCase("Waiting for Approval") && !Common.pending_inst_ids.contains(Common.UNIV_COLL_ID)) {
										Intent intent = new Intent(mContext, JoinInstSelectCategory.class);
										Common.roldID = "";
										mContext.startActivity(intent);
									} else if (AELUtil.getPreference(mContext, "InstId", "").equals("") && instJoinStatus.equalsIgnoreCase("Waiting for Approval") && Common.pending_inst_ids.contains(Common.UNIV_COLL_ID)) {
										pending_request();
									} else {
										if (Common.stud_classcount.size() > 0) {

											Intent intent = new Intent(mContext, MyClassStudents.class);
											Commons.facultylogin = false;
											mContext.startActivity(intent);

										} else {
											Intent intent = new Intent(mContext, AddClassStudent.class);
											intent.putExtra("check_val", "");
											mContext.startActivity(intent);
										}
									}
								}
							}
							else if(AELUtil.getPreference(mContext,"campus_role_id", "").equals("6") ||
									AELUtil.getPreference(mContext,"campus_role_id", "").equals("11")){
								// Roles "6" and "11" ignore the join status: only whether InstId
								// is stored decides between the join screen and ManagementDpmnt.
								if(AELUtil.getPreference(mContext,"InstId", "").equals("")){
									Intent intent = new Intent(mContext,JoinInstSelectCategory.class);
									Common.roldID ="";
									mContext.startActivity(intent);
								}else{
									Intent intent = new Intent(mContext,ManagementDpmnt.class);
									Commons.facultylogin = false;
									mContext.startActivity(intent);
								}
							}else if(AELUtil.getPreference(mContext,"campus_role_id", "").equals("")){

								// Common.roldID is cleared before every launch of
								// JoinInstSelectCategory in this listener.
								Intent intent = new Intent(mContext,JoinInstSelectCategory.class);
								Common.roldID ="";
								mContext.startActivity(intent);

							}
						}
					}else{
						AELUtil.showAlert(mContext, "No Internet connection");
						
					}
				}


				if (position == 1) {

					// Tile 1 also requires a connection, then applies the full gate including the
					// pending dialog before EbooksVideosFragmentMain opens.
					if (Common.isOnline(mContext)) {

						if(AELUtil.getPreference(mContext, "UserId", 0)<1){
							Common.store_select = "Profile";
							Intent intent = new Intent(mContext,LoginActivity.class);
							mContext.startActivity(intent);
						}else{
							if(AELUtil.getPreference(mContext,"campus_role_id", "").equals("")){
								Intent intent = new Intent(mContext,
										JoinInstSelectCategory.class);
								Common.roldID ="";
								mContext.startActivity(intent);

							}else if(AELUtil.getPreference(mContext,"InstId", "").equals("") && instJoinStatus.equalsIgnoreCase("Waiting for Approval") && !Common.pending_inst_ids.contains(Common.UNIV_COLL_ID)) {
								Intent intent = new Intent(mContext,
										JoinInstSelectCategory.class);
								Common.roldID = "";
								mContext.startActivity(intent);
							}else if(AELUtil.getPreference(mContext,"InstId", "").equals("") && instJoinStatus.equalsIgnoreCase("Waiting for Approval") && Common.pending_inst_ids.contains(Common.UNIV_COLL_ID)){
								pending_request();
							}
							else{
								Intent intent = new Intent(mContext,
										EbooksVideosFragmentMain.class);

								mContext.startActivity(intent);
							}

						}
						
						
					}else{
						AELUtil.showAlert(mContext, "No Internet connection");
						
					}
					
				} else if (position == 2) {

					// Tile 2 works offline and has no pending-dialog branch. A user whose pending
					// list holds the college falls through to Members, with Commons.membersClicked
					// set first.
					if(AELUtil.getPreference(mContext, "UserId", 0)<1){
						Common.store_select = "Profile";
						Intent intent = new Intent(mContext,LoginActivity.class);
						mContext.startActivity(intent);
					}else if(AELUtil.getPreference(mContext,"campus_role_id", "").equals("")){

						Intent intent = new Intent(mContext,JoinInstSelectCategory.class);
						Common.roldID ="";
						mContext.startActivity(intent);

					}else if(AELUtil.getPreference(mContext,"InstId", "").equals("") && instJoinStatus.equalsIgnoreCase("Waiting for Approval") && !Common.pending_inst_ids.contains(Common.UNIV_COLL_ID)) {
						Intent intent = new Intent(mContext,
								JoinInstSelectCategory.class);
						Common.roldID = "";
						mContext.startActivity(intent);
					}
					else{
						Intent intent = new Intent(mContext, Members.class);
						Commons.membersClicked = true;
						mContext.startActivity(intent);
					}
					
				}

				else if (position == 3) {

					// Tile 3 needs only a logged-in user; its badge shows Commons.book_count while
					// new_books_available is set.
					if(AELUtil.getPreference(mContext, "UserId", 0)<1){
						Common.store_select = "Profile";
						Intent intent = new Intent(mContext,LoginActivity.class);
						mContext.startActivity(intent);
					}else{
						Intent intent = new Intent(mContext, MainActivity.class);
						mContext.startActivity(intent);
					}

					
				} else if (position == 4) {

					// Tile 4 uses the same gate as tile 2 before opening VideoCampus.
					if(AELUtil.getPreference(mContext, "UserId", 0)<1){
						Common.store_select = "Profile";
						Intent intent = new Intent(mContext,LoginActivity.class);
						mContext.startActivity(intent);
					}else if(AELUtil.getPreference(mContext,"campus_role_id", "").equals("")){

						Intent intent = new Intent(mContext,JoinInstSelectCategory.class);
						Common.roldID ="";
						mContext.startActivity(intent);

					}else if(AELUtil.getPreference(mContext,"InstId", "").equals("") && instJoinStatus.equalsIgnoreCase("Waiting for Approval") && !Common.pending_inst_ids.contains(Common.UNIV_COLL_ID)) {
						Intent intent = new Intent(mContext,
								JoinInstSelectCategory.class);
						Common.roldID = "";
						mContext.startActivity(intent);
					}
					else{

						Intent intent = new Intent(mContext, VideoCampus.class);
						mContext.startActivity(intent);
					}
					
				} else if (position == 5) {

					if(AELUtil.getPreference(mContext, "UserId", 0)<1){
						Common.store_select = "Profile";
						Intent intent = new Intent(mContext,LoginActivity.class);
						mContext.startActivity(intent);

					}else{

						// Online, the e-test data is fetched and cached off the UI thread by
						// FetchETestData, which opens ETestActivity once general.json is written;
						// offline, ETestActivity opens with whatever general.json already holds.
						FetchETestData etest_fetch = null;
						// The fetch starts before the role and join checks. A tap that ends at
						// JoinInstSelectCategory still refreshes the cache, but open_etest stays
						// false, so ETestActivity is not opened.
						if (Common.isOnline(mContext)) {
							try {
								// mkdirs also returns false when the folder already exists, so the
								// "not created" message alone does not mean failure.
								if (dir.mkdirs()) {
									System.out.println("Directory created");
								} else {
									System.out.println("Directory is not created");
								}
							} catch (Exception e) {
								e.printStackTrace();
							}

							etest_fetch = new FetchETestData();
							etest_fetch.execute();
						}
						if(AELUtil.getPreference(mContext,"campus_role_id", "").equals("")){

							Intent intent = new Intent(mContext,JoinInstSelectCategory.class);
							Common.roldID ="";
							mContext.startActivity(intent);

						}else if(AELUtil.getPreference(mContext,"InstId", "").equals("") && instJoinStatus.equalsIgnoreCase("Waiting for Approval") && !Common.pending_inst_ids.contains(Common.UNIV_COLL_ID)) {
							Intent intent = new Intent(mContext,
									JoinInstSelectCategory.class);
							Common.roldID = "";
							mContext.startActivity(intent);
						}
						else if (etest_fetch != null) {
							// Deferring the launch to onPostExecute means ETestActivity opens only
							// after the fresh general.json has been written.
							etest_fetch.open_etest = true;
						}
						else{

							Intent intent = new Intent(mContext, ETestActivity.class);
							mContext.startActivity(intent);
						}
					}
				} else if (position == 6) {

					// Tile 6 passes the shared gate, then picks an attendance screen by role.
					if (AELUtil.getPreference(mContext, "UserId", 0) < 1) {
						Common.store_select = "Profile";
						Intent intent = new Intent(mContext, LoginActivity.class);
						mContext.startActivity(intent);
					} else if (AELUtil.getPreference(mContext, "campus_role_id", "").equals("")) {

						Intent intent = new Intent(mContext, JoinInstSelectCategory.class);
						Common.roldID = "";
						mContext.startActivity(intent);

					} else if (AELUtil.getPreference(mContext, "InstId", "").equals("") && instJoinStatus.equalsIgnoreCase("Waiting for Approval") && !Common.pending_inst_ids.contains(Common.UNIV_COLL_ID)) {
						Intent intent = new Intent(mContext,
								JoinInstSelectCategory.class);
						Common.roldID = "";
						mContext.startActivity(intent);
					} else {

					// Role "3" opens FacultyAttendenceListActivity, "6"/"11" open
					// HodMangementAttendence with a type extra, and "4" opens
					// StudentTimeTableAttendence in "Attendence" mode. Any other role opens
					// nothing.
					if(AELUtil.getPreference(mContext,"campus_role_id", "").equals("3")){


						Intent intent = new Intent(mContext, FacultyAttendenceListActivity.class);
						mContext.startActivity(intent);


					}else if(AELUtil.getPreference(mContext,"campus_role_id", "").equals("6") ||
								AELUtil.getPreference(mContext,"campus_role_id", "").equals("11")){

							Intent intent = new Intent(mContext, HodMangementAttendence.class);
							intent.putExtra("type", "hod/mangement");
							mContext.startActivity(intent);

						}else if(AELUtil.getPreference(mContext,"campus_role_id", "").equals("4")){

								Intent intent = new Intent(mContext,StudentTimeTableAttendence.class);
								intent.putExtra("val", "Attendence");
								mContext.startActivity(intent);

						}
					}
					
				} else if (position == 7) {
					// Tile 7 passes the shared gate, but only roles "3" and "4" open a screen;
					// roles "6" and "11" reach the else branch and nothing happens.
					if (AELUtil.getPreference(mContext, "UserId", 0) < 1) {
						Common.store_select = "Profile";
						Intent intent = new Intent(mContext, LoginActivity.class);
						mContext.startActivity(intent);
					} else if (AELUtil.getPreference(mContext, "campus_role_id", "").equals("")) {

						Intent intent = new Intent(mContext, JoinInstSelectCategory.class);
						Common.roldID = "";
						mContext.startActivity(intent);

					} else if (AELUtil.getPreference(mContext, "InstId", "").equals("") && instJoinStatus.equalsIgnoreCase("Waiting for Approval") && !Common.pending_inst_ids.contains(Common.UNIV_COLL_ID)) {
						Intent intent = new Intent(mContext,
								JoinInstSelectCategory.class);
						Common.roldID = "";
						mContext.startActivity(intent);
					} else {

						if (AELUtil.getPreference(mContext, "campus_role_id", "").equals("3")) {


							Intent intent = new Intent(mContext, TimeTable.class);
							mContext.startActivity(intent);


						} else if (AELUtil.getPreference(mContext, "campus_role_id", "").equals("4")) {

								// Class and department selections in Common are cleared before the
								// student screen opens. It is the same activity tile 6 uses, here
								// told "TimeTable" through the val extra.
								Common.clsId = "";
								Common.dpt_id="";

								Intent intent = new Intent(mContext,StudentTimeTableAttendence.class);
								intent.putExtra("val", "TimeTable");
								mContext.startActivity(intent);
						}
					}
					
				} else if (position == 8) {
					

					// Tiles 8, 9 and 10 check only that a user is logged in.
					if(AELUtil.getPreference(mContext, "UserId", 0)<1){
						Common.store_select = "Profile";
						Intent intent = new Intent(mContext,LoginActivity.class);
						mContext.startActivity(intent);
					}else{
						Intent intent = new Intent(mContext, FeePayment.class);
						mContext.startActivity(intent);
					}

					
				} else if (position == 9) {
					
					
					if(AELUtil.getPreference(mContext, "UserId", 0)<1){
						Common.store_select = "Profile";
						Intent intent = new Intent(mContext,LoginActivity.class);
						mContext.startActivity(intent);
					}else{
						Intent intent = new Intent(mContext, calendarfacultyall.class);
						mContext.startActivity(intent);
					}

					
				} else if (position == 10) {
					

					if(AELUtil.getPreference(mContext, "UserId", 0)<1){
						Common.store_select = "Profile";
						Intent intent = new Intent(mContext,LoginActivity.class);
						mContext.startActivity(intent);
					}else{
						Intent intent = new Intent(mContext, MessageFragmentMain.class);
						// Common.ismessagechecked is set before MessageFragmentMain starts; tile
						// 10's badge shows Commons.msg_count while new_msgs_available is set.
						Common.ismessagechecked = true;
						mContext.startActivity(intent);
					}
					
				}else if (position == 11) {
					

					// Tile 11 applies the full gate without the pending dialog before opening
					// NoticeBoard.
					if(AELUtil.getPreference(mContext, "UserId", 0)<1){
						Common.store_select = "Profile";
						Intent intent = new Intent(mContext,LoginActivity.class);
						mContext.startActivity(intent);
					}else if(AELUtil.getPreference(mContext,"campus_role_id", "").equals("")){

						Intent intent = new Intent(mContext,JoinInstSelectCategory.class);
						Common.roldID ="";
						mContext.startActivity(intent);

					}else if(AELUtil.getPreference(mContext,"InstId", "").equals("") && instJoinStatus.equalsIgnoreCase("Waiting for Approval") && !Common.pending_inst_ids.contains(Common.UNIV_COLL_ID)) {
						Intent intent = new Intent(mContext,
								JoinInstSelectCategory.class);
						Common.roldID = "";
						mContext.startActivity(intent);
					}
					else{
						Intent intent = new Intent(mContext, NoticeBoard.class);
						mContext.startActivity(intent);
					}
					
				}

				else if (position == 12) {


					// Tile 12 skips the join-status check, so a user with a role but no approved
					// institution still reaches AluminiActivity.
					if(AELUtil.getPreference(mContext, "UserId", 0)<1){
						Common.store_select = "Profile";
						Intent intent = new Intent(mContext,LoginActivity.class);
						mContext.startActivity(intent);
					}else if(AELUtil.getPreference(mContext,"campus_role_id", "").equals("")){

						Intent intent = new Intent(mContext,JoinInstSelectCategory.class);
						Common.roldID ="";
						mContext.startActivity(intent);

					} else{
						Intent intent = new Intent(mContext, AluminiActivity.class);
						mContext.startActivity(intent);
					}

				}

				else if (position == 13) {


					// Tile 13 uses the same gate as tile 11 before opening Emergency.
					if(AELUtil.getPreference(mContext, "UserId", 0)<1){
						Common.store_select = "Profile";
						Intent intent = new Intent(mContext,LoginActivity.class);
						mContext.startActivity(intent);
					}else if(AELUtil.getPreference(mContext,"campus_role_id", "").equals("")){

						Intent intent = new Intent(mContext,JoinInstSelectCategory.class);
						Common.roldID ="";
						mContext.startActivity(intent);

					}else if(AELUtil.getPreference(mContext,"InstId", "").equals("") && instJoinStatus.equalsIgnoreCase("Waiting for Approval") && !Common.pending_inst_ids.contains(Common.UNIV_COLL_ID)) {
						Intent intent = new Intent(mContext,
								JoinInstSelectCategory.class);
						Common.roldID = "";
						mContext.startActivity(intent);
					}
					else{
						Intent intent = new Intent(mContext, Emergency.class);
						mContext.startActivity(intent);
					}

				}else if (position == 14) {
					

					// Tile 14, like tile 12, checks only login and role before ReportActivity.
					if(AELUtil.getPreference(mContext, "UserId", 0)<1){
						Common.store_select = "Profile";
						Intent intent = new Intent(mContext,LoginActivity.class);
						mContext.startActivity(intent);
					}else if(AELUtil.getPreference(mContext,"campus_role_id", "").equals("")){

						Intent intent = new Intent(mContext,JoinInstSelectCategory.class);
						Common.roldID ="";
						mContext.startActivity(intent);

					}else{
						Intent intent = new Intent(mContext, ReportActivity.class);
						mContext.startActivity(intent);
					}

					
				}
			}
		});

		// Picasso loads storelist.getImage() asynchronously into the recycled thumbnail view on
		// each bind.
		Picasso.with(mContext).load(storelist.getImage())
				.into(holder.thumbnail);
	}
	
	@Override
	public int getItemCount() {
		// The same static list indexed in onBindViewHolder, so the two stay consistent as long as
		// the list is not changed without a notify call.
		return StoreLandingNew.storelandingcardlist.size();
	}
	
	/**
	 * Runs functions() in the background, then writes its reply to general.json and rebinds the
	 * tiles. open_etest is set on the UI thread by the tap that started it, before onPostExecute
	 * can run, when that tap goes on to ETestActivity.
	 */
	class FetchETestData extends AsyncTask<Void, Void, Void> {
		/**
		 * False by default, so a fetch whose tap went to the join screen only refreshes the cache.
		 */
		boolean open_etest;

		@Override
		protected Void doInBackground(Void... params) {
			// Stores the body in mResponse; the write below uses whatever this left there.
			functions();
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);
			try {
				// The old file is deleted first so the new response replaces it entirely; if the
				// write fails the cache is left missing rather than stale. A failed request (null)
				// leaves the old file.
				if (mResponse != null) {
					File file_del = new File(dir+"//general.json");
					file_del.delete();

					// With dir "/x/etest" the path string is "/x/etest//general.json", which
					// java.io.File resolves to "/x/etest/general.json". getBytes uses the platform
					// default charset, which is UTF-8 on Android.
					FileOutputStream out = new FileOutputStream(dir+"//general.json");
					out.write(mResponse.getBytes());
					out.close();
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
			// Runs even when the write failed. It rebinds every tile, so badges, preferences and
			// dir are all read again.
			notifyDataSetChanged();
			if (open_etest) {
				Intent intent = new Intent(mContext, ETestActivity.class);
				mContext.startActivity(intent);
			}
		}
	}

	/**
	 * Called from doInBackground in this file, so the LektzService request runs on the AsyncTask
	 * worker thread. The reply for the current Common.UNIV_COLL_ID replaces mResponse entirely.
	 */
	public void functions() {
		LektzService service = new LektzService(mContext);
		mResponse = service.eTest(Common.UNIV_COLL_ID);
	}

	/**
	 * Shown from tiles 0 and 1 when InstId is empty, the status is waiting for approval and the
	 * pending list contains this college. Because it is not cancelable, back and outside touches
	 * do not close it; only the button does.
	 */
	public void pending_request() {
		final Dialog dialog = new Dialog(mContext);
		dialog.setContentView(R.layout.join_popup);
		dialog.setTitle("Custom Dialog Example");
		dialog.setCancelable(false);

		RelativeLayout relativeLayout = (RelativeLayout) dialog.findViewById(R.id.relativeLayout2);
		ImageView join_pending = (ImageView) dialog.findViewById(R.id.value_mini);
		TextView pendingTitle = (TextView) dialog.findViewById(R.id.textView2);
		TextView pendingText = (TextView) dialog.findViewById(R.id.textView1);
		TextView btn = (TextView) dialog.findViewById(R.id.search_mini);

		// The message names Common.COLLEGE_NAME as read at the moment the dialog is built.
		pendingText.setText("Your request to join  "+Common.COLLEGE_NAME+"  has been sent. \n\n You may contact your institution's management or wait for the approval.\n\n Alternatively, you can contact support@campusapp.example.");
		pendingTitle.setText(mContext.getString(R.string.approval_pending));

		join_pending.setBackgroundResource(R.drawable.pending_white);

		relativeLayout.setBackgroundColor(mContext.getResources().getColor(R.color.etest_orange));

		btn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Before closing, the button sets Common.is_login_sync_needed to true and
				// Common.join_check to "Joined"; nothing else in this adapter changes.
				Common.is_login_sync_needed = true;
				Common.join_check = "Joined";

				dialog.cancel();

			}
		});

		dialog.show();
	}

}
