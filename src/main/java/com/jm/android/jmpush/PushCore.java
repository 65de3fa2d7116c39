/*
 * Process-wide push facade, held as a lazily created singleton, that keeps an application context
 * and resolves push type and registration ids from live PushManager2 state, falling back to values
 * stored through PushSettings. initWithContext must run first, since every settings read and write
 * and the failure report depend on the stored context. Starting and stopping are delegated to
 * PushManager2, and start failures are reported through the optional FailureListener as a string
 * map.
 */
package com.jm.android.jmpush;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.jm.android.jmpush.manager.PushManager2;
import com.jm.android.jmpush.receiver.JMJPushWakedResultReceiver;
import com.jm.android.jmpush.util.LogTag;
import com.jm.android.jmpush.util.PushSettings;

import java.util.HashMap;
import java.util.Map;

public class PushCore {
    private Context context = null;
    private static final String logTag = LogTag.getLogTag(PushCore.class);
    private final String startFailEvent = "push_start_fail";
    public FailureListener failureListener;

    private boolean debugMode = false;

    public interface FailureListener{
        void onStartFailed(String event, Map<String,String> value);
    }

    private static class PushCoreHolder{
        private static PushCore instance = new PushCore();
    }

    public static PushCore getInstance(){
        return PushCoreHolder.instance;
    }

    /**
     * Keeps the first context it sees, so a later call does not replace a context already set,
     * unlike initWithContext, which always overwrites it.
     */
    public static PushCore getInstanceWithContext(Context context){
        PushCore wrapper = PushCoreHolder.instance;
        if ( wrapper.context == null){
            wrapper.context = context;
        }
        return wrapper;
    }

    public FailureListener getFailureListener()
    {
        return failureListener;
    }

    public void initWithContext(Context context) {
        this.context = context.getApplicationContext();
        // Lifecycle callbacks are registered only when an Application itself is passed, and then
        // any created activity sets JMJPushWakedResultReceiver.wakeListenerNotified.
        if (context instanceof Application) {
            ((Application) context).registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
                @Override
                public void onActivityCreated(Activity activity,Bundle savedInstanceState) {
                    JMJPushWakedResultReceiver.wakeListenerNotified = true;
                }

                @Override
                public void onActivityStarted(Activity activity) {
                }

                @Override
                public void onActivityResumed(Activity activity) {

                }

                @Override
                public void onActivityPaused(Activity activity) {

                }

                @Override
                public void onActivityStopped(Activity activity) {
                }

                @Override
                public void onActivitySaveInstanceState(Activity activity,Bundle outState) {
                }


                @Override
                public void onActivityDestroyed(Activity activity) {
                }
            });
        }
    }


    public void startPush(Context context,boolean debug, String pushType, Boolean dataSolid ) throws JMPushException {
        if ( context != null) {
            this.debugMode = debug;
            PushManager2.getInstance(context).startPushDelayed(pushType,dataSolid);
        }
    }

    /**
     * Nothing is reported until a context has been stored, or when no listener is set. The map
     * always carries push_channel and carries msg only for a non-empty errorInfo; for example
     * ("x", "") yields {push_channel=x} under the event push_start_fail.
     */
    public void notifyStartFailure(String pushType,String errorInfo){
        FailureListener failureListener = getFailureListener();
        if ( context != null ){
            if ( failureListener != null ){
                Map<String,String> retValue = new HashMap<>();
                if ( !TextUtils.isEmpty(errorInfo)){
                    retValue.put("msg",errorInfo);
                }
                retValue.put("push_channel",pushType);
                failureListener.onStartFailed(startFailEvent,retValue);
            }
        }
    }

    public void stopPushService(Context mContext) {
		PushManager2.getInstance(context).stopPush();
    }

    /**
     * Prefers the live id from PushManager2, then the id saved for the current push type, and
     * turns null into an empty string.
     */
    public String getRegId(){
        String regId = PushManager2.getInstance(context).getRegId();
        if ( TextUtils.isEmpty(regId)){
            regId = getRegIdByType(getPushType());
        }
        return regId == null ? "":regId;
    }

    /**
     * An empty live type falls back to the type saved in settings.
     */
    public String getPushType(){
        String curPushType = PushManager2.getInstance(context).getPushType();
        if ( TextUtils.isEmpty(curPushType)){
            curPushType = getDefaultPushType();
        }
        return curPushType;
    }

    public String getDefaultPushType(){
        return PushSettings.getPushType(context);
    }

    public void setPushType(String pushtype){
        PushSettings.savePushType(context, pushtype);
    }

    public String getRegIdByType(String pushType){
        return PushSettings.getRegIdByType(context,pushType);
    }
    public void setRegIdByType(String pushType,String regId){
        PushSettings.saveRegIdByType(context , pushType , regId);
    }

    /**
     * If pushType matches the current type, getRegId's live-then-saved lookup is used; otherwise,
     * or if that gave nothing, the id saved for pushType is read. For example, with current type
     * "a" and a request for "b", it goes straight to the saved id for "b", and a missing one
     * yields "".
     */
    public String resolveRegId(String pushType) {
        String regId = null;
        if ( TextUtils.equals(pushType,getPushType())){
            regId = getRegId();
        }
        if ( TextUtils.isEmpty(regId)){
            regId = getRegIdByType(pushType);
        }
        if (TextUtils.isEmpty(regId)){
            regId = "";
        }
        return regId;
    }

    public boolean isPushEnabled(){ return PushSettings.isPushDebug(context);};

    public void setDebugMode(boolean debug){
        debugMode = debug;
        PushSettings.setPushDebug(context,debug);
    }
}
