/*
 * Applies a quality rule named by the server in connector heartbeats to the local member's video
 * settings. It acts only when the self and other member ids match and the call state is CONNECTED.
 * An empty rule clears any server setting, and a new rule name installs one, then the strategy is
 * applied and the panel refreshed. A repeated heartbeat with the same rule changes nothing.
 */
package com.jm.android.jmav.core.im.msghandler;

import android.text.TextUtils;

import com.jm.android.jmav.activity.AvActivity;
import com.jm.android.jmav.core.JavRoom;
import com.jm.android.jmav.core.VideoMemberRegistry;
import com.jm.android.jmav.core.im.msg.IMConnectorHeartBeatMsg;
import com.jm.android.jmav.core.quality.preset.QualityLevel;
import com.jm.android.jmim.handler.AbsMsgHandler;
import com.jm.android.jmim.msg.base.IM;

public class ConnectorHeartBeatHandler extends AbsMsgHandler {

    @Override
    public boolean handleMsg(Object msg, Object group) {
        // Unlike the other handlers, a wrong target still returns true, so the message counts as
        // consumed.
        if (!(group instanceof AvActivity)) {
            return true;
        }

        AvActivity dispatchActivity = (AvActivity) group;
        IM im = (IM) msg;

        // Apply the server-defined quality rule carried by the heartbeat
        IMConnectorHeartBeatMsg heartBeatRsp = (IMConnectorHeartBeatMsg) im.getLastBody();
        if (heartBeatRsp != null &&
                VideoMemberRegistry.selfMemberInfo.getUserId().equals(
                        VideoMemberRegistry.otherMemberInfo.getUserId())) {

            if (JavRoom.getVcState() == JavRoom.VCState.CONNECTED) {
                // An empty rule acts only when a server setting is present, so repeated empty
                // heartbeats do not refresh the panel again.
                if (TextUtils.isEmpty(heartBeatRsp.avSdkRule)) {
                    if (VideoMemberRegistry.selfMemberInfo.getServerDefinedQualitySetting() != null) {
                        VideoMemberRegistry.selfMemberInfo.setServerDefinedQualitySetting(null);
                        // The permission flag is restored only when the member may change quality
                        // strategy; the setting is cleared either way.
                        if (VideoMemberRegistry.selfMemberInfo.isAllowChangeQualityStrategy()) {
                            VideoMemberRegistry.selfMemberInfo.addJavPermission(262144L);
                        }
                        dispatchActivity.livePanel.refreshQualityStrategy();
                    }

                } else {
                    // A new QualityLevel is built only when no setting exists or the name differs:
                    // with current "A", an incoming "A" does nothing, while "B" replaces it.
                    if (VideoMemberRegistry.selfMemberInfo.getServerDefinedQualitySetting() == null
                            || !VideoMemberRegistry.selfMemberInfo.getServerDefinedQualitySetting().name.equals(heartBeatRsp.avSdkRule)) {
                        QualityLevel qualityLevel = new QualityLevel();
                        qualityLevel.name = heartBeatRsp.avSdkRule;
                        // Integer.MAX_VALUE gives the server setting the highest possible level
                        // value.
                        qualityLevel.level = Integer.MAX_VALUE;
                        VideoMemberRegistry.selfMemberInfo.setServerDefinedQualitySetting(qualityLevel);
                        // The same flag that the empty-rule branch can restore is removed whenever
                        // a server rule takes effect.
                        VideoMemberRegistry.selfMemberInfo.removeJavPermission(262144L);
                        dispatchActivity.avView.applyStrategy("ServerDefined", true);
                        dispatchActivity.livePanel.refreshQualityStrategy();
                    }
                }
            }
        }

        return true;
    }
}
