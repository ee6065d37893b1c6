/*
 * Shows the tests of one subject as list rows and starts the screens and background requests
 * behind each row's buttons. The subject is mSubjArrList at Subject_position, and its
 * getTestDetails() list supplies one row per test. getView fills a row from its bean and reads
 * stored submissions from ReaderDB; when online it resends the first stored submission of a test
 * with no report id. It picks a score panel, a pending panel or neither, and for role "4" a start
 * or download button depending on whether the test's general.json exists. ReportJSON and TestJSON
 * both call functions(), which puts its reply in the shared mResponse field; onPostExecute then
 * writes that reply to a general.json file. Before any launch, the shared collections in Common
 * are emptied.
 */
package com.valvora.SirCRReddyCollege.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.github.lzyzsd.circleprogress.ArcProgress;
import com.valvora.SirCRReddyCollege.EtestExamActivity;
import com.valvora.SirCRReddyCollege.EtestFacultyActivity;
import com.valvora.SirCRReddyCollege.EtestListActivity;
import com.valvora.SirCRReddyCollege.EtestReviewActivity;
import com.valvora.SirCRReddyCollege.R;
import com.valvora.SirCRReddyCollege.bean.EtestBean;
import com.valvora.SirCRReddyCollege.db.ReaderDB;
import com.valvora.SirCRReddyCollege.net.LektzService;
import com.valvora.SirCRReddyCollege.util.AELUtil;
import com.valvora.SirCRReddyCollege.util.Common;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Set;

import org.json.JSONObject;

/**
 * Turns off Android lint's ViewHolder check for this adapter.
 */
@SuppressLint("ViewHolder")
public class EtestListAdapter extends BaseAdapter {

	/**
	 * Used to inflate rows, read preferences and storage paths, query ReaderDB and start
	 * activities; every launch adds FLAG_ACTIVITY_NEW_TASK.
	 */
	private Context mContext;
	/**
	 * Only the entry at Subject_position is read, so that index must be valid or getCount throws.
	 */
	private ArrayList<EtestBean> mSubjArrList;
	private ArrayList<EtestBean> meTestArrlist;
	private ArrayList<EtestBean> mReportArrList;
	/**
	 * Bean of the row bound last; getView and TestJSON both overwrite it.
	 */
	private EtestBean mBean;
	LayoutInflater inflater;
	/**
	 * Static, so it is shared by every instance; getView replaces it with a new list on each bind,
	 * and it then holds the stored submissions of the row bound last.
	 */
	public static ArrayList<Object> arrayEtestBean;
	/**
	 * First stored submission of the row being bound; its text is what gets resent.
	 */
	private EtestBean mBean1;
	/**
	 * Test folder under the Etest storage path for the row bound last; getView creates it.
	 */
	File dir;
	/**
	 * Folder under the faculty storage path; the report taps rebuild it for the tapped row.
	 */
	File dir1;
	/**
	 * The general.json checked for the row bound last when the role is "4".
	 */
	File file1 = new File("");;
	/**
	 * Score fields shared across binds; total_Percentage is a whole-number percent for the donut,
	 * and Subject_position picks the subject.
	 */
	int total_Percentage = 0, mark_obtain = 0, total_marks = 0,
			Subject_position = 0;
	/**
	 * Object parsed from the last stored submission text; the next SubmitJSON is built from it.
	 */
	JSONObject jGroup;
	/** The stored submission texts this adapter has sent, so each is sent only once. */
	Set<String> sent = new HashSet<>();
	/**
	 * mResponse receives the reply from functions() on a background thread and is read later in
	 * onPostExecute, so tasks that overlap share it. sub_test_id is the subject code joined to the
	 * test id with no separator, e.g. "CS" and "12" give "CS12".
	 */
	String mResponse = "", sub_test_id = "", sub_id = "", uu = "";
	Context context;

