/*
 * Label selection listener that does nothing: it keeps a LabelImageView reference but ignores
 * every BlogLabel passed to onLabelSelected.
 */
package com.jm.android.selrelor.social.views;

import com.jm.android.selrelor.social.bean.BlogLabel;

class EmptyLabelListener implements LabelImageView.LabelSelectListener {

    /**
     * 持有的引用
     */
    final LabelImageView labelImage;

    /**
     * 初始化空标签选择的监听
     *
     * @param labelImage 持有的引用
     */
    EmptyLabelListener(LabelImageView labelImage) {
        this.labelImage = labelImage;
    }

    @Override
    public void onLabelSelected(BlogLabel blogLabel) {
        //不做处理
    }
}
