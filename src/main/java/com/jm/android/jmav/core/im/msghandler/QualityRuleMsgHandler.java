/*
 * Matches the local member's server-defined stream quality rule to the avSdkRule carried in a
 * connector heartbeat message. It acts only when the controller is an AvActivity, the heartbeat
 * body is present, the self and other members share a user id, and the video call is CONNECTED. An
 * empty rule clears any stored server setting, adds permission 262144 back when local strategy
 * changes are allowed, and refreshes the live panel. A new or changed rule is stored, that
 * permission is removed, and the ServerDefined strategy is applied.
 */
package com.jm.android.jmav.core.im.msghandler;

import android.text.TextUtils;

import com.jm.android.jmav.activity.AvActivity;
import com.jm.android.jmav.core.VideoMemberRegistry;
import com.jm.android.jmav.core.RoomSession;
import com.jm.android.jmav.core.im.msg.IMConnectorHeartBeatMsg;
import com.jm.android.jmav.core.quality.preset.QualityLevel;
import com.jm.android.jmim.handler.AbsMsgHandler;
import com.jm.android.jmim.msg.base.IM;

public class QualityRuleMsgHandler  extends AbsMsgHandler {

    @Override
    public boolean handleMsg(Object obj, Object controller){

        AvActivity avActivity ;

        if(!( controller instanceof AvActivity)) {
            // Unlike the other handlers here, a controller that is not an AvActivity returns true.
            return true;
        }

        avActivity = (AvActivity)controller;

        IM im =(IM) obj;

        // The last body must be an IMConnectorHeartBeatMsg or null; any other body type throws
        // ClassCastException, which nothing here catches.
        IMConnectorHeartBeatMsg msg= (IMConnectorHeartBeatMsg)im.getLastBody();

        if(msg!=null){
            ///发送流的主播做clear操作
            if( VideoMemberRegistry.selfMemberInfo.getUserId().equals(VideoMemberRegistry.otherMemberInfo.getUserId())){

                //视频已经连通状态处理
                if(RoomSession.getVcState() == RoomSession.VcState.CONNECTED){

                    //主播IM传回的流测rule为空,如果之前设置过强制stream的rule设置,就清空，恢复正常。
                    if(TextUtils.isEmpty(msg.avSdkRule)){

                        if(VideoMemberRegistry.selfMemberInfo.getServerDefinedQualitySetting() != null){
                            //清空rule的设置
                            VideoMemberRegistry.selfMemberInfo.setServerDefinedQualitySetting(null);
                            //清空后如果本地用流测的模式,就添加流测的权限
                            if(VideoMemberRegistry.selfMemberInfo.isAllowChangeQualityStrategy()){
                                VideoMemberRegistry.selfMemberInfo.addJavPermission(262144L);
                            }
                            //刷新state 到可选流测的模式
                            avActivity.livePanel.refreshQualityStrategy();
                        }
                    }else{

                        //拿到的server端的rule和本地保存的server端rule不一致时，再设置一次
                        if( !(VideoMemberRegistry.selfMemberInfo.getServerDefinedQualitySetting() != null
                                && VideoMemberRegistry.selfMemberInfo.getServerDefinedQualitySetting().name.equals(msg.avSdkRule))){

                            //把server端的设置加入到本地
                            QualityLevel qualitySetting =new QualityLevel();
                            // Later heartbeats compare their rule against this stored name, so a
                            // repeated rule does not apply the strategy again.
                            qualitySetting.name=msg.avSdkRule;
                            qualitySetting.level=Integer.MAX_VALUE;
                            VideoMemberRegistry.selfMemberInfo.setServerDefinedQualitySetting(qualitySetting);
                            //删除本地流测的权限
                            VideoMemberRegistry.selfMemberInfo.removeJavPermission(262144L);
                            //更新流策略,刷新state
                            avActivity.avView.applyStrategy("ServerDefined",true);
                            avActivity.livePanel.refreshQualityStrategy();
                        }
                    }
                }
            }
        }

        return true;
    }

}
