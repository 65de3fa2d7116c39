/*
 * Lists the HTTP status codes 400, 401, 403, 404, 405, 500 and 506 at construction; like any
 * ArrayList, callers can still add or remove codes.
 */
package com.jm.android.jumeisdk.http;

import java.net.HttpURLConnection;
import java.util.ArrayList;

/**
 * 协议状态码列表
 */
final class RetryCodeList extends ArrayList<Integer> {
    RetryCodeList() {
        add(HttpURLConnection.HTTP_BAD_REQUEST);    //400
        add(HttpURLConnection.HTTP_UNAUTHORIZED);  //401
        add(HttpURLConnection.HTTP_FORBIDDEN);     //403
        add(HttpURLConnection.HTTP_NOT_FOUND);     //404
        add(HttpURLConnection.HTTP_BAD_METHOD);    //405
        add(HttpURLConnection.HTTP_INTERNAL_ERROR);// 500
        add(506);  //506
    }
}
