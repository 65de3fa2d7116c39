/*
 * Developer-options row that opens the MQTT test activity.
 */
package com.jm.android.selrelor;

import android.content.Intent;

import com.jm.android.jmchat.providers.TestMqttProviderActivity;
import com.selrelor.login.loginbiz.widget.SetItemLayout;

class OpenMqttTestClickListener implements SetItemLayout.OnClickEventListener{

    final DeveloperOptionsActivity activity;

    OpenMqttTestClickListener(final DeveloperOptionsActivity aty)
    {
        activity = aty;
    }

    @Override
    public void onClick() {
        Intent mIntent = new Intent(activity, TestMqttProviderActivity.class);
        // FLAG_ACTIVITY_NEW_TASK starts the test screen as a new task rather than in the current
        // back stack.
        mIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        activity.startActivity(mIntent);

    }
}