	/**
	 * Keeps references to the caller's lists rather than copies, so changes the caller makes
	 * appear at the next bind.
	 */
	public EtestListAdapter(Context context,
			ArrayList<EtestBean> mSubjArrList,
			ArrayList<EtestBean> meTestArrlist,
			ArrayList<EtestBean> mReportArrList, int subject_position,
			String sub_id) {
		this.mSubjArrList = mSubjArrList;
		this.meTestArrlist = meTestArrlist;
		this.mReportArrList = mReportArrList;
		this.mContext = context;
		this.Subject_position = subject_position;
		this.sub_id = sub_id;
	}

	@Override
	public int getCount() {
		// One row per test of the selected subject; an empty test list gives an empty list view.
		return mSubjArrList.get(Subject_position).getTestDetails().size();
	}

	@Override
	public Object getItem(int position) {
		return mSubjArrList.get(Subject_position).getTestDetails().size();
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {

		// Any exception thrown while binding is printed, and convertView is returned with whatever
		// was bound up to that point.
		try {
			ViewHolder holder;
			// A recycled row already carries its ViewHolder as its tag, so the view lookups run
			// only when a row is first inflated.
			if (convertView != null) {
				holder = (ViewHolder) convertView.getTag();
			} else {
				holder = new ViewHolder();
				LayoutInflater inflater = (LayoutInflater) mContext
						.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
				// Inflated with no parent, so the parent's layout params are not applied to the
				// row root.
				convertView = inflater.inflate(R.layout.etest_listitem, null);
				holder.test_title1 = (TextView) convertView
						.findViewById(R.id.test_title1);
				holder.question_val_count = (TextView) convertView
						.findViewById(R.id.question_val_count);
				holder.mark_val_count = (TextView) convertView
						.findViewById(R.id.mark_val_count);
				holder.min_val_count = (TextView) convertView
						.findViewById(R.id.min_val_count);
				holder.question_val = (TextView) convertView
						.findViewById(R.id.question_val);
				holder.mark_val = (TextView) convertView
						.findViewById(R.id.mark_val);
				holder.min_val = (TextView) convertView
						.findViewById(R.id.min_val);
				holder.practice_name = (TextView) convertView
						.findViewById(R.id.practice_name);
				holder.download = (Button) convertView
						.findViewById(R.id.download);
				holder.take_test = (Button) convertView
						.findViewById(R.id.take_test);
				holder.rel_lay2 = (RelativeLayout) convertView
						.findViewById(R.id.rel_lay2);
				holder.rel_lay1 = (RelativeLayout) convertView
						.findViewById(R.id.rel_lay1);
				holder.result_summary_view1 = (RelativeLayout) convertView
						.findViewById(R.id.result_summary_view1);
				holder.result_summary_view2 = (RelativeLayout) convertView
						.findViewById(R.id.result_summary_view2);
				holder.result_summary_view15 = (RelativeLayout) convertView
						.findViewById(R.id.result_summary_view15);
				holder.result_summary_view5 = (RelativeLayout) convertView
						.findViewById(R.id.result_summary_view5);
				holder.donut_progress = (ArcProgress) convertView
						.findViewById(R.id.donut_progress);
				holder.review_button = (Button) convertView
						.findViewById(R.id.review_button);
				holder.report = (Button) convertView.findViewById(R.id.report);
				holder.report_text = (TextView) convertView
						.findViewById(R.id.report_text);
				holder.report_img = (ImageView) convertView
						.findViewById(R.id.report_img);
				holder.start_from_date = (TextView) convertView
						.findViewById(R.id.start_from_date);
				holder.end_date = (TextView) convertView
						.findViewById(R.id.end_date);
				convertView.setTag(holder);
			}

			// Bean for this row; the text fields below come straight from its getters.
			mBean = mSubjArrList.get(Subject_position).getTestDetails()
					.get(position);

			holder.test_title1.setText(mBean.getName());
			holder.question_val_count.setText(mBean.getNo_ques());
			holder.mark_val_count.setText(mBean.getMark());
			holder.min_val_count.setText(mBean.getDuration());

			holder.practice_name.setText(mBean.getName());
			holder.question_val.setText(mBean.getNo_ques() + " Questions");
			// Gives text such as "7/10 Marks" from marks obtained 7 and total marks 10.
			holder.mark_val.setText(mBean.getMarks_obtained() + "/"
					+ mBean.getTotal_marks() + " Marks");
			holder.min_val.setText(mBean.getTime_spend() + " Minutes");

			// The date row is hidden only when all four date and time strings are empty, and shown
			// again otherwise, as a recycled row may have hidden it. A null value from any getter
			// throws here and ends binding for this row.
			if (mBean.getStart_date().equalsIgnoreCase("")
					&& mBean.getStart_time().equalsIgnoreCase("")
					&& mBean.getEnd_date().equalsIgnoreCase("")
					&& mBean.getEnd_time().equalsIgnoreCase("")) {
				holder.result_summary_view5.setVisibility(View.GONE);
			} else {
				holder.result_summary_view5.setVisibility(View.VISIBLE);
				holder.start_from_date.setText(mBean.getStart_date() + " "
						+ mBean.getStart_time());
				holder.end_date.setText(mBean.getEnd_date() + " "
						+ mBean.getEnd_time());
			}

			// Starts empty on every bind, so only this row's stored submissions end up in it.
			arrayEtestBean = new ArrayList<Object>();

			// Stored submissions are looked up by this adapter's sub_id and this row's test id.
			ArrayList<Object> dash = ReaderDB.getetestsubmitjson_Details(mContext,
					arrayEtestBean, sub_id,
					mSubjArrList.get(Subject_position).getTestDetails()
							.get(position).getEtest_id());
			// Copies each returned entry into arrayEtestBean, which the two checks below read.
			for (int i = 0; i < dash.size(); i++) {
				arrayEtestBean.add(dash.get(i));
			}

			// A locally stored submission without a report is sent again when online
			if (Common.isOnline(mContext)) {

				// Each stored submission is sent once per adapter, however often its row is bound.
				// Only the first stored entry is sent.
				if (mSubjArrList.get(Subject_position).getTestDetails()
						.get(position).getReport_id().equalsIgnoreCase("")) {

					// With no stored submission, nothing is sent.
					if (arrayEtestBean.size() > 0) {

						// Only the first stored entry is read, even when several exist.
						mBean1 = (EtestBean) arrayEtestBean.get(0);

						// The raw stored text is also the key in the sent set.
						uu = mBean1.getSubmit_test();

						try {
							// If parsing fails, the exception is printed and jGroup keeps whatever
							// it held before.
							jGroup = new JSONObject(uu);
						} catch (Exception e) {
							e.printStackTrace();
						}
						// Sent off the UI thread; the task keeps this parse's object.
						if (sent.add(uu)) {
							// HashSet.add returns false for text already present, so rebinding a
							// row while scrolling does not send again; two tests with identical
							// stored text are also sent only once.
							new SubmitJSON(jGroup).execute();
						}

					}
				}
			}

			// Three states: no report id but a stored submission shows the pending panel; a report
			// id shows the score panel; otherwise rel_lay2 is shown in place of rel_lay1.
			if (mSubjArrList.get(Subject_position).getTestDetails()
					.get(position).getReport_id().equalsIgnoreCase("")
					&& arrayEtestBean.size() > 0) {
				holder.rel_lay1.setVisibility(View.VISIBLE);
				holder.rel_lay2.setVisibility(View.GONE);
				holder.result_summary_view2.setVisibility(View.VISIBLE);
				holder.result_summary_view1.setVisibility(View.GONE);

			} else if (!mSubjArrList.get(Subject_position).getTestDetails()
					.get(position).getReport_id().equalsIgnoreCase("")) {
				holder.rel_lay1.setVisibility(View.VISIBLE);
				holder.rel_lay2.setVisibility(View.GONE);
				holder.result_summary_view2.setVisibility(View.GONE);
				holder.result_summary_view1.setVisibility(View.VISIBLE);
				// Marks are parsed as integers; a non-numeric value throws NumberFormatException,
				// which the outer catch takes, and the rest of this row is left unbound.
				mark_obtain = Integer.parseInt(mSubjArrList.get(Subject_position)
						.getTestDetails().get(position).getMarks_obtained());
				total_marks = Integer.parseInt(mSubjArrList.get(Subject_position)
						.getTestDetails().get(position).getTotal_marks());
				try {

					// Integer division truncates: 7 of 10 gives 70, and 2 of 3 gives 66. A total
					// of zero throws ArithmeticException, and total_Percentage keeps the value
					// from the row bound before.
					total_Percentage = (mark_obtain * 100) / total_marks;

				} catch (Exception e) {
					e.printStackTrace();
				}
				holder.donut_progress.setProgress(total_Percentage);
			} else {
				holder.rel_lay1.setVisibility(View.GONE);
				holder.rel_lay2.setVisibility(View.VISIBLE);
			}

			mBean = mSubjArrList.get(Subject_position).getTestDetails()
					.get(position);
			// Folder name for this test, used both for the Etest and the faculty storage paths.
			sub_test_id = mSubjArrList.get(Subject_position).getSubjectCode() + mSubjArrList
					.get(Subject_position).getTestDetails().get(position)
					.getEtest_id();
			dir1 = new File(AELUtil.getStoragePathEtestFaculty(mContext) + "/"
					+ sub_test_id);
			// Created here because TestJSON writes general.json straight into this folder without
			// creating it.
			dir = new File(AELUtil.getStoragePathEtest(mContext) + "/"
					+ sub_test_id);
			try {
				// mkdirs returns false when the folder already exists; that result is not checked.
				dir.mkdirs();
			} catch (Exception e) {
				e.printStackTrace();
			}
			// Only role "4" gets the start and download buttons; every other role gets
			// result_summary_view15 and has its report button hidden.
			if (AELUtil.getPreference(mContext, "role_user", "")
					.equals("4")) {
				file1 = new File(AELUtil.getStoragePathEtest(mContext) + "/"
						+ sub_test_id + "/general" + ".json");

				// A general.json written by TestJSON marks the test as downloaded, so Start
				// replaces Download.
				if (file1.exists()) {
					holder.take_test.setVisibility(View.VISIBLE);
					holder.download.setVisibility(View.GONE);

					mBean = mSubjArrList.get(Subject_position).getTestDetails()
							.get(position);
					// Status is compared ignoring case, and a listener that does nothing is set so
					// a recycled row cannot keep another row's Start listener.
					if (mBean.getTestStatus().equalsIgnoreCase("Expired")) {
						holder.take_test.setText("Expired");
						holder.take_test.setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View arg0) {

							}
						});
					} else if (mBean.getTestStatus().equalsIgnoreCase(
							"Not Yet Started")) {
						holder.take_test.setText("Not Yet Started");
						holder.take_test.setOnClickListener(new View.OnClickListener() {

							@Override
							public void onClick(View arg0) {

							}
						});
					} else {
						// Any status other than the two above counts as startable.
						holder.take_test.setText("Start test");
						holder.take_test.setOnClickListener(new View.OnClickListener() {
							public void onClick(View arg0) {

								Intent gotocourbeDetailActivity = new Intent(
										mContext, EtestExamActivity.class);
								// Emptied before the exam screen opens so it does not see entries
								// left over from an earlier screen.
								Common.etest_check_grid.clear();
								Common.etest_json_ans.clear();
								Common.etest_json_ansIds.clear();
								Common.etest_json_quesIds.clear();
								Common.etest_visited_ans_ques.clear();
								Common.etest_quesno_review.clear();
								Common.etest_quesno_notans_review.clear();
								Common.etest_all_questionId.clear();
								Common.etest_nat_ans.clear();

								gotocourbeDetailActivity.putExtra("sub_pos",
										Subject_position);
								gotocourbeDetailActivity
										.putExtra("test_pos", position);
								gotocourbeDetailActivity.putExtra("sub_id",
										sub_id);

								// test_id and pack_id both carry the test id.
								gotocourbeDetailActivity.putExtra("test_id",
										mSubjArrList.get(Subject_position)
												.getTestDetails().get(position)
												.getEtest_id());
								gotocourbeDetailActivity.putExtra("test_name",
										mSubjArrList.get(Subject_position)
												.getTestDetails().get(position)
												.getName());

								gotocourbeDetailActivity.putExtra(
										"test_duration",
										mSubjArrList.get(Subject_position)
												.getTestDetails().get(position)
												.getDuration());
								gotocourbeDetailActivity.putExtra(
										"test_no_of_ques",
										mSubjArrList.get(Subject_position)
												.getTestDetails().get(position)
												.getNo_ques());
								gotocourbeDetailActivity.putExtra("test_marks",
										mSubjArrList.get(Subject_position)
												.getTestDetails().get(position)
												.getMark());
								gotocourbeDetailActivity.putExtra("pack_id",
										mSubjArrList.get(Subject_position)
												.getTestDetails().get(position)
												.getEtest_id());

								// Needed because starting an activity from a context that is not
								// an Activity throws without this flag.
								gotocourbeDetailActivity.setFlags(
										Intent.FLAG_ACTIVITY_NEW_TASK);
								mContext.startActivity(gotocourbeDetailActivity);
							}
						});

					}

				} else {
					holder.take_test.setVisibility(View.GONE);
					holder.download.setVisibility(View.VISIBLE);
				}

			} else {
				// The report button is only ever hidden, in this branch; the role "4" branch
				// leaves its visibility as the layout sets it.
				holder.report.setVisibility(View.GONE);

				holder.take_test.setVisibility(View.GONE);
				holder.download.setVisibility(View.GONE);
				holder.result_summary_view15.setVisibility(View.VISIBLE);
			}

