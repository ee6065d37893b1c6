/*
 * Loads a course's table of contents from the server and shows it as a list, or shows "No TOC
 * Available" when nothing comes back. onCreateView builds the request from Common.courseid, the
 * stored "InstId" preference and a studentCourseId of "0", then starts viewCourseTocAsynch with
 * the hosting activity. The task calls LektzService.viewCourseToc off the UI thread and fills the
 * fragment's shared mList. onPostExecute then hands that list to PlannedTopicAdapter or shows the
 * message.
 */
package com.valvora.SirCRReddyCollege.fragment;

import android.app.Activity;
import android.app.Fragment;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.valvora.SirCRReddyCollege.R;
import com.valvora.SirCRReddyCollege.adapter.PlannedTopicAdapter;
import com.valvora.SirCRReddyCollege.bean.PrincipalDataBean;
import com.valvora.SirCRReddyCollege.net.LektzService;
import com.valvora.SirCRReddyCollege.util.AELUtil;
import com.valvora.SirCRReddyCollege.util.Common;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PlannedTopics  extends Fragment {

    /**
     * Read by onPostExecute to choose between list and message. It stays empty unless a response
     * with status "success" is parsed, so the message shows for any failure.
     */
    ArrayList<PrincipalDataBean> mList = new ArrayList<>();

    ListView listView;
    TextView message_status;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
       View rootview= inflater.inflate(R.layout.plan_topics, container, false);
        message_status=(TextView)rootview.findViewById(R.id.message_status);
        listView = (ListView) rootview.findViewById(R.id.mListToc);

        JSONObject mApiInput = new JSONObject();
        try {
            mApiInput.put("courseId", Common.courseid);
            mApiInput.put("instId",AELUtil.getPreference(getActivity(),"InstId",""));
            mApiInput.put("studentCourseId","0");

        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The task keeps this activity because it later uses it as the Context for the service and
        // casts it to Activity for the adapter and the destroyed check.
        new viewCourseTocAsynch(getActivity(),mApiInput).execute();


        return rootview;
    }

    public class viewCourseTocAsynch extends AsyncTask<Void, Void, Void> {


        Context mContext;
        JSONObject mObject;
        ProgressDialog mProgress;
        public viewCourseTocAsynch(Context mContext, JSONObject mObject) {
            this.mContext = mContext;
            this.mObject = mObject;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            mProgress = new ProgressDialog(getActivity());
            // Not cancelable, so back cannot close the dialog while the request is in flight;
            // onPostExecute is the only place that dismisses it.
            mProgress.setCancelable(false);
            mProgress.setMessage("Loading....");
            mProgress.show();
        }

        @Override
        protected Void doInBackground(Void... params) {

            // mContext is the activity the task was started from; getActivity() is null once the
            // fragment is detached, for example after a rotation.
            String mOutput = new LektzService(mContext).viewCourseToc(mObject);
            System.out.println("Outout"+mOutput);

            try {
                // The expected shape is output.Result with a status string and a tocData array. A
                // null or malformed response, or a missing key, throws and is swallowed below,
                // leaving mList as it was.
                JSONObject jsonObject = new JSONObject(mOutput);
                JSONObject output = jsonObject.getJSONObject("output");
                JSONObject Result = output.getJSONObject("Result");

                String resultStatus = output.getJSONObject("Result").getString("status");
                if(resultStatus.equals("success")){
                    JSONArray jArray = Result.getJSONArray("tocData");
                    // A fresh list on each success, so rows are never appended to an earlier
                    // result.
                    mList = new ArrayList<>();
                    for(int i=0;i<jArray.length();i++){
                        JSONObject jObject = jArray.getJSONObject(i);
                        // Every entry needs all five keys. A missing key throws and ends the loop,
                        // but mList keeps the rows added before it: three entries with the second
                        // lacking level give a one-row list.
                        mList.add(new PrincipalDataBean(jObject
                                .getString("tocId"),
                                jObject.getString("tocName"), jObject
                                .getString("level"), jObject
                                .getString("instId"), jObject
                                .getString("status")));
                        System.out.println("Mlist"+ mList.size());
                    }

                }

            } catch (Exception e) {

            }
            return null;
        }

        @Override
        protected void onPostExecute(final Void result) {
            super.onPostExecute(result);
            // The dialog went with its activity when that was destroyed meanwhile.
            if (mProgress.isShowing() && !((Activity) mContext).isDestroyed())
                mProgress.dismiss();

            if(mList.size()>0) {
                message_status.setVisibility(View.INVISIBLE);
                listView.setVisibility(View.VISIBLE);
                PlannedTopicAdapter adapter = new PlannedTopicAdapter((Activity) mContext, mList);
                listView.setAdapter(adapter);
            }else{
                message_status.setText("No TOC Available");
                message_status.setVisibility(View.VISIBLE);
                listView.setVisibility(View.INVISIBLE);
            }
        }

    }
}
