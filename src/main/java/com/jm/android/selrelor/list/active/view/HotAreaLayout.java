/*
 * Overlays clickable AreaViews at the rectangles given by a list of HotArea and reuses pooled
 * views across calls. layoutAreas hides and unbinds every pooled view, then binds, sizes and shows
 * one view per area. markSoldOut then centres a sold-out badge over each bound view whose area id
 * is listed. setPosition and setSymbol reach views only through getOrCreateAreaView, so they must
 * be set before layoutAreas to take effect.
 */
package com.jm.android.selrelor.list.active.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jm.android.selrelor.R;
import com.jm.android.selrelor.list.active.model.HotArea;
import com.jm.android.selrelor.tools.DensityUtil2;
import com.jm.android.selrelor.tools.DialogUtils;
import com.jm.android.jumeisdk.Logger;

import java.util.ArrayList;
import java.util.List;

public class HotAreaLayout extends RelativeLayout {
    /**
     * Pool of area views in creation order; it grows but never shrinks, and extra views are hidden
     * rather than removed.
     */
    private List<AreaView> areaViews = new ArrayList<>();
    private List<HotArea> areas;
    /**
     * Badge pool, appended on demand; each markSoldOut pass hides every entry first.
     */
    private List<TextView> soldOutViews = new ArrayList<>();
    private String symbol;
    private int position;

    public HotAreaLayout(Context context) {
        super(context);
    }

    public HotAreaLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HotAreaLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void layoutAreas(List<HotArea> areas, float zoom) {
        // A null list leaves the current views and their bindings untouched.
        if (areas != null) {
            this.areas = areas;
            for (int i=0; i<areaViews.size(); i++) {
                areaViews.get(i).setVisibility(View.GONE);
                // Clearing the area makes stale views skip markSoldOut and do nothing on click.
                areaViews.get(i).setArea(null);
            }
            // A zero zoom would divide by zero, so it is treated as no scaling.
            if (zoom == 0) {
                zoom = 1;
            }
            for (int i = 0, size = areas.size(); i < size; i++) {
                AreaView areaView = getOrCreateAreaView(i);
                HotArea area = areas.get(i);
                areaView.setArea(area);
                // Coordinates are divided by zoom and truncated: a width of 300 at zoom 1.5 gives
                // 200, and a left of 101 gives 67.
                int width  = (int) (area.getWidth()/ zoom);
                int height = (int) (area.getHeight()/ zoom);
                int left   = (int) (area.getLeft()/ zoom);
                int top    = (int) (area.getTop()/ zoom);
                LayoutParams lp = new LayoutParams(width, height);
                lp.leftMargin = left;
                lp.topMargin = top;
                areaView.setLayoutParams(lp);
                areaView.setVisibility(VISIBLE);
            }
        }
    }

    public AreaView getOrCreateAreaView(int idx) {
        AreaView target;
        if (idx < areaViews.size()) {
            target = areaViews.get(idx);
        } else {
            target = new AreaView(getContext());
            target.setVisibility(GONE);
            addView(target);
            areaViews.add(target);
        }
        // Applied on every call, so reused views also pick up the current position and symbol.
        target.setPosition(position);
        target.setMaterialPosition(symbol);
        return target;
    }

    public void markSoldOut(List<String> soldOutAreaIds) {
        // Before any layoutAreas there are no bound areas, so the method returns at once; a null
        // id list also leaves the current badges as they are.
        if (soldOutAreaIds == null || areas == null) return;
        for (int i=0; i<soldOutViews.size(); i++) {
            soldOutViews.get(i).setVisibility(GONE);
        }
        for (int i=0, size=areaViews.size(); i<size; i++) {
            AreaView av = areaViews.get(i);
            // Views hidden by the last layoutAreas have a null area and get no badge.
            if (av.getArea() == null) continue;

            for (int j=0; j<soldOutAreaIds.size(); j++) {
                HotArea area = av.getArea();
                if (area != null && TextUtils.equals(area.getId(), soldOutAreaIds.get(j))) {
                    // Duplicate ids only set the same badge visible again.
                    getOrCreateSoldOutView(i).setVisibility(VISIBLE);
                }
            }
        }
    }

    private TextView getOrCreateSoldOutView(int idx) {
        AreaView av = areaViews.get(idx);
        TextView soldOutView;
        // Reuses the badge at the same index when the pool is long enough; otherwise a new badge
        // is appended.
        if (idx < soldOutViews.size()) {
            soldOutView = soldOutViews.get(idx);
        } else {
            soldOutView = new TextView(getContext());
            soldOutView.setBackgroundResource(R.drawable.sold_out_bg);
            soldOutView.setText(DialogUtils.getString(getContext(), R.string.text_sold_out));
            soldOutView.setTextColor(DialogUtils.getColor(getContext(), R.color.white));
            soldOutView.setGravity(Gravity.CENTER);
            soldOutView.setVisibility(GONE);
            // Added after the existing children, so it draws above the area views that were added
            // before it.
            addView(soldOutView);
            soldOutViews.add(soldOutView);
        }
        LayoutParams lp = (LayoutParams) av.getLayoutParams();
        int len = DensityUtil2.dp(50);
        LayoutParams lps = new LayoutParams(len, len);
        // Centres the square badge on the area: a left of 100, a width of 200 and a len of 50 give
        // 100 + 100 - 25 = 175.
        lps.leftMargin = lp.leftMargin + lp.width / 2 - lps.width / 2;
        lps.topMargin = lp.topMargin + lp.height / 2 - lps.height / 2;
        soldOutView.setLayoutParams(lps);
        return soldOutView;
    }

    public HotAreaLayout setSymbol(String symbol) {
        this.symbol = symbol;
        return this;
    }

    /**
     * Every pooled view is touched, including views hidden by a later, shorter layoutAreas().
     */
    public void cancelAreaClicks() {
        for (int i=0, size=areaViews.size(); i<size; i++) {
            AreaView av = areaViews.get(i);
            if (av != null) {
                av.cancelPending();
            }
        }
    }

    public void scheduleAreaClicks() {
        Logger.getInstance().log("HotAreaLayout --> ", "热区浏览事件");
        for (int i=0, size=areaViews.size(); i<size; i++) {
            AreaView av = areaViews.get(i);
            // Hidden pool entries are skipped here, so only areas from the latest layoutAreas
            // start a runnable.
            if (av != null && av.getVisibility() == View.VISIBLE) {
                av.scheduleClick();
            }
        }
    }
    public void setPosition(int position) {
        this.position = position;
    }

}
