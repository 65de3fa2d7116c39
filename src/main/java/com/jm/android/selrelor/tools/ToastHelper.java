package com.jm.android.selrelor.tools;

import com.jm.android.selrelor.baselib.util.ToastUtils;

/**
 * Exposes the inherited ToastUtils statics, such as showLong, under this package.
 */
public class ToastHelper extends ToastUtils {
}
