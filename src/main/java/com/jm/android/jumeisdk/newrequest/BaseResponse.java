package com.jm.android.jumeisdk.newrequest;

/**
 * The parsed-response base under the name the forwarding requests use: a BaseJsonData, so it
 * parses, carries code, message and action the same way.
 */
public abstract class BaseResponse extends BaseJsonData {
}
