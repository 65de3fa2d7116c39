/*
 * Handles the red-envelope top list and, whatever the outcome, chains to the activity's
 * loadRoomHotList with the same room, position, anchor and tag. When a reply parses with a
 * non-null tops list, it rebuilds the activity's redEnvelopeList by wrapping each entry in a
 * RedEnvelopeListEntityAdapter, keeping the server's order.
 */
package com.jm.android.jmav.activity;

import com.jm.android.jmav.core.im.msg.IMRedEnvelopeMsg;
import com.jm.android.jmav.entity.RewardEntity;
import com.jm.android.jmav.request.ApiCallback;
import com.jm.android.jumeisdk.http.ApiResponse;
import com.jm.android.jumeisdk.http.RequestError;

import java.util.ArrayList;
import java.util.Iterator;

class RedEnvelopeCallback extends ApiCallback
{

    final AvActivity activity;
    final String anchorId;
    final int position;
    final String roomId;
    final String tag;
    RedEnvelopeCallback(AvActivity avactivity, String s, int i, String s1, String s2)
    {
        super();
        this.activity = avactivity;
        this.roomId = s;
        this.position = i;
        this.anchorId = s1;
        this.tag = s2;
    }

    @Override
    public void onError(RequestError requesterror)
    {
        super.onError(requesterror);
        activity.loadRoomHotList(roomId, position, anchorId, tag);
    }

    @Override
    public void onFailed(ApiResponse apiresponse)
    {
        super.onFailed(apiresponse);
        activity.loadRoomHotList(roomId, position, anchorId, tag);
    }

    @Override
    public void onSuccess(ApiResponse apiresponse)
    {
        super.onSuccess(apiresponse);
        // The next request is issued before parsing, so the chain continues even when this reply
        // is empty; in that case redEnvelopeList keeps whatever it held before.
        activity.loadRoomHotList(roomId, position, anchorId, tag);
        RewardEntity rewardentity = (RewardEntity)getRsp(apiresponse);
        if (rewardentity != null && rewardentity.tops != null && rewardentity.tops.list != null)
        {
            // A new list is assigned instead of clearing the old one, so a reference taken earlier
            // to the previous list is left unchanged.
            activity.redEnvelopeList = new ArrayList<>();
            Iterator<RewardEntity.TopsEntity.ListEntity> iterator = rewardentity.tops.list.iterator();
            while (iterator.hasNext())
            {
                RewardEntity.TopsEntity.ListEntity listentity = iterator.next();
                activity.redEnvelopeList.add(new IMRedEnvelopeMsg.RedEnvelopeListEntityAdapter(listentity));
            }
        }

    }
}
