// Stand-in for MuPDF's FilePicker: a pending request for a file, told of the one picked.
package com.artifex.mupdfdemo;

import android.net.Uri;

public abstract class FilePicker {

    public interface FilePickerSupport {
        void performPickFor(FilePicker picker);
    }

    public abstract void onPick(Uri uri);
}
