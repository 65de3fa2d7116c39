/*
 * Loads one order's detail on a background thread and reports the outcome to the package detail
 * screen's handler. The request path and order id are written into the activity's shared param map
 * before posting. The parsed response is left in the order detail handler, which
 * PackageDetailHandler reads on message 222.
 */
package unnamed;

import com.jm.android.selrelor.PackageDetailActivity;
import com.jm.android.selrelor.tools.SelreLorConnective;

public class PackageOrderTask implements Runnable {
    final PackageDetailActivity activity;

    public PackageOrderTask(PackageDetailActivity activity) {
        this.activity = activity;
    }

    public void run() {
        // The stored path is read back through getShippingNoText both for the Path parameter and
        // for the request itself, so the two match.
        PackageDetailActivity.setShippingNoText(this.activity, "order/order.json");
        this.activity.param.put("Path", PackageDetailActivity.getShippingNoText(this.activity));
        this.activity.param.put("order_id", PackageDetailActivity.getOrderId(this.activity));
        int PostRequestAndParse = SelreLorConnective.PostRequestAndParse(this.activity, PackageDetailActivity.getShippingNoText(this.activity), this.activity.param, PackageDetailActivity.getOrderDetailHandler(this.activity));
        if (PackageDetailActivity.getHandler(this.activity) != null && this.activity != null && !this.activity.isFinishing()) {
            // Result 1 is a parsed reply and sends 222 or 333 depending on the server result; any
            // other code stores its prompt text and sends 444.
            if (PostRequestAndParse == 1) {
                this.activity.m_sMessage = PackageDetailActivity.getOrderDetailHandler(this.activity).message;
                if (1 == PackageDetailActivity.getOrderDetailHandler(this.activity).result) {
                    PackageDetailActivity.getHandler(this.activity).sendMessage(PackageDetailActivity.getHandler(this.activity).obtainMessage(222));
                    return;
                } else {
                    PackageDetailActivity.getHandler(this.activity).sendMessage(PackageDetailActivity.getHandler(this.activity).obtainMessage(333));
                    return;
                }
            }
            this.activity.m_sMessage = SelreLorConnective.getPromptMsg(PostRequestAndParse);
            PackageDetailActivity.getHandler(this.activity).sendMessage(PackageDetailActivity.getHandler(this.activity).obtainMessage(444));
        }
    }
}
