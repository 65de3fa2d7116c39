/*
 * View contract for rendering pay information. Implementers get the data beans for dialogs, tax,
 * orders, products and delivery options, plus message, title and subtitle strings, each through
 * its own show method. The delivery list arrives together with the current entry, so both can be
 * drawn in one call.
 */
package com.jm.android.buyflow.listener;

import com.jm.android.buyflow.bean.paycenter.DeliveryInfo;
import com.jm.android.buyflow.bean.paycenter.DialogInfo;
import com.jm.android.buyflow.bean.paycenter.GoodsTaxInfo;
import com.jm.android.buyflow.bean.paycenter.OrderItem;
import com.jm.android.buyflow.bean.paycenter.ProductItem;

import java.util.List;

public interface PayInfoView {

    void showDialog(DialogInfo dialog);

    void showTaxInfo(GoodsTaxInfo taxInfo);

    void showOrder(OrderItem info);

    void showProduct(String type, ProductItem productInfo);

    void showDeliveryList(List<DeliveryInfo> list, DeliveryInfo currentDelivery);

    void showMessage(String message);

    void showProductMessage(String message, ProductItem productInfo);

    void showTitle(String title);

    void showSubtitle(String subtitle);

}
