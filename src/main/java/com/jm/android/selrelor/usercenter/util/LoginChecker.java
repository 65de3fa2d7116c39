package com.jm.android.selrelor.usercenter.util;

import com.jm.android.selrelor.baselib.tools.UserUtil;

/**
 * 判断是否登录的工具类
 */
public class LoginChecker extends UserUtil {

}
