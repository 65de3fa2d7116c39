/*
 * Empty presenter over an untyped view that inherits all behavior from its base.
 */
package com.jm.android.selrelor.presenter.usercenter.collect;

import com.jm.android.selrelor.usercenter.base.UserCenterBasePresenter;

public class CollectProductSearchPresenter extends UserCenterBasePresenter<Object> {
}
