/*
 * Image button that, when tapped, asks the shared full-mode controller to leave full screen,
 * wrapping the call in the tracing engine's click enter and exit hooks; reset and hide do nothing.
 */
package com.jm.android.jmvdplayer.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import com.jm.android.jmvdplayer.base.JMVDBase;
import com.jm.android.jmvdplayer.util.JMVDFullModeController;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

public class JMVDBackButton extends ImageView implements JMVDBase {
    public JMVDBackButton(Context context) {
        super(context);
        registerListener();
    }

    public JMVDBackButton(Context context, AttributeSet attrs) {
        super(context, attrs);

        registerListener();
    }

    @Override
    public void reset() {

    }

    @Override
    public void hide() {

    }

    /**
     * Called from both constructors so inflated and code-created buttons behave alike; a view
     * keeps a single click listener, so repeated calls replace it.
     */
    private void registerListener() {
        this.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSEventTraceEngine.onClickEventEnter(v, this);
                JMVDFullModeController.getInstance().setFullScreenWithManual(false);
                NBSEventTraceEngine.onClickEventExit();
            }
        });
    }
}
