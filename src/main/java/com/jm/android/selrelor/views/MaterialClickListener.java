/*
 * Handles a tap on a material card. It builds a URL jump for the item and hands it to the host
 * activity with the source tag pop_list. It then records the click for statistics and in the local
 * record log, all between the trace engine's enter and exit calls.
 */
package com.jm.android.selrelor.views;

import android.view.View;

import com.jm.android.selrelor.SpecialTimeSaleActivity;
import com.jm.android.selrelor.handler.ActivityListHandler;
import com.jm.android.selrelor.pojo.JumpableImage;
import com.jm.android.selrelor.tools.StringUtil;
import com.jm.android.selrelor.statistics.EventTracker;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

/**
 * 专场素材点击监听
 */
class MaterialClickListener implements View.OnClickListener {
    final CallActivityListView host;
    final ActivityListHandler.MixItem item;
    
    MaterialClickListener(CallActivityListView host, ActivityListHandler.MixItem item) {
        this.host = host;
        this.item = item;
    }
    
    @Override
    public void onClick(final View view) {
        NBSEventTraceEngine.onClickEventEnter(view, this);
        JumpableImage image = new JumpableImage();
        image.setType(JumpableImage.JUMP_TYPE.IMG_URL.getTypeText());
        image.url = item.url;
        image.crrent_page = host.activity.currentPage;
        // The host activity is cast to SpecialTimeSaleActivity here and in the tracking call
        // below, so using this listener in any other activity throws ClassCastException.
        image.eageleFPA = "pageflag=" + ((SpecialTimeSaleActivity)host.activity).activityKey;
        host.activity.handleJump(image, "pop_list");
        // 向后台发送点击统计
        EventTracker.trackEvent("click_material", host.activity.currentPage, System.currentTimeMillis(), "cardId=" + host.cardId + "&materialId=" + item.materialId + "_" + item.activityId, "pageflag="
                + ((SpecialTimeSaleActivity)host.activity).activityKey);
        // A status of pre counts the click as a preheat-session click; any other status, null
        // included, counts it as a formal session.
        if ("pre".equals(item.status)) {// 预热专场
            EventTracker.onEvent(host.activity, "今日团购", "预热专场素材总点击量");
        } else {
            EventTracker.onEvent(host.activity, "今日团购", "正式专场素材总点击量");
        }
        
        StringUtil.record("调用活动排期{ab=" + StringUtil.getAbFlag() + "}的卡片点击", host.cardId, "专场标识=" + item.activityId);

        NBSEventTraceEngine.onClickEventExit();
    }
}
