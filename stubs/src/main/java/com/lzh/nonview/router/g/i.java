// Stand-in for Router (com.lzh.nonview.router): a route that can be opened.
package com.lzh.nonview.router.g;

import android.content.Context;

public interface i {
    void a(Context context);
}
