/*
 * Hosts a RecyclerView built from the same attributes as vertical pull-to-refresh content,
 * pullable from both ends. Each edge test returns true unless b() on the view is non-null and c()
 * is a LinearLayoutManager; in that case the manager decides.
 */
package com.jm.android.selrelor.usercenter.refresh;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

/**
 * 类描述：  下拉刷新的recycleView
 */
public class PullToRefreshRecycleView extends PullRefreshBaseView<RecyclerView> {

    @Override
    protected RecyclerView createRefreshableView(Context context, AttributeSet attrs) {
        return createRecyclerView(context,attrs);
    }

    public PullToRefreshRecycleView(Context context, AttributeSet attrs) {
        super(context, attrs);

    }

    @Override
    public final Orientation getOrientation() {
        return Orientation.VERTICAL;
    }

    protected RecyclerView createRecyclerView(Context context, AttributeSet attrs) {
        return new RecyclerView(context, attrs);
    }

    @Override
    protected boolean isReadyForPullEnd() {
        return isScrolledToEnd();
    }

    @Override
    protected boolean isReadyForPullStart() {
        return isScrolledToStart();
    }


    private boolean isScrolledToStart(){
        boolean retVal = true;
        if(contentView.b() != null && contentView.c() instanceof LinearLayoutManager){
            int index = ((LinearLayoutManager) contentView.c()).n();
            // The start counts as reached when the manager's n() is 0 or below, so -1 also counts.
            retVal = index<=0;
        }
        return retVal;
    }

    private boolean isScrolledToEnd(){
        boolean result = true;
        if(contentView.b() != null && contentView.c() instanceof LinearLayoutManager){
            LinearLayoutManager linearLayoutManager = (LinearLayoutManager) contentView.c();
            // The end counts as reached when the child count minus one is at most the manager's
            // p(). For example, with 5 children, a p() of 4 or more counts.
            result = contentView.getChildCount() - 1 <= linearLayoutManager.p();
        }
        return result;
    }

}
