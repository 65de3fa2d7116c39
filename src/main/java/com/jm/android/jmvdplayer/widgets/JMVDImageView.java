/*
 * Cover image over the video that follows player status: it subscribes to status events at
 * construction and on reset, disappears once playback starts or resumes, and reappears on pause.
 */
package com.jm.android.jmvdplayer.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.jm.android.jmvdplayer.base.JMVDBase;
import com.jm.android.jmvdplayer.data.JMVDPlayerInfo;
import com.jm.android.jmvdplayer.event.JMVDEventCenter;

/*
 * 背景图片
 */
public class JMVDImageView extends ImageView implements JMVDBase, JMVDEventCenter.OnInnerVideoStatusListener {

    public JMVDImageView (Context context){
        super(context);
        JMVDEventCenter.getInstance().addOnInnerVideoStatusListener(this);
    }

    public JMVDImageView (Context context, AttributeSet attrs){
        super(context, attrs);
        JMVDEventCenter.getInstance().addOnInnerVideoStatusListener(this);
    }

    @Override
    public void reset() {
        JMVDEventCenter.getInstance().addOnInnerVideoStatusListener(this);
    }

    @Override
    public void hide() { }

    @Override
    public void onVideoStatusChanged(JMVDPlayerInfo.ePlayerStatus status) {
        // GONE rather than INVISIBLE, so it gives up its layout space while playing. Any status
        // other than start, resume or pause leaves the current visibility as it is.
        if(status == JMVDPlayerInfo.ePlayerStatus.E_PLAYER_STATUS_RESUME ||
            status == JMVDPlayerInfo.ePlayerStatus.E_PLAYER_STATUS_START){
            this.setVisibility(GONE);
        }else if(status == JMVDPlayerInfo.ePlayerStatus.E_PLAYER_STATUS_PAUSE){
            this.setVisibility(VISIBLE);
        }
    }
}
