/*
 * A login screen that adds nothing of its own to LoginAndRegisterActivity.
 */
package com.jm.android.selrelor;

public class UserLoginActivity extends LoginAndRegisterActivity {

}
