/*
 * Binds one cart product row to a CartItemsBean and turns taps on it into cart updates, SKU
 * changes and navigation. renderContent sets the row's views on each bind, and the helper methods
 * run in an order where later steps read the visibility that earlier steps left behind. The
 * quantity area switches between a compact "x" label and an inline editor. A tag on
 * tv_default_number keeps track of which one is showing, so the choice survives rebinding of this
 * holder. Quantity changes become a group-keyed JSON map that goes to the cart presenter, and SKU
 * changes open the add-cart page with a Bundle that describes the item it replaces.
 */
package com.jm.android.buyflow.adapter.shopcar;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.Editable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.jm.android.buyflow.bean.shopcar.CartItemsBean;
import com.jm.android.buyflow.fragment.editnumber.EditNumberGoodsHolderHolder;
import com.jm.android.buyflow.fragment.shopcar.ShopCartCallback;
import com.jm.android.buyflow.util.CartDataManager;
import com.jm.android.buyflow.views.shopcar.FloatingHeaderHelper;
import com.jm.android.buyflow.views.shopcar.GoodsSelectLayout;
import com.jm.android.buyflowbiz.R;
import com.jm.android.selrelor.baselib.router.Router;
import com.jm.android.selrelor.baselib.statistics.AnalyticsTracker;
import com.jm.android.selrelor.baselib.tools.JmToast;
import com.jm.android.selrelor.baselib.tools.ScreenUtils;
import com.jm.android.selrelor.baselib.tools.StringUtils;
import com.jm.android.sasdk.track.MaterialEvent;
import com.selrelor.addcart.action.AddCartManager;
import com.selrelor.addcart.listeners.AddCartListener;
import com.selrelor.ui.tools.TextSpanUtils;
import com.selrelor.uiwidget.UnableQuickClickButton;
import com.selrelor.uiwidget.UnableQuickClickTextView;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class CartGoodsHolder extends CartGoodsViewHolder {

    /**
     * Click and text listeners are attached once per holder here rather than on every bind, so
     * they always act on whichever dataItem is bound at click time.
     */
    public CartGoodsHolder(Context context,ShopCarAdapter adapter) {
        super(context, R.layout.bf_shopcar_goods_item,adapter);
        findView(R.id.tv_default_number).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The non-null bf_tag_1 tag marks this row as being in edit mode; renderContent
                // reads it so a rebind keeps the editor open, and bindPromoItems clears it.
                findView(R.id.tv_default_number).setTag(R.id.bf_tag_1, true);
                setVisibility(R.id.tv_default_number, View.GONE);
                setVisibility(R.id.edit_number_layout, View.VISIBLE);
                setVisibility(R.id.tv_discount_price, View.GONE);
                // Posts an event carrying this holder on the default EventBus so a subscriber can
                // learn which row entered edit mode.
                EditNumberGoodsHolderHolder shopCartEvent = new EditNumberGoodsHolderHolder();
                shopCartEvent.setViewHolder(CartGoodsHolder.this);
                EventBus.getDefault().post(shopCartEvent);
            }
        });
        findView(R.id.iv_close_edit_num).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closing the editor goes through bindPromoItems, which clears the edit-mode tag
                // and restores the collapsed label and discount price.
                bindPromoItems();
            }
        });
        final TextView tvEditNum = (TextView) findView(R.id.product_edit_num);
        tvEditNum.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Mirrors the editor's number into the collapsed label, so typing "12" makes the
                // label read "x12".
                setText(R.id.tv_default_number,"x"+s);
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        final TextView tvDefaultNumber = (TextView) findView(R.id.tv_default_number);
        tvDefaultNumber.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Labels longer than two characters get 6dp side padding: "x9" (length 2) has
                // none, "x12" (length 3) is padded.
                if(s.length() > 2){
                    tvDefaultNumber.setPadding(ScreenUtils.dpToPx(6),0,ScreenUtils.dpToPx(6),0);
                }else{
                    tvDefaultNumber.setPadding(0,0,0,0);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    /**
     * Returns the row to its collapsed state: no editor, the label only for items that have not
     * expired, and the discount price only when one is present.
     */
    public void bindPromoItems() {
        findView(R.id.tv_default_number).setTag(R.id.bf_tag_1, null);
        setVisibility(R.id.edit_number_layout, View.GONE);
        if(dataItem.isExpired){
            setVisibility(R.id.tv_default_number, View.GONE);
        }else{
            setVisibility(R.id.tv_default_number, View.VISIBLE);
        }
        if(!TextUtils.isEmpty(dataItem.item_after_discount_promocard_price)){
            setVisibility(R.id.tv_discount_price,View.VISIBLE);
        }else{
            setVisibility(R.id.tv_discount_price,View.GONE);
        }
    }

    @Override
    protected void renderContent() {
        // Nothing is bound once the context reference has been cleared; every later step uses
        // contextRef.get() without checking it again.
        if (contextRef.get() == null) {
            return;
        }
        // Tags the row with its parent group so FloatingHeaderHelper can match the row to its
        // group header.
        itemView.setTag(FloatingHeaderHelper.GROUP_KEY, dataItem.parent);
        bindGoodsInfo();
        TextView wishView = (TextView) findView(R.id.wish_count_down);
        wishView.setTag(dataItem);
        // Rows with a countdown are registered in the adapter's holder map under their adapter
        // position, and rows without one are removed, so the map keeps only rows that have a
        // countdown.
        if(dataItem.needCountDown){
            shopCarAdapter.getHolderMap().put(getAdapterPosition(),this);
        }else{
            shopCarAdapter.getHolderMap().remove(Integer.valueOf(getAdapterPosition()));
        }
        // change_sku is hidden on every bind so that a recycled row does not keep the button from
        // a previous item; only the expired branch shows it again.
        setVisibility(R.id.change_sku, View.GONE);
        if (dataItem.isExpired) {//为true时代表失效，同时也要相关设置为失效状态
            if ("1".equals(dataItem.is_show_select_sku)) {//为"1"时可重选规格
                setVisibility(R.id.change_sku, View.VISIBLE);
                setText(R.id.change_sku, "重选规格");
                MaterialEvent.viewMaterial(contextRef.get()).setId(dataItem.item_id).setName("cart_change_disabled_sku").send();
                findView(R.id.change_sku).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        MaterialEvent.clickMaterial(contextRef.get()).setId(dataItem.item_id).setName("cart_change_disabled_sku").send();
                        openAddCartFlow();
                    }
                });
            } else {//有相似款信息时显示相似款按钮
                // Each link in the chain is null-checked, and the similar-items button appears
                // only when is_show_sale_out_similar_btn is exactly 1.
                if (dataItem.view_similar != null && dataItem.view_similar.similar_info != null && dataItem.view_similar.similar_info.is_show_sale_out_similar_btn == 1) {
                    setVisibility(R.id.change_sku, View.VISIBLE);
                    setText(R.id.change_sku, dataItem.view_similar.similar_info.similar_btn);
                    // The same parameter map is captured for both the exposure event now and the
                    // click event later, so both events report the same page and position.
                    final Map<String,String> statisticsParam = new HashMap<>();
                    statisticsParam.put("material_page", "app_cart_show");
                    statisticsParam.put("material_position", "app_cart_show_invalid_similar");
                    AnalyticsTracker.trackSensorsEvent("view_material",statisticsParam,contextRef.get());
                    findView(R.id.change_sku).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            AnalyticsTracker.trackSensorsEvent("click_material",statisticsParam,contextRef.get());
                            Router.create(dataItem.view_similar.similar_info.similar_url).start(contextRef.get());
                        }
                    });
                }
            }
        }
        // switch_source wins over star_shop_name when both are set; the field is hidden only when
        // both are empty.
        boolean show = !TextUtils.isEmpty(dataItem.star_shop_name) || !TextUtils.isEmpty(dataItem.switch_source);
        setVisibility(R.id.star_shop, show ? View.VISIBLE : View.GONE);
        String starShopName = TextUtils.isEmpty(dataItem.switch_source) ? dataItem.star_shop_name : dataItem.switch_source;
        setText(R.id.star_shop, starShopName);
        // The discount price and collapsed label start hidden on each bind, and only the editable
        // branch below shows them again.
        setVisibility(R.id.tv_discount_price, View.GONE);
        setVisibility(R.id.tv_default_number, View.GONE);
        // Three cases follow: hide all quantity views when the item is expired or locked at zero,
        // show a fixed "x"+quantity when it is locked at a nonzero amount, or otherwise show the
        // adjustable controls.
        if ((dataItem.allow_modify_qty == 0 /*不能改变数量*/ && dataItem.quantity == 0/*数量为0*/) || dataItem.isExpired/*失效*/) {
            setVisibility(R.id.edit_number_layout, View.GONE);
            setVisibility(R.id.number_tv, View.GONE);
        } else if (dataItem.allow_modify_qty == 0/*不能改变数量*/) {
            setVisibility(R.id.edit_number_layout, View.GONE);
            setVisibility(R.id.number_tv, View.VISIBLE);
            setText(R.id.number_tv, "x" + dataItem.quantity);
        } else {
            // The tag survives view recycling, so a row whose editor was open keeps it open after
            // the rebind.
            Object object = findView(R.id.tv_default_number).getTag(R.id.bf_tag_1);
            boolean hasTag = object != null;
            if(hasTag){
                setVisibility(R.id.edit_number_layout, View.VISIBLE);
            }else{
                setVisibility(R.id.edit_number_layout, View.GONE);
                setVisibility(R.id.tv_default_number, View.VISIBLE);
                if(!TextUtils.isEmpty(dataItem.item_after_discount_promocard_price)){
                    setVisibility(R.id.tv_discount_price, View.VISIBLE);
                }
            }
            if(!TextUtils.isEmpty(dataItem.item_after_discount_promocard_price)){
                // For the text "A¥99", split gives ["A","99"], which renders as "A¥" at 12dp and
                // "99" at 14dp. Text with no "¥", with two of them, or ending in "¥" (split drops
                // the trailing empty part) is shown unchanged.
                String[] texts = dataItem.item_after_discount_promocard_price.split("¥");
                if(texts.length == 2){
                    SpannableStringBuilder builder = TextSpanUtils.getBuilder(itemView.getContext(), texts[0] + "¥")
                            .setTextSize(ScreenUtils.dpToPx(12))
                            .append(texts[1]).setTextSize(ScreenUtils.dpToPx(14)).create();
                    setText(R.id.tv_discount_price,builder);
                }else{
                    setText(R.id.tv_discount_price,dataItem.item_after_discount_promocard_price);
                }
            }
            setVisibility(R.id.number_tv, View.GONE);
            // A quantity of exactly 1 selects bg_cart_num_2 and any other quantity selects
            // bg_cart_num_1.
            if(dataItem.quantity == 1){
                findView(R.id.ll_add_num_bg).setBackgroundResource(R.drawable.bg_cart_num_2);
            }else{
                findView(R.id.ll_add_num_bg).setBackgroundResource(R.drawable.bg_cart_num_1);
            }
            setText(R.id.product_edit_num, String.valueOf(dataItem.quantity));
            findView(R.id.product_edit_num).setAlpha(dataItem.isExpired ? 0.5f : 1f);

            setText(R.id.tv_default_number,"x"+ String.valueOf(dataItem.quantity));
            findView(R.id.tv_default_number).setAlpha(dataItem.isExpired ? 0.5f : 1f);
            // Decrease is allowed only above 1. When it is not allowed, the button is dimmed and
            // made unclickable, and no listener is attached.
            boolean clickable = !dataItem.isExpired && dataItem.quantity > 1;
            View decreaseView = findView(R.id.product_num_lower);
            decreaseView.setAlpha(clickable ? 1 : 0.5f);
            decreaseView.setClickable(clickable);
            if (clickable) {
                findView(R.id.product_num_lower).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Repeated rapid taps show the "submitting" toast instead of sending
                        // another update.
                        if (((UnableQuickClickButton) v).isFastMultipleClick()) {
                            JmToast.show(contextRef.get().getString(R.string.bf_shopcar_submiting_text));
                        } else {
                            decreaseQuantity();
                        }
                    }
                });
            }

            View addView = findView(R.id.product_num_add);
            addView.setAlpha(dataItem.isExpired ? 0.5f : 1f);
            if(!dataItem.isExpired){
                findView(R.id.product_num_add).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (((UnableQuickClickButton) v).isFastMultipleClick()) {
                            JmToast.show(contextRef.get().getString(R.string.bf_shopcar_submiting_text));
                        } else {
                            increaseQuantity();
                        }
                    }
                });
                // Tapping the number itself opens a picker instead of stepping the quantity by
                // one.
                findView(R.id.product_edit_num).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        showQuantityDialog();
                    }
                });
            }
        }
        // The order matters. showSuitDetailDialog reads the star_shop and taxes_tv visibility set
        // earlier, and bindDividerLayout reads promo_sale_layout after bindPromoSale has set it.
        TextView priceView = bindPriceView();
        applyPriceColor(priceView);
        bindCheckBox(false);
        showSuitDetailDialog();
        bindPromoSale();
        showTaxDialog();
        bindDividerLayout(dataItem.needCountDown);
    }

    @Override
    protected void bindGoodsInfo() {
        super.bindGoodsInfo();
        final UnableQuickClickTextView skuView = (UnableQuickClickTextView) findView(R.id.goods_type);
        // Changing the SKU is allowed only on items that have not expired and whose
        // is_show_select_sku is "1"; this controls the icon, background, padding and click handler
        // together.
        final boolean canSelectSku = !dataItem.isExpired && "1".equals(dataItem.is_show_select_sku);
        skuView.setCompoundDrawablesWithIntrinsicBounds(0, 0, canSelectSku ? R.drawable.ls_icon_expand : 0, 0);
        // The framed background also needs a non-empty attr_desc, so an empty spec text is never
        // shown in a box.
        skuView.setBackgroundResource(canSelectSku && !TextUtils.isEmpty(dataItem.attr_desc) ? R.drawable.bf_shopcar_goods_type_bg : 0);
        int padding_horizontal = canSelectSku ? ScreenUtils.dpToPx(5) : 0;
        int padding_vertical = canSelectSku ? ScreenUtils.dpToPx(2) : 0;
        skuView.setPadding(padding_horizontal, padding_vertical, padding_horizontal, padding_vertical);
        // A null listener is set when changing is not allowed, which removes any handler left over
        // from a previous item bound to this recycled view.
        skuView.setOnClickListener(canSelectSku ? new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!skuView.isFastMultipleClick()) {
                    MaterialEvent.clickMaterial(contextRef.get()).setId(dataItem.item_id).setName("cart_change_sku").send();
                    openAddCartFlow();
                }
            }
        } : null);
        if (canSelectSku) {
            // An exposure event is sent on every bind in which the SKU selector can be used, so
            // rebinding the same row sends it again.
            MaterialEvent.viewMaterial(contextRef.get()).setId(dataItem.item_id).setName("cart_change_sku").send();
        }
    }

    @Override
    protected void bindDividerLayout(boolean needCountDown) {
        super.bindDividerLayout(needCountDown);
        GoodsSelectLayout selectLayout = (GoodsSelectLayout) findView(R.id.choose_layout);
        selectLayout.setShowTopDivider(dataItem.showTopDashed);
        selectLayout.setShowBottomDivider(dataItem.showBottomDashed);
        // The extra bottom line appears only when the bottom dashed divider is on and the promo
        // sale layout is showing.
        setVisibility(R.id.bottom_line_extra, dataItem.showBottomDashed && findView(R.id.promo_sale_layout).getVisibility() == View.VISIBLE ? View.VISIBLE : View.GONE);
    }

    private void showTaxDialog() {
        // The countdown view is shown only for items that need a countdown. Its text is built by
        // formatCountDown.
        setVisibility(R.id.wish_count_down, dataItem.needCountDown? View.VISIBLE :View.GONE);
        if(dataItem.needCountDown){
            setText(R.id.wish_count_down,formatCountDown());
        }
    }

    /**
     * Chooses what the price, quantity and change-SKU views sit below: the tax view if it is
     * showing, otherwise the star shop, otherwise the goods type.
     */
    private void showSuitDetailDialog() {
        RelativeLayout.LayoutParams starParams = (RelativeLayout.LayoutParams)findView(R.id.star_shop).getLayoutParams();
        RelativeLayout.LayoutParams price =  (RelativeLayout.LayoutParams)findView(R.id.price_no_edit_layout).getLayoutParams();
        RelativeLayout.LayoutParams number =  (RelativeLayout.LayoutParams)findView(R.id.number_ll).getLayoutParams();
        RelativeLayout.LayoutParams similar =  (RelativeLayout.LayoutParams)findView(R.id.change_sku).getLayoutParams();
        boolean showTax = findView(R.id.taxes_tv).getVisibility() == View.VISIBLE;
        boolean showStar = findView(R.id.star_shop).getVisibility() == View.VISIBLE;

        if(showTax){
            // Passing 0 to addRule removes the ALIGN_LEFT rule so the star shop can be placed left
            // of the tax view.
            starParams.addRule(RelativeLayout.ALIGN_LEFT,0);
            starParams.addRule(RelativeLayout.LEFT_OF,R.id.taxes_tv);
            price.addRule(RelativeLayout.BELOW,R.id.taxes_tv);
            number.addRule(RelativeLayout.BELOW,R.id.taxes_tv);
            similar.addRule(RelativeLayout.BELOW,R.id.taxes_tv);
        }else if(showStar){
            starParams.addRule(RelativeLayout.ALIGN_LEFT,R.id.goods_name);
            price.addRule(RelativeLayout.BELOW,R.id.star_shop);
            number.addRule(RelativeLayout.BELOW,R.id.star_shop);
            similar.addRule(RelativeLayout.BELOW,R.id.star_shop);
        }else{
            price.addRule(RelativeLayout.BELOW,R.id.goods_type);
            number.addRule(RelativeLayout.BELOW,R.id.goods_type);
            similar.addRule(RelativeLayout.BELOW,R.id.goods_type);
        }
    }


    /**
     * Returns null when time_down is absent. Otherwise it takes timestamp minus the adapter's
     * latest server time, treated as seconds because 259200 is exactly 3 days.
     */
    private String formatCountDown() {
        if (dataItem.time_down != null) {
            StringBuilder sb = new StringBuilder();
            long residueTime = dataItem.time_down.timestamp - shopCarAdapter.getCartData().getServerLatestTimeForWish();
            // A target at or before the server time shows stop_tip instead of a countdown.
            if (residueTime <= 0) {
                sb.append(dataItem.time_down.stop_tip);
            } else if (residueTime > 0 && residueTime < 259200) {//剩余倒计时 < 3天,展示具体倒计时时间
                sb.append("距开抢还剩 ");
                // Example: 90061 seconds gives 1 day, leaving 3661, which gives 1 hour, 1 minute
                // and 1 second, so the text after the prefix reads "1天01:01:01". The hour, minute
                // and second are zero-padded and the day is left out when it is 0.
                long restDay = residueTime / (24 * 3600);
                long restHour = (residueTime - (restDay) * (24 * 3600)) / 3600;
                long restMinute = (residueTime - restDay * (24 * 3600) - restHour * 3600) / 60;
                long restSecond = residueTime - restDay * (24 * 3600) - restHour * 3600 - restMinute * 60;
                if (restDay > 0) sb.append(restDay).append("天");
                if (restHour < 10) {
                    sb.append("0").append(restHour).append(":");
                } else {
                    sb.append(restHour).append(":");
                }
                if (restMinute < 10) {
                    sb.append("0").append(restMinute).append(":");
                } else {
                    sb.append(restMinute).append(":");
                }
                if (restSecond < 10) {
                    sb.append("0").append(restSecond);
                } else {
                    sb.append(restSecond);
                }
            } else {//剩余倒计时 >= 3天,展示1月23日 20:00 开售
                // The timestamp is in seconds, so it is multiplied by 1000 to get the millisecond
                // value that SimpleDateFormat expects; the date uses the device's default locale
                // and time zone.
                long residueTimeMili = dataItem.time_down.timestamp * 1000L;
                SimpleDateFormat dateFormat = new SimpleDateFormat("MM月dd日 HH:mm", Locale.getDefault());
                sb.append(dateFormat.format(residueTimeMili)).append("开售");
            }
            return sb.toString();
        }
        return null;
    }

    /**
     * Raises the quantity only while it is below item_limit and otherwise shows item_limit_desc.
     * The new amount goes to the presenter's removeItem together with this item.
     */
    void increaseQuantity() {
        if (contextRef.get() != null) {
            AnalyticsTracker.trackEvent(contextRef.get(), "购物车", "购物车组合商品点击加号事件数");
            AnalyticsTracker.trackEvent(contextRef.get(), "new_购物车_操作商品数量", "操作商品数量_增加");
            if (dataItem.quantity < dataItem.item_limit) {
                shopCarAdapter.getCartView().getPresenter().removeItem(buildUpdateParam(dataItem.quantity + 1), dataItem);
            } else {
                AnalyticsTracker.trackEventWithParams(contextRef.get(), "购物车", "修改商品数操作", "操作结果", "限购商品无法继续增加");
                JmToast.show(dataItem.item_limit_desc);
            }
        }
    }

    /**
     * This has no lower bound of its own. In renderContent its button is clickable only when the
     * quantity is above 1.
     */
    void decreaseQuantity() {
        if (contextRef.get() != null) {
            AnalyticsTracker.trackEvent(contextRef.get(), "购物车", "购物车组合商品点击减号事件数");
            AnalyticsTracker.trackEvent(contextRef.get(), "new_购物车_操作商品数量", "操作商品数量_减少");
            shopCarAdapter.getCartView().getPresenter().removeItem(buildUpdateParam(dataItem.quantity - 1), dataItem);
        }
    }

    /**
     * Has the side effect of setting the CartDataManager's current group, and needs
     * dataItem.parent to be non-null. For group key "g1", item key "k9" and num 3 it returns
     * {"g1":{"k9":3}}.
     */
    private String buildUpdateParam(int num) {
        CartDataManager.getInstance().setCurrentGroup(dataItem.parent);
        Map<String, Map<String, Integer>> param = new HashMap<>();
        Map<String, Integer> param_child = new HashMap<>();
        param_child.put(dataItem.item_key, num);
        param.put(dataItem.parent.group_key, param_child);
        return JSON.toJSONString(param);
    }


    void showQuantityDialog() {
        if (contextRef.get() != null) {
            final View clickView = findView(R.id.product_edit_num);
            // The number view is disabled while the dialog is open so that a second tap cannot
            // open another dialog. The dismiss listener enables it again.
            clickView.setEnabled(false);
            AnalyticsTracker.trackEvent(contextRef.get(), "new_购物车_操作商品数量", "操作商品数量_直接选择");
            final Dialog dialog = new Dialog(contextRef.get(), R.style.bf_invoice_selrelor_dialog);
            View view = View.inflate(contextRef.get(), R.layout.bf_paycenter_list_dialog, null);
            dialog.setContentView(view);
            view.findViewById(R.id.cancel).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });
            // The options are "1" through item_limit, so a limit of 0 gives an empty list and
            // item_limit must not be negative for the array to be created.
            final String[] result = new String[dataItem.item_limit];
            for (int i = 1; i <= dataItem.item_limit; i++) {
                result[i - 1] = String.valueOf(i);
            }
            // The preselected index is quantity minus 1, clamped at 0. With a quantity of 0,
            // choosing "1" is therefore treated as no change.
            final int num = dataItem.quantity >= 1 ? dataItem.quantity - 1 : 0;
            TextView titleText = (TextView) view.findViewById(R.id.title);
            titleText.setText(contextRef.get().getString(R.string.bf_shopcar_set_number));

            ListView listView = (ListView) view.findViewById(R.id.list);
            listView.setAdapter(new OptionListAdapter(contextRef.get(), Arrays.asList(result), num));
            listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    dialog.dismiss();
                    int newNum = StringUtils.toInt(result[position]);
                    // Picking the current quantity only closes the dialog; any other value is
                    // tracked and sent as an update.
                    if (newNum != num + 1) {
                        AnalyticsTracker.trackEventWithParams(contextRef.get(), "购物车", "修改商品数操作", "操作结果", "修改商品数为：" + newNum);
                        shopCarAdapter.getCartView().getPresenter().removeItem(buildUpdateParam(newNum), dataItem);
                    }
                }
            });
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) listView.getLayoutParams();
            layoutParams.bottomMargin = ScreenUtils.dpToPx(3);

            dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    clickView.setEnabled(true);
                }
            });
            dialog.show();
        }
    }



    /**
     * Refreshes only the countdown text of a row whose countdown is already showing, without
     * rebinding anything else.
     */
    public void toggleGoodsSelection() {
        TextView wishText = (TextView) findView(R.id.wish_count_down);
        if (wishText.getVisibility() == View.VISIBLE) {
            wishText.setText(formatCountDown());
        }
    }

    private void openAddCartFlow() {
        // The goods image is bound as the start view of the add-cart flow. On success, a context
        // that implements ShopCartCallback is asked to release resources.
        AddCartManager.getChecker().check(contextRef.get()).bindStartView((ImageView) findView(R.id.goods_icon)).bindAddCartListener(new AddCartListener() {
            @Override
            public void onAddDone() {
            }

            @Override
            public void onAddSucc(int hasAdded) {
                if (contextRef.get() instanceof ShopCartCallback) {
                    ((ShopCartCallback) contextRef.get()).releaseResources();
                }
            }

            @Override
            public void onAddFail() {
            }

            @Override
            public void onAddError() {
            }
        });
        Bundle bundle = new Bundle();
        bundle.putString("item_id", dataItem.item_id);
        bundle.putString("type", dataItem.type);
        bundle.putString("sell_type", "cart");
        // Expired items are labelled switch_onsellsku and active items switch_sku.
        bundle.putString("sell_label",dataItem.isExpired ? "switch_onsellsku" : "switch_sku");
        bundle.putString("quantity", String.valueOf(dataItem.quantity));
        // The map first describes the cart entry being replaced: its key, add time and quantity.
        Map<String, Object> delKeyMap = new HashMap<>(3);
        delKeyMap.put("item_key", dataItem.item_key);
        delKeyMap.put("add_cart_time", dataItem.add_cart_time);
        delKeyMap.put("quantity", dataItem.quantity);
        bundle.putString("del_item_key", JSON.toJSONString(delKeyMap));
        // The map is cleared before it is reused so the replacement keys do not leak into the
        // statistics JSON built next.
        delKeyMap.clear();
        delKeyMap.put("is_expired_goods", dataItem.isExpired ? "1" : "0");
        delKeyMap.put("default_sku", dataItem.sku);
        delKeyMap.put("pick_type", dataItem.pick_type);
        bundle.putString("sku_replace_statistics", JSON.toJSONString(delKeyMap));
        Router.create("jumeimall://page/add-cart").withExtras(bundle).start(contextRef.get());
    }
}
