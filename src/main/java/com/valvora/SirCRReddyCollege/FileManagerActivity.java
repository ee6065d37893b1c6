/*
 * Lets the user browse device folders, tick EPUB and PDF files, and import the ticked books into
 * the local SQLite table downloadedbook. getDir fills arrayBean and rebinds the list,
 * FileItemClick either opens a folder or toggles a book path in arrayAddedbook, and the upload
 * button saves the current folder as a preference and starts UploadAsynTask. For each EPUB, the
 * task calls unzipFile, which extracts the book and sets the shared fields strTitle, strAuthor,
 * strExtractedPath and strExtractedThumbnailPath. The task reads those fields right after the
 * call, so each unzip must finish before its row is inserted. Progress reaches the dialog through
 * handler and the intCount field, and the saved folder is reopened on the next launch.
 */
package com.valvora.SirCRReddyCollege;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.pm.ActivityInfo;
import android.database.sqlite.SQLiteDatabase;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.Toast;

import com.valvora.SirCRReddyCollege.adapter.FileExplorerAdapter;
import com.valvora.SirCRReddyCollege.bean.FileExplorerBean;
import com.valvora.SirCRReddyCollege.db.DBHelper;
import com.valvora.SirCRReddyCollege.db.ReaderDB;
import com.valvora.SirCRReddyCollege.exceptionHandler.ExceptionHandler;
import com.valvora.SirCRReddyCollege.extractor.AttributeValue;
import com.valvora.SirCRReddyCollege.extractor.FileExplorerViewHolder;
import com.valvora.SirCRReddyCollege.extractor.GetBookDetails;
import com.valvora.SirCRReddyCollege.extractor.RandomNameGenerator;
import com.valvora.SirCRReddyCollege.extractor.TitleFileFinder;
import com.valvora.SirCRReddyCollege.util.AELUtil;
import com.valvora.SirCRReddyCollege.util.Common;
import com.valvora.SirCRReddyCollege.util.Unzip;

import java.io.File;
import java.io.FileInputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * Activity whose state lives in fields shared by the UI listeners, the background upload task and
 * the handler.
 */
@SuppressLint("DefaultLocale")
public class FileManagerActivity extends Activity {
	/**
	 * Start folder used when no saved path exists or the saved path is gone; the Back button
	 * closes the activity when it is already here.
	 */
	public static final String ROOT = "/";

	/**
	 * Scratch reference that the Back button, getDir and item clicks each overwrite before use.
	 */
	private File file;
	/**
	 * Extension of the last entry getDir examined, taken as the text after the last dot; a name
	 * with no dot gives the whole name.
	 */
	private String strePubFile;
	private ListView lvFileList;
	/**
	 * Rows shown in the list; getDir only appends, so callers clear it before moving to another
	 * folder.
	 */
	private ArrayList<FileExplorerBean> arrayBean;
	private FileExplorerAdapter fileExplorerAdapter;
	private Button bBack, bUpload;
	/**
	 * Path currently shown; Back uses its parent and upload saves it (or its folder) as the browse
	 * preference.
	 */
	private String strTmpFileName;
	/**
	 * Selected book paths; every add is guarded by contains, so no path appears twice.
	 * onPostExecute clears the list.
	 */
	private ArrayList<String> arrayAddedbook;
	private DBHelper dbHelper;
	/**
	 * Written by unzipFile and read by doInBackground for the insert that follows each unzip.
	 */
	private String strAuthor, strTitle, strFileType, strExtractedPath,
			strExtractedThumbnailPath;
	private ProgressDialog progressDialog;
	/**
	 * boolBookUploaded starts true and the Cancel button sets it false; boolArabic picks the order
	 * of text in the progress message.
	 */
	private boolean boolBookUploaded = true, boolArabic;
	/**
	 * Set when the import meets any EPUB or PDF, and picks the toast shown at the end.
	 */
	private boolean boolBooksFound = false;

