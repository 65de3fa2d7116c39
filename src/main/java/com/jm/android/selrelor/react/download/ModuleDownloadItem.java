/*
 * Holds a config module together with a file name that defaults to empty.
 */
package com.jm.android.selrelor.react.download;

import com.jm.android.selrelor.react.bean.ReactConfigBean;

public class ModuleDownloadItem {
    public ReactConfigBean.Module module;

    public String fileName  = "" ;

}
