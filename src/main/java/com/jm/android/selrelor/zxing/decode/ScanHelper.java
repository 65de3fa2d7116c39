/*
 * Turns a still bitmap into a decoding attempt and routes a decoded code to the next screen.
 * decodeBitmap copies the pixels, converts them with toYuv into a luminance-first buffer and hands
 * that to MultiFormatDecoder; handleResult then inspects the text and opens a result screen,
 * routes it, asks the capture screen to check a URL, or records a failure. decodeBitmap returns
 * null when context or bitmap is null.
 */
package com.jm.android.selrelor.zxing.decode;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.webkit.URLUtil;

import com.jm.android.selrelor.baselib.router.Router;
import com.jm.android.selrelor.statistics.DefaultEvent;
import com.jm.android.selrelor.statistics.Statistics;
import com.jm.android.selrelor.zxing.CaptureActivity;
import com.jm.android.selrelor.zxing.CodeResultActivity;

import java.net.MalformedURLException;
import java.net.URL;

/**
 * 图片二维码识别
 */
public class ScanHelper {

    /**
     * Reads all w*h ARGB pixels row by row with stride w before converting; a 1000x1000 image
     * needs a 4 MB int array plus a 1.5 MB YUV buffer.
     */
    public static com.google.zxing.Result decodeBitmap(Context context, Bitmap bitmap) {
        com.google.zxing.Result result = null;
        if (context != null && bitmap != null) {
            com.google.zxing.Reader reader = MultiFormatDecoder.createReader();
            int w = bitmap.getWidth();
            int h = bitmap.getHeight();
            int pixels[] = new int[w * h];
            bitmap.getPixels(pixels, 0, w, 0, 0, w, h);
            byte[] data = toYuv(pixels, w, h);
            result = MultiFormatDecoder.decode(reader, data, w, h);
        }

        return result;
    }

    /**
     * Routes the trimmed text in a fixed order: the sample-client prompt prefix opens
     * CodeResultActivity with the text and getQucode as extras, the app scheme prefix goes to the
     * router, a valid URL is passed on for checking and logged with its host, and anything else
     * also goes to the router. A null activity or result, or empty text, records a failure event,
     * and scanning is stopped only when getQucode is not the camera-scan label.
     */
    public static void handleResult(Activity activity, CaptureHandler captureHandler, com.google.zxing.Result result, String getQucode) {
        if (activity != null && result != null) {
            String resultString = result.getText();
            if (TextUtils.isEmpty(resultString)) {
                Statistics.onEvent(activity, "二维码", "识别二维码失败", "二维码获取方式", getQucode);
                // 收到的msg中解析不出信息
                if (activity instanceof CaptureActivity && !"用摄像头扫描".equals(getQucode)) {
                    ((CaptureActivity) activity).stopScan();
                }
            } else {
                // 解析出了信息的情况
                resultString = resultString.trim();
                if (resultString.startsWith("请使用示例客户端扫描")) {
                    Intent intent = new Intent(activity, CodeResultActivity.class);
                    intent.putExtra("code", resultString);
                    intent.putExtra("get_qucode", getQucode);
                    activity.startActivity(intent);
                }else if(resultString.startsWith("sampleapp:")){
                    Router.create(resultString).start(activity);
                }else if (URLUtil.isValidUrl(resultString)) {
                    // The URL check runs only on the capture screen, but the host event below is
                    // sent from any activity.
                    if (activity instanceof CaptureActivity) {
                        ((CaptureActivity) activity).requestUrlCheck(resultString);
                    }
                    try {

                        URL url = new URL(resultString);
                        DefaultEvent event = new DefaultEvent();
                        event.event_id = "二维码";
                        event.event_label = "识别到URL网址";
                        event.addMapKV("二维码获取方式", getQucode);
                        event.addMapKV("URL主机名", url.getHost());

                        Statistics.sendEvent(activity, event);
                    } catch (MalformedURLException e) {
                        e.printStackTrace();
                    }

                } else {
                    Router.create(resultString).start(activity);
                }
            }
        } else {
            if (activity instanceof CaptureActivity && !"用摄像头扫描".equals(getQucode)) {
                ((CaptureActivity) activity).stopScan();
            }
            Statistics.onEvent(activity, "二维码", "识别二维码失败", "二维码获取方式", getQucode);
        }
    }

    /**
     * Converts packed RGB into a w*h luminance plane followed by w*h/2 bytes of interleaved
     * chroma, U then V, one pair per 2x2 block, using BT.601 integer weights. White (255,255,255)
     * gives Y=((220*255+128)>>8)+16=235 and U=V=128; black gives Y=16.
     */
    public static byte[] toYuv(int[] pixels, int w, int h) {
        int len = w * h;
        byte[] yuv = new byte[len * 3 / 2];
        int y, u, v;
        for (int j = 0; j < h; j++) {
            for (int i = 0; i < w; i++) {
                // Alpha is masked off, so a transparent pixel converts by its RGB bits alone.
                int rgb = pixels[j * w + i] & 0x00FFFFFF;
                int r = (rgb >> 16) & 0xFF;
                int g = (rgb >> 8) & 0xFF;
                int b = rgb & 0xFF;
                y = ((66 * r + 129 * g + 25 * b + 128) >> 8) + 16;
                u = ((-38 * r - 74 * g + 112 * b + 128) >> 8) + 128;
                v = ((112 * r - 94 * g - 18 * b + 128) >> 8) + 128;
                if (y < 16) {
                    y = 16;
                } else if (y > 255) {
                    y = 255;
                }
                if (u < 0) {
                    u = 0;
                } else if (u > 255) {
                    u = 255;
                }
                if (v < 0) {
                    v = 0;
                } else if (v > 255) {
                    v = 255;
                }
                try {
                    yuv[j * w + i] = (byte) y;
                } catch (Exception e) {
                }
                try {
                    // All four pixels of a 2x2 block write the same chroma slot, so the last one
                    // written, the bottom-right, wins; pixel (3,5) writes U at len + 2*w + 2. For
                    // odd w or h some slots land past the array, and the empty catch blocks drop
                    // those writes.
                    yuv[len + (j >> 1) * w + (i & ~1) + 0] = (byte) u;
                } catch (Exception e) {
                }
                try {
                    yuv[len + (j >> 1) * w + (i & ~1) + 1] = (byte) v;
                } catch (Exception e) {
                }
            }
        }
        return yuv;
    }


}
