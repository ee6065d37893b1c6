/*
 * Renders library books as grid cells and lets the user open or delete them. getView decides per
 * book whether its status reads "Read Book" (downloaded according to StoreDownloadInfo, or an id
 * containing "sideload"). Both the click and the long-click handlers branch on that visible text.
 * A click opens BookActivity for a book not yet readable; otherwise it opens the file, side-loaded
 * PDFs in MuPDFActivity and the rest through CollectionExtractePubAsyncTask. A long click on a
 * readable book confirms, removes its files and records and asks MainActivity to refresh, so the
 * adapter's context must be a MainActivity.
 */
package com.valvora.SirCRReddyCollege.adapter;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.AsyncTask;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.valvora.SirCRReddyCollege.BookActivity;
import com.valvora.SirCRReddyCollege.MainActivity;
import com.valvora.SirCRReddyCollege.R;
import com.valvora.SirCRReddyCollege.asyntask.CollectionExtractePubAsyncTask;
import com.valvora.SirCRReddyCollege.bean.LibraryBean;
import com.valvora.SirCRReddyCollege.db.DBHelper;
import com.valvora.SirCRReddyCollege.db.ReaderDB;
import com.valvora.SirCRReddyCollege.sideload.MuPDFActivity;
import com.valvora.SirCRReddyCollege.util.AELUtil;
import com.valvora.SirCRReddyCollege.util.Common;
import com.valvora.SirCRReddyCollege.util.StoreDownloadInfo;

import java.io.File;
import java.util.ArrayList;

public class LibraryGridAdapter extends BaseAdapter {
    /**
     * Holds LibraryBean instances typed as Object; getView and the handlers cast each entry, so
     * any other type in the list throws ClassCastException.
     */
    ArrayList<Object> arrayLibraryBean = new ArrayList<Object>();
    /**
     * Shared by all rows and overwritten on every getView call, so the click handler reloads it
     * from arrayLibraryBean by position before using it.
     */
    LibraryBean libraryBean;
    Context context;
    DBHelper dbHelper;
    ProgressDialog syncProgressDialog;
    protected static final int LENGTH = 0;
    public LibraryGridAdapter(Context context,
                              ArrayList<Object> arrayLibraryBean) {
        this.arrayLibraryBean = arrayLibraryBean;
        this.context = context;
        // Built with the same arguments the delete handler passes when it opens its own DBHelper.
        dbHelper = new DBHelper(context, "AELULektz", null,
                33);
        syncProgressDialog = new ProgressDialog(context);
        syncProgressDialog.setMessage(context.getResources().getString(
                R.string.loading));
        // Not cancelable, so the back key does not dismiss it once shown.
        syncProgressDialog.setCancelable(false);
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
        // Every cell reports id 0; handlers locate their book by position instead.
        return 0;
    }

