/*
 * Message model for the IM layer, wrapping an SDK TIMMessage held in msg. Bodies chain through
 * next, and getLastBody walks that chain to its tail. Status and time are taken from the wrapped
 * TIMMessage unless a local override is set: BlacklistBlocked for status, or a non-zero
 * imTimestamp for time.
 */
package com.jm.android.jmim.msg.base;

import com.alibaba.fastjson.annotation.JSONField;
import com.jm.android.jmim.msg.interfaces.IMessage;
import com.tencent.TIMMessage;
import com.tencent.TIMMessageStatus;

public class IM implements IMessage {
    public enum IMStatus {
        Invalid,
        /**
         * 消息发送中
         */
        Sending,
        /**
         * 消息发送成功
         */
        SendSucc,
        /**
         * 消息发送失败
         */
        SendFail,
        /**
         * 消息发送被对方拉入黑名单
         */
        BlacklistBlocked,
        /**
         * 消息已被删除
         */
        HasDeleted
    }

    /**
     * Message type string, read and written through getType and setType.
     */
    public String type;

    /**
     * Next body in the chain; null marks the tail.
     */
    public IMessage next;

    /**
     * Holds a TIMMessage, which the status and time methods cast to. This field and the three
     * below are excluded from fastjson, so they exist only at runtime.
     */
    @JSONField(serialize = false, deserialize = false)
    public Object msg;

    @JSONField(serialize = false, deserialize = false)
    public String msgId;

    @JSONField(serialize = false, deserialize = false)
    public IMStatus imStatus;

    @JSONField(serialize = false, deserialize = false)
    public long imTimestamp = 0L;

    @Override
    public String getType() {
        return type;
    }

    @Override
    public void setType(String t) {
        type = t;
    }

    @SuppressWarnings("unchecked")
    @Override
    public <T extends IMessage> T getNextBody() {
        return (T) next;
    }

    @Override
    public IMessage setNextBody(IMessage body) {
        next = body;
        return this;
    }

    @SuppressWarnings("unchecked")
    @Override
    public <T extends IMessage> T getLastBody() {
        // Follows getNextBody until it returns null; a lone message returns itself.
        IMessage im = this;
        for (; im.getNextBody() != null; im = im.getNextBody()) {
        }
        return (T) im;
    }

    /**
     * Of the stored statuses, only BlacklistBlocked is honored, since the SDK status has no such
     * value. Any other value is ignored in favor of the wrapped message's status, or Invalid when
     * msg is null.
     */
    @JSONField(serialize = false, deserialize = false)
    public IMStatus getIMStatus() {
        IMStatus ret;
        if(imStatus == IMStatus.BlacklistBlocked) {
            ret = imStatus;
        } else if (msg != null) {
            ret = convertToIMStatus(((TIMMessage) msg).status());
        } else {
            ret = IMStatus.Invalid;
        }

        return ret;
    }

    /**
     * A non-zero imTimestamp wins. Otherwise the SDK time in seconds is converted to milliseconds,
     * so 1500 s becomes 1,500,000. Failing that, a chained message reports the current time, and a
     * lone message with no SDK time reports 0.
     */
    @JSONField(serialize = false, deserialize = false)
    public long getIMTime() {
        if(imTimestamp == 0) {
            long ret = 0;
            TIMMessage tmp = (TIMMessage) msg;
            if (msg != null && tmp.timestamp() != 0) {
                ret = tmp.timestamp() * 1000;
            } else if (next != null){
                ret = System.currentTimeMillis();
            }
            return ret;
        } else {
            return imTimestamp;
        }
    }

    /**
     * Stamps the wrapped TIMMessage with the current time in seconds and leaves imTimestamp
     * untouched, so a non-zero override still takes precedence in getIMTime. It does nothing when
     * msg is null.
     */
    public void setIMTime() {
        if(msg != null) {
            TIMMessage timMessage = (TIMMessage) msg;
            timMessage.setTimestamp(System.currentTimeMillis() / 1000);
        }
    }

    public static IMStatus convertToIMStatus(TIMMessageStatus timMessageStatus) {
        IMStatus evt = IMStatus.Invalid;
        // SDK statuses not listed fall back to Invalid, and a null argument throws
        // NullPointerException at the switch.
        switch (timMessageStatus) {
            case Invalid:
                evt = IMStatus.Invalid;
                break;
            case Sending:
                evt = IMStatus.Sending;
                break;
            case SendSucc:
                evt = IMStatus.SendSucc;
                break;
            case SendFail:
                evt = IMStatus.SendFail;
                break;
            case HasDeleted:
                evt = IMStatus.HasDeleted;
                break;
        }
        return evt;
    }
}
