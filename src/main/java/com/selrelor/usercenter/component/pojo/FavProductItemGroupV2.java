/*
 * Wish list group made of server fields (type, text, font, color and a product list) plus a local
 * itemSelectStatus that records how much of the group is selected.
 */
package com.selrelor.usercenter.component.pojo;

import com.alibaba.fastjson.annotation.JSONField;

import java.util.List;

/**
 * 心愿单商品分组数据
 */
public class FavProductItemGroupV2 {
    public static final int SELECT_NONE = 0;    //分组没有商品已选
    public static final int SELECT_PART = 1;    //分组部分已选
    public static final int SELECT_ALL = 2;     //分组包括所有已选

    //以下是后台返回数据
    @JSONField(name = "type")
    public String type;
    @JSONField(name = "text")
    public String text;
    @JSONField(name = "font")
    public String font;
    @JSONField(name = "color")
    public String color;
    @JSONField(name = "list")
    public List<FavProductItemV2> list;
    //以下是非后台返回数据，本地添加用于记录该分组商品选择结果
    public int itemSelectStatus;    //该分组商品选择情况, 取值在SELECT_NONE、SELECT_PART、SELECT_ALL中

    public FavProductItemGroupV2(){

    }

    /**
     * Copies only the server fields, and the list reference is shared rather than duplicated.
     * itemSelectStatus starts at 0, which is SELECT_NONE, whatever the source group held.
     */
    public FavProductItemGroupV2(FavProductItemGroupV2 itemGroup){
        this.type = itemGroup.type;
        this.text = itemGroup.text;
        this.font = itemGroup.font;
        this.color = itemGroup.color;
        this.list = itemGroup.list;
    }

}
