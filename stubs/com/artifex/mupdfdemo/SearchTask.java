// Stand-in for MuPDF's SearchTask: a text search in a document that can be stopped. Searching is
// not rebuilt, so no search is ever running and stop() has nothing to end.
package com.artifex.mupdfdemo;

public class SearchTask {

    public void stop() {
    }
}
