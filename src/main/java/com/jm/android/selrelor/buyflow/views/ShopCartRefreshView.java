/*
 * Pull-to-refresh container, pulled vertically, whose refreshable content is a RecyclerView. It
 * tells PullRefreshBaseView that pulling from the start is allowed when the list is at its top.
 * Pulling from the end is allowed when the last or second-to-last item is fully visible. The view
 * animates its own scroll offset with a Scroller, and computeScroll applies that offset frame by
 * frame.
 */
package com.jm.android.selrelor.buyflow.views;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Scroller;

import com.jm.android.selrelor.buyflow.adapter.shopcart.ShopCartAdapter;
import com.jm.android.selrelor.widget.refresh.PullRefreshBaseView;

public class ShopCartRefreshView extends PullRefreshBaseView {
    private Scroller scroller;


    @Override
    protected ViewGroup createRefreshableView(Context context, AttributeSet attrs) {
        return init(context, attrs);
    }

    public ShopCartRefreshView(Context context) {
        super(context);
        initScroller(context);
    }

    public ShopCartRefreshView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initScroller(context);
    }

    private void initScroller(Context context) {
        scroller = new Scroller(context);
    }

    @Override
    public final PullRefreshBaseView.Orientation getPullOrientation() {
        return PullRefreshBaseView.Orientation.VERTICAL;
    }

    /**
     * Creates the RecyclerView with the same attributes; its adapter is set through setAdapter2.
     */
    protected RecyclerView init(Context context, AttributeSet attrs) {
        RecyclerView recyclerView = new RecyclerView(context, attrs);
        return recyclerView;
    }

    @Override
    protected void addFooter(Context context, View footerView) {
    }

    @Override
    protected boolean isReadyForPullEnd() {
        return getPullTriggerSize();
    }

    @Override
    protected boolean isReadyForPullStart() {
        return resetState();

    }

    /**
     * Returns true unless an adapter and a LinearLayoutManager are present and the list is
     * scrolled away from the top. A first fully visible position of 0 or less counts as the top. A
     * position of -1, meaning no item is fully visible, counts as the top only when the
     * ShopCartAdapter has no data.
     */
    private boolean resetState() {
        boolean isFirstVisibleItem = true;
        ShopCartAdapter adapter = ((ShopCartAdapter) ((RecyclerView) refreshableView).getAdapter());
        if (adapter != null && ((RecyclerView) refreshableView).getLayoutManager() instanceof LinearLayoutManager) {
            LinearLayoutManager layoutManager = (LinearLayoutManager) ((RecyclerView) refreshableView).getLayoutManager();

            int firstVisibleItemPosition = layoutManager.findFirstCompletelyVisibleItemPosition();

            if (firstVisibleItemPosition == -1 && adapter.hasData()) {
                isFirstVisibleItem = false;
            } else {
                isFirstVisibleItem = firstVisibleItemPosition <= 0;
            }

        }

        return isFirstVisibleItem;
    }


    /**
     * Returns true when there is no adapter or no LinearLayoutManager. Otherwise it returns true
     * once the last fully visible position reaches itemCount - 2; with 10 items, that happens when
     * position 8 is fully visible. With no fully visible item the position is -1, so only a list
     * of one item or none passes.
     */
    private boolean getPullTriggerSize() {
        boolean toTrigger = true;

        if (((RecyclerView) getRefreshableView()).getAdapter() != null) {
            if (((RecyclerView) getRefreshableView()).getLayoutManager() instanceof
                    LinearLayoutManager) {
                LinearLayoutManager layoutManager = (LinearLayoutManager) ((RecyclerView) getRefreshableView()).getLayoutManager();
                toTrigger = layoutManager.getItemCount() - 2 <= layoutManager.findLastCompletelyVisibleItemPosition();

            }
        }

        return toTrigger;
    }

    public void setAdapter2(RecyclerView.Adapter adapter) {
        ((RecyclerView) getRefreshableView()).setAdapter(adapter);
    }

    @Override
    protected void smoothScrollTo(int targetY) {
        // Uses a default animation length of 200 ms.
        smoothScrollTo(targetY, 200L);
    }

    @Override
    protected void smoothScrollTo(int targetY, long scrollDuration) {
        // Starts a Scroller animation from the current scrollY to targetY. invalidate leads to
        // computeScroll, which applies each step of the animation.
        int startY = getScrollY();
        int deltaY = targetY - startY;
        scroller.startScroll(0, startY, 0, deltaY, (int) scrollDuration);
        invalidate();
    }

    @Override
    public void computeScroll() {
        // While the animation runs, each frame applies the scroller's current position and
        // invalidates again. When the animation ends, the call is passed to the base class.
        if (scroller.computeScrollOffset()) {
            scrollTo(scroller.getCurrX(), scroller.getCurrY());
            invalidate();
        } else {
            super.computeScroll();
        }
    }
}
