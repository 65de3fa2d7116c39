package com.selrelor.list.common.util;

import android.content.Context;

/**
 * TODO
 */
public class ToolUtil {
}
