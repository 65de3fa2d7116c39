/*
 * Process-wide singleton that wraps one MessageQueue and mirrors it into the JMPushKey shared
 * preferences. init restores the saved queue, and addToQueue appends a new message and rewrites
 * the whole serialized queue; both happen only while the queueSolid flag is true. A context must
 * first be supplied through init or attachContext, or messages are not queued.
 */
package com.jm.android.jmpush.message;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

public class MessageStore {
    private MessageQueue queue = new MessageQueue();
    private Context appContext = null;
    private static class MessageStoreHolder{
        private static MessageStore instance = new MessageStore();
    }

    public static MessageStore getInstance(){
        MessageStore msg = MessageStoreHolder.instance;
        return msg;
    }

    /**
     * The flag is saved before loading, so loadQueue reads the new value. Passing false means
     * nothing is restored. The application context of the given context is stored here.
     */
    public synchronized void init(Context context,boolean datasolid){
        if ( context != null){
            appContext = context.getApplicationContext();
            persistSolidFlag(context,datasolid);
            String initStr = loadQueue(appContext);
            if ( !TextUtils.isEmpty(initStr)){
                queue.loadFromString(initStr);
            }
        }
    }

    public void attachContext(Context context){
        appContext = context.getApplicationContext();
    }

    public synchronized void addToQueue(String message){
        if ( !TextUtils.isEmpty(message)) {
            // With this check plus the one inside add, a message that is already present and
            // unexpired leaves both the queue and the preferences untouched.
            if ( appContext != null && !queue.contains(message)){
                queue.add(message);
                persistQueue(appContext,queue.toString());
            }
        }
    }

    public synchronized boolean containsMessage(String message){
        return queue.contains(message);
    }


    public int getSize(){
        return queue.size();
    }


    private void persistSolidFlag(Context context,boolean datasolid){
        try {
            SharedPreferences sp = context.getSharedPreferences("JMPushKey", Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = sp.edit();
            editor.putBoolean("queueSolid",datasolid);
            editor.commit();
        }catch (Exception e){
        }
    }

    private boolean loadSolidFlag(Context context){
        // Defaults to true when the flag was never written or reading fails, so persistence is on
        // unless init passed false.
        boolean busesolid = true;
        try {
            SharedPreferences sp = context.getSharedPreferences("JMPushKey", Context.MODE_PRIVATE);
            busesolid = sp.getBoolean("queueSolid",true);
        }catch (Exception e){}
        return busesolid;
    }

    private void persistQueue(Context context,String queue) {
        try {
            // The flag is reread on each write, so a false saved by init stops every later write,
            // while the text saved earlier stays in preferences.
            boolean buseCache = loadSolidFlag(context);
            if ( buseCache == false)
                return;
            SharedPreferences sp = context.getSharedPreferences("JMPushKey", Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = sp.edit();
            editor.putString("PushMessageKey",queue);
            editor.commit();
        }catch (Exception e){
        }
    }

    /**
     * Returns an empty string when persistence is off or reading fails, which init treats as
     * nothing to restore.
     */
    private String loadQueue(Context context) {
        String str = "";
        try{
            boolean buseCache = loadSolidFlag(context);
            if ( buseCache)
                str = context.getSharedPreferences("JMPushKey",Context.MODE_PRIVATE).getString("PushMessageKey","");
        }catch (Exception e){
        }
         return str;
    }

    public synchronized String toString(){
        return queue != null ? queue.toString() : "";
    }
}
