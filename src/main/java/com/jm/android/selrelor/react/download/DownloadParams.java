package com.jm.android.selrelor.react.download;

import com.jm.android.selrelor.react.bean.ReactConfigBean;

/**
 * 专门用于传输数据
 */
public class DownloadParams {
    //要下载的module配置
    public ReactConfigBean.Module module;
    //module当下的一个zip文件的名称
    public String fileName = "";
}
