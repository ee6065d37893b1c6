/*
 * Looks up the EPUB directory stored under commonepubpath, finds its OPF package file through the
 * container.xml path, checks that file for encryption and writes the outcome into shared
 * preferences. Both constructors run the same steps and differ only in how the preferences are
 * obtained. Any exception ends the steps silently, so later keys may be left unwritten.
 */
package com.valvora.SirCRReddyCollege.sideload;

import android.content.Context;
import android.content.SharedPreferences;

import com.valvora.SirCRReddyCollege.external.CheckEncryption;
import com.valvora.SirCRReddyCollege.extractor.TitleFileFinder;
import com.valvora.SirCRReddyCollege.util.AELUtil;

import java.io.File;

/**
 * Analyses a sideloaded EPUB's content and stores its DRM status in the
 * shared preferences. Any failure is ignored.
 */
public class ContentAnalyser {

    private SharedPreferences spCommon;
    private SharedPreferences.Editor editor;
    private String opfPath;

    public ContentAnalyser(Context ctx) {
        try {
            spCommon = AELUtil.getSharedPrefrenceInstance(ctx);
            File epubDir = new File(spCommon.getString("commonepubpath", ""));
            TitleFileFinder finder = new TitleFileFinder(
                    epubDir.toString(),
                    epubDir + "/META-INF/container.xml");
            // Backslashes become forward slashes, so a path such as OEBPS\content.opf is passed on
            // as OEBPS/content.opf.
            opfPath = finder.getOPF().replace("\\", "/");
            finder.getNCX().replace("\\", "/");

            CheckEncryption enc = new CheckEncryption(opfPath);
            saveEncryptionInfo(enc);

        } catch (Exception e) {
        }
    }

    // Same as above, but reads the "commonVariables" preferences directly
    public ContentAnalyser(Context ctx, int dummy) {
        try {
            // Opens the commonVariables file in private mode; the int argument is never read.
            spCommon = ctx.getSharedPreferences("commonVariables", Context.MODE_PRIVATE);
            File epubDir = new File(spCommon.getString("commonepubpath", ""));
            TitleFileFinder finder = new TitleFileFinder(
                    epubDir.toString(),
                    epubDir.toString() + "/META-INF/container.xml");
            opfPath = finder.getOPF().replace("\\", "/");
            finder.getNCX().replace("\\", "/");

            CheckEncryption enc = new CheckEncryption(opfPath);
            saveEncryptionInfo(enc);

        } catch (Exception e) {
        }
    }

    /**
     * Writes the drm flag plus version, aelid, filetype and aelpass, committing each put on its
     * own; with no encryption the four strings are set to empty, so any values stored earlier are
     * overwritten.
     */
    private void saveEncryptionInfo(CheckEncryption enc) {
        editor = spCommon.edit();
        if (enc.getStatus()) {
            editor.putBoolean("drm", true).commit();
            editor.putString("version",   enc.getVersion())  .commit();
            editor.putString("aelid",     enc.getAelid())    .commit();
            editor.putString("filetype",  enc.getFileType()) .commit();
            editor.putString("aelpass",   enc.getAelPass())  .commit();
        } else {
            editor.putBoolean("drm", false).commit();
            editor.putString("aelid",    "").commit();
            editor.putString("version",  "").commit();
            editor.putString("filetype", "").commit();
            editor.putString("aelpass",  "").commit();
        }
    }
}
