package com.valvora.SirCRReddyCollege.extractor;

import android.content.Context;

import com.valvora.SirCRReddyCollege.util.AELUtil;
import com.valvora.SirCRReddyCollege.util.Common;

/**
 * Names the folder a downloaded or sideloaded book is extracted into: the book's file name
 * without its extension plus the current time, under the app's book folder.
 */
public class RandomNameGenerator {
    private final Context context;
    private final String name;

    public RandomNameGenerator(Context context, String fileName) {
        this.context = context;
        int dot = fileName.lastIndexOf('.');
        this.name = dot > 0 ? fileName.substring(0, dot) : fileName;
    }

    public String randomfilebytime() {
        return AELUtil.getStoragePathWithinApp(context) + Common.STANDARDPATH + name + System.currentTimeMillis();
    }
}
