/*
 * Turns a customer-service chat message into a list view type, and a view type into an inflated
 * row with its holder. getViewHolderType reads the message type and, for some types, whether
 * userId equals senderId, to choose a code. getCustomerServiceViewHolder switches on that code to
 * pick a layout and a holder class. The two switches must stay in step: a code the first returns
 * but the second lacks, such as 514, falls to the default layout and CSDefaultViewHolder. Both
 * methods are static and keep no state.
 */
package com.jm.android.selrelor.social.customerservice.viewholder;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.jm.android.selrelor.R;
import com.jm.android.selrelor.social.customerservice.bean.IMCustomerServiceMsg;
import com.jm.android.selrelor.social.customerservice.utils.CSLog;
import com.jm.android.selrelor.social.customerservice.viewholder.receive.CSChatImageMsgReceiveHolder;
import com.jm.android.selrelor.social.customerservice.viewholder.receive.CSChatTextMsgReceiveHolder;
import com.jm.android.selrelor.social.customerservice.viewholder.receive.CSChatUrlMsgReceiveHolder;
import com.jm.android.selrelor.social.customerservice.viewholder.send.CSChatAnswerMsgSendHolder;
import com.jm.android.selrelor.social.customerservice.viewholder.send.CSChatGoodsMsgSendHolder;
import com.jm.android.selrelor.social.customerservice.viewholder.send.CSChatHeadProductMsgSendHolder;
import com.jm.android.selrelor.social.customerservice.viewholder.send.CSChatImageMsgSendHolder;
import com.jm.android.selrelor.social.customerservice.viewholder.send.CSChatOrderMsgSendHolder;
import com.jm.android.selrelor.social.customerservice.viewholder.send.CSChatProductMsgSendHolder;
import com.jm.android.selrelor.social.customerservice.viewholder.send.CSChatPromoMsgSendHolder;
import com.jm.android.selrelor.social.customerservice.viewholder.send.CSChatQuestionMsgSendHolder;
import com.jm.android.selrelor.social.customerservice.viewholder.send.CSChatRedMsgSendHolder;
import com.jm.android.selrelor.social.customerservice.viewholder.send.CSChatTextMsgSendHolder;

/**
 * 定义Chat Adapter的ViewHolder的工厂类，根据ViewType返回不同的viewHolder
 */
public class CSChatAdapterFactory {

    private static final String TAG = "CService.AdapterFactory";


    /**
     * 指定具体类型创建ViewHolder
     *
     * @param viewType 客服消息类型
     * @return 根据viewType返回不同的ViewHolder
     */
    @SuppressLint("InflateParams")
    public static AbsCSChatBaseHolder getCustomerServiceViewHolder(
            Context context, LayoutInflater inflater, ViewGroup parent, int viewType) {
        // Logs every requested view type, so a row that lands on the default holder can be traced
        // back to the code it was given.
        CSLog.i(TAG, "viewType: " + viewType);
        View view;
        AbsCSChatBaseHolder customerServiceBaseHolder;

        switch (viewType) {

            // Codes here are the ones getViewHolderType returns. For example, 519 is a text
            // message sent by the local user: type 0 with userId equal to senderId.
            case 519:
                // Inflating against the parent with attachToRoot false gives the row the parent's
                // layout params without adding it; the list adds the view itself.
                view = inflater.inflate(R.layout.item_cs_send_text_msg, parent, false);
                customerServiceBaseHolder = new CSChatTextMsgSendHolder(view, context);
                break;

            case 520:
                view = inflater.inflate(R.layout.item_cs_receive_text_msg, parent, false);
                customerServiceBaseHolder = new CSChatTextMsgReceiveHolder(view, context);
                break;

            case 521:
                view = inflater.inflate(R.layout.item_cs_send_image_msg, parent, false);
                customerServiceBaseHolder = new CSChatImageMsgSendHolder(view, context);
                break;

            case 528:
                view = inflater.inflate(R.layout.item_cs_receive_image_msg, parent, false);
                customerServiceBaseHolder = new CSChatImageMsgReceiveHolder(view, context);
                break;

            case 530:
                view = inflater.inflate(R.layout.item_cs_send_order_msg, parent, false);
                customerServiceBaseHolder = new CSChatOrderMsgSendHolder(view, context);
                break;

            // 529 reuses the order layout of 530 with a different holder, so both holders must
            // work with the same view ids.
            case 529:
                view = inflater.inflate(R.layout.item_cs_send_order_msg, parent, false);
                customerServiceBaseHolder = new CSChatGoodsMsgSendHolder(view, context);
                break;

            case 531:
                view = inflater.inflate(R.layout.item_cs_send_red_msg, parent, false);
                customerServiceBaseHolder = new CSChatRedMsgSendHolder(view, context);
                break;

            case 532:
                view = inflater.inflate(R.layout.item_cs_send_promo_msg, parent, false);
                customerServiceBaseHolder = new CSChatPromoMsgSendHolder(view, context);
                break;

            case 535:
                view = inflater.inflate(R.layout.item_cs_send_product_msg, parent, false);
                customerServiceBaseHolder = new CSChatProductMsgSendHolder(view, context);
                break;

            // 533 (link text) reuses the received text layout of 520 but binds through its own
            // holder.
            case 533:
                view = inflater.inflate(R.layout.item_cs_receive_text_msg, parent, false);
                customerServiceBaseHolder = new CSChatUrlMsgReceiveHolder(view, context);
                break;

            case 515:
                view = inflater.inflate(R.layout.item_cs_chat_tip, parent, false);
                customerServiceBaseHolder = new CSChatTipViewHolder(view, context);
                break;

            case 534:
                view = inflater.inflate(R.layout.item_cs_appraise, parent, false);
                customerServiceBaseHolder = new CSAppraiseViewHolder(view, context);
                break;

            // getViewHolderType never returns 513, so this case is reached only when a caller
            // passes 513 directly.
            case 513:
                view = inflater.inflate(R.layout.item_cs_chat_loading, parent, false);
                customerServiceBaseHolder = new CSLoadingViewHolder(view, context);
                break;

            // 4608 to 4610 are the codes getViewHolderType gives for the locally built message
            // types 11700 to 11702, each with its own send layout.
            case 4610:
                view = inflater.inflate(
                        R.layout.item_cs_send_local_product_msg, parent, false);
                customerServiceBaseHolder = new CSChatHeadProductMsgSendHolder(view, context);
                break;

            case 4608:
                view = inflater.inflate(
                        R.layout.item_cs_send_local_question_msg, parent, false);
                customerServiceBaseHolder = new CSChatQuestionMsgSendHolder(view, context);
                break;

            case 4609:
                view = inflater.inflate(
                        R.layout.item_cs_send_local_answer_msg, parent, false);
                customerServiceBaseHolder = new CSChatAnswerMsgSendHolder(view, context);
                break;

            // Any code not listed ends here, including 514, which getViewHolderType gives for
            // unknown types and for received red, order, goods and promo messages. As a result the
            // method never returns null.
            default:
                view = inflater.inflate(R.layout.item_cs_chat_default, parent, false);
                customerServiceBaseHolder = new CSDefaultViewHolder(view, context);
                break;
        }

        return customerServiceBaseHolder;
    }

