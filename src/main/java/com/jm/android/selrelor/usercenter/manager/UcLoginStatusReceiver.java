/*
 * Makes the login library's login-status receiver available under this package, adding no
 * behavior.
 */
package com.jm.android.selrelor.usercenter.manager;

public class UcLoginStatusReceiver extends com.selrelor.login.loginbiz.api.UcLoginStatusReceiver {

}
