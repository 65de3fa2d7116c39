/*
 * Activity base that installs the inflater factory before the navigation bar activity's onCreate,
 * so views inflated by this activity pass through it.
 */
package com.selrelor.ui.app;

import android.os.Bundle;

import me.tangke.navigationbar.NavigationBarActivity;

public class SelreLorUIActivity extends NavigationBarActivity {

    private SelreLorUIDelegate mSelreLorUIDelegate = new SelreLorUIDelegate(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        mSelreLorUIDelegate.onPreCreate();
        super.onCreate(savedInstanceState);
    }

}
