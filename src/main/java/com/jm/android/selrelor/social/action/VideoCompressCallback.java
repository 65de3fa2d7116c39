/*
 * Listens to FileUploader's video upload for BlogPublisher. Success stores the returned id in the
 * blog's avatar URL field, sets progress to 30–40 and requests the upload signature. Error and
 * failure end the publish. onProgress maps the upload onto the first quarter of the overall
 * progress.
 */
package com.jm.android.selrelor.social.action;

import com.jm.android.selrelor.tools.FileUploader;
import com.jm.android.selrelor.tools.ToolsBaseHelper;

class VideoCompressCallback implements FileUploader.UploadListener {
    final BlogPublisher publisher;

    VideoCompressCallback(BlogPublisher publisher) {
        this.publisher = publisher;
    }

    @Override
    public void onSuccess(String fileId) {
        publisher.progress = publisher.randomInRange(30, 40);
        publisher.postProgress();
        // publish checks this field, so once it is set, a later publish call skips the video
        // upload and goes straight to the signature request.
        publisher.blog.setAvatarUrl(fileId);
        publisher.requestUploadSign();
    }

    @Override
    public void onError(String info, int code) {
        // Only logs the details, then fails the publish the same way onFailure does.
        ToolsBaseHelper.log(BlogPublisher.TAG, "info=+" + info + "code=" + code);
        publisher.onPublishFailed();
    }

    @Override
    public void onFailure() {
        publisher.onPublishFailed();
    }

    @Override
    public void onProgress(long current, long total) {
        // 上传进度占总进度的 25%
        float progress = (((float) current) / total) * 0.25f;

        // For example, 512 of 1024 bytes gives 0.5 × 0.25 = 0.125, posted as 12, and a finished
        // upload gives 25.
        publisher.progress = (int) (progress * 100);
        publisher.postProgress();
    }
}
