/*
 * Packs files into zip archives and unpacks them with the java.util.zip classes. zipFile stores
 * one file under its own name, zipMultiFile stores the direct children of a folder under that
 * folder's name, and zipDir walks a whole tree through the recursive zipInto and reports the
 * outcome as a boolean. The two unpackers, private zipContraMultiFile and public unZip, build each
 * output path by joining the target folder with the entry name. Both pass that path through
 * isInsideDir before writing and skip entries that resolve elsewhere. zipContraMultiFile,
 * zipMultiFile and zipFile print exceptions and return normally; zipDir returns false instead, and
 * unZip rethrows IOException.
 */
package com.selrelor.h5.container.util;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;
import java.util.zip.ZipInputStream;
import java.util.zip.ZipOutputStream;

/**
 * 压缩与解压缩
 */
public class ZipUtil {

    /**
     * Size of the byte chunk unZip reads per call when copying an entry's contents to disk.
     */
    private static final int BUFFERED_SIZE = 1024;

    /**
     * 判断目标文件是否位于指定文件夹之内
     */
    private static boolean isInsideDir(File dir, File target) throws IOException {
        // Canonical paths resolve "..", "." and symbolic links, so an entry name like "../x" is
        // compared by where it really lands rather than by its text.
        String base = dir.getCanonicalPath();
        String path = target.getCanonicalPath();
        // The trailing separator stops a sibling folder from matching: with base "/data/out", the
        // prefix becomes "/data/out/", so "/data/outX/a" fails while "/data/out/a" passes.
        String prefix = base.endsWith(File.separator) ? base : base + File.separator;
        // The folder itself counts as inside, which lets a directory entry that resolves to the
        // target folder through.
        return path.equals(base) || path.startsWith(prefix);
    }

