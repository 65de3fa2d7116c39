/*
 * Binds one shopping-cart goods row from a CartItemsBean. renderContent fills the name, image,
 * quantity, price, selection checkbox and promotion list in that order, then anchors the content
 * divider under the lowest section. Each bind step reads the bound item and the shared
 * ShopCarAdapter, whose edit-mode flag, cart data and groupDirty flag decide what is shown and
 * which events are tracked. Outside edit mode a row tap opens the item's detail URL, a long press
 * opens a favorite/similar/delete menu, and taps on prices or promotions open tax, suit-detail or
 * gift dialogs. Selection changes go through the cart view's presenter or local state, then ask
 * the adapter to redraw.
 */
package com.jm.android.buyflow.adapter.shopcar;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jm.android.buyflow.adapter.paycenter.PayCenterSuitDetailAdapter;
import com.jm.android.buyflow.bean.paycenter.DialogGoodInfo;
import com.jm.android.buyflow.bean.paycenter.GoodsTaxInfo;
import com.jm.android.buyflow.bean.shopcar.CartItemsBean;
import com.jm.android.buyflow.bean.shopcar.CartItemsBean.PromoSaleBean;
import com.jm.android.buyflow.bean.shopcar.ShopCarBaseBean;
import com.jm.android.buyflow.bean.shopcar.ShowShopCarData;
import com.jm.android.buyflow.bean.shopcar.ShowShopCarData.DataBean.PromoSaleStyle;
import com.jm.android.buyflow.dialog.shopcar.ShopCarLargessDialog;
import com.jm.android.buyflow.util.BuyflowUtils;
import com.jm.android.buyflow.views.shopcar.FloatingHeaderHelper;
import com.jm.android.buyflow.views.shopcar.GoodsSelectLayout;
import com.jm.android.buyflow.views.shopcar.ShopCartView;
import com.jm.android.buyflowbiz.R;
import com.jm.android.selrelor.baselib.router.Router;
import com.jm.android.selrelor.baselib.statistics.AnalyticsTracker;
import com.jm.android.selrelor.baselib.tools.ScreenUtils;
import com.jm.android.selrelor.baselib.tools.UserUtil;
import com.jm.android.jumeisdk.NetworkUtils2;

import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Rows are recycled, so most bind steps set both the shown and the hidden state of a view instead
 * of relying on the layout's defaults.
 */
public class CartGoodsViewHolder extends BaseShopCarHolder<CartItemsBean> {

    /**
     * Uses the gift-item row layout; the protected constructor below lets a subclass run the same
     * binding against another layout.
     */
    public CartGoodsViewHolder(Context context, ShopCarAdapter shopCarAdapter) {
        super(context, R.layout.bf_shopcar_gift_item, shopCarAdapter);
    }

    protected CartGoodsViewHolder(Context context, int resLayout, ShopCarAdapter shopCarAdapter) {
        super(context, resLayout, shopCarAdapter);
    }

    @Override
    protected void renderContent() {
        // Stores the item's parent group on the row view under the floating header helper's key,
        // so the row can be mapped back to its group.
        itemView.setTag(FloatingHeaderHelper.GROUP_KEY, dataItem.parent);
        bindGoodsInfo();
        // The quantity is hidden only when it can't be changed and is zero; otherwise it is shown
        // as, for example, x3 for a quantity of 3.
        if (dataItem.allow_modify_qty == 0 && dataItem.quantity == 0) {
            setVisibility(R.id.number_tv,View.GONE);
        } else {
            setText(R.id.number_tv,"x" + dataItem.quantity);
        }
        // The returned view is the one recolored next, so the expired gray or normal red applies
        // to whichever price string was bound.
        TextView unitPriceTv = bindPriceView();
        applyPriceColor(unitPriceTv);
        // Passing true makes the checkbox area invisible in edit mode for this holder; in shopping
        // mode it depends on the item's check_type.
        bindCheckBox(true);
        bindPromoSale();
        // Runs after bindPromoSale so the divider is anchored below the promotion block when the
        // item has promotions.
        bindDividerLayout(false);
    }

