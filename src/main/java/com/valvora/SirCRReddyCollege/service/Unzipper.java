package com.valvora.SirCRReddyCollege.service;

import android.util.Log;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

/**
 * All work happens in the constructor, so creating an instance extracts the archive.
 */
class Unzipper {

   /**
    * The path must end in a four-character extension like ".zip". For example, "/x/mathjax.zip"
    * extracts into "/x/mathjax".
    */
   public Unzipper(String _zipFilePath){
       File zipFile = new File(_zipFilePath);
       // destination folder is the zip path without its ".zip" extension
       String dest = _zipFilePath.substring(0, _zipFilePath.length() - 4);
       File f = new File(dest);
       f.mkdir();

       //extracting file into this folder
       extractFolder(zipFile.toString(), dest);

   }

private void extractFolder(String zipFile, String outputFolder)
{
    // Each entry is copied in chunks of at most 1024 bytes.
    final int BUFFER = 1024;
    ZipFile zipfile = null;
    try {
        BufferedOutputStream dest = null;
        File f = new File(zipFile);
         zipfile = new ZipFile(f);
        Enumeration e = zipfile.entries();

        while (e.hasMoreElements())
        {
            ZipEntry entry = (ZipEntry) e.nextElement();
            File destFile = new File(outputFolder, entry.getName());
            String cp = destFile.getCanonicalPath();
            Log.e("NO EXCEPTION ", " Canonical exception"+cp + " -- "+ outputFolder);
            // skip entries that would be written outside the output folder
            if (! destFile.getCanonicalPath().startsWith(outputFolder))
            {
                Log.e("EXCEPTION ", " Canonical exception"+ destFile.getCanonicalPath() + " -- "+ outputFolder);
            }
            else
            {		destFile.getParentFile().mkdirs();
                // Directory entries only get their parent created here.
                if (!entry.isDirectory()) {
                    BufferedInputStream is = new BufferedInputStream(zipfile
                            .getInputStream(entry));
                    try {
                        int currentByte;
                        // establish buffer for writing file
                        byte data[] = new byte[BUFFER];

                        // write the current file to disk
                        FileOutputStream fos = new FileOutputStream(destFile);
                        try {
                            dest = new BufferedOutputStream(fos,
                                    BUFFER);

                            // read and write until last byte is encountered
                            while ((currentByte = is.read(data, 0, BUFFER)) != -1) {
                                dest.write(data, 0, currentByte);
                            }
                            dest.close();
                        } finally {
                            fos.close();
                        }
                    } finally {
                        is.close();
                    }
                }
            }
        }
    }
    catch(IOException ioe){
            // An IO failure stops the remaining entries.
            System.out.println("Error opening zip file" + ioe);

    }
    finally{
        try{
            if(zipfile!=null){
                zipfile.close();
                zipfile= null;
            }
        } catch(IOException ioe){
            System.out.println("Error while closing zip file" + ioe);
        }
    }
}// end of extractFolder method
}
