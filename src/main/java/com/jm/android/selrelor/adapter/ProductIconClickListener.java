/*
 * Loads a product icon when its cell is clicked. The image URL is read from the clicked view's
 * tag. When the URL is non-empty, the progress bar inside the view is shown and the load goes to
 * owner.activity2 with the URL, the view, the icon and the progress bar. A null or empty tag does
 * nothing.
 */
package com.jm.android.selrelor.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.jm.android.selrelor.R;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

class ProductIconClickListener implements View.OnClickListener {

    final HotProductAdapter owner;

    ProductIconClickListener(final HotProductAdapter owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(final View view) {
        NBSEventTraceEngine.onClickEventEnter(view, this);
        final ProgressBar progress = (ProgressBar) view.findViewById(R.id.goods_icon_progressBar);
        final String imgUrl = (String) view.getTag();
        final ImageView icon = (ImageView) view.findViewById(R.id.goods_icon);
        if (imgUrl != null && !"".equals(imgUrl)) {
            progress.setVisibility(View.VISIBLE);
            owner.activity2.loadImage(imgUrl, icon, true, view, true, progress, true);
        }
        NBSEventTraceEngine.onClickEventExit();
    }
}
