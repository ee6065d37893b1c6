/*
 * Reuses the parent's row binding, then overwrites the name, description, status and click
 * listener for rows that have no collection id. Rows with a collection id keep the parent's
 * download-or-read behaviour. startDownload is overridden so queued downloads report to
 * SubMainActivity's progress views.
 */
package com.valvora.SirCRReddyCollege.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.valvora.SirCRReddyCollege.PublisherBookActivity;
import com.valvora.SirCRReddyCollege.R;
import com.valvora.SirCRReddyCollege.SubMainActivity;
import com.valvora.SirCRReddyCollege.bean.LibraryBean;
import com.valvora.SirCRReddyCollege.util.AELUtil;
import com.valvora.SirCRReddyCollege.util.Common;

import java.util.ArrayList;

/**
 * A subject's list in SubMainActivity: its books (user_books rows, no collection id), which open
 * PublisherBookActivity unless expired, followed by the files teachers uploaded for it
 * (collections_books rows), which download and open as in BookLibraryListAdapter.
 */
public class BookSubLibAdapter extends BookLibraryListAdapter {

    public BookSubLibAdapter(Context context, ArrayList<Object> arrayLibraryBean) {
        super(context, arrayLibraryBean);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The parent binds first, so collection rows come out complete; the lines after it only
        // patch book rows.
        View v = super.getView(position, convertView, parent);
        final LibraryBean bean = (LibraryBean) arrayLibraryBean.get(position);
        // A non-null collection id marks an uploaded file, which is left as the parent drew it.
        if (bean.getCollection_id() != null)
            return v;
        ((TextView) v.findViewById(R.id.tvFileName)).setText(bean.getBookName());
        ((TextView) v.findViewById(R.id.tvFileDesc)).setText(bean.getsubjectCode());
        // Only the text "true", in any case, counts as expired; null or any other value leaves the
        // book openable.
        final boolean expired = "true".equalsIgnoreCase(bean.getexpiry_status());
        ((TextView) v.findViewById(R.id.statustext)).setText(expired ? "Expired" : "");
        // Replaces the parent's listener, so a book row never downloads through this adapter.
        v.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (expired) {
                    Toast.makeText(context, "This book has expired", Toast.LENGTH_SHORT).show();
                    return;
                }
                Intent next = new Intent(context, PublisherBookActivity.class);
                // Both col_id and book_id carry the book id. The "" + concatenation turns a null
                // into the text "null" instead of a null extra.
                next.putExtra("col_id", "" + bean.getBookid());
                next.putExtra("book_id", "" + bean.getBookid());
                next.putExtra("cat_count", bean.getBook_cat_count());
                next.putExtra("book_name", "" + bean.getBookName());
                next.putExtra("is_personal", bean.getBook_type());
                // The shared id and the three preferences are written before startActivity is
                // called.
                Common.store_bookid = bean.getBookid();
                AELUtil.setPreference(context, "subjcode", bean.getsubjectCode());
                AELUtil.setPreference(context, "ImpQuesURL", bean.getImportQuest());
                AELUtil.setPreference(context, "collId", bean.getBookid());
                context.startActivity(next);
            }
        });
        return v;
    }

    @Override
    protected void startDownload() {
        // Casts unconditionally, so hosting this adapter in any other activity throws a
        // ClassCastException once a download starts.
        SubMainActivity a = (SubMainActivity) context;
        showProgress(a.getPbDownload(), a.getDownloadCount(), a.getDownloadPercent(), a.getInfo(), a.getSyncInfo(), a.getShwoingBooksCount());
        a.startDownloadProcess(context, this);
    }
}
