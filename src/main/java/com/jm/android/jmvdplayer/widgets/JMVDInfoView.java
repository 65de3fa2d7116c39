/*
 * Text view for playback messages: error events replace its text with a fixed "this video cannot
 * be played" message, and info events show the given string as is. Hide unsubscribes from both
 * event kinds and reset subscribes again, so messages raised while hidden are not shown.
 */
package com.jm.android.jmvdplayer.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import com.jm.android.jmvdplayer.base.JMVDBase;
import com.jm.android.jmvdplayer.event.JMVDEventCenter;

/*
 * 错误信息显示
 */
public class JMVDInfoView extends TextView implements JMVDBase, JMVDEventCenter.OnInnerVideoErrorListener, JMVDEventCenter.OnInnerVideoInfoListener {

    public JMVDInfoView(Context context) {
        super(context);
        init(context);
    }

    public JMVDInfoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        JMVDEventCenter.getInstance().addOnInnerVideoErrorListener(this);
        JMVDEventCenter.getInstance().addOnInnerVideoInfoListener(this);
    }

    @Override
    public void reset() {
        JMVDEventCenter.getInstance().addOnInnerVideoErrorListener(this);
        JMVDEventCenter.getInstance().addOnInnerVideoInfoListener(this);
    }

    @Override
    public void hide() {
        JMVDEventCenter.getInstance().removeOnInnerVideoErrorListener(this);
        JMVDEventCenter.getInstance().removeOnInnerVideoInfoListener(this);
    }

    @Override
    public void onVideoError(int w, int e) {
        // Both error codes are ignored; every error yields the same text.
        setText("该视频无法播放");
    }

    @Override
    public void onVideoInfo(String info) {
        setText(info);
    }
}
