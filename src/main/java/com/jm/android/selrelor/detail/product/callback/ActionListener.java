/*
 * Callback with a single completion notification taking no arguments.
 */
package com.jm.android.selrelor.detail.product.callback;

public interface ActionListener {

    void onDone();

}
