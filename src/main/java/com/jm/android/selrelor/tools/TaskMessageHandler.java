/*
 * Runs the FileUploader's upload as a state machine driven by message codes from the request
 * callbacks. Each code either moves to the next step (token, position, chunk upload, status check)
 * or retries the step that failed. One failCount field is shared by every step: a retry increments
 * it, and an advance or a final give-up resets it to 0. Retries are capped by retryCount, except
 * case 7, which uses maxRetries. When the cap is reached the listener gets onFailure. Codes 12 and
 * any other unlisted code are ignored.
 */
package com.jm.android.selrelor.tools;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.jm.android.selrelor.handler.JMVDFileHandler;
import com.jm.android.selrelor.util.log.LogUtils2;

class TaskMessageHandler extends Handler {
    final FileUploader uploader;

    TaskMessageHandler(FileUploader task) {
        this.uploader = task;
    }

    @Override
    public void handleMessage(Message message) {
        super.handleMessage(message);
        switch(message.what) {
            case 0:
                // The check comes before the increment. If retryCount is 3, failures seen at
                // counts 0, 1 and 2 are retried, and the next one gives up.
                if(this.uploader.failCount < FileUploader.retryCount) {
                    this.uploader.initUpload();
                    ++this.uploader.failCount;
                } else {
                    if(this.uploader.listener != null) {
                        this.uploader.listener.onFailure();
                    }

                    LogUtils2.error(FileUploader.TAG, "获取文件token重试次数超出上限!");
                    this.uploader.failCount = 0;
                }
                break;
            case 1:
                // The token sent in message.obj is not read here; the step goes on from the
                // uploader's own state.
                this.uploader.queryUploadStatus();
                this.uploader.failCount = 0;
                break;
            case 2:
                if(this.uploader.failCount < FileUploader.retryCount) {
                    this.uploader.queryUploadStatus();
                    ++this.uploader.failCount;
                } else {
                    if(this.uploader.listener != null) {
                        this.uploader.listener.onFailure();
                    }

                    // Setting -1 makes StartPositionCallback drop later success replies, because
                    // it posts only when resumeOffset is 0 or more.
                    this.uploader.resumeOffset = -1L;
                    LogUtils2.error(FileUploader.TAG, "获取起始位置重试次数超出上限!");
                    this.uploader.failCount = 0;
                }
                break;
            case 3:
                // ResumePositionCallback posts 3 only after it has checked that resumeOffset is
                // not negative.
                this.uploader.offset = this.uploader.resumeOffset;
                this.uploader.uploadChunk();
                this.uploader.failCount = 0;
                break;
            case 4:
                // A restart caused by code 1011 neither counts against failCount nor resets it.
                this.uploader.initUpload();
                break;
            case 5:
                if(this.uploader.failCount < FileUploader.retryCount) {
                    this.uploader.uploadFile(this.uploader.filePath);
                    ++this.uploader.failCount;
                } else {
                    if(this.uploader.listener != null) {
                        this.uploader.listener.onFailure();
                    }

                    LogUtils2.error(FileUploader.TAG, "上传文件重试次数超出上限!");
                    this.uploader.failCount = 0;
                }
                break;
            case 6:
                JMVDFileHandler uploadFile = (JMVDFileHandler)message.obj;
                this.uploader.resumeOffset = uploadFile.getStart();
                this.uploader.uploadId = uploadFile.getUrl();
                this.uploader.sessionId = uploadFile.getTaskId();
                this.uploader.uploadChunk();
                this.uploader.failCount = 0;
                break;
            case 7:
                // Only this retry uses maxRetries instead of retryCount.
                if(this.uploader.failCount < FileUploader.maxRetries) {
                    this.uploader.completeUpload();
                    ++this.uploader.failCount;
                } else {
                    if(this.uploader.listener != null) {
                        this.uploader.listener.onFailure();
                    }

                    LogUtils2.error(FileUploader.TAG, "获取起始位置重试次数超出上限!");
                    this.uploader.failCount = 0;
                }
                break;
            case 8:
                JMVDFileHandler status = (JMVDFileHandler)message.obj;
                this.uploader.sentChunks = status.getProcessStatus();
                this.uploader.totalChunks = status.getNotifyStatus();
                this.uploader.failCount = 0;
                // Any processStatus other than 3 schedules code 13 after requestTimeoutMs. Code 13
                // calls completeUpload with no retry count, so polling goes on for as long as the
                // status stays below 3. A status of 3 with an empty uploadId ends the polling
                // without calling the listener.
                if(this.uploader.sentChunks != 3) {
                    this.uploader.handler.sendEmptyMessageDelayed(13, FileUploader.requestTimeoutMs);
                } else if(this.uploader.listener != null && !TextUtils.isEmpty(this.uploader.uploadId)) {
                    this.uploader.listener.onSuccess(this.uploader.uploadId);
                }
                break;
            case 9:
                if(this.uploader.failCount < FileUploader.retryCount) {
                    // Cases 9 and 11 retry the same way, by calling uploadBatch again with the
                    // stored uploadPaths.
                    this.uploader.uploadBatch(this.uploader.uploadPaths);
                    ++this.uploader.failCount;
                } else {
                    if(this.uploader.listener != null) {
                        this.uploader.listener.onFailure();
                    }

                    LogUtils2.error(FileUploader.TAG, "获取起始位置重试次数超出上限!");
                    this.uploader.failCount = 0;
                }
                break;
            case 10:
                JMVDFileHandler fileHandler = (JMVDFileHandler)message.obj;
                // Storing the file ids neither resets failCount nor starts a further step.
                this.uploader.chunkOffsets = fileHandler.getFileIds();
                break;
            case 11:
                if(this.uploader.failCount < FileUploader.retryCount) {
                    this.uploader.uploadBatch(this.uploader.uploadPaths);
                    ++this.uploader.failCount;
                } else {
                    if(this.uploader.listener != null) {
                        this.uploader.listener.onFailure();
                    }

                    LogUtils2.error(FileUploader.TAG, "获取起始位置重试次数超出上限!");
                    this.uploader.failCount = 0;
                }
                break;
            case 13:
                this.uploader.completeUpload();
        }

    }
}
