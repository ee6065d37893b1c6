/*
 * Each bound row takes its Bookstore_CategoriesBean by position, shows the name and attaches a
 * listener that captures that bean. A tap checks for a placeholder id first and then checks
 * connectivity. Only then does it pass the bean's type and name as extras to the next screen.
 */
package com.valvora.SirCRReddyCollege.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.valvora.SirCRReddyCollege.MoreClickInBookStore;
import com.valvora.SirCRReddyCollege.R;
import com.valvora.SirCRReddyCollege.bean.Bookstore_CategoriesBean;
import com.valvora.SirCRReddyCollege.util.Common;

import java.util.ArrayList;

/**
 * The book store's horizontal category strip; a tap opens that category's books in
 * MoreClickInBookStore. Blank placeholder beans (no id yet) draw an empty chip and do nothing.
 */
public class BookstoreAdapter extends RecyclerView.Adapter<BookstoreAdapter.MyViewHolder> {
    /**
     * The list is held by reference, so the caller's changes appear only after a notify call on
     * this adapter.
     */
    private ArrayList<Bookstore_CategoriesBean> categoryList;
    private Context context;

    public BookstoreAdapter(ArrayList<Bookstore_CategoriesBean> categoryList, Context context) {
        this.categoryList = categoryList;
        this.context = context;
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        TextView tvCategory;

        public MyViewHolder(View view) {
            super(view);
            // The view is looked up once per holder and reused on every bind.
            tvCategory = (TextView) view.findViewById(R.id.tvBookstoreCategory);
        }
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated against the parent without attaching it, so the row's layout params are
        // resolved for the RecyclerView.
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_bookstore_adapter, parent, false);
        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        // Final, so the anonymous listener keeps this position's bean.
        final Bookstore_CategoriesBean bean = categoryList.get(position);
        holder.tvCategory.setText(bean.getCatName());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An empty id marks a placeholder chip. The id must be non-null here, because
                // equals is called on it.
                if (bean.getCatId().equals("")) {
                    return;
                }
                // When offline, a toast shows and no screen opens.
                if (Common.isOnline(context)) {
                    Intent in = new Intent(context, MoreClickInBookStore.class);
                    in.putExtra("typeformorebutton", bean.getType());
                    in.putExtra("SectionTitle", bean.getCatName());
                    // The second caller passes the application context.
                    in.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    // The NEW_TASK flag lets startActivity work from a non-activity context.
                    context.startActivity(in);
                } else {
                    Toast.makeText(context, "Sorry..!!No Internet connection found", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return categoryList.size();
    }
}
