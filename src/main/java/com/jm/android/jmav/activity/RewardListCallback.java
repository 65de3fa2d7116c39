/*
 * Handles the reward ranking reply, and every outcome continues with the activity's
 * requestTotalGratuity for the same room, position, anchor and tag. A parsed reply with a tops
 * list builds a new redEnvelopeUsers list, wrapping each entry in a RedEnvelopeListEntityAdapter.
 * Each entry gets a VIP logo looked up by its vipLevel in a JSON object cached in the
 * "social_reward_file" preferences. The finished list goes to the room controller.
 */
package com.jm.android.jmav.activity;

import android.content.Context;
import android.text.TextUtils;

import com.jm.android.jmav.core.im.msg.IMRedEnvelopeMsg;
import com.jm.android.jmav.entity.RewardEntity;
import com.jm.android.jmav.request.ApiCallback;
import com.jm.android.jumeisdk.entity.BaseRsp;
import com.jm.android.jumeisdk.http.ApiResponse;
import com.jm.android.jumeisdk.http.RequestError;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;

import java.util.ArrayList;
import java.util.Iterator;

import org.json.JSONException;

@NBSInstrumented
class RewardListCallback extends ApiCallback
{

    final AvActivity activity;
    final String anchorId;
    final int position;
    final String roomId;
    final String tag;
    RewardListCallback(AvActivity avactivity, String s, int i, String s1, String s2)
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
        activity.requestTotalGratuity(roomId, position, anchorId, tag);
    }

    @Override
    public void onFailed(ApiResponse apiresponse)
    {
        super.onFailed(apiresponse);
        activity.requestTotalGratuity(roomId, position, anchorId, tag);
    }

    @Override
    public void onSuccess(ApiResponse apiresponse)
    {
        super.onSuccess(apiresponse);
        // The next request is issued before parsing, so the chain continues even when this reply
        // yields no list.
        activity.requestTotalGratuity(roomId, position, anchorId, tag);
        RewardEntity rewardentity = (RewardEntity)getRsp(apiresponse);
        if (rewardentity != null && rewardentity.tops != null && rewardentity.tops.list != null)
        {
            // The cached JSON is read once here but parsed again for each entry; an empty value
            // skips the logo lookup for every entry.
            String s = activity.getSharedPreferences("social_reward_file", Context.MODE_PRIVATE).getString("social_s_vip_logo", "");
            activity.redEnvelopeUsers = new ArrayList<>();
            Iterator<RewardEntity.TopsEntity.ListEntity> iterator = rewardentity.tops.list.iterator();
            while (iterator.hasNext())
            {
                RewardEntity.TopsEntity.ListEntity listentity = iterator.next();
                IMRedEnvelopeMsg.RedEnvelopeListEntityAdapter redenvelopelistentityadapter = new IMRedEnvelopeMsg.RedEnvelopeListEntityAdapter(listentity);
                // Example: with a cached object holding key "3" and an entry whose vipLevel is
                // "3", that key's string is handed to BaseRsp.parseImageJson, and a level missing
                // from the object gives optString's empty string.
                if (! TextUtils.isEmpty(s))
                    try
                    {
                        redenvelopelistentityadapter.vip_logo = BaseRsp.parseImageJson(NBSJSONObjectInstrumentation.init(s).optString(listentity.vipLevel));
                    }
                    catch (JSONException jsonexception)
                    {
                        jsonexception.printStackTrace();
                    }
                activity.redEnvelopeUsers.add(redenvelopelistentityadapter);
            }

            // The room controller receives the same list instance that the activity stores.
            activity.roomController.setRewardUsers(activity.redEnvelopeUsers);
        }
    }
}
