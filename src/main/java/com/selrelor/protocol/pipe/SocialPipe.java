/*
 * Contract for social and chat features: storing a Weibo token received after login, reporting two
 * version names, and setting an offline push token, plus two shared string constants.
 */
package com.selrelor.protocol.pipe;

import com.selrelor.protocol.pipe.core.Pipe;

public interface SocialPipe extends Pipe {
    String PUSH_CONTENT_KEY = "ext";
    String ACTION_IM_PUSH = "com.jm.android.jmchat.push";


    /**
     * 接受登录后的同步请求获取微博tocken
     *
     * @param token
     */
    void saveSynWeiboToken(String token);

    String getTimVersionName();

    String getQavVersionName();

    void setOfflinePushToken(String s);
}
