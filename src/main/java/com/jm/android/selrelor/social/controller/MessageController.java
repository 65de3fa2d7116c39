/*
 * Drives the message screen: it requests per-type message counts, shows them as badges, switches
 * tabs on clicks and shows an empty-list hint for the current tab. Requests and clicks post
 * Android Message codes back to this controller, and handleMessage does the UI work for each code:
 * 63 switches tab, 100 renders the counts held in msgRsp, and 0–2 show an empty view. Counts are
 * shared with other screens by broadcast. This controller sends them with from_where 1 and only
 * applies received ones tagged 0, while a message_pull broadcast triggers a fresh fetch.
 */
package com.jm.android.selrelor.social.controller;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.jm.android.jmav.social.RspRequestListener;
import com.jm.android.selrelor.SelreLorBaseActivity;
import com.jm.android.selrelor.R;
import com.jm.android.selrelor.baselib.request.ApiBuilder;
import com.jm.android.selrelor.baselib.request.ApiRequest;
import com.jm.android.selrelor.baselib.request.config.ApiTool;
import com.jm.android.selrelor.social.activity.MessageActivity;
import com.jm.android.selrelor.social.activity.MessageActivity.Tab;
import com.jm.android.selrelor.social.api.SocialEndpoints;
import com.jm.android.selrelor.social.bean.MsgRsp;
import com.jm.android.selrelor.social.bean.SocialConfigRsp;
import com.jm.android.selrelor.social.common.SocialEntryManager;
import com.jm.android.selrelor.statistics.Statistics;
import com.jm.android.jumeisdk.ServerUrls;
import com.jm.android.jumeisdk.entity.FastJsonCommonHandler;
import com.jm.android.jumeisdk.newrequest.RequestResult;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.io.Serializable;
import java.util.HashMap;

@NBSInstrumented
public class MessageController extends BaseSocialController {

    MessageActivity messageActivity;

    /**
     * Last count response. It is written by fetchMessages and its success callback, read when code
     * 100 is handled, and sent as a broadcast extra.
     */
    public MsgRsp msgRsp;

    SocialConfigRsp socialConfig; // 空列表提示文案配置

    /**
     * The empty-list config is read once here, so a config that loads later is not seen by this
     * controller.
     */
    public MessageController(MessageActivity activity) {
        super(activity);
        messageActivity = activity;
        socialConfig = SocialEntryManager.getInstance().getCommonConfig();
    }

