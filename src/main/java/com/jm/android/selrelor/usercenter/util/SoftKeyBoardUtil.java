package com.jm.android.selrelor.usercenter.util;

import com.jm.android.selrelor.baselib.tools.KeyboardUtils;

/**
 * 键盘工具类
 */
public class SoftKeyBoardUtil extends KeyboardUtils {

}
