/*
 * Downloads an APK from a URL into an external-storage folder, shows progress in two views through
 * a main-thread Handler, and installs it only if it carries the same package name and signatures
 * as the running app. check or the update dialog calls downloadTheFile, which derives the file
 * name and starts a thread that empties the folder and runs doDownloadTheFile. The download thread
 * writes length and totalLength and posts message 1 for each chunk; the handler reads them to draw
 * progress. Any exception on that thread posts message 2, which opens a dialog whose OK button
 * finishes the activity.
 */
package com.jm.android.selrelor.tools;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.webkit.URLUtil;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.jm.android.selrelor.SelreLorProject;
import com.jm.android.selrelor.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;
import java.util.Arrays;

public class UpdateAPK {
	private static final String TAG = "AutoUpdate";
	public Activity activity = null;
	public String strURL;
	public int versionCode = 0;
	public String versionName = "";
	private String currentTempFilePath = "";
	private String fileEx = "";
	private String fileNa = "";
	private ProgressDialog dialog;
	String cacheFilePath;
	ProgressBar progressBar;
	TextView num;
	long totalLength;
	long length;
	Button updateButton;
	/**
	 * The progress views are looked up in the activity's current layout; if it lacks
	 * loading_progress or loading_text they are null and message 1 cannot draw.
	 */
	public UpdateAPK(Activity context, String strURL) {
		this.activity = context;
		progressBar = (ProgressBar)activity.findViewById(R.id.loading_progress);
		num = (TextView)activity.findViewById(R.id.loading_text);
		this.strURL = strURL;

		cacheFilePath = Environment.getExternalStorageDirectory() + "/exampleshop/apk/";
	}

	/**
	 * A URL that URLUtil does not accept as a network URL finishes the activity and returns
	 * quietly instead of throwing.
	 */
	final void doDownloadTheFile(String strFileName) throws IOException {
		URLConnection urlcon = null;
		InputStream is = null;
		try {
		if (URLUtil.isNetworkUrl(strFileName)) {
			URL url = new URL(strFileName);
			urlcon = url.openConnection();
			urlcon.setDoInput(true);
			urlcon.connect();
			is = urlcon.getInputStream();
			totalLength = urlcon.getContentLength();
			// Fallback size used when the server sends no content length.
			if(totalLength < 0){
				totalLength = 1887437L;
			}
		} else {
			activity.finish();
			return;
		}

		if (is == null) {
			throw new RuntimeException("stream is null");
		}
		File save_path = new File(cacheFilePath);
		if (!save_path.exists()) {
			save_path.mkdirs();
		}
		// Uses fileNa, which downloadTheFile sets before it starts the download thread.
		File myTempFile = new File(cacheFilePath + fileNa);
		currentTempFilePath = myTempFile.getAbsolutePath();
		FileOutputStream fos = new FileOutputStream(myTempFile);
		try {
		// Copies in 1 KB chunks until read returns -1 at end of stream.
		byte buf[] = new byte[1024];
		do {
			int numread = is.read(buf);
			if (numread <= 0) {
				break;
			}
			fos.write(buf, 0, numread);
			// Progress comes from the file's size on disk after each write, and one message 1 is
			// posted for every chunk.
			length = myTempFile.length();
			handler.sendMessage(handler.obtainMessage(1));
		} while (true);
		} finally {
			fos.close();
		}
		// Checked only after fos is closed so the whole archive is on disk; a mismatch deletes the
		// file and throws, which the caller's catch turns into message 2.
		if (!hasSameSignature(myTempFile)) {
			myTempFile.delete();
			try {
				is.close();
			} catch (Exception ex) {
				// ignored
			}
			throw new IOException("package signature mismatch");
		}
		openFile(myTempFile);
		} finally {
			if (is != null) {
				try {
					is.close();
				} catch (Exception ex) {
					// ignored
				}
			}
		}

	}

	final void downloadTheFile(final String strFileName) {
		// Both names come from strURL, not from the argument; for ".../shop.APK", fileEx is "apk"
		// and fileNa is "shop.APK".
		fileEx = strURL.substring(strURL.lastIndexOf(".") + 1, strURL.length())
				.toLowerCase();
		fileNa = strURL.substring(strURL.lastIndexOf("/") + 1, strURL.length());
		try {
			new Thread(new Runnable() {
				public void run() {
					try {
				        new Tools();
						// Empties the cache folder before each download, so only one APK is kept
						// there.
						Tools.deleteAllFiles(cacheFilePath);
						doDownloadTheFile(strFileName);
					} catch (Exception ex) {
						// The failure dialog is only requested while the activity is not
						// finishing, so no dialog is shown on a closing window.
						if(!activity.isFinishing()){
						handler.sendEmptyMessage(2);}
						SelreLorLogMng.getInstance().e(TAG, ex.getMessage());
					}
				}
			}).start();
		} catch (Exception e) {
			e.printStackTrace();
			activity.finish();
		}

	}

