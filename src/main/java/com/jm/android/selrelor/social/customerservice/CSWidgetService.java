/*
 * Hosts the customer-service floating chat bubble as a started service and drives it through
 * broadcasts. onCreate registers one receiver for six actions and builds a ChatFloatView. Each
 * action then shows, hides or animates that view, or stops the service. The isShow flag records
 * whether the bubble is meant to be visible, so returning to the foreground can restore it.
 * Tapping the bubble hides it and opens CustomerServiceChatActivity. onDestroy unregisters the
 * receiver and hides the bubble.
 */
package com.jm.android.selrelor.social.customerservice;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.IBinder;
import android.text.TextUtils;
import android.view.View;

import com.jm.android.selrelor.social.customerservice.utils.CSLog;
import com.jm.android.selrelor.social.customerservice.utils.JmCSManager;
import com.jm.android.selrelor.social.utils.SocialUtils;

public class CSWidgetService extends Service {


    static final String TAG="CService.WidgetService";
    /**
     * Boolean extra read from the show-float-view broadcast; true starts the bubble animation as
     * it appears, while a missing or false value shows the static image.
     */
    public static final String UPDATE_ANIM = "update_anim";
    public final static String SHOW_WINDOW = "show_window";

    //用于控制当前浮窗的展示状态
    private boolean isShow=false;

    /**
     * Created once in onCreate and reused for every show and hide; show and dismiss only change
     * its visibility, so its window stays attached.
     */
    private ChatFloatView mChatFloatView;


    @Override
    public IBinder onBind(Intent intent) {
        // Returning null refuses binding; the service is driven by being started and by the
        // broadcasts below.
        return null;
    }


    @Override
    public void onCreate() {
        super.onCreate();
        isShow=false;
        IntentFilter intentFilter=new IntentFilter();
        intentFilter.addAction("com.jm.android.social.customerservice.APP_TURN_FOREGROUND");
        intentFilter.addAction("com.jm.android.social.customerservice.APP_TURN_BACKGROUND");
        intentFilter.addAction("com.jm.android.social.customerservice.CS_STOP_WIDGET_SERVICE");
        intentFilter.addAction("com.jm.android.social.customerservice.CS_SHOW_FLOAT_VIEW");
        intentFilter.addAction("com.jm.android.social.customerservice.CS_DISMISS_FLOAT_VIEW");
        intentFilter.addAction("com.jm.android.social.customerservice.CS_NEW_MSG_ANIMATION");
        // The receiver is registered before the view exists. onReceive runs on the main thread, so
        // no broadcast is handled until onCreate has finished and mChatFloatView is set.
        registerReceiver(mBroadcastReceiver,intentFilter);
        initView();
        initListener();
    }

    private void initView() {
       mChatFloatView=new ChatFloatView(CSWidgetService.this);
    }

    private void initListener() {
       mChatFloatView.setOnClickListener(new View.OnClickListener() {
           @Override
           public void onClick(View v) {
              // Taps for which SocialUtils.isRapidClick returns true are ignored.
              if(!SocialUtils.isRapidClick()){
                  gotoChatActivity();
              }

           }
       });
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        return super.onStartCommand(intent, flags, startId);
    }

    /**
     * Hides the bubble before opening the chat screen; isShow becomes false only when dismiss
     * reports it had a view to hide. An exception from dismiss is logged so the chat screen still
     * opens. FLAG_ACTIVITY_NEW_TASK is needed because a Service context has no task to start an
     * activity into.
     */
    protected void gotoChatActivity(){
        try{
            if(mChatFloatView!=null){
                isShow=!mChatFloatView.dismiss();
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        Intent intent=new Intent(CSWidgetService.this, CustomerServiceChatActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // Tags the launch with 8194 under the chat-source extra key.
        intent.putExtra("com.jm.android.selrelor.social.customerservice.Enter_CS_Chat_Source", 8194);
        startActivity(intent);
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in onCreate; the bubble is then hidden but not removed from
        // the window manager.
        unregisterReceiver(mBroadcastReceiver);
        try{
            isShow=false;
            if(mChatFloatView!=null)mChatFloatView.dismiss();
        }catch (Exception e){
            e.printStackTrace();
        }

    }


    private BroadcastReceiver mBroadcastReceiver=new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {

            String action=intent.getAction();
            if(TextUtils.equals(action,"com.jm.android.social.customerservice.APP_TURN_FOREGROUND")){
                //当前应用切换到前台
                CSLog.i(TAG,"receive app turn foreground action; isShow: "+isShow);
                // Restores the bubble only if it was meant to be showing and
                // JmCSManager.getCSState() returns 5. The background branch leaves isShow true,
                // which is what lets this check pass after a round trip.
                if(JmCSManager.getCSState()== 5&&isShow&&mChatFloatView!=null){
                    mChatFloatView.show();
                }
            }else if(TextUtils.equals(action,"com.jm.android.social.customerservice.APP_TURN_BACKGROUND")){
                //当前应用切换到后台
                CSLog.i(TAG,"receive app turn background action; isShow: "+isShow);
                if(isShow&&mChatFloatView!=null){
                    // Hides the view without clearing isShow or stopping its animation.
                    mChatFloatView.onAppBackgound();
                }
            }else if(TextUtils.equals(action,"com.jm.android.social.customerservice.CS_STOP_WIDGET_SERVICE")){
                //停止浮窗服务
                CSLog.i(TAG,"receive stopSelf action");
                if(isShow&&mChatFloatView!=null){
                    // Hides the bubble before stopSelf, which leads to onDestroy and unregistering
                    // this receiver.
                    isShow=!mChatFloatView.dismiss();
                }
                stopSelf();
            }else if(TextUtils.equals(action,"com.jm.android.social.customerservice.CS_SHOW_FLOAT_VIEW")){
                CSLog.i(TAG,"receive show floatView Action");
                boolean anim=intent.getBooleanExtra(UPDATE_ANIM,false);
                if(mChatFloatView!=null){
                    // isShow takes show()'s result, which is false only if the root view is
                    // missing. changeWidgetStatus then does nothing if the window was never
                    // attached, for example because overlay permission was denied.
                    isShow=mChatFloatView.show();
                    mChatFloatView.changeWidgetStatus(anim);
                }
            }else if(TextUtils.equals(action,"com.jm.android.social.customerservice.CS_DISMISS_FLOAT_VIEW")){
                CSLog.i(TAG,"receive dismiss floatView Action");
                if(mChatFloatView!=null){
                    isShow=!mChatFloatView.dismiss();
                }
            }else if(TextUtils.equals(action,"com.jm.android.social.customerservice.CS_NEW_MSG_ANIMATION")){
               CSLog.i(TAG,"receive ACTION_CS_NEW_MSG_ANIMATION");
                if(isShow&&mChatFloatView!=null){
                    // A new-message broadcast while isShow is false is ignored; a later show
                    // broadcast animates only if its UPDATE_ANIM extra asks for it.
                    mChatFloatView.changeWidgetStatus(true);
                }
            }

        }
    };



}
