/*
 * Keeps a pinned copy of the top group's header floating over a RecyclerView. attach registers a
 * global-layout listener that runs updateFloatingHeader once and then removes itself, so each
 * attach gives exactly one refresh. A refresh hides every floating view, then finds the last
 * visible child of the group at the top, using the beans stored under GROUP_KEY. It binds a
 * floating view of that group's type through GroupCallback and sets its top margin so the next
 * group can push it up. Floating views are created on first need, one per group type, and added to
 * the parent ViewGroup.
 */
package com.jm.android.buyflow.views.shopcar;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;

import com.jm.android.buyflowbiz.R;

public class FloatingHeaderHelper<T> {

    /**
     * Supplied by the list owner. bindGroupView returns true when the bound content changed, which
     * forces the floating view to be measured again.
     */
    public interface GroupCallback<T> {

        boolean isGroupHead(View view);

        boolean bindGroupView(View headerView, T groupBean);

        View createGroupView(int groupType);

        int getGroupType(T groupBean);
    }

    /**
     * Tag key under which each list child and each floating view holds its group bean.
     */
    public static final int GROUP_KEY = R.id.bf_group_key;
    private RecyclerView recyclerView;
    private ViewGroup parent;
    private Context context;
    private SparseArray<View> floatViews;
    private GroupCallback<T> callback;


    private ViewTreeObserver.OnGlobalLayoutListener layoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
        @Override
        public void onGlobalLayout() {
            updateFloatingHeader();
            recyclerView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
        }
    };

    public FloatingHeaderHelper(Context context, ViewGroup recyclerViewParent, RecyclerView recyclerView, GroupCallback<T> callback) {
        this.context = context;
        this.parent = recyclerViewParent;
        this.recyclerView = recyclerView;
        this.callback = callback;
        floatViews = new SparseArray<>(2);
    }

    public void attach() {
        recyclerView.getViewTreeObserver().addOnGlobalLayoutListener(layoutListener);
    }

    /**
     * Only one floating view is shown per pass, because the loop returns as soon as it handles the
     * last visible child of the top group.
     */
    private void updateFloatingHeader() {
        int size = floatViews.size();
        for (int i = 0; i < size; i++) {
            View floatView = floatViews.get(floatViews.keyAt(i));
            floatView.setVisibility(View.GONE);
        }

        final int childCount = recyclerView.getChildCount();

        if (childCount > 0 && context != null) {
            View activeHeaderView = null;
            for (int i = 0; i < childCount; i++) {
                View view = recyclerView.getChildAt(i);
                if (activeHeaderView == null && callback.isGroupHead(view)) {
                    activeHeaderView = view;
                }

                View nextHeaderView = i < childCount - 1 ? recyclerView.getChildAt(i + 1) : null;
                //根据相邻子View绑定的GroupBean判断悬浮组头是否被向上推
                T nowGroupBean = (T) view.getTag(GROUP_KEY);
                T nextGroupBean = nextHeaderView == null ? null : (T) nextHeaderView.getTag(GROUP_KEY);

                // If the first child has no group bean, no group is at the top and every floating
                // view stays hidden.
                if (i == 0 && nowGroupBean == null) {
                    return;
                }

                int type = callback.getGroupType(nowGroupBean);
                View floatGroupView = floatViews.get(type);
                if (floatGroupView == null) {
                    floatGroupView = callback.createGroupView(type);
                    ViewGroup.MarginLayoutParams params = new ViewGroup.MarginLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                    parent.addView(floatGroupView, params);
                    floatViews.put(type, floatGroupView);
                }

                // Beans are compared by reference. This child is the last of its group in view
                // when the next child has no bean or a different bean instance.
                if (nowGroupBean != null && (nextGroupBean == null || nowGroupBean != nextGroupBean)) {
                    boolean changed = callback.bindGroupView(floatGroupView, nowGroupBean);
                    int groupHeight = floatGroupView.getMeasuredHeight();
                    if (groupHeight == 0 || changed) {
                        floatGroupView.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
                        groupHeight = floatGroupView.getMeasuredHeight();
                    }

                    ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) floatGroupView.getLayoutParams();
                    // While a real group head is on screen with its bottom below the floating
                    // height, the copy is moved fully above the top. Otherwise it sits at 0 or is
                    // pushed up: a height of 40 and a child bottom of 25 give a top margin of -15.
                    if (activeHeaderView != null && activeHeaderView.getBottom() > groupHeight) {
                        params.topMargin = -groupHeight;
                    } else {
                        params.topMargin = view.getBottom() >= groupHeight ? 0 : (view.getBottom() - groupHeight);
                        floatGroupView.setTag(GROUP_KEY, nowGroupBean);
                    }
                    floatGroupView.setVisibility(View.VISIBLE);
                    return;
                }
            }
        }
    }
}
