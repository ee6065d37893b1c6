/*
 * Shows book search results in a RecyclerView, with a title, a thumbnail loaded by Picasso and a
 * price block built from string price fields. The discount badge and the struck-through list price
 * are set first, and a series of later checks can override the shown amount and hide those views.
 * Tapping the thumbnail opens the book detail screen with the row's fields as extras. setFilter
 * swaps in a new list and redraws.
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
import com.valvora.SirCRReddyCollege.bean.BookStoreUniversalSearchClickDO;

import java.util.ArrayList;
import java.util.List;

public class BookStoreUniversalSearchClickAdapter extends RecyclerView.Adapter<BookStoreUniversalSearchClickAdapter.MyViewHolder> {
    /**
     * Replaced with a fresh copy by setFilter; otherwise it is the list passed in.
     */
    private List<BookStoreUniversalSearchClickDO> BookStore_Universal_Search_Click_DOList;
    private Context context;

    /**
     * Keeps the row's views looked up once, when onCreateViewHolder creates the holder.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        public TextView title, count;

        public TextView discount_percent;
        public TextView discount_price;
        public ImageView thumbnail, overflow;

        public MyViewHolder(View view) {
            super(view);
            title = (TextView) view.findViewById(R.id.title);
            count = (TextView) view.findViewById(R.id.count);

            discount_price = (TextView) view.findViewById(R.id.tvdiscoprice);
            discount_percent = (TextView) view.findViewById(R.id.tvdiscopercent);

            thumbnail = (ImageView) view.findViewById(R.id.thumbnail);
        }
    }


    public BookStoreUniversalSearchClickAdapter(Context context, List<BookStoreUniversalSearchClickDO> BookStore_Universal_Search_Click_DOList) {
        this.context = context;
        this.BookStore_Universal_Search_Click_DOList = BookStore_Universal_Search_Click_DOList;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.bookstore_univ_click_singleitem, parent, false);

        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        final BookStoreUniversalSearchClickDO bookStore_universal_search_click_do = BookStore_Universal_Search_Click_DOList.get(position);
        holder.title.setText(bookStore_universal_search_click_do.getName());

        // A rounded blue outline used as the discount badge background.
        GradientDrawable gdDefault = new GradientDrawable();
        gdDefault.setCornerRadius(5);
        gdDefault.setStroke(2,0xFF66B1ED);
        holder.discount_percent.setBackgroundDrawable( gdDefault);


        holder.discount_price.setText("Rs. "+bookStore_universal_search_click_do.getPrice());


        // The list price is always drawn struck through, as the price before discount.
        holder.discount_price.setPaintFlags(holder.discount_price.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);

        // A discount price of "0" means the discount is shown as a percentage; otherwise it is
        // shown as a rupee amount off.
        if(bookStore_universal_search_click_do.getDiscount_price().equals("0")){

            holder.discount_percent.setText(bookStore_universal_search_click_do.getDiscount_percent()+"% off");
            holder.discount_percent.setVisibility(View.VISIBLE);
            holder.discount_price.setVisibility(View.VISIBLE);
        }
        else{
            holder.discount_percent.setText("Rs. "+bookStore_universal_search_click_do.getDiscount_price()+" off");
            holder.discount_percent.setVisibility(View.VISIBLE);
            holder.discount_price.setVisibility(View.VISIBLE);
        }

        // A total of "0" falls back to the list price for the shown amount.
        if(bookStore_universal_search_click_do.getTotal_amt().equals("0")){
            holder.count.setText("Rs."+bookStore_universal_search_click_do.getPrice());
            holder.discount_percent.setVisibility(View.VISIBLE);
            holder.discount_price.setVisibility(View.VISIBLE);
        }
        else{
            holder.count.setText("Rs."+bookStore_universal_search_click_do.getTotal_amt());
            holder.discount_percent.setVisibility(View.VISIBLE);
            holder.discount_price.setVisibility(View.VISIBLE);
        }

        // When total, price and discount price are all "0", the book shows "FREE" and the discount
        // views are hidden, overriding the earlier amount.
        if(bookStore_universal_search_click_do.getTotal_amt().equals("0")&&bookStore_universal_search_click_do.getPrice().equals("0")&&bookStore_universal_search_click_do.getDiscount_price().equals("0")) {
            holder.count.setText( "FREE");
            holder.discount_percent.setVisibility(View.GONE);
            holder.discount_price.setVisibility(View.GONE);
        }

        // No discount of any kind on a priced book: the plain price is shown and the discount
        // views are hidden. For example, price "200" with total, discount price and percent all
        // "0" shows "Rs.200" with no badge.
        if(bookStore_universal_search_click_do.getTotal_amt().equals("0")&&bookStore_universal_search_click_do.getDiscount_price().equals("0")&&bookStore_universal_search_click_do.getDiscount_percent().equals("0")&&!bookStore_universal_search_click_do.getPrice().equals("0")) {
            holder.count.setText( "Rs."+bookStore_universal_search_click_do.getPrice());
            holder.discount_percent.setVisibility(View.GONE);
            holder.discount_price.setVisibility(View.GONE);
        }

        // A 100 percent discount on a priced book shows "Rs.0" and keeps the badge and struck
        // price visible. Because it runs last, this wins over the checks before it.
        if(bookStore_universal_search_click_do.getDiscount_percent().equals("100")&&!bookStore_universal_search_click_do.getPrice().equals("0")) {
            holder.count.setText( "Rs.0");
            holder.discount_percent.setVisibility(View.VISIBLE);
            holder.discount_price.setVisibility(View.VISIBLE);
        }

        // The placeholder shows until the image loads, and it stays if loading fails.
        Picasso.with(context)
                .load(bookStore_universal_search_click_do.getAppended_url())
                .placeholder(R.drawable.book_thumbnail).into(holder.thumbnail);

        holder.thumbnail.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                try {
                    // Reads the row again through the position captured at bind time, so it relies
                    // on the list not shifting before the tap.
                    final BookStoreUniversalSearchClickDO bookStore_universal_search_click_do = BookStore_Universal_Search_Click_DOList.get(position);
                    Intent inten = new Intent(context,
                            StoreBookDetail.class);
                    inten.putExtra("activity_name",  "Bookstore");
                    inten.putExtra("book_id", bookStore_universal_search_click_do.getId());
                    inten.putExtra("book_name", bookStore_universal_search_click_do.getName());
                    inten.putExtra("book_author", bookStore_universal_search_click_do.getAuthorName());
                    inten.putExtra("subject_code", bookStore_universal_search_click_do.getContent_code());
                    inten.putExtra("book_image", bookStore_universal_search_click_do.getAppended_url());

                    // Expiry, description, important questions and read type are passed empty; the
                    // detail screen receives keys with no values.
                    inten.putExtra("book_expiry", "");
                    inten.putExtra("book_category", bookStore_universal_search_click_do.getCatName());
                    inten.putExtra("book_university", bookStore_universal_search_click_do.getUnivName());
                    inten.putExtra("book_desc", "");
                    inten.putExtra("publisher_name", bookStore_universal_search_click_do.getPublisherName());
                    inten.putExtra("book_imp_ques", "");
                    inten.putExtra("price", bookStore_universal_search_click_do.getPrice());
                    inten.putExtra("discount_price", bookStore_universal_search_click_do.getDiscount_price());
                    inten.putExtra("discount_total", bookStore_universal_search_click_do.getTotal_amt());
                    inten.putExtra("discount_percentage", bookStore_universal_search_click_do.getDiscount_percent());

                    inten.putExtra("book_read_type", "");

                    // A new task is needed because the context may not be an Activity.
                    inten.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(inten);
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        });
    }

    @Override
    public int getItemCount() {
        return BookStore_Universal_Search_Click_DOList.size();
    }

    /**
     * Copies the given list instead of keeping it, so later changes to the caller's list are not
     * shown until setFilter is called again.
     */
    public void setFilter(List<BookStoreUniversalSearchClickDO> bookstoreList) {
        BookStore_Universal_Search_Click_DOList = new ArrayList<>();
        BookStore_Universal_Search_Click_DOList.addAll(bookstoreList);
        notifyDataSetChanged();
    }

}
