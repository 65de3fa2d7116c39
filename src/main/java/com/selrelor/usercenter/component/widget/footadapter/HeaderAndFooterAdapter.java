/*
 * Adds an optional header row at position 0 on top of FootAdapter's optional footer; the header is
 * a prebuilt ItemViewHolder supplied by the caller. getItemCount adds one for the header, and
 * since FootAdapter's footer test calls getItemCount, the footer still falls on the last position.
 * Data rows shift down by one, so getItem subtracts one and reads through getSuperItem, skipping
 * FootAdapter's own footer check.
 */
package com.selrelor.usercenter.component.widget.footadapter;

import android.content.Context;
import android.view.ViewGroup;

import com.selrelor.uiwidget.easyadapter.ItemViewHolder;

import java.util.List;

/**
 * HeaderAdapter能加入一个headerView，也集成footadapter中能加入一个footerView的内容
 */
public class HeaderAndFooterAdapter<T> extends FootAdapter<T> {

    protected final static int TYPE_HEADER = 0;

    protected boolean mShowHeader = false;

    private ItemViewHolder<T> mHeaderHolder;

    protected String font;
    protected String color;
    protected String text;
    protected String url;

    public HeaderAndFooterAdapter(Context context,
                                  Class<? extends ItemViewHolder> itemViewHolderClass,
                                  List<T> listItems, Object listener) {

        super(context, itemViewHolderClass, listItems, listener);

    }

    /**
     * Showing a header needs a holder with a view, or IllegalArgumentException is thrown; hiding
     * it ignores holder and keeps the previous one.
     */
    public void setShowHeader(boolean showHeader, ItemViewHolder<T> holder) {
        mShowHeader = showHeader;
        if (mShowHeader) {
            if (holder == null || holder.getView() == null) {
                throw new IllegalArgumentException(
                        "Try to show header but header view is null!");
            }

            mHeaderHolder = holder;
        }

    }

    @Override
    public RecyclerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerViewHolder holder = null;

        switch (viewType) {
            case TYPE_HEADER:
                // Every header-type holder wraps the same mHeaderHolder instance; no view is
                // inflated for it.
                holder = new RecyclerViewHolder(mHeaderHolder);
                break;
            case TYPE_ITEM:
            case TYPE_FOOTER:
                holder = super.onCreateViewHolder(parent, viewType);
                break;
            default:
                throw new RuntimeException(
                        "there is no type that matches the type "
                                + viewType
                                + " + make sure your using types correctly");
        }
        return holder;
    }

    @Override
    public int getItemCount() {
        int itemCount = super.getItemCount();
        if (mShowHeader) {
            itemCount += 1;
        }
        return itemCount;
    }

    @Override
    public int getItemViewType(int position) {
        // The header test runs first. With 3 items and both rows shown, the count is 5: position 0
        // is the header, 1 to 3 are items and 4 is the footer. With no items, position 0 is the
        // header and 1 is the footer.
        return mShowHeader && isPositionHeader(position) ? TYPE_HEADER
                : mWithFooter && isPositionFooter(position) ? TYPE_FOOTER
                : TYPE_ITEM;
    }

    @Override
    protected boolean isPositionFooter(int position) {
        return position == getItemCount() - 1;
    }

    @Override
    public T getItem(int position) {
        // Header, footer and negative positions return null; for example, with a header shown,
        // position 2 reads data index 1.
        if ((!mShowHeader || !isPositionHeader(position))
                && (!mWithFooter || !isPositionFooter(position))
                && position >= 0) {
            // 不为头部或脚部
            return mShowHeader ? getSuperItem(position - 1) : getSuperItem(position);
        }

        return null;
    }
}
