/*
 * Downloads queued books one at a time on a background thread and records each finished book in
 * ReaderDB. The queue is the shared list Common.arrayListDownloadedBooks, kept in step with
 * Common.DownloadIdList. Some files are then unzipped and the extracted path is stored. Progress
 * and results go to one of three screens, chosen by the Common.is_book_store and
 * Common.is_book_sub flags, through onProgressUpdate and a main-thread Handler. After each book,
 * the head of both lists is removed and message 0 refreshes the count and the library list; a
 * socket error posts message 1, which resets the shared download state and shows a no-connection
 * dialog. onPostExecute and onCancelled reset the same shared Common counters and flags, and the
 * constructors cast the context, so its type must match those flags.
 */
package com.valvora.SirCRReddyCollege.asyntask;

import android.app.AlertDialog;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.valvora.SirCRReddyCollege.BookActivity;
import com.valvora.SirCRReddyCollege.PublisherBookActivity;
import com.valvora.SirCRReddyCollege.R;
import com.valvora.SirCRReddyCollege.SubMainActivity;
import com.valvora.SirCRReddyCollege.adapter.BookLibraryListAdapter;
import com.valvora.SirCRReddyCollege.adapter.BookSubLibAdapter;
import com.valvora.SirCRReddyCollege.adapter.ICallback;
import com.valvora.SirCRReddyCollege.adapter.SubLibraryListAdapter;
import com.valvora.SirCRReddyCollege.bean.LibraryBean;
import com.valvora.SirCRReddyCollege.db.DBHelper;
import com.valvora.SirCRReddyCollege.db.ReaderDB;
import com.valvora.SirCRReddyCollege.extractor.RandomNameGenerator;
import com.valvora.SirCRReddyCollege.util.AELUtil;
import com.valvora.SirCRReddyCollege.util.Common;
import com.valvora.SirCRReddyCollege.util.StoreDownloadInfo;
import com.valvora.SirCRReddyCollege.util.Unzip;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.SocketException;
import java.net.URL;
import java.net.URLConnection;

public class DownloadAsyncTask extends AsyncTask<Object, String, String> {
    /**
     * Book being processed by the current pass of the loop, taken from the head of the shared
     * queue.
     */
    LibraryBean librayBean;
    /**
     * URL of the current download, either the update URL or the bean's file path; after a
     * successful update it is also written to ReaderDB.
     */
    String path ="";
    private PublisherBookActivity store_act;
    private BookActivity activity;
    private SubMainActivity store_sub;
    private Context context;
    /**
     * Error of the current book, reset to null at the start of each pass; after the pass it
     * becomes the payload of message 0, so only a non-empty value produces a toast.
     */
    private String errorMessage;
    /**
     * Local path the current book is written to; onCancelled deletes this file, and the
     * post-download steps decide on unzipping from its extension.
     */
    private String currentDownloadBook;
    private String currentDownloadBookID;

    /**
     * Casts the context to PublisherBookActivity when Common.is_book_store is set, otherwise to
     * BookActivity, so only one screen field is non-null. The flags must still have the same
     * values when the handler and callbacks run.
     */
    public DownloadAsyncTask(Context activity, BookLibraryListAdapter adapter) {
        this.context = activity;
        librayBean = null;
        if (Common.is_book_store) {
            store_act = (PublisherBookActivity) activity;
        } else {
            this.activity = (BookActivity) activity;
        }
    }


    /**
     * Same as the other constructors, but the choice depends on Common.is_book_sub and sets the
     * SubMainActivity field.
     */
    public DownloadAsyncTask(Context activity, BookSubLibAdapter adapter) {
        this.context = activity;
        librayBean = null;
        if (Common.is_book_sub) {
            store_sub = (SubMainActivity) activity;
        } else {
            this.activity = (BookActivity) activity;
        }
    }

   public DownloadAsyncTask(Context activity, SubLibraryListAdapter adapter) {
       this.context = activity;
       librayBean = null;
       if (Common.is_book_store) {
           store_act = (PublisherBookActivity) activity;
       } else {
           this.activity = (BookActivity) activity;
       }
   }




    public DownloadAsyncTask(Context activity, BookLibraryListAdapter adapter, ICallback callback) {
        this.context = activity;
        librayBean = null;
        if (Common.is_book_store) {
            store_act = (PublisherBookActivity) activity;
        } else {
            this.activity = (BookActivity) activity;
        }
    }

