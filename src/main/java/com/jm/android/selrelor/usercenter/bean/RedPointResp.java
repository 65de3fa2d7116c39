/*
 * Reuses the login module's red-point response type under this package, adding no members.
 */
package com.jm.android.selrelor.usercenter.bean;

public class RedPointResp extends com.selrelor.login.loginbiz.pojo.RedPointResp{

}
