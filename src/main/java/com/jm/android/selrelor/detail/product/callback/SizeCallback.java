/*
 * Reports a chosen size with its position and SizesBean data.
 */
package com.jm.android.selrelor.detail.product.callback;

import com.jm.android.selrelor.pojo.SizesBean;

public interface SizeCallback {

    void onSizeSelected(int pos, SizesBean bean);

}
