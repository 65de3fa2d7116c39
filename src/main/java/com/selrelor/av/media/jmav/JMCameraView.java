/*
 * Camera preview view for the publisher; both constructors pass their arguments unchanged to
 * SrsCameraView.
 */
package com.selrelor.av.media.jmav;

import android.content.Context;
import android.util.AttributeSet;

import net.ossrs.yasea.SrsCameraView;

/**
 * 推流端预览控件
 *
 */
public class JMCameraView extends SrsCameraView {
    public JMCameraView(Context context) {
        super(context);
    }

    public JMCameraView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
