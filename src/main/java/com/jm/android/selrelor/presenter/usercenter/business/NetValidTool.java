/*
 * Lazily created single instance that checks network availability and handles network errors
 * through NetworkUtils2, always with SingleContainer's application context.
 */
package com.jm.android.selrelor.presenter.usercenter.business;

import com.jm.android.jumeisdk.NetworkUtils2;

/**
 * @Desc: 网络工具类
 */
public class NetValidTool {
    private static NetValidTool tool = null;

    public static NetValidTool getInstance() {
        // The outer check skips locking once the instance exists, and the inner check stops two
        // threads that both passed it from creating two instances.
        if (null == tool) {
            synchronized (NetValidTool.class) {
                if (null == tool) {
                    tool = new NetValidTool();
                }
            }
        }
        return tool;
    }

    /**
     * @return 是否有网络可用
     */
    public boolean isAccessNetwork() {
        return NetworkUtils2.isNetworkAvailable(SingleContainer.getApplicationContext());
    }

    public void netErrorToBack() {
        NetworkUtils2.handleNetworkError(SingleContainer.getApplicationContext());
    }
}
