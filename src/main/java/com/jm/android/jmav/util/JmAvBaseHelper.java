package com.jm.android.jmav.util;

import com.jm.android.selrelor.baselib.tools.DisplayUtils;

/**
 * Adds nothing of its own; static helpers such as getScreenWidth come from baselib DisplayUtils.
 */
public class JmAvBaseHelper extends DisplayUtils {
}
