/*
 * Runnable that calls scrollTo on a HorizontialListView with the position captured at
 * construction. This lets the scroll be queued and run later instead of at once.
 */
package unnamed;

import com.jm.android.selrelor.BrandDiscountActivity;
import com.jm.android.selrelor.controls.HorizontialListView;

public class ScrollToPositionTask
    implements Runnable
{
    final BrandDiscountActivity activity;
    final HorizontialListView listView;
    final int position;

    public ScrollToPositionTask(BrandDiscountActivity branddiscountactivity, HorizontialListView horizontiallistview, int i)
    {
        super();
        activity = branddiscountactivity;
        listView = horizontiallistview;
        position = i;
    }

    @Override
    public void run()
    {
        listView.scrollTo(position);
    }
}
