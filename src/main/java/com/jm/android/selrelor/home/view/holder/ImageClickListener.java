/*
 * Handles a tap on a single-image card. When the holder's context reference is still live and the
 * holder has chosen an image, it routes to that image's content link and logs a click_material
 * event built from the image, the card and the page flag.
 */
package com.jm.android.selrelor.home.view.holder;

import android.content.Context;
import android.view.View;

import com.jm.android.selrelor.home.material.TrackParamsBuilder;
import com.jm.android.selrelor.statistics.StatUtils;
import com.jm.android.selrelor.tools.UrlSchemeRouter;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
class ImageClickListener implements View.OnClickListener {

    final SingleImageViewHolder holder;

    ImageClickListener(SingleImageViewHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        // The holder keeps only a reference to its context, and a null result here drops the tap.
        final Context context = this.holder.contextRef.get();
        // the card may come without any image
        if (context != null && this.holder.jumpableImage != null) {
            UrlSchemeRouter.route(context, this.holder.jumpableImage.content);

            // The event is logged with the item view's own context, not the referenced context
            // checked above.
            StatUtils.trackEvent("click_material", TrackParamsBuilder.imageCardParams(this.holder.jumpableImage, this.holder.card, this.holder.pageFlag), this.holder.itemView.getContext());
        }
        NBSEventTraceEngine.onClickEventExit();
    }
}
