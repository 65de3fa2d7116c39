/*
 * Weibo request listener that forwards each outcome to ShareGoodsInfoActivity's handler. Either
 * completion callback sends message 223, and the response body is not read. A WeiboException or
 * IOException first stores the exception's message through setPhotoPath and then sends 224.
 */
package unnamed;

import com.jm.android.selrelor.ShareGoodsInfoActivity;
import com.weibo.sdk.android.WeiboException;
import com.weibo.sdk.android.net.RequestListener;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

public class ShareWeiboCallback implements RequestListener {

    final ShareGoodsInfoActivity activity;

    public ShareWeiboCallback(ShareGoodsInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onComplete(String response) {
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
        if (e.getStatusCode() == 400) {
        }
        // The message is stored before sending so it is already in place when the handler's 224
        // case reads it back with getPhotoPath and puts it in the failure dialog.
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
