/*
 * Runnable that only calls ShareGoodsInfoActivity.runSinaShare for the activity given at
 * construction, so that call can run wherever a Runnable is accepted.
 */
package unnamed;

import com.jm.android.selrelor.ShareGoodsInfoActivity;

public class ShareGoodsRefreshTask implements Runnable {

    final ShareGoodsInfoActivity activity;

    public ShareGoodsRefreshTask(ShareGoodsInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        ShareGoodsInfoActivity.runSinaShare(activity);
    }
}
