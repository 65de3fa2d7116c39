/*
 * Weibo request listener that maps results to messages on ShareGoodsInfoActivity's handler. Either
 * completion callback sends 223. A WeiboException or IOException sends 224 after saving the
 * exception message through setPhotoPath for the failure dialog.
 */
package unnamed;

import com.jm.android.selrelor.ShareGoodsInfoActivity;
import com.weibo.sdk.android.WeiboException;
import com.weibo.sdk.android.net.RequestListener;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

public class ShareWeiboSilentCallback implements RequestListener {

    final ShareGoodsInfoActivity activity;

    public ShareWeiboSilentCallback(ShareGoodsInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onComplete(String response) {
        // obtainMessage takes a pooled Message with what set to 223, and sendMessage queues it for
        // the handler's thread, so the dialog work runs there rather than in the network callback.
        ShareGoodsInfoActivity.getHandler(activity).sendMessage(
                ShareGoodsInfoActivity.getHandler(activity).obtainMessage(223));
    }

    @Override
    public void onComplete4binary(ByteArrayOutputStream responseOS) {
        ShareGoodsInfoActivity.getHandler(activity).sendMessage(
                ShareGoodsInfoActivity.getHandler(activity).obtainMessage(223));
    }

    @Override
    public void onError(WeiboException e) {
        ShareGoodsInfoActivity.setPhotoPath(activity, e.getMessage());
        ShareGoodsInfoActivity.getHandler(activity).sendMessage(
                ShareGoodsInfoActivity.getHandler(activity).obtainMessage(224));
    }

    @Override
    public void onIOException(IOException e) {
        ShareGoodsInfoActivity.setPhotoPath(activity, e.getMessage());
        ShareGoodsInfoActivity.getHandler(activity).sendMessage(
                ShareGoodsInfoActivity.getHandler(activity).obtainMessage(224));
    }
}
