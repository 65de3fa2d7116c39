/*
 * Shared broadcast sender for the share units; subclasses supply the identity and the handling for
 * each direction.
 */
package com.jm.android.owl.core.process.unit;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.jm.android.owl.core.Utils.CommonUtils;
import com.jm.android.owl.core.process.ProcessShare;

public abstract class BaseProcessShareUnit <T> implements IProcessShareUnit<T> {

    @Override
    public void sendBroadcast(Context context, int type, Bundle bundle) {
        try {
            // The action is the unit's identity and the package is this app's own, so only this
            // app's receivers get the intent. A failed send is printed and otherwise silent.
            Intent intent = new Intent(identity());
            intent.setPackage(context.getPackageName());
            intent.putExtra(KEY_TYPE_PROCESS_SHARE, type);
            if(bundle != null) {
                intent.putExtras(bundle);
            }
            context.sendBroadcast(intent);
            CommonUtils.showLog(ProcessShare.TAG, "发送广播:" + type);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
