/*
 * Publishes one video blog in stages: upload the video file (compressing it first if enabled),
 * request an upload signature, upload the cover image as a multipart form, then send the final
 * publish request. Each stage runs in a callback class that writes into this object's shared
 * fields (progress, uploadSign, uploadResponse, fileId, and the blog's avatar URL field, which
 * holds the uploaded video id) and then starts the next stage. Progress and outcome are broadcast
 * by posting the blog itself on EventBus: index 2 while running, 1 on failure and 0 on success.
 * The image upload result comes back through the Handler, so the final publish step runs in
 * handleMessage.
 */
package com.jm.android.selrelor.social.action;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.jm.android.jmav.data.RoomInfo;
import com.jm.android.jmav.entity.JMUploadImageResponse;
import com.jm.android.jmav.entity.UgcInfoRsp;
import com.jm.android.jmav.social.LoadCallback;
import com.jm.android.selrelor.SelreLorApplication;
import com.jm.android.selrelor.social.api.ShowApi;
import com.jm.android.selrelor.social.api.SocialApi;
import com.jm.android.selrelor.social.bean.SocialUploadPathAndSign;
import com.jm.android.selrelor.statistics.StatUtils;
import com.jm.android.selrelor.tools.BaseToolsHelper;
import com.jm.android.selrelor.tools.FileUploader;
import com.jm.android.selrelor.tools.MultipartUploadHelper;
import com.jm.android.jumeisdk.AppPreferences;
import com.jm.android.jumeisdk.LoginHelper;
import com.lalongooo.videocompressor.video.MediaController;

import java.io.File;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;
import java.util.Random;

import org.greenrobot.eventbus.EventBus;

public class BlogPublisher implements Handler.Callback {
    static final String TAG = BlogPublisher.class.getSimpleName();

    RoomInfo blog;
    /**
     * new Handler(this) binds to the looper of the thread that builds the BlogPublisher, so
     * construction must happen on a thread with a looper. Messages 0 and 2 from the upload
     * callbacks are handled on that thread.
     */
    private Handler handler = new Handler(this);

    JMUploadImageResponse uploadResponse;
    SocialUploadPathAndSign uploadSign = new SocialUploadPathAndSign();
    private LoadCallback uploadCallback = new UploadImageCallback(this);
    /**
     * Starts empty. It is set from the image upload reply and then sent with the publish request.
     */
    String fileId = "";
    /**
     * A percentage that each stage writes and postProgress pushes out: 0 at start, up to 25 during
     * the video upload, 30–40 after it, 45–60 after the signature and 65–80 just before publish.
     */
    int progress;
    FileUploader uploader;
    FileUploader.UploadListener compressCallback = new VideoCompressCallback(this);
    Context context = SelreLorApplication.appContext;

    public BlogPublisher(RoomInfo blog) {
        this.blog = blog;
        uploader = new FileUploader(this.context);
        // One listener receives the upload result whether or not the file was compressed first.
        uploader.setListener(compressCallback);
    }


    /**
     * Lets callbacks running on any thread hand their results back to handleMessage.
     */
    final void sendHandlerMessage(int what) {
        if (handler != null) {
            handler.sendEmptyMessage(what);
        }
    }

