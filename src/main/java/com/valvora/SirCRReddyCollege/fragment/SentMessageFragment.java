/*
 * Shows the user's sent messages in a list built from a local database cache and a background
 * network fetch, and downloads message attachments into a local folder. onCreateView runs
 * initView, which reads preferences, builds the views and adapter and creates the fetch task, and
 * then prefsData, which either starts the fetch at once or first shows the cached rows through
 * updateLibrary. FetchSentMessageData parses the reply off the main thread, replaces the cached
 * rows, and in onPostExecute moves the results into the static list that the adapter displays. The
 * adapter calls withparam to queue attachment downloads, and the receiver, registered only between
 * onResume and onPause, reports completion for those downloads and records their local paths in
 * Commons.
 */
package com.valvora.SirCRReddyCollege.fragment;

import android.annotation.SuppressLint;
import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.valvora.SirCRReddyCollege.R;
import com.valvora.SirCRReddyCollege.adapter.SentMessageFragmentAdapter;
import com.valvora.SirCRReddyCollege.bean.SentMessageFragmentBean;
import com.valvora.SirCRReddyCollege.db.ReaderDB;
import com.valvora.SirCRReddyCollege.net.LektzService;
import com.valvora.SirCRReddyCollege.util.AELUtil;
import com.valvora.SirCRReddyCollege.util.ClassNameInterface;
import com.valvora.SirCRReddyCollege.util.Common;
import com.valvora.SirCRReddyCollege.util.Commons;
import com.valvora.SirCRReddyCollege.util.WrapContentLinearLayoutManager;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class SentMessageFragment extends Fragment implements ClassNameInterface {
    private RecyclerView recyclerView;

    /**
     * Shared with the adapter. Its contents are replaced in place (cleared, then filled) and the
     * list object itself is never reassigned, so the adapter keeps the list it was built with.
     */
    public static ArrayList<SentMessageFragmentBean> sentMessageFragmentBeanArrayList = new ArrayList<SentMessageFragmentBean>();
    private LinearLayout linearlayoutnodata;
    private ProgressBar progressBar;
    private String inst_id, instid_stored, mResponse;

    private String prefsvalue;
    /**
     * onCancelledCalled is set by the task's onCancelled and stops onPostExecute from touching the
     * views; internetfound is read only by prefsData.
     */
    private boolean onCancelledCalled, internetfound;


    /**
     * initView creates a new task on each onCreateView, because an AsyncTask instance can be
     * executed only once.
     */
    public static FetchSentMessageData fetchSentMessageData;
    @SuppressLint("StaticFieldLeak")
    public static SentMessageFragmentAdapter sentMessageFragmentAdapter;

    private DownloadManager downloadManager;
    private Long reference;
    private String uriString;
    /**
     * Ids returned by DownloadManager.enqueue in withparam; the receiver ignores completions whose
     * id is not here.
     */
    private ArrayList<Long> list = new ArrayList<>();
    private ArrayList<String> filenamelist = new ArrayList<>();
    private String substring_uri;
    private String path;
    ReaderDB mDb;

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.sentmessage, container, false);
        initView(view);
        prefsData();
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Paired with the unregister in onPause, so downloads that finish while the fragment is
        // paused are not reported here.
        getActivity().registerReceiver(downloadReceiver, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
    }

    @Override
    public void onPause() {
        super.onPause();
        getActivity().unregisterReceiver(downloadReceiver);
    }

    /**
     * Chooses between three cases. On a first run with network, it records the institution id,
     * marks the first run as done and fetches. When the stored id matches Common.UNIV_COLL_ID, it
     * shows the cache and then fetches if online. Otherwise it fetches when online and falls back
     * to the cache when offline. For example, with the preference "True", a stored id "12", a
     * current id "15" and no network, the last branch calls updateLibrary, which shows the cache
     * and a toast.
     */
    private void prefsData() {

        if (Common.isOnline(getActivity())) {
            internetfound = true;
        } else {
            internetfound = false;
        }


        // The first-run preference is set only in this branch, so a first start without network
        // leaves it "False" and the next start tries this branch again.
        if ((prefsvalue.equals("False") && internetfound)) {
            AELUtil.setPreference(getActivity(), "InstIdforMessages", Common.UNIV_COLL_ID);
            AELUtil.setPreference(getActivity(), "openedforfirsttime_institution", "True");
            fetchSentMessageData.execute();
        } else if (instid_stored.equals(inst_id)) {
            updateLibrary();
        } else {

            if (Common.isOnline(getActivity())) {
                fetchSentMessageData.execute();
            } else {
                updateLibrary();
            }
        }
    }

    /**
     * mDb.getSentMessage fills the shared list from the database. The adapter is refreshed before
     * the empty-view check, so the list or the no-data view matches the cache before any network
     * reply arrives.
     */
    public void updateLibrary() {
        if (!sentMessageFragmentBeanArrayList.isEmpty()) {
            sentMessageFragmentBeanArrayList.clear();
        }
        mDb.getSentMessage(getActivity(), sentMessageFragmentBeanArrayList);
        sentMessageFragmentAdapter.notifyDataSetChanged();

        if (sentMessageFragmentBeanArrayList.size() == 0) {
            linearlayoutnodata.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
        } else {
            linearlayoutnodata.setVisibility(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);
        }
        if (Common.isOnline(getActivity())) {
            fetchSentMessageData.execute();
        } else {
            Toast.makeText(getActivity(), "No Internet found..Please try after sometime..!!", Toast.LENGTH_SHORT).show();
        }

    }

    private void initView(View view) {
        // Defaults apply when nothing is stored: "False" marks a first run, and an empty stored id
        // falls through to the comparison in prefsData.
        prefsvalue = AELUtil.getPreference(getActivity(), "openedforfirsttime_institution", "False");
        inst_id = Common.UNIV_COLL_ID;
        instid_stored = AELUtil.getPreference(getActivity(), "InstIdforMessages", "");
        mDb = new ReaderDB();
        progressBar = (ProgressBar) view.findViewById(R.id.progressBar);
        recyclerView = (RecyclerView) view.findViewById(R.id.recycler_view);
        linearlayoutnodata = (LinearLayout) view.findViewById(R.id.linearlayoutnodata);
        WrapContentLinearLayoutManager mLayoutManager = new WrapContentLinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(mLayoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        // The fragment is passed as the ClassNameInterface, so the adapter can call withparam to
        // start attachment downloads.
        sentMessageFragmentAdapter = new SentMessageFragmentAdapter(sentMessageFragmentBeanArrayList, this, recyclerView);
        recyclerView.setAdapter(sentMessageFragmentAdapter);
        recyclerView.setNestedScrollingEnabled(false);
        path = AELUtil.getStoragePathMsgAttachmntsDownloads(getActivity());

        fetchSentMessageData = new FetchSentMessageData();

        File direct = new File(path);

        // The folder is created up front because withparam points DownloadManager at a file inside
        // it.
        if (!direct.exists()) {
            direct.mkdirs();
        }
    }

    @SuppressLint("StaticFieldLeak")
    public class FetchSentMessageData extends AsyncTask<String, Void, String> {

        // Filled off the main thread and moved into the shown list by onPostExecute, so the
        // RecyclerView never lays out rows that a fetch is changing.
        private final ArrayList<SentMessageFragmentBean> fetchedList = new ArrayList<>();
        /**
         * Set only after the database rows have been replaced; onPostExecute reads it to choose
         * between showing the new rows and a failure toast.
         */
        private boolean fetched;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

        }

        @Override
        public void onCancelled() {
            super.onCancelled();
            // The flag lives on the fragment, not on the task, so onPostExecute can skip every
            // view update after a cancel.
            onCancelledCalled = true;
        }

        @Override
        protected String doInBackground(String... voids) {
            try {
                if (!isCancelled()) {
                    // Copies the stored "InstId" preference into "InstIdforMessages", which
                    // prefsData compares with Common.UNIV_COLL_ID on the next start.
                    AELUtil.setPreference(getActivity(), "InstIdforMessages", AELUtil.getPreference(getActivity(), "InstId", ""));
                    LektzService service = new LektzService(getActivity());
                    mResponse = service.FetchSentMessages();

                    // The reply nests JSON inside strings: "output" holds a string that is parsed
                    // again for "Result", then "sent", and the array comes from that object's
                    // "announcement" key.
                    JSONObject object = new JSONObject(mResponse);
                    String str_output = object.getString("output");

                    JSONObject object2 = new JSONObject(str_output);
                    String str_result = object2.getString("Result");

                    JSONObject object3 = new JSONObject(str_result);
                    String NotificationArray = object3.getString("sent");

                    JSONObject notificationresult = new JSONObject(NotificationArray);

                    String id, message, messageclass, messageclassid, time,
                            images, firstName, lastName, usergroup, fileName, fileType, attachment, title, msg_type;

                    JSONArray jsonArray = notificationresult.getJSONArray("announcement");
                    // An empty array still clears the stored rows and sets fetched, so
                    // onPostExecute shows the no-data view.
                    if (jsonArray.length() > 0) {

                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject jsonObject = jsonArray.getJSONObject(i);

                            // Every field is read with getString, so an item that lacks any of
                            // these keys throws. Control then passes to the catch block before
                            // fetched is set, so the fetch counts as failed.
                            id = jsonObject.getString("id");
                            message = jsonObject.getString("push_msg");
                            usergroup = jsonObject.getString("user_group");
                            time = jsonObject.getString("added_on");
                            images = jsonObject.getString("profile_img");
                            firstName = jsonObject.getString("fname");
                            lastName = jsonObject.getString("lname");
                            messageclassid = jsonObject.getString("user_id");
                            messageclass = jsonObject.getString("designation");
                            fileName = jsonObject.getString("fileName");
                            fileType = jsonObject.getString("fileType");
                            attachment = jsonObject.getString("attachment");
                            title = jsonObject.getString("title");
                            msg_type = jsonObject.getString("msg_type");

                            SentMessageFragmentBean sentMessageFragmentBean = new SentMessageFragmentBean(id, message, time, images, firstName, lastName, messageclassid, fileName, fileType, attachment, title, msg_type);
                            fetchedList.add(sentMessageFragmentBean);
                        }
                    }
                    // The stored sent messages are replaced only once the whole reply has parsed,
                    // so a failed fetch leaves the cache as it was.
                    ReaderDB.deleteSentMessage(getActivity());
                    mDb.InsertSentMessage(getActivity(), fetchedList);
                    fetched = true;
                }
            } catch (Exception ex) {

            }
            // The result is always null. Any parse or network error leaves fetched false, so
            // onPostExecute keeps the shown list and reports the failure.
            return null;

        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);

            try {
                if (!onCancelledCalled) {
                    // This runs on the main thread, after doInBackground has filled its own list.
                    if (fetched) {
                        // Runs on the main thread, so the adapter never sees the list half-filled.
                        sentMessageFragmentBeanArrayList.clear();
                        sentMessageFragmentBeanArrayList.addAll(fetchedList);
                    } else {
                        Toast.makeText(getActivity(), "Could not load sent messages..Please try after sometime..!!", Toast.LENGTH_SHORT).show();
                    }
                    // Applied after both outcomes, so after a failed fetch the adapter is
                    // refreshed with the rows it already had.
                    sentMessageFragmentAdapter.setItems(sentMessageFragmentBeanArrayList);
                    sentMessageFragmentAdapter.notifyDataSetChanged();

                    if (sentMessageFragmentBeanArrayList.size() > 0) {
                        linearlayoutnodata.setVisibility(View.GONE);
                        recyclerView.setVisibility(View.VISIBLE);
                    } else {
                        linearlayoutnodata.setVisibility(View.VISIBLE);
                        recyclerView.setVisibility(View.GONE);
                    }
                }
            } catch (Exception e) {
                Log.d("PostExecException2", "PostExecException2" + e);
                e.printStackTrace();
            }

        }
    }

    @Override
    public void classnameset() {

    }


    @Override
    public void withparam(String url, String filename) {
        // The joined path must resolve inside the attachment folder. A name such as "../a.pdf"
        // resolves outside it and is rejected before any request is made, as is a null name.
        if (filename == null || !isInsideFolder(new File(path + filename), new File(path))) {
            Log.d("downloadfailed", "Invalid attachment name: " + filename);
            return;
        }
        downloadManager = (DownloadManager) getActivity().getSystemService(Context.DOWNLOAD_SERVICE);
        Uri Download_Uri = Uri.parse(url);
        DownloadManager.Request request = new DownloadManager.Request(Download_Uri);
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
        // save into the message attachments download folder
        request.setDestinationUri(Uri.parse("file://" + path + filename));
        request.setTitle(filename);
        reference = downloadManager.enqueue(request);
        // Recording the id lets downloadReceiver tell this fragment's downloads from those started
        // elsewhere.
        list.add(reference);

    }

    /**
     * Compares canonical paths, so ".." segments and links are resolved first. The trailing
     * separator keeps a sibling such as "/data/att2/f" from matching the base "/data/att". If
     * either path cannot be resolved, the file counts as outside.
     */
    private static boolean isInsideFolder(File file, File folder) {
        try {
            String base = folder.getCanonicalPath();
            String target = file.getCanonicalPath();
            String prefix = base.endsWith(File.separator) ? base : base + File.separator;
            return target.startsWith(prefix);
        } catch (IOException e) {
            return false;
        }
    }

    private BroadcastReceiver downloadReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            DownloadManager.Query req_query = null;
            // Downloads that this fragment did not enqueue, such as the inbox's, are left to their
            // own receivers. The query uses the id carried by the intent, so the status shown is
            // that of the download that completed.
            long downloadID = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1);
            if (!list.contains(downloadID)) {
                return;
            }
            req_query = new DownloadManager.Query().setFilterById(downloadID);
            Cursor c = downloadManager.query(req_query);
            // moveToFirst is false when the download no longer exists in DownloadManager; no toast
            // is shown then.
            if (c.moveToFirst()) {
                int columnIndex = c.getColumnIndex(DownloadManager.COLUMN_STATUS);
                int status = c.getInt(columnIndex);
                String statusText = "";
                switch (status) {
                    case DownloadManager.STATUS_SUCCESSFUL:
                        statusText = "Download successful";
                        uriString = c.getString(c.getColumnIndex(DownloadManager.COLUMN_LOCAL_URI));
                        Log.d("downloadscucess", "" + uriString);
                        substring_uri = uriString.substring(uriString.lastIndexOf('/') + 1, uriString.length());
                        Commons.Downloaded_Msg_SubStringArraylist.add(substring_uri);
                        Commons.Downloaded_Msg_ArrayList.add(uriString);

                        Commons.download_msgattachment_status = true;

                        break;
                    case DownloadManager.STATUS_FAILED:
                        statusText = "Download failed";
                        Commons.download_msgattachment_status = false;
                        break;

                }
                // Statuses other than success and failure leave statusText empty.
                Toast toast = Toast.makeText(getActivity(), statusText, Toast.LENGTH_SHORT);
                toast.show();
                for (int i = 0; i < filenamelist.size(); i++) {
                    filenamelist.contains(substring_uri);
                }
            }
        }

    };

}
