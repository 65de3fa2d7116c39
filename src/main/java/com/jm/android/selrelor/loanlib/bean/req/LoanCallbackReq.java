/*
 * Loan outcome request that adds a success flag and an error code to the base fields.
 */
package com.jm.android.selrelor.loanlib.bean.req;

public class LoanCallbackReq extends LoanReq {
    public String isSuccess;  //成功与失败 - 【true成功，非true失败】
    public String errorCode;   //借款失败错误码 - 【失败原因不属于错误原因，请传“ERROR”】
}
