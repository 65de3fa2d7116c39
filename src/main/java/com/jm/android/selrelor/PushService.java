/*
 * Keeps a connection to a push server and turns incoming push messages into a status-bar
 * notification. Each broadcast received in onReceive stores the context, opens the private "alarm"
 * preferences and starts a new worker thread. The worker connects through PushClient, calls
 * startKeepAlive(60) and reads lines until the stream ends; each line is rebroadcast, and any pid
 * it carries is saved under the client's own pid key. messageHandler reacts to numeric codes: 11
 * to 13 resend and clear pendingMessages, and 15 builds a notification from the PushMessage stored
 * under the given key.
 */
package com.jm.android.selrelor;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Handler;
import android.text.format.DateFormat;
import android.text.format.DateUtils;
import android.widget.RemoteViews;

import java.io.BufferedReader;
import java.io.IOException;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import unnamed.PushClient;
import unnamed.PushMessage;

/**
 *
 * push推送服务类<br>
 *
 */
public class PushService extends BroadcastReceiver {

    private Context context;
    /**
     * Handed to pushManager.resend on codes 11 to 13 and emptied right after.
     */
    private Map pendingMessages;
    private Thread thread;
    private PushClient pushManager;
    private Handler messageHandler;
    /**
     * Shared between buildAndShowNotification and setNotificationView, so it must be created
     * before setNotificationView runs.
     */
    Notification notification;
    private SharedPreferences preferences;
    private String lastMessage;

    public PushService() {
        pendingMessages = new HashMap();
        pushManager = new PushClient();
        messageHandler = new Handler() {//推送消息的处理流程
            public void handleMessage(android.os.Message msg) {
                switch(msg.what) {
                    case 0:
                        break;
                    // Cases 11, 12 and 13 act the same way: pending messages are resent, then the
                    // map is emptied so they are not sent twice.
                    case 11: //服务器断开，客户端重连服务器
                        pushManager.resend(pendingMessages);
                        pendingMessages.clear();
                        break;
                    case 12: // 心跳包出错
                        pushManager.resend(pendingMessages);
                        pendingMessages.clear();
                        break;
                    case 13: // 心跳包失败,断开重连
                        pushManager.resend(pendingMessages);
                        pendingMessages.clear();
                        break;
                    case 14: // 读取包出错
                        break;
                    case 15:
                        // msg.obj is the key into pushManager.msgMaps, and the entry must exist
                        // there when this runs; it is removed after its window label, result and
                        // type are read.
                        String output_msg = (String)msg.obj;
                        String label = ((PushMessage)pushManager.msgMaps.get(output_msg)).getWindows();
                        String result = ((PushMessage)pushManager.msgMaps.get(output_msg)).getResult();
                        String type = ((PushMessage)pushManager.msgMaps.get(output_msg)).getType();
                        pushManager.msgMaps.remove(output_msg);
                        // A result that is empty or the text "null" shows nothing; otherwise the
                        // result is used as both the title and the body.
                        if(!result.equals("null") && !result.equals("")){
                            lastMessage = result;
                            buildAndShowNotification(result, result, type, label, R.drawable.icon);
                        }
                        break;
                    case 16:
                        break;
                    case 17:
                        break;
                }
            }
        };
    }

    public void startWorker()
    {
        thread = new Thread(new Runnable() {
            @Override
            public void run() {
                if (!pushManager.connect()){
                    // On a failed connect, code 17 is delivered by calling handleMessage directly
                    // on this worker thread, and case 17 takes no action.
                    messageHandler.handleMessage(messageHandler.obtainMessage(17, "链接服务器失败"));
                }
                else{
                    pushManager.startKeepAlive(60);
                    BufferedReader bufferedreader = new BufferedReader(pushManager.read());
                    String msg = null;
                    try {
                        // Blocks on each readLine; the loop ends only when the stream ends or a
                        // read throws.
                        while((msg = bufferedreader.readLine())!= null){
                            pushManager.sendPushMsgBroadcast(msg);

                            String pid = pushManager.getPid(msg);
                            // Lines without a pid are still rebroadcast above but leave the
                            // preferences unchanged.
                            if(pid == null) continue;
                            SharedPreferences.Editor editor = preferences.edit();
                            String phoneId = pushManager.get_pid();
                            String serverId = pid;
                            // The key is the client's own pid and the value the pid taken from the
                            // line; commit writes synchronously on this worker thread.
                            editor.putString(phoneId, serverId);
                            editor.commit();
                        }
                    } catch (IOException e) {
                        messageHandler.handleMessage(messageHandler.obtainMessage(17, "读取消息出错:" + e.getMessage()));
                    } finally {
                        // The reader is closed after a normal end and after an error alike, and a
                        // failure while closing is ignored.
                        try {
                            bufferedreader.close();
                        } catch (IOException ignored) {
                        }
                    }
                }
            }
        });
        thread.start();
    }

