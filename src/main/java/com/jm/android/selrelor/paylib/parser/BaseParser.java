/*
 * Generic response parser. It runs the base JSON parse, then decodes the data key into an instance
 * of tClass with fastjson.
 */
package com.jm.android.selrelor.paylib.parser;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.jm.android.jumeisdk.newrequest.BaseJsonData;

import org.json.JSONObject;

public class BaseParser<T> extends BaseJsonData {

    private Class<T> tClass;

    public T data;

    public BaseParser(Class<T> tClass) {
        super();
        this.tClass = tClass;
    }

    @Override
    public void parse(JSONObject jsonObject) {
        // Any exception is only printed, so data stays at whatever it held before the call.
        try {
            super.parse(jsonObject);
            // optString returns an empty string when the key is absent, so parseData then does
            // nothing.
            String dataContent = jsonObject.optString("data");
            parseData(dataContent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    protected void parseData(String dataContent) {
        // If the content is empty or no class was given, data keeps its old value, which is null
        // on a fresh parser.
        if (!TextUtils.isEmpty(dataContent) && tClass != null) {
            data = JSON.parseObject(dataContent, tClass);
        }
    }

}
