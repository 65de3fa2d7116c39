/*
 * Receives the OkHttp outcome of one probe request queued by HttpProbeTask and writes it into the
 * owning process's shared result data. The request tag, the MD5 of the URL set when the request
 * was built, is the key of the entry in mItemMap. Either outcome stores a message on that item,
 * marks the item and the data filled, and reports finish code 4 to JMProbeManager when canUpload
 * accepts the tag.
 */
package com.jm.android.jmnetworkprobe.process;

import android.text.TextUtils;

import com.jm.android.jmnetworkprobe.JMProbeManager;
import com.jm.android.jmnetworkprobe.process.data.JMProbeHttpItem;
import com.jm.android.jmnetworkprobe.util.L;
import com.jm.android.jumeisdk.SelrelorLogManager;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

class HttpProbeCallback implements Callback {
    HttpProbeCallback(HttpProbeTask task) {
        this.task= task;
    }

    @Override
    public void onFailure(Call call, IOException e) {
        String tag = (String)call.request().tag();
        if (this.task.outer.mData.mItemMap.containsKey(tag)) {
            JMProbeHttpItem httpItem = this.task.outer.mData.mItemMap.get(tag);
            httpItem.setMessage(e.getMessage());
            httpItem.setFilled();
        }
        // The shared data is marked filled whether or not an item matched the tag.
        this.task.outer.mData.setFilled();
        if (this.task.outer.mData.canUpload(tag)) {
            JMProbeManager.getInstance().onProcessFinish(4, tag);
        }
        L.d("JMProbeHttpProcess upload okhttp onFailure, tag:", e.getMessage());
    }

    @Override
    public void onResponse(Call call, Response response) throws IOException {
        String tag = (String)call.request().tag();
        // The message is the response's toString summary, taken before close releases the body.
        String responseString = new String(response.toString());
        response.close();
        // Unlike onFailure, an empty or null tag is skipped before the map lookup.
        if (!TextUtils.isEmpty(tag) && this.task.outer.mData.mItemMap.containsKey(tag)) {
            JMProbeHttpItem httpItem = this.task.outer.mData.mItemMap.get(tag);
            httpItem.setMessage(responseString);
            httpItem.setFilled();
        }
        this.task.outer.mData.setFilled();
        if (this.task.outer.mData.canUpload(tag)) {
            JMProbeManager.getInstance().onProcessFinish(4, tag);
        }
        SelrelorLogManager.getInstance().error(JMProbeHttpProcess.class.getSimpleName(), responseString);
        L.d("JMProbeHttpProcess upload okhttp onResponse, tag:", responseString);
    }

    final HttpProbeTask task;
}
