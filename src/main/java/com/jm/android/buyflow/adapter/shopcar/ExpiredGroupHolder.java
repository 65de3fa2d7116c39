/*
 * Binds a cart group header row and styles it differently when the group type is "sale_out": the
 * title is greyed, a clear button is shown, and, for logged-in users whose group has goods that
 * can be favorited, a favorite shortcut is shown as well. bindGroup sets up the row and attaches
 * the sibling listeners, which call back into showClearDialog, toggleSelection or the presenter.
 * Every step first needs contextRef to still hold a context, and the listeners read the holder's
 * data field when they fire. Selection has two modes: one where presenter.isAllSelected() is true,
 * which the tracking labels as editing, and a shopping mode otherwise.
 */
package com.jm.android.buyflow.adapter.shopcar;

import android.content.Context;
import android.content.DialogInterface;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;

import com.jm.android.resources.AppResources;
import com.jm.android.buyflow.bean.shopcar.GroupsBean;
import com.jm.android.buyflow.dialog.OptionDialog;
import com.jm.android.buyflow.views.shopcar.StickyHeaderHelper;
import com.jm.android.selrelor.baselib.statistics.StatisticsHelper;
import com.jm.android.selrelor.baselib.util.UserUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * 失效分组Holder
 */

public class ExpiredGroupHolder extends CartItemHolder<Object> {

    public ExpiredGroupHolder(Context activity, ShopCarAdapter presenter) {
        // Inflates the invalid-group layout through the base class and keeps the adapter as
        // presenter.
        super(activity, AppResources.LayoutRes.shopcar_invalid_group_item, presenter);
    }

    /**
     * When false, bindGroup skips the card-show and group-show events; the view_material event for
     * sale-out groups is still recorded.
     */
    private boolean trackEnabled = true;

    public void setTrackEnabled(boolean trackEnabled) {
        this.trackEnabled = trackEnabled;
    }

    @Override
    protected void onBind(Object data) {
        // The cast means binding anything other than a GroupsBean throws ClassCastException.
        bindGroup((GroupsBean) data);
    }

    protected void bindGroup(GroupsBean data) {
        // With the context gone the row keeps whatever views it last had.
        if (contextRef.get() == null) {
            return;
        }
        // The tag lets the sticky header helper read the group bean back from this row.
        itemView.setTag(StickyHeaderHelper.TAG_KEY, data);
        boolean saleOut = "sale_out".equals(data.type);
        setText2(AppResources.IdRes.group_title, data.title);
        // The bean receives the negated isAllSelected flag; a hidden checkbox uses INVISIBLE, not
        // GONE, so it still takes up its space.
        boolean show = data.getCanSelectStatus(!presenter.isAllSelected());
        setVisibility2(AppResources.IdRes.group_check_box, show ? View.VISIBLE : View.INVISIBLE);

        // right_desc is rendered as HTML; an empty or null value hides the view.
        if (!TextUtils.isEmpty(data.right_desc)) {
            setVisibility2(AppResources.IdRes.group_right_desc, View.VISIBLE);
            setText2(AppResources.IdRes.group_right_desc, Html.fromHtml(data.right_desc));
            if (trackEnabled) {
                StatisticsHelper.trackJsonEvent(contextRef.get(), "app_cart_card_show", (JSONObject) null);
            }
        } else {
            setVisibility2(AppResources.IdRes.group_right_desc, View.GONE);
        }
        if (saleOut) {
            // Sale-out groups get the invalid title color, the clear button and possibly the
            // favorite shortcut.
            setTextColor(AppResources.IdRes.group_title, contextRef.get().getResources().getColor(AppResources.ColorIds.invalid_title_color));
            //灰色化/清除按钮,是否显示收藏图标，显示文案
            setVisibility2(AppResources.IdRes.clear_invalid_btn, View.VISIBLE);
            // A new listener is set on each bind, replacing the one from the row's previous
            // binding.
            findView(AppResources.IdRes.clear_invalid_btn).setOnClickListener(new ClearClickListener(this));
            boolean hasFav = ((GroupsBean) this.data).hasCanFavGoods() && UserUtils.isLogin(contextRef.get());
            int hasImgvisibility = hasFav ? View.VISIBLE : View.GONE;
            setVisibility2(AppResources.IdRes.fav_icon, hasImgvisibility);
            setVisibility2(AppResources.IdRes.fav_layout, hasImgvisibility);
            // The same map is recorded now as view_material and handed to the favorite listener
            // for its click_material event.
            Map<String, String> maps = new HashMap<>();
            maps.put("material_position", "cart_collect_beside_trash");
            maps.put("material_page", "cart_show");
            StatisticsHelper.trackMapEvent("view_material", maps, contextRef.get());
            if (hasFav) {
                findView(AppResources.IdRes.fav_layout).setOnClickListener(new MaterialClickListener(this, maps));
            }
            if (trackEnabled) {
                StatisticsHelper.trackEvent(contextRef.get(), "购物车_失效分组展示");
            }
        } else {
            // Other group types hide the clear and favorite views so a recycled sale-out row does
            // not keep showing them.
            setTextColor(AppResources.IdRes.group_title, contextRef.get().getResources().getColor(AppResources.ColorIds.normal_title_color));
            setVisibility2(AppResources.IdRes.clear_invalid_btn, View.GONE);
            setVisibility2(AppResources.IdRes.fav_icon, View.GONE);
            setVisibility2(AppResources.IdRes.fav_layout, View.GONE);
        }
        final CheckBox box = (CheckBox) findView(AppResources.IdRes.group_check_box);
        // The visibility chosen above decides whether the check area gets a listener; clearing it
        // for hidden boxes stops clicks on a recycled row.
        if (box.getVisibility() == View.VISIBLE) {
            box.setTag(data);
            box.setChecked(data.isSelectedAll(!presenter.isAllSelected()));
            findView(AppResources.IdRes.group_check_layout).setOnClickListener(new SelectClickListener(this));
        } else {
            findView(AppResources.IdRes.group_check_layout).setOnClickListener(null);
        }
        //布局完成后回传该项高度
        if (presenter.getCurrentIndex() == 0) {
            itemView.getViewTreeObserver().addOnGlobalLayoutListener(new LayoutListener(this));
        }
    }

