/*
 * Response holding an upload sign and URL; each is an empty string when absent.
 */
package com.jm.android.jmav.entity;

import com.jm.android.jumeisdk.entity.BaseRsp;

public class UploadUrlRsp extends BaseRsp {
    public String showlive_sign = "";
    public String showlive_url = "";
}