    /**
     * s is the ticker and title text, s1 the body, s2 the push type and s3 the label that decides
     * where a tap leads.
     */
    private void buildAndShowNotification(String s, String s1, String s2, String s3, final int icon)
    {

        NotificationManager notificationManager = (NotificationManager)context.getSystemService(Context.NOTIFICATION_SERVICE);
        long l = System.currentTimeMillis();
        notification = new Notification(icon, s, l);
        notification.defaults |= Notification.DEFAULT_SOUND;
        notification.sound = Uri.withAppendedPath(android.provider.MediaStore.Audio.Media.INTERNAL_CONTENT_URI, "3");
        // FLAG_AUTO_CANCEL removes the notification once the user taps it.
        notification.flags |= Notification.FLAG_AUTO_CANCEL;
        notification.iconLevel = 3;

        Context applicationcontext = context.getApplicationContext();
        Intent intent ;
        // With no label, a tap opens SelreLorProject. With a label, type "deal" passes it as
        // "label" and type "mall" as "labelMall" to ActiveListActivity; any other type replaces
        // the intent with a plain SelreLorProject one, dropping those extras.
        if (s3.equals("")||s3.equals("null")) {
            intent = new Intent(context, SelreLorProject.class);
        }else{
            intent = new Intent(context, ActiveListActivity.class);
            intent.putExtra("content","notify");
            if(s2.equals("deal")){
                intent.putExtra("label", s3);
            }else if(s2.equals("mall")){
                intent.putExtra("labelMall", s3);
            }else{
                intent = new Intent(context, SelreLorProject.class);
            }

        }
        // The fixed request code 2 with FLAG_UPDATE_CURRENT makes each new push reuse the same
        // PendingIntent with the new extras.
        PendingIntent pendingintent = PendingIntent.getActivity(context, 2,intent, 0x2 | PendingIntent.FLAG_UPDATE_CURRENT);
        setNotificationView(applicationcontext, s, s1, pendingintent);
        // The fixed id 2 means each new push replaces the notification already shown instead of
        // adding another.
        notificationManager.notify(2, notification);
        return;
    }

    public void setNotificationView(Context context1, CharSequence charsequence, CharSequence charsequence1, PendingIntent pendingintent)
    {
        RemoteViews remoteviews = new RemoteViews(context1.getPackageName(), R.layout.exnotification);
        remoteviews.setTextViewText(R.id.title, charsequence);
        remoteviews.setTextViewText(R.id.text, charsequence1);
        // when was set from currentTimeMillis, so the time row shows the time of day for today and
        // the date otherwise, both in the device's format.
        if(notification.when != 0L)
        {
            Date date = new Date(notification.when);

            String s = DateUtils.isToday( notification.when ) ? DateFormat.getTimeFormat(context1).format(date) : DateFormat.getDateFormat(context1).format(date);
            remoteviews.setTextViewText(R.id.time, s);
        }
        notification.contentView = remoteviews;
        notification.contentIntent = pendingintent;
    }


    @Override
    public void onReceive(Context context1, Intent intent){
        // Each broadcast starts another worker thread and connection, and the context and
        // preferences stored here serve the worker and the notification code.
        context = context1;
        preferences = context.getSharedPreferences("alarm", Context.MODE_PRIVATE);
        startWorker();
    }

}