    /**
     * Created while the task is constructed, so it is bound to the Looper of the constructing
     * thread, normally the main thread. It is the only place where the loop in doInBackground
     * touches views outside progress updates. Message 0 reports one finished book; message 1
     * reports a socket error.
     */
    private Handler handler = new Handler(new Handler.Callback() {

        @Override
        public boolean handleMessage(Message msg) {
            if (msg.what == 0) {
                if (Common.is_book_store) {
                    // Shows the remaining queue size over the total, for example "2/5" when two of
                    // five queued books are left after the head was removed.
                    store_act.getDownloadCount().setText(Common.arrayListDownloadedBooks.size() + "/" + Common.downloadCount);
                } else if (Common.is_book_sub) {
                    store_sub.getDownloadCount().setText(Common.arrayListDownloadedBooks.size() + "/" + Common.downloadCount);
                } else {
                    activity.getDownloadCount().setText(Common.arrayListDownloadedBooks.size() + "/" + Common.downloadCount);
                }
                // msg.obj carries the error of the book that finished, if any.
                if (!TextUtils.isEmpty((String) msg.obj)) {
                    Toast.makeText(context, (String) msg.obj, Toast.LENGTH_LONG).show();
                }
                // When the "personal" preference holds "personal", the sort is skipped and only
                // call_back refreshes the list.
                if (AELUtil.getPreference(context, "personal", "").equals("personal")) {
                    call_back();
                } else {
                    if (Common.is_book_store) {
                        store_act.sortLibraryList();
                        store_act.updateLibraryList();
                    } else if (Common.is_book_sub) {
                        store_sub.sortLibraryList();
                        store_sub.updateLibraryList();
                    } else {
                        activity.sortLibraryList();
                        activity.updateLibraryList();
                    }
                    call_back();
                }
            } else if (msg.what == 1) {
                if (Common.is_book_store) {
                    store_act.getPbDownload().setVisibility(View.INVISIBLE);
                    store_act.getDownloadCount().setVisibility(View.INVISIBLE);
                    store_act.getDownloadPercent().setVisibility(View.GONE);
                    store_act.getInfo().setVisibility(View.VISIBLE);
                    store_act.getSyncInfo().setVisibility(View.VISIBLE);
                    store_act.getShwoingBooksCount().setVisibility(View.VISIBLE);
                } else if (Common.is_book_sub) {
                    store_sub.getPbDownload().setVisibility(View.INVISIBLE);
                    store_sub.getDownloadCount().setVisibility(View.INVISIBLE);
                    store_sub.getDownloadPercent().setVisibility(View.GONE);
                    store_sub.getInfo().setVisibility(View.VISIBLE);
                    store_sub.getSyncInfo().setVisibility(View.VISIBLE);
                    store_sub.getShwoingBooksCount().setVisibility(View.VISIBLE);
                } else {
                    activity.getPbDownload().setVisibility(View.INVISIBLE);
                    activity.getDownloadCount().setVisibility(View.INVISIBLE);
                    activity.getDownloadPercent().setVisibility(View.GONE);
                    activity.getInfo().setVisibility(View.VISIBLE);
                    activity.getSyncInfo().setVisibility(View.VISIBLE);
                    activity.getShwoingBooksCount().setVisibility(View.VISIBLE);
                }
                // Clearing the shared queue here is what stops the background loop, because its
                // while condition sees an empty list on its next check.
                Common.arrayListDownloadedBooks.clear();
                Common.DownloadComplete = 0;
                Common.downloadCount = 0;
                Common.downloading = false;
                Common.DownloadIdList.clear();
                if (AELUtil.getPreference(context, "personal", "").equals("personal")) {
                    call_back();
                } else {
                if (Common.is_book_store) {
                    store_act.sortLibraryList();
                    store_act.updateLibraryList();
                } else if (Common.is_book_sub) {
                    store_sub.sortLibraryList();
                    store_sub.updateLibraryList();
                } else {
                    activity.sortLibraryList();
                    activity.updateLibraryList();
                }
                call_back();}
                // The dialog appears in both branches, after the list refresh.
                new AlertDialog.Builder(context)
                        .setTitle("Info")
                        .setMessage("Net connection unavailable")
                        .setPositiveButton(context.getResources().getString(R.string.ok), null)
                        .show();
            }
            return false;
        }
    });

