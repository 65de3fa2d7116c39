/*
 * Runs off the main thread to post a brand id to like/add_brand.json, then reports the outcome to
 * the detail activity's handler as a numeric message. The response is parsed into
 * activity.addFavouritehandler, the same object RemoveFavoriteRequest parses into. A request code
 * of 1 with result 1 sends 555, a request code of 1 with any other result sends 333, and any other
 * request code stores a prompt text and sends 444.
 */
package unnamed;

import com.jm.android.selrelor.BrandDiscountDetailActivity;
import com.jm.android.selrelor.tools.SelreLorConnective;

import java.util.HashMap;
import java.util.Map;

public class AddFavoriteRequest implements Runnable {
    final BrandDiscountDetailActivity activity;
    final  String brandId;

    public AddFavoriteRequest(BrandDiscountDetailActivity activity, String brandId) {
        this.activity = activity;
        this.brandId = brandId;
    }

    @Override
    public void run() {
            Map<String, String> param = new HashMap();
            param.put("brand_id", brandId);
            int requestCode= SelreLorConnective.PostRequestAndParse(activity.activity, "like/add_brand.json", param, activity.addFavouritehandler);
            // Nothing is reported if the handler is null or the hosting activity is null or
            // finishing.
            if (!(activity.handle == null || activity.activity == null || activity.activity.isFinishing())) {
                if (requestCode == 1) {
                    // The text is stored before the message is sent so the handler can read it
                    // when the message arrives.
                    activity.activity.m_sMessage = activity.addFavouritehandler.message;
                    if (activity.addFavouritehandler.result == 1) {
                        activity.handle.sendMessage(activity.handle.obtainMessage(555));
                    } else {
                        activity.handle.sendMessage(activity.handle.obtainMessage(333));
                    }
                } else {
                    activity.activity.m_sMessage = SelreLorConnective.getPromptMsg(requestCode);
                    activity.handle.sendMessage(activity.handle.obtainMessage(444));
                }
            }
    }
}
