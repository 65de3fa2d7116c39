/*
 * Shared key strings for broadcast extras about reply and praise changes: status flags, counts and
 * the list position of the affected item.
 */
package com.selrelor.girls.broadcast;

public class CastContent {
    //回复状态改变key
    public static final String REPLY_STATUS = "reply_status";
    //回复数量改变key
    public static final String REPLY_KEY_COUNT = "reply_key_count";
    //点赞状态改变key
    public static final String PRAISE_STATUS = "praise_status";
    //点赞数量改变key
    public static final String PRAISE_KEY_COUNT = "praise_key_count";
    //下标
    public static final String ITEM_KEY_POSITION = "item_key_position";
    //点赞状态改变
    public static final String PRAISE_KEY_STATUS = "praise_key_status";
}
