/*
 * Touch listener that forwards touches on one label item to that item's gesture detector, but only
 * while the LabelImageView is editable.
 */
package com.jm.android.selrelor.social.views;

import android.view.MotionEvent;
import android.view.View;

class LabelTouchListener implements View.OnTouchListener {

    /**
     * 持有的引用
     */
    final LabelImageView labelImage;

    /**
     * 持有的引用
     */
    final ImageLabelView labelItem;

    /**
     * 初始化Touch监听
     * @param labelImage 持有的标签对象
     * @param labelItem 持有的标签项对象
     */
    LabelTouchListener(LabelImageView labelImage, ImageLabelView labelItem) {
        this.labelImage = labelImage;
        this.labelItem = labelItem;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        //只有在编辑时才允许其监听触屏事件
        return labelImage.editable && labelItem.getGestureDetector().onTouchEvent(event);
    }
}
