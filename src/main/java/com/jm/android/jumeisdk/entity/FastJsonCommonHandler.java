/*
 * Parses a response JSON object into one model instance or a list of them. After the base class
 * handles the envelope, parse reads the "data" field, or the whole response when that field cannot
 * be used, and picks object or array parsing by its first character. Each parsed model gets
 * onParsed so it can fill derived fields, and the getters expose the result afterwards.
 */
package com.jm.android.jumeisdk.entity;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.serializer.SerializerFeature;
import com.alibaba.fastjson.util.ParameterizedTypeImpl;
import com.jm.android.jumeisdk.ServerUrls;
import com.jm.android.jumeisdk.newrequest.BaseJsonData;
import com.jm.android.jumeisdk.LogManager;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;

import java.lang.reflect.Type;
import java.util.List;

import org.json.JSONObject;

@NBSInstrumented
public final class FastJsonCommonHandler<T extends BaseRsp> extends BaseJsonData {
    final String TAG = FastJsonCommonHandler.class.getSimpleName();
    final Class<T> mClass;
    T mData;
    List<T> mListData;
    private String mDataString;
    /**
     * When true, the whole response is parsed instead of its "data" field.
     */
    private boolean mPasrFullJson = false;


    public FastJsonCommonHandler(final Class<T> paramClass, boolean pasrFullJson) {
        super();
        this.mClass = paramClass;
        mPasrFullJson = pasrFullJson;
    }

    public FastJsonCommonHandler(final Class<T> paramClass) {
        this(paramClass, false);
    }

    /**
     * With no model class, parse only runs the base parsing and stores the "data" string.
     */
    public FastJsonCommonHandler() {
        this(null);
    }

    public T getData() {
        return mData;
    }


    public List<T> getDatas() {
        return mListData;
    }

    @Override
    public String toString() {

        return mDataString;
    }

    @Override
    public void parse(final JSONObject object) {
        super.parse(object);
        String content = object instanceof JSONObject ? NBSJSONObjectInstrumentation.toString(object) : object
                .toString();
        if (!TextUtils.isEmpty(content)) {

            mDataString = object.optString("data");
            if (mClass != null) {
                // Falls back to the full response when "data" is empty, full-JSON mode is on, or
                // "data" is a scalar; e.g. "data":"ok" makes the whole envelope the parse input.
                if (TextUtils.isEmpty(mDataString) || mPasrFullJson || !mDataString.trim().startsWith("{") && !mDataString.trim().startsWith("[")) {
                    mDataString = content;
                }
                mDataString = mDataString.trim();
                LogManager.getInstance().logDebug(TAG, "content:" + mDataString);
                // Anything not starting with "{" is parsed as an array, including the
                // full-response fallback only when it begins with "[".
                boolean bObject = mDataString.startsWith("{");
                if (bObject) {
                    // With the server flag on, an initial failure is retried with empty arrays
                    // read as null.
                    mData = ServerUrls.ignoreBracket ?
                            FastJsonCommonHandler.<T>parseIgnoringEmptyBrackets(mDataString, mClass) :
                            JSON.parseObject(mDataString, mClass);
                    if (mData != null) {
                        LogManager.getInstance().logDebug(TAG, "JSON:" + JSON.toJSONString(mData, SerializerFeature.DisableCircularReferenceDetect));
                        mData.onParsed();
                    }
                } else {
                    mListData = ServerUrls.ignoreBracket ?
                            FastJsonCommonHandler.<List<T>>parseIgnoringEmptyBrackets(mDataString, new ParameterizedTypeImpl(new Type[]{mClass}, null, List.class)) :
                            JSON.parseArray(mDataString, mClass);
                    if (mListData != null) {
                        for (T i : mListData) {
                            if (i != null) {
                                i.onParsed();
                            }
                        }
                    }

                }
            }
        }
    }

    /**
     * Parses the text; when that fails, parses it again with every empty array value ("[]") read
     * as null, since the server sends an empty object as "[]".
     */
    private static <R> R parseIgnoringEmptyBrackets(String text, Type type) {
        try {
            return JSON.parseObject(text, type);
        } catch (JSONException e) {
            return JSON.parseObject(text.replaceAll(":\\s*\\[\\s*\\]", ":null"), type);
        }
    }
}
