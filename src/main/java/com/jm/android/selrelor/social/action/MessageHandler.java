/*
 * Drives the message screen of a MessageActivity through a Handler. Button clicks post delayed
 * what-63 messages to switch tabs. requestMessageData starts a request for per-type message
 * counts. A what-100 message then writes those counts into three badges and broadcasts them as
 * "message_action". What values 0 to 2 refresh the empty-list placeholder of the current tab. The
 * config read in the constructor supplies optional placeholder text that replaces the built-in
 * text.
 */
package com.jm.android.selrelor.social.action;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.jm.android.selrelor.R;
import com.jm.android.selrelor.baselib.request.ApiBuilder;
import com.jm.android.selrelor.baselib.request.ApiTool;
import com.jm.android.selrelor.social.activity.MessageActivity;
import com.jm.android.selrelor.social.api.SocialEndpoints;
import com.jm.android.selrelor.social.api.SocialRequests;
import com.jm.android.selrelor.social.bean.MsgRsp;
import com.jm.android.selrelor.social.bean.SocialConfigRsp;
import com.jm.android.selrelor.social.common.SocialConfigManager;
import com.jm.android.selrelor.statistics.StatUtils;
import com.jm.android.jumeisdk.AppConfig;
import com.jm.android.jumeisdk.entity.FastJsonCommonHandler;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.util.HashMap;