    @Override
    public boolean handleMessage(Message msg) {
        super.handleMessage(msg);
        // Every message handled here dismisses the progress dialog first, whatever its code.
        if (activity instanceof SelreLorBaseActivity) {
            ((SelreLorBaseActivity) activity).cancelProgressDialog();
        }
        switch (msg.what) {
            case 0:
            case 1:
            case 2:
                // Codes 0–2 are compared with the ordinal of the current tab, so the empty view is
                // shown only for the tab still on screen, and a late result for another tab is
                // ignored.
                if (messageActivity.mUIType.ordinal() == msg.what) {// 当前tab与消息类型一致

                    updateEmptyView(messageActivity.mUIType);
                }
                break;
            case 10:
                fetchMessages();
            case 63:
                // Posted by onClick after a 300 ms delay, with the target tab as its object.
                if (msg.obj instanceof MessageActivity.Tab) {
                    MessageActivity.Tab type = (MessageActivity.Tab) msg.obj;
                    ((MessageActivity) activity).switchTab(type);
                }
                break;
            case 100:
                // Counts go to badges 0, 1 and 2 in comment, attention, praise order, the same
                // indices the receiver below uses.
                if (msgRsp != null) {
                    try {
                        updateCountView(msgRsp.comment_count, 0);
                        updateCountView(msgRsp.attention_count, 1);
                        updateCountView(msgRsp.praise_count, 2);
                        Intent intent = new Intent();
                        intent.setAction("message_action");
                        intent.putExtra("MSG_INFO", msgRsp);
                        // from_where 1 marks the broadcast as sent from here. The receiver below
                        // acts only on 0, so this controller does not reapply its own counts.
                        intent.putExtra("from_where", 1);
                        activity.sendBroadcast(intent);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                break;
        }
        // Always reports the message as handled, including codes not listed above.
        return true;
    }

    /**
     * Shows the watermark and a default tip for the given tab, then replaces the tip with the
     * configured text when the config, its document and that field are all non-null. If the tab is
     * not the one on screen, only the wrapper visibility changes.
     */
    public void updateEmptyView(Tab type) {
        messageActivity.mListWatermarkWrapper.setVisibility(View.VISIBLE);
        switch (type) {
            case newfan_message:
                if (messageActivity.mUIType == Tab.newfan_message) {
                    messageActivity.mListWaterMark.setImageResource(R.drawable.msg_no_fans);
                    messageActivity.mListTips.setText("感觉不会再爱了");
                    if (socialConfig != null && socialConfig.document != null && socialConfig.document.msg_fans_empty != null) {
                        messageActivity.mListTips.setText(socialConfig.document.msg_fans_empty);
                    }
                }
                break;
            case comment_message:
                if (messageActivity.mUIType == Tab.comment_message) {
                    messageActivity.mListWaterMark.setImageResource(R.drawable.msg_no_comment);
                    messageActivity.mListTips.setText("总有一天你会崇拜我");
                    if (socialConfig != null && socialConfig.document != null && socialConfig.document.msg_comment_empty != null) {
                        messageActivity.mListTips.setText(socialConfig.document.msg_comment_empty);
                    }
                }
                break;
            case praise_message:
                if (messageActivity.mUIType == Tab.praise_message) {
                    messageActivity.mListWaterMark.setImageResource(R.drawable.msg_no_praise);
                    messageActivity.mListTips.setText("总有一天你会崇拜我");
                    if (socialConfig != null && socialConfig.document != null && socialConfig.document.msg_praise_empty != null) {
                        messageActivity.mListTips.setText(socialConfig.document.msg_praise_empty);
                    }
                }
                break;
        }
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        super.onClick(v);
        // Dropping a pending switch means rapid taps act only on the last tab tapped, 300 ms after
        // that tap.
        if (hasMessages(63)) {
            removeMessages(63);
        }
        Message msg = new Message();
        msg.what = 63;

        switch (v.getId()) {
            // Finishes the activity, and the prepared message is never sent.
            case R.id.tv_title_bar_back:
                activity.finish();
                break;
            case R.id.tab_item_1:
                Statistics.onEvent2(messageActivity, "cm_click_tab_message_comment");
                msg.obj = Tab.comment_message;
                sendMessageDelayed(msg, 300L);
                break;
            case R.id.tab_item_2:
                Statistics.onEvent2(messageActivity, "cm_click_tab_message_fans");
                msg.obj = Tab.newfan_message;
                sendMessageDelayed(msg, 300L);
                break;
            case R.id.tab_item_3:
                Statistics.onEvent2(messageActivity, "cm_click_tab_message_praise");
                msg.obj = Tab.praise_message;
                sendMessageDelayed(msg, 300L);
                break;
        }
        NBSActionInstrumentation.onClickEventExit();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    private void updateCountView(String sCount, int index) {
        TextView tv = ((MessageActivity) activity).mCountView[index];
        // A null or empty count leaves the badge unchanged. Text that does not parse counts as 0
        // and hides the badge. For "150" the badge shows "99+", and for "7" it shows "7".
        if (!TextUtils.isEmpty(sCount)) {
            int praiseNum = 0;
            try {
                praiseNum = Integer.parseInt(sCount);
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
            if (praiseNum == 0) {
                tv.setVisibility(View.GONE);
            } else {
                tv.setVisibility(View.VISIBLE);
                String praise = sCount;
                if (praiseNum > 99) {
                    praise = "99+";
                }
                tv.setText(praise);
            }
        }
    }

    /**
     * 获取各类消息数
     */
    public void fetchMessages() {
        // A blank response is set before the request. On success it is replaced by the parsed
        // body, which may be null, and code 100 is posted only when that body is not null.
        msgRsp = new MsgRsp();
        RspRequestListener listener = new RspRequestListener() {
            @Override
            public void onFailed(RequestResult data) {
                super.onFailed(data);
                MessageController.this.sendEmptyMessage(101);// 获取消息数异常
            }

            @Override
            public void onSuccess(RequestResult data) {
                super.onSuccess(data);
                msgRsp = (MsgRsp) getRsp(data);
                if (msgRsp != null) {
                    MessageController.this.sendEmptyMessage(100);
                }
            }
        };
        // No query parameters are sent. The GET response is parsed as MsgRsp and handed to the
        // listener above.
        HashMap<String, String> param = new HashMap<String, String>();
        ApiRequest request = new ApiBuilder(ServerUrls.socialDefaultUrl, SocialEndpoints.getMessageTypeCountPath())
                .setParams(param)
                .setParser(new FastJsonCommonHandler(MsgRsp.class))
                .setMethodType(ApiTool.MethodType.GET)
                .setListener(listener).build();
        request.signRequest();
    }

    /**
     * Applies counts broadcast by other senders, those tagged from_where 0, to the same three
     * badges. A missing from_where defaults to 1 and is ignored, as is a payload that is not a
     * MsgRsp. A message_pull action fetches the counts again from the server.
     */
    public BroadcastReceiver messageReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent != null) {
                String action = intent.getAction();
                if (action != null) {
                    if (action.equals("message_action")) {
                        Serializable msgObj = intent.getSerializableExtra("MSG_INFO");
                        int from = intent.getIntExtra("from_where", 1);
                        if (msgObj instanceof MsgRsp && from == 0) {
                            MsgRsp msgData = ((MsgRsp) msgObj);
                            updateCountView(msgData.comment_count, 0);
                            updateCountView(msgData.attention_count, 1);
                            updateCountView(msgData.praise_count, 2);
                        }
                    } else if (action.equals("message_pull")) {
                        fetchMessages();
                    }
                }
            }
        }
    };
}