	/**
	 * This function returns the addedBook
	 * 
	 * @return arrayAddedbook
	 */
	
	public ArrayList<String> getArrayAddedbook() {
		// Returns the same list object the activity adds to and clears, not a snapshot.
		return arrayAddedbook;
	}

	/**
	 * This function initializes private variable values
	 * 
	 */
	private void initVariables() {
		// The database is only opened later, in doInBackground, through getWritableDatabase.
		dbHelper = new DBHelper(FileManagerActivity.this, "AELULektz", null, 33);
		boolArabic = AELUtil.getPreference(getThis(), "arabic", false);
		arrayBean = new ArrayList<FileExplorerBean>();
		arrayAddedbook = new ArrayList<String>();
	}

	/**
	 * This function initializes widgets
	 * 
	 */
	private void initUI() {
		// Resets the static book-type flags in Common. checkForFixedlayoutBook only runs its
		// second check while bookType is still NORMAL_BOOK.
		Common.containVideo = false;
		Common.containAudio = false;
		Common.bookType = Common.BookType.NORMAL_BOOK;

		lvFileList = (ListView) findViewById(R.id.lvFMFileList);
		lvFileList.setOnItemClickListener(new FileItemClick());
		bBack = (Button) findViewById(R.id.bFMBack);
		bUpload = (Button) findViewById(R.id.bFMUpload);
	}

