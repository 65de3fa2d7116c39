/*
 * Request listener whose success, failure and error callbacks all have empty bodies, so any
 * request it is attached to finishes with no effect.
 */
package com.jm.android.jmav.core.bean;

import com.jm.android.jmav.social.RspRequestListener;
import com.jm.android.jumeisdk.newrequest.JMNewError;
import com.jm.android.jumeisdk.newrequest.RequestResult;

public class ShareIJMNewRequestListener extends RspRequestListener {

    @Override
    public void onSuccess(RequestResult data) {

    }

    @Override
    public void onFailed(RequestResult data) {

    }

    @Override
    public void onError(JMNewError error) {

    }

}
