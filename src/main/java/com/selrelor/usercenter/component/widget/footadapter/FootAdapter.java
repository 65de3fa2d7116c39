/*
 * A RecyclerView adapter built on EasyRecyclerAdapter that can append one footer row after the
 * data items. mWithFooter drives getItemCount (one extra row), getItemViewType (the last position
 * becomes TYPE_FOOTER) and getItem (null at the footer index). onCreateViewHolder wraps
 * mFooterView in a container for the footer type and delegates to super for items. addFooterView
 * sets both the view and the flag, while setFooterStatus changes only the flag, so enabling it
 * without a view yields an empty container row. Attach and detach are also forwarded to holders
 * implementing IVisibleHolder.
 */
package com.selrelor.usercenter.component.widget.footadapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.selrelor.uiwidget.easyadapter.EasyRecyclerAdapter;
import com.selrelor.uiwidget.easyadapter.IVisibleHolder;
import com.selrelor.uiwidget.easyadapter.ItemViewHolder;
import com.selrelor.uiwidget.easyadapter.PositionInfo;
import com.selrelor.uiwidget.refreshlayout.JmRefreshRecycleView;
import com.selrelor.usercenter.component.R;

import java.util.List;

/**
 * FootAdapter是能装入一个footerView的adapter
 * 可单独使用，也可作为基类来使用
 */
public class FootAdapter<T> extends EasyRecyclerAdapter<T> implements JmRefreshRecycleView.AddFooterAction {

    protected Context mContext;

    protected LayoutInflater mInflater;

    // item的普通类型
    protected final static int TYPE_ITEM = 1;

    // item的foot类型
    protected final static int TYPE_FOOTER = 2;

    /**
     * When true, the adapter reports one row more than the data list, and that last row is the
     * footer.
     */
    protected boolean mWithFooter;

    protected View mFooterView;
    /**
     * When true, item holders are created with setIsRecyclable(false); this only affects holders
     * created after it is set.
     */
    private boolean noRecyclableViewHolde;

    /**
     * A null view removes the footer row. The row count changes, but no notify call is made here.
     */
    @Override
    public void addFooterView(View footerView) {
        mWithFooter = footerView != null;
        mFooterView = footerView;
    }

    public View getFooterView(){
    	return mFooterView;
    }

    public FootAdapter(Context context, Class<? extends ItemViewHolder> itemViewHolderClass, List<T> listItems) {
        super(context, itemViewHolderClass, listItems);
        init(context);
    }

    public FootAdapter(Context context, Class<? extends ItemViewHolder> itemViewHolderClass, List<T> listItems,
                       Object listener) {
        super(context, itemViewHolderClass, listItems, listener);
        init(context);
    }

    /**
     * Called by both constructors after super, so mContext and mInflater are set before any holder
     * is created.
     */
    private void init(Context context) {
        mContext = context;
        mInflater = (LayoutInflater) mContext
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public RecyclerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerViewHolder holder = null;

        switch (viewType) {
            case TYPE_ITEM:
                holder = super.onCreateViewHolder(parent, viewType);
                // Footer holders are not touched, so the flag applies to data rows only.
                holder.setIsRecyclable(noRecyclableViewHolde ? false : true);
                break;
            case TYPE_FOOTER:
                // A fresh container is inflated per footer holder. mFooterView is detached from any
                // previous parent before it is added.
                ViewGroup footerContainer = (ViewGroup) mInflater.inflate(R.layout.uc_recycle_footer_container, parent, false);
                // The footer has no data to bind, so onSetValues does nothing.
                ItemViewHolder itemViewHolder = new ItemViewHolder<T>(footerContainer) {
                    @Override
                    public void onSetValues(T item, PositionInfo positionInfo) {
                    }
                };
                // With no footer view set, the footer row is just the empty container.
                if (mFooterView != null) {
                    if (mFooterView.getParent() instanceof ViewGroup) {
                        ((ViewGroup) mFooterView.getParent()).removeView(mFooterView);
                    }
                    footerContainer.addView(mFooterView);
                }
                holder = new RecyclerViewHolder(itemViewHolder);
                break;
            // Any type other than item or footer fails fast; subclasses that add types must handle
            // them before calling this.
            default:
                throw new RuntimeException(
                        "there is no type that matches the type "
                                + viewType
                                + " + make sure your using types correctly");
        }
        return holder;
    }

    protected void setFooterStatus(boolean withFooter) {
        mWithFooter = withFooter;
    }

    /**
     * Puts item in place of the data item at index and redraws that row; the footer comes after
     * the data items, so the index is also the row's position.
     */
    public void updateItems(int index, T item) {
        getItems().set(index, item);
        notifyItemChanged(index);
    }

    @Override
    public int getItemCount() {
        // For example, 5 data items with a footer give 6 rows, with the footer at position 5.
        int itemCount = super.getItemCount();
        if (mWithFooter) {
            itemCount += 1;
        }
        return itemCount;
    }

    @Override
    public int getItemViewType(int position) {
        return mWithFooter && isPositionFooter(position) ? TYPE_FOOTER : TYPE_ITEM;
    }

    protected boolean isPositionHeader(int position) {
        return position == 0;
    }

    /**
     * This calls the overridable getItemCount, so in a subclass that adds rows, the footer is
     * still the last position.
     */
    protected boolean isPositionFooter(int position) {
        return position == getItemCount() - 1;
    }

    @Override
    public T getItem(int position) {
        // With 5 items and a footer, position 5 is the footer and returns null, and any negative
        // position also returns null; other positions go straight to the base list.
        if ((!mWithFooter || position != super.getItemCount()) && position >= 0) {
            // 不为头部或脚部
            return super.getItem(position);
        }

        return null;
    }

    /**
     * Lets subclasses read the base list directly, bypassing this class's footer check, with an
     * index they have already shifted.
     */
    protected T getSuperItem(int position) {
        return super.getItem(position);
    }

    // 在这里增加对IVisibleHolder检测
    @Override
    public void onViewAttachedToWindow(RecyclerViewHolder holder) {
        // super runs first; only holders whose itemViewHolder implements IVisibleHolder receive
        // the callback.
        super.onViewAttachedToWindow(holder);
        if (holder != null && holder.itemViewHolder instanceof IVisibleHolder) {
            ((IVisibleHolder) holder.itemViewHolder).onAttachedToWindow(
                    holder);
        }
    }

    @Override
    public void onViewDetachedFromWindow(RecyclerViewHolder holder) {
        super.onViewDetachedFromWindow(holder);
        if (holder != null && holder.itemViewHolder instanceof IVisibleHolder) {
            ((IVisibleHolder) holder.itemViewHolder).onDetachedFromWindow(
                    holder);
        }
    }

    /**
     * Set this before the list creates its holders, because existing holders keep their recyclable
     * state.
     */
    public void setNoRecyclableViewHolde(boolean noRecyclableViewHolde) {
        this.noRecyclableViewHolde = noRecyclableViewHolde;
    }
}
