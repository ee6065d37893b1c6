/*
 * Shows the user's messages in a list, filled first from a local database cache and refreshed from
 * a server on a background task, and downloads message attachments through the system
 * DownloadManager. onCreateView runs initView, which reads stored preferences, binds the views and
 * creates the refresh task, and then prefsData chooses between a first-time fetch, a cached load
 * through updateLibrary, or a fetch. ViewAnounAsyncTask parses the personal and institution
 * message groups off the main thread, rewrites the cached table, and then on the main thread
 * copies the rows into the static list that the adapter shares. After each refresh it starts
 * FollowingNotificationsRetrieve to report the stored message count and reset it. Downloads
 * started through withparam record their IDs, and downloadReceiver reacts only to those IDs while
 * the fragment is resumed.
 */
package com.valvora.SirCRReddyCollege;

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
import android.view.animation.Animation;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.RecyclerView;

import com.valvora.SirCRReddyCollege.adapter.NewMessageAdapter;
import com.valvora.SirCRReddyCollege.bean.NewMessageBean;
import com.valvora.SirCRReddyCollege.db.ReaderDB;
import com.valvora.SirCRReddyCollege.net.LektzService;
import com.valvora.SirCRReddyCollege.util.AELUtil;
import com.valvora.SirCRReddyCollege.util.ClassNameInterface;
import com.valvora.SirCRReddyCollege.util.Common;
import com.valvora.SirCRReddyCollege.util.Commons;
import com.valvora.SirCRReddyCollege.util.WrapContentLinearLayoutManager;

