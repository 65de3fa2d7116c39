/*
 * Adds an optional no-op onReset; subclasses still implement onAddressSelected.
 */
package com.jm.android.selrelor.detail.product.listener;

public abstract class AddressListenerAdapter implements AddressListener {

    public void onReset() {
    }

}
