/*
 * Main-thread handler for BrandDiscountActivity that turns the codes sent by the brand list
 * loaders into screen updates. Every message first closes the progress dialog, ends the refresh on
 * both pull-down views and sets isUseCash back to true. Once isExit is set, nothing else runs.
 * Codes 222 and 223 copy the loaded type list and rows into the activity from
 * brandDiscountListHandler or brandDiscountFilterListHandler and draw them. Codes 224, 333, 444
 * and 666 show the empty layout, with an alert or a toast.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.jm.android.selrelor.BrandDiscountActivity;
import com.jm.android.selrelor.tools.ToastTools;

import java.util.ArrayList;

public class BrandDiscountHandler extends Handler
{

    /**
     * Activity whose fields this handler reads and writes; it is set once in the constructor.
     */
    final BrandDiscountActivity activity;

    @Override
    public void handleMessage(Message message)
    {
        activity.cancelProgressDialog();
        activity.pullDownView.notifyRefreshComplete();
        activity.pullDownViewFiltered.notifyRefreshComplete();
        // The refresh listeners clear isUseCash before a pull refresh, so restoring it here limits
        // the forced reload to that one request.
        activity.isUseCash = true;
        if(!activity.isExit)
        {
            switch(message.what)
            {
            default:
                break;

            // Sent by LoadBrandListTask when the unfiltered request succeeds with server result 1.
            case 222:
                if(activity.mSearchViewHelper != null && activity.brandDiscountListHandler != null)
                {
                    // mTypeList is reused: it is cleared and refilled in place rather than
                    // replaced with a new list.
                    if(activity.mTypeList == null)
                        activity.mTypeList = new ArrayList();
                    activity.mTypeList.clear();
                    activity.mTypeList.addAll(activity.brandDiscountListHandler.getTypeList());
                    KeyValue keyvalue = new KeyValue();
                    keyvalue.setKey("-1");
                    keyvalue.setValue("\u5168\u90E8");
                    // An entry with key "-1" and the fixed label literal goes first unless
                    // isContain already finds one, so repeated loads don't add it twice.
                    // TypeGalleryClickListener treats that same label as cancelling the filter.
                    if(!activity.isContain(activity.mTypeList, keyvalue))
                        activity.mTypeList.add(0, keyvalue);
                    activity.mSearchViewHelper.initHotSearchView(activity.mTypeList);
                    activity.refreshTypeGallery();
                }
                // listData is taken even when the helper or handler check above failed. The item
                // click listeners index into it by adapter position.
                activity.listData = activity.brandDiscountListHandler.listData;
                activity.show();
                break;

            // Sent by LoadFilteredBrandTask when the server result is not 1. It shows the empty
            // layout, hides the pull-down view (8 is View.GONE) and shows a short toast.
            case 224:
                activity.mEmptyText.setText("\u62B1\u6B49\uFF0C\u540D\u54C1\u4E2D\u6682\u672A\u627E\u5230\u76F8\u5173\u5546\u54C1");
                activity.showEmptyLayout(0);
                activity.pullDownView.setVisibility(8);
                ToastTools.makeText(activity, "\u5C0F\u7F8E\u63D0\u793A\uFF1A\u65E0\u641C\u7D22\u7ED3\u679C", Toast.LENGTH_SHORT).show();
                break;

            // Sent by LoadFilteredBrandTask on success. The steps match code 222 but read from the
            // filter handler, filling filterListData and showing the filtered view.
            case 223:
                if(activity.mSearchViewHelper != null && activity.brandDiscountFilterListHandler != null)
                {
                    if(activity.mTypeList == null)
                        activity.mTypeList = new ArrayList();
                    activity.mTypeList.clear();
                    activity.mTypeList.addAll(activity.brandDiscountFilterListHandler.getTypeList());
                    KeyValue keyvalue1 = new KeyValue();
                    keyvalue1.setKey("-1");
                    keyvalue1.setValue("\u5168\u90E8");
                    if(!activity.isContain(activity.mTypeList, keyvalue1))
                        activity.mTypeList.add(0, keyvalue1);
                    activity.mSearchViewHelper.initHotSearchView(activity.mTypeList);
                    activity.refreshTypeGallery();
                }
                activity.filterListData = activity.brandDiscountFilterListHandler.listData;
                activity.showFilteredView();
                break;

            // Sent by LoadBrandListTask when the server result is not 1. It alerts m_sMessage, or
            // a fixed failure text when the message is null or empty.
            case 333:
                activity.mEmptyText.setText("\u62B1\u6B49\uFF0C\u540D\u54C1\u4E2D\u6682\u672A\u627E\u5230\u76F8\u5173\u5546\u54C1");
                activity.showEmptyLayout(0);
                activity.pullDownView.setVisibility(8);
                if(activity.m_sMessage != null && !"".equals(activity.m_sMessage))
                    activity.alertDialog(activity.m_sMessage);
                else
                    activity.alertDialog("\u83B7\u53D6\u6570\u636E\u5931\u8D25");
                // An empty ReviewAdapter clears any rows left from an earlier load.
                activity.listView.setAdapter(new ReviewAdapter(activity, new ArrayList()));
                activity.pullDownView.notifyRefreshComplete();
                activity.pullDownViewFiltered.notifyRefreshComplete();
                break;

            // Sent by both loaders when the request itself fails. m_sMessage then holds the
            // getPromptMsg text and is shown without the empty check.
            case 444:
                activity.mEmptyText.setText("\u62B1\u6B49\uFF0C\u540D\u54C1\u4E2D\u6682\u672A\u627E\u5230\u76F8\u5173\u5546\u54C1");
                activity.showEmptyLayout(0);
                activity.pullDownView.setVisibility(8);
                activity.alertDialog(activity.m_sMessage);
                activity.listView.setAdapter(new ReviewAdapter(activity, new ArrayList()));
                activity.pullDownView.notifyRefreshComplete();
                activity.pullDownViewFiltered.notifyRefreshComplete();
                break;

            // Handled the same way as 333, including the fallback text when m_sMessage is empty.
            case 666:
                activity.mEmptyText.setText("\u62B1\u6B49\uFF0C\u540D\u54C1\u4E2D\u6682\u672A\u627E\u5230\u76F8\u5173\u5546\u54C1");
                activity.showEmptyLayout(0);
                activity.pullDownView.setVisibility(8);
                if(activity.m_sMessage != null && !"".equals(activity.m_sMessage))
                    activity.alertDialog(activity.m_sMessage);
                else
                    activity.alertDialog("\u83B7\u53D6\u6570\u636E\u5931\u8D25");
                activity.listView.setAdapter(new ReviewAdapter(activity, new ArrayList()));
                activity.pullDownView.notifyRefreshComplete();
                activity.pullDownViewFiltered.notifyRefreshComplete();
                break;
            }
        }
    }

    public BrandDiscountHandler(BrandDiscountActivity branddiscountactivity)
    {
        super();
        activity = branddiscountactivity;
    }
}
