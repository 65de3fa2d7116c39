package com.jm.android.selrelor.tools;

import com.jm.android.selrelor.baselib.tools.StringUtils;

/**
 * Adds no members; exposes StringUtils under this package.
 */
public class ToolsDefault extends StringUtils {

}
