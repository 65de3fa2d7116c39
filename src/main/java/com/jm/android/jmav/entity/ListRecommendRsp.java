/*
 * Response holding a star shop id and name, bag counts, a bottom button title and URL scheme, and
 * three lists of ListItem records: list, topProducts and specialActivity.list. ListItem is one
 * wide record whose fields span products, coupons and red-envelope entries, with nested user info.
 * The classes hold no logic, only fields and string constants.
 */
package com.jm.android.jmav.entity;

import com.alibaba.fastjson.annotation.JMIMG;
import com.jm.android.jumeisdk.entity.BaseRsp;

import java.io.Serializable;
import java.util.List;

public class ListRecommendRsp extends BaseRsp {

    public String addExtra;

    /**
     * Both shop fields start as empty strings rather than null.
     */
    public String starShopId = "";

    public String starShopName = "";

    /**
     * 总共能领取的包数量
     */
    public String bagCount;

    public String bagCountFormat;

    public String bottombtnTitle;

    public String bottombtnUrlscheme;
    /**
     * Has no initializer, so it stays null when the response omits it.
     */
    public List<ListItem> list;

    public List<ListItem> topProducts;

    /**
     * String codes, so they must be compared with equals, not ==.
     */
    public static final String STATUS_NOT_ACCEPT = "0";     //未接受
    public static final String STATUS_ALL_GRABED = "1";     //全部被抢光
    public static final String STATUS_ACCEPTED = "2";       //已接受

    public SpecialGoods specialActivity;

    /**
     * Reuses the ListItem shape of the top-level lists, adding a total quantity string and its own
     * shop name.
     */
    public static class SpecialGoods {

        public List<ListItem> list;

        public String productTotalQuantity;

        public String starShopName;

    }

    /**
     * Serializable, unlike the outer response and SpecialGoods.
     */
    public static class ListItem implements Serializable {
        public String isRecomment;

        public String price;

        public String cartType;

        public String addCartNumber;

        public String addCartNumberFormat;

        /**
         * Primitive flags, so they read false when never set.
         */
        public boolean shoppingCartBtnVisible;

        public boolean addStarShopBtnVisible;

        public String delivery_mode;

        @JMIMG
        public String authLogo;

        //已售出比例
        public String saleForms;

        public String orderCode;

        public String dealId;

        public String itemId;

        public String productId;

        //明星橱窗ID
        public String mallId;

        @JMIMG
        public String image;

        //商品的分类
        public String type;

        public String productFlag;
        public String secondProductFlag;
        public String shopProductFlag;
        public String product_type;

        public String status;

        public String startTime;

        public String endTime;

        public String redEnvId;

        public String sku;


        public String signature;
        public String show_id;
        public String remain;
        public String fans;
        public String name;
        public String likes;
        public String avatar;

        public String commentText;

        public String isAttention;

        /**
         * 是否强制置顶
         */
        public String sticky;

        public String stickLabel;

        /**
         * 营销文案图标
         */
        public String divideIcon;

        /**
         * 营销文案
         */
        public String divideLabel;

        /**
         * 是否置顶类型
         */
        public String divideFlag;
        public String docType;

        /**
         * Starts empty rather than null, unlike most fields in this record.
         */
        public String localGenerateUrl = "";

        public String denomination;
        public String authInfo;
        public String total;
        public String grabbedAmount;
        public String idx;
        public String isGrabed;

        /**
         * The only int field of the record, so it is 0 rather than null when never set.
         */
        public int id;

        public String sellStatus;
        public String linkUrl;
        public String sequence;

        public String singal;

        // 此产品显示的名称
        public String nickName;
        // 描述
        public String description;
        // 市场价格
        public String marketPrice;

        @JMIMG
        public String vipLogo;

        public String totalAmount;

        /**
         * Nested author data with no initializer, so it can be null.
         */
        public UserInfoEntity user_info;

        // 从服务端返回的购买链接
        public String url;
        // url的生成标示
        public String hashId;

        // 领取话术
        public String tipUrl;

        /**
         * 使用范围描述
         */
        public String useScopeDesc;

        /**
         * 使用限制描述
         */
        public String useLimitDesc;

        /**
         * 金额描述
         */
        public String denominationDesc;

        public String denominationFmt;

        /**
         * 类型描述，例如“现金券”
         */
        public String typeDescription;

        /**
         * Sku类型
         */
        public String skuType;

        /**
         * 限量商品的发放总数
         */
        public String sellable;

        /**
         * Sku描述
         */
        public String skuDesc;

        public static class UserInfoEntity {
            public String avatar;
            public String nickname;
            public String uid;
            public String signature;

            @JMIMG
            public String vip_logo;
            @JMIMG
            public String auth_logo;
            public String recommend_desc;
        }

        /**
         * String codes named for red-envelope, cash-coupon and product entries; compare them with
         * equals.
         */
        public static final String TYPE_REWARD = "redEnv";

        public static final String TYPE_CASH_COUPON = "cashCoupon";

        public static final String TYPE_PRODUCT = "product";
    }
}
