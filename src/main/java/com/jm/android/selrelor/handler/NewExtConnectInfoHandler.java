/*
 * Makes the login module's NewExtConnectInfoHandler available in this package without adding
 * anything.
 */
package com.jm.android.selrelor.handler;

public class NewExtConnectInfoHandler extends
		com.selrelor.login.loginbiz.pojo.NewExtConnectInfoHandler{

}
