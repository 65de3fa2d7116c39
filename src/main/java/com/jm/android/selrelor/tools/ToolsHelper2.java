/*
 * Declares nothing itself; all behavior comes from SerializationUtils.
 */
package com.jm.android.selrelor.tools;

import com.jm.android.selrelor.baselib.tools.SerializationUtils;

public class ToolsHelper2 extends SerializationUtils {
}
