/*
 * Background job that loads one page of aggregated reports for the activity's product. It fills
 * the activity's shared cache map with path, product id, page, page size and rate, then issues a
 * GET parsed by a fresh PraiseHandler. Afterwards it signals the activity's UI handler: 222 for a
 * parsed reply whose code is the string "1", 333 for any other or empty code, and 444 for a failed
 * request, with that request's prompt text.
 */
package unnamed;

import android.text.TextUtils;

import com.jm.android.selrelor.PraiseActivity;
import com.jm.android.selrelor.handler.PraiseHandler;
import com.jm.android.selrelor.tools.Constant;
import com.jm.android.selrelor.tools.SelreLorConnective;

public class PraiseDataTask
    implements Runnable
{

    public PraiseDataTask(PraiseActivity praiseactivity)
    {
        activity = praiseactivity;
    }

    @Override
    public void run()
    {
        // The path is stored on the activity before use, so both the cache entry and the GET below
        // read the same value.
        PraiseActivity.setLastRequest(activity, "reports_aggregate.json");
        PraiseActivity.getCache(activity).put("path", PraiseActivity.getLastRequest(activity));
        PraiseActivity.getCache(activity).put("product_id", PraiseActivity.getProductInfo(activity).getProductId());
        PraiseActivity.getCache(activity).put("page", PraiseActivity.getCurrentPage(activity));
        PraiseActivity.getCache(activity).put("rows_per_page", PraiseActivity.getPageSize(activity));
        PraiseActivity.getCache(activity).put("rate", PraiseActivity.getSource(activity));
        // A new PraiseHandler on each run means the reply for an earlier page leaves no parsed
        // fields behind.
        PraiseActivity.setPraiseHandler(activity, new PraiseHandler());
        int i = SelreLorConnective.GetRequestAndParse(activity, Constant.URL_PREFIX_PraiseValue, PraiseActivity.getLastRequest(activity), PraiseActivity.getCache(activity), PraiseActivity.getPraiseHandler(activity));
        if(PraiseActivity.getHandler(activity) != null && activity != null && !activity.isFinishing())
        {
            if(i == 1)
            {
                activity.m_sMessage = PraiseActivity.getPraiseHandler(activity).message;
                // code is a string, so only the exact text "1" counts as success; null, empty and
                // "01" all lead to 333.
                if(!TextUtils.isEmpty(PraiseActivity.getPraiseHandler(activity).code) && "1".equals(PraiseActivity.getPraiseHandler(activity).code))
                    PraiseActivity.getHandler(activity).sendMessage(PraiseActivity.getHandler(activity).obtainMessage(222));
                else
                    PraiseActivity.getHandler(activity).sendMessage(PraiseActivity.getHandler(activity).obtainMessage(333));
            } else
            {
                activity.m_sMessage = SelreLorConnective.getPromptMsg(i);
                PraiseActivity.getHandler(activity).sendMessage(PraiseActivity.getHandler(activity).obtainMessage(444));
            }
        }
    }

    final PraiseActivity activity;
}
