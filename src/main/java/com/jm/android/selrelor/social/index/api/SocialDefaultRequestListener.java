/*
 * Turns raw RequestResult success callbacks into a typed onSuccess(T) for subclasses, while error
 * and failure callbacks go to the parent class unchanged.
 */
package com.jm.android.selrelor.social.index.api;

import com.jm.android.jmav.social.RspRequestListener;
import com.jm.android.jumeisdk.entity.FastJsonCommonHandler;
import com.jm.android.jumeisdk.newrequest.BaseJsonData;
import com.jm.android.jumeisdk.newrequest.JMNewError;
import com.jm.android.jumeisdk.newrequest.RequestResult;

public abstract class SocialDefaultRequestListener<T> extends RspRequestListener {

    @Override
    public void onError(JMNewError error) {
        super.onError(error);
    }

    @Override
    public void onFailed(RequestResult data) {
        super.onFailed(data);
    }

    /**
     * Final, so subclasses receive results only through onSuccess(T); if the request's default
     * JSON data is not a FastJsonCommonHandler, the result is sent to onFailed instead.
     */
    @Override
    public final void onSuccess(RequestResult data) {
        super.onSuccess(data);
        BaseJsonData baseJsonData = data.getRequestParams().getDefaultJsonData();
        if (!(baseJsonData instanceof FastJsonCommonHandler)) {
            onFailed(data);
            return;
        }

        FastJsonCommonHandler handler = (FastJsonCommonHandler) baseJsonData;
        // Unchecked cast: T must match the class given to the handler, otherwise a
        // ClassCastException occurs when the subclass uses the value.
        T result = (T) handler.getData();
        onSuccess(result);

    }

    public abstract void onSuccess(T response);
}
