/*
 * Lays out a pool of AreaView children over a picture, placing each at its HotArea's coordinates
 * divided by a scale, and centres "sold out" labels over areas whose ids are listed. Call
 * initHotArea before setSoldoutFlag, because the flags read the hotAreas list and the layout
 * params that binding sets on the area views. Area views and flag views are created on demand and
 * reused across binds; they are hidden, never removed. On detach, every pooled view is told. On
 * attach, only visible views are told, and each gets the id stored by setModelId.
 */
package com.selrelor.list.active.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jm.android.selrelor.baselib.tools.CommonUtils2;
import com.selrelor.list.R;
import com.selrelor.list.active.model.HotArea;

import java.util.ArrayList;
import java.util.List;

public class HotAreaLayout extends RelativeLayout {

    /**
     * Pool of area children, in the same order as the HotArea list of the last bind; views past
     * that list's size stay GONE.
     */
    private List<AreaView> areaViews = new ArrayList<>();
    private List<HotArea> hotAreas;
    /**
     * Sold-out labels, looked up by the index of the area they cover.
     */
    private List<TextView> flagViews = new ArrayList<>();
    private int position;
    private String modelId;

    public HotAreaLayout(Context context) {
        super(context);
    }

    public HotAreaLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HotAreaLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void initHotArea(List<HotArea> hotAreas, float scale, int hotWindowWidth) {
        // A null list leaves the previous binding on screen unchanged.
        if (hotAreas == null) return;
        this.hotAreas = hotAreas;
        // Every pooled view is hidden and cleared first, so a shorter list leaves no stale areas
        // visible; the next loop shows again only the first size views.
        for (int i = 0; i < areaViews.size(); i++) {
            areaViews.get(i).setVisibility(GONE);
            areaViews.get(i).clearData();
        }
        // Without this, a division by zero would turn every size and margin into an infinite or
        // NaN float before the int casts.
        if (scale == 0) {
            scale = 1.0f;
        }
        int size = hotAreas.size();
        for (int i = 0; i < size; i++) {
            AreaView areaView = getAreaView(i);
            HotArea hotArea = hotAreas.get(i);
            areaView.initData(hotArea, scale, hotWindowWidth);
            // Each value is divided by scale and truncated, e.g. width 300, x 75 and scale 1.5
            // give a 200 px wide view with leftMargin 50.
            int width = (int) (hotArea.getWidth() / scale);
            int height = (int) (hotArea.getHeight() / scale);
            int leftMargin = (int) (hotArea.getX() / scale);
            int topMargin = (int) (hotArea.getY() / scale);
            RelativeLayout.LayoutParams layoutParams = new LayoutParams(width, height);
            layoutParams.leftMargin = leftMargin;
            layoutParams.topMargin = topMargin;
            areaView.setLayoutParams(layoutParams);
            areaView.setVisibility(VISIBLE);
        }
    }

    /**
     * Grows the pool by one view when i reaches its size; callers walk i upward from 0, so a new
     * view always lands at index i. A new view starts GONE until the caller shows it.
     */
    public AreaView getAreaView(int i) {
        AreaView areaView;
        if (i < areaViews.size()) {
            areaView = areaViews.get(i);
        } else {
            areaView = new AreaView(getContext());
            areaView.setVisibility(GONE);
            addView(areaView);
            areaViews.add(areaView);
        }
        // position is copied each time a view is handed out, so a later setPosition also
        // reaches views already in the pool.
        areaView.setPosition(position);
        return areaView;
    }

    /**
     * Does nothing on a null id list or before any bind; an empty list just hides all flags. Each
     * area is checked against every id, and a repeated id only shows the same flag again.
     */
    public void setSoldoutFlag(List<String> soldoutIdList) {
        if (soldoutIdList == null || hotAreas == null) {
            return;
        }
        //将之前的flag全部隐藏
        for (int k = 0; k < flagViews.size(); k++) {
            flagViews.get(k).setVisibility(GONE);
        }
        int size = areaViews.size();
        for (int i = 0; i < size; i++) {
            AreaView areaView = areaViews.get(i);
            if (areaView.getHotArea() == null) continue;
            for (int j = 0; j < soldoutIdList.size(); j++) {
                HotArea hotArea = areaView.getHotArea();
                if (hotArea == null) continue;
                if (TextUtils.equals(hotArea.getAreaId(), soldoutIdList.get(j))) {
                    // The flag is picked by the area's index i, so it sits over that area.
                    TextView flagView = getFlagView(i);
                    flagView.setVisibility(VISIBLE);
                }
            }
        }
    }

    /**
     * Reads the area's RelativeLayout params, so the area must already have been bound. A new
     * label is added after the existing children and so draws above the areas that exist at that
     * point.
     */
    private TextView getFlagView(int index) {
        AreaView areaView = areaViews.get(index);
        TextView textView;
        if (index < flagViews.size()) {
            textView = flagViews.get(index);

        } else {
            textView = new TextView(getContext());
            textView.setBackgroundResource(R.drawable.sold_out_bg);
            textView.setText(getResources().getString(R.string.ls_text_sold_out));
            textView.setTextColor(getResources().getColor(R.color.white));
            textView.setGravity(Gravity.CENTER);
            textView.setVisibility(GONE);
            addView(textView);
            flagViews.add(textView);
        }
        RelativeLayout.LayoutParams areaView_layoutParams = (LayoutParams) areaView.getLayoutParams();
        int width = CommonUtils2.dipToPx(getContext(), 50f);
        RelativeLayout.LayoutParams textView_layoutParams = new LayoutParams(width, width);
        // Centres a 50 dp square on the area. For example, an area with leftMargin 50 and width
        // 200, and a 150 px label, gives 50 + 100 - 75 = 75.
        textView_layoutParams.leftMargin = areaView_layoutParams.leftMargin + areaView_layoutParams.width / 2 - textView_layoutParams.width / 2;
        textView_layoutParams.topMargin = areaView_layoutParams.topMargin + areaView_layoutParams.height / 2 - textView_layoutParams.height / 2;
        textView.setLayoutParams(textView_layoutParams);
        return textView;
    }

    /**
     * Returns this for chaining; the id is passed on only by onViewAttachedToWindowForActivity.
     */
    public HotAreaLayout setModelId(String modelId) {
        this.modelId = modelId;
        return this;
    }

    /**
     * Every pooled view is forwarded, including views hidden by a later, shorter bind.
     */
    public void onViewDetachedFromWindow() {
        int childCount = areaViews.size();
        for (int i = 0; i < childCount; i++) {
            AreaView areaView = areaViews.get(i);
            if (areaView != null) {
                areaView.onViewDetachedFromWindow();
            }
        }
    }

    /**
     * Unlike detach, only areas still VISIBLE after the last bind are notified.
     */
    public void onViewAttachedToWindowForActivity() {
        int childCount = areaViews.size();
        for (int i = 0; i < childCount; i++) {
            AreaView areaView = areaViews.get(i);
            if (areaView != null && areaView.getVisibility() == View.VISIBLE) {
                areaView.onViewAttachedToWindowForActivity(modelId);
            }
        }
    }

    public void setPosition(int position) {
        this.position = position;
    }
}
