/*
 * Tap area shown while playback is paused that toggles the player controls. A tap hides the
 * controls when the shared player info says they are showing. Otherwise it marks them as opened by
 * hand and asks the event center to reset them. Both the info and the event center are obtained
 * through getInstance, so every view with this handler works on the same state.
 */
package com.jm.android.jmvdplayer.base;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

import com.jm.android.jmvdplayer.data.JMVDPlayerInfo;
import com.jm.android.jmvdplayer.event.JMVDEventCenter;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

/**
 * 暂停状态容器
 */

public class JMVDPauseView extends RelativeLayout implements JMVDBase {


    public JMVDPauseView(Context context) {
        super(context);
        registerListener();
    }

    public JMVDPauseView(Context context, AttributeSet attrs) {
        super(context, attrs);
        registerListener();
    }

    @Override
    public void reset() {
        // Sets a new click listener in place of the old one; hide leaves the listener alone, so
        // the view still takes taps while the controls are hidden.
        registerListener();
    }

    @Override
    public void hide() { }

    private void registerListener() {
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The enter and exit calls wrap the handler for click tracing by the
                // instrumentation library.
                NBSEventTraceEngine.onClickEventEnter(v, this);
                // 标记显示或隐藏控制UI
                if (JMVDPlayerInfo.getInstance().mIsShowControl) {
                    JMVDEventCenter.getInstance().notifyVDBaseHide();
                } else {
                    // Set before notifying, so the flag is already true when the reset event is
                    // delivered.
                    JMVDPlayerInfo.getInstance().mIsShowControlWithManual = true;
                    JMVDEventCenter.getInstance().notifyVDBaseReset();
                }
                NBSEventTraceEngine.onClickEventExit();
            }
        });
    }
}
