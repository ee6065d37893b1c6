/*
 * Binds LibraryBean entries to list rows and handles what the user does on each row. getView
 * inflates a fresh row, fills it from the bean at that position, and attaches three handlers. A
 * tap opens a collection screen, opens the book's file, or reports an expired book. The close
 * button confirms and then removes the book locally and, when online, on the server. A long press
 * deletes a downloaded or side-loaded copy. The row handlers and the three AsyncTask inner classes
 * share the displayed list and the view and bean fields, which every getView call overwrites.
 * Common static flags and stored preferences decide several branches.
 */
package com.valvora.SirCRReddyCollege.adapter;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.AsyncTask;
import android.util.Log;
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

import com.squareup.picasso.Picasso;
import com.valvora.SirCRReddyCollege.MainActivity;
import com.valvora.SirCRReddyCollege.PDFReaderActivity;
import com.valvora.SirCRReddyCollege.PublisherBookActivity;
import com.valvora.SirCRReddyCollege.R;
import com.valvora.SirCRReddyCollege.SubMainActivity;
import com.valvora.SirCRReddyCollege.asyntask.CollectionExtractePubAsyncTask;
import com.valvora.SirCRReddyCollege.bean.LibraryBean;
import com.valvora.SirCRReddyCollege.db.DBHelper;
import com.valvora.SirCRReddyCollege.db.ReaderDB;
import com.valvora.SirCRReddyCollege.net.LektzService;
import com.valvora.SirCRReddyCollege.util.AELUtil;
import com.valvora.SirCRReddyCollege.util.Common;
import com.valvora.SirCRReddyCollege.util.StoreDownloadInfo;

import java.io.File;
import java.util.ArrayList;
import java.util.Locale;

import org.json.JSONObject;

/**
 * Rows hold no view holder: each getView call builds and wires a complete row, so handlers capture
 * only the final position and read beans back from the list when they fire.
 */
public class LibraryListAdapter extends BaseAdapter {
    protected static final int LENGTH = 0;
    /**
     * The list that is actually displayed; getCount, getItem and getView index into it. The
     * constructor stores the caller's list itself, so filter and the deletions change the caller's
     * list until a reload replaces this reference with the list returned by
     * ReaderDB.getLibraryBooks.
     */
    ArrayList<Object> arrayLibraryBean = new ArrayList<>();
    /**
     * These view fields are reassigned on every getView call, so they always refer to the widgets
     * of the row built most recently, not to any fixed row.
     */
    Button bDownload;
    TextView tvDownloadStatus, tvClassName;
    /**
     * Shared scratch bean, overwritten by getView, by each handler when it fires, and by filter
     * while it scans.
     */
    LibraryBean libraryBean;
    ProgressDialog syncProgressDialog;
    Context context;
    /**
     * Separate snapshot taken once in the constructor; filter rebuilds the displayed list from it,
     * so entries added or removed later are not reflected here.
     */
    private ArrayList<Object> arraylist;
    private String sharedpref_book = "";
    private String sharedpref_msg = "";
    private String value = "";
    TextView expiry_status;
    /**
     * expirystatus, book_differ and cntId hold the values of the row being bound, and the close
     * handler reloads them from its own position before using them.
     */
    private String expirystatus = "";
    RelativeLayout close, rvBookItem;
    private String book_differ = "";
    private String cntId = "";
    private ReaderDB readerDB;
    DBHelper dbHelper;

    /**
     * The list argument is kept by reference and also copied, so filter can clear the displayed
     * list and still restore every original entry from the copy.
     */
    public LibraryListAdapter(Context applicationContext,
                              ArrayList<Object> arrayLibraryBean) {
        this.arrayLibraryBean = arrayLibraryBean;
        this.context = applicationContext;
        arraylist = new ArrayList<>();
        arraylist.addAll(arrayLibraryBean);
        // Database name and version 33 must match what the rest of the app opens. The long-press
        // delete path reuses this helper.
        dbHelper = new DBHelper(context, "AELULektz", null, 33);
        syncProgressDialog = new ProgressDialog(applicationContext);
        syncProgressDialog.setMessage(context.getResources().getString(
                R.string.loading));
        syncProgressDialog.setCancelable(false);
    }

