/*
 * Provides file and storage helpers: hex encoding and hashing of strings, reading text from
 * external storage, assets or a file under /system/etc, appending lines to an external storage
 * file, and recursive directory deletion. isFirstInstallForChannel combines these helpers. When
 * external storage is not mounted it compares the channel name against a value in private
 * SharedPreferences; otherwise it reads an acc_history file through readFileFromSdCard. Several
 * helpers log or print exceptions and return null, an empty string or false instead of throwing.
 */
package com.jm.android.selrelor.baselib.tools;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Environment;
import android.text.TextUtils;

import com.jm.android.jumeisdk.SdkLogger;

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

public class FileUtils2 {
    /**
     * Hex characters.
     */
    private static final char[] HEX_DIGITS = {
    };

    /**
     * SharedPreferences key under which the channel name is looked up when external storage is not
     * mounted.
     */
    private static String channelHistoryKey = "key_acc_history";

    /**
     * Converts a byte array to hex string.<br>
     *
     * @param buf The byte array
     * @return String with hex chars
     */
    public static String toHex(byte[] buf) {
        // Each byte becomes two characters, high nibble first, so the builder is sized to exactly
        // twice the input; e.g. 0x3C looks up index 3 and then index 12.
        StringBuilder result = new StringBuilder(2 * buf.length);
        for (int i = 0; i < buf.length; i++) {
            result.append(HEX_DIGITS[(buf[i] & 0x000000F0) >>> 4])
                    .append(HEX_DIGITS[buf[i] & 0x0000000F]);
        }

        return result.toString();
    }

