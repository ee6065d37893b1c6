/*
 * Shows book search results in a RecyclerView, where each non-null entry becomes a card with
 * title, cover and price labels, and each null entry becomes a progress spinner row.
 * getItemViewType picks the row type from whether the entry is null, and onCreateViewHolder
 * inflates the matching layout. onBindViewHolder then fills the card and wires a click that opens
 * StoreBookDetail with the book's fields as extras. The list passed to the constructor is held by
 * reference until setFilter swaps in a fresh copy of another list and redraws everything.
 */
package com.valvora.SirCRReddyCollege.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.graphics.drawable.GradientDrawable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.squareup.picasso.Picasso;
import com.valvora.SirCRReddyCollege.R;
import com.valvora.SirCRReddyCollege.StoreBookDetail;
import com.valvora.SirCRReddyCollege.bean.BookStoreUniversalSearchClickDO;

import java.util.ArrayList;
import java.util.List;

public class MoreClickInbookAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * View type codes returned by getItemViewType and tested in onCreateViewHolder; any value
     * other than VIEW_ITEM gets a progress row.
     */
    private final int VIEW_ITEM = 1;
    private final int VIEW_PROG = 0;
    int lastPosition = -1;
    /**
     * Backing list; null entries are placeholders that render as progress rows and still count in
     * getItemCount.
     */
    private List<BookStoreUniversalSearchClickDO> BookStore_Universal_Search_Click_DOList;
    private Context context;

    public MoreClickInbookAdapter(Context context, List<BookStoreUniversalSearchClickDO> bookStore_Universal_Search_Click_DOList) {
        this.context = context;
        BookStore_Universal_Search_Click_DOList = bookStore_Universal_Search_Click_DOList;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder vh;
        if (viewType == VIEW_ITEM) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.moreclickinbook_singleitem, parent, false);
            vh = new MyViewHolder(view);

        } else {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.progressindicator, parent, false);
            vh = new ProgressViewHolder(v);
        }
        return vh;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        if(holder instanceof MyViewHolder) {
            // Only card holders read the entry, so a null placeholder at this position never
            // reaches the getters below.
            final BookStoreUniversalSearchClickDO book_store_universal_search_click_DO = BookStore_Universal_Search_Click_DOList.get(position);
            final MyViewHolder myHolder = ((MyViewHolder) holder);

            //set values
            myHolder.title.setText(book_store_universal_search_click_DO.getName());
            Log.d("thepos",""+position);
            // The discount label gets an outlined, rounded border built in code: 5px corners and a
            // 2px stroke in a fixed ARGB color.
            GradientDrawable grad = new GradientDrawable();
            grad.setCornerRadius(5f);
            grad.setStroke(2, 0xFF66B1ED);
            myHolder.discount_percent.setBackgroundDrawable(grad);
            myHolder.original_price.setText("Rs. " + book_store_universal_search_click_DO.getPrice());
            // ORs the strike-through flag into the existing paint flags so the other flags are
            // kept.
            myHolder.original_price.setPaintFlags(myHolder.original_price.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
            myHolder.discount_percent.setVisibility(View.VISIBLE);
            myHolder.original_price.setVisibility(View.VISIBLE);

            // Prices arrive as strings, and only the exact text "0" counts as zero. With no fixed
            // discount the percent is shown, e.g. "20% off"; otherwise the fixed amount is shown,
            // e.g. "Rs. 50 off".
            if (book_store_universal_search_click_DO.getDiscount_price().equals("0")) {
                myHolder.discount_percent.setText(book_store_universal_search_click_DO.getDiscount_percent() + "% off");
            } else {
                myHolder.discount_percent.setText("Rs. " + book_store_universal_search_click_DO.getDiscount_price() + " off");
            }
            // The final price falls back to the list price when the total is "0", e.g. price "200"
            // with total "0" shows "Rs.200".
            if (book_store_universal_search_click_DO.getTotal_amt().equals("0")) {
                myHolder.final_price.setText("Rs." + book_store_universal_search_click_DO.getPrice());

            } else {
                myHolder.final_price.setText("Rs." + book_store_universal_search_click_DO.getTotal_amt());
            }
            // The checks from here on run in order, and each may overwrite the final price and
            // visibility set above, so the last matching one decides what the card shows.
            if (book_store_universal_search_click_DO.getTotal_amt().equals("0") &&
                    book_store_universal_search_click_DO.getPrice().equals("0")
                    && book_store_universal_search_click_DO.getDiscount_price().equals("0")) {

                myHolder.final_price.setText("FREE");
                // Views hidden here are made visible again at the start of each bind, so a recycled
                // holder shows these labels again for a priced book.
                myHolder.discount_percent.setVisibility(View.GONE);
                myHolder.original_price.setVisibility(View.GONE);
            }

            // A priced book with no total and no discount of either kind shows just its list
            // price, with the discount and struck-out labels hidden.
            if (book_store_universal_search_click_DO.getTotal_amt().equals("0") &&
                    book_store_universal_search_click_DO.getDiscount_price().equals("0") &&
                    book_store_universal_search_click_DO.getDiscount_percent().equals("0") &&
                    !book_store_universal_search_click_DO.getPrice().equals("0")) {
                myHolder.final_price.setText("Rs." + book_store_universal_search_click_DO.getPrice());
                myHolder.discount_percent.setVisibility(View.GONE);
                myHolder.original_price.setVisibility(View.GONE);
            }

            // A 100 percent discount on a priced book forces "Rs.0". For example, price "200",
            // total "0", fixed discount "0" and percent "100" first get "Rs.200" above and are
            // overwritten here, while the labels still read "100% off" and a struck "Rs. 200".
            if (book_store_universal_search_click_DO.getDiscount_percent().equals("100") &&
                    !book_store_universal_search_click_DO.getPrice().equals("0")) {
                myHolder.final_price.setText("Rs.0");

            }

            myHolder.view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    final BookStoreUniversalSearchClickDO book_store_universal_id_retrive_DO = BookStore_Universal_Search_Click_DOList.get(position);

                    // Packs the clicked book's fields as intent extras under the keys
                    // StoreBookDetail is started with; the price fields pass as the same raw
                    // strings the card used.
                    Intent i = new Intent(context, StoreBookDetail.class);
                    i.putExtra("book_id", book_store_universal_id_retrive_DO.getId());
                    i.putExtra("book_name", book_store_universal_id_retrive_DO.getName());
                    i.putExtra("book_author", book_store_universal_id_retrive_DO.getAuthorName());
                    i.putExtra("subject_code", book_store_universal_id_retrive_DO.getContent_code());
                    i.putExtra("book_image", book_store_universal_id_retrive_DO.getAppended_url());
                    i.putExtra("book_expiry", "");
                    i.putExtra("book_category", book_store_universal_id_retrive_DO.getCatName());
                    i.putExtra("book_university", book_store_universal_id_retrive_DO.getUnivName());
                    i.putExtra("book_desc", "");
                    i.putExtra("publisher_name", book_store_universal_id_retrive_DO.getPublisherName());
                    i.putExtra("book_imp_ques", "");
                    i.putExtra("price", book_store_universal_id_retrive_DO.getPrice());
                    i.putExtra("discount_price", book_store_universal_id_retrive_DO.getDiscount_price());
                    i.putExtra("discount_total", book_store_universal_id_retrive_DO.getTotal_amt());
                    i.putExtra("discount_percentage", book_store_universal_id_retrive_DO.getDiscount_percent());
                    i.putExtra("book_read_type", "");
                    // NEW_TASK lets startActivity succeed when the adapter's context is not an
                    // Activity, such as an application context.
                    i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(i);
                }
            });

            // Picasso loads the cover from the item's URL into the thumbnail asynchronously.
            Picasso.with(context).load(book_store_universal_search_click_DO.getAppended_url()).into(myHolder.thumbnail);
        }
        else
        {
            ((ProgressViewHolder)holder).progressBar.setIndeterminate(true);
        }

    }

    @Override
    public int getItemViewType(int position) {
        // A null entry maps to VIEW_PROG, so adding null to the list yields a loading row at that
        // position.
        return BookStore_Universal_Search_Click_DOList.get(position) != null ? VIEW_ITEM : VIEW_PROG;
    }

    @Override
    public int getItemCount() {
        return BookStore_Universal_Search_Click_DOList.size();
    }

    public void setFilter(List<BookStoreUniversalSearchClickDO> bean) {
        // Copies the given list into a new ArrayList, so later changes to bean do not reach the
        // adapter and the constructor's list stops being used; notifyDataSetChanged then rebinds
        // every row.
        BookStore_Universal_Search_Click_DOList = new ArrayList<>();
        BookStore_Universal_Search_Click_DOList.addAll(bean);
        notifyDataSetChanged();

    }

    public static class ProgressViewHolder extends RecyclerView.ViewHolder {
        public ProgressBar progressBar;
        public ProgressViewHolder(View v) {
            super(v);
            progressBar = (ProgressBar) v.findViewById(R.id.progressBar1);
        }
    }

    /**
     * Holder for book cards; it keeps the root view for the click listener and looks up the title,
     * price, discount and cover views once per inflation.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        public TextView title,final_price,original_price,discount_percent;
        public ImageView thumbnail, overflow;
        public View view;


        public MyViewHolder(View itemView) {
            super(itemView);
            view = itemView;
            title = (TextView) itemView.findViewById(R.id.title);
            final_price=(TextView)itemView.findViewById(R.id.bd_book_amount);
            original_price=(TextView)itemView.findViewById(R.id.original_price);
            discount_percent=(TextView)itemView.findViewById(R.id.discount_book_perce);

             thumbnail = (ImageView) itemView.findViewById(R.id.thumbnail);


        }
    }

}
