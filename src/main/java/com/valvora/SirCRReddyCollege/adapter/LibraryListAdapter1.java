/*
 * Shows library books as a plain list, one row per LibraryBean, with the book name visible and its
 * id kept in a hidden TextView. Each getView call inflates a new row from view_library_list_item1
 * and fills it from the bean at that position. The adapter adds no click handling of its own.
 */
package com.valvora.SirCRReddyCollege.adapter;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.valvora.SirCRReddyCollege.R;
import com.valvora.SirCRReddyCollege.bean.LibraryBean;
import com.valvora.SirCRReddyCollege.db.DBHelper;

import java.util.ArrayList;

public class LibraryListAdapter1 extends BaseAdapter {
    /**
     * Entries must be LibraryBean instances, since getView casts each one.
     */
    ArrayList<Object> arrayLibraryBean = new ArrayList<Object>();
    LibraryBean libraryBean;
    Context context;
    DBHelper dbHelper;
    ProgressDialog syncProgressDialog;
    protected static final int LENGTH = 0;
    public LibraryListAdapter1(Context context, ArrayList<Object> arrayLibraryBean) {
        this.arrayLibraryBean = arrayLibraryBean;
        this.context = context;
        dbHelper = new DBHelper(context, "AELULektz", null, 33);
        syncProgressDialog = new ProgressDialog(context);
        syncProgressDialog.setMessage(context.getResources().getString(R.string.loading));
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
        // Every row reports id 0; the book's real id is the one written into text_bookID.
        return 0;
    }

    @SuppressLint("ViewHolder") @Override
    public View getView(int position, View view, ViewGroup parent) {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // A new row is inflated on every call and the recycled view passed in is discarded.
        view = inflater.inflate(R.layout.view_library_list_item1, null, false);

        libraryBean = (LibraryBean) arrayLibraryBean.get(position);

        TextView tvFileName = (TextView)view.findViewById(R.id.tvFileName);
        TextView bookId = (TextView)view.findViewById(R.id.text_bookID);

        tvFileName.setText(libraryBean.getBookName());
        bookId.setText(libraryBean.getBookid());
        // GONE hides the id and frees its space in the layout, while the value stays readable from
        // the row's view tree.
        bookId.setVisibility(View.GONE);


        return view;
    }

}