    @Override
    public int getCount() {
        // Follows the current contents of the displayed list, so the count drops after filtering
        // or deletion and returns after an empty filter.
        return arrayLibraryBean.size();
    }

    @Override
    public Object getItem(int position) {
        return arrayLibraryBean.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    /**
     * Builds one row: it reads the bean, sets visibility from the expiry and origin flags, fills
     * text and thumbnail, and then attaches the close, tap and long-press handlers. Visibility set
     * by the personal-login block at the end overrides what was set earlier.
     */
    @SuppressWarnings("deprecation")
    @SuppressLint("ViewHolder")
    @Override
    public View getView(final int position, View convertView, final ViewGroup parent) {

        LayoutInflater mInflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // The recycled convertView is ignored and a new row is inflated on each call, so every row
        // gets new widgets and new listeners.
        convertView = mInflater.inflate(R.layout.view_collection_list_item, parent, false);
        libraryBean = (LibraryBean) arrayLibraryBean.get(position);

        rvBookItem=(RelativeLayout)convertView.findViewById(R.id.rel);
        close=(RelativeLayout)convertView.findViewById(R.id.close);
        RelativeLayout rl = (RelativeLayout) convertView.findViewById(R.id.relativeLayout1);
        TextView tvBookName = (TextView) convertView.findViewById(R.id.tvFileName);
        ImageView ivIcon = (ImageView) convertView.findViewById(R.id.ivFileIcon);
        TextView txtAuthor = (TextView) convertView.findViewById(R.id.txtViewAuthor);
        TextView txtBookType = (TextView) convertView.findViewById(R.id.txtViewBookType);
        TextView tvSubjectCode = (TextView) convertView.findViewById(R.id.tv_subject_code);
        bDownload = (Button) convertView.findViewById(R.id.download);
        tvDownloadStatus = (TextView) convertView.findViewById(R.id.statustext);
        tvClassName = (TextView) convertView.findViewById(R.id.tv_class_name);
        expiry_status = (TextView) convertView.findViewById(R.id.expiry_status);

        ivIcon.setImageResource(R.drawable.folder);
        readerDB = new ReaderDB();
        libraryBean = (LibraryBean) arrayLibraryBean.get(position);

        expirystatus = libraryBean.getexpiry_status();
        book_differ = libraryBean.getBook_differ();
        cntId = libraryBean.getBookid();

        // The expiry flag is text, so only a case-insensitive "true" counts as expired. Any other
        // value hides both the expiry label and, for now, the close button.
        if (expirystatus.equalsIgnoreCase("true")) {
            expiry_status.setVisibility(View.VISIBLE);
            close.setVisibility(View.VISIBLE);
        } else {
            expiry_status.setVisibility(View.GONE);
            close.setVisibility(View.GONE);
        }

        // This chain overrides the close visibility set just above. Personal with "true" shows it,
        // Personal with "false" hides it, and Publisher, Institution or Teacher always show it.
        // Personal with any other expiry text shows it when the id is not "0". For example, a
        // Teacher row with expiry "false" was hidden at 132 but becomes visible here.
        if (book_differ.equalsIgnoreCase("Personal") && expirystatus.equalsIgnoreCase("true")) {
            close.setVisibility(View.VISIBLE);
        } else if (book_differ.equalsIgnoreCase("Personal") && expirystatus.equalsIgnoreCase("false")) {
            close.setVisibility(View.GONE);
        } else if (book_differ.equalsIgnoreCase("Publisher") || book_differ.equalsIgnoreCase("Institution") || book_differ.equalsIgnoreCase("Teacher")) {
            close.setVisibility(View.VISIBLE);
        } else if (book_differ.equalsIgnoreCase("Personal") && !cntId.equalsIgnoreCase("0")) {
            if (expirystatus.equalsIgnoreCase("true")) {
                close.setVisibility(View.VISIBLE);
            } else {
                close.setVisibility(View.VISIBLE);
            }
        } else {
            close.setVisibility(View.GONE);
        }

        // An id of "0" marks a row drawn faded: a dimmed folder icon and semi-transparent black
        // text (alpha 0x75 in the ARGB string).
        if (cntId.equalsIgnoreCase("0")) {
            ivIcon.setImageResource(R.drawable.folder_fade);
            tvClassName.setTextColor(Color.parseColor("#75000000"));
            tvBookName.setTextColor(Color.parseColor("#75000000"));
            tvSubjectCode.setTextColor(Color.parseColor("#75000000"));
        }

        // Close asks for confirmation first. Nothing is deleted if the user picks no, because the
        // negative button has no listener.
        close.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                new AlertDialog.Builder(context).setTitle(context.getString(R.string.conform)).
                        setMessage(context.getString(R.string.are_you_sure)).
                        setPositiveButton(context.getString(R.string.yes), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(final DialogInterface dialog, int which) {
                                // The bean is read again by the captured position because the
                                // shared fields may by now hold another row's values.
                                libraryBean = (LibraryBean) arrayLibraryBean.get(position);
                                String cnt_id = libraryBean.getBookid();
                                String Book_differ = libraryBean.getBook_differ();

                                libraryBean = (LibraryBean) arrayLibraryBean.get(position);
                                expirystatus = libraryBean.getexpiry_status();
                                book_differ = libraryBean.getBook_differ();
                                cntId = libraryBean.getBookid();

                                // Both branches delete the book from ReaderDB and reload the list
                                // at once. Only the online branch also tells the server.
                                boolean checkNet = Common.isOnline(context);
                                if (checkNet) {

                                    // An expired Personal book gets an extra server call,
                                    // DeleteExpireBook, on top of the normal deletecart request.
                                    if (book_differ.equalsIgnoreCase("Personal") && expirystatus.equalsIgnoreCase("true")) {
                                        new DeleteExpireBook(cnt_id).execute();
                                    }
                                    // deletecart runs in the background and is not awaited. The
                                    // local delete and reload below happen straight away, and
                                    // deletecart reloads the list once more when it finishes.
                                    new deletecart(cnt_id, Book_differ).execute();
                                    readerDB.deleteSingleBook(context, cnt_id);
                                    arrayLibraryBean.clear();
                                    // The list is cleared, handed to getLibraryBooks, and the
                                    // returned list becomes the displayed list.
                                    arrayLibraryBean = ReaderDB.getLibraryBooks(context, arrayLibraryBean);
                                    notifyDataSetChanged();
                                } else {
                                    // When offline, the book is removed only from the local
                                    // database after the alert, and the server is never told.
                                    AELUtil.showAlert(context, "No internet connection");
                                    readerDB.deleteSingleBook(context, cnt_id);
                                    arrayLibraryBean.clear();
                                    arrayLibraryBean = ReaderDB.getLibraryBooks(context, arrayLibraryBean);
                                    notifyDataSetChanged();
                                }
                            }
                        })
                        .setNegativeButton(context.getString(R.string.no), null)
                        .show();
            }
        });

        // Book name may carry title and author separated by "||"
        String[] names = libraryBean.getBookName().split("\\|{2}");

        // The subject code is shown only in personal mode, taken either from the stored "personal"
        // preference or from Common.personal_login.
        if (AELUtil.getPreference(context, "personal","").equals("personal") || Common.personal_login == true) {
            tvSubjectCode.setVisibility(View.VISIBLE);
            tvSubjectCode.setText(libraryBean.getsubjectCode());
        }

        // Personal books take their thumbnail from the first sub-collection of this book for the
        // stored UserId. The folder icon stays when there are none or when that URL is empty, and
        // Picasso falls back to book_thumbnail if loading fails.
        if (libraryBean.getBook_type().equalsIgnoreCase("Personal")) {
            ArrayList<Object> arrayTemp = ReaderDB.getCollections_sub(context, arrayLibraryBean, libraryBean.getBookid(), AELUtil.getPreference(context, "UserId", 0));
            if (!arrayTemp.isEmpty()) {
                LibraryBean bean = (LibraryBean) arrayTemp.get(0);
                if (!bean.getImageThumbnailUrl().equals("") && !bean.getImageThumbnailUrl().equals(null)) {
                    Picasso.with(context)
                            .load(bean.getImageThumbnailUrl())
                            .placeholder(R.drawable.book_thumbnail).error(R.drawable.book_thumbnail)
                            .into(ivIcon);
                }
            }
        }

        tvClassName.setText(libraryBean.getClass_name());
        // Split on exactly two pipes: "Physics||Rao" gives title "Physics" and author "Rao".
        // "Physics" alone gives one part, so the whole name is shown and the author stays empty.
        // "A|||B" gives "A" and "|B".
        if (names.length >= 2) {

            tvBookName.setText(names[0]);
            txtAuthor.setText(names[1]);
        } else {
            tvBookName.setText(libraryBean.getBookName());
        }

        txtBookType.setText(libraryBean.getCategory());

        StoreDownloadInfo storeDownloadInfo = new StoreDownloadInfo();

        // Download state is looked up by the book id as a string. Whichever branch runs, the
        // download button ends up invisible.
        boolean downloaded = storeDownloadInfo.checkBookDownloaded(context, "" + libraryBean.getBookid());

        if (downloaded) {
            tvDownloadStatus.setText("");

            bDownload.setVisibility(View.INVISIBLE);
        } else {
            tvDownloadStatus.setText(context.getResources().getString(R.string.download));

            if (libraryBean.getBookid().contains("sideload")) {
                bDownload.setVisibility(View.INVISIBLE);
                tvDownloadStatus.setVisibility(View.INVISIBLE);
            } else {
                bDownload.setVisibility(View.INVISIBLE);
                tvDownloadStatus.setVisibility(View.INVISIBLE);
            }
        }

        // Common.DownloadIdList holds ids currently downloading, so those rows switch to the
        // downloading label and icon.
        if (Common.DownloadIdList.contains(libraryBean.getBookid())) {
            tvDownloadStatus.setText(context.getResources().getString(R.string.downloading));
            bDownload.setBackgroundResource(R.drawable.downloading_icon);
        }

        // Row tap: an expired book goes to BookExpireAsyncTask. Otherwise the status text picks
        // between opening the collection screens and opening the book file.
        rvBookItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                libraryBean = (LibraryBean) arrayLibraryBean.get(position);
                expirystatus = libraryBean.getexpiry_status();
                // Tapping an expired row opens nothing and asks the server to mail the renewal
                // details. This makes the inner test always false, so is_trial is always set to
                // false here.
                if (!expirystatus.equalsIgnoreCase("true")) {
                    if (libraryBean.getexpiry_status().equalsIgnoreCase("true")) {
                        Common.is_trial = true;
                    } else {
                        Common.is_trial = false;
                    }

                    // The tvDownloadStatus field is read here, so the text compared is the one on
                    // the last row bound when the tap happens.
                    if (!(tvDownloadStatus.getText().toString().trim()).equals("Read Book")) {

                        Intent intent_assess_on_click = null;
                        libraryBean = (LibraryBean) arrayLibraryBean.get(position);
                        Common.courseid = libraryBean.getBookid();

                        // Personal books with at most one category go to PublisherBookActivity,
                        // and everything else goes to SubMainActivity. For example, Personal with
                        // count 1 goes to PublisherBookActivity, while Personal with count 3, or
                        // any Publisher row, goes to SubMainActivity.
                        if (libraryBean.getBook_cat_count() > 1 || !libraryBean.getBook_type().equalsIgnoreCase("Personal")) {
                            intent_assess_on_click = new Intent(context, SubMainActivity.class);
                        } else {
                            intent_assess_on_click = new Intent(context, PublisherBookActivity.class);
                        }

                        // The static id and the preferences below are written before
                        // startActivity, so the next screen can read them as well as the intent
                        // extras.
                        Common.store_bookid = libraryBean.getBookid();
                        intent_assess_on_click.putExtra("is_personal", (libraryBean.getBook_type()));
                        intent_assess_on_click.putExtra("col_id", ("" + libraryBean.getBookid()));
                        intent_assess_on_click.putExtra("cat_count", libraryBean.getBook_cat_count());
                        intent_assess_on_click.putExtra("book_name", "" + libraryBean.getBookName());
                        intent_assess_on_click.putExtra("subjcode", libraryBean.getsubjectCode());

                        AELUtil.setPreference(context, "subjcode", libraryBean.getsubjectCode());
                        AELUtil.setPreference(context, "ImpQuesURL", libraryBean.getImportQuest());
                        AELUtil.setPreference(context, "collId", libraryBean.getBookid());
                        AELUtil.setPreference(context, "Collection_id", libraryBean.getClass_name());

                        context.startActivity(intent_assess_on_click);
                    } else {

                        libraryBean = (LibraryBean) arrayLibraryBean.get(position);
                        String filePath = libraryBean.getFilepath();
                        File file = new File(filePath);

                        // Side-loaded books: a PDF opens in PDFReaderActivity if the file exists,
                        // otherwise a not-found dialog appears. An EPUB goes through
                        // CollectionExtractePubAsyncTask, and any other file type does nothing.
                        // Cloud books always take the EPUB task.
                        if (libraryBean.getBookid().contains("sideload")) {

                            AELUtil.setPreference(context, "bookType", "sideload");
                            if (libraryBean.getFileType().equals("pdf")) {
                                if (file.exists()) {
                                    Uri path = Uri.parse(filePath);
                                    Intent pdfIntent = new Intent(context, PDFReaderActivity.class);
                                    pdfIntent.setAction(Intent.ACTION_VIEW);
                                    pdfIntent.putExtra("bookid", libraryBean.getBookid());
                                    pdfIntent.putExtra("bookname", libraryBean.getBookName());
                                    pdfIntent.setData(path);
                                    context.startActivity(pdfIntent);
                                } else {
                                    new AlertDialog.Builder(context)
                                            .setMessage(context.getResources().getString(R.string.filenotfound))
                                            .setPositiveButton(context.getResources().getString(R.string.ok), null)
                                            .show();
                                }
                            } else if (libraryBean.getFileType().equals("epub")) {
                                // THREAD_POOL_EXECUTOR lets this task run in parallel instead of
                                // queuing behind other AsyncTasks on the default serial executor.
                                new CollectionExtractePubAsyncTask(context, libraryBean).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                            }
                        } else {
                            AELUtil.setPreference(context, "bookType", "cloud");
                            new CollectionExtractePubAsyncTask(context, libraryBean).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                        }
                    }
                } else {
                    // The bean is the one reloaded at the start of this click, so its id matches
                    // the tapped row.
                    new BookExpireAsyncTask(libraryBean.getBookid()).execute();
                }
            }
        });

        // Long-press deletion is wired only outside assessment mode. In assessment mode a long
        // press has no handler of its own.
        if (Common.assess_intent==false) {
            rvBookItem.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {

                    // Deletion is offered only when the status text reads "Read Book" and the book
                    // is downloaded or side-loaded. Otherwise the handler falls through and
                    // returns false.
                    if (tvDownloadStatus.getText().toString().trim().equals("Read Book")) {
                        InputMethodManager mgr = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
                        // The soft keyboard, if open, is hidden before the dialog appears.
                        mgr.hideSoftInputFromWindow(v.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                        StoreDownloadInfo storeBook = new StoreDownloadInfo();
                        final LibraryBean bean = (LibraryBean) arrayLibraryBean.get(position);
                        boolean status = storeBook.checkBookDownloaded(context, bean.getBookid());
                        if (status || bean.getBookid().contains("sideload")) {
                            try {
                                String bookName = ((LibraryBean) arrayLibraryBean.get(position)).getBookName();
                                new AlertDialog.Builder(context)
                                        .setTitle(context.getResources().getString(R.string.deleteBook))
                                        .setMessage(context.getResources().getString(R.string.doDelete) + " '" + bookName + "'?")
                                        .setPositiveButton(context.getResources().getString(R.string.yes), new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog,
                                                                int which) {
                                                try {
                                                    // The preference keyed by the book id is blanked
                                                    // first, so it is cleared even if a later step
                                                    // throws.
                                                    AELUtil.setPreference(context, bean.getBookid(), "");
                                                    String filePath;
                                                    // A side-loaded book is removed from the displayed
                                                    // list at once and the empty-view state is updated.
                                                    // A cloud book also has its download record removed,
                                                    // but its row is left for updateLibrary to refresh.
                                                    if (bean.getBookid().contains("sideload")) {
                                                        ReaderDB reader = new ReaderDB();

                                                        filePath = reader.getExtractedPath(context, bean.getBookid());
                                                        File f = new File(filePath);

                                                        // PDF side-loads have no extracted folder to remove
                                                        if (!filePath.contains(".pdf")) {
                                                            AELUtil.deleteAll(f);
                                                        }

                                                        reader.DeleteTotalPageCount(context, bean.getBookid());
                                                        reader.DeleteDB(context, bean.getBookid());
                                                        reader.DeleteBook(context, bean.getBookid(), bean.getBookName());

                                                        // Both casts on this path require the context to be
                                                        // a MainActivity. Inside the try a failed cast ends
                                                        // in the "Unable to delete book" toast, while the
                                                        // cast before updateLibrary below is outside any
                                                        // catch.
                                                        arrayLibraryBean.remove(position);
                                                        ((MainActivity) context).setNoBookViewVisibility(arrayLibraryBean.size());
                                                        notifyDataSetChanged();
                                                    } else {
                                                        ReaderDB reader = new ReaderDB();

                                                        filePath = reader.getExtractedPath(context, bean.getBookid());
                                                        File f = new File(filePath);
                                                        AELUtil.deleteAll(f);

                                                        StoreDownloadInfo.deleteDownloadInfo("" + bean.getBookid(), context);
                                                        reader.DeleteTotalPageCount(context, bean.getBookid());
                                                        reader.DeleteDB(context, bean.getBookid());
                                                        reader.DeleteBook(context, bean.getBookid(), bean.getBookName());
                                                    }
                                                    Toast.makeText(context, context.getResources().getString(R.string.bookDelete), Toast.LENGTH_SHORT).show();
                                                } catch (Exception e) {
                                                    e.printStackTrace();
                                                    Toast.makeText(context, "Unable to delete book", Toast.LENGTH_SHORT).show();
                                                }

                                                // This runs whether or not the deletion succeeded.
                                                LibraryListAdapter.this.notifyDataSetChanged();

                                                ((MainActivity) context).updateLibrary();

                                                // The last-read record with this file_id is removed
                                                // from lastredbookDetails, through the helper opened
                                                // in the constructor, even after a failed delete.
                                                dbHelper
                                                        .getWritableDatabase()
                                                        .delete("lastredbookDetails", "file_id=?", new String[]{bean.getBookid()});
                                            }
                                        })
                                        .setNegativeButton(context.getResources().getString(R.string.no), null)
                                        .show();
                                // Returning true consumes the long press, so the normal click does not also run.
                                return true;
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                        }

                    }
                    // Nothing was shown, so the long press is left to the normal click.
                    return false;
                }
            });
        }

        // Personal mode hides the status text and the download button, and reuses the class-name
        // label for a count.
        if (AELUtil.getPreference(context, "personal","").equals("personal") || Common.personal_login==true) {
            tvDownloadStatus.setVisibility(View.GONE);
            if (Common.assess_intent==true) {
                // In assessment mode the label shows the number of assessments stored for this
                // book id, with the other filters passed as empty strings.
                ArrayList assess_list = ReaderDB.get_assess_list(context, libraryBean.getBookid(), "", "", "");
                tvClassName.setText("Total Assessments: "+assess_list.size());
            } else {
                ArrayList<Object> arrayTemp = new ArrayList<>();
                // Publisher entries are looked up by subject code, then thinned and extended below
                // before being counted.
                ArrayList publisher = ReaderDB.getPublisher(context, arrayTemp, libraryBean.getsubjectCode());

                // Publishers with no sub-collections are dropped. After removing by index the loop
                // steps back, so the item that shifts into slot i is checked too.
                for (int i = 0; i < publisher.size(); i++) {
                    LibraryBean bean = (LibraryBean) publisher.get(i);
                    ArrayList arrayTemp1 = ReaderDB.getCollections_sub(context, publisher, bean.getBookid(), AELUtil.getPreference(context, "UserId", 0));
                    if (arrayTemp1.size() < 1) {
                        publisher.remove(i);
                        i--;
                    }
                }

                // Teacher-uploaded collections for the subject are appended, so the total counts
                // kept publishers plus uploads. For example, 4 publishers with one empty, plus 2
                // uploads, gives "Total Units: 5".
                ArrayList list = ReaderDB.getCollections_techuploaded(context, publisher, libraryBean.getsubjectCode(), AELUtil.getPreference(context, "UserId", 0),"teachcount");
                for(int i=0;i<list.size();i++){
                    publisher.add(list.get(i));
                    Log.i("gets",""+list.get(i));
                }
                tvClassName.setText("Total Units: " + publisher.size());

                // For these exact, case-sensitive branch codes the count is computed but then
                // blanked.
                if (libraryBean.getsubjectCode().equals("MECH") || libraryBean.getsubjectCode().equals("CSE") || libraryBean.getsubjectCode().equals("IT")
                        || libraryBean.getsubjectCode().equals("CIVIL") || libraryBean.getsubjectCode().equals("ECE") || libraryBean.getsubjectCode().equals("EEE")) {
                    tvClassName.setText("");
                }
            }
            bDownload.setVisibility(View.GONE);
        }
        return convertView;
    }

    /**
     * Case-insensitive substring match on the full stored name, author part included, using the
     * default locale. For example, "rao" matches "Physics||Rao". An empty query restores every
     * entry from the constructor's snapshot.
     */
    public void filter(String charText) {
        charText = charText.toLowerCase(Locale.getDefault());
        // The displayed list is cleared before refilling. Because it is the caller's list, the
        // caller sees the filtered contents too.
        arrayLibraryBean.clear();
        if (charText.length() == 0) {
            arrayLibraryBean.addAll(arraylist);
        } else {
            for (int i = 0; i < arraylist.size(); i++) {
                // Uses the shared libraryBean field, so a filter run leaves it pointing at the
                // last entry scanned.
                libraryBean = (LibraryBean) arraylist.get(i);
                if (libraryBean.getBookName().toLowerCase(Locale.getDefault()).contains(charText)) {
                    arrayLibraryBean.add(libraryBean);
                }
            }
        }
        notifyDataSetChanged();
    }

    /**
     * Shows a blocking dialog while the book-expire call runs; started by a tap on an expired row.
     */
    public class BookExpireAsyncTask extends AsyncTask<Void, Void, Void> {
        String bookid;
        ProgressDialog pd;

        /**
         * Only the book id is kept. The dialog is created in onPreExecute, which runs on the UI
         * thread before doInBackground.
         */
        public BookExpireAsyncTask(String bookid) {
            this.bookid = bookid;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            pd = new ProgressDialog(context);
            pd.setCancelable(false);
            pd.setMessage("Loading....");
            pd.show();
        }

        @Override
        protected Void doInBackground(Void... params) {
            // The service call runs off the UI thread and its result is discarded. The only
            // visible effect here is the dialog closing afterwards.
            LektzService lekService = new LektzService(context);
            lekService.BookExpireCall(bookid);
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
            if (pd.isShowing()) {
                pd.dismiss();
            }
        }
    }

    /**
     * Removes an expired book on the server and then in ReaderDB, showing a non-cancelable dialog
     * meanwhile. It is started only from the close handler, for Personal books marked expired.
     */
    @SuppressLint("StaticFieldLeak")
    public class DeleteExpireBook extends AsyncTask<Void, Void, Void> {
        String bookid;
        ProgressDialog pd;

        public DeleteExpireBook(String bookid) {
            this.bookid = bookid;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            pd = new ProgressDialog(context);
            pd.setCancelable(false);
            pd.setMessage("Loading....");
            pd.show();
        }

        @Override
        protected Void doInBackground(Void... params) {
            LektzService lekService = new LektzService(context);
            lekService.DeleteExpireBook(bookid);

            ReaderDB reader = new ReaderDB();
            // The local delete passes a null book name, so ReaderDB.DeleteBook receives only the
            // id here.
            reader.DeleteBook(context, bookid, null);
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
            // The adapter is notified without reloading the list, so the rows shown stay as the
            // close handler last loaded them.
            notifyDataSetChanged();
            if (pd.isShowing()) {
                pd.dismiss();
            }
        }
    }

    /**
     * Sends the server delete for a book, passing the row's book_differ as the request type, and
     * reloads the library from ReaderDB when done.
     */
    @SuppressLint("StaticFieldLeak")
    private class deletecart extends AsyncTask<Void, Void, Void> {

        String response;
        private ProgressDialog mProgressDialog;
        String status = "";
        String msg;
        String error_msg = "";
        JSONObject mResult = null;
        String book_id;
        String reqType;
        public deletecart(String bookid,String reqtype) {
            this.book_id = bookid;
            this.reqType=reqtype;
        }


        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            mProgressDialog = new ProgressDialog(context);
            mProgressDialog.setTitle("Please wait");
            mProgressDialog.setMessage("Loading...");
            mProgressDialog.setIndeterminate(false);
            mProgressDialog.setCancelable(false);
            mProgressDialog.show();
        }

        @Override
        protected Void doInBackground(Void... params) {
            try {
                // Any failure, whether the call, a null or non-JSON response, or a missing key, is
                // printed and swallowed. The reload in onPostExecute runs either way.
                response = new LektzService(context).deleteMyBook(book_id,reqType);

                // The reply is expected as {"output":{"Result":{"status":...,"Message":...}}}.
                // Message is read for either status but is not shown anywhere.
                JSONObject jObject = new JSONObject(response);
                mResult = jObject
                        .getJSONObject("output")
                        .getJSONObject("Result");

                if (mResult.getString("status").equalsIgnoreCase("success")){
                    msg=mResult.getString("Message");
                }else {
                    msg=mResult.getString("Message");
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }
        @Override
        protected void onPostExecute(Void result) {
            if (mProgressDialog.isShowing()){
                mProgressDialog.dismiss();
            }
            // Same reload as in the close handler: clear, refill via getLibraryBooks, and keep the
            // returned list as the displayed one.
            arrayLibraryBean.clear();
            arrayLibraryBean = ReaderDB.getLibraryBooks(context, arrayLibraryBean);
            notifyDataSetChanged();

        }
    }

}
