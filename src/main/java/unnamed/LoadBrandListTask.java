/*
 * Background load of the unfiltered brand list into BrandDiscountActivity. It reports to
 * childHandler with code 222 on success, 333 when the server result is not 1 and 444 when the
 * request fails. m_sMessage carries the text in each case.
 */
package unnamed;

import com.jm.android.selrelor.BrandDiscountActivity;
import com.jm.android.selrelor.handler.BrandDiscountListHandler;
import com.jm.android.selrelor.tools.SelreLorConnective;

import java.util.ArrayList;

public class LoadBrandListTask
    implements Runnable
{

    final BrandDiscountActivity activity;

    public LoadBrandListTask(BrandDiscountActivity activity)
    {
        super();
        this.activity = activity;
    }

    @Override
    public void run()
    {
        // A new list handler is made for each load, so a result left from an earlier run isn't
        // read.
        activity.brandDiscountListHandler = new BrandDiscountListHandler();
        activity.path = "pop/home.json";
        ArrayList arraylist = new ArrayList();
        // isUseCash and the fixed 432000L value are passed to the cached request. arraylist may
        // come back holding a parser.
        int i = SelreLorConnective.GetRequestAndParseByMemCache(activity, activity.path, activity.param, activity.brandDiscountListHandler, arraylist, activity.isUseCash, 432000L, false);
        // Nothing is sent once the activity is finishing or has no childHandler, so a late reply
        // is dropped.
        if(activity.childHandler != null && activity != null && !activity.isFinishing())
        {
            if(i == 1)
            {
                // When arraylist is non-empty, its first element replaces the new handler, and
                // that handler is the one read below and by BrandDiscountHandler.
                if(arraylist.size() > 0)
                    activity.brandDiscountListHandler = (BrandDiscountListHandler)arraylist.get(0);
                activity.m_sMessage = activity.brandDiscountListHandler.message;
                if(1 == activity.brandDiscountListHandler.result)
                    activity.childHandler.sendMessage(activity.childHandler.obtainMessage(222));
                else
                    activity.childHandler.sendMessage(activity.childHandler.obtainMessage(333));
            } else
            {
                activity.m_sMessage = SelreLorConnective.getPromptMsg(i);
                activity.childHandler.sendMessage(activity.childHandler.obtainMessage(444));
            }
        }
    }
}
