/*
 * Extends a brand list adapter so each row shows a name, a description and a countdown to the
 * session's end. getView lets the parent build the row, then rewrites its text fields from the
 * same item list. The time field is filled by formatPrice only after the start time, given in
 * seconds, has passed.
 */
package com.jm.android.selrelor.views;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jm.android.selrelor.SelreLorBaseActivity;
import com.jm.android.selrelor.R;
import com.jm.android.selrelor.adapter.BrandDiscountAdapter2;
import com.jm.android.selrelor.handler.ActivityListHandler;
import com.jm.android.selrelor.tools.StringNumberUtils;

import java.util.Date;
import java.util.List;

/**
 * 显示专场剩余时间的列表适配器
 */
public class MixItemAdapter extends BrandDiscountAdapter2 {
    
    private SelreLorBaseActivity activity = null;
    private List<ActivityListHandler.MixItem> items2 = null;
    
    public MixItemAdapter(SelreLorBaseActivity activity, List<ActivityListHandler.MixItem> items, CallListTitleListener listener) {
        super(activity, items, listener);
        this.activity = activity;
        items2 = items;
    }
    
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        if (activity == null || items2 == null) {
            return null;
        }
        final View view = super.getView(position, convertView, parent);
        final ActivityListHandler.MixItem item = items2.get(position);
        final TextView desc = (TextView)view.findViewById(R.id.desc);
        final TextView time = (TextView)view.findViewById(R.id.time);
        final TextView name = (TextView)view.findViewById(R.id.name);
        
        desc.setText(item.description);
        name.setText(item.name);
        // Text and visibility are reset on every call because convertView may carry values from a
        // recycled row.
        time.setText("");
        desc.setVisibility(View.VISIBLE);
        name.setVisibility(View.VISIBLE);
        time.setVisibility(View.VISIBLE);
        // startTime is in seconds, so it is multiplied by 1000 before it is compared with the
        // current time in milliseconds.
        if (new Date().getTime() < StringNumberUtils.parseLong(item.startTime) * 1000L) {
            final String displayTime = formatSaleStartTime(item.startTime);
            if (TextUtils.isEmpty(displayTime)) {
                time.setVisibility(View.GONE);
            } else {
                time.setVisibility(View.GONE);
                time.setText(displayTime);
            }
        } else {
            String stTime = formatPrice(item.endTime);
            if (TextUtils.isEmpty(stTime)) {
                time.setVisibility(View.GONE);
            } else {
                time.setVisibility(View.VISIBLE);
                time.setText(stTime);
            }
        }
        
        view.findViewById(R.id.bottom_tag_layout).setVisibility(View.VISIBLE); // view是复用的,这里重新设置下显示
        return view;
    }
    
    @Override
    public int getItemLayout() {
        return R.layout.brand_discount_item_new;
    }

    /**
     * Returns an empty string for any input, so rows that have not started yet show no time text.
     */
    @Override
    public String formatSaleStartTime(String time) {
        return "";
    }

    /**
     * 距离活动结束时间
     */
    @Override
    public String formatPrice(String time) {
        // Milliseconds left until the end time, which is given in seconds. Once the end has passed
        // this is negative, so day, hour and minute are zero or negative and the result is 已结束.
        long e = StringNumberUtils.parseLong(time) * 1000L - new Date().getTime();
        long hour = e / (1000 * 60 * 60) % 24;// 计算差多少小时
        // 计算差多少天
        long day = e / (24 * 60 * 60 * 1000);
        long minute = (e / (60 * 1000)) % 60;// 计算差多少分钟
        // Example: 90,061 s left gives e = 90,061,000 ms, day = 1, hour = 25 % 24 = 1 and minute =
        // 1,501 % 60 = 1, so the text is 还剩 1天1小时. Exactly 24.5 hours left gives day 1 and hour 0,
        // shown as 还剩 24小时.
        if (day > 0) {
            if (1 == day && 0 == hour) {
                return "还剩 " + 24 + "小时";
            }
            return "还剩 " + day + "天" + hour + "小时";
        }
        if (hour > 0) {
            return "还剩 " + hour + "小时";
        }
        // With under one minute left, minute is 0, so the text already reads 已结束.
        if (minute > 0) {
            return "还剩 " + minute + "分钟";
        }
        return "已结束";// 结束
    }
}
