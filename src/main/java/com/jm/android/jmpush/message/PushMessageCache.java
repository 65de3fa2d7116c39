/*
 * Thin front over the MessageStore singleton: each add or lookup first hands over this instance's
 * context, when one was given, and then delegates, so all instances share one queue. The message
 * field only records a copy of the latest added message.
 */
package com.jm.android.jmpush.message;

import android.content.Context;

/**
 *
 * 消息相关缓存
 */
public class PushMessageCache {

    private PushMessageCache(){}

    public PushMessageCache(Context context){
        if ( context != null) {
            this.context = context;
        }
    }

    /**
     * 暂存最新的一个消息
     */
    private String message;
    private Context context = null;

    synchronized public void addMessage(String message){
        this.message = new String(message);
        if ( context != null)
            MessageStore.getInstance().attachContext(context);
        MessageStore.getInstance().addToQueue(message);
    }

    public boolean hasMessage(String message){
        if ( context != null)
            MessageStore.getInstance().attachContext(context);
        return MessageStore.getInstance().containsMessage(message);
    }

    public int getSize(){
        return MessageStore.getInstance().getSize();
    }


}
