/*
 * Binds a hot-area block in a list: a background image scaled to the screen width, with a layer of
 * areas laid over it. bindData sizes the frame from the image's aspect ratio, reloads the image
 * only when its URL changes, and creates the overlay once per holder, reusing it afterwards.
 * setPosition and setTabKey should come before bindData, which passes both to the overlay. recycle
 * and trackBrowse forward to the overlay once it exists.
 */
package com.jm.android.selrelor.list.active.viewholder;

import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.android.imageloadercompact.CompactImageView;
import com.android.imageloadercompact.ImageLoader2;
import com.jm.android.selrelor.R;
import com.jm.android.selrelor.list.active.model.HotAreaData;
import com.jm.android.selrelor.list.active.view.HotAreaLayout;
import com.jm.android.selrelor.tools.DensityUtil2;
import com.jm.android.jumeisdk.Logger;

/**
 * 热区布局
 */

public class HotWindowHolder extends RecyclerView.ViewHolder {

    @BindView(R.id.iv_hot_area_bg)
    CompactImageView iv_hot_area_bg;
    @BindView(R.id.fl_hot_window)
    FrameLayout fl_hot_window;

    private HotAreaLayout hotArea;
    private int screenWidth;
    private String tabKey;
    private int position;

    public HotWindowHolder(View itemView) {
        super(itemView);
        screenWidth = DensityUtil2.getScreenWidth();
        ButterKnife.bind(this, itemView);
    }

    public void bindData(HotAreaData hotAreas) {
        if (hotAreas != null) {
            // Example: a 750x300 image on a 1080px-wide screen gives a scale of 0.4 and an
            // imageHeight of 432. An image height of zero gives 0, which hides the row.
            float scale = hotAreas.getImageHeight() * 1f / hotAreas.getImageWidth() * 1f;
            float imageHeight = screenWidth * scale;

            if (imageHeight == 0) {
                itemView.setVisibility(View.GONE);
            } else {
                itemView.setVisibility(View.VISIBLE);
                RecyclerView.LayoutParams fl_layoutParams = (RecyclerView.LayoutParams) fl_hot_window.getLayoutParams();
                fl_layoutParams.height = (int) imageHeight;
                if (hotAreas.getBottomSpace() > 0) {
                    fl_layoutParams.bottomMargin = DensityUtil2.dipToPx(10.0F);
                } else {
                    fl_layoutParams.bottomMargin = 0;
                }
                fl_hot_window.setLayoutParams(fl_layoutParams);

                final String imageUrl = hotAreas.getImageUrl();
                // The last loaded URL is kept in the view's tag, so rebinding with the same URL
                // skips the reload. A null tag counts as an empty string.
                String tag = iv_hot_area_bg.getTag() == null ? "" : iv_hot_area_bg.getTag().toString();
                if (!TextUtils.equals(tag, imageUrl)) {// 如果是新图片，重新给tag赋值
                    iv_hot_area_bg.setTag(imageUrl);
                    ImageLoader2.getInstance().displayImage(imageUrl, iv_hot_area_bg, true);
                }

                if (hotArea == null) {
                    hotArea = new HotAreaLayout(itemView.getContext());
                    fl_hot_window.addView(hotArea);
                }
                // Source pixels per on-screen pixel. With the example above, 300 / 432 ≈ 0.694,
                // and it is handed to layoutAreas with the areas.
                final float net2DpScale = hotAreas.getImageHeight() / imageHeight;
                hotArea.setPosition(position);
                hotArea.setSymbol(tabKey);
                hotArea.layoutAreas(hotAreas.getAreas(), net2DpScale);
                hotArea.markSoldOut(hotAreas.getSoldOut());
            }

        }
    }


    public void recycle() {
        if (hotArea != null) {
            hotArea.cancelAreaClicks();
        }
    }

    /**
     * Returns this so it can be chained with other setup calls.
     */
    public HotWindowHolder setTabKey(String key) {
        tabKey = key;
        return this;
    }

    public void trackBrowse() {
        if (hotArea != null) {
            Logger.getInstance().log("HotWindowHolder --> ", "热区浏览事件");
            hotArea.scheduleAreaClicks();
        }
    }

    public void setPosition(int position) {
        this.position = position;
    }
}
