/*
 * Adds no members and exposes DisplayUtils under this package.
 */
package com.jm.android.jmav.util;

import com.jm.android.selrelor.baselib.tools.DisplayUtils;

public class BaseTool extends DisplayUtils {
}
