package com.jm.android.selrelor.tools;

import com.jm.android.selrelor.baselib.tools.ScreenUtils;

/**
 * 尺寸工具类
 */
public class DensityUtils extends ScreenUtils {
}
