/*
 * Holds the status, result and message strings of a response; BaseResult creates one and forwards
 * its own setResult and getResult here.
 */
package com.jm.android.selrelor.coupon;

/**
 * 接口响应数据实体
 */
public class ResultData {

    private String status;
    private String result;
    private String message;

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getResult() {
        return result;
    }

    public void setResult(String result) {
        this.result = result;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
