package com.jm.android.jmchat;

import android.content.Context;
import android.text.TextUtils;

import com.jm.android.jmchat.factory.ChatMsgFactory;
import com.jm.android.jmchat.msg.IMHeader;
import com.jm.android.jmchat.msg.IMTextMsg;
import com.jm.android.jmim.msg.base.IM;
import com.jm.android.jmim.msg.interfaces.IMessage;
import com.jm.android.selrelor.SelreLorApplication;
import com.jm.android.selrelor.social.bean.SocialUserRsp;
import com.jm.android.selrelor.social.common.SocialEntryManager;

import java.util.HashMap;

/**
 * Every build reuses the single header, so a second build relinks the same header object.
 */
public class IMMessageBuilder {
    // 消息可见性列表。为1表示可见，为0则不可见。
    private static final HashMap<String, String> visibilityMap;

    static {
        visibilityMap = new HashMap<String, String>();

        visibilityMap.put("TEXT", "1");
        visibilityMap.put("IMAGE", "1");
        visibilityMap.put("FACE", "1");
        visibilityMap.put("SOUND", "1");
        visibilityMap.put("LOCATION", "1");
        visibilityMap.put("FILE", "1");
        visibilityMap.put("TIP", "1");

        visibilityMap.put("BURN", "0");
        visibilityMap.put("ADD_FROM_BLACKLIST", "0");
        visibilityMap.put("DEL_FROM_BLACKLIST", "0");
        visibilityMap.put("USER_FOCUS_EACH_OTHER", "0");
        visibilityMap.put("USER_CANCEL_FOCUS_EACH_OTHER", "0");
        visibilityMap.put("DRAFT", "0");
        // Screen-shot notices are the only operation type listed here as visible.
        visibilityMap.put("USER_SCREEN_SHOT", "1");
    }

    private ChatMsgFactory msgFactory = new ChatMsgFactory();
    private IMHeader header = new IMHeader(); // IM消息头部
    private String contentType; // 消息内容类型，eg：文本消息、图片消息
    private String operationType; // 消息操作类型，eg：阅后即焚、拉黑

    public IMMessageBuilder(Context context, String messageFlag) {
        SocialUserRsp socialUserRsp = SocialEntryManager.getInstance().getUserInfo(context);
        header.senderId = socialUserRsp.uid;
        // Avatar fallback order is avatar, then avatar_large, then avatar_small.
        header.senderHeadUrl = TextUtils.isEmpty(socialUserRsp.avatar)
                ? (TextUtils.isEmpty(socialUserRsp.avatar_large) ? socialUserRsp.avatar_small : socialUserRsp.avatar_large)
                : socialUserRsp.avatar;
        header.senderNickName = socialUserRsp.nickname;
        header.senderVipGrade = socialUserRsp.vip;
        if (socialUserRsp.live_level_info != null) {
            // Without live level info the live grade is left unset.
            header.senderLiveGrade = socialUserRsp.live_level_info.live_level_text;
        }
        header.securityLevel = messageFlag;
        header.setType("PM_HEADER");
        header.visibility = "1";
        header.src = "android";
        header.version = String.valueOf(SelreLorApplication.sVersionCode);
    }

    public IMMessageBuilder setContentType(String contentType) {
        this.contentType = contentType;
        return this;
    }

    public IMMessageBuilder setOperationType(String operationType) {
        this.operationType = operationType;
        return this;
    }

    /**
     * 组合头部与内容，生成IM消息。
     */
    public IM build() {
        // The chain is header → content → operation. The returned object is the builder's header
        // itself.
        IM ret = header;
        IM imContent = msgFactory.getIM(contentType);
        // An unknown content type gives a header-only message with no operation body attached.
        if (imContent != null) {
            ret.setNextBody(imContent);
            imContent.setNextBody(msgFactory.getIM(operationType));
        }
        return ret;
    }

    /**
     * A control message: the header followed by the operation body alone, with no content.
     */
    public IM buildExtra() {
        header.setNextBody(msgFactory.getIM(operationType));
        return header;
    }

    /**
     * 组合提示文字，生成降级消息
     */
    public IM buildUnsupportedVersion() {
        // Fallback for content this version cannot render: a TEXT body with a fixed upgrade hint,
        // followed by the operation body.
        IM ret = header;
        // The cast below relies on the factory returning an IMTextMsg for "TEXT".
        IM imContent = msgFactory.getIM("TEXT");
        ((IMTextMsg) imContent).text = "当前版本暂不支持查看此消息，请下载最新版本。";
        ret.setNextBody(imContent);
        imContent.setNextBody(msgFactory.getIM(operationType));
        // Overrides the "1" set in the constructor. An operation type missing from the map,
        // including null, leaves visibility null.
        header.visibility = visibilityMap.get(operationType); // 控制该条消息内容是否可见
        return ret;
    }

    public IM getHeader() {
        return header;
    }

    /**
     * The type is inferred from the caller. A wrong target type fails only when the value is used.
     */
    public <T extends IMessage> T getNextBody() {
        return header.getNextBody();
    }

    public <T extends IMessage> T getLastBody() {
        return header.getLastBody();
    }

}