			holder.report_img.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// The folder of this row's test; dir1 holds the last bound row's folder.
					dir1 = new File(AELUtil.getStoragePathEtestFaculty(mContext) + "/" + mSubjArrList.get(Subject_position).getSubjectCode() + mSubjArrList.get(Subject_position).getTestDetails().get(position).getEtest_id());

					// Offline, no folder is made and no request runs, but the faculty screen still
					// opens below.
					if (Common.isOnline(mContext)) {
						{
							try {
								// false also covers a folder that already exists, so "not created"
								// alone does not mean it is missing.
								boolean success = dir1.mkdirs();
								if (success) {
									System.out.println("Directory created");
								} else {
									System.out
											.println("Directory is not created");
								}
							} catch (Exception e) {
								e.printStackTrace();
							}
							// The request runs off the UI thread; ReportJSON then writes the
							// reply into this row's folder.
							new ReportJSON(dir1).execute();
						}
					}
					// Opened on every tap, without waiting for ReportJSON, so the screen may read
					// the old general.json.
					Intent gotocourbeDetailActivity = new Intent(mContext,
							EtestFacultyActivity.class);
					Common.etest_check_grid.clear();
					Common.etest_json_ans.clear();
					Common.etest_json_ansIds.clear();
					Common.etest_json_quesIds.clear();
					Common.etest_visited_ans_ques.clear();
					Common.etest_quesno_review.clear();
					Common.etest_quesno_notans_review.clear();
					Common.etest_all_questionId.clear();
					Common.etest_nat_ans.clear();

