package com.jm.android.selrelor.baselib.router;

import android.net.Uri;

import com.lzh.nonview.router.exception.NotFoundException;
import com.lzh.nonview.router.g.k;
import com.lzh.nonview.router.module.d;
import com.selrelor.protocol.pipe.SchemaWarpperPipe;
import com.selrelor.protocol.pipe.core.PipeManager;

/**
 * Callback of the routes that have none of their own: a uri that no route rule matches is handed
 * to the app's scheme engine through the {@link SchemaWarpperPipe}, which reads the route's
 * extras back from the router.
 */
public class GlobalRouteHandler implements k {

    public GlobalRouteHandler(RouterInitializer initializer) {
    }

    @Override
    public void notFound(Uri uri, NotFoundException e) {
        SchemaWarpperPipe pipe = PipeManager.get(SchemaWarpperPipe.class);
        if (pipe != null && uri != null && !Uri.EMPTY.equals(uri)) {
            pipe.open(uri);
        }
    }

    @Override
    public void onOpenSuccess(Uri uri, d rule) {
    }

    @Override
    public void onOpenFailed(Uri uri, Throwable e) {
    }
}
