/*
 * Pipe contract for sharing a red packet to WeChat, given title, content, url, friendsTitle,
 * iconUrl, groupId and a flag for the receive case.
 */
package com.selrelor.protocol.pipe;

import android.content.Context;

import com.selrelor.protocol.pipe.core.Pipe;

public interface SharePipe extends Pipe {
    void shareRedPacketToWeChat(Context context, boolean isReceive, String title,
                                String content, String url,String friendsTitle,
                                String iconUrl, String groupId);
}
