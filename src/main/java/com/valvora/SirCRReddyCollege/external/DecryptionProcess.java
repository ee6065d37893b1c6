package com.valvora.SirCRReddyCollege.external;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Book DRM gate of the readers. The cipher of protected books is not part of these sources and
 * none is supplied here, so protected files cannot be opened: they are refused with an
 * IOException and the protection stays in force. Files that are not encrypted (a plain PDF page,
 * a plain XHTML chapter) pass through unchanged.
 */
public class DecryptionProcess {

    public DecryptionProcess() {
    }

    /** Copies a plain PDF page from in to out; an encrypted page is refused. */
    public DecryptionProcess(Context context, FileInputStream in, FileOutputStream out, String key) throws IOException {
        try {
            byte[] data = read(in);
            if (!startsWith(data, "%PDF")) {
                throw new IOException("Encrypted book content cannot be opened");
            }
            out.write(data);
        } finally {
            out.close();
        }
    }

    /** Returns a plain chapter as text; an encrypted chapter is refused. */
    public String DecryptionProcessEpub(Context context, FileInputStream in, String key) throws IOException {
        byte[] data = read(in);
        if (!startsWith(data, "<")) {
            throw new IOException("Encrypted book content cannot be opened");
        }
        return new String(data, "UTF-8");
    }

    private static byte[] read(InputStream in) throws IOException {
        try {
            ByteArrayOutputStream bos = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                bos.write(buffer, 0, n);
            }
            return bos.toByteArray();
        } finally {
            in.close();
        }
    }

    // true when the data, after a UTF-8 byte order mark and white space, begins with prefix
    private static boolean startsWith(byte[] data, String prefix) {
        int i = data.length >= 3 && (data[0] & 0xff) == 0xEF && (data[1] & 0xff) == 0xBB && (data[2] & 0xff) == 0xBF ? 3 : 0;
        while (i < data.length && Character.isWhitespace(data[i])) {
            i++;
        }
        byte[] p = prefix.getBytes();
        if (data.length - i < p.length) {
            return false;
        }
        for (int j = 0; j < p.length; j++) {
            if (data[i + j] != p[j]) {
                return false;
            }
        }
        return true;
    }
}
