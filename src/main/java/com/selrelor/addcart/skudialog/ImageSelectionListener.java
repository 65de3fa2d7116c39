/*
 * Keeps the caption views in step with the gallery selection. Each selected position shows that
 * image's label and, when the activity's index flag is set, a one-based position counter.
 */
package com.selrelor.addcart.skudialog;

import android.view.View;
import android.widget.AdapterView;

import com.selrelor.addcart.skudialog.adapter.ImgInfo;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
class ImageSelectionListener implements AdapterView.OnItemSelectedListener {

    final GoodsImgScanActivity activity;

    ImageSelectionListener(GoodsImgScanActivity activity){
        this.activity=activity;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view,
            int position,
            long id) {
        NBSActionInstrumentation.onItemSelectedEnter(view, position, this);
        // A null list, or a position past the end of the list, leaves both text views unchanged.
        if(activity.imgs!=null && position<activity.imgs.size()) {
            ImgInfo info = activity.imgs.get(position);
            activity.goods_label.setText(info.label);

            if (activity.showIndex) {
                // Position is zero-based, so selecting the third of five images shows "3/5".
                activity.goods_hint.setText((position + 1) + "/" + activity.imgs.size());
            }
        }
        NBSActionInstrumentation.onItemSelectedExit();
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }
}
