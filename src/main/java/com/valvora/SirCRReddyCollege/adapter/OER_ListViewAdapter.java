/*
 * Fills a ListView with open educational resource items from OerBean objects and lets the user add
 * an item to their videos or open it. getView reuses rows through a ViewHolder tag, cleans the
 * bracketed and quoted image URL and id strings, and checks the id against the comma-separated
 * "oer_ids" preference. That check picks between an "added" row with no listener and an "add" row
 * whose tap either goes to login or runs AddToVideosMethod in the background. Tapping the image
 * opens OerWebview with the cleaned video URL. The mBean, img, video_url and oer_id fields are
 * overwritten on every getView call.
 */
package com.valvora.SirCRReddyCollege.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.valvora.SirCRReddyCollege.LoginActivity;
import com.valvora.SirCRReddyCollege.OerWebview;
import com.valvora.SirCRReddyCollege.R;
import com.valvora.SirCRReddyCollege.bean.OerBean;
import com.valvora.SirCRReddyCollege.net.LektzService;
import com.valvora.SirCRReddyCollege.util.AELUtil;
import com.valvora.SirCRReddyCollege.util.Common;

import java.util.ArrayList;

import org.json.JSONObject;

@SuppressLint("ViewHolder")
public class OER_ListViewAdapter extends BaseAdapter {

    LayoutInflater inflater;
    private Context mContext;
    private OerBean mBean, mBean1;
    private ArrayList<OerBean> oer_doList;
    String KEY_URL = "url", video_url, img;
    public String oer_id = "";
    boolean stat = false;

    public OER_ListViewAdapter(Context context, ArrayList<OerBean> objects) {
        this.oer_doList = objects;
        mContext = context;
    }

    @Override
    public int getCount() {
        return oer_doList.size();
    }

    @Override
    public Object getItem(int position) {
        return oer_doList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(final int position, View view, ViewGroup parent) {
        final ViewHolder holder;
        // With no recycled row, the view is inflated and its children are stored in a ViewHolder
        // kept as the tag; a recycled row returns that holder from getTag.
        if (view == null) {
            holder = new ViewHolder();
            LayoutInflater vi = (LayoutInflater) mContext
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            view = vi.inflate(R.layout.oer_list_item, null);
            holder.oer_title = view.findViewById(R.id.oer_title);
            holder.author_name = view.findViewById(R.id.author_name);
            holder.oer_image = view.findViewById(R.id.oer_image);
            holder.Addto_title = view.findViewById(R.id.Addto_title);
            holder.add_icon = view.findViewById(R.id.add_icon);
            holder.add_lay = view.findViewById(R.id.add_lay);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        mBean = oer_doList.get(position);

        // Strip the JSON array brackets and surrounding quotes from the image URL
        img = mBean.getImageUrl().replace("[", "").replace("]", "").substring(1);
        // Drops the trailing quote: for instance ["abc"] loses its brackets to give "abc",
        // substring(1) gives abc" and this line gives abc; the string needs at least the two quote
        // characters.
        img = img.substring(0, img.length() - 1);
        Uri uri = Uri.parse(img);
        holder.oer_title.setText(mBean.getOerTitle());
        holder.author_name.setText(mBean.getOerAuthor());
        Picasso.with(mContext).load(img.replace("\\", ""))
                .placeholder(R.drawable.video_thumbnail)
                .error(R.drawable.video_thumbnail)
                .into(holder.oer_image);

        // Example: saved "3,42" becomes ",3,42,", which contains ",42," but not ",4,", so id 4
        // does not falsely match part of 42.
        String oer = AELUtil.getPreference(mContext, "oer_ids", "");
        // The id is the text between the first pair of quotes: ["42"] splits on the quote into [,
        // 42 and ], and index 1 is 42.
        oer_id = oer_doList.get(position).getOerId().split("\"")[1];
        // The saved ids are a comma-separated list; the id must match one of them whole.
        if (("," + oer + ",").contains("," + oer_id + ",")) {
            holder.add_icon.setImageResource(R.drawable.added);
            holder.Addto_title.setText("Added to My Videos");
            // Clearing the listener matters because a recycled row may still hold the add listener
            // from an earlier binding.
            holder.add_lay.setOnClickListener(null);
        } else {
            holder.add_icon.setImageResource(R.drawable.add);
            holder.Addto_title.setText("Add to MyVideos");

            // A listener is attached only in this branch; the other branch removes it.
            holder.add_lay.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A stored UserId below 1 sends the user to LoginActivity after setting
                    // Common.store_select to "Profile", and no request is made.
                    if (AELUtil.getPreference(mContext, "UserId", 0) < 1) {
                        Common.store_select = "Profile";
                        Intent in = new Intent(mContext, LoginActivity.class);
                        mContext.startActivity(in);
                    } else {
                        String oer = oer_doList.get(position).getOerId();
                        String[] split = oer.split("\"");
                        // The request runs on a background thread, and the icon and label change
                        // at once without waiting for the server's answer.
                        new AddToVideosMethod(split[1], mContext).execute();

                        holder.add_icon.setImageResource(R.drawable.added);
                        holder.Addto_title.setText("Added to My Videos");
                    }
                }
            });
        }


        holder.oer_image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(mContext, OerWebview.class);
                // mBean is set again here because the field may hold another row's bean by the
                // time of the tap.
                mBean = oer_doList.get(position);
                video_url = oer_doList.get(position).getUrlLink();
                // Removes the leading [" and trailing "] so the extra holds just the URL, for
                // example ["abc"] becomes abc; videoType and video_id are sent empty.
                i.putExtra(KEY_URL, video_url.replace("[\"", "").replace("\"]", ""));
                i.putExtra("videoType", "");
                i.putExtra("video_id", "");
                mContext.startActivity(i);
            }
        });


        return view;
    }

    /**
     * Sends the add request for one id off the main thread and records a success status in stat
     * once it finishes.
     */
    private class AddToVideosMethod extends AsyncTask<String, Void, String> {
        String id;
        String msg_response, status;
        Context con;

        public AddToVideosMethod(String id, Context mContext) {
            this.con = mContext;
            this.id = id;
        }

        @Override
        protected String doInBackground(String... params) {
            try {
                msg_response = new LektzService(con).addtoVideosList(id);

                // The response is nested: its "output" value is a string that holds a second JSON
                // object, whose "Result" object carries "status".
                JSONObject jsonObject1 = new JSONObject(msg_response);
                String output = jsonObject1.getString("output");
                JSONObject jsonObject2 = new JSONObject(output);
                JSONObject jsonObject3 = jsonObject2.getJSONObject("Result");


                status = jsonObject3.getString("status");

            } catch (Exception e) {

            }
            return null;
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            // equalsIgnoreCase on a null status returns false, so a failed request leaves stat
            // unchanged.
            if ("success".equalsIgnoreCase(status)) {
                stat = true;
            }
        }
    }

    public static class ViewHolder {
        ImageView oer_image, add_icon;
        TextView oer_title, Addto_title, author_name;
        LinearLayout add_lay;

    }

}
