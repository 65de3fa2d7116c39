/*
 * Hosts fragments in one container view and keeps one of them visible at a time. Each fragment is
 * added hidden. A switch call then hides the shown fragment and shows the requested one in a
 * single transaction. String keys use the FragmentManager's own tags, while int keys go through a
 * private map, so each kind of key must be switched with the matching add method. The
 * FragmentManager field is set by the first add, so an add must run before any switch.
 */
package com.jm.android.selrelor.usercenter.base.business;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import com.jm.android.selrelor.R;
import com.jm.android.selrelor.usercenter.base.UserCenterBaseActivity;
import com.jm.android.selrelor.usercenter.base.UserCenterBasePresenter;

import java.util.HashMap;
import java.util.Map;

/**
 * 包含有Fragment的Activity的基类
 */
public abstract class FragmentContainerActivity<P extends UserCenterBasePresenter> extends UserCenterBaseActivity<P> implements FragmentContainerView {
    private static final String TAG = FragmentContainerActivity.class.getSimpleName();

    public static final int DEFAULT_RESULT_CODE = 9999;

    /**
     * The fragment last shown by either switch method. It stays null until the first switch and is
     * compared by reference to skip a needless transaction.
     */
    private Fragment currentShowFragment;
    private FragmentManager fragmentManager;
    /**
     * Int keys are stored as their decimal string, so key 3 is stored under "3". A repeated key
     * replaces the map entry, but the earlier fragment stays added to the container.
     */
    private Map<String, Fragment> mFragmentConnection = new HashMap<String, Fragment>();
    private int mCurrentFragmentType;

    @Override
    public int setLayoutId() {
        return R.layout.activity_container;
    }

    @Override
    public void addFragment(String tag, Fragment fragment) {
        if (fragmentManager == null) {
            fragmentManager = getSupportFragmentManager();
        }
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.add(R.id.container, fragment, tag).hide(fragment);
        fragmentTransaction.commit();
    }

    @Override
    public void switchFragment(String tag) {
        // Commits are asynchronous, so pending adds are run first. Otherwise a fragment added just
        // before this call would not yet be found by its tag.
        fragmentManager.executePendingTransactions();
        Fragment fragment = fragmentManager.findFragmentByTag(tag);
        if (fragment != currentShowFragment) {
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            if (currentShowFragment != null) {
                transaction.hide(currentShowFragment);
            }
            transaction.show(fragment).commit();
            currentShowFragment = fragment;
        }
    }

    @Override
    public void addFragment(int tag, Fragment fragment) {
        if (fragmentManager == null) {
            fragmentManager = getSupportFragmentManager();
        }
        fragmentManager.beginTransaction().add(R.id.container, fragment).hide(fragment).commit();
        mFragmentConnection.put(String.valueOf(tag), fragment);
    }

    @Override
    public void switchFragment(int tag) {
        innerSwitchFragment(tag);
    }

    protected Fragment getCurrentShowFragment() {
        return currentShowFragment;
    }

    public Fragment getFragment(int tag) {
        return mFragmentConnection.get(String.valueOf(tag));
    }

    protected void innerSwitchFragment(int tag) {
        innerSwitchFragment(tag, null);
    }

    protected void innerSwitchFragment(int tag, Bundle arg) {
        // Recorded even when no fragment is registered for this key.
        mCurrentFragmentType = tag;
        Fragment fragment = mFragmentConnection.get(String.valueOf(tag));
        // A map hit means addFragment(int) already ran and set fragmentManager, so the field is
        // not null here.
        if (fragment != null && (currentShowFragment == null || !fragment.equals(currentShowFragment))) {
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            if (currentShowFragment != null) {
                transaction.hide(currentShowFragment);
            }
            transaction.show(fragment).commit();
            currentShowFragment = fragment;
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
