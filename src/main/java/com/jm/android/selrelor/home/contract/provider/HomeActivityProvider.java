package com.jm.android.selrelor.home.contract.provider;

import com.jm.android.selrelor.home.activity.HomeActivity;

/**
 * A host that hands out the HomeActivity it runs in.
 */
public interface HomeActivityProvider {
    HomeActivity getHomeActivity();
}
