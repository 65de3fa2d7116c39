/*
 * Click handler for the confirm button of a combination SKU dialog. It checks that each listed
 * item has a salePrice, then builds a CombinationEntity from the first two items and the
 * CombinationSkuInfoHandler. Depending on clickType, it hands the entity to the activity as a wish
 * entry or a cart addition. The dialog closes unless a check failed.
 */
package com.jm.android.selrelor.tools;

import android.app.Dialog;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.jm.android.selrelor.SelreLorBaseActivity;
import com.jm.android.selrelor.adapter.CombinationAdapter;
import com.jm.android.selrelor.handler.CombinationSkuInfoHandler;
import com.jm.android.selrelor.pojo.CombinationEntity;
import com.jm.android.selrelor.statistics.EventTracker;
import com.jm.android.selrelor.statistics.EagleEyeEvent;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

final class SkuBuyClickListener implements View.OnClickListener {
    final CombinationAdapter adapter;
    final SelreLorBaseActivity activity;
    final String pageName;
    final CombinationSkuInfoHandler combinationHandler;
    final String clickType;
    final String fromSource;
    final String extraInfo;
    final Dialog dialog;

    /**
     * All arguments are kept as given; clickType "wish" selects the wish path and any other value,
     * null included, the cart path.
     */
    SkuBuyClickListener(CombinationAdapter adapter, SelreLorBaseActivity activity, String pageName,
            CombinationSkuInfoHandler combinationHandler, String clickType, String fromSource, String extraInfo,
            Dialog dialog) {
        this.adapter = adapter;
        this.activity = activity;
        this.pageName = pageName;
        this.combinationHandler = combinationHandler;
        this.clickType = clickType;
        this.fromSource = fromSource;
        this.extraInfo = extraInfo;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        NBSEventTraceEngine.onClickEventEnter(view, this);
        // Starts true, so a null adapter or a list shorter than two skips all work and still
        // closes the dialog.
        boolean isSelected = true;
        if (adapter != null && adapter.combinationList != null && adapter.combinationList.size() >= 2) {
            EventTracker.trackEvent(activity, pageName, "组合商品SKU弹框点击立即购买事件");
            EventTracker.reportEvent(activity, pageName, "组合商品SKU弹框点击立即购买事件");
            // Every item is checked, so two empty salePrice values show two toasts; a null item
            // fails the check without a toast.
            for (int i = 0; i < adapter.combinationList.size(); i++) {
                CombinationSkuInfoHandler.CombinationItem item = adapter.combinationList.get(i);
                if (item != null) {
                    if (TextUtils.isEmpty(item.salePrice)) {
                        ToastUtils.makeToast(activity, "请选择型号", Toast.LENGTH_SHORT).show();
                        isSelected = false;
                    }
                } else {
                    isSelected = false;
                }
            }

            if (isSelected) {
                CombinationEntity combinationEntitiy = new CombinationEntity();
                combinationEntitiy.combinationId = combinationHandler.item_id;
                combinationEntitiy.combinationType = combinationHandler.type;
                // Only items 0 and 1 are copied, with each item's salePrice filling the
                // selected-SKU field; a third item would be validated but not sent.
                combinationEntitiy.product1ItemId = adapter.combinationList.get(0).itemId;
                combinationEntitiy.product1SelectedSku = adapter.combinationList.get(0).salePrice;
                combinationEntitiy.product2ItemId = adapter.combinationList.get(1).itemId;
                combinationEntitiy.product2SelectedSku = adapter.combinationList.get(1).salePrice;
                combinationEntitiy.eyeEvent = new EagleEyeEvent();
                // Copies the activity's current page and page attributes into the tracking event
                // carried by the entity.
                combinationEntitiy.eyeEvent.eagleEventPage = activity.eagleEyeCrrentPage;
                combinationEntitiy.eyeEvent.eagleEventPageAttri = activity.eagleEyeCrrentPageAttri;
                combinationEntitiy.isPreSell = combinationHandler.sellForm.isPreSell();
                combinationEntitiy.setting_account_forms = combinationHandler.setting_account_forms;
                if (clickType != null && clickType.equals("wish")) {
                    // The static dialog listener, when set, is told of the selection before the
                    // activity adds the wish.
                    if (CombinationSkuDialog.listener != null) {
                        CombinationSkuDialog.listener.onCombinationSelected(combinationEntitiy);
                    }
                    activity.addCombinationToWish(combinationEntitiy);
                } else {
                    // Passes 1 along with fromSource and extraInfo to the activity's cart method.
                    activity.combinationAddToShopcar(combinationEntitiy, 1, fromSource, extraInfo);
                }
            }
        }
        // Stays open when validation failed, so the user can finish the selection in place.
        if (isSelected) {
            dialog.dismiss();
        }
        NBSEventTraceEngine.onClickEventExit();
    }
}
