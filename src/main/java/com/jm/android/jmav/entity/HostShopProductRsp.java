/*
 * Response for one page of a shop's product list: shop totals, a Page block telling whether more
 * pages exist, and the product items. MultiImg is a separate multi-resolution image holder that
 * extends BaseReq rather than BaseRsp.
 */
package com.jm.android.jmav.entity;

import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.annotation.JSONField;
import com.jm.android.jumeisdk.entity.BaseReq;
import com.jm.android.jumeisdk.entity.BaseRsp;

import java.util.List;

public class HostShopProductRsp extends BaseRsp {

    public String starShopName;
    public String productTotalQuantity;
    public String totalQuantity;
    public String productNumber;
    public Page page;
    public List<ProductItem> list;

    public static class Page {

        public int page;
        public int more;

        /**
         * Any non-zero more counts as another page, negatives included: more 1 gives true and more
         * 0 gives false.
         */
        public boolean hasMore() {
            return more != 0;
        }
    }


    public static class ProductItem {

        public String productFlag;
        public int totalAmount;
        public String type;
        public String price;
        public String marketPrice;
        /**
         * Kept as a raw fastjson JSONObject rather than a typed class, so callers look up image
         * keys by name.
         */
        public JSONObject image;
        public String url;
        public String productId;
        public String endTime;
        @Deprecated
        public String secondProductFlag;
        public String addCartNumber;
        public String startTime;
        public String sellable;
        @Deprecated
        public String shopProductFlag; // 相当于 productFlag

        //1 作弊房主播选用,0 其它人选用
        public String divideFlag;

        //平台标
        public String divideIcon;

        //平台标签名
        public String divideLabel;

        public String addCartNumberFormat;

        public String cashCouponId;
        public String useLimitDesc;
        public String useScopeDesc;
        public String sku;
        public String denominationFmt;
        //产品原价 产品的售价
        public String denomination;
        public String denominationDesc;
        /**
         * saleForms : 销售方式，0：零售，1：秒杀
         ** isRecomment: 0 是否推荐 0：不是 1:是
         ** sellStatus:  销售状态，0:不可销售 1:可销售
         ** productFlag: 产品标识：1：普通，2：预约
         ** cartType: 2连续 ； 1 独立
         */
        public String saleForms;
        public String isRecomment;
        public String sellStatus;
        public String cartType;
        public  String name;

        public String itemId;
        public String redeemUrl;

        /**
         * sendMin and sendMax are ints and read 0 when absent, unlike the string fields around
         * them.
         */
        public int sendMin;

        public int sendMax;
    }

    public static class MultiImg extends BaseReq {
        /**
         * Each resolution maps to a numeric JSON key such as "1080", since a Java field name
         * cannot start with a digit.
         */
        @JSONField(name = "1080")
        public String p1080;
        @JSONField(name = "480")
        public String p480;
        @JSONField(name = "640")
        public String p640;

        public MultiImg() {
        }

        /**
         * Fills all three resolutions with the same URL, so any size lookup returns it. The no-arg
         * constructor leaves all three null.
         */
        public MultiImg(String url) {
            p1080 = url;
            p480 = url;
            p640 = url;
        }
    }

}
