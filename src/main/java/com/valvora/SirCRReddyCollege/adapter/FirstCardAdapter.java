/*
 * Fills a vertical list of sections, each row showing a header, a horizontal list of that
 * section's items and a More button. Each bind builds a fresh BookStore.SectionListDataAdapter and
 * attaches a BookStore.CustomScrollListener keyed by the section type to the row's inner list.
 * More opens MoreClickInBookStore with the section type and title when Common.isOnline reports a
 * connection, and otherwise shows a toast. Rows slide in with an animation the first time each
 * higher position is bound.
 */
package com.valvora.SirCRReddyCollege.adapter;

import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.valvora.SirCRReddyCollege.BookStore;
import com.valvora.SirCRReddyCollege.MoreClickInBookStore;
import com.valvora.SirCRReddyCollege.R;
import com.valvora.SirCRReddyCollege.util.Common;
import com.valvora.SirCRReddyCollege.util.OnLoadMoreListener;
import com.valvora.SirCRReddyCollege.util.SectionDataModel;
import com.valvora.SirCRReddyCollege.util.SingleItemModel;

import java.util.ArrayList;

public class FirstCardAdapter extends RecyclerView.Adapter<FirstCardAdapter.ItemRowHolder> {

    private ArrayList<SectionDataModel> dataList;
    private Context mContext;
    private final int VIEW_ITEM = 1;
    private final int VIEW_PROG = 0;
    private OnLoadMoreListener onLoadMoreListener;
    public FirstCardAdapter(Context context, ArrayList<SectionDataModel> dataList) {
        this.dataList = dataList;
        this.mContext = context;
    }

    @NonNull
    @Override
    public ItemRowHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item, null);
        return new ItemRowHolder(v);
    }

    @Override
    public void onBindViewHolder(ItemRowHolder holder, final int i) {

        final String sectionName = dataList.get(i).getHeaderTitle();

        ArrayList<SingleItemModel> singleSectionItems = dataList.get(i).getAllItemsInSection();

        holder.itemTitle.setText(sectionName);

        // A new inner adapter and scroll listener are made on every bind. Earlier scroll
        // listeners are cleared first, so a recycled row keeps only the current one.
        BookStore.SectionListDataAdapter itemListDataAdapter = new BookStore.SectionListDataAdapter(mContext, singleSectionItems);

        holder.recycler_view_list.setHasFixedSize(true);
        holder.recycler_view_list.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false));
        holder.recycler_view_list.setAdapter(itemListDataAdapter);
        // CustomScrollListener is an inner class of BookStore, so creating one needs an enclosing
        // BookStore instance; this new instance serves only that purpose here.
        BookStore bookStore = new BookStore();
        holder.recycler_view_list.clearOnScrollListeners();
        holder.recycler_view_list.addOnScrollListener(bookStore.new CustomScrollListener(dataList.get(i).getType(),itemListDataAdapter));
        Log.d("typeis",dataList.get(i).getType());

        holder.btnMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The connection check runs when the button is pressed, not at bind time, so it
                // reflects the state at the moment of the tap.
                boolean isInternetPresent = Common.isOnline(mContext);
                if (isInternetPresent){
                    Intent in=new Intent(mContext,MoreClickInBookStore.class);
                    // The extras are read back by key, so the receiving screen has to use the same
                    // names, typeformorebutton and SectionTitle.
                    in.putExtra("typeformorebutton",dataList.get(i).getType());
                    in.putExtra("SectionTitle", sectionName);
                    mContext.startActivity(in);
                }else{
                    Toast.makeText(mContext,"Sorry..!!No Internet connection found",Toast.LENGTH_SHORT).show();
                }
            }
        });
        setAnimation(holder.itemView, i);

    }
    @Override
    public void onViewDetachedFromWindow(ItemRowHolder holder) {
        super.onViewDetachedFromWindow(holder);
        // Clearing the animation here stops a half-played slide from carrying over when the
        // detached view is reused.
        holder.itemView.clearAnimation();
    }

    /**
     * Highest position animated so far; it starts at -1 so that position 0 animates on its first
     * bind.
     */
    private int lastPosition = -1;

    private void setAnimation(View viewToAnimate, int position) {
        // Only positions beyond the last animated one animate. Binding 0, 1 and 2 animates all
        // three; scrolling back to 1 does not animate it again, and 3 animates when it first
        // appears.
        if (position > lastPosition) {
            Animation animation = AnimationUtils.loadAnimation(mContext, R.anim.up_from_bottom);
            viewToAnimate.startAnimation(animation);
            lastPosition = position;
        }
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows instead of throwing.
        return (null != dataList ? dataList.size() : 0);

    }

    public class ItemRowHolder extends RecyclerView.ViewHolder {
        protected TextView itemTitle;
        protected RecyclerView recycler_view_list;
        public ProgressBar progressBar;
        protected TextView btnMore;

        public ItemRowHolder(View view) {
            super(view);
            progressBar = (ProgressBar) view.findViewById(R.id.progressBar1);
            this.itemTitle = (TextView) view.findViewById(R.id.itemTitle);
            this.recycler_view_list = (RecyclerView) view.findViewById(R.id.recycler_view_list);
            this.btnMore = (TextView) view.findViewById(R.id.btnMore);
        }

    }

}