@NBSInstrumented
public class MessageHandler
  extends BaseSocialHandler
{

  /**
   * The same object as the base class's activity, kept with its exact type for MessageActivity
   * fields.
   */
  MessageActivity messageActivity;
  /**
   * Read once at construction, so later config changes are not seen by this handler.
   */
  SocialConfigRsp config;
  /**
   * Holds the counts shown by case 100; requestMessageData replaces it before each request.
   */
  public MsgRsp msgRsp;
  /**
   * Receiver created with this handler; registering it is left to the caller.
   */
  public BroadcastReceiver receiver = new SocialMessageReceiver(this);

  // Gives the other handler classes of this package access to setCountView.
  static void showTabCount(MessageHandler handler, String countStr, int paramInt)
  {
    handler.setCountView(countStr, paramInt);
  }

  public MessageHandler(MessageActivity paramMessageActivity)
  {
    super(paramMessageActivity);
    this.messageActivity = paramMessageActivity;
    // May be null; every use below checks for null before reading document texts.
    this.config = SocialConfigManager.getInstance().getCommonConfig();
  }

  @Override
  public boolean handleMessage(Message msg)
  {
    super.handleMessage(msg);
    // Any message, including unknown ones, closes the progress dialog.
    this.activity.cancelProgressDialog();
    switch (msg.what)
    {
    case 0:
    case 1:
    case 2:
      // Acts only when msg.what equals the ordinal of the current tab. For example, what 1 with
      // mUIType at ordinal 1 refreshes it, while what 2 does nothing.
      if (this.messageActivity.mUIType.ordinal() == msg.what)
        updateTabView(this.messageActivity.mUIType);
      break;
    case 10:
      // After starting the count request, the case falls through so the same message can also
      // switch tabs when obj is a Tab.
      requestMessageData();
      // falls through
    case 63:
      if (msg.obj instanceof MessageActivity.Tab)
        ((MessageActivity)this.activity).switchTab((MessageActivity.Tab)msg.obj);
      break;
    case 100:
      // If msgRsp is still null, nothing is shown and no broadcast is sent.
      if (this.msgRsp != null)
      {
        try
        {
          // Index 0 is comments, 1 is new followers and 2 is praise, matching the slots of
          // mCountView.
          setCountView(this.msgRsp.comment_count, 0);
          setCountView(this.msgRsp.attention_count, 1);
          setCountView(this.msgRsp.praise_count, 2);
          Intent localIntent = new Intent();
          localIntent.setAction("message_action");
          localIntent.putExtra("MSG_INFO", this.msgRsp);
          localIntent.putExtra("from_where", 1);
          // The broadcast carries the whole MsgRsp and from_where 1. Any exception in this block
          // is only printed.
          this.activity.sendBroadcast(localIntent);
        }
        catch (Exception localException)
        {
          localException.printStackTrace();
        }
      }
      break;
    default:
      break;
    }
    return true;
  }

  @Override
  public void onClick(View paramView)
  {
    NBSEventTraceEngine.onClickEventEnter(paramView, this);
    super.onClick(paramView);
    // Removing a pending switch means that, of several taps within 300 ms, only the last one
    // switches tabs.
    if (hasPendingMessage(63))
      removePendingMessages(63);
    Message localMessage = new Message();
    localMessage.what = 63;
    switch (paramView.getId())
    {
    // Back closes the activity; the prepared message is not sent.
    case R.id.tv_title_bar_back:
      this.activity.finish();
      break;
    case R.id.tab_item_1:
      StatUtils.sendEvent(this.messageActivity, "cm_click_tab_message_comment");
      localMessage.obj = MessageActivity.Tab.comment_message;
      sendMessageDelayed(localMessage, 300L);
      break;
    case R.id.tab_item_2:
      StatUtils.sendEvent(this.messageActivity, "cm_click_tab_message_fans");
      localMessage.obj = MessageActivity.Tab.newfan_message;
      sendMessageDelayed(localMessage, 300L);
      break;
    case R.id.tab_item_3:
      StatUtils.sendEvent(this.messageActivity, "cm_click_tab_message_praise");
      localMessage.obj = MessageActivity.Tab.praise_message;
      sendMessageDelayed(localMessage, 300L);
      break;
    default:
      break;
    }
    NBSEventTraceEngine.onClickEventExit();
  }

  public void requestMessageData()
  {
    // A fresh empty MsgRsp is set before the request, so a what-100 message arriving now shows
    // nothing.
    this.msgRsp = new MsgRsp();
    MsgRspCallback localMsgRspCallback = new MsgRspCallback(this);
    HashMap<String, String> paramMap = new HashMap<>();
    // The map is empty, so the request carries no parameters of its own.
    SocialRequests.get(localMsgRspCallback, paramMap, SocialEndpoints.getMessageTypeCountPath(), new FastJsonCommonHandler(MsgRsp.class));
  }

  private void setCountView(String countStr, int paramInt)
  {
    TextView view = ((MessageActivity)this.activity).mCountView[paramInt];
    // An empty or null count leaves the badge exactly as it was.
    if (!TextUtils.isEmpty(countStr))
    {
      int count = 0;
      try {
        // A count that is not a number stays 0 and hides the badge.
        count = Integer.parseInt(countStr);
      } catch (NumberFormatException e) {
        e.printStackTrace();
      }
      if (count == 0)
      {
        view.setVisibility(View.GONE);
        return;
      }
      view.setVisibility(View.VISIBLE);
      // Counts above 99 are capped. For example, "120" shows "99+", while "7" shows "7" as it
      // came.
      view.setText(count > 99 ? "99+" : countStr);
    }
  }

  public void updateTabView(MessageActivity.Tab paramTab)
  {
    // The placeholder wrapper is made visible before the tab check, so it shows even when no case
    // matches.
    this.messageActivity.mListWatermarkWrapper.setVisibility(View.VISIBLE);
    switch (paramTab)
    {
    case newfan_message:
      // Changes the picture and text only when the tab is also the current one.
      if (this.messageActivity.mUIType == MessageActivity.Tab.newfan_message)
      {
        this.messageActivity.mListWaterMark.setImageResource(R.drawable.msg_no_fans);
        this.messageActivity.mListTips.setText("感觉不会再爱了");
        // A non-null config text replaces the built-in placeholder text.
        if ((this.config != null) && (this.config.document != null) && (this.config.document.msg_fans_empty != null))
          this.messageActivity.mListTips.setText(this.config.document.msg_fans_empty);
      }
      break;
    case comment_message:
      if (this.messageActivity.mUIType == MessageActivity.Tab.comment_message)
      {
        this.messageActivity.mListWaterMark.setImageResource(R.drawable.msg_no_comment);
        this.messageActivity.mListTips.setText("总有一天你会崇拜我");
        if ((this.config != null) && (this.config.document != null) && (this.config.document.msg_comment_empty != null))
          this.messageActivity.mListTips.setText(this.config.document.msg_comment_empty);
      }
      break;
    case praise_message:
      if (this.messageActivity.mUIType == MessageActivity.Tab.praise_message)
      {
        this.messageActivity.mListWaterMark.setImageResource(R.drawable.msg_no_praise);
        this.messageActivity.mListTips.setText("总有一天你会崇拜我");
        if ((this.config != null) && (this.config.document != null) && (this.config.document.msg_praise_empty != null))
          this.messageActivity.mListTips.setText(this.config.document.msg_praise_empty);
      }
      break;
    default:
      break;
    }
  }
}
