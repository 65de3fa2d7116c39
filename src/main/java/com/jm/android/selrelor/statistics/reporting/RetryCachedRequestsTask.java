/*
 * A Runnable that TrackingManager.retryCachedRequests submits to its single worker thread. It
 * passes the application context to d_2.a only when a context exists. It then logs either that the
 * call was made or the caught exception's message.
 */
package com.jm.android.selrelor.statistics.reporting;

import com.f.a.d_2;
import com.jm.android.selrelor.SelreLorApplication;
import com.jm.android.jumeisdk.SelrelorLogManager;

final class RetryCachedRequestsTask implements Runnable {

    @Override
    public void run() {
        try{
            if (SelreLorApplication.getAppContext() != null) {
                d_2.a(SelreLorApplication.getAppContext());
            }
            SelrelorLogManager.getInstance().info("MZStatistics", "retryCachedRequests方法调用了");
        } catch(Exception e1){
            SelrelorLogManager.getInstance().error("MZStatistics", "retryCachedRequests方法错误:" + e1.getMessage());
            e1.printStackTrace();
        }
    }
}
