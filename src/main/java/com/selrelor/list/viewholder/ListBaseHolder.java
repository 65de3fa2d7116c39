/*
 * Base holder for activity-list rows, offering helpers the concrete rows call while binding: price
 * formatting, product icon loading, promotion badges fitted into a width budget, cart button
 * state, bottom description text and an add-to-cart click that builds a route URI. The constructor
 * records the screen width and then calls the abstract initView, where subclasses find their
 * views. The cart click depends on the binding code having stored the item entity and the start
 * image view as tags on the button. The badge helpers use up width, and what remains decides how
 * much of the price text can be shown.
 */
package com.selrelor.list.viewholder;

import android.app.Activity;
import android.content.Context;
import android.graphics.Paint;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.imageloadercompact.CompactImageView;
import com.android.imageloadercompact.ImageLoader2;
import com.jm.android.selrelor.baselib.router.Router;
import com.jm.android.selrelor.baselib.tools.ScreenUtils;
import com.selrelor.addcart.action.AddCartManager;
import com.selrelor.list.R;
import com.selrelor.list.active.ActiveListActivity;
import com.selrelor.list.model.ActiveDealsEntity;
import com.selrelor.list.model.GOODS_STATUS;
import com.selrelor.list.model.PromoteSaleText;
import com.selrelor.list.tools.IntentTools;
import com.selrelor.list.tools.UIUtils;
import com.selrelor.list.view.PriceTextView;
import com.selrelor.uiwidget.UnableQuickClickTextView;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.List;

