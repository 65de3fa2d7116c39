/*
 * Serializable start-page settings held as public strings that default to "", so they read
 * non-null until assigned.
 */
package com.jm.android.selrelor.pojo;

import java.io.Serializable;

public class StartPageConfig implements Serializable {

    private static final long serialVersionUID = 1L;

    public String downloadUrl = "";// 下载链接
    public String imgUrl = ""; // 图片链接
    public String showBootDownloadPage = "";//是否显示为渠道下载页面
    public String downloadText = "";//下载页文案
    public String packageName = "";//下载页apk名称
}
