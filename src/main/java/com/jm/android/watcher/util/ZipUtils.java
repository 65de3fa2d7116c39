/*
 * Zips a file or a whole directory tree into a .zip placed next to the source. zipFile picks the
 * output path, removes any old archive and opens the stream. addToZip then walks the tree
 * recursively, writing one entry per regular file.
 */
package com.jm.android.watcher.util;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

public class ZipUtils {
    public static File zipFile(File fileToZip) throws IOException {

        File base64ZipFile;

        // A null source returns null and creates no archive.
        if (fileToZip == null) {
            base64ZipFile = null;
        } else {
            // The archive path swaps the extension, so "/sdcard/log.txt" is written to
            // "/sdcard/log.zip".
            String zipPath = SystemInfo.stripExtension(fileToZip.getPath()) + ".zip";

            base64ZipFile = new File(zipPath);
            if (base64ZipFile.exists()) {
                base64ZipFile.delete();
            }
            ZipOutputStream zos = new ZipOutputStream(
                    new BufferedOutputStream(new FileOutputStream(base64ZipFile), 1024 * 1024));
            try {
                addToZip(fileToZip, zos, "");
            } finally {
                zos.close();
            }

        }

        return base64ZipFile;
    }

    private static void addToZip(File fileToZip, ZipOutputStream zos, String parent)
            throws FileNotFoundException, IOException {

        // Entry names are built from the parent name and the file name joined by File.separator.
        // Zipping directory "logs" that holds "a.txt" gives the entry "logs/a.txt" on Android; a
        // top-level file gets just its own name.
        String path = parent + (parent.trim().length() == 0 ? "" : File.separator) + fileToZip.getName();
        // Directories get no entry of their own, so an empty directory adds nothing to the
        // archive.
        if (fileToZip.isDirectory()) {
            File[] files = fileToZip.listFiles();
            for (File file : files) {
                addToZip(file, zos, path);
            }
        } else {
            byte[] buffer = new byte[1024 * 1024];

            BufferedInputStream bis = new BufferedInputStream(new FileInputStream(fileToZip), 1024 * 1024);
            try {
                ZipEntry entry = new ZipEntry(path);
                zos.putNextEntry(entry);
                int length = 0;
                while ((length = bis.read(buffer)) != -1) {
                    zos.write(buffer, 0, length);
                }
            } finally {
                // The input file is closed even if reading or writing fails, and only after a
                // complete copy is the entry closed.
                bis.close();
            }
            zos.flush();
            zos.closeEntry();
        }
    }
}
