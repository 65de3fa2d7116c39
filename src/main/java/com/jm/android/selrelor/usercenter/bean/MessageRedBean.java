/*
 * Unread-message badge state: a count, an important flag and a check frequency. Their defaults of
 * 0, false and 30 stay when the JSON omits them, and toString prints all three.
 */
package com.jm.android.selrelor.usercenter.bean;

import com.jm.android.jumeisdk.entity.BaseRsp;

public class MessageRedBean extends BaseRsp {
    public int count = 0;//未读消息数量
    public boolean is_important = false;//是否有未读的重要消息(大红点)
    public int frequency = 30;//检查频率

    @Override
    public String toString() {
        return "MessageRedBean{" +
                "count=" + count +
                ", is_important=" + is_important +
                ", frequency=" + frequency +
                '}';
    }
}
