package com.valvora.SirCRReddyCollege.sideload;

import android.graphics.RectF;

// Simple data holder for a search result.
class SearchTaskResult {

    // The search term that was found
    public final String txt;

    // Which page it was found on
    public final int pageNumber;

    // Bounding boxes for each occurrence on that page
    public final RectF[] searchBoxes;

    SearchTaskResult(String txt, int pageNumber, RectF[] searchBoxes) {
        this.txt         = txt;
        this.pageNumber  = pageNumber;
        this.searchBoxes = searchBoxes;
    }

    // Statically shared current result.
    private static SearchTaskResult singleton;

    public static SearchTaskResult get() {
        return singleton;
    }

    /**
     * A null value clears the shared result.
     */
    public static void set(SearchTaskResult value) {
        singleton = value;
    }
}
