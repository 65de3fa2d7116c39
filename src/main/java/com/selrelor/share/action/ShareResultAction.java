/*
 * Forwards a share result that arrives through the router to ShareUtil.handleActivityResult,
 * rebuilding an Intent from the bundle. requestCode and resultCode default to 0 when absent, and a
 * null bundle ends the call early.
 */
package com.selrelor.share.action;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.selrelor.share.util.ShareUtil;
import com.lzh.nonview.router.route.ActionSupport;

public class ShareResultAction extends ActionSupport {
    @Override
    public void onRouteTrigger(Context context, Bundle bundle) {
        if (bundle == null) {
            return;
        }
        int requestCode = bundle.getInt("requestCode", 0);
        int resultCode = bundle.getInt("resultCode", 0);
        Intent intent = new Intent();
        intent.putExtras(bundle);
        ShareUtil.handleActivityResult(context, requestCode, resultCode, intent);
    }
}
