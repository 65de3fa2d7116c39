/*
 * Outcome passed to payment callbacks.
 */
package com.jm.android.selrelor.paylib.thirdpay;

/**
 * 支付结果实体类
 */
public class PayResult {
    //code状态码，-1为默认值
    public int code;
    //状态码对应的描述
    public String description;
    //对应支付方式内部状态码
    public int subCode;

    /**
     * The no-argument form sets code to -1, the default.
     */
    public PayResult(){
        code = -1;
        description = "";
        subCode = 0;
    }

    /**
     * With this form, subCode takes the int default of 0.
     */
    public PayResult(int code, String description) {
        this.code = code;
        this.description = description;
    }

    public PayResult(int code, String description, int subCode) {
        this.code = code;
        this.description = description;
        this.subCode = subCode;
    }
}
