/*
 * Lists shop products inside the recommend panel, each row with an image, a name, prices and a
 * push button. Rows reuse recycled views, and bindView resets the parts that vary per product.
 * Pressing push first asks the panel whether more products can be added, then sends that one
 * product through the recommend API. On success the button is marked as pushed, the search dialog
 * is dismissed and the panel's recommend tab text is parsed as a number. The panel and its dialog
 * are captured once at construction and shared by every row.
 */
package com.jm.android.jmav.adapter;

import android.support.v4.content.ContextCompat;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.util.JMUtil;
import com.android.imageloadercompact.CompactImageView;
import com.android.imageloadercompact.ImageLoader2;
import com.jm.android.jmav.core.JavLogger;
import com.jm.android.jmav.dialog.SearchDialog;
import com.jm.android.jmav.dialog.XingDianShopRecommendPanel;
import com.jm.android.jmav.apis.SocialLiveApi;
import com.jm.android.jmav.entity.RecommendReq;
import com.jm.android.jmav.entity.XingDianSearchDataRsp;
import com.jm.android.jmav.social.RspRequestListener;
import com.jm.android.selrelor.R;
import com.jm.android.jumeisdk.newrequest.JMNewError;
import com.jm.android.jumeisdk.newrequest.RequestResult;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class XingDianHostShopAdapter extends BaseListAdapter2<XingDianSearchDataRsp.ProductItem> {

    private static final String TAG = XingDianHostShopAdapter.class.getSimpleName();

    /**
     * Source of the push limit check and the recommend tab; its dialog is taken at construction,
     * so the panel must already have one, because getView uses it without a null check.
     */
    private XingDianShopRecommendPanel holder;

    private SearchDialog dialog;

    /**
     * The same list object the caller passed in, not a copy, so changes to it show up through
     * getList.
     */
    private List<XingDianSearchDataRsp.ProductItem> productItems;

    public XingDianHostShopAdapter(XingDianShopRecommendPanel xingDianHostRecomHolder, List<XingDianSearchDataRsp.ProductItem> productItems) {
        super();
        this.holder = xingDianHostRecomHolder;
        this.dialog = xingDianHostRecomHolder.getDialog();
        this.productItems = productItems;
    }

    public int getViewTypeCount() {
        return 2;
    }

    @Override
    public List<XingDianSearchDataRsp.ProductItem> getList() {
        return productItems;
    }

    /**
     * A row is inflated with the dialog's host context only when no recycled view is given;
     * otherwise the old row is rebound in place.
     */
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final XingDianSearchDataRsp.ProductItem productItem = getItem(position);

        getItemViewType(position);

        if (convertView == null) {
            convertView = View.inflate(dialog.getHostContext(), R.layout.xingdian_host_shop_item, null);
        }

        bindView(productItem, convertView);

        return convertView;
    }

    /**
     * The divide icon, product image and sold-out label are set on both branches, so a recycled
     * row does not keep a previous product's state.
     */
    private void bindView(final XingDianSearchDataRsp.ProductItem productItem, View convertView) {
        final CompactImageView imageProduct = (CompactImageView) getViewByHolder(convertView, R.id.image_product);
        TextView textProductName = (TextView) getViewByHolder(convertView, R.id.text_product_name);
        TextView textProductPrice = (TextView) getViewByHolder(convertView, R.id.text_product_price);
        TextView addedCarNum = (TextView) getViewByHolder(convertView, R.id.text_buy_num);
        ImageView iconDivide = (ImageView) getViewByHolder(convertView, R.id.icon_divide);
        TextView tvOriginalPrice = (TextView) getViewByHolder(convertView, R.id.text_product_origin_price);
        TextView tvSellStatus = (TextView) getViewByHolder(convertView, R.id.text_product_status);
        //分成标识
        if (TextUtils.equals(productItem.divideFlag, "1")) {
            iconDivide.setVisibility(View.VISIBLE);
            Picasso.with(dialog.getContext()).load(com.selrelor.web.R.drawable.icon_divide).error(com.selrelor.web.R.drawable.icon_divide).into(iconDivide);
        } else {
            iconDivide.setVisibility(View.GONE);
        }
        final TextView textRecomm = (TextView) getViewByHolder(convertView, R.id.text_recomm);
        // The image is loaded only when the single image URL parses to a non-empty string.
        // Otherwise the image view is cleared.
        if (productItem.image_url_set != null && productItem.image_url_set.single != null && !TextUtils.isEmpty(JMUtil.parseImageJson(productItem.image_url_set.single.url, true))) {
            String imgUrl = JMUtil.parseImageJson(productItem.image_url_set.single.url, true);
            if (!TextUtils.isEmpty(imgUrl)) {
                ImageLoader2.getInstance().displayImage(imgUrl, imageProduct);
            } else {
                imageProduct.setImageResource(0);
            }
        } else {
            imageProduct.setImageResource(0);
        }
        //售罄状态
        tvSellStatus.setVisibility(("soldout".equals(productItem.status)) ? View.VISIBLE : View.GONE);
        SpannableStringBuilder builder = new SpannableStringBuilder();
        // Example: a flagged product with no label and the name "Lipstick" gets the default
        // bracketed label in the accent colour followed by "Lipstick". An unflagged product gets
        // the name alone.
        if (iconDivide.getVisibility() == View.VISIBLE) {
            //商品未给出标签时使用默认标签
            String divideLabel = "[分成]";
            if (!TextUtils.isEmpty(productItem.divideLabel)) {
                divideLabel = productItem.divideLabel;
            }
            builder.append(buildColorText(divideLabel, ContextCompat.getColor(dialog.getContext(), R.color.color_fe4070)));
        }
        if (!TextUtils.isEmpty(productItem.name)) {
            builder.append(productItem.name);
        }
        //市场价
        String originalPrice;
        // An empty market price still goes through the strike-through builder as an empty string,
        // which replaces the old text; "99" becomes "¥ 99" struck through.
        if (TextUtils.isEmpty(productItem.market_price)) {
            originalPrice = "";
        } else {
            originalPrice = "¥ " + productItem.market_price;
        }
        cn.iwgang.simplifyspan.SimplifySpanBuild simplifySpanBuild = new cn.iwgang.simplifyspan.SimplifySpanBuild(dialog.getContext(), tvOriginalPrice);
        cn.iwgang.simplifyspan.unit.SpecialTextUnit markDeleteLIne = new cn.iwgang.simplifyspan.unit.SpecialTextUnit(originalPrice);
        simplifySpanBuild.appendSpecialUnit(markDeleteLIne.showStrikeThrough());
        tvOriginalPrice.setText(simplifySpanBuild.build());

        textProductName.setText(builder);

        //现价
        textProductPrice.setText(TextUtils.isEmpty(productItem.selrelor_price) ? "" : "¥ " + productItem.selrelor_price);
        // INVISIBLE hides the cart count but keeps its space in the row.
        addedCarNum.setVisibility(View.INVISIBLE);

        // The label is reset to the unpushed text on every bind, since a recycled row may still
        // show another product's pushed text.
        textRecomm.setText("推送");

        textRecomm.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View view) {
                NBSActionInstrumentation.onClickEventEnter(view, this);
                // The panel's limit check comes first; at the limit only a toast is shown and no
                // request is sent.
                if (!holder.canAddRecommend()) {
                    Toast.makeText(view.getContext(), "最多只能推送100件商品", Toast.LENGTH_SHORT).show();
                } else {
                    sendRecommend(textRecomm, productItem);
                }
                NBSActionInstrumentation.onClickEventExit();
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }

            private void sendRecommend(final TextView textRecomm, XingDianSearchDataRsp.ProductItem productItem) {
                // The request always carries a one-item list built from this row's product.
                List<RecommendReq.ProductsReqEntity> productsReqEntities = new ArrayList<>();
                productsReqEntities.add(RecommendReq.convertHostShopReq2RecommendReq(productItem));
                SocialLiveApi.getRecommendedProducts(new RspRequestListener() {
                    @Override
                    public void onError(JMNewError error) {
                        super.onError(error);
                        JavLogger.debug(TAG, "recommendProduct onError");
                    }

                    @Override
                    public void onFailed(RequestResult data) {
                        JavLogger.debug(TAG, "recommendProduct onFailed");
                        super.onFailed(data);
                    }

                    @Override
                    public void onSuccess(RequestResult data) {
                        super.onSuccess(data);
                        JavLogger.debug(TAG, "recommendProduct onSuccess");

                        textRecomm.setText("已推送");
                        textRecomm.setTextColor(0xffe0e0e0);
                        textRecomm.setBackgroundResource(R.drawable.xingdian_search_item_recomm_bg);
                        // The recommend tab text is read after success and handed to parseNumber;
                        // the dialog is dismissed only when it is not null.
                        CharSequence text = holder.recommendTab.getText();
                        if (dialog != null) {
                            dialog.dismiss();
                        }
                        parseNumber((String) text);
                    }

                }, productsReqEntities);
            }
        });

    }

    /**
     * 获取字符串中的有效数字
     */
    private int parseNumber(String s) {
        // Every non-digit is removed and the rest is parsed, so digits from separate places join:
        // "Tab(12)" gives 12 and "a1b2" also gives 12. Null or empty input returns 0. Input with
        // no digits, or a digit run too long for an int, throws NumberFormatException, which is
        // logged and also returns 0.
        int ret = 0;
        if (!TextUtils.isEmpty(s)) {
            Pattern p = Pattern.compile("[^0-9]");
            Matcher m = p.matcher(s);
            String resultsub = m.replaceAll("");
            try {
                ret = Integer.parseInt(resultsub);
            } catch (NumberFormatException nfe) {
                JavLogger.error("rowan", "getNumber()..." + nfe);
            }
        }
        return ret;
    }

    private SpannableString buildColorText(String text, int color) {
        // The colour span covers exactly this text, and with EXCLUSIVE_EXCLUSIVE the product name
        // appended after it is not coloured.
        SpannableString spannable = new SpannableString(text);
        spannable.setSpan(new ForegroundColorSpan(color), 0, spannable.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spannable;
    }
}
