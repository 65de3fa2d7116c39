/*
 * Image button for the PM full-screen toggle. Unlike the other full-screen buttons, a tap does not
 * change the mode itself; it only sends a PM full-screen notice through the event center, wrapped
 * in the tracing engine's click hooks. Its icon is set only in reset, from the controller's
 * current PM full-screen flag, so the icon shows the mode as of the last reset.
 */
package com.jm.android.jmvdplayer.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import com.jm.android.jmvdplayer.R;
import com.jm.android.jmvdplayer.base.JMVDBase;
import com.jm.android.jmvdplayer.event.JMVDEventCenter;
import com.jm.android.jmvdplayer.util.JMVDFullModeController;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

/*
 * 这个控件实际用来控制全屏切换 constraint  control
 */
public class JMVDPMFullScreenButton extends ImageView implements JMVDBase {
    private Context mContext;

    public JMVDPMFullScreenButton(Context context) {
        super(context);
        init(context);
        registerListener();
    }

    public JMVDPMFullScreenButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
        registerListener();
    }

    private void init(Context context) {
        mContext = context;
    }

    @Override
    public void reset() {
        // While in PM full screen the icon offers a return to normal screen; otherwise it offers
        // full screen.
        if (JMVDFullModeController.getInstance().getIsPMFullScreen()) {
            this.setBackgroundResource(R.drawable.video_to_normal_screen);
        } else {
            this.setBackgroundResource(R.drawable.video_to_full_screen);
        }
    }

    @Override
    public void hide() {
    }

    private void registerListener() {
        this.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSEventTraceEngine.onClickEventEnter(v, this);
                JMVDEventCenter.getInstance().notifyVDBasePMFullScreen();
                NBSEventTraceEngine.onClickEventExit();
            }
        });
    }

}
