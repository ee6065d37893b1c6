/*
 * Lists store books with title, subject code, university, publisher, thumbnail and price, supports
 * text filtering, and opens a book's detail screen when its row is tapped. The book list is a
 * static field shared by every instance: the constructor replaces it, the filter swaps in the
 * filtered list, and getView and the click handler read it by position. orig keeps the list as it
 * stood at the first filter, so later filters search that full set and not an earlier result.
 */
package com.valvora.SirCRReddyCollege.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.GradientDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.valvora.SirCRReddyCollege.CategoryActivity;
import com.valvora.SirCRReddyCollege.R;
import com.valvora.SirCRReddyCollege.StoreBookDetail;
import com.valvora.SirCRReddyCollege.bean.BookBean;
import com.valvora.SirCRReddyCollege.bean.CollectionBean;
import com.valvora.SirCRReddyCollege.db.ReaderDB;

import java.util.ArrayList;

public class StoreListAdapter extends BaseAdapter implements Filterable {

    private boolean mExitst;
    /**
     * Static, so creating another adapter or filtering any instance changes the list that every
     * instance shows.
     */
    public static ArrayList<BookBean> mBookList;
    ArrayList<CollectionBean> mCollectionList;
    int pos = 0;
    Context mContext;
    View view;

    /**
     * Unfiltered list, captured on the first performFiltering call and reused by each later call.
     */
    public ArrayList<BookBean> orig;
    RelativeLayout total_layout, expiry_layout;

    TextView store_trail;

    public StoreListAdapter(Context c, ArrayList<BookBean> mBookList,
                            ArrayList<CollectionBean> mCollectionList) {

        StoreListAdapter.mBookList = mBookList;
        this.mCollectionList = mCollectionList;
        this.mContext = c;
    }

    public int getCount() {
        return mBookList.size();
    }

    @Override
    public Filter getFilter() {
        return new Filter() {

            @SuppressWarnings("unchecked")
            @Override
            protected void publishResults(CharSequence constraint,
                                          FilterResults results) {

                // After this assignment getCount, getView and the click handler all index the
                // filtered list, so a position refers to a filtered row.
                mBookList = (ArrayList<BookBean>) results.values; // has the
                // filtered
                // values
                notifyDataSetChanged(); // notifies the data with new filtered
                // values
            }

            @Override
            protected FilterResults performFiltering(CharSequence constraint) {
                FilterResults results = new FilterResults(); // Holds the
                // results of a
                // filtering
                // operation in
                // values

                ArrayList<BookBean> FilteredArrList = new ArrayList<BookBean>();

                // Only the first filter captures the list; a later constructor call replaces
                // mBookList but leaves orig as it was captured.
                if (orig == null) {
                    orig = mBookList; // saves the original data
                }

                // Keeps the books whose title, subject code, university or publisher contains the constraint
                if (constraint != null) {
                    if (orig != null && orig.size() > 0) {
                        // The fields and the constraint are both lower-cased, so matching
                        // ignores case.
                        for (final BookBean g : orig) {
                            // Matching is a substring test, so "phy" keeps a book titled "Physics"
                            // and an empty constraint keeps every book; all four getters must
                            // return non-null or toLowerCase throws.
                            if (g.getBookTitle().toLowerCase()
                                    .contains(constraint.toString().toLowerCase())
                                    || g.getSubjectCode().toLowerCase()
                                    .contains(constraint.toString().toLowerCase())
                                    || g.getUniversityName().toLowerCase()
                                    .contains(constraint.toString().toLowerCase())
                                    || g.getpublisherName().toLowerCase()
                                    .contains(constraint.toString().toLowerCase()))
                                FilteredArrList.add(g);
                        }
                    }
                    results.values = FilteredArrList;

                }
                return results;
            }
        };
    }

    public Object getItem(int position) {
        return null;
    }

    public long getItemId(int position) {
        return 0;
    }

