/*
 * Prepares a library book for reading in the background and then opens the reader that fits it.
 * The constructor resets Common.bookType to NORMAL_BOOK. doInBackground then runs
 * ScormContentCreation for types other than epub and pdf, after clearing the shared rendering
 * collections, or ContentCreator followed by ContentAnalyser for epub and pdf. onPostExecute reads
 * Common.bookType again, so a fixed-layout reader is chosen only if extraction left it at a
 * different value. The book path, title and id are written to preferences before the reader
 * activity starts. A non-cancelable progress dialog covers the work, and any exception during
 * extraction ends in a toast with no reader opened.
 */
package com.valvora.SirCRReddyCollege.asyntask;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.widget.Toast;

import com.valvora.SirCRReddyCollege.EpubReaderActivity;
import com.valvora.SirCRReddyCollege.FixedLayoutActivity;
import com.valvora.SirCRReddyCollege.PDFReaderActivity;
import com.valvora.SirCRReddyCollege.R;
import com.valvora.SirCRReddyCollege.SplashActivity;
import com.valvora.SirCRReddyCollege.TechmaxActivity;
import com.valvora.SirCRReddyCollege.bean.LibraryBean;
import com.valvora.SirCRReddyCollege.db.ReaderDB;
import com.valvora.SirCRReddyCollege.sideload.ContentAnalyser;
import com.valvora.SirCRReddyCollege.extractor.ContentCreator;
import com.valvora.SirCRReddyCollege.extractor.ScormContentCreation;
import com.valvora.SirCRReddyCollege.util.AELUtil;
import com.valvora.SirCRReddyCollege.util.Common;

/**
 * Extracts the given book in the background and opens the matching reader.
 **/

public class ExtractePubAsyncTask extends AsyncTask<Void, Void, Void> {
    private Context mContext;
    private ProgressDialog pDialog;
    private LibraryBean libraryBean;
    /**
     * Set on the background thread and read in onPostExecute; AsyncTask makes the write visible
     * there.
     */
    private boolean extractionFailed;

    public ExtractePubAsyncTask(Context mContext, LibraryBean libraryBean) {
        this.mContext = mContext;
        this.libraryBean = libraryBean;
        // Resetting the shared type here keeps a value left by a previously opened book from
        // choosing the reader for this one.
        Common.bookType = Common.BookType.NORMAL_BOOK;
    }

    @Override
    protected void onPreExecute() {
        // ProgressDialog.show already displays the dialog. Making it non-cancelable keeps it on
        // screen until onPostExecute dismisses it.
        pDialog = ProgressDialog.show(mContext, "", mContext.getResources().getString(R.string.loading));
        pDialog.show();
        pDialog.setCanceledOnTouchOutside(false);
        pDialog.setCancelable(false);
        super.onPreExecute();
    }

    @Override
    protected Void doInBackground(Void... params) {
        try {
            // Comparing from the literal side means a null book type is treated as neither epub
            // nor pdf, so it goes to the SCORM path.
            if (!"epub".equalsIgnoreCase(libraryBean.getBook_type())
                && !"pdf".equalsIgnoreCase(libraryBean.getBook_type())) {
                // The shared rendering order, map and item lists are emptied so content from an
                // earlier book does not mix with this one.
                Common.arrayListRenderingOrder.clear();
                Common.hsmap.clear();
                Common.arrayListItems.clear();
                new ScormContentCreation(mContext, libraryBean.getBook_name(), libraryBean.getFilepath());
            } else {
                new ContentCreator(mContext, libraryBean);
                new ContentAnalyser(mContext);
            }
        } catch (Exception e) {
            e.printStackTrace();
            extractionFailed = true;
        }
        return null;
    }

