package com.jm.android.jmav.util;

import com.jm.android.selrelor.baselib.util.BaseUtils;

/**
 * Adds nothing of its own; static helpers such as getScreenWidth come from BaseUtils.
 */
public class JmAvBaseHelper extends BaseUtils{
}
