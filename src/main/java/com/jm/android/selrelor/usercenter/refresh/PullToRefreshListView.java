/*
 * Hosts a plain ListView built from the same attributes as vertical pull-to-refresh content and
 * allows pulling only from the start. Pulling from the start is allowed when the list has no
 * adapter or no items, or when position 0 is the first visible item and its child's top is not
 * above the list's top value.
 */
package com.jm.android.selrelor.usercenter.refresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Adapter;
import android.widget.ListView;

public class PullToRefreshListView extends PullRefreshBaseView<ListView> {
    public PullToRefreshListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected ListView createRefreshableView(Context context, AttributeSet attrs) {
        return createListView(context, attrs);
    }

    @Override
    protected boolean isReadyForPullStart() {
       return isListAtTop();
    }

    @Override
    protected boolean isReadyForPullEnd() {
        // Pulling from the end is never offered, so canPullNow depends only on isListAtTop.
        return false;
    }

    @Override
    public Orientation getOrientation() {
        return Orientation.VERTICAL;
    }

    protected ListView createListView(Context context, AttributeSet attrs) {
        return new ListView(context, attrs);
    }

    /**
     * 方法说明：当listView滑动到顶部时；进而触发下拉刷新
     * @return
     */
    private boolean isListAtTop(){
        Adapter adapter = contentView.getAdapter();
        boolean retVal = false;
        if (adapter == null || adapter.isEmpty()) {
            retVal = true;
        } else if (contentView.getFirstVisiblePosition() == 0) {
            View firstVisibleChild = contentView.getChildAt(0);
            if (firstVisibleChild != null) {
                retVal = firstVisibleChild.getTop() >= contentView.getTop();
            }
        }
        return retVal;
    }
}
