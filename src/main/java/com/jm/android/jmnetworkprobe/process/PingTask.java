/*
 * Pings one host through the owning process under an MD5-of-host tag, then marks the shared data
 * filled and reports finish code 5.
 */
package com.jm.android.jmnetworkprobe.process;

import com.jm.android.jmnetworkprobe.JMProbeManager;
import com.jm.android.jmnetworkprobe.process.data.JMProbePingItem;
import com.jm.android.jmnetworkprobe.util.L;
import com.jm.android.jumeisdk.Md5Util;

class PingTask implements Runnable{
    PingTask(JMProbePingProcess process, String host) {
        this.outer = process;
        this.host = host;
    }

    @Override
    public void run() {
        String tag = Md5Util.md5(this.host);
        JMProbePingItem pingItem = new JMProbePingItem();
        // pingNow runs before the finish report, so completion is signalled only after it returns.
        this.outer.pingNow(this.host, tag, pingItem);
        this.outer.mData.setFilled();
        JMProbeManager.getInstance().onProcessFinish(5, tag);
        L.d("JMProbePingProcess process finish, host:", this.host);
    }

    final String host;
    final JMProbePingProcess outer;
}
