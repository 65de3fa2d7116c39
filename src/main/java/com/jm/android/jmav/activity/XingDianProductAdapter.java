/*
 * Renders product entries from a search response as rows under a header, using the holder type
 * that HostXingDianActivity defines. The header base class calls createContentViewHolder,
 * getContentCount and bindContentViewHolder. Binding casts each list element to a ProductItem and
 * fills in the image, corner badge, price, buyer count, a styled title and an add control. Each
 * bind also replaces the row's click listener, which opens the item's URL scheme.
 */
package com.jm.android.jmav.activity;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;

import com.alibaba.fastjson.util.JMUtil;
import com.jm.android.jmav.entity.XingDianSearchDataRsp;
import com.jm.android.selrelor.R;
import com.jm.android.selrelor.tools.DensityUtils;
import com.jm.android.selrelor.tools.URLSchemeEngine;
import com.selrelor.list.view.MixTextView;
import com.squareup.picasso.Picasso;

import java.util.List;

public class XingDianProductAdapter extends HeaderRecyclerAdapter{

    Context context2;
    List items;

    public XingDianProductAdapter(Context context, int headerHeight, List items) {
        super(context, headerHeight);
        this.context2 = context;
        this.items = items;
    }

    @Override
    public RecyclerView.ViewHolder createContentViewHolder(ViewGroup parent, int viewType) {
        return createItemViewHolder(parent, viewType);
    }

    @Override
    public void bindContentViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindItemView((HostXingDianActivity.ProductViewHolder) holder, position);
    }

    @Override
    public int getContentCount() {
        return items == null ? 0 : items.size();
    }

    /**
     * 星店详情里面产品item
     */
    public HostXingDianActivity.ProductViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        View itemView = View.inflate(context2, R.layout.layout_xingdian_recycleview_product_item,
                null);
        HostXingDianActivity.ProductViewHolder eih = new HostXingDianActivity.ProductViewHolder(itemView);

        return eih;
    }

    public void bindItemView(HostXingDianActivity.ProductViewHolder holder, int position) {
        // Every element must be a ProductItem; any other type throws ClassCastException here.
        final XingDianSearchDataRsp.ProductItem entry = (XingDianSearchDataRsp.ProductItem) items.get(position);
        // A new listener is set on every bind, so a recycled row opens the URL of the entry it
        // shows now, not the one it showed before.
        holder.rootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                URLSchemeEngine.openScheme(context2,entry.url_schema);
            }
        });
        String imageListUrl =null;
        // The URL comes from the single image passed through JMUtil.parseImageJson; without a
        // single image it stays null and the picture is hidden.
        if(entry.image_url_set != null && entry.image_url_set.single !=null) {
            imageListUrl = JMUtil.parseImageJson(entry.image_url_set.single.url,true );
        }
        if (imageListUrl!=null && !TextUtils.isEmpty(imageListUrl)) {
            holder.productImage.setVisibility(View.VISIBLE);
            Picasso.with(context2).load(imageListUrl).into(holder.productImage);
        }else {
            // INVISIBLE keeps the image's space, so rows with and without pictures keep the same
            // layout.
            holder.productImage.setVisibility(View.INVISIBLE);
        }
        // Only "1", in any case, shows the badge; null or any other value hides it, and calling
        // equalsIgnoreCase on the literal needs no null check.
        if ("1".equalsIgnoreCase(entry.divideFlag)) {//分成标
            holder.cornerImage.setVisibility(View.VISIBLE);
        } else {
            holder.cornerImage.setVisibility(View.INVISIBLE);
        }
        if(!TextUtils.isEmpty(entry.selrelor_price)) {
            holder.priceText.setVisibility(View.VISIBLE);
            holder.priceText.setText("¥" + entry.selrelor_price);
        }else {
            // GONE frees the price's space when no price is given.
            holder.priceText.setVisibility(View.GONE);
        }
        if(entry.buyer_number>0) {
            holder.buyerText.setVisibility(View.VISIBLE);
            // Above 10000 the count is shown in units of ten thousand with one decimal: 123456
            // gives 12.3456, times 10 is 123.456, which rounds to 123, and dividing by 10 gives
            // 12.3. Exactly 10000 uses the plain branch.
            if (entry.buyer_number>10000) {
                float count = (float)entry.buyer_number/10000;
                float count_new = (float)Math.round(count*10)/10;
                holder.buyerText.setText(count_new+"万人购买");

            }else {
                holder.buyerText.setText(entry.buyer_number+"人购买");
            }
        }else {
            holder.buyerText.setVisibility(View.GONE);
        }
        // Empty defaults keep the concatenation and the span offsets valid when a part is missing;
        // a missing part just gives an empty span range.
        String prefixTitle = "";//前缀文字描述，授权
        String divideStr= "";//返利文字描述
        String suffixStr= "";//预售 or 现货
        if(entry.name_tag!=null &&!TextUtils.isEmpty(entry.name_tag.authorization)) {
            prefixTitle = entry.name_tag.authorization;
        }
        if(!TextUtils.isEmpty(entry.divideLabel)) {
            divideStr = entry.divideLabel;
        }
        if(entry.name_tag!=null &&!TextUtils.isEmpty(entry.name_tag.pre_or_presale)) {
            suffixStr = entry.name_tag.pre_or_presale;
        }
        // Spans are placed by length. With a prefix of 2 chars, a label of 3 and a suffix of 2,
        // the ranges are 0–2, 2–5 and 5–7, and the plain name starts at 7.
        String fullString = prefixTitle + divideStr + suffixStr + entry.name;
        SpannableString spannableName = new SpannableString(fullString);
        //前缀文字控制
        spannableName.setSpan(new AbsoluteSizeSpan(DensityUtils.spToPx(9.0f)), 0,
                prefixTitle.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // The prefix range also carries a MixTextView tag span. Its offsets are set after it is
        // attached, through the same object the string holds.
        MixTextView.TagImageSpan tagAuth = new MixTextView.TagImageSpan(0, DensityUtils.dpToPx(2.0f));
        spannableName.setSpan(tagAuth, 0, prefixTitle.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        tagAuth.setOffsetY(DensityUtils.dpToPx(-2.0f));
        tagAuth.setOffsetX(DensityUtils.dpToPx(0.0f));


        //返利文字颜色
        spannableName.setSpan(new ForegroundColorSpan(Color.parseColor("#fe4070")), prefixTitle.length(), prefixTitle.length()+divideStr.length(),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        //预售or现货颜色
        spannableName.setSpan(new ForegroundColorSpan(Color.parseColor("#fe4070")), prefixTitle.length()+divideStr.length(), prefixTitle.length()+divideStr.length()+suffixStr.length(),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        holder.nameText.setText(spannableName);

        //添加
        if (!"yqt".equalsIgnoreCase(entry.selling_forms)) {
            holder.functionText.setVisibility(View.VISIBLE);
            holder.functionText.setText(entry.isAdded?"已添加":"添加");
            holder.functionText.setTextColor(entry.isAdded?Color.parseColor("#d1d1d1"):Color.parseColor("#666666"));
        } else {
            holder.functionText.setVisibility(View.INVISIBLE);
        }
    }

}
