/*
 * Packs a list of files and directory trees into a single zip archive in the app cache. zipFiles
 * opens a temporary output file and hands each source to addToZip. addToZip recurses through
 * directories and writes one entry per regular file, under a path relative to the source's parent.
 */
package com.jm.android.selrelor.baselib.tools;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

public class ZipUtils {
    /**
     * The archive is written under cacheDir/selrelor/zip/ as a temp file named outputFileName plus
     * random digits plus ".zip". The prefix needs at least 3 characters. Any IOException yields
     * null.
     */
    public static File zipFiles(List<File> srcFiles, String outputFileName) {
        File outputFile = null;
        ZipOutputStream out = null;
        String OUTPUT_FILE_DIR = AppContextHolder.getApplicationContext().getCacheDir().getAbsolutePath() + "/selrelor/zip/";
        try {
            File outFileDir = new File(OUTPUT_FILE_DIR);
            // The mkdirs result is ignored; if the directory is still missing, createTempFile
            // throws IOException and null is returned.
            outFileDir.mkdirs();
            outputFile = File.createTempFile(outputFileName, ".zip", outFileDir);
            out = new ZipOutputStream(new BufferedOutputStream(new FileOutputStream(outputFile), 1024 * 1024));
            for (File file : srcFiles) {
                addToZip(file, out, "");
            }
            // Closing writes the archive's central directory; an IOException from any entry skips
            // this close and leads to null through the catch.
            out.close();
        } catch (IOException e) {
            outputFile = null;
            if (out != null) {
                try {
                    out.close();
                } catch (IOException e1) {
                    e1.printStackTrace();
                }
            }
        }
        return outputFile;
    }

    private static void addToZip(File srcFile, ZipOutputStream out, String rootPath) throws IOException {
        final int BUFFER_SIZE = 1024 * 1024;
        BufferedInputStream in = null;
        ZipEntry entry = null;
        // Top-level sources get no prefix and nested ones are joined with the separator, so a
        // directory logs holding a.txt becomes the entry logs/a.txt.
        String filePath = rootPath + (rootPath.trim().length() == 0 ? "" : File.separator)
                + srcFile.getName();
        if (srcFile.isDirectory()) {
            // Empty directories add nothing, since only regular files become entries.
            File[] fileList = srcFile.listFiles();
            for (File file : fileList) {
                addToZip(file, out, filePath);
            }
        } else {
            byte[] buffer = new byte[BUFFER_SIZE];
            in = new BufferedInputStream(new FileInputStream(srcFile), BUFFER_SIZE);
            try {
                entry = new ZipEntry(filePath);
                // The entry is opened before any bytes are copied, and the input is closed even if
                // reading fails.
                out.putNextEntry(entry);
                int count;
                while ((count = in.read(buffer)) != -1) {
                    out.write(buffer, 0, count);
                }
            } finally {
                in.close();
            }
            out.flush();
            out.closeEntry();
        }

    }
}
