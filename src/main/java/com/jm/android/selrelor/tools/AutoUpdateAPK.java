/*
 * Downloads an APK with progress shown in a ProgressBar and TextView, then opens the package
 * installer and finishes the Activity. doAutoUpdate checks connectivity and calls downloadTheFile.
 * Its background thread first writes to selrelor/apk on external storage and, if that throws,
 * retries into the app's private files directory. Both download paths report through the Handler
 * using the what-codes below. Progress ticks read the shared currentLength and totalLength fields,
 * and errors show a dialog whose button finishes the Activity. DOWN_Complete installs the file at
 * currentTempFilePath. The object must be built on a thread with a Looper, since the handler field
 * binds to it.
 */
package com.jm.android.selrelor.tools;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.FileProvider;
import android.webkit.URLUtil;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.jm.android.selrelor.controls.SelreLorDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;

public class AutoUpdateAPK {
	private final String TAG = "AutoUpdateAPK";

	public Activity activity = null;

	public String strAPKURL = "";// APK服务器地址

	ProgressBar pbProgressBar;
	TextView tvProgressNum;
	/**
	 * Written by the download thread and read on the handler's thread to compute the percentage.
	 */
	long currentLength;
	long totalLength;
	
	String sFileName = "";
	
	/**
	 * Initial value only; downloadTheFile reassigns both paths before each attempt.
	 */
	String cacheFilePath;

	String currentTempFilePath = "";
	/**
	 * SUCCESS marks a progress tick, not the end of the download; DOWN_Complete marks the end.
	 */
	private final int SUCCESS = 1;
	
	private final int FAILURE = 2;
	// 网络不可用
	private final int NET_NotAvailable = 4;
	// 非法地址或者不存在
	private final int NET_NotWorkUrl = 5;
	// 文件长度获取有问题
	private final int FILE_LengthInvalid = 6;
	//退出当前Activity
	private final int Activity_Finish = 7;
	private final int DOWN_Complete = 8;

	public AutoUpdateAPK(Activity level, ProgressBar pbProgressBar,
			TextView tvProgressNum, String strAPKURL) {
		this.activity = level;
		this.pbProgressBar = pbProgressBar;
		this.tvProgressNum = tvProgressNum;
		this.strAPKURL = strAPKURL;
		cacheFilePath = Environment.getExternalStorageDirectory() +"/selrelor/apk/";
	}

	/**
	 * 完成下载文件到ROM
	 * 
	 * @throws IOException
	 * */
	final void doDownloadTheFileToROM(String ss) throws IOException {
		// A URL that is not http or https is reported as NET_NotWorkUrl, and nothing is downloaded
		// or installed.
		if (!URLUtil.isNetworkUrl(ss)) {
			handler.sendEmptyMessage(NET_NotWorkUrl);
		} else {
			URL myURL = new URL(ss);
			URLConnection conn = myURL.openConnection();
			conn.setDoInput(true);
			conn.connect();
			InputStream is = conn.getInputStream();
			// getContentLength gives -1 when the length is unknown or exceeds Integer.MAX_VALUE,
			// so such responses end with FILE_LengthInvalid.
			totalLength =  conn.getContentLength();
			FileOutputStream fos = null;
			// One finally closes the streams on every exit, including the invalid-length return
			// and an exception while opening the output file.
			try {
				if(totalLength < 1){
					handler.sendEmptyMessage(FILE_LengthInvalid);
					return;
				}
				if (is == null) {
					throw new RuntimeException("stream is null");
				}
				// cacheFilePath was set to the files directory before this call, and
				// openFileOutput writes sFileName into that same directory, so currentTempFilePath
				// names the written file.
				File myTempFile = new File(cacheFilePath);
				if(!myTempFile.exists()){
					myTempFile.mkdirs();
				}

				// from Android 7 a world-readable file is refused: the FileProvider lends the installer the private one
				fos = activity.openFileOutput(sFileName,
						Build.VERSION.SDK_INT >= Build.VERSION_CODES.N ? Context.MODE_PRIVATE : Context.MODE_WORLD_READABLE);

				// 把文件存入指定的目录
				byte[] buf = new byte[1024];
				// Counts bytes written; with a 1024-byte buffer each chunk sends one progress
				// message, e.g. 1024000 of 2048000 bytes shows 50%.
				currentLength = 0;
				while (true) {
					int numread = is.read(buf);
					// read returns -1 at end of stream; a return of 0 would also stop the loop.
					if (numread <= 0) {
						break;
					}
					fos.write(buf, 0, numread);
					currentLength += numread;
					// 更新进度
					handler.sendMessage(handler.obtainMessage(SUCCESS));
				}
			} finally {
				try {
					if (is != null) {
						is.close();
					}
					if (fos != null) {
						fos.close();
					}
				} catch (Exception ex) {
				}
			}

			// Reached only after a complete read without exception; the invalid-length return
			// skips it.
			handler.sendEmptyMessage(DOWN_Complete);
		}
	}

