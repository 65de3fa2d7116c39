/*
 * Handles a click on a linked promotion row. It notifies the adapter's optional click listener,
 * then records a tracking event labelled with the goods type's name. Next it builds a
 * JumpableImage carrying the link's url and name and hands it to the activity to dispatch. The
 * work is wrapped between the NBSEventTraceEngine enter and exit markers.
 */
package com.jm.android.selrelor.adapter;

import android.view.View;

import com.jm.android.selrelor.pojo.JumpableImage;
import com.jm.android.selrelor.statistics.StatUtils;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
class PromoSaleLinkClickListener implements View.OnClickListener {
    final PromoSaleAdapter adapter;
    final String url,name;
    PromoSaleLinkClickListener(PromoSaleAdapter adapter, String url, String name) {
        this.adapter = adapter;
        this.url = url;
        this.name = name;
    }

    @Override
    public void onClick(View view) {
        NBSEventTraceEngine.onClickEventEnter(view,this);
        if (adapter.clickListener != null) {
            adapter.clickListener.onClick();
        }
        StatUtils.trackLabeled(adapter.activity, "详情页", "促销规则弹窗链接点击量", adapter.goodsType.getTypeName());
        final JumpableImage jumpImage = new JumpableImage();
        // A null url, an empty url or the literal text "null" selects the TEXT jump type; any
        // other url selects WORDS_URL. Both kinds still carry the url and name.
        if (url == null || "".equals(url) || "null".equals(url)) {
            jumpImage.setType(JumpableImage.JUMP_TYPE.TEXT.getTypeText());
        } else {
            jumpImage.setType(JumpableImage.JUMP_TYPE.WORDS_URL.getTypeText());
        }
        jumpImage.url = url;
        jumpImage.name = name;
        adapter.activity.dispatchJumpableImageClickEvent(jumpImage, "");
        NBSEventTraceEngine.onClickEventExit();
    }
}
