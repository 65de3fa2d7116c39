package com.jm.android.jmnetworkprobe.data;

import java.util.List;

/**
 * The server's answer to an uploaded probe result: a result code and the accepted entries, under
 * result or, in older answers, data.
 */
public class JMPostNetworkInfoBean {
    private String code;
    private List<String> result;
    private List<String> data;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public List<String> getResult() {
        return result;
    }

    public void setResult(List<String> result) {
        this.result = result;
    }

    public List<String> getData() {
        return data;
    }

    public void setData(List<String> data) {
        this.data = data;
    }
}
