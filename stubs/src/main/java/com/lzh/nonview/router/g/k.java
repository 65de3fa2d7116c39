// Stand-in for Router (com.lzh.nonview.router): told how opening a route went.
package com.lzh.nonview.router.g;

import android.net.Uri;

import com.lzh.nonview.router.exception.NotFoundException;
import com.lzh.nonview.router.module.d;

public interface k {
    void notFound(Uri uri, NotFoundException e);

    void onOpenSuccess(Uri uri, d rule);

    void onOpenFailed(Uri uri, Throwable e);
}