    @SuppressLint("ViewHolder")
    public View getView(final int position, View convertView, ViewGroup parent) {
        LayoutInflater inflater = (LayoutInflater) mContext
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // A fresh row is built on each call, and total_layout and expiry_layout are fields
        // overwritten each time, so they point at the most recently built row.
        view = inflater.inflate(R.layout.store_book_list, null);
        TextView bookname = view.findViewById(R.id.FileName);

        TextView mSubject_code = view.findViewById(R.id.mSubjectCode);
        ImageView bookthum = view.findViewById(R.id.FileIcon);
        total_layout = view.findViewById(R.id.rel);
        expiry_layout = view.findViewById(R.id.expiry_layout);

        TextView mViewAuthor = view.findViewById(R.id.ViewAuthor);
        TextView mPublisherName = view.findViewById(R.id.publisher_name);
        BookBean bean = mBookList.get(position);

        TextView original_price = view.findViewById(R.id.original_price);
        TextView booK_price = view.findViewById(R.id.book_price);
        TextView discount_book_perce = view
                .findViewById(R.id.discount_book_perce);

        // Rounded outline with a 2-pixel stroke that frames the discount badge.
        GradientDrawable drawable = new GradientDrawable();
        drawable.setCornerRadius(5.0f);
        drawable.setStroke(2, Color.parseColor("#66B1ED"));
        discount_book_perce.setBackgroundDrawable(drawable);

        // The list price starts out struck through; the checks below may hide it.
        original_price.setText("Rs. " + bean.getCntPrice());
        original_price.setPaintFlags(original_price.getPaintFlags()
                | Paint.STRIKE_THRU_TEXT_FLAG);

        // A flat discount of "0" makes the badge show the percentage, such as "15% off"; otherwise
        // it shows the flat amount, such as "Rs. 50 off".
        if (bean.getdiscountPrice().equals("0")) {
            discount_book_perce.setText(bean.getdiscountPerc() + "% off");
        } else {
            discount_book_perce.setText("Rs. " + bean.getdiscountPrice()
                    + " off");

        }

        // Shows the discounted total when one is set, else the list price: price "500" with total
        // "400" shows "Rs.400".
        if (bean.getdiscountTotal().equals("0")) {

            booK_price.setText("Rs." + bean.getCntPrice());

        } else {

            booK_price.setText("Rs." + bean.getdiscountTotal());

        }

        // The next three checks run in order, and each can override the price text set above;
        // every comparison is an exact string match, so "0.0" does not count as zero.
        if (bean.getdiscountTotal().equals("0")
                && bean.getCntPrice().equals("0")
                && bean.getdiscountPrice().equals("0")) {
            // Price, flat discount and total all "0": the row shows "FREE" with no badge and no
            // struck-through price.
            booK_price.setText("FREE");
            discount_book_perce.setVisibility(View.GONE);
            original_price.setVisibility(View.GONE);

        }
        // A nonzero price with no discount of any kind shows a plain price such as "Rs.500", with
        // badge and strike-through hidden.
        if (bean.getdiscountTotal().equals("0")
                && bean.getdiscountPrice().equals("0")
                && bean.getdiscountPerc().equals("0")
                && !bean.getCntPrice().equals("0")) {

            booK_price.setText("Rs." + bean.getCntPrice());
            discount_book_perce.setVisibility(View.GONE);
            original_price.setVisibility(View.GONE);


        }
        // A 100 percent discount on a nonzero price shows "Rs.0", while the badge and the struck
        // list price stay visible.
        if (bean.getdiscountPerc().equals("100") && !bean.getCntPrice().equals("0")) {

            booK_price.setText("Rs.0");

        }


        bookname.setText(bean.getBookTitle());

        String url = bean.getBookThumbnailUrl();

        mSubject_code.setText(bean.getSubjectCode());

        Picasso.with(mContext).load(url).into(bookthum);


        // The author line is filled from the university name.
        String bookauthor = bean.getUniversityName();

        mViewAuthor.setText(bookauthor);

        mPublisherName.setText(bean.getpublisherName());

        mExitst = ReaderDB.check_book_status(mContext, bean.getBookId());

        total_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {

                // Stores the tapped book in a static field on CategoryActivity, then passes each
                // field the detail screen reads as a named intent extra.
                CategoryActivity.bookBeant = mBookList.get(position);

                BookBean GetPositionBookDetails = mBookList.get(position);


                    Intent ii = new Intent(mContext, StoreBookDetail.class);
                    ii.putExtra("book_id", GetPositionBookDetails.getBookId());
                    ii.putExtra("book_name", GetPositionBookDetails.getBookTitle());
                    ii.putExtra("book_author", GetPositionBookDetails.getBookAuthor());
                    ii.putExtra("subject_code", GetPositionBookDetails.getSubjectCode());
                    ii.putExtra("book_image", GetPositionBookDetails.getBookThumbnailUrl());
                    ii.putExtra("book_expiry", GetPositionBookDetails.getExpiryStatus());
                    ii.putExtra("book_category", GetPositionBookDetails.getBookCategory());
                    ii.putExtra("book_university", GetPositionBookDetails.getUniversityName());
                    ii.putExtra("book_desc", GetPositionBookDetails.getBookDescription());
                    ii.putExtra("publisher_name",
                            GetPositionBookDetails.getpublisherName());
                    ii.putExtra("book_imp_ques", GetPositionBookDetails.getImportQuest());

                    ii.putExtra("price", GetPositionBookDetails.getCntPrice());
                    ii.putExtra("discount_price",
                            GetPositionBookDetails.getdiscountPrice());

                    ii.putExtra("discount_total",
                            GetPositionBookDetails.getdiscountTotal());

                    ii.putExtra("discount_percentage",
                            GetPositionBookDetails.getdiscountPerc());

                    ii.putExtra("book_read_type", GetPositionBookDetails.getbookReadType());

                    mContext.startActivity(ii);

            }

        });
        return view;

    }

}
