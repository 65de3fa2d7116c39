/*
 * Image button that, on tap, asks the shared full-mode controller to enter full screen manually,
 * wrapping the call in the tracing engine's click hooks. Reset installs the click listener again,
 * which replaces the previous one because a view holds a single click listener; hide does nothing.
 */
package com.jm.android.jmvdplayer.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import com.jm.android.jmvdplayer.base.JMVDBase;
import com.jm.android.jmvdplayer.util.JMVDFullModeController;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

/*
 * 这个控件实际用来控制全屏切换 constraint  control
 */
public class JMVDFullScreenButton extends ImageView implements JMVDBase {

    public JMVDFullScreenButton(Context context) {
        super(context);
        registerListener();
    }

    public JMVDFullScreenButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        registerListener();
    }

    @Override
    public void reset() {
        registerListener();
    }

    @Override
    public void hide() {
    }

    private void registerListener() {
        this.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSEventTraceEngine.onClickEventEnter(v, this);
                // Passing true enters full screen, the mirror of the back button's false.
                JMVDFullModeController.getInstance().setFullScreenWithManual(true);
                NBSEventTraceEngine.onClickEventExit();
            }
        });
    }

}
