/*
 * Binds one shopping-cart goods entry (a CartItemsBean) into its item layout and builds the
 * dialogs and the detail-page route tied to that entry. onBind hands off to bindCartItem, which
 * runs a fixed sequence: item info, quantity, price, text colours, checkbox, promotion rows and
 * divider anchor. Each step reads the holder's current data and the shared presenter, which
 * supplies the select mode, the cart-wide promotion style and a one-shot tracking flag. Click
 * handling is attached as listener objects built with this holder. Checkbox toggles write back
 * into the bean and its parent section, then ask the cart controller to refresh its bars and the
 * presenter to notify the adapter.
 */
package com.jm.android.buyflow.adapter.shopcar;

import android.app.Dialog;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jm.android.resources.AppResources;
import com.jm.android.buyflow.adapter.paycenter.PayCenterSuitDetailAdapter;
import com.jm.android.buyflow.bean.paycenter.DialogGoodInfo;
import com.jm.android.buyflow.bean.paycenter.GoodsTaxInfo;
import com.jm.android.buyflow.bean.shopcar.CartItemsBean;
import com.jm.android.buyflow.bean.shopcar.ShowShopCarData;
import com.jm.android.buyflow.views.shopcar.GoodsSelectLayout;
import com.jm.android.buyflow.views.shopcar.ShopCarView;
import com.jm.android.buyflow.views.shopcar.StickyHeaderHelper;
import com.jm.android.selrelor.baselib.router.RouteBuilder;
import com.jm.android.selrelor.baselib.statistics.StatisticsHelper;
import com.jm.android.selrelor.baselib.util.DisplayUtils;
import com.jm.android.selrelor.baselib.util.UserUtils;
import com.jm.android.jumeisdk.LoginHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 购物车商品项的Holder
 */
public class CartItemViewHolder extends CartItemHolder<CartItemsBean> {

    /**
     * Entry point from the base holder; binding of the entry is handed off to bindCartItem so
     * subclasses can override it as one unit.
     */
    @Override
    protected void onBind(CartItemsBean data) {
        CartItemsBean cartItem = (CartItemsBean) data;
        bindCartItem(cartItem);
    }

    /**
     * 使用默认的商品项布局构建Holder。
     *
     * @param context       从外部传入的Context
     * @param adapter       从外部传入的adapter
     */
    public CartItemViewHolder(Context context, ShopCarAdapter adapter) {
        // Uses the standard goods-item layout; every view id looked up by the bind methods below
        // must exist in it.
        super(context, AppResources.LayoutRes.shopcar_item_goods, adapter);
    }

    /**
     * Lets a subclass supply its own layout, which must still contain the views the bind methods
     * look up, since results such as txt_price are used without a null check.
     */
    protected CartItemViewHolder(Context context, int contentViewId, ShopCarAdapter adapter) {
        super(context, contentViewId, adapter);
    }

    /**
     * Order matters: bindPriceView returns the price view that applyTextColors then colours, and
     * updateDividerLayout runs last so it can anchor the divider below the promotion block chosen
     * by bindPromoSale. The item view is tagged with its parent section under
     * StickyHeaderHelper.TAG_KEY.
     */
    protected void bindCartItem(CartItemsBean item) {
        // tag the item view with its parent section
        itemView.setTag(StickyHeaderHelper.TAG_KEY, data.parent);

        // bind Item Info
        bindItemInfo();

        // bind quantity text view
        if (data.allow_modify_qty == 0 && data.quantity == 0) {
            // The quantity is hidden only when it is both unmodifiable and zero; otherwise it
            // reads as "x" plus the count, e.g. quantity 3 gives "x3".
            setVisibility2(AppResources.IdRes.txt_quantity, View.GONE);
        } else {
            setText2(AppResources.IdRes.txt_quantity, "x" + data.quantity);
        }

        // bind price view
        TextView priceTxtView = bindPriceView();
        // Colours are applied after the price is bound because the expired and normal palettes
        // differ for the price text.
        applyTextColors(priceTxtView);

        // bind checkbox
        bindCheckBox(true);

        // Promotion rows are bound before the divider so that updateDividerLayout can see whether
        // promo_sale is non-empty.
        bindPromoSale();

        // update divider view layout
        updateDividerLayout(false);
    }

