/*
 * Generic response envelope. parse reads the status fields, copies code, message and action into
 * the BaseJsonData parent, then has fastjson turn the data member into a T. Any exception is
 * printed and swallowed, so fields read before the failure keep their values.
 */
package com.jm.android.selrelor.buyflow.bean;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.jm.android.jumeisdk.newrequest.BaseJsonData;
import com.jm.android.jumeisdk.request.model.RequextMessageActions;

import java.util.List;

import org.json.JSONObject;

public class ApiResponseData<T> extends BaseJsonData {
    
    public int code;
    public int sub_code;
    public String message;
    public String action;
    public int result;
    public T data;
    public List<T> array;
    public String error;
    
    private Class<T> tClass;
    
    public ApiResponseData(Class<T> tClass) {
        this.tClass = tClass;
    }
    
    @Override
    public void parse(JSONObject json) {
        try {
            code = json.optInt("code");
            sub_code = json.optInt("sub_code");
            action = json.optString("action");
            message = json.optString("message");
            result = json.optInt("result");
            error = json.optString("error");
            
            compatibleParent();
            parseData(json.optString("data"));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    
    /**
     * This class's code field hides the parent's own code field, so both have to be set.
     */
    protected void compatibleParent() {
        super.code = code;
        super.setMessage(message);
        super.setAction(RequextMessageActions.fromString(action));
    }
    
    protected void parseData(String jsonStr) {
        // optString returns an empty string when data is missing. That case, or a null tClass,
        // leaves data null.
        if (TextUtils.isEmpty(jsonStr) || tClass == null) {
            return;
        }
        data = JSON.parseObject(jsonStr, tClass);
    }
    
}
