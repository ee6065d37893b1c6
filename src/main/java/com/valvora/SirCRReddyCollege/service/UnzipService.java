/*
 * Copies the bundled mathjax.zip asset into a mathjax directory on external storage when that
 * directory is missing, then passes the copied file's path to Unzipper. onHandleIntent runs this
 * on the IntentService worker thread, and the static method can also be called directly with any
 * Context.
 */
package com.valvora.SirCRReddyCollege.service;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;
import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class UnzipService extends IntentService {

    /**
     * Creates an IntentService.  Invoked by your subclass's constructor.
     */
    public UnzipService() {
        super("UnzipService");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        copyMathMLFromAssets(this);
    }

    public static void copyMathMLFromAssets(Context ctx){
        try {
            File dir = new File(Environment.getExternalStorageDirectory() + "/mathjax");
            // The directory acts as the marker. If it exists, no copy or extraction is done. A copy
            // that fails removes it so a later run tries again.
            if(!dir.exists()) {
                dir.mkdir();
                try {
                    // Both streams are closed before extraction starts.
                    InputStream in = ctx.getAssets().open("mathjax.zip");
                    try {
                        OutputStream out = new FileOutputStream(Environment.getExternalStorageDirectory().toString()+ "/mathjax/mathjax.zip");
                        try {
                            copyFile(in, out);
                        } finally {
                            out.close();
                        }
                    } finally {
                        in.close();
                    }
                    // The path is the file that copyFile just wrote, inside the same mathjax
                    // directory.
                    Unzipper unzipper = new Unzipper(Environment.getExternalStorageDirectory().toString()+ "/mathjax/mathjax.zip");
                } catch (IOException e) {
                    // On any I/O failure the partly filled directory is removed and the exception
                    // is rethrown to the outer catch, which only prints it.
                    deleteRecursively(dir);
                    throw e;
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    private static void deleteRecursively(File file) {
        // listFiles returns null for a plain file, so recursion stops there; children are deleted
        // first because File.delete fails on a non-empty directory.
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                deleteRecursively(child);
            }
        }
        file.delete();
    }

    private static void copyFile(InputStream in, OutputStream out) throws IOException {
        byte[] buffer = new byte[1024];
        int read;
        // read returns -1 at end of stream, and only the bytes actually read are written, so a
        // last short chunk, such as 300 of 1024, is not padded.
        while((read = in.read(buffer)) != -1){
            out.write(buffer, 0, read);
        }
    }
}