    /**
     * 根据消息类型获得客服消息的viewType
     *
     * @param csMsg 客服消息
     * @return 根据消息获得的viewType
     */
    public static int getViewHolderType(IMCustomerServiceMsg csMsg) {
        //消息是否由本地用户发送
        boolean isRealTimeAndLocalUserSend = TextUtils.equals(csMsg.userId, csMsg.senderId);

        // TextUtils.equals is also true when both ids are null, so a message with no userId and no
        // senderId counts as sent locally. Only types 0, 200, 1700, 1710, 1720 and 1730 use this
        // flag.
        int msgType = csMsg.type;

        int viewHolderType;

        switch (msgType) {

            // Text gives 519 when sent locally, else 520; for example, userId "a" with senderId
            // "b" gives 520.
            case 0: //文本
                if (isRealTimeAndLocalUserSend) {
                    viewHolderType = 519;
                } else {
                    viewHolderType = 520;
                }
                break;

            case 200: //图片
                if (isRealTimeAndLocalUserSend) {
                    viewHolderType = 521;
                } else {
                    viewHolderType = 528;
                }
                break;

            // Link text, and the 1732 product message below, each get one code whatever the
            // sender.
            case 1731: //链接文本
                viewHolderType = 533;
                break;

            case 100: //评价
                viewHolderType = 534;
                break;

            //提示类消息
            case 515:
            // All eight tip types fall through to code 515, the tip row.
            case 516:
            case 517:
            case 518:
            case 610:
            case 1000:
            case 1400:
            case 1500:
                viewHolderType = 515;
                break;

            // For red packet, order, goods and promo messages only the local sender has a
            // dedicated row; a received one gets 514 and so the default holder.
            case 1710: //红包
                if (isRealTimeAndLocalUserSend) {
                    viewHolderType = 531;
                } else {
                    viewHolderType = 514;
                }
                break;

            case 1700: //订单
                if (isRealTimeAndLocalUserSend) {
                    viewHolderType = 530;
                } else {
                    viewHolderType = 514;
                }
                break;

            case 1730: //goods消息
                if (isRealTimeAndLocalUserSend) {
                    viewHolderType = 529;
                } else {
                    viewHolderType = 514;
                }
                break;

            case 1720: //优惠
                if (isRealTimeAndLocalUserSend) {
                    viewHolderType = 532;
                } else {
                    viewHolderType = 514;
                }
                break;

            case 1732: //product消息
                viewHolderType = 535;
                break;

            //按接收的文本消息展示
            case 1200:
            // These four types are shown as received text (520) even when userId equals senderId.
            case 1300:
            case 1350:
            case 1600:
                viewHolderType = 520;
                break;

            // Local types map one to one: 11700 to 4608, 11701 to 4609, 11702 to 4610.
            case 11702: //本地头部商品
                viewHolderType = 4610;
                break;

            case 11701: //本地系统回答
                viewHolderType = 4609;
                break;

            case 11700: //本地用户提问
                viewHolderType = 4608;
                break;

            // Unknown types give 514, which has no case in getCustomerServiceViewHolder and so
            // shows the default row.
            default:
                viewHolderType = 514;
                break;
        }
        return viewHolderType;
    }

}
