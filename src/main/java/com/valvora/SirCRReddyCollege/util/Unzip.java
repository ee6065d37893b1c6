/*
 * Extracts every entry of a zip stream into a target directory during construction, creating
 * parent folders as needed and copying file data in 2048-byte chunks. Any failure is printed and
 * rethrown, and the zip stream is closed either way. Files written before the failure stay on
 * disk.
 */
package com.valvora.SirCRReddyCollege.util;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

public class Unzip {

	public Unzip(InputStream is, String targetDirectory) throws IOException {
		ZipInputStream zis = null;
		try {
			// Create a ZipInputStream to read the zip file
			zis = new ZipInputStream(is);
			ZipEntry ze;
			File baseDir = new File(targetDirectory + File.separator);

			// Loop over all of the entries in the zip file
			while ((ze = zis.getNextEntry()) != null) {
				String filename = targetDirectory + File.separator
						+ ze.getName();
				// Entry names are resolved against the target. A name such as ../x lands outside
				// it and stops extraction before anything is written for that entry.
				if (!isWithin(baseDir, new File(filename))) {
					throw new IOException("Zip entry outside target directory: "
							+ ze.getName());
				}
				new File(filename).getParentFile().mkdirs();
				if (!ze.isDirectory()) {
					// Create an output stream and write data to it
					FileOutputStream fos = new FileOutputStream(filename);
					BufferedOutputStream bos = new BufferedOutputStream(fos,
							2048);

					try {
						byte[] buffer = new byte[2048];
						int size;
						while ((size = zis.read(buffer, 0, 2048)) != -1) {
							bos.write(buffer, 0, size);
						}

						bos.flush();
					} finally {
						bos.close();
					}
					zis.closeEntry();
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
			throw e;
		} finally {
			if (zis != null) {
				try {
					zis.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
	}

	private static boolean isWithin(File base, File file) throws IOException {
		String basePath = base.getCanonicalPath();
		// The trailing separator keeps a sibling such as /out2 from passing as inside /out.
		if (!basePath.endsWith(File.separator)) {
			basePath += File.separator;
		}
		return file.getCanonicalPath().startsWith(basePath);
	}
}
