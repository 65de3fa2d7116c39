/*
 * Network response that adds one public string, fetch_notice, to NetResponse.
 */
package com.jm.component.shortvideo.dialog.model;

import com.jm.android.selrelor.baselib.request.NetResponse;

public class AdvertDownApkBean extends NetResponse {


    public String fetch_notice;
}
