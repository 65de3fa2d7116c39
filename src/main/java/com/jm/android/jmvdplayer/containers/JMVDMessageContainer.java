/*
 * Shows a message panel when the player reports a video error or info event, then arranges for it
 * to hide itself. Both listener callbacks make the view visible and pass the handler the hide
 * message id and the configured delay. The callback built in init turns MSG_HIDE_CONTAINER into
 * setVisibility(GONE). The view starts hidden, and reset and hide leave it as it is.
 */
package com.jm.android.jmvdplayer.containers;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

import com.b.a.a.a_2;
import com.jm.android.jmvdplayer.JMVDConfig;
import com.jm.android.jmvdplayer.base.JMVDBase;
import com.jm.android.jmvdplayer.event.JMVDEventCenter;

/**
 * Class: 视频消息提示容器
 * Description: 视频出错或有信息时显示，延时后自动隐藏
 */
public class JMVDMessageContainer extends RelativeLayout implements JMVDBase, JMVDEventCenter.OnInnerVideoErrorListener, JMVDEventCenter.OnInnerVideoInfoListener {
    /**
     * Message id that the handler callback matches to hide the panel.
     */
    private static final int MSG_HIDE_CONTAINER = 10001;

    private a_2 mHandler;

    public JMVDMessageContainer(Context context) {
        super(context);
        init(context);
    }

    public JMVDMessageContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }


    private void init(Context context) {
        // The callback returns false for every message, including the one it acts on.
        mHandler = new a_2(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                switch (msg.what) {
                    case MSG_HIDE_CONTAINER:
                        setVisibility(View.GONE);
                        break;
                }
                return false;
            }
        });
        setVisibility(View.GONE);
    }

    @Override
    public void reset() {

    }

    @Override
    public void hide() {

    }


    @Override
    public void onVideoError(int errCode, int errMsg) {
        setVisibility(View.VISIBLE);
        mHandler.a(MSG_HIDE_CONTAINER, JMVDConfig.INFO_VIEW_DELAY_TIME);
    }

    @Override
    public void onVideoInfo(String info) {
        setVisibility(View.VISIBLE);
        mHandler.a(MSG_HIDE_CONTAINER, JMVDConfig.INFO_VIEW_DELAY_TIME);
    }
}
