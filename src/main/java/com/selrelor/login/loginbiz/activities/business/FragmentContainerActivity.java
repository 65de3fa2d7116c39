/*
 * Base activity that hosts fragments in one container and shows one of them at a time. Fragments
 * are added hidden, either under a string tag found later through the FragmentManager, or under an
 * int type kept in a local map keyed by the type's string form. Each switch hides the fragment
 * currently shown, shows the requested one and records it in currentShowFragment. Subclasses
 * supply the presenter type and call addFragment before switching, since the switch methods read
 * the fragmentManager field that addFragment fills.
 */
package com.selrelor.login.loginbiz.activities.business;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import com.selrelor.login.loginbiz.R;
import com.selrelor.usercenter.lib.mvp.UserCenterBaseActivity;
import com.selrelor.usercenter.lib.mvp.UserCenterBasePresenter;

import java.util.HashMap;
import java.util.Map;

public abstract class FragmentContainerActivity<P extends UserCenterBasePresenter> extends UserCenterBaseActivity<P> implements FragmentContainerView {

    private static final String TAG = FragmentContainerActivity.class.getSimpleName();
    public static final int DEFAULT_RESULT_CODE = 9999;
    private FragmentManager fragmentManager;
    /**
     * Maps String.valueOf(type) to the fragment added for that int type; adding again with the
     * same type replaces the entry, while the older fragment stays in the container, hidden.
     */
    private Map<String, Fragment> mFragmentConnection = new HashMap<>();
    /**
     * The fragment most recently shown by either switch method; null until the first switch.
     */
    private Fragment currentShowFragment;
    private int mCurrentFragmentType;
    @Override
    public int setLayoutId() {
        return R.layout.lg_activity_container;
    }

    @Override
    public void addFragment(String tag, Fragment fragment) {
        // The manager is fetched lazily on the first add; both switch methods then use this field.
        if (fragmentManager == null) {
            fragmentManager = getSupportFragmentManager();
        }
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        // Added hidden so several fragments can share the container and only the switch methods
        // make one visible.
        transaction.add(R.id.container, fragment, tag).hide(fragment);
        transaction.commit();
    }

    @Override
    public void switchFragment(String tag){
        // Runs pending add transactions first, because commit() is asynchronous and a fragment
        // added just before would otherwise not yet be found by its tag.
        fragmentManager.executePendingTransactions();
        Fragment tempFragment = fragmentManager.findFragmentByTag(tag);
        // Switching to the fragment already shown does nothing.
        if (tempFragment != currentShowFragment) {
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            if (currentShowFragment != null) {
                transaction.hide(currentShowFragment);
            }
            transaction.show(tempFragment).commit();
            currentShowFragment = tempFragment;
        }
    }

    @Override
    public void addFragment(int type, Fragment fragment) {
        if (fragmentManager == null) {
            fragmentManager = getSupportFragmentManager();
        }
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.add(R.id.container, fragment).hide(fragment).commit();
        mFragmentConnection.put(String.valueOf(type),fragment);
    }

    @Override
    public void switchFragment(int tag) {
        innerSwitchFragment(tag);
    }

    public Fragment getFragment(int type) {
        return mFragmentConnection.get(String.valueOf(type));
    }

    protected void innerSwitchFragment(int type) {
        innerSwitchFragment(type, null);
    }

    protected void innerSwitchFragment(int type, Bundle param) {
        // The requested type is stored even when no fragment is registered for it; in that case
        // nothing else changes.
        mCurrentFragmentType = type;
        Fragment firstFragment = mFragmentConnection.get(String.valueOf(type));
        if (firstFragment != null){
        if (currentShowFragment == null || !firstFragment.equals(currentShowFragment)) {
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            if (currentShowFragment != null) {
                transaction.hide(currentShowFragment);
            }
            transaction.show(firstFragment).commit();
            currentShowFragment = firstFragment;
        }
            }
    }

    @Override
    public FragmentContainerActivity getFragContainerActivity() {
        return this;
    }

    @Override
    public void finish() {
        super.finish();
    }
}
