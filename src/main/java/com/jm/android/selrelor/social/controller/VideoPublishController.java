/*
 * Publishes a video post as a fixed chain: upload the local video, fetch an upload sign, upload
 * the cover image with that sign, then send the post with the video URL and the cover's file id.
 * Each step starts the next from its success callback, and any failure ends in publishFailed,
 * which saves the serialized event for the user. Progress and outcome are reported by mutating the
 * shared VideoEvent and posting it on EventBus: sticky while in progress, then non-sticky with the
 * sticky copy removed at the end. Sign and cover-upload results pass through the Handler as what 0
 * or 2, so failure handling and publishPost run on the handler's looper thread.
 */
package com.jm.android.selrelor.social.controller;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import com.jm.android.jmav.entity.JMUploadImageResponse;
import com.jm.android.jmav.entity.UgcInfoRsp;
import com.jm.android.jmav.social.LoadCallback;
import com.jm.android.jmav.social.RspRequestListener;
import com.jm.android.selrelor.SelreLorApplication;
import com.jm.android.selrelor.social.api.SocialRequests2;
import com.jm.android.selrelor.social.api.SocialShowApi;
import com.jm.android.selrelor.social.bean.SocialPublishRsp;
import com.jm.android.selrelor.social.bean.SocialUploadPathAndSign;
import com.jm.android.selrelor.statistics.Statistics;
import com.jm.android.selrelor.tools.ImageUploader;
import com.jm.android.selrelor.tools.ToolsHelper;
import com.jm.android.selrelor.tools.ToolsHelper2;
import com.jm.android.selrelor.tools.VideoUploader;
import com.jm.android.jumeisdk.NetworkUtils2;
import com.jm.android.jumeisdk.SelreLorPreference;
import com.jm.android.jumeisdk.newrequest.JMNewError;
import com.jm.android.jumeisdk.newrequest.RequestResult;
import com.selrelor.protocol.event.VideoEvent;

import java.io.File;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;
import java.util.Random;

import org.greenrobot.eventbus.EventBus;

public class VideoPublishController implements Handler.Callback {

    static final String TAG = VideoPublishController.class.getSimpleName();

    /**
     * Steps through 0–25 during video upload, then random values in 30–40, 45–60 and 65–80, and
     * finally 100 on success.
     */
    int progress; //进度

    /**
     * Handler(Callback) binds to the looper of the thread that constructs this controller, so
     * construction has to happen on a thread with a looper; otherwise the constructor throws a
     * RuntimeException.
     */
    private Handler handler = new Handler(this);

    /**
     * Replaced by the server's response once requestUploadSign succeeds; uploadImage reads
     * showlive_url and showlive_sign from it.
     */
    SocialUploadPathAndSign signInfo = new SocialUploadPathAndSign();
    Context context;
    VideoEvent event;
    JMUploadImageResponse uploadResponse;
    VideoUploader compressor;


    /**
     * Uses the application context, so the controller holds no activity; the listener is attached
     * here, before any startUpload call can report.
     */
    public VideoPublishController(VideoEvent event) {
        context = SelreLorApplication.appContext;
        this.event = event;

        compressor = new VideoUploader(context);
        compressor.setUploadListener(compressListener);
    }


    private void postMessage(int what) {
        if (handler != null)
            handler.sendEmptyMessage(what);
    }

