/*
 * Exposes ChannelUtils under this name; the class is final and adds no members.
 */
package com.jm.android.selrelor.tools;

import com.jm.android.selrelor.baselib.tools.ChannelUtils;

public final class ToolsAlias extends ChannelUtils {
}
