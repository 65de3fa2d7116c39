/*
 * Binds one product tile in the horizontal recommendation list: a square image and a price with a
 * yuan sign. Tile size and edge margins come from the item's position, which gives the list wider
 * padding at both ends. A tap opens the product's link when it has one and records two click
 * events against the parent post, which arrives as object.
 */
package com.jm.android.selrelor.social.recyclerview.collocation;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jm.android.selrelor.R;
import com.jm.android.selrelor.social.bean.SocialClothesRsp;
import com.jm.android.selrelor.social.utils.ContentTypes;
import com.jm.android.selrelor.statistics.Statistics;
import com.jm.android.selrelor.tools.DensityUtils;
import com.jm.android.selrelor.tools.URLSchemeEngine;
import com.jm.android.selrelor.home.stats.HomeStatisticsParams;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.List;

/**
 * 穿搭商品推荐ViewHolder
 *
 */
public class CollocationRecommendHolder extends CommonViewHolder {

    // 商品图片
    private ImageView image;
    // 商品价格
    private TextView priceText;

    public CollocationRecommendHolder(ViewGroup parent) {
        super(parent, R.layout.item_social_collocation_recommendation);
    }

    @Override
    public void initViews() {
        image = (ImageView) getView(R.id.iv_image);
        priceText = (TextView) getView(R.id.tv_price);
    }

    @Override
    public void hideAll() {
        image.setVisibility(View.GONE);
        priceText.setText("");
        priceText.setVisibility(View.GONE);
    }

    @Override
    public void bindData(BaseViewHolder2 holder, final int position, List<?> datas, final Object object) {
        final SocialClothesRsp.Shows.Products bean = (SocialClothesRsp.Shows.Products) datas.get(position);
        if (bean != null) {
            View itemView = getItemView();
            // Tiles are 82dp square with 8dp left spacing; the first tile gets 12dp on the left
            // and the last gets 12dp on the right. E.g. with three items: 12 left; 8 left; 8 left
            // and 12 right. A single item matches only the first branch, so it gets no right
            // margin.
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(DensityUtils.dpToPx(82), DensityUtils.dpToPx(82));
            layoutParams.leftMargin = DensityUtils.dpToPx(8);
            if (position == 0) {
                layoutParams.leftMargin = DensityUtils.dpToPx(12);
            } else if (position == datas.size() - 1) {
                layoutParams.rightMargin = DensityUtils.dpToPx(12);
            }
            // New params are built on each bind, so margins from a recycled tile at another
            // position do not carry over.
            itemView.setLayoutParams(layoutParams);
            holder.setImageUrl(R.id.iv_image, bean.image);
            holder.setText(R.id.tv_price, "¥" + bean.price);

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    NBSActionInstrumentation.onClickEventEnter(v, this);
                    // object is expected to be the parent post; a null object skips both
                    // statistics events.
                    onProductClick(position, bean, (SocialClothesRsp.Shows) object);
                    NBSActionInstrumentation.onClickEventExit();
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
        }
    }

    private void onProductClick(int position, SocialClothesRsp.Shows.Products bean, SocialClothesRsp.Shows clothes) {
        if (bean == null) {
            return;
        }
        // Unlike the single-product card in CollocationBaseHolder, an empty link here opens
        // nothing, but the statistics still run.
        if (!TextUtils.isEmpty(bean.jm_mall)) {
            // 页面跳转
            URLSchemeEngine.openScheme(mContext, bean.jm_mall);
        }
        // 统计
        if (clothes != null) {
            long enterTime = System.currentTimeMillis();
            // Same attribute format as the base holder's product click.
            String pageAttr = "post_id=" + clothes.id + "&post_type=" + ContentTypes.typeName(clothes.post_type) + "&itemId=" + bean.itemId + "&type=" + bean.cartType;
            Statistics.sendEagleEyeEvent("c_event_click_product", "c_page_dress_experiencer", enterTime, pageAttr, "");
        }
        // 统计
        if (clothes != null) {
            // position here is the tile's index in the product list, not the post's position in
            // the feed.
            Statistics.trackEvent("click_material", HomeStatisticsParams.buildClothesWithActionParams(clothes, position, "good_details"), mContext);
        }
    }
}