	/**
	 * 完成下载文件到SD卡
	 * 
	 * @throws IOException
	 * */
	final void doDownloadTheFileToSD(String ss) throws IOException {
		if (!URLUtil.isNetworkUrl(ss)) {
			handler.sendEmptyMessage(NET_NotWorkUrl);
		} else {
			URL myURL = new URL(ss);
			URLConnection conn = myURL.openConnection();
			conn.setDoInput(true);
			conn.connect();
			InputStream is = conn.getInputStream();
			totalLength =  conn.getContentLength();
			FileOutputStream fos = null;
			// One finally closes the streams on every exit, including the invalid-length return
			// and an exception while opening the output file.
			try {
				if(totalLength < 1){
					handler.sendEmptyMessage(FILE_LengthInvalid);
					return;
				}
				if (is == null) {
					throw new RuntimeException("stream is null");
				}

				File myTempFile = new File(cacheFilePath);
				if(!myTempFile.exists()){
					myTempFile.mkdirs();
				}
				// currentTempFilePath was built by downloadTheFile as cacheFilePath plus the URL's
				// last segment.
				myTempFile = new File(currentTempFilePath);
				fos = new FileOutputStream(myTempFile);
				// 把文件存入指定的目录
				byte[] buf = new byte[1024];
				while (true) {
					int numread = is.read(buf);
					if (numread <= 0) {
						break;
					}
					fos.write(buf, 0, numread);
					// 更新进度
					currentLength = myTempFile.length();
					handler.sendMessage(handler.obtainMessage(SUCCESS));
				}
			} finally {
				try {
					if (is != null) {
						is.close();
					}
					if (fos != null) {
						fos.close();
					}
				} catch (Exception ex) {
				}
			}
			
			handler.sendEmptyMessage(DOWN_Complete);
		}
	}

