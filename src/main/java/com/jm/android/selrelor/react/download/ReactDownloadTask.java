package com.jm.android.selrelor.react.download;

import com.jm.android.selrelor.react.bean.ReactConfigBean;

public interface ReactDownloadTask extends DownloadInfo {

    /**
     * @return zip文件的名字,
     */
    String getFileName();

    /**
     * @return zip解压路径
     */
    String getUnzipPath();

    /**
     * @return bundle文件路径
     */
    String getBundlePath();

    /**
     * @return zip文件路径
     */
    String getZipPath();

    /**
     * {@link ReactConfigBean.Module}
     *
     * @return 返回重要的对象，包括url,module name ...等关键信息
     */
    ReactConfigBean.Module getModule();
}
