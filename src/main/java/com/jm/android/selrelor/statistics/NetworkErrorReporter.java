/*
 * Implements ActionHandler to report network failures through Statistics.onEvent under the id
 * "网络异常", labeled with the current network type from NetworkUtils2. The three-argument
 * constructor, or onAttach, onMessage and onStatus, store the context, path and return code (1
 * until set) that onReset later reports, so they need to be set before onReset runs. onEvent does
 * not use the stored values and reports its own arguments instead.
 */
package com.jm.android.selrelor.statistics;

import android.content.Context;

import com.jm.android.jumeisdk.ActionHandler;
import com.jm.android.jumeisdk.NetworkUtils2;

public class NetworkErrorReporter implements ActionHandler {
    private Context context;
    private int retCode = 1;
    private String path = "";
    private boolean reported = false;

    public NetworkErrorReporter() {
    }

    public NetworkErrorReporter(Context context, int tag, String path) {
        this.context = context;
        this.retCode = tag;
        this.path = path;
    }

    @Override
    public void onReset() {
        reported = true;
        Statistics.onEvent(context, "网络异常", NetworkUtils2.getNetworkType(context), retCode + "", path);
    }

    @Override
    public void onEvent(Context context, String url, int ret) {
        reported = true;
        Statistics.onEvent(context, "网络异常", NetworkUtils2.getNetworkType(context), ret + "", url);
    }

    @Override
    public void onAttach(Context context) {
        this.context = context;
    }

    @Override
    public void onMessage(String url) {
        this.path = url;
    }

    @Override
    public void onStatus(int ret) {
        this.retCode = ret;
    }

}
