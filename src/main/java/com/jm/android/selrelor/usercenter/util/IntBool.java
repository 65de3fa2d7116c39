package com.jm.android.selrelor.usercenter.util;

/**
 * int 和bool的强转
 */
public class IntBool extends com.selrelor.login.loginbiz.tools.IntBool {

}
