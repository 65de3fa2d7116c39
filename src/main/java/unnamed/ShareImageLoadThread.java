/*
 * Background thread that loads the activity's imageUrl through Tools.getImg. When a drawable comes
 * back, it sends it to uiHandler as message 0 with the drawable in obj, the layout that
 * ShareImageHandler reads. A null result sends nothing.
 */
package unnamed;

import android.graphics.drawable.BitmapDrawable;
import android.os.Message;

import com.jm.android.selrelor.ShareGoodsInfoActivity;
import com.jm.android.selrelor.tools.Tools;

public class ShareImageLoadThread extends Thread {

    final ShareGoodsInfoActivity activity;

    public ShareImageLoadThread(ShareGoodsInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        BitmapDrawable drawable = Tools.getImg(activity.imageUrl);
        if (drawable != null) {
            Message m = activity.uiHandler.obtainMessage();
            m.what = 0;
            m.obj = drawable;
            activity.uiHandler.sendMessage(m);
        }

    }
}
