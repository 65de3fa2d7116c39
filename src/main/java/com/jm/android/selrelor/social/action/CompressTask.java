/*
 * Runs video compression off the calling thread for BlogPublisher and then hands the result on to
 * the upload step. It prepares the app directories, compresses the blog's local video path, and
 * then either fails the publish or uploads the compressed output. The upload uses the publisher's
 * shared FileUploader, whose listener continues the pipeline.
 */
package com.jm.android.selrelor.social.action;

import android.util.Log;

import com.jm.android.selrelor.social.util.media.DirectoryInitializer;
import com.lalongooo.videocompressor.video.MediaController;

class CompressTask implements Runnable {
    final BlogPublisher publisher;

    CompressTask(BlogPublisher publisher) {
        this.publisher = publisher;
    }

    @Override
    public void run() {

        //删除压缩缓存文件
        if (!MediaController.a.delete()) {
            // A failed delete is only logged, and compression still goes ahead.
            Log.e("vcompress", "delete compress cache file failed!");
        }

        DirectoryInitializer.createAppDirs();
        String filePath = publisher.blog.getContent();
        Log.d("vcompress", "compress start! " + filePath);

        // This call blocks until compression finishes, which is why the task runs on its own
        // thread.
        MediaController.a_2 result = MediaController.a().b(filePath);

        Log.d("vcompress", "compress end, res:" + result);
        if (!result.a) {
            Log.e("vcompress", "compress failed!");
            publisher.onPublishFailed();
        } else {
            // Uses the same uploader and listener as an uncompressed upload, so the next stages
            // are the same.
            publisher.uploader.uploadFile(result.b);
            MediaController.a.deleteOnExit();
        }
    }
}
