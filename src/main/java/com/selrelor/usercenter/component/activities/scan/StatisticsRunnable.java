/*
 * Sends one exposure event for a list item when run, carrying its id, name, link, fixed page name
 * and row position.
 */
package com.selrelor.usercenter.component.activities.scan;

import android.content.Context;

import com.jm.android.selrelor.baselib.statistics.EventBuilder;
import com.selrelor.usercenter.component.pojo.ScanItem;

public class StatisticsRunnable implements Runnable {

    private ScanItem item;
    private String event;
    private Context context;
    private int position;

    /**
     * Holds the item until run, with the context taken from the adapter's inflater.
     */
    public StatisticsRunnable(ScanItem item, String event, Context context,int position) {
        this.item = item;
        this.event = event;
        this.context = context;
        this.position = position;
    }

    @Override
    public void run() {
        // The position is sent as a string, and `is_original` 0 maps to `"orginal"` while any
        // other value maps to `"replace"`.
        EventBuilder.create(event)
                .setMaterialId(item.original_item_id)
                .setMaterialName(item.short_name)
                .setMaterialLink(item.jumeimall_link)
                .setMaterialPage("product_viewhistory_list")
                .setMaterialOrder(position+"")
                .setParams(item.is_original==0?"orginal":"replace")
                .send(context);
    }
}
