/*
 * Builds a cancelable full-screen AlertDialog whose whole content is one inflated layout. The
 * constructor sets the view, so callers only need to call show().
 */
package com.valvora.SirCRReddyCollege.search;

import android.app.AlertDialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import com.valvora.SirCRReddyCollege.R;

public class TechmaxBookSearchDialog extends AlertDialog {
    private Context context;
    private View searchDialog;

    public TechmaxBookSearchDialog(Context context) {
        super(context, R.style.full_screen_dialog);
        this.context = context;
        initUI();
    }


    private void initUI()
    {
        LayoutInflater inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        searchDialog = inflater.inflate(R.layout.dialog_techmax_book_search, null);


        // setView must be called before the dialog is first shown, which is why it runs from the
        // constructor.
        setView(searchDialog);

        setCancelable(true);
    }
}
