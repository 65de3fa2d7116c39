// Stand-in for Router (com.lzh.nonview.router): a route that starts an activity.
package com.lzh.nonview.router.g;

import android.support.v4.app.Fragment;

public interface g extends h {
    g b(int flags);

    g a(com.lzh.nonview.router.a.a_2 resultCallback);

    g a(int enterAnim, int exitAnim);

    g a(int requestCode);

    void a(Fragment fragment);
}
