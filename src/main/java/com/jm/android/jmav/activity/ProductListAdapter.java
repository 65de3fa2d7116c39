/*
 * Fills each product row of a header-topped RecyclerView from a list of search-result product
 * items. The header adapter's content hooks route to createProductViewHolder and
 * bindProductViewHolder, which receive content indices already shifted past the header. Binding
 * sets a click handler that opens the item's URL scheme. It then shows or hides the image, divide
 * marker, price, buyer count and add label, and builds a styled name with tag prefixes.
 */
package com.jm.android.jmav.activity;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;

import com.alibaba.fastjson.util.JMUtil;
import com.jm.android.jmav.entity.XingDianSearchDataRsp;
import com.jm.android.selrelor.R;
import com.jm.android.selrelor.tools.URLSchemeEngine;
import com.jm.android.selrelor.tools.ScreenUtils;
import com.jm.android.owl.core.instrument.CrashTracker;
import com.selrelor.list.view.MixTextView;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.squareup.picasso.Picasso;

import java.util.List;

public class ProductListAdapter extends HeaderAdapter{

    /**
     * Raw list whose elements are cast to product items on bind; getContentCount treats null as
     * empty.
     */
    List products;
    Context context2;

    @Override
    public RecyclerView.ViewHolder createContentViewHolder(ViewGroup parent, int viewType) {
        return createProductViewHolder(parent, viewType);
    }

    @Override
    public void bindContentViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindProductViewHolder((HostXingDianActivity.ProductItemHolder) holder, position);
    }

    public ProductListAdapter(Context context, int headerHeight, List products) {
        super(context, headerHeight);
        context2 = context;
        this.products = products;
    }

    @Override
    public int getContentCount() {
        return products == null ? 0 : products.size();
    }

    public HostXingDianActivity.ProductItemHolder createProductViewHolder(ViewGroup parent, int viewType) {
        // Inflated without a parent, so the row root's XML layout parameters are not resolved
        // against the RecyclerView.
        View v = View.inflate(context2, R.layout.layout_xingdian_recycleview_product_item, null);
        return new HostXingDianActivity.ProductItemHolder(v);
    }

    public void bindProductViewHolder(HostXingDianActivity.ProductItemHolder holder, int pos) {
        final XingDianSearchDataRsp.ProductItem entry = (XingDianSearchDataRsp.ProductItem) products.get(pos);
        // The listener captures this row's entry, and the instrumentation enter and exit calls
        // bracket the scheme launch.
        holder.itemLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                CrashTracker.onClick(v);
                URLSchemeEngine.openScheme(context2, entry.url_schema);
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        // Without a usable parsed URL the image is made INVISIBLE rather than GONE, so its slot
        // keeps its space and the row layout stays the same.
        if (entry.image_url_set != null && entry.image_url_set.single!= null && !TextUtils.isEmpty(JMUtil.parseImageJson(entry.image_url_set.single.url, true))) {
            holder.productImage.setVisibility(View.VISIBLE);
            Picasso.with(context2).load(JMUtil.parseImageJson(entry.image_url_set.single.url, true)).into(holder.productImage);
        } else {
            holder.productImage.setVisibility(View.INVISIBLE);
        }

        // The marker shows only for the string "1", ignoring case; calling equalsIgnoreCase on the
        // literal means a null flag simply hides it.
        if ("1".equalsIgnoreCase(entry.divideFlag)) {
            holder.divideFlagView.setVisibility(View.VISIBLE);
        } else {
            holder.divideFlagView.setVisibility(View.INVISIBLE);
        }

        if (!TextUtils.isEmpty(entry.selrelor_price)) {
            holder.priceText.setVisibility(View.VISIBLE);
            holder.priceText.setText("¥" + entry.selrelor_price);
        } else {
            holder.priceText.setVisibility(View.GONE);
        }

        // Example: 12345 buyers gives 1.2345, times 10 is 12.345, rounded to 12, divided back to
        // 1.2, shown as 1.2万人购买; exactly 10000 takes the plain branch and shows 10000人购买.
        if (entry.buyer_number > 0) {
            holder.buyerCountText.setVisibility(View.VISIBLE);
            if (entry.buyer_number > 10000) {
                float f = entry.buyer_number / 10000.0f;
                f = Math.round(f * 10.0f) / 10.0f;
                holder.buyerCountText.setText(f + "万人购买");
            } else {
                holder.buyerCountText.setText(entry.buyer_number + "人购买");
            }

        } else {
            holder.buyerCountText.setVisibility(View.GONE);
        }
        // Empty defaults keep the span offsets below valid when a tag is missing, since an absent
        // tag just yields a zero-length span.
        String authorization = "";
        String divideLabel = "";
        String pre_or_presale = "";

        if (entry.name_tag != null && !TextUtils.isEmpty(entry.name_tag.authorization)) {
            authorization = entry.name_tag.authorization;
        }
        if (!TextUtils.isEmpty(entry.divideLabel)) {
            divideLabel = entry.divideLabel;
        }
        if (entry.name_tag != null && !TextUtils.isEmpty(entry.name_tag.pre_or_presale)) {
            pre_or_presale = entry.name_tag.pre_or_presale;
        }

        // The order of the text is authorization, divide label, presale tag, then name, and every
        // span range below is computed from this order.
        String text = authorization + divideLabel
                + pre_or_presale
                + entry.name;
        SpannableString spannableString = new SpannableString(text);
        // The authorization prefix is drawn at 9sp and also covered by a tag image span shifted
        // 2dp upward.
        AbsoluteSizeSpan ssAuthor = new AbsoluteSizeSpan(ScreenUtils.sp2px(9f));
        spannableString.setSpan(ssAuthor, 0, authorization.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        MixTextView.TagImageSpan dTagImageSpan = new MixTextView.TagImageSpan(0, ScreenUtils.dp2px(2f));
        spannableString.setSpan(dTagImageSpan, 0, authorization.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        dTagImageSpan.setOffsetY(ScreenUtils.dp2px(-2f));
        dTagImageSpan.setOffsetX(ScreenUtils.dp2px(0f));

        // The divide label and the presale tag get the same highlight color over their consecutive
        // ranges.
        ForegroundColorSpan fcsPre = new ForegroundColorSpan(Color.parseColor("#fe4070"));
        spannableString.setSpan(fcsPre, authorization.length(), authorization.length() + divideLabel.length(),
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        ForegroundColorSpan fcs = new ForegroundColorSpan(Color.parseColor("#fe4070"));
        spannableString.setSpan(fcs, authorization.length() + divideLabel.length(),
                authorization.length() + divideLabel.length() + pre_or_presale.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        holder.productName.setText(spannableString);

        // Any selling form other than "yqt" shows the add label, light grey when isAdded and
        // darker otherwise; "yqt" items hide it but keep its space.
        if (!"yqt".equalsIgnoreCase(entry.selling_forms)) {
            holder.addText.setVisibility(View.VISIBLE);
            holder.addText.setText(entry.isAdded ? "已添加" : "添加");
            holder.addText.setTextColor(entry.isAdded ? Color.parseColor("#d1d1d1") : Color.parseColor("#666666"));
        } else {
            holder.addText.setVisibility(View.INVISIBLE);
        }

    }
}