    /**
     * 清空失效点击事件处理
     */
    final void showClearDialog() {
        if (contextRef.get() != null) {
            StatisticsHelper.trackEventWithValue(contextRef.get(), "购物车_失效分组展示", "购物车_失效分组_清空失效商品");
            // This map uses the in-window position and is recorded only when the favorite option
            // is offered.
            Map<String, String> maps = new HashMap<>();
            maps.put("material_position", "cart_collect_in_window");
            maps.put("material_page", "cart_show");
            final boolean hasFav = ((GroupsBean) data).hasCanFavGoods() && UserUtils.isLogin(contextRef.get());
            if (hasFav) {
                StatisticsHelper.trackMapEvent("view_material", maps, contextRef.get());
            }
            // With favoritable goods the positive button moves them to favorites; otherwise it is
            // a plain cancel with no listener. The negative button always clears through
            // ClearDialogListener.
            new OptionDialog.OptionBuilder(contextRef.get()).setTitle(contextRef.get().getString(AppResources.StringRes.clear_invalid_title)).setMessage(contextRef.get().getString(AppResources.StringRes.clear_invalid_message)).setCancelable(true).setShowCloseButton(true)
                    .setPositiveText(hasFav ? contextRef.get().getString(AppResources.StringRes.move_to_favorites) : contextRef.get().getString(AppResources.StringRes.cancel)).setNegativeText(contextRef.get().getString(AppResources.StringRes.clear))
                    .setPositiveListener(hasFav ? new GroupClickAction(this, maps) : null).setNegativeListener(new ClearDialogListener(this)).setOnDismissListener((DialogInterface.OnDismissListener) null).create().show();
        }
    }

    /**
     * Acts only while a context exists and the checkbox is visible, repeating the check made at
     * bind time.
     */
    final void toggleSelection() {
        if (contextRef.get() != null && findView(AppResources.IdRes.group_check_box).getVisibility() == View.VISIBLE) {
            // Outside editing mode the presenter must also allow clicks, or the tap is ignored.
            if (presenter.isAllSelected() || presenter.isClickAllowed()) {
                final CheckBox box = (CheckBox) findView(AppResources.IdRes.group_check_box);
                String source;
                boolean sel = false;
                // The new state is the opposite of the box: an unchecked box means select (sel
                // true), a checked one means deselect.
                if (!box.isChecked()) {
                    sel = true;
                    source = "发货方勾选按钮点击量";
                } else {
                    source = "发货方勾选按钮取消点击量";
                }
                StatisticsHelper.trackEventWithDetail(contextRef.get(), "购物车", source, presenter.isAllSelected() ? "编辑状态" : "购物状态");
                // Editing mode updates the box and bean locally, then refreshes the handler's edit
                // state, the edit views and the whole list.
                if (presenter.isAllSelected()) {
                    box.setChecked(sel);
                    ((GroupsBean) data).selectAll(false, sel);
                    presenter.getCartPresenter().getCartHandler().onEditCheckChanged();
                    presenter.getCartPresenter().refreshEditViews();
                    //更新界面
                    presenter.notifyDataSetChanged();
                } else {
                    // option stays null without cart data, and an empty or unrecognized value
                    // leaves the selection unchanged.
                    String option = null;

                    if (presenter.getCartData() != null) {
                        option = presenter.getCartData().getCheckVersion();
                    }
                    if (!TextUtils.isEmpty(option)) {
                        // "check" sends a one-element list to the handler and does not set the
                        // checkbox here.
                        if ("check".equals(option)) {
                            List list = new ArrayList<>();
                            list.add(data);
                            presenter.getCartPresenter().getCartHandler().checkGroups(list, sel);
                        } else if ("all".equals(option)) {
                            // "all" follows the editing path, but passes true as selectAll's first
                            // argument and uses the cart-side refresh calls.
                            box.setChecked(sel);
                            ((GroupsBean) data).selectAll(true, sel);
                            presenter.getCartPresenter().getCartHandler().onCheckChanged();
                            presenter.getCartPresenter().refreshCartViews();
                            presenter.notifyDataSetChanged();
                        }
                    }
                }
            }
        }
    }
}
