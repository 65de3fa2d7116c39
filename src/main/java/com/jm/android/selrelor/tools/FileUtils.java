/*
 * Provides static file helpers for external storage: plain text reads and writes under the storage
 * root, a cache of serialized strings keyed by an MD5 of a request key, zip extraction and a
 * first-install check. readIsFisrtInstall and writeFirstInstallState work as a pair. Both use
 * SharedPreferences when storage is not mounted and a text file otherwise, so a read only sees a
 * value written under the same storage state. saveHttpDataToSDCard and readJsonFromSDCard share
 * CACHE_HTTPRESPONSE_PATH and the same md5 file naming, so a key saved by one is found by the
 * other. No instance state is kept.
 */
package com.jm.android.selrelor.tools;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Environment;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.sina.weibo.sdk.utils.MD5;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.InvalidClassException;
import java.io.ObjectInputStream;
import java.io.ObjectStreamClass;
import java.io.ObjectOutputStream;
import java.io.OutputStream;
import java.io.StreamCorruptedException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipException;
import java.util.zip.ZipFile;

import com.jm.android.jumeisdk.Base64Util;

public class FileUtils {
	/**
	 * Resolved once when the class loads; it ends in a slash so an md5 file name can be appended
	 * directly.
	 */
	private static final String CACHE_HTTPRESPONSE_PATH = Environment
			.getExternalStorageDirectory()
			.getPath()
			+ "/selrelor/jmframe/cache/HttpResponse/";
    private static final String TAG = "FileUtils";
	public static final String KEY_VALUE_1 = "J";
	public static final String KEY_VALUE_2 = "M";
	public static final String KEY_VALUE_5 = "E";
	public static final String KEY_VALUE_3 = "I";
	public static final String KEY_VALUE_4 = "M";
	public static final String KEY_VALUE_6 = "I";
	public static final String CHANNEL_FILE_NAME = "/selrelor/channel";
    public static final String SP_ACC_HISTORY = "sp_acc_history";
    public static final String ACC_HISTORY_FILE_NAME = "/selrelor/acc_history";
    /**
     * Preference key that holds the channel name when storage is not mounted, read by
     * readIsFisrtInstall and written by writeFirstInstallState.
     */
    private static  String KEY_ACC_HISTORY="key_acc_history";
	/*
	 * 确保文件夹存在，不存在则创建
	 */
	public static boolean makesureFolder(String folderStr) 
	{ 
	    File file = new File(folderStr);
	    if(!file.exists())
	    {
	    	file.mkdirs();
	    }
	     // Reports existence after the attempt, so it is also true when the path already exists as
	     // a regular file, and false when mkdirs could not create it.
	     return file.exists();
	}
	
	/**
	 * Hashes the bytes of the string in the platform default charset and returns lowercase hex
	 * through toHexString; if the digest is unavailable the input comes back unchanged, and a null
	 * input throws.
	 */
	public static String md5(String string) {
		String md5 = string;
		try {
			MessageDigest md = MessageDigest.getInstance("md5");
			md.update(string.getBytes());
			byte[] b = md.digest();
			md5 = toHexString(b);
		} catch (NoSuchAlgorithmException e) {
			e.printStackTrace();
		}
		return md5;
	}

	/*
	 * 从SDCard里读文件内容
	 */
	public static String readFileFromSDCard(Context context,String filePath) 
	{
		if (TextUtils.isEmpty(filePath)) {
			SelreLorLogMng.getInstance().e(TAG,
					"readFileFromSDCard error,filePath=" + filePath);
			return null;
		}
		if (!Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED)) {
			SelreLorLogMng.getInstance().e(
					TAG,
					"readFileFromSDCard error,getExternalStorageState="
							+ Environment.getExternalStorageState());
			return null;
		}

