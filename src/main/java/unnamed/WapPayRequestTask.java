package unnamed;

import com.jm.android.selrelor.WapPayActivity;
import com.jm.android.selrelor.tools.SelreLorConnective;

/**
 * Worker task that requests the WAP pay URL for the activity's order. It posts 222, 333 or 444 to
 * childHandler, the codes WapPayLoadHandler handles.
 */
public class WapPayRequestTask implements Runnable {

    /**
     * 所属activity
     */
    final WapPayActivity activity;

    /**
     * 构造函数
     */
    public WapPayRequestTask(final WapPayActivity act) {
        this.activity = act;
    }

    @Override
    public void run() {
        // path is stored on the activity and used both as the Path parameter and as the request
        // path.
        activity.path = "cart/wap_pay.json";
        activity.param.put("Path", activity.path);
        activity.param.put("order_id", activity.order_id);

        // This call blocks. The reply is parsed into wapPayHandler, whose url WapPayLoadHandler
        // reads on 222.
        int retCode = SelreLorConnective.PostRequestAndParse(activity, activity.path, activity.param,
                activity.wapPayHandler);
        // Nothing is sent when childHandler is missing or the activity is finishing.
        if (activity.childHandler != null && activity != null && !activity.isFinishing()) {
            if (retCode == 1) {
                // 请求成功
                activity.m_sMessage = activity.wapPayHandler.message;
                if (1 == activity.wapPayHandler.result) {
                    // 业务成功
                    activity.childHandler.sendMessage(activity.childHandler
                            .obtainMessage(222));
                } else {
                    // 业务失败
                    activity.childHandler
                            .sendMessage(activity.childHandler.obtainMessage(333));
                }
            } else {
                // 请求失败
                activity.m_sMessage = SelreLorConnective.getPromptMsg(retCode);
                activity.childHandler.sendMessage(activity.childHandler.obtainMessage(444));
            }
        }
    }
}
