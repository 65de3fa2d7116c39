/*
 * Turns the activity's shareInfo into a SendMessageToWX request, sends it through the activity's
 * wxApi and finishes the activity. Message 0 carries thumbnail bytes from ThumbDataRunnable in
 * obj. Photo shares ignore those bytes and decode their own image from a file path or a resource
 * id. Other shares wrap a mini-program or webpage object and use the bytes as the thumbnail.
 * Message 1 calls the activity's share method again with the same shareInfo, so shareInfo and
 * wxApi must be set on the activity before any message arrives.
 */
package com.jm.android.selrelor.wxapi;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.jm.android.selrelor.baselib.util.DisplayUtils;
import com.selrelor.share.entity.WxShareInfo;
import com.selrelor.share.util.ShareUtil;
import com.networkbench.agent.impl.instrumentation.NBSBitmapFactoryInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXMiniProgramObject;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;

@NBSInstrumented
class WXShareHandler extends Handler {

    final WXEntryActivity entryActivity;

    WXShareHandler(WXEntryActivity activity) {
        entryActivity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch (msg.what) {
            case 0:
                // The photo branch puts the full image in the message, builds a separate
                // thumbnail, and finishes without setting any result code.
                if (entryActivity.shareInfo.getShareType() == WxShareInfo.ShareType.PHOTO) {
                    Bitmap bitmap;
                    // A non-empty absBitmappath takes priority over mImageResId; the bounds pass
                    // below makes the same choice, so both decodes read the same image.
                    if (!TextUtils.isEmpty(entryActivity.shareInfo.absBitmappath)) {
                        bitmap = NBSBitmapFactoryInstrumentation
                                .decodeFile(entryActivity.shareInfo.absBitmappath);
                    } else {
                        bitmap = NBSBitmapFactoryInstrumentation.decodeResource(
                                entryActivity.getResources(),
                                entryActivity.shareInfo.mImageResId);
                    }
                    WXImageObject imgObj = new WXImageObject(bitmap);

                    WXMediaMessage msgimage = new WXMediaMessage();
                    msgimage.mediaObject = imgObj;

                    BitmapFactory.Options options = new BitmapFactory.Options();

                    // 只读取尺寸，用于判断缩略图是否需要缩放
                    options.inJustDecodeBounds = true;

                    if (!TextUtils.isEmpty(entryActivity.shareInfo.absBitmappath)) {
                        NBSBitmapFactoryInstrumentation
                                .decodeFile(entryActivity.shareInfo.absBitmappath,
                                        options);
                    } else {
                        NBSBitmapFactoryInstrumentation.decodeResource(
                                entryActivity.getResources(),
                                entryActivity.shareInfo.mImageResId, options);
                    }
                    // Example: if dipToPx(150) returns 450 and the image is 1080 px wide,
                    // decodeThumbBitmap builds the thumbnail; a 300 px wide image reuses the full
                    // bitmap.
                    int targetWidth = DisplayUtils.dipToPx(150.0F);

                    Bitmap bmp = bitmap;
                    int ow = options.outWidth;
                    if (ow > targetWidth) {
                        // Bounds-only mode is switched off first because a BitmapFactory decode
                        // with inJustDecodeBounds still set returns no pixels.
                        options.inJustDecodeBounds = false;
                        bmp = entryActivity.decodeThumbBitmap(options, targetWidth);

                    } else {
                        bmp = bitmap;
                    }
                    // If the thumbnail is null or already recycled, no request is sent, but the
                    // activity is still finished below.
                    if (bmp != null && !bmp.isRecycled()) {
                        msgimage.thumbData = ShareUtil.bmpToByteArray(bmp,
                                true);

                        SendMessageToWX.Req req = new SendMessageToWX.Req();
                        req.transaction = entryActivity
                                .buildTransaction("img");
                        req.message = msgimage;
                        req.scene = entryActivity.shareInfo.scene;

                        entryActivity.wxApi.sendReq(req);
                    }
                    // When no scaling happened, bmp and bitmap are the same object, so the
                    // isRecycled check below skips recycling it a second time.
                    if (bitmap != null && !bitmap.isRecycled()) {
                        bitmap.recycle();
                    }

                    if (bmp != null && !bmp.isRecycled()) {
                        bmp.recycle();
                    }
                    entryActivity.finish();
                    break;

                } else {
                    WXMediaMessage.IMediaObject mediaObject;
                    // A mini-program share needs both miniprogram_username and miniprogram_path to
                    // be non-empty; otherwise a plain webpage object with the same URL is sent.
                    if (!TextUtils.isEmpty(entryActivity.shareInfo.miniprogram_username) && !TextUtils.isEmpty(entryActivity.shareInfo.miniprogram_path)) {
                        WXMiniProgramObject miniobj = new WXMiniProgramObject();
                        miniobj.userName = entryActivity.shareInfo.miniprogram_username;
                        miniobj.path = entryActivity.shareInfo.miniprogram_path;
                        miniobj.webpageUrl = entryActivity.shareInfo.getWebpageUrl();
                        mediaObject = miniobj;
                    } else {
                        WXWebpageObject webpage = new WXWebpageObject();
                        webpage.webpageUrl = entryActivity.shareInfo.getWebpageUrl();
                        mediaObject = webpage;
                    }
                    WXMediaMessage msg2 = new WXMediaMessage(mediaObject);
                    msg2.title = entryActivity.shareInfo.getTitle();
                    // Scene 1 with a non-empty timeLineTitle replaces the regular title; any other
                    // scene, or an empty timeLineTitle, keeps getTitle().
                    if (entryActivity.shareInfo.scene == 1 && !TextUtils.isEmpty(entryActivity.shareInfo.timeLineTitle)){
                        msg2.title = entryActivity.shareInfo.timeLineTitle;
                    }
                    msg2.description = entryActivity.shareInfo.getDescription();
                    // Only ThumbDataRunnable sets obj for what 0; if the thumbnail load produced
                    // null, the message is sent without thumbnail bytes.
                    msg2.thumbData = (byte[]) msg.obj;

                    SendMessageToWX.Req req = new SendMessageToWX.Req();
                    req.transaction = entryActivity
                            .buildTransaction("webpage");
                    req.message = msg2;
                    req.scene = entryActivity.shareInfo.scene;

                    entryActivity.wxApi.sendReq(req);
                    // Unlike the photo branch, this branch sets result code 10 before finishing.
                    entryActivity.setResult(10);
                    entryActivity.finish();
                    // Both branches of case 0 break, so control never falls through into case 1.
                    break;
                }
            case 1:
                // Message 1 re-runs the share with the current shareInfo; any other what value is
                // ignored.
                entryActivity.share(entryActivity.shareInfo);
                break;
        }

    }
}
