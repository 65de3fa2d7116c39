/*
 * Handles taps on the detail page banner. An image tap opens PopLargeGalleryActivity on the tapped
 * image and then logs a statistics event tagged with the product category. A video tap packs the
 * play container and identifiers into a ViewContainerHolder and hands it to the activity's video
 * model.
 */
package com.jm.android.selrelor;

import android.content.Intent;
import android.text.TextUtils;
import android.widget.FrameLayout;

import com.jm.android.selrelor.detail.product.holder.ViewContainerHolder;
import com.jm.android.selrelor.detail.views.bannerview.BannerCallback;
import com.jm.android.selrelor.statistics.StatUtils;

import java.util.ArrayList;

class BannerClickListener implements BannerCallback {

    final GroupDetailActivity activity;

    BannerClickListener(GroupDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onImageClick(int position, ArrayList<String> data) {
        // The gallery gets "index" as its starting image and "imgs" as the full list, so position
        // 2 of five images opens on the third.
        Intent intent = new Intent(activity, PopLargeGalleryActivity.class);
        intent.putExtra("index", position);
        intent.putStringArrayListExtra("imgs", data);
        activity.startActivity(intent);
        // The gallery opens either way; the event is sent only when product info is loaded and its
        // category name is non-empty.
        if (activity.productInfo != null) {
            String category = activity.productInfo.getTypeEnum().getTypeName();
            if (!TextUtils.isEmpty(category)) {
                StatUtils.trackDetailed(activity, "详情页"
                        , "名品滑动多图点击量", "详情页分类"
                        , category);
            }
        }
    }

    @Override
    public void onVideoClick(FrameLayout playLayout, String url, String videoId, boolean isPaused) {
        // Without a video model the tap does nothing.
        if (activity.videoModel != null) {
            ViewContainerHolder containerHolder = new ViewContainerHolder();
            // Holder fields are reused for other data: selected holds the paused flag, tag holds
            // the url, url holds the video id, and text holds the current page attribute string.
            containerHolder.selected = isPaused;
            containerHolder.container = playLayout;
            containerHolder.tag = url;
            containerHolder.url = videoId;
            containerHolder.text = activity.eagleEyeCrrentPageAttri;
            activity.videoModel.onVideoIconClick(containerHolder);
        }
    }
}
