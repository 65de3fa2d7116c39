/*
 * Runs on the thread that owns the handler. It turns the numeric codes posted by the background
 * tasks into UI work on the details screen: rebinding the data, showing alerts and toasts,
 * continuing to the cart, or playing the wish-list animation. Messages that arrive after the
 * screen stops being active are dropped.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.jm.android.selrelor.PraiseDetailsActivity;
import com.jm.android.selrelor.tools.SelreLorLogMng;
import com.jm.android.selrelor.tools.ToastTools;

/**
 * 异步通知本地已经加载数据。
 */
public class PraiseDetailsMessageHandler extends Handler {
    final PraiseDetailsActivity activity;

    public PraiseDetailsMessageHandler(PraiseDetailsActivity act) {
        this.activity = act;
    }

    public void handleMessage(Message msg) {
        // The dialog is cancelled before the active check, so it closes even when the message
        // itself is then ignored.
        activity.cancelProgressDialog(); // 取消加载对话框
        if (!PraiseDetailsActivity.isActive(activity))
            return;
        // ReportInfoTask and the other details tasks post 222 for success, 333 for a server
        // refusal, 444 for a network error with its text in m_sMessage, and 7 for a new wish.
        switch (msg.what) {
            case 222:
                activity.bindPraiseDetails();
                SelreLorLogMng.getInstance().e("PraiseDetailsActivity", "请求成功");
                break;
            case 333:
                SelreLorLogMng.getInstance().e("PraiseDetailsActivity", "请求失败");
                break;
            case 444:
                SelreLorLogMng.getInstance().e("PraiseDetailsActivity", "网络异常错误");
                activity.alertDialog(activity, activity.m_sMessage);
                break;
            case 5:
                activity.cancelProgressDialog();
                String ss = PraiseDetailsActivity.getIsWishedHandler(activity).isWished;
                // Only an isWished value of exactly "1" goes on to add to the cart. Null or any
                // other value shows the wish-list-only notice.
                if (ss != null && ss.equals("1")) {
                    PraiseDetailsActivity.triggerAddToCart(activity);
                } else {
                    activity.showToastMsg("此产品仅限加入心愿单用户购买");
                }
                break;
            case 6:
                activity.showToastMsg("此产品仅限加入心愿单用户购买");
                break;
            case 4:
                // A subtitle of "subscription" picks the expired-item toast. Any other value,
                // including null or empty, picks the not-found toast.
                if (PraiseDetailsActivity.getSubtitle(activity) != null && !PraiseDetailsActivity.getSubtitle(activity).equals("")
                        && PraiseDetailsActivity.getSubtitle(activity).equals("subscription")) {
                    ToastTools.makeText(activity, "小美提示:该商品已失效.",
                            Toast.LENGTH_SHORT).show();
                } else {
                    ToastTools.makeText(activity, "小美提示:暂时没有找到该商品详情.",
                            Toast.LENGTH_SHORT).show();
                }
                // After either toast, the hash id is set from the current request code.
                PraiseDetailsActivity.setHashId(activity, PraiseDetailsActivity.getRequestCode(activity));
                break;
            case 7:
                activity.showAddWishDealAnim(); // 完成新加入心愿单动画！
                break;
            default:
                break;
        }
    }

}
