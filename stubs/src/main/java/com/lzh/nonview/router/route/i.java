// Stand-in for Router (com.lzh.nonview.router): the route interceptor in the form older callers implement.
package com.lzh.nonview.router.route;

import android.content.Context;
import android.net.Uri;

public interface i {
    boolean intercept(Uri uri, ActivityRouteBundleExtras extras, Context context);

    void onIntercepted(Uri uri, ActivityRouteBundleExtras extras, Context context);
}
