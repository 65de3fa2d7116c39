package com.jm.android.selrelor.usercenter;

/**
 * Keeps this package's class name while taking all behaviour from the login module's activity.
 */
public class PhoneVerityActivity extends com.selrelor.login.loginbiz.activities.phoneverify.PhoneVerityActivity {
}