	/**
	 * 下载文件
	 * */
	private void downloadTheFile(String url) {
		// Takes the text after the last slash, including any query string; a URL ending in /x.apk
		// gives x.apk.
		sFileName = url.substring(url.lastIndexOf("/") + 1, url.length());
		try {
			new Thread(new Runnable() {
				public void run() {
					boolean bool;
					try {
						cacheFilePath = Environment.getExternalStorageDirectory() +"/selrelor/apk/";
						currentTempFilePath = cacheFilePath + sFileName;
						// Deletes any leftover file of the same name so the new download starts
						// empty.
						delFile(currentTempFilePath);
						doDownloadTheFileToSD(url);
						bool = true;
					} catch (Exception ex) {
						SelreLorLogMng.getInstance().e(TAG,
								ex.getMessage());
						bool = false;
					}
					// Any exception on the external-storage path, including a network IOException,
					// leads to a second full download into private storage.
					if (!bool) {
						try {
							cacheFilePath = activity.getFilesDir().getAbsolutePath() + "/";
							currentTempFilePath = cacheFilePath + sFileName;
							delFile(currentTempFilePath);
							doDownloadTheFileToROM(url);
						} catch (Exception e) {
							// The FAILURE dialog is skipped once the Activity is finishing.
							if(!activity.isFinishing())
								handler.sendEmptyMessage(FAILURE);

							SelreLorLogMng.getInstance().e(TAG,
									e.getMessage());
						}
					}
				}
			}).start();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Returns the APK MIME type whatever the file.
	 */
	private String getAPKMIMEType(File f) {
		String type = "application/vnd.android.package-archive";
		return type;
	}

	/**
	 * 安装APK
	 * */
	final void openFile(File f) {
		Intent intent = new Intent();
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.setAction(android.content.Intent.ACTION_VIEW);
		String type = getAPKMIMEType(f);
		intent.putExtra("loadapk", "loadapk");
		// 设置intent的data和Type属性
		Uri data;
		// From Android 7, file Uris cannot be handed to other apps, so a content Uri from the
		// FileProvider registered under the package name plus ".fileprovider" is used, with a read
		// grant for the installer.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
			intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
			data = FileProvider.getUriForFile(activity, activity.getPackageName() + ".fileprovider", f);
		} else {
			data = Uri.fromFile(f);
		}
		intent.setDataAndType(/* uri */data, type);
		activity.startActivity(intent);
	}

	/**
	 * 消息控制
	 * */
	final Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			if (msg.what == SUCCESS) {
				// Long arithmetic before the cast: 512 of 2048 bytes gives 512*100/2048 = 25;
				// totalLength is at least 1 here because the length check comes before any
				// SUCCESS.
				pbProgressBar.setProgress((int)(currentLength * 100 / totalLength));
				
				// For 512 of 2048 bytes this shows "25%  0.50KB/2.00KB".
				tvProgressNum.setText(currentLength * 100 / totalLength + "%  " +
						String.format("%1$04.2f", (float)(currentLength) / (float)(1024))+ "KB/" +
						String.format("%1$04.2f", (float)(totalLength) / (float)(1024))+ "KB");
			} else if (msg.what == FAILURE) {
				if(!activity.isFinishing()){
					showTipsDialog("下载安装包异常？");
				}
			} else if (msg.what == NET_NotAvailable) {
				if(!activity.isFinishing()){
					showTipsDialog("网络不可用,请检查网络连接!");
				}
			} else if (msg.what == NET_NotWorkUrl) {
				if(!activity.isFinishing()){
					showTipsDialog("非合法有效的apk下载地址!");
				}
			} else if (msg.what == FILE_LengthInvalid) {
				if(!activity.isFinishing()){
					showTipsDialog("服 务器回应的apk文件长度小于或等于0不合法!");
				}
			} else if (msg.what == Activity_Finish) {
				activity.finish();
			} else if (msg.what == DOWN_Complete) {
				// Points at the file from whichever attempt last set currentTempFilePath.
				File file = new File(currentTempFilePath);
				openFile(file);
				
				// The Activity is finished right after the installer is started.
				activity.finish();
			}
		}
	};
	
	/**
	 * Deletes only if the file exists; the result of delete is ignored.
	 */
	public void delFile(String filePath){
		File file = new File((filePath));
		if(file.exists()){
			
			file.delete();
		}
	}

	/**
	 * 方法 描述：执行自动更新 流程：1、判断网络是否可用 | 否->提示无可用链接，并退出. |是.执行下一步.
	 * */
	public void doAutoUpdate() {
		// 判断网络可用
		if (!isNetworkAvailable(activity)) {
			// Shows the no-network dialog; no download is started.
			handler.sendEmptyMessage(NET_NotAvailable);
		} else {
			downloadTheFile(strAPKURL);
		}
	}

	/**
	 * 方法 描述：判断网络可用
	 * 
	 * @param paramContext
	 * @return
	 */
	public boolean isNetworkAvailable(Context paramContext) {
		// Any exception while querying connectivity is treated as no network.
		try {
			NetworkInfo localNetworkInfo = ((ConnectivityManager) paramContext
					.getSystemService(Context.CONNECTIVITY_SERVICE))
					.getActiveNetworkInfo();
			if ((localNetworkInfo != null) && (localNetworkInfo.isConnected()))
				return true;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return false;
	}
	/**
	 * 提示对话框
	 * */
	public void showTipsDialog(String content) {
		// Every tip dialog finishes the Activity when its button is pressed, so each reported
		// error ends the update screen.
		SelreLorDialog dialog = new SelreLorDialog(activity,"小美提示",content,"确定",new SelreLorDialog.OnClickListener() {
			@Override
			public void onClick() {
				activity.finish();
			}
		},null ,null);
		dialog.show();
	}


}
