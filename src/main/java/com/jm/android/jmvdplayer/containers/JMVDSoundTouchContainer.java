/*
 * Plain RelativeLayout with the two standard view constructors and no behaviour of its own, so its
 * layout and children come from whoever inflates or fills it.
 */
package com.jm.android.jmvdplayer.containers;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

/**
 * Class: 变音类型容器
 */
public class JMVDSoundTouchContainer extends RelativeLayout {



    public JMVDSoundTouchContainer(Context context) {
        super(context);
    }

    public JMVDSoundTouchContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
