/*
 * Two URL and signature pairs, one for showlive uploads and one for post uploads, each defaulting
 * to an empty string.
 */
package com.jm.android.selrelor.social.bean;

import com.jm.android.jumeisdk.entity.BaseRsp;

/**
 * 
 * UploadPathAndSign
 * 上传到七牛云的 云地址
 *
 */
public class SocialUploadPathAndSign extends BaseRsp {
	private static final long serialVersionUID = 1L;
	public String showlive_sign = ""; // 七牛认证返回
	public String showlive_url = ""; // 云地址
	public String post_url = "";
	public String post_sign = "";
}
