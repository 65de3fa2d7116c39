/*
 * Uploads a local video file to a file service in resumable chunks, driving each stage through a
 * Handler state machine keyed by message codes. startUpload checks the file and network,
 * requestToken obtains a token, requestStartOffset asks where to resume, and uploadChunk sends one
 * chunk aligned to chunkSize. Each chunk reply (message 6) carries the next offset, and once it
 * carries an upload URL, uploadChunk switches to polling queryUploadStatus until the process
 * status reaches 3. Network errors post failure codes that retry the stage within maxRetries or
 * maxOffsetRetries, while most server-side failures go straight to UploadListener.onServerError
 * and end the flow.
 */
package com.jm.android.selrelor.tools;

import android.annotation.SuppressLint;
import android.content.Context;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.os.ParcelFileDescriptor;
import android.text.TextUtils;

import com.jm.android.jmav.social.RspRequestListener;
import com.jm.android.selrelor.api.JmvdFileApi;
import com.jm.android.selrelor.baselib.video.PublishVideoEntity;
import com.jm.android.selrelor.handler.JMVDFileHandler;
import com.jm.android.selrelor.social.common.SocialEntryManager;
import com.jm.android.jumeisdk.SelreLorPreference;
import com.jm.android.jumeisdk.NetworkUtils2;
import com.jm.android.jumeisdk.newrequest.BaseJsonData;
import com.jm.android.jumeisdk.newrequest.JMNewError;
import com.jm.android.jumeisdk.newrequest.RequestResult;

import java.io.File;
import java.io.FileDescriptor;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

public class VideoUploader {
    private static final String logTag = VideoUploader.class.getSimpleName();

    /**
     * These static settings are shared by all instances; when wifiOnly is true, startUpload
     * returns without any request or listener call unless Wi-Fi is connected.
     */
    public static boolean wifiOnly = false;
    /**
     * 10 MiB (10,485,760 bytes); chunks end at multiples of this value, and it must fit in an int
     * because uploadChunk allocates each chunk as one byte array.
     */
    public static long chunkSize = 1024 * 1024 * 10;
    /**
     * Retry budget for the token, start-offset, upload-restart and file-id stages; with 3, a stage
     * is tried at most four times before onFailure.
     */
    public static int maxRetries = 3;
    /**
     * Budget used only by the status-query retry on message 7.
     */
    public static int maxOffsetRetries= 5;
    /**
     * Delay between status polls while the server reports a process status other than 3.
     */
    public static int notifyDelayMs = 2000;
    public static String tempCacheDir = "/selrelor/jmframe/cache/temp";

    /**
     * Offset last reported through onProgress; -1 until a chunk is prepared.
     */
    private long currentOffset = -1;
    /**
     * Byte offset the server says to continue from; -1 means unknown, and when start-offset
     * retries run out it goes back to -1, which makes a later chunk reply drop its continuation.
     */
    private long startOffset = -1;
    /**
     * One counter is shared by every stage except the upload restart (message 5), which uses
     * uploadRetryCount. Each success message sets it back to 0, so every stage gets its own budget
     * of retries.
     */
    private int retryCount = 0;
    /**
     * Counts whole-upload restarts after a chunk network error; resetState does not clear it, so
     * restarts from message 5 add up across startUpload calls until a chunk reply (message 6) or
     * exhaustion zeroes it.
     */
    private int uploadRetryCount = 0;
    /**
     * Status values from the last poll; processStatus 3 ends polling with onUploadSuccess.
     */
    private int processStatus;
    private int notifyStatus;
    private long fileSize;
    private String audioFileId;
    private String localFilePath;
    private String uploadUrl;
    private String token;
    private String taskId;
    private String fileName;
    private String fileDirPath;
    private String userId;
    private int[] fileIds;
    private File localFile;
    private Context context;
    private UploadListener listener;
    /**
     * Names of the last file-id query, kept so retries on messages 9 and 11 resend the same list.
     */
    private String[] queryIds;
    private  SelreLorPreference sdkInstance;
    private PublishVideoEntity videoEntity;

