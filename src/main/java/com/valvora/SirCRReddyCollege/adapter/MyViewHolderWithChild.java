/*
 * Holds references to the views of an expandable list row, looked up once by id when the holder is
 * built so binding code can set them without further lookups.
 */
package com.valvora.SirCRReddyCollege.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.github.aakira.expandablelayout.ExpandableLinearLayout;
import com.valvora.SirCRReddyCollege.R;

class MyViewHolderWithChild extends RecyclerView.ViewHolder {
    public TextView textView,textViewDescWithDots,tvDateCreated,tvAttachment,textviewFullDesc;
    public RelativeLayout button;
    public ExpandableLinearLayout expandableLayout;
    public ImageView imgAttachment;
    public RelativeLayout reldateandattachment;

    public MyViewHolderWithChild(View view) {
        super(view);
        textView = (TextView) view.findViewById(R.id.textview);
        textviewFullDesc = (TextView) view.findViewById(R.id.textviewFullDesc);
        textViewDescWithDots = (TextView) view.findViewById(R.id.textViewDescWithDots);
        tvDateCreated = (TextView) view.findViewById(R.id.tvDateCreated);
        tvAttachment = (TextView) view.findViewById(R.id.tvAttachment);
        button = (RelativeLayout) view.findViewById(R.id.button);
        // The expandable section is an ExpandableLinearLayout; any id absent from the inflated
        // layout leaves its field null.
        expandableLayout = (ExpandableLinearLayout) view.findViewById(R.id.expandablelayout);
        imgAttachment = (ImageView) view.findViewById(R.id.imgAttachment);
        reldateandattachment = (RelativeLayout) view.findViewById(R.id.reldateandattachment);
    }
}
