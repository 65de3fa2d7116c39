/*
 * Settings model for gifting and red envelopes: switches, a gateway list, top-up denominations,
 * red envelope product groups, and fan red envelope limits with their prompt texts. The root and
 * every nested entity implement Serializable, as Java serialization of the whole tree requires; a
 * nested type added here must do the same.
 */
package com.jm.android.jmav.entity;

import com.alibaba.fastjson.annotation.JSONField;
import com.jm.android.jumeisdk.entity.BaseRsp;

import java.io.Serializable;
import java.util.List;

public class GratuitySettingsRsp extends BaseRsp implements Serializable {

    public String barrage;

    public String isOpen;
    /**
     * Defaults to "1", so the barrage stays switched on when the value is never assigned.
     */
    public String barrageSwitch = "1"; // 0：关闭直播间弹幕功能 1：开启直播间弹幕功能

    public String gatewaySwitch;

    public String isP2Pdial;
    public String isP2Pdial_android; // android P2P拨号 1:开启

    public String white;
    public String beautify; // 美化引导组装地址
    public String wired_white; // 有线浏览白名单地址
    public String wired_beautify; // 有线浏览观看美化引导地址

    public String isBroadcastOnServer; // 是否在服务开启广播推送CDN地址功能

    /**
     * The same key also appears inside RedEnvelopeFansSettingEntity, and the two are separate
     * values.
     */
    public String redenvCategory; // 1: 传统红包 2:红包分类2

    public RedEnvelopeFansSettingEntity redEnvelopeFansSetting; // 粉丝红包

    public List<TopupDenominationEntity> topupDenomination;
    public List<GatewaySettingsEntity> gatewaySettings;
    public List<RedEnvelopeSettingsEntity> redEnvelopeSettings;

    public static class RedEnvelopeSettingsEntity implements Serializable {

        public String productType;
        public String typeName;
        public List<ProductListEntity> productList;

        public static class ProductListEntity implements Serializable {

            public String duration;
            public String animation;
            public String animationDuration;
            public String newAnimation;
            public String newAnimationDuration;
            public String productId;
            public String amount;
            /**
             * Mapped to the JSON key "default" because default is a Java keyword and cannot be a
             * field name.
             */
            @JSONField(name = "default")
            public String defaultX;
            public String displayName;

            public boolean isSelect;
        }
    }

    public static class TopupDenominationEntity implements Serializable {

        /**
         * Same keyword mapping as the product entity: the JSON key is "default".
         */
        @JSONField(name = "default")
        public String defaultX;
        public String productId;
        public String amount;
        public boolean isSelected;
        public String displayName;
    }

    public static class RedEnvelopeFansSettingEntity implements Serializable {


        /**
         * Totals and counts are ints while per-envelope bounds are floats, so a per-envelope limit
         * can be fractional, such as 0.5, where a total cannot.
         */
        public int redEvnMaxAmount;
        public int redEvnMaxCnt;
        public String balanceTip;
        public float perRedEvnMax;
        public float perRedEvnMin;
        public int redEvnMinAmount;
        public int redEvnMinCnt;
        public String processSendTime;
        public List<ListEntity> list;
        public String redenvCategory;
        public String redEvnToAnchorMoneyText;
        // 红包金额相关文案
        public String redEvnAmountText;
        public String redEvnAmountDefaultText;
        public String perRedEvnMinPrompt;
        public String perRedEvnMaxPrompt;
        // 红包次数相关文案
        public String redEvnCntText;
        public String redEvnCntDefaultText;
        public String redEvnMinCountPrompt;
        public String redEvnMaxCountPrompt;


        public static class ListEntity implements Serializable {

            public String empiricalValue;
            public String duration;
            public String amount;
            public String grandTotalProcessSend;
            public String animation;
            public String processSend;
            public String productId;
            public String isDefault;
            public String displayName;
            public String imgUrl;
            public boolean isSelect; // 是否是选中


            public static final String SEND_RED_ENV_CON_SIN = "0"; // 0:独立单个红包

            public final static String SEND_RED_ENV_CON = "1"; // 1:独立且连发红包

            public final static String SEND_RED_ENV_SIN = "2"; //  2:单个且连发红包

            public final static String SEND_RED_ENV_CON_PLUS = "1";

            /**
             * Candidate values for the int type field below. Being ints, they compare with ==,
             * unlike the string constants above.
             */
            public final static int TYPE_FANS_RED_ENV = 1; // 送粉丝红包

            public final static int TYPE_CUSTOM_RED_ENV = 2; // 自定义红包



            /**
             * An int starting at 0, which matches neither TYPE_FANS_RED_ENV nor
             * TYPE_CUSTOM_RED_ENV until assigned.
             */
            public int type; //红包类型，type=1，送粉丝红包 type=2，自定义红包


        }
    }

    /**
     * One payment option. sort and isDefault arrive as strings, so ordering by sort needs parsing
     * first, since "10" sorts before "9" as text.
     */
    public static class GatewaySettingsEntity implements Serializable {

        public String sort;
        public String displayName;
        public String displayDesc;
        public String gateway;
        public String isDefault;
        public String iconURL;
    }

}
