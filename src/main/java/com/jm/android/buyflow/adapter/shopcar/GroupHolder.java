/*
 * Renders the header row of one cart group: its title, its select-all checkbox, a coupon-claim
 * entry, a pickup-address line and, for the sold-out group, the clear and move-to-favourites
 * actions. renderContent reads the bound GroupsBean and the adapter's edit mode, then sets
 * visibility, listeners and layout rules on every render because the holder's views are reused.
 * Clicks are handed to the adapter's cart view and its presenter, which own deletion, favouriting
 * and selection syncing. The holder also measures the first rendered header once to seed the
 * adapter's total height.
 */
package com.jm.android.buyflow.adapter.shopcar;

import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jm.android.buyflow.bean.shopcar.CartItemsBean;
import com.jm.android.buyflow.bean.shopcar.GroupsBean;
import com.jm.android.buyflow.bean.shopcar.ShopCarBaseBean;
import com.jm.android.buyflow.callback2.Refreshable;
import com.jm.android.buyflow.dialog.MessageDialog;
import com.jm.android.buyflow.dialog.shopcar.ShopCarCollarDialog;
import com.jm.android.buyflow.views.shopcar.FloatingHeaderHelper;
import com.jm.android.buyflowbiz.R;
import com.jm.android.selrelor.baselib.BaseApplication;
import com.jm.android.selrelor.baselib.statistics.AnalyticsTracker;
import com.jm.android.selrelor.baselib.tools.UserUtil;
import com.jm.android.sasdk.track.MaterialEvent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class GroupHolder extends BaseShopCarHolder<GroupsBean> {

    /**
     * Only gates the expired-group exposure event near the end of the sold-out branch; the other
     * tracking calls in this class ignore it.
     */
    private boolean statisticsEnabled = true;

    public GroupHolder(Context context, ShopCarAdapter shopCarAdapter) {
        super(context, R.layout.bf_shopcar_group_item, shopCarAdapter);
    }

    public void setStatisticsEnabled(boolean needStatistics) {
        statisticsEnabled = needStatistics;
    }

    @Override
    protected void renderContent() {

        // When the context reference yields null, nothing is rendered and the reused views keep
        // whatever the previous binding left in them.
        if (contextRef.get() == null)
            return;

        // Tagging the row with its group lets FloatingHeaderHelper find which group a visible row
        // belongs to.
        itemView.setTag(FloatingHeaderHelper.GROUP_KEY, dataItem);

        // Only the type "sale_out" counts as expired; any other value, including null, takes the
        // normal branch.
        boolean goodsExpired = "sale_out".equals(dataItem.type);

        setText(R.id.group_name, dataItem.title);

        // Passes true in shopping mode and false in edit mode. INVISIBLE rather than GONE keeps
        // the checkbox's space, so the title does not shift when it hides.
        boolean showCheckBox = dataItem.getCanSelectStatus(!shopCarAdapter.isEditMode());
        setVisibility(R.id.dispatch_choose, showCheckBox ? View.VISIBLE : View.INVISIBLE);
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) findView(R.id.dispatch_layout).getLayoutParams();
        // A rule value of 0 clears any LEFT_OF anchor left by an earlier sold-out binding; the
        // sold-out branch below sets it again.
        params.addRule(RelativeLayout.LEFT_OF, 0);

        // The coupon entry shows only when the group is not expired, show_obtain_btn is exactly 1
        // and the label is non-empty. For example, a group with type "normal", show_obtain_btn 1
        // and label "Get coupon" shows it, while show_obtain_btn 0 hides it.
        if (goodsExpired || dataItem.show_obtain_btn != 1 || TextUtils.isEmpty(dataItem.obtain_btn_label)) {
            setVisibility(R.id.rl_bf_coupon_layout, View.GONE);
        } else {
            setVisibility(R.id.rl_bf_coupon_layout, View.VISIBLE);
            // An exposure event is sent on every render that shows the entry, so scrolling the row
            // back into view sends it again.
            MaterialEvent.viewMaterial(contextRef.get())
                    .setId(dataItem.group_key)
                    .setName("cart_promocard_button")
                    .send();
            setText(R.id.right_desc_btn, dataItem.obtain_btn_label);
            setText(R.id.tv_bf_coupon_text, dataItem.best_card);

            findView(R.id.rl_bf_coupon_layout).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // The dialog receives the group key and handles claiming the coupon itself;
                    // this holder only opens it and logs the click.
                    ShopCarCollarDialog shopCarCollarDialog = new ShopCarCollarDialog(contextRef.get(), dataItem.group_key);
                    shopCarCollarDialog.show();
                    MaterialEvent.clickMaterial(contextRef.get())
                            .setId(dataItem.group_key)
                            .setName("cart_promocard_button")
                            .send();


                }
            });
        }

        if (goodsExpired) {
            setTextColor(R.id.group_name, contextRef.get().getResources().getColor(R.color.bf_jumeihui2));
            setVisibility(R.id.clear_expired_goods, View.VISIBLE);
            findView(R.id.clear_expired_goods)
                    .setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            showClearExpiredDialog();
                        }
                    });

            // Moving to favourites is offered only when the user is logged in and the group has
            // goods that can be favourited.
            boolean showMoveFav = dataItem.hasCanFavGoods() && UserUtil.isLogin(contextRef.get());
            setVisibility(R.id.expired_divider, showMoveFav ? View.VISIBLE : View.GONE);
            setVisibility(R.id.move_fav, showMoveFav ? View.VISIBLE : View.GONE);

            // The name area is anchored left of the rightmost visible action, so a long title
            // cannot run underneath the buttons.
            params.addRule(RelativeLayout.LEFT_OF, showMoveFav ? R.id.move_fav : R.id.clear_expired_goods);

            // The map is final so the click listener below can reuse the same position and page
            // values for its click event.
            final Map<String, String> favParams = new HashMap<>();
            favParams.put("material_position", "cart_collect_beside_trash");
            favParams.put("material_page", "cart_show");
            AnalyticsTracker.trackSensorsEvent("view_material", favParams, contextRef.get());

            if (showMoveFav) {
                findView(R.id.move_fav)
                        .setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                AnalyticsTracker.trackSensorsEvent("click_material", favParams, contextRef.get());
                                List<CartItemsBean> goods = dataItem.getAllChildren();
                                // All children of the group are handed over, and the presenter
                                // decides what happens to each item.
                                shopCarAdapter.getCartView().getPresenter().moveToFavorite(goods);
                            }
                        });
            }

            if (statisticsEnabled) {
                AnalyticsTracker.trackEvent(contextRef.get(), "购物车_失效分组展示");
            }

        } else {
            setTextColor(R.id.group_name, contextRef.get().getResources().getColor(R.color.bf_jumeiblack));
            setVisibility(R.id.clear_expired_goods, View.GONE);
            setVisibility(R.id.expired_divider, View.GONE);
            setVisibility(R.id.move_fav, View.GONE);
        }

        CheckBox checkBox = (CheckBox) findView(R.id.dispatch_choose);
        // This visibility was set from showCheckBox above, so the check mirrors that decision. The
        // checked state is derived from the group's children on each render rather than stored in
        // the view.
        if (checkBox.getVisibility() == View.VISIBLE) {
            checkBox.setTag(dataItem);
            checkBox.setChecked(dataItem.isSelectedAll(shopCarAdapter.isEditMode() ? false : true));
            findView(R.id.dispatch_layout)
                    .setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            toggleSelectAll();
                        }
                    });
        } else {
            // Clearing the listener stops a reused row from keeping a select-all handler that
            // belonged to an earlier group.
            findView(R.id.dispatch_layout).setOnClickListener(null);
        }

        TextView zhuanGuiView = (TextView) findView(R.id.zhuangui);
        zhuanGuiView.setText(dataItem.title_type);
        // The label hides whenever title_type is null or empty.
        zhuanGuiView.setVisibility(TextUtils.isEmpty(dataItem.title_type) ? View.GONE : View.VISIBLE);

        final TextView addressView = (TextView) findView(R.id.ziti_address);
        // The address line appears only when shoppe_info exists and has a non-empty address.
        if (dataItem.shoppe_info == null || TextUtils.isEmpty(dataItem.shoppe_info.shoppe_addr)) {
            addressView.setVisibility(View.GONE);
        } else {
            addressView.setVisibility(View.VISIBLE);
            updateAddressView(addressView);
            addressView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Toggles between "1" and "0"; any value other than "1", including null,
                    // becomes "1", which means expanded.
                    dataItem.shoppe_info.is_show = "1".equals(dataItem.shoppe_info.is_show) ? "0" : "1";
                    updateAddressView(addressView);
                    // The text is updated in place by updateAddressView; a full adapter refresh
                    // happens only when position is -1.
                    if (position  == -1) {
                        shopCarAdapter.notifyDataSetChanged();
                    }
                }
            });
        }

        // A height of 0 means no header has been measured yet. The listener removes itself after
        // one layout pass, storing the header height minus the divider height. For example, 120 px
        // minus a 10 px divider gives 110.
        if (shopCarAdapter.getTotalHeight() == 0) {
            itemView.getViewTreeObserver()
                    .addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                        @Override
                        public void onGlobalLayout() {
                            shopCarAdapter.setTotalHeight(itemView.getHeight() - BaseApplication.getAppContext().getResources().getDimensionPixelSize(R.dimen.bf_shopcar_divider_height));
                            itemView.getViewTreeObserver()
                                    .removeGlobalOnLayoutListener(this);
                        }
                    });
        }
    }

    private void updateAddressView(TextView addressView) {
        // Expanded means is_show equals "1"; it controls the icon, the text and the line limit
        // together.
        boolean isExpand = "1".equals(dataItem.shoppe_info.is_show);
        addressView.setCompoundDrawablesWithIntrinsicBounds(0, 0, isExpand ? R.drawable.ls_icon_shrink : R.drawable.ls_icon_expand, 0);
        // The period is appended on a new line only when expanded and non-empty; collapsed rows
        // show only the address, cut off with an ellipsis.
        if (TextUtils.isEmpty(dataItem.shoppe_info.shoppe_period) || !isExpand) {
            addressView.setText(dataItem.shoppe_info.shoppe_addr);
        } else {
            addressView.setText(dataItem.shoppe_info.shoppe_addr + "\r\n" + dataItem.shoppe_info.shoppe_period);
        }
        addressView.setSingleLine(!isExpand);
        addressView.setEllipsize(isExpand ? null : TextUtils.TruncateAt.END);
        addressView.invalidate();
    }

    private void showClearExpiredDialog() {
        // Nothing happens if the context is gone, so no dialog is shown and no event is logged.
        if (contextRef.get() != null) {

            AnalyticsTracker.trackEvent(contextRef.get(), "购物车_失效分组展示", "购物车_失效分组_清空失效商品");

            final Map<String, String> favParams = new HashMap<>();
            favParams.put("material_position", "cart_collect_in_window");
            favParams.put("material_page", "cart_show");

            // This is the same condition as in renderContent, so the dialog offers moving to
            // favourites exactly when the row shows that action.
            boolean showMoveFav = dataItem.hasCanFavGoods() && UserUtil.isLogin(contextRef.get());
            if (showMoveFav) {
                AnalyticsTracker.trackSensorsEvent("view_material", favParams, contextRef.get());
            }

            new MessageDialog.MessageDialogBuilder(contextRef.get())
                    .setTitle(contextRef.get().getString(R.string.bf_alert_dialog_title_default))
                    .setMessage(contextRef.get().getString(R.string.bf_shopcar_confirm_delete_expired_goods))
                    .setCancelable(true)
                    .setShowCloseButton(true)
                    .setLeftButtonText(contextRef.get().getString(showMoveFav ? R.string.bf_btn_move_fav : R.string.bf_btn_cancel))
                    .setRightButtonText(contextRef.get().getString(R.string.bf_btn_confirm))
                    .setLeftButtonListener(!showMoveFav ? null : new Refreshable() {
                        @Override
                        public void refresh() {
                            AnalyticsTracker.trackSensorsEvent("click_material", favParams, contextRef.get());
                            List<CartItemsBean> goods = dataItem.getAllChildren();
                            shopCarAdapter.getCartView()
                                    .getPresenter()
                                    .moveToFavorite(goods);
                        }
                    })
                    .setRightButtonListener(new Refreshable() {
                        @Override
                        public void refresh() {
                            // Confirming deletes every child of the group through the presenter,
                            // not only the items the user has selected.
                            if (dataItem != null) {

                                AnalyticsTracker.trackSensorsEvent("app_cart_product_clear", null, contextRef.get
                                        ());
                                AnalyticsTracker.trackEvent(contextRef.get(), "购物车_失效分组展示", "购物车_失效分组_清空失效商品_确认");
                                List<CartItemsBean> items = dataItem.getAllChildren();
                                shopCarAdapter.getCartView()
                                        .getPresenter()
                                        .deleteItems(items);
                            }
                        }
                    })
                    .setOnDismissListener((DialogInterface.OnDismissListener) null)
                    .create()
                    .show();
        }
    }


    private void toggleSelectAll() {
        if (contextRef.get() == null)
            return;

        // Guards the case where the checkbox is hidden but the click still arrives.
        if (findView(R.id.dispatch_choose).getVisibility() != View.VISIBLE) {
            return;
        }

        // Outside edit mode, a click is dropped when the adapter refuses it through
        // tryAcquireClick; edit mode skips that gate.
        if (!shopCarAdapter.isEditMode() && !shopCarAdapter.tryAcquireClick())
            return;

        CheckBox checkBox = (CheckBox) findView(R.id.dispatch_choose);
        // The new state is the inverse of what the checkbox currently shows.
        boolean checked = !checkBox.isChecked();

        AnalyticsTracker.trackEvent(contextRef.get(),
                "购物车",
                checked ? "发货方勾选按钮点击量" : "发货方勾选按钮取消点击量",
                shopCarAdapter.isEditMode() ? "编辑状态" : "购物状态");

        // Edit mode changes only local selection: it marks the children, pushes the selection to
        // the manager and then refreshes the choose-all state and the list.
        if (shopCarAdapter.isEditMode()) {
            checkBox.setChecked(checked);
            dataItem.selectAll(false, checked);
            shopCarAdapter.getCartView().getPresenter().syncSelectedToManager();
            shopCarAdapter.getCartView().updateChooseAllState();
            shopCarAdapter.notifyDataSetChanged();
        } else {
            // In shopping mode the behaviour depends on the cart's check version. When the version
            // is null, empty or unknown, nothing changes after the tracking event.
            String version = null;
            if (shopCarAdapter.getCartData() != null) {
                version = shopCarAdapter.getCartData().getCheckVersion();
            }
            if (!TextUtils.isEmpty(version)) {
                // In "check" mode the checkbox is left untouched; the presenter applies the
                // selection and the view updates from its result.
                if ("check".equals(version)) {
                    List<ShopCarBaseBean> items = new ArrayList<>();
                    items.add(dataItem);
                    shopCarAdapter.getCartView().getPresenter().selectItems(items, checked);
                } else if ("all".equals(version)) {
                    checkBox.setChecked(checked);
                    dataItem.selectAll(true, checked);
                    shopCarAdapter.getCartView().getPresenter().saveSelectionState();
                    shopCarAdapter.getCartView().refreshSummary();
                    shopCarAdapter.notifyDataSetChanged();
                }

            }
        }
    }


}
