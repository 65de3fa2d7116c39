/*
 * Runnable that calls the activity's scrollToIndex with a horizontal list and an index captured at
 * construction. This lets the scroll be queued and run later instead of at once.
 */
package unnamed;

import com.jm.android.selrelor.BrandDiscountActivity;
import com.jm.android.selrelor.controls.HorizontialListView;

public class ScrollToIndexTask
    implements Runnable
{

    final BrandDiscountActivity activity;
    final HorizontialListView listView;
    final int index;

    public ScrollToIndexTask(BrandDiscountActivity branddiscountactivity, HorizontialListView horizontiallistview, int i)
    {
        super();
        activity = branddiscountactivity;
        listView = horizontiallistview;
        index = i;
    }

    @Override
    public void run()
    {
        activity.scrollToIndex(listView, index);
    }
}
