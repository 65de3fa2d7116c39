/*
 * Weibo request listener that routes outcomes the same way as ShareWeiboCallback. A string or
 * binary completion sends message 223 to ShareGoodsInfoActivity's handler, ignoring the response
 * content. A WeiboException or IOException records its message with setPhotoPath before sending
 * 224.
 */
package unnamed;

import com.jm.android.selrelor.ShareGoodsInfoActivity;
import com.weibo.sdk.android.WeiboException;
import com.weibo.sdk.android.net.RequestListener;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

public class ShareWeiboRetryCallback implements RequestListener {

    final ShareGoodsInfoActivity activity;

    public ShareWeiboRetryCallback(ShareGoodsInfoActivity activity) {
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
        ShareGoodsInfoActivity.setPhotoPath(activity, e.getMessage());
        ShareGoodsInfoActivity.getHandler(activity).sendMessage(
                ShareGoodsInfoActivity.getHandler(activity).obtainMessage(224));
    }

    @Override
    public void onIOException(IOException e) {
        // If getMessage returns null, string concatenation in the handler's failure text prints it
        // as null, for example 分享失败(null).
        ShareGoodsInfoActivity.setPhotoPath(activity, e.getMessage());
        ShareGoodsInfoActivity.getHandler(activity).sendMessage(
                ShareGoodsInfoActivity.getHandler(activity).obtainMessage(224));
    }
}
