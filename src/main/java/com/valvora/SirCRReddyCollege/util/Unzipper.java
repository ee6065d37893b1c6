package com.valvora.SirCRReddyCollege.util;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

class Unzipper {
    public Unzipper(String _zipFile) throws IOException {
        // The target folder is the zip path with its last four characters dropped, e.g.
        // "/a/book.zip" gives "/a/book".
        String _location = _zipFile.substring(0, _zipFile.length() - 4); // Location of the necessary folder is the same as the folder having zip file
        new File(_location).mkdir(); // Create necessary folder
        ZipFile zipFile = null;
        try {
            zipFile = new ZipFile(new File(_zipFile)); // Open the source file
            Enumeration<? extends ZipEntry> e = zipFile.entries(); // Get all zips
            while (e.hasMoreElements()) { // Iterate all enteries
                ZipEntry entry = (ZipEntry) e.nextElement();

                File f = new File(_location, entry.getName()); // Get all the enties with it's name
                // Any entry that resolves outside the target folder aborts the rest of the
                // extraction; files already written stay.
                if (!isWithin(new File(_location), f)) {
                    throw new IOException("Zip entry outside target directory: " + entry.getName());
                }
                f.getParentFile().mkdirs(); // Create the necessary directories to process that entry

                if (entry.isDirectory()) // If entry is directory, just continue as folder is created and we have nothing more to do with it
                    continue;

                BufferedInputStream bis = new BufferedInputStream(zipFile.getInputStream(entry)); // Get the buffered stream for that file entry
                try {
                    int size;
                    byte[] buffer = new byte[1024];

                    FileOutputStream fos = new FileOutputStream(f);
                    try {
                        BufferedOutputStream bos = new BufferedOutputStream(fos, buffer.length);

                        while ((size = bis.read(buffer, 0, buffer.length)) != -1) {
                            bos.write(buffer, 0, size);
                        }

                        // The file and entry streams are closed in finally; an exception still
                        // goes to the outer handler.
                        bos.close(); // Now close all streams...we are done with that entry
                    } finally {
                        fos.close();
                    }
                } finally {
                    bis.close();
                }
            }
        } catch (IOException ioe) {
            System.out.println("Error opening zip file" + ioe);
            throw ioe;
        } finally {
            try {
                if (zipFile != null) {
                    // The archive is closed on every path, including after an entry fails.
                    zipFile.close();
                    zipFile = null;
                }
            } catch (IOException ioe) {
                System.out.println("Error while closing zip file" + ioe);
            }
        }
    }

    private static boolean isWithin(File base, File file) throws IOException {
        String basePath = base.getCanonicalPath();
        if (!basePath.endsWith(File.separator)) {
            basePath += File.separator;
        }
        return file.getCanonicalPath().startsWith(basePath);
    }
}
