/*
 * Deprecated listener that adds no behaviour, only forwarding its Context to the default request
 * listener.
 */
package com.jm.android.selrelor.r;

import android.content.Context;

import com.jm.android.selrelor.baselib.request.listener.JMNewDefaultRequestListener;

@Deprecated
public abstract class BaseRequestListener extends JMNewDefaultRequestListener {

    public BaseRequestListener( Context context ) {
        super(context);
    }

}
