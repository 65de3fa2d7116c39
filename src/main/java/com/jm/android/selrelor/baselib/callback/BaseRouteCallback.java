package com.jm.android.selrelor.baselib.callback;

import com.lzh.compiler.parceler.ActivityResultCallback;

/**
 * Desc: 基类Callback
 */

public abstract class BaseRouteCallback implements ActivityResultCallback, com.lzh.nonview.router.a.a_2 {
}
