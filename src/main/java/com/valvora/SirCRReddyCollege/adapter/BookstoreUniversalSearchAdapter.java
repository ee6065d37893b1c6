/*
 * Binds each suggestion's name and a joined detail line; setFilter swaps in a fresh copy of a
 * filtered list and redraws. A tap builds a starred query from the name and stores the plain name
 * in the static Commons.SearchText. It then starts BookstoreUniversalSearchClick with the query as
 * an extra.
 */
package com.valvora.SirCRReddyCollege.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.valvora.SirCRReddyCollege.BookstoreUniversalSearchClick;
import com.valvora.SirCRReddyCollege.R;
import com.valvora.SirCRReddyCollege.bean.BookstoreUniversalSearchDO;
import com.valvora.SirCRReddyCollege.util.Commons;

import java.util.ArrayList;
import java.util.List;

/**
 * Suggestions under the book store search box: the book name with its author, publisher,
 * university and category; a tap opens the search results for that book.
 */
public class BookstoreUniversalSearchAdapter extends RecyclerView.Adapter<BookstoreUniversalSearchAdapter.MyViewHolder> {
    /**
     * setFilter replaces this field instead of changing it, so the list that setFilter received is
     * not altered afterwards.
     */
    private List<BookstoreUniversalSearchDO> searchList;
    private Context context;

    public BookstoreUniversalSearchAdapter(List<BookstoreUniversalSearchDO> searchList, Context context) {
        this.searchList = searchList;
        this.context = context;
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        TextView tvName, tvDetails;

        public MyViewHolder(View view) {
            super(view);
            tvName = (TextView) view.findViewById(R.id.tvSearchBookName);
            tvDetails = (TextView) view.findViewById(R.id.tvSearchBookDetails);
        }
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_bookstore_universal_search_adapter, parent, false);
        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        final BookstoreUniversalSearchDO item = searchList.get(position);
        holder.tvName.setText(item.getEngg_Name());
        // Only the parts that are present are joined with " | ", so missing fields leave no stray
        // separators. For example, author "A", no publisher and university "U" give "A | U".
        StringBuilder details = new StringBuilder();
        for (String part : new String[]{item.getAuthor_Name(), item.getPublisher_Name(), item.getUniv_Name(), item.getCate_Name()}) {
            // The trim makes a blank string count as missing too.
            if (part != null && !part.trim().equals("")) {
                details.append(details.length() > 0 ? " | " : "").append(part);
            }
        }
        holder.tvDetails.setText(details.toString());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Searches for the tapped book the way the keyboard search does: each word
                // starred, the plain text kept in Commons.SearchText.
                String univ_name = "";
                // Trimming and then splitting on runs of whitespace gives one token per word.
                // "Data  Structures" becomes "*Data* *Structures* ", keeping the trailing space.
                for (String word : item.getEngg_Name().trim().split("\\s+")) {
                    univ_name = univ_name.concat("*").concat(word).concat("*").concat(" ");
                }
                // The static search text is set before the next screen starts.
                Commons.SearchText = item.getEngg_Name();
                Intent inten = new Intent(context, BookstoreUniversalSearchClick.class);
                inten.putExtra("dummy", "dummy");
                inten.putExtra("univ_name", univ_name);
                // The list may be built with the application context.
                inten.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(inten);
            }
        });
    }

    @Override
    public int getItemCount() {
        return searchList.size();
    }

    public void setFilter(List<BookstoreUniversalSearchDO> filterList) {
        // Copying into a new list means later changes to filterList do not change what is shown.
        searchList = new ArrayList<>();
        searchList.addAll(filterList);
        notifyDataSetChanged();
    }
}
