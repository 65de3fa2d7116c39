/*
 * Supplies, through endView, the image view used by the add-to-cart animation.
 */
package com.selrelor.addcart.action;

import android.view.View;

public interface IAddAnim {
    /**
     * 返回图片的view
     */
    View endView();
}