    /**
     * <p>
     * 解压压缩包
     * <p>
     * 解压压缩包, zipFilePath 原文件的路径， targetPath 解压缩目标文件的位置信息
     */
    private static void zipContraMultiFile(String zipFilePath, String targetPath) {
        // The entry list comes from a ZipInputStream, while the bytes of each entry are read
        // through a separate ZipFile opened on the same archive.
        File zipFileSource;
        ZipFile zipFile;
        ZipInputStream inZip;
        ZipEntry zipEntry;
        String szName;
        InputStream inputStream;
        OutputStream outputStream;
        File file;
        try {
            zipFileSource = new File(zipFilePath);
            // 创建zip文件
            zipFile = new ZipFile(zipFileSource);
            // 创建zip读文件流
            inZip = new ZipInputStream(new FileInputStream(zipFileSource));

            // Entries are visited in the order they are stored in the stream; getNextEntry returns
            // null after the last one.
            while ((zipEntry = inZip.getNextEntry()) != null) {
                // 解压缩文件
                L.i("解压缩" + zipEntry.getName() + "文件");
                // The entry name is joined to the target as-is, so a name containing "../" can
                // point outside the target until the check below resolves it.
                szName = targetPath + File.separator + zipEntry.getName();
                file = new File(szName);
                // An entry that lands outside the target is logged and skipped, and the loop goes
                // on with the next entry rather than stopping the whole extraction.
                if (!isInsideDir(new File(targetPath), file)) {
                    L.e("解压路径超出目标文件夹，跳过：" + zipEntry.getName());
                    continue;
                }
                // 目标文件所在的文件夹不存在时需要先建立文件夹
                if (!file.getParentFile().exists()) {
                    // 建立文件夹
                    boolean mkdir = file.getParentFile().mkdir();
                    L.i("mkDir：" + mkdir);
                }

                // Creating the file first is not required for writing; the FileOutputStream below
                // creates or truncates it either way.
                if (!file.exists()) {
                    // 建立文件
                    boolean mkFile = file.createNewFile();
                    L.i("createNewFile：" + mkFile);
                }

                // 把文件从zip文件中读入流中
                inputStream = zipFile.getInputStream(zipEntry);

                // Bytes are copied one at a time through single-byte read and write calls until
                // read returns -1.
                outputStream = new FileOutputStream(file);
                int temp;
                // 以byte流的形式写出到目标文件
                while ((temp = inputStream.read()) != -1) {
                    outputStream.write(temp);
                }

                inputStream.close();
                outputStream.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 把文件夹下的文件压缩到zip文件
     *
     * @param srcFileDir   原文件夹
     * @param targetZipDir zip文件路径
     */
    public static void zipMultiFile(String srcFileDir, String targetZipDir) {
        File srcFile, zipFile;
        ZipOutputStream outZip;
        File[] file;
        InputStream inputStream;
        try {
            // 要压缩的文件夹
            srcFile = new File(srcFileDir);
            // 目标zip文件
            zipFile = new File(targetZipDir);
            // 建立一个zip文件
            outZip = new ZipOutputStream(new FileOutputStream(zipFile));
            try {
                // A path that is not a directory yields an archive with no entries, and the method
                // still returns normally.
                if (srcFile.isDirectory()) {
                    // 列出文件列表
                    file = srcFile.listFiles();
                    if (file != null) {
                        for (File f : file) {
                            // 读入文件
                            inputStream = new FileInputStream(f);
                            try {
                                outZip.putNextEntry(new ZipEntry(srcFile.getName() + File.separator + f.getName()));
                                // 将文件写入zip文件
                                int temp;
                                while ((temp = inputStream.read()) != -1) {
                                    outZip.write(temp);
                                }
                            } finally {
                                inputStream.close();
                            }
                        }
                    }
                }
            } finally {
                // Closing the stream writes the zip central directory, and the finally block makes
                // sure this happens even after a failure.
                outZip.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Zips every file under a directory, with entry names relative to it; false when anything
     * fails (a partial zip is then deleted).
     *
     * @param srcDir      原文件夹
     * @param zipFilePath zip文件路径
     */
    public static boolean zipDir(String srcDir, String zipFilePath) {
        File dir = new File(srcDir);
        File zipFile = new File(zipFilePath);
        try {
            // Opening the stream creates or truncates the zip at once, so on failure the catch
            // block below removes whatever was left behind.
            ZipOutputStream out = new ZipOutputStream(new FileOutputStream(zipFile));
            try {
                // An empty prefix makes top-level files appear at the archive root, without the
                // source folder's name in front.
                zipInto(out, dir, "");
            } finally {
                out.close();
            }
            // True is returned only after close succeeds, because an error while writing the
            // central directory also reaches the catch block.
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            zipFile.delete();
            return false;
        }
    }

    /**
     * Recursively writes every regular file under dir, with each entry name being prefix plus the
     * file's path below dir, joined by "/".
     */
    private static void zipInto(ZipOutputStream out, File dir, String prefix) throws IOException {
        File[] files = dir.listFiles();
        // listFiles returns null when dir is not a directory or cannot be read; that branch adds
        // nothing, so zipDir on a plain file produces an empty archive and returns true.
        if (files == null) {
            return;
        }
        // A single 8 KB buffer is reused for every file at this level; each recursive call
        // allocates its own.
        byte[] buffer = new byte[8192];
        for (File f : files) {
            if (f.isDirectory()) {
                // Folders add no entry of their own, so an empty subfolder does not appear in the
                // archive; for folder img holding logo.png, the entry becomes "img/logo.png".
                zipInto(out, f, prefix + f.getName() + "/");
                continue;
            }
            out.putNextEntry(new ZipEntry(prefix + f.getName()));
            InputStream in = new FileInputStream(f);
            try {
                int n;
                while ((n = in.read(buffer)) != -1) {
                    out.write(buffer, 0, n);
                }
            } finally {
                in.close();
            }
            // Ends the current entry before the next putNextEntry, so each entry's size and CRC
            // are recorded.
            out.closeEntry();
        }
    }

    /**
     * 生成指定的文件抽象化对象的zip文件
     *
     * @param sourceFilePath 要压缩的文件路径
     * @param zipFilePath    生成的zip文件路径
     */
    public static void zipFile(String sourceFilePath, String zipFilePath) {
        InputStream inputStream;
        File sourceFile, zipFile;
        ZipOutputStream zipOutputStream;
        try {
            // 要压缩的文件
            sourceFile = new File(sourceFilePath);
            // 目标zip文件
            zipFile = new File(zipFilePath);
            // The source is opened before the zip is created, so a missing source throws before
            // any output file is made.
            inputStream = new FileInputStream(sourceFile);
            zipOutputStream = new ZipOutputStream(new FileOutputStream(zipFile));
            // The single entry takes only the source's file name, so "/x/y/app.js" is stored as
            // "app.js".
            zipOutputStream.putNextEntry(new ZipEntry(sourceFile.getName()));
            int temp;
            while ((temp = inputStream.read()) != -1) {
                zipOutputStream.write(temp);
            }
            inputStream.close();
            zipOutputStream.close();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * 使用ZipFile 解压zip文件
     *
     * @param zipFileString zip文件路径
     * @param outPathString 解压目标文件夹
     */
    public static void unZip(String zipFileString, String outPathString) throws IOException {
      // An IOException is passed on to the caller; any other exception is caught and printed
      // here.
      ZipFile zipFile = null;
      try {
            File file = new File(outPathString);
            if (!file.exists()) {
                L.i("mkdirs: " + file.mkdirs());
            }
            // Unlike zipContraMultiFile, entries are listed in the ZipFile's own order and read
            // from that same ZipFile.
            zipFile = new ZipFile(zipFileString);
            Enumeration<?> entryEnumeration = zipFile.entries();
            ZipEntry zipEntry;
            String szName = "";
          // 遍历解压缩包中的文件
            while (entryEnumeration.hasMoreElements()) {
                zipEntry = (ZipEntry) entryEnumeration.nextElement();
              // 如果当前解压缩的文件是一个文件夹对象，在目标文件夹中创建对应的同名文件夹
                if (zipEntry.isDirectory()) {
                    szName = zipEntry.getName();
                    // Directory entry names end with "/", and only that trailing character is
                    // removed: "assets/" becomes "assets".
                    szName = szName.substring(0, szName.length() - 1);
                    File folder = new File(file.getPath() + File.separator + szName);
                    // Directory entries that resolve outside the target folder are logged and
                    // skipped, and no folder is created for them.
                    if (!isInsideDir(file, folder)) {
                        L.e("解压路径超出目标文件夹，跳过：" + zipEntry.getName());
                        continue;
                    }
                    L.i("mkdirs: " + folder.mkdirs());
                } else {
                    //      文件不存在时，先创建其所在的文件夹
                    String azc = file.getPath() + File.separator + zipEntry.getName();
                    File file1 = new File(azc);
                    if (!isInsideDir(file, file1)) {
                        L.e("解压路径超出目标文件夹，跳过：" + zipEntry.getName());
                        continue;
                    }
                    // For a name such as "a/b/c.js", the parts before the last "/" rebuild the
                    // folder path "a/b/" under the target, so parent folders exist even without
                    // their own directory entries.
                    if (!file1.exists()) {
                        String[] str = zipEntry.getName().split("/");
                        String filePath = "";
                        for (int i = 0; i < str.length - 1; i++) {
                            filePath = filePath + str[i] + File.separator;
                        }
                        // mkdirs creates every missing level and returns false when the folder
                        // already exists, which only affects the log output.
                        String dirPath = file.getPath() + File.separator + filePath;
                        file1 = new File(dirPath);
                        L.i("mkdirs: " + file1.mkdirs());
                    }
                  // 如果解压缩的文件不是一个文件夹对象，在目标文件夹中创建对应的子文件对象
                    String exZippedFile = file.getPath() + File.separator + zipEntry.getName();
                    File tempFile = new File(exZippedFile);
                    // createNewFile returns false when the file already exists, so an existing
                    // file is never overwritten; that entry is logged and left untouched.
                    boolean createNewFile = tempFile.createNewFile();
                    L.i("createNewFile: " + createNewFile);
                    if (createNewFile) {
                        InputStream inputStream = zipFile.getInputStream(zipEntry);
                        FileOutputStream fileOutputStream = new FileOutputStream(tempFile);
                        try {
                            int bytesInputStream = -1;
                            // Copies in chunks of BUFFERED_SIZE bytes and writes only the n bytes
                            // each read call actually returned.
                            byte[] bytes = new byte[BUFFERED_SIZE];
                            while ((bytesInputStream = inputStream.read(bytes)) != -1) {
                                fileOutputStream.write(bytes, 0, bytesInputStream);
                            }
                        } finally {
                            inputStream.close();
                            fileOutputStream.close();
                        }
                    } else {
                        L.e("创建文件失败，不能解压");
                    }
                }
            }
        } catch (IOException e) {
            throw e;
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // The archive is closed on every path, including the rethrow; a failure while closing
            // is printed and not passed on.
            if (zipFile != null) {
                try {
                    zipFile.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
