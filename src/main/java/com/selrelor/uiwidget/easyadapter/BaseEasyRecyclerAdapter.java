package com.selrelor.uiwidget.easyadapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.selrelor.uiwidget.easyadapter.annotations.LayoutId;

import java.lang.reflect.Constructor;

/**
 * RecyclerView adapter whose rows are ItemViewHolders of one class: each is built from the layout
 * its {@link LayoutId} names, given the adapter's listener, and handed its item and position.
 */
public abstract class BaseEasyRecyclerAdapter<T> extends RecyclerView.Adapter<BaseEasyRecyclerAdapter.RecyclerViewHolder> {

    private final Context context;
    private final Class<? extends ItemViewHolder> viewHolderClass;
    private final Object listener;
    private final int layoutId;

    public BaseEasyRecyclerAdapter(Context context, Class<? extends ItemViewHolder> viewHolderClass) {
        this(context, viewHolderClass, null);
    }

    public BaseEasyRecyclerAdapter(Context context, Class<? extends ItemViewHolder> viewHolderClass, Object listener) {
        this.context = context;
        this.viewHolderClass = viewHolderClass;
        this.listener = listener;
        LayoutId layout = viewHolderClass.getAnnotation(LayoutId.class);
        if (layout == null) {
            throw new IllegalArgumentException(viewHolderClass + " has no @LayoutId");
        }
        layoutId = layout.value() != 0 ? layout.value()
                : context.getResources().getIdentifier(layout.layout(), "layout", context.getPackageName());
    }

    public abstract T getItem(int position);

    @Override
    public RecyclerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(layoutId, parent, false);
        try {
            Constructor<? extends ItemViewHolder> constructor = viewHolderClass.getConstructor(View.class);
            ItemViewHolder holder = constructor.newInstance(view);
            holder.setListener(listener);
            holder.onSetListeners();
            return new RecyclerViewHolder(holder);
        } catch (Exception e) {
            throw new IllegalStateException("can't create " + viewHolderClass, e);
        }
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onBindViewHolder(RecyclerViewHolder holder, int position) {
        T item = getItem(position);
        ItemViewHolder<T> itemViewHolder = holder.getItemViewHolder();
        itemViewHolder.setItem(item);
        itemViewHolder.onSetValues(item, new PositionInfo(position, position == 0, position == getItemCount() - 1));
    }

    @Override
    public void onViewAttachedToWindow(RecyclerViewHolder holder) {
        super.onViewAttachedToWindow(holder);
        if (holder.getItemViewHolder() instanceof IVisibleHolder) {
            ((IVisibleHolder) holder.getItemViewHolder()).onAttachedToWindow(holder);
        }
    }

    @Override
    public void onViewDetachedFromWindow(RecyclerViewHolder holder) {
        super.onViewDetachedFromWindow(holder);
        if (holder.getItemViewHolder() instanceof IVisibleHolder) {
            ((IVisibleHolder) holder.getItemViewHolder()).onDetachedFromWindow(holder);
        }
    }

    /** The RecyclerView holder of a row, holding its ItemViewHolder. */
    public static class RecyclerViewHolder extends RecyclerView.ViewHolder {
        public final ItemViewHolder itemViewHolder;

        public RecyclerViewHolder(ItemViewHolder itemViewHolder) {
            super(itemViewHolder.getView());
            this.itemViewHolder = itemViewHolder;
        }

        @SuppressWarnings("unchecked")
        public <H extends ItemViewHolder> H getItemViewHolder() {
            return (H) itemViewHolder;
        }
    }
}
