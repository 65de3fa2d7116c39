/*
 * Frame in the player area that toggles the controls on tap, using the same handler as the pause
 * view: it hides the controls when the shared info flags them as shown, and otherwise marks a
 * manual show and sends out a reset.
 */
package com.jm.android.jmvdplayer.base;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import com.jm.android.jmvdplayer.data.JMVDPlayerInfo;
import com.jm.android.jmvdplayer.event.JMVDEventCenter;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

public class JMVDPlaceHolder extends FrameLayout implements JMVDBase {


    public JMVDPlaceHolder(Context context) {
        super(context);
        registerListener();
    }

    public JMVDPlaceHolder(Context context, AttributeSet attrs) {
        super(context, attrs);
        registerListener();
    }

    /**
     * Nothing to restore here: the listener set in the constructor is kept, and the layer's reset
     * and hide calls leave this view unchanged.
     */
    @Override
    public void reset() {
    }

    @Override
    public void hide() { }

    private void registerListener() {
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSEventTraceEngine.onClickEventEnter(v, this);
                // 标记显示或隐藏控制UI
                if (JMVDPlayerInfo.getInstance().mIsShowControl) {
                    // The branch depends only on the shared flag; this view never changes
                    // mIsShowControl itself.
                    JMVDEventCenter.getInstance().notifyVDBaseHide();
                } else {
                    JMVDPlayerInfo.getInstance().mIsShowControlWithManual = true;
                    JMVDEventCenter.getInstance().notifyVDBaseReset();
                }
                NBSEventTraceEngine.onClickEventExit();
            }
        });
    }

}
