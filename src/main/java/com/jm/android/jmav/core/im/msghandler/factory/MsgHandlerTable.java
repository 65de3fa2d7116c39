/*
 * Maps the message names carried by IM traffic to the handler classes that MsgHandlerFactory
 * instantiates. The map is filled once in the static initialiser when the class is first used, and
 * afterwards it is only read through getMsgClass. Each lookup is therefore a plain exact-match
 * HashMap get on the name string. Several names share a handler class, and the class is
 * package-private, so only code in this package can reach it.
 */
package com.jm.android.jmav.core.im.msghandler.factory;

import com.jm.android.jmav.core.im.msghandler.AvViewMsgHandler;
import com.jm.android.jmav.core.im.msghandler.AvViewRefreshHandler;
import com.jm.android.jmav.core.im.msghandler.AttentionMsgHandler;
import com.jm.android.jmav.core.im.msghandler.CancelGagMsgHandler;
import com.jm.android.jmav.core.im.msghandler.CashCouponMsgHandler;
import com.jm.android.jmav.core.im.msghandler.ConnectorHeartBeatHandler;
import com.jm.android.jmav.core.im.msghandler.DiscardMsgHandler;
import com.jm.android.jmav.core.im.msghandler.DispatchMsgHandler;
import com.jm.android.jmav.core.im.msghandler.GagMsgHandler;
import com.jm.android.jmav.core.im.msghandler.GradeMsgHandler;
import com.jm.android.jmav.core.im.msghandler.HeartBeatMsgHandler;
import com.jm.android.jmav.core.im.msghandler.IgnoreMsgHandler;
import com.jm.android.jmav.core.im.msghandler.ImDisplayHandler;
import com.jm.android.jmav.core.im.msghandler.ImDisplayMsgHandler;
import com.jm.android.jmav.core.im.msghandler.ImForwardHandler;
import com.jm.android.jmav.core.im.msghandler.ImNotifyHandler;
import com.jm.android.jmav.core.im.msghandler.LiveManagerMsgHandler;
import com.jm.android.jmav.core.im.msghandler.NoopMsgHandler;
import com.jm.android.jmav.core.im.msghandler.PraiseMsgHandler;
import com.jm.android.jmav.core.im.msghandler.RecommendCommodityMsgHandler;
import com.jm.android.jmav.core.im.msghandler.RedEnvelopeMsgHandler;
import com.jm.android.jmav.core.im.msghandler.RedPacketSendMsgHandler;
import com.jm.android.jmav.core.im.msghandler.RedReceiveMsgHandler;
import com.jm.android.jmav.core.im.msghandler.ReqWiredMsgHandler;
import com.jm.android.jmav.core.im.msghandler.ResWiredMsgHandler;
import com.jm.android.jmav.core.im.msghandler.RoomClosedMsgHandler;
import com.jm.android.jmav.core.im.msghandler.SkipMsgHandler;
import com.jm.android.jmav.core.im.msghandler.SystemMsgHandler;
import com.jm.android.jmav.core.im.msghandler.VersionedRecommendCommodityMsgHandler;

import java.util.HashMap;

class MsgHandlerTable {
    /**
     * Holds classes rather than instances so the factory builds a fresh handler for every request.
     * Every class put here needs an accessible no-argument constructor; otherwise the factory's
     * newInstance call fails and returns null.
     */
    private static HashMap<String, Class> msgMap = new HashMap<String, Class>();
    static{
        //各类消息
        msgMap.put("HEADER", NoopMsgHandler.class);
        msgMap.put("LIKE", PraiseMsgHandler.class);
        msgMap.put("REDENVELOPENEW", RedEnvelopeMsgHandler.class);
        msgMap.put("DISCARDCATEGORY", HeartBeatMsgHandler.class);
        msgMap.put("QUITROOM", DispatchMsgHandler.class);
        msgMap.put("JOINROOM", ImDisplayMsgHandler.class);
        msgMap.put("ATTENTION", AttentionMsgHandler.class);
        msgMap.put("SHARE", ImDisplayHandler.class);
        msgMap.put("BARRAGE", GradeMsgHandler.class);
        // REQWIRED and RESWIRED each get a dedicated handler. The request handler also updates the
        // room tag, while the response handler only forwards the message while the VC state is
        // APPLYING.
        msgMap.put("REQWIRED", ReqWiredMsgHandler.class);
        msgMap.put("ENDWIRED", AvViewMsgHandler.class);
        msgMap.put("RESWIRED", ResWiredMsgHandler.class);
        msgMap.put("RECOMMENTCOMMODITY", RecommendCommodityMsgHandler.class);
        msgMap.put("REDPACKETDELIVERNEW", RedPacketSendMsgHandler.class);
        msgMap.put("REDPACKETFETCHED", RedReceiveMsgHandler.class);
        msgMap.put("ANCHORQUITROOM", LiveManagerMsgHandler.class);
        msgMap.put("ADDCARTS", ImForwardHandler.class);
        // RECOMMENTCOMMODITY_1 reuses the RECOMMENTCOMMODITY handler class, so both names are
        // handled identically, whereas NEW_RECOMMENTCOMMODITY below maps to a separate class.
        msgMap.put("RECOMMENTCOMMODITY_1", RecommendCommodityMsgHandler.class);
        msgMap.put("TEXT", ImNotifyHandler.class);
        msgMap.put("ANCHORMUSTCLOSEROOM", RoomClosedMsgHandler.class);
        msgMap.put("SYSTEM", SystemMsgHandler.class);
        msgMap.put("FORCE_QUIT_LINK",AvViewRefreshHandler.class);
        msgMap.put("CONNECTORDISCARDCATEGORY",ConnectorHeartBeatHandler.class);
        msgMap.put("CASH_COUPON",CashCouponMsgHandler.class);
        msgMap.put("SPEAK_NOT_ALLOWED",GagMsgHandler.class);
        msgMap.put("SPEAK_ALLOWED",CancelGagMsgHandler.class);
        msgMap.put("NEW_RECOMMENTCOMMODITY",VersionedRecommendCommodityMsgHandler.class);
        msgMap.put("PAUSE",IgnoreMsgHandler.class);
        msgMap.put("RESUME",SkipMsgHandler.class);
        // Keys are unique, so putting an existing name again would silently replace its handler. A
        // new message type needs one more put here.
        msgMap.put("RECONNECT",DiscardMsgHandler.class);

    }

    /**
     * Returns null for any name without an entry, including null or a name in different letter
     * case, and the factory then returns null too.
     */
    static Class getMsgClass(String msgName) {
        return msgMap.get(msgName);
    }
}
