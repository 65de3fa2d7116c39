/*
 * The presenter uses this callback to hand the fragment the current conversation list and page
 * number.
 */
package com.jm.android.selrelor.usercenter.fragment.chatlist;

import com.jm.android.jmim.msg.base.IM;
import com.selrelor.usercenter.lib.mvp.UserCenterBaseView;

import java.util.List;

public interface MessageBoxChatView extends UserCenterBaseView {
    void onListDataChanged(List<IM> list, int pageNum);
}
