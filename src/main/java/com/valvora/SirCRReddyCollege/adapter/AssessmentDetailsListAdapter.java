/*
 * Binds each AssessmentBean to a recycled row and works out the row's button from two facts:
 * whether the unzipped package folder exists on the device, and whether the test status marks the
 * test as taken. A click stores the assessment and course ids in Common and then downloads,
 * reviews or starts the test. DownloadAssessment fetches and unzips the package in the background,
 * renames the folder to the local name, and then refreshes the list, so the same folder check
 * turns "Download" into "Take Test". The progress dialog is kept in an adapter field shared by all
 * downloads.
 */
package com.valvora.SirCRReddyCollege.adapter;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import com.valvora.SirCRReddyCollege.AssessmentExam;
import com.valvora.SirCRReddyCollege.R;
import com.valvora.SirCRReddyCollege.ReviewActivity;
import com.valvora.SirCRReddyCollege.bean.AssessmentBean;
import com.valvora.SirCRReddyCollege.util.AELUtil;
import com.valvora.SirCRReddyCollege.util.Common;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

/**
 * One row per course assessment: its schedule, topics and result, and a button that downloads
 * the assessment package, takes the test (AssessmentExam) or reviews it (ReviewActivity). The
 * package zip is stored under the name in the bean's path (the id appended) and unzipped beside
 * it, as the aptitude packages are.
 */
public class AssessmentDetailsListAdapter extends BaseAdapter {
	Context mContext;
	/**
	 * May be null. start() then launches from mContext in a new task instead.
	 */
	Activity mActivity;
	ArrayList<AssessmentBean> mList;
	String assign_type;
	/**
	 * Shared by every DownloadAssessment started from this adapter. It is set in onPreExecute and
	 * dismissed in onPostExecute.
	 */
	ProgressDialog progressDialog;

	public AssessmentDetailsListAdapter(Context context, ArrayList<AssessmentBean> list, String assign_type,
			Activity activity) {
		this.mContext = context;
		this.mList = list;
		this.assign_type = assign_type;
		this.mActivity = activity;
	}

	@Override
	public int getCount() {
		return mList.size();
	}

