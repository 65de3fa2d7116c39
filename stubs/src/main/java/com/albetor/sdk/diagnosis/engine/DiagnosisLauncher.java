// Stand-in for the Albetor APM/proxy SDK (com.albetor.sdk): the network diagnosis; without the proxy engine it reports the connection state only.
package com.albetor.sdk.diagnosis.engine;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.albetor.sdk.proxy.Proxy;

public class DiagnosisLauncher {
    public static void launch(Context context, Proxy.NetDiagnosisListener listener) {
        listener.onCompleted(NetDiagnosis.summary(context));
    }

    static boolean isConnected(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }
}