    /**
     * Digests the string's bytes in the platform default charset and returns the digest as hex; if
     * the algorithm is unavailable, the input comes back unchanged.
     */
    public static String hashString(String s) {
        String out = s;
        try {
            MessageDigest digest = MessageDigest.getInstance("");
            digest.update(s.getBytes());
            byte messageDigest[] = digest.digest();
            out = toHex(messageDigest);
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        return out;
    }

    /**
     * Only writable mounts count: a read-only mount reports MEDIA_MOUNTED_READ_ONLY and so gives
     * false.
     */
    public static boolean isExternalStorageMounted() {
        String state = Environment.getExternalStorageState();
        if (state.equals(Environment.MEDIA_MOUNTED) && !state.equals(Environment.MEDIA_MOUNTED_READ_ONLY))
            return true;
        else
            return false;
    }

    /**
     * Resolves filePath against the external storage root with a slash in between, so
     * "/selrelor/acc_history" yields a doubled slash that File normalizes. Returns null for an
     * empty path, unmounted storage or a missing file. Otherwise it returns the file's text; after
     * a read error it returns whatever lines were read before the error.
     */
    public static String readFileFromSdCard(Context context, String filePath) {
        String content = null;
        if (TextUtils.isEmpty(filePath)) {
            SdkLogger.getInstance().debug("FileUtils", "readFileFromSDCard error,filePath=" + filePath);
            return null;
        }
        try {
            if (!Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                SdkLogger.getInstance().debug("FileUtils", "readFileFromSDCard error,getExternalStorageState=" + Environment.getExternalStorageState());
                return null;
            }
            String pathPrix = Environment.getExternalStorageDirectory() + "/";
            File file = new File(pathPrix + filePath);
            if (!file.exists()) {
                SdkLogger.getInstance().debug("FileUtils", "readFileFromSDCard ,文件未找到，路径=" + file.getAbsolutePath());
                return null;
            }
            StringBuffer sb = new StringBuffer();
            try {
                FileInputStream fileIS = new FileInputStream(file);
                BufferedReader buf = new BufferedReader(new InputStreamReader(fileIS));
                String readString = new String();
                try {
                    SdkLogger.getInstance().debug("FileUtils", "");
                    // Lines are appended without separators, so a two-line file "a\nb" reads back
                    // as "ab".
                    while ((readString = buf.readLine()) != null) {
                        sb.append(readString);
                    }
                    fileIS.close();
                } catch (IOException e) {
                    SdkLogger.getInstance().debug("FileUtils", "IOException:" + e.getMessage());
                    e.printStackTrace();
                } finally {
                    try {
                        fileIS.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            } catch (FileNotFoundException e) {
                SdkLogger.getInstance().debug("FileUtils", "FileNotFoundException" + e.getMessage());
                e.printStackTrace();
            } catch (Exception e) {
                SdkLogger.getInstance().debug("FileUtils", "Exception" + e.getMessage());
            }
            content = new String(sb);
            SdkLogger.getInstance().debug("FileUtils", "content=" + content);
            return content;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }

    }

    /**
     * With external storage not mounted, the result is simply whether the stored preference
     * differs exactly from channerName. Otherwise, or if that lookup throws, the history file
     * decides, and an empty or missing file means first install.
     */
    public static boolean isFirstInstallForChannel(Context context, String channerName) {
        String fileContent;
        try {

            if (!Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                SharedPreferences sp = context.getSharedPreferences("", Context.MODE_PRIVATE);
                fileContent = sp.getString(channelHistoryKey, "");
                if (fileContent.equals(channerName)) {
                    return false;
                } else {
                    SdkLogger.getInstance().debug("FileUtils", "channerName=" + channerName);
                    SdkLogger.getInstance().debug("FileUtils", "fileContent=" + fileContent);
                    SdkLogger.getInstance().debug("FileUtils", "渠道号不一致，是首次安装");
                    return true;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        fileContent = readFileFromSdCard(context, "/selrelor/acc_history");
        boolean IsFirstInstall = TextUtils.isEmpty(fileContent);

        if (!IsFirstInstall) {
            // A non-empty history counts as a new channel only when the name is non-empty and
            // neither string contains the other, e.g. history "abc_v2" and name "abc" are treated
            // as the same channel.
            if (!TextUtils.isEmpty(channerName) && !channerName.contains(fileContent) && !fileContent.contains(channerName)) {
                SdkLogger.getInstance().debug("FileUtils", "channerName=" + channerName);
                SdkLogger.getInstance().debug("FileUtils", "fileContent=" + fileContent);
                SdkLogger.getInstance().debug("FileUtils", "渠道号不一致，是首次安装");
                return true;
            } else {
                return false;
            }
        }
        return IsFirstInstall;
    }

    /**
     * Reads the channel file and retries once if the first read is empty, then strips newlines and
     * surrounding whitespace; the result is never null because readSystemEtcFile returns an empty
     * string on failure.
     */
    public static String readChannelName() {
        String result = readSystemEtcFile();
        if (TextUtils.isEmpty(result)) {
            result = readSystemEtcFile();
        }
        result = result.replaceAll("\n", "").trim();
        return result;
    }

    /**
     * Reads /system/etc/selrelor.txt in a single read sized by available() and decodes it with the
     * platform default charset; a missing directory or file, or a read failure, gives an empty
     * string.
     */
    public static String readSystemEtcFile() {
        String result = "";
        try {
            String filepath = "/system/etc";
            String filename = "selrelor.txt";
            File file = new File(filepath);
            if (!file.exists()) {
                return result;
            }
            File data = new File(file, filename);
            if (data.exists()) {
                InputStream input = null;
                try {
                    input = new FileInputStream(data);
                    byte[] buffer = new byte[input.available()];
                    input.read(buffer);
                    result = new String(buffer);
                    input.close();
                } catch (FileNotFoundException e1) {
                    e1.printStackTrace();
                } catch (IOException e) {
                    e.printStackTrace();
                } finally {
                    if (input != null) {
                        try {
                            input.close();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Copies the asset byte by byte into memory and decodes it as UTF-8; returns null if the asset
     * cannot be opened or read.
     */
    public static String readAssetFile(Context context, String fileName) {
        String result = null;
        InputStream is = null;
        try {
            is = context.getResources().getAssets().open(fileName);
            ByteArrayOutputStream output = new ByteArrayOutputStream();
            int ch;
            while (-1 != (ch = is.read())) {
                output.write(ch);
            }
            byte[] buf = output.toByteArray();
            output.close();
            is.close();
            result = new String(buf, "UTF-8");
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
     * Appends text plus a newline to filePath under the external storage root, creating the file
     * first if needed. Parent directories are not created, so a path in a missing folder fails at
     * createNewFile, is logged, and the method returns without writing.
     */
    public static void appendToSdCardFile(String filePath, String text) {
        if (!isExternalStorageMounted())
            return;

        File sdcard = Environment.getExternalStorageDirectory();
        File appendFile = new File(sdcard, filePath);

        if (!appendFile.exists()) {
            try {
                appendFile.createNewFile();
            } catch (IOException e) {
                SdkLogger.getInstance().error("FileUtils", e.getMessage());
            }
        }

        if (appendFile == null || !appendFile.exists())
            return;

        FileWriter writer = null;
        try {
            writer = new FileWriter(appendFile, true);
            writer.append(text);
            writer.append("\n");
            writer.close();
        } catch (IOException e) {
            SdkLogger.getInstance().error("FileUtils", e.getMessage());
        } finally {
            if (writer != null) {
                try {
                    writer.close();
                } catch (IOException e) {
                    SdkLogger.getInstance().error("FileUtils", e.getMessage());
                }
            }
        }
    }

    /**
     * Deletes children depth-first, then the directory itself, stopping at the first failure;
     * returns true only when everything, including the directory, was deleted. A path that is
     * missing or is a plain file returns false without deleting anything.
     */
    public static boolean deleteDirectory(String sPath) {
        if (!sPath.endsWith(File.separator)) {
            sPath = sPath + File.separator;
        }
        File dirFile = new File(sPath);
        if (!dirFile.exists() || !dirFile.isDirectory()) {
            return false;
        }
        boolean flag = true;
        File[] files = dirFile.listFiles();
        for (int i = 0; i < files.length; i++) {
            if (files[i].isFile()) {
                flag = files[i].delete();
                if (!flag)
                    break;
            } else {
                flag = deleteDirectory(files[i].getAbsolutePath());
                if (!flag)
                    break;
            }
        }
        return flag && dirFile.delete();
    }
}
