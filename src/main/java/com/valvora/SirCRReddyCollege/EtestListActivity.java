/*
 * Shows the e-tests for the subject held in Common and keeps that list in static fields shared
 * with other code. Each resume or pull-to-refresh starts one of two AsyncTasks, chosen by the
 * "role_user" preference: DownloadJSON calls eTest and DownloadJSON1 calls eTestFaculty. Each task
 * fetches JSON from LektzService when online and overwrites a general.json cache, or reads that
 * cache when offline. It then parses the nested JSON into EtestBean lists and, on the main thread,
 * builds an EtestListAdapter when at least one test was found. onPause and onBackPressed cancel
 * the tasks. The static progress_functions runs a ten-second footer progress bar that ends by
 * refreshing the adapter.
 */
package com.valvora.SirCRReddyCollege;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.valvora.SirCRReddyCollege.adapter.EtestListAdapter;
import com.valvora.SirCRReddyCollege.bean.EtestBean;
import com.valvora.SirCRReddyCollege.exceptionHandler.ExceptionHandler;
import com.valvora.SirCRReddyCollege.net.LektzService;
import com.valvora.SirCRReddyCollege.util.AELUtil;
import com.valvora.SirCRReddyCollege.util.Common;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 
 * List of Tests
 * 
 */
@SuppressLint("DefaultLocale")
public class EtestListActivity extends AppCompatActivity implements SwipeRefreshLayout.OnRefreshListener{
	/**
	 * Handlers created only on the online path of onResume/onRefresh, so they stay null until
	 * then; the cancel paths null-check them before calling removeCallbacks.
	 */
	private Handler book_sync_handler, book_sync_handler1;
	/**
	 * Static panels: a second instance of this activity overwrites these references, and they stay
	 * reachable without an activity reference.
	 */
	public static RelativeLayout verbality_details, aptitude_details,no_test_details; 
	public static ArrayList<String> questionsId;
	/**
	 * inst_id is passed to both service calls; mResponse holds the raw response text that is
	 * written to the cache file.
	 */
	String inst_id = "", mResponse = "",userId="", subject_position = "",
			sub_name = "",extractedFolder="",sub_id="";
	ArrayList<String> questions;
	File dir,dir1;
	EtestBean bean;
	/**
	 * Filled by the background tasks and cleared at the start of each load: subject beans, a flat
	 * list of every test, and (student path only) the tests that carry a report.
	 */
	public static ArrayList<EtestBean> meTestArrlist, mSubjArrList,mReportArrList;
	/**
	 * Parsed from Common.subject_position in onCreate and passed unchanged to the adapter.
	 */
	int sub_pos=0;
	CustomFullLengthListView listview;
	HashMap<String, List<String>> QuestionId, answers, answersOption;
	HashMap<String, List<String>> answers_id;
	private int NoofResultsFound;
	/**
	 * Static so that the static progress_functions can reach the footer widgets without an
	 * activity instance.
	 */
	public static ProgressBar pbDownloadProgress;
	public static int progressStatus;
	public static TextView tvDownloadPercent;
    /**
     * A no-argument Handler binds to the looper of the thread that first initializes this class;
     * progress_functions posts UI updates through it from its worker thread.
     */
    public static Handler handler = new Handler();
    public static	RelativeLayout rlFooter;
	public static EtestListAdapter etestadapter;
	/**
	 * Replaced on the offline path with the cached general.json location before it is checked.
	 */
	File file1 = new File("");

