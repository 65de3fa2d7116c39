package com.jm.android.selrelor.pojo;

import java.io.Serializable;

/**
 * The user's standing in a lottery stage: whether joining is allowed, the result, the phone
 * already verified and the server's message.
 */
public class LotteryInfo implements Serializable {

    private static final long serialVersionUID = 1L;

    private String allowJoin;
    private String result;
    private String mobile;
    private String message;

    public String getAllowJoin() {
        return allowJoin;
    }

    public void setAllowJoin(String allowJoin) {
        this.allowJoin = allowJoin;
    }

    public String getResult() {
        return result;
    }

    public void setResult(String result) {
        this.result = result;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
