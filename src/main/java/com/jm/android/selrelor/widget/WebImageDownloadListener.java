/*
 * Receives image download results for a UrlImageView. On success it fetches the bitmap for the ref
 * from the view's image factory. It returns early on a null or empty url, a missing factory, or a
 * null or recycled bitmap. If the view still shows that url, it posts the bitmap as message 1 to
 * the view's handler and then notifies mDownloadListener unless mIsBlur is set.
 */
package com.jm.android.selrelor.widget;

import android.graphics.Bitmap;
import android.os.Message;

import com.jm.android.jumeisdk.download.DanmuCallback;
import com.jm.android.jumeisdk.g.model.ImageRef;

/**
 * UrlImageView downloadListener，持有UrlImageView的引用
 */
class WebImageDownloadListener extends
        DanmuCallback {

    final UrlImageView view;

    WebImageDownloadListener(UrlImageView view) {
        this.view = view;
    }

    /**
     * 下载成功后处理
     */
    @Override
    public void onSuccess(ImageRef ref) {
        if (ref == null || ref.getUrl() == null || ref.getUrl().length() <= 0) {
            return;
        }
        if (view.mImageFactory == null) {
            return;
        }
        Bitmap temp = view.mImageFactory.getBitmap(ref);

        if(temp==null || temp.isRecycled()) {
            return;
        }

        //防止图片下载完成之前，imageview已经绑定了其他图片地址，就不处理了。
        if (view.mImgUrl != null && view.mImgUrl.equals(ref.getUrl())) {
            // 图片下载完成，更新UI

            Message msg = new Message();
            // Code 1 is the bitmap case that UrlImageHandler applies to the view.
            msg.what = 1;
            msg.obj = temp;
            view.handler.sendMessage(msg);

            // This runs right after the message is queued, so the listener can hear of the bitmap
            // before the handler has applied it.
            if (view.mDownloadListener!=null && !view.mIsBlur)
                view.mDownloadListener.onFinished(temp);
        }

    }
}
