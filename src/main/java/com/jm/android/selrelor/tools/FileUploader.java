/*
 * Uploads one local file to the file service in steps driven by asynchronous VdFileApi calls.
 * uploadFile checks the path, network and size, then initUpload requests a token with the file
 * name, size and user id. Each VdFileApi call is given a callback object built with this instance,
 * and the package-private fields (uploadToken, resumeOffset, uploadId, sessionId) are read here
 * but never assigned in this class except by reset. uploadChunk sends the bytes from resumeOffset
 * to the next chunk boundary, and completeUpload queries the task status once a session exists.
 * Progress and failure reach the caller through the UploadListener.
 */
package com.jm.android.selrelor.tools;

import android.content.Context;
import android.os.Environment;
import android.os.Handler;
import android.text.TextUtils;

import com.jm.android.selrelor.api.VdFileApi;
import com.jm.android.selrelor.handler.JMVDFileHandler;
import com.jm.android.selrelor.social.common.SocialConfigManager;
import com.jm.android.jumeisdk.AppPreferences;
import com.jm.android.jumeisdk.LoginHelper;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

public class FileUploader {
	private AppPreferences settings;
	private Context context;
	private String userId;
	private File file;
	private String fileName;
	String filePath;
	private String folderPath;
	UploadListener listener;
	/**
	 * Static, so it applies to every uploader; when true, uploadFile returns off wifi without
	 * telling the listener.
	 */
	public static boolean wifiOnly = false;
	/**
	 * 10 MiB, that is 10,485,760 bytes; chunks end on multiples of this value.
	 */
	public static long maxChunkSize = 1024 * 1024 * 10;
	public static int retryCount = 3;
	public static int maxRetries = 5;
	public static int requestTimeoutMs = 2000;
	private long fileSize;

	String uploadId;
	String sessionId;
	String uploadToken;

	/**
	 * -1 until uploadChunk reports a position; reset puts it back to -1.
	 */
	long offset = -1;
	/**
	 * Must lie in [0, fileSize] for uploadChunk to send anything; any other value makes it return
	 * silently.
	 */
	long resumeOffset = -1;
	int[] chunkOffsets;
	int totalChunks;
	int sentChunks;
	int failCount = 0;
	String[] uploadPaths;

	//缓存地址
	public static String cachePath = "/exampleco/frame/cache/temp";

	static final String TAG = FileUploader.class.getSimpleName();

	public static interface UploadListener {
		void onFailure();

		void onProgress(long transferred, long total);

		void onSuccess(String uploadId);

		void onError(String err, int errCode);
	}

	Handler handler = new TaskMessageHandler(this);

	public FileUploader(Context context) {
		this.context = context;
		settings = AppPreferences.getInstance(context);
	}

	public void setListener(UploadListener listener) {
		this.listener = listener;
	}

	/**
	 * Does nothing while sessionId is empty, so the status query needs a session first.
	 */
	final void completeUpload() {
		if (!TextUtils.isEmpty(sessionId)) {
			VdFileApi.queryTaskStatus(context, new StatusQueryCallback(this), new JMVDFileHandler(4), sessionId);
		}
	}

	final void initUpload() {
		// If no user id can be found, onFailure is the only signal and no token is requested.
		if (TextUtils.isEmpty(userId)) {
			userId = SocialConfigManager.getInstance().getSocialUser(context).uid;
			if (TextUtils.isEmpty(userId)) {
				if (null != listener) {
					listener.onFailure();
				}
				return;
			}
		}
		Map<String, String> params = new HashMap();
		params.put("filename", fileName);
		params.put("size", String.valueOf(fileSize));
		params.put("user", userId);
		// Sends no content; the callback built with this instance receives the token reply.
		VdFileApi.getToken(context, new TokenCallback(this), new JMVDFileHandler(0), params);

	}

	/**
	 * Only these four fields are cleared; uploadToken, resumeOffset and the file fields keep their
	 * old values until they are overwritten.
	 */
	private void reset() {
		uploadId = null;
		sessionId = null;
		offset = -1;
		failCount = 0;
	}

