/*
 * Base for typed response callbacks: the constructor captures the subclass's type argument, and
 * parse turns JSON into that type, checks it and hands it to onResponse. Any error along the way,
 * including one thrown by onResponse itself, goes to onError instead, and fail routes an
 * ApiResponse2 to onError as an HttpFailException. Subclasses need a concrete type argument, as in
 * new PipeCallback<Foo>() {...}, for parsing to yield Foo.
 */
package com.selrelor.protocol.pipe.core;

import com.alibaba.fastjson.JSON;
import com.jm.android.jumeisdk.http.ApiResponse2;
import com.selrelor.protocol.exception.CheckException;
import com.selrelor.protocol.exception.HttpFailException;
import com.lzh.a.b_2;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

public abstract class PipeCallback<T> {
    private Type clz;
    private T response;

    public PipeCallback() {
        try {
            // Reads the type argument of the direct superclass; a raw subclass is not
            // parameterized, so the cast throws and clz falls back to Void.class.
            clz = ((ParameterizedType) getClass().getGenericSuperclass()).getActualTypeArguments()[0];
        } catch (Throwable e) {
            clz = Void.class;
        }
    }

    @SuppressWarnings("unchecked")
    public void parse(String json) {
        try {
            // With null JSON, response keeps its previous value, which is null on the first call,
            // and onResponse still runs.
            if (null != json && null != clz) {
                response = (T) JSON.parseObject(json, clz);
            }
            check();
            onResponse(response);
        } catch (Throwable e) {
            onError(e);
        }
    }

    private void check() {
        if (null != response) {
            try {
                // A false result and an exception from the check both surface as a CheckException
                // carrying the response; in the false case, the first exception is caught and
                // wrapped as the cause.
                if (!b_2.a().a(response)) {
                    throw new CheckException(response, null);
                }
            } catch (Throwable e) {
                throw new CheckException(response, e);
            }
        }
    }

    public void fail(ApiResponse2 apiResponse) {
        onError(HttpFailException.create(apiResponse));
    }

    public abstract void onError(Throwable throwable);

    protected abstract void onResponse(T data);
}
