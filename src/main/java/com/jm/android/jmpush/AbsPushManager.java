/*
 * Base for push managers: its constructor keeps the context and initializes the PushCore singleton
 * with it, and each public method then forwards to that singleton or to the PushManager2 instance
 * obtained for the kept context. The getters depend on that initialization, since PushCore reads
 * settings through the context it stores.
 */
package com.jm.android.jmpush;

import android.content.Context;

import com.jm.android.jmpush.listener.PushEventListener;
import com.jm.android.jmpush.manager.PushManager2;

public abstract class AbsPushManager
{
    private static final String logTag = AbsPushManager.class.getSimpleName();
    protected Context context;

    protected  AbsPushManager(Context c){
        context = c;
        LogManager.getLogger().log(logTag, "AbsPushManager ()");
        PushCore.getInstance().initWithContext(context);
    }
    /**
     * Takes its own context argument rather than the stored field, and PushCore ignores the call
     * when that argument is null.
     */
    protected void startPush(Context context, boolean debug, String pushtype, Boolean datasolid) throws JMPushException {
        LogManager.getLogger().log(logTag, "debug:" + debug + ",pushtype:" + pushtype);
        PushCore.getInstance().startPush(context,debug,pushtype,datasolid);
    }
    public String getRegId(){
        return PushCore.getInstance().getRegId();
    }
    public String getPushType(){
        return PushCore.getInstance().getPushType();
    }
    public String getDefaultPushType(){
        return PushCore.getInstance().getDefaultPushType();
    }
    public void setPushType(String pushType){
        PushCore.getInstance().setPushType(pushType);
    }
    /**
     * Uses resolveRegId, which prefers the live id for the current type and returns an empty
     * string when none is found.
     */
    public String getRegIdByType(String pushType){
        return PushCore.getInstance().resolveRegId(pushType);
    }

    public boolean isPushEnabled(){return PushCore.getInstance().isPushEnabled();};

    public void setDebugMode(boolean debug){
        PushCore.getInstance().setDebugMode(debug);
    }
    public synchronized void startPushWithListener(String pushType,PushReadyListener readySendPushListener) {
        PushManager2.getInstance(context).startWithListener(pushType,readySendPushListener);
    }

    //注册成功监听设置
    public void setStartCompleteListener(PushEventListener pushStartCompleteListener){
        PushManager2.getInstance(context).setStartCompleteListener(pushStartCompleteListener);
    }
}
