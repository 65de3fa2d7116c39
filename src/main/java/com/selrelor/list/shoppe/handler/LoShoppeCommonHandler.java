/*
 * Base handler for {code,data,message} responses. The constructor captures the result type from
 * the subclass's generic argument. parse keeps the full text and the raw data string, and converts
 * data with fastjson when that type is known and data is not empty. onSuccess then hands the
 * converted bean to the abstract onResponse. Create instances as parameterized subclasses, often
 * anonymous ones, so the type argument survives erasure.
 */
package com.selrelor.list.shoppe.handler;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.jm.android.selrelor.baselib.request.ApiRequest;
import com.jm.android.selrelor.baselib.request.NetError;
import com.jm.android.jumeisdk.newrequest.BaseJsonData;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

import org.json.JSONObject;

/**
 * 通用拉取数据到结果是由一个{code,data[{***}],message}构成的协议。
 * 此类专门用于处理这种数据。
 * <p>
 *
 * @param <T> 结果对象的类型，从子类的泛型参数中读取
 */
public abstract class LoShoppeCommonHandler<T> extends BaseJsonData implements ApiRequest.ApiWithParamListener {

    /**
     * 结果对象的类型，如果{@code Type==null}，则结果对象默认拉取结果字符串，也就是{@link #resultBean}为null，调用{@link #getSource()}在{@link #onResponse(Object)}里面取值。
     */
    private Type clz;
    /**
     * 结果对象
     */
    private T resultBean;
    /**
     * 数据部分的原始字符串，可通过{@link #getDataString()}获取
     */
    private String mData;
    /**
     * 完整的源字符串，可通过{@link #getSource()}获取
     */
    private String mSource;

    /**
     * 通过注册泛型，即{@code T}的真实类型，{@link #parse(JSONObject)}解析的时候会将{@code data[{***}]}里面的对象以json格式转换成相应的object对象。
     */
    public LoShoppeCommonHandler() {
        try {
            // For new SimpleCallback<Foo>(){...} the generic superclass is SimpleCallback<Foo>,
            // which gives Foo. A subclass written without a type argument makes the cast fail, so
            // clz becomes null and only the strings are kept.
            clz = ((ParameterizedType) getClass().getGenericSuperclass()).getActualTypeArguments()[0];
        } catch (Throwable e) {
            clz = null;
        }
    }

    @Override
    public void parse(JSONObject jsonObject) {
        super.parse(jsonObject);
        if (jsonObject != null) {
            mSource = jsonObject.toString();
            String dstData = jsonObject.optString("data");
            mData = dstData;
            // Empty strings and the literals [], {} and [""] are skipped, so resultBean keeps its
            // previous value, which is null on a fresh instance.
            if (!TextUtils.isEmpty(dstData) && clz != null
                    && !dstData.equals("[]")
                    && !dstData.equals("{}")
                    && !dstData.equals("[\"\"]")) {
                resultBean = JSON.parseObject(dstData, clz);
            }
        }
    }

    /**
     * 由返回结果{code,data[{***}],message}的data部分解析得到的结果对象
     */
    public T getResultBean() {
        return resultBean;
    }

    /**
     * 返回完整源数据，在{@link #onResponse(Object)}里可取到
     */
    public final String getSource() {
        return mSource;
    }

    /**
     * 返回数据部分的原始字符串，即{JSONObject.optString("data")}的结果
     */
    protected final String getDataString() {
        return mData;
    }

    @Override
    public void onSuccess(BaseJsonData newRequestData) {
        // newRequestData is ignored; the bean set by the earlier parse is delivered and may be
        // null.
        onResponse(resultBean);
    }


    /**
     * 失败时把返回的错误码和信息转成{@link NetError}交给onError。
     *
     * @param <T> 结果对象的类型
     */
    public static abstract class SimpleCallback<T> extends LoShoppeCommonHandler<T> {

        @Override
        public void onFail(BaseJsonData baseJsonData) {
            // Only the code and message are carried over; onError receives them wrapped in one
            // NetError.
            onError(new NetError(baseJsonData.getCode(), baseJsonData.getMessage()));
        }
    }

    public abstract void onResponse(T beanResult);

}