	/**
	 * This function generates all type of action for this activity
	 * 
	 */
	public void actionUI() {
		bBack.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Rebuilds the list from the parent folder. For example, "/sdcard/Books" lists
				// "/sdcard", and at "/" the activity closes instead.
				file = new File(strTmpFileName);
				if (file.getAbsolutePath().equals("/")) {
					finish();
				} else {
					// Cleared first because getDir appends rows.
					arrayBean.clear();
					if (!ROOT.equalsIgnoreCase(strTmpFileName)) {
						getDir(file.getParent());
					} else {
						getDir(ROOT);
					}
				}
			}
		});

		bUpload.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// Stored before the selection check, so the flag is set even when the alert is
				// shown.
				AELUtil.setPreference(getThis(), "side", true);
				if (arrayAddedbook.size() > 0) {
					File filePath = new File(strTmpFileName);
					// A selected file path is cut back to its folder, so "/sdcard/Books/a.epub"
					// saves "/sdcard/Books".
					if (filePath.isFile()) {
						String strName = strTmpFileName.substring(0,
								strTmpFileName.lastIndexOf("/"));
						AELUtil.setPreference(getThis(), "file_explorer_path",
								strName);
					} else {
						AELUtil.setPreference(getThis(), "file_explorer_path",
								strTmpFileName);
					}
					
					// The task reads its work from arrayAddedbook, so the import covers the ticked
					// paths.
					new UploadAsynTask(arrayBean).execute();
				} else {
					// With nothing ticked, an alert appears whose OK button only dismisses it.
					new AlertDialog.Builder(FileManagerActivity.this)
							.setTitle(
									getResources().getString(R.string.alert))
							.setMessage(
									getResources().getString(
											R.string.atleastonebook))
							.setPositiveButton(
									getResources().getString(R.string.ok),
									new DialogInterface.OnClickListener() {
										@Override
										public void onClick(
												DialogInterface dialog,
												int which) {
										}
									}).show();
				}
			}
		});
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_file_explorer);

		// initVariables and initUI must run before getDir, which appends to arrayBean and binds
		// lvFileList.
		initVariables();
		initUI();
		getActionBar().hide();
		// get file browsered path
		String strExplorerPath = AELUtil.getPreference(getThis(),
				"file_explorer_path", "");
		// get brows path from sharedpreference
		if (strExplorerPath.length() > 0) {
			// check folder or file exist or not, if not exists open root directory
			if (new File(strExplorerPath).exists()) {
				// Reopens the folder saved by the last upload, or falls back to ROOT when that
				// path no longer exists.
				getDir(strExplorerPath);
			} else {
				getDir(ROOT);
			}
		} else {
			getDir(ROOT);
		}
		actionUI();

		try {
			// Installs an app-wide handler for uncaught exceptions; any failure while creating it
			// is ignored.
			Thread.setDefaultUncaughtExceptionHandler(new ExceptionHandler(
					getApplicationContext()));
		} catch (Exception e) {

		}
	}

	@Override
	public void onBackPressed() {
		// The hardware Back key closes the screen at once, while the on-screen Back button walks
		// up one folder.
		finish();
	}

	/**
	 * This function open browsered and subfolders of browsered
	 * 
	 * @param strBrowseredPath
	 */
	private void getDir(String strBrowseredPath) {
		// A file path is only recorded in strTmpFileName. A folder path is listed and sorted with
		// folders before files, each group by lower-cased name. For example, b.pdf, Zeta/, a.epub,
		// alpha/ sorts to alpha/, Zeta/, a.epub, b.pdf.
		File fileBrowsees = new File(strBrowseredPath);
		if (fileBrowsees.isFile()) {
			strTmpFileName = strBrowseredPath;
		} else {
			strTmpFileName = strBrowseredPath;
			file = new File(strBrowseredPath);
			final File[] fileFiles = file.listFiles();
			// listFiles gives null for a folder that cannot be listed; the adapter is still bound,
			// over whatever arrayBean already holds.
			if (fileFiles != null) {
				Arrays.sort(fileFiles, new Comparator<File>() {
					public int compare(File f1, File f2) {
						if (f1.isDirectory()) {
							if (f2.isDirectory())
								return f1
										.getName()
										.toLowerCase()
										.compareTo(f2.getName().toLowerCase());
							else
								return -1;
						} else {
							if (f2.isDirectory())
								return 1;
							else
								return f1
										.getName()
										.toLowerCase()
										.compareTo(f2.getName().toLowerCase());
						}
					}
				});
				for (int intCount = 0; intCount < fileFiles.length; intCount++) {
					File filewithCount = fileFiles[intCount];
					if (filewithCount.isDirectory()) {
						final String strName = "folder";
						// Folders whose names start with a dot are hidden; files are filtered only
						// by extension.
						if (!filewithCount.getName().startsWith("."))
							addItemToBean(filewithCount.getPath(),
									filewithCount.getName(), strName);
					} else {
						strePubFile = filewithCount.getName().substring(
								filewithCount.getName().lastIndexOf(".") + 1);
						// The match is case-sensitive, so only lower-case "epub" and "pdf"
						// extensions are listed and every other file is omitted.
						if (strePubFile.equals("epub")) {
							addItemToBean(filewithCount.getPath(),
									filewithCount.getName(), "epub");
						} else if (strePubFile.equals("pdf")) {
							addItemToBean(filewithCount.getPath(),
									filewithCount.getName(), "pdf");
						}
					}
				}
			}
			// Re-read on each navigation so a changed language preference applies to later
			// progress messages.
			boolArabic = AELUtil.getPreference(getThis(), "arabic", false);
			// A new adapter is built over the same arrayBean list each time a folder is shown.
			fileExplorerAdapter = new FileExplorerAdapter(this, arrayBean,
					R.layout.view_file_row);
			lvFileList.setItemsCanFocus(false);
			// Multiple-choice mode lets several rows stay checked at once.
			lvFileList.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
			lvFileList.setAdapter(fileExplorerAdapter);
		}
	}

	/**
	 * This function add files or folders to arraybean
	 * 
	 * @param filePath
	 * @param fileName
	 * @param fileType
	 */
	private void addItemToBean(String filePath, String fileName, String fileType) {
		// Appends one row with no duplicate check; its type is "folder", "epub" or "pdf".
		FileExplorerBean fFileExplorerBean = new FileExplorerBean();
		fFileExplorerBean.setFilePath(filePath);
		fFileExplorerBean.setFilename(fileName);
		fFileExplorerBean.setFiletype(fileType);
		arrayBean.add(fFileExplorerBean);
	}

	/**
	 * This function add book or remove book to arrayAddedbook list.
	 * 
	 * @param filePath
	 * @param books
	 */
	public void checkDirAll(File filePath, boolean books) {
		// Recursively adds (books true) or removes (books false) every file under filePath whose
		// absolute path ends in "pdf" or "epub". An exception is printed and stops only the call
		// that threw it, so sibling entries in the parent's loop are still visited.
		try {
			if (filePath.isFile()) {
				if (filePath.getAbsolutePath().endsWith("pdf")
						|| filePath.getAbsolutePath().endsWith("epub")) {
					if (books) {
						if (!arrayAddedbook.contains(filePath.getAbsolutePath()))
							arrayAddedbook.add(filePath.getAbsolutePath());
					} else {
						if (arrayAddedbook.contains(filePath.getAbsolutePath()))
							arrayAddedbook.remove(filePath.getAbsolutePath());
					}
				}
			} else if (filePath.isDirectory()) {
				final File[] fileFiles = filePath.listFiles();
				if (fileFiles != null) {
					for (int intCount = 0; intCount < fileFiles.length; intCount++) {
						File filewithCount = fileFiles[intCount];
						checkDirAll(filewithCount, books);
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * This function unzipping selected epub file
	 */
	public void unzipFile(String strEpubFile, String strBookID) {
		// Extracts the EPUB into a folder named by RandomNameGenerator from the file name, finds
		// the package file through META-INF/container.xml, and fills the shared metadata fields.
		// If that folder already exists, nothing is extracted and the fields keep their earlier
		// values.
		FileInputStream fis;
		File dir = null;
		RandomNameGenerator randomNameGenerator = new RandomNameGenerator(
				FileManagerActivity.this, new File(strEpubFile).getName());
		dir = new File(randomNameGenerator.randomfilebytime());
		try {
			fis = new FileInputStream(strEpubFile);
			if (!dir.exists()) {
				@SuppressWarnings("unused")
				Unzip obj = new Unzip(fis, dir.toString());
				TitleFileFinder humptengo = new TitleFileFinder(
						dir.toString(), dir + "/META-INF/container.xml");
				// Backslashes are turned into forward slashes so the package path works as a file
				// path here.
				String franc = (humptengo.getOPF()).replace("\\", "/");
				AttributeValue abby = new AttributeValue(franc);
				@SuppressWarnings("unused")
				GetBookDetails obj1 = new GetBookDetails(franc);
				// Empty metadata falls back to "Unknown Author" for the author and to the file
				// name for the title; "/sdcard/x/My Book.epub" gives the title "My Book".
				if (abby.getAuthor().length() == 0)
					strAuthor = "Unknown Author";
				else
					strAuthor = abby.getAuthor();
				if (abby.getTitle().length() == 0) {
					strTitle = new File(strEpubFile).getName();
					strTitle = strTitle.replace(".epub", "");
				} else {
					strTitle = abby.getTitle();
					Log.i("str", "msg" + strTitle);
				}
				strExtractedPath = dir.getPath();
				// The cover path gets the same slash cleanup as the package path.
				strExtractedThumbnailPath = abby.getImagePath().replace("\\",
						"/");
				// Sets Common.bookType from the package file and the first content page.
				checkForFixedlayoutBook(franc);
			}
		} catch (Exception e) {
			e.printStackTrace();
			// Any failure is rethrown unchecked; both callers in doInBackground catch it, so that
			// book gets no row.
			throw new RuntimeException(e);
		}
	}

	/**
	 * This function check opf file(fixed layout)
	 * 
	 * @param path
	 */
	private void checkForFixedlayoutBook(String path) {
		// First check: any meta element whose property is rendition:layout or rendition:spread
		// (any case) marks the book FIXEDLAYOUT_SVG. Second check, only while still NORMAL_BOOK:
		// the first manifest item of type application/xhtml+xml is parsed relative to the package
		// folder, and any meta named viewport marks the book FIXEDLAYOUT_HTML. Errors are printed
		// and leave bookType unchanged.
		try {
			boolean isPropertyExist = false;
			String strWholeHTmlHrefLink = "";
			String strPath = new File(path).getParent();

			DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
			DocumentBuilder db = dbf.newDocumentBuilder();
			// "%20" is turned back into a space because the path can carry URL-encoded spaces.
			Document doc = db.parse(new File(path.replace("%20", " ")));
			doc.getDocumentElement().normalize();

			// get all elements "meta"
			NodeList nListMeta = doc.getElementsByTagName("meta");

			// check element of property is exist or not
			for (int intCount = 0; intCount < nListMeta.getLength(); intCount++) {
				Element elementSpine = (Element) nListMeta.item(intCount);
				String strPropertyValue = elementSpine.getAttribute("property");
				if (strPropertyValue
						.equalsIgnoreCase("rendition:layout")
						|| strPropertyValue
								.equalsIgnoreCase("rendition:spread"))
					isPropertyExist = true;
			}

			if (isPropertyExist) {
				Common.bookType = Common.BookType.FIXEDLAYOUT_SVG;
			}
			if (Common.bookType == Common.BookType.NORMAL_BOOK) {
				// get all elements "item"
				NodeList nlist = doc.getElementsByTagName("item");

				// get all elements html href value
				for (int count = 0; count < nlist.getLength(); count++) {
					Element mediatype = (Element) nlist.item(count);
					String strAttrValue = mediatype.getAttribute("media-type");
					if (strAttrValue.equalsIgnoreCase("application/xhtml+xml"))
						strWholeHTmlHrefLink = mediatype.getAttribute("href");

					if (strWholeHTmlHrefLink.length() > 0)
						break;
				}
				// If no XHTML item was found, the path is just the folder plus a separator, and
				// the parse failure is caught below.
				Document doc1 = db.parse(new File((strPath + File.separator
						+ strWholeHTmlHrefLink).replace("%20", " ")));
				doc1.getDocumentElement().normalize();
				NodeList nListMeta1 = doc1.getElementsByTagName("meta");
				for (int intCount = 0; intCount < nListMeta1.getLength(); intCount++) {
					Element elementSpine = (Element) nListMeta1.item(intCount);
					String strPropertyValue = elementSpine.getAttribute("name");
					if (strPropertyValue
							.equalsIgnoreCase("viewport")) {
						Common.bookType = Common.BookType.FIXEDLAYOUT_HTML;
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * On item click listener
	 * 
	 */
	public class FileItemClick implements AdapterView.OnItemClickListener {
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			FileExplorerBean fileExplorerBean = fileExplorerAdapter
					.getItem(position);
			file = new File(fileExplorerBean.getFilePath());
			fileExplorerAdapter.setNotifyOnChange(true);
			// A readable folder replaces the list; an unreadable one shows an alert titled with
			// the folder name in brackets.
			if (file.isDirectory()) {
				if (file.canRead()) {
					arrayBean.clear();
					getDir(fileExplorerBean.getFilePath());
				} else {
					new AlertDialog.Builder(FileManagerActivity.this)
							.setIcon(R.drawable.ap_icon)
							.setTitle(
									"["
											+ file.getName()
											+ "] "
											+ getResources()
													.getString(
															R.string.foldercannotread))
							.setPositiveButton(
									getResources().getString(R.string.ok),
									new DialogInterface.OnClickListener() {
										@Override
										public void onClick(
												DialogInterface dialog,
												int which) {
										}
									}).show();
				}
			} else {
				// The extension is the text after the last dot, compared case-sensitively like the
				// filter in getDir.
				strFileType = fileExplorerBean.getFilePath();
				strFileType = strFileType.substring(strFileType
						.lastIndexOf(".") + 1);
				if (strFileType.equals("epub")) {
					// The bean's toggled flag drives the row's checkbox, and the checkbox state
					// then decides whether the path is added to or removed from arrayAddedbook.
					fileExplorerBean.toggleChecked();
					// The row's tag is cast to FileExplorerViewHolder to reach its checkbox.
					FileExplorerViewHolder viewHolder = (FileExplorerViewHolder) view
							.getTag();
					viewHolder.getCheckBox()
							.setChecked(fileExplorerBean.isChecked());
					if (viewHolder.getCheckBox().isChecked()) {
						if (!arrayAddedbook.contains(fileExplorerBean.getFilePath()))
							arrayAddedbook.add(fileExplorerBean.getFilePath());
					} else {
						if (arrayAddedbook.contains(fileExplorerBean.getFilePath()))
							arrayAddedbook.remove(fileExplorerBean.getFilePath());
					}
				} else if (strFileType.equals("pdf")) {
					// Same toggle-and-sync steps as for EPUB rows.
					fileExplorerBean.toggleChecked();
					FileExplorerViewHolder viewHolder = (FileExplorerViewHolder) view
							.getTag();
					viewHolder.getCheckBox()
							.setChecked(fileExplorerBean.isChecked());
					if (viewHolder.getCheckBox().isChecked()) {
						if (!arrayAddedbook.contains(fileExplorerBean.getFilePath()))
							arrayAddedbook.add(fileExplorerBean.getFilePath());
					} else {
						if (arrayAddedbook.contains(fileExplorerBean.getFilePath()))
							arrayAddedbook.remove(fileExplorerBean.getFilePath());
					}
				}
			}
		}
	}

	class UploadAsynTask extends AsyncTask<String, Void, Void> {
		ArrayList<FileExplorerBean> explorerBean;

		public UploadAsynTask(ArrayList<FileExplorerBean> explorerBean) {
			this.explorerBean = explorerBean;
			// Reset for each upload so the final toast reflects only this run.
			boolBooksFound = false;
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			try {
				// The dialog cannot be dismissed by back or outside taps; its Cancel button sends
				// message 1, which handler ignores, and sets boolBookUploaded false.
				progressDialog = ProgressDialog.show(FileManagerActivity.this,
						"", getResources().getString(R.string.loadingbooktolibrary));
				progressDialog.setCancelable(false);
				progressDialog.setButton(ProgressDialog.BUTTON_POSITIVE,
						getResources().getString(R.string.cancel),
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,
									int whichButton) {
								handler.sendEmptyMessage(1);
								boolBookUploaded = false;
							}
						});
			} catch (Exception e) {
				e.printStackTrace();
			}
			// load_flag stays false while the import runs and is set back to true in
			// onPostExecute.
			AELUtil.setPreference(FileManagerActivity.this.getThis(), "load_flag", false);
		}

		@Override
		protected Void doInBackground(String... params) {
			// The loop bound is re-read on each pass, so clearing arrayAddedbook after Cancel ends
			// the loop on the next check.
			for (int intCount = 0; intCount < arrayAddedbook.size(); intCount++) {

				File filePath = new File(arrayAddedbook.get(intCount));

				if (boolBookUploaded) {
					SQLiteDatabase database = dbHelper.getWritableDatabase();
					ReaderDB readerDB = new ReaderDB();
					// A selected folder imports only its direct children; subfolders are not
					// entered.
					if (filePath.isDirectory()) {
						try {
							final File[] fileFiles = filePath.listFiles();
							for (int intFileCount = 0; intFileCount < fileFiles.length; intFileCount++) {
								// Re-read for each child so the size used for the next id includes
								// rows inserted earlier in this run.
								ArrayList<String> arrayBookList = readerDB
										.getSideLoadBookList(FileManagerActivity.this);
								String str = fileFiles[intFileCount].getPath()
										.substring(
												fileFiles[intFileCount]
														.getPath()
														.lastIndexOf(".") + 1,
												fileFiles[intFileCount]
														.getPath().length());

								// Case-insensitive here, unlike the list filter. A child whose
								// name is already in the sideload list is skipped.
								if ("epub".equalsIgnoreCase(str)) {
									try {
										boolBooksFound = true;
										if (!arrayBookList
												.contains(fileFiles[intFileCount]
														.getName())) {
											// The id suffix is the current list size; with three
											// sideloaded books the new id is "sideload_3".
											int count = arrayBookList.size();
											unzipFile(arrayAddedbook
													.get(intCount)
													+ "/"
													+ fileFiles[intFileCount]
															.getName(),
													"sideload_" + count);
											// EPUB rows take title, author, cover and extracted
											// folder from the fields unzipFile just set.
											ContentValues values = new ContentValues();
											values.put(
													"book_id",
													"sideload_" + count);
											values.put(
													"book_name",
													strTitle);
											values.put(
													"book_path",
													arrayAddedbook
															.get(intCount)
															+ "/"
															+ fileFiles[intFileCount]
																	.getName());
											values.put(
													"book_author",
													strAuthor);
											values.put(
													"book_thumbnail_path",
													strExtractedThumbnailPath);
											values.put(
													"book_info",
													"");
											values.put(
													"book_type",
													str);
											values.put(
													"extracted_path",
													strExtractedPath);
											database.insert(
													"downloadedbook",
													null, values);
										}
									} catch (Exception e) {
										e.printStackTrace();
									}
								} else if ("pdf".equalsIgnoreCase(str)) {
									boolBooksFound = true;
									// Stores "drm" false whenever a PDF is met, before the
									// duplicate check.
									AELUtil.setPreference(getThis(), "drm", false);
									try {
										if (!arrayBookList
												.contains(fileFiles[intFileCount]
														.getName())) {

											// PDF rows use the file name as title, leave author
											// and cover empty, and use the PDF's own path as
											// extracted_path because nothing is unpacked.
											ContentValues values = new ContentValues();
											values.put(
													"book_id",
													"sideload_"
															+ arrayBookList
																	.size());
											values.put(
													"book_name",
													fileFiles[intFileCount]
															.getName());
											values.put(
													"book_path",
													arrayAddedbook
															.get(intCount)
															+ "/"
															+ fileFiles[intFileCount]
																	.getName());
											values.put(
													"book_author",
													"");
											values.put(
													"book_thumbnail_path",
													"");
											values.put(
													"book_info",
													"");
											values.put(
													"book_type",
													str);
											values.put(
													"extracted_path",
													arrayAddedbook
															.get(intCount)
															+ "/"
															+ fileFiles[intFileCount]
																	.getName());
											database.insert(
													"downloadedbook",
													null, values);
										}
									} catch (Exception e) {
										e.printStackTrace();
									}
								}
							}
						} catch (Exception e) {
							e.printStackTrace();
						}
					} else {
						// For a single file, the name after the last slash is the duplicate key;
						// "/sdcard/Books/a.epub" gives "a.epub" with type "epub".
						ArrayList<String> arrayBookList = readerDB
								.getSideLoadBookList(getThis());
						String str = arrayAddedbook.get(intCount).substring(
								arrayAddedbook.get(intCount).lastIndexOf(".") + 1,
								arrayAddedbook.get(intCount).length());

						String strBookName = arrayAddedbook.get(intCount)
								.substring(
										arrayAddedbook.get(intCount)
												.lastIndexOf("/") + 1,
										arrayAddedbook.get(intCount).length());
						if ("epub".equalsIgnoreCase(str)) {
							try {
								AELUtil.log(str);
								boolBooksFound = true;
								if (!arrayBookList.contains(strBookName)) {
									ContentValues values = new ContentValues();
									int count = arrayBookList.size();
									unzipFile(arrayAddedbook.get(intCount),
											"sideload_" + count);
									// After unzipping, the row is also skipped when the extracted
									// title is already in the sideload list.
									if (!arrayBookList.contains(strTitle)) {
										values.put(
												"book_id",
												"sideload_" + count);
										values.put(
												"book_name",
												strTitle);
										values.put(
												"book_path",
												arrayAddedbook.get(intCount));
										values.put(
												"book_author",
												strAuthor);
										values.put(
												"book_thumbnail_path",
												strExtractedThumbnailPath);
										values.put(
												"book_info",
												"");
										values.put("book_type",
												str);
										values.put(
												"extracted_path",
												strExtractedPath);
										database.insert(
												"downloadedbook",
												null, values);
										database.close();
									}
								}
							} catch (Exception e) {
								e.printStackTrace();
							}
						} else if ("pdf".equalsIgnoreCase(str)) {
							try {
								boolBooksFound = true;
								if (!arrayBookList.contains(strBookName)) {
									ContentValues values = new ContentValues();
									values.put(
											"book_id",
											"sideload_" + arrayBookList.size());
									values.put(
											"book_name",
											strBookName);
									values.put(
											"book_path",
											arrayAddedbook.get(intCount));
									values.put(
											"book_author", "");
									values.put(
											"book_thumbnail_path",
											"");
									values.put(
											"book_info", "");
									values.put("book_type", str);
									values.put(
											"extracted_path",
											arrayAddedbook.get(intCount));
									database.insert(
											"downloadedbook", null,
											values);
									database.close();
								}
							} catch (Exception e) {
								e.printStackTrace();
							}
						}
						// Only single-file entries report progress: message 0 is queued to the
						// handler and the shared counter goes up by one.
						handler.sendEmptyMessage(0);
						FileManagerActivity.this.intCount++;
					}
					database.close();
				} else {
					// After Cancel, the selection is dropped so no further entries are imported.
					arrayAddedbook.clear();
				}
			}
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);
			// Ends the import: dismisses the dialog, restores load_flag, clears the selection,
			// lets the sensor set orientation, shows a toast and closes the screen.
			if (progressDialog.isShowing()) {
				progressDialog.dismiss();
			}
			AELUtil.setPreference(FileManagerActivity.this.getThis(), "load_flag", true);
			arrayAddedbook.clear();
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
			// boolBooksFound is true whenever an EPUB or PDF was met, even if every one was
			// skipped as already present.
			if (boolBooksFound) {
				Toast.makeText(FileManagerActivity.this.getThis(),
						getResources().getString(R.string.booksAdded),
						Toast.LENGTH_SHORT).show();
			} else {
				Toast.makeText(FileManagerActivity.this.getThis(),
						getResources().getString(R.string.noBooksFound),
						Toast.LENGTH_SHORT).show();
			}
			finish();
		}
	}

	/**
	 * Count of single-file entries processed, shown as the numerator of the progress text.
	 */
	private int intCount = 0;
	/**
	 * Built in a field initializer, so it is bound to the thread that creates the activity and
	 * updates the dialog there. Message 0 shows progress, such as "2/5   <loading text>" when
	 * boolArabic is true and "<loading text>2/5" otherwise; message 1 does nothing.
	 */
	private Handler handler = new Handler(new Handler.Callback() {

		@Override
		public boolean handleMessage(Message msg) {
			switch (msg.what) {
			case 0:
				if (boolArabic) {
					progressDialog.setMessage(intCount + "/"
							+ arrayAddedbook.size() + "   "
							+ getResources().getString(R.string.loadingbooktolibrary));
				} else {
					progressDialog.setMessage(getResources().getString(R.string.loadingbooktolibrary)
							+ intCount + "/" + arrayAddedbook.size());
				}
				break;
			case 1:
				break;
			}
			return false;
		}
	});
	
	/**
	 * Lets anonymous and inner classes pass the activity where a plain this would refer to the
	 * inner object.
	 */
	private FileManagerActivity getThis() {
		return this;
	}
}
