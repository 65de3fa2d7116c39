/*
 * Loads a product image on tap. The clicked view's tag holds the image URL; when it is non-empty,
 * the view's progress bar is shown and the owner's activity loads the URL into the view's
 * goods_icon image.
 */
package com.jm.android.selrelor.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.jm.android.selrelor.R;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
class ProductImageClickListener implements View.OnClickListener {
    final TopProductAdapter owner;

    ProductImageClickListener(TopProductAdapter owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {
        NBSEventTraceEngine.onClickEventEnter(view, this);
        // The clicked view must contain the progress bar; without it the setVisibility call below
        // throws.
        ProgressBar progressBar = (ProgressBar)view.findViewById(R.id.goods_icon_progressBar);
        String url = (String)view.getTag();
        ImageView image = (ImageView)view.findViewById(R.id.goods_icon);
        if(null != url && !"".equals(url)) {
            progressBar.setVisibility(View.VISIBLE);
            this.owner.activity6.inflateImageExt(url, image, true, view, true, progressBar, true);
        }

        NBSEventTraceEngine.onClickEventExit();
    }
}
