/*
 * Bundles a row's image, title and check box so an adapter can keep them together, with a getter
 * and setter for each; the no-argument constructor leaves all three null until the setters are
 * called.
 */
package com.valvora.SirCRReddyCollege.adapter;

import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

public class LibraryDeleteViewHolder {
    private CheckBox checkBox;
    private TextView title;

    private ImageView img;

    public LibraryDeleteViewHolder() {
    }

    /**
     * Arguments come in image, title, check box order.
     */
    public LibraryDeleteViewHolder(ImageView img, TextView title, CheckBox checkBox) {

        this.checkBox = checkBox;
        this.title = title;
        this.img = img;
    }

    public CheckBox getCheckBox() {
        return checkBox;
    }

    public void setCheckBox(CheckBox checkBox) {
        this.checkBox = checkBox;
    }

    public TextView getTextViewtitle() {
        return title;
    }

    public void setTextViewtitle(TextView textViewtitle) {
        this.title = textViewtitle;
    }

    public ImageView getImageView() {
        return img;
    }

    public void setImageView(ImageView img) {
        this.img = img;
    }
}
