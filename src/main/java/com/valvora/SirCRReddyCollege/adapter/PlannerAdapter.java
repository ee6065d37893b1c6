/*
 * Binds planner entries into list rows that show topic names, a planned date and a status image,
 * each with pre- and post-assessment buttons. A button tap stores the assessment type in
 * preferences and opens a dialog kept in PlannerActivity's static field. That dialog's OK button
 * validates the fields, copies them into preferences and builds a JSON request for
 * SubmitAssessMentTask. The task submits the request off the UI thread, reads a nested status from
 * the reply, and shows an alert only on "success". State passes through preferences, the static
 * EditText fields and the getStatus field, so initDialog must run before checkValidation or
 * sendRequest can read those fields.
 */
package com.valvora.SirCRReddyCollege.adapter;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.AsyncTask;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.valvora.SirCRReddyCollege.PlannerActivity;
import com.valvora.SirCRReddyCollege.R;
import com.valvora.SirCRReddyCollege.bean.PlannerBean;
import com.valvora.SirCRReddyCollege.net.LektzService;
import com.valvora.SirCRReddyCollege.util.AELUtil;

import java.util.ArrayList;

import org.json.JSONObject;

@SuppressLint("ViewHolder")
public class PlannerAdapter extends BaseAdapter{

	private ArrayList<PlannerBean> planner_list;
	private PlannerActivity context = null;
	private LayoutInflater inflater = null;
	ViewHolder v_holder;
	ViewHolder holder = null;
	PlannerBean pl_bean;
	private String appendId = "";
	public static EditText mTitle;
	public static EditText mNoOfQues;
	public static EditText mStartDate;
	public static EditText mEndDate;
	public static EditText mDuration;
	private String getStatus;
	private String assType;
	TextView assess_alert_title;
	public static Button pop_up_ok,pop_up_cancel;
	
	/**
	 * Keeps the caller's list rather than a copy, so changes the caller makes to it show up on the
	 * next getView.
	 */
	public PlannerAdapter( PlannerActivity context,ArrayList<PlannerBean> planner_obj) {
		this.context =context;
		this.planner_list = planner_obj;
		inflater = LayoutInflater.from(context);
	}
	@Override
	public int getCount() {
		return planner_list.size();
	}
	@Override
	public Object getItem(int position) {
		
		return position;
	}

	@Override
	public long getItemId(int position) {
		
		return planner_list.size();
	}
	/**
	 * Caches the row's views once per inflated layout, so a reused row skips the findViewById
	 * lookups.
	 */
	class ViewHolder {
		TextView text_toc;
		TextView text_date;
		Button pre;
		Button post;
		ImageView status;
		
	}

