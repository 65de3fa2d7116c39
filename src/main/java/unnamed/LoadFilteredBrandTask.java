/*
 * Background load of the brand list for one type id, which is sent as "type_id". It reuses the
 * activity's brandDiscountFilterListHandler as the parser. Results go to childHandler as 223 on
 * success, 224 when the server result is not 1 and 444 when the request fails.
 */
package unnamed;

import com.jm.android.selrelor.BrandDiscountActivity;
import com.jm.android.selrelor.tools.SelreLorConnective;

import java.util.HashMap;

public class LoadFilteredBrandTask
    implements Runnable
{

    final BrandDiscountActivity activity;
    final String typeId;

    public LoadFilteredBrandTask(BrandDiscountActivity branddiscountactivity, String s)
    {
        super();
        activity = branddiscountactivity;
        typeId = s;
    }

    @Override
    public void run()
    {
        activity.path = "pop/home.json";
        HashMap hashmap = new HashMap();
        hashmap.put("type_id", typeId);
        // brandDiscountFilterListHandler must be non-null before this task runs, since its message
        // and result are read below. BrandDiscountHandler also reads it on code 223.
        int i = SelreLorConnective.GetRequestAndParse(activity, activity.path, hashmap, activity.brandDiscountFilterListHandler);
        // Nothing is sent once the activity is finishing or has no childHandler.
        if(activity.childHandler != null && activity != null && !activity.isFinishing())
        {
            if(i == 1)
            {
                activity.m_sMessage = activity.brandDiscountFilterListHandler.message;
                if(1 == activity.brandDiscountFilterListHandler.result)
                    activity.childHandler.sendMessage(activity.childHandler.obtainMessage(223));
                else
                    activity.childHandler.sendMessage(activity.childHandler.obtainMessage(224));
            } else
            {
                activity.m_sMessage = SelreLorConnective.getPromptMsg(i);
                activity.childHandler.sendMessage(activity.childHandler.obtainMessage(444));
            }
        }
    }
}
