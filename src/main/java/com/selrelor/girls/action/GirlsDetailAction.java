/*
 * Handles a route trigger by tagging the incoming extras with source "normal" and starting the
 * beautiful-girl detail page URI after it passes through LocalSchemaConstants.requestLoginChecker.
 */
package com.selrelor.girls.action;

import android.content.Context;
import android.os.Bundle;

import com.jm.android.selrelor.baselib.router.Router;
import com.selrelor.protocol.schema.LocalSchemaConstants;
import com.lzh.nonview.router.g.b;

public class GirlsDetailAction extends b {

    @Override
    public void onRouteTrigger(Context context, Bundle extras) {
        // A null bundle is replaced so that the source tag can always be added.
        if (extras == null) {
            extras = new Bundle();
        }
        extras.putString("source", "normal");
        Router.create(LocalSchemaConstants.requestLoginChecker("jumeimall://page/beautiful_girl/detail"))
                .withExtras(extras)
                .start(context);
    }

}