		// filePath is taken as relative to the external storage root, the same rule
		// writeFileToSDCard uses, so the two read and write the same files.
		String SDCardRoot = Environment.getExternalStorageDirectory() + "/";
		File f = new File(SDCardRoot + filePath);
		if (!f.exists()) {
			SelreLorLogMng.getInstance().i(TAG,
					"readFileFromSDCard ,文件未找到，路径="+f.getAbsolutePath());
			return null;
		}
		StringBuffer sb = new StringBuffer();
		FileInputStream fis;
		try {
			fis = new FileInputStream(f);

			BufferedReader br = new BufferedReader(new InputStreamReader(fis));
			String line = new String();
			try {
				SelreLorLogMng.getInstance().i(TAG,
						"文件读取>>>");
				// readLine strips line terminators and lines are appended with nothing between
				// them, so a file holding "a" and "b" on two lines yields "ab".
				while ((line = br.readLine()) != null) {
					sb.append(line);
				}
				fis.close();
			} catch (IOException e1) {
				SelreLorLogMng.getInstance().i(TAG,
						"IOException:" + e1.getMessage());
				e1.printStackTrace();
			}
		} catch (FileNotFoundException e1) {
			SelreLorLogMng.getInstance().i(TAG,
					"FileNotFoundException" + e1.getMessage());
			e1.printStackTrace();
		}catch (Exception e) {
			SelreLorLogMng.getInstance().i(TAG,
					"Exception" + e.getMessage());
		}
		// Also reached after an I/O or other exception, in which case partial or empty text is
		// returned; null comes only from the three early checks.
		String content = new String(sb);
		SelreLorLogMng.getInstance().i(TAG,
				"content=" + content);
		return content;
	}
    /**
     * 判断是否首次安装
     * @param cx Context
     * @param newChannelName
     * @return 是否首次安装
     */
    public static boolean readIsFisrtInstall(Context cx,String newChannelName){
        boolean isFirstInstal = false;
        /***
         * SDCard 不可用时读取 SP 值，不等于渠道号则为首次安装
         * SDCard 可用时判断文件里面的值是否与渠道号一致，一致则证明不是首次安装
         */
        if(!Environment.getExternalStorageState().equals(
                Environment.MEDIA_MOUNTED)) {
            Context context = cx;
            SharedPreferences firstInstalState = context.getSharedPreferences(SP_ACC_HISTORY,
                    context.MODE_PRIVATE);
            // A missing key reads as an empty string, which differs from any non-empty channel
            // name and so counts as a first install.
            String fileContent = firstInstalState.getString(KEY_ACC_HISTORY, "");
            if(!fileContent.equals(newChannelName)){
                SelreLorLogMng.getInstance().i(
                        TAG,
                        "channerName="+newChannelName);
                SelreLorLogMng.getInstance().i(TAG,
                        "fileContent=" + fileContent);
                SelreLorLogMng.getInstance().i(TAG,
                        "渠道号不一致，是首次安装");
                isFirstInstal = true;
            }else {
                isFirstInstal = false;
            }
        }else{
            String fileContent = readFileFromSDCard(cx, ACC_HISTORY_FILE_NAME);
            // An empty or missing file counts as a first install. Otherwise containment is tested
            // both ways: with stored "abc", a channel "abc_1" or "ab" is not a first install,
            // while "xyz" is. An empty channel name with non-empty stored text is also not a first
            // install.
            if(TextUtils.isEmpty(fileContent)){
                isFirstInstal = true;
            }else if(!TextUtils.isEmpty(newChannelName) && !newChannelName.contains(fileContent) && !fileContent.contains(newChannelName)){
                SelreLorLogMng.getInstance().i(
                        TAG,
                        "channerName="+newChannelName);
                SelreLorLogMng.getInstance().i(TAG,
                        "fileContent=" + fileContent);
                SelreLorLogMng.getInstance().i(TAG,
                        "渠道号不一致，是首次安装");
                isFirstInstal = true;
            }else{
                isFirstInstal = false;
            }

        }
        return isFirstInstal;
    }

	/** Reads the files this class writes, which hold only strings: any class in a file is refused. */
	private static class StringObjectInputStream extends ObjectInputStream {
		StringObjectInputStream(File file) throws IOException {
			super(new FileInputStream(file));
		}

		/**
		 * A serialized String is written as a string record with no class descriptor, so
		 * readObject returns it without calling this method. Any record that names a class fails
		 * here with InvalidClassException, an IOException that the callers catch, which leaves
		 * their result null.
		 */
		@Override
		protected Class<?> resolveClass(ObjectStreamClass desc)
				throws IOException, ClassNotFoundException {
			throw new InvalidClassException(desc.getName(),
					"only string content is expected");
		}

		@Override
		protected Class<?> resolveProxyClass(String[] interfaces)
				throws IOException, ClassNotFoundException {
			throw new InvalidClassException("proxy",
					"only string content is expected");
		}
	}

	/**
	 * Finds the file saveHttpDataToSDCard wrote for the same key by recomputing md5 of the key
	 * under the cache folder; a missing file, a stream error or a refused class all give null.
	 */
	public static Object readJsonFromSDCard(String key) {
		File file = new File(CACHE_HTTPRESPONSE_PATH + md5(key));
		if (!file.exists()) {
			return null;
		}
		Object isRep = null;
		ObjectInputStream ois = null;
		try {
			ois = new StringObjectInputStream(file);
			isRep = ois.readObject();
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (StreamCorruptedException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} catch (ClassNotFoundException e) {
			e.printStackTrace();
		} finally {
			try {
				if (ois != null)
					ois.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		return isRep;
	}

	/**
	 * filePath and fileName are joined without a separator, so filePath must end with one, as in
	 * "/data/cache/" plus "item"; reading goes through the same string-only stream as the cache
	 * reader.
	 */
	public static Object readObjectFromSDCard(String filePath, String fileName) {
		File file = new File(filePath + fileName);
		if (file.exists()) {
			Object obj = null;
			ObjectInputStream ois = null;
			try {
				ois = new StringObjectInputStream(file);
				obj = ois.readObject();
			} catch (FileNotFoundException e) {
				e.printStackTrace();
			} catch (StreamCorruptedException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			} catch (ClassNotFoundException e) {
				e.printStackTrace();
			} finally {
				try {
					if (ois != null)
						ois.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
			return obj;
		}
		return null;
	}

	/*
	 * 存储渠道号到本地
	 */
	public static void saveChannelCode(Context context, String value) {
		if (TextUtils.isEmpty(value)) {
			return;
		}
		TelephonyManager tm = (TelephonyManager) context
				.getSystemService(Context.TELEPHONY_SERVICE);
		// The fixed string built from the letter constants is hashed into key1Str, the middle part
		// of the stored record.
		String data = KEY_VALUE_1 + KEY_VALUE_2 + KEY_VALUE_3 + KEY_VALUE_4
				+ KEY_VALUE_5 + KEY_VALUE_6 + KEY_VALUE_1 + KEY_VALUE_2
				+ KEY_VALUE_3 + KEY_VALUE_4 + KEY_VALUE_5 + KEY_VALUE_6
				+ KEY_VALUE_1 + KEY_VALUE_2 + KEY_VALUE_3 + KEY_VALUE_4
				+ KEY_VALUE_5 + KEY_VALUE_6 + KEY_VALUE_1 + KEY_VALUE_2
				+ KEY_VALUE_3 + KEY_VALUE_4 + KEY_VALUE_5 + KEY_VALUE_6;
		String key1Str = MD5.hexdigest(data);
		// A null device id is concatenated as the text "null"; this hash depends on both the
		// channel value and this device's id.
		String code = value + tm.getDeviceId();
		byte[] codes = code.getBytes();
		String realCode = MD5.hexdigest(codes);
		codes = value.getBytes();
		String content = Base64Util.encode(codes);
        File f = new File(CHANNEL_FILE_NAME);
        if(f.exists()){
            f.delete();
        }
		// The record is the hash of value plus device id, then key1Str, then the Base64 of the
		// plain value, written relative to the storage root.
		writeFileToSDCard(CHANNEL_FILE_NAME, realCode + key1Str + content);
	}

	public static String toHexString(byte[] b) {
		StringBuilder sb = new StringBuilder(b.length * 2);
		for (int i = 0; i < b.length; i++) {
			// Each byte is masked before shifting, which drops the sign extension of negative
			// bytes: for -1 (0xff) both nibbles are 15, giving "ff", and 0x3a gives "3a".
			sb.append(HEX_DIGITS[(b[i] & 0xf0) >>> 4]);
			sb.append(HEX_DIGITS[b[i] & 0x0f]);
		}
		return sb.toString();
	}

	/**
	 * Indexed by a 4-bit value from 0 to 15, so every lookup in toHexString stays in range.
	 */
	private static final char HEX_DIGITS[] = { '0', '1', '2', '3', '4', '5',
			'6', '7', '8', '9', 'a', 'b', 'c', 'd', 'e', 'f' };

	/**
	 * 写文件到SDCard
	 *
	 * @param filePath
	 *            相对于SDCard根目录的路径
	 * @param content
	 */
	public static void writeFileToSDCard(String filePath, String content) {
		// An empty content string is accepted and produces an empty file; only null content or an
		// empty path is refused.
		if (TextUtils.isEmpty(filePath) || content == null) {
			SelreLorLogMng.getInstance().e(
					TAG,
					"writeFileToSDCard error,filePath=" + filePath
							+ ",text=" + content);
			return;
		}

		if (!Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED)) {
			SelreLorLogMng.getInstance().e(
					TAG,
					"writeFileToSDCard error,getExternalStorageState="
							+ Environment.getExternalStorageState());
			return;
		}

		String SDCardRoot = Environment.getExternalStorageDirectory() + "/";
		File f = new File(SDCardRoot + filePath);

		FileOutputStream fos;
		try {
			// FileOutputStream truncates an existing file, so each call replaces the content; the
			// parent folder must already exist, or FileNotFoundException is logged and nothing is
			// written.
			fos = new FileOutputStream(f);

			fos.write(content.getBytes());
			SelreLorLogMng.getInstance().i(
					TAG,
					"writeFileToSDCard ，路径=" + f.getAbsolutePath() + "\n"
							+ "content=" + content);
			fos.close();
		} catch (FileNotFoundException e) {
			SelreLorLogMng.getInstance().i(TAG,
					"FileNotFoundException:" + e.getMessage());
		} catch (IOException e1) {
			SelreLorLogMng.getInstance().i(TAG,
					"IOException:" + e1.getMessage());
			e1.printStackTrace();
		}catch (Exception e){
			SelreLorLogMng.getInstance().i(TAG,
					"Exception:" + e.getMessage());
		}
	}

    /**
     * SDCard 不可用时写到SP，否则写文件到SDCard
     * @param cx Context
     * @param content 要写的内容
     */
    public static void writeFirstInstallState(Context cx,String content){
        SelreLorLogMng.getInstance().i(
                TAG,
                "writeFirstInstallState,"+"channerName="+content);
        // Uses the same mount test as readIsFisrtInstall, so a later read looks in the store this
        // call wrote to.
        if(!Environment.getExternalStorageState().equals(
                Environment.MEDIA_MOUNTED)){
            Context context = cx;
            SharedPreferences.Editor accHistoryEditor = context
                    .getSharedPreferences(SP_ACC_HISTORY,
                            Context.MODE_PRIVATE).edit();
            accHistoryEditor.putString(KEY_ACC_HISTORY,
                    content);
            accHistoryEditor.commit();
        }else{
            writeFileToSDCard(ACC_HISTORY_FILE_NAME, content);
        }
    }
	public static String saveHttpDataToSDCard(Context context, String keyStr,
			String value) {
		// Outcomes are reported only as these status texts, never by exception.
		if (sdCardMounted()!=true) {
			return "Memory card not found";
		} else if (keyStr != null && value != null) {
			ObjectOutputStream out = null;
			try {
				// Create sdcard absolute path folder
				File cacheFilePath = new File(CACHE_HTTPRESPONSE_PATH);
				if (!cacheFilePath.exists()) {
					if (!cacheFilePath.mkdirs()) {
					}
				}
				// The file name is the hex md5 of keyStr, which readJsonFromSDCard recomputes to
				// find the file.
				File cacheFile = new File(cacheFilePath, md5(keyStr));
				if (cacheFile.exists()) {
					cacheFile.delete();
				}

				out = new ObjectOutputStream(new FileOutputStream(cacheFile));
				out.writeObject(value);

			} catch (FileNotFoundException e) {
				e.printStackTrace();
				return "Save failed";
			} catch (IOException e) {
				e.printStackTrace();
				return "Save failed";
			} catch (Exception e) {
				e.printStackTrace();
				return "Save failed";
			} finally {
				// A failing flush or close returns "Save failed" from here, overriding whatever
				// result the try block reached.
				try {
					if (out != null) {
						out.flush();
						out.close();
					}
				} catch (IOException e) {
					e.printStackTrace();
					return "Save failed";
				}
			}
			return "Save successfully";
		} else {
			return "invalid params";
		}
	}

	public static boolean sdCardMounted() {
		// Only the exact mounted state passes; any other state, including read-only, returns
		// false.
		String state = Environment.getExternalStorageState();
		return state.equals(Environment.MEDIA_MOUNTED)
				&& !state.equals(Environment.MEDIA_MOUNTED_READ_ONLY);
	}

	/**
	 * 将输入流转换为 byte[]
	 */
	public static byte[] stream2Bytes(InputStream is) throws IOException {
		// Reads in 1024-byte chunks until end of stream and leaves the stream open, so closing it
		// is left to the caller; an IOException from read propagates.
		ByteArrayOutputStream output = new ByteArrayOutputStream();
		byte[] buffer = new byte[1024];
		int n = 0;
		while (-1 != (n = is.read(buffer, 0, buffer.length))) {
			output.write(buffer, 0, n);
		}
		output.flush();
		return output.toByteArray();
	}

	/**
	 * 解压zip文件 。
	 *
	 * @param zipFile
	 *            要解压的压缩文件 。
	 * @param dirPath
	 *            zip文件解压的路径 。
	 * @return int 解压成功，返回1；失败，返回-1;
	 */
	public static int upZipFile(File zipFile, String dirPath) {
		// Stays -1 unless the whole entry loop finishes; after a failure midway, entries already
		// written stay on disk.
		int flag = -1;
		File dir = new File(dirPath);
		// 如果此文件夹不存在。则建立此目录
		if (dir.exists() == false) {
			dir.mkdirs();
		}
		ZipFile zf = null;
		try {
			zf = new ZipFile(zipFile);
			// The trailing separator makes the prefix test match only paths inside dir, not a
			// sibling such as "out2" when dir is "out".
			String dirCanonicalPath = dir.getCanonicalPath() + File.separator;
			for (Enumeration entries = zf.entries(); entries.hasMoreElements();) {
				ZipEntry entry = ((ZipEntry) entries.nextElement());
				// Entries whose names end in the separator are directory records and are skipped;
				// folders are created from each file's parent instead.
				if (!entry.getName().endsWith(File.separator)) {
					InputStream in = zf.getInputStream(entry);
					String str = dirPath + File.separator + entry.getName();
					str = new String(str.getBytes("UTF-8"), "UTF-8");

					// Canonicalizing resolves ".." parts, so an entry named "../x" lands outside
					// dir and is closed and skipped without failing the extraction.
					File desFile = new File(str);
					// 跳过解压到目标目录之外的条目
					if (!desFile.getCanonicalPath().startsWith(dirCanonicalPath)) {
						in.close();
						continue;
					}
					if (!desFile.exists()) {
						File fileParentDir = desFile.getParentFile();
						if (!fileParentDir.exists()) {
							fileParentDir.mkdirs();
						}
						desFile.createNewFile();
					}
					// Existing files are overwritten. The finally closes both streams even when a
					// copy fails, and that IOException then ends the loop with -1.
					OutputStream out = new FileOutputStream(desFile);
					try {
						byte buffer[] = new byte[1024 * 1024];
						int realLength;
						while ((realLength = in.read(buffer)) > 0) {
							out.write(buffer, 0, realLength);
						}
					} finally {
						in.close();
						out.close();
					}
				}
			}
			flag = 1;
		} catch (ZipException e) {
			flag = -1;

		} catch (IOException e) {
			flag = -1;
		} finally {
			if (zf != null) {
				try {
					zf.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		return flag;
	}
}
