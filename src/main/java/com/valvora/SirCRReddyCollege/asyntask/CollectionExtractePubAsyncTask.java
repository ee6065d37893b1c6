/*
 * Prepares a library item for reading off the UI thread and then opens the matching reader. For
 * epub and pdf items it runs CollectionContentCreator and ContentAnalyser. For any other type it
 * clears the shared Common collections and runs ScormContentCreation. onPostExecute then picks a
 * reader by file type and stores the path, title and id in preferences first; any other file type
 * starts no activity here. Common.bookType is reset in the constructor and read after the
 * background step, so whatever value it holds by then decides between the normal and fixed-layout
 * readers.
 */
package com.valvora.SirCRReddyCollege.asyntask;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;

import com.valvora.SirCRReddyCollege.EpubReaderActivity;
import com.valvora.SirCRReddyCollege.FixedLayoutActivity;
import com.valvora.SirCRReddyCollege.PDFReaderActivity;
import com.valvora.SirCRReddyCollege.R;
import com.valvora.SirCRReddyCollege.SplashActivity;
import com.valvora.SirCRReddyCollege.TechmaxActivity;
import com.valvora.SirCRReddyCollege.bean.LibraryBean;
import com.valvora.SirCRReddyCollege.db.ReaderDB;
import com.valvora.SirCRReddyCollege.sideload.ContentAnalyser;
import com.valvora.SirCRReddyCollege.extractor.CollectionContentCreator;
import com.valvora.SirCRReddyCollege.extractor.ScormContentCreation;
import com.valvora.SirCRReddyCollege.util.AELUtil;
import com.valvora.SirCRReddyCollege.util.Common;

public class CollectionExtractePubAsyncTask extends AsyncTask<Void, Void, Void>{
	private Context mContext;
	private LibraryBean libraryBean;
	private ProgressDialog pDialog;
	public CollectionExtractePubAsyncTask(Context context, LibraryBean libraryBean) {
		this.mContext = context;
		this.libraryBean = libraryBean;
		// Resetting bookType here keeps a value left over from a previously opened book from
		// choosing the reader.
		Common.bookType = Common.BookType.NORMAL_BOOK;
	}
	@Override
	protected void onPreExecute() {
		pDialog = ProgressDialog.show(mContext, "",
				mContext.getResources().getString(R.string.loading));
		pDialog.show();
		pDialog.setCanceledOnTouchOutside(false);
		// The dialog cannot be dismissed, so the user stays on this screen until the content step
		// finishes.
		pDialog.setCancelable(false);
		super.onPreExecute();
	}
	@Override
	protected Void doInBackground(Void... params) {
		// The file type is compared case-insensitively. The creators are built only for their side
		// effects, and the objects are not kept.
		if ("epub".equalsIgnoreCase(libraryBean.getFileType()) || "pdf".equalsIgnoreCase(libraryBean.getFileType())) {
			new CollectionContentCreator(mContext, libraryBean);
			new ContentAnalyser(mContext);
		} else {
			// The static collections are emptied first so entries from an earlier item do not mix
			// with the new content.
			Common.arrayListRenderingOrder.clear();
			Common.hsmap.clear();
			Common.arrayListItems.clear();
			new ScormContentCreation(mContext, libraryBean.getBookName(), libraryBean.getFilepath());
		}
		return null;
	}
	@Override
	protected void onPostExecute(Void result) {
		if (pDialog != null && pDialog.isShowing())
			pDialog.dismiss();
		if (libraryBean.getFileType().equalsIgnoreCase("epub")) {
			// Book ids that contain "sideload" skip the device check and take the else branch.
			if (!libraryBean.getBookid().contains("sideload")) {
				String requestJSON = new ReaderDB().getMacId(mContext, libraryBean.getBookid());
				// The book opens only when the MAC id stored for it matches this device's address.
				// On a mismatch an alert is shown and the file is deleted.
				if (requestJSON.equalsIgnoreCase(AELUtil.getMacAddress(mContext))) {
					AELUtil.setPreference(mContext, "path",
							libraryBean.getFilepath());
					AELUtil.setPreference(mContext, "titlename",
							libraryBean.getBookName());
					AELUtil.setPreference(mContext, "bookid",
							libraryBean.getBookid());
					// Set to false for downloaded books; the sideload branch below sets it to
					// true.
					AELUtil.setPreference(mContext, "sideoladsync", false);
					Intent intent;
					// NORMAL_BOOK opens EpubReaderActivity. Any other bookType goes to
					// TechmaxActivity or FixedLayoutActivity, chosen by the stored publisher name,
					// and both use FLAG_ACTIVITY_CLEAR_TOP.
					if (Common.bookType == Common.BookType.NORMAL_BOOK) {
						intent = new Intent(mContext, EpubReaderActivity.class);
					} else {
						if (AELUtil.getPreference(mContext, "publishername", "").equals("AELDataLLP_EduLektz")) {
							intent = new Intent(mContext, TechmaxActivity.class);
							intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
						} else {
							intent = new Intent(mContext, FixedLayoutActivity.class);
							intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
						}
					}
					mContext.startActivity(intent);
				} else {
					String filePath = libraryBean.getFilepath();
					AELUtil.showAlert(mContext, "Book cannot be open");
					// Only the last path segment is passed. For example, "/books/abc.epub" becomes
					// "abc.epub", and a path with no slash is passed whole because lastIndexOf
					// gives -1.
					AELUtil.deleteBooks(
							mContext,
							filePath.substring(
									filePath.lastIndexOf("/") + 1,
									filePath.length()));
				}
			} else {
				AELUtil.setPreference(mContext, "path", libraryBean.getFilepath());
				AELUtil.setPreference(mContext, "titlename", libraryBean.getBookName());
				AELUtil.setPreference(mContext, "bookid", libraryBean.getBookid());
				AELUtil.setPreference(mContext, "sideoladsync", true);
				Intent intent;
				if (Common.bookType == Common.BookType.NORMAL_BOOK) {
					intent = new Intent(mContext, EpubReaderActivity.class);
				} else {
					if (AELUtil.getPreference(mContext, "publishername", "").equals("AELDataLLP_EduLektz")) {
						intent = new Intent(mContext, TechmaxActivity.class);
						intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					} else {
						intent = new Intent(mContext, FixedLayoutActivity.class);
						intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					}
				}
				mContext.startActivity(intent);
				// When the launch came from SplashActivity, that screen is finished so it leaves
				// the back stack.
				if(mContext instanceof SplashActivity){
					((SplashActivity) mContext).finish();
				}
			}
		} else if (libraryBean.getFileType().equalsIgnoreCase("pdf")) {
			// Stores the file name part of the path, in the same way as the delete call above.
			String bookName = libraryBean.getFilepath().substring(
					libraryBean.getFilepath().lastIndexOf("/") + 1,
					libraryBean.getFilepath().length());
			AELUtil.setPreference(mContext, "bookname", bookName);
			AELUtil.setPreference(mContext, "titlename",
					libraryBean.getBookName());
			AELUtil.setPreference(mContext, "bookid", libraryBean.getBookid());
			// Sets the shared page index to 1 before the PDF reader starts.
			Common.CurrentPageIndex = 1;
			Intent intent = new Intent(mContext, PDFReaderActivity.class);
			intent.setAction(Intent.ACTION_VIEW);
			intent.setData(Uri.parse("file://"
					+ AELUtil.getStoragePathWithinApp(mContext)
					+ "file.pdf"));
			mContext.startActivity(intent);
		}
		super.onPostExecute(result);
	}
}
