package com.selrelor.usercenter.component.activities.collect.presenter;

import com.selrelor.usercenter.component.activities.collect.view.CollectListView;
import com.selrelor.usercenter.lib.mvp.UserCenterBasePresenter;

/**
 * Presenter for the collect list screen, adding nothing to its base presenter.
 */
public class CollectListPresenter extends UserCenterBasePresenter<CollectListView> {

}
