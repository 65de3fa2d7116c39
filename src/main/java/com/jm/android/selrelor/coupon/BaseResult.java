/*
 * Holds an error string and a ResultData built in the constructor; setResult and getResult forward
 * to that held object, which subclasses inherit.
 */
package com.jm.android.selrelor.coupon;

/**
 * 接口响应数据实体
 */
public class BaseResult {

    private String errorStr;

    public String getErrorStr() {
        return errorStr;
    }

    public void setErrorStr(String errorStr) {
        this.errorStr = errorStr;
    }

    public ResultData getResultData() {
        return resultData;
    }

    public void setResultData(ResultData resultData) {
        this.resultData = resultData;
    }

    private ResultData resultData;

    public BaseResult() {
        resultData = new ResultData();
    }

    /**
     * Forwards to the current ResultData, so after setResultData(null) this call throws a
     * NullPointerException.
     */
    public void setResult(String text){
        resultData.setResult(text);
    }

    public String getResult(){
        return resultData.getResult();
    }

}
