/*
 * BARRAGE is level 2 in MessageBuilder; text starts empty and isHtml starts false.
 */
package com.jm.android.jmav.core.im.msg;

import com.jm.android.jmim.msg.base.IM;

/**
 * BARRAGE消息
 */
public class IMBarrageMsg extends IM {
    public String text = "";
    public String list_no = ""; //榜单序号
    public boolean isHtml;
}
