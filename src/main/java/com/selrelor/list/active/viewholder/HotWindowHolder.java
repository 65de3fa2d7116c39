/*
 * Binds one hot-window list row: a background image sized to screen width, with clickable hot
 * areas drawn over it by a HotAreaLayout. initData sizes the frame from the content's aspect
 * ratio, loads the image only when its url changed, creates the area layout once, and passes it
 * the areas, their scale and the sold-out ids. setModelId and setPosition feed the area layout,
 * and the attach and detach calls are passed through to it.
 */
package com.selrelor.list.active.viewholder;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.android.imageloadercompact.CompactImageView;
import com.android.imageloadercompact.ImageLoader2;
import com.jm.android.selrelor.baselib.tools.CommonUtils2;
import com.jm.android.jumeisdk.LogManager;
import com.selrelor.list.R;
import com.selrelor.list.active.model.HotContent;
import com.selrelor.list.active.view.HotAreaLayout;

import java.util.List;

public class HotWindowHolder extends RecyclerView.ViewHolder {
    private CompactImageView iv_hot_area_bg;
    private FrameLayout fl_hot_window;
    private HotAreaLayout hotAreaLayout;
    private HotContent hotContent;
    private String modelId;
    /**
     * Pushed to the area layout on every initData, so set it before binding.
     */
    private int position;

    public HotWindowHolder(View itemView) {
        super(itemView);
        this.iv_hot_area_bg = (CompactImageView) itemView.findViewById(R.id.iv_hot_area_bg);
        this.fl_hot_window = (FrameLayout) itemView.findViewById(R.id.fl_hot_window);
    }

    public void initData(HotContent hotContent) {
        if (null != hotContent) {

            this.hotContent = hotContent;
            // 热区高度=图片（宽度等屏宽，高度根据比例缩放至对应）
            int screen_width = CommonUtils2.getScreenWidth(itemView.getContext());

            // Height over width of the source image: 300 by 750 gives 0.4, so a 1080 px screen
            // makes the row 432 px tall.
            float fs = hotContent.getHeight() * 1.0f / hotContent.getWidth() * 1.0f;
            float hot_window_height = fs * screen_width;

            // A zero content height hides the row entirely.
            if (hot_window_height == 0) {
                itemView.setVisibility(View.GONE);
            } else {
                itemView.setVisibility(View.VISIBLE);
                // get Layout params
                ViewGroup.LayoutParams groupLayoutParams = fl_hot_window.getLayoutParams();
                // The height is only applied when the frame's params are RecyclerView params;
                // otherwise the frame keeps its layout size.
                if (null != groupLayoutParams && groupLayoutParams instanceof RecyclerView.LayoutParams) {
                    RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) groupLayoutParams;
                    layoutParams.height = (int) hot_window_height;
                    // Any positive margin flag gives a fixed 10 dp gap; the content value itself
                    // is not used as a size.
                    if (hotContent.getBottom_margin() > 0) {
                        layoutParams.bottomMargin = CommonUtils2.dipToPx(itemView.getContext(), 10.0f);
                    } else {
                        layoutParams.bottomMargin = 0;
                    }
                    fl_hot_window.setLayoutParams(layoutParams);
                }
                // 加载背景
                String image_url = hotContent.getImage_url();
                // The url is kept in the view tag, so rebinding the row with the same image skips
                // reloading it.
                if (!TextUtils.equals(iv_hot_area_bg.getTag() == null ? "" : iv_hot_area_bg.getTag().toString(), image_url)) {
                    iv_hot_area_bg.setTag(image_url);
                    ImageLoader2.getInstance().display(image_url, iv_hot_area_bg, true);
                }
                // 添加热区
                if (hotAreaLayout == null) {
                    hotAreaLayout = new HotAreaLayout(itemView.getContext());
                    // The model id is read only here, so setModelId must come before the first
                    // initData.
                    hotAreaLayout.setModelId(modelId);
                    fl_hot_window.addView(hotAreaLayout);
                }
                hotAreaLayout.setPosition(position);
                // Maps displayed pixels back to source pixels: 300 / 432 ≈ 0.69 in the example
                // above.
                float scale = hotContent.getHeight() / hot_window_height;
                hotAreaLayout.initHotArea(hotContent.getHotAreas(), scale, hotContent.getWidth());
                hotAreaLayout.setSoldoutFlag(hotContent.getSoldoutIdList());
            }
        }
    }

    public void setSoldoutFlag(List<String> soldoutIdList) {
        // Ignored before the first visible bind, since both the layout and the content are needed.
        if (hotAreaLayout != null && hotContent != null) {
            this.hotContent.setSoldoutIdList(soldoutIdList);
            hotAreaLayout.setSoldoutFlag(soldoutIdList);
        }
    }

    public boolean isCover(){

        Rect rect = new Rect();
        // True only when the frame is visible and its visible rectangle is at least its full
        // measured size, so no part is clipped off screen.
        boolean cover = fl_hot_window.getGlobalVisibleRect(rect);
        if (cover) {
            if (rect.width() >= fl_hot_window.getMeasuredWidth() && rect.height() >= fl_hot_window.getMeasuredHeight()) {
                return true;
            }
        }


        return false;
    }

    public void onViewDetachedFromWindow() {
        if (hotAreaLayout != null) {
            hotAreaLayout.onViewDetachedFromWindow();
        }
    }

    public HotWindowHolder setModelId(String modelId) {
        this.modelId = modelId;
        return this;
    }

    public void onViewAttachedToWindowForActivity() {
        if (hotAreaLayout != null) {
            LogManager.getInstance().logInfo("HotWindowHolder --> ", "热区浏览事件");
            hotAreaLayout.onViewAttachedToWindowForActivity();
        }
    }

    public void setPosition(int position) {
        this.position = position;
    }
}
