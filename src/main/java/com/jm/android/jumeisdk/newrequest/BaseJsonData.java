package com.jm.android.jumeisdk.newrequest;

import com.jm.android.jumeisdk.http.ApiResponse2;

/**
 * SelrelorModelData基类
 */
public abstract class BaseJsonData extends ApiResponse2 {
}
