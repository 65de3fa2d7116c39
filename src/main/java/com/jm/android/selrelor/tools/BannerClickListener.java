/*
 * Handles taps on banner items: it tags the tapped ActivityInfo with the activity's mEagleFp and a
 * "material" source, opens it through the activity, then records a click event with its material
 * and card ids plus a page event.
 */
package com.jm.android.selrelor.tools;

import android.view.View;
import android.widget.AdapterView;

import com.jm.android.selrelor.SelreLorBaseActivity;
import com.jm.android.selrelor.pojo.ActivityInfo;
import com.jm.android.selrelor.stats.StatisticsTracker;

import java.util.List;

final class BannerClickListener implements AdapterView.OnItemClickListener {
    final List listInfo;
    final SelreLorBaseActivity context;

    BannerClickListener(List list, SelreLorBaseActivity context) {
        listInfo = list;
        this.context = context;
    }

    @Override
    public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
        // Each lookup below wraps the position by the list size, so position 7 with three items
        // maps to item 1. An empty list makes the modulo throw ArithmeticException.
        TrackingManager.getInstance().track("/JMMobile/andorid/deal-focus");
        ((ActivityInfo) listInfo.get(arg2 % listInfo.size())).eagleFp = context.mEagleFp;
        ((ActivityInfo) listInfo.get(arg2 % listInfo.size())).source = "material";
        // The tags are written before openMaterial so the opened item already carries them.
        context.openMaterial((ActivityInfo) listInfo.get(arg2 % listInfo.size()), StatisticsTracker.resolvePopup("今日团购", StatisticsTracker.PopupPosition.BANNER));
        StatisticsTracker.trackEvent("click_material", context.mEagleFp, System.currentTimeMillis(), "materialId=" +
                ((ActivityInfo) listInfo.get(arg2 % listInfo.size())).materialId + "&cardId=" +
                ((ActivityInfo) listInfo.get(arg2 % listInfo.size())).cardId, "");
        StatisticsTracker.trackPageEvent(context, "今日团购", "Banner卡片内素材总点击次数");
    }
}
