package com.selrelor.login.loginbiz.pojo;

/**
 * Reply of the merged phone login/register (LoginRegisterMerge/MergeMobile). Its callers read
 * only the reply's code; the body carries nothing they use.
 */
public class LoginRegisterMerge {
}
