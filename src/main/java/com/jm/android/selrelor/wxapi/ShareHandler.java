/*
 * Handler that builds and sends a WeChat share request from the activity's shareParams. Message 0
 * does the send. A photo share decodes its image from imagePath or, when that is empty, from
 * imageResId, makes a thumbnail and sends an image message. Any other share sends a web page
 * message whose thumbnail bytes come from msg.obj, as ThumbnailRunnable posts them. Message 1
 * calls share again with the same params, and message 0 always finishes the activity.
 */
package com.jm.android.selrelor.wxapi;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.jm.android.selrelor.share.BitmapUtil;
import com.jm.android.selrelor.share.ShareParams;
import com.jm.android.selrelor.tools.DimensionUtil;
import com.networkbench.agent.impl.instrumentation.NBSBitmapFactoryInstrumentation;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.modelmsg.WXImageObject;
import com.tencent.mm.sdk.modelmsg.WXMediaMessage;
import com.tencent.mm.sdk.modelmsg.WXWebpageObject;

class ShareHandler extends Handler {
    final WXEntryActivity activity;

    ShareHandler(WXEntryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch(msg.what) {
            case 0:
                if(this.activity.shareParams.getShareType() == ShareParams.ShareType.PHOTO) {
                    Bitmap bitmap;
                    // imagePath takes priority over imageResId; the bounds pass below makes the
                    // same choice, so both decodes read the same image.
                    if(!TextUtils.isEmpty(this.activity.shareParams.imagePath)) {
                        bitmap = NBSBitmapFactoryInstrumentation.decodeFile(this.activity.shareParams.imagePath);
                    } else {
                        bitmap = NBSBitmapFactoryInstrumentation.decodeResource(this.activity.getResources(), this.activity.shareParams.imageResId);
                    }

                    WXImageObject imageObject = new WXImageObject(bitmap);
                    WXMediaMessage mediaMessage = new WXMediaMessage();
                    mediaMessage.mediaObject = imageObject;
                    // Read only the image bounds to decide whether a scaled-down thumbnail is needed
                    BitmapFactory.Options options = new BitmapFactory.Options();
                    options.inJustDecodeBounds = true;
                    if(!TextUtils.isEmpty(this.activity.shareParams.imagePath)) {
                        NBSBitmapFactoryInstrumentation.decodeFile(this.activity.shareParams.imagePath, options);
                    } else {
                        NBSBitmapFactoryInstrumentation.decodeResource(this.activity.getResources(), this.activity.shareParams.imageResId, options);
                    }

                    // The limit is 150dp in pixels: if dpToPx gives 450, a 1080px wide image gets
                    // a scaled thumbnail, while a 400px one serves as its own thumbnail.
                    int thumbSize = DimensionUtil.dpToPx(150.0F);
                    Bitmap thumb;
                    if(options.outWidth > thumbSize) {
                        // Full decoding is switched back on, so a decode that uses these options
                        // returns a bitmap rather than only sizes.
                        options.inJustDecodeBounds = false;
                        thumb = this.activity.decodeThumbnail(options, thumbSize);
                    } else {
                        // Small images use one Bitmap for both the full image and the thumbnail,
                        // so thumb and bitmap can be the same object below.
                        thumb = bitmap;
                    }

                    // A null or recycled thumbnail skips the send entirely, but the activity still
                    // finishes.
                    if(thumb != null && !thumb.isRecycled()) {
                        byte[] thumbData = BitmapUtil.toByteArray(thumb, true);
                        mediaMessage.thumbData = thumbData;
                        SendMessageToWX.Req req = new SendMessageToWX.Req();
                        req.transaction = this.activity.buildTransaction("img");
                        req.message = mediaMessage;
                        req.scene = this.activity.shareParams.scene;
                        this.activity.wxApi.sendReq(req);
                    }

                    // When thumb is the same object as bitmap, the isRecycled check stops a second
                    // recycle.
                    if(bitmap != null && !bitmap.isRecycled()) {
                        bitmap.recycle();
                    }

                    if(thumb != null && !thumb.isRecycled()) {
                        thumb.recycle();
                    }

                    this.activity.finish();
                } else {
                    WXWebpageObject webpageObject = new WXWebpageObject();
                    webpageObject.webpageUrl = this.activity.shareParams.getUrl();
                    WXMediaMessage mediaMessage = new WXMediaMessage();
                    mediaMessage.title = this.activity.shareParams.getTitle();
                    // Scene 1 with a non-empty timelineTitle replaces the regular title; any other
                    // scene keeps getTitle().
                    if(this.activity.shareParams.scene == 1 && !TextUtils.isEmpty(this.activity.shareParams.timelineTitle)) {
                        mediaMessage.title = this.activity.shareParams.timelineTitle;
                    }

                    mediaMessage.description = this.activity.shareParams.getDescription();
                    mediaMessage.thumbData = (byte[]) msg.obj;
                    mediaMessage.mediaObject = webpageObject;
                    SendMessageToWX.Req req = new SendMessageToWX.Req();
                    req.transaction = this.activity.buildTransaction("webpage");
                    req.message = mediaMessage;
                    req.scene = this.activity.shareParams.scene;
                    this.activity.wxApi.sendReq(req);
                    // Result code 10 is set only on the web page path; the photo path finishes
                    // without a result.
                    this.activity.setResult(10);
                    this.activity.finish();
                }
                break;
            case 1:
                this.activity.share(this.activity.shareParams);
        }

    }
}
