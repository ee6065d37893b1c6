/*
 * Collects a title, start and end dates, a question count and a duration for an assessment, then
 * posts them and reports the server's reply. onCreate reads the assessment type and a date from
 * the launching intent, prefills one date field, stores the initial field texts as preferences and
 * wires the submit button. Submit checks that every field is filled, builds a JSON object from the
 * fields plus the stored course and TOC ids, and hands it to PrePostAsyncTask, which sends it off
 * the UI thread and shows a dialog or toast based on the reply. The two date-picker listeners
 * write picked dates into the date fields and share the year, month and day fields with
 * getCalendar.
 */
package com.valvora.SirCRReddyCollege;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.Toast;

import com.valvora.SirCRReddyCollege.exceptionHandler.ExceptionHandler;
import com.valvora.SirCRReddyCollege.net.LektzService;
import com.valvora.SirCRReddyCollege.util.AELUtil;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

public class PrePostAssesmentActivity extends Activity {
	
	/**
	 * The five input fields read by submit; all of them must hold non-empty text before a post is
	 * built.
	 */
	EditText mTitle,mStartdate,mEnd_date,mNoOfQues,mDuration;
	Button submit;
	private Calendar c;
	/**
	 * Year, month (zero-based, as Calendar and DatePicker use) and day that the date pickers open
	 * at; getCalendar sets them to today, and each picker listener overwrites them with the picked
	 * date, so the next picker opens there.
	 */
	private int myear,mmonth,mday;
	/**
	 * Ids handled by onCreateDialog: DATE_DIALOG_ID1 builds the start-date picker and
	 * DATE_DIALOG_ID2 builds the end-date picker.
	 */
	private static final int DATE_DIALOG_ID1 = 1000;
	private static final int DATE_DIALOG_ID2 = 1001;
	ProgressDialog pd;
	/**
	 * string_date is the date passed in by the intent; start_date_value and end_date_value hold
	 * the last text written by each picker; error_message is written by the background task and
	 * read in onPostExecute.
	 */
	String string_date,assType,title,start_date,end_date,no_of_ques,tocID,courseId,duration,start_date_value,end_date_value,error_message;
	SimpleDateFormat formatter;
	Date date1, date2;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.prepop1);
		initUI();
		Intent i=getIntent();
		assType=i.getStringExtra("AssValue");
		string_date=i.getStringExtra("date");
		// This must run before any date dialog is created, since the pickers open at myear, mmonth
		// and mday.
		getCalendar();
		// Type "0" prefills the end date and type "1" prefills the start date with the intent
		// date; any other type prefills neither. The AssValue extra must be present, because
		// equals is called on it.
		if(assType.equals("0"))
			mEnd_date.setText(string_date);
		else if(assType.equals("1"))
			mStartdate.setText(string_date);
		
		System.out.println(assType);
		// These reads happen before the user types anything, so the stored preferences hold only
		// the prefilled date or empty text. Each value comes from its own field.
		title=mTitle.getText().toString();
		start_date=mStartdate.getText().toString();
		end_date=mEnd_date.getText().toString();
		no_of_ques=mNoOfQues.getText().toString();
		duration=mDuration.getText().toString();
		
		// These stored ids go into every post; when none was saved, an empty string is sent.
		tocID = AELUtil.getPreference(getApplicationContext(),"TOCID", "");
		courseId = AELUtil.getPreference(getApplicationContext(),"BookID", "");
		
		AELUtil.setPreference(getApplicationContext(), "Title", title);
		AELUtil.setPreference(getApplicationContext(), "StartDate", start_date);
		AELUtil.setPreference(getApplicationContext(), "EndDate", end_date);
		AELUtil.setPreference(getApplicationContext(), "Questions", no_of_ques);
		AELUtil.setPreference(getApplicationContext(), "Duration", duration);
		
		System.out.println(title);
		System.out.println(no_of_ques);
		System.out.println(duration);
		
		submit.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				JSONObject objpost = null;
				try {

					// The dialog shows when any of the five fields is empty. The post goes ahead
					// only when all of them are filled.
					if(mTitle.getText().toString().equals("") || mDuration.getText().toString().equals("") || mEnd_date.getText().toString().equals("") || mNoOfQues.getText().toString().equals("") || mStartdate.getText().toString().equals(""))
					{
						AlertDialog.Builder builder = new AlertDialog.Builder(PrePostAssesmentActivity.this);
						builder.setTitle("Error Message");
						builder.setMessage("All Fileds Are Mandatory!");
						builder.setNeutralButton("OK", new DialogInterface.OnClickListener() {              
							@Override
							public void onClick(DialogInterface dialog, int which) {

								dialog.cancel();
							}
						});

						builder.show();
					}
					else{
						objpost=new JSONObject();
						try {
							objpost.put("asmntType",assType);
	                        objpost.put("courseId",courseId);
	                        objpost.put("userId",AELUtil.getPreference(getApplicationContext(), "UserId", 0));
	                        objpost.put("tocId",tocID);
	                        objpost.put("title",mTitle.getText().toString());
	                        // These branches choose startDate and endDate from the intent date or
	                        // the fields. The two puts after them replace both keys, because
	                        // JSONObject.put overwrites an existing key, so the values sent are
	                        // the texts of the two date fields.
	                        if(assType.equals("0"))
	                        	objpost.put("startDate",string_date);
	                        else
	                        	objpost.put("startDate",mStartdate.getText().toString());
	                        if(assType.equals("1"))
	                        	objpost.put("endDate",string_date);
	                        else
	                        	objpost.put("endDate",mEnd_date.getText().toString());
	                        objpost.put("startDate",mStartdate.getText().toString());
	                        objpost.put("endDate",mEnd_date.getText().toString());
	                        objpost.put("numQues",mNoOfQues.getText().toString());
	                        objpost.put("duration",mDuration.getText().toString());
	                        
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}
				} catch (Exception e) {
					e.printStackTrace();
				}

				// This runs only when the form was filled and objpost was built.
				if(objpost!=null)
					new PrePostAsyncTask(getApplicationContext(),objpost).execute();
			}
		});

		try{
			// Installs a handler for uncaught exceptions on every thread of the process that has
			// no handler of its own; a failure to install it is ignored.
			Thread.setDefaultUncaughtExceptionHandler(new ExceptionHandler(this.getApplicationContext()));
		}catch(Exception e){
			//ignore
		}
	}
	
	private void initUI(){
		mTitle=(EditText)findViewById(R.id.editTextDialogUserInput);
		mStartdate=(EditText)findViewById(R.id.editText1);
		mEnd_date=(EditText)findViewById(R.id.editText2);
		mNoOfQues=(EditText)findViewById(R.id.editText3);
		mDuration=(EditText)findViewById(R.id.edit_duration);
		submit=(Button)findViewById(R.id.pre_assess_popup_ok);
		formatter = new SimpleDateFormat("yyyy-mm-dd", Locale.ENGLISH);
	}
	
	@SuppressWarnings("deprecation")
	@Override
	protected Dialog onCreateDialog(int id) {
		// Only the two date ids build a dialog; any other id returns null.
		switch (id) {
		case DATE_DIALOG_ID1:
			DatePickerDialog dialog1=new DatePickerDialog(this, pickerListener1, myear, mmonth, mday);
			// Blocks days before today; the one-second step back keeps the current day at or after
			// the minimum.
			dialog1.getDatePicker().setMinDate(System.currentTimeMillis() - 1000);
			return dialog1;

		case DATE_DIALOG_ID2:
			DatePickerDialog dialog2=new DatePickerDialog(this, pickerListener2, myear, mmonth, mday);
			dialog2.getDatePicker().setMinDate(System.currentTimeMillis() - 1000);
			return dialog2;
		}
		return null;
	}

	/**
	 * Start-date listener. For type "1" it puts back the intent date, whatever was picked.
	 * Otherwise it writes the year, "-", a literal "0", the month plus one, "-", the day and a
	 * trailing space, so month index 2 gives "03". The text is then parsed into date1, and a parse
	 * failure is only printed.
	 */
	private DatePickerDialog.OnDateSetListener pickerListener1 = new DatePickerDialog.OnDateSetListener() {

		public void onDateSet(DatePicker view, int year, int month, int day) {

			myear = year;
			mmonth = month;
			mday = day;
			if(assType.equalsIgnoreCase("1")){
				mStartdate.setText(string_date); 
				start_date_value=mStartdate.getText().toString();
			}
			else{
				mStartdate.setText(new StringBuilder().append(myear).append("-").append("0").append(mmonth + 1).append("-").append(mday).append(" ")); 
				start_date_value=mStartdate.getText().toString();
			}
			try {
				date1 = formatter.parse(start_date_value);
			}
			catch (ParseException e) {
				e.printStackTrace();
			}
			System.out.println(start_date_value);
		}
	};

	/**
	 * End-date listener, the mirror of the start-date one. Type "0" keeps the intent date;
	 * otherwise the picked date is written with no zero added, so month index 2 gives "3". The
	 * text is then parsed into date2.
	 */
	private DatePickerDialog.OnDateSetListener pickerListener2 = new DatePickerDialog.OnDateSetListener() {

		public void onDateSet(DatePicker view, int year, int month, int day) {
			myear = year;
			mmonth = month;
			mday = day;
			if(assType.equalsIgnoreCase("0")){
				mEnd_date.setText(string_date);
				end_date_value=mEnd_date.getText().toString();
			}
			else{
				mEnd_date.setText(new StringBuilder().append(myear).append("-").append(mmonth + 1).append("-").append(mday).append(" "));
				end_date_value=mEnd_date.getText().toString();
			}
			try {
				date2 = formatter.parse(end_date_value);
			}
			catch (ParseException e) {
				e.printStackTrace();
			}
			System.out.println(end_date_value);
		}
	};

	private void getCalendar()
	{
		c = Calendar.getInstance();
		myear = c.get(Calendar.YEAR);
		mmonth = c.get(Calendar.MONTH);
		mday = c.get(Calendar.DAY_OF_MONTH);
	}
	
	/**
	 * Sends the built object off the UI thread. onPreExecute shows a progress dialog that cannot
	 * be cancelled, doInBackground posts the object and reads the reply, and onPostExecute closes
	 * the dialog and reports the result. It writes the activity's pd and error_message fields.
	 */
	class PrePostAsyncTask extends AsyncTask<Void, Void, Void> {

		/**
		 * Application context from the caller, used for the service call and the toasts.
		 */
		Context ctx;
		JSONObject json;
		// Set only when this task's reply says success, so a failed post is not reported as posted.
		boolean posted;
		public PrePostAsyncTask(Context context,JSONObject o) {
			ctx=context;
			json=o;
		}

		protected void onPreExecute() {
			super.onPreExecute();
			try{
				pd= new ProgressDialog(PrePostAssesmentActivity.this);
				pd.setCancelable(false);
				pd.setMessage("Loading");
				pd.show();

			}catch (Exception e) {
				e.printStackTrace();
			}
		}

		protected Void doInBackground(Void... params) {
			try {
				
				// Logs the payload. If any of these keys is missing, getString throws and the
				// outer catch skips the request entirely.
				System.out.println(" {\"addAssessmentData\":{"
						+"\"asmntType\":\""+json.getString("asmntType")+"\","
						+"\"tocId\":\""+json.getString("tocId") +"\","
						+"\"courseId\":\""+json.getString("courseId") +"\","
						+"\"title\":\""+json.getString("title")+"\","
						+"\"startDate\":\""+json.getString("startDate") +"\","
						+"\"endDate\":\""+json.getString("endDate") +"\","
						+"\"numQues\":\""+json.getString("numQues") +"\","
						+"\"duration\":\""+json.getString("duration") +"\"}}");


				String jsonresponse=new LektzService(ctx).PrePostAssesment(json);
				System.out.println(jsonresponse);
				try {
					// The reply is nested: "output" holds a JSON string whose "Result" holds
					// another JSON string with "ErrorMessage" and "status", so each level is
					// parsed from text. ErrorMessage is read first, so a reply without it throws
					// before status is checked, and posted stays false.
					JSONObject jsonobject=new JSONObject(jsonresponse);
					String value=null;
					value=jsonobject.getString("output");
					JSONObject jsonobject1=new JSONObject(value);
					String s_n=jsonobject1.getString("Result");
					JSONObject j2=new JSONObject(s_n);
					error_message=j2.getString("ErrorMessage");
					posted="success".equalsIgnoreCase(j2.getString("status"));
					
				} catch (Exception e) {
					e.printStackTrace();
				}


			} catch (Exception e) {

				e.printStackTrace();
			}
			return null;
		}

		protected void onPostExecute(Void v){
			super.onPostExecute(v);

			// pd is the activity field set in onPreExecute; it is cancelled here on the UI thread.
			if(pd.isShowing()){
				pd.cancel();
			}
			// error_message stays null when the request or its parsing failed
			if("No Sufficient Question Available".equals(error_message)){
				// These two ErrorMessage texts get their own dialogs and are checked before
				// posted, so either one takes precedence even over a success status.
				AlertDialog.Builder builder = new AlertDialog.Builder(PrePostAssesmentActivity.this);
				builder.setTitle("Error Message");
				builder.setMessage("NO SUFFICIENT DATA AVAILABLE!");
				builder.setNeutralButton("OK", new DialogInterface.OnClickListener() {              
					@Override
					public void onClick(DialogInterface dialog, int which) {

						dialog.cancel();
					}
				});

				builder.show();   
			}else if("Assessment data missing".equals(error_message)){
				AlertDialog.Builder builder = new AlertDialog.Builder(PrePostAssesmentActivity.this);
				builder.setTitle("Error Message");
				builder.setMessage("PLEASE ENTER VALID ASSESSMENT DATA!");
				builder.setNeutralButton("OK", new DialogInterface.OnClickListener() {              
					@Override
					public void onClick(DialogInterface dialog, int which) {

						dialog.cancel();
					}
				});

				builder.show();   
			}else if(posted){
				Toast.makeText(ctx, "Posted", Toast.LENGTH_LONG).show();
			}else{
				// A failed request, or an error reply with no dialog of its own.
				Toast.makeText(ctx, "Unable to post the assessment", Toast.LENGTH_LONG).show();
			}
		}

	}

}
