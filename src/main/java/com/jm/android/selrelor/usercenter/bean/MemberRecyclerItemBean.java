/*
 * Mutable holder that pairs a description string with an int resource id, read and written through
 * plain getters and setters.
 */
package com.jm.android.selrelor.usercenter.bean;

public class MemberRecyclerItemBean {
    private String  describe;
    private int     resourceId;

    public String getDescribe() {
        return describe;
    }

    public void setDescribe(String describe) {
        this.describe = describe;
    }

    public int getResourceId() {
        return resourceId;
    }

    public void setResourceId(int resourceId) {
        this.resourceId = resourceId;
    }
}
