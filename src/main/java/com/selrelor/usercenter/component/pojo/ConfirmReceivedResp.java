/*
 * Response with one rate_url string, a getter, a setter and a toString that prints it in quotes.
 */
package com.selrelor.usercenter.component.pojo;

import com.jm.android.jumeisdk.entity.BaseRsp;

public class ConfirmReceivedResp extends BaseRsp {

    private String rate_url;

    @Override
    public String toString() {
        return "ConfirmReceivedResp{" +
                "rate_url='" + rate_url + '\'' +
                '}';
    }

    public String getRate_url() {
        return rate_url;
    }

    public void setRate_url(String rate_url) {
        this.rate_url = rate_url;
    }
}
