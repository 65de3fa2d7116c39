package com.selrelor.usercenter.component.pojo;

import java.util.ArrayList;
import java.util.List;

/**
 * Natural order puts blacklisted items first, then sorts by expressName.
 */
public class BlackItem implements Comparable<BlackItem> {

    private String expressName;

    private boolean isInBlackList;

    private BlackListResp.BlackListItem resp;

    public BlackItem() {
    }

    public BlackItem(String expressName, boolean isInBlackList) {
        this.expressName = expressName;
        this.isInBlackList = isInBlackList;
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

    public void setInBlackList(boolean inBlackList) {
        isInBlackList = inBlackList;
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

    /**
     * A null respList yields an empty list. Any nonzero flag counts as blacklisted, and the source
     * item is kept through setResp.
     */
    public static List<BlackItem> convertList(List<BlackListResp.BlackListItem> respList) {
        List<BlackItem> blackItemList = new ArrayList<>();
        int count = respList == null ? 0 : respList.size();
        for (int i = 0; i < count; i++) {
            BlackListResp.BlackListItem resp = respList.get(i);
            BlackItem item = new BlackItem();
            item.setExpressName(resp.getName());
            item.setInBlackList(resp.getFlag() != 0);
            item.setResp(resp);
            blackItemList.add(item);
        }
        return blackItemList;
    }

    /**
     * Compares this object to the specified object to determine their relative
     * order.
     *
     * @param another the object to compare to this instance.
     * @return a negative integer if this instance is less than {@code another};
     * a positive integer if this instance is greater than
     * {@code another}; 0 if this instance has the same order as
     * {@code another}.
     */
    @Override
    public int compareTo(BlackItem another) {
        int flag;
        // When both items share the same list state, both expressName values must be non-null.
        if (isInBlackList() == another.isInBlackList()) {
            flag = getExpressName().compareTo(another.getExpressName());
        } else {
            // Blacklisted sorts before not blacklisted: true gives -1.
            flag = isInBlackList() ? -1 : 1;
        }
        return flag;
    }

    @Override
    public BlackItem clone() {
        // Copies only the name and the flag; resp is left null in the copy.
        return new BlackItem(getExpressName(), isInBlackList());
    }
}
