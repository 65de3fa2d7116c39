/*
 * Tap listener that brings a tapped label to the front. Removing it and adding it again makes it
 * the last child of the parent layout, so it draws above the others, and layoutLabel then
 * positions it again.
 */
package com.jm.android.selrelor.social.views;

class LabelRelayListener implements ImageLabelView.OnLabelTapListener {

    /**
     * 持有的引用
     */
    final LabelImageView labelImage;

    /**
     * 初始化标签切换的监听器
     * @param labelImage 持有的引用
     */
    LabelRelayListener(LabelImageView labelImage) {
        this.labelImage = labelImage;
    }

    @Override
    public void onLabelTapped(ImageLabelView labelView) {
        //将选中的标签放到最前方
        labelImage.parentLayout.removeView(labelView);
        labelImage.parentLayout.addView(labelView);
        //重设位置
        labelImage.layoutLabel(labelView, true);
    }
}
