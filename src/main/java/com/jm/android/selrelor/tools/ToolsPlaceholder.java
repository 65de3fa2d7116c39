/*
 * Exposes ToastUtils under this name without adding members.
 */
package com.jm.android.selrelor.tools;

import com.jm.android.selrelor.baselib.tools.ToastUtils;

public class ToolsPlaceholder extends ToastUtils {
}
