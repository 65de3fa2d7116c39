/*
 * Handles a tap on one material tile, whose item index is fixed when the listener is built, so
 * each tile needs its own instance. The item is stamped with the current page and a material type
 * and passed to the activity's jump handler with a metro-location source. The click is then logged
 * with the item's tag and card id.
 */
package com.jm.android.selrelor.tools;

import android.view.View;

import com.jm.android.selrelor.SelreLorBaseActivity;
import com.jm.android.selrelor.pojo.JumpableImage;
import com.jm.android.selrelor.statistics.StatisticsHelper;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

import java.util.List;

final class MaterialClickListener implements View.OnClickListener {
    final List items;
    final int position;
    final SelreLorBaseActivity activity;

    MaterialClickListener(List list, int i, SelreLorBaseActivity activity) {
        this.items = list;
        this.position = i;
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        NBSEventTraceEngine.onClickEventEnter(view, this);
        ((JumpableImage) this.items.get(this.position)).crrent_page = activity.currentPage;
        ((JumpableImage) this.items.get(this.position)).crrent_type = "material";
        activity.handleJumpableImage((JumpableImage) this.items.get(this.position), StatisticsHelper.buildSource("今日团购", StatisticsHelper.AdLocation.METRO));
        StatisticsHelper.recordEvent("click_material", activity.currentPage, System.currentTimeMillis(), "materialId=" + ((JumpableImage) this.items.get(this.position)).biTag + "&cardId=" + ((JumpableImage) this.items.get(this.position)).cardId, "");
        StatisticsHelper.onEvent(activity, "今日团购", "metro卡片内素材总点击次数");
        NBSEventTraceEngine.onClickEventExit();
    }
}
