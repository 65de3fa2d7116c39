/*
 * Host hook that opens sharing for a page, set through BizConfig.
 */
package com.android.jm.rn.base.config;

import android.app.Activity;

public interface IShareCallBack {
    //content 是上级传递给了RN的字符串
    void showShare(Activity context, String content);
}
