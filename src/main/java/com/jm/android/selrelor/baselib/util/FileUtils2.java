/*
 * File and storage helpers: hex and MD5 encoding, reading text from external storage, the system
 * partition and app assets, appending lines to external storage, recursive deletion, and deciding
 * whether an install is new on its channel. isFirstInstallOnChannel builds on readFileFromSdCard
 * when storage is mounted and falls back to SharedPreferences otherwise, and getChannelName wraps
 * readSystemChannelFile. Failures are mostly logged or printed and turned into null, empty or
 * unchanged results rather than thrown.
 */
package com.jm.android.selrelor.baselib.util;

import android.content.Context;
import android.os.Environment;
import android.text.TextUtils;

import com.jm.android.jumeisdk.SelrelorLogManager;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * 操作文件的类
 */
public class FileUtils2 {
    private static String cacheDir = Environment.getExternalStorageDirectory().getPath() + "/acme/acmeframe/cache/HttpResponse/";
    //保存版本渠道号相关的SP key
    private static String accHistoryKey = "key_acc_history";

    /**
     * Lowercase hex digit table indexed by a nibble value from 0 to 15, used by bytesToHex.
     */
    private static final char HEX_DIGITS[] = {'0', '1', '2', '3', '4', '5',
            '6', '7', '8', '9', 'a', 'b', 'c', 'd', 'e', 'f'};

    public static String bytesToHex(byte[] bytes)
    {
        // Each byte becomes exactly two characters, so the capacity is twice the byte count.
        StringBuilder sb = new StringBuilder(bytes.length * 2);
        for (int i = 0 ; i < bytes.length ; i++)
        {
            // The byte is widened to int with sign extension, and masking with 0xf0 drops the
            // extra bits before the shift: byte 0xFF (-1) gives 0xF0 >>> 4 = 15, 'f', then 0x0F
            // gives 'f', so "ff".
            sb.append(HEX_DIGITS[(bytes[i] & 0xf0) >>> 4]);
            sb.append(HEX_DIGITS[bytes[i] & 0x0f]);
        }
        return sb.toString();
    }

    /**
     * Hashes the string's bytes in the platform default charset and returns the 16-byte MD5 digest
     * as 32 lowercase hex characters; if the algorithm is unavailable, the input is returned
     * unchanged.
     */
    public static String md5(String key)
    {
        MessageDigest digest;
        try
        {
            digest = MessageDigest.getInstance("md5");
            digest.update(key.getBytes());
            key = bytesToHex(digest.digest());

        } catch (NoSuchAlgorithmException e)
        {
            e.printStackTrace();
        }
        return key;
    }


    /**
     * 检查SD卡是否存在且可写
     */
    public static boolean isExternalStorageMounted() {
        String state = Environment.getExternalStorageState();
        // A read-only mount reports MEDIA_MOUNTED_READ_ONLY rather than MEDIA_MOUNTED, so the
        // result is true only for a writable mount.
        if (state.equals(Environment.MEDIA_MOUNTED)
                && !state.equals(Environment.MEDIA_MOUNTED_READ_ONLY)) {
            return true;
        }
        return false;
    }

