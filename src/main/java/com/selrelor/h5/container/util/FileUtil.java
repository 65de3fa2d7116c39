/*
 * Reads, writes, deletes and copies files on local storage, using Okio for whole-file UTF-8 text
 * and 1024-byte stream loops for copies. Each public method catches its own exceptions and prints
 * or logs them through L rather than throwing; failures show up as an empty string, a null stream
 * or a false result, and saveFile and deleteFile give no signal at all. Copying is layered:
 * copyDirectory walks a tree and calls the path-based copyFile for each regular file, which
 * delegates to the File-based copyFile. That method and copyInputStream2File both consult the
 * private check helpers, where a true result means the copy must stop.
 */
package com.selrelor.h5.container.util;

import android.text.TextUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import okio.BufferedSink;
import okio.BufferedSource;
import okio.Okio;
import okio.Sink;
import okio.Source;

public class FileUtil {
    /**
     * Passed as the first argument to L.m, so those log lines read "[FileUtil, ...]".
     */
    private static final String TAG = "FileUtil";

    /**
     * @param path  读取该文件
     * @return String
     * <p>
     * 读取文件
     */

    public static String readFile(String path) {
        // Starts as an empty string, so an empty path, a missing file, a directory and a read
        // error all return "", the same as an empty file.
        String str = "";
        BufferedSource bufferedSource = null;
        Source source = null;

        try {
            if (!TextUtils.isEmpty(path)) {
                File file = new File(path);
                // Missing paths and directories fall through silently; only an empty or null path
                // reaches the log in the else branch.
                if (file.exists() && file.isFile()) {
                    try {
                        source = Okio.source(file);

                        bufferedSource = Okio.buffer(source);

                        // readUtf8 reads to the end of the source, so the whole file is held in
                        // memory as one string.
                        str = bufferedSource.readUtf8();

                    } catch (Exception e) {
                        e.printStackTrace();
                    } finally {
                        try {
                            if (source != null) {
                                source.close();
                            }
                            if (bufferedSource != null) {
                                bufferedSource.close();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            } else {
                L.m(TAG, "readFile() called with: path = [" + path + "], 要读取的这个文件不存在");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return str;
    }

    /**
     * Returns null when the path is null or the file cannot be opened, since both throw into the
     * catch; otherwise the caller owns the returned stream and must close it.
     */
    public static InputStream readFileInputStream(String path) {
    	InputStream str = null;
    	BufferedSource bufferedSource;
    	Source source;
    	File file;
        try {
              file = new File(path);
              source = Okio.source(file);
              bufferedSource = Okio.buffer(source);
              // The stream reads through the Okio buffer, and closing it closes the underlying
              // file source.
              str = bufferedSource.inputStream();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return str;
    }
    
    /**
     * 删除文件,包含里面的子文件。
     */
    public static void deleteFile(File f) {
        try {
            // Children are removed first, depth-first, because File.delete only removes empty
            // directories.
            if (f != null && f.isDirectory()) {
                File[] files = f.listFiles();
                // listFiles gives null when the directory cannot be listed; the delete below is
                // still attempted.
                if (files != null) {
                    for (File file : files) {
                        deleteFile(file);
                    }
                }
            }
            if (f != null && f.exists()) {
                // The delete result is only logged, never returned.
                boolean delete = f.delete();
                L.i("delete: " + delete + " Filepath:" + f.getAbsolutePath());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 保存文件
     *
     * @param content
     * @param path
     */
    public static void saveFile(String content, String path) {
        BufferedSink bufferedSink = null;
        Sink sink;
        try {
            File file = new File(path);
            // Only for a path that does not exist yet are the parent directories and an empty file
            // created; mkdirs returns false when the parents already exist, which is just logged.
            if (!file.exists() && !file.isFile()) {
                boolean mkdirs = file.getParentFile().mkdirs();
                boolean newFile = file.createNewFile();
                L.i("mkdirs: " + mkdirs + ", createNewFile：" + newFile);

            }
            // Okio.sink(File) writes from the start of the file, so existing content is replaced
            // rather than appended.
            sink = Okio.sink(file);
            bufferedSink = Okio.buffer(sink);
            // Bytes stay in the buffer until close in the finally block flushes them, so the
            // success log below comes before the data reaches the file.
            bufferedSink.writeUtf8(content);

            L.m(TAG, "saveFile() called with: 保存文件成功--> path = [" + path + "]");
        } catch (Exception e1) {
            e1.printStackTrace();
        } finally {
            if (bufferedSink != null) {
                try {
                    bufferedSink.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * 保存文件,是否保存成功
     *
     * @param content
     * @param path
     * @return 是否成功
     */
    public static boolean saveFileWithReturn(String content, String path) {
        // Same steps as saveFile, but reports the outcome: true only when writeUtf8 returned
        // normally and the closing flush also succeeded.
        boolean flag = false;
        BufferedSink bufferedSink = null;
        Sink sink;
        try {
            File file = new File(path);
            if (!file.exists() && !file.isFile()) {
                boolean mkdirs = file.getParentFile().mkdirs();
                boolean newFile = file.createNewFile();
                L.i("mkdirs: " + mkdirs + ", createNewFile：" + newFile);

            }
            sink = Okio.sink(file);
            bufferedSink = Okio.buffer(sink);
            bufferedSink.writeUtf8(content);

			L.m(TAG, "saveFile() called with: 保存文件成功--> path = [" + path + "]");

			// Set only after the write returned; any exception before this keeps the result false.
			flag = true;
        } catch (Exception e1) {
            e1.printStackTrace();
        } finally {
            if (bufferedSink != null) {
                try {
                    bufferedSink.close();
                } catch (IOException e) {
                    e.printStackTrace();
                    // 关闭失败视为保存失败
                    return false;
                }
            }
        }
        return flag;
    }

    /**
     * 复制单个文件
     *
     * @param srcFileName    待复制的文件名
     * @param destFileName   目标文件名
     * @param overlay        如果目标文件存在，是否覆盖
     * @return 如果复制成功，则返回true，否则返回false
     */
    public static boolean copyFile(String srcFileName, String destFileName,
                                   boolean overlay) {
        boolean result = false;
        // A null or empty name on either side returns false without touching the file system.
        if (!TextUtils.isEmpty(srcFileName) &&
                !TextUtils.isEmpty(destFileName)) {
            File srcFile = new File(srcFileName);
            File destFile = new File(destFileName);
            result = copyFile(srcFile, destFile, overlay);
        }
        return result;
    }


    /**
     * 复制单个文件
     *
     * @param srcFile        待复制的文件
     * @param destFile       目标文件
     * @param overlay        如果目标文件存在，是否覆盖
     * @return 如果复制成功，则返回true，否则返回false
     */
    public static boolean copyFile(File srcFile, File destFile, boolean overlay) {
        boolean flag = false;

        InputStream in = null;
        OutputStream out = null;

        try {

            // A true result from checkSrcFileExists means the source is missing or not a regular
            // file. Because || short-circuits, checkDestFileExists, which may delete an existing
            // destination when overlay is true, runs only once the source is confirmed.
            if (checkSrcFileExists(srcFile) || checkDestFileExists(destFile, overlay)) {
                return false;
            }

            in = new FileInputStream(srcFile);
            // Opening the output creates the destination or truncates it; the parent directory was
            // created by the check above when the destination was missing.
            out = new FileOutputStream(destFile);

            // Copies in chunks of at most 1024 bytes; for example a 2500-byte file is read as
            // 1024, 1024 and 452 bytes, then read returns -1 and the loop ends.
            byte[] buffer = new byte[1024];
            int byteRead;

            while ((byteRead = in.read(buffer)) != -1) {
                out.write(buffer, 0, byteRead);
            }
            // Reached only when the loop hits end of stream; every exception skips it and is
            // swallowed by the empty catch blocks, leaving false.
            flag = true;

        } catch (FileNotFoundException e) {

        } catch (IOException e) {

        } catch (Exception e) {

        } finally {
            try {
                // Both streams are closed whether or not the copy finished.
                if (null != out) {
                    out.close();
                }
                if (null != in) {
                    in.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        return flag;
    }

    /**
     * 检查原文件是否存在
     *
     * @param srcFile
     * @return true  源文件不存在或者源文件不是一个文件
     */
    private static boolean checkSrcFileExists(File srcFile) {
        // A null srcFile passes this check, and the caller then fails when opening the stream and
        // returns false.
        boolean flag = false;
        try {
            if (null != srcFile) {
                String srcFileName = srcFile.getPath();
                if (!srcFile.exists()) {
                    L.i("源文件：" + srcFileName + "不存在！");
                    flag = true;
                } else if (!srcFile.isFile()) {
                    L.i("复制文件失败，源文件：" + srcFileName + "不是一个文件！");
                    flag = true;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return flag;
    }

    /**
     * 检查目标文件是否存在
     *
     * @param destFile
     * @param overlay
     * @return true 目标文件所在目录不存在且创建失败，或目标文件已存在且不可覆盖
     */
    private static boolean checkDestFileExists(File destFile, boolean overlay) {
        // Returns true when the destination's parent directory is missing and cannot be created,
        // or when the destination exists and overlay is false. An existing destination is deleted
        // first when overlay is true.
        boolean flag = false;
        try {
            if (null != destFile) {
                if (destFile.exists()) {
                    if (overlay) {
                        //如果目标文件已存在，但是可以覆盖，则删除之
                        File file = destFile;
                        // The boolean from delete is ignored; the FileOutputStream opened
                        // afterwards truncates the file in any case.
                        file.delete();
                    } else {
                        flag = true;
                    }
                } else {
                    //如果目标文件所在目录不存在，则创建目录
                    if (!destFile.getParentFile().exists()) {
                        if (!destFile.getParentFile().mkdirs()) {
                            flag = true;
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return flag;
    }

    /**
     * 复制单个文件
     *
     * @param inputStream    待复制的文件的InputStream
     * @param destFileName   目标文件名
     * @param overlay        如果目标文件存在，是否覆盖
     * @return 如果复制成功，则返回true，否则返回false
     */
    public static boolean copyInputStream2File(InputStream inputStream,
                                               String destFileName, boolean overlay) {
        boolean flag = false;
        InputStream in = null;
        OutputStream out = null;
        try {
            //判断目标文件是否存在

            File destFile = new File(destFileName);
            // When this check refuses, the method returns before in is assigned, so the caller's
            // stream stays open; on every later path the finally block closes it, and the caller
            // must not reuse it.
            if (checkDestFileExists(destFile, overlay)) {
                return false;
            }
            in = inputStream;
            //复制文件
            out = new FileOutputStream(destFile);
            // Same 1024-byte chunk loop as the File-based copyFile.
            byte[] buffer = new byte[1024];
            int byteRead;
            while ((byteRead = in.read(buffer)) != -1) {
                out.write(buffer, 0, byteRead);
            }
            // True only after the input was read to its end and every chunk was written.
            flag = true;
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                if (null != out) {
                    out.close();
                }
                if (null != in) {
                    in.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return flag;
    }

    /**
     * 复制整个目录的内容
     *
     * @param srcDirName     待复制目录的目录名
     * @param destDirName    目标目录名
     * @param overlay        如果目标目录存在，是否覆盖
     * @return 如果复制成功返回true，否则返回false
     */
    public static boolean copyDirectory(String srcDirName, String destDirName,
                                        boolean overlay) {
        boolean flag = false;
        try {
            //判断源目录是否存在
            File dirs = new File(srcDirName);
            if (!dirs.exists()) {
                L.i("复制目录失败：源目录" + srcDirName + "不存在！");
                return false;
            }
            //判断源目录是否是目录
            if (!dirs.isDirectory()) {
                L.i("复制目录失败：" + srcDirName + "不是目录！");
                return false;
            }
            // The trailing separator lets child paths be built by concatenation: "/data/h5"
            // becomes "/data/h5/", and child "app.js" goes to "/data/h5/app.js".
            if (!destDirName.endsWith(File.separator)) {
                destDirName = destDirName + File.separator;
            }
            //如果目标文件夹存在
            File destDir = new File(destDirName);
            if (destDir.exists()) {
                //如果允许覆盖则删除已存在的目标目录
                if (overlay) {
                    new File(destDirName).delete();
                } else {
                    L.i("复制目录失败：目的目录" + destDirName + "已存在！");
                    return false;
                }
            } else {
                System.out.println("目的目录不存在，准备创建。。。");
                //创建目的目录
                if (!destDir.mkdirs()) {
                    System.out.println("复制目录失败：创建目的目录失败！");
                    return false;
                }

            }

            // Preset to true so an empty source directory counts as a successful copy.
            flag = true;
            // Entries that are neither regular files nor directories are skipped.
            File[] files = dirs.listFiles();
            if (null != files) {
                for (File file : files) {
                    //复制文件
                    if (file.isFile()) {
                        // The overlay choice is passed down; the first failure breaks the loop,
                        // and files copied before it stay in the destination.
                        flag = copyFile(file.getAbsolutePath(), destDirName + file.getName(), overlay);
                        if (!flag) {
                            break;
                        }
                    } else if (file.isDirectory()) {
                        //复制子目录
                        flag = copyDirectory(file.getAbsolutePath(), destDirName + file.getName(), overlay);
                        // A failed subdirectory stops the loop at this level too, so the failure
                        // propagates up through every enclosing call.
                        if (!flag) {
                            break;
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Every failure path that did not return early, including exceptions, ends here with one
        // log line and false.
        if (!flag) {
            L.i("复制目录" + srcDirName + "至" + destDirName + "失败！");
            return false;
        } else {
            return true;
        }
    }
}