    /**
     * Chooses between the tax price (show_tax_price is 1) and the plain item price, and returns
     * the unit price view so the caller can color it. With tax shown, the price, tax text and tax
     * icon all open the tax dialog; without it, the price opens the suit detail dialog only when
     * show_vcb is 1.
     */
    protected TextView bindPriceView() {
        boolean showTax = dataItem.show_tax_price == 1;
        TextView unitPriceTv = (TextView)findView(R.id.unit_price);
        setVisibility(R.id.taxes_tv,showTax ? View.VISIBLE : View.GONE);
        setVisibility(R.id.taxes_iv,showTax ? View.VISIBLE : View.GONE);
        // Clickability and the right-side drawable are reset first because a recycled row may
        // still carry the previous item's state; the show_vcb branch adds the drawable back.
        unitPriceTv.setClickable(true);
        unitPriceTv.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
        if (showTax) {
            // An empty goods_price hides the unit price view and skips the tax bindings below.
            if (TextUtils.isEmpty(dataItem.goods_price)) {
                unitPriceTv.setVisibility(View.GONE);
            } else {
                unitPriceTv.setVisibility(View.VISIBLE);
                // One listener is shared by the price, the tax icon and the tax text, so a tap on
                // any of the three opens the same tax dialog.
                OnClickListener listener = new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        showTaxDialog();
                    }
                };
                unitPriceTv.setText(dataItem.goods_price);
                unitPriceTv.setOnClickListener(listener);
                // The icon switches to its expired variant when the item is expired, matching the
                // gray text set in applyPriceColor.
                setImageResource(R.id.taxes_iv,dataItem.isExpired ? R.drawable.vcb_goods_expired : R.drawable.pay_gift_card_detail_bg);
                findView(R.id.taxes_iv).setOnClickListener(listener);
                TextView taxesTv = (TextView)findView(R.id.taxes_tv);
                if (taxesTv.getVisibility() == View.VISIBLE) {
                    taxesTv.setText(dataItem.tax_price);
                    taxesTv.setOnClickListener(listener);
                }
            }
        } else {
            if (TextUtils.isEmpty(dataItem.item_price)) {
                unitPriceTv.setVisibility(View.GONE);
            } else {
                unitPriceTv.setVisibility(View.VISIBLE);
                unitPriceTv.setText(dataItem.item_price);
                // A show_vcb of 1 adds a right-hand icon to the price and makes it open the suit
                // detail dialog; any other value leaves the price unclickable.
                if (dataItem.show_vcb == 1) {
                    unitPriceTv.setCompoundDrawablesWithIntrinsicBounds(0, 0, dataItem.isExpired ? R.drawable.vcb_goods_expired : R.drawable.pay_gift_card_detail_bg, 0);
                    unitPriceTv.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            showSuitDetailDialog();
                        }
                    });
                } else {
                    unitPriceTv.setClickable(false);
                }
            }
        }
        return unitPriceTv;
    }

    /**
     * Binds the image, attribute text, name with optional bracketed label, status tip, tag icon
     * and price reminder, then wires the row's tap and long-press handlers.
     */
    protected void bindGoodsInfo() {
        if (dataItem.showDivider) {
            setVisibility(R.id.content_divider,View.VISIBLE);
        } else {
            setVisibility(R.id.content_divider,View.GONE);
        }
        setImageUrl(R.id.goods_icon, dataItem.image);
        // The item is stored as a tag; the row handlers below read the item from the layout's tag
        // rather than from the field, so they act on the item the row was last bound to.
        findView(R.id.goods_icon).setTag(dataItem);
        setText(R.id.goods_type, dataItem.attr_desc);
        TextView tvGoodsName = (TextView)findView(R.id.goods_name);
        // No label gives just the short name, and the one listed label value is prefixed in
        // brackets without color; any other label is prefixed in brackets and colored with a span.
        if (TextUtils.isEmpty(dataItem.label) || "极速免税".equals(dataItem.label)) {
            tvGoodsName.setText((TextUtils.isEmpty(dataItem.label) ? "" : "[" + dataItem.label + "]") + dataItem.item_short_name);
        } else {
            SpannableString ss = new SpannableString("[" + dataItem.label + "]" + dataItem.item_short_name);
            // Expired items skip the span so the whole name takes the gray set later in
            // applyPriceColor.
            if (!dataItem.isExpired) {
                // The span covers the label plus its two brackets: for label AB the text is
                // [AB]name and the span runs from 0 to 4.
                ss.setSpan(new ForegroundColorSpan(contextRef.get().getResources().getColor(R.color.bf_jumeired_fe4070)), 0, dataItem.label.length() + 2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            tvGoodsName.setText(ss);
        }
        setVisibility(R.id.status_desc,!TextUtils.isEmpty(dataItem.image_tips) ? View.VISIBLE : View.GONE);
        setText(R.id.status_desc,dataItem.image_tips);
        // If image_tips_color is null or not a parsable color string, parseColor throws and color
        // stays 0, which is fully transparent, so the tip gets no visible background.
        int color = 0;
        try {
            color = Color.parseColor(dataItem.image_tips_color);
        } catch (Exception e) {
        }
        setVisibility(R.id.label_img,!TextUtils.isEmpty(dataItem.item_tag_icon) ? View.VISIBLE : View.GONE);
        if (!TextUtils.isEmpty(dataItem.item_tag_icon)) {
            setImageUrl(R.id.label_img,dataItem.item_tag_icon);
        }
        setBackgroundColor(R.id.status_desc,color);
        TextView tvPriceReminder = (TextView)findView(R.id.price_reminder);
        tvPriceReminder.setVisibility(!TextUtils.isEmpty(dataItem.price_reminder) ? View.VISIBLE : View.GONE);
        if (!TextUtils.isEmpty(dataItem.price_reminder)) {
            tvPriceReminder.setText(dataItem.price_reminder);
            // The left drawable is the expired or normal price-reduction icon, chosen by the same
            // isExpired flag used for the text colors.
            tvPriceReminder.setCompoundDrawablesWithIntrinsicBounds(dataItem.isExpired ? R.drawable.price_reduce_expire : R.drawable.price_reduce, 0, 0, 0);
        }
        findView(R.id.normal_goods_layout).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // In edit mode a tap does nothing here, leaving selection to the checkbox; the
                // long press below works in both modes.
                if (!shopCarAdapter.isEditMode()) {
                    openGoodsDetail((CartItemsBean) v.getTag());
                }
            }
        });
        findView(R.id.normal_goods_layout).setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                showLongPressDialog((CartItemsBean)v.getTag());
                // Returning true consumes the long press so the tap handler does not also fire.
                return true;
            }
        });
        setTag(R.id.normal_goods_layout,dataItem);
    }

    /**
     * Expired items get gray name, attributes, reminder and price; otherwise the name is black,
     * the attributes gray and the reminder and price red. Each of these views is set in both
     * branches so a recycled row loses the previous item's colors.
     */
    protected void applyPriceColor(TextView unitPriceTv) {
        if (dataItem.isExpired) {
            int grayColor = contextRef.get().getResources().getColor(R.color.bf_jumeihui2);
            setTextColor(R.id.goods_name,grayColor);
            setTextColor(R.id.goods_type,grayColor);
            setTextColor(R.id.price_reminder,grayColor);
            unitPriceTv.setTextColor(grayColor);
        } else {
            Resources resources = contextRef.get().getResources();
            int blackColor = resources.getColor(R.color.bf_jumeiblack);
            setTextColor(R.id.goods_name,blackColor);
            setTextColor(R.id.goods_type,resources.getColor(R.color.bf_jumeihui2));
            int redColor = resources.getColor(R.color.bf_jumeired_fe4070);
            setTextColor(R.id.price_reminder,redColor);
            unitPriceTv.setTextColor(redColor);
        }
    }

    /**
     * Shows the promotion block only when the item has at least one promotion, sets its background
     * and expand arrow from the cart-wide promo_sale_style, then builds the rows in
     * bindPromoItems.
     */
    protected void bindPromoSale() {
        if (dataItem.promo_sale != null && !dataItem.promo_sale.isEmpty()) {
            // The view_material exposure event fires once each time the adapter marks groupDirty,
            // which is then cleared, so items bound in a row report it once; the event after this
            // block fires on every bind.
            if (shopCarAdapter.groupDirty) {
                Map<String, String> map = new HashMap();
                map.put("material_position", "app_cart_product");
                map.put("type", "promotion");
                map.put("material_page", "cart_show");
                AnalyticsTracker.trackSensorsEvent("view_material", map, contextRef.get());
                shopCarAdapter.groupDirty = false;
            }
            AnalyticsTracker.trackEvent(contextRef.get(), "new_购物车_促销展示");
            setVisibility(R.id.promo_sale_layout,View.VISIBLE);
            ShowShopCarData data = shopCarAdapter.getCartData();
            PromoSaleStyle promoSaleStyle = null;
            // promo_sale_style comes from the cart-wide data, so all rows share it; a missing cart
            // bean leaves it null.
            if(data.getCartBean()!=null){
                promoSaleStyle = data.getCartBean().promo_sale_style;
            }
            boolean arrowBg = true;
            // A null style or a bg_light of 0 shows the arrow background and the promo background
            // drawable; any nonzero bg_light removes both.
            if (promoSaleStyle == null || promoSaleStyle.bg_light == 0) {
                arrowBg = true;
            } else {
                arrowBg = false;
            }
            setVisibility(R.id.arrow_bg,arrowBg ? View.VISIBLE : View.GONE);
            setBackgroundResource(R.id.promo_layout,arrowBg ? R.drawable.bf_shopcar_promo_bg : 0);
            final ImageView promoArrowView = (ImageView)findView(R.id.promo_arrow);
            // Two or fewer promotions never need folding, so the arrow is made invisible while
            // still keeping its space in the layout.
            if(dataItem.promo_sale.size() <= 2){
                promoArrowView.setVisibility(View.INVISIBLE);
            }else{
                promoArrowView.setVisibility(View.VISIBLE);
                promoArrowView.setClickable(true);
                promoArrowView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The expanded flag lives on the item, so it survives recycling and
                        // bindPromoItems restores the same arrow and rows on the next bind.
                        dataItem.isExpanded = !dataItem.isExpanded;
                        LinearLayout promoGroup = (LinearLayout)findView(R.id.promo_group_layout);
                        int  size = dataItem.promo_sale.size();
                        int showSize = size;
                        // For 5 promotions, collapsed shows rows 0 and 1 and expanded shows all 5;
                        // with 2 or fewer the count is never cut.
                        if (showSize > 2) {
                            if (!dataItem.isExpanded) {
                                showSize = 2;
                            }
                        }
                        // Only visibility changes here; the rows were already filled by
                        // bindPromoItems, so no rebinding is needed.
                        for (int i = 0; i < promoGroup.getChildCount(); i++) {
                            promoGroup.getChildAt(i).setVisibility(i < showSize ? View.VISIBLE : View.GONE);
                        }
                        promoArrowView.setImageResource(dataItem.isExpanded ? R.drawable.promo_arrow_up : R.drawable.promo_arrow_down);
                        AnalyticsTracker.trackEvent(contextRef.get(),"购物车",dataItem.isExpanded ? "促销规则展开点击量" : "促销规则收起点击量");
                        AnalyticsTracker.trackEvent(contextRef.get(), dataItem.isExpanded ? "new_促销展示_展开" : "new_促销展示_折叠");
                    }
                });
            }
            bindPromoItems();
        } else {
            setVisibility(R.id.promo_sale_layout,View.GONE);
        }
    }

    /**
     * Fills the rows of promo_group_layout and sets each row's visibility from the same collapsed
     * limit of two used by the arrow handler.
     */
    private void bindPromoItems() {
        final ImageView promoArrowView = (ImageView)findView(R.id.promo_arrow);
        promoArrowView.setImageResource(dataItem.isExpanded ? R.drawable.promo_arrow_up : R.drawable.promo_arrow_down);
        LinearLayout promoGroup = (LinearLayout)findView(R.id.promo_group_layout);
        int source = dataItem.promo_sale.size();
        int showSize = source;
        if (showSize > 2) {
            if (!dataItem.isExpanded) {
                showSize = 2;
            }
        }
        // Reuse existing child rows and inflate more when there are more promotions than rows
        int childCount = Math.max(source, promoGroup.getChildCount());
        // Looping to the larger count also reaches leftover rows: if the view held 4 rows and the
        // item has 3 promotions, row 3 is hidden because it is past showSize and left unbound
        // because it is past source.
        for (int i = 0; i < childCount; i++) {
            LinearLayout view = null;
            if (i < promoGroup.getChildCount()) {
                view = (LinearLayout)promoGroup.getChildAt(i);
            } else {
                view = (LinearLayout)View.inflate(contextRef.get(), R.layout.bf_shopcart_promo_sale_child_item, null);
                promoGroup.addView(view, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            }
            // Rows inside the item's promotions but past the collapsed limit are still bound
            // below, only hidden, so expanding later just flips visibility.
            view.setVisibility(i < showSize ? View.VISIBLE : View.GONE);
            if (i < source) {
                LinearLayout.LayoutParams params = (LinearLayout.LayoutParams)view.getLayoutParams();
                // The margin is set on the row's existing params object, spacing each row 8dp
                // below the one above.
                params.topMargin = ScreenUtils.dpToPx(8.0F);

                final PromoSaleBean promoEntity = dataItem.promo_sale.get(i);
                TextView tvType = (TextView)view.findViewById(R.id.promo_item_type);
                TextView tvName = (TextView)view.findViewById(R.id.promo_item_showname);
                TextView tvLink = (TextView)view.findViewById(R.id.promo_item_teamup);
                final ImageView saleDialogImageView = (ImageView) view.findViewById(R.id.iv_sale_dialog);
                // giving_list_mark selects the gift icon: empty or 0 hides it, 1 and 2 pick their
                // own drawables, and any other value shows the icon with whatever drawable it
                // already had.
                if (TextUtils.isEmpty(promoEntity.giving_list_mark) || "0".equals(promoEntity.giving_list_mark)) {
                    saleDialogImageView.setVisibility(View.GONE);
                } else {
                    if ("1".equals(promoEntity.giving_list_mark)) {
                        saleDialogImageView.setImageResource(R.drawable.order_item_product_complex_icon);
                    } else if ("2".equals(promoEntity.giving_list_mark)) {
                        saleDialogImageView.setImageResource(R.drawable.bf_show_sale_dialog);
                    }
                    saleDialogImageView.setVisibility(View.VISIBLE);
                }

                saleDialogImageView.setOnClickListener(new View.OnClickListener()
                {
                    public void onClick(View v)
                    {
                        // The icon is disabled for one second after a tap so quick repeated taps
                        // don't open several gift dialogs; the delayed runnable re-enables it.
                        saleDialogImageView.setEnabled(false);
                        Map<String, String> params = new HashMap<String, String>();
                        params.put("position", "shopcar");
                        // With a promotion URL the tracked product is the URL-decoded
                        // related_product query value; any parse or decode failure is printed and
                        // the product key is left out. Without a URL the item's own product_id is
                        // tracked.
                        if(!TextUtils.isEmpty(promoEntity.url)){
                            try{
                                Map queryMaps = BuyflowUtils.parseQuery(promoEntity.url);
                                params.put("product", URLDecoder.decode((String) queryMaps.get("related_product"),"utf-8"));
                            }catch(Exception e){
                                e.printStackTrace();
                            }
                        }else{
                            params.put("product", dataItem.product_id);
                        }
                        AnalyticsTracker.trackSensorsEvent("present_btn_click",params, contextRef.get());
                        // The stored unselect string, empty when none was saved, is handed to the
                        // gift dialog together with the promotion's sale and rule ids.
                        String unSelectString = contextRef.get().getSharedPreferences("shopcart_choose", Activity.MODE_PRIVATE).getString("unselect", "");
                        ShopCarLargessDialog shopCarLargessDialog = new ShopCarLargessDialog(contextRef.get(), unSelectString,promoEntity.sale_id,promoEntity.rule_item_id);
                        shopCarLargessDialog.show();
                        saleDialogImageView.postDelayed(new Runnable()
                        {
                            public void run()
                            {
                                saleDialogImageView.setEnabled(true);
                            }
                        }, 1000L);
                    }
                });
                ShowShopCarData data = shopCarAdapter.getCartData();
                PromoSaleStyle promoSaleStyle = null;
                if(data.getCartBean()!=null){
                    promoSaleStyle = data.getCartBean().promo_sale_style;
                }
                // The link counts as gray only when a style exists and link_word_light is 0; a
                // missing style gives the colored link, unlike the background rule above where a
                // missing style gives the default background.
                boolean isLinkGray = true;
                if (promoSaleStyle != null && promoSaleStyle.link_word_light == 0) {
                    isLinkGray = true;
                } else {
                    isLinkGray = false;
                }
                boolean isDisable = false;
                // A disabled promotion grays the type, name and link text, uses the gray type
                // background and drops the link arrow.
                if(promoEntity.is_disable == 1){
                    isDisable = true;
                }
                tvType.setText(promoEntity.type_name);
                tvType.setTextColor(contextRef.get().getResources().getColor(isDisable ? R.color.bf_jumeihui2 : R.color.bf_jumeired_fe4070));
                tvType.setBackgroundResource(isDisable ? R.drawable.bf_promo_item_gray_bg : R.drawable.bf_promo_item_bg);
                tvName.setText(promoEntity.show_name);
                tvName.setTextColor(contextRef.get().getResources().getColor(isDisable ? R.color.bf_jumeihui2 : R.color.bf_jumeiblack));
                tvLink.setText(promoEntity.link_word);
                tvLink.setVisibility(promoEntity.show_coudan == 0 ? View.GONE : View.VISIBLE);
                // Link color order: disabled gives gray, else the gray flag gives black, else red;
                // the arrow drawable follows the same order with none, the black arrow or the
                // other icon.
                tvLink.setTextColor(contextRef.get().getResources().getColor(isDisable ? R.color.bf_jumeihui2 : isLinkGray ? R.color.bf_jumeiblack : R.color.bf_jumeired_fe4070));
                tvLink.setCompoundDrawablesWithIntrinsicBounds(0, 0, isDisable ? 0 : isLinkGray ? R.drawable.black_arrow_right : R.drawable.order_auth_show_icon, 0);
                // A row opens the promotion URL only when its link is shown (show_coudan nonzero)
                // and the promotion is not disabled; the listener is attached only after that
                // check.
                view.setClickable(promoEntity.show_coudan != 0 && !isDisable);
                if (view.isClickable()) {
                    view.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Map<String, String> map = new HashMap();
                            map.put("type", "promotion");
                            map.put("material_page", "cart_show");
                            map.put("material_position", "app_cart_product");
                            AnalyticsTracker.trackSensorsEvent("click_material", map, contextRef.get());
                            AnalyticsTracker.trackEvent(contextRef.get(), "new_购物车_促销凑单点击");
                            Router.create(promoEntity.url).start(contextRef.get());
                        }
                    });
                }
            }
        }
    }

    /**
     * In edit mode the checkbox area is made invisible for gift cards and shown otherwise; in
     * shopping mode it shows only when check_type is 1. The checked state is read from the current
     * mode's flag, so the two modes keep separate selections.
     */
    protected void bindCheckBox(boolean isGiftCard) {
        if (shopCarAdapter.isEditMode()) {
            setVisibility(R.id.choose_layout,isGiftCard ? View.INVISIBLE : View.VISIBLE);
        } else {
           setVisibility(R.id.choose_layout , dataItem.check_type == 1 ? View.VISIBLE : View.INVISIBLE);
        }
        if (findView(R.id.choose_layout).getVisibility() == View.VISIBLE) {
            GoodsSelectLayout layout = (GoodsSelectLayout)findView(R.id.choose_layout);
            CheckBox checkBox = layout.getCheckBox();
            checkBox.setChecked(shopCarAdapter.isEditMode() ? dataItem.selectedEditModel : dataItem.selectedNormalModel);
            layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    toggleGoodsSelection();
                }
            });
        } else {
            // A hidden checkbox area also drops its listener, so a recycled row can't toggle
            // selection for an item that doesn't show the box.
            findView(R.id.choose_layout).setOnClickListener(null);
        }
    }

    /**
     * Anchors the content divider below the lowest section: the promotion block when the item has
     * any promotions, else the wish countdown for wish goods, else the goods layout.
     */
    protected void bindDividerLayout(boolean isWishGoods) {
        int intt = (dataItem.promo_sale != null && dataItem.promo_sale.size() > 0) ? R.id.promo_sale_layout : isWishGoods ? R.id.wish_count_down : R.id.goods_layout;
        View dividerLayout = findView(R.id.content_divider);
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams)dividerLayout.getLayoutParams();
        params.addRule(RelativeLayout.BELOW, intt);
    }

    /**
     * Flips selection of the bound item. In shopping mode the cart's check version picks the path:
     * check hands the item to the presenter's selectItems and leaves the checkbox untouched, while
     * all updates the item, group count and summary locally and saves the selection state. Edit
     * mode always updates locally and syncs to the presenter.
     */
    private void toggleGoodsSelection() {
        CheckBox checkBox = ((GoodsSelectLayout) findView(R.id.choose_layout)).getCheckBox();
        // Nothing happens without a live context or a visible checkbox; in shopping mode a false
        // result from tryAcquireClick also stops here, while edit mode skips that gate.
        if (contextRef.get() == null || checkBox.getVisibility() != View.VISIBLE || (!shopCarAdapter.isEditMode() && !shopCarAdapter.tryAcquireClick())) {
            return;
        }
        // The new state is the opposite of what the checkbox shows now, read before any change.
        boolean isCheck = !checkBox.isChecked();
        final ShopCartView cartView = shopCarAdapter.getCartView();
        AnalyticsTracker.trackEvent(contextRef.get(), "购物车", isCheck ? "商品勾选按钮点击量" : "商品勾选按钮取消点击量", shopCarAdapter.isEditMode() ? "编辑状态" : "购物状态");
        AnalyticsTracker.trackEvent(contextRef.get(), "new_购物车_勾选商品");
        AnalyticsTracker.trackEvent(contextRef.get(), "new_购物车_勾选商品", isCheck ? "勾选商品_选中" : "勾选商品_取消选中");
        if (!shopCarAdapter.isEditMode()) {
            // Missing cart data or an empty check version ends the toggle after the analytics
            // events above have already been sent.
            String checkVersion = shopCarAdapter.getCartData() != null?shopCarAdapter.getCartData().getCheckVersion():null;
            if (TextUtils.isEmpty(checkVersion)) {
                return;
            }
            if ("check".equals(checkVersion)) {

                List<ShopCarBaseBean> items = new ArrayList();
                items.add(dataItem);
                cartView.getPresenter().selectItems(items, isCheck);
            } else if ("all".equals(checkVersion)) {
                checkBox.setChecked(isCheck);
                dataItem.selectedNormalModel = isCheck;
                ((CartItemsBean)dataItem).parent.buildSelectedCount();
                shopCarAdapter.getCartView().getPresenter().saveSelectionState();
                cartView.refreshSummary();
                // notifyDataSetChanged rebinds every row against the new selection.
                shopCarAdapter.notifyDataSetChanged();
            }
        } else {
            checkBox.setChecked(isCheck);
            // Only the edit-mode flag changes, leaving the shopping-mode selection as it was.
            dataItem.selectedEditModel = isCheck;
            dataItem.parent.buildSelectedCount();
            cartView.updateChooseAllState();
            shopCarAdapter.getCartView().getPresenter().syncSelectedToManager();
            shopCarAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Builds the tax explanation dialog from goods_tax_info and does nothing when that info or the
     * context is missing. A child_info section adds a fixed-height window and a list of the child
     * items, and each descr_text line is appended as its own small gray text row.
     */
    private void showTaxDialog() {
        GoodsTaxInfo taxinfo = dataItem.goods_tax_info;
        if (taxinfo == null || contextRef.get() == null) {
            return;
        }
        final Dialog dialog = new Dialog(contextRef.get(), R.style.bf_invoice_selrelor_dialog);
        View content = View.inflate(contextRef.get(), R.layout.bf_paycenter_price_introduce_dialog, null);
        dialog.setContentView(content);
        ((TextView)content.findViewById(R.id.title)).setText(taxinfo.title);
        ((TextView)content.findViewById(R.id.price_desc)).setText(taxinfo.body);
        CartItemsBean.ChildInfoBean childinfo = dataItem.child_info;
        if (childinfo != null) {
            Window dialogwindow = dialog.getWindow();
            WindowManager.LayoutParams params = dialogwindow.getAttributes();
            // The window is fixed at 374dp when the child list is shown, so the list section sits
            // inside a known dialog size.
            params.height = NetworkUtils2.dpToPx(contextRef.get(), 374.0F);
            dialogwindow.setAttributes(params);

            content.findViewById(R.id.layout_tax).setVisibility(View.VISIBLE);
            TextView tvDesc = (TextView)content.findViewById(R.id.description);
            tvDesc.setText(childinfo.footer);
            ((TextView)content.findViewById(R.id.tv_tax_title)).setText(childinfo.title);
            List<DialogGoodInfo> items = childinfo.child_items;
            ListView listview = (ListView)content.findViewById(R.id.listview);
            PayCenterSuitDetailAdapter adapter = new PayCenterSuitDetailAdapter(contextRef.get());
            adapter.setItems(items);
            listview.setAdapter(adapter);
            // The first row is built and measured once with unspecified specs, and its height is
            // used for every row.
            View childView = adapter.getView(0, null, listview);
            if (childView != null && adapter.getCount() > 0) {
                childView.measure(0, 0);
                int rowHeight = childView.getMeasuredHeight();
                int divH = NetworkUtils2.dpToPx(contextRef.get(), 8.0F);
                ViewGroup.LayoutParams layoutParams = listview.getLayoutParams();
                // The list is sized to show every row: for 3 rows of 60px and an 8dp gap at
                // density 2 (16px), the height is 3*60 + 2*16 = 212px.
                layoutParams.height = adapter.getCount() * rowHeight + (adapter.getCount() - 1) * divH;
                listview.setLayoutParams(layoutParams);
            }
        } else {
            content.findViewById(R.id.layout_tax).setVisibility(View.GONE);
        }
        // Each description line becomes an 11sp gray TextView with a 6dp top margin, added in list
        // order.
        List<String> descList = taxinfo.descr_text;
        if (descList != null && descList.size() > 0) {
            LinearLayout layout = (LinearLayout)content.findViewById(R.id.layout_desc);
            Iterator iterator = descList.iterator();
            while (iterator.hasNext()) {
                String str = (String)iterator.next();
                TextView textView = new TextView(contextRef.get());
                textView.setText(str);
                float size = 11.0F;
                textView.setTextSize(size);
                textView.setTextColor(Color.parseColor("#FF666666"));
                LinearLayout.LayoutParams config = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                config.setMargins(0, NetworkUtils2.dpToPx(contextRef.get(), 6.0F), 0, 0);
                layout.addView(textView, config);
            }
        }
        // Both the close icon and the OK button just dismiss the dialog.
        content.findViewById(R.id.close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        content.findViewById(R.id.btn_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * Shows the suit detail list; a missing context, missing child_info or empty child_items means
     * no dialog. An empty title falls back to the suit string resource.
     */
    private void showSuitDetailDialog() {
        CartItemsBean.ChildInfoBean childinfo = dataItem.child_info;
        if (contextRef.get() == null || childinfo == null || childinfo.child_items == null || childinfo.child_items.size() == 0) {
            return;
        }
        View view = View.inflate(contextRef.get(), R.layout.bf_paycenter_order_discount_detail_dialog, null);
        ((TextView)view.findViewById(R.id.title)).setText(TextUtils.isEmpty(childinfo.title) ? contextRef.get().getString(R.string.bf_shopcar_suit) : childinfo.title);
        TextView descTv = (TextView)view.findViewById(R.id.description);
        descTv.setText(TextUtils.isEmpty(childinfo.footer) ? null : childinfo.footer);
        final Dialog discountDetailDialog = new Dialog(contextRef.get(), R.style.bf_invoice_selrelor_dialog);
        discountDetailDialog.setContentView(view);
        List<DialogGoodInfo> items = childinfo.child_items;
        ListView listview = (ListView)view.findViewById(R.id.listview);
        PayCenterSuitDetailAdapter adapter = new PayCenterSuitDetailAdapter(contextRef.get());
        adapter.setItems(items);
        listview.setAdapter(adapter);
        // Only the first row is measured; its height stands for all rows.
        View childView = adapter.getView(0, null, listview);
        if (childView != null) {
            childView.measure(0, 0);
            int tagH = NetworkUtils2.dpToPx(contextRef.get(), 16.0F);
            int rowHeight = childView.getMeasuredHeight();
            ViewGroup.LayoutParams layoutParams = listview.getLayoutParams();
            int defaultRowCount = 2;
            // The list height is two rows, plus 16dp when there are more than two items: rows of
            // 50px with 4 items at density 2 give 100 + 32 = 132px, and a single item still gets
            // 100px.
            layoutParams.height = rowHeight * defaultRowCount + (adapter.getCount() > defaultRowCount ? tagH : 0);
            listview.setLayoutParams(layoutParams);
        }
        view.findViewById(R.id.close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                discountDetailDialog.dismiss();
            }
        });
        discountDetailDialog.show();
    }

    /**
     * Opens the long-press menu for an item. See similar shows only when the item's similar info
     * asks for the button, and move to favorites only when the item allows it and the user is
     * logged in; each shown button reports a view_material exposure.
     */
    private void showLongPressDialog(final CartItemsBean shopCarBean) {
        if (contextRef.get() == null) {
            return;
        }
        boolean hasSeeSimilar = shopCarBean.view_similar != null && shopCarBean.view_similar.similar_info != null && shopCarBean.view_similar.similar_info.is_show_del_similar_btn == 1;
        boolean canMovFav = shopCarBean.is_show_add_fav_button == 1 && UserUtil.isLogin(contextRef.get());
        View moreDialog = View.inflate(contextRef.get(), R.layout.bf_shopcar_longpress_dialog, null);
        TextView tvSeeSimilar = (TextView)moreDialog.findViewById(R.id.see_similar);
        tvSeeSimilar.setVisibility(hasSeeSimilar ? View.VISIBLE : View.GONE);
        tvSeeSimilar.setText(hasSeeSimilar ? shopCarBean.view_similar.similar_info.similar_btn : null);
        moreDialog.findViewById(R.id.move_fav).setVisibility(canMovFav ? View.VISIBLE : View.GONE);
        final  Map<String, String> similarParam = new HashMap();
        similarParam.put("material_position", "app_cart_show_delete_similar");
        if(hasSeeSimilar){
            AnalyticsTracker.trackSensorsEvent("view_material", similarParam, contextRef.get());
        }
        final  Map<String, String> favParam = new HashMap();
        favParam.put("material_position", "cart_collect_in_item");
        favParam.put("material_page", "cart_show");
        if(canMovFav){
            AnalyticsTracker.trackSensorsEvent("view_material", favParam, contextRef.get());
        }
        final Dialog dialog = new Dialog(contextRef.get(), R.style.bf_invoice_selrelor_dialog);
        dialog.setContentView(moreDialog);
        // The array position is the switch case below: 0 moves to favorites, 1 opens similar
        // items, 2 deletes, so the array and the cases must stay in the same order.
        int[] ids = {R.id.move_fav, R.id.see_similar, R.id.delete};
        for (int i = 0; i < ids.length; i++) {
            final int index = i;
            moreDialog.findViewById(ids[i]).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    List<CartItemsBean> items = new ArrayList();
                    items.add(shopCarBean);
                    switch (index) {
                        case 0:

                            AnalyticsTracker.trackSensorsEvent("click_material", favParam, contextRef.get());
                            shopCarAdapter.getCartView().getPresenter().moveToFavorite(items);
                            break;
                        case 1:
                            items.clear();
                            AnalyticsTracker.trackSensorsEvent("click_material", similarParam, contextRef.get());
                            // The selllabel query is appended with an & separator, so similar_url
                            // is expected to already carry a query part.
                            Router.create(shopCarBean.view_similar.similar_info.similar_url + "&selllabel=slide_similar").start(contextRef.get());
                            break;
                        case 2:
                            shopCarAdapter.getCartView().getPresenter().deleteItems(items);
                            AnalyticsTracker.trackEventWithParams(contextRef.get(), "购物车", "删除商品", "商品类型", "普通");
                            AnalyticsTracker.trackEvent(contextRef.get(), "new_购物车_长按删除商品");
                            AnalyticsTracker.trackSensorsEvent("app_cart_product_delete", null, contextRef.get());
                            break;
                    }
                    // Each button closes the dialog after its action.
                    dialog.dismiss();
                }
            });
        }
        dialog.show();
    }

    /**
     * Opens the item's detail page, tracking it as presale when it needs a countdown, else invalid
     * when expired, else normal.
     */
    protected void openGoodsDetail(CartItemsBean shopCarBean) {
        if (contextRef.get() == null) {
            return;
        }
        AnalyticsTracker.trackEvent(contextRef.get(), "购物车", "到商品详情页的点击");
        AnalyticsTracker.trackEvent(contextRef.get(), "new_购物车_进商品详情");
        HashMap params = new HashMap();
        params.put("type", shopCarBean.needCountDown ? "presale" : shopCarBean.isExpired ? "invalid" : "normal");
        AnalyticsTracker.trackSensorsEvent("app_cart_product_click", params, contextRef.get());
        // Source tags are appended to item_url, giving item_url&frompage=shop_car&fromtype=list.
        StringBuilder buffer = new StringBuilder(shopCarBean.item_url);
        buffer.append(String.format("&%s=shop_car", "frompage"));
        buffer.append(String.format("&%s=list", "fromtype"));
        Router.create(buffer.toString()).start(contextRef.get());
    }
}
