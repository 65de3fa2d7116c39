package com.jm.android.selrelor.mvp.usercenter.retrieve;

import com.jm.android.selrelor.mvp.base2.BaseView;

/**
 * Common contract of the account-retrieval steps: a message to the user and a Context.
 */
public interface RetrieveBaseView extends BaseView {
}