import java.io.File;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class MessageActivity extends Fragment implements ClassNameInterface {
    /**
     * The adapter is built on this very list object, so refreshes change it in place with clear
     * and addAll rather than assigning a new list.
     */
    static ArrayList<NewMessageBean> messageBeanArrayList = new ArrayList<>();
    /**
     * Course entries of the last refresh, replaced by each refresh.
     */
    static ArrayList<NewMessageBean> mAnnouncement = new ArrayList<>();
    /**
     * Replaced with a new adapter on each onCreateView, bound to the shared static list.
     */
    @SuppressLint("StaticFieldLeak")
    static NewMessageAdapter newMessageAdapter;
    /**
     * Within this class it is touched only through the static getter and setter below.
     */
    public static String searchString = "";
    @SuppressLint("StaticFieldLeak")
    private static ViewAnounAsyncTask viewAnounAsyncTask;
    ReaderDB mDb;
    private RecyclerView recyclerView;
    private ProgressBar progressBar;
    private Context context;
    /**
     * prefsvalue is the first-run flag ("False" when never set), and instid_stored is compared
     * with inst_id in prefsData to decide whether the cache belongs to the current institution.
     */
    private String prefsvalue, instid_stored, inst_id, msg_response, sharedpref_book, sharedpref_msg;
    private boolean internetfound, messagesavailable;
    private LinearLayout linearlayoutnodata;
    private Animation animationDown, animationUp;
    private DownloadManager downloadManager;
    private String path;
    private Long reference;
    String substring_uri, uriString;
    String instID = "";

    private ArrayList<NewMessageBean> dup_messageBeanArrayList = new ArrayList<>();
    /**
     * IDs returned by DownloadManager.enqueue in withparam; downloadReceiver ignores any
     * completion whose ID is not in this list.
     */
    private ArrayList<Long> list = new ArrayList<>();
    private ArrayList<String> filenamelist = new ArrayList<>();
    /**
     * onPostExecute updates the views only while this is false.
     */
    private boolean onCancelledCalled = false;

    public static String getSearchString() {
        return searchString;
    }

    public static void setSearchString(String searchString) {
        MessageActivity.searchString = searchString;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.messageactivity, container, false);
        // The context is taken from the parent container that the view is inflated into.
        this.context = container.getContext();
        // Must run before the adapter setup and prefsData, because it binds recyclerView and
        // progressBar, reads the preferences and creates the task they use.
        initView(rootView);
        final WrapContentLinearLayoutManager mLayoutManager = new WrapContentLinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(mLayoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        // The adapter gets the shared list and this fragment, which implements ClassNameInterface
        // and so supplies withparam.
        newMessageAdapter = new NewMessageAdapter(messageBeanArrayList, this, recyclerView);
        recyclerView.setAdapter(newMessageAdapter);
        recyclerView.setNestedScrollingEnabled(false);
        // Runs last, because it may start the refresh task, whose onPreExecute needs progressBar
        // to be bound already.
        prefsData();
        return rootView;

    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

    }

    @Override
    public void onResume() {
        super.onResume();
        // Registered only while resumed and paired with the unregister in onPause, so downloads
        // that finish while paused are not reported here.
        getActivity().registerReceiver(downloadReceiver, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
    }

    @Override
    public void onPause() {
        super.onPause();
        getActivity().unregisterReceiver(downloadReceiver);
    }

    /**
     * Reloads the cached rows from the database into the shared list, shows either the list or the
     * no-data layout, and then starts a network refresh if online; for example, an empty table
     * shows the no-data layout until the refresh returns rows.
     */
    public void updateLibrary() {
        try {
            // Cleared before the database fills it, so rows from an earlier load are not doubled.
            if (!messageBeanArrayList.isEmpty()) {
                messageBeanArrayList.clear();
            }
            mDb.getAnouncemessage(getActivity(), messageBeanArrayList);
            newMessageAdapter.notifyDataSetChanged();

            if (messageBeanArrayList.size() == 0) {
                linearlayoutnodata.setVisibility(View.VISIBLE);
                recyclerView.setVisibility(View.GONE);
            } else {
                linearlayoutnodata.setVisibility(View.GONE);
                recyclerView.setVisibility(View.VISIBLE);
            }
            // The refresh starts after the cached rows are on screen, so they stay visible while
            // the server call runs.
            if (Common.isOnline(getActivity())) {
                viewAnounAsyncTask.execute();
            } else {
                Toast.makeText(getActivity(), "No Internet found..Please try after sometime..!!", Toast.LENGTH_SHORT).show();
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Three cases: on first run while online it stores the institution id and sets the flag to
     * "True", then fetches; when the stored id matches the current one it loads the cache; when
     * they differ it fetches if online and loads the cache if not.
     */
    private void prefsData() {
        try {
            if (Common.isOnline(getActivity())) {
                internetfound = true;
            } else {
                internetfound = false;
            }

            // If the first-run flag is still "False" but there is no network, control falls
            // through to the id comparison; instid_stored is then the empty default, so the
            // offline branch calls updateLibrary.
            if (prefsvalue.equals("False") && internetfound) {//For First time only check the Network & update.
                AELUtil.setPreference(getActivity(), "InstIdforMessages", Common.UNIV_COLL_ID);
                AELUtil.setPreference(getActivity(), "openedforfirsttime_institution", "True");
                viewAnounAsyncTask.execute();
            } else {
                if (instid_stored.equals(inst_id)) {
                    updateLibrary();
                } else {
                    if (Common.isOnline(getActivity())) {
                        viewAnounAsyncTask.execute();
                    } else {
                        updateLibrary();
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    private void initView(View view) {
        try {
            mDb = new ReaderDB();
            prefsvalue = AELUtil.getPreference(getActivity(), "openedforfirsttime_institution", "False");
            inst_id = Common.UNIV_COLL_ID;
            instid_stored = AELUtil.getPreference(getActivity(), "InstIdforMessages", "");
            progressBar = (ProgressBar) view.findViewById(R.id.progressBar);
            recyclerView = (RecyclerView) view.findViewById(R.id.recycler_view);
            linearlayoutnodata = (LinearLayout) view.findViewById(R.id.linearlayoutnodata);
            instID = AELUtil.getPreference(getActivity(), "InstId", "");
            // withparam appends the file name directly to this path to build the download
            // destination.
            path = AELUtil.getStoragePathMsgAttachmntsDownloads(getActivity());
            viewAnounAsyncTask = new ViewAnounAsyncTask();
            File folder = new File(path);
            // Creates the attachment folder before any download can target it.
            if (!folder.exists()) {
                folder.mkdirs();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Enqueues a download of download_url into the attachment folder under filename, with a
     * visible notification, and stores the returned ID in list so that downloadReceiver will
     * handle its completion.
     */
    @Override
    public void withparam(String download_url, String filename) {
        downloadManager = (DownloadManager) getActivity().getSystemService(Context.DOWNLOAD_SERVICE);
        Uri uri = Uri.parse(download_url);
        DownloadManager.Request request = new DownloadManager.Request(uri);
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE);
        request.setDestinationUri(Uri.parse("file://" + path + filename));
        request.setTitle(filename);
        reference = downloadManager.enqueue(request);
        list.add(reference);
    }

    private BroadcastReceiver downloadReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // downloadID is read from the intent and the query below filters by it, so the
            // status reported is for the download that completed.
            long downloadID = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1);
            // -1 is the default when the intent has no ID extra, and it is never an enqueued ID,
            // so such broadcasts are ignored along with other apps' downloads.
            if (!list.contains(downloadID)) {
                return;
            }
            DownloadManager.Query query = new DownloadManager.Query();
            query.setFilterById(downloadID);

            Cursor c = downloadManager.query(query);
            // moveToFirst is false when DownloadManager has no row for the ID, in which case no
            // toast is shown.
            if (c.moveToFirst()) {
                String toastMsg = "";
                int columnIndex = c.getColumnIndex(DownloadManager.COLUMN_STATUS);
                int status = c.getInt(columnIndex);
                // Only the successful and failed statuses set a message; any other status leaves
                // toastMsg empty.
                switch (status) {
                    case DownloadManager.STATUS_SUCCESSFUL:
                        toastMsg = "Download successful";
                        uriString = c.getString(c.getColumnIndex(DownloadManager.COLUMN_LOCAL_URI));
                        Log.d("downloadscucess", "" + uriString);

                        substring_uri = uriString.substring(uriString.lastIndexOf('/') + 1, uriString.length());

                        // Both the file name and the full local URI are appended to the shared
                        // lists in Commons, and the status flag is raised.
                        Commons.Downloaded_Msg_SubStringArraylist.add(substring_uri);
                        Commons.Downloaded_Msg_ArrayList.add(uriString);
                        Commons.download_msgattachment_status = true;
                        break;
                    case DownloadManager.STATUS_FAILED:
                        toastMsg = "Download failed";
                        Commons.download_msgattachment_status = false;
                        break;
                }
                Toast.makeText(getActivity(), toastMsg, Toast.LENGTH_SHORT).show();

                for (int i = 0; i < filenamelist.size(); i++) {
                    filenamelist.contains(substring_uri);
                }
            }
            // The cursor is closed whether or not a row was found.
            c.close();

        }
    };


    @SuppressLint("StaticFieldLeak")
    public class FollowingNotificationsRetrieve extends AsyncTask<String, Void, String> {
        private boolean updated = false;

        @Override
        protected String doInBackground(String... args) {
            try {
                sharedpref_book = AELUtil.getPreference(getActivity(), "book_count", "0");
                sharedpref_msg = AELUtil.getPreference(getActivity(), "msg_count", "0");
                JSONObject jobj = new JSONObject();
                // bookCount is sent as an empty string, and eventCount and etestCount as "0"; only
                // msgCount carries the stored value.
                jobj.put("bookCount", "");
                jobj.put("msgCount", sharedpref_msg);
                jobj.put("eventCount", "0");
                jobj.put("etestCount", "0");

                LektzService lektzService = new LektzService(getActivity());
                msg_response = lektzService.Notification_Update_TheRead(jobj);
                // Reached only when the service call did not throw, so onPostExecute resets the
                // count only after a completed call.
                updated = true;
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            try {
                // This runs only when the server call completed without an error.
                if (updated) {
                    AELUtil.setPreference(getActivity(), "msg_count", "0");
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }


    // ********************* Start of REFRESH ANNOUNCEMENT HISTORY Asynchronous task  ***********************

    @Override
    public void classnameset() {

    }

    @SuppressLint("StaticFieldLeak")
    public class ViewAnounAsyncTask extends AsyncTask<Void, Void, Void> {
        Context mContext;
        /**
         * Private to the task and filled off the main thread; the adapter's list is touched only
         * after the copy in onPostExecute.
         */
        private final ArrayList<NewMessageBean> fetchedList = new ArrayList<>();
        /**
         * Set to true only after the database table has been rewritten, so a failed parse leaves
         * the list on screen unchanged.
         */
        private boolean fetched = false;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressBar.setVisibility(View.VISIBLE);
            progressBar.setIndeterminate(true);
        }

        @Override
        protected Void doInBackground(Void... args) {

            try {
                LektzService lektzservice = new LektzService(getActivity());
                String lektzResponse = lektzservice.ViewMessage();
                try {
                    // The response must hold output.Result.institution and output.Result.personal;
                    // a missing key throws a JSONException that is caught below, skipping
                    // everything after it.
                    JSONObject object = new JSONObject(lektzResponse);
                    JSONObject outputObject = object.getJSONObject("output");
                    JSONObject jsonObject = outputObject.getJSONObject("Result");

                    JSONObject InsObj = jsonObject.getJSONObject("institution");
                    JSONObject perObj = jsonObject.getJSONObject("personal");

                    if (!fetchedList.isEmpty()) {
                        fetchedList.clear();
                    }
                    ReaderDB.deleteInboxMessages(getActivity());

                    String status = perObj.getString("status");
                    // The personal group is read only when its status is "success"; otherwise
                    // messagesavailable keeps its earlier value, which starts as false.
                    if (status.equalsIgnoreCase("success")) {
                        JSONArray messageArray = perObj.getJSONArray("message");

                        if (messageArray.length() > 0) {
                            messagesavailable = true;
                        } else {
                            messagesavailable = false;
                        }

                        for (int i = 0; i < messageArray.length(); i++) {
                            JSONObject object1 = messageArray.getJSONObject(i);
                            NewMessageBean messageBean = new NewMessageBean();
                            messageBean.setmID(object1.getString("id"));
                            messageBean.setmPush_msg(object1.getString("push_msg"));
                            messageBean.setmUser_group(object1.getString("user_group"));
                            messageBean.setmAdded_on(object1.getString("added_on"));
                            messageBean.setsenderimage(object1.getString("profile_img"));
                            // The sender name joins first and last name with one space, so "A" and
                            // "B" give "A B".
                            messageBean.setmSenderName(object1.getString("fname") + " " + object1.getString("lname"));
                            messageBean.setmDesignation(object1.getString("designation"));
                            // An empty attachment is stored as the marker "empty" rather than the
                            // empty string.
                            if (object1.getString("attachment").equals("")) {
                                messageBean.setAttachment("empty");
                            } else {
                                messageBean.setAttachment(object1.getString("attachment"));

                            }
                            messageBean.setTitle(object1.getString("title"));
                            messageBean.setmType(object1.getString("msg_type"));
                            messageBean.setExpandable(true);
                            fetchedList.add(messageBean);
                        }
                    }

                    String status1 = InsObj.getString("status");
                    if (status1.equalsIgnoreCase("success")) {
                        JSONArray messageArray = InsObj.getJSONArray("message");

                        // An empty institution array keeps the flag true when personal messages
                        // were added above.
                        if (messageArray.length() > 0) {
                            messagesavailable = true;
                        } else {
                            // For example, 3 personal entries and 0 institution entries give true,
                            // while 0 of each give false.
                            messagesavailable = !fetchedList.isEmpty();
                        }

                        for (int i = 0; i < messageArray.length(); i++) {
                            JSONObject object1 = messageArray.getJSONObject(i);
                            NewMessageBean messageBean = new NewMessageBean();
                            messageBean.setmID(object1.getString("id"));
                            messageBean.setmPush_msg(object1.getString("push_msg"));
                            messageBean.setmUser_group(object1.getString("user_group"));
                            messageBean.setmAdded_on(object1.getString("added_on"));
                            messageBean.setsenderimage(object1.getString("profile_img"));
                            messageBean.setmSenderName(object1.getString("fname") + " " + object1.getString("lname"));
                            messageBean.setmDesignation(object1.getString("designation"));
                            // Institution entries also carry fileName and fileType, which personal
                            // entries do not set.
                            messageBean.setFileName(object1.getString("fileName"));
                            messageBean.setFileType(object1.getString("fileType"));
                            if (object1.getString("attachment").equals("")) {
                                messageBean.setAttachment("empty");
                            } else {
                                messageBean.setAttachment(object1.getString("attachment"));
                            }
                            messageBean.setTitle(object1.getString("title"));
                            messageBean.setmType(object1.getString("msg_type"));
                            messageBean.setExpandable(true);

                            fetchedList.add(messageBean);
                        }
                    }

                    // Both groups are written to the database together, after both have been
                    // parsed.
                    // The cached table is dropped only after both groups have been parsed.
                    mDb.deleteTable(getActivity(), "anouncementMessage");
                    mDb.insertAnouncMsg(getActivity(), fetchedList);
                    // Set only after the insert returns; an exception in the delete or the insert
                    // leaves it false.
                    fetched = true;


                    // Read after fetched has been set, so a failure in this course data does not
                    // undo the message refresh.
                    String status2 = InsObj.getString("AnnouncementAddStatus");
                    if (status2.equalsIgnoreCase("success")) {
                        // Each course carries an id, a name and a users array, which become one
                        // course bean that holds a list of user beans.
                        JSONObject addAnnouncemnetDataObj = InsObj.getJSONObject("addAnnouncemnetData");
                        JSONArray AnnouncemnetDataArrayObj = addAnnouncemnetDataObj.getJSONArray("course");
                        // Each refresh replaces the course entries of the last one.
                        mAnnouncement.clear();

                        for (int i = 0; i < AnnouncemnetDataArrayObj.length(); i++) {
                            JSONObject object1 = AnnouncemnetDataArrayObj.getJSONObject(i);
                            String course_id = object1.getString("id");
                            String course_name = object1.getString("name");
                            JSONArray userArray = object1.getJSONArray("users");
                            ArrayList<NewMessageBean> mAnnouncementUser = new ArrayList<>();

                            for (int j = 0; j < userArray.length(); j++) {
                                JSONObject object2 = userArray.getJSONObject(j);
                                String user_id = object2.getString("id");
                                String email = object2.getString("email");
                                String user_name = object2.getString("username");
                                String roleId = object2.getString("roleId");
                                // Each user bean holds the id, username, email and roleId, with
                                // the flag set to true.
                                mAnnouncementUser.add(new NewMessageBean(user_id, user_name, email, roleId, true));
                            }

                            mAnnouncement.add(new NewMessageBean(course_id, course_name, mAnnouncementUser, true));
                        }
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            try {
                if (!onCancelledCalled) {
                    progressBar.setVisibility(View.INVISIBLE);
                    progressBar.setIndeterminate(false);
                    // Clears the shared sync flag once the refresh finishes, whether or not it
                    // fetched.
                    Common.mess_sync = false;

                    // Only a finished database rewrite replaces the rows; otherwise the adapter
                    // keeps the rows it already shows.
                    if (fetched) {
                        messageBeanArrayList.clear();
                        messageBeanArrayList.addAll(fetchedList);
                    }
                    newMessageAdapter.setItems(messageBeanArrayList);
                    newMessageAdapter.notifyDataSetChanged();

                    // The count in Commons is saved before the notification task below starts, so
                    // that task sends this value as msgCount.
                    AELUtil.setPreference(getActivity(), "msg_count", Commons.msg_count);
                    Commons.msg_count = "0";

                    // Visibility follows messagesavailable rather than the list size, so after a
                    // failed parse it keeps the earlier outcome.
                    if (messagesavailable) {
                        linearlayoutnodata.setVisibility(View.GONE);
                        recyclerView.setVisibility(View.VISIBLE);
                    } else {
                        linearlayoutnodata.setVisibility(View.VISIBLE);
                        recyclerView.setVisibility(View.GONE);
                    }
                    // Started only after the count preference has been written above.
                    FollowingNotificationsRetrieve msgUpdate = new FollowingNotificationsRetrieve();
                    msgUpdate.execute();

                }
            } catch (Exception e) {
                Log.d("PostExecException", "PostExecException" + e);
                e.printStackTrace();
            }
        }
    }

    // *********************END of REFRESH ANNOUNCEMENT HISTORY Asynchronous task  ************
}
