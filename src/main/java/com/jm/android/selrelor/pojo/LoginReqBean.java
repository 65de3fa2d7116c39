/*
 * Final subclass that makes the login module's LoginReqBean available here without adding members.
 */
package com.jm.android.selrelor.pojo;

public final class LoginReqBean extends com.selrelor.login.loginbiz.pojo.LoginReqBean {
}
