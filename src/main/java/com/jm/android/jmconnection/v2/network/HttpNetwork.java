/*
 * Volley BasicNetwork that runs requests through whatever HttpStack it is given, adding no
 * behaviour of its own.
 */
package com.jm.android.jmconnection.v2.network;

import com.android.volley.toolbox.BasicNetwork;
import com.android.volley.toolbox.HttpStack;

/**
 * 请求执行的网络层级，内部有HttpStack
 */

public class HttpNetwork extends BasicNetwork {

    public HttpNetwork(HttpStack httpStack) {
        super(httpStack);
    }

}
