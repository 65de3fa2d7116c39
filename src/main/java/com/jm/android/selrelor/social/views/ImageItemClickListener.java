/*
 * Click listener for one image item in a HorizontalImageScrollView adapter. It stores the item's
 * index, and on click passes that index and images.get(index) to the scroll view's
 * itemClickListener, if one is set, inside the NBS trace pair.
 */
package com.jm.android.selrelor.social.views;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
class ImageItemClickListener implements View.OnClickListener {

    /**
     * 持有的引用
     */
    final HorizontalImageScrollView.ImageAdapter holder;

    /**
     * 索引
     */
    final int index;

    /**
     * 初始化点击监听器
     *
     * @param holder 持有的引用
     * @param index  索引值
     */
    ImageItemClickListener(HorizontalImageScrollView.ImageAdapter holder, int index) {
        this.holder = holder;
        this.index = index;
    }

    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        if (holder.scrollView.itemClickListener != null) {
            // The image is looked up at click time, not at construction, so index must still be
            // within images when the click happens.
            holder.scrollView.itemClickListener.onImageItemClicked(index, holder.images.get(index));
        }
        NBSEventTraceEngine.onClickEventExit();
    }

}
