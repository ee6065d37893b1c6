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

/**
 * Copies the bundled mathjax.zip to external storage once and extracts it next to the copy.
 */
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
            // The directory acts as the marker. If it exists, no copy or extraction is done, even
            // if an earlier run was partial.
            if(!dir.exists()) {
                dir.mkdir();
                // Neither stream is closed here. Extraction starts right after the write loop
                // ends.
                copyFile(  ctx.getAssets()
                        .open("mathjax.zip"), new FileOutputStream(Environment.getExternalStorageDirectory().toString()+ "/mathjax/mathjax.zip"));
                Unzipper unzipper = new Unzipper(Environment.getExternalStorageDirectory().toString()+ "/mathjax/mathjax.zip");
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    private static void copyFile(InputStream in, OutputStream out) throws IOException {
        byte[] buffer = new byte[1024];
        int read;
        // read() returning -1 marks end of stream. Only the bytes actually read are written.
        while((read = in.read(buffer)) != -1){
            out.write(buffer, 0, read);
        }
    }
}
