/*
 * Handles taps on the product details banner. An image tap opens the large gallery at the tapped
 * index with the full picture list, logs a stats event by product type, and may post a banner
 * refresh. A video tap packs its container, extra params, URL, style flag and page attribute into
 * a holder for the video model.
 */
package com.jm.android.selrelor;

import android.content.Intent;
import android.os.Handler;
import android.text.TextUtils;
import android.widget.FrameLayout;

import com.jm.android.selrelor.detail.product.holder.ViewContainerHolder;
import com.jm.android.selrelor.detail.views.bannerview.BannerCallback;
import com.jm.android.selrelor.statistics.StatUtils;

import java.util.ArrayList;

class ProductBannerListener implements BannerCallback {
    final ProductDetailsActivity activity;

    ProductBannerListener(ProductDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onImageClick(int index, ArrayList<String> pics) {
        // A null or empty picture list does nothing: no gallery, no stats and no refresh.
        if (pics != null && pics.size() != 0) {
            Intent intent = new Intent(this.activity, PopLargeGalleryActivity.class);
            intent.putExtra("index", index);
            intent.putStringArrayListExtra("imgs", pics);
            this.activity.startActivity(intent);
            if (this.activity.productInfo != null) {
                String type = this.activity.productInfo.getTypeEnum().getTypeName();
                // The stats event is sent only when the product type name is non-empty.
                if (!TextUtils.isEmpty(type)) {
                    StatUtils.trackDetailed(this.activity, "详情页", "名品滑动多图点击量", "详情页分类", type);
                }
            }
            // A refresh is posted only after the activity has resumed once. Even with a delay of 0
            // it runs on a later pass of the current looper, after startActivity has returned.
            if (this.activity.resumedOnce) {
                new Handler().postDelayed(new DeferredRefreshRunnable(this), 0);
            } else if (!this.activity.resumedOnce) {
            }
        }
    }

    @Override
    public void onVideoClick(FrameLayout viewContainer, String extraParams, String url, boolean isLikeStyle) {
        // Without a video model, the tap is ignored.
        if (this.activity.videoModel != null) {
            ViewContainerHolder holder = new ViewContainerHolder();
            holder.selected = isLikeStyle;
            holder.container = viewContainer;
            holder.tag = extraParams;
            holder.url = url;
            holder.text = this.activity.intentParams.getEagleEyeBaseCrrentPageAttri();
            this.activity.videoModel.onVideoIconClick(holder);
        }
    }
}
