/*
 * View contract for showing or hiding coupon data, plus the Context it runs in.
 */
package com.jm.android.selrelor.detail.product.callback;

import android.content.Context;

import com.jm.android.selrelor.detail.product.model.DetailConpon;

public interface ConponView {

    void showConpon(DetailConpon data, boolean trtrst);

    void hideConpon();

    Context getContext();

}
