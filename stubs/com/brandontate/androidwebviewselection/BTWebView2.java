// Stand-in for the text-selection WebView of androidwebviewselection: a WebView that also keeps the
// index of the chapter it shows.
package com.brandontate.androidwebviewselection;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

public class BTWebView2 extends WebView {

    private int chapterIndex;

    public BTWebView2(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public int getChapterIndex() {
        return chapterIndex;
    }

    public void setChapterIndex(int chapterIndex) {
        this.chapterIndex = chapterIndex;
    }
}
