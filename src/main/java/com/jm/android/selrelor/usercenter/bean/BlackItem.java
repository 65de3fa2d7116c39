/*
 * Wraps a blacklist response entry as a display item with an express name and an in-blacklist
 * flag. convertList builds items from response entries and keeps each entry in resp. compareTo
 * puts listed items first and then orders by name, so a sorted list shows the blacklisted names at
 * the top.
 */
package com.jm.android.selrelor.usercenter.bean;

import java.util.ArrayList;
import java.util.List;

public class BlackItem implements Comparable<BlackItem> {
    private BlackListResp.BlackListItem resp;
    private String expressName;
    private boolean isInBlackList;

    public BlackItem() {

    }

    public BlackItem(String name, boolean isInList) {
        expressName = name;
        isInBlackList = isInList;
    }

    /**
     * The copy keeps only the name and flag and leaves resp null; it doesn't call Object.clone.
     */
    public BlackItem clone() {
        BlackItem item = new BlackItem(getExpressName(), isInBlackList());
        return item;
    }


    public BlackListResp.BlackListItem getResp() {
        return resp;
    }

    public void setResp(BlackListResp.BlackListItem resp) {
        this.resp = resp;
    }

    public boolean isInBlackList() {
        return isInBlackList;
    }

    public void setInBlackList(boolean isInBlackList) {
        this.isInBlackList = isInBlackList;
    }

    public String getExpressName() {
        return expressName;
    }

    public void setExpressName(String expressName) {
        this.expressName = expressName;
    }

    @Override
    public String toString() {
        return "BlackItem{" +
                "expressName='" + expressName + '\'' +
                ", isInBlackList=" + isInBlackList +
                '}';
    }

    public static List<BlackItem> convertList(List<BlackListResp.BlackListItem> list) {
        List<BlackItem> list2 = new ArrayList<BlackItem>();
        // A null input gives an empty list, not null.
        int size = list == null ? 0 : list.size();

        for (int i = 0; i < size; i++) {
            BlackListResp.BlackListItem resp = list.get(i);
            BlackItem item = new BlackItem();
            item.setExpressName(resp.getName());
            // Any nonzero flag counts as blacklisted.
            item.setInBlackList(resp.getFlag() != 0);
            item.setResp(resp);
            list2.add(item);
        }

        return list2;
    }

    /**
     * 在黑名单中就排前面
     */
    @Override
    public int compareTo(BlackItem another) {
        // Both names must be non-null. For (A, listed), (B, not listed) and (C, listed), the
        // sorted order is A, C, B.
        if (this.isInBlackList() == another.isInBlackList()) {
            return this.getExpressName().compareTo(another.getExpressName());
        } else {
            return this.isInBlackList() ? -1 : 1;
        }
    }
}
