/*
 * Listens for config broadcasts and, for the "httpdns" entry only, triggers a JMDnsV2 refresh. The
 * refresh happens only when the "Content" extra parses as a JSON object. Other names, empty
 * content and unparseable content change nothing; a parse error is only printed.
 */
package com.jm.android.jmconnection.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.jm.android.jmconnection.httpdns.v2.JMDnsV2;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;

import org.json.JSONException;

@NBSInstrumented
public class JMConfigServerReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {

        String name = intent.getStringExtra("Name");
        // TextUtils.isEmpty also catches a null extra before equals runs.
        if (!TextUtils.isEmpty(name) && name.equals("httpdns")) {
            String content = intent.getStringExtra("Content");
            if (!TextUtils.isEmpty(content)) {
                try {
                    // only refresh when the content is valid JSON
                    NBSJSONObjectInstrumentation.init(content);

                    // The parsed object is discarded, and refresh takes no data from this
                    // broadcast.
                    JMDnsV2.refresh();

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
