/*
 * Declares a serializable object that fills itself from a JSON object, as NetParseHelper.parseBean
 * expects.
 */
package com.jm.android.selrelor.baselib.request;

import java.io.Serializable;

import org.json.JSONObject;

/**
 * 接口返回数据的解析类
 */
public interface IParser extends Serializable {

    public void parse(JSONObject json);
}
