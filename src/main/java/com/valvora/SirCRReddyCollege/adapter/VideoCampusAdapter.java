/*
 * Binds video rows, each a title, an author and a thumbnail, into an adapter-backed list, and
 * opens OerWebview with the row's link, video type and id when its thumbnail is tapped. The
 * displayed list is the one passed in, and a copy taken in the constructor is what filter rebuilds
 * it from, so a search never loses rows for good.
 */
package com.valvora.SirCRReddyCollege.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.valvora.SirCRReddyCollege.OerWebview;
import com.valvora.SirCRReddyCollege.R;
import com.valvora.SirCRReddyCollege.bean.OerBean;

import java.util.ArrayList;
import java.util.Locale;

@SuppressLint("ViewHolder")
public class VideoCampusAdapter extends BaseAdapter {
    LayoutInflater inflater;
    private Context mContext;
    /**
     * The caller's own list, shown as is; filter clears and refills it in place, so the caller
     * sees the filtered rows too.
     */
    private ArrayList<OerBean> oer_doList;
    private ArrayList<OerBean> arraylist;
    String img;
    String KEY_URL = "url";
    private OerBean mBean;
    private OerBean mBean1;
    String video_url = "";
    String videoType = "";
    String video_id = "";

    public VideoCampusAdapter(Context context, ArrayList<OerBean> oer_doList) {
        this.oer_doList = oer_doList;
        mContext = context;
        // Copy of every row at construction time; filter always rebuilds from this copy, never
        // from the displayed list.
        this.arraylist = new ArrayList<OerBean>();
        this.arraylist.addAll(oer_doList);
    }

    public static class ViewHolder {
        TextView oer_title, author_name;
        ImageView oer_image;
    }

    @Override
    public int getCount() {
        return oer_doList.size();
    }

    @Override
    public Object getItem(int i) {
        return oer_doList.get(i);
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(final int position, View view, ViewGroup viewGroup) {

        final ViewHolder holder;
        // A row view and its holder are made only when no view is recycled; the holder rides on
        // the view's tag so later binds skip the findViewById lookups.
        if (view == null) {
            holder = new ViewHolder();
            LayoutInflater inflater = (LayoutInflater) mContext
                    .getSystemService(mContext.LAYOUT_INFLATER_SERVICE);
            view = inflater.inflate(R.layout.videocampus_listitem, null);
            holder.oer_title = (TextView) view.findViewById(R.id.oer_title);
            holder.author_name = (TextView) view.findViewById(R.id.author_name);
            holder.oer_image = (ImageView) view.findViewById(R.id.oer_image);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }

        mBean = oer_doList.get(position);
        holder.oer_title.setText(mBean.getOerTitle());
        holder.author_name.setText(mBean.getOerAuthor());
        // Only an exactly empty URL takes the else branch, which loads the bundled thumbnail so a
        // recycled row does not keep the previous row's image.
        if (!mBean.getImageUrl().equalsIgnoreCase("")) {
            Picasso.with(mContext).load(mBean.getImageUrl())
                    .placeholder(R.drawable.video_thumbnail)
                    .error(R.drawable.video_thumbnail)
                    .into(holder.oer_image);
        }else{
            Picasso.with(mContext).load(R.drawable.video_thumbnail)
                    .placeholder(R.drawable.video_thumbnail)
                    .error(R.drawable.video_thumbnail)
                    .into(holder.oer_image);
        }

        // The listener is set again on every bind, and the row is read from oer_doList at tap
        // time, so after a filter it opens whatever row then holds this position.
        holder.oer_image.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {

                Intent inetnt = new Intent(mContext, OerWebview.class);
                mBean = oer_doList.get(position);
                video_url = oer_doList.get(position).getUrlLink();
                videoType = oer_doList.get(position).getVideoType();
                video_id = oer_doList.get(position).getId();

                inetnt.putExtra(KEY_URL, video_url);
                inetnt.putExtra("videoType", videoType);
                inetnt.putExtra("video_id", video_id);
                mContext.startActivity(inetnt);

            }
        });

        return view;
    }

    public void filter(String charText) {
        // Lowercasing both sides with the default locale makes the match case-insensitive: the
        // query "Phy" becomes "phy" and keeps a title "Intro to Physics", while an empty query
        // restores every row.
        charText = charText.toLowerCase(Locale.getDefault());
        oer_doList.clear();
        if (charText.length() == 0) {
            oer_doList.addAll(arraylist);
        } else {
            for (OerBean wp : arraylist) {
                if (wp.getOerTitle().toLowerCase(Locale.getDefault())
                        .contains(charText)) {
                    oer_doList.add(wp);
                }
            }
        }
        notifyDataSetChanged();
    }

}
