package com.jm.android.selrelor.presenter.usercenter.business;

import com.jm.android.selrelor.baselib.tools.AppContextHolder;

/**
 * @Desc: 缓存application
 */
public class SingleContainer extends AppContextHolder {
}
