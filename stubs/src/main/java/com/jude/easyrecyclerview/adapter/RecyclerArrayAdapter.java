// Stand-in for EasyRecyclerView (com.jude.easyrecyclerview), the parts the tree lacks.
package com.jude.easyrecyclerview.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * RecyclerView adapter over a list of items, with a footer at the end: the "more" layout, whose
 * showing asks the listener for the next page, or, once a page came back empty, the "no more"
 * layout.
 */
public abstract class RecyclerArrayAdapter<T> extends RecyclerView.Adapter<BaseViewHolder> {

    private static final int TYPE_FOOTER = -0x7f00;

    private final Context context;
    private final List<T> items = new ArrayList<>();
    private boolean notifyOnChange = true;
    private int moreLayout;
    private int noMoreLayout;
    private OnMoreListener moreListener;
    private boolean noMore;

    public RecyclerArrayAdapter(Context context) {
        this.context = context;
    }

    public abstract BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType);

    public void setMore(int layoutRes, OnMoreListener listener) {
        this.moreLayout = layoutRes;
        this.moreListener = listener;
    }

    public void setNoMore(int layoutRes) {
        this.noMoreLayout = layoutRes;
    }

    public void setNotifyOnChange(boolean notifyOnChange) {
        this.notifyOnChange = notifyOnChange;
    }

    /** Adds a page; an empty page means there is no more. */
    public void addAll(Collection<? extends T> collection) {
        if (collection == null || collection.isEmpty()) {
            noMore = true;
        } else {
            items.addAll(collection);
        }
        if (notifyOnChange) {
            notifyDataSetChanged();
        }
    }

    public void clear() {
        items.clear();
        noMore = false;
        if (notifyOnChange) {
            notifyDataSetChanged();
        }
    }

    public List<T> getAllData() {
        return new ArrayList<>(items);
    }

    public int getCount() {
        return items.size();
    }

    public int getFooterCount() {
        return (noMore ? noMoreLayout : moreLayout) != 0 ? 1 : 0;
    }

    @Override
    public int getItemCount() {
        return items.size() + getFooterCount();
    }

    @Override
    public int getItemViewType(int position) {
        return position >= items.size() ? TYPE_FOOTER : 0;
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_FOOTER) {
            View footer = LayoutInflater.from(context).inflate(noMore ? noMoreLayout : moreLayout, parent, false);
            if (moreListener != null) {
                footer.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        moreListener.onMoreClick();
                    }
                });
            }
            return new FooterHolder(footer);
        }
        return OnCreateViewHolder(parent, viewType);
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        if (holder instanceof FooterHolder) {
            if (!noMore && moreListener != null) {
                moreListener.onMoreShow();
            }
            return;
        }
        holder.setData(items.get(position));
    }

    public interface OnMoreListener {
        void onMoreShow();

        void onMoreClick();
    }

    private static class FooterHolder extends BaseViewHolder<Object> {
        FooterHolder(View view) {
            super(view);
        }
    }
}
