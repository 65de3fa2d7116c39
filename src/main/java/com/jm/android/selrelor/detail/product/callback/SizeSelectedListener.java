/*
 * Callback receiving the chosen size's index together with its bean.
 */
package com.jm.android.selrelor.detail.product.callback;

import com.jm.android.selrelor.pojo.SizesBean;

public interface SizeSelectedListener {

    void onSizeSelected(int sizeIndex, SizesBean sizesBean);

}
