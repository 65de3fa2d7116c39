/*
 * Runnable that calls scrollTo on a HorizontialListView with the offset captured at construction.
 * This lets the scroll be queued and run later instead of at once.
 */
package unnamed;

import com.jm.android.selrelor.BrandDiscountActivity;
import com.jm.android.selrelor.controls.HorizontialListView;

public class ScrollToOffsetTask
    implements Runnable
{
    final BrandDiscountActivity activity;
    final HorizontialListView listView;
    final int offset;

    public ScrollToOffsetTask(BrandDiscountActivity branddiscountactivity, HorizontialListView horizontiallistview, int i)
    {
        super();
        activity = branddiscountactivity;
        listView = horizontiallistview;
        offset = i;
    }

    @Override
    public void run()
    {
        listView.scrollTo(offset);
    }
}