    public void publish() {

        //检查登录
        if (!LoginHelper.isLoggedIn(context)) {
            LoginHelper.toLogin(context);
            return;
        }
        //视频文件已上传过时直接请求上传签名
        if (!TextUtils.isEmpty(blog.getAvatarUrl())) {
            requestUploadSign();
        } else {
            // getContent holds the local video path. An empty path or a missing file fails the
            // publish before any upload starts.
            String filePath = blog.getContent();
            if (TextUtils.isEmpty(filePath)) {
                onPublishFailed();
                return;
            }
            File videoFile = new File(filePath);
            if (!videoFile.exists()) {
                onPublishFailed();
                return;
            }

            // Posts a sticky 0% event so listeners show the job as started before the upload
            // begins.
            progress = 0;
            postProgress();
            // CompressTask blocks while it works, so it gets its own thread and starts the upload
            // itself when done. Without compression the original file is uploaded directly.
            if (UgcInfoRsp.videoCompress) {
                new Thread(new CompressTask(this)).start();
            } else {
                uploader.uploadFile(blog.getContent());
            }

        }
    }

    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            // Message 0 comes from a failed signature request or image upload. Message 2 comes
            // only from a successful image upload.
            case 0:
                onPublishFailed();
                break;
            case 2:
                progress = randomInRange(65, 80);
                postProgress();
                submitPublish();
                break;
            default:
                break;
        }
        // Returning true marks every message as handled, including codes not listed above.
        return true;
    }

    /**
     * 请求上传签名
     */
    void requestUploadSign() {
        ShowApi.fetchUploadSign(new UploadSignCallback(this));
    }


    /**
     * getExtra holds the local cover image path. The URL is built from uploadSign, so the
     * signature reply must arrive before this runs. The one-argument URLEncoder.encode encodes the
     * sign with the platform default charset.
     */
    void uploadImage() {
        File file = new File(blog.getExtra());
        if (!file.exists()) {
            onPublishFailed();
            return;
        }
        String url = uploadSign.showlive_url + "?sign=" + URLEncoder.encode(uploadSign.showlive_sign);
        Map<String, String> params = new HashMap<>();
        Map<String, String> filePaths = new HashMap<>();
        // The image is sent under the form field FileContent, and no other form parameters are
        // added.
        filePaths.put("FileContent", blog.getExtra());

        MultipartUploadHelper.uploadFormAsync(uploadCallback, url, params, filePaths);
    }

    private void submitPublish() {
        // Sends the video id kept in the avatar URL field, the fileId from the image upload, and
        // other blog fields.
        SocialApi.addVideoShow(blog.getAvatarUrl(), fileId, blog.getUrl(), blog.getImageUrl(), blog.getNickname(), new PublishCallback(this));
    }

    /**
     * Marks the blog as failed and, if it serializes, stores it in preferences keyed by its title.
     * It posts the blog as a normal event and then removes the sticky one, so later subscribers do
     * not get the stale progress event.
     */
    void onPublishFailed() {
        blog.setIndex(1);
        String str = BaseToolsHelper.serialize(blog);
        if (!TextUtils.isEmpty(str))
            AppPreferences.getInstance(context).setSocialPublishVideoData(str, blog.getTitle());
        EventBus.getDefault().post(blog);
        EventBus.getDefault().removeStickyEvent(blog);
        MediaController.a.delete();
    }

    /**
     * Clears the stored entry for this title, sets state 100 and index 0, and sends a timed
     * statistics event built from the blog's counters. It then posts the blog and removes the
     * sticky event, the same way onPublishFailed does.
     */
    void onPublishSuccess() {
        AppPreferences.getInstance(context).clearSocialPublishVideoData(blog.getTitle());
        blog.setState(100);
        blog.setIndex(0);
        StatUtils.sendTimedEvent2("c_event_post", blog.getBadge(), System.currentTimeMillis(),"start_time=" + blog.getTimestamp() +
                "&end_time=" + System.currentTimeMillis() +
                "&post_id=" + blog.getTag() +
                "&pic_count=" + blog.getCount() +
                "&text_len=" + blog.getLevel() +
                "&label_count=" + blog.getRank() +
                "&video=" + blog.getDuration() +
                "&products=" + blog.getScore(), "");
        EventBus.getDefault().post(blog);
        EventBus.getDefault().removeStickyEvent(blog);
    }

    void postProgress() {
        blog.setIndex(2);
        blog.setState(progress);
        // postSticky makes sure a listener that registers later still gets the latest progress.
        EventBus.getDefault().postSticky(blog);
    }

    /**
     * Both ends are included. For example, randomInRange(65, 80) calls nextInt(16), which gives 0
     * to 15, then adds 65, so the result is 65 to 80.
     */
    public int randomInRange(int min, int max) {
        Random random = new Random();
        int randomNum = random.nextInt((max - min) + 1) + min;
        return randomNum;
    }
}
