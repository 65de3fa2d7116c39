package com.jm.android.selrelor.social.bean;

import android.text.TextUtils;

import com.jm.android.jumeisdk.entity.BaseRsp;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * 服务器接口返回信息
 */
public class SecretaryGetMessageRsp extends BaseRsp {
    public String mUid;
    public List<SecretaryMsg> mMessages;

    /**
     * Every message's type is derived again from the response-level mUid, overriding what each
     * message set from its own mUid.
     */
    @Override
    public void onParsed() {
        super.onParsed();

        if (mMessages != null) {
            // 解析后判断消息类型
            for (SecretaryMsg msg : mMessages) {
                if (msg == null) {
                    continue;
                }
                // A null senderId, or a null mUid, makes the message a server message.
                if (msg.senderId != null && msg.senderId.equalsIgnoreCase(mUid)) {
                    msg.mType = SecretaryMsg.TYPE_CLIENT;
                } else {
                    msg.mType = SecretaryMsg.TYPE_SERVER;
                }
            }

            // 按照时间排序
            Collections.sort(mMessages, new Comparator<SecretaryMsg>() {
                @Override
                public int compare(SecretaryMsg arg0, SecretaryMsg arg1) {
                    // Times are compared as strings. This matches numeric order only when the
                    // timestamps have the same number of digits. A message with an empty time
                    // sorts before any message with a non-empty time.
                    return TextUtils.isEmpty(arg0.time) ? (TextUtils.isEmpty(arg1.time) ? 0 : -1) : (TextUtils.isEmpty(arg1.time) ? 1 : arg0.time
                            .compareTo(arg1.time));
                }
            });
        }
    }
}
