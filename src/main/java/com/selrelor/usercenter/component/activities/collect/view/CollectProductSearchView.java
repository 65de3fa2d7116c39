/*
 * Adds no methods beyond UserCenterBaseView.
 */
package com.selrelor.usercenter.component.activities.collect.view;

import com.selrelor.usercenter.lib.mvp.UserCenterBaseView;

public interface CollectProductSearchView extends UserCenterBaseView {
}
