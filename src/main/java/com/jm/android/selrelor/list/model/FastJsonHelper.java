/*
 * Base class for request callbacks. It parses the response's "data" text with fastjson into the
 * bean type given as the subclass's type argument, and copies action, code and message into that
 * bean. onSuccess then passes the bean to onSucc only when parsing produced one.
 */
package com.jm.android.selrelor.list.model;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.jm.android.selrelor.baselib.request.ApiRequest;
import com.jm.android.jumeisdk.newrequest.BaseJsonData;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

import org.json.JSONObject;

public abstract class FastJsonHelper<H extends ListBaseBean>
        extends BaseJsonData
        implements ApiRequest.ApiWithParamListener {
    private String data;
    private H bean;
    private Type beanType;

    /**
     * 需要指定子类当实现ApiWithParamListener的时候必须制定泛型的具体类型
     */
    public FastJsonHelper() {
        try {
            // This works only when the runtime class directly extends FastJsonHelper with a
            // concrete argument, as in class X extends FastJsonHelper<Foo> or new
            // FastJsonHelper<Foo>(){}. Otherwise the cast or lookup throws, beanType stays null,
            // and parse never builds a bean.
            beanType = ((ParameterizedType) getClass().getGenericSuperclass()).getActualTypeArguments()[0];
        } catch (Throwable e) {
            beanType = null;
        }
    }

    @Override
    public void parse(JSONObject json) {
        super.parse(json);
        // With a null json, data and bean keep their previous values.
        if (null != json) {
            data = json.optString("data");
            if (!TextUtils.isEmpty(data) && beanType != null) {
                // Empty arrays and objects count as no data.
                if (TextUtils.equals(data, "[]") || TextUtils.equals(data, "{}")) {
                    bean = null;
                } else {
                    bean = JSON.parseObject(data, beanType);
                    if (bean != null) {
                        //获取到bean之后手动设置action,code,message字段
                        bean.setAction(getAction().name());
                        bean.setCode(getCode() + "");
                        bean.setMessage(getMessage());
                    }
                }
            } else {
                bean = null;
            }
        }
    }

    @Override
    public void onSuccess(BaseJsonData response) {
        // When no bean was parsed, onSucc is skipped entirely, so subclasses never see empty
        // responses.
        if (bean != null) {
            onSucc(bean);
        }
    }

    /**
     * http请求成功后，解析json字符串的回调
     *
     * @param bean 需要解析成的实体对象
     */
    public abstract void onSucc(H bean);

    public H getBean() {
        return bean;
    }

    /**
     * 直接获取返回的json字符串
     */
    public String getJsonString() {
        return data;
    }

    @Override
    public String toString() {
        return data;
    }
}
