/*
 * Contract for a titled item-list panel; showItems can reset the list and flag whether more items
 * follow.
 */
package com.jm.android.selrelor.detail.product.counter;

import com.jm.android.selrelor.baselib.mvp.ToastView;

import java.util.List;

public interface CounterPanel extends ToastView {

    void setTitle(String title);

    boolean hasItems();

    void refresh();

    void reset();

    void showItems(boolean reset, List<CounterItem2> data, boolean more);

}
