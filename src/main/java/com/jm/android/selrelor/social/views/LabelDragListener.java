package com.jm.android.selrelor.social.views;

class LabelDragListener implements LabelView.LabelViewListener {

    final LabelImageView labelImageView;

    LabelDragListener(LabelImageView imageView) {
        labelImageView = imageView;
    }

    @Override
    public void onLabelDragged(LabelView label) {
        // Removing and then re-adding the label moves it to the end of the child order, so it
        // draws above the other labels before it is clamped.
        labelImageView.parentLayout.removeView(label);
        labelImageView.parentLayout.addView(label);
        labelImageView.clampLabel(label);
    }

}