					gotocourbeDetailActivity.putExtra("sub_pos",
							Subject_position);
					gotocourbeDetailActivity.putExtra("test_pos", position);
					gotocourbeDetailActivity.putExtra("sub_id", sub_id);

					gotocourbeDetailActivity
							.putExtra(
									"test_id",
									mSubjArrList.get(Subject_position)
											.getTestDetails().get(position)
											.getEtest_id());
					gotocourbeDetailActivity
							.putExtra(
									"test_name",
									mSubjArrList.get(Subject_position)
											.getTestDetails().get(position)
											.getName());

					gotocourbeDetailActivity.putExtra(
							"test_duration",
							mSubjArrList.get(Subject_position).getTestDetails()
									.get(position).getDuration());
					gotocourbeDetailActivity.putExtra(
							"test_no_of_ques",
							mSubjArrList.get(Subject_position).getTestDetails()
									.get(position).getNo_ques());
					gotocourbeDetailActivity.putExtra(
							"test_marks",
							mSubjArrList.get(Subject_position).getTestDetails()
									.get(position).getMark());
					gotocourbeDetailActivity.putExtra(
							"pack_id",
							mSubjArrList.get(Subject_position).getTestDetails()
									.get(position).getEtest_id());

					gotocourbeDetailActivity
							.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					mContext.startActivity(gotocourbeDetailActivity);
				}
			});
			// Same behaviour as the report image: refresh when online, then open the faculty
			// screen.
			holder.report_text.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Rebuilt from this row's position because dir1 holds the folder of whichever
					// row was bound last.
					dir1 = new File(AELUtil.getStoragePathEtestFaculty(mContext) + "/" + mSubjArrList.get(Subject_position).getSubjectCode() + mSubjArrList.get(Subject_position).getTestDetails().get(position).getEtest_id());

					if (Common.isOnline(mContext)) {
						{
							try {
								boolean success = dir1.mkdirs();
								if (success) {
									System.out.println("Directory created");
								} else {
									System.out
											.println("Directory is not created");
								}
							} catch (Exception e) {
								e.printStackTrace();
							}
							// Writes into the folder built just above for the tapped row.
							new ReportJSON(dir1).execute();
						}
					}
					Intent gotocourbeDetailActivity = new Intent(mContext,
							EtestFacultyActivity.class);
					Common.etest_check_grid.clear();
					Common.etest_json_ans.clear();
					Common.etest_json_ansIds.clear();
					Common.etest_json_quesIds.clear();
					Common.etest_visited_ans_ques.clear();
					Common.etest_quesno_review.clear();
					Common.etest_quesno_notans_review.clear();
					Common.etest_all_questionId.clear();
					Common.etest_nat_ans.clear();

					gotocourbeDetailActivity.putExtra("sub_pos",
							Subject_position);
					gotocourbeDetailActivity.putExtra("test_pos", position);
					gotocourbeDetailActivity.putExtra("sub_id", sub_id);

					gotocourbeDetailActivity
							.putExtra(
									"test_id",
									mSubjArrList.get(Subject_position)
											.getTestDetails().get(position)
											.getEtest_id());
					gotocourbeDetailActivity
							.putExtra(
									"test_name",
									mSubjArrList.get(Subject_position)
											.getTestDetails().get(position)
											.getName());

					gotocourbeDetailActivity.putExtra(
							"test_duration",
							mSubjArrList.get(Subject_position).getTestDetails()
									.get(position).getDuration());
					gotocourbeDetailActivity.putExtra(
							"test_no_of_ques",
							mSubjArrList.get(Subject_position).getTestDetails()
									.get(position).getNo_ques());
					gotocourbeDetailActivity.putExtra(
							"test_marks",
							mSubjArrList.get(Subject_position).getTestDetails()
									.get(position).getMark());
					gotocourbeDetailActivity.putExtra(
							"pack_id",
							mSubjArrList.get(Subject_position).getTestDetails()
									.get(position).getEtest_id());

					gotocourbeDetailActivity
							.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					mContext.startActivity(gotocourbeDetailActivity);
				}
			});

			holder.download.setOnClickListener(new View.OnClickListener() {
				public void onClick(View arg0) {
					// Offline, nothing is written and only a toast is shown. Online, the request
					// runs off the UI thread and TestJSON then shows the progress and writes this
					// row's general.json.
					if (Common.isOnline(mContext)) {
						new TestJSON(position).execute();
					} else {
						Toast.makeText(mContext,
								"No Internet Connection found..!!",
								Toast.LENGTH_SHORT).show();
					}
				}
			});

			// Opens the review screen; unlike the start and report launches, it passes no sub_id
			// or test_id extra.
			holder.review_button.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {

					Intent gotocourbeDetailActivity = new Intent(mContext,
							EtestReviewActivity.class);
					Common.etest_check_grid.clear();
					Common.etest_json_ans.clear();
					Common.etest_json_ansIds.clear();
					Common.etest_json_quesIds.clear();
					Common.etest_visited_ans_ques.clear();
					Common.etest_quesno_review.clear();
					Common.etest_quesno_notans_review.clear();
					Common.etest_all_questionId.clear();
					Common.etest_nat_ans.clear();

					gotocourbeDetailActivity.putExtra("sub_pos",
							Subject_position);
					gotocourbeDetailActivity.putExtra("test_pos", position);
					gotocourbeDetailActivity
							.putExtra(
									"test_name",
									mSubjArrList.get(Subject_position)
											.getTestDetails().get(position)
											.getName());
					gotocourbeDetailActivity.putExtra(
							"test_duration",
							mSubjArrList.get(Subject_position).getTestDetails()
									.get(position).getDuration());
					gotocourbeDetailActivity.putExtra(
							"test_no_of_ques",
							mSubjArrList.get(Subject_position).getTestDetails()
									.get(position).getNo_ques());
					gotocourbeDetailActivity.putExtra(
							"test_marks",
							mSubjArrList.get(Subject_position).getTestDetails()
									.get(position).getMark());
					gotocourbeDetailActivity.putExtra(
							"pack_id",
							mSubjArrList.get(Subject_position).getTestDetails()
									.get(position).getEtest_id());

					gotocourbeDetailActivity
							.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					mContext.startActivity(gotocourbeDetailActivity);

				}
			});

			// Tapping the score ring opens the same review screen as the review button, with the
			// same extras.
			holder.donut_progress
					.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {

							Intent gotocourbeDetailActivity = new Intent(
									mContext, EtestReviewActivity.class);
							Common.etest_check_grid.clear();
							Common.etest_json_ans.clear();
							Common.etest_json_ansIds.clear();
							Common.etest_json_quesIds.clear();
							Common.etest_visited_ans_ques.clear();
							Common.etest_quesno_review.clear();
							Common.etest_quesno_notans_review.clear();
							Common.etest_all_questionId.clear();
							Common.etest_nat_ans.clear();

							gotocourbeDetailActivity.putExtra("sub_pos",
									Subject_position);
							gotocourbeDetailActivity.putExtra("test_pos",
									position);
							gotocourbeDetailActivity
									.putExtra(
											"test_name",
											mSubjArrList
													.get(Subject_position)
													.getTestDetails()
													.get(position).getName());
							gotocourbeDetailActivity
									.putExtra(
											"test_duration",
											mSubjArrList
													.get(Subject_position)
													.getTestDetails()
													.get(position)
													.getDuration());
							gotocourbeDetailActivity
									.putExtra(
											"test_no_of_ques",
											mSubjArrList
													.get(Subject_position)
													.getTestDetails()
													.get(position)
													.getNo_ques());
							gotocourbeDetailActivity.putExtra("test_marks",
									mSubjArrList.get(Subject_position)
											.getTestDetails().get(position)
											.getMark());
							gotocourbeDetailActivity.putExtra("pack_id",
									mSubjArrList.get(Subject_position)
											.getTestDetails().get(position)
											.getEtest_id());

							gotocourbeDetailActivity
									.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
							mContext.startActivity(gotocourbeDetailActivity);
						}
					});

		} catch (Exception e) {
			e.printStackTrace();
		}
		return convertView;
	}

	/**
	 * Views of one row looked up once and stored as the row's tag for reuse.
	 */
	public static class ViewHolder {
		TextView test_title1;
		TextView question_val_count;
		TextView mark_val_count;
		TextView min_val_count;
		TextView question_val;
		TextView mark_val;
		TextView min_val;
		TextView practice_name;
		Button download;
		Button take_test;
		private RelativeLayout rel_lay2;
		private RelativeLayout rel_lay1;
		private RelativeLayout result_summary_view1;
		private RelativeLayout result_summary_view15;
		private RelativeLayout result_summary_view2;
		private ArcProgress donut_progress;
		private RelativeLayout result_summary_view5;
		Button review_button;
		Button report;
		TextView report_text;
		ImageView report_img;
		TextView start_from_date, end_date;
	}

	/** Sends a stored submission again; the reply is not read. */
	class SubmitJSON extends AsyncTask<Void, Void, Void> {
		/**
		 * Object to send, fixed when the task is made so later binds that change jGroup don't
		 * affect it.
		 */
		JSONObject submission;

		SubmitJSON(JSONObject submission) {
			this.submission = submission;
		}

		@Override
		protected Void doInBackground(Void... params) {
			// Runs on the background thread, and the value submitEtestApi returns is discarded.
			new LektzService(mContext).submitEtestApi(submission);
			return null;
		}
	}

	/**
	 * The report tap's refresh: functions() runs in the background, then the reply is written
	 * into the folder of the tapped row, given when the task is made.
	 */
	class ReportJSON extends AsyncTask<Void, Void, Void> {
		/**
		 * Folder fixed at tap time, so a rebind that moves dir1 does not change where the reply
		 * goes.
		 */
		File folder;

		ReportJSON(File folder) {
			this.folder = folder;
		}

		@Override
		protected Void doInBackground(Void... params) {
			// Fills mResponse on the background thread; onPostExecute reads it on the UI thread.
			functions();
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			FileOutputStream f;
			try {
				// The old file is deleted first so that the new response fully replaces it. An
				// empty mResponse leaves an empty file behind; a failed request (null) leaves the
				// old file.
				if (mResponse != null) {
					// java.io.File collapses the doubled separator, so this names general.json
					// directly in folder.
					new File(folder + "//" + "general" + ".json").delete();
					f = new FileOutputStream(new File(folder + "//"
							+ "general" + ".json"));
					// Written with the platform's default charset.
					f.write(mResponse.getBytes());
					f.close();
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
			// Rebinds every visible row, which reruns the file checks and the resend check.
			notifyDataSetChanged();
		}
	}

	/**
	 * The download tap's fetch: functions() runs in the background, then the progress is shown and
	 * the reply is written as general.json of the row at position.
	 */
	class TestJSON extends AsyncTask<Void, Void, Void> {
		/**
		 * Row position captured when Download was tapped.
		 */
		int position;

		TestJSON(int position) {
			this.position = position;
		}

		@Override
		protected Void doInBackground(Void... params) {
			functions();
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			try {
				// The response is fetched before the progress call and the write. If the write
				// throws, the exception is printed and the file may be missing or incomplete.
				EtestListActivity.progress_functions();

				// Overwrites the shared mBean and sub_test_id with the tapped row's values.
				mBean = mSubjArrList.get(Subject_position)
						.getTestDetails().get(position);
				sub_test_id = mSubjArrList.get(Subject_position)
						.getSubjectCode() + mSubjArrList
						.get(Subject_position).getTestDetails()
						.get(position).getEtest_id();
				// FileOutputStream creates the file or truncates an existing one; the folder must
				// already exist.
				FileOutputStream f = new FileOutputStream(new File(
						AELUtil.getStoragePathEtest(mContext) + "/"
								+ sub_test_id + "/" + "general"
								+ ".json"));
				// A null mResponse throws here; the catch prints it and no file is written.
				f.write(mResponse.getBytes());
				f.close();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Blocks until the request returns, which is why both callers run it from doInBackground.
	 */
	public void functions() {

		// Institution id from preferences, or an empty string if none is stored.
		String InstId = AELUtil.getPreference(mContext, "InstId", "");

		// The same eTest request serves both the report refresh and the download, and each call
		// overwrites mResponse.
		mResponse = (new LektzService(mContext)).eTest(InstId);

	}
}
