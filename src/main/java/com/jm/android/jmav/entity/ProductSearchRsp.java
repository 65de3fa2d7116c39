/*
 * Search response holding two lists, products and peoples, each element parsed into a nested
 * static class. Every field is kept as the raw string received, so prices, flags and counts are
 * not converted here. Image and logo fields carry the JMIMG annotation.
 */
package com.jm.android.jmav.entity;

import com.alibaba.fastjson.annotation.JMIMG;
import com.jm.android.jumeisdk.entity.BaseRsp;

import java.util.List;

public class ProductSearchRsp extends BaseRsp {

    public List<ProductsEntity> products;
    public List<PeoplesEntity> peoples;

    /**
     * Also the element type of MemberInfo's product list, filled through addProductsEntities.
     */
    public static class ProductsEntity {
        public String dealId;
        public String itemId;
        public String name;
        public String price;
        public String docType;
        public String descrption;
        @JMIMG
        public String image;

        public String id;
        public String isRecomment;
        public String sku;
        public String type;
        public String linkUrl;
        public String hashId;
        public String mallId;
        public String cartType;
        public String skuType;

    }

    public static class PeoplesEntity {
        public String id;
        public String nickName;
        public String avatar;
        public String singal;
        public String isRecomment;
        public String isAttention;
        public String type;
        public String fans;
        public String likes;
        @JMIMG
        public String authLogo;
        public String authInfo;
        @JMIMG
        public String vipLogo;
    }
}
