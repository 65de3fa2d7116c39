/*
 * Click handler that forwards the captured list, position, image and title to the view's
 * onMaterialClick together with the view's metroItem.
 */
package com.jm.android.selrelor.home.view;

import android.view.View;

import com.jm.android.selrelor.pojo.JumpableImage;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.util.List;

@NBSInstrumented
class MetroCardListClickListener implements View.OnClickListener {
    final SetMetroCardView metroCardView;
    final List items;
    final int position;
    final JumpableImage image;
    final String title;

    MetroCardListClickListener(SetMetroCardView view, List list, int i, JumpableImage img, String text) {
        this.metroCardView = view;
        this.items = list;
        this.position = i;
        this.image = img;
        this.title = text;
    }

    public void onClick(View view) {
        NBSEventTraceEngine.onClickEventEnter(view, this);
        // metroItem is read at click time rather than captured, so a card rebound after this
        // listener was made is the one passed.
        this.metroCardView.onMaterialClick(this.items, this.position, this.image, this.title, this.metroCardView.metroItem);
        NBSEventTraceEngine.onClickEventExit();
    }
}
