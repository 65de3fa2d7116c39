package com.jm.android.jmim.msg.base;

import com.alibaba.fastjson.annotation.JSONField;
import com.jm.android.jmim.msg.interfaces.IMessage;
import com.tencent.TIMMessage;
import com.tencent.TIMMessageStatus;

public class IM implements IMessage {

    public enum IMStatus {
        Invalid,
        Sending,
        SendSucc,
        SendFail,
        BlacklistBlocked,
        HasDeleted,
    }

    /**
     * Runtime state is excluded from JSON, so only type and body fields are written or read.
     */
    @JSONField(deserialize = false, serialize = false)
    public IMStatus imStatus;

    @JSONField(deserialize = false, serialize = false)
    public long imTimestamp = 0;

    @JSONField(deserialize = false, serialize = false)
    public Object msg;

    @JSONField(deserialize = false, serialize = false)
    public String msgId;

    public String type;

    @Override
    public String getType() {
        return type;
    }

    @Override
    public void setType(String type) {
        this.type = type;
    }

    public IMessage next;

    @Override
    public <T extends IMessage> T getNextBody() {
        return (T) next;
    }

    @Override
    public IMessage setNextBody(IMessage next) {
        this.next = next;
        return this;
    }

    /**
     * Follows next links to the end, returning this when there is no next body. A cyclic chain
     * never returns.
     */
    @Override
    public <T extends IMessage> T getLastBody() {
        IMessage res = this;
        while (res.getNextBody() != null) {
            res = res.getNextBody();
        }

        return (T) res;
    }

    /**
     * The local BlacklistBlocked mark takes priority over the SDK status. A non-null msg must be a
     * TIMMessage, or the cast throws.
     */
    @JSONField(deserialize = false, serialize = false)
    public IMStatus getIMStatus() {
        IMStatus ret = null;
        if (imStatus == IMStatus.BlacklistBlocked) {
            ret = IMStatus.BlacklistBlocked;
        } else if (msg != null) {
            ret = convertToIMStatus(((TIMMessage)msg).status());
        } else {
            ret = IMStatus.Invalid;
        }
        return ret;
    }

    @JSONField(deserialize = false, serialize = false)
    public long getIMTime() {
        long time = 0;
        if (imTimestamp == 0) {
            // Casting null is legal in Java, so the null check below still guards.
            TIMMessage timMessage = (TIMMessage)msg;
            if(msg != null && timMessage.timestamp() != 0){
                // The long literal keeps the product in long arithmetic.
                time = timMessage.timestamp() * 1000l;
            } else if (next == null) {
                time = 0;
            }else{
                time = System.currentTimeMillis();
            }
        } else {
            time = imTimestamp;
        }
        return time;
    }

    public void setIMTime(){
        // Does nothing when msg is null.
        if (msg != null) {
            ((TIMMessage)msg).setTimestamp(System.currentTimeMillis());
        }
    }

    /**
     * Any status not matched stays Invalid, and BlacklistBlocked is never produced here. A null
     * tmStatus throws NullPointerException at the switch.
     */
    public static IMStatus convertToIMStatus(TIMMessageStatus tmStatus) {
        IMStatus ret = IMStatus.Invalid;
        switch (tmStatus) {
            case Invalid:
                ret = IMStatus.Invalid;
                break;
            case SendFail:
                ret = IMStatus.SendFail;
                break;
            case Sending:
                ret = IMStatus.Sending;
                break;
            case HasDeleted:
                ret = IMStatus.HasDeleted;
                break;
            case SendSucc:
                ret = IMStatus.SendSucc;
                break;
        }
        return ret;
    }

}
