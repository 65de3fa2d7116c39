package com.jm.android.selrelor.usercenter.messagebox;

import com.jm.android.selrelor.usercenter.base.UserCenterBaseView;
import com.jm.android.selrelor.usercenter.bean.MsgCenterListResp;

import java.util.List;

/**
 * Screen contract the message-center presenter drives: it receives loaded items, toggles the
 * offline tip and ends pull-to-refresh.
 */
public interface MsgCenterListView extends UserCenterBaseView {

    void onGetMsgCenterItems(List<MsgCenterListResp> resp);

    void showNotConnectTips(boolean show);

    void stopRefresh();


}