	@Override
	public Object getItem(int position) {
		return mList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	static class ViewHolder {
		TextView name, dates, info, toc, result;
		Button action;
	}

	@Override
	public View getView(int position, View view, ViewGroup parent) {
		ViewHolder holder;
		// Rows are recycled, so every view is set again below on each call, including visibility,
		// to clear what the previous bean left behind.
		if (view == null) {
			view = LayoutInflater.from(mContext).inflate(R.layout.assessment_details_listitem, parent, false);
			holder = new ViewHolder();
			holder.name = (TextView) view.findViewById(R.id.assess_name);
			holder.dates = (TextView) view.findViewById(R.id.assess_dates);
			holder.info = (TextView) view.findViewById(R.id.assess_info);
			holder.toc = (TextView) view.findViewById(R.id.assess_toc);
			holder.result = (TextView) view.findViewById(R.id.assess_result);
			holder.action = (Button) view.findViewById(R.id.assess_action);
			view.setTag(holder);
		} else {
			holder = (ViewHolder) view.getTag();
		}
		final AssessmentBean bean = mList.get(position);
		holder.name.setText(bean.get_Assessment_name());
		// A missing or empty start date hides the date line. The end date is shown only together
		// with a start date.
		boolean dated = bean.get_Assessment_start_date() != null && !bean.get_Assessment_start_date().equals("");
		holder.dates.setText(dated ? bean.get_Assessment_start_date() + " to " + bean.get_Assessment_end_date() : "");
		holder.dates.setVisibility(dated ? View.VISIBLE : View.GONE);
		holder.info.setText(bean.get_Assessment_no_of_question() + " Questions   " + bean.get_Assessment_duration()
				+ " Minutes   " + bean.get_Total_marks() + " Marks");
		holder.toc.setText(bean.get_Toc_list());
		final boolean taken = isTaken(bean);
		if (taken) {
			holder.result.setVisibility(View.VISIBLE);
			holder.result.setText("Marks " + bean.get_Marks_obtain() + "/" + bean.get_Total_marks() + "   Answered "
					+ bean.get_Total_answered() + "/" + bean.get_Total_question() + "   Time " + bean.get_Total_spend());
		} else {
			holder.result.setVisibility(View.GONE);
		}
		final String fileName = fileName(bean);
		// The package counts as downloaded only if its unzipped folder exists, named after the
		// local zip without ".zip". For example, ".../test7.zip" gives the folder "test7".
		final File folder = new File(AELUtil.getStoragePathAssessment(mContext) + fileName.replace(".zip", ""));
		// The label is chosen in the same order as the click handling below: missing folder, then
		// taken, then not yet taken.
		holder.action.setText(!folder.exists() ? "Download" : taken ? "Review" : "Take Test");
		holder.action.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Set on every click, before any branch, so these shared ids always name the row
				// pressed last.
				Common.assessment_id = bean.get_Assessment_id();
				Common.courseid = bean.get_Course_id();
				if (!folder.exists()) {
					if (Common.isOnline(mContext)) {
						new DownloadAssessment(bean).execute();
					} else {
						AELUtil.showAlert(mContext, "Sorry no internet connection ");
					}
				} else if (taken) {
					AELUtil.setPreference(mContext, "mDifference", false);
					Intent intent = new Intent(mContext, ReviewActivity.class);
					intent.putExtra("type", "AfterTestTaken");
					intent.putExtra("numQuestions", bean.get_Assessment_no_of_question());
					intent.putExtra("extractedFolder", folder.getPath());
					intent.putExtra("title", bean.get_Assessment_name());
					start(intent);
				} else if (expired(bean)) {
					AELUtil.showAlert(mContext, "This Assessment date is Expired");
				} else {
					// The test is started only after the user confirms. "No" just closes the
					// dialog.
					new AlertDialog.Builder(mContext)
							.setMessage("This test can be taken only once. Do you want to take the test now?")
							.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog, int id) {
									Intent intent = new Intent(mContext, AssessmentExam.class);
									intent.putExtra("extractedFolder", folder.getPath());
									intent.putExtra("duration", bean.get_Assessment_duration());
									intent.putExtra("no_of_ques", bean.get_Assessment_no_of_question());
									intent.putExtra("totalMarks", bean.get_Total_marks());
									intent.putExtra("display_name", bean.get_Assessment_name());
									start(intent);
								}
							}).setNegativeButton("No", null).show();
				}
			}
		});
		return view;
	}

	/**
	 * A null status, or any value other than "1" or a case-insensitive "success", counts as not
	 * taken.
	 */
	static boolean isTaken(AssessmentBean bean) {
		String status = bean.get_Test_status();
		return status != null && (status.equals("1") || status.equalsIgnoreCase("success"));
	}

	/**
	 * The text after the last "/" of the path. A path with no "/" is returned whole.
	 */
	static String fileName(AssessmentBean bean) {
		String path = bean.get_Assessment_path();
		return path.substring(path.lastIndexOf("/") + 1);
	}

	/** An assessment whose end date is before today can no longer be taken. */
	static boolean expired(AssessmentBean bean) {
		try {
			SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
			// Formatting and parsing today's date drops the time of day, so an end date equal to
			// today is not yet expired.
			Date today = format.parse(format.format(new Date()));
			return format.parse(bean.get_Assessment_end_date()).compareTo(today) < 0;
		} catch (Exception e) {
			// A missing or unreadable end date never blocks the test.
			return false;
		}
	}

	void start(Intent intent) {
		if (mActivity != null) {
			mActivity.startActivity(intent);
		} else {
			// Starting an activity from a context that is not an Activity needs
			// FLAG_ACTIVITY_NEW_TASK.
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			mContext.startActivity(intent);
		}
	}

	/**
	 * The server keeps the zip under its plain name; the local copy and its folder carry the
	 * assessment id, e.g. "test.zip" is stored as "test7.zip" and unzipped into "test7".
	 */
	class DownloadAssessment extends AsyncTask<Void, Void, Void> {
		AssessmentBean bean;
		boolean failed;
		/**
		 * The two folders this download may create, the unzipped name and the renamed one. On
		 * failure both are removed so that the row does not show as downloaded.
		 */
		File[] partial;

		DownloadAssessment(AssessmentBean bean) {
			this.bean = bean;
		}

		@Override
		protected void onPreExecute() {
			progressDialog = ProgressDialog.show(mContext, "", mContext.getResources().getString(R.string.downloading));
			progressDialog.setCancelable(false);
		}

		@Override
		protected Void doInBackground(Void... params) {
			try {
				String localName = fileName(bean);
				// The server path is the stored path with the id removed just before ".zip". With
				// id "7", ".../test7.zip" becomes ".../test.zip", and name is then "test".
				String url = bean.get_Assessment_path().replace(bean.get_Assessment_id() + ".zip", ".zip");
				String name = url.substring(url.lastIndexOf("/") + 1, url.lastIndexOf("."));
				String dir = AELUtil.getStoragePathAssessment(mContext);
				partial = new File[] { new File(dir + name), new File(dir + localName.replace(".zip", "")) };
				// Creates the storage folder, and any parents, before the zip is written into it.
				new File(dir).mkdirs();
				InputStream input = new URL(url).openStream();
				try {
					OutputStream output = new FileOutputStream(dir + localName);
					try {
						// Copies in 1 KB chunks until read returns -1 at the end of the stream.
						// The finally blocks close both streams even when the copy fails.
						byte[] data = new byte[1024];
						int count;
						while ((count = input.read(data)) != -1) {
							output.write(data, 0, count);
						}
					} finally {
						output.close();
					}
				} finally {
					input.close();
				}
				// Unzips into the storage folder itself, where the archive is expected to produce
				// a folder called name.
				Common.Unzip(new FileInputStream(dir + localName), dir);
				File extracted = new File(dir + name);
				// Renames only when the names differ, for example "test" to "test7". When the id
				// is not part of the path the names match and nothing is renamed.
				if (!name.equals(localName.replace(".zip", ""))) {
					extracted.renameTo(new File(dir + localName.replace(".zip", "")));
				}
			} catch (Exception e) {
				e.printStackTrace();
				failed = true;
				// partial is still null when the failure happens before it is set, such as on a
				// bad path, and then nothing is deleted.
				if (partial != null) {
					for (File f : partial) {
						deleteRecursive(f);
					}
				}
			}
			return null;
		}

		/**
		 * Deletes the contents depth-first, because a folder can only be deleted once it is empty.
		 * A plain file has no children and is deleted directly.
		 */
		private void deleteRecursive(File file) {
			File[] children = file.listFiles();
			if (children != null) {
				for (File child : children) {
					deleteRecursive(child);
				}
			}
			file.delete();
		}

		@Override
		protected void onPostExecute(Void result) {
			// The dialog is closed first, so the failure alert is not hidden behind it.
			if (progressDialog.isShowing()) {
				progressDialog.dismiss();
			}
			if (failed) {
				AELUtil.showAlert(mContext, "Download failed. Please try again.");
			}
			// Runs after both success and failure, so each row's button is worked out again from
			// whether its folder now exists.
			notifyDataSetChanged();
		}
	}
}
