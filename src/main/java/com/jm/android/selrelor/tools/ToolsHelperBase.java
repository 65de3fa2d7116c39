/*
 * Final subclass of HelperBase that adds no members.
 */
package com.jm.android.selrelor.tools;

import com.jm.android.selrelor.baselib.util.HelperBase;

public final class ToolsHelperBase extends HelperBase {

}
