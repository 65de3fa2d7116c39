/*
 * Declares nothing itself; all behavior comes from CommonTools.
 */
package com.jm.android.selrelor.tools;

import com.jm.android.selrelor.baselib.tools.CommonTools;

public class ToolsBase extends CommonTools {
}
