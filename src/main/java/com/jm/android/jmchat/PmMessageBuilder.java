/*
 * Builds outgoing private-message chains: an IMHeader filled from the current social user,
 * followed by up to two bodies that ChatMsgFactory creates from type strings. Callers set the
 * types with withFirstType and withSecondType, then call build. buildUnsupported instead sends a
 * text notice followed by the second-type body, with header visibility taken from the type table.
 * Both return the same header object, so repeated calls relink one chain.
 */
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
import com.jm.android.selrelor.social.common.SocialConfigManager;

import java.util.HashMap;

public class PmMessageBuilder {
    private IMHeader header;
    private ChatMsgFactory messageFactory;
    private String firstType;
    private String secondType;
    /**
     * Maps a second type to the header visibility used by buildUnsupported: "1" for shown types
     * and "0" for hidden ones; unlisted types yield null.
     */
    private static final HashMap<String, String> visibilityByType = new HashMap<String, String>();

    static {
        visibilityByType.put("TEXT", "1");
        visibilityByType.put("IMAGE", "1");
        visibilityByType.put("FACE", "1");
        visibilityByType.put("SOUND", "1");
        visibilityByType.put("LOCATION", "1");
        visibilityByType.put("FILE", "1");
        visibilityByType.put("TIP", "1");

        visibilityByType.put("BURN", "0");
        visibilityByType.put("ADD_FROM_BLACKLIST", "0");
        visibilityByType.put("DEL_FROM_BLACKLIST", "0");
        visibilityByType.put("USER_FOCUS_EACH_OTHER", "0");
        visibilityByType.put("USER_CANCEL_FOCUS_EACH_OTHER", "0");
        visibilityByType.put("DRAFT", "0");
        visibilityByType.put("USER_SCREEN_SHOT", "1");

    }

    public PmMessageBuilder(Context context, String securityLevel) {
        messageFactory = new ChatMsgFactory();
        header = new IMHeader();
        SocialUserRsp user = SocialConfigManager.getInstance().getSocialUser(context);
        header.senderId = user.uid;
        // The avatar falls back in the order avatar, avatar_large, avatar_small. With avatar and
        // avatar_large both empty, avatar_small is used even if it is empty too.
        header.senderHeadUrl = TextUtils.isEmpty(user.avatar) ? (TextUtils.isEmpty(user.avatar_large) ? user.avatar_small : user.avatar_large) : user.avatar;
        header.senderNickName = user.nickname;
        header.senderVipGrade = user.vip;
        if (user.live_level_info != null) {
            header.senderLiveGrade = user.live_level_info.live_level_text;
        }
        header.securityLevel = securityLevel;
        header.setType("PM_HEADER");
        header.visibility = "1";
        header.src = "android";
        header.version = String.valueOf(SelreLorApplication.sVersionCode);
    }

    public PmMessageBuilder withFirstType(String firstType) {
        this.firstType = firstType;
        return this;
    }

    public PmMessageBuilder withSecondType(String secondType) {
        this.secondType = secondType;
        return this;
    }

    public IM build() {
        IM root = header;
        IM firstBody = messageFactory.getIM(firstType);
        // If the factory gives no body for the first type, the header is returned alone and
        // secondType is ignored.
        if (firstBody == null) return root;
        root.setNextBody(firstBody);
        IM secondBody = messageFactory.getIM(secondType);
        // The second body may be null, which ends the chain after the first body.
        firstBody.setNextBody(secondBody);
        return root;
    }

    public IM buildUnsupported() {
        IM root = header;
        // The TEXT body is cast to IMTextMsg on the next line to set the notice text.
        IM firstBody = messageFactory.getIM("TEXT");
        ((IMTextMsg) firstBody).text = "当前版本暂不支持查看此消息，请下载最新版本。";
        root.setNextBody(firstBody);
        IM secondBody = messageFactory.getIM(secondType);
        firstBody.setNextBody(secondBody);
        header.visibility = visibilityByType.get(secondType);
        return root;
    }

    public IM getHeader() {
        return header;
    }

    /**
     * Unchecked cast: the caller's T picks the type, and a mismatch throws ClassCastException at
     * the caller.
     */
    public <T extends IMessage> T getFirstBody() {
        return (T) header.getNextBody();
    }

    public <T extends IMessage> T getLastBody() {
        return (T) header.getLastBody();
    }

}
