/*
 * Text view showing the current video's total length as formatted time. It subscribes to position
 * events at construction and on reset, ignores the position argument and formats only the
 * duration. Reset also redraws from the current entry of the shared info list, so the total stays
 * visible while no position events arrive, such as during seeking or a full-screen switch.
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

public class JMVDDurationView extends TextView implements JMVDBase, JMVDEventCenter.OnInnerVideoPositionListener {

    public JMVDDurationView (Context context){
        super(context);
        init(context);
    }

    public JMVDDurationView (Context context, AttributeSet attrs){
        super(context, attrs);
        init(context);
    }

    private void init(Context context){
        // Placeholder text until the first position event or reset supplies a duration.
        setText(JMVDConfig.MSG_TIME_INIT);
        JMVDEventCenter.getInstance().addOnInnerVideoPositionListener(this);
    }

    @Override
    public void onPositionChanged(long p, long d) {
        refreshText(d);
    }

    private void refreshText(long duration){
        setText(JMVDUtility.getDurationString(duration));
    }

    @Override
    public void reset() {
        //当前可能收不到消息 所以reset的时候注释下
        JMVDEventCenter.getInstance().addOnInnerVideoPositionListener(this);
        //业务需求要求 位置控制为保留键  所以在滑动过程中或全屏切换过程中要显示视频的总时长
        JMVDInfo jmvdInfo = JMVDInfoList.getInstance().getCurrInfo();
        // With no current info entry the previous text is kept.
        if(jmvdInfo != null){
            refreshText(jmvdInfo.mDuration);
        }
    }

    @Override
    public void hide() {

    }
}