    @SuppressLint("HandlerLeak")
    private Handler messageHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Message codes: 0 and 1 token failure and success, 2 and 3 start-offset failure and
            // success, 4 token refresh, 5 chunk network error, 6 chunk accepted, 7 and 8 status
            // failure and success, 9 and 11 file-id failure, 10 file-id result, 13 scheduled poll.
            switch (msg.what) {
                case 0: //获取文件token失败
                    // retryCount is checked before it is incremented, so with maxRetries 3 the
                    // counts 0, 1 and 2 each trigger a retry, and the fourth failure, at count 3,
                    // reports onFailure and resets the counter.
                    if (retryCount < maxRetries) {
                        requestToken();
                        retryCount++;
                    } else {
                        if (null != listener) {
                            listener.onFailure();
                        }
                        ToolsHelper.error(logTag, "获取文件token重试次数超出上限!");
                        retryCount = 0;
                    }
                    break;
                case 1://获取文件token成功
                    // The request callback has already stored the token in the field, so msg.obj
                    // is not read here.
                    requestStartOffset();
                    retryCount = 0;
                    break;

                case 2://获取起始位置失败
                    if (retryCount < maxRetries) {
                        requestStartOffset();
                        retryCount++;
                    } else {
                        if (null != listener) {
                            listener.onFailure();
                        }
                        startOffset = -1;
                        ToolsHelper.error(logTag, "获取起始位置重试次数超出上限!");
                        retryCount = 0;
                    }
                    break;
                case 3://获取起始位置成功
                    currentOffset = startOffset;
                    uploadChunk();
                    retryCount = 0;
                    break;
                case 4://获取起始位置时需要重新获取token
                    // Posted when the start-offset request fails with code 1011; it asks for a
                    // fresh token without touching retryCount, and the new token comes back
                    // through message 1 to request the offset again.
                    requestToken();
                    break;

                case 5:
                    if (uploadRetryCount < maxRetries) {
                        // Restarts from the token step; startUpload calls resetState, which clears
                        // retryCount and uploadUrl, so the next chunk position comes from a fresh
                        // start-offset request.
                        startUpload(localFilePath);
                        uploadRetryCount++;
                    } else {
                        if (null != listener) {
                            listener.onFailure();
                        }
                        ToolsHelper.error(logTag, "上传文件重试次数超出上限!");
                        uploadRetryCount = 0;
                    }
                    break;
                case 6:
                    // A chunk reply supplies the next start offset and, once present, the upload
                    // URL, task id and audio file id; uploadChunk then either sends the chunk at
                    // the new offset or, with a URL set, moves to status polling.
                    JMVDFileHandler fileHandler = (JMVDFileHandler) msg.obj;
                    startOffset = fileHandler.getStart();
                    uploadUrl = fileHandler.getUrl();
                    taskId = fileHandler.getTaskId();
                    audioFileId = fileHandler.audioFileId;
                    uploadChunk();
                    retryCount = 0;
                    uploadRetryCount = 0;
                    break;
                case 7:
                    // Status-query network errors use the larger maxOffsetRetries budget.
                    if (retryCount < maxOffsetRetries) {
                        queryUploadStatus();
                        retryCount++;
                    } else {
                        if (null != listener) {
                            listener.onFailure();
                        }
                        ToolsHelper.error(logTag, "获取起始位置重试次数超出上限!");
                        retryCount = 0;
                    }
                    break;
                case 8:
                    JMVDFileHandler statusHandler = (JMVDFileHandler) msg.obj;
                    processStatus = statusHandler.getProcessStatus();
                    notifyStatus = statusHandler.getNotifyStatus();
                    retryCount = 0;
                    // While the status is not 3, message 13 polls again after notifyDelayMs; each
                    // successful poll resets retryCount, so only consecutive failures count toward
                    // maxOffsetRetries.
                    if (processStatus != 3) {//未到状态3时定时查询状态
                        messageHandler.sendEmptyMessageDelayed(13, notifyDelayMs);
                    } else {
                        // With status 3 but an empty uploadUrl, no listener callback is made.
                        if (null != listener && !TextUtils.isEmpty(uploadUrl)) {
                            listener.onUploadSuccess(uploadUrl, audioFileId);
                        }
                    }
                    break;
                case 9:
                case 11:
                    // Both codes retry queryFileIds with the names saved in queryIds.
                    if (retryCount < maxRetries) {
                        queryFileIds(queryIds);
                        retryCount++;
                    } else {
                        if (null != listener) {
                            listener.onFailure();
                        }
                        ToolsHelper.error(logTag, "获取起始位置重试次数超出上限!");
                        retryCount = 0;
                    }
                    break;
                case 10:
                    JMVDFileHandler queryFileHandler = (JMVDFileHandler) msg.obj;
                    // The ids are stored without any listener call.
                    fileIds = queryFileHandler.getFileIds();
                    break;
                case 13:
                    // Delayed poll scheduled by message 8.
                    queryUploadStatus();
                    break;
            }
        }
    };

    /**
     * Must run on a thread with a Looper, because the messageHandler field is created while the
     * object is constructed.
     */
    public VideoUploader(Context context) {
        this.context = context;
        sdkInstance = SelreLorPreference.getInstance(context);
    }

    /**
     * If the entity's mediaUriString is set, uploadChunk reads chunks through the content resolver
     * instead of localFile, and isOriginal adds the vaDefault command to each chunk request.
     */
    public VideoUploader(Context context, PublishVideoEntity video) {
        this(context);
        videoEntity = video;
    }

    public void setUploadListener(UploadListener listener) {
        this.listener = listener;
    }

    /**
     * Does nothing when taskId is empty; network errors post message 7 for a retry, replies post
     * message 8, and server failures are only reported through onServerError, which ends the
     * polling.
     */
    private void queryUploadStatus(){
        if (!TextUtils.isEmpty(taskId)) {
            JmvdFileApi.queryTaskStatus(context, new RspRequestListener() {
                @Override
                public void onError(JMNewError e) {
                    messageHandler.sendEmptyMessage(7);
                }

                @Override
                public void onFailed(RequestResult result) {
                    BaseJsonData jsonData = result.getRequestParams().getDefaultJsonData();
                    if (jsonData instanceof JMVDFileHandler) {
                        JMVDFileHandler handler = (JMVDFileHandler) jsonData;
                        int statusCode = handler.getRealCode();
                        String info = handler.getInfo();
                        if (null != listener) {
                            listener.onServerError(info, statusCode);
                        }
                    }

                }

                @Override
                public void onSuccess(RequestResult result) {
                    BaseJsonData jsonData = result.getRequestParams().getDefaultJsonData();
                    if (jsonData instanceof JMVDFileHandler) {
                        messageHandler.sendMessage(messageHandler.obtainMessage(8, jsonData));
                    }
                }
            }, new JMVDFileHandler(4), taskId);
        }
    }

    /**
     * The user id is looked up once and kept across uploads because resetState does not clear it;
     * an empty id fails the upload before any request is sent.
     */
    private void requestToken() {
        if (TextUtils.isEmpty(userId)) {
            userId = SocialEntryManager.getInstance().getUserInfo(context).uid;
            if (TextUtils.isEmpty(userId)) {
                if (null != listener) {
                    listener.onFailure();
                }
                return;
            }
        }
        Map<String, String> requestParam = new HashMap<String, String>();
        requestParam.put("filename", fileName);
        requestParam.put("size", String.valueOf(fileSize));
        requestParam.put("user", userId);
        // Network errors post message 0 for a retry; a server failure is only reported, and the
        // flow stops there.
        JmvdFileApi.sendFileQuery(context, new RspRequestListener() {
            @Override
            public void onError(JMNewError error) {
                messageHandler.sendEmptyMessage(0);
            }

            @Override
            public void onFailed(RequestResult result) {
                BaseJsonData jsonData = result.getRequestParams().getDefaultJsonData();
                if (jsonData instanceof JMVDFileHandler) {
                    JMVDFileHandler handler = (JMVDFileHandler) jsonData;
                    int statusCode = handler.getRealCode();
                    String info = handler.getInfo();
                    if (null != listener) {
                        listener.onServerError(info, statusCode);
                    }
                }
            }

            @Override
            public void onSuccess(RequestResult result) {
                BaseJsonData jsonData = result.getRequestParams().getDefaultJsonData();
                if (jsonData instanceof JMVDFileHandler) {
                    JMVDFileHandler handler = (JMVDFileHandler) jsonData;
                    token = handler.getToken();
                    // An empty token ends the upload without a retry, and nothing is logged or
                    // reported when no listener is set.
                    if (!TextUtils.isEmpty(token)) {
                        messageHandler.sendMessage(messageHandler.obtainMessage(1, token));
                    } else if (null != listener) {
                        ToolsHelper.error(logTag, "token为空");
                        listener.onFailure();
                    }
                }
            }
        }, new JMVDFileHandler(0), requestParam);
    }

    /**
     * 重置状态，包括已上传的大小，任务id等，为下一次上传做准备
     */
    private void resetState() {
        // A URL left over from the previous upload would make uploadChunk go straight to status
        // polling; startOffset, uploadRetryCount, token and userId are kept.
        uploadUrl = null;
        taskId = null;
        currentOffset = -1;
        retryCount = 0;
    }

    /**
     * Only the network check tells the listener; an empty path, a missing file, no Wi-Fi with
     * wifiOnly, or an empty name, directory or size returns silently.
     */
    public void startUpload(String filePath) {
        resetState();
        if (!TextUtils.isEmpty(filePath)) {
            localFilePath = filePath;
            localFile = new File(filePath);
            if (localFile.exists()) {
                if (!NetworkUtils2.isNetworkAvailable(context)) {
                    if (null != listener) {
                        listener.onFailure();
                    }
                    ToolsHelper.error(logTag, "网络错误!");
                    return;
                }
                if (wifiOnly && !NetworkUtils2.isWifiConnected(context)) {
                    ToolsHelper.error(logTag, "非wifi环境!");
                    return;
                }
                fileName = localFile.getName();
                // Takes the text before the first occurrence of the name, minus the separator: for
                // "/sdcard/v/a.mp4", indexOf gives 10 and the directory is "/sdcard/v"; a file
                // directly under "/" gives an empty directory, and no request is sent.
                fileDirPath = filePath.substring(0, filePath.indexOf(fileName) - 1);
                fileSize = localFile.length();
                if (!TextUtils.isEmpty(fileName) && !TextUtils.isEmpty(fileDirPath) && fileSize > 0)
                    requestToken();
            }
        }
    }

    private void uploadChunk() {
        if (!TextUtils.isEmpty(uploadUrl)) {
            // A set uploadUrl is treated as completion: progress is reported as fileSize of
            // fileSize and status polling starts; without a taskId nothing further happens.
            currentOffset = fileSize;
            if (!TextUtils.isEmpty(taskId)) {
                if (null != listener) {
                    listener.onProgress(currentOffset, fileSize);
                }
                queryUploadStatus();
            }
            return;
        }

        // An offset outside 0..fileSize, or external storage that is not mounted, returns without
        // any request or listener call.
        if (startOffset <= fileSize && startOffset >= 0) {
            currentOffset = startOffset;
            if (null != listener) {
                listener.onProgress(currentOffset, fileSize);
            }
            String sdCardState = Environment.getExternalStorageState();
            long uploadSize = 0;
            if (Environment.MEDIA_MOUNTED.equals(sdCardState)) {
                // The chunk runs to the next multiple of chunkSize or to the end of the file:
                // startOffset 15,000,000 leaves 15,000,000 % 10,485,760 = 4,514,240, so
                // bytesToWrite is 5,971,520; with fileSize 18,000,000 only 3,000,000 remain, and
                // that becomes uploadSize.
                long bytesToWrite = chunkSize - (startOffset % chunkSize);
                // When startOffset equals fileSize, uploadSize is 0 and an empty chunk is sent.
                if (bytesToWrite > (fileSize - startOffset)) {
                    uploadSize = fileSize - startOffset;
                } else {
                    uploadSize = bytesToWrite;
                }
                FileInputStream inputReader = null;
                ParcelFileDescriptor descriptor = null;
                try {
                    if (localFile.exists()) {
                        // localFile.exists() is still required when reading through the content
                        // URI; a null descriptor returns with no request and no listener call.
                        if (videoEntity != null && !TextUtils.isEmpty(videoEntity.mediaUriString)) {
                            descriptor = context.getContentResolver().openFileDescriptor(Uri.parse(
                                    videoEntity.mediaUriString), "r");
                            if (descriptor != null) {
                                FileDescriptor fileDescriptor = descriptor.getFileDescriptor();
                                inputReader = new FileInputStream(fileDescriptor);
                            } else {
                                return;
                            }
                        } else {
                            inputReader = new FileInputStream(localFile);
                        }

                        long skipped = 0;
                        // skip may move fewer bytes than asked, or none; on 0, a single read tells
                        // end of file (throw) apart from a stalled skip (count one byte and go
                        // on).
                        while (skipped < startOffset) {
                            long n = inputReader.skip(startOffset - skipped);
                            if (n <= 0) {
                                if (inputReader.read() < 0)
                                    throw new IOException("unexpected end of file");
                                n = 1;
                            }
                            skipped += n;
                        }
                        // The cast keeps the value because uploadSize never exceeds chunkSize, as
                        // long as chunkSize fits in an int.
                        byte[] buffer = new byte[(int) uploadSize];
                        int filled = 0;
                        // read can return fewer bytes than asked, so the loop fills the whole
                        // chunk; a file shorter than fileSize throws and ends in onFailure.
                        while (filled < buffer.length) {
                            int n = inputReader.read(buffer, filled, buffer.length - filled);
                            if (n < 0)
                                throw new IOException("unexpected end of file");
                            filled += n;
                        }
                        // ISO-8859-1 maps each byte 0–255 to one char, so the string carries the
                        // chunk's bytes unchanged and its length equals uploadSize.
                        final String content = new String(buffer, "ISO-8859-1");

                        Map<String, String> extraParam = new HashMap<String, String>();
                        extraParam.put("token", token);
                        extraParam.put("filename", fileName);
                        extraParam.put("user", userId);
                        // For the example above this sends "bytes 15000000-18000000/18000000", the
                        // end being startOffset plus uploadSize.
                        extraParam.put("content_range", "bytes " + startOffset + "-" + (startOffset + uploadSize) + "/"
                                + fileSize);
                        if (videoEntity != null && videoEntity.isOriginal) {
                            extraParam.put("cmd", "vaDefault");
                        }
                        JmvdFileApi.uploadWithContent(context, new RspRequestListener() {

                            @Override
                            public void onSuccess(RequestResult result) {
                                BaseJsonData jsonData = result.getRequestParams().getDefaultJsonData();
                                if (jsonData instanceof JMVDFileHandler) {
                                    JMVDFileHandler handler = (JMVDFileHandler) jsonData;
                                    // A startOffset of -1, set when start-offset retries ran out,
                                    // drops the reply instead of continuing.
                                    if (startOffset >= 0)
                                        messageHandler.sendMessage(messageHandler.obtainMessage(6, handler));
                                }
                            }

                            @Override
                            public void onFailed(RequestResult result) {
                                BaseJsonData jsonData = result.getRequestParams().getDefaultJsonData();
                                if (jsonData instanceof JMVDFileHandler) {
                                    JMVDFileHandler handler = (JMVDFileHandler) jsonData;
                                    int statusCode = handler.getRealCode();
                                    String info = handler.getInfo();
                                    if (null != listener) {
                                        listener.onServerError(info, statusCode);
                                    }
                                }

                            }

                            @Override
                            public void onError(JMNewError e) {
                                // A network error on a chunk restarts the whole upload through
                                // message 5, which uses its own uploadRetryCount budget.
                                messageHandler.sendEmptyMessage(5);
                            }
                        }, new JMVDFileHandler(2), extraParam, content);
                    }
                } catch (IOException e) {
                    // File errors are logged and reported to the listener as a failure.
                    e.printStackTrace();
                    if (null != listener) {
                        listener.onFailure();
                    }
                } finally {
                    // Both handles are closed whether the chunk was sent or the read failed.
                    if (inputReader != null) {
                        try {
                            inputReader.close();
                        } catch (IOException ignored) {
                        }
                    }
                    if (descriptor != null) {
                        try {
                            descriptor.close();
                        } catch (IOException ignored) {
                        }
                    }
                }
            }
        }
    }// end of uploadChunk

    /**
     * A success with a negative start posts nothing, so the upload stops without a callback; code
     * 1011 is not reported and instead triggers a token refresh through message 4.
     */
    private void requestStartOffset() {
        JmvdFileApi.uploadWithToken(context, new RspRequestListener() {

            @Override
            public void onSuccess(RequestResult result) {
                BaseJsonData jsonData = result.getRequestParams().getDefaultJsonData();
                if (jsonData instanceof JMVDFileHandler) {
                    JMVDFileHandler handler = (JMVDFileHandler) jsonData;
                    startOffset = handler.getStart();
                    if (startOffset >= 0)
                        messageHandler.sendEmptyMessage(3);
                }
            }

            @Override
            public void onFailed(RequestResult result) {
                BaseJsonData jsonData = result.getRequestParams().getDefaultJsonData();
                if (jsonData instanceof JMVDFileHandler) {
                    JMVDFileHandler handler = (JMVDFileHandler) jsonData;
                    int statusCode = handler.getRealCode();
                    String info = handler.getInfo();
                    if (null != listener && statusCode != 1011) {
                        listener.onServerError(info, statusCode);
                    }
                    if (statusCode == 1011) {
                        messageHandler.sendEmptyMessage(4);
                    }
                }

            }

            @Override
            public void onError(JMNewError e) {
                messageHandler.sendEmptyMessage(2);
            }
        }, new JMVDFileHandler(1), token);
    }

    /**
     * Saves the names before checking them, so retries reuse them; only a non-empty list of at
     * most 100 names is sent, and otherwise nothing happens.
     */
    private void queryFileIds(String[] names) {
        queryIds = names;
        if (names != null && names.length > 0 && names.length <= 100) {
            JmvdFileApi.checkFilesExist(context, new RspRequestListener() {

                @Override
                public void onSuccess(RequestResult result) {
                    BaseJsonData jsonData = result.getRequestParams().getDefaultJsonData();
                    if (jsonData instanceof JMVDFileHandler) {
                        JMVDFileHandler handler = (JMVDFileHandler) jsonData;
                        messageHandler.sendMessage(messageHandler.obtainMessage(10, handler));
                    }
                }

                @Override
                public void onFailed(RequestResult result) {
                    BaseJsonData jsonData = result.getRequestParams().getDefaultJsonData();
                    if (jsonData instanceof JMVDFileHandler) {
                        JMVDFileHandler handler = (JMVDFileHandler) jsonData;
                        int statusCode = handler.getRealCode();
                        String info = handler.getInfo();
                        if (null != listener) {
                            listener.onServerError(info, statusCode);
                        }
                    }

                }

                @Override
                public void onError(JMNewError e) {
                    messageHandler.sendEmptyMessage(9);
                }
            }, new JMVDFileHandler(5), names);
        }
    }

    /**
     * onServerError is called from the request callbacks and ends the current flow; onProgress
     * gets the chunk's start offset before it is sent, and fileSize after completion;
     * onUploadSuccess fires only once processing reaches status 3 with a non-empty URL.
     */
    public interface UploadListener {
        public void onServerError(String error, int errCode);

        public void onProgress(long currentSize, long totalSize);

        public void onFailure();

        public void onUploadSuccess(String url, String audioFileId);
    }
}
