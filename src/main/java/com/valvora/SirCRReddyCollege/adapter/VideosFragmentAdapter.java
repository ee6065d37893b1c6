package com.valvora.SirCRReddyCollege.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.squareup.picasso.Picasso;
import com.valvora.SirCRReddyCollege.OerWebview;
import com.valvora.SirCRReddyCollege.R;
import com.valvora.SirCRReddyCollege.bean.videosfragment_bean;
import com.valvora.SirCRReddyCollege.net.LektzService;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;

import org.json.JSONObject;

/**
 * RecyclerView adapter for videos, with search filtering and an "Add to My Videos" action that
 * calls the server.
 */
public class VideosFragmentAdapter extends RecyclerView.Adapter<VideosFragmentAdapter.MyViewHolder> {

    private List<videosfragment_bean> videosfragment_beanList;
    private Context context;
    private ArrayList<videosfragment_bean> arraylist;
    /**
     * oerid holds the id of the row tapped last; each request is given its own id when started.
     */
    private String msg_response,oerid;
    // Ids added in this session, so rebound rows stay added; removed again if the request fails.
    private Set<String> addedIds = new HashSet<String>();

    public class MyViewHolder extends RecyclerView.ViewHolder {
        public TextView title,author,Addto_title;
        public ImageView image,addto_icon;

        public MyViewHolder(View view) {
            super(view);
            title = (TextView) view.findViewById(R.id.title);
            author = (TextView) view.findViewById(R.id.author);

            image = (ImageView) view.findViewById(R.id.image);
            addto_icon = (ImageView) view.findViewById(R.id.addto_icon);
            Addto_title = (TextView) view.findViewById(R.id.Addto_title);

        }
    }


    public VideosFragmentAdapter(List<videosfragment_bean> videosfragment_beanList, Context context) {
        this.videosfragment_beanList = videosfragment_beanList;
        this.context=context;
        this.arraylist = new ArrayList<videosfragment_bean>();
        // Snapshot used by filter(); the list passed in is cleared and refilled in place when
        // filtering.
        this.arraylist.addAll(videosfragment_beanList);
    }



    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.videofragment_singleitem, parent, false);

        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, int position) {

        final videosfragment_bean videos = videosfragment_beanList.get(position);

        holder.title.setText(videos.getTitle());
        holder.author.setText(videos.getAuthor());
        final boolean added = videos.getAddtolib_title().equals("Added to My Videos")
                || addedIds.contains(videos.getId());
        holder.Addto_title.setText(added ? "Added to My Videos" : videos.getAddtolib_title());
        // The label text doubles as state: the exact string "Added to My Videos", or an id in
        // addedIds, shows the added icon and disables the icon.
        if(added){
            holder.addto_icon.setImageResource(R.drawable.added);
        }else{
            holder.addto_icon.setImageResource(R.drawable.add);
        }

        if(added){
            holder.addto_icon.setEnabled(false);
        }else{
            holder.addto_icon.setEnabled(true);
        }

        holder.addto_icon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only the exact "Add to My Videos" label triggers the request; the bean is not
                // updated, so the id is kept in addedIds to keep the row added after rebinding.
                if(videos.getAddtolib_title().equals("Add to My Videos") && addedIds.add(videos.getId())){
                    holder.addto_icon.setImageResource(R.drawable.added);
                    holder.Addto_title.setText("Added to My Videos");

                    oerid = videos.getId();
                    new AddToVideosMethod().execute(videos.getId());

                }

            }
        });

        // Same action as the icon, so the label can be tapped too.
        holder.Addto_title.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(videos.getAddtolib_title().equals("Add to My Videos") && addedIds.add(videos.getId())){
                    holder.addto_icon.setImageResource(R.drawable.added);
                    holder.Addto_title.setText("Added to My Videos");
                    oerid = videos.getId();

                    new AddToVideosMethod().execute(videos.getId());

                }

            }
        });


        // Unlike the campus list, there is no placeholder; an empty image URL loads no image.
        String image = videos.getImage();
        Picasso.with(context).load(image != null && image.trim().length() == 0 ? null : image).into(holder.image);

        holder.image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(context, OerWebview.class);
                intent.putExtra("url", videos.getUrl_link());
                context.startActivity(intent);
            }
        });




    }

    @Override
    public int getItemCount() {
        return videosfragment_beanList.size();
    }

    /**
     * Case-insensitive substring match on the title; an empty query restores the full snapshot.
     */
    public void filter(String charText) {
        charText = charText.toLowerCase(Locale.getDefault());
        videosfragment_beanList.clear();
        if (charText.length() == 0) {
            videosfragment_beanList.addAll(arraylist);
        } else {
            for (videosfragment_bean wp : arraylist) {
                if (wp.getTitle().toLowerCase(Locale.getDefault())
                        .contains(charText)) {
                    videosfragment_beanList.add(wp);
                }
            }
        }
        notifyDataSetChanged();
    }

    /**
     * Sends the id passed to execute (or oerid if none) to the add-to-videos service and parses a
     * JSON "output" string holding a nested "Result" object.
     */
    public class AddToVideosMethod extends AsyncTask<String, Void, String> {

        private String requestId;

        @Override
        protected String doInBackground(String... params) {

            String result = null;
            requestId = params.length > 0 ? params[0] : oerid;
            try {
                LektzService lektzService = new LektzService(context);
                msg_response = lektzService.addtoVideosList(requestId);

                JSONObject jObjresult = new JSONObject(msg_response);
                result = jObjresult.getString("output");
                // "output" is itself a JSON string, so it is parsed a second time.
                JSONObject jobjjj = new JSONObject(result);
                JSONObject jobje = jobjjj.getJSONObject("Result");
                String status = jobje.getString("status");

                // The status is only logged; the row UI was already switched before the request
                // was sent.
                Log.d("Resultid", status);
                return status;

            } catch (Exception e) {
                Log.e("Resultid", "Add to videos failed", e);
            }
            // Returns null on failure, so onPostExecute can undo the added state.
            return null;
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            if (result == null) {
                addedIds.remove(requestId);
                notifyDataSetChanged();
            }

        }
    }


}
