/*
 * One news article, started with its "id" (News_adapter, NewsActivity). NewsDetails reads it with
 * LektzService.getnewslikes (newslikeDetails, type "view"); the item has the keys of the news list
 * (news_title, news_photo, news_description, old_date_format, permalink). The like button sends
 * type "like"; share sends the permalink.
 */
package com.valvora.SirCRReddyCollege;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.squareup.picasso.Picasso;
import com.valvora.SirCRReddyCollege.net.LektzService;
import com.valvora.SirCRReddyCollege.util.AELUtil;
import com.valvora.SirCRReddyCollege.util.Common;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * One task class serves two requests: "view" fills the page and "like" only disables the button.
 * permalink stays empty until a view succeeds, so sharing before then sends empty text.
 */
public class SinglePageNews extends AppCompatActivity {

    private String newsId = "", userId = "", permalink = "";
    private ProgressBar progressBar;
    private ImageView news_image;
    private TextView news_title, news_date, news_description;
    private Button news_like;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.single_page_news);
        newsId = getIntent().getStringExtra("id");
        // Falls back to 0 when no user id is stored and is then sent as "0".
        userId = String.valueOf(AELUtil.getPreference(this, "UserId", 0));
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setTitle("News");
        }
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        progressBar = (ProgressBar) findViewById(R.id.progressBar1);
        news_image = (ImageView) findViewById(R.id.news_image);
        news_title = (TextView) findViewById(R.id.news_title);
        news_date = (TextView) findViewById(R.id.news_date);
        news_description = (TextView) findViewById(R.id.news_description);
        news_like = (Button) findViewById(R.id.news_like);
        news_like.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (Common.isOnline(getApplicationContext())) {
                    new NewsDetails("like").execute();
                } else {
                    Toast.makeText(getApplicationContext(), "No Internet found. Check your connection or try again", Toast.LENGTH_SHORT).show();
                }
            }
        });
        findViewById(R.id.news_share).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent sendIntent = new Intent(Intent.ACTION_SEND);
                sendIntent.setType("text/plain");
                sendIntent.putExtra(Intent.EXTRA_TEXT, permalink);
                // The chooser is shown with an empty title.
                startActivity(Intent.createChooser(sendIntent, ""));
            }
        });
        // A missing id also takes the else branch and shows the same offline toast.
        if (newsId != null && Common.isOnline(getApplicationContext())) {
            new NewsDetails("view").execute();
        } else {
            Toast.makeText(this, "No Internet found. Check your connection or try again", Toast.LENGTH_SHORT).show();
        }
    }

    @SuppressLint("StaticFieldLeak")
    private class NewsDetails extends AsyncTask<Void, Void, JSONObject> {
        /**
         * Either "view" or "like"; sent to getnewslikes and used in onPostExecute to choose the
         * handling.
         */
        private final String type;

        NewsDetails(String type) {
            this.type = type;
        }

        @Override
        protected void onPreExecute() {
            progressBar.setVisibility(View.VISIBLE);
        }

        @Override
        protected JSONObject doInBackground(Void... params) {
            try {
                String response = new LektzService(SinglePageNews.this).getnewslikes(userId, newsId, type);
                // Only the output object is returned; no status is read, so for a like any
                // parseable reply counts as done.
                return new JSONObject(new JSONObject(response).getString("output"));
            } catch (Exception e) {
                e.printStackTrace();
                return null;
            }
        }

        @Override
        protected void onPostExecute(JSONObject output) {
            progressBar.setVisibility(View.GONE);
            // A failed like returns null and leaves the button enabled for another try.
            if (type.equals("like")) {
                if (output != null) {
                    news_like.setEnabled(false);
                    news_like.setText("Liked");
                }
                return;
            }
            // A null output from a failed view throws on the next line and is caught, showing
            // "News not available".
            try {
                Object news = output.get("news");
                // news may be an array, whose first item is used, or an object, which is rebuilt
                // from its string form.
                JSONObject item = news instanceof JSONArray ? ((JSONArray) news).getJSONObject(0) : new JSONObject(news.toString());
                news_title.setText(item.getString("news_title"));
                news_date.setText(item.getString("old_date_format"));
                news_description.setText(Html.fromHtml(item.getString("news_description")));
                permalink = item.getString("permalink");
                // Spaces in the photo URL are encoded as %20 before loading; Picasso fills the
                // image asynchronously after the text is set.
                Picasso.with(SinglePageNews.this).load(item.getString("news_photo").replace(" ", "%20")).into(news_image);
            } catch (Exception e) {
                e.printStackTrace();
                news_title.setText("News not available");
            }
        }
    }
}
