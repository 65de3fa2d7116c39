package com.jm.android.selrelor;

import com.jm.android.selrelor.home.activity.StartActivity;

/**
 * The app's entry screen under the name the web-auth scheme opens (with its "token" extra): it
 * enters the app as StartActivity does.
 */
public class SelreLorEntryActivity extends StartActivity {
}
