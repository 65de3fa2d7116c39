/*
 * Pipe with no methods of its own. It only holds VideoListConstants, the extra keys and source
 * codes used with a video list.
 */
package com.selrelor.protocol.pipe;

import com.selrelor.protocol.pipe.core.Pipe;

public interface SVPipe extends Pipe {

    //video列表相关常量
    interface VideoListConstants {
        /**
         * Each extra key's value is the same text as its name.
         */
        String EXTRA_CURRENT_POSITION = "EXTRA_CURRENT_POSITION";
        String EXTRA_PARAM = "EXTRA_PARAM";
        String EXTRA_DATA_LIST = "EXTRA_DATA_LIST";
        String EXTRA_OWNER_UID = "EXTRA_OWNER_UID";
        String EXTRA_DATA_FROM = "EXTRA_DATA_FROM";

        //From定义
        int FROM_UNKNOWN = 0;//未知
        /**
         * Source codes run from 0, unknown, to 14 with no gaps, so 15 is the first unused value.
         */
        int FROM_USER_CENTER_ME = 1;
        int FROM_USER_CENTER_PRAISE = 2;
        int FROM_ATTENTION_LIST = 3;
        int FROM_RECOMMEND = 4;//推荐
        int FROM_REVIEW = 5;//晒单
        int FROM_MSG_COMMENT = 6;//评论消息
        int FROM_MSG_LIKE = 7;//点赞消息
        int FROM_HOME = 8;//首页
        int FROM_TIEZI = 9;
        int FROM_TOPIC = 10;//话题
        int FROM_LABEL_VIDEO = 11;//标签视频
        int FROM_MUSIC_VIDEO = 12;//音乐详情页
        int FROM_ADDRESS_VIDEO = 13;//地点详情页
        int FROM_RECOMMEND_USER = 14;//推荐用户

    }
}
