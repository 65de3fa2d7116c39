/*
 * Dispatches clicks from the cart's edit, checkout, delete, collect and bottom action buttons by
 * view id, logging analytics and passing the work to the fragment and its presenter. A click does
 * nothing when the fragment has no context. A fast repeated click on an UnableQuickClickTextView
 * shows a notice toast instead. Checkout, delete and collect first check the selection count and
 * show a toast when it is zero. Delete only opens a confirmation dialog; its ConfirmDeleteCallback
 * does the deletion.
 */
package com.jm.android.buyflow.fragment.shopcar;

import android.view.View;

import com.jm.android.buyflow.bean.shopcar.CartItemsBean;
import com.jm.android.selrelor.baselib.statistics.StatisticsHelper;
import com.jm.android.selrelor.baselib.tools.JmToast;
import com.jm.android.resources.AppResources;
import com.selrelor.uiwidget.UnableQuickClickTextView;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

@NBSInstrumented
class ShopCartClickListener implements View.OnClickListener {
    final ShopCartFragment fragment;

    ShopCartClickListener(ShopCartFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(final View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);

        // Without a context no strings can be resolved or toasts shown, so the click is skipped,
        // but the trace exit at the end still runs.
        if (this.fragment.getContext() != null) {
            // Only UnableQuickClickTextView views are checked for rapid repeats; any other view
            // goes straight to the id dispatch.
            if (!(v instanceof UnableQuickClickTextView) || !((UnableQuickClickTextView) v).isFastMultipleClick()) {
                int id = v.getId();
                if (id == AppResources.IdRes.edit_button) {
                    // The edit button toggles: in edit mode it leaves the mode, otherwise it
                    // enters it, and each direction logs its own analytics.
                    if (this.fragment.isEditMode()) {
                        StatisticsHelper.trackEventWithValue(this.fragment.getContext(), "\u8d2d\u7269\u8f66", "\u70b9\u51fb\u7f16\u8f91\u7684\u6b21\u6570");
                        this.fragment.exitEditMode();
                    } else {
                        StatisticsHelper.trackMapEvent("app_cart_editor", null, this.fragment.getContext());
                        StatisticsHelper.trackEvent(this.fragment.getContext(), "new_\u8d2d\u7269\u8f66_\u7f16\u8f91\u72b6\u6001");
                        this.fragment.enterEditMode();
                    }
                } else if (id == AppResources.IdRes.checkout_button) {
                    // Checkout counts the selection with the true flag, unlike delete and collect,
                    // which pass false.
                    if (this.fragment.mPresenter.getSelectedCount(true) == 0) {
                        String text = this.fragment.getContext().getString(AppResources.StringRes.checkout_no_selection);
                        JmToast.show(text);
                        // An empty selection is still reported to the presenter as a failed
                        // checkout, with code -1 and the same text as the toast.
                        this.fragment.mPresenter.onCheckoutResult(false, -1, text);
                    } else {
                        this.fragment.mPresenter.checkout();
                    }
                } else if (id == AppResources.IdRes.delete_button) {
                    StatisticsHelper.trackMapEvent("app_cart_editor_delete", null, this.fragment.getContext());
                    StatisticsHelper.trackEvent(this.fragment.getContext(), "new_\u8d2d\u7269\u8f66_\u7f16\u8f91\u72b6\u6001_\u5220\u9664\u5546\u54c1");
                    // The two analytics events above are logged on every delete press, even when
                    // nothing is selected.
                    if (this.fragment.mPresenter.getSelectedCount(false) == 0) {
                        JmToast.show(this.fragment.getContext().getString(AppResources.StringRes.delete_no_selection));
                    } else {
                        Map<String, String> materialData = new HashMap<>();
                        materialData.put("material_page", "app_cart_show");
                        StatisticsHelper.trackMapEvent("show_delete_dialog", materialData, this.fragment.getContext());
                        // Only the confirm button gets a callback; the cancel callback and the
                        // last argument are null.
                        this.fragment.showDialog(this.fragment.getContext().getString(AppResources.StringRes.delete_dialog_title),
                                this.fragment.getContext().getString(AppResources.StringRes.delete_dialog_message),
                                this.fragment.getContext().getString(AppResources.StringRes.delete_dialog_cancel),
                                null,
                                this.fragment.getContext().getString(AppResources.StringRes.delete_dialog_confirm),
                                new ConfirmDeleteCallback(ShopCartClickListener.this),
                                null);


                    }
                } else if (id == AppResources.IdRes.collect_button) {
                    // The click event is logged before the selection check, so pressing collect
                    // with nothing selected is still counted.
                    Map<String, String> materialData = new HashMap<String, String>();
                    materialData.put("material_position", "cart_collect_bottom");
                    materialData.put("material_page", "cart_show");
                    StatisticsHelper.trackMapEvent("click_material", materialData, this.fragment.getContext());
                    if (this.fragment.mPresenter.getSelectedCount(false) == 0) {
                        JmToast.show(this.fragment.getContext().getString(AppResources.StringRes.collect_no_selection));
                    } else {
                        // Uses the same false flag as the count check, so the collected items are
                        // the ones just counted.
                        List<CartItemsBean> items = this.fragment.mPresenter.getSelectedItems(false);
                        this.fragment.mPresenter.collectItems(items);
                    }
                } else if (id == AppResources.IdRes.bottom_action_button) {
                    this.fragment.mPresenter.handleBottomAction();
                }
            } else {
                // On a rapid repeat the trace exit must run here before the early return, because
                // the shared exit at the end is skipped.
                this.fragment.showNoticeToast();
                NBSEventTraceEngine.onClickEventExit();
                return;
            }
        }
        NBSEventTraceEngine.onClickEventExit();
    }
}
