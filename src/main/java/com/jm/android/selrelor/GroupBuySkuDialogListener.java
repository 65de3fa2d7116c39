/*
 * Receives SKU dialog callbacks for the group-buy page: a chosen size sets the selected SKU and
 * notifies the activity, and any SKU change copies the dialog's size and attribute lists into
 * productInfo.
 */
package com.jm.android.selrelor;

import com.jm.android.selrelor.pojo.SizesBean;
import com.jm.android.selrelor.pojo.SkuAttrListBean;
import com.jm.android.selrelor.views.SkuDetailDialog;

import java.util.List;

class GroupBuySkuDialogListener implements SkuDetailDialog.SkuCallback {

    final GroupBuyActivity activity;

    GroupBuySkuDialogListener(GroupBuyActivity aty)
    {
        activity = aty;
    }

    @Override
    public void onSizeChanged(SizesBean size) {

        // A null size is ignored, so the previous selection stays in place.
        if (size != null) {
            activity.selectedSku = size.getSku();
            activity.onSkuSelected();
        }
    }

    @Override
    public void onSkuChanged(boolean complete, List<SkuAttrListBean> skuAttrListBeanList_, List<SizesBean> sizesBeanList) {
        // Both lists are stored whether or not the complete flag is set.
        activity.productInfo.setSizes(sizesBeanList);
        activity.productInfo.setSkuAttrListBeans(skuAttrListBeanList_);

    }

    @Override
    public void onSubscribe() {

    }
}