	private String getMIMEType(File f) {
		// The installer MIME type is fixed whatever the file is.
		return "application/vnd.android.package-archive";
	}

	/**
	 * False when the archive cannot be parsed, has no signatures, or the running package is not
	 * found; true only when the package name matches and both signature arrays are equal element
	 * by element in the same order.
	 */
	private boolean hasSameSignature(File f) {
		PackageManager manager = activity.getPackageManager();
		PackageInfo archive = manager.getPackageArchiveInfo(f.getAbsolutePath(),
				PackageManager.GET_SIGNATURES);
		if (archive == null || archive.signatures == null
				|| archive.signatures.length == 0) {
			return false;
		}
		try {
			PackageInfo installed = manager.getPackageInfo(
					activity.getPackageName(), PackageManager.GET_SIGNATURES);
			return activity.getPackageName().equals(archive.packageName)
					&& Arrays.equals(installed.signatures, archive.signatures);
		} catch (PackageManager.NameNotFoundException e) {
			return false;
		}
	}

	/**
	 * No active network, a disconnected one, or any exception while checking gives false.
	 */
	public static boolean isNetworkAvailable(Context context) {
		try {
			ConnectivityManager cm = (ConnectivityManager) context
					.getSystemService(Context.CONNECTIVITY_SERVICE);

			NetworkInfo info = cm.getActiveNetworkInfo();
			if (info != null && info.isConnected()) {
				return true;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		return false;
	}

	private void openFile(File f) {
		Intent intent = new Intent();
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.setAction(android.content.Intent.ACTION_VIEW);
		String type = this.getMIMEType(f);
		intent.putExtra("loadapk", "loadapk");
		// Set before the installer starts, so other code can see that the update was handled.
		SelreLorProject.updateHandled = true;
		intent.setDataAndType(Uri.fromFile(f), type);
		activity.startActivity(intent);
		activity.finish();
	}

	/**
	 * Without a network this does nothing and shows no message.
	 */
	public void check() {
		if (isNetworkAvailable(activity)) {
			downloadTheFile(strURL);
		}
	}

	public void delFile() {
		File file = new File(currentTempFilePath);
		if (file.exists()) {
			file.delete();
		}
	}

	/**
	 * If the package is not found, versionCode and versionName keep their defaults of 0 and "".
	 */
	public void getCurrentVersion() {
		try {
        	PackageManager manager = activity.getPackageManager();
			PackageInfo info = manager.getPackageInfo(activity.getPackageName(),
					0);
			versionCode = info.versionCode;
			versionName = info.versionName;			
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}

	}

	/**
	 * A Handler made with no arguments binds to the constructing thread's Looper, so the UpdateAPK
	 * must be built on the UI thread for the view updates to be legal.
	 */
	final Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			if (msg.what == 1) {
				// Integer percentage: length 524288 of totalLength 1048576 gives 50, shown as "50%
				// 512.00KB/1024.00KB".
				progressBar.setProgress((int) (length * 100 / totalLength));
				num.setText(length * 100 / totalLength
						+ "%"
						+ "  "
						+ String.format("%1$04.2f", (float) length / 1024)
						+ "KB/"
						+ String.format("%1$04.2f", (float) totalLength / 1024)
						+ "KB");
			} else if (msg.what == 2) {
				if(!activity.isFinishing()){
				SelreLorProject.updateHandled = true;
				tipsDialog();}
				return;
			}
		}
	};

	public void showUpdateDialog() {
		new AlertDialog.Builder(activity)
				.setTitle("Title")
				.setIcon(2130837587)
				.setMessage("Update or not?")
				.setPositiveButton("Update",
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,
									int whichButton) {
								downloadTheFile(strURL);
							}
						})
				.setNegativeButton("Cancel",
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,
									int whichButton) {
								dialog.cancel();
							}
						}).show();
	}

	public void showWaitDialog() {
		dialog = new ProgressDialog(activity);
		dialog.setMessage("Waitting for update...");
		dialog.setIndeterminate(true);
		dialog.setCancelable(true);
		dialog.show();
	}

	
	public void tipsDialog() {
		// Pressing OK finishes the activity, so a failed download ends the screen.
		new AlertDialog.Builder(activity).setTitle("小美提示").setMessage("下载安装包异常？")
				.setPositiveButton("确定", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int whichButton) {
						activity.finish();
					}
				}).show();

	}
}
