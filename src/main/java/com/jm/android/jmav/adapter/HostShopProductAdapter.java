/*
 * Shows the host shop list in two row layouts, product rows and cash-coupon rows, chosen by each
 * item's type string. Product rows show a colored title, the market and current prices, a sell
 * status and a push button. Tapping push marks the item pushed on the model at once, sends a
 * one-item recommend request, and puts the old flag back if the request errors or fails. Coupon
 * rows open a coupon dialog and refresh their count text after it succeeds. The panel given to the
 * constructor supplies the search dialog, the push-limit check and the recommend tab.
 */
package com.jm.android.jmav.adapter;

import android.support.v4.content.ContextCompat;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.imageloadercompact.CompactImageView;
import com.android.imageloadercompact.ImageLoader2;
import com.jm.android.jmav.apis.SocialLiveApi;
import com.jm.android.jmav.core.JavLogger;
import com.jm.android.jmav.core.VideoMemberRegistry;
import com.jm.android.jmav.dialog.CashCouponDialog;
import com.jm.android.jmav.dialog.SearchDialog;
import com.jm.android.jmav.dialog.XingDianShopRecommendPanel;
import com.jm.android.jmav.entity.HostShopProductRsp;
import com.jm.android.jmav.entity.RecommendReq;
import com.jm.android.jmav.social.RspRequestListener;
import com.jm.android.selrelor.R;
import com.jm.android.selrelor.statistics.Statistics;
import com.jm.android.jumeisdk.entity.BaseRsp;
import com.jm.android.jumeisdk.newrequest.JMNewError;
import com.jm.android.jumeisdk.newrequest.RequestResult;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

public class HostShopProductAdapter extends BaseListAdapter2<HostShopProductRsp.ProductItem> {

    /**
     * Log tag used only by the debug lines in the recommend callbacks.
     */
    static final String TAG = HostShopProductAdapter.class.getSimpleName();
    /**
     * Read once from the panel in the constructor; it gives the host context for inflating rows,
     * the context for image loading and the room id for events, and it is dismissed after a
     * successful push.
     */
    SearchDialog dialog;
    /**
     * The caller's list reference, held as is; getList returns it and getItemViewType reads the
     * item type from it.
     */
    private List<HostShopProductRsp.ProductItem> products;
    /**
     * The panel is asked whether another push is allowed, and its recommend tab text is read after
     * a push succeeds.
     */
    XingDianShopRecommendPanel holder;

    public HostShopProductAdapter(XingDianShopRecommendPanel xingDianHostRecomHolder, List<HostShopProductRsp.ProductItem> productItems) {
        holder = xingDianHostRecomHolder;
        dialog = xingDianHostRecomHolder.dialog;
        products = productItems;
    }

    @Override
    public List<HostShopProductRsp.ProductItem> getList() {
        return products;
    }

    /**
     * Must cover every value getItemViewType returns (0 and 1), because ListView requires each
     * view type to be below this count.
     */
    @Override
    public int getViewTypeCount() {
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        final String type = products.get(position).type;
        // equals is called on the literal, so a null type is allowed. Example: "cashCoupon" gives
        // 1, while "product", null or any other string gives 0.
        return "cashCoupon".equals(type) ? 1 : "product".equals(type) ? 0 : 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final HostShopProductRsp.ProductItem productItem = getItem(position);
        final int itemViewType = getItemViewType(position);
        // Inflation happens only when ListView offers no recycled row; a recycled row comes from
        // the same view type, so its layout already matches.
        if (null == convertView) {
            switch (itemViewType) {
                case 0:
                    convertView = View.inflate(dialog.getHostContext(), R.layout.xingdian_host_shop_item, null);
                    break;
                case 1:
                    convertView = View.inflate(dialog.getHostContext(), R.layout.xingdian_host_cash_coupons_item, null);
                    break;
            }

        }

        // Binding runs on every call, recycled rows included, so each bind method must set every
        // view it uses again.
        if (itemViewType == 1) {
            bindCashCouponView(productItem, convertView);
        } else {
            bindProductView(productItem, convertView);
        }

        return convertView;
    }

