/*
 * Empty abstract base for this module's fragments; all behavior comes from BaseMvpFragment.
 */
package com.jm.android.selrelor.usercenter.fragment;

import com.jm.android.selrelor.baselib.mvp.BaseMvpFragment;

public abstract class BaseFragment extends BaseMvpFragment {

}