    public void startPublish() {

        // 无网络
        if (!NetworkUtils2.isNetworkAvailable(context)) {
            NetworkUtils2.showNoNetworkTip(context);
            return;
        }

        // 如果已经上传过视频信息 直接去发送动态
        if (!TextUtils.isEmpty(event.getVideoUrl())) {
            requestUploadSign();
            return;
        }

        // 获取本地视频文件路径，置空则认为失败
        String filePath = event.getVideoLocalPath();
        if (TextUtils.isEmpty(filePath)) {
            publishFailed();
            return;
        }

        // 检查文件是否存在
        File file = new File(filePath);
        if (!file.exists()) {
            publishFailed();
            return;
        }

        // 是否需要压缩视频
        boolean needCompress = UgcInfoRsp.videoCompress;

        // 开始上传视频
        progress = 0;
        // Posts progress 0 as a sticky event before the upload begins.
        updateProgress();

        if (needCompress) {
            // With compression the upload runs on a new thread so startPublish returns at once;
            // without it, startUpload runs on the caller's thread.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    Log.d("devuser", "compress start! " + event.getVideoLocalPath());
                    compressor.startUpload(event.getVideoLocalPath());
                }
            }).start();
        } else {
            compressor.startUpload(event.getVideoLocalPath());
        }
    }

    private VideoUploader.UploadListener compressListener = new VideoUploader.UploadListener() {
        @Override
        public void onUploadSuccess(String videoUrl, String musicUrl) {

            // 视频上传成功之后，可以发布动态了
            progress = randomInRange(30, 40);
            updateProgress();
            // Storing the URL on the event lets a later failure save it, so a later startPublish
            // can skip the upload.
            event.setVideoUrl(videoUrl);

            // Video_Url 为上传成功后的视频地址， 下面保存起来即可，后续拿这个地址发布动态
            requestUploadSign();
        }

        @Override
        public void onServerError(String info, int code) {
            ToolsHelper.info(TAG, "info=+" + info + "code=" + code);
            publishFailed();
        }

        @Override
        public void onFailure() {
            publishFailed();
        }

        @Override
        public void onProgress(long uploadedSize, long totalSize) {

            // Maps the upload onto 0–25 percent: 40 of 100 bytes gives 0.4 × 0.25 × 100 = 10, and
            // a full upload gives 25.
            progress = (int) ((float) uploadedSize / totalSize * 0.25f * 100);
            updateProgress();
        }

    };

    @Override
    public boolean handleMessage(Message msg) {
        // Only 0, posted by sign and cover-upload failures, and 2, posted after the cover uploads,
        // are acted on; every message is reported handled by returning true.
        switch (msg.what) {
            case 0: //上传失败
            {
                publishFailed();
            }
            break;
            case 2: //上传图片成功
            {
                progress = randomInRange(65, 80);
                updateProgress();

                publishPost();
            }
            break;
            default:
                break;
        }

        return true;
    }

    /**
     * On success it stores the sign, moves progress to 45–60 and calls uploadImage directly from
     * the callback. A null parse, failure or error posts 0.
     */
    void requestUploadSign() {

        RspRequestListener mSignListener = new RspRequestListener() {
            @Override
            public void onFailed(RequestResult data) {
                postMessage(0);
            }

            @Override
            public void onSuccess(RequestResult data) {
                SocialUploadPathAndSign rsp = (SocialUploadPathAndSign) getRsp(data);
                // A null parsed sign is handled as a failure.
                if (rsp != null) {
                    signInfo = rsp;
                    progress = randomInRange(45, 60);
                    updateProgress();
                    uploadImage();
                } else {
                    postMessage(0);
                }
            }

            @Override
            public void onError(JMNewError error) {
                postMessage(0);
            }
        };

        SocialShowApi.loadUploadSign(mSignListener);
    }

    void uploadImage() {
        // getMajorPic must give a path; a missing cover file fails at once without going through
        // the handler.
        if (!new File(event.getMajorPic()).exists()) {
            publishFailed();
            return;
        }
        // The sign goes as a URL-encoded query parameter; the one-argument URLEncoder.encode uses
        // the platform default charset.
        String url = signInfo.showlive_url + "?sign=" + URLEncoder.encode(signInfo.showlive_sign);
        Map<String, String> params = new HashMap<>();
        Map<String, String> imgs = new HashMap<>();

        // The cover is sent as a single file under the form field "FileContent", with no other
        // parameters.
        imgs.put("FileContent", event.getMajorPic());
        ImageUploader.uploadFilesAsync(uploadListener, url, params, imgs);
    }


    private LoadCallback uploadListener = new LoadCallback() {
        @Override
        public void loadSuccess(Object data) {
            uploadResponse = (JMUploadImageResponse) data;
            // The local cover file is kept until the post succeeds. publishPost sends this id,
            // not the file.
            fileId = uploadResponse.fileid;

            postMessage(2);
        }

        @Override
        public void loadFailure(Object data) {
            postMessage(0);
        }
    };

    /**
     * Stays "" until the cover upload succeeds; publishPost sends it as the cover reference.
     */
    String fileId = "";

    /**
     * On success the server's show_id is stored on the event before publishSucceeded, which uses
     * it in the statistics string; a null parse fails like an error.
     */
    private void publishPost() {

        SocialRequests2.publishVideo(
                event.getVideoUrl(),
                fileId,
                event.getProductIds(),
                event.getLabelName(),
                event.getDescription(),
                new RspRequestListener() {
                    @Override
                    public void onFailed(RequestResult data) {
                        publishFailed();
                    }

                    @Override
                    public void onSuccess(RequestResult data) {
                        SocialPublishRsp socialPublishRsp = (SocialPublishRsp) getRsp(data);
                        if (socialPublishRsp != null) {
                            event.setShowId(socialPublishRsp.show_id);
                            publishSucceeded();
                        } else {
                            publishFailed();
                        }
                    }

                    @Override
                    public void onError(JMNewError error) {
                        publishFailed();
                    }
                });
    }

    /**
     * Status 1 and the serialized event are stored under the event's uid, but only when
     * serialization gives a non-empty string. The final post is non-sticky, and removing the
     * sticky copy keeps later subscribers from receiving an outdated progress event.
     */
    void publishFailed() {
        event.setStatus(1);

        // 发布失败, 存到sp里
        String data = ToolsHelper2.serialize(event);
        if (!TextUtils.isEmpty(data)) {
            SelreLorPreference.getInstance(context).setSocialPublishVideoData(data, event.getUid());
        }
        EventBus.getDefault().post(event);
        EventBus.getDefault().removeStickyEvent(event);
    }


    /**
     * Clears the saved data for the user, deletes the local cover file, sets status 0 and progress
     * 100, logs a post event with start and end times and counts, then posts and removes the
     * sticky copy.
     */
    void publishSucceeded() {
        SelreLorPreference.getInstance(context).clearSocialPublishVideoData(event.getUid());
        File file = new File(event.getMajorPic());
        file.delete();
        event.setProgress(100);
        event.setStatus(0);
        Statistics.sendEagleEyeEvent("c_event_post", event.getFromPage(), System.currentTimeMillis(),
                "start_time=" + event.getStartTime()
                        + "&end_time=" + System.currentTimeMillis()
                        + "&post_id=" + event.getShowId()
                        + "&pic_count=" + event.getPicCount()
                        + "&text_len=" + event.getTextLen()
                        + "&label_count=" + event.getLabelCount()
                        + "&video=" + event.getVideoCount()
                        + "&products=" + event.getProductCount(), "");
        EventBus.getDefault().post(event);
        EventBus.getDefault().removeStickyEvent(event);
    }


    void updateProgress() {
        // Each update sets status 2 and is posted sticky, so a subscriber registering later still
        // receives the latest progress.
        event.setStatus(2);
        event.setProgress(progress);
        EventBus.getDefault().postSticky(event);
    }

    /**
     * Inclusive on both ends: randomInRange(30, 40) gives nextInt(11), that is 0–10, plus 30. max
     * has to be at least min, or nextInt throws IllegalArgumentException.
     */
    public int randomInRange(int min, int max) {
        Random random = new Random();
        return random.nextInt(max - min + 1) + min;
    }
}
