/*
 * Click handler for one image in a metro card: it forwards the captured list, position, image,
 * title and card to the view's onMaterialClick. Unlike MetroCardListClickListener, it passes the
 * card captured at construction, so a child card of a group can be passed in place of the view's
 * metroItem.
 */
package com.jm.android.selrelor.home.view;

import android.view.View;

import com.jm.android.selrelor.home.bean.ActivableCard;
import com.jm.android.selrelor.pojo.JumpableImage;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.util.List;

@NBSInstrumented
class MetroCardItemClickListener implements View.OnClickListener {
    final SetMetroCardView metroCardView;
    final List items;
    final int position;
    final JumpableImage image;
    final String title;
    final ActivableCard data;

    MetroCardItemClickListener(SetMetroCardView view, List list, int i, JumpableImage img, String text, ActivableCard card) {
        this.metroCardView = view;
        this.items = list;
        this.position = i;
        this.image = img;
        this.title = text;
        this.data = card;
    }

    public void onClick(View view) {
        NBSEventTraceEngine.onClickEventEnter(view, this);
        this.metroCardView.onMaterialClick(this.items, this.position, this.image, this.title, this.data);
        NBSEventTraceEngine.onClickEventExit();
    }
}
