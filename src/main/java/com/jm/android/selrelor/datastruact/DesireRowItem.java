/*
 * Holds one wish-list product row as server-supplied strings, and orders rows by their sale phase,
 * which is derived from the start, end and server-current times. compare reads only its two
 * arguments, so any instance can serve as the comparator.
 */
package com.jm.android.selrelor.datastruact;

import android.util.Log;

import com.jm.android.selrelor.handler.RowItem;

import java.util.Comparator;

public class DesireRowItem extends RowItem implements Comparator<DesireRowItem> {

    public String is_wish_to_buy;           //是否许愿过
    public String show_category;
    public String selrelor_price;
    public String selrelor_price_foreign;      //海淘价
    public String buyer_number;             //购买的人数
    public String product_name;             //商品名称
    public String wish_number;              //许愿人数
    public String product_id;
    public String is_published_price;
    public String status;
    public String abroad_price_foreign;     //外币价
    public String server_current_time;
    public String market_price;
    public String discounted_price;
    public String discount;
    public String sku_name;
    public String end_time;
    public String sku_no;
    public String start_time;
    public String abroad_price;
    public String wish_id;
    // 地区专用
    public String area_name;                //地区名称
    public String area_icon;                //地区图标
    public String area_currency_symbol_location;
    public String area_currency_symbol;
    public String second_kill_time;         //秒杀时间
    public String brand_id;                 //品牌id
    public String original_price;
    public String tag;
    public boolean isGlobal = false;
    public String category;


    public String getCategory() {
        return category;
    }

    public void setCategory(String category){
        this.category=category;
    }

    public DesireRowItem() {
        mType = ItemType.desire;
    }

    @Override
    public int compare(DesireRowItem lhs, DesireRowItem rhs) {
        int l = lhs.getWishDealType();
        int r = rhs.getWishDealType();
        if (l > r) {
            return 1;
        } else if (l < r) {
            return -1;
        } else {
            return 0;
        }
    }

    /**
     * 获取许愿单状态：开始前为2，结束后为1，其余为3
     */
    public int getWishDealType() {
        long startTime = 0;
        long endTime = 0;
        long currenTime = 0;
        // The three parses run in order, so one bad or null string leaves that value and every
        // later one at 0; for example, start_time "abc" gives 0, 0, 0 and the result is 3.
        try {
            startTime = Long.valueOf(start_time);
            endTime = Long.valueOf(end_time);
            currenTime = Long.valueOf(server_current_time);
        } catch (NumberFormatException e) {
            Log.e("AppErrorLog", "服务器给的时间格式错误，startTime=" + start_time + ";endTime=" + end_time + ";currenTime=" + server_current_time);
        }

        // Both bounds count as running: with start 100 and end 200, a current time of 100 or 200
        // gives 3, 50 gives 2 and 250 gives 1.
        if (currenTime < startTime) {
            return 2;
        } else if (currenTime > endTime) {
            return 1;
        } else {
            return 3;
        }
    }

    /**
     * Returns 0 when server_current_time is null or not a whole number, and logs nothing.
     */
    public long getCurrentTimeMills() {
        long currenTime = 0;
        try {
            currenTime = Long.parseLong(server_current_time);
        } catch (NumberFormatException e) {
        }
        return currenTime;
    }

    public boolean isGlobal() {
        return isGlobal;
    }
}
