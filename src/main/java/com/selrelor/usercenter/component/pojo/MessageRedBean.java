/*
 * Unread-message badge data: a count, an importance flag and a frequency, with toString rendering
 * all three, e.g. MessageRedBean{count=3, is_important=true, frequency=30}.
 */
package com.selrelor.usercenter.component.pojo;

import com.jm.android.jumeisdk.entity.BaseRsp;

public class MessageRedBean extends BaseRsp {

    /**
     * These initial values hold on every new instance, so a response lacking these keys leaves
     * them at 0, false and 30.
     */
    public int count = 0 ;
    public boolean is_important = false ;
    public int frequency = 30 ;

    @Override
    public String toString() {
        return "MessageRedBean{" +
                "count=" + count +
                ", is_important=" + is_important +
                ", frequency=" + frequency +
                '}';
    }
}
