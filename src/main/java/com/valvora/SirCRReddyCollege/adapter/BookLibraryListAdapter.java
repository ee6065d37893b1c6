/*
 * Binds each LibraryBean row to the book_library_list_item layout and decides on every tap whether
 * to read the file or fetch it. The download state lives in static fields of Common and is shared
 * across the app. DownloadIdList marks ids that are queued or running, and
 * arrayListDownloadedBooks holds the queue. downloadCount counts queued items, and the downloading
 * and progressing flags stop a later tap from starting a second download. Subclasses override
 * startDownload to reach their own host screen, while openBook and queueDownload stay shared.
 */
package com.valvora.SirCRReddyCollege.adapter;

import android.content.Context;
import android.os.AsyncTask;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.valvora.SirCRReddyCollege.BookActivity;
import com.valvora.SirCRReddyCollege.PublisherBookActivity;
import com.valvora.SirCRReddyCollege.R;
import com.valvora.SirCRReddyCollege.asyntask.ExtractePubAsyncTask;
import com.valvora.SirCRReddyCollege.bean.LibraryBean;
import com.valvora.SirCRReddyCollege.db.ReaderDB;
import com.valvora.SirCRReddyCollege.util.AELUtil;
import com.valvora.SirCRReddyCollege.util.Common;
import com.valvora.SirCRReddyCollege.util.StoreDownloadInfo;

import java.util.ArrayList;

/**
 * Files of a collection (LibraryBean rows of collections_books). A tap on a downloaded file opens
 * it from its extracted folder through ExtractePubAsyncTask; on any other file it queues the file
 * in Common.arrayListDownloadedBooks and, when no download runs, shows the screen's progress views
 * and starts the screen's DownloadAsyncTask (BookActivity, or PublisherBookActivity).
 */
public class BookLibraryListAdapter extends BaseAdapter {
    protected final Context context;
    /**
     * getView casts every element to LibraryBean, so a list holding anything else fails with a
     * ClassCastException when that row is drawn.
     */
    protected final ArrayList<Object> arrayLibraryBean;

    public BookLibraryListAdapter(Context context, ArrayList<Object> arrayLibraryBean) {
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
        // The position doubles as the id, so ids shift whenever items are added or removed.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row is reused as is, so the icon, texts, status and click listener are all
        // set again below.
        View v = convertView != null ? convertView
                : LayoutInflater.from(context).inflate(R.layout.book_library_list_item, parent, false);
        final LibraryBean bean = (LibraryBean) arrayLibraryBean.get(position);
        ImageView icon = (ImageView) v.findViewById(R.id.ivFileIcon);
        // The file type picks a default icon, ignoring case, so "PDF" and "pdf" both show the PDF
        // icon. A null or unknown type falls back to the book thumbnail.
        if ("pdf".equalsIgnoreCase(bean.getBook_type()))
            icon.setImageResource(R.drawable.pdf_icon);
        else if ("epub".equalsIgnoreCase(bean.getBook_type()))
            icon.setImageResource(R.drawable.epub_icon);
        else
            icon.setImageResource(R.drawable.book_thumbnail);
        String thumb = bean.getImageThumbnailUrl();
        // A non-empty thumbnail URL replaces the type icon asynchronously. book_loading shows
        // while it loads, and a failed load shows book_thumbnail rather than the type icon.
        if (thumb != null && !thumb.isEmpty())
            Picasso.with(context).load(thumb).placeholder(R.drawable.book_loading).error(R.drawable.book_thumbnail).into(icon);
        ((TextView) v.findViewById(R.id.tvFileName)).setText(bean.getBook_name());
        ((TextView) v.findViewById(R.id.tvFileDesc)).setText(bean.getFile_Desc());
        // The download record is checked on every bind, so the label and the tap action follow it
        // whenever the list is redrawn.
        final boolean downloaded = new StoreDownloadInfo().checkBookDownloaded(context, bean.getBookid());
        TextView status = (TextView) v.findViewById(R.id.statustext);
        // A book in DownloadIdList reads "downloading" even when a download record already exists.
        if (Common.DownloadIdList.contains(bean.getBookid()))
            status.setText(context.getString(R.string.downloading));
        else
            status.setText(downloaded ? "Read Book" : context.getString(R.string.download));
        // The listener captures this bind's bean and downloaded flag, and it is replaced each time
        // a recycled view is bound.
        v.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (downloaded)
                    openBook(bean);
                else
                    queueDownload(bean);
            }
        });
        return v;
    }

    /** The bean's file path becomes the extracted folder (or file) the download recorded. */
    protected void openBook(LibraryBean bean) {
        // The path kept by the reader database replaces whatever path the bean carried, and this
        // happens before the extraction task receives the bean.
        bean.setFilepath(new ReaderDB().getExtractedPath(context, bean.getBookid()));
        AELUtil.setPreference(context, "bookType", "cloud");
        // Runs on the thread pool executor, so it does not queue behind other AsyncTasks on the
        // default serial executor.
        new ExtractePubAsyncTask(context, bean).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    protected void queueDownload(LibraryBean bean) {
        // A second tap on a book that is already queued returns here, so no book is added twice.
        if (Common.DownloadIdList.contains(bean.getBookid()))
            return;
        // When offline, the alert shows and the method returns before the queue or counters
        // change.
        if (!Common.isOnline(context)) {
            AELUtil.showAlert(context, "No internet connection");
            return;
        }
        // The bean, its id and the count are recorded together. The id is what getView's label
        // check and the duplicate check above read.
        Common.arrayListDownloadedBooks.add(bean);
        Common.DownloadIdList.add(bean.getBookid());
        Common.downloadCount++;
        // Redraws so the tapped row shows the downloading label at once.
        notifyDataSetChanged();
        // Only a tap made while no download runs starts one; later taps only append to the queue
        // while Common.downloading stays true.
        if (!Common.downloading) {
            Common.downloading = true;
            Common.progressing = true;
            startDownload();
        }
    }

    /**
     * Chooses the host screen by its concrete class; with a context that is neither screen, no
     * progress is shown and nothing starts.
     */
    protected void startDownload() {
        if (context instanceof PublisherBookActivity) {
            PublisherBookActivity a = (PublisherBookActivity) context;
            showProgress(a.getPbDownload(), a.getDownloadCount(), a.getDownloadPercent(), a.getInfo(), a.getSyncInfo(), a.getShwoingBooksCount());
            a.startDownloadProcess(context, this);
        } else if (context instanceof BookActivity) {
            BookActivity a = (BookActivity) context;
            showProgress(a.getPbDownload(), a.getDownloadCount(), a.getDownloadPercent(), a.getInfo(), a.getSyncInfo(), a.getShwoingBooksCount());
            a.startDownloadProcess(context, this);
        }
    }

    /** The opposite of what DownloadAsyncTask does once the queue is done. */
    protected static void showProgress(ProgressBar pb, TextView count, TextView percent, ImageView info, TextView sync, TextView booksCount) {
        // Resets the bar to 0 and shows the count and percent views, while the info, sync and
        // book-count views turn INVISIBLE and keep their space.
        pb.setProgress(0);
        pb.setVisibility(View.VISIBLE);
        count.setVisibility(View.VISIBLE);
        percent.setVisibility(View.VISIBLE);
        info.setVisibility(View.INVISIBLE);
        sync.setVisibility(View.INVISIBLE);
        booksCount.setVisibility(View.INVISIBLE);
    }
}
