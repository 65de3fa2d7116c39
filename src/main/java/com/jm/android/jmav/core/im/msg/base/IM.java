/*
 * Message node holding a type string and a link to the next body, letting bodies form a singly
 * linked chain walked from the head.
 */
package com.jm.android.jmav.core.im.msg.base;

import com.jm.android.jmav.core.im.msg.base.interfaces.IMessage;

public class IM implements IMessage {

    public String type;
    public IMessage next;

    @Override
    public String getType() {
        return type;
    }

    @Override
    public void setType(String type) {
        this.type = type;
    }

    @Override
    public <T extends IMessage> T getNextBody() {
        return (T) next;
    }

    @Override
    public IMessage setNextBody(IMessage next) {
        this.next = next;
        return this;
    }

    @Override
    public <T extends IMessage> T getLastBody(){
        IMessage target = this;
        while(target.getNextBody()!=null){
            target = target.getNextBody();
        }
        return (T) target;
    }
}
