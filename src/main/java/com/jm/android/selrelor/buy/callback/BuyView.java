/*
 * Callback contract for a buy screen: on top of showMessage from MessageView, it is handed cart,
 * SKU-choice and wish parameters to display.
 */
package com.jm.android.selrelor.buy.callback;

import com.jm.android.selrelor.buy.model.AddCartParams;
import com.jm.android.selrelor.buy.model.AddWishParams;
import com.jm.android.selrelor.handler.SkuInfoHandler;

public interface BuyView extends MessageView {

    void showBuyItem(AddCartParams param);

    void showSkuInfo(AddCartParams param,final SkuInfoHandler handler,int showBuyNumBtn);

    void showBuyOrder(AddWishParams param);
}
