/*
 * Empty interface that extends BaseView and adds no members.
 */
package com.jm.android.selrelor.usercenter.view.address;

import com.jm.android.selrelor.usercenter.view.base.BaseView;

public interface AddressMvpView extends BaseView {
}
