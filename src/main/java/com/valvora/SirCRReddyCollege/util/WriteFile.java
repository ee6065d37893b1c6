/*
 * Writes a string as UTF-8 to the given path, replacing any existing content, and prints any
 * exception instead of throwing it.
 */
package com.valvora.SirCRReddyCollege.util;

import java.io.BufferedWriter;
import java.io.FileOutputStream;
import java.io.OutputStreamWriter;

public class WriteFile {
    String result = "";
    String filename;

    /**
     * Always returns the empty result field, so the caller cannot tell success from failure.
     */
    public String WriteFileContent(String path, String notes) {
        try {
                this.filename = path;
                try (FileOutputStream out = new FileOutputStream(this.filename)) {
                    OutputStreamWriter outputstreamwriter = new OutputStreamWriter(out, "UTF-8");
                    BufferedWriter bufferedwriter = new BufferedWriter(outputstreamwriter);
                    bufferedwriter.write(notes);
                    // Closing the BufferedWriter flushes the buffered text to the stream before
                    // try-with-resources closes it.
                    bufferedwriter.close();
                }
        } catch (Exception e) {
            System.out.println(e.toString());
        }

        return result;
    }
}