    /**
     * SD卡读取指定路径文件
     *
     * @param filePath 相对SD卡根目录的路径
     * @return 文件内容，读取失败时为null
     */
    @SuppressWarnings("unused")
    public static String readFileFromSdCard(Context context, String filePath) {
        String content = null;
        // A null or empty path returns null without touching storage.
        if (TextUtils.isEmpty(filePath)) {
            SelrelorLogManager.getInstance().info("FileUtils", "readFileFromSDCard error,filePath=" + filePath);
            return content;
        }
        try {
            // Unmounted storage, or an exception while checking it, also returns null.
            if (!Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                SelrelorLogManager.getInstance().info("FileUtils", "readFileFromSDCard error,getExternalStorageState=" + Environment.getExternalStorageState());
                return content;
            }
        } catch (Exception e) {
            e.printStackTrace();
            return content;
        }
        // The path is appended after a slash to the storage root, so "/acme/acc_history" gives a
        // doubled slash, which File normalizes away.
        String sdDir = Environment.getExternalStorageDirectory() + "/";
        File historyFile = new File(sdDir + filePath);
        // A missing file leaves content null and only logs its absolute path.
        if (historyFile.exists()) {
            StringBuffer sb = new StringBuffer();
            try {
                FileInputStream fis = new FileInputStream(historyFile);
                // 创建缓冲区
                BufferedReader reader = new BufferedReader(new InputStreamReader(fis));
                String tem = new String();
                try {
                    SelrelorLogManager.getInstance().info("FileUtils", "文件读取>>>");
                    // readLine strips line endings, so a file with lines "a" and "b" yields "ab".
                    while ((tem = reader.readLine()) != null) {
                        sb.append(tem);
                    }
                    fis.close();
                } catch (IOException e) {
                    SelrelorLogManager.getInstance().info("FileUtils", "IOException:" + e.getMessage());
                    e.printStackTrace();
                } finally {
                    try {
                        fis.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }

            } catch (FileNotFoundException e) {
                SelrelorLogManager.getInstance().info("FileUtils", "FileNotFoundException" + e.getMessage());
                e.printStackTrace();
            } catch (Exception e) {
                SelrelorLogManager.getInstance().info("FileUtils", "Exception" + e.getMessage());
            }
            // Once the file exists the result is not null: a caught read failure leaves whatever
            // was read so far, possibly an empty string.
            content = new String(sb);
            SelrelorLogManager.getInstance().info("FileUtils", "content=" + content);

        } else {
            SelrelorLogManager.getInstance().info("FileUtils", "readFileFromSDCard ,文件未找到，路径=" + historyFile.getAbsolutePath());
        }

        return content;
    }

    /**
     * 判断是否为首次安装 渠道号不一样时使，为首次安装
     *
     * @param context     上下文
     * @param channerName 当前渠道号
     */
    public static boolean isFirstInstallOnChannel(Context context, String channerName) {
        // True means the channel stored earlier is absent or unrelated to channerName; false means
        // it matches.
        boolean flag = false;
        try {
            //SD卡不可用时使用SP缓存的渠道号
            if (!Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                // Without mounted storage the channel saved under accHistoryKey in
                // "sp_acc_history" must match exactly; a missing value reads as "" and so differs
                // from any non-empty channel, giving true.
                String fileContent = context.getSharedPreferences("sp_acc_history", Context.MODE_PRIVATE).getString(accHistoryKey, "");
                if (fileContent.equals(channerName)) {
                    return flag;
                } else {
                    SelrelorLogManager.getInstance().info("FileUtils", "channerName=" + channerName);
                    SelrelorLogManager.getInstance().info("FileUtils", "fileContent=" + fileContent);
                    SelrelorLogManager.getInstance().info("FileUtils", "渠道号不一致，是首次安装");
                    return true;
                }
            }
        } catch (Exception e) {
            // If checking the storage state throws, the method falls through to the file check
            // below.
            e.printStackTrace();
        }
        // The stored channel is read from external storage through readFileFromSdCard; a null or
        // empty result counts as a first install.
        String fileContent = readFileFromSdCard(context, "/acme/acc_history");
        if (TextUtils.isEmpty(fileContent)) {
            flag = true;
        } else {
            // Here matching is by containment in either direction, not equality: channel "abc_01"
            // against stored "abc" is not a first install, while "xyz" against "abc" is; an empty
            // channel never counts as first install on this path.
            if (!TextUtils.isEmpty(channerName)
                    && !channerName.contains(fileContent) && !fileContent.contains(channerName)) {
                SelrelorLogManager.getInstance().info("FileUtils", "channerName=" + channerName);
                SelrelorLogManager.getInstance().info("FileUtils", "fileContent=" + fileContent);
                SelrelorLogManager.getInstance().info("FileUtils", "渠道号不一致，是首次安装");
                flag = true;
            }
        }
        return flag;
    }

    /**
     * 获取渠道号，删除换行和首尾空格
     */

    public static String getChannelName() {
        //从/system/etc/acme.txt获取渠道号
        String fileString = readSystemChannelFile();
        if (TextUtils.isEmpty(fileString)) {//如果没有获取到，再读取一次
            fileString = readSystemChannelFile();
        }
        // readSystemChannelFile returns "" rather than null, so there is no null case here; all
        // newlines are removed before trimming, so "ch01\n" becomes "ch01".
        return fileString.replaceAll("\n", "").trim();
    }

    /**
     * 从/system/etc/acme.txt读取渠道号
     */
    @SuppressWarnings("unused")
    public static String readSystemChannelFile() {
        // Stays "" when the directory or file is missing or reading fails.
        String channelName = "";
        File itemdir = new File("/system/etc");
        if (itemdir.exists()) {
            File itemFile = new File(itemdir, "acme.txt");
            if (itemFile.exists()) {
                InputStream inputStream = null;
                try {
                    inputStream = new FileInputStream(itemFile);
                    // The buffer is sized by available() and filled by a single read call; the
                    // bytes are decoded with the platform default charset.
                    int size = inputStream.available();
                    byte[] buffer = new byte[size];
                    inputStream.read(buffer);
                    channelName = new String(buffer);
                    inputStream.close();
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                } catch (IOException e) {
                    e.printStackTrace();
                } finally {
                    if (inputStream != null) {
                        try {
                            inputStream.close();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        }
        return channelName;
    }


    /**
     * 读取一个asset的文件,不经过分割操作内容可以换行
     */
    @SuppressWarnings("unused")
    public static String readAssetFile(Context mContext, String filename) {
        // Returns null when the asset cannot be opened or read; bytes are copied one at a time and
        // decoded as UTF-8 only after the whole stream is read, so line breaks are kept.
        String result = null;
        InputStream is = null;
        try {
            is = mContext.getResources().getAssets().open(filename);
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            int i = -1;
            while ((i = is.read()) != -1) {
                baos.write(i);
            }
            byte[] buffer = baos.toByteArray();
            baos.close();
            is.close();
            result = new String(buffer, "UTF-8");
            return result;
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (is != null) {
                try {
                    is.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return result;
    }


    /**
     * 向SD卡中写入一行字符串，并换行
     *
     * @param fileName 相对SD卡根目录的文件名
     * @param content  写入的内容
     */
    @SuppressWarnings("unused")
    public static void writeLineToSdCard(String fileName, String content) {
        //判断SD卡是否存在
        if (isExternalStorageMounted()) {
            File sdCardDir = Environment.getExternalStorageDirectory();

            // fileName is resolved against the storage root; createNewFile does not create parent
            // directories, so if they are missing the error is logged and, the file still absent,
            // nothing is written.
            File sdFile = new File(sdCardDir, fileName);
            if (!sdFile.exists()) {
                try {
                    sdFile.createNewFile();//文件不存在，则创建

                } catch (IOException e) {
                    SelrelorLogManager.getInstance().error("FileUtils", e.getMessage());
                }
            }
            if (sdFile != null && sdFile.exists()) {
                FileWriter fileWriter = null;
                try {
                    // The writer opens in append mode, so each call adds content plus "\n" after
                    // the existing text.
                    fileWriter = new FileWriter(sdFile, true);
                    fileWriter.append(content);
                    fileWriter.append("\n");
                    fileWriter.close();

                } catch (IOException e) {
                    SelrelorLogManager.getInstance().error("FileUtils", e.getMessage());
                } finally {
                    if (fileWriter != null) {
                        try {
                            fileWriter.close();
                        } catch (IOException e) {
                            SelrelorLogManager.getInstance().error("FileUtils", e.getMessage());
                        }
                    }
                }
            }
        }
    }

    /**
     * 删除文件和目录
     *
     * @param dirPath 目录路径
     * @return 是否删除成功
     */
    public static boolean deleteDirectory(String dirPath) {
        boolean flag = false;
        // 如果dir不以文件分隔符结尾，自动添加文件分隔符
        if (!dirPath.endsWith(File.separator)) {
            // A trailing separator is added first, so "/a/b" becomes "/a/b/".
            dirPath = dirPath + File.separator;
        }
        File dirFile = new File(dirPath);
        // 如果dir对应的文件不存在，或者不是一个目录，则退出
        if (!dirFile.exists() || !dirFile.isDirectory()) {
            // A missing path, or a plain file, returns false without deleting anything.
            return flag;
        }
        flag = true;
        File[] files = dirFile.listFiles();
        // 删除文件夹下的所有文件(包括子目录)
        for (int i = 0; i < files.length; i++) {

            // Files are deleted directly and subdirectories by recursion; the loop stops at the
            // first failure, leaving earlier deletions done and the rest in place, and the method
            // then returns false.
            if (files[i].isFile()) {
                // 删除子文件
                flag = files[i].delete();
                if (!flag)
                    break;
            } else {
                // 删除子目录
                flag = deleteDirectory(files[i].getAbsolutePath());
                if (!flag) {
                    break;
                }
            }
        }
        // The directory itself is removed only after all its entries were deleted, since delete
        // fails on a non-empty directory; an empty directory goes straight to this step.
        if (!flag)
            return false;
        // 删除当前目录
        return dirFile.delete();

    }
}
