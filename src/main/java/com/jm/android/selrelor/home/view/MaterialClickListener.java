/*
 * Handles a tap on one material of a combined title view. It dispatches an image-URL jump under
 * "pop_list" and records a timed "click_material" event. When the tab bar is enabled, it also
 * sends a keyed event and reports the item's click link.
 */
package com.jm.android.selrelor.home.view;

import android.text.TextUtils;
import android.view.View;

import com.jm.android.selrelor.handler.ActivityListHandler;
import com.jm.android.selrelor.home.bean.MixItemCardD;
import com.jm.android.selrelor.home.material.StatisticLinkHelper;
import com.jm.android.selrelor.home.material.TrackParamsBuilder;
import com.jm.android.selrelor.pojo.JumpableImage;
import com.jm.android.selrelor.statistics.StatUtils;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

/**
* A般组合素材点击事件监听器
*
*/
@NBSInstrumented
class MaterialClickListener implements View.OnClickListener {

    final CallActivityListATitleView view;
    final ActivityListHandler.MixItem item;
    final String pageFlag;
    final String cardId;

    MaterialClickListener(CallActivityListATitleView view, ActivityListHandler.MixItem item, String pageFlag, String cardId) {
        this.view = view;
        this.item = item;
        this.pageFlag = pageFlag;
        this.cardId = cardId;
    }

    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        // A null item ends the tap after tracing, with no jump and no statistics.
        if (item == null) {
            NBSEventTraceEngine.onClickEventExit();
            return;
        }

        JumpableImage image = new JumpableImage();
        image.setType(JumpableImage.JUMP_TYPE.IMG_URL.getTypeText());
        image.url = item.url;
        image.crrent_page = view.homeActivity.eagleEyeCrrentPage;
        // The page flag is carried as a "pageflag=" pair, for example the flag home gives
        // "pageflag=home".
        image.eageleFPA = "pageflag=" + pageFlag;

        // The jump is dispatched before any statistics. In the timed event, materialId joins the
        // type and the item id with an underscore, so type 2 and id 15 give 2_15.
        view.homeActivity.dispatchJumpableImageClickEvent(image, "pop_list");

        // 埋点：素材点击
        StatUtils.sendTimedEvent2("click_material", view.homeActivity.eagleEyeCrrentPage, System.currentTimeMillis(),
                "cardType=" + view.itemType + "&cardId=" + cardId + "&cardTab=" + item.pre_show_tag + "&materialId=" + (item.type + "_" + item.itemid),
                "pageflag=" + pageFlag);

        if (view.homeActivity.isTabBarEnabled()) {
            String activityTag = view.activityTag;
            // For a MixItemCardD wish state the plan type is sent as an empty string; for any
            // other state the view's plan type is used.
            String planType = view.wishState instanceof MixItemCardD ? "" : view.planType;
            StatUtils.trackKeyed("click_material", TrackParamsBuilder.mixItemParams(view.item, view.wishState, activityTag, planType), view.homeActivity);
            String url = StatisticLinkHelper.getClickLink(view.item);
            // A null or empty click link skips the extra report.
            if (!TextUtils.isEmpty(url)) {
                StatUtils.reportAlternate(url);
            }
        }

        NBSEventTraceEngine.onClickEventExit();
    }
}
