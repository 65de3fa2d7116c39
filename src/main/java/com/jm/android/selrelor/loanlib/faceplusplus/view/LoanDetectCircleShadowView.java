package com.jm.android.selrelor.loanlib.faceplusplus.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;

/**
 * The face frame's shadow: the same round window as LoanDetectCircleView over a translucent
 * cover, shown (blurred) while a result is being checked.
 */
public class LoanDetectCircleShadowView extends LoanDetectCircleView {
    public LoanDetectCircleShadowView(Context context) {
        this(context, null);
    }

    public LoanDetectCircleShadowView(Context context, AttributeSet attrs) {
        super(context, attrs);
        coverColor = Color.argb(0xCC, 0xFF, 0xFF, 0xFF);
    }
}
