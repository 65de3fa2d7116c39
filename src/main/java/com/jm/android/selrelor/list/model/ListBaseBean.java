/*
 * Carries the action, code and message that FastJsonHelper copies from the response into each
 * parsed bean. The setters return this so they can be chained.
 */
package com.jm.android.selrelor.list.model;

import com.jm.android.jumeisdk.entity.BaseRsp;

public class ListBaseBean extends BaseRsp {

    private String action;
    private String code;
    private String message;

    public String getAction() {
        return action;
    }

    public ListBaseBean setAction(String action) {
        this.action = action;
        return this;
    }

    public String getCode() {
        return code;
    }

    public ListBaseBean setCode(String code) {
        this.code = code;
        return this;
    }

    public String getMessage() {
        return message;
    }

    public ListBaseBean setMessage(String message) {
        this.message = message;
        return this;
    }
}