    @Override
    protected String doInBackground(Object... params) {
        // Each pass handles the head of the queue and removes it only at the end. The loop runs
        // until the list is empty, whether emptied by successful removal or by the handler
        // clearing it, or until the task is cancelled.
        while (Common.arrayListDownloadedBooks.size() > 0 && !isCancelled()) {
            Log.i("ASDFG9",""+Common.arrayListDownloadedBooks.size());

            int count;
            // Reset before each book, so an error from an earlier book is not reported again.
            errorMessage = null;
            boolean update = false;
            try {
                // Resets the progress bar to 0 before the new book starts.
                publishProgress("0");

                librayBean = (LibraryBean) Common.arrayListDownloadedBooks.get(0);
                try {
                     // book_update_check maps a book id to an update URL; a non-empty entry marks
                     // this book as an update, and that URL is used instead of the file path.
                     String up = Common.book_update_check.get(librayBean.getBookid());
                    Log.i("ASDFG-1",""+up);
                    if(up!=null) {
                        if (!up.isEmpty()) {
                            update = true;
                        }

                    }
                    } catch (Exception e) {
                    Log.i("ASDFG-2",""+e.toString());
                    e.printStackTrace();
                }

                // Example: if the map holds a non-empty URL for this id, that URL is downloaded;
                // otherwise the bean's own file path is used.
                if(Common.book_update_check.size()>0&&update) {
                    path = Common.book_update_check.get(librayBean.getBookid());
                    Log.i("ASDFG-3",""+path);
                }
                else
                {
                    path = librayBean.getFilepath();
                    Log.i("ASDFG-4",""+path);
                }
                URL url = new URL(path);
                // The connection only supplies the content length; the bytes are read from a
                // second stream opened by url.openStream().
                URLConnection conexion = url.openConnection();
                conexion.connect();
                conexion.setConnectTimeout(5 * 1000);
                int lenghtOfFile = conexion.getContentLength();
                InputStream input = new BufferedInputStream(url.openStream());

                File file = new File(AELUtil.getStoragePathWithinApp(context) + Common.STANDARDNODRMPATH);
                if (!file.exists())
                    file.mkdirs();

                // The local file name is the last path segment of the URL. For example,
                // ".../books/abc.epub" is saved as "abc.epub" under STANDARDNODRMPATH.
                String fileformatpath = path.substring(path.lastIndexOf("/") + 1, path.length());
                File filename = new File(AELUtil.getStoragePathWithinApp(context) + Common.STANDARDNODRMPATH);
                if (!filename.exists())
                    filename.mkdirs();
                // Opening the FileOutputStream creates the file, or truncates an existing file
                // with the same name.
                OutputStream output = new FileOutputStream(AELUtil.getStoragePathWithinApp(context) + Common.STANDARDNODRMPATH + fileformatpath);

                // Both values are set before any bytes are read, so onCancelled can remove the row
                // and the partial file of a book in progress.
                currentDownloadBookID = librayBean.getBookid();
                currentDownloadBook = AELUtil.getStoragePathWithinApp(context) + Common.STANDARDNODRMPATH + fileformatpath;
                byte data[] = new byte[1024];
                long total = 0;

                // Reads in 1 KB chunks and publishes a percentage after each one. For example,
                // 51200 bytes read of 204800 gives (51200*100)/204800 = 25, shown as "25%".
                while ((count = input.read(data)) != -1) {
                    total += count;
                    String progress = "" + (int) ((total * 100) / lenghtOfFile);
                    publishProgress(progress);
                    output.write(data, 0, count);
                }

                output.flush();
                output.close();
                input.close();
                Log.i("ASDFG-5","Successfully");

            } catch (SocketException e) {
                errorMessage = "Server Error";
                Log.i("ASDFG2",""+e.toString());
                e.printStackTrace();
                handler.sendEmptyMessage(1);

            } catch (FileNotFoundException e) {
                Log.i("ASDFG3",""+e.toString());
                errorMessage = "File Not Found";
                e.printStackTrace();

            } catch (IOException e) {
                Log.i("ASDFG4",""+e.toString());
                errorMessage = "Server Error";
                e.printStackTrace();

            } catch (Exception e) {
                Log.i("ASDFG5",""+e.toString());
                errorMessage = "Server Error";
                e.printStackTrace();
            }

            // Post-processing runs only when the download raised no exception.
            if (TextUtils.isEmpty(errorMessage)) {
                // Files whose local path contains neither ".pdf" nor ".epub" get their local path
                // stored in the bean before the insert; pdf and epub books keep the path they
                // already had.
                if (!(currentDownloadBook.contains(".pdf") || currentDownloadBook.contains(".epub"))) {
                    librayBean.setFilepath(currentDownloadBook);
                }
                // The row is stored together with the device MAC address returned by AELUtil.
                new ReaderDB().insertDownloadedBook(context, librayBean, AELUtil.getMacAddress(context));
                new StoreDownloadInfo().StoreInfo(context, String.valueOf(librayBean.getBookid()));
                // This branch is skipped only when the book type is "pdf" and the file path also
                // ends in "pdf". For example, type "pdf" with ".../x.pdf" goes to the else branch
                // and stores the downloaded file as the extracted path, while type "epub" unzips
                // here.
                if (!librayBean.getBook_type().equalsIgnoreCase("pdf") || !librayBean.getFilepath().substring(librayBean.getFilepath().lastIndexOf(".") + 1, librayBean.getFilepath().length()).equalsIgnoreCase("pdf")) {
                    RandomNameGenerator nameGen = null;
                    try {
                        // A name generator is created only for pdf or epub downloads; if creating
                        // it throws, nameGen stays null and the timestamp fallback below is used.
                        if (currentDownloadBook.contains(".pdf") || currentDownloadBook.contains(".epub")) {
                            nameGen = new RandomNameGenerator(context, new File(currentDownloadBook).getName());
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                        Log.i("ASDFG6",""+e.toString());
                    }

                    File unzip = null;
                    try {
                        if (null != nameGen) {
                            unzip = new File(nameGen.randomfilebytime());
                            FileInputStream zipstmm = new FileInputStream(currentDownloadBook);

                            // Unzipping and recording the extracted path happen only when the
                            // target folder does not exist yet, so an existing folder is neither
                            // overwritten nor recorded.
                            if (!unzip.exists()) {
                                new Unzip(zipstmm, unzip.toString());
                                new ReaderDB().updateExtractedPath(context, unzip.getPath(), librayBean.getBookid());
                            }

                        } else {

                            // Fallback target folder under STANDARDPATH, named by the current time
                            // in milliseconds.
                            if (currentDownloadBook.contains(".pdf") || currentDownloadBook.contains(".epub")) {
                                unzip = new File(AELUtil.getStoragePathWithinApp(context) + Common.STANDARDPATH + String.valueOf(System.currentTimeMillis()));
                                FileInputStream zipstmm = new FileInputStream(currentDownloadBook);
                                if (!unzip.exists()) {
                                    new Unzip(zipstmm, unzip.toString());
                                    new ReaderDB().updateExtractedPath(context, unzip.getPath(), librayBean.getBookid());
                                }
                            } else {
                                // Files that are neither pdf nor epub are not unzipped; the
                                // downloaded file itself is stored as the extracted path.
                                unzip = new File(currentDownloadBook);
                                new ReaderDB().updateExtractedPath(context, currentDownloadBook, librayBean.getBookid());
                            }
                        }

                    } catch (IOException e) {
                        errorMessage = "Server Error";
                        Log.i("ASDFG7",""+e.toString());
                        e.printStackTrace();
                    }
                } else {
                    new ReaderDB().updateExtractedPath(context, currentDownloadBook, librayBean.getBookid());
                }
                // A downloaded update is no longer pending, and its path is stored for this book.
                if (update && TextUtils.isEmpty(errorMessage)) {
                    Common.book_update_check.remove(librayBean.getBookid());
                    ReaderDB.update_books(context, librayBean.getBookid(), path);
                }
            }


            // The head is removed whether the book succeeded or failed, so a failed book is not
            // retried in this run. The size check guards against the handler having already
            // cleared the list.
            if (Common.arrayListDownloadedBooks.size() > 0) {
                Common.arrayListDownloadedBooks.remove(0);
                Common.DownloadIdList.remove(0);
                if (Common.DownloadIdList.size()==0)
                {
                Common.DownloadIdList.clear();
                }
            }
            // Posts message 0 after every book; the payload is null after a success, so no toast
            // is shown then.
            handler.obtainMessage(0, errorMessage).sendToTarget();
        }
        return null;
    }

    @Override
    protected void onProgressUpdate(String... progress) {
        if (Common.is_book_store) {
            store_act.getPbDownload().setProgress(Integer.parseInt(progress[0]));
            store_act.getDownloadPercent().setText(Integer.parseInt(progress[0]) + "%");
            store_act.getDownloadCount().setText(context.getResources().getString(R.string.downloading) + " " + Common.DownloadComplete + " " + context.getResources().getString(R.string.of) + " " + Common.arrayListDownloadedBooks.size() + " " + context.getResources().getString(R.string.books));
        } else if (Common.is_book_sub){
            store_sub.getPbDownload().setProgress(Integer.parseInt(progress[0]));
            store_sub.getDownloadPercent().setText(Integer.parseInt(progress[0]) + "%");
            store_sub.getDownloadCount().setText(context.getResources().getString(R.string.downloading) + " " + Common.DownloadComplete + " " + context.getResources().getString(R.string.of) + " " + Common.arrayListDownloadedBooks.size() + " " + context.getResources().getString(R.string.books));
        } else {
            activity.getPbDownload().setProgress(Integer.parseInt(progress[0]));
            activity.getDownloadPercent().setText(Integer.parseInt(progress[0]) + "%");
            activity.getDownloadCount().setText(context.getResources().getString(R.string.downloading) + " " + Common.DownloadComplete + " " + context.getResources().getString(R.string.of) + " " + Common.arrayListDownloadedBooks.size() + " " + context.getResources().getString(R.string.books));
        }


    }

    @Override
    protected void onPostExecute(String unused) {

       // Final cleanup runs only when the queue has drained. Each update was already recorded
       // when its own download succeeded.
       if (Common.arrayListDownloadedBooks.size() == 0) {
            if (Common.is_book_store) {
                store_act.getPbDownload().setVisibility(View.INVISIBLE);
                store_act.getDownloadCount().setVisibility(View.INVISIBLE);
                store_act.getDownloadPercent().setVisibility(View.GONE);
                store_act.getInfo().setVisibility(View.VISIBLE);
                store_act.getSyncInfo().setVisibility(View.VISIBLE);
                store_act.getShwoingBooksCount().setVisibility(View.VISIBLE);
            } else if (Common.is_book_sub) {
                store_sub.getPbDownload().setVisibility(View.INVISIBLE);
                store_sub.getDownloadCount().setVisibility(View.INVISIBLE);
                store_sub.getDownloadPercent().setVisibility(View.GONE);
                store_sub.getInfo().setVisibility(View.VISIBLE);
                store_sub.getSyncInfo().setVisibility(View.VISIBLE);
                store_sub.getShwoingBooksCount().setVisibility(View.VISIBLE);
            } else {
                activity.getPbDownload().setVisibility(View.INVISIBLE);
                activity.getDownloadCount().setVisibility(View.INVISIBLE);
                activity.getDownloadPercent().setVisibility(View.GONE);
                activity.getInfo().setVisibility(View.VISIBLE);
                activity.getSyncInfo().setVisibility(View.VISIBLE);
                activity.getShwoingBooksCount().setVisibility(View.VISIBLE);
            }
            Common.arrayListDownloadedBooks.clear();
            Common.DownloadComplete = 0;
            Common.downloadCount = 0;
            // downloading is cleared, as the socket-error handler may already have done.
            // progressing is toggled rather than set, so it stays correct only if each run flips
            // it exactly once.
            Common.downloading = false;

        }

        Common.progressing = !Common.progressing;
    }

    /**
     * Removes the row and the partial file for the book in progress, and empties the queue so a
     * later download starts. The DBHelper name and version must match the app's database, or a
     * different schema is opened.
     */
    @Override
    protected void onCancelled() {
        // The database cleanup and file deletion are wrapped together, so a failure in either is
        // only logged and the shared reset below still runs.
        super.onCancelled();
        try {
            SQLiteDatabase db = (new DBHelper(context, "AELULektz", null, 33)).getWritableDatabase();
            db.delete("downloadedbook", "book_id" + "=?", new String[]{String.valueOf(currentDownloadBookID)});
            db.close();
            File file = new File(currentDownloadBook);
            // deleteAllInfo clears all stored download info, not just the entry for the cancelled
            // book.
            new StoreDownloadInfo().deleteAllInfo(context);
            if (file.exists()) {
                file.delete();
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        Common.arrayListDownloadedBooks.clear();
        Common.DownloadIdList.clear();
        Common.DownloadComplete = 0;
        Common.downloadCount = 0;
        Common.downloading = false;
      // Dismisses the process dialog on whichever screen the flags select.
      if (Common.is_book_store) {
          store_act.dismissProcessDialog();
      } else if (Common.is_book_sub) {
          store_sub.dismissProcessDialog();
      } else {
          activity.dismissProcessDialog();
      }


    }
    /**
     * Refreshes the store screen, the sub-library screen, or both, because the two flags are
     * checked separately. When neither flag is set, nothing is refreshed here.
     */
    public void call_back() {
        if(Common.is_book_store) {
            ((PublisherBookActivity) context).updateLibraryList();
        }if(Common.is_book_sub) {
            ((SubMainActivity) context).updateLibraryList();
        }

    }
}
