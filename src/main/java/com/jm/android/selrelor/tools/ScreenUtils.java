/*
 * Subclasses BaseScreenUtils and adds nothing, so it behaves as its parent.
 */
package com.jm.android.selrelor.tools;

import com.jm.android.selrelor.baselib.util.BaseScreenUtils;

public class ScreenUtils extends BaseScreenUtils {
}
