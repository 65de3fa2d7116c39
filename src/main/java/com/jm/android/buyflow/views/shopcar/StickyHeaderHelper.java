/*
 * Shows a floating header at the top of a container that matches the section of the topmost
 * RecyclerView rows, found through a tag stored on each row under TAG_KEY. The adapter creates the
 * header view once and binds a row's tag into it. attach registers a global-layout listener whose
 * callback runs updateHeader. updateHeader scans the list's children from the top, picks the last
 * visible row of the first tagged section, and moves the header with its top margin so that the
 * next section can push it up.
 */
package com.jm.android.buyflow.views.shopcar;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;

import com.jm.android.resources.AppResources;

/**
 * 根据子View上的tag在容器顶部显示悬浮标题栏
 */

public class StickyHeaderHelper<T> {

    public static final int TAG_KEY = AppResources.IdRes.sticky_header_tag;
    private ViewGroup container;
    RecyclerView recyclerView;
    private View headerView;
    private Context context;
    private StickyHeaderAdapter adapter;
    /**
     * attach adds this one instance, and the instance removes itself after it fires.
     */
    private ViewTreeObserver.OnGlobalLayoutListener layoutListener = new StickyHeaderLayoutListener(this);

    public StickyHeaderHelper(Context ctx, ViewGroup cntr, RecyclerView rv, StickyHeaderAdapter<T> stickyHeaderAdapter) {
        this.context = ctx;
        this.container = cntr;
        this.recyclerView = rv;
        this.adapter = stickyHeaderAdapter;
        headerView = adapter.createHeaderView();
        // updateHeader casts the header's params to MarginLayoutParams and positions the header
        // only through topMargin.
        container.addView(headerView, new ViewGroup.MarginLayoutParams(
                new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT)));
    }

    @SuppressWarnings("deprecation")
    public void attach() {
        recyclerView.getViewTreeObserver().addOnGlobalLayoutListener(layoutListener);
    }

    final void updateHeader() {
        // Hidden first, so every path that ends without a match, including an empty list or a null
        // context, leaves no header showing.
        headerView.setVisibility(View.GONE);
        int count = recyclerView.getChildCount();
        if (count > 0 && context != null) {
            // 一行两个标题栏的情况只有第一个标题栏被取到
            View firstHeaderView = null;

            for (int i = 0; i < count; i++) {

                View child = recyclerView.getChildAt(i);

                // Only the first row the adapter marks as a header row is kept; its bottom sets
                // the push-up offset below.
                if (null == firstHeaderView && adapter.isHeaderView(child)) {
                    firstHeaderView = child;
                }

                View nextChild = i < (count - 1) ? recyclerView.getChildAt(i + 1) : null;

                Object tag = child.getTag(TAG_KEY);
                Object nextTag = nextChild == null ? null : nextChild.getTag(TAG_KEY);

                // 当第一个view就没有 header 的tag 说明已经是最上面的了，不做显示
                if (i == 0 && tag == null) {
                    // If the top row has no tag, the list is scrolled above any section, so
                    // nothing is pinned.
                    break;
                }

                // Tags are compared by reference; the chosen row is where the next row's tag is
                // missing or a different object, which is the end of the top section.
                if (tag != null && (nextTag == null || tag != nextTag)) {

                    adapter.bindHeader(headerView, tag);
                    // Uses the measured height from the last layout pass; nothing measures the
                    // header again after binding.
                    int pinnedHeaderHeight = headerView.getMeasuredHeight();

                    int firstHeaderTop = 0;
                    // 第一个标题栏的bottom 大于悬浮标题栏高度
                    if (null != firstHeaderView && firstHeaderView.getBottom() > pinnedHeaderHeight ) {
                        // Example: header row bottom 150 and pinned height 40 give a top margin of
                        // 110.
                        firstHeaderTop = firstHeaderView.getBottom() - pinnedHeaderHeight;
                    }
                    // 当前要显示的标题栏 bottom < 悬浮标题栏高度
                    if (child.getBottom() < pinnedHeaderHeight) {
                        // Example: section end bottom 25 and pinned height 40 give -15, which
                        // slides the header partly above the container.
                        firstHeaderTop = child.getBottom() - pinnedHeaderHeight;
                    }

                    ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) headerView.getLayoutParams();
                    // When the offset is within 2px of the header row's height minus the pinned
                    // height, the header is moved fully out of view above the container.
                    if (firstHeaderView != null && firstHeaderTop >= (firstHeaderView
                            .getMeasuredHeight() - pinnedHeaderHeight
                            - 2)) {
                        layoutParams.topMargin = -pinnedHeaderHeight;
                    } else {
                        layoutParams.topMargin = firstHeaderTop;
                    }

                    headerView.setVisibility(View.VISIBLE);
                    break;
                }
            }
        }
    }

    public interface StickyHeaderAdapter<T> {

        /**
         * 创建标题栏View
         */
        View createHeaderView();

        /**
         * 绑定数据
         */
        void bindHeader(View headerView, T data);

        /**
         * 区分头的类型
         */
        boolean isHeaderView(final View view);

    }
}
