package com.jm.android.selrelor.baselib.router;

import android.content.Context;
import android.os.Bundle;

/**
 * Opens a url through {@link Router}: {@code UrlRouter.build(url).withExtras(bundle).open(context)}.
 * open, build and route all start the same navigation.
 */
public final class UrlRouter {

    private final Router router;

    private UrlRouter(String url) {
        router = Router.create(url);
    }

    public static UrlRouter build(String url) {
        return new UrlRouter(url);
    }

    public static UrlRouter open(String url) {
        return build(url);
    }

    public static UrlRouter route(String url) {
        return build(url);
    }

    public UrlRouter withExtras(Bundle extras) {
        router.withExtras(extras);
        return this;
    }

    public UrlRouter withBundle(Bundle extras) {
        return withExtras(extras);
    }

    public void open(Context context) {
        router.start(context);
    }

    public void start(Context context) {
        open(context);
    }
}
