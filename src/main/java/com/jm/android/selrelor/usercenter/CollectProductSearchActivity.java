/*
 * Shows one CollectProductSearchFragment in the layout's container and runs without a presenter,
 * since createPresenter returns null.
 */
package com.jm.android.selrelor.usercenter;

import com.jm.android.selrelor.R;
import com.jm.android.selrelor.usercenter.fragment.collect.CollectProductSearchFragment;
import com.selrelor.usercenter.lib.mvp.UserCenterBaseActivity;
import com.selrelor.usercenter.lib.mvp.UserCenterBasePresenter;

public class CollectProductSearchActivity extends UserCenterBaseActivity{

    private CollectProductSearchFragment collectProductSearchFragment = new CollectProductSearchFragment();
    @Override
    protected int setLayoutId() {
        return R.layout.activity_collect_product_search;
    }

    @Override
    public void initPages() {
        getNavigationBar().b();
        // commit only schedules the add, and the fragment manager applies it later on the main
        // thread.
        getSupportFragmentManager().beginTransaction().add(R.id.container, collectProductSearchFragment).commit();
    }

    @Override
    public UserCenterBasePresenter createPresenter() {
        return null;
    }

}
