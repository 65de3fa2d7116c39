/*
 * Shows a system message only to the users its allow and refuse lists select. The lists are
 * comma-separated user ids, and "*" on one side means everyone on that side. The local user's id
 * is checked against them. A message that passes goes into the message list and, when flagged as a
 * barrage, is also copied into a new barrage header for the barrage manager.
 */
package com.jm.android.jmav.core.im.msghandler;

import android.text.TextUtils;

import com.jm.android.jmav.activity.AvActivity;
import com.jm.android.jmav.core.JavLogger;
import com.jm.android.jmav.core.VideoMemberRegistry;
import com.jm.android.jmav.core.im.MessageBuilder;
import com.jm.android.jmav.core.im.msg.IMBarrageMsg;
import com.jm.android.jmav.core.im.msg.IMHeader;
import com.jm.android.jmav.core.im.msg.IMSystemMsg;
import com.jm.android.jmim.handler.AbsMsgHandler;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class SystemMsgHandler extends AbsMsgHandler {
    public SystemMsgHandler() {
    }

    @Override
    public boolean handleMsg(Object msg, Object group) {
        boolean ret = false;
        if (!(group instanceof AvActivity)) {
            return ret;
        }

        AvActivity dispatchActivity = (AvActivity) group;
        IMHeader imHeader = (IMHeader) msg;
        final String uid = VideoMemberRegistry.selfMemberInfo.getUserId();
        IMSystemMsg imsysMsg = (IMSystemMsg) imHeader.getLastBody();
        // A header without a system body returns false; every body, shown or not, returns true.
        if (imsysMsg != null) {
            // empty list
            if (TextUtils.isEmpty(imsysMsg.refuse) && TextUtils.isEmpty(imsysMsg.allow)) {
                displayHeader(dispatchActivity, imHeader);

                // everyone allowed except the refuse list
            } else if ("*".equals(imsysMsg.allow)) {
                List<String> refuseList = new ArrayList<>();
                if (!TextUtils.isEmpty(imsysMsg.refuse)) {
                    if (imsysMsg.refuse.contains(",")) {
                        // Entries are matched exactly with no trimming, so refuse="u1,u2" hides
                        // the message from "u2" but refuse="u1, u2" does not.
                        refuseList = Arrays.asList(imsysMsg.refuse.split(","));
                    } else {
                        refuseList.add(imsysMsg.refuse);
                    }
                }

                if (!refuseList.contains(uid)) {
                    displayHeader(dispatchActivity, imHeader);
                }

                // only the allow list
            } else if ("*".equals(imsysMsg.refuse)) {
                List<String> allowList = new ArrayList<>();
                if (!TextUtils.isEmpty(imsysMsg.allow)) {
                    if (imsysMsg.allow.contains(",")) {
                        allowList = Arrays.asList(imsysMsg.allow.split(","));
                    } else {
                        allowList.add(imsysMsg.allow);
                    }
                }

                if (allowList.contains(uid)) {
                    displayHeader(dispatchActivity, imHeader);
                }

            } else {
                // Two explicit lists, such as allow="u1" and refuse="u2", hide the message from
                // everyone and are only logged.
                JavLogger.error("SystemMsgHandler", "Unknown list: allow=" + imsysMsg.allow + ", refuse=" + imsysMsg.refuse);
            }
            return true;
        }
        return ret;
    }

    /**
     * Called only after the system body was checked for null, so the body read here is not null.
     */
    private void displayHeader(AvActivity dispatchActivity, IMHeader imHeader) {
        IMSystemMsg imsysMsg = (IMSystemMsg) imHeader.getLastBody();
        dispatchActivity.appendMessage(imHeader);
        // Only the exact string "1" turns on the barrage copy.
        if ("1".equals(imsysMsg.isBarrage)) {
            // The rank looked up is the sender's.
            int list_no = dispatchActivity.getRedEnvelopeRank(imHeader.user_id);
            // A fresh header is used, so the barrage copy keeps the sender's identity, room and
            // grade fields but takes the builder's own type.
            MessageBuilder builder = new MessageBuilder("BARRAGE");
            IMHeader commonHead = builder.getHeader();
            commonHead.user_id = imHeader.user_id;
            commonHead.nick_name = imHeader.nick_name;
            commonHead.head_url = imHeader.head_url;
            commonHead.room_id = imHeader.room_id;
            commonHead.msg_type = imHeader.msg_type;
            commonHead.grade_type = imHeader.grade_type;
            commonHead.version = imHeader.version;
            commonHead.liveGrade = imHeader.liveGrade;
            commonHead.liveGradeIcon = imHeader.liveGradeIcon;

            // The body comes from the same builder as commonHead; only the header is handed to the
            // barrage manager.
            IMBarrageMsg barrageBody = (IMBarrageMsg) builder.buildBody();
            barrageBody.list_no = String.valueOf(list_no);
            barrageBody.text = imsysMsg.content;
            barrageBody.isHtml = true;

            dispatchActivity.danmuManager.addMessage(commonHead);
        }
    }
}
