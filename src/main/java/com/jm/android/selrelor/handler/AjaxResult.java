package com.jm.android.selrelor.handler;

/**
 * The body of an AjaxPacket: dataEntity is the answer's data (a JSONObject, or its text), null
 * when nothing came back.
 */
public class AjaxResult {
    public Object dataEntity;
}
