/*
 * Provides a main video layer in which the main video fills the lower half of the screen at full
 * width, and which has no connector area. inflateLayout adds the grade-one layout to this view.
 * updateLayout shows the portrait layout only while a video rectangle is passed in. The VC button
 * and reset hooks from the base layer do nothing here.
 */
package com.jm.android.jmav.core.view.layer.main;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;

import com.jm.android.jmav.core.view.layer.base.MainLayerView;
import com.jm.android.selrelor.R;
import com.jm.android.jumeisdk.tracking.DisplayUtils;

public class GradeOneMainLayerView extends MainLayerView {
    public GradeOneMainLayerView(Context context) {
        this(context, null);
    }

    public GradeOneMainLayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void inflateLayout() {
        LayoutInflater.from(getContext()).inflate(R.layout.layout_gradeone_main_layer, this);
    }

    @Override
    public void hideVCButton() {

    }

    @Override
    public void restoreVCButton() {

    }

    @Override
    public void resetState() {

    }

    @Override
    public void setVCButtonVisibility(int visibility) {

    }

    @Override
    public void updateLayout(Rect glViewSize) {
        super.updateLayout(glViewSize);
        // A null rectangle hides the portrait layout. Any non-null rectangle shows it, even an
        // empty one.
        if (glViewSize == null) {
            portraitLayout.setVisibility(View.GONE);
        } else {
            portraitLayout.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public Rect getMainGLViewSize() {
        int screenWidth = DisplayUtils.getScreenWidth(getContext());
        int screenHeight = DisplayUtils.getScreenHeight(getContext());
        Rect mainGLViewSize = new Rect();
        // The top edge is half the screen height by integer division, so on a 1920-pixel-tall
        // screen the area spans rows 960 to 1920.
        mainGLViewSize.top = screenHeight / 2;
        mainGLViewSize.left = 0;
        mainGLViewSize.bottom = screenHeight;
        mainGLViewSize.right = screenWidth;
        return mainGLViewSize;
    }

    @Override
    public Rect getConnectorGLViewSize() {
        // Returns null because this layer draws no connector video.
        return null;
    }
}
