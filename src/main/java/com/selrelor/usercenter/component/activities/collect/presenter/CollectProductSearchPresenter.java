/*
 * Presenter for CollectProductSearchView that adds no fields or methods to the base user-center
 * presenter.
 */
package com.selrelor.usercenter.component.activities.collect.presenter;

import com.selrelor.usercenter.component.activities.collect.view.CollectProductSearchView;
import com.selrelor.usercenter.lib.mvp.UserCenterBasePresenter;

public class CollectProductSearchPresenter extends UserCenterBasePresenter<CollectProductSearchView> {
}
