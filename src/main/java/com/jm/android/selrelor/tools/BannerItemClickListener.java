/*
 * Handles a tap on a banner gallery item. It maps the tapped position onto the item list and
 * stamps that item with the activity's current page and a material type. It then hands the item to
 * the activity's jump handler with a banner-location source and records click statistics. All of
 * this runs between the tracing engine's enter and exit hooks.
 */
package com.jm.android.selrelor.tools;

import android.view.View;
import android.widget.AdapterView;

import com.jm.android.selrelor.SelreLorBaseActivity;
import com.jm.android.selrelor.pojo.JumpableImage;
import com.jm.android.selrelor.statistics.StatisticsHelper;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

import java.util.List;

final class BannerItemClickListener implements AdapterView.OnItemClickListener {
    final List items;
    final SelreLorBaseActivity activity;

    BannerItemClickListener(final List list, SelreLorBaseActivity activity) {
        this.items = list;
        this.activity = activity;
    }

    @Override
    public void onItemClick(final AdapterView<?> parent, final View view, final int position, final long id) {
        NBSEventTraceEngine.onItemClickEnter(view, position, this);
        SingletonHolder.getInstance().logEvent("/JMMobile/andorid/deal-focus");
        ((JumpableImage) this.items.get(position % this.items.size())).crrent_page = activity.currentPage;
        ((JumpableImage) this.items.get(position % this.items.size())).crrent_type = "material";
        activity.handleJumpableImage((JumpableImage) this.items.get(position % this.items.size()), StatisticsHelper.buildSource("今日团购", StatisticsHelper.AdLocation.BANNER));
        StatisticsHelper.recordEvent("click_material", activity.currentPage, System.currentTimeMillis(), "materialId=" + ((JumpableImage) this.items.get(position % this.items.size())).biTag + "&cardId=" + ((JumpableImage) this.items.get(position % this.items.size())).cardId, "");
        StatisticsHelper.onEvent(activity, "今日团购", "Banner卡片内素材总点击次数");
        NBSEventTraceEngine.onItemClickExit();
    }
}
