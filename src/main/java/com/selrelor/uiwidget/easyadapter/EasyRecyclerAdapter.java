/*
 * List-backed adapter that passes the context, holder class and optional listener to
 * BaseEasyRecyclerAdapter, and answers getItem and getItemCount from one List. Each mutator
 * changes that list and then sends the narrowest matching notify call. setItemsWithoutNotifying
 * skips notification, so the caller must notify afterwards.
 */
package com.selrelor.uiwidget.easyadapter;

import android.content.Context;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class EasyRecyclerAdapter<T> extends BaseEasyRecyclerAdapter<T> {
    /**
     * Holds the list reference it is given, so later outside changes to that list reach the
     * adapter without any notification.
     */
    private List<T> mListItems;

    public EasyRecyclerAdapter(Context context, Class<? extends ItemViewHolder> viewHolderClz) {
        super(context, viewHolderClz);
        mListItems = new ArrayList<>();
    }

    public EasyRecyclerAdapter(Context context, Class<? extends ItemViewHolder> viewHolderClz, List<T> listItems) {
        super(context, viewHolderClz);
        setItems(listItems);
    }

    public EasyRecyclerAdapter(Context context, Class<? extends ItemViewHolder> viewHolderClz, Object listener) {
        super(context, viewHolderClz, listener);
        mListItems = new ArrayList<>();
    }

    public EasyRecyclerAdapter(Context context, Class<? extends ItemViewHolder> viewHolderClz, List<T> listItems, Object listener) {
        super(context, viewHolderClz, listener);
        setItems(listItems);
    }


    public void setItems(List<T> listItems) {
        mListItems = listItems;

        notifyDataSetChanged();
    }

    /**
     * Until the caller sends its own notify call, the view may still show rows from the previous
     * list.
     */
    public void setItemsWithoutNotifying(List<T> listItems) {
        mListItems = listItems;
    }

    public List<T> getItems() {
        return mListItems;
    }

    public void addItem(T item) {
        mListItems.add(item);
        // The item is appended, so the notified position is the last index.
        notifyItemInserted(mListItems.size() - 1);
    }

    public boolean removeItem(T item) {
        // indexOf compares with equals, so only the first equal item is removed. When the item is
        // absent, the list is left as is and nothing is notified.
        int index = mListItems.indexOf(item);
        if (index < 0) {
            return false;
        }
        mListItems.remove(index);
        notifyItemRemoved(index);

        return true;
    }


    public boolean addItems(Collection<T> items) {
        // An empty collection returns false without touching the list or notifying.
        if (items.isEmpty()) {
            return false;
        }

        boolean result = false;
        // The count is read before addAll, so it is the first new position. For example, 5 items
        // plus 3 new ones notify an insert at 5 for 3 rows.
        int count = this.getItemCount();
        result = mListItems.addAll(items);
        if (result) {
            notifyItemRangeInserted(count, items.size());
        }
        return result;
    }

    public boolean removeItems(Collection<? extends T> collection) {
        // removeAll can drop items at scattered positions, including every equal copy, so a single
        // range notification would not fit and the whole set is refreshed.
        boolean result = mListItems.removeAll(collection);
        if (result) {
            notifyDataSetChanged();
            return true;
        }
        return false;
    }

    @Override
    public T getItem(int position) {
        return mListItems.get(position);
    }

    @Override
    public int getItemCount() {
        return mListItems.size();
    }
}
