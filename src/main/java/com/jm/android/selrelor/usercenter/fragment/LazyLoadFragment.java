/*
 * Defers a subclass's data load until its view exists and it is marked visible. The first two
 * callbacks each set a flag and run the shared check, so whichever arrives second triggers
 * fetchData.
 */
package com.jm.android.selrelor.usercenter.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;

/**
 * 懒加载Fragment的基类
 */
public abstract class LazyLoadFragment extends BaseFragment {

    /**
     * Fragment的View加载完毕的标记
     */
    boolean isViewCreated = false;

    /**
     * Fragment对用户可见的标记
     */
    boolean isFragmentVisible = false;

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        isViewCreated = true;
        judgeWhetherFetchData();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        // Cleared so visibility changes while no view exists fetch nothing.
        this.isViewCreated = false;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);

        isFragmentVisible = isVisibleToUser;
        judgeWhetherFetchData();
    }

    // 1. onActivityCreated()里面需要判断一次
    // 2. setUserVisibleHint()里面需要再次判断一次
    // 3. 只有上面两处都判断成true，才能执行下一步的fetchData()
    private void judgeWhetherFetchData() {

        // Not one-shot: every true visibility hint with a live view fetches again.
        if (isViewCreated && isFragmentVisible) {
            fetchData();
        }
    }

    protected abstract void fetchData();
}
