/*
 * Decides, from a card's extra content, whether to show a one-time baby-user subscription dialog
 * or open a web page, and records the user's answer. handleExtraContent checks the gating
 * conditions, then either shows a SelreLorDialog whose two buttons call subscribe(true) or
 * subscribe(false), or launches ImgURLActivity. subscribe sends the choice through AccountApis
 * with a fresh ExtraSettingInfoHandler, and its listener only posts a message. handler then
 * applies the result to SelreLorPreference, whose "dialog opened" flag keeps the prompt from
 * coming back.
 */
package com.jm.android.selrelor.home.view;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import com.jm.android.selrelor.ImgURLActivity;
import com.jm.android.selrelor.SelreLorBaseActivity;
import com.jm.android.selrelor.R;
import com.jm.android.selrelor.api.AccountApis;
import com.jm.android.selrelor.baselib.request.ApiRequest;
import com.jm.android.selrelor.baselib.request.NetError;
import com.jm.android.selrelor.controls.SelreLorDialog;
import com.jm.android.selrelor.handler.ExtraSettingInfoHandler;
import com.jm.android.selrelor.pojo.Card;
import com.jm.android.selrelor.statistics.Statistics;
import com.jm.android.jumeisdk.AppConstants;
import com.jm.android.jumeisdk.SelreLorPreference;
import com.jm.android.jumeisdk.newrequest.BaseJsonData;

/**
 * 母婴用户订阅，辅助类
 */
public class BabySubscribeHelper {
    private String beforeLoadingEvent = "before_loading";
    private String afterLoadingEvent = "after_loading";
    /**
     * Filled by the request that subscribe sends and read by handler on success to get
     * is_baby_user; replaced on every subscribe call.
     */
    ExtraSettingInfoHandler settingInfoHandler = null;
    public SelreLorBaseActivity activity;

    public BabySubscribeHelper(SelreLorBaseActivity context){
        activity = context;
    }

    public void handleExtraContent(Card.ExtraContent mycontent, String Page, String Attri) {
        // Acts only for the "before_loading" event, when the content is valid, the dialog-opened
        // flag is still false and the global extra-layer switch is on; in any other case nothing
        // happens.
        if(mycontent != null && mycontent.isValid() && mycontent.event.equals(beforeLoadingEvent) && !SelreLorPreference.getInstance(activity).isBabyUserDialogOpened() && AppConstants.showExtraLayer){
            // Only native content equal to "baby_user" gets the dialog; any other content is
            // passed to ImgURLActivity as its URL.
            if("native".equals(mycontent.layer_type) && "baby_user".equals(mycontent.content)){
                        // Reusing the field keeps a second dialog from being stacked while one is
                        // still showing.
                        if(dialog == null || !dialog.isShowing()){
                            dialog = new SelreLorDialog(activity, R.layout.selrelor_dialog_muying, "", "", "", new SelreLorDialog.OnClickListener() {
                                @Override
                                public void onClick() {
                                    subscribe(true);
                                }
                            }, "", new SelreLorDialog.OnClickListener() {
                                @Override
                                public void onClick() {
                                    subscribe(false);
                                }
                            }, true);
                            dialog.setBackground(R.drawable.baby_dialog_background);
                            // Back cannot dismiss it, so the user has to pick one of the two
                            // buttons.
                            dialog.setCancelable(false);
                            dialog.show();
                        }
            }else{
                Intent intent = new Intent(activity, ImgURLActivity.class);
                intent.putExtra(ImgURLActivity.urlExtraKey, mycontent.content);
                intent.putExtra("enter_source", Statistics.buildAdInfo("今日团购", Statistics.AdType.CARD_NAV));
                intent.putExtra("eagleFP", Page);
                intent.putExtra("eagleFPA", Attri);
                // Set before launching so this page opens only once; on this path no request
                // clears the flag again.
                SelreLorPreference.getInstance(activity).setBabyUserDialogOpened(true);
                activity.startActivity(intent);
            }
        }
    }

    SelreLorDialog dialog;

    private void subscribe(boolean isSubscribeBaby){
        ApiRequest.ApiWithParamListener listener = new ApiRequest.ApiWithParamListener() {

            @Override
            public void onSuccess(BaseJsonData baseJsonData) {
                // The callbacks only post messages, so the preference updates run in handler on
                // the thread that created this helper.
                handler.sendMessage(handler.obtainMessage(0x00012d));
            }

            @Override
            public void onFail(BaseJsonData baseJsonData) {
                handler.sendMessage(handler.obtainMessage(0x00012e));
            }

            @Override
            public void onError(NetError netError) {
                handler.sendMessage(handler.obtainMessage(0x00012e));
            }
        };
        settingInfoHandler = new ExtraSettingInfoHandler(activity);
        AccountApis.setBabyUserSetting(activity, settingInfoHandler, isSubscribeBaby, listener);

    }

    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0x00012d:
                    // Success marks the prompt as handled and stores the user as a baby user only
                    // when is_baby_user is exactly "1".
                    SelreLorPreference.getInstance(activity).setBabyUserDialogOpened(true);
                    if (settingInfoHandler != null) {
                        SelreLorPreference.getInstance(activity).setBabyUser("1".equals(settingInfoHandler.is_baby_user));
                    }
                    break;
                case 0x00012e:
                    // A failure or network error clears the flag, so the prompt can appear again
                    // on the next qualifying event.
                    SelreLorPreference.getInstance(activity).setBabyUserDialogOpened(false);
                    break;
            }
        }
    };

}
