// Stand-in for MaterialFilePicker's picker screen: lists a folder (external storage at first);
// tapping a folder opens it, Back goes up, and tapping a file returns its path.
package com.nbsp.materialfilepicker.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import java.io.File;
import java.util.Arrays;

public class FilePickerActivity extends Activity implements AdapterView.OnItemClickListener {

    public static final String RESULT_FILE_PATH = "result_file_path";

    private final File root = Environment.getExternalStorageDirectory();
    private File folder;
    private File[] files;
    private ListView list;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        list = new ListView(this);
        list.setOnItemClickListener(this);
        setContentView(list);
        show(root);
    }

    private void show(File dir) {
        folder = dir;
        File[] found = dir.listFiles();
        files = found == null ? new File[0] : found;
        // Sorting is by path alone, so folders and files mix and hidden files show, where the
        // library lists folders first and hides hidden files by default.
        Arrays.sort(files);
        String[] names = new String[files.length];
        for (int i = 0; i < files.length; i++) names[i] = files[i].getName() + (files[i].isDirectory() ? "/" : "");
        setTitle(dir.getPath());
        list.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, names));
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        File file = files[position];
        if (file.isDirectory()) {
            show(file);
        } else {
            setResult(RESULT_OK, new Intent().putExtra(RESULT_FILE_PATH, file.getPath()));
            finish();
        }
    }

    @Override
    public void onBackPressed() {
        if (!folder.equals(root) && folder.getParentFile() != null) show(folder.getParentFile());
        else super.onBackPressed();
    }
}
