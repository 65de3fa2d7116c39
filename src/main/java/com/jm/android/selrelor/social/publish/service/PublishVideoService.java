/*
 * Runs a video publish as a chain of asynchronous steps, each started from the previous step's
 * success callback: upload the video with VideoUploader, fetch an upload signature, upload the
 * cover image to the signed URL, then post the video record to show/api/show/addVideo. The entity
 * being published is kept in PublishVideoState.publishEntity, and every step reports through
 * postProgress, which updates PublishVideoState and posts a ProgressInfo on the default EventBus.
 * Any failing step posts status -1 and ends the chain. Only a successful submit calls stopSelf;
 * onDestroy resets PublishVideoState.
 */
package com.jm.android.selrelor.social.publish.service;

import android.app.Service;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.IBinder;
import android.text.TextUtils;

import com.jm.android.jmav.entity.JMUploadImageResponse;
import com.jm.android.jmav.social.LoadCallback;
import com.jm.android.jmav.social.RspRequestListener;
import com.jm.android.selrelor.baselib.tools.ToastUtils;
import com.jm.android.selrelor.baselib.video.PublishVideoEntity;
import com.jm.android.selrelor.baselib.video.PublishVideoState;
import com.jm.android.selrelor.social.api.SocialRequests;
import com.jm.android.selrelor.social.api.SocialShowApi;
import com.jm.android.selrelor.social.bean.SocialPublishRsp;
import com.jm.android.selrelor.social.bean.SocialUploadPathAndSign;
import com.jm.android.selrelor.social.publish.weibo.SyncVideoWeiboController;
import com.jm.android.selrelor.social.utils.BucketUtil.VideoBucketManager;
import com.jm.android.selrelor.tools.ImageUploader;
import com.jm.android.selrelor.tools.VideoUploader;
import com.jm.android.jumeisdk.LogManager;
import com.jm.android.jumeisdk.NetworkUtils2;
import com.jm.android.jumeisdk.entity.FastJsonCommonHandler;
import com.jm.android.jumeisdk.newrequest.JMNewError;
import com.jm.android.jumeisdk.newrequest.RequestResult;
import com.jm.component.shortvideo.activities.progress.ProgressInfo;

import java.io.File;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;
import java.util.Random;

import org.greenrobot.eventbus.EventBus;

public class PublishVideoService extends Service {
    private final String logTag = "PublishVideoService";

    @Override
    public void onCreate() {
        super.onCreate();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        LogManager.getInstance().logInfo(logTag, "PublishVideoService -- onStartCommand");
        if (intent != null) {
            PublishVideoEntity videoEntity = (PublishVideoEntity) intent.getSerializableExtra("videoEntity");
            // The entity is put in shared state before the upload starts so other readers of
            // PublishVideoState can see what is being published; it is cleared on success and by
            // PublishVideoState.reset in onDestroy.
            PublishVideoState.publishEntity = videoEntity;
            startPublish(videoEntity);
        }
        // START_NOT_STICKY: if the process is killed mid-publish the service is not recreated, so
        // an interrupted publish is not resumed.
        return START_NOT_STICKY;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        LogManager.getInstance().logInfo(logTag, "PublishVideoService -- onDestroy");
        PublishVideoState.reset();
    }

