/*
 * A label-change listener that ignores every change it is given, so the notification after a
 * delete has no effect.
 */
package com.jm.android.selrelor.social.views;

import com.jm.android.selrelor.social.bean.BlogLabel;

class NoOpLabelChangeListener implements LabelImageView.OnLabelChangeListener {

    final LabelImageView labelImageView;

    NoOpLabelChangeListener(LabelImageView imageView) {
        labelImageView = imageView;
    }

    @Override
    public void onLabelChanged(BlogLabel label) {
        // NOOP
    }
}
