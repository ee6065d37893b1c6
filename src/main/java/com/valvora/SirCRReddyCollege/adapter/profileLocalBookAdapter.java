/*
 * Backs a list of sideloaded library books. getView inflates a row or reuses a recycled one, then
 * fills in the title, the author, the upper-cased file type and an icon. Each bind also sets a tap
 * listener. A tap stores "sideload" as the bookType preference, then picks a path by file type. A
 * PDF opens in PDFReaderActivity if its file exists; otherwise a not-found dialog appears. An EPUB
 * goes to CollectionExtractePubAsyncTask. The list holds plain Objects that are cast to
 * LibraryBean, so every element must be a LibraryBean.
 */
package com.valvora.SirCRReddyCollege.adapter;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.valvora.SirCRReddyCollege.PDFReaderActivity;
import com.valvora.SirCRReddyCollege.R;
import com.valvora.SirCRReddyCollege.asyntask.CollectionExtractePubAsyncTask;
import com.valvora.SirCRReddyCollege.bean.LibraryBean;
import com.valvora.SirCRReddyCollege.util.AELUtil;

import java.io.File;
import java.util.ArrayList;

/**
 * The sideloaded books of the personal library (LibraryBean rows); a tap opens a PDF in the reader
 * or extracts and opens an EPUB.
 */
public class profileLocalBookAdapter extends BaseAdapter {
    private Context context;
    /**
     * The field refers to the caller's list, not a copy. Changes the caller makes show up here
     * once the adapter is notified.
     */
    private ArrayList<Object> arrayLibraryBean;

    public profileLocalBookAdapter(Context context, ArrayList<Object> arrayLibraryBean) {
        this.context = context;
        this.arrayLibraryBean = arrayLibraryBean;
    }

    @Override
    public int getCount() {
        return arrayLibraryBean.size();
    }

    @Override
    public Object getItem(int position) {
        return arrayLibraryBean.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0, so item ids cannot tell rows apart.
        return 0;
    }

    @Override
    public View getView(final int position, View view, ViewGroup parent) {
        final ViewHolder holder;
        // A new row does the four findViewById lookups once and keeps them in a ViewHolder stored
        // as the view's tag. A recycled row reads the holder back from the tag.
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.row_profile_local_book_adapter, parent, false);
            holder = new ViewHolder();
            holder.ivIcon = (ImageView) view.findViewById(R.id.ivLocalBookIcon);
            holder.tvName = (TextView) view.findViewById(R.id.tvLocalBookName);
            holder.tvAuthor = (TextView) view.findViewById(R.id.tvLocalBookAuthor);
            holder.tvType = (TextView) view.findViewById(R.id.tvLocalBookType);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        LibraryBean bean = (LibraryBean) arrayLibraryBean.get(position);
        holder.tvName.setText(bean.getBookName());
        holder.tvAuthor.setText(bean.getAuthor());
        // A null file type becomes "", so toUpperCase and equalsIgnoreCase cannot throw. Any type
        // other than pdf, including "", gets the EPUB icon.
        String type = bean.getFileType() == null ? "" : bean.getFileType();
        holder.tvType.setText(type.toUpperCase());
        int icon = type.equalsIgnoreCase("pdf") ? R.drawable.pdf_icon : R.drawable.epub_icon;
        String thumb = bean.getThumbnailUrl();
        // The thumbnail is a local file path. Picasso loads it only when the file exists, with the
        // type icon as placeholder and error image. Otherwise the icon is set directly, which also
        // replaces any image left on a recycled row.
        if (thumb != null && new File(thumb).exists()) {
            Picasso.with(context).load(new File(thumb)).placeholder(icon).error(icon).into(holder.ivIcon);
        } else {
            holder.ivIcon.setImageResource(icon);
        }
        // The listener is replaced on every bind because a recycled row must open the book now at
        // its position, not the one it showed before.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LibraryBean libraryBean = (LibraryBean) arrayLibraryBean.get(position);
                // The preference is written before the type check, so it is set even when the type
                // is neither pdf nor epub and nothing opens.
                AELUtil.setPreference(context, "bookType", "sideload");
                // Putting the literal first means a null file type falls through instead of
                // throwing.
                if ("pdf".equalsIgnoreCase(libraryBean.getFileType())) {
                    if (libraryBean.getFilepath() != null && new File(libraryBean.getFilepath()).exists()) {
                        Intent pdfIntent = new Intent(context, PDFReaderActivity.class);
                        pdfIntent.setAction(Intent.ACTION_VIEW);
                        pdfIntent.putExtra("bookid", libraryBean.getBookid());
                        pdfIntent.putExtra("bookname", libraryBean.getBookName());
                        pdfIntent.putExtra("localBook", true);
                        pdfIntent.putExtra("localPath", libraryBean.getFilepath());
                        // The Intent data is the raw path string parsed as a Uri, and the same
                        // path is also passed in the localPath extra.
                        pdfIntent.setData(Uri.parse(libraryBean.getFilepath()));
                        context.startActivity(pdfIntent);
                    } else {
                        new AlertDialog.Builder(context)
                                .setMessage(context.getResources().getString(R.string.filenotfound))
                                .setPositiveButton(context.getResources().getString(R.string.ok), null)
                                .show();
                    }
                } else if ("epub".equalsIgnoreCase(libraryBean.getFileType())) {
                    // The extraction runs on the shared thread pool rather than AsyncTask's
                    // default serial executor. It can therefore run alongside other tasks.
                    new CollectionExtractePubAsyncTask(context, libraryBean).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                }
            }
        });
        return view;
    }

    static class ViewHolder {
        ImageView ivIcon;
        TextView tvName, tvAuthor, tvType;
    }
}
