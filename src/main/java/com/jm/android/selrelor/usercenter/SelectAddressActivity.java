/*
 * Subclasses the same-named activity from another package unchanged, so it behaves identically
 * under this package name.
 */
package com.jm.android.selrelor.usercenter;

public class SelectAddressActivity extends com.selrelor.login.loginbiz.activities.selectaddress.SelectAddressActivity {
}
