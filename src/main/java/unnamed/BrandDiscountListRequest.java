/*
 * Fetches the brand's discount list from pop/list.json on a background thread and signals the
 * detail activity's handler. It sends 222 on success, 333 when the parsed result is not "1", and
 * 444 when the request itself fails. Before the call it replaces brandDiscountDetailHandler and
 * writes path and three keys into the shared param map, so those activity fields always hold the
 * latest request.
 */
package unnamed;

import com.jm.android.selrelor.BrandDiscountDetailActivity;
import com.jm.android.selrelor.handler.BrandDiscountDetailHandler;
import com.jm.android.selrelor.tools.SelreLorConnective;

public class BrandDiscountListRequest implements Runnable {
    final BrandDiscountDetailActivity activity;

    public BrandDiscountListRequest(BrandDiscountDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.path = "pop/list.json";
        activity.brandDiscountDetailHandler=new BrandDiscountDetailHandler();
        
        activity.param.put("partner_id", activity.partner_id);
        activity.param.put("sort", activity.mSortType);
        // The page size is Integer.MAX_VALUE, 2147483647, the largest int value.
        activity.param.put("rows_per_page", String.valueOf(Integer.MAX_VALUE));
        
        int requestCode= SelreLorConnective.GetRequestAndParse(activity, activity.path, activity.param, activity.brandDiscountDetailHandler);
        if (!(activity.handle == null || activity == null || activity.isFinishing())) {
            if (requestCode == 1) {
                activity.m_sMessage=activity.brandDiscountDetailHandler.message;
                // The result is compared as the string "1", whereas the favourite handler's result
                // is compared as the int 1.
                if ("1".equals(activity.brandDiscountDetailHandler.result)) {
                    activity.handle.sendEmptyMessage(222);
                } else {
                    activity.handle.sendEmptyMessage(333);
                }
            } else {
                activity.m_sMessage=SelreLorConnective.getPromptMsg(requestCode);
                activity.handle.sendEmptyMessage(444);
            }
        }
    }
}
