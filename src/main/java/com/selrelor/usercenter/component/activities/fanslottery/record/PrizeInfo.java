/*
 * Response body with a title and prize items grouped as a list of lists. Setters store and getters
 * return the same list references, and toString prints the nested lists through their own
 * toString.
 */
package com.selrelor.usercenter.component.activities.fanslottery.record;

import com.jm.android.jumeisdk.entity.BaseRsp;

import java.util.List;

public class PrizeInfo extends BaseRsp {

    private String                  title;
    private List<List<PrizeItem>>   items;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public List<List<PrizeItem>> getItems() {
        return items;
    }

    public void setItems(List<List<PrizeItem>> items) {
        this.items = items;
    }

    @Override
    public String toString() {
        return "PrizeInfo{" + "title='" + title + '\'' + ", items=" + items + '}';
    }
}
