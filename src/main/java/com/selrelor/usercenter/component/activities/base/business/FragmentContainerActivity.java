/*
 * Hosts several tagged fragments in one container of a fixed layout and shows one at a time.
 * addFragment adds each fragment hidden, flushes the transaction and records it in a tag map.
 * switchFragment hides every visible recorded fragment and shows the requested one. switchFragment
 * uses the manager field that addFragment fills lazily, so at least one addFragment call must come
 * first.
 */
package com.selrelor.usercenter.component.activities.base.business;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import com.selrelor.usercenter.component.R;
import com.selrelor.usercenter.lib.mvp.UserCenterBaseActivity;
import com.selrelor.usercenter.lib.mvp.UserCenterBasePresenter;

import java.util.HashMap;
import java.util.Map;

/**
 * 这里的设计理念是将一个传入的layout文件为基准，然后动态管理其子layout，职责限制在容器内部
 */

public abstract class FragmentContainerActivity<P extends UserCenterBasePresenter> extends UserCenterBaseActivity<P>{

    private static final String TAG = FragmentContainerActivity.class.getSimpleName();
    public static final int DEFAULT_RESULT_CODE = 9999;

    private FragmentManager fragmentManager;

    private Map<String,Fragment> mFragmentConnection = new HashMap<>();

    @Override
    public int setLayoutId() {
        return R.layout.uc_activity_container;
    }

    public void addFragment(int tag, Fragment fragment) {
        addFragment(String.valueOf(tag), fragment);
    }

    /**
     * Int tags are turned into strings, so addFragment(3, f) can later be found with
     * switchFragment("3"). executePendingTransactions makes the fragment findable by tag right
     * away. Reusing a tag replaces the map entry, while the earlier fragment stays in the
     * container.
     */
    public void addFragment(String tag , Fragment fragment){
        if (fragmentManager ==null){
            fragmentManager = getSupportFragmentManager();
        }
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.add(R.id.container,fragment,tag)
                .hide(fragment);
        transaction.commit();
        fragmentManager.executePendingTransactions();
        mFragmentConnection.put(String.valueOf(tag), fragment);
    }

    public void switchFragment(int tag) {
        switchFragment(tag, false);
    }

    public void switchFragment(int tag,boolean addToStack) {
        switchFragment(String.valueOf(tag), addToStack);
    }

    public void switchFragment(String tag) {
        switchFragment(tag, false);
    }

    /**
     * Nothing is committed when the tag is unknown or its fragment is already visible. With
     * addToStack set, the switch goes on the back stack with no name, so Back reverses it.
     */
    public void switchFragment(String tag,boolean addToStack) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        Fragment findFragment = fragmentManager.findFragmentByTag(tag);
        if (findFragment!=null){
            if (!findFragment.isVisible()){
                for (Map.Entry<String, Fragment> entry : mFragmentConnection.entrySet()) {
                    Fragment fragment = entry.getValue();
                    if (fragment!=null&&fragment.isVisible()){
                        transaction = transaction.hide(fragment);
                    }
                }
                transaction = transaction.show(findFragment);
                if (addToStack){
                    transaction = transaction.addToBackStack(null);
                }
                transaction.commit();
            }
        }
    }

    /**
     * Returns null for a tag that was never added through addFragment.
     */
    public Fragment getFragment(int tag) {
        return mFragmentConnection.get(String.valueOf(tag));
    }
}
