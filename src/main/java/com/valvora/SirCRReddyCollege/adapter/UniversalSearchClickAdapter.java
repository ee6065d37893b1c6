/*
 * Binds search results into grid cells. The displayed price and whether the discount badges show
 * are decided by comparing string fields with "0" and "100" in three rules, and a later rule
 * overrides an earlier one. A thumbnail tap copies the result's fields into StoreBookDetail
 * extras. Fields that search results do not carry are passed as empty strings. setFilter swaps in
 * a fresh copy of the given list, leaving the list passed to the constructor untouched.
 */
package com.valvora.SirCRReddyCollege.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.graphics.drawable.GradientDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.squareup.picasso.Picasso;
import com.valvora.SirCRReddyCollege.R;
import com.valvora.SirCRReddyCollege.StoreBookDetail;
import com.valvora.SirCRReddyCollege.bean.UniversalSearchClickDO;

import java.util.ArrayList;
import java.util.List;

/**
 * Two-column grid of universal search results: thumbnail, name and price with its discount; a tap
 * on the thumbnail opens StoreBookDetail with the book's fields.
 */
public class UniversalSearchClickAdapter extends RecyclerView.Adapter<UniversalSearchClickAdapter.MyViewHolder> {
    /**
     * Starts as the caller's list reference; setFilter replaces it with a copy.
     */
    private List<UniversalSearchClickDO> resultList;
    private Context context;

    public class MyViewHolder extends RecyclerView.ViewHolder {
        public TextView title, count, discount_percent, discount_price;
        public ImageView thumbnail;

        public MyViewHolder(View view) {
            super(view);
            title = (TextView) view.findViewById(R.id.title);
            count = (TextView) view.findViewById(R.id.count);
            discount_price = (TextView) view.findViewById(R.id.tvdiscoprice);
            discount_percent = (TextView) view.findViewById(R.id.tvdiscopercent);
            thumbnail = (ImageView) view.findViewById(R.id.thumbnail);
        }
    }

    public UniversalSearchClickAdapter(Context context, List<UniversalSearchClickDO> resultList) {
        this.context = context;
        this.resultList = resultList;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_universal_search_click_adapter, parent, false);
        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        final UniversalSearchClickDO item = resultList.get(position);
        holder.title.setText(item.getName());
        // A new outlined badge drawable is made on each bind: 5 px corner radius and a 2 px
        // stroke.
        GradientDrawable outline = new GradientDrawable();
        outline.setCornerRadius(5);
        outline.setStroke(2, 0xFF66B1ED);
        holder.discount_percent.setBackgroundDrawable(outline);
        // List price struck through; the discount as a percentage when discount_price is "0".
        holder.discount_price.setText("Rs. " + item.getPrice());
        // The strike-through flag is ORed into the existing paint flags, so other flags are kept.
        holder.discount_price.setPaintFlags(holder.discount_price.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        // For example, discount_price "0" with percent "20" shows "20% off", while discount_price
        // "50" shows "Rs. 50 off".
        holder.discount_percent.setText(item.getDiscount_price().equals("0") ? item.getDiscount_percent() + "% off"
                : "Rs. " + item.getDiscount_price() + " off");
        // The selling price is total_amt unless that is "0", in which case the list price is used.
        // For example, price "200" with total "150" shows "Rs.150".
        holder.count.setText("Rs." + (item.getTotal_amt().equals("0") ? item.getPrice() : item.getTotal_amt()));
        boolean showDiscount = true;
        // If all three amounts are "0", the item shows "FREE" and the badges are hidden.
        if (item.getTotal_amt().equals("0") && item.getPrice().equals("0") && item.getDiscount_price().equals("0")) {
            holder.count.setText("FREE");
            showDiscount = false;
        }
        // A priced item with no discount (total, discount and percent all "0", price "300") keeps
        // "Rs.300" and hides the badges.
        if (item.getTotal_amt().equals("0") && item.getDiscount_price().equals("0") && item.getDiscount_percent().equals("0")
                && !item.getPrice().equals("0")) {
            showDiscount = false;
        }
        // This rule runs last, so a 100% discount on a priced item shows "Rs.0" with the badges
        // visible, even if an earlier rule hid them.
        if (item.getDiscount_percent().equals("100") && !item.getPrice().equals("0")) {
            holder.count.setText("Rs.0");
            showDiscount = true;
        }
        // Visibility is set both ways on every bind because holders are recycled.
        holder.discount_percent.setVisibility(showDiscount ? View.VISIBLE : View.GONE);
        holder.discount_price.setVisibility(showDiscount ? View.VISIBLE : View.GONE);
        Picasso.with(context).load(item.getAppended_url()).placeholder(R.drawable.book_thumbnail).into(holder.thumbnail);
        // Only the thumbnail opens the detail screen; the rest of the cell has no click listener.
        holder.thumbnail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent inten = new Intent(context, StoreBookDetail.class);
                inten.putExtra("activity_name", "Bookstore");
                inten.putExtra("book_id", item.getId());
                inten.putExtra("book_name", item.getName());
                inten.putExtra("book_author", item.getAuthorName());
                inten.putExtra("subject_code", item.getContent_code());
                inten.putExtra("book_image", item.getAppended_url());
                // Details that search results do not carry are passed as empty strings.
                inten.putExtra("book_expiry", "");
                inten.putExtra("book_category", item.getCatName());
                inten.putExtra("book_university", item.getUnivName());
                inten.putExtra("book_desc", "");
                inten.putExtra("publisher_name", item.getPublisherName());
                inten.putExtra("book_imp_ques", "");
                inten.putExtra("price", item.getPrice());
                inten.putExtra("discount_price", item.getDiscount_price());
                inten.putExtra("discount_total", item.getTotal_amt());
                inten.putExtra("discount_percentage", item.getDiscount_percent());
                inten.putExtra("book_read_type", "");
                // The caller passes the application context.
                inten.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(inten);
            }
        });
    }

    @Override
    public int getItemCount() {
        return resultList.size();
    }

    public void setFilter(List<UniversalSearchClickDO> filterList) {
        // A new list is filled, so later changes to filterList do not alter the rows shown.
        resultList = new ArrayList<>();
        resultList.addAll(filterList);
        notifyDataSetChanged();
    }
}
