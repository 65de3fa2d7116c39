/*
 * Holds amounts, user details, product info and display texts as strings, plus two lists of
 * ranking entries. Every field starts null, so readers must expect missing values.
 * RedEnvelopeListEntityAdapter turns a RewardEntity ranking row into one of these entries.
 */
package com.jm.android.jmav.core.im.msg;

import com.jm.android.jmav.entity.RewardEntity;
import com.jm.android.jmim.msg.base.IM;

import java.util.List;

/**
 * 直播间中REDENVELOPENEW消息
 */
public class IMRedEnvelopeMsg extends IM {

    public String redEnvelope_money;
    public String redEnvelope_roommoney; // 活动直播间的钞票数，包括跨天
    public String nick_name;
    public String user_id;
    public String head_url;

    public String heat_degree;
    public String redEnvelope_des;
    public String redEnvelope_orderno; // 订单id
    public String redEnvelope_messageshowTime; // s为单位

    public String process_send_count; // 已抢人数

    public String product_id;
    public String product_name;
    public String product_img_url; // 商品封面
    public String animation_img_url; // 红包的图
    public String redEnvelope_animationduration; // 红包飘动时常，s为单位

    public String scrollingText; // 跑马灯文本展示

    public String redEnvelope_totalreward; // 活动总共发出的红包 包括前面2个的总和，包括跨天
    public String centerText; // 领取半径限制框内文本展示
    /**
     * This is the shared entry type for both redEnvelope_list and hot_list.
     */
    public static class RedEnvelopeListEntity {
        public String list_no; // 榜单序号
        public String user_id;
        public String nick_name;
        public String head_url;
        public String vip_logo;
        public String grade_type;
    }

    public List<RedEnvelopeListEntity> redEnvelope_list;

    public static class RedEnvelopeListEntityAdapter extends RedEnvelopeListEntity {

        /**
         * Copies uid, nickName, avatar and no from the row. A null row leaves every field null,
         * and vip_logo and grade_type are never set here.
         */
        public RedEnvelopeListEntityAdapter(RewardEntity.TopsEntity.ListEntity e) {
            if (e != null) {
                this.user_id = e.uid;
                this.nick_name = e.nickName;
                this.head_url = e.avatar;
                this.list_no = e.no;
            }
        }
    }

    public List<RedEnvelopeListEntity> hot_list;
}
