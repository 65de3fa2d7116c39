/*
 * Loads the share image on a background thread and passes any decoded Bitmap to
 * activity.delayHandler as a what 0 message, so the view is updated on that handler's thread. An
 * imageUrl that starts with http in any letter case is downloaded, and any other value is decoded
 * as a local file path.
 */
package com.jm.android.selrelor;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Message;

import com.jm.android.jumeisdk.UrlParamParser;
import com.networkbench.agent.impl.instrumentation.NBSBitmapFactoryInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
class BitmapLoadThread extends Thread {
    final ShareGoodsInfoActivity activity;

    BitmapLoadThread(ShareGoodsInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        Bitmap mIcon = null;
        // Lowercasing first means HTTP and Https URLs also take the network branch. imageUrl must
        // be non-null when the thread starts.
        if (activity.imageUrl.toLowerCase().startsWith("http")){
            BitmapDrawable bitmapDrable = UrlParamParser.loadDrawable(activity.imageUrl);
            if(null!=bitmapDrable){
                mIcon = bitmapDrable.getBitmap();
            }
        }else{
            mIcon = NBSBitmapFactoryInstrumentation.decodeFile(activity.imageUrl);
        }

        // When neither branch yields a bitmap, nothing is posted and goodsIcon keeps what it
        // already shows.
        if (null != mIcon) {
            Message tempMsg = activity.delayHandler.obtainMessage();
            tempMsg.what = 0;
            tempMsg.obj = mIcon;
            activity.delayHandler.sendMessage(tempMsg);
        }
    }
}