    @Override
    protected void onPostExecute(Void avoid) {
        super.onPostExecute(avoid);
        // The dialog is dismissed before the failure check, so it is closed whether or not
        // extraction succeeded.
        if (pDialog != null && pDialog.isShowing()) {
            pDialog.dismiss();
        }
        if (extractionFailed) {
            Toast.makeText(mContext, "Unable to open this book.", Toast.LENGTH_LONG).show();
            return;
        }

        // Only epub and pdf books start a reader here; after extraction of any other type, nothing
        // is opened.
        if (libraryBean.getBook_type().equalsIgnoreCase("epub")) {

            // Book ids containing "sideload" are handled as sideloaded books, which sets
            // sideoladsync to true and may finish the splash screen.
            if (!libraryBean.getBookid().contains("sideload")) {

                new ReaderDB();
                AELUtil.setPreference(mContext, "path", libraryBean.getFilepath());

                AELUtil.setPreference(mContext, "titlename", libraryBean.getBook_name());
                AELUtil.setPreference(mContext, "bookid", libraryBean.getBookid());
                AELUtil.setPreference(mContext, "sideoladsync", false);
                Intent intent;
                if (Common.bookType != Common.BookType.NORMAL_BOOK) {
                    // Only when the stored publisher name equals one particular value is the
                    // content id set and TechmaxActivity opened; otherwise FixedLayoutActivity is
                    // used.
                    if (AELUtil.getPreference(mContext, "publishername", "").equals("AELDataLLP_EduLektz")) {
                        Common.cntId = libraryBean.getCntId();
                        // For store books, an empty content id falls back to the collection id.
                        if (libraryBean.getCntId().equals("")) {
                            Common.cntId = libraryBean.getCollection_id();
                        }

                        intent = new Intent(mContext, TechmaxActivity.class);
                        // FLAG_ACTIVITY_CLEAR_TOP reuses an instance of the reader already in the
                        // back stack and closes the activities above it.
                        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

                    } else {
                        intent = new Intent(mContext, FixedLayoutActivity.class);
                        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

                    }
                } else {
                    intent = new Intent(mContext, EpubReaderActivity.class);

                }
                mContext.startActivity(intent);

            } else {
                AELUtil.setPreference(mContext, "path", libraryBean.getFilepath());

                AELUtil.setPreference(mContext, "titlename", libraryBean.getBook_name());
                AELUtil.setPreference(mContext, "bookid", libraryBean.getBookid());
                AELUtil.setPreference(mContext, "sideoladsync", true);
                Intent intent;
                if (Common.bookType != Common.BookType.NORMAL_BOOK) {
                    if (AELUtil.getPreference(mContext, "publishername", "").equals("AELDataLLP_EduLektz")) {
                        Common.cntId = libraryBean.getCntId();
                        // For sideloaded books, an empty content id falls back to the book id.
                        if (libraryBean.getCntId().equals("")) {
                            Common.cntId = libraryBean.getBookid();
                        }

                        intent = new Intent(mContext, TechmaxActivity.class);
                        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

                    } else {
                        intent = new Intent(mContext, FixedLayoutActivity.class);
                        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

                    }
                } else {
                    intent = new Intent(mContext, EpubReaderActivity.class);

                }
                mContext.startActivity(intent);
                // The splash screen is closed only on the sideloaded path, so returning from the
                // reader does not land on it.
                if (mContext instanceof SplashActivity) {
                    ((SplashActivity) mContext).finish();
                }
            }

        } else if (libraryBean.getBook_type().equalsIgnoreCase("pdf")) {

            // Keeps only the last path segment, for example ".../books/abc.pdf" becomes "abc.pdf",
            // which is stored as the bookname preference.
            String bookPath = libraryBean.getFilepath().substring(libraryBean.getFilepath().lastIndexOf("/") + 1, libraryBean.getFilepath().length());

            AELUtil.setPreference(mContext, "bookname", bookPath);

            AELUtil.setPreference(mContext, "titlename", libraryBean.getBook_name());
            AELUtil.setPreference(mContext, "bookid", libraryBean.getBookid());
            // The reader opens at page 1, as CollectionExtractePubAsyncTask does.
            Common.CurrentPageIndex = 1;
            Intent intent = new Intent(mContext, PDFReaderActivity.class);
            intent.setAction(Intent.ACTION_VIEW);
            // The intent's data URI is always file.pdf under the app storage path; this book's own
            // file name is passed only through the bookname preference.
            intent.setData(Uri.parse("file://" + AELUtil.getStoragePathWithinApp(mContext) + "file.pdf"));
            mContext.startActivity(intent);
        }
    }

}