    /**
     * Chooses between two price layouts from show_tax_price: value 1 shows goods_price plus
     * tax_price with a question icon, and any other value shows item_price alone. The chosen price
     * view is returned for colouring.
     */
    protected TextView bindPriceView() {
        boolean showTaxPrice = (data.show_tax_price == 1);

        TextView priceTxtView = findView(AppResources.IdRes.txt_price);

        setVisibility2(AppResources.IdRes.txt_tax_price, showTaxPrice ? View.VISIBLE : View.GONE);
        setVisibility2(AppResources.IdRes.img_tax_info, showTaxPrice ? View.VISIBLE : View.GONE);
        // Clickability and the compound drawable are reset first so the non-tax branch starts
        // without an icon unless show_vcb is 1.
        priceTxtView.setClickable(true);
        priceTxtView.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);

        if (showTaxPrice) { // 含税价
            // 如果goods_price为空，隐藏掉
            if (TextUtils.isEmpty(data.goods_price)) {
                priceTxtView.setVisibility(View.GONE);
            } else {
                priceTxtView.setVisibility(View.VISIBLE);

                // A single listener instance is shared by the price text, the tax icon and the tax
                // price, so a tap on any of the three behaves the same.
                ToggleEditClickListener listener = new ToggleEditClickListener(this);

                priceTxtView.setText(data.goods_price);
                priceTxtView.setOnClickListener(listener);

                // Expired items get the gray variant of the question icon; the same rule is used
                // for the price icon below.
                setImageResource2(AppResources.IdRes.img_tax_info, data.isExpired ? AppResources.DrawableIds.ic_question_gray : AppResources.DrawableIds.ic_question);
                findView(AppResources.IdRes.img_tax_info).setOnClickListener(listener);

                TextView txt_tax_price = findView(AppResources.IdRes.txt_tax_price);
                // The tax price view was made visible at the top when show_tax_price is 1, so here
                // it gets its text and the shared listener.
                if (txt_tax_price.getVisibility() == View.VISIBLE) {
                    txt_tax_price.setText(data.tax_price);
                    txt_tax_price.setOnClickListener(listener);
                }
            }
        } else { // 不含税价
            if (TextUtils.isEmpty(data.item_price)) {
                priceTxtView.setVisibility(View.GONE);
            } else {
                priceTxtView.setVisibility(View.VISIBLE);
                priceTxtView.setText(data.item_price);

                // Only when show_vcb is 1 does the plain price get a trailing question icon and a
                // click handler; otherwise it is made non-clickable so taps fall through.
                if (data.show_vcb == 1) {
                    priceTxtView.setCompoundDrawablesWithIntrinsicBounds(0, 0, data.isExpired ? AppResources.DrawableIds.ic_question_gray : AppResources.DrawableIds.ic_question, 0);
                    priceTxtView.setOnClickListener(new SettleClickListener(this));
                } else {
                    priceTxtView.setClickable(false);
                }
            }
        }
        return priceTxtView;
    }

    /**
     * Binds the static parts of the entry: divider, picture, attributes, labelled name, image tip,
     * tag icon, price reminder and the content-area click handlers.
     */
    protected void bindItemInfo() {
        //divider view
        if (data.showDivider) {
            setVisibility2(AppResources.IdRes.divider, View.VISIBLE);
        } else {
            setVisibility2(AppResources.IdRes.divider, View.GONE);
        }

        // bind picture
        setImageUri(AppResources.IdRes.img_goods, data.image);
        // The bean is stored as the image view's tag, so code reading that tag gets the bound
        // item.
        findView(AppResources.IdRes.img_goods).setTag(data);

        //desc view
        setText2(AppResources.IdRes.txt_attr_desc, data.attr_desc);

        // label and short name
        TextView txtItemShortName = findView(AppResources.IdRes.txt_short_name);
        // An empty label shows the bare name. The one label value compared here gets a bracketed
        // prefix with no colour. Any other label is prefixed and, unless the item is expired,
        // coloured red over the bracketed part.
        if (TextUtils.isEmpty(data.label) || "极速免税".equals(data.label)) {
            String labelTxt = TextUtils.isEmpty(data.label) ? "" : "[" + data.label + "]";
            txtItemShortName.setText(labelTxt + data.item_short_name);
        } else {
            SpannableString spanStrName = new SpannableString("[" + data.label + "]" + data.item_short_name);
            if (!data.isExpired) {
                // The span covers the label plus its two brackets: label "AB" yields "[AB]Name"
                // with red on characters 0 to 4.
                spanStrName.setSpan(new ForegroundColorSpan(contextRef.get().getResources().getColor(AppResources.ColorIds.text_red)), 0, data.label.length() + 2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            txtItemShortName.setText(spanStrName);
        }

        // image_tips
        setVisibility2(AppResources.IdRes.txt_image_tips, TextUtils.isEmpty(data.image_tips) ? View.GONE : View.VISIBLE);
        setText2(AppResources.IdRes.txt_image_tips, data.image_tips);
        // If image_tips_color is missing or cannot be parsed, bgColor stays 0, which is a fully
        // transparent ARGB colour, so the tip has no background.
        int bgColor = 0;
        try {
            bgColor = Color.parseColor(data.image_tips_color);
        } catch (Exception e) {
        }
        // The tag icon is hidden when item_tag_icon is empty, and its image is loaded only when
        // the URI is non-empty.
        setVisibility2(AppResources.IdRes.img_tag_icon, TextUtils.isEmpty(data.item_tag_icon) ? View.GONE : View.VISIBLE);
        if (!TextUtils.isEmpty(data.item_tag_icon)) {
            setImageUri(AppResources.IdRes.img_tag_icon, data.item_tag_icon);
        }
        setBackgroundColor(AppResources.IdRes.txt_image_tips, bgColor);

        // price reminder view
        TextView priceReminderTxtView = findView(AppResources.IdRes.txt_price_reminder);
        // The reminder row shows only for a non-empty price_reminder, with a leading icon that
        // turns gray for expired items.
        priceReminderTxtView.setVisibility(TextUtils.isEmpty(data.price_reminder) ? View.GONE
                : View.VISIBLE);
        if (!TextUtils.isEmpty(data.price_reminder)) {
            priceReminderTxtView.setText(data.price_reminder);
            priceReminderTxtView.setCompoundDrawablesWithIntrinsicBounds(data.isExpired ? AppResources.DrawableIds.ic_price_reminder_gray : AppResources.DrawableIds.ic_price_reminder, 0, 0, 0);
        }

        // click listener to open detail page
        findView(AppResources.IdRes.layout_item_content).setOnClickListener(new SelectItemClickListener(this));
        // The content area gets both a tap listener and a long-press listener, and the bean is
        // stored as its tag so handlers can read the item.
        findView(AppResources.IdRes.layout_item_content).setOnLongClickListener(new ItemLongClickListener(this));
        setTag2(AppResources.IdRes.layout_item_content, data);
    }

    /**
     * Expired items get gray for the name, description, reminder and price. Otherwise the name is
     * dark, the description gray, and the reminder and price red.
     */
    protected void applyTextColors(TextView priceTxtView) {
        if (data.isExpired) {
            int textColor = contextRef.get().getResources().getColor(AppResources.ColorIds.text_gray);
            setTextColor(AppResources.IdRes.txt_short_name, textColor);
            setTextColor(AppResources.IdRes.txt_attr_desc, textColor);
            setTextColor(AppResources.IdRes.txt_price_reminder, textColor);
            priceTxtView.setTextColor(textColor);
        } else {
            Resources resources = contextRef.get().getResources();
            int titleTextColor = resources.getColor(AppResources.ColorIds.text_dark);
            setTextColor(AppResources.IdRes.txt_short_name, titleTextColor);

            int subTitleTextColor = resources.getColor(AppResources.ColorIds.text_gray);
            setTextColor(AppResources.IdRes.txt_attr_desc, subTitleTextColor);

            int priceTxtColor = resources.getColor(AppResources.ColorIds.text_red);
            setTextColor(AppResources.IdRes.txt_price_reminder, priceTxtColor);
            priceTxtView.setTextColor(priceTxtColor);
        }
    }

    /**
     * Shows the promotion block only when promo_sale has entries. The view_material event fires
     * only while presenter.needRefreshTop is true, and the flag is cleared right after, so it is
     * sent once until the presenter sets it again. The display event below is sent on every bind.
     */
    protected void bindPromoSale() {
        if (data.promo_sale != null && !data.promo_sale.isEmpty()) {
            if (presenter.needRefreshTop) {
                Map<String, String> stringStringMap1 = new HashMap<>();
                stringStringMap1.put("material_position", "app_cart_product");
                stringStringMap1.put("type", "promotion");
                stringStringMap1.put("material_page", "cart_show");
                StatisticsHelper.trackEvent("view_material", stringStringMap1, contextRef.get());

                presenter.needRefreshTop = false;
            }
            StatisticsHelper.onEvent(contextRef.get(), "new_购物车_促销展示");
            setVisibility2(AppResources.IdRes.layout_promo_sale, View.VISIBLE);

            // The cart-wide promotion style comes from the presenter's cart data; a missing cart
            // bean leaves it null.
            ShowShopCarData shopCarData = presenter.getShopCarData();
            ShowShopCarData.DataBean.PromoSaleStyle promoSaleStyle = null;
            if (shopCarData.getCartBean() != null) {
                promoSaleStyle = shopCarData.getCartBean().promo_sale_style;
            }
            // Light mode holds when there is no style or bg_light is 0. It shows the extra
            // background view and drawable; otherwise the content background is cleared with
            // resource 0.
            boolean isLightMode = (promoSaleStyle == null || promoSaleStyle.bg_light == 0);
            setVisibility2(AppResources.IdRes.view_promo_bg, isLightMode ? View.VISIBLE : View.GONE);
            setBackgroundResource(AppResources.IdRes.layout_promo_content, isLightMode ? AppResources.DrawableIds.bg_promo_sale : 0);

            ImageView moreIcon = findView(AppResources.IdRes.img_promo_expand);
            // With two or fewer promotions there is nothing to expand, so the arrow is INVISIBLE
            // rather than GONE and keeps its layout space.
            if (data.promo_sale.size() <= 2) {
                moreIcon.setVisibility(View.INVISIBLE);
            } else {
                moreIcon.setVisibility(View.VISIBLE);
                moreIcon.setClickable(true);
                moreIcon.setOnClickListener(new PromoExpandClickListener(this, moreIcon));
            }

            bindPromoItems();
        } else {
            setVisibility2(AppResources.IdRes.layout_promo_sale, View.GONE);
        }
    }

    /**
     * 绑定promosale区域内的list项
     */
    private void bindPromoItems() {
        ((ImageView) findView(AppResources.IdRes.img_promo_expand)).setImageResource(
                data.isExpanded ? AppResources.DrawableIds.ic_arrow_up : AppResources.DrawableIds.ic_arrow_down);
        // Promotion rows are child views reused across binds, and rows are inflated only when the
        // layout has fewer children than needed.
        LinearLayout promo_layout = findView(AppResources.IdRes.layout_promo_list);
        // Rows shown: all of them when there are two or fewer; otherwise two when collapsed and
        // all when expanded. For example, 5 promotions give 2 collapsed or 5 expanded.
        int realShowCnt = data.promo_sale.size() > 2 ?
                (data.isExpanded ? data.promo_sale.size() : 2) : data.promo_sale.size();
        // The loop runs to the larger of the promotion count and the existing child count, so rows
        // left over from an earlier, longer list are hidden. Four children with one promotion
        // gives rows 1 to 3 set to GONE.
        int updateCnt = Math.max(data.promo_sale.size(), promo_layout.getChildCount());
        for (int i = 0; i < updateCnt; i++) {
            LinearLayout itemView = null;
            if (i < promo_layout.getChildCount()) {
                itemView = (LinearLayout) promo_layout.getChildAt(i);
            } else {
                itemView = (LinearLayout) View.inflate(contextRef.get(), AppResources.LayoutRes.shopcar_item_promo_sale, null);
                promo_layout.addView(itemView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            }
            itemView.setVisibility(i < realShowCnt ? View.VISIBLE : View.GONE);
            if (i < data.promo_sale.size()) {
                ((LinearLayout.LayoutParams) itemView.getLayoutParams()).topMargin = DisplayUtils.dipToPx(8f);
                // Only rows that map to a promotion are filled; extra rows were just hidden and
                // keep their old content.
                CartItemsBean.PromoSaleBean promoSaleBean = data.promo_sale.get(i);

                TextView typeTxtView = ((TextView) itemView.findViewById(AppResources.IdRes.txt_promo_type));
                TextView titleTxtView = ((TextView) itemView.findViewById(AppResources.IdRes.txt_promo_title));
                TextView coudanTxtView = ((TextView) itemView.findViewById(AppResources.IdRes.txt_promo_coudan));

                ShowShopCarData shopCarData = presenter.getShopCarData();
                ShowShopCarData.DataBean.PromoSaleStyle promoSaleStyle = null;
                if (shopCarData.getCartBean() != null) {
                    promoSaleStyle = shopCarData.getCartBean().promo_sale_style;
                }
                // This light test is stricter than the block background's: it needs a non-null
                // style with link_word_light equal to 0, so a missing style gives red link text
                // and a red arrow.
                boolean isLightMode = (promoSaleStyle != null && promoSaleStyle.link_word_light == 0);

                // Disabled promotions (is_disable 1) turn the type, title and link gray, drop the
                // arrow and make the row non-clickable.
                boolean isDisable = promoSaleBean.is_disable == 1;
                typeTxtView.setText(promoSaleBean.type_name);
                typeTxtView.setTextColor(contextRef.get().getResources().
                        getColor(isDisable ? AppResources.ColorIds.text_gray : AppResources.ColorIds.text_red));
                typeTxtView.setBackgroundResource(isDisable ? AppResources.DrawableIds.bg_promo_type_disabled : AppResources.DrawableIds.bg_promo_type);

                titleTxtView.setText(promoSaleBean.show_name);
                titleTxtView.setTextColor(contextRef.get().getResources().
                        getColor(isDisable ? AppResources.ColorIds.text_gray : AppResources.ColorIds.text_dark));

                coudanTxtView.setText(promoSaleBean.link_word);
                coudanTxtView.setVisibility(promoSaleBean.show_coudan == 0 ?
                        View.GONE : View.VISIBLE);
                coudanTxtView.setTextColor(contextRef.get().getResources().getColor
                        (isDisable ? AppResources.ColorIds.text_gray : isLightMode ? AppResources.ColorIds.text_dark : AppResources.ColorIds.text_red));
                coudanTxtView.setCompoundDrawablesWithIntrinsicBounds(0, 0, isDisable ? 0 :
                        isLightMode ? AppResources.DrawableIds.ic_arrow_right_dark : AppResources.DrawableIds.ic_arrow_right_red, 0);

                // A row is clickable only when show_coudan is non-zero and it is not disabled;
                // only then does it get a listener bound to its PromoSaleBean.
                itemView.setClickable(promoSaleBean.show_coudan == 0 || isDisable ? false : true);
                if (itemView.isClickable()) {
                    itemView.setOnClickListener(new PromoSaleClickListener(this, promoSaleBean));
                }
            }
        }
    }

    //绑定勾选框的状态
    protected void bindCheckBox(boolean isSardineModel) {
        // When presenter.isAllSelected() is true, the argument alone decides visibility; otherwise
        // check_type must be 1. INVISIBLE keeps the checkbox space so rows stay aligned.
        if (presenter.isAllSelected()) {
            setVisibility2(AppResources.IdRes.layout_goods_select, isSardineModel ? View.VISIBLE : View.INVISIBLE);
        } else {
            setVisibility2(AppResources.IdRes.layout_goods_select, data.check_type == 1 ? View.VISIBLE : View.INVISIBLE);
        }

        // The checked state comes from selectedEditModel or selectedNormalModel depending on the
        // same presenter flag. A hidden checkbox has its listener removed so taps do nothing.
        if (findView(AppResources.IdRes.layout_goods_select).getVisibility() == View.VISIBLE) {
            ((GoodsSelectLayout) findView(AppResources.IdRes.layout_goods_select)).getCheckBox()
                    .setChecked(presenter.isAllSelected() ? data.selectedEditModel : data.selectedNormalModel);
            findView(AppResources.IdRes.layout_goods_select).setOnClickListener(new UnselectClickListener(this));
        } else {
            findView(AppResources.IdRes.layout_goods_select).setOnClickListener(null);
        }
    }

    /**
     * Anchors the divider below the promotion block when there are promotions. Otherwise it goes
     * below the presale block when fromPresale is true, and below the goods info in all other
     * cases.
     */
    protected void updateDividerLayout(boolean fromPresale) {
        int verticalAnchor = data.promo_sale != null && data.promo_sale.size() > 0 ?
                AppResources.IdRes.layout_promo_sale : fromPresale ? AppResources.IdRes.layout_presale : AppResources.IdRes.layout_goods_info;
        ((RelativeLayout.LayoutParams) findView(AppResources.IdRes.divider).getLayoutParams())
                .addRule(RelativeLayout.BELOW, verticalAnchor);
    }

    //选择和取消选择
    private void onCheckClicked() {
        // The toggle is ignored when the context is gone or the checkbox is hidden. Outside the
        // all-selected mode it is also ignored when presenter.canCheck() refuses.
        CheckBox checkBox = ((GoodsSelectLayout) findView(AppResources.IdRes.layout_goods_select)).getCheckBox();
        if (contextRef.get() == null ||
                checkBox.getVisibility() != View.VISIBLE ||
                !(presenter.isAllSelected() ? true : presenter.canCheck())) {
            return;
        }


        // The new state is the inverse of the current one; statistics are sent before any state
        // change, whatever branch follows.
        final boolean selectAll = !checkBox.isChecked();
        ShopCarView shopCarView = presenter.getShopCarView();

        StatisticsHelper.onEvent(contextRef.get(), "购物车", selectAll ? "商品勾选按钮点击量" : "商品勾选按钮取消点击量",
                presenter.isAllSelected() ? "编辑状态" : "购物状态");
        StatisticsHelper.onEvent(contextRef.get(), "new_购物车_勾选商品");
        StatisticsHelper.onEvent(contextRef.get(), "new_购物车_勾选商品", selectAll ? "勾选商品_选中" : "勾选商品_取消选中");


        // In the all-selected mode the change is purely local: it updates the checkbox and
        // selectedEditModel, recounts the parent section, then refreshes the edit bar and list.
        if (presenter.isAllSelected()) {
            checkBox.setChecked(selectAll);
            data.selectedEditModel = selectAll;
            data.parent.buildSelectedCount();

            shopCarView.updateEditSelectState();
            presenter.getShopCarView().getCartController().refreshEditBar();
            presenter.notifyDataSetChanged();
        } else {
            // Otherwise the cart data's check version decides. A null cart data, an empty version
            // or any value other than "check" or "all" leaves the tap without effect.
            String checkVersion = (presenter.getShopCarData() == null) ? null : presenter.getShopCarData().getCheckVersion();
            if (!TextUtils.isEmpty(checkVersion)) {
                // "check" passes a one-item list to the cart controller and does not touch the
                // checkbox here, leaving the state change to the controller.
                if ("check".equals(checkVersion)) {
                    List<CartItemsBean> list = new ArrayList<>();
                    list.add(data);
                    shopCarView.getCartController().checkItems(list, selectAll);
                } else if ("all".equals(checkVersion)) {
                    checkBox.setChecked(selectAll);
                    data.selectedNormalModel = selectAll;
                    data.parent.buildSelectedCount();

                    presenter.getShopCarView().getCartController().refreshSettleBar();
                    shopCarView.updateSelectState();
                    presenter.notifyDataSetChanged();
                }
            }
        }
    }

    /**
     * Builds the tax dialog from goods_tax_info. It returns early when there is no tax info or the
     * context is gone.
     */
    private void showTaxDialog() {
        final GoodsTaxInfo taxInfo = data.goods_tax_info;
        if (taxInfo == null || contextRef.get() == null) {
            return;
        }
        final Dialog dialog = new Dialog(contextRef.get(), AppResources.DialogStyles.common_dialog);

        View rootView = View.inflate(contextRef.get(), AppResources.LayoutRes.dialog_goods_tax, null);
        dialog.setContentView(rootView);

        ((TextView) rootView.findViewById(AppResources.IdRes.txt_dialog_title)).setText(taxInfo.title);
        ((TextView) rootView.findViewById(AppResources.IdRes.txt_dialog_body)).setText(taxInfo.body);

        // When child_info exists, the window is fixed at 374dp tall and the child section is
        // shown; otherwise that section is hidden.
        CartItemsBean.ChildInfoBean childInfo = data.child_info;
        if (childInfo != null) {
            Window window = dialog.getWindow();
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.height = LoginHelper.dipToPx(contextRef.get(), 374f);
            window.setAttributes(lp);

            (rootView.findViewById(AppResources.IdRes.layout_child_info))
                    .setVisibility(View.VISIBLE);
            ((TextView) rootView.findViewById(AppResources.IdRes.txt_footer)).setText(childInfo
                    .footer);
            ((TextView) rootView.findViewById(AppResources.IdRes.txt_child_title)).setText(childInfo
                    .title);
            List<DialogGoodInfo> childItems = childInfo.child_items;
            ListView listView = (ListView) rootView.findViewById(AppResources.IdRes.list_child_items);
            PayCenterSuitDetailAdapter childItemAdapter = new PayCenterSuitDetailAdapter
                    (contextRef.get());
            childItemAdapter.setItems(childItems);
            listView.setAdapter(childItemAdapter);
            // ListView固定高度
            View listItem = childItemAdapter.getView(0, null, listView);
            // The list gets a fixed height: n rows of the first row's measured height plus 8dp
            // gaps between them. At 3 rows of 100px and an 8dp gap of 24px, that is 300 + 48 =
            // 348px.
            if (listItem != null && childItemAdapter.getCount() > 0) {
                // measure(0, 0) passes UNSPECIFIED for both dimensions, so the row reports its
                // natural height.
                listItem.measure(0, 0);
                int height = listItem.getMeasuredHeight();
                int dividerHeight = LoginHelper.dipToPx(contextRef.get(), 8f);
                ViewGroup.LayoutParams layoutParams = listView.getLayoutParams();
                layoutParams.height = (height * childItemAdapter.getCount() + dividerHeight
                        * (childItemAdapter.getCount() - 1));
                listView.setLayoutParams(layoutParams);
            }
        } else {
            (rootView.findViewById(AppResources.IdRes.layout_child_info)).setVisibility(View.GONE);
        }


        // Each descr_text line becomes its own TextView, 11sp and gray, with a 6dp top margin,
        // appended to layout_descr_text.
        List<String> descrText = taxInfo.descr_text;
        if (descrText != null && descrText.size() > 0) {
            LinearLayout layout = (LinearLayout) rootView.findViewById(AppResources.IdRes
                    .layout_descr_text);
            for (String text : descrText) {
                TextView textView = new TextView(contextRef.get());
                textView.setText(text);
                textView.setTextSize(11);
                textView.setTextColor(Color.parseColor("#FF666666"));
                LinearLayout.LayoutParams lpp = new LinearLayout.LayoutParams(ViewGroup
                        .LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                lpp.setMargins(0, LoginHelper.dipToPx(contextRef.get(), 6f), 0, 0);
                layout.addView(textView, lpp);
            }
        }

        // Both the close and confirm buttons only dismiss the dialog.
        rootView.findViewById(AppResources.IdRes.btn_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        rootView.findViewById(AppResources.IdRes.btn_confirm).setOnClickListener(new View
                .OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();

    }

    /**
     * Shows the child-items dialog only when there is a context and at least one child item.
     */
    private void showChildItemsDialog() {
        CartItemsBean.ChildInfoBean info = data.child_info;
        if (contextRef.get() == null || info == null || info.child_items == null || info
                .child_items.size() == 0) {
            return;
        }
        // The title falls back to the child_items_title string when info.title is empty, and an
        // empty footer clears the text.
        View rootView = View.inflate(contextRef.get(), AppResources.LayoutRes.dialog_child_items, null);
        ((TextView) rootView.findViewById(AppResources.IdRes.txt_dialog_title)).setText(TextUtils.isEmpty
                (info.title) ? contextRef.get().getString(AppResources.StringRes.child_items_title) : info.title);
        TextView footer = (TextView) rootView.findViewById(AppResources.IdRes.txt_footer);
        if (TextUtils.isEmpty(info.footer)) {
            footer.setText(null);
        } else {
            footer.setText(info.footer);
        }
        final Dialog dialog = new Dialog(contextRef.get(), AppResources.DialogStyles.common_dialog);
        dialog.setContentView(rootView);
        final List<DialogGoodInfo> childItems = info.child_items;
        ListView listView = (ListView) rootView.findViewById(AppResources.IdRes.list_child_items);
        PayCenterSuitDetailAdapter childItemAdapter = new PayCenterSuitDetailAdapter
                (contextRef.get());
        childItemAdapter.setItems(childItems);
        listView.setAdapter(childItemAdapter);
        // ListView固定高度
        View listItem = childItemAdapter.getView(0, null, listView);
        // Height is based on the first row's measured height: two rows, plus 16dp when there are
        // more than two items. For 120px rows, 3 items and 48px for 16dp, that is 288px; one or
        // two items still get 240px.
        if (listItem != null) {
            listItem.measure(0, 0);
            int height = LoginHelper.dipToPx(contextRef.get(), 16f);
            int singHeight = listItem.getMeasuredHeight();
            ViewGroup.LayoutParams layoutParams = listView.getLayoutParams();
            layoutParams.height = (childItemAdapter.getCount() > 2 ? 2 * singHeight + height :
                    2 * singHeight);
            listView.setLayoutParams(layoutParams);
        }

        rootView.findViewById(AppResources.IdRes.btn_close).setOnClickListener(new View
                .OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * 展示"加入心愿单"，"删除相似"弹层
     */
    final void showSimilarDialog(final CartItemsBean cartItemsBean) {
        // The delete-similar action shows only when view_similar.similar_info exists with
        // is_show_del_similar_btn equal to 1. The wish-list action needs is_show_add_fav_button
        // equal to 1 and a logged-in user.
        if (contextRef.get() == null) {
            return;
        }
        //相似商品按钮
        boolean isSimilar = false;
        if (cartItemsBean.view_similar != null && cartItemsBean.view_similar.similar_info !=
                null) {
            if (cartItemsBean.view_similar.similar_info.is_show_del_similar_btn == 1) {
                isSimilar = true;
            }
        }
        //心愿单，仅登录后显示
        boolean isWishList = cartItemsBean.is_show_add_fav_button == 1 && UserUtils.isLogin(contextRef.get());
        View view = View.inflate(contextRef.get(), AppResources.LayoutRes.dialog_goods_actions, null);

        TextView similar_text = (TextView) view.findViewById(AppResources.IdRes.txt_similar);
        similar_text.setVisibility(isSimilar ? View.VISIBLE : View.GONE);
        similar_text.setText(isSimilar ? cartItemsBean.view_similar.similar_info
                .similar_btn : null);
        view.findViewById(AppResources.IdRes.txt_add_wish).setVisibility(isWishList ? View.VISIBLE : View
                .GONE);


        // Each exposure event is sent only when its action is visible, but both maps are passed to
        // every listener below.
        Map<String, String> map2 = new HashMap<>();
        map2.put("material_position", "app_cart_show_delete_similar");
        if (isSimilar) {
            StatisticsHelper.trackEvent("view_material", map2, contextRef.get());
        }

        Map<String, String> map1 = new HashMap<>();
        map1.put("material_position", "cart_collect_in_item");
        map1.put("material_page", "cart_show");
        if (isWishList) {
            StatisticsHelper.trackEvent("view_material", map1, contextRef.get());

        }

        final Dialog dialog = new Dialog(contextRef.get(), AppResources.DialogStyles.common_dialog);
        dialog.setContentView(view);
        // The array order gives each listener its index: 0 for add-wish, 1 for similar and 2 for
        // cancel. Reordering it changes which action each view triggers.
        int[] ids = {AppResources.IdRes.txt_add_wish, AppResources.IdRes.txt_similar, AppResources.IdRes.txt_cancel};
        for (int i = 0; i < ids.length; i++) {
            view.findViewById(ids[i]).setOnClickListener(new CartActionClickListener(this,
                    cartItemsBean, i, map1, map2, dialog));
        }
        dialog.show();
    }

    //打开详情
    protected void openItemDetail(CartItemsBean data) {
        // Returns before sending statistics when the context is gone.
        CartItemsBean itemsBean = data;
        if (contextRef.get() == null) {
            return;
        }

        // 1.统计
        StatisticsHelper.onEvent(contextRef.get(), "购物车", "到商品详情页的点击");
        StatisticsHelper.onEvent(contextRef.get(), "new_购物车_进商品详情");
        HashMap<String, String> map = new HashMap<String, String>();
        // The click type is "presale" when needCountDown is set, otherwise "invalid" for expired
        // items, otherwise "normal".
        map.put("type", itemsBean.needCountDown ? "presale" : itemsBean.isExpired ? "invalid" : "normal");
        // After tracking, the route is item_url with "&frompage=shop_car&fromtype=list" appended
        // directly. For example, "x?id=5" becomes "x?id=5&frompage=shop_car&fromtype=list", so
        // item_url must already carry a query string.
        StatisticsHelper.trackEvent("app_cart_product_click", map, contextRef.get());

        // 2.打开商品详情页
        RouteBuilder.create(new StringBuilder(itemsBean.item_url)
                .append(String.format("&%s=shop_car", "frompage"))
                .append(String.format("&%s=list", "fromtype")).toString())
                .open(contextRef.get());
    }
}
