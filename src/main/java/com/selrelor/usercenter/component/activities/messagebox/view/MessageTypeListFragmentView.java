/*
 * Defines the view side of a message-type list screen that a presenter drives. It is told about
 * connectivity, list loads and the outcome of operations on single messages, which can be matched
 * either by a caller-chosen int tag or by the item itself. It also exposes its current list
 * through getDatas.
 */
package com.selrelor.usercenter.component.activities.messagebox.view;

import com.selrelor.usercenter.component.pojo.MessageBoxListResp;
import com.selrelor.usercenter.component.pojo.MessageTypeListResp;
import com.selrelor.usercenter.lib.mvp.UserCenterBaseView;

import java.util.List;

public interface MessageTypeListFragmentView extends UserCenterBaseView {
    /**
     * 是否显示网络问题提示语句
     */
    void showNotConnectTips(boolean enable);

    /**
     * 设置MessageType和空布局
     */
    void setTitleAndEmpty(List<MessageBoxListResp.MessageBox> messages);

    /**
     * 获取消息列表，回调函数
     */
    void getMessageListSuccess(boolean topology, List<MessageTypeListResp> datas, boolean bother_unread);

    /**
     * 操作消息的回调函数，带有自定义的tag
     */
    void opeMessageSuccess(boolean isSuccess, String msg_id, int tag);

    /**
     * 定义一个带有itemData的回调函数
     */
    void opeMessageSuccess(boolean isSuccess, String msg_id, MessageTypeListResp item);

    /**
     * 刷新列表
     */
    void refreshList();

    List<MessageTypeListResp> getDatas();
}