    private SwipeRefreshLayout swipeRefreshLayout;
    /**
     * Kept as fields so that back, ivBack and onPause can cancel the current load; an AsyncTask
     * can execute only once, so each load creates a new instance.
     */
    DownloadJSON SyncBooks = null;
   	DownloadJSON1 SyncBooks1= null;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Recreates the static lists on every creation, binds the views, hides search and both
		// detail panels and wires the listeners; loading starts in onResume, which always follows
		// onCreate.
		super.onCreate(savedInstanceState);
		setContentView(R.layout.etest_listview);
		mSubjArrList = new ArrayList<EtestBean>();
		meTestArrlist = new ArrayList<EtestBean>();
		mReportArrList = new ArrayList<EtestBean>();
		questions = new ArrayList<String>();
		questionsId = new ArrayList<String>();
		answersOption = new HashMap<>();
		setSupportActionBar((Toolbar)findViewById(R.id.toolbar));
		getSupportActionBar().setDisplayShowHomeEnabled(false);
		getSupportActionBar().setDisplayShowTitleEnabled(false);
		listview = (CustomFullLengthListView) findViewById(R.id.listView1);
		final ImageView ivBack = (ImageView) findViewById(R.id.ivBack);
		TextView tvTitle = (TextView) findViewById(R.id.tvTitle);
		ImageView search = (ImageView) findViewById(R.id.search);
		no_test_details = (RelativeLayout)findViewById(R.id.no_test_details);
		aptitude_details = (RelativeLayout)findViewById(R.id.aptitude_details);
		verbality_details = (RelativeLayout)findViewById(R.id.verbality_details);
		rlFooter = (RelativeLayout) findViewById(R.id.rlFooter);
		pbDownloadProgress = (ProgressBar) findViewById(R.id.pbDownloadProgress);
		tvDownloadPercent = (TextView)findViewById(R.id.tvDownloadPercent);
		search.setVisibility(View.GONE);
		aptitude_details.setVisibility(View.GONE);
		// Created here so that the back button finds non-null tasks even if pressed before
		// onResume; onResume replaces them before executing.
		SyncBooks = new DownloadJSON();
		SyncBooks1 = new DownloadJSON1();
		verbality_details.setVisibility(View.GONE);
		ivBack.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// Stops the spinner, calls each task's onCancelled (which clears the spinner and
				// sets is_cancel), removes any scheduled runnables and closes the screen.
				if (swipeRefreshLayout != null )
				{
					swipeRefreshLayout.setRefreshing(false);
				}
				if(SyncBooks != null) { SyncBooks.onCancelled();
				}
				if(book_sync_handler != null) {

					book_sync_handler.removeCallbacks(etest_runnable);
				}
				if(SyncBooks1 != null) { SyncBooks1.onCancelled();
				}
				if(book_sync_handler1 != null) {
					book_sync_handler1.removeCallbacks(etest_runnable1);
				}
				finish();
			}
		});
		aptitude_details.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				// Both panels open AptitudeActivity and differ only in the "type" extra: "Apt"
				// here, "Lang" for the verbality panel.
				Intent in = new Intent(EtestListActivity.this, AptitudeActivity.class);
				in.putExtra("type", "Apt");
				startActivity(in);
			} 
		});
		verbality_details.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				Intent in = new Intent(EtestListActivity.this, AptitudeActivity.class);
				in.putExtra("type", "Lang");
				startActivity(in);
			}
		});
		// The subject context comes from static fields in Common, not from the intent.
		inst_id = Common.UNIV_COLL_ID;
		getIntent().getExtras();
		getIntent().getExtras();
		subject_position =Common.subject_position;
		sub_name = Common.subject_name;
		// Integer.parseInt throws NumberFormatException for null, "" or non-digits, which would
		// end onCreate; "3" gives sub_pos 3.
		sub_pos =Integer.parseInt(subject_position);
		sub_id =Common.subject_id;
		tvTitle.setText(sub_name);
        // Separate cache directories for the two task types; each holds its own general.json, so
        // one role never reads the other's cache.
        dir = new File(AELUtil.getStoragePathEtest(EtestListActivity.this));
        dir1 = new File(AELUtil.getStoragePathEtestFaculty(EtestListActivity.this));
        try
		{
			// Installs ExceptionHandler as the process-wide default for uncaught exceptions on any
			// thread; a failure to install is ignored.
			Thread.setDefaultUncaughtExceptionHandler(new ExceptionHandler(this.getApplicationContext()));
		}
		catch (Exception e)
		{
		}
        swipeRefreshLayout = findViewById(R.id.swipe_refresh_layout);
        // Registering the activity as listener routes pull-to-refresh to onRefresh.
        swipeRefreshLayout.setColorSchemeResources(R.color.app_colour);
        swipeRefreshLayout.setOnRefreshListener(this);

	}
    public void no_internet_redirect(){
        // Starts NoInternetFragment through an Intent, as an activity.
        Intent intent = new Intent(getApplicationContext(), NoInternetFragment.class);
        startActivity(intent);
    }

	@Override
	public void onResume() {
        // Only role_user "4" selects the eTest task; any other value, including the "" default
        // when the preference is unset, selects the eTestFaculty task.
        if (AELUtil.getPreference(getApplicationContext(),"role_user","").equals("4")) {
            if (Common.isOnline(getApplicationContext())) {
                // Online: shows the spinner and builds a runnable that cancels the task if it is
                // still RUNNING and then schedules itself again every 15000 ms on
                // book_sync_handler.
                swipeRefreshLayout.setRefreshing(true);
                SyncBooks = new DownloadJSON();
                book_sync_handler = new Handler();
                etest_runnable = new Runnable() {
                    @Override
                    public void run() {
                        if (SyncBooks.getStatus() == AsyncTask.Status.RUNNING) {
                            SyncBooks.onCancelled();
                        }
                        book_sync_handler.postDelayed(this, 15000);
                    }
                };
                SyncBooks.execute();
            } else {
                // Offline: no spinner, but the task still runs so that it can load the cached
                // file.
                SyncBooks = new DownloadJSON();
                SyncBooks.execute();
            }
        }else {
            if (Common.isOnline(getApplicationContext())) {
                swipeRefreshLayout.setRefreshing(true);
                SyncBooks1 = new DownloadJSON1();
                book_sync_handler1 = new Handler();
                etest_runnable1 = new Runnable() {
                    @Override
                    public void run() {
                        if (SyncBooks1.getStatus() == AsyncTask.Status.RUNNING) {
                            SyncBooks1.onCancelled();
                        }
                        book_sync_handler1.postDelayed(this, 15000);
                    }
                };
                SyncBooks1.execute();
            } else {
                SyncBooks1 = new DownloadJSON1();
                SyncBooks1.execute();
            }
        }
        super.onResume();
	}
	@Override
	public void onRefresh() {
        if (AELUtil.getPreference(getApplicationContext(),"role_user","").equals("4")) {
            if (Common.isOnline(getApplicationContext())) {
                swipeRefreshLayout.setRefreshing(true);
                SyncBooks = new DownloadJSON();
                book_sync_handler = new Handler();
                etest_runnable = new Runnable() {
                    @Override
                    public void run() {
                        if (SyncBooks.getStatus() == AsyncTask.Status.RUNNING) {
                            SyncBooks.onCancelled();
                        }
                        book_sync_handler.postDelayed(this, 15000);
                    }
                };
                SyncBooks.execute();
            } else {
                SyncBooks = new DownloadJSON();
                SyncBooks.execute();
            }
        }else {
            if (Common.isOnline(getApplicationContext())) {
                swipeRefreshLayout.setRefreshing(true);
                SyncBooks1 = new DownloadJSON1();
                book_sync_handler1 = new Handler();
                etest_runnable1 = new Runnable() {
                    @Override
                    public void run() {
                        if (SyncBooks1.getStatus() == AsyncTask.Status.RUNNING) {
                            SyncBooks1.onCancelled();
                        }
                        book_sync_handler1.postDelayed(this, 15000);
                    }
                };
                SyncBooks1.execute();
            } else {
                SyncBooks1 = new DownloadJSON1();
                SyncBooks1.execute();
            }
        }
	}

	/**
	 * Student-path loader. Besides the subject and test lists, it parses each test's question data
	 * and, when present, its report.
	 */
	private class DownloadJSON extends AsyncTask<Void, Void, Void> {
		/**
		 * Stays null unless a response or cached file parses; a null value makes doInBackground
		 * return before any parsing.
		 */
		JSONObject main_response;
		boolean is_cancel = false;
		@Override
		protected void onCancelled() {
			if (swipeRefreshLayout != null )
			{
				swipeRefreshLayout.setRefreshing(false);
			}
			is_cancel = true;
			super.onCancelled();
		}

		@Override
		protected Void doInBackground(Void... params) {
			// Clearing first stops a reload from appending duplicates to the shared lists.
			meTestArrlist.clear();
			mReportArrList.clear();
			if(!mSubjArrList.isEmpty()){
				mSubjArrList.clear();}
			if(!meTestArrlist.isEmpty()){
				meTestArrlist.clear();}
			try
			{
				if(Common.isOnline(getApplicationContext())){
					// The response is parsed before the cache is written, so malformed text throws
					// JSONException at this point. That skips both the cache write and all
					// parsing, and the exception is logged by the outer catch.
					mResponse = new LektzService(getApplicationContext())
							.eTest(inst_id);
					main_response = new JSONObject(mResponse);
					try
					{
						// The doubled separator still resolves to dir/general.json. Deleting and
						// rewriting replaces the previous cache; an IOException here is only
						// logged and parsing continues.
						File file = new File(dir+"//" + "general" + ".json");
						file.delete();
						FileOutputStream outputStream = new FileOutputStream(dir
								+ "//" + "general" + ".json");
						// String.getBytes() uses the platform default charset, which is UTF-8 on
						// Android.
						outputStream.write(mResponse.getBytes());

						outputStream.close();
					}
					catch (IOException e)
					{
						e.printStackTrace();
					}

				}				else
				{
					// Offline branch: uses the cache written by the most recent successful online
					// load of this task type.
					file1 = new File(dir+"//" + "general" + ".json");

					if (file1 != null && file1.exists())
					{
						// The parent of file1 is dir, so the path built from extractedFolder
						// points back to the same general.json.
						extractedFolder = file1.getParent();
						try
						{
							String content = Common.readFile(extractedFolder
									+ "/general.json");
							main_response = new JSONObject(content);
							main_response = new JSONObject(mResponse);
						} catch (Exception e)
						{
							e.printStackTrace();
						}

					}
					else                    {

						// With no cache, main_response stays null and the early return below
						// leaves the lists empty.
						mResponse = "";
					}
                }
				// nothing cached and no connection: leave the list empty
				if (main_response == null) {
					return null;
				}
				// Shape unwrapped here: the top object's "output" string parses to an object whose
				// "Result" string parses to an object with "status", "eTestArr" and "SubjectArr".
				String outputrs = main_response.getString("output");        		
				JSONObject json_outputrs = new JSONObject(outputrs);
				String Result = json_outputrs.getString("Result");
				JSONObject jresult = new JSONObject(Result);
				// The check ignores case, so "Success" also passes; any other status leaves every
				// list empty.
				if (jresult.getString("status").equalsIgnoreCase("success"))
				{
                    // For each top-level eTestArr entry, a bean with blank fields is added to
                    // mSubjArrList. Two entries put two blank beans ahead of the subjects. Each
                    // entry must also have a parseable "Report" object, or JSONException ends the
                    // whole parse.
                    JSONArray eTestArr1 = new JSONArray(jresult.getString("eTestArr"));
                    for (int a = 0; a < eTestArr1.length(); a++){
                        JSONObject Assessobj = eTestArr1.getJSONObject(a);
                        bean = new EtestBean();
                        bean.setEtest_id("");
                        bean.setName("");
                        bean.setDuration("");
                        bean.setNo_ques("");
                        bean.setMark("");
                        bean.setPath("");
                        mSubjArrList.add(bean);
                        JSONObject Report = new JSONObject(Assessobj.getString("Report"));
                        bean.setReport_id("");
                    }
                    // bean is reused for the tests inside this loop, so subjectBean keeps the
                    // subject's own bean for setTestDetails.
                    JSONArray SubjectArr = new JSONArray(jresult.getString("SubjectArr"));
                    for (int i = 0; i < SubjectArr.length(); i++){
                        JSONObject subject = SubjectArr.getJSONObject(i);
                        bean = new EtestBean();
                        bean.setId(subject.getString("id"));
                        bean.setSubjectCode(subject.getString("subjectCode"));
                        bean.setSubjectName(subject.getString("subjectName"));
                        EtestBean subjectBean = bean;
                        JSONArray eTestArr = new JSONArray(subject.getString("eTestArr"));
                        ArrayList<EtestBean> noteList1 = new ArrayList<EtestBean>();
                        // Each test bean goes into meTestArrlist before its assessment and report
                        // are parsed. If a later getString throws, the test stays in the flat list
                        // but its subject is never added to mSubjArrList.
                        for (int j = 0; j < eTestArr.length(); j++){
                            JSONObject eTest = eTestArr.getJSONObject(j);
                            bean = new EtestBean();
                            bean.setEtest_id(eTest.getString("id"));
                            bean.setName(eTest.getString("name"));
                            bean.setDuration(eTest.getString("duration"));
                            bean.setNo_ques(eTest.getString("no_ques"));
                            bean.setMark(eTest.getString("mark"));
                            bean.setPath(eTest.getString("path"));
                            // Schedule fields need all four keys. A start_date containing "null"
                            // (org.json returns "null" for a JSON null) gives "-----" in all four
                            // fields. A missing key gives empty strings.
                            if (eTest.has("start_date") &&   eTest.has("start_time") &&   eTest.has("end_date") && eTest.has("end_time")){
                                if(!eTest.getString("start_date").contains("null")) {
                                    bean.setStart_date(eTest.getString("start_date"));
                                    bean.setStart_time(eTest.getString("start_time"));
                                    bean.setEnd_date(eTest.getString("end_date"));
                                    bean.setEnd_time(eTest.getString("end_time"));
                                }else {
                                    bean.setStart_date("-----");
                                    bean.setStart_time("-----");
                                    bean.setEnd_date("-----");
                                    bean.setEnd_time("-----");
                                }
                            }else{
                                bean.setStart_date("");
                                bean.setStart_time("");
                                bean.setEnd_date("");
                                bean.setEnd_time("");
                            }
                            bean.setTestStatus(eTest.getString("testStatus"));  
                          
                            meTestArrlist.add(bean);
                              
                            // assessment_json carries the same output → Result string envelope,
                            // with an "Assessment" array of questions.
                            JSONObject assement_details = new JSONObject(eTest.getString("assessment_json"));
                            String outputt = assement_details.getString("output");        		
                            JSONObject json_output = new JSONObject(outputt);
                            String result = json_output.getString("Result");
                            JSONObject jresult1 = new JSONObject(result);
                            JSONArray pracArr = new JSONArray(jresult1.getString("Assessment"));
                            // Each question writes to the same test bean, so after the loop the
                            // bean holds the last question's fields; an empty array leaves them
                            // unset.
                            for (int k = 0; k < pracArr.length(); k++){
                                JSONObject pracObj = pracArr.getJSONObject(k);
                                bean.setSection_name(pracObj.getString("section_name"));
                                bean.setSection_id(pracObj.getString("section_id"));
                                bean.setAssesment_id(pracObj.getString("id"));
                                bean.setQuestion(pracObj.getString("question"));
                                JSONArray ArrOption = new JSONArray(pracObj.getString("optionIds"));
                                JSONObject json_options = new JSONObject(pracObj.getString("options"));
                                List<String> OptionTextList = new ArrayList<>();
                                List<String> OptionIdList = new ArrayList<>();
                                // Options are matched by id: optionIds ["a","b"] reads
                                // options["a"] and then options["b"] in that order. An id with no
                                // matching key throws JSONException.
                                for (int id = 0; id <ArrOption.length(); id++){
                                    OptionTextList.add(json_options.getString(ArrOption.getString(id)));
                                    OptionIdList.add(ArrOption.getString(id));
                                }
                                bean.setAnswers(pracObj.getString("answers"));
                                bean.setMode(pracObj.getString("mode"));
                                bean.setQuestionType(pracObj.getString("questionType"));
                                bean.setAssesment_mark(pracObj.getString("mark"));
                                bean.setNegative_mark(pracObj.getString("negative_mark"));
                                bean.setExplanation(pracObj.getString("explanation"));
                            }
                            
                            // Report is a JSON object on this path. If it has "id", the same bean
                            // is also added to mReportArrList, so one test can appear in both
                            // lists. Otherwise report_id is set to "".
                            JSONObject report = new JSONObject(eTest.getString("Report"));
                            if(report.has("id"))
                            {
                                bean.setReport_id(report.getString("id"));
                                bean.setPack_id(report.getString("packId"));
                                bean.setReport_title(report.getString("title"));
                                bean.setTotal_correct(report.getString("Total_correct"));
                                bean.setTotal_wrong(report.getString("Total_wrong"));
                                bean.setTotal_marks(report.getString("Total_marks"));
                                bean.setMarks_obtained(report.getString("Marks_obtained"));
                                bean.setTotal_time(report.getString("Total_time"));
                                bean.setTime_spend(report.getString("Time_spend"));
                                bean.setTotal_question(report.getString("Total_question"));
                                bean.setTotal_answered(report.getString("Total_answered"));
                                bean.setJson_ans(report.getString("json_ans"));
                                bean.setJson_ansIds(report.getString("json_ansIds"));
                                bean.setJson_crtans(report.getString("json_crtans"));
                                bean.setJson_quesIds(report.getString("json_quesIds"));
                                mReportArrList.add(bean);
                            }else{
                                bean.setReport_id("");
                            }
                            noteList1.add(bean);
                        }
                        // subjectBean refers to the subject bean built for this entry.
                        subjectBean.setTestDetails(noteList1);
                        mSubjArrList.add(subjectBean);
                    }
                }
			}
			catch (JSONException e)
			{
				e.printStackTrace();
			}
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			try
			{
				if (swipeRefreshLayout != null )
				{
					swipeRefreshLayout.setRefreshing(false);
				}
				if (meTestArrlist.size() > 0)
				{
					etestadapter = new EtestListAdapter(
							getApplicationContext(), new ArrayList<EtestBean>(mSubjArrList),
							new ArrayList<EtestBean>(meTestArrlist), new ArrayList<EtestBean>(mReportArrList),sub_pos,sub_id);
					listview.setAdapter(etestadapter);
					no_test_details.setVisibility(View.GONE);
				}

			}
			catch (Exception e)
			{
				e.printStackTrace();
			}
		}

	}

	/**
	 * Faculty-path loader: uses eTestFaculty and dir1, reads no top-level eTestArr, and gives each
	 * test a list of per-student results instead of question data.
	 */
	private class DownloadJSON1 extends AsyncTask<Void, Void, Void> {
		JSONObject main_response;
		boolean is_cancel = false;
		@Override
		protected void onCancelled() {
			if (swipeRefreshLayout != null )
			{
				swipeRefreshLayout.setRefreshing(false);
			}
			is_cancel = true;
			super.onCancelled();
		}

		@Override
		protected Void doInBackground(Void... params) {
			// mReportArrList is neither cleared nor filled here, so it keeps whatever the last
			// student-path load left in it.
			meTestArrlist.clear();
			if(!mSubjArrList.isEmpty()){
				mSubjArrList.clear();
			}
			if(!meTestArrlist.isEmpty()){
				meTestArrlist.clear();
			}
			try
            {
                  if(Common.isOnline(getApplicationContext())){
                      mResponse = new LektzService(getApplicationContext())
                              .eTestFaculty(inst_id);
                      main_response = new JSONObject(mResponse);
                      try
                      {
                          File file = new File(dir1+"//" + "general" + ".json");
                          file.delete();
                          FileOutputStream outputStream = new FileOutputStream(dir1
                                  + "//" + "general" + ".json");
                          outputStream.write(mResponse.getBytes());

                          outputStream.close();
                      }
                      catch (IOException e)
                      {
                          e.printStackTrace();
                      }

                  }				else
                {
                    file1 = new File(dir1+"//" + "general" + ".json");

                    if (file1 != null && file1.exists())
                    {
                        extractedFolder = file1.getParent();
                        try
                        {
                            String content = Common.readFile(extractedFolder
                                    + "/general.json");
                            main_response = new JSONObject(content);
                            main_response = new JSONObject(mResponse);
                        } catch (Exception e)
                        {
                            e.printStackTrace();
                        }

                    }
                    else                    {

                        mResponse = "";
                    }
                }
				// nothing cached and no connection: leave the list empty
				if (main_response == null) {
					return null;
				}
				String outputrs = main_response.getString("output");        		
				JSONObject json_outputrs = new JSONObject(outputrs);
				String Result = json_outputrs.getString("Result");
				JSONObject jresult = new JSONObject(Result);
				// Same output → Result envelope and case-insensitive status check as the student
				// path; only SubjectArr is read.
				if (jresult.getString("status").equalsIgnoreCase("success")){

					JSONArray SubjectArr = new JSONArray(jresult.getString("SubjectArr"));
					for (int i = 0; i < SubjectArr.length(); i++){
						JSONObject subject = SubjectArr.getJSONObject(i);
						bean = new EtestBean();
						bean.setId(subject.getString("id"));
						bean.setSubjectCode(subject.getString("subjectCode"));
						bean.setSubjectName(subject.getString("subjectName"));
						EtestBean subjectBean = bean;
						JSONArray eTestArr = new JSONArray(subject.getString("eTestArr"));
						ArrayList<EtestBean> noteList1 = new ArrayList<EtestBean>();
						for (int j = 0; j < eTestArr.length(); j++){
							JSONObject eTest = eTestArr.getJSONObject(j);
							bean = new EtestBean();
							bean.setEtest_id(eTest.getString("id"));
							bean.setName(eTest.getString("name"));
							bean.setDuration(eTest.getString("duration"));
							bean.setNo_ques(eTest.getString("no_ques"));
							bean.setMark(eTest.getString("mark"));
                              // Added to the flat list before Report is parsed, so a bad Report
                              // entry leaves this test in meTestArrlist without its subject.
                              meTestArrlist.add(bean);
                            
                              // Report is a JSON array here. Each entry's student fields are
                              // written onto the test bean, and that bean is appended to noteList2
                              // once per entry, so three entries give noteList2 a size of 3.
                              JSONArray Report = new JSONArray(eTest.getString("Report"));
                              ArrayList<EtestBean> noteList2 = new ArrayList<EtestBean>();
                              for (int k = 0; k < Report.length(); k++){
                                  JSONObject stud_details = Report.getJSONObject(k);
                                  bean.setStud_id(stud_details.getString("id"));
                                  bean.setStud_name(stud_details.getString("name"));
                                  bean.setStud_email(stud_details.getString("email"));
                                  bean.setStud_mobile_no(stud_details.getString("mobile_no"));
                                  bean.setStud_profile_image(stud_details.getString("profile_image"));
                                  bean.setStud_percentage(stud_details.getString("percentage"));
                                  noteList2.add(bean);
                              }
                              bean.setAssessmentDetails(noteList2);
							noteList1.add(bean);
						}
						// setTestDetails applies to the subject bean built for this entry.
						subjectBean.setTestDetails(noteList1);
						mSubjArrList.add(subjectBean);
					}

				}
			}
			catch (JSONException e)
			{
				e.printStackTrace();
			}
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			try
			{
				if (swipeRefreshLayout != null )
				{
					swipeRefreshLayout.setRefreshing(false);
				}
				if (meTestArrlist.size() > 0)
				{
					etestadapter = new EtestListAdapter(
							getApplicationContext(), new ArrayList<EtestBean>(mSubjArrList),
							meTestArrlist, mReportArrList,sub_pos,sub_id);
					listview.setAdapter(etestadapter);
					no_test_details.setVisibility(View.GONE);
				}
			}
			catch (Exception e)
			{
				e.printStackTrace();
			}
		}
	}

	/**
	 * Assigned in onResume/onRefresh; onPause, onBackPressed and ivBack remove them from their
	 * handlers.
	 */
	Runnable etest_runnable ;
	Runnable etest_runnable1 ;
	/**
	 * Shows the footer, then a worker thread raises progressStatus by 1 every 100 ms from 0 to
	 * 100, which takes about ten seconds. It posts each step to the static handler. The static
	 * views and etestadapter must be set before the count reaches 100, or the final update throws
	 * NullPointerException.
	 */
	public static void progress_functions(){
		EtestListActivity.rlFooter.setVisibility(View.VISIBLE);
        progressStatus = 0;
        new Thread(new Runnable() {
            public void run() {
                while (progressStatus < 100) {
                 	progressStatus = progressStatus +1;
                    try {
                        Thread.sleep(100);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                    // Update the progress bar
                    handler.post(new Runnable() {
                        public void run() {
                            pbDownloadProgress.setProgress(progressStatus);
                            tvDownloadPercent.setText(progressStatus+"%");
                            // Posted runnables read the shared counter when they run, not when
                            // they were posted; the last one sees 100, hides the footer and
                            // redraws the list.
                            if(progressStatus==100){
                                EtestListActivity.rlFooter.setVisibility(View.GONE);
                          	    EtestListActivity.etestadapter.notifyDataSetChanged();
                            }
                        }
                    });
                }
            }
        }).start();
	}

	@Override
	public void onBackPressed() {
		if (swipeRefreshLayout != null )
		{
			swipeRefreshLayout.setRefreshing(false);
		}
		// Before finishing, the refresh spinner is stopped, both tasks are cancelled,
		// and any pending 15000 ms runnables are removed.
		if(SyncBooks != null) { SyncBooks.cancel(true);
		}
		if(book_sync_handler != null) {

			book_sync_handler.removeCallbacks(etest_runnable);
		}        if(SyncBooks1 != null) { SyncBooks1.cancel(true);

	}
		if(book_sync_handler1 != null) {
			book_sync_handler1.removeCallbacks(etest_runnable1);
		}
		finish();
	}
	@Override
	public void onPause() {
		if (swipeRefreshLayout != null )
		{
			swipeRefreshLayout.setRefreshing(false);
		}
		if(SyncBooks != null) { SyncBooks.cancel(true);
		}
		if(book_sync_handler != null) {
			book_sync_handler.removeCallbacks(etest_runnable);
		}        if(SyncBooks1 != null) { SyncBooks1.cancel(true);

	}
		if(book_sync_handler1 != null) {
			book_sync_handler1.removeCallbacks(etest_runnable1);
		}
		super.onPause();
	}
}
