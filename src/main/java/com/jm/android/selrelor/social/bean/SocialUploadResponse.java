/*
 * Carries the result of an upload; each field starts as an empty string instead of null.
 */
package com.jm.android.selrelor.social.bean;

public class SocialUploadResponse {

    private static final long serialVersionUID = 1L;

    public String download_url = "";// 下载路径
    public String fileid = "";
    public String url = "";
}
