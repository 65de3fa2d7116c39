/*
 * Routes Handler messages whose what is 8193 to the chat screen, choosing the action by the event
 * type: some types only change the title bar or start a star rating, and the rest are added to the
 * visible conversation. The callback reads and writes the activity's mCSChatIM and mCSTitle and
 * calls its helper methods directly. Returning false in every case lets the Handler's own
 * handleMessage also receive each message.
 */
package com.jm.android.selrelor.social.customerservice;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.jm.android.selrelor.social.customerservice.bean.IMCustomerServiceMsg;
import com.jm.android.selrelor.social.customerservice.bean.mqttMsg.CSSessionEvaluation;
import com.jm.android.selrelor.social.customerservice.utils.CSLog;

class CustomerServiceChatActivity$1 implements Handler.Callback {
    final CustomerServiceChatActivity activity;
    
    CustomerServiceChatActivity$1(final CustomerServiceChatActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public boolean handleMessage(final Message obj) {
        switch (obj.what) {
            case 8193: {
                // The payload is cast without a type check. A null payload skips every branch but
                // is still logged below.
                final IMCustomerServiceMsg customerServiceMsg = (IMCustomerServiceMsg)obj.obj;
                if (customerServiceMsg != null) {
                    if (customerServiceMsg.type == 1100) {
                        // A type 1100 event starts the star rating only when no rating message is
                        // already held, so repeated events do not open it twice. The event itself
                        // is never added to the list.
                        if (this.activity.mCSChatIM.getAppraiseStarMsg() == null) {
                            this.activity.doAppraiseStar();
                        }
                    }
                    else if (customerServiceMsg.type == 1500) {
                        // Type 1500 is added before its extra field is parsed, so it stays in the
                        // list even if the parse below throws.
                        this.activity.addNewMsg(customerServiceMsg);
                        final String expendField = customerServiceMsg.expendField;
                        try {
                            if (!TextUtils.isEmpty(expendField)) {
                                // expendField is parsed with fastjson. A value whose
                                // isSendEvaluate is true opens the rating screen. A false flag, an
                                // empty field or a caught parse error leaves the user in the chat.
                                final CSSessionEvaluation csSessionEvaluation = JSON.parseObject(expendField, CSSessionEvaluation.class);
                                if (csSessionEvaluation != null && csSessionEvaluation.isSendEvaluate) {
                                    this.activity.goAppraiseActivity();
                                }
                            }
                        }
                        catch (Exception ex) {
                            ex.printStackTrace();
                        }
                    }
                    else if (customerServiceMsg.type == 610) {
                        // Type 610 only sets the title, either to its content or to a fixed
                        // fallback when the content is empty. It is not added to the list.
                        if (!TextUtils.isEmpty(customerServiceMsg.content)) {
                            this.activity.mCSTitle.setText(customerServiceMsg.content);
                        }
                        else {
                            this.activity.mCSTitle.setText("\u6392\u961f\u4e2d\uff0c\u8bf7\u7a0d\u540e...");
                        }
                    }
                    else {
                        // For these five types the title falls back in order: first the name
                        // carried by the event, then the name from getCSInfo(), then a fixed
                        // string.
                        if (customerServiceMsg.type == 1300 || customerServiceMsg.type == 1200 || customerServiceMsg.type == 1350 || customerServiceMsg.type == 1000 || customerServiceMsg.type == 1400) {
                            final String customerServiceName = customerServiceMsg.customerServiceName;
                            if (!TextUtils.isEmpty(customerServiceName)) {
                                this.activity.mCSTitle.setText(customerServiceName);
                            }
                            else {
                                final String customerServiceName2 = this.activity.mCSChatIM.getCSInfo().customerServiceName;
                                if (!TextUtils.isEmpty(customerServiceName2)) {
                                    this.activity.mCSTitle.setText(customerServiceName2);
                                }
                                else {
                                    this.activity.mCSTitle.setText("\u661f\u8fb0\u5ba2\u670d");
                                }
                            }
                        }
                        // Every type not handled above, including the five title-setting types, is
                        // added to the conversation.
                        this.activity.addNewMsg(customerServiceMsg);
                    }
                }
                CSLog.i("CService.ChatActivity", "new msg: " + customerServiceMsg);
                return false;
            }
            default: {
                return false;
            }
        }
    }
}
