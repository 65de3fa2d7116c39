/*
 * Handles a tap on a related live room on the product details screen. When the stream id is not
 * empty, it asks the activity to join the room and sends a timed tracking event.
 */
package com.jm.android.selrelor;

import android.text.TextUtils;

import com.jm.android.selrelor.detail.product.bean.DetailJavRoomInfo;
import com.jm.android.selrelor.detail.product.views.RelateJavRoomView;
import com.jm.android.selrelor.statistics.StatUtils;

class JoinLiveRoomCallback implements RelateJavRoomView.OnRoomClickListener {

    final ProductDetailsActivity activity ;
    /**
     * roomInfo supplies the room id and user id for the tracking event, and abTest is appended as
     * the ab value.
     */
    final DetailJavRoomInfo roomInfo;
    final String abTest ;

    JoinLiveRoomCallback(ProductDetailsActivity activity, DetailJavRoomInfo roomInfo, String abTest){
        this.activity = activity;
        this.roomInfo = roomInfo;
        this.abTest = abTest;
    }
    @Override
    public void onRoomClick(String streamId) {
        // A null or empty stream id is ignored, so the room is not joined and no event is sent.
        if(!TextUtils.isEmpty(streamId)){
            activity.joinLiveRoom(streamId);
            // For example, room 12 and uid 7 give the value room_id=12&uid=7.
            StatUtils.sendTimedEvent2("c_join_live", "goods_detail",
                    System.currentTimeMillis(), "room_id=" + roomInfo.getRoomId() + "&uid=" + roomInfo.getUid(),
                    activity.intentParams.getEagleEyeBaseCrrentPageAttri() + "&ab="+abTest);
        }
    }
}
