/*
 * Rebuilds an activity result from a routed bundle and forwards the request code, the result code
 * and an intent carrying the bundle's extras to whatever the checker returns for the context.
 */
package com.selrelor.addcart.actionsupport;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.selrelor.addcart.action.AddCartManager;
import com.lzh.nonview.router.g.b;

public class ActivityResultAction extends b {
    @Override
    public void onRouteTrigger(Context context, Bundle bundle) {
        if (bundle != null) {
            // Absent codes default to 0.
            int requestCode = bundle.getInt("requestCode", 0);
            int resultCode = bundle.getInt("resultCode", 0);
            Intent intent = new Intent();
            intent.putExtras(bundle);
            AddCartManager.getChecker().check(context).onActivityResult(requestCode, resultCode, intent);
        }
    }
}