    private void bindProductView(final HostShopProductRsp.ProductItem productItem, View convertView) {
        // Views come from getViewByHolder in the base adapter; every one is set again below so no
        // value is left over from a recycled item.
        final CompactImageView imageProduct = getViewByHolder(convertView, R.id.image_product);
        final TextView textProductName = getViewByHolder(convertView, R.id.text_product_name);
        final TextView textProductPrice = getViewByHolder(convertView, R.id.text_product_price);
        final TextView addedCarNum = getViewByHolder(convertView, R.id.text_buy_num);
        final TextView tvSellStatus = getViewByHolder(convertView, R.id.text_product_status);
        final ImageView iconDivide = getViewByHolder(convertView, R.id.icon_divide);
        TextView tvOriginalPrice = getViewByHolder(convertView, R.id.text_product_origin_price);
        // The divide icon shows only when divideFlag is "1". An empty icon URL loads the bundled
        // drawable; otherwise the remote icon loads, with the same drawable used if that load
        // fails.
        if (TextUtils.equals(productItem.divideFlag, "1")) {
            iconDivide.setVisibility(View.VISIBLE);
            if (TextUtils.isEmpty(productItem.divideIcon)) {
                Picasso.with(dialog.getContext()).load(com.selrelor.web.R.drawable.icon_divide).into(iconDivide);
            } else {
                Picasso.with(dialog.getContext()).load(productItem.divideIcon).error(com.selrelor.web.R.drawable.icon_divide).into(iconDivide);
            }
        } else {
            iconDivide.setVisibility(View.GONE);
        }
        final TextView textRecomm = getViewByHolder(convertView, R.id.text_recomm);

        // The URL stays empty when the item has no image, and setImageResource(0) then clears any
        // picture left from a recycled row.
        String imgUrl = "";
        if (null != productItem.image) {
            imgUrl = BaseRsp.parseImageJson(productItem.image.toJSONString());
        }
        if (!TextUtils.isEmpty(imgUrl)) {
            ImageLoader2.getInstance().displayImage(imgUrl, imageProduct);
        } else {
            imageProduct.setImageResource(0);
        }
        // The title is the optional product flag in a fixed color, then the divide label in the
        // color resource, then the name. Example: flag "HOT", divide shown with an empty
        // divideLabel and name "Lipstick" give "HOT" + default label + "Lipstick".
        final SpannableStringBuilder builder = new SpannableStringBuilder();
        if (!TextUtils.isEmpty(productItem.productFlag)) {
            builder.append(colorText(productItem.productFlag, 0xfffc5c6c));
        }
        // Checks the visibility set just above instead of reading divideFlag again, so the title
        // label and the icon always agree.
        if (iconDivide.getVisibility() == View.VISIBLE) {
            // Default label, replaced when the item has its own divideLabel.
            String s = "[\u5206\u6210]";
            if (!TextUtils.isEmpty(productItem.divideLabel)) {
                s = productItem.divideLabel;
            }
            builder.append(colorText(s, ContextCompat.getColor(dialog.getContext(), R.color.color_fe4070)));
        }
        if (!TextUtils.isEmpty(productItem.name)) {
            builder.append(productItem.name);
        }
        textProductName.setText(builder);
        // The market price gets the yen sign and is drawn struck through; an empty market price
        // leaves the line empty.
        String originalPrice = "";
        if (!TextUtils.isEmpty(productItem.marketPrice)) {
            originalPrice = "¥ " + productItem.marketPrice;
        }
        cn.iwgang.simplifyspan.SimplifySpanBuild simplifySpanBuild = new cn.iwgang.simplifyspan.SimplifySpanBuild(dialog.getContext(), tvOriginalPrice);
        simplifySpanBuild.appendSpecialUnit(new cn.iwgang.simplifyspan.unit.SpecialTextUnit(originalPrice).showStrikeThrough());
        tvOriginalPrice.setText(simplifySpanBuild.build());
        // The sold-out status shows only when sellable is "0" and the cart type is not
        // "VirtualFilm".
        tvSellStatus.setVisibility("0".equals(productItem.sellable) && !"VirtualFilm".equals(productItem.cartType) ? View.VISIBLE : View.GONE);
        textProductPrice.setText(TextUtils.isEmpty(productItem.price) ? "" : "¥ " + productItem.price);
        addedCarNum.setText(productItem.addCartNumberFormat);
        // An isRecomment of "1" picks the pushed label and its color; any other value, null
        // included, picks the push label.
        textRecomm.setText("1".equals(productItem.isRecomment) ? "已推送" : "推送");
        textRecomm.setTextColor("1".equals(productItem.isRecomment) ? 0xffe0e0e0 : 0xff666666);

        // A new listener is set on each bind, replacing the one left from the previous item on a
        // recycled row.
        textRecomm.setOnClickListener(new View.OnClickListener() {
            // The flag value from before the tap, kept per listener so the request callbacks can
            // restore it.
            private String lastRecomment;

            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                // The limit check comes first; when it refuses, only a toast shows and no request
                // or event is sent.
                if (!holder.canAddRecommend()) {
                    Toast.makeText(v.getContext(), "最多只能推送100件商品", Toast.LENGTH_SHORT).show();

                } else {
                    // 添加商品到推送列表，再调用推送接口
                    if (!"1".equals(productItem.isRecomment)) {
                        // The item is marked as pushed before the request goes out. Further taps
                        // on it then send nothing more unless the request fails.
                        lastRecomment = productItem.isRecomment;
                        productItem.isRecomment = "1";
                        recommendProduct(textRecomm, productItem);
                        // The event goes out after the request starts, with room id, viewer user
                        // id, sku and product id packed in one query-style string.
                        Statistics.sendEagleEyeEvent("c_event_button_promote_deal", "c_page_anchor_live", System.currentTimeMillis(), String.format("room_id=%s&uid=%s&sku=%s&product=%s", dialog.roomId, VideoMemberRegistry.peerMemberInfo.getUserId(), productItem.sku, productItem.productId), "");
                    }

                }
                NBSActionInstrumentation.onClickEventExit();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }

            // Wraps the single item into a one-entry request list through
            // convertHostShopReq2RecommendReq.
            private void recommendProduct(final TextView textRecomm, final HostShopProductRsp.ProductItem productItem) {
                final List<RecommendReq.ProductsReqEntity> productIds = new ArrayList<>();
                productIds.add(RecommendReq.convertHostShopReq2RecommendReq(productItem));
                SocialLiveApi.getRecommendedProducts(new RspRequestListener() {
                    @Override
                    public void onError(JMNewError error) {
                        super.onError(error);
                        JavLogger.debug(TAG, "recommendProduct onError");
                        // Only the model flag is restored; the button text was never changed on
                        // tap, so it still reads as not pushed and a new tap can retry.
                        productItem.isRecomment = lastRecomment;
                    }

                    @Override
                    public void onFailed(RequestResult data) {
                        JavLogger.debug(TAG, "recommendProduct onFailed");
                        // Same restore as onError, done before the base handler runs.
                        productItem.isRecomment = lastRecomment;
                        super.onFailed(data);
                    }

                    @Override
                    public void onSuccess(RequestResult data) {
                        super.onSuccess(data);
                        JavLogger.debug(TAG, "recommendProduct onSuccess");
                        // Only success changes the button: pushed label, its color and the pushed
                        // background.
                        textRecomm.setText("已推送");
                        textRecomm.setTextColor(0xffe0e0e0);
                        textRecomm.setBackgroundResource(R.drawable.xingdian_search_item_recomm_bg);

                        // The tab text is read before the dialog is dismissed and passed to
                        // parseNumber as a String.
                        final CharSequence text = holder.recommendTab.getText();
                        if (null != dialog) {
                            dialog.dismiss();
                        }

                        parseNumber((String) text);
                    }
                }, productIds);
            }

        });
    }

    /**
     * Removes every non-digit and parses what is left. Example: "Pushed (12)" becomes "12" and
     * gives 12; null or empty text gives 0; text with no digits leaves "" and the parse error is
     * logged, giving 0; a number past the int range also gives 0; digits of separate numbers join,
     * so "3 of 12" gives 312.
     */
    int parseNumber(String text) {
        int result = 0;
        if (!TextUtils.isEmpty(text)) {
            Pattern p = Pattern.compile("[^0-9]");
            String s = p.matcher(text).replaceAll("");
            try {
                result = Integer.parseInt(s);
            } catch (NumberFormatException e) {
                JavLogger.error("tory", "getNumber()..." + e);
            }
        }
        return result;
    }

    /**
     * The span covers the whole string with exclusive bounds, so text appended after it in a
     * builder keeps its own color.
     */
    private SpannableString colorText(String str, int color) {
        final SpannableString spannable = new SpannableString(str);
        spannable.setSpan(new ForegroundColorSpan(color), 0, spannable.length(),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spannable;
    }

    /**
     * Fills a coupon row with denomination, description, use scope and total count, and tags the
     * count view with the item so the async success callback can tell whether the row still shows
     * it.
     */
    private void bindCashCouponView(final HostShopProductRsp.ProductItem productItem, final View convertView) {
        TextView cashNumTv = getViewByHolder(convertView, R.id.cash_num_text);
        TextView cashNameTv = getViewByHolder(convertView, R.id.cash_name_text);
        TextView addedCarNumTv = getViewByHolder(convertView, R.id.text_buy_num);
        final TextView couponsNumTv = getViewByHolder(convertView, R.id.coupons_num_text);
        TextView textRecomm = getViewByHolder(convertView, R.id.text_recomm);
        cashNumTv.setText(productItem.denominationFmt);
        cashNameTv.setText(productItem.denominationDesc);
        addedCarNumTv.setText(productItem.useScopeDesc);
        // %s prints totalAmount as given, so a null amount shows as "null".
        couponsNumTv.setText(String.format("共有%s张", productItem.totalAmount));
        couponsNumTv.setTag(productItem);
        textRecomm.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                // The local name shadows the field, which is why the host context is read through
                // HostShopProductAdapter.this.dialog.
                CashCouponDialog dialog = new CashCouponDialog(HostShopProductAdapter.this.dialog.getHostContext(), productItem, new CashCouponDialog.CashCouponListener() {
                    @Override
                    public void onFailure() {
                    }

                    @Override
                    public void onSuccess() {
                        // The row may have been recycled for another item while the dialog was
                        // open; the tag check updates only a row still bound to this item, reading
                        // totalAmount again at that moment.
                        if (productItem.equals(couponsNumTv.getTag())) {
                            couponsNumTv.setText(String.format("共有%s张", productItem.totalAmount));
                        }
                    }
                });
                dialog.show();
                NBSActionInstrumentation.onClickEventExit();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

}
