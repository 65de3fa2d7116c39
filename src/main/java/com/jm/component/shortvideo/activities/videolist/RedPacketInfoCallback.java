/*
 * Updates a VideoRedPacketHolder with the next red packet. A non-null response copies the next
 * receive id, remaining count and next amount into the holder's redPacketInfo, calls
 * startCountDown(0), then showNextRedPacket; failures and errors leave the holder unchanged.
 */
package com.jm.component.shortvideo.activities.videolist;

import com.jm.android.selrelor.baselib.request.NetError;
import com.jm.android.jumeisdk.newrequest.BaseJsonData;
import com.jm.component.shortvideo.pojo.VideoRedPacketInfo;
import com.selrelor.usercenter.lib.http.CommonRspHandler;

class RedPacketInfoCallback extends CommonRspHandler<VideoRedPacketInfo> {
    final VideoRedPacketHolder holder;

    RedPacketInfoCallback(VideoRedPacketHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onResponse(VideoRedPacketInfo response) {
        if (response != null) {
            // Fields are copied into the existing redPacketInfo rather than replacing it.
            holder.redPacketInfo.nextReceiveId = response.nextReceiveId;
            holder.redPacketInfo.surplusCount = response.surplusCount;
            holder.redPacketInfo.nextReceiveAmount = response.nextReceiveAmount;
            holder.startCountDown(0);
            holder.showNextRedPacket(response);
        }
    }

    @Override
    public void onFail(BaseJsonData response) {

    }

    @Override
    public void onError(NetError error) {

    }
}
