/*
 * Handler for ShareGoodsInfoActivity that takes message 0 with a Drawable in obj. It shows that
 * drawable in the activity's image view and clears the view's background. Other message codes are
 * ignored.
 */
package unnamed;

import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;

import com.jm.android.selrelor.ShareGoodsInfoActivity;

public class ShareImageHandler extends Handler {

    final ShareGoodsInfoActivity activity;

    public ShareImageHandler(ShareGoodsInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 0:
                Drawable mBitmap = (Drawable) msg.obj;

                // A null obj leaves the view untouched, background included.
                if (mBitmap != null) {
                    ShareGoodsInfoActivity.getImageView(activity).setImageDrawable(mBitmap);
                    ShareGoodsInfoActivity.getImageView(activity).setBackgroundDrawable(null);
                }
                break;
            default:
                break;
        }
    }
}
