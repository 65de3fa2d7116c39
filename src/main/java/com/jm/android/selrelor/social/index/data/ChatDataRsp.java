/*
 * Plain holder for chat message lists and a map from string keys to unread counts; every field is
 * public and starts null.
 */
package com.jm.android.selrelor.social.index.data;

import com.jm.android.jmim.msg.base.IM;

import java.util.HashMap;
import java.util.List;

public class ChatDataRsp {
    public List<IM> mFriListMsg;
    public List<IM> mNonFriListMsg;
    public List<IM> mAllLastMessages;
    public HashMap<String, Long> unReadMsgCount;
}
