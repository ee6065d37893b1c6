/*
 * Shows a list of news items in a RecyclerView and opens or shares an item on tap.
 * onCreateViewHolder inflates a row, and MyViewHolder looks up its views once. onBindViewHolder
 * fills the row from the NewsBean at that position: the image is loaded by Picasso, and the title,
 * HTML content and date are set as text. The share button sends the item's URL through a system
 * chooser. Tapping the title, the image or the row layout opens SinglePageNews with the item's id.
 */
package com.valvora.SirCRReddyCollege.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.squareup.picasso.Picasso;
import com.valvora.SirCRReddyCollege.R;
import com.valvora.SirCRReddyCollege.SinglePageNews;
import com.valvora.SirCRReddyCollege.bean.NewsBean;

import java.util.ArrayList;

/**
 * Holds the list it was given and the context used to load images and start activities; every
 * callback reads news_update directly.
 */
public class News_adapter extends RecyclerView.Adapter<News_adapter.MyViewHolder> {
    private ArrayList<NewsBean> news_update;
    private final Context context1;

    // Constructor
    public News_adapter(Context applicationContext, ArrayList<NewsBean> bean_list) {
        context1 = applicationContext;
        news_update = bean_list;
    }


    @NonNull
    @Override
    public News_adapter.MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflating with the parent but attachToRoot false lets the layout params come from the
        // RecyclerView while leaving attachment to it.
        final View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.newslist_adapter, parent, false);
        News_adapter.MyViewHolder vh = new News_adapter.MyViewHolder(v);
        return vh;
    }


    @Override
    public void onBindViewHolder(@NonNull News_adapter.MyViewHolder holder, @SuppressLint("RecyclerView") final int position) {
        // The row shown at this position always reads the bean at the same index, so the list must
        // not shrink between counting and binding.
        NewsBean image_collection1 = news_update.get(position);
        Picasso.with(context1).load(image_collection1.getImage()).into(holder.imageView);
        holder.title.setText(image_collection1.getTitle());
        // Html.fromHtml turns the markup in the content into styled text instead of showing raw
        // tags.
        holder.content.setText(Html.fromHtml(image_collection1.getContent()));
        holder.date.setText(image_collection1.getDate());
        holder.share_news.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String url = news_update.get(position).getUrl();
                Intent i = new Intent(Intent.ACTION_SEND);
                i.setType("text/plain");
                // The title extra is a fixed string, the same for every item; only the text extra
                // carries the item's URL.
                i.putExtra(Intent.EXTRA_TITLE, "FREE MOBILE RECHARGE COUPONS");
                i.putExtra(Intent.EXTRA_TEXT, url);
                // The chooser lets the user pick the receiving app; its title is empty.
                context1.startActivity(Intent.createChooser(i, ""));
            }
        });
        // The title, the image and the whole row layout get identical listeners, so a tap on any
        // of them opens the detail page keyed by "id".
        holder.title.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent i = new Intent(context1, SinglePageNews.class);
                i.putExtra("id", news_update.get(position).getId());
                context1.startActivity(i);
            }
        });
        holder.imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent i = new Intent(context1, SinglePageNews.class);
                i.putExtra("id", news_update.get(position).getId());
                context1.startActivity(i);
            }
        });
        holder.relativeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent i = new Intent(context1, SinglePageNews.class);
                i.putExtra("id", news_update.get(position).getId());
                context1.startActivity(i);
            }
        });
    }

    @Override
    public int getItemCount() {
        // The row count follows the list size, so an empty list shows no rows.
        return news_update.size();
    }

    /**
     * Caches the six child views and the row's context once per inflated row, so binding a
     * recycled row needs no further findViewById calls.
     */
    public static class MyViewHolder extends RecyclerView.ViewHolder {

        public ImageView imageView;
        public android.widget.TextView title, content, date;
        public Button share_news;
        Context context;

        RelativeLayout relativeLayout;

        public MyViewHolder(View v) {
            super(v);
            context = v.getContext();
            relativeLayout = v.findViewById(R.id.news_layout);
            imageView = v.findViewById(R.id.news_img);
            title = v.findViewById(R.id.news_headline);
            content = v.findViewById(R.id.news_content);
            date = v.findViewById(R.id.posted_date);
            share_news = v.findViewById(R.id.news_share);
        }
    }
}