@NBSInstrumented
public abstract class ListBaseHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

    /**
     * Screen width in pixels, read once at construction for subclasses' layout math.
     */
    protected int screen_width;
    private View.OnClickListener buyOnClickListener;//购物车的点击

    public ListBaseHolder(View itemView) {
        super(itemView);
        screen_width = ScreenUtils.getScreenWidth(itemView.getContext());
        // initView runs inside this constructor, before subclass field initializers execute, so a
        // view a subclass assigns here is overwritten if that field also has an initializer.
        initView(itemView);
    }

    /**
     * 初始化
     *
     * @param itemView
     */
    public abstract void initView(View itemView);

    /**
     * 添加购物车
     *
     * @param addShopCar
     */
    public void setAddShopCarClick(View addShopCar) {
        // One listener is created lazily and reused for every cart button this holder wires up;
        // the per-item data comes from the clicked view's tags, not from the listener.
        if (buyOnClickListener == null) {
            buyOnClickListener = new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View view) {
                    NBSActionInstrumentation.onClickEventEnter(view, this);
                    onBuyAction(view);
                    NBSActionInstrumentation.onClickEventExit();
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                }
            };
        }
        addShopCar.setOnClickListener(buyOnClickListener);
    }

    private void onBuyAction(View view) {
        try {
            // Both tags must be set on the clicked view by the binding code; a tag of the wrong
            // type throws ClassCastException, which the catch below absorbs, so the click does
            // nothing.
            CompactImageView imageView = (CompactImageView) view.getTag(R.id.ls_tag_view);
            ActiveDealsEntity item = (ActiveDealsEntity) view.getTag(R.id.ls_tag_entity);
            StringBuilder builder = new StringBuilder(12);
            builder.append("jumeimall://page/add-cart?");

            Context context = itemView.getContext();
            // Routing needs an Activity, so a holder with a non-Activity context, or a button
            // without an entity tag, makes the click do nothing.
            if (context != null && (context instanceof Activity)) {
                ActiveDealsEntity params = item;
                if (params != null) {
                    builder.append("item_id=").append(params.item_id);
                    builder.append("&type=").append(params.type);
                    builder.append("&status=").append(params.status);
                    Activity activity = (Activity) context;

                    // The row's image becomes the manager's start view; an end view is bound only
                    // on ActiveListActivity when its shop view is visible.
                    AddCartManager manager = AddCartManager.getChecker().check(activity).bindStartView(imageView);

                    if (context instanceof ActiveListActivity) {
                        ActiveListActivity activityNew = (ActiveListActivity) context;
                        View shopView = activityNew.getShopView();

                        if (shopView != null) {
                            if (shopView.getVisibility() == View.VISIBLE) {
                                manager.bindEndView(shopView);
                            }
                        }
                    }
                    // Values from the launching intent take precedence over the entity's fields,
                    // each falling back to the entity only when the intent value is empty, and
                    // empty results are left out of the URI; an intent sell_type "a" with entity
                    // sell_type "b" yields "&sell_type=a".
                    String sellLabel = IntentTools.getSellLabel(activity.getIntent());
                    if (TextUtils.isEmpty(sellLabel)) {
                        sellLabel = params.sell_label;
                    }

                    String sellType = IntentTools.getSellType(activity.getIntent());
                    if (TextUtils.isEmpty(sellType)) {
                        sellType = params.sell_type;
                    }

                    String sellParams = IntentTools.getSellParams(activity.getIntent());
                    if (TextUtils.isEmpty(sellParams)) {
                        sellParams = params.sellparams;
                    }

                    if (!TextUtils.isEmpty(sellLabel)) {
                        builder.append("&sell_label=").append(sellLabel);
                    }

                    if (!TextUtils.isEmpty(sellType)) {
                        builder.append("&sell_type=").append(sellType);
                    }

                    if (!TextUtils.isEmpty(sellParams)) {
                        builder.append("&sell_params=").append(sellParams);
                    }
                    // The finished URI always carries item_id, type and status, then any of the
                    // three optional sell parameters, and is opened through the router from the
                    // activity.
                    Router.create(builder.toString()).start(activity);
                }
            }
        } catch (ClassCastException e) {
        }

    }

    /**
     * 点击事件
     *
     * @param view
     */
    @Override
    @SensorsDataInstrumented
    public void onClick(View view) {
        // Only the tracking hooks run here; the holder takes no other action on a click.
        NBSActionInstrumentation.onClickEventEnter(view, this);
        NBSActionInstrumentation.onClickEventExit();
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    /**
     * Prefixes the currency sign and, when there is a decimal point, spans from the point to the
     * end at an absolute 14sp, so "12.50" becomes "¥12.50" with ".50" at 14sp; an empty price
     * hides the view.
     */
    public void setJMPrice(String jm_price,TextView selrelor_price){
        if (!TextUtils.isEmpty(jm_price)) {
            selrelor_price.setVisibility(View.VISIBLE);
            jm_price = "¥" + jm_price;
            if (jm_price.contains(".")) {
                SpannableString spannableString = new SpannableString(jm_price);
                AbsoluteSizeSpan span = new AbsoluteSizeSpan(ScreenUtils.spToPx(14));
                spannableString.setSpan(span, jm_price.indexOf("."),
                        jm_price.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                selrelor_price.setText(spannableString);
            } else {
                selrelor_price.setText(jm_price);
            }

        } else {
            selrelor_price.setVisibility(View.GONE);
        }
    }

    public void setProductIcon(String product_icon,CompactImageView icon){
        if (!TextUtils.isEmpty(product_icon)) {
            // The URL is stored as the view's tag before loading; an empty URL leaves the icon
            // untouched, so a recycled view keeps its previous image.
            icon.setTag(product_icon);
            ImageLoader2.getInstance().displayImage(product_icon, icon);
        }
    }

    /**
     * Fits badges left to right into distanceWidth and passes the leftover width to the price
     * view. Each wide badge is 30dp plus a 4dp margin, charged as 34dp, and each short badge is
     * 18dp plus 4dp, charged as 22dp. Example: a 100dp budget with save_desc, is_deal "1" and one
     * sale text leaves 100 − 34 − 34 − 22 = 10dp for the price, and the count reaching three ends
     * the loop.
     */
    public void addPromoRules(float distanceWidth,final ActiveDealsEntity item,
                              LinearLayout promoContainer,PriceTextView priceTextView) {
        // Clearing first stops badges from an earlier bind piling up in a recycled row.
        promoContainer.removeAllViews();
        float availableWidth = distanceWidth;
        int count = 0;
        if (!TextUtils.isEmpty(item.save_desc) && availableWidth >= UIUtils.dip2px(34)) {
            TextView textView = createPromotionView(item.save_desc);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                    ScreenUtils.dpToPx(30), ScreenUtils.dpToPx(18)
            );
            layoutParams.rightMargin = ScreenUtils.dpToPx(4);
            textView.setLayoutParams(layoutParams);
            availableWidth -= UIUtils.dip2px(34);
            promoContainer.addView(textView);
            count++;
        }
        // is_deal is compared as a string and must be non-null; only "1" adds the fixed deal
        // badge.
        if (item.is_deal.equals("1")) {
            if (availableWidth >= UIUtils.dip2px(34)) {
                TextView textView = createPromotionView("特卖");
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                        ScreenUtils.dpToPx(30), ScreenUtils.dpToPx(18)
                );
                layoutParams.rightMargin = ScreenUtils.dpToPx(4);
                textView.setLayoutParams(layoutParams);
                availableWidth -= UIUtils.dip2px(34);
                promoContainer.addView(textView);
                count++;
            }
        }


        List<PromoteSaleText> promoteSaleTextList = item.promoteSale.getSaleTexts();
        // A null sale-text list counts as empty, but promoteSale itself must be present.
        final int listSize = promoteSaleTextList == null ? 0 : promoteSaleTextList.size();

        for (int i = 0; i < listSize; i++) {
            String kjText = promoteSaleTextList.get(i).getSimple_name();
            // Empty names are skipped without using width; the first non-empty name that does not
            // fit ends the loop, so later entries are not tried.
            if (!TextUtils.isEmpty(kjText)) {
                if (availableWidth >= UIUtils.dip2px(22)) {
                    TextView textView = createPromotionView(kjText);
                    LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                            ScreenUtils.dpToPx(18), ScreenUtils.dpToPx(18)
                    );
                    layoutParams.rightMargin = ScreenUtils.dpToPx(4);
                    textView.setLayoutParams(layoutParams);
                    availableWidth -= UIUtils.dip2px(22);
                    promoContainer.addView(textView);
                    count++;
                } else {
                    break;
                }
            }
            // At most three badges appear in total, the wide ones included; the check runs after
            // each list entry.
            if (count == 3) {
                break;
            }
        }
        priceTextView.setPrice(item.selrelor_price, item.market_price, availableWidth);
    }

    /**
     * Fits badges the same way as the other overload, but then uses the leftover width to decide
     * whether the market price can be shown.
     */
    public void addPromoRules(float distanceWidth,ActiveDealsEntity item,
                              LinearLayout promoContainer,TextView market_price){
        promoContainer.removeAllViews();
        float availableWidth = distanceWidth;
        int count = 0;
        if (!TextUtils.isEmpty(item.save_desc) && availableWidth >= UIUtils.dip2px(34)) {
            TextView textView = createPromotionView(item.save_desc);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                    ScreenUtils.dpToPx(30), ScreenUtils.dpToPx(18)
            );
            layoutParams.rightMargin = ScreenUtils.dpToPx(4);
            textView.setLayoutParams(layoutParams);
            availableWidth -= UIUtils.dip2px(34);
            promoContainer.addView(textView);
            count++;
        }
        if (item.is_deal.equals("1")) {
            if (availableWidth >= UIUtils.dip2px(34)) {
                TextView textView = createPromotionView("特卖");
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                        ScreenUtils.dpToPx(30), ScreenUtils.dpToPx(18)
                );
                layoutParams.rightMargin = ScreenUtils.dpToPx(4);
                textView.setLayoutParams(layoutParams);
                availableWidth -= UIUtils.dip2px(34);
                promoContainer.addView(textView);
                count++;
            }
        }


        List<PromoteSaleText> promoteSaleTextList = item.promoteSale.getSaleTexts();
        final int listSize = promoteSaleTextList == null ? 0 : promoteSaleTextList.size();

        for (int i = 0; i < listSize; i++) {
            String kjText = promoteSaleTextList.get(i).getSimple_name();
            if (!TextUtils.isEmpty(kjText)) {
                if (availableWidth >= UIUtils.dip2px(22)) {
                    TextView textView = createPromotionView(kjText);
                    LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                            ScreenUtils.dpToPx(18), ScreenUtils.dpToPx(18)
                    );
                    layoutParams.rightMargin = ScreenUtils.dpToPx(4);
                    textView.setLayoutParams(layoutParams);
                    availableWidth -= UIUtils.dip2px(22);
                    promoContainer.addView(textView);
                    count++;
                } else {
                    break;
                }
            }

            if (count == 3) {
                break;
            }
        }


        // An empty market price or "-1" hides the view.
        if (!TextUtils.isEmpty(item.market_price) &&
                !item.market_price.equals("-1")) {
            market_price.setText("¥" + item.market_price);
            // The text is measured with the view's own paint plus 1dp of slack, and the price
            // shows only when the leftover width is strictly larger; a 60px text needs more than
            // 63px at density 3.
            float market_price_width = market_price.getPaint().measureText(market_price.getText().toString());
            market_price_width = market_price_width + UIUtils.dip2px(1);
            if (availableWidth > market_price_width) {
                // setFlags replaces the flag set with strike-through alone, so anti-aliasing is
                // switched back on in the next call.
                market_price.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
                market_price.getPaint().setAntiAlias(true);
                market_price.setVisibility(View.VISIBLE);
            } else {
                market_price.setVisibility(View.GONE);
            }
        } else {
            market_price.setVisibility(View.GONE);
        }
    }

    /**
     * Returns whether the cart button ended up visible. Wish-status items show it with the wish
     * drawable unless sell_form is 0, 1 or 2; on-sale items always show it with the cart drawable;
     * any other status, null included, hides it and shows the sold-out label.
     */
    public boolean setAddCarStatus(int sell_form,String status,UnableQuickClickTextView add_car,TextView sold_out){
        boolean showAddCar=false;
        // Hiding first gives every branch a known starting state.
        add_car.setVisibility(View.GONE);
        if (GOODS_STATUS.WISH.getTypeText().equals(status)) {
            switch (sell_form) {
                case 0:
                case 1:
                case 2:
                    showAddCar=false;
                    add_car.setVisibility(View.GONE);
                    break;
                default:
                    showAddCar=true;
                    add_car.setVisibility(View.VISIBLE);
                    break;
            }
            sold_out.setVisibility(View.GONE);
            add_car.setBackgroundDrawable(itemView.getContext().getResources().getDrawable(R.drawable.add_wish));
        }else if (GOODS_STATUS.ONSELL.getTypeText().equals(status)){
            showAddCar=true;
            sold_out.setVisibility(View.GONE);
            add_car.setVisibility(View.VISIBLE);
            add_car.setBackgroundDrawable(itemView.getContext().getResources().getDrawable(R.drawable.add_shopcar));
        }else {
            showAddCar=false;
            sold_out.setVisibility(View.VISIBLE);
            add_car.setVisibility(View.GONE);
            add_car.setBackgroundDrawable(itemView.getContext().getResources().getDrawable(R.drawable.add_shopcar));
        }
        return showAddCar;
    }

    /**
     * Fills the two bottom text views from product_desc and time_desc. When isYqt is true the
     * texts stay in separate views; otherwise they are joined into the left view as "product |
     * time", or whichever one is present.
     */
    public void setBuyNumDesc(ActiveDealsEntity item, boolean isSingle,TextView bottom_hole_left,
                                 TextView bottom_hole_right, int availableWidth){
        String product_desc = item.product_desc;
        String time_desc = item.time_desc;
        bottom_hole_left.setText("");
        bottom_hole_right.setText("");
        if (item.getSell_form().isYqt()) {
            if (!TextUtils.isEmpty(product_desc)) {
                bottom_hole_left.setText(product_desc);
            } else {
                bottom_hole_left.setText("");
            }
            if (!TextUtils.isEmpty(time_desc)) {
                // The " | " separator goes before the time text only in the single layout and only
                // when product text precedes it.
                if (isSingle && !TextUtils.isEmpty(product_desc)) {
                    bottom_hole_right.setText(" | " + time_desc);
                } else {
                    bottom_hole_right.setText(time_desc);
                }
            } else {
                bottom_hole_right.setText("");

            }

            float right_width = bottom_hole_right.getPaint().measureText(bottom_hole_right.getText().toString());
            float left_width = bottom_hole_left.getPaint().measureText(bottom_hole_left.getText().toString());
            // The right text is shown only when the width left after it still fits the left text:
            // with availableWidth 300, a 120px right text and a 200px left text, 180 is less than
            // 200, so the right view is hidden.
            if ((int) (availableWidth - right_width) >= left_width) {
                bottom_hole_right.setVisibility(View.VISIBLE);
            } else {
                bottom_hole_right.setVisibility(View.GONE);
            }
        } else {
            // This branch writes only the left view; the right view was cleared above, but its
            // visibility stays as it was.
            StringBuilder holeInfo = new StringBuilder();
            if (!TextUtils.isEmpty(product_desc)) {
                holeInfo.append(product_desc);
                if (!TextUtils.isEmpty(time_desc)) {
                    holeInfo.append(" | ");
                    holeInfo.append(time_desc);
                }

            } else if (!TextUtils.isEmpty(time_desc)) {
                holeInfo.append(time_desc);
            }
            bottom_hole_left.setText(holeInfo.toString());

        }
    }

    public TextView createPromotionView(String val) {
        // Inflating with a null parent drops the root layout params from the XML, which is why
        // each caller sets its own LinearLayout params.
        TextView textView = (TextView) LayoutInflater.from(itemView.getContext()).inflate(R.layout.ls_layout_promotion_rule, null);
        textView.setText(val);
        return textView;
    }
}
