/*
 * Empty subclass that exposes the login module's SelectAddressResp under this package.
 */
package com.jm.android.selrelor.usercenter.bean;

public class SelectAddressResp extends com.selrelor.login.loginbiz.pojo.SelectAddressResp {
}
