/*
 * Binds one product tile in the horizontal product strip of an outfit post: an 82dp square with an
 * image and a price, whose margins depend on its place in the list. The owning post arrives as the
 * payload and is used only on click, to route to the product link and send two analytics events.
 */
package com.jm.android.selrelor.social.recyclerview.collocation;

import android.text.TextUtils;
import com.jm.android.selrelor.baselib.statistics.AnalyticsTracker;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jm.android.selrelor.R;
import com.jm.android.selrelor.home.material.TrackParamsBuilder;
import com.jm.android.selrelor.social.bean.SocialClothesRsp;
import com.jm.android.selrelor.social.utils.ContentTypes;
import com.jm.android.selrelor.statistics.StatUtils;
import com.jm.android.selrelor.tools.BaseToolsHelper2;
import com.jm.android.selrelor.tools.UrlSchemeRouter;

import java.util.List;

/**
 * 穿搭页推荐的item
 */
public class CollocationRecommendationHolder extends ItemViewHolder2 {
    private ImageView image;
    private TextView price;

    public CollocationRecommendationHolder(ViewGroup parent) {
        super(parent, R.layout.item_social_collocation_recommendation);
    }

    @Override
    public void initViews() {
        image = (ImageView) getView(R.id.iv_image);
        price = (TextView) getView(R.id.tv_price);
    }

    @Override
    public void resetViews() {
        image.setVisibility(View.GONE);

        price.setText("");
        price.setVisibility(View.GONE);
    }

    @Override
    public void bindData(BaseViewHolder holder, final int position, List<?> dataList, final Object payload) {
        // Elements must be Products, and on click the payload must be the owning Shows or null, or
        // the casts fail.
        final SocialClothesRsp.Shows.Products item = (SocialClothesRsp.Shows.Products) dataList.get(position);
        if (item != null) {
            View itemView = getItemView();
            // Layout params are rebuilt on every bind, so a recycled tile gets the margins for its
            // new position. Example with three products: position 0 gets 12dp left and 0 right,
            // position 1 gets 8dp left and 0 right, and position 2 gets 8dp left and 12dp right. A
            // lone product is position 0 and takes only the first branch, so it gets no right
            // margin.
            int width = BaseToolsHelper2.dpToPx(82.0F);
            int height = BaseToolsHelper2.dpToPx(82.0F);
            RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(width, height);
            int left = BaseToolsHelper2.dpToPx(8.0F);
            int right = 0;
            if (position == 0) {
                left = BaseToolsHelper2.dpToPx(12.0F);
            } else if (position == dataList.size() - 1) {
                right = BaseToolsHelper2.dpToPx(12.0F);
            }
            lp.leftMargin = left;
            lp.rightMargin = right;
            itemView.setLayoutParams(lp);

            holder.setImageUrl(R.id.iv_image, item.image);
            holder.setText(R.id.tv_price, "¥" + item.price);

            // 点击效果
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    trackProductClick(position, item, (SocialClothesRsp.Shows) payload);
                }
            });
        }
    }

    /**
     * 点击进入商品页.
     *
     * @param category 商品所在的动态
     * @param position 在列表中位置
     */
    final void trackProductClick(final int position, SocialClothesRsp.Shows.Products product, SocialClothesRsp.Shows category) {
        if (product != null) {
            // Unlike the product click in CollocationHolder, an empty link is not routed here, but
            // both events are still sent.
            if (!TextUtils.isEmpty(product.jm_mall))
                UrlSchemeRouter.route(mContext, product.jm_mall);

            if (category != null) {
                // Uses the same event names and the same parameter string as the product click in
                // CollocationHolder.
                StatUtils.sendTimedEvent2("c_event_click_product", "c_page_dress_experiencer",
                        System.currentTimeMillis(), "post_id=" + category.id +
                                "&post_type=" + ContentTypes.typeName(category.post_type) +
                                "&itemId=" + product.itemId +
                                "&type=" + product.cartType, "");
            }

            if (category != null) {
                AnalyticsTracker.trackSensorsEvent("click_material",
                        TrackParamsBuilder.clothesShowParams(category, position, "good_details"),
                        mContext);
            }
        }
    }

}
