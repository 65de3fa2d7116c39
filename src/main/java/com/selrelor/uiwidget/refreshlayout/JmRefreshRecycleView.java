/*
 * Adapts the pull-to-refresh base view to a RecyclerView, fixed to vertical pulls. It decides
 * whether a pull may start at the top or the end by reading RecyclerView's private mScrollConsumed
 * array through reflection, and also checks whether the edge child sits flush with the list.
 * Load-more is driven by the inner RecyclerView subclass: after a post it adds a scroll listener
 * that calls startLoadMore whenever pull-up is enabled and isLastItemVisible reports the bottom.
 * setAdapter passes the footer loading layout to adapters that implement AddFooterAction before
 * attaching them.
 */
package com.selrelor.uiwidget.refreshlayout;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;

import java.lang.reflect.Field;

/**
 * @depiction 为 Jmrecycleview 进行 加入 加载更多动能
 */

public class JmRefreshRecycleView extends PullRefreshBaseView<RecyclerView> {

    public JmRefreshRecycleView(Context context) {
        super(context);
    }

    public JmRefreshRecycleView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public final Orientation getPullToRefreshScrollDirection() {
        return Orientation.VERTICAL;
    }

    @Override
    protected RecyclerView createRefreshableView(Context context, AttributeSet attrs) {
        // The inner subclass is returned so that its scroll listener for load-more is attached to
        // the list.
        RecyclerView lv = new AddMoreRecycleView(context, attrs);
        return lv;
    }

    /**
     * Left empty on purpose; the footer reaches the list through AddFooterAction in setAdapter.
     */
    @Override
    protected void addFooterLoadingLayout(Context context, View footerView) {
    }


    /**
     * Adapters that implement this get the end loading layout in setAdapter; how it is placed in
     * the list is up to the adapter.
     */
    public interface AddFooterAction {
        void addFooterView(View view);
    }

    public boolean isLastItemVisible() {
        final RecyclerView.Adapter adapter = getRefreshView().getAdapter();
        // A list without an adapter counts as scrolled to the bottom.
        if (null == adapter)
            return true;

        // 判断是？ 线性 展开或 栅格式
        if (getRefreshView().getLayoutManager() instanceof GridLayoutManager) {
            // 栅格式 判断最后一个 item 是否可见 position
            int lastVisiblePosition = ((GridLayoutManager) getRefreshView().getLayoutManager()).findLastVisibleItemPosition();
            // The last two positions are left out of the threshold: with 20 items the total is 18,
            // so a last visible position of 18 or 19 returns true.
            int totalItemcount = getRefreshView().getLayoutManager().getItemCount() - 2;
            if (totalItemcount <= lastVisiblePosition) {
                return true;
            }
        } else if (getRefreshView().getLayoutManager() instanceof LinearLayoutManager) {
            // 线性 展开判断 滑动条是否已经 完全 滑到底端
            LinearLayoutManager ly = (LinearLayoutManager) getRefreshView().getLayoutManager();
            int Num_adpter = ly.getItemCount() - 2;
            // Linear layouts need the item to be completely visible, while grids accept any partly
            // visible last item.
            int Position_visibility = ly.findLastCompletelyVisibleItemPosition();
            if (Num_adpter <= Position_visibility) {
                return true;
            }
        } else {
            // Layout managers that are neither grid nor linear are never treated as being at the
            // bottom.
            return false;
        }
        return false;
    }

    public void setAdapter(RecyclerView.Adapter adapter) {
        // The footer is added only if pull-up is enabled at the time of this call; enabling it
        // later does not add a footer to an adapter that is already set.
        if (null != adapter
                && adapter instanceof AddFooterAction
                && isPullUpEnabled()
                ) {
            ((AddFooterAction) adapter).addFooterView(getLoadingLayout(getContext(), Mode.PULL_FROM_END));
        }
        getRefreshView().setAdapter(adapter);
    }

    @Override
    protected boolean isReadyForPullStart() {
        int scroll[] = getNestedScrollConsumed();
        boolean rs = true;
        // Index 1 is the vertical part; any vertical nested-scroll consumption blocks the pull.
        if (scroll[1] == 0) { // 垂直方向未有滑动
            // An empty list counts as ready.
            if (mRefreshView.getChildCount() <= 0) {
                rs = true;
            } else {
                int firstPos = mRefreshView.getChildAdapterPosition(mRefreshView.getChildAt(0));
                if (firstPos == 0) {
                    // Ready only when adapter position 0 is the first child and its top lines up
                    // with the top padding, meaning fully scrolled up.
                    rs = (mRefreshView.getChildAt(0).getTop() == mRefreshView.getPaddingTop());
                } else {
                    rs = false;
                }
            }
        } else {
            rs = false;
        }
        return rs;
    }

    @Override
    protected boolean isReadyForPullEnd() {
        int scroll[] = getNestedScrollConsumed();
        boolean rs = true;
        if (scroll[1] == 0) { // 垂直方向未有滑动
            if (mRefreshView.getChildCount() <= 0) {
                rs = true;
            } else {
                int lastPos = mRefreshView.getChildAdapterPosition(mRefreshView.getChildAt(mRefreshView.getChildCount() - 1));
                // The last child must be the adapter's last item, and its bottom must not go past
                // the RecyclerView's bottom.
                if (lastPos >= (mRefreshView.getAdapter().getItemCount() - 1)) {
                    rs = (mRefreshView.getChildAt(mRefreshView.getChildCount() - 1).getBottom() <= mRefreshView.getBottom());
                } else {
                    rs = false;
                }
            }
        } else {
            rs = false;
        }
        return rs;
    }

    private int[] getNestedScrollConsumed() {
        // If reflection fails this {0, 0} default is returned, and readiness then rests only on
        // the child positions.
        int[] mScrollConsumed = new int[]{0, 0};
        try {
            Field field = RecyclerView.class.getDeclaredField("mScrollConsumed");
            if (null != field) {
                field.setAccessible(true);
                mScrollConsumed = (int[]) field.get(mRefreshView);
            }
        } catch (NoSuchFieldException | IllegalAccessException | IllegalArgumentException e) {
            // A missing or inaccessible field is only printed; the default array is returned.
            e.printStackTrace();
        }
        return mScrollConsumed;
    }

    /**
     * 监听RecycleView 的滑动 实现 加载更多
     */
    private class AddMoreRecycleView extends RecyclerView {

        public AddMoreRecycleView(Context context) {
            super(context);
            init();
        }

        public AddMoreRecycleView(Context context, AttributeSet attrs) {
            super(context, attrs);
            init();
        }

        public AddMoreRecycleView(Context context, AttributeSet attrs,
                                  int defStyleAttr) {
            super(context, attrs, defStyleAttr);
            init();
        }

        private void init() {
            // The listener is added from a posted runnable, so it is registered later on the UI
            // thread and not inside the constructor.
            post(new Runnable() {
                @Override
                public void run() {
                    addOnScrollListener(new OnScrollListener() {
                        @Override
                        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                        }

                        @Override
                        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                            // This runs on every scroll callback while the bottom is visible, so
                            // startLoadMore can be called many times in a row.
                            if (isPullUpEnabled()
                                    && isLastItemVisible()) {
                                startLoadMore();
                            }
                        }
                    });
                }
            });
        }
    }

}
