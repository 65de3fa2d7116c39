/*
 * Subclasses SerializeUtils and adds nothing, so it behaves as its parent.
 */
package com.jm.android.selrelor.tools;

import com.jm.android.selrelor.baselib.util.SerializeUtils;

public class BaseToolsHelper extends SerializeUtils {

}
