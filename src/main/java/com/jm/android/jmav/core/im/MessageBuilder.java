/*
 * Builds an outgoing live-room IM message as a chain headed by an IMHeader filled from the current
 * user and room. The type given to the constructor picks, through getLevel and LEVEL_MAP, how deep
 * the body hangs: level 1 directly under the header, level 2 behind a QUITROOM body, and level 0
 * or unknown types not at all. buildBody gets the body from LiveMsgFactory, while attachBody links
 * one that the caller made.
 */
package com.jm.android.jmav.core.im;

import android.text.TextUtils;

import com.jm.android.jmav.core.JavRoom;
import com.jm.android.jmav.core.VideoMemberRegistry;
import com.jm.android.jmav.core.im.msg.IMHeader;
import com.jm.android.jmav.core.im.msg.factory.LiveMsgFactory;
import com.jm.android.jmim.msg.base.IM;
import com.jm.android.jumeisdk.ServerUrls;

import java.util.HashMap;

public class MessageBuilder {

    private String imType;
    private IMHeader header;

    // 1: 消息体直接挂在消息头后; 2: 消息体挂在QUITROOM消息体之后
    private static HashMap<String, Integer> LEVEL_MAP = new HashMap<String, Integer>();
    static {
        // HEADER is level 0, where the header alone is the message.
        LEVEL_MAP.put("HEADER", 0);

        LEVEL_MAP.put("QUITROOM", 1);
        LEVEL_MAP.put("JOINROOM", 1);
        LEVEL_MAP.put("LIKE", 1);
        LEVEL_MAP.put("REDENVELOPENEW", 1);
        LEVEL_MAP.put("TEXT", 1);
        LEVEL_MAP.put("DISCARDCATEGORY", 1);
        LEVEL_MAP.put("ANCHORQUITROOM", 1);
        LEVEL_MAP.put("ANCHORMUSTCLOSEROOM", 1);
        LEVEL_MAP.put("SYSTEMNOTIFY", 1);
        LEVEL_MAP.put("CONNECTORDISCARDCATEGORY", 1);
        LEVEL_MAP.put("CASH_COUPON", 1);
        LEVEL_MAP.put("SPEAK_NOT_ALLOWED", 1);
        LEVEL_MAP.put("SPEAK_ALLOWED", 1);

        LEVEL_MAP.put("PAUSE", 1);
        LEVEL_MAP.put("RESUME", 1);

        LEVEL_MAP.put("BARRAGE", 2);
        LEVEL_MAP.put("ATTENTION", 2);
        LEVEL_MAP.put("REQWIRED", 2);
        LEVEL_MAP.put("ENDWIRED", 2);
        LEVEL_MAP.put("RESWIRED", 2);
        LEVEL_MAP.put("SHARE", 2);
        LEVEL_MAP.put("REDPACKETDELIVERNEW", 2);
        LEVEL_MAP.put("REDPACKETFETCHED", 2);
        LEVEL_MAP.put("RECOMMENTCOMMODITY", 2);
        LEVEL_MAP.put("ADDCARTS", 2);
        LEVEL_MAP.put("RECOMMENTCOMMODITY_1", 2);
        LEVEL_MAP.put("SYSTEM", 2);
        LEVEL_MAP.put("FORCE_QUIT_LINK", 2);
        LEVEL_MAP.put("NEW_RECOMMENTCOMMODITY", 2);
    }

    /**
     * The lookup is exact and case-sensitive, so any unmapped type, null included, yields -1.
     */
    public static int getLevel(String type) {
        Integer i = LEVEL_MAP.get(type);
        return i == null ? -1 : i.intValue();
    }

    /**
     * Header values are copied from the current user and room once, at construction.
     */
    public MessageBuilder(String type) {
        imType = type;

        header = new IMHeader();
        header.nick_name = VideoMemberRegistry.selfMemberInfo.getNickName();
        header.head_url = VideoMemberRegistry.selfMemberInfo.getAvatar();
        header.user_id = VideoMemberRegistry.selfMemberInfo.getUserId();
        header.grade_type = VideoMemberRegistry.selfMemberInfo.getGradeType();
        // The live grade and its icon are set only when a grade exists; otherwise both header
        // fields stay null.
        if (!TextUtils.isEmpty(VideoMemberRegistry.selfMemberInfo.getLiveGrade())) {
            header.liveGrade = VideoMemberRegistry.selfMemberInfo.getLiveGrade();
            header.liveGradeIcon = VideoMemberRegistry.selfMemberInfo.getLiveGradeIcon();
        }
        header.room_id = JavRoom.roomIndex;
        // For example, app version "4.1" gives "a4.1".
        header.version = "a" + ServerUrls.appVersion;
        header.msg_type = 0;
        header.setType(type);
    }

    public IMHeader getHeader() {
        return header;
    }

    /**
     * Returns the new body, already linked, for level 1 and 2 types, and the header for any other
     * type. The cast to T is unchecked, so a wrong T fails with a ClassCastException at the
     * caller.
     */
    public <T extends IM> T buildBody() {
        LiveMsgFactory factory = new LiveMsgFactory();
        IM tmp = factory.getIM(imType);

        switch (getLevel(imType)) {
            case 1:
                header.setNextBody(tmp);
                break;

            case 2:
                header.setNextBody(factory.getIM("QUITROOM").setNextBody(tmp));
                break;

            // Level 0 and unmapped types both land here, so the factory result is dropped.
            default:
                tmp = header;
                break;
        }
        return (T) tmp;
    }

    /**
     * A null body is ignored; otherwise the body's type is overwritten with this builder's type.
     */
    public void attachBody(IM im) {
        if (im != null) {
            LiveMsgFactory factory = new LiveMsgFactory();
            im.setType(imType);

            // Level 0 and unmapped types get their type set but are never linked.
            switch (getLevel(imType)) {
                case 0:
                    break;

                case 1:
                    header.setNextBody(im);
                    break;

                case 2:
                    header.setNextBody(factory.getIM("QUITROOM").setNextBody(im));
                    break;
            }
        }
    }
}
