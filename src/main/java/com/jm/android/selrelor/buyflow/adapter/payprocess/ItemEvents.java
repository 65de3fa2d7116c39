package com.jm.android.selrelor.buyflow.adapter.payprocess;

/**
 * Row events of the pay-flow lists.
 */
public interface ItemEvents {

    interface ItemClickListener {
        /** data is the row's item, position its index in the list. **/
        void onItemClick(Object data, int position);
    }
}
