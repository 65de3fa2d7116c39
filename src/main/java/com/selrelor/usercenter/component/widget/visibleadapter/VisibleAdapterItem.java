package com.selrelor.usercenter.component.widget.visibleadapter;

import kale.adapter.item.AdapterItem;

/**
 * An adapter item that reports when it has been in view for a while: VisibleCommonRcvAdapter
 * calls viewEvent() once the item's row has stayed attached for two seconds. Items are created
 * on the main thread, one at a time, so the adapter picks up the item it has just created from
 * lastCreated.
 */
public abstract class VisibleAdapterItem<T> implements AdapterItem<T> {

    static VisibleAdapterItem<?> lastCreated;

    protected VisibleAdapterItem() {
        lastCreated = this;
    }

    /** Called when the row has been visible for two seconds; does nothing by default. */
    public void viewEvent() {
    }
}
