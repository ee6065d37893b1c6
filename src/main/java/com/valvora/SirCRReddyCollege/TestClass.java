/*
 * Reads and appends to one fixed file under external storage, and logs the file's contents when
 * the activity starts. ReadFile joins every line with a trailing newline. saveToFile creates the
 * folder and file as needed and appends one line per call.
 */
package com.valvora.SirCRReddyCollege;

import android.content.Context;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;

public class TestClass extends AppCompatActivity {

    /**
     * Evaluated once, when the class loads, from the external storage root.
     */
    static final String path =Environment.getExternalStorageDirectory().getAbsolutePath() + "/instinctcoder/readwrite/";
    static final  String fileName ="testdocx.docx";

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Log.d("readfileis",String.valueOf(ReadFile(this)));
    }

    /**
     * Returns the text with each line ending in "\n"; for example, lines "a" and "b" give
     * "a\nb\n". On a missing file it logs the message and returns null.
     */
    public static String ReadFile(Context mContext) {
        String ret = null;
        FileInputStream in = null;
        InputStreamReader inputStreamReader = null;
        BufferedReader reader = null;
        StringBuilder sb =null ;
        try {
            in = new FileInputStream(new File(path+fileName));
            inputStreamReader = new InputStreamReader(in);
            reader = new BufferedReader(inputStreamReader);
            sb = new StringBuilder();


            while ((ret = reader.readLine()) != null) {
                sb.append(ret + "\n");
            }
            in.close();
            ret = sb.toString();
            reader.close();

        } catch (FileNotFoundException e) {
            Log.d("", e.getMessage());
        } catch (IOException e) {
            Log.d("", e.getMessage());
        }
        return ret;
    }

    public static boolean saveToFile(String data) {
        try {
            File dir = new File(path);
            // mkdirs creates the folder together with any absent parent folders.
            dir.mkdirs();

            File file = new File(path + fileName);
            if (!file.exists()){
                file.createNewFile();
            }
            // The true argument opens the file in append mode, so each call adds the data plus the
            // platform line separator after the existing contents.
            FileOutputStream fOut = new FileOutputStream(file,true);

            data+= System.getProperty("line.separator");
            fOut.write(data.getBytes());
            fOut.close();
            return true;
        } catch (FileNotFoundException e) {
            Log.d("", e.getMessage());
        } catch (IOException e) {
            Log.d("", e.getMessage());
        }

        return false;
    }
}
