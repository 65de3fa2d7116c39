/*
 * Receives the outcome callbacks of the add-to-cart animation that ShoppeProductChildClickListener
 * starts; every callback body is empty, so done, error, fail and success results trigger nothing
 * further.
 */
package com.selrelor.list.shoppe.fragment;

import com.selrelor.addcart.listeners.AddCartListener;

class ChildAddCartListener implements AddCartListener {

    final ShoppeProductChildClickListener childClickListener;

    ChildAddCartListener(ShoppeProductChildClickListener childClickListener) {
        this.childClickListener = childClickListener;
    }

    @Override
    public void onAddDone() {
    }

    @Override
    public void onAddError() {
    }

    @Override
    public void onAddFail() {
    }

    @Override
    public void onAddSucc(int quantity) {
    }
}