    @Override
    public View getView(final int position, View view, ViewGroup parent) {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // A new cell is inflated on every call and the recycled view passed in is discarded, so
        // nothing carries over between cells.
        view = inflater.inflate(R.layout.gried_item, null, false);
        libraryBean = (LibraryBean) arrayLibraryBean.get(position);
        RelativeLayout rel = (RelativeLayout) view .findViewById(R.id.rel);
        TextView tvFileName = (TextView) view.findViewById(R.id.tvFileName);
        ImageView ivFileIcon = (ImageView) view.findViewById(R.id.ivFileIcon);
        TextView txtViewAuthor = (TextView) view.findViewById(R.id.txtViewAuthor);
        TextView txtViewBookType = (TextView) view.findViewById(R.id.txtViewBookType);
        Button download = (Button) view.findViewById(R.id.download);
        final TextView tvDownloadStatus = (TextView) view.findViewById(R.id.statustext);
        // The regex splits on a double pipe: "Title||Author||Extra" gives three parts, so title
        // and author are shown apart, while "Title||Author" gives only two and the whole name is
        // shown. In both cases the author field is set again from the description just below.
        String[] delim = libraryBean.getBookName().split("\\|{2}");
        if (delim.length > 2) {
            tvFileName.setText(delim[0]);
            txtViewAuthor.setText(delim[1]);

        } else {
            tvFileName.setText(libraryBean.getBookName());
        }
        txtViewAuthor.setText(libraryBean.getDescription());
        txtViewBookType.setText(libraryBean.getCategory());

        libraryBean.getThumbnailUrl();

        StoreDownloadInfo info = new StoreDownloadInfo();

        // The id is passed as a string; a downloaded book gets the "Read Book" status with the
        // download button hidden.
        Boolean isDownloaded = info.checkBookDownloaded(context, "" + libraryBean.getBookid());
        if (isDownloaded) {
            tvDownloadStatus.setText("Read Book");
            download.setVisibility(view.INVISIBLE);
        } else {
            tvDownloadStatus.setText(context.getResources().getString(R.string.download));
            // A book not marked downloaded still counts as readable when its id contains
            // "sideload"; any other such book has both its status and button hidden.
            if (libraryBean.getBookid().contains("sideload")) {
                download.setVisibility(view.INVISIBLE);
                tvDownloadStatus.setVisibility(view.VISIBLE);
                tvDownloadStatus.setText("Read Book");
            }else{
                download.setVisibility(view.INVISIBLE);
                tvDownloadStatus.setVisibility(view.INVISIBLE);
            }

        }
        // Ids listed in Common.DownloadIdList switch the status to the downloading text and icon,
        // replacing the status set above.
        boolean isDownloading = Common.DownloadIdList.contains(libraryBean.getBookid()) ? true
                : false;
        if (isDownloading) {
            tvDownloadStatus.setText(context.getResources().getString(R.string.downloading));
            download.setBackgroundResource(R.drawable.downloading_icon);
        }
        rel.setOnLongClickListener(new View.OnLongClickListener() {

            @Override
            public boolean onLongClick(View v) {

                // The status label doubles as state: only cells reading "Read Book" offer
                // deletion, so changing that label in getView changes which books can be deleted.
                if (tvDownloadStatus.getText().toString().trim().equals("Read Book")) {

                    InputMethodManager methodManager = (InputMethodManager) context
                            .getSystemService(Context.INPUT_METHOD_SERVICE);
                    methodManager.hideSoftInputFromWindow(v.getWindowToken(),
                            InputMethodManager.HIDE_NOT_ALWAYS);
                    StoreDownloadInfo info = new StoreDownloadInfo();
                    final LibraryBean bean = (LibraryBean) arrayLibraryBean
                            .get(position);
                    // Offer deletion for downloaded or side-loaded books
                    boolean isDownloaded = info.checkBookDownloaded(context,
                            bean.getBookid());
                    // Re-checks the stored download state instead of relying on the label alone.
                    if (isDownloaded
                            || bean.getBookid().contains("sideload")) {
                        try {
                            final String bookName = ((LibraryBean) arrayLibraryBean
                                    .get(position)).getBookName();
                            new AlertDialog.Builder(context)
                                    .setTitle(context.getResources().getString(
                                            R.string.deleteBook))
                                    .setMessage(
                                            context.getResources().getString(
                                                    R.string.doDelete)
                                                    + " '"
                                                    + bookName
                                                    + "'?")

                                    .setPositiveButton(
                                            context.getResources().getString(
                                                    R.string.yes),
                                            new DialogInterface.OnClickListener() {

                                                @Override
                                                public void onClick(DialogInterface d,
                                                                    int index) {
                                                    try {

                                                        // The preference stored under the book id is blanked
                                                        // first, so it stays cleared even if a later step
                                                        // throws.
                                                        AELUtil.setPreference(
                                                                context,
                                                                bean.getBookid(),
                                                                "");

                                                        if (bean.getBookid().contains("sideload")) {
                                                            ReaderDB dbObj = new ReaderDB();
                                                            String path = dbObj
                                                                    .getExtractedPath(
                                                                            context,
                                                                            bean.getBookid());
                                                            File fdelete = new File(
                                                                    path);
                                                            // Files under the extracted path are removed only
                                                            // when the path does not contain ".pdf", so for a
                                                            // side-loaded PDF only the records below are deleted
                                                            // and the file itself stays in place.
                                                            if (!path.contains(".pdf")) {
                                                                AELUtil.deleteAll(fdelete);
                                                            }

                                                            dbObj.DeleteTotalPageCount(
                                                                    context,
                                                                    bean.getBookid());
                                                            dbObj.DeleteDB(
                                                                    context,
                                                                    bean.getBookid());
                                                            dbObj.DeleteBook(
                                                                    context,
                                                                    bean.getBookid(),
                                                                    bean.getBookName());
                                                            // Side-loaded books leave the backing list here and
                                                            // MainActivity gets the new count for its
                                                            // empty-library view; downloaded books are not
                                                            // removed from the list in their branch, only
                                                            // refreshed through updateLibrary after the try
                                                            // block.
                                                            arrayLibraryBean
                                                                    .remove(position);
                                                            MainActivity mainactivity = (MainActivity) context;
                                                            mainactivity.setNoBookViewVisibility(arrayLibraryBean
                                                                    .size());
                                                            notifyDataSetChanged();
                                                        } else {
                                                            ReaderDB dbObj = new ReaderDB();
                                                            String path = dbObj
                                                                    .getExtractedPath(
                                                                            context,
                                                                            bean.getBookid());
                                                            File fdelete = new File(
                                                                    path);
                                                            // Unlike the side-loaded branch, downloaded books
                                                            // lose their extracted files whatever the path, and
                                                            // their StoreDownloadInfo entry is deleted as well.
                                                            AELUtil.deleteAll(fdelete);
                                                            StoreDownloadInfo
                                                                    .deleteDownloadInfo(
                                                                            bean.getBookid()
                                                                                    + "",
                                                                            context);
                                                            dbObj.DeleteTotalPageCount(
                                                                    context,
                                                                    bean.getBookid());
                                                            dbObj.DeleteDB(
                                                                    context,
                                                                    bean.getBookid());

                                                            dbObj.DeleteBook(
                                                                    context,
                                                                    bean.getBookid(),
                                                                    bean.getBookName());

                                                        }

                                                    } catch (Exception e) {
                                                        e.printStackTrace();
                                                        Toast.makeText(context, "Unable to delete book", Toast.LENGTH_SHORT).show();
                                                        return;
                                                    }
                                                    // The toast, list refresh and last-read cleanup run
                                                    // only if deletion completed without an error.
                                                    Toast toast = Toast.makeText(
                                                            context,
                                                            context.getResources()
                                                                    .getString(
                                                                            R.string.bookDelete),
                                                            Toast.LENGTH_SHORT);
                                                    toast.show();
                                                    // After either branch the grid redraws, MainActivity
                                                    // reloads the library and the book's row in
                                                    // lastredbookDetails is deleted by file_id.
                                                    notifyDataSetChanged();
                                                    MainActivity mainActivity = (MainActivity) context;
                                                    mainActivity.updateLibrary();
                                                    // A separate helper is opened with the constructor's
                                                    // arguments and closed once the single row is
                                                    // deleted.
                                                    DBHelper helper = new DBHelper(context, "AELULektz",null, 33);
                                                    SQLiteDatabase database = helper.getWritableDatabase();
                                                    database.delete("lastredbookDetails", "file_id=?", new String[]{bean.getBookid()});
                                                    helper.close();
                                                }
                                            })
                                    .setNegativeButton(
                                            context.getResources().getString(
                                                    R.string.no), null).show();

                        } catch (Exception e) {
                            // Failures while building or showing the dialog are only logged; the
                            // long press is still consumed.
                            e.printStackTrace();
                        }

                    }
                }
                // Returning true consumes the long press, so the view does not also handle it
                // as a normal click.
                return true;
            }
        });

        rel.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                // A book that is not readable yet opens BookActivity with its id and name as the
                // col_id and book_name extras.
                if (!tvDownloadStatus.getText().toString().trim().equals("Read Book")) {
                    libraryBean = (LibraryBean) arrayLibraryBean.get(position);

                    Intent mIntent = new Intent(context, BookActivity.class);
                    mIntent.putExtra("col_id", "" + libraryBean.getBookid());
                    mIntent.putExtra("book_name", "" + libraryBean.getBookName());
                    context.startActivity(mIntent);

                } else {
                    libraryBean = (LibraryBean) arrayLibraryBean.get(position);
                    String filepath = libraryBean.getFilepath();
                    File file = new File(filepath);
                    // The book type is written to preferences as "sideload" or "cloud" before the
                    // book is opened.
                    if (libraryBean.getBookid().contains("sideload")) {
                        AELUtil.setPreference(context, "bookType", "sideload");
                        // A side-loaded file type other than "pdf" or "epub" does nothing on
                        // click, and a null getFileType would make equals throw
                        // NullPointerException.
                        if (libraryBean.getFileType().equals("pdf")) {
                            if (file.exists()) {
                                // The path is parsed as a Uri and sent as the intent's data with
                                // ACTION_VIEW, together with the book id and name.
                                Uri uri2 = Uri.parse(filepath);
                                Intent intent = new Intent(context, MuPDFActivity.class);
                                intent.setAction(Intent.ACTION_VIEW);
                                intent.putExtra("bookid", libraryBean.getBookid());
                                intent.putExtra("bookname", libraryBean.getBookName());
                                intent.setData(uri2);
                                context.startActivity(intent);
                            } else {
                                // A missing PDF file shows only a not-found alert; nothing is
                                // launched or removed.
                                new AlertDialog.Builder(context)
                                        .setMessage(context.getResources().getString(R.string.filenotfound))
                                        .setPositiveButton(context.getResources().getString(R.string.ok), null).show();
                            }

                        } else if (libraryBean.getFileType().equals("epub")) {
                            // THREAD_POOL_EXECUTOR lets the extraction run alongside other
                            // AsyncTasks instead of queueing behind them on the default serial
                            // executor.
                            CollectionExtractePubAsyncTask readAsyncTask = new CollectionExtractePubAsyncTask(context, libraryBean);
                            readAsyncTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                        }

                    } else {
                        AELUtil.setPreference(context, "bookType", "cloud");
                        // Cloud books go through the same extraction task whatever their file
                        // type.
                        CollectionExtractePubAsyncTask readAsyncTask = new CollectionExtractePubAsyncTask(context, libraryBean);
                        readAsyncTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                    }
                }
            }
        });

        return view;
    }

}
