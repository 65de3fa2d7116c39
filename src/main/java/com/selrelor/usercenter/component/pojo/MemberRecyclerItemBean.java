/*
 * Mutable pair of an int resource id and a description string for one list item. A new instance
 * holds 0 and null until the setters run.
 */
package com.selrelor.usercenter.component.pojo;

public class MemberRecyclerItemBean {
    private int resourceId;
    private String describe;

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
