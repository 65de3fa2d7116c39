/*
 * Describes where one module's downloaded zip and extracted bundle live locally, and returns the
 * module config itself.
 */
package com.jm.android.selrelor.react.download;

import com.jm.android.selrelor.react.bean.ReactConfigBean;

/**
 * 可以根据该类提供的方法获取最终的下载路径,以及zip文件的名称
 */
public interface DownloadInfo {
    String getFileName();

    String getModuleDir();

    String getBundlePath();

    String getZipPath();

    ReactConfigBean.Module getModule();
}
