/*
 * Holds the single title TextView of a list row without an expandable part, found once by id.
 */
package com.valvora.SirCRReddyCollege.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.valvora.SirCRReddyCollege.R;

class MyViewHolderWithoutChild extends RecyclerView.ViewHolder {
    public TextView textView;
    public MyViewHolderWithoutChild(View view) {
        super(view);
        textView = (TextView) view.findViewById(R.id.textview);
    }

}