    private void startPublish(final PublishVideoEntity publishVideoEntity) {
        // Without a connection nothing is uploaded; the network error is shown and failure
        // reported instead.
        boolean isConnected = NetworkUtils2.isConnected(getApplicationContext());
        if (isConnected) {
            VideoUploader videoCompressor;
            // On Android Q and above videoPath holds a content uri string, copied into
            // mediaUriString before the uploader is built from the entity; the path itself is
            // resolved to a file further down.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                // Android Q 及以上 videoPath 为 uri 字符串
                publishVideoEntity.mediaUriString = publishVideoEntity.videoPath;
            }
            videoCompressor = new VideoUploader(getApplicationContext(),publishVideoEntity);
            videoCompressor.setUploadListener(new VideoUploader.UploadListener() {
                @Override
                public void onUploadSuccess(final String uploadUrl, final String uploadMusicUrl) {
                    // Video upload finished: progress jumps to a random 30–40, above the 0–25 that
                    // onProgress reports, and the video url, plus the music url when non-empty, is
                    // stored before fetching the signature.
                    int t = randomProgress(30, 40);
                    postProgress(0, t);
                    publishVideoEntity.videoUrl = uploadUrl;
                    if (!TextUtils.isEmpty(uploadMusicUrl)) {
                        publishVideoEntity.musicUrl = uploadMusicUrl;
                    }
                    fetchUploadSign(publishVideoEntity);
                }

                @Override
                public void onServerError(String errMsg, int errCode) {
                    reportFailure();
                }

                @Override
                public void onFailure() {
                    reportFailure();
                }

                @Override
                public void onProgress(long currentTime, long totalTime) {
                    // Maps upload progress into 0–25 of the overall bar: 50 of 200 gives 0.25 ×
                    // 0.25 × 100 = 6.25, truncated to 6.
                    int progress = (int) ((currentTime / (float) totalTime) * 0.25f * 100);
                    postProgress(0, progress);
                }
            });
            // The path checks run after the listener is attached but before startUpload, so a
            // missing or deleted video fails without any upload starting.
            String videoPath = publishVideoEntity.videoPath;
            if (TextUtils.isEmpty(videoPath)) {
                ToastUtils.show(getApplicationContext(), "发布失败，未选择视频～");
                reportFailure();
                return;
            }
            File file;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                // uriToFile resolves the content uri to a File; null means it could not be
                // resolved, and otherwise its absolute path replaces the uri string handed to
                // startUpload.
                file = VideoBucketManager.uriToFile(Uri.parse(videoPath),this);
                if (file == null) {
                    ToastUtils.show(getApplicationContext(), "发布失败，视频无法发布～");
                    reportFailure();
                    return;
                }
                videoPath = file.getAbsolutePath();
            } else {
                file = new File(videoPath);
            }
            if (!file.exists()) {
                ToastUtils.show(getApplicationContext(), "发布失败，视频已被删除～");
                reportFailure();
                return;
            }
            videoCompressor.startUpload(videoPath);
            postProgress(0, 0);
        } else {
            NetworkUtils2.showNetworkError(getApplicationContext());
            reportFailure();
        }
    }

    /**
     * Requests the upload signature; on success builds the cover-image upload URL from
     * showlive_url and showlive_sign, advances progress to 45–60 and starts uploadMajorImage.
     */
    private void fetchUploadSign(final PublishVideoEntity publishVideoEntity) {
        RspRequestListener mSignListener = new RspRequestListener() {
            @Override
            public void onError(JMNewError jmNewError) {
                reportFailure();
            }

            @Override
            public void onFailed(RequestResult data) {
                reportFailure();
            }

            @Override
            public void onSuccess(RequestResult data) {
                SocialUploadPathAndSign uploadPathAndSign = (SocialUploadPathAndSign) getRsp(data);
                if (uploadPathAndSign == null) {
                    reportFailure();
                } else {
                    // The sign is URL-encoded because it is appended as a query parameter value.
                    String url = uploadPathAndSign.showlive_url + "?sign=" + URLEncoder.encode(uploadPathAndSign.showlive_sign);
                    int t = randomProgress(45, 60);
                    postProgress(0, t);
                    uploadMajorImage(url, publishVideoEntity);
                }
            }
        };
        SocialShowApi.loadUploadSign(mSignListener);
    }

    /**
     * The cover image at imagePath must exist on disk; it is sent as the "FileContent" file part
     * with no extra form parameters, and the returned fileid becomes imageUrl, sent later as
     * major_pic.
     */
    private void uploadMajorImage(String url, final PublishVideoEntity publishVideoEntity) {
        File imgFile = new File(publishVideoEntity.imagePath);
        if (!imgFile.exists()) {
            reportFailure();
            return;
        }
        Map<String, String> params = new HashMap<String, String>();
        Map<String, String> imageFiles = new HashMap<String, String>();
        imageFiles.put("FileContent", publishVideoEntity.imagePath);
        ImageUploader.uploadFilesAsync(new LoadCallback() {

            @Override
            public void loadSuccess(Object obj) {
                JMUploadImageResponse mUploadMajorImgResponse = (JMUploadImageResponse) obj;
                publishVideoEntity.imageUrl = mUploadMajorImgResponse.fileid;
                //删除封面图文件
                File file = new File(publishVideoEntity.imagePath);
                // The local cover file is removed only after a successful upload; on failure it
                // stays in place.
                file.delete();
                int t = randomProgress(65, 80);
                postProgress(0, t);
                submitVideo(publishVideoEntity);
            }

            @Override
            public void loadFailure(Object obj) {
                reportFailure();
            }
        }, url, params, imageFiles);
    }

    private void submitVideo(final PublishVideoEntity publishVideoEntity) {
        Map<String, String> param = new HashMap<String, String>();
        param.put("video_url", publishVideoEntity.videoUrl);
        param.put("major_pic", publishVideoEntity.imageUrl);
        param.put("product_ids", publishVideoEntity.productId);
        param.put("label_name", publishVideoEntity.labels);
        param.put("description", publishVideoEntity.description);
        param.put("location", publishVideoEntity.location);
        param.put("address", publishVideoEntity.address);
        param.put("longitude", publishVideoEntity.longitude);
        param.put("latitude", publishVideoEntity.latitude);
        // Original audio sends music_url, which holds the uploaded music url if the uploader
        // returned one; otherwise music_id is sent only when non-empty.
        if (publishVideoEntity.isOriginal) {
            param.put("music_url", publishVideoEntity.musicUrl);
        } else {
            if (!TextUtils.isEmpty(publishVideoEntity.musicId))
                param.put("music_id", publishVideoEntity.musicId);
        }
        String path = "show/api/show/addVideo";
        RspRequestListener listener = new RspRequestListener() {
            @Override
            public void onError(JMNewError jmNewError) {
                reportFailure();
            }

            @Override
            public void onFailed(RequestResult data) {
                reportFailure();
            }

            @Override
            public void onSuccess(RequestResult data) {
                SocialPublishRsp rsp = (SocialPublishRsp) getRsp(data);
                if (rsp != null) {
                    String show_id = rsp.show_id;
                    postProgress(0, 100);
                    ToastUtils.show(getApplicationContext(), "视频发布成功～");
                    // Weibo sync starts only when the user asked for it and the response carries
                    // weibo_async_info.
                    if (publishVideoEntity.isWeiboSync && rsp.weibo_async_info != null) {
                        SyncVideoWeiboController controller = new SyncVideoWeiboController(rsp.weibo_async_info);
                        controller.syncVideo();
                    }
                    // The entity is cleared before stopSelf, and onDestroy then resets the rest of
                    // PublishVideoState.
                    PublishVideoState.publishEntity = null;
                    stopSelf();
                } else {
                    reportFailure();
                }
            }
        };
        SocialRequests.sendPost(listener, param, path, new FastJsonCommonHandler(SocialPublishRsp.class));
    }

    /**
     * Returns a value in min..max inclusive: for (30, 40), nextInt(11) yields 0–10, giving 30–40.
     * The step ranges rise without overlapping (0–25, 30–40, 45–60, 65–80, then 100), so the bar
     * does not move backwards between steps.
     */
    private int randomProgress(int min, int max) {
        Random random = new Random();
        return random.nextInt(max - min + 1) + min;
    }

    /**
     * Callers pass status 0 while publishing and -1 on failure; the static fields are set before
     * the event is posted, so a subscriber reading PublishVideoState sees the same values.
     */
    private void postProgress(int status, int progress) {
        PublishVideoState.status = status;
        PublishVideoState.progress = progress;
        EventBus.getDefault().post(new ProgressInfo(status, progress));
    }

    //上报失败状态
    private void reportFailure() {
        // Failure is posted with progress 0, and the service is not stopped here.
        postProgress(-1, 0);
    }
}
