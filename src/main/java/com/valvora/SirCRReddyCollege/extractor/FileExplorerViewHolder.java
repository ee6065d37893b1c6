package com.valvora.SirCRReddyCollege.extractor;

import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.valvora.SirCRReddyCollege.adapter.LibraryDeleteViewHolder;

/**
 * Row views of the file explorer list: the same icon, title and checkbox as LibraryDeleteViewHolder.
 */
public class FileExplorerViewHolder extends LibraryDeleteViewHolder {
    public FileExplorerViewHolder(ImageView img, TextView title, CheckBox checkBox) {
        super(img, title, checkBox);
    }
}
