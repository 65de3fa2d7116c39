/*
 * getPicInputStream first returns a pending stream for the uri if one exists; otherwise it starts
 * a Fresco decode and blocks the calling thread on a latch for up to three seconds. The subscriber
 * compresses the decoded bitmap to PNG bytes, puts a stream over them in the pending map and
 * releases the latch, after which the caller removes and returns it. A failure, an empty uri or a
 * timeout yields null, and a result arriving after the timeout stays pending for the next request
 * with that uri.
 */
package com.selrelor.h5.container.manager;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.text.TextUtils;

import com.facebook.common.executors.CallerThreadExecutor;
import com.facebook.common.references.CloseableReference;
import com.facebook.datasource.DataSource;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.imagepipeline.core.ImagePipeline;
import com.facebook.imagepipeline.datasource.BaseBitmapDataSubscriber;
import com.facebook.imagepipeline.image.CloseableImage;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;
import com.selrelor.h5.container.util.L;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/**
 * Supplies intercepted images as PNG input streams. They are fetched through Fresco and kept by
 * uri until handed out once.
 */
public class JMPicManager {

    /**
     * Seconds, as passed with TimeUnit.SECONDS to the latch wait.
     */
    private static final int FROM_FRESCO_GET_IMAGE_TIMEOUT = 3;

    /**
     * volatile lets the double-checked locking in getInstance publish a fully built instance.
     */
    private static volatile JMPicManager instance = null;

    public static JMPicManager getInstance() {
        if (instance == null) {
            synchronized (JMPicManager.class) {
                if (instance == null) {
                    instance = new JMPicManager();
                }
            }
        }
        return instance;
    }

    /**
     * Holds each fetched stream until it is handed out once; the entry is then removed, so a later
     * request fetches the image again rather than reading a consumed stream.
     */
    private final Map<String, InputStream> pendingStreams = new ConcurrentHashMap<>();

    private JMPicManager() {
    }

    /**
     * 返回图片的 输入流
     * 现在的方案：只能用 Fresco 返回 图片
     * 当拦截的图片命中缓存就返回缓存的图片，拦截的图片没有命中缓存就向fresco 请求图片
     * 自己也订阅 fresco 的返回，向currThread 发射信号
     */

    public InputStream getPicInputStream(Context context, final String uri) {
        InputStream stream = null;
        try {
            //先从本地缓存拿数据
            stream = pendingStreams.remove(uri); //本地缓存命中缓存
            if (stream == null) { //向Fresco 请求数据 并同步获取
                stream = getInputStreamFromFresco(context, uri);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return stream;
    }

    /**
     * Returns null when the fetch failed, timed out or had an empty uri, since nothing was put in
     * the map.
     */
    private InputStream getInputStreamFromFresco(Context context, String uri) {
        InputStream fileInputStream = null;
        try {
            frescoGetPic(context, uri);
            //两次获取，本地缓存
            fileInputStream = pendingStreams.remove(uri);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return fileInputStream;
    }

    private void frescoGetPic(Context context, final String uri) {
        if (!TextUtils.isEmpty(uri)) {
            try {
                // Count of 1, released by whichever callback runs, success or failure.
                final CountDownLatch countDownLatch = new CountDownLatch(1);
                Uri bitmapUri = Uri.parse(uri);
                ImageRequest imageRequest = ImageRequestBuilder
                        .newBuilderWithSource(bitmapUri)
                        .setProgressiveRenderingEnabled(true)
                        .build();
                ImagePipeline imagePipeline = Fresco.getImagePipeline();
                DataSource<CloseableReference<CloseableImage>>
                        dataSource = imagePipeline.fetchDecodedImage(imageRequest, context);
                L.i("开始从 Fresco 中获取图片：" + uri);
                BaseBitmapDataSubscriber subscriber = new BaseBitmapDataSubscriber() {
                    @Override
                    public void onNewResultImpl(Bitmap bitmap) {
                        L.i("Fresco 中获取的图片是：" + bitmap);
                        // The bitmap is valid only during this callback, so it is copied into PNG
                        // bytes right away.
                        if (bitmap != null) {
                            ByteArrayOutputStream baos = new ByteArrayOutputStream();
                            // PNG is lossless, so the quality value of 100 has no effect for this
                            // format.
                            bitmap.compress(Bitmap.CompressFormat.PNG, 100, baos);
                            ByteArrayInputStream isBm = new ByteArrayInputStream(baos.toByteArray());
                            pendingStreams.put(uri, isBm);
                            L.i("Fresco 获取的图片 成功");
                        }
                        // Counted down even for a null bitmap, so the waiting caller is released
                        // at once rather than after the full timeout.
                        countDownLatch.countDown();
                    }

                    @Override
                    public void onFailureImpl(DataSource dataSource) {
                        L.i("Fresco 获取的图片 (" + uri + ") 失败：" + dataSource.toString());
                        countDownLatch.countDown();
                    }
                };
                //注意此方法一定要调用，否则不会回调
                dataSource.subscribe(subscriber, CallerThreadExecutor.getInstance());
                try {
                    // The boolean result is ignored; on timeout the caller simply finds no entry
                    // in the map.
                    countDownLatch.await(FROM_FRESCO_GET_IMAGE_TIMEOUT, TimeUnit.SECONDS);
                    L.i("结束 从 Fresco 中获取图片 ：" + uri);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

}