	@SuppressLint("InflateParams")
	public View getView(int position, View convertView, ViewGroup parent) {
		holder = null;
		// A null convertView means the list has no row to reuse, so a new layout is inflated and
		// its holder is stored as the view's tag. Otherwise the holder is read back from the tag.
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = inflater.inflate(
					R.layout.preassesment_listview, null);

			holder.text_toc = (TextView) convertView
					.findViewById(R.id.text_toc_view);
			holder.text_date = (TextView) convertView
					.findViewById(R.id.text_toc_date);
			holder.pre = (Button) convertView.findViewById(R.id.preassessment);
			holder.post = (Button) convertView.findViewById(R.id.post_assessment);
			holder.status = (ImageView) convertView.findViewById(R.id.status_image);
			convertView.setTag(holder);
			v_holder = holder;
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
			// Set on every bind, so a recycled view gets these handlers back before the status
			// branches below replace one of them.
			holder.pre.setOnClickListener(new View.OnClickListener()
			{
				@Override
				public void onClick(View v) 
				{
					// "0" marks a pre-assessment; sendRequest later reads this preference back as
					// asmntType.
					AELUtil.setPreference(context, "assType", "0");
					initDialog("Pre-Assessment");
				}
			});
			holder.post.setOnClickListener(new View.OnClickListener()
			{
				@Override
				public void onClick(View v) {
					
					// "1" marks a post-assessment, and the dialog title is chosen to match.
					AELUtil.setPreference(context, "assType", "1");
					initDialog("Post-Assessment");
				}
			});
		   
		 pl_bean = planner_list.get(position);
		 // bind this row's holder and bean, not whichever row was bound last
		 final ViewHolder rowHolder = holder;
		 final PlannerBean rowBean = pl_bean;
		 
		  holder.status.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				
				// Marks the image as completed at once, before the status update for this entry's
				// planned ID is sent.
				rowHolder.status.setBackgroundResource(R.drawable.completed);
				LektzService service = new LektzService(context);
				service.UpdatePlannerStatus(rowBean.getPlannedID());
				
			}
		});
		 
		// The ID list is rebuilt from empty here because appendId is a field that would otherwise
		// keep the previous row's text.
		appendId = "";
		String tocNames = "";
		// Every entry, including the last, ends with a newline: names ["A","B"] give "A\nB\n" and
		// IDs [5,7] give "5\n7\n".
		for (int i = 0; i < pl_bean.getToc_name().size(); i++)
			tocNames += pl_bean.getToc_name().get(i) + "\n";
		for (int i = 0; i < pl_bean.getToc_id().size(); i++)
		{
			appendId += pl_bean.getToc_id().get(i) + "\n";	
		}
		
		// Rewritten on every bind, so the preference holds the IDs of the row bound most recently.
		AELUtil.setPreference(context, "TOCID", appendId);
		
		holder.text_toc.setText(tocNames);		
		holder.text_date.setText("Planned On " + pl_bean.getDate());
		String statu = pl_bean.getStatus();
		System.out.println(statu + "STATUS");
		// Status "0" shows pending and blocks post-assessment; "1" shows completed and blocks
		// pre-assessment. Any other value leaves the recycled view's image as it
		// was. A null status throws here.
		if (statu.equals("0"))
		{
			holder.status.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.pending));
			
			// Replaces the post listener on this view until the view is bound again.
			holder.post.setOnClickListener(new View.OnClickListener()
			{
				@Override
				public void onClick(View v) 
				{
					AlertDialog.Builder builder1 = new AlertDialog.Builder(context);
					builder1.setTitle("Alert Message");
					builder1.setMessage("Cannot Create Post Assessment");
					builder1
							.setNeutralButton("OK",
									new DialogInterface.OnClickListener() 
									{

										public void onClick(DialogInterface dialog, int which) {
											dialog.dismiss();
										}
									});

					builder1.show();
				}
			});
		}
		else if(statu.equals("1"))
		{
			holder.status.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.completed));
			holder.pre.setOnClickListener(new View.OnClickListener()
			{
				@Override
				public void onClick(View v) 
				{
					AlertDialog.Builder builder1 = new AlertDialog.Builder(context);
					builder1.setTitle("Alert Message");
					builder1.setMessage("Cannot Create Pre Assessment");
					builder1
							.setNeutralButton("OK",
									new DialogInterface.OnClickListener() 
									{

										public void onClick(DialogInterface dialog, int which) {
											dialog.dismiss();
										}
									});

					builder1.show();
				}
			});
		}
		return convertView;
	}
	/**
	 * Creates a new dialog on each call and stores it in PlannerActivity's static field. The
	 * static EditText and button fields are then pointed at this dialog's views, which
	 * checkValidation and sendRequest read later.
	 */
	private void initDialog(String title) {
		PlannerActivity.pre_assess_dialog = new Dialog(context);
		if (PlannerActivity.pre_assess_dialog != null)
		{
			PlannerActivity.pre_assess_dialog.dismiss();
		}
		// The window feature must be requested before setContentView, or the dialog framework
		// throws.
		PlannerActivity.pre_assess_dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		PlannerActivity.pre_assess_dialog.setContentView(R.layout.prepop1);
		// The dialog is shown before its views are looked up, and those views come from the layout
		// set just above.
		PlannerActivity.pre_assess_dialog.show();
		mTitle = (EditText) PlannerActivity.pre_assess_dialog.findViewById(R.id.editTextDialogUserInput);
		mNoOfQues = (EditText) PlannerActivity.pre_assess_dialog.findViewById(R.id.editText3);
		mStartDate = (EditText) PlannerActivity.pre_assess_dialog.findViewById(R.id.editText1);
		mEndDate = (EditText) PlannerActivity.pre_assess_dialog.findViewById(R.id.editText2);
		mDuration = (EditText) PlannerActivity.pre_assess_dialog.findViewById(R.id.edit_duration);
		pop_up_ok = (Button) PlannerActivity.pre_assess_dialog.findViewById(R.id.pre_assess_popup_ok);
		pop_up_cancel = (Button) PlannerActivity.pre_assess_dialog.findViewById(R.id.pre_assess_popup_cancel);
		assess_alert_title = (TextView) PlannerActivity.pre_assess_dialog.findViewById(R.id.announce_p_title);
		assess_alert_title.setText(title);
		
		mStartDate.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				// The start and end fields open dialogs that the activity owns through showDialog,
				// rather than accepting typed input.
				context.showDialog(1003);
				
			}
		});
		mEndDate.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				context.showDialog(1004);
				
			}
		});
		pop_up_ok.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v) 
			{
				checkValidation();
			}
		});
		pop_up_cancel.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v) 
			{
				PlannerActivity.pre_assess_dialog.dismiss();
			}
		});
	  
	}
	/**
	 * Checks that start date, end date, title and question count are filled in. Duration is not
	 * checked, so an empty duration is sent as an empty string.
	 */
	private void checkValidation() 
	{
		if (mStartDate.getText().toString().equals("") || mEndDate.getText().toString().equals("")
				|| mTitle.getText().toString().equals("") ||mNoOfQues.getText().toString().equals("") )
		{
			Toast.makeText(context, "All the Fields Are Mandotary",Toast.LENGTH_LONG).show();
		} 
		else if (mStartDate.getText().toString().equals("") && mEndDate.getText().toString().equals(""))
		{
			sendRequest();
		} 
		else if (PlannerActivity.date1.compareTo(PlannerActivity.date2) > 0)
		{
			Toast.makeText(context, "EndDate Shouldn't Be More",Toast.LENGTH_LONG).show();
		} 
		else 
		{
			sendRequest();
		}

	}
	/**
	 * Each field value is written to preferences and then read back into the JSON, so the request
	 * always carries the values just stored.
	 */
	private void sendRequest() {
		AELUtil.setPreference(context, "MTitle", mTitle.getText().toString());
		AELUtil.setPreference(context, "MStartDate", mStartDate.getText().toString());
		AELUtil.setPreference(context, "MEndDate", mEndDate.getText().toString());
		AELUtil.setPreference(context, "MQuestions", mNoOfQues.getText().toString());
		// The dialog closes before the request starts, so the progress dialog appears alone.
		PlannerActivity.pre_assess_dialog.dismiss();

		try {
			JSONObject ja = new JSONObject();
			System.out.println(AELUtil.getPreference(context,"assType",""));
			ja.put("asmntType",AELUtil.getPreference(context, "assType", ""));
			ja.put("title",AELUtil.getPreference(context,"MTitle",""));
			ja.put("startDate",AELUtil.getPreference(context,"MStartDate",""));
			ja.put("endDate",AELUtil.getPreference(context, "MEndDate",""));
			ja.put("numQues", AELUtil.getPreference(context, "MQuestions",""));
			// Duration is read from the duration field.
			ja.put("duration", mDuration.getText().toString());
			new SubmitAssessMentTask(context, ja).execute();

		} catch (Exception e) {
			e.printStackTrace();
		}

	}
	/**
	 * Runs one submission: onPreExecute shows a progress dialog on the UI thread, doInBackground
	 * calls the service, and onPostExecute closes the dialog and reports the result.
	 */
	public class SubmitAssessMentTask extends AsyncTask<Void, Void, Void> 
	{
		Context context = null;
		ProgressDialog pd;
		JSONObject json = null;

		public SubmitAssessMentTask(Context context, JSONObject json) 
		{
			this.context = context;
			this.json = json;
		}

		@Override
		protected void onPreExecute() 
		{
			super.onPreExecute();
			try {
				pd = new ProgressDialog(context);
				// Not cancelable, so the user cannot dismiss it while the request is in flight.
				pd.setCancelable(false);
				pd.setMessage("Loading...");
				pd.show();
			} catch (Exception e) {
				e.printStackTrace();
			}

		}

		@Override
		protected Void doInBackground(Void... params) 
		{
			System.out.println("ResponseSam" + json);
			LektzService service = new LektzService(context);
			// Runs on a background thread. A null response skips parsing and leaves getStatus
			// null, so no alert follows.
			String response = service.SubmitAssesment(json);
			System.out.println("ResponseSam" + response);
			getStatus = null;
			if (null != response) {
				try {
					// Expects nested JSON: output is itself a JSON string whose Result is another
					// JSON string holding status. Any missing layer throws, is logged, and leaves
					// getStatus unset.
					JSONObject json = new JSONObject(response);
					JSONObject object = new JSONObject(json.getString("output"));
					String output = object.getString("Result");
					JSONObject getJson = new JSONObject(output);
					// Written to the adapter's field from the background thread and read in
					// onPostExecute; it is cleared before each parse.
					getStatus = getJson.getString("status");

				} catch (Exception exception) {
					exception.printStackTrace();
				}
			}
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);
			if (pd.isShowing()) {
				pd.dismiss();
			}

			System.out.println("ResponseSam" + getStatus);
			// Only the exact, case-sensitive "success" shows the alert. A null status, a parse
			// failure or any other value shows nothing. Calling equals on the literal avoids a
			// NullPointerException when getStatus is null.
			if ("success".equals(getStatus)) 
			{
				AlertDialog.Builder builder = new AlertDialog.Builder(context);
				builder.setTitle("Messaage");
				builder.setMessage("Assesment Created Succesfully");
				builder.setPositiveButton("OK",new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog,int which) {
								dialog.dismiss();
							}
						});
				builder.show();
			}
		}
	}
	
}
