/*
 * Holds the fixed lookup from wire type keys to message classes that LiveMsgFactory instantiates
 * or parses into. The map is filled once, when the class is initialised, and afterwards it is only
 * read through getMsgClass. Keys are matched exactly and are case-sensitive, so a key must appear
 * here before a message of that type can be decoded.
 */
package com.jm.android.jmav.core.im.msg.factory;

import com.jm.android.jmav.core.im.msg.IMAddShopCarMsg;
import com.jm.android.jmav.core.im.msg.IMAttentionMsg;
import com.jm.android.jmav.core.im.msg.IMBarrageMsg;
import com.jm.android.jmav.core.im.msg.IMCancelGagMsg;
import com.jm.android.jmav.core.im.msg.IMCashCouponMsg;
import com.jm.android.jmav.core.im.msg.IMConnectorHeartBeatMsg;
import com.jm.android.jmav.core.im.msg.IMEndWiredMsg;
import com.jm.android.jmav.core.im.msg.IMForceQuitLink;
import com.jm.android.jmav.core.im.msg.IMGagMsg;
import com.jm.android.jmav.core.im.msg.IMHeader;
import com.jm.android.jmav.core.im.msg.IMHeartBeatMsg;
import com.jm.android.jmav.core.im.msg.IMHostForceQuitRoomMsg;
import com.jm.android.jmav.core.im.msg.IMHostPauseMsg;
import com.jm.android.jmav.core.im.msg.IMHostQuitRoomMsg;
import com.jm.android.jmav.core.im.msg.IMHostReconnectMsg;
import com.jm.android.jmav.core.im.msg.IMHostResumeMsg;
import com.jm.android.jmav.core.im.msg.IMJoinRoomMsg;
import com.jm.android.jmav.core.im.msg.IMPraiseMsg;
import com.jm.android.jmav.core.im.msg.IMQuitRoomMsg;
import com.jm.android.jmav.core.im.msg.IMRecommentCommodityMsg;
import com.jm.android.jmav.core.im.msg.IMRedEnvelopeMsg;
import com.jm.android.jmav.core.im.msg.IMRedPacketReceiveMsg;
import com.jm.android.jmav.core.im.msg.IMRedPacketSendMsg;
import com.jm.android.jmav.core.im.msg.IMReqWiredMsg;
import com.jm.android.jmav.core.im.msg.IMResWiredMsg;
import com.jm.android.jmav.core.im.msg.IMShareMsg;
import com.jm.android.jmav.core.im.msg.IMSystemMsg;
import com.jm.android.jmav.core.im.msg.IMSystemNotify;
import com.jm.android.jmav.core.im.msg.IMTextMsg;

import java.util.HashMap;

class MsgTable {
    /**
     * Keyed by the type string sent in a custom element's description; several keys may share one
     * class.
     */
    private static HashMap<String, Class> msgMap = new HashMap<>();

    static {
        // Adding a new message type means adding its key and class here; a repeated key would
        // silently replace the earlier class, because HashMap.put overwrites.
        msgMap.put("HEADER", IMHeader.class);
        msgMap.put("LIKE", IMPraiseMsg.class);
        msgMap.put("REDENVELOPENEW", IMRedEnvelopeMsg.class);
        msgMap.put("DISCARDCATEGORY", IMHeartBeatMsg.class);
        // The factory treats IMQuitRoomMsg as a wrapper and decodes a second, inner message from
        // its body.
        msgMap.put("QUITROOM", IMQuitRoomMsg.class);
        msgMap.put("JOINROOM", IMJoinRoomMsg.class);
        msgMap.put("ATTENTION", IMAttentionMsg.class);
        msgMap.put("SHARE", IMShareMsg.class);
        msgMap.put("BARRAGE", IMBarrageMsg.class);
        msgMap.put("REQWIRED", IMReqWiredMsg.class);
        msgMap.put("ENDWIRED", IMEndWiredMsg.class);
        msgMap.put("RESWIRED", IMResWiredMsg.class);
        // This key, "RECOMMENTCOMMODITY_1" and "NEW_RECOMMENTCOMMODITY" all decode into
        // IMRecommentCommodityMsg, so the three differ only in the type key stamped on the
        // message.
        msgMap.put("RECOMMENTCOMMODITY", IMRecommentCommodityMsg.class);
        msgMap.put("REDPACKETDELIVERNEW", IMRedPacketSendMsg.class);
        msgMap.put("REDPACKETFETCHED", IMRedPacketReceiveMsg.class);
        msgMap.put("ANCHORQUITROOM", IMHostQuitRoomMsg.class);
        msgMap.put("ADDCARTS", IMAddShopCarMsg.class);
        msgMap.put("RECOMMENTCOMMODITY_1", IMRecommentCommodityMsg.class);
        // LiveMsgFactory uses this key for plain text elements and casts the result to IMTextMsg,
        // so this entry must stay IMTextMsg.
        msgMap.put("TEXT", IMTextMsg.class);
        msgMap.put("ANCHORMUSTCLOSEROOM", IMHostForceQuitRoomMsg.class);
        msgMap.put("SYSTEMNOTIFY", IMSystemNotify.class);
        msgMap.put("SYSTEM", IMSystemMsg.class);
        msgMap.put("FORCE_QUIT_LINK", IMForceQuitLink.class);
        msgMap.put("CONNECTORDISCARDCATEGORY", IMConnectorHeartBeatMsg.class);
        msgMap.put("CASH_COUPON", IMCashCouponMsg.class);
        msgMap.put("SPEAK_NOT_ALLOWED", IMGagMsg.class);
        msgMap.put("SPEAK_ALLOWED", IMCancelGagMsg.class);
        msgMap.put("NEW_RECOMMENTCOMMODITY", IMRecommentCommodityMsg.class);
        msgMap.put("PAUSE", IMHostPauseMsg.class);
        msgMap.put("RESUME", IMHostResumeMsg.class);
        msgMap.put("RECONNECT", IMHostReconnectMsg.class);
    }

    /**
     * Returns null for any key not listed above, including null, because no null key is stored;
     * both factory methods treat null as "no message".
     */
    static Class getMsgClass(String type) {
        return msgMap.get(type);
    }
}
