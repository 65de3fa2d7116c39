/*
 * Response model for a balance-paid reward. Its nested message data can be turned into an
 * IMRedEnvelopeMsg by convertToIMMsg. The top-level token, res, tip, hotValue and message fields
 * stay on the response and are not part of that conversion.
 */
package com.jm.android.jmav.entity;

import com.jm.android.jmav.core.im.msg.IMRedEnvelopeMsg;
import com.jm.android.jumeisdk.entity.BaseRsp;

import java.util.List;

public class BalanceRewardRsp extends BaseRsp {

    public String token;
    public RedEnvelopeMsgData msgdata;
    public String res;
    public String tip;
    public String hotValue;

    public String message;



    /**
     * Mirrors the IMRedEnvelopeMsg fields one for one. Any field added here needs a matching
     * assignment in convertToIMMsg, or it is dropped on conversion.
     */
    public static class RedEnvelopeMsgData {

        public String user_id;
        public String nick_name;
        public String head_url;
        public String redEnvelope_des;
        public String redEnvelope_totalreward;
        public String redEnvelope_money;
        public String redEnvelope_messageshowTime;
        public String redEnvelope_animationduration;
        public String redEnvelope_roommoney;
        public String scrollingText;
        public String heat_degree;
        public String process_send_count;
        public String product_id;
        public String product_name;
        public String product_img_url;
        public String animation_img_url;
        public String centerText;
        public String redEnvelope_orderno;

        /**
         * Both lists hold IMRedEnvelopeMsg entry types directly, which lets convertToIMMsg hand
         * them over without mapping each element.
         */
        public List<IMRedEnvelopeMsg.RedEnvelopeListEntity> redEnvelope_list;

        public List<IMRedEnvelopeMsg.RedEnvelopeListEntity> hot_list;
        /**
         * Builds a new IMRedEnvelopeMsg and copies each field by plain assignment. The two lists
         * are shared by reference, so changing redEnvelope_list afterwards also changes the
         * message's list. Null fields stay null on the message.
         */
        public IMRedEnvelopeMsg convertToIMMsg(){
            IMRedEnvelopeMsg msg = new IMRedEnvelopeMsg();
            msg.user_id = user_id;
            msg.nick_name = nick_name;
            msg.head_url = head_url;
            msg.redEnvelope_des = redEnvelope_des;
            msg.redEnvelope_des = redEnvelope_des;
            msg.redEnvelope_totalreward = redEnvelope_totalreward;
            msg.redEnvelope_money = redEnvelope_money;
            msg.redEnvelope_messageshowTime = redEnvelope_messageshowTime;
            msg.redEnvelope_animationduration = redEnvelope_animationduration;
            msg.redEnvelope_roommoney = redEnvelope_roommoney;
            msg.scrollingText = scrollingText;
            msg.heat_degree = heat_degree;
            msg.process_send_count = process_send_count;
            msg.product_id = product_id;
            msg.product_name = product_name;
            msg.product_img_url = product_img_url;
            msg.product_img_url = product_img_url;
            msg.animation_img_url = animation_img_url;
            msg.centerText = centerText;
            msg.redEnvelope_orderno = redEnvelope_orderno;
            msg.redEnvelope_list = redEnvelope_list;
            msg.hot_list = hot_list;
            return msg;
        }
    }
}
