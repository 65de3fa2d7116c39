/*
 * Leaves onAddressChanged abstract and adds an optional no-op onClear hook.
 */
package com.jm.android.selrelor.detail.product.dialog;

public abstract class AddressListenerAdapter implements AddressListener {

    public void onClear() {

    }
}
