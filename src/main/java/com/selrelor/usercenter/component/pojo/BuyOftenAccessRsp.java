/*
 * Response for a frequent-purchase entry: link, background image and text, a case tag, an int show
 * flag and a list of product names and images.
 */
package com.selrelor.usercenter.component.pojo;

import com.jm.android.jumeisdk.entity.BaseRsp;

import java.util.List;

/**
 * 常买入口数据
 */
public class BuyOftenAccessRsp extends BaseRsp {

    public String url;
    public String bg_image;
    public String bg_text;
    public String ab_case;
    public int show_buy_often;

    public List<Product> product;

    public static class Product {

        public String name;
        public String image;

    }
}
