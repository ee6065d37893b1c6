package com.valvora.SirCRReddyCollege.util;

import android.content.Context;
import android.util.AttributeSet;

/**
 * A profile picture shown as a round image; the same view as CircleImageView.
 */
public class RoundedImageView extends CircleImageView {

    public RoundedImageView(Context context) {
        super(context);
    }

    public RoundedImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RoundedImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
