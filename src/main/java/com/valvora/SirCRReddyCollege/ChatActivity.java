/*
 * Messages exchanged with one connection. Started with the extras profileId, profileName and
 * profileImg (the raw image path). LoadMessages reads the conversation with
 * LektzService.chatAnnouncementData (connectionMsg); SendChat sends the typed text to that user
 * with LektzService.SendMessage (sent type "Connection") and reloads the conversation.
 */
package com.valvora.SirCRReddyCollege;

import android.annotation.SuppressLint;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.SimpleAdapter;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.squareup.picasso.Picasso;
import com.valvora.SirCRReddyCollege.net.LektzService;
import com.valvora.SirCRReddyCollege.util.Common;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Keeps the conversation rows in messages and builds a new list adapter after every load; sending
 * never adds a row itself but triggers a full reload.
 */
public class ChatActivity extends AppCompatActivity {

    /**
     * The "" starting values are replaced in onCreate by the extras, which are null when an extra
     * is absent.
     */
    private String profileId = "", profileName = "", profileImg = "";
    private ListView chat_list;
    private TextView chat_nodata;
    private EditText chat_message;
    private ProgressBar progressBar;
    /**
     * Rows keyed "sender" and "push_msg", the two keys the list adapter binds; each load replaces
     * the list whole.
     */
    private ArrayList<HashMap<String, String>> messages = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.chat_activity);
        profileId = getIntent().getStringExtra("profileId");
        profileName = getIntent().getStringExtra("profileName");
        profileImg = getIntent().getStringExtra("profileImg");
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // The title is set only when the support action bar exists.
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setTitle(profileName);
        }
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        ImageView chat_profile_img = (ImageView) findViewById(R.id.chat_profile_img);
        // With no image path, the layout's own image stays. Otherwise the path is added to a fixed
        // base address and drawn as a circle, with studentuser shown while loading or on error.
        if (profileImg != null && !profileImg.equals("")) {
            Picasso.with(this).load("https://www.campusportal.example/" + profileImg).transform(new CircleTransform())
                    .placeholder(R.drawable.studentuser).error(R.drawable.studentuser).into(chat_profile_img);
        }
        chat_list = (ListView) findViewById(R.id.chat_list);
        chat_nodata = (TextView) findViewById(R.id.chat_nodata);
        chat_message = (EditText) findViewById(R.id.chat_message);
        progressBar = (ProgressBar) findViewById(R.id.progressBar1);
        findViewById(R.id.chat_send).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String text = chat_message.getText().toString().trim();
                // Checked after trimming, so a message of only spaces is refused, and the trimmed
                // text is what gets sent.
                if (text.equals("")) {
                    Toast.makeText(getApplicationContext(), "Enter a message", Toast.LENGTH_SHORT).show();
                } else if (Common.isOnline(getApplicationContext())) {
                    new SendChat(text).execute();
                } else {
                    Toast.makeText(getApplicationContext(), "No Internet found. Check your connection or try again", Toast.LENGTH_SHORT).show();
                }
            }
        });
        // When offline at start, nothing loads and no notice appears; chat_nodata keeps its layout
        // state until a load finishes.
        if (Common.isOnline(getApplicationContext())) {
            new LoadMessages().execute();
        }
    }

    /**
     * Lint's leak warning is turned off here; the inner task holds the activity until it finishes.
     */
    @SuppressLint("StaticFieldLeak")
    private class LoadMessages extends AsyncTask<Void, Void, ArrayList<HashMap<String, String>>> {

        @Override
        protected void onPreExecute() {
            progressBar.setVisibility(View.VISIBLE);
        }

        @Override
        protected ArrayList<HashMap<String, String>> doInBackground(Void... params) {
            // Starts empty and is returned even when the request or parsing fails, so the screen
            // then shows the no-data text.
            ArrayList<HashMap<String, String>> list = new ArrayList<>();
            try {
                String mResponse = new LektzService(getApplicationContext()).chatAnnouncementData(profileId);
                JSONObject result = new JSONObject(new JSONObject(new JSONObject(mResponse).getString("output")).getString("Result"));
                if (result.getString("status").equalsIgnoreCase("success")) {
                    JSONArray array = new JSONArray(result.getString("message"));
                    for (int i = 0; i < array.length(); i++) {
                        JSONObject object = array.getJSONObject(i);
                        HashMap<String, String> map = new HashMap<>();
                        // Name and time share one line: first and last name joined and trimmed,
                        // then two spaces and added_on. An empty last name leaves just the first
                        // name before the spaces.
                        map.put("sender", (object.getString("fname") + " " + object.getString("lname")).trim() + "  " + object.getString("added_on"));
                        map.put("push_msg", object.getString("push_msg"));
                        list.add(map);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return list;
        }

        @Override
        protected void onPostExecute(ArrayList<HashMap<String, String>> list) {
            progressBar.setVisibility(View.GONE);
            messages = list;
            // Builds a new adapter on each load, binding sender to the first text line and
            // push_msg to the second line of the platform's two-line row.
            chat_list.setAdapter(new SimpleAdapter(ChatActivity.this, messages, android.R.layout.simple_list_item_2,
                    new String[]{"sender", "push_msg"}, new int[]{android.R.id.text1, android.R.id.text2}));
            chat_nodata.setVisibility(messages.isEmpty() ? View.VISIBLE : View.GONE);
            if (!messages.isEmpty()) {
                // Scrolls to the last row so the end of the conversation is in view.
                chat_list.setSelection(messages.size() - 1);
            }
        }
    }

    @SuppressLint("StaticFieldLeak")
    private class SendChat extends AsyncTask<Void, Void, String> {
        private final String text;

        SendChat(String text) {
            this.text = text;
        }

        @Override
        protected String doInBackground(Void... params) {
            try {
                // Sends to profileId with the type "Message", and keeps only the reply's status.
                String mResponse = new LektzService(getApplicationContext()).SendMessage(profileId, text, "Message", "");
                return new JSONObject(new JSONObject(new JSONObject(mResponse).getString("output")).getString("Result")).getString("status");
            } catch (Exception e) {
                e.printStackTrace();
                // A null status, like any status other than success, shows the send error and
                // keeps the typed text.
                return null;
            }
        }

        @Override
        protected void onPostExecute(String status) {
            if ("success".equalsIgnoreCase(status)) {
                // The input is cleared only on success, and then the whole conversation is fetched
                // again.
                chat_message.setText("");
                new LoadMessages().execute();
            } else {
                Toast.makeText(getApplicationContext(), "Sorry..Error in sending message", Toast.LENGTH_SHORT).show();
            }
        }
    }
}
