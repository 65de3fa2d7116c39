/*
 * View contract that PraisePresenter reports to when a like or unlike request ends.
 */
package com.selrelor.girls.praise;

import com.selrelor.girls.base.IGirlsBaseView;

public interface IPraiseView extends IGirlsBaseView {
    void praiseFail();
    void praiseSuccessNew();

    void praiseSuccess(int like_status, String num);
}