	public void uploadFile(String filePath) {
		reset();
		if (!TextUtils.isEmpty(filePath)) {
			this.filePath = filePath;
			file = new File(filePath);
			if (file.exists()) {
				// With no network, onFailure fires before returning. The wifi-only check below
				// returns without any listener call.
				if (!LoginHelper.isNetworkAvailable(context)) {
					if (null != listener) {
						listener.onFailure();
					}
					ToolsBaseHelper.error(TAG, "网络错误!");
					return;
				}
				if (wifiOnly && !LoginHelper.isWifi(context)) {
					ToolsBaseHelper.error(TAG, "非wifi环境!");
					return;
				}
				fileName = file.getName();
				// Drops the name and the separator before it, e.g. "/sdcard/a/b.mp4" gives index
				// 10, minus 1 is 9, so folderPath is "/sdcard/a".
				folderPath = filePath.substring(0, filePath.indexOf(fileName) - 1);
				fileSize = file.length();

				// An empty file stops here with no listener call.
				if (TextUtils.isEmpty(fileName) || TextUtils.isEmpty(folderPath) || fileSize <= 0) {
					return;
				}
				initUpload();
			}
		}
	}

	final void uploadChunk() {
		// A known uploadId counts as finished: progress jumps to fileSize and, if a session
		// exists, the status query follows.
		if (!TextUtils.isEmpty(uploadId)) {
			offset = fileSize;
			if (!TextUtils.isEmpty(sessionId)) {
				if (null != listener) {
					listener.onProgress(offset, fileSize);
				}
				completeUpload();
			}
			return;
		}

		if (resumeOffset > fileSize || resumeOffset < 0) {
			return;
		}

		offset = resumeOffset;

		if (null != listener) {
			listener.onProgress(offset, fileSize);
		}
		// Without mounted external storage nothing is sent and no listener call is made.
		if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
			// Ends the chunk at the next multiple of maxChunkSize: for resumeOffset 15,000,000,
			// 15,000,000 % 10,485,760 = 4,514,240, so chunkSize is 5,971,520 and the chunk ends at
			// 20,971,520; with a fileSize of 18,000,000 the clamp below cuts it to 3,000,000.
			long chunkSize = maxChunkSize - resumeOffset % maxChunkSize;
			if (chunkSize > fileSize - resumeOffset) {
				chunkSize = fileSize - resumeOffset;
			}
			try {
				if (file.exists()) {
					FileInputStream fis = new FileInputStream(file);
					byte[] b = new byte[(int) chunkSize];
					try {
						if (resumeOffset > 0) {
							fis.skip(resumeOffset);
						}
						fis.read(b);
					} finally {
						fis.close();
					}
					// ISO-8859-1 maps each byte to one char from 0 to 255, so the String carries
					// the raw bytes one for one.
					String content = new String(b, "ISO-8859-1");

					Map<String, String> params = new HashMap();
					params.put("token", uploadToken);
					params.put("filename", fileName);
					params.put("user", userId);
					// End is start plus length, e.g. "bytes 15000000-18000000/18000000" for the
					// clamped case above.
					params.put("content_range", "bytes " + resumeOffset + "-" + (chunkSize + resumeOffset) + "/" + fileSize);
					VdFileApi.uploadConfig(context, new StartPositionCallback(this), new JMVDFileHandler(2), params,
							content);
				}
			} catch (IOException e) {
				e.printStackTrace();
				// Read errors are the only failure reported from this method.
				if (null != listener) {
					listener.onFailure();
				}
			}
		}
	}

	final void queryUploadStatus() {
		// Passes only the token, with the callback that is built with this instance.
		VdFileApi.uploadFile(context, new ResumePositionCallback(this), new JMVDFileHandler(1), uploadToken);
	}

	void uploadBatch(String[] paths) {
		uploadPaths = paths;
		// Only 1 to 100 paths trigger the existence check; otherwise the paths are stored and no
		// request is made.
		if (uploadPaths != null && uploadPaths.length > 0 && uploadPaths.length <= 100) {
			VdFileApi.checkFilesExist(context, new FileIdsCallback(this), new JMVDFileHandler(5), paths);
		}
	}
}
