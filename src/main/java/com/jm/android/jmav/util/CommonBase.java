package com.jm.android.jmav.util;

import com.jm.android.selrelor.baselib.utils.BaseCommon;

/**
 * Declares nothing of its own. Every member comes from BaseCommon.
 */
public class CommonBase extends BaseCommon {
}
