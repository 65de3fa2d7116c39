/*
 * Text view showing the current playback position as formatted time, the counterpart of the
 * duration view. It subscribes to position events at construction and on reset and formats only
 * the position argument. On reset it redraws from the stored position of the current info entry,
 * so the value stays shown while seeking or switching to full screen.
 */
package com.jm.android.jmvdplayer.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import com.jm.android.jmvdplayer.JMVDConfig;
import com.jm.android.jmvdplayer.base.JMVDBase;
import com.jm.android.jmvdplayer.data.JMVDInfo;
import com.jm.android.jmvdplayer.data.JMVDInfoList;
import com.jm.android.jmvdplayer.event.JMVDEventCenter;
import com.jm.android.jmvdplayer.util.JMVDUtility;

public class JMVDLocationView extends TextView implements JMVDBase, JMVDEventCenter.OnInnerVideoPositionListener {

    public JMVDLocationView (Context context){
        super(context);
        init(context);
    }

    public JMVDLocationView (Context context, AttributeSet attrs){
        super(context, attrs);
        init(context);
    }

    private void init(Context context){
        setText(JMVDConfig.MSG_TIME_INIT);
        JMVDEventCenter.getInstance().addOnInnerVideoPositionListener(this);
    }

    @Override
    public void onPositionChanged(long p, long d) {
        // The second argument, the total length, is ignored here.
        refreshText(p);
    }

    private void refreshText(long position){
        setText(JMVDUtility.getDurationString(position));
    }

    @Override
    public void reset() {
        JMVDEventCenter.getInstance().addOnInnerVideoPositionListener(this);
        //业务需求要求 位置控制为保留键  所以在滑动过程中或全屏切换过程中要显示视频的当前位置
        JMVDInfo jmvdInfo = JMVDInfoList.getInstance().getCurrInfo();
        // Without a current entry the previous text stays.
        if(jmvdInfo != null){
            refreshText(jmvdInfo.mPosition);
        }
    }

    @Override
    public void hide() {

    }
}
