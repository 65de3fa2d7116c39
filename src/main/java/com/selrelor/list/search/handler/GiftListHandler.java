/*
 * Parses a gift list response. Counts, tips and the coudan link come from the "data" object, and
 * each element of its "items" array becomes one GiftItemsBean built from that element. All fields
 * keep their defaults when "data" is absent.
 */
package com.selrelor.list.search.handler;

import com.jm.android.jumeisdk.newrequest.BaseJsonData;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class GiftListHandler extends BaseJsonData {
    public int can_select_num;//	最多可领取礼品数，0表示无赠品可领
    public String tip_num;//	领取礼品数提示，显示在左上角，如：最多可领3件
    public String tip_money;//	满减提示，可能为空，如全场满199减99，还差10元
    public String link;//	去凑单跳转链接，若无更多可加商品时，该字段为空
    public String link_label;//	去凑单文案（显示在跳转链接按钮上）
    /**
     * Stays null, not empty, when "items" is missing or has no elements, so readers need a null
     * check before iterating.
     */
    public List<GiftItemsBean> items;

    @Override
    public void parse(JSONObject obj) {
        super.parse(obj);
        if (obj!=null){
            JSONObject object=obj.optJSONObject("data");
            if (object!=null){
                can_select_num=object.optInt("can_select_num");
                tip_num=object.optString("tip_num");
                tip_money=object.optString("tip_money");
                link=object.optString("link");
                link_label=object.optString("link_label");
                JSONArray itemsArray=object.optJSONArray("items");
                if (itemsArray!=null&&itemsArray.length()>0){
                    // The list is sized to the array length because exactly one bean is added per
                    // index.
                    items=new ArrayList<>(itemsArray.length());
                    for (int i=0;i<itemsArray.length();i++){
                        // Beans are added in server order, so list positions match the array
                        // indexes.
                        items.add(new GiftItemsBean(itemsArray.optJSONObject(i)));
                    }
                }

            }
        }
    }


    /**
     * A flat copy of one gift entry. Every field is read once in the constructor, and missing keys
     * become 0 or an empty string through org.json's opt methods.
     */
    public static class GiftItemsBean implements Serializable{

        public int check_type;//0-不可勾选（默认状态） 1-可勾选 2-已勾选 3-提示去凑单 4-提示下期有货
        public int selected;//默认勾选 0-不勾选 1-勾选
        public int quantity;//大于0为有货，且为库存数；小于等于0为无货
        public String tip;//提示文字：当check_type为0时，但本身有货（quantity＞0时），则按提示文字展示，当check_type为3时，按提示文字展示
        public String tip_bg;//仅check_type为3时展示，提示文描述背景色数值，如：#FF6161
        public String tip_font_color;//仅check_type为3时展示，提示文描述字体色数值
        public String sale_status;//销售状态：1:在售，2:即将上市，3:已下架，4:售罄；若为即将上市(2)，会将限购文案放到活动角标的位置
        public String item_short_name;//赠品名称
        public String item_price;//赠品价格
        public String attr_desc;//赠品规格
        public String image;//赠品图片
        public String link;//赠品跳转链接
        public String add_key;//赠品加车key，用于加车时GET的参数
        public String label;//活动角标
        public String price_reminder;//	缺省价格提示（会在item_price有值时展示，如：不加赠品价格￥119.00）

        /**
         * Expects a non-null object. The numeric state fields check_type, selected and quantity
         * default to 0 when absent, which by the field notes means not selectable, not selected
         * and out of stock.
         */
        public GiftItemsBean(JSONObject object){
            check_type=object.optInt("check_type");
            selected=object.optInt("selected");
            quantity=object.optInt("quantity");
            tip=object.optString("tip");
            tip_bg=object.optString("tip_bg");
            tip_font_color=object.optString("tip_font_color");
            sale_status=object.optString("sale_status");
            item_short_name=object.optString("item_short_name");
            item_price=object.optString("item_price");
            attr_desc=object.optString("attr_desc");
            image=object.optString("image");
            link=object.optString("link");
            add_key=object.optString("add_key");
            label=object.optString("label");
            price_reminder=object.optString("price_reminder");

        }

    }



}
